/*
 * A custom view that loads an image file into a bitmap, downsampling it when it is too large, and
 * fits it to the view. It draws the bitmap with a translation, a scale and any EXIF rotation, and
 * supports zooming about the view centre, edge-clamped scrolling and flinging. m_fScale and
 * m_fOriginX/Y are the shared state behind drawing, zoom, scroll and fling: a bitmap pixel (x, y)
 * lands at origin + scale·(x, y). For GIFs, a GifDecoder calls parseOk back and a DrawThread swaps
 * frames into m_Bitmap. setImagePath must be called before layout, because onSizeChanged runs
 * initialize with that path.
 */
package com.belralin.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.belralin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class ImageView extends View implements GifAction {
	/**
	 * Duration in milliseconds of the rotation animation started by applyRotation.
	 */
	private long time = 1000;
	Bitmap m_Bitmap = null;
	
	private ImageActivity m_ImageActivity = null;
	
	private String m_imagePath;
	
	private BitmapFactory.Options mOpt = null;

	public float m_fScale = 1.0f;
	private final float m_fDelta = 0.5f;
	public float m_fOriginX = 0.0f, m_fOriginY = 0.0f;

	private float mScreenWidth;
	private float mScreenHeight;
	private float wScale;
	private float hScale;

	/**
	 * Fit-to-view scale computed by initialize; gradual zoom snaps to it when a step would cross
	 * it.
	 */
	public float mScale;

	boolean mDrawBitmapOver = false; 
	

	private final int MSG_ZOOMIN_GRADUALLY = 0;
	private final int MSG_ZOOMOUT_GRADUALLY = 1;
	
	/**
	 * The zoom timer runs on its own thread, so it only posts messages here; zoom then runs on the
	 * thread that owns m_handler.
	 */
	private void sendMessage(int what){
		Message m = new Message();
		m.what = what;
		m_handler.sendMessage(m);
	}
	
	private int m_nZoomCount = 0;
	Timer m_timer = null;
	TimerTask m_timerTask = null;
	
	/**
	 * Each tick grows the step as 0.5/30·(count+1), giving about 0.033, 0.05 and 0.067, or 0.15 in
	 * total over three ticks. The fourth message, arriving with the count at 3, cancels the timer.
	 * Setting the count to 3 when snapping to mScale ends the run on the next tick.
	 */
	private Handler m_handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(m_nZoomCount==3){
				if(m_timer != null){
					m_timer.cancel();
				}
				return;
			}
			m_nZoomCount++;
			final float fDelta = 0.5f/30 * (m_nZoomCount+1);
			
			switch (msg.what){
			case MSG_ZOOMIN_GRADUALLY:
				float fTemp = m_fScale + fDelta;
				if(m_fScale < mScale && fTemp > mScale){
					fTemp = mScale;
					m_nZoomCount=3;
				
				}
				zoom(fTemp);
				break;
			case MSG_ZOOMOUT_GRADUALLY:
				float fTmp = m_fScale - fDelta;
				if(m_fScale > mScale && fTmp < mScale){
					fTmp = mScale;
					m_nZoomCount=3;
					
				}
				zoom(fTmp);
			}
		}
		
	};
	
	public float getScale(){
		return m_fScale;
	}
	
	/**
	 * Picks the direction by comparing with the current scale; only zoomout clamps and centres the
	 * origin afterwards.
	 */
	public void zoom(final float fScale) {
		if (fScale >= m_fScale) {
			zoomin(fScale);
		} else {
			zoomout(fScale);
		}
	}

	/**
	 * Keeps the image point under the view centre fixed. With width 1000, origin 0 and scale 1,
	 * that point is image x 500; at the new scale 2, the origin becomes 500 − 2·500 = −500. The
	 * scale is capped at 10, and the activity's zoom buttons are toggled to match.
	 */
	private void zoomin(final float fScale) {
		float fVisualCenterX = mScreenWidth / 2;
		float fVisualCenterY = mScreenHeight / 2;
		float fOriginImageX = (fVisualCenterX - m_fOriginX) / m_fScale;
		float fOriginImageY = (fVisualCenterY - m_fOriginY) / m_fScale;

		m_fScale = fScale;
		if (m_fScale > 10.0f) {
			m_fScale = 10.0f;
			m_ImageActivity.setZoominEnable(false);
			m_ImageActivity.setZoomoutEnable(true);
		} else {
			m_ImageActivity.setZoominEnable(true);
			m_ImageActivity.setZoomoutEnable(true);
		}

		m_fOriginX = mScreenWidth / 2 - m_fScale * fOriginImageX;
		m_fOriginY = mScreenHeight / 2 - m_fScale * fOriginImageY;
		invalidate();
	}

	/**
	 * Anchors on the view centre like zoomin, with a floor of 0.25, then removes gaps at the edges
	 * and centres any axis the image no longer fills. For a 1000-wide view and a 600-wide image at
	 * origin −100: the right-gap rule gives 400, then the fits-inside rule centres it at 200.
	 */
	private void zoomout(final float fScale) {

		float fVisualCenterX = mScreenWidth / 2;
		float fVisualCenterY = mScreenHeight / 2;

		float fOriginImageX = (fVisualCenterX - m_fOriginX) / m_fScale;
		float fOriginImageY = (fVisualCenterY - m_fOriginY) / m_fScale;

		m_fScale = fScale;
		if (m_fScale < 0.25f) {
			m_fScale = 0.25f;
			m_ImageActivity.setZoomoutEnable(false);
			m_ImageActivity.setZoominEnable(true);
		} else {
			m_ImageActivity.setZoomoutEnable(true);
			m_ImageActivity.setZoominEnable(true);
		}

		m_fOriginX = mScreenWidth / 2 - m_fScale * fOriginImageX;
		m_fOriginY = mScreenHeight / 2 - m_fScale * fOriginImageY;

		if (m_fOriginX > 0.0f) {
			m_fOriginX = 0.0f;
		}
		if (m_fOriginX + getImageWidth() < mScreenWidth) {
			m_fOriginX = mScreenWidth - getImageWidth();
		}
		if (m_fOriginX >= 0.0f && m_fOriginX + getImageWidth() <= mScreenWidth) {
			m_fOriginX = mScreenWidth / 2 - getImageWidth() / 2;
		}
		if (m_fOriginY > 0.0f) {
			m_fOriginY = 0.0f;
		}
		if (m_fOriginY + getImageHeight() < mScreenHeight) {
			m_fOriginY = mScreenHeight - getImageHeight();
		}
		if (m_fOriginY >= 0.0f && m_fOriginY + getImageHeight() <= mScreenHeight) {
			m_fOriginY = mScreenHeight / 2 - getImageHeight() / 2;
		}

		invalidate();
	}

	/**
	 * Restarts the three-tick animation: any running timer is cancelled, and ticks fire at once
	 * and then every 30 ms.
	 */
	public void zoominIncrementally(){
		m_nZoomCount = 0;
		if(m_timer != null){
			m_timer.cancel();
		}
		m_timer = new Timer();
		m_timerTask = new TimerTask(){

			@Override
			public void run() {
				sendMessage(MSG_ZOOMIN_GRADUALLY);
			}	
		};
		m_timer.schedule(m_timerTask, 0, 30);
	
	}
	
	public void zoomoutIncrementally(){
		m_nZoomCount = 0;
		if(m_timer != null){
			m_timer.cancel();
		}
		m_timer = new Timer();
		m_timerTask = new TimerTask(){

			@Override
			public void run() {
				sendMessage(MSG_ZOOMOUT_GRADUALLY);
			}
			
		};
		m_timer.schedule(m_timerTask, 0, 30);
		
	}
	/**
	 * Needs m_Bitmap to be loaded; the size is in view pixels at the current scale.
	 */
	public float getImageWidth() {
		return m_fScale * (float) m_Bitmap.getWidth();
	}

	public float getImageHeight() {
		return m_fScale * (float) m_Bitmap.getHeight();
	}

	/**
	 * Moves only along an axis where the scaled image is larger than the view, then clamps so no
	 * background shows at either edge. It does not invalidate; the fling loop does that after each
	 * call.
	 */
	public void scrollImage(float fDeltaX, float fDeltaY) {
		if (m_Bitmap != null) {
			if (getImageWidth() > mScreenWidth) {
				m_fOriginX += fDeltaX;
				if (m_fOriginX > 0.0f) {
					m_fOriginX = 0.0f;
				}
				if (m_fOriginX + getImageWidth() < mScreenWidth) {
					m_fOriginX = mScreenWidth - getImageWidth();
				}
			}

			if (getImageHeight() > mScreenHeight) {
				m_fOriginY += fDeltaY;
				if (m_fOriginY > 0.0f) {
					m_fOriginY = 0.0f;
				}
				if (m_fOriginY + getImageHeight() < mScreenHeight) {
					m_fOriginY = mScreenHeight - getImageHeight();
				}
			}
		}
	}
	
	/**
	 * Decodes in two passes: the first reads only the bounds, and the second sets inSampleSize
	 * from the pixel count. For 4000×3000 = 12,000,000 pixels, 12,000,000 / 2097152 truncates to
	 * 5, plus 1 gives 6. A missing file returns silently and leaves m_Bitmap as it was.
	 */
	public void initialize() {
		int nCount = 0;
		
		if (mOpt == null) {
			try{
				mOpt = new BitmapFactory.Options();
			} catch (OutOfMemoryError e) {
			}
		}
		
		try {
			mOpt.inJustDecodeBounds = true;
			mOpt.inSampleSize = 1;
		
			File imagefile = new File(m_imagePath);
			FileInputStream inputStream = null;
			try{
				inputStream = new FileInputStream(imagefile);
			} catch (FileNotFoundException e1) {
				return;
			}
		
			BitmapFactory.decodeStream(inputStream,null,mOpt);
			try {
				inputStream.close();
			} catch (IOException e) {
			}

			// Zero or negative bounds mean the file could not be parsed, so the activity is
			// closed.
			if(mOpt.outWidth>0 && mOpt.outHeight>0){
				int pixelCount = mOpt.outWidth * mOpt.outHeight;
				if(pixelCount>2097152){
					mOpt.inSampleSize = pixelCount / 2097152;
					mOpt.inSampleSize = mOpt.inSampleSize + 1;
				}
			}else{
				Toast.makeText(m_ImageActivity, R.string.open_error, Toast.LENGTH_SHORT).show();
				m_ImageActivity.finish();
				return;
			}

			mOpt.inJustDecodeBounds = false;
		
			if (mOpt.inSampleSize > 1) {
				m_Bitmap = BitmapFactory.decodeFile(m_imagePath, mOpt);
			} else {
				m_Bitmap = BitmapFactory.decodeFile(m_imagePath);
			}
		} catch (OutOfMemoryError e) {
			for (nCount = 0; nCount < 10; nCount++) {
				mOpt.inSampleSize = mOpt.inSampleSize + 1;

				m_Bitmap = getDecodeFile(mOpt, m_imagePath);
				if (m_Bitmap != null) {
					break;
				}
			}
		}	
		
		if (m_Bitmap == null) {
			Toast
					.makeText(m_ImageActivity, R.string.can_not_load_image,
							Toast.LENGTH_SHORT).show();
			m_ImageActivity.finish();
		}
		else {			
			// Takes the smaller of the two ratios so the whole image fits, then centres it. For a
			// 1000×2000 view and a 2000×1000 bitmap, the scale is 0.5, origin x is 500 − 500 = 0
			// and origin y is 1000 − 250 = 750.
			mScreenWidth = getWidth();
			mScreenHeight = getHeight();

			hScale = mScreenHeight / mOpt.outHeight;
			wScale = mScreenWidth / mOpt.outWidth;

			if (hScale > wScale) {
				m_fScale = wScale;
			} else {
				m_fScale = hScale;
			}
			mScale = m_fScale;
			m_fOriginX = mScreenWidth / 2
					- ((float) m_Bitmap.getWidth() * m_fScale) / 2;
			m_fOriginY = mScreenHeight / 2
					- ((float) m_Bitmap.getHeight() * m_fScale) / 2;
			mDrawBitmapOver = true;
		}
	}


	/**
	 * Raises opt.inSampleSize itself before decoding, and returns null instead of throwing when
	 * memory runs out.
	 */
	public Bitmap getDecodeFile(BitmapFactory.Options opt, String imgPath) {
		Bitmap bitmap = null;
		try {
			opt.inSampleSize = opt.inSampleSize + 1;
			bitmap = BitmapFactory.decodeFile(imgPath, opt);
		} catch (OutOfMemoryError e) {
		}
		return bitmap;
	}
	
	/**
	 * Starts a translate animation and then a rotation from start to end degrees, pivoting on the
	 * view centre, over time ms. setFillAfter keeps the final state of the rotation.
	 */
	public void applyRotation(int position, float start, float end) {
        final float centerX = mScreenWidth / 2.0f;
        final float centerY = mScreenHeight / 2.0f;

        TranslateAnimation Animation =  new TranslateAnimation(0.0f, 180.0f, 0.0f, 180.0f);
        Animation.setDuration(5000);
        startAnimation(Animation);

        final ImageRotate3dAnimation rotation =
                new ImageRotate3dAnimation(start, end, centerX, centerY, 0.0f, true);
        rotation.setDuration(time);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        startAnimation(rotation);
    }

	/**
	 * The context must be an ImageActivity; the cast throws otherwise.
	 */
	public ImageView(Context _context) {
		super(_context);

		m_ImageActivity = (ImageActivity)_context;
	}

	public ImageView(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);

		m_ImageActivity = (ImageActivity)_context;
	}
	
	public void setImagePath(String imagePath){
		m_imagePath = imagePath;
	}
	
	/**
	 * Every size change reloads and refits the image, then plays the rotation from −90 to 0
	 * degrees.
	 */
	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		initialize();
		
		applyRotation(0, -90.0f, 0.0f);
	}
	
	/**
	 * A new fling starts only when none is running.
	 */
	public void fiingImage(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY){
		if(mflingRun == null || mflingRun.isfling()==false){
			 mflingRun = new FlingRunnable();
			 mflingRun.start(e1, e2,velocityX, velocityY);
		}
	}
	
	/**
	 * Ends only a fling that is still active; stopFlingView below ends it without that check.
	 */
	public void stopfiingView(){
		if(mflingRun != null && mflingRun.isfling()){
			mflingRun.endFling();
		}
	}

	public boolean isFlingView(){
		return mflingRun== null ? false: mflingRun.isfling();
	}
	public void stopFlingView(){
		if(mflingRun != null){
			mflingRun.endFling();
		}
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	/**
	 * Turns a fling gesture into per-frame scroll steps whose size falls linearly to zero, and
	 * reposts itself on the view until both axes have used up their frame counts.
	 */
	private class FlingRunnable implements Runnable {
		private final int MAX_VELOCITY_PIVOT = 4000;
		private final int MAX_VELOCITY_FLYNUMBER =60;
		private final int MAX_VELOCITY_DELT = 60;
		
		private float flingNumber = 0f;
		private float flingNumberx = 0f;
		
		private float mDelt = 0f;
		private float mDeltx = 0f;
		private float numX,numY;
		
		private float mcurFlyNumber = 0f;
		private float mcurFlyNumberx = 0f;
		
		private boolean misStopFling = false;
		private int MIN_VELOCITY_DELTX = 10;
		private int MIN_VELOCITY_DELTY = 10;

		public FlingRunnable(){
			misStopFling = false;
		}

		public boolean isfling(){
			return !misStopFling;
		}

		/**
		 * For velocityY 2000, the frame count is 2000·60/4000 = 30. A 250 px drag gives a step of
		 * 250·60/500 = 30, with its sign opposite to the velocity (−30), so numY = −1 and the step
		 * shrinks by 1 each frame. The x axis is computed the same way.
		 */
		public void start(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY){
			Log.i("fling velocity", String.valueOf(velocityY));
			float  velocity = Math.abs(velocityY);
			int temp1 = 1;
			if (velocityY>0){
				temp1 = -1;
			}
			velocity = velocity *MAX_VELOCITY_FLYNUMBER/MAX_VELOCITY_PIVOT;
			mDelt = (e1.getY() - e2.getY());
			mDelt = Math.abs((int)mDelt);
			mDelt = mDelt* MAX_VELOCITY_FLYNUMBER/500;

			mDelt = temp1*mDelt;

			numY = mDelt/velocity;
			flingNumber =velocity;

			float  _velocity = Math.abs(velocityX);
			int temp2 = 1;
			if (velocityX>0){
				temp2 = -1;
			}
			_velocity = _velocity *MAX_VELOCITY_FLYNUMBER/MAX_VELOCITY_PIVOT;
			mDeltx = (e1.getX() - e2.getX());
			mDeltx = Math.abs((int)mDeltx);
			mDeltx = mDeltx* MAX_VELOCITY_FLYNUMBER/500;

			mDeltx = temp2*mDeltx;
			numX = mDeltx/_velocity;
			flingNumberx =_velocity;

			ImageView.this.post(this);
		}

		public void endFling(){
			misStopFling = true;
		}

		@Override
		public void run() {
			// Each frame cuts the step's magnitude by |num|, floors it at zero and keeps its sign,
			// then scrolls by the step truncated to int.
			if (!misStopFling) {
				mcurFlyNumber++;
				mcurFlyNumberx++;

				int x = 1;
				if (mDeltx<0){
					x = -1;
				}

				float _temp = mDeltx;
				_temp = Math.abs(_temp);
				float _temp_1 = numX;
				_temp_1 = Math.abs(_temp_1);
				_temp_1 = _temp - _temp_1;
				if (_temp_1<0){
					mDeltx = 0;
				}else{
					_temp_1 = x*_temp_1;
					mDeltx = _temp_1;
				}



				int y = 1;
				if (mDelt<0){
					y = -1;
				}

				float temp = mDelt;
				temp = Math.abs(temp);
				float temp_1 = numY;
				temp_1 = Math.abs(temp_1);
				temp_1 = temp - temp_1;
				if (temp_1<0){
					mDelt = 0;
				}else{
					temp_1 = y*temp_1;
					mDelt = temp_1;
				}


				scrollImage((int)mDeltx,(int)mDelt);
				invalidate();
				// Stops only once both axes have reached their frame counts; otherwise it reposts
				// to run again on the next UI loop.
				if (mcurFlyNumber >= flingNumber&&mcurFlyNumberx>=flingNumberx) {
					ImageView.this.removeCallbacks(this);
					misStopFling = true;
					Log.i("FlingRunnable run", "stop2222222");
				} else {
					ImageView.this.post(this);
				}
			} else {
				Log.i("FlingRunnable run", "stop1111111");
			}
		}
	}
	
	/**
	 * Chooses when parseOk starts showing frames and the draw thread.
	 */
	public enum GifImageType{
		WAIT_FINISH(0),
		SYNC_DECODER(1),
		COVER(2);
		
		GifImageType(int i){
			nativeInt=i;
		}
		
		final int nativeInt;
	}
	/**
	 * When true, onDraw takes the decoder's current image if no bitmap is held yet.
	 */
	private boolean isGifFile=false;
	private boolean pause;
	private int showWidth=-1;
	private int showHeight=-1;
	private Rect rect=null;
	private DrawThread drawThread;
	private GifDecoder gifDecoder=null;
	/**
	 * Loop flag for DrawThread; the thread runs only while this is true.
	 */
	public boolean isRun=true;
	private GifImageType animationType=GifImageType.SYNC_DECODER;
	
	/**
	 * Frees any previous decoder before replacing it; the new decoder reports progress through
	 * parseOk.
	 */
	private void setGifDecoderImage(byte[] gif){
		if(gifDecoder != null){
			gifDecoder.free();
			gifDecoder=null;
		}
		gifDecoder=new GifDecoder(gif,this);
		gifDecoder.start();
	}

	private void setGifDecoderImage(InputStream is){
		if(gifDecoder != null){
			gifDecoder.free();
			gifDecoder=null;
		}
		gifDecoder=new GifDecoder(is,this);
		gifDecoder.start();
	}
	
	public void setGifImage(byte[] gif) {
		setGifDecoderImage(gif);
	}
	
	/**
	 * Marks the view as GIF so onDraw can pull its first image from the decoder.
	 */
	public void setGifImage(InputStream is){
		setGifDecoderImage(is);
		isGifFile = true;
	}

	public void setGifImage(int resId){
		Resources r=this.getResources();
		InputStream is=r.openRawResource(resId);
		setGifDecoderImage(is);
	}

	
	/**
	 * Translates and then scales, so the bitmap's top-left corner sits at the origin. drawColor
	 * fills the whole clip in grey before the bitmap is drawn. EXIF is read again from m_imagePath
	 * on every draw, and the rotation pivots on the bitmap's centre.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if(isGifFile)
		{
			if(gifDecoder==null) return;
			if(m_Bitmap == null){
				m_Bitmap=gifDecoder.getImage();
			}
		}
			
		
		if (m_Bitmap != null) {
			int cnt = canvas.getSaveCount();
			canvas.save();
			canvas.translate(m_fOriginX, m_fOriginY);
			canvas.scale(m_fScale, m_fScale);
			canvas.drawColor(Color.GRAY);
			Paint mPaint = new Paint();
			Matrix matrix = new Matrix();
			
			if(m_Bitmap != null){
				ExifInterface exif = null;
				try {
					exif = new ExifInterface(m_imagePath);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// images without an orientation tag are drawn unrotated
				String orientation = exif == null ? null : exif.getAttribute(ExifInterface.TAG_ORIENTATION);
				int currentOrientation = orientation == null ? 0 : Integer.valueOf(orientation);
				if (currentOrientation == ExifInterface.ORIENTATION_ROTATE_90){
					matrix.setRotate(90, m_Bitmap.getWidth()/2.0f, m_Bitmap.getHeight()/2.0f);
				} else if (currentOrientation == ExifInterface.ORIENTATION_ROTATE_180){
					matrix.setRotate(180, m_Bitmap.getWidth()/2.0f, m_Bitmap.getHeight()/2.0f);
				} else if (currentOrientation == ExifInterface.ORIENTATION_ROTATE_270){
					matrix.setRotate(270, m_Bitmap.getWidth()/2.0f, m_Bitmap.getHeight()/2.0f);
				}			
				canvas.drawBitmap(m_Bitmap, matrix, mPaint);	
			}
				// Returns the canvas to the save count it had before this draw.
				canvas.restore();
			canvas.restoreToCount(cnt);
		}
	}

	/**
	 * Pauses DrawThread and shows the decoder's current image.
	 */
	public void showCover(){
		if(gifDecoder!=null){
			pause=true;
			m_Bitmap=gifDecoder.getImage();
			invalidate();
		}
	}
	
	public void showAnimation(){
		if(pause)
			pause=false;
	}
	
	/**
	 * Ignored once a decoder exists, so it must be called before setting the image.
	 */
	public void setGifImageType(GifImageType type){
		if(gifDecoder==null){
			animationType=type;
		}
	}
	
	/**
	 * Non-positive sizes are ignored, and the previous dimensions are kept.
	 */
	public void setShowDimension(int width,int height){
		if(width>0&&height>0){
			showWidth=width;
			showHeight=height;
			rect=new Rect();
			rect.left=0;
			rect.top=0;
			rect.right=width;
			rect.bottom=height;
		}
	}


	/**
	 * This code handles frameIndex 1 as the first frame being ready and −1 as the end of decoding,
	 * where the frame count is checked. WAIT_FINISH animates only after −1, COVER shows frame 1
	 * and then animates after −1, and SYNC_DECODER starts the draw thread on the first other index
	 * while decoding goes on.
	 */
	@Override
	public void parseOk(boolean parseStatus, int frameIndex) {
		if(parseStatus){
			if(gifDecoder!=null){
				switch(animationType){
				case WAIT_FINISH:
					if(frameIndex==-1){
						if(gifDecoder.getFrameCount()>1 ){
							isRun=true;
							DrawThread dt=new DrawThread();
							dt.start();
						}else{
							reDraw();
						}
					}
					break;
				case COVER:
					if(frameIndex==1){
						m_Bitmap=gifDecoder.getImage();
						reDraw();
					}else if(frameIndex==-1){
						if(gifDecoder.getFrameCount()>1 ){
							if(drawThread==null){
								drawThread=new DrawThread();
								drawThread.start();
							}
						}else{
							reDraw();
						}
					}
					break;
				case SYNC_DECODER:
					if(frameIndex==1){
						m_Bitmap=gifDecoder.getImage();
						reDraw();
					}else if(frameIndex==-1){
							reDraw();
					}else{
						reDraw();
						if(drawThread==null){
							drawThread=new DrawThread();
							drawThread.start();
						}
					}
					break;
				}
			}else{
				Log.e("gif","parse error");
			}
		}
	}

	/**
	 * Lets callers on other threads ask for a redraw; redrawHandler calls invalidate on the thread
	 * that created the view.
	 */
	private void reDraw(){
		if(redrawHandler != null){
			Message msg=redrawHandler.obtainMessage();
			redrawHandler.sendMessage(msg);
		}
	}
	private Handler redrawHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			invalidate();
		}
	};
	
	/**
	 * Shows frames in a loop: each frame goes into m_Bitmap, a redraw is requested, and the thread
	 * sleeps for the frame's delay, or 100 ms when the delay is 0. While paused, or when next()
	 * gives no frame, it polls every 10 ms.
	 */
	private class DrawThread extends Thread{
		public void run() {
			if (gifDecoder!=null) {
				while (isRun) {
					if (!pause) {
						GifDecoder decoder = gifDecoder;
						GifFrame frame = decoder == null ? null : decoder.next();
						if (frame == null) {
							SystemClock.sleep(10);
							continue;
						}
						m_Bitmap= frame.image;
						long sp = frame.delay;
						if (0 != sp)
							;
						else
							sp +=100;
						if (redrawHandler != null) {
							Message msg = redrawHandler.obtainMessage();
							redrawHandler.sendMessage(msg);
							SystemClock.sleep(sp);
						} else {
							break;
						}
					} else {
						SystemClock.sleep(10);
					}
				}
			}
		}
	}

	/**
	 * Current fling; it is replaced only after the previous one has stopped.
	 */
	private FlingRunnable mflingRun = null;
}
