package com.belralin.word;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.HYFFileExplore;
import com.belralin.HYFFileExploreGridView;
import com.belralin.PersistenceAll;
import com.belralin.R;
import com.belralin.SaveAsFileDlg;
import com.belralin.ToolBarGravityButton;
import com.belralin.graphic.PictureBrowser;
import com.belralin.hyfZoomControl;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * Activity hosting the document view; it also receives text-change and colour-picker callbacks and
 * holds the deferred open/new/close flags that dismissDialog() acts on.
 */
public class WordEditor extends Activity implements TextWatcher, ColorPickerDialog.OnColorChangedListener  {

	boolean misGridView;

	private static final int MSGTYPE_OPENFAIL = 8;

	private WordEditorView wordeditorview;
	private PageNavigationToolBar mPageNavigation;
	/**
	 * Request codes must stay distinct from one another, since onActivityResult tells results
	 * apart only by these values.
	 */
	private static final int RG_REQUEST_OPENFILE_NAME = 0;
    private static final int RG_REQUEST_READING_BACKGROUND = 7;
	private static final int RG_REQUEST_SMS_EMAIL = 9;

	private static final int RG_REQUEST_BOOKMARK_PAGENumber = 8;
	private static final int RG_REQUEST_INSERT_GRAPHICS = 2;

	private static final int RG_REQUEST_PARAPRO = 4;
	private static final int RG_REQUEST_SAVEAS_FILENAME = 3;

	private static final int RG_REQUEST_BOOKMARK = 11;

	private hyfZoomControl mzoomContr;
	
	private ToolBarSwitchButton mSwitchButton;
	private ToolBarGravityButton mgravityButton;

	private Toast mtoast;
    public	int m_nPointerCount = 0;
	private boolean mShowWaiting;
    private int toolbaridorg;
   
    private boolean mNewFile;
    private String mNewPath;
    private String mTempPath;
    private boolean mHidetoolbar;
	public boolean isNewDOC=false;

    protected boolean isBookmarkOpen;
	private String lastdocpathname;

	private int reflow;
	private String lastimgpathname;
   
    private String filename;
	private boolean isText;
    private Intent docIntent;
	private boolean bOpenNewDocInCurrentActivity;
	public boolean bCloseCurrentDoc;
    private boolean bBackCloseFile;
	private boolean bOpenFile;
	private boolean bNewFile;
    private boolean isBookmarkStart;
    private int pagenumbookmark;
	private boolean isreflowbookmark;

	private Timer mTimer;
	private boolean is2007;

	private boolean isNewAndSendByEmail;
	private String clipboardtext;

