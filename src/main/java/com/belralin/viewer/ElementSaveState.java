package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * Saves the graphics state: the canvas is saved and a new, empty clip level is opened.
 */
public class ElementSaveState extends HVElement {

	public ElementSaveState()
	{
		objType = 3;
		GraType = HYF_SAVEGRAPHICSSTATE;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int[] iStateCount, Vector<ClipPath> clipPath)
	{
		canvas.save();
		iStateCount[0]++;
		if (clipPath.size() < iStateCount[0])
			clipPath.setSize(iStateCount[0]);
		clipPath.set(iStateCount[0]-1, new ClipPath());
	}

	@Override
	public void clear() {}

	@Override
	public int getRelativeOffsetV(int y)
	{
		return 0;
	}
}
