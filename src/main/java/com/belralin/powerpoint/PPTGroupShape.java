/*
 * Groups slide objects in a Vector filled by the JNIAdd methods and draws them in list order over
 * its own selection frames, so later children draw on top and background auto-shapes, pushed to
 * index 0, draw first. Cloning builds a new list of cloned children instead of sharing the
 * original.
 */
package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class PPTGroupShape extends PPTObject implements Cloneable 
{
	private byte mshapeFlip;
	public Vector <PPTObject> objs = null;
	public PPTGroupShape()
	{
		type = 5;
		mshapeFlip = 0;
		objs = new Vector<PPTObject>();
	}
	
	public void setGroupShapeInfo(int posx, int posy, int endx, int endy, byte fFlip)
	{
		mposx = posx;
		mposy = posy;
		mwidth = endx - posx;
		mhigh = endy - posy;
		mshapeFlip = fFlip;
		// Right and bottom are rebuilt from width and height, which gives back the end corner
		// passed in.
		shapeRect.set(mposx, mposy, (mposx + mwidth), (mposy + mhigh));
	}
	
	public boolean setSingleTapSelect(int x, int y){
		return checkSelected(x,y);
	}

    public void JNIAddTextBoxObj(TextBox textBox)
    {
        if (textBox != null)
        {
            objs.add(textBox);
        }
    }

    public void JNIAddImageObj(PPTImage mImage)
    {
        if (mImage != null)
        {
            objs.add(mImage);
        }
    }

    public void JNIAddGraph(PPTAutoShape autoShape)
    {

        if (autoShape != null)
        {
            // type 2 shapes go to the back of the group
            if(autoShape.getObjType() == ObjType.HYF_BACKGROUND){
                objs.insertElementAt(autoShape, 0);
            }
            else{
                objs.add(autoShape);
            }

        }
    }
    public void JNIAddGroupObj(PPTGroupShape mGroupShape)
    {
       if(mGroupShape != null){
           objs.add(mGroupShape);
       }
    }

    public void JNIAddHeadObj(PPTGroupHead mGroupHead)
    {
        if(mGroupHead != null)
        {
            objs.add(mGroupHead);
        }
    }

	@Override
	void draw(Canvas g, Paint paint) 
	{
		// Both frames are rebuilt from the current fields on every draw, so position changes made
		// since the last draw show up.
		shapeRect.set(mposx, mposy, (mposx + mwidth), (mposy + mhigh));
		tmpshapeRect.set(sposx, sposy, (sposx +swidth), (sposy+shigh));
		g.save();
		if(isSelect)
		{
			drawSelectBox(g, shapeRect, 1);
			drawSelectBox(g, tmpshapeRect, 0);
		}
		PPTObject tmpObj  = null;
		for(int i = 0;i < objs.size();i++)
		{
			tmpObj = objs.get(i);
			// This checks the group's own deleted flag, so a deleted group draws none of its
			// children but can still draw its selection frames.
			if(!isDeleted)
			{
				tmpObj.draw(g, paint);
			}
		}	
		g.restore();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		PPTGroupShape mGroupShape = (PPTGroupShape)super.clone();
		if(objs != null)
		{
			mGroupShape.objs = new Vector<PPTObject>();
			for(int i = 0; i < objs.size(); i++)
			{
				PPTObject mobj = (PPTObject)(objs.get(i)).clone();
				// A child whose clone comes back null is left out of the copy.
				if(mobj != null)
				{
					mGroupShape.objs.add(mobj);
				}
			}
		}
		return mGroupShape;
	}
	
	public byte getmshapeFlip()
	{
		return mshapeFlip;
	}
	
	public Vector <PPTObject> getobjs()
	{
		return objs;
	}

}
