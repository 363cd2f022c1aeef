/*
 * Wraps an AlertDialog with one text field used either as a masked password entry or as a name
 * entry limited to BOOKMARK_NAME_COUNT characters. The caller registers the OK and Cancel
 * listeners before show(). show() rebuilds the dialog from the builder each time, so listeners
 * added later apply on the next show. showDialog() reopens the last built dialog without
 * rebuilding it. hide() empties the field before dismissing.
 */
package com.belralin.viewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.R;

public class InputDialog
{
	public EditText mBookmarkName = null;
	protected AlertDialog.Builder mrenameBar = null;
	private AlertDialog minputDlg = null;
	private View mrenameView;

	public boolean misResult = false;
	public boolean misLayout = false;
	public boolean misPdfEncrypt = false;
	private final int BOOKMARK_NAME_COUNT = 32;
	private int mTitle;
	Toast mtoast = null;
	Context mcontext = null;
	DialogInterface.OnClickListener okListener = null;
	DialogInterface.OnClickListener cancelListener = null;

	/**
	 * The password mode masks input but sets no length limit or watcher; only the name mode
	 * enforces the 32-character cap.
	 */
	public InputDialog(Context c, int title, boolean ispwd)
	{
		mTitle = title;
		mcontext = c;
		mrenameBar = new AlertDialog.Builder(c);
		mrenameBar.setCancelable(true);
		mrenameView = View.inflate(c, R.layout.viewer_rename_bar, null);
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
	}

	/**
	 * Cancels a toast still showing before making a new one, so repeated typing at the limit does
	 * not queue toasts.
	 */
	private void showMessage()
	{
		if(mtoast != null)
			mtoast.cancel();
		mtoast = Toast.makeText(mcontext, R.string.viewer_bookmark_name_is_full, 2000);
		mtoast.show();
	}

	public void setOnOkClickListener(DialogInterface.OnClickListener listener)
	{
		okListener = listener;
	}

	public void setOnCancelClickListener(DialogInterface.OnClickListener listener)
	{
		cancelListener = listener;
	}

	/**
	 * The inflated view is reused across rebuilds, so it is detached from the previous dialog's
	 * parent first; adding a view that already has a parent makes Android throw.
	 */
	public void setDialogView()
	{
		mrenameBar
				.setPositiveButton(R.string.alert_dialog_ok, okListener);
		mrenameBar.setNegativeButton(R.string.alert_dialog_cancel,
				cancelListener);
		if (mrenameView.getParent() instanceof ViewGroup)
			((ViewGroup) mrenameView.getParent()).removeView(mrenameView);
		minputDlg = mrenameBar.setIcon(R.drawable.icon_dialog_notice)
				.setTitle(mTitle).setView(mrenameView).create();
	}

	public void show()
	{
		setDialogView();
		minputDlg.show();
	}

	/**
	 * minputDlg stays null until setDialogView has run, so show() must be called at least once
	 * before this.
	 */
	public void showDialog()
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
