package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/*
 * This section of the PPTAutoShape class builds the sun and lightning bolt outlines
 * and draws them with their text boxes.
 * Members used here but declared in other sections:
 *   public float shapeSum(float a, float b, float c)
 *   public float shapeProd(float a, float b, float c)
 *   public void setShapeTbRect(float left, float top, float right, float bottom)
 *   public float calRotate(PointF srcPoint, PointF ptCenter)
 *   public PointF adjustShapeFlip(PointF srcPoint, PointF ptCenter)
 *   private Path drawlightningBolt(int left, int top, int right, int bottom)
 */
public class PPTAutoShape extends PPTFill implements Cloneable {
	private TextBox mTextBox = null;
	
	private RectF TextBoxRect = null;//use to show the text box area
	private PPTShapeProp mshapeProp = null;
	private byte mshapeFlip = 0;
	private PPTFill.LineInfo mlineInfo = null;

	private void CreateSunpath() {
		// Default adjust value when the shape carries none. A non-zero geoAdjustFlag makes
		// geoAdjust[0] replace it. It sets the gap between the disc and the rays, since the disc
		// spans adj..21600-adj on both axes.
		float adj = 5400.0f;
		float[] fGuide = new float[21];

		if (mshapeProp.geoAdjustFlag > 0) {
			adj = mshapeProp.geoAdjust[0];
		}
		
		m_Opt.clear();
		m_Point.clear();

		// Guides live in a 21600-unit box that is later scaled onto mwidth by mhigh. Going by the
		// trailing comments, shapeSum is a+b-c and shapeProd is a*b/c. With adj=5400 they give
		// #0=5400, #1≈4989.0, #2≈2066.5, #10≈4358.2, #11≈6550.1, #14≈9250.1, #15≈17241.8 and
		// #18≈12349.9.
		fGuide[ 0] = shapeSum(10800.0f, 0.0f, adj				   ); //#0			=10800-adj
		fGuide[ 1] = shapeProd(fGuide[0], 30274.0f,   32768.0f	   ); //#1			=@0*30274/32768
		fGuide[ 2] = shapeProd(fGuide[0], 12540.0f, 32768.0f			   ); //#2			=@0*12540/32768
		fGuide[ 3] = shapeSum(fGuide[1], 10800.0f,	0.0f		   ); //#3			=@1+10800
		fGuide[ 4] = shapeSum(fGuide[2], 10800.0f,	0.0f		   ); //#4			=@2+10800
		fGuide[ 5] = shapeSum(10800.0f, 0.0f, fGuide[1]		           ); //#5			=10800-@1
		fGuide[ 6] = shapeSum(10800.0f, 0.0f, fGuide[2]   	           ); //#6			=10800-@2
		fGuide[ 7] = shapeProd(fGuide[0], 23170.0f,   32768.0f	   ); //#7			=@0*23170/32768
		fGuide[ 8] = shapeSum(fGuide[7], 10800.0f,	0.0f		   ); //#8			=@7+10800
		fGuide[ 9] = shapeSum(10800.0f, 0.0f,  fGuide[7]	           ); //#9			=10800-@7
		fGuide[10] = shapeProd(fGuide[5], 3.0f,		4.0f           ); //#10			=@5*3/4
		fGuide[11] = shapeProd(fGuide[6], 3.0f, 		4.0f	       ); //#11			=@6*3/4
		fGuide[12] = shapeSum(fGuide[10], 791.0f,	  0.0f    ); //#12			=@10+791
		fGuide[13] = shapeSum(fGuide[11], 791.0f,	  0.0f    ); //#13			=@11+791
		fGuide[14] = shapeSum(fGuide[11], 15510.0f-12810.0f,	   0.0f    ); //#14			=@11+2700
		fGuide[15] = shapeSum(21600.0f, 0.0f,  fGuide[10]	   ); //#15			=21600-@10
		fGuide[16] = shapeSum(21600.0f, 0.0f,  fGuide[12]	   ); //#16			=21600-@12
		fGuide[17] = shapeSum(21600.0f, 0.0f,  fGuide[13]	   ); //#17			=21600-@13
		fGuide[18] = shapeSum(21600.0f, 0.0f, fGuide[14]	   ); //#18			=21600-@14
		fGuide[19] = adj;					   						   //#19			=adj
		fGuide[20] = shapeSum(21600.0f, 0.0f,  fGuide[19]	   );
		

		
		// Every point goes through adjustShapeFlip around this center, so a flip mirrors the whole
		// outline about the shape's middle.
		PointF ptCenter0 = new PointF();
		ptCenter0.x = (mposx + mwidth/2.0f);
		ptCenter0.y = (mposy + mhigh/2.0f );
		
		
		//Path M 21600, 10800
	
		PointF tmpPoint = new PointF();
		tmpPoint.x = (mposx + (mwidth*21600/21600));
		tmpPoint.y = (mposy + (mhigh*10800/21600));
		
		tmpPoint = adjustShapeFlip(tmpPoint, ptCenter0);
		
	
		// First ray: the tip sits at the right edge's middle, and the base lies at x=#15 from
		// y=#14 to #18. With adj=5400 and mwidth=200, the base is about 159.6 px right of mposx.
		m_Path.moveTo(tmpPoint.x, tmpPoint.y);		
		
		//Path L  #15,  #14  
		PointF tmpPoint1 = new PointF();
		tmpPoint1.x = (mposx + (fGuide[15]*(float)mwidth/21600.0f));
		tmpPoint1.y = (mposy + (fGuide[14]*(float)mhigh/21600.0f));
	
		tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter0);
		m_Path.lineTo( tmpPoint1.x, tmpPoint1.y);
		
