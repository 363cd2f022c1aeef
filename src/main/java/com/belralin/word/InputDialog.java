/*
 * A titled AlertDialog whose body is the rename-bar layout: one text field with its own OK and
 * Cancel buttons. These are layout buttons, not dialog buttons, so callers attach behaviour
 * through the two setters and must call hide() themselves. When selfPassword is true, the field
 * masks the characters typed. The field's text is read and written through SetInputText and
 * GetInputText.
 */
package com.belralin.word;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belralin.R;

public class InputDialog {

	protected Button mok = null;
	protected Button mcancel = null;
	protected EditText mBookmarkName = null;

	protected AlertDialog.Builder mrenameBar = null;
	private AlertDialog minputDlg = null;
    public boolean misResult= false; 	
    public boolean misLayout= false;
    public boolean misPdfEncrypt = false; 
    private View mrenameView;
    public InputDialog(Context c, int title, boolean selfPassword) {
		mrenameBar = new AlertDialog.Builder(c);
		
		mrenameView = View.inflate(c, R.layout.wordeditor_rename_bar, null);

		mok = (Button) mrenameView.findViewById(R.id.rename_bok);
		mcancel = (Button) mrenameView.findViewById(R.id.rename_bcancel);

		mBookmarkName = (EditText) mrenameView
				.findViewById(R.id.rename_content);
		if(selfPassword){
			// Shows typed characters as dots but leaves the stored text as typed.
			mBookmarkName.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		
		// title is a string resource id, not literal text.
		minputDlg = mrenameBar
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(title)
				.setView(mrenameView).create();
	}

	public void setOnOkClickListener(View.OnClickListener listener) {
		// The null checks cover a layout that lacks these button ids.
		if (mok != null)
			mok.setOnClickListener(listener);
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		if (mcancel != null)
			mcancel.setOnClickListener(listener);
	}

	public void show() {
		minputDlg.show();
	}

	public void hide() {
		minputDlg.dismiss();
	}

	public void SetInputText(String text) {
		mBookmarkName.setText(text);
	}

	public String GetInputText() {
		// Returns an empty string when nothing has been typed.
		return mBookmarkName.getText().toString();
	}
}
