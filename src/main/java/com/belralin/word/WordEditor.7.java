package com.belralin.word;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;
import com.belralin.BookmarkActivity;
import com.belralin.ColorPickerDialog;
import com.belralin.ColorPickerDialogCustome;
import com.belralin.Constant;
import com.belralin.R;
import com.belralin.ReadandWriteThreadControl;
import com.belralin.ScreenManager;
import com.belralin.ToolBarGravityButton;
import com.belralin.hyfZoomControl;

public class WordEditor extends Activity implements TextWatcher, ColorPickerDialog.OnColorChangedListener {
    private WordEditorView wordeditorview;
	private FindReplaceToolBar mFindReplace;
	private com.belralin.viewer.InputDialog bookmarkDlg;
	private ToolBarGravityButton mgravityButton;
    private hyfZoomControl mzoomContr;
    private String fileName = null;
    
    private int toolbaridorg;
    private boolean mNewFile;
    private boolean misFullscreen, mHidetoolbar;
    private String lastdocpathname;
    private String lastimgpathname;
    String mSaveAsFileName;
    private String mSaveBookmarkname;
    private boolean isText;
    private boolean isNeedOnTextChangeRespond ;
	private boolean isAttatchedIM;
	private boolean bOpenNewDocInCurrentActivity;
	private boolean bBackCloseFile;
	private boolean bOpenFile;
	private boolean bNewFile;
	private boolean showfindreplace;
	private boolean morientation;
	private boolean isSave;
	private boolean mShowWaiting;
	
