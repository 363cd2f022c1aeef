/*
 * Stand-in for the PayPal Mobile Payments Library (MPL) class
 * com.paypal.android.MEP.CheckoutButton, which no package registry serves:
 * a plain clickable "Pay with PayPal" label.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckoutButton extends LinearLayout {

	public CheckoutButton(Context context) {
		super(context);
		TextView label = new TextView(context);
		label.setText("Pay with PayPal");
		label.setDuplicateParentStateEnabled(true);
		addView(label);
		setClickable(true);
	}
}
