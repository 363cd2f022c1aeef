package com.belralin.powerpoint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.EmptyTempFileThread;
import com.belralin.InsertShape;
import com.belralin.InsertTable;
import com.belralin.R;
import com.belralin.SaveAsFileDlg;
import com.belralin.graphic.PictureBrowser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Editor screen for presentations; routes insert, save-as, bookmark, camera and picture results
 * into the slide surface view.
 */
public class PPTActivity extends Activity  implements TextWatcher, ColorPickerDialog.OnColorChangedListener, SensorEventListener
{
	private RelativeLayout rootLayout = null;			// 最大的布局窗体
	public String picturename; 
	private String lastimgpathname = null;
	private boolean isText = false;
	public PPTSurfaceView mSurfaceView = null;
	
	Toast mtoast = null;
	
	/**
	 * Static, so every instance of this activity shares the same document.
	 */
	private static PPTDocument mdocument = null;
	private boolean misAttachFile = false;
	
	private byte[] mContent;
	private Bitmap myBitmap;
	private ImageView imageView;
	private PPTEditInsert mEditInsert = null;
	private PPTEditLinespacing mEditLinespacing = null;
	private PPTEditTest mEditTest = null;
	private PPTEditBullet mEditBullet = null;
	private int RecodeMode = 0;
	private int mbookmarkPageNumber = 1;	// 书签页号
	/**
	 * Built once and hidden on first call; the listeners below are attached only then.
	 */
	public View getEditInsert()
	{   
		if (mEditInsert == null)
		{
			mEditInsert = new PPTEditInsert(this);
			mEditInsert.hide();
			mEditInsert.setOnInsertImageClickListener
			(
				new android.view.View.OnClickListener() 
				{                        
					@Override            
					public void onClick(View v) 
					{
						// A point at exactly (0,0) means no insertion position has been picked, so
						// nothing is opened.
						if(mSurfaceView.getPoint().x==0&&mSurfaceView.getPoint().y==0)
						{
							Toast.makeText(PPTActivity.this, "请选择插入位置", Toast.LENGTH_SHORT).show();                        
						}
						else
						{	
							imageView = (ImageView) findViewById(R.id.imageView);
							InserPicture();
						}	
					}        
				}
			);
			// The camera path does not check for an insertion position; the result arrives as
			// request code 12.
			mEditInsert.setOnInsertImageByCameraClickListener
			(
				new android.view.View.OnClickListener() 
				{                        
					@Override            
					public void onClick(View v) 
					{
					
						imageView = (ImageView) findViewById(R.id.imageView);
						Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
						startActivityForResult(getImageByCamera, 12);	
					}        
				}
			);	
			mEditInsert.setOnInsertFormatClickListener
			(       
				new android.view.View.OnClickListener() 
				{            
					@Override            
					public void onClick(View v) 
					{             	
						// The panel is closed before the position check, so it goes away even when
						// the prompt is shown.
						if(mEditInsert.isShown())
							mEditInsert.hidenow();
						Point p = mSurfaceView.getPoint();
			        	if(p.x ==0 && p.y ==0)
			        	{		
			        			Toast.makeText(PPTActivity.this, "请选择插入位置", Toast.LENGTH_SHORT).show();
			        	}
					   	else
					   	{		   
							// Selection is cleared before the text box broadcast so the new box
							// does not join an existing selection.
							if(mSurfaceView != null)
								mSurfaceView.cancelAllSelect();
							Intent intent = new Intent("com.hyf.action.INSERT_TEXTBOX");
							sendBroadcast(intent); 
						}
					}
				}
			);
			mEditInsert.setOnInsertTableClickListener(
					new android.view.View.OnClickListener() 
					{            
						@Override            
						public void onClick(View v) {      
							Point p = mSurfaceView.getPoint();
							if(p.x ==0 && p.y ==0)
							{	
								Toast.makeText(PPTActivity.this, R.string.ppt_insert_shape_prompt, Toast.LENGTH_SHORT).show();
							}
						   	else
							{
								if(mSurfaceView != null)
									mSurfaceView.cancelAllSelect();
								Intent intent = new Intent();
								intent.setClass(PPTActivity.this, InsertTable.class);
								// The result arrives as request code 14.
								startActivityForResult(intent, 14);
							}
						}        
					});
				
			mEditInsert.setOnInsertShapeClickListener
			(       
				new android.view.View.OnClickListener()
				{            
					@Override            
					public void onClick(View v) {      
						
						Point p = mSurfaceView.getPoint();
			        	if(p.x ==0 && p.y ==0)
			        	{		
			        		
			        		Toast.makeText(PPTActivity.this, R.string.ppt_insert_shape_prompt, Toast.LENGTH_SHORT).show();
			        	}
					   	else
					   	{	
							if(mSurfaceView != null)
								mSurfaceView.cancelAllSelect();
							Intent intent = new Intent();
							intent.setClass(PPTActivity.this, InsertShape.class);
							// The result arrives as request code 15 and is inserted as a shape
							// image.
							startActivityForResult(intent, 15);
						}
					}
				}
			);
		};
		return mEditInsert;
	}
	/**
	 * The last chosen image path is passed in; the result arrives as request code 13.
	 */
	private void InserPicture()
	{    
		Intent getpicturename = new Intent(this, PictureBrowser.class);
		getpicturename.putExtra("LastPathName", lastimgpathname);
		startActivityForResult(getpicturename, 13);
	}
	/**
	 * Writes the bitmap as a lossless PNG under DCIM, named by the current time, e.g.
	 * DCIM/1700000000000.png.
	 */
	public String save(Bitmap bitmap) {
		
		File file = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			file =new File(Environment.getExternalStorageDirectory() + File.separator+ Environment.DIRECTORY_DCIM+File.separator + System.currentTimeMillis()+".png");
		String s="";
		// If storage is not mounted, file is still null and the exception lands in the catch, so
		// the result stays empty.
		try {
		    if(!file.exists())
		    {
		        file.getParentFile().mkdirs();
		        file.createNewFile();
		    }
		    FileOutputStream out = new FileOutputStream(file);
		    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		    out.close();
		    s=file.getAbsolutePath();
		} catch (Exception e) {
		    
		}
		return s;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	
        super.onActivityResult(requestCode,resultCode,data);
        Intent intent = new Intent();   
        getContentResolver();

        // Runs for every result, cancelled ones included, before any branch.
        hideAll();
        mSurfaceView.setDownMode(0);
       
	if(requestCode==16)
	{
		 if (resultCode==RESULT_OK) 
        {
			mSurfaceView.mcurrentSlideNumber++;
			 Log.i("PPT--MSG","create new slide "+mSurfaceView.mcurrentSlideNumber);
			 mSurfaceView.setDocIsChanged();
			 mSurfaceView.StartBitmapThreat();
			 RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			 rootLayout.updateViewLayout(mSurfaceView, p1);	
			 
			 
			 Message msg = new Message();
			 msg.what = 0;
			 mHandler.sendMessage(msg);
			 // Slides are numbered from 1, so a previous number of 0 is skipped and the next one
			 // is bounded by the slide count.
			 int preSlideNumber = mSurfaceView.mcurrentSlideNumber - 1;
			 int nextSlideNumber = mSurfaceView.mcurrentSlideNumber + 1;
			 
			 if(preSlideNumber != 0 && mdocument.getSlide(preSlideNumber) != null)
			 {
				 mdocument.getSlide(preSlideNumber).cancelAllSelect();
				 mdocument.getSlide(preSlideNumber).cancelCursorInTextBox();
			 }
			 if(nextSlideNumber <= mdocument.getSlideNumber() && mdocument.getSlide(nextSlideNumber) != null)
			 {
				 mdocument.getSlide(nextSlideNumber).cancelAllSelect();
				 mdocument.getSlide(nextSlideNumber).cancelCursorInTextBox();
			 }
			 mSurfaceView.updateOnce();
        }
		 	// Runs even when the result was cancelled.
		 	mSurfaceView.updateOnce();
		 	mSurfaceView.setEditorModeOfCart();
	}
	else if (requestCode==13) 
	{       //读取相册图片
		// Cleared first so a cancelled pick cannot insert the previously picked bitmap again.
		if(myBitmap != null)
       	myBitmap = null;
		if (resultCode==RESULT_OK) 
        {   	
	   	   picturename = (String) data.getCharSequenceExtra("GetInsertPictureName");
           myBitmap = BitmapFactory.decodeFile(picturename);
        }
		if (data == null) 
        {
		}
        else
        {   
        	try
        	{
        		data.getData();
        	}
        	catch (Exception e){
        		e.printStackTrace();
        	}
        	// An image is handed over only through insertBitmap with inserted reset, followed by
        	// the broadcast; nothing happens if decoding failed.
        	if(myBitmap != null)
       		{			
	        	mSurfaceView.insertBitmap = myBitmap;
	        	mSurfaceView.inserted = false;
	        	intent.setAction("com.hyf.action.INSERT_IMAGE_FORM_FILE");
				sendBroadcast(intent);
       		}           
        }  
        if(mSurfaceView != null)
		mSurfaceView.updateOnce();
	}else if(requestCode == 11)
	{
		if(resultCode != RESULT_CANCELED)
		{
			RecodeMode = 11;
			String bkfilename = data.getStringExtra("bk_fileName");
			if(checkFileExist(bkfilename)){		
				data.putExtra("isBookmarkStart", true);
				int docType = Constant.docType(getIntent().getStringExtra("filename"));
				// Reopen only when the bookmark names another file or, for document type 5,
				// another font size.
				boolean isSameFile = (data.getStringExtra("bk_fileName").compareTo(getIntent().getStringExtra("filename")) == 0) ? true : false;
				if (!isSameFile || !isSameParam(data)) {
					boolean isPpsFile = Constant.isPpsFile;
					String fileName = data.getStringExtra("bk_fileName");
					
					// The launching intent is updated first, since isSameParam compares against
					// its filename afterwards.
					getIntent().putExtra("filename", fileName);
					docType = Constant.docType(fileName);
					setParam(data);
					
					{	
						EmptyTempFileThread clearfile = new EmptyTempFileThread(PPTActivity.this, Constant.Viewer_Tmp_Path, "hyfviewer"); 
				    	clearfile.start();
				    	// Polls every 50 ms until the cleaner reports it has started cleaning or
				    	// the thread has ended, so reopening does not race the cleanup.
				    	while((clearfile.misCleaning == false) && clearfile.isAlive())
				    	{
				    		try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
				    	}
					} 
					Log.i("onActivityResult","end destroyDocument");
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					openFile(null);
					mSurfaceView.mcurrentSlideNumber = mbookmarkPageNumber;
					misAttachFile = false;					
					isShowBookmarkDialog = true;
					mSurfaceView.updateOnce();
				}
				else {					
					setParam(data);
					mSurfaceView.mcurrentSlideNumber = mbookmarkPageNumber;
					misAttachFile = false;
				}
			}
		}
	}else if(requestCode == 2)
	{	
	}
	else if(requestCode == 3)
	{
		if(resultCode == RESULT_OK)
		{
            String saveasname = (String)data.getCharSequenceExtra("SaveAsFileName");
            String pathname = getPathName(saveasname);
            String filename = getFileName(saveasname);
            String typedsaveasname = (String)data.getCharSequenceExtra("typedSaveAsFileName");
	    	data.getBooleanExtra("isImage", false);	    	
	    	
    	    // A name picked in the browser overrides the typed one; isText selects the format
    	    // argument 2 instead of 0.
    	    if(filename != null && filename.length()>0)
    	    	typedsaveasname = filename;
    	    
	    	FileSaveAsListener fsl = new FileSaveAsListener(this, false);
	    	SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 3);
	    	if(isText)
	    	sad.showSaveAsDlg(pathname, typedsaveasname, 2, 2);
	    	else 
	    	sad.showSaveAsDlg(pathname, typedsaveasname, 0, 2);
		}
		else
		{
			// On cancel the dialog is shown again at the root directory with the typed name kept.
			String typedsaveasname = (String)data.getCharSequenceExtra("typedSaveAsFileName");
			data.getBooleanExtra("isImage", false);
			{
				String pathname = Constant.getRootdir();
            
	    		FileSaveAsListener fsl = new FileSaveAsListener(this, false);
	    		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 3);
	    		if(isText)
	    		sad.showSaveAsDlg(pathname, typedsaveasname, 2, 2);
	    		else
	    		sad.showSaveAsDlg(pathname, typedsaveasname, 0, 2);
			}
		}
	}else if(requestCode == 250)
	{
		Log.i("baichaoqun", "requestCode == RG_SAVEIMAGE");
		if(resultCode == RESULT_OK)
		{
			Log.i("baichaoqun", "resultCode == RESULT_OK");
            String saveasname = (String)data.getCharSequenceExtra("SaveAsFileName");
            String pathname = getPathName(saveasname);
            String filename = getFileName(saveasname);
            String typedsaveasname = (String)data.getCharSequenceExtra("typedSaveAsFileName");
	    	boolean isWritePassword = data.getBooleanExtra("isImage", false);	    	
	    	
    	    if(filename != null && filename.length()>0)
    	    	typedsaveasname = filename;
    	    
    	    // Saves the image into the picked directory; on cancel the root directory is used
    	    // instead.
    	    mSurfaceView.saveimage(pathname);
    	    	
		}
		else
		{
			String typedsaveasname = (String)data.getCharSequenceExtra("typedSaveAsFileName");
			boolean isWritePassword = data.getBooleanExtra("isImage", false);

			
			String pathname = Constant.getRootdir();
			mSurfaceView.saveimage(pathname);
    		
		}
	}
	else if(requestCode == 12)//照快照的数据
	{
		
		if (data==null) 
        		{    
				
        		}
        		else
        		{    
        			try
        			{
        			// The camera result carries its bitmap in the "data" extra; any failure is
        			// only logged.
        			Bundle extras = data.getExtras();
        			myBitmap=(Bitmap) extras.get("data");
        			ByteArrayOutputStream baos = new ByteArrayOutputStream();
        		    // Keeps a JPEG copy in mContent, while save writes a separate PNG file.
        		    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        		    mContent = baos.toByteArray();
        			if(myBitmap != null)
        			{
        			picturename=save(myBitmap);
        			
        			mSurfaceView.insertBitmap = myBitmap;
    	        	mSurfaceView.inserted = false;
    	        	intent.setAction("com.hyf.action.INSERT_IMAGE_FORM_FILE");	
    	        	sendBroadcast(intent);
        			}
        			}
        			catch (Exception e)
        			{
        				e.printStackTrace();  
        			}
        		}
        		 if(mSurfaceView != null)
        	 		mSurfaceView.updateOnce();
	}else if(requestCode == 14)
	{
		if(data != null)
		{
			//返回值
			 Bundle b = data.getExtras();  //得到data中的Bundle
		     String returnmEtext01 = b.getString("returnmEtext01");
		     Log.i("returnmEtext01_back", returnmEtext01);
		}
		 if(mSurfaceView != null)
			 mSurfaceView.updateOnce();   
	}else if(requestCode == 15)
	{	if(data != null)
		{
			try
			{
					super.onActivityResult(requestCode,resultCode,data);
			Bundle extras = data.getExtras();
			myBitmap=(Bitmap) extras.get("data");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		    mContent = baos.toByteArray();
			if(myBitmap != null)
			{
				picturename=save(myBitmap);
				mSurfaceView.insertBitmap = myBitmap;
	        	mSurfaceView.inserted = false;
	        	intent.setAction("com.hyf.action.INSERT_IMAGE_FORM_FILE");	
	        	// The extra "shape" = 1 tells the receiver that this insertion comes from the
	        	// shape picker.
	        	intent.putExtra("shape", 1);
	        	sendBroadcast(intent);
			}
			}
			catch (Exception e)
			{
				e.printStackTrace();  
			}
		}
		 if(mSurfaceView != null)
        	 	mSurfaceView.updateOnce();
	}
    	
   	}
	/**
	 * On a missing file, any earlier toast is cancelled first so messages do not stack.
	 */
	private boolean checkFileExist(String str) {
		File f = new File(str);
		if (f.exists())
			return true;
		else {
			if (mtoast != null) {
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.wordeditor_alert_dialog_file_not_exists, 2000);
			mtoast.show();
		}
		return false;
	}

	/**
	 * Only document type 5 compares the bookmark's font size; every other type always counts as
	 * the same.
	 */
	boolean isSameParam(Intent i) {
		int fsize = i.getIntExtra("bk_txtfontsize", 0);
		int docType = Constant.docType(getIntent().getStringExtra("filename"));
		if (docType == 5) {
			return (fsize == Constant.fontSize) ? true : false;
		}
		return true;
	}
	/**
	 * Null bytes give null; opts is optional.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) { 
		if (bytes != null) 
			if(opts != null) { 
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,opts); 
			}
			else
			{ 
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length); 
			} 
			return null; 
	}
	/**
	 * Reads to end of stream in 1 KB chunks, e.g. 2500 bytes may come as 1024 + 1024 + 452, and
	 * closes the caller's stream.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception 
	{ 
		byte[] buffer = new byte[1024];
		int len = -1; 
		ByteArrayOutputStream outStream = new ByteArrayOutputStream(); 
		while ((len = inStream.read(buffer)) != -1) 
			{
				outStream.write(buffer, 0, len); 
			} 
		byte[] data = outStream.toByteArray(); 
		outStream.close(); 
		inStream.close();
		return data; 
	} 
	
	public void showToast(int stringid) {
		if (mtoast != null) {
			mtoast.cancel();
		}
		mtoast = Toast.makeText(this, stringid, 2000);
		mtoast.show();
		// The reference is dropped for the no-space message, so a later showToast does not cancel
		// it early.
		if(stringid == R.string.sd_no_space)
		{
			mtoast = null;
		}
	}
	public View getEditLinespacing() {   
		if (mEditLinespacing == null){
			mEditLinespacing = new PPTEditLinespacing(this);
			mEditLinespacing.hidenow();
			// When the call returns false, button 1 is hidden and button 2 shown; otherwise only
			// button 2 is shown again.
			mEditLinespacing.setOnLinespacingShortenClickListener(
					new android.view.View.OnClickListener() {                        
						@Override            
						public void onClick(View v) {
							boolean ret = setLineSpacerise();
							if(ret == false)
							{
								mEditLinespacing.setButtonInVisible1();
								mEditLinespacing.setButtonVisible2();
							}else 
							{
								mEditLinespacing.setButtonVisible2();
							}
					}        
				});
				
			// Mirror of the listener above: a false return hides button 2 and shows button 1.
			mEditLinespacing.setOnLinespacingRiseClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
							boolean ret = setLineSpaceshort();
							if(ret == false)
							{
								mEditLinespacing.setButtonInVisible2();
								mEditLinespacing.setButtonVisible1();
							}else
							{
								mEditLinespacing.setButtonVisible1();
							}
						}
					});
			}
			return mEditLinespacing;
	}
	public boolean isShowBookmarkDialog = false;
	public View getEditTest() {
		if (mEditTest == null){
			mEditTest = new PPTEditTest(this);
			mEditTest.hide();
		}
		return mEditTest;
	}	
	public View getEditBullet() {
		if (mEditBullet == null){
			mEditBullet = new PPTEditBullet(this);
			mEditBullet.hide();
			// Each bullet button passes a code point to insertprojectpoint and then closes the
			// panel.
			mEditBullet.setOnBulletlistOnClickListener(
					new android.view.View.OnClickListener() {                        
						@Override            
						public void onClick(View v) {
							mSurfaceView.delte();
							mEditBullet.hidenow();
						  }        
					});				
				
			mEditBullet.setOnBulletlistTwClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
							mSurfaceView.insertprojectpoint(9679);
							mEditBullet.hidenow();
						}
					});
			
			mEditBullet.setOnBulletlistTrClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
							mSurfaceView.insertprojectpoint(9632);
							mEditBullet.hidenow();;
						}
					});					
			
			mEditBullet.setOnBulletlistFrClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      	
							mSurfaceView.insertprojectpoint(9670);
							mEditBullet.hidenow();							
						}
					});
					
			mEditBullet.setOnBulletlistFiClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
							mSurfaceView.insertprojectpoint(10003);
							mEditBullet.hidenow();							
						}
					});	
			mEditBullet.setOnBulletlistSiClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
							mSurfaceView.insertprojectpoint(10146);
							mEditBullet.hidenow();							
						}
					});
			mEditBullet.setOnNumberTwClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
						}
					});
			mEditBullet.setOnNumberTrClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
						}
					});
			mEditBullet.setOnNumberFrClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
						}
					});
			mEditBullet.setOnNumberFiClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
						}
					});
			mEditBullet.setOnNumberSiClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
						}
					});
		}
		return mEditBullet;
	}
}
