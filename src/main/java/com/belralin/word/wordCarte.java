/*
 * Holds caret line endpoints and scroll metrics as public fields that other code sets, and draws
 * the caret and a vertical scroll thumb from them. The caret is drawn only while carteStart lies
 * in the range from beginStart up to but not including endStart. The thumb's length follows the
 * share of the content the view shows, at least 15 pixels, and it is drawn only when the content
 * is taller than the view.
 */
package com.belralin.word;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class wordCarte {
	public int mCartx1 = 0;
	public int mCarty1 = 0;
	public int mCartx2 = 0;
	public int mCarty2 = 0;
	
	public int beginStart = 0;
	public int carteStart = 0;
	public int endStart   = 0;
	
	public int allLines = 0;
	public int offy = 0;
	
	public int mCartepage = 0;
	
	
	
	public int m_nSumHeight = 0;
	public int m_nScrolledHeight = 0;

	
	public void drawCart(Canvas canvas, Paint paint)
	{
		if(carteStart >= beginStart && carteStart < endStart)
		{
			canvas.save();
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(2);
			canvas.drawLine(mCartx1, mCarty1, mCartx2, mCarty2, paint);			
			canvas.restore();
		}		
	}
	
	public void drawScroll(Canvas canvas,Paint paint,int vieww, int viewh)
	{
		// E.g. viewh 500 and m_nSumHeight 2000 give ratio 0.25 and a 125-pixel thumb; with 750
		// scrolled and offy 0, nPosy is 375×750/1500 = 187.
		float fRatio = (float)viewh/(float)m_nSumHeight; 
		int nScrollBarHeight = (int)((float)viewh * fRatio);
		if (nScrollBarHeight < 15)
		{
			nScrollBarHeight = 15;
		}
		
		if(m_nSumHeight > viewh)
		{
			int nPosy = (int)((viewh-nScrollBarHeight)*((float)(m_nScrolledHeight-offy)/(m_nSumHeight-viewh)));
		
			canvas.save();

			paint.setColor(Color.LTGRAY);	
			// The thumb is a 4-pixel strip at the right edge, filled light gray and then outlined
			// in gray; canvas.restore does not undo the paint changes, so the caller's Paint stays
			// in stroke style with width 2.
			RectF r1= new RectF(vieww-4,nPosy-offy,vieww,nPosy-offy+nScrollBarHeight);
			canvas.drawRoundRect(r1, 3, 3 ,paint);

			paint.setColor(Color.GRAY);
			paint.setStrokeWidth(2);
			paint.setStyle(Paint.Style.STROKE);
			RectF r= new RectF(vieww-4,nPosy-offy,vieww,nPosy-offy+nScrollBarHeight);
			canvas.drawRoundRect(r, 3, 3 ,paint);

			canvas.restore();
		}
	}
}
