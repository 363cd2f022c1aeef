package com.belralin.excel;

/**
 * "Document changed" flag shared by the workbook and all its sheet views.
 */
public class isChangInfo {
	public boolean ischanged = false;
}
