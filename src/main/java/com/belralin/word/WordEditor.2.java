package com.belralin.word;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.RecentFileManager;
import com.belralin.ScreenManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity hosting the word editor. It watches text changes on two hidden input fields and
 * forwards keys to WordEditorView.
 */
public class WordEditor extends Activity implements TextWatcher, ColorPickerDialog.OnColorChangedListener{
	RecentFileManager recentFileManager;
	private KeyListener landscapekeylistener,portraitkeylistener;
	private int incup = 0;
    private String fileName = null;
    private WordEditorView wordeditorview;
    private HyfEditText edit; 
    public HyfEditText editb; 
    private ImageButton editbutton;
    private ImageButton deletetbutton;
    private String meetingnotesname;
    private String memoname;
    private String phonememoname;
    private String todoname;
    private String blankname;
    private String meetingnotesname_en;
    private String memoname_en;
    private String phonememoname_en;
    private String todoname_en;
    private String blankname_en;
    private String stylesheet;
    private String TempFilePath;
    private String BlankFilePath;

    private boolean mNewFile;
    private boolean isText ;
    private Intent docIntent;
    
    private boolean bOpenNewDocInCurrentActivity;
    public boolean bCloseCurrentDoc;
    
    private boolean bBackCloseFile;
    private boolean bNewFile;
    

    private boolean morientation;
    private boolean isSave;

    private boolean isClearRunning;
    private boolean mShowWaiting;
    private boolean is2007;

    private Timer mTimer;
    private TimerTask mTimerTask;
    
    private String mNewPath;
    private String mTempPath;
    private int NEW_TYPE;
    protected boolean isBookmarkOpen;
	
	
	
