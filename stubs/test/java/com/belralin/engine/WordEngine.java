/*
 * Gives each MobileWordEditor its own WordEngineDoc, kept in a concurrent map from NIMEInit until
 * NIMEFinish. Every call that goes through doc() throws IllegalStateException once the editor has
 * no document, so NIMEInit must come before the other calls. Most calls pass their work to the
 * document. The scroll, selection and caret-query calls lock the document while they run. Results
 * go back through pedit callbacks (canShowFirstPage, pageNumChanged, recalculatLines) and the
 * painter's setters. A copy stores the selected text and its per-character formats in clips, under
 * a handle taken from nextClip. A paste reuses those formats only when its text equals the stored
 * text. Several calls have empty bodies or return a fixed 0, false or null.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The word family of the engine stand-in (see ShadowHVnative): each MobileWordEditor has one
 * WordEngineDoc; clipboard handles name copied text with its char formats.
 */
@SuppressWarnings("unchecked")
public class WordEngine {
    static final Map<MobileWordEditor, WordEngineDoc> docs = new ConcurrentHashMap<>();
    static final Map<Integer, Object[]> clips = new ConcurrentHashMap<>();
    static final AtomicInteger nextClip = new AtomicInteger(1);

    static WordEngineDoc doc(MobileWordEditor pedit) {
        WordEngineDoc d = docs.get(pedit);
        if (d == null) throw new IllegalStateException("no document");
        return d;
    }

