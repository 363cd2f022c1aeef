/*
 * Reports a PayPal checkout's outcome by setting the shared static PayPalActivity.payed_state to 0
 * on success, 1 on failure or 2 on cancel, which PayPalActivity.onActivityResult reads afterwards.
 */
package com.belralin.Alix;

import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

public class ResultDelegate implements PayPalResultDelegate, Serializable {

	private static final long serialVersionUID = 10001L;	

	public void onPaymentFailed(String paymentStatus, String correlationID,
			String payKey, String errorID, String errorMessage) {
		
		PayPalActivity.payed_state=1;
	}

	public void onPaymentSucceeded(String payKey, String paymentStatus) {

		PayPalActivity.payed_state=0;	
	}

	public void onPaymentCanceled(String paymentStatus) {

		PayPalActivity.payed_state=2;
	}
}
