/*
 * Draws a polygon from points added one by one, closing it back to the first point, stroking it
 * when bit 24 of the line color is set and filling it with a solid color, gradient, texture or
 * per-edge shaded triangles. draw first rejects point lists with too many negative x values and
 * turns short vertical or horizontal runs into a 1-pixel line; rotation is about the path's
 * bounding-box center.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <p>Title: ElementGraphicPolygon</p>
 * <p>Description: 多边形元素类型</p>
 */
public class ElementGraphicPolygon extends ElementPen{
	public int pointCnt ;
	public List <ElementPoint> points;
	/**
	 * Filled by addopt; draw does not read it.
	 */
	public List<Integer> opts;
	/*
	 * 逆时针捡转角度顺时针矫正
	 */
	public float mrotateAngle;

	public ElementGraphicPolygon()
	{
		objType = 3;
		GraType = 3;
		points = new ArrayList <ElementPoint>();
		opts = new ArrayList <Integer>();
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
	public void addopt(int opt)
	{
		opts.add(opt);
	}

	/**
	 * True when 2 to 5 points all share point 0's x or all share its y; for example 3,1 3,5 3,9.
	 */
	private boolean isSingleLine() {
		int cnt = points.size();
		if (cnt > 5 || cnt < 2)
			return false;
		int i = 1;
		while(i < cnt && points.get(0).x == points.get(i).x){
			i++;
		}
		if (i >= cnt) return true;
		i = 1;
		while(i < cnt && points.get(0).y == points.get(i).y){
			i++;
		}
		return i >= cnt;
	}

	/**
	 * Accepts the shape while points after the first with negative x number under a third of the
	 * size: 6 points allow one, not two; under 3 points the limit is 0 and the shape is always
	 * rejected.
	 */
	private boolean isValideGraphic(){
		int maxInvalidNum = points.size() / 3;
		int invalidNum = 0;
		for(int i = 1; i < points.size(); i++){
			if(points.get(i).x < 0)
				invalidNum++;
		}
		return invalidNum < maxInvalidNum;
	}

	/**
	 * Bounding box that grows only when a coordinate passes the current edge by more than 0.001.
	 */
	private RectF persepolyRect() {
		float x1,x0,y1,y0;
		x1 = x0 = points.get(0).x;
		y1 = y0 = points.get(0).y;
		for(int i=1;i<points.size();i++)
		{
			float tx = points.get(i).x;
	    	float ty = points.get(i).y;
	    	if(x0-tx>0.0010f) x0 = tx;
	    	if(y0-ty>0.0010f) y0 = ty;
	    	if(tx-x1>0.0010f) x1 = tx;
	    	if(ty-y1>0.0010f) y1 = ty;
		}
		return new RectF(x0,y0,x1,y1);
	}
	/**
	 * When moffice2003 is positive, fills one triangle per edge with the box center as apex, each
	 * with a linear gradient of the parsed colors running from the center toward that edge.
	 */
	private void polyShapeFill(Canvas canvas, Paint paint, RectF rc)  {
		int i,j;
		Vector<HYFSCOLOR> tempColor = new Vector<HYFSCOLOR>();
		canvas.save();
        PointF ptCenter = new PointF();
        PointF ptEnd = new PointF();

        ptCenter.set((float)((rc.left+rc.right)/2.0), (float)((rc.top+rc.bottom)/2.0));
		if (moffice2003>0)
		{
			parseColorByFucos(tempColor);
			 for(j=0; j<points.size(); j++)
			 {			        
				float k, x0, y0, x1, y1;
				Path polygon = new Path();     //定义  
				x0 = points.get(j).x;
				y0 = points.get(j).y;

				if (j == points.size()-1)
				{
					x1 = points.get(0).x;
					y1 = points.get(0).y;				
				}
				else
				{
					x1 = points.get(j+1).x;
					y1 = points.get(j+1).y;
				}

				// ptEnd is the foot of the perpendicular from the center to the edge's line: edge
				// 0,0 to 2,2 (k = 1) with center 2,0 gives 1,1; vertical and horizontal edges are
				// set directly, avoiding division by zero.
				if (Math.abs(x0 -x1) < 0.01f)
					ptEnd.set(x0, ptCenter.y);
				else if (Math.abs(y0-y1)<0.01f)
					ptEnd.set(ptCenter.x, y0);
				else
				{
					k  = (y1-y0)/(x1-x0);
					
					float ty = (k*k*ptCenter.y+ptCenter.x*k+y1-k*x1)/(k*k + 1);
					float tx = (ptCenter.y*k+ptCenter.x+k*k*x1-k*y1)/(k*k + 1);

					ptEnd.set(tx, ty);
				}

				{
					int iSize = tempColor.size();
					int[] colors = new int[iSize];
					float[] positions = new float[iSize];
					for(i=0;i<iSize;i++)
					{
						HYFSCOLOR scolor = tempColor.get(i);
						colors[i] = scolor.sColor;
						positions[i]= scolor.pos;
					}

					LinearGradient linearGradient = new LinearGradient(ptCenter.x, ptCenter.y, ptEnd.x, ptEnd.y,
							colors, positions, Shader.TileMode.CLAMP);
					paint.setShader(linearGradient);
				}
				float a = y0 - y1;
				float b = x1 - x0;
				float c = x0*y1-x1*y0;   // ax+by+c = 0 直线向量
				// The line equation's sign at the center tells which side of the edge it lies on;
				// swapping the vertex order on one side winds every triangle the same way.
				if (a*ptCenter.x+b*ptCenter.y+c<0)
				{
					polygon.moveTo(x0,y0);
					polygon.lineTo(ptCenter.x, ptCenter.y);
					polygon.lineTo(x1, y1);
				}
				else
				{
					polygon.moveTo(x1,y1);
					polygon.lineTo(ptCenter.x, ptCenter.y);
					polygon.lineTo(x0, y0);
				}
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				canvas.drawPath(polygon, paint);  
				paint.setStyle(Paint.Style.FILL);
				paint.setShader(null);
			}
		}		
		canvas.restore();
	}

	public void draw(final Canvas canvas, final Paint paint, int[] iStateCount, Vector<ClipPath> clipPath)
	{
		Path polygon = new Path();   
		if(points.size()<2)
			return;
		boolean isrotate = true;
		if(Math.abs(mrotateAngle)<0.0001f)
			isrotate = false;		

		if(isValideGraphic()){
			if(isSingleLine()){ //垂直或水平独立线段处理
				// These writes change the fields, so later draws keep width 1 and a zero fill
				// color.
				mlineWidth = 1;
                if((mlineColor&(0x01<<24))==0)
				mlineColor = mforecolor;
				mforecolor = 0;
			}
			polygon.moveTo(points.get(0).x, points.get(0).y);
	
			for(int i=1;i<points.size();i++)
			{   
				polygon.lineTo(points.get(i).x, points.get(i).y);
			}
			polygon.lineTo(points.get(0).x, points.get(0).y);
			if(isrotate)
			{
	        	RectF bounds = new RectF(); 
				canvas.save();
				polygon.computeBounds(bounds, true);
				float x = (bounds.left+bounds.right)/2.0f;
				float y = (bounds.bottom+bounds.top)/2.0f;
				canvas.rotate(mrotateAngle, x, y);
			}
			if(mlineWidth>0)
				paint.setStrokeWidth(mlineWidth);
			if((mlineColor&(0x01<<24))!=0)
			{
				paint.setColor(0xff000000|mlineColor);  
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawPath(polygon, paint);
				paint.setStyle(Paint.Style.FILL);
			 }
			// Gradient and texture fills are clipped to the polygon and sized from the unrotated
			// point bounds; 3 uses conerGradFill, 4 polyShapeFill, 2 lineGradFill, above 4
			// imageFill, and 1 a solid mforecolor fill.
			if (mfnouse > 0 && mFillType > 0)
			{  
				paint.setStyle(Paint.Style.FILL);
				RectF rect = persepolyRect();
				if (mFillType > 4) //纹理填充
				{
					canvas.save();
					canvas.clipPath(polygon, Region.Op.INTERSECT);
				    imageFill(canvas, paint, rect);
					canvas.restore();
				}
				else if (mFillType > 1)
				{
					canvas.save();
					canvas.clipPath(polygon, Region.Op.INTERSECT);
					switch(mFillType)
					{
					case 3:
						conerGradFill(canvas, paint, rect);
					    break;
					case 4:
						polyShapeFill(canvas, paint, rect);
		                break;
					default:
						lineGradFill(canvas, paint, rect);
						break;
					}
					canvas.restore();
				}
				else
				{
					paint.setColor(mforecolor);  
					canvas.drawPath(polygon, paint);
				}
			}
			if(isrotate)
				canvas.restore();
		}
	}
	public void clear(){
		pointCnt =0;
		points.clear();
		
	}
	
	/**
	 * Returns 2 once any point lies below y, otherwise 3, also for an empty list.
	 */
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
