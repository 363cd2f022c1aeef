/*
 * Every @Implementation method here only passes its arguments, unchanged and in the same order, to
 * the static method of the same name on ViewerEngine, WordEngine, PptEngine or ExcelEngine, and
 * returns that method's result. The class keeps no state and catches nothing, so any exception the
 * engine throws reaches the caller.
 */
package com.belralin.engine;

import com.belralin.HVebookmarkinfo;
import com.belralin.excel.ExcelFmtString;
import com.belralin.excel.ExcelFormulsData;
import com.belralin.excel.ExcelOpenReader;
import com.belralin.excel.ExcelOpenWriter;
import com.belralin.excel.ExcelReaderProperty;
import com.belralin.excel.ExcelSheetHandle;
import com.belralin.excel.ExcelSheetInfo;
import com.belralin.excel.cellData;
import com.belralin.graphic.EPictures;
import com.belralin.graphic.graphicPainter;
import com.belralin.powerpoint.PPTObject;
import com.belralin.powerpoint.PPTReaderAndWriterHandle;
import com.belralin.powerpoint.PPTSlide;
import com.belralin.viewer.EmbFont;
import com.belralin.viewer.HVCallBack;
import com.belralin.viewer.HVEBDOCUMENT;
import com.belralin.viewer.HVEBPAGE;
import com.belralin.viewer.HVException;
import com.belralin.viewer.HVHeight;
import com.belralin.viewer.HVRDIB;
import com.belralin.viewer.HVRect;
import com.belralin.viewer.HVWidth;
import com.belralin.viewer.PDFOutlineTable;
import com.belralin.viewer.SearchTextResult;
import com.belralin.word.MECharFormat;
import com.belralin.word.MEPageInfo;
import com.belralin.word.MEParaFormat;
import com.belralin.word.MobileWordEditor;
import com.belralin.word.WordEditorException;
import com.belralin.word.wordCarte;
import java.util.Vector;
import com.belralin.HVnative;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native engine libhyfoffice.so, which cannot be had: a Robolectric shadow of
 * HVnative's native methods (registered in robolectric.properties). Each family is served by its own
 * class beside this one, which reads and writes the real file formats through Apache POI and PDFBox:
 * HVeb* (viewer) ViewerEngine, NIME* (word editor) WordEngine, PPTReader_/PPTWriter_ PptEngine,
 * Ex* (Excel) ExcelEngine.
 */
@Implements(HVnative.class)
public class ShadowHVnative {
    @Implementation
    protected static int HVebGetPDFPageSize(HVEBDOCUMENT pdoc, int index, HVWidth width, HVHeight height, int nContinueFromVersion) throws Exception {
        return ViewerEngine.HVebGetPDFPageSize(pdoc, index, width, height, nContinueFromVersion);
    }

    @Implementation
    protected static int HVebDocumentType(byte[] szFile) throws Exception {
        return ViewerEngine.HVebDocumentType(szFile);
    }

    @Implementation
    protected static int HVebGetDocumentType(byte[] szFile) throws Exception {
        return ViewerEngine.HVebGetDocumentType(szFile);
    }

    @Implementation
    protected static int HVebLoadDocument(HVEBDOCUMENT pdoc, byte[] szFile, int backff_mode, int colors, int reflow, HVCallBack pcallback, byte[] szPwd, int postition, int nMargin) throws Exception {
        return ViewerEngine.HVebLoadDocument(pdoc, szFile, backff_mode, colors, reflow, pcallback, szPwd, postition, nMargin);
    }

    @Implementation
    protected static int HVebOpenSpecDocFile(HVEBDOCUMENT ppdoc, byte[] szFile, int backff_mode, int colors, int iTwoPageOrOnePage, int imgformat, int imgquality) throws Exception {
        return ViewerEngine.HVebOpenSpecDocFile(ppdoc, szFile, backff_mode, colors, iTwoPageOrOnePage, imgformat, imgquality);
    }

    @Implementation
    protected static void HVebSetAppMemSize(int size, int v) throws Exception {
        ViewerEngine.HVebSetAppMemSize(size, v);
    }

