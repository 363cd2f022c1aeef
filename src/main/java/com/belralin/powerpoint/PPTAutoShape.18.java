package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

/**
 * Draws preset auto shapes and connectors inside the mposx, mposy, mwidth, mhigh box, then places
 * any text box over the shape.
 */
public class PPTAutoShape extends PPTFill implements Cloneable { 

	private PPTShapeProp mshapeProp = null;
	private LineInfo mlineInfo = null;

	private TextBox mTextBox = null;    
	private RectF TextBoxRect = null;
    /**
     * This is the frame in which geoPoint coordinates are expressed.
     */
    private Rect  mshapeRect = null;


	//平行四边形  
	//--------------------------------------------------------------------- 

	private void drawParallelogram(Canvas canvas, Paint paint){  
		m_shapeMode = 2;

		int x1 = mposx;  //左上角X坐标
		int y1 = mposy;  //左上角Y坐标
		int x2 = mposx + mwidth;  //右下角X坐标
		int y2 = mposy + mhigh;   //右下角Y坐标

		float w = x2 - x1;				
		float h = y2 - y1;

		// Points are generated only while both lists are empty, so the outline is built on the
		// first draw and reused afterwards; a later change to mposx, mwidth or mhigh does not
		// reshape it unless the lists are cleared.
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			if (java.lang.Math.abs(w) > java.lang.Math.abs(h)) {	//水平
				m_Opt.add(0);
				// The slant offset is h * tan(0.2618...), about 0.268 * h; for h = 100 the top
				// edge starts about 26.8 px in from the left and the bottom edge ends the same
				// amount short of the right.
				m_Point.add(new PointF((float)(x2 - h*Math.tan(0.2617916666666667)), y2));			
				m_Opt.add(1);
				m_Point.add(new PointF(x1,y2));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(x1 + h*Math.tan(0.2617916666666667)), y1));		

