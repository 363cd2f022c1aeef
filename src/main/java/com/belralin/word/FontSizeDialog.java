/*
 * Shows an AlertDialog that asks for a font size and passes the typed text to a
 * FontDialogListener. When the listener rejects the text, a new dialog with the input-error
 * message is built, repeating until valid input or cancel.
 */
package com.belralin.word;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.belralin.R;

class FontSizeDialog
{

	private EditText nameEditText;
	private Context mcontext = null;
	private AlertDialog.Builder builder = null;
	private AlertDialog altdlg = null;
	private View view = null;
	private FontDialogListener mFDL = null;

	public FontSizeDialog(Context context, FontDialogListener fdl)
	{
		mcontext = context;
		mFDL = fdl;
	}

	/**
	 * An id of 0 shows the warning message and any other id shows the input-error message. Each
	 * call builds a fresh dialog and view, replacing altdlg and nameEditText.
	 */
	public void showFontSizeDialog(int id)
	{
		builder = new AlertDialog.Builder(mcontext);
		view = View.inflate(mcontext, R.layout.fonsizelayout, null);
		builder.setTitle(R.string.wordeditor_fontsizemsg);
		if (id == 0)
			builder.setMessage(R.string.fontSizeWarning);
		else
			builder.setMessage(R.string.fontSizeInputError);
		builder.setView(view);
		nameEditText = (EditText) view.findViewById(R.id.fontsizeEditText);
		builder.setPositiveButton(R.string.wordeditor_ok, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Example: typing 100 makes onOkClick return false, so a new dialog is built with
				// id 1.
				boolean result = mFDL.onOkClick(nameEditText.getText()
						.toString());
				if (result)
					altdlg.dismiss();
				else
					showFontSizeDialog(1);

			}
		});
		builder.setNegativeButton(R.string.wordeditor_cancel, new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				mFDL.onCancelClick();
				altdlg.dismiss();
			}
		});
		altdlg = builder.show();

	}

}
