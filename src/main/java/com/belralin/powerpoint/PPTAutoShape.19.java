package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public class PPTAutoShape extends PPTFill implements Cloneable{
	private TextBox mTextBox=null;
	private Rect margin=null;
	private RectF TextBoxRect=null;
	private Rect mshapeRect=null;
	private PPTShapeProp mshapeProp=null;
	
	private float mshapeRotate=0.0f;
	private int     mshapeID=0;
	private int      mshapeType=0;
	private byte      mshapeFlip=0;
	private LineInfo mlineInfo=null;
	
	private void CreateArcPath(){
		// A zero or negative geometry size falls back to 21600 so the point scaling below never
		// divides by zero. Point x 10800 with width 200 lands at mposx+100.
		float geoWidth=(float)(mshapeRect.right-mshapeRect.left);
		if(geoWidth<=0)
			geoWidth=21600f;
		float geoHigh=(float)(mshapeRect.bottom-mshapeRect.top);
		if(geoHigh<=0)
			geoHigh=21600f;
		PointF ptCenter=new PointF();
		ptCenter.x=mposx+mwidth/2f;
		ptCenter.y=mposy+mhigh/2f;
		float starAngle,endAngle;
		// Adjust values carry 16 fractional bits, so 5898240/65536 = 90 degrees. Flag bit 1
		// selects the start angle and bit 2 the end angle; otherwise they default to -90 and 0, a
		// quarter arc.
		if((mshapeProp.geoAdjustFlag&1)==1){
			starAngle=mshapeProp.geoAdjust[0]/65536f;
		}
		else{
			starAngle=-90f;
		}
		if((mshapeProp.geoAdjustFlag&2)==2){
			endAngle=mshapeProp.geoAdjust[1]/65536f;
		}
		else{
			endAngle=0f;
		}
		// The sweep comes from the unflipped angles. With the defaults it is 90, and flip case 1
		// then gives start 270 with sweep -270.
		float rAngle=endAngle-starAngle;
		// adjust the arc angles for horizontal / vertical flips
		switch(mshapeFlip&0x0f){
		case 1:
			starAngle=180f-starAngle;
			rAngle-=360f;
			break;
		case 2:
			starAngle=-starAngle;
			break;
		case 3:
			starAngle+=180f;
			rAngle+=360f;
			break;
		default:
			break;
		}
		RectF rVol=new RectF();
		PointF ptmp=new PointF();
		if(mshapeProp.geoPoint.size()>0){
			ptmp=mshapeProp.geoPoint.get(0);
			ptmp.x=mposx+ptmp.x*(float)mwidth/geoWidth;
			ptmp.y=mposy+ptmp.y*(float)mhigh/geoHigh;
		}
		else{
			// With no stored points, the default oval is twice the shape's width and height,
			// centred on its bottom-left corner. For pos (0,0) and size 100x50 it spans
			// (-100,0)-(100,100).
			ptmp.x=mposx-mwidth*21600/21600;
			ptmp.y=mposy+mhigh*0/21600;
		}
		rVol.left=ptmp.x;
		rVol.top=ptmp.y;
		ptmp=new PointF();
		if(mshapeProp.geoPoint.size()>1){
			ptmp=mshapeProp.geoPoint.get(1);
			ptmp.x=mposx+ptmp.x*(float)mwidth/geoWidth;
			ptmp.y=mposy+ptmp.y*(float)mhigh/geoHigh;
		}
		else{
			ptmp.x=mposx+mwidth*21600/21600;
			ptmp.y=mposy+43200*mhigh/21600;
		}
		rVol.right=ptmp.x;
		rVol.bottom=ptmp.y;
		// Android's arcTo joins the current path point to the arc start. The following lineTo to
		// the bottom-left corner and the close turn the arc into a filled wedge.
		m_Path.arcTo(rVol, starAngle, rAngle);
		
		ptmp=new PointF();
		ptmp.x=mposx+mwidth*0/21600;
		ptmp.y=mposy+mhigh*21600/21600;
		m_Path.lineTo(ptmp.x, ptmp.y);
		m_Path.close();
		// The text area covers the whole shape box, with both corners mirrored around its centre
		// for flips.
		if(mTextBox!=null){
			PointF startP=new PointF();
			PointF endP=new PointF();
			startP.x=mposx-mwidth*0/21600;
			startP.y=mposy+mhigh*0/21600;
			startP=adjustShapeFlip(startP,ptCenter);
			endP.x=mposx+mwidth*21600/21600;
			endP.y=mposy+mhigh*21600/21600;
			endP=adjustShapeFlip(endP,ptCenter);
			setShapeTbRect(startP.x, startP.y, endP.x, endP.y);
		}
	}
	
	private void drawarc(Canvas canvas, Paint paint){
		m_shapeMode=1;
		if(isEdit==false&&isMove==false&&isRotate==false){
			CreateArcPath();
		}
		else{
			// While being edited, moved or rotated, the path gets the outline at the current
			// bounds, then the bounds take the dragged values and the outline is added again. Both
			// outlines show, and the shape keeps the dragged bounds.
			CreateArcPath();
			mposx=sposx;
			mposy=sposy;
			mwidth=swidth;
			mhigh=shigh;
			CreateArcPath();
		}
		drawPathFill(canvas, paint);
		// The outline is drawn only for a positive line pattern, and mlineInfo must be set.
		if(mlineInfo.linePattern>0){
			paint.setAntiAlias(true) ;
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path,paint);
		}
		if(mTextBox!=null){
			// The old width is compared before it is overwritten; a change clears bFormat so the
			// text is laid out again.
			if(mTextBox.mwidth!=mwidth){
				mTextBox.bFormat=false;
			}
			mTextBox.mposx=(int)TextBoxRect.left;
			mTextBox.mposy=(int)TextBoxRect.top;
			mTextBox.mwidth=(int)(TextBoxRect.right-TextBoxRect.left);
			mTextBox.mhigh=(int)(TextBoxRect.bottom-TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawroundrect(Canvas canvas, Paint paint){
		m_shapeMode=0;
		RectF oval = new RectF(mposx,mposy,mposx+mwidth,mposy+mhigh);//绘制原来图形
		RectF ovaltemp = new RectF(sposx,sposy,sposx+swidth,sposy+shigh);//拖动生成的图形
		int rx=0;
		// The corner radius is one eighth of the shorter side, so 400x160 gives 20.
		if(mwidth>=mhigh){
			rx = mhigh/8;
		}
		else{
			rx = mwidth/8;
		}
		if(isEdit || isMove || isRotate)
		{
			m_Path.addRoundRect(oval,rx,rx, Path.Direction.CCW);
			m_Path.addRoundRect(ovaltemp,rx,rx, Path.Direction.CCW);
		}
		else
		{
			m_Path.addRoundRect(oval,rx,rx, Path.Direction.CCW);
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path,paint);
		}
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){
				mTextBox.bFormat=false;
			}
			mTextBox.mposx=mposx;
			mTextBox.mposy=mposy;
			mTextBox.mwidth=mwidth;
			mTextBox.mhigh=mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawRectAngle(Canvas canvas, Paint paint){
		m_shapeMode=0;
		shapeRectF.set(mposx, mposy, mposx + mwidth, mposy + mhigh);
		tmpshapeRectF.set(sposx, sposy, sposx + swidth, sposy + shigh);
		// In the edit states, the dragged and original rectangles share one path and are filled
		// and stroked together.
		if(isEdit == true || isMove == true|| isRotate == true)//编辑状态
		{
			m_Path.addRect(tmpshapeRectF, Path.Direction.CCW);
			m_Path.addRect(shapeRectF, Path.Direction.CCW);
		}
		else
		{
			m_Path.addRect(shapeRectF, Path.Direction.CCW);
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){
				mTextBox.bFormat=false;
			}
			mTextBox.mposx=mposx;
			mTextBox.mposy=mposy;
			mTextBox.mwidth=mwidth;
			mTextBox.mhigh=mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawEllipse(Canvas canvas, Paint paint){
		m_shapeMode=1;
		m_Path.addOval(new RectF(mposx,mposy,mposx+mwidth,mposy+mhigh), Path.Direction.CCW);
		if(isEdit == false && isMove == false&& isRotate == false)
		{
			m_Path.addOval(new RectF(mposx,mposy,mposx+mwidth,mposy+mhigh), Path.Direction.CCW);
		}
		else {
			m_Path.addOval(new RectF(mposx,mposy,mposx+mwidth,mposy+mhigh), Path.Direction.CCW);
			m_Path.addOval(new RectF(sposx,sposy,sposx+swidth,sposy+shigh), Path.Direction.CCW);
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path,paint);
		}
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){
				mTextBox.bFormat=false;
			}
			// Text uses the middle two thirds of the ellipse width. Width 300 gives offset 50 and
			// width 200.
			mTextBox.mposx=mposx+mwidth/6;
			mTextBox.mposy=mposy;
			mTextBox.mwidth=mwidth*2/3;
			mTextBox.mhigh=mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawLine(Canvas canvas,Paint paint){
		PointF startP=new PointF(mposx,mposy);
		PointF endP=new PointF(mposx+mwidth,mposy+mhigh);
		PointF ptCenter=new PointF();
		ptCenter.x=mposx+mwidth/2f;
		ptCenter.y=mposy+mhigh/2f;
		// Mirroring both ends around the centre lets a flip change which diagonal the line
		// follows.
		startP=adjustShapeFlip(startP,ptCenter);
		endP=adjustShapeFlip(endP,ptCenter);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(startP.x, startP.y, endP.x, endP.y, paint);
		}
	}
	private void drawjt(Canvas canvas,Paint paint){
		PointF startp=new PointF(mposx,mposy);
		PointF endp=new PointF(mposx+mwidth,mposy+mhigh);
		// The arrowhead strokes use fixed pixel offsets from the end point, whatever the line's
		// direction or width.
		PointF startjtp=new PointF(mposx+mwidth-5,mposy+mhigh-10);
		PointF endjtp=new PointF(mposx+mwidth-10,mposy+mhigh+5);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(startp.x, startp.y, endp.x, endp.y, paint);
			canvas.drawLine(endp.x, endp.y, startjtp.x, startjtp.y, paint);
			canvas.drawLine(endp.x, endp.y, endjtp.x, endjtp.y, paint);
		}
	}

	/**
	 * Mutable members are copied so that editing the clone leaves the original shape unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		PPTAutoShape o = (PPTAutoShape) super.clone();
		if(mTextBox!=null){
			o.mTextBox=(TextBox)mTextBox.clone();
		}	
		if (margin != null)
			o.margin = new Rect(margin);
		if (TextBoxRect != null)
			o.TextBoxRect = new RectF(TextBoxRect);	
		if (mshapeRect != null)
			o.mshapeRect = new Rect(mshapeRect);
		if(mshapeProp!=null){
			o.mshapeProp=(PPTShapeProp)mshapeProp.clone();
		}
		if(mlineInfo!=null){
			o.mlineInfo=(LineInfo)mlineInfo.clone();
		}
		
		return o;
	}

	public TextBox getmTextBox() {
		return mTextBox;
	}

	public Rect getmargin() {
		return margin;
	}

	public RectF getTextBoxRect() {
		return TextBoxRect;
	}

	public Rect getmshapeRect() {
		return mshapeRect;
	}

	public PPTShapeProp getmshapeProp() {
		return mshapeProp;
	}

	public float getmshapeRotate() {
		return mshapeRotate;
	}

	public int getmshapeID() {
		return mshapeID;
	}

	public int getmshapeType() {
		return mshapeType;
	}

	public byte getmshapeFlip() {
		return mshapeFlip;
	}

	public LineInfo getmlineInfo() {
		return mlineInfo;
	}
}
