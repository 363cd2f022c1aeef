/*
 * Drives a page-navigation toolbar with previous and next buttons, an editable page field, a
 * thumbnail button and a page-total label, and holds the current page and the page count. While
 * idle the field shows "current/total". While focused it shows the bare number, so typing replaces
 * it, and losing focus commits the typed value through getPageNum and setPageNum. NextPage and
 * PreviousPage call getPageNum first, which sets the shared bgoon flag, and then branch on that
 * flag. The host registers the button actions.
 */
package com.belralin.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

/**
 * PageNavigationToolBar class.
 */
public class PageNavigationToolBar extends  QuickToolbar{
    private ImageButton mPageUp = null;
    private EditText mPageNum = null;
    private ImageButton mPageDown = null;
    private ImageButton mThumbnail = null;
    private TextView mLoading = null;
    private Context mct = null;
    /**
     * Total pages. setPageNum rejects any page above it, so it must be set before a higher page
     * can be shown.
     */
    private int pagecount = 0;
    /**
     * Current page, counted from 1. It only ever changes to a value from 1 to pagecount.
     */
    private int pagenum = 1;
    /**
     * getPageNum resets this to true on each call, then clears it when the typed text is empty or
     * out of range.
     */
    private boolean bgoon = true;
    private Toast mtoast = null;

    public PageNavigationToolBar(Context context)
    {
        super(context);

        mct = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated widgets become children of this toolbar and the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.wordeditor_pagenavigation, this, true);

        mPageUp = (ImageButton)findViewById(R.id.pagenavigation_pageup);
        mPageNum = (EditText)findViewById(R.id.pagenavigation_pagenum);
        mPageDown = (ImageButton)findViewById(R.id.pagenavigation_pagedown);
        mThumbnail = (ImageButton)findViewById(R.id.pagenavigation_thumbnail);
        mLoading = (TextView)findViewById(R.id.word_sum_page);

