package com.belralin.powerpoint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import com.belralin.Constant;

/**
 * Renders the slides onto the surface and handles touch gestures. Slide numbers are 1-based: slide
 * N has a neighbour above only when N > 1 and below only when N + 1 <= getSlideNumber().
 */
public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable,
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener
{
	private PPTActivity mPptActivity;
	private boolean mEditorMode = false;
	public int stationFlag = 0;
	private Rect mviewPos = new Rect();
	public int mviewWidth = 0;
	public int mviewHeight = 0;
	private Rect mpageSize = new Rect();
	private PPTDocument mdoc = null;
	private PaintFlagsDrawFilter pfd = null;
	private int mMargin = 0;


	public int mcurrentSlideNumber = 1;
	public float mZoom = 1.f;
	public float mZoom_Min = 1.f;
	public Point pos = new Point(0,0);

	private PPTCursor mCursor = null;

	private boolean misFirstLoad ;
	private Handler mhandler;


	public int mslideMoveDirection;
	public int mslideScaleDirection;

	private Paint mPaint;
	private boolean isstopeddraw;
	private int mode;
	private float oldDist;
	private float newDist;
	PointF mid;
	Bitmap bitmapScreen;
	private int downMode;

	Animation mCurrentAnimation;
	Transformation mTransformation;
	public static boolean showCart = false;

	/**
	 * Toggles showCart only in editor mode. Outside it the call does nothing. showCart is static,
	 * so every instance shares it.
	 */
	public void updataCarte()
	{
		if(mEditorMode)
		{
			if(showCart)
			{
				showCart = false;
			}
			else
			{
				showCart = true;
			}
			updateOnce();
		}
	}

	/**
	 * Clears both flags, so a later updataCarte call does nothing until setEditorModeOfCart is
	 * called again.
	 */
	public void cancelEditorModeOfCart()
	{
		showCart = false;
		mEditorMode = false;
	}

	public void setEditorModeOfCart()
	{
		mEditorMode = true;
	}
	
	/**
	 * Draws the current slide from its vector content, scaled by mZoom and shifted by pos. It
	 * draws nothing if there is no document, the view rect is empty or the zoom is not positive.
	 */
	protected void OnDrawContent(Canvas canvas)
	{
		if ((null == mdoc) || mviewPos.isEmpty() || mZoom <= 0)
		{
			return;
		}
		long start = System.currentTimeMillis();
		int x = pos.x;
		int y = pos.y;

		// Fits the page to the view once, before the first draw, so that pos and mZoom are set
		// when they are used below.
		if(misFirstLoad)
		{
			matchFullView();
			misFirstLoad = false;
		}

		canvas.drawColor(Color.DKGRAY);

		if(mcurrentSlideNumber > 0) {
			int currentIndex = mcurrentSlideNumber;
			PPTSlide slide = mdoc.getSlide(currentIndex);
			// The background is already painted, so a missing or deleted slide, or a missing
			// master, leaves a grey screen.
			if(null == slide || slide.isDeleted)
			{
				return;
			}
			PPTSlide mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
			if(null == mslide)
			{
				return;
			}
			int x1 = pos.x;
			int y1 = pos.y;
			canvas.save();
			canvas.setDrawFilter(pfd);
			canvas.translate(x1, y1);
			canvas.scale(mZoom, mZoom);
			slide.draw(canvas, mslide);
			canvas.restore();
		}
		if(mPptActivity.isShowBookmarkDialog)
		{
			Message msg = new Message();
			msg.what = 7 ;
			mhandler.sendMessage(msg);
			
		}
		long end = System.currentTimeMillis();
		// The time is logged in seconds: 250 ms is logged as 0.25.
		Log.i("PPTSurfaceView", "OnDrawContent Time:"+ String.valueOf((end - start) * 0.001));
	}

	/**
	 * Draws the previous, current and next slide bitmaps in a vertical strip for dragging. When
	 * mCurrentAnimation is set, the strip is drawn through the animation's matrix until the
	 * animation ends.
	 */
	protected void OnDrawDragContent(Canvas canvas)
	{
		if(mCurrentAnimation==null)
		{
			if ((null == mdoc) || mviewPos.isEmpty() || mZoom <= 0)
			{
				return;
			}
			int x = pos.x;
			int y = pos.y;
			if(mcurrentSlideNumber - 1 > 0) {
				int currentIndex = mcurrentSlideNumber - 1;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int y1 = pos.y - bitmap.getHeight()-mMargin;
					int x1 = pos.x;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					// Each bitmap is drawn at 1:1 when mZoom equals mZoom_Min. With mZoom 2 and
					// mZoom_Min 1 it is drawn at twice its size.
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}
			if(mcurrentSlideNumber > 0) {
				int currentIndex = mcurrentSlideNumber;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int x1 = pos.x;
					int y1 = pos.y;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
				
			}
			if(mcurrentSlideNumber + 1 <= mdoc.getSlideNumber()) {
				int currentIndex = mcurrentSlideNumber + 1;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int y1 = pos.y + bitmap.getHeight()+mMargin;
					int x1 = pos.x;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}
		}
		else
		{
			long curTime = SystemClock.uptimeMillis();
			
			WindowManager windowManager = mPptActivity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int screenHeight = display.getHeight();
			int i = screenHeight  - mviewPos.height();

			// The animation is initialised lazily, with the page as the object size and the view
			// as the parent size, so relative animation values resolve against these.
			if(!mCurrentAnimation.isInitialized()){
				int objw = mpageSize.width();
				int objh = mpageSize.height();
				int parh = mviewPos.height();
				int parw = mviewPos.width();
				mCurrentAnimation.initialize(objw, objh, parw, parh);
			}

			// Returns false once the animation has finished, which moves drawing to the settle
			// branch below.
			boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		
			if(more)
			{
				// The animation matrix replaces the canvas matrix for this frame. The saved matrix
				// is put back at the end so that later drawing is not left in the animated
				// transform.
				Matrix m = canvas.getMatrix();
				Matrix tm = new Matrix(mTransformation.getMatrix());
				canvas.setMatrix(tm);
				int x = pos.x;
				int y = pos.y;
				PointF matrixPoint = new PointF(x,y);
				if(mcurrentSlideNumber - 1 > 0) {
					int currentIndex = mcurrentSlideNumber - 1;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int y1 = (int) (matrixPoint.y - bitmap.getHeight()-mMargin);
						int x1 = (int) matrixPoint.x;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				if(mcurrentSlideNumber > 0) {
					int currentIndex = mcurrentSlideNumber;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int x1 = (int) matrixPoint.x;
						int y1 = (int) matrixPoint.y;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
					else
					{
						Log.e("PPT--MSG", "bitmap is null reCreate : " + mcurrentSlideNumber);						
						// While animating, a missing or recycled current bitmap makes all slide
						// bitmaps rebuild and asks for another frame.
						CreateSlideBitmapInThread(mdoc.getAllSlide().size());
						ReCreateBitmapInThread();
						updateOnce();
					}
				}
				if(mcurrentSlideNumber + 1 <= mdoc.getSlideNumber()) {
					int currentIndex = mcurrentSlideNumber + 1;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int y1 = (int) (matrixPoint.y + bitmap.getHeight()+mMargin);
						int x1 = (int) matrixPoint.x;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				
				canvas.setMatrix(m);
			}
			else
			{
				// Animation finished: settle on the target slide
				switch (mslideMoveDirection) {
					case 1:
					{
						pos.y = mMargin;
						Message msg = new Message();
						msg.what = 2 ;
						mhandler.sendMessage(msg);
						break;
					}
					case 2:
					{
						// A negative pos.y means the strip was dragged past the current slide, so
						// the next slide becomes current. pos.y is then reset to the top margin.
						if(pos.y<0 )
							mcurrentSlideNumber++;
						Message msg = new Message();
						msg.what = 2 ;
						mhandler.sendMessage(msg);
						pos.y = mMargin;
						break;	
					}
					default: break;
				}					
				int x = pos.x;
				int y = pos.y;
				if(mcurrentSlideNumber > 0) {
					int currentIndex = mcurrentSlideNumber;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int x1 = pos.x;
						int y1 = pos.y;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
					else
					{
						CreateSlideBitmapInThread(mdoc.getAllSlide().size());
						ReCreateBitmapInThread();
						updateOnce();
					}
				}
				// These resets end the animation state: the next call takes the non-animated path,
				// and the gesture mode goes back to 0.
				mCurrentAnimation = null;
				downMode = 0;
				stopUpdate();
				mode = 0;
				isstopeddraw = true;
			}
		}
		// A redraw is requested on every call, so the animation advances one frame per draw until
		// it clears itself.
		updateOnce();
	}
	
	/**
	 * Same strip drawing as the drag case. When the animation ends, the zoom is applied about the
	 * pinch point mid.
	 */
	protected void OnDrawAutoZoomContent(Canvas canvas)
	{
		if(mCurrentAnimation==null)
		{
			if ((null == mdoc) || mviewPos.isEmpty() || mZoom <= 0)
			{
				return;
			}
			int x = pos.x;
			int y = pos.y;
			if(mcurrentSlideNumber - 1 > 0) {
				int currentIndex = mcurrentSlideNumber - 1;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int y1 = pos.y - bitmap.getHeight()-mMargin;
					int x1 = pos.x;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}
			
			if(mcurrentSlideNumber > 0) {
				int currentIndex = mcurrentSlideNumber;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int x1 = pos.x;
					int y1 = pos.y;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}

			if(mcurrentSlideNumber + 1 <= mdoc.getSlideNumber()) {
				int currentIndex = mcurrentSlideNumber + 1;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int y1 = pos.y + bitmap.getHeight()+mMargin;
					int x1 = pos.x;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}
		}
		else
		{
			long curTime = SystemClock.uptimeMillis();
			
			WindowManager windowManager = mPptActivity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int screenHeight = display.getHeight();
			int i = screenHeight  - mviewPos.height();

			if(!mCurrentAnimation.isInitialized()){
				int objw = mpageSize.width();
				int objh = mpageSize.height();
				int parh = mviewPos.height();
				int parw = mviewPos.width();
				mCurrentAnimation.initialize(objw, objh, parw, parh);
			}

			boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		
			if(more)
			{
				Matrix m = canvas.getMatrix();
				Matrix tm = new Matrix(mTransformation.getMatrix());
				
				canvas.setMatrix(tm);
				int x = pos.x;
				int y = pos.y;
				PointF matrixPoint = new PointF(x,y);
				if(mcurrentSlideNumber - 1 > 0) {
					int currentIndex = mcurrentSlideNumber - 1;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int y1 = (int) (matrixPoint.y - bitmap.getHeight()-mMargin);
						int x1 = (int) matrixPoint.x;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				if(mcurrentSlideNumber > 0) {
					int currentIndex = mcurrentSlideNumber;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int x1 = (int) matrixPoint.x;
						int y1 = (int) matrixPoint.y;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				if(mcurrentSlideNumber + 1 <= mdoc.getSlideNumber()) {
					int currentIndex = mcurrentSlideNumber + 1;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int y1 = (int) (matrixPoint.y + bitmap.getHeight()+mMargin);
						int x1 = (int) matrixPoint.x;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				
				canvas.setMatrix(m);
			}
			else
			{
				// Animation finished: apply the final zoom level
				switch (mslideScaleDirection) {
					case 0:
					{				
						// Case 0 zooms to twice the minimum zoom. Case 1 returns to the minimum
						// zoom.
						viewZoom(mZoom, mZoom_Min*2, mid);
						break;
					}
					case 1:
					{								
						viewZoom(mZoom, mZoom_Min, mid);
						break;	
					}
					default: 
					{
						break;
					}
				}					
				int x = pos.x;
				int y = pos.y;
				if(mcurrentSlideNumber > 0) {
					int currentIndex = mcurrentSlideNumber;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int x1 = pos.x;
						int y1 = pos.y;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				mCurrentAnimation = null;
				stopUpdate();
				updateOnce();
				mode = 0;
			}
		}
	}
	
	
	/**
	 * Previews a pinch by scaling the screen snapshot about mid. Translating by mid*(1-scale)
	 * keeps mid fixed: with mid.x 100 and scale 2 the shift is -100, and 100 maps to -100 + 200 =
	 * 100.
	 */
	protected void OnDrawMultiZoomContent(Canvas canvas)
	{
		// Both distances must exceed 10 pixels. This keeps scale from blowing up when oldDist is
		// near zero.
		if(newDist>10 && oldDist>10)
		{
			canvas.save();
			float scale = (float)(newDist/oldDist);
			// For pps files the snapshot is drawn unscaled.
			if (Constant.isPpsFile) {
				scale = 1;
			}
			int x = (int) (mid.x*(1-scale));
			int y = (int) (mid.y*(1-scale));
			canvas.drawColor(Color.DKGRAY);
			canvas.translate(x,y);
			canvas.scale(scale,scale);
			if(bitmapScreen!=null) {
				canvas.drawBitmap(bitmapScreen, 0, 0, mPaint);
			}
			canvas.restore();
		}
	}

	/**
	 * Captures the current slide at the current zoom as the snapshot used while pinching. The
	 * previous snapshot is recycled first, so only one is held at a time.
	 */
	public void makeUpPictureForZoom()
	{
		try {
			if(bitmapScreen!=null)
			{
				bitmapScreen.recycle();
				bitmapScreen = null;
			}
			bitmapScreen = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.RGB_565);

			Canvas pcanvas = new Canvas(bitmapScreen);
			OnDrawContent(pcanvas);
		}
		catch (OutOfMemoryError e)
		{
			// When memory runs out, bitmapScreen stays null and the pinch preview paints only the
			// grey background.
			if(bitmapScreen!=null)
			{
				bitmapScreen.recycle();
				bitmapScreen = null;
			}
		}
	}

	/**
	 * Refreshes the cached view size and the fit on every size change. mviewPos is set after
	 * matchFullView runs.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Log.i("PPTSurfaceView", "surfaceChanged");
		mviewWidth = getWidth();
		mviewHeight = getHeight();
		matchFullView();
		Log.i("PPTSurfaceView", "mviewWidth: "+ mviewWidth + " mviewHeight: "+ mviewHeight);
		mviewPos.set(0, 0, mviewWidth, mviewHeight);
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.i("PPTSurfaceView", "surfaceCreated");
		mviewWidth = getWidth();
		mviewHeight = getHeight();
		Log.i("PPTSurfaceView", "mviewWidth: "+ mviewWidth + " mviewHeight: "+ mviewHeight);
		mviewPos.set(0, 0, mviewWidth, mviewHeight);

	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		stopUpdate();
	}

	/**
	 * Resizes or moves the selected object. The corner test is checked before the box test, so a
	 * touch on a corner resizes.
	 */
	public void movePostion(float x, float y, float distanceX, float distanceY)
	{
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		if(null != tmpobj)
		{
			// stationFlag makes the choice sticky. Once 1 (resize) or 2 (move) is set, the same
			// action continues even after the finger leaves the corner or box.
			if (stationFlag == 1 || tmpobj.isInCorner(x, y)) {
				tmpobj.changeBox(x, y, distanceX, distanceY);
				stationFlag = 1;
			}else if(stationFlag == 2 || tmpobj.isInBox((int)x, (int)y)){
				tmpobj.movePostion(distanceX, distanceY);
				stationFlag = 2;
			}
		}
	}
}
