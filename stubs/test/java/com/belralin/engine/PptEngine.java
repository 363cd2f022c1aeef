package com.belralin.engine;

import com.belralin.powerpoint.ObjType;
import com.belralin.powerpoint.PPTAutoShape;
import com.belralin.powerpoint.PPTCharater;
import com.belralin.powerpoint.PPTGroupShape;
import com.belralin.powerpoint.PPTImage;
import com.belralin.powerpoint.PPTObject;
import com.belralin.powerpoint.PPTParaGraph;
import com.belralin.powerpoint.PPTReaderAndWriterHandle;
import com.belralin.powerpoint.PPTSlide;
import com.belralin.powerpoint.TextBox;

import org.apache.poi.hslf.usermodel.HSLFAutoShape;
import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFShapeContainer;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.hslf.usermodel.HSLFTextShape;
import org.apache.poi.sl.draw.DrawPaint;
import org.apache.poi.sl.usermodel.AutoShape;
import org.apache.poi.sl.usermodel.GroupShape;
import org.apache.poi.sl.usermodel.Insets2D;
import org.apache.poi.sl.usermodel.MasterSheet;
import org.apache.poi.sl.usermodel.PaintStyle;
import org.apache.poi.sl.usermodel.PictureData.PictureType;
import org.apache.poi.sl.usermodel.PictureShape;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.sl.usermodel.Sheet;
import org.apache.poi.sl.usermodel.SimpleShape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextParagraph.TextAlign;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.sl.usermodel.VerticalAlignment;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The ppt family of the engine stand-in (see ShadowHVnative): reads .ppt through POI HSLF and
 * .pptx through XSLF into the PPTSlides' JNI* builders (masters get ids 0x1000+n, slides n), and
 * writes the PPTObjects back into a .ppt made from the read document, keeping its masters.
 * Kind codes: 0 slide, 1 master, 2 notes. Coordinates are points, as the slide's 720x540.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PptEngine {
    static final int MASTER_ID = 0x1000;
    static final Map<Integer, Reader> readers = new HashMap<>();
    static final Map<Integer, Writer> writers = new HashMap<>();
    static int nextHandle = 1;

    static class Reader {
        String path;
        SlideShow show;
        List<Sheet> masters = new ArrayList<>();
        List<String> fonts = new ArrayList<>();
        LinkedList<Object> pending = new LinkedList<>();
    }

    static class Writer {
        String path;
        HSLFSlideShow show;
        List<String> fonts = new ArrayList<>();
        HSLFSlide slide;
    }

    static int PPTReader_Open(PPTReaderAndWriterHandle ppthandle, byte[] szFilename, byte[] szPassword) throws Exception {
        Reader r = new Reader();
        r.path = new String(szFilename);
        try {
            r.show = SlideShowFactory.create(new File(r.path), szPassword == null ? null : new String(szPassword), true);
        } catch (Exception e) {
            return 1;
        }
        for (Object m : r.show.getSlideMasters()) r.masters.add((Sheet) m);
        if (r.show instanceof HSLFSlideShow) r.masters.addAll(((HSLFSlideShow) r.show).getTitleMasters());
        for (Object f : r.show.getFonts()) r.fonts.add(((org.apache.poi.common.usermodel.fonts.FontInfo) f).getTypeface());
        ppthandle.mReaderhandle = nextHandle++;
        readers.put(ppthandle.mReaderhandle, r);
        return 0;
    }

    static int PPTReader_Close(PPTReaderAndWriterHandle ppthandle) throws Exception {
        Reader r = readers.remove(ppthandle.mReaderhandle);
        if (r != null) r.show.close();
        return 0;
    }

    static int PPTReader_GetFontNames(PPTReaderAndWriterHandle ppthandle) throws Exception {
        Reader r = readers.get(ppthandle.mReaderhandle);
        if (r == null) return 1;
        ppthandle.setVectorStr(null); // the handle keeps nothing of its first call
        for (String f : r.fonts) ppthandle.setVectorStr(f);
        return 0;
    }

    static int PPTReader_GetSlideNumber(PPTReaderAndWriterHandle ppthandle, int inst) throws Exception {
        Reader r = readers.get(ppthandle.mReaderhandle);
        if (r == null) return 0;
        if (inst == 1) return r.masters.size();
        if (inst == 2) {
            int n = 0;
            for (Object s : r.show.getSlides()) if (((Slide) s).getNotes() != null) n++;
            return n;
        }
        return r.show.getSlides().size();
    }

    static int PPTReader_BeginSlide(PPTReaderAndWriterHandle ppthandle, PPTSlide ppt_Slide, int SlideIndex, int inst) throws Exception {
        Reader r = readers.get(ppthandle.mReaderhandle);
        if (r == null || inst == 2) return 1;
        List<?> list = inst == 1 ? r.masters : r.show.getSlides();
        if (SlideIndex < 1 || SlideIndex > list.size()) return 1;
        Sheet sheet = (Sheet) list.get(SlideIndex - 1);
        Dimension size = r.show.getPageSize();
        int id, masterID, flag = 0;
        if (inst == 1) {
            id = MASTER_ID + SlideIndex;
            MasterSheet parent = sheet.getMasterSheet();
            masterID = parent != null && r.masters.contains(parent) ? MASTER_ID + 1 + r.masters.indexOf(parent) : id;
        } else {
            Slide s = (Slide) sheet;
            id = SlideIndex;
            Sheet m = s.getMasterSheet();
            while (m != null && !r.masters.contains(m)) m = m.getMasterSheet();
            masterID = m == null ? 0 : MASTER_ID + 1 + r.masters.indexOf(m);
            flag = (s.getFollowMasterBackground() ? 4 : 0) | (s.getFollowMasterObjects() ? 1 : 0);
        }
        ppt_Slide.JNISetSildeInfo(size.width, size.height, id, masterID, flag);
        r.pending.clear();
        if (sheet.getBackground() != null && (inst == 1 || !((Slide) sheet).getFollowMasterBackground()))
            r.pending.add(sheet.getBackground());
        for (Object sh : sheet.getShapes()) {
            // a master's placeholders only prompt for text: slides show their own
            if (inst == 1 && sh instanceof SimpleShape && ((SimpleShape) sh).getPlaceholder() != null) continue;
            r.pending.add(sh);
        }
        return 0;
    }

    static int PPTReader_EndSlide(PPTReaderAndWriterHandle ppthandle, int SlideIndex, int inst) throws Exception {
        Reader r = readers.get(ppthandle.mReaderhandle);
        if (r != null) r.pending.clear();
        return 0;
    }

    static boolean PPTReader_ReadElement(PPTReaderAndWriterHandle ppthandle, PPTSlide Slide, int index) throws Exception {
        Reader r = readers.get(ppthandle.mReaderhandle);
        if (r == null || r.pending.isEmpty()) return false;
        Object o = r.pending.removeFirst();
        if (o instanceof org.apache.poi.sl.usermodel.Background) {
            Color c = color(((org.apache.poi.sl.usermodel.Background) o).getFillStyle().getPaint());
            if (c != null) {
                Dimension size = r.show.getPageSize();
                Slide.JNICreateGraphObj(0, 0, size.width, size.height, 0, ShapeType.RECT.nativeId, 0, (byte) 0, 1);
                Slide.JNIaddAutosetfill(1, argb(c), argb(c), null, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                Slide.JNIaddAutoLineInfo(0, 0, 0, 0);
                Slide.JNICloseGraph();
            }
        } else {
            read(r, Slide, (Shape) o, null, null);
        }
        return true;
    }

    /** Adds one shape to the slide; inside a group its anchor is taken from the group's frame to the slide's. */
    static void read(Reader r, PPTSlide slide, Shape sh, Rectangle2D inner, Rectangle2D outer) throws Exception {
        Rectangle2D a = sh.getAnchor();
        if (inner != null && inner.getWidth() > 0 && inner.getHeight() > 0) {
            double sx = outer.getWidth() / inner.getWidth(), sy = outer.getHeight() / inner.getHeight();
            a = new Rectangle2D.Double(outer.getX() + (a.getX() - inner.getX()) * sx, outer.getY() + (a.getY() - inner.getY()) * sy,
                    a.getWidth() * sx, a.getHeight() * sy);
        }
        int l = (int) a.getX(), t = (int) a.getY(), rt = (int) a.getMaxX(), b = (int) a.getMaxY();
        int id = sh.getShapeId();
        if (sh instanceof GroupShape) {
            GroupShape g = (GroupShape) sh;
            PPTSlide tmp = new PPTSlide(0);
            for (Object c : g.getShapes()) read(r, tmp, (Shape) c, g.getInteriorAnchor(), a);
            PPTGroupShape group = new PPTGroupShape();
            group.setGroupShapeInfo(l, t, rt, b, (byte) 0);
            group.objs.addAll(tmp.getobjs());
            slide.JNIAddGroupObj(group);
        } else if (sh instanceof PictureShape) {
            org.apache.poi.sl.usermodel.PictureData pd = ((PictureShape) sh).getPictureData();
            if (pd == null) return;
            // the app empties its own temp folder while documents are open, so pictures go to the machine's
            File dir = new File(System.getProperty("java.io.tmpdir"), "pptengine");
            dir.mkdirs();
            File f = Files.createTempFile(dir.toPath(), "pptpic", pd.getType().extension).toFile();
            Files.write(f.toPath(), pd.getData());
            f.deleteOnExit();
            slide.JNICreateImageObj(l, t, rt, b, f.getPath().getBytes(), (int) ((SimpleShape) sh).getRotation());
            slide.JNIColseImageObj();
        } else if (sh instanceof TextShape && (!(sh instanceof AutoShape) || isPlainBox((SimpleShape) sh))) {
            TextShape ts = (TextShape) sh;
            Text tx = text(r, ts);
            slide.JNICreateTextBoxObj(tx.chars(), id, l, t, rt, b, (float) ((SimpleShape) sh).getRotation(), 0, valign(ts));
            Insets2D in = ts.getInsets();
            if (in != null) slide.JNIaddTextBoxMargin((int) in.left, (int) in.top, (int) in.right, (int) in.bottom);
            Color line = color(((SimpleShape) sh).getStrokeStyle().getPaint());
            if (line != null) slide.JNIaddTextBoxLineInfo((int) ((SimpleShape) sh).getStrokeStyle().getLineWidth(), 0, 1, argb(line));
            Color fill = color(((SimpleShape) sh).getFillStyle().getPaint());
            if (fill != null) slide.JNIaddTextBoxFillInfo((byte) 1, argb(fill), argb(fill), 0, (byte) 0, null);
            for (int[] c : tx.runs) slide.JNIaddCharaterInfo(c[0], c[1], c[2], c[3], c[4]);
            for (int[] p : tx.paras) slide.JNIaddParaGraph(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], 0);
            slide.JNICloseTextBoxObj();
        } else if (sh instanceof SimpleShape) {
            SimpleShape ss = (SimpleShape) sh;
            ShapeType type = ss.getShapeType();
            byte flip = (byte) ((ss.getFlipHorizontal() ? PPTAutoShape.SHAPE_FLIPHOR : 0) | (ss.getFlipVertical() ? PPTAutoShape.SHAPE_FLIPVER : 0));
            slide.JNICreateGraphObj(l, t, rt, b, id, type == null ? 1 : type.nativeId, (int) ss.getRotation(), flip, 0);
            slide.JNIsetGraphRect(0, 0, PPTAutoShape.SHAPE_EMUS, PPTAutoShape.SHAPE_EMUS);
            Color fill = color(ss.getFillStyle().getPaint());
            if (fill != null) slide.JNIaddAutosetfill(1, argb(fill), argb(fill), null, 0, 0, 0, 0, 0, 0, 0, 0, 0);
            Color line = color(ss.getStrokeStyle().getPaint());
            slide.JNIaddAutoLineInfo((int) Math.max(1, ss.getStrokeStyle().getLineWidth()), 0, line == null ? 0 : 1, line == null ? 0 : argb(line));
            if (sh instanceof TextShape && ((TextShape) sh).getText() != null && !((TextShape) sh).getText().isEmpty()) {
                Text tx = text(r, (TextShape) sh);
                slide.JNIaddAutoTextBoxString(tx.chars(), 0, valign((TextShape) sh));
                for (int[] c : tx.runs) slide.JNIaddAutoTextBoxCharaterInfo(c[0], c[1], c[2], c[3], c[4]);
                for (int[] p : tx.paras) slide.JNIaddAutoTextBoxParaGraph(p[0], p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], 0);
            }
            slide.JNICloseGraph();
        }
    }

    /** A rectangle without fill or line that holds text (as placeholders are) reads as a text box. */
    static boolean isPlainBox(SimpleShape s) {
        return s.getPlaceholder() != null || s.getShapeType() == ShapeType.TEXT_BOX || (s.getShapeType() == ShapeType.RECT && color(s.getFillStyle().getPaint()) == null && color(s.getStrokeStyle().getPaint()) == null);
    }

    static class Text {
        StringBuilder sb = new StringBuilder();
        List<int[]> runs = new ArrayList<>(), paras = new ArrayList<>();

        char[] chars() {
            return sb.toString().toCharArray();
        }
    }

    /** The text with its runs (length, 1 bold|2 italic|4 underline, colour, size, font) and paragraphs (length, alignment, sa, sb, li, ri, lpitch, fi, slmult), lengths summing to the text's. */
    static Text text(Reader r, TextShape ts) {
        Text tx = new Text();
        List<? extends TextParagraph> ps = ts.getTextParagraphs();
        for (int i = 0; i < ps.size(); i++) {
            TextParagraph p = ps.get(i);
            int start = tx.sb.length();
            int[] last = null;
            for (Object o : p.getTextRuns()) {
                TextRun run = (TextRun) o;
                String s = run.getRawText() == null ? "" : run.getRawText().replace('\n', '\r');
                if (s.isEmpty()) continue;
                tx.sb.append(s);
                Color c = color(run.getFontColor());
                last = new int[] {s.length(), (run.isBold() ? 1 : 0) | (run.isItalic() ? 2 : 0) | (run.isUnderlined() ? 4 : 0),
                        c == null ? 0xFF000000 : argb(c), run.getFontSize() == null ? 18 : (int) Math.round(run.getFontSize()),
                        Math.max(0, r.fonts.indexOf(run.getFontFamily()))};
                tx.runs.add(last);
            }
            if (i < ps.size() - 1 && (tx.sb.length() == 0 || tx.sb.charAt(tx.sb.length() - 1) != '\r')) {
                tx.sb.append('\r');
                if (last != null) last[0]++;
                else tx.runs.add(last = new int[] {1, 0, 0xFF000000, 18, 0});
            }
            if (tx.sb.length() == start) continue;
            TextAlign al = p.getTextAlign();
            int flag = al == TextAlign.CENTER ? 1 : al == TextAlign.RIGHT ? 2 : al == TextAlign.JUSTIFY ? 4 : al == TextAlign.DIST ? 10 : 0;
            tx.paras.add(new int[] {tx.sb.length() - start, flag, spacing(p.getSpaceAfter()), spacing(p.getSpaceBefore()),
                    points(p.getLeftMargin()), points(p.getRightMargin()), 0, points(p.getIndent()),
                    p.getLineSpacing() != null && p.getLineSpacing() > 0 ? (int) Math.round(p.getLineSpacing()) : 100});
        }
        if (tx.sb.length() == 0) { // an empty box keeps one blank, as the editor leaves a box it empties
            tx.sb.append(' ');
            tx.runs.add(new int[] {1, 0, 0xFF000000, 18, 0});
            tx.paras.add(new int[] {1, 0, 0, 0, 0, 0, 0, 0, 100});
        }
        return tx;
    }

    /** POI gives spacing below 0 in points, above 0 in percent of a line (taken here as of 18pt). */
    static int spacing(Double d) {
        return d == null ? 0 : d < 0 ? (int) -d : (int) (d * 18 / 100);
    }

    static int points(Double d) {
        return d == null ? 0 : (int) Math.round(d);
    }

    static int valign(TextShape ts) {
        VerticalAlignment v = ts.getVerticalAlignment();
        return v == VerticalAlignment.MIDDLE ? 1 : v == VerticalAlignment.BOTTOM ? 2 : 0;
    }

    static Color color(PaintStyle p) {
        if (!(p instanceof PaintStyle.SolidPaint)) return null;
        return DrawPaint.applyColorTransform(((PaintStyle.SolidPaint) p).getSolidColor());
    }

    static int argb(Color c) {
        return 0xFF000000 | (c.getRGB() & 0xFFFFFF);
    }

    static int PPTWriter_Open(PPTReaderAndWriterHandle ppthandle, byte[] szFilename) throws Exception {
        Writer w = new Writer();
        w.path = new String(szFilename);
        Reader r = readers.get(ppthandle.mReaderhandle);
        if (r != null && r.show instanceof HSLFSlideShow) {
            try (InputStream in = new FileInputStream(r.path)) {
                w.show = new HSLFSlideShow(in);
            }
            while (!w.show.getSlides().isEmpty()) w.show.removeSlide(0);
        } else {
            w.show = new HSLFSlideShow();
        }
        ppthandle.mWritehandle = nextHandle++;
        writers.put(ppthandle.mWritehandle, w);
        return 0;
    }

    static int PPTWriter_Close(PPTReaderAndWriterHandle ppthandle) throws Exception {
        Writer w = writers.remove(ppthandle.mWritehandle);
        if (w != null) w.show.close();
        return 0;
    }

    static int PPTWriter_WriteFontNames(PPTReaderAndWriterHandle ppthandle, Vector<String> fontnames) throws Exception {
        Writer w = writers.get(ppthandle.mWritehandle);
        if (w == null) return 1;
        w.fonts.addAll(fontnames);
        return 0;
    }

    static int PPTWriter_BeginSlide(PPTReaderAndWriterHandle ppthandle, PPTSlide ppt_Slide, int SlideIndex, int inst) throws Exception {
        Writer w = writers.get(ppthandle.mWritehandle);
        if (w == null || ppt_Slide == null || inst != 0) return 1;
        w.show.setPageSize(new Dimension(ppt_Slide.getmSlideWidth(), ppt_Slide.getmSlideHigh()));
        w.slide = w.show.createSlide();
        int m = ppt_Slide.getMasterID() - MASTER_ID - 1;
        List<Sheet> masters = new ArrayList<>(w.show.getSlideMasters());
        masters.addAll(w.show.getTitleMasters());
        if (m >= 0 && m < masters.size()) w.slide.setMasterSheet((org.apache.poi.hslf.usermodel.HSLFMasterSheet) masters.get(m));
        w.slide.setFollowMasterBackground((ppt_Slide.getMasterFlag() & 4) != 0);
        w.slide.setFollowMasterObjects((ppt_Slide.getMasterFlag() & 1) != 0);
        return 0;
    }

    static int PPTWriter_Save(PPTReaderAndWriterHandle ppthandle) throws Exception {
        Writer w = writers.get(ppthandle.mWritehandle);
        if (w == null) return 1;
        try (FileOutputStream out = new FileOutputStream(w.path)) {
            w.show.write(out);
        }
        return 0;
    }

    static int PPTWriter_EndSlide(PPTReaderAndWriterHandle ppthandle, int SlideIndex, int inst) throws Exception {
        Writer w = writers.get(ppthandle.mWritehandle);
        if (w != null) w.slide = null;
        return 0;
    }

    static boolean PPTWriter_WriteElement(PPTReaderAndWriterHandle ppthandle, PPTSlide Slide, PPTObject obj, int index) throws Exception {
        Writer w = writers.get(ppthandle.mWritehandle);
        if (w == null || w.slide == null || obj == null || deleted(obj)) return false;
        write(w, w.slide, obj);
        return true;
    }

    /** Makes the HSLF shape for one PPTObject (3 text box, 4 auto shape, 2 background, 5 group, 6 picture). */
    static void write(Writer w, HSLFShapeContainer to, PPTObject obj) throws Exception {
        Rectangle2D a = new Rectangle2D.Double(obj.getmposx(), obj.getmposy(), obj.getmwidth(), obj.getmhigh());
        if (obj instanceof TextBox) {
            HSLFTextShape tb = (HSLFTextShape) to.createTextBox();
            tb.setAnchor(a);
            writeText(w, tb, (TextBox) obj);
        } else if (obj instanceof PPTAutoShape) {
            PPTAutoShape s = (PPTAutoShape) obj;
            if (s.getObjType() == ObjType.HYF_BACKGROUND) {
                if (to instanceof HSLFSlide && s.getmFillType() == 1) {
                    ((HSLFSlide) to).setFollowMasterBackground(false);
                    ((HSLFSlide) to).getBackground().getFill().setForegroundColor(new Color(s.getmforecolor() & 0xFFFFFF));
                }
                return;
            }
            HSLFAutoShape as = (HSLFAutoShape) to.createAutoShape();
            ShapeType type = ShapeType.forId(s.getmshapeType(), false);
            as.setShapeType(type == null ? ShapeType.RECT : type);
            as.setAnchor(a);
            as.setFlipHorizontal((s.getmshapeFlip() & PPTAutoShape.SHAPE_FLIPHOR) != 0);
            as.setFlipVertical((s.getmshapeFlip() & PPTAutoShape.SHAPE_FLIPVER) != 0);
            as.setRotation(s.getmshapeRotate());
            as.setFillColor(s.getmFillType() == 1 ? new Color(s.getmforecolor() & 0xFFFFFF) : null);
            if (s.getmlineInfo() != null && s.getmlineInfo().getlinePattern() > 0) {
                as.setLineColor(new Color(s.getmlineInfo().getlineColor() & 0xFFFFFF));
                as.setLineWidth(s.getmlineInfo().getlinewidth());
            } else {
                as.setLineColor(null);
            }
            if (s.getmTextBox() != null) writeText(w, as, s.getmTextBox());
        } else if (obj instanceof PPTImage) {
            String name = ((PPTImage) obj).getimageName();
            if (name == null || !new File(name).isFile()) return;
            byte[] data = Files.readAllBytes(new File(name).toPath());
            HSLFPictureData pd = w.show.findPictureData(data);
            if (pd == null) pd = w.show.addPicture(data, pictureType(data));
            org.apache.poi.hslf.usermodel.HSLFPictureShape ps = (org.apache.poi.hslf.usermodel.HSLFPictureShape) to.createPicture(pd);
            ps.setAnchor(a);
            ps.setRotation(obj.getmrorate());
        } else if (obj instanceof PPTGroupShape) {
            HSLFGroupShape g = (HSLFGroupShape) to.createGroup();
            g.setAnchor(a);
            g.setInteriorAnchor(a);
            for (PPTObject c : ((PPTGroupShape) obj).objs)
                if (!deleted(c)) write(w, g, c);
        }
    }

    /** Splits the box's text at its runs and at the paragraph ends (\r) into HSLF runs and paragraphs. */
    static void writeText(Writer w, HSLFTextShape ts, TextBox box) {
        String text = box.getmText() == null ? "" : box.getmText();
        int pos = 0, ri = 0;
        boolean newPara = false;
        Vector<PPTCharater> cas = box.getmCas();
        List<TextParagraph> spaced = new java.util.ArrayList<>(); // the paragraphs whose spacing the app set
        while (pos < text.length()) {
            PPTCharater c = ri < cas.size() ? cas.get(ri++) : null;
            int end = c == null ? text.length() : Math.min(text.length(), pos + Math.max(1, c.getNumber()));
            for (String piece : text.substring(pos, end).split("\r", -1)) {
                if (!piece.isEmpty() || newPara) {
                    HSLFTextRun run = ts.appendText(piece, newPara);
                    if (c != null) {
                        run.setBold((c.getflag() & 1) != 0);
                        run.setItalic((c.getflag() & 2) != 0);
                        run.setUnderlined((c.getflag() & 4) != 0);
                        run.setFontSize((double) c.getFontSize());
                        run.setFontColor(new Color(c.getColor() & 0xFFFFFF));
                        if (c.getfontIndex() >= 0 && c.getfontIndex() < w.fonts.size()) run.setFontFamily(w.fonts.get(c.getfontIndex()));
                        // the editor's line height is the size plus 5 a step; a new paragraph drops the spacing HSLF copies from the last
                        if (c.isLinespaceflag() && spaced.add(run.getTextParagraph())) run.getTextParagraph().setLineSpacing(100.0 + c.getLineSpaceCount() * 500.0 / c.getFontSize());
                        else if (newPara) run.getTextParagraph().setLineSpacing(null);
                    }
                }
                newPara = true;
            }
            newPara = text.charAt(end - 1) == '\r';
            pos = end;
        }
        List<? extends TextParagraph> ps = ts.getTextParagraphs();
        Vector<PPTParaGraph> paras = box.getmParas();
        for (int i = 0; i < ps.size() && i < paras.size(); i++) {
            int f = paras.get(i).flag;
            ps.get(i).setTextAlign(f == 1 ? TextAlign.CENTER : f == 2 ? TextAlign.RIGHT : f == 4 ? TextAlign.JUSTIFY : f == 10 ? TextAlign.DIST : TextAlign.LEFT);
            // a paragraph whose spacing the app did not set keeps the spacing read with it
            if (!spaced.contains(ps.get(i)) && paras.get(i).slmult > 0 && paras.get(i).slmult != 100) ps.get(i).setLineSpacing((double) paras.get(i).slmult);
        }
    }

    static PictureType pictureType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xFF) == 0x89 && d[1] == 'P') return PictureType.PNG;
        if (d.length > 2 && (d[0] & 0xFF) == 0xFF && (d[1] & 0xFF) == 0xD8) return PictureType.JPEG;
        return PictureType.PNG;
    }

    /** The editor marks a deleted object (kept for undo) in a field the native side reads directly. */
    static boolean deleted(PPTObject o) throws Exception {
        Field f = PPTObject.class.getDeclaredField("isDeleted");
        f.setAccessible(true);
        return f.getBoolean(o);
    }
}
