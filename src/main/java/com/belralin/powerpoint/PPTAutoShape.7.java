package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;

/**
 * Auto shape that builds arrow-callout outlines as Paths inside a bounding rectangle and draws
 * each one with a fill, an optional outline and an attached text box.
 */
public class PPTAutoShape extends PPTFill implements Cloneable  {

	private TextBox mTextBox = null;
	private PPTFill.LineInfo mlineInfo = null;

	/**
	 * Builds a closed outline of a box covering 5/8 of the height, with an arrow filling the
	 * remaining 3/8 toward EndY.
	 */
	private Path drawdownArrowCallout1( int StartX , int StartY , int EndX , int EndY){
		Path path = new Path();
		float mlineWidth = Math.abs(EndX - StartX);
		float mlineHigh = Math.abs(EndY - StartY);
		
 
		// Only X is swapped, so afterwards StartX is the left edge and EndX - mlineWidth/2 equals
		// StartX + mlineWidth/2, the centre line. Width and height are absolute values taken
		// before the swap, so they are never negative.
		if(StartX > EndX){
			int midX = StartX ;
			StartX = EndX;
			EndX = midX;
		}
		
		// Y is not swapped. The tip always lands on EndY and the box always grows from StartY.
		// When StartY > EndY the shape is mirrored and points toward the smaller y, and midY2
		// keeps the larger y.
		if(StartY > EndY){
			int midY2=StartY;
			// The arrow scales by the smaller side so the head fits. With w >= h the shaft is h/4
			// wide and the head is h/2 wide and h/4 long. Otherwise w takes the place of h.
			if(mlineWidth >= mlineHigh){
				path.moveTo(StartX, StartY);
				path.lineTo(StartX, midY2 - mlineHigh/2 - mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, midY2 - mlineHigh/2 - mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, midY2 - mlineHigh/2 - mlineHigh/4); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/4, midY2 - mlineHigh/2 - mlineHigh/4); 
				path.lineTo(StartX + mlineWidth/2, EndY); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/4, midY2 - mlineHigh/2 - mlineHigh/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, midY2 - mlineHigh/2 - mlineHigh/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, midY2 - mlineHigh/2 - mlineHigh/8); 
				path.lineTo(EndX, midY2 - mlineHigh/2 - mlineHigh/8); 
				path.lineTo(EndX, midY2);
			}else if(mlineWidth < mlineHigh){
				path.moveTo(StartX, StartY);
				path.lineTo(StartX, midY2 - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, midY2 - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/4, EndY + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2, EndY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/4, EndY + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, midY2 - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, midY2 - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, midY2);
				
			}
		}else{
			// Example 0,0,200,100: the box runs down to y 62.5 and the shaft spans x 87.5 to 112.5
			// down to y 75. The head spans x 75 to 125 and the tip is at (100,100).
			if(mlineWidth >= mlineHigh){
				path.moveTo(StartX, StartY); 
				path.lineTo(StartX, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, StartY + mlineHigh/2 + mlineHigh/4); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/4, StartY + mlineHigh/2 + mlineHigh/4); 
				path.lineTo(StartX + mlineWidth/2, EndY); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/4, StartY + mlineHigh/2 + mlineHigh/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, StartY + mlineHigh/2 + mlineHigh/4) ;
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(EndX, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(EndX, StartY); 
			}else if(mlineWidth < mlineHigh){
				path.moveTo(StartX, StartY);
				path.lineTo(StartX, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY - mlineWidth/4); 
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/4, EndY - mlineWidth/4); 
				path.lineTo(StartX + mlineWidth/2, EndY); 
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/4, EndY - mlineWidth/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY - mlineWidth/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(EndX, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(EndX, StartY); 
			}
		}
		// close() draws the last edge back to the moveTo corner, which supplies the box's far
		// edge.
		path.close();
		return path;
	}

	/**
	 * Draws the fill first, then the outline, then the text box, so the outline sits over the fill
	 * and the text sits over both.
	 */
	private void drawUpArrowCallout(Canvas canvas, Paint paint){
		this.m_shapeMode = 1;
		if (this.isEdit || this.isMove || this.isRotate) {
			// While editing, moving or rotating, the outlines for both the m-rectangle and the
			// s-rectangle are appended to whatever m_Path already holds. Otherwise m_Path is
			// replaced by one outline.
			this.m_Path.addPath(drawupArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh));
			this.m_Path.addPath(drawupArrowCallout(this.sposx, this.sposy, this.sposx + this.swidth, this.sposy + this.shigh));
			
		} else {
			
			this.m_Path = drawupArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh);
		}
		// 填充路径
		drawPathFill(canvas, paint);

		// 描绘边框
		if (this.mlineInfo.linePattern > 0) {
			// The outline is drawn only when linePattern > 0. mlineInfo starts null and is read
			// directly, so it must be assigned before any draw method runs.
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			// When the outline is drawn, the paint is left in STROKE style with the line width and
			// colour, and the text box receives it in that state.
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		// 绘制各文本框
		if (this.mTextBox != null) {
			// Compare before copying the new width, because once mwidth is assigned this check
			// could never fire. Only a width change clears bFormat; a change of height or position
			// alone does not.
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			// The text box takes the shape's full bounds with no inset.
			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
		
	}
	/**
	 * Builds the same shape as the down callout, but the box is anchored at EndY and the tip
	 * always lands on StartY. Callers pass mposy as StartY, so with a positive height the tip sits
	 * on the top edge.
	 */
	private Path drawupArrowCallout( int StartX , int StartY , int EndX , int EndY){
		Path path = new Path();
		float mlineWidth = Math.abs(EndX - StartX);
		float mlineHigh = Math.abs(EndY - StartY);
		
		if(StartX > EndX){
			int midX=StartX;
			StartX = EndX;
			EndX = midX;
		}
		
		if(StartY > EndY){
			int midY = StartY ;
			if(mlineWidth >= mlineHigh){		
				path.moveTo(StartX, EndY);
				path.lineTo(StartX, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX+mlineWidth/2 - mlineHigh/8, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX+mlineWidth/2 - mlineHigh/8, EndY + mlineHigh/2 + mlineHigh/4);
				path.lineTo(StartX+mlineWidth/2 - mlineHigh/4, EndY + mlineHigh/2 + mlineHigh/4);
				path.lineTo(StartX+mlineWidth/2 ,midY);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/4, EndY + mlineHigh/2 + mlineHigh/4);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, EndY + mlineHigh/2 + mlineHigh/4);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX , EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX , EndY );
				
			}else if(mlineWidth < mlineHigh){
				
				path.moveTo(StartX, EndY );
				path.lineTo(StartX, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, midY - mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/4, midY - mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2, midY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/4, midY - mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, midY - mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX, EndY );
			}			
		}else{
			
			
			// Example 0,0,200,100: the box runs from y 100 up to 37.5 and the shaft spans x 87.5
			// to 112.5 up to y 25. The head spans x 75 to 125 and the tip is at (100,0).
			if(mlineWidth >= mlineHigh){		
				path.moveTo(StartX, EndY);
				path.lineTo(StartX, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, EndY - mlineHigh/2 - mlineHigh/4);
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/4, EndY - mlineHigh/2 - mlineHigh/4);
				path.lineTo(StartX + mlineWidth/2, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/4, EndY - mlineHigh/2 - mlineHigh/4);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, EndY - mlineHigh/2 - mlineHigh/4);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, EndY);
				
			}else if(mlineWidth < mlineHigh){
				
				path.moveTo(StartX, EndY);
				path.lineTo(StartX, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/4, StartY + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/4, StartY + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, EndY);
			}
			
		}
		path.close();
		return path;
	}

	private void drawLeftArrowCallout(Canvas canvas, Paint paint){
		this.m_shapeMode = 1;
		if (this.isEdit || this.isMove || this.isRotate) {
			this.m_Path.addPath(drawleftArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh));
			this.m_Path.addPath(drawleftArrowCallout(this.sposx, this.sposy, this.sposx + this.swidth, this.sposy + this.shigh));
			
		} else {
			
			this.m_Path = drawleftArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh);
		}
		// 填充路径
		drawPathFill(canvas, paint);

		// 描绘边框
		if (this.mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		// 绘制各文本框
		if (this.mTextBox != null) {
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
		
		
	}

	/**
	 * Y is swapped so StartY is the top. The tip always lands on StartX at mid-height and the box
	 * is anchored at EndX. Callers pass mposx as StartX, so with a positive width the tip sits on
	 * the left edge.
	 */
	private Path drawleftArrowCallout( int StartX , int StartY , int EndX , int EndY){
		Path path = new Path();
		float mlineWidth = Math.abs(EndX - StartX);
		float mlineHigh = Math.abs(EndY - StartY);
		
		       		
		
		if(StartY > EndY){
			int midY=StartY;
			StartY=	EndY;
			EndY = midY;
		}
		
		// When StartX > EndX, midX2 keeps the larger x and the tip moves there, so the shape
		// points right instead.
		if(StartX > EndX){
			int midX2 = StartX ;
			if(mlineWidth >= mlineHigh){					
				path.moveTo(EndX, StartY);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, StartY);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(midX2 - mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(midX2 - mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/4);
				path.lineTo(midX2, StartY + mlineHigh/2);
				path.lineTo(midX2 - mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/4);
				path.lineTo(midX2 - mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, EndY);
				path.lineTo(EndX, EndY);
	
			}else{					
				path.moveTo(EndX, StartY);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, StartY);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(midX2 - mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(midX2 - mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/4);
				path.lineTo(midX2, StartY + mlineHigh/2);
				path.lineTo(midX2 - mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/4);
				path.lineTo(midX2 - mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, EndY);
				path.lineTo(EndX, EndY);
			}
		}else{
			// Example 0,0,200,100: w >= h, so the head is h/4 = 25 long. The box runs from x 200
			// to 75 and the shaft spans y 37.5 to 62.5 from x 75 to 25. The head spans y 25 to 75
			// and the tip is at (0,50).
			if(mlineWidth >= mlineHigh){					
				path.moveTo(EndX, StartY);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/4);
				path.lineTo(StartX, StartY + mlineHigh/2);
				path.lineTo(StartX + mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/4);
				path.lineTo(StartX + mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY);
				path.lineTo(EndX, EndY);
	
			}else{					
				path.moveTo(EndX, StartY);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(StartX + mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(StartX + mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/4);
				path.lineTo(StartX, StartY + mlineHigh/2);
				path.lineTo(StartX + mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY);
				path.lineTo(EndX, EndY);
			}
		}

		path.close();
		return path;
	}

	private void drawRightArrowCallout(Canvas canvas, Paint paint){
		this.m_shapeMode = 1;
		if (this.isEdit || this.isMove || this.isRotate) {
			this.m_Path.addPath(drawrightArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh));
			this.m_Path.addPath(drawrightArrowCallout(this.sposx, this.sposy, this.sposx + this.swidth, this.sposy + this.shigh));
			
		}
		else{
			
			this.m_Path = drawrightArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh);
			}
		// 填充路径
		drawPathFill(canvas, paint);

		// 描绘边框
		if (this.mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		// 绘制各文本框
		if (this.mTextBox != null) {
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
		
	}

	/**
	 * Same layout as the left callout, but the tip always lands on EndX. The box is anchored at
	 * StartX, or at midX when the x values are reversed.
	 */
	private Path drawrightArrowCallout( int StartX , int StartY , int EndX , int EndY){
		Path path = new Path();
		float mlineWidth = Math.abs(EndX - StartX);
		float mlineHigh = Math.abs(EndY - StartY);
		
		
		if(StartY > EndY){
			int midY=StartY;
			StartY=	EndY;
			EndY = midY;
		}
		
		if(StartX > EndX){
			int midX = StartX;
			
			if(mlineWidth >= mlineHigh){			
				path.moveTo(midX, StartY);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, StartY);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2- mlineHigh/8);
				path.lineTo(EndX + mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX + mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/4);
				path.lineTo(EndX, StartY + mlineHigh/2);
				path.lineTo(EndX + mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/4);
				path.lineTo(EndX + mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, EndY);
				path.lineTo(midX, EndY);
	
			}else{					
				path.moveTo(midX, StartY);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, StartY);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(EndX + mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(EndX + mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/4);
				path.lineTo(EndX, StartY + mlineHigh/2);
				path.lineTo(EndX + mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/4);
				path.lineTo(EndX + mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, EndY);
				path.lineTo(midX, EndY);
			}			
		}else{
			
			
			// Example 0,0,200,100: the box runs from x 0 to 125 and the shaft spans y 37.5 to 62.5
			// out to x 175. The head spans y 25 to 75 and the tip is at (200,50).
			if(mlineWidth >= mlineHigh){		
				path.moveTo(StartX, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX - mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX - mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/4);
				path.lineTo(EndX, StartY + mlineHigh/2);
				path.lineTo(EndX - mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/4);
				path.lineTo(EndX - mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY);
				path.lineTo(StartX, EndY);
				
			}else{					
				// Tall shapes size the head by w. Example 0,0,100,200: the shaft spans y 87.5 to
				// 112.5, the head starts at x 75 and the tip is at (100,100).
				path.moveTo(StartX, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(EndX - mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(EndX - mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/4);
				path.lineTo(EndX, StartY + mlineHigh/2);
				path.lineTo(EndX - mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY);
				path.lineTo(StartX, EndY);
			}
		}
		
		path.close();
		return path;

	}

	private void drawChevron(Canvas canvas, Paint paint){
	    // Everything drawn here, including the text box, sits between save and restore, so the
	    // canvas state is returned to what it was on entry.
	    canvas.save();
		if (drawchevron(this.mposx, this.mposy, this.mposx + this.mwidth,this.mposy + this.mhigh) != null) {
			if (this.isEdit  || this.isMove || this.isRotate) {
				canvas.drawPath(drawchevron(this.mposx, this.mposy, this.mposx+ this.mwidth, this.mposy + this.mhigh), paint);
				canvas.drawPath(drawchevron(this.sposx, this.sposy, this.sposx+ this.swidth, this.sposy + this.shigh), paint);
			}
			else{
			    canvas.drawPath(drawchevron(this.mposx, this.mposy, this.mposx+ this.mwidth, this.mposy + this.mhigh), paint);
			}
		}
		
		if (this.mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		
		// 绘制各文本框
		if (this.mTextBox != null) {
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
		
		canvas.restore();
	}
	private Path drawchevron( int StartX , int StartY , int EndX , int EndY){
		
        return null;
		
	}
	/**
	 * Follows the same sequence as the callouts: build the path, fill, outline when linePattern >
	 * 0, then the text box.
	 */
	private void drawNotchedRightArrow(Canvas canvas, Paint paint){
		this.m_shapeMode = 1;
		if (this.isEdit || this.isMove || this.isRotate) {
			this.m_Path.addPath(drawnotchedRightArrow(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh));
			this.m_Path.addPath(drawnotchedRightArrow(this.sposx, this.sposy, this.sposx + this.swidth, this.sposy + this.shigh));
			
		}
		else{
			
			this.m_Path = drawnotchedRightArrow(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh);
			}
		// 填充路径
		drawPathFill(canvas, paint);

		// 描绘边框
		if (this.mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		// 绘制各文本框
		if (this.mTextBox != null) {
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
	}

}
