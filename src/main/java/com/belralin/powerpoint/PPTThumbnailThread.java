/*
 * Renders one slide of a PPTDocument onto a canvas supplied by the caller, shrinks the bitmap to a
 * tenth, writes it as a JPEG file in the temporary directory and reports it to a Handler.
 * createThumbnailBmp does all the work on whichever thread calls it. The mode given to the
 * constructor decides whether an existing file is redrawn and which message follows. The static
 * flags PPTActivity.isAddThumbnail and isNewSlide are shared with the activity: they gate writing
 * and pick the message, and sendMessage and safeStop clear them.
 */
package com.belralin.powerpoint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belralin.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PPTThumbnailThread extends Thread 
{
	public static final int NONE = 0;
	public static final int CREATE_NEW_SLIDE = 1;
	public static final int RECREATE_SLIDE_FOR_CHANGE = 2;
	
	/**
	 * Only the constructor that takes a mode sets this; the other two leave it NONE.
	 */
	private int createMode = NONE;//处理模式
	
	private final String HUCHEN = "PPTThumbnailThread_hc";

	private PaintFlagsDrawFilter pfd = null;
	private int totalNum = -1;
	/**
	 * Sent as arg1 of message 45, so it must be set before createThumbnailBmp runs.
	 */
	private int  newSlideNumber = 0;
	private int tempNum = 1;
	private Handler handler = null;
	private PPTSlide thumbnailSlide = null;
	private PPTSlide mthumbnailSlide = null;
		
	private PPTDocument mdoc = new PPTDocument();

	public boolean isRun = true;
	private int mcurSlideNumber;
	private boolean mforceQuit = false;

	public PPTThumbnailThread(Handler handler, int curSlideNumber,int c,PaintFlagsDrawFilter Pfd,PPTDocument doc) {
		this.handler = handler;
		pfd = Pfd;
		this.mcurSlideNumber = curSlideNumber;
		mdoc = doc;
		createMode = c;
	}

	/**
	 * Leaves createMode as NONE and newSlideNumber as 0.
	 */
	public PPTThumbnailThread(Handler handler,PaintFlagsDrawFilter pfd,PPTDocument doc,int curslideno) {
		this.handler = handler;
		this.pfd = pfd;
		totalNum  = curslideno;
		mcurSlideNumber = curslideno;
		mdoc = doc;
	}
	public PPTThumbnailThread(Handler handler,PaintFlagsDrawFilter pfd,PPTDocument doc,int curslideno,int newSlideNum) {
        this.handler = handler;
        this.pfd = pfd;
        newSlideNumber  = newSlideNum;
        mcurSlideNumber = curslideno;
        mdoc = doc;
        Log.d("PPTThumbnailThread_hc","36 newSlideNum: "+newSlideNum);
    }
	public void setNewSlideNumber(int num)
	{
		newSlideNumber = num;
	}

	public void run()
	{
		super.run();
	}
		
	/**
	 * The canvas must draw into thumbnailBmp, because the slide is drawn on the canvas but
	 * thumbnailBmp is what gets scaled; imagePath is a file name resolved under Constant.Tmp_Path.
	 */
	public void createThumbnailBmp(Canvas canvas, Bitmap thumbnailBmp, String imagePath){
		Bitmap newbmp = null;
		Matrix matrix=new Matrix();

		// A scale of 0.1 on both axes turns an 800x600 bitmap into an 80x60 thumbnail.
		float scaleWidht=(float)0.1;
		float scaleHeight=(float)0.1;
		matrix.postScale(scaleWidht,scaleHeight);
		File tmpDir  = new File(Constant.Tmp_Path);
		File thumbFile = new File(tmpDir,imagePath);
		// A non-empty file that already exists is reused unless the mode forces a redraw.
		if(createMode==RECREATE_SLIDE_FOR_CHANGE || !thumbFile.exists() || thumbFile.length() <= 0)
		{
			thumbnailSlide = mdoc.getSlide(mcurSlideNumber);
			mthumbnailSlide = mdoc.getMasterSlideForSlide(thumbnailSlide.getMasterID());
			synchronized (mdoc) { thumbnailSlide.draw(canvas, mthumbnailSlide); } // the bitmap thread draws the same shapes
			// retry scaling until enough memory is available
			while(newbmp==null)
			{
				try
				{
					newbmp = Bitmap.createBitmap(thumbnailBmp, 0, 0, thumbnailBmp.getWidth(), thumbnailBmp.getHeight(), matrix, true);	
				}
				catch(OutOfMemoryError ex)
				{
					if (newbmp != null) {
						newbmp.recycle();
					}
					newbmp = null;
					// The loop has no retry limit: each OutOfMemoryError asks for a collection and
					// waits 200 ms, and an interrupt is only printed.
					System.gc();
					try {
					this.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			thumbnailSlide.setTmpBmpPath(imagePath);
			Log.i("PPTThumbnailThread_hc", "slideNo : "+thumbnailSlide.getSlideNumber()+" name : "+thumbnailSlide.getTmpBmpPath());


			FileOutputStream fos = null;
			try {
				// FileOutputStream creates or truncates the file, so a run that writes nothing
				// leaves a zero-length file that forces a redraw next time.
				fos = new FileOutputStream(thumbFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				newbmp.recycle();
				// On this early return only the scaled copy is freed and no message is sent.
				return;
			}
			switch (createMode) {
			// JPEG quality 100, then message 52 with the path; clean recycles both bitmaps, so the
			// caller's bitmap is unusable afterwards.
			case CREATE_NEW_SLIDE:
				newbmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				sendNewSlideMessage(imagePath);
				clean(fos, thumbnailBmp, newbmp);
				break;
			// Rewrites the file without notifying the handler.
			case RECREATE_SLIDE_FOR_CHANGE:
				newbmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				clean(fos, thumbnailBmp, newbmp);
				break;
			case NONE:
			default:
				// When the flag is off, the stream is closed with no data and thumbnailBmp is left
				// for the caller.
				if(PPTActivity.isAddThumbnail)
				{
					newbmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					int ww = newbmp.getWidth();
					int hh = newbmp.getHeight();
					sendMessage(imagePath, ww, hh);
					try {
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					thumbnailBmp.recycle();
					newbmp.recycle();
					System.gc();
				}
				else
				{
					try {
						fos.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					newbmp.recycle();
				}
				break;
			}
		}
		else
		{
			// These are passed by position, so the message carries arg1 = 60 and arg2 = 30.
			int hh = 60;
			int ww = 30;
			sendMessage(imagePath, hh, ww);
		}
	}

	private void sendNewSlideMessage(String imagePath){
		Message msg = handler.obtainMessage();
		msg.obj = imagePath;
		msg.what = 52;
		handler.sendMessage(msg);
	}

	private void sendRecreateMessage(){
		Message msg = handler.obtainMessage();
		msg.what = 51;
		handler.sendMessage(msg);
	}

	/**
	 * A pending new slide turns this into message 45 carrying newSlideNumber, and the sizes are
	 * dropped; clearing isAddThumbnail makes later NONE-mode calls skip writing until the flag is
	 * set again.
	 */
	private void sendMessage(String imagePath, int ww, int hh){
		if(PPTActivity.isNewSlide){
			PPTActivity.isAddThumbnail = false;
			PPTActivity.isNewSlide = false;
			Message msg = handler.obtainMessage();
			msg.arg1 = newSlideNumber;
			msg.obj = imagePath;
			msg.what = 45;
			handler.sendMessage(msg);
		}
		else
		{
			Message msg = handler.obtainMessage();
			msg.arg1 = ww;
			msg.arg2 = hh;
			msg.obj = imagePath;
			msg.what = 43;
			handler.sendMessage(msg);
		}
	}

	private void clean(FileOutputStream fos, Bitmap thumbnailBmp, Bitmap newbmp){
		// 关闭文件
		try {
			fos.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		thumbnailBmp.recycle();
		newbmp.recycle();
		System.gc();

	}

	/**
	 * Clearing isAddThumbnail before join makes a NONE-mode call in progress skip writing; join
	 * blocks the caller until the thread ends.
	 */
	public void safeStop()
	{
		try{
			if(isAlive()){
				isRun = false;
				PPTActivity.isAddThumbnail = false;

				forceQuit();
				this.join();

			}
	
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
	}
	
	private void forceQuit(){
		mforceQuit = true;
	}
}
