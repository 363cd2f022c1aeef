package com.belralin.excel;

/**
 * Handle of a workbook opened for writing, filled by the native engine.
 */
public class ExcelOpenWriter {
	public int mWriterHandle = 0;
}