		//Path L  #15, #18
		PointF tmpPoint2 = new PointF();
		tmpPoint2.x = (mposx + (fGuide[15]*(float)mwidth/21600.0f));
		tmpPoint2.y = (mposy + (fGuide[18]*(float)mhigh/21600.0f));

		tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter0);

		m_Path.lineTo( tmpPoint2.x, tmpPoint2.y);			
		
		// Each ray is closed as its own triangle before the next moveTo, so the rays stay separate
		// subpaths when filled.
		m_Path.close();
		
		//Path M 18436, 31631
		PointF tmpPoint3 = new PointF();
		tmpPoint3.x = (mposx + (mwidth*18436/21600));
		tmpPoint3.y = (mposy + (mhigh*31631/21600));

		tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter0);
		m_Path.moveTo( tmpPoint3.x, tmpPoint3.y);
		
		//Path L #17, #12 		
		PointF tmpPoint4 = new PointF();
		tmpPoint4.x = (mposx + (fGuide[17]*(float)mwidth/21600.0f));
		tmpPoint4.y = (mposy + (fGuide[12]*(float)mhigh/21600.0f));
		
		tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter0);
	
		m_Path.lineTo(tmpPoint4.x, tmpPoint4.y);
		
		//Path L #16, #13 
		PointF tmpPoint5 = new PointF();
		tmpPoint5.x = (mposx + (fGuide[16]*(float)mwidth/21600.0f));
		tmpPoint5.y = (mposy + (fGuide[13]*(float)mhigh/21600.0f));
		
		tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter0);
		m_Path.lineTo(tmpPoint5.x, tmpPoint5.y);
		
		m_Path.close();
		
				
		//Path M 10800, 0
		PointF tmpPoint6 = new PointF();
		tmpPoint6.x = (mposx + (mwidth*10800/21600));
		tmpPoint6.y = (mposy + (mhigh*0/21600));
		tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter0);
		m_Path.moveTo(tmpPoint6.x, tmpPoint6.y);

		//Path L #14, #10
		PointF tmpPoint7 = new PointF();
		tmpPoint7.x = (mposx + (fGuide[14]*(float)mwidth/21600.0f));
		tmpPoint7.y = (mposy + (fGuide[10]*(float)mhigh/21600.0f));
		tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter0);
		m_Path.lineTo( tmpPoint7.x, tmpPoint7.y);

		//Path L #18, #10
		PointF tmpPoint8 = new PointF();
		tmpPoint8.x = (mposx + (fGuide[18]*(float)mwidth/21600.0f));
		tmpPoint8.y = (mposy + (fGuide[10]*(float)mhigh/21600.0f));
		tmpPoint8 = adjustShapeFlip(tmpPoint8, ptCenter0);
		
		m_Path.lineTo( tmpPoint8.x, tmpPoint8.y);
		
		m_Path.close();
		
		
		//Path M 3163, 31631
		PointF tmpPoint9 = new PointF();
		tmpPoint9.x = (mposx + (mwidth*3163/21600));
		tmpPoint9.y = (mposy + (mhigh*31631/21600));
		tmpPoint9 = adjustShapeFlip(tmpPoint9, ptCenter0);
		m_Path.moveTo(tmpPoint9.x, tmpPoint9.y);

		//Path L #12, #13
		PointF tmpPoint10 = new PointF();
		tmpPoint10.x = (mposx + (fGuide[12]*(float)mwidth/21600.0f));
		tmpPoint10.y = (mposy + (fGuide[13]*(float)mhigh/21600.0f));
		
		tmpPoint10 = adjustShapeFlip(tmpPoint10, ptCenter0);
		m_Path.lineTo(tmpPoint10.x, tmpPoint10.y);
		//Path L #13, #12
		PointF tmpPoint11 = new PointF();
		tmpPoint11.x = (mposx + (fGuide[13]*(float)mwidth/21600.0f));
		tmpPoint11.y = (mposy + (fGuide[12]*(float)mhigh/21600.0f));
		
		tmpPoint11 = adjustShapeFlip(tmpPoint11, ptCenter0);
		m_Path.lineTo(tmpPoint11.x, tmpPoint11.y);
		
		m_Path.close();
		
		
		//Path M 0, 10800
		PointF tmpPoint12 = new PointF();
		tmpPoint12.x = (mposx + (mwidth*0/21600));
		tmpPoint12.y = (mposy + (mhigh*10800/21600));
		tmpPoint12 = adjustShapeFlip(tmpPoint12, ptCenter0);
		m_Path.moveTo( tmpPoint12.x, tmpPoint12.y); 
		//Path L #10, #18
		PointF tmpPoint13 = new PointF();
		tmpPoint13.x = (mposx + (fGuide[10]*(float)mwidth/21600.0f));
		tmpPoint13.y = (mposy + (fGuide[18]*(float)mhigh/21600.0f));
		
		tmpPoint13 = adjustShapeFlip(tmpPoint13, ptCenter0);
		m_Path.lineTo( tmpPoint13.x, tmpPoint13.y);
		//Path L #10, #14
		PointF tmpPoint14 = new PointF();
		tmpPoint14.x = (mposx + (fGuide[10]*(float)mwidth/21600.0f));
		tmpPoint14.y = (mposy + (fGuide[14]*(float)mhigh/21600.0f));		
		
		tmpPoint14 = adjustShapeFlip(tmpPoint14, ptCenter0);
		m_Path.lineTo( tmpPoint14.x, tmpPoint14.y);
		
		m_Path.close();
		
		
		//Path M 3163, 18436
		PointF tmpPoint15 = new PointF();
		tmpPoint15.x = (mposx + (mwidth*3163/21600));
		tmpPoint15.y = (mposy + (mhigh*18436/21600));
		
		tmpPoint15 = adjustShapeFlip(tmpPoint15, ptCenter0);
		m_Path.moveTo( tmpPoint15.x, tmpPoint15.y);
		//Path L #13, #16
		PointF tmpPoint16 = new PointF();
		tmpPoint16.x = (mposx + (fGuide[13]*(float)mwidth/21600.0f));
		tmpPoint16.y = (mposy + (fGuide[16]*(float)mhigh/21600.0f));
		
		tmpPoint16 = adjustShapeFlip(tmpPoint16, ptCenter0);
		m_Path.lineTo( tmpPoint16.x, tmpPoint16.y);
		//Path L #12, #17
		PointF tmpPoint17 = new PointF();
		tmpPoint17.x = (mposx + (fGuide[12]*(float)mwidth/21600.0f));
		tmpPoint17.y = (mposy + (fGuide[17]*(float)mhigh/21600.0f));
		
		tmpPoint17 = adjustShapeFlip(tmpPoint17, ptCenter0);
		m_Path.lineTo(tmpPoint17.x, tmpPoint17.y);


		m_Path.close();
		
		
		//Path M 10800, 21600
		PointF tmpPoint18 = new PointF();
		tmpPoint18.x = (mposx + (mwidth*10800/21600));
		tmpPoint18.y = (mposy + (mhigh*21600/21600));
		
		tmpPoint18 = adjustShapeFlip(tmpPoint18, ptCenter0);
		m_Path.moveTo(tmpPoint18.x, tmpPoint18.y);
		//Path L #18, #15
		PointF tmpPoint19 = new PointF();
		tmpPoint19.x = (mposx + (fGuide[18]*(float)mwidth/21600.0f));
		tmpPoint19.y = (mposy + (fGuide[15]*(float)mhigh/21600.0f));
		
		tmpPoint19 = adjustShapeFlip(tmpPoint19, ptCenter0);
		m_Path.lineTo( tmpPoint19.x, tmpPoint19.y);
		//Path L #14, #15
		PointF tmpPoint20 = new PointF();
		tmpPoint20.x = (mposx + (fGuide[14]*(float)mwidth/21600.0f));
		tmpPoint20.y = (mposy + (fGuide[15]*(float)mhigh/21600.0f));

		tmpPoint20 = adjustShapeFlip(tmpPoint20, ptCenter0);
		m_Path.lineTo(tmpPoint20.x, tmpPoint20.y);

		m_Path.close();
		
		
		//Path M 18436, 18436
		PointF tmpPoint21 = new PointF();
		tmpPoint21.x = (mposx + (mwidth*18436/21600));
		tmpPoint21.y = (mposy + (mhigh*18436/21600));
		
		tmpPoint21 = adjustShapeFlip(tmpPoint21, ptCenter0);

		m_Path.moveTo(tmpPoint21.x, tmpPoint21.y);
		
		//Path L #16, #17
		PointF tmpPoint22 = new PointF();
		tmpPoint22.x = (mposx + (fGuide[16]*(float)mwidth/21600.0f));
		tmpPoint22.y = (mposy + (fGuide[17]*(float)mhigh/21600.0f));
		tmpPoint22 = adjustShapeFlip(tmpPoint22, ptCenter0);

		m_Path.lineTo(tmpPoint22.x, tmpPoint22.y);

		//Path L #17, #16
		PointF tmpPoint23 = new PointF();
		tmpPoint23.x = (mposx + (fGuide[17]*(float)mwidth/21600.0f));
		tmpPoint23.y = (mposy + (fGuide[16]*(float)mhigh/21600.0f));
		
		tmpPoint23 = adjustShapeFlip(tmpPoint23, ptCenter0);
		m_Path.lineTo(tmpPoint23.x, tmpPoint23.y);
		
		m_Path.close();
		
				
		RectF rVol = new RectF();
		//Path M 10800, #19 (start of the sun's disc)
		
		PointF tmpPoint24 = new PointF();
		tmpPoint24.x = (mposx + (mwidth *10800/21600));
		tmpPoint24.y = (mposy + fGuide[19]*mhigh/21600.0f );
		
		tmpPoint24 = adjustShapeFlip(tmpPoint24, ptCenter0);
		m_Path.moveTo(tmpPoint24.x, tmpPoint24.y);

		//bounding rectangle of the disc: corners (#19, #19) and (#20, #20)
		PointF tmpPoint25 = new PointF();
		tmpPoint25.x = (mposx + (fGuide[19]*(float)mwidth/21600.0f));
		tmpPoint25.y = (mposy + (fGuide[19]*(float)mhigh/21600.0f));
		tmpPoint25 = adjustShapeFlip(tmpPoint25, ptCenter0);
		
		PointF ptCenter = new PointF();
		ptCenter.x = (mposx + (fGuide[20]*(float)mwidth/21600.0f));
		ptCenter.y = (mposy + (fGuide[20]*(float)mhigh/21600.0f));
		ptCenter = adjustShapeFlip(ptCenter, ptCenter0);
		
		// adjustShapeFlip may swap these corners, so the rectangle is put back into left<=right
		// and top<=bottom order before arcTo uses it. With adj=5400 it spans 5400..16200 units,
		// half the shape on each axis.
		if (tmpPoint25.x > ptCenter.x) {
			rVol.left = ptCenter.x;
			rVol.right = tmpPoint25.x;
		} else {
			rVol.left = tmpPoint25.x;
			rVol.right = ptCenter.x;
		}
		
		if (tmpPoint25.y > ptCenter.y) {
			rVol.top = ptCenter.y;
			rVol.bottom = tmpPoint25.y;
		} else {
			rVol.top = tmpPoint25.y;
			rVol.bottom = ptCenter.y;
		}
		
		// Arc angles are measured from the middle of the flipped rectangle, not from ptCenter0.
		PointF ptCenter1 = new PointF();
		ptCenter1.x = (rVol.left + rVol.right)/2;
		ptCenter1.y = (rVol.top + rVol.bottom)/2;

		float startAngle;
		float endAngle;
		float sweepAngle;
		
		//the disc is drawn as four quarter arcs, each starting where the previous one ended
		PointF tmpPoint26 = new PointF();
		tmpPoint26.x = (mposx + (mwidth *10800/21600));
		tmpPoint26.y = (mposy + (fGuide[19]*(float)mhigh/21600.0f));
		tmpPoint26 = adjustShapeFlip(tmpPoint26, ptCenter0);
		
		// The start angle handed to arcTo is 360 minus calRotate's value. Each endAngle becomes
		// the next startAngle, so the four quarters chain around the disc.
		startAngle = (360.0f - calRotate(tmpPoint26, ptCenter1));
		PointF tmpPoint27 = new PointF();
		tmpPoint27.x = (mposx + (fGuide[19]*(float)mwidth/21600.0f));
		tmpPoint27.y = (mposy + (10800.0f*mhigh/21600.0f));
		tmpPoint27 = adjustShapeFlip(tmpPoint27, ptCenter0);

		endAngle = 360.0f - calRotate(tmpPoint27, ptCenter1);
		sweepAngle = -90.0f;
		// Only flip values 1 and 2 make the sweep positive; 0 and 3 or higher keep it at -90. All
		// four quarter arcs share this sweep.
		if (mshapeFlip > 0 && mshapeFlip < 3) {
			sweepAngle = 90.0f;
		}
		
		// arcTo without forceMoveTo links the current point to the arc start with a line. Here
		// that point is the moveTo at the disc's top, so no extra segment shows when the two
		// coincide.
		m_Path.arcTo(rVol, startAngle, sweepAngle);
		startAngle = endAngle;
		
		PointF tmpPoint28 = new PointF();
		tmpPoint28.x = (mposx + (mwidth*10800/21600));
		tmpPoint28.y = (mposy + (fGuide[20]*(float)mhigh/21600.0f));
		tmpPoint28 = adjustShapeFlip(tmpPoint28, ptCenter0);

		endAngle = 360.0f - calRotate(tmpPoint28, ptCenter1);
		m_Path.arcTo(rVol, startAngle, sweepAngle);
		startAngle = endAngle;

		PointF tmpPoint29 = new PointF();
		tmpPoint29.x = (mposx + (fGuide[20]*(float)mwidth/21600.0f));
		tmpPoint29.y = (mposy + (mhigh*10800/21600));
		tmpPoint29 = adjustShapeFlip(tmpPoint29, ptCenter0);
		
		endAngle = 360.0f - calRotate(tmpPoint29, ptCenter1);
		m_Path.arcTo(rVol, startAngle, sweepAngle);
		startAngle = endAngle;
		
		PointF tmpPoint30 = new PointF();
		tmpPoint30.x = (mposx + (mwidth*10800/21600));
		tmpPoint30.y = (mposy + (fGuide[19]*(float)mhigh/21600.0f));
		tmpPoint30 = adjustShapeFlip(tmpPoint30, ptCenter0);
		
		
		// This last endAngle is not passed to any arc.
		endAngle = 360.0f - calRotate(tmpPoint30, ptCenter1);

		m_Path.arcTo(rVol, startAngle, sweepAngle);
		
		
		m_Path.close();
		
		// The text area is the square between #9 and #8, that is 10800 ± #7. With adj=5400 it
		// spans about 6981.7..14618.3 units, inside the disc.
		if (mTextBox != null) {
			PointF startPoint = new PointF();
			PointF endPoint = new PointF();
			
			startPoint.x = (mposx + fGuide[9]*(float)mwidth/21600.0f);
			startPoint.y = (mposy + fGuide[9]*(float)mhigh/21600.0f);
			startPoint = adjustShapeFlip(startPoint, ptCenter0);
			
			endPoint.x = (mposx + fGuide[8]*(float)mwidth/21600.0f);
			endPoint.y = (mposy + fGuide[8]*(float)mhigh/21600.0f);
			endPoint = adjustShapeFlip(endPoint, ptCenter0);
			setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		}
	}

	private void drawSun(Canvas canvas, Paint paint)
	{
		
		m_shapeMode = 0;
		CreateSunpath();
		drawPathFill(canvas, paint);

		// mlineInfo must not be null here. The outline is stroked only when linePattern is above
		// zero, and after the fill so it lies on top.
		if (mlineInfo.linePattern > 0) {
			paint.setAntiAlias(true);
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			// The width is compared before it is overwritten below; a change clears bFormat.
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			// The box takes the rectangle from CreateSunpath, cut to whole pixels by the int
			// casts.
			mTextBox.mposx = (int)TextBoxRect.left;
			mTextBox.mposy = (int)TextBoxRect.top;
			mTextBox.mwidth = (int)(TextBoxRect.right - TextBoxRect.left);
			mTextBox.mhigh = (int)(TextBoxRect.bottom - TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);
			mTextBox.draw(canvas, paint);
		}
	}
	
	//绘制闪电箭头路径
	private void drawLightningBolt(Canvas canvas, Paint paint)
	{
		
		m_shapeMode = 1;
		
		// Outside edit, move and rotate, the path is replaced by the bolt at the current bounds.
		// During them, bolts for both the current bounds and the s-prefixed bounds are appended to
		// the existing m_Path and drawn together.
		if(!isEdit&&!isMove && !isRotate)
		{
			m_Path = drawlightningBolt(mposx, mposy, mposx+mwidth, mposy+mhigh);
		}
		else
		{
			m_Path.addPath(drawlightningBolt(mposx, mposy, mposx+mwidth, mposy+mhigh));
			m_Path.addPath(drawlightningBolt(sposx, sposy, sposx+swidth, sposy+shigh));
		}
		
		drawPathFill( canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			// Unlike the sun, the bolt's text box covers the shape's full bounds.
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
}
