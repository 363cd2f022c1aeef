/*
 * Serves the engine's Excel calls with Apache POI, keeping each open reader, sheet and writer in
 * one table under an int handle from put until its close call removes it. Opening a sheet for
 * reading lists its cells (columns 0 to 255, one per merged area), sized rows and columns and
 * pictures, which later calls hand out one by one through cursors. Writing builds one .xls in
 * memory: ExWriterSheetInfo must create the sheets before ExWriteOpenSheet opens one, and the file
 * is written only on close. Each formula is evaluated in a fresh scratch workbook; graphics, text
 * boxes and EMF parsing always answer -1.
 */
package com.belralin.engine;

import com.belralin.excel.ExcelFmtString;
import com.belralin.excel.ExcelFormulsData;
import com.belralin.excel.ExcelOpenReader;
import com.belralin.excel.ExcelOpenWriter;
import com.belralin.excel.ExcelReaderProperty;
import com.belralin.excel.ExcelSheetHandle;
import com.belralin.excel.ExcelSheetInfo;
import com.belralin.excel.cellData;
import com.belralin.graphic.EPictures;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.OldExcelFormatException;
import org.apache.poi.hssf.model.HSSFFormulaParser;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFEvaluationWorkbook;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.formula.ExternSheetReferenceToken;
import org.apache.poi.ss.formula.FormulaParseException;
import org.apache.poi.ss.formula.FormulaType;
import org.apache.poi.ss.formula.ptg.AreaPtgBase;
import org.apache.poi.ss.formula.ptg.Ptg;
import org.apache.poi.ss.formula.ptg.RefPtgBase;
import org.apache.poi.ss.usermodel.*;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.util.LocaleUtil;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The excel family of the engine stand-in (see ShadowHVnative): Apache POI reads .xls (HSSF) and .xlsx (XSSF)
 * through the cellData/EPictures callbacks and writes .xls; formulas are evaluated by POI on a scratch
 * workbook filled through the ExcelFormulsData callbacks; number formats go through POI's DataFormatter.
 * Sizes are in sheet units: a column is width/32 of 1/256 character, a row its height in points * 4/3.
 */
public class ExcelEngine {
    static final int CIRCULAR = 4102, SYNTAX = 4103, UNSUPPORTED = 4104;
    /** The app's number format codes: currency, thousands, two decimals, date. */
    static final Map<Integer, String> CODES = Map.of(2, "\"$\"#,##0.00", 13, "#,##0", 14, "0.00", 4, "yyyy-m-d");
    static final Map<Integer, Object> handles = new ConcurrentHashMap<>();
    static final AtomicInteger next = new AtomicInteger(1);
    static final DataFormatter formatter = new DataFormatter();
    /** Where pictures read from workbooks go (this machine's temp folder, which no app's cleaning reaches). */
    static File imageDir;

