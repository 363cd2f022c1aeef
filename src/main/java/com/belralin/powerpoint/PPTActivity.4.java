package com.belralin.powerpoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorEventListener;
import android.os.Environment;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.belralin.BookmarkActivity;
import com.belralin.ColorPickerDialog;
import com.belralin.CommunicationUtility;
import com.belralin.Constant;
import com.belralin.DetailsActivity;
import com.belralin.R;
import com.belralin.ZoomValue;
import com.belralin.viewer.HVException;
import com.belralin.viewer.InputDialog;
import java.util.ArrayList;
import java.util.HashMap;

public class PPTActivity extends Activity implements TextWatcher,ColorPickerDialog.OnColorChangedListener,SensorEventListener  {
	

	ProgressDialog dialog;
	private boolean onbackpressed = false;

	public PPTSurfaceView mSurfaceView = null;

	private PPTEditDelete mdelte = null;
	Toast mtoast = null;
	private String mCurFileName = null;

	private boolean misFullscreen = false;
	private InputDialog bookmarkDlg = null;
	private String mSaveBookmarkname = null;

	private PPTEditSlide mEditSlide = null;
	private PPTEditInsert mEditInsert = null;
	private PPTEditLinespacing mEditLinespacing = null;
	private PPTEditBullet mEditBullet = null;
	private ToolBarInputMethodBottom mInputButtonb = null;
	private ToolBarInputMethod mInputButton = null;

	int i;

	/**
	 * The first entry's label flips with misFullscreen. The click handler maps position 0 to
	 * FullScreen and 1 to Zoom, so the list order must match those cases.
	 */
	private void showViewDialog() {
		//Fullscreen and Zoom
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();			

		HashMap<String,Object> fullScreenItem = new HashMap<String, Object>();
		if (misFullscreen)
			fullScreenItem.put("content", getResources().getString(R.string.excel_view_normal));
		else
			fullScreenItem.put("content", getResources().getString(R.string.excel_view_fullscreen));
		listItem.add(fullScreenItem);		
		
		HashMap<String, Object> zoomItem = new HashMap<String, Object>();
		zoomItem.put("content", getResources().getString(R.string.excel_view_zoom));
		listItem.add(zoomItem);
		
		SimpleAdapter listAdapter = new SimpleAdapter(this, listItem, R.layout.no_image_list_view, new String[]{"content"}, new int[]{R.id.image_content});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					FullScreen();
					break;
				case 1:
					Zoom();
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
	 * Entry order must match the click handler: position 0 opens the bookmark list and position 1
	 * adds a bookmark.
	 */
	protected void showBookMarkDialog() {
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> viewBookMarkItem = new HashMap<String, Object>();
		viewBookMarkItem.put("content",getResources().getString(R.string.viewer_menu_bookmark_view));
		listItem.add(viewBookMarkItem);

		HashMap<String, Object> appendBookMarkItem = new HashMap<String, Object>();
		appendBookMarkItem.put("content",getResources().getString(R.string.viewer_menu_bookmark_append));
		listItem.add(appendBookMarkItem);

		SimpleAdapter listAdapter = new SimpleAdapter(this, listItem,
				R.layout.no_image_list_view, new String[] { "content" },
				new int[] { R.id.image_content });

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(listAdapter, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					viewBookMark();
					break;
				case 1:
					appendBookMark();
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
	 * Nothing happens when the storage check fails. With no bookmarks for the file, a toast is
	 * shown instead of opening the list. The isPortrait extra is left out when the orientation is
	 * neither landscape nor portrait.
	 */
	private void viewBookMark() {
		if (isSDMounted()) {
			if (BookmarkActivity.mbookmark.GetFileBookmarkCount() == 0) {
				Toast.makeText(PPTActivity.this, R.string.viewer_warn_bookmark_empty, 2000).show();
			} else {
				Intent i = new Intent();
				i.setClass(PPTActivity.this, BookmarkActivity.class);
				Configuration newConfig = getResources().getConfiguration();
				if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					i.putExtra("isPortrait", false);
				} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
					i.putExtra("isPortrait", true);
				}
				startActivityForResult(i, 11);
			}
		}
	}
	
	private void appendBookMark() {
		if (isSDMounted()) {
			onbackpressed=true;
			CreateInputDialog();
			bookmarkDlg.show();
		}
	}

	/**
	 * The storage state is checked only when the selected path is "/sdcard". Any other path
	 * returns true without a check.
	 */
	public static boolean isSDMounted() {
		if ("/sdcard".equals(Constant.selectedPath)){
		   return "mounted".equalsIgnoreCase(Environment.getExternalStorageState());
		}
		return true;
	}

	/**
	 * A new dialog replaces bookmarkDlg on every call.
	 */
	public void CreateInputDialog() {
		bookmarkDlg = new InputDialog(PPTActivity.this, R.string.viewer_input_bar_title, false);
		bookmarkDlg
				.setOnCancelClickListener(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						bookmarkDlg.clear();
						bookmarkDlg.hide();
					}
				});

