package com.belralin.excel;

/**
 * Key of a ColumnWidthIndex entry: the column or row index, ordered ascending.
 */
public class Key implements Comparable<Key> {
	private int mindex;

	public Key(int index) {
		mindex = index;
	}

	public int compareTo(Key another) {
		return mindex < another.mindex ? -1 : (mindex == another.mindex ? 0 : 1);
	}
}
