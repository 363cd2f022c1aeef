/*
 * Stand-in for the checkout screen of the PayPal Mobile Payments Library (MPL),
 * com.paypal.android.MEP.PayPalActivity, which no package registry serves. Like the library's
 * own, it must be declared in the manifest. It shows one "Pay" button, which takes no payment:
 * it reports the checkout as failed (or as succeeded after a test's PayPal.setPaid(true)) and
 * closes.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class PayPalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button pay = new Button(this);
		pay.setText("Pay");
		pay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PayPalResultDelegate delegate = PayPal.checkoutDelegate;
				PayPal.checkoutDelegate = null;
				if (delegate != null) {
					if (PayPal.isPaid()) {
						delegate.onPaymentSucceeded(null, "COMPLETED");
					} else {
						delegate.onPaymentFailed("FAILED", null, null, null, "no payment service");
					}
				}
				setResult(PayPal.isPaid() ? RESULT_OK : RESULT_CANCELED);
				finish();
			}
		});
		setContentView(pay);
	}
}
