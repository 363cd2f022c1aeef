/*
 * Wraps a ProgressDialog shown while the activity reads or writes a file, titled for opening by
 * default. Cancelling it stops the reader or writer when a control thread was supplied. It also
 * closes the activity if setIsOpenfile(true) was called.
 */
package com.belralin.excel;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.belralin.R;

public class MyProgressBar {
	private ExcelEditActivity mContext = null;
	private ProgressDialog mypDialog = null;
    private ControlThread mControlThread = null;
    private boolean isOpenfile = false;
	
	public MyProgressBar(ExcelEditActivity m,ControlThread control)
	{
		mContext = m;
		mypDialog = new ProgressDialog(m);
		mypDialog.setTitle(m.getResources().getString(R.string.excel_openingfile));
		mypDialog.setMessage(m.getResources().getString(R.string.wait_dialog_message));
		mypDialog.setProgress(0);
		mypDialog.setIndeterminate(false);
		mypDialog.setCancelable(true);
		// Touches outside do not cancel, so cancelling comes from the back key or a cancel() call.
		mypDialog.setCanceledOnTouchOutside(false);
		mControlThread = control;
        mypDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(mControlThread != null)
				{
					mContext.stopReaderorWriter();
				}
				if(isOpenfile)
				{
					mContext.finish();
				}
			}
		});
	}
	
	public void showDlg()
	{
		mypDialog.show();
	}
	
	public void dismissDlg()
	{
		mypDialog.dismiss();
	}
	
	public void setProgress(int pro)
	{
		mypDialog.setProgress(pro);
	}
	
	public void setTitle(String title)
	{
		mypDialog.setTitle(title);
	}
	
	public void setIsOpenfile(boolean isopenfile)
	{
		isOpenfile = isopenfile;
	}
	
	public boolean isShowing()
	{
        return mypDialog.isShowing();
	}

}
