package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belralin.R;

/**
 * Font size list for the selected cells, as the word and powerpoint editors have it: the presets,
 * the current size when it is not one of them, and a custom entry that opens FontSizeDialog.
 */
public class chooseFontSizeDlg {
	final float[] mdeffontsize = { 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28,
			36, 48, 72 };

	private int mTotalItem = 0;
	private sheetView mvm;
	private int mWhichButton = 0;
	private float[] mfonts = new float[mdeffontsize.length + 1];
	private Context mcontext;

	public chooseFontSizeDlg(Context ct, sheetView vm) {
		mcontext = ct;
		mvm = vm;
	}

	/**
	 * Fills mfonts with the presets plus fontsize in sorted order and returns its index. A size
	 * below 8 or above 72 becomes 8.
	 */
	private int insertfontsize(float fontsize) {
		int j = 0;
		int pos = 0;
		boolean insertflag = true;
		if (fontsize < 8 || fontsize > 72)
			fontsize = 8;
		for (int i = 0; i < mdeffontsize.length; ++i) {
			if (fontsize == mdeffontsize[i]) {
				pos = j;
				insertflag = false;
			} else if (fontsize < mdeffontsize[i] && insertflag) {
				pos = j;
				mfonts[j++] = fontsize;
				insertflag = false;
			}
			mfonts[j++] = mdeffontsize[i];
		}
		return pos;
	}

	private boolean isInDefaultFonts(float fontsize) {
		for (int i = 0; i < mdeffontsize.length; i++) {
			if (fontsize == mdeffontsize[i])
				return true;
		}
		return false;
	}

	public void showFontSizeDlg(float fontsize) {
		int pos = insertfontsize(fontsize);
		// For a preset size the spare last slot becomes the custom entry, otherwise it is added.
		mTotalItem = isInDefaultFonts(mfonts[pos]) ? mfonts.length : mfonts.length + 1;
		CharSequence sq[] = new CharSequence[mTotalItem];
		for (int i = 0; i < mTotalItem - 1; i++)
			sq[i] = String.valueOf((int) mfonts[i]) + " pt";
		sq[mTotalItem - 1] = mcontext.getResources().getText(R.string.wordeditor_custom);

		mWhichButton = pos;
		new AlertDialog.Builder(mcontext)
				.setTitle(R.string.fontSizeTitle)
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						FontDialogListener FontListener = new FontDialogListener(mvm);
						if (mWhichButton < mTotalItem - 1) {
							FontListener.SetFontSizeToCellData(mfonts[mWhichButton]);
						} else {
							FontSizeDialog fsd = new FontSizeDialog(mcontext, FontListener);
							fsd.showFontSizeDialog(0, null);
						}
					}
				})
				.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				})
				.setSingleChoiceItems(sq, mWhichButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						mWhichButton = whichButton;
					}
				}).show();
	}
}
