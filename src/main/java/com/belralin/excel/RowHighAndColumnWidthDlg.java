/*
 * Asks for a single whole number between 0 and a maximum and reports it through
 * OnValueChangedListener. Showdlg builds the prompt using the title set earlier by setTitle. When
 * the text is invalid or above the maximum, the OK handler calls Showdlg again in error mode with
 * the rejected text preselected, so the user is asked again until the value is accepted or
 * cancelled.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.belralin.R;

public class RowHighAndColumnWidthDlg {
	private AlertDialog.Builder builder = null;
	private EditText Etext = null;
	
	public  interface OnValueChangedListener {
		void ValueChanged(int value);
	}
	
	private OnValueChangedListener mlister = null;

	private int mtitleid = 0;
	private int max;
	private Context mContext;

	public RowHighAndColumnWidthDlg(Context ct, OnValueChangedListener l, int maxvalue) {
		mContext = ct;
		mlister = l;
		max=maxvalue;
		
	}

	/**
	 * Must be called before Showdlg, because the title id is read when the dialog is built.
	 */
	public void setTitle(int Rid) {
		mtitleid = Rid;
	}

	public void Showdlg(boolean errflag, String old) {
		final int SEARCH_TEXT_COUNT = 3;
		this.builder = new AlertDialog.Builder(mContext).setTitle(mtitleid)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								String posString = Etext.getText().toString();
								// Empty input closes the dialog without calling the listener.
								if (posString.length() > 0){
									if (posString.length() < 5 && NumberToABC.isDouble(posString)) {
								    	Integer inter = new Integer(posString);
								    	// For example, with max 409, entering 500 reopens the
								    	// dialog in error mode, while 200 goes to the listener.
								    	if (inter <= max){
								    		mlister.ValueChanged(inter);
								    	}else{
								    		Showdlg(true, posString);
								    	}
								    } else {
										Showdlg(true, posString);
								    }
								} 
							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								;
							}
						});

		View v = View.inflate(mContext, R.layout.excel_gotocell, null);
		this.builder.setView(v);

		Etext = (EditText) v.findViewById(R.id.EditTextPos);
		// Input is limited to three digits, so values above 999 cannot be typed.
		Etext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				SEARCH_TEXT_COUNT) });
		DigitsKeyListener numericOnlyListener = new DigitsKeyListener();
		Etext.setKeyListener(numericOnlyListener);
		String str;
		// Error mode puts an input-error text before the range message, which ends like "0~409."
		// for max 409, and restores the rejected text.
		if (errflag) {

			str = mContext.getResources().getString(R.string.InputError); 

			str += mContext.getResources().getString(R.string.excel_between);
			str += " 0~";
			str += String.valueOf(max)+".";
			Etext.setText(old);
			Etext.selectAll();
		} else {
			str = mContext.getResources().getString(R.string.excel_between);
			str += " 0~";
			str += String.valueOf(max).toString()+".";
		}
		this.builder.setMessage(str);
		this.builder.show();

	}
}