		bookmarkDlg
				.setOnOkClickListener(new DialogInterface.OnClickListener() {
					// Only the success path and result 7 hide the dialog. An empty name clears the
					// text but leaves the dialog open. An error string, result 6 or result 5 keeps
					// the dialog open with the typed text. Any other result falls through to clear
					// and hide.
					public void onClick(DialogInterface dialog, int arg1) {// 添加书签确定
						mSaveBookmarkname = bookmarkDlg.GetInputText();
						// Trimming first makes a name of only spaces count as empty.
						mSaveBookmarkname = mSaveBookmarkname.trim();
						if (mSaveBookmarkname.length() == 0
								|| Constant
										.isWhiteString(mSaveBookmarkname)) {
							bookmarkDlg.clear();
							Message msg = new Message();
							msg.what = 9;
							mHandler.sendMessage(msg);
						}// if
						else if (Constant.isErrorString(mSaveBookmarkname)) {
							Message msg = new Message();
							msg.what = 30;
							mHandler.sendMessage(msg);
							
							return;
						}// else if

						else {
							String fileName = getIntent().getStringExtra("filename");
							try {
								int x = mSurfaceView.pos.x;
								int y = mSurfaceView.pos.y;
								int fsize = (int) (Constant.fontSize);
								BookmarkActivity.mbookmark.AddBookmark(fileName,mSaveBookmarkname, mSurfaceView.mcurrentSlideNumber, false, 100, x, y, fsize);
								
								// The toast is reused, so repeated saves update one toast instead
								// of queueing new ones.
								if (mtoast != null) {
									mtoast.setText(R.string.bookmark_name_save_successfully);
								} else {
									mtoast = Toast.makeText(PPTActivity.this,
											R.string.bookmark_name_save_successfully,
											Toast.LENGTH_SHORT);
								}
								mtoast.show();
								System.out
										.println(mSurfaceView.mcurrentSlideNumber
												+ "  " + mSurfaceView.pos.x
												+ "  " + mSurfaceView.pos.y);
							} catch (HVException e) {
								if (e.EBRESULT == 7){
									Message msg = new Message();
									msg.what = 10;
									mHandler.sendMessage(msg);
									
									bookmarkDlg.hide();
									return;
								}
								else if (e.EBRESULT == 6){
									Message msg = new Message();
									msg.what = 11;
									mHandler.sendMessage(msg);
									
									return;
								}
								else if (e.EBRESULT == 5){
									Message msg = new Message();
									msg.what = 12;
									mHandler.sendMessage(msg);
									
									return;
								}	
								
							}
							bookmarkDlg.clear();
							bookmarkDlg.hide();
						}// else
					}
				});

	}

	private void rotateLandScape() {
		if (Constant.g_isGravity || ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == getRequestedOrientation()) {
			// nothing to do
		}
	}

	/**
	 * zoomValue is relative to the minimum zoom. With a minimum of 0.5 and zoomValue 2, the view
	 * zoom becomes 1.0.
	 */
	public void setZoomValue(float zoomValue){
		if (mSurfaceView != null) {
			mSurfaceView.viewZoom(mSurfaceView.getMinZoom() * zoomValue);
		}
	}

	/**
	 * Each call toggles the state, so the flag and the window stay in step only if every change
	 * goes through here.
	 */
	private void FullScreen() {
		misFullscreen = !misFullscreen;
		if(misFullscreen)
		{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
		{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * The dialog is seeded with the inverse ratio, current over minimum, so 1.0 / 0.5 gives 2.
	 */
	private void Zoom() {
		ZoomValue zv = new ZoomValue(PPTActivity.this);
		zv.showZoomDlg(mSurfaceView.getZoom() / mSurfaceView.getMinZoom());
	}

	private void sendFileViaEMail(String address) {
		String filename = getCurrentFileName();		
		CommunicationUtility.sendFile(this,filename);
	}

	private void SendViaEmail() {
		sendFileViaEMail("");
	}

	private void showProperties() {
		String fileName = getIntent().getStringExtra("filename");

		Intent i = new Intent();
		i.setClass(PPTActivity.this, DetailsActivity.class);
		i.putExtra("filename", fileName);
		Configuration newConfig = getResources().getConfiguration();
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			i.putExtra("isPortrait", false);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			i.putExtra("isPortrait", true);
		}
		startActivity(i);
	}

	/**
	 * Returns the text after the last "/": "/sdcard/a/b.ppt" gives "b.ppt". With no "/",
	 * lastIndexOf is -1 and the whole string is returned. A trailing "/" gives an empty string.
	 */
	private String getFileName(String filename) {
		int pos = filename.lastIndexOf("/");
		return filename.substring(pos + 1, filename.length());
	}

	/**
	 * The document type is always set to 3, and the bookmark store is switched to it whatever the
	 * title is.
	 */
	private void setWindowTitle(String title) {
		String filename = getFileName(title);
		String ltitle = filename;
		setTitle(ltitle);
		
		title = title.toLowerCase();
		Constant.docType = 3;
		BookmarkActivity.mbookmark.selectFileType(Constant.docType);
	}
	
	public String getCurrentFileName() {
		return mCurFileName;
	}
	
	public boolean isFullScreen(){
		return misFullscreen;
	}
	
	private void selectGravitySenser(){		
		Constant.putGravity(this,Constant.g_isGravity);
	}
	
	//*****************Print*******************
	
	public int RequireTotalPageNumber(int[] pageSize, int orientation)
	{
		return 0;
	}
	
	/**
	 * The path depends only on pageID: pageID 3 gives the root dir plus "/.wordeditor/3.png".
	 */
	public String RequirePrintData(int[] pageSize, int orientation, int pageID,int[] bmpSize,int mode)
	{
		int[] pageSize1={2480,3508};
				
		String pathString = Constant.getRootdir() + "/.wordeditor/" +String.valueOf(pageID)+".png";
		
		return pathString;
	}
	
	/**
	 * Created and shown once, then the same instance is returned on every later call.
	 */
	public View getInputButton() {
		if (mInputButton == null) {
			mInputButton = new ToolBarInputMethod(PPTActivity.this);
			mInputButton.setOnSwitchClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mInputButton.show();
		}
		return mInputButton;
	}

	/**
	 * Created once and starts invisible, unlike the top input bar, which is shown on creation.
	 */
	public View getInputButtonB() {
		if (mInputButtonb == null) {
			mInputButtonb = new ToolBarInputMethodBottom(PPTActivity.this);
			mInputButtonb.setOnSwitchClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mInputButtonb.setVisibility(View.INVISIBLE);
		}
		return mInputButtonb;
	}

	/**
	 * Any panel may still be null, so only the existing ones are hidden.
	 */
	public void hideAll() {
		if (mEditLinespacing != null) {
			mEditLinespacing.hidenow();
		}
		if (mEditInsert != null) {
			mEditInsert.hidenow();
		}
		if (mEditSlide != null) {
			mEditSlide.hidenow();
		}
		if (mEditBullet != null) {
			mEditBullet.hidenow();
		}

		if (mdelte != null) {
			mdelte.hidenow();
		}
	}
	

}
