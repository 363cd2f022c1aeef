/*
 * Exposes the native word-editor engine to Java as one flat class of static methods, grouped by
 * the section comments into lifecycle, editing, formatting, search, scrolling, drawing, clipboard,
 * selection, undo, read-aloud and outline calls. Each method hands its arguments to an HVnative
 * call, almost always of the same name, and returns that call's result. Return codes and
 * exceptions therefore come from HVnative, and the class keeps no state of its own. Nearly every
 * call takes the MobileWordEditor and graphicPainter pair first and passes it through unchanged.
 * Only three wrappers add logic: MEResizeWindow and MEReTypesetDoc share one native call told
 * apart by a trailing flag, and MECheckPointInSelect turns an int into a boolean.
 */
package com.belralin.word;

import com.belralin.HVnative;
import com.belralin.graphic.graphicPainter;

public class NativeInterface {
	/**
	 * These int codes name the two save states, 0 for nothing pending and 1 for unsaved changes;
	 * nothing in this class reads them.
	 */
	public static final int NO_NEED_TO_BE_SAVED = 0;
	public static final int NEED_TO_BE_SAVED = 1;

	/**
	 * Scroll codes are long to match the nscrollcode parameter of MEOnVScroll and MEOnHScroll. The
	 * vertical and horizontal line codes reuse the same numbers: up and left are both 0, and down
	 * and right are both 1. A code therefore has meaning only together with the method it is
	 * passed to. The page codes 2 and 3 follow on after them.
	 */
	public static final long SCROLL_LINEUP = 0;
	public static final long SCROLL_LINEDOWN = 1;
	public static final long SCROLL_LINELEFT = 0;
	public static final long SCROLL_LINERIGHT = 1;
	public static final long SCROLL_PAGEUP = 2;
	public static final long SCROLL_PAGEDOWN = 3;

	/**
	 * iType goes through unchanged; the wrapper checks nothing, so HVnative alone decides which
	 * values are accepted.
	 */
	public static int MEInit(MobileWordEditor mwe, graphicPainter g, int iType)
			throws WordEditorException {
		return HVnative.MEInit(mwe, g, iType);
	}

	public static int MEFinish(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEFinish(mwe, g);
	}

	/**
	 * Width, height, font size and language reach the engine as given, because the wrapper does no
	 * range checks; a zero or negative size is not stopped here.
	 */
	public static int MECreateEx(MobileWordEditor mwe, graphicPainter g,
			int width, int height, int fontsize, int language)
			throws WordEditorException {
		return HVnative.MECreateEx(mwe, g, width, height, fontsize, language);
	}

	/**
	 * The path string is passed as is; a null or empty path is not caught here and is left to
	 * HVnative.
	 */
	public static int MEOpen(MobileWordEditor mwe, graphicPainter g,
			String wordfile) throws WordEditorException {
		return HVnative.MEOpen(mwe, g, wordfile);
	}

	/**
	 * The target path is forwarded unchanged, the same way MEOpen forwards its path.
	 */
	public static int MESaveAs(MobileWordEditor mwe, graphicPainter g,
			String a_szFilePath) throws WordEditorException {
		return HVnative.MESaveAs(mwe, g, a_szFilePath);
	}

	public static int MEClose(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEClose(mwe, g);
	}

	/**
	 * This selects by a single point, while MESelectArea below takes the down and up points of a
	 * drag as four ints.
	 */
	public static int MESelectPos(MobileWordEditor mwe, graphicPainter g,
			int lClientX, int lClientY) throws WordEditorException {
		return HVnative.MESelectPos(mwe, g, lClientX, lClientY);
	}

	public static int MESelectArea(MobileWordEditor mwe, graphicPainter g,
			int downX, int downY, int upX, int upY) throws WordEditorException {
		return HVnative.MESelectArea(mwe, g, downX, downY, upX, upY);
	}

	/**
	 * The paste variants differ from MEAddChar and MEAddString only by the trailing
	 * ClipboardIndex, the same parameter taken by MEGetSelectionForCopy and MEReleaseObjectList.
	 */
	public static int MEAddCharForPaste(MobileWordEditor mwe, graphicPainter g,
			short charValue, int ClipboardIndex) throws WordEditorException {
		return HVnative.MEAddCharForPaste(mwe, g, charValue, ClipboardIndex);
	}

	/**
	 * Characters travel as short values, one 16-bit code unit each, with the count passed in len
	 * apart from the array. The wrapper does not compare len with charray.length, so a len beyond
	 * the array is not stopped here.
	 */
	public static int MEAddStringForPaste(MobileWordEditor mwe,
			graphicPainter g, short[] charray, int len, int ClipboardIndex)
			throws WordEditorException {
		return HVnative.MEAddStringForPaste(mwe, g, charray, len, ClipboardIndex);
	}

