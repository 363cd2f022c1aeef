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

/**
 * Editor activity for word and text documents. It also receives text-change callbacks from its
 * edit fields and colour choices from ColorPickerDialog.
 */
public class WordEditor extends Activity implements TextWatcher, ColorPickerDialog.OnColorChangedListener{
	public static final int BOOKMARK_EXIST_DIALOG = 19;

	private static final int CATALOGUE_SKIP = 77;

	// Menu groups and menu item ids
	private static final int EDIT = 21;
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
	 * Dialog ids, menu ids and message ids are separate numbering spaces, so equal values are
	 * allowed. This id shares 4 with FILE_SAVE_AS, and WAIT_DIALOG shares 3 with FILE_SAVE. Never
	 * compare an id from one space against a constant from another.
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
	private static final int MSG_REPLACEALL_FINISH = 17;
	private static final int MSG_SD_FULL = 6;
	private static final int MSG_UDISK_MODE = 42;
	private static final int MSG_UPDAT_CARTE = 18;
	private static final int MSG_WARN_FILE_NOT_EXISTS = 4;
	private static final int MSG_WARN_MAP_NOT_EXIST = 13;
	private static final int MSG_WARN_NO_SDCARD_DIALOG = 1;
	private static final int MSG_WARN_SDCARD_IN_USBMASSSTORAGE = 16;

	// Activity request codes
	private static final int RG_REQUEST_BOOKMARK_PAGENUMBER = 8;
	private static final int RG_REQUEST_INSERT_IMAGENAME = 2;
	private static final int RG_REQUEST_OPENFILE_NAME = 0;
	private static final int RG_REQUEST_PARAGRAPH_PROPERTY = 4;
	private static final int RG_REQUEST_READING_BACKGROUND_COLOR = 7;
	private static final int RG_REQUEST_RESULT_BOOKMARK = 11;
	private static final int RG_REQUEST_SAVEASFILE_NAME = 3;
	private static final int RG_REQUEST_SAVEASIMAGE_NAME = 12;
	private static final int RG_REQUEST_SMSEMAIL_FILE_ADDRESS = 9;

	private ImageButton editbutton, deletetbutton;
	private RelativeLayout mRootView = null;
	private ToolBarSwitchButton mSwitchButton = null;
	private WordEditorToolbar mEditToolBar = null;
	private WordEditorView wordeditorview = null;
	private HyfEditText edit = null;
	public HyfEditText editb = null;
	private ToolBarInputMethod mInputButton = null;
	private ToolBarInputMethodBottom mInputButtonb = null;
	private ToolBarGravityButton mgravityButton = null;
	private hyfZoomControl mzoomContr = null;

	private PageNavigationToolBar mPageNavigation = null;
	private FindReplaceToolBar mFindReplace = null;

	private boolean mHidetoolbar = true;
	private com.belralin.viewer.InputDialog bookmarkDlg = null;

	private String meetingnotesname,memoname,phonememoname,todoname,blankname;
	private String meetingnotesname_en,memoname_en,phonememoname_en,todoname_en,blankname_en;
	private String stylesheet;
	private String TempFilePath;
	private String BlankFilePath;
	/**
	 * Gives the anonymous inner classes below a named reference to this activity. It is set when
	 * the object is constructed, so it is never null inside them.
	 */
	private WordEditor mSelf = this;

	boolean misGridView = false;

	public static final int MSG_CLOSE_SEARCH_BAR = 21;

	private static final int CLOSE_CHANGED_FILE = 1;
	private static final int CLOSE_NEWED_FILE   = 2;
	private static final int CLOSE_CHANGED_TXT_FILE  = 5;

	/**
	 * Boxed Booleans. They start as false, and unboxing them throws NullPointerException if one is
	 * ever assigned null.
	 */
	private Boolean isNotChanged = false;
	private boolean isNewAndSendByEmail = false;
	private String fileName = null;
	private String filename = null;
	private Boolean isNotFoundKeyWord = false;
	private Locale locale = null;

	private KeyListener landscapekeylistener;
	private KeyListener portraitkeylistener;

	Runnable mDismissOnScreenControlsRunnable;

	private int toolbaridorg = 0;

	private boolean mNewFile = false;
	private boolean misFullscreen = false;
	private String lastdocpathname = null;
	private String lastimgpathname = null;
	private String imageSaveName;

	String mSaveAsFileName = null;
	private String mSaveBookmarkname = null;

	private int reflow = 1;
	private boolean isText = false;
	private boolean isNeedOnTextChangeRespond = true;
	private boolean isAttatchedIM = false;

	private Toast mtoast = null;

	private Intent docIntent = null;

	private boolean bOpenNewDocInCurrentActivity = false;
	public boolean bCloseCurrentDoc = false;

	public int m_nPointerCount = 0;

	private boolean bBackCloseFile = false;

	private boolean bOpenFile = false;
	private boolean bNewFile = false;

	private boolean mFontColor = false;
	private boolean isBookmarkStart = false;
	private int pagenumbookmark = 0;
	private int bookmarkcp = 0;
	private boolean isreflowbookmark = false;
	private boolean showfindreplace = false;
	private boolean morientation = false;

	private boolean isSave = false;
	private boolean isClearRunning = false;
	private boolean mShowWaiting = false;
	private boolean is2007 = false;
	public boolean mselectflag = false;

	private int incup = 0;
	private Boolean isLenovoTitleIconClicked = false;
	private int mprevMsg = 0;
	private Boolean isOpenMapView = false;
	private Boolean closeFromMenu = false;
	private Boolean newInCurrentFile = false;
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

	private String clipboardtext = null;
	private int clipboardObj = 0;

	/**
	 * Codes for the two supported UI languages. Any other value matches neither branch that tests
	 * them.
	 */
	private int ENGLISH_LOCALE = 1;
	private int CHINESE_LOCALE = 2;

	private boolean isHideToolBars = false;

	private Timer mTimer = null;
	private TimerTask mTimerTask = null;

	RecentFileManager recentFileManager;
	private MenuItem reflowMenu;


	private String mNewPath = null;
	private String mTempPath = null;
	
	/**
	 * 0 means no document type has been chosen yet. Otherwise it holds NEW_TYPE_DOC or
	 * NEW_TYPE_TXT.
	 */
	private int NEW_TYPE = 0;
	private final int NEW_TYPE_DOC = 1;
	private final int NEW_TYPE_TXT  = 2;
	
	public boolean isNewDOC = false;

	protected boolean isBookmarkOpen = false;
	
	// Closes all activities when the SD card is removed
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver()
	{	
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The steps run in order: the read/write threads are told the card is gone, then a
			// toast is shown, then every activity is closed. Closing first would leave no current
			// activity to use as the toast's context.
			try {
				ReadandWriteThreadControl mrthread = new ReadandWriteThreadControl();
				mrthread.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				// The toast is skipped when no activity is in front, because makeText needs a live
				// Context.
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
	 * Created in a field initializer, so it binds to the looper of the thread that builds the
	 * activity, normally the main thread. Worker threads send their message ids here, and
	 * showMessage then always runs on that thread.
	 */
	Handler mHandler = new Handler()
	{

		public void handleMessage(Message msg) 
		{
			// Each id is passed to showMessage unchanged. Only the ids listed here reach
			// showMessage. Others, such as MSG_CANNOT_OPEN_FILE, MSG_CANNOT_SAVE_TEXT_FILE,
			// MSG_UDISK_MODE or MSG_CLOSE_SEARCH_BAR, fall to default and are dropped without
			// effect.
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

}
