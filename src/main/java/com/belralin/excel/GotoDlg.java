/*
 * Asks for a cell address and moves the sheet view to that cell. Showdlg builds and shows a fresh
 * dialog on each call. Its OK handler parses the text with NumberToABC.ExcelAbcStringToIndex and
 * passes the resulting point to EditExcel.GetoCell. If parsing fails, it calls Showdlg again with
 * the error flag and the rejected text so the user can correct it.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.R;

public class GotoDlg { 

	private Context mContext;
    private AlertDialog.Builder builder = null;
    private View v = null;
    private sheetView mvm;
    
    public GotoDlg(Context ct,sheetView vm){
    	mContext = ct;
    	mvm = vm;
    }

	/**
	 * errflag adds the input-error message; old, when non-null, fills the field and selects it so
	 * that typing replaces it.
	 */
	public void Showdlg(boolean errflag,String old){
		
		builder = new AlertDialog.Builder(mContext)
				.setTitle(R.string.excel_goto)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int whichButton) {
					        	// Reads v at click time; v is set below, before the dialog is
					        	// shown, and a later Showdlg call replaces it together with the
					        	// dialog.
					        	EditText Etext1 = (EditText) v.findViewById(R.id.EditTextPos);
					        	String posString = Etext1.getText().toString();
					        	if (posString.length() > 0){
					        		Point xy = new Point();
					        		if (NumberToABC.ExcelAbcStringToIndex(posString, xy))
					        		{
					        			//do getoCell
					        			EditExcel  editexcel = new EditExcel();
					        			editexcel.GetoCell(mvm,xy);
					        		}	
					        		else
					        			Showdlg(true,posString);
					        	}
					        	else{
					        		// Empty input shows a toast and reopens the dialog with the
					        		// error flag set.
					        		showMessageNotEmpty();
					        		builder.setMessage(R.string.excel_gotopostion);
					        		Showdlg(true, posString);
					        	}
					        }

					    }).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int whichButton) {

					        }

					    });

					v = View.inflate(mContext, R.layout.excel_gotocell, null);
					builder.setView(v);

					EditText Etext = (EditText)v.findViewById(R.id.EditTextPos);
					InputFilter[] filters = new InputFilter[1];
					// Caps input at seven characters; the watcher below shows a toast once the
					// text reaches that cap, so the user learns why further typing is ignored.
					filters[0] = new InputFilter.LengthFilter(7);
					Etext.setFilters(filters);  
					Etext.addTextChangedListener(new TextWatcher()
					{
						@Override
						public void afterTextChanged(Editable s) 
						{   
						}       
						@Override
						public  void beforeTextChanged(CharSequence s, int start,int count, int after) 
						{   
						}       
						@Override
						public  void onTextChanged(CharSequence s, int start,int before, int count) 
						{   
							if (s.length() >= 7)
							showMessage();
						}       
					}
					);
					if (old != null){
						Etext.setText(old);
						Etext.selectAll();
					}
					if(errflag)
						builder.setMessage(R.string.GotoCellInputError);
					builder.show();
	}
	
	
	public void showMessageNotEmpty()
	{
		Toast toast = Toast.makeText(mContext, 
                R.string.excel_input_not_empty, 
                2000);
		toast.show();
	}
	public void showMessage()
	{
		Toast toast = Toast.makeText(mContext, 
                R.string.excel_input_over_count, 
                2000);
		toast.show();
	}
	

}