    static int put(Object o) {
        int h = next.getAndIncrement();
        handles.put(h, o);
        return h;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(int h) {
        return (T) handles.get(h);
    }

    static class Reader {
        Workbook wb;
        FormulaEvaluator ev;
        volatile boolean stop;
    }

    static class SheetRead {
        Reader r;
        Sheet s;
        List<Cell> cells = new ArrayList<>();
        List<int[]> rows = new ArrayList<>(), cols = new ArrayList<>();
        List<Picture> pics = new ArrayList<>();
        Map<Long, CellRangeAddress> merged = new HashMap<>();
        int ci, ri, wi, pi;
    }

    static class Writer {
        HSSFWorkbook wb = new HSSFWorkbook();
        String path;
        Workbook src;
        Map<String, CellStyle> styles = new HashMap<>();
    }

    static class SheetWrite {
        Writer w;
        HSSFSheet s;
        HSSFPatriarch drawing;
    }

    interface Chars {
        int get(char[] buf);
    }

    /** Text from a callback that copies only into a strictly longer buffer and returns the length. */
    static String chars(Chars f) {
        char[] b = new char[64];
        int n = f.get(b);
        if (n >= b.length) {
            b = new char[n + 1];
            n = f.get(b);
        }
        return new String(b, 0, Math.max(n, 0));
    }

    // ---------------------------------------------------------------- reading

    static int ExReaderOpen(ExcelOpenReader reader, byte[] filename) throws Exception {
        Reader r = new Reader();
        try (InputStream in = new FileInputStream(new String(filename))) {
            r.wb = WorkbookFactory.create(in);
        } catch (EncryptedDocumentException e) {
            return 301;
        } catch (OldExcelFormatException | UnsupportedOperationException e) {
            return 15;
        } catch (Exception e) {
            return 1;
        }
        r.ev = r.wb.getCreationHelper().createFormulaEvaluator();
        reader.mReaderHandle = put(r);
        return 0;
    }

    static int ExReaderGetSheetInfo(ExcelOpenReader reader, ExcelSheetInfo sheetInfo) throws Exception {
        Reader r = get(reader.mReaderHandle);
        for (int i = 0; i < r.wb.getNumberOfSheets(); i++)
            sheetInfo.addSheetNameInfo(r.wb.getSheetName(i).toCharArray(), i);
        return r.wb.getNumberOfSheets();
    }

    static int ExReadGetProperty(ExcelOpenReader reader, ExcelReaderProperty property) throws Exception {
        Reader r = get(reader.mReaderHandle);
        property.mReaderProperty = put(r.wb);
        return 0;
    }

    static int ExReaderOpenSheet(ExcelOpenReader reader, ExcelSheetHandle sheet, int sheetnum) throws Exception {
        SheetRead sr = new SheetRead();
        sr.r = get(reader.mReaderHandle);
        sr.s = sr.r.wb.getSheetAt(sheetnum);
        for (CellRangeAddress a : sr.s.getMergedRegions()) {
            Row row = sr.s.getRow(a.getFirstRow()) != null ? sr.s.getRow(a.getFirstRow()) : sr.s.createRow(a.getFirstRow());
            if (row.getCell(a.getFirstColumn()) == null) row.createCell(a.getFirstColumn());
            for (int y = a.getFirstRow(); y <= a.getLastRow(); y++)
                for (int x = a.getFirstColumn(); x <= a.getLastColumn(); x++) sr.merged.put(((long) y << 16) | x, a);
        }
        int lastCol = 0;
        for (Row row : sr.s) {
            for (Cell c : row) {
                CellRangeAddress a = sr.merged.get(((long) c.getRowIndex() << 16) | c.getColumnIndex());
                if (c.getColumnIndex() > 255 || a != null && (a.getFirstRow() != c.getRowIndex() || a.getFirstColumn() != c.getColumnIndex()))
                    continue;
                sr.cells.add(c);
                lastCol = Math.max(lastCol, c.getColumnIndex());
            }
            if (row.getZeroHeight() || row.getHeight() != sr.s.getDefaultRowHeight())
                sr.rows.add(new int[] {row.getZeroHeight() ? 0 : Math.round(row.getHeightInPoints() * 4 / 3), row.getRowNum()});
        }
        for (int c = 0; c <= 255; c++) {
            if (sr.s.isColumnHidden(c)) sr.cols.add(new int[] {0, c});
            else if (sr.s.getColumnWidth(c) != sr.s.getDefaultColumnWidth() * 256) sr.cols.add(new int[] {sr.s.getColumnWidth(c) / 32, c});
        }
        Drawing<?> d = sr.s.getDrawingPatriarch();
        if (d != null)
            for (Shape sh : d)
                if (sh instanceof Picture) sr.pics.add((Picture) sh);
        sheet.mSheetHandle = put(sr);
        return 0;
    }

    static int ExReaderSheetDefaultColumnWidth(ExcelSheetHandle sheet) throws Exception {
        SheetRead sr = get(sheet.mSheetHandle);
        return sr.s.getDefaultColumnWidth() * 8;
    }

    static int ExReaderSheetDefaultRowHigh(ExcelSheetHandle sheet) throws Exception {
        SheetRead sr = get(sheet.mSheetHandle);
        return Math.round(sr.s.getDefaultRowHeightInPoints() * 4 / 3);
    }

    static int ExReaderSheetCellData(ExcelSheetHandle sheet, cellData data, int[] xy) throws Exception {
        SheetRead sr = get(sheet.mSheetHandle);
        if (sr == null || sr.r.stop || sr.ci >= sr.cells.size()) return -1;
        Cell c = sr.cells.get(sr.ci++);
        xy[0] = c.getColumnIndex();
        xy[1] = c.getRowIndex();
        Workbook wb = sr.r.wb;
        CellStyle st = c.getCellStyle();
        CellValue v = value(sr.r, c);
        String text = "";
        if (c.getCellType() == CellType.FORMULA) data.mtype = 1;
        if (v != null) {
            switch (v.getCellType()) {
                case NUMERIC:
                    if (data.mtype != 1) data.mtype = 2;
                    data.mresultType = 1;
                    data.mBValue = v.getNumberValue();
                    data.mfmtType = fmtCode(st);
                    data.bIsShowText = data.mfmtType != 0;
                    text = formatter.formatRawCellContents(v.getNumberValue(), st.getDataFormat(), st.getDataFormatString());
                    break;
                case STRING:
                    text = v.getStringValue();
                    break;
                case BOOLEAN:
                    data.mresultType = 2;
                    data.mBValue = v.getBooleanValue() ? 1 : 0;
                    text = v.getBooleanValue() ? "TRUE" : "FALSE";
                    break;
                case ERROR:
                    text = FormulaError.forInt(v.getErrorValue()).getString();
                    break;
                default:
                    break;
            }
        }
        Font f = wb.getFontAt(st.getFontIndex());
        data.mfontsize = (byte) f.getFontHeightInPoints();
        data.mBlod = f.getBold();
        data.mItalic = f.getItalic();
        data.mUnderLine = f.getUnderline() != Font.U_NONE;
        data.mStrikeText = f.getStrikeout();
        data.mCharColor = argb(f instanceof HSSFFont ? ((HSSFFont) f).getHSSFColor((HSSFWorkbook) wb) : ((XSSFFont) f).getXSSFColor(), 0xff000000);
        int m;
        switch (st.getAlignment()) {
            case LEFT: m = cellData.TEXT_INCELL_LEFT; break;
            case CENTER: m = cellData.TEXT_INCELL_COL_CENTER; break;
            case RIGHT: m = cellData.TEXT_INCELL_RIGHT; break;
            case CENTER_SELECTION: m = cellData.TEXT_INCELL_KUHENG; break;
            default: m = cellData.TEXT_INCELL_ALWAYS;
        }
        switch (st.getVerticalAlignment()) {
            case TOP: m |= cellData.TEXT_INCELL_TOP; break;
            case CENTER: m |= cellData.TEXT_INCELL_ROW_CENTER; break;
            default: m |= cellData.TEXT_INCELL_BOTTOM;
        }
        data.mmodel = (byte) m;
        data.mAuto = st.getWrapText();
        data.bline = (byte) ((st.getBorderTop() != BorderStyle.NONE ? 1 : 0) | (st.getBorderBottom() != BorderStyle.NONE ? 2 : 0)
                | (st.getBorderLeft() != BorderStyle.NONE ? 4 : 0) | (st.getBorderRight() != BorderStyle.NONE ? 8 : 0));
        if (st.getFillPattern() != FillPatternType.NO_FILL) {
            data.bfill = true;
            data.mFillColor = argb(st.getFillForegroundColorColor(), 0xffffffff);
        }
        data.mixfe = st.getIndex();
        Hyperlink h = c.getHyperlink();
        if (h != null) data.hyperlinktype = h.getType() == HyperlinkType.EMAIL ? 6 : h.getType() == HyperlinkType.URL ? 5 : 0;
        CellRangeAddress a = sr.merged.get(((long) xy[1] << 16) | xy[0]);
        if (a != null) {
            data.mcol = (short) (a.getLastColumn() - a.getFirstColumn() + 1);
            data.mrow = (short) (a.getLastRow() - a.getFirstRow() + 1);
        }
        data.setCellChar(text.toCharArray());
        if (c.getCellType() == CellType.FORMULA) data.setFormula(c.getCellFormula().toCharArray());
        return 0;
    }

    /** The cell's value; a formula is evaluated, its cached result serves when POI cannot. */
    static CellValue value(Reader r, Cell c) {
        CellType t = c.getCellType();
        if (t == CellType.FORMULA) {
            try {
                return r.ev.evaluate(c);
            } catch (RuntimeException e) {
                t = c.getCachedFormulaResultType();
            }
        }
        switch (t) {
            case NUMERIC: return new CellValue(c.getNumericCellValue());
            case STRING: return new CellValue(c.getStringCellValue());
            case BOOLEAN: return CellValue.valueOf(c.getBooleanCellValue());
            case ERROR: return CellValue.getError(c.getErrorCellValue());
            default: return null;
        }
    }

    /** The app's format code of a style: 0 general, 4 date, 2/13/14 its buttons' formats, 1 any other. */
    static byte fmtCode(CellStyle st) {
        String fs = st.getDataFormatString();
        if (fs == null || fs.equalsIgnoreCase("General")) return 0;
        if (DateUtil.isADateFormat(st.getDataFormat(), fs)) return 4;
        for (Map.Entry<Integer, String> e : CODES.entrySet())
            if (e.getValue().equals(fs)) return e.getKey().byteValue();
        return 1;
    }

    static int argb(Color c, int def) {
        if (c instanceof HSSFColor) {
            short[] t = ((HSSFColor) c).getTriplet();
            return 0xff000000 | t[0] << 16 | t[1] << 8 | t[2];
        }
        byte[] b = c instanceof XSSFColor ? ((XSSFColor) c).getRGB() : null;
        return b == null ? def : 0xff000000 | (b[0] & 255) << 16 | (b[1] & 255) << 8 | (b[2] & 255);
    }

    static int ExReaderSheetRowHigh(ExcelSheetHandle sheet, int[] rowHigh) throws Exception {
        SheetRead sr = get(sheet.mSheetHandle);
        if (sr.ri >= sr.rows.size()) return 0;
        int[] e = sr.rows.get(sr.ri++);
        rowHigh[0] = e[0];
        rowHigh[1] = e[1];
        return 1;
    }

    static int ExReaderSheetcolumnWidth(ExcelSheetHandle sheet, int[] columnWidth) throws Exception {
        SheetRead sr = get(sheet.mSheetHandle);
        if (sr.wi >= sr.cols.size()) return 0;
        int[] e = sr.cols.get(sr.wi++);
        columnWidth[0] = e[0];
        columnWidth[1] = e[1];
        return 1;
    }

    /** The next picture: anchors in 1/1024 column and 1/256 row (.xls) or sheet units * 20 (.xlsx); the image goes to a file. */
    static int ExReadImage(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        SheetRead sr = get(sheet.mSheetHandle);
        if (sr.r.stop || sr.pi >= sr.pics.size()) return -1;
        Picture p = sr.pics.get(sr.pi++);
        ClientAnchor a = p.getClientAnchor();
        int div = a instanceof HSSFClientAnchor ? 1 : org.apache.poi.util.Units.EMU_PER_PIXEL;
        int mul = a instanceof HSSFClientAnchor ? 1 : 20;
        picture.m_leftColumn = a.getCol1();
        picture.m_topRow = a.getRow1();
        picture.m_rightColumn = a.getCol2();
        picture.m_bottomRow = a.getRow2();
        picture.m_offsetBeginx = a.getDx1() * mul / div;
        picture.m_offsetBeginy = a.getDy1() * mul / div;
        picture.m_offsetEndx = a.getDx2() * mul / div;
        picture.m_offsetEndy = a.getDy2() * mul / div;
        picture.m_zindex = sr.pi;
        PictureData pd = p.getPictureData();
        String ext = pd.suggestFileExtension();
        picture.m_type = (byte) (ext.equals("emf") ? 1 : ext.equals("wmf") ? 2 : 0);
        if (imageDir == null) imageDir = Files.createTempDirectory("xlsimages").toFile();
        File out = File.createTempFile("xlsimage", "." + ext, imageDir);
        Files.write(out.toPath(), pd.getData());
        picture.setImagePath(out.getPath().getBytes());
        return 0;
    }

    static int ExReadGraphic(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return -1;
    }

    static int ExReadTextBox(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return -1;
    }

    static int ExParserEMF(EPictures picture) throws Exception {
        return -1;
    }

    static int ExCloseSheetRead(ExcelSheetHandle sheet) throws Exception {
        handles.remove(sheet.mSheetHandle);
        return 0;
    }

    static int ExReaderClose(ExcelOpenReader reader) throws Exception {
        handles.remove(reader.mReaderHandle);
        return 0;
    }

    static void ExStopReadOrWrite(ExcelOpenReader reader) throws Exception {
        Reader r = get(reader.mReaderHandle);
        if (r != null) r.stop = true;
    }

    // ---------------------------------------------------------------- writing (.xls)

    static int ExWriterOpen(ExcelOpenWriter writer, byte[] filename) throws Exception {
        Writer w = new Writer();
        w.path = new String(filename);
        writer.mWriterHandle = put(w);
        return 0;
    }

    static int ExWriterSheetInfo(ExcelOpenWriter writer, ExcelSheetInfo sheetInfo) throws Exception {
        Writer w = get(writer.mWriterHandle);
        for (int i = 0; i < sheetInfo.getSheetInfoNum(); i++) {
            char[] buf = new char[256];
            int n = sheetInfo.getSheetNameInfo(i, buf);
            w.wb.createSheet(WorkbookUtil.createSafeSheetName(n > 0 ? new String(buf, 0, n) : "Sheet" + (i + 1)));
        }
        return 0;
    }

    static int ExWritePutProperty(ExcelOpenWriter writer, ExcelReaderProperty property) throws Exception {
        Writer w = get(writer.mWriterHandle);
        w.src = property == null ? null : get(property.mReaderProperty);
        return 0;
    }

    static int ExWriteOpenSheet(ExcelOpenWriter writer, ExcelSheetHandle sheet, int sheetnum) throws Exception {
        SheetWrite sw = new SheetWrite();
        sw.w = get(writer.mWriterHandle);
        sw.s = sw.w.wb.getSheetAt(sheetnum);
        sheet.mSheetHandle = put(sw);
        return 0;
    }

    static void ExwriterSheetDefaultColumnWidth(ExcelSheetHandle sheet, int width) throws Exception {
        SheetWrite sw = get(sheet.mSheetHandle);
        sw.s.setDefaultColumnWidth(Math.max(1, Math.round(width / 8f)));
    }

    static void ExWriterSheetDefaultRowHigh(ExcelSheetHandle sheet, int high) throws Exception {
        SheetWrite sw = get(sheet.mSheetHandle);
        sw.s.setDefaultRowHeightInPoints(high * 3 / 4f);
    }

    static int ExWriteSheetcolumnWidth(ExcelSheetHandle sheet, int columnWidth, int index) throws Exception {
        SheetWrite sw = get(sheet.mSheetHandle);
        sw.s.setColumnWidth(index, Math.min(columnWidth * 32, 255 * 256));
        return 0;
    }

    static int ExWriteSheetrowHigh(ExcelSheetHandle sheet, int high, int index) throws Exception {
        SheetWrite sw = get(sheet.mSheetHandle);
        row(sw.s, index).setHeightInPoints(high * 3 / 4f);
        return 0;
    }

    static HSSFRow row(HSSFSheet s, int y) {
        return s.getRow(y) != null ? s.getRow(y) : s.createRow(y);
    }

    static int ExWriterSheetCellData(ExcelSheetHandle sheet, cellData data, int x, int y) throws Exception {
        SheetWrite sw = get(sheet.mSheetHandle);
        if (data.bmerge) return 0;
        HSSFCell c = row(sw.s, y).createCell(x);
        String text = chars(data::getCellChar);
        boolean formula = false;
        if (data.mtype == 1 && data.getFormula() != null) {
            try {
                c.setCellFormula(chars(data::getFormaula));
                formula = true;
            } catch (RuntimeException e) {
                // an unreadable formula keeps its shown value
            }
        }
        if (!formula) {
            if (data.mtype == 2 || data.mresultType == 1) c.setCellValue(data.mBValue);
            else if (data.mresultType == 2) c.setCellValue(text.equalsIgnoreCase("TRUE"));
            else if (!text.isEmpty()) c.setCellValue(text);
        }
        c.setCellStyle(style(sw.w, data));
        if (data.mcol > 1 || data.mrow > 1) sw.s.addMergedRegion(new CellRangeAddress(y, y + data.mrow - 1, x, x + data.mcol - 1));
        if (data.hyperlinktype == 5 || data.hyperlinktype == 6) {
            Hyperlink h = sw.w.wb.getCreationHelper().createHyperlink(data.hyperlinktype == 5 ? HyperlinkType.URL : HyperlinkType.EMAIL);
            h.setAddress(data.hyperlinktype == 5 ? (text.contains("://") ? text : "http://" + text) : "mailto:" + text);
            Sheet ss = sw.w.src == null ? null : sw.w.src.getSheet(sw.s.getSheetName());
            Hyperlink old = ss == null ? null : ss.getHyperlink(y, x);
            if (old != null && old.getType() == h.getType()) h.setAddress(old.getAddress()); // the workbook's own link keeps its address
            c.setHyperlink(h);
        }
        return 0;
    }

    static CellStyle style(Writer w, cellData d) {
        String fmt = CODES.get((int) d.mfmtType);
        CellStyle read = w.src != null && d.mixfe < w.src.getNumCellStyles() ? w.src.getCellStyleAt(d.mixfe) : null; // the cell's style in the source workbook
        if (d.mfmtType == 0) fmt = "General";
        else if (fmt == null) fmt = read != null ? read.getDataFormatString() : "General";
        if (d.mfmtType == 4 && read != null && fmtCode(read) == 4) fmt = read.getDataFormatString();
        String key = d.mfontsize + "," + d.mBlod + d.mItalic + d.mUnderLine + d.mStrikeText + "," + d.mCharColor + "," + d.mmodel + "," + d.mAuto
                + "," + d.bline + "," + d.mlineColor + "," + d.bfill + "," + d.mFillColor + "," + fmt;
        CellStyle st = w.styles.get(key);
        if (st != null) return st;
        st = w.wb.createCellStyle();
        Font f = w.wb.createFont();
        f.setFontHeightInPoints(d.mfontsize);
        f.setBold(d.mBlod);
        f.setItalic(d.mItalic);
        f.setUnderline(d.mUnderLine ? Font.U_SINGLE : Font.U_NONE);
        f.setStrikeout(d.mStrikeText);
        f.setColor(index(w.wb, d.mCharColor));
        st.setFont(f);
        int m = d.mmodel;
        st.setAlignment((m & cellData.TEXT_INCELL_LEFT) != 0 ? HorizontalAlignment.LEFT : (m & cellData.TEXT_INCELL_COL_CENTER) != 0 ? HorizontalAlignment.CENTER
                : (m & cellData.TEXT_INCELL_RIGHT) != 0 ? HorizontalAlignment.RIGHT : (m & cellData.TEXT_INCELL_KUHENG) != 0 ? HorizontalAlignment.CENTER_SELECTION
                : HorizontalAlignment.GENERAL);
        st.setVerticalAlignment((m & cellData.TEXT_INCELL_TOP) != 0 ? VerticalAlignment.TOP
                : (m & cellData.TEXT_INCELL_ROW_CENTER) != 0 ? VerticalAlignment.CENTER : VerticalAlignment.BOTTOM);
        st.setWrapText(d.mAuto);
        short lc = index(w.wb, d.mlineColor);
        if ((d.bline & 1) != 0) { st.setBorderTop(BorderStyle.THIN); st.setTopBorderColor(lc); }
        if ((d.bline & 2) != 0) { st.setBorderBottom(BorderStyle.THIN); st.setBottomBorderColor(lc); }
        if ((d.bline & 4) != 0) { st.setBorderLeft(BorderStyle.THIN); st.setLeftBorderColor(lc); }
        if ((d.bline & 8) != 0) { st.setBorderRight(BorderStyle.THIN); st.setRightBorderColor(lc); }
        if (d.bfill) {
            st.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            st.setFillForegroundColor(index(w.wb, d.mFillColor));
        }
        st.setDataFormat(w.wb.createDataFormat().getFormat(fmt));
        w.styles.put(key, st);
        return st;
    }

    static short index(HSSFWorkbook wb, int argb) {
        return wb.getCustomPalette().findSimilarColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255).getIndex();
    }

