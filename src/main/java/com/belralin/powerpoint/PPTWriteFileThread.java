package com.belralin.powerpoint;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belralin.Constant;

public class PPTWriteFileThread extends Thread {

	private PPTDocument mdoc = null;
	private String fwname = null;					// 写文档文件名称
	private String fpassword = null;				// 写文档密码
	private int currentPage = 0;					// 写文档页码
	private int mBeginPage = 0;					// 写文档开始页
	private int mEndPage = 0;						// 写文档结束页
	private int mslideNum = 0;
	private int mmasterNum = 0;
	private int mnoteNum = 0;
	
	private volatile boolean mforceQuit = false;
	
	private Handler mHandler = null;
	
	private static final String TAG = "PPTWriteFileThread";
	
	boolean isSaveAs = true;
	
	public PPTWriteFileThread(Handler handler,PPTDocument doc,String filename,String password,boolean saveas)
	{
		mHandler = handler;
		mdoc = doc;
		fwname = filename;
		fpassword = password;
		
		isSaveAs = saveas;
	}
	
	/**
	 * Steps run in a fixed order: open, font names, slides, save, then close only if save returned
	 * 0. A failure at open, font names or save sends 36 and stops.
	 */
	@Override
	public synchronized void run() {
		if(mdoc!=null)
		{
			int ret = mdoc.Write_openDocument(fwname);
			if (ret != 0) {
				sendMessage(36);
			} else {
				ret = mdoc.Write_FontNames();
				if(ret !=0)
				{
					sendMessage(36);
					return;
				}
				mslideNum = mdoc.getSlideNumber();
				mmasterNum = mdoc.getMasterNumber();
				mnoteNum = mdoc.getNoteNumber();
				
				// Loop index is 0-based, slide numbers 1-based. Three slides write slides 1 to 3.
				for(int j = mBeginPage; j < mslideNum; j++){
					PPTSlide thumbnailSlide = mdoc.getSlide(j+1); 
					if(thumbnailSlide != null){
						mdoc.Write_BeginSlide(j+1);
						
						// A quit request is checked between shapes, and the slide is still ended.
						for(int i = 0; i < thumbnailSlide.objs.size() && mforceQuit == false; i++){
							PPTObject shape = thumbnailSlide.objs.get(i);
							if (shape != null) {
								mdoc.Write_Element(thumbnailSlide, shape);
							}
						}
						
						mdoc.Write_EndSlide(j+1);
						// stop writing further slides once a quit was requested
						if(mforceQuit==true){
							j = mslideNum;
						}
					}
				}
				int saveB = mdoc.Write_saveDocument();
				if(saveB == 0){
					mdoc.Write_closeDocument();
				}
				else
				{
					sendMessage(36);
					return;
				}
				// The result message is sent only when saving worked, and 53 follows it.
				if(isSaveAs)
				{
					Constant.fileName = fwname;
					sendMessage(34);
				}
				else
				{
					sendMessage(38);
				}
				sendMessage(53);
				super.run();
			}
			
		}
		
	}
	

	public void safeStop()
	{
		try{
		Log.i("EmptyTempFileThread", "safeStop");
		if(isAlive()) {
			forceQuit();
			this.join();
		}
		Log.i("EmptyTempFileThread", "stopped");
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
	
	
	private void forceQuit()
	{
		mforceQuit = true;
	}
	
	private void sendMessage(int what)
	{
		Message msg = new Message();
		msg.what = what;
		mHandler.sendMessage(msg);
	}
}
