/*
 * Holds drawing and fill attributes for a slide graphic without drawing anything itself; cloning
 * deep-copies the adjust values and the fill, so a copy can be edited without changing the
 * original.
 */
package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;

public class PPTGraphic extends PPTFill implements Cloneable{
	int drawtype;
	int drawinst;
	int fillforecolor;
	int fillbackcolor;
	int drawcolor;
	int drawlinestartArrow;
	int drawlineendArrow;
	AdjustValue adjust;
	int shpz;
	FILL mfill = new FILL();
	@Override
	public void draw(Canvas g, Paint paint)
	{
		
		
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		PPTGraphic mGraphic = (PPTGraphic)super.clone();
		if(adjust != null)
		{
			mGraphic.adjust = (AdjustValue)adjust.clone();
		}
		if(mfill != null){
			mGraphic.mfill=(FILL)mfill.clone();
		}
		return mGraphic;
	}

}
