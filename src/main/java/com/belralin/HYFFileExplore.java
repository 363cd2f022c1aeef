/*
 * Lets the user browse local documents and images and work on them: it lists one directory (merged
 * with a second root directory when one is given), or the starred list, or the recent-files
 * history, and it opens, deletes, renames, copies, sends and stars entries. Every reload runs
 * loadFile, which calls throughPath to gather File objects for the current mode and filter, has
 * FileSortUtil turn them into ListItemData rows in mfilelist, and hands that list to
 * loadFileByGetViewThread, which builds a new HYFFileExploreAdapter for the ListView. Large
 * directories and size sorting are listed on FileLoadThread behind a spinner, and the result comes
 * back through uiHandler. Image thumbnails are decoded on CreateBitmapThread and delivered through
 * mHandler. Many methods depend on shared state: mfilelist, mDir, mDir2 and mDirFilesCount turn a
 * list position into a file path, and mlongClickPositon names the row that each context-menu
 * action works on.
 */
package com.belralin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.excel.ExcelEditActivity;
import com.belralin.image.ImageActivity;
import com.belralin.powerpoint.NewSlide;
import com.belralin.powerpoint.PPTActivity;
import com.belralin.viewer.HYFDocviewer;
import com.belralin.word.WordEditor;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/****************************************************************************** 
 *               Provide basic operations for management of local files.                 
 ******************************************************************************/
public class HYFFileExplore extends Activity {
	/**
	 * Log tag, used both by onActivityResult and by DocViewerFileFilter when it reports a path it
	 * cannot read.
	 */
	private static final String TAG = "onActivityResult";
	public static final String DB_NAME = "recentfile.db";
	public static final int VERSION = 1;

	/**
	 * Source of the list: 0 lists a directory and rows hold bare names resolved against mDir or
	 * mDir2; 1 lists starred files and 2 lists recent history, and in those two modes rows carry
	 * absolute paths. It is read from the "exploremde" intent extra and picks the title, the data
	 * source in throughPath, how paths are built and which delete dialog is shown.
	 */
	private int mExploreMode = 0; 
	private static final int EXPLORE_NORMAL 	  =   0;	
	private static final int EXPLORE_IMPORTANT 	  =   1;
	private static final int EXPLORE_RECENTLY 	  =   2;
	/**
	 * Index of the active filter, kept equal to a position in the filter_type array because
	 * ChangeFileTypeFilter stores the clicked position through constants of the same value.
	 * Entering a folder or going back resets it to FILTER_ALL.
	 */
	private int mFilterType = 0;
	private static final int FILTER_ALL			 =0;	// 过滤文件列表-全部
	private static final int FILTER_WORD		 =1;	// 过滤文件列表- word
	private static final int FILTER_EXCEL		 =2;	// 过滤文件列表- excel
	private static final int FILTER_PPT			 =3;	// 过滤文件列表- ppt
	private static final int FILTER_PDF			 =4;    // 过滤文件列表- pdf
	private static final int FILTER_TXT			 =5; 
	private static final int FILTER_IMAGE		 =6;
	private static final int FILTER_IMPORTANT    =7;
	
	//通过msortType做判断
	private static final int SORT_BY_NAME        = 0;	//sort by file name and box name
	/**
	 * Sort constants double as positions in the sort dialog arrays, since ChooseSortType maps the
	 * clicked index to the constant with the same value, so the array order must stay 0 to 4.
	 */
	private static final int SORT_BY_TIME        = 1;	// sort by file modify time
	private static final int SORT_BY_TYPE        = 2;	// sort by file type
	private static final int SORT_BY_SIZE        = 3;   // sort by file size
	/**
	 * Every comparison under this key returns 0, so the stable object sort keeps history order;
	 * onCreate makes it the default in recent mode.
	 */
	private static final int SORT_BY_INSERT_RESTENT_TIME = 4;//sort by file insert time, just for recentfiles
	private static final int SELECT_MODE_NORMAL  = 0;	// normal selected mode
	private static final int SELECT_MODE_MULTISELECT  = 1;// multiselect mode
	/**
	 * In normal mode a tap opens the row; in multiselect a tap toggles its position in the
	 * adapter's mCheckPosSet. The back key, sort, filter and a confirmed delete all return to
	 * normal mode.
	 */
	int mSelectMode = SELECT_MODE_NORMAL; 
	// new file 
	private int NEW_TYPE = 0;							// choose new file type
	/**
	 * Values sent to WordEditor in the "new_type_file" extra through NEW_TYPE: the template
	 * chooser sets the document type and the text entry of the new-file list sets the text type.
	 */
	private final int NEW_TYPE_DOC = 1;	
	private final int NEW_TYPE_TXT = 2;	
	// Viewer temp directory
	public static final String TmpFilePath = Constant.getRootdir() + "/.officeeditor";

	
	/**
	 * Request code for the editors started from the new-file dialogs; onActivityResult only logs,
	 * so no returned result is used.
	 */
	private static final int  RG_REQUEST_RETURN	 = 100;	// return result flag	
	/**
	 * Longest name the rename box accepts, applied through an InputFilter.LengthFilter; typing
	 * beyond 32 characters is simply refused by the EditText.
	 */
	private static final int SHEET_NAME_COUNT	 = 32;   // max length for rename	
	
