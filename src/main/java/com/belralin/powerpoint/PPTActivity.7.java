package com.belralin.powerpoint;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.R;
import com.belralin.ReadWriteImageFileThread;
import com.belralin.SaveAsFileDlg;
import com.belralin.viewer.SearchToolBar;
import java.util.List;

/**
 * Activity for editing a presentation. It handles text editing, font colour, search and replace,
 * and saving images.
 */
public class PPTActivity extends Activity implements TextWatcher,
		ColorPickerDialog.OnColorChangedListener, SensorEventListener {
	private int mprevMsg = 0;
	private static int textColor = 1;

	public PPTSurfaceView mSurfaceView = null;
	private PPTEditDelete mdelte = null;
	private PPTToolbar mEditToolBar = null;
	private ToolBarInputMethodBottom mInputButtonb = null;
	private static PPTDocument mdocument = null;
	public SearchToolBar msearchBar;
	public boolean misSearchRepeat;
	Toast msearchToast;
	public boolean isReplace;
	private boolean misfirstFind;
	private String mfindText;
	private boolean mFontColor;
	public PPTSurfaceView.FindThread mfindThread;
	private List<FindInfo> mfindResult = null;
	boolean replaceLast = false;
	public String replacestr = null;
	public int msearchCount = 0;
	EditText tmp_edit;
	InputMethodManager input = null;
	public int mscreenOrientation = Configuration.ORIENTATION_PORTRAIT;
	int i;

	public View getmedlete() {
		// Created lazily and hidden at first. The undo and redo handlers are attached only once.
		if (mdelte == null) {
			mdelte = new PPTEditDelete(this);
			mdelte.hide();
			// undo the last edit and refresh the enabled state of both buttons
			mdelte.setOndeltelistOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mSurfaceView.deletepre();
					// Each button is enabled, with its _n icon, only while its list is non-empty.
					// Otherwise it gets the _d icon. Both are refreshed after every undo or redo.
					if (mSurfaceView.getLists().size() > 0) {
						mdelte.getIcondlletelist01().setEnabled(true);
						mdelte.getIcondlletelist01().setImageResource(R.drawable.toolbar_icon_edit_05_n);
					} else {
						mdelte.getIcondlletelist01().setEnabled(false);
						mdelte.getIcondlletelist01().setImageResource(R.drawable.toolbar_icon_edit_05_d);
					}
					if (mSurfaceView.getListradd().size() > 0) {
						mdelte.getIcondlletelist02().setEnabled(true);
						mdelte.getIcondlletelist02().setImageResource(R.drawable.toolbar_icon_edit_06_n);
					} else {
						mdelte.getIcondlletelist02().setEnabled(false);
						mdelte.getIcondlletelist02().setImageResource(R.drawable.toolbar_icon_edit_06_d);
					}
				}
			});
			// redo the last undone edit and refresh the enabled state of both buttons
			mdelte.setOndeltetlistTwClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mSurfaceView.huifu();
					if (mSurfaceView.getLists().size() > 0) {
						mdelte.getIcondlletelist01().setEnabled(true);
						mdelte.getIcondlletelist01().setImageResource(R.drawable.toolbar_icon_edit_05_n);
					} else {
						mdelte.getIcondlletelist01().setEnabled(false);
						mdelte.getIcondlletelist01().setImageResource(R.drawable.toolbar_icon_edit_05_d);
					}
					if (mSurfaceView.getListradd().size() > 0) {
						mdelte.getIcondlletelist02().setEnabled(true);
						mdelte.getIcondlletelist02().setImageResource(R.drawable.toolbar_icon_edit_06_n);
					} else {
						mdelte.getIcondlletelist02().setEnabled(false);
						mdelte.getIcondlletelist02().setImageResource(R.drawable.toolbar_icon_edit_06_d);
					}
				}
			});
		}
		return mdelte;
	}

	private void SetFontItalic() {
		mSurfaceView.setFontItalic();
	}

	private void SetFontUnderline() {
		mSurfaceView.SetFontUnderline();
	}

	private void SetKeyBoard() {
		mSurfaceView.setKeyBoard();
		// In landscape, selection and edit mode are also cleared when the keyboard is toggled.
		if (mscreenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			mSurfaceView.cancelAllSelect();
			mSurfaceView.cancelEditorModeOfCart();
		}
	}

	private void SetFontBold() {

		mSurfaceView.setFontBold();
	}

	private boolean setLineSpaceshort() {
		return mSurfaceView.setLineSpaceshort();
	}

	private boolean setLineSpacerise() {
		return mSurfaceView.setLineSpacerise();
	}

	private void SetFontSize() {
		mSurfaceView.setFontSize();
	}

	private void SetFlag(int mFlag) {
		mSurfaceView.SetFlag(mFlag);
	}

	private void SetFontColor() {
		/*
		 * 调用颜色选择器，颜色来自当前色彩值
		 */
		mFontColor = true;
		assignDialogSizeLimited();
		new ColorPickerDialog(this, this,
				mSurfaceView.getCurrentCharColor(), textColor).showColorDialog();
	}

	private void assignDialogSizeLimited() {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Sizes the dialog by the shorter screen side. 480x800 gives 480 in portrait mode. A
		// square screen counts as landscape.
		if (width < height) {
			ColorPickerDialog.setMDialogSizeLimited(width);
			ColorPickerDialog.setMisLandscape(false);
		} else {
			ColorPickerDialog.setMDialogSizeLimited(height);
			ColorPickerDialog.setMisLandscape(true);
		}
	}

	// office编辑文本框面板行为
	public void showEditToolbar() {
		// show() and setVisibility() are both called, so the visibility check stays in step with
		// what is shown.
		if (mInputButtonb.getVisibility() == View.INVISIBLE) {
			mInputButtonb.show();
			mInputButtonb.setVisibility(View.VISIBLE);
		}
		mEditToolBar.show();
	}

	private void hideEditToolBars() {
		if (mInputButtonb.getVisibility() == View.VISIBLE) {
			mInputButtonb.hide();
			mInputButtonb.setVisibility(View.INVISIBLE);
		}
		mEditToolBar.hidenow();
		Level2menuHide();
	}

	private boolean isAttatchedIM = false;

	public void bindInputMethod(EditText edit) {
		isAttatchedIM = true;
		if (mSurfaceView.input == null)
			mSurfaceView.input = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (mSurfaceView.input != null)
			mSurfaceView.input.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		PPTObject obj = null;
		if (mSurfaceView.listobejict != null) {
			// Only the first object in the list is edited. An empty, non-null list makes get(0)
			// throw.
			obj = mSurfaceView.listobejict.get(0);
		}

		// object types 3 and 4 carry text (4 through the text box of an auto shape)
		if (obj != null && (obj.getObjType() == 3 || obj.getObjType() == 4)) {
			TextBox tmpObj;
			if (obj.getObjType() == 4) {
				tmpObj = ((PPTAutoShape) obj).getmTextBox();
			} else {
				tmpObj = (TextBox) obj;
			}
			// The box text must hold at least one character, or substring(1) throws. Character 0
			// stays in the box, and the edit field shows only the rest.
			String tmp = tmpObj.getmText().substring(1);
			Log.i("PPT--MSG", " tmpstr : " + tmp);
			tmp_edit.setText(tmp);
		}
		tmp_edit.setVisibility(View.VISIBLE);
		tmp_edit.requestFocus();
		tmp_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				PPTObject obj = null;
				TextBox tmpObj = null;
				if (mSurfaceView.listobejict != null) {
					obj = mSurfaceView.listobejict.get(0);
				}
				if (obj != null && (obj.getObjType() == 3 || obj.getObjType() == 4)) {
					if (obj.getObjType() == 4) {
						tmpObj = ((PPTAutoShape) obj).getmTextBox();
						((PPTAutoShape) obj).deleteAllCharInActivityBox();
					} else {
						tmpObj = (TextBox) obj;
						tmpObj.deleteAllCharInActivityBox();
					}
					Log.i("PPT--MSG", "mText : " + tmpObj.getmText() + " length : " + tmpObj.getmText().length());
				}
				Log.i("PPT--MSG", "tmp_edit.getText().toString() : " + tmp_edit.getText().toString());
				// The edited text goes back in at position 1, right after the character that was
				// kept when the field was filled.
				tmpObj.addStringInCurrentCp1(1, tmp_edit.getText().toString());
				mSurfaceView.cancelAllSelect();
				mSurfaceView.cancelEditorModeOfCart();
				mSurfaceView.updateOnce();
				tmp_edit.setVisibility(View.GONE);
				// Returning false lets the editor still run its default handling of the action.
				return false;
			}
		});
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void colorChanged(int color) {
		mSurfaceView.setfontcolor(color);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {

	}

	//去掉saveasName最后面的空白
	private String removeFileNameLastSpace(String name) {
		String filename = name;
		int spacelen = 0;
		// The loop stops before index 0, so the first character is never counted. "a.ppt  "
		// becomes "a.ppt", but "   " becomes " ", and "" comes back unchanged. Only ' ' is
		// trimmed, not tabs or other whitespace.
		for (int i = name.length() - 1; i > 0; i--) {
			if (name.charAt(i) == ' ')
				spacelen++;
			else
				break;
		}
		if (spacelen != 0) {
			filename = name.substring(0, name.length() - spacelen);
		}
		return filename;
	}

	//保存图像文件
	private void save_image_file(String saveasname) {
		// Copies from imageSaveName, so startSaveAsImage must have run first. The copy runs on its
		// own thread, and the toast can appear before the file is written.
		ReadWriteImageFileThread simf = new ReadWriteImageFileThread(imageSaveName, saveasname);
		simf.start();
		// The path must contain "/", or substring(0, -1) throws. "/sdcard/a.png" gives the folder
		// "/sdcard" and the name "a.png".
		int pos = saveasname.lastIndexOf("/");
		String saveAsDir = saveasname.substring(0, pos);
		String image_name = saveasname.substring(pos + 1, saveasname.length());
		Toast.makeText(
				this,
				(getResources().getString(R.string.image_save_path) + saveAsDir + "  " + getResources().getString(
						R.string.image_save_name)) + image_name, Toast.LENGTH_LONG).show();
	}

	private String imageSaveName;

	//保存图像文件
	public void startSaveAsImage(String imagePath, int saveType) {
		imageSaveName = imagePath;
		int pos = imagePath.lastIndexOf("/");
		// With no "/", pos is -1 and the whole path becomes the suggested name.
		String filenameString = imagePath.substring(pos + 1, imagePath.length());
		FileSaveAsListener fsl = new FileSaveAsListener(this, false);
		SaveAsFileDlg sad = new SaveAsFileDlg(this, fsl, 1);
		sad.showSaveAsDlg(Constant.getRootdir(), filenameString, 0, saveType);
	}

	private void cancelCursorAndSelect(){
		// Slides are numbered from 1 through getSlideNumber() inclusive. Null slides are skipped.
		for(int i = 1;i <= mdocument.getSlideNumber();i++)
	{

		if(mdocument.getSlide(i) !=null)
		{
			Log.i("ppt add slide test", "getSlide is not null");
			mdocument.getSlide(i).cancelAllSelect();
			mdocument.getSlide(i).cancelCursorInTextBox();
		}
		else
		{
			Log.i("ppt add slide test", " getSlide null");
		}
	}
	}
	public void setMfirstFind(boolean b) {
		this.misfirstFind = b;
	}

	public void setMfindText(String mfindText) {
		this.mfindText = mfindText;
	}

	public void setMfindThread(PPTSurfaceView.FindThread findThread) {
		this.mfindThread = findThread;
		Log.i("PPT--MSG", mfindThread.toString());
	}

	private void onSearchFile(String searchXt, boolean isforword, boolean iscase) {

		if (searchXt == null || searchXt.length() == 0) {
			Toast.makeText(this, R.string.viewer_warn_input_find_string, Toast.LENGTH_SHORT).show();
			return;
		}
		// An ongoing search is resumed rather than restarted. A new thread starts only when none
		// exists, so an idle finished thread leaves the call with no effect.
		if (mSurfaceView.misSearching) {
			mfindThread.setContinueThread();
			Log.i("PPT--MSG", "misSearching : " + mSurfaceView.misSearching);
		} else if (mfindThread == null) {
			mfindThread = mSurfaceView.new FindThread(mSurfaceView.getFindText());
			// 10 is Thread.MAX_PRIORITY.
			mfindThread.setPriority(10);
			mfindThread.start();
			mprevMsg = 0;
			misSearchRepeat = false;
		}
	}

	private View getSearchBar() {

		// A fresh toast is built on every call, but the listeners below are attached only when the
		// bar is first created.
		msearchToast = Toast.makeText(this, "no next", Toast.LENGTH_SHORT);
		if (msearchBar == null) {
			msearchBar = new SearchToolBar(this);
			msearchBar.showMrepeat();
			msearchBar.hideMcase();
			msearchBar.setVisibility(View.GONE);
			if (msearchBar.searchText() == null || msearchBar.searchText().equals("")) {
				msearchBar.setContents(mSurfaceView.getFindText());
			}
			msearchBar.setOnFindClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					isReplace = false;
					String str = msearchBar.searchText();
					replaceLast = false;
					if (str == null || str.length() == 0) {
						mSurfaceView.showMessage(R.string.viewer_warn_input_find_string);
						return;
					} else {

						// Old highlights and results are dropped before a new search starts, so
						// stale matches are not shown for the new text.
						if (!str.equals(mfindText) && mfindResult != null) {
							cleanAllSearchOfSelect();
							mfindResult.clear();
							mfindResult = null;
						}
						if (mfindResult == null) {
							if (mfindThread != null) {
								if (!mfindThread.isAlive()) {
									// The running search is always stopped before a new FindThread
									// is started, so two threads never share the result list.
									mfindThread.safeStop();
									mfindThread = mSurfaceView.new FindThread(str);
									mfindThread.start();
								} else {
									mfindThread.safeStop();
									mfindThread.interrupt();
									mfindThread = null;
									mfindThread = mSurfaceView.new FindThread(str);
									mfindThread.start();
								}
							} else {
								mfindThread = mSurfaceView.new FindThread(str);
								mfindThread.start();
							}
							// Takes the result list from the surface view right after the new
							// thread starts.
							mfindResult = mSurfaceView.getMfindResult();
						} else {
							if (!str.equals(mfindText)) {
								cleanAllSearchOfSelect();
								mfindResult.clear();
								mfindResult = null;
								if (mfindThread != null) {
									if (!mfindThread.isAlive()) {
										mfindThread.safeStop();
										mfindThread.interrupt();
										mfindThread = null;
										mfindThread = mSurfaceView.new FindThread(str);
										mfindThread.start();
									} else {
										mfindThread.safeStop();
										mfindThread.interrupt();
										mfindThread = null;
										mfindThread = mSurfaceView.new FindThread(str);
										mfindThread.start();
									}
								} else {
									mfindThread = mSurfaceView.new FindThread(str);
									mfindThread.start();
								}
							}
						}
						updateSearchSelectOnce();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
						}
					}
				}
			});
			msearchBar.setOnReplaceClickListener(new View.OnClickListener() {
				String str = msearchBar.searchText();

				public void onClick(View v) {
					isReplace = true;
					replacestr = msearchBar.replaceText();
					if (replacestr == null || replacestr.length() == 0) {
						mSurfaceView.showMessage(R.string.viewer_warn_input_find_string);
					} else {

						Log.d("PPT---Error", "msearchCount : " + msearchCount);
						// With matches found, the selection is refreshed. Otherwise message 40
						// goes to the handler.
						if (msearchCount > 0) {
							updateSearchSelectOnce();
						} else {
							Message msg = new Message();
							msg.what = 40;
							mHandler.sendMessage(msg);
						}
						sendMessageForUpdateThumbnailSelection();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
						}
					}
				}
			});
			msearchBar.setOnCloseReplaceClickListener(new View.OnClickListener() {
				private void cleanReplace() {
					msearchBar.mreplaceContents.setText("");
				}

				public void onClick(View v) {

					if (mfindResult != null) {
						cleanReplace();
					}
					msearchBar.r4.setVisibility(View.GONE);
					msearchBar.showItemInSearchMode();
					msearchBar.showOpenReplace();

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
					}
				}
			});
			msearchBar.setOnOpenReplaceClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					msearchBar.r4.setVisibility(View.VISIBLE);
					msearchBar.hideItemInReplaceMode();
					msearchBar.hideOpenReplace();

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
					}
				}
			});
			msearchBar.setOnCloseClickListener(new View.OnClickListener() {
				private void cleanSearch() {
					cleanAllSearchOfSelect();
					mfindResult.clear();
					mfindResult = null;
				}

				public void onClick(View v) {
					// cleanSearch dereferences mfindResult, so it runs only when results exist.
					if (mfindResult != null) {
						cleanSearch();
					}
					msearchBar.mreplaceContents.setText("");
					mSurfaceView.misFinding = false;
					mprevMsg = 0;
					msearchBar.setVisibility(View.GONE);
					msearchBar.clean();
					mSurfaceView.closeFindText();
					misSearchRepeat = false;
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(msearchBar.getWindowToken(), 0);
					}
					// Resets the search state so the next search starts from a clean count and
					// leaves find mode.
					msearchCount = 0;
					Constant.isFindMode = false;

				}
			});
		}
		return msearchBar;
	}


	private void editThumbnail() {

	}

	private void openThumbnailStatus() {
		// obtainMessage takes a message from the handler's pool instead of allocating a new one.
		Message msg_start = mHandler.obtainMessage();
		msg_start.what = 49;
		mHandler.sendMessage(msg_start);
	}

	private void openThumbnail() {

	}

}