	/**
	 * A single character goes as one short instead of an array and length.
	 */
	public static int MEAddChar(MobileWordEditor mwe, graphicPainter g,
			short charValue) throws WordEditorException {
		return HVnative.MEAddChar(mwe, g, charValue);
	}

	public static int MEAddString(MobileWordEditor mwe, graphicPainter g,
			short[] charray, int len) throws WordEditorException {
		return HVnative.MEAddString(mwe, g, charray, len);
	}

	public static int MEDelete(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEDelete(mwe, g);
	}

	/**
	 * The picture is named by pictname, and its display size and border size go as four separate
	 * ints, none of them checked by the wrapper.
	 */
	public static int MEInsertPicture(MobileWordEditor mwe, graphicPainter g,
			String pictname, int width, int height, int borderwidth,
			int borderheight) throws WordEditorException {
		return HVnative.MEInsertPicture(mwe, g, pictname, width, height,
				borderwidth, borderheight);
	}

	// ===========格式==================================
	public static int MESetCharFormat(MobileWordEditor mwe, graphicPainter g,
			MECharFormat cf) throws WordEditorException {
		// Set and get both take a format object and return only an int code, so the format values
		// travel through the cf argument rather than through the return value.
		return HVnative.MESetCharFormat(mwe, g, cf);
	}

	public static int MEGetCharFormat(MobileWordEditor mwe, graphicPainter g,
			MECharFormat cf) throws WordEditorException {
		return HVnative.MEGetCharFormat(mwe, g, cf);
	}

	/**
	 * Paragraph formats follow the same set and get pattern through an MEParaFormat argument.
	 */
	public static int MESetParaFormat(MobileWordEditor mwe, graphicPainter g,
			MEParaFormat pf) throws WordEditorException {
		return HVnative.MESetParaFormat(mwe, g, pf);
	}

	public static int MEGetParaFormat(MobileWordEditor mwe, graphicPainter g,
			MEParaFormat pf) throws WordEditorException {
		return HVnative.MEGetParaFormat(mwe, g, pf);
	}

	// ============查找替换================================

	public static int MEFindFromBegin(MobileWordEditor mwe, graphicPainter g,
			short[] content, int contentlen, int bdown, int mPrefix)
			throws WordEditorException {
		// MEFindFromBegin and MEFindNext take identical arguments: the search text as 16-bit units
		// with its length, then bdown and mPrefix as plain ints, all forwarded unchanged.
		return HVnative.MEFindFromBegin(mwe, g, content, contentlen, bdown,
				mPrefix);
	}

	public static int MEFindNext(MobileWordEditor mwe, graphicPainter g,
			short[] content, int contentlen, int bdown, int mPrefix)
			throws WordEditorException {
		return HVnative.MEFindNext(mwe, g, content, contentlen, bdown, mPrefix);
	}

	public static int MEReplace(MobileWordEditor mwe, graphicPainter g,
			short[] srccontent, int srccontentlen, short[] dstcontent,
			int dstcontentlen, int mPrefix) throws WordEditorException {
		// The found text and its replacement travel as two separate array-and-length pairs, so the
		// two lengths may differ. MEReplaceAll below has the same signature.
		return HVnative.MEReplace(mwe, g, srccontent, srccontentlen,
				dstcontent, dstcontentlen, mPrefix);
	}

	public static int MEReplaceAll(MobileWordEditor mwe, graphicPainter g,
			short[] srccontent, int srccontentlen, short[] dstcontent,
			int dstcontentlen, int mPrefix) throws WordEditorException {
		return HVnative.MEReplaceAll(mwe, g, srccontent, srccontentlen,
				dstcontent, dstcontentlen, mPrefix);
	}

	// //==============滚动显示======================================
	public static int MEOnVScroll(MobileWordEditor mwe, graphicPainter g,
			long nscrollcode) throws WordEditorException {
		// The SCROLL_LINEUP, SCROLL_LINEDOWN, SCROLL_PAGEUP and SCROLL_PAGEDOWN constants are long
		// values of this parameter's type.
		return HVnative.MEOnVScroll(mwe, g, nscrollcode);
	}

	public static int MEOnHScroll(MobileWordEditor mwe, graphicPainter g,
			long nscrollcode) throws WordEditorException {
		// Horizontal codes share numbers with the vertical ones, so SCROLL_LINELEFT here is the
		// same 0 as SCROLL_LINEUP passed to MEOnVScroll.
		return HVnative.MEOnHScroll(mwe, g, nscrollcode);
	}

