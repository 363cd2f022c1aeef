/*
 * Draws a fixed grid of preset colours and reports the cell the user releases on. Cell size, gap
 * and view size are static values from initialColorRect, shared by every instance, so it must run
 * before the view is measured. ROW is used as the number of cells per row and COLUMN as the number
 * of rows, and a cell's colour is mColors[y * ROW + x]. setColor moves the green selection frame
 * to the cell holding a given colour; touches move the frame and, on release, call the listener.
 */
package com.belralin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belralin.excel.ExcelEditActivity;

/**
 * 关于颜色表的说明
 * 
 */
public class ColorPickerView extends View {

	public void setColorChangedListener(ColorPickerDialog.OnColorChangedListener l)
	{
		mListener=l;
	}
	
	public void setColor(int color)
	{
		
		// Splits the flat index into cell coordinates, e.g. with ROW 9 index 13 becomes x 4, y 1.
		int colorindex = getColorIndex(color);
		mindexx = colorindex-(colorindex/ROW*ROW);
		mindexy = colorindex/ROW;
	}

	private int getColorIndex(int color) {
		int ret = 0;
		for (int i = 0; i < mColors.length; i++) {
			// Forcing the alpha byte to 0xFF makes the match ignore the input's alpha; the first
			// match wins, and an unmatched colour falls back to index 0.
			if ((0xFF000000 | color) == mColors[i]) {
				ret = i;
				return ret;
			}
		}
		return ret;
	}
	
	private int getColor(int x,int y){
		
		int index = y*ROW+x;
		// Indexes past the table fall back to the first colour.
		if(index<mColors.length)
			return mColors[index];
		
		return mColors[0];
	}

	private Paint mPaint;// 画色版图中颜色的画笔
	private Paint mCenterPaint;// 画选中颜色框的画笔
	private final int[] mColors;// 颜色存在背景色的颜色值
	private ColorPickerDialog.OnColorChangedListener mListener;// 按下颜色后的监听事件的实现类
	private boolean mHighlightCenter;// 设置中间颜色框的画笔状态
	private final static int COLUMN=5;//
	/**
	 * Fixed when the class loads, so a later change to Constant.appStyle has no effect on it.
	 */
	private final static int ROW=Constant.appStyle ==Constant.AigoStyle?6:9;
	private static int WIDTH;//每个色块的宽度
	private static int STEP;//色块之间的间距
	private static int CENTER_X;//控件宽度的一半
	private static int CENTER_Y;//控件高度的一半
	private int mindexx=0;//设算出当前点击颜色
	private int mindexy=0;
	private Activity mExcelEditActivity=null;
	
	/**
	 * Used when the view is inflated from a layout; the listener stays null until
	 * setColorChangedListener, and the frame sits on cell (0,0) until setColor.
	 */
	public ColorPickerView(Context c, AttributeSet as) {
		super(c, as);
		mColors = new int[] {
                0xFF000000, 0xFFFFFFFF, 0xFF333300, 0xFF003300, 0xFF003366, 0xFF000080,
                0xFF333399, 0xFF333333, 0xFF800000, 0xFFFF6600, 0xFF808000, 0xFF008000,
                0xFF008080, 0xFF0000FF, 0xFF666699, 0xFF808080, 0xFFFF0000, 0xFFFF9900,
                0xFF99CC00, 0xFF339966, 0xFF33CCCC, 0xFF3366FF, 0xFF800080, 0xFF969696,
                0xFFFF00FF, 0xFFFFCC00, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF00CCFF,
                0xFF993366, 0xFFC0C0C0, 0xFFFF99CC, 0xFFFFCC99, 0xFFFFFF99, 0xFFCCFFCC,
                0xFFCCFFFF, 0xFF99CCFF, 0xFFCC99FF, 0xFF993300, 0xFF9999FF, 0xFFFFFFCC,
                0xFF660066, 0xFFFF8080, 0xFF0066CC, 0xFFCCCCFF, 0xFF0001FF, 0xFF008081 };
		
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);

		mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterPaint.setStyle(Paint.Style.STROKE);
		//绘制选中的颜色框
		mCenterPaint.setColor(0xFF00FF00);
		mCenterPaint.setStrokeWidth(3);
		
