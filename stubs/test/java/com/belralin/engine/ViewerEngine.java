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

/** The viewer family of the engine stand-in (see ShadowHVnative). */
public class ViewerEngine {
    static int HVebGetPDFPageSize(HVEBDOCUMENT pdoc, int index, HVWidth width, HVHeight height, int nContinueFromVersion) throws Exception {
        return 0;
    }

    static int HVebDocumentType(byte[] szFile) throws Exception {
        return 0;
    }

    static int HVebGetDocumentType(byte[] szFile) throws Exception {
        return 0;
    }

    static int HVebLoadDocument(HVEBDOCUMENT pdoc, byte[] szFile, int backff_mode, int colors, int reflow, HVCallBack pcallback, byte[] szPwd, int postition, int nMargin) throws Exception {
        return 0;
    }

    static int HVebOpenSpecDocFile(HVEBDOCUMENT ppdoc, byte[] szFile, int backff_mode, int colors, int iTwoPageOrOnePage, int imgformat, int imgquality) throws Exception {
        return 0;
    }

    static void HVebSetAppMemSize(int size, int v) throws Exception {
        
    }

    static int HVebLoadPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin, HVCallBack pcallback, int ID) throws Exception {
        return 0;
    }

    static int HVebDestroyPage(HVEBPAGE ppagedata, int id) throws Exception {
        return 0;
    }

    static HVRDIB HVebRender(HVRect prect, HVCallBack pcallback, int ID) throws Exception {
        return null;
    }

    static int HVebDestroyDocument(HVEBDOCUMENT ppdoc, int id) throws Exception {
        return 0;
    }

    static int HVebGetPageCount(HVEBDOCUMENT ppdoc, int id) throws Exception {
        return 0;
    }

    static int HVebSetWordSize(HVEBDOCUMENT ppdoc, int nWidth, int nHeight, int id) throws Exception {
        return 0;
    }

    static int HVebGetBookmarkPageNum(HVEBDOCUMENT ppdoc, HVebookmarkinfo info, int id) throws Exception {
        return 0;
    }

    static HVebookmarkinfo HVebSaveDocBookMark(HVEBDOCUMENT ppdoc, int id) throws Exception {
        return null;
    }

    static int HVebGetPageSize(HVEBPAGE ppagedata, HVWidth pwidth, HVHeight pht, int id) throws Exception {
        return 0;
    }

    static int HVebSetWordScale(HVEBDOCUMENT ppdoc, int iZoom, int id) throws Exception {
        return 0;
    }

    static int HVebSetDocumentScale(HVEBDOCUMENT ppdoc, int iZoom, int id) throws Exception {
        return 0;
    }

    static int HVebCheckPdfPassword(byte[] szFile, byte[] szPwd) throws Exception {
        return 0;
    }

    static int HVebIsPdfEncrypt(byte[] szFile) throws Exception {
        return 0;
    }

    static int HVebGetCurrentPageCount(HVEBDOCUMENT m_ppdoc, int id) throws Exception {
        return 0;
    }

    static void HVebSetExit(HVEBDOCUMENT m_ppdoc, int id) throws Exception {
        
    }

    static void HVebSetPageExit(boolean value, int id) throws Exception {
        
    }

    static int HVebGetDocEncryptedType(HVEBDOCUMENT pdoc, byte[] szFile) throws Exception {
        return 0;
    }

    static int HVebOpenEncryptedDocFile(HVEBDOCUMENT pdoc, byte[] szFile, byte[] szPwd, int backcolor, HVCallBack call) throws Exception {
        return 0;
    }

    static int HVebSearchText(char[] findText, boolean bMatchCase, SearchTextResult sResult, int Scale_Zoom) throws Exception {
        return 0;
    }

    static int HVebLoadTxtDocument(HVEBDOCUMENT ppdoc, byte[] szFile, int ResX, int ResY, int fontSize, int charSpace, int lineSpace, int L, int R, int T, int B, HVCallBack call, int curPage, int bitmap) throws Exception {
        return 0;
    }

    static int HVebLoadTxtPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin, HVCallBack pcallback, int ID) throws Exception {
        return 0;
    }

    static int HVebDestroyTxtPage(HVEBPAGE ppagedata, int id) throws Exception {
        return 0;
    }

    static int HVebDestroyTxtDocument(HVEBDOCUMENT ppdoc, int id) throws Exception {
        return 0;
    }

    static HVRDIB HVebTxtRender(HVRect prect, HVCallBack pcallback, int ID) throws Exception {
        return null;
    }

    static void HVebSetTxtExit(HVEBDOCUMENT pdoc, int id) throws Exception {
        
    }

    static void HVebSetTempPath(byte[] sTempPath) throws Exception {
        
    }

    static int HVebGetCurrentPosition(HVEBDOCUMENT ppdoc) throws Exception {
        return 0;
    }

    static int HVebLoadPDFOutline(HVEBDOCUMENT ppdoc, PDFOutlineTable colOutlineTable) throws Exception {
        return 0;
    }

    static int HVebSelectOutline(int nparentIndex, PDFOutlineTable colOutlineTable) throws Exception {
        return 0;
    }

    static int HVebBackOutline(PDFOutlineTable colOutlineTable) throws Exception {
        return 0;
    }

    static String HVebGetOutlineTitle(int pageNumber) throws Exception {
        return null;
    }

    static int HVebGetPageFromName(HVEBDOCUMENT pdoc, byte[] szPagename) throws Exception {
        return 0;
    }

    static int HVebSetReflowProperty(HVEBDOCUMENT ppdoc, int mfontsize, int mwordspace, int mspacing, int backgroundColor) throws Exception {
        return 0;
    }

    static int HVebSetFont(int hvebd, byte[] fontname, int resolutionx) throws Exception {
        return 0;
    }

    static int HVebGetFontBase(int hvebd, float fsize, float[] base) throws Exception {
        return 0;
    }

    static int HVebGetEmbBitMap(int hvebd, EmbFont embfont, int x, int y, int wfsize) throws Exception {
        return 0;
    }

    static int HVebGetEmbGlyph(int hvebd, EmbFont embfont, int fontsize, int charSpace, float pitch) throws Exception {
        return 0;
    }

    static int HVebClearFont(int hvebd, EmbFont obj) throws Exception {
        return 0;
    }

    static float HVebGetEmbGlyphWidth(int hvebd, int fontsize, int charSpace, float pitch) throws Exception {
        return 0;
    }
}
