/*
 * Forwards editing and query calls to the slide selected by mCursorInPage in a shared PPTDocument.
 * The positioning calls (setCursor, setSelect, setSelectDown, setSelectMove, setSingleTapSelect)
 * first store the slide index and set the document's current slide number, then hand x/y to that
 * slide. The other slide-level methods look up the slide at the stored index and pass their
 * arguments through unchanged, while the copied, cut and deleted slide getters ask the document
 * directly. When the document or slide is missing, each method returns a fixed fallback: null for
 * objects, false for booleans, -1 for selection and index queries, and 0 for font queries. Until a
 * positioning call is made, index 0 is used.
 */
package com.belralin.powerpoint;

import java.util.ArrayList;

public class PPTCursor {
	/**
	 * The -1 initializer is replaced by 0 in the constructor; being public, it can be set directly
	 * without updating the document's current slide.
	 */
	public int mCursorInPage = -1;
	/**
	 * May be null; every method checks before use.
	 */
	private PPTDocument mdoc = null;

	public PPTCursor(PPTDocument doc) {
		mCursorInPage = 0;
		mdoc = doc;
	}

	/**
	 * Single lookup point; the index uses whatever numbering PPTDocument.getSlide expects.
	 */
	private PPTSlide getTheSlide(int slideId) {
		PPTSlide slide = null;
		if (mdoc != null) {
			slide = mdoc.getSlide(slideId);
		}
		return slide;
	}

