/*
 * Hosts the document editor screen: it resolves which file an intent points at, opens it in a
 * WordEditorView and sends keyboard, menu, toolbar and dialog actions on to that view. onCreate
 * checks storage through isCanStart, writes the stylesheet, builds the layout in makeUpViewLayout
 * and wires two transparent text fields whose key listeners and TextWatcher callbacks turn typing
 * into AddChar and AddSpecialChar calls. openFile passes the intent through getFileName, which may
 * first copy a content stream into the temp directory, and then through openFileImp. Closing,
 * opening and creating files share the flags bBackCloseFile, bOpenFile, bNewFile and
 * bOpenNewDocInCurrentActivity, which the save prompts and dismissDialog act on later. Toolbar
 * visibility follows toolbaridorg and mHidetoolbar through showToolbar, and a Timer posts
 * MSG_UPDAT_CARTE to mHandler every 700 ms.
 */
package com.belralin.word;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.RecentFileManager;
import com.belralin.ScreenManager;
import com.belralin.ToolBarGravityButton;
import com.belralin.hyfZoomControl;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import android.content.IntentFilter;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.belralin.EmptyTempFileThread;
import com.belralin.HVnative;
import com.belralin.PersistenceAll;
import com.belralin.image.ImageActivity;
import com.belralin.viewer.HVException;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.WindowManager;
import com.belralin.BookmarkActivity;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.view.ContextMenu;
import com.belralin.HYFFileExplore;
import com.belralin.HYFFileExploreGridView;
import com.belralin.SaveAsFileDlg;
import com.belralin.graphic.PictureBrowser;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.app.AlertDialog;
import android.view.Display;
import com.belralin.AboutActivity;
import com.belralin.CommunicationUtility;
import com.belralin.DetailsActivity;
import com.belralin.ReadWriteImageFileThread;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import com.belralin.ColorPickerDialogCustome;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.os.Environment;
import com.belralin.SaveAsFile;
import com.belralin.ZoomValue;

public class WordEditor extends Activity implements TextWatcher, ColorPickerDialog.OnColorChangedListener{
	/**
	 * Dialog id passed to showDialog when a bookmark name already exists; onCreateDialog builds it
	 * with an overwrite button and a button that reopens the name prompt.
	 */
	public static final int BOOKMARK_EXIST_DIALOG = 19;

	/**
	 * Context menu item id, added only when wordeditorview.iscatalog() returns 1; selecting it
	 * calls catalogskip on the view.
	 */
	private static final int CATALOGUE_SKIP = 77;

	// Menu groups and menu item ids
	private static final int EDIT = 21;
	/**
	 * The ids 72 to 80 are context menu item ids that onCreateContextMenu adds and
	 * onContextItemSelected dispatches; onOptionsItemSelected also tests the copy, paste, cut and
	 * select-all ids next to R.id values.
	 */
	private static final int EDIT_COPY = 72;
	private static final int EDIT_CUT = 74;
	private static final int EDIT_DELETE = 76;
	private static final int EDIT_FIND_REPLACE = 22;
	private static final int EDIT_INTERNET_SEARCH = 26;
	private static final int EDIT_LOCAL_SEARCH = 24;
	private static final int EDIT_PASTE = 73;
	private static final int EDIT_PICTURE_OPEN = 79;
	private static final int EDIT_PICTURE_SAVE = 80;
	private static final int EDIT_SELECT_ALL = 75;
	private static final int EDIT_SEND_VIA_SMS = 23;
	private static final int FILE = 1;
	private static final int FILE_CLOSE = 6;
	/**
	 * Dialog ids share a single space for showDialog: CLOSE_CHANGED_FILE 1, CLOSE_NEWED_FILE 2,
	 * WAIT_DIALOG 3, FILE_EXIST_DIALOG 4, CLOSE_CHANGED_TXT_FILE 5, BOOKMARK_EXIST_DIALOG 19 and
	 * IMAGE_EXIST_DIALOG 101 all differ, which onCreateDialog and onPrepareDialog need because
	 * they switch on the id alone.
	 */
	private static final int FILE_EXIST_DIALOG = 4;
	private static final int FILE_NEW = 5;
	private static final int FILE_OPEN = 2;
	private static final int FILE_PROPERTIES = 8;
	private static final int FILE_SAVE = 3;
	private static final int FILE_SAVE_AS = 4;
	private static final int FILE_SEND_VIA_EMAIL = 7;
	private static final int FORMAT = 11;
	private static final int FORMAT_PARAPRAPH = 12;
	private static final int HELP = 41;
	private static final int HELP_ABOUT = 43;
	private static final int HELP_HELP = 42;
	private static final int IMAGE_EXIST_DIALOG = 101;
	private static final int INSERT = 31;
	private static final int INSERT_BOOKMARK = 33;
	private static final int INSERT_DATE = 34;
	private static final int INSERT_PICTURE = 32;
	private static final int INSERT_TIME = 35;
	private static final int SWITCH_INPUT_METHOD = 71;
	private static final int VIEW = 51;
	private static final int VIEW_BOOKMARK = 57;
	private static final int VIEW_CLOSE_ALL_TOOLBAR = 54;
	private static final int VIEW_FULL_SCREEN = 53;
	private static final int VIEW_REFLOW = 55;
	private static final int VIEW_SET_READING_BACKGROUND_COLOR = 56;
	private static final int VIEW_ZOOM = 52;
	private static final int WAIT_DIALOG = 3;

	// Message ids handled by mHandler / showMessage
	private static final int MSG_CANNOT_CREATE_TEMP_DIR = 2;
	/**
	 * MSG_CANNOT_OPEN_FILE has the value 8, the same as MSGTYPE_OPENFAIL, so a failed openFileImp
	 * reaches the showMessage case that drops the front recent-file entry and shows the open
	 * error.
	 */
	private static final int MSG_CANNOT_OPEN_FILE = 8;
	private static final int MSG_CANNOT_SAVE_TEXT_FILE = 7;
	private static final int MSG_CANNOT_START_WORDEDITOR = 3;
	private static final int MSG_CANNOT_WRITE_TEMP_DIR = 5;
	private static final int MSG_DIALOG_BOOKMARK_EXIST = 10;
	private static final int MSG_DIALOG_BOOKMARK_OVERFLOW = 12;
	private static final int MSG_DIALOG_EMPTY_MARKNAME = 9;
	public static final int MSG_DIALOG_ERROR_MARKNAME = 20;
	private static final int MSG_DIALOG_FILEBOOKMARK_OVERFLOW = 11;
	private static final int MSG_EMPTY_FILE_NAME = 14;
	private static final int MSG_INVALIDATE_WORD_FILE_NAME = 15;
	/**
	 * Posted by ReplaceAllThread when it finishes; the showMessage case dismisses the wait dialog,
	 * hides the find bar and retypesets the document on the UI thread.
	 */
	private static final int MSG_REPLACEALL_FINISH = 17;
	private static final int MSG_SD_FULL = 6;
	private static final int MSG_UDISK_MODE = 42;
	/**
	 * Posted by the TimerTask every 700 ms; showMessage turns it into wordeditorview.updataCarte()
	 * on the handler's thread.
	 */
	private static final int MSG_UPDAT_CARTE = 18;
	private static final int MSG_WARN_FILE_NOT_EXISTS = 4;
	private static final int MSG_WARN_MAP_NOT_EXIST = 13;
	private static final int MSG_WARN_NO_SDCARD_DIALOG = 1;
	private static final int MSG_WARN_SDCARD_IN_USBMASSSTORAGE = 16;

	// Activity request codes
	private static final int RG_REQUEST_BOOKMARK_PAGENUMBER = 8;
	/**
	 * onActivityResult compares result codes against the duplicate constants declared further
	 * down, which carry the same values (for example RG_REQUEST_INSERT_GRAPHICS is also 2).
	 */
	private static final int RG_REQUEST_INSERT_IMAGENAME = 2;
	private static final int RG_REQUEST_OPENFILE_NAME = 0;
	private static final int RG_REQUEST_PARAGRAPH_PROPERTY = 4;
	private static final int RG_REQUEST_READING_BACKGROUND_COLOR = 7;
	private static final int RG_REQUEST_RESULT_BOOKMARK = 11;
	private static final int RG_REQUEST_SAVEASFILE_NAME = 3;
	private static final int RG_REQUEST_SAVEASIMAGE_NAME = 12;
	private static final int RG_REQUEST_SMSEMAIL_FILE_ADDRESS = 9;

	/**
	 * The edit button shows the caret and binds the soft keyboard; the delete button sends one
	 * backspace to the document. Both are looked up by id after setContentView.
	 */
	private ImageButton editbutton, deletetbutton;
	private RelativeLayout mRootView = null;
	private ToolBarSwitchButton mSwitchButton = null;
	private WordEditorToolbar mEditToolBar = null;
	/**
	 * Created in makeUpViewLayout during onCreate. Most methods dereference it without a null
	 * check, so they rely on onCreate having got past the layout step.
	 */
	private WordEditorView wordeditorview = null;
	/**
	 * edit and editb get text, hint and highlight colour 0 in onCreate, so whatever they hold is
	 * invisible; they only collect keyboard and IME input, which the key listeners and
	 * onTextChanged pass to wordeditorview.
	 */
	private HyfEditText edit = null;
	public HyfEditText editb = null;
	private ToolBarInputMethod mInputButton = null;
	private ToolBarInputMethodBottom mInputButtonb = null;
	private ToolBarGravityButton mgravityButton = null;
	private hyfZoomControl mzoomContr = null;

	private PageNavigationToolBar mPageNavigation = null;
	private FindReplaceToolBar mFindReplace = null;

	/**
	 * Flipped by CloseAllToolbar. showToolbar applies the toolbaridorg states only while this is
	 * true.
	 */
	private boolean mHidetoolbar = true;
	private com.belralin.viewer.InputDialog bookmarkDlg = null;

	private String meetingnotesname,memoname,phonememoname,todoname,blankname;
	private String meetingnotesname_en,memoname_en,phonememoname_en,todoname_en,blankname_en;
	private String stylesheet;
	private String TempFilePath;
	private String BlankFilePath;
	private WordEditor mSelf = this;

	boolean misGridView = false;

	public static final int MSG_CLOSE_SEARCH_BAR = 21;

	private static final int CLOSE_CHANGED_FILE = 1;
	private static final int CLOSE_NEWED_FILE   = 2;
	private static final int CLOSE_CHANGED_TXT_FILE  = 5;

	/**
	 * Set by CloseFile when the document had no changes and was closed at once.
	 */
	private Boolean isNotChanged = false;
	private boolean isNewAndSendByEmail = false;
	/**
	 * fileName is read by FileSaveAs for text documents; filename (lower case) holds the template
	 * path that NewFileImp opens.
	 */
	private String fileName = null;
	private String filename = null;
	private Boolean isNotFoundKeyWord = false;
	private Locale locale = null;

	/**
	 * landscapekeylistener keeps editb's default key listener, taken before onCreate replaces it
	 * with portraitkeylistener.
	 */
	private KeyListener landscapekeylistener;
	private KeyListener portraitkeylistener;

	/**
	 * Created in getZoomControls; when run it hides the zoom control if it is visible.
	 * scheduleDismissOnScreenControls posts it with a 1000 ms delay.
	 */
	Runnable mDismissOnScreenControlsRunnable;

	/**
	 * Toolbar state read by showToolbar: 0 shows the document only and leaves edit mode, 1 enters
	 * edit mode with the input and edit toolbars, 2 leaves edit mode and hides them. The switch
	 * button cycles it modulo 2 in reflow and modulo 3 in page layout.
	 */
	private int toolbaridorg = 0;

	/**
	 * True for a document made from a template that has not yet been saved under its own name;
	 * FileSave then goes to Save As, and bookmarks and properties are refused.
	 */
	private boolean mNewFile = false;
	private boolean misFullscreen = false;
	/**
	 * Directory of the last opened or saved document, with a leading "/mnt" removed by
	 * setLastPathName; save-as dialogs start there.
	 */
	private String lastdocpathname = null;
	private String lastimgpathname = null;
	private String imageSaveName;

	String mSaveAsFileName = null;
	private String mSaveBookmarkname = null;

	/**
	 * 1 means reflowed text (isReflow returns reflow > 0) and 0 means page layout. Page
	 * navigation, thumbnails and the map view only work when it is 0.
	 */
	private int reflow = 1;
	private boolean isText = false;
	/**
	 * The Enter handlers send 0x000d to the view and then insert "\n" into the field themselves;
	 * clearing this flag first makes onTextChanged skip that one field change instead of
	 * forwarding the newline a second time, and onTextChanged sets it back to true.
	 */
	private boolean isNeedOnTextChangeRespond = true;
	/**
	 * Set in bindInputMethod and cleared in closeInputMethod; onTextChanged only forwards field
	 * text to the document while it is true.
	 */
	private boolean isAttatchedIM = false;

	private Toast mtoast = null;

	/**
	 * Intent waiting to be opened once the current document is closed, stored by onNewIntent and
	 * by the bookmark result.
	 */
	private Intent docIntent = null;

	/**
	 * Opening another document in this activity takes two calls of openNewDocInCurrentActivity:
	 * with bCloseCurrentDoc false the first call closes the current file, closeFile sets
	 * bCloseCurrentDoc to true, and a later call then opens docIntent.
	 */
	private boolean bOpenNewDocInCurrentActivity = false;
	public boolean bCloseCurrentDoc = false;

	public int m_nPointerCount = 0;

	/**
	 * Marks a close started by the Back key. closeFile cancels the timer only in that case, and
	 * dismissDialog calls closeFile if the flag is still set after a save.
	 */
	private boolean bBackCloseFile = false;

	/**
	 * bOpenFile and bNewFile record what to do once a save prompt has been answered: dismissDialog
	 * after a save starts the file browser or the new-file template, and the discard buttons do
	 * the same at once.
	 */
	private boolean bOpenFile = false;
	private boolean bNewFile = false;

	private boolean mFontColor = false;
	private boolean isBookmarkStart = false;
	private int pagenumbookmark = 0;
	private int bookmarkcp = 0;
	private boolean isreflowbookmark = false;
	private boolean showfindreplace = false;
	private boolean morientation = false;

	/**
	 * When set, onPrepareDialog retitles WAIT_DIALOG as writing instead of opening and clears the
	 * flag, so the writing title applies to one showing.
	 */
	private boolean isSave = false;
	/**
	 * True only once this activity has passed isCanStart and set Constant.g_iswordrunning, so
	 * onDestroy clears that global flag only for an activity that got that far.
	 */
	private boolean isClearRunning = false;
	/**
	 * onStop and onDestroy dismiss WAIT_DIALOG only when this is true.
	 */
	private boolean mShowWaiting = false;
	/**
	 * Set by openFileImp for .docx, .docm, .dotm and .dotx names. It hides the Save menu item and
	 * makes the save-as dialogs use -1 instead of 0 as their third argument.
	 */
	private boolean is2007 = false;
	public boolean mselectflag = false;

	/**
	 * Caret position read before a landscape delete so the caret can be put back one character to
	 * the left after the field text is rebuilt.
	 */
	private int incup = 0;
	private Boolean isLenovoTitleIconClicked = false;
	private int mprevMsg = 0;
	private Boolean isOpenMapView = false;
	private Boolean closeFromMenu = false;
	private Boolean newInCurrentFile = false;
	/**
	 * Template index that startNewFileTemplate uses for new text files; 0 falls to the default
	 * blank template in selectmakeTemplate.
	 */
	private int newtemplate_txt = 0;
	private final int save_file = 2;
	private final int save_image = 1;

	private MenuItem reflowitem = null;

	private MenuItem hidetoolbaritem = null;

	private MenuItem insertdate = null;
	private MenuItem inserttime = null;
	private MenuItem insertpicture = null;

	private MenuItem fullscreenitem = null;

	private WordEditorMapView mmapView = null;

	/**
	 * clipboardtext holds the last copied or cut selection, control characters included; Paste
	 * compares it with the system clipboard. clipboardObj is the value passed to ReleaseObjectList
	 * before foreign text is pasted and in onDestroy.
	 */
	private String clipboardtext = null;
	private int clipboardObj = 0;

	/**
	 * Return values of getLocale, used by selectmakeTemplate to choose between the English and the
	 * other template set.
	 */
	private int ENGLISH_LOCALE = 1;
	private int CHINESE_LOCALE = 2;

	private boolean isHideToolBars = false;

	/**
	 * Timer created in onCreate; each path that finishes the activity cancels it, which stops the
	 * MSG_UPDAT_CARTE posts.
	 */
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	RecentFileManager recentFileManager;
	private MenuItem reflowMenu;


	/**
	 * SaveTempFile copies an inserted picture into mTempPath under its own name and records the
	 * copy's full path in mNewPath, which onActivityResult then hands to insertPicture.
	 */
	private String mNewPath = null;
	private String mTempPath = null;
	
	/**
	 * Read from the intent extra "new_type_file"; NEW_TYPE_DOC and NEW_TYPE_TXT choose the menu
	 * resource and the extension added on save.
	 */
	private int NEW_TYPE = 0;
	private final int NEW_TYPE_DOC = 1;
	private final int NEW_TYPE_TXT  = 2;
	
	public boolean isNewDOC = false;

	protected boolean isBookmarkOpen = false;
	
	/**
	 * Set when onStart registers sdcardListener and cleared when onStop unregisters it, so the two
	 * calls stay paired.
	 */
	private boolean mSdcardReceiverRegistered = false;

