/*
 * Stand-in for the PayPal Mobile Payments Library (MPL) class
 * com.paypal.android.MEP.PayPalInvoiceItem, which no package registry serves.
 * Only the members the app calls are here.
 */
package com.paypal.android.MEP;

import java.math.BigDecimal;

public class PayPalInvoiceItem {
	private String name;
	private String id;
	private BigDecimal totalPrice;
	private BigDecimal unitPrice;
	private int quantity;

	public void setName(String name) {
		this.name = name;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
