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
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Function: PPTEidor which is an editor on android platform.
 * can edit a picture, textbox, table, shape.
 *
 */
public class PPTActivity extends Activity implements TextWatcher,ColorPickerDialog.OnColorChangedListener,SensorEventListener {
  
	/*-----------------------Common Paramters-----------------------------*/
    private static Context context;
	public PPTSurfaceView mSurfaceView=null;
    private static PPTDocument mdocument = null;
    Toast mtoast=null;
    private boolean mCannotStart=false;
    private boolean misAttachFile=false;
	//Determine whether to come from the history of browsing
	private boolean mstartHistory=false;
	private boolean isClearRunning=false;
	//Determine whether to open file
	private boolean misOpeningFile=false;
	//Whether the activity was started from the off reader
	private boolean mstartOffReader=false;
	//Whether or not the data flow is being written
	public boolean misWriteStream=false;
	
	/*-----------------------Common Paramters Ending-----------------------------*/
	
	public static Context getContext(){
		return context;
	}
	public static PPTDocument getDoument(){
		return mdocument;
	}
	/*---------------------------------------OnCreate----------------------------------*/
	
    public PaintFlagsDrawFilter pfd = null;
    
    
    //Half of the thumbnail list width and of the gallery height
    public int scaleWidth  = 0; 
    public int scaleHeight = 0;

	
	/**Thumbnail ListView**/
	 public ListView listview = null;
	 public Gallery gallery = null;
	 public List<Integer> thumFileNumber = new ArrayList<Integer>();
	 /**
	  * Save the name of pictures
	  */
	 public List<String> thumFileName  = null;
	 public Adapter_Thumbnail adapter_thumbnail = null;
	 public Adapter_Thumbnail_horization adapter_thumbnail_hot = null;
	 private ThumbnailAdapter mthumAdapter=null;
	 private ArrayList<String> picPathList = new ArrayList<String>();
	 /**
	  * Result reported by the write file thread.
	  */
	 private boolean isNotWrite = false;
	 PPTSurfaceView.MyReceiver receiver;
	 /**
	  * Data for landscape screen and vertical screen
	  */
	 public int mscreenOrientation = Configuration.ORIENTATION_PORTRAIT;
	 public static boolean isShow_Landscape = false;
	 boolean isdrawinfo = false;
	 
	 
	 //View
	 private RelativeLayout rootLayout;
	 //When the inputKeyboard pops up, put it in the temporary edit for input
	 EditText tmp_edit;
	 
	 InputMethodManager  input = null;
	 
	 /*---------------------------------------OnCreate End----------------------------------*/
	/**
	 * Receive some message from another module.
	 * @param savedInstanceState
	 */
		@Override
	protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The application context is kept rather than the activity, so this static field does not
       // hold on to the activity after it is destroyed.
       context = getApplicationContext();
        //init some parameters
       pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
       thumFileName = new ArrayList<String>();
       // These lists replace the field initializers and are the ones handed to the thumbnail
       // adapters in makeUpViewLayout.
       thumFileNumber = new ArrayList<Integer>();

       //check please the current screen direction
	   int mWidth = this.getWindowManager().getDefaultDisplay().getWidth();
	   int mHeight = this.getWindowManager().getDefaultDisplay().getHeight();
	   // A square display counts as landscape.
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
           System.out.println(getIntent().getType().toString());
           Uri uri = getIntent().getData();
           
