/*
 * An arc element that draws nothing, clears nothing and reports a zero vertical offset for any
 * alignment.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class ElementGraphicArc extends ElementPen
{
	public void clear()
    {
    }
	
	public int getRelativeOffsetV(int verticalAlignment)
	{
		return 0;
	}

   public void draw(Canvas pcanvas,Paint ppaint,int[] prowheight,
            Vector<ClipPath> clippath)
    {
		
    }
}
