/*
 * Keeps rendered pages of a document from a native word-editor engine as recorded Pictures, in
 * three slots (current, last, next), and hands them to a caller that pages through the document.
 * The get methods first look for the page in the slots. On a hit they may swap Picture objects
 * between the current and next slots instead of rendering again. On a miss they render into a slot
 * through loadThePagePictures and createdPagePictureAndCarte. Before each render the engine's page
 * count is refreshed into mcurrentLoadPage, and the engine's zoom and current page are set. A
 * CreatePagesThread worker renders one page and is coordinated through misWaiting, pauseLoadPages,
 * resumeLoadPages and its misPaintPage and misPaintFinish flags; clear stops the worker and marks
 * every slot empty.
 */
package com.belralin.word;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.Handler;
import android.util.Log;

import com.belralin.graphic.graphicPainter;

public class CreateWordPagePicture
{
	/**
	 * One cache slot: the page number it holds, with -1 meaning empty, and a Picture object that
	 * is re-recorded in place and swapped between slots rather than reallocated.
	 */
	private class pagePicture
	{
		public int m_pageinedx;
		public Picture m_pagepic;
		public pagePicture()
		{
			m_pageinedx = -1;
			m_pagepic = new Picture();
		}
	}
	private Handler mhandler;
	/**
	 * Number of pages the engine reports as formatted; each load overwrites it from
	 * MEGetPageCount, and a requested page is rendered only when it is not greater than this.
	 */
	private int mcurrentLoadPage;
	private boolean misFormatedFinish;
	private Paint mpaint;
	private CreatePagesThread mcreatePagesthread;
	/**
	 * When true as the worker's run starts, the worker waits on its own monitor until
	 * resumeLoadPages calls notifyAll on it.
	 */
	private boolean misWaiting;
	private MEPageInfo mep;
	private pagePicture mCurrentPagePicture;
	private pagePicture mLastPagePicture;
	private pagePicture mNextPagePicture;
	private MobileWordEditor mwe;
	private graphicPainter renderdevice;
	
	public CreateWordPagePicture(Handler handle,MobileWordEditor we,graphicPainter device)
	{
		mhandler = null;
		mcurrentLoadPage = 0;
		misFormatedFinish = false;
		mpaint = null;
		mcreatePagesthread = null;
		misWaiting = false;
		mep = null;
		mCurrentPagePicture = null;
		mLastPagePicture = null;
		mNextPagePicture = null;
		mwe = null;
		renderdevice = null;
		
		mhandler = handle;
		mpaint = new Paint();
		mep = new MEPageInfo();
		
		mCurrentPagePicture =new pagePicture();
		mLastPagePicture = new pagePicture();
		mNextPagePicture = new pagePicture();
		
		mwe = we;
		renderdevice = device;
		
	}
	
	public void addFormatedPages(){mcurrentLoadPage++;}
	
	/**
	 * The worker is stopped first because safeStop blocks until it has finished painting into the
	 * slots; the slots keep their Picture objects but are marked empty.
	 */
	public void clear()
	{
		if(mcreatePagesthread != null)
			mcreatePagesthread.safeStop();
		mcreatePagesthread = null;
		mcurrentLoadPage = 0;
		misFormatedFinish = false;
		
		misWaiting = false;
		mCurrentPagePicture.m_pageinedx = -1;
		mLastPagePicture.m_pageinedx = -1;
		mNextPagePicture.m_pageinedx = -1;
	}
	
	public void infoFormatedFinish()
	{
		misFormatedFinish = true;
		
	}
	
	public int  loadedPages(){return mcurrentLoadPage;}
	