           System.out.println(uri.toString());
           // A "content" Uri has no usable file path, so only other schemes are checked here for a
           // .pptx extension.
           if ( uri.getScheme().compareTo("content") != 0 )
           {
        	   String fileName = getIntent().getData().getPath();
        	   int fileNameLastIndex = fileName.lastIndexOf(".");
               String fileNameLast = fileName.substring(fileNameLastIndex, fileName.length());
               System.out.println(fileNameLast);
               if(fileNameLast.compareTo(".pptx")==0){
            	   Intent in = new Intent(this,com.belralin.viewer.HYFDocviewer.class);
            	   in.putExtra("filename", fileName);
            	   startActivity(in);
            	   // finish() does not leave onCreate, so the code below still runs for this
            	   // intent.
            	   finish();
               }
           }
       }
       
       Constant.isProgramStarted=true;
       ReadandWriteThreadControl.setPptEditor(this);
	   ReadandWriteThreadControl.setCurrentActivityType(4);
	   ScreenManager mScreenManager = ScreenManager.getScreenManager();
	   //push this activity to stack
       mScreenManager.pushActivity(this);
       
       
       this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       // requestWindowFeature must run before any setContentView call, and the first one happens
       // in makeUpViewLayout; moving this line after that makes Android throw.
       requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
       isClearRunning=false;
       misOpeningFile=true;
       // Only one viewer may run at a time; a second start shows a message and closes.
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
            // A failure in the native call is ignored so that startup continues.
            try{
           	 HVnative.HVebSetTempPath(Constant.Viewer_Tmp_Path);
            }catch (Exception e) {
            }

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
	   	    	
	   	    	// Without a type, the temp cleaner runs in the background and is not waited for.
	   	    	if( getIntent().getType() == null ){
	   	    		//If open a directory for the first time, run the Temp file cleared
	   	    		EmptyTempFileThread ef = new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path, "hyfviewer");
	   	    		ef.start();		
	   	    	}
	   	    	if( getIntent().getType() != null)
	   	    	{
		   	    	 System.out.println(getIntent().getType().toString());
		   	    	 EmptyTempFileThread ftemp = new EmptyTempFileThread(this,Constant.Viewer_Tmp_Path,"hyfviewer");
			   	     ftemp.start();
			   	     Log.i("Empty File thread is runing 1",(String.valueOf(ftemp.isAlive())));
		   	         Uri uri = getIntent().getData();
		   	         String fileName = null;
		   	         try {
		  					// Gives the cleaner thread a moment to start before its state is
		  					// polled.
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
		   	         // Content Uris are copied into the temp directory under a fixed name, with an
		   	         // extension chosen from the MIME type below.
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
		   	              // The MIME type selects the extension; a type not listed here leaves
		   	              // fileName null.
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
		   	              Log.i("HYF=====MMS==== fileName",fileName);
	   	        	

	   	        	      // Marks the stream as being written before the copy starts.
	   	        	      misWriteStream=true;
		  			      WriteFileThread wtfile = new WriteFileThread(fileName, getIntent());
		  			      // run() is called directly rather than start(), so the copy finishes on
		  			      // this thread and isWriteOver is already final when it is read on the
		  			      // next line.
		  			      wtfile.run();
		  			      isNotWrite = wtfile.isWriteOver;
		              
		  			      //set the File name to MMSIntent
		  			      getIntent().putExtra("filename", Constant.Viewer_Tmp_Path + "/" + fileName);
		   	        }else{
		   	        	fileName = getIntent().getData().getPath();
		   	        	// Only these extensions are accepted from a plain path. Anything else, or
		   	        	// a null path, shows a warning and ends the activity.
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
		   	    makeUpViewListener();
		   	    registerForContextMenu(mSurfaceView);
		   	    setParam(getIntent());
		   	    //Insert the Picture from file
		   	    receiver = mSurfaceView.new MyReceiver();
		   	    IntentFilter filter = new IntentFilter();
		   	    filter.addAction("com.hyf.action.INSERT_IMAGE_FORM_FILE");
		   	    filter.addAction("com.hyf.action.INSERT_TEXTBOX");
		   	    filter.addAction("com.hyf.action.INSERT_TABLE");
		   	    filter.addAction("com.hyf.action.INSERT_SHAPE");
                filter.addAction("com.hyf.action.INSERT_RECT");
		   	    registerReceiver(receiver,filter);
		   	  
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
		super.onConfigurationChanged(newConfig);
        mscreenOrientation = newConfig.orientation; 
        mSurfaceView.cancelAllSelect();
       
        // On rotation any other view is switched to the slide view, and isdrawinfo records that
        // the switch happened here.
        if(!mSurfaceView.misPptslide){
        	isdrawinfo=true;
	     	mSurfaceView.misPptslide=!mSurfaceView.misPptslide;
	     	mSurfaceView.pptSlideView();
        }
       
        mSurfaceView.setKeyBoardNo();
	}

	
	
	private  BroadcastReceiver sdcardListener
    = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Any exception is swallowed so that onReceive never throws. When the card is removed,
        	// every activity in the screen stack is closed.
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
	private boolean mFontColor=false;
	
	public SearchToolBar msearchBar = null;
	public boolean misSearchRepeat=false;
	public PPTSurfaceView.FindThread mfindThread=null;
	private String mfindText=null;
	private boolean misfirstFind = false;
	private boolean misReplaceFirstFind = true;
	
	/**
	 * Make up the layout
	 */
	private void makeUpViewLayout(){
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
		rootLayout=new RelativeLayout(this);
		//temporary EditText which help the virtual keyboard be pop normal, 
		//because the onCreateInputView() function's EditText view were not display the virtual keyboard rightly.
		tmp_edit=new EditText(this);
		tmp_edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		p14=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p14.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Stays hidden until the soft keyboard needs a focus target; it sits at the bottom of the
		// root layout.
		tmp_edit.setVisibility(View.GONE);
		rootLayout.addView(tmp_edit,p14);		
		
		p1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		//surfaceView
		mSurfaceView=new PPTSurfaceView(this);
		rootLayout.addView(mSurfaceView,p1);
		setContentView(R.layout.ppteditor_toolbar);
		LinearLayout toolbarLayout = (LinearLayout)findViewById(R.id.ppteditor_toolbar_items);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbar);
  		animation.setInterpolator(new OvershootInterpolator());
  		toolbarLayout.startAnimation(animation);
  		//tool bar
  		View editbar=getEditToolBar();
  		// Id 1 is the anchor for every RelativeLayout.ABOVE rule below (slide, insert, bullet,
  		// delete, line spacing, gallery and list); changing it means changing all of those rules
  		// too.
  		editbar.setId(1);
  		p2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootLayout.addView(editbar,p2);
		//switch button when click,text edit mode and empty mode between
		View inputbar=getInputButton(); 
		p3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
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
		rootLayout.addView(linespacing,p8);	
		//Add Test
		View test = getEditTest();
		p9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		p9.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p9.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootLayout.addView(test,p9);
		
		//msearchBar search Bar
		View searchbar = getSearchBar();
		p10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p10.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		p10.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rootLayout.addView(searchbar,p10);
		
		// makeup adapter
		adapter_thumbnail = new Adapter_Thumbnail(thumFileName,thumFileNumber);
    	adapter_thumbnail_hot = new Adapter_Thumbnail_horization(thumFileName,thumFileNumber);
    	mthumAdapter=new ThumbnailAdapter((List<String>)picPathList);
    	 
    	//ThumbnailGallery should be added before LV
    	gallery = getThumbnailGallery();
    	p11 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p11.addRule(RelativeLayout.ABOVE,1);
    	gallery.setSpacing(10);
    	gallery.setVisibility(View.GONE);
    	rootLayout.addView(gallery,p11);
    	
    	//ThumbnailLv
    	listview = getThumbnailListView();

	  	// The vertical thumbnail list has a fixed width of 90 px, and scaleWidth is derived from
	  	// it.
	  	p12=new RelativeLayout.LayoutParams(90, RelativeLayout.LayoutParams.WRAP_CONTENT);

	  	p12.addRule(RelativeLayout.ABOVE,1);
		
	  	// A cache hint of 0 is transparent, so while scrolling the list draws over the layout
	  	// behind it without a solid fill.
	  	listview.setCacheColorHint(0);
	  	// setDivider(null) also resets the divider height, so the 10 px gap between thumbnails
	  	// must be set after it.
	  	listview.setDivider(null);//Disable Listview divider
	  	listview.setDividerHeight(10);
	  	listview.setVerticalScrollBarEnabled(false);
	  	listview.setSelector(R.drawable.thum_selector);//Select bar effect of ListView
	  	listview.setVisibility(View.GONE);
	  	rootLayout.addView(listview,p12);
	  	
	  	// p12 was built with a fixed width of 90, so scaleWidth is 45.
	  	scaleWidth = p12.width/2;
		scaleHeight = p11.height/2;
		 
		// This replaces the toolbar, bullet and delete layouts set earlier in this method. Those
		// were set only so findViewById could reach their views, so any such lookup has to happen
		// before this line.
		this.setContentView(rootLayout);
	}
	
}
