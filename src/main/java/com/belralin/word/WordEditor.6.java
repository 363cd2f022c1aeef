package com.belralin.word;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belralin.AboutActivity;
import com.belralin.ColorPickerDialog;
import com.belralin.CommunicationUtility;
import com.belralin.Constant;
import com.belralin.DetailsActivity;
import com.belralin.R;
import com.belralin.ReadWriteImageFileThread;
import com.belralin.SaveAsFileDlg;
import com.belralin.ToolBarGravityButton;
import java.util.Timer;

/**
 * Activity hosting the document view and its toolbars. It also receives colour picks for both the
 * font colour and the reading background.
 */
public class WordEditor extends Activity implements TextWatcher,
		ColorPickerDialog.OnColorChangedListener {

	private WordEditor mSelf = this;
	private String filename;
	private Boolean isLenovoTitleIconClicked = false;
	private String fileName = null;

	private Boolean isOpenMapView = false;
	private Boolean closeFromMenu = false;
	private int newtemplate_txt = 0;
	private Boolean isNotChanged;

	private boolean isNewAndSendByEmail = false;

	private Boolean isNotFoundKeyWord;

	private WordEditorView wordeditorview;
	private WordEditorToolbar mEditToolBar;
	private ToolBarSwitchButton mSwitchButton;
	private ToolBarInputMethod mInputButton;
	private ToolBarInputMethodBottom mInputButtonb;
	private PageNavigationToolBar mPageNavigation;
	private FindReplaceToolBar mFindReplace;
	private ToolBarGravityButton mgravityButton;
	private ImageButton deletetbutton;

	private String meetingnotesname;
	private String memoname;
	private String phonememoname;
	private String todoname;
	private String blankname;

	private String meetingnotesname_en;
	private String memoname_en;
	private String phonememoname_en;
	private String todoname_en;
	private String blankname_en;

	private int toolbaridorg = 0;
	private boolean mNewFile = false; // This is a new file
	private boolean misFullscreen = false;
	private boolean mHidetoolbar = false;
	private String lastdocpathname;
	private int reflow = 0;
	private boolean isText = false;
	public boolean bCloseCurrentDoc = false;

	private boolean bBackCloseFile = false;
	private boolean bNewFile = false;

	private boolean mFontColor = false;
	private boolean showfindreplace = false;
	private boolean isSave = false;
	private boolean mShowWaiting;
	private boolean is2007 = false;
	private WordEditorMapView mmapView;
	private int ENGLISH_LOCALE;
	private Timer mTimer;

	private int NEW_TYPE = 0;

	public boolean isNewDOC = false;

	private void AboutMe() {
		Intent aboutme = new Intent(this, AboutActivity.class);
		startActivity(aboutme);
	}

	private void SetFontSize() {
		wordeditorview.setFontSize();
	}

	private void SetFontColor() {
		mFontColor = true;
		assignDialogSizeLimited();
		ColorPickerDialog cpd = new ColorPickerDialog(this, this,
				wordeditorview.getCurrentCharColor());
		cpd.showColorDialog();

	}

	/**
	 * mFontColor picks the target. SetFontColor sets it to true and SetReadingBackGroundColor sets
	 * it to false just before each opens the picker, so one callback serves both.
	 */
	public void colorChanged(int color) {
		if (mFontColor) {
			wordeditorview.setFontColor(color);
		} else {
			wordeditorview.setReadingBackgroundColor(color);
		}

	}

	private void SetReadingBackGroundColor() {
		mFontColor = false;
		ColorPickerDialog cpd = new ColorPickerDialog(this, this,
				wordeditorview.getBackColor());
		cpd.showColorDialog();
	}

	private void SetFontBold() {
		wordeditorview.setFontBold();
	}

	private void SetFontItalic() {
		wordeditorview.setFontItalic();
	}

	private void SetFontUnderline() {
		wordeditorview.setFontUnderline();
	}

	private String imageSaveName;

	private void save_image_file(String saveasname) {
		Log.i("good", "save_image_file");
		ReadWriteImageFileThread simf = new ReadWriteImageFileThread(
				imageSaveName, saveasname);
		// The copy runs on its own thread, so the toast below can appear before it finishes.
		simf.start();

		// saveasname must contain '/'; otherwise pos is -1 and substring(0, -1) throws. For
		// example, "/sdcard/a.png" gives dir "/sdcard" and name "a.png".
		int pos = saveasname.lastIndexOf("/");
		String saveAsDir = saveasname.substring(0, pos);
		String image_name = saveasname.substring(pos + 1, saveasname.length());

		Toast.makeText(
				this,
				this.getResources().getString(R.string.image_save_path)
						+ saveAsDir + "  "
						+ this.getResources().getString(R.string.image_save_name)
						+ image_name, Toast.LENGTH_LONG).show();
	}

	private void saveAsFileImp(String saveasname) {
		isSave = true;
		// For a new file, the chosen path goes into the "filename" extra and mNewFile is cleared,
		// so a later FileSave writes to this path instead of opening Save As again.
		if (mNewFile) {
			getIntent().putExtra("filename", saveasname);
			mNewFile = false;
		}
		Log.i("wordeditor", "private void saveAsFileImp(String saveasname)");
		mShowWaiting = false;
		showDialog(3);
		wordeditorview.SaveAsFile(saveasname);
		setWindowTitle(saveasname);
		setLastPathName(saveasname);

		if (wordeditorview.isNeededSavingPrompt()) {
			showToast(R.string.saving_prompt);
		}
	}

	private void FileSaveAs() {
		FileSaveAsListener fsl = new FileSaveAsListener(this);
		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 2);
		// The third argument passed is 2 for text, -1 for a 2007 document and 0 otherwise. For
		// text, the dialog is pre-filled with getFileName applied twice to fileName.
		if (isText) {
			if (fileName == null) {
				sad.showSaveAsDlg(lastdocpathname, null, 2, 2);
			} else {
				String fileNameTemp = getFileName(fileName);
				sad.showSaveAsDlg(lastdocpathname, getFileName(fileNameTemp),
						2, 2);
			}
		} else {
			if (is2007) {
				sad.showSaveAsDlg(lastdocpathname, null, -1, 2);
			} else {
				sad.showSaveAsDlg(lastdocpathname, null, 0, 2);
			}
		}

		if (wordeditorview.isNeededSavingPrompt()) {
			showToast(R.string.saving_prompt);
		}
	}

	private void FileSave() {
		// A new file has no path yet, so saving falls through to Save As.
		if (mNewFile) {
			FileSaveAs();
		} else {
			isSave = true;
			Log.i("wordeditor", "private void FileSave()");
			mShowWaiting = false;
			showDialog(3);
			wordeditorview.SaveFile();
		}
	}

	/**
	 * Returns true when a save prompt was shown and closing waits on the user. Returns false when
	 * the file closed at once. Dialog 2 is for a changed new file and dialog 1 for a changed
	 * existing file.
	 */
	private boolean CloseFile() {
		bBackCloseFile = true;
		wordeditorview.stopFlingView();
		boolean z;
		if (mNewFile && wordeditorview.isChanged()) {
			showDialog(2);
			z = true;
		} else if (wordeditorview.isChanged()) {
			showDialog(1);
			z = true;
		} else {
			isNotChanged = true;
			closeFile();
			z = false;
		}

		return z;
	}

	private void closeFile() {
		bCloseCurrentDoc = true;
		wordeditorview.closeFileThreadStart();
		hideToolBars(true);
		reflow = 1;
		if (bBackCloseFile) {
			// The flag is cleared here so that only the close started by CloseFile cancels the
			// timer.
			bBackCloseFile = false;
			if (mTimer != null) {
				mTimer.cancel();
			}
			if (isNotChanged && !closeFromMenu) {
				if (isLenovoTitleIconClicked) {

				} else {
				}
			}
		}
	}

	public boolean isNewAndSendByEmail() {
		return isNewAndSendByEmail;
	}

	public void setNewAndSendByEmail(boolean isNewAndSendByEmail) {
		this.isNewAndSendByEmail = isNewAndSendByEmail;
	}

	private void SendViaEmail() {
		// Cleared again when the user cancels the save prompt or when the file is sent.
		isNewAndSendByEmail = true;
		if (isFileChanged()) {
			saveBeforEmail();
		} else {
			sendFileViaEMail("");
		}
	}

	private boolean isFileChanged() {
		return (mNewFile
				|| (mNewFile && wordeditorview.isChanged())
				|| (isText && wordeditorview.isChanged()) || wordeditorview.isChanged());
	}

	private void saveBeforEmail() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setIcon(com.belralin.R.drawable.icon_dialog_question)
				.setTitle(com.belralin.R.string.save_file_before_send)
				.setPositiveButton(
						com.belralin.R.string.wordeditor_alert_dialog_save,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								FileSave();
								sendFileViaEMail("");
							}
						})
				.setNegativeButton(
						com.belralin.R.string.wordeditor_alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								isNewAndSendByEmail = false;
							}
						});
		builder.show();
	}

	private void showProperties() {

		if (mNewFile) {
			showToast(com.belralin.R.string.saveFileFrist);
		} else {
			String fileName = wordeditorview.getCurrentFileName();
			Intent i = new Intent();
			i.setClass(this, DetailsActivity.class);
			i.putExtra("filename", fileName);

			Configuration newConfig = this.getResources().getConfiguration();
			// isPortrait is left out for any orientation other than landscape or portrait.
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				i.putExtra("isPortrait", false);
			} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				i.putExtra("isPortrait", true);
			}
			// Page details are only sent in page layout (reflow 0). They default to page 1 of 1
			// when the navigation bar does not exist yet.
			if (reflow == 0) {
				i.putExtra("BrowserDetail", true);
				if (mPageNavigation != null) {
					i.putExtra("CurrentPage", mPageNavigation.getPageNum());
					i.putExtra("SumPage", mPageNavigation.getPageCount());
				} else {
					i.putExtra("CurrentPage", 1);
					i.putExtra("SumPage", 1);
				}

			}
			startActivity(i);
		}
	}

	private void sendFileViaEMail(String address) {
		if (mNewFile) {
			Toast.makeText(this, com.belralin.R.string.saveFileFrist, 2000).show();
		} else {
			String filename = wordeditorview.getCurrentFileName();
			isNewAndSendByEmail = false;
			CommunicationUtility.sendFile(this, filename);
		}
	}

	private void hideToolBars(boolean bool) {
		// Each bar is hidden with hide() and also marked INVISIBLE, so later visibility checks see
		// it as gone.
		if (mSwitchButton.getVisibility() == View.VISIBLE) {
			mSwitchButton.hide();
			mSwitchButton.setVisibility(View.INVISIBLE);
		}
		if (mEditToolBar.getVisibility() == View.VISIBLE) {
			mEditToolBar.hide();
			mEditToolBar.setVisibility(View.INVISIBLE);
		}
		if (mPageNavigation.getVisibility() == View.VISIBLE) {
			mPageNavigation.hide();
			mPageNavigation.setVisibility(View.INVISIBLE);
		}
		if (mgravityButton.getVisibility() == View.VISIBLE) {
			mgravityButton.hide();
			mgravityButton.setVisibility(View.INVISIBLE);
		}
		if (mInputButtonb.getVisibility() == View.VISIBLE) {
			mInputButtonb.hide();
			mInputButtonb.setVisibility(View.INVISIBLE);
		}
		if (bool) {
			if (mPageNavigation.getVisibility() == View.VISIBLE) {
				mPageNavigation.ShowPageNavigationToolBar(false);
			}
		} else {
			if (mPageNavigation.getVisibility() == View.VISIBLE) {
				mPageNavigation.hide();
				mPageNavigation.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void CloseAllToolbar() {
		// When unhiding, showToolbar runs while mHidetoolbar is still true. When hiding, the flag
		// is set first.
		if (mHidetoolbar) {
			showToolbar();
			mHidetoolbar = false;
		} else {
			mHidetoolbar = true;
			showToolbar();

		}
	}

	private void NewFile(boolean startup) {
		// This holds only when isRegisterVersion is set and isRegisted is not; then editing is
		// refused.
		if (Constant.isRegisterVersion && (!Constant.isRegisterVersion || !Constant.isRegisted)) {
			Toast.makeText(mSelf, R.string.edit_function_word, Toast.LENGTH_LONG)
					.show();
		} else {
			if (wordeditorview.isFileOpened()) {
				if (wordeditorview.isChanged()) {
					// bNewFile records that the pending save dialog came from a new-file request.
					bNewFile = true;
					if (mNewFile) {
						showDialog(2);
					} else if (isText && wordeditorview.isChanged()) {
						showDialog(5);
					} else if (wordeditorview.isChanged()) {
						showDialog(1);
					}
				} else {
					startNewFileTemplate(startup);
				}
			} else {
				startNewFileTemplate(startup);
			}
		}
	}

	public void resetAfterNewFileInCurrentFile() {
		// leave fullscreen mode if it is on
		if (getWindow().getAttributes().flags == 66816) {
			getWindow().clearFlags(1024);
		}
		misFullscreen = false;
		// Map view state is reset before the flag is cleared, so the map does not stay visible
		// over the new document.
		if (wordeditorview.isMapview()) {
			wordeditorview.resetMap();
			mmapView.hide();
			mmapView.setVisibility(View.INVISIBLE);
		}
		isOpenMapView = false;
		disableFindReaplceBar();
	}

	private void startNewFileTemplate(boolean startup) {
		NEW_TYPE = getIntent().getIntExtra("new_type_file", 0);
		// new_type_file 2 switches to text mode. Nothing here clears isText afterwards.
		if(NEW_TYPE == 2) {
			isText = true;
		}
        
		if(isText) {
			setNewTemplate(newtemplate_txt);
		} else if(startup) {
			NewTemplate nt = new NewTemplate(this);
			nt.showNewTemplateDlg(startup);
		}else{
			// Outside startup, the template index comes from the new_type_file_pos extra and
			// defaults to 0, the blank template.
			int pos = Integer.valueOf(getIntent().getIntExtra("new_type_file_pos", 0));
			setNewTemplate(pos);
		}

		deletetbutton.setVisibility(View.VISIBLE);
	}

	public void NewBlankFile() {

		NewFileImp(0);
	}

	private void NewFileImp(int template) {
		// This is a default only; selectmakeTemplate replaces filename with the locale-specific
		// name.
		filename = blankname;
		mNewFile = true;
		isNewDOC=true;
		if (wordeditorview != null) {
			// Toggling toolbaridorg here is undone by the reset to 0 after a successful open.
			toolbaridorg = (toolbaridorg + 1) % 2;
			mHidetoolbar = false;
			wordeditorview.setEditMode(true);
			CloseAllToolbar();
		}
		// If the template cannot be made, the activity cannot continue. It stops the timer and
		// finishes instead of opening an empty view.
		if (!selectmakeTemplate(template)) {
			// the template could not be made
			sendMessage(3);
			if (mTimer != null) {
				mTimer.cancel();
			}
			finish();

		} else {
			String titlestring = this.getResources().getString(R.string.wordeditor_newdocument);
			wordeditorview.OpenFile(filename,isNewDOC);
			toolbaridorg = 0;

			setWindowTitle(titlestring);

			reflow = 1;
		}

	}

	/**
	 * Template 1 to 4 pick meeting notes, memo, phone memo and to-do. Any other value, 0 included,
	 * makes the blank template, and filename keeps the blank name. Returns false as soon as
	 * makeTemplate fails.
	 */
	private Boolean selectmakeTemplate(int template) {
		if (getLocale() == ENGLISH_LOCALE) {

			filename = blankname_en;

			switch (template) {
			case 1:
				if (!makeTemplate(meetingnotesname_en,
						R.raw.meetingnotes_en)) {
					return false;
				}
				filename = meetingnotesname_en;
				break;
			case 2:
				if (!makeTemplate(memoname_en, R.raw.memo_en)) {
					return false;
				}
				filename = memoname_en;
				break;
			case 3:
				if (!makeTemplate(phonememoname_en,
						R.raw.phonememo_en)) {
					return false;
				}
				filename = phonememoname_en;
				break;
			case 4:
				if (!makeTemplate(todoname_en, R.raw.todo_en)) {
					return false;
				}
				filename = todoname_en;
				break;
			default:
				if (!makeTemplate(blankname_en, R.raw.blank_en)) {
					return false;
				}
			}
		} else {

			filename = blankname;

			switch (template) {
			case 1:
				if (!makeTemplate(meetingnotesname, R.raw.meetingnotes)) {
					return false;
				}
				filename = meetingnotesname;
				break;
			case 2:
				if (!makeTemplate(memoname, R.raw.memo)) {
					return false;
				}
				filename = memoname;
				break;
			case 3:
				if (!makeTemplate(phonememoname, R.raw.phonememo)) {
					return false;
				}
				filename = phonememoname;
				break;
			case 4:
				if (!makeTemplate(todoname, R.raw.todo)) {
					return false;
				}
				filename = todoname;
				break;
			default:
				if (!makeTemplate(blankname, R.raw.blank)) {
					return false;
				}
			}
		}
		return true;
	}

	public Boolean getIsNotFoundKeyWord() {
		return isNotFoundKeyWord;
	}

	public void setIsNotFoundKeyWord(Boolean isNotFoundKeyWord) {
		this.isNotFoundKeyWord = isNotFoundKeyWord;
	}

	private void FindRepalce() {
		isNotFoundKeyWord = true;
		wordeditorview.FindReplace(null);
	}

	public void showFindNextReplaceAllToolBar(boolean bshow) {

		showfindreplace = bshow;
		showToolbar();
	}

	private void FindNext() {
		wordeditorview.FindNext();
	}

	private void ReplaceNext() {
		wordeditorview.ReplaceNext();
	}

	private void ReplaceAll() {
		String text = wordeditorview.getSelectedText();
		wordeditorview.ReplaceAll(text);
	}

	public void disableFindNext() {
		mFindReplace.disableFindNext();
	}

	public void disableReplaceAll() {
		mFindReplace.disableReplaceAll();
	}

	public void disableReplace() {
		mFindReplace.disableReplace();
	}

	public void enableReplace() {
		mFindReplace.enableReplace();
	}

	public void disableFindReaplceBar() {
		if (mFindReplace.getVisibility() == View.VISIBLE) {
			showfindreplace = false;
			showToolbar();
		}
	}

	private void NextPage() {
		// If the navigation bar cannot move, the view is resynced to the bar's current page
		// instead.
		if (mPageNavigation.NextPage()) {

			wordeditorview.NextPage();
		} else {
			wordeditorview.GotoPage(mPageNavigation.getPageNum());
		}
	}

	private void PreviousPage() {
		if (mPageNavigation.PreviousPage()) {

			wordeditorview.PreviousPage();
		} else {
			wordeditorview.GotoPage(mPageNavigation.getPageNum());
		}
	}

	public void setPageCount(int pagecount) {
		mPageNavigation.setPageCount(pagecount);
	}

	public void setPageCountPre(int pagecount) {
		mPageNavigation.setPageCount(pagecount);
		mPageNavigation.setAllPageNumber(pagecount);
		// The spinner signals that counting is still in progress while the page count grows.
		setProgressBarIndeterminateVisibility(true);
	}

	public void pageNumChanged(int pageno) {

		mPageNavigation.setPageNum(pageno);
	}
	
	public void pageNumChangedEdit(int pageno) {

		mPageNavigation.setPageNum(pageno);
	}

	public int getPageNum() {
		return mPageNavigation.getPageNum();
	}

	public View getSwitchButton() {
		if (mSwitchButton == null) {
			mSwitchButton = new ToolBarSwitchButton(this);
			mSwitchButton
					.setOnSwitchClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							if (wordeditorview != null
									&& wordeditorview.isOpenFile()) {

								if (isReflow()) {
									// The switch button cycles toolbar ids: two states in reflow
									// mode and three otherwise. For example, from 1 reflow goes to
									// 0 while page mode goes to 2, and 2 goes back to 0.
									toolbaridorg = (toolbaridorg + 1) % 2;
								} else {
									toolbaridorg = (toolbaridorg + 1) % 3;
								}
								showToolbar();
							}
						}
					});
			mSwitchButton.hide();
		}
		return mSwitchButton;
	}

	public int getSwitchButtonHeight() {
		// Returns 0 when the switch button has not been created yet.
		int switchbuttonheight = 0;
		if (mSwitchButton != null) {
			switchbuttonheight = mSwitchButton.getHeight();
			if (switchbuttonheight == 0) {
				// not laid out yet: guess from the screen size
				Display display = getWindowManager().getDefaultDisplay();
				int width = display.getWidth();
				int height = display.getHeight();
				// Either orientation of a 480x800 screen gets 64; every other size gets 34.
				if ((480 == width && 800 == height)
						|| (800 == width && 480 == height)) {
					switchbuttonheight = 64;
				} else {
					switchbuttonheight = 34;
				}
			}
		}
		return switchbuttonheight;
	}

	public View getInputButton() {
		if (mInputButton == null) {
			mInputButton = new ToolBarInputMethod(this);
			mInputButton
					.setOnSwitchClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {

						}
					});
			mInputButton.setVisibility(View.INVISIBLE);
		}
		return mInputButton;
	}

	public View getInputButtonB() {
		if (mInputButtonb == null) {
			mInputButtonb = new ToolBarInputMethodBottom(this);
			mInputButtonb
					.setOnSwitchClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {

						}
					});
			mInputButtonb.setVisibility(View.INVISIBLE);
		}
		return mInputButtonb;
	}

	public View getEditToolBar() {
		if (mEditToolBar == null) {
			mEditToolBar = new WordEditorToolbar(this);
			mEditToolBar.hide();
			mEditToolBar
					.setOnBoldClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontBold();
						}
					});
			mEditToolBar
					.setOnItalicClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontItalic();
						}
					});
			mEditToolBar
					.setOnUnderlineClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontUnderline();
						}
					});
			mEditToolBar
					.setOnFontSizeClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontSize();
						}
					});
			mEditToolBar
					.setOnFontColorClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetFontColor();
						}
					});
			mEditToolBar
					.setOnParListClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							SetParList();
						}
					});
		}
		return mEditToolBar;
	}

	public View getPageToolBar() {
		if (mPageNavigation == null) {
			mPageNavigation = new PageNavigationToolBar(this);
			mPageNavigation.hide();
			// Thumbnail and navigation start shown unless the view is in reflow mode (reflow 1).
			mPageNavigation.showmThumbnail(reflow != 1);
			mPageNavigation.ShowPageNavigationToolBar(reflow != 1);
			mPageNavigation
					.setOnPageDownClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							NextPage();
						}
					});
			mPageNavigation
					.setOnPageUpClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							PreviousPage();
						}
					});
			mPageNavigation
					.setOnThumbnailClickListener(new android.view.View.OnClickListener() {
						public void onClick(View v) {
							mapView();
						}
					});
		}
		return mPageNavigation;
	}
}
