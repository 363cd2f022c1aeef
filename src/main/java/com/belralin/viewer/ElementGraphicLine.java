/*
 * Draws a single straight segment between two stored endpoints, with its own color, pen and width
 * fields, rotating the canvas about the segment's midpoint when an angle is set.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * <p>Title: ElementGraphicLine</p>
 * <p>Description: 线元素类型</p>
 */
public class ElementGraphicLine extends HVElement{
	public int mxbgnLoc;
	public int mybgnLoc;
	public int mxendLoc;
	public int myendLoc;
	public int mlineColor;
	public int mPenStyle; 
	public int mlineWidth;
	public float mrotateAngle;
	public ElementGraphicLine()
	{
		 mxbgnLoc = 0;
		 mybgnLoc = 0;
		 mxendLoc = 0;
		 myendLoc = 0;
		 mlineColor = 0;
		 mPenStyle = 0; 
		 mlineWidth = 0;
		 mrotateAngle = 0;
		objType = 3;
		GraType = 1;
	}
	public void setall(int mxb,int myb,int mxe,int mye,int lc,int p,int lw, float angle)
	{
		mxbgnLoc = mxb;
		mybgnLoc = myb;
		mxendLoc = mxe;
		myendLoc = mye;
		mlineColor = lc;
		mPenStyle = p; 
		mlineWidth = lw;
        // Widths above 1 are capped at 1, so setall with lw 3 stores 1; 0 or negative values stay
        // and leave the paint's stroke width unchanged in draw.
        if(mlineWidth>1)
        	mlineWidth = 1;
		mrotateAngle = angle;
	}

	@Override
	public void draw(Canvas canvas,final Paint paint,int[] iStateCount, Vector<ClipPath> clipPath){
		boolean isrotate = true;
		 
		if(Math.abs(mrotateAngle)<0.0001f)
			isrotate = false;		
		if(mlineWidth>0)
			paint.setStrokeWidth(mlineWidth);
		if((mlineColor&(0x01<<24))!=0)
		{
			paint.setColor(0xff000000|mlineColor); 
			if(isrotate)
			{
				canvas.save();
				// Sum and halving are integer operations before widening, so endpoints 3 and 6
				// give a center of 4, not 4.5.
				float x = (mxbgnLoc+mxendLoc)/2;
				float y = (mybgnLoc+myendLoc)/2;
				canvas.rotate(mrotateAngle, x, y);
			}
			canvas.drawLine(mxbgnLoc,mybgnLoc,mxendLoc,myendLoc,paint);
			if(isrotate)
				canvas.restore();
		}
	}
	@Override
	public void clear()
	{} 
	//线元素, 相对位置为较低端点的位置
	public int getRelativeOffsetV(int y)
	{
		int yLoc = Math.max(mybgnLoc, myendLoc);
		return yLoc > y ?
		 2 : 3;
	}

}
