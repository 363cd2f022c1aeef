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
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.R;

// This file shows one section of the PPTActivity class. This section builds the edit toolbar and
// the slide edit menu and wires their click handlers. It uses these members declared elsewhere in the class:
//   Handler mHandler
//   public static PPTDocument getDoument()
//   private void Zoom()
//   private void selectGravitySenser()
//   public void hideAll()
//   private void SetFontItalic()
//   private void SetFontUnderline()
//   private void SetKeyBoard()
//   private void SetFontBold()
//   private void SetFontSize()
//   private void SetFlag(int mFlag)
//   private void SetFontColor()
//   private void cancelCursorAndSelect()
public class PPTActivity extends Activity implements TextWatcher,
		ColorPickerDialog.OnColorChangedListener, SensorEventListener
{

	ProgressDialog dialog;

	private RelativeLayout rootLayout;
	public PPTSurfaceView mSurfaceView = null;

	private PPTEditDelete mdelte = null;

	private PPTToolbar mEditToolBar = null;

	private PPTEditSlide mEditSlide = null;
	private PPTEditInsert mEditInsert = null;
	private PPTEditLinespacing mEditLinespacing = null;
	private PPTEditTest mEditTest=null;
	private PPTEditBullet mEditBullet=null;
	public PPTSlide copySlide = null;
	public PPTSlide newSlide = null;

	private boolean isLastSlide=false;

	public boolean isshowinput = false;

	private static PPTDocument mdocument = null;

	int i;

	/**
	 * Built once on first call, hidden, with every listener attached then. Later calls return the
	 * same toolbar unchanged.
	 */
	public View getEditToolBar() {
		Log.i("getEditToolBar", "getEditToolBar");
		if (mEditToolBar == null) {

			mEditToolBar = new PPTToolbar(this);
			mEditToolBar.hide();

			mEditToolBar.setOnKeyboardClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Each text button first closes any open menus, so only one edit action is
					// active at a time.
					PPTActivity.this.hideAll();
					PPTActivity.this.SetKeyBoard();

					// Records that the soft keyboard was requested from the toolbar.
					isshowinput = true;
				}
			});
			mEditToolBar.setOnBoldClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFontBold();
				}
			});
			mEditToolBar.setOnItalicClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFontItalic();
				}
			});
			mEditToolBar
					.setOnUnderlineClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							PPTActivity.this.hideAll();
							PPTActivity.this.SetFontUnderline();
						}
					});
			mEditToolBar.setOnFontSizeClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFontSize();
				}
			});
			mEditToolBar
					.setOnFontColorClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							PPTActivity.this.hideAll();
							PPTActivity.this.SetFontColor();
						}
					});

			mEditToolBar.setOnLeftClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					// Alignment codes passed to SetFlag are 0 left, 1 center, 2 right, 4 justify
					// and 10 distributed. They are not consecutive, so a new alignment cannot be
					// derived from a button position.
					PPTActivity.this.SetFlag(0);

				}
			});

			mEditToolBar.setOnCenterClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFlag(1);
				}
			});

			mEditToolBar.setOnRightClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFlag(2);
				}
			});

			mEditToolBar.setOnJustifyClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					PPTActivity.this.hideAll();
					PPTActivity.this.SetFlag(4);
				}
			});

			mEditToolBar
					.setOnDisttibutedClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							PPTActivity.this.hideAll();
							PPTActivity.this.SetFlag(10);

						}
					});

			mEditToolBar.setOnSlideClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The second-level panels are mutually exclusive. Each toolbar button hides
					// the others, then toggles its own. Its own panel is used without a null
					// check, so it must have been created before the button is pressed.
					if (mEditLinespacing != null) {
						mEditLinespacing.hidenow();
					}
					if (mEditInsert != null) {
						mEditInsert.hidenow();
					}
					if (mEditBullet != null) {
						mEditBullet.hidenow();
					}
					if (mdelte != null) {
						mdelte.hidenow();
					}

					if (mEditSlide.isShown())
					{
						mEditSlide.hidenow();
					} else
					{
						PPTActivity.this.hideAll();
						mEditSlide.show();
					}

				}
			});

			mEditToolBar.setOnInsertClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (mEditLinespacing != null) {
						mEditLinespacing.hidenow();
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

					if (mEditInsert.isShown())
					{
						mEditInsert.hidenow();
					} else
					{
						PPTActivity.this.hideAll();
						mEditInsert.show();
					}

					// mEditTest is shown whether the insert panel was just opened or closed.
					mEditTest.show();

				}
			});

			mEditToolBar.setOnZoomClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PPTActivity.this.hideAll();
					PPTActivity.this.Zoom();
				}
			});

			mEditToolBar
					.setOnLinespacingClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Before the line spacing panel opens, any insert point in a text box
							// is dropped. Selection and cursor on the current slide are cleared
							// and the flag reset.
							mSurfaceView.savexm();
							if (mSurfaceView.isInsertPoint == true) {
								mdocument.getSlide(
										mSurfaceView.mcurrentSlideNumber)
										.cancelAllSelect();
								mdocument.getSlide(
										mSurfaceView.mcurrentSlideNumber)
										.cancelCursorInTextBox();
								mSurfaceView.isInsertPoint = false;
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

							if (mEditLinespacing.isShown()) {
								mEditLinespacing.hidenow();
							} else {
								PPTActivity.this.hideAll();
								mEditLinespacing.show();
							}
						}
					});

			mEditToolBar.setOnOutlineClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Only clears the selection; no panel is toggled.
					mSurfaceView.cancelAllSelect();

				}
			});

			mEditToolBar.setOnBulletClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (mEditLinespacing != null) {
						mEditLinespacing.hidenow();
					}
					if (mEditInsert != null) {
						mEditInsert.hidenow();
					}
					if (mEditSlide != null) {
						mEditSlide.hidenow();
					}

					if (mEditBullet.isShown()) {
						mEditBullet.hidenow();
					} else {
						PPTActivity.this.hideAll();
						mEditBullet.show();
					}
					if (mdelte != null) {
						mdelte.hidenow();
					}
				}
			});

			mEditToolBar.setOndelteClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					if (mEditLinespacing != null) {
						mEditLinespacing.hidenow();
					}
					if (mEditInsert != null) {
						mEditInsert.hidenow();
					}
					if (mEditSlide != null) {
						mEditSlide.hidenow();
					}
					if (mdelte.isShown()) {
						mdelte.hidenow();
					} else {
						PPTActivity.this.hideAll();
						mdelte.show();
						// The delete entry is enabled only when the surface view's list is
						// non-empty; element 0 is read only in that branch. The _n icon marks
						// enabled, _d disabled.
						if (mSurfaceView.getLists().size() > 0) {
							mdelte.getIcondlletelist01().setEnabled(true);
							mdelte.getIcondlletelist01().setImageResource(
									R.drawable.toolbar_icon_edit_05_n);
							Log.i("deletemenu6",
									"mSurfaceView.getLists().size("
											+ ((DelteBean) mSurfaceView.getLists().get(0))
													.isIsmove());
						} else {
							mdelte.getIcondlletelist01().setEnabled(false);
							mdelte.getIcondlletelist01().setImageResource(
									R.drawable.toolbar_icon_edit_05_d);
							Log.i("deletemenu6",
									"mSurfaceView.getLists().size("
											+ mSurfaceView.getLists().size());
						}
					}
					if (mEditBullet != null) {
						mEditBullet.hidenow();
					}
				}
			});

		}

		return mEditToolBar;

	}

	/**
	 * Hides every second-level panel that has been created; panels still null are skipped.
	 */
	public void Level2menuHide()
	{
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

	/**
	 * Built once on first call and hidden. Its listeners act on mSurfaceView and the document.
	 */
	public View getEditSlide() {

		if (mEditSlide == null) {
			mEditSlide = new PPTEditSlide(this);
			mEditSlide.hide();

			mEditSlide
					.setOnNewSlideClickListener(new View.OnClickListener() {

						public void onClick(View v)
						{
							// Cursor, selection and chart edit mode are cleared before leaving for
							// NewSlide. Request code 16 identifies the result when it returns.
							PPTActivity.this.cancelCursorAndSelect();
							mSurfaceView.cancelEditorModeOfCart();
							Intent newSlide = new Intent();
							newSlide.putExtra("currentslidenum",
									mSurfaceView.mcurrentSlideNumber);

							// Sends the current slide number so the new slide can be placed
							// relative to it; "newppt" is 0 here.
							newSlide.putExtra("newppt", 0);
							newSlide.setClass(PPTActivity.this,
									NewSlide.class);

							PPTActivity.this.startActivityForResult(newSlide,
									16);

						}
					});

			mEditSlide
					.setOnCopySlideClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0)
						{
							if (mSurfaceView != null)
							{

								// The copy runs only after the user confirms; cancel does nothing.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										PPTActivity.this);
								builder.setIcon(R.drawable.icon_dialog_question)
										.setTitle(R.string.m9_formwork_copySlide)
										.setPositiveButton(R.string.viewer_alert_dialog_ok,
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton)
													{
														Log.d("slidecopy","点击复制按钮");

														// Copies only when the document, the current slide
														// and its object list all exist and the list has at
														// least one object. Otherwise the user is prompted
														// instead.
														if (getDoument() != null && getDoument().getSlide(mSurfaceView.mcurrentSlideNumber) != null && getDoument().getSlide(mSurfaceView.mcurrentSlideNumber).objs != null)
														{
															if (getDoument().getSlide(mSurfaceView.mcurrentSlideNumber).objs.size() == 0)
															{
																Toast.makeText(PPTActivity.this, "选择要复制的ppt", Toast.LENGTH_SHORT).show();

																Log.d("slidecopy","未选中PPT进行复制");

															}else
															{


																Toast.makeText(PPTActivity.this, "已 复制", Toast.LENGTH_SHORT).show();
																mSurfaceView.copySlide();
																Log.d("slidecopy","选中PPT进行复制");

															}
														}else
														{
															Toast.makeText(PPTActivity.this, "选择要复制的ppt", Toast.LENGTH_SHORT).show();

														}



													}
												})
										.setNegativeButton(R.string.viewer_alert_dialog_cancel,
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton) {

													}
												});

								AlertDialog dialog = builder.create();
								dialog.show();
							}
						}
					});

			mEditSlide
					.setOnInsertSlideClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
								// Pastes only when a current slide exists. The handler gets what =
								// 0, then bitmaps are rebuilt, passing the slide count after the
								// paste.
								if (PPTActivity.getDoument().getCurrentSlide()!=null) {


									mSurfaceView.pasteSlide();
									Message msg = new Message();
									msg.what = 0;
									mHandler.sendMessage(msg);
									Toast.makeText(PPTActivity.this, "已插入", Toast.LENGTH_SHORT).show();
									mSurfaceView.CreateSlideBitmapInThread(
											mdocument.getAllSlide().size());
									mSurfaceView.ReCreateBitmapInThread();

								}

						}
					});

			mEditSlide
					.setOnDeleteSlideClickListener(new View.OnClickListener() {

						public void onClick(View v)
						{
							mSurfaceView.cancelEditorModeOfCart();
							if (mSurfaceView != null)
							{
								AlertDialog ad = new AlertDialog.Builder(
										PPTActivity.this)
										.setIcon(R.drawable.icon_dialog_question)
										.setTitle(R.string.m9_formwork_deleteSlide)
										.setPositiveButton(R.string.viewer_alert_dialog_ok,
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int whichButton)
													{
														// The slide is deleted only after the user confirms.
														mSurfaceView.deleteSlide();
														RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
																RelativeLayout.LayoutParams.FILL_PARENT,
																RelativeLayout.LayoutParams.FILL_PARENT);
														// Only adjusts the index when it now points at or
														// past the slide count. With one slide or none left,
														// it becomes the count itself (1 or 0). If it is
														// exactly one past the count plus one, e.g. 3 slides
														// remain and the index is 4, it drops to 3 and
														// isLastSlide is set.
														if(mSurfaceView.mcurrentSlideNumber>=mdocument.getAllSlide().size())
														if(mdocument.getAllSlide().size()<=1)
															mSurfaceView.mcurrentSlideNumber=mdocument.getAllSlide().size();
														else if((mdocument.getAllSlide().size() + 1)
																== mSurfaceView.mcurrentSlideNumber)
														{
															mSurfaceView.mcurrentSlideNumber--;
															isLastSlide=true;
														}

														// Re-applies fill-parent params so the surface view
														// is laid out again after the slide list shrinks.
														rootLayout.updateViewLayout(mSurfaceView, p1);

													}
												})
										.setNegativeButton(R.string.viewer_alert_dialog_cancel,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int whichButton) {

													}
												}).create();
								ad.show();
							}
						}
					});

			mEditSlide.setOnPlaySlideClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0)
				{
					// Toggle slide show mode; full screen while it runs
					mSurfaceView.misPptslide = !mSurfaceView.misPptslide;
					 if(mSurfaceView.misPptslide) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
					 else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					// The gravity sensor is selected only when the global gravity setting is on.
					if (Constant.g_isGravity)
					{
						selectGravitySenser();
					}


					// Menus and the toolbar are hidden for the slide show; pptSlideStop shows the
					// toolbar again.
					PPTActivity.this.hideAll();
					if (mEditToolBar != null)
					{
						mEditToolBar.hidenow();
					}
					mSurfaceView.pptSlideView();


				}
			});

		}

		return mEditSlide;
	}


	/**
	 * Ends slide show presentation state: leaves full screen unless a pps file is open and brings
	 * the edit toolbar back.
	 */
	public void pptSlideStop()
	{
		// Full screen is kept after the show ends for pps files.
		if (!Constant.isPpsFile) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		if (mEditToolBar != null)
		{
			mEditToolBar.show();
		}
	}
}
