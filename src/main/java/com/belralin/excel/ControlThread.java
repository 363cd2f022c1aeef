/*
 * Keeps one background reader and one background writer from running together through shared
 * flags. A new read cancels any read in progress, waits for it, then waits until no write runs; a
 * write starts only when neither runs and is otherwise refused. The waiting loops end only after
 * the worker calls EndReadThread or EndWriteThread.
 */
package com.belralin.excel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ControlThread 
{
	/**
	 * volatile so the 100 ms polling loops see changes made on other threads.
	 */
	private volatile boolean misReadRunning = false;
	private volatile boolean misWriteRunning = false;
	private volatile boolean mCancelReadThread = false;
	private volatile boolean mCancelWriteThread = false;
	private boolean misNeedCloseActivity = false;
	
	/**
	 * Blocks the caller and never returns false. It first polls until the tempfile preference in
	 * ExcelEditor is true, which is also its value when the key is missing.
	 */
	public boolean BeginReadThread(Context mcontext)
	{
		while(true)
		{
			SharedPreferences mset = mcontext.getSharedPreferences("ExcelEditor", 0);
			boolean cleanfile = mset.getBoolean("tempfile", true);
			if(cleanfile)
				break;
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		while(misReadRunning == true)
		{
			mCancelReadThread = true;
			try{
				Thread.sleep(100);
			}catch(Exception ex)
			{
				Log.i("exit thread error", "read write"); 
			}
		}
		while(true)
		{
			// Checking the write flag and setting the read flag share this object's monitor with
			// BeginWriteThread, so a read and a write cannot both start.
			synchronized(this)
			{
				if(misWriteRunning == false)
				{
					mCancelReadThread = false;
					misReadRunning = true;
					return true;
				}
			}
			try{
				Thread.sleep(100);
			}catch(Exception ex)
			{
				Log.i("exit thread error", "read write"); 
			}
		}
	}
	
	/**
	 * Requests cancellation, then blocks until the reader calls EndReadThread; returns at once if
	 * no read runs.
	 */
	public void SetCancelReadThread()
	{
		if(misReadRunning == true)
		{
			mCancelReadThread = true;
		}
		while(misReadRunning == true)
		{
			try{
				Thread.sleep(100);
			}catch(Exception ex)
			{
				Log.i("exit thread error", "read write"); 
			}
		}
	}
	public boolean isCancelReadThread()
	{
		return mCancelReadThread;
	}
	public void EndReadThread()
	{
		mCancelReadThread = false;
		misReadRunning = false;
	}
	/**
	 * Does not wait: returns false if a read or another write is running.
	 */
	public synchronized boolean BeginWriteThread()
	{
		if(misReadRunning == true)
			return false;
		if(misWriteRunning == true)
			return false;
		mCancelWriteThread = false;
		misWriteRunning = true;
		return true;
	}
	public void SetCancelWriteThread()
	{
		if(misWriteRunning == true)
		{
			mCancelWriteThread = true;
		}
		while(misWriteRunning == true)
		{
			try{
				Thread.sleep(100);
			}catch(Exception ex)
			{
				Log.i("exit thread error", "read write"); 
			}
		}
	}
	public boolean isCancelWriteThread()
	{
		return mCancelWriteThread;
	}
	public void EndWriteThread()
	{
		mCancelWriteThread = false;
		misWriteRunning = false;
	}
	public boolean isReadThreadRunning()
	{
		return misReadRunning;
	}
	public boolean isWriteThreadRunning()
	{
		return misWriteRunning;
	}
	public void closeActivity()
	{
		misNeedCloseActivity = true;
	}
	public boolean isNeedCloseActivity()
	{
		return misNeedCloseActivity;
	}
}
