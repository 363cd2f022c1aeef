package com.belralin.powerpoint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.CommunicationUtility;
import com.belralin.Constant;
import com.belralin.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable,
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener {
	public ArrayList<PPTObject> listobejict;
	private PPTActivity mPptActivity;
	private PPTDocument mdoc = null;
	private PaintFlagsDrawFilter pfd = null;
	private int mMargin = 0;
	public int mcurrentSlideNumber = 1;
	public float mZoom = 1.0f;
	public Point pos = new Point(0, 0);
	public boolean isaddponit;
	private boolean bCaseSenstive;
	private short[] findcontent;
	private int findcontentlen;
	private List<FindInfo> mfindResult;
	/**
	 * set to true once the first match of a search has been found
	 */
	public static boolean misFoundFirst = false;
	public static boolean pptLoadFinish = false;
	private boolean mInReplaceMode;
	/**
	 * set this flag to true if a thread is searching
	 */
	public boolean misSearching;
	public boolean misfirstFind;
	private Handler mhandler;
	private PPTCursor mCursor = null;
	private AlertDialog altdlg;

	Toast mtoast;

	private Canvas canvas = null;

	/**
	 * Only the first object in listobejict is checked, so the list must be non-empty when it is
	 * non-null. This returns true only when both selection ends are >= 0; otherwise a toast is
	 * shown.
	 */
	public boolean isselect() {
		if (listobejict != null) {
			if (listobejict.get(0) instanceof TextBox) {
				TextBox tx = (TextBox) listobejict.get(0);
				if (tx.getselectBeginCP() >= 0 && tx.getselectEndCP() >= 0)
					return true;
				else
					Toast.makeText(getContext(), R.string.ppt_showinfo,
							2000).show();
			} else if (listobejict.get(0) instanceof PPTAutoShape) {
				PPTAutoShape pe = (PPTAutoShape) listobejict.get(0);
				TextBox tx = pe.getmTextBox();
				if (tx.getselectBeginCP() >= 0 && tx.getselectEndCP() >= 0)
					return true;
				else
					Toast.makeText(getContext(), R.string.ppt_showinfo,
							2000).show();
			}
		}
		return false;
	}

	private boolean isinsertpoint, isinsertjx, isinsertlx, isinsertdh,
			isinsertfdh;
	/**
	 * the flag of insert
	 */
	public boolean isInsertPoint;
	public PPTAutoShape s;
	PPTAutoShape d;
	String fname;

	/**
	 * Known numbers set exactly one of the five insert flags. Any other number leaves the flags as
	 * they were but is still inserted.
	 */
	public void insertprojectpoint(int number) {
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		// Both flags are set before the selection is checked, so they stay true even when nothing
		// is selected.
		isaddponit = true;
		isInsertPoint = true;
		if (isinsertpoint) {

		} else if (isinsertjx) {

		} else if (isinsertlx) {

		} else if (isinsertdh) {

		}
		if (number == 9679) {
			isinsertpoint = true;
			isinsertjx = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = false;
		} else if (number == 9632) {
			isinsertjx = true;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = false;

		} else if (number == 9670) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = true;
			isinsertdh = false;
			isinsertfdh = false;

		} else if (number == 10003) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = true;
			isinsertfdh = false;

		} else if (number == 10146) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = true;
		}

		// The number is narrowed to a single char, so it must fit in 16 bits to be stored
		// unchanged in fname.
		char c = (char) number;
		fname = String.valueOf(c);

		if (tmpobj != null) {

			if (tmpobj instanceof PPTAutoShape) {
				s = (PPTAutoShape) tmpobj;
				PPTInsertXmfh is = new PPTInsertXmfh();
				is.insertxmfh(s.getmTextBox(), number, PPTSurfaceView.this);
			} else if (tmpobj instanceof TextBox) {
				PPTInsertXmfh is = new PPTInsertXmfh();
				is.insertxmfh((TextBox) tmpobj, number, PPTSurfaceView.this);
			}

			updateOnce();
		} else {
			Toast.makeText(getContext(), R.string.ppt_showinfo,
					2000).show();
		}
	}

	public PPTCursor getCursor() {
		return mCursor;
	}

	class DrawPageThread extends Thread {

		PPTSlide mslide;
		PPTSlide slide;
		int x;
		int y;
		int currentIndex;
		int whichpage;
		Canvas rcanvas;

		DrawPageThread(int c, int wh, Canvas canvas) {
			currentIndex = c;
			whichpage = wh;
			rcanvas = canvas;
		}

		@Override
		public void run() {
			// whichpage picks the slide relative to mcurrentSlideNumber: 1 is the one before, 2
			// the current one, 3 the one after. Any other value draws nothing, and the
			// currentIndex passed to the constructor is overwritten.
			switch (whichpage) {
			case 1:
				currentIndex = mcurrentSlideNumber - 1;
				slide = mdoc.getSlide(currentIndex);
				// Deleted slides and slides without a master slide are skipped and leave the
				// canvas untouched.
				if (slide != null && !slide.isDeleted) {
					mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
					if (mslide != null) {
						// Case 1 draws the slide before the current one, one scaled slide height
						// plus the margin above pos. For example, pos.y = 100, mSlideHigh = 540,
						// zoom 0.5 and margin 0 give y = -170. Case 3 mirrors this below, giving y
						// = 370.
						y = (int) (pos.y - slide.mSlideHigh * mZoom - mMargin);
						x = pos.x;
						// save/restore keeps the translate and scale from carrying into the next
						// slide drawn on the same canvas.
						rcanvas.save();
						rcanvas.setDrawFilter(pfd);
						rcanvas.translate(x, y);
						rcanvas.scale(mZoom, mZoom);
						slide.draw(rcanvas, mslide);
						rcanvas.restore();
					}

				}
				break;
			case 2:
				currentIndex = mcurrentSlideNumber;
				slide = mdoc.getSlide(currentIndex);
				if (slide != null && !slide.isDeleted) {
					mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
					if (mslide != null) {
						x = pos.x;
						y = pos.y;
						rcanvas.save();
						rcanvas.setDrawFilter(pfd);
						rcanvas.translate(x, y);
						rcanvas.scale(mZoom, mZoom);
						slide.draw(rcanvas, mslide);
						rcanvas.restore();
					}

				}
				break;
			case 3:
				currentIndex = mcurrentSlideNumber + 1;
				slide = mdoc.getSlide(currentIndex);
				if (slide != null && !slide.isDeleted) {
					mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
					if (mslide != null) {
						y = (int) (pos.y + slide.mSlideHigh * mZoom + mMargin);
						x = pos.x;
						rcanvas.save();
						rcanvas.setDrawFilter(pfd);
						rcanvas.translate(x, y);
						rcanvas.scale(mZoom, mZoom);
						slide.draw(rcanvas, mslide);
						rcanvas.restore();
					}

				}
				break;

			default:
				break;
			}
		}
	}

	public class FindContent {
		private AlertDialog.Builder builder = null;
		private AlertDialog altdlg = null;
		private Context mContext;
		private String mInitStr = null;
		private String mInitStrtmp = null;
		private PPTSurfaceView mvm;
		private CheckBox mRLeft = null;
		private EditText mEtext = null;
		private String mTempFindContent = null;
		private final int SEARCH_TEXT_COUNT = 32;

		public FindContent(Context ct, PPTSurfaceView v, String initstr) {
			mContext = ct;
			mvm = v;
			mInitStr = initstr;
			mInReplaceMode = false;
		}

		/* this method is the replace page dialog */
		public void FindreplaceShowdlg(String title) {

			builder = new AlertDialog.Builder(mContext)
					.setTitle(title)
					.setPositiveButton(R.string.m9_find,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									InputMethodManager imm = (InputMethodManager) mContext
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											mEtext.getWindowToken(), 0);
									String mFindString = mEtext.getText()
											.toString();
									bCaseSenstive = mRLeft.isChecked();
									if (mFindString == null
											|| mFindString.length() == 0) {
										mvm.showMessage(R.string.viewer_warn_input_find_string);
										return;
									}
									// Each character is stored as a short, so findcontentlen
									// always equals the string length.
									findcontent = new short[mFindString.length()];
									findcontentlen = mFindString.length();
									for (int i = 0; i < findcontentlen; i++) {
										findcontent[i] = (short) mFindString
												.charAt(i);
									}
									// In this dialog, Find searches right away through FindNext;
									// Showdlg only stores the text and shows the toolbar.
									FindNext();
									mvm.setFindText(mFindString);
									mvm.showFindNextReplaceAllToolBar(true);
									altdlg.dismiss();
								}

							})
					.setNegativeButton(R.string.m9_Replace,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									mEtext.getText().toString();
									altdlg.dismiss();
								}

							});
			View v;
			// appStyle 1 selects the black layout; every other value selects the white one.
			if (Constant.appStyle == 1) {
				v = View.inflate(mContext,
						R.layout.excel_find_replace_black, null);
			} else {
				v = View.inflate(mContext,
						R.layout.excel_find_replace_white, null);
			}
			builder.setView(v);
			mRLeft = (CheckBox) v.findViewById(R.id.CheckBoxfind);
			mEtext = (EditText) v.findViewById(R.id.EditTextfind);
			mEtext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					SEARCH_TEXT_COUNT) });
			mEtext.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					mTempFindContent = s.toString();
					// The length filter caps input at 32 characters, so reaching the cap shows the
					// "full" warning.
					if (s.length() >= SEARCH_TEXT_COUNT) {
						showMessage();
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					// Text is cut at the first newline. The setText call fires this watcher again,
					// and that second pass finds no newline and stops.
					if (mTempFindContent.contains("\n")) {
						int index = mTempFindContent.indexOf("\n");
						mEtext.setText(mTempFindContent.subSequence(0, index)
								.toString());
					}
				}

			});
			if (mInitStr != null) {
				// Control characters are stripped from the initial text before it pre-fills the
				// field.
				mInitStrtmp = CommunicationUtility.removeCtrl(mInitStr);
				if (mInitStrtmp != null)
					mEtext.setText(mInitStrtmp);
			}

			altdlg = builder.show();
		}

		/* this is the dialog of the search */
		public void Showdlg(String title) {

			builder = new AlertDialog.Builder(mContext)
					.setTitle(title)
					.setPositiveButton(R.string.m9_find,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									InputMethodManager imm = (InputMethodManager) mContext
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											mEtext.getWindowToken(), 0);
									String mFindString = mEtext.getText()
											.toString();
									bCaseSenstive = mRLeft.isChecked();
									if (mFindString == null
											|| mFindString.length() == 0) {
										mvm.showMessage(R.string.viewer_warn_input_find_string);
									} else {
										findcontent = new short[mFindString
												.length()];
										findcontentlen = mFindString.length();
										for (int i = 0; i < findcontentlen; i++) {
											findcontent[i] = (short) mFindString
													.charAt(i);
										}
										mvm.setFindText(mFindString);
										mvm.showFindNextReplaceAllToolBar(true);
									}
									altdlg.dismiss();
								}

							})
					.setNegativeButton(R.string.excel_Cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									mEtext.getText().toString();
									altdlg.dismiss();
								}

							});

			View v;
			if (Constant.appStyle == 1) {
				v = View.inflate(mContext,
						R.layout.excel_find_replace_black, null);
			} else {
				v = View.inflate(mContext,
						R.layout.excel_find_replace_white, null);
			}
			builder.setView(v);
			mRLeft = (CheckBox) v.findViewById(R.id.CheckBoxfind);
			mEtext = (EditText) v.findViewById(R.id.EditTextfind);
			mEtext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					SEARCH_TEXT_COUNT) });
			mEtext.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					mTempFindContent = s.toString();
					if (s.length() >= SEARCH_TEXT_COUNT) {
						showMessage();
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					if (mTempFindContent.contains("\n")) {
						int index = mTempFindContent.indexOf("\n");
						mEtext.setText(mTempFindContent.subSequence(0, index)
								.toString());
					}
				}

			});
			if (mInitStr != null) {
				mInitStrtmp = CommunicationUtility.removeCtrl(mInitStr);
				if (mInitStrtmp != null)
					mEtext.setText(mInitStrtmp);
			}

			altdlg = builder.show();

		}

		private void showMessage() {
			// Any earlier warning is cancelled first, so repeated hits at the cap do not queue
			// toasts.
			if (mtoast != null) {
				mtoast.cancel();
			}
			mtoast = Toast.makeText(mContext, R.string.viewer_find_string_is_full, 2000);
			mtoast.show();
		}
	}

	public class FindThread extends Thread {
		private String mfindText;
		boolean timeOut = false;
		private boolean misRuning = false;
		private boolean misStop = false;

		public FindThread(String str) {
			mfindText = str;
			Log.i("PPT--MSG", "FindThread str : " + str);
		}

		/**
		 * The search loop never reads misStop, so this does not cut a search short. It only
		 * selects the cleanup at the end of run(), and the 100 ms sleep gives a running search
		 * time to reach it.
		 */
		public void safeStop() {
			misStop = true;
			Log.i("HYF======saveStop", "0");
            if (misRuning) {
                try {
                    Thread
                            .sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
			misfirstFind = false;
		}

		@Override
		public void run() {
			misRuning = true;
			misfirstFind = true;
			misFoundFirst = false;
			for (int i = 0; i < mdoc.getSlideNumber(); i++) {
				// While the document is still loading, each slide at or beyond getCurrentSlideNo()
				// first posts what=6 and then pauses 10 ms before it is read. The pause happens
				// once per slide; there is no loop waiting for the slide.
				if (!pptLoadFinish) {
					if (i >= mdoc.getCurrentSlideNo()) {
						Message msg = new Message();
						msg.what = 6;
						mhandler.sendMessage(msg);
						try {
							sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				misSearching = true;
				Constant.isFindMode = true;
				// Results left from an earlier search are dropped only while misfirstFind is still
				// true. Once the first match clears it, results from later slides accumulate.
				if (mfindResult != null && misfirstFind) {
					mfindResult = null;
				}
				Log.i("PPT--MSG", "FindThreading");
				// Slides are read with i + 1, but i is what gets stored as the page number.
				// setFindContext adds 1 back when it sets mcurrentSlideNumber.
				PPTSlide pptSlide = mdoc.getSlide(i + 1);
				if (pptSlide == null) {
					Log.d("PPT--MSG", "pptslide is null");
				} else {
					Vector<PPTObject> pptObject = pptSlide.getobjs();

					for (int j = 0; j < pptObject.size(); j++) {
						PPTObject object = pptObject.get(j);
						int objtype = object.getObjType();
						if (objtype == 3 || objtype == 4 || objtype == 5) {
							TextBox box;
							if (objtype == 5) {
								for (int gi = 0; gi < ((PPTGroupShape) object).objs
										.size(); gi++) {
									PPTObject gObject = ((PPTGroupShape) object).objs
											.get(gi);
									int gobjtype = gObject.getObjType();
									if (gobjtype == 3 || gobjtype == 4) {
										box = null;
										if (gobjtype == 4) {
											box = ((PPTAutoShape) gObject)
													.getmTextBox();
											if (box == null
													|| box.getmText() == null) {
												continue;
											}
										} else if (gobjtype == 3) {
											box = (TextBox) gObject;
											if (box == null
													|| box.getmText() == null) {
												continue;
											}
										}
										// The object number recorded for a shape inside a group is
										// the group's index j on the slide, not the child's index
										// gi.
										searchInTextBox(box, i, j);
									}
								}
								continue;
							} else if (objtype == 4) {
								box = ((PPTAutoShape) object).getmTextBox();
								if (box == null || box.getmText() == null) {
									continue;
								}
							} else {
								box = (TextBox) object;
								if (box == null || box.getmText() == null) {
									continue;
								}
							}
							searchInTextBox(box, i, j);
						}
					}
				}
			}
			// Message 5 is sent only when no slide produced any match.
			if (mfindResult == null) {
				Message msg = new Message();
				msg.what = 5;
				mhandler.sendMessage(msg);
			}
			mPptActivity.setMfindResult(mfindResult);
			Log.i("PPT--MSG", "finish the search 'for'");
			// This cleanup, including message 4 and clearing misSearching and misfirstFind, runs
			// only if safeStop set misStop before the loop ended. A search that finishes on its
			// own leaves misSearching true.
			if (misStop) {
				Log.i("PPT--MSG", "in the misStop");
				misRuning = false;
				Message msg = new Message();
				msg.what = 4;
				mhandler.sendMessage(msg);
				PPTSurfaceView.this.misSearching = false;
				misfirstFind = false;
				System.gc();
			}
			super.run();
		}

		/**
		 * Finds every non-overlapping match in the box's text and records it. Because the loop's
		 * m++ follows m = endIndex - 1, the next search starts at endIndex. For example, "aaaa"
		 * searched for "aa" gives matches [0,2) and [2,4), not one at 1.
		 */
		private void searchInTextBox(TextBox box, int pageNo, int objectNo) {
			for (int m = 0; m <= box.getmText().length(); m++) {
				String s = box.getmText();
				int beginIndex = s.indexOf(mfindText, m);
				if (beginIndex >= 0) {
					if (mfindResult == null) {
						mfindResult = new ArrayList<FindInfo>();
					}
					int endIndex = beginIndex + mfindText.length();
					FindInfo mfindInfo = new FindInfo();
					mfindInfo.setmBeginNumber(beginIndex);
					mfindInfo.setmEndNumber(endIndex); 
					mfindInfo.setmFindStr(mfindText);
					mfindInfo.setmSlideNumber(pageNo);
					mfindInfo.setmObjectNumber(objectNo);
					mfindInfo.setmTextBox(box);
					addMfindResult(mfindInfo);
					mPptActivity.setMfindText(mfindText);
					if (misfirstFind) {
						mPptActivity.setMfirstFind(misfirstFind);
						misfirstFind = false;
						setFindContext(box, pageNo, objectNo, beginIndex, endIndex);
					}
					// continue searching right after the end of this match
					m = endIndex - 1;
				}
			}
		}

		public void setContinueThread() {
			timeOut = false;
		}

		public void setMfindText(String str) {
			mfindText = str;
		}

		public void setFindContext(TextBox box, int pageNumber, int objNumber,
				int findStart, int findEnd) {
			// This moves the view to the slide of the first match, marks the match range on its
			// text box, and redraws once.
			mcurrentSlideNumber = pageNumber + 1;
			mPptActivity.sendMessageForUpdateThumbnailSelection();
			mPptActivity.msearchCount = 1;
			Log.v("PPT--MSG", "mPptActivity.msearchCount : " + mPptActivity.msearchCount);
			box.setMfindBeginNum(findStart);
			box.setMfindEndNum(findEnd);
			box.setMfindText(mfindText);
			misFoundFirst = true;
			updateOnce();
		}
	}
}
