package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Each shape is drawn by a pair of methods: a canvas method sets m_shapeMode, builds or extends
 * m_Path, fills it, strokes it, then lays out mTextBox. A path method turns a bounding box into a
 * closed outline.
 */
public class PPTAutoShape extends PPTFill implements Cloneable {

	private TextBox  mTextBox = null;
	private LineInfo mlineInfo = null;
	
	/**
	 * Builds a four-headed cross inside the box, using s = min(w, h). Each head is s/5 long and
	 * s/5 to each side of centre; each shaft is s/8 to each side. With s = 100 the shafts are 25
	 * wide and the heads 40 wide and 20 deep.
	 */
	private Path drawquadArrow(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w;
		float h;

		// This changes the fields, not the arguments, so it only shows on the next call and in the
		// text box bounds. With mwidth 300 and mhigh 200, mwidth becomes 230 and mhigh 300.
		if (mwidth > mhigh) {
			mwidth = mwidth - 70;
			mhigh = mwidth + 70;
		}
		// Both axes are normalized so that posx <= tox and posy <= toy, whatever corner the box
		// was given from.
		if (posx > tox) {
			int tempx = posx;
			posx = tox;
			tox = tempx;
		}
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		w = Math.abs(tox - posx);
		h = Math.abs(toy - posy);
		// The branches differ only in whether h or w is the smaller side that scales the heads and
		// shafts.
		if (w >= h) {

			path.moveTo((float) posx + w / 2, posy);
			path.lineTo((float) posx + w / 2 + h / 5, (float) posy + h / 5);
			path.lineTo((float) posx + w / 2 + h / 8, (float) posy + h / 5);
			path.lineTo((float) posx + w / 2 + h / 8, (float) posy + h / 2 - h
					/ 8);

			path.lineTo((float) tox - h / 5, (float) posy + h / 2 - h / 8);
			path.lineTo((float) tox - h / 5, (float) posy + h / 2 - h / 5);
			path.lineTo((float) tox, (float) posy + h / 2);
			path.lineTo((float) tox - h / 5, (float) posy + h / 2 + h / 5);
			path.lineTo((float) tox - h / 5, (float) posy + h / 2 + h / 8);

			path.lineTo((float) posx + w / 2 + h / 8, (float) posy + h / 2 + h
					/ 8);

			path.lineTo((float) posx + w / 2 + h / 8, (float) toy - h / 5);
			path.lineTo((float) posx + w / 2 + h / 5, (float) toy - h / 5);
			path.lineTo((float) posx + w / 2, (float) toy);

			path.lineTo((float) posx + w / 2 - h / 5, (float) toy - h / 5);
			path.lineTo((float) posx + w / 2 - h / 8, (float) toy - h / 5);
			path.lineTo((float) posx + w / 2 - h / 8, (float) posy + h / 2 + h
					/ 8);
			path.lineTo((float) posx + h / 5, (float) posy + h / 2 + h / 8);
			path.lineTo((float) posx + h / 5, (float) posy + h / 2 + h / 5);
			path.lineTo((float) posx, (float) posy + h / 2);
			path.lineTo((float) posx + h / 5, (float) posy + h / 2 - h / 5);
			path.lineTo((float) posx + h / 5, (float) posy + h / 2 - h / 8);
			path.lineTo((float) posx + w / 2 - h / 8, (float) posy + h / 2 - h
					/ 8);
			path.lineTo((float) posx + w / 2 - h / 8, (float) posy + h / 5);
			path.lineTo((float) posx + w / 2 - h / 5, (float) posy + h / 5);

		} else {
			path.moveTo((float) posx + w / 2, posy);
			path.lineTo((float) posx + w / 2 + w / 5, (float) posy + w / 5);
			path.lineTo((float) posx + w / 2 + w / 8, (float) posy + w / 5);
			path.lineTo((float) posx + w / 2 + w / 8, (float) posy + h / 2 - w
					/ 8);

			path.lineTo((float) tox - w / 5, (float) posy + h / 2 - w / 8);
			path.lineTo((float) tox - w / 5, (float) posy + h / 2 - w / 5);
			path.lineTo((float) tox, (float) posy + h / 2);
			path.lineTo((float) tox - w / 5, (float) posy + h / 2 + w / 5);
			path.lineTo((float) tox - w / 5, (float) posy + h / 2 + w / 8);

			path.lineTo((float) posx + w / 2 + w / 8, (float) posy + h / 2 + w
					/ 8);

			path.lineTo((float) posx + w / 2 + w / 8, (float) toy - w / 5);
			path.lineTo((float) posx + w / 2 + w / 5, (float) toy - w / 5);
			path.lineTo((float) posx + w / 2, (float) toy);

			path.lineTo((float) posx + w / 2 - w / 5, (float) toy - w / 5);
			path.lineTo((float) posx + w / 2 - w / 8, (float) toy - w / 5);
			path.lineTo((float) posx + w / 2 - w / 8, (float) posy + h / 2 + w
					/ 8);
			path.lineTo((float) posx + w / 5, (float) posy + h / 2 + w / 8);
			path.lineTo((float) posx + w / 5, (float) posy + h / 2 + w / 5);
			path.lineTo((float) posx, (float) posy + h / 2);
			path.lineTo((float) posx + w / 5, (float) posy + h / 2 - w / 5);
			path.lineTo((float) posx + w / 5, (float) posy + h / 2 - w / 8);
			path.lineTo((float) posx + w / 2 - w / 8, (float) posy + h / 2 - w
					/ 8);
			path.lineTo((float) posx + w / 2 - w / 8, (float) posy + w / 5);
			path.lineTo((float) posx + w / 2 - w / 5, (float) posy + w / 5);
		}

		// close() joins the last point back to the top tip at (posx + w/2, posy).
		path.close();

		return path;
	}

