/*
 * Shows a scaled thumbnail of the current page with a red rectangle marking the visible area, and
 * scrolls the main DocScreenView when the thumbnail is tapped. updateMapInfo sizes the thumbnail
 * to fit half the view. setScope supplies the visible rectangle at the page's zoom scale, and
 * updateScopeCenterPos must run after it so that taps move relative to that rectangle's centre.
 * The widget starts hidden and fades in and out with show and hide.
 */
package com.belralin.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

public class DocumentMapView extends LinearLayout
{
	private final int MAP_MARGIN = 2;
	public class MapView extends View
	{
		public MapView(Context context)
		{
			super(context);
		
		}
		
		private void drawMapBorder(Canvas canvas,Paint paint)
		{
			Rect top1,bottom1,left1,right1;
			
			// Four strips, each MAP_MARGIN wide, line the map edges, matching the margin that
			// updateMapInfo adds to the map size.
			top1 = new Rect(0,0,mapWidth,MAP_MARGIN);
			bottom1 = new Rect(0,mapHeight-MAP_MARGIN,mapWidth,mapHeight);
			left1 = new Rect(0,0,MAP_MARGIN,mapHeight);
			right1 = new Rect(mapWidth-MAP_MARGIN,0,mapWidth,mapHeight);
			
			paint.setColor(Color.GRAY);
			canvas.drawRect(top1, paint);
			canvas.drawRect(bottom1, paint);
			canvas.drawRect(left1, paint);
			canvas.drawRect(right1, paint);			
		}
		
		protected void onDraw(Canvas canvas)
		{
			if(mpageMap != null)
			{
				// A near-zero page scale is replaced by 1, because the scope drawing below divides
				// by it.
				if(mpageScale < 0.1)
				{
					mpageScale = 1;
				}
				//画缩略图
				canvas.save();								
				// Shifts by MAP_MARGIN so the thumbnail sits inside the border.
				canvas.translate(2,2);
				canvas.scale(mmapScale,mmapScale);
				mpageMap.draw(canvas);				
				canvas.restore();
				
				//画缩略图边框
				canvas.save();
				Paint paint =new Paint();
				drawMapBorder(canvas,paint);
						
				//画当前显示区域
				paint.setAlpha(100);
				canvas.drawPaint(paint);				
				canvas.translate(2,2);
				// Dividing by mpageScale turns the zoomed scope back into page units, and
				// mmapScale then shrinks it to map units.
				canvas.scale(mmapScale/mpageScale,mmapScale/mpageScale);
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(mscope, paint);
				canvas.restore();
			}		
		}
		
		public boolean onTouchEvent(MotionEvent event)
		{
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				final float xend = event.getX();
				final float yend = event.getY();
				// Releases outside the map are ignored; every touch event is consumed either way.
				if(xend < 0 || yend < 0 || xend > mapWidth || yend > mapHeight)
					return true;
				
				moveMapScope(xend,yend);
			}
			return true;
		}
	}
	
	MapView mView = null;
	
	Picture mpageMap = null;
	
	float mmapScale = 0.f;
	
	float mpageScale = 0.f;
	
	float startx = 0.f;
	float starty = 0.f;
	
	Rect mscope = null;
	
	int mapWidth = 0;
	int mapHeight = 0;
	
	DocScreenView mscreen = null;
	
	public DocumentMapView(Context context,DocScreenView screenview)
	{
		super(context);
		
		android.widget.LinearLayout.LayoutParams vi;
		vi=new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mView = new MapView(context);
		addView(mView,vi);
		setVisibility(View.GONE);
		
		mscreen = screenview;
		
		Log.i("DocumentMapView","1");
	}
	
	public void clear()
	{
		mpageMap = null;
	}
	
	public void updateMapInfo(Picture page, int viewWidth, int viewHeight)
	{
		mpageMap = page;
		
		if(mpageMap != null)
		{
			// Example: a view of 800 by 1200 and a page of 600 by 800 give scales of about 0.667
			// and 0.75; the smaller one makes the map 400 plus the 4-pixel margin wide.
			float wscale = (viewWidth*0.5f)/mpageMap.getWidth();
			float hscale = (viewHeight*0.5f)/mpageMap.getHeight();
			
			mmapScale = Math.min(wscale,hscale);	
			
			mapWidth = (int)(mpageMap.getWidth()*mmapScale+MAP_MARGIN*2);			
			mapHeight = (int)(mpageMap.getHeight()*mmapScale+MAP_MARGIN*2);
			
			android.widget.LinearLayout.LayoutParams vi;
			vi = new android.widget.LinearLayout.LayoutParams(
					mapWidth,
					mapHeight);
			updateViewLayout(mView,vi);	
		}
	}
	
	public void updateScopeCenterPos()
	{
		// The scope centre in map coordinates becomes the origin that moveMapScope measures taps
		// from.
		float left = mscope.left*mmapScale/mpageScale;
		float right = mscope.right*mmapScale/mpageScale;
		float top = mscope.top*mmapScale/mpageScale;
		float bottom = mscope.bottom*mmapScale/mpageScale;
			
		startx = (left+right)/2;
		starty = (top+bottom)/2;
	}	
	
	public void show()
	{
		fade(View.VISIBLE, 0.0f, 1.0f);
	}
	public void hide()
	{
		fade(View.GONE,1.f,0.f);
	}
	private void fade(int visibility, float startAlpha, float endAlpha) 
	{
		AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(500);
        startAnimation(anim);
        setVisibility(visibility);
    }   
	
	public void setScope(Rect viewScope,float scale)
	{		
		mscope = new Rect(viewScope);
		mpageScale = scale;
	}
	
	public void paintMap()
	{
		mView.invalidate();
	}
	
	public void moveMapScope(float endx, float endy)
	{
		// The tap distance in map units is converted back to zoomed units; with map scale 0.5 and
		// page scale 1, a tap 10 px right of centre moves the content by -20.
		float xdis = (endx-startx)/(mmapScale/mpageScale);
		float ydis = (endy-starty)/(mmapScale/mpageScale);		
		
		mscreen.moveContent((int)-xdis,(int)-ydis,false);
		mscreen.moveContent((int)0,(int)0,false);
		
		if (mscreen.isrefreshPage())
			mscreen.refreshPage();
		
		// The tapped point becomes the new origin, so the next tap is measured from here.
		startx = endx;
		starty = endy;
	}
	
	public boolean isExist()
	{
		return mpageMap != null; 
	}
}
