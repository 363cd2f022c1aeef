package com.belralin.excel;

/**
 * How cells are deleted or inserted: shift cells sideways or vertically, or whole rows or columns.
 */
public enum enDeleteInsertType {
	EN_CANCEL, EN_SHIFTCELLSLEFT, EN_SHIFTCELLSUP, EN_ENTRIEROW, EN_ENTRIECOLUMN,
}
