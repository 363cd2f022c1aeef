/*
 * Runs a file-name search over external storage on a background thread and lists the matches. The
 * search walks each root directory depth-first, keeps only folders and supported document and
 * image extensions, and tests each name against a regular expression built from the search query.
 * Each match is posted to uiHandler. There it goes into allSearchFiles and, while fewer than six
 * are shown, also into firstSearchFiles, the list the adapter displays. Tapping a row opens an
 * editor or viewer chosen by file type. The view-all button hands every match to ViewAllResult,
 * and the returned list refills both lists. Thumbnails of small images are decoded on worker
 * threads, cached by row in mbitmap and delivered through mHandler.
 */
package com.belralin;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.excel.ExcelEditActivity;
import com.belralin.image.ImageActivity;
import com.belralin.powerpoint.PPTActivity;
import com.belralin.viewer.HYFDocviewer;
import com.belralin.word.WordEditor;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.PatternSyntaxException;

public class SearchResult extends Activity {
	// file type
	public static final int DOC_TYPE_UNKNOWN = 0;
	/**
	 * The item-click switch compares these values with what Constant.docType returns, so the
	 * numbers have to agree with that method.
	 */
	public static final int DOC_TYPE_DOC = 1;
	public static final int DOC_TYPE_XLS = 2;
	public static final int DOC_TYPE_PPT = 3;
	public static final int DOC_TYPE_PDF = 4;
	public static final int DOC_TYPE_TXT = 5;
	// image file type
	public static final int IMAGE_TYPE_PNG = 7;
	/**
	 * Image codes run from 7 to 13. The click switch also handles the unnamed value 6 by opening
	 * the same viewer as PDF.
	 */
	public static final int IMAGE_TYPE_JPEG = 8;
	public static final int IMAGE_TYPE_BMP = 9;
	public static final int IMAGE_TYPE_EMF = 10;
	public static final int IMAGE_TYPE_WMF = 11;
	public static final int IMAGE_TYPE_TIF = 12;
	public static final int IMAGE_TYPE_GIF = 13;

	private static final int HANDLER_SEARCHBAR_HIDE = 0;
	private static final int HANDLER_UPDATE_LISTVIEW = 1;
	private static final int HANDLER_UPDATE_TEXTVIEW = 2;
	private static final int HANDLER_UPDATE_SEARCHING_STATE = 3;

	private static final int START_ACTIVITY_BOOKMARK = 1;
	/**
	 * Request code used when opening a file. onActivityResult acts only on RG_FILELIST (0), so
	 * results coming back with this code are ignored.
	 */
	private static final int START_ACTIVITY_BROWSER = 2;

	private static final String TAG = "SearchResult";
	private static final String SDPATH = Environment
			.getExternalStorageDirectory() + "/";
	/**
	 * Static, so it is shared by all instances. The docType method overwrites it with the last
	 * document category it matched. Image and unknown names leave it unchanged.
	 */
	public static int docType = DOC_TYPE_UNKNOWN;
	private ImageButton viewAll;
	private TextView viewAllText;
	private Boolean isWordSelected = false;
	private Boolean isExcelSelected = false;
	private Boolean isPptSelected = false;
	private Boolean isPdfSelected = false;
	private Boolean isImageSelected = false;
	private Boolean isIgnoreCase = false;
	/**
	 * Regular expression built by doSearchQuery from the raw query, for example "report" becomes
	 * ".*report.*" and "re*rt" becomes "re.*rt".
	 */
	private String queryString = null;
	/**
	 * Gates isFitSearchCondition. It starts true and is never changed here, so every name is
	 * tested against the query.
	 */
	private Boolean isActionSearch = true;
	/**
	 * Backing list of the adapter, holding at most six files. Both uiHandler and onActivityResult
	 * enforce that cap before adding.
	 */
	private ArrayList<File> firstSearchFiles = new ArrayList<File>();
	/**
	 * Every match found, or every path returned from ViewAllResult. It feeds the count text and
	 * the view-all button.
	 */
	private ArrayList<File> allSearchFiles = new ArrayList<File>();
	private TextView lastModifyDate;
	private TextView textView;
	private TextView sdCardText;
	private ProgressBar searchProgressBar;
	private ListView mListView;
	private SearchFileListAdapter mSearchFileAdapter;
	Toast mtoast = null;

	/**
	 * Set true once startup checks pass in onCreate. Set false just before another activity is
	 * launched from this screen.
	 */
	private boolean isHasCrashFile = false;
	/**
	 * True only while sdcardListener is registered, so onDestroy unregisters it exactly once.
	 */
	private boolean mSdcardListenerRegistered = false;
	/**
	 * Thumbnail cache indexed by adapter position. Eight slots are enough because the adapter
	 * never shows more than six rows, so positions 0 to 5 always fit.
	 */
	Bitmap[] mbitmap = new Bitmap[8];

	// false while the list is scrolling, true otherwise
	boolean mLoadBitmap = true;
	// the image thumbnail side size(dp)
	int size = 48;
	GetSearchFileThread searchFileThread;
	/**
	 * Root of the main search, taken from the "current_dir" extra or from m_rootDir.
	 */
	private String mDir;
	/**
	 * Second search root. It is set only when no usable "current_dir" extra was given, and it is
	 * searched only if it exists.
	 */
	private String mDirT;
	/**
	 * Refreshed by isCanStartViewer on every onCreate, before mDir can fall back to it.
	 */
	private static String m_rootDir = null;

