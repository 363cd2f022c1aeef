/*
 * Runs the spreadsheet editor screen. onCreate builds the toolbars, the cell edit box and a
 * workSheets container, then either starts an empty workbook or turns the launching intent into a
 * file path, copying attachment streams into a temp directory first. A background thread reads the
 * file through HVnative into sheetView objects and posts MSG_* codes to mHandler, which dismisses
 * the MyProgressBar and shows sheet 0; saving runs OpenWriteExcelFile on another thread and
 * reports back the same way. ControlThread flags coordinate those threads and let Back, a new
 * intent and storage removal cancel them. bisChange together with workSheets.ischanged decides
 * whether closing, opening or creating a file first asks to save, while the Constant class carries
 * process-wide state such as isOpenCompleted and isExcelEditor.
 */
package com.belralin.excel;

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
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.AboutActivity;
import com.belralin.ColorPickerDialog;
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
import com.belralin.graphic.EPictures;
import com.belralin.graphic.PictureBrowser;
import com.belralin.hyfZoomControl;
import com.belralin.viewer.HVException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Vector;

/*
 * Excel Editor: functional process center
 */
public class ExcelEditActivity extends Activity implements View.OnKeyListener,ColorPickerDialog.OnColorChangedListener
{

	// ///////////////////////////////
	// constants;
	// ///////////////////Menu constants
	// ///////////////////////////////
	// ///////////////////////////////////
	private static final int WAIT_DIALOG = 1;

	/**
	 * Dialog id for showDialog. onCreateDialog builds one Save/Discard/Cancel dialog shared by
	 * this id and the two open ids below, and its button listeners branch on the id that opened
	 * it.
	 */
	private static final int CLOSE_CHANGED_FILE = 2;

	private static final int CLOSE_NEWED_FILE = 3;

	/**
	 * Used when a new workbook is requested while edits are unsaved. Saving then runs
	 * Edit_SaveFile(true) with bisNewFile set, so after the write the thread posts
	 * MSG_WRITE_EXCELFILE_NEWFILE.
	 */
	private static final int OPEN_NEW_FILE_SAVE = 4;

	/**
	 * Used when another file is to be opened while edits are unsaved. Discarding finishes this
	 * activity and starts the file explorer.
	 */
	private static final int OPEN_FILE_SAVE = 5;

	/**
	 * Reference to the activity for anonymous listeners, where a plain this would name the
	 * listener object instead.
	 */
	private ExcelEditActivity mSelf = this;

	/**
	 * message type constants
	 */
	private static final int MSG_WARN_NO_SDCARD_DIALOG = 1;

	/**
	 * MSG_* values are the what codes for mHandler and showMessage. They are a separate space from
	 * the dialog ids above, so equal numbers in the two sets do not clash.
	 */
	private static final int MSG_CANNOT_CREATE_TEMP_DIR = 2;

	private static final int MSG_CANNOT_START_WORDEDITOR = 3;

	private static final int MSG_CNANOT_READ_EXCELFILE = 4;

	/**
	 * Posted when a read task ends. Neither the handler nor showMessage has a case for it, so it
	 * produces no visible action.
	 */
	private static final int MSG_READ_EXCELFILE_FINISH = 5;

	/**
	 * Posted by OpenWriteExcelFile and again by mTaskSaveFileThread. The handler dismisses the
	 * progress dialog, sends any pending e-mail and continues an open that a new intent requested.
	 */
	private static final int MSG_WRITE_EXCELFILE_FINISH = 6;

	private static final int MSG_CANNOT_FIND_THE_DATA = 7;

	/**
	 * Posted once, after the first sheet is loaded, so the UI can show that sheet while the
	 * remaining sheets are still being read.
	 */
	private static final int MSG_READ_FRIST_EXCELSHEET_END = 8;

	/**
	 * Toast code used whenever a save is refused because a read or a write thread is still active.
	 */
	private static final int MSG_CANNTWRITE_READRUNING = 9;

	/**
	 * Toast code for an open refused during a write. saveAsed also uses it when the chosen save
	 * name is a directory.
	 */
	private static final int MSG_CANNTREAD_WRITRUNNING = 10;

	private static final int MSG_CANNTDELETE_LAST_SHEET = 11;

	/**
	 * Posted when ExcelReaderOpen returns 15.
	 */
	private static final int MSG_READ_OPEN_UNSPORT_VER = 12;

	/**
	 * Posted for any other nonzero ExcelReaderOpen result, and when the read task throws.
	 */
	private static final int MSG_READ_OPEN_ERROR = 13;

	private static final int MSG_CANNOT_SUPPORT_FOMULS = 14;

	private static final int MSG_DIALOG_BOOKMARK_EXIST = 31;

	private static final int MSG_DIALOG_BOOKMARK_OVERFLOW = 32;

	private static final int MSG_DIALOG_EMPTY_MARKNAME = 30;

	private static final int MSG_DIALOG_FILEBOOKMARK_OVERFLOW = 32;

	/**
	 * Posted when ExcelReaderOpen returns 301.
	 */
	private static final int MSG_READ_OPEN_HAVE_PASSWORD = 15;

	private static final int MSG_FILENAME_OR_PATHERROR = 16;

	private static final int MSG_SD_FULL = 17;

	private static final int MSG_WARN_SDCARD_IN_USBMASSSTORAGE = 18;

	private static final int MSG_CANNTREAD_FILENAME_NULL = 19;

	/**
	 * Posted when a read stops early: the character budget was passed, a cell of type 100 arrived,
	 * or OutOfMemoryError was caught. OpenReadExcelFile also returns this value so mTask can tell
	 * the case apart.
	 */
	private static final int MSG_FILE_BIG = 20;

	/**
	 * Shown when writing the edit box into a cell returns 4102.
	 */
	private static final int MSG_CYCLE_REF_FORMULA_ERR = 21;

	/**
	 * Posted from the write thread after a save-then-new, so that Edit_newFile, which touches
	 * views, runs on the UI thread.
	 */
	private static final int MSG_WRITE_EXCELFILE_NEWFILE = 27;
	
	private static final int MSG_UDISK_MODE       = 42;

	public static final int MSG_INTENTNET = 501;

	/**
	 * Shared read/write running and cancel flags. The UI thread sets cancel requests and the
	 * worker loops poll them. BeginReadThread or BeginWriteThread must succeed before a task is
	 * started.
	 */
	private ControlThread mControlThread;

	/**
	 * Created lazily in getZoomControls. It is posted on mHandler to hide the zoom controls one
	 * second after their last use.
	 */
	Runnable mDismissOnScreenControlsRunnable;

	private FindOrReplaceInfo mFindOrReplace;

	private workSheets mworksheets;

	RecentFileManager recentFileManager;

	/**
	 * Owns every toolbar layout registered by the Set*ToolBar methods and decides which one is
	 * shown.
	 */
	public ManageToolBar mManageToolBar = null;

	/**
	 * true while the screen is landscape. selectGravitySenser uses it to lock the current
	 * orientation when sensor rotation is turned off.
	 */
	private boolean morientation = false;

	/**
	 * Last toast shown. Each new message cancels it first, so rapid messages replace each other
	 * instead of queueing.
	 */
	private Toast mtoast = null;

	private String mOpenfilename = null;// open file name and full path

	private String msaveFileName = null;// saveAs file name and full path

	/**
	 * Folder of the last inserted picture. It is passed to the picture browser as the start
	 * location.
	 */
	private String lastimgpathname = null;

	private com.belralin.word.InputDialog bookmarkDlg = null;

	private ToolBarGravityButton mgravityButton = null;

	private ImageButton mSwitchButton = null;

	private MyProgressBar mprogressbar = null;

	/**
	 * true for a workbook that was not read from a file. At startup it enables the edit box and
	 * brings up the toolbar, and after a save-then-new it triggers Edit_newFile.
	 */
	private boolean bisNewFile = false;

	/**
	 * Change flag kept beside workSheets.ischanged. If either is true, closing, opening or
	 * creating a file asks to save first, and sendEmailFile saves before sending.
	 */
	private boolean bisChange = false;

	/**
	 * Set only after the startup checks pass, so onDestroy undoes the global registrations only
	 * when onCreate actually kept them.
	 */
	private boolean isClearRunning = false;

	private boolean isOpenfile = false;

	/**
	 * Set by onNewIntent while the editor is running. openExcelOutside acts only while it is true
	 * and clears it first.
	 */
	private boolean isOpenExcelOutside = false;

	private hyfZoomControl mzoomContr = null;
	// read excel info
	public String[] mSheetNames;

	/**
	 * true while the user is typing into the edit box, entered by touch or by a hardware key. The
	 * TextWatcher copies text into the cell only in this state.
	 */
	public Boolean isInputText = false;

	private Boolean isInsertNewSheet = false;

	/**
	 * true while the edit box has focus after a focus gain.
	 */
	private Boolean isFocused = false;

	public Boolean isTextChanged = false;

	private String TempFilePath = null;// temp file path

	/**
	 * true between beforeTextChanged and afterTextChanged of a single edit.
	 */
	public Boolean isFirst = false;

	/**
	 * Once the sum button is pressed, setTextToCell marks the selection with SHOW_SUM instead of
	 * SHOW_NO.
	 */
	public boolean isSumClicked = false;

	int count = 0;

