/*
 * Builds a dialog once, in the constructor, from a layout holding its own text field and OK/Cancel
 * buttons, with back-key and outside-touch cancel turned off. Click listeners go straight onto
 * those buttons rather than onto dialog buttons, so a click does not close the dialog; the handler
 * must call hide(). Password mode masks input, while name mode caps it at 32 characters and warns
 * by toast at the cap.
 */
package com.belralin.viewer;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.R;

public class InputDialogTemp
{
	protected Button mok = null;
	protected Button mcancel = null;
	protected EditText mBookmarkName = null;
	protected AlertDialog.Builder mrenameBar = null;
	private AlertDialog minputDlg = null;
	private View mrenameView;

	public boolean misResult = false;
	public boolean misLayout = false;
	public boolean misPdfEncrypt = false;
	private final int BOOKMARK_NAME_COUNT = 32;
	Toast mtoast = null;
	Context mcontext = null;

	public InputDialogTemp(Context c, int title, boolean ispwd)
	{
		mcontext = c;
		mrenameBar = new AlertDialog.Builder(c);
		mrenameBar.setCancelable(false);
		mrenameView = View.inflate(c, R.layout.viewer_rename_bar_temp, null);
		mok = (Button) mrenameView.findViewById(R.id.rename_bok);
		mcancel = (Button) mrenameView.findViewById(R.id.rename_bcancel);
		mBookmarkName = (EditText) mrenameView.findViewById(R.id.rename_content);

		if (ispwd)
			mBookmarkName.setTransformationMethod(PasswordTransformationMethod.getInstance());
		else
		{
			mBookmarkName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(BOOKMARK_NAME_COUNT) });
			mBookmarkName.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void afterTextChanged(Editable s) { }
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
					if ( s.length() >= BOOKMARK_NAME_COUNT )
						showMessage();
				}
			});
		}
		minputDlg = mrenameBar.setTitle(title).setView(mrenameView).create();
	}

	private void showMessage()
	{
		if(mtoast != null)
			mtoast.cancel();
		mtoast = Toast.makeText(mcontext, R.string.viewer_bookmark_name_is_full, 2000);
		mtoast.show();
	}

	/**
	 * The button lookup may give null when the layout lacks the id, in which case the listener is
	 * silently not set.
	 */
	public void setOnOkClickListener(View.OnClickListener listener)
	{
		if (mok != null)
			mok.setOnClickListener(listener);
	}

	public void setOnCancelClickListener(View.OnClickListener listener)
	{
		if (mcancel != null)
			mcancel.setOnClickListener(listener);
	}

	public void show()
	{
		minputDlg.show();
	}

	public void hide()
	{
		clear();
		minputDlg.dismiss();
	}

	public void SetInputText(String str)
	{
		mBookmarkName.setText(str);
		mBookmarkName.selectAll();
	}

	public String GetInputText()
	{
		return mBookmarkName.getText().toString();
	}

	public void clear()
	{
		if (mBookmarkName != null)
			mBookmarkName.setText("");
	}
}
