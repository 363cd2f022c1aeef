package com.belralin.excel;

/**
 * One stored row of a sheet: mindex is the row, its cells are kept by column.
 */
public class OneRowData extends BaseIndexData {
	private ColumnDataVector mcolumnVector = new ColumnDataVector();

	public OneRowData(int row) {
		mindex = row;
	}

	public ColumnDataVector getColumnVector() {
		return mcolumnVector;
	}
}
