package com.belralin.powerpoint;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import com.belralin.Constant;

public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {

	public MyReceiver receiver;
	private Context context;
	private PPTActivity mPptActivity;
	private SurfaceHolder msurfaceHolder;
	InputMethodManager input;
	private GestureDetector gestureDetector;
	private Thread mThread;

	private PPTCreateBitmapThread mCreateBitmapThread;

	private Rect mviewPos = new Rect();
	public int mviewWidth = 0;
	public int mviewHeight = 0;
	private Rect morgPageSize = new Rect();
	private Rect mpageSize = new Rect();
	private PPTDocument mdoc = null;
	private PaintFlagsDrawFilter pfd = null;
	private int mMargin = 0;
	private int mMarginFixed = 0;
	public int mcurrentSlideNumber = 1;
	public float mZoom = 1.0f;
	public float mZoom_Min = 1.0f;
	public float mZoom_Min_Z = 0.5f;
	public Point pos = new Point(0, 0);
	public Point mdownpos = new Point(0, 0);
	private PPTCursor mCursor = null;
	private Canvas canvas = null;
	private Handler mhandler;

	private Paint mPaint;

	// Slide show transition state
	Animation mCurrentAnimation;
	Transformation mTransformation;
	public int mslideEffect;
	public boolean misPptslide;
	private Bitmap moutSlide;
	private Bitmap minSlide;
	private Rect moutSlidePos;
	private Rect minSlidePos;

	private boolean misDraw;
	private boolean misDrawOnce;
	private boolean misRun;

	private int mode;
	private int downMode;

	/**
	 * Maps a file extension to an image type code:
	 * 1 BMP, 2 JPG, 3 PNG, 4 EMF, 5 WMF, 6 PICT, 0 otherwise.
	 */
	public int getImageType(String filename) {
		int imgType = 0;
		int start = filename.lastIndexOf(".");
		if (start < 0) {
			return imgType;
		}
		String TypeStr = filename.substring(start);
		if (TypeStr.equals(".BMP") || TypeStr.equals(".bmp")) {
			imgType = 1;
		} else if (TypeStr.equals(".JPG") || TypeStr.equals(".jpg")) {
			imgType = 2;
		} else if (TypeStr.equals(".PNG") || TypeStr.equals(".png")) {
			imgType = 3;
		} else if (TypeStr.equals(".EMF") || TypeStr.equals(".emf")) {
			imgType = 4;
		} else if (TypeStr.equals(".WMF") || TypeStr.equals(".wmf")) {
			imgType = 5;
		} else if (TypeStr.equals(".PICT") || TypeStr.equals(".pict")) {
			imgType = 6;
		}
	    return imgType;
	}
    public void createReceiver() {
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.hyf.action.INSERT_IMAGE_FORM_FILE");
		filter.addAction("com.hyf.action.INSERT_TEXTBOX");
		filter.addAction("com.hyf.action.INSERT_TABLE");
		filter.addAction("com.hyf.action.INSERT_SHAPE");
	}
    
	public PPTSurfaceView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
		this.context = context;
	}

	/**
	 * Initializes the view and starts the drawing and bitmap threads.
	 */
	public PPTSurfaceView(Context context) {
		this(context, null);
		this.context = context;
		createReceiver(); 
		// The context must be a PPTActivity or this cast throws; slide drawing reads its window
		// manager and flags.
		mPptActivity = (PPTActivity)context;
		msurfaceHolder = getHolder();
		msurfaceHolder.addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setLongClickable(true);		
		setOnTouchListener(this);
		input = (InputMethodManager)context.getSystemService(
            Context.INPUT_METHOD_SERVICE);	
		
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		gestureDetector.setOnDoubleTapListener(this);
		// Both threads start before the surface exists; the draw loop copes because lockCanvas can
		// return null until surfaceCreated.
		mThread = new Thread(this, "PPTSurfaceView UpdateThread");
		mThread.setPriority(Thread.MAX_PRIORITY);
		mCreateBitmapThread = new PPTCreateBitmapThread(mhandler);
		mCreateBitmapThread.start();
		mThread.start();		
	}
	
	/**
	 * Sets the document to display.
	 * @param document the document
	 */
	public void setDocument(PPTDocument document){   
		mdoc = document;
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.setDocument(document);
		mCursor = new PPTCursor(mdoc);
		int paintflag = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;
		// Clears no flags and turns on anti-aliasing and bitmap filtering for any canvas it is
		// applied to.
		pfd = new PaintFlagsDrawFilter(0, paintflag);
	}
	
	
	private void drawAllContent(){
		try{
			// Drawing holds the holder's lock so that lock and unlock of the canvas pair up with
			// other users of the same holder.
			synchronized(msurfaceHolder){ 
				long start, end; 
				start = System.currentTimeMillis();
				canvas = msurfaceHolder.lockCanvas();
				if(canvas != null){
					canvas.drawColor(Color.DKGRAY);

					if(misPptslide){
						reSetPos();
						if(minSlide == null){
							// This return still runs the finally block, so the locked canvas is
							// posted, but the first-load message below is skipped.
							return ;
						}
						if (mPptActivity.isdrawinfo) {
							canvas.drawColor(Color.DKGRAY);
						} 
						else {
							canvas.drawColor(Color.BLACK);}
						OnDrawPptSlide(canvas, mPaint);
					}else{
						if(mode == 1){
							if(downMode == 1){
								// Exact float compare: it only holds while mZoom was assigned
								// straight from mZoom_Min by a fit method.
								if(mZoom == mZoom_Min){
									OnDrawDragContent(canvas);
								}else{
									OnDrawContent(canvas);
								}
							}else if(downMode == 0){
								OnDrawContent(canvas);
								// stopUpdate right after clears both flags, so this frame is the
								// last until someone requests another update.
								updateOnce();
								stopUpdate();
							}
						}else if(mode == 2){
							OnDrawMultiZoomContent(canvas);
						}else if(mode == 3){
							OnDrawAutoZoomContent(canvas);
						}else{
							OnDrawContent(canvas);
						}
					}
					
				}else{
					Log.i("can't get canvas", "get canvas");
				}
				end =System.currentTimeMillis();
				Log.i("PPTSurfaceView", "drawAllContent Time: " + String.valueOf((end - start)*0.001));
			}
		}catch(java.lang.NullPointerException e){
			Log.v("msurfaceHolder", "draw is Error!");
        }finally{
        	if(canvas != null){
            	// Every successful lockCanvas must be posted here, even after an exception, or the
            	// surface stays locked.
            	msurfaceHolder.unlockCanvasAndPost(canvas);
            	Log.i("msurfaceHolder", "unlockCanvasAndPost(canvas)");
        	}
        }
		
		// Sent after every frame while both flags stay set, not just the first one.
		if(Constant.isFirstLoad && mPptActivity.isShowWaitDialog){
			Message msg;
			msg = new Message();
			msg.what = 7;
			mhandler.sendMessage(msg);
		}
	}
	
	/**
	 * Asks the bitmap thread to render the given page.
	 * @param pagenum
	 */
	public void CreatePageBitmapInThread(int pagenum) {
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.CreatePageBitmap(0, pagenum);
	}
	
	public void CreateSlideBitmapInThread(int pagenum) {
		if(mCreateBitmapThread != null){
			// pagenum is the slide count: the next slide is clamped to the last one, the previous
			// slide is clamped only at 0.
			if(mcurrentSlideNumber + 1 <= pagenum)
				mCreateBitmapThread.CreateEndSlideBitmap(mcurrentSlideNumber + 1);
			else
				mCreateBitmapThread.CreateEndSlideBitmap(mcurrentSlideNumber);
			if(mcurrentSlideNumber - 1 >= 0)
				mCreateBitmapThread.CreateBeginSlideBitmap(mcurrentSlideNumber - 1);
			else
				mCreateBitmapThread.CreateBeginSlideBitmap(mcurrentSlideNumber);
		}
	}
	
	public void update(){
		misDraw = true;
	}
	
	public void updateOnce(){
		misDrawOnce = true;
	}
	
	public void updateAllTheTime(){
		misDraw = true;
	}
	
	/**
	 * Stops redrawing in the update thread.
	 */	
	public void stopUpdate(){
		misDraw = false;
		misDrawOnce = false;
	}
	
	public Point getPoint(){
			return mdownpos;
	}
	
	/**
	 * Stops the update thread and waits for it to end.
 	 */
	public void safeStop_mThread(){
		// The loop sees this flag only between frames, so join can wait for one draw plus one 100
		// ms sleep. Calling this from the update thread itself would block forever.
		misRun = false;
		try {
			mThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public Thread getMThread(){	
		return mThread;
	}
	
	/**
	 * Update loop: redraws every 100 ms while a redraw is requested.
	 */		
	public void run(){
		Log.i("PPTSurfaceView", "Run");
		while(misRun){
			if (misDraw||misDrawOnce){
				drawAllContent();	
				// A one-shot request yields a single frame; misDraw keeps redrawing until
				// stopUpdate.
				misDrawOnce = false;
			}  
			
			try{
				Thread.sleep(100);
			}catch(Exception e){
				
			}
			
		}
	}
	
	private void OnDrawSlideHorz(Canvas canvas, Paint paint){
		Log.i("PPTSurfaceView", "OnDrawSlideHorz");
		long curTime = SystemClock.uptimeMillis();
		
		// The animation is sized lazily on its first frame from the larger of the two slides and
		// the view.
		if(!mCurrentAnimation.isInitialized()){
			
			int objw = Math.max(minSlidePos.width(), moutSlidePos.width());
			int objh = Math.max(minSlidePos.height(), moutSlidePos.height());
			int parh = mviewPos.height();
			int parw = mviewPos.width();
			mCurrentAnimation.initialize(objw, objh, parw, parh);
		}

		boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		if(more){
			Matrix m = canvas.getMatrix();
			Matrix tm = new Matrix(mTransformation.getMatrix());
			canvas.setMatrix(tm);
			RectF matrixRect = new RectF(moutSlidePos); 
			tm.mapRect(matrixRect);
			// The outgoing slide is skipped once its mapped left edge has moved past the view's
			// right side.
			if(matrixRect.left < mviewPos.width()){
				canvas.drawBitmap(moutSlide, null, moutSlidePos, paint);
			}
			// Shifting by the outgoing slide's right edge makes the incoming slide trail directly
			// behind it.
			tm.postTranslate(-moutSlidePos.right, 0);
			matrixRect.set(minSlidePos);
			tm.mapRect(matrixRect);
			if(matrixRect.right < minSlidePos.right){
				canvas.setMatrix(tm);
			}else{
				canvas.setMatrix(m);
			}
			canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			
			canvas.setMatrix(m);

		}else{
			// Clearing the animation sends the next frame down the static branch of
			// OnDrawPptSlide.
			mCurrentAnimation = null;
			if(minSlide != null){
				canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			}
		}
	}
	
	private void OnDrawSlideVert(Canvas canvas, Paint paint){
		Log.i("PPTSurfaceView", "OnDrawSlideVert");
		long curTime = SystemClock.uptimeMillis();
		
		WindowManager windowManager = mPptActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();  
        int screenHeight = display.getHeight();
    	// Difference between display and view height, used as extra slack when deciding whether
    	// the incoming slide is still moving.
    	int TitleHeight = screenHeight - mviewPos.height(); 
		
		if(!mCurrentAnimation.isInitialized()){
			
			int objw = Math.max(minSlidePos.width(), moutSlidePos.width());
			int objh = Math.max(minSlidePos.height(), moutSlidePos.height());
			int parh = mviewPos.height();
			int parw = mviewPos.width();
			mCurrentAnimation.initialize(objw, objh, parw, parh);
		}

		boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		if(more){
			Matrix m = canvas.getMatrix();
			Matrix tm = new Matrix(mTransformation.getMatrix());
			
			canvas.setMatrix(tm);
			RectF matrixRect = new RectF(moutSlidePos); 
			tm.mapRect(matrixRect);
			if(matrixRect.top < screenHeight){
				canvas.drawBitmap(moutSlide, null, moutSlidePos, paint);
			}


			tm.postTranslate(0, -moutSlidePos.bottom);
			matrixRect.set(minSlidePos);
			tm.mapRect(matrixRect);
			if(matrixRect.bottom < minSlidePos.bottom + TitleHeight){
				canvas.setMatrix(tm);
			}else{
				canvas.setMatrix(m);
			}
			canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			
			canvas.setMatrix(m);

		}else{
			mCurrentAnimation = null;
			if(minSlide != null){
				canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			}
		}
	}
	
	private void OnDrawSlideFade(Canvas canvas, Paint paint){
		Log.i("PPTSurfaceView", "OnDrawSlideFade");
		Log.i("PPTSurfaceView", "OnDrawSlideFade" + String.valueOf(minSlidePos.left));
		Log.i("PPTSurfaceView", "OnDrawSlideFade" + String.valueOf(minSlidePos.top));
		long curTime = SystemClock.uptimeMillis();
		
		if(!mCurrentAnimation.isInitialized()){
			int objw = Math.max(minSlidePos.width(), moutSlidePos.width());
			int objh = Math.max(minSlidePos.height(), moutSlidePos.height());
			int parh = mviewPos.height();
			int parw = mviewPos.width();
			mCurrentAnimation.initialize(objw, objh, parw, parh);
		}

		boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		if(more){
			float alpha = mTransformation.getAlpha();
			// Outgoing and incoming alphas add up to 255, e.g. alpha 0.25 draws the old slide at
			// 63 and the new one at 191.
			paint.setAlpha((int)(alpha*255));
			canvas.drawBitmap(moutSlide, null, moutSlidePos, paint);
			paint.setAlpha((int)((1-alpha)*255));
			canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			// The paint is shared with other draw paths, so full opacity must be restored.
			paint.setAlpha(255);

		}else{
			mCurrentAnimation = null;
			if(minSlide != null){
				canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			}
		}
	}
	private void OnDrawPptSlide(Canvas canvas, Paint paint){
		if(mCurrentAnimation == null){
			if(minSlide != null){
				canvas.drawBitmap(minSlide, null, minSlidePos, paint);
				Log.i("PPTSurfaceView", "mCurrentAnimation == null" + String.valueOf(minSlidePos.left));
				Log.i("PPTSurfaceView", "mCurrentAnimation == null" + String.valueOf(minSlidePos.top));
			}
		}else{
			// effect 3 is the vertical transition, everything else fades
			if(mslideEffect==3){
				OnDrawSlideVert(canvas, paint);
			}else{
				OnDrawSlideFade(canvas, paint);
			}	
		}
	}
	
	/**
	 * Computes the zoom that fits the slide width into the view.
	 */
	private float matchWidthView(){
		float mscale = 1.0f;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return mscale;
		}
		PPTSlide slide = mdoc.getSlide(1);
		// mMargin is the value left by the previous fit and is overwritten below, so repeated
		// calls can give different scales.
		mscale = (mviewWidth * 1.0f - mMargin) / slide.mSlideWidth;
		mZoom = mscale;
		mZoom_Min = mZoom;
		if(slide.mSlideWidth * mscale < mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mscale) / 2;
		}else{
			pos.x = 0;
		}
		if(slide.mSlideHigh * mscale < mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mscale) / 2;
		}else{
			pos.y = 0;
		}
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mscale), (int)(slide.mSlideHigh * mscale));
		// Recomputed as half the vertical space left over at this zoom; the next fit call
		// subtracts it.
		mMargin = (int)((mviewHeight - morgPageSize.height() * mZoom)/2);
		setMinAndMaxZoom(mscale);
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.setSizeAndScale(mpageSize.width(), mpageSize.height(), mZoom_Min);
		return mscale;
	}
	
	/**
	 * Computes the zoom that fits the slide height into the view.
	 */
	private float matchHeightView(){
		float mscale = 1.0f;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return mscale;
		}
		PPTSlide slide = mdoc.getSlide(1);
		mscale = (mviewHeight * 1.0f - mMargin) / slide.mSlideHigh;
		mZoom = mscale;
		mZoom_Min = mZoom;
		if(slide.mSlideWidth * mscale < mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mscale) / 2;
		}else{
			pos.x = 0;
		}
		if(slide.mSlideHigh * mscale < mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mscale) / 2;
		}else{
			pos.y = 0;
		}
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mscale), (int)(slide.mSlideHigh * mscale));
		mMargin = (int)((mviewHeight - morgPageSize.height() * mZoom)/2);
		setMinAndMaxZoom(mscale);
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.setSizeAndScale(mpageSize.width(), mpageSize.height(), mZoom_Min);
		return mscale;
	}
	
	/**
	 * Computes the zoom that fits the whole slide into the view.
	 */
	public float matchFullView(){
		Log.i("PPTSurfaceView", "matchFullView");
		float mscale = 1.0f;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return mscale;
		}
		PPTSlide slide = mdoc.getSlide(1);
		if(slide == null||slide.mSlideWidth<=0||slide.mSlideHigh<=0)
			return mscale;
		float mscalew = (mviewWidth * 1.0f - mMarginFixed * 2) / slide.mSlideWidth;
		float mscaleh = (mviewHeight * 1.0f - mMarginFixed * 2) / slide.mSlideHigh;
		// The smaller scale wins so the whole slide fits; when height limits it, 5% more is taken
		// off. Example: view 800x480, no margin, slide 720x540: width scale 1.11, height scale
		// 0.889, used 0.844, page 608x456 at pos (96, 12).
		if(mscalew < mscaleh){
			mscale = mscalew;
		}
		else{
			mscale = 0.95f*mscaleh;
		}
		mZoom = mscale;
		mZoom_Min = mZoom;
		// Only this fit updates mZoom_Min_Z.
		mZoom_Min_Z = mZoom_Min;
		if(slide.mSlideWidth * mscale < mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mscale) / 2;
		}else{
			pos.x = 0;
		}
		if(slide.mSlideHigh * mscale < mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mscale) / 2;
		}else{
			pos.y = 0;
		}
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mscale), (int)(slide.mSlideHigh * mscale));
		mMargin = (int)((mviewHeight - morgPageSize.height() * mZoom)/2);
		Log.i("PPTSurfaceView", "Position1 x:" + String.valueOf(pos.x) + " y: " + String.valueOf(pos.y));
		setMinAndMaxZoom(mscale);
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.setSizeAndScale(mpageSize.width(), mpageSize.height(), mZoom_Min);
		return mscale;
	}

	/**
	 * Applies a zoom level and keeps the page centered or inside the view.
	 * @param curZoom
	 */
	public void viewZoom(float curZoom){
		mZoom = curZoom;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return;
		}
		PPTSlide slide = mdoc.getSlide(1);
		if(slide == null||slide.mSlideWidth<=0||slide.mSlideHigh<=0)
			return;
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mZoom), (int)(slide.mSlideHigh * mZoom));

		// center the page when it is smaller than the view
		if(slide.mSlideWidth * mZoom < mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mZoom) / 2;
		}else {
			// When the page is larger than the view only the left and top edges are held at 0; the
			// right and bottom edges are not clamped here.
			if(pos.x > 0){
				pos.x = 0;
			}
		}
		if(slide.mSlideHigh * mZoom < mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mZoom) / 2;
		}else{
			if(pos.y > 0){
				pos.y = 0;
			}
		}
		updateOnce();
	}
	
	/**
	 * Applies a zoom level around the given midpoint.
	 * @param previousScale zoom before the gesture
	 * @param curScale new zoom
	 * @param mid zoom center in view coordinates
	 */
	public void viewZoom(float previousScale,float curScale, PointF mid){ 
		mZoom = curScale;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return;
		}
		PPTSlide slide = mdoc.getSlide(1);
		if(slide == null ||slide.mSlideWidth <= 0 ||slide.mSlideHigh <= 0)
			return;	    
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mZoom), (int)(slide.mSlideHigh * mZoom));
		
		Log.i("PointF mid",String.valueOf(mid.x));
		Log.i("PointF mid",String.valueOf(mid.y));
		
		// Zoom center converted to page-relative coordinates, then scaled by the zoom ratio to
		// find where that point lands.
		PointF startmid = new PointF(mid.x, mid.y);
		startmid.offset(-pos.x, -pos.y);
		Log.i("PointF startmid",String.valueOf(startmid.x));
		Log.i("PointF startmid",String.valueOf(startmid.y));
		
		PointF endmid = new PointF(startmid.x/previousScale * curScale, startmid.y/previousScale * curScale);
		Log.i("PointF endmid",String.valueOf(endmid.x));
		Log.i("PointF endmid",String.valueOf(endmid.y));
		pos.offset((int)(endmid.x - startmid.x), (int)(endmid.y - startmid.y));

		// horizontal: center when smaller than the view, otherwise keep the page edges inside
		if(slide.mSlideWidth * mZoom <= mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mZoom) / 2;
		}else {
			if(pos.x < 0){
				if(pos.x + slide.mSlideWidth * mZoom < mviewWidth){
					pos.x = (int) (mviewWidth - slide.mSlideWidth * mZoom);
				}
			}else{
				pos.x = 0;
			}
		}
		// vertical: same rule
		if(slide.mSlideHigh * mZoom <= mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mZoom) / 2;
		}else{
			if(pos.y < 0){
				if(pos.y + slide.mSlideHigh * mZoom < mviewHeight){
					pos.y = (int) (mviewHeight - slide.mSlideHigh * mZoom);
				}
			}else{
				pos.y = 0;
			}
		}
	}
}
