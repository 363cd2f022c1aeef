package com.belralin.excel;

/**
 * The cells of one row, sorted by column. Columns above MaxColumnNum are not stored.
 */
public class ColumnDataVector extends fastSeacheVector {

	public ColumnDataVector() {
		mLimit = MaxColumnNum;
	}

	public cellData findValue(int column) {
		int pos = findPostion(column);
		if (pos < 0)
			return null;
		return (cellData) mvector.elementAt(pos);
	}

	public void insertOrModifyCellData(cellData data) {
		insertOrModifyValueInVector(data);
	}

	public void removeData(int column) {
		int pos = findPostion(column);
		if (pos >= 0)
			mvector.remove(pos);
	}
}
