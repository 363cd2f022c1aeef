/*
 * Stand-in for the PayPal Mobile Payments Library (MPL) class
 * com.paypal.android.MEP.PayPalPayment, which no package registry serves.
 * Only the members the app calls are here.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;

/**
 * Each setter only stores its value, and no member here reads any value back, so the stored
 * payment details go nowhere.
 */
public class PayPalPayment {
	private String currencyType;
	private String recipient;
	private BigDecimal subtotal;
	private int paymentType;
	private PayPalInvoiceData invoiceData;
	private String merchantName;
	private String description;
	private String customID;
	private String ipnUrl;
	private String memo;

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setSubtotal(BigDecimal subtotal) {
		this.subtotal = subtotal;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public void setInvoiceData(PayPalInvoiceData invoiceData) {
		this.invoiceData = invoiceData;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public void setIpnUrl(String ipnUrl) {
		this.ipnUrl = ipnUrl;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
