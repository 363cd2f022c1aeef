/*
 * A find and replace toolbar inflated into this QuickToolbar, with Find Next, Replace, Replace All
 * and Close buttons whose click handlers the owner attaches. The constructor hides both replace
 * buttons when the Constant flag for the current document kind is off. The remaining methods reset
 * labels and enable or disable buttons as the search state changes.
 */
package com.belralin.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belralin.Constant;
import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

public class FindReplaceToolBar extends QuickToolbar
{

	private Button mFindNext = null;
	private Button mRepalce = null;
	private Button mRepalceAll = null;
	private Button mClose = null;

	private WordEditor mWordEditor;

	public FindReplaceToolBar(Context context)
	{
		super(context);
		// The context must be a WordEditor, or this cast throws.
		mWordEditor = (WordEditor) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.wordeditor_findreplace, this, true);

		mFindNext = (Button) findViewById(R.id.wordeditortoolbar_findnext);
		mRepalce = (Button) findViewById(R.id.wordeditortoolbar_replace);	
		mRepalceAll = (Button) findViewById(R.id.wordeditortoolbar_replaceall);
		mClose = (Button) findViewById(R.id.wordeditortoolbar_closeit);

		// Text documents check isTxtEditor and other documents check isWordEditor. INVISIBLE hides
		// the buttons but keeps their space in the layout.
		if (mWordEditor.isText())
		{
			if (!Constant.isTxtEditor)
			{
				mRepalce.setVisibility(INVISIBLE);
				mRepalceAll.setVisibility(INVISIBLE);
			}
		}
		else
		{
			if (!Constant.isWordEditor)
			{
				mRepalce.setVisibility(INVISIBLE);
				mRepalceAll.setVisibility(INVISIBLE);
			}
		}

	}

	/**
	 * Reapplies the four labels from string resources, skipping any button not found in the
	 * layout.
	 */
	public void RefreshReplaceToolBar()
	{
		if (mFindNext != null)
		{
			mFindNext.setText(R.string.excel_findNext);
		}
		if (mRepalce != null)
		{
			mRepalce.setText(R.string.excel_replace);
		}

		if (mRepalceAll != null)
		{
			mRepalceAll.setText(R.string.excel_replaceAll);
		}

		if (mClose != null)
		{
			mClose.setText(R.string.excel_findclose);
		}
	}
	public void setOnFindNextClickListener(View.OnClickListener listener)
	{
		if (mFindNext != null)
		{
			mFindNext.setOnClickListener(listener);
		}
	}

	public void setOnReplaceClickListener(View.OnClickListener listener)
	{
		if (mRepalce != null)
		{
			mRepalce.setOnClickListener(listener);
		}
	}

	public void setOnReplaceAllClickListener(View.OnClickListener listener)
	{
		if (mRepalceAll != null)
		{
			mRepalceAll.setOnClickListener(listener);
		}
	}

	public void setOnCloseClickListener(View.OnClickListener listener)
	{
		if (mClose != null)
		{
			mClose.setOnClickListener(listener);
		}
	}

	/**
	 * Enables Replace and Replace All and leaves Find Next unchanged. Unlike the setters, it does
	 * no null checks, so both buttons must exist in the layout.
	 */
	public void disableFindNext()
	{
		mRepalceAll.setEnabled(true);
		mRepalce.setEnabled(true);
	}
	
	public void disableReplace()
	{
		if (mRepalce != null)
		{
			mRepalce.setEnabled(false);
		}
	}
	
	public void enableReplace()
	{
		if (mRepalce!=null)
		{
			mRepalce.setEnabled(true);
		}
	}
	/**
	 * Enables Find Next and disables both replace buttons, again without null checks.
	 */
	public void disableReplaceAll()
	{
		mFindNext.setEnabled(true);
		mRepalceAll.setEnabled(false);
		mRepalce.setEnabled(false);
	}
	


}