	/**
	 * These codes serve both as Message.what values for mHandler and as arguments to showMessage.
	 * MSG_CREATEBITMAP_FINISH uses 10, which keeps it clear of the 0 to 6 range.
	 */
	private static final int MSG_FILE_DELETE_SUCCESS = 0;
	private static final int MSG_FILE_DELETE_FAILED = 1;
	private static final int MSG_CANNOT_PICKFILE = 2;
	private static final int MSG_WARN_NO_SDCARD_DIALOG = 3;
	private static final int MSG_CANNOT_CREATE_TEMP_DIR = 4;
	private static final int MSG_SD_SPACE_FULL = 5;
	private static final int MSG_WARN_SDCARD_IN_USBMASSSTORAGE = 6;
	private static final int MSG_CREATEBITMAP_FINISH = 10;


	/*
	 * 接收sdcard状态变化
	 */
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver() {
		// Reacts to unmount, eject and removal broadcasts. It notifies the read/write control,
		// shows a toast on the current activity if there is one, and closes all tracked
		// activities. Any exception is swallowed so that a failing step does not escape the
		// receiver.
		@Override
		public void onReceive(Context context, Intent intent) {
			// 显示Sdcard被拔出提示
			try {
				ReadandWriteThreadControl temp = new ReadandWriteThreadControl();
				temp.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager
						.getScreenManager();

				if (null != mScreenManager.currentActivity()) {
					Toast toast = Toast
							.makeText(mScreenManager.currentActivity(),
									R.string.sd_removed, 2000);
					toast.show();

				}

				mScreenManager.CloseAllActivity();
			} catch (Exception e) {

			}

			if (Constant.isProgramStarted) {

			}
		}
	};

