/*
 * Lets the user walk the folders below a root directory and pick one image file, whose absolute
 * path goes back to the caller under the extra GetInsertPictureName. Each listing is built by
 * throughPath, which filters entries with ImageFileFilter and orders them with FileSortUtil, and
 * is shown by FileExploreAdapter. For image rows the adapter starts CreateBitmapThread, which
 * decodes a small thumbnail off the UI thread, stores it in the mbitmap cache tied to that listing
 * and posts it to mHandler. The static mDir and the long-clicked row index are shared by
 * navigation, the context menu, deletion and the details view.
 */
package com.belralin.graphic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.DetailsActivity;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.ScreenManager;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This is the PictureBrowser class , it is extends from ListActivity.
 */
public class PictureBrowser extends ListActivity {
	/* Error message handle điều khiển thông điệp lỗi */
	/**
	 * message of delete file successfully
	 */
	private static final int MSG_FILE_DELETE_SUCCESS = 0;
	/**
	 * message of delete file unsuccessfully
	 */
	private static final int MSG_FILE_DELETE_FAILED = 1;
	/**
	 * message of can not pick file
	 */
	private static final int MSG_CANNOT_PICKFILE = 2;
	
	/* Create bitmap handle */
	/**
	 * message of create bitmap finished
	 */
	private static final int MSG_CREATEBITMAP_FINISH = 3;
	
	/**
	 * Log tag used by ImageFileFilter when it skips an entry it cannot read.
	 */
	public static final String TAG = "PictureBrowser";

	/**
	 * the value of unknown type
	 */
	public final static int IMAGE_TYPE_UNKNOWN = 0;
	/**
	 * the value of png type
	 */
	public final static int IMAGE_TYPE_PNG = 1;
	/**
	 * the value of jpg type
	 */
	public final static int IMAGE_TYPE_JPG = 2;
	/**
	 * the value of bmp type
	 */
	public final static int IMAGE_TYPE_BMP = 3;
	/**
	 * the value of emf type
	 */
	public final static int IMAGE_TYPE_EMF = 4;
	/**
	 * the value of wmf type
	 */
	public final static int IMAGE_TYPE_WMF = 5;
	
	/**
	 * this is warning delete file 
	 */
	private final static int WARN_DELETE_FILE = 1;
	
	/* Creating options menu handle */
	/**
	 * menu indicator of sorting by name
	 */
	private final static int MENU_SORT_NAME_ID = 1;
	/**
	 * menu indicator of sorting by type
	 */
	private final static int MENU_SORT_TYPE_ID = 2;
	/**
	 * menu indicator of sorting by time
	 */
	private final static int MENU_SORT_TIME_ID = 3;
	/**
	 * menu indicator of sorting by size
	 */
	private final static int MENU_SORT_SIZE_ID = 4;
	/**
	 * menu indicator of deleting file
	 */
	private final static int MENU_EDIT_DELETE_FILE = 6;
	/**
	 * menu indicator of showing thumbnail
	 */
	private final static int MENU_SHOW_THUMBNAIL = 7;
	/**
	 * menu indicator of showing details
	 */
	private final static int MENU_SHOW_DETAILS = 8;
	
	/**
	 * menu indicator of sorting
	 */
	private final static int MENU_SORT_ID = 0;
	/**
	 * the value of sorting by name
	 */
	private final static int SORT_BY_NAME = 0;
	/**
	 * the value of sorting by type
	 */
	private final static int SORT_BY_TYPE = 1;
	/**
	 * the value of sorting by size
	 */
	private final static int SORT_BY_SIZE = 2;
	/**
	 * the value of sorting by time
	 */
	private final static int SORT_BY_TIME = 3;
	/**
	 * the root directory
	 */
	private static String m_rootDir = Constant.getRootdir();
	/**
	 * the temporary picture folder
	 */
	public static String TmpFilePath = Constant.getRootdir() + "/wordeditorimgfolder";
	/**
	 * the name of current directory
	 */
	private static String mDir; 
	
	/**
	 * Names, not paths, of the entries in mDir in display order. List positions index it, and each
	 * reload builds a new list object, which is how the thumbnail cache tells listings apart.
	 */
	private List<String> mfilelist; 
	
	/**
	 * the value define current order of directory files
	 */
	private boolean misOrder = true;
	/**
	 * the value of long click position
	 */
	private int mlongClickPositon = 0;
	
