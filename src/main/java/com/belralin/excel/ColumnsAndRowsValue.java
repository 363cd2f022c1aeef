package com.belralin.excel;

/**
 * One stored column width or row height (sheet units); mindex is the column or row.
 */
public class ColumnsAndRowsValue extends BaseIndexData {
	private int mvalue;

	public ColumnsAndRowsValue(int index, int value) {
		mindex = index;
		mvalue = value;
	}

	public int getValue() {
		return mvalue;
	}
}
