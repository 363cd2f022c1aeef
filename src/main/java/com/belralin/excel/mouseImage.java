/*
 * Keeps the on-screen selection state of a sheet and draws it: the active selection rectangle, the
 * cell left unshaded inside it, the copy/cut/sum rectangle, the column or row resize arrows, and a
 * chosen picture held in a mousePicture. Callers set the rectangles and the modes memouse and
 * mAct, then call showMouseImage on each redraw. In copy, cut and sum modes each draw advances
 * mPhase, so repeated redraws make the dashed border crawl. Region corners are kept as cell
 * indices, and setNewRegion snapshots them so isVaildLongClick can check that a later one-cell or
 * merged-cell region lies inside the saved one.
 */
package com.belralin.excel;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;

import com.belralin.graphic.EPictures;

public class mouseImage {

	/**
	 * Allocates every rectangle and point and the one-slot effect array that the drawing and
	 * region methods write into, and starts with no arrow, no clipboard action and no picture
	 * chosen.
	 */
	public mouseImage() {
		mx = 0;
		my = 0;

		mindex_x = 0;
		mindex_y = 0;

		mrect = new Rect();

		mbeginxy = new Point();
		mendxy = new Point();

		mFristRect = new Rect();
		mLeftTop = new Point();
		mRightBottom = new Point();
		mLastLeftTop = new Point();
		mLastRightBottom = new Point();

		mCutBeginxy = new Point();
		mCutEndxy = new Point();
		mCutrect = new Rect();
		mAct = FunctionAct.SHOW_NO;

		binLongClick = false;

		memouse = mouseType.SHOW_NOMOUSEIMAGE;

		mEffects = new PathEffect[1];

		mPicutre = new mousePicture();

		bChooseType = false;

		offxy = new Point(0, 0);
	}

	/**
	 * Sets only the arrow position, the selected index and the arrow type.
	 */
	public mouseImage(int x, int y) {
		mx = x;
		my = y;

		mindex_x = 0;
		mindex_y = 0;

		memouse = mouseType.SHOW_NOMOUSEIMAGE;
	}

	/**
	 * Builds a dash of 10 on, 5 off, 5 on, 5 off pixels, where phase sets where the pattern
	 * starts, so a growing phase makes the dashes move along the border.
	 */
	private static void makeEffects(PathEffect[] e, float phase) {
		e[0] = new DashPathEffect(new float[] { 10, 5, 5, 5 }, phase);
	}

	/**
	 * Turns the rectangle into a clockwise path for the dashed border drawing.
	 */
	private static Path makeFollowPath(Rect rt) {
		Path p = new Path();
		p.addRect(rt.left, rt.top, rt.right, rt.bottom, Path.Direction.CW);
		return p;
	}

	/**
	 * Chooses the overlay showMouseImage draws: a horizontal arrow for column, a vertical arrow
	 * for row, and no arrow for active cell or none.
	 */
	public enum mouseType {
		SHOW_COLUMN_MOUSEIMAGE, SHOW_ROW_MOSEIMAGE, SHOW_ACTIVITE_CELL, SHOW_NOMOUSEIMAGE,
	};

	/**
	 * Chooses how showMouseImage outlines mCutrect: dashed for copy and cut, solid for sum, and
	 * not at all for the others.
	 */
	public enum FunctionAct {
		SHOW_NO, SHOW_COPY, SHOW_CUT, SHOW_CUTPICT, SHOW_COPYPICT, SHOW_SUM,
	};

	public void setMouseCondition(int x, int y, mouseType type) {
		mx = x;
		my = y;
		memouse = type;
	}

	/**
	 * The type argument is ignored, so only the selection bounds change.
	 */
	public void setActivityCellPos(int left, int right, int top, int bottom,
			mouseType type) {
		mrect.left = left;
		mrect.right = right;
		mrect.top = top;
		mrect.bottom = bottom;
	}

	public void setActivityCutPos(int left, int right, int top, int bottom,
			mouseType type) {
		mCutrect.left = left;
		mCutrect.right = right;
		mCutrect.bottom = bottom;
		mCutrect.top = top;
	}

	public void setActivityFristCellPos(int left, int right, int top, int bottom) {
		mFristRect.left = left;
		mFristRect.right = right;
		mFristRect.top = top;
		mFristRect.bottom = bottom;
	}

	/**
	 * Storing a cut picture clears the picture-chosen flag, so showMouseImage draws the cell
	 * overlay again.
	 */
	public void setCutPicture(EPictures pic) {
		mCutPictrue = pic;
		this.setChoosePicture(false);
	}

	public EPictures getCutPicutre() {
		return mCutPictrue;
	}

