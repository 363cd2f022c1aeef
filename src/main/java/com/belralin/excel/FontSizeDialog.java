/*
 * Shows a font size input dialog. id 0 shows a warning message; any other id shows the input error
 * message. OK passes the text to FontDialogListener.onOkClick. When the listener rejects it, the
 * dialog is rebuilt with id 1 and the typed text, so the user sees the error and keeps the input.
 * Cancel notifies the listener and dismisses.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.R;

class FontSizeDialog {
	private Context mcontext = null;
	private AlertDialog.Builder builder = null;
	private AlertDialog altdlg = null;
	private View view = null;
	private EditText nameEditText;
	private Toast mtoast = null;
	private FontDialogListener mFDL;

	public FontSizeDialog(Context context, FontDialogListener fdl) {
		mcontext = context;
		mFDL = fdl;
	}

	public  void showFontSizeDialog(int id, String oldfontSize) 
	{
		builder = new AlertDialog.Builder(mcontext);
		view = View.inflate(mcontext, R.layout.fonsizelayout, null);
		builder.setTitle(R.string.wordeditor_fontsizemsg);
		if(id==0)
			builder.setMessage(R.string.fontSizeWarning);
		else
			builder.setMessage(R.string.fontSizeInputError );
		builder.setView(view);
		nameEditText = (EditText) view.findViewById(R.id.fontsizeEditText);
		builder.setPositiveButton(R.string.wordeditor_ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) 
					{	
						// A retry builds a new builder and view, overwriting these fields, so
						// altdlg always refers to the newest dialog.
						if(mFDL.onOkClick(nameEditText.getText().toString()))
							altdlg.dismiss();
						else
							showFontSizeDialog(1,nameEditText.getText().toString());
					}
				});
		builder.setNegativeButton(R.string.wordeditor_cancel,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						mFDL.onCancelClick();
						altdlg .dismiss();
					}
				});
		// Pre-fills the previous text and selects it, so typing replaces it.
		if(oldfontSize !=null)
			this.nameEditText.setText(oldfontSize);
		this.nameEditText.selectAll();
		altdlg = builder.show();
	}
}