    @Override
    protected void onResume() {
        super.onResume();
               
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    
	private void selectPath(Intent intent){
		String fileName = null;
		// A content URI gives no usable path, so a temp name is chosen from the MIME type. Any
		// unlisted type is treated as ".txt".
		if (intent.getType() != null) {
			Uri data = intent.getData();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupted pause is only logged.
				e.printStackTrace();
			}
			if (data != null && (data.getScheme().compareTo("content") == 0)) {
				//use temp file name for doc / docx
				String name = getIntent().getType();
				Log.i("getIntent().getType()" , name);
				if(intent.getType().compareTo("application/msword") == 0)
					fileName = getResources().getString(R.string.tempfilename) + ".doc";
				else if(intent.getType().compareTo("application/vnd.openxmlformats-officedocument.wordprocessingml.document") == 0)
					fileName = getResources().getString(R.string.tempfilename) + ".docx";
				else if(intent.getType().compareTo("application/vnd.openxmlformats-officedocument.wordprocessingml.template") == 0 )
					fileName = getResources().getString(R.string.tempfilename) + ".dotx";
				else if(intent.getType().compareTo("application/vnd.ms-word.document.macroEnabled.12") == 0 )
					fileName = getResources().getString(R.string.tempfilename) + ".docm";
				else if(intent.getType().compareTo("application/vnd.ms-word.template.macroEnabled.12") == 0 )
					fileName = getResources().getString(R.string.tempfilename) + ".dotm";
				else 
					fileName = getResources().getString(R.string.tempfilename) + ".txt";
			} else {
				// This branch reads getIntent(), not the intent passed in.
				fileName = getIntent().getData().getPath();
			}
		}
		
		if(null != fileName){
			if(Constant.isHasUdisk()&&4==Constant.appStyle){
				// && binds tighter than ||: the root switches when none is chosen yet or when the
				// file lies on the other storage. If the current root already matches, it stays as
				// it is.
				if (null==Constant.selectedPath && fileName.contains("udisk") || "/sdcard".equals(Constant.selectedPath) && fileName.contains("/udisk")){
					Constant.selectedPath = "/udisk";
				}else if (null==Constant.selectedPath && fileName.contains("/sdcard") || "/udisk".equals(Constant.selectedPath) && fileName.contains("/sdcard")){
					Constant.selectedPath = "/sdcard";
				}
			}else if(3==Constant.appStyle){
				// "/sdcard2" also contains "/sdcard", so the sdcard2 test must come before the
				// sdcard test or second-card files would be filed under "/sdcard".
				if (null==Constant.selectedPath && fileName.contains("sdcard2") || "/sdcard".equals(Constant.selectedPath) && fileName.contains("/sdcard2")){
					Constant.selectedPath = "/sdcard2";
				}else if (null==Constant.selectedPath && fileName.contains("/sdcard") || "/sdcard2".equals(Constant.selectedPath) && fileName.contains("/sdcard")){
					Constant.selectedPath = "/sdcard";
				}
			}else{
				// Outside app styles 3 and 4, the root is always "/sdcard".
				Constant.selectedPath = "/sdcard";
			}
		}
	}
	
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	try{
	        super.onCreate(savedInstanceState);
	        recentFileManager=RecentFileManager.getInstance(this);
        	// The "filename" extra wins over the intent's data string. Either one goes into the
        	// recent list before the editor starts.
        	String filenamepath=getIntent().getStringExtra("filename");
        	if(filenamepath==null){
        		filenamepath=getIntent().getDataString();	
        	}
        	if(filenamepath!=null){
        		recentFileManager.InsertFileInfoToDB(filenamepath);
        	}
	        Constant.isProgramStarted = true;
	        ReadandWriteThreadControl.setMWordEditor(this);
	        ReadandWriteThreadControl.setCurrentActivityType(2);
	        ScreenManager mScreenManager = ScreenManager.getScreenManager();
			mScreenManager.pushActivity(this);		
	        initProgressDialog();
	        // requestWindowFeature must run before any content view is set, so it stays ahead of
	        // makeUpViewLayout.
	        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	        try {
				// If the setting is missing, g_isGravity keeps its earlier value.
				int systemGravity = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
				if (systemGravity == 0) {
					Constant.g_isGravity = false;
				} else {
					Constant.g_isGravity = true;
				}
			} catch (Settings.SettingNotFoundException e1) {
				e1.printStackTrace();
			}
	        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
	        	morientation = false;
	        }else{
	        	// morientation is true for every orientation other than portrait.
	        	morientation = true;
	        }
	        isClearRunning = false;
	        this.selectPath(getIntent());
	        String rootDir = Constant.getRootdir();        
			meetingnotesname =  rootDir + "/.wordeditor/meetingnotes.doc";
			memoname = rootDir + "/.wordeditor/memo.doc";
			phonememoname = rootDir + "/.wordeditor/phonememo.doc";
			todoname = rootDir + "/.wordeditor/todo.doc";
			blankname = rootDir + "/.wordeditor/blank.doc";
			meetingnotesname_en = rootDir + "/.wordeditor/meetingnotes_en.doc";
			memoname_en = rootDir + "/.wordeditor/memo_en.doc";
			phonememoname_en = rootDir +  "/.wordeditor/phonememo_en.doc";
			todoname_en = rootDir + "/.wordeditor/todo_en.doc";
			blankname_en = rootDir + "/.wordeditor/blank_en.doc";
			stylesheet = rootDir + "/.wordeditor/stylesheet.txt";
			
			TempFilePath = rootDir + "/.officeeditor";
			BlankFilePath = rootDir + "/.wordeditor";
			mNewPath = rootDir + "/.wordeditor/";
			mTempPath = rootDir + "/.wordeditor/";
					
			// When the editor can't start, message 3 is posted, the timer is cancelled and the
			// activity closes before any view is built.
			if (!isCanStart()){
				sendMessage(3); 
				if (mTimer != null) mTimer.cancel();
	        	finish();
	        	return;
	        }
			
	        isClearRunning = true;
	        Constant.g_iswordrunning = true;

	        // If the stylesheet can't be written, makeSTSH has already posted message 2, and
	        // onCreate stops before the layout is made.
	        if( !makeSTSH(stylesheet,R.raw.stylesheet) )
	        	return;
	        
