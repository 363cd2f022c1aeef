package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belralin.R;

/**
 * Jump menu: go to a typed cell address, to the first row or to the last row with data.
 */
public class CommonItemDlg {
	private Context mcontext;
	private sheetView mvm;

	public CommonItemDlg(Context ct, sheetView vm) {
		mcontext = ct;
		mvm = vm;
	}

	public void ShowCommonItemDlg(CharSequence[] items) {
		new AlertDialog.Builder(mcontext)
				.setTitle(R.string.excel_goto)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							new GotoDlg(mcontext, mvm).Showdlg(false, null);
							break;
						case 1:
							new EditExcel().GotoHomeOrEnd(mvm, 0);
							break;
						case 2:
							new EditExcel().GotoHomeOrEnd(mvm, 1);
							break;
						}
					}
				}).show();
	}
}
