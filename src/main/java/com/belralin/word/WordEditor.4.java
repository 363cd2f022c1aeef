package com.belralin.word;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.Toast;
import com.belralin.BookmarkActivity;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.R;
import com.belralin.viewer.HVException;

/**
 * Editor activity for word and plain-text documents. It also watches text edits (TextWatcher) and
 * receives picked colours (ColorPickerDialog).
 */
public class WordEditor extends Activity implements TextWatcher,
        ColorPickerDialog.OnColorChangedListener {

    /**
     * Holds this activity so the switch branches below can pass it as the Toast context.
     */
    private WordEditor mSelf = this;
    
    private WordEditorView wordeditorview;
    private WordEditorToolbar mEditToolBar;

    private FindReplaceToolBar mFindReplace;
    private String fileName = null;
    private ToolBarInputMethodBottom mInputButtonb;
    
    private com.belralin.viewer.InputDialog bookmarkDlg;
    private Toast mtoast;
    private ImageButton deletetbutton;
    private int toolbaridorg;
    private Boolean isOpenMapView = false;
    private boolean mNewFile;
    private String mSaveBookmarkname;
    private Boolean newInCurrentFile = false;
    private boolean isText;
    private boolean is2007;

    /**
     * Builds a new bookmark-name dialog on every call, so listeners never pile up on a reused
     * dialog. The caller must show it.
     */
    public void CreateInputDialog() {
        
        bookmarkDlg = new com.belralin.viewer.InputDialog(WordEditor.this,
                R.string.viewer_input_bar_title, false);
        bookmarkDlg.setOnCancelClickListener(new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the dialog goes away, so the keyboard does not
                // stay over the editor.
                imm.hideSoftInputFromWindow(bookmarkDlg.mBookmarkName.getWindowToken(), 0);

                bookmarkDlg.clear();
                bookmarkDlg.hide();
            }
        });

        bookmarkDlg.setOnOkClickListener(new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {

                mSaveBookmarkname = bookmarkDlg.GetInputText();
                mSaveBookmarkname = mSaveBookmarkname.trim();
                // A name that is empty after trimming, or that Constant.isWhiteString rejects, is
                // not saved. The dialog stays open with its text cleared, and message 9 goes to
                // mHandler.
                if (mSaveBookmarkname.length() == 0 || Constant.isWhiteString(mSaveBookmarkname)) {

                    bookmarkDlg.clear();
                    Message msg = new Message();
                    msg.what = 9;
                    mHandler.sendMessage(msg);
                } else {
                    // The bookmark is keyed by the intent's "filename" extra, not by the fileName
                    // field.
                    String fileName = getIntent().getStringExtra("filename");
                    int cp = 0;

                    int x = 0, y = 0;
                    try {
                        
                        // While the document is still loading, the caret position is not used. The
                        // bookmark points one past the first visible line's cp instead.
                        if (wordeditorview.isLoadingDoc()) {
                            cp = wordeditorview.getVisibleLineCp()+1;
                        } else {
                            cp = wordeditorview.getCurrentCp();
                        }
                        int fsize = 0;
                        
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(bookmarkDlg.mBookmarkName.getWindowToken(), 0);

                        // Every bookmark from this dialog gets the same fixed values: false, 100,
                        // a position of 0,0 and a size of 0. Only the file, name and cp vary.
                        BookmarkActivity.mbookmark.AddBookmark(fileName, mSaveBookmarkname, cp, false, 100, x,
                                y, fsize);
                        Toast.makeText(getApplicationContext(), R.string.bookmark_name_save_successfully, 2000).show();
                    } catch (HVException e) {
                        
                        // AddBookmark failures are turned into handler messages: code 7 becomes
                        // 10, 6 becomes 11 and 5 becomes 12. Only code 7 also hides the dialog.
                        // Codes 6 and 5 return with the dialog open and the typed name kept.
                        if (e.EBRESULT==7) {
                            Message msg = new Message();
                            msg.what = 10;
                            mHandler.sendMessage(msg);
                            bookmarkDlg.hide();
                            
                            return;
                        }
                        else if (e.EBRESULT==6) {
                            Message msg = new Message();
                            msg.what = 11;
                            mHandler.sendMessage(msg);
                            return;
                        } else if(e.EBRESULT==5) {
                            Message msg = new Message();
                            msg.what = 12;
                            mHandler.sendMessage(msg);
                            return;
                        } else if(e.EBRESULT==6) {
                            Message msg = new Message();
                            msg.what = 11;
                            mHandler.sendMessage(msg);
                            return;
                        }                 
                    }

                    // Reached after a successful save, and also after an HVException whose code is
                    // not handled above.
                    bookmarkDlg.clear();
                    bookmarkDlg.hide();

                }
            }
        });
    }
    
    /**
     * True once File > New has been chosen from inside this editor.
     */
    public Boolean getNewInCurrentFile() {
        return newInCurrentFile;
    }

    public void setNewInCurrentFile(Boolean newInCurrentFile) {
        this.newInCurrentFile = newInCurrentFile;
    }
    
    private MenuItem reflowitem;
    private MenuItem insertdate;
    private MenuItem inserttime;
    private MenuItem insertpicture;
    private int NEW_TYPE;
    private boolean misFullscreen;
    private MenuItem reflowMenu;
    private MenuItem fullscreenitem;
    private int reflow;

    /**
     * The menu is cleared and inflated again each time it opens, so every visibility and title set
     * here starts from the XML defaults. Until the view is initialised the menu is left as it is.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
    	
    	if(!wordeditorview.IsInited()){
    		return true;
    	}
        
        menu.clear();
        // The keyboard is closed and focus goes back to the document view before the menu appears.
        closeInputMethod();
        
        wordeditorview.requestFocus();
        super.onPrepareOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();

        // new word
        NEW_TYPE = getIntent().getIntExtra("new_type_file", 0);
        if (NEW_TYPE == 1) {
            inflater.inflate(R.menu.word_submenu, menu);
            reflowitem = menu.findItem(R.id.VIEW_REFLOW);
            // For 2007-format files Save is hidden and only Save As remains.
            if (is2007) {
            	MenuItem item = menu.findItem(R.id.FILE_SAVE);
            	item.setVisible(false);
            }
            MenuItem mapViewItem = menu.findItem(R.id.MENU_VIEW_MAPVIEW);
            // When reflow is 0, the item offers to reflow and the map-view item toggles its title.
            // When reflowed, the item offers to undo reflow and map view is hidden.
            if (reflow == 0) {
                reflowitem.setTitle(getResources().getString(R.string.wordeditor_reflow));
                
                if (isOpenMapView) {
                    mapViewItem.setTitle(R.string.viewer_menu_view_nomap);
                } 
                else {
                    mapViewItem.setTitle(R.string.viewer_menu_view_map);
                }
                
            }
            else {
                reflowitem.setTitle(getResources().getString(R.string.wordeditor_unreflow));
                mapViewItem.setVisible(false);
            }
            reflowMenu = menu.findItem(R.id.VIEW_REFLOW);
            // Reflow is disabled while the document is still loading.
            if (wordeditorview.isLoadingDoc()) {
                reflowMenu.setEnabled(false);
            }
            
        }
        else if (NEW_TYPE == 2) {
            inflater.inflate(R.menu.txt_submenu, menu);
        }
        // not new file
        else {
            int filetype = Constant.docType(getIntent().getStringExtra("filename"));
            if (filetype == 5) {// txt
                inflater.inflate(R.menu.txt_submenu, menu);
            } else if (filetype == 1) {
                inflater.inflate(R.menu.word_submenu, menu);
                reflowitem = menu.findItem(R.id.VIEW_REFLOW);
                if (is2007) {
                	MenuItem item = menu.findItem(R.id.FILE_SAVE);
                	item.setVisible(false);
                }
                MenuItem mapViewItem = menu.findItem(R.id.MENU_VIEW_MAPVIEW);
                if (reflow == 0) {
                    reflowitem.setTitle(getResources().getString(R.string.wordeditor_reflow));
                    if (isOpenMapView) {
                        mapViewItem.setTitle(R.string.viewer_menu_view_nomap);
                    } 
                    else {
                        mapViewItem.setTitle(R.string.viewer_menu_view_map);
                    }
                }
                else {
                    reflowitem.setTitle(getResources().getString(R.string.wordeditor_unreflow));
                    mapViewItem.setVisible(false);
                }
                reflowMenu = menu.findItem(R.id.VIEW_REFLOW);
                if (wordeditorview.isLoadingDoc()) {
                    reflowMenu.setEnabled(false);
                }

            }
        }

        fullscreenitem = menu.findItem(R.id.VIEW_FULL_SCREEN);
        // No "open full screen" title is set here, because the freshly inflated item already
        // carries its XML title. Outside full screen, the window's fullscreen flag is cleared
        // every time the menu opens.
        if (misFullscreen)
            fullscreenitem.setTitle(R.string.wordeditor_closefullscreen);
        else        	
        	getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // The word and text branches follow the same rule. If editing is turned on for the build
        // (isWordEditor or isTxtEditor) and the view is in edit mode, or both toolbars are
        // visible, the menu offers View Mode and hides Bookmark. While loading, both mode items
        // are hidden. Otherwise it offers Edit Mode and hides Insert, Format and Edit.
        if(!isText){
        	if(Constant.isWordEditor){
        		if(wordeditorview.isEditMode() ||(mInputButtonb.getVisibility() == View.VISIBLE
           			&& mEditToolBar.getVisibility() == View.VISIBLE)){
        			MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                    MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                    if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                        editModeItem.setVisible(false);
                        viewModeItem.setVisible(true);
                    } else if (wordeditorview != null) {
                        editModeItem.setVisible(false);
                        viewModeItem.setVisible(false);
                    }
                    MenuItem BookmarkMenu = menu.findItem(R.id.BOOKMARK);
                    BookmarkMenu.setVisible(false);
        		}else{
        			MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                    MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                    if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                        editModeItem.setVisible(true);
                        viewModeItem.setVisible(false);
                    } else if (wordeditorview != null) {
                        editModeItem.setVisible(true);
                        viewModeItem.setVisible(false);
                    }
                    MenuItem InsertMenu = menu.findItem(R.id.INSERT);
                    if(!isText){
                    	MenuItem FormatMenu = menu.findItem(R.id.FORMAT);
                    	if(FormatMenu != null){
                    		FormatMenu.setVisible(false);
                    	}
                    }
                    InsertMenu.setVisible(false);
                    MenuItem EditMenu = menu.findItem(R.id.EDIT);
                    EditMenu.setVisible(false); 
        		}
            }else{
                MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                    editModeItem.setVisible(true);
                    viewModeItem.setVisible(false);
                } else if (wordeditorview != null) {
                    editModeItem.setVisible(true);
                    viewModeItem.setVisible(false);
                }
                MenuItem InsertMenu = menu.findItem(R.id.INSERT);
                if(!isText){
                	MenuItem FormatMenu = menu.findItem(R.id.FORMAT);
                	if(FormatMenu != null){
                		FormatMenu.setVisible(false);
                	}
                }
                InsertMenu.setVisible(false);
                MenuItem EditMenu = menu.findItem(R.id.EDIT);
                EditMenu.setVisible(false);           	
            }
        }else{
        	if(Constant.isTxtEditor){
        		if(wordeditorview.isEditMode() ||(mInputButtonb.getVisibility() == View.VISIBLE
           			&& mEditToolBar.getVisibility() == View.VISIBLE)){
        			MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                    MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                    if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                        editModeItem.setVisible(false);
                        viewModeItem.setVisible(true);
                    } else if (wordeditorview != null) {
                        editModeItem.setVisible(false);
                        viewModeItem.setVisible(false);
                    }
                    MenuItem BookmarkMenu = menu.findItem(R.id.BOOKMARK);
                    BookmarkMenu.setVisible(false);
        		}else{
        			MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                    MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                    if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                        editModeItem.setVisible(true);
                        viewModeItem.setVisible(false);
                    } else if (wordeditorview != null) {
                        editModeItem.setVisible(true);
                        viewModeItem.setVisible(false);
                    }
                    MenuItem InsertMenu = menu.findItem(R.id.INSERT);
                    if(!isText){
                    	MenuItem FormatMenu = menu.findItem(R.id.FORMAT);
                    	FormatMenu.setVisible(false);
                    }
                    InsertMenu.setVisible(false);
                    MenuItem EditMenu = menu.findItem(R.id.EDIT);
                    EditMenu.setVisible(false); 
        		}
            }else{
                MenuItem editModeItem = menu.findItem(R.id.EDIT_MODE);
                MenuItem viewModeItem = menu.findItem(R.id.VIEW_MODE);
                if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
                    editModeItem.setVisible(true);
                    viewModeItem.setVisible(false);
                } else if (wordeditorview != null) {
                    editModeItem.setVisible(true);
                    viewModeItem.setVisible(false);
                }
                MenuItem InsertMenu = menu.findItem(R.id.INSERT);
                if(!isText){
                	MenuItem FormatMenu = menu.findItem(R.id.FORMAT);
                	FormatMenu.setVisible(false);
                }
                InsertMenu.setVisible(false);
                MenuItem EditMenu = menu.findItem(R.id.EDIT);
                EditMenu.setVisible(false);           	
            }
        }
        // The insert items are kept in fields. The picture item is only looked up for word files.
        // enableMenu receives the current edit-mode flag.
        if(!isText)
        	insertpicture = menu.findItem(R.id.INSERT_PICTURE);
        insertdate = menu.findItem(R.id.INSERT_DATE);
        inserttime = menu.findItem(R.id.INSERT_TIME);
        enableMenu(wordeditorview.isEditMode());
        
        MenuItem undoItem = menu.findItem(R.id.word_undo);
        MenuItem forwardItem = menu.findItem(R.id.word_forward);
        // At most one of Undo and Forward is shown. Undo wins when both are available.
        if (wordeditorview.IsUndoAvaliable()){
        	undoItem.setVisible(true);
        	forwardItem.setVisible(false);
        }else {
        	if (wordeditorview.IsForwardAvaliable()){
            	undoItem.setVisible(false);
            	forwardItem.setVisible(true);
            }else{
            	undoItem.setVisible(false);
            	forwardItem.setVisible(false);
            }
		}
        
        // Local search is only offered when appStyle is 1. Email sharing is hidden when appStyle
        // is 4.
        if (1 != Constant.appStyle) {
            MenuItem localSearchItem = menu.findItem(R.id.EDIT_LOCAL_SEARCH);
            localSearchItem.setVisible(false);
        }

        if (4 == Constant.appStyle) {
            MenuItem shareItem = menu.findItem(R.id.FILE_SEND_VIA_EMAIL);
            shareItem.setVisible(false);
        }
        MenuItem viewMenu = menu.findItem(R.id.VIEW);
        viewMenu.setEnabled(true);
        MenuItem bookmarkMenu = menu.findItem(R.id.BOOKMARK);
        bookmarkMenu.setEnabled(true);
        
        if (Constant.docType == 1) {
            MenuItem reflowItem = menu.findItem(R.id.VIEW_REFLOW);

            if (wordeditorview.isLoadingDoc() && wordeditorview.isLoadingDoc()) {
                MenuItem newFileItem = menu.findItem(R.id.FILE_NEW);

                MenuItem saveItem = menu.findItem(R.id.FILE_SAVE);
                MenuItem saveAsItem = menu.findItem(R.id.FILE_SAVE_AS);
            }
        }
        MenuItem findMenu = menu.findItem(R.id.EDIT_FIND_REPLACE);

        // Read-only builds (editing not turned on for this file kind) hide new, save, save-as, the
        // mode items and undo. Edit becomes a "reader tools" menu, and Find is retitled. The
        // Bookmark item is hidden, but bookmark view and append are shown directly.
        if(!isText){
		    if(!Constant.isWordEditor){
		    	MenuItem newFileMenu = menu.findItem(R.id.FILE_NEW);
		    	newFileMenu.setVisible(false);
		    	MenuItem saveFileMenu = menu.findItem(R.id.FILE_SAVE);
		    	saveFileMenu.setVisible(false);
		    	MenuItem saveAsFileMenu = menu.findItem(R.id.FILE_SAVE_AS);
		    	saveAsFileMenu.setVisible(false);
		    	MenuItem viewModeMenu = menu.findItem(R.id.VIEW_MODE);
		    	viewModeMenu.setVisible(false);
		    	MenuItem editModeMenu = menu.findItem(R.id.EDIT_MODE);
		    	editModeMenu.setVisible(false);
		    	MenuItem unDoMenu = menu.findItem(R.id.word_undo);
		    	unDoMenu.setVisible(false);
		    	
		    	findMenu.setTitle(getResources().getString(R.string.excel_find));
		    	MenuItem sendAsEmailMenu = menu.findItem(R.id.EDIT_SEND_VIA_SMS);
		    	MenuItem internetSearchMenu = menu.findItem(R.id.EDIT_INTERNET_SEARCH);

		    	MenuItem selectMenu = menu.findItem(R.id.VIEW_SELECT);

		    	selectMenu.setVisible(true);

		    	// Select, find, SMS and internet search are only enabled once loading has
		    	// finished.
		    	if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
		    		selectMenu.setEnabled(true);
		    		findMenu.setEnabled(true);
		    		sendAsEmailMenu.setEnabled(true);
		    		internetSearchMenu.setEnabled(true);
		    	}

		    	// The title names the mode the user would switch to: in edit mode it offers view
		    	// mode, otherwise selection.
		    	if (wordeditorview.isEditMode()) {
		    		selectMenu.setTitle(R.string.viewer_menu_view_modeview);
		    	} 
		    	else {
		    		selectMenu.setTitle(R.string.viewer_menu_view_modeselect);
		    	}

		    	MenuItem editorItem = menu.findItem(R.id.EDIT);
		    	editorItem.setTitle(R.string.excel_reader_tools);
		    	editorItem.setVisible(true);
		    	editorItem.setIcon(R.drawable.tools);

		    	MenuItem bookMarkItem = menu.findItem(R.id.BOOKMARK);
		    	bookMarkItem.setVisible(false);

		    	MenuItem bookMarkViewItem = menu
		    	.findItem(R.id.MENU_BOOKMARK_VIEW);
		    	bookMarkViewItem.setVisible(true);

		    	MenuItem bookMarkAppendItem = menu
		    	.findItem(R.id.MENU_BOOKMARK_APPEND);
		    	bookMarkAppendItem.setVisible(true);
		    }
        }else{
	    	if (!Constant.isTxtEditor) {
		            MenuItem newFileMenu = menu.findItem(R.id.FILE_NEW);
		            newFileMenu.setVisible(false);
		            MenuItem saveFileMenu = menu.findItem(R.id.FILE_SAVE);
		            saveFileMenu.setVisible(false);
		            MenuItem saveAsFileMenu = menu.findItem(R.id.FILE_SAVE_AS);
		            saveAsFileMenu.setVisible(false);
		            MenuItem viewModeMenu = menu.findItem(R.id.VIEW_MODE);
		            viewModeMenu.setVisible(false);
		            MenuItem editModeMenu = menu.findItem(R.id.EDIT_MODE);
		            editModeMenu.setVisible(false);
		            MenuItem unDoMenu = menu.findItem(R.id.word_undo);
		            unDoMenu.setVisible(false);

		            findMenu.setTitle(getResources().getString(R.string.excel_find));
		            MenuItem sendAsEmailMenu = menu
		                    .findItem(R.id.EDIT_SEND_VIA_SMS);
		            MenuItem internetSearchMenu = menu.findItem(R.id.EDIT_INTERNET_SEARCH);

		            MenuItem selectMenu = menu.findItem(R.id.VIEW_SELECT);

		            selectMenu.setVisible(true);

		            if (wordeditorview != null && !wordeditorview.isLoadingDoc()) {
		                selectMenu.setEnabled(true);
		                findMenu.setEnabled(true);
		                sendAsEmailMenu.setEnabled(true);
		                internetSearchMenu.setEnabled(true);
		            }

		            if (wordeditorview.isEditMode()) {
		                selectMenu.setTitle(R.string.viewer_menu_view_modeview);
		            } 
		            else {
		                selectMenu.setTitle(R.string.viewer_menu_view_modeselect);
		            }

		            MenuItem editorItem = menu.findItem(R.id.EDIT);
		            editorItem.setTitle(R.string.excel_reader_tools);
		            editorItem.setVisible(true);
		            editorItem.setIcon(R.drawable.tools);

		            MenuItem bookMarkItem = menu.findItem(R.id.BOOKMARK);
		            bookMarkItem.setVisible(false);

		            MenuItem bookMarkViewItem = menu
		                    .findItem(R.id.MENU_BOOKMARK_VIEW);
		            bookMarkViewItem.setVisible(true);

		            MenuItem bookMarkAppendItem = menu
		                    .findItem(R.id.MENU_BOOKMARK_APPEND);
		            bookMarkAppendItem.setVisible(true);
		        }
        }

        return true;
    }

    /**
     * Items that end with break instead of return true are also passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.FILE_NEW:
            toolbaridorg = 0;
            newInCurrentFile = true;
            NewFile(true);
            return true;
         
        // Copy, paste, cut and select-all are matched on the literal ids 72 to 75. These must not
        // collide with any generated R.id value.
        case 72:
            Copy();
            return true;
        case 73:
            Paste();
            return true;
        case 74:
            Cut();
            return true;
        case 75:
            SelectAll();
            return true;
        case R.id.FILE_SAVE: {
            // In a register version, saving needs Constant.isRegisted; without it only a toast is
            // shown. Other versions always save.
            if (Constant.isRegisterVersion) {
                if (Constant.isRegisterVersion && Constant.isRegisted) {
                    FileSave();
                } 
                else {
                    Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG).show();
                }
            }
            else {
                FileSave();
            }
            return true;
        }

        case R.id.FILE_SAVE_AS: {
            if (Constant.isRegisterVersion) {
                if (Constant.isRegisterVersion && Constant.isRegisted) {
                    FileSaveAs();
                } 
                else {
                    Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG).show();
                }
            } 
            else {
                FileSaveAs();
            }
            return true;
        }

        case R.id.FILE_PROPERTIES:
            showProperties();
            return true;
            
        case R.id.FILE_SEND_VIA_EMAIL:
            SendViaEmail();
            return true;
        case R.id.VIEW_FULL_SCREEN:
            FullScreen();
            return true;
        case R.id.EDIT_FIND_REPLACE:
            FindRepalce();
            return true;
        case R.id.VIEW_ZOOM:
            Zoom();
            return true;
        case R.id.VIEW_MODE:
            if(wordeditorview!=null){
            	if(wordeditorview.isOpenFile())
            	{
		            // Toggles toolbaridorg between 0 and 1 (0 becomes 1, 1 becomes 0). This only
		            // happens when a file is open.
		            toolbaridorg = (toolbaridorg + 1) % 2;
		            // While the find/replace bar is visible, the toolbars are not closed. Message
		            // 21 is shown and the item goes on to the superclass.
		            if (mFindReplace.getVisibility() == View.VISIBLE) {
		                showMessage(21);
		                break;
		            }
		            CloseAllToolbar();
            	}
            } 
            return true;
        case R.id.EDIT_MODE:
            if (Constant.isRegisterVersion) {
                if (Constant.isRegisterVersion && Constant.isRegisted) {
                    // An overflowed document cannot enter edit mode; only a toast is shown. The
                    // delete button is made visible in either case.
                    if(wordeditorview.isOverFlowed()){
		            	showToast(R.string.over_flow_edit);
		            }else if(wordeditorview!=null){
		            	if(wordeditorview.isOpenFile())
		            	{
				            toolbaridorg = (toolbaridorg + 1) % 2;	            
				            CloseAllToolbar();
		            	}
		            }
                    deletetbutton.setVisibility(View.VISIBLE);
                } 
                else {
                    Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG).show();
                }
            } 
            else {
            	if(wordeditorview.isOverFlowed()){
	            	showToast(R.string.over_flow_edit);
	            }else if(wordeditorview!=null){
	            	if(wordeditorview.isOpenFile())
	            	{
			            toolbaridorg = (toolbaridorg + 1) % 2;	            
			            CloseAllToolbar();
	            	}
	            }
                deletetbutton.setVisibility(View.VISIBLE);
            }
            
            return true;
        case R.id.word_undo:
            wordeditorview.Undo();
            return true;
        case R.id.word_forward:
            wordeditorview.Forward();
            return true;
        case R.id.VIEW_SELECT:
            // Toggles between selection (edit mode) and view mode, then lets the superclass see
            // the item as well.
            if (wordeditorview.isEditMode()) {
                wordeditorview.setEditMode(false);
            } 
            else {
                wordeditorview.setEditMode(true);
            }
            break;
        case R.id.EDIT_LOCAL_SEARCH:
            localSearch();
            return true;

        case R.id.EDIT_INTERNET_SEARCH:
            internetSearch();
            return true;
        case R.id.EDIT_SEND_VIA_SMS:
            SendViaSMS();
            return true;
        case R.id.MENU_BOOKMARK_VIEW:
            // Bookmark features need mounted external storage; otherwise the item is silently
            // consumed.
            if (Constant.isSDMounted()) {
                // With no bookmarks the list is not opened. Otherwise BookmarkActivity starts with
                // request code 11.
                if (BookmarkActivity.mbookmark.GetFileBookmarkCount() == 0) {
                    Toast.makeText(this, R.string.viewer_warn_bookmark_empty,
                            2000).show();
                    return true;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, BookmarkActivity.class);
                    Configuration newConfig = this.getResources().getConfiguration();
                    // The "isPortrait" extra is only added for landscape or portrait. Any other
                    // orientation sends no extra.
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
                        intent.putExtra("isPortrait", false);
                    }
                    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
                        intent.putExtra("isPortrait", true);
                    }
                
                    startActivityForResult(intent, 11);
                }
            }
            return true;

        case R.id.MENU_BOOKMARK_APPEND:
            if (Constant.isSDMounted()) {
                if (mNewFile) {// bookmarks can't be added to a new file
                    mtoast = Toast.makeText(this, R.string.can_not_create_bookmark,
                            Toast.LENGTH_LONG);
                    mtoast.show();
                } else {
                    // The dialog is rebuilt every time before it is shown.
                    CreateInputDialog();
                    bookmarkDlg.show();
                }
            }
            return true;
            
        case R.id.INSERT_DATE:
            insertDate();
            return true;
        case R.id.INSERT_TIME:
            insertTime();
            return true;
        case R.id.MENU_VIEW_MAPVIEW:
            // Map view also passes the item on to the superclass after toggling.
            mapView();
            break;
        case R.id.VIEW_REFLOW:
            Reflow(item);
            return true;
        case R.id.INSERT_PICTURE:
            InserPicture();
            return true;
        case R.id.FORMAT_PARAPRAPH:
            SetParagraph();
            return true;
        default:
            break;

        }
        // Unhandled ids, and the branches that break, end up in the default Activity handling.
        return super.onOptionsItemSelected(item);
    }
    
}