	/**
	 * Error codes for onFileRename, each picking the message shown above the reopened rename box;
	 * 0 shows no message and is used for the first opening.
	 */
	private static final int INVALIDATEFILENAME     = 1;
	private static final int ILLEGAL_SYMBOL         = 2;
	private static final int EMPTY_FILE_NAME        =3;
	private static final int File_BEGIN_WITH_POINT  =5;
	private static final int FILE_EXISTS			=4;
	/**
	 * Context menu item ids, acted on by the switch in onMenuItemSelected; the delete item uses
	 * MENU_EDIT_DELETE_FILE declared further down.
	 */
	private static final int MENU_SHOW_DETAILS = 0;
	private static final int MENU_FILE_RENAME  = 3;
	private static final int MENU_SEND = 2;
	private static final int MENU_EDIT_COPY_FILE = 4;
	/**
	 * Directory being shown in normal mode; every bare name in mfilelist at a position below
	 * mDirFilesCount is resolved against it, and tapping a folder or pressing back moves it.
	 */
	public static String mDir = null;	// current directory
	/**
	 * Storage root set by isCanStartViewer; onCreate falls back to it when the requested directory
	 * is unusable, and onBackKeyDown stops climbing there.
	 */
	private static String m_rootDir = null;	// file explore root directory 
	private AlertDialog.Builder builder;
	/**
	 * Directory requested by the intent before any fallback; the second root is merged into the
	 * list only while mDir still equals it, and back navigation returns here when it reaches the
	 * tCard path.
	 */
	private String preMDir ;
	//MenuID
	private static final int MENU_EDIT_DELETE_FILE = 1;
	/**
	 * Main layout view whose current height and width are passed to the editors as viewHeight and
	 * viewWidth.
	 */
	private View tempview;
	/**
	 * Singleton fetched in onCreate; the delete dialogs remove recent entries through it when it
	 * is not null.
	 */
	RecentFileManager recentFileManager; 
	RecentFileDBHelper  helper;
	SQLiteDatabase db;
	private ContentResolver resolver;
	private final static int START_ACTIVITY_BOOKMARK = 1;
	private final static int START_ACTIVITY_BROWSER  = 2;
	AlertDialog dialog;
	/**
	 * Sort key passed to FileSortUtil by throughPath and shown as the checked row of the sort
	 * dialog; the value 3 (size) makes loadFile always list on a background thread.
	 */
	private int msortType;
	/**
	 * Only one toast is shown at a time: showMessage cancels the previous one before creating the
	 * next.
	 */
	Toast mtoast = null;		
	/**
	 * Message codes handled by mHandler and showMessage; the literal 7 in uiHandler and
	 * copyHandler matches MSG_SHOW_WAIT_DIALOG, and thumbnail delivery uses
	 * MSG_CREATEBITMAP_FINISH.
	 */
	private final static int MSG_FILE_DELETE_SUCCESS = 0;	
	private final static int MSG_FILE_DELETE_FAILED  = 1;	
	private final static int MSG_CANNOT_PICKFILE     = 2;	
	private final static int MSG_WARN_NO_SDCARD_DIALOG = 3;	
	private final static int MSG_CANNOT_CREATE_TEMP_DIR = 4;
	private final static int MSG_SD_SPACE_FULL          = 5;			// sd卡空间不足
	private final static int MSG_WARN_SDCARD_IN_USBMASSSTORAGE = 6;   // sd卡被usb
	private final static int MSG_SHOW_WAIT_DIALOG 	 	 = 7;
	private final static int MSG_ON_KEY_BACK_LOAD_FILE 	 = 8; 
	private final static int MSG_CREATEBITMAP_FINISH 	 = 10;   // thumbnail created
	private final static int MSG_UDISK_MODE = 12;
	/**
	 * Rows currently listed, replaced wholesale on each load. In normal mode the first
	 * mDirFilesCount rows come from mDir and the rest from mDir2, so positions alone decide which
	 * directory a bare name belongs to.
	 */
	List<ListItemData> mfilelist = new ArrayList<ListItemData>();
	/**
	 * When true, sortFileList returns directories first and then files, each in ascending order;
	 * otherwise it walks both arrays from the end.
	 */
	private boolean misOrder = true; 	// File list is ascending
	/**
	 * Flags reset to true by every loadFileByGetViewThread call; _handler sets isRefresh again
	 * after a chunked refresh.
	 */
	boolean isRefresh = true;	// is use refresh method
	boolean isFirstRun = true;	// is first run use refresh method
	/**
	 * Set false whenever the rename dialog opens with an error message; the box shows the
	 * previously typed name only while this is true, otherwise it shows the current name.
	 */
	boolean isRenameSuccess =  true;// is rename success
	/**
	 * Rebuilt on every load, so selections and the star listener always refer to the latest list.
	 */
	private HYFFileExploreAdapter hyfFileExploreAdapter = null; 			  // Adapter for drawing the file list
	/**
	 * Receives chunks of mfilelist from refreshListView, starting at LOAD_FILE_INDEX; a new empty
	 * list is created on each load.
	 */
	List<ListItemData>  subFileList = null;
	/**
	 * Paging counters. Example with 450 rows: a load sets LOAD_FILE_INDEX to 200, the first
	 * refreshListView copies rows 200 to 399 and leaves it at 400, and the next copies 400 to 449
	 * and stops at 450.
	 */
	private final int FIRST_LOAD_COUNT = 200;			// 第一次显示的列表文件个数
	private final int NEXT_INCREMENT_COUNT = 200;		// 以后每增加的文件个数
	private int LOAD_FILE_INDEX = 200;					// 动态加载，记录列表文件在mfileList的索引位置
	/**
	 * Row chosen by the last long press; set before the context menu opens, and every context
	 * action (details, send, copy, rename, delete) reads it.
	 */
	private int mlongClickPositon = 0;					// 记录长按的位置，上下文菜单操作当前文件列表的这个位置
	/**
	 * listLastPos is the first visible row when scrolling stops. Entering a folder pushes it onto
	 * listLastPosArray, and loadFileToPosOnKeyBack pops it so going back restores the earlier
	 * scroll position.
	 */
	private int listLastPos = 0;							// 记录listlastpos
	private ArrayList<Integer> listLastPosArray = new ArrayList<Integer>();  //记录返回时列表存放的位置
	/**
	 * Thumbnail cache indexed by list position, allocated by the first CreateBitmapThread at the
	 * adapter's row count and dropped on every load so old positions are never reused.
	 */
	Bitmap[] mbitmap;                                                      // drawbitmap for thumbnail
	/**
	 * Second root directory from the "current_dir2" extra; it is read only when the tCard file
	 * exists and has non-zero length, so otherwise it stays null and one root is listed.
	 */
	public String mDir2 = null;                                            // is handle （double sdcard）
	List<ListItemData> mfilelist2 = new ArrayList<ListItemData>();
	/**
	 * Number of rows that came from mDir. Example: mDir yields 5 rows and mDir2 yields 3;
	 * positions 0 to 4 resolve against mDir, and position 5 gives 5 + 1 > 5 and resolves against
	 * mDir2.
	 */
	private int mDirFilesCount = 0;										  
	/**
	 * Cleared while the list is flung or touch-scrolled so getView starts no thumbnail threads;
	 * set again, with a redraw, once scrolling stops.
	 */
	boolean mLoadBitmap = true;                      // is draw bitmap
	ImageButton senddoc;
	/**
	 * Thumbnail edge in dp, turned into pixels by CreateBitmapThread: at density 1.5 it becomes
	 * (int)(48 * 1.5 + 0.5) = 72 px.
	 */
	int size = 48;														//bitmap size
	/**
	 * Spinner shown during threaded listing and copying; it cannot be cancelled and
	 * loadFileByGetViewThread dismisses it.
	 */
	private ProgressDialog mprogressDialog = null;						// progress
	ListView mlistview ; 
	TextView fileEmptyText;	
	HYFFileExplore mSelfPointer;										// this activity for other activity
	
/********************** File type icons ******************************************/
	private  Bitmap mIconDoc;		
	/**
	 * Type icons are shared fields: each adapter constructor decodes them again, and destoryBitmap
	 * recycles them when the activity is destroyed.
	 */
	private  Bitmap mIconXls;		
	private  Bitmap mIconPdf;		
	private  Bitmap mIconPpt;		
	private  Bitmap mIconDir;
	private  Bitmap mIconTxt;
	private  Bitmap mIconPps;
	private  Bitmap mIconPpsx;
	private  Bitmap mIconXlsx;
	private  Bitmap mIconPptx;
	private  Bitmap mIconDocx;
	private  Bitmap mIconPng;
	private  Bitmap mIconJpg;
	private  Bitmap mIconBmp;
	private  Bitmap mIconEmf;
	private  Bitmap mIconWmf;
	private  Bitmap mIconTif;
	private  Bitmap mIconGif;
	private  Bitmap mIconBitmap;
/*********************************************************************************************** */
	private boolean mSdcardListenerRegistered = false;
	// receiving broadcast sent by the OS - receiving removable dvice is removed;
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver() {
		// On any of the four media-removal actions it tells ReadandWriteThreadControl, shows a
		// toast on the top activity and closes every activity held by ScreenManager. Any exception
		// is swallowed so the broadcast cannot crash the process.
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ReadandWriteThreadControl ac = new ReadandWriteThreadControl();
				ac.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				if (mScreenManager.currentActivity() != null)
					Toast.makeText(mScreenManager.currentActivity(), R.string.sd_removed, 2000).show();
				mScreenManager.CloseAllActivity();
			}
			catch (Exception e) {
			
			}	
			if (Constant.isProgramStarted) {
				return;
			}
		}
	};	
	/**
	 * Shows the loaded file list, or the wait dialog.
	 */
	Handler uiHandler = new Handler() {
		// What 1 comes from FileLoadThread once the list is built, so the adapter and spinner are
		// touched on the main thread; what 7 shows the spinner.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				loadFileByGetViewThread(mfilelist);
				break;
			case 7:
				mprogressDialog.show();
				break;				
			}
		}
	};
	boolean isFirst = true;	
	/** 
	 * Appends the next chunk of files to the list and refreshes it,
	 * so getView runs again without waiting for the scrollbar to stop.
	 */
	class FileGetViewThread extends Thread {
		/**
		 * Appends the next chunk with refreshListView, waits 200 ms, then posts 1 to _handler; the
		 * first run only clears the shared isFirst flag, so only later runs cause a redraw.
		 */
		public void run() {
			refreshListView();
			try {
				sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (!isFirst) {
				_handler.sendEmptyMessage(1);
			} else {
				isFirst = false;
			}
		}
	}

	/**
	 * Reflash listview in GetViewThread
	 */
	Handler _handler = new Handler() {
		// Redraws the list after a chunk has been appended and allows the next refresh by setting
		// isRefresh.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (hyfFileExploreAdapter != null) {
					hyfFileExploreAdapter.notifyDataSetChanged();
				}
				isRefresh = true;
				break;
			}
		}
	};
	
	/**
	 * Setup order matters: the media receiver and ScreenManager entry come first, then temp
	 * cleanup, then isCanStartViewer, which also sets m_rootDir. When that check fails no layout
	 * is set and the queued or direct message ends the activity through showMessage.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shared recent-file manager; the delete dialogs use it to drop entries from the recent
		// list.
		recentFileManager = RecentFileManager.getInstance(this);

		//register receiver to process sdcard removed event
		if(Constant.ZTEStyle!=Constant.appStyle)
		if(("/sdcard".equals(Constant.selectedPath)&&Constant.AigoStyle!=Constant.appStyle)||(!Constant.isAigoSdcard2Available())){
		    // Registration here is recorded in mSdcardListenerRegistered, which onDestroy checks
		    // before unregisterReceiver, because unregistering a receiver that was never
		    // registered throws IllegalArgumentException.
		    IntentFilter iFilter = new IntentFilter();
	        iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
	        iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
	        iFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
	        iFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
	        iFilter.addDataScheme("file");
	        // The flag set next is what onDestroy checks before unregistering.
	        registerReceiver(sdcardListener, iFilter);
	        mSdcardListenerRegistered = true;
		}
		
		// Add Activity to the container
		ScreenManager mScreenManager =  ScreenManager.getScreenManager();
		// Launches from the broadcast receiver are not pushed here; opening a file later resets
		// the stack to this activity instead.
		if (!getIntent().getBooleanExtra("isStartFromReciver", false))// judge starting from receiver
			mScreenManager.pushActivity(this);
		// Temp files are kept when started from the word editor, whose work may still depend on
		// them.
		if (!getIntent().getBooleanExtra("isWord", false))// judge starting from worededitor which need not clean tmp file
			Constant.CleanTempFile();
		Constant.createPPTFolder();
		
		// Everything that follows, including loadFile, needs m_rootDir, which isCanStartViewer
		// assigns before checking storage.
		if (isCanStartViewer()) {
			
			// The viewer temp directory is emptied on a background thread only when no document is
			// open and the launch did not come from the word editor.
			if (Constant.fileName == null && !(getIntent().getBooleanExtra("isWord", false))) {
				EmptyTempFileThread clearfile = new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path, "hyfviewer");
				clearfile.start();			
			}		
			/*
			 * Initiating
			 */
			mExploreMode = getIntent().getIntExtra("exploremde", 0);
			// preMDir keeps the raw requested value before the fallback below; if the extra is
			// null, mDir becomes the root while preMDir stays null, so the second root is never
			// merged.
			mDir = getIntent().getStringExtra("current_dir");
			preMDir = mDir;
			// A missing or empty tCard file leaves mDir2 null, and the rest of the code then lists
			// only one root.
			File tCard = new File(Constant.CoolPadTCard);
			if (tCard.exists()&&tCard.length()!=0) {
				long a = tCard.length();
				Log.d("tCard", "@@@@@@@ tCard.length()" + a);
				mDir2 = getIntent().getStringExtra("current_dir2");
			}
			// Falls back to the root when the directory is null, lies under a hidden segment or is
			// not a directory. Example: "/sdcard/.cache" contains "/." and is replaced by
			// m_rootDir.
			if (mDir != null && !mDir.contains("/.")) {
				File dirf = new File(mDir);
				if (!dirf.isDirectory())
					mDir = m_rootDir;
			} else {
				mDir = m_rootDir;
			}
			
			setContentView(R.layout.fileexplore_test);
			// initiate title 
			if (mExploreMode == 0) {				
				// Title follows the mode; in directory mode it depends on which storage path is
				// selected, and an unlisted path leaves the default title.
				if("/sdcard".equals(Constant.selectedPath))
				    setTitle(R.string.local_files);
				else if("/udisk".equals(Constant.selectedPath))
					setTitle(R.string.local_udisk_files);
				else if("/sdcard2".equals(Constant.selectedPath))
					setTitle(R.string.local_files_sdcard2);
			}
            else if (1 == mExploreMode) {
				setTitle(R.string.starred_files);
			}
			else if (2 == mExploreMode) {
				setTitle(R.string.recent_files);
			}
			// Recent mode starts in history order because that key compares every entry as equal;
			// the other modes start by name.
			if (2 == mExploreMode) {
				msortType = SORT_BY_INSERT_RESTENT_TIME;
			}
			else {
			    msortType = SORT_BY_NAME; 
			}

			// toolbar animation 
			LinearLayout toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_items);
			// The overshoot interpolator makes the toolbar slide past its end position and settle
			// back.
			final Animation animation = AnimationUtils.loadAnimation(this, R.anim.toolbar);
			animation.setInterpolator(new OvershootInterpolator());
			toolbarLayout.startAnimation(animation);
            
			mSelfPointer = this;
			
			// The spinner must exist before loadFile, which may show it.
			initProgressDialog();
			// The starred list is created once and reloaded on later starts so star marks match
			// what was saved.
			if (Constant.importantfile == null)
				Constant.importantfile = new ImportantFile();
			else
				Constant.importantfile.ReloadImportantFile();
			// initiate empty word
			fileEmptyText = (TextView) findViewById(R.id.file_empty);
			// List view used by the adapter, the click listeners, scroll tracking and every
			// handler that casts getAdapter().
			mlistview = (ListView) findViewById(R.id.fileexplore_list);
			// bind OnItemClickListener
			mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The row path is absolute outside directory mode; in directory mode it is built
				// from mDir, or from mDir2 when the position is at or past mDirFilesCount.
				public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
					if (mSelectMode == SELECT_MODE_NORMAL) {
						File f;
						if (mExploreMode != 0) 
							f = new File(mfilelist.get(pos).fileAbolutelyPath);
						else if (pos+1 > mDirFilesCount) 
							f = new File(mDir2+"/"+mfilelist.get(pos).fileName);
						else 
							f = new File(mDir+"/"+mfilelist.get(pos).fileName); 
						// Entering a folder resets the filter, reloads, saves the scroll position
						// and points a pending paste target at the new folder while keeping the
						// copied item's name.
						if (f.isDirectory()) {
							mDir = f.getAbsolutePath();
							mFilterType = FILTER_ALL;
							loadFile();
							listLastPosArray.add(listLastPos);
							nameString = fromFileString.substring(fromFileString.lastIndexOf("/") + 1, fromFileString.length());
							toFileString = mDir + "/" + nameString;
						} else if(!f.exists()){  
							
							Toast.makeText(HYFFileExplore.this, R.string.wordeditor_alert_dialog_file_not_exists, 2000).show();
						} else {							
							getBitmap(mfilelist.get(pos).fileName);
							//clean word temp file
							if (getIntent().getBooleanExtra("isWord", false))
								Constant.CleanTempFile();
							ScreenManager mScreenManager = ScreenManager.getScreenManager();
							// Started from the receiver: the activity stack is cleared and only
							// this activity is pushed back before the viewer starts.
							if (getIntent().getBooleanExtra("isStartFromReciver", false)) { // judge starting from receiver
								// act as file manager 
								ReadandWriteThreadControl.setCurrentActivityType(0);
								Constant.saveFileNameOnSdcard("CloseAllActivity   "); //for debug
								mScreenManager.PopAllActivity();
								mScreenManager.pushActivity(HYFFileExplore.this);
							}
							// Word and text files need the size of the main layout, passed as
							// viewHeight and viewWidth.
							View tempview = findViewById(R.id.LinearLayout01);
							String filename = f.getAbsolutePath();
							Intent intent = new Intent();
							intent.putExtra("filename", filename);
							// The target activity is chosen from the type Constant.docType reports
							// for the name; PDF and PPTX both open in HYFDocviewer.
							switch (Constant.docType(f.getName())) {
							case Constant.DOC_TYPE_DOC: 
							case Constant.DOC_TYPE_TXT:
								intent.setClass(HYFFileExplore.this, WordEditor.class);							
								intent.putExtra("viewHeight", tempview.getHeight());
								intent.putExtra("viewWidth", tempview.getWidth());
								break;
							case Constant.DOC_TYPE_XLS:
								intent.setClass(HYFFileExplore.this, ExcelEditActivity.class);
								break;
							case Constant.DOC_TYPE_PPT:
								intent.setClass(HYFFileExplore.this, PPTActivity.class);
								intent.putExtra("FromOffReader", true);
								break;
							case Constant.DOC_TYPE_PDF:
								intent.setClass(HYFFileExplore.this, HYFDocviewer.class);
								intent.putExtra("FromOffReader", true);
								break;
							case Constant.DOC_TYPE_PPTX:
								intent.setClass(HYFFileExplore.this, HYFDocviewer.class);
								intent.putExtra("FromOffReader", true);
								break;
							// open image via ImageActivity
							case Constant.IMAGE_TYPE_PNG:
							case Constant.IMAGE_TYPE_JPEG:
							case Constant.IMAGE_TYPE_BMP:
							case Constant.IMAGE_TYPE_EMF:
							case Constant.IMAGE_TYPE_WMF:
							case Constant.IMAGE_TYPE_TIF:
							case Constant.IMAGE_TYPE_GIF: {
								intent.putExtra("imagePath", filename);
								intent.setClass(HYFFileExplore.this, ImageActivity.class);
								intent.putExtra("FromOffReader", true);
								// Only the image branch records the file in recent history here,
								// and it writes the history before the viewer starts.
								PersistenceAll hostory = new PersistenceAll(true);
								hostory.addToRecent(filename, 0);
								hostory.WritePersistence();
								break;
							}			
							}
							// Started for a result, but onActivityResult only logs, so the list is
							// refreshed by onRestart instead.
							startActivityForResult(intent, START_ACTIVITY_BROWSER);
						}
					} else if (SELECT_MODE_MULTISELECT == mSelectMode) {
						// Ticking the box at once is overridden by notifyDataSetChanged, which
						// redraws every box from mCheckPosSet, so the set alone decides what is
						// checked.
						CheckBox checkbox = (CheckBox) view.findViewById(R.id.CheckBox01);
						checkbox.setChecked(true);
						HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
						if (adpter.mCheckPosSet.contains(new Integer(pos))) {
							adpter.mCheckPosSet.remove(new Integer(pos));
						} else {
							adpter.mCheckPosSet.add(new Integer(pos));
						}
						adpter.notifyDataSetChanged();
					}
				}
			});
			// bind to the context menu
			registerForContextMenu(mlistview);

			
			// remember the long-clicked position for the context menu
			mlistview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long id) {
					// Returning false lets the long press go on to open the context menu
					// registered on the list.
					mlongClickPositon = position;
					return false;
				}
			});
			// The first load runs before the scroll listener is attached, so the first pass builds
			// thumbnails with mLoadBitmap still true.
			loadFile();	
			// setup ScrollListener and paint Icon after scrolling
			mlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				}

				// State 0 is idle, so the stored position is where scrolling came to rest.
				// Thumbnails are allowed in any state other than fling or touch scroll, and the
				// redraw then starts the threads for visible rows.
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					if (scrollState == 0) {
						listLastPos = mlistview.getFirstVisiblePosition();
					}
					if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
						if (hyfFileExploreAdapter != null) {
							mLoadBitmap = true;
							hyfFileExploreAdapter.notifyDataSetChanged();
						}
							
					} else {
						mLoadBitmap = false;
					}
				}
			});
			// Toolbar buttons are wired after the list exists because their handlers read its
			// adapter.
			initToolbarBtn();
			copyLayout = (LinearLayout) findViewById(R.id.fileexplore_test_bottom);
			copyCancel = (Button) findViewById(R.id.fileexplore_cancel);
			copyPaste = (Button) findViewById(R.id.fileexplore_paste);
			// Cancel only hides the paste bar; the source and target strings stay set.
			if (copyCancel != null) {
				copyCancel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						if (copyLayout != null) {
							copyLayout.setVisibility(View.GONE);
						}
					}
				});
			}
			if (copyPaste != null) {
				copyPaste.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// tos is toFileString cut at the first "/" at or after the length of the
						// source. Example: source "/sdcard/a", target "/sdcard/a/b/a": index 9 is
						// "/", tos is "/sdcard/a" and equals the source, so a directory is not
						// copied into itself. With target "/sdcard/ab/a", tos is "/sdcard/ab" and
						// the copy goes ahead.
						File fromFile = new File(fromFileString);
						File toFile = new File(toFileString);
						String tos = "";
						if (fromFileString.length() < toFileString.length()
								&& toFileString.indexOf("/", fromFileString.length()) > 0) {
							tos = toFileString.substring(0, toFileString.indexOf("/", fromFileString.length()));
						}
						if (copyisDirectory && (fromFileString.length() < toFileString.length())
								&& (fromFileString.equals(tos))
								&& (!fromFileString.equals(toFileString))) {
							Toast.makeText(HYFFileExplore.this, getResources().getString(R.string.fileexplore_invalid_path), 2000).show();
						} else if (!toFile.getParentFile().canWrite()) {
							Toast.makeText(HYFFileExplore.this, getResources().getString(R.string.fileexplore_invalid_path), 2000).show();
						} else if (toFile.exists()) {
							reNameDlg();
							File f = new File(toFileString);
						} else {
							// For a directory the copy continues on copyThread after this returns,
							// and the bar is hidden at once.
							copyFile(fromFile, toFile);
							if (copyLayout != null) {
								copyLayout.setVisibility(View.GONE);
							}
						}
					}
				});
			}
		}
	}
	
	/*
	 * Set empty list prompt information
	 */
	private void setFileEmptyTextOnScreen() {
		// Called after each load and on resume; the empty-list text depends on the mode.
		if (fileEmptyText != null && mfilelist.size() == 0) {
			fileEmptyText.setVisibility(View.VISIBLE);
			if (1 == mExploreMode) {
				fileEmptyText.setText(R.string.file_important_list_empty);
			}
			else if (2 == mExploreMode) {
				fileEmptyText.setText(R.string.file_recent_list_empty);
			}
			else {
				fileEmptyText.setText(R.string.file_list_empty);
			}
		} else if (fileEmptyText != null) {
			fileEmptyText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 根据文件名获取对应的图片
	 */
	private Bitmap getBitmap(String fileName) {
		// Picks a raw drawable by the case-sensitive ending of the name and decodes it through
		// BitmapDrawable, closing the stream once it is decoded.
		InputStream is= null;
		Resources r = this.getResources();
		if (fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".dotx")
				|| fileName.endsWith(".dotm"))
			is = r.openRawResource(R.drawable.doc);
		else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".xltm")
				|| fileName.endsWith(".xlsm"))
			is = r.openRawResource(R.drawable.excel);
		else if (fileName.endsWith(".ppt") || fileName.endsWith(".pps") || fileName.endsWith(".ppsm")
				|| fileName.endsWith(".pptx"))
			is = r.openRawResource(R.drawable.ppt);
		else if (fileName.endsWith(".txt"))
			is = r.openRawResource(R.drawable.txt);
		else if (fileName.endsWith(".pdf"))
			is = r.openRawResource(R.drawable.pdf);
		else if (fileName.endsWith(".png"))
			is = r.openRawResource(R.drawable.png);
		else if (fileName.endsWith(".jpg"))
			is = r.openRawResource(R.drawable.jpg);
		else if (fileName.endsWith(".bmp") || fileName.endsWith(".wbmp"))
			is = r.openRawResource(R.drawable.bmp);
		else if (fileName.endsWith(".gif"))
			is = r.openRawResource(R.drawable.gif);
		else if (fileName.endsWith( ".emf"))
			is = r.openRawResource(R.drawable.emf);
		else if (fileName.endsWith(".wmf"))
			is = r.openRawResource(R.drawable.wmf);
		else if (fileName.endsWith(".tif"))
			is = r.openRawResource(R.drawable.tif);
		
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Constant.closeStream(is);
		return bmpDraw.getBitmap();
	}