	/**
	 * Order matters here. The activity is pushed onto the screen stack and the receiver is
	 * registered before the startup check, which may stop creation early. Views, the adapter and
	 * the listeners are set up before the search starts. Search results arrive as messages on the
	 * main thread, so none of them can touch the views until onCreate has returned.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Constant.saveFileNameOnSdcard("onCreate");
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		Intent myIntent = getIntent();
		// update the current activity type
		if (myIntent.getBooleanExtra("isStartFromReciver", false)) {
			ReadandWriteThreadControl.setCurrentActivityType(0);
			mScreenManager.CloseAllActivity();

		}
		mScreenManager.pushActivity(this);
		// The receiver is registered before the early return below; mSdcardListenerRegistered
		// records it for onDestroy.
		if (Constant.ZTEStyle != Constant.appStyle
				&& (("/sdcard".equals(Constant.selectedPath) && Constant.AigoStyle != Constant.appStyle)
				|| !Constant.isAigoSdcard2Available())) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			filter.addAction(Intent.ACTION_MEDIA_EJECT);
			filter.addAction(Intent.ACTION_MEDIA_REMOVED);
			filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			filter.addDataScheme("file");
			registerReceiver(sdcardListener, filter);
			mSdcardListenerRegistered = true;
		}

		// Temporary files are cleaned before the startup check, so this runs even when the
		// activity then finishes.
		Constant.CleanTempFile();
		// On failure, isCanStartViewer has already posted or shown a warning that finishes the
		// activity. Returning here skips setContentView, so no view is ever looked up.
		if (!isCanStartViewer()) {
			return;
		}

		// The viewer temp folder is emptied on its own thread, and only when no file name is
		// currently recorded.
		if (Constant.fileName == null) {
			EmptyTempFileThread clearfile = new EmptyTempFileThread(this,
					Constant.Viewer_Tmp_Path, "hyfviewer");
			clearfile.start();
		}

		isHasCrashFile = true;
		// Example: "/sdcard/.hidden" contains "/." and falls to the else branch, so the search
		// starts at m_rootDir and also gets the second root. A path that exists but is not a
		// directory also falls back to m_rootDir, but does not set the second root.
		mDir = getIntent().getStringExtra("current_dir");
		// 中兴
		if (Constant.phoneBrand.equals("ZTE")) {
			// For one phone brand value, the start directory is forced to "/mnt" regardless of the
			// extra.
			mDir = "/mnt";
		}
		if (mDir != null && !mDir.contains("/.")) {
			File dirf = new File(mDir);
			if (!dirf.isDirectory()) {
				mDir = m_rootDir;
			}
		} else {
			mDir = m_rootDir;// 获取当前的sd卡的根目录
			mDirT = "/storage/sdcard1";
		}

		setContentView(R.layout.result);

		mListView = (ListView) findViewById(R.id.list);
		LayoutInflater layoutInflator = LayoutInflater
				.from(getApplicationContext());
		// add a header as the first child of the listview
		View header = layoutInflator.inflate(R.layout.search_header, null);
		header.setClickable(false);
		mListView.addHeaderView(header);

		// add a footer as the bottom child of the listview
		View footer = layoutInflator.inflate(R.layout.search_footer, null);
		footer.setClickable(false);
		mListView.addFooterView(footer);
        
		// initial views
		textView = (TextView) findViewById(R.id.search_result);
		searchProgressBar = (ProgressBar) findViewById(R.id.search_progress_bar);
		viewAll = (ImageButton) findViewById(R.id.view_all);
		viewAllText = (TextView) findViewById(R.id.view_all_text);
		sdCardText = (TextView) findViewById(R.id.sd_card_text);
		
		// Created on first use, otherwise reloaded, so the star marks match the current set of
		// important files.
		if (Constant.importantfile == null) {
			Constant.importantfile = new ImportantFile();
		} else {
			Constant.importantfile.ReloadImportantFile();
		}
		viewAll.setOnClickListener(viewAllListener);
		// set the list view adapter
		mSearchFileAdapter = new SearchFileListAdapter(
				getApplicationContext(), firstSearchFiles);
		mListView.setAdapter(mSearchFileAdapter);
		// 设置列表单击监听
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View view,
							int pos, long arg3) {
						// judge if the pos is the
						// header or the footer,if they are to return
						if (pos == 0) {
							return;
						}
						int size = firstSearchFiles.size();
						if (size + 1 == pos) {
							return;
						}
						String fileName = firstSearchFiles.get(pos - 1)
								.getAbsolutePath();
						File file = new File(fileName);
						// The file may have been deleted or moved since the search found it, so
						// this is checked again before opening.
						if (!file.exists()) {
							// alert for file not exist
							Toast.makeText(
									SearchResult.this,
									R.string.wordeditor_alert_dialog_file_not_exists,
									2000).show();
							return;
						}
						// The size of this layout is passed to the word editor as the available
						// view area.
						View tempview = findViewById(R.id.LinearLayout01);						
						String filename = file.getAbsolutePath();
						Intent intent = new Intent();
						intent.putExtra("filename", filename);
						// Uses Constant.docType, not this class's docType method. A value with no
						// case here leaves the intent without a target class.
						int doctype = Constant.docType(file.getName());
						PersistenceAll hostory = new PersistenceAll(true);
						switch (doctype) {
						// Word
						case DOC_TYPE_DOC:
						case DOC_TYPE_TXT:
							intent.setClass(SearchResult.this, WordEditor.class);
							intent.putExtra("viewHeight", tempview.getHeight());
							intent.putExtra("viewWidth", tempview.getWidth());
							break;
						// Excel
						case DOC_TYPE_XLS:
							intent.setClass(SearchResult.this, ExcelEditActivity.class);
							break;
						// PowerPoint
						case DOC_TYPE_PPT:
							intent.setClass(SearchResult.this, PPTActivity.class);
							intent.putExtra("FromOffReaderSearch", true);
							break;
						// PDF
						case DOC_TYPE_PDF:
							intent.setClass(SearchResult.this, HYFDocviewer.class);
							intent.putExtra("FromOffReaderSearch", true);
							break;
						// Value 6 is opened in the same viewer as PDF.
						case 6:
							intent.setClass(SearchResult.this, HYFDocviewer.class);
							intent.putExtra("FromOffReaderSearch", true);
							break;
						// Image
						case IMAGE_TYPE_PNG:
						case IMAGE_TYPE_JPEG:
						case IMAGE_TYPE_BMP:
						case IMAGE_TYPE_GIF:
						case IMAGE_TYPE_EMF:
						case IMAGE_TYPE_TIF:
						case IMAGE_TYPE_WMF:
							// Images are recorded in the recent list before the viewer starts. The
							// other types are not recorded here.
							intent.putExtra("imagePath", filename);
							intent.setClass(SearchResult.this, ImageActivity.class);
							intent.putExtra("FromOffReader", true);
							hostory.addToRecent(filename, 0);
							hostory.WritePersistence();
							break;
						default:
							break;
						}
						isHasCrashFile = false;
						startActivityForResult(intent,
								START_ACTIVITY_BROWSER);
					}

				});

		Intent intent = getIntent();
		intent.getAction();
		// check search condition and do search operation
		doSearchQuery(intent, "OnCreate");
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			/*
			 * 滚动时调用 firstVisibleItem:当前屏幕显示的第一个listItem在整个listView list中的位置（下标）
			 * visibleItemCount：当前屏幕总共可以显示的Item数目。
			 */
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}

			/*
			 * 当滚动状态改变时被调用
			 * 
			 * 这个方法在view开始滚动或结束滚动的时候调用。 它会告诉你现在处于什么状态，目前有以下几个值： SCROLL_STATE_FLING
			 * 快速滑动时的状态
			 * 
			 * SCROLL_STATE_IDLE 停止滚动时
			 * 
			 * SCROLL_STATE_TOUCH_SCROLL 正在滚动时
			 */
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// While the list scrolls, getView starts no decode threads. When scrolling stops,
				// the refresh rebinds the visible rows so that rows without a cached thumbnail
				// start one.
				if (scrollState == SCROLL_STATE_FLING
						|| scrollState == SCROLL_STATE_TOUCH_SCROLL) {
					mLoadBitmap = false;
				} else {
					mLoadBitmap = true;
					mSearchFileAdapter.notifyDataSetChanged();
				}
			}

		});

	}

	protected void onStart() {
		super.onStart();
		Constant.saveFileNameOnSdcard("onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Constant.saveFileNameOnSdcard("onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if onCreate registered the receiver. Unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		if (mSdcardListenerRegistered) {
			unregisterReceiver(sdcardListener);
			mSdcardListenerRegistered = false;
		}
	}

	/*
	 * for judging weather can start the viewer
	 */
	private boolean isCanStartViewer() {
		// Sets m_rootDir as a side effect before deciding. Most warnings go through mHandler, so
		// their toast and finish happen after onCreate returns. The full-disk case calls
		// showMessage directly. Any unlisted status is reported as the temp-folder failure.
		m_rootDir = Constant.getRootdir();
		switch (Constant.isCanStart()) {
		case Constant.MSG_CAN_START:
			return true;
		case Constant.MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
			Message mutliMsg = new Message();
			mutliMsg.what = MSG_WARN_SDCARD_IN_USBMASSSTORAGE;
			mHandler.sendMessage(mutliMsg);
			return false;
		case Constant.MSG_WARN_NO_SDCARD_DIALOG:
			Message msg2 = new Message();
			msg2.what = MSG_WARN_NO_SDCARD_DIALOG;
			mHandler.sendMessage(msg2);
			return false;
		case Constant.MSG_CANNOT_CREATE_TEMP_DIR:
			Message msg3 = new Message();
			msg3.what = MSG_CANNOT_CREATE_TEMP_DIR;
			mHandler.sendMessage(msg3);
			return false;
		case Constant.MSG_SD_SPACE_FULL:
			showMessage(MSG_SD_SPACE_FULL);
			return false;
		default:
			Message msg4 = new Message();
			msg4.what = MSG_CANNOT_CREATE_TEMP_DIR;
			mHandler.sendMessage(msg4);
			return false;
		}
	}

	/**
	 * Any earlier toast is cancelled first, so only the newest message shows. Every warning that
	 * blocks startup also finishes the activity. MSG_FILE_DELETE_SUCCESS shows nothing.
	 */
	void showMessage(int msg) {
		switch (msg) {
		case MSG_FILE_DELETE_SUCCESS: {
			break;
		}
		case MSG_FILE_DELETE_FAILED: {
			if (mtoast != null) {
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.delete_file_err, 2000);
			mtoast.show();
			break;
		}
		case MSG_CANNOT_PICKFILE: {
			if (mtoast != null) {
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.alert_dialog_pickfile, 2000);
			mtoast.show();
			break;
		}
		case MSG_WARN_NO_SDCARD_DIALOG: {
			if (mtoast != null) {
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_nosdcard,
					2000);
			mtoast.show();
			this.finish();
			break;
		}
		case MSG_CANNOT_CREATE_TEMP_DIR: {
			if (mtoast != null) {
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.tmpdir_failed, 2000);
			mtoast.show();
			this.finish();
			break;
		}
		case MSG_SD_SPACE_FULL: {
			if (mtoast != null) {
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
			mtoast.show();
			this.finish();
			break;
		}
		case MSG_WARN_SDCARD_IN_USBMASSSTORAGE: {
			if (mtoast != null) {
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this,
					R.string.viewer_alert_dialog_sdcardbusy, 2000);
			mtoast.show();
			this.finish();
			break;
		}
		}
	}

	/**
	 * Handle the file list returned from ViewAllResult
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a RESULT_OK reply to the view-all request is handled. The reply's "fileList" paths
		// replace both lists, and stale row thumbnails are cleared.
		switch (requestCode) {
		case RG_FILELIST: {
			if (resultCode == RESULT_OK) {
				Constant.saveFileNameOnSdcard("onActivityResult");
				// get the file list and fill the list views
				ArrayList<String> list = intent.getStringArrayListExtra("fileList");
				firstSearchFiles.clear();
				allSearchFiles.clear();
				// the thumbnails are cached by row, and the rows now hold other files
				Arrays.fill(mbitmap, null);
				// Duplicates are dropped using File.equals, which compares paths. Example: ten
				// paths with one repeated give nine in allSearchFiles, and the first six distinct
				// paths in firstSearchFiles.
				for (int index = 0; index < list.size(); index++) {
					Constant.saveFileNameOnSdcard(list.get(index));
					File file = new File(list.get(index));
					if (!firstSearchFiles.contains(file)
							&& firstSearchFiles.size() < 6)
						firstSearchFiles.add(file);
					if (!allSearchFiles.contains(file))
						allSearchFiles.add(new File(list.get(index)));
				}
				// An arg1 2 message with no obj adds nothing to the lists and only refreshes the
				// count text.
				Message message = new Message();
				message.arg1 = 2;
				uiHandler.sendMessage(message);
			}
			break;
		}
		}
	}

	private void doSearchSpecificQuery(Intent intent, String debug) {
		GetSearchFileThread getSearchFileThread = new GetSearchFileThread();
		getSearchFileThread.start();
	}

	/**
	 * Requires the SearchManager.QUERY extra. If it is missing, queryString is null and the
	 * contains call throws. Characters other than '*' keep their regex meaning, so "a.b" also
	 * matches "axb". The raw query is kept in noRegularQueryString for the fallback in
	 * isFitSearchCondition.
	 */
	private void doSearchQuery(Intent intent, String debug) {
		// get the search query and turn it into a regular expression
		queryString = intent.getStringExtra(SearchManager.QUERY);
		noRegularQueryString = queryString;
		Log.i("SearchResult", queryString);

		if (!queryString.contains("*")) {
			queryString = ".*" + queryString + ".*";
		} else {
			queryString = queryString.replace("*", ".*");
		}

		intent.getBundleExtra(SearchManager.APP_DATA);

		// The thread reads mDir and mDirT in its constructor, so it must be created after onCreate
		// has set them.
		searchFileThread = new GetSearchFileThread();
		searchFileThread.start();

	}

	/**
	 * Runs on the search thread and recurses depth-first. The filter returns every folder plus
	 * supported files, and hidden entries of either kind are skipped. A folder that cannot be
	 * listed returns null and is skipped.
	 */
	private void searchFiles(File directory) {
		File[] files = directory.listFiles(new DocViewerFileFilter());
		if (files == null || files.length == 0) {
			return;
		} else {
			int index = 0;
			for (index = 0; index < files.length; ++index) {
				if (null == files[index]) {
					return;
				}
				// search for file name in current directory
				if (files[index].isFile()
						&& isFitSearchCondition(files[index])
						&& !files[index].isHidden()) {
					// update list view if the search file list
					// are less than 6
					if (firstSearchFiles.size() < 6) {
						Message message1 = new Message();
						message1.arg1 = 1;
						message1.obj = files[index];
						uiHandler.sendMessage(message1);
					}
					// Every match sends arg1 2, whether or not it also went to the first six.
					Message message2 = new Message();
					message2.arg1 = 2;
					message2.obj = files[index];
					uiHandler.sendMessage(message2);
				}
				if (files[index].isDirectory() && !files[index].isHidden()) {
					searchFiles(files[index]);
				}
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Both name and pattern are lowercased, which makes the match case-insensitive. String.matches
	 * must cover the whole name, and that is why the query is wrapped in ".*". An invalid pattern
	 * falls back to a plain substring test: "a(b" becomes ".*a(b.*", which throws, so the name is
	 * then searched for "a(b".
	 */
	private boolean isFitSearchCondition(File file) {

		if (isActionSearch) {
			try {
				if (file.getName().toLowerCase().matches(queryString.toLowerCase())) {
					return true;
				}
			} catch (PatternSyntaxException e) {
				e.printStackTrace();
				if (file.getName().toLowerCase()
						.indexOf(noRegularQueryString.toLowerCase()) != -1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Puts a backslash before each round, square and curly bracket. Example: "f(1)" becomes
	 * "f\(1\)". Other regex characters are left as they are.
	 */
	private String escapeSpecialCharacter(String queryString) {
		// escape (
		if (queryString.contains("(")) {
			queryString = queryString.replace("(", "\\(");
		}

		if (queryString.contains(")")) {
			queryString = queryString.replace(")", "\\)");
		}

		if (queryString.contains("[")) {
			queryString = queryString.replace("[", "\\[");
		}

		if (queryString.contains("]")) {
			queryString = queryString.replace("]", "\\]");
		}

		if (queryString.contains("{")) {
			queryString = queryString.replace("{", "\\{");
		}

		if (queryString.contains("}")) {
			queryString = queryString.replace("}", "\\}");
		}

		return queryString;
	}

	/**
	 * Branches are tried in order and the first suffix that matches wins. A ".txt" name is caught
	 * by the first branch and yields DOC_TYPE_DOC. Image suffixes return at once without updating
	 * the static docType field. Anything unmatched returns DOC_TYPE_UNKNOWN (0). Example:
	 * "Plan.DOCX" lowercases to "plan.docx" and returns 1.
	 */
	public int docType(String name) {
		// 文档要作特别处理
		int type = DOC_TYPE_UNKNOWN;
		String temp = name.toLowerCase();

		// word
		if (temp.endsWith(".doc") || 
			temp.endsWith(".txt") ||
			temp.endsWith(".docx")||
			temp.endsWith(".docm")||
			temp.endsWith(".dotm")||
			temp.endsWith(".dotx")) {
			type = DOC_TYPE_DOC;
			docType = DOC_TYPE_DOC;
		}
		// excel
		else if (temp.endsWith(".xls") || 
				 temp.endsWith(".xlsx") ||
				 temp.endsWith(".xlsm") ||
				 temp.endsWith(".xltm")) {
			type = DOC_TYPE_XLS;
			docType = DOC_TYPE_XLS;
		}
		// powerpoint
		else if (temp.endsWith(".ppt") ||
				 temp.endsWith(".pptx") ||
				 temp.endsWith(".pptm") ||
				 temp.endsWith(".potm") ||
				 temp.endsWith(".ppsx") ||
				 temp.endsWith(".potx") ||
				 temp.endsWith(".ppsm")) {
			type = DOC_TYPE_PPT;
			docType = DOC_TYPE_PPT;
		}
		// pdf
		else if (temp.endsWith(".pdf")) {
			type = DOC_TYPE_PDF;
			docType = DOC_TYPE_PDF;
		}
		// txt
		else if (temp.endsWith(".txt")) {
			type = DOC_TYPE_TXT;
			docType = DOC_TYPE_TXT;
		}
		// pps
		else if (temp.endsWith(".pps") || temp.endsWith(".ppsx")) {
			type = DOC_TYPE_PPT;
			docType = DOC_TYPE_PPT;
		}
		// image
		// png
		else if (temp.endsWith(".png")) {
			return IMAGE_TYPE_PNG;
		}
		// jpeg
		else if (temp.endsWith(".jpg")) {
			return IMAGE_TYPE_JPEG;
		}
		// gif
		else if (temp.endsWith(".gif")) {
			return IMAGE_TYPE_GIF;
		}
		// bmp
		else if (temp.endsWith(".bmp") ||
				 temp.endsWith(".wbmp")) {
			return IMAGE_TYPE_BMP;
		}

		return type;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("SearchResult", "OnRestart");
		Constant.saveFileNameOnSdcard("onRestart");
		// 重要文件操作后更新
		mSearchFileAdapter.notifyDataSetChanged();
	}

	/**
	 * Captures both roots when constructed. run searches the main root, then the second root if it
	 * exists, and finally sends arg1 0 to mark the end of the search.
	 */
	class GetSearchFileThread extends Thread {
		private File dir;
		private File dirT;
		private File[] files;
		private String expr;

		public GetSearchFileThread() {
			dir = new File(mDir);
			// the second search root is only set when no start directory was given
			dirT = mDirT != null ? new File(mDirT) : null;
		}

		@Override
		public void run() {
			super.run();
			searchFiles(dir);
			if(dirT != null && dirT.exists())searchFiles(dirT);
			Message message1 = new Message();
			message1.arg1 = 0;
			uiHandler.sendMessage(message1);
		}
	}

	/**
	 * Shows the rows of fileList with a type icon or thumbnail, the name, the modified time, the
	 * size and an important-file star.
	 */
	private class SearchFileListAdapter extends BaseAdapter {
		private Bitmap mIconDoc;
		private Bitmap mIconXls;
		private Bitmap mIconPpt;
		private Bitmap mIconPdf;
		private Bitmap mIconTxt;
		private Bitmap mIconPps;
		private Bitmap mIconPpsx;
		private Bitmap mIconXlsx;
		private Bitmap mIconPptx;
		private Bitmap mIconDocx;
		private Bitmap mIconDir;
		private Bitmap mIconPng;
		private Bitmap mIconJpg;
		private Bitmap mIconWmf;
		private Bitmap mIconBmp;
		private Bitmap mIconTif;
		private Bitmap mIconEmf;
		private Bitmap mIconGif;
		private LayoutInflater inflater;
		private List<File> fileList;
		private Context context;
		/**
		 * Modified times appear as, for example, "2020-01-31 09:05" in this pattern.
		 */
		private SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");

		public SearchFileListAdapter(Context context, List<File> objexts) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.fileList = objexts;
			// Icons are decoded once per adapter and shared by all rows. Types that share artwork
			// decode the same resource into separate bitmaps.
			mIconDoc = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.doc);
			mIconXls = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.excel);
			mIconPdf = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.pdf);
			mIconPpt = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.ppt);
			mIconDir = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.folder);
			mIconTxt = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.txt);
			mIconPps = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.ppt);
			mIconPpsx = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.pptx);
			mIconXlsx = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.excelx);
			mIconPptx = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.pptx);
			mIconDocx = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.docx);
			mIconPng = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.png);
			mIconJpg = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.jpg);
			mIconBmp = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.bmp);
			mIconGif = BitmapFactory.decodeResource(context
					.getResources(), R.drawable.gif);
		}

		/**
		 * Header and footer are not counted, because ListView adds them around this adapter.
		 */
		public int getCount() {
			return fileList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row's views are looked up only when it is first inflated, and kept in its tag for
			// reuse.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.file_row_search, null);
				ViewHolder holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.icon);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.lastModifydate = (TextView) convertView
						.findViewById(R.id.LastModifyDate);
				// initial important mark view
				holder.important = (ImageView) convertView
						.findViewById(R.id.ImportantMark);
				holder.size = (TextView) convertView
						.findViewById(R.id.FileSize);
				convertView.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			// with this way,important image button can be clicked to set file
			// as important file
			LinearLayout importantMarkAndSize = (LinearLayout) convertView.findViewById(R.id.importantMarkAndSize);
			final int mposition = position;
			final File file = fileList.get(mposition);
			Log.i(TAG, "position" + mposition);
			final String fileAbsolutelypath = file.getAbsolutePath();
			// The listener is replaced on every bind and captures the current file, so a recycled
			// row toggles the file it now shows, not the one it showed before.
			importantMarkAndSize.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (!file.exists()) {
						// alert for file not exist
						Toast.makeText(
								SearchResult.this,
								R.string.wordeditor_alert_dialog_file_not_exists,
								5000).show();
						return;
					}
					// Toggles membership in the important set, then rebinds the rows so the star
					// reflects the new state.
					if (Constant.importantfile.strImportantFile
							.contains(fileAbsolutelypath)) {
						Constant.importantfile
								.DeleteImportantFile(fileAbsolutelypath);
						mSearchFileAdapter.notifyDataSetChanged();
						Toast.makeText(getApplicationContext(),
								R.string.delete_file_from_important, 2000)
								.show();
					} else {
						Constant.importantfile
								.AddImportantFile(fileAbsolutelypath);
						mSearchFileAdapter.notifyDataSetChanged();
						Toast.makeText(getApplicationContext(),
								R.string.add_file_to_important, 2000).show();
					}
				}
			});
			// put the file list data into the component
			if (mbitmap != null && mbitmap[position] != null) {
				holder.icon.setImageBitmap(mbitmap[position]);
			} else {
				holder.icon.setImageBitmap(fileTypeIcon(fileAbsolutelypath));
				String filetype = fileAbsolutelypath.toLowerCase();
				if (mLoadBitmap) {
					if (filetype.endsWith(".png") || filetype.endsWith(".jpg")
							|| filetype.endsWith(".bmp")
							|| filetype.endsWith(".wbmp")
							|| filetype.endsWith(".gif")) {

						File imagefile = new File(fileAbsolutelypath);
						// if size of the image less than 1M,
						// start a thread to make thumb
						if (imagefile.length() < 1000000) {
							CreateBitmapThread createBitmapThread = new CreateBitmapThread(
									fileAbsolutelypath, size, position,
									holder.icon);
							createBitmapThread.start();
						}
					}
				}
			}
			holder.text.setText(fileList.get(position).getName());
			holder.lastModifydate.setText(formatter.format(fileList
					.get(position).lastModified()));
			holder.size.setText(Constant.formatFileSize(fileList.get(position).length()));
			// if,important file then set the important mark image button
			// marked
			if (Constant.importantfile.strImportantFile.contains(fileList
					.get(position).getAbsolutePath())) {
				holder.important.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_star_big_on));
			} else {
				holder.important.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_star_big_off));
			}
			return convertView;
		}

		// 取得文件的图标
		private Bitmap fileTypeIcon(String fileAbsolutelyPath) {
			String temp = fileAbsolutelyPath.toLowerCase();
			if (temp.endsWith(".pdf")) {
				return mIconPdf;
			}

			if (temp.endsWith(".ppt")) {
				return mIconPpt;
			}

			if (temp.endsWith(".pptx")) {
				return mIconPptx;
			}

			if (temp.endsWith(".potx")) {
				return mIconPptx;
			}

			if (temp.endsWith(".potm")) {
				return mIconPptx;
			}

			if (temp.endsWith(".pptm")) {
				return mIconPptx;
			}

			if (temp.endsWith(".xls")) {
				return mIconXls;
			}

			if (temp.endsWith(".xlsx")) {
				return mIconXlsx;
			}

			if (temp.endsWith(".xlsm")) {
				return mIconXlsx;
			}

			if (temp.endsWith(".xltm")) {
				return mIconXlsx;
			}

			if (temp.endsWith(".doc")) {
				return mIconDoc;
			}

			if (temp.endsWith(".docx")) {
				return mIconDocx;
			}

			if (temp.endsWith(".dotm")) {
				return mIconDocx;
			}

			if (temp.endsWith(".dotx")) {
				return mIconDocx;
			}

			if (temp.endsWith(".docm")) {
				return mIconDocx;
			}

			if (temp.endsWith(".txt")) {
				return mIconTxt;
			}

			if (temp.endsWith(".pps")) {
				return mIconPps;
			}

			if (temp.endsWith(".ppsx")) {
				return mIconPpsx;
			}

			if (temp.endsWith(".ppsm")) {
				return mIconPpsx;
			}

			// image
			if (temp.endsWith(".png")) {
				return mIconPng;
			}

			if (temp.endsWith(".jpg")) {
				return mIconJpg;
			}

			if (temp.endsWith(".bmp")) {
				return mIconBmp;
			}

			if (temp.endsWith(".wbmp")) {
				return mIconBmp;
			}

			if (temp.endsWith(".gif")) {
				return mIconGif;
			}

			return mIconDir;

		}

		class ViewHolder {
			ImageView icon;
			TextView text;
			TextView lastModifydate;
			ImageView important;
			TextView size;
		}
	}

	/*
	 * handle messages and show the finished thumbnails
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FILE_DELETE_FAILED: {
				showMessage(MSG_FILE_DELETE_FAILED);
				break;
			}
			case MSG_CANNOT_PICKFILE: {
				showMessage(MSG_CANNOT_PICKFILE);
				break;
			}
			case MSG_WARN_NO_SDCARD_DIALOG: {
				showMessage(MSG_WARN_NO_SDCARD_DIALOG);
				break;
			}
			case MSG_CANNOT_CREATE_TEMP_DIR: {
				showMessage(MSG_CANNOT_CREATE_TEMP_DIR);
				break;
			}
			case MSG_WARN_SDCARD_IN_USBMASSSTORAGE: {
				showMessage(MSG_WARN_SDCARD_IN_USBMASSSTORAGE);
				break;
			}
			case MSG_CREATEBITMAP_FINISH:
				List<Object> list = (List<Object>) msg.obj;
				Bitmap bitmap = (Bitmap) list.get(0);
				ImageView imageview = (ImageView) list.get(1);
				imageview.setImageBitmap(bitmap);
				mSearchFileAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Decodes in two passes. The first reads only the size, and the second decodes with a sample
	 * size that keeps the larger side near the thumbnail size.
	 */
	private class CreateBitmapThread extends Thread {
		int size;
		String filepath;
		int position;
		ImageView icon;

		public CreateBitmapThread(String filepath, int size, int position,
				ImageView icon) {
			this.filepath = filepath;
			this.size = size;
			this.position = position;
			this.icon = icon;
		}

		@Override
		public void run() {
			if (filepath != null) {
				if (mbitmap == null)
					mbitmap = new Bitmap[mSearchFileAdapter.getCount()];
				Message msg = new Message();
				msg.what = MSG_CREATEBITMAP_FINISH;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filepath, opts);
				float density = getResources().getDisplayMetrics().density;
				// Converts dp to pixels, rounding. Example: 48 dp at density 2.0 gives 96 px. Each
				// thread has its own size field, so this conversion is never applied twice.
				size = (int) (size * density + 0.5f);
				int sampleSize = 1;
				// Example: a 1920x1080 image divided by 96 gives a sample size of 20.
				// BitmapFactory rounds this down to 16, which gives a 120x67 bitmap.
				if (opts.outHeight > opts.outWidth) {
					sampleSize = (int) ((float) opts.outHeight / (float) size);
				} else {
					sampleSize = (int) ((float) opts.outWidth / (float) size);
				}
				// Images smaller than the thumbnail would give 0, which is raised to 1 so they
				// decode at full size.
				if (sampleSize < 1) {
					sampleSize = 1;
				}
				opts.inSampleSize = sampleSize;
				opts.inJustDecodeBounds = false;

				Bitmap bm = BitmapFactory.decodeFile(filepath, opts);
				// add finished bitmap to list
				if (mbitmap != null && bm != null) {
					mbitmap[position] = bm;
					List<Object> list = new ArrayList<Object>();
					list.add(bm);
					list.add(icon);
					msg.obj = list;
					mHandler.sendMessage(msg);
					super.run();
				}
			}
		}
	}

	/*
	 * file filter for doc files
	 */
	private class DocViewerFileFilter implements FileFilter {
		public DocViewerFileFilter() {
		}

		/**
		 * Folders are always accepted so that searchFiles can recurse into them. Files must end in
		 * one of the listed extensions, compared in lower case.
		 */
		@Override
		public boolean accept(File pathname) {
			if (pathname.isDirectory())
				return true;
			else {
				String pathnameString = pathname.getName().toLowerCase();
				// excel file type
				if (pathnameString.endsWith(".xls")
						|| pathnameString.endsWith(".xlsx")
						|| pathnameString.endsWith(".xlsx")
						|| pathnameString.endsWith(".xlsm")
						|| pathnameString.endsWith(".xltm")) {
					return true;
				}
				// word file type
				else if (pathnameString.endsWith(".doc")
						|| pathnameString.endsWith(".txt")
						|| pathnameString.endsWith(".docx")
						|| pathnameString.endsWith(".dotm")
						|| pathnameString.endsWith(".docm")
						|| pathnameString.endsWith(".dotx")) {
					return true;
				}
				// ppt file type
				else if (pathnameString.endsWith(".pps")
						|| pathnameString.endsWith(".ppt")
						|| pathnameString.endsWith(".pptx")
						|| pathnameString.endsWith(".ppsx")
						|| pathnameString.endsWith(".pptm")
						|| pathnameString.endsWith(".potm")
						|| pathnameString.endsWith(".pots")
						|| pathnameString.endsWith(".ppsm")) {
					return true;
				}
				// pdf file type
				else if (pathnameString.endsWith(".pdf")) {
					return true;
				}
				// image file type
				else if (pathnameString.endsWith(".png")
						|| pathnameString.endsWith(".jpg")
						|| pathnameString.endsWith(".bmp")
						|| pathnameString.endsWith(".wbmp")
						|| pathnameString.endsWith(".gif")) {
					return true;
				} else
					return false;
			}
		}
	}

	/*
	 * Show the search files
	 */
	Handler uiHandler = new Handler() {

		/*
		 * if the msg.arg1 == 0,indicates the search thread is finished else if
		 * the msg.arg1 == 1,indicates the search first six files if msg.arg1 ==
		 * 2,indicates the search all search files, if msg.arg1 == 3,shows the
		 * path of the given file
		 */
		@Override
		public void handleMessage(Message msg) {

			// arg1 0 ends the search: the progress bar is hidden, and either the view-all button
			// or the no-match text is shown. arg1 1 adds to the shown rows, up to six. arg1 2 adds
			// to the full list when obj is set and always refreshes the count. arg1 3 shows a
			// path.
			switch (msg.arg1) {
			case 0: {
				searchProgressBar.setVisibility(View.GONE);
				if (allSearchFiles.size() > 0) {
					viewAllText.setVisibility(View.VISIBLE);
					viewAll.setVisibility(View.VISIBLE);
				} else {
					textView.setText(R.string.search_no_file_fit_consition);
				}
				sdCardText.setText(R.string.search_finished);
				break;
			}
			case 1: {
				if (firstSearchFiles.size() < 6) {
					firstSearchFiles.add((File) msg.obj);
					mSearchFileAdapter.notifyDataSetChanged();
				}
				break;
			}
			case 2: {
				if (msg.obj != null) {
					allSearchFiles.add((File) msg.obj);
				}
				int s = allSearchFiles.size();
				// The text is the count followed by the in-progress string, for example "12" plus
				// that resource's text.
				textView.setText(new StringBuilder().append(s).append(
						getResources().getString(
								R.string.text_search_status_in_progress))
								.toString());
				Log.i(TAG, new StringBuilder().append(s).append("updateTextView").toString());
				break;
			}
			case 3:
				File f = (File) msg.obj;
				sdCardText.setText(f.getAbsolutePath().toString());
			default:
				break;
			}
		}
	};

	/*
	 * Add click listener for the on click event for the viewall button.
	 */
	View.OnClickListener viewAllListener = new View.OnClickListener() {
		@Override
		public void onClick(View viewAll) {
			// Sends every match as absolute paths under "filePathList". The reply is read back
			// under "fileList" in onActivityResult.
			ArrayList<String> fileList = new ArrayList<String>();
			for (File file : allSearchFiles) {
				fileList.add(file.getAbsolutePath());
			}

			isHasCrashFile = false;
			Intent intent = new Intent();
			intent.setClass(SearchResult.this, ViewAllResult.class);
			intent.putStringArrayListExtra("filePathList", fileList);
			startActivityForResult(intent, RG_FILELIST);
		}
	};

	/**
	 * Request code for the view-all screen. It is distinct from START_ACTIVITY_BROWSER (2), so
	 * onActivityResult can tell the two apart.
	 */
	protected static final int RG_FILELIST = 0;
	/**
	 * The raw query before the regex is built. It is used for the substring fallback when the
	 * pattern is invalid.
	 */
	private String noRegularQueryString = "";
	
}
