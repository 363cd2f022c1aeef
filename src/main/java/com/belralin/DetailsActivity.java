/*
 * Shows a details screen for a file, a folder or a document being viewed, reading "filename",
 * "BrowserDetail", "CurrentPage" and "SumPage" from the launching intent. onCreate builds the view
 * once and pushes the activity onto the shared ScreenManager stack, which onDestroy pops. While
 * started, a receiver listens for media unmount and removal broadcasts and, on one, closes every
 * activity in that stack. Folder sizes come from a recursive walk accumulating into
 * attachmentDirSize, or from StatFs when the explorer directory is "/mnt".
 */
package com.belralin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;

public class DetailsActivity extends Activity 
{
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver()
	{
		public void onReceive( Context context, Intent intent )
        {
			// Any exception from the storage notification, the toast or the closing of activities
			// is caught and dropped.
			try 
			{   
				ReadandWriteThreadControl adl = new ReadandWriteThreadControl(); 
				//storage control. 
				adl.SDCardRemoved();
				Log.d("Gao", "Detail Receiver");  
				ScreenManager mScreenManager = ScreenManager.getScreenManager(); 
				Activity currentActivity = mScreenManager.currentActivity(); 
				
				// The toast is skipped when the stack has no current activity, but the close call
				// still runs.
				if(currentActivity != null)
					Toast.makeText(mScreenManager.currentActivity(),R.string.sd_removed,2000).show(); 	  
				mScreenManager.CloseAllActivity();
					 
    		}catch(Exception e) {}

			boolean thisProgramStart = Constant.isProgramStarted;
        }
	};
	/* Program research about  file  and folder number   */
	private int folderNum = 0 ;
	/**
	 * Counts of direct children filled by computeFileNandFoldN; they are only ever incremented, so
	 * the view is built once per instance.
	 */
	private int fileNum = 0;
	private boolean mSdcardReceiverRegistered = false;
	
	protected void onPause()
	{
		super.onPause();
		Log.d("onPause","DetailsActivity onPause the activity..." );
	}
	
	protected void onCreate( Bundle icicle )
	{
		super.onCreate(icicle);
        setContentView( CreateDetailView() );
        ScreenManager mScreenManager = ScreenManager.getScreenManager();
        mScreenManager.pushActivity(this);
	}
	