	public static int MEOnCustomScroll(MobileWordEditor mwe, graphicPainter g,
			int power, int down) throws WordEditorException {
		// This scroll takes two plain ints, power and down, instead of a SCROLL_ code.
		return HVnative.MEOnCustomScroll(mwe, g, power, down);
	}

	/**
	 * Page numbers are passed and returned as plain ints, and the wrapper does not check pageno
	 * against MEGetPageCount.
	 */
	public static int MESetCurrentPage(MobileWordEditor mwe, graphicPainter g,
			int pageno) throws WordEditorException {
		return HVnative.MESetCurrentPage(mwe, g, pageno);
	}

	public static int MEGetCurrentPageNo(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEGetCurrentPageNo(mwe, g);
	}

	public static int MEGetPageCount(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEGetPageCount(mwe, g);
	}

	// //===============绘制=============================================
	public static int MEOnDraw(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEOnDraw(mwe, g);
	}

	// ===============特殊====================================
	public static int MEGetCurrentPageInfo(MobileWordEditor mwe,
			graphicPainter g, MEPageInfo pageinfo) throws WordEditorException {
		// Only a status int comes back, so page details flow through the MEPageInfo argument.
		return HVnative.MEGetCurrentPageInfo(mwe, g, pageinfo);
	}

	// ===============消息====================================

	public static int MEResizeWindow(MobileWordEditor mwe, graphicPainter g,
			int width, int height) throws WordEditorException {
		// This forwards to the shared native resize call with a trailing 0. MEReTypesetDoc below
		// makes the same call with 1, so that flag is the only difference between plain resizing
		// and retypesetting.
		return HVnative.MEResizeWindow(mwe, g, width, height, 0);
	}

	public static int MEResizeWindow2(MobileWordEditor mwe, graphicPainter g,
			int width, int height) throws WordEditorException {
		// MEResizeWindow2 goes to its own native entry point and passes no flag.
		return HVnative.MEResizeWindow2(mwe, g, width, height);
	}

	public static int MEReTypesetDoc(MobileWordEditor mwe, graphicPainter g,
			int width, int height) throws WordEditorException {
		// This is the same native call as MEResizeWindow with the flag set to 1. For example,
		// MEReTypesetDoc(mwe, g, 480, 800) becomes HVnative.MEResizeWindow(mwe, g, 480, 800, 1).
		return HVnative.MEResizeWindow(mwe, g, width, height, 1);
	}

	public static int MENeedToBeSave(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MENeedToBeSave(mwe, g);
	}

	// ===============缩放比例===============================================
	public static int MESetZoomValue(MobileWordEditor mwe, graphicPainter g,
			float ZoomValue) throws WordEditorException {
		// The zoom is a float handed over unchanged; zero or negative values are not screened
		// here.
		return HVnative.MESetZoomValue(mwe, g, ZoomValue);
	}
	
	// ===============剪切板===============================================
	public static void MEReleaseObjectList(int ClipboardIndex)
			throws WordEditorException {
		// Only the clipboard index is passed, with no editor or painter, and nothing is returned.
		// Trouble can therefore surface only as a thrown WordEditorException.
		HVnative.MEReleaseObjectList(ClipboardIndex);
	}
	
	public static int MEGetSelectionForCopy(MobileWordEditor mwe,
			graphicPainter g, int ClipboardIndex) throws WordEditorException {
		// This uses the same ClipboardIndex that the ForPaste methods and MEReleaseObjectList
		// take.
		return HVnative.MEGetSelectionForCopy(mwe, g, ClipboardIndex);
	}

	public static int MEGetSelection(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEGetSelection(mwe, g);
	}

	// ===============未整理===============================================
	public static int MEReflow(MobileWordEditor mwe, graphicPainter g,
			int iFlow) throws WordEditorException {
		return HVnative.MEReflow(mwe, g, iFlow);
	}

	public static int MEReflow2(MobileWordEditor mwe, graphicPainter g,
			int iFlow, int nRight, int nBottom) throws WordEditorException {
		// MEReflow2 adds the right and bottom values nRight and nBottom to the iFlow argument of
		// MEReflow.
		return HVnative.MEReflow2(mwe, g, iFlow, nRight, nBottom);
	}

	/**
	 * 选择文件中的所有文字
	 */
	public static int MESelectionAll(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MESelectionAll(mwe, g);
	}

