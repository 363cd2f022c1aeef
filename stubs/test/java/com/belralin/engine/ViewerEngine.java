/*
 * Keeps each loaded document in a static map under an integer handle that is written into the
 * caller's HVEBDOCUMENT before parsing starts, and fills the document's page list while the load
 * is still running, so readers can ask for pages that are not there yet. The expected order is
 * load, then HVebLoadPage, then render, size or search: HVebLoadPage waits for a page that is
 * still being read, then makes it the one static current page. Every document shares that current
 * page, and also the zoom and the outline level. Many of the other entry points do nothing and
 * return 0, -1 or null.
 */
package com.belralin.engine;

import com.belralin.HVebookmarkinfo;
import com.belralin.viewer.ElementGraphicRect;
import com.belralin.viewer.ElementImage;
import com.belralin.viewer.ElementText;
import com.belralin.viewer.EmbFont;
import com.belralin.viewer.HVCallBack;
import com.belralin.viewer.HVEBDOCUMENT;
import com.belralin.viewer.HVEBPAGE;
import com.belralin.viewer.HVHeight;
import com.belralin.viewer.HVRDIB;
import com.belralin.viewer.HVRect;
import com.belralin.viewer.HVWidth;
import com.belralin.viewer.OutlineElement;
import com.belralin.viewer.PDFOutlineTable;
import com.belralin.viewer.SearchTextResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.sl.usermodel.GroupShape;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.PictureShape;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.SimpleShape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;

/**
 * The viewer family of the engine stand-in (see ShadowHVnative). A document is read once at load
 * into pages of text runs, boxes and pictures: PDF through PDFBox (text at its positions, outline,
 * password), PPTX/PPT through POI's common slide model (shapes and text at their anchors), text
 * files laid into pages of the size the app sets with fixed metrics. Render hands the current page
 * back as the HVRDIB element list, at the scale last set.
 */
public class ViewerEngine {
    /** A line of text; edges[i] is the left of character i, in page pixels at 100%. */
    static class Run {
        String text; float[] edges; float top, bottom, size; int color, style;
    }

    /** A shape's box (fill/outline colour, -1 for none) or a picture file. */
    static class Box {
        float x, y, w, h; int fill = -1, line = -1; String image;
    }

    static class Page {
        float w, h; final List<Object> items = new ArrayList<>();
    }

    /** An outline entry: its 1-based page, children and parent. */
    static class Node {
        String title; int page, id; Node parent; final List<Node> kids = new ArrayList<>();
    }

    static class Doc {
        final List<Page> pages = new CopyOnWriteArrayList<>();
        final List<Node> nodes = new ArrayList<>();
        final Node root = new Node();
        volatile boolean exit, done;
        volatile int total;
    }

    static final Map<Integer, Doc> docs = new ConcurrentHashMap<>();
    static int nextHandle = 1;
    static volatile Doc outlineDoc;
    static volatile Node outlineLevel;
    static volatile Page current;
    static volatile int scale = 100;
    static volatile boolean pageExit;
    static String tempPath = "/sdcard/.officeeditor";

    static String str(byte[] b) {
        return new String(b);
    }

