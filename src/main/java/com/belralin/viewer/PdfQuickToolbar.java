/*
 * Inflates the PDF toolbar layout into this QuickToolbar and binds the search, page-turn and
 * thumbnail buttons, the page entry field and the total-page label. mPptPlay and mFullscreen stay
 * null, so the base class ignores listeners and push state for them. Tapping the page field
 * replaces its text with the parsed page number, fully selected, and losing focus rewrites it as
 * "page/total".
 */
package com.belralin.viewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belralin.R;

public class PdfQuickToolbar extends QuickToolbar
{
    public PdfQuickToolbar(Context context)
    {
        super(context);
        LayoutInflater layout = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        layout.inflate(R.layout.viewer_pdf_toolbar, this, true);

        mGoRight = null;
        mGoLeft = null;
        mSearch = null;
        mThumbnail = null;
        mPptPlay = null;
        mFullscreen = null;
        mPageNumber = null;
        
        mSearch = (ImageButton) findViewById(R.id.pdftoolbar_search);
        mGoLeft =
                (ImageButton) findViewById(R.id.pdftoolbar_go_left);
        mPageNumber = (EditText)findViewById(R.id.pdfpage_edit);
        mGoRight =
                (ImageButton) findViewById(R.id.pdftoolbar_go_right);
        mThumbnail =
                (ImageButton) findViewById(R.id.pdftoolbar_thumbnail);
        mAllPageNumber = (TextView)findViewById(R.id.pdf_sum_page);
        
        mPageNumber.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0)
			{				
				// Example: text "5/20" becomes "5", selected so that typing replaces it; an empty
				// field falls back to the page last set by setCurrentPageNumber.
				String pagenumstr=String.format("%d", getGoPageNumber());	
				mPageNumber.setText(pagenumstr);
				mPageNumber.setSelection(0, pagenumstr.length());
			}
        });
		mPageNumber.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if (!hasFocus)
				{
					// Typing "7" with 20 pages gives "7/20"; text that does not parse gives
					// "0/20".
					setCurrentPageNumber(getGoPageNumber(), getTotalPageNumber());
				}
			}
		});

    }
}
