/*
 * Builds and shows the find dialog: a text field capped at 32 characters plus a case checkbox. On
 * Find, the text and checkbox state go into the shared FindOrReplaceInfo and Find(false) runs. A
 * hit swaps the toolbars to the find/replace bar with replace disabled; a miss shows a toast. In
 * editor mode the second button opens a ReplaceContent dialog with the typed text; otherwise it is
 * a Cancel that only hides the keyboard. The views and altdlg are assigned in Showdlg before the
 * dialog can be clicked, which the button listeners rely on.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;

public class FindContent {
	private AlertDialog.Builder builder = null;
	private AlertDialog altdlg = null;
	private CheckBox bigLitter = null;
	private EditText mEtext = null;
	private ReplaceContent mreplacedlg = null;
	private Context mContext;
	private ManageToolBar mToolBars;
	private FindOrReplaceInfo mFindOrReplace;
	/**
	 * The same value caps input through the LengthFilter and triggers the "field is full" warning.
	 */
	private final int SEARCH_TEXT_COUNT = 32;
	/**
	 * Kept as a field so each new toast from the Find button or showMessage cancels the one still
	 * on screen.
	 */
	Toast mtoast = null;
	public FindContent(FindOrReplaceInfo findorReplace, Context ct,
			ManageToolBar toolbars) {
		mContext = ct;
		mToolBars = toolbars;
		mFindOrReplace = findorReplace;
	}

	public void Showdlg(String title) {
		builder = new AlertDialog.Builder(mContext)
				.setTitle(title)
				.setPositiveButton(R.string.excel_find,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Hides the soft keyboard tied to the text field's window before
								// the dialog goes away.
								InputMethodManager imm = (InputMethodManager) mContext
								.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(mEtext
										.getWindowToken(), 0);

								mFindOrReplace.mFindString = mEtext.getText().toString();
								mFindOrReplace.mtype  = emFindReplace.emFind;
								// In FindOrReplaceInfo.Replace, migcase true means a
								// case-sensitive String.replace and false means matching that
								// ignores case.
								if(bigLitter != null)
									mFindOrReplace.migcase = bigLitter.isChecked();
								altdlg.dismiss();
								// An empty search string shows a warning instead of searching.
								if ( mFindOrReplace.mFindString.length() > 0) {
									// Passing false makes the search start from the active cell
									// rather than asking for the next position.
									if (mFindOrReplace.Find(false)) {
										mToolBars.HideAllToolBar(true);
										mToolBars
												.showToolBar(ToolBarType.em_FindReplace_toolbar);
										mToolBars
												.setReplaceButtonEnable(false);
									} else {
										if(mtoast != null)
										{
											mtoast.cancel();
										}
										mtoast = Toast.makeText(mContext,
												R.string.excel_dont_find_message,
												2000);
										mtoast.show();
									}

								} else {
									// This local variable shadows the field, so later toasts do
									// not cancel this one.
									Toast mtoast = Toast
											.makeText(
													mContext,
													R.string.viewer_warn_input_find_string,
													2000);
									mtoast.show();
								}

							}
						});
		// Constant.isExcelEditor decides whether the second button offers Replace or just Cancel.
		if (Constant.isExcelEditor) {
			builder.setNegativeButton(R.string.excel_replace,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mEtext
									.getWindowToken(), 0);
							// Only the typed text is passed on; the case checkbox state is not
							// carried over to the replace dialog.
							String FindString = mEtext.getText().toString();
							altdlg.dismiss();
							mreplacedlg.Showdlg(mContext.getResources()
									.getString(R.string.excel_replace),
									FindString);
						}
					});
		} else {
			builder.setNegativeButton(R.string.alert_dialog_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(mEtext
									.getWindowToken(), 0);
						}
					});
		}
		View layout = null;
		// Both layout variants must contain views with the ids CheckBoxfind and EditTextfind, or
		// the lookups below return null.
		if(Constant.appStyle == Constant.OMSStyle)
		{
			layout = View.inflate(mContext, R.layout.excel_find_replace_black, null);
		}
		else
		{
			layout = View.inflate(mContext, R.layout.excel_find_replace_white, null);
		}
		builder.setView(layout);

		bigLitter = (CheckBox) layout.findViewById(R.id.CheckBoxfind);
		mEtext = (EditText) layout.findViewById(R.id.EditTextfind);
		// A new replace dialog is built on each show, sharing the same FindOrReplaceInfo and
		// toolbar manager.
		mreplacedlg = new ReplaceContent(this.mFindOrReplace, mContext,
				mToolBars);
		mEtext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SEARCH_TEXT_COUNT)});
		mEtext.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The filter keeps the text at most 32 characters, so this fires on each change
				// while the field is full.
				if(s.length() >= SEARCH_TEXT_COUNT)
				{
					showMessage();
				}
			}
			
		});
		altdlg = builder.show();
	}

	private void showMessage() 
	{
		if(mtoast != null)
		{
			mtoast.cancel();
		}
		mtoast = Toast.makeText(mContext,
				R.string.viewer_find_string_is_full,
				2000);
		mtoast.show();
	}
}
