/*
 * Draws a Picture stretched into the view's area, inset by the values last given to setPadding.
 * The picture is either supplied through a constructor or setPicture, or read on the first draw
 * from the file path given at construction and kept in tpic, so later draws reuse it without
 * reopening the file.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ThumbnailView extends View {
	private Canvas tcanvas;
	private Context tcontext;
	private int twidth, theight;
	private int ttop = 0;
	private int tleft = 0;
	private int tbottom = 0;
	private int tright = 0;
	private String name = "";
	private Picture tpic;
	
	public ThumbnailView(Context context, String name) {
		super(context);
		tcontext = context;
		this.name = name;
	}
	
	public ThumbnailView(Context context, Canvas mpcanvas) {
		super(context);
		tcanvas = mpcanvas;
		tcontext = context;
	}
	
	public ThumbnailView(Context context) {
		super(context);
	}
	
	public ThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public ThumbnailView(Context context, Picture pic) {
		super(context);
		tpic = pic;
		tcontext = context;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// Each edge is inset by the stored padding, and drawPicture scales the picture to fill
		// this rectangle.
		Rect dst = new Rect(0+tleft, 0+ttop, getWidth() - tright, getHeight() - tbottom);//计算缩略图的边界
		if (null != tpic) {
			canvas.drawPicture(tpic, dst);
		} else if (null != name  && !"".equals(name)) {
			FileInputStream fis = null;
			// If the file cannot be opened, the trace is printed and nothing is drawn; tpic stays
			// null, so the next draw tries again.
			try {
				fis = new FileInputStream(new File(name));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (fis != null) {
				tpic = Picture.createFromStream(fis);
				canvas.drawPicture(tpic, dst);
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		canvas.restore();
	}
	
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Kept so onDraw can inset the picture, and passed on so the View's own padding matches.
		tleft = left;
		ttop = top;
		tright = right;
		tbottom = bottom;
		super.setPadding(left, top, right, bottom);
	}
	
 	public void setTcanvas(Canvas mpcanvas) {
		this.tcanvas = mpcanvas;
	}
 	
 	public void setWidth(int width) {
		this.twidth = width;
	}
 	
 	public void setHeight(int height) {
		this.theight = height;
	}
 	
 	public void setPicture(Picture pic) {
		this.tpic = pic;
	}
}