/**
 * Initiate progressbar
 */
	private void initProgressDialog() {
		// The spinner cannot be cancelled, so it stays until a load or copy dismisses it.
		mprogressDialog = new ProgressDialog(this);
		mprogressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mprogressDialog.setMessage(getResources().getString(R.string.wait_dialog_message));
		mprogressDialog.setIndeterminate(false);
		mprogressDialog.setCancelable(false);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setFileEmptyTextOnScreen();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// The type icons are recycled here, after which no adapter from this activity may draw
		// again.
		super.onDestroy();
		destoryBitmap();
		// Unregisters only if onCreate registered the receiver, for the reason given there.
		if (mSdcardListenerRegistered) {
			unregisterReceiver(sdcardListener);
			mSdcardListenerRegistered = false;
		}
	}
	public void destoryBitmap() {
		// Each icon is recycled only if it exists and was not recycled already, so calling this
		// twice does no harm.
		if (mIconDoc != null && !mIconDoc.isRecycled()) {
			mIconDoc.recycle();
		}
		if (mIconXls != null && !mIconXls.isRecycled()) {
			mIconXls.recycle();
		}
		if (mIconPdf != null && !mIconPdf.isRecycled()) {
			mIconPdf.recycle();
		}
		if (mIconPpt != null && !mIconPpt.isRecycled()) {
			mIconPpt.recycle();
		}
		if (mIconDir != null && !mIconDir.isRecycled()) {
			mIconDir.recycle();
		}
		if (mIconTxt != null && !mIconTxt.isRecycled()) {
			mIconTxt.recycle();
		}
		if (mIconPps != null && !mIconPps.isRecycled()) {
			mIconPps.recycle();
		}
		if (mIconPpsx != null && !mIconPpsx.isRecycled()) {
			mIconPpsx.recycle();
		}
		if (mIconXlsx != null && !mIconXlsx.isRecycled()) {
			mIconXlsx.recycle();
		}
		if (mIconPptx != null && !mIconPptx.isRecycled()) {
			mIconPptx.recycle();
		}
		if (mIconDocx != null && !mIconDocx.isRecycled()) {
			mIconDocx.recycle();
		}
		if (mIconPng != null && !mIconPng.isRecycled()) {
			mIconPng.recycle();
		}
		if (mIconJpg != null && !mIconJpg.isRecycled()) {
			mIconJpg.recycle();
		}
		if (mIconBmp != null && !mIconBmp.isRecycled()) {
			mIconBmp.recycle();
		}
		if (mIconEmf != null && !mIconEmf.isRecycled()) {
			mIconEmf.recycle();
		}
		if (mIconWmf != null && !mIconWmf.isRecycled()) {
			mIconWmf.recycle();
		}
		if (mIconTif != null && !mIconTif.isRecycled()) {
			mIconTif.recycle();
		}
		if (mIconGif != null && !mIconGif.isRecycled()) {
			mIconGif.recycle();
		}
		if (mIconBitmap != null && !mIconBitmap.isRecycled()) {
			mIconBitmap.recycle();
		}
	}
	/**
	 * Recomputes the title with the same rules as onCreate, since it depends only on mExploreMode
	 * and the selected storage path.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		if (mExploreMode == 0) {
			if("/sdcard".equals(Constant.selectedPath))
                setTitle(R.string.local_files);
            else if ("/udisk".equals(Constant.selectedPath))
                setTitle(R.string.local_udisk_files);
            else if ("/sdcard2".equals(Constant.selectedPath))
            	 setTitle(R.string.local_files_sdcard2);
		}
        else if (1 == mExploreMode) {
			setTitle(R.string.starred_files);
		}
		else if (2 == mExploreMode) {
			setTitle(R.string.recent_files);
		}
	}

	// Load the files of the current directory and show them in the list.
	private void loadFile() {
		// When mDir is missing or cannot be listed, nothing changes and the old list stays. Even
		// in starred and recent mode mDir must exist, because its listing decides whether to load
		// at all.
		File file = new File(mDir);
		if (file.exists()) {
			File[] ls = file.listFiles();
			if (ls != null) {				
				// More than 300 raw entries in directory mode, or a size sort in any mode, loads
				// on FileLoadThread behind the spinner. Example: 301 entries take the thread, 300
				// load here on the main thread.
				hyfFileExploreAdapter = null;
				//由于建立索引时间不算快，如果文件夹下的文件大于300个文件用线程加载，再就是最近使用和重要文件列表中全部都加载完
				if ((ls.length > 300 && (EXPLORE_IMPORTANT != mExploreMode && EXPLORE_RECENTLY != mExploreMode)) || msortType == 3) {									
						//使用线程加载文件列表
						mprogressDialog.show();
						// FileLoadThread takes mDirFilesCount and merges mDir2 as the
						// synchronous branch does.
						FileLoadThread loadThread = new FileLoadThread();
						loadThread.start();
				}
				else {
					// The count is taken before the merge, so mDirFilesCount covers only rows from
					// mDir.
					mfilelist = throughPath(mDir, mFilterType);	
					mDirFilesCount = mfilelist.size();  
					//only dealing with EXPLORE_NORMAL mode 
					if (mDir2 != null && mDir.equals(preMDir)) {
						File file2 = new File(mDir2);
						if (file2.exists()) {
							mfilelist2 = throughPath(mDir2, mFilterType);					
							mfilelist.addAll(mfilelist2);
						}
					}	
                    // Builds the adapter at once, since this branch already runs on the main
                    // thread.
                    loadFileByGetViewThread(mfilelist);
				}
			}
		}
	}
	
	// 使用线程加载文件列表
	class FileLoadThread extends Thread {
		/**
		 * No state is captured at construction; run reads mDir, mDir2 and mFilterType when it
		 * starts.
		 */
		public FileLoadThread() {
			
		}
		public void run() {
			// Runs off the UI thread, so it only assigns the list fields and mDirFilesCount.
			// uiHandler then calls loadFileByGetViewThread on the main thread, which also
			// dismisses the progress dialog.
			List<ListItemData> list = throughPath(mDir, mFilterType);
			// Counted before mDir2 is appended, matching the synchronous branch.
			int count = list.size();
			if (mDir2 != null && mDir.equals(preMDir)) {
				File file2 = new File(mDir2);
				if (file2.exists()) {
					mfilelist2 = throughPath(mDir2, mFilterType);
					list.addAll(mfilelist2);
				}
			}
			// The count is written before the list, and both are written before the message is
			// posted, so the handler sees a matching pair.
			mDirFilesCount = count;
			mfilelist = list;
			uiHandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * Resets paging, builds a new adapter over the given list, dismisses the spinner and sets the
	 * adapter. It then restores the scroll position after a back step, or after a restart leaves
	 * multiselect and returns to the saved row. Finally it drops the thumbnail cache and updates
	 * the empty text.
	 */
	public void loadFileByGetViewThread(List<ListItemData> fileList) {
		isRefresh = true;
		isFirstRun = true;
		hyfFileExploreAdapter = null;
		subFileList = null;
        LOAD_FILE_INDEX = FIRST_LOAD_COUNT;
		subFileList = new ArrayList<ListItemData>(); 
		hyfFileExploreAdapter = new HYFFileExploreAdapter(mSelfPointer, fileList);
		
		if(mprogressDialog!=null){
			mprogressDialog.dismiss();
		}
		mlistview.setAdapter(hyfFileExploreAdapter);
		// isKeyBack is set by onBackKeyDown just before its loadFile.
		if (isKeyBack) {
			loadFileToPosOnKeyBack();
			isKeyBack = false;
		}
		// isOnRestart is set by onRestart, so returning from another screen always clears
		// selections.
		if (isOnRestart) {
			HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
			mSelectMode = SELECT_MODE_NORMAL;
			adpter.isCheckMode = false;
			adpter.mCheckPosSet.clear();
			adpter.notifyDataSetChanged();
			mlistview.setSelection(listLastPos);
			isOnRestart = false;
		}
		// Cached thumbnails belonged to the previous positions, so they are discarded and rebuilt
		// on demand.
		mbitmap = null;
		setFileEmptyTextOnScreen();
	}
	
	private boolean isKeyBack = false;
	/**
	 * Pops the most recent saved position; with an empty stack it goes to the top. Example:
	 * entering folders from rows 12 and then 40 leaves [12, 40]; the first back restores 40 and
	 * the next restores 12.
	 */
	private void loadFileToPosOnKeyBack() {
        int size = listLastPosArray.size()-1;
        if(size<0){
            mlistview.setSelection(0);
        }else{
            listLastPosArray.get(size);
           mlistview.setSelection(listLastPosArray.get(size));
		   listLastPosArray.remove(size);
        }
    }
	
	/**
	 * Copies at most NEXT_INCREMENT_COUNT rows, starting at LOAD_FILE_INDEX, and advances the
	 * index by the number copied.
	 */
	private void refreshListView() {
		if (subFileList != null && hyfFileExploreAdapter != null) {
			for (int i = LOAD_FILE_INDEX, j = 0; i < mfilelist.size() && j < NEXT_INCREMENT_COUNT; i++, j++) {
				subFileList.add(mfilelist.get(i));
				LOAD_FILE_INDEX++;
			}
		}
	}

/**
 * Reload the file list when the activity is restarted.
 */
	private boolean isOnRestart = false;
	/**
	 * Reloads before the base call so files changed in the editors appear; nothing is reloaded
	 * when no directory was ever set.
	 */
	@Override
	protected void onRestart() {
		if(mDir!=null){
			isOnRestart = true;
			loadFile();
		}
		super.onRestart();
	}
	
	// toolbar button layout 
	private void initToolbarBtn() {
		// When launched from the receiver, all activities are closed before this one returns a
		// cancelled result.
		ImageButton backmain = (ImageButton) findViewById(R.id.back_main);
		backmain.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				if (getIntent().getBooleanExtra("isStartFromReciver", false)) {// judge starting from receiver
					// act as file manager 
					ReadandWriteThreadControl.setCurrentActivityType(0);
					mScreenManager.CloseAllActivity();
				}
				Intent i = getIntent();
				HYFFileExplore.this.setResult(RESULT_CANCELED, i);
				HYFFileExplore.this.finish();
			}
		});
        // new doc
		ImageButton newdoc = (ImageButton) findViewById(R.id.new_doc);
		// A new document needs a present storage card, except on one phone brand, which is let
		// through anyway.
		newdoc.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Constant.isSdcardExists() || "ZTE".equals(Constant.phoneBrand))
					ChooseNewFileType();
				else
					Toast.makeText(HYFFileExplore.this, getString(R.string.tmpdir_failed), 2000).show();
			}

		});
		// The new-document button and its row are hidden unless both the word editor and the
		// spreadsheet editor flags are on.
		if (!Constant.isWordEditor || !Constant.isExcelEditor) {
			newdoc.setVisibility(View.GONE);
			LinearLayout newAndFilterLine = (LinearLayout) findViewById(R.id.new_and_filter_line);
			newAndFilterLine.setVisibility(View.GONE);
		}
		ImageButton multiselctdoc = (ImageButton) findViewById(R.id.multiselect_doc);
		// Multiselect is entered only when there are rows to select.
		multiselctdoc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mfilelist.size()>0)
				    ChangeViewMode();
			}
		});

		ImageButton sortdoc = (ImageButton) findViewById(R.id.sort_doc);
		// Sorting leaves multiselect and clears ticks first, since the reload would move rows
		// under the ticked positions.
		sortdoc.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if(mfilelist.size()>0){
					HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
					if (adpter.mfilelist.size()!=0) {
						if(mSelectMode==SELECT_MODE_MULTISELECT){
							mSelectMode = SELECT_MODE_NORMAL;
							adpter.isCheckMode = false;
						}
						adpter.mCheckPosSet.clear();
						adpter.notifyDataSetChanged();
						ChooseSortType();
				    }
				    else {
				    	Toast.makeText(getApplicationContext(), getResources().getString(R.string.warn_filelist_null), 2000).show();
				    }
				}
			}
		});

		ImageButton deletedoc = (ImageButton) findViewById(R.id.delete_doc);
		// The first press enters multiselect with a hint. In multiselect a press with nothing
		// ticked shows a notice, otherwise the confirm dialog. Deleting is refused when listing
		// "/mnt".
		deletedoc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mfilelist.size()!=0) {
					if (!"/mnt".equals(mDir)) {
						HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
						if (adpter.mfilelist.size()!=0) {
							
							if (mSelectMode != SELECT_MODE_MULTISELECT) {
								Toast.makeText(mSelfPointer, getResources().getString(R.string.delete), 2000).show();
								ChangeViewMode();
							} else {
								if (adpter.mCheckPosSet.isEmpty()) 
									showDeleteNotice();
								else 
									ShowDeleteFileDialog();
							}
						} else {
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.warn_filelist_null), 2000).show();
						}
					} else {
						Toast.makeText(getApplicationContext(), 	getResources().getString(R.string.warn_filelist_fail), 2000).show();
					}
				}
				}
		});

		ImageButton filterdoc = (ImageButton) findViewById(R.id.filter_doc);
		// Filtering leaves multiselect and clears ticks for the same reason as sorting; the
		// adapter may be null if nothing has loaded yet.
		filterdoc.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {		
				HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
				if(mSelectMode==SELECT_MODE_MULTISELECT){
					mSelectMode = SELECT_MODE_NORMAL;
					adpter.isCheckMode = false;
				}
				if (adpter != null) {
					adpter.mCheckPosSet.clear();
					adpter.notifyDataSetChanged();
				}
				ChangeFileTypeFilter();
			}
		});
	}
	/********************* Dialog for Sorting  *********************************************************************/
	private void ChooseSortType(){
	    // Recent mode offers its own array that includes insertion order. The clicked position is
	    // stored as the constant of the same value, the list reloads and the dialog closes.
	    int sortArrayId = 0;	    
	    if (EXPLORE_RECENTLY == mExploreMode) {  
	        sortArrayId = R.array.sort_type_restent;
	    }
	    else {
	    	sortArrayId = R.array.sort_type;
	    }
	    builder = (AlertDialog.Builder) new AlertDialog.Builder(this).
	    			setTitle(getResources().getString(R.string.viewer_menu_fileexplore_sort));
	    builder.setSingleChoiceItems(sortArrayId, msortType,new DialogInterface.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int whichButton){
	    		switch(whichButton){
	    		case SORT_BY_NAME:
					msortType = SORT_BY_NAME;
	    			break;
	    		case SORT_BY_TIME:
					msortType = SORT_BY_TIME;
	    			break;
	    		case SORT_BY_TYPE:
					msortType = SORT_BY_TYPE;
	    			break;
	    		case SORT_BY_SIZE:
					msortType = SORT_BY_SIZE;
	    			break;
                case SORT_BY_INSERT_RESTENT_TIME:
                	msortType = SORT_BY_INSERT_RESTENT_TIME;
	    			break;
	    		}
	    		loadFile();
	    		if(dialog!=null){
		    		dialog.dismiss();
	    		}
	    	}
	    });
	    // Kept in the shared dialog field, which other dialogs reuse too.
	    dialog = builder.show();
	 
	}
	
/***********************ChoseNewFileType ************************************************************/
	public void ChooseNewFileType(){
		
		// Rows are added Word, Excel, PPT, Text; that insertion order, not the map variable names,
		// is what the click index 0 to 3 in the switch refers to.
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> map1 = new HashMap<String, Object>();
        map1.put("ImageItem", R.drawable.doc);
        map1.put("TextItem", getResources().getString(R.string.World));
        list.add(map1);

        HashMap<String, Object> map2 = new HashMap<String, Object>();
        map2.put("ImageItem", R.drawable.excel);
        map2.put("TextItem", getResources().getString(R.string.Excel));
        list.add(map2);
        
        HashMap<String, Object> map4 = new HashMap<String, Object>();
        map4.put("ImageItem", R.drawable.ppt);
        map4.put("TextItem", getResources().getString(R.string.Ppt));
        list.add(map4);
        
        HashMap<String, Object> map3 = new HashMap<String, Object>();
        map3.put("ImageItem", R.drawable.txt);
        map3.put("TextItem", getResources().getString(R.string.Text));
        list.add(map3);
       
        SimpleAdapter listAdapter;
	    // Two app styles use the white row layout; all others use the default one.
	    if(Constant.appStyle==Constant.LenovoStyle||Constant.appStyle==Constant.AigoStyle){
	    	listAdapter  = new SimpleAdapter(this, list, R.layout.alter_file_row_white,
					new String[]{"ImageItem", "TextItem"}, // 两个数组相互对应
					new int[]{R.id.icon, R.id.text});
	    }else{
	    	 listAdapter  = new SimpleAdapter(this, list, R.layout.alter_file_row,
						new String[]{"ImageItem", "TextItem"}, // 两个数组相互对应
						new int[]{R.id.icon, R.id.text});
	    }
       
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.new_file);
        builder.setAdapter(listAdapter, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
			    // The main layout's current size is sent to whichever editor is chosen.
			    tempview = (View) findViewById(R.id.LinearLayout01);
				Intent i = new Intent();
				i.putExtra("viewHeight", tempview.getHeight());
				i.putExtra("viewWidth", tempview.getWidth());
				switch (which) {
				// Word opens the template chooser instead of an editor.
				case 0:
			    	if(dialog!=null){
			    		dialog.dismiss();
			    	}
					showChoeseMenu();
					break;
				case 1:
					i.setClass(HYFFileExplore.this, ExcelEditActivity.class);
					startActivityForResult(i, RG_REQUEST_RETURN);
					break;
				// Presentations start without a result and use the "newppt" extra to begin a new
				// deck.
				case 2:
					i.setClass(HYFFileExplore.this, NewSlide.class);
					i.putExtra("newppt", 1);
					startActivity(i);
					break;
				// A text file is created through WordEditor with NEW_TYPE set to the text type.
				case 3:
					NEW_TYPE = NEW_TYPE_TXT;
					i.putExtra("new_type_file", NEW_TYPE);
					i.setClass(HYFFileExplore.this, WordEditor.class);
					startActivityForResult(i, RG_REQUEST_RETURN);
					break;
				}
			}
        });
        dialog = builder.show();
	}
	
	/**
	 * Sets the document type and resets mWhichButton to 0 before building the list, so pressing OK
	 * without tapping starts the first template; the single-choice listener records any other
	 * choice.
	 */
	private void showChoeseMenu(){
		NEW_TYPE = NEW_TYPE_DOC;
		CharSequence[] mTemplate = getResources().getTextArray(R.array.newtemplate);
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setTitle(R.string.wordeditor_choose_new_filetype)
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent i = new Intent();
						i.putExtra("new_type_file_pos", mWhichButton);
						i.putExtra("new_type_file", NEW_TYPE);
						i.setClass(HYFFileExplore.this, WordEditor.class);
						startActivityForResult(i, RG_REQUEST_RETURN);
						if(dialog!=null){
						    dialog.dismiss(); 
						}
					}
				}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
							return false;
					}
			});
		mWhichButton = 0;
		builder.setSingleChoiceItems(mTemplate, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				mWhichButton = item;
			}
		});
		dialog = builder.show();
	
	}
	
	
	/*******************************************************************************/
	private void ChangeViewMode() {
		// Toggles between normal mode and multiselect, clearing ticks both ways; an empty adapter
		// shows a warning instead.
		HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
		
		if (adpter.mfilelist.size()!=0) {
			if (mSelectMode != SELECT_MODE_MULTISELECT) {
				mSelectMode = SELECT_MODE_MULTISELECT;
				adpter.isCheckMode = true;
			} else {
				mSelectMode = SELECT_MODE_NORMAL;
				adpter.isCheckMode = false;
			}
			adpter.mCheckPosSet.clear();
			adpter.notifyDataSetChanged();
		} else {
			Toast.makeText(getApplicationContext(),
					getResources().getString(R.string.warn_filelist_null), 2000).show();
		}
	}

	