	/**
	 * the value of sort type
	 */
	private int msortType = SORT_BY_NAME;
	private boolean mSdcardReceiverRegistered = false;
	
	/* Create bitmap handle */
	Bitmap[] mbitmap;
	
	/**
	 * the listing that mbitmap was sized and filled for
	 */
	List<String> mbitmapList;
	
	/**
	 * the value of load bitmap
	 */
	boolean mLoadBitmap = true;
	/**
	 * the value of icon size
	 */
	int size = 48;
	
	/**
	 * Adapter currently set on the list. It is replaced on each reload, and the handler and scroll
	 * listener use it to trigger a rebind.
	 */
	FileExploreAdapter mFileExploreAdapter = null;
	
	/**
	 * Last toast shown. showMessage cancels it first, so a new message replaces the old one
	 * instead of queuing behind it.
	 */
	Toast mtoast = null;
	
	/**
	 * Shows the toast for a failed delete or for a file that cannot be picked; any other message
	 * type shows nothing.
	 */
	void showMessage(int msgType) {
		switch (msgType) {
		case MSG_FILE_DELETE_FAILED:
			if(mtoast != null)
			{
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.delete_file_err, 2000);
			mtoast.show();
			break;
		case MSG_CANNOT_PICKFILE:
			if(mtoast != null)
			{
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.alert_dialog_pickfile, 2000);
			mtoast.show();
			break;
	
		default:
			break;
		}
	}
	
	Context mContext = this;

	/**
	 * Receives messages from the delete dialog, onFileDetails and the thumbnail threads. It
	 * handles them on the thread that created it, the activity's UI thread, so list and view
	 * updates never run on a worker thread.
	 */
	Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FILE_DELETE_SUCCESS:
				// A successful delete reloads the current folder and installs a fresh adapter, so
				// the removed row disappears and all positions are recomputed.
				mfilelist = throughPath(mDir);
				mFileExploreAdapter = new FileExploreAdapter(PictureBrowser.this, mfilelist);
				setListAdapter(mFileExploreAdapter);
				break;
			case MSG_FILE_DELETE_FAILED :
					showMessage(MSG_FILE_DELETE_FAILED);
				break;
			case MSG_CANNOT_PICKFILE :
				showMessage(MSG_CANNOT_PICKFILE);
			    break;
			case MSG_CREATEBITMAP_FINISH :
				@SuppressWarnings("unchecked")
				List<Object> tmplistObject = (List<Object>)msg.obj;
				
				// The thumbnail thread packs the bitmap at index 0 and the target ImageView at
				// index 1.
				Bitmap b = (Bitmap)tmplistObject.get(0);
				ImageView icon = (ImageView)tmplistObject.get(1); 
			
				icon.setImageBitmap(b);
				// Rebinding every visible row from the cache corrects any row whose view was
				// recycled for another position while the thread ran.
				mFileExploreAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getListView().setBackgroundColor(0xFFC0C0C0);
		
		ScreenManager sManager = ScreenManager.getScreenManager();
		sManager.pushActivity(this);
		
		// The LastPathName extra picks the starting folder; without it, browsing starts at the
		// root. mDir is static, so this also replaces the folder seen by any other instance.
		mDir = getIntent().getStringExtra("LastPathName");
		
		if(mDir == null)
			mDir = m_rootDir;
		mfilelist = throughPath(mDir);
		
		mFileExploreAdapter = new FileExploreAdapter(this, mfilelist);
		setListAdapter(mFileExploreAdapter);
		
		this.registerForContextMenu(getListView());
		
