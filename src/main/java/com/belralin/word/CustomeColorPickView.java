/*
 * A circular color-picker view: a ring stroked with a sweep gradient around a filled circle that
 * shows the chosen color. Dragging over the ring sets that color from the touch angle. A press
 * that starts and ends inside the circle reports the color to the listener. Layout, drawing and
 * touch handling all read static center and radius values, which initialDialogViewSize must set,
 * after setMisLandscape, before the view is measured; every instance shares them.
 */
package com.belralin.word;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belralin.ColorPickerDialog;

public class CustomeColorPickView extends View
{
	private Paint               mPaint;
	private Paint               mCenterPaint;
	/**
	 * The same nine stops feed both the SweepGradient and interpColor, and both spread them evenly
	 * over a full turn. The first seven run from red back to red, followed by black and white.
	 */
	private final int[]         mColors;
	private ColorPickerDialog.OnColorChangedListener mListener;
	private int viewwidth = 0;
	private int viewheight = 0;
	private int viewleft = 0;
	private int viewtop = 0;
	private static boolean misLandscape=false;
	private static int CENTER_X ;
	private static int CENTER_Y ;
	private static int CENTER_RADIUS;
	private static final float PI = 3.1415926f;
	
	public CustomeColorPickView(Context c, AttributeSet as)
	{
		super(c, as);
		mColors = new int[] {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,0xFFFFFF00, 0xFFFF0000,
				0XFF000000,0XFFFFFFFF};
		// The gradient is centred on the origin; onDraw translates the canvas to the view centre,
		// so the gradient turns about the ring's centre.
		Shader s = new SweepGradient(0, 0, mColors, null);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setShader(s);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(32);

		mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterPaint.setColor(0xFF000000);
		mCenterPaint.setStrokeWidth(5);
	}

	CustomeColorPickView(Context c,ColorPickerDialog.OnColorChangedListener l, int color)
	{
		super(c);
		mListener = l;
		mColors = new int[] {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,0xFFFFFF00, 0xFFFF0000,
				0XFF000000,0XFFFFFFFF};
		Shader s = new SweepGradient(0, 0, mColors, null);

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setShader(s);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(32);

		mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterPaint.setColor(color);
		mCenterPaint.setStrokeWidth(5);
	}

