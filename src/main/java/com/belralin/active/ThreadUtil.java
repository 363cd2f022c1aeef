package com.belralin.active;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belralin.R;

import java.util.Map;

/**
 * Sends a registration or activation request on a worker thread while a wait dialog is shown.
 * The reply reaches the handler as message 1 with the String "returnMsg": the server's text, or
 * Constant.CONNECTION_FAIL.
 */
public class ThreadUtil {
	private Handler mHandler;

	public ThreadUtil(Handler handler) {
		mHandler = handler;
	}

	/** Registers the e-mail address given in values. */
	public void doSendEmail(Context context, String netType, String url, Map<String, ?> values) {
		request(context, netType, url, values);
	}

	/** Asks the server whether this device is activated. */
	public void doActivityProsess(Context context, String netType, String url, Map<String, ?> values) {
		request(context, netType, url, values);
	}

	private void request(Context context, final String netType, final String url, final Map<String, ?> values) {
		final ProgressDialog dialog = ProgressDialog.show(context, null,
				context.getString(R.string.wait_dialog_message), true, false);
		new Thread() {
			@Override
			public void run() {
				String reply = WebServiceUtils.postForm(netType, url, values);
				dialog.dismiss();
				Bundle data = new Bundle();
				data.putString("returnMsg", reply);
				Message msg = mHandler.obtainMessage(1);
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
		}.start();
	}
}
