/*
 * Abstract base adding a stroke colour, pen style and line width, set together by setall, to the
 * inherited fill state; subclasses must implement draw.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public abstract class ElementPen extends ElementOfficeFill {

	public int mPenStyle;
	public int mlineWidth;
	public int mlineColor;

	// Methods
	public void setall(int lc, int p, int lw) {
		mlineColor = lc;
		mPenStyle = p;
		mlineWidth = lw;
	}

	// Methods Inherited From ElementOfficeFill
	@Override
	public abstract void draw(Canvas canvas, Paint paint, int[] iStateCount,
			Vector<ClipPath> clipPath);
}