/******************************* delete the files ****************************************/
	public static boolean deletefile(String delpath) {
		// Deletes a file directly, or a directory depth-first: entries first, recursing into
		// subfolders, then the folder itself. Example: "/a" holding "/a/b/c.txt" deletes c.txt,
		// then b, then a. Results of delete are ignored and true is returned on both paths.
		File file = new File(delpath);
		if (!file.isDirectory()) {
			file.delete();
		} else if (file.isDirectory()) {
			String[] filelist = file.list();
			for (int i = 0; i < filelist.length; i++) {
				File delfile = new File(delpath + "/" + filelist[i]);
				if (!delfile.isDirectory() && delfile != null) {
					delfile.delete();
				} else if (delfile.isDirectory()) {
					deletefile(delpath + "/" + filelist[i]);
				}
			}
			file.delete();
			return true;
		}
		return true;
	}
	/*****************************************************************************/
	private void ShowDeleteFileDialog(){
		// Directory mode asks only for confirmation and deletes the ticked files from disk, the
		// starred list and history. Starred and recent modes add a choice, stored in mWitch,
		// between removing the entry only and also deleting the file.
		builder = new AlertDialog.Builder(this);
		if(mExploreMode==EXPLORE_NORMAL){
    		builder.setIcon(R.drawable.icon_dialog_question_del)
    		       .setTitle(R.string.viewer_menu_fileexplore_filedelete)
    		       .setMessage(R.string.alert_dialog_delete_file_info)
    		       .setPositiveButton(R.string.viewer_alert_dialog_ok, 
    					new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int whichButton) {
    							String filepath;
    							HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
    							Iterator<Integer> it = adpter.mCheckPosSet.iterator();
    							while (it.hasNext()) {
    								Integer temp = it.next();
    								if(mExploreMode==EXPLORE_NORMAL){
	    								// Normal mode holds bare names, so the path is built from
	    								// mDir, or from mDir2 past mDirFilesCount.
	    								filepath = (temp.intValue() + 1 > mDirFilesCount ? mDir2 : mDir) + "/" +mfilelist.get(temp.intValue()).fileName;
	    								deletefile(filepath);	
	    								Constant.importantfile.DeleteImportantFile(filepath);
	    								PersistenceAll history = new PersistenceAll(true);
										history.remove(filepath, 0);
    								}
    							}
    							// Reloads only after every ticked position has been handled,
    							// because the positions refer to the current mfilelist and a
    							// reload would shift them.
    							loadFile();  	
    							mSelectMode = SELECT_MODE_NORMAL;
    						}
    					}).setNegativeButton(R.string.viewer_alert_dialog_cancel,
    					new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int whichButton) {
    						}
    					}).show();
       }
		else if (EXPLORE_RECENTLY == mExploreMode || EXPLORE_IMPORTANT == mExploreMode) {
			// Starred mode swaps in its own choice list; both lists put remove-only at index 0 and
			// delete-from-disk at index 1, as the handler expects.
			int arrayID = R.array.delete_recent_file_items; 
			if (EXPLORE_RECENTLY == mExploreMode){
				arrayID = R.array.delete_recent_file_items;
			}
			else if (EXPLORE_IMPORTANT == mExploreMode) {
				arrayID = R.array.delete_important_file_items;
			}
			builder.setIcon(R.drawable.icon_dialog_question_del)
		    		.setTitle(R.string.viewer_menu_fileexplore_filedelete)
		    		.setPositiveButton(R.string.viewer_alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								String filepath;
								HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
								Iterator<Integer> it = adpter.mCheckPosSet.iterator();
								while (it.hasNext()) {
									Integer temp = it.next();
									if (EXPLORE_IMPORTANT == mExploreMode) { 
    								   // In starred mode, 0 only unstars the file; 1 deletes it
    								   // from disk, unstars it and removes it from history.
    								   if (mWitch == 0) {
    									   Constant.importantfile.DeleteImportantFile(mfilelist.get(temp).fileAbolutelyPath);
    								   }
    								   else if (1 == mWitch) 
    								   {
    									   filepath = mfilelist.get(temp).fileAbolutelyPath;				
    									   deletefile(filepath);
    									   Constant.importantfile.DeleteImportantFile(filepath);
    									   PersistenceAll history = new PersistenceAll(true);
    									   history.remove(filepath, 0);						
    								   }
									}
									else if (EXPLORE_RECENTLY == mExploreMode) {
										// In recent mode, 0 removes the entry from the recent
										// manager and history only; 1 also deletes the file and
										// unstars it.
										if (mWitch == 0) {	//delete from recent
											PersistenceAll history = new PersistenceAll(true);
											filepath = mfilelist.get(temp).fileAbolutelyPath; 
											if (recentFileManager != null) {
												recentFileManager.deleteFile(filepath); 
											}											
											history.remove(mfilelist.get(temp.intValue()).fileAbolutelyPath, 0);
										}
										else if (1 == mWitch) {	//delete from recent and other position
											filepath = mfilelist.get(temp).fileAbolutelyPath;											             
											deletefile(filepath);
											if (recentFileManager != null)
											    recentFileManager.deleteFile(filepath);
											Constant.importantfile.DeleteImportantFile(filepath);
											PersistenceAll history = new PersistenceAll(true);
											history.remove(filepath, 0);
										}
									}
								} 
								loadFile(); 
								mSelectMode = SELECT_MODE_NORMAL;
							}
						}).setNegativeButton(R.string.viewer_alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
			// Reset before showing so OK without a tap uses the first, remove-only choice.
			mWitch = 0;
			builder.setSingleChoiceItems(arrayID, 0, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					mWitch = which;
				}	  
			});
			builder.show(); 
		}
	}

/********************* 过滤文件 *****************************************************************/
	
	private int mWhichButton;
	/**
	 * Choice made in the delete dialogs, read by their OK handlers.
	 */
	private int mWitch;
	/**
	 * Name typed in the rename box, kept while the dialog reopens with an error and cleared after
	 * a successful rename.
	 */
	private String newname;
	/**
	 * The clicked position is stored as the filter constant of the same value, the list reloads
	 * and the dialog closes.
	 */
	private void ChangeFileTypeFilter() {

		builder = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.filter));
		builder.setSingleChoiceItems(R.array.filter_type, mFilterType, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				switch (whichButton) {
				case FILTER_ALL:
					mFilterType = FILTER_ALL;
					break;
				case FILTER_WORD:
					mFilterType = FILTER_WORD;

					break;
				case FILTER_EXCEL:
					mFilterType = FILTER_EXCEL;

					break;
				case FILTER_PPT:
					mFilterType = FILTER_PPT;
					break;
				case FILTER_PDF:
					mFilterType = FILTER_PDF;
					break;
				case FILTER_TXT:
					mFilterType = FILTER_TXT;
					break;
				case FILTER_IMAGE:
					mFilterType = FILTER_IMAGE;
					break;
				case FILTER_IMPORTANT:
					mFilterType = FILTER_IMPORTANT;
					break;
				}				
				loadFile();
				if(dialog!=null){
				  dialog.dismiss();
				}
			}

		});
		dialog = builder.show();
	}
	/*********************** System startup conditions *************************************************/
	private boolean isCanStartViewer() {
		// Returns true only when Constant.isCanStart allows it. Card busy, no card and
		// temp-directory failures, including unknown codes, are queued on mHandler and shown after
		// onCreate returns. A full card and storage mode are shown at once. Every refusal ends in
		// showMessage finishing the activity.
		m_rootDir = Constant.getRootdir();
		int msg = 0;
		switch (Constant.isCanStart()){
			case Constant.MSG_CAN_START:
				return true;
		case Constant.MSG_WARN_SDCARD_IN_USBMASSSTORAGE: //sdcard can not write
			msg = MSG_WARN_SDCARD_IN_USBMASSSTORAGE;
			break;
		case Constant.MSG_WARN_NO_SDCARD_DIALOG: //sdcard not exist;
			msg = MSG_WARN_NO_SDCARD_DIALOG;
			break;
		case Constant.MSG_CANNOT_CREATE_TEMP_DIR: // temp folder can not create
			msg = MSG_CANNOT_CREATE_TEMP_DIR;
			break;
		case Constant.MSG_SD_SPACE_FULL:
			showMessage(MSG_SD_SPACE_FULL);
			return false;
		case Constant.MSG_UDISK_MODE:
			showMessage(MSG_UDISK_MODE);
			return false;
		default:
			msg = MSG_CANNOT_CREATE_TEMP_DIR;
		}
		Message message = new Message();
		message.what = msg;
		mHandler.sendMessage(message);
		return false;
	}
	
	
