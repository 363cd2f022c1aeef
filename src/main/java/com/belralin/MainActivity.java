/*
 * Shows the app's start screen. It picks a layout from the configured style, the enabled editors
 * and the screen orientation, and wires its tiles to the file explorer, about and help screens.
 * The left image button and the options menu open a new-file dialog whose choices start the Word,
 * Excel, slide or text editors, gated by registration flags that onResume may raise from saved
 * preferences. Search opens the system search dialog, whose text field is reached by reflection
 * and capped at 64 characters. The mIsInSearchMode and mIsScreenRotated flags let a rotation
 * rebuild the layout and reopen search, and a static instance count ends the process when the last
 * instance is destroyed.
 */
package com.belralin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.excel.ExcelEditActivity;
import com.belralin.powerpoint.NewSlide;
import com.belralin.word.WordEditor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity {

	/**
	 * Type code passed to WordEditor as "new_type_file". showChoeseMenu sets it to NEW_TYPE_DOC,
	 * and the text choice in newFile sets it to NEW_TYPE_TXT.
	 */
	private int NEW_TYPE = 0;
	/**
	 * Request code used when starting WordEditor from the template dialog.
	 */
	private static final int RG_REQUEST_RETURN = 100;
	private final int NEW_TYPE_DOC = 1;
	private final int NEW_TYPE_TXT = 2;
	private AlertDialog dialog;
	/**
	 * Index of the template chosen in showChoeseMenu's single-choice list, read when OK is
	 * pressed.
	 */
	private int mWhichButton;
	LinearLayout layoutLocalFiles;
	LinearLayout layoutRecentFiles;
	LinearLayout layoutStarredFiles;
	LinearLayout layoutSearchFiles;
	LinearLayout layoutAbout;
	LinearLayout layoutHelpDocument;
	ImageButton imgLeftButton;
	ImageButton imgRightButton;
	ArrayList<String> FunctionList01 = new ArrayList<String>();
	ArrayList<String> FunctionList02 = new ArrayList<String>();
	private MyApplication application;
	/**
	 * Shared by the search length watcher, which reuses it for repeated warnings, and by the
	 * search dismiss listener, which cancels it.
	 */
	private Toast mtoast = null;
	/**
	 * Search text field that already has the length watcher, so setBolder does not attach a second
	 * watcher to the same view.
	 */
	private AutoCompleteTextView mLimitedSearchView;
	/**
	 * Counts MainActivity instances across the process: raised in onCreate and lowered in
	 * onDestroy.
	 */
	private static int sLiveInstances = 0;
	SearchManager mSearchManager;
	/**
	 * True while the search dialog is meant to be open; onConfigurationChanged reopens search when
	 * this is still set.
	 */
	private boolean mIsInSearchMode = false;
	/**
	 * screen laout type.when screen layout,the flag is set true.
	 */
	private boolean mIsScreenRotated = false;
	/**
	 * Values sent to HYFFileExplore under the "exploremde" extra: plain browsing, starred files
	 * and recent files.
	 */
	private static final int EXPLORE_NORMAL = 0;
	private static final int EXPLORE_IMPORTANT = 1;
	private static final int EXPLORE_RECENTLY = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title bar is removed for every style but the Lenovo one; requestWindowFeature must
		// come before setContentView.
		if (Constant.appStyle != Constant.LenovoStyle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// Four cases pick the layout: OMS style with either editor enabled, Lenovo style with
		// either editor enabled, both editors enabled, and otherwise the reader layouts. For
		// example, OMS style with only Excel editing in portrait gives main_portrait_oms.
		if (Constant.OMSStyle == Constant.appStyle && (Constant.isWordEditor || Constant.isExcelEditor)) {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 横屏
				setContentView(R.layout.main_landscape_oms);

			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				setContentView(R.layout.main_portrait_oms);

			}
		} else if (Constant.LenovoStyle == Constant.appStyle && (Constant.isWordEditor || Constant.isExcelEditor)) {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 横屏
				setContentView(R.layout.main_landscape_lenovo);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				setContentView(R.layout.main_portrait);
			}
		} else if (Constant.isWordEditor && Constant.isExcelEditor) {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 横屏
				setContentView(R.layout.main_landscape);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				setContentView(R.layout.main_portrait);
			}
		} else {
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 横屏
				setContentView(R.layout.main_landscape_reader);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				setContentView(R.layout.main_portrait_reader);
			}
		}

		// initView looks up views by id, so it must run after setContentView.
		initView();
		application = (MyApplication) getApplication();
		// Finishes every activity the application tracked before, then registers this one, so the
		// list holds only the current main screen.
		application.clearActs();
		application.addAct(this);
		sLiveInstances++;

		mSearchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
		// Clears the length warning toast and the search flags whenever the search dialog closes.
		mSearchManager.setOnDismissListener(new SearchManager.OnDismissListener() {
			@Override
			public void onDismiss() {
				if(mtoast != null){
					mtoast.cancel();
				}
				
				// A dismissal that follows a rotation keeps search mode on and only clears the
				// rotation flag, so onConfigurationChanged can reopen search after rebuilding the
				// layout. Any other dismissal ends search mode.
				if (mIsInSearchMode && mIsScreenRotated) {
					mIsInSearchMode = true;
					mIsScreenRotated = false;
				} else {
					mIsInSearchMode = false;
					mIsScreenRotated = false;
				}
			}

		});
		

		Constant.createPPTFolder();
	}

	@Override
	protected void onResume() {		
		super.onResume();

		// Restores unlocked editing on each resume. In a registration build, a true "act_state"
		// stored in the private "act_flag" preferences marks the app registered and enables every
		// editor.
		SharedPreferences appPrefs = getSharedPreferences("act_flag",
				Context.MODE_PRIVATE);
		Boolean boolRegCode = appPrefs.getBoolean("act_state", false);
		if (Constant.isRegisterVersion && boolRegCode) {
			Constant.isRegisted = true;
			Constant.isWordEditor = true;
			Constant.isExcelEditor = true;
			Constant.isTxtEditor = true;
		}

	}

	private void initView() {
		setTitle(R.string.viewer_app_name);
		TextView fileUp = (TextView) findViewById(R.id.file_up);
		TextView fileDown = (TextView) findViewById(R.id.file_down);

		// The labels on the local-files tile change when a U-disk is reported.
		if (!Constant.isHasUdisk()) {
			fileUp.setText(R.string.local_files);
			fileDown.setText(R.string.local_files_button_subtext);

		} else {
			fileUp.setText(R.string.local_files_udisk);
			fileDown.setText(R.string.local_files_button_subtext_udisk);
		}

		imgLeftButton = (ImageButton) findViewById(R.id.imgLeftBtn);
		// The right image button is looked up only outside OMS style, and it gets its listener
		// below only when both editors are enabled.
		if (Constant.appStyle != Constant.OMSStyle) {
			imgRightButton = (ImageButton) findViewById(R.id.imgRightBtn);
		}

		layoutRecentFiles = (LinearLayout) findViewById(R.id.recent_file);

		// The recent and starred tiles fix the root path first, then open the explorer in the
		// matching mode.
		layoutRecentFiles.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				selectRootPath();
				Intent intent = new Intent();
				intent.putExtra("exploremde", EXPLORE_RECENTLY);
				intent.setClass(MainActivity.this, HYFFileExplore.class);
				MainActivity.this.startActivity(intent);
			}
		});
		
		layoutStarredFiles = (LinearLayout) findViewById(R.id.starred_file);

		layoutStarredFiles.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {

				selectRootPath();
				Intent intent = new Intent();
				intent.putExtra("exploremde", EXPLORE_IMPORTANT);
				intent.setClass(MainActivity.this, HYFFileExplore.class);
				MainActivity.this.startActivity(intent);
			}
		});
		
		layoutLocalFiles = (LinearLayout) findViewById(R.id.local_file);

		layoutLocalFiles.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {

				Environment.getExternalStorageState();
				Intent intent = new Intent();
				intent.putExtra("exploremde", EXPLORE_NORMAL);
				Boolean isSdcard = false;
				Boolean isUdisk = false;
				Boolean isAigo2Sdcard = false;
				Boolean isAigoSdcard = false;
				intent.putExtra("exploremde", EXPLORE_NORMAL);
				// The explorer starts in /mnt on phones whose brand is reported as "ZTE" and in
				// /sdcard on others; two named models also get a second directory.
				if (Constant.phoneBrand.equals("ZTE")) {
					intent.putExtra("current_dir", "/mnt");
				} else {
					intent.putExtra("current_dir", "/sdcard");
				}

				if (Constant.phoneModel.equals("Vodafone Smart 4G") || Constant.phoneModel.equals("STARADDICT III") ) {
					intent.putExtra("current_dir2", Constant.CoolPadTCard);
				}
				// With the local flags above all false, this opens the explorer in two cases: no
				// U-disk is reported outside Aigo style, or the style is Aigo and the second card
				// is not available. In any other case the tap opens nothing.
				if (!Constant.isHasUdisk() && Constant.AigoStyle != Constant.appStyle
						|| Constant.isHasUdisk()
						&& !isSdcard
						&& isUdisk
						|| !Constant.isAigoSdcard2Available()
						&& Constant.appStyle == Constant.AigoStyle
						|| Constant.AigoStyle == Constant.appStyle && !isAigo2Sdcard
						&& isAigoSdcard) {
					intent.setClass(MainActivity.this, HYFFileExplore.class);
					MainActivity.this.startActivity(intent);
				}
			}
		});

		layoutSearchFiles = (LinearLayout) findViewById(R.id.memory_file);
		layoutSearchFiles.setOnClickListener(new Button.OnClickListener() {      
          	public void onClick(View arg0) {   
          	    // Clears both flags before opening search, so a leftover rotation flag cannot keep
          	    // search mode alive after this search is dismissed.
          	    mIsScreenRotated = false;
          	    mIsInSearchMode = false;
          	    onSearchRequested();
          	}			
        });  
		
		layoutAbout = (LinearLayout) findViewById(R.id.about);

		layoutAbout.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.setClass(MainActivity.this, AboutActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});
		
		layoutHelpDocument = (LinearLayout) findViewById(R.id.help_document);
		layoutHelpDocument.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, HelpActivity.class);
				MainActivity.this.startActivity(intent);
			}
		});

		// The left button opens the new-file dialog.
		imgLeftButton.setOnClickListener(imgLeftButtonListener);
		if (Constant.appStyle != Constant.OMSStyle) {
			if (Constant.isWordEditor && Constant.isExcelEditor) {
				imgRightButton.setOnClickListener(imgRightButtonListener);
			} 
		}
	}

	private void showToast() {
		Toast mToast = null;
		if (mToast != null) {
			mToast.cancel();
		}
		// Shows the no-SD-card warning, with 2000 passed as the duration argument.
		Toast.makeText(this, R.string.viewer_alert_dialog_nosdcard, 2000)
				.show();
	}

	private void newFile() {
		// Creating a file needs an SD card, except on phones whose brand is "ZTE", where the check
		// is skipped. Otherwise a temp-folder failure toast is shown.
		if (Constant.isSdcardExists() || "ZTE".equals(Constant.phoneBrand)) {
			mIsInSearchMode = false;
			mIsScreenRotated = false;
			Constant.createPPTFolder();
			// Rows are added in the order Word, Excel, slides, text, which matches the which index
			// handled in the click switch below.
			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("ImageItem", R.drawable.doc);
			temp.put("TextItem", getResources().getString(R.string.World));
			data.add(temp);

			HashMap<String, Object> temp_e = new HashMap<String, Object>();
			temp_e.put("ImageItem", R.drawable.excel);
			temp_e.put("TextItem", getResources().getString(R.string.Excel));
			data.add(temp_e);

			HashMap<String, Object> temp_p = new HashMap<String, Object>();
			temp_p.put("ImageItem", R.drawable.ppt);
			temp_p.put("TextItem", getResources().getString(R.string.Ppt));
			data.add(temp_p);

			HashMap<String, Object> txt = new HashMap<String, Object>();
			txt.put("ImageItem", R.drawable.txt);
			txt.put("TextItem", getResources().getString(R.string.Text));
			data.add(txt);
			SimpleAdapter saImageItems = null;
			// Lenovo and Aigo styles use the white row layout.
			if (Constant.LenovoStyle == Constant.appStyle
					|| Constant.AigoStyle == Constant.appStyle) {
				saImageItems = new SimpleAdapter(this, data,
						R.layout.alter_file_row_white, new String[] {
								"ImageItem", "TextItem" }, new int[] {
								R.id.icon, R.id.text });
			} else
				saImageItems = new SimpleAdapter(this, data,
						R.layout.alter_file_row, new String[] { "ImageItem",
								"TextItem" }, new int[] { R.id.icon, R.id.text });

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.new_file);
			builder.setAdapter(saImageItems, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent i = new Intent();
					switch (which) {
					case 0: {
						// Each choice is allowed in a build without registration or once the app
						// is registered; otherwise a toast says editing is locked.
						if ((!Constant.isRegisterVersion || (Constant.isRegisterVersion && Constant.isRegisted))) {
							selectRootPath();
							// The Word choice closes this list before opening the template chooser
							// on top.
							if (dialog != null) {
								dialog.dismiss();
							}
							showChoeseMenu();
						} else {
							Toast alert = Toast.makeText(
									MainActivity.this,
									R.string.edit_function_word,
									Toast.LENGTH_LONG);
							alert.show();
						}
						break;
					}
					case 1: {
						if ((!Constant.isRegisterVersion || (Constant.isRegisterVersion && Constant.isRegisted))) {
							selectRootPath();
							i.setClass(MainActivity.this,
									ExcelEditActivity.class);
							startActivity(i);

						} else {
							Toast alert = Toast.makeText(
									MainActivity.this,
									R.string.edit_function_word,
									Toast.LENGTH_LONG);
							alert.show();
						}
						break;
					}
					case 2: {// new ppt
						if ((!Constant.isRegisterVersion || (Constant.isRegisterVersion && Constant.isRegisted))) {
							Constant.createPPTFolder();
							selectRootPath();
							i.setClass(MainActivity.this, NewSlide.class);
							i.putExtra("newppt", 1);
							startActivity(i);
						} else {
							Toast alert = Toast.makeText(
									MainActivity.this,
									R.string.edit_function_word,
									Toast.LENGTH_LONG);
							alert.show();
						}
						break;
					}
					case 3: {// new txt
						if ((!Constant.isRegisterVersion || (Constant.isRegisterVersion && Constant.isRegisted))) {
							selectRootPath();
							// Text files also open in WordEditor and are told apart by
							// NEW_TYPE_TXT in "new_type_file".
							NEW_TYPE = NEW_TYPE_TXT;
							i.putExtra("new_type_file", NEW_TYPE);
							i.setClass(MainActivity.this, WordEditor.class);
							startActivity(i);
						} else {
							Toast alert = Toast.makeText(
									MainActivity.this,
									R.string.edit_function_word,
									Toast.LENGTH_LONG);
							alert.show();
						}
						break;
					}

					default:
						break;
					}
				}
			}


			);
			builder.show();
		} else {
			// Reached when no SD card is found on a phone whose brand is not "ZTE".
			String str_destination = getString(R.string.tmpdir_failed);
			Toast alter = Toast.makeText(MainActivity.this, str_destination, 2000);
			alter.show();
		}

	}

	private void showChoeseMenu() {
		// Word documents are sent as NEW_TYPE_DOC together with the picked template index.
		NEW_TYPE = NEW_TYPE_DOC;
		// Template names come from the newtemplate array, and their order gives the index sent as
		// "new_type_file_pos".
		CharSequence[] sq = getResources().getTextArray(R.array.newtemplate);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.wordeditor_choose_new_filetype)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								Intent i = new Intent();
								// mWhichButton is the template picked in the list, 0 until a tap.
								i.putExtra("new_type_file_pos", mWhichButton);
								i.putExtra("new_type_file", NEW_TYPE);
								i.setClass(MainActivity.this, WordEditor.class);
								MainActivity.this.startActivityForResult(i,
										RG_REQUEST_RETURN);
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

							}
						})

				.setOnKeyListener(new OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode,
							KeyEvent arg2) {
						// Both branches return false, so no key, Back included, is consumed here
						// and the dialog handles keys normally.
						if (keyCode == KeyEvent.KEYCODE_BACK) {

							return false;
						}
						return false;
					}
				});

		// Reset to 0 to match the item preselected in setSingleChoiceItems, so pressing OK without
		// a tap picks the first template.
		mWhichButton = 0;
		builder.setSingleChoiceItems(sq, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						mWhichButton = item;
					}
				});
		dialog = builder.show();

	}

	Button.OnClickListener imgLeftButtonListener = new Button.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			newFile();
		}
	};

	Button.OnClickListener imgRightButtonListener = new Button.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Shows the same information dialog as the ABOUT menu entry; OK also clears the search
			// flags.
			new AlertDialog.Builder(MainActivity.this)
					.setTitle(R.string.img_button_right_title)
					.setMessage(R.string.img_button_right_message)
					.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							mIsInSearchMode = false;
							mIsScreenRotated = false;
						}
					}).show();
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Items come from main_submenu; FILE_CREATE and ABOUT are handled in onMenuItemSelected.
		getMenuInflater().inflate(R.menu.main_submenu, menu);

		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.FILE_CREATE:
			newFile();
			break;

		case R.id.ABOUT:
			new AlertDialog.Builder(MainActivity.this)
			.setTitle(R.string.img_button_right_title)
			.setMessage(R.string.img_button_right_message)
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					mIsInSearchMode = false;
					mIsScreenRotated = false;
				}
			}).show();
			break;


		default:
			break;
		}
		// The superclass result is returned for every item, including the two handled above.
		return super.onMenuItemSelected(featureId, item);
	}
	
	private void setBolder() {
		try {
			// Walks private framework fields by reflection: the activity's search manager, its
			// search dialog, and that dialog's auto-complete text field. Any missing field or
			// access failure lands in the outer catch and leaves the field without a length limit.
			Field msMethod = Class.forName("android.app.Activity").getDeclaredField("mSearchManager");
			msMethod.setAccessible(true);
			Object mSearchManager = msMethod.get(this);
			
			Field sDialog = Class.forName("android.app.SearchManager").getDeclaredField("mSearchDialog");
			sDialog.setAccessible(true);
			Object mSearchDialog = sDialog.get(mSearchManager);
			
			Field mAppIcon = Class.forName("android.app.SearchDialog").getDeclaredField("mSearchAutoComplete");
			mAppIcon.setAccessible(true);
			
			final AutoCompleteTextView tView = (AutoCompleteTextView) mAppIcon.get(mSearchDialog);
			// onSearchRequested calls this on every search, so returning here keeps one watcher
			// per text view.
			if (tView == mLimitedSearchView) {
				return;
			}
			mLimitedSearchView = tView;
			
			tView.addTextChangedListener(new TextWatcher() {			
				private int selectionStart = 0;
				private int selectionEnd = 0;
				private int viewLen = 0;				
				private CharSequence temp = null;

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					temp = s;
				}
				@Override
				public void afterTextChanged(Editable s) {
					try {
						selectionStart = tView.getSelectionStart();
						selectionEnd = tView.getSelectionEnd();
						// Caps input at 64 characters. Pasting 70 characters deletes indices 64 to
						// 70, leaves 64 and puts the cursor at the end. Setting the text fires
						// this watcher again, but the length is then 64, so the branch is skipped.
						if (s.length() > 64) {
							// Reuses one toast so that repeated overflows update the message
							// instead of stacking new toasts.
							if (mtoast != null) {
								mtoast.setText(R.string.hyf_search_input_over_count);
							} else {
								mtoast = Toast.makeText(MainActivity.this, R.string.hyf_search_input_over_count, Toast.LENGTH_SHORT);
							}
							mtoast.show();

							s.delete(64, s.length());
							int tempSelection = selectionEnd;
							tView.setText(s);
							tView.setSelection(64);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}			        
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Set before stopSearch so the dismiss listener sees a rotation and keeps search mode on.
		// The search dialog is then reopened below once the layout is replaced.
		mIsScreenRotated = true;
		mSearchManager.stopSearch();

		// 检测屏幕的方向：纵向或横向
		if (Constant.OMSStyle == Constant.appStyle //in OMS App Style
				&& (Constant.isWordEditor || Constant.isExcelEditor)) {
			// 当横屏时
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// The layout choice repeats onCreate's, with the reader and full-editor cases
				// tested in the other order.
				setContentView(R.layout.main_landscape_oms);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.main_portrait_oms);
			}
		} else if (Constant.LenovoStyle == Constant.appStyle
				&& (Constant.isWordEditor || Constant.isExcelEditor)) {
			// 当横屏时
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setContentView(R.layout.main_landscape_lenovo);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.main_portrait);
			}
		} else if (!(Constant.isWordEditor && Constant.isExcelEditor)) {
			// 当横屏时
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setContentView(R.layout.main_landscape_reader);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.main_portrait_reader);
			}
		} else { // isWordEditor && isExcelEditor
			// 当横屏时
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setContentView(R.layout.main_landscape);
			} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.main_portrait);
			}
		}
		// The views were replaced, so initView rebinds every listener before a search still marked
		// active is reopened.
		initView();

		if (mIsInSearchMode) {
			onSearchRequested();
		}
	}

	@Override
	public boolean onSearchRequested() {
		// Starts the system search with an empty app data bundle, caps its text field, marks
		// search mode and shows a toast. Returning true tells the framework the request was
		// handled.
		Bundle bundle = new Bundle();
		startSearch(null, false, bundle, false);
		setBolder();
		mIsInSearchMode = true;
		Toast.makeText(this, R.string.search_files_err, Toast.LENGTH_SHORT).show();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends search mode, so a later rotation does not reopen search.
		mIsInSearchMode = false;
		mIsScreenRotated = false;
	}

	private void selectRootPath() {
		// Clears the stored root and save-as directories, then picks selectedPath in priority
		// order. The choices are /udisk for Coolpad style with a U-disk present, /sdcard for Aigo
		// style with more than 1024*1024 free as reported by getAvailuableSize, and /sdcard2 for
		// Aigo style when it is available. Otherwise /sdcard is used when it is mounted, and if no
		// case applies, selectedPath keeps its earlier value.
		Constant.strRootDir = null;
		SaveAsFileDlg.mDir = null;
		File f = new File("/sdcard");
		File udiskFile = new File("/udisk");
		File fAigoSDcard2 = new File("/sdcard2");
		if (Constant.isHasUdisk() && Constant.CoolpadStyle == Constant.appStyle && udiskFile.exists()) {

			Constant.selectedPath = "/udisk";

		} else if (Constant.AigoStyle == Constant.appStyle && f.exists() && Constant.getAvailuableSize(f) > 1024*1024) {
			Constant.selectedPath = "/sdcard";
		} else if (Constant.AigoStyle == Constant.appStyle && Constant.isAigoSdcard2Available()) {
			Constant.selectedPath = "/sdcard2";

		} else if (f.exists() && "mounted".equalsIgnoreCase(Environment.getExternalStorageState())) {
			Constant.selectedPath = "/sdcard";
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a quit confirmation instead of leaving, and returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeApp();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process when the last live instance of this activity is destroyed.
		sLiveInstances--;
		if (sLiveInstances <= 0) {
			System.exit(0);
		}
	}

	private void closeApp() {
		new AlertDialog.Builder(MainActivity.this)
				.setIcon(R.drawable.icon_dialog_question)
				.setTitle(R.string.quit_app)
				.setPositiveButton(R.string.quit_app_yes,

				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Confirming finishes this activity and then ends the process at once.
						MainActivity.this.finish();
						System.exit(0);
					}
				})
				.setNegativeButton(R.string.quit_app_no,

				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	
}
