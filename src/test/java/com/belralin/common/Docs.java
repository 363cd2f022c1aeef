/*
 * Builds and removes the sample folders the tests run against, and reads text out of view trees.
 * make writes one file per format with real content through POI, PDFBox and Bitmap; delete removes
 * a folder and everything in it; text, rows and first walk views depth-first.
 */
package com.belralin.common;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The tester's files: a .doc, .xls, .ppt, .pdf, .txt and .png and a sub-folder, in a fresh folder under /sdcard/common. */
class Docs {
	static File make(String name) throws Exception {
		// The nanoTime suffix gives each call its own folder, so no test shares or inherits files.
		File d = new File("/sdcard/common/tests/" + name + "-" + System.nanoTime());
		new File(d, "sub").mkdirs();
		Files.copy(Paths.get("src/main/res/raw/memo_en.doc"), new File(d, "letter.doc").toPath());
		try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream o = new FileOutputStream(new File(d, "sheet.xls"))) {
			wb.createSheet("S").createRow(0).createCell(0).setCellValue("hello");
			wb.write(o);
		}
		try (HSLFSlideShow ss = new HSLFSlideShow(); FileOutputStream o = new FileOutputStream(new File(d, "slides.ppt"))) {
			ss.createSlide().createTextBox().setText("Slide one");
			ss.write(o);
		}
		try (PDDocument p = new PDDocument()) {
			p.addPage(new PDPage());
			p.save(new File(d, "paper.pdf"));
		}
		// notes.txt holds 11 bytes and sub/inner.txt holds 6, sizes that the details and size-sort
		// checks depend on.
		try (FileWriter w = new FileWriter(new File(d, "notes.txt"))) {
			w.write("Some notes\n");
		}
		try (FileWriter w = new FileWriter(new File(d, "sub/inner.txt"))) {
			w.write("inner\n");
		}
		android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888);
		try (FileOutputStream o = new FileOutputStream(new File(d, "pic.png"))) {
			bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
		}
		return d;
	}

	static void delete(File f) {
		File[] in = f.listFiles();
		// listFiles is null for a plain file, so the recursion stops there; children go first
		// because a folder must be empty before it can be deleted.
		if (in != null) for (File c : in) delete(c);
		f.delete();
	}

	/** The texts a view shows, its children's included. */
	static String text(android.view.View v) {
		StringBuilder sb = new StringBuilder();
		// Each TextView's text is preceded by a space, so the joined texts split back into words.
		if (v instanceof android.widget.TextView) sb.append(' ').append(((android.widget.TextView) v).getText());
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(text(((android.view.ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** The first word of each row of a list. */
	static String rows(android.widget.AdapterView<?> lv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			sb.append(text(lv.getAdapter().getView(i, null, lv)).trim().split(" ")[0]).append(' ');
		return sb.toString().trim();
	}

	@SuppressWarnings("unchecked")
	static <T> T first(android.view.View v, Class<T> c) {
		// Preorder: the view itself is tested before its children, and null comes back when no
		// view in the tree matches.
		if (c.isInstance(v)) return (T) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				T f = first(((android.view.ViewGroup) v).getChildAt(i), c);
				if (f != null) return f;
			}
		return null;
	}
}
