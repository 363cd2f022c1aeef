package com.belralin;

import com.belralin.excel.ExcelEditActivity;
import com.belralin.powerpoint.PPTActivity;
import com.belralin.viewer.HYFDocviewer;
import com.belralin.word.WordEditor;

/**
 * Remembers which editor or viewer is open, so that a removed SD card can be passed on to it
 * and it can stop reading or writing its file.
 */
public class ReadandWriteThreadControl {
	// 0 none, 1 Excel editor, 2 Word editor, 3 PDF viewer, 4 PPT editor or viewer
	private static int mcurrentActivityType = 0;
	private static WordEditor mWordEditor = null;
	private static ExcelEditActivity mExcelEditor = null;
	private static PPTActivity mPptEditor = null;
	private static HYFDocviewer mPDFandPPTViewer = null;

	public static void setCurrentActivityType(int type) {
		mcurrentActivityType = type;
	}

	public static void setMWordEditor(WordEditor editor) {
		mWordEditor = editor;
	}

	public static void setExcelEditor(ExcelEditActivity editor) {
		mExcelEditor = editor;
	}

	public static void setPptEditor(PPTActivity editor) {
		mPptEditor = editor;
	}

	public static void setPDFandPPTViewer(HYFDocviewer viewer) {
		mPDFandPPTViewer = viewer;
	}

	/** Tells the open editor or viewer of the current type that the SD card is gone. */
	public void SDCardRemoved() {
		switch (mcurrentActivityType) {
		case 1:
			if (mExcelEditor != null)
				mExcelEditor.SDCardRemoved();
			break;
		case 2:
			if (mWordEditor != null)
				mWordEditor.SDCardRemoved();
			break;
		case 3:
			if (mPDFandPPTViewer != null)
				mPDFandPPTViewer.SDCardRemoved();
			break;
		case 4:
			if (mPptEditor != null)
				mPptEditor.SDCardRemoved();
			if (mPDFandPPTViewer != null)
				mPDFandPPTViewer.SDCardRemoved();
			break;
		default:
			break;
		}
	}
}