	/**
	 * Runs on the UI thread. The read and write threads post MSG_* codes here because they must
	 * not touch views themselves.
	 */
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// These codes need only showMessage. The SD-card and temp-directory codes show a toast
			// and finish; the cannot-start code just finishes.
			case MSG_WARN_NO_SDCARD_DIALOG:
			case MSG_CANNOT_CREATE_TEMP_DIR:
			case MSG_CANNOT_START_WORDEDITOR:
				showMessage(msg.what);
				break;
			// Sent from the write thread after a save-then-new; Edit_newFile rebuilds views, so it
			// must run here.
			case MSG_WRITE_EXCELFILE_NEWFILE:
				Edit_newFile();
				break;
			// The read stopped early. Hide the zoom controls and mark the open incomplete, so
			// saving and e-mailing are refused and closing does not ask. The user then
			// acknowledges the memory warning before whatever sheet 0 holds is shown.
			case MSG_FILE_BIG:
				if (mzoomContr != null) 
				{ 
				    mzoomContr.setVisibility(View.GONE); 
				} 
				Constant.isOpenCompleted = false;
				   new AlertDialog.Builder(ExcelEditActivity.this) 
				   .setTitle(R.string.memory_lock) 
				   .setMessage(R.string.memory_warning) 
				   .setIcon(R.drawable.icon_dialog_notice) 
				   .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() 
				   { 
				        @Override 
				        public void onClick(DialogInterface arg0, int arg1) 
				        { 
				            if (mprogressbar != null) 
				            { 
				                mprogressbar.dismissDlg(); 
				            } 
				            mworksheets.setCurrentSheetView(0); 
				        } 
				   }) 
				   .show(); 
				break;
			// Open failures dismiss the progress dialog, then showMessage toasts and finishes the
			// activity. The unsupported-version and generic error codes also drop recent-history
			// entry 0.
			case MSG_READ_OPEN_UNSPORT_VER:
			case MSG_READ_OPEN_ERROR:
			case MSG_READ_OPEN_HAVE_PASSWORD:
				if (mprogressbar != null)
				{
					mprogressbar.dismissDlg();
				}
				showMessage(msg.what);
				break;
			case MSG_WRITE_EXCELFILE_FINISH:
				if (mprogressbar != null)
				{
					mprogressbar.dismissDlg();
				}
				// A pending e-mail request from sendEmailFile goes out only here, once the written
				// file is on disk.
				if (isNewAndSendByEmail)
				{
					sendFileViaEMail();
					isNewAndSendByEmail = false;
					bisNewFileTemp= false;
				}
				// Does nothing unless a new intent set isOpenExcelOutside. If it did, the save
				// that the intent triggered is now done and the new file can be opened.
				openExcelOutside();
				break;
			// The first sheet is already in mworksheets, so show it and drop the progress dialog
			// while later sheets keep loading.
			case MSG_READ_FRIST_EXCELSHEET_END:
				if (mprogressbar != null)
				{
					mprogressbar.dismissDlg();
				}
				mworksheets.setCurrentSheetView(0);
				break;
			// All other codes go to showMessage; codes with no case there do nothing.
			default:
				showMessage(msg.what);
				break;
			}
		}
	};

	private boolean mSdcardReceiverRegistered = false;
	/**
	 * BroadcastReceiver for SD Card
	 */
	private final BroadcastReceiver sdcardListener = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			try{
				
			// Any media unmount, eject, remove or bad-removal event for the file scheme cancels
			// reads and writes through ReadandWriteThreadControl. It then toasts on
			// ScreenManager's current activity and calls CloseAllActivity. Exceptions are
			// swallowed so the receiver itself never throws.
			ReadandWriteThreadControl control=new ReadandWriteThreadControl();
			control.SDCardRemoved();
			
			ScreenManager mScreenManager = ScreenManager.getScreenManager();
			if (mScreenManager.currentActivity() != null)
				Toast.makeText(mScreenManager.currentActivity(), R.string.sd_removed, 2000).show();
			mScreenManager.CloseAllActivity();
			
			}catch(Exception e){};
		}
	};

	private Boolean isCanInput = false;

	public Boolean getIsCanInput()
	{
		return isCanInput;
	}

	public void setIsCanInput(Boolean isCanInput)
	{
		this.isCanInput = isCanInput;
	}

	public void setBisChange(boolean bisChange)
	{
		this.bisChange = bisChange;
	}

	public Boolean getIsInsertNewSheet()
	{
		return isInsertNewSheet;
	}

	public void setIsInsertNewSheet(Boolean isInsertNewSheet)
	{
		this.isInsertNewSheet = isInsertNewSheet;
	}

	private Boolean isSystemGravity = false;

	/**
	 * Set by dispatchKeyEvent for keys outside its navigation/media list. The TextWatcher turns it
	 * into isInputText, and afterTextChanged clears it.
	 */
	private Boolean isKey = false;
	
	private boolean isFirstFind = false;
	/**
	 * While true, sendEmailFile asks to save before sending even without edits. It is cleared
	 * after a new workbook has been saved for e-mail.
	 */
	private boolean bisNewFileTemp = false;
	/**
	 * Pending e-mail request. It is cleared on cancel, on a rejected save-as name, or once the
	 * file is sent.
	 */
	private boolean isNewAndSendByEmail = false;

	/**
	 * Chooses the grid or the list file explorer. The explorer can flip it by returning
	 * Constant.RESULT_CHG_FILEEXPLORE_VIEW.
	 */
	boolean misGridView = false;
	/**
	 * Set when a function is picked from FormulsActivity. It lets the TextWatcher commit a
	 * no-argument function to the cell at once.
	 */
	boolean misInsertFun = false;
	/**
	 * Startup order matters here. The global registrations and selectPath come first, and the
	 * storage check decides whether to go on. setContentView must precede every findViewById,
	 * mManageToolBar must exist before the Set*ToolBar calls, and getFileName must run before the
	 * "filename" extra is read.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The path comes from the "filename" extra, else from the intent's data string. It is
		// stored in the recent-file database before any other check runs.
		recentFileManager = RecentFileManager.getInstance(this);
		String filenamepath = getIntent().getStringExtra("filename");
		if (filenamepath == null)
		{
			filenamepath = getIntent().getDataString();
		}
		if (filenamepath != null)
		{
			recentFileManager.InsertFileInfoToDB(filenamepath);
		}

		// Process-wide registrations. The failure branch below undoes them at once, and onDestroy
		// undoes them only when isClearRunning is set.
		Constant.isProgramStarted = true;
		ReadandWriteThreadControl.setExcelEditor(this);
		ReadandWriteThreadControl.setCurrentActivityType(1);
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
		mScreenManager.pushActivity(this);

		try {
			// Reads the system auto-rotate setting, where 0 means off. If the setting is missing,
			// g_isGravity keeps its earlier value.
			int systemGravity = Settings.System.getInt(getContentResolver(),Settings.System.ACCELEROMETER_ROTATION);
			if(systemGravity==0){
				Constant.g_isGravity=false;
			}else{
				Constant.g_isGravity =true;
			}
		} catch (Settings.SettingNotFoundException e1) {
			e1.printStackTrace();
		}// get system rotation
		isClearRunning = false;
		
		// Picks Constant.selectedPath from the intent's path before the storage checks and temp
		// paths below.
		selectPath(getIntent());
		// Temp directory under the storage root. Attachment copies are written here, and
		// EmptyTempFileThread empties it.
		TempFilePath = Constant.getRootdir() + "/.officeeditor/";
		// When isCanStart fails it has usually already posted its own message.
		// MSG_CANNOT_START_WORDEDITOR then finishes the activity, and the registrations are undone
		// here because isClearRunning is still false.
		if (!isCanStart())
		{			
			Message msg = new Message();
			msg.what = MSG_CANNOT_START_WORDEDITOR;
			mHandler.sendMessage(msg);
			ReadandWriteThreadControl.setExcelEditor(null);
			mScreenManager.popActivity(this);
			finish();
		}
		else
		{
			Constant.selectTempPath();
			Constant.createViewerTempPath();
			try{
				// Hands the viewer temp path to the native library; any exception is ignored.
				HVnative.HVebSetTempPath(Constant.Viewer_Tmp_Path);
			}catch(Exception e){};
			isClearRunning = true;
			Constant.g_isexcelrunning = true;

			// Records the starting orientation for selectGravitySenser; onConfigurationChanged
			// keeps it current.
			if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
				morientation = false;
			}else{
				morientation = true;
			};
			// Clears leftover temp files in the background on every start.
			new EmptyTempFileThread(mSelf, TempFilePath, "ExcelEditor").start();

			mControlThread = new ControlThread();
			mManageToolBar = new ManageToolBar(mSelf);
			
			mFindOrReplace = new FindOrReplaceInfo();
			mShowViewFullScreen = true;
			setTitle(R.string.excel_newsheet);
			setContentView(R.layout.excel_exceledit);
						
			// The gravity (rotation) button sits at the bottom left of its own layout and is
			// registered as a toolbar.
			RelativeLayout mainGravity=(RelativeLayout)findViewById(R.id.RelativeLayoutGravity);
			View gravitybar =this.getGravityButton();
			RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			p6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			p6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mainGravity.addView(gravitybar, p6);
			mManageToolBar.setToolBar(mainGravity, ToolBarType.em_Gravity_toolbar);

			RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
			mprogressbar = null;
			// The workbook container gets the main layout, the cell edit box (EditText02) and
			// later the cell index view (EditText01).
			mworksheets=new workSheets(mSelf);
			mworksheets.setRelativeLayout(mainlayout);
			EditText textview = (EditText) findViewById(R.id.EditText02);
			mworksheets.setEditcelltextView((EditText) findViewById(R.id.EditText02));

			// Each Set*ToolBar adds its views and registers its layout with mManageToolBar.
			// SetZoomToolBar also schedules the zoom controls to hide.
			SetFastToolBar();
			SetCalculateToolBar();
			SetFindReplaceToolBar();
			SetZoomToolBar();
			SetAlignmentToolBar();
			SetTextColorSizeToolBar();
			SetManageToolBar();

			mworksheets.setindexView((TextView) findViewById(R.id.EditText01));
			mworksheets.setManageToolBar(mManageToolBar);

			// Starts with one empty sheet. A file read replaces it once the first sheet has been
			// read.
			mworksheets.addSheet(new sheetView(this, mworksheets),false);
			mworksheets.setCurrentSheetView(0);

			tw = (EditText) findViewById(R.id.EditText02);
			// Read-only builds start with the edit box disabled.
			if (!Constant.isExcelEditor)
				tw.setEnabled(false);

			// Focus handling for the edit box only: it grows while focused and shrinks back to one
			// line when focus leaves.
			View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					if (hasFocus)
					{
						switch (v.getId())
						{
						case R.id.EditText02:

							final EditText tw = (EditText) findViewById(R.id.EditText02);
							InputMethodManager imm = (InputMethodManager) tw.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							// On focus gain the box allows up to three lines, any cut marquee on
							// the sheet is dropped, and all text is selected so that typing
							// replaces it.
							tw.setSingleLine(false);
							tw.setMaxLines(3);
							cancelCutReginBox();
							tw.selectAll();
							isFocused = true;
							// The soft keyboard is forced up only when focus came from typing, not
							// from code moving focus.
							if (isInputText)
							{
								// set focus
								imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
							}
							break;
						}
					}
					else
					{
						// On focus loss no edit is in progress, so isFirst is reset.
						isFirst= false;						
						if (isInputText)
						{
							if(isFocused)
							{
								isFocused=false;
							}
						}
						final EditText tw = (EditText) findViewById(R.id.EditText02);	
						switch (v.getId())
						{
						case R.id.EditText02:
							// Back to a single visible line once editing ends.
							tw.setSingleLine(true);// set input view line=1
							tw.setMinLines(1);
							break;
						}
					}
				}
			};

			// Decides when text typed in the edit box is pushed into the selected cell through
			// setTextToCell.
			TextWatcher textWatcher = new TextWatcher()
			{
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

					if (isFocused&&isFirst)// when insert sum
					{
						if (isKey)
						{
							
						}
					}
					mouseImage mouse = mworksheets.getsheetview().getmouseChooseInfo();
					EditText tw = (EditText) findViewById(R.id.EditText02);
					String inputString = tw.getText().toString();
					// A just-inserted function that needs no arguments, such as "=PI()", is
					// committed at once and marks the workbook changed. misInsertFun is consumed
					// so later edits use the rules below.
					if(isFunWithoutInput(inputString)&&Constant.isExcelEditor&&misInsertFun)
					{
						setTextToCell();
						bisChange=true;
						misInsertFun = false;
					}
					// mBeforeString is the text at the moment the box was touched. Typing commits
					// only when the text differs from it, ignoring case. Example: touched with
					// "abc", typing to "abcd" commits, while changing it to "ABC" does not.
					if (mBeforeString != null)
					{
						if (isInputText&&Constant.isExcelEditor&&!mBeforeString.equalsIgnoreCase(textview.getText().toString()))
						{
							setTextToCell();
						}
						else if("".equals(textview.getText().toString()))
						{
							// Clearing the box always reaches the cell, even outside typing mode.
							setTextToCell();
						}
					}
					else
					{
						// Without a touch snapshot, any change made while typing in editor mode is
						// committed.
						if(isInputText&&Constant.isExcelEditor)
						{
							setTextToCell();
						}
					}
					// A hardware key started this change, so later changes count as typing.
					if(isKey)
					{
						isInputText = true;
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
					// Marks the start of an edit; onTextChanged runs between this call and
					// afterTextChanged.
					isTextChanged = true;
					isFirst = true;
				}

				public void afterTextChanged(Editable s)
				{
					// Ends the edit: the key that caused it no longer counts.
					isFirst = false;
					isKey =false;
				}
			};

			textview.setOnFocusChangeListener(focusListener);
			textview.addTextChangedListener(textWatcher);
			// A long press first focuses the box. Returning false lets the normal long-press
			// handling, such as text selection, still run.
			textview.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View v)
				{
					if (!textview.isFocused())
					{
						textview.requestFocus();
					}
					return false;
				}
			});

			// Any touch enters typing mode and snapshots the current text for the comparison in
			// onTextChanged. Returning false keeps normal EditText touch handling.
			textview.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					isInputText = true;
					mBeforeString = textview.getText().toString();
					return false;
				}
			});

			// Starts without focus so the box is not in input mode until the user picks it.
			textview.clearFocus();
			
			// Turns an attachment or content URI into a temp file path stored in the "filename"
			// extra, which is read right after.
			getFileName(getIntent());
			final String fileName = getIntent().getStringExtra("filename");
			// A false result from Constant.isFileSizeOverLimit leads to the size warning and
			// finish; a true result goes on to open the file.
			if(fileName!=null&&!Constant.isFileSizeOverLimit(fileName))//test is large than the memory size limit
			{
				Toast.makeText(this, R.string.warn_exceed_avaiable_file_size, 5000).show();
				finish();
			}
			else
			{
				if (fileName != null && fileName.length() != 0)
				{
					mOpenfilename = fileName;
					msaveFileName = mOpenfilename;
					setTitle((new File(mOpenfilename)).getName());
					Constant.isOpenCompleted = false;
					// Same open sequence as openFile. If BeginReadThread refuses, no task or
					// progress dialog is created and isOpenCompleted stays false.
					if (mControlThread.BeginReadThread(this))
					{
						Thread threadReadFile = new Thread(null, mTask, "test thread");
						threadReadFile.start();
						if (mManageToolBar != null)
						{
							mManageToolBar.HideAllToolBar(false);
						}
						mprogressbar = new MyProgressBar(this, mControlThread);
						mprogressbar.setTitle(getResources().getString(R.string.excel_openingfile));
						mprogressbar.setIsOpenfile(true);
						mprogressbar.showDlg();
					}
					
				}
				else
				{
					// No file given: a new workbook, which counts as fully open so that it can be
					// saved.
					Constant.isOpenCompleted = true;
					bisNewFile = true;
					bisNewFileTemp = true;
				}
				// Only a new workbook starts with the edit box enabled. For an opened file,
				// showing the toolbar from the menu enables it.
				if (bisNewFile)
				{
					tw.setEnabled(true);
				}
				else
				{
					tw.setEnabled(false);
				}
				// All toolbars start hidden. For a new workbook the toolbar is then brought up
				// through setBshowtoolbar(false) and showOrHideToolBar.
				mManageToolBar.HideAllToolBar(true);
				if (bisNewFile)
				{
					mManageToolBar.setBshowtoolbar(false);
					mManageToolBar.showOrHideToolBar();
				}
			}
		}
	}

	/**
	 * 获得intent中的文件名，写入intent的"filename"
	 * 只适用于XLS,XLSX,XLTM,XLSM
	 * @param intent
	 */
	private void getFileName(Intent intent)
	{
		// The document type is reset to XLS before the intent is examined. An intent without data
		// leaves the extras untouched.
		Constant.docType=Constant.DOC_TYPE_XLS;
		Uri data = intent.getData();
		if (data != null)
		{
			try{
				Thread.sleep(10);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			String path = getIntent().getData().getPath();
			// The last path segment is lowercased before the suffix test. Example: "/x/Report.XLS"
			// gives "/report.xls", which has a suffix.
			String strPath = path.substring(path.lastIndexOf("/"),path.length()).toLowerCase();
			// The data is treated as an attachment stream when the segment has no spreadsheet
			// suffix, the URI uses the content scheme, or the path lies in either of two
			// app-specific mail folders. Every other path is opened in place.
			boolean isHasSuffix = hasSuffix(strPath);
			//content://mms
			if ((data != null)&&((!isHasSuffix)||(data.getScheme().compareTo("content")==0)||
					intent.getData().getPath().startsWith("/data/data/com.asiainfo.android")||
					(Constant.appStyle == Constant.LenovoStyle && intent.getData().getPath().startsWith("/sdcard/.lenovodata/.mails/"))))
			{
				// 邮件中的附件
				if (Constant.getAvailuableSize(new File(TempFilePath)) < (long) (1048576))
				{
					// Copying needs at least 1 MiB (1048576 bytes) free in the temp directory;
					// otherwise the SD-full toast shows and the activity finishes.
					showMessage(MSG_SD_FULL);
					finish();
				}
				else
				{
					String fileName = null;
					String type = intent.getType();
					fileName = getResources().getString(R.string.tempfilename);
					// The display name comes from the content resolver. Only its last path element
					// is kept, and "", "." and ".." are rejected so the copy cannot land outside
					// the temp directory.
					fileName = Constant.getEmailFileName(getContentResolver(), data);
					if (fileName != null)
					{
						fileName = new File(fileName).getName();
						if (fileName.length() == 0 || ".".equals(fileName) || "..".equals(fileName))
						{
							fileName = null;
						}
					}
					// Without a usable name, the MIME type picks the temp name plus an extension.
					// An unknown type leaves fileName null, and no "filename" extra is then
					// written.
					if (fileName == null && type != null)
					{
						if (type.compareTo("application/vnd.ms-excel") == 0 || type.compareTo("application/xls") == 0
								|| type.compareTo("application/msexcel") == 0)
						{
							fileName = getResources().getString(R.string.tempfilename) + ".xls";
						}
						else if (type.compareTo("application/xlsx") == 0
								|| type.compareTo("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") == 0)
						{
							fileName = getResources().getString(R.string.tempfilename) + ".xlsx";
						}
						else if (type.compareTo("application/xltm") == 0
								|| type.compareTo("application/vnd.ms-excel.template.macroEnabled.12") == 0)
						{
							fileName = getResources().getString(R.string.tempfilename) + ".xltm";
						}
						else if (type.compareTo("application/xlsm") == 0
								|| type.compareTo("application/vnd.ms-excel.sheet.macroEnabled.12") == 0)
						{
							fileName = getResources().getString(R.string.tempfilename) + ".xlsm";
						}
						else if (type.compareTo("application/xlt") == 0){
							fileName = getResources().getString(R.string.tempfilename) + ".xlt";
						}
						else if (type.compareTo("application/xlsb") == 0){
							fileName = getResources().getString(R.string.tempfilename) + ".xlsb";
						}
					}
					// run() is called directly, not start(), so the copy finishes on this thread
					// before the name is checked. The constructor first waits on the "tempfile"
					// preference.
					WriteFileThread wft = new WriteFileThread(fileName, intent);
					wft.run();

					// A copied file without a spreadsheet suffix is renamed after the native
					// library reports its type: 7 gives ".xlsx", and anything else gives ".xls",
					// including -1 when detection throws.
					int docType=-1;
					if(fileName!= null&&fileName.length()!=0)
					{
						if(!hasSuffix(fileName))	//添加后缀
						{
							try{
								docType = HVnative.HVebGetDocumentType(this.TempFilePath+"/"+fileName);
							}catch (HVException e)
							{
								e.printStackTrace();
							}
							File tmpFile ;
							if (docType == 7){
								tmpFile = new File( this.TempFilePath,fileName +".xlsx");
							}
							else {
								tmpFile = new File( this.TempFilePath,fileName +".xls");
							}
							File file = new File(this.TempFilePath,fileName);
							file.renameTo(tmpFile);
							fileName = tmpFile.getName();
						}
						// The copy's full temp path becomes the "filename" extra that onCreate and
						// openExcelOutside read.
						intent.putExtra("filename", this.TempFilePath + fileName);
						Log.i("HYF=====MMS==== fileName", this.TempFilePath+fileName);
					}
				}
			}
			else
			{
				// A plain file path is accepted only with an .xls, .xlsx, .xlsm or .xltm ending,
				// compared case-insensitively. Any other path toasts and finishes.
				String fileName = intent.getData().getPath();
				Log.i("intent.getType()111",fileName);
				if (fileName.toLowerCase().endsWith(".xls")||fileName.toLowerCase().endsWith(".xlsx")
						||fileName.toLowerCase().endsWith(".xlsm")||fileName.toLowerCase().endsWith(".xltm"))
				{
					intent.putExtra("filename", fileName);
				}
				else
				{
					Toast.makeText(this, R.string.warn_invalidate_file_type, 5000).show();
					finish();
				}
		    }
		}
		
	}

    /**
     * 判断路径是否带了合法后缀
     * @param path
     * @return	true 合法后缀
     *          false 非法后缀
     */
	private boolean hasSuffix(String path) {
		// Case-sensitive test: "a.xls" is true and "a.XLS" is false, so callers that need case
		// folding lowercase first.
		return path.endsWith(".xls") || path.endsWith(".xlsx")|| path.endsWith(".xltm") || path.endsWith(".xlsm");
	}
	public boolean isFunWithoutInput(String funStr)
	{
		// Exact matches only: "=SUM()" is true, while "=SUM(A1)" and "=sum()" are false. The
		// TextWatcher uses this to commit these functions right after insertion.
		if("=SUM()".equals(funStr)||"=PI()".equals(funStr)||"=FALSE()".equals(funStr)||
				"=NOW()".equals(funStr)||"=TRUE()".equals(funStr)||"=TODAY()".equals(funStr))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	/**
	 * 记录编辑框的操作
	 */
	protected void recordEditInfo()
	{
		// Records an undo entry for the single cell where the selection begins, as a one-cell Rect
		// (x, y, x, y).
		mouseImage mouse = mworksheets.getsheetview().getmouseChooseInfo();
		int x = mouse.getCellBeginIndex().x;
		int y = mouse.getCellBeginIndex().y;
		Rect rt = new Rect();
		rt.set(x, y, x, y);	
		sheetView sheetview = mworksheets.getsheetview();
		sheetview.undoRecord.recordchangeinfo_contentchange(sheetview,rt,false);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		/* listen for SD card removal */
		if(Constant.ZTEStyle!=Constant.appStyle&&("/sdcard".equals(Constant.selectedPath)&&Constant.AigoStyle!=Constant.appStyle||
				!Constant.isAigoSdcard2Available())){
			// The storage listener is registered unless the app runs in one excluded style.
			// Otherwise it is registered when the root is "/sdcard" (outside one other style) or
			// when the second-card availability check fails. The flag lets onStop unregister
			// exactly what was registered.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			intentFilter.addDataScheme("file");
			registerReceiver(sdcardListener, intentFilter);
			mSdcardReceiverRegistered = true;
		}

		// Rechecked on every start, so a storage change made while the activity was stopped still
		// finishes it.
		if (!isCanStart())
		{
			Message msg = new Message();
			msg.what = MSG_CANNOT_START_WORDEDITOR;
			mHandler.sendMessage(msg);
		}

	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Unregisters only what onStart actually registered; unregisterReceiver throws
		// IllegalArgumentException for a receiver that was never registered.
		if (mSdcardReceiverRegistered)
		{
			unregisterReceiver(sdcardListener);
			mSdcardReceiverRegistered = false;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Global registrations are undone only when onCreate got past the startup checks.
		if (isClearRunning)
		{
			Constant.g_isexcelrunning = false;
			ReadandWriteThreadControl.setExcelEditor(null);
			ReadandWriteThreadControl.setCurrentActivityType(0);
			ScreenManager mScreenManager = ScreenManager.getScreenManager();
			mScreenManager.popActivity(this);
		}
	}

	private boolean isCanStart()
	{
		// Maps Constant.isCanStart codes onto this activity's messages. Only MSG_CAN_START and the
		// no-SD-card warning let the editor start. Failures are posted to the handler, except the
		// U-disk case, which is shown at once.
		int code = Constant.isCanStart();
		switch (code)
		{
		case Constant.MSG_CAN_START:
			return true;
		case Constant.MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
			Message msg = new Message();
			msg.what = MSG_WARN_SDCARD_IN_USBMASSSTORAGE;
			mHandler.sendMessage(msg);
			return false;
		case Constant.MSG_WARN_NO_SDCARD_DIALOG:
			return true;
		case Constant.MSG_CANNOT_CREATE_TEMP_DIR:
			Message msg1 = new Message();
			msg1.what = MSG_CANNOT_CREATE_TEMP_DIR;
			mHandler.sendMessage(msg1);
			return false;
		case Constant.MSG_SD_SPACE_FULL:
			Message msg2 = new Message();
			msg2.what = MSG_SD_FULL;
			mHandler.sendMessage(msg2);
			return false;
		case Constant.MSG_UDISK_MODE:
			showMessage(MSG_UDISK_MODE);
			return false;
		default:
			Message msg4 = new Message();
			msg4.what = MSG_CANNOT_CREATE_TEMP_DIR;
			mHandler.sendMessage(msg4);
			return false;
		}
	}

	private void showMessage(int msgType)
	{
		// Turns a MSG_* code into a toast, and for fatal codes also finishes the activity. Each
		// toast cancels the previous one. Codes without a case, and the sheet and bookmark codes
		// with an empty body, show nothing.
		switch (msgType)
		{
		case MSG_WARN_NO_SDCARD_DIALOG:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_nosdcard, 2000);
			mtoast.show();
			finish();
			break;
		case MSG_CANNOT_CREATE_TEMP_DIR:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.tmpdir_failed, 2000);
			mtoast.show();
			finish();
			break;
		case MSG_CANNOT_START_WORDEDITOR:
			finish();
			break;
		case MSG_CNANOT_READ_EXCELFILE:
			mworksheets.setCurrentSheetView(0);
			break;
		case 	MSG_UDISK_MODE :
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.udisk_mode, 2000);
			mtoast.show();
			finish();
			break;
		case MSG_WRITE_EXCELFILE_FINISH:
			break;
		case MSG_CANNTDELETE_LAST_SHEET:
		case MSG_DIALOG_EMPTY_MARKNAME:
		case MSG_DIALOG_BOOKMARK_EXIST:
		case MSG_DIALOG_BOOKMARK_OVERFLOW:
			break;
		case MSG_CANNTREAD_FILENAME_NULL:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.empty_file_name, 2000);
			mtoast.show();
			break;
		case MSG_CANNTWRITE_READRUNING:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.excel_cannot_write_string, 2000);
			mtoast.show();
			break;
		case MSG_CANNTREAD_WRITRUNNING:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.excel_cannot_read_string, 2000);
			mtoast.show();
			break;
		case MSG_CANNOT_FIND_THE_DATA:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.excel_dont_find_message, 2000);
			mtoast.show();
			break;
		case MSG_READ_OPEN_UNSPORT_VER:
		{
			// Open failures drop recent-history entry 0 before closing the editor.
			PersistenceAll hostory = new PersistenceAll(true);
			hostory.removeRecent(0);
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.open_error, 2000);
			mtoast.show();
			finish();
			break;
		}
		case MSG_READ_OPEN_ERROR:
		{
			PersistenceAll hostory = new PersistenceAll(true);
			hostory.removeRecent(0);
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.open_error, 2000);
			mtoast.show();
			finish();
			break;
		}
		case MSG_CANNOT_SUPPORT_FOMULS:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.excel_cannot_fomuls, 2000);
			mtoast.show();
			break;
		case MSG_READ_OPEN_HAVE_PASSWORD:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.open_error, 2000);
			mtoast.show();
			finish();
			break;
		case MSG_FILENAME_OR_PATHERROR:
		{
			PersistenceAll hostory = new PersistenceAll(true);
			hostory.removeRecent(0);
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.open_error, 2000);
			mtoast.show();
			finish();
			break;
		}
		case MSG_SD_FULL:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
			mtoast.show();
			finish();
			break;
		case MSG_WARN_SDCARD_IN_USBMASSSTORAGE:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_sdcardbusy, 2000);
			mtoast.show();
			finish();
			break;
		case MSG_CYCLE_REF_FORMULA_ERR:
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.excel_cycle_ref_fomuls, 2000);
			mtoast.show();
			break;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();		
	}

	@Override
	protected void onPause()
	{
		// Hides the soft keyboard before the activity leaves the foreground.
		hideInputFromEditText();
		super.onPause();
	}

	private void selectPath(Intent intent)
	{
		// Only intents with a MIME type are examined. A content URI maps four spreadsheet MIME
		// types to the temp name plus an extension; any other URI uses its path.
		String str=null;
		if(intent.getType()!=null){
			Uri data = intent.getData();
			try{
				Thread.sleep(10);
			}catch(InterruptedException e){
				e.printStackTrace();
			}
			if (data != null && data.getScheme().compareTo("content") == 0)
			{
				String name = getIntent().getType();
				Log.i("getIntent().getType()",name);
				if (getIntent().getType().compareTo("application/vnd.ms-excel") == 0)
				{
					str = getResources().getString(R.string.tempfilename) + ".xls";
				}
				else if (getIntent().getType().compareTo("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") == 0)
				{
					str = getResources().getString(R.string.tempfilename) + ".xlsx";
				}
				else if (getIntent().getType().compareTo("application/vnd.ms-excel.template.macroEnabled.12") == 0)
				{
					str = getResources().getString(R.string.tempfilename) + ".xltm";
				}
				else if (getIntent().getType().compareTo("application/vnd.ms-excel.sheet.macroEnabled.12") == 0)
				{
					str = getResources().getString(R.string.tempfilename) + ".xlsm";
				}
			}
			else
			{
				str = getIntent().getData().getPath();
			}
		}
		if(str!=null){
			// The path text picks the storage root, but only when no root is set yet or the other
			// root is. Under one app style with a U-disk present, "udisk" selects "/udisk" and
			// "/sdcard" selects "/sdcard". Under another style, "/sdcard2/a.xls" with no root set
			// selects "/sdcard2".
			if(Constant.isHasUdisk()&&Constant.CoolpadStyle==Constant.appStyle){
				if((Constant.selectedPath==null&&str.contains("udisk"))||("/sdcard".equals(Constant.selectedPath)&&str.contains("/udisk"))){
					Constant.selectedPath="/udisk";
				}else if((Constant.selectedPath==null&&str.contains("/sdcard"))||("/udisk".equals(Constant.selectedPath)&&str.contains("/sdcard"))){
					Constant.selectedPath="/sdcard";
				}
			}else if(Constant.AigoStyle==Constant.appStyle){
				if((Constant.selectedPath==null&&str.contains("sdcard2"))||("/sdcard".equals(Constant.selectedPath)&&str.contains("/sdcard2"))){
					Constant.selectedPath="/sdcard2";
				}else if((Constant.selectedPath==null&&str.contains("/sdcard"))||("/sdcard2".equals(Constant.selectedPath)&&str.contains("/sdcard"))){
					Constant.selectedPath="/sdcard";
				}
			}else{
				// Every other app style always uses "/sdcard" once a path was found.
				Constant.selectedPath="/sdcard";
			}
		}
	}

	/**
	 * The cell edit box (EditText02), assigned in onCreate. Menu handlers use it without a null
	 * check.
	 */
	EditText tw;

	/**
	 * Edit-box text captured when the box is touched; see the TextWatcher.
	 */
	public String mBeforeString;

	private void setTextToCell()
	{
		// Writes the edit-box text into the selected cell through workSheets and sets the
		// selection's function display mode. Typing marks the workbook changed.
		InputMethodManager systemService = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		EditText text = (EditText) findViewById(R.id.EditText02);
		int ret = mworksheets.setEditcelltextViewStringToView();

		mouseImage mouse = mworksheets.getsheetview().getmouseChooseInfo();
		if (!isSumClicked)
		{
			mouse.mAct = mouseImage.FunctionAct.SHOW_NO;
		}
		else
		{
			mouse.mAct = mouseImage.FunctionAct.SHOW_SUM;
		}
		if(isInputText)
		{
			bisChange = true;
		}
		// The result of the cell write is an error code: 4102 shows the cyclic-formula toast, 0 is
		// success, and any other value is only logged.
		switch (ret)
		{
		case 4102://cycle ref error
			showMessage(MSG_CYCLE_REF_FORMULA_ERR);
			break;
		case 0:
			break;
		default:
			Log.i("formuls ret =", String.valueOf(ret));
			break;
		}
	}

	/**
	 * @param fileName
	 */
	public void openFile(String fileName)
	{
		// Null or empty names are ignored. Otherwise the name becomes both the open and the save
		// target, and the title shows its base name. A read thread starts only if BeginReadThread
		// agrees, and the handler dismisses the progress dialog later.
		if (fileName != null && fileName.length() != 0)
		{
			mOpenfilename = fileName;
			msaveFileName = mOpenfilename;
			File f = new File(mOpenfilename);
			setTitle(f.getName());
			Constant.isOpenCompleted = false;
			if (mControlThread.BeginReadThread(this))
			{
				Thread threadReadFile = new Thread(null, mTask, "test thread");
				threadReadFile.start();
				if (mManageToolBar != null)
				{
					mManageToolBar.HideAllToolBar(false);
				}
				mprogressbar = new MyProgressBar(this, mControlThread);
				mprogressbar.setTitle(getResources().getString(R.string.excel_openingfile));
				mprogressbar.setIsOpenfile(true);
				mprogressbar.showDlg();
			}
		}
	}
	
	public void openExcelOutside()
	{
		// Continues an open requested by onNewIntent, once the current file has been dealt with
		// (saved, discarded or unchanged).
		if(isOpenExcelOutside)
		{
			isOpenExcelOutside = false;
			EmptyTempFileThread delThread = new EmptyTempFileThread(ExcelEditActivity.this, TempFilePath, "ExcelEditor");//clear temp file
			delThread.start();
			try
			{
				// join waits for the temp cleanup to finish, so the new intent's attachment is not
				// copied into the folder while it is being emptied.
				delThread.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

			// The new intent, stored by onNewIntent through setIntent, is resolved into the
			// "filename" extra.
			getFileName(getIntent());//get file name
			final String fileName = getIntent().getStringExtra("filename");
			// Reopening the file already shown, compared case-insensitively, keeps the current
			// state.
			if(mOpenfilename!=null&&fileName != null &&fileName.compareToIgnoreCase(mOpenfilename)==0)
			{
				return;
			}
			
			if(fileName!=null)//test is large than the memory size limit
			{
				// Same rule as onCreate: a false result from isFileSizeOverLimit shows the size
				// warning and finishes.
				boolean bisLarge = Constant.isFileSizeOverLimit(fileName);
				if(!bisLarge)
				{
					Toast.makeText(this, R.string.warn_exceed_avaiable_file_size, 5000).show();
					finish();
				}
				else
				{
					openFile(fileName);
				}
			}
		}
	}
	/*
	 * stop current read and write threads,
	 * then open the new file (asking to save a changed file first)
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent in openExcelOutside sees the new file.
		setIntent(intent);
		if(Constant.g_isexcelrunning)
		{
			isOpenExcelOutside = true;
			HVnative readexcel = new HVnative();
			// The running read and write are cancelled first. An active reader is also stopped
			// natively.
			if (mControlThread.isReadThreadRunning()&&reader!=null)// if read thread is running then cancel read thread
				readexcel.ExcelStopReadOrWrite(reader);
			mControlThread.SetCancelReadThread();
			
			mControlThread.SetCancelWriteThread();
			
			
			// Unsaved edits after a completed open ask first. Saving continues through the
			// write-finish handler; discarding calls openExcelOutside directly.
			if((bisChange||mworksheets.ischanged())&&Constant.isOpenCompleted)//if cell content is changed,the popup dialog
			{
				showDialog(CLOSE_CHANGED_FILE);
			}
			else //if cell content is not changed to run not run this
			{
				openExcelOutside();
				
			}
		}
	}

	private void cancelCutReginBox()
	{
		if (mworksheets != null)
		{
			mworksheets.cancelCutReginBox();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Classifies every key event before normal dispatch. Back leaves typing mode, the listed
		// navigation, volume, menu, search and media keys change nothing, and any other key counts
		// as typing input.
		switch(event.getKeyCode())
		{
		case KeyEvent.KEYCODE_BACK:
			isInputText = false;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_STOP:
		case KeyEvent.KEYCODE_MEDIA_NEXT:
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
		case KeyEvent.KEYCODE_MEDIA_REWIND:
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			break;
		default:
			// Picked up by the TextWatcher on the next text change.
			isKey = true;
			break;
		}
		return super.dispatchKeyEvent(event);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		EditText tw = (EditText) findViewById(R.id.EditText02);
		// Back stops any read or write, then CloseFile either shows the save dialog (the key is
		// consumed) or finishes and falls through to super.onKeyDown.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			stopReaderorWriter();

			if (CloseFile())
			{
				return true;
			}
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_SEARCH:
		case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
		case KeyEvent.KEYCODE_MEDIA_STOP:
		case KeyEvent.KEYCODE_MEDIA_NEXT:
		case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
		case KeyEvent.KEYCODE_MEDIA_REWIND:
		case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
			break;
		default:
			// With a hardware keyboard, any other key marks the workbook changed, enters typing
			// mode and moves focus to the edit box.
			if (Constant.isHasKeyboard())
			{
				bisChange = true;
				isInputText = true;
				if (tw.isFocused())
				{
					tw.requestFocus();
				}
				else
				{
					tw.requestFocus();
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return super.onKeyUp(keyCode, event);
	}


	public void stopReaderorWriter()
	{
		// Native stop only while a read runs and a reader handle exists. Both cancel flags are set
		// in every case.
		HVnative readexcel = new HVnative();
		if (mControlThread.isReadThreadRunning()&&reader!=null)// if read thread is running then cancel read thread
			readexcel.ExcelStopReadOrWrite(reader);
		mControlThread.SetCancelReadThread();
		mControlThread.SetCancelWriteThread();
	}

	/**
	 * create option menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The menu is rebuilt each time it opens, after the soft keyboard is hidden.
		sheetView msheet = mworksheets.getsheetview();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		EditText tw = (EditText) findViewById(R.id.EditText02);
		imm.hideSoftInputFromWindow(tw.getWindowToken(), 0);

		menu.clear();
		super.onPrepareOptionsMenu(menu);

		View v = this.getCurrentFocus();
		// While the focused edit box holds text starting with "=", only the formula menu is
		// offered.
		if (v != null && v.getId() == R.id.EditText02)
		{
			EditText textview = (EditText) v;
			String str = textview.getText().toString();
			if (str != null && str.length() > 0)
			{
				if (str.charAt(0) == '=')
				{
					MenuInflater inflater = getMenuInflater();

					inflater.inflate(R.menu.excel_formulsmenu, menu);

					return true;
				}
			}
		
		}

		MenuInflater inflater = getMenuInflater();
		// Inside this branch isRegisterVersion is true, so the test reduces to
		// !Constant.isRegisted. An unregistered build gets the reader menu.
		if (Constant.isRegisterVersion )               //register limite
		{
			if(!Constant.isRegisterVersion||!Constant.isRegisted)
			{
				inflater.inflate(R.menu.excel_submenu_read, menu);
			}
			else
				inflater.inflate(R.menu.excel_submenu, menu);
			
		}
		else
			inflater.inflate(R.menu.excel_submenu, menu);

		// For .xlsx, .xlsm and .xltm files Save is hidden. Only Save As writes them, matching
		// Edit_SaveFile.
		if (mOpenfilename != null && (mOpenfilename.toLowerCase().endsWith(".xlsx")  			   // can not change xlsx
				                      || mOpenfilename.toLowerCase().endsWith(".xlsm")              // hide save 
				                      || mOpenfilename.toLowerCase().endsWith(".xltm"))){
			MenuItem item = menu.findItem(R.id.savefile);
			item.setVisible(false);
		}

		MenuItem item  = menu.findItem(R.id.toolBar);  
		if (mManageToolBar.isShowToolBar())
			item.setTitle(getResources().getString(R.string.excel_closetoolbar));
		else
			item.setTitle(getResources().getString(R.string.excel_showtoolbar));

		item = menu.findItem(R.id.normal);
		if (mShowViewFullScreen)
			item.setTitle(getResources().getString(R.string.excel_view_fullscreen));
		else
			item.setTitle(getResources().getString(R.string.excel_view_normal));

		item = menu.findItem(R.id.showTitleRC);
		if (mShowtitleRC)
			item.setTitle(getResources().getString(R.string.excel_view_hideTitleRC));
		else
			item.setTitle(getResources().getString(R.string.excel_view_showTitleRC));

		//revoke and forward
		sheetView msheet1 = mworksheets.getsheetview();
		MenuItem undoitem = menu.findItem(R.id.excel_undo);
		MenuItem forwarditem = menu.findItem(R.id.excel_forward);
		// At most one of undo and redo is shown. Undo wins when both records are available, and
		// neither shows when both are empty.
		if (msheet1.getUndoRecord().isMisAvaliable())
		{
			if (undoitem != null && forwarditem != null)
			{
				undoitem.setVisible(true);
				forwarditem.setVisible(false);
			}
		}
		else if (msheet1.getforwardRecord().isMisAvaliable())
		{
			if (undoitem != null && forwarditem != null)
			{
				undoitem.setVisible(false);
				forwarditem.setVisible(true);
			}
		}
		else
		{
			if (undoitem != null && forwarditem != null)
			{
				undoitem.setVisible(false);
				forwarditem.setVisible(false);
			}
		}
		// Local search and the calculation entry are hidden except in one app style.
		if(Constant.OMSStyle!=Constant.appStyle){
			MenuItem Searchitem = menu.findItem(R.id.localSearch);
			if (Searchitem != null)
			{
				Searchitem.setVisible(false);
			}
		}
		// Sending by e-mail is hidden in one app style.
		if (Constant.CoolpadStyle == Constant.appStyle){
			MenuItem sendItem  = menu.findItem(R.id.sendemilfile);
			if(sendItem !=null){
				sendItem.setVisible(false);
			}
		}
		if(Constant.OMSStyle != Constant.appStyle){
			MenuItem calculateItem = menu.findItem(R.id.mainhelp);
			if(calculateItem !=null){
				calculateItem.setVisible(false);
			}
		}
		// Read-only mode hides every editing entry and renames find and tools. These findItem
		// results are used without null checks, so each id must exist in the inflated menu.
		if(Constant.isExcelEditor == false){//Hide menu option if the prive is in readonly mode
			MenuItem newfile = menu.findItem(R.id.newfile);
			newfile.setVisible(false);
			MenuItem savefile = menu.findItem(R.id.savefile);
			savefile.setVisible(false);
			MenuItem saveasfile = menu.findItem(R.id.saveasfile);
			saveasfile.setVisible(false);
			MenuItem toolbar = menu.findItem(R.id.toolBar);
			toolbar.setVisible(false);
			MenuItem insertcell = menu.findItem(R.id.maininsert);
			insertcell.setVisible(false);
			MenuItem rename = menu.findItem(R.id.renamesheet);
			rename.setVisible(false);
			MenuItem undo = menu.findItem(R.id.excel_undo);
			undo.setVisible(false);
			MenuItem forward = menu.findItem(R.id.excel_forward);
			forward.setVisible(false);
			MenuItem deletesheet = menu.findItem(R.id.deletesheet);
			deletesheet.setVisible(false);
			MenuItem maincalculate = menu.findItem(R.id.mainhelp);
			maincalculate.setVisible(false);
			MenuItem maintformater = menu.findItem(R.id.mainformater);
			maintformater.setVisible(false);
			MenuItem maintfind = menu.findItem(R.id.findchar);
			maintfind.setTitle(R.string.excel_find);
			MenuItem maintools = menu.findItem(R.id.editor);
			maintools.setTitle(R.string.excel_reader_tools);
			maintools.setIcon(R.drawable.tools);
		}
		return true;
	}

	/**
	 * @return the isFirstFind
	 */
	public boolean isFirstFind()
	{
		return isFirstFind;
	}

	/**
	 * @param isFirstFind
	 *            the isFirstFind to set
	 */
	public void setFirstFind(boolean isFirstFind)
	{
		this.isFirstFind = isFirstFind;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)	
	{
		// Dispatches menu commands. Cases that break fall to the final return, and cases that
		// return true skip it.
		sheetView msheet = mworksheets.getsheetview();
		switch (item.getItemId())
		{

		case R.id.excel_undo:
			// Undo reloads the cell text into the edit box, takes focus away from it and hides the
			// keyboard, so the sheet receives input again.
			msheet.undo();	
			msheet.setCellStringToEditBox();
			tw.clearFocus();	
			msheet.requestFocus();	
			hideInputFromEditText();
			return true;
		case R.id.excel_forward:
			msheet.forward();
			tw.clearFocus();
			msheet.requestFocus(); 
			break;
		case R.id.newfile:
		{
			// In a register-limited build without registration, the item shows a toast and breaks
			// to the final return instead of running.
			if (Constant.isRegisterVersion ) 
				   {
				      if(!Constant.isRegisterVersion||!Constant.isRegisted)
				      {
				    	  Toast.makeText(mSelf, R.string.edit_function_word, 1).show();
				    	  break;
				      } 
				   }
		System.gc();
			isOpenfile = false;
			// A new workbook replaces the current one, asking to save first if there are edits.
			openFileWithSaveFunction(OPEN_NEW_FILE_SAVE);
			return true;
		}
		case R.id.openfile:
		{
			System.gc();
			isOpenfile = true;
			openFileWithSaveFunction(OPEN_FILE_SAVE);
			return true;
		}
		case R.id.savefile:
		{
			if (Constant.isRegisterVersion ) 
		    {
			     if(!Constant.isRegisterVersion||!Constant.isRegisted)
			      {
				     Toast.makeText(mSelf, R.string.edit_function_word, 1).show();
				     // Save also opens the file-details screen in the unregistered case.
				     onFileDetails();
				     break;
			      }
				
		    } 
			saveFile();
			return true;
		}
		case R.id.sendemilfile:
		{
			sendEmailFile();
			break;
		}
		case R.id.saveasfile:
		{
			if (Constant.isRegisterVersion ) 
		    {
			     if(!Constant.isRegisterVersion||!Constant.isRegisted)
			      {
				     Toast.makeText(mSelf, R.string.edit_function_word, 1).show();
				     break;
			      }
				
		    } 
			// Save As is refused while a read runs or before an open has completed.
			if (mControlThread.isReadThreadRunning())
			{
				sendMessageInfo(MSG_CANNTWRITE_READRUNING);
			}
			else if (!Constant.isOpenCompleted)
			{
				if (mtoast != null)
					mtoast.cancel();
				mtoast = Toast.makeText(this, R.string.can_not_be_saved, 2000);
				mtoast.show();
			}
			else
			{
				FileSaveAs(false);
			}
			return true;
		}
		case R.id.filedetails:
		{
			onFileDetails();
			break;
		}
		case R.id.normal:
		{
			showFullSrceen();
			break;
		}
		case R.id.zoom:
		{
			ZoomDlg dlg = new ZoomDlg(this, mworksheets.getsheetview());
			dlg.showZoomDlg(mworksheets.getsheetview().getZoom());
			break;
		}
		case R.id.choosesheet:
		{
			// The sheet chooser works on the main layout. The zoom controls are hidden so they do
			// not overlap the dialog.
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.RelativeLayout01);
			mworksheets.setRelativeLayout(layout);
			chooseSheetsdlg sheetsdlg = new chooseSheetsdlg(this, mworksheets);
			sheetsdlg.chockSheetDlg();
			mzoomContr.setVisibility(android.view.View.GONE);
			return true;
		}

		case R.id.jumpcell:
		{
			GoToCell();

		}
			break;
		case R.id.toolBar:
		{
			if (Constant.isRegisterVersion ) 
		    {
			     if(!Constant.isRegisterVersion||!Constant.isRegisted)
			      {
				     Toast.makeText(mSelf, R.string.edit_function_word, 1).show();
				     break;
			      }
				
		    } 
			// Showing the toolbar enters editor mode and enables the edit box. An active freeze
			// flag is cleared and remembered in unFreezeForEditor, and hiding the toolbar restores
			// it.
			mManageToolBar.showOrHideToolBar();
			if (mManageToolBar.isShowToolBar())
			{
				isEditorMode = true;
				tw.setEnabled(true);
				if (isFreeze)
				{
					isFreeze = false;
					unFreezeForEditor = true;
				}
				else
				{
					unFreezeForEditor = false;
				}
			}
			else
			{
				isEditorMode = false;
				if (unFreezeForEditor)
				{
					isFreeze = true;
					unFreezeForEditor = false;
				}
				tw.setEnabled(false);
			}

		}
			break;

		case R.id.showTitleRC:
			showtitle();
			break;

		case R.id.renamesheet:
		{
			// Renaming a sheet counts as a change whether or not the dialog is confirmed.
			chooseSheetsdlg rename = new chooseSheetsdlg(this, mworksheets);
			rename.renameSheetDlg();
			bisChange = true;
			mzoomContr.setVisibility(android.view.View.GONE);
		}
			return true;
		case R.id.insertsheet:
		{
			if (Constant.isRegisterVersion ) 
		    {
			     if(!Constant.isRegisterVersion||!Constant.isRegisted)
			      {
				     Toast.makeText(mSelf, R.string.edit_function_word, 1).show();
				     break;
			      }
				
		    }
			chooseSheetsdlg sheetsdlg = new chooseSheetsdlg(this, mworksheets);
			sheetsdlg.insertSheetDlg(false, null);
			mzoomContr.setVisibility(android.view.View.GONE);
		}
			return true;
		case R.id.deletesheet:
		{
			chooseSheetsdlg delsheetsdlg = new chooseSheetsdlg(this, mworksheets);
			delsheetsdlg.deleteSheetDlg();
			mzoomContr.setVisibility(android.view.View.GONE);
		}
			return true;
		case R.id.findchar:
		{
			// A new search restarts from the first match and resets the find bar labels before the
			// find dialog opens.
			isFirstFind = false;
			mFindOrReplace.setSheetData(mworksheets.getsheetview());
			RefreshFindReplaceToolBar();			
			FindContent find = new FindContent(mFindOrReplace, this, mManageToolBar);
			find.Showdlg(getResources().getString(R.string.excel_find));
			return true;
		}

		case R.id.localSearch:{
			// Search and SMS use the selected cells' data from GetSelectCellData(true).
			CommunicationUtility.localSearch(this,  mworksheets.GetSelectCellData(true));
			break;
		}
		case R.id.internetSearch:{
			CommunicationUtility.internetSearch(this,  mworksheets.GetSelectCellData(true));
			break;
		}
		case R.id.sendassms:
			CommunicationUtility.sendSMS(this, mworksheets.GetSelectCellData(true));
			break;
		case R.id.insertimage:
		{
			InserPicture();
			break;
		}
		case R.id.insertcell:
		{
			Edit_insert_dlg();
			break;
		}
		case R.id.function:
		{
			Edit_InsertFunctions();
			return true;
		}
		case R.id.rowheight:
		{
			Edit_Row_High();
			break;
		}
		case R.id.rowheightfit:
		{
			Edit_FitRow_High();
			break;
		}
		case R.id.columnwidth:
		{
			Edit_Column_Width();
			break;
		}
		case R.id.columnwidthtfit:
		{
			Edit_FitColumn_Width();
			break;
		}
		case R.id.sortflow:
		{
			Edit_sort_dlg();
			bisChange = true;
			break;
		}

		case R.id.calculate:
		{
			mManageToolBar.showCalculateToolBar();
			break;
		}

		case R.id.fastertoolbar:
		{
			mManageToolBar.showFastToolBar();
			break;
		}
		
		case R.id.FormulsFunctions:
		{
			Edit_InsertFunctions();
			bisChange = true;
			return true;
		}
		case R.id.FormulsOperators:
		{
			OPeratorDlg pdlg = new OPeratorDlg(mworksheets.getEditcelltextView());
			pdlg.Showdlg(this, "operater");
			bisChange = true;
			Log.i("operatior","show");	
			return true;
		}
		default:
			break;
		}
		// Items with a submenu go to super so the submenu opens; all other items report handled.
		return !item.hasSubMenu() ? true : super.onOptionsItemSelected(item);

	}
	
	private void hideInputFromEditText()
	{
		// Hides the soft keyboard attached to the edit box's window.
		EditText tw = (EditText) findViewById(R.id.EditText02);
		InputMethodManager imm = (InputMethodManager) tw.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tw.getWindowToken(), 0);
	}
	
	/**
	 * save file
	 */
	private void saveFile()
	{
		// Refused while a read runs, or before the open completed, for example after a
		// file-too-big read. Otherwise Edit_SaveFile chooses between overwriting and the save-as
		// dialog.
		if (mControlThread.isReadThreadRunning())
		{
			sendMessageInfo(MSG_CANNTWRITE_READRUNING);
		}
		else if (!Constant.isOpenCompleted)
		{
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.can_not_be_saved, 2000);
			mtoast.show();
		}
		else
		{
			Edit_SaveFile(false);
		}
	}
	
	public boolean isNewAndSendByEmail()
	{
		return isNewAndSendByEmail;
	}	
	
	public void setNewAndSendByEmail(boolean isNewAndSendByEmail)
	{
		this.isNewAndSendByEmail = isNewAndSendByEmail;
	}
	private void sendEmailFile()
	{
		isNewAndSendByEmail = true ;
		// Sends at once when nothing needs saving (not a new workbook, no changes) or when the
		// open never completed. Otherwise it asks to save first, and the write-finish handler
		// sends. Example: an opened, unedited file goes out immediately, while a new workbook
		// always asks.
		if(((!bisNewFileTemp)&&(!bisChange)&&(!mworksheets.ischanged()))||(!Constant.isOpenCompleted))
		{
			sendFileViaEMail();
		}
		else
		{
			saveBeforEmail();
		}
	}
	
	private void sendFileViaEMail()
	{
		// Needs a file name. A new workbook has none until saved, so nothing is sent for it.
		if(mOpenfilename!=null&&mOpenfilename.length()>0)
		{
			isNewAndSendByEmail = false ;
			CommunicationUtility.sendFile(this, mOpenfilename);
		}
	}
	
	private void saveBeforEmail()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setIcon(R.drawable.icon_dialog_question).setTitle(R.string.save_file_before_send).setPositiveButton(R.string.wordeditor_alert_dialog_save, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// saveFile only starts an asynchronous write or the save-as dialog. The file is
				// sent by the write-finish handler once it is on disk.
				saveFile();
			}
		}).setNegativeButton(R.string.wordeditor_alert_dialog_cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// Declining the save also drops the pending e-mail request.
				isNewAndSendByEmail = false ;
			}
		});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Request codes: 1000 cell format, 8000 picture browser, 2000 file explorer, 4000 function
		// list, 3000 save-as browser.
		switch (requestCode)
		{
		case 1000:
			switch (resultCode)
			{
			case RESULT_OK:
				// The returned bundle becomes the active cell format, and focus goes back to the
				// sheet.
				CellFormatData cellFormat = new CellFormatData();
				cellFormat.readBundleData(data.getExtras());
				mworksheets.getsheetview().setActivtyCellFormat(cellFormat);
				mworksheets.getsheetview().requestFocus();

			}
			break;

		case 8000:
			switch (resultCode)
			{
			case RESULT_OK:
				// The picture's folder is remembered for the next browse, then the picture is
				// inserted and the sheet redrawn.
				String picturename = (String) data.getCharSequenceExtra("GetInsertPictureName");
				setLastImagePathName(picturename);
				insertPicturesFromFile(picturename);
				bisChange = true;
				mworksheets.getsheetview().invalidate();
			}
			break;
		case 2000:
			switch (resultCode)
			{
			case RESULT_OK:
				// A file chosen in the explorer is read the same way openFile does, after a
				// background temp cleanup. This path has no size check.
				EmptyTempFileThread delThread = new EmptyTempFileThread(ExcelEditActivity.this, TempFilePath, "ExcelEditor");
				delThread.start();

				Bundle bundle = data.getExtras();
				String filename = bundle.getString("filename");

				Log.i("filename =",filename);
				mOpenfilename = filename;
				msaveFileName = mOpenfilename;
                setTitle((new File(mOpenfilename)).getName());
         		// If BeginReadThread refuses, the chosen file only changes the title and the file
         		// names.
         		if (mControlThread.BeginReadThread(this))
				{
					Log.i("filename =","start thread begin");
					Thread threadReadFile = new Thread(null, mTask, "test thread");
					threadReadFile.start();
					mManageToolBar.HideAllToolBar(false);
					mprogressbar = new MyProgressBar(this, mControlThread);
					mprogressbar.setTitle(getResources().getString(R.string.excel_openingfile));
					mprogressbar.setIsOpenfile(true);
					mprogressbar.showDlg();
				}
				else
				{
					Log.i("filename =","no start thread");
				}
				break;
			// The explorer asked to switch between grid and list. The other class is relaunched
			// with the same extras, still under request 2000.
			case Constant.RESULT_CHG_FILEEXPLORE_VIEW:
				misGridView = data.getBooleanExtra("StartGrid", false);
				if(misGridView)
					data.setClass(this, HYFFileExploreGridView.class);
				else
					data.setClass(this, HYFFileExplore.class);
				startActivityForResult(data, 2000);
			}
			break;
		case 4000:
			switch (resultCode)
			{
			case RESULT_OK:
				String tag = "functionName";
				String funName = data.getStringExtra(tag);
				
				// misInsertFun is set before the text changes, so the TextWatcher can commit a
				// no-argument function at once.
				misInsertFun = true;
				ControlFunctions(mworksheets.getEditcelltextView(), funName);
				break;
			}	
			break;
		case 3000:
		{

			// Both outcomes reopen the save-as dialog. RESULT_OK uses the folder and file picked
			// in SaveAsFile; anything else uses the typed name in the folder of msaveFileName,
			// falling back to the root directory.
			boolean isOpenFile = data.getBooleanExtra("openFile", false);
			boolean isImage = data.getBooleanExtra("isImage", false);
			switch (resultCode)
			{
			case RESULT_OK:
				String path = null;
				String typedsaveasname =  (String) data.getCharSequenceExtra("SaveAsFileName");
				File file = new File(typedsaveasname);
				String filename = null;
				// A picked directory is used as the folder with no file name; a picked file is
				// split into its folder and name.
				if (file.isDirectory())
				{
					path = typedsaveasname;
				}
				else
				{
					path = file.getParent();
					filename = file.getName();
				}	
				typedsaveasname = (String) data.getCharSequenceExtra("typedSaveAsFileName");
				// A file picked in the browser replaces the typed name, while a picked folder
				// keeps it.
				if (filename != null && filename.length() > 0)
				{
					typedsaveasname = filename;
				}
				FileSaveAsListener fsl = new FileSaveAsListener(this, isOpenFile);
				SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 1);
				sad.showSaveAsDlg(path, typedsaveasname, 0, isImage ? 1 : 2);
				break;
			default:
				typedsaveasname = (String) data.getCharSequenceExtra("typedSaveAsFileName");
				path = Constant.getRootdir();
				// For a saved workbook the dialog reopens in that file's folder, or in
				// msaveFileName itself when that is a directory.
				if (msaveFileName != null && msaveFileName.length() > 0)
				{
					file = new File(msaveFileName);
					if (file.isDirectory())
					{
						path = msaveFileName;
					}
					else
					{
						path = file.getParent();
					}
				}
				FileSaveAsListener fs2 = new FileSaveAsListener(this, isOpenFile);
				SaveAsFileDlg sad1 = new SaveAsFileDlg(this, fs2, 1);
				sad1.showSaveAsDlg(path, typedsaveasname, 0, isImage ? 1 : 2);
				break;
			}
			break;
		}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void insertPicturesFromFile(String imageName)
	{
		EPictures pic = new EPictures();
		pic.setImagePath(imageName);
		// WMF (type 2) and EMF (type 1) files are inserted as EPictures with a fixed 200x200 size;
		// the extension check ignores case. Other images are inserted by path.
		if (imageName.toLowerCase().endsWith(".wmf"))
		{
			Log.i("insertPicturesFromFile", imageName);
			pic.m_type = 2;
			pic.m_width = 200;
			pic.m_hight = 200;
			mworksheets.insertPictures(pic);			
		}
		else if (imageName.toLowerCase().endsWith(".emf"))
		{
			pic.m_type = 1;
			pic.m_width = 200;
			pic.m_hight = 200;
			mworksheets.insertPictures(pic);
		}
		else
		{
			mworksheets.insertPictures(imageName);
		}
	}

	private void ControlFunctions(EditText textview, String funs)
	{
		String str = textview.getText().toString();
		// Replaces the whole edit text with "=" plus the chosen function and puts the cursor at
		// the end. Example: "PI()" gives "=PI()", which the TextWatcher commits at once because
		// misInsertFun is set.
		textview.setText("=" + funs);
		textview.setSelection(textview.length());
		textview.requestFocus();
	}

	private void RefreshFindReplaceToolBar()
	{
		// Resets the four find/replace button labels before a new search. Buttons that are not
		// found are skipped.
		Button ButtonNext = (Button) findViewById(R.id.ButtonNext);
		if (ButtonNext != null)
		{
			ButtonNext.setText(R.string.excel_findNext);
		}
		Button ButtonReplace = (Button) findViewById(R.id.ButtonReplace);
		if (ButtonReplace != null)
		{
			ButtonReplace.setText(R.string.excel_replace);
		}
		Button ButtonAllReplace = (Button) findViewById(R.id.ButtonAllReplace);
		if (ButtonAllReplace != null)
		{
			ButtonAllReplace.setText(R.string.excel_replaceAll);
		}
		Button ButtonClose = (Button) findViewById(R.id.ButtonClose);
		if (ButtonClose != null)
		{
			ButtonClose.setText(R.string.excel_findclose);
		}
	}

	private void SetFindReplaceToolBar()
	{
		// bringToFront keeps the find bar drawn above the sheet in the shared layout.
		RelativeLayout layouttool = (RelativeLayout) findViewById(R.id.RelativeLayoutfindreplace);
		layouttool.bringToFront();
		Button ButtonNext = (Button) findViewById(R.id.ButtonNext);
		Button ButtonReplace = (Button) findViewById(R.id.ButtonReplace);
		Button ButtonAllReplace = (Button) findViewById(R.id.ButtonAllReplace);
		Button ButtonClose = (Button) findViewById(R.id.ButtonClose);

		mManageToolBar.setToolBar(layouttool, ToolBarType.em_FindReplace_toolbar);
		mManageToolBar.setReplaceButton(ButtonReplace, ButtonAllReplace);

		if (!Constant.isExcelEditor)
		{
			// 4 is View.INVISIBLE: in read-only mode the replace buttons keep their space but are
			// not shown.
			ButtonReplace.setVisibility(4);
			ButtonAllReplace.setVisibility(4);
		}

		ButtonNext.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// When no further match is found, the bar closes and a not-found toast appears.
				if (!mFindOrReplace.FindNext())
				{
					closeFindAndReplaceToolBar();
					showMessage(MSG_CANNOT_FIND_THE_DATA);
				}
			}
		});

		ButtonReplace.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A successful replace marks the workbook changed; a failed one closes the bar
				// like a failed find.
				if (!mFindOrReplace.Replace())
				{
					closeFindAndReplaceToolBar();
					showMessage(MSG_CANNOT_FIND_THE_DATA);
				}
				else
				{
					bisChange = true;
				}
			}
		});

		ButtonAllReplace.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Replace-all closes the bar whatever the result, and marks a change only when
				// something was replaced.
				if (mFindOrReplace.ReplaceAll())
				{
					bisChange = true;
				}
				closeFindAndReplaceToolBar();
			}
		});

		ButtonClose.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Closing resets isFirstFind so the next search starts over.
				isFirstFind = false;
				closeFindAndReplaceToolBar();
			}
		});
	}

	public void closeFindAndReplaceToolBar()
	{
		// Hides the find bar and lets workSheets' toolbar manager show the toolbar that was active
		// before.
		RelativeLayout layouttool = (RelativeLayout) findViewById(R.id.RelativeLayoutfindreplace);
		layouttool.setVisibility(android.view.View.GONE);
		mworksheets.getManageToolBar().reShowToolBar();
	}

	private void SetZoomToolBar()
	{
		// The zoom controls live in the tool layout. The auto-hide timer starts right away, so
		// they disappear after one second unless used.
		RelativeLayout layouttool = (RelativeLayout) findViewById(R.id.RelativeLayoutTool);
		View  zoomControls = getZoomControls();
		
		layouttool.addView(zoomControls);
		mzoomContr.show();
		
		mManageToolBar.setToolBar(layouttool, ToolBarType.em_Zoom_toolbar);
		mManageToolBar.setZoomControl(mzoomContr);	
		
		scheduleDismissOnScreenControls();
		
	}
	
	public void scheduleDismissOnScreenControls() 
	{
		// Removing first restarts the one-second countdown instead of queueing a second hide.
		mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
		mHandler.postDelayed(mDismissOnScreenControlsRunnable, 1000);
	}

	public void setZoomValue(float zoomValue)
	{
		// Values strictly between 0.5 and 4.0 enable both buttons. Within 0.01 of 0.5 only zoom-in
		// stays enabled, and within 0.01 of 4.0 only zoom-out. Example: 0.505 first enables both
		// through the range checks, then the 0.5 check disables zoom-out.
		if (zoomValue > 0.5f)
		{
			mzoomContr.setIsZoomOutEnabled(true);			
		}
		if (zoomValue < 4.0f)
		{
			mzoomContr.setIsZoomInEnabled(true);
		}
		if (Math.abs(zoomValue - 0.5f) < 0.01f)
		{
			mzoomContr.setIsZoomOutEnabled(false);
			mzoomContr.setIsZoomInEnabled(true);
		}
		else if (Math.abs(zoomValue - 4.0f) < 0.01f)
		{
			mzoomContr.setIsZoomOutEnabled(true);
			mzoomContr.setIsZoomInEnabled(false);
		}
	}
	
	// supported zoom steps: 0.5 1.0 1.5 2.0 2.5 3.0 3.5 4.0
	public View getZoomControls()
	{
		// Zoom steps are stored as divisors: the sheet zoom is 1/step, and a click finds the
		// current step by matching getZoom() to 1/mzoom[i] within 0.01. Example: zoom 1.0 matches
		// i=1, so zoom-in sets 1/1.5 ≈ 0.667 and zoom-out sets 1/0.5 = 2.0. A zoom that matches no
		// step counts as i=0.
		final float[] mzoom = { 0.5f, 1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f };		
		if (mzoomContr == null)
		{
			mzoomContr = new hyfZoomControl(this);
			
			mzoomContr.setVisibility(android.view.View.VISIBLE);
			mzoomContr.setZoomSpeed((long)0);	
			
			// Built once together with the controls. It hides them only if they are still visible
			// when it runs.
			mDismissOnScreenControlsRunnable = new Runnable() {
		        @Override
		        public void run() 
		        {
		            // hide the zoom controls if they are still shown
		            if (mzoomContr.getVisibility() == View.VISIBLE) 
		            {
		            	mzoomContr.hide();
		            	mzoomContr.setVisibility(View.GONE);		               
		            }		            
		        }
		    };
			mzoomContr.setOnZoomInClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
					float mzoomContinue = (mworksheets.getsheetview().getZoom());
					int pos = 0;
					for (int i = 0; i < mzoom.length; i++)
					{
						if ((Math.abs(mzoomContinue - 1 / mzoom[i])) <= 0.01)
						{
							pos = i;
							break;
						}
					}
					// At the last step (i=7, zoom 0.25) zoom-in is disabled with a limit toast
					// instead of moving further.
					if (pos == mzoom.length - 1)
					{
						mzoomContr.setIsZoomInEnabled(false);
						Toast.makeText(getApplicationContext(), R.string.zoom_out_max_size, 2000).show();						
					}
					else
					{
						mzoomContr.setIsZoomOutEnabled(true);
						mworksheets.getsheetview().setZoom(1.0f / mzoom[pos + 1]);																		
						scheduleDismissOnScreenControls();
					}
				}				
			});
			mzoomContr.setOnZoomOutClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
					float mzoomContinue = (mworksheets.getsheetview().getZoom());					
					int pos = 0;
					for (int i = 0; i < mzoom.length; i++)
					{
						if ((Math.abs(mzoomContinue - 1 / mzoom[i])) <= 0.01)
						{
							pos = i;
							break;
						}
					}
					// At step 0 (zoom 2.0, or a zoom matching no step) zoom-out is disabled with a
					// limit toast.
					if (pos == 0)
					{
						mzoomContr.setIsZoomOutEnabled(false);
						Toast.makeText(getApplicationContext(), R.string.zoom_in_min_size, 2000).show();						
					}
					else
					{
						mzoomContr.setIsZoomInEnabled(true);
						mworksheets.getsheetview().setZoom(1 / mzoom[pos - 1]);
						scheduleDismissOnScreenControls();
					}
				}
			});
		}
		return mzoomContr;
	}

	private void SetManageToolBar()
	{
		// The switch button cycles through the toolbars managed by mManageToolBar.
		RelativeLayout layoutManageTool = (RelativeLayout) findViewById(R.id.RelativeLayoutManageTool);
		mSwitchButton = new ImageButton(this);
		mSwitchButton.setBackgroundResource(R.drawable.btn_switch);
		mSwitchButton.setId(ID_CANCEL);
		mSwitchButton.setClickable(true);
		RelativeLayout.LayoutParams lpBtnCancelParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpBtnCancelParam.addRule(RelativeLayout.RIGHT_OF, ID_ZOOMLIT);
		layoutManageTool.addView(mSwitchButton, lpBtnCancelParam);

		mManageToolBar.setToolBar(layoutManageTool, ToolBarType.em_Mangement_toolbar);

		mSwitchButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				mManageToolBar.showNextToolBar();
				// After showNextToolBar the icon reflects the new index 1, 2 or 3; any other index
				// keeps the current icon.
				switch (mManageToolBar.getToolbarIndex())
				{
				case 1:
				{
					mSwitchButton.setBackgroundResource(R.drawable.btn_switch_property);
					break;
				}
				case 2:
				{
					mSwitchButton.setBackgroundResource(R.drawable.btn_switch_pagenavigation);
					break;
				}
				case 3:
				{
					mSwitchButton.setBackgroundResource(R.drawable.btn_switch);
					break;
				}
				}
			}
		});
	}

	private boolean isChoosePictureAndReturn()
	{
		// True when the current selection is a picture. The formatting buttons then do nothing.
		sheetView sheetview = mworksheets.getsheetview();
		mouseImage mouse = sheetview.getmouseChooseInfo();
		if (mouse.isChoosePicture())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * View ids for toolbar buttons. RIGHT_OF rules refer to them inside the same RelativeLayout,
	 * so an id must be unique within its layout and set before a rule uses it.
	 */
	private static final int ID_ZOOMBIG = 1;
	private static final int ID_ZOOMLIT = 2;
	private static final int ID_CANCEL = 6;
	private static final int ID_SUM = 7;
	private static final int ID_EDIT = 5;
	private static final int ID_MOVE = 4;
	private static final int ID_ROTATE = 3;
	private static final int ID_SWITCH = 17;
	private static final int ID_BACKGROUND_COLOR = 22;
	private static final int ID_BOLD = 14;
	private static final int ID_ITALIC = 15;
	private static final int ID_UNDEERLINE = 16;
	private static final int ID_ALIGNMENT_LEFT = 10;
	private static final int ID_ALIGNMENT_RIGHT = 11;
	private static final int ID_ALIGNMENT_COLUMNCENTER = 12;
	private static final int ID_ALIGNMENT_KUAHENG = 13;
	private static final int ID_TEXT_SIZE = 20;
	private static final int ID_TEXT_COLOR = 21;
	private static final int ID_CELLLINE_COLOR = 23;
	private static final int ID_CELL_AUTO_LINE = 24;
	private static final int ID_CELL_NOT_AUTO_LINE = 25;
	private static final int ID_SUM_BTN = 28;
	private static final int ID_CALCULATE_BTN = 26;
	private static final int ID_CALCULATE_TEXTVIEW = 27;
	private static final int ID_CURRENCY_STYLE_ID = 29;
	private static final int ID_THOUSAND_SEPARATION_ID = 30;
	private static final int ID_TWODECIMALS_ID = 31;
	// full screen
	private boolean mShowViewFullScreen = true;
	/**
	 * Row/column header display state, toggled by showtitle and read by onPrepareOptionsMenu for
	 * the menu title.
	 */
	private boolean mShowtitleRC = true;
	private boolean isshowtiteRC = true;
	/**
	 * Freeze state toggled by freezeColumnAndRow.
	 */
	private boolean isFreeze = false;
	/**
	 * Remembers that showing the toolbar cleared isFreeze, so hiding the toolbar can restore it.
	 */
	private boolean unFreezeForEditor = false;
	/**
	 * true while the editing toolbar is shown from the menu.
	 */
	private boolean isEditorMode = false;

	public boolean isIsshowtiteRC()
	{
		return isshowtiteRC;
	}

	public boolean isEditorMode()
	{
		return isEditorMode;
	}

	public boolean isFreeze()
	{
		return isFreeze;
	}

	ImageButton BtnAlignLeft;

	ImageButton BtnAlignright;

	ImageButton BtnAlignCenter;

	ImageButton BtnBold;

	ImageButton BtnUnderLine;

	/**
	 * Which color button opened the picker (1 text, 2 fill, 3 cell line). colorChanged reads it
	 * when the color comes back.
	 */
	private byte mcolorType;

	@Override
	public void colorChanged(int color)
	{
		// Maps the picker source to an Edit_TextColor_Size_Fill type: 1 to 2, 2 to 3, 3 to 4. Any
		// other mcolorType is ignored.
		switch (mcolorType)
		{
		case 1:
			Edit_TextColor_Size_Fill(color, 2, 0.0f);
			break;
		case 2:
			Edit_TextColor_Size_Fill(color, 3, 0.0f);
			break;
		case 3:
			Edit_TextColor_Size_Fill(color, 4, 0.0f);
			break;
		}
	}

	private void SetTextColorSizeToolBar()
	{
		// Six buttons are chained left to right through RIGHT_OF rules on the ids set just before
		// each rule.
		RelativeLayout layoutTextColorSize = (RelativeLayout) findViewById(R.id.RelativeLayoutFontSize);
		ImageButton BtnTextSize = new ImageButton(this);
		BtnTextSize.setBackgroundResource(R.drawable.btn_text_size);
		BtnTextSize.setId(ID_TEXT_SIZE);
		BtnTextSize.setClickable(true);
		RelativeLayout.LayoutParams lpTextSizeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutTextColorSize.addView(BtnTextSize, lpTextSizeParam);

		ImageButton BtnTextColor = new ImageButton(this);
		BtnTextColor.setBackgroundResource(R.drawable.btn_text_color);
		BtnTextColor.setId(ID_TEXT_COLOR);
		BtnTextColor.setClickable(true);
		RelativeLayout.LayoutParams lptextcolorParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lptextcolorParam.addRule(RelativeLayout.RIGHT_OF, ID_TEXT_SIZE);
		layoutTextColorSize.addView(BtnTextColor, lptextcolorParam);

		ImageButton BtnBackGroundColor = new ImageButton(this);
		BtnBackGroundColor.setBackgroundResource(R.drawable.btn_cell_color);
		BtnBackGroundColor.setId(ID_BACKGROUND_COLOR);
		BtnBackGroundColor.setClickable(true);
		RelativeLayout.LayoutParams lpBackGroundParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpBackGroundParam.addRule(RelativeLayout.RIGHT_OF, ID_TEXT_COLOR);
		layoutTextColorSize.addView(BtnBackGroundColor, lpBackGroundParam);

		ImageButton BtnCellLineColor = new ImageButton(this);
		BtnCellLineColor.setBackgroundResource(R.drawable.btn_cellline_color);
		BtnCellLineColor.setId(ID_CELLLINE_COLOR);
		BtnCellLineColor.setClickable(true);
		RelativeLayout.LayoutParams lpCellLineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpCellLineParam.addRule(RelativeLayout.RIGHT_OF, ID_BACKGROUND_COLOR);
		layoutTextColorSize.addView(BtnCellLineColor, lpCellLineParam);
		
		ImageButton BtnAutoLine = new ImageButton(this);
		BtnAutoLine.setBackgroundResource(R.drawable.btn_autoline);
		BtnAutoLine.setId(ID_CELL_AUTO_LINE);
		BtnAutoLine.setClickable(true);
		RelativeLayout.LayoutParams lpAutoLineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpAutoLineParam.addRule(RelativeLayout.RIGHT_OF, ID_CELLLINE_COLOR);
		layoutTextColorSize.addView(BtnAutoLine, lpAutoLineParam);
	
		
		ImageButton BtnNotAutoLine = new ImageButton(this);
		BtnNotAutoLine.setBackgroundResource(R.drawable.btn_not_autoline);
		BtnNotAutoLine.setId(ID_CELL_NOT_AUTO_LINE);
		BtnNotAutoLine.setClickable(true);
		RelativeLayout.LayoutParams lpNotAutoLineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpNotAutoLineParam.addRule(RelativeLayout.RIGHT_OF, ID_CELL_AUTO_LINE);
		layoutTextColorSize.addView(BtnNotAutoLine, lpNotAutoLineParam);
	
		
		mManageToolBar.setToolBar(layoutTextColorSize, ToolBarType.em_FontSizeColor_toolbar);

		BtnTextSize.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					// The font-size dialog opens preset to the active cell's current size.
					CellFormatData cellFormat = mworksheets.getsheetview().getActivtyCellFormat();
					chooseFontSizeDlg dlg = new chooseFontSizeDlg(mSelf, mworksheets.getsheetview());
					dlg.showFontSizeDlg(cellFormat.mfontsize);
				}
			}
		});

		BtnTextColor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					CellFormatData cellFormat = mworksheets.getsheetview().getActivtyCellFormat();
					// Each color button records its source in mcolorType, sizes the picker to the
					// screen, and opens it with the cell's current color.
					mcolorType = 1;
					assignDialogSizeLimited();
					ColorPickerDialog dlg = new ColorPickerDialog(mSelf, mSelf, cellFormat.mCharColor, 1);
					dlg.showNormalColorDialog();
				}
			}
		});

		BtnBackGroundColor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					CellFormatData cellFormat = mworksheets.getsheetview().getActivtyCellFormat();
					mcolorType = 2;
					assignDialogSizeLimited();
					ColorPickerDialog dlg = new ColorPickerDialog(mSelf, mSelf, cellFormat.mFillColor, 2);
					dlg.showNormalColorDialog();
				}
			}
		});

		BtnCellLineColor.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					CellFormatData cellFormat = mworksheets.getsheetview().getActivtyCellFormat();
					mcolorType = 3;
					assignDialogSizeLimited();
					ColorPickerDialog dlg = new ColorPickerDialog(mSelf, mSelf, cellFormat.mlineColor, 3);
					dlg.showNormalColorDialog();
				}
			}
		});

		BtnAutoLine.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					// The auto-line buttons pass 1 and 0 with type 5. Type 5 also refits row
					// heights in Edit_TextColor_Size_Fill.
					Edit_TextColor_Size_Fill(1, 5, 0.0f);
					bisChange = true;
				}
			}
		});
		
		BtnNotAutoLine.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					Edit_TextColor_Size_Fill(0, 5, 0.0f);
					bisChange = true;
				}
			}
		});
	}

	private void SetAlignmentToolBar()
	{
		// Five buttons in one row: left, center, right, bold, underline.
		RelativeLayout layoutAlignment = (RelativeLayout) findViewById(R.id.RelativeLayoutAlignment);
		BtnAlignLeft = new ImageButton(this);
		BtnAlignLeft.setBackgroundResource(R.drawable.btn_alignmentleft_back);
		BtnAlignLeft.setId(ID_ALIGNMENT_LEFT);
		BtnAlignLeft.setClickable(true);
		RelativeLayout.LayoutParams lpleftParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutAlignment.addView(BtnAlignLeft, lpleftParam);

		BtnAlignCenter = new ImageButton(this);
		BtnAlignCenter.setBackgroundResource(R.drawable.btn_alignmentcenter_back);
		BtnAlignCenter.setId(ID_ALIGNMENT_COLUMNCENTER);
		BtnAlignCenter.setClickable(true);
		RelativeLayout.LayoutParams lpcenterParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpcenterParam.addRule(RelativeLayout.RIGHT_OF, ID_ALIGNMENT_LEFT);
		layoutAlignment.addView(BtnAlignCenter, lpcenterParam);

		BtnAlignright = new ImageButton(this);
		BtnAlignright.setBackgroundResource(R.drawable.btn_alignmentright_back);
		BtnAlignright.setId(ID_ALIGNMENT_RIGHT);
		BtnAlignright.setClickable(true);
		RelativeLayout.LayoutParams lprightParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lprightParam.addRule(RelativeLayout.RIGHT_OF, ID_ALIGNMENT_COLUMNCENTER);
		layoutAlignment.addView(BtnAlignright, lprightParam);

		BtnBold = new ImageButton(this);
		BtnBold.setBackgroundResource(R.drawable.btn_bold_back);
		BtnBold.setId(ID_BOLD);
		BtnBold.setClickable(true);
		RelativeLayout.LayoutParams lpboldParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpboldParam.addRule(RelativeLayout.RIGHT_OF, ID_ALIGNMENT_RIGHT);
		layoutAlignment.addView(BtnBold, lpboldParam);

		BtnUnderLine = new ImageButton(this);
		BtnUnderLine.setBackgroundResource(R.drawable.btn_underline_back);
		BtnUnderLine.setId(ID_UNDEERLINE);
		BtnUnderLine.setClickable(true);
		RelativeLayout.LayoutParams lpUnderLineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpUnderLineParam.addRule(RelativeLayout.RIGHT_OF, ID_BOLD);
		layoutAlignment.addView(BtnUnderLine, lpUnderLineParam);

		mManageToolBar.setToolBar(layoutAlignment, ToolBarType.em_Alignment_toolbar);

		BtnAlignLeft.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					// Alignment values 1, 2 and 4 match the mmodel bits that setAlignToolbarState
					// tests for left, center and right.
					short align = 1;
					Edit_alignment_function(align);
					bisChange = true;
				}
			}
		});

		BtnAlignCenter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					short align = 2;
					Edit_alignment_function(align);
					bisChange = true;
				}
			}
		});

		BtnAlignright.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					short align = 4;
					Edit_alignment_function(align);
					bisChange = true;
				}
			}
		});

		BtnBold.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					// Bold passes 1 and underline passes 3 to Edit_BoldItalic_function.
					Edit_BoldItalic_function(1);
					bisChange = true;
				}
			}
		});
       
		BtnUnderLine.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isChoosePictureAndReturn())
				{
					Edit_BoldItalic_function(3);
					bisChange = true;
				}
			}
		});
	}
	/**
	 * Shows the result of the chosen calculation over the selection; mManageToolBar fills it.
	 */
	private TextView  CalculateTextView = null;
	/**
	 * Kept so that the list's click listener can dismiss the dialog it belongs to.
	 */
	private AlertDialog  Calculatealtdlg = null;
	private void SetCalculateToolBar()
	{
		RelativeLayout layoutCalculate = (RelativeLayout) findViewById(R.id.RelativeLayoutMove);
		CalculateTextView = new  TextView(this);
		CalculateTextView.setId(ID_CALCULATE_TEXTVIEW);
		CalculateTextView.setWidth(170);
		CalculateTextView.setTextColor(Color.RED);
		RelativeLayout.LayoutParams lpTextViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpTextViewParam.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutCalculate.addView(CalculateTextView, lpTextViewParam);
		

		ImageButton BtnCalulate = new ImageButton(this);
		BtnCalulate.setBackgroundResource(R.drawable.btn_switch);
		BtnCalulate.setId(ID_CALCULATE_BTN);
		BtnCalulate.setClickable(true);
		RelativeLayout.LayoutParams lpCalculateParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpCalculateParam.addRule(RelativeLayout.RIGHT_OF, ID_CALCULATE_TEXTVIEW);
		layoutCalculate.addView(BtnCalulate, lpCalculateParam);
		
		ImageButton BtnCancle = new ImageButton(this);
		BtnCancle.setBackgroundResource(R.drawable.btn_pagedown);
		BtnCancle.setId(ID_CANCEL);
		BtnCancle.setClickable(true);
		RelativeLayout.LayoutParams lpcancelParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpcancelParam.addRule(RelativeLayout.RIGHT_OF, ID_CALCULATE_BTN);
		layoutCalculate.addView(BtnCancle, lpcancelParam);

		mManageToolBar.setToolBar(layoutCalculate, ToolBarType.em_Calculate_toolBar);
		mManageToolBar.setCalculateTextView(CalculateTextView);

		// The page-down button closes the calculation toolbar.
		BtnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			    mManageToolBar.closeCalculateToolBar();
			}
		});
		
		BtnCalulate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			   // A single-choice list from R.array.menu_Calculate, preselected with the current
			   // calculation. Picking an item stores it, shows the result for the current sheet
			   // and closes the dialog.
			   CharSequence[]   sq  = getResources().getStringArray(R.array.menu_Calculate); 
	               AlertDialog.Builder  builder = new AlertDialog.Builder(v.getContext());
	                builder.setSingleChoiceItems(sq,mManageToolBar.getCalculatePos(),
	        	    new DialogInterface.OnClickListener()
	        	    { 
	        	       public void onClick(DialogInterface dialog, int whichButton)
	        	       {
	        	         	mManageToolBar.setCalculatePos(whichButton);
	        	         	mManageToolBar.showCalculateToTextView(mworksheets.getsheetview());
	        	           	Calculatealtdlg.dismiss();
	        	       } 
	        	         }); 
	                Calculatealtdlg = builder.show(); 
			}
		});
	}

	private void SetFastToolBar()
	{
		RelativeLayout root = (RelativeLayout) findViewById(R.id.RelativeLayout01);
		RelativeLayout layoutFastTool = new RelativeLayout(this);
		// Added straight to the main layout at the bottom center, over the sheet, with a
		// half-transparent grey background (ARGB 0x80808080).
		layoutFastTool.setBackgroundColor(0x80808080);
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		root.addView(layoutFastTool, p1);

		ImageButton BtnSum = new ImageButton(this);
		BtnSum.setBackgroundResource(R.drawable.btn_sum);
		BtnSum.setId(ID_SUM_BTN);
		BtnSum.setClickable(true);
		RelativeLayout.LayoutParams lpSumParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutFastTool.addView(BtnSum, lpSumParam);

		ImageButton BtnCurrency = new ImageButton(this);
		BtnCurrency.setBackgroundResource(R.drawable.btn_dollor);
		BtnCurrency.setId(ID_CURRENCY_STYLE_ID);
		BtnCurrency.setClickable(true);
		RelativeLayout.LayoutParams lpCurrencyParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpCurrencyParam.addRule(RelativeLayout.RIGHT_OF, ID_SUM_BTN);
		layoutFastTool.addView(BtnCurrency, lpCurrencyParam);

		ImageButton BtnThousand = new ImageButton(this);
		BtnThousand.setBackgroundResource(R.drawable.btn_comma);
		BtnThousand.setId(ID_THOUSAND_SEPARATION_ID);
		BtnThousand.setClickable(true);
		RelativeLayout.LayoutParams lpThousandParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpThousandParam.addRule(RelativeLayout.RIGHT_OF, ID_CURRENCY_STYLE_ID);
		layoutFastTool.addView(BtnThousand, lpThousandParam);

		ImageButton BtnTwodcimals = new ImageButton(this);
		BtnTwodcimals.setBackgroundResource(R.drawable.btn_dot);
		BtnTwodcimals.setId(ID_TWODECIMALS_ID);
		BtnTwodcimals.setClickable(true);
		RelativeLayout.LayoutParams lpTwodcimalsParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpTwodcimalsParam.addRule(RelativeLayout.RIGHT_OF, ID_THOUSAND_SEPARATION_ID);
		layoutFastTool.addView(BtnTwodcimals, lpTwodcimalsParam);
		
		ImageButton BtnCancle = new ImageButton(this);
		BtnCancle.setBackgroundResource(R.drawable.btn_pagedown);
		BtnCancle.setId(ID_CANCEL);
		BtnCancle.setClickable(true);
		RelativeLayout.LayoutParams lpcancelParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpcancelParam.addRule(RelativeLayout.RIGHT_OF, ID_TWODECIMALS_ID);
		layoutFastTool.addView(BtnCancle, lpcancelParam);

		mManageToolBar.setToolBar(layoutFastTool, ToolBarType.em_Fast_toolBar);

		BtnSum.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sets isSumClicked before summing, so later cell writes use the SHOW_SUM mode.
				isSumClicked = true;
				Edit_Sum_function();
				bisChange = true;
			}
		});

		BtnCancle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mManageToolBar.closeFastToolBar();
			}
		});

		BtnCurrency.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The currency, thousands and two-decimal buttons pass format codes 2, 13 and 14
				// to EditExcel and mark the workbook changed.
				byte format = 2;
				Edit_CurrencyThousand00_function(format);
				bisChange = true;
			}
		});
		
		BtnThousand.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				byte format = 13;
				Edit_CurrencyThousand00_function(format);
				bisChange = true;
			}
		});
		BtnTwodcimals.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				byte format = 14;
				Edit_CurrencyThousand00_function(format);
				bisChange = true;
			}
		});
	}

	private void Edit_SaveFile(boolean bopenfile)
	{
		// A workbook with no name, and names ending in xlsx, xlsm or xltm, go to the save-as
		// dialog instead of being overwritten. Example: "a.xlsx" opens the dialog, while "a.xls"
		// is written in place.
		if ((msaveFileName == null) || (msaveFileName.length() == 0) ||msaveFileName.toLowerCase().endsWith("xlsx") || msaveFileName.toLowerCase().endsWith("xlsm") || msaveFileName.toLowerCase().endsWith("xltm"))
		{
			Edit_SaveAsFile(bopenfile);
		}
		else
		{
			// Both the read-running and the write-running cases show the same cannot-write toast.
			if (mControlThread.isWriteThreadRunning() || mControlThread.isReadThreadRunning())
			{
				if (mControlThread.isReadThreadRunning())
				{
					sendMessageInfo(MSG_CANNTWRITE_READRUNING);
				}
				else
				{
					sendMessageInfo(MSG_CANNTWRITE_READRUNING);
				}
			}
			else
			{
				if(bopenfile)
				{
					Thread threadWriteFile = new Thread(null, mTaskSaveFileAndOpenFileThread, "test thread");
					threadWriteFile.start();
				}
				else
				{
					Thread threadWriteFile = new Thread(null, mTaskSaveFileThread, "test thread");		        
		            // A plain save runs at maximum thread priority. Save-then-open uses the task
		            // that continues with opening or a new workbook afterwards.
		            threadWriteFile.setPriority(Thread.MAX_PRIORITY);//set thread priority
					threadWriteFile.start();
				}

				// The progress dialog shows until the handler receives MSG_WRITE_EXCELFILE_FINISH.
				mprogressbar = new MyProgressBar(this, mControlThread);
				mprogressbar.setTitle(getResources().getString(R.string.excel_writeingfile));
				mprogressbar.setIsOpenfile(false);
				mprogressbar.showDlg();
			}
		}
	}

	/**
	 * SaveAsFile :call save as dialog
	 * 
	 * @param bopenFile
	 */
	private void Edit_SaveAsFile(boolean bopenFile)
	{
		// Opens the save-as dialog unless a read or write is running, in which case it shows the
		// cannot-write toast.
		if (mControlThread.isWriteThreadRunning() || mControlThread.isReadThreadRunning())
		{
			if (mControlThread.isReadThreadRunning())
			{
				sendMessageInfo(MSG_CANNTWRITE_READRUNING);
			}
			else
			{
				sendMessageInfo(MSG_CANNTWRITE_READRUNING);
			}
		}
		else
		{
			FileSaveAs(bopenFile);
		}
	}

	private void Edit_OpenFile()
	{
		// Refused with a toast while a write runs; a running read is cancelled first.
		boolean bdowrite = mControlThread.isWriteThreadRunning();
		if (!bdowrite)
		{
			if (mControlThread.isReadThreadRunning())
			{
				mControlThread.SetCancelReadThread();
			}
			Intent openFileIntent ;
			if(misGridView)
				openFileIntent = new Intent().setClass(this, HYFFileExploreGridView.class);
			else
				openFileIntent = new Intent().setClass(this, HYFFileExplore.class);
			// The explorer is started with extras that mark an Excel open, in grid or list form
			// according to misGridView.
			openFileIntent.putExtra("isStartFromReciver", true);
			openFileIntent.putExtra("isExcel", true);
			if (mOpenfilename != null && mOpenfilename.startsWith("/mnt/"))
			{
				System.out.println("mOpenfilename:" + mOpenfilename);
				mOpenfilename.substring(3);
				System.out.println("mOpenfilename:" + mOpenfilename);
			}
			
			startActivity(openFileIntent);
		}
		else
		{
			sendMessageInfo(MSG_CANNTREAD_WRITRUNNING);
		}
	}

	private void Edit_newFile()
	{
		// Resets to one empty sheet titled as a new workbook. Both file names are cleared, so the
		// next save goes to the save-as dialog.
		bisNewFile = true;
	    bisNewFileTemp = true;
		bisChange = false;
		setTitle(R.string.excel_newsheet);
		msaveFileName = null;
		mOpenfilename = null;
		mworksheets.removeall();
		mworksheets.addSheet(new sheetView(this, mworksheets),false);
		mworksheets.setCurrentSheetView(0);
		mManageToolBar.HideAllToolBar(false);
		System.gc();
	}

	private void Edit_CloseFile()
	{
		// Closing saves through the save-as dialog.
		Edit_SaveAsFile(false);
	}

	private void Edit_sort_dlg()
	{
		SortCellDlg sortdlg = new SortCellDlg(this, mworksheets.getsheetview());
		sortdlg.showSortDlg();
	}

	private void Edit_insert_dlg()
	{
		// The "showInsertCellCheck" preference (default true) decides whether the cannot-undo
		// warning with its do-not-show-again box appears first. When false, the insert dialog
		// opens directly.
		SharedPreferences readpreferences = this.getSharedPreferences("ExcelEditor", Context.MODE_PRIVATE);
		final boolean showDeleteCheck = readpreferences.getBoolean("showInsertCellCheck", true);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.operation_can_not_undo);
		final CheckBox checkBox = new CheckBox(this);
		checkBox.setText(R.string.do_not_show_again);
		if (showDeleteCheck)
		{
			builder.setView(checkBox);
		}
		else
		{
			showInsertCellDlg();
			return;
		}
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				showInsertCellDlg();
			}
		}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Ticking the box stores false, which skips the warning from the next time on.
				// Unticking stores true.
				boolean showCheck = checkBox.isChecked() ? false : true;
				SharedPreferences sharedPreferences = getSharedPreferences("ExcelEditor", MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("showInsertCellCheck", showCheck);
				editor.commit();
			}
		});

		builder.show();

	}

	private void showInsertCellDlg()
	{
		// Any pending cut region is cancelled before cells are inserted.
		mworksheets.getsheetview().cancelCutRegin();
		DeleteAndInsertDlg insertDlg = new DeleteAndInsertDlg(mworksheets.getsheetview());
		insertDlg.Showdlg(this, getResources().getString(R.string.excel_insert), enActionType.EN_INSERT);
	}

	private void InserPicture()
	{
		// The browser starts in the last picture folder; the result arrives under request 8000.
		Intent getpicturename = new Intent(mSelf, PictureBrowser.class);
		getpicturename.putExtra("LastPathName", lastimgpathname);
		startActivityForResult(getpicturename, 8000);
	}

	private void setLastImagePathName(String filename)
	{
		lastimgpathname = getPathName(filename);
	}

	private String getPathName(String filename)
	{
		// Returns everything before the last "/". Example: "/sdcard/pics/a.png" gives
		// "/sdcard/pics".
		int pos = filename.lastIndexOf("/");
		return filename.substring(0, pos);
	}

	private void Edit_TextColor_Size_Fill(int parm, int type, float mfontsize)
	{
		// Applies to the selected region. Types 2, 3 and 4 come from colorChanged and type 5 from
		// the auto-line buttons; types 5 and 1 also refit row heights before the redraw.
		EditExcel editexcel = new EditExcel();
		editexcel.Regincell_TextColorSizeFill(mworksheets.getsheetview(), parm, type, mfontsize);
		if (type == 5||type == 1)
		{
			editexcel.FitRowHigh(mworksheets.getsheetview(), true);
		}
		mworksheets.getsheetview().invalidateRegin();
	}

	private void Edit_alignment_function(short align)
	{
		EditExcel editexcel = new EditExcel();
		editexcel.Regincell_alignment(mworksheets.getsheetview(), align);
		sheetView msheet = mworksheets.getsheetview();
		mworksheets.getsheetview().invalidateRegin();
	}

	private void Edit_BoldItalic_function(int select)
	{
		EditExcel editexcel = new EditExcel();
		editexcel.Regincell_BoldItalic(mworksheets.getsheetview(), select);
		
		mworksheets.getsheetview().invalidateRegin();
	}

	private void Edit_Sum_function()
	{
		EditExcel editexcel = new EditExcel();
		editexcel.Regincell_Sum(mworksheets.getsheetview());
		mworksheets.getsheetview().invalidateRegin();
	}
	
	private void Edit_CurrencyThousand00_function(byte format)
	{
		EditExcel editexcel = new EditExcel();
		editexcel.Regincell_CurrencyThousand00(mworksheets.getsheetview(), format);
		mworksheets.getsheetview().invalidateRegin();
	}

	private void Edit_InsertFunctions()
	{

		// Orientation goes to FormulsActivity as "isPortrait". An orientation that is neither
		// landscape nor portrait sends no flag. The choice returns under request 4000.
		Intent IntentFunction = new Intent().setClass(this, FormulsActivity.class);
		Configuration newConfig = this.getResources().getConfiguration();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			IntentFunction.putExtra("isPortrait", false);
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			IntentFunction.putExtra("isPortrait", true);
		}
		Bundle bundle = new Bundle(); // not use
		IntentFunction.putExtras(bundle);
		startActivityForResult(IntentFunction, 4000);
	}

	private void Edit_Row_High()
	{
		// Mode 0 of FitRowAndColoumnDlg. The workbook is marked changed as soon as the dialog
		// opens, whether or not it is confirmed; the next three methods pass modes 1, 2 and 3.
		FitRowAndColoumnDlg dlg = new FitRowAndColoumnDlg(this, mworksheets.getsheetview());
		dlg.ShowDlg(0);
		bisChange = true;
	}

	private void Edit_FitRow_High()
	{
		FitRowAndColoumnDlg dlg = new FitRowAndColoumnDlg(this, mworksheets.getsheetview());
		dlg.ShowDlg(1);
		bisChange = true;
	}

	private void Edit_Column_Width()
	{
		FitRowAndColoumnDlg dlg = new FitRowAndColoumnDlg(this, mworksheets.getsheetview());
		dlg.ShowDlg(2);
		bisChange = true;
	}

	private void Edit_FitColumn_Width()
	{
		FitRowAndColoumnDlg dlg = new FitRowAndColoumnDlg(this, mworksheets.getsheetview());
		dlg.ShowDlg(3);
		bisChange = true;
	}

	private void checkDeleteFileIsFinished()
	{
		// Blocks the calling thread, polling every 100 ms until the "tempfile" preference in
		// "ExcelEditor" is true. An unset key counts as false here, so the loop waits until some
		// other code stores true.
		while (true)
		{
			SharedPreferences preferences = getSharedPreferences("ExcelEditor", MODE_PRIVATE);
			boolean cleanfile = preferences.getBoolean("tempfile", false);
			if (cleanfile)
			{
				break;
			}
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	// read thread
	ExcelOpenReader reader;

	/**
	 * Read task started after BeginReadThread succeeds. It reads mOpenfilename into mworksheets
	 * and reports through mHandler.
	 */
	Runnable mTask = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				// The copy done by WriteFileThread sets this flag and clears it once the copy
				// ends. Waiting here keeps the native reader from opening a temp file
				// that is still being written.
				while (mreadsmsflag)
				{
					Thread.sleep(100);
				}
				// The file name is taken when the task runs, so it must be set before the thread
				// starts.
				int ret = OpenReadExcelFile(mOpenfilename);
				
				// Every return value except MSG_FILE_BIG marks the open as completed.
				if (MSG_FILE_BIG != ret)
				{
                    Constant.isOpenCompleted = true;
				}
				sendMessageInfo(MSG_READ_EXCELFILE_FINISH);
				Log.i("send message read", "finished");
			}
			catch (Exception e)
			{
				// Any exception ends the read thread state and reports an open error, which closes
				// the editor.
				Log.i("read file ", "erro error !!!!");
				mControlThread.EndReadThread();
				sendMessageInfo(MSG_READ_OPEN_ERROR);
			}
		}
	};

	/**
	 * Plain save task: writes msaveFileName and posts MSG_WRITE_EXCELFILE_FINISH. Exceptions are
	 * caught and dropped.
	 */
	Runnable mTaskSaveFileThread = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				OpenWriteExcelFile(msaveFileName, false);

				Log.i("send message read", "finished");
				sendMessageInfo(MSG_WRITE_EXCELFILE_FINISH);
			}
			catch (Exception e)
			{
			}
		}
	};

	/**
	 * Save-then-open task: OpenWriteExcelFile(…, true) goes on to the explorer or to a new
	 * workbook.
	 */
	Runnable mTaskSaveFileAndOpenFileThread = new Runnable()
	{
		@Override
		public void run()
		{
			try
			{
				OpenWriteExcelFile(msaveFileName, true);

				Log.i("send message read", "finished");
				// This code falls to the handler's default branch, and showMessage has no case for
				// it, so nothing is shown.
				sendMessageInfo(MSG_READ_EXCELFILE_FINISH);
			}
			catch (Exception e)
			{
			}
		}
	};
	/**
	 * Set by OpenReadExcelFile; picture sizing and FileSaveAs read it.
	 */
	boolean isxls = false;
	/**
	 * open file
	 * 
	 * @param filename
	 * @return
	 */
	private synchronized int OpenReadExcelFile(String filename)
	{
		// Runs on the read thread. It is synchronized with OpenWriteExcelFile on this activity, so
		// a read and a write never overlap.
		PersistenceAll hostory = new PersistenceAll(true);
		boolean bigflag = false;
		int num = 0;
		// A fresh read starts with no pending edits.
		bisChange = false;
		// Set true for .xlsx, .xlsm and .xltm names and false for everything else.
		if (filename.toLowerCase().endsWith(".xlsx")||filename.toLowerCase().endsWith(".xlsm")||filename.toLowerCase().endsWith(".xltm"))
		{
			isxls = true;
		}
		else
		{
			isxls = false;
		}
		Log.i("begin thread", "is running");

		boolean openfileflag = false;
		// Waits for the temp-directory cleanup to report done before the native reader opens
		// anything.
		checkDeleteFileIsFinished();

		ExcelSheetInfo sheetinfo = new ExcelSheetInfo();
		HVnative readexcel = new HVnative();

		// reader keeps the native handle for this read, so stopReaderorWriter and onNewIntent can
		// stop it from the UI thread.
		reader = new ExcelOpenReader();
		byte[] name = filename.getBytes();
		Log.i("ExcelReaderOpen ", "begin");
		// 0 means success. 15 and 301 get their own messages and any other value a generic open
		// error; each failure ends the read thread and returns -1.
		int ret = readexcel.ExcelReaderOpen(reader, name);
		if (ret != 0)
		{
			Log.i("ExcelReaderOpen errorcode: =", String.valueOf(ret));
			mControlThread.EndReadThread();
			if (ret == 15)
			{
				sendMessageInfo(MSG_READ_OPEN_UNSPORT_VER);
			}
			else if (ret == 301)
			{
				sendMessageInfo(MSG_READ_OPEN_HAVE_PASSWORD);
			}
			else
				sendMessageInfo(MSG_READ_OPEN_ERROR);
			return -1;
		}
		Log.i("ExcelReaderOpen ", "end");

		// The sheet info call returns the sheet count, which sizes mSheetNames; sheet i's name
		// comes from sheetinfo.mvector.
		int sheetnum = readexcel.ExcelReaderGetSheetInfo(reader, sheetinfo);
		ExcelReaderProperty property = new ExcelReaderProperty();
		readexcel.ExcelReadGetProperty(reader, property);
		// The document property is kept on mworksheets so OpenWriteExcelFile can write it back.
		mworksheets.setExcelReaderProperty(property);
		Log.i("read property handle=", String.valueOf(property.mReaderProperty));
		Log.i("sheetnum=", String.valueOf(sheetnum));
		mworksheets.removeall();
		mSheetNames = new String[sheetnum];
		for (int i = 0; i < sheetnum; i++)
		{
			mSheetNames[i] = sheetinfo.mvector.elementAt(i).msheetName;
		}

		int[] xy = new int[2];
		ExcelSheetHandle sheethandle;
		cellData cdata;
		for (int i = 0; i < sheetnum; i++)
		{
			try
			{
				int cellnumber = 0;
				// Cancellation is checked before each sheet and inside every per-sheet loop.
				// Sheets already added stay in the workbook.
				if (mControlThread.isCancelReadThread())
				{
					break;
				}
				sheetView vm = new sheetView(this, mworksheets);
				vm.setSheetName(sheetinfo.mvector.elementAt(i).msheetName);
				Log.i("begin ExcelReaderOpenSheet:", sheetinfo.mvector.elementAt(i).msheetName);

				RowDataVector sheetdata = vm.getSheetDataVector();
				RowDataVector sheetFormuls = vm.getSheetFormulsVector();
				sheethandle = new ExcelSheetHandle();
				// A failed sheet open (-1) is only logged; reading then goes on with that handle.
				ret = readexcel.ExcelReaderOpenSheet(reader, sheethandle, i);
				if (ret == -1)
				{
					Log.i("load sheet error:", " -1");
				}
				else
				{
					Log.i("opensheet:", String.valueOf(sheethandle.mSheetHandle));
				}
				// One default width and one default height are read and given to both the column
				// index and the row index.
				int defwidth = readexcel.ExcelReaderSheetDefualtColumnWidth(sheethandle);
				int defhigh = readexcel.ExcelReaderSheetDefualtRowHigh(sheethandle);
				ColumnWidthIndex vercolumnWidth = vm.getSheetViewColumnVector();
				vercolumnWidth.setDefaultColumnAndRow(defwidth, defhigh);
				ColumnWidthIndex verrowHigh = vm.getSheetViewRVector();
				verrowHigh.setDefaultColumnAndRow(defwidth, defhigh);
				// Cells arrive one at a time with their position in xy (x in xy[0], y in xy[1])
				// until the native call returns -1 or a cancel is requested.
				while (true)
				{
					cdata = new cellData();
					if (mControlThread.isCancelReadThread())
					{
						break;
					}
					ret = readexcel.ExcelReaderSheetCellData(sheethandle, cdata, xy);
					if (ret == -1)
					{
						break;
					}
					if (cdata == null)
					{
						break;
					}
					cellnumber++;
					int maxCellNum =0;
					// num counts the characters of cell strings over all sheets read so far, not
					// just this one. The limit is 1,000,000 when the native sheet handle value
					// exceeds 10,000,000, else 5,000,000; it is checked before the current cell's
					// length is added.
					if(sheethandle.mSheetHandle>10000000){
						maxCellNum = 1000000;
					}
					else{
						maxCellNum = 5000000;
					}
				// Passing the limit, or a cell of type 100, sets bigflag. The current sheet is
				// kept up to this cell and no further sheets are read.
				if (num > maxCellNum || cdata.mtype == 100)
					{
						bigflag = true;
						break;
					}

					// After the first 10,000 cells of a sheet, empty 1x1 cells are not stored.
					if (cellnumber > 10000 && cdata.mcellString.length() == 0 && cdata.mcol == 1 && cdata.mrow == 1)
					{
						continue;
					}

					// A formula-typed cell without formula text is stored as a plain value (type
					// 0).
					if (cdata.mtype == 1 && cdata.mFormulaString == null)
					{
						cdata.mtype = 0;
					}
					// Formulas that are only "=" after trimming are dropped.
					if(cdata.mtype == 1 && cdata.mFormulaString != null && cdata.mFormulaString.trim().equals("="))
					{
						continue;
					}
					if(cdata.mFormulaString == "= "&&cdata.mtype == 1 )
					{
						continue;
					}
					// Character count used by the limit check above.
					if (cdata.mcellString != null)
					{
						num += cdata.mcellString.length();
					}
					// Each kept cell goes into the data vector and its merge span gets placeholder
					// cells. Cells with formula text are also stored in the formula vector.
					sheetdata.insertOrAddCellStringData(cdata, xy[0], xy[1]);
					addMergeEmptyCell(sheetdata, cdata, xy[0], xy[1]);
					if (cdata.mFormulaString != null)
					{
						sheetFormuls.insertOrAddCellStringData(cdata, xy[0], xy[1]);
					}
				}

				// Row heights, then column widths, are pulled one at a time until the native call
				// stops returning 1. Each pair is stored as insertOrModifyValue(xy[1], xy[0]).
				do
				{
					ret = readexcel.ExcelReaderSheetRowHigh(sheethandle, xy);
					if (ret != 1)
					{
						break;
					}
					verrowHigh.insertOrModifyValue(xy[1], xy[0]);
				}
				while (!mControlThread.isCancelReadThread());
				do
				{
					ret = readexcel.ExcelReaderSheetcolumnWidth(sheethandle, xy);
					if (ret != 1)
					{
						break;
					}
					vercolumnWidth.insertOrModifyValue(xy[1], xy[0]);
				}
				while (!mControlThread.isCancelReadThread());
				// Images, then graphics (type 3), are read until -1. Each one is resized according
				// to isxls before it is added to the sheet.
				while (!mControlThread.isCancelReadThread())
				{
					EPictures image = new EPictures();
					ret = readexcel.ExcelReadImage(sheethandle, image);

					if (ret == -1)
					{
						break;
					}
					vm.reCalPictureSize(isxls, image);
					vm.insertPicture(image, false);
				}
				while (!mControlThread.isCancelReadThread())
				{
					EPictures graphic = new EPictures();
					graphic.m_type = 3;
					ret = readexcel.ExcelReadGraphic(sheethandle, graphic);
					if (ret == -1)
					{
						break;
					}					
					vm.reCalPictureSize(isxls, graphic);
					vm.insertPicture(graphic, false);
				}

				// The sheet handle is closed before the sheet view is added, and on every path
				// after the first sheet.
				readexcel.ExcelCloseSheetRead(sheethandle);
				// The first finished sheet clears the container again, removing the placeholder
				// sheet from onCreate, and MSG_READ_FRIST_EXCELSHEET_END is posted exactly once.
				if (!openfileflag)
				{
					mworksheets.removeall();
					System.gc();
				}
				mworksheets.addSheet(vm, false);

				if (!openfileflag)
				{
					sendMessageInfo(MSG_READ_FRIST_EXCELSHEET_END);
					openfileflag = true;
				}
				// A big-file stop keeps the partly read sheet that was just added.
				if (bigflag)
				{
					break;
				}
			}
			catch (OutOfMemoryError e)
			{
				// Running out of memory stops the sheet loop and takes the big-file path below.
				Log.i("OutOfMemoryError", "error");
				bigflag = true;
				System.gc();
				break;
			}
		}

		Log.i("ExcelCloseSheetRead = ", "begin");
		// After a successful open the reader is closed and the read thread ended, even after a
		// cancel, in which case the sheets read so far remain.
		readexcel.ExcelReaderClose(reader);
		mControlThread.EndReadThread();
		Log.i("ExcelReaderClose = ", "finish");
		// A big-file stop skips the history update and returns MSG_FILE_BIG.
		if (bigflag)
		{
			System.gc();
			sendMessageInfo(MSG_FILE_BIG);
            return MSG_FILE_BIG;
		}
		// Only a read that did not stop early is added to the recent history. The return value is
		// the last native result.
		hostory.addToRecent(filename, 0);
		hostory.WritePersistence();
		return ret;
	}

	private synchronized int OpenWriteExcelFile(String filename, boolean bopenfile)
	{
		Log.i("ExcelWriterOpen: =", "begin....");
		// Change flags are captured and cleared before writing, so edits made during the write
		// mark the workbook changed again. If the writer cannot open, only bisChange is restored
		// from the captured value.
		boolean bwasChanged = bisChange || mworksheets.ischanged();
		bisChange = false;
		mworksheets.cleanChanged();
		ExcelSheetInfo sheetinfo = new ExcelSheetInfo();

		HVnative writeexcel = new HVnative();

		ExcelOpenWriter writer = new ExcelOpenWriter();

		byte[] name = filename.getBytes();
		Log.i("ExcelWriterOpen: =", "open....");
		Log.i("filename", filename);
		int ret = writeexcel.ExcelWriterOpen(writer, name);
		// A writer open failure ends the write thread and returns -1 without any message to the
		// handler.
		if (ret == -1)
		{
			Log.i("ExcelWriterOpen: =", "-1");
			bisChange = bwasChanged;
			mControlThread.EndWriteThread();
			return -1;
		}
		Log.i("openexcel:", "open end .....");
		Log.i("filename", filename);
		// Sheet names are written in container order with their index.
		int sheetnum = mworksheets.getWorkSheetsNum();
		for (int i = 0; i < sheetnum; i++)
		{
			sheetinfo.addSheetNameInfo(mworksheets.getindexsheetview(i).getSheetName().toCharArray(), i);
		}
		ret = writeexcel.ExcelWriterSheetInfo(writer, sheetinfo);
		Log.i("sheetinfo:", String.valueOf(ret));
		// The property stored by the last read goes back to the writer.
		ExcelReaderProperty property = mworksheets.getExcelReaderProperty();
		writeexcel.ExcelWritePutProperty(writer, property);
		Log.i("write property handle=", String.valueOf(property.mReaderProperty));
		try
		{
			// Each sheet is written as default sizes, explicit column widths, row heights, cells,
			// then pictures. Every loop stops on a write cancel.
			for (int i = 0; i < sheetnum; i++)
			{
				if (mControlThread.isCancelWriteThread())
				{
					break;
				}
				sheetView vm = mworksheets.getindexsheetview(i);
				ExcelSheetHandle sheethandle = new ExcelSheetHandle();
				ret = writeexcel.ExcelWriteOpenSheet(writer, sheethandle, i);
				if (ret == -1)
				{
					Log.i("load sheet error:", " -1");
				}
				else
				{
					Log.i("opensheet:", String.valueOf(sheethandle.mSheetHandle));
				}

				ColumnWidthIndex vercolumnWidth = vm.getSheetViewColumnVector();
				int defWidth = vercolumnWidth.getDefaultColumnWidth();
				ColumnWidthIndex verrowHigh = vm.getSheetViewRVector();
				int defHigh = verrowHigh.getDefaultRowHigh();

				// Defaults are written before the explicit width and height entries.
				writeexcel.ExcelwriterSheetDefaultColumnWidth(sheethandle, defWidth);
				writeexcel.ExcelWriterSheetDefaultRowHigh(sheethandle, defHigh);

				for (Map.Entry<Key, BaseIndexData> entry : vercolumnWidth.getAllEntry())
				{
					if (mControlThread.isCancelWriteThread())
					{
						break;
					}
					ColumnsAndRowsValue value = (ColumnsAndRowsValue) entry.getValue();
					writeexcel.ExcelWriteSheetcolumnWidth(sheethandle, value.getValue(), value.mindex);
				}
				Log.i("ExcelWriteSheetcolumnWidth :", "end");
				
				for (Map.Entry<Key, BaseIndexData> entry : verrowHigh.getAllEntry())
				{
					if (mControlThread.isCancelWriteThread())
					{
						break;
					}
					ColumnsAndRowsValue value = (ColumnsAndRowsValue) entry.getValue();
					writeexcel.ExcelWriteSheetrowHigh(sheethandle, value.getValue(), value.mindex);
                }
				Log.i("ExcelWriteSheetrowHigh :", "end");
				RowDataVector sheetdata = vm.getSheetDataVector();

				// Cells are written row by row: the row index comes from OneRowData.mindex and the
				// column from cellData.mindex.
				for (int j = 0; j < sheetdata.mvector.size(); j++)
				{
					if (mControlThread.isCancelWriteThread())
					{
						break;
					}
					OneRowData rowdata = (OneRowData) sheetdata.mvector.elementAt(j);
					ColumnDataVector row = rowdata.getColumnVector();
					int indexy = rowdata.mindex;
					for (int t = 0; t < row.mvector.size(); t++)
					{
						if (mControlThread.isCancelWriteThread())
						{
							break;
						}
						cellData cell = (cellData) row.mvector.elementAt(t);
						int indexx = cell.mindex;
						// Skipped only when both mcol and mrow are negative, for example the merge
						// placeholder at offset (1,1).
						if (cell.mcol < 0 && cell.mrow < 0)
						{// skip merged placeholder cells
							continue;
						}
						ret = writeexcel.ExcelWriterSheetCellData(sheethandle, cell, indexx, indexy);
					}
					Log.i("Excelrow :", "end");
				}
				// Pictures and graphics of the sheet go out through one call each.
				Vector<EPictures> pictures = vm.getPicutures();
				for (int j = 0; j < pictures.size(); j++)
				{
					EPictures pic = pictures.elementAt(j);
					writeexcel.ExcelWriteImageGraphicTextbox(sheethandle, pic);
				}
				Log.i("ExcelWriterSheetCellData end:", String.valueOf(ret));
				ret = writeexcel.ExcelCloseSheetWrite(sheethandle);
				Log.i("ExcelCloseSheetWrite end:", String.valueOf(ret));

			}
		}
		catch (OutOfMemoryError e)
		{
			// Running out of memory stops the remaining sheets, but the writer is still closed and
			// the finish is still reported.
			Log.i("ExcelWriterClose begin:", "memory ......");
			System.gc();
		}
		Log.i("ExcelWriterClose begin:", String.valueOf(ret));
		// ret now holds the close result, which is returned.
		ret = writeexcel.ExcelWriterClose(writer);
		Log.i("ExcelWriterClose end:", String.valueOf(ret));

		mControlThread.EndWriteThread();
		// The finish message and the history entry follow every write that got past the open.
		sendMessageInfo(MSG_WRITE_EXCELFILE_FINISH);

		PersistenceAll hostory = new PersistenceAll(true);
		hostory.addToRecent(filename, 0);
		hostory.WritePersistence();

		// Set through closeActivity when the close dialog chose Save, so the activity ends once
		// the file is written.
		if (mControlThread.isNeedCloseActivity())
		{
			finish();
		}
		// Save-then-open goes on to the file explorer when opening. For a new workbook it posts
		// MSG_WRITE_EXCELFILE_NEWFILE so Edit_newFile runs on the UI thread.
		if (bopenfile)
		{
			if (isOpenfile)
			{
				Edit_OpenFile();
			}
			else
			{
				if(bisNewFile)
				{
					sendMessageInfo(MSG_WRITE_EXCELFILE_NEWFILE);
				}
			}
		}
		return ret;
	}

	private void GoToCell()
	{
		// Shows the jump options from R.array.menu_exceledit_jump for the current sheet.
		CharSequence[] sq = getResources().getStringArray(R.array.menu_exceledit_jump);
		CommonItemDlg gotoDlg = new CommonItemDlg(this, mworksheets.getsheetview());
		gotoDlg.ShowCommonItemDlg(sq);
	}

	/*
	 * add placeholder cells covering a merged cell region
	 */
	private void addMergeEmptyCell(RowDataVector sheetdata, cellData cdata, int x, int y)
	{
		// For a cell spanning mrow rows and mcol columns, stores a bmerge placeholder at every
		// other covered position with negated offsets. Example: a 2x2 merge at (x=3, y=5) adds
		// (4,5) with row 0/col -1, (3,6) with -1/0 and (4,6) with -1/-1.
		if (cdata.mrow > 1 || cdata.mcol > 1)
		{
			for (short i = 0; i < cdata.mrow; i++)
			{
				for (short j = 0; j < cdata.mcol; j++)
				{
					if (i == 0 && j == 0)
					{
						continue;
					}
					else
					{
						cellData data = new cellData();
						data.bmerge = true;
						data.mrow = (short) (i * -1);
						data.mcol = (short) (j * -1);
						sheetdata.insertOrModifyCellData(data, x + j, y + i);
					}
				}
			}
		}
	}

	/*
	 * message
	 */
	private void sendMessageInfo(int messageId)
	{
		// Wraps a code in a Message so worker threads can reach mHandler.
		Message msg = new Message();
		msg.what = messageId;
		mHandler.sendMessage(msg);
	}

	// ///////////////////////////
	// Full Screen
	// //////////////
	private void showFullSrceen()
	{
		EditExcel editexcel = new EditExcel();
		// mShowViewFullScreen is true while the window is not full screen. Each call toggles the
		// window flag, tells the sheet through EditExcel, and redraws the region.
		if (mShowViewFullScreen)
		{
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mShowViewFullScreen = false;
		}
		else
		{
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mShowViewFullScreen = true;
		}

		editexcel.setFullSreen(mworksheets.getsheetview(), mShowViewFullScreen);
		mworksheets.getsheetview().invalidateRegin();
	}

	private void showtitle()
	{
		// Toggles both header flags together; isIsshowtiteRC exposes the state, and the sheet is
		// redrawn.
		if (mShowtitleRC)
		{
			isshowtiteRC = false;
			mShowtitleRC = false;
		}
		else
		{
			isshowtiteRC = true;
			mShowtitleRC = true;
		}
		mworksheets.getsheetview().invalidate();

	}
	
    public View getGravityButton()
    {
    	// Created once. Clicking its switch only changes its background.
    	if(mgravityButton == null)
    	{
    		mgravityButton= new ToolBarGravityButton(this);
    		 mgravityButton.setOnSwitchClickListener(new View.OnClickListener()
    		    {
    		        @Override
    		        public void onClick(View v)
    		        {
    		        	mgravityButton.setBackground();
    		        }
    		    });    		 
    	    mgravityButton.setVisibility(View.VISIBLE);
    	}    	
    	return mgravityButton;
    }
    private void selectGravitySenser()
    {
		// Toggles sensor rotation. Turning it off locks the orientation recorded in morientation,
		// and the new value is saved through Constant.putGravity.
		Constant.g_isGravity = !Constant.g_isGravity ;
		if(Constant.g_isGravity)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		else
		{
			if(morientation)
			{			
				 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
			}
			else
			{
				 this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
	    Constant.putGravity(this, Constant.g_isGravity);
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// morientation becomes true when the landscape bit is set and false otherwise.
		if ((newConfig.orientation & Configuration.ORIENTATION_LANDSCAPE) != 0)
		{
			morientation = true;
		}
		else if ((newConfig.orientation & Configuration.ORIENTATION_LANDSCAPE) != 0)
		{
			morientation = false;
		}
		else
		{
			morientation = false;
		}
		if (bisNewFile)
		{
			String titlestring = getResources().getString(R.string.excel_newsheet);
			setTitle(titlestring);
		}
		// The color picker limits are recomputed for the new screen size.
		assignDialogSizeLimited();
	}

	public void Help()
	{
		// Opens a web page in the default browser through ACTION_VIEW.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.vendor.example"));
		startActivity(intent);
	}

	@SuppressWarnings("unused")
	private void AboutMe()
	{
		// Starts AboutActivity.
		Intent aboutme = new Intent(this, AboutActivity.class);
		startActivity(aboutme);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		// index captures the id so that the shared button listeners know which of the three cases
		// opened the dialog.
		final int index = id;
		switch (id)
		{
		case WAIT_DIALOG:
		{
			ProgressDialog tempDialog = new ProgressDialog(this);
			tempDialog.setTitle(R.string.excel_openingfile);
			tempDialog.setMessage(getResources().getString(R.string.wait_dialog_message));
			tempDialog.setIndeterminate(true);
			tempDialog.setCancelable(true);
			dialog = tempDialog;
		}
			break;
		case CLOSE_CHANGED_FILE:
		case OPEN_NEW_FILE_SAVE:
		case OPEN_FILE_SAVE:
			dialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon_dialog_question).setTitle(R.string.wordeditor_file_changed).setPositiveButton(R.string.wordeditor_alert_dialog_save, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					switch (index)
					{
					case CLOSE_CHANGED_FILE:
					{
						// For a normal close, the write thread is told to finish the activity
						// after saving. After a new intent the activity stays, and the
						// write-finish handler opens the new file.
						if(!isOpenExcelOutside)
						{
						    mControlThread.closeActivity();
						}
						Edit_SaveFile(false);
						break;
					}
					case OPEN_NEW_FILE_SAVE:
                    {
                    	// bisNewFile makes the save-then-open write continue with a new workbook.
                    	bisNewFile = true;
						Edit_SaveFile(true);
						break;
					}
					case OPEN_FILE_SAVE:
					{
						Edit_SaveFile(true);
						break;
					}
					}
				}
			}).setNegativeButton(R.string.wordeditor_alert_dialog_cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// Cancel also drops an open requested by a new intent.
					isOpenExcelOutside = false;
				}
			}).setNeutralButton(R.string.wordeditor_alert_dialog_discard, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int whichButton)
				{
					switch (index)
					{
					case CLOSE_CHANGED_FILE:
					{
						// Discard on close finishes, or goes straight to the newly requested file.
						if(!isOpenExcelOutside)
						{
						    finish();
						}
						else
						{
							openExcelOutside();
						}
						break;
					}
					case OPEN_NEW_FILE_SAVE:
					{
						Edit_newFile();
						break;
					}
					case OPEN_FILE_SAVE:
					{
						// Discarding before an open finishes this activity and starts the file
						// explorer.
						finish();
						Edit_OpenFile();
						break;
					}
					}
				}
			}).create();
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
		case CLOSE_CHANGED_FILE:
		case OPEN_NEW_FILE_SAVE:
		case OPEN_FILE_SAVE:
		{
			// Restores the title and button labels each time one of the three save dialogs is
			// shown again.
			AlertDialog tempDialog = (AlertDialog) dialog;
			tempDialog.setTitle(R.string.wordeditor_file_changed);
			tempDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(R.string.wordeditor_alert_dialog_save);
			tempDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(R.string.wordeditor_alert_dialog_discard);
			tempDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(R.string.wordeditor_alert_dialog_cancel);
			break;
		}
		}
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * close file; returns true when the save dialog is shown
	 * 
	 * @return
	 */
	private boolean CloseFile()
	{
		// Finishes at once, returning false, when nothing changed, the open never completed, or
		// the editor is read-only. Otherwise it shows CLOSE_CHANGED_FILE and returns true.
		if (((!bisChange)&&(!mworksheets.ischanged()))||(!Constant.isOpenCompleted)||!Constant.isExcelEditor)
		{
			finish();
			return false;
		}
		else
		{
			showDialog(CLOSE_CHANGED_FILE);
			return true;
		}
	}

	private boolean openFileWithSaveFunction(int id)
	{
		// Without unsaved changes, or before an open has completed, opening or creating happens at
		// once; otherwise the matching save dialog is shown. The result is always true.
		if (((!bisChange)&&(!mworksheets.ischanged()))||(!Constant.isOpenCompleted))
		{
			switch (id)
			{
			case OPEN_FILE_SAVE:
				Edit_OpenFile();
				break;
			case OPEN_NEW_FILE_SAVE:
				Edit_newFile();
				break;
			}
		}
		else
		{
			showDialog(id);
		}
		return true;
	}

	private void FileSaveAs(boolean isOpenFlag)
	{
		// An existing file opens the dialog in its folder with no name. isxls passes -2 instead of
		// 0 as the third argument. A workbook with no file opens the dialog with no folder.
		FileSaveAsListener fsl = new FileSaveAsListener(this, isOpenFlag);
		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 1);
		if (mOpenfilename != null)
		{
			File file = new File(mOpenfilename);
			if (isxls)
			{
				sad.showSaveAsDlg(file.getParent(), null, -2, 2);
			}
			else
			{
				sad.showSaveAsDlg(file.getParent(), null, 0, 2);
			}
		}
		else
		{
			sad.showSaveAsDlg(null, null, 0, 2);
		}
	}
	
	/**
	 * remove trailing spaces from the filename
	 * @param name
	 * @return String filename
	 */
	private String removeFileNameLastSpace(String name)
	{
		// Counts trailing spaces from the end, stopping before index 0. Example: "book.xls  "
		// gives "book.xls".
		String filename = name;
		int spacelen = 0;
		for(int i=name.length()-1;i>0;i--)
		{
			if(name.charAt(i)==' '){spacelen++;}
			else{break;}
		}
		if(spacelen!=0){filename = name.substring(0, name.length()-spacelen);}
		return filename;
	}
	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		// Every menu item id, the options menu included, goes to the current sheet's
		// Edit_ContextMenu with the workbook change info before super dispatches it.
		sheetView msheet = mworksheets.getsheetview();
		msheet.Edit_ContextMenu(item.getItemId(), mworksheets.getChangeInfo());

		return super.onMenuItemSelected(featureId, item);
	}

	protected boolean onFileDetails()
	{
		// Needs a saved file name; otherwise a save-first toast appears. Orientation goes along as
		// "isPortrait".
		String fileName = mOpenfilename;
		if (fileName == null || fileName.length() == 0)
		{
			if (mtoast != null)
				mtoast.cancel();
			mtoast = Toast.makeText(this, R.string.saveFileFrist, 2000);
			mtoast.show();
		}
		else
		{
			Intent i = new Intent();
			i.setClass(this, DetailsActivity.class);
			Configuration newConfig = this.getResources().getConfiguration();
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				i.putExtra("isPortrait", false);
			}
			else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				i.putExtra("isPortrait", true);
			}
			i.putExtra("filename", fileName);
			i.putExtra("BrowserDetail", true);
			// Pages are 1-based. Example: the second of three sheets sends CurrentPage 2 and
			// SumPage 3.
			i.putExtra("CurrentPage", mworksheets.getCurrentPostion() + 1);
			i.putExtra("SumPage", mworksheets.getWorkSheetsNum());
			startActivity(i);
		}
		return true;
	}

	/**
	 * Copies the intent's content stream to TempFilePath plus the given name. getFileName calls
	 * run() directly, so the copy blocks the caller.
	 */
	class WriteFileThread extends Thread
	{
		private Intent mitent =null;
		private String filePath;
		public WriteFileThread(String fileName,Intent itent)
		{
			this.mitent = itent;
			this.filePath = TempFilePath + fileName;
			
			 // Waits in 100 ms steps until the "tempfile" preference is true. An unset key counts
			 // as true here, so the wait ends at once when nothing has written it.
			 while(true)
			   {
			    SharedPreferences preferences=getSharedPreferences("ExcelEditor",MODE_PRIVATE);
			    boolean cleanfile=preferences.getBoolean("tempfile",true);
			    if(cleanfile){break;}
			    try{ 
			    	Thread.sleep(100);
			    }
			    catch (InterruptedException e){
			    	e.printStackTrace();
			    }
			   }
		}
		/**
		 * Synchronized on the thread object; mreadsmsflag is true from the start of the copy until
		 * it ends or fails.
		 */
		public synchronized void run()
		{
			// The copy uses a 102400-byte buffer. If the input or output cannot be opened, it
			// clears mreadsmsflag and returns.
			byte[] buffer = new byte[102400];
			mreadsmsflag = true;
			Uri data = mitent.getData();
			ContentResolver resov = getContentResolver();
			InputStream inputStream = null;
			try
			{
				inputStream = resov.openInputStream(data);
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
				Log.i("HYFDocviewer======", "1");
				mreadsmsflag = false;
	
				return;
			}
			FileOutputStream outputStream = null;
			try
			{
				outputStream = new FileOutputStream(filePath);
			}
			catch (FileNotFoundException e1)
			{
				e1.printStackTrace();
				Log.i("HYFDocviewer======", "2");
				Constant.closeStream(inputStream);
				mreadsmsflag = false;
				return;
			}
			try
			{
				while (true)
				{
					// Copies until end of stream. The finally block closes both streams whether
					// the copy succeeds or fails.
					int length = inputStream.read(buffer);
					if (length == -1)
					{
						break;
					}
					else
					{
						outputStream.write(buffer, 0, length);
					}
				}
				outputStream.flush();
				outputStream.close();
				Log.i("stream file size", String.valueOf(new File(filePath).length()));
				Log.i("HYFDocviewer======", "3");
				mreadsmsflag = false;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				Log.i("HYFDocviewer======", "4");
				mreadsmsflag = false;
			}
			finally
			{
				Constant.closeStream(inputStream);
				Constant.closeStream(outputStream);
			}
			Log.i("HYFDocviewer======", "5");
		}

	}

	/**
	 * Shared between the copy and mTask, which waits while it is true.
	 */
	private boolean mreadsmsflag = false;

	/**
	 * Asks the running read and write loops to stop at their next cancel check.
	 */
	public void SDCardRemoved()
	{
		((ExcelEditActivity) mSelf).mControlThread.SetCancelReadThread();
		((ExcelEditActivity) mSelf).mControlThread.SetCancelWriteThread();
	}

	private void assignDialogSizeLimited()
	{
		// Gives the color picker the shorter screen side as its size limit, plus a landscape flag.
		// Example: 480x800 gives 480 in portrait, and 800x480 gives 480 in landscape.
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();
		int height = mDisplay.getHeight();
		if (width < height)
		{
			ColorPickerDialog.setMDialogSizeLimited(width);
			ColorPickerDialog.setMisLandscape(false);
		}
		else
		{
			ColorPickerDialog.setMDialogSizeLimited(height);
			ColorPickerDialog.setMisLandscape(true);
		}
	}
	public void setAlignToolbarState()
	{
		sheetView sheetview = mworksheets.getsheetview();
		// Buttons are first set to their push images. Each one then switches to its plain image
		// when the active cell has that attribute and the button is not pressed.
		BtnUnderLine.setBackgroundResource(R.drawable.edit_cellline_push);
		BtnAlignLeft.setBackgroundResource(R.drawable.edit_left_push);
		BtnAlignCenter.setBackgroundResource(R.drawable.edit_center_push);
		BtnAlignright.setBackgroundResource(R.drawable.edit_right_push);

		CellFormatData cellFormat = sheetview.getActivtyCellFormat();
		if (cellFormat.mUnderLine && !BtnUnderLine.isPressed())
		{
			BtnUnderLine.setBackgroundResource(R.drawable.edit_underline);
		}
		else
		{
			BtnUnderLine.setBackgroundResource(R.drawable.edit_underline_push);
		}

		if (cellFormat.mBlod && !BtnBold.isPressed())
		{
			BtnBold.setBackgroundResource(R.drawable.edit_bold);
		}
		else
		{
			BtnBold.setBackgroundResource(R.drawable.edit_bold_push);
		}

		// left
		byte mmodel = cellFormat.mmodel;
		// Alignment bits in mmodel: 1 or 8 selects the left image, 2 center, and 4 right.
		if (((mmodel & ((1) | (8))) != 0) && !BtnAlignLeft.isPressed())
		{
			BtnAlignLeft.setBackgroundResource(R.drawable.edit_left);
		}
		else
		{
			BtnAlignLeft.setBackgroundResource(R.drawable.edit_left_push);
		}
		// center
		if (((cellFormat.mmodel & 2) != 0) && !BtnAlignCenter.isPressed())
		{
			BtnAlignCenter.setBackgroundResource(R.drawable.edit_center);
		}
		else
		{
			BtnAlignCenter.setBackgroundResource(R.drawable.edit_center_push);
		}
		// right
		if (((cellFormat.mmodel & 4) != 0) && !BtnAlignright.isPressed())
		{
			BtnAlignright.setBackgroundResource(R.drawable.edit_right);
		}
		else
		{
			BtnAlignright.setBackgroundResource(R.drawable.edit_right_push);
		}
	}
	/**
	 * saveType values passed to SaveAsFileDlg and compared in saveAsed.
	 */
	private final int save_file = 2;
	private final int save_image = 1;
	/**
	 * Source path of the image being saved. save_image_file copies it, and saveAsed takes its
	 * extension.
	 */
	private String imageSaveName;
	public void startSaveAsImage(String imagePath,int saveType)
	{
		// Offers the image's own name in the root directory. Example: "/sdcard/x/pic.png" offers
		// "pic.png".
		imageSaveName = imagePath;
		int pos = imagePath.lastIndexOf("/");
		String filenameString = imagePath.substring(pos+1, imagePath.length());
		FileSaveAsListener fsl = new FileSaveAsListener(this, false);
		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 1);
		sad.showSaveAsDlg(Constant.getRootdir(), filenameString, 0, saveType);
	}
	
	private void freezeColumnAndRow()
	{
		// Toggles the frozen header rows and columns on the current sheet, then redraws.
		if(isFreeze)
		{
			mworksheets.getsheetview().unfreezeColumnAndRow();
		}
		else
		{
			mworksheets.getsheetview().freezeColumnAndRow();
		}
		isFreeze = !isFreeze;
		mworksheets.getsheetview().invalidate();
	}
	/**
	 * Receives the save-as dialog result. It validates the name, adds a suffix, confirms
	 * overwrites, then starts the write or the image copy.
	 */
	class FileSaveAsListener implements SaveAsFileDlg.OnFileSaveAsListener
	{
		private ExcelEditActivity mwe = null;

		private boolean isOpenFile = false;

		/**
		 * Final target name, used by the overwrite confirmation listeners.
		 */
		private String filename = null;

		FileSaveAsListener(ExcelEditActivity we, boolean isOpen)
		{
			mwe = we;
			isOpenFile = isOpen;
		}

		private String getFileName(String filename)
		{
			// Returns the text after the last "/". Example: "/a/b/c.xls" gives "c.xls", and
			// "/a/b/" gives "".
			int pos = filename.lastIndexOf("/");
			return filename.substring(pos + 1, filename.length());
		}

		@Override
		public void saveAsCanceled()
		{

			Log.i("saveAsCanceled", "cancel save ");
		}

		@Override
		public void saveAsed(String saveasname, int saveType)
		{
			// A null name, an empty last segment, or an existing directory is rejected with a
			// toast, and the pending e-mail request is dropped.
			this.filename = saveasname;
			if (saveasname == null)
			{
				isNewAndSendByEmail = false ;
				mwe.showMessage(MSG_CANNTREAD_FILENAME_NULL);
				return;
			}

			String fn = getFileName(saveasname);
			if (fn.length() == 0)
			{
				isNewAndSendByEmail = false ;
				mwe.showMessage(MSG_CANNTREAD_FILENAME_NULL);
			}
			else
			{
				File file = new File(saveasname);
				if (file.isDirectory())
				{
					isNewAndSendByEmail = false ;
					mwe.showMessage(MSG_CANNTREAD_WRITRUNNING);
				}
				else
				{
					// Trailing spaces are trimmed before the suffix check.
					this.filename =removeFileNameLastSpace(saveasname);
					// Only the last four characters are compared. "report" becomes "report.xls"
					// and "report.XLS" is kept, while an image save appends the source image's
					// extension, such as ".png", instead.
					String suffix = this.filename.substring(this.filename.length()-4);
					if(!suffix.equalsIgnoreCase(".xls")){
						if (saveType == save_image)
						{
							String str = imageSaveName.substring(imageSaveName.lastIndexOf("."),imageSaveName.length());
							saveasname = saveasname + str;
							this.filename = this.filename + str;
						}
						else
						{
							this.filename = this.filename +".xls";
						}
						file = new File(filename);
					}
					
					// Existence is checked on the final name. An existing file asks before it is
					// overwritten.
					if (file.exists())
					{
						if (saveType == save_image)
						{
							new AlertDialog.Builder(mwe).setIcon(R.drawable.icon_dialog_question_del).setTitle(R.string.wordeditor_image_exists).setMessage(R.string.wordeditor_image_exists_message).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{
									save_image_file(filename);
								}
								
							}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{
								}
							}).show();
						}
						else
						{
							new AlertDialog.Builder(mwe).setIcon(R.drawable.icon_dialog_question_del).setTitle(R.string.wordeditor_file_exists).setMessage(R.string.wordeditor_file_exists_message).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{
									writeFileInSaveFile(filename);
								}
							}).setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{
								}
							}).show();
						}
					}
					else
					{
						if (saveType == save_image)
						{
							save_image_file(this.filename);
						}
						else
						{
							writeFileInSaveFile( this.filename);
						}
					}
				}
			}
		}

		private void save_image_file(String saveasname)
		{
			// The copy runs on its own thread. The toast showing the folder and name appears at
			// once, without waiting for it.
			ReadWriteImageFileThread simf = new ReadWriteImageFileThread(imageSaveName, saveasname);
			simf.start();
			int pos = saveasname.lastIndexOf("/");
			String saveAsDir = saveasname.substring(0, pos);
			String image_name = saveasname.substring(pos+1, saveasname.length());
			Toast.makeText(ExcelEditActivity.this, getResources().getString(R.string.image_save_path) + saveAsDir + "  "
					+ getResources().getString(R.string.image_save_name) + image_name, Toast.LENGTH_LONG).show();
		}

		private void writeFileInSaveFile(String filename)
		{
			// The new name becomes both the save and the open target and the title, so later saves
			// overwrite it.
			msaveFileName = filename;
			mOpenfilename = filename;
			File f = new File(msaveFileName);
			setTitle(f.getName());
			Log.i("writeFileInSaveFile", "begin");
			// The write starts only when BeginWriteThread succeeds; otherwise nothing is written.
			if (mControlThread.BeginWriteThread())
			{
				if (isOpenFile)
				{
					Thread threadWriteFile = new Thread(null, mTaskSaveFileAndOpenFileThread, "test thread");
					threadWriteFile.start();
				}
				else
				{
					Thread threadWriteFile = new Thread(null, mTaskSaveFileThread, "test thread");
					threadWriteFile.start();
				}

				mprogressbar = new MyProgressBar(mwe, mControlThread);
				mprogressbar.setTitle(getResources().getString(R.string.excel_writeingfile));
				mprogressbar.setIsOpenfile(false);
				mprogressbar.showDlg();
			}
		}

		@Override
		public void startSaveAsActivity(String dir, String filename,int saveType)
		{
			// Opens the SaveAsFile browser with the current folder, name and flags. Its result
			// comes back under request 3000.
			Intent saveasfile = new Intent(mwe, SaveAsFile.class);
			saveasfile.putExtra("LastPathName", dir);
			saveasfile.putExtra("typedSaveAsFileName", filename);
			saveasfile.putExtra("isExcel", true);
			saveasfile.putExtra("openFile", isOpenFile);
			saveasfile.putExtra("isImage", saveType == save_image);
			startActivityForResult(saveasfile, 3000);
		}
		
	}
}