    /** A picture from its file; the anchor comes from the first cell, offsets and size in sheet units. */
    static int ExWriteImageGraphicTextbox(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        SheetWrite sw = get(sheet.mSheetHandle);
        byte[] buf = new byte[4096];
        int n = picture.getImagePath(buf);
        if (n == 0) return -1;
        byte[] img = Files.readAllBytes(new File(new String(buf, 0, n)).toPath());
        int type = (img[0] & 255) == 0x89 ? Workbook.PICTURE_TYPE_PNG : (img[0] & 255) == 0xFF ? Workbook.PICTURE_TYPE_JPEG
                : picture.m_type == 1 ? Workbook.PICTURE_TYPE_EMF : picture.m_type == 2 ? Workbook.PICTURE_TYPE_WMF : -1;
        if (type < 0) return -1;
        int idx = sw.w.wb.addPicture(img, type);
        int c1 = picture.m_leftColumn, r1 = picture.m_topRow, c2 = c1, r2 = r1;
        int x = picture.m_offsetBeginx + picture.m_width, y = picture.m_offsetBeginy + picture.m_hight;
        for (; x >= colWidth(sw.s, c2) && c2 < 255; c2++) x -= colWidth(sw.s, c2);
        for (; y >= rowHeight(sw.s, r2) && r2 < 65535; r2++) y -= rowHeight(sw.s, r2);
        HSSFClientAnchor a = new HSSFClientAnchor(Math.min(1023, picture.m_offsetBeginx * 1024 / colWidth(sw.s, c1)),
                Math.min(255, picture.m_offsetBeginy * 256 / rowHeight(sw.s, r1)), Math.min(1023, x * 1024 / colWidth(sw.s, c2)),
                Math.min(255, y * 256 / rowHeight(sw.s, r2)), (short) c1, r1, (short) c2, r2);
        if (sw.drawing == null) sw.drawing = sw.s.createDrawingPatriarch();
        sw.drawing.createPicture(a, idx);
        return 0;
    }