	/**
	 * 在查找替换时使当前选定的内容显示到屏幕上
	 */
	public static int MEMoveView(MobileWordEditor mwe, graphicPainter g,
			int CurrentPageNo, int XOffset) throws WordEditorException {
		return HVnative.MEMoveView(mwe, g, CurrentPageNo, XOffset);
	}

	/**
	 * Cp positions are plain ints. MESetCp below does not check newCp against MEGetMaxCp, so
	 * out-of-range values reach HVnative as given.
	 */
	public static int MEGetCurrentCp(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEGetCurrentCp(mwe, g);
	}

	public static int MESetCp(MobileWordEditor mwe, graphicPainter g, int newCp)
			throws WordEditorException {
		return HVnative.MESetCp(mwe, g, newCp);
	}

	/**
	 * 双击选择处于选定内的表
	 * 
	 * @return int
	 */
	public static int MESelectObject(MobileWordEditor mwe, graphicPainter g,
			int x, int y) throws WordEditorException {
		return HVnative.MESelectObject(mwe, g, x, y);
	}

	/**
	 * 判断是否选中表格
	 * 
	 * @return boolean
	 */
	public static boolean MECheckTableSelected(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		// Selection checks return a boolean straight from HVnative, without the int-to-boolean
		// step MECheckPointInSelect uses.
		return HVnative.MECheckTableSelected(mwe, g);
	}
	/**
	 * 判断是否选中图片
	 * 
	 * @return boolean
	 */
	public static boolean MECheckImageSelected(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		return HVnative.MECheckImageSelected(mwe, g);
	}

	/**
	 * 获取选中的图片数据文件后确保文件是否和图片是同一文件数据
	 * 
	 * @return String
	 */
	public static String MEGetSelectedImagePath(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		return HVnative.MEGetSelectedImagePath(mwe, g);
	}

	/**
	 * 返回选中图片对象，以防绘制的时候再次绘制选中图片内容
	 */
	public static int MESetSelectedObjNull(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		return HVnative.MESetSelectedObjNull(mwe, g);
	}

	/**
	 * 重点绘制选中的表格
	 * 
	 * @param nOffsetX
	 *            int
	 * @return int
	 */
	public static int MESetTableOffsetX(MobileWordEditor mwe, graphicPainter g,
			int nOffsetX) throws WordEditorException {
		return HVnative.MESetTableOffsetX(mwe, g, nOffsetX);
	}

	/**
	 * 重点绘制选中的图片
	 */
	public static int MESetObjectOffsetX(MobileWordEditor mwe, graphicPainter g,
			int nOffsetX) throws WordEditorException {
		return HVnative.MESetObjectOffsetX(mwe, g, nOffsetX);
	}

	public static int MEGetMaxCp(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEGetMaxCp(mwe, g);
	}

	/**
	 * 重新计算所有页的行数
	 * 
	 * @return int
	 */
	public static int MERecalculateLines(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MERecalculateLines(mwe, g);
	}

	/**
	 * 方向小按钮rereflow
	 * 
	 * @return int
	 */
	public static int MESetReRecalculateFlag(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		return HVnative.MESetReRecalculateFlag(mwe, g);
	}

	/**
	 * 键盘操作
	 * 
	 * @return int
	 */
	public static int MELineUpCp(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MELineUpCp(mwe, g);
	}

	public static int MELineDownCp(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MELineDownCp(mwe, g);
	}

	public static int MELineLeftCp(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MELineLeftCp(mwe, g);
	}

	public static int MELineRightCp(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MELineRightCp(mwe, g);
	}

	/**
	 * MEDrawable and MEEditable return booleans directly, unlike most calls here, which return int
	 * codes.
	 */
	public static boolean MEDrawable(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEDrawable(mwe, g);
	}

	public static int MEGetVisibleLineCp(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEGetVisibleLineCp(mwe, g);
	}

	/**
	 * 翻页完成后，书签显示到view中并闪烁，tts后显示到可显示区域
	 */
	public static int MEBringBookmarkToView(MobileWordEditor mwe,
			graphicPainter g, int pageno) throws WordEditorException {
		return HVnative.MEBringBookmarkToView(mwe, g, pageno);
	}

	/**
	 * 显示进度条
	 */
	public static int MEShowProgressBar(MobileWordEditor mwe, graphicPainter g,
			boolean flg) throws WordEditorException {
		return HVnative.MEShowProgressBar(mwe, g, flg);
	}

	public static boolean MEEditable(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEEditable(mwe, g);
	}

