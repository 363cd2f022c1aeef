/*
 * Lets the user walk folders below a fixed root and pick an image (png, jpg, bmp, emf or wmf).
 * Tapping a file returns its absolute path to the caller under the key GetInsertPictureName and
 * closes the screen. Every refresh calls throughPath, which filters the folder with
 * ImageFileFilter, orders it with FileSortUtil and hands the names to a fresh FileGridAdapter.
 * mDir and mfilelist are shared state: grid positions, the remembered long-press position, and the
 * delete and details actions all index mfilelist against mDir, so the two must be replaced
 * together. While the screen is started, a receiver may close every tracked activity when the
 * storage card goes away.
 */
package com.belralin.graphic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.DetailsActivity;
import com.belralin.EmptyTempFileThread;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.ScreenManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GridViewPictureBrowser extends Activity {
    
	/**
	 * Read once when the class loads; back navigation compares mDir against this exact string.
	 */
	private static String m_rootDir = Constant.getRootdir();
	public static String TmpFilePath = Constant.getRootdir() + "/wordeditorimgfolder";
	/**
	 * Directory currently shown. It starts from the LastPathName extra or the root and changes on
	 * folder taps and back presses.
	 */
	private String mDir;
	/**
	 * Entry names relative to mDir. Index i is grid position i, so this list must be rebuilt
	 * whenever mDir or the sort changes.
	 */
	private List<String> mfilelist;
	GridView mGrid;
	/**
	 * When true, folders come first and both groups are ascending. When false, both groups are
	 * reversed and files come first. Picking the active sort again flips it.
	 */
	private boolean misOrder = true;
	/**
	 * Set by the long-click listener before the context menu opens; the menu, the delete dialog
	 * and the details screen read it afterwards.
	 */
	private int mlongClickPositon = 0;

	/**
	 * Holds a SORT_BY value, not a menu item id.
	 */
	private int msortType = 0;
	private boolean mSdcardReceiverRegistered = false;
	Toast mtoast = null;
	/**
	 * Context for adapters built inside the handler, where this would name the handler itself.
	 */
	Context c = this;

	private static final int MSG_FILE_DELETE_SUCCESS = 0;
	private static final int MSG_FILE_DELETE_FAILED = 1;
	private static final int MSG_CANNOT_PICKFILE = 2;
	/**
	 * Dialog id passed to showDialog and matched in onCreateDialog.
	 */
	private static final int WARN_DELETE_FILE = 1;

	/**
	 * These menu item ids are not equal to the SORT_BY codes below (size is 4 here but 2 there),
	 * so onMenuItemSelected maps each one explicitly.
	 */
	private static final int MENU_SORT_ID = 0;
	private static final int MENU_SORT_NAME_ID = 1;
	private static final int MENU_SORT_TYPE_ID = 2;
	private static final int MENU_SORT_TIME_ID = 3;
	private static final int MENU_SORT_SIZE_ID = 4;
	
	/**
	 * Offset from Menu.FIRST, which is 1, giving 6 to 8. These ids therefore never clash with the
	 * sort ids 0 to 4 in the shared switch.
	 */
	private static final int MENU_EDIT_DELETE_FILE = Menu.FIRST + 5;
	private static final int MENU_SHOW_LIST = Menu.FIRST + 6;
	private static final int MENU_SHOW_DETAILS = Menu.FIRST + 7;

	private static final int SORT_BY_NAME = 0;
	private static final int SORT_BY_TYPE = 1;
	private static final int SORT_BY_SIZE = 2;
	private static final int SORT_BY_TIME = 3;

	private static final int START_ACTIVITY_BROWSER = 2;

	/**
	 * The ascending order of these codes is the order used by the type sort, so png files come
	 * before jpg files, and so on. Any other name maps to 0.
	 */
	public static final int IMAGE_TYPE_UNKNOWN = 0;
	public static final int IMAGE_TYPE_PNG = 1;
	public static final int IMAGE_TYPE_JPG = 2;
	public static final int IMAGE_TYPE_BMP = 3;
	public static final int IMAGE_TYPE_EMF = 4;
	public static final int IMAGE_TYPE_WMF = 5;

	/**
	 * Cancels the previous toast first, so repeated errors replace each other instead of queueing.
	 * Message codes other than these two show nothing.
	 */
	void showMessage(int msgType) {
		switch (msgType) {
		case MSG_FILE_DELETE_FAILED:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.delete_file_err,
					2000);
			mtoast.show();
			break;

		case MSG_CANNOT_PICKFILE:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.alert_dialog_pickfile,
					2000);
			mtoast.show();
			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/**
	     * 获取到ScreenManager的实例
	     */
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		mScreenManager.pushActivity(this);
		// A caller, such as the list view switching back, can reopen the grid at a given folder
		// through this extra.
		mDir = getIntent().getStringExtra("LastPathName");
		if (mDir == null) {
			mDir = m_rootDir;
		}
		// The adapter receives the same list object that later position lookups read, so the two
		// stay aligned.
		mfilelist = throughPath(mDir);
		setContentView(R.layout.grid);
		mGrid = (GridView) findViewById(R.id.fileGrid);
		mGrid.setAdapter(new FileGridAdapter(this, mfilelist));
		registerForContextMenu(mGrid);
		// set long click listener
		mGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				// Only records the position. Returning false lets the platform go on to open the
				// context menu registered above.
				mlongClickPositon = position;
				return false;
			}

		});
		// set click listener
		mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GridItemClick(parent, view, position, id);
			}
		});
	}
	
	protected void onStart (){
		super.onStart();
		// Because && binds tighter than ||, registration happens when appStyle differs from the
		// first style constant and either of two cases holds. The first case is that the selected
		// path is exactly /sdcard and appStyle differs from the second style constant. The second
		// case is that the second-card check returns false.
		if(Constant.appStyle!=Constant.ZTEStyle&&("/sdcard".equals(Constant.selectedPath)&& Constant.appStyle!= Constant.AigoStyle||!Constant.isAigoSdcard2Available())){
			IntentFilter intentFilter = new IntentFilter();
			  intentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED"); 
			  intentFilter.addAction("android.intent.action.MEDIA_EJECT");
			  intentFilter.addAction("android.intent.action.MEDIA_REMOVED");
			  intentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
			  intentFilter.addDataScheme("file"); 
		  registerReceiver(sdcardListener, intentFilter);
		  mSdcardReceiverRegistered = true;
		}
	}
	
	protected void onStop (){
		super.onStop();
		// Must test whether onStart registered the receiver, because unregisterReceiver throws
		// IllegalArgumentException for a receiver that was never registered.
		if(mSdcardReceiverRegistered){
        unregisterReceiver(sdcardListener);
        mSdcardReceiverRegistered = false;
		}
	}
	
	@Override
    protected void onDestroy() {
          // Undoes the pushActivity from onCreate so that ScreenManager no longer tracks this
          // screen.
          ScreenManager mScreenManager = ScreenManager.getScreenManager();
          mScreenManager.popActivity(this);
       super.onDestroy();
         
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenuInfo menuInfo) {
		// Relies on the long-click listener having run first for this press; the position indexes
		// the current mfilelist. Folders get only the details item, while files also get delete.
		int selected = mlongClickPositon;
		String fileName;
		fileName = mDir + "/" + mfilelist.get(selected);

		File f = new File(fileName);

		menu.add(0, MENU_SHOW_DETAILS, 0, R.string.wordeditor_menu_details);
		if (!f.isDirectory()) {
			menu.add(0, MENU_EDIT_DELETE_FILE, 1,
					R.string.wordeditor_menu_fileexplore_filedelete);
		}
		return;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		item.getItemId();
		return true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog alertDialog = null;

		switch (id) {

		case WARN_DELETE_FILE:
			// showDialog builds this dialog once and reuses it. The OK listener reads mDir and
			// mlongClickPositon at the moment it is pressed, so it targets the latest long-pressed
			// entry.
			alertDialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.icon_dialog_question_del)
					.setTitle(R.string.wordeditor_menu_fileexplore_filedelete)
					.setMessage(R.string.alert_dialog_delete_file_info)
					.setPositiveButton(R.string.wordeditor_alert_dialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									File f = new File(mDir + "/"
											+ mfilelist.get(mlongClickPositon));
									// Success needs both a true result from delete and a path that
									// is not a directory; otherwise the error message is posted.
									if (f.delete() && !f.isDirectory()) {
										Message msg = new Message();
										msg.what = MSG_FILE_DELETE_SUCCESS;
										// On success the folder is reloaded through the handler,
										// so the deleted name leaves the grid.
										mHandler.sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.what = MSG_FILE_DELETE_FAILED;
										mHandler.sendMessage(msg);
									}
								}
							})
					.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							}).create();
			break;

		}
		return alertDialog;
	}

	private List<String> throughPath(String mDirPath) {
		File f = new File(mDirPath);
		// Returns an empty list when the directory does not exist or cannot be listed. Otherwise
		// returns the sorted names, relative to mDirPath.
		if (!f.exists()) {
			return new ArrayList<String>();
		}
		FileFilter imageFileFilter = new ImageFileFilter();
		File[] files = f.listFiles(imageFileFilter);
		if (files == null) {
			return new ArrayList<String>();
		}
		// Example: with msortType SORT_BY_SIZE and misOrder true, the folders come first by name,
		// then the files from smallest to largest.
		List<String> filelist = null;
		FileSortUtil sortUtil = new FileSortUtil(files);
		filelist = sortUtil.sortFileList(msortType);
		return filelist;
	}

	protected void GridItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A folder opens in place by swapping mDir, the list and the adapter; a file ends the
		// activity with its path.
		File f = new File(mDir + "/" + mfilelist.get(position));
		if (f.isDirectory()) {
			mDir = f.getAbsolutePath();
			mfilelist = throughPath(mDir);
			mGrid.setAdapter(new FileGridAdapter(this, mfilelist));
		}
		else
		{
			Bundle bundle = new Bundle(); 
		     // The caller reads the chosen image path from this key.
		     bundle.putString("GetInsertPictureName",f.getAbsolutePath());
		     Intent mIntent = new Intent();
		     mIntent.putExtras(bundle);
		     setResult(RESULT_OK, mIntent);
		     finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0 is RESULT_CANCELED, so a cancelled child leaves everything as it is.
		if (resultCode == 0) {
			return;
		}

		switch (requestCode) {

		case START_ACTIVITY_BROWSER:
			// Starts a background thread that clears the viewer temp folder after a browser child
			// returns a result.
			EmptyTempFileThread clearfile = new EmptyTempFileThread(this,
					Constant.Viewer_Tmp_Path, "hyfviewer");
			clearfile.start();
			break;
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		SubMenu sbm = menu.addSubMenu(0, MENU_SORT_ID, 1,
				R.string.viewer_menu_fileexplore_sort);
		sbm.setIcon(R.drawable.sort);

		sbm.add(1, MENU_SORT_NAME_ID, 0,
				R.string.viewer_menu_fileexplore_sort_name);

		sbm.add(1, MENU_SORT_SIZE_ID, 1,
				R.string.viewer_menu_fileexplore_sort_size);

		sbm.add(1, MENU_SORT_TIME_ID, 2,
				R.string.viewer_menu_fileexplore_sort_time);

		sbm.add(1, MENU_SORT_TYPE_ID, 3,
				R.string.viewer_menu_fileexplore_sort_type);

		menu.add(0, MENU_SHOW_LIST, 0, R.string.viewer_menu_fileexplore_show_list)
				.setIcon(R.drawable.fileexplorestyle_list);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Context-menu picks such as delete and details arrive here too, because Activity routes
		// both kinds of menu through onMenuItemSelected.
		switch (item.getItemId()) {

		case MENU_SORT_NAME_ID:
			// Choosing the sort that is already active toggles misOrder; choosing a different one
			// resets to ascending. Example: name then name gives descending, and then size gives
			// ascending by size.
			if (msortType != 0)
				misOrder = true;
			else
				misOrder = !misOrder;
			msortType = SORT_BY_NAME;
			mfilelist = throughPath(mDir);
			mGrid.setAdapter(new FileGridAdapter(this, mfilelist));
			break;

		case MENU_SORT_TYPE_ID:
			if (msortType != 1)
				misOrder = true;
			else
				misOrder = !misOrder;
			msortType = SORT_BY_TYPE;
			mfilelist = throughPath(mDir);
			mGrid.setAdapter(new FileGridAdapter(this, mfilelist));
			break;

		case MENU_SORT_TIME_ID:
			if (msortType != 3)
				misOrder = true;
			else
				misOrder = !misOrder;
			msortType = SORT_BY_TIME;
			mfilelist = throughPath(mDir);
			mGrid.setAdapter(new FileGridAdapter(this, mfilelist));
			break;

		case MENU_SORT_SIZE_ID:
			if (msortType != 2)
				misOrder = true;
			else
				misOrder = !misOrder;
			msortType = SORT_BY_SIZE;
			mfilelist = throughPath(mDir);
			mGrid.setAdapter(new FileGridAdapter(this, mfilelist));
			break;

		case MENU_SHOW_LIST:
		{// show single file list
			// Hands the current folder to PictureBrowser and closes the grid, so back does not
			// return to this screen.
			Intent i = new Intent();
			i.setClass(this, PictureBrowser.class);
			i.putExtra("LastPathName", mDir);
			startActivity(i);
			finish();

		}
			break;

		case MENU_EDIT_DELETE_FILE: {
			// Only opens the confirmation dialog; the file is deleted solely from the dialog's OK
			// button.
			showDialog(WARN_DELETE_FILE);
		}
			break;

		case MENU_SHOW_DETAILS:
			onFileDetails();
			break;

		}

		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtn;

		switch (keyCode) {

		// Back is consumed here and never reaches the default handling, so it moves up through
		// folders before leaving.
		case KeyEvent.KEYCODE_BACK: {
			onBackKeyDown();
			rtn = true;
		}
			break;

		default:
			rtn = super.onKeyDown(keyCode, event);
			break;
		}

		return rtn;
	}

	private boolean onBackKeyDown() {
		// The path must match the root string exactly. Only then does back leave the browser with
		// RESULT_CANCELED; otherwise it moves to the parent folder, or to the root when the
		// parent is outside it.
		if (mDir.equals(m_rootDir)) {
			Intent i = getIntent();
			setResult(RESULT_CANCELED, i);
			finish();
		} else {
			File f = new File(mDir);
			// The parent is lowercased for the prefix test but stored unchanged. Example: with a
			// root of /mnt/r and mDir /mnt/r/a/b, back goes to /mnt/r/a, then to /mnt/r, and the
			// next back finishes.
			if (f.getParent() != null && f.getParent().toLowerCase().startsWith(m_rootDir)) {
				mDir = f.getParent();
			} else {
				mDir = m_rootDir;
			}
			// Reloads in both branches so the grid and mfilelist match the new mDir.
			mfilelist = throughPath(mDir);
			mGrid.setAdapter(new FileGridAdapter(this, mfilelist));
		}
		return true;
	}

	/**
	 * A non-zero pad gives a left-indented label; a zero pad gives a right-aligned one. Both use
	 * white, small text.
	 */
	private TextView generateDetailTextView(String inText, int pad) {
		TextView t = new TextView(this);

		t.setTextAppearance(this, android.R.attr.textAppearanceSmall);
		t.setTextColor(Color.WHITE);
		if (pad != 0)
			t.setPadding(pad, 0, 0, 0);
		else
			t.setGravity(Gravity.RIGHT);

		t.setText(inText);
		return t;
	}

	protected boolean onFileDetails() {
		int selected = mlongClickPositon;
		// A negative position shows the cannot-pick toast through the handler; otherwise the full
		// path is passed to DetailsActivity.
		if (selected < 0) {

			Message msg = new Message();
			msg.what = MSG_CANNOT_PICKFILE;
			mHandler.sendMessage(msg);

		} else {
			String fileName = mDir + "/" + mfilelist.get(selected);
			Intent i = new Intent();
			i.setClass(this, DetailsActivity.class);
			i.putExtra("filename", fileName);
			this.startActivity(i);
		}
		return true;
	}
	
	/**
	 * Created as a field while the activity is constructed, so the no-argument Handler is bound to
	 * that thread's looper, the UI thread, and its messages run there.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FILE_DELETE_SUCCESS:
				// Rereads the folder from disk with the current sort, so the deleted entry
				// disappears.
				mfilelist = throughPath(mDir);
				mGrid.setAdapter(new FileGridAdapter(c, mfilelist));
				break;

			case MSG_FILE_DELETE_FAILED:
				showMessage(MSG_FILE_DELETE_FAILED);
				break;

			case MSG_CANNOT_PICKFILE:
				showMessage(MSG_CANNOT_PICKFILE);
				break;
			}
		}
	};

	/**
	 * Static, so it keeps only the context it is given. A new adapter is built on each folder
	 * change, sort change or delete.
	 */
	private static class FileGridAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Bitmap mIconDir;
		
		private Bitmap mIconPNG;
		private Bitmap mIconJPG;
		
		private Bitmap mIconBMP;
		private Bitmap mIconEMF;
		private Bitmap mIconWMF;
		Context mcontext = null;
		private List<String> mfilelist;

		public FileGridAdapter(Context context, List<String> filelist) {
			mInflater = LayoutInflater.from(context);
			mfilelist = filelist;
			mcontext = context;

			// All six icons are decoded on every construction, which means on every refresh.
			Resources r = context.getResources();
			mIconPNG = BitmapFactory
					.decodeResource(r, R.drawable.png);

			mIconJPG = BitmapFactory
					.decodeResource(r, R.drawable.jpg);

			mIconBMP = BitmapFactory
					.decodeResource(r, R.drawable.bmp);

			mIconEMF = BitmapFactory
					.decodeResource(r, R.drawable.emf);
			mIconWMF = BitmapFactory
					.decodeResource(r, R.drawable.wmf);
			mIconDir = BitmapFactory
					.decodeResource(r, R.drawable.folder);
		}

		public int getCount() {
			return mfilelist.size();
		}

		public Object getItem(int position) {
			// Returns the position itself; names come from mfilelist.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Inflates only when the grid offers no recycled view. A recycled view carries its
			// holder in the tag, so the findViewById lookups are skipped.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.file_grid, null);

				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.gridtext);
				holder.icon = (ImageView) convertView.findViewById(R.id.gridicon);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.text.setText(mfilelist.get(position));

			holder.icon.setImageBitmap(fileTypeIcon(mfilelist.get(position)));
			return convertView;

		}

		/**
		 * Uses a case-insensitive suffix test. A name without one of the five suffixes gets the
		 * folder icon; since the filter admits nothing else, such names are folders, though a
		 * folder whose name ends in an image suffix gets that suffix's icon.
		 */
		private Bitmap fileTypeIcon(String filename) {

			if (filename.toLowerCase().endsWith(".bmp")) {
				return mIconBMP;
			}

			if (filename.toLowerCase().endsWith(".emf")) {
				return mIconEMF;
			}
			if (filename.toLowerCase().endsWith(".wmf")) {
				return mIconWMF;
			}
			if (filename.toLowerCase().endsWith(".jpg")) {
				return mIconJPG;
			}

			if (filename.toLowerCase().endsWith(".png")) {
				return mIconPNG;
			}
			return mIconDir;
		}

		static class ViewHolder {
			TextView text;
			ImageView icon;
		}
	}

	/**
	 * An inner, non-static class, so sortFileList can read misOrder from the activity.
	 */
	private class FileSortUtil {
		private List<File> mfiles = null;
		private List<File> mdirs = null;

		public FileSortUtil(File[] listFiles) {
			// Splits entries into folders and files and drops hidden ones; an empty array leaves
			// both lists empty.
			int FileSize = listFiles.length;

			mfiles = new ArrayList<File>();
			mdirs = new ArrayList<File>();
			for (int i = 0; i < FileSize; i++) {
				if (listFiles[i].isHidden())
					continue;
				else {
					if (listFiles[i].isDirectory())
						mdirs.add(listFiles[i]);
					else
						mfiles.add(listFiles[i]);
				}
			}
		}

		/**
		 * Folders are ordered by name whatever sort is chosen.
		 */
		private ArrayList<String> sortFileDirs() {
			FileSortByName[] sorts = new FileSortByName[mdirs.size()];
			for (int i = 0; i < mdirs.size(); i++) {
				sorts[i] = new FileSortByName(mdirs.get(i));
			}
			// Arrays.sort on objects is stable, so ties keep the order that listFiles gave.
			Arrays.sort(sorts);

			ArrayList<String> filelist = new ArrayList<String>();
			for (int i = 0; i < sorts.length; i++) {
				filelist.add(sorts[i].file.getName());
			}
			return filelist;
		}

		private ArrayList<String> sortFilesByName() {
			FileSortByName[] sorts = new FileSortByName[mfiles.size()];
			for (int i = 0; i < mfiles.size(); i++) {
				sorts[i] = new FileSortByName(mfiles.get(i));
			}
			Arrays.sort(sorts);

			ArrayList<String> filelist = new ArrayList<String>();
			for (int i = 0; i < sorts.length; i++) {
				filelist.add(sorts[i].file.getName());
			}
			return filelist;
		}

		private ArrayList<String> sortFilesByType() {
			FileSortByType[] sorts = new FileSortByType[mfiles.size()];
			for (int i = 0; i < mfiles.size(); i++) {
				sorts[i] = new FileSortByType(mfiles.get(i));
			}
			// Type ties, such as two jpg files, stay in listFiles order because the sort is
			// stable.
			Arrays.sort(sorts);

			ArrayList<String> filelist = new ArrayList<String>();
			for (int i = 0; i < sorts.length; i++) {
				filelist.add(sorts[i].file.getName());
			}
			return filelist;
		}

		private ArrayList<String> sortFilesBySize() {
			FileSortBySize[] sorts = new FileSortBySize[mfiles.size()];
			for (int i = 0; i < mfiles.size(); i++) {
				sorts[i] = new FileSortBySize(mfiles.get(i));
			}
			Arrays.sort(sorts);

			ArrayList<String> filelist = new ArrayList<String>();
			for (int i = 0; i < sorts.length; i++) {
				filelist.add(sorts[i].file.getName());
			}
			return filelist;
		}

		private ArrayList<String> sortFilesByTime() {
			FileSortByTime[] sorts = new FileSortByTime[mfiles.size()];
			for (int i = 0; i < mfiles.size(); i++) {
				sorts[i] = new FileSortByTime(mfiles.get(i));
			}
			Arrays.sort(sorts);

			ArrayList<String> filelist = new ArrayList<String>();
			for (int i = 0; i < sorts.length; i++) {
				filelist.add(sorts[i].file.getName());
			}
			return filelist;
		}

		/**
		 * Only the files follow sortType, whose SORT_BY values 0 to 3 pick the comparator.
		 */
		public ArrayList<String> sortFileList(int sortType) {
			ArrayList<String> filelist = new ArrayList<String>();
			ArrayList<String> mdirfilelist = sortFileDirs();
			ArrayList<String> mOtherfileslist = null;

			switch (sortType) {
			case SORT_BY_NAME:
				mOtherfileslist = sortFilesByName();
				break;

			case SORT_BY_TYPE:
				mOtherfileslist = sortFilesByType();
				break;

			case SORT_BY_SIZE:
				mOtherfileslist = sortFilesBySize();
				break;

			case SORT_BY_TIME:
				mOtherfileslist = sortFilesByTime();
				break;

			default:
				break;
			}

			// ascending: folders first; descending: files first, both reversed
			if (misOrder) {
				for (int i = 0; i < mdirfilelist.size(); i++) {
					filelist.add(mdirfilelist.get(i));
				}

				for (int i = 0; i < mOtherfileslist.size(); i++) {
					filelist.add(mOtherfileslist.get(i));
				}
			} else {
				// Walks backwards from size down to 1, reading i - 1. With files [a, b, c] and
				// folders [x, y], the result is c, b, a, y, x.
				for (int i = mOtherfileslist.size(); i > 0; i--) {
					filelist.add(mOtherfileslist.get(i - 1));
				}

				for (int i = mdirfilelist.size(); i > 0; i--) {
					filelist.add(mdirfilelist.get(i - 1));
				}
			}

			return filelist;
		}

		/**
		 * Uses String.compareTo, so the order follows UTF-16 code units and is case-sensitive:
		 * Zeta sorts before alpha.
		 */
		class FileSortByName implements Comparable<Object> {
			public File file;

			public FileSortByName(File f) {
				this.file = f;
			}

			public int compareTo(Object o) {
				FileSortByName that = (FileSortByName) o;
				int ret = 0;

				if (this.file.getName().compareTo(that.file.getName()) > 0)
					ret = 1;
				else if (this.file.getName().compareTo(that.file.getName()) < 0)
					ret = -1;

				return ret;
			}

		}

		/**
		 * In ascending order, older files come first, going by File.lastModified.
		 */
		class FileSortByTime implements Comparable<Object> {
			public File file;

			public FileSortByTime(File f) {
				this.file = f;
			}

			public int compareTo(Object o) {
				FileSortByTime that = (FileSortByTime) o;
				int ret = 0;

				if (this.file.lastModified() > that.file.lastModified())
					ret = 1;
				else if (this.file.lastModified() < that.file.lastModified())
					ret = -1;

				return ret;
			}

		}

		/**
		 * Ranks names by their docType code.
		 */
		class FileSortByType implements Comparable<Object> {
			public File file;

			public FileSortByType(File f) {
				this.file = f;
			}

			public int compareTo(Object o) {
				FileSortByType that = (FileSortByType) o;
				int ret = 0;

				int thisDoc = docType(this.file.getName());
				int thatDoc = docType(that.file.getName());

				if (thisDoc > thatDoc)
					ret = 1;
				else if (thisDoc < thatDoc)
					ret = -1;

				return ret;
			}

		}

		/**
		 * In ascending order, smaller files come first, going by File.length.
		 */
		class FileSortBySize implements Comparable<Object> {
			public File file;

			public FileSortBySize(File f) {
				this.file = f;
			}

			public int compareTo(Object o) {
				FileSortBySize that = (FileSortBySize) o;
				int ret = 0;

				if (this.file.length() > that.file.length())
					ret = 1;
				else if (this.file.length() < that.file.length())
					ret = -1;

				return ret;
			}

		}

	}

	/**
	 * Lowercases the name before testing, so .JPG gives IMAGE_TYPE_JPG; a name without a known
	 * suffix gives IMAGE_TYPE_UNKNOWN.
	 */
	public static int docType(String fileName) {

		int ret = IMAGE_TYPE_UNKNOWN;

		fileName = fileName.toLowerCase();
		if (fileName.endsWith(".png"))
			ret = IMAGE_TYPE_PNG;
		else if (fileName.endsWith(".jpg"))
			ret = IMAGE_TYPE_JPG;
		else if (fileName.endsWith(".bmp"))
			ret = IMAGE_TYPE_BMP;
		else if (fileName.endsWith(".emf"))
			ret = IMAGE_TYPE_EMF;
		else if (fileName.endsWith(".wmf"))
			ret = IMAGE_TYPE_WMF;

		return ret;
	}

	/**
	 * Keeps folders whatever their name, plus files whose lowercased name ends in one of the five
	 * image suffixes. Hidden entries pass here and are dropped later by FileSortUtil.
	 */
	private class ImageFileFilter implements FileFilter {
		public boolean accept(File pathname) {
			if (pathname.isDirectory()) {
				return true;
			} else {
				String fileName = pathname.getName().toLowerCase();
				if (fileName.endsWith(".png") || fileName.endsWith(".jpg") ||

				fileName.endsWith(".bmp") || fileName.endsWith(".emf") ||

				fileName.endsWith(".wmf")) {
					return true;
				}
			}

			return false;
		}

	}
	
	 /**
	  * On a storage removal broadcast, this notifies ReadandWriteThreadControl and shows a toast
	  * on the current tracked activity if there is one. It then closes every activity that
	  * ScreenManager holds. Any exception thrown in these steps is caught and ignored.
	  */
	 private final BroadcastReceiver sdcardListener = new BroadcastReceiver(){
		  public void onReceive(Context context, Intent intent){
			   try {
				     ReadandWriteThreadControl readandWript = new ReadandWriteThreadControl();
					 readandWript.SDCardRemoved();
				     ScreenManager mScreenManager = ScreenManager.getScreenManager();
				    	   if(mScreenManager.currentActivity()!=null)
				        Toast.makeText(mScreenManager.currentActivity(), R.string.sd_removed, 2000).show(); 
				      
				       mScreenManager.CloseAllActivity();
					} catch (Exception e) {
					}
				  if(Constant.isProgramStarted){
				  }
				  
				  }
	 };


}