    static int colWidth(HSSFSheet s, int c) {
        return Math.max(1, s.getColumnWidth(c) / 32);
    }

    static int rowHeight(HSSFSheet s, int r) {
        float pt = s.getRow(r) != null ? s.getRow(r).getHeightInPoints() : s.getDefaultRowHeightInPoints();
        return Math.max(1, Math.round(pt * 4 / 3));
    }

    static int ExCloseSheetWrite(ExcelSheetHandle sheet) throws Exception {
        handles.remove(sheet.mSheetHandle);
        return 0;
    }

    static int ExWriterClose(ExcelOpenWriter writer) throws Exception {
        Writer w = get(writer.mWriterHandle);
        handles.remove(writer.mWriterHandle);
        try {
            w.wb.getCreationHelper().createFormulaEvaluator().evaluateAll();
        } catch (RuntimeException e) {
            // the cached results stay 0 where POI cannot evaluate
        }
        try (FileOutputStream out = new FileOutputStream(w.path)) {
            w.wb.write(out);
        }
        return 0;
    }

    // ---------------------------------------------------------------- formulas

    static final String CUR = "~current~";
    static final Pattern SHEET_REF = Pattern.compile("(?:'((?:[^']|'')+)'|([\\p{L}_][\\p{L}\\d_.]*))!");