/******************** ************** return value *************************************** *************/
	public static boolean isSDMounted() {
		// Reports the external storage state only when "/sdcard" is selected; any other selected
		// root is reported as mounted.
		if("/sdcard".equals(Constant.selectedPath))
		    return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
		else
			return true;
	}

	// judge whether is sdcard with read_only
	public static boolean isRO_SDMounted() {
		return Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(Environment.getExternalStorageState());
	}
	// through file path, filter file
	private List<ListItemData> throughPath(String path, int filtertype) {
		// Gathers files in one of three ways: directory mode lists the path through
		// DocViewerFileFilter, starred mode filters the reloaded starred paths by lowercase
		// ending, and recent mode filters the history list the same way. Directories are skipped
		// in both lists. The result is sorted by msortType, and hidden files are dropped during
		// sorting.
		File[] ls = null;
	
		if (mExploreMode == 0) {	//sdcard or udisk			
			File f = new File(path);
			if (!f.exists()) {
				// A missing directory yields null rather than an empty list.
				return null;
			}			
			ls = f.listFiles(new DocViewerFileFilter(filtertype));
		}
		else if (EXPLORE_IMPORTANT == mExploreMode) { 
			// Reloaded so stars added or removed elsewhere are reflected.
			Constant.importantfile.ReloadImportantFile();
			ArrayList<String> filtered = new ArrayList<String>();
			ArrayList<String> temp = Constant.importantfile.strImportantFile;
			for (int i = 0, size = temp.size(); i < size; i++) {
				File file = new File(temp.get(i));
				if (!file.isDirectory()) {
					switch (filtertype) {
					case FILTER_WORD:
						if (temp.get(i).toLowerCase().endsWith(".doc") || temp.get(i).toLowerCase().endsWith(".docx")
								|| temp.get(i).toLowerCase().endsWith(".dotx")
								|| temp.get(i).toLowerCase().endsWith(".dotm")
								|| temp.get(i).toLowerCase().endsWith(".docm")) {
							filtered.add(temp.get(i));
						}
						break;
					case FILTER_EXCEL:
						if (temp.get(i).toLowerCase().endsWith(".xls") || temp.get(i).toLowerCase().endsWith(".xlsx")
								|| temp.get(i).toLowerCase().endsWith(".xlsm") || temp.get(i).toLowerCase().endsWith(".xltm")) {
							filtered.add(temp.get(i));
						}
						break;
					case FILTER_PPT:
						if (temp.get(i).toLowerCase().endsWith(".ppt") || temp.get(i).toLowerCase().endsWith(".pps")
								|| temp.get(i).toLowerCase().endsWith(".pptx")
								|| temp.get(i).toLowerCase().endsWith(".ppsx")
								|| temp.get(i).toLowerCase().endsWith(".potx")
								|| temp.get(i).toLowerCase().endsWith(".potm")
								|| temp.get(i).toLowerCase().endsWith(".pptm")
								|| temp.get(i).toLowerCase().endsWith(".ppsm")) {
							filtered.add(temp.get(i));
						}
						break;
					case FILTER_PDF:
						if (temp.get(i).toLowerCase().endsWith(".pdf")) {
							filtered.add(temp.get(i));
						}
						break;
					case FILTER_TXT:
						if (temp.get(i).toLowerCase().endsWith(".txt")) {
							filtered.add((temp.get(i)));
						}
						break;
					case FILTER_IMAGE:
						if (temp.get(i).toLowerCase().endsWith(".png") || temp.get(i).toLowerCase().endsWith(".jpg")
								|| temp.get(i).toLowerCase().endsWith(".bmp")
								|| temp.get(i).toLowerCase().endsWith(".wbmp")
								|| temp.get(i).toLowerCase().endsWith(".gif")) {
							filtered.add(temp.get(i));
						}
						break;
					default:
						// FILTER_ALL, FILTER_IMPORTANT and any other value keep every starred
						// entry.
						filtered.add(temp.get(i));

					}
				}
			}
			// The filtered paths are turned into File objects so both lists share one sorting
			// path.
			ls = new File[filtered.size()];
			for (int i = 0; i < filtered.size(); i++) {
				ls[i] = new File(filtered.get(i));
			}
		} else if (EXPLORE_RECENTLY == mExploreMode) {
			// History entries arrive as File objects, so the ending is taken from getName.
			PersistenceAll history = new PersistenceAll(true);
			ArrayList<File> filtered = new ArrayList<File>();
			ArrayList<File> temp = history.getArrayList(0);
			for (int i = 0, size = temp.size(); i < size; i++) {
				if (!temp.get(i).isDirectory()) {
					switch (filtertype) {
					case FILTER_WORD:
						if (temp.get(i).getName().toLowerCase().endsWith(".doc")
								|| temp.get(i).getName().toLowerCase().endsWith(".docx")
								|| temp.get(i).getName().toLowerCase().endsWith(".dotx")
								|| temp.get(i).getName().toLowerCase().endsWith(".dotm")
								|| temp.get(i).getName().toLowerCase().endsWith(".docm")) {
							filtered.add(temp.get(i));
						}
						break;
					case FILTER_EXCEL:
						if (temp.get(i).getName().toLowerCase().endsWith(".xls")
								|| temp.get(i).getName().toLowerCase().endsWith(".xlsx")
								|| temp.get(i).getName().toLowerCase().endsWith(".xlsm")
								|| temp.get(i).getName().toLowerCase().endsWith(".xltm")) {
							filtered.add(temp.get(i));
						}
						break;
					case FILTER_PPT:
						if (temp.get(i).getName().toLowerCase().endsWith(".ppt")
								|| temp.get(i).getName().toLowerCase().endsWith(".pps")
								|| temp.get(i).getName().toLowerCase().endsWith(".pptx")
								|| temp.get(i).getName().toLowerCase().endsWith(".ppsx")
								|| temp.get(i).getName().toLowerCase().endsWith(".potx")
								|| temp.get(i).getName().toLowerCase().endsWith(".potm")
								|| temp.get(i).getName().toLowerCase().endsWith(".pptm")
								|| temp.get(i).getName().toLowerCase().endsWith(".ppsm")) {
							filtered.add(temp.get(i));
						}
						break;
					case FILTER_PDF:
						if (temp.get(i).getName().toLowerCase().endsWith(".pdf")) {
							filtered.add((temp.get(i)));
						}
						break;
					case FILTER_TXT:
						if (temp.get(i).getName().toLowerCase().endsWith(".txt")) {
							filtered.add((temp.get(i)));
						}
						break;
					case FILTER_IMAGE:
						if (temp.get(i).getName().toLowerCase().endsWith(".png")
								|| temp.get(i).getName().toLowerCase().endsWith(".jpg")
								|| temp.get(i).getName().toLowerCase().endsWith(".bmp")
								|| temp.get(i).getName().toLowerCase().endsWith(".wbmp")
								|| temp.get(i).getName().toLowerCase().endsWith(".gif")) {
							filtered.add(temp.get(i));
						}
						break;
					// In recent mode this filter keeps only entries whose absolute path is also
					// starred.
					case FILTER_IMPORTANT:
						if(Constant.importantfile.strImportantFile.contains(temp.get(i).getAbsolutePath()))
							filtered.add(temp.get(i));
						break;
					default:
						filtered.add(temp.get(i));

					}
				}
			}
			ls = new File[filtered.size()];
			for (int i = 0; i < filtered.size(); i++) {
				ls[i] = filtered.get(i);
			}
		}
		// Sort the file
		FileSortUtil sortUtil = new FileSortUtil(ls, mExploreMode, msortType);
		return sortUtil.sortFileList();
	}
	// shows a Tips Message
	void showMessage(int msgType) {

		// Every case cancels the previous toast before showing its own; the storage,
		// temp-directory and storage-mode cases also finish the activity, while delete failures
		// and missing selections only inform.
		switch (msgType) {
		//delete failed
            case MSG_FILE_DELETE_FAILED:
                if (mtoast != null) {
                    mtoast.cancel();
                }
                mtoast = Toast.makeText(HYFFileExplore.this, R.string.delete_file_err, 2000);
                mtoast.show();
                break;
		case MSG_CANNOT_PICKFILE:
            if (mtoast != null) {
                mtoast.cancel();
            }
            mtoast = Toast.makeText(HYFFileExplore.this, R.string.alert_dialog_pickfile,2000);
            mtoast.show();
            break;
	        // warn no sdcard 
			case MSG_WARN_NO_SDCARD_DIALOG:							
			    if (mtoast != null) {
                    mtoast.cancel();
                }
                mtoast = Toast.makeText(HYFFileExplore.this, R.string.viewer_alert_dialog_nosdcard,2000);
                mtoast.show();
                finish();
                break;

		// tips create temp folder failed
		case MSG_CANNOT_CREATE_TEMP_DIR:
		    if (mtoast != null) {
		        mtoast.cancel();
		    }
		    mtoast = Toast.makeText(HYFFileExplore.this, R.string.tmpdir_failed,2000);
		    mtoast.show();
		    finish();
		    break;
		//tips sdcard is full
		case MSG_SD_SPACE_FULL:
		    if (mtoast != null) {
		        mtoast.cancel();
		    }
		    mtoast = Toast.makeText(HYFFileExplore.this, R.string.sd_no_space,2000);
		    mtoast.show();
		    finish();
		    break;
		//tips sdcard is busy
		case MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
		    if (mtoast != null) {
		        mtoast.cancel();
		    }
            mtoast = Toast.makeText(HYFFileExplore.this, R.string.viewer_alert_dialog_sdcardbusy,2000);
            mtoast.show();
            finish();
            break;
		case MSG_UDISK_MODE:
		    if (mtoast != null) {
		        mtoast.cancel();
		    }
		    mtoast = Toast.makeText(HYFFileExplore.this, R.string.udisk_mode,2000);
		    mtoast.show();
		    finish();
		    break;
            default:
                break;
		}

	}
	
	/**
	 * Back is always consumed and handled by onBackKeyDown; other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBackKeyDown();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * onBackKeyDown()
	 */
	private boolean onBackKeyDown() {
		// Back first leaves multiselect. Otherwise it moves to the parent unless mDir is a root
		// ("/mnt/sdcard" counts as one except on one phone brand) or the launch came from the
		// receiver. In any other case it finishes with a cancelled result.
		if (SELECT_MODE_MULTISELECT == mSelectMode) {
			mSelectMode = SELECT_MODE_NORMAL;
			HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
			adpter.isCheckMode = false;
			adpter.mCheckPosSet.clear();
			adpter.notifyDataSetChanged();
		} else if (!mDir.equals(m_rootDir) && !mDir.equals("/sdcard")
				&& !mDir.equals("/sdcard2") && !mDir.equals("/mnt") && !mDir.equals("/udisk")
				&& (!mDir.equals("/mnt/sdcard") || "ZTE".equals(Constant.phoneBrand))
				&& !getIntent().getBooleanExtra("isStartFromReciver", false)) {// judge starting from receiver
			File f = new File(mDir);
			// The parent becomes the new directory, the filter resets, isKeyBack asks the load to
			// restore the old scroll row, and a pending paste target moves along.
			mDir = f.getParent();
			mFilterType = FILTER_ALL;
			isKeyBack = true;
			nameString = fromFileString.substring(fromFileString.lastIndexOf("/") + 1, fromFileString.length());
			toFileString = mDir + "/" + nameString;
			// Climbing into the tCard path itself jumps back to the starting directory.
			if (mDir.equals(Constant.CoolPadTCard)) {
				mDir = preMDir;
			}
			loadFile();
		} else {
			Intent i = getIntent();
			HYFFileExplore.this.setResult(RESULT_CANCELED, i);
			finish();
		}
		return true;
	}
	
	// 选项菜单
	public boolean onCreateOptionsMenu(Menu menu) {
		// The options menu is inflated from a resource; its items are handled in
		// onMenuItemSelected.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_submenu, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	// 创建新文件
    
	private void newFile() {
		// Same choices as ChooseNewFileType, but creates the presentation folder first, runs
		// selectRootPath before each editor, and starts editors without waiting for a result.
		if (!Constant.isSdcardExists() && !"ZTE".equals(Constant.phoneBrand)) {
			Toast.makeText(HYFFileExplore.this, getString(R.string.tmpdir_failed), 2000).show();
		} else {
			Constant.createPPTFolder();
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ImageItem", R.drawable.doc);
		map1.put("TextItem", getResources().getString(R.string.World));
		list.add(map1);

		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ImageItem", R.drawable.excel);
		map2.put("TextItem", getResources().getString(R.string.Excel));
		list.add(map2);

		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("ImageItem", R.drawable.ppt);
		map4.put("TextItem", getResources().getString(R.string.Ppt));
		list.add(map4);

		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ImageItem", R.drawable.txt);
		map3.put("TextItem", getResources().getString(R.string.Text));
		list.add(map3);
		SimpleAdapter listAdapter;
		
		if(Constant.appStyle==Constant.LenovoStyle||Constant.appStyle==Constant.AigoStyle){
			listAdapter  = new SimpleAdapter(this, list, R.layout.alter_file_row_white,
					new String[] { "ImageItem", "TextItem" }, // 两个数组相互对应
					new int[] { R.id.icon, R.id.text });
		}else{
			listAdapter  = new SimpleAdapter(this, list, R.layout.alter_file_row,
					new String[] { "ImageItem", "TextItem" }, // 两个数组相互对应
					new int[] { R.id.icon, R.id.text });
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.new_file);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent();
				switch (which) {
				case 0:   
			    	if(dialog!=null){
			    		dialog.dismiss();
			    	}
					showChoeseMenu();
					break;
				case 1:
					selectRootPath();
					i.setClass(HYFFileExplore.this, ExcelEditActivity.class);
					startActivity(i);
					break;
				case 2:
			        Constant.createPPTFolder();
					selectRootPath();
					i.setClass(HYFFileExplore.this, NewSlide.class);
					i.putExtra("newppt", 1);
					startActivity(i);
					break;
				case 3:
					selectRootPath();
					NEW_TYPE = NEW_TYPE_TXT;
					i.putExtra("new_type_file", NEW_TYPE);
					i.setClass(HYFFileExplore.this, WordEditor.class);
					startActivity(i);
					break;
				}
			}
		}).show();
		}
	}
	
	/**
	 * Clears the saved root and the save-as directory, then picks the storage path in priority
	 * order: the USB disk under one app style; "/sdcard" with more than 1048576 bytes (1 MiB) free
	 * under another; "/sdcard2" under that same style; then a mounted "/sdcard". If none applies,
	 * the selected path is left unchanged.
	 */
	private void selectRootPath(){
		Constant.strRootDir = null;
		SaveAsFileDlg.mDir = null;
		File f = new File("/sdcard");
	    File udiskFile = new File("/udisk");
	    File sdcardFile2 = new File("/sdcard2");
		if (Constant.isHasUdisk() && Constant.CoolpadStyle == Constant.appStyle && udiskFile.exists())
			Constant.selectedPath = "/udisk";
		else if (Constant.AigoStyle == Constant.appStyle && f.exists() && Constant.getAvailuableSize(f) > 1048576L)
			Constant.selectedPath = "/sdcard";
		else if (Constant.AigoStyle == Constant.appStyle && Constant.isAigoSdcard2Available())
			Constant.selectedPath = "/sdcard2";
		else if (f.exists() && Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState()))
			Constant.selectedPath = "/sdcard";
	}
	
	
	// register context menu
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			// The entry comes from mlongClickPositon, set by the long-click listener. Paths are
			// built as in onItemClick: absolute in the starred and recent views, relative to mDir
			// (mDir2 past mDirFilesCount) in normal mode.
			int selected = mlongClickPositon; 
			// Details needs an existing target. Rename, copy and delete are offered everywhere
			// except "/mnt". Send is offered only for existing files that are not directories, and
			// not under one app style.
			String fileName;
			if (mExploreMode != 0) 
				fileName = mfilelist.get(selected).fileAbolutelyPath;
			else 
				fileName = (selected + 1 > mDirFilesCount ? mDir2 : mDir)+"/"+mfilelist.get(selected).fileName;
	
			File f = new File(fileName);
			if (f.exists()) {
			    menu.add(0, MENU_SHOW_DETAILS, 0, R.string.wordeditor_menu_details);
			}
	        if(!"/mnt".equals(mDir)){
	        	menu.add(0, MENU_FILE_RENAME, 0, R.string.menu_rename);
	        	menu.add(0, MENU_EDIT_COPY_FILE, 1, R.string.fileexplore_copy);
		        menu.add(0, MENU_EDIT_DELETE_FILE, 2, R.string.viewer_menu_fileexplore_filedelete);	
	        }
	        if (!f.isDirectory() && f.exists() && Constant.CoolpadStyle!=Constant.appStyle) 
			    menu.add(0, MENU_SEND, 3, R.string.viewer_menu_sendby);
	
	}
	// context menu selected item event 
	public boolean onContextItemSelected(MenuItem item) {
		// Context items are acted on in onMenuItemSelected, which receives them before this
		// method; this override only reports them handled.
		int id = item.getItemId();
		return true;
	}
	
	// menu selected event
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// 得到当前选中的MenuItem的ID 
		int select = item.getItemId();

		// Resource ids from the options menu and the small context ids from onCreateContextMenu go
		// through one switch; the base call runs afterwards in every case.
		switch (select) {
		case R.id.FILE_CREATE:
			newFile(); 
			break;			
		case R.id.ABOUT:
			// open about dialog			
			new AlertDialog.Builder(this).setTitle(R.string.img_button_right_title).setMessage(R.string.img_button_right_message).setPositiveButton(R.string.alert_dialog_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
			break;
		case MENU_SHOW_DETAILS:
			onFileDetails();
			break;
		case MENU_SEND:
			sendFileViaEMail();
			break; 
	
		case MENU_EDIT_COPY_FILE:
			onFileCopy();
			break;
		case MENU_FILE_RENAME:
			onFileRename(0);
			break;
		case MENU_EDIT_DELETE_FILE:
			onLongClickShowDeleteFileDialog();
			break;
		}	
		return super.onMenuItemSelected(featureId, item);
	}
	
	// send file via Email 
	private void sendFileViaEMail() {
		// A negative position reports that nothing was picked; directories are refused, and files
		// are passed to CommunicationUtility by absolute path.
		File f; 
		int selected = mlongClickPositon;
		if (selected < 0) {
			Message msg = new Message();
			msg.what = MSG_CANNOT_PICKFILE;
			mHandler.sendMessage(msg);	
		} else {
			if (mExploreMode != 0) 
				f = new File(mfilelist.get(selected).fileAbolutelyPath); 
			else 
				f = new File((selected + 1 > mDirFilesCount ? mDir2 : mDir)+"/"+mfilelist.get(selected).fileName); 
			if (f.isDirectory()) {
				Toast.makeText(mSelfPointer, R.string.send_not_support_folder, 2000).show();
			}
			else if (f != null) {
				CommunicationUtility.sendFile(this, f.getAbsolutePath());
			}
		}
	}	
	

