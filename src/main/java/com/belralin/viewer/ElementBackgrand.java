/*
 * Fills the whole canvas with a page background taken from the inherited fill settings. Fill types
 * above 4 use an image, 3 a corner gradient, 4 a shape gradient and 2 a linear gradient, and other
 * nonzero types a solid mforecolor. Nothing is drawn when mfnouse is not positive or the fill type
 * is 0.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class ElementBackgrand extends ElementOfficeFill
{
	public int mpageWidth = 0;
	
	public int mpageHeight = 0;
	
	public Rect mscope = null;	
	
	/**
	 * Stores the page size and scope, but draw sizes the fill from the canvas rather than from
	 * these values.
	 */
	public void setall(int pwidth,int pheight,int scopex,int scopey,int scopeEndx,int scopeEndy)
	{
        mpageWidth = pwidth;
		
        mpageHeight = pheight;
		
        mscope = new Rect(scopex,scopey,scopeEndx,scopeEndy);		
	}

	public void draw(Canvas pcanvas,Paint ppaint)
	{	
		if((mfnouse > 0) && (mFillType != 0))
		{
			Rect Backgrand = new Rect(0, 0, pcanvas.getWidth(),pcanvas.getHeight());
			if (mFillType > 4) 
			{
				imageFill(pcanvas, ppaint, new  RectF(Backgrand));
			}
			else if (mFillType > 1) 
			{
				switch (mFillType) 
				{
				case 0x3:
				    conerGradFill(pcanvas, ppaint, new  RectF(Backgrand));
					break;
				case 0x4:
				    shapeGradFill(pcanvas, ppaint, new  RectF(Backgrand));
					break;
				default:
				    lineGradFill(pcanvas, ppaint, new  RectF(Backgrand));
					break;
				}
			}
			else 
			{
				ppaint.setStyle(Paint.Style.FILL);
				ppaint.setColor(mforecolor);
				pcanvas.drawRect(Backgrand, ppaint);
            }
		}
	}
}
