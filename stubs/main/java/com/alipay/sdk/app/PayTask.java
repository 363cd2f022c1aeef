/*
 * Stand-in for the Alipay payment SDK class com.alipay.sdk.app.PayTask, which cannot be had here.
 * Only the members the app calls are here. No payment can be made through it: pay always answers
 * unpaid (resultStatus 4000, the order was not paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={4000};memo={no payment service};result={}";
	}
}