    /** Evaluates one formula of the cell at (column,row) of the current sheet; the cells it needs come through fd. */
    static int ExCalculateFomuls(ExcelFormulsData formulsData, cellData cell, char[] formuls, int column, int row) throws Exception {
        Calc calc = new Calc();
        calc.fd = formulsData;
        calc.target = CUR + "!" + column + "," + row;
        HSSFCell target = calc.wb.createSheet(CUR).createRow(row).createCell(column);
        String f = new String(formuls);
        if (calc.setFormula(target, f) != 0) {
            cell.mresultType = 0;
            cell.mcellString = "#NAME?";
            return SYNTAX;
        }
        CellValue v = null;
        if (!calc.cycle) {
            try {
                v = calc.wb.getCreationHelper().createFormulaEvaluator().evaluate(target);
            } catch (org.apache.poi.ss.formula.eval.NotImplementedException e) {
                cell.mresultType = 0;
                cell.mcellString = "#NAME?";
                return UNSUPPORTED;
            }
        }
        if (calc.cycle || v != null && v.getCellType() == CellType.ERROR && v.getErrorValue() == FormulaError.CIRCULAR_REF.getCode()) {
            cell.mresultType = 1;
            cell.mBValue = 0;
            cell.mcellString = "0";
            return CIRCULAR;
        }
        cell.mBValue = 0;
        if (v == null) {
            cell.mresultType = 3;
            cell.mcellString = "";
        } else if (v.getCellType() == CellType.NUMERIC) {
            cell.mresultType = 1;
            cell.mBValue = v.getNumberValue();
            String fmt = CODES.get((int) cell.mfmtType);
            String name = f.trim().toUpperCase();
            if (fmt == null) fmt = name.startsWith("NOW(") ? "yyyy-m-d h:mm" : name.startsWith("DATE(") || name.startsWith("TODAY(") ? "yyyy-m-d" : "General";
            cell.mcellString = formatter.formatRawCellContents(v.getNumberValue(), -1, fmt);
        } else if (v.getCellType() == CellType.BOOLEAN) {
            cell.mresultType = 2;
            cell.mBValue = v.getBooleanValue() ? 1 : 0;
            cell.mcellString = v.getBooleanValue() ? "TRUE" : "FALSE";
        } else if (v.getCellType() == CellType.ERROR) {
            cell.mresultType = 0;
            cell.mcellString = FormulaError.forInt(v.getErrorValue()).getString();
        } else {
            cell.mresultType = 0;
            cell.mcellString = v.getStringValue();
        }
        return 0;
    }

