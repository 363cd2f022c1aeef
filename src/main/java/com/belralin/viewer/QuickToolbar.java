/*
 * Base toolbar layout for the document viewers: subclasses inflate a layout and fill the protected
 * button fields, and each listener setter and push setter skips a button left null. The page
 * field's text is parsed by getGoPageNumber and isSamePageWithPrev, which read only the part
 * before a "/". setCurrentPageNumber writes "cur/total" and records both numbers, while
 * mprevGoPage keeps the last nonzero page parsed so a repeated entry can be detected. show and
 * hide run a 500 ms alpha fade and track isShowed, and hide also closes the soft keyboard.
 */
package com.belralin.viewer;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belralin.R;

import java.util.StringTokenizer;

public class QuickToolbar extends LinearLayout
{
    protected ImageButton mGoRight = null;
    protected ImageButton mGoLeft = null;
    protected ImageButton mSearch = null;
    protected ImageButton mThumbnail = null;
    protected ImageButton mPptPlay = null;
    protected ImageButton mFullscreen = null;
    public EditText mPageNumber = null;
    protected TextView mAllPageNumber = null;
    
    private boolean misPpt = false;
    /**
     * Last nonzero page read by getGoPageNumber; 0 after construction, clean or clearPrevGoPage.
     */
    private int mprevGoPage = 0;
    private Context mct = null;
    
    /**
     * Written only by setCurrentPageNumber; getGoPageNumber returns curpage when the field is
     * empty.
     */
    private int curpage = 0;
    private int totalpage = 0;
    
    /**
     * Changed only by show and hide; showImmediately and hideImmediately leave it as it was.
     */
    private boolean isShowed = false;

