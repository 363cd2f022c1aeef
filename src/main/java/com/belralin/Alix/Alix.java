package com.belralin.Alix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;

/**
 * Alipay payment screen, started with the server's order reply in extra "Data". No Alipay
 * service is built into this app, so no payment can be made: it tells the user that nothing
 * was paid (or that the order could not be fetched) and closes.
 */
public class Alix extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String data = getIntent().getStringExtra("Data");
		if (Constant.CONNECTION_FAIL.equals(data)) {
			Toast.makeText(this, R.string.netfault, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.pay_fail, Toast.LENGTH_SHORT).show();
		}
		finish();
	}
}