    /** A scratch workbook: the current sheet and the sheets the formulas name, with the cells they reach. */
    static class Calc {
        HSSFWorkbook wb = new HSSFWorkbook();
        ExcelFormulsData fd;
        String target;
        Set<String> done = new HashSet<>();
        boolean cycle;

        int setFormula(HSSFCell c, String f) {
            Matcher m = SHEET_REF.matcher(f);
            while (m.find()) {
                String name = m.group(1) != null ? m.group(1).replace("''", "'") : m.group(2);
                if (wb.getSheet(name) == null && !name.equals(CUR)) {
                    try {
                        wb.createSheet(name);
                    } catch (IllegalArgumentException e) {
                        // not a sheet name: the parser reports it
                    }
                }
            }
            Ptg[] ptgs;
            try {
                ptgs = HSSFFormulaParser.parse(f, wb, FormulaType.CELL, wb.getSheetIndex(c.getSheet()));
                c.setCellFormula(f);
            } catch (FormulaParseException | IllegalArgumentException | IllegalStateException e) {
                return SYNTAX;
            }
            HSSFEvaluationWorkbook ewb = HSSFEvaluationWorkbook.create(wb);
            for (Ptg p : ptgs) {
                String sheet = p instanceof ExternSheetReferenceToken
                        ? ewb.getSheetFirstNameByExternSheet(((ExternSheetReferenceToken) p).getExternSheetIndex()) : c.getSheet().getSheetName();
                if (p instanceof RefPtgBase) {
                    fill(sheet, ((RefPtgBase) p).getColumn(), ((RefPtgBase) p).getRow());
                } else if (p instanceof AreaPtgBase) {
                    AreaPtgBase a = (AreaPtgBase) p;
                    for (int y = a.getFirstRow(); y <= a.getLastRow(); y++)
                        for (int x = a.getFirstColumn(); x <= a.getLastColumn(); x++) fill(sheet, x, y);
                }
            }
            return 0;
        }

