/*
 * Stand-in for the PayPal Mobile Payments Library (MPL) class com.paypal.android.MEP.PayPal,
 * which no package registry serves. Only the members the app calls are here. No payment can
 * be made through it: checkout always ends unpaid (onPaymentFailed), unless a test has called
 * setPaid(true).
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {
	private static PayPal instance = null;
	private static boolean paid = false;
	static PayPalResultDelegate checkoutDelegate = null;

	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appID, int server) {
		instance = new PayPal();
		return instance;
	}

	/** Test hook: whether the next checkouts succeed. Nothing in the app calls it. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	static boolean isPaid() {
		return paid;
	}

	public void setLanguage(String language) {
	}

	public void setFeesPayer(int feesPayer) {
	}

	public void setShippingEnabled(boolean enabled) {
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
	}

	public boolean isLibraryInitialized() {
		return true;
	}

	public CheckoutButton getCheckoutButton(Context context, int style, int textType) {
		return new CheckoutButton(context);
	}

	/**
	 * The intent starts the stand-in checkout screen, which reports the result to the delegate
	 * and closes.
	 */
	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		checkoutDelegate = delegate;
		return new Intent(context, PayPalActivity.class);
	}

	public void deinitialize() {
		instance = null;
	}
}
