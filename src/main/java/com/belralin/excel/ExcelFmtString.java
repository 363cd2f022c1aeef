package com.belralin.excel;

/**
 * Number formatting exchange with the native engine: value, format code, XF index, result type
 * and formatted text.
 */
public class ExcelFmtString {
	public double mValue = 0;
	public byte mfmttype = 0;
	public byte mresult = 0;
	public int mixfe = 0;
	public String mFmtString = null;
}
