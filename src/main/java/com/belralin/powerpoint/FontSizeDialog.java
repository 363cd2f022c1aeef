/*
 * Shows a dialog with a text field for a font size and hands the entry to the FontDialogListener.
 * OK passes the text to onOkClick. If the text is accepted the dialog closes; otherwise
 * showFontSizeDialog runs again with flag 1 and builds a new dialog carrying the input-error
 * message. Cancel notifies the listener and dismisses.
 */
package com.belralin.powerpoint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.belralin.R;

public class FontSizeDialog 
{
    private Context mcontext = null;
    private FontDialogListener mFDL;
    private AlertDialog.Builder builder = null;
    private AlertDialog altdlg = null;
    private View view = null;
    private EditText nameEditText;

    public FontSizeDialog(Context context,FontDialogListener fdl)
    {
    	super();
    	mcontext = context;
    	mFDL = fdl;
    }

    // mflag 0 shows the range warning, otherwise the input error message
    public void showFontSizeDialog(int mflag)
    {
      
        // The builder and view are rebuilt on each call, so text typed into an earlier dialog is
        // not carried over to a retry.
        builder = new AlertDialog.Builder(mcontext);
        view = View.inflate(mcontext, R.layout.fonsizelayout, null);
        builder.setTitle(R.string.wordeditor_fontsizemsg);

        if(mflag == 0)
        	builder.setMessage(R.string.fontSizeWarning);
        else 
        	builder.setMessage(R.string.fontSizeInputError);
        
        builder.setView(view);
        nameEditText = (EditText) view.findViewById(R.id.fontsizeEditText);
        builder.setPositiveButton(R.string.wordeditor_ok,  new DialogInterface.OnClickListener()
        {
        	@Override
        	public void onClick(DialogInterface dialog, int which) 
        	{
        		// altdlg is read at click time, so it refers to the dialog most recently shown by
        		// this object.
        		if(mFDL.onOkClick(nameEditText.getText().toString()))
        		{
        			altdlg.dismiss();
        		}
        		else
        		{
        			showFontSizeDialog(1);
        		}
         }
        });
        
        builder.setNegativeButton(R.string.wordeditor_cancel,  new DialogInterface.OnClickListener()
        {
        	@Override
        	public void onClick(DialogInterface dialog, int which) 
        	{		
        		mFDL.onCancelClick();
        		altdlg.dismiss();
        	}
        });

        // show() both displays the dialog and returns it; the listeners above depend on this
        // assignment.
        altdlg = builder.show();
    }
}
