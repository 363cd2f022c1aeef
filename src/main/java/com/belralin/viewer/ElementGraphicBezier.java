/*
 * Draws a shape of cubic Bézier segments: points arrive one by one through addobject, and draw
 * groups them in fours (start, two control points, end), strokes them in the line color and, when
 * an angle is set, rotates the canvas about the path's bounding-box center first. clear empties
 * the list for refilling.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <p>Title: ElementGraphicBezier</p>
 * <p>Description: 贝赛尔曲线元素类型</p>
 */
public class ElementGraphicBezier extends ElementPen{
	/**
	 * Set by setall and zeroed by clear; draw reads points.size() instead.
	 */
	public int pointCnt;
	public List<ElementPoint> points;
	/*
	 * 逆时针捡转角度顺时针矫正
	 */
	public float mrotateAngle;
	public ElementGraphicBezier()
	{
		objType = 3;
		GraType = 5;
		points = new ArrayList<ElementPoint>();
	}
	public void setall(int cn,int lc,int p,int lw, float angle)
	{
		pointCnt = cn;
		super.setall(lc,p,lw);
		mrotateAngle = angle;
	}

	public void addobject(ElementPoint e)
	{
		points.add(e);
	}
	public void draw(final Canvas canvas, final Paint paint, int[] iStateCount, Vector<ClipPath> clipPath)
	{
		Path bezier = new Path(); 
		
		// Fewer than four points make no segment; with 9 points the loop draws points 0-3 and 4-7
		// and ignores point 8.
		if(points.size()<4)
			return;
		boolean isrotate = true;
		if(Math.abs(mrotateAngle)<0.0001f)
			isrotate = false;			
		if(mlineWidth>0)
			paint.setStrokeWidth(mlineWidth);
		// Bit 24 of mlineColor decides whether anything is drawn; the color is then forced opaque,
		// so 0x01FF0000 strokes in 0xFFFF0000.
		if((mlineColor&(0x01<<24))!=0)
		{
			paint.setColor(0xff000000|mlineColor);  
			paint.setStyle(Paint.Style.STROKE);
			for(int i=0;i+4<=points.size();i+=4)
			{
				bezier.moveTo(points.get(i).x,points.get(i).y);
				bezier.cubicTo(points.get(i+1).x, points.get(i+1).y, points.get(i+2).x,points.get(i+2).y, points.get(i+3).x,points.get(i+3).y);
			}
			if(isrotate)
			{
	        	RectF bounds = new RectF(); 
				canvas.save();
				bezier.computeBounds(bounds, true);
				float x = (bounds.left+bounds.right)/2.0f;
				float y = (bounds.bottom+bounds.top)/2.0f;
				canvas.rotate(mrotateAngle, x, y);
			}
			canvas.drawPath(bezier, paint);
			paint.setStyle(Paint.Style.FILL);
			if(isrotate)
				canvas.restore();
		 }
    } 
	public void clear()
	{
		pointCnt = 0;
		points.clear();
	}
	public int getRelativeOffsetV(int y)
	{
		if(points != null)
		{
			int size = points.size();
			for(int i=0; i<size; i++)
			{
				ElementPoint pt = points.get(i);
				if(pt.y > y)
					return 2;
			}
		}
		return 3;
	}
	
}