    static String str(short[] s, int len) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < Math.min(len, s.length); k++) b.append((char) s[k]);
        return b.toString();
    }

    /** The link under the caret. */
    static String link(MobileWordEditor pedit) {
        WordEngineDoc d = doc(pedit);
        int k = d.caret < d.t.length() ? d.caret : d.caret - 1;
        return k >= 0 && k < d.t.length() ? d.f.get(k).link : null;
    }

    static int NIMEInit(MobileWordEditor pedit, graphicPainter painter, int ResolutionType) throws Exception {
        docs.put(pedit, new WordEngineDoc());
        pedit.meditorhandle = System.identityHashCode(pedit) | 1;
        return 0;
    }

    static int NIMEFinish(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        docs.remove(pedit);
        return 0;
    }

    static int NIMECreateEx(MobileWordEditor pedit, graphicPainter painter, int width, int height, int startX, int startY) throws Exception {
        WordEngineDoc d = doc(pedit);
        d.pedit = pedit;
        d.viewW = width > 0 ? width : startX > 0 ? startX : d.viewW;
        d.viewH = height > 0 ? height : startY > 0 ? startY : d.viewH;
        return 0;
    }

    static int NIMEOpen(MobileWordEditor pedit, graphicPainter painter, byte[] filename) throws Exception {
        WordEngineDoc d = doc(pedit);
        try {
            d.open(new String(filename));
        } catch (Exception e) {
            return 3;
        }
        pedit.canShowFirstPage(d.pageCount());
        return 0;
    }

    static int NIMESaveAs(MobileWordEditor pedit, graphicPainter painter, byte[] filename) throws Exception {
        try {
            return doc(pedit).save(new String(filename));
        } catch (Exception e) {
            return 16;
        }
    }

    static int NIMEClose(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMESelectPos(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            int o = d.objectAt(x, y), k = d.posAt(x, y);
            if (o >= 0) d.select(o, o + 1); else d.select(k, k);
            d.cursor(painter);
        }
        return 0;
    }

    static int NIMESelectArea(MobileWordEditor pedit, graphicPainter painter, int startX, int startY, int endX, int endY) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            d.select(d.posAt(startX, startY), d.posAt(endX, endY));
            d.cursor(painter);
        }
        return 0;
    }

    static int NIMEAddChar(MobileWordEditor pedit, graphicPainter painter, short ch) throws Exception {
        return NIMEAddCharForPaste(pedit, painter, ch, 0);
    }

    static int NIMEAddCharForPaste(MobileWordEditor pedit, graphicPainter painter, short ch, int ClipboardObj) throws Exception {
        WordEngineDoc d = doc(pedit);
        if (ch == 8) d.delete(false); else d.insert(String.valueOf((char) ch), null);
        d.cursor(painter);
        return 0;
    }

    static int NIMEAddString(MobileWordEditor pedit, graphicPainter painter, short[] Str, int len) throws Exception {
        return NIMEAddStringForPaste(pedit, painter, Str, len, 0);
    }

    static int NIMEAddStringForPaste(MobileWordEditor pedit, graphicPainter painter, short[] Str, int len, int ClipboardObj) throws Exception {
        String s = str(Str, len);
        Object[] c = clips.get(ClipboardObj);
        WordEngineDoc d = doc(pedit);
        d.insert(s, c != null && c[0].equals(s) ? (List<WordEngineDoc.CF>) c[1] : null);
        d.cursor(painter);
        return 0;
    }

    static int NIMEDelete(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        doc(pedit).delete(true);
        return 0;
    }

    static int NIMEInsertPicture(MobileWordEditor pedit, graphicPainter painter, byte[] imagename, int width, int height, int startX, int startY) throws Exception {
        doc(pedit).insertPicture(new String(imagename), width, height);
        return 0;
    }

    static int NIMESetCharFormat(MobileWordEditor pedit, graphicPainter painter, MECharFormat cf) throws Exception {
        doc(pedit).setCharFormat(cf);
        return 0;
    }

    static int NIMEGetCharFormat(MobileWordEditor pedit, graphicPainter painter, MECharFormat cf) throws Exception {
        doc(pedit).getCharFormat(cf);
        return 0;
    }

    static int NIMESetParaFormat(MobileWordEditor pedit, graphicPainter painter, MEParaFormat pf) throws Exception {
        doc(pedit).setParaFormat(pf);
        return 0;
    }

    static int NIMEGetParaFormat(MobileWordEditor pedit, graphicPainter painter, MEParaFormat pf) throws Exception {
        doc(pedit).getParaFormat(pf);
        return 0;
    }

    static int NIMEFindFromBegin(MobileWordEditor pedit, graphicPainter painter, short[] content, int contentlen, int up, int icmp) throws Exception {
        return doc(pedit).find(str(content, contentlen), 0, icmp);
    }

    static int NIMEFindNext(MobileWordEditor pedit, graphicPainter painter, short[] content, int contentlen, int up, int icmp) throws Exception {
        WordEngineDoc d = doc(pedit);
        return d.find(str(content, contentlen), d.selEnd(), icmp);
    }

    static int NIMEReplace(MobileWordEditor pedit, graphicPainter painter, short[] srccontent, int contentlen, short[] dstcontent, int dstcontentlen, int icmp) throws Exception {
        return doc(pedit).replace(str(srccontent, contentlen), str(dstcontent, dstcontentlen), icmp);
    }

    static int NIMEReplaceAll(MobileWordEditor pedit, graphicPainter painter, short[] srccontent, int contentlen, short[] dstcontent, int dstcontentlen, int icmp) throws Exception {
        return doc(pedit).replaceAll(str(srccontent, contentlen), str(dstcontent, dstcontentlen), icmp);
    }

    static int NIMEOnVScroll(MobileWordEditor pedit, graphicPainter painter, long mode) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            if (mode == 2 || mode == 3) {
                if (d.reflow) d.scrollY += mode == 2 ? -d.viewH : d.viewH; else d.toPage(d.page + (mode == 2 ? -1 : 1));
            } else d.scrollY += mode == 0 ? -16 : 16;
            d.clampScroll();
            if (mode != 2 && mode != 3 || d.reflow) d.pageFromScroll(); else pedit.pageNumChanged(d.page + 1);
            if (d.scrollY == 0 && (mode == 0 || mode == 2)) painter.setMessage(1);
            if (d.scrollY == d.maxScroll() && (mode == 1 || mode == 3)) painter.setMessage(2);
        }
        return 0;
    }

    static int NIMEOnHScroll(MobileWordEditor pedit, graphicPainter painter, long mode) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            d.scrollX += mode == 0 ? -16 : 16;
            d.clampScroll();
        }
        return 0;
    }

    static int NIMEOnCustomScroll(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            d.scrollY -= y;
            d.clampScroll();
            d.pageFromScroll();
        }
        return 0;
    }

    static int NIMESetCurrentPage(MobileWordEditor pedit, graphicPainter painter, int pageno) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            d.toPage(pageno);
        }
        return 0;
    }

    static int NIMEGetCurrentPageNo(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).page;
    }

    static int NIMEGetPageCount(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).pageCount();
    }

    static int NIMEOnDraw(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        doc(pedit).draw(painter);
        return 0;
    }

    static int NIMEGetCurrentPageInfo(MobileWordEditor pedit, graphicPainter painter, MEPageInfo info) throws Exception {
        WordEngineDoc d = doc(pedit);
        info.paperwidth = d.pageW;
        info.paperheight = d.pageH;
        info.margleft = info.margright = info.margtop = info.margbottom = d.margin;
        return 0;
    }

    static int NIMEResizeWindow(MobileWordEditor pedit, graphicPainter painter, int x, int y, int nForceReSet) throws Exception {
        WordEngineDoc d = doc(pedit);
        boolean again;
        synchronized (d) {
            again = !d.lines.isEmpty() && (x != d.viewW || nForceReSet != 0) && x > 0;
            if (x > 0) d.viewW = x;
            if (y > 0) d.viewH = y;
            d.layout();
        }
        if (again) pedit.recalculatLines();
        return 0;
    }

    static int NIMEResizeWindow2(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        return NIMEResizeWindow(pedit, painter, x, y, 0);
    }

    static int NIMENeedToBeSave(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).modified ? 1 : 0;
    }

    static int NIMESetZoomValue(MobileWordEditor pedit, graphicPainter painter, float fZoom) throws Exception {
        WordEngineDoc d = doc(pedit);
        d.zoom = fZoom;
        pedit.recalculatLines();
        return 0;
    }

    static void NIMEReleaseObjectList(int ClipboardObj) throws Exception {
        clips.remove(ClipboardObj);
    }

    static int NIMEGetSelectionForCopy(MobileWordEditor pedit, graphicPainter painter, int ClipboardObj) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            String s = d.t.substring(d.selStart(), d.selEnd());
            clips.remove(ClipboardObj);
            int h = nextClip.getAndIncrement();
            clips.put(h, new Object[] {s, new ArrayList<>(d.f.subList(d.selStart(), d.selEnd()))});
            painter.setSelectionContents(s.toCharArray());
            painter.setSelectionObj(h);
        }
        return 0;
    }

    static int NIMEGetSelection(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            painter.setSelectionContents(d.t.substring(d.selStart(), d.selEnd()).toCharArray());
        }
        return 0;
    }

    static int NIMEReflow(MobileWordEditor pedit, graphicPainter painter, int reflow) throws Exception {
        return NIMEReflow2(pedit, painter, reflow, 0, 0);
    }

    static int NIMEReflow2(MobileWordEditor pedit, graphicPainter painter, int reflow, int margin, int linespace) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            d.reflow = reflow != 0;
            d.scrollX = 0;
            d.toPage(0);
        }
        pedit.recalculatLines();
        return 0;
    }

    static int NIMESelectionAll(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        d.select(0, d.t.length());
        return 0;
    }

    static int NIMEMoveView(MobileWordEditor pedit, graphicPainter painter, int point1, int point2) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            d.scrollX = point1;
            d.scrollY = d.page * (d.pageH + d.gap) + point2;
            d.clampScroll();
        }
        return 0;
    }

    static int NIMEGetCurrentPageFristLineCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            for (WordEngineDoc.Line l : d.lines) if (l.page == d.page) return l.s;
        }
        return 0;
    }

    static int NIMEGetCurrentCP(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).caret;
    }

    static int NIMESetCP(MobileWordEditor pedit, graphicPainter painter, int cp) throws Exception {
        WordEngineDoc d = doc(pedit);
        d.select(cp, cp);
        return 0;
    }

    static int NIMESelectObject(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            int o = d.objectAt(x, y);
            if (o >= 0) d.select(o, o + 1);
            return o >= 0 ? 1 : 0;
        }
    }

    static boolean NIMECheckTableSelected(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return false;
    }

    static boolean NIMECheckImageSelected(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).imageSelected() >= 0;
    }

    static String NIMEGetSelectedImagePath(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        int k = d.imageSelected();
        return k >= 0 ? d.f.get(k).img : null;
    }

    static int NIMESetSelectedObjNull(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        if (d.imageSelected() >= 0) d.select(d.caret, d.caret);
        return 0;
    }

    static int NIMESetTableOffsetX(MobileWordEditor pedit, graphicPainter painter, int x) throws Exception {
        return 0;
    }

    static int NIMESetObjectOffsetX(MobileWordEditor pedit, graphicPainter painter, int x) throws Exception {
        return 0;
    }

    static int NIMEGetMaxCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).t.length();
    }

    static int NIMERecalculateLines(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        doc(pedit).layout();
        pedit.setRecalculationProgress(-100);
        return 0;
    }

    static int NIMESetReRecalculateFlag(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return 0;
    }

    static int NIMELineUpCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).lineMove(-1);
    }

    static int NIMELineDownCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).lineMove(1);
    }

    static int NIMELineLeftCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).charMove(-1);
    }

    static int NIMELineRightCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).charMove(1);
    }

    static char[] NIMEGetStringBeforeCp(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return null;
    }

    static int NIMEBringBookmarkToView(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return NIMEBringCPToView(pedit, painter, pos);
    }

    static int NIMEShowProgressBar(MobileWordEditor pedit, graphicPainter painter, boolean visible) throws Exception {
        return 0;
    }

    static boolean NIMEEditable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return docs.containsKey(pedit);
    }

    static boolean NIMEIsNeededSavingPrompt(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return false;
    }

    static int NIMEGetSelectedImageWidth(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        int k = d.imageSelected();
        return k >= 0 ? d.f.get(k).iw : -1;
    }

    static int NIMEGetSelectedImageHeight(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        int k = d.imageSelected();
        return k >= 0 ? d.f.get(k).ih : -1;
    }

    static int NIMESetVisibleHeight(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        doc(pedit).visH = pos;
        return 0;
    }

    static char[] NIMEGetStringAfterCp(MobileWordEditor pedit, graphicPainter painter, int pos) throws Exception {
        return null;
    }

    static boolean NIMEDrawable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return docs.containsKey(pedit);
    }

    static int NIMEGetVisibleLineCp(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            for (WordEngineDoc.Line l : d.lines) if (l.y + l.h > d.scrollY) return l.s;
        }
        return 0;
    }

    static int NIMEBringCPToView(MobileWordEditor pedit, graphicPainter painter, int cp) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            d.scrollY = d.lineOf(Math.max(0, Math.min(cp, d.t.length()))).y;
            d.clampScroll();
            d.pageFromScroll();
        }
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
        doc(pedit).carte(data);
        return 0;
    }

    static int NIMECheckPointInSelect(MobileWordEditor pedit, graphicPainter painter, int x, int y) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            int k = d.posAt(x, y);
            return d.selStart() < d.selEnd() && k >= d.selStart() && k < d.selEnd() ? 1 : 0;
        }
    }

    static int NIMEUndo(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            d.restore(d.undo, d.redo);
        }
        return 0;
    }

    static int NIMEForward(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        WordEngineDoc d = doc(pedit);
        synchronized (d) {
            d.restore(d.redo, d.undo);
        }
        return 0;
    }

    static int NIMEUndoAvaliable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).undo.isEmpty() ? 0 : 1;
    }

    static int NIMEForwardAvaliable(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        return doc(pedit).redo.isEmpty() ? 0 : 1;
    }

    static int NIMEISCatalogue(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        String l = link(pedit);
        return l == null ? 0 : l.startsWith("#") ? 1 : l.startsWith("mailto:") ? 6 : 5;
    }

    static int NIMECatalogueSkip(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        String l = link(pedit);
        Integer cp = l != null && l.startsWith("#") ? doc(pedit).marks.get(l.substring(1)) : null;
        if (cp == null) return 0;
        doc(pedit).select(cp, cp);
        return NIMEBringCPToView(pedit, painter, cp);
    }

    static char[] NIMEGetHyperlinkText(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        String l = link(pedit);
        return l == null ? null : (l.startsWith("mailto:") ? l.substring(7) : l).toCharArray();
    }

    static void NIMESetCatalogue(MobileWordEditor pedit, graphicPainter painter) throws Exception {
        
    }
}