        /** Copies one cell from the app into the scratch workbook; a formula cell brings the cells it needs. */
        void fill(String sheet, int col, int row) {
            String key = sheet + "!" + col + "," + row;
            if (key.equals(target)) cycle = true;
            if (!done.add(key) || cycle) return;
            fd.getCellContent(sheet.equals(CUR) ? new char[0] : sheet.toCharArray(), col, row);
            byte type = fd.getCurrentCellType();
            if (type == 4) return;
            double value = fd.getCurrentCellBValue();
            String text = chars(fd::getCurrentCellValue);
            String formula;
            try {
                formula = chars(b -> fd.getCurrentCellFormuls(b) + 1);
                formula = formula.length() > 1 ? formula.substring(0, formula.length() - 1) : null;
            } catch (NullPointerException e) {
                formula = null;
            }
            HSSFSheet s = wb.getSheet(sheet);
            HSSFCell c = row(s, row).createCell(col);
            if (formula != null && setFormula(c, formula) == 0) return;
            if (type == 2) c.setCellValue(value);
            else if (text.equalsIgnoreCase("TRUE") || text.equalsIgnoreCase("FALSE")) c.setCellValue(text.equalsIgnoreCase("TRUE"));
            else if (!text.isEmpty()) c.setCellValue(text);
        }
    }

