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

/** The excel family of the engine stand-in (see ShadowHVnative). */
public class ExcelEngine {
    static int ExCalculateFomuls(ExcelFormulsData formulsData, cellData cell, char[] formuls, int column, int row) throws Exception {
        return 0;
    }

    static int ExCloseSheetRead(ExcelSheetHandle sheet) throws Exception {
        return 0;
    }

    static int ExCloseSheetWrite(ExcelSheetHandle sheet) throws Exception {
        return 0;
    }

    static int ExGetFmtNumber(ExcelFmtString fmt) throws Exception {
        return 0;
    }

    static int ExGetFmtString(ExcelFmtString fmt, byte type) throws Exception {
        return 0;
    }

    static int ExGetFormatCellString(ExcelFmtString fmt, ExcelReaderProperty property) throws Exception {
        return 0;
    }

    static int ExParserEMF(EPictures picture) throws Exception {
        return 0;
    }

    static int ExReadGetProperty(ExcelOpenReader reader, ExcelReaderProperty property) throws Exception {
        return 0;
    }

    static int ExReadGraphic(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return 0;
    }

    static int ExReadImage(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return 0;
    }

    static int ExReadTextBox(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return 0;
    }

    static int ExReaderClose(ExcelOpenReader reader) throws Exception {
        return 0;
    }

    static int ExReaderGetSheetInfo(ExcelOpenReader reader, ExcelSheetInfo sheetInfo) throws Exception {
        return 0;
    }

    static int ExReaderOpen(ExcelOpenReader reader, byte[] filename) throws Exception {
        return 0;
    }

    static int ExReaderOpenSheet(ExcelOpenReader reader, ExcelSheetHandle sheet, int sheetnum) throws Exception {
        return 0;
    }

    static int ExReaderSheetCellData(ExcelSheetHandle sheet, cellData data, int[] xy) throws Exception {
        return 0;
    }

    static int ExReaderSheetDefaultColumnWidth(ExcelSheetHandle sheet) throws Exception {
        return 0;
    }

    static int ExReaderSheetDefaultRowHigh(ExcelSheetHandle sheet) throws Exception {
        return 0;
    }

    static int ExReaderSheetRowHigh(ExcelSheetHandle sheet, int[] rowHigh) throws Exception {
        return 0;
    }

    static int ExReaderSheetcolumnWidth(ExcelSheetHandle sheet, int[] columnWidth) throws Exception {
        return 0;
    }

    static void ExStopReadOrWrite(ExcelOpenReader reader) throws Exception {
        
    }

    static int ExWriteImageGraphicTextbox(ExcelSheetHandle sheet, EPictures picture) throws Exception {
        return 0;
    }

    static int ExWriteOpenSheet(ExcelOpenWriter writer, ExcelSheetHandle sheet, int sheetnum) throws Exception {
        return 0;
    }

    static int ExWritePutProperty(ExcelOpenWriter writer, ExcelReaderProperty property) throws Exception {
        return 0;
    }

    static int ExWriteSheetcolumnWidth(ExcelSheetHandle sheet, int columnWidth, int index) throws Exception {
        return 0;
    }

    static int ExWriteSheetrowHigh(ExcelSheetHandle sheet, int high, int index) throws Exception {
        return 0;
    }

    static int ExWriterClose(ExcelOpenWriter writer) throws Exception {
        return 0;
    }

    static int ExWriterOpen(ExcelOpenWriter writer, byte[] filename) throws Exception {
        return 0;
    }

    static int ExWriterSheetCellData(ExcelSheetHandle sheet, cellData data, int x, int y) throws Exception {
        return 0;
    }

    static void ExWriterSheetDefaultRowHigh(ExcelSheetHandle sheet, int high) throws Exception {
        
    }

    static int ExWriterSheetInfo(ExcelOpenWriter writer, ExcelSheetInfo sheetInfo) throws Exception {
        return 0;
    }

    static void ExwriterSheetDefaultColumnWidth(ExcelSheetHandle sheet, int width) throws Exception {
        
    }
}
