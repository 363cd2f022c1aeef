package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * Restores the graphics state saved by the matching ElementSaveState and drops its clip level.
 */
public class ElementRestoreState extends HVElement {

	public ElementRestoreState()
	{
		objType = 3;
		GraType = HYF_RESTOREGRAPHICSSTATE;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int[] iStateCount, Vector<ClipPath> clipPath)
	{
		if (iStateCount[0] <= 0)
			return;
		canvas.restore();
		iStateCount[0]--;
		if (clipPath.size() > iStateCount[0])
			clipPath.setSize(iStateCount[0]);
	}

	@Override
	public void clear() {}

	@Override
	public int getRelativeOffsetV(int y)
	{
		return 0;
	}
}
