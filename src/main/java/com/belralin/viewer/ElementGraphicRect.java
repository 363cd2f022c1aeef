/*
 * Stores a rectangle with outline settings and an optional rotation, and draws its outline and
 * then its fill using fill fields and helpers inherited from the parent. setall sets the
 * coordinates before draw and keeps the extents non-empty.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Vector;

public class ElementGraphicRect extends ElementOfficeFill{
	public int mxbgnLoc;		/*object beginning X location */
	public int mybgnLoc;		/*object beginning Y location */
	public int mxendLoc;		/*object ending	   X location */
	public int myendLoc;		/*object ending	   Y location */
	public int mlineColor;		/*object			 pen colors*/
	public int mPenStyle;		/*object			 pen style */
	public int mlineWidth;	/*object			 pen Width */
	public float mrotateAngle;
	
	public ElementGraphicRect(){
		mxbgnLoc = 0;
		mybgnLoc = 0;
		mxendLoc = 0;
		myendLoc = 0;
		mlineColor = 0;
		mPenStyle = 0;
		mlineWidth = 0;
		mrotateAngle = 0;
		super.objType = 3;
		super.GraType = 2;
	}
	
	public void setall(int xb,int yb,int xe,int ye,int Color,int Mode,int Width,float angle){
		mxbgnLoc = xb;
		mybgnLoc = yb;
		mxendLoc = xe;
		myendLoc = ye;
		mlineColor = Color;
		mPenStyle = Mode;
		mlineWidth = Width;
		// Widths above 1 become 1; 0 or less is kept and leaves the Paint's stroke width unchanged
		// in draw.
		if(mlineWidth > 1)
			mlineWidth = 1;
		// Equal begin and end values are widened by one, e.g. x 10 to 10 becomes 10 to 11, so the
		// rectangle never has zero width or height.
		if(mxbgnLoc == mxendLoc)			mxendLoc++;
		if(mybgnLoc == myendLoc)			myendLoc++;
		mrotateAngle = angle;
	}

	@Override
	public void draw(Canvas cv,Paint myPaint,int iStateCount[],
			Vector<ClipPath> clipPath) {
		
		boolean isrotate;
		if(Math.abs(mrotateAngle) < 0.0001f){
			isrotate = false;
		}else
			isrotate = true;
		
		// This save must be matched by a restore on every exit, which is why each early return
		// below restores first.
		if(isrotate){
			cv.save();
			float mx = (mxbgnLoc+mxendLoc)/2;
			float my = (mybgnLoc+myendLoc)/2;
			cv.rotate(mrotateAngle,mx,my);
		}
		
		//set PenWidth
		if(mlineWidth > 0){
			myPaint.setStrokeWidth( mlineWidth);
		}
		if((mlineColor & 0x1000000) != 0){
			myPaint.setColor(mlineColor | 0xff000000);
			myPaint.setStyle(Paint.Style.STROKE);
			cv.drawRect(mxbgnLoc,mybgnLoc,mxendLoc,myendLoc,myPaint);	//ltrd
			myPaint.setStyle(Paint.Style.FILL);
		}
		
		//fill the rect
		if(mfnouse <= 0){
			if(isrotate){
	        	cv.restore();
			}
			return;
		}
		if(mFillType <= 0){
			if(isrotate){
	        	cv.restore();
			}
			return;
		}
		myPaint.setStyle(Paint.Style.FILL);
		// Types above 4 use an image fill; 3 and 4 pick corner and shape gradients, 2 falls to the
		// linear gradient default, and 1 is a solid fill in mforecolor.
		if(mFillType > 4){
			RectF rc = new RectF(mxbgnLoc,mybgnLoc,mxendLoc,myendLoc);
			imageFill(cv,myPaint, rc);
		}
		else if(mFillType > 1){
			RectF rc = new RectF(mxbgnLoc,mybgnLoc,mxendLoc,myendLoc);
			switch(mFillType){
			case 3:
				conerGradFill(cv, myPaint, rc);
				break;
			case 4:
				shapeGradFill(cv, myPaint, rc);
				break;
			default:
				lineGradFill(cv, myPaint, rc);
				break;
			}
		}
		else{
		myPaint.setColor(mforecolor);
		cv.drawRect(mxbgnLoc,mybgnLoc,mxendLoc,myendLoc, myPaint);
		}
		if(isrotate){
        	cv.restore();
		}
	}

	@Override
	public void clear() {		
	}
	
	@Override
	public int getRelativeOffsetV(int devY) {
		
		int myValue = Math.max(mybgnLoc,myendLoc);
		// Returns 2 when the lower edge, the larger y, is below devY, else 3; e.g. y 10 to 40 with
		// devY 30 gives 2.
		return (myValue > devY)? 2 : 3;
	}

}