	        makeUpViewLayout();
	        edit = (HyfEditText) findViewById(R.id.input); //新input
	        edit.addTextChangedListener(this);
	        // Colour 0 is fully transparent, so the field's text, hint and selection never show on
	        // screen.
	        edit.setTextColor(0);	        
	        edit.setHintTextColor(0);	        
	        edit.setHighlightColor(0);//高亮区域的颜色设置为透明        
			edit.setKeyListener(new KeyListener() { 
				public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
					switch(keyCode)
					{
					case KeyEvent.KEYCODE_SPACE:
						// Keys reach the document only when the view exists and no document is
						// loading.
						if(wordeditorview != null && !wordeditorview.isLoadingDoc())
						{
							wordeditorview.setVisibleHeight(wordeditorview.getVisibleHeight());
							wordeditorview.AddChar(" ");
						}
						break;
					case KeyEvent.KEYCODE_ENTER:
						if(wordeditorview != null && !wordeditorview.isLoadingDoc())
						{
							wordeditorview.setVisibleHeight(wordeditorview.getVisibleHeight());
							// The document gets a carriage return, and the field gets a line feed
							// at the cursor.
							short ch = 0x000d;//回车键
							wordeditorview.AddSpecialChar(ch);	
							char n = '\n';//换行符				
							Editable mtextb  = edit.getEditableText();
							mtextb.insert(edit.getSelectionStart(), String.valueOf(n));
						}
						break;
					case KeyEvent.KEYCODE_DEL:
						Configuration configuration = getResources().getConfiguration();
						if(wordeditorview != null && !wordeditorview.isLoadingDoc())
						{
							wordeditorview.setVisibleHeight(wordeditorview.getVisibleHeight());
							if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
							{	
								short ch = (short) 0x0008;
								wordeditorview.AddSpecialChar(ch);
							}
							else
							{
								// The cursor is read before setText replaces the content.
								incup = edit.getSelectionStart();
								String s = edit.getText().toString();
								// A one-character field is cleared outright, and a backspace is
								// also sent to the document.
								if( s.length() > 0 && s.length() == 1 )
								{
									short ch = (short) 0x0008;
									wordeditorview.AddSpecialChar(ch);	
									edit.setText("");
								}
								else if( s.length() > 1)
								{
									// Rebuilds the text without the character before the cursor.
									// For "abc" with the cursor at 2 the result is "ac" and the
									// cursor goes to 1. Only this field changes; nothing is sent
									// to the document.
									char[] mycahr = new char[s.length()-1];
									int num = 0;
									// edit 需要删除的字符
									if(edit.getSelectionStart()>0)
									{
										for(int i =0;i<s.length();i++)
										{
											if(i != edit.getSelectionStart()-1)
											{
												mycahr[num] = s.charAt(i);
												num++;
											}
										}	
										String mytext = new String(mycahr);
										edit.setText(mytext);
										edit.requestFocus();
										if(incup > 0)
											edit.setSelection(incup - 1);
									}
							
								}
							}													
						}
						break;		
					// The letter row Q..P stands for digits 1..9 and 0, and S for '#'. The digits
					// always go to editb, even from this field.
					case KeyEvent.KEYCODE_O:
						editb.append(String.valueOf(9));
						break;
					case KeyEvent.KEYCODE_I:
						editb.append(String.valueOf(8));
						break;
					case KeyEvent.KEYCODE_U:
						editb.append(String.valueOf(7));
						break;
					case KeyEvent.KEYCODE_Y:
						editb.append(String.valueOf(6));
						break;
					case KeyEvent.KEYCODE_T:
						editb.append(String.valueOf(5));
						break;
					case KeyEvent.KEYCODE_R:
						editb.append(String.valueOf(4));
						break;
					case KeyEvent.KEYCODE_E:
						editb.append(String.valueOf(3));
						break;
					case KeyEvent.KEYCODE_W:
						editb.append(String.valueOf(2));
						break;
					case KeyEvent.KEYCODE_Q:
						editb.append(String.valueOf(1));
						break;		
					case KeyEvent.KEYCODE_P:
						editb.append(String.valueOf(0));
						break;	
					case KeyEvent.KEYCODE_S:
						editb.append(String.valueOf('#'));
						break;	
					}		
					// Every branch reports the key as unhandled.
					return false;
				}	
				
		        public int getInputType() {      
		                return InputType.TYPE_CLASS_TEXT;
		        }
		        	
				public boolean onKeyUp(View view, Editable text, int keyCode,KeyEvent event){
		                return false;          
		        }

		        public boolean onKeyOther(View view, Editable text, KeyEvent event){       
		                return false;         
		        }   
		        public void clearMetaKeyState(View view, Editable content,      
		                        int states)  
		        {                
		        
		        }
	        });
	        
	        
	        editb = (HyfEditText) findViewById(R.id.inputb); //新input
	        editb.addTextChangedListener(this);
	        // 6 is EditorInfo.IME_ACTION_DONE.
	        editb.setImeOptions(6);
	        editb.setFocusable(true);
	        editb.setFocusableInTouchMode(true);
	        editb.setTextColor(0);
	        editb.setHintTextColor(0);
	        editb.setHighlightColor(0);
	        // The field's default listener is kept before the portrait listener replaces it.
	        landscapekeylistener = editb.getKeyListener();
	       
	        portraitkeylistener = 
	        		new KeyListener() { 
				public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
					switch(keyCode)
					{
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
						// KEYCODE_0..KEYCODE_9 are consecutive, so KEYCODE_7 - KEYCODE_0 gives
						// "7".
						editb.append(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
						break;
					case KeyEvent.KEYCODE_SPACE:
						if(wordeditorview != null && !wordeditorview.isLoadingDoc())
						{
							wordeditorview.setVisibleHeight(wordeditorview.getVisibleHeight());
							wordeditorview.AddChar(" ");
						}
						break;
					case KeyEvent.KEYCODE_ENTER:
						if(wordeditorview != null && !wordeditorview.isLoadingDoc())
						{
							wordeditorview.setVisibleHeight(wordeditorview.getVisibleHeight());
							short ch = 0x000d;//回车键
							wordeditorview.AddSpecialChar(ch);	
							char n = '\n';//换行符				
							Editable mtextb  = editb.getEditableText();
							mtextb.insert(editb.getSelectionStart(), String.valueOf(n));
						}
						break;
					case KeyEvent.KEYCODE_DEL:
						if(wordeditorview != null && !wordeditorview.isLoadingDoc())
						{
							wordeditorview.setVisibleHeight(wordeditorview.getVisibleHeight());
							Configuration configuration = getResources().getConfiguration();
							if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
							{	
								short ch = 0x0008;
								wordeditorview.AddSpecialChar(ch);
							}
							else
							{
								incup = editb.getSelectionStart();
								String s = editb.getText().toString();
								if( s.length() > 0 && s.length() == 1 )
								{
									short ch = 0x0008;
									wordeditorview.AddSpecialChar(ch);	
									editb.setText("");
								}
								else if( s.length() > 1)
								{
									char[] mycahr = new char[s.length()-1];
									int num = 0;
									// edit 需要删除的字符
									if(editb.getSelectionStart()>0)
									{
										for(int i =0;i<s.length();i++)
										{
											if(i != editb.getSelectionStart()-1)
											{
												mycahr[num] = s.charAt(i);
												num++;
											}
										}	
										String mytext = new String(mycahr);
										editb.setText(mytext);
										editb.requestFocus();
										if(incup > 0)
											editb.setSelection(incup - 1);
									}
							
								}
							}
						}
						break;		
					case KeyEvent.KEYCODE_O:
						editb.append(String.valueOf(9));
						break;
					case KeyEvent.KEYCODE_I:
						editb.append(String.valueOf(8));
						break;
					case KeyEvent.KEYCODE_U:
						editb.append(String.valueOf(7));
						break;
					case KeyEvent.KEYCODE_Y:
						editb.append(String.valueOf(6));
						break;
					case KeyEvent.KEYCODE_T:
						editb.append(String.valueOf(5));
						break;
					case KeyEvent.KEYCODE_R:
						editb.append(String.valueOf(4));
						break;
					case KeyEvent.KEYCODE_E:
						editb.append(String.valueOf(3));
						break;
					case KeyEvent.KEYCODE_W:
						editb.append(String.valueOf(2));
						break;
					case KeyEvent.KEYCODE_Q:
						editb.append(String.valueOf(1));
						break;		
					case KeyEvent.KEYCODE_P:
						editb.append(String.valueOf(0));
						break;	
					case KeyEvent.KEYCODE_S:
						editb.append(String.valueOf('#'));
						break;	
					}								
					return false;
				}
				
		        public int getInputType() {      
		                return InputType.TYPE_CLASS_TEXT;
		        }
		        
				public boolean onKeyUp(View view, Editable text, int keyCode,KeyEvent event){
		                return false;          
		        }

		        public boolean onKeyOther(View view, Editable text, KeyEvent event){       
		                return false;         
		        }   
		        public void clearMetaKeyState(View view, Editable content,      
		                        int states)  
		        {                
		        
		        }
		                
				
	        };
	        
	        editb.setKeyListener(portraitkeylistener);
			

		     editbutton=(ImageButton) findViewById(R.id.toolbar_edit);
		     editbutton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Editing is refused when the view reports its content as not editable.
						if(wordeditorview.Editable() == false){
							showToast(R.string.wordeditor_not_support_table_edit);
							return;
						}
						wordeditorview.setShowCarte(true);
						editb.requestFocus();
						clearEditInput();							
				    	bindInputMethod(editb);

			    		wordeditorview.invalidate();
					}
					
				});
		       deletetbutton=(ImageButton) findViewById(R.id.deletechar);
		       deletetbutton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(wordeditorview != null && !wordeditorview.isLoadingDoc())
						{
							wordeditorview.setVisibleHeight(wordeditorview.getVisibleHeight());
							short ch = (short) 0x0008;
							wordeditorview.AddSpecialChar(ch);
						}
					}
				});
		   
			registerForContextMenu(wordeditorview);
			
			openFile(getIntent());
			
			mTimer = new Timer();
			mTimerTask = new TimerTask(){

				@Override
				public void run() {
					Message msg =  new Message();
					msg.what =  18;
					mHandler.sendMessage(msg);
				}
				
			};
			// Fires every 700 ms after a first 700 ms delay. The timer thread posts message 18
			// through mHandler rather than acting itself.
			mTimer.schedule(mTimerTask, 700,700);
    	} catch (OutOfMemoryError e) {
    		showToast(R.string.no_memory);
    		finish();
    	}    	
        
        NEW_TYPE = getIntent().getIntExtra("new_type_file",0);
        // A new-file type of 2 marks the document as plain text.
        if(NEW_TYPE == 2){
        	isText = true ;
        }
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// While a document is open, the new intent is held in docIntent. A save dialog is chosen
		// by state: changed new file 2, changed text 5, other changes 1. With no changes it opens
		// at once.
		if (Constant.g_iswordrunning) {
			bBackCloseFile = false;
			bOpenNewDocInCurrentActivity = true;
			bCloseCurrentDoc =false;
			docIntent = intent;

			if (mNewFile && wordeditorview.isChanged())
				showDialog(2);
			else if (isText && wordeditorview.isChanged()) 
				showDialog(5);
			else if (wordeditorview.isChanged())
				showDialog(1);
			else
				openNewDocInCurrentActivity();
		}		
	}
    
	/**
	 * Writes the raw resource rid to templatename. Success is judged only by whether the file
	 * exists afterwards, because I/O errors are only logged.
	 */
	private boolean makeSTSH(String templatename,int rid)
	{
	     File f = new File(templatename);
	     // Any old copy is deleted first so that a stale file can't pass the existence check.
	     if(f.exists())
	        f.delete();

		InputStream in = this.getResources().openRawResource(rid);
	    try {	    	
			DataOutputStream buf = new DataOutputStream(new FileOutputStream(templatename));
	    	// available() is taken as the whole resource size, and the file is written from a
	    	// single read.
	    	int size = in.available();
	    	byte[] b = new byte[size];
	    	in.read(b);
	    	in.close();
	    	buf.write(b);
	    	buf.close();
		} catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	    File f1 = new File(templatename) ;
	    if (f1.exists() == false)
	    {
			sendMessage(2);
			return false;
	    }
	   	return true;

	}
	
    /**
     * Clears the view and every per-document flag so the next openFile starts from a fresh state.
     */
    public void Reset(){
		if (wordeditorview !=null)
			wordeditorview.Reset();
		bNewFile = false;
	    mNewFile = false;
	    isSave = false;
	    isClearRunning = false;
	    mShowWaiting = false;
	    is2007 = false;
	}
		/**
		 * Two phases. While bCloseCurrentDoc is false, the current file is closed only when the
		 * requested name differs, ignoring case, or either name is null. Once it is true, the new
		 * intent replaces the current one and is opened after a reset.
		 */
		public void openNewDocInCurrentActivity(){
		if (bOpenNewDocInCurrentActivity) {
			if (!bCloseCurrentDoc) {
				String fileName =getFileName(docIntent);
				String curFileName = wordeditorview.getCurFileName();
				if (curFileName == null
						|| fileName == null
						|| fileName.compareToIgnoreCase(curFileName) != 0){
					closeFile();
				}

			}
			else {
				isBookmarkOpen = false;
				bOpenNewDocInCurrentActivity = false;
				setIntent(docIntent);
				Reset();
				openFile(docIntent);
			}
		}
	}
}
