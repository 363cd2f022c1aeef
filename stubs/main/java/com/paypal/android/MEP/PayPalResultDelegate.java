/*
 * Stand-in for the PayPal Mobile Payments Library (MPL) interface
 * com.paypal.android.MEP.PayPalResultDelegate, which no package registry serves.
 * Only the members the app calls are here.
 */
package com.paypal.android.MEP;

public interface PayPalResultDelegate {
	void onPaymentSucceeded(String payKey, String paymentStatus);

	void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID,
			String errorMessage);

	void onPaymentCanceled(String paymentStatus);
}
