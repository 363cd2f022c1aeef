/*
 * Holds the word document as text with '\r' between paragraphs, a CF per character in f, and a PF
 * per paragraph in p, which holds one more entry than the count of '\r'. open reads .txt (UTF-8
 * with an optional BOM, or GBK when UTF-8 decoding fails), the .docx family through XWPF, and
 * anything else through HWPF. It builds new lists first, then swaps them in under the lock, resets
 * caret, scroll and undo, and lays out. layout splits each paragraph into Line records, breaking
 * at the last space that fits, using estimated glyph widths scaled by 1.6 times the zoom. In
 * reflow mode the page is the view; otherwise the page has a fixed size scaled by zoom. Each edit
 * except caret moves pushes an undo snapshot, clears redo, changes the text or formats, and lays
 * out again. save writes .txt directly, or otherwise a .doc built from the raw resource blank_en.
 */
package com.belralin.engine;

import android.content.Context;
import com.belralin.graphic.graphicPainter;
import com.belralin.word.MECharFormat;
import com.belralin.word.MEParaFormat;
import com.belralin.word.MobileWordEditor;
import com.belralin.word.wordCarte;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.sprm.CharacterSprmCompressor;
import org.apache.poi.hwpf.sprm.SprmBuffer;
import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.Paragraph;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHyperlinkRun;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.robolectric.RuntimeEnvironment;

/**
 * One word-editor document of the engine stand-in: the text with a paragraph mark '\r' between
 * paragraphs, a char format per character, a para format per paragraph, the caret and selection, and
 * a layout in lines and pages from fixed metrics (points times 1.6 times the zoom).
 */
class WordEngineDoc {
    static final char OBJ = '\uFFFC';

    /** A char format; img is the file of a picture character. */
    static final class CF {
        final boolean b, i;
        final int u, color, iw, ih;
        final float size;
        final String img, link;

        CF(boolean b, boolean i, int u, float size, int color, String img, int iw, int ih, String link) {
            this.b = b; this.i = i; this.u = u; this.size = size > 0 ? size : 10.5f; this.color = color;
            this.img = img; this.iw = iw; this.ih = ih; this.link = link;
        }

        boolean same(CF o) {
            return b == o.b && i == o.i && u == o.u && size == o.size && color == o.color;
        }

        CF merge(MECharFormat m) {
            int k = m.charformatmask;
            return new CF((k & 1) != 0 ? m.bBold : b, (k & 2) != 0 ? m.bItalic : i, (k & 32) != 0 ? m.underlinetype : u,
                    (k & 4) != 0 ? m.fontsize : size, (k & 8) != 0 ? m.fontcolor : color, img, iw, ih, link);
        }
    }

    static final CF PLAIN = new CF(false, false, 0, 10.5f, 0xff000000, null, 0, 0, null);

    static final class PF {
        int align;
        float fi, li, ri;

        PF copy() { PF p = new PF(); p.align = align; p.fi = fi; p.li = li; p.ri = ri; return p; }
    }

    static final class Line { int s, e, page, y, h, x; }

    StringBuilder t = new StringBuilder();
    ArrayList<CF> f = new ArrayList<>();
    ArrayList<PF> p = new ArrayList<>();
    final ArrayList<Line> lines = new ArrayList<>();
    final ArrayDeque<Object[]> undo = new ArrayDeque<>(), redo = new ArrayDeque<>();
    int caret, anchor, viewW = 480, viewH = 640, visH, scrollX, scrollY, page, pageW, pageH, margin, gap, total;
    float zoom = 1;
    boolean reflow = true, modified;
    CF ins;
    MobileWordEditor pedit;
    java.util.Map<String, Integer> marks = new java.util.HashMap<>();

    WordEngineDoc() { p.add(new PF()); }

    // ---- files

