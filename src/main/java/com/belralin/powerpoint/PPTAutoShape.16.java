package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;

/**
 * Each draw method builds the outline into m_Path and fills it through drawPathFill. It then
 * strokes the outline in black, restrokes it with the line style when linePattern is positive, and
 * finally lays the text box over the shape's bounds.
 */
public class PPTAutoShape extends PPTFill implements Cloneable{

	private TextBox mTextBox = null;
	private LineInfo mlineInfo = null;

	/**
	 * Four branches mirror one outline for each drag direction, so offsets are always measured
	 * from the matching end. If x0 == x1 or y0 == y1, no branch matches and an empty path is
	 * returned. For a width of 240, the bolt starts 96 (4/10) in from x0.
	 */
	private Path drawlightningBolt(int x0, int y0, int x1, int y1) {
		Path path = new Path();
		float midx0 = Math.abs(x1 - x0);
		float midy0 = Math.abs(y1 - y0);
		if (x0 < x1 && y0 < y1) {
			path.moveTo(x0 + midx0 / 10 * 4, y0);
			path.lineTo(x1 - midx0 / 10 * 4, (y0 + midy0 / 4));
			path.lineTo(x1 - midx0 / 48 * 23, (y0 + midy0 / 24 * 7));
			path.lineTo(x1 - midx0 / 18 * 4, (y1 - midy0 / 24 * 11));
			path.lineTo(x1 - midx0 / 36 * 11, (y1 - midy0 / 24 * 10));
			path.lineTo(x1, y1);
			path.lineTo(x0 + midx0 / 20 * 9, y1 - midy0 / 40 * 13);
			path.lineTo((float) (x1 - midx0 / 24 * 10.5), y1 - midy0 / 24 * 9);
			path.lineTo((float) (x0 + midx0 / 24 * 5.5), y0 + midy0 / 24 * 11);
			path.lineTo(x0 + midx0 / 18 * 6, (float) (y0 + midy0 / 24 * 9.8));
			path.lineTo(x0, y0 + midy0 / 14 * 3);
			path.close();
		} else if (x0 > x1 && y0 < y1) {
			path.moveTo(x0 - midx0 / 10 * 4, y0);
			path.lineTo(x1 + midx0 / 10 * 4, (y0 + midy0 / 4));
			path.lineTo(x1 + midx0 / 48 * 23, (y0 + midy0 / 24 * 7));
			path.lineTo(x1 + midx0 / 18 * 4, (y1 - midy0 / 24 * 11));
			path.lineTo(x1 + midx0 / 36 * 11, (y1 - midy0 / 24 * 10));
			path.lineTo(x1, y1);
			path.lineTo(x0 - midx0 / 20 * 9, y1 - midy0 / 40 * 13);
			path.lineTo((float) (x1 + midx0 / 24 * 10.5), y1 - midy0 / 24 * 9);
			path.lineTo((float) (x0 - midx0 / 24 * 5.5), y0 + midy0 / 24 * 11);
			path.lineTo(x0 - midx0 / 18 * 6, (float) (y0 + midy0 / 24 * 9.8));
			path.lineTo(x0, y0 + midy0 / 14 * 3);
			path.close();
		} else if (x0 < x1 && y0 > y1) {
			path.moveTo(x0 + midx0 / 10 * 4, y0);
			path.lineTo(x1 - midx0 / 10 * 4, (y0 - midy0 / 4));
			path.lineTo(x1 - midx0 / 48 * 23, (y0 - midy0 / 24 * 7));
			path.lineTo(x1 - midx0 / 18 * 4, (y1 + midy0 / 24 * 11));
			path.lineTo(x1 - midx0 / 36 * 11, (y1 + midy0 / 24 * 10));
			path.lineTo(x1, y1);
			path.lineTo(x0 + midx0 / 20 * 9, y1 + midy0 / 40 * 13);
			path.lineTo((float) (x1 - midx0 / 24 * 10.5), y1 + midy0 / 24 * 9);
			path.lineTo((float) (x0 + midx0 / 24 * 5.5), y0 - midy0 / 24 * 11);
			path.lineTo(x0 + midx0 / 18 * 6, (float) (y0 - midy0 / 24 * 9.8));
			path.lineTo(x0, y0 - midy0 / 14 * 3);
			path.close();
		} else if (x0 > x1 && y0 > y1) {
			path.moveTo(x0 - midx0 / 10 * 4, y0);
			path.lineTo(x1 + midx0 / 10 * 4, (y0 - midy0 / 4));
			path.lineTo(x1 + midx0 / 48 * 23, (y0 - midy0 / 24 * 7));
			path.lineTo(x1 + midx0 / 18 * 4, (y1 + midy0 / 24 * 11));
			path.lineTo(x1 + midx0 / 36 * 11, (y1 + midy0 / 24 * 10));
			path.lineTo(x1, y1);
			path.lineTo(x0 - midx0 / 20 * 9, y1 + midy0 / 40 * 13);
			path.lineTo((float) (x1 + midx0 / 24 * 10.5), y1 + midy0 / 24 * 9);
			path.lineTo((float) (x0 - midx0 / 24 * 5.5), y0 - midy0 / 24 * 11);
			path.lineTo(x0 - midx0 / 18 * 6, (float) (y0 - midy0 / 24 * 9.8));
			path.lineTo(x0, y0 - midy0 / 14 * 3);
			path.close();
		}
		return path;
	}

