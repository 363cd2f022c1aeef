/*
 * Draws a list of points as one open connected stroke, optionally rotated about the center of its
 * bounding box. addobject appends points, setall stores the count and angle and passes pen values
 * to the parent, and draw uses those parent fields.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

// object Element Graphic Polyline
// polyline data
public class ElementGraphicPolyline extends ElementPen{

	public int 	pointCnt;
	public List<ElementPoint>	points;
	public float mrotateAngle;
	
	//的构造函数
	public ElementGraphicPolyline(){
		super.objType = 3;
		super.GraType= 4;
		points = new ArrayList<ElementPoint>();
	}

	public void setall(int cn,int lc,int p,int lw,float angle){
		pointCnt=cn;
		mrotateAngle=angle;
		super.setall(lc,p,lw);
	}
	
	//add object
	public void addobject(ElementPoint e) {
		points.add(e);
	}
	
	
	public void draw(Canvas cv, Paint myPaint, int iStateCount[], Vector<ClipPath> clipPath){
		boolean isrotate;
		// Angles within 0.0001 of zero count as unrotated, so no canvas save or rotate happens.
		if(Math.abs(mrotateAngle) < 0.0001f){
			isrotate = false;
		}else
			isrotate = true;
		
		Path polyline = new Path();
		if(points.size() < 2)										return ;
		//set penWidth
		if(mlineWidth > 0){
			myPaint.setStrokeWidth( mlineWidth);
		}
		
		// Without the 0x1000000 flag there is no outline; the OR below replaces the top byte with
		// full alpha.
		if((mlineColor & 0x1000000) == 0)							return ;
		
		myPaint.setColor(mlineColor | 0xff000000);
		myPaint.setStyle(Paint.Style.STROKE);
		polyline.moveTo(points.get(0).x, points.get(0).y);
		for(int i = 1; i < points.size(); i++){
			polyline.lineTo(points.get(i).x, points.get(i).y);
		}
		if(isrotate){
			// rotate around the center of the polyline's bounds
			RectF re = new RectF();
			// Save before rotating so the later restore undoes only this rotation.
			cv.save();
			polyline.computeBounds(re,true);
			float mx = (re.left+re.right)/2;
			float my = (re.bottom+re.top)/2;
			cv.rotate(mrotateAngle,mx,my);
		}
        cv.drawPath(polyline, myPaint);
        // Return the shared Paint to fill style for the caller.
        myPaint.setStyle(Paint.Style.FILL);
        if(isrotate){
        	cv.restore();
		}
	}

	@Override
	public void clear() {
		pointCnt = 0;
		points.clear();
	}
	@Override
	public int getRelativeOffsetV(int devY) {
		List<ElementPoint> list = points;
		if(list == null){ return 3;}
		
		int cnt = list.size();
		ElementPoint pt;
		
		for (int i = 0; i < cnt; i++) {
			pt = list.get(i);
			// Returns 2 as soon as any point lies below devY (larger y); 3 if none do or the list
			// is null.
			if(pt.y > devY) return 2;
		}
		return 3;
	}

}
