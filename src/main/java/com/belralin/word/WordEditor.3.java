package com.belralin.word;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.EmptyTempFileThread;
import com.belralin.HVnative;
import com.belralin.PersistenceAll;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.ScreenManager;
import com.belralin.image.ImageActivity;
import com.belralin.viewer.HVException;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Timer;

public class WordEditor extends Activity implements TextWatcher, ColorPickerDialog.OnColorChangedListener{
	private String fileName = null;
	private WordEditorView wordeditorview;
	private RelativeLayout	mRootView;
	private int mprevMsg = 0;
	private Toast mtoast;
	private HyfEditText edit;
	public HyfEditText editb;
	private com.belralin.viewer.InputDialog bookmarkDlg;
	private String TempFilePath;
	private String BlankFilePath;
	private int reflow;
	private boolean isAttatchedIM;
	private boolean isBookmarkStart;//点击书签跳转
	private int bookmarkcp;
	private boolean isreflowbookmark;
	private boolean isClearRunning;
	private boolean mShowWaiting;
	private WordEditorMapView mmapView;
	private int clipboardObj;
	private int ENGLISH_LOCALE;
	private int CHINESE_LOCALE;
	private Timer mTimer;
	
	public String getFileName(Intent intent){
		Constant.saveFileNameOnSdcard("intent-----"+intent);
		Uri uriUri = intent.getData();
		if(uriUri != null)
		{
			String path = intent.getData().getPath().toLowerCase();
			Constant.saveFileNameOnSdcard("path-----"+path);
			Constant.saveFileNameOnSdcard("data-----"+uriUri);
			boolean isHasSuffix = hasSuffix(path);
			// content URIs and files without a known suffix are copied into the temp directory first
			if((uriUri!=null) && ((!isHasSuffix) || ((uriUri.getScheme().compareTo("content") == 0)) || 
					intent.getData().getPath().startsWith("/data/data/com.asiainfo.android") || ((Constant.appStyle == 2) && 
					intent.getData().getPath().startsWith("/sdcard/.lenovodata/.mails/"))))
			{
				Constant.saveFileNameOnSdcard("isHasSuffix-----"+isHasSuffix);
				// Copying needs at least 1048576 bytes (1 MiB) free in TempFilePath. Otherwise the
				// editor reports no space and closes, returning null.
				if (Constant.getAvailuableSize(new File(TempFilePath))< 1048576L)
				{
					showMessage(6);
					if ( null != mTimer )
						mTimer.cancel();
					finish();
					return null;
				}
				else {
					fileName = getResources().getString(R.string.tempfilename);
					String intent_type = intent.getType();
					Constant.saveFileNameOnSdcard("Before_+_+_+_+_=");
					Constant.saveFileNameOnSdcard("After+_+_+_+_=");
					fileName = lastPathSegment(Constant.getEmailFileName(getContentResolver(),uriUri));
					// Builds a name from the MIME type only when the provider gave none. An
					// unlisted type leaves fileName null.
					if((fileName == null) && (intent_type != null)){
						if(intent_type.compareTo("application/msword") == 0 
								|| intent_type.compareTo("application/ms-word") == 0
								|| intent_type.compareTo("application/doc") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".doc";
						else if(intent_type.compareTo("application/docx") == 0 
								|| intent_type.compareTo("application/vnd.openxmlformats-officedocument.wordprocessingml.document") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".docx";
						else if(intent_type.compareTo("application/dotx") == 0 
								|| intent_type.compareTo("application/vnd.openxmlformats-officedocument.wordprocessingml.template") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".dotx";
						else if(intent_type.compareTo("application/docm") == 0 
								|| intent_type.compareTo("application/vnd.ms-word.document.macroEnabled.12") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".docm";
						else if(intent_type.compareTo("application/dotm") == 0 
								|| intent_type.compareTo("application/vnd.ms-word.template.macroEnabled.12") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".dotm";						
						else if(intent_type.compareTo("application/dot") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".dot";
						else if(intent_type.compareTo("text/plain") == 0 
								|| intent_type.compareTo("application/txt") == 0)
							fileName = getResources().getString(R.string.tempfilename) + ".txt";
					}

					WriteFileThread wtfile = new WriteFileThread(fileName,intent);
					// run() is called directly, so the copy finishes on this thread before the
					// suffix check and rename below read the file.
					wtfile.run();
					Constant.saveFileNameOnSdcard("fileName----"+fileName);
					int ret = -1;
					if((fileName != null) && (fileName.length() != 0) && (!hasSuffix(fileName)))
					{
						try{
							ret = HVnative.HVebGetDocumentType(TempFilePath+"/"+fileName);
						}
						catch(HVException hve){
							hve.printStackTrace();
						}
						File newFile;
						// A copied file with no suffix is renamed by detected type. 6 gives .docx,
						// 1 gives .doc, and anything else gives .txt. That includes the -1 left
						// when detection throws.
						if(ret == 6)
							newFile = new File(TempFilePath,fileName+".docx");
						else if(ret == 1)
							newFile = new File(TempFilePath,fileName+".doc");
						else
							newFile = new File(TempFilePath,fileName+".txt");
						File oldFile = new File(TempFilePath,fileName);
						oldFile.renameTo(newFile);
						fileName = newFile.getName();

					}
					intent.putExtra("filename", TempFilePath+ "/" + fileName);
				}
			}
			else{
				fileName = intent.getData().getPath();
				if (fileName == null &&
						!fileName.endsWith(".txt")&&
						!fileName.endsWith(".dotm")&&
						!fileName.endsWith(".doc")&&
						!fileName.endsWith(".docx")&&
						!fileName.endsWith(".dotx")&&
						!fileName.endsWith(".docm")) {
					Toast.makeText(this, R.string.warn_invalidate_file_type, 2000).show();
					finish();
					return null;
				}
				intent.putExtra("filename",fileName);

			}
		}
		// The result always comes back through the "filename" extra. For an intent without data,
		// this is whatever the caller put there, or null.
		fileName = intent.getStringExtra("filename");
		Constant.saveFileNameOnSdcard("fileName----++++"+fileName);
		
		return fileName;
	}
	/**
	 * Keeps only the final path element, so a provider name such as "a/../report.doc" becomes
	 * "report.doc" and the copy is written directly under TempFilePath. Returns null for null,
	 * empty, "." or "..", which sends the caller on to the MIME-type fallback.
	 */
	private static String lastPathSegment(String name) {
		if (name == null)
			return null;
		String base = new File(name).getName();
		if (base.length() == 0 || base.equals(".") || base.equals(".."))
			return null;
		return base;
	}
	/**
	 * The match is case-sensitive: "report.DOC" does not match.
	 */
	private boolean hasSuffix(String path) {
		return (path.endsWith(".txt")||path.endsWith(".dotm")||path.endsWith(".doc")||path.endsWith(".docx")||path.endsWith(".dotx")||path.endsWith(".docm")) ;
	}

	public void openFile(Intent intent){	
    	EmptyTempFileThread emptyFileThread = new EmptyTempFileThread(this , TempFilePath , "WordEditor");
		emptyFileThread.start();
		try{
			// Waits for temp-file cleanup to end before the temp paths are chosen and the new copy
			// is written. If interrupted, it carries on anyway.
			emptyFileThread.join();
		}
		catch(InterruptedException e)
		{
			e.printStackTrace();
		}
		Constant.selectTempPath();
		Constant.createViewerTempPath();
		try{
			NativeInterface.MESetTempFilePath(Constant.Viewer_Tmp_Path);}
		catch (Exception ex ){}
		String fileName = getFileName(intent);
		Constant.docType = 1;
		if(fileName != null)
		if(!Constant.isFileSizeOverLimit(fileName)){
				Toast.makeText(this, R.string.warn_exceed_avaiable_file_size, 5000).show();
				finish();
				return;
		}
		
		isBookmarkStart = intent.getBooleanExtra("isBookmarkStart", false);
		if(isBookmarkStart ){
			bookmarkcp = intent.getIntExtra("bk_pagenumber", 0);
			isreflowbookmark = intent.getBooleanExtra("bk_isreflow", false);
		
			Log.i("wordeditor", "filename isBookmarkStart");
			mShowWaiting = false;
			showDialog(3);
			openFileImp(fileName);
		}
		else if( fileName == null){
			NewFile(false);
			showSwitchButton(false);
		}
		else if(isEmptyfile(fileName)){
			openFileImp(fileName);
			setWindowTitle(fileName);
			reflow = 1;
			PersistenceAll hostory = new PersistenceAll(true);
			hostory.addToRecent(fileName,0);
			hostory.WritePersistence();
		}
		else {
			Log.i("wordeditor", "fileName normal");
			mShowWaiting = false;
			// Wait dialog 3 is skipped when Constant.appStyle is 2. onStop and onDestroy dismiss
			// it only while mShowWaiting is true.
			if(Constant.appStyle != 2)
				showDialog(3);
			openFileImp(fileName);
		}
	}
	
	// 图片模式下打开图片
	public void goToImageMode(String imagePath){
		Intent intent = new Intent(this, ImageActivity.class);
		intent.putExtra("imagePath", imagePath);
		startActivity(intent);
	}
	
	/**
	 * Children are stacked in the order added, so the document view sits underneath and each later
	 * bar draws over it. Several bars share the bottom-centre position and overlap there.
	 */
	private void makeUpViewLayout() {
		RelativeLayout root = new RelativeLayout(this);  	
    	RelativeLayout.LayoutParams  p = new RelativeLayout.LayoutParams( 
          			RelativeLayout.LayoutParams.FILL_PARENT,				//宽FILL_PARENT
          			RelativeLayout.LayoutParams.FILL_PARENT);				//高FILL_PARENT 
    	wordeditorview = new WordEditorView(this);
    	wordeditorview.setFocusable(true);
    	root.addView(wordeditorview, p);
    	
    	//switch button
    	View switchbar = getSwitchButton();
    	RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	root.addView(switchbar,p4);
    	
    	//edit bar
    	View editbar = getEditToolBar();
    	RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p1.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	root.addView(editbar,p1);
    	
    	//page bar
    	View apgebar = getPageToolBar();
    	RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p2.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	root.addView(apgebar,p2);
    	
    	//find replace bar
    	View frbar = getFindReplaceToolBar();
    	RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p3.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	root.addView(frbar,p3);
    	
    	//InputBar
    	View inputbar = getInputButton();
    	RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p5.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	p5.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	root.addView(inputbar,p5);

    	//InputBarB   	
    	View inputbarb = getInputButtonB();
    	RelativeLayout.LayoutParams p7 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	root.addView(inputbarb,p7);
    	
    	//gravitybar
   		View gravitybar = getGravityButton();
    	RelativeLayout.LayoutParams p6 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	root.addView(gravitybar,p6);
    	
    	mmapView = new WordEditorMapView(this,wordeditorview);
    	RelativeLayout.LayoutParams p8 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	root.addView(mmapView, p8);
    	// The map view is created after the document view and then handed back to it, so each
    	// holds the other.
    	wordeditorview.setMapView(mmapView);
    	
    	View ZoomControls = getZoomControls();
    	RelativeLayout.LayoutParams p9 = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT,
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	p9.addRule(RelativeLayout.CENTER_HORIZONTAL);
    	root.addView(ZoomControls, p9);
    	
    	mRootView = root;
		setContentView(mRootView);
	}

	public void clearEditInput(){
		editb.setText("");
		edit.setText("");
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Listens for media removal only for the storage cases named here. onStop repeats the same
		// test to unregister, so Constant.appStyle and Constant.selectedPath must not change in
		// between.
		if (Constant.appStyle != 6 &&
			(("/sdcard".equals(Constant.selectedPath) && Constant.appStyle != 3) || !Constant.isAigoSdcard2Available()))
		{
			// Listen for sd card removal
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
			intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
			intentFilter.addDataScheme("file");
			registerReceiver(sdcardListener, intentFilter);
		}
		
		if (!isCanStart())
		{
			sendMessage(3);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if ( null != wordeditorview )
			wordeditorview.closeToast();
		if(mShowWaiting == true)
		{
			mShowWaiting = false;
			Log.i("protected void onStop()","dismissDialog(WAIT_DIALOG)");
			dismissDialog(3);
		}
		   
        if (Constant.appStyle != 6 &&
      			(("/sdcard".equals(Constant.selectedPath) && Constant.appStyle != 3) || !Constant.isAigoSdcard2Available()))
        {
        		// This condition must stay identical to the one in onStart, so the receiver is
        		// unregistered only when it was registered. unregisterReceiver throws
        		// IllegalArgumentException for a receiver that is not registered.
        		unregisterReceiver(sdcardListener);
        }
	}
	
	@Override
	protected void onDestroy() {
		// An open file is closed before super.onDestroy runs.
		if ( null != wordeditorview )
		{
			wordeditorview.closeToast();
					if(wordeditorview.isFileOpened())
			{
			closeFile();
			}
		}
		super.onDestroy();
		ReadandWriteThreadControl.setMWordEditor(null);
		ReadandWriteThreadControl.setCurrentActivityType(0);
		ScreenManager mScreenManager = ScreenManager.getScreenManager();
        mScreenManager.popActivity(this);
        // Clears the global running flag only when this instance set isClearRunning.
        if (isClearRunning) {
			Constant.g_iswordrunning = false;
			isClearRunning = false;
		}
        if(mShowWaiting)
        {
			mShowWaiting = false;
			Log.i("protected void onDestroy()","dismissDialog(WAIT_DIALOG)");
			dismissDialog(3);
        }
        // 释放carte的对象列表
        if (null != wordeditorview)
			wordeditorview.ReleaseObjectList(clipboardObj);
	}
	public boolean useBottom()
	{
		if ( null == wordeditorview )
			return false;
		// Only a touch above y = 350 counts as using the bottom input bar. Returns false before
		// the view exists.
		return wordeditorview.getMouseY() < 350;
	}
	/**
	 * Shows the soft keyboard and moves focus to the given field. The document view stops taking
	 * focus until the input ends.
	 */
	public void bindInputMethod(EditText edit){
		isAttatchedIM = true;
		InputMethodManager imm = (InputMethodManager)
		getSystemService(INPUT_METHOD_SERVICE);
	    if (imm != null) {
	    	imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	    edit.requestFocus();
	    wordeditorview.setFocusable(false);
	}
	
	public void closeInputMethod(){
		isAttatchedIM = false;
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

		if (imm.isActive()) {
		// The keyboard is hidden through editb's window token, whichever field was bound.
		imm.hideSoftInputFromWindow(editb.getWindowToken(), 0);
		}
	}
	
	public void moveview(int l,int t,int r,int b){
		if ( null != wordeditorview )
			wordeditorview.moveview(l, t, r, b);
	}
	
	private int getLocale()
	{
		Locale locale=getResources().getConfiguration().locale;  
		String language = locale.getLanguage(); 
		language = language.toLowerCase();
		if(language.equals("zh") || language.equals("zh-cn")
				 || language.equals("zh-tw")|| language.equals("cn"))
		{
			return CHINESE_LOCALE;
		}
		else{
			return ENGLISH_LOCALE;
		}
	}
	
	/**
	 * Returns true only when the editor can open. Every false path posts a message through the
	 * handler. The one exception is result 12, which calls showMessage directly. Result 2 is
	 * accepted without checking the directories.
	 */
	private boolean isCanStart()
	{
		boolean ret = false;
		int temp = Constant.isCanStart();
		switch (temp)
		{
		case 0:
		
			File tempFile = new File(TempFilePath);
			if(!tempFile.canWrite()){
				sendMessage(5);
				ret = false;
			}
			else
			{
				// BlankFilePath must be a writable directory. It is created if missing. An
				// existing plain file of that name is an error.
				tempFile = new File(BlankFilePath);
				if (tempFile.exists() && !tempFile.isDirectory())
				{
					sendMessage(2);
					ret = false;
				}
				else if (!tempFile.exists())
				{
					if (!tempFile.mkdir())
					{
						sendMessage(6);
						ret = false;
					}
					else if(!tempFile.canWrite()){
						sendMessage(5);
						ret = false;
					}
					else{
						ret = true;
					}
				}
				else
				{
					if(!tempFile.canWrite()){
						sendMessage(5);
						ret = false;
					}
					else{
						ret = true;
					}
				}
			}
			
			break;
		case 1:
			ret = false;
			sendMessage(16);
			break;
		case 2:
			ret = true;
			break;
		case 3:
			sendMessage(2);
			ret = false;
			break;
		case 4:
			sendMessage(6);
			ret = false;
			break;
		case 12:
			showMessage(42);
			ret = false;
			break;
		default:
			sendMessage(2);
			ret = false;
			break;
		}
		return ret;
	}
	
	/**
	 * Posts through mHandler, so the message is handled later, not before this call returns.
	 */
	private void sendMessage(int msgid)
	{
		Message msg = new Message();
		msg.what = msgid;
		mHandler.sendMessage(msg);
	}
	
	//make template file
	private boolean makeTemplate(String templatename,int rid)
	{
		// Any old template is deleted first. Success is judged only by the file existing
		// afterwards, so a failed write reports nothing beyond the stack trace unless the file is
		// absent.
		File f = new File(templatename);
		if (f.exists())
		{
			f.delete();
		}
		
		InputStream in = getResources().openRawResource(rid);
		try {
			DataOutputStream buf = new DataOutputStream(new FileOutputStream(templatename));
			int size = in.available();
			byte b[] = new byte[size];
			in.read(b);
			in.close();
			buf.write(b);
			buf.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		File f1 = new File(templatename);
		if ( f1.exists() )
		{
			return true;
		}
		else
		{
			sendMessage(2);
			return false;
		}
	}
	
	public void showToast(int stringid)
	{
		if ( null != mtoast )
			mtoast.cancel();
		mtoast = Toast.makeText(this, stringid, 2000);
		// For the no-space message the reference is dropped, so the next showToast will not cancel
		// that toast early.
		mtoast.show();
		if(stringid == R.string.sd_no_space)
			mtoast = null;
	}
	
	private void showMessage(int msgType)
	{	
		// A message equal to mprevMsg is dropped, except 9, 10, 11, 12 and 20, which repeat every
		// time.
		if ( (mprevMsg != msgType) || (9 == msgType)|| (20 == msgType)
				|| (10 == msgType)|| (11 == msgType)|| (12 == msgType))
		{
			switch(msgType)
			{
			// The fatal cases 1, 2, 3 and 16 cancel the timer before finishing.
			case 1:
				showToast(R.string.viewer_alert_dialog_nosdcard);
				if ( null != mTimer )
					mTimer.cancel();
				finish();
				break;
			case 2:
				showToast(R.string.tmpdir_failed);
				if ( null != mTimer )
					mTimer.cancel();
				finish();
				break;
			case 3:
				if ( null != mTimer )
					mTimer.cancel();
				finish();
				break;
			case 4:
				showToast(R.string.wordeditor_alert_dialog_file_not_exists);
				break;
			case 5:
				showToast(R.string.wordeditor_alert_dialog_cannot_write_tmpdir);
				break;
			case 6:
				showToast(R.string.sd_no_space);
				break;
			case 7:
				showToast(R.string.wordeditor_alert_dialog_cannot_save_text_file);
				break;
			case 8:
				// Removes entry 0 from the recent list after an open error.
				PersistenceAll hostory = new PersistenceAll(true);
				hostory.removeRecent(0);
				Toast.makeText(this,R.string.open_error, 2000).show();
				break;
			case 9:
				if(null != mtoast){
					mtoast.cancel();
				}
				// An empty bookmark name reopens the bookmark dialog after the warning. Case 20
				// does the same for an invalid name.
				mtoast = Toast.makeText(this, R.string.viewer_warn_not_input_bookmark_name, 2000); 
				mtoast.show();
				bookmarkDlg.showDialog();
				break;
			case 10:
				showDialog(19);
				break;	
			case 11:
				if(null != mtoast){
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_warn_bookmark_file_overflow, 2000); 
				mtoast.show();
				break;
			case 12:
				if(null != mtoast){
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_warn_bookmark_overflow, 2000); 
				mtoast.show();
				break;	
			case 14:
				showToast(R.string.empty_file_name);
				break;
			case 16:
				showToast(R.string.viewer_alert_dialog_sdcardbusy);
				if ( null != mTimer )
					mTimer.cancel();
				finish();
				break;
			case 17:
				// Ends a replace-all run: closes the wait dialog and the bar, then lays out the
				// document again.
				dismissDialog(3);
				wordeditorview.showFindNextReplaceAllToolBar(false);
				wordeditorview.RetypesetDocument();
				break;
			case 18:
				if ( null != wordeditorview )
					wordeditorview.updataCarte();
				break;
			case 20:
				if(null != mtoast){
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.bookmark_name_error, 2000); 
				mtoast.show();
				bookmarkDlg.showDialog();
				break;
			case 21:
				if(null != mtoast){
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_warn_close_search_bar, 2000); 
				mtoast.show();
				break;
			case 42:
				showToast(R.string.udisk_mode);
				finish();
				break;
			default:
				break;
			}
		}
	}
}