				m_Opt.add(1);
				m_Point.add(new PointF(x2, y1));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(x2 - h*Math.tan(0.2617916666666667)), y2));



			} else {		//垂直
				m_Opt.add(0);
				// When the box is taller than wide, the slant is a quarter of the width instead;
				// for w = 80 the offset is 20.
				m_Point.add(new PointF(x2 - w/4, y2));			
				m_Opt.add(1);
				m_Point.add(new PointF(x1,y2));
				m_Opt.add(1);
				m_Point.add(new PointF( x1+w/4, y1));		

				m_Opt.add(1);
				m_Point.add(new PointF(x2, y1));
				m_Opt.add(1);
				m_Point.add(new PointF(x2-w/4, y2));
			}
			CreateMyPathByOpt();
		}

		drawPathFill(canvas,paint);     

		//draw lineInfo
		if(mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);	
		}

		//draw text
		if(mTextBox != null) {								    
			// The width is compared before it is overwritten, so a change in shape width clears
			// bFormat for this draw.
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;		
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth  = mwidth;
			mTextBox.mhigh   = mhigh;
			mTextBox.draw(canvas, paint);			  			
		}	
	}

	//菱形 
	//--------------------------------------------------------------------- 
	private void drawDiamond(Canvas canvas, Paint paint){  

		int x1 = mposx;  //左上角X坐标
		int y1 = mposy;  //左上角Y坐标
		int x2 = mposx + mwidth;  //右下角X坐标
		int y2 = mposy + mhigh;   //右下角Y坐标

		float w = x2 - x1;				
		float h = y2 - y1;

		m_shapeMode = 2;

		if(m_Opt.size()<=0&&m_Point.size()<=0)
		{
			m_Opt.add(0);
			m_Point.add(new PointF(x1+w/2,y1));
			m_Opt.add(1);
			m_Point.add(new PointF(x2,y1+h/2));			
			m_Opt.add(1);
			m_Point.add(new PointF(x2-w/2,y2));

			m_Opt.add(1);
			m_Point.add(new PointF(x1, y1+h/2));
			m_Opt.add(1);
			m_Point.add(new PointF(x1+w/2,y1));

			CreateMyPathByOpt();
		}

		drawPathFill(canvas, paint);

		//draw lineInfo
		if(mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);	
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);	
		}

		//draw text
		if(mTextBox != null) {					
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;	
			mTextBox.mposx  = mposx;
			mTextBox.mposy  = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh   = mhigh;
			mTextBox.draw(canvas,paint);

		}

	} 

	//五边形 
	//--------------------------------------------------------------------- 
	private void drawPentagon(Canvas canvas, Paint paint){  

		int x1 = mposx;  //左上角X坐标
		int y1 = mposy;  //左上角Y坐标
		int x2 = mposx + mwidth;  //右下角X坐标
		int y2 = mposy + mhigh;   //右下角Y坐标

		//底边两端相对左右边的内缩距离
		float x_w =(float)( mwidth*0.19522);

		//左右两个顶点到顶边的距离
		float y_h =(float)( mhigh*0.36927);

		float w = x2 - x1;				
		float h = y2 - y1;

		m_shapeMode = 2;

		if(m_Opt.size()<=0&&m_Point.size()<=0)
		{
			m_Opt.add(0);
			m_Point.add(new PointF(x1+w/2,y1));
			m_Opt.add(1);
			m_Point.add(new PointF(x2,y1+y_h));			
			m_Opt.add(1);
			m_Point.add(new PointF(x2-x_w,y2));

			m_Opt.add(1);
			m_Point.add(new PointF(x1+x_w, y2));
			m_Opt.add(1);
			m_Point.add(new PointF(x1, y1+y_h));

			m_Opt.add(1);
			m_Point.add(new PointF(x1+w/2,y1));

			CreateMyPathByOpt();
		}

		drawPathFill(canvas, paint);

		//draw lineInfo
		if(mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);	
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);	
		}

		//draw text
		if(mTextBox != null) {					
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;	
			mTextBox.mposx  = mposx;
			mTextBox.mposy  = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh   = mhigh;
			mTextBox.draw(canvas,paint);
		}

	} 
	
	//等腰三角形
	//--------------------------------------------------------------------- 
	private void CreateIsoTrianglePath() {
		float[] fGuide = new float[3];
		// Unlike the other shapes, the triangle is rebuilt on every draw, so it follows size and
		// adjustment changes.
		m_Opt.clear();
		m_Point.clear();
		
        // The adjustment is in the 0..21600 shape space; the default 10800 puts the apex at mposx
        // + mwidth / 2.
        if (mshapeProp.geoAdjustFlag > 0)
        	fGuide[0] = mshapeProp.geoAdjust[0];
        else
        	fGuide[0] = 10800.0f;
        
        fGuide[1] = shapeProd(fGuide[0], 1.0f, 2.0f);
        fGuide[2] = shapeSum(fGuide[1], 10800.0f, 0.0f);

		PointF ptCenter = new PointF(); // 图形中心点
        ptCenter.x = mposx + mwidth / 2.0f;
        ptCenter.y = mposy + mhigh / 2.0f;

        PointF tmpPoint = new PointF();
        tmpPoint.x =  mposx + fGuide[0]*mwidth/ 21600.0f;
        tmpPoint.y = mposy + mhigh*0 / 21600;
        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
        m_Opt.add(0);
        m_Point.add(tmpPoint);

        PointF tmpPoint1 = new PointF();
        tmpPoint1.x =  mposx + mwidth*0 / 21600;
        tmpPoint1.y =  mposy + mhigh*21600 / 21600;
        tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
        m_Opt.add(1);
        m_Point.add(tmpPoint1);

        PointF tmpPoint2 = new PointF();
        tmpPoint2.x =  mposx + mwidth*21600 / 21600;
        tmpPoint2.y =  mposy + mhigh*21600 / 21600;
        tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
	    m_Opt.add(1);
	    m_Point.add(tmpPoint2);
			
		// Opt code 3 carries no point, so m_Opt ends up one entry longer than m_Point.
		m_Opt.add(3);
		CreateMyPathByOpt();

        // 文字框的区域
        if(mTextBox != null) {
            PointF startPoint = new PointF();
            PointF endPoint = new PointF();

            startPoint.x = mposx + fGuide[1] *mwidth / 21600.0f;
            // Integer arithmetic truncates here: mhigh = 101 gives 101 * 10800 / 21600 = 50.
            startPoint.y = mposy + mhigh * 10800 / 21600;
            startPoint = adjustShapeFlip(startPoint, ptCenter);

            endPoint.x = mposx + fGuide[2] * mwidth / 21600.0f;
            endPoint.y = mposy + mhigh * 10800 / 21600;
            endPoint = adjustShapeFlip(endPoint, ptCenter);
            setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }
	}

	//--------------------------------------------------------------------- 
	private void drawIsoTriangle(Canvas canvas, Paint paint){  

		m_shapeMode = 2;

		CreateIsoTrianglePath();

		drawPathFill(canvas, paint);

		if(mlineInfo.linePattern > 0) {
			paint.setAntiAlias(true);			
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);	
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);

		}	

		if(mTextBox != null) {								    
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
				
			// The text box takes the band computed in CreateIsoTrianglePath rather than the whole
			// shape box.
			mTextBox.mposx = (int)TextBoxRect.left;
			mTextBox.mposy = (int)TextBoxRect.top ;
			mTextBox.mwidth  = (int)(TextBoxRect.right - TextBoxRect.left);
			mTextBox.mhigh   = (int)(TextBoxRect.bottom - TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);//中心对齐
			mTextBox.draw(canvas, paint);			  			
		}	

	} 

	//曲线型连接符 -- 直角状，有水平和垂直两种
	//--------------------------------------------------------------------- 
	private void drawCurvedConnector3(Canvas canvas,Paint paint) {	

		canvas.save();
		paint.setStyle(Paint.Style.STROKE); 

		// Outside editing, moving or rotating, m_Path is replaced by the connector; otherwise the
		// curve for the current box and the one for the s-prefixed box are both appended to the
		// existing m_Path.
		if(!(isEdit || isMove || isRotate))
			m_Path = drawcurveline(mposx,mposy,mposx+mwidth,mposy+mhigh);
		else {
			m_Path.addPath(drawcurveline(mposx,mposy,mposx+mwidth, mposy+mhigh));
			m_Path.addPath(drawcurveline(sposx, sposy, sposx+swidth,sposy+shigh));			
		}	

		canvas.restore(); 
	}
	//--------------------------------------------------------------------- 
	//为曲线型连接符寻找路径，有水平和垂直两种方式
	private Path drawcurveline(int posx,int posy,int posx2,int posy2){	

		Path path = new Path();
		float w = java.lang.Math.abs(posx2 - posx);				
		float h = java.lang.Math.abs(posy2 - posy);

		// The four branches use strict comparisons, so when start and end share an x or a y no
		// branch runs and an empty path is returned.
		if(posx < posx2 && posy < posy2) { 

			// With h = 0 and w > 0, w / h is positive infinity in float arithmetic and the
			// horizontal form is chosen; that case cannot reach here, though, because of the
			// strict checks above.
			if (w/h >= 1) {  //水平

				path.moveTo(posx,posy) ;
				// Each half is a quadratic curve through the midpoint of the box, and the second
				// half restarts there with moveTo, so the result is two open subpaths rather than
				// one.
				path.quadTo((float)(posx  +w/2),posy,(float)(posx  +w/2),(float)(posy  +h/2));			
				path.moveTo((float)(posx  +w/2),(float)(posy  +h/2));
				path.quadTo((float)(posx  +w/2),posy2,posx2,posy2);

			} else {

				//竖直
				path.moveTo(posx,posy) ;
				path.quadTo(posx,(float)(posy  +h/2),(float)(posx +w/2),(float)(posy  +h/2));

				path.moveTo((float)(posx +w/2),(float)(posy  +h/2));

				path.quadTo(posx2,(float)(posy  +h/2), posx2,posy2); 
			}

		} else if( posx > posx2 && posy < posy2) { 

			if (w/h >= 1) {  //水平
				path.moveTo(posx,posy) ;
				path.quadTo((float)(posx  -w/2),posy,(float)(posx  -w/2),(float)(posy  +h/2));

				path.moveTo((float)(posx  -w/2),(float)(posy  +h/2));

				path.quadTo((float)(posx  -w/2),posy2,posx2,posy2);  
			} else {  //竖直 
				path.moveTo(posx,posy) ;
				path.quadTo(posx,(float)(posy  +h/2),(float)(posx  -w/2),(float)(posy  +h/2));

				path.moveTo((float)(posx  -w/2),(float)(posy  +h/2));

				path.quadTo(posx2,(float)(posy  +h/2), posx2,posy2);  
			}

		} else if( posx < posx2 && posy > posy2){ 

			if (w/h >= 1) {  //水平
				path.moveTo(posx,posy);
				path.quadTo((float)(posx  +w/2),posy,(float)(posx  +w/2),(float)(posy  -h/2));

				path.moveTo((float)(posx  +w/2),(float)(posy  -h/2));

				path.quadTo((float)(posx  +w/2),posy2,posx2,posy2);  
			} else {
				//竖直
				path.moveTo(posx,posy) ;
				path.quadTo(posx,(float)(posy  -h/2),(float)(posx  +w/2),(float)(posy  -h/2));

				path.moveTo((float)(posx  +w/2),(float)(posy  -h/2));

				path.quadTo(posx2,(float)(posy  -h/2), posx2,posy2);  
			}

		} else if( posx > posx2 && posy > posy2) { 

			if (w/h >= 1) {  //水平
				path.moveTo(posx,posy);
				path.quadTo((float)(posx  -w/2),posy,(float)(posx  -w/2),(float)(posy  -h/2));

				path.moveTo((float)(posx  -w/2),(float)(posy  -h/2));

				path.quadTo((float)(posx  -w/2),posy2,posx2,posy2);
			} else {
				//竖直
				path.moveTo(posx,posy) ;
				path.quadTo(posx,(float)(posy  -h/2),(float)(posx -w/2),(float)(posy  -h/2));

				path.moveTo((float)(posx  -w/2),(float)(posy  -h/2));

				path.quadTo(posx2,(float)(posy  -h/2), posx2,posy2);
			}
		}

		return path;
	} 

	//折线型连接符 -- 直角状，有水平和垂直两种
	//--------------------------------------------------------------------- 
	private void draweBentConnector3(Canvas canvas,Paint paint) {	

		canvas.save();
		paint.setStyle(Paint.Style.STROKE);

		// Both branches draw the current box; while editing, moving or rotating, the s-prefixed
		// box is drawn as well.
		if(!(isEdit || isMove || isRotate)) {
			canvas.drawPath(drawbrokenline(mposx,mposy,mposx+mwidth,mposy+mhigh),paint);
		} else {
			canvas.drawPath(drawbrokenline(mposx,mposy,mposx+mwidth,mposy+mhigh),paint);
			canvas.drawPath(drawbrokenline(sposx,sposy,sposx+swidth,sposy+shigh),paint);
		}	

		canvas.restore(); 
	}
	//--------------------------------------------------------------------- 
	private Path drawbrokenline(int posx,int posy,int posx2,int posy2){	

		Path path = new Path();

		float w = java.lang.Math.abs(posx2 - posx);				
		float h = java.lang.Math.abs(posy2 - posy);

		// Equal x or equal y matches no branch, and an empty path is returned.
		if(posx < posx2 && posy < posy2) { 

			// A box at least as wide as tall bends at the horizontal midpoint; a taller box bends
			// at the vertical midpoint. In both cases the path is three straight segments.
			if (w >= h) {  //水平

				path.moveTo(posx,posy) ;
				path.lineTo(posx  +w/2,posy);
				path.lineTo(posx  +w/2,posy2);  
				
				path.lineTo(posx2,posy2);       

			} else {
				//竖直
				path.moveTo(posx,posy) ;
				path.lineTo(posx,posy+h/2);
				path.lineTo(posx2,posy+h/2);
				path.lineTo(posx2,posy2);   
			}

		} else if( posx > posx2 && posy < posy2) { 

			if (w >= h) {    //水平
				path.moveTo(posx,posy) ;
				path.lineTo(posx - w/2,posy);
				path.lineTo(posx - w/2,posy2);   
				
				path.lineTo(posx2,posy2);  
			} else {  //竖直

				path.moveTo(posx,posy);
				path.lineTo(posx,posy+h/2);
				path.lineTo(posx2,posy+h/2);
				path.lineTo(posx2,posy2);     
			}

		} else if( posx < posx2 && posy > posy2) { 

			if (w >= h) {  //水平
				path.moveTo(posx,posy) ;
				path.lineTo(posx + w/2,posy);
				path.lineTo(posx + w/2,posy2);   
				path.lineTo(posx2,posy2);  
			} else {
				//竖直
				path.moveTo(posx,posy) ;
				path.lineTo(posx,posy - h/2);
				path.lineTo(posx2,posy - h/2);
				path.lineTo(posx2,posy2);      
			}

		} else if( posx > posx2 && posy > posy2) { 

			if (w >= h) {   //水平
				path.moveTo(posx,posy) ;
				path.lineTo(posx - w/2,posy);
				path.lineTo(posx - w/2,posy2);   
				path.lineTo(posx2,posy2);

			} else {  //竖直
				path.moveTo(posx,posy) ;
				path.lineTo(posx,posy - h/2);
				path.lineTo(posx2,posy - h/2);
				path.lineTo(posx2,posy2);       
			}
		}

		return path;
	} 

	//缺口环形箭头：按图形几何数据生成路径
	//--------------------------------------------------------------------- 

    private synchronized void CreateNotchedCircularPath() {
		int idx = 0;

        // Without both points and segments there is nothing to build, and m_Path is left
        // untouched.
        if (!(mshapeProp.geoPoint.size() > 0 && mshapeProp.geoSegment.size() > 0))
            return;

        // Geometry coordinates are scaled from the mshapeRect frame to the on-screen box; a zero
        // or negative extent falls back to 21600 so the divisions below never divide by zero.
        float geoWidth = mshapeRect.right - mshapeRect.left;
        if (geoWidth <= 0)
            geoWidth = 21600.0f;

        float geoHigh = mshapeRect.bottom - mshapeRect.top;
        if (geoHigh <= 0)
            geoHigh = 21600.0f;

        PointF ptCenter = new PointF(); // 图形中心点
        ptCenter.x = mposx + mwidth / 2.0f;
        ptCenter.y = mposy + mhigh / 2.0f;

        Log.v("blackdead", "mshapeRect.left : "+mshapeRect.left+" mshapeRect.top : "+mshapeRect.top+" mshapeRect.right : "+mshapeRect.right+" mshapeRect.bottom : "+mshapeRect.bottom);
        Log.i("blackdead", "mwidth : "+mwidth+" mhigh : "+mhigh);

        Log.w("blackdead", (geoWidth == 21600.0f ? "geoWidth is error" : "geoWidth="+geoWidth)+" "+(geoHigh == 21600.0f ? "geoHigh is error" : "geoHigh="+geoHigh));
        Log.v("blackdead", "mshapeProp.geoPoint.get(idx).x : "+mshapeProp.geoPoint.get(idx).x+" mshapeProp.geoPoint.get(idx).x : "+mshapeProp.geoPoint.get(idx).y);
        Log.i("blackdead", "ptCenter.x : "+ptCenter.x+" ptCenter.y : "+ptCenter.y+" mposx : "+mposx+" mwidth : "+mwidth+" mposy : "+mposy+" mhigh : "+mhigh);

        int pointCount = mshapeProp.geoPoint.size();
        PointF tmpPoint;
        for (int i = 0; i < mshapeProp.geoSegment.size(); i++) {
            // Each segment word packs a command in bits 13 to 15 and a repeat count in the low 13
            // bits; for example 0x2001 is command 1 (CurveTo) with count 1, and 0x4000 is command
            // 2 (MoveTo).
            int SegmentFlag = (mshapeProp.geoSegment.get(i) >> 13) & 0x07;
            int count = mshapeProp.geoSegment.get(i) & 0X1FFF; // 低13位
            switch (SegmentFlag) {
                case 0x00: // LineTo
                    for (int j = 0; j < count; j++) {
                        if (idx < 0 || idx >= pointCount)
                            return;
                        tmpPoint = new PointF();
                        tmpPoint.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                        tmpPoint.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);

                        m_Path.lineTo(tmpPoint.x, tmpPoint.y);
                        idx++;
                    }
                    break;
                case 0x01: // CurveTo
                    for (int j = 0; j < count; j++) {
                        // A cubic segment consumes three points per repeat, so idx + 2 must stay
                        // inside the list; running short stops the whole build, leaving the path
                        // as far as it got.
                        if (idx < 0 || idx + 2 >= pointCount)
                            return;
                        PointF ctrPoint1 = new PointF();
                        ctrPoint1.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                        ctrPoint1.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                        ctrPoint1 = adjustShapeFlip(ctrPoint1, ptCenter);
                        idx++;

                        PointF ctrPoint2 = new PointF();
                        ctrPoint2.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                        ctrPoint2.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                        ctrPoint2 = adjustShapeFlip(ctrPoint2, ptCenter);
                        idx++;

                        tmpPoint = new PointF();
                        tmpPoint.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                        tmpPoint.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
                        idx++;

                        m_Path.cubicTo(ctrPoint1.x, ctrPoint1.y, ctrPoint2.x, ctrPoint2.y, tmpPoint.x, tmpPoint.y);
                    }
                    break;
                case 0x02: // MoveTo
                    if (idx < 0 || idx >= pointCount)
                        return;
                    tmpPoint = new PointF();
                    tmpPoint.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                    tmpPoint.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                    tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);

                    m_Path.moveTo(tmpPoint.x, tmpPoint.y);
                    idx++;
                    break;
                case 0x03: // Close
                    m_Path.close();
                    break;
                case 0x04:
                    break;
                case 0x05:
                    // 跳过低8位所记的点数
                    idx += count & 0xff;
                    break;
                case 0x06:
                    break;
                case 0x07:
                    break;
            }
        }

	}

	//--------------------------------------------------------------------- 
	private void drawNotchedCircularArrow(Canvas canvas,Paint paint) {   
        // m_Path is appended to, not rebuilt from empty, before filling and outlining.
        m_shapeMode = 0;

        CreateNotchedCircularPath();

        drawPathFill(canvas, paint); //用来填充图形的

        if (mlineInfo.linePattern > 0) { //用来绘制外围线框的
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox !=null) {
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
