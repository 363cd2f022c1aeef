/*
 * Checks the font size text from FontSizeDialog and applies it to the selected cells. onOkClick
 * rejects null or empty text, more than 5 characters, non-numeric text and values outside 8 to 72.
 * A valid size goes to EditExcel for the region, and the sheet is redrawn. A false result makes
 * the dialog reopen with an error.
 */
package com.belralin.excel;

import android.util.Log;

class FontDialogListener {
	private String mFontSize = null;
	private sheetView mvm;

	FontDialogListener(sheetView vm) {
		mvm = vm;
	}
	public boolean onOkClick(String FontArg) {
		if( FontArg == null || FontArg.length() == 0 )
			return false;
		// Stored before the remaining checks, so getFontSize reflects the last non-empty input
		// even when it is rejected.
		mFontSize = FontArg;
		if(FontArg.length() >5)
			return false;
		float tempFont;
		try {
			tempFont = getFontSize();
		} catch (NumberFormatException e) {
			return false;
		}
		// Both bounds are inclusive: 8 and 72 pass, while 7.5 or 72.5 fail.
		if(tempFont > 72 || tempFont < 8)
			return false;
		SetFontSizeToCellData(getFontSize());
		return true;
	}

	public void onCancelClick() {
	}

	public float getFontSize() {
		return Float.parseFloat(mFontSize);
	}
	
	public void SetFontSizeToCellData( float fontSize )
	{
		Log.i("fontsize", String.valueOf(fontSize));
	    EditExcel editexcel = new EditExcel();
	    editexcel.Regincell_TextColorSizeFill(mvm, 0, 1, fontSize);
	    mvm.invalidateRegin();
	}
}
