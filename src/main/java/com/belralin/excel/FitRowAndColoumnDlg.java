/*
 * Runs the autofit choices by menu index. Indexes 0 and 2 open a RowHighAndColumnWidthDlg, first
 * storing in mtype whether the entered value is for rows (0) or columns (1). The dialog reports
 * the value back through ValueChanged, which calls FitRowHigh or FitColumnWidth with it. Indexes 1
 * and 3 fit at once without asking for a value; index 4 and any other index do nothing.
 */
package com.belralin.excel;

import android.content.Context;
import android.util.Log;

import com.belralin.R;

public class FitRowAndColoumnDlg implements RowHighAndColumnWidthDlg.OnValueChangedListener {
	private Context mcontext = null;
	private sheetView mvm;
	/**
	 * Set in ShowDlg before the dialog opens and read in ValueChanged, so it must match the dialog
	 * that was shown last.
	 */
	private int mtype = 0;

	public FitRowAndColoumnDlg(Context context, sheetView vm) {
		mcontext = context;
		mvm = vm;
	}

	public void ShowDlg(int type) {
		EditExcel editexcel = new EditExcel();
		switch (type) {
		case 0:
			mtype = 0;
			RowHighAndColumnWidthDlg dlg = new RowHighAndColumnWidthDlg(
					mcontext, this, 200);
			dlg.setTitle(R.string.excel_autofit);
			dlg.Showdlg(false, null);
			break;
		case 1:
			// Uses the FitRowHigh overload that takes a boolean rather than an entered height.
			editexcel.FitRowHigh(mvm, false);
			break;
		case 2: 
			mtype =1;
			RowHighAndColumnWidthDlg dlgT = new RowHighAndColumnWidthDlg(
					mcontext, this, 200);
			dlgT.setTitle(R.string.excel_autofitSlection);
			dlgT.Showdlg(false, null);
			break;
		case 3:
			editexcel.FitColumnWidth(mvm);
			break;
		case 4:
			break;
		}
	}

	@Override
	public void ValueChanged(int value) {
		EditExcel editexcel = new EditExcel();
		Log.i("value", String.valueOf(value));
		switch (mtype) {
		case 0:
			editexcel.FitRowHigh(mvm, value);
			break;
		case 1:
			editexcel.FitColumnWidth(mvm, value);
			break;
		}
	}

}
