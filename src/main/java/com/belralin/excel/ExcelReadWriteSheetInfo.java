package com.belralin.excel;

/**
 * Name and number of one sheet, as exchanged with the native reader and writer.
 */
public class ExcelReadWriteSheetInfo {
	public String msheetName;
	public int mno;
}