        // Tapping the field replaces "n/total" with the bare page number and selects all of it, so
        // the next keystroke overwrites it.
        mPageNum.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                String pagenumstr = String.format("%d", pagenum);
                mPageNum.setText(pagenumstr);
                mPageNum.setSelection(0,pagenumstr.length());
            }
        });
        mPageNum.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus == true)
                {
                    String pagenumstr = String.format("%d", pagenum);
                    mPageNum.setText(pagenumstr);
                    mPageNum.setSelection(0,pagenumstr.length());
                    // Constant.donotRetypeset stays true for as long as the field has focus and is
                    // cleared once focus leaves.
                    Constant.donotRetypeset = true;
                }
                else
                {
                    // Commits the typed number: getPageNum validates it, falling back to the
                    // current page, and setPageNum restores the "n/total" text.
                    setPageNum(getPageNum());
                    Constant.donotRetypeset = false;
                }
            }
        });
    }

    public void setOnPageUpClickListener(OnClickListener listener)
    {
        if(mPageUp != null)
        {
            mPageUp.setOnClickListener(listener);
        }
    }

    public void setOnPageDownClickListener(OnClickListener listener)
    {
        if(mPageDown != null)
        {

            mPageDown.setClickable(false);
            mPageDown.setOnClickListener(listener);
            mPageDown.setClickable(true);

        }
    }

    public void setOnThumbnailClickListener(OnClickListener listener)
    {
        if( mThumbnail != null )
        {
            mThumbnail.setOnClickListener( listener );
        }
    }

    public void enableThumbnail(boolean m_isEnable) {
        mThumbnail.setEnabled(m_isEnable);
    }

    public void setThumbnailPush(boolean isMapView)
    {
        if(mThumbnail != null)
        {
            mThumbnail.setBackgroundResource(R.drawable.btn_thumbnail);
        }
    }

    /**
     * Any text after a slash is dropped, so "3/10" reads as 3. Empty text, a value above
     * pagecount, or a value of zero or below returns the current page, clears bgoon and warns.
     * Non-numeric text returns the current page with bgoon still true and no warning. Example with
     * pagecount 10 and current page 4: "7" gives 7, "12" gives 4 and warns, "abc" gives 4
     * silently.
     */
    public int getPageNum()
    {
        bgoon = true;
        int locpagenum = -1;
        if(mPageNum == null)
        {
            return -1;
        }
        else
        {
            String strpagenum = mPageNum.getText().toString();

            if(strpagenum == null || strpagenum.length() == 0)
            {
                locpagenum = pagenum;
                bgoon = false;
                showMessage();
            }
            else
            {
                int pos = strpagenum.indexOf("/");
                if(pos != -1)
                {
                    strpagenum = strpagenum.substring(0, pos).trim();
                }

                locpagenum = pagenum;
                try
                {
                    locpagenum =  Integer.parseInt(strpagenum);
                }
                catch(NumberFormatException e)
                {
                    locpagenum = pagenum;
                }

                if(locpagenum > pagecount)
                {
                    locpagenum = pagenum;
                    bgoon = false;
                    showMessage();
                }

                if(locpagenum <= 0)
                {
                    locpagenum = pagenum;
                    bgoon = false;
                    showMessage();
                }
            }
        }
        return locpagenum;
    }




    /**
     * Stores the new total and redraws the field. Passing the current page to setPageNum only
     * refreshes the text.
     */
    public void setPageCount(int pagecount)
    {
        this.pagecount = pagecount;
        setPageNum(pagenum);
    }

    public  int getPageCount()
    {
        return this.pagecount;
    }

    /**
     * An argument of zero or below, or above pagecount, is replaced by the current page. Example
     * with pagecount 10 and current page 4: 11 leaves the page at 4 and shows "4/10". The text is
     * written only while the field is visible.
     */
    public void setPageNum(int pagenum)
    {

        if(pagenum <= 0)
            pagenum = this.pagenum;
        if(pagenum > pagecount)
            pagenum = this.pagenum;
        this.pagenum = pagenum;

        String pagenumstr = String.format("%d/%d", pagenum ,pagecount);

        if(mPageNum.getVisibility() == View.VISIBLE)
        {
            mPageNum.setText(pagenumstr);
        }
    }

    /**
     * Three cases. If the field still holds the current page, the page advances by one (setPageNum
     * keeps it in range) and true is returned. After invalid input, the current page is redrawn
     * and false is returned. If another valid page was typed, the toolbar jumps there and returns
     * false. Example: on page 3 with "7" typed, it moves to page 7 and returns false.
     */
    public boolean NextPage()
    {
        int tmp = getPageNum();

        if(!bgoon)
        {
            setPageNum(pagenum);
            return false;
        }
        else if(tmp ==  pagenum)
        {
            setPageNum(pagenum + 1);
            return true;
        }
        else
        {
            setPageNum(tmp);
            return false;
        }

    }

    /**
     * Mirrors NextPage, stepping back one page instead. On page 1, setPageNum rejects 0 and the
     * page stays at 1.
     */
    public boolean PreviousPage()
    {
      int tmp = getPageNum();

        if(!bgoon)
        {
            setPageNum(pagenum);
            return false;
        }
        else if(tmp ==  pagenum)
        {
            setPageNum(pagenum - 1);
            return true;
        }
        else
        {
            setPageNum(tmp);
            return false;
        }
    }

    public void hidePageLoading()
    {
        mLoading.setText("");
    }

    /**
     * Only the three paging controls change. The thumbnail button and the total label keep their
     * own visibility.
     */
    public void ShowPageNavigationToolBar(boolean flag)
    {
        if(flag)
        {
            mPageUp.setVisibility(View.VISIBLE);
            mPageNum.setVisibility(View.VISIBLE);
            mPageDown.setVisibility(View.VISIBLE);
        }
        else
        {
            mPageUp.setVisibility(View.GONE);
            mPageNum.setVisibility(View.GONE);
            mPageDown.setVisibility(View.GONE);
        }
    }

    /**
     * show the LoadText
     * @param sum_page number of PageTotal
     */
    public void setAllPageNumber(int sum_page)
    {
        String page;
        // The English wording is used when the about-menu string resolves to "About". Otherwise
        // the label gets the bare "N pages" form. Example: 1 gives "Finished 1 page" and 5 gives
        // "Finished 5 pages".
        if(mct.getResources().getString(R.string.viewer_menu_about).compareTo("About") == 0 )
        {
            page = "Finished ";
            page = page.concat(String.valueOf(sum_page));
            if(sum_page > 1)
            {
                page = page.concat(" pages");
            }
            else
            {
                page = page.concat(" page");
            }
            mLoading.setText(page);
        }
        else
        {
            page = "";
            page =  page.concat(String.valueOf(sum_page)).concat(" pages");
            mLoading.setText(page);
        }
    }

    public void showmThumbnail(boolean isShow)
    {
        if(isShow)
        {
            mThumbnail.setVisibility(View.VISIBLE);
        }
        else
        {
            mThumbnail.setVisibility(View.GONE);
        }
    }

    private void showMessage()
    {
        // Cancelling the previous toast keeps repeated bad entries from stacking several warnings.
        if(mtoast != null)
        {
            mtoast.cancel();
        }
        mtoast = Toast.makeText(getContext(), R.string.viewer_warn_not_input_pagenumber, 2000);
        mtoast.show();
    }
}
