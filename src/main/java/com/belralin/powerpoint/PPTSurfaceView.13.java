package com.belralin.powerpoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PPTSurfaceView 
extends SurfaceView 
implements SurfaceHolder.Callback, Runnable ,GestureDetector.OnGestureListener,
GestureDetector.OnDoubleTapListener,View.OnTouchListener
{
	
	private Rect          mviewPos          = new Rect();
	private Rect          mpageSize         = new Rect();
	private PPTDocument   mdoc              = null;
	private PaintFlagsDrawFilter pfd        = null;
	private int           mMargin           = 0;
	
	/**
	 * 1-based; 0 appears only briefly when the slideshow wraps to the first slide.
	 */
	public  int           mcurrentSlideNumber = 1;
	public float          mZoom             = 1.0f;
	public float          mZoom_Min         = 1.0f;
	public Point          pos               = new Point(0, 0);
	
	private Canvas        canvas            = null;
	private Handler 	  mhandler;
	private float         minzoom;
	private float         maxzoom;
	public int            mslideMoveDirection;
	public int            mslideScaleDirection;
	public int            mpptIntervalSeconds;
	public int            mslideEffect;
	public boolean        misPptslide;
	private Timer         mtimer;
	public boolean        mpptSlideRepeat = false;
	PowerManager          mpw;
	PowerManager.WakeLock mwl;
		
	public boolean mselectInCurPage;
	
	public ArrayList<PPTObject> listobejict;
	private boolean setondown=false;
	private boolean isdelete=false;
	private boolean isadd=false;
	private boolean secondsetfontsize=false;
	private boolean romovefontsize=false;
	private ArrayList<DelteBean> lists3;
	private HashMap<Integer, Bitmap> mhashmap;
	
	private MECharFormat cf;
	
	private Bitmap minSlide;
	private Rect   minSlidePos;
	
	public void setFontSize(){
		if(isselect()){
			this.savexm();
			isdelete=true;
			isadd=true;
			this.setfontsize=true;
			setondown=true;
			// On a repeated size change, pending undo and redo entries are dropped before the new
			// one is recorded.
			if(secondsetfontsize){
				lists.clear();
				listradd.clear();
			}
			
			Context ctx = this.getContext();
			new MECharFormat();
			int fontsize = getStringFontSize();
			// 0 means no size was reported for the selection, so the dialog opens at 16.
			if( fontsize == 0 ) {
				fontsize = 16;
			}
			if(setfontsize){
				if(listobejict!=null){
					// Holds the old size of each selected character so the change can be undone;
					// it is filled before the dialog applies the new size.
					ArrayList<Short> delelist=new ArrayList<Short>();
				if(listobejict.get(0) instanceof TextBox){
					TextBox tx = (TextBox) listobejict.get(0);

					     // A selection may run backwards (begin after end), so the loop always
					     // walks from the smaller to the larger position.
					     if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						 for (int i = tx.getselectBeginCP(); i < tx.getselectEndCP(); i++) {
							delelist.add((short) this
										.getcurrentfontsize(i + 1));
							}
							 del = new DelteBean();
							 del.setObject(listobejict.get(0));
							 del.setCfontsize((short) fontsize);
							 del.setSelectBeginCP(tx.getselectBeginCP());
							 del.setSelectEndCP(tx.getselectEndCP());
							 del.setFontsizelist(delelist);
							 del.setTypefontsize(1);
						   } else {
							for (int i = tx.getselectEndCP(); i < tx
										.getselectBeginCP(); i++) {
							   delelist.add((short) this
										.getcurrentfontsize(i + 1));
							}
							 del = new DelteBean();
							 del.setObject(listobejict.get(0));
							 del.setCfontsize((short) fontsize);
							 del.setSelectBeginCP(tx.getselectBeginCP());
							 del.setSelectEndCP(tx.getselectEndCP());
							 del.setFontsizelist(delelist);
							 del.setTypefontsize(1);
							}
				}else if (listobejict.get(0) instanceof PPTAutoShape) {
					PPTAutoShape te = (PPTAutoShape) listobejict.get(0);
					TextBox tx = te.getmTextBox();

					     if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						 for (int i = tx.getselectBeginCP(); i < tx.getselectEndCP(); i++) {
							delelist.add((short) this
										.getcurrentfontsize(i + 1));
							}
							 del = new DelteBean();
							 del.setObject(listobejict.get(0));
							 del.setCfontsize((short) fontsize);
							 del.setSelectBeginCP(tx.getselectBeginCP());
							 del.setSelectEndCP(tx.getselectEndCP());
							 del.setFontsizelist(delelist);
							 del.setTypefontsize(1);
						   } else {
							for (int i = tx.getselectEndCP(); i < tx
										.getselectBeginCP(); i++) {
							   delelist.add((short) this
										.getcurrentfontsize(i + 1));
							}
							 del = new DelteBean();
							 del.setObject(listobejict.get(0));
							 del.setCfontsize((short) fontsize);
							 del.setSelectBeginCP(tx.getselectBeginCP());
							 del.setSelectEndCP(tx.getselectEndCP());
							 del.setFontsizelist(delelist);
							 del.setTypefontsize(1);
							}
				}
				
					lists.add(del);
				}
		    setfontsize=false;		
		   romovefontsize=true;
		   
		  
		} 
			chooseFontSizeDlg dlg = new chooseFontSizeDlg( ctx, this );
			dlg.showFontSizeDlg(fontsize);		
		}
	}
	/**
	 * Last undo entry built by setFontSize; it is added to lists at the end of that call.
	 */
	DelteBean del;
	public void setFontSizeImp(float fontsize)
	{
		this.cf = new MECharFormat();
		cf.fontsize = fontsize;
		updateStringFontSizeActivityBox( (short) fontsize );
		cf.charformatmask = 0x00000004;
		sendMessage( 13 );
		if(this.listobejict!=null&&this.listobejict.size()>0){
			if(listobejict.get(0) instanceof TextBox){
				TextBox te=(TextBox) listobejict.get(0);
				if(te!=null&&te.del!=null){
					te.del.setObject(this.listobejict.get(0));
					lists3.add(te.del);
				}
			}else if(listobejict.get(0) instanceof PPTAutoShape){
				PPTAutoShape pt=(PPTAutoShape) listobejict.get(0);
				if(pt!=null&&pt.getmTextBox().del!=null){
					pt.getmTextBox().del.setObject(this.listobejict.get(0));
					lists3.add(pt.getmTextBox().del);
				}
			}
		}
	}
	
	public int getCurrentCharColor(){
		new MECharFormat();
		return getStringFontColor();
	}
	Animation mCurrentAnimation;
	@Override
	public void setAnimation(Animation animation)
    {
        mCurrentAnimation = animation;
        // reset lets an animation that already ran play again from the start.
        if (animation != null)
        	animation.reset();
    }
	
	@Override
	public void startAnimation(Animation animation)
    {
         // START_ON_FIRST_FRAME starts the animation clock at the first drawn frame rather than at
         // creation.
         animation.setStartTime(Animation.START_ON_FIRST_FRAME);
         setAnimation(animation);
        updateOnce();
    }
	
	public void pptSlideView()
	{
		
		// Leaving slideshow mode only cancels a running timer.
		if(!misPptslide)
		{
			if(mtimer != null)
			{
				mtimer.cancel();
			}
			return;
		}
		
		if(mpw != null)
		{
		    // Keeps the screen bright during the slideshow. A new lock is made on each call, and
		    // stopSlide releases it.
		    mwl = mpw.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OffReader");
		}
		
		if(mwl != null)
		{
			mwl.acquire();
		}
		matchFullView();		
		updateAllTheTime();
		
		try
		{
			minSlide = CreateSlideBitmap(mcurrentSlideNumber);
		}catch(Exception e)
		{
			
			if(minSlide != null)
			{
				minSlide.recycle();
				minSlide = null;
			}
		}
		SetSlideBitmapPos(minSlidePos);
	
		if(! mPptActivity.isdrawinfo)
		{
			mtimer = new Timer();
			mtimer.schedule(new TimerTask()
			{
				public void run()
				{
					Log.i("mtimer","nextPage-----------------------------");
					nextPage();
					Log.i("mtimer","nextPage---------------------------end--");
				}
		   }, mpptIntervalSeconds,mpptIntervalSeconds);
		}
	}
	
	public void prevPage()
	{
		closeMessage();
		if(mcurrentSlideNumber>1)
		{
			mcurrentSlideNumber--;
		}
	}

	public void nextPage()
	{
		closeMessage();
		// Past the last slide the show stops unless repeating; with repeat on, the number is set
		// to 0 so the increment below lands on slide 1.
		if((mcurrentSlideNumber + 1) > mdoc.getSlideNumber())
		{
			Log.i("Last","Last page");
			Message msg = new Message();
			msg.what = 13;
			
			if(!mpptSlideRepeat)
			{
				stopSlide();
				return;
			}
			else
			{
				mcurrentSlideNumber = 0;
			}
		}
		mcurrentSlideNumber++;
		
		if( mhandler != null ){
			Message msg = new Message();
			msg.what = 0;
			mhandler.sendMessage(msg);
		}
	}
	
	public void stopSlide()
	{
		Log.i("stopSlide","1");
		if(mtimer != null)
		{
			mtimer.cancel();
		}
		
		if(misPptslide)
		{
			Log.i("stopSlide","2");
			// The flag is cleared before the wake lock is released, so a second stopSlide only
			// cancels the timer and never releases the lock twice or sends message 1 again.
			misPptslide = false;
			stopUpdate();
			Log.i("stopSlide","3");
			
			if(mwl != null)
			{
				mwl.release();
			}
			mwl = null;
			
			Message msg = new Message();
			msg.what = 1;
			mhandler.sendMessage(msg);
		}
		else
		{
			Message msg = new Message();
		}
	}
	
	public Bitmap  CreateSlideBitmap(int pageNum)
	{
		Bitmap browserbitmap = null;
		// Slide numbers are 1-based; out of range, or when the bitmap cannot be allocated, the
		// result is null.
		if (pageNum < 1 || pageNum > mdoc.getSlideNumber())
			return browserbitmap;
		
		Log.i("PPTSurfaceView", "DBG========CreateSlideBitmap pagewidth "
				+ String.valueOf(mpageSize.width()));
		Log.i("PPTSurfaceView", "DBG========CreateSlideBitmap pageheight "
				+ String.valueOf(mpageSize.height()));
		Log.i("PPTSurfaceView",
				"DBG========CreateSlideBitmap scale " + String.valueOf(mZoom));
		
		try {
			// RGB_565 uses 2 bytes per pixel, so an 800x600 page takes 960,000 bytes. The canvas
			// is then scaled by mZoom so slide coordinates fill the zoomed page size.
			browserbitmap = Bitmap.createBitmap(mpageSize.width(),
                              mpageSize.height(), Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			Log.e("PPTSurfaceView", "Out of memory when create slide bitmap!");
			if (browserbitmap != null) {
				browserbitmap.recycle();
				browserbitmap = null;
			}
		}

		if (browserbitmap == null)
			return browserbitmap;
		
		Canvas cas = new Canvas(browserbitmap);
		cas.setDrawFilter(pfd);
		cas.scale(mZoom, mZoom);
        if(pageNum > 0)
        {
        	
            PPTSlide slide = mdoc.getSlide(pageNum);
            if( slide != null  && ! slide.isDeleted )
            {
            	PPTSlide mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
        		// A deleted slide or one with no master slide yields null instead of a blank
        		// bitmap.
        		if(mslide == null) browserbitmap = null;
        		else slide.draw(cas,mslide);
            }
            else
            {
            	browserbitmap = null;
            }
        }
        return browserbitmap;
	}
	
	public void  CreateSlideBitmaps()
	{
		if( mdoc != null )
		{
			long s = System.currentTimeMillis();
			// Neighbour bitmaps are prerendered only at minimum zoom. The cache is rebuilt only
			// when the current slide has no entry, and null bitmaps are stored as well.
			if(  isCanCreateBitmap() && mcurrentSlideNumber == 1){
				if(this.mhashmap.get(mcurrentSlideNumber)==null){
					  this.mhashmap.clear();
			Bitmap b = null;
			if( mcurrentSlideNumber-1 >= 1 && mcurrentSlideNumber-1 <= mdoc.getSlideNumber()){
				try
				{
					b = CreateSlideBitmap(mcurrentSlideNumber-1);
				}catch(Exception e)
				{
					if(b != null)
					{
						b.recycle();
						b = null;
					}
				}
				this.mhashmap.put(mcurrentSlideNumber-1, b);
			}
			if( mcurrentSlideNumber >= 1 && mcurrentSlideNumber <= mdoc.getSlideNumber())
			{
				try
				{
					b = CreateSlideBitmap(mcurrentSlideNumber);
				}catch(Exception e)
				{
					if(b != null)
					{
						b.recycle();
						b = null;
					}
				}
				this.mhashmap.put(mcurrentSlideNumber, b);
			}
			if( mcurrentSlideNumber+1 >= 1 && mcurrentSlideNumber+1 <= mdoc.getSlideNumber())
			{
				try
				{
					b = CreateSlideBitmap(mcurrentSlideNumber+1);
				}catch(Exception e)
				{
					if(b != null)
					{
						b.recycle();
						b = null;
					}
				}
				this.mhashmap.put(mcurrentSlideNumber+1, b);
			}
			long e = System.currentTimeMillis();
			Log.i("PPTSurfaceView","CreateSlideBitmaps Time:" + String.valueOf(0.001*(e - s)));
				}
			}
		}
	}
	
	public void SetSlideBitmapPos(Rect rect)
	{
		Log.i("SetSlideBitmapPos","SetSlideBitmapPos--------------");
		int movx = 0;
		int movy = 0;
		// Each axis is centred only when the page fits. For example, a 400 px page in a 480 px
		// view gives left 40 and right 440. A larger page starts at 0.
		if(mpageSize.width() <= mviewPos.width())
		{
			movx =  (mviewPos.width() - mpageSize.width())/2;
		}
		
		if(mpageSize.height() <= mviewPos.height())
		{
			movy =  (mviewPos.height() - mpageSize.height())/2;
		}
		rect.left    = movx;
		rect.right   = mpageSize.width() + movx;
		rect.top     = movy;
		rect.bottom  = mpageSize.height() + movy;
	}
	
	private void CreateAnimation()
	{
		Animation anim = null;
		   
		int TitleHeight = 0;
		WindowManager    wm=mPptActivity.getWindowManager();
		Display d = wm.getDefaultDisplay();
		
		int screenHeight = d.getHeight();
		// Display height not covered by the view, used as the vertical start of the transitions.
		TitleHeight = screenHeight - mviewPos.height();
		
		Log.i("CreateAnimation TitleHeight",String.valueOf(TitleHeight));
		switch( mslideEffect )   
		{
			case 1:
			    anim = new AlphaAnimation(1.0f, 0.0f);
			    anim.setDuration(1000);
				break;
			case 2:     //左边移到右边
			    anim = new TranslateAnimation(0 , mviewPos.width(), TitleHeight,  TitleHeight);
			    anim.setDuration(2000);
				break;
			case 3:   //从上往下
			    anim = new TranslateAnimation(0 , 0, TitleHeight, screenHeight);
			    anim.setDuration(2000);
				break;
		}
		
		if(anim != null){
			startAnimation( anim );
		}
	}
	
	private void CreateOnMoveUpAnimation()
	{
		Animation anim = null;
		int       mAnimationDuration = 1000;
		float rate = 0.0f;
		
		float fromXDelta = 0.0f;
		float toXDelta   = 0.0f; 
	    float fromYDelta = 0.0f;
	    float toYDelta   = 0.0f;
	   
		int TitleHeight = 0;
		WindowManager    wm=mPptActivity.getWindowManager();
		Display d = wm.getDefaultDisplay();
		
		int screenHeight = d.getHeight();
		
		Log.i("CreateAnimation TitleHeight",String.valueOf(TitleHeight));
		switch( mslideMoveDirection )   
		{
			case 1:
				// Duration scales with the distance left as a fraction of the view height. For
				// example, 200 px left in an 800 px view gives rate 0.25, so 250 ms.
				rate = Math.abs(mviewPos.height() - (mpageSize.height()+pos.y + mMargin))*1.0f/mviewPos.height();
				fromYDelta = 0.0f;
				toYDelta   = Math.abs(( mviewPos.height() - (mpageSize.height() + pos.y + mMargin )));
				anim = new TranslateAnimation(fromXDelta , toXDelta, fromYDelta,  toYDelta);
				((TranslateAnimation)anim).setInterpolator(new AccelerateDecelerateInterpolator()); 
				anim.setDuration((int)(mAnimationDuration * rate));
				break;
			case 2:
			    
			    // When pos.y is negative the page sits above the view top and slides further up;
			    // otherwise it moves from its offset back to 0.
			    if (pos.y < 0){
			    	rate = Math.abs(mpageSize.height()+pos.y + mMargin)*1.0f/mviewPos.height();
				    fromYDelta = 0.0f;
				    toYDelta   = -Math.abs(pos.y+mpageSize.height())*1.0f;
			    }
			    else{
			    	rate = (float) Math.abs(pos.y - mMargin)/mviewPos.height();
				    fromYDelta = Math.abs(pos.y - mMargin)*1.0f;
				    toYDelta   = 0.0f;
			    }
				anim = new TranslateAnimation(fromXDelta , toXDelta, fromYDelta,  toYDelta);
				((TranslateAnimation)anim).setInterpolator(new AccelerateDecelerateInterpolator()); 
				anim.setDuration((int)(mAnimationDuration * rate));
				break;
			
		}
		if(anim != null){ 
			startAnimation(anim);	
		}
		updateOnce();
		
	}
	
	private void CreateDoubleTapAnimation()
	{
		Animation anim = null;
		int       mAnimationDuration = 1000;
		float rate = 1.0f;
		
		float fromXScale = 1.0f;
		float toXScale   = 1.0f; 
	    float fromYScale = 1.0f;
	    float toYScale   = 1.0f;
	    float pivotX     = 0.0f;
	    float pivotY     = 0.0f;
	   
		int TitleHeight = 0;
		WindowManager    wm=mPptActivity.getWindowManager();
		Display d = wm.getDefaultDisplay();
		
		int screenHeight = d.getHeight();
		
		Log.i("CreateAnimation TitleHeight",String.valueOf(TitleHeight));
		
		if(mZoom <= mZoom_Min)
		{
			mslideScaleDirection = 0;
		}
		else
		{
			mslideScaleDirection = 1;
		}
		
		// mid must already be set by the caller; it is dereferenced here.
		pivotX = mid.x;
		pivotY = mid.y;
	
		switch( mslideScaleDirection )   
		{
			case 0:
				fromXScale = 1.0f;
				fromYScale = 1.0f;
				// Scale factors are relative to the current zoom. At minimum zoom the view grows
				// to twice the minimum, e.g. min 1.0 and zoom 1.0 give 2.0. Otherwise it shrinks
				// back to the minimum, e.g. zoom 3.0 gives 1/3.
				toXScale   = mZoom_Min*2.0f/mZoom;
				toYScale   = mZoom_Min*2.0f/mZoom;
				anim = new ScaleAnimation(fromXScale , toXScale, fromYScale,  toYScale,pivotX,pivotY);
				((ScaleAnimation)anim).setInterpolator(new AccelerateDecelerateInterpolator()); 
				anim.setDuration((int)(mAnimationDuration * rate));
				break;
			case 1:
			    fromXScale = 1.0f;
				fromYScale = 1.0f;
				toXScale   = mZoom_Min/mZoom;
				toYScale   = mZoom_Min/mZoom;
				anim = new ScaleAnimation(fromXScale , toXScale, fromYScale,  toYScale,pivotX,pivotY);
				((ScaleAnimation)anim).setInterpolator(new AccelerateDecelerateInterpolator()); 
				anim.setDuration((int)(mAnimationDuration * rate));
				break;
		}
		if(anim != null){
			startAnimation(anim);
		}
	}
	
	
	
	public void setZoom(float zoom){
		mZoom = zoom;
		updateOnce();
	}
	
	public float getZoom(){
		return mZoom;
	}

	public void setMinAndMaxZoom(float minzoom){
		this.minzoom = minzoom;
		// The zoom range spans a factor of 4, e.g. minimum 0.5 gives maximum 2.0.
		this.maxzoom = 4 * minzoom;
	}
	
	public float getMinZoom(){
		return minzoom;
	}

	public float getMaxZoom(){
		return maxzoom;
	}
	
	public boolean Editable(){
		return false;
	}
	
	public boolean isCanCreateBitmap()
	{
		// Exact float comparison; any zoom that differs from mZoom_Min, however slightly, counts
		// as zoomed.
		return (mZoom == mZoom_Min);
	}

	private ArrayList<DelteBean> listradd;

	private void drawSelectedText( Canvas canvas, Paint paint ){
		int pos = 0;
		paint.setARGB( 120, 49, 253, 255 );
		new RectF();
		canvas.save();
		while( pos >= 0 ){
		}
		
		canvas.restore();
		paint.setAlpha(255);
	}
	
	public void preDrawSelection(Canvas canvas){
		PPTSlide slide = mdoc.getCurrentSlide();
		// A selection outside the current page is drawn shifted down by one slide height.
		if( mselectInCurPage ){
			canvas.translate( pos.x,pos.y );
		}
		else{
			canvas.translate( pos.x,pos.y+slide.mSlideHigh );
		}
		
	}
	
	private PPTActivity mPptActivity;
	public RectF mSelRect;
	public float mSelStartX, mSelStartY;
	public boolean mDrawSelBox;
	public void onTouchOfSelectMode( MotionEvent event ){
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		switch( action )
		{
			case MotionEvent.ACTION_DOWN:
				mSelStartX = event.getX();
				mSelStartY = event.getY();
				break;
			// On release the selected object gets the final point and the rubber band is hidden.
			case MotionEvent.ACTION_UP:
				PPTSlide slide = mdoc.getCurrentSlide();
				PPTObject obj = slide.getCurrentSelectObject();
				if(obj != null){
					obj.onUp(x, y, obj);
				}
				else{
					Log.i("PPTSurfaceView","obj is null");
				}
				mDrawSelBox = false;
				break;
				
			// The rectangle is rebuilt from the down point to the current point on every move.
			case MotionEvent.ACTION_MOVE:
				mSelRect = new RectF();
				mSelRect.set( mSelStartX, mSelStartY, event.getX(), event.getY() );
				mDrawSelBox = true;
				this.setSelectMove((int)x, (int)y);
				break;
				
		}
	}
	
	public void closeFindText(){
	}

	public void getbeanlist() {
		if(lists.size()>0){
		// The list itself is stored, not a copy, so a later clear of lists also empties this
		// entry.
		lists2.add(lists);}
		}

	private ArrayList<ArrayList<DelteBean>> lists2;
	private ArrayList<DelteBean> lists;
	private boolean setfontsize;
	PointF mid;

}
