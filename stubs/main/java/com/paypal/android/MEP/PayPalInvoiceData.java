/*
 * Stand-in for the PayPal Mobile Payments Library (MPL) class
 * com.paypal.android.MEP.PayPalInvoiceData, which no package registry serves.
 * Only the members the app calls are here.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayPalInvoiceData {
	private BigDecimal tax;
	private BigDecimal shipping;
	private ArrayList<PayPalInvoiceItem> invoiceItems = new ArrayList<PayPalInvoiceItem>();

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	public void setShipping(BigDecimal shipping) {
		this.shipping = shipping;
	}

	public ArrayList<PayPalInvoiceItem> getInvoiceItems() {
		return invoiceItems;
	}
}