	/**
	 * m_Path is replaced only when isEdit, isMove and isRotate are all false. Otherwise the
	 * outline for the m* bounds and the s* bounds are both appended to the existing m_Path, so
	 * m_Path must already be non-null.
	 */
	private void drawBentConnector2(Canvas canvas, Paint paint) {
		m_shapeMode = 0;
		Path FPath;
		
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawbentConnector2(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
		} else {
			FPath = drawbentConnector2(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
			m_Path.addPath(FPath);

			FPath = drawbentConnector2(sposx, sposy, sposx + swidth, sposy
					+ shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
		drawPathFill(canvas, paint);

		// mlineInfo is dereferenced without a check, so it must be set before any draw call. A
		// linePattern of 0 or less skips the outline.
		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			// The width is compared before it is overwritten, so bFormat is cleared only when the
			// box width actually changed.
			if (mTextBox.mwidth != mwidth) {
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
	 * Draws a right triangle with corners bottom-left, bottom-right and top-right of the
	 * normalized box.
	 */
	private Path drawbentConnector2(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w;
		float h;

		if (posx > tox) {
			int tempx = posx;
			posx = tox;
			tox = tempx;
		}
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		w = Math.abs(tox - posx)
		;
		h = Math.abs(toy - posy)
		;

		path.moveTo((float) posx, (float) toy);
		path.lineTo((float) tox, (float) toy);
		path.lineTo((float) tox, (float) posy);
		path.close();

		return path;
	}

	/**
	 * Same flow as drawBentConnector2, but with m_shapeMode 1.
	 */
	private void drawUpDownArrow(Canvas canvas, Paint paint) {
		m_shapeMode = 1;
		Path FPath;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawupDownArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawupDownArrow(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
			m_Path.addPath(FPath);

			FPath = drawupDownArrow(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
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
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * Double-headed vertical arrow. Each head is w/2 deep, and the shaft runs from posx + w/4 to
	 * tox - w/4. A box shorter than w makes the two heads overlap.
	 */
	private Path drawupDownArrow(int posx, int posy, int tox, int toy) {
		float w;
		float h;
		// This is the same field side effect as in drawquadArrow. The caller has already passed
		// the old bounds, so the first path of this call uses the old size.
		if (mwidth > mhigh) {
			mwidth = mwidth - 70;
			mhigh = mwidth + 70;
		}
		Path path = new Path();

		if (posx > tox) {
			int tempx = posx;
			posx = tox;
			tox = tempx;
		}
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		w = Math.abs(tox - posx);
		h = Math.abs(toy - posy);

		path.moveTo((float) posx + w / 2, posy);
		path.lineTo((float) tox, (float) posy + w / 2);
		path.lineTo((float) tox - w / 4, (float) posy + w / 2);

		path.lineTo((float) tox - w / 4, (float) toy - w / 2);
		path.lineTo((float) tox, (float) toy - w / 2);

		path.lineTo((float) posx + w / 2, (float) toy);
		path.lineTo((float) posx, (float) toy - w / 2);
		path.lineTo((float) posx + w / 4, (float) toy - w / 2);

		path.lineTo((float) posx + w / 4, (float) posy + w / 2);

		path.lineTo((float) posx, (float) posy + w / 2);

		path.close();

		return path;
	}

	/**
	 * Same flow as drawUpArrow; only the path builder differs.
	 */
	private void drawLeftRightArrow(Canvas canvas, Paint paint) {
		Path FPath;
		m_shapeMode = 1;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawleftRightArrow(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
		} else {
			FPath = drawleftRightArrow(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
			m_Path.addPath(FPath);

			FPath = drawleftRightArrow(sposx, sposy, sposx + swidth, sposy
					+ shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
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
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * Double-headed horizontal arrow. Each head is h/2 long, and the shaft spans posy + h/4 to toy
	 * - h/4. With h = 100 the shaft covers y + 25 to y + 75.
	 */
	private Path drawleftRightArrow(int posx, int posy, int tox, int toy) {
		float w;
		float h;
		Path path = new Path();

		if (posx > tox) {
			int tempx = posx;
			posx = tox;
			tox = tempx;
		}
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		w = Math.abs(tox - posx);
		h = Math.abs(toy - posy);

		path.moveTo((float) posx, (float) posy + h / 2);
		path.lineTo((float) posx + h / 2, toy);
		path.lineTo((float) posx + h / 2, (float) toy - h / 4);

		path.lineTo((float) tox - h / 2, (float) toy - h / 4);
		path.lineTo((float) tox - h / 2, (float) toy);
		path.lineTo((float) tox, (float) posy + h / 2);

		path.lineTo((float) tox - h / 2, (float) posy);
		path.lineTo((float) tox - h / 2, (float) posy + h / 4);

		path.lineTo((float) posx + h / 2, (float) posy + h / 4);
		path.lineTo((float) posx + h / 2, (float) posy);

		path.close();

		return path;
	}

	/**
	 * Same flow as drawUpDownArrow; only the path builder differs.
	 */
	private void drawUpArrow(Canvas canvas, Paint paint) {
		Path FPath;
		m_shapeMode = 1;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawupArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawupArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
			m_Path.addPath(FPath);

			FPath = drawupArrow(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);
		}
		// 填充几何体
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
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * w and h are taken before any swap, and Math.abs keeps them positive either way.
	 */
	private Path drawupArrow(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w = Math.abs(tox - posx)
		;
		float h = Math.abs(toy - posy)
		;
		// Only x is normalized; y keeps its orientation, so the tip always sits at posy.
		if (posx > tox) {
			int temp = posx;
			posx = tox;
			tox = temp;
		}
		// When posy is below toy, the head shoulders sit h/4 above posy. The shaft, w/2 wide and
		// centred, then runs on to toy.
		if (posy > toy) {

			path.moveTo((float) posx + w / 2, posy);

			path.lineTo((float) tox, (float) posy - h / 4);

			path.lineTo((float) tox - w / 4, (float) posy - h / 4);

			path.lineTo((float) tox - w / 4, (float) toy);

			path.lineTo((float) posx + w / 4, (float) toy);

			path.lineTo((float) posx + w / 4, (float) posy - h / 4);

			path.lineTo((float) posx, (float) posy - h / 4);

		} else {
			// The head is h/4 deep and opens downward from the tip at posy.
			path.moveTo((float) posx + w / 2, posy);

			path.lineTo((float) tox, (float) posy + h / 4);

			path.lineTo((float) tox - w / 4, (float) posy + h / 4);

			path.lineTo((float) tox - w / 4, (float) toy);

			path.lineTo((float) posx + w / 4, (float) toy);

			path.lineTo((float) posx + w / 4, (float) posy + h / 4);

			path.lineTo((float) posx, (float) posy + h / 4);

		}

		path.close();

		return path;
	}

	/**
	 * Same flow as drawUpArrow; only the path builder differs.
	 */
	private void drawDownArrow(Canvas canvas, Paint paint) {
		Path FPath;
		m_shapeMode = 1;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawdownArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawdownArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
			m_Path.addPath(FPath);

			FPath = drawdownArrow(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);

		}

		// 填充几何体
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
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * This mirrors drawupArrow: the tip is always at toy, and the head shoulders are h/4 from it
	 * toward posy.
	 */
	private Path drawdownArrow(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w = Math.abs(tox - posx)
		;
		float h = Math.abs(toy - posy)
		;
		if (posx > tox) {
			int temp = posx;
			posx = tox;
			tox = temp;
		}
		// The sign of the h/4 offset follows the y order, so the head always points toward the tip
		// at toy.
		if (posy > toy) {
			path.moveTo((float) posx + w / 2, toy);
			path.lineTo((float) posx, (float) toy + h / 4);
			path.lineTo((float) posx + w / 4, (float) toy + h / 4);

			path.lineTo((float) posx + w / 4, posy);
			path.lineTo((float) tox - w / 4, posy);

			path.lineTo((float) tox - w / 4, (float) toy + h / 4);

			path.lineTo((float) tox, (float) toy + h / 4);

		} else {
			path.moveTo((float) posx + w / 2, toy);
			path.lineTo((float) posx, (float) toy - h / 4);
			path.lineTo((float) posx + w / 4, (float) toy - h / 4);

			path.lineTo((float) posx + w / 4, posy);
			path.lineTo((float) tox - w / 4, posy);

			path.lineTo((float) tox - w / 4, (float) toy - h / 4);

			path.lineTo((float) tox, (float) toy - h / 4);
		}

		path.close();

		return path;
	}

	/**
	 * Same flow as drawDownArrow; only the path builder differs.
	 */
	private void drawLeftArrow(Canvas canvas, Paint paint) {
		m_shapeMode = 1;
		Path FPath;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawleftArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawleftArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
			m_Path.addPath(FPath);

			FPath = drawleftArrow(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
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
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * Only y is normalized. The tip stays at posx, and the head is w/4 long toward tox.
	 */
	private Path drawleftArrow(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w = Math.abs(tox - posx)
		;
		float h = Math.abs(toy - posy)
		;
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		// The x order decides whether the head opens rightward or leftward. The shaft spans posy +
		// h/4 to toy - h/4.
		if (posx > tox) {
			path.moveTo((float) posx, (float) posy + h / 2);
			path.lineTo((float) posx - w / 4, posy);
			path.lineTo((float) posx - w / 4, (float) posy + h / 4);

			path.lineTo(tox, (float) posy + h / 4);
			path.lineTo(tox, (float) toy - h / 4);

			path.lineTo((float) posx - w / 4, (float) toy - h / 4);
			path.lineTo((float) posx - w / 4, (float) toy);

		} else {
			path.moveTo((float) posx, (float) posy + h / 2);
			path.lineTo((float) posx + w / 4, posy);
			path.lineTo((float) posx + w / 4, (float) posy + h / 4);

			path.lineTo(tox, (float) posy + h / 4);
			path.lineTo(tox, (float) toy - h / 4);

			path.lineTo((float) posx + w / 4, (float) toy - h / 4);
			path.lineTo((float) posx + w / 4, (float) toy);
		}
		path.close();

		return path;
	}

	/**
	 * Same flow as drawBentConnector2, with m_shapeMode 0.
	 */
	private void drawDonut(Canvas canvas, Paint paint) {
		m_shapeMode = 0;
		Path FPath;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawdonut(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawdonut(mposx, mposy, mposx + mwidth, mposy + mhigh);
			m_Path.addPath(FPath);

			FPath = drawdonut(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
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
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * The outer Bezier runs from the left to the right mid-height, using control points on the
	 * posy edge. It then steps in by min(w, h)/4 and curves back along a shallower inner arc.
	 */
	private Path drawdonut(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w = Math.abs(tox - posx)
		;
		float h = Math.abs(toy - posy)
		;
		if (posx > tox) {
			int temp = posx;
			posx = tox;
			tox = temp;
		}
		// Only x is normalized, so the arch bulges toward posy in both branches. The h/2 offsets
		// are subtracted when posy is the lower edge.
		if (posy > toy) {

			// The band thickness is a quarter of the smaller side. With w = 200 and h = 80, the
			// inner arc starts 20 in from each end.
			if (w >= h) {

				path.moveTo((float) posx, (float) posy - h / 2);
				path.cubicTo(posx, posy, tox, posy, tox, (float) posy - h / 2);
				path.lineTo((float) tox - h / 4, (float) posy - h / 2);
				path.cubicTo((float) tox - h / 4, (float) posy - h / 4,
						(float) posx + h / 4, (float) posy - h / 4,
						(float) posx + h / 4, (float) posy - h / 2);
			} else if (w < h) {
				path.moveTo((float) posx, (float) posy - h / 2);
				path.cubicTo(posx, posy, tox, posy, tox, (float) posy - h / 2);
				path.lineTo((float) tox - w / 4, (float) posy - h / 2);
				path.cubicTo((float) tox - w / 4, (float) posy - w / 4,
						(float) posx + w / 4, (float) posy - w / 4,
						(float) posx + w / 4, (float) posy - h / 2);
			}

		} else {

			if (w >= h) {
				path.moveTo((float) posx, (float) posy + h / 2);
				path.cubicTo(posx, posy, tox, posy, tox, posy + h / 2);
				path.lineTo((float) tox - h / 4, (float) posy + h / 2);
				path.cubicTo((float) tox - h / 4, (float) posy + h / 4,
						(float) posx + h / 4, (float) posy + h / 4,
						(float) posx + h / 4, (float) posy + h / 2);
			} else if (w < h) {
				path.moveTo((float) posx, (float) posy + h / 2);
				path.cubicTo(posx, posy, tox, posy, tox, posy + h / 2);
				path.lineTo((float) tox - w / 4, (float) posy + h / 2);
				path.cubicTo((float) tox - w / 4, (float) posy + w / 4,
						(float) posx + w / 4, (float) posy + w / 4,
						(float) posx + w / 4, (float) posy + h / 2);
			}

		}

		path.close();

		return path;
	}
	
	/**
	 * The end points use mposx + mwidth directly, so mwidth and mhigh are expected to be
	 * non-negative here.
	 */
	private void drawHomePlate(Canvas canvas,Paint paint)
	{
		int posx = mposx;
		int posy = mposy;
		int endx = mposx+mwidth;
		int endy = mposy+mhigh;
		
		// The point is w/4 long. With w = 200, the shoulders sit at endx - 50 and the tip at
		// mid-height on endx.
		float w = endx - posx;
		float h = endy - posy;
		m_shapeMode = 2;
		
		// build the outline only once; later calls reuse the stored points
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {

			// m_Opt and m_Point are filled in lockstep, one entry each, so index i of one matches
			// index i of the other. The last point repeats the start to close the outline.
			m_Opt.add(0);
			m_Point.add(new PointF(posx, posy));
			m_Opt.add(1);
			m_Point.add(new PointF(endx - w / 4, posy));
			m_Opt.add(1);
			m_Point.add(new PointF(endx, posy + h / 2));
			m_Opt.add(1);
			m_Point.add(new PointF(endx - w / 4, endy));
			m_Opt.add(1);
			m_Point.add(new PointF(posx, endy));
			m_Opt.add(1);
			m_Point.add(new PointF(posx, posy));
			CreateMyPathByOpt();
		}
		
		// Because the points are fixed on the first call, later changes to mposx, mwidth or mhigh
		// do not reshape the fill or stroke. Only the text box follows the new bounds.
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
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
}
