package com.belralin.excel;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The picture being selected or dragged: its screen rectangle, the last touch point and its index
 * in the sheet's picture list. The getters return the stored objects, which callers change in place.
 */
public class mousePicture {
	private Rect mrect;
	private Point mpoint;
	private int mindex;

	public void setPicutreRect(Rect rect) {
		mrect = rect;
	}

	public Rect getPicutreRect() {
		return mrect;
	}

	public void setPicturePoint(Point xy) {
		mpoint = xy;
	}

	public Point getPicturePoint() {
		return mpoint;
	}

	public void setPictureIndex(int index) {
		mindex = index;
	}

	public int getPictureIndex() {
		return mindex;
	}
}
