package com.belralin.excel;

/**
 * Offset and length of one cell reference inside a formula text.
 */
public class references {
	public int mbegin;
	public int mlen;

	public references(int begin, int len) {
		mbegin = begin;
		mlen = len;
	}
}