	public void setInitColor(int color){mCenterPaint.setColor(color);}
	public void setColorChangedListener(ColorPickerDialog.OnColorChangedListener l){mListener = l;}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,int bottom)
	{
		viewwidth = right;
		viewheight = bottom;
		viewleft = left;
		viewtop = top;
		Log.i("onLayout viewleft",Integer.toString(left));
		Log.i("onLayout viewtop",Integer.toString(top));
		Log.i("onLayout right",Integer.toString(right));
		Log.i("onLayout bottom",Integer.toString(bottom));
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		viewwidth = w;
		viewheight = h;
		viewleft = 0;
		viewtop = 0;
	}

	@Override 
	protected void onDraw(Canvas canvas)
	{
		// The ring's radius is pulled in by half the 32-pixel stroke so the stroke stays inside
		// the view; for example, CENTER_X 140 gives r 124. The oval's bottom is raised by 34, and
		// its middle sits at y -17, where the centre circle is drawn and where onTouchEvent
		// measures from.
		float r = CENTER_X - mPaint.getStrokeWidth()*0.5f;
		canvas.translate(CENTER_X, CENTER_Y);
		RectF re = new RectF(-r,-r,r,r-34);
		canvas.drawOval(re, mPaint);
		 canvas.drawCircle(0, -17, CENTER_RADIUS, mCenterPaint);

		// While the centre is tracked, a halo is drawn at full alpha when the finger is inside the
		// circle and at half alpha otherwise. Restoring the saved color undoes the alpha change,
		// and the style goes back to FILL for the next centre fill.
		if (mTrackingCenter)
		{
			int c = mCenterPaint.getColor();
			mCenterPaint.setStyle(Paint.Style.STROKE);
			if (mHighlightCenter)
			{
				mCenterPaint.setAlpha(0xFF);
			}
			else
			{
				mCenterPaint.setAlpha(0x80);
			}
			canvas.drawCircle(0, -17,
					CENTER_RADIUS + mCenterPaint.getStrokeWidth(),
					mCenterPaint);

			mCenterPaint.setStyle(Paint.Style.FILL);
			mCenterPaint.setColor(c);
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The measure specs are ignored and the view always asks for twice the static centre in
		// each direction.
		setMeasuredDimension(CENTER_X*2, CENTER_Y*2);
	}

	private boolean mTrackingCenter;
	private boolean mHighlightCenter;

	public static void setMisLandscape(boolean isLandscape)
	{
		misLandscape = isLandscape;
	}
	
	/**
	 * Example: width 800 in portrait gives CENTER_X 280 and radius 84; in landscape it gives 200
	 * and 60.
	 */
	public static void initialDialogViewSize(int width)
	{
		if(misLandscape)
		{
			CENTER_X = (int)(width*0.5/2);
			CENTER_Y = (int)(width*0.5/2);
		}
		else
		{
			CENTER_X = (int)(width*0.7/2);
			CENTER_Y = (int)(width*0.7/2);
		}
		CENTER_RADIUS = (int)(CENTER_X*0.3); 	
	}
	
	/**
	 * Linear step from s to d, rounded; s 0, d 255, p 0.5 gives 0 + round(127.5) = 128.
	 */
	private int ave(int s, int d, float p){return s + Math.round(p * (d - s));}

	/**
	 * Clamping at 0 and 1 keeps i + 1 within the array. Example: unit 0.3 over nine stops gives p
	 * 2.4, so i is 2 and the fraction is 0.4 between blue and cyan, which yields green round(0.4 ×
	 * 255) = 102.
	 */
	private int interpColor(int colors[], float unit){
		if (unit <= 0)
		{
			return colors[0];
		}
		if (unit >= 1)
		{
			return colors[colors.length - 1];
		}
		float p = unit * (colors.length - 1);
		int i = (int)p;
		p -= i;
		int c0 = colors[i];
		int c1 = colors[i+1];
		int a = ave(Color.alpha(c0), Color.alpha(c1), p);
		int r = ave(Color.red(c0), Color.red(c1), p);
		int g = ave(Color.green(c0), Color.green(c1), p);
		int b = ave(Color.blue(c0), Color.blue(c1), p);
		return Color.argb(a, r, g, b);
	}




	@Override 
	public boolean onTouchEvent(MotionEvent event)
	{
		// Coordinates are taken from the centre; y + 17 measures from the drawn circle's centre at
		// y -17.
		float x = event.getX() - CENTER_X;
		float y = event.getY() - CENTER_Y;
		boolean inCenter = Math.sqrt(x*x + (y + 17)*(y + 17)) <= CENTER_RADIUS;

		switch (event.getAction())
		{
		// A press outside the circle has no break and falls into ACTION_MOVE, so touching the ring
		// picks a color at once.
		case MotionEvent.ACTION_DOWN:
			mTrackingCenter = inCenter;
			if (inCenter)
			{
				mHighlightCenter = true;
				invalidate();
				break;
			}
		case MotionEvent.ACTION_MOVE:
			if (mTrackingCenter)
			{
				if (mHighlightCenter != inCenter)
				{
					mHighlightCenter = inCenter;
					invalidate();
				}
			}
			else
			{
				// atan2 returns -π to π, and adding 1 to negative results maps it to 0 to 1. A
				// touch straight below gives 0.25 and straight above gives 0.75.
				float angle = (float)Math.atan2(y, x);
				float unit = angle/(2*PI);
				if (unit < 0)
				{
					unit += 1;
				}
				mCenterPaint.setColor(interpColor(mColors, unit));
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// The color is reported only when the press began and ended inside the circle. The
			// listener is called without a null check, so it must have been set.
			if (mTrackingCenter)
			{
				if (inCenter)
				{
					mListener.colorChanged(mCenterPaint.getColor());
					
					
				}
				mTrackingCenter = false;
				invalidate();
			}
			break;
	    default:break;
		}
		// Returning true keeps the view receiving the rest of each gesture.
		return true;
	}
}
