/*
 * Offers a fixed list of zoom percentages in a single-choice dialog and applies the chosen one to
 * the sheetView right away.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belralin.R;

public class ZoomDlg {
	private AlertDialog.Builder builder = null;
	private int mWhichButton = 0;
	private AlertDialog altdlg = null;
	/**
	 * Display factors; the view receives their reciprocal, so 2.0 (shown as 200%) sets the view
	 * zoom to 0.5.
	 */
	final float mzoom[] = {
		0.5f,
		1.0f,
		1.5f,
		2.0f,
		2.5f,
		3.0f,
		3.5f,
		4,
	};
	private Context mcontext;
	private sheetView mvm;
	public ZoomDlg(Context ct,sheetView vm)
	{
		mcontext = ct;
		mvm = vm;
	}
    
	
	public void showZoomDlg(float zoom) {
		CharSequence[] sq = new CharSequence[mzoom.length];
		int pos = 0;
		for ( int i = 0 ;i< mzoom.length ;i++){
			sq[i] = String.valueOf((int)(mzoom[i] * 100))+"%";
			// Preselects the entry whose reciprocal is within 0.01 of the current zoom, so a zoom
			// of 0.5 selects 200%; with no match the first entry stays selected.
			if (Math.abs(zoom - (1/mzoom[i]))<=0.01)
				pos = i;
		}
		mWhichButton = pos;
		this.builder = new AlertDialog.Builder(mcontext)
					.setTitle(R.string.ZoomTitle)
					.setNegativeButton( R.string.alert_dialog_cancel,
					new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog,
								int whichButton) {						;
							}
						});
		this.builder.setSingleChoiceItems(sq, pos,
				new DialogInterface.OnClickListener() {			
					public void onClick(DialogInterface dialog, int whichButton) {
						mWhichButton = whichButton;				
						float zoomValueTemp = 1 / mzoom[mWhichButton];
						mvm.setZoom(zoomValueTemp);
						mvm.excelEditActivity.setZoomValue(mzoom[mWhichButton]);
						// Picking an item applies it at once and closes the dialog, which is why
						// altdlg keeps a reference to the shown dialog.
						altdlg.dismiss();
					}
				});					
		altdlg = this.builder.show();
	}
}
