/*
 * Checks the text typed into the font size dialog and applies it to the PPTSurfaceView. onOkClick
 * parses it as a float and forwards in-range sizes to setFontSizeImp; e.g. "12.5" is applied,
 * while "100" or "abc" return false.
 */
package com.belralin.powerpoint;

public class FontDialogListener {

	private String  mFontSize = null;
	private PPTSurfaceView  mvm = null;
	
	FontDialogListener(PPTSurfaceView mvm)
	{
		this.mvm = mvm;
	}

	// Accepts font sizes from 8 to 72; returns false when the input is rejected
	public boolean onOkClick(String getFontsize)
	{
		boolean resuFlag = false;
		mFontSize = getFontsize;
		// Null or empty input skips parsing and returns false.
		if(mFontSize != null && mFontSize.length() > 0)
		{
			float size;
			try
			{
				size = getFontSize();
			}
			catch (NumberFormatException e)
			{
				// Unparsable text is reported as rejected rather than thrown.
				return false;
			}
			if(size > 72 || size < 8)
			{
				
			}
			else 
			{	SetFontSizeToCellData(size);
				resuFlag = true;
			}
		}
		return resuFlag;
	}

	public void onCancelClick()
	{
		
	}

	public float getFontSize()
	{
		return Float.parseFloat(mFontSize);
	}
	
	public void SetFontSizeToCellData(float fontsize)
	{
		mvm.setFontSizeImp(fontsize);
	}

	
}
