/*
 * Shows a dialog for choosing the kind of new document and passes the chosen list index to the
 * owning WordEditor when OK is pressed.
 */
package com.belralin.word;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.belralin.R;

public class NewTemplate {
	private AlertDialog.Builder builder = null;
	private int mWhichButton = 0;
	private boolean mstartup = false;
	private Context mcontext;
	private WordEditor mwe;
	public NewTemplate(Context ct){
		mcontext = ct;
		// The context must be a WordEditor; any other Context makes this cast throw
		// ClassCastException.
		mwe = (WordEditor) ct;
	}
	
	public void showNewTemplateDlg(boolean startup){
		mstartup = startup;
		CharSequence[] sq = mcontext.getResources().getTextArray(R.array.newtemplate);
		builder = new AlertDialog.Builder(mcontext).setTitle(R.string.wordeditor_choose_new_filetype).setPositiveButton(
				R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) 
					{
						mwe.setNewTemplate(mWhichButton);
					}

				}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int whichButton) {
			}
		})
		    .setOnKeyListener(new DialogInterface.OnKeyListener(){

			// Returning false leaves every key, the back key included, to the dialog's default
			// handling.
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
				return false;
			}

		    	
		    });
		// Item 0 starts checked, and each tap stores its index in mWhichButton, which the OK
		// handler reads.
		builder.setSingleChoiceItems(sq, 0, new DialogInterface.OnClickListener() {


			public void onClick(DialogInterface dialog, int whichButton) {
				mWhichButton = whichButton;
			}

		});
		builder.show();
	}

}
