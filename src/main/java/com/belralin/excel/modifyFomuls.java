package com.belralin.excel;

/**
 * Result of rewriting a formula after cells were inserted or deleted: the new formula text and
 * the new display value; null keeps the old one.
 */
public class modifyFomuls {
	public String mFormuls = null;
	public String mValue = null;
}
