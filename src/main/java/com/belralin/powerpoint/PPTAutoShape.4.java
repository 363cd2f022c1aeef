package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Drawing routines for several flow-chart auto shapes (punched tape, manual operation,
 * manual input, preparation, terminator, multidocument, punched card and connector).
 */
public class PPTAutoShape extends PPTFill implements Cloneable
{
	/**
	 * Optional; when null, no text is drawn for the shape.
	 */
	private TextBox mTextBox = null;
	private PPTFill.LineInfo mlineInfo = null;

	//************************************************************************
	// 
    // Function: 
    //   drawvFlowChartPunchedTape(Canvas,Paint)
    // Description: 
    //   draw a punched tape autoshape
    //
    //*********************************************************************
	private void drawvFlowChartPunchedTape(Canvas canvas, Paint paint)
	{
		m_shapeMode = 0;
		if(!isEdit && !isMove && !isRotate)
			m_Path = drawvflowChartPunchedTape(mposx, mposy, mposx + mwidth, mposy + mhigh);
		else
		{
			// While editing, moving or rotating, the outline at sposx/sposy/swidth/shigh is
			// appended to the one at mposx/mposy, so both are filled in one call. The plain case
			// replaces m_Path instead.
			m_Path.addPath(drawvflowChartPunchedTape(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawvflowChartPunchedTape(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		drawPathFill(canvas, paint);
	}

    /**
     * Builds the punched-tape outline for a box given by two corners in any order. The top and
     * bottom edges are waves reaching y / 10 beyond the straight edge.
     */
    private Path drawvflowChartPunchedTape(int left, int top, int right, int bottom)
    {
    	Path path = new Path();
		// Absolute sizes keep every offset positive. The branches below choose the sign for each
		// mirrored orientation.
		float x = Math.abs(right - left);
		float y = Math.abs(bottom - top);
		// A zero width or height matches no branch, so the returned path stays empty.
		if(left < right && top < bottom)
		{
			// For y = 100 and x = 200, the top wave starts at top + 10. Its control points sit at
			// top + 30 and top - 10, and the wave turns at left + 100.
			path.moveTo(left, top + y / 10);
			path.cubicTo(left, top + y / 5 + y / 10, left + x / 2, top + y / 5 + y / 10, left + x / 2, top + y / 10);
			path.cubicTo(left + x / 2, top - y / 10, right, top - y / 10, right, top + y / 10);
			path.lineTo(right, bottom - y / 10);
			path.cubicTo(right, bottom - y / 5 - y / 10, left + x / 2, bottom - y / 5 - y / 10, left + x / 2, bottom - y / 10);
			path.cubicTo(left + x / 2, bottom + y / 10, left, bottom + y / 10, left, bottom - y / 10);
		}
		else if(left > right && top < bottom)
		{
			path.moveTo(left, top + y / 10);
			path.cubicTo(left, top + y / 5 + y / 10, left - x / 2, top + y / 5 + y / 10, left - x / 2, top + y / 10);
			path.cubicTo(left - x / 2, top - y / 10, right, top - y / 10, right, top + y / 10);
			path.lineTo(right, bottom - y / 10);
			path.cubicTo(right, bottom - y / 5 - y / 10, left - x / 2, bottom - y / 5 - y / 10, left - x / 2, bottom - y / 10);
			path.cubicTo(left - x / 2, bottom + y / 10, left, bottom + y / 10, left, bottom - y / 10);
		}
		else if(left < right && top > bottom)
		{
			path.moveTo(left, top - y / 10);
			path.cubicTo(left, top - y / 5 - y / 10, left + x / 2, top - y / 5 - y / 10, left + x / 2, top - y / 10);
			path.cubicTo(left + x / 2, top + y / 10, right, top + y / 10, right, top - y / 10);
			path.lineTo(right, bottom + y / 10);
			path.cubicTo(right, bottom + y / 5 + y / 10, left + x / 2, bottom + y / 5 + y / 10, left + x / 2, bottom + y / 10);
			path.cubicTo(left + x / 2, bottom - y / 10, left, bottom - y / 10, left, bottom + y / 10);
		}
		else if(left > right && top > bottom)
		{
			// With both axes reversed, the outline is traced from the right/bottom corner,
			// mirroring the first branch.
			path.moveTo(right, bottom + y / 10);
			path.cubicTo(right, bottom + y / 5 + y / 10, right + x / 2, bottom + y / 5 + y / 10, right + x / 2, bottom + y / 10);
			path.cubicTo(right + x / 2, bottom - y / 10, left, bottom - y / 10, left, bottom + y / 10);
			path.lineTo(left, top - y / 10);
			path.cubicTo(left, top - y / 5 - y / 10, right + x / 2, top - y / 5 - y / 10, right + x / 2, top - y / 10);
			path.cubicTo(right + x / 2, top + y / 10, right, top + y / 10, right, top - y / 10);
		}
		path.close();
		return path;
    }	
    
	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartPunchedCard(Canvas,Paint)
    // Description: 
    //   draw a 穿孔卡片 autoshape
    //
    //*********************************************************************
	private void drawFlowChartPunchedCard(Canvas canvas, Paint paint)
	{
		m_shapeMode = 2;
		int left = mposx;
		int top = mposy;
		int right = mposx + mwidth;
		int bottom = mposy + mhigh;

		float x = right - left;
		float y = bottom - top;

		// The point list is built only while both lists are empty. Later calls redraw the stored
		// points even if mposx, mposy, mwidth or mhigh have changed.
		if(m_Opt.size() <= 0 && m_Point.size() <= 0)
		{
			// Each added point is paired with one code in m_Opt, so the two lists stay the same
			// length.
			m_Opt.add(0);
			// Clipped top-left corner: for x = 100 and y = 50, the cut runs from (left + 20, top)
			// down to (left, top + 10). The last point repeats the first.
			m_Point.add(new PointF(left + x / 5, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, top + y / 5));
			m_Opt.add(1);
			m_Point.add(new PointF(left + x / 5, top));
			CreateMyPathByOpt();
		}
		
		drawPathFill(canvas, paint);
		// mlineInfo starts as null and is read here without a check, so it must be set before
		// drawing.
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			// bFormat is cleared only when the width changes, which makes the text box lay out its
			// text again. The box is then aligned to the shape bounds.
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

 	private void drawFlowChartConnector(Canvas canvas, Paint paint)
	{
		m_shapeMode = 2;
		if(!isEdit && !isMove && !isRotate)
			m_Path.addOval(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
		else
		{
			m_Path.addOval(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
			m_Path.addOval(new RectF(sposx, sposy, sposx + swidth, sposy + shigh), Path.Direction.CCW);
		}
		drawPathFill(canvas, paint);
		canvas.save();
		Path path = new Path();
		paint.setColor(Color.BLUE);
		if(!isEdit && !isMove && !isRotate)
			m_Path.addOval(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
		else
		{
			m_Path.addOval(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
			m_Path.addOval(new RectF(sposx, sposy, sposx + swidth, sposy + shigh), Path.Direction.CCW);
		}
		canvas.drawPath(path, paint);
		canvas.restore();
		
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			// The connector's text is inset by a sixth of the width on each side. For mwidth =
			// 120, the box starts at mposx + 20 and is 80 wide.
			mTextBox.mposx = mposx + mwidth / 6;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth * 2 / 3;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
 	
 	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartManualOperation(Canvas,Paint)
    // Description: 
    //   draw a manual operation autoshape
    //
    //*********************************************************************
	private void drawFlowChartManualOperation(Canvas canvas, Paint paint)
	{
		m_shapeMode = 0;
		if(!isEdit && !isMove && !isRotate)
			m_Path = drawflowChartManualOperation(mposx, mposy, mposx + mwidth, mposy + mhigh);
		else
		{
			m_Path.addPath(drawflowChartManualOperation(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawflowChartManualOperation(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * Builds a trapezoid whose bottom edge is narrower by x / 5 on each side.
	 */
	private Path drawflowChartManualOperation(int left, int top, int right, int bottom)
	{
		Path path = new Path();
		float x = Math.abs(right - left);
		float y = Math.abs(bottom - top);
		int temp;
		// Only left and right are swapped, so the inset edge always narrows inward horizontally.
		// top and bottom keep their order, so a reversed height flips the shape vertically.
		if(left > right)
		{
			temp = left;
			left = right;
			right = temp;
		}
		
		if(top > bottom)
		{
			temp = top;
			path.moveTo(left, temp);
			path.lineTo(right, temp);
			// For x = 100, the bottom edge is inset by 20 from each side.
			path.lineTo(right - x / 5, bottom);
			path.lineTo(left + x / 5, bottom);
		}
		else
		{
			path.moveTo(left, top);
			path.lineTo(right, top);
			path.lineTo(right - x / 5, bottom);
			path.lineTo(left + x / 5, bottom);
		}
		path.close();
		return path;
	}
	
	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartManualInput(Canvas,Paint)
    // Description: 
    //   draw a 手动输入 autoshape
    //
    //*********************************************************************
	private void drawFlowChartManualInput(Canvas canvas, Paint paint)
	{
		m_shapeMode = 2;
		int left = mposx;
		int top = mposy;
		int right = mposx + mwidth;
		int bottom = mposy + mhigh;

		float x = right - left;
		float y = bottom - top;

		if(m_Opt.size() <= 0 && m_Point.size() <= 0)
		{
			m_Opt.add(0);
			// The slanted top starts y / 6 below the top on the left. For y = 60, the left side
			// begins 10 lower than the right.
			m_Point.add(new PointF(left, top + y / 6));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, top + y / 6));
			CreateMyPathByOpt();
		}
		
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	
	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartPreparation(Canvas,Paint)
    // Description: 
    //   draw a 准备 autoshape
    //
    //*********************************************************************
	private void drawFlowChartPreparation(Canvas canvas, Paint paint)
	{
		m_shapeMode = 2;
		int left = mposx;
		int top = mposy;
		int right = mposx + mwidth;
		int bottom = mposy + mhigh;

		float x = right - left;
		float y = bottom - top;

		if(m_Opt.size() <= 0 && m_Point.size() <= 0)
		{
			m_Opt.add(0);
			// Hexagon: the side points sit at mid-height, and the top and bottom edges are inset
			// by x / 5. For x = 100 and y = 80, the points are at left + 20 and top + 40.
			m_Point.add(new PointF(left, top + y / 2));
			m_Opt.add(1);
			m_Point.add(new PointF(left + x / 5, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right - x / 5, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top + y / 2));
			m_Opt.add(1);
			m_Point.add(new PointF(right - x / 5, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left + x / 5, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, top + y / 2));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartTerminator(Canvas,Paint)
    // Description: 
    //   draw a 开始，结束 autoshape
    //
    //*********************************************************************
	private void drawFlowChartTerminator(Canvas canvas, Paint paint)
	{
		m_shapeMode = 0;

		CreateNotchedCircularPath();
		RectF oval = new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh);
		RectF ovaltemp = new RectF(sposx, sposy, sposx + swidth, sposy + shigh);
		int rx;
		// The corner radius is an eighth of the shorter side, using integer division. For mwidth =
		// 200 and mhigh = 50, rx = 6.
		if(mwidth >= mhigh)
			rx = mhigh / 8;
		else
			rx = mwidth / 8;
		// The rounded rectangle is appended to m_Path after CreateNotchedCircularPath, so the
		// result depends on what that call leaves in m_Path.
		if(!isEdit && !isMove && !isRotate)
			m_Path.addRoundRect(oval, rx, rx, Path.Direction.CCW);
		else
		{
			m_Path.addRoundRect(oval, rx, rx, Path.Direction.CCW);
			m_Path.addRoundRect(ovaltemp, rx, rx, Path.Direction.CCW);
		}
		
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartMultidocument(Canvas,Paint)
    // Description: 
    //   draw a multidocument autoshape
    //
    //*********************************************************************
	private void drawFlowChartMultidocument(Canvas canvas, Paint paint)
	{
		m_shapeMode = 1;
		// Same pattern as the punched tape: a single outline normally, or both outlines while
		// editing, moving or rotating.
		if(!isEdit && !isMove && !isRotate)
			m_Path = drawflowChartMultidocument(mposx, mposy, mposx + mwidth, mposy + mhigh);
		else
		{
			m_Path.addPath(drawflowChartMultidocument(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawflowChartMultidocument(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		drawPathFill(canvas, paint);
		
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	
}
