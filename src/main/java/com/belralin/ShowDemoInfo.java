/*
 * Draws a semi-transparent red demo string along the canvas diagonal when the build is
 * unregistered and Constant.isDemoByModel() holds, using the reader text unless the Word or Excel
 * editor is active.
 */
package com.belralin;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class ShowDemoInfo
{
	public static void ShowDemo(Canvas canvas,float width,float hight,float offy)
	{
    	if(!Constant.isRegisterVersion&&Constant.isDemoByModel())//registered version shows no demo text
    	{
			String demo = null;
			
			if(!Constant.isWordEditor && !Constant.isExcelEditor)
			{
				demo = Constant.demoStringReader;
			}
			else
			{
				demo = Constant.demoStringEditor;
			}
			int fontsize = 35;
	        Path path = new Path();  
	        path.moveTo(0,hight-offy);//set path start point  
	        path.lineTo(width,0-offy);//set path finish point  
	        path.close();            
		     Paint painter = new Paint();
		     painter.setColor(0x88FF0000);
		     painter.setTextSize(fontsize);
		     painter.setAntiAlias(true);
		     Rect bounds = new Rect();
			 painter.getTextBounds(demo, 0, demo.length(), bounds);
			 // The diagonal length centres the text: for width 300 and hight 400 the diagonal is
			 // 500, so text 200 wide starts 150 along the path and sits fontsize/2 below it.
			 int length = (int)Math.sqrt(width*width+hight*hight);
			 int len = (length-(bounds.right-bounds.left)) / 2;			 
		     canvas.drawTextOnPath(demo, path, len, fontsize / 2, painter);
    	}
	}	
}
