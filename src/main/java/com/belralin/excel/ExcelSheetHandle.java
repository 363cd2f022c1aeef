package com.belralin.excel;

/**
 * Handle of one sheet being read or written, filled by the native engine.
 */
public class ExcelSheetHandle {
	public int mSheetHandle = 0;
}
