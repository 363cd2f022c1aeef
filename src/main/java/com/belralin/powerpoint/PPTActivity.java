/*
 * Runs a slide editor and viewer. onCreate works out where the document comes from: either a file
 * path, or a content URI whose bytes WriteFileThread copies into the viewer temp folder under a
 * name chosen from the MIME type. It then builds one RelativeLayout holding a PPTSurfaceView,
 * toolbars, pop-up panels, a search bar and two thumbnail strips, and the first onResume calls
 * openFile, which starts a PPTReadFileThread into a fresh PPTDocument. Reader, writer, timer,
 * bookmark and search code report to mHandler as integer codes; codes not handled there go to
 * showMessage, which turns them into toasts, dialogs or finish(). PPTMode.mode (0 read, 1 edit, 2
 * selection) picks the menus and toolbars, while mfindResult, msearchCount and mfindThread carry
 * the find-and-replace walk between clicks.
 */
package com.belralin.powerpoint;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.EmptyTempFileThread;
import com.belralin.HVnative;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.ScreenManager;
import com.belralin.viewer.HYFDocviewer;
import com.belralin.viewer.SearchToolBar;
import com.belralin.word.ToolBarInputMethod;
import com.belralin.word.ToolBarInputMethodBottom;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.method.KeyListener;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import com.belralin.BookmarkActivity;
import com.belralin.PersistenceAll;
import com.belralin.image.ImageActivity;
import com.belralin.viewer.InputDialog;
import java.util.Timer;
import java.util.TimerTask;
import android.view.Gravity;
import android.widget.SimpleAdapter;
import com.belralin.SaveAsFileDlg;
import java.util.HashMap;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import com.belralin.CommunicationUtility;
import com.belralin.DetailsActivity;
import com.belralin.ZoomValue;
import com.belralin.viewer.HVException;
import android.graphics.Point;
import android.widget.ImageView;
import com.belralin.InsertShape;
import com.belralin.InsertTable;
import com.belralin.graphic.PictureBrowser;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.view.Display;
import android.widget.TextView;
import com.belralin.ReadWriteImageFileThread;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import java.lang.ref.SoftReference;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.belralin.viewer.BitmapManager;
import java.io.IOException;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.graphics.Picture;
import com.belralin.SaveAsFile;
import java.io.FileNotFoundException;

/**
 * Function: PPTEidor which is an editor on android platform.
 * can edit a picture, textbox, table, shape.
 *
 */
public class PPTActivity extends Activity implements TextWatcher,ColorPickerDialog.OnColorChangedListener,SensorEventListener {
  
	/*-----------------------Common Paramters-----------------------------*/
    private static Context context;
	/**
	 * Created in makeUpViewLayout; most handlers below use it without a null check, so they depend
	 * on onCreate having reached that call.
	 */
	public PPTSurfaceView mSurfaceView=null;
    /**
     * Static so getDoument() can hand the current document to other classes; loadDocument clears
     * the old one and replaces it on every open.
     */
    private static PPTDocument mdocument = null;
    /**
     * One toast shared by nearly every message: most paths cancel it and make a new one, while the
     * search and bookmark paths reuse it through setText.
     */
    Toast mtoast=null;
    /**
     * Set when onCreate gives up early (no space, bad type, cannot start); onDestroy then skips
     * the temp-folder cleanup.
     */
    private boolean mCannotStart=false;
    /**
     * True when the document arrived as a content URI and was copied into the temp folder; a
     * bookmark jump clears it.
     */
    private boolean misAttachFile=false;
	//Determine whether to come from the history of browsing
	private boolean mstartHistory=false;
	/**
	 * onDestroy runs its global reset (viewer-running flag, gravity setting, temp cleanup) only
	 * while this is true; onCreate sets it to false.
	 */
	private boolean isClearRunning=false;
	//Determine whether to open file
	private boolean misOpeningFile=false;
	//Whether the activity was started from the off reader
	private boolean mstartOffReader=false;
	//Whether or not the data flow is being written
	public boolean misWriteStream=false;
	
	/*-----------------------Common Paramters Ending-----------------------------*/
	
	public static Context getContext(){
		// Returns the application context stored by the latest onCreate, or null if no instance
		// has been created yet.
		return context;
	}
	/**
	 * Returns the document most recently created by loadDocument or openPPTFileForRead; null
	 * before the first load.
	 */
	public static PPTDocument getDoument(){
		return mdocument;
	}
	/*---------------------------------------OnCreate----------------------------------*/
	
    public PaintFlagsDrawFilter pfd = null;
    
    
    //Half of the thumbnail list width and of the gallery height
    public int scaleWidth  = 0; 
    /**
     * makeUpViewLayout fills both from the layout params: 90 / 2 = 45 for the width, and
     * WRAP_CONTENT (-2) / 2 = -1 for the height.
     */
    public int scaleHeight = 0;

	
	/**Thumbnail ListView**/
	 public ListView listview = null;
	 /**
	  * Horizontal thumbnail strip; both it and listview start hidden (GONE) and share rootLayout
	  * with the surface view.
	  */
	 public Gallery gallery = null;
	 /**
	  * onCreate replaces this and thumFileName before makeUpViewLayout passes them to the two
	  * adapters, so the activity and the adapters hold the same list objects.
	  */
	 public List<Integer> thumFileNumber = new ArrayList<Integer>();
	 /**
	  * Save the name of pictures
	  */
	 public List<String> thumFileName  = null;
	 /**
	  * Both adapters read thumbnail file names from thumFileName, resolved under
	  * Constant.Tmp_Path; handler code 57 refreshes them when the current slide changes.
	  */
	 public Adapter_Thumbnail adapter_thumbnail = null;
	 public Adapter_Thumbnail_horization adapter_thumbnail_hot = null;
	 /**
	  * Path-based adapter that caches decoded thumbnails in bitmapCache as soft references, keyed
	  * by position.
	  */
	 private ThumbnailAdapter mthumAdapter=null;
	 /**
	  * The same list object is passed to mthumAdapter, and cleanThumBitmap and cleanAllThumBitmap
	  * loop over its size.
	  */
	 private ArrayList<String> picPathList = new ArrayList<String>();
	 /**
	  * Result reported by the write file thread.
	  */
	 private boolean isNotWrite = false;
	 /**
	  * Built from PPTSurfaceView and registered in onCreate for the five insert actions; the
	  * insert panel and onActivityResult broadcast to it, and onDestroy unregisters it.
	  */
	 PPTSurfaceView.MyReceiver receiver;
	 /**
	  * Data for landscape screen and vertical screen
	  */
	 public int mscreenOrientation = Configuration.ORIENTATION_PORTRAIT;
	 /**
	  * Static, set once in onCreate from the display size: true when width is not less than
	  * height.
	  */
	 public static boolean isShow_Landscape = false;
	 /**
	  * Set when a configuration change switches the view into slide mode; a thumbnail click that
	  * stops the slide show clears it.
	  */
	 boolean isdrawinfo = false;
	 
	 
	 //View
	 private RelativeLayout rootLayout = null;
	 //When the inputKeyboard pops up, put it in the temporary edit for input
	 EditText tmp_edit;
	 
	 /**
	  * Fetched at the end of onCreate; bindInputMethod uses the surface view's own manager
	  * instead.
	  */
	 InputMethodManager  input = null;
	 
	 /*---------------------------------------OnCreate End----------------------------------*/
	/**
	 * Receive some message from another module.
	 * @param savedInstanceState
	 */
		@Override
	protected void onCreate(Bundle savedInstanceState) {
       // Order matters here: the window feature request must come before makeUpViewLayout calls
       // setContentView, and the temp folder must be ready before any attachment is copied into
       // it.
       super.onCreate(savedInstanceState);
       // The application context, not this activity, is kept in the static field, so the reference
       // does not hold a finished activity.
       context = getApplicationContext();
        //init some parameters
       pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
       // Fresh lists per instance; the thumbnail adapters built later keep these exact objects.
       thumFileName = new ArrayList<String>();
       thumFileNumber = new ArrayList<Integer>();

       //check please the current screen direction
	   int mWidth = this.getWindowManager().getDefaultDisplay().getWidth();
	   int mHeight = this.getWindowManager().getDefaultDisplay().getHeight();
	   // Width below height counts as portrait; a square display falls into the landscape branch.
	   // Example: 480 x 800 gives portrait.
	   if(mWidth < mHeight){// Vertical screen
		   isShow_Landscape = false;
		   mscreenOrientation = Configuration.ORIENTATION_PORTRAIT;
	   }else{//Landscape screen
	       isShow_Landscape = true;
	       mscreenOrientation = Configuration.ORIENTATION_LANDSCAPE;
	   }

       /*a .pptx file opened from a file path is handed to the viewer */
       if( getIntent().getType() != null)
       {
           // A non-null type means the activity was started to open a specific document, not
           // launched plainly.
           System.out.println(getIntent().getType().toString());
           Uri uri = getIntent().getData();
           
           System.out.println(uri.toString());
           // Only non-content URIs have a usable file path; the text after the last '.' is the
           // extension, or "" when there is no dot.
           if ( uri.getScheme().compareTo("content") != 0 )
           {
        	   String fileName = getIntent().getData().getPath();
        	   int fileNameLastIndex = fileName.lastIndexOf(".");
               String fileNameLast = fileNameLastIndex < 0 ? "" : fileName.substring(fileNameLastIndex, fileName.length());
               System.out.println(fileNameLast);
               // Only an exact, case-sensitive ".pptx" is handed to HYFDocviewer with the path as
               // "filename"; every other type stays in this editor.
               if(fileNameLast.compareTo(".pptx")==0){
            	   Intent in = new Intent(this,com.belralin.viewer.HYFDocviewer.class);
            	   in.putExtra("filename", fileName);
            	   startActivity(in);
            	   finish();
               }
           }
       }
       
       // Marks the program as started; sdcardListener reads this flag.
       Constant.isProgramStarted=true;
       // Registers this editor with the shared read/write control as activity type 4; onDestroy
       // resets the type to 0.
       ReadandWriteThreadControl.setPptEditor(this);
	   ReadandWriteThreadControl.setCurrentActivityType(4);
	   // The activity goes on the shared stack so sdcardListener can close every open screen and
	   // onDestroy can pop this one.
	   ScreenManager mScreenManager = ScreenManager.getScreenManager();
	   //push this activity to stack
       mScreenManager.pushActivity(this);
       
       
       // Keeps the soft keyboard closed at start; it is opened later by SetKeyBoard or
       // bindInputMethod.
       this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       // Requests the title-bar spinner that openFile turns on while loading; this must precede
       // setContentView.
       requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
       isClearRunning=false;
       misOpeningFile=true;
       // Only one viewer may run at a time; a second instance shows a toast and finishes before
       // any setup.
       if(Constant.g_isviewerrunning){
   		 if(mtoast!=null){
   			 mtoast.cancel();
   		 }
   		 mtoast=Toast.makeText(this, R.string.viewer_only_once,2000);
   		 mtoast.show();
   		 finish();
       }else{
    	    //Determine whether there is MMS set to do the location
            Constant.selectTempPath();
            Constant.createViewerTempPath();
            try{
           	 HVnative.HVebSetTempPath(Constant.Viewer_Tmp_Path);
            }catch (Exception e) {
            }

	   	    // isCanStartPPTEditor shows its own toast for each refusal, so this branch only marks
	   	    // the failure and finishes.
	   	    if(!isCanStartPPTEditor()){
	   	    	mCannotStart=true;
	   	    	finish();
	   	    }else{
	   	    	Log.i("OnCreate IsGravity",String.valueOf(Constant.g_isGravity));
	   	    	//Is from archive file
	   	    	if(getIntent().getBooleanExtra("FromOffReader", false))
	   	    		mstartOffReader=true;
	   	    	//Does the start of this Activity is the history file After a screen rotation
	   	    	mstartHistory = getIntent().getBooleanExtra("is_from_history", false);
	   	    	
	   	    	// On a plain launch the temp folder is emptied in the background and nothing waits
	   	    	// for it.
	   	    	if( getIntent().getType() == null ){
	   	    		//If open a directory for the first time, run the Temp file cleared
	   	    		EmptyTempFileThread ef = new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path, "hyfviewer");
	   	    		ef.start();		
	   	    	}
	   	    	if( getIntent().getType() != null)
	   	    	{
		   	    	 System.out.println(getIntent().getType().toString());
		   	    	 // For a typed launch the cleaner is started and then polled: a 10 ms pause
		   	    	 // gives it time to start, and the 50 ms loop runs until it reports cleaning
		   	    	 // or has ended. These waits run on the thread running onCreate.
		   	    	 EmptyTempFileThread ftemp = new EmptyTempFileThread(this,Constant.Viewer_Tmp_Path,"hyfviewer");
			   	     ftemp.start();
			   	     Log.i("Empty File thread is runing 1",(String.valueOf(ftemp.isAlive())));
		   	         Uri uri = getIntent().getData();
		   	         String fileName = null;
		   	         try {
		  					Thread.sleep(10);
		  		     } catch (InterruptedException e) {
		  					 e.printStackTrace();
		  			 }
		   	         Log.i("Empty File thread is runing",(String.valueOf(ftemp.isAlive())));
		   	         //Wait until the temp file thread starts cleaning or ends
		   	         while(!ftemp.misCleaning && ftemp.isAlive())
		   	         {
		   	        	 try {
		   					Thread.sleep(50);
		   				} catch (InterruptedException e) {
		   					e.printStackTrace();
		   				}                    
		   	         }
		   	         Log.i("HYF=====MMS====Scheme",uri.getScheme());
		   	         // A content URI is an attachment from another app, so it must be copied; less
		   	         // than 1048576 bytes (1 MiB) free in the temp folder ends startup with
		   	         // message 24.
		   	         if ( uri.getScheme().compareTo("content") == 0)
		   	         {
		   	        	misAttachFile=true;
			              //DisplaysMessage to inform the user SDCard space is not enough
		  	             if(Constant.getAvailuableSize(new File(Constant.Viewer_Tmp_Path))<1048576){  
	   	        	        showMessage(24);
	  					     mCannotStart=true;
		   	        	 	finish();
	   	        	        return;
	   	    	         }
		   	         	
	   	  
		   	         	 String tt = getIntent().getType();
		   	        	 Log.i("HYF=====MMS====Scheme111",tt);
		   	              // The MIME type alone picks the extension of the temp copy, e.g. a
		   	              // presentationml.presentation type gives the temp name + ".pptx"; an
		   	              // unlisted type leaves fileName null.
		   	              if ( getIntent().getType().compareTo("application/vnd.ms-powerpoint") == 0 )
		   	              {
		   	        	     fileName = getResources().getString(R.string.tempfilename) + ".ppt";
		   	        	     
		   	              }else if ( getIntent().getType().compareTo("application/vnd.openxmlformats-officedocument.presentationml.presentation") == 0 )
		   	              {
		   	        	     fileName = getResources().getString(R.string.tempfilename) + ".pptx";
		   	              }else if(getIntent().getType().compareTo("application/vnd.openxmlformats-officedocument.presentationml.template") == 0 ){
		   				     fileName = getResources().getString(R.string.tempfilename) + ".potx";
		   			      }else if(getIntent().getType().compareTo("application/vnd.openxmlformats-officedocument.presentationml.slideshow") == 0 ){
		   				     fileName = getResources().getString(R.string.tempfilename) + ".ppsx";
		   			      }else if(getIntent().getType().compareTo("application/vnd.ms-powerpoint.presentation.macroEnabled.12") == 0 ){
		   				     fileName = getResources().getString(R.string.tempfilename) + ".pptm";
		   			      }else if(getIntent().getType().compareTo("application/vnd.ms-powerpoint.slideshow.macroEnabled.12") == 0 ){
		   				     fileName = getResources().getString(R.string.tempfilename) + ".ppsm";
		   			      }else if(getIntent().getType().compareTo("application/vnd.ms-powerpoint.template.macroEnabled.12") == 0 ){
		   				     fileName = getResources().getString(R.string.tempfilename) + ".potm";
		   			      }else if(getIntent().getType().compareTo("application/pdf")==0){
		   	        	    fileName = getResources().getString(R.string.tempfilename) + ".pdf";
		   	              }
		   	              System.out.println(fileName);
		   	          
		   	              Log.i("HYF=====MMS==== fileName",tt);
		   	              // Unknown attachment types stop here with a toast, before any copy is
		   	              // made.
		   	              if(fileName == null){
		   	        		Toast.makeText(this, R.string.warn_invalidate_file_type,5000).show();
		   	        		mCannotStart=true;
		   	        		finish();
		   	        		return;
		   	              }
		   	              Log.i("HYF=====MMS==== fileName",fileName);
	   	        	

	   	        	      // The constructor waits until the "tempfile" preference reads true, and
	   	        	      // run() is then called directly, not start(), so the copy finishes on
	   	        	      // this thread before onCreate goes on.
	   	        	      misWriteStream=true;
		  			      WriteFileThread wtfile = new WriteFileThread(fileName, getIntent());
		  			      wtfile.run();
		  			      // isWriteOver stays true unless the copy completes, so a true isNotWrite
		  			      // makes openFile fail with message 6; the "filename" extra then points
		  			      // at the temp copy.
		  			      isNotWrite = wtfile.isWriteOver;
		              
		  			      //set the File name to MMSIntent
		  			      getIntent().putExtra("filename", Constant.Viewer_Tmp_Path + "/" + fileName);
		   	        }else{
		   	        	// File URIs are accepted by a case-sensitive suffix check, so "talk.PPT"
		   	        	// is rejected with the invalid-type toast.
		   	        	fileName = getIntent().getData().getPath();
		   	        	if(fileName!=null&&(fileName.endsWith(".pdf")||fileName.endsWith(".ppt")||fileName.endsWith(".pps")||fileName.endsWith(".pptx")
		   	        			||fileName.endsWith(".pptm")||fileName.endsWith(".potm")||fileName.endsWith(".ppsm")||fileName.endsWith(".potx")
		   	        			||fileName.endsWith(".ppsx"))){
		   	        	   getIntent().putExtra("filename", fileName);
		   	        	}else{
		   	        		Toast.makeText(this, R.string.warn_invalidate_file_type,5000).show();
		   	        		mCannotStart=true;
		   	        		finish();
		   	        		return;
		   	        	}
		   	        }
	   	    	}
	   	   
	   	    	//Makeup the editor
		   	    makeUpViewLayout();
		   	    // The listeners need the views created by makeUpViewLayout, and setParam must read
		   	    // the bookmark extras before the first onResume opens the file.
		   	    makeUpViewListener();
		   	    registerForContextMenu(mSurfaceView);
		   	    setParam(getIntent());
		   	    //Insert the Picture from file
		   	    receiver = mSurfaceView.new MyReceiver();
		   	    // These five actions are the ones the insert panel and onActivityResult broadcast;
		   	    // the surface view's receiver performs the insert.
		   	    IntentFilter filter = new IntentFilter();
		   	    filter.addAction("com.hyf.action.INSERT_IMAGE_FORM_FILE");
		   	    filter.addAction("com.hyf.action.INSERT_TEXTBOX");
		   	    filter.addAction("com.hyf.action.INSERT_TABLE");
		   	    filter.addAction("com.hyf.action.INSERT_SHAPE");
                filter.addAction("com.hyf.action.INSERT_RECT");
		   	    registerReceiver(receiver,filter);
		   	  
		   	    // Marks the coming load as the first one for code that reads this shared flag.
		   	    Constant.isFirstLoad=true;
		   	    
		   	    input=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	   	    }
      }
		
		
		
	}

    private final int save_file = 2;
    private final int save_image = 1;
    
	
	
	@Override
	/**
	 * Re-layout when Squeeze the screen direction
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		// Every configuration change cancels selections; unless a slide show is already running,
		// the view is switched into slide mode through pptSlideView, and isdrawinfo records that
		// the switch came from here.
		super.onConfigurationChanged(newConfig);
        mscreenOrientation = newConfig.orientation; 
        mSurfaceView.cancelAllSelect();
       
        if(!mSurfaceView.misPptslide){
        	isdrawinfo=true;
	     	mSurfaceView.misPptslide=!mSurfaceView.misPptslide;
	     	mSurfaceView.pptSlideView();
        }
       
        // The soft keyboard is turned off after each change.
        mSurfaceView.setKeyBoardNo();
	}

	
	
	/**
	 * Registered in onResume for unmount, eject, removal and bad removal, and unregistered in
	 * onPause. It tells the control object, toasts on the top screen and closes every activity;
	 * any exception is swallowed so the receiver does not throw.
	 */
	private  BroadcastReceiver sdcardListener
    = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	try{
	        	ReadandWriteThreadControl control = new ReadandWriteThreadControl();
	        	
	        	control.SDCardRemoved();
	        	ScreenManager mScreenManager = ScreenManager.getScreenManager();
	            if ( mScreenManager.currentActivity() != null )
	                Toast.makeText(mScreenManager.currentActivity(), R.string.sd_removed, 2000).show();
		        mScreenManager.CloseAllActivity();
        	}
        	catch (Exception e)
        	{
        	}
            if ( Constant.isProgramStarted == false ) 
                return;

        }
    };