	/**
	 * Built once and hidden until find/replace is opened. The same instance is returned
	 * afterwards.
	 */
	public View getFindReplaceToolBar()
	{
		if (mFindReplace == null) {
			mFindReplace = new FindReplaceToolBar(this);
			mFindReplace.hide();
			mFindReplace.setOnFindNextClickListener(new View.OnClickListener() {
				public void onClick(View v)
				{
					FindNext();
				}
			});
			
			mFindReplace.setOnReplaceClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ReplaceNext();
				}
			});
				
			mFindReplace.setOnReplaceAllClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ReplaceAll();
					}
			});
			
			mFindReplace.setOnCloseClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					if (wordeditorview != null) {
						wordeditorview.closeFindReplace();
					}
					showfindreplace = false;
					mHidetoolbar = true;
					// On close, toolbar 1 is restored when the matching editor mode (word or text)
					// is on, otherwise toolbar 0.
					if (!isText) {
						if (Constant.isWordEditor) {	
							toolbaridorg = 1;
						}
						else {
							toolbaridorg = 0;
							}
						}
						else {
							if (Constant.isTxtEditor) {
								toolbaridorg = 1;
							}
							else {
								toolbaridorg = 0;
							}
						}
					showToolbar();
				}
				
			});
		}
		return mFindReplace;
	}
	
    /**
     * Built once. Each switch click only changes the button's background.
     */
    public View getGravityButton() {
		if(mgravityButton == null){
			mgravityButton = new ToolBarGravityButton(this);
            mgravityButton.setOnSwitchClickListener(new View.OnClickListener(){
					public void onClick(View v) {
						mgravityButton.setBackground();
					}
            });
            mgravityButton.setVisibility(View.VISIBLE);
		}
		return mgravityButton;
	}
  
    Runnable mDismissOnScreenControlsRunnable;
    
    /**
     * Removing before posting keeps at most one pending hide. Each call restarts the 1000 ms
     * timer. The runnable only exists after getZoomControls has run.
     */
    private void scheduleDismissOnScreenControls() {
    	mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
        mHandler.postDelayed(mDismissOnScreenControlsRunnable, 1000);
    }
    
    /**
     * Zoom gears run from 0.5 to 4.0 in 0.5 steps. The control and its listeners are built once,
     * and later calls return the same control.
     */
    public View getZoomControls() {
        final float[] mzoom =
        	 {0.5f,1.0f,1.5f,2.0f,2.5f,3.0f,3.5f,4.0f};// zoom gears
    	
        if (mzoomContr == null) {
        	mzoomContr = new hyfZoomControl(this);
            mzoomContr.setVisibility(View.GONE);
            mzoomContr.setZoomSpeed(0);
                        
            // The controls hide themselves 1000 ms after the last zoom click.
            mDismissOnScreenControlsRunnable = new Runnable() {
				public void run() {
					if(mzoomContr.getVisibility() == View.VISIBLE){
						mzoomContr.hide();
						mzoomContr.setVisibility(View.GONE);
					}
				}
			};
            mzoomContr.setOnZoomInClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// Clicks are ignored while line recalculation is still running from a previous
					// zoom.
					if(wordeditorview.isRecalculateLines())return;
					
					// Cancel the pending auto-hide so the controls stay visible during the click.
					// It is re-armed at the end.
					mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);
					
					float mzoomContinue = wordeditorview.getZoomValue();
					int pos=0;
					// Pick the next gear above the current zoom. The first gear range [mzoom[i],
					// mzoom[i+1]) that holds the zoom gives i+1. For example, 1.2 lies in [1.0,
					// 1.5), so pos is 2 and the zoom becomes 1.5.
					for(int i = 0; i < mzoom.length-1;i++){
						if(mzoomContinue >= mzoom[i] && mzoomContinue < mzoom[i+1]){
							pos = i+1;
							break;
						}
					}
					
					// The zoom mode must be set before setZoomValue. Reflow layouts flag a line
					// recalculation, and the others animate the zoom gradually.
					if(isReflow())
						wordeditorview.setRecalculateLinesFlag(WordEditorView.ZOOMING_BY_CLICKING_BUTTON);
					else 
						wordeditorview.setZoomGradually(true);
				
					// Gear values are floats, so the last gear (4.0) is matched with a tolerance
					// rather than with ==.
					if(Math.abs(mzoom[pos]- 4.0f) < 0.01f)
						Toast.makeText(getApplicationContext(), R.string.zoom_out_max_size, 2000).show();

					setZoomValue(mzoom[pos]);

					scheduleDismissOnScreenControls();
				}
            });
            
            mzoomContr.setOnZoomOutClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					if(wordeditorview.isRecalculateLines())return;
					
					mHandler.removeCallbacks(mDismissOnScreenControlsRunnable);

					float mzoomContinue = wordeditorview.getZoomValue();
					int pos=mzoom.length-1;
					// Pick the next gear below the current zoom. The ranges (mzoom[i-1], mzoom[i]]
					// do not overlap, so at most one matches even without a break. For example,
					// 1.5 lies in (1.0, 1.5], so pos is 1 and the zoom becomes 1.0.
					for(int i = mzoom.length-1; i > 0;i--){
						if(mzoom[i] >= mzoomContinue && mzoomContinue > mzoom[i-1] ){
							pos=i-1;
						}
					}
					
					if(isReflow())
						wordeditorview.setRecalculateLinesFlag(WordEditorView.ZOOMING_BY_CLICKING_BUTTON);
					else 
						wordeditorview.setZoomGradually(true);
					
					// Same tolerance check for the first gear (0.5).
					if(Math.abs(mzoom[pos]- 0.5f) < 0.01f)
						Toast.makeText(getApplicationContext(), R.string.zoom_in_min_size, 2000).show();

					setZoomValue(mzoom[pos]);

					scheduleDismissOnScreenControls();
				}
            });
        }	
            
        return mzoomContr;
    }
    
    /**
     * Toggles sensor rotation. When it is turned off, the screen is locked to landscape or
     * portrait by morientation. The choice is persisted.
     */
    private void selectGravitySenser(){

		Constant.g_isGravity = Constant.g_isGravity?false:true;
		if(Constant.g_isGravity){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}else{
			if(morientation){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		
		Constant.putGravity(WordEditor.this, Constant.g_isGravity);
    }

    /**
     * The new-document title is reapplied after a configuration change. An open custom color
     * dialog is dismissed and rebuilt with the current character color, after the dialog size
     * limits are recomputed.
     */
    public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mNewFile) {
			String titlestring = getResources().getString(R.string.wordeditor_newdocument);
			setTitle(titlestring);
		}
		assignDialogSizeLimited();
		if (ColorPickerDialogCustome.altdlg != null) {
			ColorPickerDialogCustome.altdlg.dismiss();
			assignDialogSizeLimited();
			new ColorPickerDialog(this, this, wordeditorview.getCurrentCharColor()).showCustomeColorDialog();
		}
	}
    
    private void setWindowTitle(String title){
        	
    	String filename = getFileName(title);
    	String ltitle = filename;
    	setTitle(ltitle);
        String temp = title.toLowerCase();
        Constant.docType = Constant.docType(filename);

        // A new file keeps the isText it already has, because its title carries no real extension.
        if (!mNewFile) {
        	 this.isText = temp.toLowerCase().endsWith(".txt");
        }
       
        // docType from the filename is replaced by 5 for text and 1 otherwise. It must be final
        // before the bookmark list is told the file type.
        if (this.isText == true) {
        	Constant.docType = 5;
        }
        else {
        	Constant.docType = 1;
        }
        
        BookmarkActivity.mbookmark.selectFileType(Constant.docType);
    }
    
    /**
     * Dialogs made by onCreateDialog are reused by showDialog, so titles and button texts are
     * re-applied here on every show.
     */
    protected void onPrepareDialog(int id, Dialog dialog) {
    	switch (id) {
    	case 1: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
    		tempDialog.setTitle(R.string.wordeditor_file_changed);
    		tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(
    				R.string.wordeditor_alert_dialog_save);
    		tempDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(
    				R.string.wordeditor_alert_dialog_discard);
    		tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(
    				R.string.wordeditor_alert_dialog_cancel);
    		break;
    	}
    	case 3: {
    		// Only a show triggered by a save turns the progress title into the writing message.
    		// isSave is reset so the request is used once.
    		if (isSave) {
    			isSave = false;
    			ProgressDialog pd = (ProgressDialog) dialog;
    			pd.setTitle(R.string.excel_writeingfile);
    			pd.setMessage(getResources().getString(
    					R.string.wait_dialog_message));
    		}
    		break;
    	}
    	case 4: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
			tempDialog.setTitle(R.string.wordeditor_file_exists);
			tempDialog.setMessage(
					getResources().getString(R.string.wordeditor_file_exists_message));
			tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(
					R.string.wordeditor_alert_dialog_overwrite);
			tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(
					R.string.wordeditor_alert_dialog_cancel);
			break;
		}
    	case 101: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
			tempDialog.setTitle(R.string.wordeditor_image_exists);
			tempDialog.setMessage(
					getResources().getString(R.string.wordeditor_image_exists_message));
			tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(
					R.string.wordeditor_alert_dialog_overwrite);
			tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(
					R.string.wordeditor_alert_dialog_cancel);
			break;
		}
    	case 2: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
    		tempDialog.setTitle(R.string.wordeditor_file_changed);
    		tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.wordeditor_alert_dialog_save);
    		tempDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(R.string.wordeditor_alert_dialog_discard);
    		tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(R.string.wordeditor_alert_dialog_cancel);
    		break;
    	}
    	case 5: {
    		final AlertDialog tempDialog = (AlertDialog) dialog;
    		tempDialog.setTitle(R.string.wordeditor_file_changed);
    		tempDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.wordeditor_alert_dialog_save);
    		tempDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(R.string.wordeditor_alert_dialog_discard);
    		tempDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(R.string.wordeditor_alert_dialog_cancel);
    		break;
    	}
    	}
    }
    
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
    	switch(id) {
    	case 1: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question)
    		.setTitle(R.string.wordeditor_file_changed)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_save,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				// Files with these extensions are saved through Save As rather than in place.
    				if (getIntent().getStringExtra("filename").toLowerCase().endsWith(".docx") 
							||getIntent().getStringExtra("filename").toLowerCase().endsWith(".docm") 
							||getIntent().getStringExtra("filename").toLowerCase().endsWith(".dotm") 
							||getIntent().getStringExtra("filename").toLowerCase().endsWith(".dotx") ) {
    					FileSaveAs();
    				}
    				else {
    					// isSave must be set before showDialog(3), so that onPrepareDialog
    					// switches the progress title to writing.
    					isSave = true;
    					Log.i("wordeditor","CLOSE_CHANGED_FILE");
    					mShowWaiting = false;
    					showDialog(3);
    					wordeditorview.SaveFile();
    					
    					if (wordeditorview.isNeededSavingPrompt())
    						showToast(R.string.saving_prompt);
    				}
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			// Cancel clears every pending close/open/new request, so a later Save or Discard
    			// does not act on the abandoned one.
    			public void onClick(DialogInterface dialog, int whichButton) {
    				bBackCloseFile = false;
    				bOpenNewDocInCurrentActivity = false;
    				bNewFile = false;
    				bOpenFile = false;
    			}
    		}).setNeutralButton(R.string.wordeditor_alert_dialog_discard,
    				new DialogInterface.OnClickListener() {
    			// An open-file request wins over a new-file request. Otherwise the current file is
    			// closed. openNewDocInCurrentActivity runs in every branch.
    			public void onClick(DialogInterface dialog, int whichButton) {
    				if (bOpenFile) {
    					bOpenFile = false;
    					finish();
    					startFileExplore();
    				} else if(bNewFile) {
    					bNewFile = false;
    					startNewFileTemplate(false);
    				} else {
    					 closeFile();
    				}
    				openNewDocInCurrentActivity();
    			}
    		})
    		.create();
    		break;
    	}
    	case 2: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question)
    		.setTitle(R.string.wordeditor_file_changed)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_save,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				FileSaveAs();
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				bBackCloseFile = false;
    				bOpenNewDocInCurrentActivity = false;
    				bNewFile = false;
    			}
    		}).setNeutralButton(R.string.wordeditor_alert_dialog_discard,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				// Leaving for the file explorer also unregisters this editor, resets the
    				// activity type and pops it from ScreenManager before finishing.
    				if (bOpenFile) {
    					bOpenFile = false;
    					startFileExplore();
    					ReadandWriteThreadControl.setMWordEditor(null);
    					ReadandWriteThreadControl.setCurrentActivityType(0);
    					ScreenManager mScreenManager = ScreenManager.getScreenManager();
    					mScreenManager.popActivity(WordEditor.this);
    					finish();
    				}  else if(bNewFile) {
    					// A new-file request that came with a back/close request closes the file
    					// instead of opening a template.
    					if (!bBackCloseFile) {
    						bNewFile = false;
    						startNewFileTemplate(false);
    					} else {
    						closeFile();
    						mNewFile = false;
    					}
    				} else {
    					closeFile();
    					mNewFile = false;
    				}
    				openNewDocInCurrentActivity();
    			}
    		})
    		.create();
    		break;
    	}
    	case 5: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question)
    		.setTitle(R.string.wordeditor_file_changed)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_save,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				// A pending new or open request saves in place behind the progress dialog.
    				// Otherwise the user is asked for a name.
    				if (bNewFile || bOpenFile) {
    					showDialog(3);
    					FileSave();
    				} else {
    					FileSaveAs();
    				}
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				bBackCloseFile = false;
    				bOpenNewDocInCurrentActivity = false;
    				bNewFile = false;
    				bOpenFile = false;
    			}
    		}).setNeutralButton(R.string.wordeditor_alert_dialog_discard,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				if (bOpenFile) {
    					bOpenFile = false;
    					finish();
    					startFileExplore();
    				}  else if(bNewFile) {
    					bNewFile = false;
    					startNewFileTemplate(false);
    				} else {
    					closeFile();
    					mNewFile = false;
    				}
    				openNewDocInCurrentActivity();
    			}
    		})
    		.create();
    		break;
    	}
    	case 3: {
    		ProgressDialog dialog2 = new ProgressDialog(this);
    		dialog2.setTitle(R.string.excel_openingfile);
    		dialog2.setMessage(getResources().getString(R.string.wait_dialog_message));
    		dialog2.setIndeterminate(true);
    		// Indeterminate and cancelable. The same dialog is reused for opening and for saving.
    		dialog2.setCancelable(true);
    		dialog = dialog2; 
    		break;
    	}
    	case 4: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question_del)
    		.setTitle(R.string.wordeditor_file_exists)
    		.setMessage(R.string.wordeditor_file_exists_message)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_overwrite,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
					// mSaveAsFileName must hold the chosen target before dialog 4 is shown. Cancel
					// leaves the file untouched.
					saveAsFileImp(mSaveAsFileName);
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    			}
    		})
    		.create();
    		break;
    	}
    	case 101: {
    		dialog = new AlertDialog.Builder(this)
    		.setIcon(R.drawable.icon_dialog_question_del)
    		.setTitle(R.string.wordeditor_image_exists)
    		.setMessage(R.string.wordeditor_image_exists_message)
    		.setPositiveButton(R.string.wordeditor_alert_dialog_overwrite,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {
    				// Same as dialog 4, but for exporting an image to mSaveAsFileName.
    				save_image_file(mSaveAsFileName);
    			}
    		})
    		.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
    				new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int whichButton) {	
    			}
    		})
    		.create();
    		break;
    	}
    	case 19:
			dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.viewer_input_bar_title)
			.setIcon(R.drawable.icon_dialog_notice)
			.setMessage(R.string.bookmark_name_exist)
			.setPositiveButton(R.string.viewer_alert_dialog_ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							String fileName = getIntent().getStringExtra("filename");
							int x = 0;
			    			int y = 0;
			    			int fsize = 0;
			    			int cp = 0;
			    			
			    			// While the document is still loading, the bookmark goes one past the
			    			// first visible line's cp. Otherwise it uses the current cp.
			    			if(wordeditorview.isLoadingDoc()){
				    			cp = wordeditorview.getVisibleLineCp()+1;
				    		}else{
				    			cp = wordeditorview.getCurrentCp();
				    		}
			    			BookmarkActivity.mbookmark.CoverBookmark(fileName,
									mSaveBookmarkname,cp, false, 100, x, y, fsize);
						}
					})
			.setNegativeButton(R.string.wordeditor_alert_dialog_cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Declining the overwrite reopens the name input with the rejected
							// name filled in.
							bookmarkDlg.SetInputText(mSaveBookmarkname);
							bookmarkDlg.showDialog();
						}
					})
			.create();
			break;
    	}
    	return dialog;
    }
    
    public void afterTextChanged (Editable s) {
	}

	public void beforeTextChanged (CharSequence s, int start, int count, int after) {
		wordeditorview.setVisibleHeight(wordeditorview.getVisibleHeight());
	}

	/**
	 * Replays the input method's edit into the document view. The "before" replaced characters
	 * become that many backspaces (code 8), then the "count" new characters are added. For
	 * example, start=3, before=2, count=1 sends two backspaces and then s[3..4). Nothing is sent
	 * when count is 0. While a document is loading, changes are ignored.
	 */
	public void onTextChanged (CharSequence s, int start, int before, int count) {
		if(!wordeditorview.isLoadingDoc()){
			if (isNeedOnTextChangeRespond) {
				if (isAttatchedIM) {
					final short SC_BACKSPACE = 8;
					String tmpstr = s.toString();
					if (count > 0) {
						if (before > 0) {
							short ch = SC_BACKSPACE;
							for (int i = 0; i < before; i++) {
								wordeditorview.AddSpecialChar(ch);
							}
						}
						tmpstr = tmpstr.substring(start, start + count);			
						wordeditorview.AddChar(tmpstr);			
					}
				}
	        } else {
	            // With the flag cleared, exactly one change is swallowed and the flag is re-armed.
	            isNeedOnTextChangeRespond = true;
	        }
		}
	}

    private void setLastPathName(String filename) {
		lastdocpathname = getPathName(filename);
		// drop the leading "/mnt" from mounted storage paths
		if (lastdocpathname != null && lastdocpathname.startsWith("/mnt/")) {
			lastdocpathname = lastdocpathname.replaceFirst("/mnt", "");
		}
	}
    
    private void setLastImagePathName(String filename) {
		lastimgpathname = getPathName(filename);
	}
    
    /**
     * The path must contain '/'. Otherwise lastIndexOf gives -1 and substring throws. For example,
     * "/sdcard/a/b.doc" gives "/sdcard/a".
     */
    private String getPathName(String filename) {
		
	    int pos = filename.lastIndexOf("/");
		    
		return filename.substring(0,pos);
	}
    
    /**
     * With no '/', pos is -1 and the whole string is returned. For example, "/sdcard/a/b.doc"
     * gives "b.doc".
     */
    private String getFileName(String filename) {
		int pos = filename.lastIndexOf("/");
		return filename.substring(pos+1,filename.length());
    }
    
    /**
     * Toggles the window's fullscreen flag, then lets the view adjust to the new size.
     */
    private void FullScreen() {
    	misFullscreen = !misFullscreen;
    	if (misFullscreen) {
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	} else {
    		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	}
    	wordeditorview.fullScreen();
    	
    }
    
  
}
