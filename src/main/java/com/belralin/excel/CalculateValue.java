package com.belralin.excel;

/**
 * Count, numeric count, sum, maximum and minimum of a selected region.
 */
public class CalculateValue {
	public int mCount = 0;
	public int mValueCount = 0;
	public double mSum = 0;
	public float mMaximum = 0;
	public float mMinimum = 0;
}
