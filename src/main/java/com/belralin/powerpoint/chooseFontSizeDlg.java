/*
 * Shows a single-choice list of font sizes, the 14 defaults merged in increasing order with the
 * current size, followed by a custom entry. OK passes the chosen size to FontDialogListener or,
 * for the custom entry, opens FontSizeDialog. mWhichButton carries the selection from the list's
 * click handler to the OK handler.
 */
package com.belralin.powerpoint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belralin.R;

/**设置字号大小类<p>
 * 
 */
public class chooseFontSizeDlg {
	private Context mcontext;
	final float	mdeffontsize[]={8.0f,10.0f,12.0f,14.0f,16.0f,18.0f,20.0f,22.0f,24.0f,26.0f,28.0f,36.0f,48.0f,72.0f};
	private	AlertDialog.Builder	builder = null;
	private PPTSurfaceView mvm;
	private int mTotalItem = 0;
	private int mWhichButton = 0;
	/**
	 * Has one slot more than the defaults to hold an inserted size; when no size is inserted, the
	 * last slot keeps whatever an earlier call left there.
	 */
	private float mfonts[] = new float[mdeffontsize.length+1];
	public chooseFontSizeDlg(Context ct, PPTSurfaceView vm)
	{
		this.mcontext = ct;
		mvm = vm;
	}
	
	/**
	 * Fills mfonts and returns the index of the current size in it. Sizes outside 8..72 become 8.
	 * Example: 15 lands at index 4, before 16, with 16..72 shifted one place right; 12 matches a
	 * default and returns 2.
	 */
	private int insertfontsize(float fontsize)
	{
		boolean	insertflag = true;
		int pos = 0;
		int j = 0;
		
		//当指定字体不在mdeffontsize中时, 向mfonts中插入指定字体大小，
		//保证mfonts数组递增有序。
		if (fontsize < 8.f || fontsize > 72.f) {
			fontsize = 8.f;
		}
		for( int i = 0; i < mdeffontsize.length; i++ )
		{
			if( (fontsize == mdeffontsize[i]) )
			{
				insertflag = false;
				pos = j;
			}
			else if( fontsize < mdeffontsize[i] && insertflag == true )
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
			mfonts[j] = fontsize;
		}
		return pos;
	}
	
	private boolean isInDefaultFonts(float fontsize)
	{
		boolean found = false;
		for(int i = 0; i < mdeffontsize.length; i++)
		{
			if(fontsize == mdeffontsize[i])
			{
				found = true;
				break;
			}
		}
		return found;
	}
	 
	public void showFontSizeDlg(float fontsize)
	{
	       int	pos = insertfontsize(fontsize);
	       boolean isInDefault = isInDefaultFonts(mfonts[pos]);
	       if(isInDefault)
	       {
	    	   // Default size: the list holds 14 sizes plus custom, which overwrites the last
	    	   // slot.
	    	   mTotalItem = mfonts.length;
	       }
	       else
	       {
	    	   // Inserted size: all 15 sizes are listed and custom is appended as item 15.
	    	   mTotalItem = mfonts.length + 1;
	       }
	       
			CharSequence sq[] = new CharSequence[mTotalItem];
			
			int i;
			for( i = 0; i < mfonts.length;i++)
			{
				if( i == pos && mTotalItem > mfonts.length )
					sq[i] = ((int)mfonts[i])+" pt";	//当设置字号不在字号列表中时。
				else
					sq[i] = ((int)mfonts[i])+" pt";
			}
			
			CharSequence custom = mcontext.getResources().getText(R.string.wordeditor_custom);
			if(mTotalItem == mfonts.length)
			{
				sq[i-1] = custom;
			}
			else
				   sq[i] = custom;
			
			mWhichButton = pos;
			 builder = new AlertDialog.Builder(mcontext)
	            .setTitle(R.string.fontSizeTitle)
	            .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                    	
	                    	FontDialogListener FontListener = new FontDialogListener(mvm);
	                    	// Any item before the last applies its size; the last item, custom,
	                    	// opens FontSizeDialog with the same listener.
	                    	if(mWhichButton<(mTotalItem-1))
	                    	{
	                        	FontListener.SetFontSizeToCellData(mfonts[mWhichButton]);
	                    	}
	                    	else
	                    	{
	                    		FontSizeDialog fontDlg= new FontSizeDialog(mcontext,FontListener);
	                    		fontDlg.showFontSizeDialog(0);
	                    		}
	                    }
	            })
	           .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                        /* User clicked Cancel */
	                    }
	        });     	
			builder.setSingleChoiceItems( sq,	pos,	new DialogInterface.OnClickListener(){
	            public void onClick(DialogInterface dialog, int whichButton){
	            	// Only records the choice; the size is applied when OK is pressed.
	            	mWhichButton = whichButton;
	            }
			});
			builder.show();	
	}
	
		
}
