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

/** The ppt family of the engine stand-in (see ShadowHVnative). */
public class PptEngine {
    static int PPTReader_Open(PPTReaderAndWriterHandle ppthandle, byte[] szFilename, byte[] szPassword) throws Exception {
        return 0;
    }

    static int PPTReader_Close(PPTReaderAndWriterHandle ppthandle) throws Exception {
        return 0;
    }

    static int PPTReader_GetFontNames(PPTReaderAndWriterHandle ppthandle) throws Exception {
        return 0;
    }

    static int PPTReader_GetSlideNumber(PPTReaderAndWriterHandle ppthandle, int inst) throws Exception {
        return 0;
    }

    static int PPTReader_BeginSlide(PPTReaderAndWriterHandle ppthandle, PPTSlide ppt_Slide, int SlideIndex, int inst) throws Exception {
        return 0;
    }

    static int PPTReader_EndSlide(PPTReaderAndWriterHandle ppthandle, int SlideIndex, int inst) throws Exception {
        return 0;
    }

    static boolean PPTReader_ReadElement(PPTReaderAndWriterHandle ppthandle, PPTSlide Slide, int index) throws Exception {
        return false;
    }

    static int PPTWriter_Open(PPTReaderAndWriterHandle ppthandle, byte[] szFilename) throws Exception {
        return 0;
    }

    static int PPTWriter_Close(PPTReaderAndWriterHandle ppthandle) throws Exception {
        return 0;
    }

    static int PPTWriter_WriteFontNames(PPTReaderAndWriterHandle ppthandle, Vector<String> fontnames) throws Exception {
        return 0;
    }

    static int PPTWriter_BeginSlide(PPTReaderAndWriterHandle ppthandle, PPTSlide ppt_Slide, int SlideIndex, int inst) throws Exception {
        return 0;
    }

    static int PPTWriter_Save(PPTReaderAndWriterHandle ppthandle) throws Exception {
        return 0;
    }

    static int PPTWriter_EndSlide(PPTReaderAndWriterHandle ppthandle, int SlideIndex, int inst) throws Exception {
        return 0;
    }

    static boolean PPTWriter_WriteElement(PPTReaderAndWriterHandle ppthandle, PPTSlide Slide, PPTObject obj, int index) throws Exception {
        return false;
    }
}
