/*
 * Inflates the pps layout when Constant.isPpsFile is set and the ppt layout otherwise, then binds
 * the search, page-turn and play buttons, the page field and the total label. mFullscreen stays
 * null, so QuickToolbar ignores its listener and push state. The page field behaves as in the PDF
 * toolbar: tapping shows the bare page number selected, and losing focus rewrites "page/total".
 */
package com.belralin.viewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belralin.Constant;
import com.belralin.R;

public class PptQuickToolbar extends QuickToolbar
{

    public PptQuickToolbar(Context context)
    {
        super(context);
        LayoutInflater layout = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGoRight = null;
        mGoLeft = null;
        mSearch = null;
        mThumbnail = null;
        mPptPlay = null;
        mFullscreen = null;
        mPageNumber = null;

        if(Constant.isPpsFile)
        {
            layout.inflate(R.layout.viewer_pps_toolbar, this, true);
        }
        else
        {
            layout.inflate(R.layout.viewer_ppt_toolbar, this, true);
            // Only the ppt layout binds the thumbnail button; with the pps layout mThumbnail stays
            // null and thumbnail listener and push calls do nothing.
            mThumbnail = (ImageButton) findViewById(R.id.ppttoolbar_thumbnail);
        }
        mSearch = (ImageButton) findViewById(R.id.ppttoolbar_search);
        mGoRight = (ImageButton) findViewById(R.id.ppttoolbar_go_right);
        mPageNumber = (EditText) findViewById(R.id.pptpage_edit);
        
        mGoLeft = (ImageButton) findViewById(R.id.ppttoolbar_go_left);
        mPptPlay = (ImageButton) findViewById(R.id.ppttoolbar_play);
        mAllPageNumber = (TextView) findViewById(R.id.ppt_sum_page);

        mPageNumber.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0)
			{				
				String pagenumstr=String.format("%d", getGoPageNumber());	
				mPageNumber.setText(pagenumstr);
				mPageNumber.setSelection(0, pagenumstr.length());
			}
        });
		mPageNumber.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(!hasFocus)
				{
					// Example: typing "3" with 12 pages shows "3/12" and makes 3 the page that
					// curpage holds.
					setCurrentPageNumber(getGoPageNumber(), getTotalPageNumber());
				}
			}
		});
    }
}
