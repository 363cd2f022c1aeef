package com.belralin.powerpoint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.ArrayList;
import java.util.Timer;
import java.util.Vector;

public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable,
		GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener, View.OnTouchListener {
	private SurfaceHolder msurfaceHolder;
	// PPTDocument
	private PPTDocument mdoc = null;
	// 当前幻灯片的编号
	public int mcurrentSlideNumber = 1;
	private Canvas canvas = null;
	boolean misNeedToBeSave;
	public boolean misPptslide;
	private Timer mtimer;
	PowerManager.WakeLock mwl;
	private boolean misDraw;
	private boolean misDrawOnce;
	public int curParserSlideNum;
	private ArrayList<DelteBean> lists3;
	private ArrayList<DelteBean> listradd1;
	private boolean isstopeddraw;
	private ArrayList<DelteBean> lists;
	private int mode;
	private int downMode;
	private Rect moutSlidePos;
	private Rect minSlidePos;
	TextBox newbox;
	PPTAutoShape newpt;
	PPTImage newinsertImage;
	private ArrayList<DelteBean> listradd;
	private ArrayList<PPTObject> deleteobeject;
	private ArrayList<PPTObject> deleteobeject1;
	private ArrayList<PPTObject> deleteobeject2;

	/**
	 * Only the newest entries of listradd and listradd1 are checked. If either holds, by
	 * reference, an object listed in deleteobeject, deleteobeject1 or deleteobeject2, it is
	 * repointed to newbox, newpt or newinsertImage. Nothing happens when listradd is empty, when
	 * the replacement is null, or when the first element of a delete list is null.
	 */
	public void replaceOldObject() {
		if (listradd.size() >= 1) {
			if (deleteobeject.size() > 0) {
				if (deleteobeject.get(0) != null && newbox != null) {
					for(int i=0;i<deleteobeject.size();i++){
					if (listradd.get(listradd.size() - 1).getObject() == deleteobeject
							.get(i)) {
						listradd.get(listradd.size() - 1).setObject(newbox);
					}
					}
				}
				if (deleteobeject.get(0) != null && newbox != null) {
					for(int i=0;i<deleteobeject.size();i++){
					if (listradd1.get(listradd1.size() - 1).getObject() == deleteobeject
							.get(i)) {
						listradd1.get(listradd1.size() - 1).setObject(newbox);
					}
					}
				}
			}
			if (deleteobeject1.size() > 0) {
				if (deleteobeject1.get(0) != null && newpt != null) {
					for(int i=0;i<deleteobeject1.size();i++){
						if (listradd.get(listradd.size() - 1).getObject() == deleteobeject1
								.get(i)) {
							listradd.get(listradd.size() - 1).setObject(newpt);
						}
						}
				}
				if (deleteobeject1.get(0) != null && newpt != null) {
					for(int i=0;i<deleteobeject1.size();i++){
					if (listradd1.get(listradd1.size() - 1).getObject() == deleteobeject1
							.get(i)) {
						listradd1.get(listradd1.size() - 1).setObject(newpt);
					}
					}
				}
			}

			if (deleteobeject2.size() > 0) {
				if (deleteobeject2.get(0) != null && newinsertImage != null) {
					for(int i=0;i<deleteobeject2.size();i++){
						if (listradd.get(listradd.size() - 1).getObject() == deleteobeject2
								.get(i)) {
							listradd.get(listradd.size() - 1)
									.setObject(newinsertImage);
						}
						}	
				
				}
				if (deleteobeject2.get(0) != null && newinsertImage != null) {
					for(int i=0;i<deleteobeject2.size();i++){
					if (listradd1.get(listradd1.size() - 1).getObject() == deleteobeject2
							.get(i)) {
						listradd1.get(listradd1.size() - 1)
								.setObject(newinsertImage);
					}
					}	
				}
			}
		}

	}

	/**
	 * Replays the newest entry of listradd onto its object, then moves that entry to lists3. The
	 * newest entry of listradd1, if any, is moved to lists. replaceOldObject runs first so that
	 * both newest entries already point at the current instances before they are read.
	 */
	public void huifu() {
		replaceOldObject();
		if (listradd1.size() > 0) {
			lists.add(listradd1.get(listradd1.size() - 1));
			listradd1.remove(listradd1.size() - 1);
		}
		if (listradd.size() > 0) {
			// The object is selected and made editable, with the cursor placed one unit inside its
			// stored position.
			listradd.get(listradd.size() - 1).getObject().setSelect();
			listradd.get(listradd.size() - 1).getObject().isEdit = true;
			listradd.get(listradd.size() - 1).getObject()
					.setCursorIny(listradd.get(listradd.size() - 1).getObject().mposx + 1,
							listradd.get(listradd.size() - 1).getObject().mposy + 1);
			// An entry whose object is the first one in deleteobeject gets keshanchu 1. Every
			// later branch then uses the ActivityBox method instead of calling the object
			// directly.
			if (listradd.size() >= 1 && deleteobeject.size() > 0
					&& listradd.get(listradd.size() - 1).getObject() == deleteobeject.get(0)) {
				listradd.get(listradd.size() - 1).setKeshanchu(1);
			}
			// Each field left at -1 counts as unset, and the first matching branch wins. For a
			// TextBox the order is move, rotation, inserted text, delete, flag, sflag, font size,
			// color, and otherwise the box is inserted again.
			if (listradd.get(listradd.size() - 1).getObject() instanceof TextBox) {
				if (listradd.get(listradd.size() - 1).isIsmove()) {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				} else if (listradd.get(listradd.size() - 1).getMrorate() != 0) {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				} else if (listradd.get(listradd.size() - 1).getNstring() != null
						&& listradd.get(listradd.size() - 1).getFlag() == -1
						&& listradd.get(listradd.size() - 1).getSflag() == -1
						&& listradd.get(listradd.size() - 1).getCfontsize() == -1
						&& listradd.get(listradd.size() - 1).getChangecolor() == -1
						&& listradd.get(listradd.size() - 1).getIsdelete() == -1
						&& listradd.get(listradd.size() - 1).isIsmove() == false
						&& listradd.get(listradd.size() - 1).getMrorate() == 0) {
					// The text is inserted at getCup() minus its length. For example, a cup of 10
					// with "abc" inserts at 7. Nothing is inserted when cup is 0 or less.
					if (listradd.get(listradd.size() - 1).getCup() > 0) {
						if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
							listradd.get(listradd.size() - 1)
									.getObject()
									.addStringInCurrentCp1(
											listradd.get(listradd.size() - 1)
													.getCup()
													- listradd.get(listradd.size() - 1)
															.getNstring().length(),
											listradd.get(listradd.size() - 1).getNstring());
						} else {
							addStringInActivityBox1(
									listradd.get(listradd.size() - 1).getCup()
											- listradd.get(listradd.size() - 1).getNstring()
													.length(), listradd.get(listradd.size() - 1)
											.getNstring());
						}
					}
				} else if (listradd.get(listradd.size() - 1).getIsdelete() != -1) {
					listradd.get(listradd.size() - 1)
							.getObject()
							.deleteOneCharInActivityBox(listradd.get(listradd.size() - 1).getCup(),
									listradd.get(listradd.size() - 1).getDeletechar());
				} else if (listradd.get(listradd.size() - 1).getFlag() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringTextSkewX2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getFontflaglist());
					} else {
						updateStringTextSkewXActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getFontflaglist());
					}
				} else if (listradd.get(listradd.size() - 1).getSflag() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.setFlag(listradd.get(listradd.size() - 1).getSflag());
					} else {
						setStringFlag(listradd.get(listradd.size() - 1).getSflag());
					}
				} else if (listradd.get(listradd.size() - 1).getCfontsize() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringFontSize2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getFontsizelist());
					} else {
						updateStringFontSizeActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getFontsizelist());
					}
				} else if (listradd.get(listradd.size() - 1).getChangecolor() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						if (listradd.get(listradd.size() - 1).getColorlist() != null
								&& listradd.get(listradd.size() - 1).getColorlist().size() > 0) {
							Log.i("baichaoqun9", "color" +
									listradd.get(listradd.size() - 1).getColorlist().size());
						}
						listradd.get(listradd.size() - 1).getObject()
								.updateStringColor2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getColorlist());
					} else {
						updateStringColorActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getColorlist());
					}
				} else {
					// The entry is repointed to newbox, the same field replaceOldObject
					// substitutes into later entries.
					inserttextbox(listradd.get(listradd.size() - 1).getPosx(),
							listradd.get(listradd.size() - 1).getPosy(), listradd.get(listradd.size() - 1)
									.getMdownposx(),
							listradd.get(listradd.size() - 1).getMdownposy());
					listradd.get(listradd.size() - 1).setObject(newbox);
				}
			} else if (listradd.get(listradd.size() - 1).getObject() instanceof PPTAutoShape) {
				if (listradd.get(listradd.size() - 1).isIsmove()) {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				} else if (listradd.get(listradd.size() - 1).getMrorate() != 0) {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				} else if (listradd.get(listradd.size() - 1).getNstring() != null
						&& listradd.get(listradd.size() - 1).getFlag() == -1
						&& listradd.get(listradd.size() - 1).getSflag() == -1
						&& listradd.get(listradd.size() - 1).getCfontsize() == -1
						&& listradd.get(listradd.size() - 1).getChangecolor() == -1
						&& listradd.get(listradd.size() - 1).getIsdelete() == -1
						&& listradd.get(listradd.size() - 1).isIsmove() == false
						&& listradd.get(listradd.size() - 1).getMrorate() == 0) {
					if (listradd.get(listradd.size() - 1).getCup() > 0) {
						if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
							listradd.get(listradd.size() - 1)
									.getObject()
									.addStringInCurrentCp1(
											listradd.get(listradd.size() - 1)
													.getCup()
													- listradd.get(listradd.size() - 1)
															.getNstring().length(),
											listradd.get(listradd.size() - 1).getNstring());
						} else {
							addStringInActivityBox1(
									listradd.get(listradd.size() - 1).getCup()
											- listradd.get(listradd.size() - 1).getNstring()
													.length(), listradd.get(listradd.size() - 1)
											.getNstring());
						}
					}
				} else if (listradd.get(listradd.size() - 1).getIsdelete() != -1) {
					listradd.get(listradd.size() - 1)
							.getObject()
							.deleteOneCharInActivityBox(listradd.get(listradd.size() - 1).getCup(),
									listradd.get(listradd.size() - 1).getDeletechar());
				} else if (listradd.get(listradd.size() - 1).getCfontsize() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringFontSize2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getFontsizelist());
					} else {
						updateStringFontSizeActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getFontsizelist());
					}
				} else if (listradd.get(listradd.size() - 1).getChangecolor() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringColor2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getColorlist());
					} else {
						updateStringColorActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getColorlist());
					}
				} else if (listradd.get(listradd.size() - 1).getFlag() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringTextSkewX2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getFontflaglist());
					} else {
						updateStringTextSkewXActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getFontflaglist());
					}
				} else if (listradd.get(listradd.size() - 1).getSflag() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.setFlag(listradd.get(listradd.size() - 1).getSflag());
					} else {
						setStringFlag(listradd.get(listradd.size() - 1).getSflag());
					}
				} else {
					// The entry is repointed to newpt after the shape is inserted again.
					insertnewpptautoshape(listradd.get(listradd.size() - 1).getShapetype(), listradd
							.get(listradd.size() - 1).getPosx(),
							listradd.get(listradd.size() - 1).getPosy(), listradd.get(listradd.size() - 1)
									.getMdownposx(),
							listradd.get(listradd.size() - 1).getMdownposy());
					listradd.get(listradd.size() - 1).setObject(newpt);
				}
			} else if (listradd.get(listradd.size() - 1).getObject() instanceof PPTImage) {
				// Images have only two cases. If neither moved nor rotated, the image is inserted
				// again and the entry repointed to newinsertImage. Otherwise the stored geometry
				// is replayed through onUp.
				if (listradd.get(listradd.size() - 1).isIsmove() == false
						&& listradd.get(listradd.size() - 1).getMrorate() == 0) {
					insertimage(listradd.get(listradd.size() - 1).getPicturename(), listradd.get(
							listradd.size() - 1).getPosx(),
							listradd.get(listradd.size() - 1).getPosy(), listradd.get(listradd.size() - 1)
									.getMdownposx(),
							listradd.get(listradd.size() - 1).getMdownposy());
					listradd.get(listradd.size() - 1).setObject(newinsertImage);
				} else {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				}

			}
			// The entry leaves listradd only after it has been replayed, so the replay reads it
			// while it is still the newest.
			lists3.add(listradd.get(listradd.size() - 1));
			listradd.remove(listradd.size() - 1);
		}
	}

	/**
	 * 撤销当前Slide中所有Object的删除
	 * 
	 * @param slide
	 *            幻灯片，为null时使用当前幻灯片
	 */
	public void unDeleteInSlide(PPTSlide slide) {
		// A null slide means the current slide number is looked up in mdoc.
		PPTSlide tmpslide = slide;
		if (tmpslide == null)
			tmpslide = mdoc.getSlide(mcurrentSlideNumber);
		// 找到一个被删除的Object，就将其删除flag去除。
		Vector<PPTObject> objs = tmpslide.objs;
		for (int i = 0; i < objs.size(); i++) {
			PPTObject tmpObj = objs.get(i);
			// Only objects flagged as deleted are touched. Objects that are not deleted keep their
			// state.
			if (tmpObj.isDeleted) {
				tmpObj.undelete();
			}
		}
	}

	/**
	 * Returns false when there is no document or no slide at the current number.
	 */
	public boolean getCurSlideIsChanged() {
		if (mdoc != null) {
			return mdoc.getSlide(mcurrentSlideNumber) != null ? mdoc.getSlide(mcurrentSlideNumber).isContentChanged
					: false;
		} else {
			return false;
		}
	}

	public void setDocIsChanged() {
		misNeedToBeSave = true;
	}

	public boolean docIsChanged() {
		return misNeedToBeSave;
	}

	/**
	 * Frees picture bitmaps on every slide below curParserSlideNum except the current one and its
	 * two neighbours. For example, with current slide 5, slides 4, 5 and 6 keep their bitmaps.
	 */
	public void cleanImageBitmap() {
		if (mdoc != null) {
			for (int i = 0; i < curParserSlideNum; i++) {
				if ((i > this.mcurrentSlideNumber + 1)
						|| (i < this.mcurrentSlideNumber - 1)) {
					PPTSlide slide = mdoc.getSlide(i);
					if (slide != null && slide.objs != null) {
						for (int j = 0; j < slide.objs.size(); j++) {
							PPTObject tmpobj = slide.objs.get(j);
							// 6: picture object
							if (tmpobj.getObjType() == 6) {
								PPTImage image = (PPTImage) tmpobj;
								image.cleanImageBitmap();
							}
						}
					}
				}
			}
		}

	}

	public void reSetPos() {
		mdoc.getSlide(1);
		// Both the inner and outer slide rectangles are recomputed.
		SetSlideBitmapPos(minSlidePos);
		SetSlideBitmapPos(moutSlidePos);
	}

	public void savexm() {
	}

	/**
	 * Draws a single frame only when neither continuous drawing nor a pending one-shot draw is
	 * active, and only after isstopeddraw is set.
	 */
	public void drawOnceContent() {// 画一次

		if (!misDraw && !misDrawOnce) {
			if (isstopeddraw == true) {
				try {
					// Locking on msurfaceHolder keeps this frame from overlapping other code that
					// draws through the same holder.
					synchronized (msurfaceHolder) {
						canvas = msurfaceHolder.lockCanvas();// 先锁定当前surfaceView的画布
						if (canvas != null) {
							// The dark grey fill clears the previous frame. During a slide show
							// only this background is drawn here.
							canvas.drawColor(Color.DKGRAY);
							if (misPptslide == false) {
								if (mode == 1) {

									// In mode 1 the content is drawn only when downMode is 0. With
									// downMode 1 the frame stays grey.
									if (downMode == 1) {

									} else if (downMode == 0) {
										this.OnDrawContent(this.canvas);
									}
								} else if (mode == 2) {
									this.OnDrawMultiZoomContent(this.canvas);
								} else if (mode == 3) {
									OnDrawAutoZoomContent(this.canvas);
								} else { 
									this.OnDrawContent(this.canvas);
								} 
							}
						}

					}
				} catch (NullPointerException e) {// 当关闭页面时，避免抛出异常。避免再次点击放映时无法显示
					Log.v("msurfaceHolder", "draw is Error!");
				} finally {
					// The canvas is posted only if lockCanvas returned one. This also runs after
					// the caught exception, so the surface is not left locked.
					if (canvas != null) {
						msurfaceHolder.unlockCanvasAndPost(canvas);
						Log.i("msurfaceHolder", "unlockCanvasAndPost(canvas)");
					}
				}
			}
		}
	}

	/**
	 * The timer is cancelled in all cases. The wake lock release and the one-time redraw happen
	 * only while a slide show is running.
	 */
	public void stopSlide1() {
		Log.i("stopSlide", "1");
		if (mtimer != null) {
			mtimer.cancel();
		}
		if (misPptslide) {
			misPptslide = false;
			// Updates stop before misPptslide is cleared and the single frame is drawn with
			// updateOnce.
			stopUpdate();
			if (mwl != null) {
				mwl.release();
			}
			// Clearing mwl keeps a second call from releasing the same wake lock again.
			mwl = null;
			updateOnce();
		} else {
			new Message();
		}
	}
}
