package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Auto shape that builds its outline into m_Path, fills and optionally strokes it, then lays out
 * and draws the attached text box.
 */
public class PPTAutoShape extends PPTFill implements Cloneable{

	/**
	 * Null means the shape has no text, and every text box step below is skipped.
	 */
	private TextBox mTextBox = null;
	private RectF TextBoxRect = null;
	private PPTShapeProp mshapeProp = null;
	private LineInfo mlineInfo = null;

	/**
	 * Builds a bent arrow whose head points at x = right near y = top and whose leg runs to y =
	 * bottom. The shorter side of the box sets every offset. The branches mirror the shape when
	 * right < left or bottom < top; if left == right or top == bottom no branch matches and an
	 * empty closed path is returned.
	 */
	private Path drawbentArrow(int left, int top, int right, int bottom) {
		Path path = new Path();
		float ra = Math.abs(right - left);
		float rb = Math.abs(bottom - top);
		if (left < right && top < bottom) {
			// Example: left 0, top 0, right 200, bottom 100 makes rb (100) the unit. The tip is at
			// (200, 25), the head base at x = 175 spans y 0..50, the shaft spans y 12.5..37.5, and
			// the leg spans x 0..25 down to y = 100.
			if (ra >= rb) {
				path.moveTo(right-rb/4, top + rb/8);
				path.lineTo(right-rb/4, top);
				path.lineTo(right, top + rb/4);
				path.lineTo(right-rb/4, top + rb/2);
				path.lineTo(right-rb/4, top+rb/2-rb/8);
				path.lineTo(left+rb/2, top+rb/2-rb/8);
				path.cubicTo(left + rb/4+rb/8, top + rb/8+rb/4, left + rb/4, top
						+ rb/8+rb/4+rb/8, left + rb/4, top + rb/2
						+ rb/8);
				path.lineTo(left + rb/4, bottom);
				path.lineTo(left, bottom);
				path.lineTo(left, top + rb/2+rb/8);
				path.cubicTo(left, top+rb/8+rb/4, left+rb/4, top+rb/8, left+ rb/2,
						top+rb/8);
			} else {
				path.moveTo(right-ra/4, top+ra/8);
				path.lineTo(right-ra/4, top);
				path.lineTo(right, top + ra/4);
				path.lineTo(right-ra/4, top + ra/2);
				path.lineTo(right-ra/4, top+ra/2-ra/8);
				path.lineTo(left + ra/2, top+ra/2-ra/8);
				path.cubicTo(left + ra/4+ra/8, top+ra/8+ra/4, left + ra/4, top
						+ ra/8+ra/4+ra/8, left + ra/4, top + ra/2
						+ ra/8);
				path.lineTo(left + ra/4, bottom);
				path.lineTo(left, bottom);
				path.lineTo(left, top + ra/2+ra/8);
				path.cubicTo(left, top+ra/8+ra/4, left+ra/4, top+ra/8, left+ ra/2
						, top+ra/8);
			}
		} else if (left > right && top < bottom) {
			// With right < left the same outline is built with x offsets subtracted from left and
			// added to right.
			int tmpLeft  = left;
			if (ra >= rb) {
				path.moveTo(right+rb/4, top + rb/8);
				path.lineTo(right+rb/4, top);
				path.lineTo(right, top + rb/4);
				path.lineTo(right+rb/4, top + rb/2);
				path.lineTo(right+rb/4, top+rb/2-rb/8);
				path.lineTo(tmpLeft-rb/2, top+rb/2-rb/8);
				path.cubicTo(tmpLeft-rb/4-rb/8, top + rb/8+rb/4, tmpLeft-rb/4, top
						+ rb/8+rb/4+rb/8, tmpLeft-rb/4, top + rb/2
						+ rb/8);
				path.lineTo(tmpLeft-rb/4, bottom);
				path.lineTo(tmpLeft, bottom);
				path.lineTo(tmpLeft, top + rb/2+rb/8);
				path.cubicTo(tmpLeft, top+rb/8+rb/4, tmpLeft-rb/4, top+rb/8, tmpLeft-rb/ 2,
						top+rb/8);
			} else {
				path.moveTo(right+ra/4, top + ra/8);
				path.lineTo(right+ra/4, top);
				path.lineTo(right, top + ra/4);
				path.lineTo(right+ra/4, top + ra/2);
				path.lineTo(right+ra/4, top+ra/2-ra/8);
				path.lineTo(tmpLeft-ra/2, top+ra/2-ra/8);
				path.cubicTo(tmpLeft-ra/4-ra/8, top + ra/8+ra/4, tmpLeft-ra/4, top
						+ ra/8+ra/4+ra/8, tmpLeft-ra/4, top + ra/2
						+ ra/8);
				path.lineTo(tmpLeft-ra/4, bottom);
				path.lineTo(tmpLeft, bottom);
				path.lineTo(tmpLeft, top + ra/2+ra/8);
				path.cubicTo(tmpLeft, top+ra/8+ra/4, tmpLeft-ra/4, top+ra/8, tmpLeft-ra/ 2,
						top+ra/8);
			}
		} else if (left < right && top > bottom) {
			// With bottom < top the same outline is built with y offsets subtracted from top.
			int tmpTop = top;
			if (ra >= rb) {
				path.moveTo(right-rb/4, tmpTop - rb/8);
				path.lineTo(right-rb/4, tmpTop);
				path.lineTo(right, tmpTop - rb/4);
				path.lineTo(right-rb/4, tmpTop - rb/2);
				path.lineTo(right-rb/4, tmpTop-rb/2+rb/8);
				path.lineTo(left+rb/2, tmpTop-rb/2+rb/8);
				path.cubicTo(left + rb/4+rb/8, tmpTop-rb/8-rb/4, left + rb/4, tmpTop
						-rb/8-rb/4-rb/8, left + rb/4, tmpTop-rb/2
						-rb/8);
				path.lineTo(left + rb/4, bottom);
				path.lineTo(left, bottom);
				path.lineTo(left, tmpTop-rb/2-rb/8);
				path.cubicTo(left, tmpTop-rb/8-rb/4, left+rb/4, tmpTop-rb/8, left+rb/ 2,
						tmpTop-rb/8);
			} else {
				path.moveTo(right-ra/4, tmpTop-ra/8);
				path.lineTo(right-ra/4, tmpTop);
				path.lineTo(right, tmpTop-ra/4);
				path.lineTo(right-ra/4, tmpTop-ra/2);
				path.lineTo(right-ra/4, tmpTop-ra/2+ra/8);
				path.lineTo(left+ra/2, tmpTop-ra/2+ra/8);
				path.cubicTo(left + ra/4+ra/8, tmpTop-ra/8-ra/4, left + ra/4, tmpTop
						-ra/8-ra/4-ra/8, left + ra/4, tmpTop-ra/2
						-ra/8);
				path.lineTo(left + ra/4, bottom);
				path.lineTo(left, bottom);
				path.lineTo(left, tmpTop-ra/2-ra/8);
				path.cubicTo(left, tmpTop-ra/8-ra/4, left+ra/4, tmpTop-ra/8, left+ra/ 2,
						tmpTop-ra/8);
			}
		} else if (left > right && top > bottom) {
			int tmpLeft = left;
			int tmpTop = top;
			if (ra >= rb) {
				path.moveTo(right+rb/4, tmpTop - rb/8);
				path.lineTo(right+rb/4, tmpTop);
				path.lineTo(right, tmpTop - rb/4);
				path.lineTo(right+rb/4, tmpTop - rb/2);
				path.lineTo(right+rb/4, tmpTop-rb/2+rb/8);
				path.lineTo(tmpLeft-rb/2, tmpTop-rb/2+rb/8);
				path.cubicTo(tmpLeft-rb/4-rb/8, tmpTop-rb/8-rb/4, tmpLeft-rb/4, tmpTop
						-rb/8-rb/4-rb/8, tmpLeft-rb/4, tmpTop-rb/2
						-rb/8);
				path.lineTo(tmpLeft-rb/4, bottom);
				path.lineTo(tmpLeft, bottom);
				path.lineTo(tmpLeft, tmpTop-rb/2-rb/8);
				path.cubicTo(tmpLeft, tmpTop-rb/8-rb/4, tmpLeft-rb/4, tmpTop-rb/8, tmpLeft-rb/ 2,
						tmpTop-rb/8);
			} else {
				path.moveTo(right+ra/4, tmpTop-ra/8);
				path.lineTo(right+ra/4, tmpTop);
				path.lineTo(right, tmpTop-ra/4);
				path.lineTo(right+ra/4, tmpTop-ra/2);
				path.lineTo(right+ra/4, tmpTop-ra/2+ra/8);
				path.lineTo(tmpLeft-ra/2, tmpTop-ra/2+ra/8);
				path.cubicTo(tmpLeft-ra/4-ra/8, tmpTop-ra/8-ra/4, tmpLeft-ra/4, tmpTop
						-ra/8-ra/4-ra/8, tmpLeft-ra/4, tmpTop-ra/2
						-ra/8);
				path.lineTo(tmpLeft-ra/4, bottom);
				path.lineTo(tmpLeft, bottom);
				path.lineTo(tmpLeft, tmpTop-ra/2-ra/8);
				path.cubicTo(tmpLeft, tmpTop-ra/8-ra/4, tmpLeft-ra/4, tmpTop-ra/8, tmpLeft-ra/ 2,
						tmpTop-ra/8);
			}
		}
		path.close();
		return path;
	}

