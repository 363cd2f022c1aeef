package com.belralin.excel;

/**
 * Handle of a workbook opened for reading, filled by the native engine.
 */
public class ExcelOpenReader {
	public int mReaderHandle = 0;
}