/*Find and Replace*/
	public Thread loadprintpagethread =null;
	public Thread printThread =null;

	private int mTotalPageCount = 1;

	int i = 0;
	boolean inputKeyboardIn=false;
	/**
	 * Set when the colour picker is opened from the toolbar.
	 */
	private boolean mFontColor=false;
	
	/**
	 * Created by getSearchBar during makeUpViewLayout and starts hidden (GONE).
	 */
	public SearchToolBar msearchBar = null;
	/**
	 * Copied from the search bar's repeat setting on each step of updateSearchSelectOnce.
	 */
	public boolean misSearchRepeat=false;
	/**
	 * The search thread in use; each restart makes a new FindThread from the surface view rather
	 * than reusing a finished one.
	 */
	public PPTSurfaceView.FindThread mfindThread=null;
	/**
	 * Last search text set through setMfindText; a Find click with different text drops the old
	 * results.
	 */
	private String mfindText=null;
	/**
	 * True right after Find or FindRepalce opens the bar; the first updateSearchSelectOnce step
	 * clears it.
	 */
	private boolean misfirstFind = false;
	/**
	 * While true, the next updateReplaceSelectOnce replaces result 0 instead of the hit before
	 * msearchCount.
	 */
	private boolean misReplaceFirstFind = true;
	
	/**
	 * Make up the layout
	 */
	private void makeUpViewLayout(){
		// Builds every child of rootLayout in drawing order: later views sit above earlier ones,
		// so the toolbars and panels overlay the surface view.
		RelativeLayout.LayoutParams p1;
		RelativeLayout.LayoutParams p2;
		RelativeLayout.LayoutParams p3;
		RelativeLayout.LayoutParams p4;
		RelativeLayout.LayoutParams p5;
		RelativeLayout.LayoutParams p6;
		RelativeLayout.LayoutParams p7;
		RelativeLayout.LayoutParams p8;
		RelativeLayout.LayoutParams p9;
		RelativeLayout.LayoutParams p10;
		RelativeLayout.LayoutParams p11;
		RelativeLayout.LayoutParams p12;
		RelativeLayout.LayoutParams p13;
		RelativeLayout.LayoutParams p14;
		// rootLayout becomes the content view only at the end; the setContentView calls in between
		// load XML layouts just long enough to find and animate their bars.
		rootLayout=new RelativeLayout(this);
		//temporary EditText which help the virtual keyboard be pop normal, 
		//because the onCreateInputView() function's EditText view were not display the virtual keyboard rightly.
		tmp_edit=new EditText(this);
		// tmp_edit stays GONE until bindInputMethod shows it for text entry.
		tmp_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		p14=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tmp_edit.setVisibility(View.GONE);
		rootLayout.addView(tmp_edit,p14);		
		
		// The surface view fills the whole parent; the bars are placed over it by the rules below.
		p1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		//surfaceView
		mSurfaceView=new PPTSurfaceView(this);
		rootLayout.addView(mSurfaceView,p1);
		// Loads the toolbar layout only so its item row can be found and given the overshoot
		// animation; the calls further down replace this content.
		setContentView(R.layout.ppteditor_toolbar);
		LinearLayout toolbarLayout = (LinearLayout)findViewById(R.id.ppteditor_toolbar_items);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbar);
  		animation.setInterpolator(new OvershootInterpolator());
  		toolbarLayout.startAnimation(animation);
  		//tool bar
  		View editbar=getEditToolBar();
  		// Id 1 is the anchor: the ABOVE rules of the slide, insert, bullet, delete, line-spacing,
  		// gallery and list views all point at it, so those panels open just above the edit bar.
  		editbar.setId(1);
  		p2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootLayout.addView(editbar,p2);
		//switch button when click,text edit mode and empty mode between
		View inputbar=getInputButton(); 
		p3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The input switch sits at the top-left and the second one at the bottom-left;
		// getInputButtonB starts invisible.
		p3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rootLayout.addView(inputbar,p3);
		//switch button when click,empty mode and text edit mode between
		View inputbarb=getInputButtonB(); 
		p4=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		p4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rootLayout.addView(inputbarb,p4);
		//struct chart 
		View slide=getEditSlide();
		p5=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p5.addRule(RelativeLayout.ABOVE,1);
		rootLayout.addView(slide,p5);
		//insert image,textbox,table,shape
		View insert=getEditInsert();
		p6=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p6.addRule(RelativeLayout.ABOVE,1);
		rootLayout.addView(insert,p6);
		
		//bullet start
		setContentView(R.layout.ppteditor_bullet);
		// Same as the toolbar: the bullet layout is set only to find and animate its row.
		LinearLayout bulletLayout = (LinearLayout)findViewById(R.id.ppteditor_toolbar_bullet);
		Animation animationBullet = AnimationUtils.loadAnimation(this, R.anim.toolbar);
		animationBullet.setInterpolator(new OvershootInterpolator());
		bulletLayout.startAnimation(animationBullet);
		//bullet tool bar
		View bullet= getEditBullet();
		p7=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p7.addRule(RelativeLayout.ABOVE,1);
		rootLayout.addView(bullet,p7);
		//delete start 
		setContentView(R.layout.ppteditor_delte);
		// Same pattern for the delete bar layout.
		LinearLayout delete =(LinearLayout)findViewById(R.id.ppteditor_toolbar_delete);
		Animation animationdelete = AnimationUtils.loadAnimation(this, R.anim.toolbar);
		animationdelete.setInterpolator(new OvershootInterpolator());
		delete.startAnimation(animationdelete);
        //delete tool bar
		View mdelete1=getmedlete();
		p13=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p13.addRule(RelativeLayout.ABOVE,1);
		rootLayout.addView(mdelete1,p13);
		
		//linespacingSeekbar
		View linespacing=getEditLinespacing();
		p8=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p8.addRule(RelativeLayout.ABOVE,1);
		p8.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The line-spacing panel is centred horizontally above the edit bar.
		rootLayout.addView(linespacing,p8);	
		//Add Test
		View test = getEditTest();
		p9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p9.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The test panel and the search bar both sit top-centre; both start hidden.
		rootLayout.addView(test,p9);
		
		//msearchBar search Bar
		View searchbar = getSearchBar();
		p10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p10.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootLayout.addView(searchbar,p10);
		
		// makeup adapter
		adapter_thumbnail = new Adapter_Thumbnail(thumFileName,thumFileNumber);
    	// Both thumbnail adapters share thumFileName and thumFileNumber with the activity.
    	adapter_thumbnail_hot = new Adapter_Thumbnail_horization(thumFileName,thumFileNumber);
    	// The cast only changes the static type; the adapter keeps the same picPathList object.
    	mthumAdapter=new ThumbnailAdapter((List<String>)picPathList);
    	 
    	//ThumbnailGallery should be added before LV
    	gallery = getThumbnailGallery();
    	p11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p11.addRule(RelativeLayout.ABOVE,1);
    	// 10 px between gallery items; the gallery is hidden until a thumbnail view is opened.
    	gallery.setSpacing(10);
    	gallery.setVisibility(View.GONE);
    	rootLayout.addView(gallery,p11);
    	
    	//ThumbnailLv
    	listview = getThumbnailListView();

	  	// The vertical thumbnail list is a fixed 90 px wide and sits above the edit bar.
	  	p12=new RelativeLayout.LayoutParams(90, RelativeLayout.LayoutParams.WRAP_CONTENT);

	  	p12.addRule(RelativeLayout.ABOVE,1);
		
	  	listview.setCacheColorHint(0);
	  	// The divider drawable is removed and only its 10 px height is kept as a gap between
	  	// thumbnails.
	  	listview.setDivider(null);//Disable Listview divider
	  	listview.setDividerHeight(10);
	  	listview.setVerticalScrollBarEnabled(false);
	  	listview.setSelector(R.drawable.thum_selector);//Select bar effect of ListView
	  	listview.setVisibility(View.GONE);
	  	rootLayout.addView(listview,p12);
	  	
	  	// Worked values: 90 / 2 = 45 for scaleWidth; p11.height holds WRAP_CONTENT (-2), so
	  	// scaleHeight becomes -1.
	  	scaleWidth = p12.width/2;
		scaleHeight = p11.height/2;
		 
		// Final content view; everything found by id afterwards is looked up inside rootLayout.
		this.setContentView(rootLayout);
	}	
	/**
	 * Two listeners for editb: the landscape one is editb's own default listener, the portrait one
	 * is the custom listener built below; only the portrait one is installed.
	 */
	private KeyListener landscapekeylistener;
	private KeyListener portraitkeylistener;	

    private void makeUpViewListener(){
    	// findViewById searches the content view set by makeUpViewLayout, so this must run after
    	// it.
    	edit = (EditText) findViewById(R.id.input);
    	edit.addTextChangedListener(this);
    	edit.setImeOptions(6);//EditorInfo.IME_ACTION_DONE=6
    	// Text, hint and highlight are transparent, so what goes into this field is never seen on
    	// screen.
    	edit.setTextColor(Color.TRANSPARENT);
    	edit.setHintTextColor(Color.TRANSPARENT);
        edit.setHighlightColor(Color.TRANSPARENT);
        // Replaces the key handling of edit: each listed keycode appends a digit or '#' to editb,
        // not to edit, and returning false leaves the event unconsumed.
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
	    
         // editb also reports to this activity's TextWatcher methods.
         editb = (EditText) findViewById(R.id.inputb);
         editb.addTextChangedListener(this);
         editb.setFocusable(true);
         editb.setFocusableInTouchMode(true);
         editb.setTextColor(Color.TRANSPARENT);
         editb.setHintTextColor(Color.TRANSPARENT);
         editb.setHighlightColor(Color.TRANSPARENT);
	     
	     // The default key listener is saved before the custom one replaces it.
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
					// KEYCODE_0 has the value 7 and KEYCODE_1 through KEYCODE_9 follow it, so
					// keyCode - 7 is the digit: KEYCODE_5 (12) appends "5".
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
	     // Only the portrait listener is installed here.
	     editb.setKeyListener(portraitkeylistener);
    }
    private void openPPTFileForRead(){
    	  // Opens a fixed path; the document is set on the view before the reader starts, so the
    	  // thread fills the document the view shows.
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
        // When no "filename" extra is given, NewSlide is started with request 17 and the method
        // returns.
        boolean isTest = getIntent().getBooleanExtra("Test", false);
    	 Log.i("openFile","showDialog");        
        String fileName = getIntent().getStringExtra("filename");
        if(fileName == null)//判断是否是新建文件，如果是新建文件则打开新建文件对话框
        {
        	Intent newSlide = new Intent();
        	newSlide.putExtra("newppt", "newppt");
    		newSlide.setClass(this, NewSlide.class);
    		startActivityForResult(newSlide, 17);
    		return;
        }
        // Constant.fileName must be set before isFileSizeLarge, which reads it.
        Constant.fileName = fileName;
        mCurFileName = fileName;
        // The document type is also stored globally; setWindowTitle later overwrites it with the
        // PPT type.
        int docType = Constant.docType(fileName);
        Constant.docType = docType;
        if(!isFileSizeLarge())
        {
        	Log.i("openFile", "1");
    		setWindowTitle(fileName);
            String litterfilename = fileName.toLowerCase();
            // Matches by lower-cased ending, so "A.PPT" counts; these files go to the front of the
            // recent list (index 0) and the list is written at once.
            if(litterfilename.endsWith("pps") || litterfilename.endsWith("ppt") || litterfilename.endsWith("ppsx") || litterfilename.endsWith("pptx")){
            	ReadandWriteThreadControl.setCurrentActivityType(4);
            	ReadandWriteThreadControl.setPptEditor(PPTActivity.this);
            	PersistenceAll hostory = new PersistenceAll(true);
        		hostory.addToRecent(fileName,0);//存入本地历史
        		hostory.WritePersistence();
            }
            // Progress dialog 3 and the title spinner are shown unless this is a test run or a
            // text document.
            if (!isTest && docType!=Constant.DOC_TYPE_TXT){
            	showDialog(3);
	            isShowWaitDialog = true;
	            setProgressBarIndeterminateVisibility(true);
            }   
            Log.i("openFile", "1");
	        if(docType==Constant.DOC_TYPE_PPT)
	        {
	        	// rotate to landscape mode
	        	rotateLandScape();
	        }	        
	        boolean g_isGravity = Constant.g_isGravity;
	        // isNotWrite is set when the attachment copy did not complete; the open then fails with
	        // message 6. Otherwise misWriteStream is cleared here, so the wait loop below ends at
	        // once.
	        if(isNotWrite){
	        	showMessage(6);
	        	return;
	        }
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
            // The reader thread started here reports through mHandler (0 per slide, 1 when done).
            loadDocument(fileName);  
            // Tells the bookmark store which document type the coming bookmarks belong to.
            BookmarkActivity.mbookmark.selectFileType(Constant.docType);
        } else {
        	// Not enough temp space: message 23 shows a toast that onPause leaves visible, and the
        	// activity closes.
        	misTxtLarge = true;
        	showMessage(23);
        	this.finish();
        }       
    }
    
    public void goToImageMode(String imagePath)
    {
    	// The image is decoded once only to test that it can be read; the bitmap is dropped and
    	// ImageActivity gets just the path.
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
    	// The previous document is cleared before a new one replaces it.
    	if(mdocument!=null)mdocument.clear();
    	mdocument=new PPTDocument();
    	// The view points at the new, empty document before the reader starts filling it.
    	mSurfaceView.setDocument(mdocument);
    	File file = new File(fileName);
    	// An existing file is read on a minimum-priority thread so that drawing stays responsive.
    	if(file.exists()){
        	reader=new PPTReadFileThread(mHandler,mdocument,fileName,null);
        	reader.setPriority(Thread.MIN_PRIORITY);
    		reader.start();    		    		
         }else{
        	 // A missing path starts a new presentation: three font names are registered and
        	 // NewSlide is opened with request 16, whose result advances the current slide.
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
    private PPTActivity mSelf=this;
    PPTReadFileThread reader=null;
    /**
     * Returned by getCurrentFileName, so "send" attaches the path that openFile recorded.
     */
    private String mCurFileName = null;
    private boolean mFileSizeLarge = false;
    /**
     * The first onResume (false) opens the file and starts the timer; after onPause or onStop
     * later resumes only redraw.
     */
    private boolean misStop = false;
    private boolean misTxtLarge = false;
    
    /**
     * When false, onPause leaves the current toast showing; the error messages that finish the
     * activity clear it.
     */
    private boolean misCloseMessage = true;
    
    /**
     * Created by CreateInputDialog; the name-exists dialogs reopen it with the rejected name.
     */
    private InputDialog bookmarkDlg =  null;
    private String mSaveBookmarkname = null;
	
    private EditText edit = null;
    private EditText editb = null;    
    /**
     * Slide count, refreshed by handler code 0 and passed to the bitmap thread.
     */
    public int mpagenum=0;
    private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	public PPTSlide newSlide = null;
	/**
	 * Path of the loaded document; handler code 38 renames the temp save onto it.
	 */
	private String curFileName = "";
	public boolean isShowWaitDialog = false;
    @Override
    protected void onDestroy() {   
        // Tear-down order: stop the timer, the slide show and the reader before clear() empties
        // the document, and stop the view's thread after the view is no longer updating.
        super.onDestroy();
        if(mtoast != null)
			mtoast.cancel();
        // receiver is null when onCreate finished early, so it is unregistered only if it was
        // registered.
        if(receiver!=null)unregisterReceiver(receiver);
        if(mTimer != null) mTimer.cancel();
		if (mSurfaceView != null && mSurfaceView.misPptslide){
        	 mSurfaceView.stopSlide();
         }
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
	        // safeStop asks the view's thread to end; an interrupt follows only if it is still
	        // alive.
	        if(mSurfaceView.getMThread() != null) {
	        	mSurfaceView.safeStop_mThread();
	        }
			if (mSurfaceView.getMThread() != null && mSurfaceView.getMThread().isAlive()){
				mSurfaceView.getMThread().interrupt();
			}
		}
		// The global reset and the temp cleanup run only in the isClearRunning case, and are
		// skipped when startup failed or the file was too large.
		if(isClearRunning == true)
		{
			Constant.g_isviewerrunning = false ;
			Log.d("onDestroy", "destroy the activity...");
			Log.i("misStop", String.valueOf(misStop));
			Constant.putGravity(this, Constant.g_isGravity);  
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
		// Reading stops whenever the activity leaves the foreground; onResume does not restart it,
		// because misStop is set.
		if (reader!=null&&reader.isAlive()){
    		reader.safeStop();
  		}
		
		// The field is set by its initializer, so this pairs with the registration in onResume.
		if (sdcardListener != null) {
			unregisterReceiver(sdcardListener);
		}
		Log.d("onPause", "HYF=============== onPause the activity...");
		misStop = true;
		Log.i("misStop", String.valueOf(misStop));
		// Cancels the shared toast unless an error message asked to keep it on screen.
		if(misCloseMessage)	closeMessage(true);
		if(mSurfaceView.toast != null) mSurfaceView.toast.cancel();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();  
    	//register a receiver when the sdcard is eject or removed
    	IntentFilter intentFilter = new IntentFilter();   
		// The four media actions cover unmount, eject, removal and bad removal of the SD card.
		intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
		intentFilter.addAction("android.intent.action.MEDIA_EJECT");
		intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
		intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
		registerReceiver(sdcardListener, intentFilter);
		
		Log.d("onResume", "HYF===============Resume the activity...");
		getIntent().getStringExtra("filename");
		// Only the first resume opens the file.
		if(!misStop)
		{
			openFile(null);	
			// The timer thread posts code 37 after 900 ms and then every 900 ms; 37 is in
			// showMessage's repeat list, so every tick reaches updataCarte. onDestroy cancels the
			// timer.
			mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
				public void run() {
					Message msg = new Message();
					msg.what = 37;
					mHandler.sendMessage(msg);
				}
			};
			mTimer.schedule(mTimerTask, 900, 900);
		}
		else
		{
			if(mSurfaceView !=null )
			{
				// Later resumes only redraw what is already loaded.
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
		// If the current slide's bitmap has been dropped while stopped, the slide bitmaps are
		// rebuilt in the background before the redraw.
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
    	// Same stop as onPause; misStop keeps onResume from reopening the file.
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
		// Ids 3 and 4 build the same indeterminate progress dialog; openFile shows 3 and saveAsed
		// shows 4 when the chosen file exists.
		switch (id) {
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
    				
    				case KeyEvent.KEYCODE_BACK:
    					// Back key: the key-up is consumed, and the key-down closes the file and
    					// finishes the activity while the loader is still working.
    					if(KeyEvent.ACTION_UP == event.getAction())
    						return true;
    					mSurfaceView.CloseFile();
    					finish();
    				}
    				return false;
    			}
        	});
			return pdlg;			
		// Ids 1, 2 and 5 build the same "bookmark name exists" dialog; message 10 shows id 5.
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
            		// OK overwrites the bookmark of that name with the current slide, zoom 100,
            		// zero offsets and font size 0.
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
                	// Cancel reopens the input dialog with the name that clashed, so the user can
                	// edit it.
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
		// The menu is rebuilt on every open; in find mode only a cancel item (id 5) is offered.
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
				// Selection mode lasts for one menu: after its cancel item is shown, the mode
				// falls back to read.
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
			// Editing is allowed unless this is a registration build that is not registered;
			// otherwise a toast explains.
			if(!Constant.isRegisterVersion || (Constant.isRegisterVersion && Constant.isRegisted))
				switchMode();
			else
				Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG).show();
			break;
		case 5:
			// Cancelling find hides the bar and leaves find mode, so the next menu shows the
			// normal items.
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
			// Context items are handled by the surface view that registered for the context menu.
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
	
	private boolean isFileSizeLarge() {
		// The check needs free temp space of a multiple of the file size: 1.5x for PPT, 2.5x for
		// PDF, 2x for text; any other type needs 0 and is never too large. Example: a
		// 10,000,000-byte PPT needs more than 15,000,000 bytes free.
		File f = new File(Constant.fileName);
		int fMaxSize = 0;
		switch(Constant.docType)
		{
		case Constant.DOC_TYPE_PPT:
			fMaxSize = (int) (1.5 * f.length());
			break;
		case Constant.DOC_TYPE_PDF:
			fMaxSize = (int) (2.5 * f.length());
			break;	
		case Constant.DOC_TYPE_TXT:
			fMaxSize = (int) (2 * f.length());
			break;
		}
		File avalibleFile = new File(Constant.Viewer_Tmp_Path);
		// Large means the needed space exceeds what is free in the viewer temp folder.
		return fMaxSize > Constant.getAvailuableSize(avalibleFile);
	}

	/**
	 * progress dialog shown while saving
	 */
	ProgressDialog dialog;

	/**
	 * the previous messages
	 */
	private int mprevMsg = 0;
	/**
	 * The latest document path name 
	 */
	private String lastdocpathname = null;

	/**
     *	whether the save-as dialog is opened for the text format
     */
	private boolean isText = false;
    
	/**
	 *  set once a save has been started
	 */
	private boolean isSave = false;
    
	/**
	 * Open new File
	 */
	private boolean mNewFile = false;
	/**
	 * show reload file waiting window
	 */
	private boolean mShowWaiting = false;

	/**
	 * Stored by showFindNextReplaceAllToolBar.
	 */
	private boolean showfindreplace = false;
	
	private boolean misBookmarkOpen = false;

	/**
	 * Slide to open from a bookmark; setParam defaults it to 1.
	 */
	private int mbookmarkPageNumber = 1;
	
	 /**
	  * Bookmark offsets read from the intent by setParam.
	  */
	 public int mtxtOffsetx = 0;

     public int mtxtOffsety = 0;
     
	/**
	 * Hits of the current search, taken from the surface view; updateSearchSelectOnce walks it
	 * through msearchCount, and a null value means the next Find starts a new search.
	 */
	private List<FindInfo> mfindResult = null;
     

	/**
	 * Created on the UI thread, so the reader, writer, timer, bookmark and search threads report
	 * here. Codes 0, 1, 34, 38, 49, 53, 57 and 58 are handled in place; every other code goes to
	 * showMessage.
	 */
	Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// A slide was read, pasted or added: the slide count is taken again, touch is let in,
			// the slide bitmaps cover it and the view is redrawn. The first frame dismisses the
			// opening progress dialog.
			case 0:
				// isCanStartPPTEditor also sends 0, before any view or document exists.
				if (mSurfaceView == null || mdocument == null)
				{
					break;
				}
				mpagenum = mdocument.getAllSlide().size();
				mSurfaceView.setcanStartOperate(true);
				// the bitmap thread renders the slides that dragging and paging show
				mSurfaceView.CreatePageBitmapInThread(mpagenum);
				mSurfaceView.updateOnce();
				break;
			// All slides are read.
			case 1:
				PPTSurfaceView.pptLoadFinish = true;
				break;
			// Saved under the new name.
			case 34:
				mSurfaceView.misNeedToBeSave = false;
				break;
			// The open file was written to linshi.ppt, which now takes the open file's place.
			case 38:
				if (new File(Constant.Tmp_Path + "/linshi.ppt").renameTo(new File(curFileName)))
				{
					mSurfaceView.misNeedToBeSave = false;
				}
				else
				{
					showMessage(36);
				}
				break;
			case 49:
				openThumbnail();
				break;
			// Writing is over (after 34 or 38): the save progress dialog goes.
			case 53:
				// dialog is the ProgressDialog created in saveAsFileImp, so a 53 arrives only
				// after a save started.
				dialog.dismiss();
				break;
			// The thumbnail selection follows the current slide.
			case 57:
				// Thumbnail positions start at 0 and slide numbers at 1: slide 3 selects position
				// 2.
				selection = mSurfaceView.mcurrentSlideNumber - 1;
				if (adapter_thumbnail != null)
				{
					adapter_thumbnail.notifyDataSetChanged();
				}
				if (adapter_thumbnail_hot != null)
				{
					adapter_thumbnail_hot.notifyDataSetChanged();
				}
				break;
			// A thumbnail click changed the slide: the bitmaps around it are made again.
			case 58:
				mSurfaceView.CreateSlideBitmapInThread(mpagenum);
				mSurfaceView.ReCreateBitmapInThread();
				break;
			default:
				showMessage(msg.what);
				break;
			}
		}
	};

	/**
	 * judge if Can Start PPTEditor
	 * 
	 **/

	private boolean isCanStartPPTEditor()
	{
		// Only MSG_CAN_START returns true; every other result shows a toast or posts a message and
		// returns false, and onCreate then finishes.
		boolean result = false;

		switch (Constant.isCanStart())
		{
		case Constant.MSG_CAN_START:
			result = true;
			break;
		case Constant.MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
			if (mtoast != null)
			{
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this,
					R.string.viewer_alert_dialog_sdcardbusy, 2000);
			mtoast.show();
			break;
		case Constant.MSG_WARN_NO_SDCARD_DIALOG:
			if (mtoast != null)
			{
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_nosdcard,
					2000);
			mtoast.show();
			break;
		case Constant.MSG_CANNOT_CREATE_TEMP_DIR:
			// A new Message has what 0, which the handler's case 0 drops while no view or document
			// exists.
			Message msg = new Message();
			mHandler.sendMessage(msg);
			break;
		case Constant.MSG_SD_SPACE_FULL:
			if (mtoast != null)
			{
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
			mtoast.show();
			break;
		default:
			msg = new Message();
			mHandler.sendMessage(msg);
			break;
		}

		return result;
	}

	public void showMessage(final int msgType)
	{
		// Messages are de-duplicated: a type equal to the previous one is skipped unless it is in
		// this list. Example: two 7s in a row show one toast, two 15s show two.
		if (mprevMsg != msgType || msgType == 6 || msgType == 26 || msgType == 18 || msgType == 9 
				|| msgType == 10 
				|| msgType == 28 
				|| msgType == 11 
				|| msgType == 12 
				|| msgType == 15
				|| msgType == 16
				|| msgType == 37
				|| msgType == 39
				|| msgType == 40
				|| msgType == 41
				|| msgType == 42)
		{
			switch (msgType)
			{
			case 4:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_alert_dialog_nosdcard, 2000);
				mtoast.show();
				misCloseMessage = false;
				finish();
				break;
			case 5:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.tmpdir_failed, 2000);
				mtoast.show();
				misCloseMessage = false;
				finish();
				break;
			case 6:
							
				// Open failure: if the newest recent entry is this file, it is removed; both
				// branches do the same check whatever the document type.
				PersistenceAll hostory = new PersistenceAll(true);

				if (Constant.docType == Constant.DOC_TYPE_PPT)
				{
					File tfile = hostory.getRecentOpenName(0);
					if (tfile != null)
					{					
						String Name = getIntent().getStringExtra("filename");
						String filename = tfile.getAbsolutePath();
						if (filename.equalsIgnoreCase(Name))
						{
							hostory.removeRecent(0);
						}
					}
				}
				else		
				{
					File tfile = hostory.getRecentOpenName(0);
					if (tfile != null)
					{					
						String Name = getIntent().getStringExtra("filename");
						String filename = tfile.getAbsolutePath();
						if (filename.equalsIgnoreCase(Name))
						{
							hostory.removeRecent(0);
						}
					}
				}

				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.open_error, 2000);
				mtoast.show();
					
				// RESULT_OK is returned to the caller before the activity closes.
				setResult(RESULT_OK);
				
				// The error toast must outlive this activity, so onPause is told not to cancel it.
				misCloseMessage = false;
				finish();
				
				break;
			case 7:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_alert_dialog_file_cannot_render, 2000);
				mtoast.show();
				break;

			case 8:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.excel_dont_find_message, 2000);
				mtoast.show();
				break;
			case 9:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_not_input_bookmark_name, 2000);
				mtoast.show();
				break;

			case 10:
				// Message 10 comes from AddBookmark finding the name taken; dialog 5 offers to
				// overwrite it.
				showDialog(5);
				break;

			case 11:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast
						.makeText(this,
								R.string.viewer_warn_bookmark_file_overflow,
								2000);
				mtoast.show();
				break;
			case 12:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_bookmark_overflow, 2000);
				mtoast.show();
				break;
			case 13:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_searching_text, 2000);
				mtoast.show();
				break;
			case 14:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast
						.makeText(this, R.string.viewer_warn_map_not_exist, 2000);
				mtoast.show();
				break;
			case 15:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_msg_lastpage,
						1000);
				mtoast.show();
				break;
			case 16:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_msg_firstpage,
						1000);
				mtoast.show();
				break;
			case 17:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_msg_cannot_gopage,
						2000);
				mtoast.show();
				break;
			case 18:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_password_error, 2000);
				mtoast.show();
				break;
			case 19:
				
						// Same recent-list cleanup and toast as message 6, but the activity stays
						// open.
						hostory = new PersistenceAll(true);
						if (Constant.docType == Constant.DOC_TYPE_PPT)
						{
							File tfile = hostory.getRecentOpenName(0);
							if (tfile != null)
							{					
								String Name = getIntent().getStringExtra("filename");
								String filename = tfile.getAbsolutePath();
								if (filename.equalsIgnoreCase(Name))
								{
									hostory.removeRecent(0);
								}
							}
						}
						else		
						{
							File tfile = hostory.getRecentOpenName(0);
							if (tfile != null)
							{					
								String Name = getIntent().getStringExtra("filename");
								String filename = tfile.getAbsolutePath();
								if (filename.equalsIgnoreCase(Name))
								{
									hostory.removeRecent(0);
								}
							}
						}		
						if (mtoast != null)
						{
							mtoast.cancel();
						}
						mtoast = Toast.makeText(this, R.string.open_error, 2000);
						mtoast.show();			
				
				break;
			case 21:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_page_large_notselect,
						2000);
				mtoast.show();
				break;
			case 22:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_apprunning, 2000);
				mtoast.show();
				break;
			case 23:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_file_size_large, 2000);
				mtoast.show();
				// Keeps this toast visible through onPause, since openFile finishes right after
				// it.
				misCloseMessage = false;
				break;
			case 24:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
				mtoast.show();
				break;
			case 25:
				if (mtoast != null)
				{
					mtoast.cancel();
				}

				mtoast = Toast.makeText(this,
						R.string.viewer_storage_space_full, 2000);
				mtoast.show();
				misCloseMessage = false;
				break;
			case 26:
				if (mtoast != null)
				{
					mtoast.cancel();
				}

				mtoast = Toast
						.makeText(this,
								R.string.viewer_storage_not_exist_fun_disable,
								2000);
				mtoast.show();
				misCloseMessage = false;
				break;
			case 27:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_not_input_pagenumber, 2000);
				mtoast.show();
				break;
			case 28:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_not_pdfoutline, 2000);
				mtoast.show();
				break;
				
			case 30:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.bookmark_name_error, 2000);
				mtoast.show();
				break;
				
			case 32:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.file_no_content, 2000);
				mtoast.show();
				break;
				
			case 35:
                   // Message 35 only closes the activity.
                   finish();
                break;
              
			case 36:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.ppt_file_save_err, 2000);
				mtoast.show();
				// A failed rename after saving also ends the save progress dialog.
				dialog.dismiss();
				break;

			case 37:
				// Sent every 900 ms by the timer started in onResume.
				if(mSurfaceView != null){
					mSurfaceView.updataCarte();
				}
				break;
	
			case 39:
				if(mtoast != null)
				{
					// While the document is still loading the partial results are dropped, so the
					// next Find builds them again.
					if (!PPTSurfaceView.pptLoadFinish) {
						 mtoast.setText(R.string.ppt_doc_no_finish);	
						 mfindResult.clear();
						 mfindResult = null;				 					
					}
					else 
					{
						mtoast.setText(R.string.ppt_search_last);	
					}
				}else
				{
					 if (!PPTSurfaceView.pptLoadFinish) {
							mtoast = Toast.makeText(this, R.string.ppt_doc_no_finish, Toast.LENGTH_SHORT);	
							mfindResult.clear();
							mfindResult = null;
					}
					 else 
					 {
						 mtoast = Toast.makeText(this, R.string.ppt_search_last, Toast.LENGTH_SHORT);
					 }
				}
	
				mtoast.show();
				break;
			case 40:
				if(mtoast != null)
				{
					mtoast.setText(R.string.replace_before_search);	
				}else {
					mtoast = Toast.makeText(this, R.string.replace_before_search, Toast.LENGTH_SHORT);	
				}
				
				mtoast.show();
				break;
				
			case 41:				
				if(mtoast != null)
				{
					mtoast.setText(R.string.wordeditor_not_found_key_word);	
				}else
				{ 
					mtoast = Toast.makeText(this,R.string.wordeditor_not_found_key_word, Toast.LENGTH_SHORT);
				}
				
				// Shown at the bottom centre, lifted 20 px.
				mtoast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 20);
				mtoast.show();
				break;
				
			case 42:
						
				if(mtoast != null)
				{
					mtoast.setText(R.string.refind);	
				}else
				{ 
					mtoast = Toast.makeText(this,R.string.refind, Toast.LENGTH_SHORT);
				}				
	
				mtoast.show();
				break;
				
			default:
				break;
			}
			// The previous type is recorded only when a message got through the filter.
			mprevMsg = msgType;
		}
	}

	public void closeMessage(boolean isClose)
	{
		// Cancels the shared toast only when asked to.
		if (isClose && mtoast != null)
		{
			mtoast.cancel();
		}
	}
	public void clear()
	{
		// Leaves find and edit mode, stops view updates and empties the document; onDestroy calls
		// this.
		Constant.isFindMode = false;
		PPTMode.mode = 0;
		if (mSurfaceView != null)
		{
			mSurfaceView.stopUpdate();
		}
		
		if (mdocument != null)
		{
			mdocument.clear();
		}
		
	}
	
	private void setParam(Intent i) {
		// Only a bookmark launch carries page, offsets and font size; otherwise the fields keep
		// their defaults.
		misBookmarkOpen = i.getBooleanExtra("isBookmarkStart", false);
		if (misBookmarkOpen) {
			mbookmarkPageNumber = i.getIntExtra("bk_pagenumber", 1);

			mtxtOffsetx = i.getIntExtra("bk_txtoffsetx", 0);
			mtxtOffsety = i.getIntExtra("bk_txtoffsety", 0);
			int fsize = i.getIntExtra("bk_txtfontsize", 0);
			Constant.setFontSize(fsize);
		}
	}

	/**
	 * switch mode
	 */
	private void switchMode()
	{
		// Toggles between read (0) and edit (1); other modes fall through unchanged.
		switch (PPTMode.mode)
		{
		case 0:
			showEditToolbar();
			PPTMode.mode = 1;
			
			// r4 is hidden in both directions; edit mode offers the open-replace button and read
			// mode hides it.
			msearchBar.r4.setVisibility(View.GONE);			
			msearchBar.showItemInSearchMode();
			msearchBar.showOpenReplace();
			break;

		case 1:
			mSurfaceView.setKeyBoardNo();			
			hideEditToolBars();
			
			msearchBar.r4.setVisibility(View.GONE);	
			msearchBar.showItemInSearchMode();
			msearchBar.hideOpenReplace();
		
			mSurfaceView.cancelEditorModeOfCart();
			PPTMode.mode = 0;
						
			if(mSurfaceView != null)
			{			
				// Leaving edit mode clears the cursor and selection on every slide and restarts
				// the bitmap thread.
				cancelCursorAndSelect();
				hideAll();
				mSurfaceView.cancelAllSelect();					
				mSurfaceView.updateOnce();
				mSurfaceView.ClearBitmapThreat();
				mSurfaceView.StartBitmapThreat();
			}
			
			if(mdocument != null && mdocument.getAllSlide() != null && mdocument.getAllSlide().size() > 0)
			{
				// Slide bitmaps are rebuilt only when the current slide was changed during
				// editing.
				if(mSurfaceView.getCurSlideIsChanged() )
				{
					mSurfaceView.CreateSlideBitmapInThread( mdocument.getAllSlide().size() );
					mSurfaceView.ReCreateBitmapInThread();
				}
			}
			break;		
		}
	}

	

	private void showMoreItemDialog()
	{
		// The items offered depend on the current mode; other modes show nothing.
		switch (PPTMode.mode)
		{
		case 0:
			showReadModeMoreItem();
			break;
		case 1:
			showEditModeMoreItem();
			
			break;
		}

	}
	
	private void showEditModeMoreItem()
	{
		// The order of listItem decides the click position: 0 save as, 1 find and replace, 2
		// about, 3 send.
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> saveAsItem = new HashMap<String, Object>();
		saveAsItem.put("content", getResources().getString(R.string.excel_menu_saveas)); 
		listItem.add(saveAsItem);			
							
		HashMap<String, Object> searchItem = new HashMap<String, Object>();
		searchItem.put("content", getResources().getString(R.string.excel_menu_findreplace));
		listItem.add(searchItem);
			
		HashMap<String, Object> aboutItem = new HashMap<String, Object>();
		aboutItem.put("content", getResources().getString(R.string.m9_main_about));
		listItem.add(aboutItem);
		
		HashMap<String, Object> sendItem = new HashMap<String, Object>();
		sendItem.put("content", getResources().getString(R.string.m9_menu_send));
		listItem.add(sendItem);
		
		
		SimpleAdapter listAdapter = new SimpleAdapter(this, listItem,
				R.layout.no_image_list_view,
				new String[] { "content"}, 
				new int[] { R.id.image_content });
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				FileSaveAs();
				break;
			case 1:
				FindRepalce();	
				// Find mode is set after the search UI opens, so the next menu shows only the
				// cancel item.
				Constant.isFindMode = true;
				break;
			case 2:
				showProperties();
				if (mSurfaceView != null) {
					mSurfaceView.updateOnce();
				}
				break;
			case 3:
				SendViaEmail();
				break;
			default:
				break;
					}
					dialog.dismiss();
				}
			});
		
		builder.show();
	}

	/**
	 * show more item dialog in read mode
	 */
	private void showReadModeMoreItem()
	{

		// Read-mode order: 0 bookmark, 1 find, 2 about, 3 send.
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> bookmarkItem = new HashMap<String, Object>();
		bookmarkItem.put("content", getResources().getString(R.string.viewer_menu_bookmark));
		listItem.add(bookmarkItem);
		HashMap<String, Object> searchItem = new HashMap<String, Object>();
		searchItem.put("content", getResources().getString(R.string.m9_find));
		listItem.add(searchItem);
		HashMap<String, Object> aboutItem = new HashMap<String, Object>();
		aboutItem.put("content", getResources().getString(R.string.m9_main_about));
		listItem.add(aboutItem);
		HashMap<String, Object> sendItem = new HashMap<String, Object>();
		sendItem.put("content", getResources().getString(R.string.m9_menu_send));
		listItem.add(sendItem);
		
		

		SimpleAdapter listAdapter = new SimpleAdapter(this, listItem,
				R.layout.no_image_list_view,
				new String[] { "content"}, 
				new int[] { R.id.image_content });
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					showBookMarkDialog();
					break;
				case 1:
					Find();
					Constant.isFindMode = true;
					break;
				case 2:
					showProperties();
					if (mSurfaceView != null) {
						mSurfaceView.updateOnce();
					}
					break;
				case 3:
					SendViaEmail();
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});

		builder.show();

	}
	
	private void FindRepalce()
	{
		// Marks the next search step as the first, then lets the view open the search UI with no
		// preset text.
		misfirstFind = true;
		if (mSurfaceView != null)
		{
			mSurfaceView.Findreplace(null);
		}
	}

	private void Find()
	{
		misfirstFind = true;
		if (mSurfaceView != null)
		{
			mSurfaceView.Find(null);
		}
	}
	

	public void FileSaveAs(){
		// Format 2 is used for text and 0 otherwise; the suggested name is the part of
		// Constant.fileName after the last '/'.
		FileSaveAsListener fsl = new FileSaveAsListener(this, false );
		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 3);
		if (isText) {
			if(Constant.fileName != null){
				sad.showSaveAsDlg(lastdocpathname,
						Constant.fileName.substring(Constant.fileName.lastIndexOf("/")+1), 
						2,
						2);
				
			}else{
			sad.showSaveAsDlg(lastdocpathname, null,
					2,
					2);
				}
		} else {
			if(Constant.fileName != null){
				sad.showSaveAsDlg(lastdocpathname,
						Constant.fileName.substring(Constant.fileName.lastIndexOf("/")+1), 0, 2);
			}else{
			sad.showSaveAsDlg(lastdocpathname, null, 0, 2);
		}
		}
	}
		

	void saveAsFileImp(String saveasname, boolean isSaveAs )
	{
		// A new document gets its filename extra on the first save, so later saves and bookmarks
		// use the saved path.
		isSave = true;
		if(mNewFile)
		{
			getIntent().putExtra("filename", saveasname);
			mNewFile = false;
		}
		Log.i("wordeditor", "private void saveAsFileImp(String saveasname)1");
		mShowWaiting = false;
		if(mdocument != null)
		{	
			// The writer runs at minimum priority and reports 34 or 38 and then 53 through
			// mHandler.
			PPTWriteFileThread  writer = new PPTWriteFileThread(mHandler, mdocument, saveasname, null, isSaveAs);
			writer.setPriority(Thread.MIN_PRIORITY);
		    writer.start();
		    // The progress dialog is kept in a field so handler codes 53 and 36 can dismiss it.
		    dialog = ProgressDialog.show(this, getString(R.string.save_ling), getString(R.string.saving), true);
		    // The title and last path are updated as soon as the write starts, not when it
		    // finishes. A write to linshi.ppt (isSaveAs false) takes the open file's place, so
		    // they stay the open file's.
		    setWindowTitle(isSaveAs ? saveasname : curFileName);
		    setLastPathName(isSaveAs ? saveasname : curFileName);	
		}	
	}
	
	private void setLastPathName(String filename)
	{
		// A leading "/mnt" is removed from the folder: "/mnt/sdcard/a.ppt" gives "/sdcard".
		lastdocpathname = getPathName(filename);
		if(lastdocpathname != null && lastdocpathname.startsWith("/mnt/")) {
			lastdocpathname = lastdocpathname.replaceFirst("/mnt", "");
		}
		
	}
	  private String getPathName(String filename)
	    {
		   // Everything before the last '/'; the name must contain '/', since an index of -1 makes
		   // substring throw.
		   int pos = filename.lastIndexOf("/");
		   return filename.substring(0, pos);
		}
	  
	public void showFindNextReplaceAllToolBar(boolean bshow)
	{
		// Only stores the flag.
		showfindreplace = bshow;
	}
	/**
	 * Set when the bookmark input dialog is opened.
	 */
	private boolean onbackpressed = false;

	private PPTEditDelete mdelte = null;

	private boolean misFullscreen = false;

	private PPTEditSlide mEditSlide = null;
	private PPTEditInsert mEditInsert = null;
	private PPTEditLinespacing mEditLinespacing = null;
	private PPTEditBullet mEditBullet = null;
	private ToolBarInputMethodBottom mInputButtonb = null;
	private ToolBarInputMethod mInputButton = null;

	private void showViewDialog() {
		//Fullscreen and Zoom
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();			

		HashMap<String,Object> fullScreenItem = new HashMap<String, Object>();
		// The first item's label shows the mode the click will switch to.
		if (misFullscreen)
			fullScreenItem.put("content", getResources().getString(R.string.excel_view_normal));
		else
			fullScreenItem.put("content", getResources().getString(R.string.excel_view_fullscreen));
		listItem.add(fullScreenItem);		
		
		HashMap<String, Object> zoomItem = new HashMap<String, Object>();
		zoomItem.put("content", getResources().getString(R.string.excel_view_zoom));
		listItem.add(zoomItem);
		
		SimpleAdapter listAdapter = new SimpleAdapter(this, listItem, R.layout.no_image_list_view, new String[]{"content"}, new int[]{R.id.image_content});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					FullScreen();
					break;
				case 1:
					Zoom();
					break;
				default:
					break;
				}
				dialog.dismiss();				
			}
		});
		builder.show();
	}
	

	protected void showBookMarkDialog() {
		// Two choices: 0 views bookmarks, 1 adds one.
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> viewBookMarkItem = new HashMap<String, Object>();
		viewBookMarkItem.put("content",getResources().getString(R.string.viewer_menu_bookmark_view));
		listItem.add(viewBookMarkItem);

		HashMap<String, Object> appendBookMarkItem = new HashMap<String, Object>();
		appendBookMarkItem.put("content",getResources().getString(R.string.viewer_menu_bookmark_append));
		listItem.add(appendBookMarkItem);

		SimpleAdapter listAdapter = new SimpleAdapter(this, listItem,
				R.layout.no_image_list_view, new String[] { "content" },
				new int[] { R.id.image_content });

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					viewBookMark();
					break;
				case 1:
					appendBookMark();
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
		builder.show();

	}

	private void viewBookMark() {
		if (isSDMounted()) {
			// No bookmarks for this document only shows a toast; otherwise BookmarkActivity opens
			// with request 11 and is told the current orientation.
			if (BookmarkActivity.mbookmark.GetFileBookmarkCount() == 0) {
				Toast.makeText(PPTActivity.this, R.string.viewer_warn_bookmark_empty, 2000).show();
			} else {
				Intent i = new Intent();
				i.setClass(PPTActivity.this, BookmarkActivity.class);
				Configuration newConfig = getResources().getConfiguration();
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					i.putExtra("isPortrait", false);
				} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					i.putExtra("isPortrait", true);
				}
				startActivityForResult(i, 11);
			}
		}
	}
	
	private void appendBookMark() {
		if (isSDMounted()) {
			// Both bookmark actions require isSDMounted().
			onbackpressed=true;
			CreateInputDialog();
			bookmarkDlg.show();
		}
	}

	public static boolean isSDMounted() {
		// Storage is checked only when the selected path is "/sdcard"; any other path counts as
		// available.
		if ("/sdcard".equals(Constant.selectedPath)){
		   return "mounted".equalsIgnoreCase(Environment.getExternalStorageState());
		}
		return true;
	}

	public void CreateInputDialog() {
		// The dialog is rebuilt on each call; cancel clears and hides it.
		bookmarkDlg = new InputDialog(PPTActivity.this, R.string.viewer_input_bar_title, false);
		bookmarkDlg
				.setOnCancelClickListener(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						bookmarkDlg.clear();
						bookmarkDlg.hide();
					}
				});

		bookmarkDlg
				.setOnOkClickListener(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {// 添加书签确定
						// The name is trimmed; empty or blank names post 9 and leave the dialog
						// open.
						mSaveBookmarkname = bookmarkDlg.GetInputText();
						mSaveBookmarkname = mSaveBookmarkname.trim();
						if (mSaveBookmarkname.length() == 0
								|| Constant
										.isWhiteString(mSaveBookmarkname)) {
							bookmarkDlg.clear();
							Message msg = new Message();
							msg.what = 9;
							mHandler.sendMessage(msg);
						}// if
						else if (Constant.isErrorString(mSaveBookmarkname)) {
							// A name with disallowed characters posts 30 and keeps the dialog and
							// its text.
							Message msg = new Message();
							msg.what = 30;
							mHandler.sendMessage(msg);
							
							return;
						}// else if

						else {
							String fileName = getIntent().getStringExtra("filename");
							try {
								// The bookmark records the current slide, the view's scroll
								// position and the global font size, with zoom 100.
								int x = mSurfaceView.pos.x;
								int y = mSurfaceView.pos.y;
								int fsize = (int) (Constant.fontSize);
								BookmarkActivity.mbookmark.AddBookmark(fileName,mSaveBookmarkname, mSurfaceView.mcurrentSlideNumber, false, 100, x, y, fsize);
								
								if (mtoast != null) {
									mtoast.setText(R.string.bookmark_name_save_successfully);
								} else {
									mtoast = Toast.makeText(PPTActivity.this,
											R.string.bookmark_name_save_successfully,
											Toast.LENGTH_SHORT);
								}
								mtoast.show();
								System.out
										.println(mSurfaceView.mcurrentSlideNumber
												+ "  " + mSurfaceView.pos.x
												+ "  " + mSurfaceView.pos.y);
							} catch (HVException e) {
								// Error 7 (name exists) hides the input and leads to dialog 5; 6
								// and 5 report the file and bookmark limits and keep the dialog;
								// any other code falls through to clear and hide it.
								if (e.EBRESULT == 7){
									Message msg = new Message();
									msg.what = 10;
									mHandler.sendMessage(msg);
									
									bookmarkDlg.hide();
									return;
								}
								else if (e.EBRESULT == 6){
									Message msg = new Message();
									msg.what = 11;
									mHandler.sendMessage(msg);
									
									return;
								}
								else if (e.EBRESULT == 5){
									Message msg = new Message();
									msg.what = 12;
									mHandler.sendMessage(msg);
									
									return;
								}	
								
							}
							bookmarkDlg.clear();
							bookmarkDlg.hide();
						}// else
					}
				});

	}

	private void rotateLandScape() {
		// Neither outcome changes the orientation.
		if (Constant.g_isGravity || ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == getRequestedOrientation()) {
			// nothing to do
		}
	}

	public void setZoomValue(float zoomValue){
		if (mSurfaceView != null) {
			// The zoom dialog works in multiples of the minimum zoom: with a minimum of 0.5,
			// choosing 3 sets a zoom of 1.5.
			mSurfaceView.viewZoom(mSurfaceView.getMinZoom() * zoomValue);
		}
	}

	private void FullScreen() {
		// Toggles the full-screen window flag; the view dialog's label follows misFullscreen.
		misFullscreen = !misFullscreen;
		if(misFullscreen)
		{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	private void Zoom() {
		ZoomValue zv = new ZoomValue(PPTActivity.this);
		// The dialog opens at the current zoom as a multiple of the minimum: zoom 1.0 with a
		// minimum of 0.5 shows 2.
		zv.showZoomDlg(mSurfaceView.getZoom() / mSurfaceView.getMinZoom());
	}

	private void sendFileViaEMail(String address) {
		// The address argument is ignored; the file recorded by openFile is sent.
		String filename = getCurrentFileName();		
		CommunicationUtility.sendFile(this,filename);
	}

	private void SendViaEmail() {
		sendFileViaEMail("");
	}

	private void showProperties() {
		// DetailsActivity gets the filename extra and whether the screen is portrait.
		String fileName = getIntent().getStringExtra("filename");

		Intent i = new Intent();
		i.setClass(PPTActivity.this, DetailsActivity.class);
		i.putExtra("filename", fileName);
		Configuration newConfig = getResources().getConfiguration();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			i.putExtra("isPortrait", false);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			i.putExtra("isPortrait", true);
		}
		startActivity(i);
	}

	private String getFileName(String filename) {
		// The part after the last '/'; with no '/', lastIndexOf gives -1 and the whole string is
		// returned.
		int pos = filename.lastIndexOf("/");
		return filename.substring(pos + 1, filename.length());
	}

	private void setWindowTitle(String title) {
		// The window title is the file's base name; the document type is then set to PPT and
		// passed to the bookmark store.
		String filename = getFileName(title);
		String ltitle = filename;
		setTitle(ltitle);
		
		title = title.toLowerCase();
		Constant.docType = Constant.DOC_TYPE_PPT;
		BookmarkActivity.mbookmark.selectFileType(Constant.docType);
	}
	
	public String getCurrentFileName() {
		return mCurFileName;
	}
	
	public boolean isFullScreen(){
		return misFullscreen;
	}
	
	private void selectGravitySenser(){		
		// Saves the current gravity setting.
		Constant.putGravity(this,Constant.g_isGravity);
	}
	
	//*****************Print*******************
	
	public int RequireTotalPageNumber(int[] pageSize, int orientation)
	{
		// Reports no printable pages.
		return 0;
	}
	
	public String RequirePrintData(int[] pageSize, int orientation, int pageID,int[] bmpSize,int mode)
	{
		int[] pageSize1={2480,3508};
				
		// The image path for a page is the root folder + "/.wordeditor/" + pageID + ".png".
		return Constant.getRootdir() + "/.wordeditor/" +String.valueOf(pageID)+".png";
	}
	
	public View getInputButton() {
		// Built once and shown at once; its switch listener does nothing.
		if (mInputButton == null) {
			mInputButton = new ToolBarInputMethod(PPTActivity.this);
			mInputButton.setOnSwitchClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mInputButton.show();
		}
		return mInputButton;
	}

	public View getInputButtonB() {
		// Starts INVISIBLE; showEditToolbar makes it visible on entering edit mode.
		if (mInputButtonb == null) {
			mInputButtonb = new ToolBarInputMethodBottom(PPTActivity.this);
			mInputButtonb.setOnSwitchClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mInputButtonb.setVisibility(View.INVISIBLE);
		}
		return mInputButtonb;
	}

	public void hideAll() {
		// Hides the five second-level panels if they exist; the edit toolbar itself stays.
		if (mEditLinespacing != null) {
			mEditLinespacing.hidenow();
		}
		if (mEditInsert != null) {
			mEditInsert.hidenow();
		}
		if (mEditSlide != null) {
			mEditSlide.hidenow();
		}
		if (mEditBullet != null) {
			mEditBullet.hidenow();
		}

		if (mdelte != null) {
			mdelte.hidenow();
		}
	}

	private PPTToolbar mEditToolBar = null;
	private PPTEditTest mEditTest=null;
	public PPTSlide copySlide = null;

	private boolean isLastSlide=false;

	public boolean isshowinput = false;

	public View getEditToolBar() {
		Log.i("getEditToolBar", "getEditToolBar");
		// Built once; makeUpViewLayout gives the returned view id 1.
		if (mEditToolBar == null) {

			mEditToolBar = new PPTToolbar(this);
			// Hidden until showEditToolbar runs on entering edit mode.
			mEditToolBar.hide();

			mEditToolBar.setOnKeyboardClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Each formatting button first closes any open panel, then applies its change
					// through the surface view.
					PPTActivity.this.hideAll();
					PPTActivity.this.SetKeyBoard();

					isshowinput = true;
				}
			});
			mEditToolBar.setOnBoldClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFontBold();
				}
			});
			mEditToolBar.setOnItalicClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFontItalic();
				}
			});
			mEditToolBar
					.setOnUnderlineClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							PPTActivity.this.hideAll();
							PPTActivity.this.SetFontUnderline();
						}
					});
			mEditToolBar.setOnFontSizeClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFontSize();
				}
			});
			mEditToolBar
					.setOnFontColorClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							PPTActivity.this.hideAll();
							PPTActivity.this.SetFontColor();
						}
					});

			mEditToolBar.setOnLeftClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					// The alignment buttons pass the fixed codes 0, 1, 2, 4 and 10 straight to
					// PPTSurfaceView.SetFlag.
					PPTActivity.this.SetFlag(0);

				}
			});

			mEditToolBar.setOnCenterClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFlag(1);
				}
			});

			mEditToolBar.setOnRightClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFlag(2);
				}
			});

			mEditToolBar.setOnJustifyClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFlag(4);
				}
			});

			mEditToolBar
					.setOnDisttibutedClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							PPTActivity.this.hideAll();
							PPTActivity.this.SetFlag(10);

						}
					});

			mEditToolBar.setOnSlideClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The panel buttons close the other panels and then toggle their own.
					if (mEditLinespacing != null) {
						mEditLinespacing.hidenow();
					}
					if (mEditInsert != null) {
						mEditInsert.hidenow();
					}
					if (mEditBullet != null) {
						mEditBullet.hidenow();
					}
					if (mdelte != null) {
						mdelte.hidenow();
					}

					// mEditSlide is built later in makeUpViewLayout, before any click can arrive.
					if (mEditSlide.isShown())
					{
						mEditSlide.hidenow();
					} else
					{
						PPTActivity.this.hideAll();
						mEditSlide.show();
					}

				}
			});

			mEditToolBar.setOnInsertClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (mEditLinespacing != null) {
						mEditLinespacing.hidenow();
					}
					if (mEditSlide != null) {
						mEditSlide.hidenow();
					}
					if (mEditBullet != null) {
						mEditBullet.hidenow();
					}
					if (mdelte != null) {
						mdelte.hidenow();
					}

					if (mEditInsert.isShown())
					{
						mEditInsert.hidenow();
					} else
					{
						PPTActivity.this.hideAll();
						mEditInsert.show();
					}

					// The test panel is shown on every insert click, whether the insert panel
					// opened or closed.
					mEditTest.show();

				}
			});

			mEditToolBar.setOnZoomClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PPTActivity.this.hideAll();
					PPTActivity.this.Zoom();
				}
			});

			mEditToolBar
					.setOnLinespacingClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Before the line-spacing panel, the view saves its state and, if an
							// insertion point is set, clears the current slide's selection and
							// cursor.
							mSurfaceView.savexm();
							if (mSurfaceView.isInsertPoint == true) {
								mdocument.getSlide(
										mSurfaceView.mcurrentSlideNumber)
										.cancelAllSelect();
								mdocument.getSlide(
										mSurfaceView.mcurrentSlideNumber)
										.cancelCursorInTextBox();
								mSurfaceView.isInsertPoint = false;
							}
							if (mEditInsert != null) {
								mEditInsert.hidenow();

							}

							if (mEditSlide != null) {
								mEditSlide.hidenow();

							}
							if (mEditBullet != null) {
								mEditBullet.hidenow();
							}

							if (mEditLinespacing.isShown()) {
								mEditLinespacing.hidenow();
							} else {
								PPTActivity.this.hideAll();
								mEditLinespacing.show();
							}
						}
					});

			mEditToolBar.setOnOutlineClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// This button only cancels the selection.
					mSurfaceView.cancelAllSelect();

				}
			});

			mEditToolBar.setOnBulletClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (mEditLinespacing != null) {
						mEditLinespacing.hidenow();
					}
					if (mEditInsert != null) {
						mEditInsert.hidenow();
					}
					if (mEditSlide != null) {
						mEditSlide.hidenow();
					}

					if (mEditBullet.isShown()) {
						mEditBullet.hidenow();
					} else {
						PPTActivity.this.hideAll();
						mEditBullet.show();
					}
					if (mdelte != null) {
						mdelte.hidenow();
					}
				}
			});

			mEditToolBar.setOndelteClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (mEditLinespacing != null) {
						mEditLinespacing.hidenow();
					}
					if (mEditInsert != null) {
						mEditInsert.hidenow();
					}
					if (mEditSlide != null) {
						mEditSlide.hidenow();
					}
					if (mdelte.isShown()) {
						mdelte.hidenow();
					} else {
						PPTActivity.this.hideAll();
						mdelte.show();
						// The delete panel's first icon is enabled only when the surface view's
						// first list holds entries.
						if (mSurfaceView.getLists().size() > 0) {
							mdelte.getIcondlletelist01().setEnabled(true);
							mdelte.getIcondlletelist01().setImageResource(
									R.drawable.toolbar_icon_edit_05_n);
							Log.i("deletemenu6",
									"mSurfaceView.getLists().size("
											+ ((DelteBean) mSurfaceView.getLists().get(0))
													.isIsmove());
						} else {
							mdelte.getIcondlletelist01().setEnabled(false);
							mdelte.getIcondlletelist01().setImageResource(
									R.drawable.toolbar_icon_edit_05_d);
							Log.i("deletemenu6",
									"mSurfaceView.getLists().size("
											+ mSurfaceView.getLists().size());
						}
					}
					if (mEditBullet != null) {
						mEditBullet.hidenow();
					}
				}
			});

		}

		return mEditToolBar;

	}

	public void Level2menuHide()
	{
		// Same set of panels as hideAll.
		if (mEditLinespacing != null) {
			mEditLinespacing.hidenow();
		}
		if (mEditInsert != null) {
			mEditInsert.hidenow();
		}
		if (mEditSlide != null) {
			mEditSlide.hidenow();
		}
		if (mEditBullet != null) {
			mEditBullet.hidenow();
		}
		if (mdelte != null) {
			mdelte.hidenow();
		}
	}

	public View getEditSlide() {

		// Built once; each action works on the slide the surface view shows.
		if (mEditSlide == null) {
			mEditSlide = new PPTEditSlide(this);
			mEditSlide.hide();

			mEditSlide
					.setOnNewSlideClickListener(new View.OnClickListener() {

						public void onClick(View v)
						{
							// NewSlide is told the current slide number and newppt 0;
							// onActivityResult with request 16 then moves to the new slide.
							PPTActivity.this.cancelCursorAndSelect();
							mSurfaceView.cancelEditorModeOfCart();
							Intent newSlide = new Intent();
							newSlide.putExtra("currentslidenum",
									mSurfaceView.mcurrentSlideNumber);

							newSlide.putExtra("newppt", 0);
							newSlide.setClass(PPTActivity.this,
									NewSlide.class);

							PPTActivity.this.startActivityForResult(newSlide,
									16);

						}
					});

			mEditSlide
					.setOnCopySlideClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0)
						{
							if (mSurfaceView != null)
							{

								AlertDialog.Builder builder = new AlertDialog.Builder(
										PPTActivity.this);
								builder.setIcon(R.drawable.icon_dialog_question)
										.setTitle(R.string.m9_formwork_copySlide)
										.setPositiveButton(R.string.viewer_alert_dialog_ok,
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton)
													{
														Log.d("slidecopy","点击复制按钮");

														// The copy happens only if the current slide exists
														// and holds at least one object; otherwise a toast
														// asks the user to choose.
														if (getDoument() != null && getDoument().getSlide(mSurfaceView.mcurrentSlideNumber) != null && getDoument().getSlide(mSurfaceView.mcurrentSlideNumber).objs != null)
														{
															if (getDoument().getSlide(mSurfaceView.mcurrentSlideNumber).objs.size() == 0)
															{
																Toast.makeText(PPTActivity.this, "选择要复制的ppt", Toast.LENGTH_SHORT).show();

																Log.d("slidecopy","未选中PPT进行复制");

															}else
															{


																Toast.makeText(PPTActivity.this, "已 复制", Toast.LENGTH_SHORT).show();
																mSurfaceView.copySlide();
																Log.d("slidecopy","选中PPT进行复制");

															}
														}else
														{
															Toast.makeText(PPTActivity.this, "选择要复制的ppt", Toast.LENGTH_SHORT).show();

														}



													}
												})
										.setNegativeButton(R.string.viewer_alert_dialog_cancel,
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {

													}
												});

								AlertDialog dialog = builder.create();
								dialog.show();
							}
						}
					});

			mEditSlide
					.setOnInsertSlideClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
								// Paste needs a current slide; message 0 then recounts slides, and
								// the bitmaps are rebuilt for the new count.
								if (PPTActivity.getDoument().getCurrentSlide()!=null) {


									mSurfaceView.pasteSlide();
									Message msg = new Message();
									msg.what = 0;
									mHandler.sendMessage(msg);
									Toast.makeText(PPTActivity.this, "已插入", Toast.LENGTH_SHORT).show();
									mSurfaceView.CreateSlideBitmapInThread(
											mdocument.getAllSlide().size());
									mSurfaceView.ReCreateBitmapInThread();

								}

						}
					});

			mEditSlide
					.setOnDeleteSlideClickListener(new View.OnClickListener() {

						public void onClick(View v)
						{
							mSurfaceView.cancelEditorModeOfCart();
							if (mSurfaceView != null)
							{
								AlertDialog ad = new AlertDialog.Builder(
										PPTActivity.this)
										.setIcon(R.drawable.icon_dialog_question)
										.setTitle(R.string.m9_formwork_deleteSlide)
										.setPositiveButton(R.string.viewer_alert_dialog_ok,
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton)
													{
														// After deleting, the current number is pulled back
														// into range. Example: with 5 slides and slide 5
														// deleted, 4 remain; 5 is at least 4 and 4 + 1 == 5,
														// so the view moves to slide 4 and isLastSlide is
														// set.
														mSurfaceView.deleteSlide();
														RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
																RelativeLayout.LayoutParams.FILL_PARENT,
																RelativeLayout.LayoutParams.FILL_PARENT);
														if(mSurfaceView.mcurrentSlideNumber>=mdocument.getAllSlide().size())
														if(mdocument.getAllSlide().size()<=1)
															mSurfaceView.mcurrentSlideNumber=mdocument.getAllSlide().size();
														else if((mdocument.getAllSlide().size() + 1)
																== mSurfaceView.mcurrentSlideNumber)
														{
															mSurfaceView.mcurrentSlideNumber--;
															isLastSlide=true;
														}

														// Re-applies the full-size layout so the surface
														// view is laid out again.
														rootLayout.updateViewLayout(mSurfaceView, p1);

													}
												})
										.setNegativeButton(R.string.viewer_alert_dialog_cancel,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {

													}
												}).create();
								ad.show();
							}
						}
					});

			mEditSlide.setOnPlaySlideClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0)
				{
					// Toggle slide show mode; full screen while it runs
					mSurfaceView.misPptslide = !mSurfaceView.misPptslide;
					 if(mSurfaceView.misPptslide) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
					 else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					// With gravity on, the setting is saved before the slide show starts.
					if (Constant.g_isGravity)
					{
						selectGravitySenser();
					}


					PPTActivity.this.hideAll();
					if (mEditToolBar != null)
					{
						mEditToolBar.hidenow();
					}
					mSurfaceView.pptSlideView();


				}
			});

		}

		return mEditSlide;
	}


	public void pptSlideStop()
	{
		// Full screen is kept after the show only for a pps file; the edit toolbar comes back
		// either way.
		if (!Constant.isPpsFile) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		if (mEditToolBar != null)
		{
			mEditToolBar.show();
		}
	}			// 最大的布局窗体
	/**
	 * Path of the last image chosen or saved for insertion.
	 */
	public String picturename; 
	private String lastimgpathname = null;
	
	private byte[] mContent;
	private Bitmap myBitmap;
	private ImageView imageView;
	/**
	 * Set to 11 when a bookmark result is handled.
	 */
	private int RecodeMode = 0;	// 书签页号
	public View getEditInsert()
	{   
		// Built once; the picture, text box, table and shape buttons need an insertion point, and
		// (0, 0) from getPoint means none is set.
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
			mEditInsert.setOnInsertImageByCameraClickListener
			(
				new android.view.View.OnClickListener() 
				{                        
					@Override            
					public void onClick(View v) 
					{
					
						imageView = (ImageView) findViewById(R.id.imageView);
						// The camera intent returns its small image under the "data" extra,
						// handled by request 12; no insertion point is checked here.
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
						if(mEditInsert.isShown())
							mEditInsert.hidenow();
						Point p = mSurfaceView.getPoint();
			        	if(p.x ==0 && p.y ==0)
			        	{		
			        			Toast.makeText(PPTActivity.this, "请选择插入位置", Toast.LENGTH_SHORT).show();
			        	}
					   	else
					   	{		   
							if(mSurfaceView != null)
								mSurfaceView.cancelAllSelect();
							// The text box is inserted by the receiver registered in onCreate, not
							// here.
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
								// Table and shape choices come back through requests 14 and 15.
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
							startActivityForResult(intent, 15);
						}
					}
				}
			);
		};
		return mEditInsert;
	}
	private void InserPicture()
	{    
		// The browser starts in the folder of the last picture; its result comes back with request
		// 13.
		Intent getpicturename = new Intent(this, PictureBrowser.class);
		getpicturename.putExtra("LastPathName", lastimgpathname);
		startActivityForResult(getpicturename, 13);
	}
	public String save(Bitmap bitmap) {
		
		// Writes the bitmap as PNG into DCIM under the current time in milliseconds and returns
		// its path; any failure, including storage not mounted (the file stays null), is caught
		// and "" is returned.
		File file = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			file =new File(Environment.getExternalStorageDirectory() + File.separator+ Environment.DIRECTORY_DCIM+File.separator + System.currentTimeMillis()+".png");
		String s="";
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
	
        // Every result first closes the panels and resets the view's down mode, then branches on
        // the request code.
        super.onActivityResult(requestCode,resultCode,data);
        Intent intent = new Intent();   
        getContentResolver();

        hideAll();
        mSurfaceView.setDownMode(0);
       
	if(requestCode==16)
	{
		 if (resultCode==RESULT_OK) 
        {
			// A new slide is inserted after the current one, so the view moves forward one;
			// message 0 recounts slides.
			mSurfaceView.mcurrentSlideNumber++;
			 Log.i("PPT--MSG","create new slide "+mSurfaceView.mcurrentSlideNumber);
			 mSurfaceView.setDocIsChanged();
			 mSurfaceView.StartBitmapThreat();
			 RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			 rootLayout.updateViewLayout(mSurfaceView, p1);	
			 
			 
			 Message msg = new Message();
			 msg.what = 0;
			 mHandler.sendMessage(msg);
			 int preSlideNumber = mSurfaceView.mcurrentSlideNumber - 1;
			 int nextSlideNumber = mSurfaceView.mcurrentSlideNumber + 1;
			 
			 // Selections and cursors are cleared on the neighbouring slides so only the new slide
			 // can be active.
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
		 	// These run whether or not the new-slide dialog returned OK.
		 	mSurfaceView.updateOnce();
		 	mSurfaceView.setEditorModeOfCart();
	}
	else if (requestCode==13) 
	{       //读取相册图片
		if(myBitmap != null)
       	myBitmap = null;
		if (resultCode==RESULT_OK) 
        {   	
	   	   // The chosen path comes back under "GetInsertPictureName"; a cancelled browser leaves
	   	   // myBitmap null and nothing is inserted.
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
        	if(myBitmap != null)
       		{			
	        	// The view takes the bitmap and the broadcast makes its receiver insert it.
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
				// Reopening is needed when the bookmark is in another file or its font size
				// differs (text documents only); otherwise only the slide changes.
				boolean isSameFile = (data.getStringExtra("bk_fileName").compareTo(getIntent().getStringExtra("filename")) == 0) ? true : false;
				if (!isSameFile || !isSameParam(data)) {
					boolean isPpsFile = Constant.isPpsFile;
					String fileName = data.getStringExtra("bk_fileName");
					
					getIntent().putExtra("filename", fileName);
					docType = Constant.docType(fileName);
					setParam(data);
					
					{	
						// The temp folder is cleared and polled every 50 ms until cleaning starts,
						// then the new file is opened and the view jumps to the bookmark page.
						EmptyTempFileThread clearfile = new EmptyTempFileThread(PPTActivity.this, Constant.Viewer_Tmp_Path, "hyfviewer"); 
				    	clearfile.start();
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
					// Same file: only the bookmark parameters and the slide number change.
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
            // After the folder browser, the save-as dialog is shown again with the chosen folder
            // and name; a name in SaveAsFileName wins over the typed one.
            String saveasname = (String)data.getCharSequenceExtra("SaveAsFileName");
            String pathname = getPathName(saveasname);
            String filename = getFileName(saveasname);
            String typedsaveasname = (String)data.getCharSequenceExtra("typedSaveAsFileName");
	    	data.getBooleanExtra("isImage", false);	    	
	    	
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
			String typedsaveasname = (String)data.getCharSequenceExtra("typedSaveAsFileName");
			data.getBooleanExtra("isImage", false);
			{
				// On cancel the dialog reopens in the root folder with the typed name.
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
    	    
    	    // Both outcomes save the image; cancel uses the root folder.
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
        			Bundle extras = data.getExtras();
        			// The camera's "data" extra is a small bitmap; it is also kept as JPEG bytes
        			// in mContent and saved as PNG before insertion.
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
		     // The table dialog's "returnmEtext01" text is only logged.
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
	        	// The "shape" extra set to 1 tells the receiver that the bitmap is a shape.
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
	private boolean checkFileExist(String str) {
		// A missing bookmark file shows a toast and returns false.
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

	boolean isSameParam(Intent i) {
		// Only text documents compare the bookmark font size; every other type counts as the same.
		int fsize = i.getIntExtra("bk_txtfontsize", 0);
		int docType = Constant.docType(getIntent().getStringExtra("filename"));
		if (docType == Constant.DOC_TYPE_TXT) {
			return (fsize == Constant.fontSize) ? true : false;
		}
		return true;
	}
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) { 
		// Null bytes give null; options are used only when given.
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
	public static byte[] readStream(InputStream inStream) throws Exception 
	{ 
		// Reads in 1024-byte chunks until end of stream and closes the input stream, which the
		// caller gives up.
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
		// After the no-space message the field is set to null, so the next message builds a new
		// toast.
		mtoast = Toast.makeText(this, stringid, 2000);
		mtoast.show();
		if(stringid == R.string.sd_no_space)
		{
			mtoast = null;
		}
	}
	public View getEditLinespacing() {   
		if (mEditLinespacing == null){
			mEditLinespacing = new PPTEditLinespacing(this);
			mEditLinespacing.hidenow();
			mEditLinespacing.setOnLinespacingShortenClickListener(
					new android.view.View.OnClickListener() {                        
						@Override            
						public void onClick(View v) {
							// When the call returns false, button 1 is hidden; button 2 is shown
							// either way.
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
				
			mEditLinespacing.setOnLinespacingRiseClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
							// Mirror of the other button: false hides button 2, and button 1 is
							// shown either way.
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
			// Built once and hidden; the insert button shows it.
			mEditTest = new PPTEditTest(this);
			mEditTest.hide();
		}
		return mEditTest;
	}	
	public View getEditBullet() {
		if (mEditBullet == null){
			mEditBullet = new PPTEditBullet(this);
			mEditBullet.hide();
			mEditBullet.setOnBulletlistOnClickListener(
					new android.view.View.OnClickListener() {                        
						@Override            
						public void onClick(View v) {
							// The first bullet button calls delte on the view and closes the
							// panel.
							mSurfaceView.delte();
							mEditBullet.hidenow();
						  }        
					});				
				
			mEditBullet.setOnBulletlistTwClickListener(
					new android.view.View.OnClickListener() {            
						@Override            
						public void onClick(View v) {      
							// Each bullet button passes its own fixed character code to
							// insertprojectpoint and closes the panel.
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
			// The numbering buttons have empty listeners.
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
	/**
	 * Passed to the colour picker with the current character colour.
	 */
	private static int textColor = 1;
	Toast msearchToast;
	/**
	 * Set by the replace button and cleared by find; updateSearchSelectOnce replaces only while it
	 * is true.
	 */
	public boolean isReplace;
	/**
	 * Set when the last hit was replaced, so message 42 is shown instead of 39.
	 */
	boolean replaceLast = false;
	public String replacestr = null;
	/**
	 * Index into mfindResult for the next step: the forward direction moves it down, the other
	 * direction moves it up.
	 */
	public int msearchCount = 0;

	public View getmedlete() {
		if (mdelte == null) {
			mdelte = new PPTEditDelete(this);
			mdelte.hide();
			// undo the last edit and refresh the enabled state of both buttons
			mdelte.setOndeltelistOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mSurfaceView.deletepre();
					if (mSurfaceView.getLists().size() > 0) {
						mdelte.getIcondlletelist01().setEnabled(true);
						mdelte.getIcondlletelist01().setImageResource(R.drawable.toolbar_icon_edit_05_n);
					} else {
						mdelte.getIcondlletelist01().setEnabled(false);
						mdelte.getIcondlletelist01().setImageResource(R.drawable.toolbar_icon_edit_05_d);
					}
					if (mSurfaceView.getListradd().size() > 0) {
						mdelte.getIcondlletelist02().setEnabled(true);
						mdelte.getIcondlletelist02().setImageResource(R.drawable.toolbar_icon_edit_06_n);
					} else {
						mdelte.getIcondlletelist02().setEnabled(false);
						mdelte.getIcondlletelist02().setImageResource(R.drawable.toolbar_icon_edit_06_d);
					}
				}
			});
			// redo the last undone edit and refresh the enabled state of both buttons
			mdelte.setOndeltetlistTwClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mSurfaceView.huifu();
					if (mSurfaceView.getLists().size() > 0) {
						mdelte.getIcondlletelist01().setEnabled(true);
						mdelte.getIcondlletelist01().setImageResource(R.drawable.toolbar_icon_edit_05_n);
					} else {
						mdelte.getIcondlletelist01().setEnabled(false);
						mdelte.getIcondlletelist01().setImageResource(R.drawable.toolbar_icon_edit_05_d);
					}
					if (mSurfaceView.getListradd().size() > 0) {
						mdelte.getIcondlletelist02().setEnabled(true);
						mdelte.getIcondlletelist02().setImageResource(R.drawable.toolbar_icon_edit_06_n);
					} else {
						mdelte.getIcondlletelist02().setEnabled(false);
						mdelte.getIcondlletelist02().setImageResource(R.drawable.toolbar_icon_edit_06_d);
					}
				}
			});
		}
		return mdelte;
	}

	private void SetFontItalic() {
		mSurfaceView.setFontItalic();
	}

	private void SetFontUnderline() {
		mSurfaceView.SetFontUnderline();
	}

	private void SetKeyBoard() {
		// In landscape, opening the keyboard also drops the selection and leaves cart edit mode.
		mSurfaceView.setKeyBoard();
		if (mscreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			mSurfaceView.cancelAllSelect();
			mSurfaceView.cancelEditorModeOfCart();
		}
	}

	private void SetFontBold() {

		mSurfaceView.setFontBold();
	}

	private boolean setLineSpaceshort() {
		return mSurfaceView.setLineSpaceshort();
	}

	private boolean setLineSpacerise() {
		return mSurfaceView.setLineSpacerise();
	}

	private void SetFontSize() {
		mSurfaceView.setFontSize();
	}

	private void SetFlag(int mFlag) {
		mSurfaceView.SetFlag(mFlag);
	}

	private void SetFontColor() {
		/*
		 * 调用颜色选择器，颜色来自当前色彩值
		 */
		mFontColor = true;
		// The dialog size is set before the picker is built; colorChanged receives the result.
		assignDialogSizeLimited();
		new ColorPickerDialog(this, this,
				mSurfaceView.getCurrentCharColor(), textColor).showColorDialog();
	}

	private void assignDialogSizeLimited() {
		// The limit is the shorter screen side: 480 x 800 gives 480 and portrait.
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		if (width < height) {
			ColorPickerDialog.setMDialogSizeLimited(width);
			ColorPickerDialog.setMisLandscape(false);
		} else {
			ColorPickerDialog.setMDialogSizeLimited(height);
			ColorPickerDialog.setMisLandscape(true);
		}
	}

	// office编辑文本框面板行为
	public void showEditToolbar() {
		// Entering edit mode shows the bottom input switch once and then the edit toolbar.
		if (mInputButtonb.getVisibility() == View.INVISIBLE) {
			mInputButtonb.show();
			mInputButtonb.setVisibility(View.VISIBLE);
		}
		mEditToolBar.show();
	}

	private void hideEditToolBars() {
		// Leaving edit mode hides the input switch, the toolbar and all panels.
		if (mInputButtonb.getVisibility() == View.VISIBLE) {
			mInputButtonb.hide();
			mInputButtonb.setVisibility(View.INVISIBLE);
		}
		mEditToolBar.hidenow();
		Level2menuHide();
	}

	private boolean isAttatchedIM = false;

	public void bindInputMethod(EditText edit) {
		// Only the first selected object is edited, and only text boxes and auto shapes (through
		// their inner text box) have text.
		isAttatchedIM = true;
		if (mSurfaceView.input == null)
			mSurfaceView.input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (mSurfaceView.input != null)
			mSurfaceView.input.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		PPTObject obj = null;
		if (mSurfaceView.listobejict != null) {
			obj = mSurfaceView.listobejict.get(0);
		}

		// object types 3 and 4 carry text (4 through the text box of an auto shape)
		if (obj != null && (obj.getObjType() == ObjType.HYF_TEXTBOX || obj.getObjType() == ObjType.HYF_AUTOSHAPE)) {
			TextBox tmpObj;
			if (obj.getObjType() == ObjType.HYF_AUTOSHAPE) {
				tmpObj = ((PPTAutoShape) obj).getmTextBox();
			} else {
				tmpObj = (TextBox) obj;
			}
			// Text is loaded from the second character on, matching the write at position 1 below.
			String tmp = tmpObj.getmText().substring(1);
			Log.i("PPT--MSG", " tmpstr : " + tmp);
			tmp_edit.setText(tmp);
		}
		tmp_edit.setVisibility(View.VISIBLE);
		tmp_edit.requestFocus();
		tmp_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				PPTObject obj = null;
				TextBox tmpObj = null;
				if (mSurfaceView.listobejict != null) {
					obj = mSurfaceView.listobejict.get(0);
				}
				if (obj != null && (obj.getObjType() == ObjType.HYF_TEXTBOX || obj.getObjType() == ObjType.HYF_AUTOSHAPE)) {
					if (obj.getObjType() == ObjType.HYF_AUTOSHAPE) {
						tmpObj = ((PPTAutoShape) obj).getmTextBox();
						((PPTAutoShape) obj).deleteAllCharInActivityBox();
					} else {
						tmpObj = (TextBox) obj;
						tmpObj.deleteAllCharInActivityBox();
					}
					Log.i("PPT--MSG", "mText : " + tmpObj.getmText() + " length : " + tmpObj.getmText().length());
				}
				Log.i("PPT--MSG", "tmp_edit.getText().toString() : " + tmp_edit.getText().toString());
				// On the editor action, the box's characters are deleted and the edited text is
				// written back at position 1, then the selection ends and tmp_edit is hidden.
				tmpObj.addStringInCurrentCp1(1, tmp_edit.getText().toString());
				mSurfaceView.cancelAllSelect();
				mSurfaceView.cancelEditorModeOfCart();
				mSurfaceView.updateOnce();
				tmp_edit.setVisibility(View.GONE);
				return false;
			}
		});
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void colorChanged(int color) {
		// Colour picker callback: the chosen colour goes to the text at the cursor.
		mSurfaceView.setfontcolor(color);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {

	}

	//去掉saveasName最后面的空白
	private String removeFileNameLastSpace(String name) {
		String filename = name;
		int spacelen = 0;
		// Counts trailing spaces from the end; index 0 is never checked, so "a.ppt  " loses 2
		// spaces and a name made only of spaces keeps its first.
		for (int i = name.length() - 1; i > 0; i--) {
			if (name.charAt(i) == ' ')
				spacelen++;
			else
				break;
		}
		if (spacelen != 0) {
			filename = name.substring(0, name.length() - spacelen);
		}
		return filename;
	}

	//保存图像文件
	private void save_image_file(String saveasname) {
		// Copies imageSaveName to the new path on a thread, then names the folder and file in a
		// toast.
		ReadWriteImageFileThread simf = new ReadWriteImageFileThread(imageSaveName, saveasname);
		simf.start();
		int pos = saveasname.lastIndexOf("/");
		String saveAsDir = saveasname.substring(0, pos);
		String image_name = saveasname.substring(pos + 1, saveasname.length());
		Toast.makeText(
				this,
				(getResources().getString(R.string.image_save_path) + saveAsDir + "  " + getResources().getString(
						R.string.image_save_name)) + image_name, Toast.LENGTH_LONG).show();
	}

	private String imageSaveName;

	//保存图像文件
	public void startSaveAsImage(String imagePath, int saveType) {
		// Keeps the source image path for the later extension check in saveAsed.
		imageSaveName = imagePath;
		int pos = imagePath.lastIndexOf("/");
		String filenameString = imagePath.substring(pos + 1, imagePath.length());
		FileSaveAsListener fsl = new FileSaveAsListener(this, false);
		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 1);
		sad.showSaveAsDlg(Constant.getRootdir(), filenameString, 0, saveType);
	}

	private void cancelCursorAndSelect(){
		// Slide numbers run from 1 to getSlideNumber().
		for(int i = 1;i <= mdocument.getSlideNumber();i++)
	{

		if(mdocument.getSlide(i) !=null)
		{
			Log.i("ppt add slide test", "getSlide is not null");
			mdocument.getSlide(i).cancelAllSelect();
			mdocument.getSlide(i).cancelCursorInTextBox();
		}
		else
		{
			Log.i("ppt add slide test", " getSlide null");
		}
	}
	}
	public void setMfirstFind(boolean b) {
		this.misfirstFind = b;
	}

	public void setMfindText(String mfindText) {
		this.mfindText = mfindText;
	}

	public void setMfindThread(PPTSurfaceView.FindThread findThread) {
		this.mfindThread = findThread;
		Log.i("PPT--MSG", mfindThread.toString());
	}

	private void onSearchFile(String searchXt, boolean isforword, boolean iscase) {

		// An empty search text only shows a toast.
		if (searchXt == null || searchXt.length() == 0) {
			Toast.makeText(this, R.string.viewer_warn_input_find_string, Toast.LENGTH_SHORT).show();
			return;
		}
		if (mSurfaceView.misSearching) {
			// While a search runs it is told to continue; with no thread, a new one starts at top
			// priority and mprevMsg is reset so the first search message is not filtered out.
			mfindThread.setContinueThread();
			Log.i("PPT--MSG", "misSearching : " + mSurfaceView.misSearching);
		} else if (mfindThread == null) {
			mfindThread = mSurfaceView.new FindThread(mSurfaceView.getFindText());
			mfindThread.setPriority(10);
			mfindThread.start();
			mprevMsg = 0;
			misSearchRepeat = false;
		}
	}

	private View getSearchBar() {

		// A fresh toast is made on every call; the bar itself is built only once.
		msearchToast = Toast.makeText(this, "no next", Toast.LENGTH_SHORT);
		if (msearchBar == null) {
			msearchBar = new SearchToolBar(this);
			msearchBar.showMrepeat();
			msearchBar.hideMcase();
			msearchBar.setVisibility(View.GONE);
			if (msearchBar.searchText() == null || msearchBar.searchText().equals("")) {
				msearchBar.setContents(mSurfaceView.getFindText());
			}
			msearchBar.setOnFindClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isReplace = false;
					String str = msearchBar.searchText();
					replaceLast = false;
					if (str == null || str.length() == 0) {
						mSurfaceView.showMessage(R.string.viewer_warn_input_find_string);
						return;
					} else {

						// New text with old results: highlights and results are dropped first.
						if (!str.equals(mfindText) && mfindResult != null) {
							cleanAllSearchOfSelect();
							mfindResult.clear();
							mfindResult = null;
						}
						if (mfindResult == null) {
							// No results: any old thread is stopped and a new one started for this
							// text; the list taken from the view may still be filling.
							if (mfindThread != null) {
								if (!mfindThread.isAlive()) {
									mfindThread.safeStop();
									mfindThread = mSurfaceView.new FindThread(str);
									mfindThread.start();
								} else {
									mfindThread.safeStop();
									mfindThread.interrupt();
									mfindThread = null;
									mfindThread = mSurfaceView.new FindThread(str);
									mfindThread.start();
								}
							} else {
								mfindThread = mSurfaceView.new FindThread(str);
								mfindThread.start();
							}
							mfindResult = mSurfaceView.getMfindResult();
						} else {
							if (!str.equals(mfindText)) {
								cleanAllSearchOfSelect();
								mfindResult.clear();
								mfindResult = null;
								if (mfindThread != null) {
									if (!mfindThread.isAlive()) {
										mfindThread.safeStop();
										mfindThread.interrupt();
										mfindThread = null;
										mfindThread = mSurfaceView.new FindThread(str);
										mfindThread.start();
									} else {
										mfindThread.safeStop();
										mfindThread.interrupt();
										mfindThread = null;
										mfindThread = mSurfaceView.new FindThread(str);
										mfindThread.start();
									}
								} else {
									mfindThread = mSurfaceView.new FindThread(str);
									mfindThread.start();
								}
							}
						}
						// Shows the next hit and hides the keyboard.
						updateSearchSelectOnce();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
						}
					}
				}
			});
			msearchBar.setOnReplaceClickListener(new View.OnClickListener() {
				String str = msearchBar.searchText();

				public void onClick(View v) {
					isReplace = true;
					replacestr = msearchBar.replaceText();
					if (replacestr == null || replacestr.length() == 0) {
						mSurfaceView.showMessage(R.string.viewer_warn_input_find_string);
					} else {

						Log.d("PPT---Error", "msearchCount : " + msearchCount);
						// With matches found, the shown match is replaced. Otherwise message 40
						// goes to the handler.
						if (msearchCount > 0) {
							updateReplaceSelectOnce();
						} else {
							Message msg = new Message();
							msg.what = 40;
							mHandler.sendMessage(msg);
						}
						sendMessageForUpdateThumbnailSelection();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
						}
					}
				}
			});
			msearchBar.setOnCloseReplaceClickListener(new View.OnClickListener() {
				private void cleanReplace() {
					// Closing the replace row clears its text only when results exist, then brings
					// back the open-replace button.
					msearchBar.mreplaceContents.setText("");
				}

				public void onClick(View v) {

					if (mfindResult != null) {
						cleanReplace();
					}
					msearchBar.r4.setVisibility(View.GONE);
					msearchBar.showItemInSearchMode();
					msearchBar.showOpenReplace();

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
					}
				}
			});
			msearchBar.setOnOpenReplaceClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Opening the replace row shows r4 and hides the search-only items.
					msearchBar.r4.setVisibility(View.VISIBLE);
					msearchBar.hideItemInReplaceMode();
					msearchBar.hideOpenReplace();

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
					}
				}
			});
			msearchBar.setOnCloseClickListener(new View.OnClickListener() {
				private void cleanSearch() {
					// Closing the bar drops highlights and results, leaves find mode and resets
					// the walk index to 0.
					cleanAllSearchOfSelect();
					mfindResult.clear();
					mfindResult = null;
				}

				public void onClick(View v) {
					if (mfindResult != null) {
						cleanSearch();
					}
					msearchBar.mreplaceContents.setText("");
					mSurfaceView.misFinding = false;
					mprevMsg = 0;
					msearchBar.setVisibility(View.GONE);
					msearchBar.clean();
					mSurfaceView.closeFindText();
					misSearchRepeat = false;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
					}
					msearchCount = 0;
					Constant.isFindMode = false;

				}
			});
		}
		return msearchBar;
	}


	private void editThumbnail() {

	}

	private void openThumbnailStatus() {
		// Posts 49; the handler calls openThumbnail, which does nothing.
		Message msg_start = mHandler.obtainMessage();
		msg_start.what = 49;
		mHandler.sendMessage(msg_start);
	}

	private void openThumbnail() {

	}
    private boolean mreplaceFlag = true ;

    public File file_thumbnail = null;
    
    
    public Gallery thumbnailGallery = null;
    
    public ListView thumbnailListView = null;
    public int mreplaceCount = 0 ;

    /**
     * Keys are adapter positions; soft references let the runtime reclaim thumbnails, and the
     * clean methods recycle them.
     */
    private  HashMap<Integer,SoftReference<Bitmap>> bitmapCache  = new HashMap<Integer,SoftReference<Bitmap>>();
    
    @Override
    public void onLowMemory() {
        // Free heap in whole MB via integer division: 1,500,000 bytes gives 1. At 2 MB or more a
        // GC is requested; below that, image bitmaps are dropped, GC runs twice around a 500 ms
        // pause, and under 1 MB still free an OutOfMemoryError is thrown.
        long MEM_FREE =(Runtime.getRuntime().freeMemory()/1024)/1024;
        
        if(MEM_FREE >= 2)
        {
            System.gc();
        }
        else
        {
            Log.i("PPT--Error", "onLowMemory");
            mSurfaceView.cleanImageBitmap();
            System.gc();       
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.gc(); 
            MEM_FREE =(Runtime.getRuntime().freeMemory()/1024)/1024;
            if(MEM_FREE < 1)
            {
            	throw new java.lang.OutOfMemoryError();
            }
        }
        super.onLowMemory();
    }
    
    private void closeThumbnail() {
    }

    private Gallery getThumbnailGallery() {
        // Built once; the listeners and the background are set again on each call.
        if (thumbnailGallery == null) {
            thumbnailGallery = new Gallery(this);
            
            thumbnailGallery.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        thumbnailGallery.setBackgroundColor(android.graphics.Color.DKGRAY);
        
        thumbnailGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // A thumbnail click clears cursors on all slides and stops a running slide show.
                cancelCursorAndSelect();
                if(mSurfaceView.misPptslide)
                {
                    mSurfaceView.stopSlide1();
                    isdrawinfo = false ;
                }
            }
        });
  
        thumbnailGallery.setOnTouchListener(new View.OnTouchListener() { 
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:                        
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        
        // No selection callbacks while the gallery is flinging.
        thumbnailGallery.setCallbackDuringFling(false);
        
        thumbnailGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

             @Override
             public void onItemSelected(AdapterView<?> parent, View view,
             int position, long id) { 
             }

             @Override
             public void onNothingSelected(AdapterView<?> parent) {
                 } 
              });
        
        return thumbnailGallery; 
    } 
    
    private void cleanThumBitmap()
    {
        // Keeps bitmaps only for visible items; the gallery range is narrowed by one at each end.
        // Example: visible 2..8 keeps 3..7 and recycles the rest.
        int start = 0;
        int end = 0;
         if (gallery.isShown()) {
             start = gallery.getFirstVisiblePosition() + 1;
             end = gallery.getLastVisiblePosition() - 1;
         } else if (listview.isShown()) {
             start = listview.getFirstVisiblePosition();
             end = listview.getLastVisiblePosition();
         }
        
         for(int i = 0 ; i < picPathList.size() ; i++)
         {
             if((i < start || i > end ) 
                         && bitmapCache.get(i) != null )
             {
                 Log.i("PPT--MSG", "clean bitmap");
                 Bitmap bmp = bitmapCache.get(i).get();
                 if(bmp != null)
                     bmp.recycle();
                 bitmapCache.get(i).clear();
                 bitmapCache.remove(i);
             }
         }
    }
    
    private void cleanAllThumBitmap()
    {
        // Recycles every cached bitmap, then empties the map.
        if (bitmapCache != null) {
            for (int i = 0; i < picPathList.size(); i++) {
                if (bitmapCache.get(i) != null) {
                    Bitmap bmp = bitmapCache.get(i).get();
                    if (bmp != null)
                        bmp.recycle();
                    bitmapCache.get(i).clear();
                    bitmapCache.remove(i);
                }
            }
            bitmapCache.clear();
        }
    }
    
    
 private ListView getThumbnailListView() {
        
        // Built once; the listeners are set again on each call.
        if (thumbnailListView == null) {
            thumbnailListView = new ListView(this);
        }
        
        thumbnailListView.setBackgroundColor(android.graphics.Color.DKGRAY);
        
        thumbnailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                cancelCursorAndSelect();
                
                if(mSurfaceView.misPptslide)
                {
                    mSurfaceView.stopSlide1();
                    isdrawinfo = false ;
                }
            }

        });
        
        thumbnailListView.setOnTouchListener(new View.OnTouchListener() { 
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });

        thumbnailListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
            
        });
        return thumbnailListView;
    }
 
    public void deleteThumbnailBmp() 
    {
        // The thumbnail folder is removed only when it holds files; an empty folder stays.
        if (file_thumbnail != null && file_thumbnail.exists()) {
            File[] mFile = file_thumbnail.listFiles();
            if (mFile.length > 0) {
                for (int i = 0; i < mFile.length; i++) {
                    mFile[i].delete();
                }
                file_thumbnail.delete();
            }
        }
    }
    
 
    
    // clear the search highlight of every found text box
    private void cleanAllSearchOfSelect(){
        // Resets every hit's highlight range to 0..0 and allows a replace again.
        for (int i = 0; i < mfindResult.size(); i++) {
            TextBox cleanBox = mfindResult.get(i).getmTextBox();
            cleanBox.setMfindBeginNum(0);
            cleanBox.setMfindEndNum(0);
        }
        mreplaceFlag = true ;
    }
    
    public void setMfindResult(List<FindInfo> mfindResult)
    {
        this.mfindResult = mfindResult ;
    }
    
    public void updateSearchSelectOnce(){
        
        Log.e("PPT---Error", "msearchCount : " + msearchCount);
        // One search step. Forward shows mfindResult[msearchCount] and moves the index down; the
        // other direction shows it and moves the index up. Example, 3 hits, forward from index 2:
        // shows 2, 1, 0, then the index is -1, message 39 follows and isRepeatFind wraps or parks
        // it.
        if(mfindResult != null  &&  mfindResult.size() > 0 )
        {
        	boolean misforward = msearchBar.isSearchDirectionForward();
            boolean changeDir = msearchBar.ischangeDir();
            misSearchRepeat = msearchBar.isSearchRepeat();
            Log.i("PPT--MSG", "changeDir : " + changeDir + "  misSearchRepeat : " +  misSearchRepeat + 
                    "  msearchCount : " + msearchCount + "  size() : " + mfindResult.size());
            if(misforward)//Forward  search
            {
                Log.i("PPT--MSG", "forward");
                // A direction change is let in even when the index is out of range, so it can be
                // re-aimed.
                if(msearchCount >= 0 && msearchCount < mfindResult.size() || changeDir )
                {
	                if(!misfirstFind ){
	                    // A direction change steps back over the hit just shown: after the other
	                    // direction showed hit 1 and moved to 2, 2 - 2 = 0 is the next forward
	                    // hit.
	                    if(changeDir)
	                        msearchCount -= 2;
	                        
	                    if(changeDir && (msearchCount>=mfindResult.size()||msearchCount<0)){
	                        isRepeatFind(misforward);
	                        return;
	                    }
	                    if(misReplaceFirstFind)
	                        misReplaceFirstFind = false ;
	                }else{
	                    if(changeDir && (msearchCount>=mfindResult.size()||msearchCount<0)){
	                        isRepeatFind(misforward);
	                        return;
	                    }
	                    misfirstFind = false;
	                    misReplaceFirstFind = true ;  
	                }
	                FindInfo info = new FindInfo();
	                // The previous hit is the one above the current index; 3 wraps to 0 when there
	                // are 3 hits.
	                int preBoxNum = msearchCount + 1;
	                int curBoxNum = msearchCount;
	                info = mfindResult.get(msearchCount);
	                // Hits store 0-based slide numbers; the view's are 1-based.
	                mSurfaceView.mcurrentSlideNumber = info.getmSlideNumber() + 1;
	                sendMessageForUpdateThumbnailSelection();
	
	                info.getmTextBox().setMfindBeginNum(info.getmBeginNumber());
	                info.getmTextBox().setMfindEndNum(info.getmEndNumber());
	                info.getmTextBox().setMfindText(info.getmFindStr());
	                mSurfaceView.updateOnce();
	
	                if(preBoxNum >= mfindResult.size())
	                    preBoxNum = 0;
	                
	                cleanSearchText(preBoxNum,curBoxNum);
	                    
	                // After a direction change the index is not moved, so the next step starts
	                // from the hit just shown.
	                if(!changeDir)
	                    msearchCount --;
                }else{       
                    Log.i("PPT--MSG", "find inner showMSG");
                    showSearchMSG(39);
                    isRepeatFind(misforward);
                }
            }
            else
            {
                
                // The other direction uses the same checks, with the index moving upward.
                if(msearchCount >= 0 && msearchCount < mfindResult.size() || changeDir )
                {
	                if(!misfirstFind ){
	                    
	                    // A direction change adds 2 to undo the forward step (forward showed 2 and
	                    // moved to 1, so 1 + 2 = 3); with repeat on and the index on the last hit,
	                    // it wraps to 0.
	                    if(changeDir){
	                        if(msearchCount >= mfindResult.size()){
	                            isRepeatFind(misforward);
	                            return;
	                        }else  if(msearchBar.isRepeatFind() && msearchCount == mfindResult.size()-1)
	                            msearchCount = 0 ;
	                        else
	                            msearchCount +=2;
	                    }
	                    if(changeDir && (msearchCount >= mfindResult.size() || msearchCount < 0 )){
	                        isRepeatFind(misforward);
	                         return;
	                    }
	                    if(misReplaceFirstFind)
	                        misReplaceFirstFind = false ;
	                }else{
	                    // On a first step past the end, a pending replace rewrites the last hit
	                    // before wrapping.
	                    if(msearchCount >= mfindResult.size() ){
	                        if(isReplace && mreplaceFlag){
		                        mreplaceFlag = false ;
		                        FindInfo info = mfindResult.get(msearchCount - 1);
		                        int beginreplace = info.getmBeginNumber();
		                        int endreplace = info.getmEndNumber();
		                        String findtext = info.getmFindStr(); 
		                        mreplaceCount =  beginreplace ;
	                            info.getmTextBox().deleteStringInTextBox(beginreplace, endreplace,findtext);
	                            info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
	                            info.getmTextBox().setMfindBeginNum(0);
	                            info.getmTextBox().setMfindEndNum(0);
	                            mSurfaceView.updateOnce();
	                        }
		                }
	                    
	                    if(changeDir && (msearchCount >= mfindResult.size()|| msearchCount < 0 )){
	                        isRepeatFind(misforward);
	                         return;
	                    }
	                    
                        misfirstFind = false;
                        misReplaceFirstFind = true ;
	                    
                    }
	                
	                // The hit before the index is the one last shown; its text is deleted and the
	                // replacement written at its start.
	                if(isReplace){
	                    replaceLast = false ;
	                    FindInfo info = mfindResult.get(msearchCount - 1);
	                    int beginreplace = info.getmBeginNumber();
	                    int endreplace = info.getmEndNumber();
	                    String findtext = info.getmFindStr();
	                    mreplaceCount = beginreplace ;
	                    info.getmTextBox().deleteStringInTextBox(beginreplace, endreplace,findtext);
	                    boolean isReplaced = info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
	                    Log.i("PPT--MSG", "isReplaced : " + isReplaced);
	                    if(!isReplaced){
	                        msearchBar.setReplaceIsClickable(isReplaced);
	                        if(mtoast != null)
	                            mtoast.setText(R.string.replace_text_wait);
	                        else
	                            mtoast = Toast.makeText(this, R.string.replace_text_wait, Toast.LENGTH_SHORT);
	                        mtoast.show();
	                        try {
	                            Thread.sleep(10);
	                        } catch (InterruptedException e) {
	                            e.printStackTrace();
	                        }
	                    }
	                    
	                }
	                mSurfaceView.updateOnce();
	                // After a replace the old hits are stale, so they are dropped and the search
	                // restarts with mfindText; this loop first polls every 10 ms until the view
	                // reports its first hit.
	                if(isReplace){
	                    cleanAllSearchOfSelect();
	                    mfindResult.clear();
	                    mfindResult = null ;
	                    
	                    while(!PPTSurfaceView.misFoundFirst ){
	                        Log.i("PPT--MSG", "new Thread start ---> " + PPTSurfaceView.misFoundFirst);
	                        try {
	                            Thread.sleep(10);
	                        } catch (InterruptedException e) {
	                            e.printStackTrace();
	                        }
	                    }
	                    if(mfindThread != null){
	                        if(!mfindThread.isAlive()){
	                            mfindThread.safeStop();
	                            mfindThread.interrupt();
	                            mfindThread = null ;
	                            mfindThread = mSurfaceView.new FindThread(mfindText);
	                            mfindThread.start();
	                        }
	                    }else{
	                        mfindThread = mSurfaceView.new FindThread(mfindText);
	                        mfindThread.start();
	                    }
	                }
	                // Skipped after a replace, since the results were dropped.
	                if(mfindResult != null){
	                    FindInfo info = new FindInfo();
	                    int preBoxNum = msearchCount - 1;
	                    int curBoxNum = msearchCount;
	                    info = mfindResult.get(msearchCount);
	                    mSurfaceView.mcurrentSlideNumber = info.getmSlideNumber() + 1;
	                    sendMessageForUpdateThumbnailSelection();
	    
	                    info.getmTextBox().setMfindBeginNum(info.getmBeginNumber());
	                    info.getmTextBox().setMfindEndNum(info.getmEndNumber());
	                    info.getmTextBox().setMfindText(info.getmFindStr());
	                    mSurfaceView.updateOnce();
	    
	                    // The previous hit is the one below; -1 wraps to the last index.
	                    if(preBoxNum < 0)
	                        preBoxNum = mfindResult.size() - 1;
	                    
	                    cleanSearchText(preBoxNum,curBoxNum);
	                        
	                    if(!changeDir)
	                        msearchCount ++;
	                   
	                }
                    // The replace button stays disabled while the view has not reported its first
                    // hit.
                    while(!PPTSurfaceView.misFoundFirst ){
                        msearchBar.setReplaceIsClickable(PPTSurfaceView.misFoundFirst);
                        Log.i("PPT--MSG", "PPTSurfaceView.misFoundFirst ---> " + PPTSurfaceView.misFoundFirst);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if(!msearchBar.getReplaceClickableState())
                        msearchBar.setReplaceIsClickable(true);
                }else{                        
                    // Out of range with a pending replace: the index is clamped into the list,
                    // that hit is replaced, and the search restarts.
                    if(isReplace && mreplaceFlag){
                        mreplaceFlag = false ;
                        int replaceCount = 0 ;
                        if(msearchCount - 1 >= mfindResult.size()){
                            replaceCount = mfindResult.size() - 1 ;
                        }else if(msearchCount - 1 < 0){
                            replaceCount = 0 ;
                        }else{
                            replaceCount = msearchCount - 1 ;
                        }
                        FindInfo info = mfindResult.get(replaceCount);
                        int beginreplace = info.getmBeginNumber();
                        int endreplace = info.getmEndNumber();
                        String findtext = info.getmFindStr(); 
                        mreplaceCount =  beginreplace ;
                        info.getmTextBox().deleteStringInTextBox(beginreplace, endreplace,findtext);
                        info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
                        info.getmTextBox().setMfindBeginNum(0);
                        info.getmTextBox().setMfindEndNum(0);
                        
                        cleanAllSearchOfSelect();
                        mfindResult.clear();
                        mfindResult = null ;
                        
                        if(mfindThread != null){
                            if(!mfindThread.isAlive()){
                                mfindThread.safeStop();
                                mfindThread.interrupt();
                                mfindThread = null ;
                                mfindThread = mSurfaceView.new FindThread(mfindText);
                                mfindThread.start();
                            }
                        }else{
                            mfindThread = mSurfaceView.new FindThread(mfindText);
                            mfindThread.start();
                        }
                        replaceLast = true ;
                    }
                    // After replacing the last hit, 42 is shown and no wrap happens; otherwise 39
                    // and the repeat rule.
                    if(replaceLast){
                        showSearchMSG(42);
                    }else{
                        Log.i("PPT--MSG", "find inner showMSG");
                        showSearchMSG(39);
                        isRepeatFind(misforward);
                    }
                } 
            }
        }
        else
        {
            Log.i("PPT--MSG", "find outer showMSG");
        }
        Log.i("PPT---Error", "msearchCount : " + msearchCount);
    }
    
    private void cleanSearchText(int preBoxNum,int curBoxNum){
        // The previous box's highlight is cleared only if it is another text box, since both hits
        // could be in the same box and the new highlight was just set there.
        TextBox preBox = mfindResult.get(preBoxNum).getmTextBox();
        TextBox curBox = mfindResult.get(curBoxNum).getmTextBox();
        if(preBox != curBox){
            preBox.setMfindBeginNum(0);
            preBox.setMfindEndNum(0);
            mreplaceFlag = true;
        }
    }
    
    // forwards the search message codes (39, 41, 42) to mHandler
    private void showSearchMSG(int id){
        // Any other id is ignored.
        Message msg = new Message();
        switch (id) {
        case 39:
            msg.what = 39;
            mHandler.sendMessage(msg);
            break;
        case 41:
            msg.what = 41;
            mHandler.sendMessage(msg);
            break;
       case 42:
           msg.what = 42;
           mHandler.sendMessage(msg);
           break;
        default:
            break;
        }
    }
    
    private void isRepeatFind(boolean misforward){
        // With repeat on, the index wraps (forward to the last hit, the other direction to 0) and
        // the step runs again; with repeat off, it is parked just outside the list (-1 or size) so
        // the next step again reports the end.
        if(msearchBar.isSearchRepeat()){
            if(misforward){
                if(mfindResult != null)
                    msearchCount = mfindResult.size() - 1 ;
            }else{
                msearchCount = 0 ;
            }
            updateSearchSelectOnce();
        }else{
            if(misforward )
            {
                if(mfindResult != null){
                    msearchCount = -1 ;
                }
            }
            else
            {
                if(mfindResult != null){
                    msearchCount = mfindResult.size();
                }else{
                    msearchCount = 0 ;
                }
            }
        }
    }
    
    
    private int beginReplaceNumber ; 
    private int endReplaceNumber ; 
    private String mfindtext ; 
    
    public void setReplaceMessage(int begin,int end, String find){
        // Stores the range and text of a replace for the getters below.
        beginReplaceNumber = begin ;
        endReplaceNumber = end ;
        mfindtext = find ;
    }
    
    public int getBeginReplaceNumber(){
        return beginReplaceNumber ;
    }
    
    public int getEndReplaceNumber(){
        return  endReplaceNumber ;
    }
    
    public String getStringFindtext(){
        return mfindtext ;
    }

	/**
	 * Time of the latest thumbnail click, read by AdapterItemClickListenerThread to tell single
	 * clicks from rapid ones.
	 */
	private long adapterItemClickTime;
	/**
	 * Zero-based position of the highlighted thumbnail; the adapters compare each position with
	 * it.
	 */
	public int selection = 0;
	/**
	 * Read by PPTThumbnailThread: a plain run writes its JPEG and reports it only while
	 * isAddThumbnail is set; isNewSlide marks that thumbnail as the one of a new slide.
	 */
	public static boolean isAddThumbnail = true;
	public static boolean isNewSlide = false;
	public ImageView iv_adapter = null;
	public TextView tv_adapter = null;
	/**
	 * Gallery position compared by GalleryWhetherStop before and after its 1 s wait.
	 */
	private int galleryShowNum = 0;
	/**
	 * Set when a rapid click was held back; the listener thread applies it later.
	 */
	private boolean thumbChangeSlide = false;

	/**
	 * 继续替换
	 */
	public void updateReplaceSelectOnce() {
		// Replaces one hit and restarts the search so indices match the changed text.
		if (mfindResult == null)
			return;
		int beginreplace = 0, endreplace = 0;
		String findtext = null;
		FindInfo info = new FindInfo();
		int preBoxNum = msearchCount - 1, curBoxNum = msearchCount;
		// The first replace after a search works on hit 0.
		if (misReplaceFirstFind) {
			misReplaceFirstFind = false;
			info = mfindResult.get(0);
			beginreplace = info.getmBeginNumber();
			endreplace = info.getmEndNumber();
			findtext = info.getmFindStr();
			info.getmTextBox().deleteStringInTextBox(beginreplace, endreplace,
					findtext);
			info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
			mSurfaceView.misNeedToBeSave = true;
			mSurfaceView.updateOnce();
			// A new search thread starts only if the old one has ended or none exists; a running
			// search is left alone.
			if (mfindThread != null) {
				if (!mfindThread.isAlive()) {
					mfindThread.safeStop();
					mfindThread.interrupt();
					mfindThread = null;
					mfindThread = mSurfaceView.new FindThread(findtext);
					mfindThread.setPriority(Thread.MAX_PRIORITY);
					mfindThread.start();
				}
			} else {
				mfindThread = mSurfaceView.new FindThread(findtext);
				mfindThread.setPriority(Thread.MAX_PRIORITY);
				mfindThread.start();
			}
		} else {
			info = mfindResult.get(msearchCount - 1);
			// Later replaces use the hit before the index, skipped when its start equals the last
			// replaced start, so the same spot is not replaced twice.
			if (mreplaceCount != info.getmBeginNumber()) {
				beginreplace = info.getmBeginNumber();
				Log.i("PPTReplace", "findfirstnumber4222-> " + beginreplace + "");
				endreplace = info.getmEndNumber();
				Log.i("PPTReplace", "findendnumber4224-> " + endreplace);
				findtext = info.getmFindStr();
				Log.i("PPTReplace", "findtext 4226-> " + findtext);
				mreplaceCount = beginreplace;

				info.getmTextBox().deleteStringInTextBox(beginreplace,
						endreplace, findtext);
				Log.i("PPTReplace", "deletestringtext 4238 -> " + beginreplace + " "
						+ endreplace + " " + findtext);
				// 执行替换
				info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
				Log.i("PPTReplace", "addstring text 4240-> " + beginreplace + " "
						+ replacestr);
				mSurfaceView.misNeedToBeSave = true;
				mSurfaceView.updateOnce();
				if (mfindThread != null) {
					if (!mfindThread.isAlive()) {
						mfindThread.safeStop();
						mfindThread.interrupt();
						mfindThread = null;
						mfindThread = mSurfaceView.new FindThread(findtext);
						mfindThread.setPriority(Thread.MAX_PRIORITY);
						mfindThread.start();
					}
				} else {
					mfindThread = mSurfaceView.new FindThread(findtext);
					mfindThread.setPriority(Thread.MAX_PRIORITY);
					mfindThread.start();
				}
			}
		}
		// The previous and current indices are clamped into the list before the highlight is
		// cleared.
		if (preBoxNum < 0) {
			preBoxNum = mfindResult.size() - 1;
		}
		if (curBoxNum >= mfindResult.size()) {
			curBoxNum = mfindResult.size() - 1;
		}
		cleanSearchText(preBoxNum, curBoxNum);
	}

	public int getOrientation() {
		return mscreenOrientation;
	}

	/**
	 * 判断缩略图gallery是否停止滑动，并设置缩略图显示范围
	 */

	private void GalleryWhetherStop() {
		// After 1 s without movement the adapter leaves scroll mode and loads a window of 6 around
		// the stop point. Example: 10 gives first 7 and setVisibleItem(4, 6), positions 4..9; 2
		// gives first 0 and setVisibleItem(-3, 6), positions 0..2.
		Runnable mnewRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					int galleryShowNumPre = galleryShowNum;
					Thread.sleep(1000);
					if (galleryShowNumPre == galleryShowNum) {
						// 设置成为静态缓存
						adapter_thumbnail.setIsScrolling(false);
						// Gallery 显示范围
						int visibleItemCount = 6;
						int firstVisibleItem = (galleryShowNumPre - 3) > 0 ? (galleryShowNumPre - 3)
								: 0;
						adapter_thumbnail.setVisibleItem(
								firstVisibleItem - visibleItemCount / 2,
								visibleItemCount);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Thread mnewThread = new Thread(mnewRunnable);
		mnewThread.start();
	}

	// 更新缩略图
	public void sendMessageForUpdateThumbnailSelection() {
		// Posts 57 so the handler moves the thumbnail highlight to the current slide.
		Message msgMessage = new Message();
		msgMessage.what = 57;
		mHandler.sendMessage(msgMessage);
	}

	/**
	 * 用于停止缩略图选择监听，实现最后一次缩略图切换。
	 */
	class AdapterItemClickListenerThread extends Thread {

		/**
		 * Set by the click code to trigger one check; the loop clears it after handling.
		 */
		public boolean isRun = false;

		private long preTime;
		/**
		 * “缩略图点击事件”监听 线程中断标志,默认为假
		 */
		private boolean mforceQuit = false;
		/**
		 * Starts at construction, so the first click is compared with the thread's creation time.
		 */
		private long clickTime = System.currentTimeMillis();
		private long waitTime = 0;

		/**
		 * 强制设置本线程中断
		 */
		private void forceQuit() {
			mforceQuit = true;
		}

		/**
		 * 设置退出此线程即:“缩略图点击事件”监听,安全退出。不能保证线程立即中断，程序会在周期里检查中断标志，安全退出本次线程。
		 */
		public void safeStop() {
			if (isAlive()) {
				this.isRun = false;
				forceQuit();
			}

		}

		/**
		 * 本线程在主程序中，一直打开。作为“缩略图点击事件”监听。
		 */
		@Override
		public void run() {
			// Runs until safeStop; while idle it wakes every 200 ms.
			while (!mforceQuit) {
				// 等待触发信号
				while (!isRun) {
					try {
						sleep(200);
						waitTime += 200;
						// waitTime passes 700 on the fourth 200 ms sleep (800 ms); a held-back
						// click then switches to the selected slide if it differs from the current
						// one.
						if (waitTime >= 700) {
							waitTime = 0;
							if (thumbChangeSlide) {
								Log.i("PPT--MSG", "itme click waitTime :  "
										+ waitTime);
								if ((selection + 1) != mSurfaceView.mcurrentSlideNumber) {
									mSurfaceView.mcurrentSlideNumber = selection + 1;
									mSurfaceView.updateOnce();
									sendMessage();
									// msgmessage -> handler -> 界面刷新
									thumbChangeSlide = false;// 发送完信息，将标志置为false
								}
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// 将waittime置为0
				waitTime = 0;
				// Clicks at least 1000 ms apart switch the slide at once; closer ones are held
				// back for the idle check.
				preTime = clickTime;
				clickTime = adapterItemClickTime;
				Log.i("PPT--MSG", "(Math.abs(preTime - clickTime)) :  "
						+ (Math.abs(preTime - clickTime)));
				if (Math.abs(preTime - clickTime) >= 1000) {
					// 表示此次操作为有效点击操作，进行页面切换
					thumbChangeSlide = false;
					mSurfaceView.mcurrentSlideNumber = selection + 1;
					mSurfaceView.updateOnce();
					sendMessage();
					// msgmessage -> handler -> 界面刷新
				} else { // 表示此次操作为连续点击操作，认定为连续动作，不进行页面切换，但此数据保留用于下一次计算。
					thumbChangeSlide = true;
				}
				isRun = false;
			}
			super.run();
		}

		private void sendMessage() {
			// Code 58 makes the handler rebuild the slide bitmaps around the new slide.
			Message msg = mHandler.obtainMessage();
			msg.what = 58;
			mHandler.sendMessage(msg);
		}

	}

	private class Adapter_Thumbnail extends BaseAdapter {

		/**
		 * The lists passed in replace these initial ones, so the adapter reads the activity's
		 * lists.
		 */
		private List<String> fileName_adapter = new ArrayList<String>();
		private List<Integer> fileNumber_adapter = new ArrayList<Integer>();
		private boolean isScrolling = false;
		private int firstVisibleItem = 0;
		private int visibleItemCount = 0;

		public Adapter_Thumbnail(List<String> fileName,
				List<Integer> filenumber) {
			this.fileName_adapter = fileName;
			this.fileNumber_adapter = filenumber;
		}

		// 设置是否滚动
		public void setIsScrolling(boolean isscrolling) {
			this.isScrolling = isscrolling;
		}

		// 设置显示的第一个元素和当前显示范围
		public void setVisibleItem(int firstVisibleItem, int visibleItemCount) {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
		}

		// 在adapter中删除文件名
		public void deleteFileName(int index) {
			this.fileName_adapter.remove(index);
		}

		public void insertFileName(String fileName, int index) {
			this.fileName_adapter.add(index, fileName);
		}

		public void addFileName(String filename) {
			fileName_adapter.add(filename);
		}

		public void setFileName(List<String> filename) {
			// The current list is emptied before the new one is taken; when it is the list given
			// to the constructor, the caller's list is emptied too.
			fileName_adapter.clear();
			fileName_adapter = filename;
		}

		@Override
		public int getCount() {
			// Returns the size of the name list, 0 when empty.
			int count = fileName_adapter.size() > 0 ? fileName_adapter.size()
					: 0;
			return count;
		}

		@Override
		public Object getItem(int position) {
			// null for an empty list; otherwise the name at that position.
			Object ob = fileName_adapter.size() > 0 ? fileName_adapter
					.get(position) : null;
			return ob;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			Bitmap bitmap = null;

			// A view is inflated only when there is none to reuse.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				view = inflater.inflate(R.layout.adapter_thumbnail, null);
			} else {
				view = convertView;
			}

			try {
				iv_adapter = (ImageView) view
						.findViewById(R.id.iv_adapter_thumbnail);
				tv_adapter = (TextView) view
						.findViewById(R.id.tv_adapter_thumbnail);
				boolean flag = false;
				// While scrolling only the placeholder logo is shown; otherwise only positions in
				// the visible window are decoded.
				if (!isScrolling) {

					if (position >= firstVisibleItem
							&& position < (firstVisibleItem + visibleItemCount)) {
						try {
							// The file is read from Constant.Tmp_Path by name; an out-of-memory
							// error falls back to half size, and an IOException there to quarter
							// size.
							bitmap = BitmapFactory.decodeFile(Constant.Tmp_Path
									+ "/" + fileName_adapter.get(position));

						} catch (OutOfMemoryError e) {
							if (flag)
								bitmap.recycle();

							bitmap = null;
							System.gc();
							try {
								Thread.sleep(50);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							// 内存不足时按缩小比例重新加载
							BitmapFactory.Options opt = new BitmapFactory.Options();
							opt.inSampleSize = 2;
							try {
								bitmap = BitmapManager.instance()
										.decodeFile(
												new File(
														Constant.Tmp_Path
																+ "/"
																+ fileName_adapter
																		.get(position)),
												opt);
							} catch (IOException e1) {
								if (flag)
									bitmap.recycle();

								bitmap = null;
								System.gc();
								try {
									Thread.sleep(50);
								} catch (InterruptedException e2) {
									e2.printStackTrace();
								}

								opt.inSampleSize = 4;
								try {
									bitmap = BitmapManager.instance()
											.decodeFile(
													new File(
															Constant.Tmp_Path
																	+ "/"
																	+ fileName_adapter
																			.get(position)),
													opt);
								} catch (IOException e2) {
									e2.printStackTrace();
								}
							}

						}
						iv_adapter.setImageBitmap(bitmap);

					} else {
						if (flag)
							bitmap.recycle();
						bitmap = null;
						System.gc();
					}
				} else {
					iv_adapter.setImageResource(R.drawable.nestone_logo);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// 选中颜色更改以及设置序号
			if (selection == position) {
				iv_adapter.setBackgroundColor(Color.rgb(200, 100, 0));
			} else {
				iv_adapter.setBackgroundColor(Color.rgb(10, 10, 10));
			}
			iv_adapter.setScaleType(ImageView.ScaleType.FIT_XY);
			iv_adapter.setPadding(5, 5, 5, 5);

			// Labels count from 1.
			tv_adapter.setText(position + 1 + "");
			tv_adapter.setTextColor(Color.rgb(150, 150, 150));
			tv_adapter.setPadding(0, 0, 0, 10);

			return view;
		}

	}

	private class Adapter_Thumbnail_horization extends BaseAdapter {

		/**
		 * Same loading rules as Adapter_Thumbnail, using the landscape item layout.
		 */
		private List<String> fileName_adapter = new ArrayList<String>();
		private List<Integer> fileNumber_adapter = new ArrayList<Integer>();
		private boolean isScrolling = false;
		private int firstVisibleItem = 0;
		private int visibleItemCount = 0;

		public Adapter_Thumbnail_horization(List<String> fileName,
				List<Integer> filenumber) {
			this.fileName_adapter = fileName;
			this.fileNumber_adapter = filenumber;
		}

		// 设置是否滚动
		public void setIsScrolling(boolean isscrolling) {
			this.isScrolling = isscrolling;
		}

		// 设置显示的第一个元素和当前显示范围
		public void setVisibleItem(int firstVisibleItem, int visibleItemCount) {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
		}

		// 在adapter中删除文件名
		public void deleteFileName(int index) {
			this.fileName_adapter.remove(index);
		}

		public void insertFileName(String fileName, int index) {
			this.fileName_adapter.add(index, fileName);
		}

		public void addFileName(String filename) {
			fileName_adapter.add(filename);
		}

		public void setFileName(List<String> filename) {
			fileName_adapter.clear();
			fileName_adapter = filename;
		}

		@Override
		public int getCount() {
			int count = fileName_adapter.size() > 0 ? fileName_adapter.size()
					: 0;
			return count;
		}

		@Override
		public Object getItem(int position) {
			Object ob = fileName_adapter.size() > 0 ? fileName_adapter
					.get(position) : null;
			return ob;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			Bitmap bitmap = null;

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (convertView == null) {
				view = inflater.inflate(R.layout.adapter_thumbnail_land, null);
			} else {
				view = convertView;
			}

			try {
				iv_adapter = (ImageView) view
						.findViewById(R.id.iv_adapter_thumbnail_hor);
				tv_adapter = (TextView) view
						.findViewById(R.id.tv_adapter_thumbnail_hor);
				boolean flag = false;
				if (!isScrolling) {

					if (position >= firstVisibleItem
							&& position < (firstVisibleItem + visibleItemCount)) {
						try {
							bitmap = BitmapFactory.decodeFile(Constant.Tmp_Path
									+ "/" + fileName_adapter.get(position));

						} catch (OutOfMemoryError e) {
							if (flag)
								bitmap.recycle();

							bitmap = null;
							System.gc();
							try {
								Thread.sleep(50);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							// 内存不足时按缩小比例重新加载
							BitmapFactory.Options opt = new BitmapFactory.Options();
							opt.inSampleSize = 2;
							try {
								bitmap = BitmapManager.instance()
										.decodeFile(
												new File(
														Constant.Tmp_Path
																+ "/"
																+ fileName_adapter
																		.get(position)),
												opt);
							} catch (IOException e1) {
								if (flag)
									bitmap.recycle();

								bitmap = null;
								System.gc();
								try {
									Thread.sleep(50);
								} catch (InterruptedException e2) {
									e2.printStackTrace();
								}

								opt.inSampleSize = 4;
								try {
									bitmap = BitmapManager.instance()
											.decodeFile(
													new File(
															Constant.Tmp_Path
																	+ "/"
																	+ fileName_adapter
																			.get(position)),
													opt);
								} catch (IOException e2) {
									e2.printStackTrace();
								}
							}

						}
						iv_adapter.setImageBitmap(bitmap);

					} else {
						if (flag)
							bitmap.recycle();
						bitmap = null;
						System.gc();
					}
				} else {
					iv_adapter.setImageResource(R.drawable.nestone_logo);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			// 选中颜色更改以及设置序号
			if (selection == position) {
				iv_adapter.setBackgroundColor(Color.rgb(200, 100, 0));
			} else {
				iv_adapter.setBackgroundColor(Color.rgb(10, 10, 10));
			}
			iv_adapter.setPadding(5, 5, 5, 5);
			iv_adapter.setScaleType(ImageView.ScaleType.FIT_XY);

			tv_adapter.setText(position + 1 + "");
			tv_adapter.setTextColor(Color.rgb(150, 150, 150));

			return view;
		}

	}  //handle ppt doc
	/**
	 * The last name chosen through the one-argument saveAsed.
	 */
	private String mSaveAsFileName = null;
	private ArrayList<Picture> picList = new ArrayList<Picture>();

	class FileSaveAsListener implements SaveAsFileDlg.OnFileSaveAsListener{
		private PPTActivity mwe = null;
		private boolean isOpenFile = false;
		FileSaveAsListener(PPTActivity we, boolean isOpen)
		{
			mwe = we;
			isOpenFile = isOpen;
		}
		
		public void startSaveAsActivity(String dir, String filename) {
			// Opens the folder browser with request 3; the dialog is shown again with its result.
			Intent saveasfile = new Intent(mwe, SaveAsFile.class);
			saveasfile.putExtra("LastPathName", dir);

			saveasfile.putExtra("typedSaveAsFileName", filename);
			startActivityForResult(saveasfile, 3);

		}

		public void saveAsCanceled() {
		}
		
		public void saveAsed(String saveasname) {
			// An empty file name gives message 14; a name without ".ppt" (case-insensitive) gets
			// it appended.
			String filename = getFileName(saveasname );

			if( filename.length() == 0 )
			{
				showMessage(14);
			}
			else
			{

				if(!filename.toLowerCase().endsWith(".ppt")){
					saveasname = saveasname + ".ppt";
				}

				File file = new File(saveasname);
				mSaveAsFileName = saveasname;
				// An existing file shows progress dialog 4; a new one is written at once.
				if(file.exists())		//文件存在，弹出提示对话框
				{
					showDialog(4);
				}
				else					
				{
					saveAsFileImp(saveasname, true);
				}

			}

		}

		@Override
		public void startSaveAsActivity(String dir, String filename,
				int saveType) {
			// Save type 1 marks an image save for the browser.
			boolean is_image = false;
			if(saveType == 1)
			{
				is_image = true;
			}
			Intent saveasfile = new Intent(mwe, SaveAsFile.class);
			saveasfile.putExtra("LastPathName", dir);
			saveasfile.putExtra("typedSaveAsFileName", filename);
			saveasfile.putExtra("isImage", is_image);
			startActivityForResult(saveasfile, 3);
		}
		@Override
		public void saveAsed(String saveasname, int saveType) {
			// null, an empty file name or a folder ends the save quietly.
			if(saveasname == null)
			{
				return;
			}
			String fn = getFileName(saveasname );
			if(fn.length() == 0)
			{
				return;
			}
			File file = new File(saveasname);
			if(file.isDirectory())
			{
				return;
			}
			String filename = removeFileNameLastSpace(saveasname);
			
			// The name must be at least 4 characters; its last 4 are compared with ".ppt",
			// ignoring case.
			String str = filename.substring(filename.length() - 4);
			if(!str.equalsIgnoreCase(".ppt"))
			{
				if( saveType == 1)
				{
					// Image saves take the extension of the source image; document saves get
					// ".ppt".
					String extension = imageSaveName.substring(imageSaveName.lastIndexOf("."),imageSaveName.length());
					saveasname += extension;
					filename += extension;
				}
				else
					filename += ".ppt";
				
				file = new File(filename);
			}
			// An existing target asks before overwriting.
			if(file.exists())		//文件存在，弹出提示对话框
			{
				final String name = filename;
				if(saveType == 1)
				{

					new AlertDialog.Builder(mwe).
					setIcon(R.drawable.icon_dialog_question_del).

					setTitle(R.string.wordeditor_image_exists).

					setMessage(R.string.wordeditor_image_exists_message).
					setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							save_image_file(name);
						}
					}).
					setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).
					show();
				}
				else
				{
					new AlertDialog.Builder(mwe).
					setIcon(R.drawable.icon_dialog_question_del).

					setTitle(R.string.wordeditor_file_exists).

					setMessage(R.string.wordeditor_file_exists_message).
					setPositiveButton(R.string.alert_dialog_ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Log.d("PPT--MSG", "name : " + name + "  curName : " + curFileName);
							// Overwriting another file writes it directly; overwriting the open
							// file writes linshi.ppt in the temp folder, and handler code 38
							// renames it onto the open file.
							if( !name.equals(curFileName) )
							{
								saveAsFileImp(name, true);
							}
							else
							{
								String fileName = Constant.Tmp_Path + "/linshi.ppt";
								saveAsFileImp(fileName, false);
							}
						}

					}).
					setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).
					show();
				}
			}
			else					//文件不存在，直接进行文件写操作
			{
				// A new target is written without asking.
				if( saveType == 1)
					save_image_file(filename);
				else
					saveAsFileImp(filename, true);
			}
			
		}
	}

	private class ThumbnailAdapter extends BaseAdapter
	{
		/**
		 * Either list can be set by a constructor; the path list drives count and views.
		 */
		private List<String> picPathList = new ArrayList<String>();
		private List<Picture> picList = new ArrayList<Picture>();
        private boolean isScrolling = false; 		
        private int firstVisibleItem = 0; 		
        private int visibleItemCount = 0;

		private ThumbnailView thumView;
		private TextView textView;

		public ThumbnailAdapter(ArrayList<Picture> picList)
		{
			this.picList = picList;
		}
		public ThumbnailAdapter(List<String> picPathList) {
			this.picPathList = picPathList;
		}
		
		public void setIsScrolling(boolean flag) 		
		{ 			
			isScrolling = flag; 			
		}
		public void setVisibleItem(int firstVisibleItem, int visibleItemCount)
		{
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
		}

		public void deletePic(int i)
		{
			picPathList.remove(i);
		}

		public void insertPic(Picture pic, int i)
		{
			picList.add(i, pic);
		}
		public void addPic(Picture pic)
		{
			picList.add(pic);
		}
		public void setPicPath(ArrayList<String> list)
		{
			this.picPathList = list;
		}
		public void addPicPath(String str)
		{
			this.picPathList.add(str);
		}
		public void cleanPicPath()
		{
			this.picPathList.clear();
		}
		public void setPic(ArrayList<Picture> list)
		{
			this.picList = list;
		}
		@Override
		public int getCount() {
			// The count is capped at the slide count: 7 paths for 5 slides gives 5.
			if(picPathList.size() > 0)
			{
				if(picPathList.size() > mdocument.getAllSlide().size()){
					return mdocument.getAllSlide().size();
				} else {
					return picPathList.size();				
				}			
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			// Items are returned only while paths do not outnumber slides.
			if(picPathList.size() > 0 && picPathList.size() <= mdocument.getAllSlide().size()) {
				return picPathList.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater mLayoutInflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = null;

			// A view is reused only while the list is hidden; with the list shown each call
			// inflates a new one.
			if(convertView == null) {			
				view = mLayoutInflate.inflate(R.layout.thumbnail_adapter_layout, null);
			}else if(listview.isShown()){
				view = mLayoutInflate.inflate(R.layout.thumbnail_adapter_layout, null);
			} else {
				view = convertView;
			}

			RelativeLayout trl = (RelativeLayout) view.findViewById(R.id.thumb_view_relativelayout);

			textView = (TextView) view.findViewById(R.id.thum_tx);
			
			try
			{
				// Each call adds a new ImageView to the item's RelativeLayout: the logo while
				// scrolling or outside the window, else the cached or decoded thumbnail.
				if(isScrolling) {
					
					iv_adapter = new ImageView ( context ) ;
					iv_adapter.setImageResource ( R.drawable.nestone_logo ) ;
					iv_adapter.setScaleType( ImageView.ScaleType.FIT_XY ) ;
					iv_adapter.setPadding ( 5 , 5 , 5 , 5 ) ;

					trl.addView(iv_adapter);
					
				} else {
					
					if(position >= firstVisibleItem && position < firstVisibleItem + visibleItemCount) {

						iv_adapter = new ImageView ( context );
						// A cached, unrecycled bitmap is used as is; otherwise the file is
						// decoded, at half size after an IOException, and the result is cached.
						SoftReference<Bitmap> bmp = bitmapCache.get(position);
						if(bmp != null && bmp.get() != null && !bmp.get().isRecycled())
						{
							iv_adapter.setImageBitmap ( bmp.get() ) ;
						}
						else
						{
							BitmapFactory.Options options = new BitmapFactory.Options();
							try {
								bmp=new SoftReference<Bitmap>(BitmapManager.instance().decodeFile(new File(picPathList.get(position)),options));
							} catch (IOException e) {
								if(bmp != null)
								{
									bmp.clear();
								}
								// retry at half resolution
								options.inSampleSize=2;
								try {
									bmp=new SoftReference<Bitmap>(BitmapManager.instance().decodeFile(new File(picPathList.get(position)),options));
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
							bitmapCache.put(position, bmp);

							if(bmp != null && bmp.get() != null && !bmp.get().isRecycled())
							{
								iv_adapter.setImageBitmap ( bmp.get() ) ;
							}
							else
							{
								iv_adapter.setImageResource ( R.drawable.nestone_logo ) ;
							}
						}
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
						iv_adapter.setScaleType( ImageView.ScaleType.FIT_XY ) ;
						iv_adapter.setPadding ( 5 , 5 , 5 , 5 ) ;

						trl.addView(iv_adapter , p);

					} else {

						iv_adapter = new ImageView ( context ) ;
						iv_adapter.setImageResource ( R.drawable.nestone_logo ) ;
						iv_adapter.setScaleType( ImageView.ScaleType.FIT_XY ) ;
						iv_adapter.setPadding ( 5 , 5 , 5 , 5 ) ;

						trl.addView(iv_adapter);
					}
				}
			}catch( OutOfMemoryError e){
				e.printStackTrace();
			}

			// Selected item: highlight colour on the whole item view.
			if(selection == position){		
				view.setBackgroundColor(Color.rgb(200, 100, 0));
			}else{
				view.setBackgroundColor(Color.rgb(10, 10, 10));
			}

			textView.setBackgroundColor(Color.argb(200, 68, 68, 68));
			textView.setText((position+1) + "");
			textView.setTextColor(Color.WHITE);

			return view;
		}
	}
	
	/**
	 *  启动线程，将stream中的内容写到文件系统
	 */
	class WriteFileThread extends Thread{

		/**
		 * Copies the intent's content URI into the viewer temp folder; isWriteOver is true until a
		 * copy completes.
		 */
		private Intent mitent = null;
		public boolean isWriteOver = true;
		private String filePath;

		public WriteFileThread(String fileName, Intent itent){
			mitent = itent;

			// The target is the temp folder plus the name chosen from the MIME type.
			filePath = Constant.Viewer_Tmp_Path + "/" + fileName;

			// wait until the temp file cleanup has finished
			while(true)
			{
				SharedPreferences settings = getSharedPreferences("hyfviewer", Context.MODE_PRIVATE);
				boolean cleanfile = settings.getBoolean("tempfile", true);
				Log.i("load doc Clean File WriteFileThread", String.valueOf(cleanfile));
				if(cleanfile)
					break;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		private boolean isInsideTmpPath(String path) {
			try {
				String base = new File(Constant.Viewer_Tmp_Path).getCanonicalPath();
				String target = new File(path).getCanonicalPath();
				// Canonical paths resolve "..", and the separator stops a sibling such as "T2/x"
				// from passing for folder T; only T/name is accepted.
				return target.startsWith(base + File.separator);
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		public synchronized void run(){
			// A target outside the temp folder is refused and isWriteOver stays true.
			if (!isInsideTmpPath(filePath)) {
				Log.i("PPTActivity======", "2");
				return;
			}
			// Copies in 100 KB chunks until read returns -1.
			byte cont[] = new byte[1024 * 100];
			int length = 0;
			Uri data = mitent.getData();
			ContentResolver resov = getContentResolver();
			InputStream ip = null;
			try {
				ip = resov.openInputStream(data);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.i("PPTActivity======", "1");	
				return;
			}
			FileOutputStream fp = null;
			try {
				fp = new FileOutputStream(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.i("PPTActivity======", "2");	
				Constant.closeStream(ip);
				return;
			}
			try {
				while((length = ip.read(cont)) != -1){
					fp.write(cont, 0, length);
				}
				fp.flush();
				fp.close();		

				File f = new File(filePath);
				// Cleared only after a complete copy; an open or copy failure leaves it true, and
				// openFile then fails with message 6.
				isWriteOver = false;
				Log.i("stream file size", String.valueOf(f.length()));
				Log.i("PPTActivity======", "3");	
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("PPTActivity======", "4");	
				isWriteOver = true;
			} finally {
				Constant.closeStream(ip);
				Constant.closeStream(fp);
			}

			Log.i("PPTActivity======", "5");	
		}
	}
	
}