		mindexx=0;
		mindexy=0;
		mHighlightCenter=false;
	}
	public ColorPickerView(Context c,
			ColorPickerDialog.OnColorChangedListener l, int color) {
		super(c);
		mListener = l;
		mColors = new int[]{
		        0xFF000000, 0xFFFFFFFF, 0xFF333300, 0xFF003300, 0xFF003366, 0xFF000080,
		        0xFF333399, 0xFF333333, 0xFF800000, 0xFFFF6600, 0xFF808000, 0xFF008000,
		        0xFF008080, 0xFF0000FF, 0xFF666699, 0xFF808080, 0xFFFF0000, 0xFFFF9900,
		        0xFF99CC00, 0xFF339966, 0xFF33CCCC, 0xFF3366FF, 0xFF800080, 0xFF969696,
		        0xFFFF00FF, 0xFFFFCC00, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF00CCFF,
		        0xFF993366, 0xFFC0C0C0, 0xFFFF99CC, 0xFFFFCC99, 0xFFFFFF99, 0xFFCCFFCC,
		        0xFFCCFFFF, 0xFF99CCFF, 0xFFCC99FF, 0xFF993300, 0xFF9999FF, 0xFFFFFFCC,
                0xFF660066, 0xFFFF8080, 0xFF0066CC, 0xFFCCCCFF, 0xFF0000FF, 0xFF008080 };

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL);

		mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCenterPaint.setStyle(Paint.Style.STROKE);
		//绘制选中的颜色框
		mCenterPaint.setColor(0xFF00FF00);
		mCenterPaint.setStrokeWidth(3);
		
		// This table holds 0xFF0000FF at both 13 and 46; getColorIndex returns the first, so that
		// colour selects index 13.
		int colorindex = getColorIndex(color);
		mindexx = colorindex-(colorindex/ROW*ROW);
		mindexy = colorindex/ROW;
		
		mHighlightCenter=false;
	}

	private void drawRectColor(Canvas canvas) {

		for (int i = 0; i < COLUMN; i++) {

			for (int j = 0; j < ROW; j++) { //起始点
				// STEP is a gap on each cell's left and top edges only, so neighbouring cells are
				// separated by exactly STEP.
				Rect r1 = new Rect(j * WIDTH + STEP, i * WIDTH + STEP,
						(j + 1) * WIDTH, (i + 1) * WIDTH);
				int color = mColors[i * ROW + j];

				mPaint.setColor(color);

				canvas.drawRect(r1, mPaint);

			}

		}
	}

	private void drawActivityColor(Canvas canvas) {

		// The frame is grown by one pixel on each side of the selected cell.
		Rect r = new Rect(mindexx * WIDTH + STEP-1, mindexy * WIDTH+STEP-1, (mindexx + 1)
				* WIDTH+1, (mindexy + 1) * WIDTH+1);

		canvas.drawRect(r, mCenterPaint);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawRectColor(canvas);
		
		
		drawActivityColor(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(CENTER_X*2, CENTER_Y*2);
	}
	
	public static void initialColorRect(int width)
	{
		// STEP is assigned last, so CENTER_X and CENTER_Y use the STEP from the previous call, 0
		// on the first. With width 600 and ROW 9 on a first call: WIDTH 51, CENTER_X (459 - 1) / 2
		// = 229, CENTER_Y (255 - 1) / 2 = 127, then STEP 5.
		WIDTH = (int) (width*0.086);
		CENTER_X =(WIDTH*ROW +STEP*3 -1)/2;
		CENTER_Y =(WIDTH*5+STEP*3 -1)/2;
		STEP = (int)(WIDTH*0.1);
	}

	// 记录当前surfaceview在x，y 轴上，点击，值
	private void getPostionIndex(float x, float y) {

		// Maps by WIDTH alone; a point on a shared edge matches both cells and the later one wins,
		// and a point outside the grid leaves the previous index in place.
		for (int i = 0; i < ROW; i++) {

			if (x >= WIDTH * i && x <= WIDTH * (i + 1)) {
				mindexx = i;
			}

		}

		for (int j = 0; j < COLUMN; j++) {

			if (y >= WIDTH * j && y <= WIDTH * (j + 1)) {
				mindexy = j;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();
		
		// Every event, including move and up, moves the selection to the cell under the finger.
		getPostionIndex(x, y);
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mHighlightCenter = true;
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:

			invalidate();
			break;
		case MotionEvent.ACTION_UP://设置颜色
			// Reports only after a down has been seen in this view.
			if (mHighlightCenter) { 
				mListener.colorChanged(getColor(mindexx, mindexy));

			}
			mHighlightCenter = false;// 点击取消后，只有重新再点击色版才显示
			
			// In XLS mode setContext must have supplied an ExcelEditActivity before the first
			// release, since mExcelEditActivity is used here without a null check.
			if(Constant.docType ==Constant.DOC_TYPE_XLS)
			{
				((ExcelEditActivity)mExcelEditActivity).setBisChange(true);
			}
			
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Ignored outside XLS mode; in XLS mode the activity must be an ExcelEditActivity or the cast
	 * throws.
	 */
	public void setContext(Activity activity) {
		if(Constant.docType ==Constant.DOC_TYPE_XLS)
		mExcelEditActivity = (ExcelEditActivity) activity;
	}

}
