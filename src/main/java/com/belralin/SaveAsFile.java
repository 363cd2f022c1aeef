/*
 * Lets the user choose a destination folder or file for a save-as operation and returns the choice
 * to the calling activity as an activity result. The shared state is the current folder path mDir
 * and the name list docfiles. updateFileList rebuilds docfiles through DocFilter and FileSortUtil
 * and installs a new FileExploreAdapter, which resolves each row name against mDir, so the two
 * must always change together. Row clicks descend into folders, the back key climbs toward
 * MEDIA_PATH, and selectFile or the Cancel button end the activity with RESULT_OK or
 * RESULT_CANCELED. A media-removal receiver, registered in onStart and removed in onStop, closes
 * every activity tracked by ScreenManager.
 */
package com.belralin;

import android.app.AlertDialog;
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
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaveAsFile extends ListActivity {

	public static final String TAG = "SaveAsFile";
	/**
	 * Runs on any of the four media-removal broadcasts in the filter built by onStart. It tells
	 * ReadandWriteThreadControl the card is gone, shows a toast on ScreenManager's current
	 * activity if there is one, and closes all activities on that stack. Any exception from these
	 * steps is caught and dropped, so the receiver returns normally.
	 */
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ReadandWriteThreadControl readandWriteThreadControl = new ReadandWriteThreadControl();
				readandWriteThreadControl.SDCardRemoved();
				ScreenManager mScreenManager = ScreenManager.getScreenManager();
				if (mScreenManager.currentActivity() != null) {
					Toast.makeText(mScreenManager.currentActivity(),
							R.string.sd_removed, 2000).show();
				}
				mScreenManager.CloseAllActivity();
			}

			catch (Exception e) {
			}

			boolean isProgramStarted = Constant.isProgramStarted;
		}
	};

	/**
	 * Shared with the folder dialog's OK handler, which finds the name field through view. Each
	 * insertSheetDlg call replaces all three, so the handler reads the field of the most recently
	 * built dialog.
	 */
	private AlertDialog.Builder builder = null;
	private View view = null;
	private AlertDialog altdlg = null;

	private FileExploreAdapter fileExploreAdapter = null;
	/**
	 * True lists folders and then files, each ascending; false reverses both lists and puts files
	 * first.
	 */
	private boolean misOrder = true;
	/**
	 * Picks the key FileSortUtil.sortFileList uses to order files; folders are ordered by name
	 * regardless.
	 */
	private int msortType = SORT_BY_NAME;

	/**
	 * Top of the navigable tree, read from Constant once per instance. onBackKeyDown compares mDir
	 * with it by exact string equality, so back only cancels when mDir holds this very string.
	 */
	private String MEDIA_PATH = Constant.getRootdir();
	/**
	 * The folder being listed. Rows, new folders and selected paths are all built as mDir + "/" +
	 * name, so mDir must match the folder whose names docfiles holds.
	 */
	private String mDir = null;
	/**
	 * Passed in through the intent and echoed unchanged in both the OK and the cancel result.
	 */
	private String mtypedName = null;
	/**
	 * Names of the listed entries in on-screen order, so index i is list position i;
	 * onListItemClick and selectFile rely on this. updateFileList replaces the list object rather
	 * than refilling it.
	 */
	private List<String> docfiles = new ArrayList<String>();
	private TextView mTextView = null;
	/**
	 * Index of the last clicked row, or -1 when none applies; with -1, selectFile returns the
	 * current folder itself.
	 */
	private int currentPosition = -1;
	private String saveasfilename = null;
	private boolean isWord = false;
	private boolean isExcel = false;
	/**
	 * Read from the intent and echoed back in every result bundle.
	 */
	private boolean isImage = false;
	private boolean mSdcardReceiverRegistered = false;
	/**
	 * Values for msortType, matched by the switch in FileSortUtil.sortFileList.
	 */
	private static final int SORT_BY_NAME = 0;
	private static final int SORT_BY_TYPE = 1;
	private static final int SORT_BY_SIZE = 2;
	private static final int SORT_BY_TIME = 3;

	/**
	 * Codes returned by docType. FileSortByType orders files by these numbers, so unknown types
	 * come first, then doc, xls, ppt and pdf.
	 */
	public static final int DOC_TYPE_UNKNOWN = 0;
	public static final int DOC_TYPE_DOC = 1;
	public static final int DOC_TYPE_XLS = 2;
	public static final int DOC_TYPE_PPT = 3;
	public static final int DOC_TYPE_PDF = 4;

	/**
	 * The last toast shown by showToast, kept so it can be cancelled before the next one appears.
	 */
	private Toast mtoast = null;

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		// check sdcard mounted
		if (!Constant.isSDMounted() && !Constant.isHasUdisk()
				&& !Constant.isSdcard2Exists()) {
			Toast atoast = Toast.makeText(this,
					R.string.viewer_alert_dialog_nosdcard, Toast.LENGTH_SHORT);
			atoast.show();
			finish();
		}

		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		// Pushed here and popped in onDestroy, so the media-removal receiver's CloseAllActivity
		// can reach this activity.
		mScreenManager.pushActivity(this);
		setContentView(R.layout.saveas);

		mTextView = (TextView) findViewById(R.id.saveasheader);
		mTextView.setVisibility(View.GONE);
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectFile();
			}
		});
		// Starting folder supplied by the caller. A path containing ".officeeditor" is redirected
		// to the root from Constant.
		mDir = this.getIntent().getStringExtra("LastPathName");
		LinearLayout createdir = (LinearLayout) findViewById(R.id.FILE_CREATEDIR);
		LinearLayout selectfile = (LinearLayout) findViewById(R.id.FILE_SELECT);
		LinearLayout cancelfile = (LinearLayout) findViewById(R.id.FILE_CANCEL);
		if (mDir != null && mDir.indexOf(".officeeditor") != -1)
			mDir = Constant.getRootdir();

		mtypedName = this.getIntent().getStringExtra("typedSaveAsFileName");
		isExcel = this.getIntent().getBooleanExtra("isExcel", false);
		isImage = this.getIntent().getBooleanExtra("isImage", false);
		// A null path falls back to MEDIA_PATH. Otherwise the path is lowercased only for the
		// prefix test against the root and is kept in its original case. For example, with a root
		// of "/sdcard", "/SDcard/docs" is kept as is, while "/mnt/usb" is replaced by MEDIA_PATH.
		if (mDir == null)
			mDir = MEDIA_PATH;
		else {
			String mDirtemp = mDir.toLowerCase();
			if (!mDirtemp.startsWith(Constant.getRootdir()))
				mDir = MEDIA_PATH;
		}
		updateFileList(mDir);
		createdir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insertSheetDlg();
			}
		});
		selectfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectFile();
			}
		});
		// The cancel result is the launching intent itself, with the two pass-through extras
		// added.
		cancelfile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("typedSaveAsFileName", mtypedName);
				bundle.putBoolean("isImage", isImage);

				Intent i = SaveAsFile.this.getIntent();
				i.putExtras(bundle);
				SaveAsFile.this.setResult(RESULT_CANCELED, i);
				SaveAsFile.this.finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration depends on appStyle and selectedPath. mSdcardReceiverRegistered records it
		// for onStop.
		if (Constant.ZTEStyle != Constant.appStyle) {
			// When selectedPath is "/sdcard" and appStyle differs from the second excluded style,
			// the receiver is registered. In every other case it is registered only when the
			// second-card availability check in Constant returns false.
			if ("/sdcard".equals(Constant.selectedPath)
					&& Constant.AigoStyle != Constant.appStyle) {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
				intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
				intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
				intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
				// Media broadcasts carry a file: URI for the mount point. An IntentFilter that has
				// actions but no data scheme does not match intents carrying data, so without this
				// line the receiver would never fire.
				intentFilter.addDataScheme("file");
				registerReceiver(sdcardListener, intentFilter);
				mSdcardReceiverRegistered = true;
			} else {
				if (!Constant.isAigoSdcard2Available()) {
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
					intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
					intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
					intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
					intentFilter.addDataScheme("file");
					registerReceiver(sdcardListener, intentFilter);
					mSdcardReceiverRegistered = true;
				}
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		int systemGravity = 0;
		// Refreshes Constant.g_isGravity from the system auto-rotate setting each time the
		// activity returns from being stopped. A value of 0 means rotation is locked and gives
		// false; any other value gives true. If the setting is missing, the flag keeps its
		// previous value.
		try {
			systemGravity = Settings.System.getInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION);
			if (systemGravity == 0)
				Constant.g_isGravity = false;
			else
				Constant.g_isGravity = true;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters only if onStart registered the receiver. unregisterReceiver throws
		// IllegalArgumentException for a receiver that was never registered.
		if (mSdcardReceiverRegistered) {
			unregisterReceiver(sdcardListener);
			mSdcardReceiverRegistered = false;
		}
	}

	@Override
	protected void onDestroy() {
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		// Removed from ScreenManager's stack before the superclass teardown, matching the push in
		// onCreate.
		mScreenManager.popActivity(this);
		super.onDestroy();
	}

	/**
	 * Builds and shows the new-folder dialog, whose OK handler works on the current mDir. An empty
	 * name reopens the dialog. A reserved character, an existing name or a failed mkdir shows a
	 * toast, and success relists the folder. AlertDialog buttons dismiss the dialog after their
	 * handler runs, so clearing the field in the error branches does not keep the dialog open.
	 */
	private void insertSheetDlg() {
		builder = new AlertDialog.Builder(this)
				.setTitle(R.string.saveas_createdir)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {
								EditText sheetname = (EditText) view
										.findViewById(R.id.EditTextPos);
								String temppath = sheetname.getText()
										.toString();
								// Strips trailing spaces only and leaves leading ones, so "  a  "
								// becomes "  a" and a name of only spaces becomes empty.
								while (temppath.endsWith(" ")) {
									temppath = temppath.substring(0,
											temppath.length() - 1);
								}
								if (temppath.length() == 0) {
									sheetname.setText("");
									// A fresh dialog is needed because the pressed button is
									// closing this one. The new dialog gets a newly computed
									// default name, not the empty text set just above.
									insertSheetDlg();
									showToast(R.string.empty_folder_name);
								} else {
									// Characters refused in a folder name. Because "/" is
									// rejected, mkdir below only ever has to create one level.
									CharSequence[] temp = new CharSequence[9];
									temp[0] = "?";
									temp[1] = "\\";
									temp[2] = "/";
									temp[3] = "*";
									temp[4] = "\"";
									temp[5] = ":";
									temp[6] = "<";
									temp[7] = ">";
									temp[8] = "|";
									boolean isLegal = true;
									for (int i = 0; i < temp.length; i++) {
										if (temppath.contains(temp[i])) {
											isLegal = false;
											break;
										}
									}
									temppath = mDir
											+ "/"
											+ temppath;
									File f = new File(temppath);
									if (!isLegal) {
										showToast(R.string.Alert_Dialog_illegal_symbol);
										sheetname.setText("");
										return;
									} else {
										if (f.exists()) {
											sheetname.setText("");
											showToast(R.string.saveas_direxists);
											return;
										} else {
											// The exists test here is already known to be false.
											// mkdir creates a single directory and returns false
											// if it cannot, for example when mDir is not writable.
											if (!f.exists() && !f.mkdir()) {
												showToast(R.string.saveas_dirfailed);
												sheetname.setText("");
												return;
											}
										}
									}
									// Relists the folder so the new one appears among the other
									// folders, which are always in name order.
									updateFileList(mDir);
								}

							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						});
		// The go-to-cell layout is reused for its EditText. The inflated view is stored in the
		// field that the OK handler reads.
		view = View.inflate(this, R.layout.excel_gotocell, null);
		builder.setView(view);
		// Caps typed names at 32 characters.
		final int SHEET_NAME_COUNT = 32;
		final EditText sheetname = (EditText) view
				.findViewById(R.id.EditTextPos);
		sheetname.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				SHEET_NAME_COUNT) });
		// Picks the suggested name; take label L and mDir "/d". If "/d/L" is free, L is suggested.
		// Otherwise the first free name from "/d/L(1)" to "/d/L(9)" is used, so L(2) when L and
		// L(1) exist. If all nine exist, tempdir still holds the full path starting with mDir +
		// "/", and the check below falls back to plain L.
		String tempdir = mDir + "/"
				+ getResources().getString(R.string.saveas_createdir);
		File f = new File(tempdir);
		if (f.exists()) {
			for (int i = 1; i < 10; i++) {
				File f1 = new File(tempdir + "(" + String.valueOf(i) + ")");
				if (!f1.exists()) {
					tempdir = getResources().getString(
							R.string.saveas_createdir)
							+ "(" + String.valueOf(i) + ")";
					break;
				}
			}
			if (tempdir.startsWith(mDir + "/")) {
				tempdir = getResources().getString(R.string.saveas_createdir);
			}
		} else {
			tempdir = getResources().getString(R.string.saveas_createdir);
		}
		sheetname.setText(tempdir);
		// Selecting the text lets the first keystroke replace the suggestion.
		sheetname.selectAll();
		altdlg = builder.show();
	}

	/**
	 * Cancels the previous toast first, so repeated errors replace each other instead of queuing.
	 */
	private void showToast(int stringid) {
		if (mtoast != null) {
			mtoast.cancel();
		}
		mtoast = Toast.makeText(this, stringid, 2000);
		mtoast.show();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The clicked position is recorded first, so a file click hands selectFile its row. For a
		// folder, a successful descent resets it to -1, so a later Select returns the new folder.
		// An entry that no longer exists does nothing.
		currentPosition = position;
		File f = new File(mDir + "/" + docfiles.get(currentPosition));
		if (f.exists()) {
			if (f.isDirectory()) {
				mDir = f.getAbsolutePath();
				boolean bok = updateFileList(mDir);
				if (!bok) {
					// updateFileList fails only when the folder is gone, and then the old listing
					// stays on screen. mDir is therefore pointed back at the folder that listing
					// belongs to.
					mDir = f.getParent();

				} else {
					currentPosition = -1;
				}
			}

			else {
				selectFile();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed here after setting Constant.in_saveAsFile, so the default handling
			// that would finish the activity never runs.
			Constant.in_saveAsFile = true;
			onBackKeyDown();
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * At MEDIA_PATH, back cancels the picker and returns the same extras as the Cancel button.
	 * Anywhere else it moves up one level, or to MEDIA_PATH when the parent is outside the root.
	 * The root test is exact string equality with MEDIA_PATH.
	 */
	private boolean onBackKeyDown() {
		if (mDir.equals(MEDIA_PATH)) {
			Bundle bundle = new Bundle();
			bundle.putString("typedSaveAsFileName", mtypedName);
			bundle.putBoolean("isImage", isImage);

			Intent i = this.getIntent();
			i.putExtras(bundle);
			this.setResult(RESULT_CANCELED, i);

			this.finish();
		} else {
			File f = new File(mDir);
			// Example with MEDIA_PATH "/sdcard": from "/sdcard/a/b", back goes to "/sdcard/a",
			// then to "/sdcard", where the next back cancels. The parent is lowercased only for
			// the prefix test and is stored as returned.
			if (f.getParent() != null && f.getParent().toLowerCase().startsWith(MEDIA_PATH)) {
				mDir = f.getParent();
			} else {
				mDir = MEDIA_PATH;
			}

			updateFileList(mDir);
		}
		return true;
	}

	/**
	 * Passed to listFiles by updateFileList. Unreadable entries are rejected and logged before
	 * anything else. Extensions are compared in lower case, so "REPORT.DOCX" is accepted.
	 */
	class DocFilter implements java.io.FileFilter {
		public boolean accept(File pathname) {

			if (!pathname.canRead()) {
				Log.i(TAG, pathname + "can not read");
				return false;
			}

			// accept directories and supported document files
			if (pathname.isDirectory()) {
				return true;
			} else {
				String fileName = pathname.getName().toLowerCase();

				if (fileName.toLowerCase().endsWith(".xls")
						|| fileName.toLowerCase().endsWith(".doc")
						|| fileName.toLowerCase().endsWith(".ppt")
						|| fileName.toLowerCase().endsWith(".pdf")
						|| fileName.toLowerCase().endsWith(".docx")
						|| fileName.toLowerCase().endsWith(".dotm")
						|| fileName.toLowerCase().endsWith(".dotx")
						|| fileName.toLowerCase().endsWith(".docm")
						|| fileName.toLowerCase().endsWith(".xlsx")
						|| fileName.toLowerCase().endsWith(".xlsm")
						|| fileName.toLowerCase().endsWith(".xltm")
						|| fileName.toLowerCase().endsWith(".pps")
						|| fileName.toLowerCase().endsWith(".ppsx")
						|| fileName.toLowerCase().endsWith(".ppsm")
						|| fileName.toLowerCase().endsWith(".pptx")
						|| fileName.toLowerCase().endsWith(".potx")
						|| fileName.toLowerCase().endsWith(".potm")
						|| fileName.toLowerCase().endsWith(".pptm")
						|| fileName.toLowerCase().endsWith(".txt"))
					return true;

				else
					return false;
			}
		}
	}

	// ----------------------------------------------------------------
	// update the list content
	// ----------------------------------------------------------------
	@SuppressWarnings("static-access")
	private boolean updateFileList(String dir) {
		// Returns false only when dir does not exist, and leaves the current list untouched in
		// that case. Otherwise it rebuilds docfiles and installs a new adapter, which also
		// discards the previous adapter's thumbnail cache. An empty or unreadable folder still
		// succeeds and shows an empty list.
		File home = new File(dir);

		if (!home.exists()) {
			return false;
		}

		// get our list files
		File[] files = home.listFiles(new DocFilter());
		// listFiles returns null for a folder that cannot be read; it is shown empty.
		if (files == null) {
			files = new File[0];
		}

		if (files.length > 0) {
			// The old list is cleared and then replaced by the sorted list from FileSortUtil,
			// which the new adapter holds directly.
			docfiles.clear();
			FileSortUtil fileSortUtil = new FileSortUtil(files);
			docfiles = fileSortUtil.sortFileList(msortType);
			setListAdapter(new FileExploreAdapter(this, docfiles));
		} else {
			docfiles.clear();
			FileSortUtil fileSortUtil = new FileSortUtil(files);
			docfiles = fileSortUtil.sortFileList(msortType);
			setListAdapter(new FileExploreAdapter(this, docfiles));
		}

		return true;
	}

	/**
	 * The external storage state is checked, case-insensitively against the mounted state, only
	 * when selectedPath is "/sdcard". Every other path is reported as mounted.
	 */
	public static boolean isSDMounted() {
		if ("/sdcard".equals(Constant.selectedPath))
			return android.os.Environment.MEDIA_MOUNTED
					.equalsIgnoreCase(android.os.Environment
							.getExternalStorageState());

		else
			return true;
	}

	public static boolean isRO_SDMounted() {
		return android.os.Environment.MEDIA_MOUNTED_READ_ONLY
				.equalsIgnoreCase(android.os.Environment
						.getExternalStorageState());
	}

	/**
	 * Shows the names in the list it is given, one icon per row. Type icons are decoded once, when
	 * the adapter is built. Picture files up to 7 MB also get a thumbnail, decoded on a worker
	 * thread and cached by position in mbitmap.
	 */
	private class FileExploreAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<String> mfilelist;
		private Bitmap mIconDoc;
		private Bitmap mIconXls;
		private Bitmap mIconPdf;
		private Bitmap mIconPpt;
		private Bitmap mIconDir;
		private Bitmap mIconPng;
		private Bitmap mIconJpg;
		private Bitmap mIconBmp;
		private Bitmap mIconEmf;
		private Bitmap mIconWmf;
		private Bitmap mIconTif;
		private Bitmap mIconGif;
		/**
		 * Thumbnail cache indexed by row position. A worker thread allocates it lazily with
		 * getCount() slots, so it only fits the list this adapter was built with.
		 */
		Bitmap mbitmap[];
		/**
		 * Thumbnail target edge in dp; each worker scales its own copy by the screen density.
		 */
		int size = 48;

		public FileExploreAdapter(Context context, List<String> objects) {
			mInflater = LayoutInflater.from(context);
			mfilelist = objects;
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
			mIconPng = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.png);
			mIconJpg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.jpg);
			mIconBmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.bmp);
			mIconEmf = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.emf);
			mIconWmf = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.wmf);
			mIconTif = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.tif);
			mIconGif = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.gif);

		}

		public int getCount() {
			return mfilelist.size();
		}

		/**
		 * Returns the position itself, not the name; names are read from docfiles instead.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			TextView text;
			ImageView icon;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The holder caches the two child views, so findViewById runs only when a row is first
			// inflated and recycled rows reuse them.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.file_row_1, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.text.setText(mfilelist.get(position));

			// The path is built from the current mDir at draw time, which is why updateFileList
			// installs a new adapter whenever mDir changes.
			String path = mDir + "/" + mfilelist.get(position);

			File file = new File(path);

			if (file != null && !file.isDirectory()) {
				if (mbitmap != null && mbitmap[position] != null) {
					holder.icon.setImageBitmap(mbitmap[position]);
				} else {
					// The type icon is shown at once. A thumbnail, if one is decoded, replaces it
					// later through mHandler.
					holder.icon.setImageBitmap(fileTypeIcon(mfilelist
							.get(position)));
					String filetype = path.toLowerCase();
					File file2 = new File(filetype);
					// The limit is 7 * 1024 * 1024 = 7,340,032 bytes, and larger pictures keep
					// their type icon. The extension test runs on the lowercased path, so ".JPG"
					// matches.
					int MAX_FILE_SIZE = 7 * 1024 * 1024;
					if (file2.length() <= MAX_FILE_SIZE
							&& (filetype.endsWith(".png")
									|| filetype.endsWith(".jpg")
									|| filetype.endsWith(".bmp")
									|| filetype.endsWith(".tif")
									|| filetype.endsWith(".wbmp") || filetype
									.endsWith(".gif"))) {
						CreateBitmapThread mcreateBitmapthread = new CreateBitmapThread(
								path, size, position, holder.icon);
						mcreateBitmapthread.start();
					}
				}
			} else if (file != null && file.isDirectory()) {
				holder.icon.setImageBitmap(mIconDir);
			}
			return convertView;
		}

		/**
		 * Created while the adapter is built on the UI thread, so handleMessage runs there. The
		 * message object is a two-item list: the decoded bitmap and the ImageView captured when
		 * the worker started. After the bitmap is set, notifyDataSetChanged makes the visible rows
		 * rebind, and rows with a cached entry take it from mbitmap.
		 */
		private Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_CREATEBITMAP_FINISH:
					List ls = (List) msg.obj;
					Bitmap bitmap = (Bitmap) ls.get(0);
					ImageView imageview = (ImageView) ls.get(1);
					imageview.setImageBitmap(bitmap);
					FileExploreAdapter.this.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		};

		private final static int MSG_CREATEBITMAP_FINISH = 1;

		private class CreateBitmapThread extends Thread {
			String filepath;
			int size;
			int position;
			ImageView icon;

			public CreateBitmapThread(String filepath, int size, int pos,
					ImageView i) {
				this.filepath = filepath;
				this.size = size;
				this.position = pos;
				this.icon = i;
			}

			@Override
			public void run() {
				// For each picture, the worker reads the bounds only, picks a sample size,
				// decodes, stores the result in mbitmap at the row position and posts it.
				if (filepath == null)
					return;
				if (mbitmap == null) {
					mbitmap = new Bitmap[getCount()];
				}
				Message msg = new Message();
				msg.what = MSG_CREATEBITMAP_FINISH;

				// read the image bounds first to pick a sample size
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filepath, o);
				int scale = 1;
				// Worked example: density 2.0 turns 48 into 96 px. A 4000 x 3000 image uses its
				// longer side, and 4000 / 96 = 41.6 is truncated to 41. BitmapFactory applies a
				// power of two no larger than the request, here 32, so the thumbnail is about 125
				// x 94 pixels.
				float scale2 = getResources().getDisplayMetrics().density;
				size = (int) (size * scale2 + 0.5f);
				if (o.outHeight > o.outWidth)
					scale = (int) (((float) o.outHeight) / size);
				else if (o.outWidth >= o.outHeight)
					scale = (int) (((float) o.outWidth) / size);
				// Images smaller than the target give 0, for example 60 / 96, which is raised to 1
				// so the image decodes at full size.
				if (scale < 1) {
					scale = 1;
				}
				o.inSampleSize = scale;
				o.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(filepath, o);
				// A failed decode yields null. Nothing is then cached or posted, and the row keeps
				// its type icon.
				if (mbitmap != null && bitmap != null) {
					mbitmap[position] = bitmap;
					List ls = new ArrayList();
					ls.add(bitmap);
					ls.add(icon);
					msg.obj = ls;
					mHandler.sendMessage(msg);
				} else
					return;
				super.run();
			}
		}

		/**
		 * Maps an extension to a preloaded icon, and ".wbmp" shares the bmp icon. Any name that
		 * matches none falls back to the folder icon, including the ".docx", ".pptx" and ".txt"
		 * files that DocFilter lists.
		 */
		private Bitmap fileTypeIcon(String filename) {
			filename = filename.toLowerCase();
			if (filename.endsWith(".pdf")) {
				return mIconPdf;
			} else if (filename.endsWith(".ppt")) {
				return mIconPpt;
			} else if (filename.endsWith(".xls")) {
				return mIconXls;
			} else if (filename.endsWith(".doc")) {
				return mIconDoc;
			} else if (filename.endsWith(".png")) {
				return mIconPng;
			} else if (filename.endsWith(".jpg")) {
				return mIconJpg;
			} else if (filename.endsWith(".bmp") || filename.endsWith(".wbmp")) {
				return mIconBmp;
			} else if (filename.endsWith(".gif")) {
				return mIconGif;
			} else if (filename.endsWith(".emf")) {
				return mIconEmf;
			} else if (filename.endsWith(".wmf")) {
				return mIconWmf;
			} else if (filename.endsWith(".tif")) {
				return mIconTif;
			} else {
				return mIconDir;
			}
		}
	}

	/**
	 * Finishes with RESULT_OK and a new Intent, whereas the cancel path returns the launching
	 * intent. The chosen path travels under "SaveAsFileName" next to the two pass-through extras.
	 */
	private void setSaveAsFileName(String fileName) {

		Bundle bundle = new Bundle();
		bundle.putString("SaveAsFileName", fileName);
		bundle.putString("typedSaveAsFileName", mtypedName);
		bundle.putBoolean("isImage", isImage);

		Intent mIntent = new Intent();
		mIntent.putExtras(bundle);
		this.setResult(RESULT_OK, mIntent);

		this.finish();
	}

	/**
	 * Checks only the four older extensions, by suffix and case-insensitively. So "a.DOC" gives
	 * DOC_TYPE_DOC, while "a.docx" and "a.txt" give DOC_TYPE_UNKNOWN.
	 */
	public static int docType(String fileName) {
		String temp = fileName.toLowerCase();
		if (temp.endsWith(".doc"))
			return DOC_TYPE_DOC;
		if (temp.endsWith(".xls"))
			return DOC_TYPE_XLS;
		if (temp.endsWith(".ppt"))
			return DOC_TYPE_PPT;
		if (temp.endsWith(".pdf"))
			return DOC_TYPE_PDF;
		return DOC_TYPE_UNKNOWN;
	}

	/**
	 * With no clicked row, it returns the current folder as mDir + "/". Otherwise it joins mDir
	 * and the row name and adds "/" for a folder. With "/d", "x.doc" gives "/d/x.doc" and folder
	 * "sub" gives "/d/sub/".
	 */
	private void selectFile() {
		if (currentPosition == -1) {
			saveasfilename = mDir + "/";
			setSaveAsFileName(saveasfilename);
		} else {
			saveasfilename = docfiles.get(currentPosition);
			if (saveasfilename != null) {
				saveasfilename = mDir + "/" + saveasfilename;
				File f = new File(saveasfilename);
				if (f.isDirectory()) {
					saveasfilename += "/";
				}
				setSaveAsFileName(saveasfilename);
			}
		}

	}

	/**
	 * Splits the filtered entries into folders and files and drops hidden ones. sortFileList then
	 * orders folders by name and files by the chosen key, and joins them according to misOrder.
	 */
	private class FileSortUtil {
		private List<File> mfiles = null;
		private List<File> mdirs = null;

		public FileSortUtil(File[] files) {
			int len = files.length;
			File file;
			mfiles = new ArrayList<File>();
			mdirs = new ArrayList<File>();
			for (int i = 0; i < len; ++i) {
				file = files[i];
				// On Android, isHidden is true for names starting with a dot, so an entry such as
				// ".cache" never appears.
				if (file.isHidden())
					continue;
				if (files[i].isDirectory()) {
					mdirs.add(files[i]);
				} else {
					mfiles.add(files[i]);
				}
			}
		}

		/**
		 * String.compareTo is case-sensitive and compares UTF-16 units, so "Zeta" sorts before
		 * "alpha". The nested ternary only narrows the result to -1, 0 or 1.
		 */
		class FileSortByName implements Comparable {
			public File file;

			public FileSortByName(File f) {
				file = f;
			}

			public int compareTo(Object obj) {
				FileSortByName fileWrapper = (FileSortByName) obj;
				return this.file.getName().compareTo(
						fileWrapper.file.getName()) > 0 ? 1 : this.file
						.getName().compareTo(fileWrapper.file.getName()) < 0 ? -1
						: 0;
			}
		}

		/**
		 * Orders by docType code. Arrays.sort on objects is stable, so files of the same type stay
		 * in the order listFiles returned them rather than by name; for example, all .docx and
		 * .txt files share the unknown code.
		 */
		class FileSortByType implements Comparable {
			public File file;

			public FileSortByType(File f) {
				file = f;
			}

			public int compareTo(Object obj) {
				FileSortByType fileWrapper = (FileSortByType) obj;
				int thisfileType = docType(this.file.getName());
				int filetozipType = docType(fileWrapper.file.getName());

				return thisfileType > filetozipType ? 1 : thisfileType < filetozipType ? -1
						: 0;
			}
		}

		class FileSortBySize implements Comparable {
			public File file;

			public FileSortBySize(File f) {
				file = f;
			}

			public int compareTo(Object obj) {
				FileSortBySize fileWrapper = (FileSortBySize) obj;
				return this.file.length() > fileWrapper.file.length() ? 1 : this.file
						.length() < fileWrapper.file.length() ? -1 : 0;
			}
		}

		/**
		 * Ascending by lastModified, so the oldest file comes first.
		 */
		class FileSortByTime implements Comparable {
			public File file;

			public FileSortByTime(File f) {
				file = f;
			}

			public int compareTo(Object obj) {
				FileSortByTime fileWrapper = (FileSortByTime) obj;
				return this.file.lastModified() > fileWrapper.file
						.lastModified() ? 1 : this.file.lastModified() < fileWrapper.file
						.lastModified() ? -1 : 0;
			}
		}
		/**
		 * Folders are always sorted by name, whatever msortType is.
		 */
		private ArrayList<String> sortFileDirs() {
			FileSortByName c1;
			FileSortByName[] mc = new FileSortByName[mdirs.size()];
			int i;
			for (i = 0; i < mdirs.size(); ++i) {
				mc[i] = new FileSortByName(mdirs.get(i));
			}
			Arrays.sort(mc);
			ArrayList<String> sortedDirs = new ArrayList<String>();
			for (i = 0; i < mc.length; ++i) {
				c1 = (FileSortByName) mc[i];
				sortedDirs.add(c1.file.getName());
			}
			return sortedDirs;
		}

		private ArrayList<String> sortFilesByName() {
			FileSortByName c1;
			FileSortByName[] mc = new FileSortByName[mfiles.size()];
			int i;
			for (i = 0; i < mfiles.size(); ++i) {
				mc[i] = new FileSortByName(mfiles.get(i));
			}
			Arrays.sort(mc);
			ArrayList<String> sortedFiles = new ArrayList<String>();
			for (i = 0; i < mc.length; ++i) {
				c1 = (FileSortByName) mc[i];
				sortedFiles.add(c1.file.getName());
			}
			return sortedFiles;
		}
		private ArrayList<String> sortFilesByType() {
			FileSortByType c1;
			FileSortByType[] mc = new FileSortByType[mfiles.size()];
			for (int i = 0; i < mfiles.size(); ++i) {
				mc[i] = new FileSortByType(mfiles.get(i));
			}
			Arrays.sort(mc);
			ArrayList<String> sortedFiles = new ArrayList<String>();
			for (int i = 0; i < mc.length; ++i) {
				c1 = (FileSortByType) mc[i];
				sortedFiles.add(c1.file.getName());
			}
			return sortedFiles;
		}

		private ArrayList<String> sortFilesBySize() {
			FileSortBySize c1;
			FileSortBySize[] mc = new FileSortBySize[mfiles.size()];
			int i;
			for (i = 0; i < mfiles.size(); ++i) {
				mc[i] = new FileSortBySize(mfiles.get(i));
			}
			Arrays.sort(mc);
			ArrayList<String> sortedFiles = new ArrayList<String>();
			for (i = 0; i < mc.length; ++i) {
				c1 = (FileSortBySize) mc[i];
				sortedFiles.add(c1.file.getName());
			}
			return sortedFiles;
		}

		private ArrayList<String> sortFilesByTime() {
			FileSortByTime c1;
			FileSortByTime[] mc = new FileSortByTime[mfiles.size()];
			int i;
			for (i = 0; i < mfiles.size(); ++i) {
				mc[i] = new FileSortByTime(mfiles.get(i));
			}
			Arrays.sort(mc);
			ArrayList<String> sortedFiles = new ArrayList<String>();
			for (i = 0; i < mc.length; ++i) {
				c1 = (FileSortByTime) mc[i];
				sortedFiles.add(c1.file.getName());
			}
			return sortedFiles;
		}
		
		/**
		 * sortType must be one of the four SORT_BY constants. Any other value leaves sortedFiles
		 * null, and the size() calls below then throw NullPointerException.
		 */
		public ArrayList<String> sortFileList(int sortType) {
			ArrayList<String> sortedAll = new ArrayList<String>();
			ArrayList<String> sortedFiles = null, sortedDirs = null;
			sortedDirs = sortFileDirs();
			switch (sortType) {
			case SORT_BY_NAME:
				sortedFiles = sortFilesByName();
				break;
			case SORT_BY_TYPE:
				sortedFiles = sortFilesByType();
				break;
			case SORT_BY_SIZE:
				sortedFiles = sortFilesBySize();
				break;
			case SORT_BY_TIME:
				sortedFiles = sortFilesByTime();
				break;
			default:
				break;
			}

			// Example: folders [a, b] and files [x, y] give a, b, x, y when misOrder is true, and
			// y, x, b, a when it is false.
			if (SaveAsFile.this.misOrder) {
				for (int i = 0; i < sortedDirs.size(); ++i) {
					sortedAll.add(sortedDirs.get(i));
				}
				for (int i = 0; i < sortedFiles.size(); ++i) {
					sortedAll.add(sortedFiles.get(i));
				}
			} else {
				for (int i = sortedFiles.size(); i > 0; --i) {
					sortedAll.add(sortedFiles.get(i - 1));
				}
				for (int i = sortedDirs.size(); i > 0; --i) {
					sortedAll.add(sortedDirs.get(i - 1));
				}
			}
			return sortedAll;
		}
	}
}
