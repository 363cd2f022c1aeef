/*
 * Lists the files handed in through the "filePathList" intent extra and lets the user filter and
 * sort them. The user can open each one in a matching viewer or editor activity, or delete,
 * rename, star, send or inspect it. When Back leaves the screen, the surviving paths go back as
 * the "fileList" result. throughPath builds a File array from the intent on the first call, later
 * from mFileListForSave, or from the important or recent lists when mExploreMode selects them;
 * FileSortUtil turns that array into sorted ListItemData, and HYFFileExploreAdapter draws the
 * rows. mfilelist holds what is shown, mFileListForSave holds the surviving result set, and
 * mlongClickPositon is the row every context-menu action works on. Image thumbnails are decoded on
 * CreateBitmapThread workers, cached by position in mbitmap, and handed back to the UI thread
 * through mHandler.
 */
package com.belralin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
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
import com.belralin.powerpoint.PPTActivity;
import com.belralin.viewer.HYFDocviewer;
import com.belralin.word.WordEditor;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;


public class ViewAllResult extends Activity {

	private static final String TAG = "ViewAllResult";
	private static final int RG_REQUEST_RETURN = 100;
	/**
	 * Hidden folder under the root directory returned by Constant.getRootdir(); the path is built
	 * once, when the class is first loaded.
	 */
	public static final String TmpFilePath = (Constant.getRootdir()
			+ "/.officeeditor");


	/**
	 * Sort keys. Their values equal the item positions of R.array.sort_type, which ChooseSortType
	 * maps one to one, and they are the cases FileSort.compareTo switches on.
	 */
	private static final int SORT_BY_NAME = 0;
	private static final int SORT_BY_TIME = 1;
	private static final int SORT_BY_TYPE = 2;
	private static final int SORT_BY_SIZE = 3;

	/**
	 * Explore modes choose the list source in throughPath: 0 uses the intent and the saved result
	 * list, 1 the important-file list, 2 the recent history.
	 */
	private static final int EXPLORE_NORMAL = 0;

	private static final int EXPLORE_IMPORTANT = 1;

	private static final int EXPLORE_RECENTLY = 2;

	/**
	 * Filter types. Their values equal the positions in R.array.filter_type chosen in
	 * ChangeFileTypeFilter, and they are matched by DocViewerFileFilter and by the important and
	 * recent branches of throughPath.
	 */
	private static final int FILTER_ALL = 0;
	private static final int FILTER_WORD = 1;
	private static final int FILTER_EXCEL = 2;
	private static final int FILTER_PPT = 3;
	private static final int FILTER_PDF = 4;
	private static final int FILTER_TXT = 5;
	private static final int FILTER_IMAGE = 6;
	private static final int FILTER_IMPORTANT = 7;

	/**
	 * Request code used when a tapped file is opened in its viewer or editor.
	 */
	private final static int START_ACTIVITY_BOOKMARK = 1;
	private final static int START_ACTIVITY_BROWSER = 2;
	/**
	 * In normal mode a tap opens the item; in multiselect mode a tap toggles its position in the
	 * adapter's mCheckPosSet.
	 */
	private final static int SELECT_MODE_NORMAL = 0;
	private final static int SELECT_MODE_MULTISELECT = 1;

	/**
	 * Error codes for onFileRename; each one selects the message shown above the rename field when
	 * the dialog reopens, and 0 means no error.
	 */
	private static final int EMPTY_FILE_NAME = 3;
	private static final int File_BEGIN_WITH_POINT = 5;

	/**
	 * Context-menu item IDs; onMenuItemSelected dispatches on them to show details, delete, send
	 * or rename.
	 */
	private static final int MENU_SHOW_DETAILS = 0;
	private static final int MENU_EDIT_DELETE_FILE = 1;
	private static final int MENU_SEND = 2;
	private static final int MENU_FILE_RENAME = 3;

	/**
	 * Fallback directory, refreshed by isCanStartViewer from Constant.getRootdir() before onCreate
	 * uses it in place of a missing, hidden or non-directory current_dir.
	 */
	private static String m_rootDir = null;

	/**
	 * Maximum length in characters of the rename field, applied as an InputFilter.LengthFilter in
	 * onFileRename.
	 */
	private final static int SHEET_NAME_COUNT = 32;
	private static final int ILLEGAL_SYMBOL = 2;
	private static final int INVALIDATEFILENAME = 1;
	private static final int FILE_EXISTS = 4;

	ViewAllResult mSelfPointer;
	String renameFileDir;
	/**
	 * Surviving result entries. Deletes and renames update it by path, later throughPath calls in
	 * normal mode rebuild the shown list from it, and onBackKeyDown returns its paths.
	 */
	List<ListItemData> mFileListForSave;
	/**
	 * Rename field of the most recent rename dialog; hideSoftInput uses its window token, so the
	 * field must be set before that call.
	 */
	private EditText rename = null;
	boolean isRefresh = true;

	ImageButton senddoc;

	/**
	 * Message codes for mHandler and showMessage; codes 1 to 6 select a toast in showMessage, and
	 * 7 carries a decoded thumbnail.
	 */
	private static final int MSG_FILE_DELETE_SUCCESS = 0;
	private static final int MSG_FILE_DELETE_FAILED = 1;
	private static final int MSG_CANNOT_PICKFILE = 2;
	private static final int MSG_WARN_NO_SDCARD_DIALOG = 3;
	private static final int MSG_CANNOT_CREATE_TEMP_DIR = 4;
	private static final int MSG_SD_SPACE_FULL = 5;
	private static final int MSG_WARN_SDCARD_IN_USBMASSSTORAGE = 6;
	private static final int MSG_CREATEBITMAP_FINISH = 7;