/****************************   Function of rename ***************************************/
	private EditText rename = null;
	// file rename 
	private void onFileRename(int errorcode) {
		// A new dialog is built each time, with the message chosen by errorcode and 0 meaning
		// none. In directory mode the old path is mDir plus the row name; in other modes the row's
		// absolute path is split into its folder and name.
		View view = View.inflate(this, R.layout.file_rename, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.viewer_bookmark_op_rename);
		
		if (errorcode == INVALIDATEFILENAME) { 
			builder.setMessage(R.string.invalidatefilename);
			isRenameSuccess = false;
		} else if (errorcode == ILLEGAL_SYMBOL) {	//非法符号
			builder.setMessage(R.string.Alert_Dialog_illegal_symbol);
			isRenameSuccess = false;
		} else if (errorcode == EMPTY_FILE_NAME) { 
			builder.setMessage(R.string.empty_file_rename);
			isRenameSuccess = false;
		} else if (errorcode == FILE_EXISTS) {
			builder.setMessage(R.string.wordeditor_file_exists);
			isRenameSuccess = false;
		} else if (errorcode == File_BEGIN_WITH_POINT) {
			builder.setMessage(R.string.file_begin_with_point);
			isRenameSuccess = false;
		}
		
		builder.setView(view);
		rename = (EditText) view.findViewById(R.id.leirename_content);
		String fileFullPath;
		String prefixPathTemp = null;
		String filerenameTemp = null;
		String filename = null;
		int selected = mlongClickPositon;
		
		if (mExploreMode != 0) {
			fileFullPath = mfilelist.get(selected).fileAbolutelyPath;
			int pos = fileFullPath.lastIndexOf('/');
			prefixPathTemp = fileFullPath.substring(0, pos + 1);
			filerenameTemp = fileFullPath.substring(pos + 1);
		} else {
			filerenameTemp = mfilelist.get(selected).fileName;
			fileFullPath = mDir+"/"+filerenameTemp; 
		}
		final String prefixPath = prefixPathTemp;
		final String filerename = filerenameTemp;
		final File file = new File(fileFullPath);
		// For files only the part before the last dot is edited and the ending is kept. Example:
		// "report.v2.doc" has its last dot at index 9, so the box shows "report.v2" and ".doc" is
		// added back.
		final int drop = filerename.lastIndexOf('.');
		if (!file.isDirectory()) {
			filename = filerename.substring(0, drop);
		} else {
			filename = filerename;
		}
		
		// After an error the box shows the current name again, because isRenameSuccess is false by
		// then.
		if (newname != null && isRenameSuccess) {
			rename.setText(newname);
			newname = null;
		} else {
			rename.setText(filename);
		}
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(SHEET_NAME_COUNT);
		rename.setFilters(filters);
		builder.setPositiveButton(R.string.wordeditor_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Checks run in order: empty, leading dot, newlines turned into spaces, leading
				// space, forbidden characters, then an existing target. Each failure closes the
				// dialog and reopens it with its error code.
				newname = rename.getText().toString();
                if(newname.length()<=0){   
                	if(dialog!=null){
    			    	dialog.dismiss();
                	}
    			    onFileRename(EMPTY_FILE_NAME);
                } else if (newname.charAt(0) == '.') {
					if (dialog != null) {
						dialog.dismiss();
					}
					onFileRename(File_BEGIN_WITH_POINT);
				}
                else{  
                	newname = newname.replace("\n", " ");
    				if (isValidate(newname)) {
    					// Ten forbidden characters; the loop bound 9 reaches the last index of
    					// this array.
    					CharSequence[] temp = { "?", "\\", "/", "*", "\"", ":", "<", ">", "|", "\t" };
    					boolean isLegal = true;
    					for (int i = 0; i <= 9; i++) {
    						if (newname.contains(temp[i])) {
    							isLegal = false;
    							break;
    						}
    					}
    					if (!isLegal) {
							if (dialog != null) {
								dialog.dismiss();
							}
    						onFileRename(ILLEGAL_SYMBOL);
    						return;
    					}
    					
    					// The old file is rebuilt from the same folder and name shown in the box.
    					File renamefile;
    					if (mExploreMode != 0) 
    						renamefile = new File(prefixPath, filerename);
    					else 
    						renamefile = new File(mDir, filerename);
    
    					if (!file.isDirectory()) {
    						String endcase = filerename.substring(drop);
    						File newfile;
    						if (mExploreMode != 0) {
    							newfile = new File(prefixPath, newname + endcase);
    						} else {
    							newfile = new File(mDir, newname + endcase);
    						}
							
    						Log.i("filerename", filerename);
							Log.i("filenewname", newname + endcase);
    						// The existence check is skipped when the name is unchanged, so
    						// renaming to the same name goes straight to renameTo.
    						if (!filerename.equals(newname + endcase)) {
    							if (newfile.exists()) {
									if (dialog != null) {
										dialog.dismiss();
									}
    								onFileRename(FILE_EXISTS);
    								return;
    							}
    						}
    						// History and the starred list are updated only when renameTo
    						// succeeded.
    						boolean renamed = renamefile.renameTo(newfile);
    						PersistenceAll history = new PersistenceAll(false);
    						// After a successful rename, recent history and the starred list are
    						// moved to the new path so both keep finding the file.
    						if (renamed && history.isConstainsFile(renamefile.getAbsolutePath())) {
    							history.remove(renamefile.getAbsolutePath(), 0);
    							history.addToRecent(newfile.getAbsolutePath(), 0);
    							history.WritePersistence();
                            }
                            if(renamed && Constant.importantfile.isContainsFile(renamefile.getAbsolutePath())){
                            	Constant.importantfile.DeleteImportantFile(renamefile.getAbsolutePath());  
                            	Constant.importantfile.AddImportantFile(newfile.getAbsolutePath());  
                            }
                            if (renamed)
                                Toast.makeText(mSelfPointer, R.string.renamesucceed, 2000).show();
                        }else{
                        	// Directory names are trimmed, unlike file names, and the new
                        	// directory is always created in mDir.
                        	newname = newname.trim();
        				    File newfile = new File(mDir, newname); 
        				    if (!filerename.equals(newname)) {
    							if (newfile.exists()) {
									if (dialog != null) {
										dialog.dismiss();
									}
    								onFileRename(FILE_EXISTS);
    								return;
    							}
    						}
        				    
        				    boolean renamed = renamefile.renameTo(newfile);
        				    PersistenceAll history = new PersistenceAll(false);
        				    // After a successful rename, entries stored under the renamed
        				    // directory have their paths rewritten as well.
        				    if(renamed && history.isConstainsDirectoryPath(renamefile.getAbsolutePath())){
        				    	history.modifyDirectoryPath(newfile, renamefile);
        				    	history.WritePersistence();
        				    }
        				    if(renamed && Constant.importantfile.isContainsDirectoryPath(renamefile.getAbsolutePath())){
        				    	Constant.importantfile.modifyDirectoryPath(newfile, renamefile);
        				    }
        				    if (renamed)
        				        Toast.makeText(mSelfPointer, R.string.renamesucceed, 2000).show();
        				}
                        // Clearing newname makes the next rename start from the current name; the
                        // reload shows the result.
                        newname = null;
			            loadFile();
			            hideSoftInput();
    				} else {
						// A leading space reopens the dialog with the invalid-name message; the
						// empty name was already handled above.
						onFileRename(INVALIDATEFILENAME);
					}
                }
			}   
		});
		builder.setNegativeButton(R.string.wordeditor_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				hideSoftInput();
			}
		});
		dialog = builder.show();
		// Touching outside closes the dialog without renaming.
		dialog.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * Only a leading space makes a name invalid; null and empty return true, because the caller
	 * checks emptiness first.
	 */
	private boolean isValidate(String saveasname) {
		boolean value = true;
		if (saveasname == null) {
			value = true;
		} else if (saveasname.length() == 0) {
			value = true;
		} else if (saveasname.charAt(0) == ' ') {
			value = false;
		}
		return value;
	}
	// close soft keyboard on rename
	private void hideSoftInput() {
		// Uses the rename box's window token, so it works only after onFileRename has created that
		// box.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(rename.getWindowToken(), 0);
		}
	}
	
	// handle returned event of other acitivity
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the viewer and editors are only logged; the list is refreshed by onRestart.
		Log.i(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	//长按文件后弹出的删除选项框
	private void onLongClickShowDeleteFileDialog(){
		// Works like ShowDeleteFileDialog but on the single long-clicked row, whose position is
		// captured when the dialog is built, so later long presses do not change the target.
		final int selected = mlongClickPositon;
		builder = new AlertDialog.Builder(this);
		if(mExploreMode==EXPLORE_NORMAL){
    		builder.setIcon(R.drawable.icon_dialog_question_del)
    		       .setTitle(R.string.viewer_menu_fileexplore_filedelete)
    		       .setMessage(R.string.alert_dialog_delete_file_info)
    		       .setPositiveButton(R.string.viewer_alert_dialog_ok, 
    					new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int whichButton) {
    							HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
    							String filepath;
    							if(mExploreMode==EXPLORE_NORMAL){
    								filepath = (selected + 1 > mDirFilesCount ? mDir2 : mDir) + "/" + mfilelist.get(selected).fileName;
    								deletefile(filepath);	
    								Constant.importantfile.DeleteImportantFile(filepath);
    								PersistenceAll history = new PersistenceAll(true);
									history.remove(filepath, 0);
    							}
    							loadFile();  	
    							mSelectMode = SELECT_MODE_NORMAL;
    						}
    					}).setNegativeButton(R.string.viewer_alert_dialog_cancel,
    					new DialogInterface.OnClickListener() {
    						public void onClick(DialogInterface dialog, int whichButton) {
    						}
    					}).show();
       }
		else if (EXPLORE_RECENTLY == mExploreMode || EXPLORE_IMPORTANT == mExploreMode) {
			int arrayID = R.array.delete_recent_file_items; 
			if (EXPLORE_RECENTLY == mExploreMode){
				arrayID = R.array.delete_recent_file_items;
			}
			else if (EXPLORE_IMPORTANT == mExploreMode) {
				arrayID = R.array.delete_important_file_items;
			}
			builder.setIcon(R.drawable.icon_dialog_question_del)
		    		.setTitle(R.string.viewer_menu_fileexplore_filedelete)
		    		.setPositiveButton(R.string.viewer_alert_dialog_ok, 
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								String filepath;
								HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview.getAdapter();
								if (EXPLORE_IMPORTANT == mExploreMode) { 
    								   if (mWitch == 0) {
    									   filepath = mfilelist.get(selected).fileAbolutelyPath;				
    									   Constant.importantfile.DeleteImportantFile(filepath);
    								   }
    								   else if (1 == mWitch) 
    								   {
    									   filepath = mfilelist.get(selected).fileAbolutelyPath;			
    									   deletefile(filepath);
    									   Constant.importantfile.DeleteImportantFile(filepath);
    									   PersistenceAll history = new PersistenceAll(true);
    									   history.remove(filepath, 0);						
    								   }
									} else if (EXPLORE_RECENTLY == mExploreMode) {
										if (mWitch == 0) {	//delete from recent
											filepath = mfilelist.get(selected).fileAbolutelyPath;
											if (recentFileManager != null) {
											    recentFileManager.deleteFile(filepath);
											}											 
											PersistenceAll history = new PersistenceAll(true);
											history.remove(filepath, 0);											
										}
										else if (1 == mWitch) {	//delete from recent and other position
											filepath = mfilelist.get(selected).fileAbolutelyPath;                  
											deletefile(filepath);
											if (recentFileManager != null)
											    recentFileManager.deleteFile(filepath);
											Constant.importantfile.DeleteImportantFile(filepath);
											PersistenceAll history = new PersistenceAll(true);
											history.remove(filepath, 0);
										}
									}								
								loadFile(); 
								mSelectMode = SELECT_MODE_NORMAL;
							}
						}).setNegativeButton(R.string.viewer_alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
			mWitch = 0;
			builder.setSingleChoiceItems(arrayID, 0, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which) {
					mWitch = which;
				}	  
			});
			builder.show(); 
		}
	}

	/********************************* Executing order of file details ****************************************/
	private boolean onFileDetails() {
		// A negative position reports that nothing was picked; a vanished file shows a toast,
		// otherwise DetailsActivity gets the path. It always returns true.
		File file;     		
		int selected = mlongClickPositon; 
		if (selected < 0) {
			Message msg = new Message();
			msg.what = MSG_CANNOT_PICKFILE;
			mHandler.sendMessage(msg);		
		} else {
			String fileName;
			if (mExploreMode != 0) 
				fileName = mfilelist.get(selected).fileAbolutelyPath; 
			else 
				fileName = (selected + 1 > mDirFilesCount ? mDir2 : mDir)+"/"+mfilelist.get(selected).fileName; 
			
			file = new File(fileName);		   
			if (!file.exists()) {
				Toast.makeText(this, R.string.wordeditor_alert_dialog_file_not_exists, 2000).show();
			} else {
				Intent i = new Intent();
                i.setClass(this, DetailsActivity.class);
                i.putExtra("filename", fileName);
                startActivity(i);
			}
		}
		return true;
	}
	
	// keep the dialog open after a button click
	private void keepDialog(DialogInterface dialog) {
		// Writes false into the private mShowing field of the dialog's superclass through
		// reflection, so the dismiss that follows the button click leaves the dialog open. If the
		// field cannot be reached, only the stack trace is printed and the dialog closes.
		if (dialog != null) {
			try {	
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// let the dialog close again
	private void CancelDialog(DialogInterface dialog) {
		// Writes true back into mShowing so the dialog can close; reNameDlg calls it on success
		// and on cancel, after keepDialog may have run.
		if (dialog != null) {
			try {	
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(dialog, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Last path segment of the copied item, used to point the paste target at the folder now
	 * shown.
	 */
	private String nameString = "";
	/********************************************** copy file **************************************************************/
	private  void copyFile(File fromFile, File toFile) {
		// Refuses a missing source, a non-file when a file copy is expected, and an unreadable
		// source. It creates the target folder, shows the spinner, then copies a directory on
		// copyThread or a file here in 1 KB blocks.
		if (!fromFile.exists()) {
			Toast.makeText(this, getString(R.string.fileexplore_file_not_exist), 2000).show();
		} else if (!fromFile.isFile() && !copyisDirectory) {
			Toast.makeText(this, getString(R.string.fileexplore_not_standard_file), 2000).show();
		} else if (!fromFile.canRead()) {
			Toast.makeText(this, getString(R.string.fileexplore_file_not_readable), 2000).show();
		} else {
			if (!toFile.getParentFile().exists()) {
				toFile.getParentFile().mkdirs();
			}
			mprogressDialog.show();
			if (copyisDirectory) {
				copyThread textCopyThread = new copyThread();
				textCopyThread.start();
			} else {
				FileInputStream in = null;
				FileOutputStream out = null;
				try {
					in = new FileInputStream(fromFile);
					out = new FileOutputStream(toFile);
					int c;
					byte[] bt = new byte[1024];
					// read returns -1 at end of file, which ends the loop through the > 0 test.
					while ((c = in.read(bt)) > 0) {
						out.write(bt, 0, c);
					}
					in.close();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("readfile", e.getMessage());
					Toast.makeText(HYFFileExplore.this, getString(R.string.fileexplore_copy_fail), 2000).show();
					Constant.closeStream(in);
					Constant.closeStream(out);
					mprogressDialog.dismiss();
					return;
				}
				// loadFile ends in loadFileByGetViewThread, which also dismisses the spinner shown
				// above.
				loadFile();
				Toast.makeText(HYFFileExplore.this, getString(R.string.fileexplore_copy_complete), 2000).show();
			}
		}
	}

	/**
	 * Source and target of a pending paste; onFileCopy sets both, entering a folder or going back
	 * moves the target, and reNameDlg renames it.
	 */
	private String fromFileString = "";
	private String toFileString = "";
	private boolean copyisDirectory = false;
	private LinearLayout copyLayout;
	private Button copyCancel;
	private Button copyPaste;
	/**
	 * Sets source and target to the same path, so pasting without moving to another folder finds
	 * the target present and opens the rename dialog.
	 */
	private void onFileCopy(){
		int selected = mlongClickPositon;
		String fileName;
		if (selected < 0) {
			Message msg = new Message();
			msg.what = MSG_CANNOT_PICKFILE;
			mHandler.sendMessage(msg);		
		}
		if (mExploreMode != 0) 
			fileName = mfilelist.get(selected).fileAbolutelyPath; 
		else 
			fileName = (selected + 1 > mDirFilesCount ? mDir2 : mDir)+"/"+mfilelist.get(selected).fileName; 
		File file = new File(fileName);
		if (file.isDirectory()) {
			copyisDirectory = true;
		} else {
			copyisDirectory = false;
		}
		if (!file.exists()) {
			Toast.makeText(this, R.string.wordeditor_alert_dialog_file_not_exists, 2000).show();
		} else { 
			
			fromFileString = fileName;
			toFileString = fileName;
			if (copyLayout != null) {
				copyLayout.setVisibility(View.VISIBLE);
			}
		}
		return;
	}

	/**
	 * Prefills the old name, without its ending for files. OK rejects an empty name, forbidden
	 * characters, or a name equal to the base name of any listed row, and keeps the dialog open on
	 * each. Otherwise it copies into mDir under the new name with the original ending.
	 */
	private void reNameDlg(){
    	   AlertDialog.Builder dlg = new AlertDialog.Builder(this);    	                  
		   dlg.setTitle(getString(R.string.fileexplore_file_exist));
		   final EditText et = new EditText(this);
		   String oldname;
		   if (copyisDirectory) {
			   oldname = fromFileString.substring(fromFileString.lastIndexOf("/") + 1, fromFileString.length());
		   } else {
			   oldname = fromFileString.substring(fromFileString.lastIndexOf("/") + 1, fromFileString.lastIndexOf("."));
		   }
		   et.setText(oldname);
		   dlg.setView(et);
		   dlg.setPositiveButton(getString(R.string.fileexplore_confirm), new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int arg1) {				  
			      String name = et.getText().toString();
			      CharSequence[] temp = { "?", "\\", "/", "*", "\"", ":", "<", ">", "|", "\t" };
				  boolean isLegal = true;
				  int i;
				  for ( i = 0; i <= 9; i++) {
					if (name.contains(temp[i])) {
					    isLegal = false;
					    break;
					}
				  } 
				  boolean isExist = false;
				// 显示的文件名不包括后缀，用中间变量listname接过来，看看有没有重复的。
				  for ( i = 0; i < mfilelist.size(); i++ ){
				     String listname;
				     String s = mfilelist.get(i).fileName;
				     if (s.contains(".")) {
				    	listname = s.substring(0, s.lastIndexOf("."));  
				     } else {
				         listname = s;
				     }
				     // no break here: every entry has to be checked
				     if(listname.equals(name))
			    	    isExist = true;
				  }
				  
				  if (("".equals(name)) || (name == null)) {
					Toast.makeText(HYFFileExplore.this, getString(R.string.fileexplore_file_name_cannot_empty), 2000).show();
					keepDialog(dialog);
				  } else if (!isLegal) {
					  Toast.makeText(HYFFileExplore.this, getString(R.string.fileexplore_file_name_cannot_contain), 2000).show();
					  keepDialog(dialog);
				  } else if (isExist) {
					  Toast.makeText(HYFFileExplore.this, getString(R.string.fileexplore_file_exist), 2000).show();
					  keepDialog(dialog);
				  }else{
					  CancelDialog(dialog);
					  if (copyisDirectory) {
						  toFileString = mDir + "/" + name;
					  } else {
						  // Files keep the original ending taken from the last dot of the source
						  // path.
						  String nameFix = fromFileString.substring(fromFileString.lastIndexOf("."), fromFileString.length());
						  toFileString = mDir + "/" + name + nameFix;
					  }
					  File fromFile = new File(fromFileString);
				      File toFile = new File(toFileString);
					  copyFile(fromFile, toFile);
					  if (copyLayout != null) {
						  copyLayout.setVisibility(View.GONE);
					  }
				  }
			   }
		   });
		   dlg.setNegativeButton(getString(R.string.fileexplore_cancel), new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int arg1) {
				   CancelDialog(dialog);
			  }
		   });
		   dlg.create().show();
    }
    
    /**
     * Reads the source and target strings when it runs, copies the tree, and posts 2 so
     * copyHandler reloads on the main thread.
     */
    class copyThread extends Thread {
		
		public copyThread () {
			
		}
		
		public void run() {
			File fromFile = new File(fromFileString);
		    File toFile = new File(toFileString);
			copyDirectory(fromFile.toString(), toFile.toString());
			copyHandler.sendEmptyMessage(2);
		}
	}
	
	/**
	 * What 2 reloads the list, which dismisses the spinner, and shows the copy-complete toast;
	 * what 7 shows the spinner.
	 */
	Handler copyHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				loadFile();
				Toast.makeText(HYFFileExplore.this, getString(R.string.fileexplore_copy_complete), 2000).show();
				break;
			case 7:
				mprogressDialog.show();
				break;
			default:
			}
		}
	};
    
    /**
     * Creates the target folder, copies every regular file in 1 KB blocks, skipping any whose
     * streams cannot be opened, and recurses into subfolders except one whose path equals the
     * target. Example: copying "/s/a" to "/s/a/a" skips the new "/s/a/a" so the copy does not copy
     * itself. It returns false on every path.
     */
    public boolean copyDirectory(String file1,String file2){
         File in = new File(file1);
         File out = new File(file2);
         if(!in.exists()){
        	 return false;
         }
         if(!out.exists()){
        	 out.mkdirs();
         }
         File[] file = in.listFiles();
         FileInputStream fin = null;
         FileOutputStream fout = null;
         for(int i = 0;i < file.length;i++){
             if(file[i].isFile()){
               fin = null;
               fout = null;
               try {
            	      fin = new FileInputStream(file[i]);
	               }catch(FileNotFoundException e){
	            	      e.printStackTrace(); 
	               }
	               try{
		                  File f = new File(file2+"/"+file[i].getName());
		                  fout = new FileOutputStream(f);
		               }catch(FileNotFoundException e){
		            	      e.printStackTrace();
		               }
                   if (fin == null || fout == null) {
                       Constant.closeStream(fin);
                       Constant.closeStream(fout);
                       continue;
                   }
                   int c;
                   byte[] bt = new byte[1024];
                   try {
                      while ((c = fin.read(bt)) > 0){
                    	  fout.write(bt, 0, c);
                       }
                     fin.close();
				     fout.flush();
                     fout.close();              
                   }catch(IOException e){
                	   e.printStackTrace();
                	   Constant.closeStream(fin);
                	   Constant.closeStream(fout);
                   } 
            }else{
               if(!file[i].getAbsolutePath().equals(file2)){
            	   copyDirectory(file1+"/"+file[i].getName(),file2+"/"+file[i].getName());
               }
            }
        }
        return false;
   } 
    
    /**
     * Shown when delete is pressed in multiselect with no row ticked.
     */
    private void showDeleteNotice(){
		AlertDialog.Builder dlg = new AlertDialog.Builder(this);
		dlg.setIcon(R.drawable.icon_dialog_notice);
		dlg.setTitle(R.string.alert_dialog_notice);
		dlg.setMessage(R.string.delete);
		dlg.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {		
			}
		});
		dlg.show();
	}

