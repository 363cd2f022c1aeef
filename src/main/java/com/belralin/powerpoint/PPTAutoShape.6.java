package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws autoshapes as Android paths using the frame and fill fields inherited from PPTFill. Each
 * shape fills, optionally strokes, then lays its text box over the same frame.
 */
public class PPTAutoShape extends PPTFill implements Cloneable {

	// text tag
	private TextBox mTextBox = null;


	/**
	 * Dereferenced unchecked by every draw method, so it must be assigned before any shape is
	 * drawn.
	 */
	private PPTFill.LineInfo mlineInfo = null;

	// circular arrow
	private void drawCircularArrow (Canvas g, Paint mPaint){
		m_shapeMode = 1;
		// Outside edit, move and rotate, the path is rebuilt from the current frame. During them,
		// both the m frame and the s frame are appended to the existing m_Path, so both outlines
		// are filled and stroked together.
		if (!isEdit && !isMove && !isRotate){
			m_Path = drawcircularArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		}else{
			m_Path.addPath(drawcircularArrow(mposx, mposy, mposx + mwidth, mposy + mhigh));				
			m_Path.addPath(drawcircularArrow(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		drawPathFill(g, mPaint);
		// Stroke only when a line pattern is set. This leaves the paint in STROKE style with the
		// line colour and width, and the text box below draws with that same paint.
		if (mlineInfo.linePattern>0){
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			g.drawPath(m_Path, mPaint);
		}
		
		if (mTextBox != null){
			// A width change clears bFormat so the text box reformats. The test must run before
			// mwidth is copied over, or it never sees a difference.
			if (mTextBox.mwidth != mwidth) mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(g, mPaint);
		}

	}

	// Builds the circular arrow path; each branch handles one drag direction
	private Path drawcircularArrow (int x1, int y1, int x2, int y2){
		// w and h are floats, so fractions such as h/20 are not truncated. If x1 equals x2 or y1
		// equals y2, no branch matches and the path holds only a start point.
		int left = x1;
		int right = x2;
		int top = y1;
		int	bottom = y2;
		Path path = new Path();
		float w = Math.abs(right - left);
		float h = Math.abs(bottom	- top);
		path.moveTo(right, top+h/2);
		// The arrowhead and arc thickness scale with the smaller of w and h. Example: left 0, top
		// 0, w 200, h 100 gives the tip at (200, 50), barbs at (190, 60) and (180, 50), and the
		// outer arc control at (97.5, -50). A quadratic's midpoint is a quarter of each end plus
		// half the control: 0.25*50 + 0.5*(-50) + 0.25*50 = 0. So the outer arc just touches the
		// top edge, and the inner control at -40 peaks at 5, giving a band 5 thick.
		if (left < right && top < bottom) {				
			if (w >= h) {
				path.moveTo(right, top+h/2);
				path.lineTo(right-h/10,  top+h/2 + h/10 );
				path.lineTo(right-h/5,top+h/2);
				path.lineTo(right-h/10-h/20,top+h/2);
				path.quadTo(left+h/10+(w-(h/5+h/20))/2, top-h/2 + h/10, 
						left+h/10,top+h/2);
				path.lineTo(left,top+h/2);
				path.quadTo(left+(w-h/20)/2, top-h/2, right-h/20,top+h/2);

			}else if(w < h){
				path.moveTo(right, top+h/2);
				path.lineTo(right-w/10,  top+h/2 + w/10 );
				path.lineTo(right-w/5,top+h/2);
				path.lineTo(right-w/10-w/20,top+h/2);
				path.quadTo(left+w/10+(w-(w/5+w/20))/2, top-h/2 + w/10, 
						left+w/10,top+h/2);
				path.lineTo(left,top+h/2);
				path.quadTo(left+(w-w/20)/2, top-h/2, right-w/20,top+h/2);
			}
		}else if (left > right && top < bottom) {
			if (w >= h) {
				path.moveTo(right, top+h/2);
				path.lineTo(right+h/10,  top+h/2 + h/10 );
				path.lineTo(right+h/5,top+h/2);
				path.lineTo(right+h/10+h/20,top+h/2);
				path.quadTo(left-h/10-(w-(h/5+h/20))/2, top-h/2 + h/10, 
						left-h/10,top+h/2);
				path.lineTo(left,top+h/2);
				path.quadTo(left-(w-h/20)/2, top-h/2, right+h/20,top+h/2);
			}else if(w < h){
				path.moveTo(right, top+h/2);
				path.lineTo(right+w/10,  top+h/2 + w/10 );
				path.lineTo(right+w/5,top+h/2);
				path.lineTo(right+w/10+w/20,top+h/2);
				path.quadTo(left-w/10-(w-(w/5+w/20))/2, top-h/2 + w/10, 
						left-w/10,top+h/2);
				path.lineTo(left,top+h/2);
				path.quadTo(left-(w-w/20)/2, top-h/2, right+w/20,top+h/2);	
			}
		}else if (left < right && top > bottom) {
			if (w >= h) {
				path.moveTo(right, top-h/2);
				path.lineTo(right-h/10,  top-h/2 - h/10 );
				path.lineTo(right-h/5,top-h/2);
				path.lineTo(right-h/10-h/20,top-h/2);
				path.quadTo(left+h/10+(w-(h/5+h/20))/2, top+h/2 - h/10, 
						left+h/10,top-h/2);
				path.lineTo(left,top-h/2);
				path.quadTo(left+(w-h/20)/2, top+h/2, right-h/20,top-h/2);
			}else if(w < h){
				path.moveTo(right, top-h/2);
				path.lineTo(right-w/10,  top-h/2 - w/10 );
				path.lineTo(right-w/5,top-h/2);
				path.lineTo(right-w/10-w/20,top-h/2);
				path.quadTo(left+w/10+(w-(w/5+w/20))/2, top+h/2 - w/10, 
						left+w/10,top-h/2);
				path.lineTo(left,top-h/2);
				path.quadTo(left+(w-w/20)/2, top+h/2, right-w/20,top-h/2);
			}	
		}else if (left > right && top > bottom) {
			if (w >= h) {
				path.moveTo(right, top-h/2);
				path.lineTo(right+h/10,  top-h/2 - h/10 );
				path.lineTo(right+h/5,top-h/2);
				path.lineTo(right+h/10+h/20,top-h/2);
				path.quadTo(left-h/10-(w-(h/5+h/20))/2, top+h/2 - h/10, 
						left-h/10,top-h/2);
				path.lineTo(left,top-h/2);
				path.quadTo(left-(w-h/20)/2, top+h/2, right+h/20,top-h/2);
			}else if(w < h){
				path.moveTo(right, top-h/2);
				path.lineTo(right+w/10,  top-h/2 - w/10 );
				path.lineTo(right+w/5,top-h/2);
				path.lineTo(right+w/10+w/20,top-h/2);
				path.quadTo(left-w/10-(w-(w/5+w/20))/2, top+h/2 - w/10, 
						left-w/10,top-h/2);
				path.lineTo(left,top-h/2);
				path.quadTo(left-(w-w/20)/2, top+h/2, right+w/20,top-h/2);
			}								
		}
		path.close();
		return path;
	}

	// quad arrow callout
	private void drawQuadArrowCallout (Canvas g, Paint mPaint){	
		m_shapeMode = 1;
		if (!isEdit && !isMove && !isRotate){		
			m_Path = drawquadArrowCallout(mposx, mposy, mposx + mwidth, mposy + mhigh);		
		}else{
			m_Path.addPath(drawquadArrowCallout(mposx, mposy, mposx + mwidth, mposy + mhigh));	
			m_Path.addPath(drawquadArrowCallout(sposx, sposy, sposx + swidth, sposy + shigh));	
		}
		drawPathFill(g, mPaint);
		if (mlineInfo.linePattern>0){
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			g.drawPath(m_Path, mPaint);
		}

		if (mTextBox != null){
			if (mTextBox.mwidth != mwidth) mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(g, mPaint);
		}
	}

	// quad arrow callout path
	private Path drawquadArrowCallout (int x1, int y1, int x2, int y2){
		int left = x1;
		int right = x2;
		int top = y1;
		int	bottom = y2;
		Path path = new Path();
		float w = Math.abs(right - left);
		float h = Math.abs(bottom	- top);
		// Corners are normalised after w and h are taken, so the shape comes out the same
		// whichever way it was dragged.
		if (left > right){
			int temp = left;
			left = right;
			right = temp;
		}
		if (top > bottom){
			int temp = top;
			top = bottom;
			bottom = temp;
		}
		// Heads and shaft widths scale with the smaller side. Example: left 0, top 0, w 120, h 60
		// puts the top tip at (60, 0) with barbs at x 50 and 70 on y 10. The shaft is 10 wide,
		// h/12 each side of centre, and meets the centre box, whose top edge lies at y 15 from x
		// 30 to 90.
		if (w >= h) {
			path.moveTo(left+w/2, top);
			path.lineTo(right-w/2 + h/6, top+h/6);
			path.lineTo(right-w/2 + h/12, top+h/6);
			path.lineTo(right-w/2 + h/12, top+h/4);
			path.lineTo(right-w/4, top+h/4);
			path.lineTo(right-w/4, top+h/2 - h/12 );
			path.lineTo(right-h/6, top+h/2-h/12);
			path.lineTo(right-h/6, top+h/2-h/6);
			path.lineTo(right, top+h/2);
			path.lineTo(right-h/6, bottom-h/2 + h/6 );
			path.lineTo(right-h/6, bottom-h/2 + h/12);
			path.lineTo(right-w/4, bottom-h/2 + h/12);
			path.lineTo(right-w/4, bottom-h/4);
			path.lineTo(right-w/2 + h/12, bottom-h/4);
			path.lineTo(right-w/2 + h/12, bottom-h/6 );
			path.lineTo(right-w/2 + h/6, bottom-h/6);
			path.lineTo(left+w/2, bottom);
			path.lineTo(left+w/2-h/6, bottom-h/6);
			path.lineTo(left+w/2-h/12, bottom-h/6);
			path.lineTo(left+w/2-h/12, bottom-h/4);
			path.lineTo(left+w/4, bottom-h/4);
			path.lineTo(left+w/4, bottom-h/2 + h/12);
			path.lineTo(left+h/6, bottom-h/2 + h/12);
			path.lineTo(left+h/6, bottom-h/2 + h/6);
			path.lineTo(left, top+h/2);
			path.lineTo(left+h/6, top+h/2 - h/6);
			path.lineTo(left+h/6, top+h/2 - h/12);
			path.lineTo(left+w/4, top+h/2 - h/12);
			path.lineTo(left+w/4, top+h/4);
			path.lineTo(left+w/2-h/12, top+h/4);
			path.lineTo(left+w/2-h/12, top+h/6);
			path.lineTo(left+w/2-h/6, top+h/6);
		} else if (w< h) {
			path.moveTo(left+w/2, top);
			path.lineTo(right-w/2 + w/6, top+w/6);
			path.lineTo(right-w/2 + w/12, top+w/6);
			path.lineTo(right-w/2 + w/12, top+h/4);
			path.lineTo(right-w/4, top+h/4);
			path.lineTo(right-w/4, top+h/2 - w/12 );
			path.lineTo(right-w/6, top+h/2-w/12);
			path.lineTo(right-w/6, top+h/2-w/6);
			path.lineTo(right, top+h/2);
			path.lineTo(right-w/6, bottom-h/2 + w/6 );
			path.lineTo(right-w/6, bottom-h/2 + w/12);
			path.lineTo(right-w/4, bottom-h/2 + w/12);
			path.lineTo(right-w/4, bottom-h/4);
			path.lineTo(right-w/2 + w/12, bottom-h/4);
			path.lineTo(right-w/2 + w/12, bottom-w/6 );
			path.lineTo(right-w/2 + w/6, bottom-w/6);
			path.lineTo(left+w/2, bottom);
			path.lineTo(left+w/2-w/6, bottom-w/6);
			path.lineTo(left+w/2-w/12, bottom-w/6);
			path.lineTo(left+w/2-w/12, bottom-h/4);
			path.lineTo(left+w/4, bottom-h/4);
			path.lineTo(left+w/4, bottom-h/2 + w/12);
			path.lineTo(left+w/6, bottom-h/2 + w/12);
			path.lineTo(left+w/6, bottom-h/2 + w/6);
			path.lineTo(left, top+h/2);
			path.lineTo(left+w/6, top+h/2 - w/6);
			path.lineTo(left+w/6, top+h/2 - w/12);
			path.lineTo(left+w/4, top+h/2 - w/12);
			path.lineTo(left+w/4, top+h/4);
			path.lineTo(left+w/2-w/12, top+h/4);
			path.lineTo(left+w/2-w/12, top+w/6);
			path.lineTo(left+w/2-w/6, top+w/6);
		}
		path.close();
		return path;
	}

	// left-right arrow callout
	private void drawLeftRightArrowCallout (Canvas g, Paint mPaint){
		if (!isEdit && !isMove && !isRotate){		
			m_Path = drawleftrightArrowCallout1(mposx, mposy, mposx + mwidth, mposy + mhigh);		
		}else{
			m_Path.addPath(drawleftrightArrowCallout1(mposx, mposy, mposx + mwidth, mposy + mhigh));	
			m_Path.addPath(drawleftrightArrowCallout1(sposx, sposy, sposx + swidth, sposy + shigh));	
		}
		drawPathFill(g, mPaint);
		if (mlineInfo.linePattern>0){
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			g.drawPath(m_Path, mPaint);
		}

		if (mTextBox != null){
			if (mTextBox.mwidth != mwidth) mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(g, mPaint);
		}

	}

	// left-right arrow callout path
	private Path drawleftrightArrowCallout1 (int x1, int y1, int x2, int y2){
		int left = x1;
		int right = x2;
		int top = y1;
		int	bottom = y2;
		Path path = new Path();
		float w = Math.abs(right - left);
		float h = Math.abs(bottom	- top);
		if (left > right){
			int temp = left;
			left = right;
			right = temp;
		}
		if (top > bottom){
			int temp = top;
			top = bottom;
			bottom = temp;
		}
		//        o-------o
		//       /         \
		//      o o--------o o
		//      |			|
		//      o o--------o o
		//       \		   /
		//        o-------o
		if (w >= h) {
			// Example: w 200, h 80 gives heads h/4 = 20 deep with bases from y 20 to 60, a shaft
			// from y 30 to 50, and a box from x 50 to 150 over the full height.
			path.moveTo(left, top+h/2);
			path.lineTo(left+h/4, top+h/4);
			path.lineTo(left+h/4, top+h/4+h/8);
			path.lineTo(left+w/4, top+h/4+h/8);
			path.lineTo(left+w/4, top);	
			path.lineTo(right-w/4, top);
			path.lineTo(right-w/4, top+h/4+h/8);
			path.lineTo(right-h/4, top+h/4+h/8);
			path.lineTo(right-h/4, top+h/4);
			path.lineTo(right, top+h/2);
			path.lineTo(right-h/4, bottom-h/4);
			path.lineTo(right-h/4, bottom-h/4-h/8);
			path.lineTo(right-w/4, bottom-h/4-h/8);
			path.lineTo(right-w/4, bottom);	
			path.lineTo(left+w/4, bottom);
			path.lineTo(left+w/4, bottom-h/4-h/8);
			path.lineTo(left+h/4, bottom-h/4-h/8);
			path.lineTo(left+h/4, bottom-h/4);
		}else if (w< h) {
			// In this branch the box sides and the head bases both fall at w/4 from the side. The
			// 1 unit offset keeps the box corner from landing on the head base.
			path.moveTo(left, top+h/2);
			path.lineTo(left+w/4, top+h/2-w/4);
			path.lineTo(left+w/4, top+h/2-w/8);
			path.lineTo(left+w/4+1, top+h/2-w/8);
			path.lineTo(left+w/4+1, top);	
			path.lineTo(right-w/4-1, top);
			path.lineTo(right-w/4-1, top+h/2-w/8);
			path.lineTo(right-w/4, top+h/2-w/8);
			path.lineTo(right-w/4, top+h/2-w/4);
			path.lineTo(right, top+h/2);
			path.lineTo(right-w/4, bottom-h/2+w/4);
			path.lineTo(right-w/4, bottom-h/2+w/8);
			path.lineTo(right-w/4-1, bottom-h/2+w/8);
			path.lineTo(right-w/4-1, bottom);	
			path.lineTo(left+w/4+1, bottom);
			path.lineTo(left+w/4+1, bottom-h/2+w/8);
			path.lineTo(left+w/4, bottom-h/2+w/8);
			path.lineTo(left+w/4, bottom-h/2+w/4);			
		}
		path.close();
		return path;
	}

	// down arrow callout
	private void drawDownArrowCallout (Canvas g, Paint mPaint){	
		m_shapeMode = 1;
		if (!isEdit && !isMove && !isRotate){		
			m_Path = drawdownArrowCallout1(mposx, mposy, mposx + mwidth, mposy + mhigh);		
		}else{
			m_Path.addPath(drawdownArrowCallout1(mposx, mposy, mposx + mwidth, mposy + mhigh));	
			m_Path.addPath(drawdownArrowCallout1(sposx, sposy, sposx + swidth, sposy + shigh));	
		}
		drawPathFill(g, mPaint);
		if (mlineInfo.linePattern>0){
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			g.drawPath(m_Path, mPaint);
		}

		if (mTextBox != null){
			if (mTextBox.mwidth != mwidth) mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(g, mPaint);
		}

	}

}