	/**
	 * 记录页面的可见高度
	 * 
	 * @param nVisibleHeight
	 *            int
	 */
	public static int MESetVisibleHeight(MobileWordEditor mwe, graphicPainter g,
			int nVisibleHeight) throws WordEditorException {
		return HVnative.MESetVisibleHeight(mwe, g, nVisibleHeight);
	}

	/**
	 * This answers as a boolean, while MENeedToBeSave returns an int.
	 */
	public static boolean MEIsNeededSavingPrompt(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		return HVnative.MEIsNeededSavingPrompt(mwe, g);
	}

	/**
	 * 返回选中图片的宽度
	 */
	public static int MEGetSelectedImageWidth(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		return HVnative.MEGetSelectedImageWidth(mwe, g);
	}

	/**
	 * 返回选中图片的高度
	 */
	public static int MEGetSelectedImageHeight(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		return HVnative.MEGetSelectedImageHeight(mwe, g);
	}

	/**
	 * nPos is a plain int handed over unchanged, in the same form as the cp values used by
	 * MESetCp.
	 */
	public static int MEStartTTS(MobileWordEditor mwe, graphicPainter g, int nPos)
			throws WordEditorException {
		return HVnative.MEStartTTS(mwe, g, nPos);
	}

	public static char[] MEGetNextSentence(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		// The sentence comes back as a char array, not a String, and is returned without
		// conversion.
		return HVnative.MEGetNextSentence(mwe, g);
	}

	public static int MEStopTTS(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEStopTTS(mwe, g);
	}

	public static int MEScrollToTTSPos(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEScrollToTTSPos(mwe, g);
	}

	public static int MESetTTSAutoScrollable(MobileWordEditor mwe,
			graphicPainter g, boolean bScrollable) throws WordEditorException {
		return HVnative.MESetTTSAutoScrollable(mwe, g, bScrollable);
	}

	public static int MEGetCurrentPageFristLineCp(MobileWordEditor mwe,
			graphicPainter g) throws WordEditorException {
		return HVnative.MEGetCurrentPageFristLineCp(mwe, g);
	}

	public static int MEBringCPToView(MobileWordEditor mwe, graphicPainter g,
			int nPos) throws WordEditorException {
		return HVnative.MEBringCPToView(mwe, g, nPos);
	}

	/**
	 * This call needs no editor or painter and declares no checked exception, unlike every other
	 * method here.
	 */
	public static void MECancelReadorWriteThread() {
		HVnative.MECancelReadorWriteThread();
	}

	public static int MEGetWordCarteAndBeginLineNumber(MobileWordEditor mwe,
			graphicPainter g, wordCarte wordcarte) throws Exception {
		// This method declares the broader Exception rather than WordEditorException, as do
		// MECheckPointInSelect and MESetTempFilePath.
		return HVnative.MEGetWordCarteAndBeginLineNumber(mwe, g, wordcarte);
	}

	/**
	 * 检测点是否在选择区域 ， 用于替换拖字符是失效，依然产生select事件，但字符未选定
	 * 
	 * @throws Exception
	 */
	public static boolean MECheckPointInSelect(MobileWordEditor mwe,
			graphicPainter g, int x, int y) throws Exception {
		// HVnative reports the hit test as an int, and any nonzero value counts as inside. So 1
		// and -1 both give true, and only 0 gives false.
		int ret = HVnative.MECheckPointInSelect(mwe, g, x, y);
		return ret != 0 ? true : false;
	}

	/**
	 * 执行撤销
	 */
	public static int MEUndo(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEUndo(mwe, g);
	}

	/**
	 * 执行恢复
	 */
	public static int MEForward(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEForward(mwe, g);
	}

	/**
	 * 判定是否可进行meundo
	 */
	public static int MEUndoAvaliable(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		// Undo and redo availability come back as ints, not as booleans like the selection checks.
		return HVnative.MEUndoAvaliable(mwe, g);
	}

	/**
	 * 判定是否可进行meforward
	 */
	public static int MEForwardAvaliable(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MEForwardAvaliable(mwe, g);
	}

	// ========== temp file path ==========================================
	public static void MESetTempFilePath(String tmpFilePath)
			throws Exception {
		// This forwards to HVebSetTempPath rather than an ME-named call and takes no editor or
		// painter argument.
		HVnative.HVebSetTempPath(tmpFilePath);
	}

	public static int MEISCatalogue(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		// The catalogue calls return int codes like most calls here, and nothing in this class
		// maps them to booleans.
		return HVnative.MEISCatalogue(mwe, g);
	}

	public static int MECatalogueSkip(MobileWordEditor mwe, graphicPainter g)
			throws WordEditorException {
		return HVnative.MECatalogueSkip(mwe, g);
	}
}