		this.getListView().setCacheColorHint(0);
		this.getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				// Records the row for the context menu, details and delete actions. Returning
				// false lets the list go on to open the context menu registered above.
				mlongClickPositon = position;
				return false;
			}});
		
		this.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// While the user drags or flings, getView starts no thumbnail threads. Once
				// scrolling stops, the rebind starts them for the rows visible at that moment.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||
						scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
				{
					mLoadBitmap = false;
				}
				else
				{
					mLoadBitmap = true;
					mFileExploreAdapter.notifyDataSetChanged();
				}
			}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// mSdcardReceiverRegistered records the registration for onStop(). unregisterReceiver()
		// throws for a receiver that was never registered.
		if (Constant.ZTEStyle != Constant.appStyle
        	&& (("/sdcard".equals(Constant.selectedPath) && Constant.AigoStyle != Constant.appStyle)
        	|| !Constant.isAigoSdcard2Available())) {
			// The receiver is registered only when the style is not Constant.ZTEStyle and either
			// the selected path is /sdcard under a style other than AigoStyle, or
			// Constant.isAigoSdcard2Available() returns false. Media intents carry a file: URI,
			// and addDataScheme is needed because a filter with no data scheme would not match
			// them.
			IntentFilter iFilter=new IntentFilter(); 
			iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED); 
			iFilter.addAction(Intent.ACTION_MEDIA_EJECT); 
			iFilter.addAction(Intent.ACTION_MEDIA_REMOVED); 
			iFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL); 
			iFilter.addDataScheme("file"); 
			registerReceiver(sdcardListener, iFilter);   
			mSdcardReceiverRegistered = true;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		//判断是否打开重力感应
    	try {
			// Copies the system auto-rotate setting into Constant.g_isGravity each time the
			// activity comes back from the stopped state; 0 means rotation is off. If the setting
			// is missing, the flag keeps its old value.
			int iRet = Settings.System.getInt(
					getContentResolver(), 
					Settings.System.ACCELEROMETER_ROTATION);
			if (0 == iRet) {
				Constant.g_isGravity = false;
			} else {
				Constant.g_isGravity = true;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (mSdcardReceiverRegistered) {
			unregisterReceiver(sdcardListener);
			mSdcardReceiverRegistered = false;
		}
	}
	
	private final  BroadcastReceiver sdcardListener  = new BroadcastReceiver(){ 
		@Override 
		public void onReceive(Context context, Intent intent) { 
			// Any of the four media actions ends the session: read/write work is told the card is
			// gone, a toast appears on the top activity, and every activity tracked by
			// ScreenManager is closed. Exceptions from these steps are caught and dropped.
			try{
				ReadandWriteThreadControl mReadandWriteThreadControl = new ReadandWriteThreadControl();
				mReadandWriteThreadControl.SDCardRemoved();
				
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				
				if (mScreenManager.currentActivity() != null) {
					Toast.makeText(mScreenManager.currentActivity(), R.string.sd_removed, 2000).show();
				}
				mScreenManager.CloseAllActivity();
			}catch(Exception e){
				
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// Balances the pushActivity call in onCreate, so ScreenManager stops tracking this
		// instance.
		ScreenManager sManager = ScreenManager.getScreenManager();
		sManager.popActivity(this);
		super.onDestroy();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The long-click listener set mlongClickPositon just before this call, so the menu
		// reflects the pressed row.
		String fileName = mDir + "/" + mfilelist.get(mlongClickPositon);
		
		File file = new File(fileName);
		menu.add(0, MENU_SHOW_DETAILS, 0, R.string.wordeditor_menu_details);
		
		// Delete is offered only for files; folders get the details item alone.
		if(!file.isDirectory())
			menu.add(0, MENU_EDIT_DELETE_FILE, 1, R.string.wordeditor_menu_fileexplore_filedelete);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		}
		return true;
	}
	
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder;

		switch (id) 
		{
		case WARN_DELETE_FILE:
			// showDialog builds this dialog once per id. The OK handler reads mlongClickPositon
			// when it is pressed, not when the dialog was built, so a reused dialog acts on the
			// latest long-clicked row.
			builder = new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon_dialog_question_del)
			.setTitle(R.string.wordeditor_menu_fileexplore_filedelete)
			.setMessage(R.string.alert_dialog_delete_file_info)
			.setPositiveButton(R.string.wordeditor_alert_dialog_ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {
					/* Delete the long-clicked file */
					File file = new File(mDir + "/" + mfilelist.get(mlongClickPositon));
					
					// A false return from delete posts the failure toast; a success reloads the
					// folder through the handler.
					if(!file.delete() || file.isDirectory())
					{
						Message msg = new Message();
						msg.what = MSG_FILE_DELETE_FAILED;
						mHandler.sendMessage(msg);
					}
					else
					{
						Message msg = new Message();
						msg.what = MSG_FILE_DELETE_SUCCESS;
						mHandler.sendMessage(msg);
					}
				}
			}
					)
					.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}
					);
			dialog = builder.create();
			break;
		default:
			break;
		}
		return dialog;
	}
	// end context menu///////////////////////////////////////////////////////
	
	private List<String> throughPath(String mDir2) {
		// Returns an empty list when the directory does not exist or cannot be listed. Otherwise it
		// returns directory names plus image file names, sorted by msortType and misOrder.
		File mfile = new File(mDir2);
		if(!mfile.exists())
			return new ArrayList<String>();
		
		ImageFileFilter imagefiterl = new ImageFileFilter();
		File[] files = mfile.listFiles(imagefiterl);
		// listFiles returns null when the path is not a directory or cannot be read.
		if(files == null)
			return new ArrayList<String>();
		
		FileSortUtil fs = new FileSortUtil(files);
		// Dropping the cache makes thumbnails decoded for the previous listing unreachable,
		// because positions in the new list would not match them.
		mbitmap = null;
		return fs.sortFileList(msortType);
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		File file = new File(mDir + "/" + mfilelist.get(position));
		
		// A folder row descends into that folder and reloads. A file row ends the picker with
		// RESULT_OK and the file's absolute path.
		if(file.isDirectory())
		{
			mDir = file.getAbsolutePath();
			mfilelist = throughPath(mDir);
			mFileExploreAdapter = new FileExploreAdapter(this, mfilelist);
			setListAdapter(mFileExploreAdapter);
		}
		else {
			Bundle bunde = new Bundle();
			bunde.putString("GetInsertPictureName", file.getAbsolutePath());
			Intent mIntent = new Intent();
			mIntent.putExtras(bunde);
			setResult(RESULT_OK, mIntent);
			finish();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Options-menu and context-menu choices both arrive here. The platform routes context
		// items through this method, and super then passes them on to onContextItemSelected.
		switch (item.getItemId()) {

		case MENU_SHOW_DETAILS:
		{
			onFileDetails();
			break;
		}
		// Picking the current sort again flips misOrder, while picking another sort resets it to
		// ascending. Example: choosing name twice gives descending names, and then choosing size
		// gives ascending sizes.
		case MENU_SORT_NAME_ID:
			if(msortType != SORT_BY_NAME)
				misOrder = true;
			else
				misOrder = !misOrder;
			msortType = SORT_BY_NAME;
			mfilelist = throughPath(mDir);
			setListAdapter(new FileExploreAdapter(this, mfilelist));
			break;
		case MENU_SORT_TYPE_ID:
			if(msortType != SORT_BY_TYPE)
				misOrder = true;
			else
				misOrder = !misOrder;
			msortType = SORT_BY_TYPE;
			mfilelist = throughPath(mDir);
			setListAdapter(new FileExploreAdapter(this, mfilelist));
			break;
		case MENU_SORT_TIME_ID:
			if(msortType != SORT_BY_TIME)
				misOrder = true;
			else
				misOrder = !misOrder;
			msortType = SORT_BY_TIME;
			mfilelist = throughPath(mDir);
			setListAdapter(new FileExploreAdapter(this, mfilelist));
			break;
		case MENU_SORT_SIZE_ID:
			if(msortType != SORT_BY_SIZE)
				misOrder = true;
			else
				misOrder = !misOrder;
			msortType = SORT_BY_SIZE;
			mfilelist = throughPath(mDir);
			setListAdapter(new FileExploreAdapter(this, mfilelist));
			break;
		case MENU_SHOW_THUMBNAIL:
		{
			Intent i = new Intent();
			i.setClass(this, GridViewPictureBrowser.class);
			i.putExtra("LastPathName", mDir);
			// The thumbnail grid opens on the same folder, and onActivityResult handles its
			// result.
			startActivityForResult(i, 0x03E8);
			break;
		}
		case MENU_EDIT_DELETE_FILE:
			// Delete asks for confirmation through the dialog built in onCreateDialog.
			showDialog(WARN_DELETE_FILE);
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed here, so it moves up a folder instead of closing the activity,
			// unless the list is already at the root.
			onBackKeyDown();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private boolean onBackKeyDown() {
		// At the root, the picker closes with RESULT_CANCELED. Below it, the list moves up one
		// level instead, or to the root when the parent is outside it.
		if(mDir.equals(m_rootDir))
		{
			Intent i = getIntent();
			setResult(RESULT_CANCELED, i);
			finish();
		}
		else
		{
			File file = new File(mDir);
			// Example: with mDir at root/a/b the list moves to root/a. A parent that does not pass
			// the root prefix test resets the list to the root.
			if(file.getParent() != null && file.getParent().toLowerCase().startsWith(m_rootDir))
				mDir = file.getParent();
			else
				mDir = m_rootDir;
			
			mfilelist = throughPath(mDir);
			mFileExploreAdapter = new FileExploreAdapter(this, mfilelist);
			setListAdapter(mFileExploreAdapter);
		}

		return true;
		
	}
	
	// View file details functions /////////////////////////////////////
	private TextView generateDetailTextView(String contents, int paddingL)
	{
		TextView text = new TextView(this);
		text.setTextAppearance(this, android.R.attr.textAppearanceSmall);
		text.setTextColor(0xFFFFFFFF);
		// A nonzero padding gives a left-indented label; zero gives a right-aligned value.
		if(0 != paddingL)
			text.setPadding(paddingL, 0, 0, 0); 
		else
			text.setGravity(Gravity.RIGHT);
		text.setText(contents);
		
		return text;
	}
	
	protected boolean onFileDetails() {
		// The file to describe is the long-clicked row, not the selected one.
		int id = mlongClickPositon;
		
		if (id < 0) {
			Message msg = new Message();
			msg.what = MSG_CANNOT_PICKFILE;
			mHandler.sendMessage(msg);
			return true;
		}
		
		String filename = mDir + "/" + mfilelist.get(id);
		Intent intent = new Intent();
		intent.setClass(this, DetailsActivity.class);
		intent.putExtra("filename", filename);
		this.startActivity(intent);

		return true;
	}
	// End View file details functions /////////////////////////////////
	
	public static int docType(String fileName) {	
		// get extension.
		String strEnd = fileName.toLowerCase();
		// Matching is case-insensitive because the copy is lowercased. The returned codes set the
		// FileSortByType order: unknown, png, jpg, bmp, emf, wmf. Example: "A.JPG" gives 2.
		if (strEnd.endsWith(".png")) {
			return PictureBrowser.IMAGE_TYPE_PNG;
		} else if (strEnd.endsWith(".jpg")) {
			return PictureBrowser.IMAGE_TYPE_JPG;
		}  else if (strEnd.endsWith(".bmp")) {
			return PictureBrowser.IMAGE_TYPE_BMP;
		}  else if (strEnd.endsWith(".emf")) {
			return PictureBrowser.IMAGE_TYPE_EMF;
		}  else if (strEnd.endsWith(".wmf")) {
			return PictureBrowser.IMAGE_TYPE_WMF;
		}
		
		return PictureBrowser.IMAGE_TYPE_UNKNOWN;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent mIntent = new Intent();
		// Whatever the thumbnail grid returns, this activity also finishes, so the choice or the
		// cancel reaches the original caller directly.
		if (resultCode == RESULT_CANCELED)
		{
			setResult(RESULT_CANCELED, mIntent);
			finish();
		}
		else if (resultCode == RESULT_OK)
		{
			// pass the picture chosen in the thumbnail view back to the caller
			String picturename = (String) data.getCharSequenceExtra("GetInsertPictureName");
			// The chosen path is copied into a fresh intent under the same key that
			// onListItemClick uses.
			Bundle bunde = new Bundle();
			bunde.putString("GetInsertPictureName", picturename);
			mIntent.putExtras(bunde);
			setResult(RESULT_OK, mIntent);
			finish();
		}
		else
		{
			setResult(RESULT_CANCELED, mIntent);
			finish();
		}
	}
	
	// show files in a folder
	private class FileExploreAdapter extends BaseAdapter {
		/**
		 * One adapter serves each listing. Its mfilelist shadows the activity field and stays
		 * bound to the list the adapter was built with.
		 */
		private LayoutInflater mInflater;
		private List<String> mfilelist;
		
		private Bitmap mIconPNG;
		private Bitmap mIconJPG;
		private Bitmap mIconBMP;
		private Bitmap mIconEMF;
		private Bitmap mIconWMF;
		private Bitmap mIconDir;

		public FileExploreAdapter(Context context, List<String> data) {
			mInflater = LayoutInflater.from(context);
			mfilelist = data;
			// The six type icons are decoded each time an adapter is built, which happens on every
			// reload.
			mIconPNG = BitmapFactory.decodeResource(context.getResources(), R.drawable.png);
			mIconJPG = BitmapFactory.decodeResource(context.getResources(), R.drawable.jpg);
			mIconBMP = BitmapFactory.decodeResource(context.getResources(), R.drawable.bmp);
			mIconEMF = BitmapFactory.decodeResource(context.getResources(), R.drawable.emf);
			mIconWMF = BitmapFactory.decodeResource(context.getResources(), R.drawable.wmf);
			mIconDir = BitmapFactory.decodeResource(context.getResources(), R.drawable.folder);
		}
		
		public int getCount() {
			return mfilelist.size();
		}

		public Object getItem(int position) {
			// Rows are addressed by position only; getItem returns the index, not the file.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row views are recycled, and the holder avoids repeated findViewById calls on reused
			// rows.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.file_row, null);
				
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.text.setText(mfilelist.get(position));
			
			String filepath = mDir + "/" + mfilelist.get(position);
			
			Bitmap cached = null;
			// Reads under the same lock the threads write under. The identity check keeps a cache
			// built for another listing from supplying the wrong picture at this position.
			synchronized (PictureBrowser.this) {
				if(null != mbitmap && mbitmapList == mfilelist)
					cached = mbitmap[position];
			}
			if(null != cached)
			{
				holder.icon.setImageBitmap(cached);
			}
			else {
				// The type icon shows until a thumbnail arrives.
				holder.icon.setImageBitmap(fileTypeIcon(filepath));
				
				// start thread to create bitmap
				if(mLoadBitmap && (filepath.endsWith(".png") || filepath.endsWith(".jpg") || filepath.endsWith(".bmp")
						|| filepath.endsWith(".wbmp")  || filepath.endsWith(".gif")))
				{
					// The extension test guarding this thread is case-sensitive, so PHOTO.JPG
					// keeps its type icon and gets no thumbnail.
					CreateBitmapThread tmpCreateBitmapThread = new CreateBitmapThread(filepath, size,position, holder.icon); 
					tmpCreateBitmapThread.start(); 
				}
			}

			return convertView;
		}
		
		/**
		 * Any path without a known image extension, including every folder, gets the folder icon;
		 * .wbmp shares the bmp icon.
		 */
		private Bitmap fileTypeIcon(String filepath) {
			String strEnd = filepath.toLowerCase();
			if (strEnd.endsWith(".bmp") || strEnd.endsWith(".wbmp") ) {
				return mIconBMP;
			} else if (strEnd.endsWith(".emf")) {
				return mIconEMF;
			} else if (strEnd.endsWith(".wmf")) {
				return mIconWMF;
			}else
			{
				if(strEnd.endsWith(".jpg"))
				{
					return mIconJPG;
				}
				else if (strEnd.endsWith(".png")) {
					return mIconPNG;
				}
			}
			return mIconDir;
		}
		
		class ViewHolder {
	        TextView text;
	        ImageView icon;
	    }
	}
	
	// create a thumbnail bitmap off the UI thread
	private class CreateBitmapThread extends Thread
	{
		/**
		 * Row data captured on the UI thread at construction. list records which listing the
		 * position belongs to.
		 */
		String filepath; 
		int size;
		int position;
		ImageView icon;
		List<String> list;
		public CreateBitmapThread(String path, int iconsize, int pos, ImageView imgicon) 
		{
			list = mfilelist;
			filepath = path;
			size = iconsize;
			position = pos;
			icon = imgicon;
		}

		@Override
		public void run() {
			// mDir is static and may have changed by the time the thread runs, so this check is
			// repeated after decoding and again before posting.
			if(!Constant.fileInTheDirectory(filepath, mDir))
				return ;

			// The cache is created lazily, sized to this thread's listing and indexed by list
			// position. It is tied to that listing, so thumbnails from an older listing are
			// never reused.
			if(list != mfilelist)
				return ;
			
			Bitmap b = null;

			Message msg = new Message();
			msg.what = MSG_CREATEBITMAP_FINISH;
							
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first decode only fills outWidth and outHeight and allocates no pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filepath,o);
			
			float scal = getResources().getDisplayMetrics().density;

			// Converts the icon size to pixels. Example: 48 at density 2.0 gives 96, and a
			// 1000x800 image then gets inSampleSize 1000/96, truncated to 10.
			size = (int)(size * scal + 0.5f);
			
			int sc = 1;
			if(o.outHeight > o.outWidth)
				sc = (int)((float)o.outHeight / (float)size);
			else
				sc = (int)((float)o.outWidth / (float)size);
			// An image smaller than the icon would give 0, which is raised to 1 for a full-size
			// decode.
			if(sc < 1)
				sc = 1;
			o.inSampleSize = sc;
			o.inJustDecodeBounds = false;
			
			b = BitmapFactory.decodeFile(filepath,o);
			
			if(!Constant.fileInTheDirectory(filepath, mDir))
			{
				b = null;
				return ;
			}
			
			// A file that cannot be decoded leaves its row on the type icon.
			if(null == b)
				return ;
			
			synchronized (PictureBrowser.this) {
				// The list is checked again under the lock because a reload may have replaced
				// mfilelist during decoding. The array is sized to this listing, so position stays
				// in range.
				if(list != mfilelist)
					return ;
				Bitmap[] cache = mbitmap;
				if(cache == null || mbitmapList != list) {
					cache = new Bitmap[list.size()];
					mbitmap = cache;
					mbitmapList = list;
				}
				cache[position] = b;
			}
			
			
			// Order matters: the handler reads the bitmap from index 0 and the view from index 1.
			List<Object> tListObjects = new ArrayList<Object>();  
			tListObjects.add(b);  
			tListObjects.add(icon);  

			msg.obj = tListObjects; 
			
			b = null;

			if(Constant.fileInTheDirectory(filepath, mDir))
				mHandler.sendMessage(msg);
			
			super.run();
		}
		
		
	}
	
	private class FileSortUtil
	{
		private List<File> mfiles = null;
		private List<File> mdirs = null;
		
		public FileSortUtil(File[] files)
		{
			int length = files.length;
			
			mfiles = new ArrayList<File>();
			mdirs = new ArrayList<File>();
			
			// Hidden entries are dropped, and the rest are split so folders can be sorted and
			// placed as one block.
			for(int i = 0; i < length; i++)
			{
				if(!files[i].isHidden())
				{
					if(files[i].isDirectory())
					{
						mdirs.add(files[i]);
					}
					else {
						mfiles.add(files[i]);
					}
				}
			}
		}
		
		private ArrayList<String> sortFileDirs()
		{
			// Folders are always sorted by name, whatever sort type is chosen.
			FileSortByName[] sortFileName = new FileSortByName[mdirs.size()];
			for(int i = 0; i < mdirs.size(); i++)
			{
				sortFileName[i] = new FileSortByName(mdirs.get(i));
			}
			
			Arrays.sort(sortFileName);
			
			ArrayList<String> alist = new ArrayList<String>();
			for(int i = 0; i < sortFileName.length; i++)
			{
				alist.add(sortFileName[i].file.getName());
			}
			return alist;
		}
		
		private ArrayList<String> sortFilesByName()
		{
			FileSortByName[] sortFileName = new FileSortByName[mfiles.size()];
			for(int i = 0; i < mfiles.size(); i++)
			{
				sortFileName[i] = new FileSortByName(mfiles.get(i));
			}
			
			Arrays.sort(sortFileName);
			
			ArrayList<String> alist = new ArrayList<String>();
			for(int i = 0; i < sortFileName.length; i++)
			{
				alist.add(sortFileName[i].file.getName());
			}
			return alist;
		}
		
		private ArrayList<String> sortFilesByType()
		{
			FileSortByType[] sortFileType = new FileSortByType[mfiles.size()];
			for(int i = 0; i < mfiles.size(); i++)
			{
				sortFileType[i] = new FileSortByType(mfiles.get(i));
			}
			
			// Arrays.sort on objects is stable, so files of the same type keep the order listFiles
			// gave.
			Arrays.sort(sortFileType);
			
			ArrayList<String> alist = new ArrayList<String>();
			for(int i = 0; i < sortFileType.length; i++)
			{
				alist.add(sortFileType[i].file.getName());
			}
			return alist;
		}
		
		private ArrayList<String> sortFilesBySize()
		{
			// Ascending by length, smallest file first before any reversal.
			FileSortBySize[] sortFileSize = new FileSortBySize[mfiles.size()];
			for(int i = 0; i < mfiles.size(); i++)
			{
				sortFileSize[i] = new FileSortBySize(mfiles.get(i));
			}
			
			Arrays.sort(sortFileSize);
			
			ArrayList<String> alist = new ArrayList<String>();
			for(int i = 0; i < sortFileSize.length; i++)
			{
				alist.add(sortFileSize[i].file.getName());
			}
			
			return alist;
		}
		
		private ArrayList<String> sortFilesByTime()
		{
			// Ascending by modification time, oldest first before any reversal.
			FileSortByTime[] sortFileTime = new FileSortByTime[mfiles.size()];
			for(int i = 0; i < mfiles.size(); i++)
			{
				sortFileTime[i] = new FileSortByTime(mfiles.get(i));
			}
			Arrays.sort(sortFileTime);
			
			ArrayList<String> alist = new ArrayList<String>();
			for(int i = 0; i < sortFileTime.length; i++)
			{
				alist.add(sortFileTime[i].file.getName());
			}
			
			return alist;
		}
		
		public ArrayList<String> sortFileList(int sortType)
		{
			ArrayList<String> sortlist = new ArrayList<String>();
			ArrayList<String> flist = null;
			ArrayList<String> dlist = sortFileDirs();
			
			switch (sortType) {
				case SORT_BY_NAME:
					flist = sortFilesByName();
					break;
				case SORT_BY_TYPE:
					flist = sortFilesByType();
					break;
				case SORT_BY_TIME:
					flist = sortFilesByTime();
					break;
				case SORT_BY_SIZE:
					flist = sortFilesBySize();
					break;
				default:
					break;
			}
			
			// Ascending order puts folders first. Descending order reverses both blocks and puts
			// files first. Example: folders [a, b] and files [x.png, y.png] give [y.png, x.png, b,
			// a] when descending.
			if(misOrder)
			{
				for(int i = 0; i < dlist.size(); i++)
				{
					sortlist.add(dlist.get(i));
				}
				for(int i = 0; i < flist.size(); i++)
				{
					sortlist.add(flist.get(i));
				}
			}
			else
			{
				for(int i = flist.size(); i > 0; i--)
				{
					sortlist.add(flist.get(i - 1));
				}
				for(int i = dlist.size(); i > 0; i--)
				{
					sortlist.add(dlist.get(i - 1));
				}
			}
			return sortlist;
		}

		class FileSortByName implements Comparable<Object>
		{
			public File file;

			public FileSortByName(File f) {
				file = f;
			}

			public int compareTo(Object obj) {
				FileSortByName other = (FileSortByName) obj;
				// String.compareTo orders by character code and is case-sensitive, so "Zoo" sorts
				// before "apple".
				return (file.getName().compareTo(other.file.getName()) > 0 ? 1 : (file.getName().compareTo(other.file.getName()) < 0 ? -1 : 0));
			}

		}
		
		class FileSortByTime implements Comparable<Object>
		{
			public File file;

			public FileSortByTime(File f) {
				file = f;
			}

			public int compareTo(Object obj) {
				FileSortByTime other = (FileSortByTime) obj;
				// Returns the sign of the difference in modification times; files with equal times
				// compare equal.
				return (file.lastModified() > (other.file.lastModified()) ? 1 : (file.lastModified() < (other.file.lastModified()) ? -1 : 0));
			}
		}
		
		class FileSortByType implements Comparable<Object>
		{
			public File file;

			public FileSortByType(File f) {
				file = f;
			}

			public int compareTo(Object obj) {
				FileSortByType other = (FileSortByType) obj;
				int a = PictureBrowser.docType(file.getName());
				int b = PictureBrowser.docType(other.file.getName());
				
				// Compares docType codes, so png files sort before jpg, followed by bmp, emf and
				// wmf.
				return (a > b ? 1 : (a < b ? -1 : 0));
			}
		}
		
		class FileSortBySize implements Comparable<Object>
		{
			public File file;

			public FileSortBySize(File f) {
				file = f;
			}

			public int compareTo(Object obj) {
				FileSortBySize other = (FileSortBySize) obj;
				// Returns the sign of the difference in file lengths; files of equal size compare
				// equal.
				return (file.length() > other.file.length() ? 1 : (file.length() < other.file.length() ? -1 : 0));
			}
		}
	}
	
	/**
	 * This is the ImageFileFilter class
	 */
	private class ImageFileFilter implements FileFilter
	{

		public boolean accept(File pathname) {
			// An entry it cannot read is logged and hidden. Folders pass whatever their name, and
			// files pass only with a png, jpg, bmp, emf or wmf extension in any letter case.
			if(!pathname.canRead())
			{
				Log.i(TAG, pathname+"can not read");
				return false;
			}
			else if(pathname.isDirectory()) 
			{
				return true;
			}
			else
			{
				String filename = pathname.getName().toLowerCase();
				
				if(filename.endsWith(".png") || filename.endsWith(".jpg") || filename.endsWith(".bmp") 
						|| filename.endsWith(".emf") || filename.endsWith(".wmf"))
				{
					return true;
				}
				else
					return false;
			}
		}
		
	}
}