	boolean isFirstRun = true;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper.
	 * isCanStartViewer and CreateBitmapThread post here, so toasts, finish() and ImageView updates
	 * run on the UI thread.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FILE_DELETE_FAILED:
				showMessage(MSG_FILE_DELETE_FAILED);
				break;
			case MSG_CANNOT_PICKFILE:
				showMessage(MSG_CANNOT_PICKFILE);
				break;
			case MSG_WARN_NO_SDCARD_DIALOG:
				showMessage(MSG_WARN_NO_SDCARD_DIALOG);
				break;
			case MSG_CANNOT_CREATE_TEMP_DIR:
				showMessage(MSG_CANNOT_CREATE_TEMP_DIR);
				break;
			case MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
				showMessage(MSG_WARN_SDCARD_IN_USBMASSSTORAGE);
				break;
			case MSG_CREATEBITMAP_FINISH: {
				// obj holds the decoded thumbnail and the target ImageView
				List list = (List) msg.obj;
				Bitmap bitmap = (Bitmap) list.get(0);
				ImageView imageview = (ImageView) list.get(1);
				imageview.setImageBitmap(bitmap);
				// The ImageView may already have been recycled for another row; rebinding makes
				// each visible row read its own entry from mbitmap.
				hyfFileExploreAdapter.notifyDataSetChanged();
				break;
			}
			}
		}
	};
	/**
	 * Replaced by a new adapter each time the list is rebuilt; CreateBitmapThread compares against
	 * it to drop thumbnails meant for an older list.
	 */
	private HYFFileExploreAdapter hyfFileExploreAdapter = null;
	ListView mlistview;
	/**
	 * Thumbnail cache indexed by list position. throughPath sets it to null on every rebuild so
	 * positions from an old list are not reused, and CreateBitmapThread allocates it again at the
	 * current adapter's size.
	 */
	Bitmap[] mbitmap;
	List<ListItemData> subFileList = null;
	private final int FIRST_LOAD_COUNT = 200;
	private final int NEXT_INCREMENT_COUNT = 200;
	/**
	 * Paging counter that loadFileByGetViewThread resets to FIRST_LOAD_COUNT, 200.
	 */
	private int LOAD_FILE_INDEX = 200;

	private Boolean isKeyBack = false;
	private int listLastPos = 0;
	/**
	 * Stack of list positions; loadFileToPosOnKeyBack pops the last one to restore the scroll
	 * position.
	 */
	private ArrayList<Integer> listLastPosArray = new ArrayList<Integer>();

	private String mDir;
	private int mExploreMode = EXPLORE_NORMAL;
	/**
	 * Starts at EXPLORE_NORMAL, whose value 0 equals FILTER_ALL, so the first list is unfiltered;
	 * the value also preselects the item in the filter dialog.
	 */
	private int mFilterType = EXPLORE_NORMAL;
	int mSelectMode = SELECT_MODE_NORMAL;

	private int NEW_TYPE = 0;
	private final int NEW_TYPE_DOC = 1;
	private final int NEW_TYPE_TXT = 2;

	private int msortType = SORT_BY_NAME;

	Toast mtoast = null;

	/**
	 * When true, sortFileList lists directories first and then files in sorted order; when false
	 * it takes its reversed branch.
	 */
	private boolean misOrder = true;

	List<ListItemData> mfilelist;

	/**
	 * Row of the last long press, stored before the context menu is built; onCreateContextMenu and
	 * every context action read it instead of the menu info.
	 */
	private int mlongClickPositon = 0;

	AlertDialog dialog;
	private AlertDialog.Builder builder;

	/**
	 * Only the first throughPath call in normal mode reads the intent's path list; later calls
	 * rebuild from mFileListForSave.
	 */
	private boolean isFirst = true;
	private boolean mSdcardListenerRegistered = false;

	/**
	 * Cleared while the list is dragged or flung, so getView starts no decode threads. size is the
	 * thumbnail edge in dp, which CreateBitmapThread scales by screen density.
	 */
	boolean mLoadBitmap = true;
	int size = 48;

	/**
	 * On a media unmount, eject or removal broadcast it notifies ReadandWriteThreadControl, shows
	 * a toast on the activity ScreenManager reports as current, and closes every activity
	 * ScreenManager tracks. An exception from these steps is caught and dropped, so onReceive does
	 * not throw.
	 */
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				ReadandWriteThreadControl mThreadControl = new ReadandWriteThreadControl();
				mThreadControl.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				if (mScreenManager.currentActivity() != null) {
					Toast.makeText(mScreenManager.currentActivity(),
							R.string.sd_removed, 2000).show();
				}
				mScreenManager.CloseAllActivity();
			} catch (Exception e) {
			}
			if (!Constant.isProgramStarted)
				return;

		}
	};

	/**
	 * Startup order: register with ScreenManager, optionally watch media removal, clean temp
	 * files, then stop early if isCanStartViewer fails. On that early stop the queued message
	 * shows a toast and finishes the activity before any layout is set. Otherwise onCreate
	 * resolves the directory, builds the list from the intent, and wires the list listeners and
	 * the toolbar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		// When started from a receiver, the other tracked activities are closed before this one is
		// pushed, so this activity survives that CloseAllActivity call.
		if (getIntent().getBooleanExtra("isStartFromReciver", false)) {
			ReadandWriteThreadControl.setCurrentActivityType(0);
			mScreenManager.CloseAllActivity();
		}
		mScreenManager.pushActivity(this);

		if (Constant.ZTEStyle != Constant.appStyle
				&& (("/sdcard".equals(Constant.selectedPath) && Constant.AigoStyle != Constant.appStyle)
				|| !Constant.isAigoSdcard2Available())) {
			// Media-removal events are watched only under this condition. mSdcardListenerRegistered
			// records the registration for onDestroy.
			IntentFilter f = new IntentFilter();
			f.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			f.addAction(Intent.ACTION_MEDIA_EJECT);
			f.addAction(Intent.ACTION_MEDIA_REMOVED);
			f.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			f.addDataScheme("file");
			registerReceiver(sdcardListener, f);
			mSdcardListenerRegistered = true;
		}

		// Runs before the start check, so temp files are cleaned even when the activity finishes
		// straight away.
		Constant.CleanTempFile();

		if (!isCanStartViewer()) {
			return;
		}

		// With no Constant.fileName set, a background thread empties Constant.Viewer_Tmp_Path, so
		// startup does not wait for it.
		if (Constant.fileName == null) {
			EmptyTempFileThread clearfile = new EmptyTempFileThread(this,
					Constant.Viewer_Tmp_Path, "hyfviewer");
			clearfile.start();
		}

		Intent intent = getIntent();
		mDir = intent.getStringExtra("current_dir");

		// A path with a hidden segment falls back to m_rootDir; for example "/sdcard/.cache/docs"
		// contains "/." and is replaced. Any path that is not an existing directory is replaced
		// too.
		if (mDir == null || mDir.contains("/.")) {
			mDir = m_rootDir;
		} else {
			File dirf = new File(mDir);
			if (!dirf.isDirectory()) {
				mDir = m_rootDir;
			}
		}

		setContentView(R.layout.fileexplore_test);

		this.setTitle(R.string.view_all_search_files);

		LinearLayout toolbarLayout = (LinearLayout) this
				.findViewById(R.id.toolbar_items);
		// The toolbar slides in with an overshoot on the animation from R.anim.toolbar.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.toolbar);
		anim.setInterpolator(new OvershootInterpolator());
		toolbarLayout.startAnimation(anim);

		mSelfPointer = this;

		// importantfile is shared static state; creating or reloading it here makes the star flags
		// that sortFileList sets match the stored list.
		if (Constant.importantfile == null)
			Constant.importantfile = new ImportantFile();
		else
			Constant.importantfile.ReloadImportantFile();

		mlistview = (ListView) findViewById(R.id.fileexplore_list);

		mlistview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				// In multiselect mode a tap toggles the position in mCheckPosSet. The checkbox is
				// set checked first, but notifyDataSetChanged then rebinds every row from the set,
				// so a second tap on the same row shows it unchecked again.
				if (SELECT_MODE_MULTISELECT == mSelectMode) {
					CheckBox tempbox = ((CheckBox) view.findViewById(R.id.CheckBox01));
					tempbox.setChecked(true);

					HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview
							.getAdapter();

					// Integer values compare by value in a HashSet, so contains and remove find an
					// entry added earlier for the same position even though each call boxes a new
					// object.
					if (adpter.mCheckPosSet.contains(new Integer(pos)))
						adpter.mCheckPosSet.remove(new Integer(pos));
					else
						adpter.mCheckPosSet.add(new Integer(pos));

					adpter.notifyDataSetChanged();
				}

				else {
					File f;
					f = new File(mfilelist.get(pos).fileAbolutelyPath);

					// Tapping a directory makes it mDir, resets the filter to 0 (FILTER_ALL), and
					// replaces the adapter with the list throughPath returns.
					if (f.isDirectory()) {
						mDir = f.getAbsolutePath();
						mFilterType = EXPLORE_NORMAL;
						mfilelist = throughPath(mDir, mFilterType);
						hyfFileExploreAdapter = new HYFFileExploreAdapter(
								ViewAllResult.this, mfilelist);
						mlistview.setAdapter(hyfFileExploreAdapter);
					} else {
						if (f.exists() == false) {
							Toast.makeText(
									ViewAllResult.this,
									R.string.wordeditor_alert_dialog_file_not_exists,
									2000).show();

						} else {
							View tempview = findViewById(R.id.LinearLayout01);
							String filename = f.getAbsolutePath();

							{
								Intent intent = new Intent();
								intent.putExtra("filename", filename);

								// Constant.docType picks the target activity. .doc and .txt files
								// also receive the size of R.id.LinearLayout01 for the editor's
								// layout, and images are first added to the recent history with
								// argument 0, which is then written out.
								int doctype = Constant.docType(f.getName());

								PersistenceAll hostory = new PersistenceAll(true);

								switch (doctype) {
								case Constant.DOC_TYPE_DOC:
								case Constant.DOC_TYPE_TXT:
									intent.setClass(ViewAllResult.this,
											WordEditor.class);
									intent.putExtra("viewHeight",
											tempview.getHeight());
									intent.putExtra("viewWidth",
											tempview.getWidth());
									break;

								case Constant.DOC_TYPE_XLS:
									intent.setClass(ViewAllResult.this,
											ExcelEditActivity.class);
									break;

								case Constant.DOC_TYPE_PPT:
									intent.setClass(ViewAllResult.this,
											PPTActivity.class);
									intent.putExtra("FromOffReader", true);
									break;

								case Constant.DOC_TYPE_PDF:
									intent.setClass(ViewAllResult.this,
											HYFDocviewer.class);
									intent.putExtra("FromOffReader", true);
									break;
								case Constant.DOC_TYPE_PPTX:
									intent.setClass(ViewAllResult.this,
											HYFDocviewer.class);
									intent.putExtra("FromOffReader", true);
									break;
								case Constant.IMAGE_TYPE_PNG:
								case Constant.IMAGE_TYPE_JPEG:
								case Constant.IMAGE_TYPE_BMP:
								case Constant.IMAGE_TYPE_EMF:
								case Constant.IMAGE_TYPE_WMF:
								case Constant.IMAGE_TYPE_TIF:
								case Constant.IMAGE_TYPE_GIF:
									intent.putExtra("imagePath", filename);
									intent.setClass(ViewAllResult.this,
											ImageActivity.class);
									intent.putExtra("FromOffReader", true);
									hostory.addToRecent(filename, 0);
									hostory.WritePersistence();
									break;
								}
								// When the user comes back from the opened activity, onRestart
								// rebuilds the list and picks up files the viewer or editor
								// changed.
								startActivityForResult(intent,
										START_ACTIVITY_BROWSER);
							}
						}
					}
				}
			}
		});

		registerForContextMenu(mlistview);

		// Returning false lets the long press go on to open the context menu registered above,
		// which then reads the position saved here.
		mlistview.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				mlongClickPositon = position;
				return false;
			}
		});

		mfilelist = throughPath(mDir, mFilterType);
		// Both fields refer to one list object until the next throughPath call gives mfilelist a
		// new list; after that, deletes and renames update mFileListForSave explicitly by path.
		mFileListForSave = mfilelist;

		hyfFileExploreAdapter = new HYFFileExploreAdapter(this, mfilelist);
		// Sized to the row count so CreateBitmapThread can store thumbnails by position;
		// throughPath had just set it to null.
		mbitmap = new Bitmap[hyfFileExploreAdapter.getCount()];
		mlistview.setAdapter(hyfFileExploreAdapter);
		mlistview.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Thumbnail decoding pauses during touch scrolling and flinging. On idle it
				// resumes, and notifyDataSetChanged rebinds the visible rows so they start their
				// decodes.
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
						|| scrollState == OnScrollListener.SCROLL_STATE_FLING) {
					mLoadBitmap = false;
				} else {
					mLoadBitmap = true;
					hyfFileExploreAdapter.notifyDataSetChanged();
				}
			}
		});

		initToolbarBtn();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * On returning from another activity the list is rebuilt from mDir and the current filter,
	 * since a viewer or editor may have changed files, and multiselect is left with no rows
	 * checked. The adapter is read back from the list view, so when mDir is null the existing
	 * adapter is reset instead.
	 */
	@Override
	protected void onRestart() {
		if (mDir != null) {
			mfilelist = throughPath(mDir, mFilterType);
			hyfFileExploreAdapter = new HYFFileExploreAdapter(this, mfilelist);
			mlistview.setAdapter(hyfFileExploreAdapter);
		}
		HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview
				.getAdapter();
		mSelectMode = SELECT_MODE_NORMAL;
		adpter.isCheckMode = false;
		adpter.mCheckPosSet.clear();
		adpter.notifyDataSetChanged();
		super.onRestart();
	}

	/**
	 * Wires the toolbar buttons; all of them except home and new read the adapter from the list
	 * view at click time, so they act on whatever list is shown.
	 */
	private void initToolbarBtn() {

		ImageButton backmain = (ImageButton) this
				.findViewById(R.id.back_main);
		backmain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Home resets the current activity type to 0 and closes every activity
				// ScreenManager tracks, this one included.
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				ReadandWriteThreadControl.setCurrentActivityType(0);
				mScreenManager.CloseAllActivity();

			}
		});

		ImageButton newdoc = (ImageButton) this
				.findViewById(R.id.new_doc);
		newdoc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ChooseNewFileType();

			}
		});

		// The new-document button and its separator line stay visible only when both
		// Constant.isWordEditor and Constant.isExcelEditor are true.
		if (!Constant.isWordEditor || !Constant.isExcelEditor) {
			newdoc.setVisibility(View.GONE);
			LinearLayout newAndFilterLine = (LinearLayout) findViewById(R.id.new_and_filter_line);
			newAndFilterLine.setVisibility(View.GONE);
		}

		ImageButton multiselctdoc = (ImageButton) this
				.findViewById(R.id.multiselect_doc);
		multiselctdoc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ChangeViewMode();

			}
		});

		ImageButton sortdoc = (ImageButton) this
				.findViewById(R.id.sort_doc);
		sortdoc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview
						.getAdapter();
				// Leaves multiselect and clears the checks before the sort dialog opens; the
				// checks are cleared even if the dialog is then dismissed without a choice. An
				// empty list gets a toast instead.
				if (adpter.mfilelist.size() != 0) {
					if (mSelectMode == SELECT_MODE_MULTISELECT) {
						mSelectMode = SELECT_MODE_NORMAL;
						adpter.isCheckMode = false;
					}
					adpter.mCheckPosSet.clear();
					adpter.notifyDataSetChanged();
					ChooseSortType();
				} else {
					Toast.makeText(
							getApplicationContext(),
							getResources()
									.getString(R.string.warn_filelist_null),
							2000).show();
				}

			}
		});

		ImageButton deletedoc = (ImageButton) this
				.findViewById(R.id.delete_doc);
		deletedoc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview
						.getAdapter();
				if (adpter.mfilelist.size() != 0) {
					// Delete takes two steps. Outside multiselect, the first press only switches
					// into it and shows a toast; with nothing checked the toast shows again; only
					// with checked rows does the confirm dialog open.
					if (mSelectMode != SELECT_MODE_MULTISELECT) {
						Toast.makeText(
								mSelfPointer,
								getResources().getString(R.string.delete),
								2000).show();
						ChangeViewMode();
					} else if (adpter.mCheckPosSet.isEmpty()) {
						Toast.makeText(
								mSelfPointer,
								getResources().getString(R.string.delete),
								2000).show();
					}

					else
						ShowDeleteFileDialog();
				} else {
					Toast.makeText(
							getApplicationContext(),
							getResources()
									.getString(R.string.warn_filelist_null),
							2000).show();
				}

			}
		});

		ImageButton filterdoc = (ImageButton) this
				.findViewById(R.id.filter_doc);
		filterdoc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Unlike sort and delete, this button has no empty-list check, so the filter can
				// still be changed while the current filter shows nothing.
				HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview
						.getAdapter();
				{
					if (mSelectMode == SELECT_MODE_MULTISELECT) {
						mSelectMode = SELECT_MODE_NORMAL;
						adpter.isCheckMode = false;
					}
					adpter.mCheckPosSet.clear();
					adpter.notifyDataSetChanged();
					ChangeFileTypeFilter();
				}

			}
		});

	}

	/**
	 * The dialog preselects msortType. A choice maps positions 0 to 3 straight to the SORT_BY
	 * constants, rebuilds the list with throughPath, and closes the dialog.
	 */
	private void ChooseSortType() {
		builder = new AlertDialog.Builder(this).setTitle(getResources()
				.getString(R.string.viewer_menu_fileexplore_sort));


		builder.setSingleChoiceItems(R.array.sort_type, msortType,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int position) {

						switch (position) {
						case 0:
							msortType = SORT_BY_NAME;
							break;
						case 1:
							msortType = SORT_BY_TIME;
							break;
						case 2:
							msortType = SORT_BY_TYPE;
							break;
						case 3:
							msortType = SORT_BY_SIZE;
							break;
						}

						mfilelist = throughPath(mDir, mFilterType);
						hyfFileExploreAdapter = new HYFFileExploreAdapter(
								ViewAllResult.this, mfilelist);
						mlistview.setAdapter(hyfFileExploreAdapter);
						dialog.dismiss();
					}
				});
		dialog = builder.show();
	}

	public void ChooseNewFileType() {

		// Rows bind "ImageItem" to R.id.icon and "TextItem" to R.id.text in
		// R.layout.alter_file_row; the order of the rows sets the which values handled below.
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ImageItem", R.drawable.doc);
		map1.put("TextItem", getResources().getString(R.string.World));
		list.add(map1);
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("ImageItem", R.drawable.excel);
		map2.put("TextItem", getResources().getString(R.string.Excel));
		list.add(map2);
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("ImageItem", R.drawable.txt);
		map3.put("TextItem", getResources().getString(R.string.Text));
		list.add(map3);
		SimpleAdapter listAdapter = new SimpleAdapter(this, list,
				R.layout.alter_file_row, new String[] { "ImageItem", "TextItem" },
				new int[] { R.id.icon, R.id.text });

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.new_file);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				View tempview = findViewById(R.id.LinearLayout01);
				Intent i = new Intent();
				i.putExtra("viewHeight", tempview.getHeight());
				i.putExtra("viewWidth", tempview.getWidth());
				// 0 opens WordEditor for a new doc, 1 opens ExcelEditActivity, and 2 opens
				// WordEditor for new text. The doc and text cases pass new_type_file as 1 or 2,
				// and the text case uses startActivity, so it has no request code.
				switch (which) {
				case 0:
					NEW_TYPE = NEW_TYPE_DOC;
					i.putExtra("new_type_file", NEW_TYPE);
					i.setClass(ViewAllResult.this, WordEditor.class);
					startActivityForResult(i, RG_REQUEST_RETURN);

					break;
				case 1:
					i.setClass(ViewAllResult.this, ExcelEditActivity.class);
					startActivityForResult(i, RG_REQUEST_RETURN);
					break;
				case 2:
					NEW_TYPE = NEW_TYPE_TXT;
					i.putExtra("new_type_file", NEW_TYPE);
					i.setClass(ViewAllResult.this, WordEditor.class);
					startActivity(i);
					break;
				}
				dialog.dismiss();
			}

		});
		dialog = builder.show();
	}

	/**
	 * Toggles multiselect on the shown adapter and clears its checks each time; an empty list only
	 * gets a toast.
	 */
	private void ChangeViewMode() {

		HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview
				.getAdapter();
		if (adpter.mfilelist.size() != 0) {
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
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(R.string.warn_filelist_null), 2000)
					.show();
		}
	}

	/**
	 * Deletes a file, or deletes a directory after recursively deleting its children through this
	 * same method. Children go first because File.delete removes a directory only when it is
	 * empty. The method returns true on each path, whatever File.delete reports.
	 */
	public boolean deletefile(String delpath) {
		File file = new File(delpath);

		if (!file.isDirectory()) {
			file.delete();
		}
		else if (file.isDirectory()) {
			String[] filelist = file.list();
			for (int i = 0; i < filelist.length; i++) {
				File delfile = new File(delpath + "/" + filelist[i]);
				if (!delfile.isDirectory()) {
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

	private void ShowDeleteFileDialog() {
		builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.icon_dialog_question_del)
				.setTitle(R.string.viewer_menu_fileexplore_filedelete)
				.setMessage(R.string.alert_dialog_delete_file_info)
				.setPositiveButton(R.string.viewer_alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview
										.getAdapter();

								// A HashSet has no order, so the checked positions are copied into
								// a list before sorting; for example, checks {2, 7, 4} become [7,
								// 4, 2].
								Iterator<Integer> it = adpter.mCheckPosSet
										.iterator();
								ArrayList<Integer> tmplist = new ArrayList<Integer>();
								while (it.hasNext()) {
									tmplist.add(it.next());
								}
								// order the checked positions from highest to lowest
								for (int i = 0; i < tmplist.size(); i++) {
									for (int j = i + 1; j < tmplist.size(); j++) {
										if (tmplist.get(i) < tmplist.get(j)) {
											int tmp = tmplist.get(j);
											tmplist.set(j, tmplist.get(i));
											tmplist.set(i, tmp);
										}
									}
								}
								for (int i = 0; i < tmplist.size(); i++) {
									Integer temp = tmplist.get(i);

									// Normal mode removes the entry from mFileListForSave by path,
									// so the next throughPath no longer shows it, and then deletes
									// the file itself.
									if (mExploreMode == EXPLORE_NORMAL) {
										String filepath = mfilelist.get(temp).fileAbolutelyPath;
										for (int j = 0; j < mFileListForSave.size(); j++) {
											if (filepath.equals(mFileListForSave.get(j).fileAbolutelyPath)) {
												mFileListForSave.remove(j);
												break;
											}
										}
										File file = new File(filepath);
										file.delete();
									}

									else if (EXPLORE_IMPORTANT == mExploreMode) {
										Constant.importantfile
												.DeleteImportantFile(mfilelist
														.get(temp).fileAbolutelyPath);
									}

									else if (EXPLORE_RECENTLY == mExploreMode) {
										PersistenceAll history1 = new PersistenceAll(
												true);

										if (mfilelist.get(temp).fileName
												.toLowerCase().toLowerCase()
												.endsWith(".doc")
												|| mfilelist.get(temp).fileName
														.toLowerCase()
														.toLowerCase()
														.endsWith(".txt")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".docx")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".docm")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".dotm")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".dotx")) {
											history1.remove(
													mfilelist
															.get(temp
																	.intValue()).fileAbolutelyPath,
													0);
										} else if (mfilelist.get(temp).fileName
												.toLowerCase().endsWith(".xls")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".xlsx")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".xlsm")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".xltm")) {
											history1.remove(
													mfilelist
															.get(temp
																	.intValue()).fileAbolutelyPath,
													1);
										} else if (mfilelist.get(temp).fileName
												.toLowerCase().endsWith(".ppt")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".pps")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".pptx")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".pptm")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".potm")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".ppsx")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".potx")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".ppsm")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".ppsx")) {
											history1.remove(
													mfilelist
															.get(temp
																	.intValue()).fileAbolutelyPath,
													2);
										} else if (mfilelist.get(temp).fileName
												.toLowerCase().endsWith(".pdf")) {
											history1.remove(
													mfilelist
															.get(temp
																	.intValue()).fileAbolutelyPath,
													3);
										} else if (mfilelist.get(temp).fileName
												.toLowerCase().endsWith(".png")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".jpg")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".bmp")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".wbmp")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".emf")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".wmf")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".tif")
												|| mfilelist.get(temp).fileName
														.toLowerCase().endsWith(
																".gif")) {
											history1.remove(
													mfilelist
															.get(temp
																	.intValue()).fileAbolutelyPath,
													4);
										}
										history1.WritePersistence();
									}
								}
								// The rebuilt adapter starts with isCheckMode false and an empty
								// check set, which matches the reset mSelectMode.
								mfilelist = throughPath(mDir, mFilterType);
								hyfFileExploreAdapter = new HYFFileExploreAdapter(
										ViewAllResult.this, mfilelist);
								mlistview.setAdapter(hyfFileExploreAdapter);
								mSelectMode = SELECT_MODE_NORMAL;
								hyfFileExploreAdapter.notifyDataSetChanged();
							}
						})
				.setNegativeButton(R.string.viewer_alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						}).show();
	}


	/**
	 * Positions 0 to 7 of R.array.filter_type map straight to FILTER_ALL through FILTER_IMPORTANT.
	 * The dialog preselects mFilterType, and a choice rebuilds the list.
	 */
	private void ChangeFileTypeFilter() {
		builder = new AlertDialog.Builder(this).setTitle(getResources()
				.getString(R.string.filter));
		builder.setSingleChoiceItems(R.array.filter_type, mFilterType,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						switch (whichButton) {
						case 0:
							mFilterType = FILTER_ALL;
							break;
						case 1:
							mFilterType = FILTER_WORD;
							break;
						case 2:
							mFilterType = FILTER_EXCEL;
							break;
						case 3:
							mFilterType = FILTER_PPT;
							break;
						case 4:
							mFilterType = FILTER_PDF;
							break;
						case 5:
							mFilterType = FILTER_TXT;
							break;
						case 6:
							mFilterType = FILTER_IMAGE;
							break;
						case 7:
							mFilterType = FILTER_IMPORTANT;
							break;

						}
						mfilelist = throughPath(mDir, mFilterType);
						hyfFileExploreAdapter = new HYFFileExploreAdapter(
								ViewAllResult.this, mfilelist);
						mlistview.setAdapter(hyfFileExploreAdapter);
						dialog.dismiss();
					}
				});
		dialog = builder.show();
	}

	/**
	 * Refreshes m_rootDir and turns the result of Constant.isCanStart() into true or false. Most
	 * failures are posted to mHandler, so their toast and finish() run after onCreate has
	 * returned. MSG_SD_SPACE_FULL is shown at once, and any unknown result is reported as a
	 * temp-folder failure.
	 */
	private boolean isCanStartViewer() {

		m_rootDir = Constant.getRootdir();
		boolean isCanStart = false;
		switch (Constant.isCanStart()) {
		case Constant.MSG_CAN_START: {
			isCanStart = true;
			break;
		}
		case Constant.MSG_WARN_SDCARD_IN_USBMASSSTORAGE: {
			Message msg = new Message();
			msg.what = MSG_WARN_SDCARD_IN_USBMASSSTORAGE;
			mHandler.sendMessage(msg);
			break;
		}
		case Constant.MSG_WARN_NO_SDCARD_DIALOG: {
			Message msg = new Message();
			msg.what = MSG_WARN_NO_SDCARD_DIALOG;
			mHandler.sendMessage(msg);
			break;
		}
		case Constant.MSG_CANNOT_CREATE_TEMP_DIR: {
			Message msg = new Message();
			msg.what = MSG_CANNOT_CREATE_TEMP_DIR;
			mHandler.sendMessage(msg);
			break;
		}
		case Constant.MSG_SD_SPACE_FULL: {
			showMessage(MSG_SD_SPACE_FULL);
			break;
		}
		default: {
			Message msg = new Message();
			msg.what = MSG_CANNOT_CREATE_TEMP_DIR;
			mHandler.sendMessage(msg);
			break;
		}

		}
		return isCanStart;
	}

	/**
	 * Checks the external storage state, which must read "mounted", only when
	 * Constant.selectedPath is "/sdcard"; any other selected path counts as mounted.
	 */
	public static boolean isSDMounted() {
		if ("/sdcard".equals(Constant.selectedPath)) {
			return "mounted"
					.equalsIgnoreCase(Environment.getExternalStorageState());
		} else {
			return true;
		}

	}

	/**
	 * True only when external storage is mounted read-only.
	 */
	public static boolean isRO_SDMounted() {
		return "mounted_ro"
				.equalsIgnoreCase(Environment.getExternalStorageState());
	}

	/**
	 * Builds the File array for the current mode and filter, drops the thumbnail cache because
	 * positions change, and returns the sorted ListItemData list from FileSortUtil.
	 */
	private List<ListItemData> throughPath(String path, int filtertype) {
		File[] ls = null;
		// Important mode reloads the stored path list and keeps paths by extension. FILTER_ALL and
		// FILTER_IMPORTANT reach default, so every important path is kept. Names are lowercased
		// first, so under FILTER_PDF "a.PDF" passes.
		if (EXPLORE_IMPORTANT == mExploreMode) {
			Constant.importantfile.ReloadImportantFile();
			ArrayList<String> filtered = new ArrayList<String>();
			ArrayList<String> temp = Constant.importantfile.strImportantFile;
			int size = temp.size();

			for (int i = 0; i < size; i++) {
				switch (filtertype) {
				case FILTER_WORD:
					if (!temp.get(i).toLowerCase().endsWith(".doc")
							&& !temp.get(i).toLowerCase().endsWith(".docm")
							&& !temp.get(i).toLowerCase().endsWith(".dotm")
							&& !temp.get(i).toLowerCase().endsWith(".dotx")
							&& !temp.get(i).toLowerCase().endsWith(".docx"))
						break;
					filtered.add(temp.get(i));
					break;
				case FILTER_EXCEL:
					if (!temp.get(i).toLowerCase().endsWith(".xls")
							&& !temp.get(i).toLowerCase().endsWith(".xlsm")
							&& !temp.get(i).toLowerCase().endsWith(".xltm")
							&& !temp.get(i).toLowerCase().endsWith(".xlsx"))
						break;
					filtered.add(temp.get(i));
					break;
				case FILTER_PPT:
					if (!temp.get(i).toLowerCase().endsWith(".ppt")
							&& !temp.get(i).toLowerCase().endsWith(".pps")
							&& !temp.get(i).toLowerCase().endsWith(".pptx")
							&& !temp.get(i).toLowerCase().endsWith(".pptm")
							&& !temp.get(i).toLowerCase().endsWith(".potm")
							&& !temp.get(i).toLowerCase().endsWith(".ppsx")
							&& !temp.get(i).toLowerCase().endsWith(".potx")
							&& !temp.get(i).toLowerCase().endsWith(".ppsm")
							&& !temp.get(i).toLowerCase().endsWith(".ppsx"))
						break;
					filtered.add(temp.get(i));
					break;
				case FILTER_PDF:
					if (temp.get(i).toLowerCase().endsWith(".pdf"))
						filtered.add(temp.get(i));
					break;
				case FILTER_TXT:
					if (temp.get(i).toLowerCase().endsWith(".txt"))
						filtered.add(temp.get(i));
					break;
				case FILTER_IMAGE:
					if (!temp.get(i).toLowerCase().endsWith(".png")
							&& !temp.get(i).toLowerCase().endsWith(".jpg")
							&& !temp.get(i).toLowerCase().endsWith(".bmp")
							&& !temp.get(i).toLowerCase().endsWith(".wbmp")
							&& !temp.get(i).toLowerCase().endsWith(".gif"))
						break;
					filtered.add(temp.get(i));
					break;
				default:
					filtered.add(temp.get(i));
					break;
				}

			}
			ls = new File[filtered.size()];
			for (int i = 0; i < filtered.size(); i++) {
				ls[i] = new File(filtered.get(i));
			}
		} else if (EXPLORE_RECENTLY == mExploreMode) {
			// Recent mode reads history list 0 and filters it the same way, except that
			// FILTER_IMPORTANT keeps only entries whose absolute path is also on the important
			// list.
			PersistenceAll history1 = new PersistenceAll(true);
			ArrayList<File> history = new ArrayList<File>();
			ArrayList<File> allhistory = history1
					.getArrayList(0);
			int size = allhistory.size();
			for (int i = 0; i < size; i++) {
				switch (filtertype) {
				case FILTER_WORD:
					if (!allhistory.get(i).getName().toLowerCase()
							.endsWith(".doc")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".docx")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".dotx")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".dotm")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".docm"))
						break;
					history.add(allhistory.get(i));
					break;
				case FILTER_EXCEL:
					if (!allhistory.get(i).getName().toLowerCase()
							.endsWith(".xls")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".xlsx")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".xlsm")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".xltm"))
						break;
					history.add(allhistory.get(i));
					break;
				case FILTER_PPT:
					if (!allhistory.get(i).getName().toLowerCase()
							.endsWith(".ppt")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".pps")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".pptx")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".ppsx")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".potx")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".potm")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".pptm")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".ppsm"))
						break;
					history.add(allhistory.get(i));
					break;
				case FILTER_PDF:
					if (allhistory.get(i).getName().toLowerCase()
							.endsWith(".pdf"))
						history.add(allhistory.get(i));
					break;
				case FILTER_TXT:
					if (allhistory.get(i).getName().toLowerCase()
							.endsWith(".txt"))
						history.add(allhistory.get(i));
					break;
				case FILTER_IMAGE:
					if (!allhistory.get(i).getName().toLowerCase()
							.endsWith(".png")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".jpg")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".bmp")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".wbmp")
							&& !allhistory.get(i).getName().toLowerCase()
									.endsWith(".gif"))
						break;
					history.add(allhistory.get(i));
					break;
				case FILTER_IMPORTANT:
					if (Constant.importantfile.strImportantFile
							.contains(allhistory.get(i).getAbsolutePath()))
						history.add(allhistory.get(i));
					break;
				default:
					history.add(allhistory.get(i));
					break;
				}

			}
			ls = new File[history.size()];
			for (int i = 0; i < history.size(); i++) {
				ls[i] = history.get(i);
			}
		} else
		{
			// Normal mode reads the intent's "filePathList" on the first call and keeps the paths
			// the filter accepts. Later calls refilter mFileListForSave and skip paths that no
			// longer exist; for example, five saved entries, one of them deleted elsewhere, give
			// four files before filtering.
			DocViewerFileFilter fileFilter = new DocViewerFileFilter(filtertype);
			if (isFirst) {
				ArrayList<String> filePathList = getIntent()
						.getStringArrayListExtra("filePathList");
				ArrayList<File> fileList = new ArrayList<File>();
				for (String string : filePathList) {
					File file = new File(string);
					if (fileFilter.accept(file)) {
						fileList.add(file);
					}
				}


				ls = new File[fileList.size()];
				for (int i = 0; i < fileList.size(); i++) {
					ls[i] = fileList.get(i);
				}

				isFirst = false;
			} else {
				ArrayList<File> fitTypeList = new ArrayList<File>();
				for (int i = 0; i < mFileListForSave.size(); i++) {
					File file = new File(mFileListForSave.get(i).fileAbolutelyPath);
					if (file != null && file.exists() && fileFilter.accept(file)) {
						fitTypeList.add(file);
					}
				} 
				File[] files = new File[fitTypeList.size()];
				
				ls = fitTypeList.toArray(files);
			}

		}
		mbitmap = null;

		// FileSortUtil also drops hidden files and puts directories ahead of files.
		FileSortUtil sortUtil = new FileSortUtil(ls, mExploreMode, msortType);
		return sortUtil.sortFileList();
	}

	/**
	 * Runs throughPath off the UI thread, then signals uiHandler with 1 so the new adapter is set
	 * on the UI thread.
	 */
	class FileLoadThread extends Thread {
		public FileLoadThread() {
		}

		@Override
		public void run() {
			mfilelist = throughPath(mDir, mFilterType);
			uiHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Each case cancels the previous toast so messages do not queue. The start-up failures (no
	 * temp folder, no SD card, SD full, SD in mass storage) also finish the activity.
	 */
	void showMessage(int msgType) {
		switch (msgType) {
		case MSG_FILE_DELETE_FAILED:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.delete_file_err, 2000);
			mtoast.show();
			break;
		case MSG_CANNOT_CREATE_TEMP_DIR:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.tmpdir_failed, 2000);
			mtoast.show();
			finish();
			break;
		case MSG_CANNOT_PICKFILE:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.alert_dialog_pickfile, 2000);
			mtoast.show();
			break;
		case MSG_WARN_NO_SDCARD_DIALOG:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_nosdcard,
					2000);
			mtoast.show();
			finish();
			break;
		case MSG_SD_SPACE_FULL:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
			mtoast.show();
			finish();
			break;
		case MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this,
					R.string.viewer_alert_dialog_sdcardbusy, 2000);
			mtoast.show();
			finish();
			break;
		}
	}

	/**
	 * Back is always consumed here and handled by onBackKeyDown; other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK: {
			onBackKeyDown();
			return true;
		}

		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean onBackKeyDown() {
		// In multiselect mode, Back only leaves that mode and clears the checks; a second Back
		// ends the activity.
		if (SELECT_MODE_MULTISELECT == mSelectMode) {
			mSelectMode = SELECT_MODE_NORMAL;
			HYFFileExploreAdapter adpter = (HYFFileExploreAdapter) mlistview
					.getAdapter();
			adpter.isCheckMode = false;
			adpter.mCheckPosSet.clear();
			adpter.notifyDataSetChanged();

		} else {
			// SearchResult shows the list that is left, e.g. without deleted files.
			ArrayList<String> fileList = new ArrayList<String>();
			for (ListItemData item : mFileListForSave)
				fileList.add(item.fileAbolutelyPath);
			// The result carries the "fileList" extra with the surviving paths, in
			// mFileListForSave order.
			setResult(RESULT_OK, new Intent().putStringArrayListExtra("fileList", fileList));
			finish();
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters only if onCreate registered sdcardListener. Unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		if (mSdcardListenerRegistered) {
			unregisterReceiver(sdcardListener);
			mSdcardListenerRegistered = false;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {

		// The menu is built for the row saved by the long-press listener. Details and rename are
		// always offered; delete and send appear only for entries that are not directories, and
		// send is left out for one value of Constant.appStyle.
		int selected = mlongClickPositon;

		menu.add(0, MENU_SHOW_DETAILS, 0, R.string.wordeditor_menu_details);

		String fileName;
		fileName = mfilelist.get(selected).fileAbolutelyPath;

		menu.add(0, MENU_FILE_RENAME, 0, R.string.menu_rename);

		File f = new File(fileName);
		if (!f.isDirectory()) {
			menu.add(0, MENU_EDIT_DELETE_FILE, 1,
					R.string.viewer_menu_fileexplore_filedelete);
			if (Constant.CoolpadStyle != Constant.appStyle) {
				menu.add(0, MENU_SEND, 2,
						R.string.viewer_menu_sendby);
			}
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Activity routes context-menu choices through onMenuItemSelected, whose override below
		// runs the actions, so this method only reports the item as handled.
		item.getItemId();

		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// The switch runs for every menu selection; super then passes the item on for the default
		// handling.
		switch (item.getItemId()) {
		case MENU_EDIT_DELETE_FILE:
			onLongClickShowDeleteFileDialog();
			break;
		case MENU_FILE_RENAME:
			onFileRename(0);
			break;
		case MENU_SHOW_DETAILS:
			onFileDetails();
			break;
		case MENU_SEND:
			sendFileViaEMail();
			break;

		}

		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Works on the row saved when the dialog is built. On confirmation, normal mode removes the
	 * entry from both lists and deletes the file, important mode unmarks the path, and recent mode
	 * removes the history entry under the argument its extension selects. The list is then
	 * rebuilt.
	 */
	private void onLongClickShowDeleteFileDialog() {

		int selected = mlongClickPositon;

		builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon_dialog_question_del)
				.setTitle(R.string.viewer_menu_fileexplore_filedelete)
				.setMessage(R.string.alert_dialog_delete_file_info)
				.setPositiveButton(R.string.viewer_alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								String fileName = mfilelist.get(selected).fileName
										.toLowerCase();

								if (mExploreMode == EXPLORE_NORMAL) {
									String filepath = mfilelist.get(selected).fileAbolutelyPath;
									mfilelist.remove(selected);
									for (int i = 0; i < mFileListForSave.size(); i++) {
										if (filepath.equals(mFileListForSave.get(i).fileAbolutelyPath)) {
											mFileListForSave.remove(i);
											break;
										}
									}
									File file = new File(filepath);
									file.delete();
								} else if (EXPLORE_IMPORTANT == mExploreMode) {
									Constant.importantfile.DeleteImportantFile(mfilelist
											.get(selected).fileAbolutelyPath);
								} else if (EXPLORE_RECENTLY == mExploreMode) {
									PersistenceAll history1 = new PersistenceAll(
											true);
									// The extension groups pick the history argument: 0 for doc
									// and txt, 1 for the .xls group, 2 for the .ppt group, 3 for
									// pdf, 4 for images.
									if (fileName.endsWith(".doc")
											|| fileName.endsWith(".txt")
											|| fileName.endsWith(".docm")
											|| fileName.endsWith(".dotm")
											|| fileName.endsWith(".dotx")
											|| fileName.endsWith(".docx")) {
										history1.remove(
												mfilelist.get(selected).fileAbolutelyPath,
												0);
									} else if (fileName.endsWith(".xls")
											|| fileName.endsWith(".xlsx")
											|| fileName.endsWith(".xltm")
											|| fileName.endsWith(".xlsm")) {
										history1.remove(
												mfilelist.get(selected).fileAbolutelyPath,
												1);
									} else if (fileName.endsWith(".ppt")
											|| fileName.endsWith(".pps")
											|| fileName.endsWith(".pptx")
											|| fileName.endsWith(".pptm")
											|| fileName.endsWith(".potm")
											|| fileName.endsWith(".ppsx")
											|| fileName.endsWith(".ppsm")) {
										history1.remove(
												mfilelist.get(selected).fileAbolutelyPath,
												2);
									} else if (fileName.endsWith(".pdf")) {
										history1.remove(
												mfilelist.get(selected).fileAbolutelyPath,
												3);
									} else if (fileName.endsWith(".png")
											|| fileName.endsWith(".jpg")
											|| fileName.endsWith(".bmp")
											|| fileName.endsWith(".wbmp")
											|| fileName.endsWith(".gif")) {
										history1.remove(
												mfilelist.get(selected).fileAbolutelyPath,
												4);
									}
									history1.WritePersistence();
								}
								mfilelist = throughPath(mDir, mFilterType);
								hyfFileExploreAdapter = new HYFFileExploreAdapter(
										ViewAllResult.this, mfilelist);
								mlistview.setAdapter(hyfFileExploreAdapter);
								mSelectMode = SELECT_MODE_NORMAL;
								hyfFileExploreAdapter.notifyDataSetChanged();
							}
						})
				.setNegativeButton(R.string.viewer_alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}

	/**
	 * A negative row posts MSG_CANNOT_PICKFILE; otherwise DetailsActivity opens with the row's
	 * path in the "filename" extra.
	 */
	private boolean onFileDetails() {

		int selected = mlongClickPositon;

		if (selected < 0) {
			Message msg = new Message();
			msg.what = MSG_CANNOT_PICKFILE;
			mHandler.sendMessage(msg);
		} else {
			String fileName = mfilelist.get(selected).fileAbolutelyPath;

			Intent i = new Intent();
			i.setClass(this, DetailsActivity.class);
			i.putExtra("filename", fileName);

			startActivity(i);

		}

		return true;
	}

	/**
	 * Uses the same row check as onFileDetails; a directory gets a toast, and a file is passed to
	 * CommunicationUtility.sendFile.
	 */
	private void sendFileViaEMail() {

		int selected = mlongClickPositon;

		if (selected < 0) {
			Message msg = new Message();
			msg.what = MSG_CANNOT_PICKFILE;
			mHandler.sendMessage(msg);
		} else {
			File f = new File(mfilelist.get(selected).fileAbolutelyPath);
			if (f.isDirectory()) {
				Toast.makeText(mSelfPointer,
						R.string.send_not_support_folder, 2000).show();
			} else {
				CommunicationUtility.sendFile(this, f.getAbsolutePath());
			}
		}

	}

	/**
	 * Resets the paging state to FIRST_LOAD_COUNT and shows the given list in a new adapter; when
	 * isKeyBack is set, it also restores the scroll position and clears the flag.
	 */
	public void loadFileByGetViewThread(List<ListItemData> fileList) {
		isRefresh = true;
		isFirstRun = true;
		hyfFileExploreAdapter = null;
		subFileList = null;
		LOAD_FILE_INDEX = FIRST_LOAD_COUNT;
		subFileList = new ArrayList<ListItemData>();
		hyfFileExploreAdapter = new HYFFileExploreAdapter(mSelfPointer, fileList);
		mlistview.setAdapter(hyfFileExploreAdapter);
		if (isKeyBack) {
			loadFileToPosOnKeyBack();
			isKeyBack = false;
		}
	}

	/**
	 * Accepts every directory. A file is matched by its lowercased name against the filter's
	 * extension group, and FILTER_IMPORTANT matches the absolute path against the important list.
	 */
	private class DocViewerFileFilter implements FileFilter {
		private int mfiltertype = FILTER_ALL;

		public DocViewerFileFilter(int filtertype) {
			mfiltertype = filtertype;
		}

		@Override
		public boolean accept(File pathname) {
			
			if (pathname.isDirectory())
				return true;
			String file_name = pathname.getName().toLowerCase();
			switch (mfiltertype)
			{
			// A name that matches none of the FILTER_ALL groups falls through to the FILTER_WORD
			// test, which also fails, so the result is false.
			case FILTER_ALL:
				if(file_name.endsWith(".xls") || file_name.endsWith(".xlsx") || file_name.endsWith(".xlsm") || file_name.endsWith(".xltm"))return true;
				if(file_name.endsWith(".doc") || file_name.endsWith(".docx") || file_name.endsWith(".docm") || file_name.endsWith(".dotm") || file_name.endsWith(".dotx"))return true;
				if(file_name.endsWith(".pps") || file_name.endsWith(".ppt") || file_name.endsWith(".pptx") || file_name.endsWith(".pptm")|| file_name.endsWith(".potm")|| file_name.endsWith(".ppsx")|| file_name.endsWith(".potx")|| file_name.endsWith(".ppsm"))return true;
				if(file_name.endsWith(".pdf"))return true;
				if(file_name.endsWith(".txt"))return true;
				if(file_name.endsWith(".png") || file_name.endsWith(".jpg") || file_name.endsWith(".bmp") || file_name.endsWith(".wbmp") || file_name.endsWith(".gif"))return true;
			case FILTER_WORD:
				if(file_name.endsWith(".doc") || file_name.endsWith(".docx") || file_name.endsWith(".docm") || file_name.endsWith(".dotm") || file_name.endsWith(".dotx"))return true;
				return false;
			case FILTER_EXCEL:
				if(file_name.endsWith(".xls") || file_name.endsWith(".xlsx") || file_name.endsWith(".xlsm") || file_name.endsWith(".xltm"))return true;
				return false;
			case FILTER_PPT:
				if(file_name.endsWith(".pps") || file_name.endsWith(".ppt") || file_name.endsWith(".pptx") || file_name.endsWith(".pptm")|| file_name.endsWith(".potm")|| file_name.endsWith(".ppsx")|| file_name.endsWith(".potx")|| file_name.endsWith(".ppsm"))return true;
				return false;
			case FILTER_PDF:
				if(file_name.endsWith(".pdf"))return true;
				return false;
			case FILTER_TXT:
				if(file_name.endsWith(".txt"))return true;
				return false;
			case FILTER_IMAGE:
				if(file_name.endsWith(".png") || file_name.endsWith(".jpg") || file_name.endsWith(".bmp") || file_name.endsWith(".wbmp") || file_name.endsWith(".gif"))return true;
				return false;
			case FILTER_IMPORTANT:
				if(Constant.importantfile.strImportantFile.contains(pathname.getAbsolutePath()))return true;
				return false;
			default:
				return false;
			}
		}
	}

	/**
	 * Binds ListItemData rows; the activity reads and writes isCheckMode and mCheckPosSet
	 * directly. The type icons are decoded from resources once per adapter, and a new adapter is
	 * created on every rebuild.
	 */
	private class HYFFileExploreAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<ListItemData> mfilelist;
		private Bitmap mIconDoc = null;
		private Bitmap mIconXls = null;
		private Bitmap mIconPdf = null;
		private Bitmap mIconPpt = null;
		private Bitmap mIconDir = null;
		private Bitmap mIconTxt = null;
		private Bitmap mIconPps = null;
		private Bitmap mIconPpsx = null;
		private Bitmap mIconXlsx = null;
		private Bitmap mIconPptx = null;
		private Bitmap mIconDocx = null;
		private Bitmap mIconEpub = null;
		private Bitmap mIconHtml = null;
		private Bitmap mIconChm = null;
		private Bitmap mIconPng = null;
		private Bitmap mIconJpg = null;
		private Bitmap mIconBmp = null;
		private Bitmap mIconGif = null;
		private Bitmap dmIconDoc = null;
		private Bitmap dmIconXls = null;
		private Bitmap dmIconPdf = null;
		private Bitmap dmIconPpt = null;
		private Bitmap dmIconDir = null;
		private Bitmap dmIconTxt = null;
		private Bitmap dmIconPps = null;
		private Bitmap dmIconPpsx = null;
		private Bitmap dmIconXlsx = null;
		private Bitmap dmIconPptx = null;
		private Bitmap dmIconDocx = null;
		private Bitmap dmIconEpub = null;
		private Bitmap dmIconHtml = null;
		private Bitmap dmIconChm = null;
		private Bitmap dmIconPng = null;
		private Bitmap dmIconJpg = null;
		private Bitmap dmIconBmp = null;
		private Bitmap dmIconGif = null;
		private ArrayList<Bitmap> bitmapList = null;
		/**
		 * When true, each row shows its checkbox.
		 */
		public boolean isCheckMode = false;
		/**
		 * Checked positions; they belong to this adapter's list order and are discarded along with
		 * the adapter on a rebuild.
		 */
		public Set<Integer> mCheckPosSet;
		private ViewAllResult mContext;

		public HYFFileExploreAdapter(Context context, List<ListItemData> objects) {

			mInflater = LayoutInflater.from(context);
			mfilelist = objects;
			mCheckPosSet = new HashSet<Integer>();
			mContext = (ViewAllResult) context;

			bitmapList = new ArrayList<Bitmap>();
			mIconDoc = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.doc);
			bitmapList.add(mIconDoc);
			mIconXls = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.excel);
			bitmapList.add(mIconXls);
			mIconPdf = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pdf);
			bitmapList.add(mIconPdf);
			mIconPpt = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ppt);
			bitmapList.add(mIconPpt);
			mIconDir = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.folder);
			bitmapList.add(mIconPpt);
			mIconTxt = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.txt);
			bitmapList.add(mIconTxt);
			mIconPps = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.ppt);
			bitmapList.add(mIconPps);
			mIconPpsx = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pptx);
			bitmapList.add(mIconPpsx);
			mIconXlsx = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.excelx);
			bitmapList.add(mIconXlsx);
			mIconPptx = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.pptx);
			bitmapList.add(mIconPptx);
			mIconDocx = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.docx);
			bitmapList.add(mIconDocx);
			mIconPng = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.png);
			bitmapList.add(mIconPng);
			mIconJpg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.jpg);
			bitmapList.add(mIconJpg);
			mIconBmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bmp);
			bitmapList.add(mIconBmp);
			mIconGif = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.gif);
			bitmapList.add(mIconGif);



		}

		@Override
		public int getCount() {
			return mfilelist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the entry; callers index mfilelist directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses row views through ViewHolder. Every call rebinds the star listener so it acts on
		 * this row's current path and position, sets the checkbox from mCheckPosSet, and takes the
		 * icon from the thumbnail cache or falls back to the type icon.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int mposition = position;
			String fileAbsolutelypath = mfilelist.get(mposition).fileAbolutelyPath;
			File file = new File(fileAbsolutelypath);
			final ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.file_row_check, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.checkbox = (CheckBox) convertView
						.findViewById(R.id.CheckBox01);
				holder.important = (ImageView) convertView
						.findViewById(R.id.ImportantMark);
				holder.lastModifydate = (TextView) convertView
						.findViewById(R.id.LastModifyDate);
				holder.size = (TextView) convertView.findViewById(R.id.FileSize);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The star adds the path to or removes it from the important list, then flips the
			// entry's isImportant flag so the next bind draws the other star.
			holder.important.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					File file = new File(fileAbsolutelypath);
					if (file.exists() == false) {
						Toast.makeText(
								ViewAllResult.this,
								R.string.wordeditor_alert_dialog_file_not_exists,
								2000).show();
					} else {
						if (mfilelist.get(mposition).isImportant) {
							Constant.importantfile
									.DeleteImportantFile(fileAbsolutelypath);
							notifyDataSetChanged();
							
							Toast.makeText(getApplicationContext(),
									R.string.delete_file_from_important, 2000)
									.show();

						} else {
							Constant.importantfile
									.AddImportantFile(fileAbsolutelypath);
							notifyDataSetChanged();
							Toast.makeText(getApplicationContext(),
									R.string.add_file_to_important, 2000)
									.show();
						}
						mfilelist.get(mposition).isImportant = !mfilelist
								.get(mposition).isImportant;
					}
				}
			});

			if (isCheckMode) {
				holder.checkbox.setVisibility(View.VISIBLE);
			} else {
				holder.checkbox.setVisibility(View.GONE);
			}

			// The checkbox state always comes from mCheckPosSet, so a recycled row does not keep
			// another row's check.
			if (!mCheckPosSet.isEmpty()) {
				if (mCheckPosSet.contains(new Integer(position))) {
					holder.checkbox.setChecked(true);
				} else {
					holder.checkbox.setChecked(false);
				}
			} else {
				holder.checkbox.setChecked(false);
			}

			if (!mfilelist.get(mposition).isDir) {
				holder.important.setVisibility(View.VISIBLE);
				if (mfilelist.get(mposition).isImportant)
					
					holder.important
					.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_star_big_on));
				else
					
					holder.important
							.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_star_big_off));
			} else {
				holder.important.setVisibility(View.GONE);
			}
			holder.size.setText(mfilelist.get(position).fileSize);
			holder.text.setText(mfilelist.get(position).fileName);

			File ff = new File(fileAbsolutelypath);
			if (ff != null && !ff.isDirectory()) {
				// A cached thumbnail wins. Otherwise the type icon shows and, unless the list is
				// scrolling, an image under 1,000,000 bytes gets a background decode that fills
				// mbitmap[position] later.
				if (mbitmap != null && mbitmap[position] != null) {
					holder.icon.setImageBitmap(mbitmap[position]);
				} else {
					holder.icon
							.setImageBitmap(fileTypeIcon(mfilelist.get(position).fileName));
					String filetype = fileAbsolutelypath.toLowerCase();
					if (mLoadBitmap
							&& (filetype.endsWith(".png")
									|| filetype.endsWith(".jpg")
									|| filetype.endsWith(".bmp")
									|| filetype.endsWith(".wbmp")
									|| filetype.endsWith(".gif"))) {
						
						File imageFile = new File(fileAbsolutelypath);
						if (imageFile.length() < 1000000) {
							CreateBitmapThread thread = new CreateBitmapThread(
									fileAbsolutelypath, size, position,
									holder.icon);
							thread.start();
						}
					}
				}
			} else {
				holder.icon.setImageBitmap(mIconDir);
			}

			// For directories the second line shows a path: the stored absolute path outside
			// normal mode, or mDir plus the name in normal mode. Files show their formatted
			// modification date.
			if (mfilelist.get(position).isDir) {
				if (mExploreMode != 0) {
					holder.lastModifydate.setText(mfilelist.get(position).fileAbolutelyPath);
				} else {
					holder.lastModifydate.setText(mDir + "/"
							+ mfilelist.get(position).fileName);
				}
			} else {
				holder.lastModifydate.setText(mfilelist.get(position).fileDate);
			}

			return convertView;
		}

		/**
		 * Tests extensions in order on the lowercased name and returns the first match. The exact
		 * names "new excel" and "new word" get the .xls and .doc icons, and any other name gets
		 * the folder icon.
		 */
		private Bitmap fileTypeIcon(String fileName) {
			String s = fileName.toLowerCase();

			if (s.endsWith(".pdf")) {
				return mIconPdf;
			} else if (s.endsWith(".ppt")) {
				return mIconPpt;
			} else if (s.endsWith(".pptx")) {
				return mIconPptx;
			} else if (s.endsWith(".pptm")) {
				return mIconPptx;
			} else if (s.endsWith(".potm")) {
				return mIconPptx;
			} else if (s.endsWith(".ppsx")) {
				return mIconPptx;
			} else if (s.endsWith(".potx")) {
				return mIconPptx;
			} else if (s.endsWith(".ppsm")) {
				return mIconPptx;
			} else if (s.endsWith(".xls")) {
				return mIconXls;
			} else if (s.endsWith(".xlsx")) {
				return mIconXlsx;
			} else if (s.endsWith(".xlsm")) {
				return mIconXlsx;
			} else if (s.endsWith(".xltm")) {
				return mIconXlsx;
			} else if (s.endsWith(".doc")) {
				return mIconDoc;
			} else if (s.endsWith(".docx")) {
				return mIconDocx;
			} else if (s.endsWith(".docm")) {
				return mIconDocx;
			} else if (s.endsWith(".dotm")) {
				return mIconDocx;
			} else if (s.endsWith(".dotx")) {
				return mIconDocx;
			} else if (s.endsWith(".txt")) {
				return mIconTxt;
			} else if (s.endsWith(".pps")) {
				return mIconPps;
			} else if (s.endsWith(".ppsx")) {
				return mIconPpsx;
			} else if (s.endsWith(".png")) {
				return mIconPng;
			} else if (s.endsWith(".jpg")) {
				return mIconJpg;
			} else if (s.endsWith(".bmp")) {
				return mIconBmp;
			} else if (s.endsWith(".wbmp")) {
				return mIconBmp;
			} else if (s.endsWith(".gif")) {
				return mIconGif;
			} else if (s.equalsIgnoreCase("new excel")) {
				return mIconXls;
			} else if (s.equalsIgnoreCase("new word")) {
				return mIconDoc;
			} else {
				return mIconDir;
			}

		}

		/**
		 * Caches a row's child views so findViewById runs only when the row is first inflated.
		 */
		class ViewHolder {
			TextView text;
			ImageView icon;
			CheckBox checkbox;
			TextView lastModifydate;
			TextView size;
			ImageView important;
		}

		class ListViewHolder {
			ImageView icon;
			TextView text;
		}

	}

	/**
	 * One list row, filled by sortFileList and by the rename flow; fileDate and fileSize stay null
	 * for directories and for files that do not exist.
	 */
	private class ListItemData {
		public String fileName = null;
		public String fileDate = null;
		public String fileAbolutelyPath = null;
		public boolean isImportant = false;
		public String fileSize = null;
		public boolean isDir = false;

		public ListItemData() {
		}
	}

	/**
	 * Splits the array into directories and files, skipping hidden entries; directories are always
	 * compared by name, files by the chosen sort type.
	 */
	private class FileSortUtil {
		private static final int EXPLORE_NORMAL = 0;

		private static final int EXPLORE_IMPORTANT = 1;

		private static final int EXPLORE_RECENTLY = 2;


		private List<FileSort> mfiles = null;
		private List<FileSort> mdirs = null;

		private int mExploreMode = EXPLORE_NORMAL;

		public FileSortUtil(File[] files, int exploremode, int sorttype) {
			this.mExploreMode = exploremode;

			int length = files.length;
			mfiles = new ArrayList<FileSort>();
			mdirs = new ArrayList<FileSort>();

			for (int i = 0; i < length; i++) {
				if (!files[i].isHidden()) {
					// Directories get the sort type EXPLORE_NORMAL, value 0, which equals
					// SORT_BY_NAME.
					if (files[i].isDirectory())
						mdirs.add(new FileSort(files[i], EXPLORE_NORMAL));
					else
						mfiles.add(new FileSort(files[i], sorttype));
				}
			}
		}

		/**
		 * Sorts both arrays with FileSort.compareTo. When misOrder is true, directories come first
		 * as name-only rows, then files with a "yyyy-MM-dd HH:mm" date, a formatted size, the
		 * important flag and, in normal mode, the absolute path.
		 */
		public ArrayList<ListItemData> sortFileList() {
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
					if (files[i].file.exists()) {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm");
						itemData.fileDate = formatter.format(files[i].file
								.lastModified());
						itemData.fileSize = Constant.formatFileSize(files[i].file
								.length());
					}
					if (Constant.importantfile.strImportantFile.contains(files[i].file.getAbsolutePath())) {
						itemData.isImportant = true;
					}
					if (mExploreMode == EXPLORE_NORMAL) {
						itemData.fileAbolutelyPath = files[i].file
								.getAbsolutePath();
					}
					sorted.add(itemData);
				}

			} else {
				for (int i = files.length; i > 0; i--) {
					ListItemData itemData = new ListItemData();
					itemData.fileName = files[i - 1].file.getName();
					if (Constant.importantfile.strImportantFile.contains(files[i - 1].file
							.getAbsolutePath())) {
						itemData.isImportant = true;
					}
					if (mExploreMode == EXPLORE_NORMAL) {
						itemData.fileAbolutelyPath = files[i].file
								.getAbsolutePath();
					}
					sorted.add(itemData);
				}
				for (int i = dirs.length; i > 0; i--) {
					ListItemData itemData = new ListItemData();
					itemData.fileName = dirs[i - 1].file.getName();
					sorted.add(itemData);
				}
			}

			return sorted;
		}

		/**
		 * Compares two files by the key chosen at construction and returns only -1, 0 or 1. By
		 * name, "b.doc" against "A.doc" gives 1 because case is ignored. By type, the numbers from
		 * Constant.docType are compared. An unknown key returns -1.
		 */
		class FileSort implements Comparable {
			public File file;
			private int SortType = EXPLORE_NORMAL;

			public FileSort(File f, int sorttype) {
				file = f;
				SortType = sorttype;
			}

			@Override
			public int compareTo(Object obj) {
				int i = -1;
				switch (SortType) {
				case SORT_BY_NAME: {
					FileSort castObj = (FileSort) obj;
					i = (file.getName().compareToIgnoreCase(castObj.file.getName()) > 0) ? 1 : 
						(file.getName().compareToIgnoreCase(castObj.file.getName()) < 0) ? -1 : 0 ;
					break;
				}
				case SORT_BY_TIME: {
					FileSort castObj = (FileSort) obj;
					i = (file.lastModified() > castObj.file.lastModified()) ? 1 : 
						(file.lastModified() < castObj.file.lastModified()) ? -1 : 0;
					break;
				}
				case SORT_BY_TYPE: {
					FileSort fs = (FileSort) obj;
					int thisType = Constant.docType(file.getName());
					int nextType = Constant.docType(fs.file.getName());
					i = (thisType > nextType) ? 1 : (thisType < nextType) ? -1 : 0;
					break;
				}
				case SORT_BY_SIZE:
					FileSort castObj = (FileSort) obj;
					i = (file.length() > castObj.file.length()) ? 1 : 
						(file.length() < castObj.file.length()) ? -1 : 0;
					break;
				}
				return i;
			}

		}

	}

	/**
	 * Message 1 comes from FileLoadThread once mfilelist is built; the adapter is then created
	 * here, on the UI thread.
	 */
	Handler uiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x01:
				loadFileByGetViewThread(mfilelist);
				break;
			}
		}
	};

	/**
	 * Null and empty names pass; only a name that starts with a space fails, so " memo" gives
	 * false and "memo " gives true.
	 */
	private boolean isValidate(String saveasname) {
		
		if (saveasname == null) {
			return true;
		} else if (saveasname.length() == 0) {
			return true;
		} else if (saveasname.charAt(0) == ' ') {
			return false;
		}
		return true;
	}

	/**
	 * Pops the last saved position and scrolls there; with nothing saved it scrolls to the top.
	 */
	private void loadFileToPosOnKeyBack() {
		int size = listLastPosArray.size();
		size = size - 1;
		if (size < 0) {
			mlistview.setSelection(0);
		} else {
			listLastPosArray.get(size);
			mlistview.setSelection(listLastPosArray.get(size));
			listLastPosArray.remove(size);
		}
	}

	private String newname;

	/**
	 * Hides the keyboard opened for the rename field.
	 */
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(rename.getWindowToken(), 0);
	}

	boolean isRenameSuccess = true;

	private ImportantFile importantFiletemp;

	/**
	 * Shows the rename dialog for the long-pressed row. On an error the dialog is dismissed and
	 * this method calls itself again with the error code, which selects the message. The field
	 * shows the base name (without the extension for files), or the previously typed text when
	 * newname is set and isRenameSuccess is still true.
	 */
	private void onFileRename(final int errorcode) {
		View view = View.inflate(this, R.layout.file_rename, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.viewer_bookmark_op_rename);

		// A non-zero code means a failed attempt, so its message is shown and isRenameSuccess is
		// cleared.
		if (errorcode == INVALIDATEFILENAME) {
			builder.setMessage(R.string.invalidatefilename);
			isRenameSuccess = false;
		} else if (errorcode == ILLEGAL_SYMBOL) {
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

		String prefixPath;
		String filename;
		String filerename;
		String fileFullPath;
		int selected = mlongClickPositon;
		// Outside normal mode, the row's absolute path is split at the last '/' into a folder
		// prefix (ending in '/') and a name. In important mode the old path is first removed from
		// a fresh ImportantFile, and the file branch later adds the new path.
		if (mExploreMode != EXPLORE_NORMAL) {
			fileFullPath = mfilelist.get(selected).fileAbolutelyPath;
			int pos = fileFullPath.lastIndexOf('/');
			prefixPath = fileFullPath.substring(0, pos + 1);
			filerename = fileFullPath.substring(pos + 1);
			if (EXPLORE_IMPORTANT == mExploreMode) {
				importantFiletemp = new ImportantFile();
				importantFiletemp.DeleteImportantFile(fileFullPath);
			}
			if (EXPLORE_RECENTLY == mExploreMode) {
				new PersistenceAll(false);
			}
		} else {
			// In normal mode the full path is mDir plus the shown name; the rename itself later
			// uses the directory of the row's stored absolute path.
			filerename = mfilelist.get(selected).fileName;
			fileFullPath = mDir + "/" + filerename;
			prefixPath = null;
		}

		File file = new File(fileFullPath);

		// The base name ends at the last '.', so "report.final.doc" shows "report.final" and keeps
		// ".doc" as the extension; a directory shows its whole name.
		int drop = filerename.lastIndexOf('.');
		if (!file.isDirectory()) {
			filename = filerename.substring(0, drop);
		} else {
			filename = filerename;
		}
		if (newname != null && isRenameSuccess) {
			rename.setText(newname);
			newname = null;
		} else {
			rename.setText(filename);
		}
		// The field accepts at most SHEET_NAME_COUNT, 32, characters; the extension is appended
		// afterwards, so the final file name can be longer.
		rename.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				SHEET_NAME_COUNT) });
		builder.setPositiveButton(R.string.wordeditor_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Checks run in order: empty text, a leading '.', a leading space once
						// newlines have become spaces, then any of the ten characters in temp.
						// Each failure reopens the dialog with its code.
						newname = rename.getText().toString();
						if (newname.length() <= 0){
							dialog.dismiss();
							onFileRename(EMPTY_FILE_NAME);
						} else if(newname.charAt(0) == '.') {
							dialog.dismiss();
							onFileRename(File_BEGIN_WITH_POINT);
						}else {
							newname = newname.replace("\n", " ");
							System.out.println("0001newname==" + newname);
							if (!isValidate(newname)) {
								onFileRename(INVALIDATEFILENAME);
							} else {
								boolean isLegal = true;
								CharSequence[] temp = { "?", "\\", "/", "*",
										"\"", ":", "<", ">", "|", "\t" };
								// Covers all ten entries of temp, at indexes 0 to 9.
								for (int i = 0; i <= 9; i++) {
									if (newname.contains(temp[i])) {
										isLegal = false;
										break;
									}
								}
								if (!isLegal) {
									dialog.dismiss();
									onFileRename(ILLEGAL_SYMBOL);
								} else {
									File renamefile;
									// The source file is the folder prefix plus the old name
									// outside normal mode. In normal mode it is the directory of
									// the row's absolute path plus the old name, and that
									// directory is also kept in renameFileDir for the target.
									if (mExploreMode != 0) {
										renamefile = new File(prefixPath,
												filerename);
									} else {
										int selected = mlongClickPositon;
										
										{
											String fileAllpath = mfilelist.get(
													selected).fileAbolutelyPath;
											renameFileDir = fileAllpath
													.substring(
															0,
															fileAllpath
																	.lastIndexOf("/"));
											System.out
													.println("00000000filepath====="
															+ renameFileDir);
											renamefile = new File(
													renameFileDir, filerename);
											System.out
													.println("0002"
															+ "prefixPath=="
															+ prefixPath);
											System.out
													.println("0003"
															+ "filerename=="
															+ filerename);
											System.out
													.println("0004"
															+ "renamefile.getpath=="
															+ renamefile
																	.getAbsolutePath());
											System.out
													.println("0005"
															+ "renamefile.getname=="
															+ renamefile
																	.getName());
										}
									}

									File newfile;
									if (!file.isDirectory()) {
										// The extension carries over, so typing "summary" for
										// "report.doc" targets "summary.doc".
										String endcase = filerename
												.substring(drop);
										if (mExploreMode != 0) {
											newfile = new File(prefixPath,
													newname + endcase);
											if (EXPLORE_IMPORTANT == mExploreMode) {
												importantFiletemp
														.AddImportantFile(prefixPath
																+ newname
																+ endcase);
											}
										} else {
											newfile = new File(renameFileDir,
													newname + endcase);
											System.out
													.println("0006"
															+ "newfile.getpath=="
															+ newfile
																	.getAbsolutePath());
											System.out
													.println("0007"
															+ "newfile.getname=="
															+ newfile
																	.getName());
										}
										Log.i("filerename", filerename);
										Log.i("filenewname", newname + endcase);
										// A file rename goes ahead when the name is unchanged or
										// no file has the new name.
										if (filerename.equals(newname + endcase)
												|| !newfile.exists()) {
											// If File.renameTo fails, the typed text is discarded
											// and the click handler stops without a toast or a
											// list change.
											if (!renamefile.renameTo(newfile)) {
												newname = null;
												hideSoftInput();
												return;
											}
											// A history entry for the old path is replaced by the
											// new path under argument 0, and an important-list
											// entry is moved the same way, so both lists follow
											// the file.
											PersistenceAll history = new PersistenceAll(
													false);
											if (history
													.isConstainsFile(renamefile
															.getAbsolutePath())) {
												history.remove(
														renamefile.getAbsolutePath(),
														0);
												history.addToRecent(
														newfile.getAbsolutePath(),
														0);
												history.WritePersistence();
											}
											if (Constant.importantfile
													.isContainsFile(renamefile
															.getAbsolutePath())) {
												Constant.importantfile
														.DeleteImportantFile(renamefile
																.getAbsolutePath());
												Constant.importantfile
														.AddImportantFile(newfile
																.getAbsolutePath());
											}

												Toast.makeText(
														mSelfPointer,
														R.string.renamesucceed,
														2000).show();
										} else {
											dialog.dismiss();
											onFileRename(FILE_EXISTS);
											return;
										}
									} else {
										// A directory name is trimmed and placed in renameFileDir;
										// on success, modifyDirectoryPath updates the history and
										// important entries that refer to the old directory path.
										newname = newname.trim();
										newfile = new File(renameFileDir,
												newname);
										if (filerename.equals(newname)
												|| !newfile.exists()) {
											if (!renamefile.renameTo(newfile)) {
												newname = null;
												hideSoftInput();
												return;
											}
											PersistenceAll history = new PersistenceAll(
													false);
											if (history
													.isConstainsDirectoryPath(renamefile
															.getAbsolutePath())) {
												history.modifyDirectoryPath(
														newfile, renamefile);
												history.WritePersistence();
											}
											if (Constant.importantfile
													.isContainsDirectoryPath(renamefile
															.getAbsolutePath())) {
												Constant.importantfile
														.modifyDirectoryPath(
																newfile,
																renamefile);
											}
												Toast.makeText(mSelfPointer,
														R.string.renamesucceed,
														2000).show();
										} else {
											dialog.dismiss();
											onFileRename(FILE_EXISTS);
											return;
										}
									}

									// The new entry replaces the old one. In normal mode the old
									// row leaves mfilelist and its mFileListForSave entry is
									// swapped by path, so the rebuild in loadFile shows the new
									// name.
									ListItemData renameListItemData = new ListItemData();

									renameListItemData.fileName = newfile
											.getName();
									renameListItemData.fileAbolutelyPath = newfile
											.getPath();

									if (mExploreMode == 0) {
										mfilelist.remove(mlongClickPositon);
										for (int i = 0; i < mFileListForSave.size(); i++) {
											if (renamefile.getAbsolutePath().equals(
													mFileListForSave.get(i).fileAbolutelyPath)) {
												mFileListForSave.set(i, renameListItemData);
												break;
											}
										}
									}
									mfilelist.add(renameListItemData);
									newname = null;
									loadFile();
									hideSoftInput();
								}
							}
						}
					}
				});
		builder.setNegativeButton(R.string.wordeditor_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hideSoftInput();
					}
				});
		dialog = builder.show();
		// A touch outside the dialog cancels it without running either button, so the negative
		// button's hideSoftInput call is skipped.
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Reloads the list when mDir exists and can be listed. More than 300 entries outside the
	 * important and recent modes, or a size sort, run throughPath on FileLoadThread; otherwise it
	 * runs here and the adapter is set straight away. A missing or unreadable mDir leaves the list
	 * as it is.
	 */
	private void loadFile() {

		File file = new File(mDir);
		if (file.exists()) {
			File[] ls = file.listFiles();
			if (ls != null) {
				int lenth = ls.length;
				if ((lenth > 300 && EXPLORE_IMPORTANT != mExploreMode && EXPLORE_RECENTLY != mExploreMode)
						|| msortType == SORT_BY_SIZE) {
					FileLoadThread fileloadThread = new FileLoadThread();
					fileloadThread.start();
				} else {
					mfilelist = throughPath(mDir, mFilterType);
					loadFileByGetViewThread(mfilelist);
				}

			}
		}

	}

	/**
	 * Decodes one image thumbnail off the UI thread. It records the adapter that is current at
	 * creation and stores its bitmap only while that adapter and the cache array are still
	 * current, so a thumbnail for an older list does not land at the same position of a new one.
	 */
	private class CreateBitmapThread extends Thread {
		String filepath;
		int position;
		int size;
		ImageView icon;
		HYFFileExploreAdapter adapter;

		public CreateBitmapThread(String filepath, int size, int pos,
				ImageView icon) {
			this.filepath = filepath;
			this.size = size;
			this.position = pos;
			this.icon = icon;
			this.adapter = hyfFileExploreAdapter;
		}

		@Override
		public void run() {
			if (filepath != null) {
				Bitmap[] cache;
				// The lock serializes decode threads around mbitmap, and the array is created here
				// only for the adapter that started this thread.
				synchronized (ViewAllResult.this) {
					if (mbitmap == null && adapter == hyfFileExploreAdapter) {
						mbitmap = new Bitmap[adapter.getCount()];
					}
					cache = mbitmap;
				}
				Message msg = new Message();
				msg.what = MSG_CREATEBITMAP_FINISH;

				final BitmapFactory.Options options = new BitmapFactory.Options();
				// The first decode reads only the image dimensions and allocates no pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filepath, options);
				
				final float scale = getResources().getDisplayMetrics().density;
				// Worked example: with size 48 and density 2.0 the target edge is 96 px, so a
				// 2000x1500 image gives be = (int)(2000 / 96) = 20. A 50x40 icon gives 0, which is
				// raised to 1, so it decodes at full size.
				size = (int) (size * scale + 0.5f);
				int be = 1;
				if (options.outHeight > options.outWidth) {
						be = (int) ((float) options.outHeight / size);
				} else {
					be = (int) ((float) options.outWidth / size);
				}
				if (be < 1) {
					be = 1;
				}

				options.inSampleSize = be;
				options.inJustDecodeBounds = false;
				Bitmap bitmap1 = BitmapFactory.decodeFile(filepath, options);

				synchronized (ViewAllResult.this) {
				// The bitmap is stored and the UI message sent only if the cache, the adapter, the
				// position range and the decoded bitmap all still check out; otherwise the bitmap
				// is dropped.
				if (cache != null && cache == mbitmap
						&& adapter == hyfFileExploreAdapter
						&& position < cache.length && bitmap1 != null) {
					cache[position] = bitmap1;
					
					List<Object> list = new ArrayList<Object>();
					list.add(bitmap1);
					list.add(icon);
					msg.obj = list;
					// mHandler sets the bitmap on the ImageView captured at creation and refreshes
					// the list on the UI thread.
					mHandler.sendMessage(msg);

					super.run();
				}
				}
			}
		}
	}

}
