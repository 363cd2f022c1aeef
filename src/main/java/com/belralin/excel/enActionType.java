package com.belralin.excel;

/**
 * Whether DeleteAndInsertDlg deletes or inserts cells.
 */
public enum enActionType {
	EN_NO, EN_DELETE, EN_INSERT,
}
