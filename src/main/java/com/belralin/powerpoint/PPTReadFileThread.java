/*
 * Loads a presentation on a background thread: it opens the document, reads font names and slide
 * counts, then reads each unread master slide and each unread slide one element at a time,
 * reporting progress to the Handler as integer message codes. A failed open, a failed font read or
 * a slide count of zero sends code 19, waits two seconds, sends code 35 and ends the thread.
 * safeStop, called from another thread, sets a volatile flag that the element loops check, then
 * waits for run to return.
 */
package com.belralin.powerpoint;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class PPTReadFileThread extends Thread {
	private static final String TAG = "PPTReadFileThread";

	private PPTDocument mdoc = null;
	private String frname = null;
	private String fpassword = null;
	private int currentPage = 0;
	

	private int mBeginPage = 0;
	private int mEndPage = 0;
	private int mslideNum = 0;
	private int mmasterNum = 0;
	private int mnoteNum = 0;

	// 是否强制中断线程
	private volatile boolean mforceQuit = false;

	// 回调消息到主UI线程
	private Handler mHandler = null;
	private int mCurrentSlideNumber = 0;

	Toast mtoast = null;

	// 构造函数
	public PPTReadFileThread(Handler handler, PPTDocument doc, String filename,
			String password) {
		mHandler = handler;
		mdoc = doc;
		frname = filename;
		fpassword = password;
	}

	@Override
	public synchronized void run() {
		if (mdoc == null) {
			return;
		}
		// A nonzero result means the open failed; every later read needs an open document, so the
		// thread stops here.
		int res = mdoc.Read_openDocument(frname, fpassword);
		if (res != 0) {
			sendMessage(19);
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			sendMessage(35);
			return;
		}
		
		res = mdoc.Read_getFontNames();
		if(res != 0){
			sendMessage(19);
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} 
			sendMessage(35);
			return;
		}

		mslideNum = mdoc.Read_getSlideNumber();
		mmasterNum = mdoc.Read_getMasterSlideNumber();
		mnoteNum = mdoc.Read_getNoteSlideNumber();
		if (mslideNum == 0) {
			sendMessage(19);
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			sendMessage(35);
			return;
		}
		int i;// 循环变量
		// 加载母版
				for (i = mBeginPage; i < mmasterNum; i++)
				{
					// The document's slide numbers start at 1, so loop index i maps to page i + 1;
					// for example, i = 0 asks for page 1.
					if (mdoc.isMasterSlideHaveRead(i + 1) == true)
						continue;
					PPTSlide slide = mdoc.Read_BeginMasterSlide(i + 1);
					if(slide != null)
					{
						// 执行加载
						while (mforceQuit == false) {
	
							// Each call reads one element, and false means the slide has no more.
							// The quit flag is checked before each call, so a stop takes effect in
							// the middle of a slide.
							if (mdoc.Read_MasterElement(slide) == false) {
								break;
							}
						}
						// The slide is ended before the quit check, so it is closed even when
						// reading was stopped.
						mdoc.Read_EndMasterSlide(i + 1);
						if(mforceQuit)
						{
							break;
						}
					}
				}
		// 加载
		for (i = mBeginPage; i < mslideNum; i++) {
			long start = System.currentTimeMillis();
			if (mdoc.isSlideHaveRead(i + 1) == true)
				continue;
			PPTSlide slide = mdoc.Read_BeginSlide(i + 1);
			if(slide != null)
			{
				// 执行加载
				while (mforceQuit == false) {

					if (mdoc.Read_Element(slide) == false) {
						break;
					}
				}
				mdoc.Read_EndSlide(i + 1);
				// Code 0 goes out once per slide, after the slide is closed. Code 1 follows the
				// loop whether it finished or was stopped.
				sendMessage(0);
				if(mforceQuit)
				{
					break;
				}
				long end = System.currentTimeMillis();
				Log.i(TAG,
						"Get Slide: " + String.valueOf(i + 1) + " Time: "
								+ String.valueOf((end - start) * 0.001) + "s");
			}
			
		}

		sendMessage(1);
		super.run();

	}

	/**
	 * 停止当前线程
	 */
	public void safeStop() {
		try {
			Log.i(TAG, "safeStop");
			// join blocks the caller until run returns, which can be no sooner than the element
			// read in progress finishes.
			if (isAlive()) {
				forceQuit();
				join();
			}
			Log.i(TAG, "stopped");
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	private void forceQuit() {
		mforceQuit = true;
	}

	// 发送状态信息
	private void sendMessage(int mN) {

		Message msg = new Message();
		msg.what = mN;
		mHandler.sendMessage(msg);
	}
}