    public QuickToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFocusable(false);
        mct = context;
    }
    
    public void clean()
    {
    	mprevGoPage = 0;
    }

    public QuickToolbar(Context context)
    {
        this(context, null);
    }

    public void showImmediately()
    {
        setVisibility(View.VISIBLE);
    }

    public void hideImmediately()
    {
        setVisibility(View.GONE);
    }

    public void show()
    {
    	fade(View.VISIBLE, 0.0f, 1.0f);
        isShowed = true;
    }

    public void hide()
    {
    	fade(View.GONE, 1.0f, 0.0f);
    	Log.i("Quich Toolbar", "Hide========");
    	if (mct != null)
    	{
    		// Hides a keyboard tied to this toolbar's window, so one opened for the page field
    		// does not stay up after the toolbar hides.
    		InputMethodManager imm =  (InputMethodManager) mct.getSystemService(Context.INPUT_METHOD_SERVICE);
        	if (imm.isActive())
        	{
        		imm.hideSoftInputFromWindow(getWindowToken(), 0);
        	}
    	}
    	isShowed = false;
    }
    
    private void fade(int visibility, float startAlpha, float endAlpha) 
    {
        AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(500);
        startAnimation(anim);
        setVisibility(visibility);
    }

    public void setOnFullscreenClickListener(View.OnClickListener l)
    {
        if (mFullscreen != null)
        {
            mFullscreen.setOnClickListener(l);
        }
    }

    public void setOnGoRightPageClickListener(View.OnClickListener l)
    {
        if (mGoRight != null)
        {
            mGoRight.setOnClickListener(l);
        }
    }

    public void setOnGoLeftPageClickListener(View.OnClickListener l)
    {
        if (mGoLeft != null)
        {
            mGoLeft.setOnClickListener(l);
        }
    }

    public void setOnSearchClickListener(View.OnClickListener l)
    {
        if (mSearch != null)
        {
            mSearch.setOnClickListener(l);
        }
    }

    public void setOnThumbnailClickListener(View.OnClickListener l)
    {
        if (mThumbnail != null)
        {
            mThumbnail.setOnClickListener(l);
        }
    }

    public void setOnPptPlayClickListener(View.OnClickListener l)
    {
        if (mPptPlay != null)
        {
            mPptPlay.setOnClickListener(l);
        }
    }

    /**
     * Examples: "" returns curpage; "12/40" returns 12 and stores it in mprevGoPage; "0" returns 0
     * and leaves mprevGoPage alone; "abc", "2.5" or "/" fail to parse, so the field is cleared and
     * 0 is returned.
     */
    public int getGoPageNumber()
    {
        int cur_page = 0;
        Editable edit  = mPageNumber.getText();
        String numbetText = edit.toString();
//        input page can be "pagenum/totalpage" or "pagenum"
        if(numbetText.length() == 0) // it means input string is ""
        {
        	cur_page = curpage;
        }
        else
        {
        	StringTokenizer st = new StringTokenizer(numbetText,"/");
            numbetText = st.hasMoreTokens() ? st.nextToken() : "";
//            check for float number input
            try 
            {
            	cur_page = Integer.parseInt(numbetText);
            	if(cur_page == 0)
            	{
					cur_page = 0;
				}
            	else
            	{
            		mprevGoPage = cur_page;
            	}
            }
    		catch(NumberFormatException e)
    		{
    			mPageNumber.setText("");
    			cur_page = 0;
			}
        }
        return cur_page;
    }
    
    public int getTotalPageNumber()
    {
    	return totalpage;
    }

    /**
     * Example: (4, 10) shows "4/10".
     */
    public void setCurrentPageNumber(int cur_page, int all_page)
    {
    	String page_string = String.valueOf(cur_page).concat("/").concat(String.valueOf(all_page));
    	mPageNumber.setText(page_string);
    	curpage = cur_page;
    	totalpage = all_page;
    }
    
    /**
     * True for an empty field or when the part before "/" equals mprevGoPage, e.g. "12/40" after
     * 12 was read; false when it does not parse. Unlike getGoPageNumber, it changes neither
     * mprevGoPage nor the field.
     */
    public boolean isSamePageWithPrev()
    {
    	boolean result = false;
        Editable edit  = mPageNumber.getText();
        String numbetText = edit.toString();
        if(numbetText.length() == 0) // it means input string is ""
        {
        	result = true;
        }
        else
        {
        	StringTokenizer st = new StringTokenizer(numbetText,"/");
            numbetText = st.hasMoreTokens() ? st.nextToken() : "";
//            check for float number input
            try 
            {
            	result = (mprevGoPage == Integer.parseInt(numbetText));
            }
    		catch(NumberFormatException e)
    		{
    			result = false;
			}
        }
        return result;
    }
    
    public void clearPrevGoPage()
    {
    	mprevGoPage = 0;
    }

    public void setThumbnailPush(boolean pushed)
    {
        if (mThumbnail != null)
        {
            // The same drawable is set whatever pushed is.
            mThumbnail.setBackgroundResource(R.drawable.btn_thumbnail);
        }
    }

    public void setFullscreenPush(boolean pushed)
    {
        if (mFullscreen != null)
        {
            if (pushed)
            {
                mFullscreen.setBackgroundResource(R.drawable.btn_fullscreen_back);
            }
            else
            {
                mFullscreen.setBackgroundResource(R.drawable.btn_fullscreen);
            }
        }
    }

    public void setAllPageNumber(int sum_page)
    {
        // The English wording is used when the viewer_menu_about string resource equals "About": 1
        // gives "Finished 1 page", 3 gives "Finished 3 pages" and 0 gives "Finished 0 page";
        // otherwise 3 gives "3 pages".
        if (mct.getResources().getString(R.string.viewer_menu_about).compareTo("About") == 0)
        {
            String page = "Finished ";
            page = page.concat(String.valueOf(sum_page));
            if (sum_page > 1)
            {
                page = page.concat(" pages");
            }
            else
            {
                page = page.concat(" page");
            }
            mAllPageNumber.setText(page);
        }
        else
        {
            String page = "";
            page = page.concat(String.valueOf(sum_page)).concat(" pages");
            mAllPageNumber.setText(page);

        }
    }

    /**
     * Example: (10, 10) clears the label; (10, 4) shows the count 4 through setAllPageNumber.
     */
    public void setFormatProcess(int total_page, int finished)
    {
        if (total_page == finished)
        {
            mAllPageNumber.setText("");
        }
        else
        {
            setAllPageNumber(finished);
        }
    }
    
    public boolean getisShowed()
    {
    	return isShowed;
    }
}