	protected void onRestart()
	{
		super.onRestart();
		try {
			// Reads the system auto-rotate setting each time the activity comes back and mirrors
			// it in Constant.g_isGravity; a missing setting leaves the flag unchanged.
			int	systemGravity = Settings.System.getInt(this.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
    		if(systemGravity == 0)
    			Constant.g_isGravity = false;
    		else
    			Constant.g_isGravity = true;
			} catch (Settings.SettingNotFoundException e1) {
				e1.printStackTrace();
			}

	}
	
	protected void onStart()
	{
	   super.onStart();
	   	// mSdcardReceiverRegistered records the registration for onStop. unregisterReceiver throws
	   	// IllegalArgumentException for a receiver that was never registered.
	   	if(Constant.ZTEStyle != Constant.appStyle){
	   		// Outside the ZTE style the listener is registered on "/sdcard" when not in the Aigo
	   		// style, and otherwise only when the Aigo second card is not available.
	   		if(("/sdcard").equals(Constant.selectedPath) && Constant.AigoStyle!=Constant.appStyle)
	   		{
	   			IntentFilter intentFilter = new IntentFilter();
		   		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		   		intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		   		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		   		intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		   		// Media broadcasts carry a file: data URI, so without this scheme the filter would
		   		// match none of them.
		   		intentFilter.addDataScheme("file");
		   		this.registerReceiver(sdcardListener, intentFilter);
		   		mSdcardReceiverRegistered = true;
		   		Log.d("Gao", "Detail OnStart");
	   		}
	   		else
	   		{
	   			if(!Constant.isAigoSdcard2Available())
	   			{
	   				IntentFilter intentFilter = new IntentFilter();
			   		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			   		intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			   		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			   		intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			   		intentFilter.addDataScheme("file");
			   		this.registerReceiver(sdcardListener, intentFilter);
			   		mSdcardReceiverRegistered = true;
			   		Log.d("Gao", "Detail OnStart");
	   			}
	   		}
	   	}
	}
	
	protected void onStop()
	{
	   super.onStop();
	   if(mSdcardReceiverRegistered)
	   {
	   		this.unregisterReceiver(sdcardListener);
	   		mSdcardReceiverRegistered = false;
	   		Log.d("Gao", "Detail OnStop"); 
	   }
	}
	
	protected void onDestroy() 
	{
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		mScreenManager.popActivity(this); 		
		super.onDestroy();

	}

	/**
	 * Running total used by calculateFileSize; it is reset to 0 right after being displayed so a
	 * later walk starts from zero.
	 */
	private long attachmentDirSize = 0;
	private View CreateDetailView()
	{
		Intent i = getIntent();
		String fileName = i.getStringExtra("filename");
		boolean isBrowser = i.getBooleanExtra("BrowserDetail", false);
		int curpage = 0;
		int sumpage = 0;
		View d;
		// No filename shows the folder layout with none of its fields filled in.
		if(fileName == null)
		{
			d = View.inflate(this, R.layout.explore_folder_details_activity, null);
		}else
		{
			File f = new File(fileName);
			// The browser case is checked before isDirectory, so it uses the browser layout even
			// for a directory path.
			if(isBrowser)
			{
				d = View.inflate( this, R.layout.browser_file_details_activity, null );
				curpage = i.getIntExtra("CurrentPage", 0);
				sumpage = i.getIntExtra("SumPage", 0);
				setTitle( R.string.viewer_file_details_activity_title );
			}else 
			if(f.isDirectory())
			{
				d = View.inflate( this, R.layout.explore_folder_details_activity, null );
				setTitle( R.string.viewer_folder_details_activity_title );
			}
			else
			{
				d = View.inflate( this, R.layout.explore_file_details_activity, null );
				setTitle( R.string.viewer_file_details_activity_title );
				
			}
			
			TextView fileNameView = (TextView)d.findViewById(R.id.attrvalue_filename);
			fileNameView.setText(f.getName());
			
			
			TextView filePathView = (TextView)d.findViewById(R.id.attrvalue_filepath);
			// For a file the name is cut off the end: "/sdcard/docs/a.doc" shows "/sdcard/docs/",
			// with the trailing separator kept.
			if(!f.isDirectory())
				filePathView.setText( f.getPath().substring(0, f.getPath().length() - f.getName().length()));
			else
				filePathView.setText(f.getPath());
			
			TextView fileSizeView = (TextView)d.findViewById(R.id.attrvalue_filesize);
			if(!f.isDirectory())
			{
				fileSizeView.setText(Constant.formatFileSize(f.length()));
			}else 
			{
				// Under "/mnt" the size is the volume's used space in whole megabytes from StatFs,
				// not a walk of the tree.
				if("/mnt".equals(HYFFileExplore.mDir))
				{
					attachmentDirSize = sdcardUsedSize(fileName);
					fileSizeView.setText(attachmentDirSize+"M");
					attachmentDirSize = 0;
				}
				else
				{
					calculateFileSize(f);
			        fileSizeView.setText(Constant.formatFileSize(attachmentDirSize));
			        attachmentDirSize = 0;
				}
			        
			}
				
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			TextView fileModifiedView = (TextView)d.findViewById(R.id.attrvalue_filemodified);
			// lastModified is milliseconds since the epoch, boxed so SimpleDateFormat can format
			// it as year-month-day.
			fileModifiedView.setText( formatter.format(Long.valueOf(f.lastModified())) );
			
			if(!f.isDirectory()) 
			{
				// The array index is the Constant.docType code, and code 0 shows an empty type. A
				// pps file shows as code 6, a pptx (also code 6) as Powerpoint.
				String[] doctypes = {"","MS Word","MS Excel","MS Powerpoint","Adobe PDF","Text",
							"MS PPS","PNG","JPEG","BMP","EMF","WMF","TIF","GIF" };
				int doctype = Constant.docType(f.getName());
				if(Constant.isPpsFile)
					doctype = 6;
				else if(Constant.isPptx)
					doctype = 3;
				TextView fileTypeView = (TextView)d.findViewById(R.id.attrvalue_filetype);
				
				fileTypeView.setText( doctypes[doctype] );
			} 
			else 
			{
				TextView fildUnderOne	= (TextView)d.findViewById(R.id.attrvalue_filetype);
				fildUnderOne.setText(R.string.viewer_details_folder);						
					
				// Counts only the folder's direct entries, not what lies inside its subfolders.
				computeFileNandFoldN(f);
				((TextView)d.findViewById(R.id.attrvalue_containsfile)).setText(String.valueOf(fileNum));
				((TextView)d.findViewById(R.id.attrvalue_containsfold)).setText(String.valueOf(folderNum));
			}
			if (isBrowser)
			{
				((TextView)d.findViewById(R.id.attrvalue_currentpage)).setText(String.valueOf(curpage));
				((TextView)d.findViewById(R.id.attrvalue_sumpage)).setText(String.valueOf(sumpage));
			}
				
			
		}
		return d;
	}
	
	private void computeFileNandFoldN( File f )
	{
		// An unreadable or non-directory path makes listFiles return null, which leaves both
		// counts at zero.
		File[] fs = f.listFiles();			
		if (fs == null)
		{
			return;
		}
		for (int i= 0 ;i < fs.length ;i++) 
		{			
			if (fs[i].isDirectory()) 
			{
				folderNum ++;
			}
			else 
			{
				fileNum++;				
			}
		}			
	}
	
	  /**
	   * Depth-first sum of the length of every regular file below the given one; directories that
	   * cannot be listed add nothing.
	   */
	  public void calculateFileSize(File file) 
	  {
	        if (file != null) 
	        {
	            if (file.isFile()) 
	            {
	                addToAttachDirSize(file.length());
	            }
	            else 
	            {
	                File[] files = file.listFiles();
	                if (files != null) 
	                {
	                    int j = files.length;
	                    for (int i = 0; i < j; i++) 
	                    {
	                        calculateFileSize(files[i]);
	                    }
	                }
	            }
	        }
	  }
	    
	  protected void addToAttachDirSize(long size) 
	  {
	    attachmentDirSize += size;
	  }
	  
	  /**
	   * Used space in megabytes, with each term truncated on its own: 1,000,000 blocks of 4096
	   * bytes is 3906 MB total, 500,000 free blocks is 1953 MB, giving 1953.
	   */
	  public long sdcardUsedSize(String sdcard_path)
	  {
			File path = new File(sdcard_path); 
			StatFs sf = new StatFs(path.getPath());
			long nTotalBlocks = sf.getBlockCount();
			long nBlocSize = sf.getBlockSize();
			
			long nSDFreeSize = sf.getAvailableBlocks() * nBlocSize / 1024 / 1024;
			return nTotalBlocks * nBlocSize / 1024/ 1024 - nSDFreeSize;
	  }
	     
}
