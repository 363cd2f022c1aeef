package com.belralin.Alix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belralin.Constant;
import com.belralin.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Phone payment screen, started with the server's order reply in extra "Data". An order is a form
 * reply naming "outtradeno" and "price": it is paid through Alipay where the language is Chinese
 * (the same test ActivationActivity uses to ask for an Alipay order) and through PayPalActivity
 * elsewhere. A reply without an order (the server's refusal, or Constant.CONNECTION_FAIL) pays
 * nothing, and the screen says so.
 */
public class Alix extends Activity {

	Handler payHandler = new Handler() {
		public void handleMessage(Message msg) {
			boolean paid = ((String) msg.obj).contains("resultStatus={9000}");
			Toast.makeText(Alix.this, paid ? R.string.pay_success : R.string.pay_fail, Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String data = getIntent().getStringExtra("Data");
		Map<String, String> order = new HashMap<String, String>();
		for (String field : data.split("&")) {
			int eq = field.indexOf('=');
			if (eq > 0)
				order.put(field.substring(0, eq), Uri.decode(field.substring(eq + 1)));
		}
		if (!order.containsKey("outtradeno")) {
			Toast.makeText(this, Constant.CONNECTION_FAIL.equals(data) ? R.string.netfault : R.string.pay_fail,
					Toast.LENGTH_SHORT).show();
			finish();
		} else if (Locale.getDefault().getLanguage().equals("zh")) {
			new Thread() {
				public void run() {
					String result = new PayTask(Alix.this).pay(data, true);
					payHandler.obtainMessage(0, result).sendToTarget();
				}
			}.start();
		} else {
			Intent intent = new Intent(this, PayPalActivity.class);
			intent.putExtra("outtradeno", order.get("outtradeno"));
			intent.putExtra("price", order.get("price"));
			startActivity(intent);
			finish();
		}
	}
}
