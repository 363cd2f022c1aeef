package com.belralin.word;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.belralin.ColorPickerDialog;
import com.belralin.CommunicationUtility;
import com.belralin.Constant;
import com.belralin.R;
import com.belralin.SaveAsFile;
import com.belralin.SaveAsFileDlg;
import com.belralin.ZoomValue;
import com.belralin.hyfZoomControl;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class WordEditor extends Activity implements TextWatcher,
		ColorPickerDialog.OnColorChangedListener {
	private String imageSaveName;
	private String fileName = null;
	private boolean isNewAndSendByEmail;
	private String filename;

	private WordEditorView wordeditorview;
	private WordEditorToolbar mEditToolBar;
	private ToolBarInputMethodBottom mInputButtonb;
	private PageNavigationToolBar mPageNavigation;
	private FindReplaceToolBar mFindReplace;
	private hyfZoomControl mzoomContr;
	private HyfEditText edit;
	public HyfEditText editb;

	private String TempFilePath;

	private MenuItem reflowMenu;

	private int toolbaridorg;

	private boolean mNewFile;
	private boolean misFullscreen;
	private boolean mHidetoolbar;
	private Boolean isOpenMapView = false;

	String mSaveAsFileName;

	private int reflow;
	// text format
	private boolean isText;
	// if is attached inputmethod?
	private boolean isAttatchedIM;

	private boolean isBookmarkStart;
	private int bookmarkcp;

	private boolean showfindreplace;
	private boolean morientation;

	private MenuItem insertdate;
	private MenuItem inserttime;
	private MenuItem insertpicture;
	private WordEditorMapView mmapView;

	private String clipboardtext;
	private int clipboardObj;

	// whether the toolbars are currently hidden
	private boolean isHideToolBars;

	private Timer mTimer;
	private TimerTask mTimerTask;
	private int NEW_TYPE;

	public ProgressDialog mprogressDialog;


	/**
	 * Copies the document behind an intent's content URI into the temporary folder so the editor
	 * can open it as a local file.
	 */
	class WriteFileThread extends Thread {
		private String filePath;
		private Intent mitent = null;

		public WriteFileThread(String fileName, Intent itent) {
			mitent = itent;
			filePath = TempFilePath + "/" + fileName;

			// Blocks the constructing thread until the "tempfile" preference reads true, polling
			// every 100 ms; a missing preference counts as true, so the loop then exits at once.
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

			// Copies in 100 KB chunks (102400 bytes) until read() returns -1.
			byte cont[] = new byte[102400];
			int length = 0;
			// The reading flag is set before the source is opened and cleared only once the whole
			// copy has been flushed and closed.
			wordeditorview.setReadingSMS(true);
			Uri data = mitent.getData();
			ContentResolver resov = getContentResolver();
			InputStream ip = null;
			try {
				ip = resov.openInputStream(data);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.i("HYFDocviewer======", "1");
				return;
			}

			FileOutputStream fp = null;
			try {
				fp = new FileOutputStream(filePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.i("HYFDocviewer======", "2");
				return;
			}

			try {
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
			}

			Log.i("HYFDocviewer======", "5");
		}

	}

	private void Reflow(MenuItem item) {
		wordeditorview.setStyleChanged(true);
		wordeditorview.setZoomMode(0);
		// Toggles reflow between 0 and 1; thumbnails and page navigation are shown only when
		// reflow is not 1.
		if (reflow == 0) {
			reflow = 1;
			item.setTitle(R.string.wordeditor_unreflow);
			mPageNavigation.enableThumbnail(false);
			mPageNavigation.showmThumbnail(reflow != 1);
			mPageNavigation.ShowPageNavigationToolBar(reflow != 1);
			isOpenMapView = false;
			// Toolbar state 2 hides every bar, so leaving it for state 0 brings the normal
			// toolbars back in reflow mode.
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
			mPageNavigation.enableThumbnail(true);
			mPageNavigation.showmThumbnail(reflow != 1);
			mPageNavigation.ShowPageNavigationToolBar(reflow != 1);
		}
		if (mmapView != null && mmapView.getVisibility() == View.VISIBLE) {
			mmapView.hide();
			wordeditorview.resetMap();
			mPageNavigation.setThumbnailPush(wordeditorview.isMapview());
		}
		// Pagination changes with reflow, so the view always returns to page 1 afterwards.
		wordeditorview.Reflow(reflow);
		mPageNavigation.setPageNum(1);
		wordeditorview.GotoPage(1);
	}

	private void Zoom() {
		ZoomValue zv = new ZoomValue(this);
		zv.showZoomDlg(wordeditorview.getZoomValue());
	}

	public void showZoomBar() {
		// The zoom bar appears only in toolbar state 0, and never while find/replace is open.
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
		// Find/replace takes precedence over the toolbar state and hides the edit, input and zoom
		// bars.
		if (showfindreplace) {
			if (mEditToolBar.getVisibility() == View.VISIBLE) {
				mEditToolBar.hide();
			}
			if (mInputButtonb.getVisibility() == View.VISIBLE) {
				mInputButtonb.hide();
				// Set to INVISIBLE rather than GONE because state 1 shows the input bar again only
				// when it reads INVISIBLE.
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
			// States apply only while mHidetoolbar is set: 0 is view mode, 1 is edit mode with the
			// input bar, 2 hides all bars.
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
				wordeditorview.setEditMode(true);

				if (mInputButtonb.getVisibility() == View.INVISIBLE) {
					mInputButtonb.show();
					mInputButtonb.setVisibility(View.VISIBLE);
				}
				if (mFindReplace.getVisibility() == View.VISIBLE) {
					mFindReplace.hide();
				}
				// Plain-text documents get no formatting toolbar.
				if (isText == false) {
					mEditToolBar.show();
				}
			} else if (toolbaridorg == 2 && mHidetoolbar) {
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
		// Keeps the insert date, time and picture items in step with edit mode; any of them may
		// still be null.
		enableMenu(wordeditorview.isEditMode());
	}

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
			String text = wordeditorview.getSelected();
			// The raw selection is kept here with its control characters, while the system
			// clipboard gets the stripped text.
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
			// 8 is the ASCII backspace code.
			final short ch = 8;
			wordeditorview.AddSpecialChar(ch);
		} catch (OutOfMemoryError e) {
			showToast(R.string.no_memory);
		}
	}

	private void Paste() {
		try {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboardtext != null && clipboardtext.length() > 0) {
				wordeditorview.setCharFormatForPaste();
				String str1 = null;
				try {
					str1 = clipboard.getText().toString();
				} catch (Exception e) {

				}

				String str2 = CommunicationUtility.removeCtrl(clipboardtext);

				if (str1 != null && str1.length() > 0
						&& str2 != null && str2.length() > 0) {
					// The system clipboard still holds what this editor copied, so the raw text is
					// pasted with its saved formatting.
					if (str1.equals(str2)) {

						wordeditorview.pasteText(clipboardtext);
					} else {
						// The system clipboard changed elsewhere, so its text is adopted and the
						// stored object list is released before a plain paste.
						clipboardtext = str1;
						{
							wordeditorview.ReleaseObjectList(clipboardObj);
							wordeditorview.pasteText(str1);
						}
					}
				} else {
					// If either side is empty, the internal copy is pasted.
					wordeditorview.pasteText(clipboardtext);
				}
			} else {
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
			wordeditorview.selectAll();
		} catch (OutOfMemoryError e) {
			showToast(R.string.no_memory);
		}
	}

	private void SendViaSMS() {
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
		// The map view is unavailable while reflowed; if it does not exist yet, message 13 goes to
		// the handler instead.
		if (reflow != 1) {
			if (!mmapView.isExist()) {
				Message msg = new Message();
				msg.what = 13;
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

		// Loading always ends in toolbar state 0; only a new file opens in edit mode.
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
		// Loading is stopped before the file is closed and the toolbars are hidden.
		hidePageLoading(false);
		wordeditorview.CloseFile();

		hideToolBars(true);
	}

	private void assignDialogSizeLimited() {
		Display display = this.getWindowManager().getDefaultDisplay();
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		// The colour picker is limited to the shorter screen side, e.g. 480x800 gives 480 in
		// portrait.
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
		// File.length() also returns 0 for a missing file, so that file counts as empty too.
		if (0 == f.length()) {
			return true;
		}
		return false;
	}

	public void resetfocus2Edittext() {
		// Input is restarted on editb only while the toolbars are hidden.
		if (isHideToolBars) {
			InputMethodManager imm = (InputMethodManager) edit.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.restartInput(editb);
			editb.requestFocus();
		}
	}

	public void startTimer(Boolean flag) {
		if (flag) {
			mTimer = new Timer();
			mTimerTask = new TimerTask() {
				public void run() {
					Message msg = new Message();
					msg.what = 18;
				}
			};
			// Runs first after 700 ms, then every 700 ms until cancelled with false.
			mTimer.schedule(mTimerTask, 700, 700);
		} else if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
			Log.i("cancel timer", "Timer");
		}
	}

	public static boolean isSDMounted() {
		// Storage state is checked only for "/sdcard"; any other selected path is treated as
		// mounted.
		if ("/sdcard".equals(Constant.selectedPath)) {
			return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment
					.getExternalStorageState());
		} else {
			return true;
		}
	}

	private void initProgressDialog() {
		mprogressDialog = new ProgressDialog(this);
		mprogressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mprogressDialog.setMessage(getResources().getString(
				R.string.wait_dialog_message));
		mprogressDialog.setIndeterminate(false);
		// Not cancelable, so the user cannot dismiss it while work is running.
		mprogressDialog.setCancelable(false);
	}

	public void setReflow() {
		if (reflowMenu != null) {
			reflowMenu.setEnabled(true);
		}
	}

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



	class ReplaceAllThread extends Thread {

		private boolean brunning = false;

		public ReplaceAllThread() {
			brunning = false;
		}

		synchronized public void run() {
			brunning = true;
			// The replacement text is the current selection; message 17 tells the handler the
			// replace has finished.
			String text = wordeditorview.getSelectedText();
			wordeditorview.ReplaceAll(text);
			brunning = false;
			Message msg = new Message();
			msg.what = 17;
			mHandler.sendMessage(msg);
		}
	}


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
			boolean isImage = false;

			// Type 1 marks an image save; the result comes back under request code 3.
			if (type == 1) {
				isImage = true;
			}

			Intent saveasfile = new Intent();
			saveasfile.setClass(mwe, SaveAsFile.class);
			saveasfile.putExtra("LastPathName", curfilename);
			saveasfile.putExtra("typedSaveAsFileName", exname);
			saveasfile.putExtra("isImage", isImage);
			startActivityForResult(saveasfile, 3);
		}

		@Override
		public void saveAsed(String saveasname, int type) {

			String filename = getFileName(saveasname);
			NEW_TYPE = getIntent().getIntExtra("new_type_file", 0);
			// An empty name shows message 14 and clears the pending new-file email flag.
			if (filename.length() == 0) {
				isNewAndSendByEmail = false;
				showMessage(14);
			} else {

				// Text documents and new files of type 2 get ".txt" appended unless the name
				// already ends with it, in any case.
				if (isText == true) {
					if (!filename.toLowerCase().endsWith(".txt")) {
						saveasname += ".txt";
					}
				} else if (NEW_TYPE == 2) {
					if (!filename.toLowerCase().endsWith(".txt")) {
						saveasname += ".txt";
					}
				} else {
					if (!filename.toLowerCase().endsWith(".doc")) {
						if (type == 1) // saving an image
						{
							// Images take their extension from imageSaveName, e.g. "pic.png"
							// appends ".png" to both names.
							String temp = imageSaveName.substring(imageSaveName
									.lastIndexOf("."), imageSaveName.length());
							saveasname += temp;
							filename += temp;
						} else {
							saveasname += ".doc";
						}
					}
				}

				File file = new File(saveasname);
				// Stored before branching so it is set whichever path follows, including the
				// overwrite dialogs.
				mSaveAsFileName = saveasname;
				if (type == 1) {
					// Existing targets open a confirmation dialog, 101 for images and 4 for
					// documents; otherwise the file is written directly.
					if (file.exists()) {
						showDialog(101);
					} else {
						save_image_file(saveasname);
					}
				} else {
					if (file.exists()) {
						showDialog(4);
					} else {
						saveAsFileImp(saveasname);
					}
				}
			}
		}
	}
}
