/*
 * Renders the slides of a PPTDocument into bitmaps on a background thread, in passes over pages
 * mBeginPage to mEndPage. Within a pass, slides inside the window mBeginSlide to mEndSlide get a
 * new bitmap if they have none or if reCreate is set, and slides outside it drop their bitmap and
 * their images' bitmaps. A pass starts only when a document is set, setSizeAndScale has been
 * called and isRun is true; at its end isRun and reCreate go back to false, so a caller sets isRun
 * again to request another pass. Drawing locks the document, and safeStop ends the loop and waits
 * for the thread.
 */
package com.belralin.powerpoint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class PPTCreateBitmapThread extends Thread {

	private static final String TAG = "PPTCreateBitmapThread";
	private PPTDocument mdoc = null;
	public int currentPage = 0;
	public int mBeginPage = 0;
	public int mEndPage = 0;
	/**
	 * The flag is volatile so that the value safeStop writes from another thread is seen by the
	 * loop.
	 */
	private volatile boolean mforceQuit = false;
	private Handler mHandler = null;
	private PaintFlagsDrawFilter pfd = null;
	private int mWidth = 0;
	private int mHeight = 0;
	public float mZoom = 1.0f;
	private boolean misPrepared = false;
	private boolean reCreate = false;
	/**
	 * Starts true; the loop clears it after each pass and polls every 100 ms until another thread
	 * sets it again.
	 */
	public volatile boolean isRun = true;
	int mBeginSlide;
	int mEndSlide;
	public PPTCreateBitmapThread(Handler handler) {
		super();
		this.currentPage = 0;
		this.mBeginPage = 0;
		this.mEndPage = 0;
		this.mHandler = handler;
		// This filter adds anti-aliasing and bitmap filtering to every canvas the thread draws on.
		pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
	}

	public void setDocument(PPTDocument document) {
		
		this.mdoc = document;
	}
	
	/**
	 * Sets the bitmap size in pixels and the canvas scale; until this is first called, run renders
	 * nothing.
	 */
	public void setSizeAndScale(int width,int height, float zoom){
		this.mWidth = width;
		this.mHeight = height;
		this.mZoom = zoom;
		misPrepared = true;
	}
	
	/**
	 * The kept window starts at BeginPage and ends no later than slide 3: EndPage 10 gives an end
	 * of 3, and EndPage 2 gives 2.
	 */
	public void CreatePageBitmap(int BeginPage, int EndPage)
	{
		this.mBeginPage = BeginPage;
		this.mEndPage = EndPage;
		mBeginSlide = mBeginPage;
		if (mEndPage >= 3) {
			mEndSlide = 3;
		}
		if (mEndPage < 3) {
			mEndSlide = mEndPage;
		}
	}
	
	/**
	 * Moves the start of the window; pages that then fall outside it are cleared when a pass next
	 * visits them.
	 */
	public void CreateBeginSlideBitmap(int BeginSlide)
	{
		this.mBeginSlide = BeginSlide;
	}
	
	public void CreateEndSlideBitmap(int EndSlide)
	{
		this.mEndSlide = EndSlide;
	}
	
	/**
	 * Frees one slide's bitmap right away, without waiting for a pass; it does nothing when there
	 * is no document or no such slide.
	 */
	public void ClearCurrentSlideBitmap(int currentSlide)
	{
		if(mdoc!=null)
		{

			PPTSlide nslide = null;
			nslide = mdoc.getSlide(currentSlide);
			if(nslide!=null)
			{
				if(nslide.GetBitmap() != null)
					nslide.ClearBitmap();
			}
		}
	}
	
	@Override
	public synchronized void run() {
		Bitmap mBitmap = null;
		PPTSlide mslide = null;
		PPTSlide nslide = null;
		while (!mforceQuit) {
			if(!isRun)
			{
					try {
							sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
					}
				continue;
			}
			
			
			if(mdoc != null && misPrepared){
				System.gc();
				// Slides are numbered from 1; a begin page of 0 is visited but never drawn,
				// because drawing requires currentPage > 0.
				currentPage = mBeginPage;
				while (currentPage <= mEndPage) {
					
					nslide = null;
					nslide = mdoc.getSlide(currentPage);
					
					// Slides outside the visible range release their bitmaps
					if (currentPage < mBeginSlide || currentPage > mEndSlide) {
						if (nslide != null) {
							if (nslide.GetBitmap() != null) {
								nslide.ClearBitmap();
							}
						}
						if (nslide != null && nslide.objs != null) {
							for (int j = 0; j < nslide.objs.size(); j++) {
								PPTObject tmpobj = (PPTObject) (nslide.objs
										.get(j));
								if (tmpobj.getObjType() == ObjType.HYF_IMAGE) {
									((PPTImage) (tmpobj)).cleanImageBitmap();
								}
							}
						}
					}
					
					// Only slides inside the window that lack a live bitmap are drawn here; slides
					// that already have one are handled by the reCreate branch below.
					if(nslide != null &&(nslide.GetBitmap() == null || nslide.GetBitmap().isRecycled())&& currentPage >= mBeginSlide && currentPage <= mEndSlide){
						mBitmap = null; // the last bitmap made is a slide's now, not to be recycled here
						try {
							mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
					    }catch(OutOfMemoryError e){
					    	if(mBitmap != null){
					    		mBitmap.recycle();
					    		mBitmap = null;
					    		System.gc();
					    	}
					    }
						if(mBitmap != null){
							Canvas canvas = new Canvas(mBitmap);
							canvas.setDrawFilter(pfd);
							// Scaling by mZoom maps slide coordinates onto the bitmap; for
							// example, at zoom 0.5 a point at x 720 lands on pixel 360.
							canvas.scale(mZoom, mZoom);
							if (currentPage > 0) {
								
								if(nslide == null || nslide.isDeleted){
									currentPage++;
									continue;
								}
								// The slide's master id selects the master slide that is passed to
								// draw along with the slide.
								mslide = mdoc.getMasterSlideForSlide(nslide.getMasterID());
								nslide.setDrawBmp(true);
								synchronized (mdoc) { nslide.draw(canvas , mslide); } // the view's thread draws the same shapes
								try {
									sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// Once handed to the slide, the bitmap belongs to it, which is why
								// the next iteration only drops the reference instead of recycling
								// it.
								if(mBitmap != null)
									nslide.SetBitmap(mBitmap);
							}
						}else{
							System.gc();
						}
						// Message 8 goes to the handler only when the slide at the window's end
						// has just been drawn and that end lies beyond slide 3.
						if (currentPage > 3 && currentPage == mEndSlide) {
							sendMessage(8);
						}
						
					}
					
					// With reCreate set, slides that already hold a live bitmap are drawn again
					// into a fresh one.
					if(nslide != null && nslide.GetBitmap() != null && !nslide.GetBitmap().isRecycled() && reCreate){
						mBitmap = null; // the last bitmap made is a slide's now, not to be recycled here
						try {
							mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
					    }catch(OutOfMemoryError e){
					    	Log.e("PPT--Error","Out of memory when create slide bitmap!");
					    	if(mBitmap != null){
					    		mBitmap.recycle();
					    		mBitmap = null;
					    		System.gc();
					    	}
					    }
						if(mBitmap != null){
							Canvas canvas = new Canvas(mBitmap);
							canvas.setDrawFilter(pfd);
							canvas.scale(mZoom, mZoom);
							if (currentPage > 0) {
								
								if(nslide == null || nslide.isDeleted){
									currentPage++;
									continue;
								}
								mslide = mdoc.getMasterSlideForSlide(nslide.getMasterID());
								synchronized (mdoc) { nslide.draw(canvas, mslide); }
								
								if(mBitmap != null)
									nslide.SetBitmap(mBitmap);
							}
						}else{
							System.gc();
						}
						
						if (currentPage > 3 && currentPage == mEndSlide) {
							sendMessage(8);
						}
						
					}
					// If isRun was cleared during the pass, the remaining pages are walked only to
					// drop bitmaps outside the window, and the pass ends at once.
					if(!isRun) {
						 currentPage = currentPage;
						while (currentPage <= mEndPage) {

							nslide = mdoc.getSlide(currentPage);
							if (currentPage < mBeginSlide
									|| currentPage > mEndSlide) {
								Log.v(TAG, "PPTCreateBitmapThread clearBitmap...");
								if (nslide != null) {
									if (nslide.GetBitmap() != null) {
										nslide.ClearBitmap();
									}
								}
								if (nslide != null && nslide.objs != null) {
									for (int j = 0; j < nslide.objs.size(); j++) {
										PPTObject tmpobj = (PPTObject) (nslide.objs
												.get(j));
										if (tmpobj.getObjType() == ObjType.HYF_IMAGE) {
											((PPTImage) (tmpobj))
													.cleanImageBitmap();
										}
									}
								}
							}
							currentPage++;
						}
						System.gc();
						break;
					}
					
					
					currentPage++;
					
				}
				// Both flags are cleared even after an early stop, so nothing more is drawn until
				// a caller sets isRun again.
				reCreate = false;
				isRun = false;
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}else{
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			
			
		}
		super.run();
		
	}
	
	/**
	 * Sets the quit flag and waits for run to return; an interrupt during the wait restores the
	 * calling thread's interrupt status.
	 */
	public void safeStop(){
		
		try {
			Log.i(TAG, "safeStop");
			
			if(this.isAlive())
			{
				forceQuit();
				join();
			}
			Log.i(TAG, "stopped");
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
	
	private void forceQuit(){
		mforceQuit = true;
	}
	/**
	 * Sends an empty message whose what field is the given id; this needs a non-null handler from
	 * the constructor.
	 */
	private void sendMessage(int id)
	{
		
		Message msg = new Message();
		msg.what = id;
		this.mHandler.sendMessage(msg);
		
	}

	/**
	 * Applies to slides visited after it is set, and is cleared when the current pass ends.
	 */
	public void setReCreate(boolean reCreate) {
		this.reCreate = reCreate;
	}
}
