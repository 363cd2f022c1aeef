/*
 * Drives HYFFileExplore over a fresh Docs folder: listing and entering folders, opening each file
 * type, sorting and filtering, renaming, copy and paste, deleting, multiselect and the recent
 * list. open starts the browser in a mode through the exploremde extra (0 normal, 1 starred, 2
 * recent, as HomeTest's tiles send) with current_dir set to the folder. rows reads back the first
 * word of each list row, so assertions compare space-separated names. Dialogs are reached through
 * the latest one Robolectric recorded.
 */
package com.belralin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belralin.Constant;
import com.belralin.HYFFileExplore;
import com.belralin.ImportantFile;
import com.belralin.PersistenceAll;
import com.belralin.R;
import com.belralin.excel.ExcelEditActivity;
import com.belralin.host.Start;
import com.belralin.image.ImageActivity;
import com.belralin.powerpoint.PPTActivity;
import com.belralin.viewer.HYFDocviewer;
import com.belralin.word.WordEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The file browser in normal, starred and recent modes. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
	File dir;
	Start.Device d = new Start.Device();

	@org.junit.After
	public void tearDown() {
		Docs.delete(dir);
	}

	@Before
	public void setUp() throws Exception {
		Start.prepareDevice();
		dir = Docs.make("browse");
	}

	Activity open(int mode) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), HYFFileExplore.class);
		i.putExtra("exploremde", mode);
		i.putExtra("current_dir", dir.getPath());
		return d.launch(i);
	}

	static String rows(Activity a) {
		return Docs.rows((ListView) a.findViewById(R.id.fileexplore_list));
	}

	@Test
	public void entersFoldersAndOpensEachFileInTheActivityItsTypeNames() throws Exception {
		Activity a = open(0);
		// The folder comes first, then the files in name order.
		assertEquals("sub letter.doc notes.txt paper.pdf pic.png sheet.xls slides.ppt", rows(a));
		d.act("tap sub");
		assertEquals("inner.txt", rows(a));
		d.act("back");
		ListView lv = (ListView) a.findViewById(R.id.fileexplore_list);
		// Rows 1 to 6 are clicked by position, skipping the folder at 0; each file must start its
		// own class for result and carry its full path in filename, with both .doc and .txt going
		// to WordEditor.
		Class<?>[] want = {WordEditor.class, WordEditor.class, HYFDocviewer.class, ImageActivity.class, ExcelEditActivity.class, PPTActivity.class};
		for (int pos = 1; pos <= 6; pos++) {
			lv.performItemClick(lv.getChildAt(pos), pos, pos);
			Intent in = shadowOf(a).getNextStartedActivityForResult().intent;
			assertEquals(want[pos - 1].getName(), in.getComponent().getClassName());
			assertTrue(in.getStringExtra("filename").startsWith(dir.getPath() + "/"));
		}
		// the image was put first in the recent history
		assertEquals(new File(dir, "pic.png"), new PersistenceAll(true).getRecentOpenName(0));
	}

	@Test
	public void sortsByNameTimeTypeAndSizeAndFiltersByType() throws Exception {
		// Gives notes.txt an earlier modification time than the other files, which were all just
		// made, so a date sort has a known first file.
		new File(dir, "notes.txt").setLastModified(1000000000000L);
		Activity a = open(0);
		d.act("tap sort_doc");
		// The wait loop below checks at most 50 times, 100 ms apart, so a listing still running
		// after 5 s fails on the rows that follow.
		d.act("pick By size");
		// a size sort lists on a thread behind a progress dialog; the user waits for it to close
		for (int i = 0; i < 50 && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(); i++) d.act("wait 100");
		String[] bySize = rows(a).split(" "); // folder first, then files by size (files of one size in either order)
		assertEquals("sub", bySize[0]);
		assertEquals(7, bySize.length);
		// From index 2 on, each file is no smaller than the one before; equal sizes may come in
		// either order, so only the order of lengths is checked.
		for (int i = 2; i < bySize.length; i++)
			assertTrue(new File(dir, bySize[i - 1]).length() <= new File(dir, bySize[i]).length());
		d.act("tap sort_doc");
		d.act("pick By type");
		// By type orders doc, xls, ppt, pdf, txt, png, which is not alphabetical by extension.
		assertEquals("sub letter.doc sheet.xls slides.ppt paper.pdf notes.txt pic.png", rows(a));
		d.act("tap sort_doc");
		d.act("pick By date");
		// By date puts the oldest file, notes.txt, right after the folder.
		assertTrue(rows(a).startsWith("sub notes.txt"));
		d.act("tap filter_doc");
		d.act("pick PDF");
		// The PDF filter keeps only the folder and paper.pdf.
		assertEquals("sub paper.pdf", rows(a));
	}

	@Test
	public void aFolderOfOverThreeHundredFilesLoadsBehindTheProgressDialogAndItsRowsOpen() throws Exception {
		// These 300 empty files plus the six from Docs make 306 files and one folder.
		for (int i = 0; i < 300; i++) new File(dir, "f" + i + ".txt").createNewFile();
		Activity a = open(0);
		for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().isShowing(); i++) d.act("wait 100");
		// After the wait, sub still opens when tapped, so the rows loaded behind the dialog
		// respond.
		d.act("tap sub");
		assertEquals("inner.txt", rows(a));
	}

	@Test
	public void renameRefusesForbiddenCharactersAndTakenNames() throws Exception {
		new File(dir, "empty.txt").createNewFile();
		Activity a = open(0);
		d.act("longpress notes.txt");
		d.act("pick Rename");
		d.act("type ?");
		d.act("pick OK");
		assertTrue(text(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.Alert_Dialog_illegal_symbol)));
		d.act("pick Cancel");
		// an existing empty file is a taken name too
		d.act("longpress notes.txt");
		d.act("pick Rename");
		// The typed name has no extension yet clashes with empty.txt, so the extension is kept for
		// the check; the rename is refused and notes.txt stays.
		field().setText("empty");
		d.act("pick OK");
		assertTrue(text(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.wordeditor_file_exists)));
		d.act("pick Cancel");
		assertTrue(new File(dir, "notes.txt").exists());
	}

	static android.widget.EditText field() {
		return Docs.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.EditText.class);
	}

	static String text(android.app.Dialog dlg) {
		return Docs.text(dlg.getWindow().getDecorView());
	}

	@Test
	public void copyAndPasteAsksForAnotherNameOnAClash() throws Exception {
		Activity a = open(0);
		d.act("longpress notes.txt");
		d.act("pick Copy");
		// Pasting into the folder the copy came from gives a name clash; the new name xnotes is
		// saved as xnotes.txt.
		d.act("tap fileexplore_paste");
		assertTrue(text(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.fileexplore_file_exist)));
		field().setText("xnotes");
		d.act("pick OK");
		assertTrue(new File(dir, "xnotes.txt").exists());
		// a folder is not pasted into itself; beside itself it is copied whole under another name
		d.act("longpress sub");
		d.act("pick Copy");
		d.act("tap sub");
		// Inside sub itself, the folder's paste is refused with the invalid path toast.
		d.act("tap fileexplore_paste");
		assertEquals(a.getString(R.string.fileexplore_invalid_path), ShadowToast.getTextOfLatestToast());
		d.act("back");
		d.act("tap fileexplore_paste");
		field().setText("ysub");
		d.act("pick OK");
		// The folder copy is given 300 ms to finish before its contents are checked.
		d.act("wait 300");
		assertTrue(new File(dir, "ysub/inner.txt").exists());
	}

	@Test
	public void deleteAndStarredDeleteStartAtTheFirstChoice() throws Exception {
		Activity a = open(0);
		// In multiselect mode a tap ticks sheet.xls instead of opening it, and delete_doc removes
		// the ticked file after OK.
		d.act("tap multiselect_doc");
		d.act("tap sheet.xls");
		d.act("tap delete_doc");
		d.act("pick OK");
		assertFalse(new File(dir, "sheet.xls").exists());
		// A new ImportantFile holds the two starred paths; at the end, another new ImportantFile
		// no longer finds paper.pdf.
		Constant.importantfile = new ImportantFile();
		Constant.importantfile.AddImportantFile(new File(dir, "notes.txt").getPath());
		Constant.importantfile.AddImportantFile(new File(dir, "paper.pdf").getPath());
		Activity s = open(1);
		assertTrue(rows(s).contains("notes.txt"));
		d.act("longpress notes.txt");
		d.act("pick Delete");
		// This first Delete picks "Delete the file" explicitly, which removes the file from disk.
		d.act("pick Delete the file");
		d.act("pick OK");
		assertFalse(new File(dir, "notes.txt").exists());
		// the dialog opens again on "remove from starred files", and OK does just that
		d.act("longpress paper.pdf");
		d.act("pick Delete");
		d.act("pick OK");
		assertTrue(new File(dir, "paper.pdf").exists());
		assertFalse(new ImportantFile().isContainsFile(new File(dir, "paper.pdf").getPath()));
	}

	/**
	 * NATIVE graphics mode makes draw produce real pixels, so two drawn boxes can be compared
	 * pixel by pixel.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void multiselectTicksTheTappedRowNotTheFirst() throws Exception {
		Activity a = open(0);
		d.act("tap multiselect_doc");
		d.act("tap sheet.xls");
		ListView lv = (ListView) a.findViewById(R.id.fileexplore_list);
		// Row 5 is sheet.xls: row 0 is sub, followed by letter.doc, notes.txt, paper.pdf, pic.png
		// and sheet.xls.
		assertTrue(box(lv, 5).isChecked());
		// the first row's box is drawn unticked, as the second's
		assertTrue(drawn(box(lv, 0)).sameAs(drawn(box(lv, 1))));
	}

	static CheckBox box(ListView lv, int row) {
		return (CheckBox) lv.getChildAt(row).findViewById(R.id.CheckBox01);
	}

	/**
	 * Draws a view into a bitmap of its laid-out size, so the view must already be measured, as
	 * the shown list's rows are.
	 */
	static Bitmap drawn(View v) {
		Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(bm));
		return bm;
	}

	@Test
	public void recentListShowsTheLastOpenedFileFirst() throws Exception {
		PersistenceAll h = new PersistenceAll(true);
		h.addToRecent(new File(dir, "letter.doc").getPath(), 0);
		h.addToRecent(new File(dir, "sheet.xls").getPath(), 0);
		h.addToRecent(new File(dir, "paper.pdf").getPath(), 0);
		h.WritePersistence();
		Activity a = open(2);
		// Entries added in the order letter, sheet, paper come back newest first; WritePersistence
		// stores them before the browser opens and reads them.
		assertTrue(rows(a).startsWith("paper.pdf sheet.xls letter.doc"));
	}
}
