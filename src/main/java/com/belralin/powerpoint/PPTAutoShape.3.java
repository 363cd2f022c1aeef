package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import java.util.Vector;

// Drawing routines for several flow-chart and seal shapes: each builds the outline path,
// then fills it, strokes it and lays out the shape's text box.
public class PPTAutoShape extends PPTFill implements Cloneable {
	private TextBox mTextBox = null;
	private LineInfo mlineInfo = null;
	
	private void drawIrregularSeal1(Canvas canvas, Paint paint, Vector vec) {
		int left = mposx, top = mposy, right = mposx + mwidth, bottom = mposy+ mhigh, wid = (int) (right - left), hei = (int) (bottom - top);
		// Shapes stored as m_Opt/m_Point lists use mode 2; shapes that build m_Path directly use
		// mode 0.
		m_shapeMode = 2;
		// Outline points on a 4140 x 2880 reference grid
		int[] x = new int[] { 2070, 1601, 1401, 71, 887, 0, 713, 26, 1086, 913, 1479, 1626, 2019, 2539, 2687, 3478, 3327, 4140, 3375, 4044, 3201, 3523, 2713, 2783 };
		int[] y = new int[] { 773, 306, 843, 306, 1016, 1149, 1570, 1945, 1858, 2349, 2084, 2880, 1991, 2632, 1928, 2413, 1726, 1772, 1397, 1085, 975, 594, 710, 0 };
		int i;
		for (i = 0; i <= 23; i++) {
			// Multiply before dividing, in double, so small boxes keep their proportions; the int
			// cast then truncates. With wid = 414, x = 2070 maps to 207 + left.
			x[i] = (int) ((x[i] * 1.0 * (wid)) / 4140.0) + left;
			y[i] = (int) ((y[i] * 1.0 * (hei)) / 2880.0) + top;
		}
		// The outline is built only on the first draw, while both lists are empty. Later calls
		// reuse the stored points, so a changed position or size is not re-scaled here.
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			// Each 0 or 1 entry in m_Opt takes one point, and each 2 takes three (see the delay
			// shape). m_Opt and m_Point must stay aligned on that count.
			m_Opt.add(0);
			m_Point.add(new PointF(x[0], y[0]));
			for (i = 1; i <= 23; i++) {
				m_Opt.add(1);
				m_Point.add(new PointF(x[i], y[i]));
			}
			// The first point is added again so the star ends where it began.
			m_Opt.add(1);
			m_Point.add(new PointF(x[0], y[0]));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		// Only a positive linePattern strokes the outline. mlineInfo must be set before any draw
		// method runs.
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			// A width change clears bFormat so the text box lays its text out again. The box then
			// takes the shape's bounds.
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartDisplay(Canvas canvas, Paint paint) {
		m_shapeMode = 0;
		// When idle the path is replaced. While editing, moving or rotating, the outlines at the
		// current and the s-prefixed bounds are both appended.
		if(!isEdit&&!isMove&&!isRotate){
			m_Path = drawflowChartDisplay(mposx,mposy,mposx+mwidth,mposy + mhigh);
		}else{
			m_Path.addPath(drawflowChartDisplay(mposx,mposy,mposx+mwidth,mposy + mhigh));
			m_Path.addPath(drawflowChartDisplay(sposx,sposy,sposx+swidth,sposy + shigh));
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private Path drawflowChartDisplay(int left,int top,int right,int bottom){
		Path path = new Path();
		// Extents are taken before any swap, so they are positive whatever the drag direction.
		float movingWidthAbs = Math.abs(right-left);
		float movingHeightAbs = Math.abs(bottom-top);
		int save = 0;
		// Only top/bottom is normalised. A reversed left/right is handled by the mirrored branch
		// below.
		if(top > bottom){
			save = top;
			top = bottom;
			bottom= save;
		}
		if(left > right){
			path.moveTo(left, top+movingHeightAbs/2);
			path.lineTo(left - movingWidthAbs / 6, top);
			path.lineTo(right + movingWidthAbs / 6, top);
			// The curved side ends wid/6 inside the right edge, and its controls sit wid/18 beyond
			// the edge. With wid = 180 the ends are at right - 30 and the controls at right + 10.
			path.cubicTo(right - movingWidthAbs / 18, top,
					right - movingWidthAbs / 18,
					bottom, right + movingWidthAbs / 6, bottom);
			path.lineTo(left - movingWidthAbs / 6, bottom);
		} else {
			path.moveTo(left, top + movingHeightAbs/2);
			path.lineTo(left + movingWidthAbs/6, top);
			path.lineTo(right - movingWidthAbs/6, top);
			path.cubicTo(right + movingWidthAbs / 18, top,
					right + movingWidthAbs / 18,
					bottom,right - movingWidthAbs / 6, bottom);
			path.lineTo(left + movingWidthAbs / 6, bottom);
		}
		path.close();
		return path;
	}
	private void drawFlowChartMagneticDrum(Canvas canvas, Paint paint) {
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 0;
		// Each ellipse spans a third of the width. Their centres, at wid/6 from each side, are
		// where the body's straight edges meet them.
		RectF rectf1 = new RectF(left, top, left + wid / 3, bottom);
		RectF rectf2 = new RectF(right - wid / 3, top, right, bottom);
		m_Path.addOval(rectf2, Path.Direction.CCW);
		// Angles run clockwise from the positive x axis with y down, so 90..270 is the left half
		// of the ellipse.
		m_Path.addArc(rectf1, 90, 180);
		m_Path.addRect(left + wid / 6, top, right - wid / 6, bottom,
				Path.Direction.CCW);
		// The stroke uses its own path, so the rectangle's vertical edges inside the ellipses are
		// not drawn. Only the full right ellipse, the left half-arc and the top and bottom lines
		// are drawn.
		Path path2 = new Path();
		path2.addOval(rectf2, Path.Direction.CCW);
		path2.moveTo(right - wid / 6, top);
		path2.lineTo(left + wid / 6, top);
		path2.addArc(rectf1, 90, 180);
		path2.moveTo(left + wid / 6, bottom);
		path2.lineTo(right - wid / 6, bottom);
		drawPathFill(canvas,paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path2, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartMagneticDisk(Canvas canvas, Paint paint) {
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 0;
		// The ellipses are hei/4 tall and centred on the rectangle's top and bottom edges. With
		// hei = 80 they are 20 tall and the rectangle runs from top + 10 to bottom - 10.
		m_Path.addRect(left,top + hei / 8,right,bottom - hei / 8,Path.Direction.CCW);
		RectF rectf1 = new RectF(left, top, right, top + hei / 4);
		RectF rectf2 = new RectF(left, bottom - hei / 4, right, bottom);
		m_Path.addOval(rectf1,Path.Direction.CCW);
		m_Path.addOval(rectf2,Path.Direction.CCW);
		drawPathFill(canvas, paint);
		// The rectangle's horizontal edges are left out, so the stroke shows both ellipses joined
		// by the two sides.
		Path path2 = new Path();
		path2.addOval(rectf1, Path.Direction.CCW);
		path2.moveTo(right,top + hei / 8);
		path2.lineTo(right,bottom - hei / 8);
		path2.addOval(rectf2, Path.Direction.CCW);
		path2.moveTo(left,bottom - hei / 8);
		path2.lineTo(left,top + hei / 8);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path2, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartMagneticTape(Canvas canvas, Paint paint) {
		m_shapeMode = 0;
		if(!isEdit&&!isMove&&!isRotate){
			m_Path = drawflowChartMagneticTape(mposx,mposy,mposx+mwidth,mposy + mhigh);
		}else{
			m_Path.addPath(drawflowChartMagneticTape(mposx,mposy,mposx+mwidth,mposy + mhigh));
			m_Path.addPath(drawflowChartMagneticTape(sposx,sposy,sposx+swidth,sposy + shigh));
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private Path drawflowChartMagneticTape(int left,int top,int right,int bottom){
		Path path = new Path();
		float movingWidthAbs = Math.abs(right - left);
		float movingHeightAbs = Math.abs(bottom - top);
		// The branch follows the drag direction. If left == right or top == bottom, no branch
		// matches and the returned path is empty.
		if (left < right && top < bottom) {
			path.moveTo(left + movingWidthAbs / 2, bottom);
			path.cubicTo(left - movingWidthAbs / 6, bottom, left
					- movingWidthAbs / 6, top, left + movingWidthAbs / 2, top);
			// The second curve runs from the top middle to a tail a short way up from the
			// bottom-right corner. The tail is then squared off into that corner.
			path.cubicTo(right + movingWidthAbs / 6, top + movingHeightAbs / 8,
					right, bottom - movingHeightAbs / 8, right
							- movingWidthAbs / 8, bottom - movingHeightAbs / 8);
			path.lineTo(right, bottom - movingHeightAbs / 8);
			path.lineTo(right, bottom);

		} else if (left > right && top < bottom) {
			path.moveTo(left - movingWidthAbs / 2, bottom);
			path.cubicTo(left + movingWidthAbs / 6, bottom, left
					+ movingWidthAbs / 6, top, left - movingWidthAbs / 2, top);
			path.cubicTo(right - movingWidthAbs / 6, top, right
					- movingWidthAbs / 48, bottom - movingHeightAbs / 8, right
					+ movingWidthAbs / 8, bottom - movingHeightAbs / 8);
			path.lineTo(right, bottom - movingHeightAbs / 8);
			path.lineTo(right, bottom);
		} else if (left < right && top > bottom) {
			path.moveTo(left + movingWidthAbs / 2, bottom);
			path.cubicTo(left - movingWidthAbs / 6, bottom, left
					- movingWidthAbs / 6, top, left + movingWidthAbs / 2, top);
			path.cubicTo(right + movingWidthAbs / 6, top, right
					+ movingWidthAbs / 48, bottom + movingHeightAbs / 8, right
					- movingWidthAbs / 8, bottom + movingHeightAbs / 8);
			path.lineTo(right, bottom + movingHeightAbs / 8);
			path.lineTo(right, bottom);
		} else if (left > right && top > bottom) {
			path.moveTo(left - movingWidthAbs / 2, bottom);
			path.cubicTo(left + movingWidthAbs / 6, bottom, left
					+ movingWidthAbs / 6, top, left - movingWidthAbs / 2, top);
			path.cubicTo(right - movingWidthAbs / 6, top, right
					- movingWidthAbs / 48, bottom + movingHeightAbs / 8, right
					+ movingWidthAbs / 8, bottom + movingHeightAbs / 8);
			path.lineTo(right, bottom + movingHeightAbs / 8);
			path.lineTo(right, bottom);
		}
		path.close();
		return path;
	}
	private void drawFlowChartDelay(Canvas canvas, Paint paint) {
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 2;
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(left, top));
			m_Opt.add(1);
			m_Point.add(new PointF(left + wid / 2, top));
			// The curve's controls sit wid/2 beyond the right edge. With wid = 100 they are 50
			// past it, and the curve ends back at the bottom middle.
			m_Opt.add(2);

			m_Point.add(new PointF(right + wid / 2, top));
			m_Point.add(new PointF(right + wid / 2, bottom));
			m_Point.add(new PointF(left + wid / 2, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left, top));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartOnlineStorage(Canvas canvas, Paint paint) {
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 2;
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(right, top));

			// A curve bows leftward between the right corners, so the right side is concave.
			m_Opt.add(2);
			m_Point.add(new PointF(right - wid / 3, top));
			m_Point.add(new PointF(right - wid / 3, bottom));
			m_Point.add(new PointF(right, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left + wid / 6, bottom));

			// Mirror of the right side. This curve bows outward to the left, and the straight top
			// and bottom run from left + wid/6.
			m_Opt.add(2);
			m_Point.add(new PointF(left - wid / 6, bottom));
			m_Point.add(new PointF(left - wid / 6, top));
			m_Point.add(new PointF(left + wid / 6, top));

			m_Opt.add(1);
			m_Point.add(new PointF(right, top));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartMerge(Canvas canvas, Paint paint) {
		
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 2;
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(left, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top));
			m_Opt.add(1);
			// The apex is at the bottom middle, so the triangle points down.
			m_Point.add(new PointF(left + wid / 2, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left, top));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartExtract(Canvas canvas, Paint paint) {
		m_shapeMode = 2;
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(this.mposx, this.mposy + this.mhigh));
			m_Opt.add(1);
			m_Point.add(new PointF(this.mposx + this.mwidth, this.mposy
					+ this.mhigh));
			m_Opt.add(1);
			// The 2.0F divisor keeps the half width fractional. The apex is at the top.
			m_Point.add(new PointF(this.mposx + this.mwidth / 2.0F, this.mposy));
			m_Opt.add(1);
			m_Point.add(new PointF(this.mposx, this.mposy + this.mhigh));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartSort(Canvas canvas, Paint paint) {
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 2;
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(left + wid / 2, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top + hei / 2));

			m_Opt.add(1);
			m_Point.add(new PointF(right - wid / 2, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left, top + hei / 2));

			m_Opt.add(1);
			m_Point.add(new PointF(left + wid / 2, top));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		// The divider is drawn with whatever style the paint already has. The outline is stroked a
		// second time after it so the outline lies over the divider's ends.
		paint.setColor(Color.BLACK);
		// mhigh / 2 is integer division, so an odd height puts the line half a pixel above centre.
		canvas.drawLine(this.mposx, this.mposy + this.mhigh / 2, this.mposx
				+ this.mwidth, this.mposy + this.mhigh / 2, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartCollate(Canvas canvas, Paint paint) {
		m_shapeMode = 0;
		if(!isEdit&&!isMove&&!isRotate){
			m_Path = drawflowChartCollate(mposx,mposy,mposx+mwidth,mposy + mhigh);
		}else{
			m_Path.addPath(drawflowChartCollate(mposx,mposy,mposx+mwidth,mposy + mhigh));
			m_Path.addPath(drawflowChartCollate(sposx,sposy,sposx+swidth,sposy + shigh));
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private Path drawflowChartCollate(int left,int top,int right,int bottom){
		Path path = new Path();
		float movingWidthAbs = Math.abs(right - left);
		float movingHeightAbs = Math.abs(bottom - top);
		int temp;
		if(left > right){
			temp = left;
			left = right;
			right = temp;
		}
		if(top > bottom){
			temp = top;
			top = bottom;
			bottom = temp;
		}
		// Two closed triangles meet at the box centre, one hanging from the top edge and one
		// standing on the bottom edge.
		path.moveTo(left,top);
		path.lineTo(right, top);
		path.lineTo(left + movingWidthAbs/2, top+ movingHeightAbs/2);
		path.close();
		path.moveTo(left,bottom);
		path.lineTo(right, bottom);
		path.lineTo(left + movingWidthAbs/2, top+ movingHeightAbs/2);
		path.close();
		return path;
	}
}
