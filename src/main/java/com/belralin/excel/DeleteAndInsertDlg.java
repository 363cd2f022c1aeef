/*
 * Shows a single-choice dialog for deleting or inserting cells and applies the chosen option to
 * the sheet view. Showdlg fills four list labels: the first two depend on the action type, and the
 * last two are the same for both actions. The list listener stores the tapped index in
 * mWhichButton. On OK that index is mapped to an enDeleteInsertType and passed to EditExcel's
 * DeleteRaginCell or insertRaginCell. The sheet's forward and undo records are then marked
 * unavailable.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belralin.R;

public class DeleteAndInsertDlg {
	private AlertDialog.Builder builder = null;
	private AlertDialog altdlg = null;

	private sheetView msheetview = null;
	/**
	 * Index of the last tapped list item; it starts at 0 to match item 0, which
	 * setSingleChoiceItems checks initially.
	 */
	private int mWhichButton = 0;
	private enDeleteInsertType mtype = enDeleteInsertType.EN_CANCEL;
	private enActionType mactionType = enActionType.EN_NO;
	private ExcelEditActivity mContext;

	public DeleteAndInsertDlg(sheetView msheetview) {
		this.msheetview = msheetview;
	}

	public void Showdlg(Context context, String title, enActionType type) {

		// The cast requires the caller to pass an ExcelEditActivity; any other Context throws
		// ClassCastException here.
		mContext = (ExcelEditActivity) context;
		CharSequence[] sq = new CharSequence[4];
		mactionType = type;
		if (mactionType == enActionType.EN_DELETE) {
			sq[0] = context.getResources().getString(
					R.string.excel_shiftcellrightleft);
			sq[1] = context.getResources().getString(
					R.string.excel_shiftcellbottomtop);

		} else {
			sq[0] = context.getResources().getString(
					R.string.excel_Shiftcellsleft);
			sq[1] = context
					.getResources().getString(R.string.excel_Shiftcellsup);
		}

		sq[2] = context.getResources().getString(R.string.excel_Entrierow);
		sq[3] = context.getResources().getString(R.string.excel_Entriecolumn);

		builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								EditExcel editexcel = new EditExcel();
								// Maps 0 to EN_SHIFTCELLSLEFT, 1 to EN_SHIFTCELLSUP, 2 to
								// EN_ENTRIEROW and 3 to EN_ENTRIECOLUMN; an action type other than
								// EN_DELETE or EN_INSERT runs neither edit.
								switch (mWhichButton) {
								case 0:
									if (mactionType == enActionType.EN_DELETE) {
										editexcel.DeleteRaginCell(msheetview,
												enDeleteInsertType.EN_SHIFTCELLSLEFT);
									} else if (mactionType == enActionType.EN_INSERT) {
										editexcel
												.insertRaginCell(
														msheetview,
														enDeleteInsertType.EN_SHIFTCELLSLEFT);
									}
									break;
								case 1:
									if (mactionType == enActionType.EN_DELETE) {
										editexcel.DeleteRaginCell(msheetview,
												enDeleteInsertType.EN_SHIFTCELLSUP);
									} else if (mactionType == enActionType.EN_INSERT) {
										editexcel
												.insertRaginCell(
														msheetview,
														enDeleteInsertType.EN_SHIFTCELLSUP);
									}
									break;
								case 2:
									if (mactionType == enActionType.EN_DELETE) {
										editexcel.DeleteRaginCell(msheetview,
												enDeleteInsertType.EN_ENTRIEROW);
									} else if (mactionType == enActionType.EN_INSERT) {
										editexcel
												.insertRaginCell(msheetview,
														enDeleteInsertType.EN_ENTRIEROW);
									}
									break;
								case 3:
									if (mactionType == enActionType.EN_DELETE) {
										editexcel
												.DeleteRaginCell(
														msheetview,
														enDeleteInsertType.EN_ENTRIECOLUMN);
									} else if (mactionType == enActionType.EN_INSERT) {
										editexcel
												.insertRaginCell(
														msheetview,
														enDeleteInsertType.EN_ENTRIECOLUMN);
									}

									break;
								}
								// Runs after every OK press, even when the switch performed no
								// edit, so both records are always marked unavailable.
								msheetview.getforwardRecord()
										.setMisAvaliable(false);
								msheetview.getUndoRecord().setMisAvaliable(
										false);
							}

						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

							}

						});
		// The second argument 0 pre-checks the first option; mWhichButton changes only when the
		// user taps an item.
		builder.setSingleChoiceItems(sq, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				mWhichButton = whichButton;

			}

		});
		builder.show();
	}
}
