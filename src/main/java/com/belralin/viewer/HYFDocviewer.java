/*
 * Hosts a single viewer screen for PPT, PPTX, PDF and TXT files, with the document type worked out
 * from the file name through Constant.docType. onCreate resolves the file from the intent and
 * builds the screen: a DocScreenView with zoom controls, a quick toolbar, a search bar, a map view
 * and the floating buttons stacked over it. A content stream is first copied into
 * Constant.Viewer_Tmp_Path. onResume then opens the file through openFile, or shows the password
 * prompt for an encrypted PDF. Touches reaching OnScreenViewTouch go either to browse handling
 * (drag, fling, pinch zoom) or to select-mode handling, and the menus, bookmarks, outline, slide
 * show and image saving act on the same mscreenView. State shared with other classes lives in
 * static Constant fields (docType, fileName, g_isGravity, g_isviewerrunning), so the order
 * onCreate, onStart, onResume, openFile matters.
 */
package com.belralin.viewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belralin.AboutActivity;
import com.belralin.BookmarkActivity;
import com.belralin.CommunicationUtility;
import com.belralin.Constant;
import com.belralin.DetailsActivity;
import com.belralin.EmptyTempFileThread;
import com.belralin.HVnative;
import com.belralin.HYFFileExplore;
import com.belralin.HYFFileExploreGridView;
import com.belralin.PersistenceAll;
import com.belralin.R;
import com.belralin.ReadWriteImageFileThread;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.RecentFileManager;
import com.belralin.SaveAsFile;
import com.belralin.SaveAsFileDlg;
import com.belralin.ScreenManager;
import com.belralin.ToolBarGravityButton;
import com.belralin.hyfZoomControl;
import com.belralin.word.ToolBarSwitchButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HYFDocviewer extends Activity {

	/**
	 * Values stored in the field mode: contentDown sets DRAG, a second finger placed at least 10
	 * px from the first sets ZOOM, and contentUp returns to NONE.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	
	/**
	 * Fonts loaded from the app assets in every onCreate; being static, each new instance replaces
	 * them for every class that reads them.
	 */
	public static Typeface tf;
	public static Typeface tfs;
	boolean misGridView = false;
	/**
	 * Default display, assigned as the last step of a successful onCreate.
	 */
	public static Display display;
	/**
	 * Counts onLowMemory calls; the OK button of the low-memory dialog resets it to 0.
	 */
	private static int countoflowmemory = 0;
	/**
	 * Set by checkZTEReadmeFile; when true, isCanStartViewer lets the card-busy, no-card and
	 * temp-dir failures pass, and onStart skips registering the media receiver on some paths.
	 */
	public static boolean mIsZTEReadmeFile = false;
	
	private static final int IMAGE_EXIST_DIALOG = 1;
	private final int  save_image = 1;
	/**
	 * Request code of the save-as-file activity started by FileSaveAsListener.startSaveAsActivity;
	 * onActivityResult handles it before the other request codes.
	 */
	private static final int REQUEST_SAVEASIMAGE_NAME = 80;
	/**
	 * Path of the image chosen for saving; savePicture sets it, saveAsed takes its extension from
	 * it and save_image_file copies from it.
	 */
	private String imageSaveName;
	/**
	 * Zoom bounds in percent. The zoom buttons move mzoomContinue in steps of 10 inside them, and
	 * pinch zoom clamps to them.
	 */
	public int ZOOM_MAX = 600;
	public int ZOOM_MIN = 50;
	protected static final int EDGE_WIDTH = 20;
	protected static final int ZOOM_CONTINUE_STEP = 10;
	/**
	 * Dialog id for the low-memory warning, shared by onLowMemory and onCreateDialog.
	 */
	public static final int SYSTEM_LOW_MEMORY = 5; 
	private MenuItem mpptslideMenu = null;
	
	//////////MENU///////////
	protected static final int MENU_MAPVIEW = 38;
	/**
	 * Menu ids matched in onMenuItemSelected next to the R.id values from the inflated menus;
	 * clearOtherViewItem removes several of them.
	 */
	protected static final int MENU_FULLSCREEN = 39;
	protected static final int MENU_PPTSLIDE = 40;
	protected static final int MENU_ROTATE = 41;
	/**
	 * Slide interval ids; onPptSlideSetting turns each into milliseconds in
	 * mscreenView.mpptIntervalSeconds.
	 */
	protected static final int MENU_PPTSLIDE_INTERVAL_5S = 17;
	protected static final int MENU_PPTSLIDE_INTERVAL_10S = 18;
	protected static final int MENU_PPTSLIDE_INTERVAL_15S = 19;
	protected static final int MENU_PPTSLIDE_INTERVAL_20S = 20;
	protected static final int MENU_PPTSLIDE_REPEAT = 21;
	protected static final int MENU_QUIT_ID = 2;
	protected static final int MENU_ZOOM_ID = 3;
	protected static final int MENU_SHOW_TOOLBAR = 23;
	protected static final int MENU_HIDE_TOOLBAR = 24;
	protected static final int MENU_VIEW_ROTATE = 16;
	protected static final int MENU_VIEW_SETTING = 15;
	protected static final int MENU_VIEW_ABOUT = 14;
	protected static final int MENU_VIEW_COPY = 34;
	protected static final int MENU_TEXT_SETTING = 35;
	protected static final int MENU_PDFOUTLINE = 46;
	
	/**
	 * Context menu item ids. onCreateContextMenu adds COPY when a selection is on screen, and OPEN
	 * and SAVE when the press hit an image.
	 */
	protected static final int CONTEXTMENU_COPY = 0;
	protected static final int CONTEXTMENU_CUT = 1;
	protected static final int CONTEXTMENU_PASTE = 2;
	protected static final int CONTEXTMENU_OPEN = 3;
	protected static final int CONTEXTMENU_SAVE = 4;
	
	/**
	 * Created in onCreate only when the start checks and size limits pass; almost every handler
	 * below dereferences it.
	 */
	protected DocScreenView mscreenView = null;
	/**
	 * Current zoom in percent, where 100 is actual size; openFile resets it to 100 and the zoom
	 * buttons and pinch zoom change it.
	 */
	public int mzoomContinue = 100;
	public int msumPageCount;
	/**
	 * Last touch position; contentDown and contentMove update it, and onTouch measures drag deltas
	 * from it.
	 */
	protected float mstartx = 0,mstarty = 0;

	hyfZoomControl mzoomContr = null;
	QuickToolbar mtoolBar = null;
	ToolBarSwitchButton mswitchButton = null;
	ToolBarGravityButton mgravityButton = null;
	
	DocumentMapView mmapView = null;

	private SubMenu sbmView = null;
	private Menu mMenu = null;

	/**
	 * Set when a search should continue from the last hit or after a slide show has toggled; the
	 * search bar's find handler reads it to decide between findTextFirst and findTextNext.
	 */
	public boolean misSearchRepeat = false;
	/**
	 * Set by onPause and onStop and cleared by onNewIntent; onResume opens the file only while it
	 * is false, so the first resume after create opens the file and later resumes only redraw.
	 */
	private boolean misStop = false;
	private boolean isopen_toolbar = false;
	
	/**
	 * Filled by setParam from bookmark extras; openFile uses them to start on the bookmarked page.
	 */
	private boolean misBookmarkOpen = false;
	private int mbookmarkPageNumber = 1;
	
	/**
	 * Text scroll offsets taken from a bookmark, read when a TXT file opens from a bookmark.
	 */
	public int  mtxtOffsetx = 0, mtxtOffsety = 0;
	
	/**
	 * True while an attached stream is being copied to the temp folder; cleared at the end of
	 * WriteFileThread.run and again by the MSG_WRITE_FILE handler case.
	 */
	public boolean misWriteStream = false;
	private InputDialog renameDlg = null;
	private PointF mdownPos = new PointF();
	/**
	 * When false, onPause keeps the current toast on screen; message types that end the activity
	 * clear it so their toast outlives the activity.
	 */
	private boolean misCloseMessage = true;
	private String mSaveBookmarkname = null;
	/**
	 * True from onCreate until the progress indicator is closed; onConfigurationChanged ignores
	 * rotation while it is set.
	 */
	private boolean misOpeningFile = false;
	
	public static final int BOOKMARK_EXIST_DIALOG = 3;
	
	/**
	 * Outline entries handed to the outline activity and replaced with the list that activity
	 * returns.
	 */
	private ArrayList<PDFOutlineElement> mPdfOutlinesTotal = new ArrayList<PDFOutlineElement>();
	
	protected static final int ACTIVITY_RESULT_FILEEXPLORE = 1;
	protected static final int ACTIVITY_RESULT_PPTPREFERENCE = 2;
	protected static final int ACTIVITY_RESULT_TEXT_SETTING = 3;
	protected static final int ACTIVITY_RESULT_BOOKMARK = 4;
	protected static final int ACTIVITY_RESULT_PDFOUTLINE = 5;
	
	/**
	 * Toggled by showOrHideToolBar and read by reShowToolBar to decide whether the floating
	 * buttons are shown or everything is hidden.
	 */
	private boolean bshowtoolbar = false;
	
	/**
	 * Dialog ids for showDialog and onCreateDialog.
	 */
	public static final int WAIT_DIALOG = 1;
	public static final int LOAD_DOCUMENT_ERR_DIALOG = 2;
	private AlertDialog mwaitTooLongDialog = null;
	public static final int LOAD_DOCUMENT_TOO_LONG = 4;
	/**
	 * Private message type used only by showMessage; isCanStartViewer maps Constant.MSG_UDISK_MODE
	 * onto it.
	 */
	private static final int MSG_UDISK_MODE = 42;
	private AlertDialog monLowMemoryDialog = null;
	
	Toast mtoast = null;
	/**
	 * Type of the last message shown; showMessage uses it to suppress repeats, and cleanMsgType
	 * and the search handlers reset it to 0 so the next message of any type can show.
	 */
	private int mprevMsg = 0;
	/**
	 * Central user feedback: each case cancels the previous toast before showing a new one, so
	 * only one toast is visible at a time. A message equal to mprevMsg returns early unless its
	 * type is in the exempt list. Example: the first "last page" call shows a toast and sets
	 * mprevMsg to 13; a second call finds the same type, removes any queued first/last page
	 * messages from mscreenView and returns without a toast.
	 */
	public void showMessage(int msgType)
	{
		// A repeated message is not shown again, except for the types that always need feedback
		if(mprevMsg == msgType && msgType!=MSG_ERR_FILE_CANNOT_OPEN && msgType != MSG_SD_NOTEXIST_FUN_DISABLE 
				&& msgType != MSG_PASSWORD_ERROR && msgType != MSG_PASSWORD_EMPTY && msgType != MSG_DIALOG_EMPTY_MARKNAME
				&& msgType != MSG_DIALOG_ERROR_MARKNAME && msgType != MSG_DIALOG_BOOKMARK_EXIST && msgType != MSG_WARN_NO_PDFOUTLINE
				&& msgType != MSG_DIALOG_FILEBOOKMARK_OVERFLOW && msgType != MSG_INPUT_PAGENUMBER_ERROR && msgType != MSG_DIALOG_BOOKMARK_OVERFLOW
				&& msgType != MSG_CLOSE_SEARCH_BAR)
		{
			// Clears page-boundary messages still queued on the screen view so a repeated boundary
			// hit leaves nothing pending.
			if(msgType == MSG_LASTPAGE || msgType == MSG_FIRSTPAGE)
			{
				mscreenView.removeMessages(MSG_LASTPAGE);
				mscreenView.removeMessages(MSG_FIRSTPAGE);
			}
			return;
		}
		switch(msgType)
		{
		case MSG_WARN_MAP_NOT_EXIST:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_map_not_exist, 2000);
			mtoast.show();
			break;
		case MSG_CANNOT_GOTO_PAGE:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_msg_cannot_gopage, 2000);
			mtoast.show();
			break;			
		// Page-boundary toasts use 1000 instead of 2000 and clear queued boundary messages first.
		case MSG_FIRSTPAGE:
			mscreenView.removeMessages(MSG_LASTPAGE);
			mscreenView.removeMessages(MSG_FIRSTPAGE);
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_msg_firstpage, 1000);
			mtoast.show();	
			break;
		case MSG_CLOSE_SEARCH_BAR:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_close_search_bar, 2000);
			mtoast.show();
			break;
		case MSG_LASTPAGE:
			mscreenView.removeMessages(MSG_LASTPAGE);
			mscreenView.removeMessages(MSG_FIRSTPAGE);
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_msg_lastpage, 1000);
			mtoast.show();			
			break;
		case MSG_PAGE_LARGE_NOT_SELECT:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_page_large_notselect, 2000);
			mtoast.show();		
			break;
		case MSG_ERR_FILE_CANNOT_OPEN:
		{
			// In both document-type branches, entry 0 of the recent list is removed only when its
			// absolute path equals the intent's filename ignoring case, so a file that cannot open
			// is dropped from history.
			PersistenceAll hostory = new PersistenceAll(true);
			if (Constant.docType == Constant.DOC_TYPE_PPTX){
				File tfile = hostory.getRecentOpenName(0);
				if (tfile != null){
					String Name = getIntent().getStringExtra("filename");
					String filename = tfile.getAbsolutePath();
					if (filename.equalsIgnoreCase(Name))
					{					
						hostory.removeRecent(0);
					}
				}
			}else{
				File tfile = hostory.getRecentOpenName(0);
				if (tfile != null){
					String Name = getIntent().getStringExtra("filename");
					String filename = tfile.getAbsolutePath();
					if (filename.equalsIgnoreCase(Name))
					{					
						hostory.removeRecent(0);
					}
				}				
			}
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.open_error, 2000);
			mtoast.show();
			// The document is released before finish so onDestroy has no open document left to
			// handle.
			mscreenView.destroyDocument(false);
			setResult(RESULT_OK);
			// Keeps this error toast visible after the activity finishes.
			misCloseMessage = false;
			finish();
			break;
		}
		case MSG_PASSWORD_ERROR_NOT_OPEN:
		{
			// Same removal from the recent list as a failed open, but the activity stays open; the
			// password dialog decides whether to finish.
			PersistenceAll hostory = new PersistenceAll(true);
			if (Constant.docType == Constant.DOC_TYPE_PPTX){
				File tfile = hostory.getRecentOpenName(0);
				if (tfile != null){
					String Name = getIntent().getStringExtra("filename");
					String filename = tfile.getAbsolutePath();
					if (filename.equalsIgnoreCase(Name))
					{					
						hostory.removeRecent(0);
					}
				}
			}else{
				File tfile = hostory.getRecentOpenName(0);
				if (tfile != null){
					String Name = getIntent().getStringExtra("filename");
					String filename = tfile.getAbsolutePath();
					if (filename.equalsIgnoreCase(Name))
					{					
						hostory.removeRecent(0);
					}
				}				
			}
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.open_error, 2000);
			mtoast.show();
			break;
		}
		case MSG_ERR_FILE_CANNOT_RENDER:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_file_cannot_render, 2000);
			mtoast.show();
			break;
		// A temp folder that cannot be made ends the viewer, since opening files depends on it.
		case MSG_CANNOT_CREATE_TEMP_DIR:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.tmpdir_failed, 2000);
			mtoast.show();
			
			misCloseMessage = false;
			finish();
			break;
		case MSG_DIALOG_NOT_FIND_TEXT:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.excel_dont_find_message, 2000);
			mtoast.show();
			break;		
		// No storage card: the viewer closes and leaves the toast visible.
		case MSG_WARN_NO_SDCARD_DIALOG:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_nosdcard, 2000);
			mtoast.show();
			
			misCloseMessage = false;
			finish();
			break;

		case MSG_SEARCHING_TEXT:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_searching_text, 2000);
			mtoast.show();
			break;
		case MSG_PASSWORD_ERROR:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_password_error, 2000);
			mtoast.show();
			break;
		case MSG_PASSWORD_EMPTY:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_password_empty, 2000);
			mtoast.show();
			break;
		case MSG_DIALOG_EMPTY_MARKNAME:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_not_input_bookmark_name, 2000);
			mtoast.show();
			// Shows the bookmark name dialog again so the user can type a name.
			renameDlg.showDialog();
			break;
		case MSG_INPUT_PAGENUMBER_ERROR:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_not_input_pagenumber, 2000);
			mtoast.show();
			break;
		case MSG_DIALOG_BOOKMARK_EXIST:
			// An existing bookmark name opens a dialog that offers to overwrite it rather than
			// showing a toast.
			showDialog(BOOKMARK_EXIST_DIALOG);
			break;
		case MSG_WARN_NO_PDFOUTLINE:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_not_pdfoutline, 2000);
			mtoast.show();
			break;
		case MSG_ERR_FILE_NO_CONTENT:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.file_no_content, 2000);
			mtoast.show();
			break;
		case MSG_DIALOG_BOOKMARK_OVERFLOW:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_bookmark_overflow, 2000);
			mtoast.show();
			break;
		case MSG_DIALOG_FILEBOOKMARK_OVERFLOW:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_warn_bookmark_file_overflow, 2000);
			mtoast.show();
			break;
		case MSG_APP_EXIST:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_apprunning, 2000);
			mtoast.show();
			break;
		case MSG_FILESIZE_LARGE:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_file_size_large, 2000);
			mtoast.show();
			// Only the toast is shown here; openFile calls finish itself after reporting an
			// oversized text file.
			misCloseMessage = false;
			break;
		case MSG_SD_SPACE_FULL:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
			mtoast.show();
			break;
		case MSG_STORAGE_SPACE_FULL:
			if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_storage_space_full, 2000);
			mtoast.show();
			misCloseMessage = false;
			break;
		case MSG_SD_NOTEXIST_FUN_DISABLE:
			if(mtoast!=null)mtoast.cancel();
    		mtoast = Toast.makeText(this, R.string.viewer_storage_not_exist_fun_disable, 2000);
    		mtoast.show();
    		misCloseMessage = false;
    		break;
    	case MSG_DIALOG_ERROR_MARKNAME:
    		if(mtoast!=null)mtoast.cancel();
    		mtoast = Toast.makeText(this, R.string.bookmark_name_error, 2000);
			mtoast.show();
			renameDlg.showDialog();
			break;	
    	case MSG_UDISK_MODE:
    		if(mtoast!=null)mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.udisk_mode, 2000);
			mtoast.show();
			// Storage in USB disk mode closes the viewer.
			finish();
			break;
		}
		// Recorded after the switch, so a type with no case still counts as the last message.
		mprevMsg = msgType;
	}
	
	/**
	 * Created while the activity is built on the main thread, so it runs there; worker code and
	 * dialog callbacks post message codes to it, and it turns them into showMessage calls or UI
	 * state changes.
	 */
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case MSG_WRITE_FILE:
				{
				     // Marks the copy of an attached stream as finished.
				     misWriteStream = false;
				     Log.i("HYFDocviewer======","misWriteStream false");
						break;
				}
				case MSG_WARN_MAP_NOT_EXIST:{	
					showMessage(MSG_WARN_MAP_NOT_EXIST);
					break;
				}	            	
				case MSG_DIALOG_BOOKMARK_EXIST:
					showMessage(MSG_DIALOG_BOOKMARK_EXIST);
					break;
				case MSG_WARN_NO_SDCARD_DIALOG:
					showMessage(MSG_WARN_NO_SDCARD_DIALOG);
				 	 break;
				case MSG_CANNOT_CREATE_TEMP_DIR:
					showMessage(MSG_CANNOT_CREATE_TEMP_DIR);
					break;
				case MSG_DIALOG_EMPTY_MARKNAME:
					showMessage(MSG_DIALOG_EMPTY_MARKNAME);
					break;
				case MSG_DIALOG_BOOKMARK_OVERFLOW:
					showMessage(MSG_DIALOG_BOOKMARK_OVERFLOW);
					break;
				case MSG_DIALOG_FILEBOOKMARK_OVERFLOW:
					showMessage(MSG_DIALOG_FILEBOOKMARK_OVERFLOW);
					break;
				// Ends the opening state and hides the progress indicator through
				// DissmissProgressBar.
				case MSG_CLOSE_WAIT_DIALOG:
					misOpeningFile = false;
					DissmissProgressBar();
					break;
				case MSG_DIALOG_ERROR_MARKNAME:
					showMessage(MSG_DIALOG_ERROR_MARKNAME);
					break;
				case MSG_CANNOT_START_VIEW:
					showMessage(MSG_CANNOT_START_VIEW);
					break;
			}
		}
	};
	
	/**
	 * Total page count used by the toolbar's page checks in onToolbarGoRightPage and
	 * onToolbarGoLeftPage and by setCurrentPage.
	 */
	public void setTotalPageCount(int totalPageCount)
	{
		mTotalPageCount = totalPageCount;
	}
	private int mTotalPageCount = 1;
	/**
	 * Orientation recorded on each configuration change.
	 */
	private int mscreenOrientation = 1;
	SearchToolBar msearchBar = null;
	RelativeLayout mroot = null;
	
	/**
	 * Password prompt built by CreatePwdInput in onCreate. Its misResult is true when the prompt
	 * appears while switching from an open document (file explorer or bookmark) and false on first
	 * open, which changes what cancel does.
	 */
	private InputDialogTemp mpwdDlg = null;
	/**
	 * Counts wrong passwords. Attempts 1 and 2 raise it to 1 and 2 with an error toast; the third
	 * wrong attempt finds 2, resets it to 0 and gives up on the file.
	 */
	private int minputPwdCnt = 0;
	/**
	 * Tracks whether onStart registered sdcardListener so onStop unregisters only what was
	 * registered.
	 */
	private boolean mSdcardReceiverRegistered = false;
	/**
	 * Runs on media unmount, eject, removal or bad removal: it notifies the read/write thread
	 * control, shows a toast on the top activity known to ScreenManager and closes every activity
	 * it tracks. Any exception in that work is caught and dropped.
	 */
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent)
		{
			try 
			{	
				ReadandWriteThreadControl control = new ReadandWriteThreadControl();
				control.SDCardRemoved();
				
				ScreenManager mScreenManager = ScreenManager.getScreenManager();	
				if(mScreenManager.currentActivity() != null)
				{
					Toast.makeText(mScreenManager.currentActivity(), R.string.sd_removed, 2000).show();
				}
				mScreenManager.CloseAllActivity();
			}
			catch (Exception e)
			{
			}
			
			boolean isProgramStarted = Constant.isProgramStarted;
		}
	};
	
	/**
	 * Mirrors registerForContextMenu on mscreenView so each register is paired with exactly one
	 * unregister.
	 */
	private boolean mexistContextMenu = false;
	/**
	 * Set by openFile for a text file over 20 MB; onDestroy then skips document teardown.
	 */
	private boolean misTxtLarge = false;
	private boolean mstartOffReader = false;
	private boolean misCreateNewActivity = true;
	/**
	 * Set when the start checks or the file name resolution fail; onDestroy then skips teardown of
	 * a document that never opened.
	 */
	private boolean mCannotStart = false;
	private boolean mFileSizeLarge = false;
	/**
	 * True when the file arrived as a content stream; onPrepareOptionsMenu hides "add bookmark"
	 * for such files.
	 */
	private boolean misAttachFile = false;
	private boolean mstartHistory = false;
	/**
	 * Set only after this instance has claimed Constant.g_isviewerrunning; onDestroy releases the
	 * flag only then, so an instance rejected as a second viewer leaves the running one's flag
	 * alone.
	 */
	private boolean isClearRunning = false;
	SubMenu msbmBookmark = null;
	
	/**
	 * Message codes used both as Handler what values and as showMessage types.
	 */
	public static final int MSG_WRITE_FILE = 1;
	public static final int MSG_WARN_NO_SDCARD_DIALOG = 2;
	public static final int MSG_CANNOT_CREATE_TEMP_DIR = 3;
	public static final int MSG_ERR_FILE_CANNOT_OPEN = 4;
	public static final int MSG_ERR_FILE_CANNOT_RENDER = 5;
	public static final int MSG_DIALOG_NOT_FIND_TEXT = 6;
	public static final int MSG_DIALOG_EMPTY_MARKNAME = 7;
	public static final int MSG_DIALOG_BOOKMARK_EXIST = 8;
	public static final int MSG_DIALOG_FILEBOOKMARK_OVERFLOW = 9;
	public static final int MSG_DIALOG_BOOKMARK_OVERFLOW = 10;
	public static final int MSG_SEARCHING_TEXT = 11;
	public static final int MSG_WARN_MAP_NOT_EXIST = 12;
	public static final int MSG_LASTPAGE = 13;
	public static final int MSG_FIRSTPAGE = 14;
	public static final int MSG_CANNOT_GOTO_PAGE = 15;
	public static final int MSG_PASSWORD_ERROR = 16;
	public static final int MSG_PASSWORD_ERROR_NOT_OPEN = 17;
	public static final int MSG_CLOSE_WAIT_DIALOG = 18;
	public static final int MSG_PAGE_LARGE_NOT_SELECT = 19;
	public static final int MSG_APP_EXIST = 20;
	public static final int MSG_FILESIZE_LARGE = 21;
	public static final int MSG_SD_SPACE_FULL = 22;
	public static final int MSG_STORAGE_SPACE_FULL = 23;
	public static final int MSG_SD_NOTEXIST_FUN_DISABLE = 24;
	public static final int MSG_INPUT_PAGENUMBER_ERROR = 25;
	public static final int MSG_WARN_NO_PDFOUTLINE = 26;
	public static final int MSG_CANNOT_START_VIEW = 27;
	public static final int MSG_DIALOG_ERROR_MARKNAME = 28;
	public static final int MSG_CLOSE_SEARCH_BAR = 29;
	public static final int MSG_ERR_FILE_NO_CONTENT = 30;
	public static final int MSG_PASSWORD_EMPTY = 31;
	
	private boolean isShowToolBar = false;
	/**
	 * Applies localized texts each time the image-exists dialog is shown; buttons -1 and -2 are
	 * the platform's positive and negative dialog buttons.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case IMAGE_EXIST_DIALOG:

				AlertDialog tempDialog = (AlertDialog) dialog;
				tempDialog.setTitle(R.string.wordeditor_image_exists);
				tempDialog.setMessage(getResources().getString(R.string.wordeditor_image_exists_message));
				tempDialog.getButton(-1).setText(R.string.wordeditor_alert_dialog_overwrite);
				tempDialog.getButton(-2).setText(R.string.wordeditor_alert_dialog_cancel);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Cancels the visible toast; onPause calls it unless misCloseMessage was cleared.
	 */
	public void closeMessage()
	{
		if(mtoast!=null)mtoast.cancel();
	}
	
	/**
	 * Animates a vertical fling by posting itself to mscreenView over and over: each run moves
	 * content by mDelt until the step count is reached or the view reports a limit, then does a
	 * final settle and refresh. The step count comes from velocity and the step size from the drag
	 * distance.
	 */
	private class FlingRunnable implements Runnable {
		
		private int flingNumber = 0;
		private int mDelt = 0;		
		private int mcurFlyNumber = 0;
		
		public  FlingRunnable()
		{
			// Each fling starts active; isfling reports true until endFling or the last step.
			misStopFling = false;
		}
		
		
		public boolean isfling()
		{
			return !misStopFling;
		}
		
		private final int MAX_VELOCITY_PIVOT = 4000;
		private final int MAX_VELOCITY_FLYNUMBER = 60;
		private final int MAX_VELOCITY_DELT = 60;
		private final int MIN_VELOCITY_DELT = 10;
		/**
		 * Scales velocity by zoom and turns it into a step count: 60 steps per 4000 px/s. Example:
		 * velocity -2000 at zoom 1.0 gives absVelocity 2000 and flingNumber 2000*60/4000 = 30, and
		 * sign stays 1 because the velocity is not positive. A 250 px drag between the events
		 * gives mDelt 250*60/500 = 30.
		 */
		public void start(MotionEvent e1, MotionEvent e2, int initialVelocity, float zoom)
		{
			int sign = 1;
			Log.i("fling velocity", String.valueOf(initialVelocity));
			int absVelocity = (int) ((float)Math.abs(initialVelocity) * zoom );
			// Positive velocity flips the sign, and run then moves by -mDelt, so content follows
			// the finger's direction.
			if( initialVelocity > 0 )
				sign = -1;
			
			flingNumber = absVelocity * MAX_VELOCITY_FLYNUMBER / MAX_VELOCITY_PIVOT;
			
			// A very slow fling still takes one step.
			if( flingNumber == 0)
				flingNumber = 1;

			// Step size depends on the drag span between the two events, not on velocity.
			mDelt = Math.abs(  (int)(e1.getY() - e2.getY()) );
	    	mDelt = mDelt * MAX_VELOCITY_DELT / 500;
	  		mDelt = mDelt * sign;

			// Posting runs the first step on the UI thread after the current event finishes.
			mscreenView.post( this );
		}
		
		/**
		 * Only sets the flag; the next run does the final settle and does not post again.
		 */
		public void endFling()
		{
			misStopFling = true;
		}
		
		private boolean misStopFling = false;
		
		@Override
		public void run() {
			
			// Stop branch: onTouch gets the stored start point, so both deltas are 0 and the view
			// gets a non-animated move of (0,0), or stops a running slide show; the page is then
			// refreshed if the view asks for it.
			if( misStopFling)
			{
				onTouch(mstartx, mstarty);
				if (mscreenView.isrefreshPage())
					mscreenView.refreshPage();
			}
			else
			{
				mcurFlyNumber++;
			    // slow down for the last steps of the fling
				if( (mcurFlyNumber + 20)>= flingNumber )
				{
					int sign = 1;
					if(mDelt < 0)
						sign = -1;
					mDelt = MIN_VELOCITY_DELT * sign;
				}
				
				// When the view reports the move would pass its limit, the flag is set and the
				// next posted run settles the view instead of moving.
				if( isstopfiingView(0, -mDelt))
					misStopFling = true;
				else
				    mscreenView.moveContent(0, -mDelt, true);
			
				// After the last step the runnable removes itself and settles at once instead of
				// posting again.
				if( mcurFlyNumber == flingNumber)
				{
					mscreenView.removeCallbacks(this);
					misStopFling = true;
					onTouch(mstartx, mstarty);
					if (mscreenView.isrefreshPage())
						mscreenView.refreshPage();
					Log.i("FlingRunnable run", "stop");
				}
				else
					mscreenView.post(this);
			}
		}
	}
	
	/**
	 * Hides the zoom controls one second after the latest zoom action; removing the pending
	 * runnable first keeps only one scheduled.
	 */
	private void scheduleDismissOnScreenControls() {
		mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
		mHandler.postDelayed(mDismissOnScreenControlsRunnable, 1000);
	}
	/**
	 * Created in getZoomControls; null until then.
	 */
	Runnable mDismissOnScreenControlsRunnable;
	
	/**
	 * Shows the zoom controls only when they exist, the file is not a slide-show file, no text
	 * search is active and the document is not TXT; each call restarts the one-second hide timer.
	 */
	protected void showOnScreenControls()
	{
		if( mzoomContr != null && !Constant.isPpsFile && !mscreenView.misFinding ){
			if (Constant.docType != Constant.DOC_TYPE_TXT) {
				if (mzoomContr.getVisibility() == View.GONE) {
					mzoomContr.show();
					mzoomContr.requestFocus();
				}
				scheduleDismissOnScreenControls();
			}
		}
			
	}
	
	/**
	 * Hides the zoom controls at once and cancels the pending timed hide.
	 */
	private void closeZoombar()
	{
		if(mzoomContr != null && mzoomContr.getVisibility() != View.GONE)
		{
			mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
			mzoomContr.hide();
		}
	}
	
	/**
	 * Finger spacing at pinch start (oldDist) and at the latest move (newDist); their ratio sets
	 * the pinch zoom.
	 */
	float newDist;
	float oldDist;
	/**
	 * Last down event saved by contentDown; the context menu and long-press checks read its
	 * position.
	 */
	private MotionEvent mDownEvent;
	
	/**
	 * Re-dispatches a copy of one motion event to the activity every 200 ms until misStop is set.
	 */
	private class PostMotionEventThread extends Thread {
		public boolean misRuning = false;
		public boolean misStop = false;
		private MotionEvent mEvent; 
		
		public void setEvent( MotionEvent event )
		{
			// MotionEvent.obtain makes a copy, so the stored event does not depend on the caller's
			// instance.
			mEvent = MotionEvent.obtain(event);
		}
		
		public boolean isRunning()
		{
			return misRuning;
		}
		
		/**
		 * After stopping the thread it polls misRuning every 200 ms and returns only once run has
		 * cleared it.
		 */
		public void safeStop()
		{
			if( isRunning() )
			{
				stop();
				while(isRunning())
				{
					try {
						sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		
		/**
		 * misRuning is true for the whole loop, which is what isRunning and safeStop read.
		 */
		public synchronized void run()
		{
			misRuning = true;
			while( !misStop)
			{
				Log.i("PostMotionEventThread" , "Before dispatch motion event: edge flag = " + mEvent.getEdgeFlags());
				dispatchTouchEvent( mEvent );
				try {
					sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			misRuning = false;
		}
	}
	
	/**
	 * Built on first call; a click shows the quick toolbar with the current page and hides both
	 * floating buttons, unless text search is active.
	 */
	public View getSwitchButton()
	{
		if (mswitchButton == null)
		{
			mswitchButton = new ToolBarSwitchButton(this);
			mswitchButton.setOnSwitchClickListener(new View.OnClickListener()
			{
				// Show Quick-toolbar
				public void onClick(View v)
				{
					if( !mscreenView.isFindingText())
					{
						mtoolBar.setCurrentPageNumber(mscreenView.mcurPageNumber,mTotalPageCount);
						mtoolBar.show();
						mswitchButton.hide();
						mgravityButton.hide();
					}

				}
			});
			mswitchButton.setVisibility(View.VISIBLE);
		}
		return mswitchButton;
	}
	/**
	 * Built on first call; a click only lets the button change its own background.
	 */
	public View getGravityButton()
	{
		if(mgravityButton==null)
		{
			mgravityButton = new ToolBarGravityButton(this);
			mgravityButton.setOnSwitchClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					mgravityButton.setBackground();
				}
			});
			mgravityButton.setVisibility(View.VISIBLE);
		}
		
		return mgravityButton;
	}
	/**
	 * Ignored until the search bar exists.
	 */
	public void setSearchBarFindable(boolean isclick)
	{
		if( msearchBar != null )
			msearchBar.setFindable(isclick);
	}
	

	/**
	 * Re-applies wrap-content size and left alignment to the map view.
	 */
	public void updateMapView()
	{
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
				android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
		mroot.updateViewLayout(mmapView, p);
	}
	
	/**
	 * Prepares the screen for another document in the same activity. It re-enables both zoom
	 * buttons, hides the map, drops the quick toolbar and adds a new one, clears the search text,
	 * unregisters the context menu and leaves select mode with no selection or find results.
	 * mtoolBar must be set to null before getToolBar, or the old toolbar would be returned and
	 * added again.
	 */
	private void resetStatus()
	{
  		mzoomContr.setIsZoomOutEnabled(true);
          mzoomContr.setIsZoomInEnabled(true);
  		mmapView.setVisibility(View.GONE);
  		mroot.removeView(mtoolBar);
  		mtoolBar = null;

          View toolbar = getToolBar();
          RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
                  android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
                  android.view.WindowManager.LayoutParams.WRAP_CONTENT);
          p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
          mroot.addView(toolbar, p2);

  		if(msearchBar!=null)
  			msearchBar.mcontents.setText("");
  		
  		if(mexistContextMenu == true)
  		    {
  			    this.unregisterForContextMenu(mscreenView);
  			    mexistContextMenu = false;
  		    }
  		
  	   mscreenView.misSelectMode = false;
  	   mscreenView.clearSelection();
  	   mscreenView.clearFindResult();
	}
	/**
	 * Builds the toolbar matching the type of the intent's current file; PPT and PPTX share
	 * PptQuickToolbar. All click handlers are wired here and the toolbar starts hidden.
	 */
	public View getToolBar()
	{	
		if(mtoolBar == null)
		{
			String fileName = getIntent().getStringExtra("filename");
			int docType = Constant.docType(fileName);
			switch(docType)
			{
				case Constant.DOC_TYPE_PPT:
					mtoolBar = new PptQuickToolbar(this);
					break;
				case Constant.DOC_TYPE_PDF: 
					mtoolBar = new PdfQuickToolbar(this);
					break;
				case Constant.DOC_TYPE_TXT: 
					mtoolBar = new TextQuickToolbar(this);
					break;
				case Constant.DOC_TYPE_PPTX:
					mtoolBar = new PptQuickToolbar(this);
					break;
			}
			
			mtoolBar.setOnFullscreenClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
			    	onFullscreen();
				}
			});
			mtoolBar.setOnGoRightPageClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					mtoolBar.hideImmediately();
					// A result of 1 means the typed page was rejected, so the toolbar comes back
					// at once for a correction; otherwise the keyboard is hidden.
					int isRePosBar =  onToolbarGoRightPage();
					if(isRePosBar != 1){
						
						InputMethodManager imm =  (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
						imm.hideSoftInputFromWindow(mtoolBar.mPageNumber.getWindowToken(), 0); //强制隐藏键盘	
					}
						
					else
						mtoolBar.showImmediately();

				}
			});
			
			mtoolBar.setOnSearchClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
			    	onToolbarSearch();
				}
			});			
			mtoolBar.setOnGoLeftPageClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					mtoolBar.hideImmediately();
			    	onToolbarGoLeftPage();
				    InputMethodManager imm =  (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
				    imm.hideSoftInputFromWindow(mtoolBar.mPageNumber.getWindowToken(), 0); //强制隐藏键盘
				}
			});			
			mtoolBar.setOnThumbnailClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
			    	onToolbarThumbnail();
				}
			});		
			mtoolBar.setOnPptPlayClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					onToolbarPptPlay();
				}
			});
			mtoolBar.setVisibility(View.GONE);
		}	
		
		return mtoolBar;
	}
	/**
	 * Toggles full screen through the window flag, reflects the state on the toolbar button and
	 * redraws at the current zoom with refresh mode 1.
	 */
	private void onFullscreen()
    {
	
    	mscreenView.misFullscreen=!mscreenView.misFullscreen;
    	if(mscreenView.misFullscreen)
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);	
    	else
    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除
    	
    	mtoolBar.setFullscreenPush(mscreenView.misFullscreen);
    	mscreenView.refreshScreen(1, mzoomContinue);
    }
    
   /**
    * Enters find mode; in select mode the selected text seeds the search box, otherwise the box is
    * cleared. The toolbar, floating buttons and zoom bar are hidden so the search bar stands
    * alone.
    */
   private void onToolbarSearch()
   { 
	   mscreenView.misFinding = true;
	   if(mscreenView.misSelectMode)
	   {
		   String txt = mscreenView.copySelectedText();
		   msearchBar.setContents(txt);
	   }
	   else
		   msearchBar.mcontents.setText("");
   	   
	   msearchBar.show();
	   mtoolBar.hide();
	   if(mswitchButton.getVisibility()== View.VISIBLE)
	    	mswitchButton.hide(); 	
	   if(mgravityButton.getVisibility()==View.VISIBLE)
		   mgravityButton.hide();
	   closeZoombar();
   }
   
   /**
    * With gravity sensing on, no file opening and a non-PDF document, each orientation change
    * toggles misRotate and rotates the view at the current zoom. During a slide show it also marks
    * the view as rotated, leaves full screen for non-slide-show files and hides the title
    * container found by reflection; a failed lookup is only logged. The new orientation is
    * recorded in every case.
    */
   @Override      
   public void onConfigurationChanged(Configuration newConfig) {      
           super.onConfigurationChanged(newConfig);      
           Log.i("onConfigurationChanged", newConfig.toString());
           if(Constant.g_isGravity && !misOpeningFile && Constant.docType != Constant.DOC_TYPE_PDF ){
            	mscreenView.misRotate = !mscreenView.misRotate;
        		
        		int zoom = mzoomContinue;
        		if( mscreenView.misPptslide )
        		{
        			if(!Constant.isPpsFile)
        			{
        				mscreenView.misFullscreen = false;
        			}
        			mscreenView.hasRotated = true;
        			try
        			{
        				// Remove the title bar
        				int titleContainerId = (Integer) Class.forName("com.android.internal.R$id").getField("title_container").get(null);
        	    	    getWindow().findViewById(titleContainerId).setVisibility(View.GONE);
        			}catch(Exception e)
        			{
        				e.printStackTrace();
        				Log.e("HYFDocviewer titleId" , e.getStackTrace().toString());
        			}
        		}

        		mscreenView.rotateScreen(3, zoom);
           }
           mscreenOrientation = newConfig.orientation;
          
   } 
  
   /**
    * With gravity sensing off, marks the view rotated and rotates it (mode 6) only when the
    * requested orientation is landscape.
    */
   private void rotateLandScape()
   {
	   if(!Constant.g_isGravity ){
 		   mscreenView.misRotate = true;	
           if( getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        	   mscreenView.setRotateScreen(6);
	   }
   }
   
   /**
    * With gravity sensing off, calls setRotateScreen(6) in either branch; with gravity on it does
    * nothing.
    */
   private void circumgyrateScreen()
   {
	   if(!Constant.g_isGravity ){
           if( getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    	   	{
    		    mscreenView.setRotateScreen(6);
    	   	}
           else
           {
				mscreenView.setRotateScreen(6);
           }
	   }
   }
    
	/**
	 * Returns 1 for an invalid page number, 2 when the typed page equals the current page so the
	 * view just steps forward, and 3 after jumping. Example with 12 pages and page 5 shown: entry
	 * 5 gives nextPage and 2, entry 9 gives goPage(9) and 3, entry 0 or 13 gives an error toast
	 * and 1.
	 */
	private int onToolbarGoRightPage()
	{
		// A different page number resets mprevMsg so boundary messages can show again.
		if(!mtoolBar.isSamePageWithPrev())
			cleanMsgType();
		int flag = 1;
		int pageNumber = mtoolBar.getGoPageNumber();
		
		if( pageNumber != 0 && pageNumber<=mTotalPageCount )
		{
			// For a slide-show file the page-changed flag is cleared before moving.
			if ( Constant.isPpsFile )
				mscreenView.setPpsPageChanged(false);
			if(pageNumber == mscreenView.mcurPageNumber)
			{
				mscreenView.nextPage();	
				mtoolBar.setCurrentPageNumber(mscreenView.mcurPageNumber,mTotalPageCount);
				flag = 2;
			}
			else
			{
				mscreenView.goPage(pageNumber);
				mtoolBar.setCurrentPageNumber(mscreenView.mcurPageNumber,mTotalPageCount);	
				flag = 3;
			}
		}
		else
		{
			showMessage(MSG_INPUT_PAGENUMBER_ERROR);
			mtoolBar.setCurrentPageNumber(mscreenView.mcurPageNumber,mTotalPageCount);
			flag = 1;
		}
		
		return flag;
	}

	/**
	 * Mirror of onToolbarGoRightPage: a typed page equal to the current page steps back one page,
	 * another valid page jumps there, and 0 or a page above the total shows an error and restores
	 * the displayed number.
	 */
	private void onToolbarGoLeftPage()
	{
		if(!mtoolBar.isSamePageWithPrev())
			cleanMsgType();		
		int pageNumber = mtoolBar.getGoPageNumber();
		
		if( pageNumber != 0 && pageNumber<=mTotalPageCount )
		{
			if ( Constant.isPpsFile )
				mscreenView.setPpsPageChanged(false);
			if(pageNumber == mscreenView.mcurPageNumber)
			{
				
				mscreenView.prevPage();	
				mtoolBar.setCurrentPageNumber(mscreenView.mcurPageNumber,mTotalPageCount);
			}
			else
			{
				mscreenView.goPage(pageNumber);
				mtoolBar.setCurrentPageNumber(mscreenView.mcurPageNumber,mTotalPageCount);			
				
			}
		}
		else
		{
			showMessage(MSG_INPUT_PAGENUMBER_ERROR);
			mtoolBar.setCurrentPageNumber(mscreenView.mcurPageNumber,mTotalPageCount);
		}
	}
	/**
	 * Passes the total and summed page counts to the toolbar's progress display.
	 */
	public void updateTotalPage()
	{
		mtoolBar.setFormatProcess(mTotalPageCount,msumPageCount);
	}
	public void setCurrentPage()
	{
		mtoolBar.setCurrentPageNumber(mscreenView.mcurPageNumber,mTotalPageCount);
	}
	
	/**
	 * Resetting to 0 lets the next message show even if its type matches the last one.
	 */
	public void cleanMsgType()
	{
		mprevMsg = 0;
	}
	
	/**
	 * With no map, the warning goes through mHandler; otherwise setMap runs first and the
	 * resulting misMapview decides whether the map is shown, and the toolbar button mirrors it.
	 */
	private void onToolbarThumbnail()
	{ 
		if(!mmapView.isExist())
		{
			Message msg = new Message();
			msg.what = MSG_WARN_MAP_NOT_EXIST;
			mHandler.sendMessage(msg);
		}
		else
		{
			mscreenView.setMap();
			if( mscreenView.misMapview )
				mmapView.show();
			else
				mmapView.hide();
			
			mtoolBar.setThumbnailPush(mscreenView.misMapview);
		}

	}
	
	/**
	 * Toggles the slide show from the toolbar. It hides the title container and the keyboard,
	 * switches full screen with the slide state and unregisters the context menu when starting. An
	 * open map is closed through setMap first. The slide preferences are then read, the gravity
	 * state stored, and the view redrawn with refresh mode 2 before the controls are hidden.
	 */
	private void onToolbarPptPlay()
	{
		try
		{
			int titleContainerId = (Integer) Class.forName("com.android.internal.R$id").getField("title_container").get(null);
    	    getWindow().findViewById(titleContainerId).setVisibility(View.GONE);			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.e("HYFDocviewer titleId" , e.getStackTrace().toString());
		}
		InputMethodManager imm =(InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
		imm.hideSoftInputFromWindow(mtoolBar.mPageNumber.getWindowToken(), 0); //强制隐藏键盘	
		
		mscreenView.misPptslide = !mscreenView.misPptslide;
		misSearchRepeat = true;
		if( mscreenView.misPptslide)
		{
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);	 
			if( mexistContextMenu == true)
			{
				this.unregisterForContextMenu(mscreenView);
				mexistContextMenu = false;
			}
		}
		else
		{
    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除
		}	
		

		if( mscreenView.misMapview )
		{
			mscreenView.setMap();			
			mmapView.hide();
			mtoolBar.setThumbnailPush(mscreenView.misMapview);
		}
    			
		readPptSlideSetting();
		mscreenView.setMOldGravityState(Constant.g_isGravity);
		mscreenView.refreshScreen(2, mzoomContinue);
		mtoolBar.hideImmediately();
		mswitchButton.hide();
		mgravityButton.hide();
	}
	
	/**
	 * Re-enables both zoom buttons.
	 */
	public void pptResetZoomControls()
	{
	    mzoomContr.setIsZoomInEnabled(true);
	    mzoomContr.setIsZoomOutEnabled(true);
	}
	
	/**
	 * Built on first call together with the runnable that hides it. Zoom in adds 10 while the
	 * result stays within ZOOM_MAX: at 590 it goes to 600, and at 600 the button is disabled with
	 * a toast and zoom is unchanged. Zoom out clamps: at 55, 45 is below ZOOM_MIN, so zoom becomes
	 * 50, the view re-zooms and the button is disabled.
	 */
	public View getZoomControls()
	{
		if(mzoomContr==null)
		{
			mzoomContr = new hyfZoomControl(this);
	        mzoomContr.setVisibility(View.GONE);
	        mzoomContr.setZoomSpeed(0);
	        mDismissOnScreenControlsRunnable = new Runnable()
			{
				public void run()
				{
					mzoomContr.hide();
				}
			};
			mzoomContr.setOnZoomInClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Keep the controls visible while zooming
					mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
				
					
					if(mzoomContinue + 10 > ZOOM_MAX)
					{ 
					
						scheduleDismissOnScreenControls();
						mzoomContr.setIsZoomInEnabled(false);
						Toast.makeText(getApplicationContext(), R.string.zoom_out_max_size, 2000).show();
					}
					else
					{
						mzoomContr.setIsZoomOutEnabled(true);
						mzoomContinue += 10;
						scheduleDismissOnScreenControls();
						mscreenView.viewZoom(mzoomContinue);
					}
				}
			});
			mzoomContr.setOnZoomOutClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
				
					if(mzoomContinue - 10 < ZOOM_MIN)
					{
						mzoomContinue = ZOOM_MIN;
						scheduleDismissOnScreenControls();
					    mzoomContr.setIsZoomOutEnabled(false);
					    mscreenView.viewZoom(mzoomContinue);
				        Toast.makeText(getApplicationContext(), R.string.zoom_in_min_size, 2000).show();
					}
				    else
				    {
				    	mzoomContr.setIsZoomInEnabled(true);
					    mzoomContinue -= 10;
					    scheduleDismissOnScreenControls();
					    mscreenView.viewZoom(mzoomContinue);
				     }

				}
			});
		}
        return mzoomContr;
	}
	
	/**
	 * Toggles gravity sensing; when turning it off, orientation locks to the one currently shown.
	 * The choice is persisted with Constant.putGravity.
	 */
	public void selectGravitySenser()
	{
		Constant.g_isGravity  = !Constant.g_isGravity;

		if (Constant.g_isGravity) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else{
			if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		Constant.putGravity(this, Constant.g_isGravity);
	}
	
	/**
	 * An empty query gives only a toast. During a search the next hit is sought; otherwise a new
	 * search starts and the repeat and last-message state resets so its results can be reported.
	 */
	private void onSearchFile(String searchXt, boolean isforword, boolean iscase)
	{
		if( searchXt == null ||  searchXt.length()==0 )
			Toast.makeText(this,R.string.viewer_warn_input_find_string,0).show();
		else
		{
			if( mscreenView.misSearching )
				mscreenView.findTextNext(searchXt, isforword, iscase);
			else
			{
				mscreenView.findTextFirst(searchXt, isforword, iscase);
				mprevMsg = 0;
				misSearchRepeat = false;
			}
				
		}	
	}
	
	/**
	 * Built on first call. Find continues the current search only when the text is unchanged and
	 * no repeat was flagged: repeating the same text goes to findTextNext, new text goes to
	 * findTextFirst. Close leaves find mode, clears the bar and restores the floating buttons.
	 */
	private View getSearchBar()
	{		
		if(msearchBar==null)
		{
			msearchBar = new SearchToolBar(this);
			msearchBar.setVisibility(View.GONE);
			msearchBar.setOnFindClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					String searchXt = msearchBar.searchText();
				    boolean isforword = msearchBar.isSearchDirectionForward();
					boolean iscase = msearchBar.isSearchCaseSensitive();
					
					if(msearchBar.isRepeatFind())
						misSearchRepeat = true;
					if(msearchBar.ischangeDir())
						mprevMsg = 0;
					
					// Changing direction earlier resets mprevMsg so the "not found" toast can
					// appear again for the new direction.
					mscreenView.misSearching = !msearchBar.isNewSearchText() && !misSearchRepeat;
					
					onSearchFile(searchXt, isforword, iscase);
					
					InputMethodManager imm =  (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0); //强制隐藏键盘
						
					}

				}
			});
			msearchBar.setOnCloseClickListener(new View.OnClickListener()
			{	
				public void onClick(View v)
				{
					mscreenView.misFinding = false;
					mprevMsg = 0;
					msearchBar.setVisibility(View.GONE);
					msearchBar.clean();
					mswitchButton.show();
					mscreenView.closeFindText();
					misSearchRepeat = false;
					if(mswitchButton.getVisibility()==View.GONE)
						mswitchButton.show();	
					if(mgravityButton.getVisibility()==View.GONE)
						mgravityButton.show();
					
					mscreenView.invalidate();		
					InputMethodManager imm =  (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0); //强制隐藏键盘
						
					}
				}
			});
		}	
		
		return msearchBar;
	}
	
	/**
	 * When the prompt came while another document was open, the UI is reset and the old document
	 * released before opening the new file with the password.
	 */
	private void openPdfPwdFile(String pwd)
	{
		if(mpwdDlg.misResult)		
		{
			resetStatus();
			mscreenView.destroyDocument(false);
			Log.i("onActivityResult", "end destroyDocument");
		    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} 
		openFile(pwd);
		mpwdDlg.misResult = false;    	   			
	}
	
	/**
	 * Builds the password prompt once. Cancel on first open ends the viewer. Cancel while
	 * switching documents keeps the old document: the intent's filename is set back to
	 * mscreenView.mtitleName and the rotation is toggled back when it no longer fits that file's
	 * type.
	 */
	private void CreatePwdInput()
	{
		mpwdDlg = new InputDialogTemp(this, R.string.viewer_title_input_pwd, true);
  		mpwdDlg.setOnCancelClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				if(!mpwdDlg.misResult)
				{
		    	    mpwdDlg.clear();
			 	    mpwdDlg.hide();
		    	    setResult(RESULT_OK);
		    	    finish();
				}
				else
				{
					int recentDocType = Constant.docType(mscreenView.mtitleName);
	    	        // Toggles rotation when the state does not fit the type: rotated for a
	    	        // non-PPTX file, or not rotated for a PPTX file.
	    	        if((mscreenView.misRotate && recentDocType !=Constant.DOC_TYPE_PPTX) || (!mscreenView.misRotate && recentDocType ==Constant.DOC_TYPE_PPTX))          	
	    	        	circumgyrateScreen();

					getIntent().putExtra("filename", mscreenView.mtitleName);
					mpwdDlg.clear();
					mpwdDlg.hide();
					mpwdDlg.misResult = false;
				}
			}
		});
		
		mpwdDlg.setOnOkClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				String fileName = getIntent().getStringExtra("filename");
				String pwd = mpwdDlg.GetInputText();
				// Empty and null passwords both go to the "empty password" message.
				if( !"".equals(pwd) && pwd!=null)
				{
				
					if( mscreenView.checkPdfPassword(fileName, pwd))
					{			
						minputPwdCnt = 0;
						openPdfPwdFile(pwd);
					    mpwdDlg.misPdfEncrypt = false;
						mpwdDlg.clear();
						mpwdDlg.hide();
					}
					else
					{
						// Wrong password with attempts left: the field is cleared and a toast
						// shown.
						if( minputPwdCnt < 2)
						{
							mpwdDlg.clear();
							showMessage(MSG_PASSWORD_ERROR);
							minputPwdCnt++;
						}
						else
						{
							minputPwdCnt = 0;
					
							showMessage(MSG_PASSWORD_ERROR_NOT_OPEN);
							
							if(!mpwdDlg.misResult)
							{
					    	    mpwdDlg.clear();
								mpwdDlg.hide();
					    	    setResult(RESULT_OK);
					    	    finish();
							}
							else
							{
								int recentDocType = Constant.docType(mscreenView.mtitleName);
				    	        if((mscreenView.misRotate && recentDocType !=Constant.DOC_TYPE_PPTX) || (!mscreenView.misRotate && recentDocType ==Constant.DOC_TYPE_PPTX))          	
				    	        	circumgyrateScreen();

								getIntent().putExtra("filename", mscreenView.mtitleName);
								mpwdDlg.clear();
								mpwdDlg.hide();
								mpwdDlg.misResult = false;
							}
							
						}
					}
				}
				else
					showMessage(MSG_PASSWORD_EMPTY);				
			}
		});

	}
	/**
	 * Marks the activity stopped so the next onResume does not reopen the file, and closes the
	 * zoom bar.
	 */
	protected void onPause()
	{
		super.onPause();
		Log.d("onPause", "HYF=============== onPause the activity...");
		misStop = true;
		Log.i("misStop", String.valueOf(misStop));
		if(misCloseMessage)
			closeMessage();
		closeZoombar();	
	}
	
	/**
	 * For app styles other than the one excluded, registers the media removal receiver when the
	 * file is on "/sdcard" with no readme flag, or when Constant.isAigoSdcard2Available() is
	 * false. The registration is recorded for onStop. The start check runs again because storage
	 * may have changed while the activity was stopped.
	 */
	@Override
	protected void onStart() {
		super.onStart();		
		
		if (Constant.appStyle != Constant.ZTEStyle ) 
		{
			if( (!mIsZTEReadmeFile && "/sdcard".equals(Constant.selectedPath) && Constant.appStyle !=Constant.AigoStyle) || !Constant.isAigoSdcard2Available() )
			{
				IntentFilter intentFilter = new IntentFilter();  
				intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);  
				intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);  
				intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);  
				intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);  
			    intentFilter.addDataScheme("file");
			    Log.d("ViewerDev", "View OnStart");
			    registerReceiver(sdcardListener, intentFilter);
			    mSdcardReceiverRegistered = true;
			}
		}
		
   	    if( !isCanStartViewer())
    	{
    		mCannotStart = true;
    	}

		Log.d("onStart", "HYF=============== onStart the activity...");
	}
	/**
	 * Compares free heap in MB with 1: at 1 MB or more it asks for a garbage collection, below
	 * that the low-memory dialog appears. Example: 614400 free bytes is 0.59 MB, so the dialog
	 * shows.
	 */
	public void onLowMemory()
	{
		super.onLowMemory();
		countoflowmemory++;
		double availableSize =  (double)Runtime.getRuntime().freeMemory()/1024.0/1024.0;
		if (availableSize >= 1)
			System.gc();
		else
			showDialog(SYSTEM_LOW_MEMORY);

	}
	protected void onRestart()
	{	
		super.onRestart();
		Log.d("onRestart", "HYF=============== onRestart the activity...");
	}
	
	/**
	 * Stops a running slide show, then unregisters the media receiver.
	 */
	protected void onStop()
	{
		super.onStop();
		Log.d("onStop", "HYF=============== stop the activity...");
		
		misStop = true;
		Log.i("misStop", String.valueOf(misStop));
		if (mscreenView.misPptslide)
		{
			if (sbmView != null)
			{
				MenuItem item = mMenu.findItem(R.id.MENU_VIEW_FULLSCREEN);
				if (null != item)
					item.setTitle(R.string.viewer_menu_view_fullscreen);
								
			}

			mscreenView.stopSlide();
		}
		
		if (Constant.appStyle != Constant.ZTEStyle) 
		{
			// Unregisters only what onStart actually registered; unregisterReceiver throws
			// IllegalArgumentException for a receiver that was never registered.
			if (mSdcardReceiverRegistered)
			{
				Log.d("ViewerDev", "View OnStop");
				unregisterReceiver(sdcardListener);  
				mSdcardReceiverRegistered = false;
			}
		}
	}
	
	/**
	 * Releases the controller references and leaves the ScreenManager stack. The rest runs only if
	 * this instance claimed the running flag: release the flag, save gravity, and unless start
	 * failed clear Constant.fileName. Then, unless a large text file was refused, either hide a
	 * pending PDF password prompt or stop the slide show and fling, unregister the context menu,
	 * release the document and clear the temp folder for typed intents.
	 */
	protected void onDestroy()
	{	
		super.onDestroy();
		ReadandWriteThreadControl.setPDFandPPTViewer( null );
		ReadandWriteThreadControl.setCurrentActivityType( 0 );
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		mScreenManager.popActivity(this);
		if( isClearRunning == true )
		{
			Constant.g_isviewerrunning = false;
			Constant.saveFileNameOnSdcard("Constant.g_isviewerrunning----        ");
			Log.i("misStop", String.valueOf(misStop));
			
		    Constant.putGravity(this, Constant.g_isGravity);
		
		
		    if( !mCannotStart &&  !mFileSizeLarge)
		    {
				Constant.fileName = null;
		    	if( !misTxtLarge )
		    	{
		    		if( mpwdDlg !=null && mpwdDlg.misPdfEncrypt )
		    			mpwdDlg.hide();
		    		else
		    		{
		    			if(mscreenView != null && mscreenView.misPptslide)
		    				mscreenView.stopSlide();
		    			stopfiingView();			
		    			if(mexistContextMenu == true)
		    			{
		    				this.unregisterForContextMenu(mscreenView);
		    				mexistContextMenu = false;
		    			}

		    			if( mscreenView != null )
		    				mscreenView.destroyDocument(false);
		    			
		    			msearchBar = null;
		    			if( getIntent().getType() != null)
		    			{
		    				EmptyTempFileThread clearfile= new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path, "hyfviewer");
		    				clearfile.start();
		    			}
		    		}
		    	}
		    }
		}
	}
	
	/**
	 * Reuses the running viewer for a new file. It rotates back to fit the old file's type and
	 * releases the old document. The new intent's bookmark extras are applied and the intent
	 * replaced, then the readme flag and file name are worked out again. misStop is cleared so the
	 * onResume that follows opens the new file, unless a size limit ends the activity.
	 */
	protected void onNewIntent(Intent intent)
	{	
		Log.d("onNewIntent", "HYF===============onNewIntent the activity...");
		
		String fileName = getIntent().getStringExtra("filename");

		int docType = Constant.docType(fileName);
		
		boolean previsppt;
		// Computed from the previous intent, before setIntent replaces it.
		if( docType == Constant.DOC_TYPE_PPTX)
			previsppt = true;
		else
			previsppt = false;
		
		if(mscreenView==null)
		{
			finish();
			return;
		}
		
		if((mscreenView.misRotate && !previsppt) || (!mscreenView.misRotate && previsppt))			            
		{
			circumgyrateScreen();
		}
		
		boolean lastisfullscreen; 
		lastisfullscreen = mscreenView.misFullscreen;
		
		mscreenView.destroyDocument(false);

		setParam(intent);
		
		setIntent(intent);
		checkZTEReadmeFile(intent);
		getFileName(intent);
		misStop = false;
		
		fileName = intent.getStringExtra("filename");
		mscreenView.getmCurFileName();
		
		Constant.docType(fileName);
		
		// A false result from isFileSizeOverLimit counts as too large here: PPTX gets one warning
		// and PDF another, and the viewer finishes.
		if (fileName != null && Constant.docType == Constant.DOC_TYPE_PPTX && !Constant.isFileSizeOverLimit(fileName))
	    {
	    	Toast toast = Toast.makeText(this, R.string.warn_exceed_avaiable_file_size,3000);
	    	toast.show(); 
	    	finish();
	    	
		}
	    else if(fileName != null && Constant.docType == Constant.DOC_TYPE_PDF && !Constant.isFileSizeOverLimitPdf(fileName))
	    {
	    	Toast toast = Toast.makeText(this, R.string.warn_exceed_avaiable_file_size_pic,5000);
	    	toast.show(); 
	    	finish();
	    }
		else 
		{
			// Only a file within limits gets a fresh toolbar and normal window.
			resetStatus();
	    	this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		}
	
		
	}
	
	/**
	 * On the first resume after create or a new intent, an encrypted PDF shows the password prompt
	 * in first-open mode, and any other file opens at once. Later resumes only redraw.
	 */
	protected void onResume() {
		super.onResume();
		Log.d("onResume", "HYF===============Resume the activity...");
		
		String fileName = getIntent().getStringExtra("filename");
		
		if(misStop == false)
		{
			if(isPdfEncrypt(fileName))
			{
				mpwdDlg.misResult = false;
				mpwdDlg.misPdfEncrypt = true;
			    mpwdDlg.show();
			}
			else
			  openFile(null);
		}
		else
			mscreenView.invalidate();

	}
	
	
	/**
	 * Uses the last down event: COPY when a selection is on screen, OPEN and SAVE when the pressed
	 * point hits an image with a known path.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) 
	{
		PointF pointF = new PointF();
		String imagePath = null;
		if( mDownEvent != null )
		{
			int position[] = new int[2];
			pointF = new PointF();
			pointF.x = mDownEvent.getX();
			pointF.y = mDownEvent.getY();
			imagePath = getScreenView().getSelectedImagePath(position);
		}
		
		if(mscreenView.misSelScreen == true)
			menu.add(0, CONTEXTMENU_COPY, 0, R.string.viewer_menu_view_copy);
		else if( mDownEvent != null && getScreenView().isHitImage(pointF) && imagePath != null)
		{
			menu.add(0, CONTEXTMENU_OPEN, 0, R.string.image_view_image);
			menu.add(0, CONTEXTMENU_SAVE, 1, R.string.image_save_image);
		}
	}
	
	/**
	 * Copy puts the selected text on the clipboard. Cut and paste report the item as handled and
	 * do nothing else. Open and save act on the image under the press.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem aItem) 
	{
		boolean processResult = false;
		
		switch(aItem.getItemId())
		{
			case CONTEXTMENU_COPY:
			{
				Log.i("onContextItemSelected", "Context menu item \"Copy\" is selected!");
				String text = mscreenView.copySelectedText();
				ClipboardManager clipboard =(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 	
			    clipboard.setText(text);
				processResult = true;
				break;
			}
			case CONTEXTMENU_CUT:
			{
				
				processResult = true;
				break;
			}
			case CONTEXTMENU_PASTE:
			{
				
				
				processResult = true;
				break;
			}
			case CONTEXTMENU_OPEN:
			{
				openPicture();
				processResult = true;
				break;
			}
			case CONTEXTMENU_SAVE:
			{
				savePicture();
				
				processResult = true;
				break;
			}
		}
		
		return processResult;
	}

	public DocScreenView getScreenView()
	{
		return mscreenView;
	}
	
    /**
     * Offers a save-as dialog rooted at the storage root, with the image's file name (the text
     * after the last '/') as default, and remembers the source path for the copy.
     */
    private void savePicture() {
    	
    	int position[] = new int[2];
    	String imagePath = getScreenView().getSelectedImagePath(position);
    	int pos =imagePath.lastIndexOf("/");
		String filenameString = imagePath.substring(pos + 1 , imagePath.length());
    	FileSaveAsListener fsl = new FileSaveAsListener(this);
		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 0);
		
		sad.showSaveAsDlg(Constant.getRootdir(), filenameString, 0, 1);
		imageSaveName = imagePath;
	}

	/**
	 * Opens the pressed image in the picture viewer, passing the size array that
	 * getSelectedImagePath filled.
	 */
	private void openPicture() {
		int []size = new int[2];
		String imagePath = getScreenView().getSelectedImagePath(size);
		if(imagePath != null)
			Constant.showImagePic(this, imagePath, size);
	}
	
	/**
	 * The copy runs on a background thread, and the toast with folder and name is shown at once,
	 * before the copy ends. Example: "/sdcard/pics/a.png" gives folder "/sdcard/pics" and name
	 * "a.png".
	 */
	private void save_image_file(String saveasname)
	{
		ReadWriteImageFileThread simf = new ReadWriteImageFileThread(imageSaveName, saveasname);
		simf.start();
		int pos =saveasname.lastIndexOf("/");
		String saveAsDir = saveasname.substring(0, pos);
		String image_name = saveasname.substring(pos + 1 , saveasname.length());
		Toast.makeText(this, new StringBuilder(String.valueOf(getResources().getString(R.string.image_save_path))).append(saveAsDir).append("  ").append(getResources().getString(R.string.image_save_name)).append(image_name).toString(), Toast.LENGTH_LONG).show();
	}	
	
	/**
	 * Receives the save-as dialog's outcome for an image and finishes the save in the viewer.
	 */
	class FileSaveAsListener implements SaveAsFileDlg.OnFileSaveAsListener
	{
		private HYFDocviewer hyfDocviewer = null;
		private String filename = null;
		private String savename = null;
		
		FileSaveAsListener(HYFDocviewer we)
		{
			hyfDocviewer = we;
		}
		
		/**
		 * Text after the last '/', or the whole string when there is none.
		 */
		private String getFileName( String filename)
		{
			int pos =filename.lastIndexOf("/");
			return filename.substring(pos + 1 , filename.length());
		}
		
		
		public void saveAsCanceled()
		{
			Log.i("saveAsCanceled", "cancel save ");
		}
		
		/**
		 * A null name gives a toast and an empty name returns quietly. Otherwise the source
		 * image's extension is appended unless the name is exactly ".jpg". Example: source
		 * "/tmp/v/img3.png" and typed "/sdcard/photo" give "/sdcard/photo.png". An existing target
		 * asks before overwriting.
		 */
		public void saveAsed(String saveasname, int saveType)
		{
			savename = saveasname;
			if(savename == null) 
				{
				    Toast.makeText(HYFDocviewer.this, R.string.empty_file_name, 2000).show();
				}
			else
			{
			filename = getFileName(saveasname);
			if (filename.length() == 0)
				return ;
			
			// keep the extension of the source image
			if (!filename.equalsIgnoreCase(".jpg"))
			{
				int beginIndex = imageSaveName.lastIndexOf(".");
				String suffix = imageSaveName.substring(beginIndex, imageSaveName.length());
				savename +=suffix;
				filename +=suffix;					
			}
			File file = new File(savename);
			if(file.exists())
			{
				new AlertDialog.Builder(hyfDocviewer)
                .setIcon(R.drawable.icon_dialog_question_del)
                .setTitle(R.string.wordeditor_image_exists)
                .setMessage(R.string.wordeditor_image_exists_message)
                .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	save_image_file(savename);
                    }
                })
                .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
			}
			else
				save_image_file(savename);
			}
		}
		
		/**
		 * Opens the folder-picking save activity; its result comes back to onActivityResult under
		 * REQUEST_SAVEASIMAGE_NAME.
		 */
		public void startSaveAsActivity(String dir, String filename, int saveType)
		{
			Intent saveasfile = new Intent(hyfDocviewer, SaveAsFile.class);
			saveasfile.putExtra("LastPathName", dir);
			saveasfile.putExtra("typedSaveAsFileName", filename);

			
			startActivityForResult(saveasfile, REQUEST_SAVEASIMAGE_NAME);
		}
	}
	/**
	 * Estimates the temp space needed as the file length times a factor per type (1.5 for PPT and
	 * PPTX, 2.5 for PDF, 2 for TXT) and compares it with free space in the temp folder. Example: a
	 * 10 MB PDF needs 25 MB free.
	 */
	private boolean isFileSizeLarge()
	{
		File f = new File( Constant.fileName );
		
		int fMaxSize = 0;
		
		switch( Constant.docType )
		{
			case Constant.DOC_TYPE_PPT:
				fMaxSize = (int) (f.length() * 1.5);
				break;
			case Constant.DOC_TYPE_PDF:
				fMaxSize = (int) (2.5 * f.length());
				break;
			case Constant.DOC_TYPE_TXT:
				fMaxSize = (int) (2L * f.length());
				break;
			case Constant.DOC_TYPE_PPTX:
				fMaxSize = (int) (f.length() * 1.5);
				break;
		}
		
		return fMaxSize > Constant.getAvailuableSize(new File(Constant.Viewer_Tmp_Path));
	}
	
	RecentFileManager recentFileManager;
	
	/**
	 * Start-up: registers the file in recent history, loads fonts, registers with the thread
	 * controller and ScreenManager, and reads the system auto-rotate setting. A second viewer
	 * while one runs is refused. Otherwise it resolves storage and the file, applies size limits,
	 * builds the layered layout and prepares the password prompt.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	

		recentFileManager = RecentFileManager.getInstance(this);
		
		String filenamepath = getIntent().getStringExtra("filename");
		
		if(filenamepath == null)
			filenamepath = getIntent().getDataString();
		// The file is recorded in history before any start check, using the filename extra or else
		// the intent's data string.
		recentFileManager.InsertFileInfoToDB(filenamepath);
		
		
		tf = Typeface.createFromAsset(getAssets(), "arial.ttf");		
		tfs = Typeface.createFromAsset(getAssets(), "times.ttf");
		
		Constant.isProgramStarted = true;
		
		ReadandWriteThreadControl.setPDFandPPTViewer( this );
		ReadandWriteThreadControl.setCurrentActivityType( 3 );//3,pdfviewer
		
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		mScreenManager.pushActivity(this);	
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);		
	    // Requested before setContentView, as the platform requires for window features.
	    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	    
	    	try {
				// Seeds gravity sensing from the system auto-rotate setting; if the setting is
				// missing, the previous value stays.
				int systemGravity = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
				if( systemGravity == 0)
					Constant.g_isGravity = false;
				else
					Constant.g_isGravity = true;
			} catch (Settings.SettingNotFoundException e1) {
				e1.printStackTrace();
			} 

	    isClearRunning = false;
	    misOpeningFile = true;
	    Constant.saveFileNameOnSdcard("Before---      ");
	    // Only one viewer may run: a second instance shows a toast and finishes without touching
	    // the running flag.
	    if( Constant.g_isviewerrunning == true )
	    {
	    	Constant.saveFileNameOnSdcard("In---       ");
	    	if(mtoast != null)
	    		mtoast.cancel();
	    	mtoast = Toast.makeText(this, R.string.viewer_only_once, 2000);
			mtoast.show();
			finish();
	    }
	    else
	    {
	    	Constant.saveFileNameOnSdcard("After----         ");
	    	 selectPath(getIntent());
	    	 checkZTEReadmeFile(getIntent());
	    	 if( !isCanStartViewer())
	    	 {
	    		mCannotStart = true;
	    		finish();
	    	 }
	    	 else
	    	 {
	    		// From here the instance owns the running flag, and onDestroy releases it.
	    		isClearRunning = true;
	    	    Constant.g_isviewerrunning = true;
		        Log.i("onCreate", "HYF===============onCreate");
		        Log.i("misStop", String.valueOf(misStop));
		        misAttachFile = false;
		        misCreateNewActivity = true;
		        Log.i("OnCreate IsGravity", String.valueOf(Constant.g_isGravity));
		        if(getIntent().getBooleanExtra("FromOffReader", false))
		        	mstartOffReader = true;
		        
		        mstartHistory = getIntent().getBooleanExtra("is_from_history", false);
		        // An intent without a MIME type gets an asynchronous temp-folder cleanup.
		        if( getIntent().getType() == null)
		        {
			        EmptyTempFileThread clearfile= new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path, "hyfviewer");
			        clearfile.start();
		        }
		        // May copy a stream into the temp folder and rewrite the filename extra, or set
		        // mCannotStart and finish.
		        getFileName(getIntent());
		        if( mCannotStart )
		        	return;
		        
		        String fileName = getIntent().getStringExtra("filename");
		    
		        if (fileName != null && Constant.docType == Constant.DOC_TYPE_PPTX && !Constant.isFileSizeOverLimit(fileName))
		        {
		        	Toast toast = Toast.makeText(this, R.string.warn_exceed_avaiable_file_size,5000);
			    	toast.show();				 
					finish();
			    	
			    }
			    else if(fileName != null && Constant.docType == Constant.DOC_TYPE_PDF && !Constant.isFileSizeOverLimitPdf(fileName))
			    {
			    	Toast toast = Toast.makeText(this, R.string.warn_exceed_avaiable_file_size_pic,5000);
			    	toast.show();				 
					finish();
			    }
			    else 
			    {		
			        // Children are stacked in the order added, so later views draw over the screen
			        // view; zoom controls, toolbar and search bar share the bottom-centre spot,
			        // and the gravity button sits bottom-left.
			        RelativeLayout root = new RelativeLayout(this);
			        
			    	int width = android.view.WindowManager.LayoutParams.FILL_PARENT;
			    	int hight = android.view.WindowManager.LayoutParams.FILL_PARENT;
			        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
			            		width, 
			            		hight );
			            
			        mscreenView = new DocScreenView(this);
			        root.addView(mscreenView, p); 
			        
			    	View zoomControls = getZoomControls();
			        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
			        		android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
			        		android.view.WindowManager.LayoutParams.WRAP_CONTENT);
			        p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			        p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			        root.addView(zoomControls, p1);
			        
			        View toolbar = getToolBar();
			        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
			                android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
			                android.view.WindowManager.LayoutParams.WRAP_CONTENT);
			        p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		            p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		            root.addView(toolbar, p2);
		            
		            // The switch button is created here so handlers can show and hide it.
		            getSwitchButton();
		            
		            View searchbar = getSearchBar();
		            RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(
		                           android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
		                           android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		            p4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		            p4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		            root.addView(searchbar, p4);            
		            
		            mmapView = new DocumentMapView(this, mscreenView);
		            RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(
		                           android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
		                           android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		            root.addView(mmapView, p5);
		            
		            View gravitybar = getGravityButton();
		            RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams(
			                android.view.WindowManager.LayoutParams.WRAP_CONTENT, 
			                android.view.WindowManager.LayoutParams.WRAP_CONTENT);
		            p6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		            p6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		            root.addView(gravitybar, p6);
		                  	
		            // Links the map view to the screen view.
		            mscreenView.setMapView(mmapView);
		            mroot = root;
		            setContentView(root);
		            
		            setParam(getIntent());

		            // Must run before onResume, which may show mpwdDlg for an encrypted PDF.
		            CreatePwdInput();	
		            display = getWindowManager().getDefaultDisplay();
			    }
	       } 
	    }
	}
	
	/**
	 * Copies an attached content stream into the temp folder under the given name; getFileName
	 * calls run directly, so the copy happens on the caller's thread.
	 */
	class WriteFileThread extends Thread{
		private Intent mitent = null;
	    private String filePath;
	    
		public WriteFileThread(String fileName, Intent itent)
		{
			mitent = itent;
	        filePath = new StringBuilder(String.valueOf(Constant.Viewer_Tmp_Path)).append("/").append(fileName).toString();
	        
	        // wait until the temp folder has been cleaned
	        SharedPreferences sharedata = getSharedPreferences("hyfviewer", 0);
	    	// Blocks the constructing thread, polling every 100 ms, until the shared "tempfile"
	    	// preference reads true.
	    	while(true)
	    	{
		    	boolean cleanfile = sharedata.getBoolean("tempfile", false);
		    	Log.i("load doc Clean File WriteFileThread",String.valueOf(cleanfile));
		    	if (cleanfile)
		    		break;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	    	}
		}
		
		public synchronized void run()
		{
			// Copies in 100 KB chunks (102400 bytes).
			byte [] cont = new byte[1024*100];
	    	Uri data = mitent.getData();
	    	
	    	ContentResolver resov = getContentResolver();
	    	InputStream ip = null;
			try {
			    ip = resov.openInputStream(data);
			} catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
				Log.i("HYFDocviewer======","1");
			    return;
			}
			FileOutputStream fp;
			try {
				fp = new FileOutputStream(filePath);
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
				Log.i("HYFDocviewer======","2");
				Constant.closeStream(ip);
				return;
			}
			int len;
			try {
				while (true) {
					len = ip.read(cont);
					// End of stream: the output is flushed and closed before logging its final
					// size.
					if (len == -1)
					{
						fp.flush();
						fp.close();
						Log.i("stream file size", String.valueOf(new File(filePath).length()));
						Log.i("HYFDocviewer======","3");
						break;
					}
					fp.write(cont, 0, len);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
				Log.i("HYFDocviewer======","4");
				Constant.closeStream(fp);
				Constant.closeStream(ip);
				new File(filePath).delete();
				return;
			}
			Constant.closeStream(ip);
			Log.i("HYFDocviewer======","5");
			// Marks the copy done directly and through mHandler.
			misWriteStream = false;
			Message msg = new Message();
			msg.what = MSG_WRITE_FILE;
			mHandler.sendMessage(msg);
		}
	}
	/**
	 * Clears the temp folder, then either accepts a direct file path with a known extension or
	 * copies a stream into the temp folder, and writes the final path into the intent's filename
	 * extra. run() is called directly, so cleanup finishes on this thread; isAlive() is then false
	 * and the wait loop exits at once.
	 */
	private void getFileName( Intent intent )
	{
	    EmptyTempFileThread emptyfile = new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path, "hyfviewer");
 
	
		emptyfile.run();
		Log.i("Empty File thread is runing 1", String.valueOf(emptyfile.isAlive()));
		
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.i("Empty File thread is runing", String.valueOf(emptyfile.isAlive()));
		while(!emptyfile.misCleaning &&  emptyfile.isAlive())
		{
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		

		Uri data = intent.getData();
		
		if(data != null)
		{
			String path = intent.getData().getPath().toLowerCase();
			boolean isHasSuffix = hasSuffix(path);
			Log.i("HYF=====MMS====Scheme", data.getScheme());
			if(!(data.getScheme().compareTo("content") == 0 || !isHasSuffix ||
				intent.getData().getPath().startsWith("/data/data/com.asiainfo.android")||
				(Constant.appStyle == Constant.LenovoStyle && intent.getData().getPath().startsWith("/sdcard/.lenovodata/.mails/"))))  {
				String fileName = intent.getData().getPath();
				
				if(fileName != null && (fileName.toLowerCase().endsWith(".pdf") 
				  || fileName.toLowerCase().endsWith(".ppt") 
				  || fileName.toLowerCase().endsWith(".pps")
				  || fileName.toLowerCase().endsWith(".pptx")
				  || fileName.toLowerCase().endsWith(".pptm")		            					  
				  || fileName.toLowerCase().endsWith(".potm")		            				  
				  || fileName.toLowerCase().endsWith(".ppsm")		            				  
				  || fileName.toLowerCase().endsWith(".potx")
				  || fileName.toLowerCase().endsWith(".ppsx")))
				{
					intent.putExtra("filename", fileName);
				}
				else
				{ 
					Toast toast = Toast.makeText(this, R.string.warn_invalidate_file_type,5000);
					toast.show(); 
					mCannotStart = true;
					finish();
				}
			}
			else
			{
				misAttachFile = true;
				// A stream copy needs at least 1 MB (1048576 bytes) free in the temp folder, or
				// the viewer closes.
				if(Constant.getAvailuableSize(new File(Constant.Viewer_Tmp_Path)) < 1048576L) {
					showMessage(MSG_SD_SPACE_FULL);
					mCannotStart = true;
					finish();
				}
				else
				{
					Constant.saveFileNameOnSdcard("111111111");
					// the file comes as a stream, e.g. from a mail client
					misWriteStream = true;
					getResources().getString(R.string.tempfilename);
					
					String type = intent.getType();
					
					String fileName = null; 

					// The name reported by the mail provider is cut to its last path segment;
					// lastPathSegment returns null for an empty name, "." or "..", which leaves
					// the MIME type to pick a name.
					fileName = lastPathSegment(Constant.getEmailFileName(getContentResolver(), data));	

					// Without a usable name, the MIME type picks the temp name's extension;
					// unrecognized types leave fileName null.
					if(fileName == null && type != null )
					{
						if (type.compareTo("application/ppt") == 0 
								|| type.compareTo("application/vnd.ms-powerpoint") == 0
								|| type.compareTo("application/mspowerpoint") == 0)
						{
							fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".ppt").toString();
						}
						else if (type.compareTo("application/pptx") == 0
								   || type.compareTo("application/vnd.openxmlformats-officedocument.presentationml.presentation") == 0)
						{
							fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".pptx").toString();
						}
						else if (type.compareTo("application/potx") == 0
								   || type.compareTo("application/vnd.openxmlformats-officedocument.presentationml.template") == 0)
						{
							fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".potx").toString();
						}
						else if (type.compareTo("application/ppsx") == 0
								   || type.compareTo("application/vnd.openxmlformats-officedocument.presentationml.slideshow") == 0)
						{
							fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".ppsx").toString();
						}					
						else if (type.compareTo("application/pptm") == 0
								   || type.compareTo("application/vnd.ms-powerpoint.presentation.macroEnabled.12") == 0)
						{
							fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".pptm").toString();
						}				
						else if (type.compareTo("application/ppsm") == 0
								   || type.compareTo("application/vnd.ms-powerpoint.slideshow.macroEnabled.12") == 0)
						{
							fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".ppsm").toString();
						}				
						else if (type.compareTo("application/potm") == 0
								   || type.compareTo("application/vnd.ms-powerpoint.template.macroEnabled.12") == 0)
						{
							fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".potm").toString();
						}
						else if( type.compareTo("application/pot") == 0)
						{
							fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".pot").toString();
						}
						else if( type.compareTo("application/pdf") == 0)
						{
							fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".pdf").toString();
						}
					}
					// run() copies synchronously, so the file exists before the type detection
					// below.
					WriteFileThread wft = new WriteFileThread( fileName, intent);
					wft.run();
					int nType = -1;
					// For a name with no known extension, native type detection picks one: 0 gives
					// .pdf, 8 gives .pptx, anything else gives .ppt. If detection throws, nType
					// stays -1, which also gives .ppt. The file is then renamed to match.
					if(fileName != null && fileName.length() != 0 && !hasSuffix(fileName))
					{
						// detect the real document type and add the matching extension
						try {
							nType = HVnative.HVebGetDocumentType(new StringBuilder(String.valueOf(Constant.Viewer_Tmp_Path)).append("/").append(fileName).toString());
						} catch (HVException e) {
							e.printStackTrace();
					    }
					
						File newFile = null; 
						if(nType == 0 )
							newFile = new File(Constant.Viewer_Tmp_Path,new StringBuilder(String.valueOf(fileName)).append(".pdf").toString());
						else if(nType == 8 )
							newFile = new File(Constant.Viewer_Tmp_Path,new StringBuilder(String.valueOf(fileName)).append(".pptx").toString());
						else
							newFile = new File(Constant.Viewer_Tmp_Path,new StringBuilder(String.valueOf(fileName)).append(".ppt").toString());
						
						new File(Constant.Viewer_Tmp_Path, fileName).renameTo(newFile);
				        fileName = newFile.getName();
					}					
					intent.putExtra("filename", new StringBuilder(String.valueOf(Constant.Viewer_Tmp_Path)).append("/").append(fileName).toString());
				}
			}
		}
	}
	
	/**
	 * Keeps only the final path component. Example: "/a/b/report.pdf" gives "report.pdf", and ".."
	 * gives null.
	 */
	private static String lastPathSegment(String name)
	{
		if (name == null)
			return null;
		String base = new File(name).getName();
		if (base.length() == 0 || ".".equals(base) || "..".equals(base))
			return null;
		return base;
	}
	
	/**
	 * Matches lowercase extensions only, so callers lowercase the path first when case may vary.
	 */
	private boolean hasSuffix(String path)
	{
		return path.endsWith(".ppt") || path.endsWith(".pptx") 
				|| path.endsWith(".potx") || path.endsWith(".ppsx")
				|| path.endsWith(".pps") 
				|| path.endsWith(".pptm") || path.endsWith(".ppsm") || path.endsWith(".potm")
				||path.endsWith(".pdf");
	}
	
	/**
	 * Sets the readme flag only when the intent carries a data path, no SD card is mounted and the
	 * app style equals the one constant tested.
	 */
	private void checkZTEReadmeFile(Intent intent)
	{
		String fileName = null;
		Uri data= intent.getData();
		if(data != null)
			fileName= data.getPath();
		
		if( fileName != null && !Constant.isSDMounted() && Constant.appStyle == Constant.ZTEStyle )
		{
			mIsZTEReadmeFile = true;
		}
		else
		{
			mIsZTEReadmeFile = false;
		}
	}
	 
	/**
	 * Picks Constant.selectedPath from the incoming file's location. Only typed intents yield a
	 * name: content URIs map their MIME type to a temp name, other schemes use the URI path. Some
	 * app styles switch between two roots by the substrings in that name, and every other style
	 * sets "/sdcard". Without a type, selectedPath stays as it was.
	 */
	private void selectPath( Intent intent)
	{
		 String fileName =null;
		 if( intent.getType() != null )
		{
			 Uri data = intent.getData();
			 
			 try {
					Thread.sleep(10);
	       } catch (InterruptedException e) {
					e.printStackTrace();
		   }
	
	    	if(data != null && data.getScheme().compareTo("content")== 0)
	    	{
	    		String name = getIntent().getType();
	    		Log.i("getIntent().getType()", name);
	    		if(getIntent().getType().compareTo("application/vnd.ms-powerpoint") == 0)
	    			fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".ppt").toString();
				else if (getIntent().getType().compareTo("application/vnd.openxmlformats-officedocument.presentationml.presentation") == 0)
	    			fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".pptx").toString();
	    		else if(getIntent().getType().compareTo("application/vnd.openxmlformats-officedocument.presentationml.template") == 0)
    				fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".potx").toString();
	    		else if(getIntent().getType().compareTo("application/vnd.openxmlformats-officedocument.presentationml.slideshow") == 0)
	    			fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".ppsx").toString();
	    		else if(getIntent().getType().compareTo("application/vnd.ms-powerpoint.presentation.macroEnabled.12") == 0)
	    			fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".pptm").toString();
	    		else if(getIntent().getType().compareTo("application/vnd.ms-powerpoint.slideshow.macroEnabled.12") == 0)
	    			fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".ppsm").toString();
	    		else if(getIntent().getType().compareTo("application/vnd.ms-powerpoint.template.macroEnabled.12") == 0)
	    			fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".potm").toString();
	    		else if(getIntent().getType().compareTo("application/pdf") == 0)
	    			fileName = new StringBuilder(String.valueOf(getResources().getString(R.string.tempfilename))).append(".pdf").toString();
	    	}
	    	else
	    	  fileName = getIntent().getData().getPath(); 
		}
		
		if (fileName != null) {
			if (Constant.isHasUdisk() && Constant.CoolpadStyle == Constant.appStyle) {
				if ((Constant.selectedPath == null && fileName.contains("udisk"))
						|| ("/sdcard".equals(Constant.selectedPath) && fileName.contains("/udisk"))) {
					Constant.selectedPath = "/udisk";
				} else if ((Constant.selectedPath == null && fileName.contains("/sdcard"))
						|| ("/udisk".equals(Constant.selectedPath) && fileName.contains("/sdcard"))) {
					
					Constant.selectedPath = "/sdcard";
				}
			}else if(Constant.AigoStyle == Constant.appStyle){
				if((Constant.selectedPath == null && fileName.contains("sdcard2")) 
						|| ("/sdcard".equals(Constant.selectedPath) && fileName.contains("/sdcard2"))){
					Constant.selectedPath = "/sdcard2";
				}else if((Constant.selectedPath == null && fileName.contains("/sdcard"))  
						|| ("/sdcard2".equals(Constant.selectedPath) && fileName.contains("/sdcard"))){
					Constant.selectedPath = "/sdcard";
				}
			}else 
			   Constant.selectedPath = "/sdcard";
		 }
	}
	
	/**
	 * Only PDF files are checked for encryption; every other type counts as not encrypted.
	 */
	private boolean isPdfEncrypt(String fileName)
	{
		if( Constant.docType(fileName)!= Constant.DOC_TYPE_PDF )
			return false;
		
		return mscreenView.isPdfEncrypt(fileName);
	}
	
	/**
	 * Applies bookmark extras only when "isBookmarkStart" is set; otherwise the previous page,
	 * offsets and font size stay. The font size is applied globally through Constant.setFontSize.
	 */
	private void setParam(Intent i)
	{
		misBookmarkOpen = i.getBooleanExtra("isBookmarkStart", false);
		if( misBookmarkOpen)
		{
			mbookmarkPageNumber = i.getIntExtra("bk_pagenumber", 1);
			mtxtOffsetx =i.getIntExtra("bk_txtoffsetx", 0);
			mtxtOffsety =i.getIntExtra("bk_txtoffsety", 0);
			
			int fsize = i.getIntExtra("bk_txtfontsize", 0);
			Constant.setFontSize ( fsize );
		}
	}
	
	/**
	 * Turns Constant.isCanStart into a yes or no with feedback. Card-busy, no-card and temp-dir
	 * failures are ignored while the readme flag is set. Full storage and disk mode fail
	 * regardless. Any other status counts as a temp-dir failure, reported through mHandler.
	 */
	private boolean isCanStartViewer() { 
		 int sdStatus = Constant.isCanStart();
		 boolean ret = true;
		 switch (sdStatus) {
		 case Constant.MSG_CAN_START:
			 ret = true;
			 break;
		 case Constant.MSG_WARN_SDCARD_IN_USBMASSSTORAGE:// sd card busy
			 if (!mIsZTEReadmeFile) {
				if (mtoast != null)
					mtoast.cancel();
				mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_sdcardbusy, 2000);
				mtoast.show();
				ret = false;
			 }
			 break;
		 case Constant.MSG_WARN_NO_SDCARD_DIALOG:// no sd card
			 if (!mIsZTEReadmeFile) {
					if (mtoast != null)
	                    mtoast.cancel();
					mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_nosdcard,  2000);
					mtoast.show();
					ret = false;
			 }
			 break;
		 case Constant.MSG_CANNOT_CREATE_TEMP_DIR:// error
			 if (!mIsZTEReadmeFile) {
					Message msg = new Message();
					msg.what = MSG_CANNOT_CREATE_TEMP_DIR;
					mHandler.sendMessage(msg);
					ret = false;
			 }
			 break;
		 case Constant.MSG_SD_SPACE_FULL: 
			 if (mtoast != null)
	              mtoast.cancel();
				mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
				mtoast.show();
				ret = false;
			 break;
		 case Constant.MSG_UDISK_MODE:
			 showMessage(MSG_UDISK_MODE);
			 ret = false;
			 break;
		 default:
			 if (!mIsZTEReadmeFile) {
					Message msg = new Message();
					msg.what = MSG_CANNOT_CREATE_TEMP_DIR;
					mHandler.sendMessage(msg);
					ret = false;
			 }
			 break;
		 }
		 return ret;
	}
	
	/**
	 * Checks only when the selected root is "/sdcard": storage must exist, be mounted and not be
	 * read-only. Any other root counts as present.
	 */
	private boolean isSdCardExist()
	{
		 if( "/sdcard".equals(Constant.selectedPath))
		 {
			File f = Environment.getExternalStorageDirectory();
			if(f == null || !Constant.isSDMounted() || Constant.isRO_SDMounted() ) 
				return false;
		}
		
		return true;
	}
   
	
	private void addOptionsMenu(Menu menu)
	{
	}
	
	private void appendOtherViewItem(Menu menu)
	{
	}
	
	/**
	 * Removes each listed menu id when it is present, so missing items are skipped.
	 */
	private void clearOtherViewItem(Menu menu)
	{
		if( menu.findItem(MENU_MAPVIEW)!=null)
			menu.removeItem(MENU_MAPVIEW);
		if( menu.findItem(MENU_FULLSCREEN)!=null)
			menu.removeItem(MENU_FULLSCREEN);
		if( menu.findItem( MENU_PPTSLIDE )!=null)
			menu.removeItem(MENU_PPTSLIDE );
		if( menu.findItem( MENU_ROTATE )!=null)
			menu.removeItem(MENU_ROTATE );
		if( menu.findItem( MENU_PDFOUTLINE )!=null)
			menu.removeItem(MENU_PDFOUTLINE );
	}
	
	/**
	 * The real menu is rebuilt each time in onPrepareOptionsMenu.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * Rebuilds the menu from XML by document type on every opening, then adjusts titles and
	 * visibility to current state. In select mode the fullscreen, slide, map and outline entries
	 * are removed and added again with titles and icons for the present state. Opening the menu
	 * also stops a running slide show.
	 */
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		menu.clear();

		MenuInflater inflate = getMenuInflater();
  	    int docType = Constant.docType(getIntent().getStringExtra("filename"));
  	    if (docType == Constant.DOC_TYPE_PPTX) 
  	       inflate.inflate(R.menu.viewer_menu_ppt, menu);
  	    else if(docType == Constant.DOC_TYPE_PDF)
  	       inflate.inflate(R.menu.viewer_menu_pdf, menu);

		// The toolbar entry reads "close" or "open" depending on whether the toolbar is shown now.
		if(mtoolBar.isShown()){
			isopen_toolbar = true;
		}else isopen_toolbar = false;
		
		MenuItem itemWhetherShowToobar = menu.findItem(R.id.MENU_VIEW_TOOLBAR);
		if(!isopen_toolbar){
			itemWhetherShowToobar.setTitle((getResources().getString(R.string.viewer_menu_open_toolbar)));
		}else {
			itemWhetherShowToobar.setTitle((getResources().getString(R.string.viewer_menu_close_toolbar)));
		}
		
		mMenu = menu;
		
		if (mscreenView.misSelectMode)
		{
			MenuItem item = menu.findItem(R.id.MENU_VIEW_ID);
			if (null != item)
				item.setVisible(false);
			
			MenuItem modeviewItem = menu.findItem(R.id.MENU_VIEW_MODEVIEW);
			if (modeviewItem != null)
				modeviewItem.setVisible(true);		
			
			if (docType == Constant.DOC_TYPE_PPTX) {
				menu.removeItem(R.id.MENU_VIEW_FULLSCREEN);
				menu.removeItem(R.id.MENU_VIEW_PPTSLIDE);
				menu.removeItem(R.id.MENU_VIEW_MAPVIEW);
				menu.removeItem(R.id.MENU_VIEW_MODESELECT);
				
				if(mscreenView.misFullscreen)
				 menu.add(0, R.id.MENU_VIEW_FULLSCREEN,5, R.string.viewer_menu_view_nofullscreen).setIcon(R.drawable.menu_unfullscreen);
			       else
				 menu.add(0, R.id.MENU_VIEW_FULLSCREEN,5,R.string.viewer_menu_view_fullscreen).setIcon(R.drawable.menu_fullscreen);
			        		
				menu.add(0, R.id.MENU_VIEW_PPTSLIDE, 6, R.string.viewer_menu_view_pptslide).setIcon(R.drawable.menu_pptslide);
				if( !Constant.isPpsFile)
				{
					if( mscreenView.misMapview )
				         menu.add(0, R.id.MENU_VIEW_MAPVIEW, 8, R.string.viewer_menu_view_nomap).setIcon(R.drawable.menu_mapview);
					else
				        menu.add(0, R.id.MENU_VIEW_MAPVIEW, 8, R.string.viewer_menu_view_map).setIcon(R.drawable.menu_mapview);
				}
			}
			else if (docType == Constant.DOC_TYPE_PDF) {
				menu.removeItem(R.id.MENU_VIEW_FULLSCREEN);
				menu.removeItem(R.id.MENU_VIEW_PDFOUTLINE);
				menu.removeItem(R.id.MENU_VIEW_MAPVIEW);
				menu.removeItem(R.id.MENU_VIEW_MODESELECT);
				if(mscreenView.misFullscreen)
				     menu.add(0, R.id.MENU_VIEW_FULLSCREEN,5,R.string.viewer_menu_view_nofullscreen).setIcon(R.drawable.menu_unfullscreen);
				   else
				     menu.add(0, R.id.MENU_VIEW_FULLSCREEN,5,R.string.viewer_menu_view_fullscreen).setIcon(R.drawable.menu_fullscreen);
				
				if( mscreenView.misMapview )
				     menu.add(0, R.id.MENU_VIEW_MAPVIEW, 7, R.string.viewer_menu_view_nomap).setIcon(R.drawable.menu_mapview);
				else
					 menu.add(0, R.id.MENU_VIEW_MAPVIEW, 7, R.string.viewer_menu_view_map).setIcon(R.drawable.menu_mapview);
				
				menu.add(0, R.id.MENU_VIEW_PDFOUTLINE, 8, R.string.viewer_menu_view_pdfoutline).setIcon(R.drawable.outline);
			}
		}
		else
		{
			MenuItem item = menu.findItem(R.id.MENU_VIEW_ID);
			if (null != item)
				item.setVisible(true);
			
			MenuItem modeviewItem = menu.findItem(R.id.MENU_VIEW_MODEVIEW);
			if (modeviewItem != null)
				modeviewItem.setVisible(false);
			
			item = menu.findItem(R.id.MENU_VIEW_MODESELECT);
			item.setTitle(R.string.viewer_menu_view_modeselect);
		}
		

		if (mscreenView.misFullscreen)
		{
			MenuItem item = menu.findItem(R.id.MENU_VIEW_FULLSCREEN);
			if (item != null)
				item.setTitle(R.string.viewer_menu_view_nofullscreen);
		}
		else
		{
			MenuItem item = menu.findItem(R.id.MENU_VIEW_FULLSCREEN);
			if (item != null)
				item.setTitle(R.string.viewer_menu_view_fullscreen);
		}
		
		// Opening the menu during a slide show stops it; for non-slide-show files full screen is
		// also cleared.
		if( mscreenView.misPptslide)
		{
			if(!Constant.isPpsFile)
			{
				MenuItem item = menu.findItem(R.id.MENU_VIEW_FULLSCREEN);
				if (item != null)
					item.setTitle(R.string.viewer_menu_view_fullscreen);
				
				mscreenView.misFullscreen = false;

				MenuItem pptslideMenu = menu.findItem(R.id.MENU_VIEW_PPTSLIDE);
				if(pptslideMenu!=null)
					pptslideMenu.setTitle(R.string.viewer_menu_view_pptslide);
			}

			mscreenView.stopSlide();
		}	
		else
		{
			MenuItem pptslideMenu = menu.findItem(R.id.MENU_VIEW_PPTSLIDE);
			if(pptslideMenu!=null)
				pptslideMenu.setTitle(R.string.viewer_menu_view_pptslide);
		}
			
		if(mscreenView.misMapview)	
		{
			MenuItem item = menu.findItem(R.id.MENU_VIEW_MAPVIEW);
			if (item != null)
				item.setTitle(R.string.viewer_menu_view_nomap);
		}
		else
		{
			MenuItem item = menu.findItem(R.id.MENU_VIEW_MAPVIEW);
			if (item != null)
				item.setTitle(R.string.viewer_menu_view_map);
		}
		
		// Bookmarks are hidden for attached stream files.
		MenuItem bookmarkItem = menu.findItem(R.id.MENU_BOOKMARK_APPEND);
		if( misAttachFile && bookmarkItem!=null)
			bookmarkItem.setVisible(false);
		else if(!misAttachFile && bookmarkItem!=null)
			bookmarkItem.setVisible(true);
		
		MenuItem fullscreenItem = menu.findItem(R.id.MENU_VIEW_FULLSCREEN);
		if( Constant.isPpsFile && fullscreenItem!=null)
			fullscreenItem.setVisible(false);
		else if(!Constant.isPpsFile && bookmarkItem!=null)
			fullscreenItem.setVisible(true);
		
		if( Constant.isPpsFile )
		{
			MenuItem menuItem = menu.findItem(R.id.MENU_VIEW_MAPVIEW);
			if(menuItem!=null)
				menuItem.setVisible(false);
		}
		
		if (Constant.CoolpadStyle == Constant.appStyle) {
			menu.findItem(R.id.MENU_SEND).setVisible(false);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Builds a new bookmark name dialog for each "add bookmark". OK trims the name; an empty or
	 * whitespace-only name posts MSG_DIALOG_EMPTY_MARKNAME, which shows the dialog again.
	 * Otherwise the bookmark stores the current page with zoom 100, and text offsets and font size
	 * only for TXT.
	 */
	public void CreateInputDialog()
	{
		renameDlg = new InputDialog(this, R.string.viewer_input_bar_title, false);
		renameDlg.setOnCancelClickListener(new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int arg1) {
				renameDlg.clear();
				renameDlg.hide();				
			}
        });
		renameDlg.setOnOkClickListener(new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int arg1) {
				mSaveBookmarkname = renameDlg.GetInputText();
				mSaveBookmarkname = mSaveBookmarkname.trim();
				if( mSaveBookmarkname.length()==0 || Constant.isWhiteString(mSaveBookmarkname)){
					renameDlg.clear();
					
        			Message msg = new Message();
        			msg.what = MSG_DIALOG_EMPTY_MARKNAME;
        			mHandler.sendMessage(msg);
				}
				else{
					String fileName = getIntent().getStringExtra("filename");
					int x = 0, y = 0, fsize = 0;
		        	
					try {
						if( Constant.docType == Constant.DOC_TYPE_TXT ) {
							x = mscreenView.getTxtOffsetX();	
		        			y = mscreenView.getTxtOffsetY();			
		        			fsize = (int)Constant.fontSize;
		        		}
		        		
		        	    BookmarkActivity.mbookmark.AddBookmark(
			        		   fileName, 
			        		   mSaveBookmarkname,
			        		   mscreenView.mcurPageNumber,
			        		   false,
			        		   100,
			        		   x,y,
			        		   fsize);
		               
		        		Toast.makeText(getApplicationContext(),R.string.bookmark_name_save_successfully,2000).show(); 
		        		
					}catch(HVException e)
					{
						// 7: bookmark exists, 6: too many bookmarks in file, 5: too many bookmarks
						if( e.EBRESULT == 7)
						{
		        			Message msg = new Message();
		        			msg.what  = MSG_DIALOG_BOOKMARK_EXIST;
		        			mHandler.sendMessage(msg);	
		        			renameDlg.hide();
		        			return ;
						}
						else if( e.EBRESULT == 6)
						{
		        			Message msg = new Message();
		        			msg.what = MSG_DIALOG_FILEBOOKMARK_OVERFLOW;
		        			mHandler.sendMessage(msg);
		        		    return;
						}
						else if( e.EBRESULT == 5)
						{
		        			Message msg = new Message();
		        			msg.what = MSG_DIALOG_BOOKMARK_OVERFLOW;
		        			mHandler.sendMessage(msg);
		        			return;
						}
					}
					renameDlg.clear();
					renameDlg.hide();
				}	
			}
        });
		
	}

	/**
	 * Saves the current text colours and size so a cancelled text setting can restore them in
	 * onActivityResult.
	 */
	private void onTextSetting()
	{
		Constant.saveBackColor = Constant.backGroundColor;
		Constant.savefontColor = Constant.fontColor;
		Constant.savefontSize  = Constant.fontSize;
		Intent i = new Intent();
		i.setClass(this, TextSetActivity.class);
		startActivityForResult(i, ACTIVITY_RESULT_TEXT_SETTING);
	}
	
	/**
	 * Routes menu picks to their handlers; the platform's default handling runs afterwards in
	 * every case.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{	 	
		switch (item.getItemId())
		 {
		 case R.id.MENU_BOOKMARK_VIEW:
		 {
			 Log.i("menu begin","begin bookmark");
	       	 // Viewing bookmarks needs storage and at least one bookmark for this file; the list
	       	 // opens in the current orientation.
	       	 if(isSdCardExist())
	       	 {
				 if(BookmarkActivity.mbookmark.GetFileBookmarkCount() == 0)
				 {
					Toast.makeText(this,R.string.viewer_warn_bookmark_empty,2000).show();
					break;
				 }
					Intent ib = new Intent();
				
					ib.setClass(this, BookmarkActivity.class);
				
	    			Configuration newConfig = getResources().getConfiguration();
	    			if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	    				ib.putExtra("isPortrait", false);
	    			}else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	    				ib.putExtra("isPortrait", true);
	    			}
				
					startActivityForResult(ib, ACTIVITY_RESULT_BOOKMARK);
	       	 }
	       	 else
	       		showMessage(MSG_SD_NOTEXIST_FUN_DISABLE);
		 }
		 	break;
		 case R.id.MENU_BOOKMARK_APPEND:
		 {
			// A fresh name dialog is built for each add.
			if(isSdCardExist())
			{
				CreateInputDialog();
				renameDlg.show();
			}
			else
				showMessage(MSG_SD_NOTEXIST_FUN_DISABLE);
		 }
			break;
		 case R.id.MENU_OPEN_ID:
			onOpenFileExplore();
		    break;
		 case MENU_TEXT_SETTING:
			onTextSetting();
			break;
		 case R.id.MENU_VIEW_TOOLBAR:
			 showToolBar();
		    break;
		 case R.id.MENU_VIEW_SETTING:
			onPptPreference();
		    break; 
		 case MENU_VIEW_ABOUT:
		 {
    	    Intent abIntent = new Intent();
	 		abIntent.setClass(this,AboutActivity.class);
		    startActivity(abIntent);
			break;
		 }
		 case MENU_SHOW_TOOLBAR:
			mtoolBar.show();
			break;
		 case MENU_HIDE_TOOLBAR:
			 mtoolBar.hide();
			 break;
			case MENU_QUIT_ID:
			{
				finish();
				break;
			}	
			case MENU_VIEW_ROTATE:
			case MENU_VIEW_COPY:
			case MENU_MAPVIEW:
			case MENU_FULLSCREEN:
			case MENU_ROTATE:
			case R.id.MENU_VIEW_FULLSCREEN:
			case R.id.MENU_VIEW_MAPVIEW:
			case MENU_PDFOUTLINE:
			case R.id.MENU_VIEW_PDFOUTLINE:
			case R.id.MENU_VIEW_MODESELECT:
			case R.id.MENU_VIEW_MODEVIEW:		
			case R.id.MENU_VIEW_PPTSLIDE:
			case MENU_PPTSLIDE:
			     onView(featureId,item);
				 break;
			case R.id.MENU_SEND:
				sendFileViaEMail();
				break;
			case R.id.MENU_DETAILS:
				onFileDetails();
				break;
			case MENU_PPTSLIDE_INTERVAL_5S:
			case MENU_PPTSLIDE_INTERVAL_10S:
			case MENU_PPTSLIDE_INTERVAL_15S:
			case MENU_PPTSLIDE_INTERVAL_20S:	
			case MENU_PPTSLIDE_REPEAT:	
				onPptSlideSetting(featureId,item);
				break;
		}
		
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Sends Constant.fileName, the file openFile opened last, only when it is set.
	 */
	private void sendFileViaEMail() {
		String fileName = Constant.fileName;
		
		if( fileName != null)
		    CommunicationUtility.sendFile(this, Constant.fileName ); 
	}
	
	/**
	 * Toggles the quick toolbar with the current page number, unless the search bar is visible.
	 */
	private void showToolBar() {
		if (msearchBar.getVisibility() != View.VISIBLE) {
			mtoolBar.setCurrentPageNumber(
					mscreenView.mcurPageNumber, 
					mTotalPageCount);
			if (mtoolBar.getVisibility() == View.VISIBLE) {
				mtoolBar.hide();
			}
			else {
				mtoolBar.show();
			}
		}
		else {
			showMessage(MSG_CLOSE_SEARCH_BAR);			
		}
	}
	/**
	 * Flips bshowtoolbar and hides everything or brings the floating buttons back.
	 */
	private void showOrHideToolBar(){
		if(bshowtoolbar){
			HideAllToolBar(true);
			bshowtoolbar= false;
		}else{
			bshowtoolbar = true;
			reShowToolBar();
			
		}
	}
	private void HideAllToolBar(boolean b){
		
		if(mtoolBar!=null)
		{
			mtoolBar.hide();
		}
		if(mswitchButton!=null)
		{
			mswitchButton.hide();
		}
		if(mgravityButton!=null)
			mgravityButton.hide();
		if(mmapView!=null){
			mmapView.hide();
		}
	}
	
	/**
	 * When bshowtoolbar is set, the two floating buttons are made visible and brought in front;
	 * otherwise all toolbars, buttons and the map are hidden.
	 */
	public void reShowToolBar(){
		
		if(bshowtoolbar){
			mswitchButton.setVisibility(View.VISIBLE);
			mswitchButton.bringToFront();
			mgravityButton.setVisibility(View.VISIBLE);
			mgravityButton.bringToFront();
		}else{
			HideAllToolBar(true);
		}
		
	}
	/**
	 * Opens slide preferences in the current orientation; readPptSlideSetting reads them when a
	 * slide show starts.
	 */
	private void onPptPreference()
	{
		
		Intent i = new Intent();
		i.setClass(this, PPTSlidePreferences.class);
		Configuration newConfig = getResources().getConfiguration();
		if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			i.putExtra("isPortrait", false);
		}else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			i.putExtra("isPortrait", true);
		}
		startActivityForResult(i, ACTIVITY_RESULT_PPTPREFERENCE);
	}
	
	/**
	 * Interval items set milliseconds: 5 s is 5000, 20 s is 20000. Repeat flips mpptSlideRepeat
	 * and updates the item title. Every item except repeat is marked checked.
	 */
	protected boolean onPptSlideSetting(int featureId,MenuItem item) 
	{	
		

		switch( item.getItemId())
		{	
			case MENU_PPTSLIDE_INTERVAL_5S:
				mscreenView.mpptIntervalSeconds = 5000;
				break;
			case MENU_PPTSLIDE_INTERVAL_10S:
				mscreenView.mpptIntervalSeconds = 10000;
				break;
			case MENU_PPTSLIDE_INTERVAL_15S:
				mscreenView.mpptIntervalSeconds = 15000;
				break;
			case MENU_PPTSLIDE_INTERVAL_20S:
				mscreenView.mpptIntervalSeconds = 20000;
				break;
			case MENU_PPTSLIDE_REPEAT:
			{
				mscreenView.mpptSlideRepeat  = !mscreenView.mpptSlideRepeat;
				if( mscreenView.mpptSlideRepeat )
					item.setTitle(R.string.viewer_menu_pptslide_norepeat);
				else
					item.setTitle(R.string.viewer_menu_pptslide_repeat);
			}
			default:
				break;
		}
		
		if( item.getItemId() != MENU_PPTSLIDE_REPEAT)
			item.setChecked(true);
		
		
		return true;
	}
	
	/**
	 * Opens file details with name, current page and summed page count, in the current
	 * orientation.
	 */
	protected boolean onFileDetails() 
	{
		String fileName = getIntent().getStringExtra("filename");
		
		Intent i = new Intent();
		i.setClass(this, DetailsActivity.class);
		Configuration newConfig = getResources().getConfiguration();
		if ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			i.putExtra("isPortrait", false);
		}else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			i.putExtra("isPortrait", true);
		}
		i.putExtra("filename", fileName);
		i.putExtra("BrowserDetail",true);
		i.putExtra("CurrentPage", mscreenView.mcurPageNumber);
		i.putExtra("SumPage", msumPageCount);
		
		startActivity(i);
		
		return true;
	}
	
	
	/**
	 * Moves content by the offset from the stored start point, non-animated. Example: start
	 * (100,300) and end (100,260) give moveContent(0,-40,false). During a slide show a touch stops
	 * the slides instead.
	 */
	protected void onTouch(float endx, float endy)
	{
		float xdis,ydis;
		xdis = endx - mstartx;
		ydis = endy - mstarty;
		if( mscreenView.misPptslide)
		{
			if( sbmView != null )
			{
				MenuItem item = mMenu.findItem(R.id.MENU_VIEW_FULLSCREEN);
				if (item != null)
					item.setTitle(R.string.viewer_menu_view_fullscreen);
			}
			
			mscreenView.stopSlide();
		}
		else		
			mscreenView.moveContent((int)xdis, (int)ydis, false);	
	}
	
	/**
	 * Ends a slide show: restores the title container, leaves full screen unless the file is a
	 * slide-show file, redraws with refresh mode 2 and brings the floating buttons back.
	 */
	public void pptSlideStop()
	{
		try
		{
			int titleContainerId = (Integer) Class.forName("com.android.internal.R$id").getField("title_container").get(null);
    	    getWindow().findViewById(titleContainerId).setVisibility(View.VISIBLE);	
		}catch(Exception e)
		{
			e.printStackTrace();
			Log.e("HYFDocviewer titleId" , e.getStackTrace().toString());
		}
		
		Log.i("pptSlideStop" , "1");

		if( !Constant.isPpsFile)
		   getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Log.i("pptSlideStop" , "2");

		mscreenView.refreshScreen(2, mzoomContinue);		
		mswitchButton.show();
		mgravityButton.show();
	}
	
	/**
	 * Handles the view menu entries. Full screen toggles like onFullscreen and also updates the
	 * item title. The slide show is refused while the search bar is open. The map entry warns when
	 * no map exists. The outline passes the screen view through a static field and the list
	 * through a bundle. Select mode toggles selection and clears any context menu.
	 */
	protected boolean onView(int featureId,MenuItem item) 
	{	
		switch( item.getItemId())
		{	
			case R.id.MENU_VIEW_FULLSCREEN:
		    case MENU_FULLSCREEN:
			{
		    	mscreenView.misFullscreen=!mscreenView.misFullscreen;
		    	if(mscreenView.misFullscreen)
		    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
									WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		    	else
		    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除
		    	
		    	mscreenView.refreshScreen(1, mzoomContinue);
				if( mscreenView.misFullscreen)
					item.setTitle(R.string.viewer_menu_view_nofullscreen);
				else
					item.setTitle(R.string.viewer_menu_view_fullscreen);

			    mtoolBar.setFullscreenPush(mscreenView.misFullscreen);			    	
				break;
			}
		    case R.id.MENU_VIEW_PPTSLIDE:
		    case MENU_PPTSLIDE:
		    {
		    	if(msearchBar.getVisibility() == View.VISIBLE)
		    	{
		    		Toast.makeText(getApplicationContext(), R.string.viewer_warn_close_search_bar, 2000).show();
		    		break;
		    	}
				try
				{
					int titleContainerId = (Integer) Class.forName("com.android.internal.R$id").getField("title_container").get(null);
	    	        //Remove the title bar
					getWindow().findViewById(titleContainerId).setVisibility(View.GONE);
				}catch(Exception e)
				{
					e.printStackTrace();
					Log.e("HYFDocviewer titleId" , e.getStackTrace().toString());
				}
				
		    	mscreenView.misPptslide = !mscreenView.misPptslide;
		    	misSearchRepeat = true;
		    	if( mscreenView.misPptslide)
		    	{
		    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		    							 WindowManager.LayoutParams.FLAG_FULLSCREEN);	    		
					if( mexistContextMenu == true)
					{
						this.unregisterForContextMenu(mscreenView);
						mexistContextMenu = false;
					}
						
		    	}
		    	else
		    	{
		        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除
		    	}
		    	
		    	if( mscreenView.misMapview )
		    	{
		    		mscreenView.setMap();
					mmapView.hide();
					mtoolBar.setThumbnailPush(mscreenView.misMapview);
		    	}
			    	
		    	mscreenView.setMOldGravityState(Constant.g_isGravity);
		    	if(mtoolBar.getVisibility() == View.VISIBLE)
					mtoolBar.hide();		    	
		    	mswitchButton.hide();
		    	mgravityButton.hide();

		    	// Set PPT play properties.
		    	readPptSlideSetting();
				mscreenView.refreshScreen(2, mzoomContinue);
		    	break;
		    }
			case R.id.MENU_VIEW_MAPVIEW: 
			case MENU_MAPVIEW: 
	        {
				if(!mmapView.isExist())
				{
					Message msg = new Message();
					msg.what = MSG_WARN_MAP_NOT_EXIST;
					mHandler.sendMessage(msg);
					break;
				}
				mscreenView.setMap();
				if( mscreenView.misMapview )
					mmapView.show();
				else
					mmapView.hide();
				if( mscreenView.misMapview)
					item.setTitle(R.string.viewer_menu_view_map);
				else
					item.setTitle(R.string.viewer_menu_view_nomap);
				mtoolBar.setThumbnailPush(mscreenView.misMapview);
				break;
			}
			case MENU_PDFOUTLINE:
				case R.id.MENU_VIEW_PDFOUTLINE:
					if(mscreenView.isExistPDFOutlineTbl())
					{
						PDFOutlineAcitivty.idocviewer = this.mscreenView;
						Intent i = new Intent();
						i.setClass(this, PDFOutlineAcitivty.class);
						
						Bundle bundle = new Bundle();
						bundle.putSerializable("ListFromView", mPdfOutlinesTotal);
						
						i.putExtras(bundle);
						startActivityForResult(i, ACTIVITY_RESULT_PDFOUTLINE);
					}
					else
					{
						Log.i("outline","MSG_WARN_NO_PDFOUTLINE");
						showMessage(HYFDocviewer.MSG_WARN_NO_PDFOUTLINE);
					}
					
					break;
				case R.id.MENU_VIEW_MODESELECT:
				case R.id.MENU_VIEW_MODEVIEW:
			{
				
				mscreenView.misSelectMode = !mscreenView.misSelectMode;				
				mscreenView.clearSelection();
										
				if( mexistContextMenu == true)
				{
					this.unregisterForContextMenu(mscreenView);
					mexistContextMenu = false;
				}
				
				// If the view cannot render every page, selection is refused with a toast and the
				// redraw is skipped.
				if( !mscreenView.renderAllPage() )
				{
					showMessage(MSG_PAGE_LARGE_NOT_SELECT);
					break;
				}
				
				mscreenView.invalidate();			
				break;
			}
		}
		return true;
	}
	
	/**
	 * True when the file's parent folder starts with the storage root path.
	 */
	private boolean fileIsInSdCard(File f)
	{
		String path = f.getParent();
		return path.startsWith(Constant.getRootdir());
	}
	/**
	 * When the viewer was opened from an intent with a MIME type (not from the offline reader) or
	 * from history, the explorer opens for a result. Rotation is first set back for the current
	 * type, and the file's folder is passed unless it ends in ".officeeditor" or lies outside the
	 * storage root. Otherwise the explorer just starts.
	 */
	protected void onOpenFileExplore() 
	{
		if((getIntent().getType() != null && !mstartOffReader) || mstartHistory == true )
		{
			Intent i = new Intent();
			boolean isppt;
			if (Constant.docType(getIntent().getStringExtra("filename")) == Constant.DOC_TYPE_PPTX){
				isppt = true;
				i.putExtra("isPPT", true);
			}
			else
				isppt = false;
			
			if((mscreenView.misRotate && !isppt) || (!mscreenView.misRotate && isppt))
				circumgyrateScreen();
            i.putExtra("isStartFromReciver", true);
            File f = new File(getIntent().getStringExtra("filename"));
            if(!f.getParent().endsWith(".officeeditor") && fileIsInSdCard(f))
                  i.putExtra("current_dir", f.getParent());
			if( misGridView )
				i.setClass(this, HYFFileExploreGridView.class);
			else
			i.setClass(this, HYFFileExplore.class);
			startActivityForResult(i, ACTIVITY_RESULT_FILEEXPLORE);
		}
		else
		{
			Intent i = new Intent();
			i.putExtra("isStartFromReciver", true);
			if( misGridView )
				i.setClass(this, HYFFileExploreGridView.class);
			else
			i.setClass(this, HYFFileExplore.class);
			startActivity(i);
		}
	}
	
	/**
	 * Reads slide preferences: interval names map to milliseconds, and unknown names use 5000.
	 * Transition "horz" gives effect 2, "vert" 3, and any other value 1. When effects are off,
	 * mslideEffect keeps its earlier value.
	 */
	private void readPptSlideSetting()
	{
		SharedPreferences sharedata = getSharedPreferences("com.belralin_preferences", Activity.MODE_PRIVATE);
		String interval = sharedata.getString("slide_interval", "five");
		String transition = sharedata.getString("slide_transition", "fade");
		boolean  isrepeat = sharedata.getBoolean("slide_repeat", false);
		boolean iseffect = sharedata.getBoolean("slide_effect",true);
		
		if(interval.compareTo("ten") == 0)
			mscreenView.mpptIntervalSeconds = 10000; 
		else if(interval.compareTo("fifteen") == 0)
			mscreenView.mpptIntervalSeconds = 15000;
		else if(interval.compareTo("twenty") == 0)
			mscreenView.mpptIntervalSeconds = 20000;
		else
			mscreenView.mpptIntervalSeconds = 5000;
		
		mscreenView.misPpteffect = iseffect;
		if (iseffect)
		{
			if(transition.compareTo("horz") == 0)
				mscreenView.mslideEffect = 2;
			else if(transition.compareTo("vert") == 0)
				mscreenView.mslideEffect = 3;
			else
				mscreenView.mslideEffect = 1;
		}
		
		mscreenView.mpptSlideRepeat = isrepeat;
		
	}
	
	/**
	 * Shows a "file not found" toast and returns false when the path does not exist.
	 */
	private boolean checkFileExist(String path)
	{
		File f = new File(path);
		if (f.exists())
			return true;
		else {


			if(mtoast!=null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.wordeditor_alert_dialog_file_not_exists, 2000);
			mtoast.show();
			return false;
		}
	}
	/**
	 * For TXT, a bookmark counts as the same view only when its font size equals the current one;
	 * for other types it always matches.
	 */
	boolean isSameParam(Intent i)
	{
		int fsize = i.getIntExtra("bk_txtfontsize", 0);
		if( Constant.docType(getIntent().getStringExtra("filename")) == Constant.DOC_TYPE_TXT )
			return fsize 	  == Constant.fontSize; 
		return true;
	}
	/**
	 * Handles results from the explorer, save-as, text settings, bookmarks and outline. A
	 * grid/list switch reopens the explorer with the same data. A cancel from the explorer or
	 * outline only restores rotation. A chosen file or bookmark on another file replaces the
	 * current document: password prompt in switching mode for encrypted PDFs, otherwise reset,
	 * release, wait for temp cleanup and open.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		if(requestCode == ACTIVITY_RESULT_FILEEXPLORE && Constant.RESULT_CHG_FILEEXPLORE_VIEW==resultCode){
			  misGridView = data.getBooleanExtra("StartGrid", false);
			  if( misGridView )
				data.setClass(this, HYFFileExploreGridView.class);
			  else
				data.setClass(this, HYFFileExplore.class);
			  startActivityForResult(data, ACTIVITY_RESULT_FILEEXPLORE);
		}
		else
		{
			// result of the save-image-as activity
			if(requestCode == REQUEST_SAVEASIMAGE_NAME) {
				// The save dialog is shown again: with the picked folder and name on OK, or with
				// the storage root and the typed name otherwise.
				switch (resultCode) {
				case android.app.Activity.RESULT_OK: {
					String saveFileName = (String) data.getCharSequenceExtra("SaveAsFileName");
					
					File file = new File(saveFileName);
					String pathname = null;
					String filename = null;
					if (file.isDirectory())
						pathname = saveFileName;
					else {
						pathname = file.getParent();
						filename = file.getName();
					}
					
					String typedsaveasname = (String) data.getCharSequenceExtra("typedSaveAsFileName");
					
					// A picked file name replaces the typed one.
					if (filename != null && filename.length() > 0)
						typedsaveasname = filename;
					
					FileSaveAsListener fsl = new FileSaveAsListener(this);
					SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 0);
					sad.showSaveAsDlg(pathname, typedsaveasname, 0, 1);
					
					break;
				}
				case android.app.Activity.RESULT_CANCELED: {
					String typedsaveasname = (String) data.getCharSequenceExtra("typedSaveAsFileName");
					String pathname = Constant.getRootdir();
					
					FileSaveAsListener fsl = new FileSaveAsListener(this);
					SaveAsFileDlg      sad = new SaveAsFileDlg(this, fsl, 0);
					
					sad.showSaveAsDlg(pathname, typedsaveasname, 0, 1);
					
					break;
				}
				default:
					String typedsaveasname = (String) data.getCharSequenceExtra("typedSaveAsFileName");
					String pathname = Constant.getRootdir();
					
					FileSaveAsListener fsl = new FileSaveAsListener(this);
					SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 0);
					sad.showSaveAsDlg(pathname, typedsaveasname, 0, 1);
					break;
				}
			}
			
			// A cancel from the explorer or outline only restores the rotation that fits the
			// current file's type.
			if(resultCode == android.app.Activity.RESULT_CANCELED && 
			   requestCode != ACTIVITY_RESULT_PPTPREFERENCE &&
			   requestCode != ACTIVITY_RESULT_TEXT_SETTING && 
			   requestCode != ACTIVITY_RESULT_BOOKMARK)
			{ 
				int docType = Constant.docType(getIntent().getStringExtra("filename"));
			  
				boolean isppt;
				if (docType == Constant.DOC_TYPE_PPTX)
					isppt = true;
				else
					isppt = false;
				if((mscreenView.misRotate && !isppt) || (!mscreenView.misRotate && isppt))			            
					circumgyrateScreen();    
			}
			else if(requestCode == ACTIVITY_RESULT_FILEEXPLORE)
			{
				String fileName = data.getStringExtra("filename");
				if (!checkFileExist(fileName))
				    return;
				int docType = Constant.docType(fileName);
									
				getIntent().putExtra("filename", fileName);
				setParam(data);
				mpwdDlg.misPdfEncrypt = false;
				// misResult true makes the prompt's cancel keep the document that is still open.
				if(mscreenView.isPdfEncrypt(fileName))
				{
				    mpwdDlg.misResult = true;
				    mpwdDlg.misPdfEncrypt = true;				   
				    mpwdDlg.show();
				}
				else
				{
					resetStatus();
					mscreenView.destroyDocument(false);
				    
					EmptyTempFileThread clearfile= new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path, "hyfviewer");
				    clearfile.start();
				    // Waits in 50 ms polls until cleanup reports that it is cleaning or its thread
				    // ends, so the new file does not land in a folder being emptied.
				    while(!clearfile.misCleaning &&  clearfile.isAlive())
				    {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
				    }
				    if(isCanStartViewer())
				    {
						Log.i("onActivityResult", "end destroyDocument");
					    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
						openFile(null);
						misAttachFile = false;
				    }
				}
					
			}
			else if(requestCode == ACTIVITY_RESULT_TEXT_SETTING )
			{
				// Cancel restores the snapshot taken by onTextSetting, including the colour index
				// fields.
				if(resultCode == android.app.Activity.RESULT_CANCELED )
				{
					Constant.fontSize = Constant.savefontSize;
					Constant.setFontSize((int)Constant.fontSize);
					Constant.fontColor = Constant.savefontColor;
					Constant.fontColorIdx = Constant.fontColor;
					Constant.backGroundColor = Constant.saveBackColor;
					Constant.backColorIdx = Constant.backGroundColor;
				}
				else
				{
					// Changes are found against the snapshot before GetSysColor, so the view
					// redraws only what changed.
					boolean isChangeTextSize = Constant.fontSize != Constant.savefontSize ;
					boolean isChangeTextColor= Constant.fontColor != Constant.savefontColor;
					boolean isChangeBackColor= Constant.backGroundColor != Constant.saveBackColor;
					Constant.GetSysColor();
					mscreenView.RefreshTextDisplay(isChangeTextSize, isChangeTextColor, isChangeBackColor);	
						
				}
			}
			else if(requestCode == ACTIVITY_RESULT_BOOKMARK )
			{   
				if(resultCode != android.app.Activity.RESULT_CANCELED )
				{
					String bkfilename = data.getStringExtra("bk_fileName");
					if (!checkFileExist(bkfilename))
						return;
					
					data.putExtra("isBookmarkStart", true);
					boolean isppt;
					int docType = Constant.docType(getIntent().getStringExtra("filename"));
					if ( docType == Constant.DOC_TYPE_PPTX)
						isppt = true;
					else
						isppt = false;
  
					// A bookmark in the open file with matching text parameters just jumps to its
					// page; otherwise the bookmarked file replaces the current one.
					boolean isSameFile = data.getStringExtra("bk_fileName").compareTo(getIntent().getStringExtra("filename")) == 0;
					if( isSameFile && isSameParam(data))
					{
						setParam(data);
						mscreenView.goPage(mbookmarkPageNumber);
						misAttachFile = false;
					}
					else
					{
						boolean isPpsFile = Constant.isPpsFile;
						
						if((mscreenView.misRotate && !isppt) || (!mscreenView.misRotate && isppt))			            
							circumgyrateScreen(); 					
						
						String fileName = data.getStringExtra("bk_fileName");
						getIntent().putExtra("filename", fileName);
						
						docType = Constant.docType(fileName);

						setParam(data);
						mpwdDlg.misPdfEncrypt = false;
						if(mscreenView.isPdfEncrypt(fileName))
						{
						    mpwdDlg.misResult = true;
						    mpwdDlg.misPdfEncrypt = true;
						    mpwdDlg.show();
						}					
	                    else
						{
	                    	resetStatus();
	                    					
	    					mscreenView.destroyDocument(false);

	    				    EmptyTempFileThread clearfile= new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path, "hyfviewer");
	    				    clearfile.start();
	    				    while(!clearfile.misCleaning &&  clearfile.isAlive())
	    				    {
	    						try {
	    							Thread.sleep(50);
	    						} catch (InterruptedException e) {
	    							e.printStackTrace();
	    						}
	    				    }					
	                        Log.i("onActivityResult", "end destroyDocument");
						    this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
							openFile(null);  					   	
	                    	
	    					misAttachFile = false;
						}
					}
				}
			}
			else if(requestCode == ACTIVITY_RESULT_PDFOUTLINE )
			{
				if( resultCode != android.app.Activity.RESULT_CANCELED )
				{
					// Page 0 means no page was chosen, so the view and the outline list stay as
					// they were.
					int number = data.getIntExtra("PageNumber", 0);
					if( number!=0)
					{
						mscreenView.goPage(number);
						mPdfOutlinesTotal = (ArrayList<PDFOutlineElement>)data.getSerializableExtra("list");
					}
				}
			}
		}
	}
	
	/**
	 * Opens the intent's file in mscreenView and publishes its name and type through Constant. A
	 * text file over 20 MB (20971520 bytes) is refused. PPS, PPT, PPSX and PPTX files (controller
	 * type 4) and PDF files (type 3) are added to recent history. Zoom resets to 100 and a
	 * bookmark start sets the first page before the native temp path is set and loading begins, or
	 * test mode 5 runs when the "Test" extra is set.
	 */
	private void openFile(String pwd)
	{
		boolean  isTest = getIntent().getBooleanExtra("Test",false );

	    Log.i("openFile", "showDialog");
	    
		String fileName = getIntent().getStringExtra("filename");

		Constant.fileName = fileName;
	    int docType = Constant.docType(fileName);
	    Constant.docType = docType;
		if( docType == Constant.DOC_TYPE_TXT)
		{
			File f = new File(fileName);	
			if( f.length() > 20 *1024 *1024 )
			{
				misTxtLarge = true;
				showMessage(MSG_FILESIZE_LARGE);
				finish();
				return ;
			}
		}
		Log.i("openFile", "1");
	    
	    String litterfilename = fileName;
	    if(litterfilename.toLowerCase().endsWith(".pps") 
		    || litterfilename.toLowerCase().endsWith(".ppt")
		    || litterfilename.toLowerCase().endsWith(".ppsx")
		    || litterfilename.toLowerCase().endsWith(".pptx"))
    	{
			ReadandWriteThreadControl.setCurrentActivityType( 4);
			ReadandWriteThreadControl.setPDFandPPTViewer( this );
			PersistenceAll hostory = new PersistenceAll(true);
			hostory.addToRecent(fileName,0);
			hostory.WritePersistence();
    	}
	    else if(litterfilename.toLowerCase().endsWith(".pdf"))
		{
			ReadandWriteThreadControl.setCurrentActivityType( 3 );
			ReadandWriteThreadControl.setPDFandPPTViewer( this );
			PersistenceAll hostory = new PersistenceAll(true);
			hostory.addToRecent(fileName,0);
			hostory.WritePersistence();
		}

		// The title-bar spinner marks loading for every type but TXT; the MSG_CLOSE_WAIT_DIALOG
		// handler and DissmissProgressBar turn it off.
		if( !isTest && docType != Constant.DOC_TYPE_TXT)
			setProgressBarIndeterminateVisibility(true);
		Log.i("openFile", "1");
		if(docType == Constant.DOC_TYPE_PPTX)
			rotateLandScape();
		// Slide-show files flip full screen on opening.
		if(Constant.isPpsFile)
		{
			// a slide show file is played in full screen
			mscreenView.misFullscreen = !mscreenView.misFullscreen;
			if(mscreenView.misFullscreen)
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
						WindowManager.LayoutParams.FLAG_FULLSCREEN);	
			else
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//清除
		}
		
		mzoomContinue = 100;
		int zoom = mzoomContinue;
	
		mscreenView.mtitleName = fileName; 
		if( misBookmarkOpen )
		{
			mscreenView.mcurPageNumber = mbookmarkPageNumber;
			if( docType == Constant.DOC_TYPE_TXT )
				mscreenView.misTxtOpenFromBk = true;
		}
		
		try {
			ViewNative.SetTempPath(Constant.Viewer_Tmp_Path);
		} catch (HVException e) {
			e.printStackTrace();
		}
		if( isTest)
		{
			mscreenView.setTest(5, fileName);
		}
		else
			mscreenView.setDocument(4, fileName, zoom, pwd);
		
		BookmarkActivity.mbookmark.selectFileType(Constant.docType);
	}
	
	/**
	 * Any key brings back the floating buttons unless the toolbar is visible or search is active.
	 * During a slide show only Back is handled here. Back releases the document and finishes, and
	 * the up and down pad keys page.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{	
		if( mtoolBar.getVisibility()!= View.VISIBLE
		&&  !mscreenView.misFinding)
		{
			mswitchButton.show();
			mgravityButton.show();
		}
		
		if(mscreenView.misPptslide && keyCode != KeyEvent.KEYCODE_BACK)
		{ 
			return super.onKeyDown( keyCode, event );
		}
		
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				mscreenView.destroyDocument(false);
				setResult(RESULT_OK);
				finish();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				mscreenView.nextPage();			
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				mscreenView.prevPage();
				break;
			
		}	
		return super.onKeyDown(keyCode, event);
	}
	public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return super.onKeyUp(keyCode, event);
    }
	
	/**
	 * Starts a fling only when none is running; velocity is scaled by zoom, so at zoom 200 a 1000
	 * px/s fling counts as 2000.
	 */
	public void fiingView(MotionEvent e1, MotionEvent e2, int initialVelocity)
	{
		if( mflingRun == null || !mflingRun.isfling())
		{
			mflingRun = new FlingRunnable();
			mflingRun.start(e1, e2, initialVelocity, mzoomContinue/100.0f);
		}
	}
	
	/**
	 * Asks the view whether a move of this size would pass its scroll limits.
	 */
	public boolean isstopfiingView(int xdis, int ydis)
	{
		return mscreenView.isstopfiingView(xdis, ydis);
	}
	
	/**
	 * Ends a running fling; its final run settles the view.
	 */
	public void stopfiingView()
	{
		if( mflingRun != null &&  mflingRun.isfling())
			mflingRun.endFling();
	}
	
	/**
	 * True only while a fling has been started and not yet stopped.
	 */
	public boolean isFlingView()
	{
		return mflingRun == null ? false : mflingRun.isfling();
	}
	
	/**
	 * Unlike stopfiingView, this sets the stop flag even when the fling has already finished.
	 */
	public void stopFlingView()
	{
		if( mflingRun != null)
			mflingRun.endFling();
	}

	PostMotionEventThread mpostMotion = null;
	FlingRunnable mflingRun = null;
	PointF mid = new PointF();
	int mode =NONE;
	/**
	 * Zoom percent saved at the moment the second finger landed; pinch zoom scales from it.
	 */
	int zoomdown = 0;
	float mdownY = 0;
	
	/**
	 * Browse-mode gestures; masking the action lets second-finger events be told apart. Lifting a
	 * finger finishes the drag or pinch and refreshes unless a fling is running. Moving during a
	 * pinch sets zoom to zoomdown times newDist/oldDist within the bounds. Example: zoomdown 100,
	 * oldDist 200, newDist 300 gives 150. A second finger more than 10 px from the first starts a
	 * pinch around their midpoint.
	 */
	protected void OnTouchEventBrowse( MotionEvent event )
	{	
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		{
			contentUp(event);
			
			if(!isFlingView() && mscreenView.isrefreshPage()) 
				mscreenView.refreshPage();  

			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			if(mode == ZOOM)
			{
				
				newDist = spacing(event);	
				Log.i("OnTouchEventBrowse","newDist="+newDist);				
				// Spacings of 10 px or less are skipped, which keeps the ratio from blowing up
				// when fingers nearly touch.
				if (newDist > 10f)
				{
					float scale = newDist / oldDist;
					
					Log.i("scale", String.valueOf(scale));

					mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
				    if((int) ((float)zoomdown * scale) >ZOOM_MAX)
				    {
					        mzoomContinue = ZOOM_MAX;
					        mzoomContr.setIsZoomInEnabled(false);
							mzoomContr.setIsZoomOutEnabled(true);
				    }
				    else
				        if((int) ((float)zoomdown * scale)<ZOOM_MIN)
				        {
					       mzoomContinue = ZOOM_MIN;
					       mzoomContr.setIsZoomInEnabled(true);
						   mzoomContr.setIsZoomOutEnabled(false);
				        }
				        else	
				        {
					       mzoomContinue = (int) ((float)zoomdown * scale);
					       mzoomContr.setIsZoomInEnabled(true);
						   mzoomContr.setIsZoomOutEnabled(true);
				        }
					scheduleDismissOnScreenControls();
					mscreenView.setFingerZoomParm(mid,oldDist, newDist, mode, zoomdown);
					mscreenView.invalidate();	
				}
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN:
		{  
			// Pinch zoom is not offered for slide-show files.
			if(! Constant.isPpsFile)
			{   
			  	oldDist = spacing(event);
			  	zoomdown = mzoomContinue;
				if (oldDist > 10f) {
					
					midPoint(mid, event);
					mode = ZOOM;
					mscreenView.makeUpPictureForZoom();
					Log.i("OnTouchEventBrowse","mode=ZOOM");
				}
				
			}
			break;
		}
		}
	}
	
	/**
	 * Starts a drag: stops any fling, stores the event and start point, hides the switch button
	 * and shows the gravity button outside slide show and search.
	 */
	public boolean contentDown(MotionEvent event)
	{
		mDownEvent = event;
		stopfiingView();
		mstartx = event.getX();
		mstarty = event.getY();
		
		if( mswitchButton.getVisibility()== View.VISIBLE )
			mswitchButton.hide(); 	
		
		if(!mscreenView.misPptslide && !mscreenView.misFinding 
				&& mgravityButton.getVisibility() == View.GONE )
			mgravityButton.show();
		if (Constant.isPpsFile){
			mscreenView.setPpsPageChanged( false );
		}
		mode = DRAG;
	
		return true;
	}
	
	/**
	 * Moves by the offset from the last point, then makes the new point the start, so each move is
	 * relative. Example: points 300, 290, 275 move by -10, then -15.
	 */
	public boolean contentMove(MotionEvent e1, MotionEvent e2)
	{	
		if(mode == DRAG)
		{
			onTouch(e2.getX(), e2.getY());
			mstartx = e2.getX();
			mstarty = e2.getY();
		}
		return true;
	}
	
	/**
	 * Ends a gesture. A pinch sets mode to NONE before setFingerZoomParm so the view leaves
	 * finger-zoom drawing, then zooms from zoomdown to mzoomContinue around the midpoint. A drag
	 * settles with a zero-offset move. Outside slide show and search the floating buttons come
	 * back.
	 */
	public boolean contentUp(MotionEvent event)
	{

		if(mode==ZOOM)
		{
			if(mscreenView.bitmapScreen!=null&&mscreenView.bitmapScreen.isRecycled())
				mscreenView.bitmapScreen.recycle();
			mode = NONE;
			mscreenView.setFingerZoomParm(mid,oldDist, newDist, mode, zoomdown);
			mscreenView.viewZoom(zoomdown, mzoomContinue,mid);
		}
		else if(mode==DRAG)
			onTouch(mstartx, mstarty);	
		
		if(!mscreenView.misPptslide&&!mscreenView.misFinding){
			mswitchButton.show();
			mgravityButton.show();
		}
			
		mode=NONE;
		return true;
	}
	
	/** Determine the space between the first two fingers */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}

	/** Calculate the mid point of the first two fingers */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	
	/**
	 * True when the last press in select mode landed inside the existing selection.
	 */
	private boolean mpenDownInSelection = false;
	
	/**
	 * Outside a slide show, records where the press began and which page it is on. With a
	 * selection on screen, a press inside keeps it and a press outside clears it and drops the
	 * context menu.
	 */
	protected void OnTouchEventEditActionDown(MotionEvent event)
	{
		if( !mscreenView.misPptslide)
		{
			
			mdownPos.set(event.getX(), event.getY());
			mscreenView.selectInWhichPage(mdownPos);
			if( mscreenView.misSelScreen)
			{
				PointF point = new PointF(event.getX(), event.getY());
				boolean misFullscreen = mscreenView.misFullscreen;
				mpenDownInSelection = false;
				if (mscreenView.isHitSelection(point))
				{
					mpenDownInSelection = true;
				}
				else
				{
					mscreenView.clearSelection();
					if( mexistContextMenu == true)
					{
						this.unregisterForContextMenu(mscreenView);
						mexistContextMenu = false;
					}
				}
			}
		
		    mstartx = event.getX();
		    mstarty = event.getY();
			if( mswitchButton.getVisibility()== View.VISIBLE )
				mswitchButton.hide(); 	
		}
	}
	
	/**
	 * During a slide show a tap only stops the slides. A release more than 3 px from the press in
	 * both axes selects the boxed area and registers the context menu; a shorter movement counts
	 * as a tap and shows the zoom controls. Example: press (50,50), release (52,120) has dx 2, so
	 * it is a tap.
	 */
	protected void OnTouchEventEditActionUp(MotionEvent event)
	{ 
		if( mscreenView.misPptslide)
		{
			mscreenView.stopSlide();
			return;
		}
		
		mscreenView.selectInWhichPage(mdownPos);
		if(!mscreenView.misPptslide && !mscreenView.misFinding){
			mswitchButton.show();
			mgravityButton.show();
		}
		
		mscreenView.mbDrawBox = false;
		
		if( !mscreenView.misSelScreen || !mpenDownInSelection )
		{
			if( Math.abs(mdownPos.x - event.getX()) > 3 && Math.abs(mdownPos.y - event.getY()) > 3)
			{
				mscreenView.misSelScreen = true;
	
				mscreenView.doSelect();
				mscreenView.invalidate();	
				if( mexistContextMenu == false)
				{
					this.registerForContextMenu(mscreenView);
					mexistContextMenu = true;
				}
			}
			else
			{
				showOnScreenControls();
			}
		}
		contentUp(event);
		
		if (mscreenView.isrefreshPage())
		{
			mscreenView.refreshPage();
		}
	}
	
	/**
	 * Scrolls the content and keeps the zoom controls showing while the selection box pushes
	 * against an edge.
	 */
	protected boolean OnTouchEventEditMoveText(float horz, float vert)
	{
		mscreenView.moveContent((int) horz, (int) vert, false);
		showOnScreenControls();
		return true;
	}
	
	
	//define pen region
	protected final static int PENRGN_TOP = 0x01;
	protected final static int PENRGN_BOTTOM = 0x02;
	protected final static int PENRGN_LEFT = 0x04;
	protected final static int PENRGN_RIGHT = 0x08;
	
	/**
	 * Finds which 20 px edge bands a point lies in; left is tested before right and top before
	 * bottom. Example: in a 480 px wide view, x = 470 and y = 5 give RIGHT | TOP = 0x0A.
	 */
	protected int getPenRegion(int x, int y)
	{
		int rgn = 0;
		
		if (x < EDGE_WIDTH)
		{
			rgn |= PENRGN_LEFT;
		}
		else if (x >= mscreenView.getWidth() - EDGE_WIDTH)
		{
			rgn |= PENRGN_RIGHT;
		}
		
		if (y < EDGE_WIDTH)
		{
			rgn |= PENRGN_TOP;
		}
		else if (y >= mscreenView.getHeight() - EDGE_WIDTH)
		{
			rgn |= PENRGN_BOTTOM;
		}
		
		return rgn;
	}
	
	/**
	 * Select-mode drag. Away from the edges, the box spans from the start point to the finger. In
	 * an edge band, if getMoveDistance reports room to scroll that way, the content moves 16 px,
	 * the opposite side of the box stretches 16 px and the press position shifts with it; without
	 * room, the box side at that edge grows 16 px outward. sort() first orders the box so left ≤
	 * right and top ≤ bottom.
	 */
	protected void OnTouchEventEditActionMove(MotionEvent event)
	{	
		if( mscreenView.misPptslide)
		{
			return ;
		}
		
		int edgeFlag = getPenRegion((int)event.getX(), (int)event.getY());
		RectF disRect = new RectF();
		
		// near an edge the selection box grows or the content scrolls by 16 pixels
		switch(edgeFlag)
		{
		case 0:
			{
				float l = mstartx, t = mstarty;
				float r = event.getX(), b = event.getY();
				boolean misFullscreen = mscreenView.misFullscreen;
				mscreenView.mbDrawBox = false;
				
				mscreenView.invalidate();
			
				mscreenView.mBoxRect.left = l;
				mscreenView.mBoxRect.top = t;
				mscreenView.mBoxRect.right = r;
				mscreenView.mBoxRect.bottom = b;
				
				mscreenView.adjustSelection( mscreenView.mBoxRect );
				mscreenView.mbDrawBox = true;
			}
			break;
		case PENRGN_TOP:
			mscreenView.mBoxRect.sort();
			mscreenView.getMoveDistance( disRect);
			if( disRect.top > 0 )
			{
				mscreenView.mBoxRect.bottom += 16;
				OnTouchEventEditMoveText( 0, 16);
				mdownPos.offset( 0, 16);
			}
			else
			{
				mscreenView.mBoxRect.top -= 16;
				mscreenView.adjustSelection( mscreenView.mBoxRect );
				mscreenView.invalidate();	
			}
			break;
		case PENRGN_LEFT:
			mscreenView.mBoxRect.sort();
			mscreenView.getMoveDistance( disRect);
			if( disRect.left > 0 )
			{
				mscreenView.mBoxRect.right += 16;
				OnTouchEventEditMoveText( 16, 0);
				mdownPos.offset( 16, 0);				
			}
			else
			{
				mscreenView.mBoxRect.left -= 16;
				mscreenView.adjustSelection( mscreenView.mBoxRect );
				mscreenView.invalidate();	
			}
			break;
		case PENRGN_RIGHT:
			mscreenView.mBoxRect.sort();
			mscreenView.getMoveDistance( disRect);
			if( disRect.right > 0 )
			{
				mscreenView.mBoxRect.left -= 16;
				OnTouchEventEditMoveText( -16, 0);
				mdownPos.offset( -16, 0);				
			}
			else
			{
				mscreenView.mBoxRect.right += 16;
				mscreenView.adjustSelection( mscreenView.mBoxRect );
				mscreenView.invalidate();	
			}
			break;
		case PENRGN_BOTTOM:
			mscreenView.mBoxRect.sort();
			mscreenView.getMoveDistance( disRect);
			if( disRect.bottom > 0 )
			{
				mscreenView.mBoxRect.top -= 16;
				OnTouchEventEditMoveText( 0, -16);
				mdownPos.offset( 0, -16);			
			}
			else
			{
				mscreenView.mBoxRect.bottom += 16;
				mscreenView.adjustSelection( mscreenView.mBoxRect );
				mscreenView.invalidate();	
			}
			break;	
		case PENRGN_LEFT | PENRGN_TOP:
			{
				mscreenView.mBoxRect.sort();
				mscreenView.getMoveDistance( disRect);
				if( disRect.top > 0  || disRect.left > 0)
				{
					mscreenView.mBoxRect.bottom += 16;
					mscreenView.mBoxRect.right += 16;
					OnTouchEventEditMoveText( 16, 16);
					mdownPos.offset( 16, 16);				
				}
				else
				{
					mscreenView.mBoxRect.top -= 16;
					mscreenView.mBoxRect.left -= 16;
					mscreenView.adjustSelection( mscreenView.mBoxRect );
					mscreenView.invalidate();	
				}
			}
			break;
		case PENRGN_BOTTOM | PENRGN_LEFT:
			{
				mscreenView.mBoxRect.sort();
				mscreenView.getMoveDistance( disRect);
				if( disRect.bottom > 0 || disRect.left > 0)
				{
					mscreenView.mBoxRect.top -= 16;
					mscreenView.mBoxRect.right += 16;
					OnTouchEventEditMoveText( 16, -16 );
					mdownPos.offset( 16, -16 );	
				}
				else
				{
					mscreenView.mBoxRect.bottom += 16;
					mscreenView.mBoxRect.left -= 16;
					mscreenView.adjustSelection( mscreenView.mBoxRect );
					mscreenView.invalidate();	
				}
			}
			break;	
		case PENRGN_TOP | PENRGN_RIGHT:	
			{
				mscreenView.mBoxRect.sort();
				mscreenView.getMoveDistance( disRect);
				if( disRect.top > 0  || disRect.right > 0)
				{
					mscreenView.mBoxRect.bottom += 16;
					mscreenView.mBoxRect.left -= 16;
					OnTouchEventEditMoveText( -16, 16);
					mdownPos.offset( -16, 16);
				}
				else
				{
					mscreenView.mBoxRect.top -= 16;
					mscreenView.mBoxRect.right += 16;
					mscreenView.adjustSelection( mscreenView.mBoxRect );
					mscreenView.invalidate();	
				}
			}
			break;
		case PENRGN_BOTTOM | PENRGN_RIGHT:
			{
				mscreenView.mBoxRect.sort();
				mscreenView.getMoveDistance( disRect);
				if( disRect.bottom > 0 || disRect.right > 0)
				{
					mscreenView.mBoxRect.top -= 16;
					mscreenView.mBoxRect.left -= 16;
					OnTouchEventEditMoveText( -16, -16 );
					mdownPos.offset( -16, -16 );	
				}
				else
				{
					mscreenView.mBoxRect.bottom += 16;
					mscreenView.mBoxRect.right += 16;
					mscreenView.adjustSelection( mscreenView.mBoxRect );
					mscreenView.invalidate();	
				}
			}
			break;
		}	
	}
	/**
	 * Uses the unmasked action, so only single-finger down, up and move reach the select handlers.
	 */
	protected void OnTouchEventEdit(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				OnTouchEventEditActionDown(event);
				break;
			case MotionEvent.ACTION_UP:
				OnTouchEventEditActionUp(event);
				break;
			case MotionEvent.ACTION_MOVE:
				OnTouchEventEditActionMove(event);
				break;
		}
	}
	
	/**
	 * Entry point for screen-view touches. When the view cannot render every page, select mode is
	 * turned off and its context menu dropped. After dispatch, a long press on an image may
	 * register the context menu, and the toolbar page number is updated.
	 */
	public boolean OnScreenViewTouch(MotionEvent event) {
		if(!mscreenView.renderAllPage() )
		{			
			if( mexistContextMenu == true)
			{
				this.unregisterForContextMenu(mscreenView);
				mexistContextMenu = false;
			}
			mscreenView.misSelectMode = false;
		}
		
		if( mscreenView.misSelectMode)
		{
			OnTouchEventEdit(event);	
		}	
		else
		{
			OnTouchEventBrowse(event);
		}

		registerContextForLongPress();	
		setCurrentPage();
		return true;
	}
	
	/**
	 * Registers the context menu once, only when the last press landed on an image.
	 */
	private void registerContextForLongPress()
	{
		if( mDownEvent != null )
		{
			PointF point = new PointF(mDownEvent.getX(), mDownEvent.getY());
			if( getScreenView().isHitImage(point) && mexistContextMenu == false)
			{
				this.registerForContextMenu(mscreenView);
				mexistContextMenu = true;
			}
		}
	}
	
	/**
	 * Dismissing the wait dialog also ends the opening state and restores a toolbar the user had
	 * shown. removeDialog makes the next showDialog build a new one. The exception thrown for a
	 * dialog that is not shown is caught and logged.
	 */
	public void DissmissDialog(int id)
	{
		try{
			if(id==WAIT_DIALOG)
			{
				misOpeningFile = false;
				
				if(mtoolBar != null && mtoolBar.getisShowed())
					mtoolBar.showImmediately();
			}
			dismissDialog(id);
			removeDialog( id );
		}catch(IllegalArgumentException e)
		{
			Log.i("DissmissDialog", "Can not show");
		}
	}
	
	/**
	 * Stops the title-bar spinner and ends the opening state; if the user had shown the toolbar,
	 * it replaces the floating buttons.
	 */
	public void DissmissProgressBar()
	{
		setProgressBarIndeterminateVisibility(false);
		misOpeningFile = false;		
		if(mtoolBar!=null&&mtoolBar.getisShowed())
		{
		    if( mswitchButton != null && mgravityButton != null)
		    {
			   mswitchButton.setVisibility(View.GONE);
			   mgravityButton.setVisibility(View.GONE);
		    }
			mtoolBar.showImmediately();
		}
	}
	
	public void SDCardRemoved()
	{
	}
	
	/**
	 * Builds dialogs by id. Cancelling the wait dialog closes the viewer. The load-error dialog's
	 * OK closes it. The bookmark-exists dialog overwrites with zero offsets and font size, or
	 * reopens the name dialog on cancel. The too-long and low-memory dialogs are built once and
	 * kept. Low memory first dismisses the too-long dialog and pauses page loading, and its OK
	 * resets the counter and closes the viewer.
	 */
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		
		switch (id) 
		{			
			case WAIT_DIALOG:
		        ProgressDialog waitDialog = new ProgressDialog(this);
		        waitDialog.setTitle(R.string.excel_openingfile);
		        waitDialog.setMessage(getResources().getString(R.string.wait_dialog_message));
		        waitDialog.setIndeterminate(true);
		        waitDialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {

		    		public void onCancel(DialogInterface dialog) {
		    			mscreenView.destroyDocument(false);
		    			setResult(RESULT_OK);
		    			finish();	
		    		}
		        });
		        dialog = waitDialog;
	            break;

			case LOAD_DOCUMENT_ERR_DIALOG:
				dialog = new AlertDialog.Builder(HYFDocviewer.this).setTitle(R.string.viewer_warn_load_document_err).setIcon(R.drawable.icon_dialog_notice)
					.setMessage(R.string.viewer_msg_load_document_err).setPositiveButton(
	                    R.string.viewer_alert_dialog_ok, new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int whichButton) {
	                        	HYFDocviewer.this.dismissDialog(LOAD_DOCUMENT_ERR_DIALOG);
	                    		mscreenView.destroyDocument(false);
	                    		finish();
	                        }
	                    }).setNegativeButton(
	                            R.string.viewer_alert_dialog_cancel, new DialogInterface.OnClickListener()
	                            {
	                                public void onClick(DialogInterface dialog, int whichButton)
	                                {
	                                	HYFDocviewer.this.dismissDialog(LOAD_DOCUMENT_ERR_DIALOG);
	                                }
	                            }).create();
				break;
			case BOOKMARK_EXIST_DIALOG:
				dialog = new AlertDialog.Builder(this).setTitle(R.string.viewer_input_bar_title).setIcon(R.drawable.icon_dialog_notice)
				.setMessage(R.string.bookmark_name_exist).setPositiveButton(
	                    R.string.viewer_alert_dialog_ok, new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface arg0, int arg1) {
	                        	
	                        	String fileName = getIntent().getStringExtra("filename");
	                        	int x = 0, y = 0, fsize = 0;
	                				
                				BookmarkActivity.mbookmark.CoverBookmark(
    			        		   fileName, 
    			        		   		mSaveBookmarkname,
    			        		   		mscreenView.mcurPageNumber,
    			        		   		false,
    			        		   		100,
    			        		   		x,y,
    			        		   		fsize);
                					
                                renameDlg.clear();
	                        }
	                    }).setNegativeButton(
	                            R.string.wordeditor_alert_dialog_cancel, new DialogInterface.OnClickListener()
	                            {
	                                public void onClick(DialogInterface arg0, int arg1)
	                                {  
	                                	renameDlg.SetInputText(mSaveBookmarkname);
	                                	renameDlg.showDialog();
	                                }
	                            }).create();
				break;
			
			case LOAD_DOCUMENT_TOO_LONG:
				if(mwaitTooLongDialog == null)
					mwaitTooLongDialog = new AlertDialog.Builder(HYFDocviewer.this).setTitle(R.string.viewer_warn_load_document_tips).setIcon(R.drawable.icon_dialog_notice)
					.setMessage(R.string.viewer_warn_load_too_long).setPositiveButton(
		                    R.string.viewer_alert_dialog_ok, new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog, int whichButton) {
		                        	HYFDocviewer.this.dismissDialog(LOAD_DOCUMENT_TOO_LONG);
		                        }
		                    }).setNegativeButton(
		                            R.string.viewer_alert_dialog_cancel, new DialogInterface.OnClickListener()
		                            {
		                                public void onClick(DialogInterface dialog, int whichButton)
		                                {
		                                	DissmissProgressBar();
		                                	HYFDocviewer.this.dismissDialog(LOAD_DOCUMENT_TOO_LONG);
		                                	mscreenView.destroyDocument(false);
		                                	finish();	
		                                }
		                            }).create();
					dialog = mwaitTooLongDialog;
				break;
				
			case SYSTEM_LOW_MEMORY:
			{
				if(mwaitTooLongDialog != null)
				{
					try{
						dismissDialog(LOAD_DOCUMENT_TOO_LONG);
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
				
				if(mscreenView != null )
				{
					mscreenView.pauseLoadPages();
				}
				
				if( monLowMemoryDialog == null )
				{
					monLowMemoryDialog = new AlertDialog.Builder(HYFDocviewer.this).setTitle(R.string.viewer_warn_system_low_memory_tips).setIcon(R.drawable.icon_dialog_notice)
					.setMessage(R.string.viewer_warn_system_low_memory).setPositiveButton(
		                    R.string.viewer_alert_dialog_ok, new DialogInterface.OnClickListener() {
		                        public void onClick(DialogInterface dialog, int whichButton) {
		                        	countoflowmemory = 0;
		                        	HYFDocviewer.this.dismissDialog(SYSTEM_LOW_MEMORY);
		                        	mscreenView.destroyDocument(false);
		                        	finish();
		                        }
		                    }).create();	
				}
				dialog = monLowMemoryDialog;
			}
			break;
		}
		return dialog;
	}
	
	/**
	 * Height of the title bar: the content view's top minus the top of the visible window frame.
	 * Example: frame top 25 and content top 75 give 50.
	 */
	public int getTitleHight()
	{
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		View v = getWindow().findViewById(android.R.id.content);
		int contentTop = v.getTop();
		return contentTop - top;
	}
}
