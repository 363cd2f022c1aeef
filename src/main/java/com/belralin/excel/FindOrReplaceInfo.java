/*
 * Holds the shared find/replace state (search string, replacement, case flag and mode) and runs
 * searches on the sheet view. Find asks the sheet's row data for a start index at the active cell
 * and searches from there. On a hit, canFindNext makes the found cell the only selection, scrolls
 * to it, refreshes the edit box and redraws. Replace rewrites the active cell's text and then
 * moves to the next match; ReplaceAll delegates to the sheet view and recalculates formulas.
 * setSheetData must be called first; with no sheet view every operation returns false.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;

import com.belralin.R;

public class FindOrReplaceInfo {
	public String mFindString;
	public String mReplaceString;
	public sheetView mvm;
	private Point firstFindPos = new Point();
	public int m_x = 0;
	public int m_y = 0;
	public emFindReplace mtype = emFindReplace.emCancel;
	public boolean migcase = false;
	public void setSheetData(sheetView vm) {
		mvm = vm;
	}

	public void setFindString(String str) {
		mFindString = str;
		mtype = emFindReplace.emFind;
	}

	public void setReplaceString(String finstr, String Replacestr) {
		mFindString = finstr;
		mReplaceString = Replacestr;
		mtype = emFindReplace.emReplace;
	}

	/**
	 * Returns true only when FindStringInCell yields a position; the next flag is forwarded to
	 * getVectorIndex to choose the start index.
	 */
	public boolean Find(boolean next) {
		boolean retval = false;
		if (mvm != null) {
			RowDataVector sheetdata = mvm.getSheetDataVector();
			Point pos = mvm.getActivityCellPos();
			Point vectorindex = sheetdata.getVectorIndex(pos.x, pos.y, next);
			pos = sheetdata.FindStringInCell(vectorindex.x, vectorindex.y,
					mFindString, migcase);
			if (pos != null) {
				retval = canFindNext(pos);
			}

		}
		return retval;
	}
	
	/**
	 * Sets both the begin and end index to pos, so the selection is that single cell. The view is
	 * then scrolled to the cell before the region is readjusted and redrawn. Always returns true.
	 */
	private Boolean canFindNext(Point pos) {
		if (pos != null) {
			mouseImage mouse = mvm.getmouseChooseInfo();
			mouse.setCellBeginIndex(pos);
			mouse.setCellEndIndex(pos);
			mouse.setCellLeftTopIndex(mouse.getCellBeginIndex());
			mouse.setCellRightBottomIndex(mouse.getCellEndIndex());
			mvm.adjustBeginPostionForFind(pos);

			mvm.reAdjustSelcetRegion(mouse);
			mvm.setCellStringToEditBox(mouse.getCellBeginIndex().x, mouse
					.getCellBeginIndex().y);
			mvm.invalidateRegin();
		}
		return true;
	}
	/**
	 * Asks for confirmation. OK selects pos through canFindNext; Cancel closes the find/replace
	 * toolbar through the activity.
	 */
	private void ShowFindFromBeginDialog(final Point pos)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(
				mvm.excelEditActivity).setIcon(R.drawable.icon_dialog_notice)
				.setMessage(R.string.Search_warning).setTitle(
						R.string.excel_find).setPositiveButton(
						R.string.wordeditor_alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								canFindNext(pos);
							}
						}).setNegativeButton(
						R.string.wordeditor_alert_dialog_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								mvm.excelEditActivity.closeFindAndReplaceToolBar();
							}
						});
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface arg0) {
				
			}});
	}

	public boolean FindNext() {
		return Find(true);
	}

	/**
	 * Replaces text only in the active cell, and skips it when the cell is null, has no string or
	 * has type 1. It then always calls Find(true), so the result reports whether a next match
	 * exists, not whether a replacement happened.
	 */
	public boolean Replace() {
		boolean retval = false;
		String src = null;
		if (mvm != null) {
			cellData celldata = mvm.getActivtyCellData();
			if (celldata != null)
				src = celldata.mcellString;
			if (src != null && this.mReplaceString != null && celldata.mtype != 1) {
				if (migcase) {
					src = src.replace(mFindString, mReplaceString);
				} else {
					src = replaceStringIgnoreCase(src, mFindString,
							mReplaceString);
				}
				mvm.setActivtyCellDataString(src, true);
				mvm.setCellStringToEditBox();
			}
			retval = Find(true);
		}
		return retval;
	}

	/**
	 * Formulas are recalculated only when replaceAllString returns true. Redrawing and the edit
	 * box refresh happen in every case.
	 */
	public boolean ReplaceAll() {
		boolean retval = false;
		if (mvm != null) {
			if( mvm.replaceAllString(mFindString, mReplaceString, this.migcase))
			{
				mvm.updataAllFormuls();
				retval = true;
			}
			mvm.invalidateRegin();
			mvm.setCellStringToEditBox();
		}
		return retval;
	}

	/**
	 * Finds matches in a lowercase copy, takes the original-cased text at each match, and replaces
	 * every exact occurrence of it in the working copy. For example, src "Ab ab" with find "AB":
	 * idx 0 takes "Ab", giving "x ab"; idx 3 takes "ab", giving "x x".
	 */
	private String replaceStringIgnoreCase(String src, String findstr,
			String Replacestr) {
		String tempbuf = null;
		String bufsrc = src;
		String lowerSrc = src.toLowerCase();
		String lowerFindstr = findstr.toLowerCase();
		int len = lowerFindstr.length();
		int idx = 0;
		for (idx = 0; idx < src.length(); idx += len) {
			idx = lowerSrc.indexOf(lowerFindstr, idx);
			if (idx < 0)
				break;
			tempbuf = src.substring(idx, idx + len);
			bufsrc = bufsrc.replace(tempbuf, Replacestr);
		}
		return bufsrc;
	}
}
