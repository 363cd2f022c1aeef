/*
 * Builds the modal dialogs an Excel-editing activity uses to switch, delete, insert and rename
 * sheets in a workSheets collection. Each dialog is a fresh AlertDialog kept in builder and
 * altdlg. The list dialogs preselect the current sheet position and record the picked row in
 * mWhichButton, which the later confirmation or rename step reads back. The insert and rename
 * dialogs share one text-field layout held in view. They reopen themselves with an error message
 * when the typed name is empty or rejected, so validation repeats until a valid name is entered or
 * the user cancels.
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
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;

public class chooseSheetsdlg {
	private workSheets msheets = null;
	private ExcelEditActivity mcontext = null;
	private AlertDialog.Builder builder= null;
	private AlertDialog altdlg = null;
	/**
	 * Row chosen in the most recent list dialog. It starts at the current sheet position and is
	 * read by the delete confirmation and by renamedlg's OK handler.
	 */
	private int mWhichButton = 0;
	/**
	 * Layout inflated by the latest insert or rename dialog. The OK and Cancel handlers look up
	 * the name field through this field at click time, so each of those calls reassigns it before
	 * showing its dialog.
	 */
	private View view = null;

	public chooseSheetsdlg(Context ct, workSheets sheets) {
		msheets = sheets;
		// The cast means any Context other than an ExcelEditActivity throws ClassCastException
		// here.
		mcontext = (ExcelEditActivity) ct;

	}


	/**
	 * Tapping a row switches to that sheet at once and closes the list, so the dialog needs no OK
	 * button.
	 */
	public void chockSheetDlg() {

		CharSequence[] sq;
		// Names are read live from each sheetView only when both editor flags are set. Otherwise
		// the activity's mSheetNames array supplies them, so its order must match the workSheets
		// positions.
		if(Constant.isWordEditor && Constant.isExcelEditor){
			int size = msheets.getWorkSheetsNum();
			sq = new CharSequence[size];
			for (int i = 0; i < size; i++) {
				sheetView vws = msheets.getindexsheetview(i);
				sq[i] = vws.getSheetName();
			}
		}else{
			sq = ((ExcelEditActivity)mcontext).mSheetNames;
		}

		int nowpos = msheets.getCurrentPostion();
		mWhichButton = nowpos;
		builder = new AlertDialog.Builder(mcontext).setTitle(R.string.ChooseSheetTitle).setNegativeButton(
				R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}

				});
		builder.setSingleChoiceItems(sq, nowpos, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

				mWhichButton = whichButton;

				msheets.setCurrentSheetView(mWhichButton);

				// builder.show() below assigns altdlg before any tap can arrive, so here it refers
				// to this dialog.
				altdlg.dismiss();
			}
		});

		altdlg = builder.show();
	}

	/**
	 * Selecting a row only records it. Deletion happens in the nested confirmation's OK handler,
	 * which reads mWhichButton when it fires.
	 */
	public void deleteSheetDlg()
	{
		int size = msheets.getWorkSheetsNum();
		CharSequence[] sq = new CharSequence[size];
		for (int i = 0; i < size; i++) {
			sheetView vws = msheets.getindexsheetview(i);
			sq[i] = vws.getSheetName();
		}
		int nowpos = msheets.getCurrentPostion();
		mWhichButton = nowpos;
		builder = new AlertDialog.Builder(mcontext).setTitle(R.string.DeleteSheetTitle).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton)
			{
				new AlertDialog.Builder(mcontext).setTitle(R.string.DeleteSheetTitle).setMessage(R.string.DeleteSheetWarning).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{

						// A false result is reported with a dialog that offers only Cancel;
						// nothing else changes.
						if (!msheets.deleteCurrentSheetView(mWhichButton))
						{
							new AlertDialog.Builder(mcontext).setTitle(R.string.DeleteSheetTitle).setMessage(R.string.DeleteSheetWarningTitle).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{

								}
							}).show();
						}

					}
				}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{

					}
				}).show();

			}
		}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{

			}
		});
		builder.setSingleChoiceItems(sq, nowpos, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {

				mWhichButton = whichButton;

			}
		});

		altdlg = builder.show();

	}


	/**
	 * Prefills the field with getOnlySheetName when oldname is null, otherwise with oldname. With
	 * errflag set, an empty oldname shows the empty-name message and any other value shows the
	 * input error. For example, a rejected duplicate name reopens the dialog with that name and
	 * InsertSheetInputError.
	 */
	public void insertSheetDlg(boolean errflag,String oldname){
		builder = new AlertDialog.Builder(mcontext).setTitle(R.string.excel_menu_insertsheet).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton)
			{
				EditText sheetname = (EditText) view.findViewById(R.id.EditTextPos);
				InputMethodManager imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hiding the keyboard first keeps it from staying up over a reopened dialog.
				imm.hideSoftInputFromWindow(sheetname.getWindowToken(), 0);
				if(sheetname.getText().toString().length() == 0) {
					insertSheetDlg(true,"");

				}else {
					// Only a name accepted by isOnlySheetName creates a sheet, which is added and
					// then made current. Any other name reopens this dialog with the typed text
					// kept.
					if(msheets.isOnlySheetName(sheetname.getText().toString()) == true){
						sheetView vm = new sheetView(mcontext,msheets);
						vm.setSheetName(sheetname
								.getText().toString());
						msheets.addSheet(vm,true);
						msheets.setCurrentSheetView(vm);
					}else {
						insertSheetDlg(true,sheetname.getText()
								.toString());
					}

				}
			}
		}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				EditText sheetname = (EditText) view.findViewById(R.id.EditTextPos);
				InputMethodManager imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(sheetname.getWindowToken(), 0);
			}
		});
		view = View.inflate(mcontext, R.layout.excel_gotocell, null);
		builder.setView(view);
		EditText sheetname = (EditText) view.findViewById(R.id.EditTextPos);
		// Input is capped at 32 characters. The watcher shows a toast once the text reaches that
		// length, so further typing gives feedback instead of silently dropping characters.
		sheetname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
		sheetname.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable src) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence ab, int start, int before,
									  int count) {
				if (ab.length() >= 32) {

					showMessage();

				}
			}
		});
		if (errflag) {
			if(oldname != null && oldname.length() == 0){

				builder.setMessage(R.string.InsertSheetEmptyNameError);
			}else {

				builder.setMessage(R.string.InsertSheetInputError);
			}
		}

		if (oldname == null)
			sheetname.setText(msheets.getOnlySheetName());
		else
			sheetname.setText(oldname);
		sheetname.selectAll();
		altdlg = builder.show();
	}
	private void showMessage() {
		Toast toast = Toast.makeText(mcontext,
				R.string.viewer_bookmark_name_is_full, 2000);
		toast.show();
	}

	/**
	 * Tapping a row closes the list and opens renamedlg prefilled with that sheet's current name
	 * and no error message.
	 */
	public void renameSheetDlg(){
		int size = msheets.getWorkSheetsNum();
		CharSequence[] sq = new CharSequence[size];
		for(int i = 0;i<size;i++){
			sheetView vws = msheets.getindexsheetview(i);
			sq[i] = vws.getSheetName();
		}
		int nowpos = msheets.getCurrentPostion();
		mWhichButton = nowpos;
		builder = new AlertDialog.Builder(mcontext).setTitle(R.string.excel_menu_renamesheet).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton)
			{

			}
		});
		builder.setSingleChoiceItems(sq, nowpos, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
				altdlg.cancel();
				mWhichButton = whichButton;
				renamedlg(msheets.getindexsheetview(mWhichButton).getSheetName(),0);


			}
		});
		altdlg = builder.show();

	}

	/**
	 * index picks the message: 1 for an empty name, 2 for a rejected name, and any other value,
	 * such as 0, for none. mWhichButton is left unchanged, so a reopen after an error still
	 * targets the same sheet.
	 */
	public void renamedlg(String olename,int index){
		builder = new AlertDialog.Builder(mcontext).setTitle(R.string.excel_menu_renamesheet).setPositiveButton(R.string.alert_dialog_ok,new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton)
			{
				EditText sheetname = (EditText) view.findViewById(R.id.EditTextPos);
				InputMethodManager imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(sheetname.getWindowToken(), 0);
				if(sheetname.getText().toString().length() == 0){
					renamedlg("",1);


				}else{
					// On success the sheetView is renamed in place and a confirmation dialog
					// follows. A rejected name reopens this dialog with the typed text and index
					// 2.
					if(msheets.isOnlySheetName(sheetname.getText().toString()) == true){
						sheetView vm = msheets.getindexsheetview(mWhichButton);
						vm.setSheetName(sheetname.getText().toString());

							renamedlgok();

					}else{
						renamedlg(sheetname.getText().toString(),2);
					}

				}
			}
		}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				EditText sheetname = (EditText) view.findViewById(R.id.EditTextPos);
				InputMethodManager imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(sheetname.getWindowToken(), 0);
			}
		});
		view = View.inflate(mcontext, R.layout.excel_gotocell, null);
		builder.setView(view);
		int SHEET_NAME_COUNT = 32;
		EditText sheetname = (EditText) view.findViewById(R.id.EditTextPos);
		sheetname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(SHEET_NAME_COUNT)});
		sheetname.setText(olename);
		sheetname.selectAll();
		switch (index)
		{
			case 1:
				builder.setMessage(R.string.excel_sheetname_null);
				break;
			case 2:
				builder.setMessage(R.string.excel_sheetname_repeat);
				break;
		}
		altdlg = builder.show();
	}

	/**
	 * Informational only; its OK button just closes the dialog.
	 */
	public void renamedlgok(){
		builder = new AlertDialog.Builder(mcontext).setTitle(R.string.excel_sheetname_rename).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int whichButton)
			{

			}
		});
		builder.setMessage(R.string.excel_sheetname_success);
		altdlg = builder.show();
	}
}
