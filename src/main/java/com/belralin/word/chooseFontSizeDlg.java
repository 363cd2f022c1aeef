/*
 * Shows a single-choice dialog of font sizes with the current size merged into the standard list,
 * and applies the choice to the WordEditorView through FontDialogListener. The last row is a
 * custom entry that opens FontSizeDialog instead. mWhichButton carries the highlighted row from
 * the list callback to the OK callback.
 */
package com.belralin.word;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.belralin.R;

public class chooseFontSizeDlg {

	final float[] mdeffontsize = { 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28,
			36, 48, 72 };
	
	private AlertDialog.Builder builder = null;
	private int mTotalItem = 0;
	private WordEditorView mvm;
	private int mWhichButton = 0;
	/**
	 * One spare slot holds a non-standard current size inserted in order.
	 */
	private float[] mfonts = new float[mdeffontsize.length+1];
	private Context mcontext;
	
	public chooseFontSizeDlg(Context ct,WordEditorView vm)
	{
		mcontext = ct;
		mvm=vm;
	}
	
	/**
	 * Fills mfonts with the standard sizes plus fontsize in sorted place and returns its index;
	 * e.g. 15 gives 8,10,12,14,15,16,… and returns 4, while 12 inserts nothing and returns 2.
	 */
	private int insertfontsize(float fontsize)
	{
		int j = 0, i = 0;
		boolean insertflag = true;
		
		int pos = 0;
		// Sizes outside 8–72 are treated as 8, which is a standard size.
		if(fontsize < 8 || fontsize > 72)
		{
			fontsize = 8;
		}
		
		for (i = 0; i < mdeffontsize.length; ++i) 
		{
			if(fontsize == mdeffontsize[i])
			{
				pos = j;
				insertflag = false;
			}
			else if (fontsize < mdeffontsize[i] && insertflag)
			{
				pos = j;
				mfonts[j++] = fontsize;
				insertflag = false;
			}
			mfonts[j++] = mdeffontsize[i];
		}
		if(insertflag && fontsize > mdeffontsize[mdeffontsize.length-1])
		{
			pos = j;
			mfonts[j++] = fontsize;
		}		
		return pos;
	}

    private boolean isInDefaultFonts(float fontsize){
        for (int i = 0; i < mdeffontsize.length; i++){
            if (fontsize == mdeffontsize[i]){
            	return true;
            }
        }
        return false;
    }
	public void showFontSizeDlg(float fontsize)
	{
		int pos = insertfontsize(fontsize);
		
		if (isInDefaultFonts(mfonts[pos]))
		{
			// mTotalItem counts the size rows plus the custom row.
			mTotalItem = mfonts.length;
		}else {
			mTotalItem = mfonts.length + 1;
		}
		CharSequence sq[] = new CharSequence[mTotalItem];
		int i;
		for (i=0; i < mfonts.length; i++)
		{		
			if(i == pos && mTotalItem > mfonts.length )
			sq[i] = String.valueOf((int)mfonts[i]) + " pt";
			else 
			sq[i] = String.valueOf((int)mfonts[i]) + " pt";	
		}
		
		CharSequence custom = this.mcontext.getResources().getText(R.string.wordeditor_custom);
		
		// For a standard size mfonts has one unfilled slot at index 14, and the custom label takes
		// it; otherwise the label is appended at index 15.
		if (mTotalItem==mfonts.length) {
			sq[i-1] = custom;
		}else {
			sq[i] = custom;
		}
		
		mWhichButton = pos;	  
		builder = new AlertDialog.Builder(this.mcontext)
		.setTitle(R.string.fontSizeTitle)
		.setPositiveButton(R.string.alert_dialog_ok,
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int whichButton) 
					{
						FontDialogListener FontListener = new FontDialogListener(mvm);
						// Any row before the last applies its size directly; the last row opens
						// the free-entry dialog starting at 0.
						if (mWhichButton < mTotalItem -1)
						{							
							FontListener.SetFontSizeToCellData(mfonts[mWhichButton]);								
						}else{
							FontSizeDialog fsd = new FontSizeDialog(mcontext,FontListener);
							fsd.showFontSizeDialog(0);
						}											
					}

				})
		.setNegativeButton(R.string.alert_dialog_cancel,
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,
							int whichButton) {

					}
				});

		builder.setSingleChoiceItems(sq, mWhichButton,
				new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,
							int whichButton) 
					{
						mWhichButton = whichButton;
					}
				});
		AlertDialog dialog = builder.create();
		
		// The dialog window is given the fullscreen flag.
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		dialog.show();
	}	
}
