package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class PPTAutoShape extends PPTFill implements Cloneable{
	
	//占位符　文本框
	private TextBox mTextBox = null;
	private LineInfo mlineInfo = null;
	
	// Builds the U-turn arrow outline, mirrored according to the direction from (l, t) to (r, b)
	private Path drawuturnArrow(int l,int t,int r,int b)
	{
		Path path = new Path();
		float w = Math.abs(r  - l);
		float h = Math.abs(b  - t);
		// Only strictly ordered corners produce a shape. If l equals r or t equals b, no branch
		// runs and an empty closed path is returned.
		if( l < r && t < b)
		{
			if( w == h)
			{
				path.moveTo(r, t + h/2 -h/16);		
				path.lineTo(r -w/4, t + h/2 + h *2/8);	
				path.lineTo(r -w/2, t + h/2 -h/16);
				path.lineTo(r -w/2 +w/8, t + h/2 -h/16);	
				path.cubicTo(r -w/2 +w/8, t +h /4 - w*2/16,l+w/4,t+h/4 - w*2/16, l+w/4, t+h/2-h/16);
				path.lineTo(l+w/4,b);
				path.lineTo(l,b);
				path.lineTo(l, t+w/2 - h/16);
				// The control points sit 3*w/16 beyond t, so the curved top of the U can reach
				// past the box edge.
				path.cubicTo(l, t - 3*w/16, r-w/8, t-3*w/16, r-w/8, t+h/2-h/16);
			}
			else if(w > h)
			{
				// Here the arrow head and both arms scale with h, not w. For example, w=200 and
				// h=80 give a tip at (r, t+40), a head base from r-40 to r at y=t+40, and a
				// 20-wide left leg running down to b.
				path.moveTo(r,t+h/2);
				path.lineTo(r-h/4, t+h/2+h/4);
				path.lineTo(r-h/2, t+h/2);
				path.lineTo(r-h/2+h/8, t+h/2);
				path.cubicTo(r-h/4-h/8, t+h/4+h/8, r-h/4-h/8-h/8,t+h/4,r-h/2-h/8,t+h/4);
				path.lineTo(l+h/2,t+h/4);
				path.cubicTo(l+h/4+h/8, t+h/4,l+h/4, t+h/4+h/8, l+h/4,t+h/2);
				path.lineTo(l+h/4, b);
				path.lineTo(l,b);
				path.lineTo(l, t+h/2);
				path.cubicTo(l, t+h/4, l+h/4, t, l+h/2, t);
				path.lineTo(r-h/2-h/8,t);
				path.cubicTo(r-h/4-h/8, t, r-h/8,t+h/4,r-h/8,t+h/2);
			}
			else if(w < h)
				{
					// Here the head sits above b by h/4 + w/4. For example, w=80 and h=200 put the
					// head base at b-70 and its tip at (r-20, b-50).
					path.moveTo(r - w/8,b -h/4 -w/4);
					path.lineTo(r,b -h/4 -w/4);
					path.lineTo(r -w/4, b -h/4);
					path.lineTo(l+ w/2,b -h/4 -w/4);
					path.lineTo(r -w/2 +w/8,b -h/4 -w/4);
					path.lineTo(r -w/2 +w/8,t +w*7/16);
					path.cubicTo(r -w/2 +w/8, t +w/4 - w*2/16,l+w/4,t+w/4 - w*2/16, l+w/4, t + w*7/16);
					path.lineTo(l+w/4,b);
					path.lineTo(l,b);
					path.lineTo(l, t+w*7/16);
					path.cubicTo(l, t -3*w/16, r-w/8, t -3*w/16, r-w/8, t + w*7/16);
				}
			
		}
		else if( l > r && t < b)
		{
			// This is the same outline mirrored left-right: r lies left of l, so every x offset
			// flips sign.
			if( w == h)
			{
				path.moveTo(r, t + h/2 -h/16);		
				path.lineTo(r + w/4, t + h/2 + h *2/8);	
				path.lineTo(r + w/2, t + h/2 -h/16);
				path.lineTo(r + w/2 - w/8, t + h/2 -h/16);	
				path.cubicTo(r +w /2 - w/8, t +h /4 - w*2/16,l-w/4,t+h/4 - w*2/16, l-w/4, t+h/2-h/16);
				path.lineTo(l-w/4,b);
				path.lineTo(l,b);
				path.lineTo(l, t+w/2 - h/16);
				path.cubicTo(l, t - 3*w/16, r+w/8, t-3*w/16, r +w/8, t+h/2-h/16);
			}
			else if(w > h)
			{
				path.moveTo(r,t+h/2);
				path.lineTo(r+h/4, t+h/2+h/4);
				path.lineTo(r+h/2, t+h/2);
				path.lineTo(r+h/2-h/8, t+h/2);
				path.cubicTo(r+h/4+h/8, t+h/4+h/8, r+h/4+h/8+h/8,t+h/4,r+h/2+h/8,t+h/4);
				path.lineTo(l-h/2,t+h/4);
				path.cubicTo(l-h/4-h/8, t+h/4,l-h/4, t+h/4+h/8, l-h/4,t+h/2);
				path.lineTo(l-h/4, b);
				path.lineTo(l,b);
				path.lineTo(l, t+h/2);
				path.cubicTo(l, t+h/4, l-h/4, t, l-h/2, t);
				path.lineTo(r+h/2+h/8,t);
				path.cubicTo(r+h/4+h/8, t, r+h/8,t+h/4,r+h/8,t+h/2);
			}
			else if(w < h)
				{
					path.moveTo(r + w/8,b -h/4 -w/4);
					path.lineTo(r,b -h/4 -w/4);
					path.lineTo(r + w/4, b -h/4);
					path.lineTo(l- w/2,b -h/4 -w/4);
					path.lineTo(r +w/2 - w/8,b -h/4 -w/4);
					path.lineTo(r +w/2 - w/8,t +w*7/16);
					path.cubicTo(r +w/2 - w/8, t +w/4 - w*2/16,l-w/4,t+w/4 - w*2/16, l-w/4, t + w*7/16);
					path.lineTo(l-w/4,b);
					path.lineTo(l,b);
					path.lineTo(l, t+w*7/16);
					path.cubicTo(l, t -3*w/16, r+w/8, t -3*w/16, r +w/8, t + w*7/16);
				}
			
		}
		else if(l < r && t > b)
		{
			// This is mirrored top-bottom: b lies above t, so every y offset flips sign.
			if( w == h)
			{
				path.moveTo(r, t - h/2 +h/16);		
				path.lineTo(r - w/4, t - h/2 - h *2/8);	
				path.lineTo(r - w/2, t - h/2 +h/16);
				path.lineTo(r - w/2 + w/8, t - h/2 +h/16);	
				path.cubicTo(r -w /2 + w/8, t -h /4 + w*2/16,l+w/4,t-h/4 + w*2/16, l+w/4, t-h/2+h/16);
				path.lineTo(l+w/4,b);
				path.lineTo(l,b);
				path.lineTo(l, t-w/2 + h/16);
				path.cubicTo(l, t + 3*w/16, r-w/8, t+3*w/16, r -w/8, t - h/2+h/16);
			}
			else if(w > h)
			{
				path.moveTo(r,t-h/2);
				path.lineTo(r-h/4, t-h/2 - h/4);
				path.lineTo(r-h/2, t-h/2);
				path.lineTo(r-h/2+h/8, t-h/2);
				path.cubicTo(r-h/4-h/8, t-h/4-h/8, r-h/4-h/8-h/8,t-h/4,r-h/2-h/8,t-h/4);
				path.lineTo(l+h/2,t-h/4);
				path.cubicTo(l+h/4+h/8, t-h/4,l+h/4, t-h/4-h/8, l+h/4,t-h/2);
				path.lineTo(l+h/4, b);
				path.lineTo(l,b);
				path.lineTo(l, t-h/2);
				path.cubicTo(l, t-h/4, l+h/4, t, l+h/2, t);
				path.lineTo(r-h/2-h/8,t);
				path.cubicTo(r-h/4-h/8, t, r-h/8,t-h/4,r-h/8,t-h/2);
			}
			else if(w < h)
				{
					path.moveTo(r - w/8,b + h/4 + w/4);
					path.lineTo(r, b + h/4 + w/4);
					path.lineTo(r - w/4, b + h/4);
					path.lineTo(l+ w/2,b + h/4 + w/4);
					path.lineTo(r - w/2 + w/8, b + h/4 + w/4);
					path.lineTo(r - w/2 + w/8, t - w*7/16);
					path.cubicTo(r - w/2 +w/8, t - w/4 + w*2/16,l+w/4,t-w/4 + w*2/16, l+w/4, t - w*7/16);
					path.lineTo(l+w/4,b);
					path.lineTo(l,b);
					path.lineTo(l, t - w*7/16);
					path.cubicTo(l, t + 3*w/16, r-w/8, t+3*w/16, r - w/8, t - w*7/16);
				}
		}
		else if( l > r && t > b)
		{
			if( w == h)
			{
				path.moveTo(r, t - h/2 +h/16);		
				path.lineTo(r + w/4, t - h/2 - h *2/8);	
				path.lineTo(r + w/2, t - h/2 +h/16);
				path.lineTo(r + w/2 - w/8, t - h/2 +h/16);	
				path.cubicTo(r +w /2 - w/8, t -h /4 + w*2/16,l-w/4,t-h/4 + w*2/16, l-w/4, t-h/2+h/16);
				path.lineTo(l-w/4,b);
				path.lineTo(l,b);
				path.lineTo(l, t-w/2 + h/16);
				path.cubicTo(l, t + 3*w/16, r+w/8, t+3*w/16, r +w/8, t - h/2+h/16);
			}
			else if(w > h)
			{
				
				path.moveTo(r,t-h/2);
				path.lineTo(r+h/4, t-h/2 - h/4);
				path.lineTo(r+h/2, t-h/2);
				path.lineTo(r+h/2-h/8, t-h/2);
				path.cubicTo(r+h/4+h/8, t-h/4-h/8, r+h/4+h/8+h/8,t-h/4,r+h/2+h/8,t-h/4);
				path.lineTo(l-h/2,t-h/4);
				path.cubicTo(l-h/4-h/8, t-h/4,l-h/4, t-h/4-h/8, l-h/4,t-h/2);
				path.lineTo(l-h/4, b);
				path.lineTo(l,b);
				path.lineTo(l, t-h/2);
				path.cubicTo(l, t-h/4, l-h/4, t, l-h/2, t);
				path.lineTo(r+h/2+h/8,t);
				path.cubicTo(r+h/4+h/8, t, r+h/8,t-h/4,r+h/8,t-h/2);
			}
			else if(w < h)
				{
					path.moveTo(r + w/8,b + h/4 + w/4);
					path.lineTo(r,b + h/4 + w/4);
					path.lineTo(r + w/4, b + h/4);
					path.lineTo(l- w/2,b + h/4 + w/4);
					path.lineTo(r +w/2 - w/8,b + h/4 + w/4);
					path.lineTo(r +w/2 - w/8,t - w*7/16);
					path.cubicTo(r +w/2 - w/8, t -w/4 + w*2/16,l-w/4,t-w/4 + w*2/16, l-w/4, t - w*7/16);
					path.lineTo(l-w/4,b);
					path.lineTo(l,b);
					path.lineTo(l, t - w*7/16);
					path.cubicTo(l, t + 3*w/16, r+w/8, t+3*w/16, r +w/8, t - w*7/16);
				}
		}
		// Closing joins the last curve end back to the moveTo start point.
		path.close();
		return path;
	}
	private void drawBentArrow(Canvas canvas, Paint mPaint) {
		m_shapeMode = 1;
		// Outside edit, move and rotate, the path is rebuilt from the m* rectangle alone.
		// Otherwise the m* and s* outlines are both appended to the existing m_Path.
		if (!isEdit && !isMove && !isRotate)
			m_Path = drawbentArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		else {
			m_Path.addPath(drawbentArrow(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawbentArrow(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		// The fill is drawn first so the outline stroke lands on top of it.
		drawPathFill(canvas, mPaint);
		// mlineInfo starts null and must be set before drawing, or this line throws a
		// NullPointerException. The stroke is drawn only when linePattern is positive.
		if (mlineInfo.linePattern > 0) {
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, mPaint);
		}
		if (mTextBox != null) {
			// The width is compared before it is overwritten below. A width change marks the text
			// box unformatted.
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, mPaint);
		}
	}

}
