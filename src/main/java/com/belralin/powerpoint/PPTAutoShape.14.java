package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Draws preset autoshapes (arrow, star, right triangle, brackets, moon) on an Android canvas,
 * filling through PPTFill and stroking with mlineInfo.
 */
public class PPTAutoShape extends PPTFill implements Cloneable{
	//shape properties
	private TextBox mTextBox = null;
	private RectF TextBoxRect = null;
	private PPTShapeProp mshapeProp = null;
	private byte mshapeFlip = 0;
	private PPTFill.LineInfo mlineInfo = null;
	
	private void drawArrow(Canvas canvas, Paint paint){
        m_shapeMode = 1;
        
    	// While idle, the path is rebuilt from the current box. During edit, move or rotate,
    	// outlines for both the current box and the sposx box are appended to m_Path.
    	if(!isEdit && !isMove && !isRotate){
    		m_Path = 
    			drawarrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
    	}else{
    		m_Path.addPath( drawarrow(mposx, mposy, mposx + mwidth, mposy + mhigh));
    		m_Path.addPath( drawarrow(sposx, sposy, sposx + swidth, sposy + shigh));
    	}
            
        drawPathFill(canvas, paint);

        // mlineInfo must be set before any draw, and the outline is stroked only for a pattern
        // above 0.
        if (mlineInfo.linePattern > 0){
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
        if(mTextBox != null) {
		    // The width is compared before it is overwritten, so the text is laid out again only
		    // when the width changed.
		    if ( mTextBox.mwidth != mwidth )
		        mTextBox.bFormat = false;
		    mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
		    mTextBox.mwidth = mwidth;
		    mTextBox.mhigh = mhigh;
		    mTextBox.draw(canvas, paint);
        }
	}
	
	/**
	 * Builds a seven-point arrow whose head takes the last quarter of the width at the posx1 end
	 * and whose shaft fills the middle half of the height. For example, 0..100 by 0..40 gives a
	 * shaft at y 10..30, the head base at x 75 and the tip at (100,20). Passing posx0 > posx1
	 * makes it point left.
	 */
	private Path drawarrow(int posx0, int posy0, int posx1, int posy1){
    	Path path = new Path();

    	float width = Math.abs(posx1 - posx0);
		float height = Math.abs(posy1 - posy0);
		// The y ends are sorted so either order yields the same shape.
		int sposy, bposy;
		if(posy0 > posy1){
			sposy = posy1;
			bposy = posy0; 
		}else{
			sposy = posy0;
			bposy = posy1;	
		}
		if(posx0 > posx1){
		    path.moveTo(posx0, sposy + height/4);
		    path.lineTo(posx1+width/4, sposy + height/4);
		    path.lineTo(posx1+width/4, sposy);
		    path.lineTo(posx1, sposy + height/2);
    		path.lineTo(posx1+width/4, bposy);
		    path.lineTo(posx1+width/4, bposy - height/4);
		    path.lineTo(posx0, bposy - height/4);
		}else{
			path.moveTo(posx0, sposy + height/4);
			path.lineTo(posx1-width/4, sposy + height/4);
			path.lineTo(posx1-width/4, sposy);
			path.lineTo(posx1, sposy + height/2);
			path.lineTo(posx1-width/4, bposy);
			path.lineTo(posx1-width/4, bposy - height/4);
			path.lineTo(posx0, bposy - height/4);
		}
        
		path.close();
        
    	return path;
    }
	
	private void CreateStarPath(){

        m_Opt.clear();
        m_Point.clear();
		
		PointF ptCenter = new PointF();
		ptCenter.x = mposx + mwidth / 2.0f;   
	    ptCenter.y = mposy + mhigh / 2.0f;
	    
		// Opcode 0 starts the outline and each 1 adds a point. Every 0 or 1 has a matching m_Point
		// entry, while the final 3 has none, so m_Opt ends one entry longer than m_Point.
		m_Opt.add(Integer.valueOf(0));
		PointF tmpPoint = new PointF();
		// Coordinates are in 21600 shape units scaled to the box, x = mposx + mwidth*k/21600,
		// computed in int so results truncate. For example, mwidth 201 with k 10800 gives 100. The
		// product stays in int range only for sizes below about 99,000.
		tmpPoint.x = (mposx + mwidth * 10800/21600);
		tmpPoint.y = (mposy + mhigh * 0/21600);
    	// Every vertex is mirrored through adjustShapeFlip about the box centre before it is
    	// stored.
    	tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
		m_Point.add(tmpPoint);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint1 = new PointF();
		tmpPoint1.x = (mposx + mwidth * 8280/21600);
		tmpPoint1.y = (mposy + mhigh * 8259/21600);
    	tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
		m_Point.add(tmpPoint1);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint2 = new PointF();
		tmpPoint2.x = (mposx + mwidth * 0/21600);
		tmpPoint2.y = (mposy + mhigh * 8259/21600);
    	tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
		m_Point.add(tmpPoint2);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint3 = new PointF();
		tmpPoint3.x = (mposx + mwidth * 6720/21600);
		tmpPoint3.y = (mposy + mhigh * 13405/21600);
    	tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter);
		m_Point.add(tmpPoint3);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint4 = new PointF();
		tmpPoint4.x = (mposx + mwidth * 4200/21600);
		tmpPoint4.y = (mposy + mhigh * 21600/21600);
    	tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter);
		m_Point.add(tmpPoint4);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint5 = new PointF();
		tmpPoint5.x = (mposx + mwidth * 10800/21600);
		tmpPoint5.y = (mposy + mhigh * 16581/21600);
    	tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter);
		m_Point.add(tmpPoint5);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint6 = new PointF();
		tmpPoint6.x = (mposx + mwidth * 17400/21600);
		tmpPoint6.y = (mposy + mhigh * 21600/21600);
    	tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter);
		m_Point.add(tmpPoint6);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint7 = new PointF();
		tmpPoint7.x = (mposx + mwidth * 14480/21600);
		tmpPoint7.y = (mposy + mhigh * 13405/21600);
    	tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter);
		m_Point.add(tmpPoint7);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint8 = new PointF();
		tmpPoint8.x = (mposx + mwidth * 21600/21600);
		tmpPoint8.y = (mposy + mhigh * 8259/21600);
    	tmpPoint8 = adjustShapeFlip(tmpPoint8, ptCenter);
		m_Point.add(tmpPoint8);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint9 = new PointF();
		tmpPoint9.x = (mposx + mwidth * 13320/21600);
		tmpPoint9.y = (mposy + mhigh * 8259/21600);
    	tmpPoint9 = adjustShapeFlip(tmpPoint9, ptCenter);
		m_Point.add(tmpPoint9);
		
		
		
		m_Opt.add(Integer.valueOf(3));
        
        CreateMyPathByOpt();
        
        // The text area runs from (6720,8259) to (14880,15628) in shape units and is flipped like
        // the outline. drawStar sizes the text box from TextBoxRect straight after this call.
        PointF StarPoint = new PointF();
		StarPoint.x = (mposx + mwidth * 6720/21600);
		StarPoint.y = (mposy + mhigh * 8259/21600);
	    	StarPoint = adjustShapeFlip(StarPoint, ptCenter);
	    PointF EndPoint = new PointF();
		EndPoint.x = (mposx + mwidth * 14880/21600);
		EndPoint.y = (mposy + mhigh* 15628/21600);
	    	EndPoint = adjustShapeFlip(EndPoint, ptCenter);
	    setShapeTbRect(StarPoint.x, StarPoint.y, EndPoint.x, EndPoint.y);

	}
        
    
    private void drawStar(Canvas canvas, Paint paint){
        // The star path is rebuilt from scratch on every draw.
        m_shapeMode = 2;
        
        CreateStarPath();

        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0){
            paint.setAntiAlias(true);
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
        if(mTextBox != null){
    		   if (mTextBox.mwidth != mwidth)
    		        mTextBox.bFormat = false;
    		    
		    mTextBox.mposx = (int) TextBoxRect.left;
			mTextBox.mposy = (int) TextBoxRect.top;
		    mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
		    mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
    	    mTextBox.setTextBoxAlig(4);
		    mTextBox.draw(canvas, paint);
        }
    }
    
    private void drawRightTriangle(Canvas canvas, Paint paint){

        int left = mposx;
    	int top = mposy;
    	int right = mposx + mwidth;
    	int bottom = mposy + mhigh;
        float width = right - left;
		float height = bottom - top;
		m_shapeMode = 2;
        // The outline is built only while both lists are empty, so later calls reuse m_Path and a
        // changed position or size is not picked up until the lists are cleared. The right angle
        // sits at the bottom-left corner.
        if(m_Opt.size() <=0 && m_Point.size()<=0){
    		m_Opt.add(Integer.valueOf(0));
    		m_Point.add(new PointF(left,top));
    		m_Opt.add(Integer.valueOf(1));
    		m_Point.add(new PointF(right, bottom));
    		m_Opt.add(Integer.valueOf(1));
    		m_Point.add(new PointF(left, bottom));
    		m_Opt.add(Integer.valueOf(1));
    		m_Point.add(new PointF(left, top));
    		CreateMyPathByOpt();
        }
		drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0){
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}

        if(mTextBox != null) {
		    if ( mTextBox.mwidth != mwidth )
		        mTextBox.bFormat = false;
		    mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
		    mTextBox.mwidth = mwidth;
		    mTextBox.mhigh = mhigh;
		    mTextBox.draw(canvas, paint);
        }
    }
    private void drawRightBracket(Canvas canvas, Paint paint){
    	// save and restore cover only the canvas, so the paint is still in STROKE style
    	// afterwards.
    	canvas.save();
    	
        paint.setStyle(Paint.Style.STROKE);

        
        if(!isEdit && !isMove && !isRotate){
        	m_Path = drawrightBracket(mposx, mposy, mposx+mwidth, mposy+mhigh);
        }else{
        	m_Path.addPath(drawrightBracket(mposx, mposy, mposx+mwidth, mposy+mhigh));
        	m_Path.addPath(drawrightBracket(sposx, sposy, sposx + swidth, sposy + shigh));
        }

        if (mlineInfo.linePattern > 0){
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
        if(mTextBox != null) {
        	if ( mTextBox.mwidth != mwidth )
        		mTextBox.bFormat = false;
		    mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
		    mTextBox.mwidth = mwidth;
		    mTextBox.mhigh = mhigh;
		    mTextBox.draw(canvas, paint);
        }

    	canvas.restore();
    }
   
    
    /**
     * Builds the right bracket: it curves from posx0 at the top over to posx1, runs down at posx1
     * and curves back to posx0 at the bottom. It is never closed, so it is only stroked.
     */
    private Path drawrightBracket(int posx0, int posy0, int posx1, int posy1){
    	Path path = new Path();

    	float width = Math.abs(posx1 - posx0);
		float height = Math.abs(posy1 - posy0);
		int sposy, bposy;
		if(posy0 > posy1){
			sposy = posy1;
			bposy = posy0; 
		}else{
			sposy = posy0;
			bposy = posy1;	
		}
		// Both branches put the curve control point at the horizontal midpoint. Corners are a
		// fixed 10 units deep, so for heights under 20 the straight stroke runs upward.
		if(posx0 > posx1){
		    path.moveTo(posx0, sposy);
		    path.quadTo(posx0-width/2, sposy, posx1, sposy+10);
		    path.moveTo(posx1, sposy + 10);
		    path.lineTo(posx1, bposy-10);
		    path.quadTo(posx0-width/2, bposy, posx0, bposy);
		}else{
			path.moveTo(posx0, sposy);
			path.quadTo(posx0+width/2, sposy, posx1, sposy+10);
			path.moveTo(posx1, sposy+10);
			path.lineTo(posx1, bposy-10);
			path.quadTo(posx0+width/2, bposy, posx0, bposy);
		}
        

    	return path;
    }
    
    private void drawLeftBracket(Canvas canvas, Paint paint){
    	canvas.save();
    	
        paint.setStyle(Paint.Style.STROKE);

        
        if(!isEdit && !isMove && !isRotate){
        	m_Path = drawleftBracket(mposx, mposy, mposx+mwidth, mposy+mhigh);
        }else{
        	m_Path.addPath(drawleftBracket(mposx, mposy, mposx+mwidth, mposy+mhigh));
        	m_Path.addPath(drawleftBracket(sposx, sposy, sposx + swidth, sposy + shigh));
        }

        if (mlineInfo.linePattern > 0){
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
        if(mTextBox != null) {
        	if ( mTextBox.mwidth != mwidth )
        		mTextBox.bFormat = false;
		    mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
		    mTextBox.mwidth = mwidth;
		    mTextBox.mhigh = mhigh;
		    mTextBox.draw(canvas, paint);
        }

    	canvas.restore();
    }
   
    
    /**
     * Builds the left bracket: the vertical stroke is at posx0 and both ends curve out to posx1.
     * The bottom curve is a separate contour starting at (posx1, bposy).
     */
    private Path drawleftBracket(int posx0, int posy0, int posx1, int posy1){
    	Path path = new Path();

    	float width = Math.abs(posx1 - posx0);
		float height = Math.abs(posy1 - posy0);
		int sposy, bposy;
		if(posy0 > posy1){
			sposy = posy1;
			bposy = posy0; 
		}else{
			sposy = posy0;
			bposy = posy1;	
		}
		if(posx0 > posx1){
		    path.moveTo(posx1, sposy);
		    path.quadTo(posx0-width/2, sposy, posx0, sposy+10);
		    path.moveTo(posx0, sposy + 10);
		    path.lineTo(posx0, bposy-10);
		    
		   path.moveTo(posx1, bposy);
		   path.quadTo(posx0-width/2, bposy, posx0, bposy-10);
		}else{
			path.moveTo(posx1, sposy);
			path.quadTo(posx0+width/2, sposy, posx0, sposy+10);
			path.moveTo(posx0, sposy+10);
			path.lineTo(posx0, bposy-10);
			
			path.moveTo(posx1, bposy );
			path.quadTo(posx0+width/2, bposy, posx0, bposy-10);
		}
        

    	return path;
    }
    
    private void CreateMoonPath(){
    	float[] fGuide = new float[17];

        // The moon outline is written straight into m_Path rather than built from these lists.
        m_Opt.clear();
        m_Point.clear();
        
        // Without an adjust value the guide starts at 10800, the middle of the 0..21600 shape-unit
        // range.
        if(mshapeProp.geoAdjustFlag>0){
        	     fGuide[0] = mshapeProp.geoAdjust[0];
        }else{
		        fGuide[0] = 10800;
        }

        //do math
        fGuide[1]=shapeSum(21600, 0, fGuide[0]);  //dxg
        fGuide[2]=shapeProd(fGuide[0], fGuide[0], fGuide[1]);  //dx1
        fGuide[3]=shapeProd(21600, 21600, fGuide[1]);   //x3ER
        fGuide[4]=shapeProd(fGuide[3], 2, 1);   //x2ER
        fGuide[5]=shapeSum(fGuide[4], 0, fGuide[2]); //dsh
        fGuide[6]=shapeSum(fGuide[5], 0, fGuide[0]);  //dxgd2
        fGuide[7]=shapeProd(fGuide[5], 1, 2);  //dshd2
        fGuide[8]=shapeSum(fGuide[7], 0, fGuide[0]);   //relcy
        fGuide[9]=shapeProd(fGuide[8], 1, 2);   //y4ER
        fGuide[10]=shapeSum(10800, 0, fGuide[9]);  //y2ER
        fGuide[11]=shapeSum(fGuide[9], 10800, 0);   //y1ER
        fGuide[12]=shapeProd(fGuide[0], 9598, 32768); //relaxx
        fGuide[13]=shapeSum(21600, 0, fGuide[12]);  //x4ER
        fGuide[14]=shapeEllipse(fGuide[13], 21600, 10800);  //dsi2Inv
        fGuide[15]=shapeSum(10800, 0, fGuide[14]);  //x5ER
        fGuide[16]=shapeSum(fGuide[14], 10800, 0);  //x6ER
        
        PointF ptCenter0 = new PointF();
        ptCenter0.x = mposx + mwidth / 2.0f;   
        ptCenter0.y = mposy + mhigh / 2.0f;
        
        PointF tmpPoint = new PointF();
        tmpPoint.x = (mposx + mwidth * 21600/21600);
        tmpPoint.y = (mposy + mhigh * 0/21600);
        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter0);
        m_Path.moveTo(tmpPoint.x, tmpPoint.y);
        RectF rVol = new RectF();
        PointF tmpPoint1 = new PointF();
        tmpPoint1.x = mposx;
        tmpPoint1.y = mposy;
        tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter0);
        PointF ptCenter = new PointF();
        // The outer ellipse box spans twice the shape width, so it is centred on the middle of the
        // right edge and only its left half lies inside the shape. For example, mposx 0, mwidth
        // 100, mposy 0 and mhigh 60 give a box of 0..200 by 0..60 centred at (100,30).
        ptCenter.x = mposx + mwidth*2;
        ptCenter.y = mposy + mhigh;
        ptCenter = adjustShapeFlip(ptCenter, ptCenter0);
        
        // Flipping can swap the corners, so left/right and top/bottom are sorted before the box
        // goes to arcTo.
        if(tmpPoint1.x > ptCenter.x){
        	rVol.left = ptCenter.x;
        	rVol.right = tmpPoint1.x;
        }else{
        	rVol.left = tmpPoint1.x;
        	rVol.right = ptCenter.x;
        }
        
        if(tmpPoint1.y > ptCenter.y){
        	rVol.top = ptCenter.y;
        	rVol.bottom = tmpPoint1.y;
        }else{
        	rVol.top = tmpPoint1.y;
        	rVol.bottom = ptCenter.y;
        }
        
        PointF ptCenter1 = new PointF();
		ptCenter1.x = (rVol.left + rVol.right)/2;   
	    ptCenter1.y = (rVol.top + rVol.bottom) / 2;
	    
	    PointF tmpPoint2 = new PointF();
	    tmpPoint2.x = mposx + mwidth * 21600/21600;
	    tmpPoint2.y = mposy + mhigh * 0/21600;
	    tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter0);
	    float fSAngle;
	    fSAngle = 360 - calRotate(tmpPoint2, ptCenter1);
	    
	    PointF tmpPoint3 = new PointF();
	    tmpPoint3.x = mposx + (mwidth * 0/21600);
	    tmpPoint3.y = mposy + (float)mhigh * 10800/21600;
	    tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter0);
        float fAngle = 360 - calRotate(tmpPoint3, ptCenter1);
        // sweep direction reverses for single-axis flips
        float fGAngle = -90;
	    if(mshapeFlip > 0&& mshapeFlip<3)
	    	fGAngle = -fGAngle;
        // Two quarter sweeps, from the top-right point to the left middle point and on to the
        // bottom, trace the outer curve. A flip value with both bits set keeps -90, since flipping
        // both axes keeps the winding.
        m_Path.arcTo(rVol, fSAngle, fGAngle);
        fSAngle = fAngle;
        m_Path.arcTo(rVol, fSAngle, fGAngle);
        rVol = new RectF();
  
        tmpPoint1 = new PointF();
        tmpPoint1.x = (mposx + (float)mwidth * fGuide[0]/21600);
        tmpPoint1.y = (mposy + (float)mhigh * fGuide[10]/21600);
        tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter0);
        ptCenter = new PointF();
        ptCenter.x = (mposx + (float)mwidth * fGuide[6]/21600);
        ptCenter.y = (mposy + (float)mhigh * fGuide[11]/21600);
        ptCenter = adjustShapeFlip(ptCenter, ptCenter0);
        
        if(tmpPoint1.x > ptCenter.x){
        	rVol.left = ptCenter.x;
        	rVol.right = tmpPoint1.x;
        }else{
        	rVol.left = tmpPoint1.x;
        	rVol.right = ptCenter.x;
        }
        
        if(tmpPoint1.y > ptCenter.y){
        	rVol.top = ptCenter.y;
        	rVol.bottom = tmpPoint1.y;
        }else{
        	rVol.top = tmpPoint1.y;
        	rVol.bottom = ptCenter.y;
        }
        
        PointF ptCenter2 = new PointF();
        ptCenter2.x = (rVol.left + rVol.right)/2;   
        ptCenter2.y = (rVol.top + rVol.bottom) / 2;
        
        PointF tmpPoint4 = new PointF();
	    tmpPoint4.x = mposx + mwidth * 21600/21600;
	    tmpPoint4.y = mposy + mhigh * 21600/21600;
	    tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter0);
	    fSAngle = 360 - calRotate(tmpPoint4, ptCenter2);
	    
	    PointF tmpPoint5 = new PointF();
	    tmpPoint5.x = mposx + mwidth * 21600/21600;
	    tmpPoint5.y = mposy + mhigh * 0/21600;
	    tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter0);
	    // The inner arc runs from the bottom-right point back to the top-right one. Its sweep is
	    // the difference of the two angles, so it can come out with either sign.
	    fGAngle = 360 - calRotate(tmpPoint5, ptCenter2) - fSAngle;
	    // With bit 1 of mshapeFlip set, the sweep is moved by a full turn: plus 360 when bit 2 is
	    // also set, minus 360 otherwise. The same end points are then reached going the other way
	    // round.
	    if((mshapeFlip & 1) == 1)
	    {
	    	if((mshapeFlip & 2) == 2){
	    		fGAngle = 360 + fGAngle;
	    	}else{
	    		fGAngle = fGAngle - 360;
	    	}
	    	
	    }
		m_Path.arcTo(rVol, fSAngle, fGAngle);
        
        m_Path.close();

        // The text area is only computed when there is a text box, and drawMoon reads TextBoxRect
        // under the same condition.
        if(mTextBox != null) {
        	
 
        	PointF StarPoint = new PointF();
        	PointF EndPoint = new PointF();
        	StarPoint.x = (mposx + (float)mwidth * fGuide[12]/21600);
        	StarPoint.y = (mposy + (float)mhigh * fGuide[15]/21600);
        	StarPoint= adjustShapeFlip(StarPoint, ptCenter0);
        	EndPoint.x = (mposx + (float)mwidth * fGuide[0]/21600);
        	EndPoint.y = (mposy + (float)mhigh * fGuide[16]/21600);
        	EndPoint = adjustShapeFlip(EndPoint, ptCenter0);
		    setShapeTbRect(StarPoint.x, StarPoint.y, EndPoint.x, EndPoint.y);
        }
        
    }

    
    private void drawMoon(Canvas canvas, Paint paint){
        m_shapeMode = 0;
        
        CreateMoonPath();
        
    	drawPathFill(canvas, paint);
     
    	if (mlineInfo.linePattern > 0){
            paint.setAntiAlias(true);
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
    	if(mTextBox != null) {
    		   if (mTextBox.mwidth != mwidth)
    		        mTextBox.bFormat = false;
    		    
		    mTextBox.mposx = (int) TextBoxRect.left;
			mTextBox.mposy = (int) TextBoxRect.top;
		    mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
		    mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
            mTextBox.setTextBoxAlig(4);
	        mTextBox.draw(canvas, paint);
    	}
    
    }
    
}
