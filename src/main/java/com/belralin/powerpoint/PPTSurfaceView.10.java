package com.belralin.powerpoint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.FloatMath;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.belralin.Constant;
import com.belralin.CoordExcursion;
import com.belralin.R;
import com.belralin.SaveAsFile;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable,
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		View.OnTouchListener {

	private Context context;
	private PPTActivity mPptActivity;
	InputMethodManager input;
	private GestureDetector gestureDetector;
	private Thread mThread;

	private PPTCreateBitmapThread mCreateBitmapThread;
	private boolean isenter = false;
	private boolean mEditorMode = false;
	private PPTDocument mdoc = null;

	private int mMargin = 0;

	/**
	 * Slides are numbered from 1.
	 */
	public int mcurrentSlideNumber = 1;

	public float mZoom = 1.0f;

	public float mZoom_Max = 2f;
	public float mZoom_Min = 1.0f;
	public float mZoom_Min_Z = 0.5f;

	public Point pos = new Point(0, 0);

	private PPTCursor mCursor = null;
	private boolean mcanStartOperate;
	boolean misNeedToBeSave;
	private boolean misRun;
	public boolean misSelectMode;
	public ArrayList<PPTObject> listobejict;
	private boolean setondown;
	private boolean isdelete;
	private boolean isadd;
	private boolean romovetymove;
	private ArrayList<DelteBean> lists3;
	View view;
	private TextView mFileList;
	private ImageButton otherdir;
	PPTImage pptimg;

	EditText txtpath;

	private AlertDialog altdlg;
	private boolean isstopeddraw;
	public boolean isaddponit;
	String fname;
	private boolean setfontcolor;
	private ArrayList<DelteBean> lists;
	/**
	 * 0 is idle, 1 is a one-finger drag begun while PPTMode.mode is 0, and 2 is a pinch.
	 */
	private int mode;
	private float oldDist;
	private float newDist;
	PointF mid;
	float zoomdown;
	private int downMode;
	boolean touchMove;
	boolean touchDown;
	private String imagepath;
	boolean isIndexPage;
	boolean isEndPage;
	boolean inputKeyboardIn;
	private boolean setflag;
	private boolean setfontsize;

	// used for keyborad input, and close activity

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("dev_one", "keycode : " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			// The flag makes the next onCreateContextMenu call return without building a menu.
			isenter = true;

			if (isaddponit) {
				addStringInActivityBox("\r" + fname);
			} else {
				addStringInActivityBox("\r");
			}
			break;
		case KeyEvent.KEYCODE_DEL:
			deleteOneCharInActivityBox();
			break;
		case KeyEvent.KEYCODE_SPACE:
			addStringInActivityBox(" ");
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			moveCurserPostion(-1);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			moveCurserPostion(1);
			break;
		// Letter keys always insert lower case; shift state is not consulted.
		case KeyEvent.KEYCODE_A:
			addStringInActivityBox("a");
			break;
		case KeyEvent.KEYCODE_B:
			addStringInActivityBox("b");
			break;
		case KeyEvent.KEYCODE_C:
			addStringInActivityBox("c");
			break;
		case KeyEvent.KEYCODE_D:
			addStringInActivityBox("d");
			break;
		case KeyEvent.KEYCODE_E:
			addStringInActivityBox("e");
			break;
		case KeyEvent.KEYCODE_F:
			addStringInActivityBox("f");
			break;
		case KeyEvent.KEYCODE_G:
			addStringInActivityBox("g");
			break;
		case KeyEvent.KEYCODE_H:
			addStringInActivityBox("h");
			break;
		case KeyEvent.KEYCODE_I:
			addStringInActivityBox("i");
			break;
		case KeyEvent.KEYCODE_J:
			addStringInActivityBox("j");
			break;
		case KeyEvent.KEYCODE_K:
			addStringInActivityBox("k");
			break;
		case KeyEvent.KEYCODE_L:
			addStringInActivityBox("l");
			break;
		case KeyEvent.KEYCODE_M:
			addStringInActivityBox("m");
			break;
		case KeyEvent.KEYCODE_N:
			addStringInActivityBox("n");
			break;
		case KeyEvent.KEYCODE_O:
			addStringInActivityBox("o");
			break;
		case KeyEvent.KEYCODE_P:
			addStringInActivityBox("p");
			break;
		case KeyEvent.KEYCODE_Q:
			addStringInActivityBox("q");
			break;
		case KeyEvent.KEYCODE_R:
			addStringInActivityBox("r");
			break;
		case KeyEvent.KEYCODE_S:
			addStringInActivityBox("s");
			break;
		case KeyEvent.KEYCODE_T:
			addStringInActivityBox("t");
			break;
		case KeyEvent.KEYCODE_U:
			addStringInActivityBox("u");
			break;
		case KeyEvent.KEYCODE_V:
			addStringInActivityBox("v");
			break;
		case KeyEvent.KEYCODE_W:
			addStringInActivityBox("w");
			break;
		case KeyEvent.KEYCODE_X:
			addStringInActivityBox("x");
			break;
		case KeyEvent.KEYCODE_Y:
			addStringInActivityBox("y");
			break;
		case KeyEvent.KEYCODE_Z:
			addStringInActivityBox("z");
			break;
		case KeyEvent.KEYCODE_BACK:
			// Unsaved work shows a save, cancel or discard dialog and consumes the key. Without
			// changes the activity finishes and the key still reaches super.
			if (CloseFile()) {

				final AlertDialog dialog = new AlertDialog.Builder(mPptActivity)
						.setIcon(R.drawable.icon_dialog_question)
						.setTitle(
								mPptActivity
										.getResources()
										.getString(R.string.wordeditor_file_changed))
						.setPositiveButton(
								mPptActivity.getResources()
										.getString(
												R.string.wordeditor_alert_dialog_save),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// A new presentation goes through Save As. An existing one
										// is written to linshi.ppt under Constant.Tmp_Path.
										if (Constant.isNewPpt) {
											mPptActivity.FileSaveAs();
										} else {
											String fileName = Constant.Tmp_Path
													+ "/linshi.ppt";

											mPptActivity.saveAsFileImp(
													fileName, false);
										}
									}
								})
						.setNegativeButton(
								mPptActivity.getResources()
										.getString(
												R.string.wordeditor_alert_dialog_cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								})
						.setNeutralButton(
								mPptActivity.getResources()
										.getString(
												R.string.wordeditor_alert_dialog_discard),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Discarding clears isNewPpt before closing, so it does
										// not carry over.
										Constant.isNewPpt = false;
										mdoc.Read_closeDocument();
										mPptActivity.finish();
									}

								}).create();
				dialog.show();
				return true;
			} else {
				mPptActivity.finish();
			}
			break;

		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:
		case KeyEvent.KEYCODE_0:
			// KEYCODE_0 to KEYCODE_9 are consecutive, so KEYCODE_5 - KEYCODE_0 gives "5".
			addStringInActivityBox(String.valueOf(keyCode
					- KeyEvent.KEYCODE_0));
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true, and tears nothing down, when there are unsaved changes or the presentation is
	 * new, so the caller can ask first. Otherwise it stops the reader, closes the document, stops
	 * the draw thread and then the bitmap thread.
	 */
	public boolean CloseFile() {
		boolean ret = false;

		if (this.isChanged() || Constant.isNewPpt) {
			ret = true;
		} else

		{

			if (mPptActivity.reader != null) {
				if (mPptActivity.reader.isAlive()) {
					mPptActivity.reader.safeStop();
				}
			}

			mdoc.Read_closeDocument();

			try {
				// The draw loop must poll misRun to leave. join then blocks until it has.
				if (this.mThread.isAlive()) {
					this.misRun = false;
					mThread.join();
				}

				Log.i("PPTSurfaceView", "mThread stopped");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mCreateBitmapThread.safeStop();
		}

		return ret;
	}

	public boolean isChanged() {
		boolean ret = false;
		// Without a document there is nothing to save, whatever misNeedToBeSave says.
		if (this.mdoc == null) {
			ret = false;
		} else {
			ret = this.misNeedToBeSave;
		}
		return ret;
	}

	public void cancelAllSelect() {
		if (this.mdoc == null
				|| this.mdoc.getSlideNumber() <= 0)
			return;
		// Slides run from 1 to getSlideNumber() inclusive. Slides that come back null are skipped.
		for (int i = 1; i <= this.mdoc.getSlideNumber(); i++) {
			PPTSlide slide = this.mdoc.getSlide(i);
			if (slide == null) {
				continue;
			}
			slide.cancelAllSelect();
		}
	}

	public void setDownMode(int i) {
		this.downMode = i;
	}

	public boolean onTouch(View view, MotionEvent event) {
		isstopeddraw = false;
		if (this.mPptActivity.isdrawinfo) {
			stopSlide1();
			this.mPptActivity.isdrawinfo = false;
		}
		if (this.misSelectMode) {
			onTouchOfSelectMode(event);
		} else {
			boolean ret = false;
			// Converts screen pixels to slide coordinates by removing the pan offset and the zoom.
			// For example, a touch at x 300 with pos.x 100 and mZoom 2 gives 100.
			float x = (event.getX() - pos.x) / mZoom;
			float y = (event.getY() - pos.y) / mZoom;

			// Returning here also keeps the event from reaching the gesture detector.
			if (!this.mcanStartOperate) {
				return ret;
			}
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				Log.i("PPTSurfaceView", "ACTION_DOWN");
				this.mode = 0;
				switch (PPTMode.mode) {
				case 0:
					this.mode = 1;
					this.downMode = 0;
					break;
				case 1:
					this.touchMove = false;
					PPTObject tmpobj;
					Log.i("cursor:", "x =" + String.valueOf(x) + "y= "
							+ String.valueOf(y));
					tmpobj = mCursor.getCurrentSelectObject();
					if (tmpobj != null) {
						// A rotated selection gets the touch point passed through CoordExcursion
						// around PPTObject.mmPonit before onDown. lastDegree is passed as is and
						// takes precedence. mrorate_c is converted from degrees to radians first.
						if (tmpobj.lastDegree != 0) {
							float x0 = CoordExcursion.getX(x, y,
									PPTObject.mmPonit.x,
									PPTObject.mmPonit.y,
									tmpobj.lastDegree);
							float y0 = CoordExcursion.getY(x, y,
									PPTObject.mmPonit.x,
									PPTObject.mmPonit.y,
									tmpobj.lastDegree);
							tmpobj.onDown(x0, y0, tmpobj);
						} else if (tmpobj.mrorate_c != 0) {
							float x0 = CoordExcursion.getX(x, y,
									PPTObject.mmPonit.x,
									PPTObject.mmPonit.y,
									(float) Math.toRadians(tmpobj.mrorate_c));
							float y0 = CoordExcursion.getY(x, y,
									PPTObject.mmPonit.x,
									PPTObject.mmPonit.y,
									(float) Math.toRadians(tmpobj.mrorate_c));
							tmpobj.onDown(x0, y0, tmpobj);
						} else {
							tmpobj.onDown(x, y, tmpobj);
						}
					}
					if (input.isActive()) {
						if (inputKeyboardIn) {
							// Undoes the portrait shift of mMargin made when the keyboard came in.
							// Clearing inputKeyboardIn makes sure it is undone only once.
							if (mPptActivity.mscreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
								pos.y += mMargin;
							}
							inputKeyboardIn = false;
						}

						input.hideSoftInputFromWindow(
								getWindowToken(), 0);
					}

					if (tmpobj != null && tmpobj.isSelect) {

						touchDown = isSelectDown((int) x, (int) y);
					} else {
						touchDown = false;
					}
					mEditorMode = true;

					break;

				default:
					break;
				}
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				Log.i("PPTSurfaceView", "ACTION_POINTER_DOWN");
				oldDist = spacing(event);
				zoomdown = mZoom;
				// Two fingers closer than 10 px do not start a pinch, which keeps newDist /
				// oldDist from blowing up on a tiny divisor.
				if (oldDist > 10f) {
					midPoint(mid, event);
					mode = 2;
					makeUpPictureForZoom();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				Log.i("PPTSurfaceView", "ACTION_MOVE");
				if (mode == 1) {

				} else if (mode == 2) {

					newDist = spacing(event);

					if (newDist > 10f) {

						// Pinch zoom is measured against the zoom at the moment the second finger
						// went down. For example, with zoomdown 1.0, oldDist 100 and newDist 150,
						// the target is 1.5.
						float scale = newDist / oldDist;
						// Clamping order matters. A pinch that crosses 1.0 from either side first
						// stops at exactly 1.0. Above that the limit is mZoom_Max (2.0), below it
						// mZoom_Min_Z (0.5). For example, 1.0 * 2.5 gives 2.0, and starting at 1.5
						// a target of 0.9 snaps to 1.0.
						if (mZoom < mZoom_Min
								&& zoomdown * scale >= mZoom_Min) {
							mZoom = mZoom_Min;
						}

						else if (zoomdown * scale >= mZoom_Max) {
							mZoom = mZoom_Max;
						} else if (mZoom > mZoom_Min
								&& zoomdown * scale <= mZoom_Min) {
							mZoom = mZoom_Min;
						} else if (zoomdown * scale <= mZoom_Min_Z) {
							mZoom = mZoom_Min_Z;
						} else {
							mZoom = zoomdown * scale;
						}
						updateOnce();
					}
				} else {
					switch (PPTMode.mode) {
					case 1:
						setSelectMove((int) (x), (int) (y));
						break;
					default:
						break;
					}

				}
				break;

			case MotionEvent.ACTION_UP:
				Log.i("PPTSurfaceView", "ACTION_UP");

				if (this.isIndexPage) {
					Toast.makeText(PPTActivity.getContext(),
							R.string.viewer_msg_firstpage, Toast.LENGTH_SHORT)
							.show();
				} else if (this.isEndPage) {
					Toast.makeText(PPTActivity.getContext(),
							R.string.viewer_msg_lastpage, Toast.LENGTH_SHORT)
							.show();
				}
				// lifting the last finger is handled like a pointer up
			case MotionEvent.ACTION_POINTER_UP:
				Log.i("PPTSurfaceView", "ACTION_POINTER_UP");

				switch (PPTMode.mode) {
				case 0:

					if (mode == 1) {
						// A one-finger release in mode 0 runs the move-up animation only at the
						// minimum zoom. When zoomed, the drag does nothing here.
						if (mZoom == mZoom_Min) {
							updateAllTheTime();
							CreateOnMoveUpAnimation();
							updateOnce();
						}

					} else if (mode == 2) {
						mode = 0;
						// On release, a gesture that began below 1.0 ends no higher than 1.0, and
						// one that began above ends no lower. viewZoom then gets the start zoom,
						// the end zoom and the finger midpoint.
						if (zoomdown < mZoom_Min
								&& mZoom >= mZoom_Min) {
							mZoom = mZoom_Min;
						} else if (zoomdown > mZoom_Min
								&& mZoom <= mZoom_Min) {
							mZoom = mZoom_Min;
						}
						viewZoom(zoomdown, mZoom, mid);
						updateOnce();
					}

					break;

				case 1:
					if (mode == 2) {
						mode = 0;
						if (zoomdown < mZoom_Min
								&& mZoom >= mZoom_Min) {
							mZoom = mZoom_Min;
						} else if (zoomdown > mZoom_Min
								&& mZoom <= mZoom_Min) {
							mZoom = mZoom_Min;
						}
						viewZoom(zoomdown, mZoom, mid);
						updateOnce();
					} else {
						PPTObject tmpobj = mCursor.getCurrentSelectObject();
						if (tmpobj != null) {
							tmpobj.onUp(x, y, tmpobj);
							listobejict = new ArrayList<PPTObject>();
							listobejict.add(tmpobj);
							// A finished move records the object's del bean in lists when present
							// and its getbean() in lists3. Clearing the moving flag means the same
							// move is recorded only once.
							if (tmpobj.isMovening()) {

								if (tmpobj.del != null) {
									this.lists.add(tmpobj.del);
									setondown = false;
									romovetymove = true;
								}
								this.lists3.add(tmpobj.getbean());
								Log.i("dev_two6", "obeject"
										+ tmpobj.getbean());
								tmpobj.setMovening(false);
								setondown = true;
								isdelete = true;
								isadd = true;
							}
							setflag = true;
							setfontcolor = true;
							setfontsize = true;
							setondown = true;
						}
						updateOnce();
						break;
					}
				default:
					break;
				}
				// Runs after every release, including the pinch and edit branches above.
				setCursor((int) (x), (int) (y));
				touchMove = false;
				break;
			}
		}
		// The gesture detector sees every event, in select mode too.
		if (this.gestureDetector != null) {
			this.gestureDetector.onTouchEvent(event);
		}
		// Always false, so the view's own touch handling still runs after this listener.
		return false;
	}

	public boolean isSelectDown(int x, int y) {
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		if (tmpobj != null) {
			tmpobj.isInBox(x, y);
		}
		return tmpobj.isSelect;
	}

	public boolean setSelectDown(int x, int y) {
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		// The selected object is edited and redrawn only when the cursor reports a hit.
		boolean down = mCursor.setSelectDown(this.mcurrentSlideNumber, x, y);
		if (down) {
			tmpobj.edit();
			updateOnce();
			return true;
		} else {
			return false;
		}
	}

	public void setSelectMove(int x, int y) {
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		if (mCursor.setSelectMove(this.mcurrentSlideNumber, x, y)) {
			tmpobj.edit();
			updateOnce();
		}
	}

	private float spacing(MotionEvent event) {
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		} catch (IllegalArgumentException e) {
			Log.i("spacing", e.getStackTrace().toString());
			e.printStackTrace();
		}
		// Reached when the event has no second pointer. The 0 stays under the 10 px threshold, so
		// no zoom step follows.
		return 0;
	}

	/** 取手指中点 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	// --------------------context Menu-----------------

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		if (isenter) {
			isenter = false;
			return;
		}
		Log.i("PPTSurfaceView", "onCreateContextMenu");
		super.onCreateContextMenu(menu);
		CharSequence[] sq;
		if (this.input.isActive()) {
			this.input.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		switch (PPTMode.mode) {
		case 1:
			sq = getResources().getStringArray(R.array.menu_pptedit);
			Log.d("PPT--Error", "touchMove : " + touchMove);
			PPTObject tmpobj = mCursor.getCurrentSelectObject();
			// Items appear only for a tap, not after a drag. Images get two extra entries, 222 and
			// 333, so the string array needs six entries.
			if (tmpobj != null && !touchMove) {
				if (tmpobj instanceof PPTImage) {
					menu.add(0, 100, 0, sq[0]);
					menu.add(0, 101, 1, sq[1]);
					menu.add(0, 103, 3, sq[3]);
					menu.add(0, 222, 4, sq[4]);
					menu.add(0, 333, 5, sq[5]);
					{
						PPTObject tmpobj1 = mCursor.getCurrentCopiedObject();
						PPTObject tmpobj2 = mCursor.getCurrentCutObject();

						// Paste, id 102, is offered only while a copied or cut object is held. Its
						// order 2 puts it between items 101 and 103.
						if (tmpobj1 != null || tmpobj2 != null)
							menu.add(0, 102, 2, sq[2]);
					}
					break;
				} else {
					menu.add(0, 100, 0, sq[0]);
					menu.add(0, 101, 1, sq[1]);
					menu.add(0, 103, 3, sq[3]);
					{
						PPTObject tmpobj1 = mCursor.getCurrentCopiedObject();
						PPTObject tmpobj2 = mCursor.getCurrentCutObject();

						if (tmpobj1 != null || tmpobj2 != null)
							menu.add(0, 102, 2, sq[2]);
					}
					break;

				}
			}
			break;
		default:
			break;
		}
	}

	public void saveimage(String s) {
		PPTSurfaceView.this.imagepath = s;
		// 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
		this.view = inflate(this.context, R.layout.saveasfiledlg_white, null);
		// 设置我们自己定义的布局文件作为弹出框的Content
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(R.string.saveastitlemsg_image);
		builder.setView(this.view);

		this.mFileList = ((TextView) this.view.findViewById(R.id.filelist));
		this.mFileList.setText(s);

		this.txtpath = ((EditText) this.view.findViewById(R.id.saveasfilename));

		this.otherdir = ((ImageButton) this.view.findViewById(R.id.otherdir));
		this.otherdir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker opens only when one of the two SD cards is present. Its result comes
				// back to the activity under request code 250.
				if ((Constant.isSdcardExists())
						|| (Constant.isSdcard2Exists())) {
					Intent saveasfile = new Intent(
							PPTSurfaceView.this.mPptActivity, SaveAsFile.class);
					Log.i("dev_two", "pptimg.getimageName()      :"
							+ PPTSurfaceView.this.pptimg.getimageName());
					saveasfile.putExtra("LastPathName",
							PPTSurfaceView.this.pptimg.getimageName());

					// Passes only the last path segment as the default name. For example,
					// "/a/b/pic.png" gives "pic.png".
					String s = PPTSurfaceView.this.pptimg.getimageName();
					saveasfile.putExtra(
							"typedSaveAsFileName",
							s.substring(s.lastIndexOf("/") + 1));
					PPTSurfaceView.this.mPptActivity.startActivityForResult(
							saveasfile, 250);
					PPTSurfaceView.this.altdlg.dismiss();
				}
			}
		});
		// 设置button
		builder.setPositiveButton(R.string.wordeditor_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// An empty name only shows a toast, and nothing is written.
						if (PPTSurfaceView.this.txtpath.getText().length() > 0) {
							try {

								final FileInputStream in = new FileInputStream(
										PPTSurfaceView.this.pptimg
												.getimageName());

								FileOutputStream out = new FileOutputStream(
										PPTSurfaceView.this.imagepath + "/"
												+ PPTSurfaceView.this.txtpath
														.getText() + ".png");
								// Copies the image file in 1 KB chunks. The target name always
								// gets ".png", whatever the source format is.
								byte[] buf = new byte[1024];
								try {
									for (;;) {
										int i = in.read(buf);
										if (i == -1)
											break;
										out.write(buf, 0, i);
									}
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(PPTSurfaceView.this.context,
									R.string.empty_file_name, 100).show();

						}
						Log.i("dev_two", "ddddd   :"
								+ PPTSurfaceView.this.imagepath
								+ "/" + PPTSurfaceView.this.txtpath.getText());

					}
				});

		builder.setNegativeButton(R.string.wordeditor_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						PPTSurfaceView.this.altdlg.dismiss();
					}
				});
		this.altdlg = builder.show();
	}
}
