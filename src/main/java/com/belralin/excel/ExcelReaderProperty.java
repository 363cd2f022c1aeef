package com.belralin.excel;

/**
 * Workbook-wide style and number format table, filled by the native reader and handed back for
 * formatting and writing; 0 for a new workbook.
 */
public class ExcelReaderProperty {
	public int mReaderProperty = 0;
}
