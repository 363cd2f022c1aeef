package com.belralin.powerpoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.PersistenceAll;
import com.belralin.R;
import com.belralin.SaveAsFileDlg;
import com.belralin.viewer.SearchToolBar;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PPTActivity extends Activity implements TextWatcher, ColorPickerDialog.OnColorChangedListener,  SensorEventListener
{	
	/**
	 * the opened presentation document
	 */
	private static PPTDocument mdocument = null;

	/**
	 * progress dialog shown while saving
	 */
	ProgressDialog dialog;

	/**
	 * the previous messages
	 */
	private int mprevMsg = 0;
	/**
	 * The latest document path name 
	 */
	private String lastdocpathname = null;

	/**
     *	whether the save-as dialog is opened for the text format
     */
	private boolean isText = false;
    
	/**
	 *  set once a save has been started
	 */
	private boolean isSave = false;
    
	/**
	 * Open new File
	 */
	private boolean mNewFile = false;
	/**
	 * show reload file waiting window
	 */
	private boolean mShowWaiting = false;

	private boolean showfindreplace = false;

	/**
	 * the slide surface view
	 */
	public PPTSurfaceView mSurfaceView = null;
	
	Toast mtoast = null;

	private boolean misCloseMessage = true;
	
	private boolean misBookmarkOpen = false;

	private int mbookmarkPageNumber = 1;
	
	 public int mtxtOffsetx = 0;

     public int mtxtOffsety = 0;
     
	private List<FindInfo> mfindResult = null;
	public SearchToolBar msearchBar;
	 

     private  boolean misfirstFind;
     

	/**
	 * judge if Can Start PPTEditor
	 * 
	 **/

	private boolean isCanStartPPTEditor()
	{
		boolean result = false;

		// Only status 0 lets the editor start. Statuses 1, 2 and 4 show a toast. Status 3 and any
		// unknown code post an empty Message (what == 0) to mHandler instead.
		switch (Constant.isCanStart())
		{
		case 0:
			result = true;
			break;
		case 1:
			if (mtoast != null)
			{
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this,
					R.string.viewer_alert_dialog_sdcardbusy, 2000);
			mtoast.show();
			break;
		case 2:
			if (mtoast != null)
			{
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.viewer_alert_dialog_nosdcard,
					2000);
			mtoast.show();
			break;
		case 3:
			Message msg = new Message();
			mHandler.sendMessage(msg);
			break;
		case 4:
			if (mtoast != null)
			{
				mtoast.cancel();
			}
			mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
			mtoast.show();
			break;
		default:
			msg = new Message();
			mHandler.sendMessage(msg);
			break;
		}

		return result;
	}

	/**
	 * This shows the toast or action for a numeric message type. Types 4, 5, 6 and 35 finish the
	 * activity. Types with no case here still update mprevMsg.
	 */
	public void showMessage(final int msgType)
	{
		// A repeat of the previous message type is dropped, so one warning does not stack up. The
		// types listed here are always shown, even when repeated. mprevMsg is updated only when a
		// message gets through.
		if (mprevMsg != msgType || msgType == 6 || msgType == 26 || msgType == 18 || msgType == 9 
				|| msgType == 10 
				|| msgType == 28 
				|| msgType == 11 
				|| msgType == 12 
				|| msgType == 15
				|| msgType == 16
				|| msgType == 37
				|| msgType == 39
				|| msgType == 40
				|| msgType == 41
				|| msgType == 42)
		{
			switch (msgType)
			{
			case 4:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_alert_dialog_nosdcard, 2000);
				mtoast.show();
				misCloseMessage = false;
				finish();
				break;
			case 5:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.tmpdir_failed, 2000);
				mtoast.show();
				misCloseMessage = false;
				finish();
				break;
			// This is an open failure. If the top entry in the recent list matches the file this
			// activity was started with (ignoring case), it is removed, so a file that cannot be
			// opened does not stay in the history. Then the activity sets RESULT_OK and finishes.
			case 6:
							
				PersistenceAll hostory = new PersistenceAll(true);

				if (Constant.docType == 3)
				{
					File tfile = hostory.getRecentOpenName(0);
					if (tfile != null)
					{					
						String Name = getIntent().getStringExtra("filename");
						String filename = tfile.getAbsolutePath();
						if (filename.equalsIgnoreCase(Name))
						{
							hostory.removeRecent(0);
						}
					}
				}
				else		
				{
					File tfile = hostory.getRecentOpenName(0);
					if (tfile != null)
					{					
						String Name = getIntent().getStringExtra("filename");
						String filename = tfile.getAbsolutePath();
						if (filename.equalsIgnoreCase(Name))
						{
							hostory.removeRecent(0);
						}
					}
				}

				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.open_error, 2000);
				mtoast.show();
					
				setResult(RESULT_OK);
				
				misCloseMessage = false;
				finish();
				
				break;
			case 7:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_alert_dialog_file_cannot_render, 2000);
				mtoast.show();
				break;

			case 8:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.excel_dont_find_message, 2000);
				mtoast.show();
				break;
			case 9:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_not_input_bookmark_name, 2000);
				mtoast.show();
				break;

			case 10:
				showDialog(5);
				break;

			case 11:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast
						.makeText(this,
								R.string.viewer_warn_bookmark_file_overflow,
								2000);
				mtoast.show();
				break;
			case 12:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_bookmark_overflow, 2000);
				mtoast.show();
				break;
			case 13:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_searching_text, 2000);
				mtoast.show();
				break;
			case 14:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast
						.makeText(this, R.string.viewer_warn_map_not_exist, 2000);
				mtoast.show();
				break;
			case 15:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_msg_lastpage,
						1000);
				mtoast.show();
				break;
			case 16:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_msg_firstpage,
						1000);
				mtoast.show();
				break;
			case 17:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_msg_cannot_gopage,
						2000);
				mtoast.show();
				break;
			case 18:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_password_error, 2000);
				mtoast.show();
				break;
			// This does the same recent-list cleanup and toast as type 6, but the activity stays
			// open.
			case 19:
				
						hostory = new PersistenceAll(true);
						if (Constant.docType == 3)
						{
							File tfile = hostory.getRecentOpenName(0);
							if (tfile != null)
							{					
								String Name = getIntent().getStringExtra("filename");
								String filename = tfile.getAbsolutePath();
								if (filename.equalsIgnoreCase(Name))
								{
									hostory.removeRecent(0);
								}
							}
						}
						else		
						{
							File tfile = hostory.getRecentOpenName(0);
							if (tfile != null)
							{					
								String Name = getIntent().getStringExtra("filename");
								String filename = tfile.getAbsolutePath();
								if (filename.equalsIgnoreCase(Name))
								{
									hostory.removeRecent(0);
								}
							}
						}		
						if (mtoast != null)
						{
							mtoast.cancel();
						}
						mtoast = Toast.makeText(this, R.string.open_error, 2000);
						mtoast.show();			
				
				break;
			case 21:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_page_large_notselect,
						2000);
				mtoast.show();
				break;
			case 22:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.viewer_apprunning, 2000);
				mtoast.show();
				break;
			case 23:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_file_size_large, 2000);
				mtoast.show();
				misCloseMessage = false;
				break;
			case 24:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this, R.string.sd_no_space, 2000);
				mtoast.show();
				break;
			case 25:
				if (mtoast != null)
				{
					mtoast.cancel();
				}

				mtoast = Toast.makeText(this,
						R.string.viewer_storage_space_full, 2000);
				mtoast.show();
				misCloseMessage = false;
				break;
			case 26:
				if (mtoast != null)
				{
					mtoast.cancel();
				}

				mtoast = Toast
						.makeText(this,
								R.string.viewer_storage_not_exist_fun_disable,
								2000);
				mtoast.show();
				misCloseMessage = false;
				break;
			case 27:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_not_input_pagenumber, 2000);
				mtoast.show();
				break;
			case 28:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.viewer_warn_not_pdfoutline, 2000);
				mtoast.show();
				break;
				
			case 30:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.bookmark_name_error, 2000);
				mtoast.show();
				break;
				
			case 32:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.file_no_content, 2000);
				mtoast.show();
				break;
				
			case 35:
                   finish();
                break;
              
			case 36:
				if (mtoast != null)
				{
					mtoast.cancel();
				}
				mtoast = Toast.makeText(this,
						R.string.ppt_file_save_err, 2000);
				mtoast.show();
				// This dismisses the progress dialog created in saveAsFileImp. The dialog field
				// must already be set when this type arrives.
				dialog.dismiss();
				break;

			case 37:
				if(mSurfaceView != null){
					mSurfaceView.updataCarte();
				}
				break;
	
			// This reports the end of a search. The existing toast is reused through setText
			// instead of being rebuilt. If the slides are still loading, the collected find
			// results are discarded.
			case 39:
				if(mtoast != null)
				{
					if (!PPTSurfaceView.pptLoadFinish) {
						 mtoast.setText(R.string.ppt_doc_no_finish);	
						 mfindResult.clear();
						 mfindResult = null;				 					
					}
					else 
					{
						mtoast.setText(R.string.ppt_search_last);	
					}
				}else
				{
					 if (!PPTSurfaceView.pptLoadFinish) {
							mtoast = Toast.makeText(this, R.string.ppt_doc_no_finish, Toast.LENGTH_SHORT);	
							mfindResult.clear();
							mfindResult = null;
					}
					 else 
					 {
						 mtoast = Toast.makeText(this, R.string.ppt_search_last, Toast.LENGTH_SHORT);
					 }
				}
	
				mtoast.show();
				break;
			case 40:
				if(mtoast != null)
				{
					mtoast.setText(R.string.replace_before_search);	
				}else {
					mtoast = Toast.makeText(this, R.string.replace_before_search, Toast.LENGTH_SHORT);	
				}
				
				mtoast.show();
				break;
				
			case 41:				
				if(mtoast != null)
				{
					mtoast.setText(R.string.wordeditor_not_found_key_word);	
				}else
				{ 
					mtoast = Toast.makeText(this,R.string.wordeditor_not_found_key_word, Toast.LENGTH_SHORT);
				}
				
				// The toast object is reused by the setText branches, so this bottom-centre
				// gravity stays in effect for later messages too.
				mtoast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 20);
				mtoast.show();
				break;
				
			case 42:
						
				if(mtoast != null)
				{
					mtoast.setText(R.string.refind);	
				}else
				{ 
					mtoast = Toast.makeText(this,R.string.refind, Toast.LENGTH_SHORT);
				}				
	
				mtoast.show();
				break;
				
			default:
				break;
			}
			mprevMsg = msgType;
		}
	}

	/**
	 * The current toast is cancelled only when isClose is true. With no toast shown yet, nothing
	 * happens.
	 */
	public void closeMessage(boolean isClose)
	{
		if (isClose && mtoast != null)
		{
			mtoast.cancel();
		}
	}
	/**
	 * This resets the shared static state: find mode off and PPTMode back to 0. It then stops
	 * surface updates and clears the static document, which all instances share.
	 */
	public void clear()
	{
		Constant.isFindMode = false;
		PPTMode.mode = 0;
		if (mSurfaceView != null)
		{
			mSurfaceView.stopUpdate();
		}
		
		if (mdocument != null)
		{
			mdocument.clear();
		}
		
	}
	
	/**
	 * The bookmark extras are read only when the activity is started from a bookmark. Otherwise
	 * the page stays at 1 and the offsets stay at 0.
	 */
	private void setParam(Intent i) {
		misBookmarkOpen = i.getBooleanExtra("isBookmarkStart", false);
		if (misBookmarkOpen) {
			mbookmarkPageNumber = i.getIntExtra("bk_pagenumber", 1);

			mtxtOffsetx = i.getIntExtra("bk_txtoffsetx", 0);
			mtxtOffsety = i.getIntExtra("bk_txtoffsety", 0);
			int fsize = i.getIntExtra("bk_txtfontsize", 0);
			Constant.setFontSize(fsize);
		}
	}

	/**
	 * switch mode
	 */
	private void switchMode()
	{
		// PPTMode 0 is read mode and 1 is edit mode. Each call flips between them.
		switch (PPTMode.mode)
		{
		case 0:
			showEditToolbar();
			PPTMode.mode = 1;
			
			msearchBar.r4.setVisibility(View.GONE);			
			msearchBar.showItemInSearchMode();
			msearchBar.showOpenReplace();
			break;

		// Leaving edit mode drops every selection and restarts the bitmap thread. Slide bitmaps
		// are rebuilt only when the document has slides and the current slide was changed.
		case 1:
			mSurfaceView.setKeyBoardNo();			
			hideEditToolBars();
			
			msearchBar.r4.setVisibility(View.GONE);	
			msearchBar.showItemInSearchMode();
			msearchBar.hideOpenReplace();
		
			mSurfaceView.cancelEditorModeOfCart();
			PPTMode.mode = 0;
						
			if(mSurfaceView != null)
			{			
				cancelCursorAndSelect();
				hideAll();
				mSurfaceView.cancelAllSelect();					
				mSurfaceView.updateOnce();
				mSurfaceView.ClearBitmapThreat();
				mSurfaceView.StartBitmapThreat();
			}
			
			if(mdocument != null && mdocument.getAllSlide() != null && mdocument.getAllSlide().size() > 0)
			{
				if(mSurfaceView.getCurSlideIsChanged() )
				{
					mSurfaceView.CreateSlideBitmapInThread( mdocument.getAllSlide().size() );
					mSurfaceView.ReCreateBitmapInThread();
				}
			}
			break;		
		}
	}

	

	private void showMoreItemDialog()
	{
		switch (PPTMode.mode)
		{
		case 0:
			showReadModeMoreItem();
			break;
		case 1:
			showEditModeMoreItem();
			
			break;
		}

	}
	
	/**
	 * The order of the items added here must match the case numbers in onClick below. For example,
	 * item 0 is Save As, so adding or reordering an item means updating both places.
	 */
	private void showEditModeMoreItem()
	{
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		
		HashMap<String, Object> saveAsItem = new HashMap<String, Object>();
		saveAsItem.put("content", getResources().getString(R.string.excel_menu_saveas)); 
		listItem.add(saveAsItem);			
							
		HashMap<String, Object> searchItem = new HashMap<String, Object>();
		searchItem.put("content", getResources().getString(R.string.excel_menu_findreplace));
		listItem.add(searchItem);
			
		HashMap<String, Object> aboutItem = new HashMap<String, Object>();
		aboutItem.put("content", getResources().getString(R.string.m9_main_about));
		listItem.add(aboutItem);
		
		HashMap<String, Object> sendItem = new HashMap<String, Object>();
		sendItem.put("content", getResources().getString(R.string.m9_menu_send));
		listItem.add(sendItem);
		
		
		SimpleAdapter listAdapter = new SimpleAdapter(this, listItem,
				R.layout.no_image_list_view,
				new String[] { "content"}, 
				new int[] { R.id.image_content });
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case 0:
				FileSaveAs();
				break;
			case 1:
				FindRepalce();	
				Constant.isFindMode = true;
				break;
			case 2:
				showProperties();
				if (mSurfaceView != null) {
					mSurfaceView.updateOnce();
				}
				break;
			case 3:
				SendViaEmail();
				break;
			default:
				break;
					}
					dialog.dismiss();
				}
			});
		
		builder.show();
	}

	/**
	 * show more item dialog in read mode
	 */
	private void showReadModeMoreItem()
	{

		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> bookmarkItem = new HashMap<String, Object>();
		bookmarkItem.put("content", getResources().getString(R.string.viewer_menu_bookmark));
		listItem.add(bookmarkItem);
		HashMap<String, Object> searchItem = new HashMap<String, Object>();
		searchItem.put("content", getResources().getString(R.string.m9_find));
		listItem.add(searchItem);
		HashMap<String, Object> aboutItem = new HashMap<String, Object>();
		aboutItem.put("content", getResources().getString(R.string.m9_main_about));
		listItem.add(aboutItem);
		HashMap<String, Object> sendItem = new HashMap<String, Object>();
		sendItem.put("content", getResources().getString(R.string.m9_menu_send));
		listItem.add(sendItem);
		
		

		SimpleAdapter listAdapter = new SimpleAdapter(this, listItem,
				R.layout.no_image_list_view,
				new String[] { "content"}, 
				new int[] { R.id.image_content });
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					showBookMarkDialog();
					break;
				case 1:
					Find();
					Constant.isFindMode = true;
					break;
				case 2:
					showProperties();
					if (mSurfaceView != null) {
						mSurfaceView.updateOnce();
					}
					break;
				case 3:
					SendViaEmail();
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});

		builder.show();

	}
	
	private void FindRepalce()
	{
		misfirstFind = true;
		if (mSurfaceView != null)
		{
			mSurfaceView.Findreplace(null);
		}
	}

	private void Find()
	{
		misfirstFind = true;
		if (mSurfaceView != null)
		{
			mSurfaceView.Find(null);
		}
	}
	

	/**
	 * The suggested name is the part of Constant.fileName after the last '/'. For example,
	 * "/sdcard/docs/a.ppt" gives "a.ppt". A name with no '/' gives lastIndexOf -1, so the whole
	 * string is used. isText selects format argument 2 instead of 0.
	 */
	public void FileSaveAs(){
		FileSaveAsListener fsl = new FileSaveAsListener(this, false );
		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 3);
		if (isText) {
			if(Constant.fileName != null){
				sad.showSaveAsDlg(lastdocpathname,
						Constant.fileName.substring(Constant.fileName.lastIndexOf("/")+1), 
						2,
						2);
				
			}else{
			sad.showSaveAsDlg(lastdocpathname, null,
					2,
					2);
				}
		} else {
			if(Constant.fileName != null){
				sad.showSaveAsDlg(lastdocpathname,
						Constant.fileName.substring(Constant.fileName.lastIndexOf("/")+1), 0, 2);
			}else{
			sad.showSaveAsDlg(lastdocpathname, null, 0, 2);
		}
		}
	}
		

	/**
	 * The save runs on a background thread and reports back through mHandler.
	 */
	void saveAsFileImp(String saveasname, boolean isSaveAs )
	{
		isSave = true;
		// For a new file, the chosen name becomes the "filename" extra. Later checks against the
		// recent list then compare with the saved path.
		if(mNewFile)
		{
			getIntent().putExtra("filename", saveasname);
			mNewFile = false;
		}
		Log.i("wordeditor", "private void saveAsFileImp(String saveasname)1");
		mShowWaiting = false;
		if(mdocument != null)
		{	
			PPTWriteFileThread  writer = new PPTWriteFileThread(mHandler, mdocument, saveasname, null, isSaveAs);
			// Minimum priority keeps the writer thread from competing with UI drawing while the
			// progress dialog is up.
			writer.setPriority(Thread.MIN_PRIORITY);
		    writer.start();
		    dialog = ProgressDialog.show(this, getString(R.string.save_ling), getString(R.string.saving), true);
		    // The title and last path are updated as soon as the write starts, not when it
		    // finishes.
		    setWindowTitle(saveasname);
		    setLastPathName(saveasname);	
		}	
	}
	
	/**
	 * The stored directory has a leading "/mnt" removed. For example, "/mnt/sdcard/docs/a.ppt"
	 * becomes "/sdcard/docs". A path without that prefix is kept as it is.
	 */
	private void setLastPathName(String filename)
	{
		lastdocpathname = getPathName(filename);
		if(lastdocpathname != null && lastdocpathname.startsWith("/mnt/")) {
			lastdocpathname = lastdocpathname.replaceFirst("/mnt", "");
		}
		
	}
	  /**
	   * filename must contain '/'. Otherwise lastIndexOf returns -1 and substring throws
	   * StringIndexOutOfBoundsException. The trailing slash is not included, so "/sdcard/a.ppt"
	   * gives "/sdcard".
	   */
	  private String getPathName(String filename)
	    {
		   int pos = filename.lastIndexOf("/");
		   return filename.substring(0, pos);
		}
	  
	public void showFindNextReplaceAllToolBar(boolean bshow)
	{
		showfindreplace = bshow;
	}
	
}
