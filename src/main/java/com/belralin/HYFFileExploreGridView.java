/*
 * Shows the files and folders of one storage directory as a grid and starts a viewer or editor
 * when a file is tapped. onCreate first runs isCanStartViewer, which checks the storage state and
 * prepares Constant.Tmp_Path; it then lists the chosen directory through throughPath. throughPath
 * filters the listing with DocViewerFileFilter and orders it with FileSortUtil, and the resulting
 * name list feeds a fresh FileGridAdapter after every navigation, sort or delete. Grid positions
 * index into mfilelist, so tap, long press, context menu, details, send and delete all depend on
 * that list matching the adapter on screen. Warnings and delete results are posted to mHandler,
 * which refreshes the grid or shows a toast through showMessage.
 */
package com.belralin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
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

import com.belralin.excel.ExcelEditActivity;
import com.belralin.viewer.HYFDocviewer;
import com.belralin.word.WordEditor;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HYFFileExploreGridView extends Activity {
/**
 * Names only, not paths, in display order; every handler rebuilds a full path as mDir + "/" +
 * name, so this list and the adapter must always be replaced together.
 */
private List<String> mfilelist;
		
	/**
	 * Mode flags read from the launching intent; DocViewerFileFilter checks them in the order
	 * Excel, Word, PPT and otherwise PDF, and they are passed on unchanged when switching to the
	 * list view.
	 */
	private boolean isExcel = false;
	private boolean isWord = false;
	private boolean isPPT = false;
	private boolean isPDF = false;
	private String mDir;
	/**
	 * True for ascending order, with folders first; false reverses both groups and puts the files
	 * ahead of the folders (see sortFileList).
	 */
	private boolean misOrder = true;
	/**
	 * Static, so the value persists across instances; it is assigned only when every check in
	 * isCanStartViewer passes, and the back key stops climbing once mDir equals it.
	 */
	private static String m_rootDir = null;
	/**
	 * Set by the long-click listener before the context menu opens, and read later by details,
	 * send and the delete dialog, so those actions use the most recently long-pressed item.
	 */
	private int mlongClickPositon = 0;
	
	GridView mGrid;
	/**
	 * Dialog id for onCreateDialog; it shares its value with START_ACTIVITY_BOOKMARK, which is
	 * harmless because dialog ids and request codes are looked up separately.
	 */
	private static final int WARN_DELETE_FILE = 1;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult uses them to tell a returned
	 * bookmark choice from a closed viewer or editor.
	 */
	private static final int START_ACTIVITY_BOOKMARK = 1;
	private static final int START_ACTIVITY_BROWSER = 2;

	// Menu id
	private static final int MENU_SORT_ID = 0;
	/**
	 * Options-menu and context-menu items both reach onMenuItemSelected and are told apart only by
	 * these ids, so every id here must stay distinct.
	 */
	private static final int MENU_SORT_NAME_ID = 1;
	private static final int MENU_SORT_TYPE_ID = 2;
	private static final int MENU_SORT_TIME_ID = 3;
	private static final int MENU_SORT_SIZE_ID = 4;
	private static final int MENU_VIEW_ABOUT_ID = 5;
	private static final int MENU_EDIT_DELETE_FILE = 6;
	private static final int MENU_SHOW_LIST = 7;
	private static final int MENU_SHOW_DETAILS = 8;
	private static final int MENU_SHOW_BOOKMARKS = 9;
	private static final int MENU_TEST = 10;
	private static final int MENU_SEND = 11;
	
	// Msg id
	private static final int MSG_FILE_DELETE_SUCCESS=0; 
	/**
	 * What codes posted to mHandler; each is also the case value in showMessage.
	 */
	private static final int MSG_FILE_DELETE_FAILED=1; 
	private static final int MSG_CANNOT_PICKFILE=2; 
	
	/**
	 * Storage warnings; showMessage closes the activity after showing any of these.
	 */
	private static final int MSG_WARN_NO_SDCARD_DIALOG = 3; 
	private static final int MSG_CANNOT_CREATE_TEMP_DIR = 4; 
	private static final int MSG_WARN_SDCARD_IN_USBMASSSTORAGE = 5;
	private static final int MSG_WARN_NO_ENOUGH_SPACE = 6;
	
	//File Sort type
	private static final int SORT_BY_NAME = 0;
	/**
	 * Passed to FileSortUtil.sortFileList; only these four values choose a file ordering there.
	 */
	private static final int SORT_BY_TYPE = 1;
	private static final int SORT_BY_SIZE = 2;
	private static final int SORT_BY_TIME = 3;
	private int msortType = SORT_BY_NAME;
	
	// Enough space (at least 5 MB free)
	public static boolean hasEnoughSpace()
	{
		// 5242880 bytes is 5 * 1024 * 1024, so anything under 5 MB available on the external
		// storage root counts as too little.
		File f = Environment.getExternalStorageDirectory();
		if (Constant.getAvailuableSize(f) < 5242880L)
			return false;
		return true;
	}
	
	// UsbMassStorage
	public static boolean isUsbMassStorage()
	{
		// MEDIA_SHARED is the state reported while the storage is shared over USB and the app
		// cannot use it.
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_SHARED.equalsIgnoreCase(state))
			return true;
		else
			return false;
	}
	
	// Check the sd card
    public static boolean isSDMounted()
    {
    	String state;
    	
    	// The mount state is checked only when Constant.selectedPath is "/sdcard"; any other
    	// selected path is treated as mounted without looking.
    	if ( "/sdcard".equals(Constant.selectedPath))
    	{
	    	state  = Environment.getExternalStorageState();
	    	if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state))
	    	{
	    		return true;
	    	}
	    	else
	    	{
	    		return false;
	    	}
    	}
    	
    	return true;
    }
    
    public static boolean isRO_SDMounted()
    {
    	String state;
    	state  = Environment.getExternalStorageState();
    	if (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    	
    }
	
	/**
	 * Runs the checks in order (USB sharing, mounted, 5 MB free, read-only), then prepares the
	 * temp directory. Each failure posts its warning to mHandler and returns false. Because the
	 * message is handled after onCreate returns, the toast and finish() happen once the calling
	 * method has already stopped.
	 */
	private boolean isCanStartViewer()
	{
		File f = Environment.getExternalStorageDirectory();

		if (isUsbMassStorage())
		{
			Message msg = new Message();
    		msg.what = MSG_WARN_SDCARD_IN_USBMASSSTORAGE;
    		mHandler.sendMessage(msg);
    		
	 		return false;
		}
		
		if (!Constant.isSDMounted())
		{
			Message msg = new Message();
    		msg.what = MSG_WARN_NO_SDCARD_DIALOG;
    		mHandler.sendMessage(msg);
    		
	 		return false;
		}
		
		if (!hasEnoughSpace())
		{
			Message msg = new Message();
			msg.what = MSG_WARN_NO_ENOUGH_SPACE;
			mHandler.sendMessage(msg);
			
			return false;
		}
		
		if (Constant.isRO_SDMounted())
		{
			Message msg = new Message();
			msg.what = MSG_CANNOT_CREATE_TEMP_DIR;
			mHandler.sendMessage(msg);
			
			return false;
		}
		
		
		// Reached only after all storage checks pass, so a failed start leaves m_rootDir at its
		// earlier value, which is null on the first run.
		m_rootDir = f.getPath();
		
    	// Called before Constant.Tmp_Path is read below, so the File built next uses whatever path
    	// this call selects.
    	Constant.selectTempPath();
		
		//check tmp dir
		File ftmp = new File(Constant.Tmp_Path);
		// A plain file already sitting at the temp path blocks the directory, so this counts as
		// the same failure as being unable to create it.
		if (ftmp.exists() && !ftmp.isDirectory() )
		{
			Message msg = new Message();
			msg.what = MSG_CANNOT_CREATE_TEMP_DIR;
			mHandler.sendMessage(msg);
			
			return false;
		}
		else if (!ftmp.exists()) 
		{	
			// mkdir creates only the last path element, so it fails if the parent of Tmp_Path does
			// not exist.
			if (!ftmp.mkdir())
			{
				Message msg = new Message();
				msg.what = MSG_CANNOT_CREATE_TEMP_DIR;
				mHandler.sendMessage(msg);
				
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Runs on the handler's thread. Each case cancels the previous toast before showing its own,
	 * so at most one toast from this activity stays visible.
	 */
	void showMessage(int msgType)
	{
		switch(msgType)
		{
		// Nothing to show here; the handler refreshes the grid for a successful delete without
		// calling this case.
		case MSG_FILE_DELETE_SUCCESS:
			break;
		case MSG_FILE_DELETE_FAILED:
			if (mtoast != null){
				mtoast.cancel();
			}
			mtoast = Toast.makeText(HYFFileExploreGridView.this, R.string.delete_file_err,
					2000);
			mtoast.show();
			break;
		case MSG_CANNOT_PICKFILE:
			if (mtoast != null){
				mtoast.cancel();
			}
			mtoast = Toast.makeText(HYFFileExploreGridView.this,
					R.string.alert_dialog_pickfile,
					2000);
			mtoast.show();
			break;
		case MSG_WARN_NO_SDCARD_DIALOG:
			if (mtoast != null){
				mtoast.cancel();
			}
			mtoast = Toast.makeText(HYFFileExploreGridView.this,
					R.string.viewer_alert_dialog_nosdcard,
					2000);
			mtoast.show();
			// Storage problems end the activity after the toast, which is how a failed
			// isCanStartViewer in onCreate ends up closing the screen.
			finish();
			break;
		case MSG_CANNOT_CREATE_TEMP_DIR:
			if (mtoast != null){
				mtoast.cancel();
			}
			mtoast = Toast.makeText(HYFFileExploreGridView.this,
					R.string.tmpdir_failed,
					2000);
			mtoast.show();
			finish();
			break;
		case MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
			if (mtoast != null){
				mtoast.cancel();
			}
			mtoast = Toast.makeText(HYFFileExploreGridView.this,
					R.string.viewer_alert_dialog_sdcardbusy,
					2000);
			mtoast.show();
			finish();
			break;
		case MSG_WARN_NO_ENOUGH_SPACE:
			if (mtoast != null){
				mtoast.cancel();
			}
			mtoast = Toast.makeText(HYFFileExploreGridView.this,
					R.string.sd_no_space,
					2000);
			mtoast.show();
			finish();
			break;
		}		
	}
	
	 @Override
	protected void onStop() {
			super.onStop();
			Log.d("onStop", "HYF FileExplore Grid=============== stop the activity...");
			getIntent().getBooleanExtra("isStartFromReciver", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		Log.d("onResume", "HYF FileExplore Grid =============== onResume the activity...");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        getIntent().getBooleanExtra("isStartFromReciver", false);
		        // Returns before setContentView, so no grid exists; the handler message already
		        // posted finishes the activity.
		        if (!isCanStartViewer())
						return;
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				
				// When launched with isStartFromReciver, this resets ReadandWriteThreadControl and
				// calls CloseAllActivity before this activity is pushed, so the push below leaves
				// it registered after the others are closed.
				if (getIntent().getBooleanExtra("isStartFromReciver", false))
				{
					ReadandWriteThreadControl.setMWordEditor(null);
					ReadandWriteThreadControl.setCurrentActivityType(0);
					
					mScreenManager.CloseAllActivity();
				}
				// Paired with popActivity in onDestroy so ScreenManager's record matches the live
				// activities.
				mScreenManager.pushActivity(this);

				
		        Constant.CleanTempFile();
				
				// An EmptyTempFileThread over the viewer temp path is started only while
				// Constant.fileName is null; onActivityResult starts the same thread and then
				// resets fileName to null.
				if (Constant.fileName == null)
				{
					EmptyTempFileThread clearfile = new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path,"hyfviewer" );
					clearfile.start();
				}
		        mDir = getIntent().getStringExtra("current_dir");
		        isExcel = getIntent().getBooleanExtra("isExcel", false);
		        isWord = getIntent().getBooleanExtra("isWord", false);
		        isPPT = getIntent().getBooleanExtra("isPPT", false);
		        isPDF = getIntent().getBooleanExtra("isPDF", false);
		        
		        // A missing directory, a path containing "/." (a hidden segment such as
		        // "/sdcard/.cache") or a path that is not a directory all fall back to the storage
		        // root.
		        if(mDir == null || mDir.contains("/."))
		        	mDir = m_rootDir;
		        else
		        {
		        	File dirf = new File(mDir);
		        	if (!dirf.isDirectory())
		        	{
		        		mDir = m_rootDir;

		        	}
		        }
		        
		        // A directory that has vanished makes throughPath return null, which the adapter
		        // would then hold as its list.
		        mfilelist = throughPath(mDir);
		        setContentView(R.layout.grid);
		
		        mGrid = (GridView) findViewById(R.id.fileGrid);
		        mGrid.setAdapter(new FileGridAdapter(this, mfilelist));
		        registerForContextMenu(mGrid);
		        // registerForContextMenu makes a long press open the context menu; this listener
		        // runs first and stores the position, which onCreateContextMenu has no other way
		        // to learn.
		        mGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

		            @Override
		            public boolean onItemLongClick(AdapterView<?> parent, View view,
		                    int position, long id) {
		                mlongClickPositon = position;
		                // Returning false leaves the long press unconsumed, so the context menu
		                // still opens; returning true would stop it.
		                return false;
		            }
		        });
		        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		 
		            @Override
		            public void onItemClick(AdapterView parent, View view, int position,
		                    long id) {
		                GridItemClick(parent,view,position,id);
		                 
		            }});
		       
	}
	
	@Override
	protected void onDestroy()
	{
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		
		// Undoes pushActivity from onCreate before the activity is torn down.
		mScreenManager.popActivity(this);
        super.onDestroy();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// Every entry gets Details, but Delete and Send are added only for entries that are not
		// directories.
		int selected = mlongClickPositon;
		menu.add(0, MENU_SHOW_DETAILS, 0, R.string.wordeditor_menu_details);
		String fileName = mDir + "/" + mfilelist.get(selected);
		File f = new File(fileName);
		if (!f.isDirectory())
		{
			menu.add(0, MENU_EDIT_DELETE_FILE, 1, R.string.viewer_menu_fileexplore_filedelete);
			menu.add(0, MENU_SEND, 2, R.string.viewer_menu_sendby);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// Context menu actions are handled in onMenuItemSelected
		item.getItemId();
		return true;
	}
	
	
	/**
	 * Static so it holds no activity reference of its own beyond mcontext. A new instance is built
	 * on each refresh, and every instance decodes its eleven bitmaps again.
	 */
	private static class FileGridAdapter extends BaseAdapter
    {
        static class ViewHolder
        {
            TextView text;
            ImageView icon;
        }
 
        private LayoutInflater mInflater;
        private List<String> mfilelist;
        Context mcontext = null;
 
        private Bitmap mIconDoc;
        private Bitmap mIconXls;
        private Bitmap mIconPdf;
        private Bitmap mIconPpt;
        private Bitmap mIconDir;
        private Bitmap mIconTxt;
        private Bitmap mIconPps;
        private Bitmap mIconPpsx;
        private Bitmap mIconXlsx;
        private Bitmap mIconPptx;
        private Bitmap mIconDocx;
 
        public FileGridAdapter(Context context, List<String> objects)
        {
            mInflater = LayoutInflater.from(context);
            mfilelist = objects;
            mcontext = context;
 
            // Several fields share a drawable: .txt uses the doc image, .pps the ppt image and
            // .ppsx the pptx image.
            mIconDoc = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.doc);
            mIconXls = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.excel);
            mIconPdf = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.pdf);
            mIconPpt = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ppt);
            mIconDir = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.folder);
            mIconTxt = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.doc);
            mIconPps = BitmapFactory.decodeResource(context.getResources(),
            		R.drawable.ppt);
            
            mIconPpsx = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.pptx);
            mIconXlsx = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.excelx);
            mIconPptx = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.pptx);
            mIconDocx = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.docx);

        }
 
        @Override
        public int getCount()
        {
            return mfilelist.size();
        }
 
        @Override
        public Object getItem(int position)
        {
            // Returns the position itself rather than the name; callers read names from mfilelist
            // directly.
            return position;
        }
 
        @Override
        public long getItemId(int position)
        {
            return position;
        }
 
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // Inflates a cell only when the grid has none to recycle; recycled cells keep their
            // ViewHolder in the tag, so findViewById runs once per cell.
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.file_grid,
                        null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.gridtext);
                holder.icon = (ImageView) convertView.findViewById(R.id.gridicon);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
 
            holder.text.setText(mfilelist.get(position));
            holder.icon.setImageBitmap(fileTypeIcon(mfilelist.get(position)));
 
            return convertView;
        }
 
        /**
         * Matches on the lower-cased suffix, so "Report.PDF" gets the PDF image. Any name without
         * a listed suffix gets the folder image, and that fallback is how directories get their
         * icon. ".ppt" and ".pptx" are separate checks because endsWith(".ppt") is false for
         * "a.pptx".
         */
        private Bitmap fileTypeIcon(String Filename)
        {
        	String lstr = Filename.toLowerCase();
            if (lstr.endsWith(".pdf"))
                return mIconPdf;
            else if (lstr.endsWith(".ppt"))
                return mIconPpt;
            else if (lstr.endsWith(".pptx"))
                return mIconPptx;
            else if (lstr.endsWith(".xls"))
                return mIconXls;
            else if (lstr.endsWith(".xlsx"))
            	return mIconXlsx;
            else if (lstr.endsWith(".doc"))
                return mIconDoc;
            else if (lstr.endsWith(".docx"))
            	return mIconDocx;
            else if (lstr.endsWith(".txt"))
                return mIconDoc;
            else if (lstr.endsWith(".pps"))
                return mIconPps;
            else if (lstr.endsWith(".ppsx"))
            	return mIconPpsx;
            else
                return mIconDir;
        }
 
    }
	 
    protected void GridItemClick(AdapterView l, View v, int position, long id)
    {
        // Works by grid position, so the adapter must be showing mfilelist for the tapped name to
        // be correct.
        File f = new File(mDir + "/" + mfilelist.get(position));
        // This uses Constant.isSDMounted, not the static method in this class; an unmounted card
        // posts the warning, which also closes the activity.
        if(!Constant.isSDMounted())
		{
			Message msg = new Message();
    		msg.what = MSG_WARN_NO_SDCARD_DIALOG;
    		mHandler.sendMessage(msg);
			
		}
        else if (f.isDirectory())
        {
            // Going into a folder replaces mDir with its absolute path and rebuilds the list; the
            // back key later walks up from here with getParent.
            mDir = f.getAbsolutePath();
            mfilelist = throughPath(mDir);
            mGrid.setAdapter(new FileGridAdapter(this, mfilelist));
        }
        else
        {
        	Log.i("Start Lancher!", "1");
            Intent intent = new Intent();
			intent.putExtra("filename", f.getAbsolutePath());
            // XLS opens ExcelEditActivity, DOC and TXT open WordEditor, and every other type opens
            // HYFDocviewer with FromOffReader set.
            int doctype = Constant.docType(f.getName());
			
			switch(doctype)
			{
			case Constant.DOC_TYPE_XLS:
				intent.setClass(HYFFileExploreGridView.this, ExcelEditActivity.class);
				break;
			case Constant.DOC_TYPE_DOC:
			case Constant.DOC_TYPE_TXT:
				intent.setClass(HYFFileExploreGridView.this, WordEditor.class);
				// The editor receives the grid's current pixel size, which is known here because
				// the grid has already been laid out by the time it is tapped.
				intent.putExtra("viewHeight", mGrid.getHeight());
				intent.putExtra("viewWidth", mGrid.getWidth());
				break;
			default:
				intent.setClass(this, HYFDocviewer.class);

				intent.putExtra("FromOffReader", true);
				break;
			}
            

            // Always uses START_ACTIVITY_BROWSER, so returning from any viewer or editor triggers
            // the temp cleanup in onActivityResult.
            startActivityForResult(intent, START_ACTIVITY_BROWSER);
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A RESULT_CANCELED result does nothing. Otherwise the browser code clears the viewer temp
		// files and resets Constant.fileName, and the bookmark code opens the chosen bookmark.
		if( resultCode != RESULT_CANCELED)
		{
			if(requestCode == START_ACTIVITY_BROWSER)
			{
				EmptyTempFileThread clearfile = new EmptyTempFileThread(this, Constant.Viewer_Tmp_Path,"hyfviewer" );
				clearfile.start();
				Constant.fileName = null;
			}
			else if(requestCode == START_ACTIVITY_BOOKMARK)
			{
				// Reuses the Intent that BookmarkActivity returned, copying bk_fileName into
				// filename, and starts it with the browser code so that closing the viewer also
				// runs the cleanup above.
				data.putExtra("isBookmarkStart", true);
				data.putExtra("filename", data.getStringExtra("bk_fileName"));
				data.setClass(this, HYFDocviewer.class);
				startActivityForResult(data, START_ACTIVITY_BROWSER);
			}
		}
	}
	
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity (the
     * main thread), and posted messages run after the current callback returns.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            // A successful delete relists mDir and installs a new adapter, so the removed name
            // leaves the grid and later positions shift down by one.
            case MSG_FILE_DELETE_SUCCESS:
                mfilelist = throughPath(mDir);
                mGrid.setAdapter(new FileGridAdapter(c, mfilelist));
                break;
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
            case MSG_WARN_NO_ENOUGH_SPACE:
            	showMessage(MSG_WARN_NO_ENOUGH_SPACE);
            	break;
            default:
                    break;
            }
        }
    };

    Toast mtoast = null;
    /**
     * Captures the activity in a field so the handler and menu code can build adapters from inner
     * classes without writing HYFFileExploreGridView.this.
     */
    Context c = this;
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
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
		menu.add(0, MENU_SHOW_LIST, 0, R.string.viewer_menu_fileexplore_show_list).setIcon(R.drawable.fileexplorestyle_list);
		
    	// The bookmark entry is left out in Word and Excel modes; the same rule is repeated in
    	// onPrepareOptionsMenu.
    	if (!isWord && !isExcel)
    		menu.add(0, MENU_SHOW_BOOKMARKS , 2, R.string.viewer_menu_bookmark).setIcon(R.drawable.menu_bookmark);  
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
	public boolean onPrepareOptionsMenu(Menu menu) 
    {
    	// Clears and rebuilds the whole menu each time it is shown, so the items always match the
    	// current mode flags.
    	menu.clear();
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
        menu.add(0, MENU_SHOW_LIST, 0, R.string.viewer_menu_fileexplore_show_list).setIcon(R.drawable.fileexplorestyle_list);
        if (!isWord && !isExcel)
        menu.add(0, MENU_SHOW_BOOKMARKS , 2, R.string.viewer_menu_bookmark).setIcon(R.drawable.menu_bookmark);
		return super.onPrepareOptionsMenu(menu);
	}
    
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        Intent i = new Intent();
        switch (item.getItemId())
        {
        case MENU_SORT_NAME_ID:
        {
        	// Choosing the active sort again flips the direction; choosing a different one resets
        	// it to ascending. For example, on the first open the sort is already by name, so
        	// picking Name turns misOrder false, and picking Size afterwards sets it back to true.
        	if (msortType != SORT_BY_NAME)
        	{
        		misOrder = true;
        	}
        	else
        	{
        		misOrder = !misOrder;
        	}
        	msortType = SORT_BY_NAME;
            mfilelist = throughPath(mDir);
            mGrid.setAdapter(new FileGridAdapter(c, mfilelist));
            break;
        }
        case MENU_SORT_TYPE_ID:
        {
        	if (msortType != SORT_BY_TYPE)
        	{
        		misOrder = true;
        	}
        	else
        	{
        		misOrder = !misOrder;
        	}
        	msortType = SORT_BY_TYPE;
            mfilelist = throughPath(mDir);
            mGrid.setAdapter(new FileGridAdapter(c, mfilelist));
            break;
        }
        case MENU_SORT_SIZE_ID:
        {
        	if (msortType != SORT_BY_SIZE)
        	{
        		misOrder = true;
        	}
        	else
        	{
        		misOrder = !misOrder;
        	}
        	msortType = SORT_BY_SIZE;
            mfilelist = throughPath(mDir);
            mGrid.setAdapter(new FileGridAdapter(c, mfilelist));
            break;
        }
        case MENU_SORT_TIME_ID:
        {
        	if (msortType != SORT_BY_TIME)
        	{
        		misOrder = true;
        	}
        	else
        	{
        		misOrder = !misOrder;
        	}
        	msortType = SORT_BY_TIME;
            mfilelist = throughPath(mDir);
            mGrid.setAdapter(new FileGridAdapter(c, mfilelist));
            break;
        }
        case MENU_VIEW_ABOUT_ID:
            i.setClass(HYFFileExploreGridView.this, AboutActivity.class);
            startActivity(i);
            break;
        case MENU_EDIT_DELETE_FILE:
        {
            // Only opens the confirmation dialog; the file is resolved again from
            // mlongClickPositon when OK is pressed.
            File f = new File(mDir + "/" + mfilelist.get(mlongClickPositon));
            showDialog(WARN_DELETE_FILE);
            break;
        }
        case MENU_SEND:
        {
            this.sendFileViaEMail();
        	break;
        }
        // Opens the list-style explorer in the same directory and mode, then finishes so the two
        // views do not stack.
        case MENU_SHOW_LIST: {
        	i = new Intent();
            i.setClass(HYFFileExploreGridView.this, HYFFileExplore.class);
    		i.putExtra("current_dir", mDir);
    		i.putExtra("isExcel", isExcel);
    		i.putExtra("isWord", isWord);
    		i.putExtra("isPPT", isPPT);
    		i.putExtra("isPDF", isPDF);
    		startActivity(i);
    		finish();
			break;
		}
        case MENU_SHOW_DETAILS: {
        	onFileDetails();
			break;
		}
        case MENU_SHOW_BOOKMARKS:    
       		onOpenBookmark();
           	break;
        }
        // Calling super passes context-menu items on to onContextItemSelected.
        return super.onMenuItemSelected(featureId, item);
    }
    
    private void onOpenBookmark()
	{
		// An empty bookmark store (BookmarkActivity.mbookmark) gets a toast instead of opening
		// BookmarkActivity.
		if (BookmarkActivity.mbookmark.GetFileBookmarkCount() == 0)
		{
			Toast.makeText(HYFFileExploreGridView.this,
					R.string.viewer_warn_bookmark_empty, 2000).show();
		}
		else
		{
			Intent i = new Intent();
			i.putExtra("FileExploreBookmark", true);
			i.setClass(HYFFileExploreGridView.this, BookmarkActivity.class);
			startActivityForResult(i, START_ACTIVITY_BOOKMARK);
		}
	}



    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret;
        switch (keyCode)
        {
        // Back is always consumed here; onBackKeyDown decides whether to go up a level or close.
        case KeyEvent.KEYCODE_BACK:
        {
            onBackKeyDown();
            ret = true;
            break;
        }
        default:
            ret = super.onKeyDown(keyCode, event);

        }
        return ret;
    }
    
    private boolean onBackKeyDown()
    {

    	// Climbs one level per press until mDir equals the root or "/". For example, with root
    	// /mnt/sdcard, going back from /mnt/sdcard/docs/a moves to /mnt/sdcard/docs, then to
    	// /mnt/sdcard, and the next press finishes with RESULT_CANCELED.
    	if (!mDir.equals(m_rootDir) && !mDir.equals("/"))
        {
            File f = new File(mDir);
            mDir = f.getParent();
            mfilelist = throughPath(mDir);
            mGrid.setAdapter(new FileGridAdapter(c, mfilelist));
        }
        else
        {
        	Intent i = getIntent();
            setResult(RESULT_CANCELED, i);
            finish();
        }

        return true;
    }
    
    protected boolean onFileDetails()
    {
        int selected = mlongClickPositon;
        // A negative position gets the pick-a-file toast through the handler; otherwise the full
        // path is passed to DetailsActivity.
        if (selected < 0)
        {

            Message msg = new Message();
            msg.what = MSG_CANNOT_PICKFILE;
            mHandler.sendMessage(msg);
        }
        else
        {
            String fileName = mDir + "/" + mfilelist.get(selected);
            Intent i = new Intent();
			i.setClass(HYFFileExploreGridView.this, DetailsActivity.class);
			i.putExtra("filename", fileName);
			
            startActivity(i);
        }
		return true;

    }
    
    private void sendFileViaEMail()
    {
		int selected = mlongClickPositon;
		if (selected < 0)
		{
			Message msg = new Message();
			msg.what = MSG_CANNOT_PICKFILE;
			mHandler.sendMessage(msg);
		}
		else
		{
			String fileName = mDir + "/" + mfilelist.get(selected);
			Intent i = new Intent(Intent.ACTION_SEND);
			i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));

			// Picks the MIME type from Constant.docType. PPT and PPTX share the PowerPoint type,
			// and every other type, including TXT, is sent as text/plain.
			switch (Constant.docType(fileName))
			{
			case Constant.DOC_TYPE_DOC:
				i.setType("application/msword");
				break;
			case Constant.DOC_TYPE_XLS:
				i.setType("application/vnd.ms-excel");
				break;
			case Constant.DOC_TYPE_PPT:
				i.setType("application/vnd.ms-powerpoint");
				break;
			case Constant.DOC_TYPE_PPTX:
				i.setType("application/vnd.ms-powerpoint");
				break;
			case Constant.DOC_TYPE_PDF:
				i.setType("application/pdf");
				break;
			default:
				i.setType("text/plain");
				break;
			}
			String header = getResources().getString(R.string.viewer_share_header);
			this.startActivity(Intent.createChooser(i, header));
		}
	}
    
    private List<String> throughPath(String path)
	{
		   File f = new File(path);
	        // A path that no longer exists returns null rather than an empty list.
	        if (!f.exists())
	            return null;
	        File[] ls = f.listFiles(new DocViewerFileFilter());
	        // listFiles returns null on an I/O error or when the path is not a directory, so an
	        // empty array stands in for it and the sort still runs.
	        if (ls == null)
	            ls = new File[0];
	       
	        //!以下增加排序，若不需要排序，直接将以下注释即可
	        FileSortUtil sortUtil = new FileSortUtil(ls);
	        // The current msortType and misOrder are read at call time, so sort changes must be
	        // made before this is called.
	        return sortUtil.sortFileList(msortType);
	}
	
	// 将文件名文件夹进行排序并添加到一个list中返回
	// 对一个文件夹中的文件进行排序，排序方式可以在里面指定即可
	// 按照文件类型，文件名，文件大小，文件修改时间，顺序或是倒序
	private class FileSortUtil 
	{

		/**
		 * 文件列表
		 */
		private List<File> mfiles = null;
		/**
		 * 文件夹列表
		 */
		private List<File> mdirs = null;

		/**
		 * Hidden entries are dropped here, and the rest are split into folders and files so that
		 * each group is ordered separately.
		 */
		public FileSortUtil(File[] files) {			
            int i = 0;
            int length = files.length;
			this.mfiles = new ArrayList<File>();
			this.mdirs = new ArrayList<File>();
			// 将Files[]中的文件和文件夹分开来
			for (i = 0; i < length; i++) {
				if (files[i].isHidden()) {// 不显示隐藏文件和文件夹
					continue;
				} else if (files[i].isDirectory()) {
					mdirs.add(files[i]);
				} else {
					mfiles.add(files[i]);
				}

			}
		}

		/**
		 * 文件夹排序，按文件名排序所有的文件夹
		 */
		private ArrayList<String> sortFileDirs() {
			// 先将文件夹进行排序并是加入到一个List,全部按名排序
			FileSortByName[] fileWrappers = new FileSortByName[mdirs.size()];
			// Folders are always ordered by name, case-insensitively, whatever sort the user
			// picked.
			int i = 0;
			
			for (i = 0; i < mdirs.size(); i++) {
				fileWrappers[i] = new FileSortByName(mdirs.get(i));
			}
			// Arrays.sort on objects is stable, so entries that compare equal keep the order
			// listFiles returned them in.
			Arrays.sort(fileWrappers);
			ArrayList<String> sortedDirs = new ArrayList<String>();
			for (i = 0; i < fileWrappers.length; i++)
				sortedDirs.add(fileWrappers[i].file.getName());// 将文件夹名加入到一个List中
			return sortedDirs;
		}

		/**
		 * 文件排序，按文件名进行排序所有的文件列表
		 */
		private ArrayList<String> sortFilesByName() {
			FileSortByName[] fileWrappers = new FileSortByName[mfiles.size()];
			int i = 0;

			for (i = 0; i < mfiles.size(); i++)
				fileWrappers[i] = new FileSortByName(mfiles.get(i));

			Arrays.sort(fileWrappers);
			ArrayList<String> sortedFiles = new ArrayList<String>();
			for (i = 0; i < fileWrappers.length; i++)
				sortedFiles.add(fileWrappers[i].file.getName());
			return sortedFiles;
		}

		/**
		 * 文件排序，按文件类型进行排序所有的文件列表
		 */
		private ArrayList<String> sortFilesByType() {
			FileSortByType[] fileWrappers = new FileSortByType[mfiles.size()];
			int i = 0;
			for (i = 0; i < mfiles.size(); i++)
				fileWrappers[i] = new FileSortByType(mfiles.get(i));

			Arrays.sort(fileWrappers);
			ArrayList<String> sortedFiles = new ArrayList<String>();
			for (i = 0; i < fileWrappers.length; i++)
				sortedFiles.add(fileWrappers[i].file.getName());
			return sortedFiles;
		}


		/**
		 * 文件排序，按文件大小进行排序所有的文件列表
		 */
		private ArrayList<String> sortFilesBySize() {
			FileSortBySize[] fileWrappers = new FileSortBySize[mfiles.size()];
			int i = 0;
			for (i = 0; i < mfiles.size(); i++)
				fileWrappers[i] = new FileSortBySize(mfiles.get(i));

			Arrays.sort(fileWrappers);
			ArrayList<String> sortedFiles = new ArrayList<String>();
			for (i = 0; i < fileWrappers.length; i++)
				sortedFiles.add(fileWrappers[i].file.getName());
			return sortedFiles;
		}

		/**
		 * 文件排序，按文件修改时间进行排序所有的文件列表
		 */
		private ArrayList<String> sortFilesByTime() {
			FileSortByTime[] fileWrappers = new FileSortByTime[mfiles.size()];
			int i = 0;
			for (i = 0; i < mfiles.size(); i++)
				fileWrappers[i] = new FileSortByTime(mfiles.get(i));
			Arrays.sort(fileWrappers);

			ArrayList<String> sortedFiles = new ArrayList<String>();
			for (i = 0; i < fileWrappers.length; i++)
				sortedFiles.add(fileWrappers[i].file.getName());
			return sortedFiles;
		}

		/**
		 * 对已知的文件列表进行排序，首先按文件夹排序，排序完成以后，再对该类中所有的文件进行排序，最终将排完全部序的 所有文件与文件夹组合在一起送会一个List中
		 * 
		 * @param sortby
		 *            按什么类型的进行排序，按文件名，还是按文件时间等等
		 * @return 返回具体的排序以后所有文件列表
		 */
		public ArrayList<String> sortFileList(int sortby) {
			ArrayList<String> sorted = new ArrayList<String>();
			ArrayList<String> files = null,dirs = null;
			// Only the files follow sortby. Any value other than the four SORT_BY constants leaves
			// files null.
			dirs = sortFileDirs();
			switch (sortby) {	
			case SORT_BY_NAME: {
				files = sortFilesByName();
				break;
			}
			case SORT_BY_TYPE: {
				files = sortFilesByType();
				break;
			}
			case SORT_BY_SIZE: {
				files = sortFilesBySize();
				break;
			}
			case SORT_BY_TIME: {
				files = sortFilesByTime();
				break;
			}
			}
			// Ascending places folders before files. For folders [A, b] and files [c.pdf, D.pdf],
			// the result is A, b, c.pdf, D.pdf.
			if (misOrder) {
				int i = 0;
				for (i = 0; i < dirs.size(); i++)
					sorted.add(dirs.get(i));
				for (i = 0; i < files.size(); i++)
					sorted.add(files.get(i));
			} else {
				int i = 0;
				// Descending reverses the files first and then the folders, so the same example
				// becomes D.pdf, c.pdf, b, A.
				for (i = files.size(); i > 0; i--)
					sorted.add(files.get(i - 1));
				for (i = dirs.size(); i > 0; i--)
					sorted.add(dirs.get(i - 1));
			}
			return sorted;
		}

		class FileSortByName implements Comparable {
			public File file;

			public FileSortByName(File f) {
				file = f;
			}

			public int compareTo(Object obj) {
				FileSortByName castObj = (FileSortByName) obj;
				// Compares names case-insensitively and clamps the result to -1, 0 or 1, so
				// "apple.pdf" sorts before "Banana.pdf".
				return (file.getName().compareToIgnoreCase(castObj.file.getName())) > 0 ? 1
						: (file.getName().compareToIgnoreCase(castObj.file.getName()) < 0 ? -1
								: 0);

			}
		}

		class FileSortByType implements Comparable {
			public File file;

			public FileSortByType(File f) {
				file = f;

			}

			public int compareTo(Object obj) {
				FileSortByType castObj = (FileSortByType) obj;
				int thisType = Constant.docType(file.getName());
				int nextType =  Constant.docType(castObj.file.getName());
				// Orders by the integer from Constant.docType. Files of the same type compare
				// equal and keep their listing order because the sort is stable.
				return thisType > nextType ? 1
						: (thisType < nextType ? -1 : 0);
			}
		}

		class FileSortBySize implements Comparable {
			public File file;

			public FileSortBySize(File f) {
				file = f;

			}

			public int compareTo(Object obj) {
				FileSortBySize castObj = (FileSortBySize) obj;
				// Smallest file first when ascending, using File.length.
				return file.length() > castObj.file.length() ? 1 : (file
						.length() < castObj.file.length() ? -1 : 0);
			}
		}

		class FileSortByTime implements Comparable {
			public File file;

			public FileSortByTime(File f) {
				file = f;

			}

			public int compareTo(Object obj) {
				FileSortByTime castObj = (FileSortByTime) obj;
				// Oldest first when ascending, using lastModified.
				return file.lastModified() > castObj.file.lastModified() ? 1
						: (file.lastModified() < castObj.file.lastModified() ? -1
								: 0);
			}
		}

	}

    @Override
    protected Dialog onCreateDialog(int id)
    {
        AlertDialog dialog1 = null;
        switch (id)
        {
        case WARN_DELETE_FILE:
            // The Activity creates this dialog once and then reuses it, so the OK handler must
            // read mlongClickPositon when pressed rather than when the dialog was built.
            dialog1 = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon_dialog_question_del)
                    .setTitle(R.string.viewer_menu_fileexplore_filedelete)
                    .setMessage(R.string.alert_dialog_delete_file_info)
                    .setPositiveButton(R.string.viewer_alert_dialog_ok,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton)
                                {
                                    // Rebuilds the path from the current list and position at
                                    // click time, so the list must not have changed since the long
                                    // press.
                                    File f = new File(mDir + "/"
                                            + mfilelist.get(mlongClickPositon));
                                    // Success is posted only when delete returns true and the path
                                    // is no longer a directory; any other outcome posts the
                                    // failure toast.
                                    if ((f.delete()) && (!f.isDirectory()))
                                    {
                                    	Message msg = new Message();
                                    	msg.what = MSG_FILE_DELETE_SUCCESS;
                                    	mHandler.sendMessage(msg);
                                    }
                                    else
                                    {
                                    	Message msg = new Message();
                                    	msg.what = MSG_FILE_DELETE_FAILED;
                                    	mHandler.sendMessage(msg);
                                    }
                                }
                            })
                    .setNegativeButton(
                            R.string.viewer_alert_dialog_cancel,
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(
                                        DialogInterface dialog,
                                        int whichButton)
                                {
                                }
                            }).create();
            break;
            default:
            	break;
        }

        return dialog1;
    }

	
	private class DocViewerFileFilter implements FileFilter {

		@Override
		public boolean accept(File pathname) {
			// Directories always pass so the user can browse into them. Files must match the first
			// mode flag that is set, for example only .doc and .txt when isWord is set, and only
			// .pdf when no flag is set.
			if (pathname.isDirectory()) {
				return true;
			} else {
				String fileName = pathname.getName().toLowerCase();
				
				// The names are already lower-cased, so "Sheet.XLS" matches here.
				if(isExcel)
	            { 
	                if (fileName.endsWith(".xls")) {
	                    return true;
	                } else {
	                    return false;
	                }
	            }
				else if(isWord)
	            {
	                if (fileName.endsWith(".doc") || fileName.endsWith(".txt")) {
	                    return true;
	                } else {
	                    return false;
	                }
	            }
				else if(isPPT)
	            { 
	                if (fileName.endsWith(".pps") || fileName.endsWith(".ppt")) {
	                    return true;
	                } else {
	                    return false;
	                }
	            }
				else
	            {
	    			if (fileName.endsWith(".pdf"))
	    			{
	    				return true;
	    			}
	    			else
	    			{
	    				return false;
	    			}
	            }
		}
	}

    }
}