	private String imageSaveName;

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// The view is flagged as long-pressed before the multi-touch check, so a multi-finger
		// press still sets it but gets an empty menu.
		menu.clear();
		wordeditorview.mlongpress = true;
		if (m_nPointerCount > 1) {
			return;
		}
		if (wordeditorview.isImageSelected() && !wordeditorview.m_bMovingImage) {
			String imagePath = wordeditorview.getSelectedImagePath();
			if (imagePath != null)
			{
				wordeditorview.misImageMode = true;
				// Item ids 71 to 80 must match the cases in onContextItemSelected.
				menu.add(Menu.NONE, 79, 5,R.string.image_view_image);
				menu.add(Menu.NONE, 80, 6,R.string.image_save_image);
			}
		}
		// Catalogue mode takes precedence, so no editing items appear while a catalogue entry is
		// under the press.
		if(wordeditorview.iscatalog()==1){
			menu.add(Menu.NONE, 77, 0,R.string.word_catalogue_skip);
		}else if(wordeditorview.isInSlectMode()){
			String text = wordeditorview.getSelectedText();

			if (!isText) 
			{
				if (Constant.isWordEditor)
				{
					menu.add(Menu.NONE, 71, 0, R.string.switch_input_method);

					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

					// Paste is offered when either the system clipboard or the editor's own
					// clipboardtext holds text.
					if (clipboard.hasText() || (clipboardtext != null && clipboardtext.length() > 0)) 
						menu.add(Menu.NONE, 73, 1, R.string.wordeditor_paste);

					// A selection made of only the paragraph mark "\r" counts as empty for cut,
					// delete and copy.
					if (text != null && text.length() > 0 && !text.equals("\r")) 
						menu.add(Menu.NONE, 74, 2, R.string.wordeditor_cut);

					if (text != null && text.length() > 0 && !text.equals("\r")) 
						menu.add(Menu.NONE, 76, 3, R.string.wordeditor_delete);

					menu.add(Menu.NONE, 75, 4, R.string.wordeditor_selectall);
				}
			}
			else if(Constant.isTxtEditor)
			{
				menu.add(Menu.NONE, 71, 0, R.string.switch_input_method);

				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

				if (clipboard.hasText() || (clipboardtext != null && clipboardtext.length() > 0)) 
					menu.add(Menu.NONE, 73, 1, R.string.wordeditor_paste);

				if (text != null && text.length() > 0 && !text.equals("\r")) 
					menu.add(Menu.NONE, 74, 2, R.string.wordeditor_cut);

				if (text != null && text.length() > 0 && !text.equals("\r")) 
					menu.add(Menu.NONE, 76, 3, R.string.wordeditor_delete);

				menu.add(Menu.NONE, 75, 4, R.string.wordeditor_selectall);
			}

			// Copy is added even when neither editor flag allows editing, so read-only documents
			// can still be copied from.
			if (text != null && text.length() > 0 && !text.equals("\r")) 
				menu.add(Menu.NONE, 72, 0, R.string.wordeditor_copy);
		}
	}

	public boolean onContextItemSelected(MenuItem item) {

		// Any pending edit input is cleared before every menu action.
		clearEditInput();

		switch (item.getItemId()) {

		case 72:
			Copy();
			break;
		case 74:
			Cut();
			break;
		case 76:
			Delete();
			break;
		case 73:
			Paste();
			break;
		case 75:
			SelectAll();
			break;
		case 71:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);{
				if (imm != null)
				{
					imm.showInputMethodPicker();
				}
			}
			break;
		case 77:
			wordeditorview.catalogskip();
			break;
		case 79:
		     openPicture();
			break;
		case 80:
			savePicture();
			break;
		default:
			break;

		}
		// Every id is reported as handled, including unknown ones, so the event never reaches
		// other handlers.
		return true;
	}
	private void openPicture()
	{
		  String imagePath = wordeditorview.getSelectedImagePath();
	        int[] size = {wordeditorview.getSelectedImageWidth(), wordeditorview.getSelectedImageHeight()};
	        Constant.showImagePic(WordEditor.this, imagePath, size);
	}
	private void savePicture()
	{
    	FileSaveAsListener fsl = new FileSaveAsListener(WordEditor.this);
    	SaveAsFileDlg sad = new SaveAsFileDlg(WordEditor.this, fsl, 2);

    	String imagePath = wordeditorview.getSelectedImagePath();
    	sad.showSaveAsDlg(lastdocpathname, getFileName(imagePath), 0, 1);
    	// Remembered here so the save-as listener can find the source image after the dialog
    	// closes.
    	imageSaveName=imagePath;

	}

	public void keyDown() {
		// Navigation is ignored while the layout is still loading or recomputing lines.
		if (wordeditorview.isLoadingDoc() || wordeditorview.isRecalculateLines())
			return;
		if (wordeditorview.linedownable())
			wordeditorview.lineDown();
		if (wordeditorview.moveCpable())
			wordeditorview.lineDownCp();
		wordeditorview.invalidate();
	}

	public void keyUp() {
		if (wordeditorview.isLoadingDoc() || wordeditorview.isRecalculateLines())
			return;
		if (wordeditorview.lineUpable())
			wordeditorview.lineUp();
		if (wordeditorview.moveCpable())
			wordeditorview.lineUpCp();
		wordeditorview.invalidate();
	}

	public void keyLeft() {
		if (wordeditorview.isLoadingDoc() || wordeditorview.isRecalculateLines())
			return;
		if (reflow == 0) {
			wordeditorview.lineLeft();
		} else {
			// moving past the start of a line continues on the previous one
			if (wordeditorview.moveCpable() && wordeditorview.lineLeftCp() == 1)
				wordeditorview.lineUp();
			// In reflow mode left and right also scroll tables sideways by 20 units.
			wordeditorview.setTableOffsetX(20);
		}
		wordeditorview.invalidate();
	}

	public void keyRight() {
		if (wordeditorview.isLoadingDoc() || wordeditorview.isRecalculateLines())
			return;
		if (reflow == 0) {
			wordeditorview.lineRight();
		} else {
			// moving past the end of a line continues on the next one
			if (wordeditorview.moveCpable() && wordeditorview.lineRightCp() == 1)
				wordeditorview.lineDown();
			wordeditorview.setTableOffsetX(-20);
		}
		wordeditorview.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("scale", "scale_OverrideonKeyDownL2595_keycode=" + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// the back key is swallowed while the document can't be closed yet
			if (Constant.appStyle == 2
					&& (wordeditorview.isRecalculateLines() || !wordeditorview.openingCancelable()))
				return true;
			// Set before CloseFile so that dismissDialog() closes the file once any save prompt
			// has been answered.
			bBackCloseFile = true;
			CloseFile();
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			keyUp();
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			keyDown();
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			keyLeft();
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			keyRight();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	private void SaveTempFile(String path)
	 {
		File file = new File(path);
		// mTempPath is joined with no separator, so it must end with one. mNewPath is set before
		// copying, so callers get the path even when the copy fails.
		mNewPath = mTempPath + file.getName();
		FileInputStream fi = null;
		FileOutputStream fo = null;

		try 
		{
			fi = new FileInputStream(path);
			fo = new FileOutputStream(mNewPath);

			byte[] buf = new byte[1024];

			int count = -1;
			// read() returns -1 at end of file; the loop stops on any result that is not positive.
			while ((count = fi.read(buf)) > 0) 
			{
				fo.write(buf, 0, count);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		} 
		finally 
		{
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close.
			try 
			{
				if (fo != null)
					fo.close();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}

			try 
			{
				if (fi != null)
					fi.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	 }

	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,Intent intent) 
	{
		String filename = null;
		if (requestCode == RG_REQUEST_READING_BACKGROUND) {
	        if (resultCode == Activity.RESULT_OK)
	        {
	        	int color = intent.getIntExtra("ColorChooser", Color.WHITE);
	        	wordeditorview.setReadingBackgroundColor(color);
	        }
		} else if (requestCode == RG_REQUEST_OPENFILE_NAME) {
            // 1000 from the explorer asks to switch between list and grid view; the same intent is
            // relaunched in the other explorer under the same request code.
            if (1000 == resultCode)
            {
            	misGridView = intent.getBooleanExtra("StartGrid", false);
            	
            	if ( misGridView )
            	{
            		intent.setClass(WordEditor.this, HYFFileExploreGridView.class);
            	}
            	else
            	{
            		intent.setClass(WordEditor.this, HYFFileExplore.class);
            	}
            	startActivityForResult(intent, RG_REQUEST_OPENFILE_NAME);
            }
            else
    		if (resultCode == RESULT_OK) 
    		{
    			filename = (String) intent.getCharSequenceExtra("filename");
    			if (wordeditorview.isFileOpened())
    				closeFile();

    			mNewFile = false;
    		
	            Log.i("wordeditor", "requestCode == RG_REQUEST_OPENFILE_NAME");
	            mShowWaiting = false;
	            WordEditor.this.showDialog(3);
	    		openFileImp(filename);
            }
		} else if (requestCode == RG_REQUEST_INSERT_GRAPHICS) 
		{

			if (resultCode == RESULT_OK) 
			{
				filename = (String) intent.getCharSequenceExtra("GetInsertPictureName");
				setLastImagePathName(filename);
            	SaveTempFile(filename);
            	wordeditorview.insertPicture(mNewPath);

			}
		}
		else if (requestCode == RG_REQUEST_SAVEAS_FILENAME)
		{
			if (resultCode == RESULT_OK)
			{
				filename = (String) intent.getCharSequenceExtra("SaveAsFileName");
				String pathname = getPathName(filename);
				filename = getFileName(filename);
				String saveasname = (String) intent.getCharSequenceExtra("typedSaveAsFileName");
				boolean isImage = intent.getBooleanExtra("isImage", false);

				// A file name taken from the chosen path overrides the name typed earlier.
				if (!(filename == null || filename.length() == 0))
				{
					saveasname = filename;
				}

				FileSaveAsListener fsl = new FileSaveAsListener(WordEditor.this);
				SaveAsFileDlg sad = new SaveAsFileDlg(WordEditor.this, fsl, 2);
				if(isImage){
					sad.showSaveAsDlg(pathname, saveasname, 0,1);
				}else if (isText) {
					sad.showSaveAsDlg(pathname, saveasname,	2, 2);
				} else if (is2007) {
					// Office Open XML documents reopen the dialog with no name and format -1;
					// other Word files use format 0.
					sad.showSaveAsDlg(pathname, null, -1, 2);
				} else {
					sad.showSaveAsDlg(pathname, null, 0,2);
				}

			}
			else {
				// On cancel the dialog is shown again, starting in the last document folder, or in
				// the root folder for text files.
				String saveasname = (String) intent.getCharSequenceExtra("typedSaveAsFileName");
				boolean isImage = intent.getBooleanExtra("isImage", false);
            	String path = Constant.getRootdir();
            	FileSaveAsListener fsl = new FileSaveAsListener(WordEditor.this);
            	SaveAsFileDlg sad = new SaveAsFileDlg(WordEditor.this, fsl, 2);
            if(isImage)
			{
				sad.showSaveAsDlg(lastdocpathname, saveasname, 0,1);
			}else if (isText) {
				sad.showSaveAsDlg(path, saveasname,	2, 2);
			}else if (is2007){
				sad.showSaveAsDlg(lastdocpathname, null, -1, 2);
            	} else {
				sad.showSaveAsDlg(lastdocpathname, null, 0,	2);
            	}
            }

		}
		else if (requestCode == RG_REQUEST_PARAPRO) {
			if (resultCode == RESULT_OK) 
			{
				MEParaFormat pf = new MEParaFormat();
				pf.paraformatmask = intent.getIntExtra("SetParagraphPropertymask", 0);
				pf.align = intent.getIntExtra("SetParagraphPropertyalign", 0);
				pf.fi = intent.getFloatExtra("SetParagraphPropertyfi",0);
				pf.li = intent.getFloatExtra("SetParagraphPropertyli",0);
				pf.ri = intent.getFloatExtra("SetParagraphPropertyri",0);
				wordeditorview.setParagraphProperty(pf);
			}

		} 
		else if (requestCode == RG_REQUEST_SMS_EMAIL) 
		{
			if (Activity.RESULT_OK == resultCode) 
			{
				String address = (String) intent.getCharSequenceExtra("SMS_EMAIL_ADDRESS");
				if (address != null) 
				{
					sendFileViaEMail(address);					
				}
			}
		}
		else if (requestCode == RG_REQUEST_BOOKMARK_PAGENumber )
	 	 {
			if (Activity.RESULT_OK == resultCode) 
			{
				isBookmarkStart=true;
				
			   String filename1 = (String) intent.getCharSequenceExtra("bk_fileName");
			    pagenumbookmark= this.getIntent().getIntExtra("bk_pagenumber", 0);
			    isreflowbookmark=this.getIntent().getBooleanExtra("bk_isreflow", false);

				if (wordeditorview.isFileOpened())
					closeFile();

            Log.i("wordeditor", "requestCode == RG_REQUEST_BOOKMARK_PAGENUMBER");
            mShowWaiting = false;
            showDialog(3);
        	openFileImp(filename1);

			}
	 	 }
		else if (requestCode == RG_REQUEST_BOOKMARK)
	 	 {
			if (resultCode != Activity.RESULT_CANCELED)
			{
				String bkfilename = intent.getStringExtra("bk_fileName");
				
				if (checkFileExist(bkfilename) == false) 
					return;
				String bk_fileName = intent.getStringExtra("bk_fileName");
				if (bk_fileName == null)
					return;
				
				// Paths are compared ignoring case. For the open document the view only jumps to
				// the bookmark and nothing is reopened.
				if (bk_fileName.compareToIgnoreCase(wordeditorview.getCurFileName()) == 0)
				{  
					// While loading, the position may not be laid out yet, so the bookmark is
					// handed to the view to bring up when it is ready.
					if (wordeditorview.isLoadingDoc())
					{
						wordeditorview.BringBookmarkToView(intent.getIntExtra("bk_pagenumber", 0));
					}
					else 
					{
						wordeditorview.SetCp((int)intent.getIntExtra("bk_pagenumber", 0));
						wordeditorview.bringCurrentCpToView();
					}
					wordeditorview.invalidate();
				}
				else 
				{
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					bBackCloseFile = false;
					bOpenNewDocInCurrentActivity = true;
					bCloseCurrentDoc = false;
					isBookmarkOpen=true;
					intent.putExtra("isBookmarkStart", true);
					intent.putExtra("filename", bk_fileName);
					// The intent is kept so the document can be opened once a save prompt is
					// answered; dialog 2 is for new files, 5 for text files and 1 for the rest.
					docIntent = intent;
					mHidetoolbar = true;
					if (mNewFile && wordeditorview.isChanged()) 
					{
						showDialog(2);
					}
					else if (isText  && wordeditorview.isChanged()) 
					{
						showDialog(5);
					} 
					else if (wordeditorview.isChanged()) 
					{
						showDialog(1);	
					}
					else
					{
						openNewDocInCurrentActivity();
					}
				}
			}
	 	 }
	}
	private boolean checkFileExist(final String str)
	{
		File f = new File(str);
		if (f.exists() == false)
		{
			if (mtoast != null) 
			{
				mtoast.cancel();
				mtoast = null;
			}

			// Any earlier toast is cancelled first so messages do not queue up.
			mtoast = Toast.makeText(WordEditor.this, R.string.wordeditor_alert_dialog_file_not_exists, 2000);
			mtoast.show();
			return false;
		}
		return true;
	}
	
  	public void insertDate() {
		// Four-digit year, then two-digit month and day, joined by hyphens.
		SimpleDateFormat     formatter = new SimpleDateFormat ("yyyy-MM-dd");     
        long currentTime = System.currentTimeMillis();    
        Date currentTime_1 = new Date(currentTime);     
        String dateString = formatter.format(currentTime_1);
    	wordeditorview.AddChar(dateString);
  	}
  	
  	public void insertTime(){
  		// 24-hour clock, so 9:05 pm is inserted as 21:05.
  		SimpleDateFormat     formatter = new SimpleDateFormat ("HH:mm");     
        long currentTime = System.currentTimeMillis();    
        Date currentTime_1 = new Date(currentTime);    
        String dateString = formatter.format(currentTime_1);
    	wordeditorview.AddChar(dateString);
  	}
  	
    public void Help() {
	    Intent i = new Intent(Intent.ACTION_VIEW, 	      
	    		          Uri.parse("http://www.docsuite.example"));    
	                      startActivity(i);
    }
    
	public void setZoomValue(float newValue)
	{
		// Zoom runs from 0.5 to 4.0. Both buttons are enabled first and then one is disabled at an
		// end.
		if (newValue > 0.5f)
		{
			mzoomContr.setIsZoomOutEnabled(true);
		}
		if (newValue < 4.0f){
			mzoomContr.setIsZoomInEnabled(true);
		}

		// Ends are matched within 0.01 because float zoom steps may not land on them exactly;
		// 0.505 counts as the minimum.
		if (Math.abs(newValue - 0.5f) < 0.01F)
		{
			mzoomContr.setIsZoomOutEnabled(false);
			mzoomContr.setIsZoomInEnabled(true);
		} else if (Math.abs(newValue - 4.0f) < 0.01F)
		{
			mzoomContr.setIsZoomOutEnabled(true);
			mzoomContr.setIsZoomInEnabled(false);
		}

		// The previous value is recorded before the new one is applied.
		wordeditorview.setFormerZoomValue();

		wordeditorview.setZoomValue(newValue);
	}
	public void setNewTemplate(int newtemplateid)
	{

			// A negative template id means no template was chosen, so the activity closes.
			if (newtemplateid < 0)
			{
				if (mTimer != null)
						mTimer.cancel();
				finish();
			}
			else
			{
				NewFileImp(newtemplateid);
				mPageNavigation.setPageCount(1);
				mPageNavigation.setPageNum(1);
			}

	}
	public void dismissDialog() {
		if (!mNewFile) {
			mShowWaiting = false;
			// dismissDialog throws IllegalArgumentException if dialog 3 was never shown;
			// removeDialog then forces a fresh one next time.
			try {
					dismissDialog(3);
			} catch (IllegalArgumentException e) {
			}
			removeDialog(3);
		}

		// Actions put off while a save prompt was showing run here; bOpenFile and bNewFile are
		// reset, bBackCloseFile is not.
		if (bBackCloseFile) {
			closeFile();
		}

		if (bOpenFile) {
			startFileExplore();
		}
		bOpenFile = false;

		if (bNewFile)
		{
			startNewFileTemplate(false);
		}

		if (isNewAndSendByEmail)
		{
			sendFileViaEMail("");
			isNewAndSendByEmail = false;
		}

		bNewFile = false;
	}
	private void openFileImp(String filename){
		isNewDOC = false;

		if (wordeditorview.OpenFile(filename,isNewDOC) == false) 
		{
			showMessage(MSGTYPE_OPENFAIL);
		}
		// Title, last path and recent list are updated even when opening fails.
		setWindowTitle(filename);
		setLastPathName(filename);
		// The extension decides is2007, which selects the save-as format later.
		if(filename.toLowerCase().endsWith(".docx") || filename.toLowerCase().endsWith(".docm") || filename.toLowerCase().endsWith(".dotm") || filename.toLowerCase().endsWith(".dotx")) {
			is2007 = true;
		} else {
			is2007 = false;
		}
		toolbaridorg = 0;
       	mPageNavigation.setPageCount(1);
    	mPageNavigation.setPageNum(1);
        // Every opened document starts in reflow mode at page 1 of 1, with the switch button
        // hidden.
        reflow=1;
        showSwitchButton(false);
    	PersistenceAll hostory=new PersistenceAll(true);
    	hostory.addToRecent(filename, 0);
    	hostory.WritePersistence(); 
	}
	
	public void showSwitchButton(final boolean show){
		if (show) {
			// Visibility is checked first so show() and hide() run only on a real change.
			if(mSwitchButton.getVisibility() == View.INVISIBLE){
				mSwitchButton.show();
				mSwitchButton.setVisibility(View.VISIBLE);
			}
			if(mgravityButton.getVisibility() == View.INVISIBLE){
			mgravityButton.show();
			mgravityButton.setVisibility(View.VISIBLE);
			}
					
			if( Constant.g_isGravity ){
				mgravityButton.setBackground();
			}
			
		} else {
			if(mSwitchButton.getVisibility() == View.VISIBLE){
				mSwitchButton.hide();
				mSwitchButton.setVisibility(View.INVISIBLE);
			}
			if(mgravityButton.getVisibility() == View.VISIBLE){
				mgravityButton.hide();
				mgravityButton.setVisibility(View.INVISIBLE);	
			}
		}
	}

	private void startFileExplore() {

        final Intent openfile;
    	if ( misGridView )
    	{
    		openfile = new Intent(this, HYFFileExploreGridView.class);
    	}
    	else
    	{
    		openfile = new Intent(this, HYFFileExplore.class);
    	}
        openfile.putExtra("isStartFromReciver", true);
        openfile.putExtra("isWord", true);
        
        String fileName = getFileName(this.getIntent());
        // The name must contain "/"; otherwise lastPs is -1 and substring throws.
        final int lastPs = fileName.lastIndexOf("/");
        openfile.putExtra("current_dir", fileName.substring(0, lastPs));
        
        startActivity(openfile);	
	}
	private void OpenTheFile() {

		if (!wordeditorview.isFileOpened()) {
			startFileExplore();
		} 
		else
		{
			if (wordeditorview.isChanged()) {
				// The explorer is started later from dismissDialog() once the save prompt is
				// answered.
				bOpenFile = true;

				if (mNewFile) {
					showDialog(2);
				} else if (isText  && wordeditorview.isChanged()) {
					showDialog(5);
				} else if (wordeditorview.isChanged()) {
					showDialog(1);
				}
			} 
			else 
			{
				startFileExplore();
			}
		}
	}
	private void SetParagraph() {
		wordeditorview.setParaPro();
	}

	private void SetParList() 
	{
		wordeditorview.setParList();
	}
	private void InserPicture() 
	{
      final Intent getpicturename = new Intent(WordEditor.this,PictureBrowser.class);
      // The browser starts in the folder of the last inserted picture; its choice returns under
      // RG_REQUEST_INSERT_GRAPHICS.
      getpicturename.putExtra("LastPathName", lastimgpathname);
      startActivityForResult(getpicturename, RG_REQUEST_INSERT_GRAPHICS);
	}
	
}