	public Rect getActivityCellPos() {
		return mrect;
	}

	/**
	 * With flag true, fills mrect with a translucent colour and outlines it solid at width 2; with
	 * false, gives it the moving dashed border and advances mPhase. Either way the paint is left
	 * in stroke style, width 2, with no path effect.
	 */
	private void drawSelectRegion(Canvas canvas, Paint paint, boolean flag) {
		if (flag) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x400A642A);
			canvas.drawRect(mrect, paint);

			paint.setColor(0xff000000);
			paint.setStrokeWidth(2);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(mrect, paint);
		} else {
			Path cutpath = mouseImage.makeFollowPath(mrect);

			mouseImage.makeEffects(mEffects, mPhase);
			mPhase += 1;

			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(mEffects[0]);
			paint.setColor(0xEE000000);
			canvas.drawPath(cutpath, paint);

			paint.setPathEffect(null);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
	}

	/* draw the resize arrows and the selected region */
	public void showMouseImage(sheetView vm, Canvas canvas, Paint paint) {
		// The toolbar state is refreshed before the early return, so it updates even while a
		// picture is chosen.
		vm.excelEditActivity.setAlignToolbarState();
		if (isChoosePicture())
			return;
		// save and restore undo any canvas state changes, while the paint is reset by hand at the
		// end.
		canvas.save();
		paint.setPathEffect(null);
		paint.setColor(0xff000000);
		paint.setStrokeWidth(1);
		switch (memouse) {
		case SHOW_NOMOUSEIMAGE:
			break;
		case SHOW_COLUMN_MOUSEIMAGE:
			// Draws a 26 px line centred on (mx, my) with a two-stroke head at each end, each
			// stroke 10 px back along the line and 3 px off it.
			canvas.drawLine(mx - 13, my, mx + 13, my, paint);
			canvas.drawLine(mx - 13, my, mx - 3, my - 3, paint);
			canvas.drawLine(mx - 13, my, mx - 3, my + 3, paint);
			canvas.drawLine(mx + 13, my, mx + 3, my - 3, paint);
			canvas.drawLine(mx + 13, my, mx + 3, my + 3, paint);
			break;
		case SHOW_ROW_MOSEIMAGE:
			// Draws the same arrow turned vertical for row resizing.
			canvas.drawLine(mx, my - 13, mx, my + 13, paint);
			canvas.drawLine(mx, my - 13, mx - 3, my - 3, paint);
			canvas.drawLine(mx, my - 13, mx + 3, my - 3, paint);
			canvas.drawLine(mx, my + 13, mx - 3, my + 3, paint);
			canvas.drawLine(mx, my + 13, mx + 3, my + 3, paint);
			break;
		case SHOW_ACTIVITE_CELL:
			break;
		default:
			break;
		}

		// The selection is filled in every mode except sum, where it gets the dashed border and
		// mCutrect gets a solid outline.
		switch (mAct) {
		case SHOW_NO:
			drawSelectRegion(canvas, paint, true);
			break;
		case SHOW_COPY:
		case SHOW_CUT: {
			drawSelectRegion(canvas, paint, true);

			// The copy or cut source gets the moving dashed border, with each redraw stepping the
			// dash phase by one.
			Path cutpath = mouseImage.makeFollowPath(mCutrect);

			mouseImage.makeEffects(mEffects, mPhase);
			mPhase += 1;

			paint.setStyle(Paint.Style.STROKE);
			paint.setPathEffect(mEffects[0]);
			paint.setColor(0xEE000000);
			canvas.drawPath(cutpath, paint);

			paint.setPathEffect(null);
		}
			break;
		case SHOW_CUTPICT:
		case SHOW_COPYPICT:
			drawSelectRegion(canvas, paint, true);
			break;
		case SHOW_SUM:
			drawSelectRegion(canvas, paint, false);

			paint.setColor(0xff000000);
			paint.setStrokeWidth(2);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawRect(mCutrect, paint);
			break;
		default:
			break;
		}

		canvas.restore();

		// Leaves the shared paint at width 1 and fill style for the caller.
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.FILL);

	}

	/**
	 * Shades the selection except mFristRect by splitting mrect into two rectangles, treating
	 * mFristRect as lying at a corner of mrect. Example: mrect (0,0)-(300,200) and mFristRect
	 * (0,0)-(100,50) match on left and top, so cellA becomes (100,0)-(300,50) beside that cell and
	 * cellB becomes (0,50)-(300,200) below it.
	 */
	public void FillActivityRegion(Canvas canvas, Paint paint) {
		paint.setStyle(Paint.Style.FILL);

		paint.setColor(0x770000FF);
		Rect cellA = new Rect(mrect);
		Rect cellB = new Rect(mrect);
		if (mrect.left == mFristRect.left) {
			cellA.left = mFristRect.right;
			if (mrect.top == mFristRect.top) {
				cellA.bottom = mFristRect.bottom;
				cellB.top = mFristRect.bottom;
			} else {
				cellA.top = mFristRect.top;
				cellB.bottom = mFristRect.top;
			}

		} else {
			cellA.right = mFristRect.left;
			if (mrect.top == mFristRect.top) {
				cellA.bottom = mFristRect.bottom;
				cellB.top = mFristRect.bottom;
			} else {
				cellA.top = mFristRect.top;
				cellB.bottom = mFristRect.top;
			}
		}

		// An empty half is skipped; if the selection is only mFristRect, both halves are empty and
		// nothing is drawn.
		if (cellA.left != cellA.right && cellA.top != cellA.bottom)
			canvas.drawRect(cellA, paint);
		if (cellB.left != cellB.right && cellB.top != cellB.bottom)
			canvas.drawRect(cellB, paint);
	}

	/* the X Y index of Selected cell */
	public void setindex_x(int index) {
		mindex_x = index;
	}

	public void setindex_y(int index) {
		mindex_y = index;
	}

	public int getindex_x() {
		return mindex_x;
	}

	public int getindex_y() {
		return mindex_y;
	}

	/* select region */
	public void setCellBeginIndex(Point beginxy) {
		// Keeps the caller's Point object itself, so later changes to it show here.
		mbeginxy = beginxy;
	}

	public void setCellEndIndex(Point endxy) {
		mendxy = endxy;
	}

	public Point getCellBeginIndex() {
		return mbeginxy;
	}

	public Point getCellEndIndex() {
		return mendxy;
	}

	public Point getCellLeftTopIndex() {
		return mLeftTop;
	}

	/**
	 * Copies the coordinates into the owned point, so the caller may reuse its Point.
	 */
	public void setCellLeftTopIndex(Point xy) {
		mLeftTop.x = xy.x;
		mLeftTop.y = xy.y;
	}

	public Point getCellRightBottomIndex() {
		return mRightBottom;
	}

	public void setCellRightBottomIndex(Point xy) {
		mRightBottom.x = xy.x;
		mRightBottom.y = xy.y;
	}

	/**
	 * Returns true only if the current region is one cell or exactly one merged cell and lies
	 * inside the region saved by setNewRegion. Example: top-left (2,3) with a cell spanning mcol 2
	 * and mrow 3 must have bottom-right (3,5). If the span does not match, bLongClick keeps its
	 * earlier value and that value is returned.
	 */
	public boolean isVaildLongClick(RowDataVector msheet) {
		if (mLeftTop.x == mRightBottom.x && mLeftTop.y == mRightBottom.y) {
			if (mLastLeftTop.x <= mLeftTop.x && mLastLeftTop.y <= mLeftTop.y
					&& mLastRightBottom.x >= mRightBottom.x
					&& mLastRightBottom.y >= mRightBottom.y)
				bLongClick = true;
			else
				bLongClick = false;
		} else {
			cellData cell = msheet.findValue(mLeftTop.x, mLeftTop.y);

			if (cell != null) {
				// A multi-cell region whose top-left cell spans 1 by 1 is a plain range and is
				// rejected.
				if (cell.mcol > 1 || cell.mrow > 1) {
					if (mLeftTop.x + cell.mcol - 1 == mRightBottom.x
							&& mLeftTop.y + cell.mrow - 1 == mRightBottom.y) {
						if (mLastLeftTop.x <= mLeftTop.x
								&& mLastLeftTop.y <= mLeftTop.y
								&& mLastRightBottom.x >= mRightBottom.x
								&& mLastRightBottom.y >= mRightBottom.y)
							bLongClick = true;
						else
							bLongClick = false;
					}

				} else {
					bLongClick = false;
				}
			} else {
				bLongClick = false;
			}

		}
		return bLongClick;
	}

	/**
	 * Restores the current region from the snapshot taken by setNewRegion.
	 */
	public void setLastToRegion() {
		mLeftTop.x = mLastLeftTop.x;
		mLeftTop.y = mLastLeftTop.y;
		mRightBottom.x = mLastRightBottom.x;
		mRightBottom.y = mLastRightBottom.y;
	}

	/**
	 * Snapshots the current corners for the containment test in isVaildLongClick.
	 */
	public void setNewRegion() {
		this.mLastLeftTop.x = mLeftTop.x;
		this.mLastLeftTop.y = mLeftTop.y;
		mLastRightBottom.x = mRightBottom.x;
		mLastRightBottom.y = mRightBottom.y;
	}

	public boolean isCanLongClick() {
		return bLongClick;
	}

	public void setExecLongClick(boolean flag) {
		binLongClick = flag;
	}

	public boolean isExcuLongClick() {
		return binLongClick;
	}

	/**
	 * The picture setters and getters all pass straight through to mPicutre.
	 */
	public void setPicutreRect(Rect rect) {
		mPicutre.setPicutreRect(rect);
	}

	public void setPicutreRect(int left, int top, int right, int bottom) {
		mPicutre.setPicutreRect(new Rect(left, top, right, bottom));
	}

	public void setPicturePoint(Point xy) {
		mPicutre.setPicturePoint(xy);
	}

	public void setPicturePoint(int x, int y) {
		mPicutre.setPicturePoint(new Point(x, y));
	}

	public void setPictureIndex(int index) {
		mPicutre.setPictureIndex(index);
	}

	public Rect getPicutreRect() {
		return mPicutre.getPicutreRect();
	}

	public Point getPicturePoint() {
		return mPicutre.getPicturePoint();
	}

	public int getPictureIndex() {
		return mPicutre.getPictureIndex();
	}

	public void setChoosePicture(boolean flag) {
		this.bChooseType = flag;
	}

	public boolean isChoosePicture() {
		return bChooseType;
	}

	public void removeOrReSizePicture(int x, int y, boolean bremove) {
		// moves or resizes the selected picture towards the point x,y
		if (this.isChoosePicture()) {
			// The anchor comes from the previous call, so the corner test below also picks resize
			// when the anchor is past the bottom-right corner.
			Rect rect = getPicutreRect();
			Point lastxy = getPicturePoint();

			// near the bottom-right corner the picture is resized, not moved
			if (((rect.right - lastxy.x) < 10)
					&& (rect.bottom - lastxy.y < 10))
				bremove = false;
			// Example: anchor (50,50) and pointer (60,45) shift every edge by +10 horizontally and
			// -5 vertically.
			if (bremove) {
				// case of move picture
				rect.left -= (lastxy.x - x);
				rect.top -= (lastxy.y - y);
				rect.right -= (lastxy.x - x);
				rect.bottom -= (lastxy.y - y);

				// Moving the anchor to the pointer makes the next call apply only the new delta.
				lastxy.x = x;
				lastxy.y = y;
			} else {
				// case of adjust size of picture
				if (((rect.right - rect.left > 10) || (x > lastxy.x))
						&& ((rect.left < (rect.right + x - lastxy.x)))) {
					// Reached only if the width is over 10 px or is growing, and the new right
					// edge stays right of left; for example, left 0, right 8, anchor x 8 and
					// pointer x 5 leave the right edge and the anchor unchanged.
					rect.right -= (lastxy.x - x);
					// The anchor moves only with its edge, so a blocked axis keeps measuring from
					// the old point.
					lastxy.x = x;
				}

				if (((rect.bottom - rect.top > 10) || (y > lastxy.y))
						&& ((rect.top < (rect.bottom + y - lastxy.y)))) {
					// Height follows the same rules as width.
					rect.bottom -= (lastxy.y - y);
					lastxy.y = y;
				}

			}
		}

	}

	private EPictures mCutPictrue = null;

	/**
	 * Arrow centre in pixels, set by setMouseCondition.
	 */
	public int mx;
	public int my;

	private int mindex_x;
	private int mindex_y;

	/**
	 * Pixel bounds of the selection, drawn by showMouseImage and split by FillActivityRegion.
	 */
	private Rect mrect;

	private Point mbeginxy;
	private Point mendxy;

	/**
	 * Result of the last isVaildLongClick call.
	 */
	private boolean bLongClick = false;
	private boolean binLongClick = false;
	private boolean bChooseType = false;

	/**
	 * Pixel rectangle that FillActivityRegion leaves unshaded.
	 */
	private Rect mFristRect;
	/**
	 * Current region corners as cell indices; the Last pair holds the setNewRegion snapshot.
	 */
	private Point mLeftTop;
	private Point mRightBottom;
	private Point mLastLeftTop;
	private Point mLastRightBottom;

	public Point mCutBeginxy;
	public Point mCutEndxy;
	public Rect mCutrect;

	public FunctionAct mAct;
	public mouseType memouse;

	/**
	 * One-slot holder rebuilt with the current phase before each dashed draw.
	 */
	private PathEffect[] mEffects;
	private float mPhase;

	private mousePicture mPicutre;
	private Point offxy;
}