	private void drawSmileFace(Canvas canvas, Paint paint) {
		m_shapeMode = 1;

		// While editing, moving or rotating, the outlines at both the m and s positions are added
		// to m_Path, so the fill and line-style stroke cover both. Otherwise m_Path is replaced by
		// the single current outline.
		if (isEdit || isMove || isRotate) {
			m_Path.addPath(drawsmileFace(mposx,mposy,mposx+mwidth,mposy+mhigh));
			m_Path.addPath(drawsmileFace(sposx,sposy,sposx+swidth,sposy+shigh));
		}else {
			 m_Path = drawsmileFace(mposx,mposy,mposx+mwidth,mposy+mhigh);
		}
		paint.setStyle(Style.STROKE);
		drawPathFill(canvas, paint);

		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);
		canvas.drawPath(m_Path, paint);

		// mlineInfo is read without a null check, so it must be set before any draw method runs.
		// Only a positive linePattern draws this second stroke, which goes over the black outline.
		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		// Only a width change clears bFormat; a move or height change keeps it. The text box then
		// takes the shape's bounds and is drawn last, so it stays above the fill and the outline.
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}

	}

	/**
	 * 此函数用的采用贝塞尔曲线绘制
	 */
	private Path drawsmileFace(int x0, int y0, int x1, int y1) {
		Path path = new Path();

		float midx0 = Math.abs(x1 - x0);
		float midy0 = Math.abs(y1 - y0);
		if (x0 > x1) {
			int temp = x0;
			x0 = x1;
			x1 = temp;
		}
		if (y0 > y1) {
			path.addOval(new RectF(x0, y0, x1, y1), Direction.CCW);
			path.addOval(new RectF(x0 + midx0 / 10 * 3, y0 - midy0 / 10 * 3, x0 + midx0 / 10 * 4,
							y0 - midy0 / 10 * 4),Direction.CCW);
			path.addOval(new RectF(x0 + midx0 / 10 * 6, y0 - midy0 / 10 * 3, x1-midx0 / 10 * 3,
					y0 - midy0 / 10 * 4),Direction.CCW);
			path.moveTo(x0 + midx0 / 4, y1 + midy0 / 4);

			path.quadTo(x0 + midx0 / 2, y1, x1 - midx0 / 4, y1+ midy0 / 4);
		}else {
			path.addOval(new RectF(x0, y0, x1, y1), Direction.CCW);
			path.addOval(new RectF(x0 + midx0 / 10 * 3, y0 + midy0 / 10 * 3, x0 + midx0 / 10 * 4,
							y0 + midy0 / 10 * 4),Direction.CCW);
			path.addOval(new RectF(x0 + midx0 / 10 * 6, y0 + midy0 / 10 * 3, x1-midx0 / 10 * 3,
					y0 + midy0 / 10 * 4),Direction.CCW);

			path.moveTo(x0 + midx0 / 4, y1 - midy0 / 4);

			path.quadTo(x0 + midx0 / 2, y1, x1 - midx0 / 4, y1- midy0 / 4);
		}

		return path;

	}

	private void drawFoldedCorner(Canvas canvas, Paint paint){
		m_shapeMode = 0;
		if (isEdit|| isMove || isRotate) {
			m_Path.addPath(drawfoldedCorner(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawfoldedCorner(sposx, sposy, sposx + swidth, sposy + shigh));
		} else {
			m_Path = drawfoldedCorner(mposx, mposy, mposx + mwidth, mposy + mhigh);;
		}
		// The fill comes before the black stroke so that the outline is not covered by the fill.
		drawPathFill(canvas, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);
		// The stroke is drawn from newly built paths, not from m_Path, so it matches the current
		// geometry of each position.
		if (isEdit|| isMove || isRotate) {
			canvas.drawPath(drawfoldedCorner(mposx, mposy, mposx + mwidth,
					mposy + mhigh), paint);
			canvas.drawPath(drawfoldedCorner(sposx, sposy, sposx + swidth,
					sposy + shigh), paint);

		} else {
			canvas.drawPath(drawfoldedCorner(mposx, mposy, mposx + mwidth,
					mposy + mhigh), paint);
		}

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * The fold leg is one sixth of the shorter side, and the fold always sits at the (x1, y1)
	 * corner, the end of the drag. For 120x60 the leg is 10, and the inner fold point is moved 10
	 * * tan(0.26179...) ≈ 2.68 along each axis. If x0 == x1 or y0 == y1, no branch matches and the
	 * path comes back empty.
	 */
	private Path drawfoldedCorner(int x0, int y0, int x1, int y1) {
		Path path = new Path();

		// 0.2617916666666667 约为15°的弧度
		float midx0 = Math.abs(x1 - x0);
		float midy0 = Math.abs(y1 - y0);
		// When the width is not the smaller side, the fold leg comes from the height, and the
		// other way round.
		if (x0 < x1 && y0 < y1) {
			if (midx0 >= midy0) {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1-midy0/6);
				path.lineTo(x1-midy0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1-midy0/6);
				path.lineTo(x1-midy0/6, y1);
				path.lineTo(x1-midy0/6+(float)(midy0/6*Math.tan(0.2617916666666667)), y1-midy0/6+(float)(midy0/6*Math.tan(0.2617916666666667)));
				path.close();
			} else {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1-midx0/6);
				path.lineTo(x1-midx0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1-midx0/6);
				path.lineTo(x1-midx0/6, y1);
				path.lineTo(x1-midx0/6+(float)(midx0/6*Math.tan(0.2617916666666667)), y1-midx0/6+(float)(midx0/6*Math.tan(0.2617916666666667)));
				path.close();
			}
		} else if (x0 > x1 && y0 < y1) {
			if (midx0 >= midy0) {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1-midy0/6);
				path.lineTo(x1+midy0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1-midy0/6);
				path.lineTo(x1+midy0/6, y1);
				path.lineTo(x1+midy0/6-(float)(midy0/6*Math.tan(0.2617916666666667)), y1-midy0/6+(float)(midy0/6*Math.tan(0.2617916666666667)));
				path.close();
			} else {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1-midx0/6);
				path.lineTo(x1+midx0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1-midx0/6);
				path.lineTo(x1+midx0/6, y1);
				path.lineTo(x1+midx0/6-(float)(midx0/6*Math.tan(0.2617916666666667)), y1-midx0/6+(float)(midx0/6*Math.tan(0.2617916666666667)));
				path.close();
			}
		} else if (x0 < x1 && y0 > y1) {
			if (midx0 >= midy0) {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1+midy0/6);
				path.lineTo(x1-midy0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1+midy0/6);
				path.lineTo(x1-midy0/6, y1);
				path.lineTo(x1-midy0/6+(float)(midy0/6*Math.tan(0.2617916666666667)), y1+midy0/6-(float)(midy0/6*Math.tan(0.2617916666666667)));
				path.close();
			} else {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1+midx0/6);
				path.lineTo(x1-midx0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1+midx0/6);
				path.lineTo(x1-midx0/6, y1);
				path.lineTo(x1-midx0/6+(float)(midx0/6*Math.tan(0.2617916666666667)), y1+midx0/6-(float)(midx0/6*Math.tan(0.2617916666666667)));
				path.close();
			}
		} else if (x0 > x1 && y0 > y1) {
			if (midx0 >= midy0) {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1+midy0/6);
				path.lineTo(x1+midy0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1+midy0/6);
				path.lineTo(x1+midy0/6, y1);
				path.lineTo(x1+midy0/6-(float)(midy0/6*Math.tan(0.2617916666666667)), y1+midy0/6-(float)(midy0/6*Math.tan(0.2617916666666667)));
				path.close();
			} else {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1+midx0/6);
				path.lineTo(x1+midx0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1+midx0/6);
				path.lineTo(x1+midx0/6, y1);
				path.lineTo(x1+midx0/6-(float)(midx0/6*Math.tan(0.2617916666666667)), y1+midx0/6-(float)(midx0/6*Math.tan(0.2617916666666667)));
				path.close();
			}
		}
		return path;
	}

	private void drawBevel(Canvas canvas, Paint paint) {
		m_shapeMode = 0;


		if (isEdit|| isMove || isRotate) {
			m_Path.addPath(drawbevel(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawbevel(sposx, sposy, sposx + swidth, sposy + shigh));
		}else {
			m_Path = drawbevel(mposx,mposy,mposx+mwidth,mposy+mhigh);;
		}
		drawPathFill(canvas, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);
		canvas.drawPath(drawbevel(mposx, mposy, mposx + mwidth, mposy + mhigh), paint);

		if (isEdit|| isMove || isRotate) {
			canvas.drawPath(drawbevel(mposx, mposy, mposx + mwidth,
					mposy + mhigh), paint);
			canvas.drawPath(drawbevel(sposx, sposy, sposx + swidth,
					sposy + shigh), paint);

		} else {
			canvas.drawPath(drawbevel(mposx, mposy, mposx + mwidth,
					mposy + mhigh), paint);
		}

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * Both axes are put in order first, so the drag direction does not change the result. The
	 * inset is one eighth of the shorter side, which keeps the four trapezoids from crossing. For
	 * 80x40 the inset is 5. A zero-width or zero-height box gives a flat path, not an empty one.
	 */
	private Path drawbevel(int x0, int y0, int x1, int y1) {
		Path path = new Path();

		if (x0 > x1) {
			int temp = x0;
			x0 = x1;
			x1 = temp;
		}
		if (y0 > y1) {
			int temp = y0;
			y0 = y1;
			y1 = temp;

		}
		float midx0 = Math.abs(x1 - x0);
		float midy0 = Math.abs(y1 - y0);
		// When the box is wider than it is tall, the inset comes from the height.
		if(midx0>= midy0)
		{

			path.moveTo(x0, y0);
			path.lineTo(x1, y0);
			path.lineTo(x1 - midy0 / 8, y0 + midy0 / 8);
			path.lineTo(x0 + midy0 / 8, y0 + midy0 / 8);
			path.close();
			path.moveTo(x1, y0);
			path.lineTo(x1, y1);
			path.lineTo(x1 - midy0 / 8, y1 - midy0 / 8);
			path.lineTo(x1 - midy0 / 8, y0 + midy0 / 8);
			path.close();
			path.moveTo(x1, y1);
			path.lineTo(x0, y1);
			path.lineTo(x0 + midy0 / 8, y1 - midy0 / 8);
			path.lineTo(x1 - midy0 / 8, y1 - midy0 / 8);
			path.close();
			path.moveTo(x0, y1);
			path.lineTo(x0, y0);
			path.lineTo(x0 + midy0 / 8, y0 + midy0 / 8);
			path.lineTo(x0 + midy0 / 8, y1 - midy0 / 8);
			path.close();
			// 中间的图形
			path.moveTo(x0 + midy0 / 8, y0 + midy0 / 8);
			path.lineTo(x1 - midy0 / 8, y0 + midy0 / 8);
			path.lineTo(x1 - midy0 / 8, y1 - midy0 / 8);
			path.lineTo(x0 + midy0 / 8, y1 - midy0 / 8);
			path.close();
		}else {

			path.moveTo(x0, y0);
			path.lineTo(x1, y0);
			path.lineTo(x1 - midx0 / 8, y0 + midx0 / 8);
			path.lineTo(x0 + midx0 / 8, y0 + midx0 / 8);
			path.close();
			path.moveTo(x1, y0);
			path.lineTo(x1, y1);
			path.lineTo(x1 - midx0 / 8, y1 - midx0 / 8);
			path.lineTo(x1 - midx0 / 8, y0 + midx0 / 8);
			path.close();
			path.moveTo(x1, y1);
			path.lineTo(x0, y1);
			path.lineTo(x0 + midx0 / 8, y1 - midx0 / 8);
			path.lineTo(x1 - midx0 / 8, y1 - midx0 / 8);
			path.close();
			path.moveTo(x0, y1);
			path.lineTo(x0, y0);
			path.lineTo(x0 + midx0 / 8, y0 + midx0 / 8);
			path.lineTo(x0 + midx0 / 8, y1 - midx0 / 8);
			path.close();
			// 中间的图形
			path.moveTo(x0 + midx0 / 8, y0 + midx0 / 8);
			path.lineTo(x1 - midx0 / 8, y0 + midx0 / 8);
			path.lineTo(x1 - midx0 / 8, y1 - midx0 / 8);
			path.lineTo(x0 + midx0 / 8, y1 - midx0 / 8);
			path.close();

		}

		return path;
	}

	private void drawCube(Canvas canvas, Paint paint) {
		m_shapeMode = 0;
		if (isEdit|| isMove || isRotate) {
			m_Path.addPath(drawcube(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawcube(sposx, sposy, sposx + swidth, sposy + shigh));
		} else {
			m_Path = drawcube(mposx, mposy, mposx + mwidth, mposy + mhigh);
		}
		drawPathFill(canvas, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);
		if (isEdit|| isMove || isRotate) {
			canvas.drawPath(drawcube(mposx, mposy, mposx + mwidth, mposy
					+ mhigh), paint);
			canvas.drawPath(drawcube(sposx, sposy, sposx + swidth, sposy
					+ shigh), paint);
		} else {
			canvas.drawPath(drawcube(mposx, mposy, mposx + mwidth, mposy
					+ mhigh), paint);
		}
		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}


}
