/*
 * Offers a dialog of operator buttons that insert formula symbols into a bound EditText at its
 * cursor. Showdlg inflates the excel_operator layout, shows it and wires each of its sixteen
 * buttons to insertOperatorIntoEditText with a fixed string. Each insertion also dismisses the
 * dialog, so one symbol is added per opening. The EditText comes from the constructor and is the
 * only target.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belralin.R;

public class OPeratorDlg {
	/**
	 * Both fields are rebuilt on every Showdlg call, so altdlg refers to the dialog from the
	 * latest call, the one that insertions dismiss.
	 */
	private AlertDialog.Builder builder = null;
	private AlertDialog altdlg = null;
	private EditText meditcell = null;

	public OPeratorDlg(EditText edtext) {
		meditcell = edtext;
	}

	public void Showdlg(Context context, String title) {
		builder = new AlertDialog.Builder(context);
		View v = View.inflate(context, R.layout.excel_operator, null);
		builder.setView(v);
		// builder.show() creates and shows the dialog in one step. The button lookups after it
		// search the inflated view v, which the dialog now hosts.
		altdlg = builder.show();

		Button ButtonPlus = (Button) v.findViewById(R.id.ButtonPlus);
		Button ButtonMinus = (Button) v.findViewById(R.id.ButtonMinus);
		Button ButtonMult = (Button) v.findViewById(R.id.ButtonMult);
		Button ButtonDivide = (Button) v.findViewById(R.id.ButtonDivide);
		Button ButtonEq = (Button) v.findViewById(R.id.ButtonEq);
		Button ButtonLt = (Button) v.findViewById(R.id.ButtonLt);
		Button ButtonBt = (Button) v.findViewById(R.id.ButtonBt);
		Button ButtonQMark = (Button) v.findViewById(R.id.ButtonQMark);
		Button ButtonBg = (Button) v.findViewById(R.id.ButtonBg);
		Button ButtonLq = (Button) v.findViewById(R.id.ButtonLq);
		Button ButtonBq = (Button) v.findViewById(R.id.ButtonBq);
		Button ButtonBl = (Button) v.findViewById(R.id.ButtonBl);
		Button ButtonAnd = (Button) v.findViewById(R.id.ButtonAnd);
		Button ButtonPer = (Button) v.findViewById(R.id.ButtonPer);
		Button ButtonMi = (Button) v.findViewById(R.id.ButtonMi);
		Button ButtonNo = (Button) v.findViewById(R.id.ButtonNo);

		ButtonPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("+");
			}
		});
		ButtonMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("-");
			}
		});
		ButtonMult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("*");
			}
		});
		ButtonDivide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("/");
			}
		});
		ButtonEq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("=");
			}
		});
		ButtonLt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("<");
			}
		});
		ButtonBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText(">");
			}
		});
		ButtonQMark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("\"");
			}
		});
		ButtonBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Parentheses go in as a pair, and the cursor then moves to the end of the text
				// rather than between them.
				insertOperatorIntoEditText("()");
			}
		});
		ButtonLq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("<=");
			}
		});
		ButtonBq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText(">=");
			}
		});
		ButtonBl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("<>");
			}
		});
		ButtonAnd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("&");
			}
		});
		ButtonPer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("%");
			}
		});
		ButtonMi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText("^");
			}
		});
		ButtonNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				insertOperatorIntoEditText(":");
			}
		});
	}

	/**
	 * Splits the text at the selection start and places oper between the halves, e.g. "A1B2" with
	 * the cursor at 2 and "+" becomes "A1+B2". Any selected text is kept after the insert, not
	 * replaced.
	 */
	private void insertOperatorIntoEditText(String oper) {
		String src = meditcell.getText().toString();
		int begin = meditcell.getSelectionStart();
		String before = src.substring(0, begin);
		String after = src.substring(begin, src.length());
		before += oper;
		before += after;
		meditcell.setText(before);
		// The cursor goes after all of the text, not after the inserted operator; in the example
		// above it lands at 5.
		meditcell.setSelection(before.length());
		// altdlg is set only by Showdlg, which is also where these listeners are attached, so it
		// is never null by the time this runs.
		altdlg.dismiss();
	}
}