    // ---------------------------------------------------------------- number formats

    static int ExGetFmtString(ExcelFmtString fmt, byte type) throws Exception {
        String f = CODES.get((int) type);
        fmt.mFmtString = formatter.formatRawCellContents(fmt.mValue, -1, f != null ? f : "General");
        return 0;
    }

    /** The number in a formatted text: currency signs, group separators and a percent sign are read away; a date gives its serial. */
    static int ExGetFmtNumber(ExcelFmtString fmt) throws Exception {
        String s = fmt.mFmtString == null ? "" : fmt.mFmtString.trim().replaceAll("[$,\\s]", "");
        try {
            fmt.mValue = s.endsWith("%") ? Double.parseDouble(s.substring(0, s.length() - 1)) / 100 : Double.parseDouble(s);
            return 0;
        } catch (NumberFormatException e) {
            Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(s);
            if (!m.matches()) return 1;
            Calendar cal = LocaleUtil.getLocaleCalendar(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
            fmt.mValue = DateUtil.getExcelDate(cal, false);
            return 0;
        }
    }

    /** The value in the number format of its style (mixfe) in the workbook read. */
    static int ExGetFormatCellString(ExcelFmtString fmt, ExcelReaderProperty property) throws Exception {
        Workbook wb = property == null ? null : get(property.mReaderProperty);
        if (wb != null && fmt.mixfe >= 0 && fmt.mixfe < wb.getNumCellStyles()) {
            CellStyle st = wb.getCellStyleAt(fmt.mixfe);
            fmt.mFmtString = formatter.formatRawCellContents(fmt.mValue, st.getDataFormat(), st.getDataFormatString());
        } else {
            fmt.mFmtString = formatter.formatRawCellContents(fmt.mValue, -1, "General");
        }
        return 0;
    }
}
