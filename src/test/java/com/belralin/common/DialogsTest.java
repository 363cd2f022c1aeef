/*
 * Exercises the file details screen, the bookmark list and its limits, the save-as folder picker
 * and name dialog, and the colour and zoom dialogs. Each runs against a fresh folder of sample
 * files that Docs builds before every test and removes after it. Screens are started through
 * Start.Device, and results are read back through Robolectric shadows: result codes and intents,
 * the latest toast, and the latest dialog's views. The static helpers dialogText, field and ok all
 * act on whatever dialog was shown last, so they must be called after the step that opens it.
 */
package com.belralin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belralin.BookmarkActivity;
import com.belralin.BookmarkUtil;
import com.belralin.ColorPickerDialog;
import com.belralin.Constant;
import com.belralin.DetailsActivity;
import com.belralin.R;
import com.belralin.SaveAsFile;
import com.belralin.SaveAsFileDlg;
import com.belralin.ZoomValue;
import com.belralin.host.Start;
import com.belralin.viewer.HVException;
import com.belralin.word.WordEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Details, bookmarks, the save-as picker and name dialog, the colour and zoom dialogs. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	File dir;
	/**
	 * JUnit makes a new instance for each test, so every test gets its own Device.
	 */
	Start.Device d = new Start.Device();

	@org.junit.After
	public void tearDown() {
		Docs.delete(dir);
	}

	@Before
	public void setUp() throws Exception {
		Start.prepareDevice();
		dir = Docs.make("dialogs");
	}

	String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		return Docs.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/**
	 * Returns the first EditText found depth-first in the latest dialog's view tree, which is the
	 * field the rename, new-folder and name dialogs type into.
	 */
	static EditText field() {
		return Docs.first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
	}

	@Test
	public void detailsOfFilesAndFolders() throws Exception {
		new File(dir, "show.pptx").createNewFile();
		Context c = new Context();
		// sheet.xls comes from Docs.make; its path is split into the name and the folder with a
		// trailing slash, and its type is shown as MS Excel.
		Activity a = d.launch(c.of(DetailsActivity.class).putExtra("filename", new File(dir, "sheet.xls").getPath()));
		assertEquals("sheet.xls", shown(a, R.id.attrvalue_filename));
		assertEquals(dir.getPath() + "/", shown(a, R.id.attrvalue_filepath));
		assertEquals("MS Excel", shown(a, R.id.attrvalue_filetype));
		// show.pptx was just created empty, yet its type is still reported as MS Powerpoint.
		a = d.launch(c.of(DetailsActivity.class).putExtra("filename", new File(dir, "show.pptx").getPath()));
		assertEquals("MS Powerpoint", shown(a, R.id.attrvalue_filetype));
		a = d.launch(c.of(DetailsActivity.class).putExtra("filename", new File(dir, "sub").getPath()));
		// sub holds only inner.txt, which Docs.make writes as "inner\n", so the details count one
		// file, no folder and 6 bytes.
		assertEquals("1", shown(a, R.id.attrvalue_containsfile));
		assertEquals("0", shown(a, R.id.attrvalue_containsfold));
		assertEquals("6Bytes", shown(a, R.id.attrvalue_filesize));
		new File(dir, "sub/sub").createNewFile();
		// This is a file named sub inside sub, so its folder path ends in /sub/, one level below
		// dir.
		a = d.launch(c.of(DetailsActivity.class).putExtra("filename", new File(dir, "sub/sub").getPath()));
		assertEquals(dir.getPath() + "/sub/", shown(a, R.id.attrvalue_filepath));
	}

	/**
	 * Within this class, Context means this nested class and not android.content.Context, which is
	 * not imported; of builds an explicit intent for the given activity on the Robolectric
	 * application.
	 */
	static class Context {
		Intent of(Class<?> c) {
			return new Intent(RuntimeEnvironment.getApplication(), c);
		}
	}

	@Test
	public void bookmarksOpenRenameAndDelete() throws Exception {
		String pdf = new File(dir, "paper.pdf").getPath();
		// The bookmark store file at this path is removed before a new BookmarkUtil goes into the
		// activity's static field, so the list holds only the two bookmarks added here.
		new File("/data/data/com.belralin/bookmark.dat").delete();
		BookmarkActivity.mbookmark = new BookmarkUtil();
		BookmarkActivity.mbookmark.selectFileType(4);
		BookmarkActivity.mbookmark.AddBookmark(pdf, "intro", 2, false, 0, 5, 6, 12);
		// The result extras checked below show how the arguments map: page 9, reflow flag true and
		// reflow zoom 150 come back as bk_pagenumber, bk_isreflow and bk_reflowzoom.
		BookmarkActivity.mbookmark.AddBookmark(pdf, "end", 9, true, 150, 0, 0, 12);
		Activity a = d.launch(new Context().of(BookmarkActivity.class));
		// Tapping the file's row shows its bookmarks, and tapping end sets RESULT_OK with those
		// extras.
		d.act("tap " + pdf);
		d.act("tap end");
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals(pdf, r.getStringExtra("bk_fileName"));
		assertEquals(9, r.getIntExtra("bk_pagenumber", 0));
		assertTrue(r.getBooleanExtra("bk_isreflow", false));
		assertEquals(150, r.getIntExtra("bk_reflowzoom", 0));
		a = d.launch(new Context().of(BookmarkActivity.class));
		d.act("tap " + pdf);
		d.act("longpress end");
		d.act("pick " + a.getString(R.string.viewer_bookmark_op_rename));
		field().setText("intro");
		d.act("pick OK");
		// Renaming end to intro is refused with a toast because the file already holds a bookmark
		// named intro; Cancel then closes the rename dialog.
		assertEquals(a.getString(R.string.viewer_warn_bookmark_exist), ShadowToast.getTextOfLatestToast());
		d.act("pick Cancel");
		d.act("longpress end");
		d.act("pick " + a.getString(R.string.viewer_bookmark_op_del));
		d.act("pick OK");
		// Once end is deleted, index 0, the file, keeps one bookmark: intro.
		assertEquals(1, BookmarkActivity.mbookmark.GetBookmarkCount(0));
		d.act("longpress " + pdf);
		d.act("pick " + a.getString(R.string.viewer_bookmark_op_del));
		d.act("pick OK");
		// Deleting the file's whole entry empties the list and the activity finishes; a new
		// BookmarkUtil then finds no file entries.
		assertTrue(a.isFinishing());
		assertEquals(0, new BookmarkUtil().GetFileBookmarkCount());
	}

	@Test
	public void bookmarkLimitsGiveCodesFiveSixAndSeven() throws Exception {
		new File("/data/data/com.belralin/bookmark.dat").delete();
		BookmarkUtil b = new BookmarkUtil();
		b.selectFileType(1);
		int[] codes = new int[3];
		// Six files of 21 bookmarks each make 126 adds; each refusal is counted by its EBRESULT,
		// with codes 5, 6 and 7 going to slots 0, 1 and 2.
		for (int f = 0; f < 6; f++)
			for (int i = 0; i < 21; i++) {
				try {
					b.AddBookmark("/sdcard/f" + f + ".doc", "b" + i, i, false, 0, 0, 0, 0);
				} catch (HVException e) {
					codes[e.EBRESULT - 5]++;
				}
			}
		try {
			// Both f0 and the type are already full, but b0 is a name f0 already holds, and this
			// add is the single code 7 refusal, so the name check comes first.
			b.AddBookmark("/sdcard/f0.doc", "b0", 0, false, 0, 0, 0, 0);
		} catch (HVException e) {
			codes[e.EBRESULT - 5]++;
		}
		// 20 a file, 100 a type: files 0-4 fill up, each refusing its 21st; file 5 is refused whole
		assertEquals(21, codes[0]);
		assertEquals(5, codes[1]);
		assertEquals(1, codes[2]);
		new File("/data/data/com.belralin/bookmark.dat").delete();
	}

	@Test
	public void saveAsPickerMakesAFolderAndReturnsIt() throws Exception {
		new File(dir, "macro.docm").createNewFile();
		Activity a = d.launch(new Context().of(SaveAsFile.class).putExtra("LastPathName", dir.getPath())
				.putExtra("typedSaveAsFileName", "memo"));
		// FILE_CREATEDIR opens the new-folder dialog; a name containing ? is refused with the
		// illegal symbol toast.
		d.act("tap FILE_CREATEDIR");
		field().setText("a?b");
		d.act("pick OK");
		assertEquals(a.getString(R.string.Alert_Dialog_illegal_symbol), ShadowToast.getTextOfLatestToast());
		d.act("tap FILE_CREATEDIR");
		field().setText("made");
		d.act("pick OK");
		assertTrue(new File(dir, "made").isDirectory());
		// The picker's list now shows the new folder beside macro.docm, so .docm files are listed
		// too.
		assertTrue(Docs.text(a.getWindow().getDecorView()).contains("made"));
		assertTrue(Docs.text(a.getWindow().getDecorView()).contains("macro.docm"));
		d.act("tap FILE_SELECT");
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// FILE_SELECT returns the current folder with a trailing slash, and hands back unchanged
		// the typed name given at launch.
		assertEquals(dir.getPath() + "/", shadowOf(a).getResultIntent().getStringExtra("SaveAsFileName"));
		assertEquals("memo", shadowOf(a).getResultIntent().getStringExtra("typedSaveAsFileName"));
	}

	@Test
	public void saveAsNameDialogRefusesBadNames() throws Exception {
		// A plain activity, built and set up by Robolectric, hosts the dialog; the listener
		// records each callback as a string, so the final list shows exactly which calls reached
		// it.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> saved = new ArrayList<>();
		SaveAsFileDlg.OnFileSaveAsListener l = new SaveAsFileDlg.OnFileSaveAsListener() {
			public void saveAsed(String name, int type) { saved.add(name + "|" + type); }
			public void saveAsCanceled() { saved.add("cancel"); }
			public void startSaveAsActivity(String dir, String name, int type) { saved.add("other " + dir + " " + name); }
		};
		// The name field opens with report.doc's extension dropped; the last argument, 2, is the
		// type later handed to saveAsed.
		new SaveAsFileDlg(host, l, 0).showSaveAsDlg(dir.getPath(), "report.doc", 0, 2);
		assertEquals("report", field().getText().toString());
		field().setText(" lead");
		ok();
		// A name with a leading space is refused inside the dialog, which stays open with the
		// trimmed "lead" left in the field.
		assertTrue(dialogText().contains(host.getString(R.string.invalidatefilename)));
		assertEquals("lead", field().getText().toString());
		field().setText("a:b");
		ok();
		assertTrue(dialogText().contains(host.getString(R.string.Alert_Dialog_illegal_symbol)));
		// The 40 characters are cut to 32 as they are set, and a too-long toast appears, before
		// any OK is pressed.
		field().setText("0123456789012345678901234567890123456789");
		assertEquals(32, field().getText().length());
		assertEquals(host.getString(R.string.ppt_file_name_too_long), ShadowToast.getTextOfLatestToast());
		field().setText("good");
		ok();
		// Only good reaches the listener, as the folder plus a slash plus the name, with type 2;
		// no refused name and no cancel was recorded.
		assertEquals("[" + dir.getPath() + "/good|2]", saved.toString());
	}

	/**
	 * Clicks the latest dialog's positive button, then runs the main looper for 16 ms so any work
	 * the click posted is finished before the next check.
	 */
	static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); // a frame
	}

	/** A Word editor as the zoom chooser sees it: only its zoom setter. */
	public static class ZoomedEditor extends WordEditor {
		/**
		 * Holds the last value passed to setZoomValue, so the zoom dialog's choice can be read
		 * back.
		 */
		float zoom;

		@Override
		public void setZoomValue(float v) {
			zoom = v;
		}
	}

	@Test
	public void colourAndZoomDialogsReportTheChoice() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// got starts at 0, so a non-zero value afterwards shows the listener ran with a colour.
		int[] got = {0};
		Constant.docType = 1;
		ColorPickerDialog.setMDialogSizeLimited(480);
		new ColorPickerDialog(host, c -> got[0] = c, 0xff000000).showColorDialog();
		View grid = ShadowDialog.getLatestDialog().findViewById(R.id.colordialog);
		long t = SystemClock.uptimeMillis();
		// A down and an up 10 ms apart at (5, 5) in the colour grid pick a colour and close the
		// dialog.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(got[0] != 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Built with get() alone, so the editor's lifecycle never runs; ZoomValue only needs an
		// instance to call setZoomValue on.
		ZoomedEditor we = Robolectric.buildActivity(ZoomedEditor.class).get();
		new ZoomValue(we).showZoomDlg(1.0f);
		AlertDialog zoomDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(7, zoomDialog.getListView().getAdapter().getCount());
		// Row 3 reads 250%, and choosing it sets zoom to 2.5, the percentage divided by 100.
		assertEquals("250%", zoomDialog.getListView().getAdapter().getItem(3).toString());
		shadowOf(zoomDialog).clickOnItem(3);
		assertEquals(2.5f, we.zoom, 0f);
	}
}