/*******************************Internal class***********************************************************************/
/* creates a thumbnail bitmap for an image file */

    private class CreateBitmapThread extends Thread {
	    /**
	     * Source path, edge in dp, list position for the cache slot, and the view that receives
	     * the thumbnail.
	     */
	    String filepath;
	    int size;
	    int position;
	    ImageView icon;
	    public CreateBitmapThread(String filepath, int size, int pos, ImageView icon) {
		    this.filepath = filepath;
       	    this.size = size;
       	    this.position = pos;
       	    this.icon = icon;
	    }
		
        /**
         * Reads only the bounds first, then sets inSampleSize to the longer side divided by the
         * pixel edge, at least 1. Example: a 3000 by 2000 image with a 72 px edge gives (int)(3000
         * / 72.0) = 41.
         */
        public void run() {
		
           if (filepath != null) {
        	   HYFFileExploreAdapter adapter = hyfFileExploreAdapter;
        	   if (mbitmap == null && adapter != null) {
           			mbitmap = new Bitmap[adapter.getCount()];
           	   }
           	   //此处需要做OutOfMemory判断
           	   Message msg = new Message();
           	   msg.what = MSG_CREATEBITMAP_FINISH;
           	   
               Bitmap bitmap = null;
               BitmapFactory.Options options = new BitmapFactory.Options();
			   options.inJustDecodeBounds = true;
			   try {
					BitmapFactory.decodeFile(filepath, options);			
			   } catch (Exception e) {
					if (bitmap != null)
					    bitmap.recycle();
			   }

			   float scale = getResources().getDisplayMetrics().density;
			   size = (int) (size * scale + 0.5f);
			   int be = 0;
			   if (options.outHeight > options.outWidth) {
					be = (int) (options.outHeight / (float) size);
			   } else {
					be = (int) (options.outWidth / (float) size);
			   }
			   if (be < 1) {
					be = 1;
			   }
			   options.inSampleSize = be;
               options.inJustDecodeBounds = false;
               bitmap = BitmapFactory.decodeFile(filepath, options);
               // The thumbnail is cached and posted only while the adapter still has that
               // position; mHandler then sets it on the view on the main thread.
               if (mbitmap != null  && bitmap != null && 
                      hyfFileExploreAdapter != null && position < hyfFileExploreAdapter.getCount()) {
		
            	      mbitmap[position] = bitmap;
            	      List<Object> list = new ArrayList<Object>();
            	      list.add(bitmap);
            	      list.add(icon);
            	      msg.obj = list;
            	      mHandler.sendMessage(msg);
            	      super.run();
               }
           }
		}
	}
  
	/**
	 * One list row. fileAbolutelyPath is set for files but not for directories, which rely on mDir
	 * or mDir2; isDir marks folders so the star and size area is hidden.
	 */
	private class ListItemData {

		public String fileName = null;

		public String fileDate = null;

		public String fileAbolutelyPath = null;
		
		public boolean isImportant = false;
		
		public String fileSize = null;
		
		public boolean isDir = false;

	}
	
	
	
	/**************************************** LISTVIEW Adapter ********************************************************/

	private class HYFFileExploreAdapter extends BaseAdapter {
		/**
		 * mfilelist is the list given at construction; mCheckPosSet holds ticked positions and
		 * isCheckMode shows the tick boxes.
		 */
		private LayoutInflater mInflater;
		private List<ListItemData> mfilelist;
		public Set<Integer> mCheckPosSet;
		private HYFFileExplore mContext;
		public boolean isCheckMode = false;		

		/**
		 * Decodes every type icon at half size (inSampleSize 2); on OutOfMemoryError it recycles
		 * whatever was decoded, asks for a collection and decodes again at one eighth size.
		 */
		public HYFFileExploreAdapter(Context context, List<ListItemData> objects) {
			mInflater = LayoutInflater.from(context);
			mfilelist = objects;
			mCheckPosSet = new HashSet<Integer>();
			mContext = (HYFFileExplore) context;
			
			// take the icon file
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 2;
			try {
				mIconDoc = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc, opts);
				mIconXls = BitmapFactory.decodeResource(context.getResources(), R.drawable.excel, opts);
				mIconPdf = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf, opts);
				mIconPpt = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt, opts);
				mIconDir = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder, opts);
				mIconTxt = BitmapFactory.decodeResource(context.getResources(), R.drawable.txt, opts);
				mIconPps = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt, opts);
				mIconPpsx = BitmapFactory.decodeResource(context.getResources(), R.drawable.pptx, opts);
				mIconXlsx = BitmapFactory.decodeResource(context.getResources(), R.drawable.excelx, opts);
				mIconPptx = BitmapFactory.decodeResource(context.getResources(), R.drawable.pptx, opts);
				mIconDocx = BitmapFactory.decodeResource(context.getResources(), R.drawable.docx, opts);
				mIconPng = BitmapFactory.decodeResource(context.getResources(), R.drawable.png, opts);
				mIconJpg = BitmapFactory.decodeResource(context.getResources(), R.drawable.jpg, opts);
				mIconBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.bmp, opts);
				mIconEmf = BitmapFactory.decodeResource(context.getResources(), R.drawable.emf, opts);
				mIconWmf = BitmapFactory.decodeResource(context.getResources(), R.drawable.wmf, opts);
				mIconTif = BitmapFactory.decodeResource(context.getResources(), R.drawable.tif, opts);
				mIconGif = BitmapFactory.decodeResource(context.getResources(), R.drawable.gif, opts);

				mIconDoc = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc, opts);
				mIconXls = BitmapFactory.decodeResource(context.getResources(), R.drawable.excel, opts);
				mIconPdf = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf, opts);
				mIconPpt = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt, opts);
				mIconDir = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder, opts);
				mIconTxt = BitmapFactory.decodeResource(context.getResources(), R.drawable.txt, opts);
				mIconPps = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt, opts);
				mIconPpsx = BitmapFactory.decodeResource(context.getResources(), R.drawable.pptx, opts);
				mIconXlsx = BitmapFactory.decodeResource(context.getResources(), R.drawable.excelx, opts);
				mIconPptx = BitmapFactory.decodeResource(context.getResources(), R.drawable.pptx, opts);
				mIconDocx = BitmapFactory.decodeResource(context.getResources(), R.drawable.docx, opts);
				mIconPng = BitmapFactory.decodeResource(context.getResources(), R.drawable.png, opts);
				mIconJpg = BitmapFactory.decodeResource(context.getResources(), R.drawable.jpg, opts);
				mIconBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.bmp, opts);
				mIconEmf = BitmapFactory.decodeResource(context.getResources(), R.drawable.emf, opts);
				mIconWmf = BitmapFactory.decodeResource(context.getResources(), R.drawable.wmf, opts);
				mIconTif = BitmapFactory.decodeResource(context.getResources(), R.drawable.tif, opts);
				mIconGif = BitmapFactory.decodeResource(context.getResources(), R.drawable.gif, opts);
	        } catch (OutOfMemoryError e) {
				if (mIconDoc != null) {
					mIconDoc.recycle();
					mIconDoc = null;
				}
				if (mIconXls != null) {
					mIconXls.recycle();
					mIconXls = null;
				}
				if (mIconPdf != null) {
					mIconPdf.recycle();
					mIconPdf = null;
				}
				if (mIconPpt != null) {
					mIconPpt.recycle();
					mIconPpt = null;
				}
				if (mIconDir != null) {
					mIconDir.recycle();
					mIconDir = null;
				}
				if (mIconTxt != null) {
					mIconTxt.recycle();
					mIconTxt = null;
				}
				if (mIconPps != null) {
					mIconPps.recycle();
					mIconPps = null;
				}
				if (mIconPpsx != null) {
					mIconPpsx.recycle();
					mIconPpsx = null;
				}
				if (mIconXlsx != null) {
					mIconXlsx.recycle();
					mIconXlsx = null;
				}
				if (mIconPptx != null) {
					mIconPptx.recycle();
					mIconPptx = null;
				}
				if (mIconDocx != null) {
					mIconDocx.recycle();
					mIconDocx = null;
				}
				if (mIconPng != null) {
					mIconPng.recycle();
					mIconPng = null;
				}
				if (mIconJpg != null) {
					mIconJpg.recycle();
					mIconJpg = null;
				}
				if (mIconBmp !=null) {
					mIconBmp.recycle();
					mIconBmp = null;
				}
				if (mIconEmf != null) {
					mIconEmf.recycle();
					mIconEmf = null;
				}
				if (mIconWmf != null) {
					mIconWmf.recycle();
					mIconWmf = null;
				}
				if (mIconTif != null) {
					mIconTif.recycle();
					mIconTif = null;
				}
				if (mIconGif != null) {
					mIconGif.recycle();
					mIconGif = null;
				}
				if (mIconBitmap != null) {
					mIconBitmap.recycle();
					mIconBitmap = null;
				}
				System.gc();
				// One eighth in each direction takes about one sixteenth of the memory of the
				// half-size pass.
				opts.inSampleSize = 8;
				mIconDoc = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc, opts);
				mIconXls = BitmapFactory.decodeResource(context.getResources(), R.drawable.excel, opts);
				mIconPdf = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf, opts);
				mIconPpt = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt, opts);
				mIconDir = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder, opts);
				mIconTxt = BitmapFactory.decodeResource(context.getResources(), R.drawable.txt, opts);
				mIconPps = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt, opts);
				mIconPpsx = BitmapFactory.decodeResource(context.getResources(), R.drawable.pptx, opts);
				mIconXlsx = BitmapFactory.decodeResource(context.getResources(), R.drawable.excelx, opts);
				mIconPptx = BitmapFactory.decodeResource(context.getResources(), R.drawable.pptx, opts);
				mIconDocx = BitmapFactory.decodeResource(context.getResources(), R.drawable.docx, opts);
				mIconPng = BitmapFactory.decodeResource(context.getResources(), R.drawable.png, opts);
				mIconJpg = BitmapFactory.decodeResource(context.getResources(), R.drawable.jpg, opts);
				mIconBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.bmp, opts);
				mIconEmf = BitmapFactory.decodeResource(context.getResources(), R.drawable.emf, opts);
				mIconWmf = BitmapFactory.decodeResource(context.getResources(), R.drawable.wmf, opts);
				mIconTif = BitmapFactory.decodeResource(context.getResources(), R.drawable.tif, opts);
				mIconGif = BitmapFactory.decodeResource(context.getResources(), R.drawable.gif, opts);

				mIconDoc = BitmapFactory.decodeResource(context.getResources(), R.drawable.doc, opts);
				mIconXls = BitmapFactory.decodeResource(context.getResources(), R.drawable.excel, opts);
				mIconPdf = BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf, opts);
				mIconPpt = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt, opts);
				mIconDir = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder, opts);
				mIconTxt = BitmapFactory.decodeResource(context.getResources(), R.drawable.txt, opts);
				mIconPps = BitmapFactory.decodeResource(context.getResources(), R.drawable.ppt, opts);
				mIconPpsx = BitmapFactory.decodeResource(context.getResources(), R.drawable.pptx, opts);
				mIconXlsx = BitmapFactory.decodeResource(context.getResources(), R.drawable.excelx, opts);
				mIconPptx = BitmapFactory.decodeResource(context.getResources(), R.drawable.pptx, opts);
				mIconDocx = BitmapFactory.decodeResource(context.getResources(), R.drawable.docx, opts);
				mIconPng = BitmapFactory.decodeResource(context.getResources(), R.drawable.png, opts);
				mIconJpg = BitmapFactory.decodeResource(context.getResources(), R.drawable.jpg, opts);
				mIconBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.bmp, opts);
				mIconEmf = BitmapFactory.decodeResource(context.getResources(), R.drawable.emf, opts);
				mIconWmf = BitmapFactory.decodeResource(context.getResources(), R.drawable.wmf, opts);
				mIconTif = BitmapFactory.decodeResource(context.getResources(), R.drawable.tif, opts);
				mIconGif = BitmapFactory.decodeResource(context.getResources(), R.drawable.gif, opts);
			}
		}

		public int getCount() {
			return mfilelist.size();
		}

		/**
		 * Rows are identified by position; callers read data from mfilelist directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses row views through ViewHolder. It wires the star toggle, sets the tick box from
		 * mCheckPosSet, fills name, size and date or folder path, and uses a cached thumbnail or a
		 * type icon, starting a thumbnail thread for small images.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// general file 
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.file_row_check, null);			
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.checkbox = (CheckBox) convertView.findViewById(R.id.CheckBox01);
				holder.important = (ImageView) convertView.findViewById(R.id.ImportantMark);
				holder.lastModifydate = (TextView) convertView.findViewById(R.id.LastModifyDate);
				holder.size = (TextView) convertView.findViewById(R.id.FileSize);							
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LinearLayout importantMarkAndSize = (LinearLayout) convertView.findViewById(R.id.importantMarkAndSize);
			final int mposition = position;
			String fileAbsolutelypath;
			// The path is absolute in the starred and recent views and rebuilt from mDir (mDir2 past
			// mDirFilesCount) in normal mode.
			if (mContext.mExploreMode != 0) 
				fileAbsolutelypath = mfilelist.get(mposition).fileAbolutelyPath; 
			else 
				fileAbsolutelypath = (mposition + 1 > mDirFilesCount ? mDir2 : mDir)+"/"+mfilelist.get(mposition).fileName;
			final String s = fileAbsolutelypath;
			// toggle the important mark of the file
			importantMarkAndSize.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					File file = new File(s);
					if (!file.exists()) {
						Toast.makeText(HYFFileExplore.this, R.string.wordeditor_alert_dialog_file_not_exists, 2000).show();
					} else {	
						if (mfilelist.get(mposition).isImportant) {	// remove identical important files.
							Constant.importantfile.DeleteImportantFile(s);
							HYFFileExploreAdapter.this.notifyDataSetChanged();
							Toast.makeText(getApplicationContext(), R.string.delete_file_from_important, 2000).show();
						} else {
							File file2 = new File(s);
							if (!file2.isDirectory()) {
								Constant.importantfile.AddImportantFile(s); // add identical important files.
								HYFFileExploreAdapter.this.notifyDataSetChanged();
								Toast.makeText(getApplicationContext(), R.string.add_file_to_important, 2000).show();
							}
						}
						mfilelist.get(mposition).isImportant = !mfilelist.get(mposition).isImportant;
					}
				}
			});
			
			if (isCheckMode) {
				holder.checkbox.setVisibility(View.VISIBLE);
			} else {
				holder.checkbox.setVisibility(View.GONE);
			}
			// Ticks are redrawn from the set alone, so a reused row never keeps a tick from its
			// previous position.
			if (!mCheckPosSet.isEmpty()) {
				if (mCheckPosSet.contains(new Integer(position))) {
					holder.checkbox.setChecked(true);
				} else {
					holder.checkbox.setChecked(false);
				}
			} else {
				holder.checkbox.setChecked(false);
			}
			
			// Only files get the star and size area; folders hide it.
			if (!mfilelist.get(mposition).isDir) {
				importantMarkAndSize.setVisibility(View.VISIBLE);
				holder.important.setVisibility(View.VISIBLE);
				if (mfilelist.get(mposition).isImportant) {
					holder.important.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_star_big_on));
				} else {
					holder.important.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_star_big_off));
				}
			} else {
				importantMarkAndSize.setVisibility(View.GONE);
			}

			
			holder.size.setText(mfilelist.get(position).fileSize);			
			holder.text.setText(mfilelist.get(position).fileName);
			
			File file = new File(fileAbsolutelypath);
			if (file != null && !file.isDirectory()) {
				//asynchronous via mLoadBitmap
				if (mbitmap != null && mbitmap[position] != null) {
					if (position < mbitmap.length) {
					    holder.icon.setImageBitmap(mbitmap[position]);
					}
				} else {
					// The type icon shows first. A thumbnail thread starts only while scrolling
					// allows it, for png, jpg, bmp, wbmp or gif files under 1,000,000 bytes.
					// Example: a 2 MB jpg passes the 7 MiB check but fails this one and keeps the
					// type icon.
					holder.icon.setImageBitmap(fileTypeIcon(mfilelist.get(position).fileName));
					//create a threat to show thub-image
					String filetype = fileAbsolutelypath.toLowerCase();
					File file2 = new File(filetype);
					int MAX_FILE_SIZE = 7 * 1024 * 1024;
					if (mLoadBitmap && file2.length() <= MAX_FILE_SIZE 
							&& (filetype.endsWith(".png") || filetype.endsWith(".jpg")
							|| filetype.endsWith(".bmp") || filetype.endsWith(".wbmp")
							|| filetype.endsWith(".gif"))) {
						File file3 = new File(fileAbsolutelypath);
						if (file3.length() < 1000000L) {
							CreateBitmapThread cbt = new CreateBitmapThread(fileAbsolutelypath, size, position, holder.icon);
							cbt.start();
						}
					}
				}
				
			} else if (file != null && file.isDirectory()) {
				holder.icon.setImageBitmap(mIconDir);
			}
			// 文件列表文件上显示的文件时间改为文件夹路径
            if(mfilelist.get(position).isDir){
            	// Folders show their full path where files show their modified date.
            	if(mExploreMode!=0)
					holder.lastModifydate.setText(mfilelist.get(position).fileAbolutelyPath);
            	else if(position+1>mDirFilesCount)
            		holder.lastModifydate.setText(mDir2+"/"+mfilelist.get(position).fileName);
            	else
            		holder.lastModifydate.setText(mDir+"/"+mfilelist.get(position).fileName);
            }else{
            	holder.lastModifydate.setText(mfilelist.get(position).fileDate);
            }
			return convertView;
		}
		
		//return different file icon
 		private Bitmap fileTypeIcon(String fileName) {
 			// Matches on the lowercase name; any name without a known ending gets the folder icon.
 			String s = fileName.toLowerCase();
            if (s.endsWith(".pdf"))
				return mIconPdf;
			else if (s.endsWith(".ppt"))
				return mIconPpt;
			else if (s.endsWith(".pptx"))
				return mIconPptx;
			else if (s.endsWith(".potx"))
				return mIconPptx;
			else if (s.endsWith(".potm"))
				return mIconPptx;
			else if (s.endsWith("pptm"))
				return mIconPptx;
			else if (s.endsWith(".xls"))
				return mIconXls;
			else if (s.endsWith(".xlsx"))
				return mIconXlsx;
			else if (s.endsWith(".xlsm"))
				return mIconXlsx;
			else if (s.endsWith(".xltm"))
				return mIconXlsx;
			else if (s.endsWith(".doc"))
				return mIconDoc;
			else if (s.endsWith(".docx"))
				return mIconDocx;
			else if (s.endsWith(".dotm"))
				return mIconDocx;
			else if (s.endsWith(".dotx"))
				return mIconDocx;
			else if (s.endsWith(".docm"))
				return mIconDocx;
			else if (s.endsWith(".txt"))
				return mIconTxt;
			else if (s.endsWith(".pps"))
				return mIconPps;
			else if (s.endsWith(".ppsx"))
				return mIconPpsx;
			else if (s.endsWith(".ppsm"))
				return mIconPpsx;
			else if (s.endsWith(".png"))
				return mIconPng;
			else if (s.endsWith(".jpg"))
				return mIconJpg;
			else if (s.endsWith(".bmp") || s.endsWith(".wbmp"))
				return mIconBmp;
			else if (s.endsWith(".gif"))
				return mIconGif;
			else if (s.endsWith( ".emf"))
				return mIconEmf;
			else if (s.endsWith(".wmf"))
				return mIconWmf;
			else if (s.endsWith(".tif"))
				return mIconTif;
			else
				return mIconDir;
		}		

		/**
		 * Holds the row's child views so getView finds them without searching again.
		 */
		class ViewHolder {
			TextView text;
			TextView lastModifydate;
			TextView size;
			ImageView icon;
			ImageView important;
			CheckBox checkbox;
		}
	}