	// Closes all activities when the SD card is removed
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver()
	{	
		// Marks the shared read and write control as having lost the card, shows a toast on
		// whichever activity ScreenManager reports as current, then closes every activity it
		// tracks. Any exception thrown on the way is caught and ignored.
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try {
				ReadandWriteThreadControl mrthread = new ReadandWriteThreadControl();
				mrthread.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				if(mScreenManager.currentActivity() != null)
				{
					android.widget.Toast.makeText(mScreenManager.currentActivity(), R.string.sd_removed, 2000).show();
				}
				mScreenManager.CloseAllActivity();
			} catch (Exception e) {
			}
			boolean isProgramStarted = Constant.isProgramStarted;
		}
	};

	public ProgressDialog mprogressDialog = null;


	/**
	 * Created as a field of the activity, so it handles messages on the main thread; the timer
	 * thread, ReplaceAllThread and sendMessage post here so that showMessage touches views only on
	 * that thread. Ids missing from the switch are ignored.
	 */
	Handler mHandler = new Handler()
	{

		public void handleMessage(Message msg) 
		{
			switch(msg.what)
			{
			case MSG_WARN_NO_SDCARD_DIALOG:{
				showMessage(MSG_WARN_NO_SDCARD_DIALOG);
			}
			break;	
			case MSG_CANNOT_CREATE_TEMP_DIR:{
				showMessage(MSG_CANNOT_CREATE_TEMP_DIR);
			}
			break;
			case MSG_SD_FULL:{
				showMessage(MSG_SD_FULL);
			}
			break;	
			case MSG_WARN_FILE_NOT_EXISTS:{
				showMessage(MSG_WARN_FILE_NOT_EXISTS);
			}
			break;
			case MSG_CANNOT_WRITE_TEMP_DIR:{
				showMessage(MSG_CANNOT_WRITE_TEMP_DIR);
			}
			break;
			case MSG_CANNOT_START_WORDEDITOR:{
				showMessage(MSG_CANNOT_START_WORDEDITOR);
			}			
			break;
			case MSG_DIALOG_FILEBOOKMARK_OVERFLOW:{
				showMessage(MSG_DIALOG_FILEBOOKMARK_OVERFLOW);
			}
			break;
			case MSG_DIALOG_BOOKMARK_EXIST:{
				showMessage(MSG_DIALOG_BOOKMARK_EXIST);
			}
			break;
			case MSG_DIALOG_EMPTY_MARKNAME:{
				showMessage(MSG_DIALOG_EMPTY_MARKNAME);
			}
			break;
			case MSG_DIALOG_ERROR_MARKNAME:{
				showMessage(MSG_DIALOG_ERROR_MARKNAME);
			}
			break;
			case MSG_DIALOG_BOOKMARK_OVERFLOW:{
				showMessage(MSG_DIALOG_BOOKMARK_OVERFLOW);
			}
			break;
			case MSG_WARN_SDCARD_IN_USBMASSSTORAGE:{
				showMessage(MSG_WARN_SDCARD_IN_USBMASSSTORAGE);
			}
			break;
			case MSG_REPLACEALL_FINISH:{
				showMessage(MSG_REPLACEALL_FINISH);
			}
			break;
			case MSG_UPDAT_CARTE:{
				showMessage(MSG_UPDAT_CARTE);
			}
			break;
			default:
				break;
			}
		}
	};
	
	
	
    @Override
    protected void onResume() {
        super.onResume();
               
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    
	/**
	 * Sets Constant.selectedPath from the path the intent points at. For a content URI the name is
	 * only a temp name with an extension picked from the MIME type; otherwise it is the URI path.
	 * Because && binds tighter than ||, each test reads (selectedPath is null and the name
	 * matches) or (selectedPath is the other volume and the name matches).
	 */
	private void selectPath(Intent intent){
		String fileName = null;
		if (intent.getType() != null) {
			Uri data = intent.getData();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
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
				// Also read from getIntent() rather than the argument; when called from onCreate
				// the two are the same intent.
				fileName = getIntent().getData().getPath();
			}
		}
		
		if(null != fileName){
			if(Constant.isHasUdisk()&&Constant.CoolpadStyle==Constant.appStyle){
				// Example: selectedPath null and a name "/udisk/a.doc" gives "/udisk";
				// selectedPath "/udisk" and "/sdcard/a.doc" switches back to "/sdcard". A name
				// matching neither test leaves selectedPath as it was.
				if (null==Constant.selectedPath && fileName.contains("udisk") || "/sdcard".equals(Constant.selectedPath) && fileName.contains("/udisk")){
					Constant.selectedPath = "/udisk";
				}else if (null==Constant.selectedPath && fileName.contains("/sdcard") || "/udisk".equals(Constant.selectedPath) && fileName.contains("/sdcard")){
					Constant.selectedPath = "/sdcard";
				}
			}else if(Constant.AigoStyle==Constant.appStyle){
				if (null==Constant.selectedPath && fileName.contains("sdcard2") || "/sdcard".equals(Constant.selectedPath) && fileName.contains("/sdcard2")){
					Constant.selectedPath = "/sdcard2";
				}else if (null==Constant.selectedPath && fileName.contains("/sdcard") || "/sdcard2".equals(Constant.selectedPath) && fileName.contains("/sdcard")){
					Constant.selectedPath = "/sdcard";
				}
			}else{
				// Styles without a second volume always use "/sdcard".
				Constant.selectedPath = "/sdcard";
			}
		}
	}
	
    
    /**
     * Setup order matters: the file is recorded in the recent list, global running state and the
     * screen manager are updated, requestWindowFeature is called (Android requires it before
     * setContentView), storage is checked, and only then are the layout, input fields, buttons,
     * first document and timer set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	try{
	        super.onCreate(savedInstanceState);
	        recentFileManager=RecentFileManager.getInstance(this);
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
	        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	        try {
				// ACCELEROMETER_ROTATION 0 means the system auto-rotate setting is off. If the
				// setting is missing, the exception is only printed and Constant.g_isGravity keeps
				// its previous value.
				int systemGravity = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
				if (systemGravity == 0) {
					Constant.g_isGravity = false;
				} else {
					Constant.g_isGravity = true;
				}
			} catch (Settings.SettingNotFoundException e1) {
				e1.printStackTrace();
			}
	        // morientation records landscape (true) or portrait (false) at creation;
	        // selectGravitySenser uses it to choose the fixed orientation.
	        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
	        	morientation = false;
	        }else{
	        	morientation = true;
	        }
	        isClearRunning = false;
	        this.selectPath(getIntent());
	        // Templates and the stylesheet live in the hidden ".wordeditor" directory under the
	        // root; copied incoming documents go to ".officeeditor", which openFile empties first.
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
					
			// isCanStart posts its own failure message, which showMessage later handles. mTimer is
			// still null at this point, because the timer is only created further down.
			if (!isCanStart()){
				sendMessage(MSG_CANNOT_START_WORDEDITOR); 
				if (mTimer != null) mTimer.cancel();
	        	finish();
	        	return;
	        }
			
	        // Set only after the storage checks pass; see isClearRunning.
	        isClearRunning = true;
	        Constant.g_iswordrunning = true;

	        // The stylesheet is written again from R.raw.stylesheet on every start. On failure
	        // makeSTSH has already posted MSG_CANNOT_CREATE_TEMP_DIR, whose handler finishes the
	        // activity.
	        if( !makeSTSH(stylesheet,R.raw.stylesheet) )
	        	return;
	        
	        makeUpViewLayout();
	        // findViewById needs the content view that makeUpViewLayout has just set.
	        edit = (HyfEditText) findViewById(R.id.input); //新input
	        edit.addTextChangedListener(this);
	        edit.setTextColor(0);	        
	        edit.setHintTextColor(0);	        
	        edit.setHighlightColor(0);//高亮区域的颜色设置为透明        
			// Every callback of this listener returns false, so each key is reported as not
			// consumed. Space sends " " to the document, Enter sends 0x000d and DEL sends 0x0008
			// in portrait; the letters Q to P append the digits 1 to 0, and S appends '#', to
			// editb.
			edit.setKeyListener(new KeyListener() { 
				public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
					switch(keyCode)
					{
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
							// 0x000d is carriage return, which the view takes as a paragraph
							// break.
							short ch = 0x000d;//回车键
							wordeditorview.AddSpecialChar(ch);	
							char n = '\n';//换行符				
							isNeedOnTextChangeRespond = false; // the field's line feed is not sent again
							Editable mtextb  = edit.getEditableText();
							mtextb.insert(edit.getSelectionStart(), String.valueOf(n));
						}
						break;
					case KeyEvent.KEYCODE_DEL:
						// Portrait sends a backspace code straight to the document. Landscape
						// edits the field instead, and that text change reaches the document
						// through onTextChanged.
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
								incup = edit.getSelectionStart();
								String s = edit.getText().toString();
								// A one-character field is cleared after a single backspace is
								// sent; clearing gives onTextChanged a count of 0, so nothing more
								// is forwarded.
								if( s.length() > 0 && s.length() == 1 )
								{
									short ch = (short) 0x0008;
									wordeditorview.AddSpecialChar(ch);	
									edit.setText("");
								}
								else if( s.length() > 1)
								{
									// Rebuilds the field without the character before the caret.
									// Example: "abc" with the caret at 2 skips index 1, giving
									// "ac" and a caret at 1. When the IME is attached, the setText
									// reports before 3 and count 2 to onTextChanged, which sends
									// three backspaces and then "ac".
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
										// The caret read before setText is put back one position
										// earlier, after the removed character.
										if(incup > 0)
											edit.setSelection(incup - 1);
									}
							
								}
							}													
						}
						break;		
					// The letter row maps to digits, Q=1 up to O=9 and P=0, and is always appended
					// to editb, including from this listener on edit.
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
	        });
	        
	        
	        // Second input field, used in edit mode. IME option 6 is EditorInfo.IME_ACTION_DONE.
	        editb = (HyfEditText) findViewById(R.id.inputb); //新input
	        editb.addTextChangedListener(this);
	        editb.setImeOptions(6);
	        editb.setFocusable(true);
	        editb.setFocusableInTouchMode(true);
	        editb.setTextColor(0);
	        editb.setHintTextColor(0);
	        editb.setHighlightColor(0);
	        // Keep the default listener before it is replaced below.
	        landscapekeylistener = editb.getKeyListener();
	       
	        // Same handling as the listener on edit, plus the number keys: KEYCODE_0 to KEYCODE_9
	        // append their digit to editb, for example KEYCODE_7 minus KEYCODE_0 gives "7".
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
						// Digit key codes are consecutive, so subtracting KEYCODE_0 gives the
						// digit value.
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
							isNeedOnTextChangeRespond = false; // the field's line feed is not sent again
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
			

		     // The edit button refuses when the view reports the current content as not editable
		     // (a toast about tables) and otherwise shows the caret, focuses editb and opens the
		     // soft keyboard. Both fields are cleared before binding; the clear gives
		     // onTextChanged a count of 0, so the document is not changed by it.
		     editbutton=(ImageButton) findViewById(R.id.toolbar_edit);
		     editbutton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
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
		       // Sends a single backspace (0x0008) at the caret unless a document is still
		       // loading.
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
		   
			// Long presses on the document view build their menu in onCreateContextMenu.
			registerForContextMenu(wordeditorview);
			
			// Opens the document named by the launch intent, or starts a new file when none can be
			// resolved.
			openFile(getIntent());
			
			// First run after 700 ms, then every 700 ms on the timer's own thread; the task only
			// posts MSG_UPDAT_CARTE, so the view update runs on the main thread.
			mTimer = new Timer();
			mTimerTask = new TimerTask(){

				@Override
				public void run() {
					Message msg =  new Message();
					msg.what =  MSG_UPDAT_CARTE;
					mHandler.sendMessage(msg);
				}
				
			};
			mTimer.schedule(mTimerTask, 700,700);
    	} catch (OutOfMemoryError e) {
    		// Running out of memory at any point during setup ends the activity after a toast.
    		showToast(R.string.no_memory);
    		finish();
    	}    	
        
        // Reached after normal setup and after an OutOfMemoryError; a new text file is marked as
        // text here.
        NEW_TYPE = getIntent().getIntExtra("new_type_file",0);
        if(NEW_TYPE == NEW_TYPE_TXT){
        	isText = true ;
        }
    }
    
    /**
     * While an editor is running, a new intent is held in docIntent and opened only after the
     * current document is dealt with. A changed document first gets the save prompt that fits its
     * kind: a new file, a text file, or any other file. An unchanged one goes straight to
     * openNewDocInCurrentActivity.
     */
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (Constant.g_iswordrunning) {
			bBackCloseFile = false;
			bOpenNewDocInCurrentActivity = true;
			bCloseCurrentDoc =false;
			docIntent = intent;

			if (mNewFile && wordeditorview.isChanged())
				showDialog(CLOSE_NEWED_FILE);
			else if (isText && wordeditorview.isChanged()) 
				showDialog(CLOSE_CHANGED_TXT_FILE);
			else if (wordeditorview.isChanged())
				showDialog(CLOSE_CHANGED_FILE);
			else
				openNewDocInCurrentActivity();
		}		
	}
    
	/**
	 * Replaces the file at templatename with the raw resource rid. Read and write errors are only
	 * printed; success is decided by whether the file exists afterwards, and on failure
	 * MSG_CANNOT_CREATE_TEMP_DIR is posted and false returned.
	 */
	private boolean makeSTSH(String templatename,int rid)
	{
	     File f = new File(templatename);
	     if(f.exists())
	        f.delete();

		InputStream in = this.getResources().openRawResource(rid);
	    try {	    	
			DataOutputStream buf = new DataOutputStream(new FileOutputStream(templatename));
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
			sendMessage(MSG_CANNOT_CREATE_TEMP_DIR);
			return false;
	    }
	   	return true;

	}
	
    /**
     * Clears the per-document flags before another document is opened in this activity, so the new
     * one does not inherit new-file, save or 2007-format state.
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
		 * Does nothing unless a document change is pending. First phase: if the pending file
		 * differs from the current one (compared ignoring case) or either name is null, the
		 * current file is closed. Second phase, after closeFile has set bCloseCurrentDoc: the
		 * pending intent becomes the activity's intent and is opened. A pending file equal to the
		 * current one is neither closed nor reopened.
		 */
		public void openNewDocInCurrentActivity(){
		if (bOpenNewDocInCurrentActivity) {
			if (!bCloseCurrentDoc) {
				String fileName =getFileName(docIntent);
				String curFileName = wordeditorview.getCurFileName();
				// Example: "/sdcard/A.doc" and "/sdcard/a.doc" count as the same file, so nothing
				// is closed.
				if (curFileName == null
						|| fileName == null
						|| fileName.compareToIgnoreCase(curFileName) != 0){
					closeFile();
				}

			}
			else {
				// Cleared first so this branch runs only once per pending intent.
				isBookmarkOpen = false;
				bOpenNewDocInCurrentActivity = false;
				setIntent(docIntent);
				Reset();
				openFile(docIntent);
			}
		}
	}
	
	/**
	 * Works out the local path for an intent and stores it in the "filename" extra, which is what
	 * the method returns. Without a data URI the existing extra is returned unchanged, and it may
	 * be null. A URI path with no known suffix, a content URI, or a path under one of the fixed
	 * prefixes is copied into TempFilePath first; any other URI path is used as it is.
	 */
	public String getFileName(Intent intent){
		Constant.saveFileNameOnSdcard("intent-----"+intent);
		Uri uriUri = intent.getData();
		if(uriUri != null)
		{
			String path = intent.getData().getPath().toLowerCase();
			Constant.saveFileNameOnSdcard("path-----"+path);
			Constant.saveFileNameOnSdcard("data-----"+uriUri);
			boolean isHasSuffix = hasSuffix(path);
			// content URIs and files without a known suffix are copied into the temp directory first
			if((uriUri!=null) && ((!isHasSuffix) || ((uriUri.getScheme().compareTo("content") == 0)) || 
					intent.getData().getPath().startsWith("/data/data/com.asiainfo.android") || ((Constant.appStyle == Constant.LenovoStyle) && 
					intent.getData().getPath().startsWith("/sdcard/.lenovodata/.mails/"))))
			{
				Constant.saveFileNameOnSdcard("isHasSuffix-----"+isHasSuffix);
				// Copying needs at least 1048576 bytes (1 MiB) free in the temp directory;
				// otherwise the activity finishes and null is returned.
				if (Constant.getAvailuableSize(new File(TempFilePath))< 1048576L)
				{
					showMessage(MSG_SD_FULL);
					if ( null != mTimer )
						mTimer.cancel();
					finish();
					return null;
				}
				else {
					fileName = getResources().getString(R.string.tempfilename);
					String intent_type = intent.getType();
					Constant.saveFileNameOnSdcard("Before_+_+_+_+_=");
					Constant.saveFileNameOnSdcard("After+_+_+_+_=");
					// The provider's display name is cut down to its last path segment. When there
					// is none, the MIME type picks a temp name with a matching extension, for
					// example "text/plain" gives the temp name plus ".txt".
					fileName = lastPathSegment(Constant.getEmailFileName(getContentResolver(),uriUri));
					if((fileName == null) && (intent_type != null)){
						if(intent_type.compareTo("application/msword") == 0 
								|| intent_type.compareTo("application/ms-word") == 0
								|| intent_type.compareTo("application/doc") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".doc";
						else if(intent_type.compareTo("application/docx") == 0 
								|| intent_type.compareTo("application/vnd.openxmlformats-officedocument.wordprocessingml.document") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".docx";
						else if(intent_type.compareTo("application/dotx") == 0 
								|| intent_type.compareTo("application/vnd.openxmlformats-officedocument.wordprocessingml.template") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".dotx";
						else if(intent_type.compareTo("application/docm") == 0 
								|| intent_type.compareTo("application/vnd.ms-word.document.macroEnabled.12") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".docm";
						else if(intent_type.compareTo("application/dotm") == 0 
								|| intent_type.compareTo("application/vnd.ms-word.template.macroEnabled.12") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".dotm";						
						else if(intent_type.compareTo("application/dot") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".dot";
						else if(intent_type.compareTo("text/plain") == 0 
								|| intent_type.compareTo("application/txt") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".txt";
					}

					// run() is called directly, not start(), so the copy finishes on this thread
					// before the file is examined below.
					WriteFileThread wtfile = new WriteFileThread(fileName,intent);
					wtfile.run();
					Constant.saveFileNameOnSdcard("fileName----"+fileName);
					int ret = -1;
					// A copied file whose name has no known suffix is renamed after the native
					// document type check: 6 gives ".docx", 1 gives ".doc" and any other result,
					// including the -1 left by an exception, gives ".txt".
					if((fileName != null) && (fileName.length() != 0) && (!hasSuffix(fileName)))
					{
						try{
							ret = HVnative.HVebGetDocumentType(TempFilePath+"/"+fileName);
						}
						catch(HVException hve){
							hve.printStackTrace();
						}
						File newFile;
						if(ret == 6)
							newFile = new File(TempFilePath,fileName+".docx");
						else if(ret == 1)
							newFile = new File(TempFilePath,fileName+".doc");
						else
							newFile = new File(TempFilePath,fileName+".txt");
						File oldFile = new File(TempFilePath,fileName);
						oldFile.renameTo(newFile);
						fileName = newFile.getName();

					}
					// The extra holds the full path of the copy, so later calls that read
					// "filename" see the temp file rather than the URI.
					intent.putExtra("filename", TempFilePath+ "/" + fileName);
				}
			}
			else{
				fileName = intent.getData().getPath();
				if (fileName == null &&
						!fileName.endsWith(".txt")&&
						!fileName.endsWith(".dotm")&&
						!fileName.endsWith(".doc")&&
						!fileName.endsWith(".docx")&&
						!fileName.endsWith(".dotx")&&
						!fileName.endsWith(".docm")) {
					Toast.makeText(this, R.string.warn_invalidate_file_type, 2000).show();
					finish();
					return null;
				}
				// An ordinary file path is stored as it is.
				intent.putExtra("filename",fileName);

			}
		}
		fileName = intent.getStringExtra("filename");
		Constant.saveFileNameOnSdcard("fileName----++++"+fileName);
		
		return fileName;
	}
	/**
	 * Keeps only the final path component. "mail/att/report.doc" yields "report.doc", and an empty
	 * name, "." or ".." yields null, which sends getFileName to its MIME-type fallback.
	 */
	private static String lastPathSegment(String name) {
		if (name == null)
			return null;
		String base = new File(name).getName();
		if (base.length() == 0 || base.equals(".") || base.equals(".."))
			return null;
		return base;
	}
	/**
	 * The suffix test is case-sensitive; getFileName lowercases the URI path before calling it,
	 * but file names built from provider names are not lowercased.
	 */
	private boolean hasSuffix(String path) {
		return (path.endsWith(".txt")||path.endsWith(".dotm")||path.endsWith(".doc")||path.endsWith(".docx")||path.endsWith(".dotx")||path.endsWith(".docm")) ;
	}

	public void openFile(Intent intent){	
    	// The temp directory is emptied on a separate thread, but join() waits for it, so the
    	// cleanup ends before getFileName may copy a new file into the same directory.
    	EmptyTempFileThread emptyFileThread = new EmptyTempFileThread(this , TempFilePath , "WordEditor");
		emptyFileThread.start();
		try{
			emptyFileThread.join();
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
		Constant.selectTempPath();
		Constant.createViewerTempPath();
		try{
			// The native layer is given the viewer temp path just created; any exception here is
			// ignored.
			NativeInterface.MESetTempFilePath(Constant.Viewer_Tmp_Path);}
		catch (Exception ex ){}
		String fileName = getFileName(intent);
		Constant.docType = Constant.DOC_TYPE_DOC;
		if(fileName != null)
		if(!Constant.isFileSizeOverLimit(fileName)){
				Toast.makeText(this, R.string.warn_exceed_avaiable_file_size, 5000).show();
				finish();
				return;
		}
		
		// Bookmark launches carry the position in "bk_pagenumber" and the layout in "bk_isreflow";
		// those documents always open under the wait dialog.
		isBookmarkStart = intent.getBooleanExtra("isBookmarkStart", false);
		if(isBookmarkStart ){
			bookmarkcp = intent.getIntExtra("bk_pagenumber", 0);
			isreflowbookmark = intent.getBooleanExtra("bk_isreflow", false);
		
			Log.i("wordeditor", "filename isBookmarkStart");
			mShowWaiting = false;
			showDialog(WAIT_DIALOG);
			openFileImp(fileName);
		}
		else if( fileName == null){
			// No resolvable file starts a new document without the startup template chooser.
			NewFile(false);
			showSwitchButton(false);
		}
		else if(isEmptyfile(fileName)){
			// A zero-length file is opened without the wait dialog and added to the recent list at
			// position 0. File.length also returns 0 for a missing file, so a missing path takes
			// this branch too.
			openFileImp(fileName);
			setWindowTitle(fileName);
			reflow = 1;
			PersistenceAll hostory = new PersistenceAll(true);
			hostory.addToRecent(fileName,0);
			hostory.WritePersistence();
		}
		else {
			Log.i("wordeditor", "fileName normal");
			mShowWaiting = false;
			// One app style opens without the wait dialog.
			if(Constant.appStyle != Constant.LenovoStyle)
				showDialog(WAIT_DIALOG);
			openFileImp(fileName);
		}
	}
	
	// 图片模式下打开图片
	public void goToImageMode(String imagePath){
		// Shows a single picture in ImageActivity, passing its path as "imagePath".
		Intent intent = new Intent(this, ImageActivity.class);
		intent.putExtra("imagePath", imagePath);
		startActivity(intent);
	}
	
	private void makeUpViewLayout() {
		// Children are stacked in the order added, so the document view sits at the bottom and the
		// toolbars above it. The edit, page, find/replace and zoom bars share the bottom-centre
		// position, and only the visible one can be seen.
		RelativeLayout root = new RelativeLayout(this);  	
    	RelativeLayout.LayoutParams  p = new RelativeLayout.LayoutParams( 
          			RelativeLayout.LayoutParams.FILL_PARENT,				//宽FILL_PARENT
          			RelativeLayout.LayoutParams.FILL_PARENT);				//高FILL_PARENT 
    	wordeditorview = new WordEditorView(this);
    	wordeditorview.setFocusable(true);
    	root.addView(wordeditorview, p);
    	
    	//switch button
    	View switchbar = getSwitchButton();
    	RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	root.addView(switchbar,p4);
    	
    	//edit bar
    	View editbar = getEditToolBar();
    	RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	root.addView(editbar,p1);
    	
    	//page bar
    	View apgebar = getPageToolBar();
    	RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	root.addView(apgebar,p2);
    	
    	//find replace bar
    	View frbar = getFindReplaceToolBar();
    	RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	root.addView(frbar,p3);
    	
    	//InputBar
    	View inputbar = getInputButton();
    	RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	p5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	root.addView(inputbar,p5);

    	//InputBarB   	
    	View inputbarb = getInputButtonB();
    	RelativeLayout.LayoutParams p7 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	root.addView(inputbarb,p7);
    	
    	//gravitybar
   		View gravitybar = getGravityButton();
    	RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	root.addView(gravitybar,p6);
    	
    	// The map view has no placement rules, so it sits at the top-left; the document view is
    	// given a reference to it.
    	mmapView = new WordEditorMapView(this,wordeditorview);
    	RelativeLayout.LayoutParams p8 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	root.addView(mmapView, p8);
    	wordeditorview.setMapView(mmapView);
    	
    	View ZoomControls = getZoomControls();
    	RelativeLayout.LayoutParams p9 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p9.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	root.addView(ZoomControls, p9);
    	
    	// Setting this view as the content is what lets onCreate find the input fields and buttons
    	// by id.
    	mRootView = root;
		setContentView(mRootView);
	}

	/**
	 * Clearing gives onTextChanged a count of 0, so the document is not edited; it only empties
	 * the fields so the next input starts fresh.
	 */
	public void clearEditInput(){
		editb.setText("");
		edit.setText("");
	}

	/**
	 * Registers for media removal under the storage conditions tested below, then runs the storage
	 * checks again each time the activity becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Listens for media removal only for the storage cases named here.
		// mSdcardReceiverRegistered records the registration for onStop.
		if (Constant.appStyle != Constant.ZTEStyle &&
			(("/sdcard".equals(Constant.selectedPath) && Constant.appStyle != Constant.AigoStyle) || !Constant.isAigoSdcard2Available()))
		{
			// Listen for sd card removal
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			intentFilter.addDataScheme("file");
			registerReceiver(sdcardListener, intentFilter);
			mSdcardReceiverRegistered = true;
		}
		
		if (!isCanStart())
		{
			sendMessage(MSG_CANNOT_START_WORDEDITOR);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A pending wait dialog is dismissed when the activity stops, so it is not left attached
		// to a hidden window.
		if ( null != wordeditorview )
			wordeditorview.closeToast();
		if(mShowWaiting == true)
		{
			mShowWaiting = false;
			Log.i("protected void onStop()","dismissDialog(WAIT_DIALOG)");
			dismissDialog(WAIT_DIALOG);
		}
		   
        if (mSdcardReceiverRegistered)
        {
        		// Unregisters only what onStart actually registered; unregisterReceiver throws
        		// IllegalArgumentException for a receiver that is not registered.
        		unregisterReceiver(sdcardListener);
        		mSdcardReceiverRegistered = false;
        }
	}
	
	/**
	 * An open document is closed before super.onDestroy. The static hooks to this activity are
	 * cleared, the global running flag is cleared only if this instance set it, and the view's
	 * object list is released last.
	 */
	@Override
	protected void onDestroy() {
		if ( null != wordeditorview )
		{
			wordeditorview.closeToast();
					if(wordeditorview.isFileOpened())
			{
			closeFile();
			}
		}
		super.onDestroy();
		ReadandWriteThreadControl.setMWordEditor(null);
		ReadandWriteThreadControl.setCurrentActivityType(0);
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
        mScreenManager.popActivity(this);
        if (isClearRunning) {
			Constant.g_iswordrunning = false;
			isClearRunning = false;
		}
        if(mShowWaiting)
        {
			mShowWaiting = false;
			Log.i("protected void onDestroy()","dismissDialog(WAIT_DIALOG)");
			dismissDialog(WAIT_DIALOG);
        }
        // 释放carte的对象列表
        if (null != wordeditorview)
			wordeditorview.ReleaseObjectList(clipboardObj);
	}
	/**
	 * True when the view's last pointer Y is above 350 pixels, which selects the bottom input bar
	 * over the top one.
	 */
	public boolean useBottom()
	{
		if ( null == wordeditorview )
			return false;
		return wordeditorview.getMouseY() < 350;
	}
	/**
	 * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown. The
	 * field then takes focus and the document view stops being focusable, so keys reach the field
	 * and onTextChanged.
	 */
	public void bindInputMethod(EditText edit){
		isAttatchedIM = true;
		InputMethodManager imm = (InputMethodManager)
		getSystemService(INPUT_METHOD_SERVICE);
	    if (imm != null) {
	    	imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	    edit.requestFocus();
	    wordeditorview.setFocusable(false);
	}
	
	/**
	 * Hides the keyboard using editb's window token, whichever field opened it.
	 */
	public void closeInputMethod(){
		isAttatchedIM = false;
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
		imm.hideSoftInputFromWindow(editb.getWindowToken(), 0);
		}
	}
	
	public void moveview(int l,int t,int r,int b){
		if ( null != wordeditorview )
			wordeditorview.moveview(l, t, r, b);
	}
	
	/**
	 * Chinese language codes return CHINESE_LOCALE and every other language returns
	 * ENGLISH_LOCALE; selectmakeTemplate picks the template set from the result.
	 */
	private int getLocale()
	{
		Locale locale=getResources().getConfiguration().locale;  
		String language = locale.getLanguage(); 
		language = language.toLowerCase();
		if(language.equals("zh") || language.equals("zh-cn")
				 || language.equals("zh-tw")|| language.equals("cn"))
		{
			return CHINESE_LOCALE;
		}
		else{
			return ENGLISH_LOCALE;
		}
	}
	
	/**
	 * Turns Constant.isCanStart's status into a yes/no answer and posts the matching message. For
	 * MSG_CAN_START the temp directory must be writable, and BlankFilePath must be a writable
	 * directory, created if missing. Example: BlankFilePath existing as a regular file gives
	 * MSG_CANNOT_CREATE_TEMP_DIR; a failed mkdir gives MSG_SD_FULL.
	 */
	private boolean isCanStart()
	{
		boolean ret = false;
		int startCode = Constant.isCanStart();
		switch (startCode)
		{
		case Constant.MSG_CAN_START:
		
			File tempFile = new File(TempFilePath);
			if(!tempFile.canWrite()){
				sendMessage(MSG_CANNOT_WRITE_TEMP_DIR);
				ret = false;
			}
			else
			{
				tempFile = new File(BlankFilePath);
				if (tempFile.exists() && !tempFile.isDirectory())
				{
					sendMessage(MSG_CANNOT_CREATE_TEMP_DIR);
					ret = false;
				}
				else if (!tempFile.exists())
				{
					if (!tempFile.mkdir())
					{
						sendMessage(MSG_SD_FULL);
						ret = false;
					}
					else if(!tempFile.canWrite()){
						sendMessage(MSG_CANNOT_WRITE_TEMP_DIR);
						ret = false;
					}
					else{
						ret = true;
					}
				}
				else
				{
					if(!tempFile.canWrite()){
						sendMessage(MSG_CANNOT_WRITE_TEMP_DIR);
						ret = false;
					}
					else{
						ret = true;
					}
				}
			}
			
			break;
		case Constant.MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
			ret = false;
			sendMessage(MSG_WARN_SDCARD_IN_USBMASSSTORAGE);
			break;
		// A missing card still counts as startable.
		case Constant.MSG_WARN_NO_SDCARD_DIALOG:
			ret = true;
			break;
		case Constant.MSG_CANNOT_CREATE_TEMP_DIR:
			sendMessage(MSG_CANNOT_CREATE_TEMP_DIR);
			ret = false;
			break;
		case Constant.MSG_SD_SPACE_FULL:
			sendMessage(MSG_SD_FULL);
			ret = false;
			break;
		// This case calls showMessage at once rather than posting, so its toast and finish run
		// immediately.
		case Constant.MSG_UDISK_MODE:
			showMessage(MSG_UDISK_MODE);
			ret = false;
			break;
		default:
			sendMessage(MSG_CANNOT_CREATE_TEMP_DIR);
			ret = false;
			break;
		}
		return ret;
	}
	
	/**
	 * Posting rather than calling showMessage delays the handling until the current callback
	 * returns, so onCreate can finish its own early exit first.
	 */
	private void sendMessage(int msgid)
	{
		Message msg = new Message();
		msg.what = msgid;
		mHandler.sendMessage(msg);
	}
	
	//make template file
	private boolean makeTemplate(String templatename,int rid)
	{
		// Same procedure as makeSTSH: delete any old copy, write the raw resource rid to
		// templatename, and judge success by whether the file exists afterwards.
		File f = new File(templatename);
		if (f.exists())
		{
			f.delete();
		}
		
		InputStream in = getResources().openRawResource(rid);
		try {
			DataOutputStream buf = new DataOutputStream(new FileOutputStream(templatename));
			int size = in.available();
			byte b[] = new byte[size];
			in.read(b);
			in.close();
			buf.write(b);
			buf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		File f1 = new File(templatename);
		if ( f1.exists() )
		{
			return true;
		}
		else
		{
			sendMessage(MSG_CANNOT_CREATE_TEMP_DIR);
			return false;
		}
	}
	
	public void showToast(int stringid)
	{
		// A previous toast is cancelled so messages replace one another instead of queuing.
		if ( null != mtoast )
			mtoast.cancel();
		mtoast = Toast.makeText(this, stringid, 2000);
		mtoast.show();
		// The low-space toast is not kept, so a later showToast cannot cancel it.
		if(stringid == R.string.sd_no_space)
			mtoast = null;
	}
	
	private void showMessage(int msgType)
	{	
		// Bookmark messages are always shown; any other message is shown only when it differs from
		// mprevMsg.
		if ( (mprevMsg != msgType) || (MSG_DIALOG_EMPTY_MARKNAME == msgType)|| (MSG_DIALOG_ERROR_MARKNAME == msgType)
				|| (MSG_DIALOG_BOOKMARK_EXIST == msgType)|| (MSG_DIALOG_FILEBOOKMARK_OVERFLOW == msgType)|| (MSG_DIALOG_BOOKMARK_OVERFLOW == msgType))
		{
			switch(msgType)
			{
			// The storage failures in this switch cancel the timer and finish the activity; the
			// other messages only inform the user.
			case MSG_WARN_NO_SDCARD_DIALOG:
				showToast(R.string.viewer_alert_dialog_nosdcard);
				if ( null != mTimer )
					mTimer.cancel();
				finish();
				break;
			case MSG_CANNOT_CREATE_TEMP_DIR:
				showToast(R.string.tmpdir_failed);
				if ( null != mTimer )
					mTimer.cancel();
				finish();
				break;
			case MSG_CANNOT_START_WORDEDITOR:
				if ( null != mTimer )
					mTimer.cancel();
				finish();
				break;
			case MSG_WARN_FILE_NOT_EXISTS:
				showToast(R.string.wordeditor_alert_dialog_file_not_exists);
				break;
			case MSG_CANNOT_WRITE_TEMP_DIR:
				showToast(R.string.wordeditor_alert_dialog_cannot_write_tmpdir);
				break;
			case MSG_SD_FULL:
				showToast(R.string.sd_no_space);
				break;
			case MSG_CANNOT_SAVE_TEXT_FILE:
				showToast(R.string.wordeditor_alert_dialog_cannot_save_text_file);
				break;
			case MSG_CANNOT_OPEN_FILE:
				// Removes the recent-file entry at position 0 before showing the open error.
				PersistenceAll hostory = new PersistenceAll(true);
				hostory.removeRecent(0);
				Toast.makeText(this,R.string.open_error, 2000).show();
				break;
			case MSG_DIALOG_EMPTY_MARKNAME:
				if(null != mtoast){
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_warn_not_input_bookmark_name, 2000); 
				mtoast.show();
				bookmarkDlg.showDialog();
				break;
			case MSG_DIALOG_BOOKMARK_EXIST:
				showDialog(BOOKMARK_EXIST_DIALOG);
				break;	
			case MSG_DIALOG_FILEBOOKMARK_OVERFLOW:
				if(null != mtoast){
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_warn_bookmark_file_overflow, 2000); 
				mtoast.show();
				break;
			case MSG_DIALOG_BOOKMARK_OVERFLOW:
				if(null != mtoast){
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_warn_bookmark_overflow, 2000); 
				mtoast.show();
				break;	
			case MSG_EMPTY_FILE_NAME:
				showToast(R.string.empty_file_name);
				break;
			case MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
				showToast(R.string.viewer_alert_dialog_sdcardbusy);
				if ( null != mTimer )
					mTimer.cancel();
				finish();
				break;
			case MSG_REPLACEALL_FINISH:
				// Runs after ReplaceAllThread finishes: closes the wait dialog, hides the find bar
				// and lays the document out again.
				dismissDialog(WAIT_DIALOG);
				wordeditorview.showFindNextReplaceAllToolBar(false);
				wordeditorview.RetypesetDocument();
				break;
			case MSG_UPDAT_CARTE:
				if ( null != wordeditorview )
					wordeditorview.updataCarte();
				break;
			case MSG_DIALOG_ERROR_MARKNAME:
				if(null != mtoast){
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.bookmark_name_error, 2000); 
				mtoast.show();
				bookmarkDlg.showDialog();
				break;
			case MSG_CLOSE_SEARCH_BAR:
				if(null != mtoast){
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_warn_close_search_bar, 2000); 
				mtoast.show();
				break;
			case MSG_UDISK_MODE:
				showToast(R.string.udisk_mode);
				finish();
				break;
			default:
				break;
			}
		}
	}

    /**
     * Builds a new bookmark name dialog on each call. Cancel hides the keyboard and clears the
     * dialog. OK stores a bookmark for the current file at a character position; a name that is
     * empty or only whitespace after trimming posts MSG_DIALOG_EMPTY_MARKNAME, which reopens the
     * dialog.
     */
    public void CreateInputDialog() {
        
        bookmarkDlg = new com.belralin.viewer.InputDialog(WordEditor.this,
                R.string.viewer_input_bar_title, false);
        bookmarkDlg.setOnCancelClickListener(new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(bookmarkDlg.mBookmarkName.getWindowToken(), 0);

                bookmarkDlg.clear();
                bookmarkDlg.hide();
            }
        });

        bookmarkDlg.setOnOkClickListener(new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                mSaveBookmarkname = bookmarkDlg.GetInputText();
                mSaveBookmarkname = mSaveBookmarkname.trim();
                // Constant.isWhiteString also rejects names that consist only of whitespace
                // characters.
                if (mSaveBookmarkname.length() == 0 || Constant.isWhiteString(mSaveBookmarkname)) {

                    bookmarkDlg.clear();
                    Message msg = new Message();
                    msg.what = MSG_DIALOG_EMPTY_MARKNAME;
                    mHandler.sendMessage(msg);
                } else {
                    String fileName = getIntent().getStringExtra("filename");
                    int cp = 0;

                    int x = 0, y = 0;
                    try {
                        
                        // While the document is still loading, the position is the first visible
                        // line's value plus one; otherwise it is the caret position.
                        if (wordeditorview.isLoadingDoc()) {
                            cp = wordeditorview.getVisibleLineCp()+1;
                        } else {
                            cp = wordeditorview.getCurrentCp();
                        }
                        int fsize = 0;
                        
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(bookmarkDlg.mBookmarkName.getWindowToken(), 0);

                        // A duplicate name or a full bookmark store is reported by an HVException
                        // and handled below.
                        BookmarkActivity.mbookmark.AddBookmark(fileName, mSaveBookmarkname, cp, false, 100, x,
                                y, fsize);
                        Toast.makeText(getApplicationContext(), R.string.bookmark_name_save_successfully, 2000).show();
                    } catch (HVException e) {
                        
                        // EBRESULT 7 shows the overwrite dialog and hides this one; 6 and 5 post
                        // the two overflow messages and keep this dialog open.
                        if (e.EBRESULT==7) {
                            Message msg = new Message();
                            msg.what = MSG_DIALOG_BOOKMARK_EXIST;
                            mHandler.sendMessage(msg);
                            bookmarkDlg.hide();
                            
                            return;
                        }
                        else if (e.EBRESULT==6) {
                            Message msg = new Message();
                            msg.what = MSG_DIALOG_FILEBOOKMARK_OVERFLOW;
                            mHandler.sendMessage(msg);
                            return;
                        } else if(e.EBRESULT==5) {
                            Message msg = new Message();
                            msg.what = MSG_DIALOG_BOOKMARK_OVERFLOW;
                            mHandler.sendMessage(msg);
                            return;
                        } else if(e.EBRESULT==6) {
                            Message msg = new Message();
                            msg.what = MSG_DIALOG_FILEBOOKMARK_OVERFLOW;
                            mHandler.sendMessage(msg);
                            return;
                        }                 
                    }

                    // Reached after a successful save, and also after an HVException whose
                    // EBRESULT matches none of the tests above.
                    bookmarkDlg.clear();
                    bookmarkDlg.hide();

                }
            }
        });
    }
    
    public Boolean getNewInCurrentFile() {
        return newInCurrentFile;
    }

    public void setNewInCurrentFile(Boolean newInCurrentFile) {
        this.newInCurrentFile = newInCurrentFile;
    }

    /**
     * Rebuilds the options menu each time it opens: before the view is initialised it returns at
     * once; afterwards it clears the menu, hides the keyboard and inflates the word or text menu
     * for the document. It then shows either the edit-mode or the view-mode item, hides editing
     * menus outside edit mode, chooses undo or redo, and for read-only builds hides saving and
     * shows the bookmark items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	
    	if(!wordeditorview.IsInited()){
    		return true;
    	}
        
        menu.clear();
        // The options menu takes focus from the hidden input fields, so the keyboard is hidden and
        // the document view is focused.
        closeInputMethod();
        
        wordeditorview.requestFocus();
        super.onPrepareOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();

        // new word
        NEW_TYPE = getIntent().getIntExtra("new_type_file", 0);
        // A new document's menu comes from "new_type_file"; an opened one's from the document type
        // of its "filename" extra.
        if (NEW_TYPE == NEW_TYPE_DOC) {
            inflater.inflate(R.menu.word_submenu, menu);
            reflowitem = menu.findItem(R.id.VIEW_REFLOW);
            if (is2007) {
            	MenuItem item = menu.findItem(R.id.FILE_SAVE);
            	item.setVisible(false);
            }
            MenuItem mapViewItem = menu.findItem(R.id.MENU_VIEW_MAPVIEW);
            // The reflow item names the action that would happen: in page layout (0) it offers
            // reflow and the map toggle, in reflow it offers page layout and hides the map item.
            if (reflow == 0) {
                reflowitem.setTitle(getResources().getString(R.string.wordeditor_reflow));
                
                if (isOpenMapView) {
                    mapViewItem.setTitle(R.string.viewer_menu_view_nomap);
                } 
                else {
                    mapViewItem.setTitle(R.string.viewer_menu_view_map);
                }
                
            }
            else {
                reflowitem.setTitle(getResources().getString(R.string.wordeditor_unreflow));
                mapViewItem.setVisible(false);
            }
            reflowMenu = menu.findItem(R.id.VIEW_REFLOW);
            // Switching layout is disabled while the document is loading; setReflow enables it
            // again.
            if (wordeditorview.isLoadingDoc()) {
                reflowMenu.setEnabled(false);
            }
            
        }
        else if (NEW_TYPE == NEW_TYPE_TXT) {
            inflater.inflate(R.menu.txt_submenu, menu);
        }
        // not new file
        else {
            int filetype = Constant.docType(getIntent().getStringExtra("filename"));
            if (filetype == Constant.DOC_TYPE_TXT) {// txt
                inflater.inflate(R.menu.txt_submenu, menu);
            } else if (filetype == Constant.DOC_TYPE_DOC) {
                inflater.inflate(R.menu.word_submenu, menu);
                reflowitem = menu.findItem(R.id.VIEW_REFLOW);
                if (is2007) {
                	MenuItem item = menu.findItem(R.id.FILE_SAVE);
                	item.setVisible(false);
                }
                MenuItem mapViewItem = menu.findItem(R.id.MENU_VIEW_MAPVIEW);
                if (reflow == 0) {
                    reflowitem.setTitle(getResources().getString(R.string.wordeditor_reflow));
                    if (isOpenMapView) {
                        mapViewItem.setTitle(R.string.viewer_menu_view_nomap);
                    } 
                    else {
                        mapViewItem.setTitle(R.string.viewer_menu_view_map);
                    }
                }
                else {
                    reflowitem.setTitle(getResources().getString(R.string.wordeditor_unreflow));
                    mapViewItem.setVisible(false);
                }
                reflowMenu = menu.findItem(R.id.VIEW_REFLOW);
                if (wordeditorview.isLoadingDoc()) {
                    reflowMenu.setEnabled(false);
                }

            }
        }

        // Full-screen mode only retitles the item; otherwise the full-screen window flag is
        // cleared.
        fullscreenitem = menu.findItem(R.id.VIEW_FULL_SCREEN);
        if (misFullscreen)
            fullscreenitem.setTitle(R.string.wordeditor_closefullscreen);
        else        	
        	getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        if(!isText){
        	if(Constant.isWordEditor){
        		// In edit mode, or while both the bottom input bar and the edit toolbar are
        		// visible, the view-mode item and the bookmark menu are offered; otherwise the
        		// edit-mode item is offered and the insert, format and edit menus are hidden.
        		if(wordeditorview.isEditMode() ||(mInputButtonb.getVisibility() == View.VISIBLE
           			&& mEditToolBar.getVisibility() == View.VISIBLE)){
        			MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                    MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                    if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                        editModeItem.setVisible(false);
                        viewModeItem.setVisible(true);
                    } else if (wordeditorview != null) {
                        editModeItem.setVisible(false);
                        viewModeItem.setVisible(false);
                    }
                    MenuItem BookmarkMenu = menu.findItem(R.id.BOOKMARK);
                    BookmarkMenu.setVisible(false);
        		}else{
        			MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                    MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                    if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                        editModeItem.setVisible(true);
                        viewModeItem.setVisible(false);
                    } else if (wordeditorview != null) {
                        editModeItem.setVisible(true);
                        viewModeItem.setVisible(false);
                    }
                    MenuItem InsertMenu = menu.findItem(R.id.INSERT);
                    if(!isText){
                    	MenuItem FormatMenu = menu.findItem(R.id.FORMAT);
                    	if(FormatMenu != null){
                    		FormatMenu.setVisible(false);
                    	}
                    }
                    InsertMenu.setVisible(false);
                    MenuItem EditMenu = menu.findItem(R.id.EDIT);
                    EditMenu.setVisible(false); 
        		}
            }else{
                MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                    editModeItem.setVisible(true);
                    viewModeItem.setVisible(false);
                } else if (wordeditorview != null) {
                    editModeItem.setVisible(true);
                    viewModeItem.setVisible(false);
                }
                MenuItem InsertMenu = menu.findItem(R.id.INSERT);
                if(!isText){
                	MenuItem FormatMenu = menu.findItem(R.id.FORMAT);
                	if(FormatMenu != null){
                		FormatMenu.setVisible(false);
                	}
                }
                InsertMenu.setVisible(false);
                MenuItem EditMenu = menu.findItem(R.id.EDIT);
                EditMenu.setVisible(false);           	
            }
        }else{
        	if(Constant.isTxtEditor){
        		if(wordeditorview.isEditMode() ||(mInputButtonb.getVisibility() == View.VISIBLE
           			&& mEditToolBar.getVisibility() == View.VISIBLE)){
        			MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                    MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                    if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                        editModeItem.setVisible(false);
                        viewModeItem.setVisible(true);
                    } else if (wordeditorview != null) {
                        editModeItem.setVisible(false);
                        viewModeItem.setVisible(false);
                    }
                    MenuItem BookmarkMenu = menu.findItem(R.id.BOOKMARK);
                    BookmarkMenu.setVisible(false);
        		}else{
        			MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                    MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                    if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                        editModeItem.setVisible(true);
                        viewModeItem.setVisible(false);
                    } else if (wordeditorview != null) {
                        editModeItem.setVisible(true);
                        viewModeItem.setVisible(false);
                    }
                    MenuItem InsertMenu = menu.findItem(R.id.INSERT);
                    if(!isText){
                    	MenuItem FormatMenu = menu.findItem(R.id.FORMAT);
                    	FormatMenu.setVisible(false);
                    }
                    InsertMenu.setVisible(false);
                    MenuItem EditMenu = menu.findItem(R.id.EDIT);
                    EditMenu.setVisible(false); 
        		}
            }else{
                MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                    editModeItem.setVisible(true);
                    viewModeItem.setVisible(false);
                } else if (wordeditorview != null) {
                    editModeItem.setVisible(true);
                    viewModeItem.setVisible(false);
                }
                MenuItem InsertMenu = menu.findItem(R.id.INSERT);
                if(!isText){
                	MenuItem FormatMenu = menu.findItem(R.id.FORMAT);
                	FormatMenu.setVisible(false);
                }
                InsertMenu.setVisible(false);
                MenuItem EditMenu = menu.findItem(R.id.EDIT);
                EditMenu.setVisible(false);           	
            }
        }
        if(!isText)
        	insertpicture = menu.findItem(R.id.INSERT_PICTURE);
        insertdate = menu.findItem(R.id.INSERT_DATE);
        inserttime = menu.findItem(R.id.INSERT_TIME);
        // Insert date, time and picture are enabled only in edit mode.
        enableMenu(wordeditorview.isEditMode());
        
        MenuItem undoItem = menu.findItem(R.id.word_undo);
        MenuItem forwardItem = menu.findItem(R.id.word_forward);
        // Only one of undo and redo is shown, and undo wins when both are possible.
        if (wordeditorview.IsUndoAvaliable()){
        	undoItem.setVisible(true);
        	forwardItem.setVisible(false);
        }else {
        	if (wordeditorview.IsForwardAvaliable()){
            	undoItem.setVisible(false);
            	forwardItem.setVisible(true);
            }else{
            	undoItem.setVisible(false);
            	forwardItem.setVisible(false);
            }
		}
        
        // Local search is shown only for one app style, and sharing is hidden for another.
        if (Constant.OMSStyle != Constant.appStyle) {
            MenuItem localSearchItem = menu.findItem(R.id.EDIT_LOCAL_SEARCH);
            localSearchItem.setVisible(false);
        }

        if (Constant.CoolpadStyle == Constant.appStyle) {
            MenuItem shareItem = menu.findItem(R.id.FILE_SEND_VIA_EMAIL);
            shareItem.setVisible(false);
        }
        MenuItem viewMenu = menu.findItem(R.id.VIEW);
        viewMenu.setEnabled(true);
        MenuItem bookmarkMenu = menu.findItem(R.id.BOOKMARK);
        bookmarkMenu.setEnabled(true);
        
        if (Constant.docType == Constant.DOC_TYPE_DOC) {
            MenuItem reflowItem = menu.findItem(R.id.VIEW_REFLOW);

            if (wordeditorview.isLoadingDoc() && wordeditorview.isLoadingDoc()) {
                MenuItem newFileItem = menu.findItem(R.id.FILE_NEW);

                MenuItem saveItem = menu.findItem(R.id.FILE_SAVE);
                MenuItem saveAsItem = menu.findItem(R.id.FILE_SAVE_AS);
            }
        }
        MenuItem findMenu = menu.findItem(R.id.EDIT_FIND_REPLACE);

        if(!isText){
		    // Read-only builds for documents hide new, save, save-as and the mode and undo items,
		    // rename find, show a select toggle and offer viewing and adding bookmarks.
		    if(!Constant.isWordEditor){
		    	MenuItem newFileMenu = menu.findItem(R.id.FILE_NEW);
		    	newFileMenu.setVisible(false);
		    	MenuItem saveFileMenu = menu.findItem(R.id.FILE_SAVE);
		    	saveFileMenu.setVisible(false);
		    	MenuItem saveAsFileMenu = menu.findItem(R.id.FILE_SAVE_AS);
		    	saveAsFileMenu.setVisible(false);
		    	MenuItem viewModeMenu = menu.findItem(R.id.VIEW_MODE);
		    	viewModeMenu.setVisible(false);
		    	MenuItem editModeMenu = menu.findItem(R.id.EDIT_MODE);
		    	editModeMenu.setVisible(false);
		    	MenuItem unDoMenu = menu.findItem(R.id.word_undo);
		    	unDoMenu.setVisible(false);
		    	
		    	findMenu.setTitle(getResources().getString(R.string.excel_find));
		    	MenuItem sendAsEmailMenu = menu.findItem(R.id.EDIT_SEND_VIA_SMS);
		    	MenuItem internetSearchMenu = menu.findItem(R.id.EDIT_INTERNET_SEARCH);

		    	MenuItem selectMenu = menu.findItem(R.id.VIEW_SELECT);

		    	selectMenu.setVisible(true);

		    	if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
		    		selectMenu.setEnabled(true);
		    		findMenu.setEnabled(true);
		    		sendAsEmailMenu.setEnabled(true);
		    		internetSearchMenu.setEnabled(true);
		    	}

		    	if (wordeditorview.isEditMode()) {
		    		selectMenu.setTitle(R.string.viewer_menu_view_modeview);
		    	} 
		    	else {
		    		selectMenu.setTitle(R.string.viewer_menu_view_modeselect);
		    	}

		    	MenuItem editorItem = menu.findItem(R.id.EDIT);
		    	editorItem.setTitle(R.string.excel_reader_tools);
		    	editorItem.setVisible(true);
		    	editorItem.setIcon(R.drawable.tools);

		    	MenuItem bookMarkItem = menu.findItem(R.id.BOOKMARK);
		    	bookMarkItem.setVisible(false);

		    	MenuItem bookMarkViewItem = menu
		    	.findItem(R.id.MENU_BOOKMARK_VIEW);
		    	bookMarkViewItem.setVisible(true);

		    	MenuItem bookMarkAppendItem = menu
		    	.findItem(R.id.MENU_BOOKMARK_APPEND);
		    	bookMarkAppendItem.setVisible(true);
		    }
        }else{
	    	// The same read-only setup for text files, applied when text editing is off.
	    	if (!Constant.isTxtEditor) {
		            MenuItem newFileMenu = menu.findItem(R.id.FILE_NEW);
		            newFileMenu.setVisible(false);
		            MenuItem saveFileMenu = menu.findItem(R.id.FILE_SAVE);
		            saveFileMenu.setVisible(false);
		            MenuItem saveAsFileMenu = menu.findItem(R.id.FILE_SAVE_AS);
		            saveAsFileMenu.setVisible(false);
		            MenuItem viewModeMenu = menu.findItem(R.id.VIEW_MODE);
		            viewModeMenu.setVisible(false);
		            MenuItem editModeMenu = menu.findItem(R.id.EDIT_MODE);
		            editModeMenu.setVisible(false);
		            MenuItem unDoMenu = menu.findItem(R.id.word_undo);
		            unDoMenu.setVisible(false);

		            findMenu.setTitle(getResources().getString(R.string.excel_find));
		            MenuItem sendAsEmailMenu = menu
		                    .findItem(R.id.EDIT_SEND_VIA_SMS);
		            MenuItem internetSearchMenu = menu.findItem(R.id.EDIT_INTERNET_SEARCH);

		            MenuItem selectMenu = menu.findItem(R.id.VIEW_SELECT);

		            selectMenu.setVisible(true);

		            if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
		                selectMenu.setEnabled(true);
		                findMenu.setEnabled(true);
		                sendAsEmailMenu.setEnabled(true);
		                internetSearchMenu.setEnabled(true);
		            }

		            if (wordeditorview.isEditMode()) {
		                selectMenu.setTitle(R.string.viewer_menu_view_modeview);
		            } 
		            else {
		                selectMenu.setTitle(R.string.viewer_menu_view_modeselect);
		            }

		            MenuItem editorItem = menu.findItem(R.id.EDIT);
		            editorItem.setTitle(R.string.excel_reader_tools);
		            editorItem.setVisible(true);
		            editorItem.setIcon(R.drawable.tools);

		            MenuItem bookMarkItem = menu.findItem(R.id.BOOKMARK);
		            bookMarkItem.setVisible(false);

		            MenuItem bookMarkViewItem = menu
		                    .findItem(R.id.MENU_BOOKMARK_VIEW);
		            bookMarkViewItem.setVisible(true);

		            MenuItem bookMarkAppendItem = menu
		                    .findItem(R.id.MENU_BOOKMARK_APPEND);
		            bookMarkAppendItem.setVisible(true);
		        }
        }

        return true;
    }

    /**
     * Dispatches option items. Save, Save As and edit mode are refused with a toast when the build
     * needs registration and is not registered. Cases that return true end here; those that break
     * are passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.FILE_NEW:
            toolbaridorg = 0;
            newInCurrentFile = true;
            NewFile(true);
            return true;
         
        case EDIT_COPY:
            Copy();
            return true;
        case EDIT_PASTE:
            Paste();
            return true;
        case EDIT_CUT:
            Cut();
            return true;
        case EDIT_SELECT_ALL:
            SelectAll();
            return true;
        case R.id.FILE_SAVE: {
            if (Constant.isRegisterVersion) {
                if (Constant.isRegisterVersion && Constant.isRegisted) {
                    FileSave();
                } 
                else {
                    Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG).show();
                }
            }
            else {
                FileSave();
            }
            return true;
        }

        case R.id.FILE_SAVE_AS: {
            if (Constant.isRegisterVersion) {
                if (Constant.isRegisterVersion && Constant.isRegisted) {
                    FileSaveAs();
                } 
                else {
                    Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG).show();
                }
            } 
            else {
                FileSaveAs();
            }
            return true;
        }

        case R.id.FILE_PROPERTIES:
            showProperties();
            return true;
            
        case R.id.FILE_SEND_VIA_EMAIL:
            SendViaEmail();
            return true;
        case R.id.VIEW_FULL_SCREEN:
            FullScreen();
            return true;
        case R.id.EDIT_FIND_REPLACE:
            FindRepalce();
            return true;
        case R.id.VIEW_ZOOM:
            Zoom();
            return true;
        case R.id.VIEW_MODE:
            if(wordeditorview!=null){
            	if(wordeditorview.isOpenFile())
            	{
		            // Toggles between 0 and 1; example: 1 becomes 0, leaving edit mode when
		            // showToolbar applies it.
		            toolbaridorg = (toolbaridorg + 1) % 2;
		            // With the find bar open, the mode change is refused and the user asked to
		            // close it first.
		            if (mFindReplace.getVisibility() == View.VISIBLE) {
		                showMessage(MSG_CLOSE_SEARCH_BAR);
		                break;
		            }
		            CloseAllToolbar();
            	}
            } 
            return true;
        case R.id.EDIT_MODE:
            if (Constant.isRegisterVersion) {
                if (Constant.isRegisterVersion && Constant.isRegisted) {
                    // A document the view reports as overflowed cannot be edited.
                    if(wordeditorview.isOverFlowed()){
		            	showToast(R.string.over_flow_edit);
		            }else if(wordeditorview!=null){
		            	if(wordeditorview.isOpenFile())
		            	{
				            toolbaridorg = (toolbaridorg + 1) % 2;	            
				            CloseAllToolbar();
		            	}
		            }
                    deletetbutton.setVisibility(View.VISIBLE);
                } 
                else {
                    Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG).show();
                }
            } 
            else {
            	if(wordeditorview.isOverFlowed()){
	            	showToast(R.string.over_flow_edit);
	            }else if(wordeditorview!=null){
	            	if(wordeditorview.isOpenFile())
	            	{
			            toolbaridorg = (toolbaridorg + 1) % 2;	            
			            CloseAllToolbar();
	            	}
	            }
                deletetbutton.setVisibility(View.VISIBLE);
            }
            
            return true;
        case R.id.word_undo:
            wordeditorview.Undo();
            return true;
        case R.id.word_forward:
            wordeditorview.Forward();
            return true;
        case R.id.VIEW_SELECT:
            if (wordeditorview.isEditMode()) {
                wordeditorview.setEditMode(false);
            } 
            else {
                wordeditorview.setEditMode(true);
            }
            break;
        case R.id.EDIT_LOCAL_SEARCH:
            localSearch();
            return true;

        case R.id.EDIT_INTERNET_SEARCH:
            internetSearch();
            return true;
        case R.id.EDIT_SEND_VIA_SMS:
            SendViaSMS();
            return true;
        case R.id.MENU_BOOKMARK_VIEW:
            // Bookmarks are viewed only when the card is mounted and the file has at least one;
            // the orientation is passed to BookmarkActivity, and the result arrives under
            // RG_REQUEST_BOOKMARK.
            if (Constant.isSDMounted()) {
                if (BookmarkActivity.mbookmark.GetFileBookmarkCount() == 0) {
                    Toast.makeText(this, R.string.viewer_warn_bookmark_empty,
                            2000).show();
                    return true;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, BookmarkActivity.class);
                    Configuration newConfig = this.getResources().getConfiguration();
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                        intent.putExtra("isPortrait", false);
                    }
                    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
                        intent.putExtra("isPortrait", true);
                    }
                
                    startActivityForResult(intent, RG_REQUEST_BOOKMARK);
                }
            }
            return true;

        case R.id.MENU_BOOKMARK_APPEND:
            if (Constant.isSDMounted()) {
                if (mNewFile) {// bookmarks can't be added to a new file
                    mtoast = Toast.makeText(this, R.string.can_not_create_bookmark,
                            Toast.LENGTH_LONG);
                    mtoast.show();
                } else {
                    CreateInputDialog();
                    bookmarkDlg.show();
                }
            }
            return true;
            
        case R.id.INSERT_DATE:
            insertDate();
            return true;
        case R.id.INSERT_TIME:
            insertTime();
            return true;
        // Breaks rather than returns, so the item is also passed to the superclass.
        case R.id.MENU_VIEW_MAPVIEW:
            mapView();
            break;
        case R.id.VIEW_REFLOW:
            Reflow(item);
            return true;
        case R.id.INSERT_PICTURE:
            InserPicture();
            return true;
        case R.id.FORMAT_PARAPRAPH:
            SetParagraph();
            return true;
        default:
            break;

        }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * Request codes as compared in onActivityResult; each has the same value as the matching
	 * constant near the top of the class.
	 */
	private static final int MSGTYPE_OPENFAIL = 8;
    private static final int RG_REQUEST_READING_BACKGROUND = 7;
	private static final int RG_REQUEST_SMS_EMAIL = 9;

	private static final int RG_REQUEST_BOOKMARK_PAGENumber = 8;
	private static final int RG_REQUEST_INSERT_GRAPHICS = 2;

	private static final int RG_REQUEST_PARAPRO = 4;
	private static final int RG_REQUEST_SAVEAS_FILENAME = 3;

	private static final int RG_REQUEST_BOOKMARK = 11;

	/**
	 * Rebuilds the long-press menu. With more than one pointer it stays empty. A selected picture
	 * adds view and save items; a table of contents adds only the skip item; selection mode adds
	 * paste, cut, delete and select-all when editing this type is enabled, and copy whenever
	 * something is selected.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.clear();
		// Marks the long press on the view before the menu is built.
		wordeditorview.mlongpress = true;
		if (m_nPointerCount > 1) {
			return;
		}
		if (wordeditorview.isImageSelected() && !wordeditorview.m_bMovingImage) {
			String imagePath = wordeditorview.getSelectedImagePath();
			if (imagePath != null)
			{
				wordeditorview.misImageMode = true;
				menu.add(Menu.NONE, EDIT_PICTURE_OPEN, 5,R.string.image_view_image);
				menu.add(Menu.NONE, EDIT_PICTURE_SAVE, 6,R.string.image_save_image);
			}
		}
		if(wordeditorview.iscatalog()==1){
			menu.add(Menu.NONE, CATALOGUE_SKIP, 0,R.string.word_catalogue_skip);
		}else if(wordeditorview.isInSlectMode()){
			// Cut, delete and copy need a non-empty selection other than a lone "\r"; paste needs
			// text on the system clipboard or in clipboardtext.
			String text = wordeditorview.getSelectedText();

			if (!isText) 
			{
				if (Constant.isWordEditor)
				{
					menu.add(Menu.NONE, SWITCH_INPUT_METHOD, 0, R.string.switch_input_method);

					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

					if (clipboard.hasText() || (clipboardtext != null && clipboardtext.length() > 0)) 
						menu.add(Menu.NONE, EDIT_PASTE, 1, R.string.wordeditor_paste);

					if (text != null && text.length() > 0 && !text.equals("\r")) 
						menu.add(Menu.NONE, EDIT_CUT, 2, R.string.wordeditor_cut);

					if (text != null && text.length() > 0 && !text.equals("\r")) 
						menu.add(Menu.NONE, EDIT_DELETE, 3, R.string.wordeditor_delete);

					menu.add(Menu.NONE, EDIT_SELECT_ALL, 4, R.string.wordeditor_selectall);
				}
			}
			else if(Constant.isTxtEditor)
			{
				menu.add(Menu.NONE, SWITCH_INPUT_METHOD, 0, R.string.switch_input_method);

				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

				if (clipboard.hasText() || (clipboardtext != null && clipboardtext.length() > 0)) 
					menu.add(Menu.NONE, EDIT_PASTE, 1, R.string.wordeditor_paste);

				if (text != null && text.length() > 0 && !text.equals("\r")) 
					menu.add(Menu.NONE, EDIT_CUT, 2, R.string.wordeditor_cut);

				if (text != null && text.length() > 0 && !text.equals("\r")) 
					menu.add(Menu.NONE, EDIT_DELETE, 3, R.string.wordeditor_delete);

				menu.add(Menu.NONE, EDIT_SELECT_ALL, 4, R.string.wordeditor_selectall);
			}

			if (text != null && text.length() > 0 && !text.equals("\r")) 
				menu.add(Menu.NONE, EDIT_COPY, 0, R.string.wordeditor_copy);
		}
	}

	public boolean onContextItemSelected(MenuItem item) {

		// The hidden fields are emptied before any action, so the next IME input starts from an
		// empty field.
		clearEditInput();

		switch (item.getItemId()) {

		case EDIT_COPY:
			Copy();
			break;
		case EDIT_CUT:
			Cut();
			break;
		case EDIT_DELETE:
			Delete();
			break;
		case EDIT_PASTE:
			Paste();
			break;
		case EDIT_SELECT_ALL:
			SelectAll();
			break;
		case SWITCH_INPUT_METHOD:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);{
				if (imm != null)
				{
					imm.showInputMethodPicker();
				}
			}
			break;
		case CATALOGUE_SKIP:
			wordeditorview.catalogskip();
			break;
		case EDIT_PICTURE_OPEN:
		     openPicture();
			break;
		case EDIT_PICTURE_SAVE:
			savePicture();
			break;
		default:
			break;

		}
		return true;
	}
	/**
	 * Opens the selected picture at its stored width and height.
	 */
	private void openPicture()
	{
		  String imagePath = wordeditorview.getSelectedImagePath();
	        int[] size = {wordeditorview.getSelectedImageWidth(), wordeditorview.getSelectedImageHeight()};
	        Constant.showImagePic(WordEditor.this, imagePath, size);
	}
	/**
	 * Shows the save-as dialog for the selected picture, suggesting its file name in the last
	 * document directory. The last argument 1 marks an image, and the source path is kept in
	 * imageSaveName for save_image_file.
	 */
	private void savePicture()
	{
    	FileSaveAsListener fsl = new FileSaveAsListener(WordEditor.this);
    	SaveAsFileDlg sad = new SaveAsFileDlg(WordEditor.this, fsl, 2);

    	String imagePath = wordeditorview.getSelectedImagePath();
    	sad.showSaveAsDlg(lastdocpathname, getFileName(imagePath), 0, 1);
    	imageSaveName=imagePath;

	}

	/**
	 * Arrow handling is ignored while loading or while lines are being recalculated. Down scrolls
	 * one line when possible and, when the caret may move, moves it down one line too.
	 */
	public void keyDown() {
		if (wordeditorview.isLoadingDoc() || wordeditorview.isRecalculateLines())
			return;
		if (wordeditorview.linedownable())
			wordeditorview.lineDown();
		if (wordeditorview.moveCpable())
			wordeditorview.lineDownCp();
		wordeditorview.invalidate();
	}

	public void keyUp() {
		if (wordeditorview.isLoadingDoc() || wordeditorview.isRecalculateLines())
			return;
		if (wordeditorview.lineUpable())
			wordeditorview.lineUp();
		if (wordeditorview.moveCpable())
			wordeditorview.lineUpCp();
		wordeditorview.invalidate();
	}

	public void keyLeft() {
		if (wordeditorview.isLoadingDoc() || wordeditorview.isRecalculateLines())
			return;
		// In page layout Left scrolls sideways. In reflow it moves the caret, continues on the
		// previous line when lineLeftCp returns 1, and shifts the table offset by 20.
		if (reflow == 0) {
			wordeditorview.lineLeft();
		} else {
			// moving past the start of a line continues on the previous one
			if (wordeditorview.moveCpable() && wordeditorview.lineLeftCp() == 1)
				wordeditorview.lineUp();
			wordeditorview.setTableOffsetX(20);
		}
		wordeditorview.invalidate();
	}

	public void keyRight() {
		if (wordeditorview.isLoadingDoc() || wordeditorview.isRecalculateLines())
			return;
		if (reflow == 0) {
			wordeditorview.lineRight();
		} else {
			// moving past the end of a line continues on the next one
			if (wordeditorview.moveCpable() && wordeditorview.lineRightCp() == 1)
				wordeditorview.lineDown();
			wordeditorview.setTableOffsetX(-20);
		}
		wordeditorview.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("scale", "scale_OverrideonKeyDownL2595_keycode=" + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// the back key is swallowed while the document can't be closed yet
			if (Constant.appStyle == Constant.LenovoStyle
					&& (wordeditorview.isRecalculateLines() || !wordeditorview.openingCancelable()))
				return true;
			// Marks the close as coming from Back, so closeFile cancels the timer, and
			// dismissDialog closes the file after a save.
			bBackCloseFile = true;
			CloseFile();
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			keyUp();
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			keyDown();
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			keyLeft();
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			keyRight();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Copies the file at path byte for byte into mTempPath under the same name in 1024-byte
	 * blocks, replacing any file already there. mNewPath is set before copying, and read and write
	 * errors are only printed.
	 */
	private void SaveTempFile(String path)
	 {
		File file = new File(path);
		mNewPath = mTempPath + file.getName();
		FileInputStream fi = null;
		FileOutputStream fo = null;

		try 
		{
			fi = new FileInputStream(path);
			fo = new FileOutputStream(mNewPath);

			byte[] buf = new byte[1024];

			int count = -1;
			while ((count = fi.read(buf)) > 0) 
			{
				fo.write(buf, 0, count);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			try 
			{
				if (fo != null)
					fo.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}

			try 
			{
				if (fi != null)
					fi.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	 }

	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,Intent intent) 
	{
		String filename = null;
		if (requestCode == RG_REQUEST_READING_BACKGROUND) {
	        if (resultCode == Activity.RESULT_OK)
	        {
	        	int color = intent.getIntExtra("ColorChooser", Color.WHITE);
	        	wordeditorview.setReadingBackgroundColor(color);
	        }
		} else if (requestCode == RG_REQUEST_OPENFILE_NAME) {
            // The file browser asked to switch between list and grid, so the other browser class
            // is started with the same intent and request code.
            if (Constant.RESULT_CHG_FILEEXPLORE_VIEW == resultCode)
            {
            	misGridView = intent.getBooleanExtra("StartGrid", false);
            	
            	if ( misGridView )
            	{
            		intent.setClass(WordEditor.this, HYFFileExploreGridView.class);
            	}
            	else
            	{
            		intent.setClass(WordEditor.this, HYFFileExplore.class);
            	}
            	startActivityForResult(intent, RG_REQUEST_OPENFILE_NAME);
            }
            else
    		if (resultCode == RESULT_OK) 
    		{
    			// Any open file is closed before the chosen one opens under the wait dialog.
    			filename = (String) intent.getCharSequenceExtra("filename");
    			if (wordeditorview.isFileOpened())
    				closeFile();

    			mNewFile = false;
    		
	            Log.i("wordeditor", "requestCode == RG_REQUEST_OPENFILE_NAME");
	            mShowWaiting = false;
	            WordEditor.this.showDialog(WAIT_DIALOG);
	    		openFileImp(filename);
            }
		} else if (requestCode == RG_REQUEST_INSERT_GRAPHICS) 
		{

			if (resultCode == RESULT_OK) 
			{
				filename = (String) intent.getCharSequenceExtra("GetInsertPictureName");
				setLastImagePathName(filename);
            	// The picture is inserted from its copy in the template directory, not from where
            	// the user picked it.
            	SaveTempFile(filename);
            	wordeditorview.insertPicture(mNewPath);

			}
		}
		else if (requestCode == RG_REQUEST_SAVEAS_FILENAME)
		{
			if (resultCode == RESULT_OK)
			{
				// The chosen path is split at the last '/': "/sdcard/docs/a.doc" gives
				// "/sdcard/docs" and "a.doc". A non-empty name replaces the typed one, and the
				// save-as dialog is shown again starting in that directory.
				filename = (String) intent.getCharSequenceExtra("SaveAsFileName");
				String pathname = getPathName(filename);
				filename = getFileName(filename);
				String saveasname = (String) intent.getCharSequenceExtra("typedSaveAsFileName");
				boolean isImage = intent.getBooleanExtra("isImage", false);

				if (!(filename == null || filename.length() == 0))
				{
					saveasname = filename;
				}

				FileSaveAsListener fsl = new FileSaveAsListener(WordEditor.this);
				SaveAsFileDlg sad = new SaveAsFileDlg(WordEditor.this, fsl, 2);
				// The last argument is the type later passed to saveAsed (1 for an image, 2
				// otherwise); the third differs for text (2), 2007 formats (-1) and other
				// documents (0).
				if(isImage){
					sad.showSaveAsDlg(pathname, saveasname, 0,1);
				}else if (isText) {
					sad.showSaveAsDlg(pathname, saveasname,	2, 2);
				} else if (is2007) {
					sad.showSaveAsDlg(pathname, null, -1, 2);
				} else {
					sad.showSaveAsDlg(pathname, null, 0,2);
				}

			}
			else {
				// When the chooser is cancelled the dialog reopens in the last document directory,
				// or in the root directory for text.
				String saveasname = (String) intent.getCharSequenceExtra("typedSaveAsFileName");
				boolean isImage = intent.getBooleanExtra("isImage", false);
            	String path = Constant.getRootdir();
            	FileSaveAsListener fsl = new FileSaveAsListener(WordEditor.this);
            	SaveAsFileDlg sad = new SaveAsFileDlg(WordEditor.this, fsl, 2);
            if(isImage)
			{
				sad.showSaveAsDlg(lastdocpathname, saveasname, 0,1);
			}else if (isText) {
				sad.showSaveAsDlg(path, saveasname,	2, 2);
			}else if (is2007){
				sad.showSaveAsDlg(lastdocpathname, null, -1, 2);
            	} else {
				sad.showSaveAsDlg(lastdocpathname, null, 0,	2);
            	}
            }

		}
		else if (requestCode == RG_REQUEST_PARAPRO) {
			if (resultCode == RESULT_OK) 
			{
				// Paragraph settings come back as extras: a mask of changed fields, alignment and
				// first, left and right indents.
				MEParaFormat pf = new MEParaFormat();
				pf.paraformatmask = intent.getIntExtra("SetParagraphPropertymask", 0);
				pf.align = intent.getIntExtra("SetParagraphPropertyalign", 0);
				pf.fi = intent.getFloatExtra("SetParagraphPropertyfi",0);
				pf.li = intent.getFloatExtra("SetParagraphPropertyli",0);
				pf.ri = intent.getFloatExtra("SetParagraphPropertyri",0);
				wordeditorview.setParagraphProperty(pf);
			}

		} 
		else if (requestCode == RG_REQUEST_SMS_EMAIL) 
		{
			if (Activity.RESULT_OK == resultCode) 
			{
				String address = (String) intent.getCharSequenceExtra("SMS_EMAIL_ADDRESS");
				if (address != null) 
				{
					sendFileViaEMail(address);					
				}
			}
		}
		else if (requestCode == RG_REQUEST_BOOKMARK_PAGENumber )
	 	 {
			if (Activity.RESULT_OK == resultCode) 
			{
				// Only the file name comes from the result; the position and reflow flag are read
				// from the activity's own intent.
				isBookmarkStart=true;
				
			   String filename1 = (String) intent.getCharSequenceExtra("bk_fileName");
			    pagenumbookmark= this.getIntent().getIntExtra("bk_pagenumber", 0);
			    isreflowbookmark=this.getIntent().getBooleanExtra("bk_isreflow", false);

				if (wordeditorview.isFileOpened())
					closeFile();

            Log.i("wordeditor", "requestCode == RG_REQUEST_BOOKMARK_PAGENUMBER");
            mShowWaiting = false;
            showDialog(WAIT_DIALOG);
        	openFileImp(filename1);

			}
	 	 }
		else if (requestCode == RG_REQUEST_BOOKMARK)
	 	 {
			// Any result other than cancel is treated as a chosen bookmark. A bookmark in the
			// current file only moves the view; one in another file takes the same save-prompt
			// route as onNewIntent, with "isBookmarkStart" set so openFile reads the position.
			if (resultCode != Activity.RESULT_CANCELED)
			{
				String bkfilename = intent.getStringExtra("bk_fileName");
				
				if (checkFileExist(bkfilename) == false) 
					return;
				String bk_fileName = intent.getStringExtra("bk_fileName");
				if (bk_fileName == null)
					return;
				
				if (bk_fileName.compareToIgnoreCase(wordeditorview.getCurFileName()) == 0)
				{  
					// While loading, the view is asked to bring the bookmark into view; afterwards
					// the caret is set there and scrolled to.
					if (wordeditorview.isLoadingDoc())
					{
						wordeditorview.BringBookmarkToView(intent.getIntExtra("bk_pagenumber", 0));
					}
					else 
					{
						wordeditorview.SetCp(intent.getIntExtra("bk_pagenumber", 0));
						wordeditorview.bringCurrentCpToView();
					}
					wordeditorview.invalidate();
				}
				else 
				{
					// Full screen is left before another document opens.
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					bBackCloseFile = false;
					bOpenNewDocInCurrentActivity = true;
					bCloseCurrentDoc = false;
					isBookmarkOpen=true;
					intent.putExtra("isBookmarkStart", true);
					intent.putExtra("filename", bk_fileName);
					docIntent = intent;
					mHidetoolbar = true;
					if (mNewFile && wordeditorview.isChanged()) 
					{
						showDialog(CLOSE_NEWED_FILE);
					}
					else if (isText  && wordeditorview.isChanged()) 
					{
						showDialog(CLOSE_CHANGED_TXT_FILE);
					} 
					else if (wordeditorview.isChanged()) 
					{
						showDialog(CLOSE_CHANGED_FILE);	
					}
					else
					{
						openNewDocInCurrentActivity();
					}
				}
			}
	 	 }
	}
	private boolean checkFileExist(final String str)
	{
		// Shows the file-missing toast, replacing any earlier toast, and returns false when the
		// path does not exist.
		File f = new File(str);
		if (f.exists() == false)
		{
			if (mtoast != null) 
			{
				mtoast.cancel();
				mtoast = null;
			}

			mtoast = Toast.makeText(WordEditor.this, R.string.wordeditor_alert_dialog_file_not_exists, 2000);
			mtoast.show();
			return false;
		}
		return true;
	}
	
  	/**
  	 * Types the current date as year-month-day ("yyyy-MM-dd") at the caret.
  	 */
  	public void insertDate() {
		SimpleDateFormat     formatter = new SimpleDateFormat ("yyyy-MM-dd");     
        long currentTime = System.currentTimeMillis();    
        Date currentTime_1 = new Date(currentTime);     
        String dateString = formatter.format(currentTime_1);
    	wordeditorview.AddChar(dateString);
  	}
  	
  	public void insertTime(){
  		// 24-hour hours and minutes, for example "14:05".
  		SimpleDateFormat     formatter = new SimpleDateFormat ("HH:mm");     
        long currentTime = System.currentTimeMillis();    
        Date currentTime_1 = new Date(currentTime);    
        String dateString = formatter.format(currentTime_1);
    	wordeditorview.AddChar(dateString);
  	}
  	
    public void Help() {
	    Intent i = new Intent(Intent.ACTION_VIEW, 	      
	    		          Uri.parse("http://www.docsuite.example"));    
	                      startActivity(i);
    }
    
	/**
	 * Zoom runs from 0.5 to 4.0. Both buttons are enabled for values inside that range, and a
	 * value within 0.01 of an end disables the button pointing past it. Example: 4.0 disables zoom
	 * in and enables zoom out; 2.0 leaves both enabled. The previous zoom is saved before the new
	 * one is applied.
	 */
	public void setZoomValue(float newValue)
	{
		if (newValue > 0.5f)
		{
			mzoomContr.setIsZoomOutEnabled(true);
		}
		if (newValue < 4.0f){
			mzoomContr.setIsZoomInEnabled(true);
		}

		if (Math.abs(newValue - 0.5f) < 0.01F)
		{
			mzoomContr.setIsZoomOutEnabled(false);
			mzoomContr.setIsZoomInEnabled(true);
		} else if (Math.abs(newValue - 4.0f) < 0.01F)
		{
			mzoomContr.setIsZoomOutEnabled(true);
			mzoomContr.setIsZoomInEnabled(false);
		}

		wordeditorview.setFormerZoomValue();

		wordeditorview.setZoomValue(newValue);
	}
	public void setNewTemplate(int newtemplateid)
	{

			// A negative id ends the activity; any other id creates the new file and resets page
			// navigation to page 1 of 1.
			if (newtemplateid < 0)
			{
				if (mTimer != null)
						mTimer.cancel();
				finish();
			}
			else
			{
				NewFileImp(newtemplateid);
				mPageNavigation.setPageCount(1);
				mPageNavigation.setPageNum(1);
			}

	}
	/**
	 * Runs the actions a save prompt left pending. The wait dialog is closed and removed for files
	 * that are not new; removal makes the next showDialog build it again so onPrepareDialog can
	 * retitle it. Then, in order, it closes after a Back request, starts the file browser, starts
	 * a new-file template and sends the file by email.
	 */
	public void dismissDialog() {
		if (!mNewFile) {
			mShowWaiting = false;
			try {
					// dismissDialog throws IllegalArgumentException when the dialog was never
					// shown; that case is ignored.
					dismissDialog(WAIT_DIALOG);
			} catch (IllegalArgumentException e) {
			}
			removeDialog(WAIT_DIALOG);
		}

		if (bBackCloseFile) {
			closeFile();
		}

		if (bOpenFile) {
			startFileExplore();
		}
		bOpenFile = false;

		if (bNewFile)
		{
			startNewFileTemplate(false);
		}

		if (isNewAndSendByEmail)
		{
			sendFileViaEMail("");
			isNewAndSendByEmail = false;
		}

		bNewFile = false;
	}
	/**
	 * Opens filename in the view; a failure is reported but the title, last directory, 2007 flag,
	 * toolbar state, reflow mode and page count 1 of 1 are still set, and the file is put at
	 * position 0 of the recent list.
	 */
	private void openFileImp(String filename){
		isNewDOC = false;

		if (wordeditorview.OpenFile(filename,isNewDOC) == false) 
		{
			showMessage(MSGTYPE_OPENFAIL);
		}
		setWindowTitle(filename);
		setLastPathName(filename);
		// Example: "Report.DOCX" is lowercased first and so sets is2007.
		if(filename.toLowerCase().endsWith(".docx") || filename.toLowerCase().endsWith(".docm") || filename.toLowerCase().endsWith(".dotm") || filename.toLowerCase().endsWith(".dotx")) {
			is2007 = true;
		} else {
			is2007 = false;
		}
		toolbaridorg = 0;
       	mPageNavigation.setPageCount(1);
    	mPageNavigation.setPageNum(1);
        reflow=1;
        showSwitchButton(false);
    	PersistenceAll hostory=new PersistenceAll(true);
    	hostory.addToRecent(filename, 0);
    	hostory.WritePersistence(); 
	}
	
	public void showSwitchButton(final boolean show){
		// Views are only shown or hidden when their state differs, so repeated calls do not replay
		// the show and hide animations.
		if (show) {
			if(mSwitchButton.getVisibility() == View.INVISIBLE){
				mSwitchButton.show();
				mSwitchButton.setVisibility(View.VISIBLE);
			}
			if(mgravityButton.getVisibility() == View.INVISIBLE){
			mgravityButton.show();
			mgravityButton.setVisibility(View.VISIBLE);
			}
					
			if( Constant.g_isGravity ){
				mgravityButton.setBackground();
			}
			
		} else {
			if(mSwitchButton.getVisibility() == View.VISIBLE){
				mSwitchButton.hide();
				mSwitchButton.setVisibility(View.INVISIBLE);
			}
			if(mgravityButton.getVisibility() == View.VISIBLE){
				mgravityButton.hide();
				mgravityButton.setVisibility(View.INVISIBLE);	
			}
		}
	}

	private void startFileExplore() {

        // The browser starts in the directory of the current file: "/sdcard/docs/a.doc" gives
        // "/sdcard/docs".
        final Intent openfile;
    	if ( misGridView )
    	{
    		openfile = new Intent(this, HYFFileExploreGridView.class);
    	}
    	else
    	{
    		openfile = new Intent(this, HYFFileExplore.class);
    	}
        openfile.putExtra("isStartFromReciver", true);
        openfile.putExtra("isWord", true);
        
        String fileName = getFileName(this.getIntent());
        final int lastPs = fileName.lastIndexOf("/");
        openfile.putExtra("current_dir", fileName.substring(0, lastPs));
        
        startActivity(openfile);	
	}
	private void OpenTheFile() {

		// With no file open the browser starts at once; a changed file first gets the matching
		// save prompt, and bOpenFile makes the prompt's outcome start the browser.
		if (!wordeditorview.isFileOpened()) {
			startFileExplore();
		} 
		else
		{
			if (wordeditorview.isChanged()) {
				bOpenFile = true;

				if (mNewFile) {
					showDialog(CLOSE_NEWED_FILE);
				} else if (isText  && wordeditorview.isChanged()) {
					showDialog(CLOSE_CHANGED_TXT_FILE);
				} else if (wordeditorview.isChanged()) {
					showDialog(CLOSE_CHANGED_FILE);
				}
			} 
			else 
			{
				startFileExplore();
			}
		}
	}
	private void SetParagraph() {
		wordeditorview.setParaPro();
	}

	private void SetParList() 
	{
		wordeditorview.setParList();
	}
	private void InserPicture() 
	{
      // The picture browser starts in the last picture directory; its result arrives under
      // RG_REQUEST_INSERT_GRAPHICS.
      final Intent getpicturename = new Intent(WordEditor.this,PictureBrowser.class);
      getpicturename.putExtra("LastPathName", lastimgpathname);
      startActivityForResult(getpicturename, RG_REQUEST_INSERT_GRAPHICS);
	}

	private void AboutMe() {
		Intent aboutme = new Intent(this, AboutActivity.class);
		startActivity(aboutme);
	}

	private void SetFontSize() {
		wordeditorview.setFontSize();
	}

	private void SetFontColor() {
		// mFontColor tells colorChanged to apply the picked colour to the text;
		// SetReadingBackGroundColor clears it so the colour goes to the background.
		mFontColor = true;
		assignDialogSizeLimited();
		ColorPickerDialog cpd = new ColorPickerDialog(this, this,
				wordeditorview.getCurrentCharColor());
		cpd.showColorDialog();

	}

	/**
	 * Callback from ColorPickerDialog; the target depends on which picker was opened last.
	 */
	public void colorChanged(int color) {
		if (mFontColor) {
			wordeditorview.setFontColor(color);
		} else {
			wordeditorview.setReadingBackgroundColor(color);
		}

	}

	private void SetReadingBackGroundColor() {
		mFontColor = false;
		ColorPickerDialog cpd = new ColorPickerDialog(this, this,
				wordeditorview.getBackColor());
		cpd.showColorDialog();
	}

	private void SetFontBold() {
		wordeditorview.setFontBold();
	}

	private void SetFontItalic() {
		wordeditorview.setFontItalic();
	}

	private void SetFontUnderline() {
		wordeditorview.setFontUnderline();
	}

	private void save_image_file(String saveasname) {
		Log.i("good", "save_image_file");
		// The copy runs on its own thread, so the toast naming the target appears before the copy
		// is done. Example: "/sdcard/pic/a.png" shows "/sdcard/pic" and "a.png".
		ReadWriteImageFileThread simf = new ReadWriteImageFileThread(
				imageSaveName, saveasname);
		simf.start();

		int pos = saveasname.lastIndexOf("/");
		String saveAsDir = saveasname.substring(0, pos);
		String image_name = saveasname.substring(pos + 1, saveasname.length());

		Toast.makeText(
				this,
				this.getResources().getString(R.string.image_save_path)
						+ saveAsDir + "  "
						+ this.getResources().getString(R.string.image_save_name)
						+ image_name, Toast.LENGTH_LONG).show();
	}

	private void saveAsFileImp(String saveasname) {
		isSave = true;
		// For a new file the intent's "filename" is pointed at the new path and mNewFile cleared,
		// so later saves, bookmarks and properties use that file.
		if (mNewFile) {
			getIntent().putExtra("filename", saveasname);
			mNewFile = false;
		}
		Log.i("wordeditor", "private void saveAsFileImp(String saveasname)");
		mShowWaiting = false;
		showDialog(WAIT_DIALOG);
		wordeditorview.SaveAsFile(saveasname);
		setWindowTitle(saveasname);
		setLastPathName(saveasname);

		// The view may ask for an extra saving prompt, shown as a toast.
		if (wordeditorview.isNeededSavingPrompt()) {
			showToast(R.string.saving_prompt);
		}
	}

	private void FileSaveAs() {
		FileSaveAsListener fsl = new FileSaveAsListener(this);
		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 2);
		// Text documents suggest their current name; a bare name without '/' passes through
		// getFileName unchanged. Documents offer no name and differ only in the 2007 flag.
		if (isText) {
			if (fileName == null) {
				sad.showSaveAsDlg(lastdocpathname, null, 2, 2);
			} else {
				String fileNameTemp = getFileName(fileName);
				sad.showSaveAsDlg(lastdocpathname, getFileName(fileNameTemp),
						2, 2);
			}
		} else {
			if (is2007) {
				sad.showSaveAsDlg(lastdocpathname, null, -1, 2);
			} else {
				sad.showSaveAsDlg(lastdocpathname, null, 0, 2);
			}
		}

		if (wordeditorview.isNeededSavingPrompt()) {
			showToast(R.string.saving_prompt);
		}
	}

	private void FileSave() {
		// A new file has nowhere to be saved yet, so Save becomes Save As; otherwise the file is
		// saved in place under the writing title.
		if (mNewFile) {
			FileSaveAs();
		} else {
			isSave = true;
			Log.i("wordeditor", "private void FileSave()");
			mShowWaiting = false;
			showDialog(WAIT_DIALOG);
			wordeditorview.SaveFile();
		}
	}

	private boolean CloseFile() {
		// Returns true when a save prompt now waits for the user and false when the file was
		// closed at once. Text files use CLOSE_CHANGED_FILE on this path.
		bBackCloseFile = true;
		wordeditorview.stopFlingView();
		boolean waitsForUser;
		if (mNewFile && wordeditorview.isChanged()) {
			showDialog(CLOSE_NEWED_FILE);
			waitsForUser = true;
		} else if (wordeditorview.isChanged()) {
			showDialog(CLOSE_CHANGED_FILE);
			waitsForUser = true;
		} else {
			isNotChanged = true;
			closeFile();
			waitsForUser = false;
		}

		return waitsForUser;
	}

	private void closeFile() {
		// bCloseCurrentDoc lets the next openNewDocInCurrentActivity call open the pending
		// document. The close itself runs on the view's close thread, and toolbars and reflow mode
		// are reset at once.
		bCloseCurrentDoc = true;
		wordeditorview.closeFileThreadStart();
		hideToolBars(true);
		reflow = 1;
		if (bBackCloseFile) {
			bBackCloseFile = false;
			if (mTimer != null) {
				mTimer.cancel();
			}
			if (isNotChanged && !closeFromMenu) {
				if (isLenovoTitleIconClicked) {

				} else {
				}
			}
		}
	}

	public boolean isNewAndSendByEmail() {
		return isNewAndSendByEmail;
	}

	public void setNewAndSendByEmail(boolean isNewAndSendByEmail) {
		this.isNewAndSendByEmail = isNewAndSendByEmail;
	}

	private void SendViaEmail() {
		// The flag makes dismissDialog send the file after a save; a changed file is offered a
		// save first.
		isNewAndSendByEmail = true;
		if (isFileChanged()) {
			saveBeforEmail();
		} else {
			sendFileViaEMail("");
		}
	}

	private boolean isFileChanged() {
		// The expression comes down to mNewFile or isChanged(), so an untouched new file still
		// counts as changed and must be saved before it is sent.
		return (mNewFile
				|| (mNewFile && wordeditorview.isChanged())
				|| (isText && wordeditorview.isChanged()) || wordeditorview.isChanged());
	}

	private void saveBeforEmail() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setIcon(com.belralin.R.drawable.icon_dialog_question)
				.setTitle(com.belralin.R.string.save_file_before_send)
				.setPositiveButton(
						com.belralin.R.string.wordeditor_alert_dialog_save,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The save runs asynchronously; dismissDialog sends the file
								// once it is on disk.
								FileSave();
							}
						})
				.setNegativeButton(
						com.belralin.R.string.wordeditor_alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								isNewAndSendByEmail = false;
							}
						});
		builder.show();
	}

	private void showProperties() {

		// New files must be saved first. Page information is added only in page layout, with 1 of
		// 1 when there is no navigation bar.
		if (mNewFile) {
			showToast(com.belralin.R.string.saveFileFrist);
		} else {
			String fileName = wordeditorview.getCurrentFileName();
			Intent i = new Intent();
			i.setClass(this, DetailsActivity.class);
			i.putExtra("filename", fileName);

			Configuration newConfig = this.getResources().getConfiguration();
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				i.putExtra("isPortrait", false);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				i.putExtra("isPortrait", true);
			}
			if (reflow == 0) {
				i.putExtra("BrowserDetail", true);
				if (mPageNavigation != null) {
					i.putExtra("CurrentPage", mPageNavigation.getPageNum());
					i.putExtra("SumPage", mPageNavigation.getPageCount());
				} else {
					i.putExtra("CurrentPage", 1);
					i.putExtra("SumPage", 1);
				}

			}
			startActivity(i);
		}
	}

	private void sendFileViaEMail(String address) {
		// A new file is not sent; otherwise the current file goes to CommunicationUtility.sendFile
		// and the send-after-save flag is cleared.
		if (mNewFile) {
			Toast.makeText(this, com.belralin.R.string.saveFileFrist, 2000).show();
		} else {
			String filename = wordeditorview.getCurrentFileName();
			isNewAndSendByEmail = false;
			CommunicationUtility.sendFile(this, filename);
		}
	}

	private void hideToolBars(boolean bool) {
		// Hides the switch, edit, page, gravity and bottom input bars that are visible.
		if (mSwitchButton.getVisibility() == View.VISIBLE) {
			mSwitchButton.hide();
			mSwitchButton.setVisibility(View.INVISIBLE);
		}
		if (mEditToolBar.getVisibility() == View.VISIBLE) {
			mEditToolBar.hide();
			mEditToolBar.setVisibility(View.INVISIBLE);
		}
		if (mPageNavigation.getVisibility() == View.VISIBLE) {
			mPageNavigation.hide();
			mPageNavigation.setVisibility(View.INVISIBLE);
		}
		if (mgravityButton.getVisibility() == View.VISIBLE) {
			mgravityButton.hide();
			mgravityButton.setVisibility(View.INVISIBLE);
		}
		if (mInputButtonb.getVisibility() == View.VISIBLE) {
			mInputButtonb.hide();
			mInputButtonb.setVisibility(View.INVISIBLE);
		}
		if (bool) {
			if (mPageNavigation.getVisibility() == View.VISIBLE) {
				mPageNavigation.ShowPageNavigationToolBar(false);
			}
		} else {
			if (mPageNavigation.getVisibility() == View.VISIBLE) {
				mPageNavigation.hide();
				mPageNavigation.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void CloseAllToolbar() {
		// Both branches call showToolbar while mHidetoolbar is true, so the current toolbaridorg
		// state is always applied; the flag ends up the opposite of what it was.
		if (mHidetoolbar) {
			showToolbar();
			mHidetoolbar = false;
		} else {
			mHidetoolbar = true;
			showToolbar();

		}
	}

	private void NewFile(boolean startup) {
		// The condition comes down to a registration-only build that is not registered.
		if (Constant.isRegisterVersion && (!Constant.isRegisterVersion || !Constant.isRegisted)) {
			Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG)
					.show();
		} else {
			// A changed open file gets a save prompt and bNewFile makes its outcome start the
			// template; otherwise the template starts at once.
			if (wordeditorview.isFileOpened()) {
				if (wordeditorview.isChanged()) {
					bNewFile = true;
					if (mNewFile) {
						showDialog(CLOSE_NEWED_FILE);
					} else if (isText && wordeditorview.isChanged()) {
						showDialog(CLOSE_CHANGED_TXT_FILE);
					} else if (wordeditorview.isChanged()) {
						showDialog(CLOSE_CHANGED_FILE);
					}
				} else {
					startNewFileTemplate(startup);
				}
			} else {
				startNewFileTemplate(startup);
			}
		}
	}

	public void resetAfterNewFileInCurrentFile() {
		// leave fullscreen mode if it is on
		if (getWindow().getAttributes().flags == 66816) {
			getWindow().clearFlags(1024);
		}
		misFullscreen = false;
		// Leaving a document also leaves the map view and closes the find bar.
		if (wordeditorview.isMapview()) {
			wordeditorview.resetMap();
			mmapView.hide();
			mmapView.setVisibility(View.INVISIBLE);
		}
		isOpenMapView = false;
		disableFindReaplceBar();
	}

	private void startNewFileTemplate(boolean startup) {
		// Text documents use newtemplate_txt. Otherwise, at startup the template chooser dialog is
		// shown, and later the template position comes from the "new_type_file_pos" extra.
		NEW_TYPE = getIntent().getIntExtra("new_type_file", 0);
		if(NEW_TYPE == NEW_TYPE_TXT) {
			isText = true;
		}
        
		if(isText) {
			setNewTemplate(newtemplate_txt);
		} else if(startup) {
			NewTemplate nt = new NewTemplate(this);
			nt.showNewTemplateDlg(startup);
		}else{
			int pos = Integer.valueOf(getIntent().getIntExtra("new_type_file_pos", 0));
			setNewTemplate(pos);
		}

		// The delete button is shown for new files, which open in edit mode.
		deletetbutton.setVisibility(View.VISIBLE);
	}

	public void NewBlankFile() {

		NewFileImp(0);
	}

	private void NewFileImp(int template) {
		// The state is prepared before the template exists: toolbaridorg moves to the next state,
		// mHidetoolbar is cleared and edit mode is turned on; CloseAllToolbar then applies that
		// state. Example: from 0 the state becomes 1, which shows the edit toolbars.
		filename = blankname;
		mNewFile = true;
		isNewDOC=true;
		if (wordeditorview != null) {
			toolbaridorg = (toolbaridorg + 1) % 2;
			mHidetoolbar = false;
			wordeditorview.setEditMode(true);
			CloseAllToolbar();
		}
		// If the template file cannot be written, the activity ends.
		if (!selectmakeTemplate(template)) {
			// the template could not be made
			sendMessage(MSG_CANNOT_START_WORDEDITOR);
			if (mTimer != null) {
				mTimer.cancel();
			}
			finish();

		} else {
			String titlestring = this.getResources().getString(R.string.wordeditor_newdocument);
			// The template path is opened as a new document, so the title shows the new-document
			// string rather than the template name.
			wordeditorview.OpenFile(filename,isNewDOC);
			toolbaridorg = 0;

			setWindowTitle(titlestring);

			reflow = 1;
		}

	}

	private Boolean selectmakeTemplate(int template) {
		// Starts from the blank template of the chosen language; 1 to 4 pick the other templates
		// and any other value keeps blank. Example: 2 in English writes R.raw.memo_en to
		// memo_en.doc and returns true with filename set to it.
		if (getLocale() == ENGLISH_LOCALE) {

			filename = blankname_en;

			switch (template) {
			case 1:
				if (!makeTemplate(meetingnotesname_en,
						R.raw.meetingnotes_en)) {
					return false;
				}
				filename = meetingnotesname_en;
				break;
			case 2:
				if (!makeTemplate(memoname_en, R.raw.memo_en)) {
					return false;
				}
				filename = memoname_en;
				break;
			case 3:
				if (!makeTemplate(phonememoname_en,
						R.raw.phonememo_en)) {
					return false;
				}
				filename = phonememoname_en;
				break;
			case 4:
				if (!makeTemplate(todoname_en, R.raw.todo_en)) {
					return false;
				}
				filename = todoname_en;
				break;
			default:
				if (!makeTemplate(blankname_en, R.raw.blank_en)) {
					return false;
				}
			}
		} else {

			filename = blankname;

			switch (template) {
			case 1:
				if (!makeTemplate(meetingnotesname, R.raw.meetingnotes)) {
					return false;
				}
				filename = meetingnotesname;
				break;
			case 2:
				if (!makeTemplate(memoname, R.raw.memo)) {
					return false;
				}
				filename = memoname;
				break;
			case 3:
				if (!makeTemplate(phonememoname, R.raw.phonememo)) {
					return false;
				}
				filename = phonememoname;
				break;
			case 4:
				if (!makeTemplate(todoname, R.raw.todo)) {
					return false;
				}
				filename = todoname;
				break;
			default:
				if (!makeTemplate(blankname, R.raw.blank)) {
					return false;
				}
			}
		}
		return true;
	}

	public Boolean getIsNotFoundKeyWord() {
		return isNotFoundKeyWord;
	}

	public void setIsNotFoundKeyWord(Boolean isNotFoundKeyWord) {
		this.isNotFoundKeyWord = isNotFoundKeyWord;
	}

	private void FindRepalce() {
		// The view's find and replace starts with no text; the flag is reset to true each time.
		isNotFoundKeyWord = true;
		wordeditorview.FindReplace(null);
	}

	public void showFindNextReplaceAllToolBar(boolean bshow) {

		// The find bar replaces the other toolbars while this is true; see showToolbar.
		showfindreplace = bshow;
		showToolbar();
	}

	private void FindNext() {
		wordeditorview.FindNext();
	}

	private void ReplaceNext() {
		wordeditorview.ReplaceNext();
	}

	private void ReplaceAll() {
		String text = wordeditorview.getSelectedText();
		wordeditorview.ReplaceAll(text);
	}

	public void disableFindNext() {
		mFindReplace.disableFindNext();
	}

	public void disableReplaceAll() {
		mFindReplace.disableReplaceAll();
	}

	public void disableReplace() {
		mFindReplace.disableReplace();
	}

	public void enableReplace() {
		mFindReplace.enableReplace();
	}

	public void disableFindReaplceBar() {
		if (mFindReplace.getVisibility() == View.VISIBLE) {
			showfindreplace = false;
			showToolbar();
		}
	}

	private void NextPage() {
		// When the navigation bar accepts the page change the view follows it; otherwise the view
		// goes back to the page number the bar shows.
		if (mPageNavigation.NextPage()) {

			wordeditorview.NextPage();
		} else {
			wordeditorview.GotoPage(mPageNavigation.getPageNum());
		}
	}

	private void PreviousPage() {
		if (mPageNavigation.PreviousPage()) {

			wordeditorview.PreviousPage();
		} else {
			wordeditorview.GotoPage(mPageNavigation.getPageNum());
		}
	}

	public void setPageCount(int pagecount) {
		mPageNavigation.setPageCount(pagecount);
	}

	public void setPageCountPre(int pagecount) {
		// Sets the page count and total, and shows the title-bar spinner until hidePageLoading
		// hides it.
		mPageNavigation.setPageCount(pagecount);
		mPageNavigation.setAllPageNumber(pagecount);
		setProgressBarIndeterminateVisibility(true);
	}

	public void pageNumChanged(int pageno) {

		mPageNavigation.setPageNum(pageno);
	}
	
	public void pageNumChangedEdit(int pageno) {

		mPageNavigation.setPageNum(pageno);
	}

	public int getPageNum() {
		return mPageNavigation.getPageNum();
	}

	public View getSwitchButton() {
		// Created once and hidden. A click cycles toolbaridorg and applies it: modulo 2 in reflow,
		// modulo 3 in page layout, where state 2 is added. Example: 2 in page layout goes to 0.
		if (mSwitchButton == null) {
			mSwitchButton = new ToolBarSwitchButton(this);
			mSwitchButton
					.setOnSwitchClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							if (wordeditorview != null
									&& wordeditorview.isOpenFile()) {

								if (isReflow()) {
									toolbaridorg = (toolbaridorg + 1) % 2;
								} else {
									toolbaridorg = (toolbaridorg + 1) % 3;
								}
								showToolbar();
							}
						}
					});
			mSwitchButton.hide();
		}
		return mSwitchButton;
	}

	public int getSwitchButtonHeight() {
		int switchbuttonheight = 0;
		if (mSwitchButton != null) {
			switchbuttonheight = mSwitchButton.getHeight();
			if (switchbuttonheight == 0) {
				// not laid out yet: guess from the screen size
				Display display = getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();
				// 480x800 in either orientation uses 64 pixels, any other size 34.
				if ((480 == width && 800 == height)
						|| (800 == width && 480 == height)) {
					switchbuttonheight = 64;
				} else {
					switchbuttonheight = 34;
				}
			}
		}
		return switchbuttonheight;
	}

	public View getInputButton() {
		if (mInputButton == null) {
			mInputButton = new ToolBarInputMethod(this);
			mInputButton
					.setOnSwitchClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {

						}
					});
			// Created once with a listener that does nothing, and starts hidden.
			mInputButton.setVisibility(View.INVISIBLE);
		}
		return mInputButton;
	}

	public View getInputButtonB() {
		if (mInputButtonb == null) {
			mInputButtonb = new ToolBarInputMethodBottom(this);
			mInputButtonb
					.setOnSwitchClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {

						}
					});
			mInputButtonb.setVisibility(View.INVISIBLE);
		}
		return mInputButtonb;
	}

	public View getEditToolBar() {
		if (mEditToolBar == null) {
			// Created once and hidden; its buttons set bold, italic, underline, font size, font
			// colour and list format on the view.
			mEditToolBar = new WordEditorToolbar(this);
			mEditToolBar.hide();
			mEditToolBar
					.setOnBoldClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontBold();
						}
					});
			mEditToolBar
					.setOnItalicClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontItalic();
						}
					});
			mEditToolBar
					.setOnUnderlineClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontUnderline();
						}
					});
			mEditToolBar
					.setOnFontSizeClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontSize();
						}
					});
			mEditToolBar
					.setOnFontColorClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontColor();
						}
					});
			mEditToolBar
					.setOnParListClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetParList();
						}
					});
		}
		return mEditToolBar;
	}

	public View getPageToolBar() {
		if (mPageNavigation == null) {
			mPageNavigation = new PageNavigationToolBar(this);
			mPageNavigation.hide();
			// Thumbnails and navigation are shown only in page layout.
			mPageNavigation.showmThumbnail(reflow != 1);
			mPageNavigation.ShowPageNavigationToolBar(reflow != 1);
			mPageNavigation
					.setOnPageDownClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							NextPage();
						}
					});
			mPageNavigation
					.setOnPageUpClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							PreviousPage();
						}
					});
			mPageNavigation
					.setOnThumbnailClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							mapView();
						}
					});
		}
		return mPageNavigation;
	}
	
	public View getFindReplaceToolBar()
	{
		if (mFindReplace == null) {
			mFindReplace = new FindReplaceToolBar(this);
			mFindReplace.hide();
			mFindReplace.setOnFindNextClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					FindNext();
				}
			});
			
			mFindReplace.setOnReplaceClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ReplaceNext();
				}
			});
				
			mFindReplace.setOnReplaceAllClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ReplaceAll();
					}
			});
			
			// Closing the find bar goes back to edit state 1 when editing this kind of document is
			// enabled, and otherwise to state 0.
			mFindReplace.setOnCloseClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if (wordeditorview != null) {
						wordeditorview.closeFindReplace();
					}
					showfindreplace = false;
					mHidetoolbar = true;
					if (!isText) {
						if (Constant.isWordEditor) {	
							toolbaridorg = 1;
						}
						else {
							toolbaridorg = 0;
							}
						}
						else {
							if (Constant.isTxtEditor) {
								toolbaridorg = 1;
							}
							else {
								toolbaridorg = 0;
							}
						}
					showToolbar();
				}
				
			});
		}
		return mFindReplace;
	}
	
    public View getGravityButton() {
		if(mgravityButton == null){
			mgravityButton = new ToolBarGravityButton(this);
            mgravityButton.setOnSwitchClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						mgravityButton.setBackground();
					}
            });
            // The gravity button starts visible; each click calls its setBackground.
            mgravityButton.setVisibility(View.VISIBLE);
		}
		return mgravityButton;
	}
    
    private void scheduleDismissOnScreenControls() {
    	// The earlier pending hide is removed first, so the zoom control hides 1000 ms after the
    	// last click rather than the first.
    	mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
        mHandler.postDelayed(mDismissOnScreenControlsRunnable, 1000);
    }
    
    public View getZoomControls() {
        // Zoom steps go from 0.5 to 4.0 in steps of 0.5.
        final float[] mzoom =
        	 {0.5f,1.0f,1.5f,2.0f,2.5f,3.0f,3.5f,4.0f};// zoom gears
    	
        if (mzoomContr == null) {
        	mzoomContr = new hyfZoomControl(this);
            // The zoom control starts gone; the hide runnable below is what
            // scheduleDismissOnScreenControls posts.
            mzoomContr.setVisibility(View.GONE);
            mzoomContr.setZoomSpeed(0);
                        
            mDismissOnScreenControlsRunnable = new Runnable() {
				public void run() {
					if(mzoomContr.getVisibility() == View.VISIBLE){
						mzoomContr.hide();
						mzoomContr.setVisibility(View.GONE);
					}
				}
			};
            mzoomContr.setOnZoomInClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					if(wordeditorview.isRecalculateLines())return;
					
					mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
					
					float mzoomContinue = wordeditorview.getZoomValue();
					int pos=0;
					// Finds the step range holding the current zoom and takes its upper end.
					// Example: 1.2 lies in [1.0, 1.5), so pos becomes 2 and the zoom 1.5.
					for(int i = 0; i < mzoom.length-1;i++){
						if(mzoomContinue >= mzoom[i] && mzoomContinue < mzoom[i+1]){
							pos = i+1;
							break;
						}
					}
					
					// In reflow the lines are recalculated for the new zoom; in page layout the
					// zoom changes gradually.
					if(isReflow())
						wordeditorview.setRecalculateLinesFlag(WordEditorView.ZOOMING_BY_CLICKING_BUTTON);
					else 
						wordeditorview.setZoomGradually(true);
				
					if(Math.abs(mzoom[pos]- 4.0f) < 0.01f)
						Toast.makeText(getApplicationContext(), R.string.zoom_out_max_size, 2000).show();

					setZoomValue(mzoom[pos]);

					scheduleDismissOnScreenControls();
				}
            });
            
            mzoomContr.setOnZoomOutClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					if(wordeditorview.isRecalculateLines())return;
					
					mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);

					float mzoomContinue = wordeditorview.getZoomValue();
					int pos=mzoom.length-1;
					// The loop has no break, so the lowest matching step range wins and pos is the
					// step below the current zoom. Example: 1.5 matches at i = 2, giving 1.0; 1.2
					// also gives 1.0.
					for(int i = mzoom.length-1; i > 0;i--){
						if(mzoom[i] >= mzoomContinue && mzoomContinue > mzoom[i-1] ){
							pos=i-1;
						}
					}
					
					if(isReflow())
						wordeditorview.setRecalculateLinesFlag(WordEditorView.ZOOMING_BY_CLICKING_BUTTON);
					else 
						wordeditorview.setZoomGradually(true);
					
					if(Math.abs(mzoom[pos]- 0.5f) < 0.01f)
						Toast.makeText(getApplicationContext(), R.string.zoom_in_min_size, 2000).show();

					setZoomValue(mzoom[pos]);

					scheduleDismissOnScreenControls();
				}
            });
        }	
            
        return mzoomContr;
    }
    
    private void selectGravitySenser(){

		// Toggles automatic rotation. When it is off, the orientation the activity started in is
		// locked; the choice is saved through Constant.putGravity.
		Constant.g_isGravity = Constant.g_isGravity?false:true;
		if(Constant.g_isGravity){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else{
			if(morientation){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		
		Constant.putGravity(WordEditor.this, Constant.g_isGravity);
    }

    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A new file keeps the new-document title after rotation.
		if (mNewFile) {
			String titlestring = getResources().getString(R.string.wordeditor_newdocument);
			setTitle(titlestring);
		}
		assignDialogSizeLimited();
		// An open custom colour dialog is dismissed and shown again, sized to the new screen.
		if (ColorPickerDialogCustome.altdlg != null) {
			ColorPickerDialogCustome.altdlg.dismiss();
			assignDialogSizeLimited();
			new ColorPickerDialog(this, this, wordeditorview.getCurrentCharColor()).showCustomeColorDialog();
		}
	}
    
    private void setWindowTitle(String title){
        	
    	// The title is the last path segment. isText is worked out again from the extension except
    	// for new files, and the global document type and the bookmark file type follow it.
    	String filename = getFileName(title);
    	String ltitle = filename;
    	setTitle(ltitle);
        String temp = title.toLowerCase();
        Constant.docType = Constant.docType(filename);

        if (!mNewFile) {
        	 this.isText = temp.toLowerCase().endsWith(".txt");
        }
       
        if (this.isText == true) {
        	Constant.docType = Constant.DOC_TYPE_TXT;
        }
        else {
        	Constant.docType = Constant.DOC_TYPE_DOC;
        }
        
        BookmarkActivity.mbookmark.selectFileType(Constant.docType);
    }
    
    protected void onPrepareDialog(int id, Dialog dialog) {
    	// Runs before each showing of a cached dialog. The save prompts get their button texts set
    	// again, and WAIT_DIALOG is given the writing title once per isSave.
    	switch (id) {
    	case CLOSE_CHANGED_FILE: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
    		tempDialog.setTitle(R.string.wordeditor_file_changed);
    		tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(
    				R.string.wordeditor_alert_dialog_save);
    		tempDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(
    				R.string.wordeditor_alert_dialog_discard);
    		tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(
    				R.string.wordeditor_alert_dialog_cancel);
    		break;
    	}
    	case WAIT_DIALOG: {
    		if (isSave) {
    			isSave = false;
    			ProgressDialog pd = (ProgressDialog) dialog;
    			pd.setTitle(R.string.excel_writeingfile);
    			pd.setMessage(getResources().getString(
    					R.string.wait_dialog_message));
    		}
    		break;
    	}
    	case FILE_EXIST_DIALOG: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
			tempDialog.setTitle(R.string.wordeditor_file_exists);
			tempDialog.setMessage(
					getResources().getString(R.string.wordeditor_file_exists_message));
			tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(
					R.string.wordeditor_alert_dialog_overwrite);
			tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(
					R.string.wordeditor_alert_dialog_cancel);
			break;
		}
    	case IMAGE_EXIST_DIALOG: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
			tempDialog.setTitle(R.string.wordeditor_image_exists);
			tempDialog.setMessage(
					getResources().getString(R.string.wordeditor_image_exists_message));
			tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(
					R.string.wordeditor_alert_dialog_overwrite);
			tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(
					R.string.wordeditor_alert_dialog_cancel);
			break;
		}
    	case CLOSE_NEWED_FILE: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
    		tempDialog.setTitle(R.string.wordeditor_file_changed);
    		tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.wordeditor_alert_dialog_save);
    		tempDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(R.string.wordeditor_alert_dialog_discard);
    		tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(R.string.wordeditor_alert_dialog_cancel);
    		break;
    	}
    	case CLOSE_CHANGED_TXT_FILE: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
    		tempDialog.setTitle(R.string.wordeditor_file_changed);
    		tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.wordeditor_alert_dialog_save);
    		tempDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(R.string.wordeditor_alert_dialog_discard);
    		tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(R.string.wordeditor_alert_dialog_cancel);
    		break;
    	}
    	}
    }
    
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	// Builds each dialog the first time its id is shown; the activity caches it afterwards.
    	switch(id) {
    	case CLOSE_CHANGED_FILE: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question)
    		.setTitle(R.string.wordeditor_file_changed)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_save,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				// 2007 formats cannot be saved in place, so Save goes to Save As for them;
    				// other files are saved in place under the writing title.
    				if (getIntent().getStringExtra("filename").toLowerCase().endsWith(".docx") 
							||getIntent().getStringExtra("filename").toLowerCase().endsWith(".docm") 
							||getIntent().getStringExtra("filename").toLowerCase().endsWith(".dotm") 
							||getIntent().getStringExtra("filename").toLowerCase().endsWith(".dotx") ) {
    					FileSaveAs();
    				}
    				else {
    					isSave = true;
    					Log.i("wordeditor","CLOSE_CHANGED_FILE");
    					mShowWaiting = false;
    					showDialog(WAIT_DIALOG);
    					wordeditorview.SaveFile();
    					
    					if (wordeditorview.isNeededSavingPrompt())
    						showToast(R.string.saving_prompt);
    				}
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			// Cancel drops every pending follow-up action, so nothing runs after the prompt
    			// closes.
    			public void onClick(DialogInterface dialog, int whichButton) {
    				bBackCloseFile = false;
    				bOpenNewDocInCurrentActivity = false;
    				bNewFile = false;
    				bOpenFile = false;
    			}
    		}).setNeutralButton(R.string.wordeditor_alert_dialog_discard,
    				new DialogInterface.OnClickListener() {
    			// Discard does the pending action without saving: start the file browser, start a
    			// new template, or close the file. openNewDocInCurrentActivity then acts only if
    			// another document is pending.
    			public void onClick(DialogInterface dialog, int whichButton) {
    				if (bOpenFile) {
    					bOpenFile = false;
    					finish();
    					startFileExplore();
    				} else if(bNewFile) {
    					bNewFile = false;
    					startNewFileTemplate(false);
    				} else {
    					 closeFile();
    				}
    				openNewDocInCurrentActivity();
    			}
    		})
    		.create();
    		break;
    	}
    	case CLOSE_NEWED_FILE: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question)
    		.setTitle(R.string.wordeditor_file_changed)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_save,
    				new DialogInterface.OnClickListener() {
    			// A new file has no path yet, so Save always asks for a name.
    			public void onClick(DialogInterface dialog, int whichButton) {
    				FileSaveAs();
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				bBackCloseFile = false;
    				bOpenNewDocInCurrentActivity = false;
    				bNewFile = false;
    			}
    		}).setNeutralButton(R.string.wordeditor_alert_dialog_discard,
    				new DialogInterface.OnClickListener() {
    			// With an open request pending, the browser is started and this activity
    			// unregisters itself and finishes. A new-file request that did not come from Back
    			// starts a template; otherwise the file is closed and mNewFile cleared.
    			public void onClick(DialogInterface dialog, int whichButton) {
    				if (bOpenFile) {
    					bOpenFile = false;
    					startFileExplore();
    					ReadandWriteThreadControl.setMWordEditor(null);
    					ReadandWriteThreadControl.setCurrentActivityType(0);
    					ScreenManager mScreenManager = ScreenManager.getScreenManager();
    					mScreenManager.popActivity(WordEditor.this);
    					finish();
    				}  else if(bNewFile) {
    					if (!bBackCloseFile) {
    						bNewFile = false;
    						startNewFileTemplate(false);
    					} else {
    						closeFile();
    						mNewFile = false;
    					}
    				} else {
    					closeFile();
    					mNewFile = false;
    				}
    				openNewDocInCurrentActivity();
    			}
    		})
    		.create();
    		break;
    	}
    	case CLOSE_CHANGED_TXT_FILE: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question)
    		.setTitle(R.string.wordeditor_file_changed)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_save,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				// With an open or new request pending, the text file is saved in place;
    				// otherwise a name is asked for.
    				if (bNewFile || bOpenFile) {
    					showDialog(WAIT_DIALOG);
    					FileSave();
    				} else {
    					FileSaveAs();
    				}
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				bBackCloseFile = false;
    				bOpenNewDocInCurrentActivity = false;
    				bNewFile = false;
    				bOpenFile = false;
    			}
    		}).setNeutralButton(R.string.wordeditor_alert_dialog_discard,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				if (bOpenFile) {
    					bOpenFile = false;
    					finish();
    					startFileExplore();
    				}  else if(bNewFile) {
    					bNewFile = false;
    					startNewFileTemplate(false);
    				} else {
    					closeFile();
    					mNewFile = false;
    				}
    				openNewDocInCurrentActivity();
    			}
    		})
    		.create();
    		break;
    	}
    	case WAIT_DIALOG: {
    		// The wait dialog is titled as opening by default and can be cancelled.
    		ProgressDialog dialog2 = new ProgressDialog(this);
    		dialog2.setTitle(R.string.excel_openingfile);
    		dialog2.setMessage(getResources().getString(R.string.wait_dialog_message));
    		dialog2.setIndeterminate(true);
    		dialog2.setCancelable(true);
    		dialog = dialog2; 
    		break;
    	}
    	case FILE_EXIST_DIALOG: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question_del)
    		.setTitle(R.string.wordeditor_file_exists)
    		.setMessage(R.string.wordeditor_file_exists_message)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_overwrite,
    				new DialogInterface.OnClickListener() {
    			// Overwrite saves under the name saveAsed stored in mSaveAsFileName.
    			public void onClick(DialogInterface dialog, int whichButton) {
					saveAsFileImp(mSaveAsFileName);
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    			}
    		})
    		.create();
    		break;
    	}
    	case IMAGE_EXIST_DIALOG: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question_del)
    		.setTitle(R.string.wordeditor_image_exists)
    		.setMessage(R.string.wordeditor_image_exists_message)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_overwrite,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				save_image_file(mSaveAsFileName);
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {	
    			}
    		})
    		.create();
    		break;
    	}
    	case BOOKMARK_EXIST_DIALOG:
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.viewer_input_bar_title)
			.setIcon(R.drawable.icon_dialog_notice)
			.setMessage(R.string.bookmark_name_exist)
			.setPositiveButton(R.string.viewer_alert_dialog_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Overwrites the existing bookmark with the position worked out as in
							// CreateInputDialog: first visible line plus one while loading,
							// otherwise the caret position.
							String fileName = getIntent().getStringExtra("filename");
							int x = 0;
			    			int y = 0;
			    			int fsize = 0;
			    			int cp = 0;
			    			
			    			if(wordeditorview.isLoadingDoc()){
				    			cp = wordeditorview.getVisibleLineCp()+1;
				    		}else{
				    			cp = wordeditorview.getCurrentCp();
				    		}
			    			BookmarkActivity.mbookmark.CoverBookmark(fileName,
									mSaveBookmarkname,cp, false, 100, x, y, fsize);
						}
					})
			.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							bookmarkDlg.SetInputText(mSaveBookmarkname);
							bookmarkDlg.showDialog();
						}
					})
			.create();
			break;
    	}
    	return dialog;
    }
    
    /**
     * Required by TextWatcher; nothing is done after a change.
     */
    public void afterTextChanged (Editable s) {
	}

	/**
	 * The visible height is refreshed before each field change.
	 */
	public void beforeTextChanged (CharSequence s, int start, int count, int after) {
		wordeditorview.setVisibleHeight(wordeditorview.getVisibleHeight());
	}

	/**
	 * Turns a change of the hidden field into document edits: before replaced characters become
	 * that many backspaces, then the count new characters are added. Example: an IME replacing
	 * "teh" with "the" reports start 0, before 3, count 3, which sends three backspaces and "the".
	 * Changes with a count of 0 send nothing, so deletions come from the DEL key handlers instead.
	 */
	public void onTextChanged (CharSequence s, int start, int before, int count) {
		if(!wordeditorview.isLoadingDoc()){
			if (isNeedOnTextChangeRespond) {
				if (isAttatchedIM) {
					final short SC_BACKSPACE = 8;
					String tmpstr = s.toString();
					if (count > 0) {
						if (before > 0) {
							short ch = SC_BACKSPACE;
							for (int i = 0; i < before; i++) {
								wordeditorview.AddSpecialChar(ch);
							}
						}
						tmpstr = tmpstr.substring(start, start + count);			
						wordeditorview.AddChar(tmpstr);			
					}
				}
	        } else {
	            // The skipped change is the newline the Enter handler added; the next change is
	            // forwarded again.
	            isNeedOnTextChangeRespond = true;
	        }
		}
	}

    private void setLastPathName(String filename) {
		// Example: "/mnt/sdcard/docs/a.doc" gives "/mnt/sdcard/docs", which becomes
		// "/sdcard/docs".
		lastdocpathname = getPathName(filename);
		// drop the leading "/mnt" from mounted storage paths
		if (lastdocpathname != null && lastdocpathname.startsWith("/mnt/")) {
			lastdocpathname = lastdocpathname.replaceFirst("/mnt", "");
		}
	}
    
    private void setLastImagePathName(String filename) {
		lastimgpathname = getPathName(filename);
	}
    
    private String getPathName(String filename) {
		
	    // The name must contain a '/'; everything before the last one is returned.
	    int pos = filename.lastIndexOf("/");
		    
		return filename.substring(0,pos);
	}
    
    private String getFileName(String filename) {
		// A name without '/' is returned whole, because lastIndexOf gives -1 and the substring
		// starts at 0.
		int pos = filename.lastIndexOf("/");
		return filename.substring(pos+1,filename.length());
    }
    
    private void FullScreen() {
    	// Switches the window's full-screen flag and tells the view so it can lay out again.
    	misFullscreen = !misFullscreen;
    	if (misFullscreen) {
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	} else {
    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	}
    	wordeditorview.fullScreen();
    	
    }


	/**
	 * Copies the intent's content URI into the temp directory. The constructor blocks its caller,
	 * checking every 100 ms, until the "tempfile" preference in "WordEditor" is true (true by
	 * default). run copies in 102400-byte blocks and closes both streams in finally.
	 */
	class WriteFileThread extends Thread {
		private String filePath;
		private Intent mitent = null;

		public WriteFileThread(String fileName, Intent itent) {
			mitent = itent;
			filePath = TempFilePath + "/" + fileName;

			while (true) {
				SharedPreferences pref = getSharedPreferences("WordEditor", 0);
				boolean cleanfile = pref.getBoolean("tempfile", true);
				Log.i("load doc Clean File WriteFileThread", String.valueOf(cleanfile));
				if (cleanfile) {
					break;
				} else {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		synchronized public void run() {

			byte cont[] = new byte[102400];
			int length = 0;
			// The reading flag is set before the source is opened and cleared once the copy ends,
			// whether it succeeded or failed.
			wordeditorview.setReadingSMS(true);
			Uri data = mitent.getData();
			ContentResolver resov = getContentResolver();
			InputStream ip = null;
			try {
				// If the source cannot be opened, the reading flag is cleared and nothing is
				// written.
				ip = resov.openInputStream(data);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.i("HYFDocviewer======", "1");
				wordeditorview.setReadingSMS(false);
				return;
			}

			FileOutputStream fp = null;
			try {
				fp = new FileOutputStream(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.i("HYFDocviewer======", "2");
				Constant.closeStream(ip);
				wordeditorview.setReadingSMS(false);
				return;
			}

			try {
				// read returns -1 at the end of the stream; each block is written with its real
				// length.
				while ((length = ip.read(cont)) != -1) {
					fp.write(cont, 0, length);
				}
				fp.flush();
				fp.close();

				{
					File f = new File(filePath);
					String str = "stream file size";
					Log.i(str, String.valueOf(f.length()));
				}

				Log.i("HYFDocviewer======", "3");

				wordeditorview.setReadingSMS(false);
			} catch (IOException e1) {
				e1.printStackTrace();
				Log.i("HYFDocviewer======", "4");
				wordeditorview.setReadingSMS(false);
			} finally {
				Constant.closeStream(ip);
				Constant.closeStream(fp);
			}

			Log.i("HYFDocviewer======", "5");
		}

	}

	private void Reflow(MenuItem item) {
		// Switching layout marks the style as changed and resets the zoom mode before the view
		// relayouts.
		wordeditorview.setStyleChanged(true);
		wordeditorview.setZoomMode(0);
		// Going to reflow disables and hides the thumbnail and map, and turns toolbar state 2,
		// which reflow does not offer, back to 0. Going to page layout shows the navigation bar
		// with thumbnails.
		if (reflow == 0) {
			reflow = 1;
			item.setTitle(R.string.wordeditor_unreflow);
			mPageNavigation.enableThumbnail(false);
			mPageNavigation.showmThumbnail(reflow != 1);
			mPageNavigation.ShowPageNavigationToolBar(reflow != 1);
			isOpenMapView = false;
			if (toolbaridorg == 2)
			{
				toolbaridorg = 0;
				showToolbar();
			}
			wordeditorview.requestLayout();
			wordeditorview.invalidate();
		} else {
			reflow = 0;
			item.setTitle(R.string.wordeditor_reflow);
			mPageNavigation.show();
			mPageNavigation.enableThumbnail(true);
			mPageNavigation.showmThumbnail(reflow != 1);
			mPageNavigation.ShowPageNavigationToolBar(reflow != 1);
		}
		// An open map is closed and reset in both directions, and the view always restarts at page
		// 1.
		if (mmapView != null && mmapView.getVisibility() == View.VISIBLE) {
			mmapView.hide();
			wordeditorview.resetMap();
			mPageNavigation.setThumbnailPush(wordeditorview.isMapview());
		}
		wordeditorview.Reflow(reflow);
		mPageNavigation.setPageNum(1);
		wordeditorview.GotoPage(1);
	}

	/**
	 * Opens the zoom dialog with the current zoom.
	 */
	private void Zoom() {
		ZoomValue zv = new ZoomValue(this);
		zv.showZoomDlg(wordeditorview.getZoomValue());
	}

	public void showZoomBar() {
		// The zoom control is only shown in state 0, hiding the page and edit bars, unless the
		// find bar is open or zoom is already showing; it hides itself 1000 ms later.
		if (toolbaridorg == 0) {
			if (mPageNavigation.getVisibility() == View.VISIBLE) {
				mPageNavigation.hide();
			}
			if (mEditToolBar.getVisibility() == View.VISIBLE) {
				mEditToolBar.hide();
			}
			if (mFindReplace.getVisibility() != View.VISIBLE
					&& mzoomContr.getVisibility() == View.GONE) {
				mzoomContr.show();
				scheduleDismissOnScreenControls();
			}
		}
	}

	public void showToolbar() {
		// The find bar takes priority over every state: the edit bar, input bar and zoom are
		// hidden and the find bar refreshed and shown.
		if (showfindreplace) {
			if (mEditToolBar.getVisibility() == View.VISIBLE) {
				mEditToolBar.hide();
			}
			if (mInputButtonb.getVisibility() == View.VISIBLE) {
				mInputButtonb.hide();
				mInputButtonb.setVisibility(View.INVISIBLE);
			}
			if (mzoomContr.getVisibility() == View.VISIBLE) {
				mzoomContr.hide();
				mzoomContr.setVisibility(View.GONE);
			}
			mFindReplace.RefreshReplaceToolBar();
			if (mFindReplace.getVisibility() != View.VISIBLE) {
				mFindReplace.show();
				mFindReplace.setVisibility(View.VISIBLE);
			}
		} else {
			if (mFindReplace.getVisibility() == View.VISIBLE) {
				mFindReplace.hide();
			}
			if (mzoomContr.getVisibility() == View.VISIBLE) {
				mzoomContr.hide();
				mzoomContr.setVisibility(View.GONE);
			}
			// State 0 leaves edit mode and hides the edit, find and input bars, plus the map in
			// reflow.
			if (toolbaridorg == 0 && mHidetoolbar) {
				wordeditorview.setEditMode(false);
				if (mEditToolBar.getVisibility() == View.VISIBLE) {
					mEditToolBar.hide();
				}
				if (mFindReplace.getVisibility() == View.VISIBLE) {
					mFindReplace.hide();
				}
				if (mInputButtonb.getVisibility() == View.VISIBLE) {
					mInputButtonb.hide();
					mInputButtonb.setVisibility(View.INVISIBLE);
				}
				if (mmapView != null && mmapView.getVisibility() == View.VISIBLE) {
					if (isReflow())
						mmapView.hide();
				}
			} else if (toolbaridorg == 1 && mHidetoolbar) {
				// State 1 enters edit mode and shows the bottom input bar, and the edit toolbar
				// only for documents that are not text.
				wordeditorview.setEditMode(true);

				if (mInputButtonb.getVisibility() == View.INVISIBLE) {
					mInputButtonb.show();
					mInputButtonb.setVisibility(View.VISIBLE);
				}
				if (mFindReplace.getVisibility() == View.VISIBLE) {
					mFindReplace.hide();
				}
				if (isText == false) {
					mEditToolBar.show();
				}
			} else if (toolbaridorg == 2 && mHidetoolbar) {
				// State 2 leaves edit mode and hides the find, input and edit bars and the map.
				wordeditorview.setEditMode(false);
				if (mFindReplace.getVisibility() == View.VISIBLE) {
					mFindReplace.hide();
				}
				if (mInputButtonb.getVisibility() == View.VISIBLE) {
					mInputButtonb.hide();
					mInputButtonb.setVisibility(View.INVISIBLE);
				}
				if (mEditToolBar.getVisibility() == View.VISIBLE) {
					mEditToolBar.hide();
					mEditToolBar.setVisibility(View.INVISIBLE);
				}
				if (mmapView != null && mmapView.getVisibility() == View.VISIBLE) {
					mmapView.hide();
				}
			}

		}
		if (wordeditorview.isEditMode() && wordeditorview.hasNonEditContents()
				&& !wordeditorview.isEditMode()) {
			showToast(R.string.has_non_edit_contents);
		}
		// The insert items follow the edit mode this call has set.
		enableMenu(wordeditorview.isEditMode());
	}

	/**
	 * Menu items are null until the options menu has been prepared, and the picture item stays
	 * null for text files, hence the checks.
	 */
	private void enableMenu(boolean enabled) {
		if (insertdate != null) {
			insertdate.setEnabled(enabled);
		}
		if (inserttime != null) {
			inserttime.setEnabled(enabled);
		}
		if (insertpicture != null) {
			insertpicture.setEnabled(enabled);
		}
	}

	private void Copy() {

		try {
			// The raw selection, control characters included, is kept for pasting back into the
			// document, while the system clipboard gets the version without them; the character
			// format is captured for the paste.
			String text = wordeditorview.getSelected();
			clipboardtext = text;
			wordeditorview.getCharFormatForPaste();

			text = CommunicationUtility.removeCtrl(text);
			if (text != null && text.length() > 0) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
			}
		} catch (OutOfMemoryError e) {
			showToast(R.string.no_memory);
		}
	}

	private void Cut() {
		try {
			// Same as Copy, but the view also removes the selected text.
			String text = wordeditorview.getSelectedTextCut();
			clipboardtext = text;
			wordeditorview.getCharFormatForPaste();

			text = CommunicationUtility.removeCtrl(text);
			if (text != null && text.length() > 0) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(text);
			}
		} catch (OutOfMemoryError e) {
			showToast(R.string.no_memory);
		}
	}

	private void Delete() {
		try {
			// Delete is one backspace, which removes the selection.
			final short ch = 8;
			wordeditorview.AddSpecialChar(ch);
		} catch (OutOfMemoryError e) {
			showToast(R.string.no_memory);
		}
	}

	private void Paste() {
		try {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// When the system clipboard still matches this editor's copy after control characters
			// are removed, the stored text is pasted with its format. When it differs, another app
			// has copied something, so the object list is released and the system text pasted. If
			// the system clipboard cannot be read, the stored text is used.
			if (clipboardtext != null && clipboardtext.length() > 0) {
				wordeditorview.setCharFormatForPaste();
				String systemClipText = null;
				try {
					systemClipText = clipboard.getText().toString();
				} catch (Exception e) {

				}

				String ownClipText = CommunicationUtility.removeCtrl(clipboardtext);

				if (systemClipText != null && systemClipText.length() > 0
						&& ownClipText != null && ownClipText.length() > 0) {
					if (systemClipText.equals(ownClipText)) {

						wordeditorview.pasteText(clipboardtext);
					} else {
						clipboardtext = systemClipText;
						{
							wordeditorview.ReleaseObjectList(clipboardObj);
							wordeditorview.pasteText(systemClipText);
						}
					}
				} else {
					wordeditorview.pasteText(clipboardtext);
				}
			} else {
				// With nothing copied inside the editor, plain system clipboard text is pasted.
				if (clipboard.hasText()) {
					String text = clipboard.getText().toString();
					wordeditorview.ReleaseObjectList(clipboardObj);
					wordeditorview.pasteText(text);
				}
			}
		} catch (OutOfMemoryError e) {
			showToast(R.string.no_memory);
		}
	}

	private void SelectAll() {
		try {
			// Running out of memory while selecting shows a toast instead of ending the activity,
			// as in the other clipboard actions.
			wordeditorview.selectAll();
		} catch (OutOfMemoryError e) {
			showToast(R.string.no_memory);
		}
	}

	private void SendViaSMS() {
		// Edit mode is switched on before the selection is read and passed on.
		if (wordeditorview.isEditMode() == false) {
			wordeditorview.setEditMode(true);
		}
		String text = wordeditorview.getSelectedText();
		CommunicationUtility.sendSMS(this, text);
	}

	private void localSearch() {
		String text = wordeditorview.getSelectedText();
		CommunicationUtility.localSearch(this, text);
	}

	private void internetSearch() {
		if (wordeditorview.isEditMode() == false) {
			wordeditorview.setEditMode(true);
		}
		String text = wordeditorview.getSelectedText();
		CommunicationUtility.internetSearch(this, text);
	}

	private void mapView() {
		// The map only works in page layout. A missing map posts MSG_WARN_MAP_NOT_EXIST; otherwise
		// the map is toggled and the thumbnail button's pressed state follows it.
		if (reflow != 1) {
			if (!mmapView.isExist()) {
				Message msg = new Message();
				msg.what = MSG_WARN_MAP_NOT_EXIST;
				mHandler.sendMessage(msg);
			} else {
				isOpenMapView = !isOpenMapView;
				wordeditorview.setMap();
				if (wordeditorview.isMapview()) {
					mmapView.show();
					mmapView.setVisibility(View.VISIBLE);
				} else if (mmapView.getVisibility() == View.VISIBLE) {
					mmapView.hide();
					mmapView.setVisibility(View.INVISIBLE);
				}

				mPageNavigation.setThumbnailPush(wordeditorview.isMapview());
			}
		}
	}

	public boolean isReflow() {
		// Any positive reflow value counts as reflowed.
		return reflow > 0;
	}

	public void switchToolBarState() {
		if (isHideToolBars) {
			isHideToolBars = false;
			showToolbar();
		}
	}

	public void hidePageLoading(Boolean isNewFile) {
		if (mPageNavigation != null) {
			mPageNavigation.hidePageLoading();
			setProgressBarIndeterminateVisibility(false);
		}

		// Once pages are counted the toolbar state returns to 0, and edit mode is on only for new
		// files.
		toolbaridorg = 0;
		if (isNewFile == false) {
			wordeditorview.setEditMode(false);
		} else {
			wordeditorview.setEditMode(true);
		}

	}

	public void hidePageLoading() {
		if (mPageNavigation != null) {
			mPageNavigation.hidePageLoading();
			setProgressBarIndeterminateVisibility(false);
		}

		toolbaridorg = 0;
		wordeditorview.setEditMode(false);
	}

	public void setToolbaridorg(int toolbaridorg) {
		this.toolbaridorg = toolbaridorg;
	}

	public int getToolbaridorg() {
		return toolbaridorg;
	}

	public boolean ismNewFile() {
		return mNewFile;
	}

	public boolean ismHidetoolbar() {
		return mHidetoolbar;
	}

	public void setmHidetoolbar(boolean mHidetoolbar) {
		this.mHidetoolbar = mHidetoolbar;
	}

	public boolean isText() {
		return isText;
	}

	public boolean isBookmarkStart() {
		return isBookmarkStart;
	}

	public void setBookmarkStart(boolean value) {
		this.isBookmarkStart = value;
	}

	public int getBookmarkCp() {
		return this.bookmarkcp;
	}

	public boolean getOrientation() {
		return this.morientation;
	}

	public String getClipboardText() {
		return clipboardtext;
	}

	public void setClipboardObj(int clipboardObj) {
		this.clipboardObj = clipboardObj;
	}

	public int getClipboardObj() {
		return clipboardObj;
	}

	public boolean isAttachedIM() {
		return isAttatchedIM;
	}

	public boolean isHideToolBars() {
		return isHideToolBars;
	}

	public boolean isFullScreen() {
		return misFullscreen;
	}

	public void SDCardRemoved() {
		hidePageLoading(false);
		wordeditorview.CloseFile();

		// After a card removal the file is closed in the view and every toolbar hidden.
		hideToolBars(true);
	}

	private void assignDialogSizeLimited() {
		// Colour dialogs are limited to the shorter screen side. Example: 480x800 gives 480 and
		// portrait.
		Display display = this.getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		if (screenWidth < screenHeight) {
			ColorPickerDialog.setMDialogSizeLimited(screenWidth);
			ColorPickerDialog.setMisLandscape(false);
		} else {
			ColorPickerDialog.setMDialogSizeLimited(screenHeight);
			ColorPickerDialog.setMisLandscape(true);
		}

	}

	private boolean isEmptyfile(String filename) {
		File f = new File(filename);
		if (f == null) {
			return false;
		}
		// File.length also returns 0 for a missing file, so a missing path counts as empty.
		if (0 == f.length()) {
			return true;
		}
		return false;
	}

	public void resetfocus2Edittext() {
		// Restarts input on editb and focuses it only when the toolbar-hidden state is set.
		if (isHideToolBars) {
			InputMethodManager imm = (InputMethodManager) edit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.restartInput(editb);
			editb.requestFocus();
		}
	}

	public void startTimer(Boolean flag) {
		// true starts a new 700 ms timer; false cancels the current one and drops it.
		if (flag) {
			mTimer = new Timer();
			mTimerTask = new TimerTask() {
				public void run() {
					Message msg = new Message();
					msg.what = MSG_UPDAT_CARTE;
				}
			};
			mTimer.schedule(mTimerTask, 700, 700);
		} else if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			Log.i("cancel timer", "Timer");
		}
	}

	public static boolean isSDMounted() {
		// Only the "/sdcard" volume is checked against the external storage state; any other
		// selected path counts as mounted.
		if ("/sdcard".equals(Constant.selectedPath)) {
			return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment
					.getExternalStorageState());
		} else {
			return true;
		}
	}

	private void initProgressDialog() {
		mprogressDialog = new ProgressDialog(this);
		// A spinner that cannot be cancelled, kept in the public mprogressDialog field.
		mprogressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mprogressDialog.setMessage(getResources().getString(
				R.string.wait_dialog_message));
		mprogressDialog.setIndeterminate(false);
		mprogressDialog.setCancelable(false);
	}

	public void setReflow() {
		// Turns on the layout switch that onPrepareOptionsMenu disabled during loading.
		if (reflowMenu != null) {
			reflowMenu.setEnabled(true);
		}
	}

	/**
	 * Every key event is passed on to the superclass after the key code is read.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (event.getRepeatCount() == 0) {
				}
			}
		} else if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int keyval;
			keyval = event.getKeyCode();

		}

		return super.dispatchKeyEvent(event);
	}



	/**
	 * Replaces all matches on a worker thread using the current selection as the replacement text,
	 * then posts MSG_REPLACEALL_FINISH so the wait dialog and find bar are handled on the main
	 * thread. brunning is true only while run is working.
	 */
	class ReplaceAllThread extends Thread {

		private boolean brunning = false;

		public ReplaceAllThread() {
			brunning = false;
		}

		synchronized public void run() {
			brunning = true;
			String text = wordeditorview.getSelectedText();
			wordeditorview.ReplaceAll(text);
			brunning = false;
			Message msg = new Message();
			msg.what = MSG_REPLACEALL_FINISH;
			mHandler.sendMessage(msg);
		}
	}


	/**
	 * Connects SaveAsFileDlg to this activity: startSaveAsActivity opens the directory chooser,
	 * and saveAsed completes the name and saves the file or picture.
	 */
	class FileSaveAsListener implements SaveAsFileDlg.OnFileSaveAsListener {
		private WordEditor mwe = null;

		FileSaveAsListener(WordEditor we) {
			mwe = we;
		}

		@Override
		public void saveAsCanceled() {

		}

		@Override
		public void startSaveAsActivity(String curfilename, String exname,
				int type) {
			// Type 1 marks an image, so the chooser result is shown again as an image save.
			boolean isImage = false;

			if (type == 1) {
				isImage = true;
			}

			Intent saveasfile = new Intent();
			saveasfile.setClass(mwe, SaveAsFile.class);
			saveasfile.putExtra("LastPathName", curfilename);
			saveasfile.putExtra("typedSaveAsFileName", exname);
			saveasfile.putExtra("isImage", isImage);
			startActivityForResult(saveasfile, RG_REQUEST_SAVEAS_FILENAME);
		}

		@Override
		public void saveAsed(String saveasname, int type) {

			// An empty name cancels any send-after-save and shows the empty-name message.
			String filename = getFileName(saveasname);
			NEW_TYPE = getIntent().getIntExtra("new_type_file", 0);
			if (filename.length() == 0) {
				isNewAndSendByEmail = false;
				showMessage(MSG_EMPTY_FILE_NAME);
			} else {

				// Text documents and new text files get ".txt" unless the name already ends with
				// it. Other documents get ".doc", so "a.docx" becomes "a.docx.doc". Pictures take
				// the source's extension: "report" for "/sdcard/pic/x.jpg" becomes "report.jpg".
				if (isText == true) {
					if (!filename.toLowerCase().endsWith(".txt")) {
						saveasname += ".txt";
					}
				} else if (NEW_TYPE == NEW_TYPE_TXT) {
					if (!filename.toLowerCase().endsWith(".txt")) {
						saveasname += ".txt";
					}
				} else {
					if (!filename.toLowerCase().endsWith(".doc")) {
						if (type == 1) // saving an image
						{
							String temp = imageSaveName.substring(imageSaveName
									.lastIndexOf("."), imageSaveName.length());
							saveasname += temp;
							filename += temp;
						} else {
							saveasname += ".doc";
						}
					}
				}

				// An existing target first asks for confirmation through the image or file
				// overwrite dialog, which then saves under mSaveAsFileName; otherwise the save
				// starts at once.
				File file = new File(saveasname);
				mSaveAsFileName = saveasname;
				if (type == 1) {
					if (file.exists()) {
						showDialog(IMAGE_EXIST_DIALOG);
					} else {
						save_image_file(saveasname);
					}
				} else {
					if (file.exists()) {
						showDialog(FILE_EXIST_DIALOG);
					} else {
						saveAsFileImp(saveasname);
					}
				}
			}
		}
	}

}
