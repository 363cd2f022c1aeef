/*
 * Builds the free-choice colour dialog around CustomeColorPickView and also holds a hue-ring
 * picker view. Callers set the size limit and landscape flag, then call createColorDialogCustome,
 * which pushes both into CustomeColorPickView's statics, inflates the layout and prepares the
 * builder. Only after that does showCustomeColorDialog show it. The dialog reference is public and
 * static, so all instances share it; both a pick and the back key clear it. The nested view draws
 * a swept colour ring with a centre swatch: dragging on the ring picks a hue and releasing inside
 * the swatch reports it.
 */
package com.belralin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.belralin.word.CustomeColorPickView;

public class ColorPickerDialogCustome {

	private Context mcontext = null;
	private AlertDialog.Builder builder = null;
	/**
	 * Shared by every instance; holds the last shown dialog and is set back to null once a colour
	 * is picked or back is pressed.
	 */
	public static AlertDialog altdlg = null;
	private View view = null;
	private static boolean  misLandscape =false;
	
	private int mDialogSizeLimited =0;
	
	private ColorPickerDialog.OnColorChangedListener mListener;
	private int mInitialColor;// 初试颜色
	
	public ColorPickerDialogCustome(Context context,
			ColorPickerDialog.OnColorChangedListener listener, int initialColor) {
		mcontext = context;
		mListener = listener;
		mInitialColor = initialColor;
	}
	
	public void createColorDialogCustome()
	{
		// Forwards the colour, then dismisses the shared dialog and nulls its reference.
		ColorPickerDialog.OnColorChangedListener l = new ColorPickerDialog.OnColorChangedListener() {

			public void colorChanged(int color) {
				mListener.colorChanged(color);

				altdlg.dismiss();
				altdlg = null;
			}
		};
		
		builder = new AlertDialog.Builder(mcontext)
				.setTitle(R.string.ChooseColor);  
		
		// Sets the view's static orientation and size before the layout below inflates it.
		CustomeColorPickView.setMisLandscape(misLandscape);
		CustomeColorPickView.initialDialogViewSize(mDialogSizeLimited);
		
		view = View.inflate(mcontext, R.layout.wordeditor_customecolordialog, null);

		final CustomeColorPickView v = (CustomeColorPickView) view.findViewById(R.id.colordialog);

		v.setColorChangedListener(l);
		v.setInitColor(mInitialColor);
		builder.setView(view);

		// 返回键关闭对话框时清除引用
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				// Runs for both key down and key up; returning false leaves the dialog's own back
				// handling in place to cancel it, so this only clears the shared reference.
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					altdlg = null;
					break;

				default:
					break;
				}
				
