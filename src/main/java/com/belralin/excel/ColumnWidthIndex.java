package com.belralin.excel;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Column widths or row heights of one sheet in sheet units. Only sizes that differ from the
 * default are stored; every other index has the default of the type.
 */
public class ColumnWidthIndex {
	private enColumnRowType mtype;
	private int mdefColumnWidth = 64;
	private int mdefRowHigh = 20;
	private TreeMap<Key, BaseIndexData> mvalues = new TreeMap<Key, BaseIndexData>();

	public ColumnWidthIndex(enColumnRowType type) {
		mtype = type;
	}

	public void setDefaultColumnAndRow(int defColumnWidth, int defRowHigh) {
		mdefColumnWidth = defColumnWidth;
		mdefRowHigh = defRowHigh;
	}

	public int getDefaultColumnWidth() {
		return mdefColumnWidth;
	}

	public int getDefaultRowHigh() {
		return mdefRowHigh;
	}

	private int getDefaultValue() {
		return mtype == enColumnRowType.EN_COLUMN ? mdefColumnWidth : mdefRowHigh;
	}

	public int findValue(int index) {
		BaseIndexData data = mvalues.get(new Key(index));
		if (data == null)
			return getDefaultValue();
		return ((ColumnsAndRowsValue) data).getValue();
	}

	public void insertOrModifyValue(int index, int value) {
		mvalues.put(new Key(index), new ColumnsAndRowsValue(index, value));
	}

	/**
	 * Sum of the sizes begin..end, both included: the far edge of end measured from begin.
	 */
	public int getWidthFromBeginToEnd(int begin, int end) {
		return getWidthFromBeginToEndCellBegin(begin, end + 1);
	}

	/**
	 * Sum of the sizes begin..end-1: the near edge of end measured from begin. For end before
	 * begin the distance is negative.
	 */
	public int getWidthFromBeginToEndCellBegin(int begin, int end) {
		if (end < begin)
			return -getWidthFromBeginToEndCellBegin(end, begin);
		int def = getDefaultValue();
		int width = (end - begin) * def;
		for (BaseIndexData data : mvalues.subMap(new Key(begin), new Key(end)).values()) {
			width += ((ColumnsAndRowsValue) data).getValue() - def;
		}
		return width;
	}

	/**
	 * Removes the sizes of from..to and moves the later ones back by the removed count.
	 */
	public void deleteFromTo(int from, int to) {
		SortedMap<Key, BaseIndexData> tail = mvalues.tailMap(new Key(from));
		Vector<BaseIndexData> moved = new Vector<BaseIndexData>(tail.values());
		tail.clear();
		for (BaseIndexData data : moved) {
			if (data.getIndex() > to) {
				data.setIndex(data.getIndex() - (to - from + 1));
				mvalues.put(new Key(data.getIndex()), data);
			}
		}
	}

	/**
	 * Moves the sizes from "from" on forward by the inserted count; the new indices get the default.
	 */
	public void insertFromTo(int from, int to) {
		SortedMap<Key, BaseIndexData> tail = mvalues.tailMap(new Key(from));
		Vector<BaseIndexData> moved = new Vector<BaseIndexData>(tail.values());
		tail.clear();
		for (BaseIndexData data : moved) {
			data.setIndex(data.getIndex() + (to - from + 1));
			mvalues.put(new Key(data.getIndex()), data);
		}
	}

	public Iterable<Map.Entry<Key, BaseIndexData>> getAllEntry() {
		return mvalues.entrySet();
	}
}