	/**
	 * Sets the flag and then polls every 100 ms until the worker is no longer painting; with no
	 * worker it returns at once, and an interrupt is only printed before polling resumes.
	 */
	public void pauseLoadPages()
	{
		misWaiting = true;
		while(mcreatePagesthread != null && mcreatePagesthread.misPaintPage)
		{
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	public void resumeLoadPages()
	{
		misWaiting = false;
		if (mcreatePagesthread == null)
			return; // no worker (none started, or cleared) to wake
		synchronized (mcreatePagesthread) {
			Log.i("resumeLoadPages","notifyAll");
			mcreatePagesthread.notifyAll();
		}
	}
	
	
	/**
	 * Refreshes the page count, then renders the requested page into the current slot when it
	 * exists. For example, with a count of 5, page 3 is rendered and page 7 renders nothing;
	 * engine errors are only printed.
	 */
	public void loadPagePictures(int currentPageNumber)
	{
		int currentPage;
		try {
			mcurrentLoadPage = NativeInterface.MEGetPageCount(mwe, renderdevice);
			
			currentPage = currentPageNumber;
			if(currentPage<=mcurrentLoadPage)
			{
				createdPagePicture(currentPage,mCurrentPagePicture);
			}
			else if(currentPage+1<=mcurrentLoadPage)
			{
				createdPagePicture(currentPage+1,mNextPagePicture);
			}
		} catch (WordEditorException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * A null slot is replaced by a fresh one. A page beyond the engine's count, or an engine
	 * error, leaves the slot marked empty, and the slot is returned either way.
	 */
	public pagePicture loadThePagePictures(int CurrentPageNumber,pagePicture pp)
	{
		int currentPage;
		if(pp == null)
		{
			pp = new pagePicture();
		}
		// The slot is marked empty before rendering because createdPagePictureAndCarte sets the
		// index only after a render succeeds, so a skipped or failed render reads as empty.
		pp.m_pageinedx = -1;
		try {
			mcurrentLoadPage = NativeInterface.MEGetPageCount(mwe, renderdevice);
			
			currentPage = CurrentPageNumber;
			if(currentPage<=mcurrentLoadPage)
			{
				createdPagePicture(currentPage,pp);
				Log.i("load pages",String.valueOf(CurrentPageNumber));
			}
		} catch (WordEditorException e) {
			e.printStackTrace();
		}	
		return pp;
	}
	
	/**
	 * Compares the page number against all three slots; passing -1 returns true whenever any slot
	 * is empty.
	 */
	public boolean isExistImage(int pageNumber)
	{
		if(mCurrentPagePicture.m_pageinedx == pageNumber)return true;
		if(mLastPagePicture.m_pageinedx == pageNumber)return true;
		if(mNextPagePicture.m_pageinedx == pageNumber)return true;
		else return false;
	}
	
	public void stopLoadPagePictures()
	{
	}
	
	public boolean isfinishLoadPicture()
	{
		// True when no worker exists or when the worker has finished its run.
		return mcreatePagesthread == null || mcreatePagesthread.misPaintFinish;
	}
	
	/**
	 * On a miss where the current slot holds a later page, that slot is swapped into the next slot
	 * before the current slot is re-rendered. Returns null while the current slot is still marked
	 * empty.
	 */
	public Picture getCurrentPagePicture(int pagenumber)
	{
		Picture m_pagepic = null;
		if(mCurrentPagePicture.m_pageinedx == pagenumber)
		{
			m_pagepic= mCurrentPagePicture.m_pagepic;
		}
		else if(mNextPagePicture.m_pageinedx == pagenumber)
		{
			// Hit in the next slot: its Picture moves into the current slot and the current slot's
			// old Picture goes to the next slot as a spare marked empty, so nothing is rendered
			// again.
			Picture spare = mCurrentPagePicture.m_pagepic;
			mCurrentPagePicture.m_pageinedx=pagenumber;
			mCurrentPagePicture.m_pagepic = mNextPagePicture.m_pagepic;
			mNextPagePicture.m_pageinedx = -1;
			mNextPagePicture.m_pagepic=spare;
			m_pagepic= mCurrentPagePicture.m_pagepic;
		}
		else
		{
			// Example: current holds 5, next holds 6, page 4 is asked for; page 5's Picture moves
			// to the next slot, page 6 is dropped, and the spare is rendered as page 4.
			if(mCurrentPagePicture.m_pageinedx > pagenumber)
			{
				Picture spare = mNextPagePicture.m_pagepic;
				mNextPagePicture.m_pageinedx = mCurrentPagePicture.m_pageinedx;
				mNextPagePicture.m_pagepic = mCurrentPagePicture.m_pagepic;
				mCurrentPagePicture.m_pagepic = spare;
			}
			mCurrentPagePicture = loadThePagePictures(pagenumber,mCurrentPagePicture);
			
			if(mCurrentPagePicture.m_pageinedx != -1)
			{
				m_pagepic = mCurrentPagePicture.m_pagepic;
			}
		}
		return m_pagepic;
	}
	
	/**
	 * A hit in the current slot moves that Picture into the next slot and leaves the current slot
	 * empty with the spare; a miss renders into the next slot, and null is returned if that render
	 * fails.
	 */
	public Picture getNextPagePicture(int pagenumber)
	{
		Picture m_pagepic = null;
		if(mCurrentPagePicture.m_pageinedx == pagenumber)
		{
			Picture spare = mNextPagePicture.m_pagepic;
			mNextPagePicture.m_pagepic= mCurrentPagePicture.m_pagepic;
			mNextPagePicture.m_pageinedx=pagenumber; 
			mCurrentPagePicture.m_pagepic=spare;
			mCurrentPagePicture.m_pageinedx=-1;
			
			m_pagepic = mNextPagePicture.m_pagepic;
		}
		else if(mNextPagePicture.m_pageinedx == pagenumber)
		{
			m_pagepic =  mNextPagePicture.m_pagepic;
		}
		else
		{
			
			mNextPagePicture = loadThePagePictures(pagenumber,mNextPagePicture);
			if(mNextPagePicture.m_pageinedx != -1)
			{
				m_pagepic =  mNextPagePicture.m_pagepic;
			}
		}
		return m_pagepic;
	}
	
	/**
	 * createdPagePictureAndCarte catches every exception and returns false, so here a failure
	 * shows only as a slot index that was not set.
	 */
	private void createdPagePicture(int pageNumber,pagePicture pic) throws WordEditorException
	{
		createdPagePictureAndCarte(0, 0, null, pageNumber, pic, false);
	}
	
	/**
	 * The zoom and the current page are set before the page info is read, because mep's paper size
	 * sizes the recording. With posflag, nothing is recorded and the engine only selects the point
	 * x, y. A non-null carte is then filled by the engine in either mode.
	 */
	private boolean createdPagePictureAndCarte(int x,int y,wordCarte mCurrentCarte,int pageNumber,pagePicture pic,boolean posflag)
	{
		try {
			Log.i("output","picture");
			NativeInterface.MESetZoomValue(mwe, renderdevice, 1.0f);
			NativeInterface.MESetCurrentPage(mwe, renderdevice, pageNumber);
			NativeInterface.MEGetCurrentPageInfo(mwe, renderdevice, mep);
			Canvas pcanvas ;

			if(posflag)
			{
				NativeInterface.MESelectPos(mwe, renderdevice, x, y);
			}
			else
			{
				// The render device is pointed at the recording canvas and the shared paint before
				// MEOnDraw, so the engine's drawing lands in the Picture on top of the full-paper
				// fill.
				pcanvas = pic.m_pagepic.beginRecording(mep.paperwidth, mep.paperheight);
				
				renderdevice.setPainter(mpaint);
				renderdevice.setCanvas(pcanvas);
				pcanvas.drawColor(android.R.color.background_light);
				mpaint.setStyle(Paint.Style.FILL);
				mpaint.setColor(Color.RED);
	        	pcanvas.drawRect(0, 0, mep.paperwidth, mep.paperheight, mpaint);
				
				NativeInterface.MEOnDraw(mwe, renderdevice);
			}
			
			if (mCurrentCarte != null)
			{
				NativeInterface.MEGetWordCarteAndBeginLineNumber(mwe, renderdevice, mCurrentCarte);
			}
			// endRecording runs only when beginRecording ran in this call.
			if(!posflag)
			{
				pic.m_pagepic.endRecording();
			}
			// Reached only when every engine call above succeeded.
			pic.m_pageinedx = pageNumber;
		}
		catch (Exception e)
		{
			Log.i("WordEditor", e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Uses the current slot's page number and Picture, with posflag set, so the selection moves to
	 * x, y and the carte is filled without re-recording the page.
	 */
	public boolean getCartePostionInCurrentPage(int x,int y,wordCarte mCurrentCarte)
	{
		return createdPagePictureAndCarte(x, y, mCurrentCarte, mCurrentPagePicture.m_pageinedx, mCurrentPagePicture, true);
	}
	
	public boolean updataCurrentPage(wordCarte mCurrentCarte)
	{
		return createdPagePictureAndCarte(0, 0,mCurrentCarte, mCurrentPagePicture.m_pageinedx, mCurrentPagePicture, false);
	}
	
	public boolean updataNextPage(wordCarte mCurrentCarte)
	{
		return createdPagePictureAndCarte(0, 0,mCurrentCarte, mNextPagePicture.m_pageinedx, mNextPagePicture, false);
	}
	
	/**
	 * Renders at most one page and then ends. misPaintPage is raised while it works, and
	 * misPaintFinish marks the end of its run.
	 */
	private class  CreatePagesThread extends Thread
	{
		public boolean misPaintPage;
		public boolean misPaintFinish;
		public int mcurrentPageNumber;
		CreatePagesThread(int curPageNum)
		{
			misPaintPage = false;
			misPaintFinish = false;
			mcurrentPageNumber = 0;
			mcurrentPageNumber = curPageNum;
		}	
		/**
		 * Sets the outer count to 0 and marks formatting finished, then polls until the run sets
		 * misPaintFinish. Thread.sleep is static, so this.sleep pauses the caller and not the
		 * worker.
		 */
		public void safeStop()
		{
			mcurrentLoadPage = 0;
			misFormatedFinish = true;
			
			Log.i("CreatePagesThread","Stop");
			while(!misPaintFinish)
			{
				Log.i("CreatePagesThread","Stop");
				try {
					this.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * The method is synchronized so that wait() owns this thread object's monitor, the same
		 * monitor resumeLoadPages locks before notifyAll.
		 */
		public synchronized void run()
		{
			int currentPage;	
			try {	
				if(misWaiting)
				{
					Log.i("LoadPages wait...","begin");
						this.wait();
					Log.i("LoadPages wait...","end");
				}
				misPaintPage = true;
				
				mcurrentLoadPage = NativeInterface.MEGetPageCount(mwe, renderdevice);
				
				currentPage = mcurrentPageNumber;
				if(currentPage<=mcurrentLoadPage)
				{
					createdPagePicture(currentPage,mCurrentPagePicture);
				}
				else if(currentPage+1<=mcurrentLoadPage)
				{
					createdPagePicture(currentPage+1,mNextPagePicture);
				}
				else
				{
					// The page is not yet available: if formatting is finished the flag drops at
					// once, otherwise only after a 200 ms sleep; misPaintFinish is set in either
					// case.
					if(misFormatedFinish) misPaintPage = false;
					else
					{
						this.sleep(200);
						misPaintPage = false;
					}
				}
				misPaintFinish = true;
				Log.i("CreatePagesThread","finish");
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