				return false;
			}
		});
	}
	
	/**
	 * Requires createColorDialogCustome first, since builder is null until then.
	 */
	public void showCustomeColorDialog()
	{
		altdlg = builder.show();
	}

	public void setMDialogSizeLimited(int dialogSizeLimited)
	{
		this.mDialogSizeLimited =dialogSizeLimited;
	}
	
	public static void setMisLandscape(boolean isLandscape)
	{
		misLandscape = isLandscape;
	}
	
	/**
	 * Hue-ring picker: the ring is a SweepGradient stroke around the view centre, and the centre
	 * circle is filled with the current colour.
	 */
	static public class ColorPickerView extends View {
		
		private Paint mPaint;
		private Paint mCenterPaint;
		private final int[] mColors;
		private ColorPickerDialog.OnColorChangedListener mListener;
		
		private int viewwidth=0;
		private int viewheight=0;
		private int viewleft=0;
		private int viewtop=0;

		/**
		 * There is no (Context, AttributeSet) constructor, so this view can only be built in code,
		 * not inflated from a layout.
		 */
		ColorPickerView(Context c, ColorPickerDialog.OnColorChangedListener l, int color) {
			super(c);
			mListener = l;
			//色环上渐变的颜色
			mColors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
					0xFF00FF00, 0xFFFFFF00, 0xFFFF0000, 0xFF000000,0xFFFFFFFF};
									
			// The gradient is centred at (0,0) because onDraw translates the canvas to the view
			// centre before drawing.
			Shader s = new SweepGradient(0, 0, mColors, null);

			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setShader(s);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(32);

			mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mCenterPaint.setColor(color);
			mCenterPaint.setStrokeWidth(5);
		}
		
		public void setInitColor(int color)
		{
			//颜色画笔设置颜色事件
			mCenterPaint.setStyle(Paint.Style.FILL);
			mCenterPaint.setColor(color);
			
			invalidate();//重新画点折叠时，需要显示选择过的颜色
		}
		
		public void setColorChangedListener(ColorPickerDialog.OnColorChangedListener l)
		{
			mListener=l;
		}
		

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			// Records the bounds it is laid out at; onSizeChanged sets the same fields from the
			// new size with a zero origin.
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
		protected void onSizeChanged(int w,int h,int oldw,int oldh)
		{
			viewwidth = w;
			viewheight = h;
			viewleft = 0;
			viewtop = 0;
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			// The stroke is centred on the path, so subtracting half its width keeps the 32-pixel
			// ring inside the 200-pixel view: r = 100 - 16 = 84.
			float r = CENTER_X - mPaint.getStrokeWidth() * 0.5f;//圆的半径

			canvas.translate(CENTER_X, CENTER_X);
		
			canvas.drawOval(new RectF(-r, -r, r, r), mPaint);//画有颜色的圆
			canvas.drawCircle(0, 0, CENTER_RADIUS, mCenterPaint);//画选中的颜色的圆
			//绘制gui状态
			if (mTrackingCenter) {
				// While the press that started in the centre is held, draws an outline ring, fully
				// opaque if the finger is still inside and half-transparent otherwise, then
				// restores the fill; setColor(c) also restores the alpha changed here.
				int c = mCenterPaint.getColor();
				mCenterPaint.setStyle(Paint.Style.STROKE);
				
				if (mHighlightCenter) {
					mCenterPaint.setAlpha(0xFF);
				} else {
					mCenterPaint.setAlpha(0x80);
				}
				canvas.drawCircle(0, 0,
						CENTER_RADIUS + mCenterPaint.getStrokeWidth(),
						mCenterPaint);

				mCenterPaint.setStyle(Paint.Style.FILL);
				mCenterPaint.setColor(c);
			}
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(CENTER_X * 2, CENTER_Y * 2);
		}
		
		//计算二个颜色之间的一个数值
		private int ave(int s, int d, float p) {
			// Linear step from s toward d, e.g. s = 0, d = 255, p = 0.4 gives 102.
			return s + java.lang.Math.round(p * (d - s));//s 小的 d 为大的，p 这个百分比
		}
		//颜色选择事件处理
		private int interpColor(int colors[], float unit) {
			if (unit <= 0) {
				return colors[0];//小于0
			}
			if (unit >= 1) {
				return colors[colors.length - 1];//大于1
			}
//			单位值p的区间
			float p = unit * (colors.length - 1);
			//获取小数点下标
			int i = (int)p;
			p -= i;
//         计算颜色之间的渐变，得到的颜色效果
			// now p is just the fractional part [0...1) and i is the index
			int c0 = colors[i];
			int c1 = colors[i+1];
			int a = ave(Color.alpha(c0), Color.alpha(c1), p);
			int r = ave(Color.red(c0), Color.red(c1), p);
			int g = ave(Color.green(c0), Color.green(c1), p);
			int b = ave(Color.blue(c0), Color.blue(c1), p);

			return Color.argb(a, r, g, b);
		}
		
		private static final int CENTER_X = 100;
		private static final int CENTER_Y = 100;
		private static final int CENTER_RADIUS = 32;
		
		private boolean mTrackingCenter;
		private boolean mHighlightCenter;

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Coordinates relative to the ring centre, matching the translation in onDraw.
			float x = event.getX() - CENTER_X;
			float y = event.getY() - CENTER_Y;
			boolean inCenter = java.lang.Math.sqrt(x * x + y * y) <= CENTER_RADIUS;

			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mTrackingCenter = inCenter;
					if (inCenter) {
						mHighlightCenter = true;
						invalidate();
						break;
					}
				// A down outside the centre has no break, so it falls through to here and a tap on
				// the ring picks a colour at once.
				case MotionEvent.ACTION_MOVE:
					//设置画笔为高亮状态
					if (mTrackingCenter) {
						if (mHighlightCenter != inCenter) {
							mHighlightCenter = inCenter;
							invalidate();
						}
					} else {
						//计算颜色色的颜色值
						float angle = (float) java.lang.Math.atan2(y, x);
						// need to turn angle [-PI ... PI] into unit [0....1]
						float unit = angle / (2 * PI);
						if (unit < 0) {
							unit += 1;
						}
						
						mCenterPaint.setColor(interpColor(mColors,unit));
						invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					//设置颜色
					if (mTrackingCenter) {
						if (inCenter) {
							mListener.colorChanged(mCenterPaint.getColor());

						}
						mTrackingCenter = false;// 点击取消后，只有重新再点击色版才显示
						invalidate();//刷新窗演
					}
					break;
				default:
					break;
			}
			return true;
		}

		private static final float PI = 3.1415925f;
	}
}
