/*
 * Renders document pages into Picture objects on a background worker thread, filling two slots:
 * the current page and the next page. The caller hands over the two slots and raises the
 * formatted-page count as formatting progresses, then starts the worker with loadPagePictures. The
 * worker walks page numbers from the current page up to a window end, capped by the formatted
 * count. Each page is either read from a cached .pic file in the temp folder or loaded, sized and
 * rendered through the native viewer, then stored in the slot chosen by its offset from the
 * current page. Progress goes to the UI as handler messages, and volatile flags coordinate
 * pausing, exiting and completion between the UI thread and the worker.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belralin.Constant;
import com.belralin.HYFFileExplore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CreatePagePictures
{
	/**
	 * Number of pages the formatter has produced so far; the worker never renders past it, and
	 * while it is zero the worker keeps polling instead of finishing.
	 */
	int mformatedPages = 0;
	
	Handler mhandler = null;
	
	/**
	 * Zero-based index of the next page to render; the page number actually rendered is this value
	 * plus one.
	 */
	int mcurrentLoadPage = 0;
	
	/**
	 * Keyed by zero-based page index, so page 3 is stored under 2; absent keys read as false in
	 * isExistImage.
	 */
	HashMap<Integer, Boolean> mexistImageInPage = null;
	
	/**
	 * Set by infoFormatedFinish; lets the worker stop once it has caught up with mformatedPages
	 * even when that is below the window end.
	 */
	boolean misFormatedFinish = false;
	
	private ViewNative jni_viewer = null;
	
	Paint mpaint = null;
	
	CreatePagesThread mcreatePagesthread = null;
	
	private pagePicture cpagePicture = null;
	
	private pagePicture cnextPagePicture = null;
	
	/**
	 * While true, the worker parks in wait() on its own thread object until resumeLoadPages or
	 * safeStop notifies it.
	 */
	volatile boolean misWaiting = false;
	
	/**
	 * True only while the worker is inside one loop pass, so pauseLoadPages can spin until the
	 * page in progress is done.
	 */
	public volatile boolean misPaintPage = false;
	
	/**
	 * Set when run() ends, normally or through an exception; safeStop polls it and
	 * isfinishLoadPicture reports it.
	 */
	public volatile boolean misPaintFinish = false;
	
	volatile boolean misExit = false;
	
	public int mcurrentPageNumber = 0;
	
	public int mbeginPageNumber = 0;
	
	public int mendPageNumber = 0;
	
	/**
	 * Window size: the worker renders the current page and the one after it.
	 */
	public final int picCount = 2;

    private boolean mispauseTimer=false;
    private Timer timer=null;
    private TimerTask task=null;
    
	public CreatePagePictures(Handler handle, ViewNative viewer)
	{
        mformatedPages=0;
        mhandler = handle;
        mexistImageInPage = new HashMap<Integer, Boolean>();
        jni_viewer = viewer;
        mpaint = new Paint();
	}
	
	public void setPagePictures(pagePicture cur, pagePicture next)
	{
		cpagePicture=cur;
	
		cnextPagePicture=next;
	}
	
	public void addFormatedPages()
	{
	    mformatedPages ++;
	    Log.i("format page = ", String.valueOf(mformatedPages));
	}
	
	public void setFormatedPages(int pageNum)
	{
	    mformatedPages = pageNum;
	    Log.i("format page = ", String.valueOf(mformatedPages));
	}
	
	public void clear()
	{
		mformatedPages = 0;
		if (null != mcreatePagesthread)
		{
			misWaiting = false;
			misExit = true;
			mcreatePagesthread.safeStop();
		}

		mcreatePagesthread = null;
		cpagePicture.clear();
		cnextPagePicture.clear();

		mcurrentLoadPage = 0;
		misFormatedFinish = false;
		misWaiting = false;
		misExit = false;
		mexistImageInPage.clear();
	}
	
	public void infoFormatedFinish()
	{
		misFormatedFinish = true;
	}
	
	public void SetExit(boolean isExit)
	{
	    misExit = isExit;
	    
	    // Mirrors the flag into a global that createdPagePicture reads before recording image
	    // presence.
	    Constant.g_isExitPaintPage = isExit;
	    
		if (isExit)
		    ElementImage.setExit(true);
	}
	
	public void setCurrentPageNumber(int pageNum)
	{
		// Page numbers below 1, including 0 and negatives, become 1, so the worker's window then
		// starts at index 0.
		if (pageNum > 1)
		   mcurrentPageNumber = pageNum;
		else
		    mcurrentPageNumber = 1;
	}
	
	public int loadedPages()
	{
		return mcurrentLoadPage;
	}
	
	public int formatedPages()
	{
		return mformatedPages;
	}
	
	/**
	 * Blocks the caller, polling every 100 ms, until the worker leaves its current pass; the
	 * worker sees misWaiting at the top of its next pass and parks.
	 */
	public void pauseLoadPages()
	{
	    mispauseTimer = true;
	    
		misWaiting = true;
		
		while (misPaintPage)
		{
			try 
			{
				Thread.sleep(100);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
	}

	public void resumeLoadPages()
	{
  
	    mispauseTimer = false;
	    
		misWaiting = false;
		
		// Without a worker (none started yet, or cleared) there is nothing to wake. The lock is
		// the thread object because run() waits on it while paused.
		CreatePagesThread thread = mcreatePagesthread;
		if (thread == null)
		{
			return;
		}
		synchronized(thread)
		{
			Log.i("resumeLoadPages","notifyAll");
			thread.notifyAll();			
		}
		 
	}
	
	/**
	 * The new worker's constructor computes its window from mcurrentPageNumber as it stands now.
	 */
	public void loadPagePictures()
	{
	   SetExit(false);
        
       mcreatePagesthread = new CreatePagesThread();
	   mcreatePagesthread.setPriority(Thread.MAX_PRIORITY);
	   mcreatePagesthread.start();
	}
	
	/**
	 * Example: pageNum 5 gives load index 4 and window end 6, so pages 5 and 6 are rendered.
	 */
	public void loadPagePictures(int pageNum)
	{
	    SetExit(false);
	    
	    setCurrentPageNumber(pageNum);
	    
	    mcreatePagesthread = new CreatePagesThread();
        mcreatePagesthread.setPriority(Thread.MAX_PRIORITY);
        mcreatePagesthread.start();
    }
	
	public boolean isExistImage(int pageNumber)
	{		
		return (mexistImageInPage.get(pageNumber-1) == null) ? false : mexistImageInPage.get(pageNumber-1); 
	}
	
	public boolean isExistPicture(int pageNumber)
	{
	    String pagePicName = HYFFileExplore.TmpFilePath
		+ "/" + String.valueOf(pageNumber) + ".pic";
		
		File picfile = new File(pagePicName);
		
		return picfile.exists();
	}
	
	public boolean isRendering()
	{
		return ((mcreatePagesthread != null) && (mcreatePagesthread.isAlive()));
	}
	
	/**
	 * SetExit(true) must precede safeStop, because the woken worker checks misExit before
	 * misWaiting and so leaves its loop instead of waiting again.
	 */
	public void stopLoadPagePictures()
	{
	    if (mcreatePagesthread != null && mcreatePagesthread.isAlive())
	    {
	        SetExit(true);
	        mcreatePagesthread.safeStop();
	    }
	}

	public boolean isfinishLoadPicture()
	{
	    boolean ret = true;
	    if (null != mcreatePagesthread)
	    {
	        ret = misPaintFinish;
	    }
	    
	    return ret;
	}
	
	public boolean isfinishFormated()
	{
		return misFormatedFinish;
	}
	
	// Returns false (and notifies the handler) when the picture for this page is already present
	private boolean isCreatedPagePicture(int pageNumber)
	{
		// A page offset other than 0 or 1 from the current page keeps ret true, so such a page is
		// always rendered.
		boolean ret = true;
		
		switch (pageNumber - mcurrentPageNumber)
		{
			case 0:
				if ((cpagePicture.m_pagepic != null) && 
						!cpagePicture.m_isblank && 
						cpagePicture.m_pagenum == pageNumber)
				{
					ret = false;
					Log.i("createdPagePicture - Current Picture", "Current Picture-----------------------------------------");
				}
				break;
			case 1:
				if ((cnextPagePicture.m_pagepic != null) && 
						!cnextPagePicture.m_isblank && 
						cnextPagePicture.m_pagenum == pageNumber)
				{
					ret = false;
					Log.i("createdPagePicture - Next Picture", "Next Picture-----------------------------------------");
				}
				break;
		}
		// Even when the slot already holds the page, the UI receives the same finish messages it
		// would get after a fresh render.
		if (!ret)
		{
			Message msg = new Message();
			msg.what = DocScreenView.CREATE_PAGE_PIC_FINISH;
			mhandler.sendMessage(msg);
			
			if ((pageNumber - mcurrentPageNumber == 1 || misFormatedFinish && pageNumber == mformatedPages) && !misExit)
			{
				Message msgprompt = new Message();
				msgprompt.what = DocScreenView.CREATE_SPEC_PAGE_PIC_FINISH;
				Log.i("createdPagePicture =", "CREATE_SPEC_PAGE_PIC_FINISH");
				mhandler.sendMessage(msgprompt);
			}

			Log.i("createdPagePicture", String.valueOf(pageNumber));
		}

        return ret;
	}
	
	private void createdPagePicture(int pageNumber) throws HVException 
	{
		try 
		{
			Picture newPicture;
		    // Without a cached .pic file the page is loaded and rendered natively into a new
		    // Picture; with one, the Picture is read from the file.
		    if (!isExistPicture(pageNumber))
		    {	         
		        ElementImage.imagesCount=0;
		        
		        if (isCreatedPagePicture(pageNumber))
		        {		        	
		            HVHeight pheight;
		            
					newPicture = new Picture();
					
					Rect scope = new Rect();
					
					try
					{
						jni_viewer.SetPageExit(false);
						// An exit request that arrives during the native load is honoured right
						// after it, before any sizing or rendering.
						jni_viewer.LoadPage(pageNumber,0,null);
					
						if (misExit)
						{
							return;
						}

						pheight = new HVHeight();
						HVWidth pwidth = new HVWidth();
						
						jni_viewer.GetPageSize(pwidth, pheight);		
						// The native page size sets the recording bounds and the white background
						// rectangle.
						scope.set(0,0,pwidth.width, pheight.height);
					
					} 
					catch (HVException e1) 
					{
						e1.printStackTrace();
						throw e1;
					}
					HVRDIB rdib;
					try
					{
					    // A fixed scale is set before each Render, so every recorded page uses the
					    // same scale regardless of the screen zoom.
					    jni_viewer.SetDocumentScale(100);
						
						rdib=jni_viewer.Render(scope);
						
					}catch(HVException e){
						e.printStackTrace();
						throw e;
					}
					Canvas pcanvas = newPicture.beginRecording(scope.width(),scope.height());

					// PaintFlagsDrawFilter clears no flags and sets anti-aliasing and bitmap
					// filtering on every paint used with this canvas.
					pcanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
					mpaint.setStyle(Paint.Style.FILL);									
					mpaint.setColor(0xFFFFFFFF);
					mpaint.setAntiAlias(true);
					mpaint.setSubpixelText(true);
					pcanvas.save();
					// A white fill under the content leaves any area the render does not cover
					// opaque white.
					pcanvas.drawRect(scope, mpaint);
					pcanvas.clipRect(scope);
					rdib.misOutputImage=true;
					long a=System.currentTimeMillis();
					Log.i("thwy",":"+a+" pageNumber:"+pageNumber);
					rdib.drawContents(pcanvas,mpaint);
				    long b=System.currentTimeMillis();
				    Log.i("thwy",":"+b+"--"+(b-a));
					if(!Constant.g_isExitPaintPage)//not exit
					    mexistImageInPage.put(pageNumber - 1, rdib.misExistImage);
					
					pcanvas.restore();
					newPicture.endRecording();
					
					// On exit the finished recording is dropped without being stored or announced.
					if (misExit)
					{
						System.gc();
						return;
					}
					
					switch (pageNumber - mcurrentPageNumber)
					{
						case 0:
							if (!misExit)
							{
								if (cpagePicture.m_pagepic != null)
								{
									// The swap holds the old picture's monitor, so it waits for
									// any other code holding that same lock.
									synchronized(cpagePicture.m_pagepic)
									{
										cpagePicture.m_pagepic = newPicture;
									}
								}
								else
									cpagePicture.m_pagepic = newPicture;
								
								cpagePicture.m_pagenum = pageNumber;
								cpagePicture.m_isblank = false;
							}
							break;
						case 1:
							if (!misExit)
							{
								if (cnextPagePicture.m_pagepic != null)
								{
									synchronized(cnextPagePicture.m_pagepic)
									{
										cnextPagePicture.m_pagepic = newPicture;
									}
								}
								else
									cnextPagePicture.m_pagepic = newPicture;
								
								cnextPagePicture.m_pagenum = pageNumber;
								cnextPagePicture.m_isblank = false;
							}
							break;
					}
					Message msg = new Message();
					
					// The next page, or the last page once formatting has finished, gets
					// CREATE_SPEC_PAGE_PIC_FINISH instead of the plain message; both carry the
					// page height in arg1, and the plain one is sent even while exiting.
					if ((pageNumber - mcurrentPageNumber == 1) || (misFormatedFinish && pageNumber == mformatedPages))
					{
					    if (!misExit)
					    {
	                        msg = new Message();
	                        
	                        msg.what = DocScreenView.CREATE_SPEC_PAGE_PIC_FINISH;
	                        Log.i("createdPagePicture =", "CREATE_SPEC_PAGE_PIC_FINISH");
	                        
	                        msg.arg1 = pheight.height;                
	                        mhandler.sendMessage(msg);					         
					    }
					}
					else 
					{
					    msg = new Message();
					    msg.what = DocScreenView.CREATE_PAGE_PIC_FINISH;
					         
					    msg.arg1 = pheight.height;
	                    mhandler.sendMessage(msg);
					}
					Log.i("createdPagePicture", String.valueOf(pageNumber));								
					return;
		        }
		     }
			else
			{
			    if (isCreatedPagePicture(pageNumber))
			    {
			        if (misExit)
			            return;
				    
				    newPicture = new Picture();
					String pagePicName = HYFFileExplore.TmpFilePath
					+ "/" + String.valueOf(pageNumber) + ".pic";
					Log.i("Current Picture", pagePicName);
					FileInputStream fip = new FileInputStream(pagePicName);
					try
					{
						newPicture = pagePicture.readPicture(fip);
					}
					finally
					{
						fip.close();
					}
					
					switch (pageNumber - mcurrentPageNumber)
					{
						case 0:
							if (!misExit)
							{
								if (cpagePicture.m_pagepic != null)
								{
									synchronized(cpagePicture.m_pagepic)
									{
										cpagePicture.m_pagepic = newPicture;
									}
								}
								else
									cpagePicture.m_pagepic = newPicture;
								
								cpagePicture.m_pagenum = pageNumber;
								cpagePicture.m_isblank = false;
							}
							break;
						case 1:
							if (!misExit)
							{
								if (cnextPagePicture.m_pagepic != null)
								{
									synchronized(cnextPagePicture.m_pagepic)
									{
										cnextPagePicture.m_pagepic = newPicture;
									}
								}
								else
									cnextPagePicture.m_pagepic = newPicture;
								
								cnextPagePicture.m_pagenum = pageNumber;
								cnextPagePicture.m_isblank = false;
							}
							break;
					}
					
					System.gc();
					
					// Unlike a fresh render, the cached path always sends the plain finish message
					// and then also the special one for the next or final page, without a height.
					Message msg = new Message();	
					msg.what = DocScreenView.CREATE_PAGE_PIC_FINISH;
					mhandler.sendMessage(msg);
					
					if ((pageNumber - mcurrentPageNumber == 1) || (misFormatedFinish && pageNumber == mformatedPages))
					{
					    if (!misExit)
					    {
					        Message msgprompt = new Message();	
					        msgprompt.what = DocScreenView.CREATE_SPEC_PAGE_PIC_FINISH;
					        Log.i("createdPagePicture =", "CREATE_SPEC_PAGE_PIC_FINISH");
					        mhandler.sendMessage(msgprompt);					         
					    }
					}
					Log.i("createdPagePicture", String.valueOf(pageNumber));
				}
			}
		} 		
		catch (HVException e1)
		{
			e1.printStackTrace();
			throw e1;
		}				
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();		
		}
		catch (IOException e) 
		{
			e.printStackTrace();		
		}
	}

	private class CreatePagesThread extends Thread
	{	
		/**
		 * Example: current page 1 gives load index 0 and window end 2. The else branch covers
		 * mcurrentPageNumber still at its initial 0, which gives the same window.
		 */
		CreatePagesThread()
		{
			if (mcurrentPageNumber - 1 >= 0)
			{
				mcurrentLoadPage = mcurrentPageNumber - 1;
				mendPageNumber = mcurrentPageNumber + picCount -1;
			}
			else
			{
				mcurrentLoadPage = 0;
				mendPageNumber = picCount;
			}
			
			mbeginPageNumber= mcurrentLoadPage;
			misPaintFinish = false;
		}
		
		/**
		 * Notifies every 100 ms so that a worker parked in wait() wakes up, and returns only after
		 * run() has set misPaintFinish.
		 */
		public void safeStop()
		{
		    Log.i("CreatePagesThread", "Stop");
		    
		    while(!misPaintFinish)
		    {
		    	synchronized(this)
		    	{
		    		notifyAll();
		    	}
		    	Log.i("CreatePagesThread", "Stop");
				try 
				{
					sleep(100);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
		    }
		}
		
		@Override
		public void run()
		{
		    try
		    {
				if ((null != timer) && (null != task))
			    {
					timer.schedule(task, 20000, 10000);				
			    }				
				while(true)
				{
					if (misExit)
					{
						misPaintPage = false;
						break;
					}
					
					// The wait uses the thread's own monitor, matching the notifyAll calls in
					// resumeLoadPages and safeStop; continue re-checks misExit first.
					synchronized(this)
					{
					if (misWaiting)
					{
						misPaintPage = false;	
							
						wait();
						continue;
					}
					}
					
					misPaintPage = true;
					// The bound is the smaller of the formatted count and the window end; with 1
					// formatted page and end 2, only page 1 renders until formatting advances.
					if (mcurrentLoadPage < ((mformatedPages < mendPageNumber) ? mformatedPages : mendPageNumber))
					{	
						createdPagePicture(mcurrentLoadPage+1);					
						++mcurrentLoadPage;
					}
					else 
					{							
						// With current page 5 (end 6) and 4 formatted pages not yet finished, the
						// index stays at 4 and the loop sleeps 200 ms per pass until more pages
						// are formatted.
						if ((mformatedPages != 0) &&
								(misFormatedFinish || mcurrentLoadPage == mendPageNumber))
						{
							misPaintPage = false;
							
							// When formatting ended short of the window, the end shrinks to the
							// formatted count.
							mendPageNumber = ((mformatedPages < mendPageNumber) ? mformatedPages : mendPageNumber);
							break;
						}
						else
							sleep(200);
					}
					misPaintPage = false;
				}
				// Also reached after an exit break, so CREATE_ALL_PAGE_PIC_FINISH is sent for
				// stopped runs too.
				misPaintFinish = true;     
				Message msg = new Message();	
				msg.what = DocScreenView.CREATE_ALL_PAGE_PIC_FINISH;
				mhandler.sendMessage(msg);					
				Log.i("CreatePagesThread", "finish");
		    }
		    catch (InterruptedException e)
			{
				// Both flags are reset here so pauseLoadPages and safeStop stop spinning after a
				// failure.
				misPaintPage = false;
				misPaintFinish = true;
				e.printStackTrace();
		    }
		    catch (HVException ev)
		    {
		        misPaintPage = false;
		        misPaintFinish = true;
		        ev.printStackTrace();
		        // Only this native result code is forwarded to the UI as ERR_LOAD_PAGECOUNT; any
		        // other render error ends the worker with just a log entry.
		        if (ev.EBRESULT == 0x00000001)
		        {			        	
		        	Message msg = new Message();	
					msg.what = DocScreenView.ERR_LOAD_PAGECOUNT;
					mhandler.sendMessage(msg);
		        }
		    }
		}
	}
}