	/**
	 * Appends the left-right-up arrow outline to m_Path in the 21600-unit guide space scaled to
	 * mposx/mposy/mwidth/mhigh. When a text box exists, it also passes the text rectangle to
	 * setShapeTbRect.
	 */
	private void CreateLeftRightUpArrowPath() {
		// Guide values are in the shape's 21600-unit coordinate space
		float Guide[] = new float[18];
		
		m_Opt.clear();
		m_Point.clear();

		// Each adjust value is used only when its flag bit is set (bit 0, 1, 2 for Guide[0..2]);
		// otherwise the fixed default applies.
		if ((mshapeProp.geoAdjustFlag & 0x0001) == 1)
			Guide[0] = mshapeProp.geoAdjust[0];
		else
			Guide[0] = 6480;

		if ((mshapeProp.geoAdjustFlag & 0x0002) == 2)
			Guide[1] = mshapeProp.geoAdjust[1];
		else
			Guide[1] = 8640;

		if ((mshapeProp.geoAdjustFlag & 0x0004) == 4)
			Guide[2] = mshapeProp.geoAdjust[2];
		else
			Guide[2] = 6171;

		// Each guide reads only lower-numbered guides, so this order must be kept when adding or
		// moving entries.
		Guide[3] = shapeSum(21600, 0, Guide[0]);
		Guide[4] = shapeSum(21600, 0, Guide[1]);
		Guide[5] = shapeProd(Guide[0], 21600, Guide[3]);
		Guide[6] = shapeProd(Guide[1], 21600, Guide[3]);
		Guide[7] = shapeProd(Guide[2], Guide[3], 21600);
		Guide[8] = shapeProd(10800, 21600, Guide[3]);
		Guide[9] = shapeProd(Guide[4], 21600, Guide[3]);
		Guide[10] = shapeSum(21600, 0, Guide[7]);
		Guide[11] = shapeSum(Guide[5], 0, Guide[8]);
		Guide[12] = shapeSum(Guide[6], 0, Guide[8]);
		Guide[13] = shapeProd(Guide[12], Guide[7], Guide[11]);
		Guide[14] = shapeSum(21600, 0, Guide[13]);
		Guide[15] = shapeSum(Guide[0], 0, 10800);
		Guide[16] = shapeSum(Guide[1], 0, 10800);
		Guide[17] = shapeProd(Guide[2], Guide[16], Guide[15]);

		PointF ptCenter = new PointF();
		ptCenter.x = mposx + mwidth / 2.f;
		ptCenter.y = mposy + mhigh / 2.f;
		PointF tmpPoint = new PointF();

		// A guide g maps to mposx + g * mwidth / 21600. For example, mwidth 200 with the default
		// Guide[0] of 6480 puts tmpPoint1 60 units right of mposx.
		tmpPoint.x = mposx + mwidth * 10800 / 21600;
		tmpPoint.y = mposy + mhigh * 0 / 21600;
		// The flip is applied to each point around the box centre before it enters the path, so
		// the outline and the text rectangle flip together.
		tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
		m_Path.moveTo(tmpPoint.x, tmpPoint.y);
		PointF tmpPoint1 = new PointF();
		tmpPoint1.x = mposx + Guide[0] * mwidth / 21600;
		tmpPoint1.y = mposy + Guide[2] * mhigh / 21600;
		tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
		m_Path.lineTo(tmpPoint1.x, tmpPoint1.y);
		PointF tmpPoint2 = new PointF();
		tmpPoint2.x = mposx + Guide[1] * mwidth / 21600;
		tmpPoint2.y = mposy + Guide[2] * mhigh / 21600;
		tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
		m_Path.lineTo(tmpPoint2.x, tmpPoint2.y);
		PointF tmpPoint3 = new PointF();
		tmpPoint3.x = mposx + Guide[1] * mwidth / 21600;
		tmpPoint3.y = mposy + Guide[6] * mhigh / 21600;
		tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter);
		m_Path.lineTo(tmpPoint3.x, tmpPoint3.y);
		PointF tmpPoint4 = new PointF();
		tmpPoint4.x = mposx + Guide[7] * mwidth / 21600;
		tmpPoint4.y = mposy + Guide[6] * mhigh / 21600;
		tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter);
		m_Path.lineTo(tmpPoint4.x, tmpPoint4.y);
		PointF tmpPoint5 = new PointF();
		tmpPoint5.x = mposx + Guide[7] * mwidth / 21600;
		tmpPoint5.y = mposy + Guide[5] * mhigh / 21600;
		tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter);
		m_Path.lineTo(tmpPoint5.x, tmpPoint5.y);
		PointF tmpPoint6 = new PointF();
		tmpPoint6.x = mposx + mwidth * 0 / 21600;
		tmpPoint6.y = mposy + Guide[8] * mhigh / 21600;
		tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter);
		m_Path.lineTo(tmpPoint6.x, tmpPoint6.y);
		PointF tmpPoint7 = new PointF();
		tmpPoint7.x = mposx + Guide[7] * mwidth / 21600;
		tmpPoint7.y = mposy + mhigh * 21600 / 21600;
		tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter);
		m_Path.lineTo(tmpPoint7.x, tmpPoint7.y);
		PointF tmpPoint8 = new PointF();
		tmpPoint8.x = mposx + Guide[7] * mwidth / 21600;
		tmpPoint8.y = mposy + Guide[9] * mhigh / 21600;
		tmpPoint8 = adjustShapeFlip(tmpPoint8, ptCenter);
		m_Path.lineTo(tmpPoint8.x, tmpPoint8.y);
		PointF tmpPoint9 = new PointF();
		tmpPoint9.x = mposx + Guide[10] * mwidth / 21600;
		tmpPoint9.y = mposy + Guide[9] * mhigh / 21600;
		tmpPoint9 = adjustShapeFlip(tmpPoint9, ptCenter);
		m_Path.lineTo(tmpPoint9.x, tmpPoint9.y);
		PointF tmpPoint10 = new PointF();
		tmpPoint10.x = mposx + Guide[10] * mwidth / 21600;
		tmpPoint10.y = mposy + mhigh * 21600 / 21600;
		tmpPoint10 = adjustShapeFlip(tmpPoint10, ptCenter);
		m_Path.lineTo(tmpPoint10.x, tmpPoint10.y);
		PointF tmpPoint11 = new PointF();
		tmpPoint11.x = mposx + mwidth * 21600 / 21600;
		tmpPoint11.y = mposy + Guide[8] * mhigh / 21600;
		tmpPoint11 = adjustShapeFlip(tmpPoint11, ptCenter);
		m_Path.lineTo(tmpPoint11.x, tmpPoint11.y);
		PointF tmpPoint12 = new PointF();
		tmpPoint12.x = mposx + Guide[10] * mwidth / 21600;
		tmpPoint12.y = mposy + Guide[5] * mhigh / 21600;
		tmpPoint12 = adjustShapeFlip(tmpPoint12, ptCenter);
		m_Path.lineTo(tmpPoint12.x, tmpPoint12.y);
		PointF tmpPoint13 = new PointF();
		tmpPoint13.x = mposx + Guide[10] * mwidth / 21600;
		tmpPoint13.y = mposy + Guide[6] * mhigh / 21600;
		tmpPoint13 = adjustShapeFlip(tmpPoint13, ptCenter);
		m_Path.lineTo(tmpPoint13.x, tmpPoint13.y);
		PointF tmpPoint14 = new PointF();
		tmpPoint14.x = mposx + Guide[4] * mwidth / 21600;
		tmpPoint14.y = mposy + Guide[6] * mhigh / 21600;
		tmpPoint14 = adjustShapeFlip(tmpPoint14, ptCenter);
		m_Path.lineTo(tmpPoint14.x, tmpPoint14.y);
		PointF tmpPoint15 = new PointF();
		tmpPoint15.x = mposx + Guide[4] * mwidth / 21600;
		tmpPoint15.y = mposy + Guide[2] * mhigh / 21600;
		tmpPoint15 = adjustShapeFlip(tmpPoint15, ptCenter);
		m_Path.lineTo(tmpPoint15.x, tmpPoint15.y);
		PointF tmpPoint16 = new PointF();
		tmpPoint16.x = mposx + Guide[3] * mwidth / 21600;
		tmpPoint16.y = mposy + Guide[2] * mhigh / 21600;
		tmpPoint16 = adjustShapeFlip(tmpPoint16, ptCenter);
		m_Path.lineTo(tmpPoint16.x, tmpPoint16.y);
		m_Path.close();

		if (mTextBox != null) {
			PointF startPoint = new PointF();
			PointF endPoint = new PointF();
			// A flow value above zero takes the text rectangle from the vertical arm's guides;
			// otherwise it is taken from Guide[13]/Guide[14] across the horizontal bar.
			if (mTextBox.getTextBoxFlow() > 0) {
				startPoint.x = mposx + Guide[1] * mwidth / 21600;
				startPoint.y = mposy + Guide[17] * mhigh / 21600;
				startPoint = adjustShapeFlip(startPoint, ptCenter);
				endPoint.x = mposx + Guide[4] * mwidth / 21600;
				endPoint.y = mposy + Guide[9] * mhigh / 21600;
				endPoint = adjustShapeFlip(endPoint, ptCenter);
			} else {
				startPoint.x = mposx + Guide[13] * mwidth / 21600;
				startPoint.y = mposy + Guide[6] * mhigh / 21600;
				startPoint = adjustShapeFlip(startPoint, ptCenter);
				endPoint.x = mposx + Guide[14] * mwidth / 21600;
				endPoint.y = mposy + Guide[9] * mhigh / 21600;
				endPoint = adjustShapeFlip(endPoint, ptCenter);
			}

			setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		}
	}

	private void drawLeftRightUpArrow(Canvas canvas, Paint paint) {
		// The mode is set before the path is built and filled, so drawPathFill sees the mode for
		// this shape.
		m_shapeMode = 0;

		// This must run before the fill and text steps because it rebuilds m_Path and, when there
		// is a text box, sets its rectangle through setShapeTbRect.
		CreateLeftRightUpArrowPath();

		drawPathFill(canvas, paint);

		// A pattern of zero or less means no outline is stroked.
		if (mlineInfo.linePattern > 0) {
			paint.setAntiAlias(true);
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			// These settings stay on paint, so after an outline is drawn the text box below
			// receives paint in stroke style with the line colour.
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		if (mTextBox != null) {
			// The width comparison must come before the assignments below, because they overwrite
			// mTextBox.mwidth.
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			// The cast truncates the fractional part of the rectangle produced from the guide
			// math.
			mTextBox.mposx = (int) TextBoxRect.left;
			mTextBox.mposy = (int) TextBoxRect.top;
			mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
			mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);
			mTextBox.draw(canvas, paint);
		}
	}

	private void drawQuadArrow(Canvas canvas, Paint paint) {
		m_shapeMode = 1;

		// Outside edit, move and rotate, m_Path is replaced with a fresh outline. Otherwise the
		// outlines for both the m and s bounds are appended to the existing m_Path, so both are
		// filled and stroked.
		if (!isEdit && !isMove && !isRotate) {
			m_Path = drawquadArrow(mposx, mposy, (mposx + mwidth),
					(mposy + mhigh));
		} else {
			m_Path.addPath(drawquadArrow(mposx, mposy, (mposx + mwidth),
					(mposy + mhigh)));
			m_Path.addPath(drawquadArrow(sposx, sposy, (sposx + swidth),
					(sposy + shigh)));
		}

		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			// The text box takes the whole shape bounds here, not a guide-derived rectangle.
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;

			mTextBox.draw(canvas, paint);
		}
	}
}
