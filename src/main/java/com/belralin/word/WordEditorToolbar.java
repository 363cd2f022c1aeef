/*
 * Inflates the toolbar layout into itself and attaches caller-supplied click listeners to its
 * formatting buttons. Buttons are looked up once in the constructor, and each setter skips a
 * button the layout does not contain.
 */
package com.belralin.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

public class WordEditorToolbar extends QuickToolbar{
	
	private ImageButton mBold = null;
	private ImageButton mItalic = null;
	private ImageButton mUnderline = null;
	private ImageButton mFontSize = null;
	private ImageButton mFontColor = null;
	private ImageButton mParList = null;


	public WordEditorToolbar(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaching to this view makes the inflated buttons its children, which lets the
		// findViewById calls below find them.
		inflater.inflate(R.layout.wordeditor_toolbar,
				this, true);
		
	    // findViewById returns null for an id missing from the layout, and the setters below guard
	    // against that.
	    mBold = (ImageButton)findViewById(R.id.wordeditortoolbar_bold); 
	    mItalic = (ImageButton)findViewById(R.id.wordeditortoolbar_italic); 
	    mUnderline = (ImageButton)findViewById(R.id.wordeditortoolbar_underline); 
	    mFontSize = (ImageButton)findViewById(R.id.wordeditortoolbar_fontsize);
	    mFontColor = (ImageButton)findViewById(R.id.wordeditortoolbar_fontcolor);
	    
	}
	
	/**
	 * With no bold button the listener is silently dropped; the other setters follow the same
	 * rule.
	 */
	public void setOnBoldClickListener(View.OnClickListener listener){
		if(mBold != null)
			mBold.setOnClickListener(listener);
	}
	public void setOnItalicClickListener(View.OnClickListener listener){
		if(mItalic != null)
			mItalic.setOnClickListener(listener);
	}
	public void setOnUnderlineClickListener(View.OnClickListener listener){
		if(mUnderline != null)
			mUnderline.setOnClickListener(listener);
	}
	public void setOnFontSizeClickListener(View.OnClickListener listener){
		if(mFontSize != null)
			mFontSize.setOnClickListener(listener);
	}
	public void setOnFontColorClickListener(View.OnClickListener listener){
		if(mFontColor != null)
			mFontColor.setOnClickListener(listener);
	}
	public void setOnParListClickListener(View.OnClickListener listener){
		
	}

}
