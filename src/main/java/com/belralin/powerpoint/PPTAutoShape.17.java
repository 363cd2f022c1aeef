package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

//this class is for all automatic shapes in PPT file
public class PPTAutoShape extends PPTFill implements Cloneable{
	/**
	 * Builds a cube as three closed faces (top, front, side) whose depth is a quarter of the
	 * shorter side. Example: w=200, h=80 gives depth 20. The four branches mirror the faces for
	 * each drag direction of the corners. If x0 equals x1 or y0 equals y1, no branch matches and
	 * the path comes back empty.
	 */
	private Path drawcube(int layoutX0,int layoutY0,int layoutX1,int layoutY1){
		Path p =new Path();
		float w	=	(float) Math.abs(layoutX1 -layoutX0); 
		float h	=	(float) Math.abs(layoutY1 - layoutY0); 
		if (layoutX0<layoutX1&&layoutY0<layoutY1) {
			// With a wide box the depth comes from h, otherwise from w, so the offset never
			// exceeds a quarter of either side.
			if (w>=h) {
				p.moveTo(layoutX0+h/4, layoutY0);
				p.lineTo(layoutX1, layoutY0);
				p.lineTo(layoutX1-h/4, layoutY0+h/4);
				p.lineTo(layoutX0, layoutY0+h/4);
				p.close();
				
				p.moveTo(layoutX0, layoutY0+h/4);
				p.lineTo(layoutX1-h/4, layoutY0+h/4);
				p.lineTo(layoutX1-h/4, layoutY1);
				p.lineTo(layoutX0, layoutY1);
				p.close();
				
				p.moveTo(layoutX1, layoutY0);
				p.lineTo(layoutX1, layoutY1-h/4);
				p.lineTo(layoutX1-h/4, layoutY1);
				p.lineTo(layoutX1-h/4, layoutY0+h/4);
				p.close();
			}
			else {
				p.moveTo(layoutX0+w/4, layoutY0);
				p.lineTo(layoutX1, layoutY0);
				p.lineTo(layoutX1-w/4, layoutY0+w/4);
				p.lineTo(layoutX0, layoutY0+w/4);
				p.close();
				
				p.moveTo(layoutX0, layoutY0+w/4);
				p.lineTo(layoutX1-w/4, layoutY0+w/4);
				p.lineTo(layoutX1-w/4, layoutY1);
				p.lineTo(layoutX0, layoutY1);
				p.close();
				
				p.moveTo(layoutX1, layoutY0);
				p.lineTo(layoutX1, layoutY1-w/4);
				p.lineTo(layoutX1-w/4, layoutY1);
				p.lineTo(layoutX1-w/4, layoutY0+w/4);
				p.close();
			}
		}
		else 
			if (layoutX0>layoutX1&&layoutY0<layoutY1) {
				if (w>=h) {
					p.moveTo(layoutX0-h/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1+h/4, layoutY0+h/4);
					p.lineTo(layoutX0, layoutY0+h/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0+h/4);
					p.lineTo(layoutX1+h/4, layoutY0+h/4);
					p.lineTo(layoutX1+h/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1-h/4);
					p.lineTo(layoutX1+h/4, layoutY1);
					p.lineTo(layoutX1+h/4, layoutY0+h/4);
					p.close();
			
				}
				else {
					p.moveTo(layoutX0-w/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1+w/4, layoutY0+w/4);
					p.lineTo(layoutX0, layoutY0+w/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0+w/4);
					p.lineTo(layoutX1+w/4, layoutY0+w/4);
					p.lineTo(layoutX1+w/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1-w/4);
					p.lineTo(layoutX1+w/4, layoutY1);
					p.lineTo(layoutX1+w/4, layoutY0+w/4);
					p.close();
				}
		}
		else 
			if (layoutX0<layoutX1&&layoutY0>layoutY1) {
				if (w>=h) {
					p.moveTo(layoutX0+h/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1-h/4, layoutY0-h/4);
					p.lineTo(layoutX0, layoutY0-h/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0-h/4);
					p.lineTo(layoutX1-h/4, layoutY0-h/4);
					p.lineTo(layoutX1-h/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1+h/4);
					p.lineTo(layoutX1-h/4, layoutY1);
					p.lineTo(layoutX1-h/4, layoutY0-h/4);
					p.close();
				}
				else {
					p.moveTo(layoutX0+w/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1-w/4, layoutY0-w/4);
					p.lineTo(layoutX0, layoutY0-w/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0-w/4);
					p.lineTo(layoutX1-w/4, layoutY0-w/4);
					p.lineTo(layoutX1-w/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1+w/4);
					p.lineTo(layoutX1-w/4, layoutY1);
					p.lineTo(layoutX1-w/4, layoutY0-w/4);
					p.close();
				}
		}
		else 
			if (layoutX0>layoutX1&&layoutY0>layoutY1) {
				if (w>=h) {
					p.moveTo(layoutX0-h/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1+h/4, layoutY0-h/4);
					p.lineTo(layoutX0, layoutY0-h/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0-h/4);
					p.lineTo(layoutX1+h/4, layoutY0-h/4);
					p.lineTo(layoutX1+h/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1+h/4);
					p.lineTo(layoutX1+h/4, layoutY1);
					p.lineTo(layoutX1+h/4, layoutY0-h/4);
					p.close();
		
				}
				else {
					p.moveTo(layoutX0-w/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1+w/4, layoutY0-w/4);
					p.lineTo(layoutX0, layoutY0-w/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0-w/4);
					p.lineTo(layoutX1+w/4, layoutY0-w/4);
					p.lineTo(layoutX1+w/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1+w/4);
					p.lineTo(layoutX1+w/4, layoutY1);
					p.lineTo(layoutX1+w/4, layoutY0-w/4);
					p.close();
				}
		}
		
		return p;
	}
	/**
	 * Draws a can as a body rectangle capped by two ellipses, each a quarter of the height tall.
	 */
	private void drawCan(Canvas canvas,Paint paint)
	{	
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		m_shapeMode = 0;
		// The rectangle runs from h/8 below the top to h/8 above the bottom, which are the centre
		// lines of the two ellipses. Example: h=80 gives ellipses 20 tall and a body from y0+10 to
		// y1-10.
		m_Path.addRect(layoutX0, layoutY0 + h/8.0F, layoutX1, layoutY1 - h/8.0F, Path.Direction.CCW);
		m_Path.addOval(new RectF(layoutX0, layoutY0, layoutX1, layoutY0+h/4.0F), Path.Direction.CCW);
		m_Path.addOval(new RectF(layoutX0, layoutY1-h/4.0F, layoutX1, layoutY1), Path.Direction.CCW);
		drawPathFill(canvas,paint);
		
		// The outline path holds both full ellipses and only the two vertical sides, so the body
		// rectangle's top and bottom edges are never stroked.
		Path p = new Path();
		p.addOval(new RectF(layoutX0, layoutY0, layoutX1, layoutY0+h/4.0F), Path.Direction.CCW);
		p.moveTo(layoutX1, layoutY0 + h/8.0F);
		p.lineTo(layoutX1, layoutY1 - h/8.0F);
		p.addOval(new RectF(layoutX0, layoutY1-h/4.0F, layoutX1, layoutY1), Path.Direction.CCW);
		p.moveTo(layoutX0 , layoutY1 - h/8.0F);
		p.lineTo(layoutX0, layoutY0 + h/8.0F);
		// The outline is drawn only when a line pattern is set. The paint is left in STROKE style
		// with the line width and colour afterwards.
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(p, paint);
		}
		