/********************* The file list sorter ********************************************************************/
	/**
	 * The file list sorter
	 */
	private class FileSortUtil {
		/**
		 * Splits the given files into folders and files, skipping hidden ones, and turns them into
		 * sorted ListItemData rows.
		 */
		private static final int EXPLORE_NORMAL 	  =   0;
		private static final int EXPLORE_IMPORTANT 	  =   1;
		private static final int EXPLORE_RECENTLY 	  =   2;
		private List<FileSort> mfiles = null;
		private List<FileSort> mdirs = null;
		private int mExploreMode= EXPLORE_NORMAL;

		public FileSortUtil(File[] files, int exploremode) {
			this.mExploreMode = exploremode;
			mfiles = new ArrayList<FileSort>();
			mdirs = new ArrayList<FileSort>();
			for (int i = 0, length = files.length; i < length; i++) {
				if (!files[i].isHidden()) {
					if (files[i].isDirectory()) {
						mdirs.add(new FileSort(files[i], SORT_BY_NAME));
					} else {
						mfiles.add(new FileSort(files[i], SORT_BY_INSERT_RESTENT_TIME));
					}
				}
			}
		}
		/**
		 * Every item carries the requested key, which FileSort narrows to name or time for
		 * folders.
		 */
		public FileSortUtil(File[] files, int exploremode, int sorttype) {
			this.mExploreMode = exploremode;
			mfiles = new ArrayList<FileSort>();
			mdirs = new ArrayList<FileSort>();
			for (int i = 0, length = files.length; i < length; i++) {
				if (!files[i].isHidden()) {
					if (files[i].isDirectory()) {
						mdirs.add(new FileSort(files[i], sorttype));
					} else {
						mfiles.add(new FileSort(files[i], sorttype));
					}
				}
			}
		}

		/**
		 * Arrays.sort on objects is stable, so equal keys keep their input order. The ascending
		 * branch puts folders first, then files with path, date as yyyy-MM-dd HH:mm, size text and
		 * star flag.
		 */
		public ArrayList<ListItemData> sortFileList() {
			SimpleDateFormat formatter;
			ArrayList<ListItemData> sorted = new ArrayList<ListItemData>();
			FileSort[] dirs = new FileSort[mdirs.size()];
			FileSort[] files = new FileSort[mfiles.size()];
			mdirs.toArray(dirs);
			Arrays.sort(dirs);
			mfiles.toArray(files);
			Arrays.sort(files);
			if (misOrder) { 
				for (int i = 0; i < dirs.length; i++) {
				   ListItemData itemData = new ListItemData();
				   itemData.fileName = dirs[i].file.getName();
				   itemData.isDir = true;
				   sorted.add(itemData);
				}
				for (int i = 0; i < files.length; i++) {
				   ListItemData itemData = new ListItemData();				
				   itemData.fileName = files[i].file.getName();
				   itemData.fileAbolutelyPath = files[i].file.getAbsolutePath();
				   // Recent entries may no longer exist; they show "-" for date and size.
				   if (files[i].file.exists()) {
					    formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						itemData.fileDate = formatter.format(files[i].file.lastModified());
						itemData.fileSize = Constant.formatFileSize(files[i].file.length());
				   } else {
						itemData.fileDate = "-";
						itemData.fileSize = "-";
				   }
				   if (Constant.importantfile.strImportantFile.contains(files[i].file.getAbsolutePath())) {
					   itemData.isImportant = true;
				   } 
				   if (mExploreMode != 0) {
					   itemData.fileAbolutelyPath = files[i].file.getAbsolutePath();
				   }
					sorted.add(itemData);
				}
				return sorted;
			}
			// When not ascending, files are added from last to first, then folders from last to
			// first.
			for (int i = files.length; i > 0; i--) {
				ListItemData itemData = new ListItemData();				
				itemData.fileName = files[i - 1].file.getName();
				itemData.fileAbolutelyPath = files[i - 1].file.getAbsolutePath();
				if (Constant.importantfile.strImportantFile.contains(files[i - 1].file.getAbsolutePath())) {
					itemData.isImportant = true;
				} 				

				if (mExploreMode != 0) {
					itemData.fileAbolutelyPath = files[i].file.getAbsolutePath();
				}
				sorted.add(itemData);
			}
			for (int i = dirs.length; i > 0; i--) {
				   ListItemData itemData = new ListItemData();
				   itemData.fileName = dirs[i - 1].file.getName();
				   itemData.fileAbolutelyPath = files[i - 1].file.getAbsolutePath();
				   sorted.add(itemData);
			}
			return sorted;

		}
		/**
		 * Comparable wrapper holding the key for one file. Folders keep only the time key, and any
		 * other key on a folder becomes name.
		 */
		class FileSort implements Comparable {
			/**
			 * SORT_BY_SIZE is the key when the one-argument constructor is used.
			 */
			private int SortType = SORT_BY_SIZE;
			public File file;
			public FileSort(File f) {
				this.file = f;
			}
			public FileSort(File f, int sorttype) {
				this.file = f;
				if (f.isDirectory()) {
					if (sorttype == SORT_BY_TIME) {
						this.SortType = sorttype;
					} else {
						this.SortType = SORT_BY_NAME;
					}
				} else {
					this.SortType = sorttype;
				}
			}

			/**
			 * Name compares case-insensitively, time uses lastModified, type uses the value from
			 * Constant.docType, size uses length, and insertion order treats all entries as equal.
			 */
			public int compareTo(Object obj) {
				switch (this.SortType) {
				case SORT_BY_NAME: {
					FileSort castObj = (FileSort) obj;
					if (this.file.getName().compareToIgnoreCase(castObj.file.getName()) > 0) {
						return 1;
					} else if (this.file.getName().compareToIgnoreCase(castObj.file.getName()) < 0) {
						return -1;
					} else {
						return 0;
					}
				}
				case SORT_BY_TIME: {
					FileSort castObj = (FileSort) obj;
					if (this.file.lastModified() > castObj.file.lastModified()) {
						return 1;
					} else if (this.file.lastModified() < castObj.file.lastModified()) {
						return -1;
					} else {
						return 0;
					}
				}
				case SORT_BY_TYPE: {
					FileSort castObj = (FileSort) obj;
					int thisType = Constant.docType(this.file.getName());
					int nextType = Constant.docType(castObj.file.getName());
					if (thisType > nextType) {
						return 1;
					} else if (thisType < nextType) {
						return -1;
					} else {
						return 0;
					}
				}
				case SORT_BY_SIZE:
					FileSort castObj = (FileSort) obj;
					long thisSize;
					long otherSize;
					// Directory sizes come from Constant.getDirectorySize when both sides are
					// folders; otherwise the sizes come from File.length.
					if (this.file.isDirectory() && castObj.file.isDirectory()) {
						thisSize = Constant.getDirectorySize(file);
						otherSize = Constant.getDirectorySize(castObj.file);
					} else {
						thisSize = this.file.length();
						otherSize = castObj.file.length();
					}
					if (thisSize > otherSize) {
						return 1;
					} else if (thisSize < otherSize) {
						return -1;
					} else {
						return 0;
					}
				case SORT_BY_INSERT_RESTENT_TIME:
					// equal: the stable sort keeps the history order, newest first
					return 0;
				}
				return -1;
			}
		}
	}
 
	// accepts readable directories and the files matching the selected filter type
	private class DocViewerFileFilter implements FileFilter {
		/**
		 * Unreadable paths are rejected and logged. Readable folders always pass, and files pass
		 * by lowercase ending for the chosen filter. FILTER_ALL covers office, PDF, text and png,
		 * jpg, bmp, wbmp and gif, but not emf, wmf or tif.
		 */
		private int mfiltertype = FILTER_ALL;
		public DocViewerFileFilter(int filtertype) {
			this.mfiltertype = filtertype;
		}

		public boolean accept(File pathname) {
			if (pathname.canRead()) {
				if (pathname.isDirectory()) {
					return true;
				} else {
					String fileName = pathname.getName().toLowerCase();
					switch (mfiltertype) {
					case FILTER_ALL:
						if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx") || fileName.endsWith(".xlsx") 
								|| fileName.endsWith(".xlsm") || fileName.endsWith(".xltm")) {
							return true;
						} else if (fileName.endsWith(".doc") || fileName.endsWith(".txt") 
								|| fileName.endsWith(".docx") || fileName.endsWith(".dotx") || fileName.endsWith(".dotm")
								|| fileName.endsWith(".docm")) {
							return true;
						} else if (fileName.endsWith(".pps") || fileName.endsWith(".ppt") 
								|| fileName.endsWith(".pptx") || fileName.endsWith(".potx") || fileName.endsWith(".potm")
								|| fileName.endsWith(".pptm") || fileName.endsWith(".ppsm") || fileName.endsWith(".ppsx")) {
							return true;
						} else if (fileName.endsWith(".pdf")) {
							return true;
						} else if (fileName.endsWith(".png") || fileName.endsWith(".jpg")
								|| fileName.endsWith(".bmp") || fileName.endsWith(".wbmp")
								|| fileName.endsWith(".gif")) {
							return true;
						}

						break;
					case FILTER_WORD:

						if (fileName.endsWith(".doc") || fileName.endsWith(".docx") || fileName.endsWith(".dotx")
								|| fileName.endsWith(".dotm") || fileName.endsWith(".docm")) {
							return true;
						}

						break;
					case FILTER_EXCEL:
						if (fileName.toLowerCase().endsWith(".xls") || fileName.toLowerCase().endsWith(".xlsx")
								|| fileName.toLowerCase().endsWith(".xlsx") || fileName.toLowerCase().endsWith(".xlsm") || fileName.toLowerCase().endsWith(".xltm")) {
							return true;
						}
						break;
					case FILTER_PPT:
						if (fileName.endsWith(".pps") || fileName.endsWith(".ppt") || fileName.endsWith(".pptx")
								|| fileName.endsWith(".potx") || fileName.endsWith(".potm")|| fileName.endsWith(".pptm") || fileName.endsWith(".ppsm") || fileName.endsWith(".ppsx")) {
							return true;
						}

						break;
					case FILTER_PDF:
						if (fileName.endsWith(".pdf"))
							return true;
						break;
					case FILTER_TXT:
						if (fileName.endsWith(".txt"))
							return true;
						break;
					case FILTER_IMAGE:
						if (fileName.endsWith(".png") || fileName.endsWith(".jpg")
								|| fileName.endsWith(".bmp") || fileName.endsWith(".wbmp")
								|| fileName.endsWith(".gif")) {
							return true;
						}
						break;
					// Matches the absolute path against the starred list.
					case FILTER_IMPORTANT:
						if (Constant.importantfile.strImportantFile.contains(pathname.getAbsolutePath()))
							return true;
						break;

					}
				} 
			} else {
				Log.i(TAG, pathname + "can not read");
			}
			return false;
		}

	}

	/**
	 * handle the dialog text
	 */
	
	Handler mHandler = new Handler() {
		// A finished thumbnail is set on its view and the list redrawn, so later rows read it from
		// mbitmap. The other codes are passed to showMessage. A full card and storage mode never
		// come here, because isCanStartViewer shows those directly.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CREATEBITMAP_FINISH:
				List<Object> list = (List<Object>) msg.obj;
				Bitmap bitmap = (Bitmap) list.get(0);
				ImageView imageview = (ImageView) list.get(1);
				imageview.setImageBitmap(bitmap);
				if (hyfFileExploreAdapter != null) {
					hyfFileExploreAdapter.notifyDataSetChanged();
				}
				break;
			case MSG_FILE_DELETE_FAILED:
				showMessage(MSG_FILE_DELETE_FAILED);
				break;
			case MSG_CANNOT_PICKFILE:
				showMessage(MSG_CANNOT_PICKFILE);
				break;
			case MSG_CANNOT_CREATE_TEMP_DIR:
				showMessage(MSG_CANNOT_CREATE_TEMP_DIR);
				break;
			case MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
				showMessage(MSG_WARN_SDCARD_IN_USBMASSSTORAGE);
				break;
			case MSG_WARN_NO_SDCARD_DIALOG:
				showMessage(MSG_WARN_NO_SDCARD_DIALOG);
				break;

			}
		}
	};
}