    void open(String path) throws Exception {
        String low = path.toLowerCase();
        StringBuilder nt = new StringBuilder();
        ArrayList<CF> nf = new ArrayList<>();
        ArrayList<PF> np = new ArrayList<>();
        java.util.Map<String, Integer> nm = new java.util.HashMap<>();
        if (low.endsWith(".txt")) {
            for (char c : decode(Files.readAllBytes(new File(path).toPath())).replace("\r\n", "\r").replace('\n', '\r').toCharArray()) {
                if (c == '\r') np.add(new PF());
                nt.append(c);
                nf.add(PLAIN);
            }
        } else if (low.endsWith(".docx") || low.endsWith(".docm") || low.endsWith(".dotx") || low.endsWith(".dotm")) {
            try (XWPFDocument d = new XWPFDocument(new FileInputStream(path))) {
                for (IBodyElement el : d.getBodyElements()) {
                    if (el instanceof XWPFParagraph)
                        for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark b : ((XWPFParagraph) el).getCTP().getBookmarkStartList())
                            nm.put(b.getName(), nt.length());
                    if (el instanceof XWPFParagraph) docxPara((XWPFParagraph) el, d, nt, nf, np);
                    else if (el instanceof XWPFTable)
                        for (XWPFTableRow row : ((XWPFTable) el).getRows())
                            for (XWPFTableCell cell : row.getTableCells())
                                for (XWPFParagraph xp : cell.getParagraphs()) docxPara(xp, d, nt, nf, np);
                }
            }
            if (nt.length() > 0) { nt.setLength(nt.length() - 1); nf.remove(nf.size() - 1); }
        } else {
            try (HWPFDocument d = new HWPFDocument(new FileInputStream(path))) {
                Range r = d.getRange();
                int field = 0;
                String code = "";
                for (int k = 0; k < r.numParagraphs(); k++) {
                    Paragraph para = r.getParagraph(k);
                    PF pf = new PF();
                    int j = para.getJustification();
                    pf.align = j == 1 ? 1 : j == 2 ? 2 : j == 3 ? 3 : j == 4 ? 4 : 0;
                    pf.li = para.getIndentFromLeft() / 20f;
                    pf.ri = para.getIndentFromRight() / 20f;
                    pf.fi = para.getFirstLineIndent() / 20f;
                    for (int n = 0; n < para.numCharacterRuns(); n++) {
                        CharacterRun cr = para.getCharacterRun(n);
                        int c24 = cr.getIco24();
                        int color = c24 == -1 ? 0xff000000 : 0xff000000 | (c24 & 0xff) << 16 | (c24 & 0xff00) | (c24 >> 16 & 0xff);
                        String link = code.startsWith("HYPERLINK") && field == 2 ? url(code) : null;
                        CF cf = new CF(cr.isBold(), cr.isItalic(), cr.getUnderlineCode() != 0 ? 1 : 0, cr.getFontSize() / 2f, color, null, 0, 0, link);
                        String rt = cr.text();
                        for (int n2 = 0; n2 < rt.length(); n2++) {
                            char c = rt.charAt(n2);
                            for (int m = 0; m < d.getBookmarks().getBookmarksCount(); m++)
                                if (d.getBookmarks().getBookmark(m).getStart() == cr.getStartOffset() + n2) nm.put(d.getBookmarks().getBookmark(m).getName(), nt.length());
                            if (c == 0x13) { field = 1; code = ""; continue; }
                            if (c == 0x14) { field = 2; cf = new CF(cf.b, cf.i, cf.u, cf.size, cf.color, null, 0, 0, code.startsWith("HYPERLINK") ? url(code) : null); continue; }
                            if (c == 0x15) { field = 0; code = ""; continue; }
                            if (field == 1) { code = (code + c).trim(); continue; }
                            if (c == 7 || c == 11 || c == 12) c = '\r';
                            if (c < 32 && c != '\r' && c != '\t') continue;
                            if (c == '\r') np.add(pf.copy());
                            nt.append(c);
                            nf.add(cf);
                        }
                    }
                }
            }
            if (nt.length() > 0 && nt.charAt(nt.length() - 1) == '\r') { nt.setLength(nt.length() - 1); nf.remove(nf.size() - 1); }
        }
        while (np.size() > count(nt, 0, nt.length()) + 1) np.remove(np.size() - 1);
        while (np.size() < count(nt, 0, nt.length()) + 1) np.add(new PF());
        synchronized (this) {
            t = nt; f = nf; p = np; marks = nm;
            caret = anchor = scrollX = scrollY = page = 0;
            undo.clear(); redo.clear();
            modified = false;
            layout();
        }
    }

    /** The target of a HYPERLINK field; "#name" for a place in the document (\\l). */
    static String url(String code) {
        int a = code.indexOf('"'), b = code.lastIndexOf('"');
        return (code.contains("\\l") ? "#" : "") + (a >= 0 && b > a ? code.substring(a + 1, b) : code.substring(9).trim());
    }

    static String decode(byte[] b) {
        int skip = b.length >= 3 && b[0] == (byte) 0xEF && b[1] == (byte) 0xBB && b[2] == (byte) 0xBF ? 3 : 0;
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b, skip, b.length - skip)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, Charset.forName("GBK"));
        }
    }

    static void docxPara(XWPFParagraph xp, XWPFDocument d, StringBuilder nt, ArrayList<CF> nf, ArrayList<PF> np) {
        PF pf = new PF();
        switch (xp.getAlignment()) {
            case CENTER: pf.align = 1; break;
            case RIGHT: case END: pf.align = 2; break;
            case BOTH: pf.align = 3; break;
            case DISTRIBUTE: pf.align = 4; break;
            default: pf.align = 0;
        }
        pf.li = Math.max(0, xp.getIndentationLeft()) / 20f;
        pf.ri = Math.max(0, xp.getIndentationRight()) / 20f;
        pf.fi = Math.max(0, xp.getIndentationFirstLine()) / 20f;
        CF cf = PLAIN;
        for (XWPFRun r : xp.getRuns()) {
            Double sz = r.getFontSizeAsDouble();
            String col = r.getColor();
            String link = !(r instanceof XWPFHyperlinkRun) ? null : ((XWPFHyperlinkRun) r).getHyperlink(d) != null ? ((XWPFHyperlinkRun) r).getHyperlink(d).getURL()
                    : ((XWPFHyperlinkRun) r).getAnchor() != null ? "#" + ((XWPFHyperlinkRun) r).getAnchor() : null;
            cf = new CF(r.isBold(), r.isItalic(), r.getUnderline() != UnderlinePatterns.NONE ? 1 : 0, sz == null ? 10.5f : sz.floatValue(),
                    col == null || col.length() != 6 || col.equals("auto") ? 0xff000000 : 0xff000000 | Integer.parseInt(col, 16), null, 0, 0, link);
            for (char c : r.text().replace('\n', '\r').toCharArray()) {
                if (c == '\r') np.add(pf.copy());
                nt.append(c);
                nf.add(cf);
            }
        }
        np.add(pf);
        nt.append('\r');
        nf.add(cf);
    }

    /** Writes .txt as plain text, anything else as a Word binary .doc made from the blank template. */
    synchronized int save(String path) throws Exception {
        byte[] out;
        if (path.toLowerCase().endsWith(".txt")) {
            out = t.toString().replace(String.valueOf(OBJ), "").replace("\r", "\r\n").getBytes(StandardCharsets.UTF_8);
        } else {
            Context ctx = RuntimeEnvironment.getApplication();
            try (InputStream in = ctx.getResources().openRawResource(ctx.getResources().getIdentifier("blank_en", "raw", ctx.getPackageName()));
                 HWPFDocument d = new HWPFDocument(in)) {
                Range r = d.getRange();
                if (r.getEndOffset() > 1) new Range(0, r.getEndOffset() - 1, d).delete();
                // runs of one format, last first, each behind a character run of its own
                for (int b = t.length(), a; b > 0; b = a) {
                    CF c = f.get(b - 1);
                    for (a = b - 1; a > 0 && c.same(f.get(a - 1)); a--) ;
                    String run = t.substring(a, b).replace(String.valueOf(OBJ), "");
                    if (run.isEmpty()) continue;
                    CharacterProperties cp = new CharacterProperties();
                    cp.setFBold(c.b);
                    cp.setFItalic(c.i);
                    cp.setKul((byte) c.u);
                    cp.setHps(Math.round(c.size * 2));
                    cp.setIco24((c.color >> 16 & 0xff) | (c.color & 0xff00) | (c.color & 0xff) << 16);
                    d.getCharacterTable().insert(0, 0, new SprmBuffer(CharacterSprmCompressor.compressCharacterProperty(cp, new CharacterProperties()), 0));
                    d.getRange().insertBefore(run);
                }
                // read back, so that HWPF counts each inserted paragraph as one of its own
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                d.write(bo);
                HWPFDocument d2 = new HWPFDocument(new java.io.ByteArrayInputStream(bo.toByteArray()));
                r = d2.getRange();
                java.lang.reflect.Field papx = Paragraph.class.getDeclaredField("_papx");
                papx.setAccessible(true);
                for (int k = 0; k < p.size() && k < r.numParagraphs(); k++) {
                    Paragraph para = r.getParagraph(k);
                    para.setJustification((byte) p.get(k).align);
                    // the template's paragraphs also hold the logical justification (sprmPJc), which readers take first
                    ((SprmBuffer) papx.get(para)).updateSprm((short) 0x2461, (byte) p.get(k).align);
                    para.setIndentFromLeft(Math.round(p.get(k).li * 20));
                    para.setIndentFromRight(Math.round(p.get(k).ri * 20));
                    para.setFirstLineIndent(Math.round(p.get(k).fi * 20));
                }
                bo.reset();
                d2.write(bo);
                out = bo.toByteArray();
            }
        }
        try (FileOutputStream fo = new FileOutputStream(path)) { fo.write(out); }
        modified = false;
        return 0;
    }

    // ---- layout

    float scale() { return 1.6f * zoom; }

    int width(int k) {
        CF c = f.get(k);
        if (c.img != null) return c.iw;
        char ch = t.charAt(k);
        float em = ch >= 0x2E80 ? 1f : ch == '\t' ? 1.6f : "mwMW".indexOf(ch) >= 0 ? 0.8f : " ijltfrI.,;:'!|()".indexOf(ch) >= 0 ? 0.3f
                : Character.isUpperCase(ch) || Character.isDigit(ch) ? 0.62f : 0.5f;
        return Math.round(em * c.size * scale());
    }

    int height(int k) {
        CF c = k < f.size() ? f.get(k) : k > 0 ? f.get(k - 1) : PLAIN;
        return c.img != null ? c.ih + 4 : Math.round(c.size * scale() * 1.3f);
    }

    static int count(CharSequence s, int a, int b) {
        int n = 0;
        for (int k = a; k < b; k++) if (s.charAt(k) == '\r') n++;
        return n;
    }

    synchronized void layout() {
        pageW = reflow ? viewW : Math.round(476 * zoom);
        pageH = reflow ? Math.max(viewH, 100) : Math.round(674 * zoom);
        margin = reflow ? 8 : Math.round(36 * zoom);
        gap = reflow ? 0 : 10;
        lines.clear();
        int y = margin, pg = 0, ps = 0;
        float s = scale();
        for (PF pf : p) {
            int pe = t.indexOf("\r", ps);
            if (pe < 0) pe = t.length();
            int ls = ps;
            do {
                int left = margin + Math.round(pf.li * s) + (ls == ps ? Math.round(pf.fi * s) : 0);
                int avail = pageW - margin - Math.round(pf.ri * s) - left, w = 0, e = ls, space = -1, h = height(ls);
                while (e < pe) {
                    int cw = width(e);
                    if (w + cw > avail && e > ls) break;
                    if (t.charAt(e) == ' ') space = e;
                    w += cw;
                    e++;
                }
                if (e < pe && space >= ls) e = space + 1;
                w = 0;
                for (int k = ls; k < e; k++) { w += width(k); h = Math.max(h, height(k)); }
                if (y + h > pageH - margin && y > margin) { pg++; y = margin; }
                Line l = new Line();
                l.s = ls; l.e = e; l.page = pg; l.y = pg * (pageH + gap) + y; l.h = h;
                l.x = left + (pf.align == 1 ? (avail - w) / 2 : pf.align == 2 ? avail - w : 0);
                lines.add(l);
                y += h;
                ls = e;
            } while (ls < pe);
            ps = pe + 1;
        }
        Line end = lines.get(lines.size() - 1);
        total = reflow ? end.y + end.h + margin : (pg + 1) * (pageH + gap) - gap;
        page = Math.min(page, pg);
        clampScroll();
    }

    int pageCount() { return lines.isEmpty() ? 1 : lines.get(lines.size() - 1).page + 1; }

    int originX() { return (reflow ? 0 : Math.max(0, (viewW - pageW) / 2)) - scrollX; }

    int maxScroll() { return Math.max(0, total - viewH); }

    void clampScroll() {
        scrollY = Math.max(0, Math.min(scrollY, maxScroll()));
        scrollX = Math.max(0, Math.min(scrollX, Math.max(0, pageW - viewW)));
    }

    Line lineOf(int cp) {
        Line best = lines.get(0);
        for (Line l : lines) if (l.s <= cp) best = l; else break;
        return best;
    }

    int xOf(Line l, int cp) {
        int x = originX() + l.x;
        for (int k = l.s; k < cp && k < l.e; k++) x += width(k);
        return x;
    }

    /** The character position at a point of the view. */
    int posAt(int x, int y) {
        int dy = y + scrollY;
        Line l = lines.get(0);
        for (Line c : lines) if (c.y <= dy) l = c; else break;
        int cx = originX() + l.x;
        for (int k = l.s; k < l.e; k++) {
            int w = width(k);
            if (x < cx + w / 2) return k;
            cx += w;
        }
        return l.e;
    }

    /** The picture character under a point, or -1. */
    int objectAt(int x, int y) {
        int k = posAt(x, y);
        for (int c : new int[] {k, k - 1})
            if (c >= 0 && c < t.length() && f.get(c).img != null) {
                Line l = lineOf(c);
                int x0 = xOf(l, c), y1 = l.y + l.h - scrollY;
                if (x >= x0 && x <= x0 + width(c) && y <= y1 && y >= y1 - f.get(c).ih - 4) return c;
            }
        return -1;
    }

    int selStart() { return Math.min(caret, anchor); }

    int selEnd() { return Math.max(caret, anchor); }

    /** Scrolls so that the caret's line shows; tells the page when it changed. */
    void showCaret() {
        Line l = lineOf(caret);
        int vh = visH > 0 ? Math.min(visH, viewH) : viewH;
        if (l.y < scrollY) scrollY = l.y - margin;
        else if (l.y + l.h > scrollY + vh) scrollY = l.y + l.h - vh + margin;
        clampScroll();
        pageFromScroll();
    }

    void pageFromScroll() {
        int pg = Math.min(pageCount() - 1, (scrollY + viewH / 2) / (pageH + gap));
        if (pg != page) {
            page = pg;
            if (pedit != null) pedit.pageNumChanged(pg + 1);
        }
    }

    void toPage(int pg) {
        page = Math.max(0, Math.min(pg, pageCount() - 1));
        scrollY = page * (pageH + gap);
        clampScroll();
    }

    // ---- drawing

    synchronized void draw(graphicPainter g) {
        int ox = originX(), oy = -scrollY, s0 = selStart(), s1 = selEnd();
        if (!reflow)
            for (int pg = 0; pg < pageCount(); pg++) {
                int top = pg * (pageH + gap) + oy;
                if (top < viewH && top + pageH > 0) g.fillRect(ox, top, pageW, pageH, 0xffffffff);
            }
        CF cur = null;
        for (Line l : lines) {
            if (l.y + l.h + oy <= 0) continue;
            if (l.y + oy > viewH) break;
            int x = ox + l.x;
            for (int k = l.s; k < l.e; k++) {
                CF c = f.get(k);
                int w = width(k);
                if (c.img != null) {
                    byte[] img = c.img.getBytes();
                    if (s0 == k && s1 == k + 1) g.drawSelectImage(img, x, l.y + oy + l.h - c.ih - 2, c.iw, c.ih);
                    else g.drawImage(img, x, l.y + oy + l.h - c.ih - 2, c.iw, c.ih);
                } else {
                    if (k >= s0 && k < s1) g.fillRect(x, l.y + oy, w, l.h, 0x663399ff);
                    if (c != cur) g.setFont(c.u > 0 ? 1 : 0, 0, c.i ? 1 : 0, c.b ? 1 : 0, c.color, c.size * scale());
                    cur = c;
                    if (t.charAt(k) > ' ') g.drawText(x, l.y + oy + l.h - l.h / 8, new char[] {t.charAt(k)});
                }
                x += w;
            }
            if (l.e < t.length() && l.e >= s0 && l.e < s1) g.fillRect(x, l.y + oy, 6, l.h, 0x663399ff);
        }
        cursor(g);
    }

    void cursor(graphicPainter g) {
        if (g == null || lines.isEmpty()) return;
        Line l = lineOf(caret);
        int top = l.page * (pageH + gap) - scrollY;
        g.setCursorPos(l.y + l.h - scrollY - top, top, xOf(l, caret));
    }

    synchronized void carte(wordCarte c) {
        Line l = lineOf(caret);
        c.mCartx1 = c.mCartx2 = xOf(l, caret);
        c.mCarty1 = l.y - scrollY + 2;
        c.mCarty2 = l.y + l.h - scrollY - 2;
        int first = -1, last = 0;
        for (Line v : lines)
            if (v.y + v.h > scrollY && v.y < scrollY + viewH) {
                if (first < 0) first = v.s;
                last = v.e + 1;
            }
        c.beginStart = Math.max(first, 0);
        c.endStart = last;
        c.carteStart = caret == anchor ? caret : -1;
        c.allLines = lines.size();
        c.offy = 0;
        c.mCartepage = l.page;
        c.m_nSumHeight = total;
        c.m_nScrolledHeight = scrollY;
    }

    // ---- editing

    void snapshot() {
        ArrayList<PF> pc = new ArrayList<>();
        for (PF x : p) pc.add(x.copy());
        undo.push(new Object[] {t.toString(), new ArrayList<>(f), pc, caret});
        redo.clear();
        modified = true;
    }

    @SuppressWarnings("unchecked")
    void restore(ArrayDeque<Object[]> from, ArrayDeque<Object[]> to) {
        if (from.isEmpty()) return;
        ArrayList<PF> pc = new ArrayList<>();
        for (PF x : p) pc.add(x.copy());
        to.push(new Object[] {t.toString(), new ArrayList<>(f), pc, caret});
        Object[] s = from.pop();
        t = new StringBuilder((String) s[0]);
        f = (ArrayList<CF>) s[1];
        p = (ArrayList<PF>) s[2];
        caret = anchor = Math.min((Integer) s[3], t.length());
        modified = true;
        layout();
        showCaret();
    }

    void remove(int a, int b) {
        int pi = count(t, 0, a);
        for (int n = count(t, a, b); n > 0; n--) p.remove(pi + 1);
        t.delete(a, b);
        f.subList(a, b).clear();
        caret = anchor = a;
    }

    /** Types or pastes text at the caret, over the selection; fmts are the pasted chars' formats. */
    synchronized void insert(String s, List<CF> fmts) {
        snapshot();
        int a = selStart();
        CF base = ins != null ? ins : a > 0 ? f.get(a - 1) : t.length() > 0 ? f.get(0) : PLAIN;
        if (base.img != null || base.link != null) base = new CF(base.b, base.i, base.u, base.size, base.color, null, 0, 0, null);
        if (selEnd() > selStart()) remove(selStart(), selEnd());
        int pi = count(t, 0, caret);
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k) == '\n' ? '\r' : s.charAt(k);
            if (c == '\r') p.add(++pi, p.get(pi - 1).copy());
            t.insert(caret, c);
            f.add(caret++, fmts != null && k < fmts.size() ? fmts.get(k) : base);
        }
        anchor = caret;
        layout();
        showCaret();
    }

    /** Backspace (or, forward, delete): removes the selection or one character. */
    synchronized void delete(boolean forward) {
        int a = selStart(), b = selEnd();
        if (a == b) {
            if (forward ? b >= t.length() : a == 0) return;
            if (forward) b++; else a--;
        }
        snapshot();
        remove(a, b);
        layout();
        showCaret();
    }

    synchronized void select(int a, int c) {
        anchor = Math.max(0, Math.min(a, t.length()));
        caret = Math.max(0, Math.min(c, t.length()));
        ins = null;
    }

    synchronized void insertPicture(String path, int w, int h) {
        int max = pageW - 2 * margin;
        w = Math.max(8, Math.min(Math.abs(w), max));
        h = Math.max(8, Math.abs(h));
        ArrayList<CF> one = new ArrayList<>();
        one.add(new CF(false, false, 0, 10.5f, 0xff000000, path, w, h, null));
        insert(String.valueOf(OBJ), one);
    }

    int imageSelected() { return selEnd() == selStart() + 1 && f.get(selStart()).img != null ? selStart() : -1; }

    synchronized void getCharFormat(MECharFormat m) {
        int a = selStart(), b = selEnd();
        CF c = a < b ? f.get(a) : ins != null ? ins : a > 0 ? f.get(a - 1) : t.length() > 0 ? f.get(0) : PLAIN;
        m.bBold = c.b; m.bItalic = c.i; m.underlinetype = (byte) c.u; m.fontsize = c.size; m.fontcolor = c.color;
        int mask = 1 | 2 | 4 | 8 | 32;
        for (int k = a; k < b; k++) {
            CF o = f.get(k);
            if (o.b != c.b) mask &= ~1;
            if (o.i != c.i) mask &= ~2;
            if (o.size != c.size) mask &= ~4;
            if (o.color != c.color) mask &= ~8;
            if (o.u != c.u) mask &= ~32;
        }
        m.charformatmask = mask;
    }

    synchronized void setCharFormat(MECharFormat m) {
        int a = selStart(), b = selEnd();
        if (a == b) {
            CF c = ins != null ? ins : a > 0 ? f.get(a - 1) : t.length() > 0 ? f.get(0) : PLAIN;
            ins = c.merge(m);
            return;
        }
        snapshot();
        for (int k = a; k < b; k++) f.set(k, f.get(k).merge(m));
        layout();
    }

    synchronized void getParaFormat(MEParaFormat m) {
        PF x = p.get(count(t, 0, caret));
        m.align = x.align; m.fi = x.fi; m.li = x.li; m.ri = x.ri;
        m.paraformatmask = 1 | 2 | 4 | 8;
    }

    synchronized void setParaFormat(MEParaFormat m) {
        snapshot();
        int k = m.paraformatmask;
        for (int pi = count(t, 0, selStart()); pi <= count(t, 0, selEnd()); pi++) {
            PF x = p.get(pi);
            if ((k & 1) != 0) x.align = m.align;
            if ((k & 2) != 0) x.fi = m.fi;
            if ((k & 4) != 0) x.li = m.li;
            if ((k & 8) != 0) x.ri = m.ri;
        }
        layout();
    }

    /** Finds s from the position given; selects and shows the match. Flag 4 is case-sensitive. */
    synchronized int find(String s, int from, int flag) {
        if (s.isEmpty()) return 0;
        String h = t.toString();
        for (int k = from; k + s.length() <= t.length(); k++)
            if (h.regionMatches((flag & 4) == 0, k, s, 0, s.length())) {
                select(k, k + s.length());
                showCaret();
                return 1;
            }
        return 0;
    }

    boolean selected(String s, int flag) {
        return selEnd() - selStart() == s.length() && t.toString().regionMatches((flag & 4) == 0, selStart(), s, 0, s.length());
    }

    synchronized int replace(String s, String d, int flag) {
        if (!selected(s, flag) && find(s, selEnd(), flag) == 0) return 0;
        insert(d, null);
        return 1;
    }

    synchronized int replaceAll(String s, String d, int flag) {
        int n = 0;
        ArrayList<CF> nf = new ArrayList<>();
        StringBuilder nt = new StringBuilder();
        ArrayList<PF> np = new ArrayList<>();
        int pi = 0;
        String h = t.toString();
        np.add(p.get(0).copy());
        for (int k = 0; k < t.length(); ) {
            if (!s.isEmpty() && h.regionMatches((flag & 4) == 0, k, s, 0, s.length())) {
                pi += count(s, 0, s.length());
                for (char c : d.toCharArray()) {
                    if (c == '\r' || c == '\n') np.add(p.get(pi).copy());
                    nt.append(c == '\n' ? '\r' : c);
                    nf.add(f.get(k));
                }
                k += s.length();
                n++;
            } else {
                if (t.charAt(k) == '\r') np.add(p.get(++pi).copy());
                nt.append(t.charAt(k));
                nf.add(f.get(k++));
            }
        }
        if (n == 0) return 0;
        snapshot();
        t = nt; f = nf; p = np;
        select(0, 0);
        layout();
        return n;
    }

    /** Moves the caret one line up or down, keeping its x. */
    synchronized int lineMove(int dir) {
        Line l = lineOf(caret);
        int i = lines.indexOf(l) + dir;
        if (i < 0 || i >= lines.size()) return 0;
        Line n = lines.get(i);
        caret = anchor = posAt(xOf(l, caret), n.y - scrollY + 1);
        if (caret < n.s || caret > n.e) caret = anchor = n.s;
        showCaret();
        return 1;
    }

    synchronized int charMove(int dir) {
        Line l = lineOf(caret);
        caret = anchor = Math.max(0, Math.min(t.length(), caret + dir));
        showCaret();
        return lineOf(caret) != l ? 1 : 0;
    }
}
