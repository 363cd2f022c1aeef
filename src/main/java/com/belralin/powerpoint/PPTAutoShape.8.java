package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/*
 * Drawing code for several arrow shapes (notched right arrow, striped right arrow,
 * curved down arrow and curved up arrow). Each outline is built as a Path and
 * painted with fill, outline and optional text box.
 */
public class PPTAutoShape extends PPTFill implements Cloneable{
	private TextBox mTextBox=null;
	private PPTFill.LineInfo mlineInfo = null; 
	/**
	 * Builds a notched right arrow in the box from (movex,movey) to (x,y); the tip is always at x,
	 * so the arrow points toward whichever side the drag ended on. Example: (0,0)-(200,100) gives
	 * head base at 150, tip (200,50), shaft from y 25 to 75, notch point (25,50).
	 */
	private Path drawnotchedRightArrow(int movex,int movey,int x,int y){
		Path path = new Path();
		float width = Math.abs(x-movex);
		float height = Math.abs(y-movey);
		int tmpx,tmpy;
		// Only y is swapped, so movey becomes the top edge; width and height were taken with abs
		// before this, so the swap does not change them.
		if(movey>y){
			tmpy=y;
			y=movey;
			movey=tmpy;
		}
		if(movex>x){//从右向左画
			tmpx=movex;
			// The head length is half the smaller side, so a tall, narrow box still gets a head
			// that fits inside its width.
			if(width>=height){
				path.moveTo(x+(height)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x+(height)/2.f, y);
				path.lineTo(x+(height)/2.f, y-(height)/4.f);
				path.lineTo(tmpx, y-(height)/4.f);
				// The tail notch goes a quarter of the smaller side into the shaft; the shaft
				// itself always spans the middle half of the height.
				path.lineTo(tmpx-(height)/4.f, movey+(height)/2.f);
				path.lineTo(tmpx, movey+(height)/4.f);
				path.lineTo(x+(height)/2.f, movey+(height)/4.f);		
			}
			else{
				path.moveTo(x+(width)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x+(width)/2.f, y);
				path.lineTo(x+(width)/2.f, y-(height)/4.f);
				path.lineTo(tmpx, y-(height)/4.f);
				path.lineTo(tmpx-(width)/4.f, movey+(height)/2.f);
				path.lineTo(tmpx, movey+(height)/4.f);
				path.lineTo(x+(width)/2.f, movey+(height)/4.f);					
			}
		}
		else{
			if(width>=height){
				path.moveTo(x-(height)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x-(height)/2.f, y);
				path.lineTo(x-(height)/2.f, y-(height)/4.f);
				path.lineTo(movex, y-(height)/4.f);
				path.lineTo(movex+(height)/4.f, movey+(height)/2.f);
				path.lineTo(movex, movey+(height)/4.f);
				path.lineTo(x-(height)/2.f, movey+(height)/4.f);	
			}
			else{
				path.moveTo(x-(width)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x-(width)/2.f, y);
				path.lineTo(x-(width)/2.f, y-(height)/4.f);
				path.lineTo(movex, y-(height)/4.f);
				path.lineTo(movex+(width)/4.f, movey+(height)/2.f);
				path.lineTo(movex, movey+(height)/4.f);
				path.lineTo(x-(width)/2.f, movey+(height)/4.f);				
			}
		}
		path.close();
		return path;
	}
	//条纹右箭头
	private void drawStripedRightArrow(Canvas canvas,Paint paint){
		m_shapeMode=1;//根据线是否以及移动画不同的图形
		// At rest m_Path is replaced by one outline; while editing, moving or rotating, the m-box
		// and s-box outlines are both appended to the existing m_Path, so both are filled and
		// stroked together.
		if(!isEdit&&!isMove&&!isRotate){
			m_Path=drawstripedRightArrow(mposx,mposy,mposx+mwidth,mposy+mhigh);	
		}
		else{
			m_Path.addPath(drawstripedRightArrow(mposx,mposy,mposx+mwidth,mposy+mhigh));
			m_Path.addPath(drawstripedRightArrow(sposx,sposy,sposx+swidth,sposy+shigh));
		}
		// Fill comes before the stroke so the outline is painted over the fill edge.
		drawPathFill(canvas,paint);	
		// mlineInfo starts null and is read here without a check, so it must be set before any
		// draw; a linePattern of 0 or less means no outline.
		if(mlineInfo.linePattern>0)//画线
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);		
			// The shared paint is left in STROKE style with the line width and colour, so later
			// users must set their own style.
			paint.setStyle(Paint.Style.STROKE);					
			canvas.drawPath(m_Path, paint);			
		}
	
		//画文字内容
		if(mTextBox!=null){
			// A change of width clears bFormat so the text box lays its text out again for the new
			// width; height changes alone do not.
			if(mTextBox.mwidth!=mwidth){//长度变了，要修改格式
				mTextBox.bFormat=false;
			}
			// The text box is given the m-box geometry on every draw, so it always follows the
			// shape and never the s-box.
			mTextBox.mposx= mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas,paint);
		}	
	}

	/**
	 * Striped right arrow as three closed subpaths: two tail stripes and the body. With s the
	 * smaller side, s=80 from movex=0 gives stripe 0–4, gap 4–5, stripe 5–13, gap, body starting
	 * at 14; the head takes s/2 at the x end.
	 */
	private Path drawstripedRightArrow(int movex,int movey,int x,int y){
		Path path = new Path();
		float width = Math.abs(x-movex);
		float height = Math.abs(y-movey);
		int tmpx =0;
		int tmpy =0;
		if(movey>y){
			tmpy=y;
			y=movey;
			movey=tmpy;
		}
		// Only y is normalized; movex==x counts as left-to-right.
		if(movex>x){//从右向左画
			tmpx=movex;
			// Equal sides fall to the width branch, which gives the same figure because width
			// equals height there.
			if(width>height){	
				path.moveTo(tmpx, movey+(height)/4.f);
				path.lineTo(tmpx-(height)/20.f, movey+(height)/4.f);
				path.lineTo(tmpx-(height)/20.f, y-(height)/4.f);
				path.lineTo(tmpx, y-(height)/4.f);
				path.close();
				path.moveTo((tmpx-(height)/20.f-(height)/80.f), movey+(height)/4.f);
				path.lineTo((tmpx-(height)/20.f-(height)/80.f-(height)/10), movey+(height)/4.f);
				path.lineTo((tmpx-(height)/20.f-(height)/80.f-(height)/10), y-(height)/4.f);
				path.lineTo((tmpx-(height)/20.f-(height)/80.f), y-(height)/4.f);	
				path.close();
				path.moveTo((tmpx-(height)/20.f-(height)/40.f-(height)/10), movey+(height)/4.f);				
				path.lineTo(x+(height)/2.f, movey+(height)/4.f);	
				path.lineTo(x+(height)/2.f, movey);	
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x+(height)/2.f, y);
				path.lineTo(x+(height)/2.f, y-(height)/4.f);
				path.lineTo((tmpx-(height)/20.f-(height)/40.f-(height)/10), y-(height)/4.f);
				path.close();
			}else if(width<=height){
				path.moveTo(tmpx, movey+(height)/4.f);
				path.lineTo(tmpx-(width)/20.f, movey+(height)/4.f);
				path.lineTo(tmpx-(width)/20.f, y-(height)/4.f);
				path.lineTo(tmpx, y-(height)/4.f);
				path.close();
				path.moveTo((tmpx-(width)/20.f-(width)/80.f), movey+(height)/4.f);
				path.lineTo((tmpx-(width)/20.f-(width)/80.f-(width)/10), movey+(height)/4.f);
				path.lineTo((tmpx-(width)/20.f-(width)/80.f-(width)/10), y-(height)/4.f);
				path.lineTo((tmpx-(width)/20.f-(width)/80.f), y-(height)/4.f);	
				path.close();
				path.moveTo((tmpx-(width)/20.f-(width)/40.f-(width)/10), movey+(height)/4.f);				
				// With width<=height, tmpx-width/2 equals x+width/2, so the head base sits midway
				// and the head is half the box wide.
				path.lineTo(tmpx-(width)/2.f, movey+(height)/4.f);	
				path.lineTo(tmpx-(width)/2.f, movey);	
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(tmpx-(width)/2.f, y);
				path.lineTo(tmpx-(width)/2.f, y-(height)/4.f);
				path.lineTo((tmpx-(width)/20.f-(width)/40.f-(width)/10), y-(height)/4.f);
				path.close();
			}
			
		}//从左向右画
		else{
			if(width>height){
				path.moveTo(movex, movey+(height)/4.f);
				path.lineTo(movex+(height)/20.f, movey+(height)/4.f);
				path.lineTo(movex+(height)/20.f, y-(height)/4.f);
				path.lineTo(movex, y-(height)/4.f);
				path.close();
				path.moveTo((movex+(height)/20.f+(height)/80.f), movey+(height)/4.f);
				path.lineTo((movex+(height)/20.f+(height)/80.f+(height)/10), movey+(height)/4.f);
				path.lineTo((movex+(height)/20.f+(height)/80.f+(height)/10), y-(height)/4.f);
				path.lineTo((movex+(height)/20.f+(height)/80.f), y-(height)/4.f);	
				path.close();
				path.moveTo((movex+(height)/20.f+(height)/40.f+(height)/10), movey+(height)/4.f);	
				path.lineTo(x-(height)/2.f, movey+(height)/4.f);
				path.lineTo(x-(height)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x-(height)/2.f, y);
				path.lineTo(x-(height)/2.f, y-(height)/4.f);
				path.lineTo((movex+(height)/20.f+(height)/40.f+(height)/10), y-(height)/4.f);	
				path.close();
			}else if(width<=height){
				path.moveTo(movex, movey+(height)/4.f);
				path.lineTo(movex+(width)/20.f, movey+(height)/4.f);
				path.lineTo(movex+(width)/20.f, y-(height)/4.f);
				path.lineTo(movex, y-(height)/4.f);
				path.close();
				path.moveTo((movex+(width)/20.f+(width)/80.f), movey+(height)/4.f);
				path.lineTo((movex+(width)/20.f+(width)/80.f+(width)/10), movey+(height)/4.f);
				path.lineTo((movex+(width)/20.f+(width)/80.f+(width)/10), y-(height)/4.f);
				path.lineTo((movex+(width)/20.f+(width)/80.f), y-(height)/4.f);	
				path.close();
				path.moveTo((movex+(width)/20.f+(width)/40.f+(width)/10), movey+(height)/4.f);	
				path.lineTo(movex+(width)/2.f, movey+(height)/4.f);
				path.lineTo(movex+(width)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(movex+(width)/2.f, y);
				path.lineTo(movex+(width)/2.f, y-(height)/4.f);
				path.lineTo((movex+(width)/20.f+(width)/40.f+(width)/10), y-(height)/4.f);	
				path.close();
				
			}
		}
		return path;
	}
	//弧形下箭头
	private void drawCurvedDownArrow(Canvas canvas,Paint paint){
		// Same flow as drawStripedRightArrow: replace or append the outline, fill, optional
		// stroke, then text.
		m_shapeMode=1;//根据线是否以及移动画不同的图形
		if(!isEdit&&!isMove&&!isRotate){
			m_Path=drawcurveddownArrow(mposx,mposy,mposx+mwidth,mposy+mhigh);	
		}
		else{
			m_Path.addPath(drawcurveddownArrow(mposx,mposy,mposx+mwidth,mposy+mhigh));
			m_Path.addPath(drawcurveddownArrow(sposx,sposy,sposx+swidth,sposy+shigh));
		}
		drawPathFill(canvas,paint);		
		if(mlineInfo.linePattern>0)//画线
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);		
			paint.setStyle(Paint.Style.STROKE);					
			canvas.drawPath(m_Path, paint);	
		}
		//画文字内容
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){//长度变了，要修改格式
				mTextBox.bFormat=false;
			}
			mTextBox.mposx= mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas,paint);
		}	
	}
	/**
	 * Curved arrow with its head at the x end and its arc bulging toward movey. Nothing is
	 * swapped; the four branches cover the drag directions, and a zero width or height matches
	 * none, giving an empty path.
	 */
	private Path drawcurveddownArrow(int movex,int movey,int x,int y){
		Path path = new Path();
		float width = Math.abs(x-movex);
		float height = Math.abs(y-movey);
	
		int tmpx =0;
		int tmpy =0;
		
		if(movex<x&&movey<y){//右下
			// Every offset scales from s, the smaller side: the band and the head height are s/4,
			// the head width is s/2.
			if(width>=height){
				path.moveTo(movex, y);
				// The control point lies a full box height past movey so that the curve's midpoint
				// lands on movey. Example: movey=0, height=s=100, endpoints at y 100 and 75,
				// control at -87.5: 0.25*100+0.25*75+0.5*(-87.5)=0.
				path.quadTo(movex+(width)/2.f-(height)/8.f,movey-height+(height)/8.f,x-(height)/2.f+(height)/8.f, y-(height)/4.f);
				path.lineTo(x-(height)/2.f, y-(height)/4.f);
				path.lineTo(x-(height)/4.f, y);
				path.lineTo(x, y-(height)/4.f);
				path.lineTo(x-(height)/8.f, y-(height)/4.f);
				path.quadTo(movex+(width)/2.f+(height)/8.f,movey -height+(height)/8.f,movex+(height)/4.f, y);
			}
			else{
				path.moveTo(movex, y);
				path.quadTo(movex+(width)/2.f-(width)/8.f,movey-height+(width)/8.f,x-(width)/2.f+(width)/8.f, y-(width)/4.f);
				path.lineTo(x-(width)/2.f, y-(width)/4.f);
				path.lineTo(x-(width)/4.f, y);
				path.lineTo(x, y-(width)/4.f);
				path.lineTo(x-(width)/8.f, y-(width)/4.f);
				path.quadTo(movex+(width)/2.f+(width)/8.f,movey -height+(width)/8.f,movex+(width)/4.f, y);
			}
		}
		else if(movex>x&&movey<y){//左下
			tmpx=movex;
			if(width>=height){
				path.moveTo(tmpx, y);
				path.quadTo(tmpx-(width)/2.f+(height)/8.f,movey-height+(height)/8.f,x+(height)/2.f-(height)/8.f, y-(height)/4.f);
				path.lineTo(x+(height)/2.f, y-(height)/4.f);
				path.lineTo(x+(height)/4.f, y);
				path.lineTo(x, y-(height)/4.f);
				path.lineTo(x+(height)/8.f, y-(height)/4.f);
				path.quadTo(tmpx-(width)/2.f-(height)/8.f,movey -height+(height)/8.f,tmpx-(height)/4.f, y);
			}
			else{
				path.moveTo(tmpx, y);
				path.quadTo(tmpx-(width)/2.f+(width)/8.f,movey-height+(width)/8.f,x+(width)/2.f-(width)/8.f, y-(width)/4.f);
				path.lineTo(x+(width)/2.f, y-(width)/4.f);
				path.lineTo(x+(width)/4.f, y);
				path.lineTo(x, y-(width)/4.f);
				path.lineTo(x+(width)/8.f, y-(width)/4.f);
				path.quadTo(tmpx-(width)/2.f-(width)/8.f,movey -height+(width)/8.f,tmpx-(width)/4.f, y);
			}
		}
		else if(movex<x&&movey>y){//右上
			tmpx=movex;
			tmpy=movey;
			if(width>=height){
				path.moveTo(tmpx, y);
				path.quadTo(tmpx+(width)/2.f-(height)/8.f,tmpy+height-(height)/8.f,x-(height)/2.f+(height)/8.f, y+(height)/4.f);
				path.lineTo(x-(height)/2.f, y+(height)/4.f);
				path.lineTo(x-(height)/4.f, y);
				path.lineTo(x, y+(height)/4.f);
				path.lineTo(x-(height)/8.f, y+(height)/4.f);
				path.quadTo(tmpx+(width)/2.f+(height)/8.f,tmpy +height-(height)/8.f,tmpx+(height)/4.f, y);
			}
			else{
				path.moveTo(tmpx, y);
				path.quadTo(tmpx+(width)/2.f-(width)/8.f,tmpy+height-(width)/8.f,x-(width)/2.f+(width)/8.f, y+(width)/4.f);
				path.lineTo(x-(width)/2.f, y+(width)/4.f);
				path.lineTo(x-(width)/4.f, y);
				path.lineTo(x, y+(width)/4.f);
				path.lineTo(x-(width)/8.f, y+(width)/4.f);
				path.quadTo(tmpx+(width)/2.f+(width)/8.f,tmpy +height-(width)/8.f,tmpx+(width)/4.f, y);
			}	
		}
		else if(movex>x&&movey>y){//左上
			tmpx=movex;
			tmpy=movey;
			if(width>=height){
				path.moveTo(tmpx, y);
				path.quadTo(tmpx-(width)/2.f+(height)/8.f,tmpy+height-(height)/8.f,x+(height)/2.f-(height)/8.f, y+(height)/4.f);
				path.lineTo(x+(height)/2.f, y+(height)/4.f);
				path.lineTo(x+(height)/4.f, y);
				path.lineTo(x, y+(height)/4.f);
				path.lineTo(x+(height)/8.f, y+(height)/4.f);
				path.quadTo(tmpx-(width)/2.f-(height)/8.f,tmpy +height-(height)/8.f,tmpx-(height)/4.f, y);
			}

			else
			{
				path.moveTo(tmpx, y);
				path.quadTo(tmpx-(width)/2.f+(width)/8.f,tmpy+height-(width)/8.f,x+(width)/2.f-(width)/8.f, y+(width)/4.f);
				path.lineTo(x+(width)/2.f, y+(width)/4.f);
				path.lineTo(x+(width)/4.f, y);
				path.lineTo(x, y+(width)/4.f);
				path.lineTo(x+(width)/8.f, y+(width)/4.f);
				path.quadTo(tmpx-(width)/2.f-(width)/8.f,tmpy +height-(width)/8.f,tmpx-(width)/4.f, y);
			}
		}
		path.close();	
		return path;
	}
	//弧形上箭头
	private void drawCurvedUpArrow(Canvas canvas,Paint paint){
		// Same flow as drawStripedRightArrow: replace or append the outline, fill, optional
		// stroke, then text.
		m_shapeMode=1;//根据线是否以及移动画不同的图形
		if(!isEdit&&!isMove&&!isRotate){
			m_Path=drawcurvedUpArrow(mposx,mposy,mposx+mwidth,mposy+mhigh);	
		}
		else{
			m_Path.addPath(drawcurvedUpArrow(mposx,mposy,mposx+mwidth,mposy+mhigh));
			m_Path.addPath(drawcurvedUpArrow(sposx,sposy,sposx+swidth,sposy+shigh));
		}
		drawPathFill(canvas,paint);		
		if(mlineInfo.linePattern>0)//画线
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);		
			paint.setStyle(Paint.Style.STROKE);					
			canvas.drawPath(m_Path, paint);	
		}
		//画文字内容
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){//长度变了，要修改格式
				mTextBox.bFormat=false;
			}
			mTextBox.mposx= mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas,paint);
		}	
	}
	
	/**
	 * Mirror of drawcurveddownArrow: the tip sits at movey and the control point lies a box height
	 * past y, so the arc's midpoint reaches y.
	 */
	private Path drawcurvedUpArrow(int movex,int movey,int x,int y){
		Path path = new Path();
		float width = Math.abs(x-movex);
		float height = Math.abs(y-movey);
		int tmpx =0;
		if(movex<x&&movey<y){//右下			
			if(width>=height){
				path.moveTo(movex, movey);
				path.quadTo(movex+(width)/2.f-(height)/8.f,y+height-(height)/8.f,x-(height)/2.f+(height)/8.f, movey+(height)/4.f);
				path.lineTo(x-(height)/2.f, movey+(height)/4.f);
				path.lineTo(x-(height)/4.f, movey);
				path.lineTo(x, movey+(height)/4.f);
				path.lineTo(x-(height)/8.f, movey+(height)/4.f);
				path.quadTo(movex+(width)/2.f+(height)/8.f,y+height-(height)/8.f,movex+(height)/4.f, movey);
			}
			else
			{
				path.moveTo(movex, movey);
				path.quadTo(movex+(width)/2.f-(width)/8.f,y+height-(width)/8.f,x-(width)/2.f+(width)/8.f, movey+(width)/4.f);
				path.lineTo(x-(width)/2.f, movey+(width)/4.f);
				path.lineTo(x-(width)/4.f, movey);
				path.lineTo(x, movey+(width)/4.f);
				path.lineTo(x-(width)/8.f, movey+(width)/4.f);
				path.quadTo(movex+(width)/2.f+(width)/8.f,y+height-(width)/8.f,movex+(width)/4.f, movey);
			}
		}
		else if(movex>x&&movey<y){//左下
			tmpx=movex;
			if(width>=height){
				path.moveTo(tmpx, movey);
				path.quadTo(tmpx-(width)/2.f+(height)/8.f,y+height-(height)/8.f,x+(height)/2.f-(height)/8.f, movey+(height)/4.f);
				path.lineTo(x+(height)/2.f, movey+(height)/4.f);
				path.lineTo(x+(height)/4.f, movey);
				path.lineTo(x, movey+(height)/4.f);
				path.lineTo(x+(height)/8.f, movey+(height)/4.f);
				path.quadTo(tmpx-(width)/2.f-(height)/8.f,y+height-(height)/8.f,tmpx-(height)/4.f, movey);
			}
			else
			{
				path.moveTo(tmpx, movey);
				path.quadTo(tmpx-(width)/2.f+(width)/8.f,y+height-(width)/8.f,x+(width)/2.f-(width)/8.f, movey+(width)/4.f);
				path.lineTo(x+(width)/2.f, movey+(width)/4.f);
				path.lineTo(x+(width)/4.f, movey);
				path.lineTo(x, movey+(width)/4.f);
				path.lineTo(x+(width)/8.f, movey+(width)/4.f);
				path.quadTo(tmpx-(width)/2.f-(width)/8.f,y+height-(width)/8.f,tmpx-(width)/4.f, movey);
			}
			
		}
		else if(movex<x&&movey>y){//右上
			if(width>=height){
				path.moveTo(movex, movey);
				path.quadTo(movex+(width)/2.f-(height)/8.f,y-height+(height)/8.f,x-(height)/2.f+(height)/8.f, movey-(height)/4.f);
				path.lineTo(x-(height)/2.f, movey-(height)/4.f);
				path.lineTo(x-(height)/4.f, movey);
				path.lineTo(x, movey-(height)/4.f);
				path.lineTo(x-(height)/8.f, movey-(height)/4.f);
				path.quadTo(movex+(width)/2.f+(height)/8.f,y -height+(height)/8.f,movex+(height)/4.f, movey);
			}
			else
			{
				path.moveTo(movex, movey);
				path.quadTo(movex+(width)/2.f-(width)/8.f,y-height+(width)/8.f,x-(width)/2.f+(width)/8.f, movey-(width)/4.f);
				path.lineTo(x-(width)/2.f, movey-(width)/4.f);
				path.lineTo(x-(width)/4.f, movey);
				path.lineTo(x, movey-(width)/4.f);
				path.lineTo(x-(width)/8.f, movey-(width)/4.f);
				path.quadTo(movex+(width)/2.f+(width)/8.f,y -height+(width)/8.f,movex+(width)/4.f, movey);
			}
			
		}
		else if(movex>x&&movey>y){//左上
			tmpx=movex;
			if(width>=height){
				path.moveTo(tmpx, movey);
				path.quadTo(tmpx-(width)/2.f+(height)/8.f,y-height+(height)/8.f,x+(height)/2.f-(height)/8.f, movey-(height)/4.f);
				path.lineTo(x+(height)/2.f, movey-(height)/4.f);
				path.lineTo(x+(height)/4.f, movey);
				path.lineTo(x, movey-(height)/4.f);
				path.lineTo(x+(height)/8.f, movey-(height)/4.f);
				path.quadTo(tmpx-(width)/2.f-(height)/8.f,y-height+(height)/8.f,tmpx-(height)/4.f, movey);
			}
			else
			{
				path.moveTo(tmpx, movey);
				path.quadTo(tmpx-(width)/2.f+(width)/8.f,y-height+(width)/8.f,x+(width)/2.f-(width)/8.f, movey-(width)/4.f);
				path.lineTo(x+(width)/2.f, movey-(width)/4.f);
				path.lineTo(x+(width)/4.f, movey);
				path.lineTo(x, movey-(width)/4.f);
				path.lineTo(x+(width)/8.f, movey-(width)/4.f);
				path.quadTo(tmpx-(width)/2.f-(width)/8.f,y-height+(width)/8.f,tmpx-(width)/4.f, movey);
			}
		}
		path.close();
		return path;
	}	
}