    /** 0 pdf, 1 doc, 2 xls, 3 ppt, 6 docx, 7 xlsx, 8 pptx, -1 unknown: by the file's content. */
    static int sniff(String file) throws IOException {
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) < 4) return -1;
        }
        if (head[0] == '%' && head[1] == 'P' && head[2] == 'D' && head[3] == 'F') return 0;
        if (head[0] == 'P' && head[1] == 'K') {
            try (ZipInputStream z = new ZipInputStream(new FileInputStream(file))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    if (e.getName().startsWith("ppt/")) return 8;
                    if (e.getName().startsWith("word/")) return 6;
                    if (e.getName().startsWith("xl/")) return 7;
                }
            }
            return -1;
        }
        if ((head[0] & 0xff) == 0xD0 && (head[1] & 0xff) == 0xCF) {
            try (POIFSFileSystem fs = new POIFSFileSystem(new File(file), true)) {
                if (fs.getRoot().hasEntry("PowerPoint Document")) return 3;
                if (fs.getRoot().hasEntry("WordDocument")) return 1;
                if (fs.getRoot().hasEntry("Workbook") || fs.getRoot().hasEntry("Book")) return 2;
            }
        }
        return -1;
    }

    interface Done extends AutoCloseable {
        void close();
    }

    static Doc doc(HVEBDOCUMENT d) {
        return d == null ? null : docs.get(d.ebdocument);
    }

    /** Gives the document its handle before anything can fail, so a failed load can be destroyed. */
    static Doc open(HVEBDOCUMENT pdoc) {
        Doc d = new Doc();
        synchronized (docs) {
            pdoc.ebdocument = nextHandle++;
        }
        docs.put(pdoc.ebdocument, d);
        return d;
    }

    /** Adds a formatted page and tells the app: the first page, then a change per page (pdf: page numbers). */
    static void addPage(Doc d, Page p, HVCallBack cb, int total, boolean pdf) throws Exception {
        d.pages.add(p);
        int n = d.pages.size();
        if (cb != null) cb.Call(n, total, n == 1 ? 0 : pdf ? 4 : 1);
    }

    static Run run(String text, float x, float top, float w, float size, int color, int style) {
        Run r = new Run();
        r.text = text;
        r.edges = new float[text.length() + 1];
        for (int i = 0; i <= text.length(); i++) r.edges[i] = x + w * i / Math.max(1, text.length());
        r.top = top;
        r.bottom = top + size * 1.2f;
        r.size = size;
        r.color = color;
        r.style = style;
        return r;
    }

    /** Fixed metrics: a wide (CJK) character is as wide as the size, others about half. */
    static float charWidth(char c, float size) {
        return c >= 0x2e80 ? size : size * 0.55f;
    }

    static int loadPdf(Doc d, String file, byte[] pwd, HVCallBack cb) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(new File(file), pwd == null ? "" : str(pwd))) {
            int total = d.total = pdf.getNumberOfPages();
            outline(d, pdf, pdf.getDocumentCatalog().getDocumentOutline(), d.root);
            for (int i = 0; i < total && !d.exit; i++) {
                PDPage pg = pdf.getPage(i);
                Page p = new Page();
                PDRectangle box = pg.getCropBox();
                boolean turned = pg.getRotation() % 180 != 0;
                p.w = turned ? box.getHeight() : box.getWidth();
                p.h = turned ? box.getWidth() : box.getHeight();
                PDFTextStripper ts = new PDFTextStripper() {
                    Run last;

                    @Override
                    protected void writeString(String text, List<TextPosition> tps) {
                        if (tps.isEmpty()) return;
                        TextPosition f = tps.get(0);
                        StringBuilder sb = new StringBuilder();
                        List<Float> xs = new ArrayList<>();
                        for (TextPosition tp : tps) {
                            String u = tp.getUnicode();
                            for (int k = 0; k < u.length(); k++) {
                                sb.append(u.charAt(k));
                                xs.add(tp.getXDirAdj() + tp.getWidthDirAdj() * k / u.length());
                            }
                        }
                        TextPosition l = tps.get(tps.size() - 1);
                        xs.add(l.getXDirAdj() + l.getWidthDirAdj());
                        float size = f.getFontSizeInPt(), base = f.getYDirAdj();
                        // a word on the line of the last one joins it, a space between
                        if (last != null && Math.abs(last.bottom - size * 0.2f - base) < 1 && Math.abs(last.size - size) < 0.5f) {
                            float[] e = new float[last.edges.length + xs.size()];
                            System.arraycopy(last.edges, 0, e, 0, last.edges.length);
                            for (int k = 0; k < xs.size(); k++) e[last.edges.length + k] = xs.get(k);
                            last.text = last.text + " " + sb;
                            last.edges = e;
                            return;
                        }
                        last = run(sb.toString(), 0, base - size * 0.8f, 0, size, 0, 0);
                        last.bottom = base + size * 0.2f;
                        last.edges = new float[xs.size()];
                        for (int k = 0; k < xs.size(); k++) last.edges[k] = xs.get(k);
                        p.items.add(last);
                    }
                };
                ts.setStartPage(i + 1);
                ts.setEndPage(i + 1);
                ts.getText(pdf);
                addPage(d, p, cb, total, true);
            }
        } catch (InvalidPasswordException e) {
            return 1;
        }
        return 0;
    }

    static void outline(Doc d, PDDocument pdf, PDOutlineNode node, Node parent) throws IOException {
        if (node == null) return;
        for (PDOutlineItem it : node.children()) {
            Node n = new Node();
            n.title = it.getTitle() == null ? "" : it.getTitle();
            PDPage pg = it.findDestinationPage(pdf);
            n.page = pg == null ? 0 : pdf.getPages().indexOf(pg) + 1;
            n.parent = parent;
            n.id = d.nodes.size();
            d.nodes.add(n);
            parent.kids.add(n);
            outline(d, pdf, it, n);
        }
    }

    static int color(PaintStyle ps, int none) {
        if (ps instanceof PaintStyle.SolidPaint) {
            java.awt.Color c = ((PaintStyle.SolidPaint) ps).getSolidColor().getColor();
            return c == null ? none : c.getRGB() & 0xffffff;
        }
        return none;
    }

    static int loadSlides(Doc d, String file, HVCallBack cb) throws Exception {
        try (SlideShow<?, ?> ss = SlideShowFactory.create(new File(file), null, true)) {
            List<? extends Slide<?, ?>> slides = ss.getSlides();
            for (Slide<?, ?> s : slides) {
                if (d.exit) break;
                Page p = new Page();
                p.w = (float) ss.getPageSize().getWidth();
                p.h = (float) ss.getPageSize().getHeight();
                shapes(d, p, s.getShapes());
                addPage(d, p, cb, slides.size(), false);
            }
        }
        return 0;
    }

    static void shapes(Doc d, Page p, Iterable<? extends Shape<?, ?>> shapes) throws IOException {
        for (Shape<?, ?> sh : shapes) {
            if (sh instanceof GroupShape) {
                shapes(d, p, (GroupShape<?, ?>) sh);
                continue;
            }
            java.awt.geom.Rectangle2D a = sh.getAnchor();
            if (a == null) continue;
            Box b = new Box();
            b.x = (float) a.getX(); b.y = (float) a.getY(); b.w = (float) a.getWidth(); b.h = (float) a.getHeight();
            if (sh instanceof PictureShape) {
                PictureShape<?, ?> ps = (PictureShape<?, ?>) sh;
                File f = new File(tempPath, "vw" + System.identityHashCode(d) + "_" + p.items.size() + "_" + d.pages.size() + "." + ps.getPictureData().getType().extension.substring(1));
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), ps.getPictureData().getData());
                b.image = f.getPath();
                p.items.add(b);
                continue;
            }
            if (sh instanceof SimpleShape) {
                SimpleShape<?, ?> ss = (SimpleShape<?, ?>) sh;
                b.fill = ss.getFillColor() == null ? -1 : ss.getFillColor().getRGB() & 0xffffff;
                b.line = ss.getStrokeStyle() == null ? -1 : color(ss.getStrokeStyle().getPaint(), -1);
                if (b.fill != -1 || b.line != -1) p.items.add(b);
            }
            if (sh instanceof TextShape) text(p, (TextShape<?, ?>) sh, b);
        }
    }

    /** Paragraphs laid top-down in the shape's box, wrapped at its width. */
    static void text(Page p, TextShape<?, ?> ts, Box b) {
        float y = b.y + 3.6f, left = b.x + 7.2f, width = Math.max(20, b.w - 14.4f);
        for (TextParagraph<?, ?, ?> para : ts) {
            StringBuilder sb = new StringBuilder();
            float size = 18; int color = 0, style = 0;
            for (TextRun r : para) {
                if (sb.length() == 0) {
                    if (r.getFontSize() != null) size = r.getFontSize().floatValue();
                    color = color(r.getFontColor(), 0);
                    style = (r.isBold() ? 1 : 0) | (r.isItalic() ? 2 : 0);
                }
                sb.append(r.getRawText());
            }
            y = lay(p, sb.toString(), left, y, width, size, size * 1.2f, color, style, Float.MAX_VALUE);
        }
    }

    /** Lays text from y into lines of the width; returns the y below it, stopping before limit. */
    static float lay(Page p, String text, float left, float y, float width, float size, float lineH, int color, int style, float limit) {
        int i = 0;
        do {
            float w = 0; int j = i, brk = -1;
            while (j < text.length() && text.charAt(j) != '\n' && w + charWidth(text.charAt(j), size) <= width) {
                if (text.charAt(j) == ' ') brk = j;
                w += charWidth(text.charAt(j++), size);
            }
            if (j < text.length() && text.charAt(j) != '\n' && brk > i) j = brk + 1;
            String line = text.substring(i, j).replace("\r", "");
            if (y + lineH > limit && limit != Float.MAX_VALUE) return -i - 1;
            if (!line.trim().isEmpty()) {
                float lw = 0;
                for (char c : line.toCharArray()) lw += charWidth(c, size);
                p.items.add(run(line, left, y, lw, size, color, style));
            }
            y += lineH;
            i = j < text.length() && text.charAt(j) == '\n' ? j + 1 : j;
        } while (i < text.length());
        return y;
    }

    static HVRDIB render(Page p) {
        HVRDIB rdib = new HVRDIB();
        if (p == null || pageExit) return rdib;
        float s = scale / 100f;
        rdib.setall(0, Math.round(p.w * s), Math.round(p.h * s));
        for (Object o : p.items) {
            if (o instanceof Run) {
                Run r = (Run) o;
                ElementText e = (ElementText) rdib.GenerateObject(2, 0);
                float x0 = r.edges[0], x1 = r.edges[r.edges.length - 1];
                e.setall(r.text.toCharArray(), r.text.length(), Math.round(x0 * s), Math.round(r.top * s),
                        Math.round((x1 - x0) * s), Math.round((r.bottom - r.top) * s), r.size * s, r.color, r.style);
                rdib.addobject(e);
            } else {
                Box b = (Box) o;
                int xb = Math.round(b.x * s), yb = Math.round(b.y * s), xe = Math.round((b.x + b.w) * s), ye = Math.round((b.y + b.h) * s);
                if (b.image != null) {
                    ElementImage e = (ElementImage) rdib.GenerateObject(5, 0);
                    e.setall(b.image.toCharArray(), b.image.length(), xb, yb, xe, ye, 0);
                    rdib.addobject(e);
                    rdib.misExistImage = true;
                    continue;
                }
                ElementGraphicRect e = (ElementGraphicRect) rdib.GenerateObject(3, 2);
                e.setall(xb, yb, xe, ye, b.line == -1 ? 0 : b.line | 0x1000000, 0, 1, 0);
                if (b.fill != -1) e.setfill(1, 1, b.fill, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                rdib.addobject(e);
            }
        }
        return rdib;
    }

    static int HVebGetPDFPageSize(HVEBDOCUMENT pdoc, int index, HVWidth width, HVHeight height, int nContinueFromVersion) throws Exception {
        return 0;
    }

    static int HVebDocumentType(byte[] szFile) throws Exception {
        return sniff(str(szFile));
    }

    static int HVebGetDocumentType(byte[] szFile) throws Exception {
        return sniff(str(szFile));
    }

    static int HVebLoadDocument(HVEBDOCUMENT pdoc, byte[] szFile, int backff_mode, int colors, int reflow, HVCallBack pcallback, byte[] szPwd, int postition, int nMargin) throws Exception {
        Doc d = open(pdoc);
        String file = str(szFile);
        try (Done x = () -> d.done = true) {
            int type = sniff(file);
            if (type == 0) return loadPdf(d, file, szPwd, pcallback);
            if (type == 3 || type == 8) return loadSlides(d, file, pcallback);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return 1;
    }

    static int HVebOpenSpecDocFile(HVEBDOCUMENT ppdoc, byte[] szFile, int backff_mode, int colors, int iTwoPageOrOnePage, int imgformat, int imgquality) throws Exception {
        return 0;
    }

    static void HVebSetAppMemSize(int size, int v) throws Exception {
        
    }

    static int HVebLoadPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin, HVCallBack pcallback, int ID) throws Exception {
        Doc d = doc(ppdoc);
        // a pdf page not read yet is waited for
        while (d != null && ipage > d.pages.size() && ipage <= d.total && !d.done && !d.exit) Thread.sleep(10);
        if (d == null || ipage < 1 || ipage > d.pages.size()) return 1;
        current = d.pages.get(ipage - 1);
        ppagedata.ebpage = ipage;
        return 0;
    }

    static int HVebDestroyPage(HVEBPAGE ppagedata, int id) throws Exception {
        return 0;
    }

    static HVRDIB HVebRender(HVRect prect, HVCallBack pcallback, int ID) throws Exception {
        return render(current);
    }

    static int HVebDestroyDocument(HVEBDOCUMENT ppdoc, int id) throws Exception {
        Doc d = docs.remove(ppdoc.ebdocument);
        if (d != null && d.pages.contains(current)) current = null;
        return 0;
    }

    static int HVebGetPageCount(HVEBDOCUMENT ppdoc, int id) throws Exception {
        Doc d = doc(ppdoc);
        return d == null ? 0 : Math.max(d.total, d.pages.size());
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
        Page p = current;
        if (p == null) return 1;
        pwidth.width = Math.round(p.w);
        pht.height = Math.round(p.h);
        return 0;
    }

    static int HVebSetWordScale(HVEBDOCUMENT ppdoc, int iZoom, int id) throws Exception {
        return 0;
    }

    static int HVebSetDocumentScale(HVEBDOCUMENT ppdoc, int iZoom, int id) throws Exception {
        scale = iZoom;
        return 0;
    }

    static int HVebCheckPdfPassword(byte[] szFile, byte[] szPwd) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(new File(str(szFile)), str(szPwd))) {
            return 1;
        } catch (IOException e) {
            return 0;
        }
    }

    static int HVebIsPdfEncrypt(byte[] szFile) throws Exception {
        try (PDDocument pdf = Loader.loadPDF(new File(str(szFile)))) {
            return 0;
        } catch (InvalidPasswordException e) {
            return 1;
        }
    }

    static int HVebGetCurrentPageCount(HVEBDOCUMENT m_ppdoc, int id) throws Exception {
        Doc d = doc(m_ppdoc);
        return d == null ? 0 : d.pages.size();
    }

    static void HVebSetExit(HVEBDOCUMENT m_ppdoc, int id) throws Exception {
        Doc d = doc(m_ppdoc);
        if (d != null) d.exit = true;
    }

    static void HVebSetPageExit(boolean value, int id) throws Exception {
        pageExit = value;
    }

    static int HVebGetDocEncryptedType(HVEBDOCUMENT pdoc, byte[] szFile) throws Exception {
        return 0;
    }

    static int HVebOpenEncryptedDocFile(HVEBDOCUMENT pdoc, byte[] szFile, byte[] szPwd, int backcolor, HVCallBack call) throws Exception {
        return 0;
    }

    /** Each match on the current page as one rect, in page pixels at zoom percent. */
    static int HVebSearchText(char[] findText, boolean bMatchCase, SearchTextResult sResult, int Scale_Zoom) throws Exception {
        Page p = current;
        String what = new String(findText);
        if (p == null || what.isEmpty()) return 0;
        if (!bMatchCase) what = what.toLowerCase();
        float s = Scale_Zoom / 100f;
        int found = 0;
        for (Object o : p.items) {
            if (!(o instanceof Run)) continue;
            Run r = (Run) o;
            String t = bMatchCase ? r.text : r.text.toLowerCase();
            for (int i = t.indexOf(what); i >= 0; i = t.indexOf(what, i + what.length()), found++)
                sResult.addRect(Math.round(r.edges[i] * s), Math.round(r.edges[i + what.length()] * s),
                        Math.round(r.top * s), Math.round(r.bottom * s), 1);
        }
        return found;
    }

    static int HVebLoadTxtDocument(HVEBDOCUMENT ppdoc, byte[] szFile, int ResX, int ResY, int fontSize, int charSpace, int lineSpace, int L, int R, int T, int B, HVCallBack call, int curPage, int bitmap) throws Exception {
        Doc d = open(ppdoc);
        String text;
        try {
            text = new String(Files.readAllBytes(new File(str(szFile)).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return 1;
        }
        if (text.isEmpty()) return 8000;
        // pages of the view's size; a page ends where its next line would pass the bottom margin
        for (int from = 0; from < text.length() && !d.exit; ) {
            Page p = new Page();
            p.w = ResX;
            p.h = ResY;
            float end = lay(p, text.substring(from), L, T, ResX - L - R, fontSize, fontSize + lineSpace, 0, 0, ResY - B);
            from = end < 0 ? from + (int) -end - 1 : text.length();
            addPage(d, p, call, 0, false);
        }
        return 0;
    }

    static int HVebLoadTxtPage(HVEBPAGE ppagedata, HVEBDOCUMENT ppdoc, int ipage, int bRemoveMargin, HVCallBack pcallback, int ID) throws Exception {
        return HVebLoadPage(ppagedata, ppdoc, ipage, bRemoveMargin, pcallback, ID);
    }

    static int HVebDestroyTxtPage(HVEBPAGE ppagedata, int id) throws Exception {
        return 0;
    }

    static int HVebDestroyTxtDocument(HVEBDOCUMENT ppdoc, int id) throws Exception {
        return HVebDestroyDocument(ppdoc, id);
    }

    static HVRDIB HVebTxtRender(HVRect prect, HVCallBack pcallback, int ID) throws Exception {
        return render(current);
    }

    static void HVebSetTxtExit(HVEBDOCUMENT pdoc, int id) throws Exception {
        HVebSetExit(pdoc, id);
    }

    static void HVebSetTempPath(byte[] sTempPath) throws Exception {
        tempPath = str(sTempPath);
    }

    static int HVebGetCurrentPosition(HVEBDOCUMENT ppdoc) throws Exception {
        return 0;
    }

    /** Fills the table with the entries under node; the level is kept for select and back. */
    static int fill(PDFOutlineTable t, Node node) {
        outlineLevel = node;
        for (Node n : node.kids) {
            OutlineElement o = new OutlineElement();
            o.setall(n.title.toCharArray(), new byte[0], n.page, 0, 0, node.parent == null ? 0 : 1, n.kids.isEmpty() ? 0 : 1, n.id);
            t.add_outline(o);
        }
        return 0;
    }

    static int HVebLoadPDFOutline(HVEBDOCUMENT ppdoc, PDFOutlineTable colOutlineTable) throws Exception {
        Doc d = doc(ppdoc);
        if (d == null) return 1;
        outlineDoc = d;
        return fill(colOutlineTable, d.root);
    }

    static int HVebSelectOutline(int nparentIndex, PDFOutlineTable colOutlineTable) throws Exception {
        Doc d = outlineDoc;
        if (d == null || nparentIndex < 0 || nparentIndex >= d.nodes.size()) return 1;
        return fill(colOutlineTable, d.nodes.get(nparentIndex));
    }

    static int HVebBackOutline(PDFOutlineTable colOutlineTable) throws Exception {
        Node n = outlineLevel;
        if (n == null) return 1;
        return fill(colOutlineTable, n.parent == null ? n : n.parent);
    }

    static String HVebGetOutlineTitle(int pageNumber) throws Exception {
        return null;
    }

    static int HVebGetPageFromName(HVEBDOCUMENT pdoc, byte[] szPagename) throws Exception {
        return -1;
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
