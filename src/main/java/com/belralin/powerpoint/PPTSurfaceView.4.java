package com.belralin.powerpoint;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.ArrayList;

public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		View.OnTouchListener {

	private PPTCursor mCursor = null;

	public int setSingleTapSelect(int x, int y) {

		// A negative result means the tap selected nothing, so the cursor is cleared instead of
		// redrawn. The result goes back to the caller either way.
		int ret = mCursor.setSingleTapSelect(mcurrentSlideNumber, x, y);
		if (ret >= 0)
			this.updateOnce();
		else
			mCursor.cancelCursor();
		return ret;
	}

	// Moves the position forward by whole slide widths until it lies on a slide,
	// returning the index of the slide it ends on
	private int adjustBeginSlide(Point pos, int index) {

		int i = index;
		int x = pos.x;
		int y = pos.y;
		PPTSlide sl = mdoc.getSlide(1);
		int wight = sl.mSlideWidth;
		// Every slide is assumed to be as wide as slide 1. The loop stops at the last slide, so x
		// can stay negative. With width 100 and x = -250, two steps give x = -50 and index + 2.
		while (((x + wight) < 0) && (i < mdoc.getSlideNumber())) {
			x += wight;
			i++;
		}
		pos.x = x;
		return i;
	}

	// 设置选择区域起点坐标
	public void setCursor(int x, int y)// 光标处Select
	{
		// The selected object is read before setCursor runs, so edit() applies to the object that
		// was selected before this tap.
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		if (mCursor.setCursor(this.mcurrentSlideNumber, x, y))
		{
			tmpobj.edit();
			this.updateOnce();
		}
	}

	public void setSelect(int x, int y) {
		// The object is taken before setSelect changes the selection, as in setCursor.
		PPTObject tmpobj = mCursor.getCurrentSelectObject();

		if (tmpobj != null) {
			tmpobj.isInBox(x, y);// 是否在文本框内
		}
		if (mCursor.setSelect(this.mcurrentSlideNumber, x, y))
		{
			tmpobj.edit();
			this.updateOnce();
		}
	}

	boolean misNeedToBeSave;

	public void setStringFlag(int mFlag)// 更新选择区域文字属性
	{
		if (mCursor.setStringFlag(mFlag)) {
			// Marking the slide content as changed and flagging its thumbnail keeps the slide
			// strip in step. The range variants below only set the save flag.
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();
		}
	}

	public void updateStringUnderLineActivityBox(boolean mUnderLine) {
		if (mCursor.updateStringUnderLineInActivityBox(mUnderLine)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();
		}
	}

	public void updateStringUnderLineActivityBox1(int seltctbeign,
			int selcetend, int num) {
		if (mCursor.updateStringUnderLineInActivityBox1(seltctbeign, selcetend,
				num)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	public void updateStringFakeBoldActivityBox(boolean mFakeBold) {
		if (mCursor.updateStringFakeBoldInActivityBox(mFakeBold)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();
		}
	}

	public void dhfakebold(PPTObject temp, int seltctbeign, int selcetend,
			int num) {
		if (mCursor.updateStringFakeBoldInActivityBox1(temp, seltctbeign,
				selcetend, num)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	public void updateStringTextSkewXActivityBox(boolean mTextSkewX) {
		if (mCursor.updateStringTextSkewXInActivityBox(mTextSkewX)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();
		}
	}

	// 设置行间距缩小
	public boolean updateLineSpaceshortActivityBox(boolean mlinespace) {
		if (mCursor.updateLineSpaceshortInActivityBox(mlinespace)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);

			this.updateOnce();
			return true;
		}
		return false;
	}

	// 设置行间距放大
	public boolean updateLineSpaceriseActivityBox(boolean mlinespace) {
		if (mCursor.updateLineSpaceriseInActivityBox(mlinespace)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();

			return true;
		}
		return false;
	}

	public void updateStringTextSkewXActivityBox1(int seltctbeign,
			int selcetend, int num) {
		if (mCursor.updateStringTextSkewXInActivityBox1(seltctbeign, selcetend,
				num)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	// 创建的实例中填入字体倾斜度
	public void updateStringTextSkewXActivityBox2(int seltctbeign,
			int selcetend, ArrayList<Integer> list1) {
		if (mCursor.updateStringTextSkewXInActivityBox2(seltctbeign, selcetend,
				list1)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	public void updateStringSflg(int seltctbeign, int selcetend, int num) {
		if (mCursor.updateStringSflg(seltctbeign, selcetend, num)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	/**
	 * Slides are numbered from 1, matching getSlide(1) as the first slide.
	 */
	public int mcurrentSlideNumber = 1;
	private PPTDocument mdoc = null;
	public ArrayList<NyBean> list1;

}