	public PPTSlide getCurrentSelectSlide() {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide;
		} else {
			return null;
		}
	}

	/**
	 * Document-level state, independent of the cursor's slide.
	 */
	public PPTSlide getCurrentCopiedSlide() {
		if (mdoc != null) {
			return mdoc.getCurrentCopiedSlide();
		} else
			return null;
	}

	public PPTSlide getCurrentCutSlide() {
		if (mdoc != null) {
			return mdoc.getCurrentCutSlide();
		} else
			return null;
	}

	public PPTSlide getCurrentDeletedSlide() {
		if (mdoc != null) {
			return mdoc.getCurrentDeletedSlide();
		} else
			return null;
	}

	/**
	 * Passes the slide's value through, with -1 when there is no slide.
	 */
	public int getIsSelect() { 
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getIsSelect();
		} else
			return -1;
	}

	/**
	 * These object queries report the selection state of whichever slide mCursorInPage points to,
	 * so moving the cursor changes what they return.
	 */
	public PPTObject getCurrentSelectObject() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getCurrentSelectObject();
		} else
			return null;
	}

	public PPTObject getCurrentCopiedObject() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getCurrentCopiedObject();
		} else
			return null;
	}

	public PPTObject getCurrentCutObject() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getCurrentCutObject();
		} else
			return null;
	}

	public PPTObject getCurrentDeletedObject() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getCurrentDeletedObject();
		} else
			return null;
	}

	/**
	 * -1 when there is no slide.
	 */
	public int getCurrentDeletedObjectNumber() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getCurrentDeletedObjectNumber();
		} else
			return -1;
	}

	/**
	 * The cursor and the document's current slide are updated before the null check, so a call on
	 * a missing slide still moves the cursor and returns false.
	 */
	public boolean setCursor(int slideId, int x, int y) {
		mCursorInPage = slideId;

		PPTSlide slide = getTheSlide(slideId);   
		mCursorInPage = slideId;
		if (mdoc != null) {
			mdoc.setCurrentSlideNo(slideId);
		}

		if (null != slide) {
			return slide.setCursorInTextBox(x, y);
		} else
			return false;
	}

	public boolean setSelect(int slideId, int x, int y) {
		mCursorInPage = slideId;

		PPTSlide slide = getTheSlide(slideId);
		mCursorInPage = slideId;
		if (mdoc != null) {
			mdoc.setCurrentSlideNo(slideId);
		}
		if (null != slide) {
			return slide.setSelectTextBox(x, y);
		} else
			return false;
	}

	/**
	 * The down and move variants follow the same order as setCursor and differ only in the slide
	 * handler they call.
	 */
	public boolean setSelectDown(int slideId, int x, int y) {
		mCursorInPage = slideId;
		PPTSlide slide = getTheSlide(slideId);
		mCursorInPage = slideId;
		if (mdoc != null) {
			mdoc.setCurrentSlideNo(slideId);
		}
		if (null != slide) {
			return slide.setSelectDownTextBox(x, y);

		} else
			return false;
	}

	public boolean setSelectMove(int slideId, int x, int y) {
		mCursorInPage = slideId;
		PPTSlide slide = getTheSlide(slideId);
		mCursorInPage = slideId;
		if (mdoc != null) {
			mdoc.setCurrentSlideNo(slideId);
		}
		if (null != slide) {
			return slide.setSelectMoveTextBox(x, y);

		} else
			return false;
	}

	/**
	 * Works on the slide already under the cursor and does not move it.
	 */
	public boolean cancelCursor() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.cancelCursorInTextBox();

		} else
			return false;
	}

	public void cancelAllSelect() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			slide.cancelAllSelect();
		}

	}

	/**
	 * Unlike setSelect, this clears every existing selection on the slide first, so a tap replaces
	 * the selection instead of adding to it; -1 when there is no slide.
	 */
	public int setSingleTapSelect(int slideId, int x, int y) {
		mCursorInPage = slideId;
		if (mdoc != null) {
			mdoc.setCurrentSlideNo(slideId);
		}
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			slide.cancelAllSelect();
			return slide.setSingleTapSelect(x, y);

		} else
			return -1;
	}

	public boolean setStringFlag(int mFlag) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.setFlagInTextBox(mFlag);
		} else
			return false;
	}

	public boolean updateStringUnderLineInActivityBox(boolean mUnderLine) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringUnderLineInActivityBox(mUnderLine);
		} else
			return false;
	}

	/**
	 * Ranged variants pass begin/end positions and a value to the slide unchecked; range
	 * validation, if any, is left to the slide.
	 */
	public boolean updateStringUnderLineInActivityBox1(int seltctbeign,
			int selcetend, int num) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {

			return slide.updateStringUnderLineInActivityBox1(seltctbeign,
					selcetend, num);
		} else
			return false;

	}

	public boolean updateStringFakeBoldInActivityBox(boolean mFakeBold) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringFakeBoldInActivityBox(mFakeBold);
		} else
			return false;

	}

	public boolean updateStringFakeBoldInActivityBox1(PPTObject temp,
			int seltctbeign, int selcetend, int num) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringFakeBoldInActivityBox1(temp, seltctbeign,
					selcetend, num);
		} else
			return false;

	}

	public boolean updateStringTextSkewXInActivityBox(boolean mTextSkewX) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringTextSkewXInActivityBox(mTextSkewX);
		} else
			return false;

	}

	public boolean updateLineSpaceshortInActivityBox(boolean mlinespace) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateLineSpaceshortInActivityBox(mlinespace);
		} else
			return false;

	}

	public boolean updateLineSpaceriseInActivityBox(boolean mlinespace) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateLineSpaceriseInActivityBox(mlinespace);
		} else
			return false;

	}

	public boolean updateStringTextSkewXInActivityBox1(int seltctbeign,
			int selcetend, int num) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringTextSkewXInActivityBox1(seltctbeign,
					selcetend, num);
		} else
			return false;

	}

	/**
	 * List variant: the slide receives one value per position in the range.
	 */
	public boolean updateStringTextSkewXInActivityBox2(int seltctbeign,
			int selcetend, ArrayList<Integer> list1) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringTextSkewXInActivityBox2(seltctbeign,
					selcetend, list1);
		} else
			return false;

	}

	public boolean updateStringSflg(int seltctbeign, int selcetend, int num) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringSflg(seltctbeign, selcetend, num);
		} else
			return false;

	}

	/**
	 * The 0 fallback cannot be told apart from a real zero returned by the slide.
	 */
	public int getStringFontSize() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getStringFontSize();
		} else
			return 0;
	}

	/**
	 * currentcp is a character position passed straight to the slide.
	 */
	public int getcurrentfontsize(int currentcp) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getcurrentfontsize(currentcp);
		} else
			return 0;
	}

	public int getcurrentfontcolor(int currentcp) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getcurrentfontcolor(currentcp);
		} else
			return 0;
	}

	public int getcurrentfontsflag(int currentcp) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getcurrentfontsflag(currentcp);
		} else
			return 0;
	}

	public int getcurrentflag(int currentcp) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getcurrentflag(currentcp);
		} else
			return 0;
	}

	public int getstringfontsflag() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getstringfontsflag();
		} else
			return 0;
	}

	public int getStringFontColor() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getStringFontColor();
		} else
			return 0;
	}

	public boolean updateStringFontSizeInActivityBox(short mFontSize) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringFontSizeInActivityBox(mFontSize);
		} else
			return false;

	}

	public boolean updateStringFontSizeInActivityBox1(int sbegin, int send,
			short mFontSize) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringFontSizeInActivityBox1(sbegin, send,
					mFontSize);
		} else
			return false;

	}

	public boolean updateStringFontSizeInActivityBox2(int sbegin, int send,
			ArrayList<Short> list1) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringFontSizeInActivityBox2(sbegin, send, list1);
		} else
			return false;

	}

	public boolean updateStringColorInActivityBox(int mColor) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringColorInActivityBox(mColor);
		} else
			return false;

	}

	public boolean updateStringColorInActivityBox1(int sbegin, int send,
			int mColor) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringColorInActivityBox1(sbegin, send, mColor);
		} else
			return false;

	}

	public boolean updateStringColorInActivityBox2(int sbegin, int send,
			ArrayList<Integer> list1) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.updateStringColorInActivityBox2(sbegin, send, list1);
		} else
			return false;

	}

	/**
	 * Selection coordinates fall back to -1 when there is no slide.
	 */
	public int getSelectX1() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getSelectx1();
		} else
			return -1;
	}

	public int getSelectY1() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getSelecty1();
		} else
			return -1;
	}

	public int getSelectX2() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getSelectx2();
		} else
			return -1;
	}

	public int getSelectY2() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.getSelecty2();
		} else
			return -1;
	}

	/**
	 * Text edits apply to the slide under the cursor; false means either no slide or the slide's
	 * own failure.
	 */
	public boolean addStringInActivityBox(String str) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.addStringInActivityBox(str);
		} else
			return false;

	}

	public boolean addStringInActivityBox1(int num, String str) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.addStringInActivityBox1(num, str);
		} else
			return false;

	}

	/**
	 * The three overloads map one-to-one onto the slide's deleteOneCharInActivitySlide overloads
	 * with the same arguments.
	 */
	public boolean deleteOneCharInActivityBox() {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.deleteOneCharInActivitySlide();
		} else
			return false;

	}

	public boolean deleteOneCharInActivityBox(int num) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {

			return slide.deleteOneCharInActivitySlide(num);
		} else
			return false;

	}

	public boolean deleteOneCharInActivityBox(int num, String str) {

		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {

			return slide.deleteOneCharInActivitySlide(num, str);
		} else
			return false;

	}

	/**
	 * cp is forwarded as the new caret position within the active box.
	 */
	public boolean moveCurserPostionInActivityBox(int cp) {
		PPTSlide slide = getTheSlide(mCursorInPage);
		if (null != slide) {
			return slide.moveCurserPostionInActivitySlide(cp);
		} else
			return false;

	}

}
