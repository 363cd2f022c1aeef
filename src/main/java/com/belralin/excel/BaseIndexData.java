package com.belralin.excel;

/**
 * Base of every entry kept by index: the column of a cellData, the row of a OneRowData, the column
 * or row of a ColumnsAndRowsValue.
 */
public class BaseIndexData {
	public int mindex = 0;

	public int getIndex() {
		return mindex;
	}

	public void setIndex(int index) {
		mindex = index;
	}
}
