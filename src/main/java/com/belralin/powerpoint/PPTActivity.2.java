package com.belralin.powerpoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.BookmarkActivity;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.EmptyTempFileThread;
import com.belralin.PersistenceAll;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.ScreenManager;
import com.belralin.image.ImageActivity;
import com.belralin.viewer.InputDialog;
import com.belralin.viewer.SearchToolBar;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Slide viewer and editor screen. The loaded document is held in the static mdocument, so it
 * outlives any single instance of this activity.
 */
public class PPTActivity extends Activity implements TextWatcher,ColorPickerDialog.OnColorChangedListener, SensorEventListener {
	private static PPTDocument mdocument = null;	
	private KeyListener landscapekeylistener;
	private KeyListener portraitkeylistener;	

    /**
     * Sets up two input fields whose text, hint and highlight are all transparent, so typing into
     * them shows nothing on screen.
     */
    private void makeUpViewListener(){
    	edit = (EditText) findViewById(R.id.input);
    	edit.addTextChangedListener(this);
    	edit.setImeOptions(6);//EditorInfo.IME_ACTION_DONE=6
    	edit.setTextColor(Color.TRANSPARENT);
    	edit.setHintTextColor(Color.TRANSPARENT);
        edit.setHighlightColor(Color.TRANSPARENT);
        // Listed letter keys on edit are turned into digits or '#' and appended to editb, not to
        // edit. Returning false leaves the key event unhandled by this listener.
        edit.setKeyListener(new KeyListener(){
		    public boolean onKeyDown(View view,Editable text, int keyCode, KeyEvent event) {		    	
		    	switch(keyCode){			    		
			    	case 45:editb.append(String.valueOf(1));break;
			    	case 51:editb.append(String.valueOf(2));break;
			    	case 33:editb.append(String.valueOf(3));break;
			    	case 46:editb.append(String.valueOf(4));break;
			    	case 48:editb.append(String.valueOf(5));break;
			    	case 53:editb.append(String.valueOf(6));break;
			    	case 49:editb.append(String.valueOf(7));break;
			    	case 37:editb.append(String.valueOf(8));break;
			    	case 43:editb.append(String.valueOf(9));break;
			    	case 44:editb.append(String.valueOf(0));break;
			    	case 47:editb.append(String.valueOf('#'));break;
			    	default:break;
		    	}
		    	return false;
		    }
		    public boolean onKeyUp(View view,Editable text, int keyCode, KeyEvent event) {
		    	return false;
		    }
		    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
			    return false;
		    }
			@Override
			public void clearMetaKeyState(View arg0, Editable arg1, int arg2) {
			}
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT;				 
			}
         });	    
	    
         editb = (EditText) findViewById(R.id.inputb);
         editb.addTextChangedListener(this);
         editb.setFocusable(true);
         editb.setFocusableInTouchMode(true);
         editb.setTextColor(Color.TRANSPARENT);
         editb.setHintTextColor(Color.TRANSPARENT);
         editb.setHighlightColor(Color.TRANSPARENT);
	     
	     // editb's own listener is saved before it is replaced, so it can be put back later.
	     landscapekeylistener=editb.getKeyListener();
	     // digit keys and keypad letter keys are appended to editb as digits
	     portraitkeylistener=new KeyListener(){
		    public boolean onKeyDown(View view,Editable text, int keyCode, KeyEvent event) {
		    	switch(keyCode){
		    		case KeyEvent.KEYCODE_0:
		    		case KeyEvent.KEYCODE_1:
		    		case KeyEvent.KEYCODE_2:
		    		case KeyEvent.KEYCODE_3:
		    		case KeyEvent.KEYCODE_4:
		    		case KeyEvent.KEYCODE_5:
		    		case KeyEvent.KEYCODE_6:
		    		case KeyEvent.KEYCODE_7:
		    		case KeyEvent.KEYCODE_8:
		    		case KeyEvent.KEYCODE_9:
					// KEYCODE_0 is 7 and the digit codes are consecutive, so subtracting 7 gives
					// the digit: KEYCODE_5 (12) appends "5".
					editb.append(String.valueOf(keyCode-7));
					break;		    		
			    	case 45:editb.append(String.valueOf(1));break;
			    	case 51:editb.append(String.valueOf(2));break;
			    	case 33:editb.append(String.valueOf(3));break;
			    	case 46:editb.append(String.valueOf(4));break;
			    	case 48:editb.append(String.valueOf(5));break;
			    	case 53:editb.append(String.valueOf(6));break;
			    	case 49:editb.append(String.valueOf(7));break;
			    	case 37:editb.append(String.valueOf(8));break;
			    	case 43:editb.append(String.valueOf(9));break;
			    	case 44:editb.append(String.valueOf(0));break;
			    	case 47:editb.append(String.valueOf('#'));break;
			    	default:
			    		break;
		    	}
		    	return false;
		    }
		    public boolean onKeyUp(View view,Editable text, int keyCode, KeyEvent event) {
			      return false;
	        }
		    
		    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
			   return false;
 		    }
			@Override
			public void clearMetaKeyState(View arg0, Editable arg1, int arg2) {
			}
			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_TEXT;
				 
			}
	     };
	     editb.setKeyListener(portraitkeylistener);
    }
    /**
     * Always reads the fixed path. The reader started here is not stored in the reader field, so
     * onPause, onStop and onDestroy do not stop it.
     */
    private void openPPTFileForRead(){
    	  String filename="/sdcard/textbox2.ppt";
    	  mdocument=new PPTDocument();
  		  mSurfaceView.setDocument(mdocument);
		  PPTReadFileThread reader=new PPTReadFileThread(mHandler,mdocument,filename,null);	
		  reader.start();	
    }
    /**
     * 打开一个Slide文档
     *
     */
    private void openFile(String pwd) {
        // When no "filename" extra is given, NewSlide is started with request 17, but the method
        // still goes on with a null name.
        boolean isTest = getIntent().getBooleanExtra("Test", false);
    	 Log.i("openFile","showDialog");        
        String fileName = getIntent().getStringExtra("filename");
        if(fileName == null)//判断是否是新建文件，如果是新建文件则打开新建文件对话框
        {
        	Intent newSlide = new Intent();
        	newSlide.putExtra("newppt", "newppt");
    		newSlide.setClass(this, NewSlide.class);
    		startActivityForResult(newSlide, 17);
        }
        // Constant.fileName and Constant.docType must be set before isFileSizeLarge runs, because
        // it reads both.
        Constant.fileName = fileName;
        mCurFileName = fileName;
        int docType = Constant.docType(fileName);
        Constant.docType = docType;
        if(!isFileSizeLarge())
        {
        	Log.i("openFile", "1");
    		setWindowTitle(fileName);
            String litterfilename = fileName.toLowerCase();
            // Only names ending in these suffixes are added to the recent list. The suffix is
            // checked without a dot and ignores case.
            if(litterfilename.endsWith("pps") || litterfilename.endsWith("ppt") || litterfilename.endsWith("ppsx") || litterfilename.endsWith("pptx")){
            	ReadandWriteThreadControl.setCurrentActivityType(4);
            	ReadandWriteThreadControl.setPptEditor(PPTActivity.this);
            	PersistenceAll hostory = new PersistenceAll(true);
        		hostory.addToRecent(fileName,0);//存入本地历史
        		hostory.WritePersistence();
            }
            // The progress dialog is created in onCreateDialog under id 3. It is skipped in test
            // runs and for docType 5.
            if (!isTest && docType!=5){
            	showDialog(3);
	            isShowWaitDialog = true;
	            setProgressBarIndeterminateVisibility(true);
            }   
            Log.i("openFile", "1");
	        if(docType==3)
	        {
	        	// rotate to landscape mode
	        	rotateLandScape();
	        }	        
	        boolean g_isGravity = Constant.g_isGravity;
	        // Waits in 100 ms steps until misWriteStream, a public flag, is cleared from
	        // elsewhere. The calling thread is blocked meanwhile, and an interrupt is only logged
	        // before the wait continues.
	        misWriteStream = isNotWrite ;
	        while(misWriteStream){
	        	try {
	        		Log.i("Onlayout", "misWriteStream = true");
					Thread.sleep(100);
				} catch (InterruptedException e) {
					Log.i("Onlayout", "misWriteStream = 2");
					e.printStackTrace();
				}
	        }	        
            loadDocument(fileName);  
            BookmarkActivity.mbookmark.selectFileType(Constant.docType);
        } else {
        	// misTxtLarge makes onDestroy skip the temp-file cleanup.
        	misTxtLarge = true;
        	showMessage(23);
        	this.finish();
        }       
    }
    
    public void goToImageMode(String imagePath)
    {
    	// The whole image is decoded only to check that it can be read. If it cannot, a toast is
    	// shown and ImageActivity is not started.
    	Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
    	if(bitmap != null)
    	{
    		Intent intent = new Intent(PPTActivity.this, ImageActivity.class);
            intent.putExtra("imagePath", imagePath);
            this.startActivity(intent);
    	}
    	else
    		Toast.makeText(PPTActivity.this, R.string.image_open_fail, Toast.LENGTH_SHORT).show();
    }
    
    public void loadDocument(String fileName) {
        /** load the slide file in the thread */
    	curFileName= fileName;
    	// The previous static document is cleared before a new one replaces it and is handed to
    	// the surface view.
    	if(mdocument!=null)mdocument.clear();
    	mdocument=new PPTDocument();
    	mSurfaceView.setDocument(mdocument);
    	File file = new File(fileName);
    	if(file.exists()){
        	reader=new PPTReadFileThread(mHandler,mdocument,fileName,null);
        	// Reading runs at minimum priority on its own thread. Results come back through
        	// mHandler.
        	reader.setPriority(Thread.MIN_PRIORITY);
    		reader.start();    		    		
         }else{
        	 // A missing file is treated as a new presentation: three default font names are
        	 // registered and NewSlide is opened with request 16.
        	 mdocument.addFontnames("Arial");
        	 mdocument.addFontnames("宋体");
        	 mdocument.addFontnames("Calibri");
        	 Intent newSlide = new Intent();
        	 newSlide.putExtra("currentslidenum", mSurfaceView.mcurrentSlideNumber);
         	 newSlide.putExtra("newppt", 1);
     		 newSlide.setClass(this, NewSlide.class);
     		 startActivityForResult(newSlide, 16);
         }
    }
    
    PPTSurfaceView.MyReceiver receiver;
    private PPTActivity mSelf=this;
    public PPTSurfaceView mSurfaceView=null;   
    Toast mtoast=null;
    PPTReadFileThread reader=null;
    private String mCurFileName = null;
    private boolean mCannotStart = false;
    private boolean mFileSizeLarge = false;
    
    private boolean isClearRunning = false;
    private boolean misStop = false;
    private boolean misTxtLarge = false;
    public boolean misWriteStream = false;
    
    private boolean misCloseMessage = true;
    
    private InputDialog bookmarkDlg =  null;
    private String mSaveBookmarkname = null;
	
    private EditText edit = null;
    private EditText editb = null;    
    public int mpagenum=0;
    private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	public PPTSlide newSlide = null;
	private String curFileName = "";
	public boolean isShowWaitDialog = false;
	private boolean isNotWrite = false;
	InputMethodManager input = null;
	private BroadcastReceiver sdcardListener;
	public SearchToolBar msearchBar;
    @Override
    protected void onDestroy() {   
        super.onDestroy();
        if(mtoast != null)
			mtoast.cancel();
        if(receiver!=null)unregisterReceiver(receiver);
		if (mSurfaceView != null && mSurfaceView.misPptslide){
        	 mSurfaceView.stopSlide();
         }
        // Each shutdown step is skipped when its object is null or its thread has ended.
        if (reader!=null&&reader.isAlive()){
    		reader.safeStop();
		}
		clear();
        ReadandWriteThreadControl.setPDFandPPTViewer(null);
		ReadandWriteThreadControl.setCurrentActivityType(0);
		//remove this activity from ScreenManager
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		mScreenManager.popActivity(this);
		
		if(mSurfaceView != null)
		{
	        // If the drawing thread is still alive after safeStop_mThread, it is also interrupted.
	        if(mSurfaceView.getMThread() != null) {
	        	mSurfaceView.safeStop_mThread();
	        }
			if (mSurfaceView.getMThread() != null && mSurfaceView.getMThread().isAlive()){
				mSurfaceView.getMThread().interrupt();
			}
		}
		if(isClearRunning == true)
		{
			Constant.g_isviewerrunning = false ;
			Log.d("onDestroy", "destroy the activity...");
			Log.i("misStop", String.valueOf(misStop));
			Constant.putGravity(this, Constant.g_isGravity);  
			// Temp files under Viewer_Tmp_Path are emptied only when isClearRunning is set, the
			// file was not rejected as too large, and the intent carries a type.
			if(!mCannotStart && !mFileSizeLarge)
			{
				Constant.fileName = null;
				if( ! misTxtLarge)
				{
					if(getIntent().getType() != null) {
						EmptyTempFileThread clearfile = new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path, "hyfviewer");
			    		clearfile.start(); 
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	
				}
			}
		}
    } 
    
    @Override
    protected void onPause() {
    	super.onPause();    	
		if (reader!=null&&reader.isAlive()){
    		reader.safeStop();
  		}
		
		// Pairs with the registration in onResume.
		if (sdcardListener != null) {
			unregisterReceiver(sdcardListener);
		}
		Log.d("onPause", "HYF=============== onPause the activity...");
		misStop = true;
		Log.i("misStop", String.valueOf(misStop));
		if(misCloseMessage)	closeMessage(true);
		if(mSurfaceView.toast != null) mSurfaceView.toast.cancel();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();  
    	//register a receiver when the sdcard is eject or removed
    	IntentFilter intentFilter = new IntentFilter();   
		intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
		intentFilter.addAction("android.intent.action.MEDIA_EJECT");
		intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
		intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
		registerReceiver(sdcardListener, intentFilter);
		
		Log.d("onResume", "HYF===============Resume the activity...");
		getIntent().getStringExtra("filename");
		// misStop is set by onPause and onStop. So only the first resume opens the file and starts
		// the timer; later resumes just redraw.
		if(!misStop)
		{
			openFile(null);	
			mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
				public void run() {
					Message msg = new Message();
					msg.what = 37;
					mHandler.sendMessage(msg);
				}
			};
			// Posts message 37 to mHandler every 900 ms, starting after 900 ms. Each run sends a
			// new Message.
			mTimer.schedule(mTimerTask, 900, 900);
		}
		else
		{
			if(mSurfaceView !=null )
			{
				mSurfaceView.updateOnce();
				mSurfaceView.invalidate();
			}
		}
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	
    }
    
    @Override
    protected void onRestart() {
   	    super.onRestart();
		// The current slide's bitmap is rebuilt only if the slide exists but has no bitmap.
		// mdocument and mSurfaceView must already be set.
		if (mdocument.getSlide(this.mSurfaceView.mcurrentSlideNumber)!=null && mdocument.getSlide(this.mSurfaceView.mcurrentSlideNumber).GetBitmap()==null) {
			mSurfaceView.CreateSlideBitmapInThread(mpagenum);
			mSurfaceView.ReCreateBitmapInThread(); 
	    }
		mSurfaceView.updateOnce();
        Log.d("onRestart", "HYF=============== onRestart the activity...");
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    	if (reader!=null&&reader.isAlive()){
    		reader.safeStop();
  		}
  		Log.d("onStop", "HYF=============== stop the activity...");
  		misStop = true;
  		Log.i("misStop", String.valueOf(misStop));
    }
	
    @Override
	protected void onPrepareDialog(int id, Dialog dialog){
    	
    }
	
	@Override
	protected Dialog onCreateDialog(int id){
		switch (id) {
		// Ids 3 and 4 share one cancelable progress dialog.
		case 3:
		case 4:
			ProgressDialog pdlg=new ProgressDialog(this);
			pdlg.setTitle(R.string.excel_openingfile);
			pdlg.setMessage(getResources().getString(R.string.wait_dialog_message));
			pdlg.setIndeterminate(true);			
			pdlg.setCancelable(true);
			pdlg.setOnKeyListener(new DialogInterface.OnKeyListener(){
    			public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent event) {
    				switch(keyCode)
    				{
    				
    				// BACK closes the file and finishes on key-down. The key-up is consumed. Other
    				// keys are left to the dialog.
    				case KeyEvent.KEYCODE_BACK:
    					if(KeyEvent.ACTION_UP == event.getAction())
    						return true;
    					mSurfaceView.CloseFile();
    					finish();
    				}
    				return false;
    			}
        	});
			return pdlg;			
		// Ids 1, 2 and 5 build the same overwrite-bookmark dialog.
		case 2:
		case 5:
			return new AlertDialog.Builder(this)
			.setTitle(R.string.viewer_input_bar_title)
			.setIcon(R.drawable.icon_dialog_notice)
			.setMessage(R.string.bookmark_name_exist)
			.setPositiveButton(R.string.viewer_alert_dialog_ok,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                	String fileName = getIntent().getStringExtra("filename");
                	int x =0,y=0,fsize=0;
            		// Overwrites the bookmark named mSaveBookmarkname at the current slide, with
            		// the fixed value 100 and zero x, y and font size. The one toast is reused
            		// rather than stacked.
            		BookmarkActivity.mbookmark.CoverBookmark(fileName, mSaveBookmarkname, mSurfaceView.mcurrentSlideNumber,   
            				false, 100, x, y, fsize);  
            		bookmarkDlg.clear();
            		if(mtoast != null) 
    					mtoast.setText(R.string.bookmark_name_save_successfully);
    				else mtoast = Toast.makeText(PPTActivity.this, R.string.bookmark_name_save_successfully, Toast.LENGTH_SHORT);
            		mtoast.show();
                }
            })
	    	.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                	// Cancel reopens the name dialog, already filled with the rejected name.
                	bookmarkDlg.SetInputText(mSaveBookmarkname);
    				bookmarkDlg.showDialog();
                }
            })
	        .create();
		case 1:
			return new AlertDialog.Builder(this)
			.setTitle(R.string.viewer_input_bar_title)
			.setIcon(R.drawable.icon_dialog_notice)
			.setMessage(R.string.bookmark_name_exist)
			.setPositiveButton(R.string.viewer_alert_dialog_ok,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                	String fileName = getIntent().getStringExtra("filename");
                	int x =0,y=0,fsize=0;
            		BookmarkActivity.mbookmark.CoverBookmark(fileName, mSaveBookmarkname, mSurfaceView.mcurrentSlideNumber,   
            				false, 100, x, y, fsize);  
            		bookmarkDlg.clear();
            		if(mtoast != null) 
            			mtoast.setText(R.string.bookmark_name_save_successfully);
    				else mtoast = Toast.makeText(PPTActivity.this, R.string.bookmark_name_save_successfully, Toast.LENGTH_SHORT);
            		mtoast.show();
					
                }
            })
	    	.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                	bookmarkDlg.SetInputText(mSaveBookmarkname);
    				bookmarkDlg.showDialog();
                }
            })
	        .create();
		}
		return null;		
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt on every opening, so old items must be removed first.
		menu.clear();
		switch(PPTMode.mode)
		{
			case 0:
				if(Constant.isFindMode)
				{
					menu.add(0, 5, 0, R.string.find_text_cancel);
				}
				else
				{
					menu.add(0, 3, 0, R.string.m9_menu_Edit_mode).setIcon(R.drawable.edit);
					menu.add(0, 4, 0, R.string.m9_buy_message_more_button).setIcon(R.drawable.outline);
				}
				break;
			case 1:
				if(Constant.isFindMode)
				{
					menu.add(0, 5, 0, R.string.ppt_cancel_replace);
				}
				else
				{
					menu.add(0, 3, 0, R.string.m9_menu_view_mode).setIcon(R.drawable.view);
					menu.add(0, 4, 0, R.string.m9_buy_message_more_button).setIcon(R.drawable.outline);
				}
				break;
			case 2:
				menu.add(0, 5, 0, R.string.ppt_cancel_select);
				// Mode 2 is shown once: the mode drops back to 0, so the next opening shows the
				// mode-0 items.
				PPTMode.mode=0;
				break;
		}
        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
		case 3:
			// Switching modes is allowed unless this is a register version that has not been
			// registered.
			if(!Constant.isRegisterVersion || (Constant.isRegisterVersion && Constant.isRegisted))
				switchMode();
			else
				Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG).show();
			break;
		case 5:
			msearchBar.hide();	
			Constant.isFindMode = false;
			break;
		case 4:
			showMoreItemDialog();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		Log.i("PPTActivity", "onContextItemSelected");
		if(mSurfaceView != null)
		{
			mSurfaceView.onContextItemSelected(item);
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onContextMenuClosed(Menu menu) {
		Log.i("PPTActivity", "onContextMenuClosed");
		super.onContextMenuClosed(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		Log.i("PPTActivity", "onCreateContextMenu");
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	public void SDCardRemoved(){
	}
	
	/**
	 * Returns true when the estimated temp space for the file exceeds what is free under
	 * Viewer_Tmp_Path. For example, docType 4 with a 10,000-byte file needs 25,000 bytes.
	 */
	private boolean isFileSizeLarge() {
		File f = new File(Constant.fileName);
		// Types other than 3, 4 and 5 keep 0. The int cast clamps the product at Integer.MAX_VALUE
		// for very large files.
		int fMaxSize = 0;
		switch(Constant.docType)
		{
		case 3:
			fMaxSize = (int) (1.5 * f.length());
			break;
		case 4:
			fMaxSize = (int) (2.5 * f.length());
			break;	
		case 5:
			fMaxSize = (int) (2 * f.length());
			break;
		}
		File avalibleFile = new File(Constant.Viewer_Tmp_Path);
		return fMaxSize > Constant.getAvailuableSize(avalibleFile);
	}

}
