/*
 * Records a group header: its bounds and a flag, plus a separate shape id and position rectangle,
 * all read back through getters. draw does nothing, so the object only carries data, and a clone
 * gets its own position rectangle.
 */
package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class PPTGroupHead extends PPTObject implements Cloneable
{
	private byte mflag;
	private int  mshapeID;
    private Rect mshapePos;
	
	public PPTGroupHead()
	{
		mflag = 0;
		type = 1;
		mshapeID = 0;
		mshapePos = new Rect();
	}
	public void setGroupHeadInfo(int posx,int posy,int endx,int endy,byte flag)
	{
		mposx = posx;
		mposy = posy;
		// Width and height are end minus start, e.g. posx 10 and endx 50 give width 40, while
		// shapeRect takes the end corner as passed.
		mwidth = endx - posx;
		mhigh = endy - posy;
		mflag = flag;
		shapeRect.set(mposx, mposy, endx, endy);
	}
	public void setGroupPosInfo(int left,int top,int right,int bottom,int shapeID)
	{
		mshapeID = shapeID;
		mshapePos.set(left, top, right, bottom);
	}

	@Override
	void draw(Canvas g, Paint paint)
	{
		
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		PPTGroupHead mGroupHead = (PPTGroupHead)super.clone();
		mGroupHead.mshapePos = new Rect(mshapePos);
		return mGroupHead;
	}
	
	public byte getmflag()
	{
		return mflag;
	}
	
	public int getmshapeID()
	{
		return mshapeID;
	}
	
	public Rect getmshapePos()
	{
		return mshapePos;
	}
}
