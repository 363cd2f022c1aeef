/*
 * Shows a shrunken copy of a page Picture as a minimap with a red outline of the visible region,
 * and turns taps on the map into content moves of the WordEditorView. updateMapInfo stores the
 * page, computes the map scale and resizes the inner MapView. setScope records the outline
 * rectangle, and paintMap asks for a redraw. The scale, map size and scope are shared fields that
 * MapView's onDraw and onTouchEvent read, so setScope must run before the first draw or tap that
 * uses mscope.
 */
package com.belralin.word;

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

public class WordEditorMapView extends LinearLayout {

	private final int MAP_MARGIN = 2;
	MapView mView = null;
	Picture mpageMap = null;
	float mmapScale = 0;
	float mpageScale = 0;
	Rect mscope = null;
	
	int mapWidth = 0;
	int mapHeight = 0;
	
	WordEditorView  mscreen = null;

	public WordEditorMapView(Context context, WordEditorView screenview) {
		super(context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		mView = new MapView(context);
		addView(mView, params);

		setVisibility(GONE);
		
		mscreen = screenview;
		Log.i("WordEditorMapView","1");
	}

	public void clear() {
		mpageMap = null;
	}

	public void updateMapInfo(Picture page, int viewWidth, int viewHeight) {
		mpageMap = page;

		if (mpageMap == null) {
			return;
		}
		
		// Each ratio fits the page into half the view in one direction, and min keeps both
		// fitting; e.g. view 800x600 and page 1600x2400 give 0.25 and 0.125, so mmapScale is 0.125
		// and the map is 204x304.
		float wscale = viewWidth * 0.5f / mpageMap.getWidth();
		float hscale = viewHeight * 0.5f / mpageMap.getHeight();

		mmapScale = Math.min(wscale, hscale);

		// Two MAP_MARGIN widths are added so the gray border drawn by drawMapBorder sits outside
		// the scaled page.
		mapWidth = (int) (mpageMap.getWidth() * mmapScale + 2*MAP_MARGIN);
		mapHeight = (int) (mpageMap.getHeight() * mmapScale + 2*MAP_MARGIN);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mapWidth, mapHeight);
		
		updateViewLayout(mView, params);
		Log.i("updateMapInfo","4");
	}

	public void show() {
		fade(VISIBLE, 0, 1);
		Log.i("show","5");
	}

	public void hide() {
		fade(GONE, 1, 0);
		Log.i("hide","6");
	}
	
	/**
	 * show and hide share this 500 ms alpha animation and differ only in direction and final
	 * visibility.
	 */
	private void fade(int visibility, float startAlpha, float endAlpha) {
		AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
		anim.setDuration(500);
		startAnimation(anim);
		setVisibility(visibility);
		Log.i("fade","7");
	}

	public void setScope(Rect viewScope, float scale) {

		// The copy keeps later changes to the caller's Rect from moving the outline.
		mscope = new Rect(viewScope);
		mpageScale = scale;
		Log.i("setScope","8");
	}

	public void paintMap() {

		mView.invalidate();
		Log.i("paintMap","9");
	}

	public void moveMapScope(float endx, float endy) {
		// mscope is in page units, so scaling gives its centre in map pixels; the tap offset is
		// divided back into page units, e.g. centre (400,300) at 0.125 is (50,37.5), and a tap at
		// (70,37.5) moves 160 across and 0 down.
		float left   = mscope.left*mmapScale;
		float right  = mscope.right*mmapScale;
		float top    = mscope.top*mmapScale;
		float bottom = mscope.bottom*mmapScale;
		
		float startx = (left+right)/2;
		float starty = (top+bottom)/2;
		
		float xdis = 0;
		float ydis = 0;
		xdis = (endx - startx)/mmapScale;
		ydis = (endy - starty)/mmapScale;
		// The int casts truncate toward zero, so offsets under one page unit are dropped.
		mscreen.moveContent((int)xdis, (int)ydis);
	}
		
	public boolean isExist() {
		return (mpageMap != null);
	}

	public class MapView extends View {
		public MapView(Context context) {
			super(context);
		}

		/**
		 * Four MAP_MARGIN-wide strips along the edges of the map area form the frame.
		 */
		private void drawMapBorder(Canvas canvas, Paint paint) {
			Rect t = new Rect(0, 0, mapWidth, MAP_MARGIN);
			Rect b = new Rect(0, mapHeight - MAP_MARGIN, mapWidth, mapHeight);
			Rect l = new Rect(0, 0, MAP_MARGIN, mapHeight);
			Rect r = new Rect(mapWidth - MAP_MARGIN, 0, mapWidth, mapHeight);

			paint.setColor(Color.GRAY);
			canvas.drawRect(t, paint);
			canvas.drawRect(b, paint);
			canvas.drawRect(l, paint);
			canvas.drawRect(r, paint);
			Log.i("drawMapBorder","2");
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (mpageMap == null)
			{
				return;
			}
			
			// A page scale below 0.1 is replaced by 1.0.
			if (mpageScale<0.1f) mpageScale = 1.0f;

			canvas.save();
			{
				// Translating past the margin before scaling puts the page inside the border at
				// map scale.
				canvas.translate(MAP_MARGIN, MAP_MARGIN);
				canvas.scale(mmapScale, mmapScale);
				mpageMap.draw(canvas);
			}
			canvas.restore();

			canvas.save();
			{
				Paint paint = new Paint();
				drawMapBorder(canvas, paint);

				// The paint is still gray from drawMapBorder; at alpha 100 it fills the whole
				// canvas as a translucent veil over the page.
				paint.setAlpha(100);
				canvas.drawPaint(paint);

				// The same transform as the page lets the red scope outline be drawn directly in
				// page coordinates.
				canvas.translate(MAP_MARGIN, MAP_MARGIN);
				canvas.scale(mmapScale, mmapScale);
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(mscope, paint);
			}
			canvas.restore();
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				float xend = event.getX();
				float yend = event.getY();

				// Taps outside the map are ignored. Returning true for every event keeps the
				// ACTION_UP coming to this view.
				if (!(xend < 0) && !(yend < 0) && !(xend > mapWidth) && !(yend > mapHeight)) {
					moveMapScope(xend, yend);
				}
			}
			return true;
		}
	};
}