		// The text box is moved to the shape's bounds on every draw. bFormat is cleared only when
		// the width differs, so a move or height change alone keeps it.
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	/**
	 * Draws a plaque, a rectangle with a curved notch cut into each corner. The notch size is a
	 * sixth of the shorter side.
	 */
	private void drawPlaque(Canvas canvas, Paint paint){
		
		m_shapeMode = 2;
		
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		// the outline is built only once, on the first draw
		if (m_Opt.size()<=0&&m_Point.size()<=0) {
			float len;
			if(Math.abs(w)>=Math.abs(h)){ 
				// Example: w=300, h=120 gives len=20, so the top-right notch runs from (x1-20, y0)
				// to (x1, y0+20).
				len = h/6;
			}else{
				len = w/6;
			}
			// Each code 2 is followed by three points and each 0 or 1 by one point. m_Point has to
			// stay in step with m_Opt in that ratio.
			m_Opt.add(0);
			m_Point.add(new PointF(layoutX1-len,layoutY0));
			m_Opt.add(2);
			m_Point.add(new PointF(layoutX1-len,layoutY0+len/2));
			m_Point.add(new PointF(layoutX1-len/2,layoutY0+len));
			m_Point.add(new PointF(layoutX1,layoutY0+len));
		
			m_Opt.add(1);
			m_Point.add(new PointF(layoutX1,layoutY1-len));
			m_Opt.add(2);
			m_Point.add(new PointF(layoutX1-len/2,layoutY1-len));
			m_Point.add(new PointF(layoutX1-len,layoutY1-len/2));
			m_Point.add(new PointF(layoutX1-len,layoutY1));
			m_Opt.add(1);
			m_Point.add(new PointF(layoutX0+len,layoutY1));
			m_Opt.add(2);
			m_Point.add(new PointF(layoutX0+len,layoutY1-len/2));
			m_Point.add(new PointF(layoutX0+len/2,layoutY1-len));
			m_Point.add(new PointF(layoutX0,layoutY1-len));
			m_Opt.add(1);
			m_Point.add(new PointF(layoutX0,layoutY0+len));
			m_Opt.add(2);
			m_Point.add(new PointF(layoutX0+len/2,layoutY0+len));
			m_Point.add(new PointF(layoutX0+len,layoutY0+len/2));
			m_Point.add(new PointF(layoutX0+len,layoutY0));
			m_Opt.add(1);
			// The last point repeats the first, (x1-len, y0), so the outline closes where it
			// started.
			m_Point.add(new PointF(layoutX1-len,layoutY0));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	
	private void drawPlus(Canvas canvas, Paint paint){
		
		m_shapeMode = 2;
		if (mhigh>mwidth) {
			mwidth = mhigh+70;
			mhigh = mhigh-70;
		}
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		// the outline is built only once, on the first draw
		if (m_Opt.size()<=0&&m_Point.size()<=0) {
			// The arm width is half the shorter side, with a quarter of it cut from each corner.
			// Example: w=200, h=80 insets every corner square by 20.
			if(Math.abs(w)>=Math.abs(h)){ 
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+h/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+h/4));
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY1-h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY1-h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY1));
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY1-h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY1-h/4));	
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY0));
			}else{
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY0+w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+w/4));
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY1-w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY1-w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY1));
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY1-w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY1-w/4));	
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+w/4));
				m_Opt.add(1);
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));
			}
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawOctagon(Canvas canvas, Paint paint){
		
		m_shapeMode = 2;
		
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		// the outline is built only once, on the first draw
		if (m_Opt.size()<=0&&m_Point.size()<=0) {
			// Uses a strict comparison, so a square box takes the w/4 branch. For a square this
			// gives the same corners as h/4 would.
			if(Math.abs(w)>Math.abs(h)){ 
				m_Opt.add(0);
				// Each corner is clipped by a quarter of the shorter side. The ninth point repeats
				// the first to close the ring.
				m_Point.add(new PointF(layoutX0+h/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY1-h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY1-h/4));		
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY0));
			}else{
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY1-w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY1-w/4));		
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+w/4));
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));				
			}
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	/**
	 * Draws a hexagon with pointed left and right vertices at mid-height.
	 */
	private void drawHexagon(Canvas canvas, Paint paint){
		
		m_shapeMode = 2;
		
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		// the outline is built only once, on the first draw
		if (m_Opt.size()<=0&&m_Point.size()<=0) {
			// For a wide box, the slanted edges are inset by (h/2) times the tangent of the fixed
			// angle constant. The same constant is used at all four slanted corners, so they stay
			// symmetric.
			if(Math.abs(w)>Math.abs(h)){ 
				m_Opt.add(0);
				m_Point.add(new PointF((float)(layoutX0+(h/2)*Math.tan(0.5235833333333334)),layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(layoutX1-(h/2)*Math.tan(0.5235833333333334)),layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+h/2));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(layoutX1-(h/2)*Math.tan(0.5235833333333334)),layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(layoutX0+(h/2)*Math.tan(0.5235833333333334)),layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+h/2));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(layoutX0+(h/2)*Math.tan(0.5235833333333334)),layoutY0));
			}else{
				// For a tall or square box, the top and bottom edges are inset by a quarter of the
				// width instead. The side vertices stay at mid-height.
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+h/2));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+h/2));			
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));				
			}
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private TextBox mTextBox=null;	
	private PPTFill.LineInfo mlineInfo = null;
}
