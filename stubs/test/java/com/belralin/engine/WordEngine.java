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

/** The word family of the engine stand-in (see ShadowHVnative). */
public class WordEngine {
    static int NIMEInit(MobileWordEditor pedit, graphicPainter painter, int ResolutionType) throws Exception {
        return 0;
    }

    static int NIMEFinish(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMECreateEx(MobileWordEditor pedit, graphicPainter painter, int width, int height, int startX, int startY) throws Exception {
        return 0;
    }

    static int NIMEOpen(MobileWordEditor pedit, graphicPainter painter, byte[] filename) throws Exception {
        return 0;
    }

    static int NIMESaveAs(MobileWordEditor pedit, graphicPainter painter, byte[] filename) throws Exception {
        return 0;
    }

    static int NIMEClose(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMESelectPos(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return 0;
    }

    static int NIMESelectArea(MobileWordEditor pedit, graphicPainter painter, int startX, int startY, int endX, int endY) throws Exception {
        return 0;
    }

    static int NIMEAddChar(MobileWordEditor pedit, graphicPainter painter, short ch) throws Exception {
        return 0;
    }

    static int NIMEAddCharForPaste(MobileWordEditor pedit, graphicPainter painter, short ch, int ClipboardObj) throws Exception {
        return 0;
    }

    static int NIMEAddString(MobileWordEditor pedit, graphicPainter painter, short[] Str, int len) throws Exception {
        return 0;
    }

    static int NIMEAddStringForPaste(MobileWordEditor pedit, graphicPainter painter, short[] Str, int len, int ClipboardObj) throws Exception {
        return 0;
    }

    static int NIMEDelete(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEInsertPicture(MobileWordEditor pedit, graphicPainter painter, byte[] imagename, int width, int height, int startX, int startY) throws Exception {
        return 0;
    }

    static int NIMESetCharFormat(MobileWordEditor pedit, graphicPainter painter, MECharFormat cf) throws Exception {
        return 0;
    }

    static int NIMEGetCharFormat(MobileWordEditor pedit, graphicPainter painter, MECharFormat cf) throws Exception {
        return 0;
    }

    static int NIMESetParaFormat(MobileWordEditor pedit, graphicPainter painter, MEParaFormat pf) throws Exception {
        return 0;
    }

    static int NIMEGetParaFormat(MobileWordEditor pedit, graphicPainter painter, MEParaFormat pf) throws Exception {
        return 0;
    }

    static int NIMEFindFromBegin(MobileWordEditor pedit, graphicPainter painter, short[] content, int contentlen, int up, int icmp) throws Exception {
        return 0;
    }

    static int NIMEFindNext(MobileWordEditor pedit, graphicPainter painter, short[] content, int contentlen, int up, int icmp) throws Exception {
        return 0;
    }

    static int NIMEReplace(MobileWordEditor pedit, graphicPainter painter, short[] srccontent, int contentlen, short[] dstcontent, int dstcontentlen, int icmp) throws Exception {
        return 0;
    }

    static int NIMEReplaceAll(MobileWordEditor pedit, graphicPainter painter, short[] srccontent, int contentlen, short[] dstcontent, int dstcontentlen, int icmp) throws Exception {
        return 0;
    }

    static int NIMEOnVScroll(MobileWordEditor pedit, graphicPainter painter, long mode) throws Exception {
        return 0;
    }

    static int NIMEOnHScroll(MobileWordEditor pedit, graphicPainter painter, long mode) throws Exception {
        return 0;
    }

    static int NIMEOnCustomScroll(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return 0;
    }

    static int NIMESetCurrentPage(MobileWordEditor pedit, graphicPainter painter, int pageno) throws Exception {
        return 0;
    }

    static int NIMEGetCurrentPageNo(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEGetPageCount(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEOnDraw(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEGetCurrentPageInfo(MobileWordEditor pedit, graphicPainter painter, MEPageInfo info) throws Exception {
        return 0;
    }

    static int NIMEResizeWindow(MobileWordEditor pedit, graphicPainter painter, int x, int y, int nForceReSet) throws Exception {
        return 0;
    }

    static int NIMEResizeWindow2(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return 0;
    }

    static int NIMENeedToBeSave(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMESetZoomValue(MobileWordEditor pedit, graphicPainter painter, float fZoom) throws Exception {
        return 0;
    }

    static void NIMEReleaseObjectList(int ClipboardObj) throws Exception {
        
    }

    static int NIMEGetSelectionForCopy(MobileWordEditor pedit, graphicPainter painter, int ClipboardObj) throws Exception {
        return 0;
    }

    static int NIMEGetSelection(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEReflow(MobileWordEditor pedit, graphicPainter painter, int reflow) throws Exception {
        return 0;
    }

    static int NIMEReflow2(MobileWordEditor pedit, graphicPainter painter, int reflow, int margin, int linespace) throws Exception {
        return 0;
    }

    static int NIMESelectionAll(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEMoveView(MobileWordEditor pedit, graphicPainter painter, int point1, int point2) throws Exception {
        return 0;
    }

    static int NIMEGetCurrentPageFristLineCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEGetCurrentCP(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMESetCP(MobileWordEditor pedit, graphicPainter painter, int cp) throws Exception {
        return 0;
    }

    static int NIMESelectObject(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return 0;
    }

    static boolean NIMECheckTableSelected(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return false;
    }

    static boolean NIMECheckImageSelected(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return false;
    }

    static String NIMEGetSelectedImagePath(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return null;
    }

    static int NIMESetSelectedObjNull(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMESetTableOffsetX(MobileWordEditor pedit, graphicPainter painter, int x) throws Exception {
        return 0;
    }

    static int NIMESetObjectOffsetX(MobileWordEditor pedit, graphicPainter painter, int x) throws Exception {
        return 0;
    }

    static int NIMEGetMaxCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMERecalculateLines(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMESetReRecalculateFlag(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMELineUpCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMELineDownCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMELineLeftCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMELineRightCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static char[] NIMEGetStringBeforeCp(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return null;
    }

    static int NIMEBringBookmarkToView(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return 0;
    }

    static int NIMEShowProgressBar(MobileWordEditor pedit, graphicPainter painter, boolean visible) throws Exception {
        return 0;
    }

    static boolean NIMEEditable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return false;
    }

    static boolean NIMEIsNeededSavingPrompt(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return false;
    }

    static int NIMEGetSelectedImageWidth(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEGetSelectedImageHeight(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMESetVisibleHeight(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return 0;
    }

    static char[] NIMEGetStringAfterCp(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return null;
    }

    static boolean NIMEDrawable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return false;
    }

    static int NIMEGetVisibleLineCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEBringCPToView(MobileWordEditor pedit, graphicPainter painter, int cp) throws Exception {
        return 0;
    }

    static char[] NIMEGetNextSentence(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return null;
    }

    static int NIMEStartTTS(MobileWordEditor pedit, graphicPainter painter, int offset) throws Exception {
        return 0;
    }

    static int NIMEStopTTS(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEScrollToTTSPos(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMESetTTSAutoScrollable(MobileWordEditor pedit, graphicPainter painter, boolean bAutoScrollable) throws Exception {
        return 0;
    }

    static int NIMEGetCurrentPageLines(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMECancelReadorWriteThread() throws Exception {
        return 0;
    }

    static int NIMEGetWordCarteAndBeginLineNumber(MobileWordEditor pedit, graphicPainter painter, wordCarte data) throws Exception {
        return 0;
    }

    static int NIMECheckPointInSelect(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return 0;
    }

    static int NIMEUndo(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEForward(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEUndoAvaliable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEForwardAvaliable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMEISCatalogue(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMECatalogueSkip(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static char[] NIMEGetHyperlinkText(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return null;
    }

    static void NIMESetCatalogue(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        
    }
}