    @Implementation
    protected static int HVebLoadPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin, HVCallBack pcallback, int ID) throws Exception {
        return ViewerEngine.HVebLoadPage(ppagedata, ppdoc, ipage, bRemoveMargin, pcallback, ID);
    }

    @Implementation
    protected static int HVebDestroyPage(HVEBPAGE ppagedata, int id) throws Exception {
        return ViewerEngine.HVebDestroyPage(ppagedata, id);
    }

    @Implementation
    protected static HVRDIB HVebRender(HVRect prect, HVCallBack pcallback, int ID) throws Exception {
        return ViewerEngine.HVebRender(prect, pcallback, ID);
    }

    @Implementation
    protected static int HVebDestroyDocument(HVEBDOCUMENT ppdoc, int id) throws Exception {
        return ViewerEngine.HVebDestroyDocument(ppdoc, id);
    }

    @Implementation
    protected static int HVebGetPageCount(HVEBDOCUMENT ppdoc, int id) throws Exception {
        return ViewerEngine.HVebGetPageCount(ppdoc, id);
    }

    @Implementation
    protected static int HVebSetWordSize(HVEBDOCUMENT ppdoc, int nWidth, int nHeight, int id) throws Exception {
        return ViewerEngine.HVebSetWordSize(ppdoc, nWidth, nHeight, id);
    }

    @Implementation
    protected static int HVebGetBookmarkPageNum(HVEBDOCUMENT ppdoc, HVebookmarkinfo info, int id) throws Exception {
        return ViewerEngine.HVebGetBookmarkPageNum(ppdoc, info, id);
    }

    @Implementation
    protected static HVebookmarkinfo HVebSaveDocBookMark(HVEBDOCUMENT ppdoc, int id) throws Exception {
        return ViewerEngine.HVebSaveDocBookMark(ppdoc, id);
    }

    @Implementation
    protected static int HVebGetPageSize(HVEBPAGE ppagedata, HVWidth pwidth, HVHeight pht, int id) throws Exception {
        return ViewerEngine.HVebGetPageSize(ppagedata, pwidth, pht, id);
    }

    @Implementation
    protected static int HVebSetWordScale(HVEBDOCUMENT ppdoc, int iZoom, int id) throws Exception {
        return ViewerEngine.HVebSetWordScale(ppdoc, iZoom, id);
    }

    @Implementation
    protected static int HVebSetDocumentScale(HVEBDOCUMENT ppdoc, int iZoom, int id) throws Exception {
        return ViewerEngine.HVebSetDocumentScale(ppdoc, iZoom, id);
    }

    @Implementation
    protected static int HVebCheckPdfPassword(byte[] szFile, byte[] szPwd) throws Exception {
        return ViewerEngine.HVebCheckPdfPassword(szFile, szPwd);
    }

    @Implementation
    protected static int HVebIsPdfEncrypt(byte[] szFile) throws Exception {
        return ViewerEngine.HVebIsPdfEncrypt(szFile);
    }

    @Implementation
    protected static int HVebGetCurrentPageCount(HVEBDOCUMENT m_ppdoc, int id) throws Exception {
        return ViewerEngine.HVebGetCurrentPageCount(m_ppdoc, id);
    }

    @Implementation
    protected static void HVebSetExit(HVEBDOCUMENT m_ppdoc, int id) throws Exception {
        ViewerEngine.HVebSetExit(m_ppdoc, id);
    }

    @Implementation
    protected static void HVebSetPageExit(boolean value, int id) throws Exception {
        ViewerEngine.HVebSetPageExit(value, id);
    }

    @Implementation
    protected static int HVebGetDocEncryptedType(HVEBDOCUMENT pdoc, byte[] szFile) throws Exception {
        return ViewerEngine.HVebGetDocEncryptedType(pdoc, szFile);
    }

    @Implementation
    protected static int HVebOpenEncryptedDocFile(HVEBDOCUMENT pdoc, byte[] szFile, byte[] szPwd, int backcolor, HVCallBack call) throws Exception {
        return ViewerEngine.HVebOpenEncryptedDocFile(pdoc, szFile, szPwd, backcolor, call);
    }

    @Implementation
    protected static int HVebSearchText(char[] findText, boolean bMatchCase, SearchTextResult sResult, int Scale_Zoom) throws Exception {
        return ViewerEngine.HVebSearchText(findText, bMatchCase, sResult, Scale_Zoom);
    }

    @Implementation
    protected static int HVebLoadTxtDocument(HVEBDOCUMENT ppdoc, byte[] szFile, int ResX, int ResY, int fontSize, int charSpace, int lineSpace, int L, int R, int T, int B, HVCallBack call, int curPage, int bitmap) throws Exception {
        return ViewerEngine.HVebLoadTxtDocument(ppdoc, szFile, ResX, ResY, fontSize, charSpace, lineSpace, L, R, T, B, call, curPage, bitmap);
    }

    @Implementation
    protected static int HVebLoadTxtPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin, HVCallBack pcallback, int ID) throws Exception {
        return ViewerEngine.HVebLoadTxtPage(ppagedata, ppdoc, ipage, bRemoveMargin, pcallback, ID);
    }

    @Implementation
    protected static int HVebDestroyTxtPage(HVEBPAGE ppagedata, int id) throws Exception {
        return ViewerEngine.HVebDestroyTxtPage(ppagedata, id);
    }

    @Implementation
    protected static int HVebDestroyTxtDocument(HVEBDOCUMENT ppdoc, int id) throws Exception {
        return ViewerEngine.HVebDestroyTxtDocument(ppdoc, id);
    }

    @Implementation
    protected static HVRDIB HVebTxtRender(HVRect prect, HVCallBack pcallback, int ID) throws Exception {
        return ViewerEngine.HVebTxtRender(prect, pcallback, ID);
    }

    @Implementation
    protected static void HVebSetTxtExit(HVEBDOCUMENT pdoc, int id) throws Exception {
        ViewerEngine.HVebSetTxtExit(pdoc, id);
    }

    @Implementation
    protected static void HVebSetTempPath(byte[] sTempPath) throws Exception {
        ViewerEngine.HVebSetTempPath(sTempPath);
    }

    @Implementation
    protected static int HVebGetCurrentPosition(HVEBDOCUMENT ppdoc) throws Exception {
        return ViewerEngine.HVebGetCurrentPosition(ppdoc);
    }

    @Implementation
    protected static int HVebLoadPDFOutline(HVEBDOCUMENT ppdoc, PDFOutlineTable colOutlineTable) throws Exception {
        return ViewerEngine.HVebLoadPDFOutline(ppdoc, colOutlineTable);
    }

    @Implementation
    protected static int HVebSelectOutline(int nparentIndex, PDFOutlineTable colOutlineTable) throws Exception {
        return ViewerEngine.HVebSelectOutline(nparentIndex, colOutlineTable);
    }

    @Implementation
    protected static int HVebBackOutline(PDFOutlineTable colOutlineTable) throws Exception {
        return ViewerEngine.HVebBackOutline(colOutlineTable);
    }

    @Implementation
    protected static String HVebGetOutlineTitle(int pageNumber) throws Exception {
        return ViewerEngine.HVebGetOutlineTitle(pageNumber);
    }

    @Implementation
    protected static int HVebGetPageFromName(HVEBDOCUMENT pdoc, byte[] szPagename) throws Exception {
        return ViewerEngine.HVebGetPageFromName(pdoc, szPagename);
    }

    @Implementation
    protected static int HVebSetReflowProperty(HVEBDOCUMENT ppdoc, int mfontsize, int mwordspace, int mspacing, int backgroundColor) throws Exception {
        return ViewerEngine.HVebSetReflowProperty(ppdoc, mfontsize, mwordspace, mspacing, backgroundColor);
    }

    @Implementation
    protected static int HVebSetFont(int hvebd, byte[] fontname, int resolutionx) throws Exception {
        return ViewerEngine.HVebSetFont(hvebd, fontname, resolutionx);
    }

    @Implementation
    protected static int HVebGetFontBase(int hvebd, float fsize, float[] base) throws Exception {
        return ViewerEngine.HVebGetFontBase(hvebd, fsize, base);
    }

    @Implementation
    protected static int HVebGetEmbBitMap(int hvebd, EmbFont embfont, int x, int y, int wfsize) throws Exception {
        return ViewerEngine.HVebGetEmbBitMap(hvebd, embfont, x, y, wfsize);
    }

    @Implementation
    protected static int HVebGetEmbGlyph(int hvebd, EmbFont embfont, int fontsize, int charSpace, float pitch) throws Exception {
        return ViewerEngine.HVebGetEmbGlyph(hvebd, embfont, fontsize, charSpace, pitch);
    }

    @Implementation
    protected static int HVebClearFont(int hvebd, EmbFont obj) throws Exception {
        return ViewerEngine.HVebClearFont(hvebd, obj);
    }

    @Implementation
    protected static float HVebGetEmbGlyphWidth(int hvebd, int fontsize, int charSpace, float pitch) throws Exception {
        return ViewerEngine.HVebGetEmbGlyphWidth(hvebd, fontsize, charSpace, pitch);
    }

    @Implementation
    protected static int NIMEInit(MobileWordEditor pedit, graphicPainter painter, int ResolutionType) throws Exception {
        return WordEngine.NIMEInit(pedit, painter, ResolutionType);
    }

    @Implementation
    protected static int NIMEFinish(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEFinish(pedit, painter);
    }

    @Implementation
    protected static int NIMECreateEx(MobileWordEditor pedit, graphicPainter painter, int width, int height, int startX, int startY) throws Exception {
        return WordEngine.NIMECreateEx(pedit, painter, width, height, startX, startY);
    }

    @Implementation
    protected static int NIMEOpen(MobileWordEditor pedit, graphicPainter painter, byte[] filename) throws Exception {
        return WordEngine.NIMEOpen(pedit, painter, filename);
    }

    @Implementation
    protected static int NIMESaveAs(MobileWordEditor pedit, graphicPainter painter, byte[] filename) throws Exception {
        return WordEngine.NIMESaveAs(pedit, painter, filename);
    }

    @Implementation
    protected static int NIMEClose(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEClose(pedit, painter);
    }

    @Implementation
    protected static int NIMESelectPos(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return WordEngine.NIMESelectPos(pedit, painter, x, y);
    }

    @Implementation
    protected static int NIMESelectArea(MobileWordEditor pedit, graphicPainter painter, int startX, int startY, int endX, int endY) throws Exception {
        return WordEngine.NIMESelectArea(pedit, painter, startX, startY, endX, endY);
    }

    @Implementation
    protected static int NIMEAddChar(MobileWordEditor pedit, graphicPainter painter, short ch) throws Exception {
        return WordEngine.NIMEAddChar(pedit, painter, ch);
    }

    @Implementation
    protected static int NIMEAddCharForPaste(MobileWordEditor pedit, graphicPainter painter, short ch, int ClipboardObj) throws Exception {
        return WordEngine.NIMEAddCharForPaste(pedit, painter, ch, ClipboardObj);
    }

    @Implementation
    protected static int NIMEAddString(MobileWordEditor pedit, graphicPainter painter, short[] Str, int len) throws Exception {
        return WordEngine.NIMEAddString(pedit, painter, Str, len);
    }

    @Implementation
    protected static int NIMEAddStringForPaste(MobileWordEditor pedit, graphicPainter painter, short[] Str, int len, int ClipboardObj) throws Exception {
        return WordEngine.NIMEAddStringForPaste(pedit, painter, Str, len, ClipboardObj);
    }

    @Implementation
    protected static int NIMEDelete(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEDelete(pedit, painter);
    }

    @Implementation
    protected static int NIMEInsertPicture(MobileWordEditor pedit, graphicPainter painter, byte[] imagename, int width, int height, int startX, int startY) throws Exception {
        return WordEngine.NIMEInsertPicture(pedit, painter, imagename, width, height, startX, startY);
    }

    @Implementation
    protected static int NIMESetCharFormat(MobileWordEditor pedit, graphicPainter painter, MECharFormat cf) throws Exception {
        return WordEngine.NIMESetCharFormat(pedit, painter, cf);
    }

    @Implementation
    protected static int NIMEGetCharFormat(MobileWordEditor pedit, graphicPainter painter, MECharFormat cf) throws Exception {
        return WordEngine.NIMEGetCharFormat(pedit, painter, cf);
    }

    @Implementation
    protected static int NIMESetParaFormat(MobileWordEditor pedit, graphicPainter painter, MEParaFormat pf) throws Exception {
        return WordEngine.NIMESetParaFormat(pedit, painter, pf);
    }

    @Implementation
    protected static int NIMEGetParaFormat(MobileWordEditor pedit, graphicPainter painter, MEParaFormat pf) throws Exception {
        return WordEngine.NIMEGetParaFormat(pedit, painter, pf);
    }

    @Implementation
    protected static int NIMEFindFromBegin(MobileWordEditor pedit, graphicPainter painter, short[] content, int contentlen, int up, int icmp) throws Exception {
        return WordEngine.NIMEFindFromBegin(pedit, painter, content, contentlen, up, icmp);
    }

    @Implementation
    protected static int NIMEFindNext(MobileWordEditor pedit, graphicPainter painter, short[] content, int contentlen, int up, int icmp) throws Exception {
        return WordEngine.NIMEFindNext(pedit, painter, content, contentlen, up, icmp);
    }

    @Implementation
    protected static int NIMEReplace(MobileWordEditor pedit, graphicPainter painter, short[] srccontent, int contentlen, short[] dstcontent, int dstcontentlen, int icmp) throws Exception {
        return WordEngine.NIMEReplace(pedit, painter, srccontent, contentlen, dstcontent, dstcontentlen, icmp);
    }

    @Implementation
    protected static int NIMEReplaceAll(MobileWordEditor pedit, graphicPainter painter, short[] srccontent, int contentlen, short[] dstcontent, int dstcontentlen, int icmp) throws Exception {
        return WordEngine.NIMEReplaceAll(pedit, painter, srccontent, contentlen, dstcontent, dstcontentlen, icmp);
    }

    @Implementation
    protected static int NIMEOnVScroll(MobileWordEditor pedit, graphicPainter painter, long mode) throws Exception {
        return WordEngine.NIMEOnVScroll(pedit, painter, mode);
    }

    @Implementation
    protected static int NIMEOnHScroll(MobileWordEditor pedit, graphicPainter painter, long mode) throws Exception {
        return WordEngine.NIMEOnHScroll(pedit, painter, mode);
    }

    @Implementation
    protected static int NIMEOnCustomScroll(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return WordEngine.NIMEOnCustomScroll(pedit, painter, x, y);
    }

    @Implementation
    protected static int NIMESetCurrentPage(MobileWordEditor pedit, graphicPainter painter, int pageno) throws Exception {
        return WordEngine.NIMESetCurrentPage(pedit, painter, pageno);
    }

    @Implementation
    protected static int NIMEGetCurrentPageNo(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetCurrentPageNo(pedit, painter);
    }

    @Implementation
    protected static int NIMEGetPageCount(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetPageCount(pedit, painter);
    }

    @Implementation
    protected static int NIMEOnDraw(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEOnDraw(pedit, painter);
    }

    @Implementation
    protected static int NIMEGetCurrentPageInfo(MobileWordEditor pedit, graphicPainter painter, MEPageInfo info) throws Exception {
        return WordEngine.NIMEGetCurrentPageInfo(pedit, painter, info);
    }

    @Implementation
    protected static int NIMEResizeWindow(MobileWordEditor pedit, graphicPainter painter, int x, int y, int nForceReSet) throws Exception {
        return WordEngine.NIMEResizeWindow(pedit, painter, x, y, nForceReSet);
    }

    @Implementation
    protected static int NIMEResizeWindow2(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return WordEngine.NIMEResizeWindow2(pedit, painter, x, y);
    }

    @Implementation
    protected static int NIMENeedToBeSave(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMENeedToBeSave(pedit, painter);
    }

    @Implementation
    protected static int NIMESetZoomValue(MobileWordEditor pedit, graphicPainter painter, float fZoom) throws Exception {
        return WordEngine.NIMESetZoomValue(pedit, painter, fZoom);
    }

    @Implementation
    protected static void NIMEReleaseObjectList(int ClipboardObj) throws Exception {
        WordEngine.NIMEReleaseObjectList(ClipboardObj);
    }

    @Implementation
    protected static int NIMEGetSelectionForCopy(MobileWordEditor pedit, graphicPainter painter, int ClipboardObj) throws Exception {
        return WordEngine.NIMEGetSelectionForCopy(pedit, painter, ClipboardObj);
    }

    @Implementation
    protected static int NIMEGetSelection(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetSelection(pedit, painter);
    }

    @Implementation
    protected static int NIMEReflow(MobileWordEditor pedit, graphicPainter painter, int reflow) throws Exception {
        return WordEngine.NIMEReflow(pedit, painter, reflow);
    }

    @Implementation
    protected static int NIMEReflow2(MobileWordEditor pedit, graphicPainter painter, int reflow, int margin, int linespace) throws Exception {
        return WordEngine.NIMEReflow2(pedit, painter, reflow, margin, linespace);
    }

    @Implementation
    protected static int NIMESelectionAll(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMESelectionAll(pedit, painter);
    }

    @Implementation
    protected static int NIMEMoveView(MobileWordEditor pedit, graphicPainter painter, int point1, int point2) throws Exception {
        return WordEngine.NIMEMoveView(pedit, painter, point1, point2);
    }

    @Implementation
    protected static int NIMEGetCurrentPageFristLineCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetCurrentPageFristLineCp(pedit, painter);
    }

    @Implementation
    protected static int NIMEGetCurrentCP(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetCurrentCP(pedit, painter);
    }

    @Implementation
    protected static int NIMESetCP(MobileWordEditor pedit, graphicPainter painter, int cp) throws Exception {
        return WordEngine.NIMESetCP(pedit, painter, cp);
    }

    @Implementation
    protected static int NIMESelectObject(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return WordEngine.NIMESelectObject(pedit, painter, x, y);
    }

    @Implementation
    protected static boolean NIMECheckTableSelected(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMECheckTableSelected(pedit, painter);
    }

    @Implementation
    protected static boolean NIMECheckImageSelected(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMECheckImageSelected(pedit, painter);
    }

    @Implementation
    protected static String NIMEGetSelectedImagePath(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetSelectedImagePath(pedit, painter);
    }

    @Implementation
    protected static int NIMESetSelectedObjNull(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMESetSelectedObjNull(pedit, painter);
    }

    @Implementation
    protected static int NIMESetTableOffsetX(MobileWordEditor pedit, graphicPainter painter, int x) throws Exception {
        return WordEngine.NIMESetTableOffsetX(pedit, painter, x);
    }

    @Implementation
    protected static int NIMESetObjectOffsetX(MobileWordEditor pedit, graphicPainter painter, int x) throws Exception {
        return WordEngine.NIMESetObjectOffsetX(pedit, painter, x);
    }

    @Implementation
    protected static int NIMEGetMaxCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetMaxCp(pedit, painter);
    }

    @Implementation
    protected static int NIMERecalculateLines(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMERecalculateLines(pedit, painter);
    }

    @Implementation
    protected static int NIMESetReRecalculateFlag(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMESetReRecalculateFlag(pedit, painter);
    }

    @Implementation
    protected static int NIMELineUpCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMELineUpCp(pedit, painter);
    }

    @Implementation
    protected static int NIMELineDownCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMELineDownCp(pedit, painter);
    }

    @Implementation
    protected static int NIMELineLeftCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMELineLeftCp(pedit, painter);
    }

    @Implementation
    protected static int NIMELineRightCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMELineRightCp(pedit, painter);
    }

    @Implementation
    protected static char[] NIMEGetStringBeforeCp(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return WordEngine.NIMEGetStringBeforeCp(pedit, painter, pos);
    }

    @Implementation
    protected static int NIMEBringBookmarkToView(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return WordEngine.NIMEBringBookmarkToView(pedit, painter, pos);
    }

    @Implementation
    protected static int NIMEShowProgressBar(MobileWordEditor pedit, graphicPainter painter, boolean visible) throws Exception {
        return WordEngine.NIMEShowProgressBar(pedit, painter, visible);
    }

    @Implementation
    protected static boolean NIMEEditable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEEditable(pedit, painter);
    }

    @Implementation
    protected static boolean NIMEIsNeededSavingPrompt(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEIsNeededSavingPrompt(pedit, painter);
    }

    @Implementation
    protected static int NIMEGetSelectedImageWidth(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetSelectedImageWidth(pedit, painter);
    }

    @Implementation
    protected static int NIMEGetSelectedImageHeight(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetSelectedImageHeight(pedit, painter);
    }

    @Implementation
    protected static int NIMESetVisibleHeight(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return WordEngine.NIMESetVisibleHeight(pedit, painter, pos);
    }

    @Implementation
    protected static char[] NIMEGetStringAfterCp(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return WordEngine.NIMEGetStringAfterCp(pedit, painter, pos);
    }

    @Implementation
    protected static boolean NIMEDrawable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEDrawable(pedit, painter);
    }

    @Implementation
    protected static int NIMEGetVisibleLineCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetVisibleLineCp(pedit, painter);
    }

    @Implementation
    protected static int NIMEBringCPToView(MobileWordEditor pedit, graphicPainter painter, int cp) throws Exception {
        return WordEngine.NIMEBringCPToView(pedit, painter, cp);
    }

    @Implementation
    protected static char[] NIMEGetNextSentence(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetNextSentence(pedit, painter);
    }

    @Implementation
    protected static int NIMEStartTTS(MobileWordEditor pedit, graphicPainter painter, int offset) throws Exception {
        return WordEngine.NIMEStartTTS(pedit, painter, offset);
    }

    @Implementation
    protected static int NIMEStopTTS(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEStopTTS(pedit, painter);
    }

    @Implementation
    protected static int NIMEScrollToTTSPos(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEScrollToTTSPos(pedit, painter);
    }

    @Implementation
    protected static int NIMESetTTSAutoScrollable(MobileWordEditor pedit, graphicPainter painter, boolean bAutoScrollable) throws Exception {
        return WordEngine.NIMESetTTSAutoScrollable(pedit, painter, bAutoScrollable);
    }

    @Implementation
    protected static int NIMEGetCurrentPageLines(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetCurrentPageLines(pedit, painter);
    }

    @Implementation
    protected static int NIMECancelReadorWriteThread() throws Exception {
        return WordEngine.NIMECancelReadorWriteThread();
    }

    @Implementation
    protected static int NIMEGetWordCarteAndBeginLineNumber(MobileWordEditor pedit, graphicPainter painter, wordCarte data) throws Exception {
        return WordEngine.NIMEGetWordCarteAndBeginLineNumber(pedit, painter, data);
    }

    @Implementation
    protected static int NIMECheckPointInSelect(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return WordEngine.NIMECheckPointInSelect(pedit, painter, x, y);
    }

    @Implementation
    protected static int NIMEUndo(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEUndo(pedit, painter);
    }

    @Implementation
    protected static int NIMEForward(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEForward(pedit, painter);
    }

    @Implementation
    protected static int NIMEUndoAvaliable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEUndoAvaliable(pedit, painter);
    }

    @Implementation
    protected static int NIMEForwardAvaliable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEForwardAvaliable(pedit, painter);
    }

    @Implementation
    protected static int NIMEISCatalogue(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEISCatalogue(pedit, painter);
    }

    @Implementation
    protected static int NIMECatalogueSkip(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMECatalogueSkip(pedit, painter);
    }

    @Implementation
    protected static char[] NIMEGetHyperlinkText(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return WordEngine.NIMEGetHyperlinkText(pedit, painter);
    }

    @Implementation
    protected static void NIMESetCatalogue(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngine.NIMESetCatalogue(pedit, painter);
    }

    @Implementation
    protected static int PPTReader_Open(PPTReaderAndWriterHandle ppthandle, byte[] szFilename, byte[] szPassword) throws Exception {
        return PptEngine.PPTReader_Open(ppthandle, szFilename, szPassword);
    }

    @Implementation
    protected static int PPTReader_Close(PPTReaderAndWriterHandle ppthandle) throws Exception {
        return PptEngine.PPTReader_Close(ppthandle);
    }

    @Implementation
    protected static int PPTReader_GetFontNames(PPTReaderAndWriterHandle ppthandle) throws Exception {
        return PptEngine.PPTReader_GetFontNames(ppthandle);
    }

    @Implementation
    protected static int PPTReader_GetSlideNumber(PPTReaderAndWriterHandle ppthandle, int inst) throws Exception {
        return PptEngine.PPTReader_GetSlideNumber(ppthandle, inst);
    }

    @Implementation
    protected static int PPTReader_BeginSlide(PPTReaderAndWriterHandle ppthandle, PPTSlide ppt_Slide, int SlideIndex, int inst) throws Exception {
        return PptEngine.PPTReader_BeginSlide(ppthandle, ppt_Slide, SlideIndex, inst);
    }

    @Implementation
    protected static int PPTReader_EndSlide(PPTReaderAndWriterHandle ppthandle, int SlideIndex, int inst) throws Exception {
        return PptEngine.PPTReader_EndSlide(ppthandle, SlideIndex, inst);
    }

    @Implementation
    protected static boolean PPTReader_ReadElement(PPTReaderAndWriterHandle ppthandle, PPTSlide Slide, int index) throws Exception {
        return PptEngine.PPTReader_ReadElement(ppthandle, Slide, index);
    }

    @Implementation
    protected static int PPTWriter_Open(PPTReaderAndWriterHandle ppthandle, byte[] szFilename) throws Exception {
        return PptEngine.PPTWriter_Open(ppthandle, szFilename);
    }

    @Implementation
    protected static int PPTWriter_Close(PPTReaderAndWriterHandle ppthandle) throws Exception {
        return PptEngine.PPTWriter_Close(ppthandle);
    }

    @Implementation
    protected static int PPTWriter_WriteFontNames(PPTReaderAndWriterHandle ppthandle, Vector<String> fontnames) throws Exception {
        return PptEngine.PPTWriter_WriteFontNames(ppthandle, fontnames);
    }

    @Implementation
    protected static int PPTWriter_BeginSlide(PPTReaderAndWriterHandle ppthandle, PPTSlide ppt_Slide, int SlideIndex, int inst) throws Exception {
        return PptEngine.PPTWriter_BeginSlide(ppthandle, ppt_Slide, SlideIndex, inst);
    }

    @Implementation
    protected static int PPTWriter_Save(PPTReaderAndWriterHandle ppthandle) throws Exception {
        return PptEngine.PPTWriter_Save(ppthandle);
    }

    @Implementation
    protected static int PPTWriter_EndSlide(PPTReaderAndWriterHandle ppthandle, int SlideIndex, int inst) throws Exception {
        return PptEngine.PPTWriter_EndSlide(ppthandle, SlideIndex, inst);
    }

    @Implementation
    protected static boolean PPTWriter_WriteElement(PPTReaderAndWriterHandle ppthandle, PPTSlide Slide, PPTObject obj, int index) throws Exception {
        return PptEngine.PPTWriter_WriteElement(ppthandle, Slide, obj, index);
    }

    @Implementation
    protected static int ExCalculateFomuls(ExcelFormulsData formulsData, cellData cell, char[] formuls, int column, int row) throws Exception {
        return ExcelEngine.ExCalculateFomuls(formulsData, cell, formuls, column, row);
    }

    @Implementation
    protected static int ExCloseSheetRead(ExcelSheetHandle sheet) throws Exception {
        return ExcelEngine.ExCloseSheetRead(sheet);
    }

    @Implementation
    protected static int ExCloseSheetWrite(ExcelSheetHandle sheet) throws Exception {
        return ExcelEngine.ExCloseSheetWrite(sheet);
    }

    @Implementation
    protected static int ExGetFmtNumber(ExcelFmtString fmt) throws Exception {
        return ExcelEngine.ExGetFmtNumber(fmt);
    }

    @Implementation
    protected static int ExGetFmtString(ExcelFmtString fmt, byte type) throws Exception {
        return ExcelEngine.ExGetFmtString(fmt, type);
    }

    @Implementation
    protected static int ExGetFormatCellString(ExcelFmtString fmt, ExcelReaderProperty property) throws Exception {
        return ExcelEngine.ExGetFormatCellString(fmt, property);
    }

    @Implementation
    protected static int ExParserEMF(EPictures picture) throws Exception {
        return ExcelEngine.ExParserEMF(picture);
    }

    @Implementation
    protected static int ExReadGetProperty(ExcelOpenReader reader, ExcelReaderProperty property) throws Exception {
        return ExcelEngine.ExReadGetProperty(reader, property);
    }

    @Implementation
    protected static int ExReadGraphic(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return ExcelEngine.ExReadGraphic(sheet, picture);
    }

    @Implementation
    protected static int ExReadImage(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return ExcelEngine.ExReadImage(sheet, picture);
    }

    @Implementation
    protected static int ExReadTextBox(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return ExcelEngine.ExReadTextBox(sheet, picture);
    }

    @Implementation
    protected static int ExReaderClose(ExcelOpenReader reader) throws Exception {
        return ExcelEngine.ExReaderClose(reader);
    }

    @Implementation
    protected static int ExReaderGetSheetInfo(ExcelOpenReader reader, ExcelSheetInfo sheetInfo) throws Exception {
        return ExcelEngine.ExReaderGetSheetInfo(reader, sheetInfo);
    }

    @Implementation
    protected static int ExReaderOpen(ExcelOpenReader reader, byte[] filename) throws Exception {
        return ExcelEngine.ExReaderOpen(reader, filename);
    }

    @Implementation
    protected static int ExReaderOpenSheet(ExcelOpenReader reader, ExcelSheetHandle sheet, int sheetnum) throws Exception {
        return ExcelEngine.ExReaderOpenSheet(reader, sheet, sheetnum);
    }

    @Implementation
    protected static int ExReaderSheetCellData(ExcelSheetHandle sheet, cellData data, int[] xy) throws Exception {
        return ExcelEngine.ExReaderSheetCellData(sheet, data, xy);
    }

    @Implementation
    protected static int ExReaderSheetDefaultColumnWidth(ExcelSheetHandle sheet) throws Exception {
        return ExcelEngine.ExReaderSheetDefaultColumnWidth(sheet);
    }

    @Implementation
    protected static int ExReaderSheetDefaultRowHigh(ExcelSheetHandle sheet) throws Exception {
        return ExcelEngine.ExReaderSheetDefaultRowHigh(sheet);
    }

    @Implementation
    protected static int ExReaderSheetRowHigh(ExcelSheetHandle sheet, int[] rowHigh) throws Exception {
        return ExcelEngine.ExReaderSheetRowHigh(sheet, rowHigh);
    }

    @Implementation
    protected static int ExReaderSheetcolumnWidth(ExcelSheetHandle sheet, int[] columnWidth) throws Exception {
        return ExcelEngine.ExReaderSheetcolumnWidth(sheet, columnWidth);
    }

    @Implementation
    protected static void ExStopReadOrWrite(ExcelOpenReader reader) throws Exception {
        ExcelEngine.ExStopReadOrWrite(reader);
    }

    @Implementation
    protected static int ExWriteImageGraphicTextbox(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return ExcelEngine.ExWriteImageGraphicTextbox(sheet, picture);
    }

    @Implementation
    protected static int ExWriteOpenSheet(ExcelOpenWriter writer, ExcelSheetHandle sheet, int sheetnum) throws Exception {
        return ExcelEngine.ExWriteOpenSheet(writer, sheet, sheetnum);
    }

    @Implementation
    protected static int ExWritePutProperty(ExcelOpenWriter writer, ExcelReaderProperty property) throws Exception {
        return ExcelEngine.ExWritePutProperty(writer, property);
    }

    @Implementation
    protected static int ExWriteSheetcolumnWidth(ExcelSheetHandle sheet, int columnWidth, int index) throws Exception {
        return ExcelEngine.ExWriteSheetcolumnWidth(sheet, columnWidth, index);
    }

    @Implementation
    protected static int ExWriteSheetrowHigh(ExcelSheetHandle sheet, int high, int index) throws Exception {
        return ExcelEngine.ExWriteSheetrowHigh(sheet, high, index);
    }

    @Implementation
    protected static int ExWriterClose(ExcelOpenWriter writer) throws Exception {
        return ExcelEngine.ExWriterClose(writer);
    }

    @Implementation
    protected static int ExWriterOpen(ExcelOpenWriter writer, byte[] filename) throws Exception {
        return ExcelEngine.ExWriterOpen(writer, filename);
    }

    @Implementation
    protected static int ExWriterSheetCellData(ExcelSheetHandle sheet, cellData data, int x, int y) throws Exception {
        return ExcelEngine.ExWriterSheetCellData(sheet, data, x, y);
    }

    @Implementation
    protected static void ExWriterSheetDefaultRowHigh(ExcelSheetHandle sheet, int high) throws Exception {
        ExcelEngine.ExWriterSheetDefaultRowHigh(sheet, high);
    }

    @Implementation
    protected static int ExWriterSheetInfo(ExcelOpenWriter writer, ExcelSheetInfo sheetInfo) throws Exception {
        return ExcelEngine.ExWriterSheetInfo(writer, sheetInfo);
    }

    @Implementation
    protected static void ExwriterSheetDefaultColumnWidth(ExcelSheetHandle sheet, int width) throws Exception {
        ExcelEngine.ExwriterSheetDefaultColumnWidth(sheet, width);
    }
}
