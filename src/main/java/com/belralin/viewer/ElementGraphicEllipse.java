/*
 * Draws an ellipse or elliptical arc from a center and two radii: draw rotates the canvas about
 * the center, strokes the outline when bit 24 of the line color is set, then fills closed shapes
 * with a solid color, gradient or texture clipped to the oval. Start and end degrees both 0 mean a
 * full ellipse, which is always treated as closed.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.Vector;

public class ElementGraphicEllipse extends ElementPen{
	public int xcenterPoint;
	public int ycenterPoint;
	public int verRadius;
	public int horRadius;
	public int startDegree;
	public int endDegree;
	/*
	 * 逆时针捡转角度顺时针矫正
	 */
	public float mrotateAngle;
	public boolean mbClosed; 
	public ElementGraphicEllipse()
	{
		objType = 3;
		GraType = 6;
	}

	public void setall(int x,int y,int v,int h,int s,int e,int lc,int p,int lw, float angle, int isClosed)
	{
		xcenterPoint = x;
		ycenterPoint = y;
		verRadius = v;
		horRadius = h;
		startDegree = s;
		endDegree = e;
		super.setall(lc,p,lw);
		mrotateAngle = angle;
		mbClosed = isClosed != 0 ;
		// Zero start and end mean the whole oval, so it counts as closed even when isClosed is 0
		// and the fill branch in draw can run.
		if (!mbClosed && startDegree == 0 && endDegree == 0) {
			mbClosed = true;
		}
	}

	@Override
	public void draw(final Canvas canvas, final Paint paint,int[] iStateCount, Vector<ClipPath> clipPath) {
		// Center 100,50 with horRadius 40 and verRadius 20 gives the box 60,30 to 140,70.
		RectF rect = new RectF(xcenterPoint-horRadius,ycenterPoint-verRadius, xcenterPoint+horRadius, ycenterPoint + verRadius);
		boolean isrotate = true;
		 
		if(Math.abs(mrotateAngle)<0.0001f)
			isrotate = false;			
		if(isrotate)
		{
			canvas.save();
			float x = (rect.left+rect.right)/2.0f;
			float y = (rect.top+rect.bottom)/2.0f;
			canvas.rotate(mrotateAngle, x, y);
		}
		if(mlineWidth>0)
			paint.setStrokeWidth(mlineWidth);
		if((mlineColor&(0x01<<24))!=0)
		{
			paint.setColor(0xff000000|mlineColor); 
			paint.setStyle(Paint.Style.STROKE);	 
			// Android measures arc angles clockwise, so the stored degrees are mirrored: start 0,
			// end 90 gives start angle 270 and sweep 90, the upper-right quarter; mbClosed as
			// useCenter makes a pie wedge.
			if (startDegree == 0 && endDegree == 0) {
				canvas.drawOval(rect, paint);
				mbClosed = true ;
			}
			else
	            canvas.drawArc(rect, 360 - endDegree, endDegree - startDegree, mbClosed, paint);
			paint.setStyle(Paint.Style.FILL);	
		 }
		// Types above 4 are textures; 3, 4 and 2 use conerGradFill, radialGradFill and
		// lineGradFill; 1 fills with mforecolor. Open arcs are never filled.
		if (mfnouse > 0 && mFillType > 0 && mbClosed)
		{  
			paint.setStyle(Paint.Style.FILL);
			if (mFillType > 4) //纹理填充
			{
				canvas.save();
				Path myPath = new Path();
				myPath.addOval(rect, Path.Direction.CW);
				canvas.clipPath(myPath, Region.Op.INTERSECT);
			    imageFill(canvas, paint, rect);
				canvas.restore();
			}
			else if (mFillType > 1)
			{
				canvas.save();
				Path myPath = new Path();
				myPath.addOval(rect, Path.Direction.CW);
				canvas.clipPath(myPath, Region.Op.INTERSECT);
				switch(mFillType)
				{
				case 3:
					conerGradFill(canvas, paint, rect);
				    break;
				case 4:
					radialGradFill(canvas, paint, rect);
	                break;
				default:
					lineGradFill(canvas, paint, rect);
					break;
				}
				canvas.restore();
			}
			else
			{
				int color = mforecolor;
	         	paint.setColor(color);  
		    	if (startDegree == 0 && endDegree == 0) {
					canvas.drawOval(rect, paint);
					mbClosed = true ;
				}
				else
		            canvas.drawArc(rect, 360 - endDegree, endDegree - startDegree, mbClosed, paint);
			};
		}
		if(isrotate)
			canvas.restore();	
	}
	public void clear(){}
	
	public int getRelativeOffsetV(int y)
	{
		return ycenterPoint + verRadius > y ?
		        2 : 3;
	}

}
