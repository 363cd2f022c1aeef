/*
 * Shows a find-and-replace dialog and hands the entered strings to a shared FindOrReplaceInfo,
 * which runs the search. Showdlg builds the dialog, inflates a dark or light layout depending on
 * the app style, sets up the two text fields and then shows it. Its OK handler copies both
 * strings, the case checkbox and the replace mode into that info object and calls Find(false). A
 * successful find switches ManageToolBar to the find/replace toolbar with its replace button
 * enabled. Both text fields are capped at 32 characters and warn the user when they are full.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;

public class ReplaceContent {
	private AlertDialog.Builder builder = null;
	private CheckBox bigLitter = null;
	private EditText findtext = null;
	private EditText replacetext = null;
	/**
	 * Maximum length of both text fields; reaching it triggers the full-field toast from
	 * showMessage.
	 */
	private final int SEARCH_TEXT_COUNT = 32;
	/**
	 * Holds only the warning toast from showMessage, so that each new warning can cancel the
	 * previous one.
	 */
	Toast mtoast = null;
	private Context context;
	FindOrReplaceInfo mfindOrReplaceinfo;
	private ManageToolBar mToolBar;

	public ReplaceContent(FindOrReplaceInfo findorReplace, Context cntext,
			ManageToolBar toolbars) {
		mToolBar = toolbars;
		context = cntext;
		mfindOrReplaceinfo = findorReplace;
	}

	public FindOrReplaceInfo getReplaceinfo() {
		return mfindOrReplaceinfo;
	}

	public void Showdlg(String title, String findTextString) {
		this.builder = new AlertDialog.Builder(context).setTitle(title)
				.setPositiveButton(R.string.excel_replace,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Hides the keyboard before acting; the replace field's window
								// token is used for the whole dialog.
								InputMethodManager imm = (InputMethodManager) context
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										replacetext.getWindowToken(), 0);
								
								mfindOrReplaceinfo.mReplaceString = replacetext
										.getText().toString();
								mfindOrReplaceinfo.mFindString = findtext
										.getText().toString();
								mfindOrReplaceinfo.mtype = emFindReplace.emReplace;
								mfindOrReplaceinfo.migcase = bigLitter.isChecked();
								Log.i("find string", mfindOrReplaceinfo.mFindString);
							
								// An empty find string never reaches Find; the user is prompted to
								// enter one instead.
								if( mfindOrReplaceinfo.mFindString.length()>0 )
								{
									// On a hit, the find/replace toolbar is shown with replacing
									// enabled; on a miss only a not-found toast appears.
									if (mfindOrReplaceinfo.Find(false)) {
										mToolBar
												.showToolBar(ToolBarType.em_FindReplace_toolbar);
										mToolBar.setReplaceButtonEnable(true);
								    }else
								    {
								    	Toast mtoast = Toast.makeText(context,
												R.string.excel_dont_find_message,
												2000);
								    	mtoast.show();
								    }
								}else
								{
									Toast mtoast = Toast.makeText(context,
											R.string.viewer_warn_input_find_string,
											2000);
									mtoast.show();
								}
							}
							
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								InputMethodManager imm = (InputMethodManager) context
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										replacetext.getWindowToken(), 0);
							}
						});
		View v = null;
		if (Constant.appStyle == Constant.OMSStyle) {
			v = View.inflate(context, R.layout.excel_replace_black, null);
		} else {
			v = View.inflate(context, R.layout.excel_replace_white, null);
		}
		this.builder.setView(v);

		// The fields are looked up after the button listeners are created, but the listeners read
		// them only when a button is clicked, which happens after show.
		bigLitter = (CheckBox) v.findViewById(R.id.CheckBoxReplace);
		findtext = (EditText) v.findViewById(R.id.EditTextreplacefind);
		replacetext = (EditText) v.findViewById(R.id.EditTextReplace);

		findtext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				SEARCH_TEXT_COUNT) });
		findtext.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The length filter stops input at 32 characters, so this fires once the field
				// holds 32, for example when the 32nd character is typed or pasted.
				if (s.length() >= SEARCH_TEXT_COUNT)
					showMessage();
			}

		});

		replacetext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				SEARCH_TEXT_COUNT) });

		replacetext.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() >= SEARCH_TEXT_COUNT)
					showMessage();
			}

		});
		// A non-empty findTextString prefills the find field; null or empty leaves it blank.
		if (findTextString != null && findTextString.length() > 0) {
			findtext.setText(findTextString);
		}
		this.builder.show();
	}

	/**
	 * Cancels any warning that is still visible first, so repeated edits at the limit don't queue
	 * several toasts.
	 */
	private void showMessage() {
		if (mtoast != null)
			mtoast.cancel();
		mtoast = Toast.makeText(context, R.string.viewer_find_string_is_full,
				2000);
		mtoast.show();
	}
}
