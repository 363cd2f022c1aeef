package com.belralin.powerpoint;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import com.belralin.R;
import java.util.ArrayList;

/*
 * Slide view that handles touch gestures, text formatting, keyboard input and search.
 */
public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
                Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
                View.OnTouchListener 
{
	public Toast toast;
	private PPTActivity mPptActivity;
	InputMethodManager input;
	private PPTCreateBitmapThread mCreateBitmapThread;
	private Rect mviewPos = new Rect();
	private Rect morgPageSize = new Rect();
	private Rect mpageSize = new Rect();

	private int mMargin = 0;

	public int mcurrentSlideNumber = 1;
	public float mZoom = 1.0f;
	public Point pos = new Point(0, 0);
	private PPTCursor mCursor = null;
	private boolean mcanStartOperate;
	public ArrayList<PPTObject> listobejict;
	private boolean setondown;
	private boolean setfontflag;
	private boolean isdelete;
	private boolean isadd;
	private boolean secondsetflag;
	private boolean secondsetsflag;
	private boolean romoveflag;
	private boolean romovesflag;
	private ArrayList<DelteBean> lists3;
	private ArrayList<DelteBean> lists;
	DelteBean del;
	private int mode;
	PointF mid;
	private String findtext;
	Toast mtoast;
	boolean inputKeyboardIn;
	private MECharFormat cf;
	private boolean setflag;
	private ArrayList<DelteBean> listradd;

	public void ClearBitmapThreat() {
		// Does nothing until the bitmap thread exists.
		if (mCreateBitmapThread != null) {
			mCreateBitmapThread.ClearCurrentSlideBitmap(mcurrentSlideNumber);
		}
	}

	public void onShowPress(MotionEvent e) {
		Log.i("PPTSurfaceView", "onShowPress");
	}

	public boolean onSingleTapUp(MotionEvent e) {
		Log.i("PPTSurfaceView", "onSingleTapUp");
		return false;
	}

	public boolean onDoubleTap(MotionEvent e) {
		Log.i("PPTSurfaceView", "onDoubleTap");

		boolean ret = false;
		switch (PPTMode.mode) 
		{
			case 0:
				{
					// The tap point is kept in mid, allocated once and reused on later double
					// taps, before the animation starts.
					if (null == mid) {
						mid = new PointF();
					}
					mid.x = e.getX();
					mid.y = e.getY();
					mode = 3;
					updateAllTheTime();
					CreateDoubleTapAnimation();
				}
				break;
			case 1: 
				{
					// Screen to page coordinates: remove the scroll offset, then undo the zoom. A
					// tap at x=300 with pos.x=100 and mZoom=2 gives page x=100.
					float x = ((e.getX() - pos.x) / mZoom);
					float y = ((e.getY() - pos.y) / mZoom);
					Log.i("cursor:", "x =" + String.valueOf(x) + "y= " + String.valueOf(y));
					setSelect((int) x, (int) y);
					ret = true;
				}
				break;
			default:
				break;
		}
		return ret;
	}

	public boolean onDoubleTapEvent(MotionEvent e) {
		boolean ret = false;
		Log.i("PPTSurfaceView", "onDoubleTapEvent");
		switch (PPTMode.mode) {
			default:
				break;
		}
		return ret;
	}

	public boolean onSingleTapConfirmed(MotionEvent e) {
		Log.i("PPTSurfaceView", "onSingleTapConfirmed");
		return false;
	}

	public void setcanStartOperate(boolean _canStartOperate) {
		mcanStartOperate = _canStartOperate;
	}

	/**
	 * Vertical panning is allowed only once the view and the original page size are known, and
	 * only when the zoomed page is taller than the view. A page height of 500 at zoom 1.5 is 750,
	 * which exceeds a 600 view, so this returns true.
	 */
	public boolean isCanMoveY() {
		boolean ret = false;
		if (mviewPos.isEmpty() || morgPageSize.isEmpty()) {
			return ret;
		}

		if (mpageSize.height() * mZoom > mviewPos.height()) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Same rule as isCanMoveY, using widths.
	 */
	public boolean isCanMoveX() {
		boolean retX = false;
		if (mviewPos.isEmpty() || morgPageSize.isEmpty()) {
			return retX;
		}
		if (mpageSize.width() * mZoom > mviewPos.width()) {
			retX = true;
		}
		return retX;
	}

	/**
	 * Returns false when there is no cursor or nothing is selected.
	 */
	public boolean isInBox(int x, int y) {
		boolean ret = false;
		if (null == mCursor) {
			return ret;
		} else {
			PPTObject tmpobj = mCursor.getCurrentSelectObject();

			if (tmpobj != null) {
				ret = tmpobj.isInBox(x, y);
			}

		}
		return ret;
	}

	public void Find(String str) {
		getContext();

		showSearchBar();
	}

	public void Findreplace(String str) {
		getContext();

		showSearchBar();
	}

	public void FindNext() {
	}

	public void showSearchBar() {
		mPptActivity.msearchBar.setVisibility(View.VISIBLE);
	}

	public void showMessage(int msgid) {

		// Both toasts are cancelled first, so messages never stack. First-page and last-page
		// messages only clear what is on screen and show nothing new.
		if (toast != null) {
			toast.cancel();
		}
		if (mtoast != null) {
			mtoast.cancel();
		}

		if (R.string.viewer_msg_lastpage != msgid && R.string.viewer_msg_firstpage != msgid) {
			mtoast = Toast.makeText(this.getContext(), msgid, 2000);
			mtoast.show();
		}
	}

	public void setFindText(String findText) {
		findtext = findText;
	}

	public String getFindText() {
		return findtext;
	}

	public void showFindNextReplaceAllToolBar(boolean _bShow) {
		mPptActivity.showFindNextReplaceAllToolBar(_bShow);
	}

	public void SaveAsFile(String copy) {
	}

	public void setKeyBoard() {

		// The soft keyboard is handled only while the input method is active. The inputKeyboardIn
		// check means repeated calls do not shift pos.y by mMargin more than once.
		if (input.isActive()) {
			if (!inputKeyboardIn) {
				// In orientation 1 the page is lifted by mMargin to make room for the keyboard.
				// Otherwise, when listobejict is non-null, input is bound to the activity's edit
				// field instead of this view.
				if (mPptActivity.mscreenOrientation == 1) {
					pos.y -= mMargin;
					input.showSoftInput(this, 0);
				} else {
					if (listobejict != null) {
						mPptActivity.bindInputMethod(mPptActivity.tmp_edit);
					} else {
						input.showSoftInput(this, 0);
					}
				}
				inputKeyboardIn = true;
			}
		}

	}

	public void setKeyBoardNo() {

		if (input.isActive()) {
			if (inputKeyboardIn) {
				// In orientation 1 this reverses the mMargin shift made in setKeyBoard. The hide
				// request below is sent whenever the input method is active.
				if (mPptActivity.mscreenOrientation == 1) {
					pos.y += mMargin;
				} else {
					inputKeyboardIn = false;
				}
			}
			input.hideSoftInputFromWindow(getWindowToken(), 0);
		}

	}

	public void setFontBold() {
		if (isselect()) {
			PPTObject tmpobj;
			savexm();
			isdelete = true;
			isadd = true;
			setondown = true;
			setfontflag = true;
			if (secondsetflag) {
				lists.clear();
				listradd.clear();
			}
			cf = new MECharFormat();
			// Bit 1 of charformatmask marks bold as specified. Only then is the existing bold
			// value flipped; otherwise bold is switched on.
			if ((1 & cf.charformatmask) != 0) {
				if (cf.bBold) {
					cf.bBold = false;
				} else {
					cf.bBold = true;
				}
			} else {
				cf.bBold = true;
			}
			tmpobj = mCursor.getCurrentSelectObject();
			if (setfontflag && tmpobj != null) {
				ArrayList<Integer> delelist1 = new ArrayList<Integer>();
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					// The undo record lists per-character flags from the end CP down to, but not
					// including, the begin CP. Begin 2 and end 5 record 5, 4 and 3. A backwards
					// selection (begin 5, end 2) is walked the other way and records the same
					// three positions. Both CPs are stored unchanged, so the selection direction
					// is kept.
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					// For an autoshape, the selection is read from its inner text box, but the
					// record points at the shape itself.
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					TextBox tx = pt.getmTextBox();
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}
				}
				// The pre-change record goes into lists before the formatting is applied. Clearing
				// setfontflag keeps this to one record per call.
				lists.add(del);
				setfontflag = false;
				romoveflag = true;
			}
			updateStringFakeBoldActivityBox(true);
			// The mask is set to bold-only after the update call, so that call sees the mask the
			// toggle above was computed from.
			cf.charformatmask = 1;
			sendMessage(13);
			// The text box's own del record is read only after the formatting call. If present, it
			// is tied to the selected object (the shape, not its inner box) and kept in lists3.
			if (tmpobj != null) {
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.del != null) {
						tx.del.setObject(tmpobj);
						lists3.add(tx.del);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					if (pt.getmTextBox().del != null) {
						pt.getmTextBox().del.setObject(tmpobj);
						lists3.add(pt.getmTextBox().del);
					}
				}
			}

		}
	}

	/**
	 * Returns false without changing spacing when nothing is selected.
	 */
	public boolean setLineSpaceshort() {

		if (isselect()) {
			return updateLineSpaceshortActivityBox(true);
		} else {
			return false;
		}
	}

	public boolean setLineSpacerise() {
		if (isselect()) {
			return updateLineSpaceriseActivityBox(true);
		} else {
			return false;
		}
	}

	public void setFontItalic() {
		if (isselect()) {
			savexm();
			PPTObject tmpobj;
			isdelete = true;
			isadd = true;
			setondown = true;
			setfontflag = true;
			if (secondsetflag) {
				lists.clear();
				listradd.clear();
			}
			// Same before/after records as setFontBold: lists gets the per-character flags before
			// the skew update, lists3 gets the box's del record after it.
			tmpobj = mCursor.getCurrentSelectObject();
			if (setfontflag && tmpobj != null) {
				ArrayList<Integer> delelist1 = new ArrayList<Integer>();
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					TextBox tx = pt.getmTextBox();
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}

				}
				lists.add(del);
				setfontflag = false;
				romoveflag = true;
			}
			updateStringTextSkewXActivityBox(true);
			if (tmpobj != null) {
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.del != null) {
						tx.del.setObject(tmpobj);
						lists3.add(tx.del);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					if (pt.getmTextBox().del != null) {
						pt.getmTextBox().del.setObject(tmpobj);
						lists3.add(pt.getmTextBox().del);
					}
				}
			}
		}

	}

	public void SetFontUnderline() {
		if (isselect()) {
			savexm();
			PPTObject tmpobj;
			isdelete = true;
			isadd = true;
			setondown = true;
			setfontflag = true;
			if (secondsetflag) {
				lists.clear();
				listradd.clear();
			}
			// Same before/after records as setFontBold, around the underline update.
			tmpobj = mCursor.getCurrentSelectObject();
			if (setfontflag && tmpobj != null) {
				ArrayList<Integer> delelist1 = new ArrayList<Integer>();
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					TextBox tx = pt.getmTextBox();
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}

				}
				lists.add(del);
				setfontflag = false;
				romoveflag = true;
			}
			updateStringUnderLineActivityBox(true);
			if (tmpobj != null) {
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.del != null) {
						tx.del.setObject(tmpobj);
						lists3.add(tx.del);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					if (pt.getmTextBox().del != null) {
						pt.getmTextBox().del.setObject(tmpobj);
						lists3.add(pt.getmTextBox().del);
					}
				}
			}
		}

	}

	public void SetFlag(int mFlag) {
		isdelete = true;
		isadd = true;
		savexm();
		// secondsetsflag discards the earlier records in lists and listradd before new ones are
		// added.
		if (secondsetsflag) {
			lists.clear();
			listradd.clear();
		}
		setflag = true;
		// The record in lists keeps the current string flag taken before setStringFlag runs. The
		// record in lists3 keeps the new mFlag. Both always refer to the first entry of
		// listobejict.
		if (listobejict != null && setflag) {
			del = new DelteBean();
			del.setSflag(getstringfontsflag());
			del.setObject(listobejict.get(0));
			del.setTypesflag(1);
			lists.add(del);
			setflag = false;
			romovesflag = true;
		}
		del = new DelteBean();
		if (listobejict != null) {
			del.setObject(listobejict.get(0));
			del.setSflag(mFlag);
			del.setTypesflag(1);
			lists3.add(del);
		}
		setondown = true;
		setStringFlag(mFlag);
	}

	private void sendMessage(int i) {
		Message msg = new Message();
		msg.what = i;

	}

	public void closeMessage() {
		if (mtoast != null) {
			mtoast.cancel();
		}

	}
}
