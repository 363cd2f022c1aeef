package com.belralin.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ZoomControls;

import com.belralin.R;
import com.belralin.host.Start;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The document viewer on a PDF and a PPTX made here: every job of its menu, toolbar and touch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
	/**
	 * One string per page, in page order; only the third holds "zebra", which the search test
	 * relies on to land on page 3.
	 */
	static final String[] TEXT = {"Alpha page one", "Beta page two", "Gamma zebra three"};

	/**
	 * Every directory made by dir, emptied and removed after each test by removeFiles.
	 */
	static final java.util.List<File> dirs = new java.util.ArrayList<>();

	static File dir(String prefix) throws Exception {
		// Files.createTempDirectory needs its parent to exist, so the shared root is made first.
		new File("/sdcard/viewer").mkdirs();
		File dir = Files.createTempDirectory(new File("/sdcard/viewer").toPath(), prefix).toFile();
		dirs.add(dir);
		return dir;
	}

	@After
	public void removeFiles() {
		// The directories hold only flat files, so one level of deletes empties each before the
		// directory itself is removed.
		for (File d : dirs) {
			for (File f : d.listFiles())
				f.delete();
			d.delete();
		}
		dirs.clear();
	}

	/** A PDF of three pages with TEXT, an outline to pages 1 and 3 when outline, locked by password when given. */
	static String pdf(boolean outline, String password) throws Exception {
		// Each call gets its own temp directory, so the fixed name doc.pdf never clashes between
		// documents made in one test.
		File f = new File(dir("t"), "doc.pdf");
		try (PDDocument d = new PDDocument()) {
			for (String t : TEXT) {
				PDPage pg = new PDPage();
				d.addPage(pg);
				try (PDPageContentStream cs = new PDPageContentStream(d, pg)) {
					cs.beginText();
					cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
					// PDF coordinates are in points from the bottom-left, so 72, 700 puts the line
					// near the top-left corner of the page.
					cs.newLineAtOffset(72, 700);
					cs.showText(t);
					cs.endText();
				}
			}
			if (outline) {
				PDDocumentOutline o = new PDDocumentOutline();
				d.getDocumentCatalog().setDocumentOutline(o);
				// Entries point at page indices 0 and 2, which are titled "Chapter 1" and "Chapter
				// 3"; the outline test picks "Chapter 3" and expects page 3.
				for (int i : new int[] {0, 2}) {
					PDOutlineItem it = new PDOutlineItem();
					it.setTitle("Chapter " + (i + 1));
					PDPageFitDestination dest = new PDPageFitDestination();
					dest.setPage(d.getPage(i));
					it.setDestination(dest);
					o.addLast(it);
				}
			}
			// The given password is the user password the viewer asks for on opening; "owner" is
			// only the owner password.
			if (password != null)
				d.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
			d.save(f);
		}
		return f.getPath();
	}

	/**
	 * Devices opened by this test instance, ended by close.
	 */
	final java.util.List<Start.Device> devices = new java.util.ArrayList<>();

	/** Ends the viewers: only one may run at a time. */
	@After
	public void close() {
		// Activities end from the top of each stack down; a failure on one is swallowed so the
		// ones beneath still end.
		for (Start.Device d : devices)
			for (int i = d.stack.size() - 1; i >= 0; i--)
				try { d.stack.get(i).pause().stop().destroy(); } catch (RuntimeException e) { }
		devices.clear();
	}

	Start.Device open(String path) throws Exception {
		// The previous viewer ends first, because a second device may not start while one still
		// runs.
		close();
		new File("/sdcard/viewer").mkdirs();
		Start.prepareDevice();
		Start.Device d = new Start.Device();
		devices.add(d);
		d.launch(Start.startIntent(path));
		return d;
	}

	/** Lets the loader and page threads work until the viewer knows all pages. */
	static HYFDocviewer loaded(Start.Device d, int pages) throws Exception {
		// Polls at most 50 times with "wait 100" for the page count, then gives the page threads
		// another 500 to draw before the test reads page content.
		HYFDocviewer v = (HYFDocviewer) d.top();
		for (int i = 0; i < 50 && v.msumPageCount != pages; i++)
			d.act("wait 100");
		assertEquals(pages, v.msumPageCount);
		d.act("wait 500");
		return v;
	}

	/**
	 * getDeclaredField looks only at the object's own class, so the field must be declared there
	 * and not in a superclass.
	 */
	static Object get(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static String field(Activity a) {
		// The toolbar's page field reads "current/total", for example "1/3" on the first of three
		// pages.
		return ((EditText) a.findViewById(R.id.pdfpage_edit)).getText().toString();
	}

	@Test
	public void openShowsPageOneTextAndPageField() throws Exception {
		Start.Device d = open(pdf(false, null));
		HYFDocviewer v = loaded(d, 3);
		d.act("menu");
		d.act("pick Show toolbar");
		// The toolbar is shown through the menu first so the page field is in view.
		assertEquals("1/3", field(v));
		// getStrings(100) on page 1 must hold the first line of TEXT, so the first page's text has
		// been extracted.
		assertTrue(((DocScreenContent) get(v.mscreenView, "mContent")).getmRdib(1).getStrings(100).contains("Alpha page one"));
	}

	/** Taps a page button. The toolbar hides while the page is drawn and comes back after; a user waits for it. */
	static void go(Start.Device d, HYFDocviewer v, String button) throws Exception {
		d.act("tap " + button);
		// Waits at most 50 steps of 100 for the left button to show again before the next tap.
		for (int i = 0; i < 50 && !v.findViewById(R.id.pdftoolbar_go_left).isShown(); i++)
			d.act("wait 100");
	}

	@Test
	public void pagesAndZoom() throws Exception {
		Start.Device d = open(pdf(false, null));
		HYFDocviewer v = loaded(d, 3);
		d.act("menu");
		d.act("pick Show toolbar");
		go(d, v, "pdftoolbar_go_right");
		assertEquals(2, v.mscreenView.mcurPageNumber);
		go(d, v, "pdftoolbar_go_left");
		assertEquals(1, v.mscreenView.mcurPageNumber);
		// With "3" typed in the field, the right button goes to page 3 instead of stepping one
		// page.
		d.act("tap pdfpage_edit");
		d.act("clear pdfpage_edit");
		d.act("type 3");
		go(d, v, "pdftoolbar_go_right");
		assertEquals(3, v.mscreenView.mcurPageNumber);
		assertEquals("3/3", field(v));
		go(d, v, "pdftoolbar_go_left");
		go(d, v, "pdftoolbar_go_left");
		assertEquals(1, v.mscreenView.mcurPageNumber);
		d.act("tap pdfpage_edit");
		d.act("clear pdfpage_edit");
		// A field holding only "/" has no page number, so the viewer stays on page 1.
		d.act("type /");
		go(d, v, "pdftoolbar_go_right");
		assertEquals(1, v.mscreenView.mcurPageNumber);

		// frames paced as on a device: the buttons' fades then take their time instead of running
		// out at once and turning the finger's first move into a long press
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
		// a drag upwards scrolls on to page 2
		d.act("drag 240 700 240 100");
		d.act("drag 240 700 240 100");
		d.act("wait 1000");
		assertEquals(2, v.mscreenView.mcurPageNumber);

		// a tap brings the zoom buttons: in and out by 10 %
		d.act("touch 240 400");
		ViewGroup zoom = (ZoomControls) v.getZoomControls();
		assertEquals(android.view.View.VISIBLE, zoom.getVisibility());
		int fit = v.mzoomContinue;
		// Child 1 zooms in by 10 and child 0 zooms out by 10: with fit at 100 the steps give 110,
		// 100, then 90.
		zoom.getChildAt(1).performClick();
		assertEquals(fit + 10, v.mzoomContinue);
		zoom.getChildAt(0).performClick();
		zoom.getChildAt(0).performClick();
		assertEquals(fit - 10, v.mzoomContinue);

		// two fingers moving apart zoom in
		d.act("pinch 240 400 100 200");
		assertEquals((fit - 10) * 2, v.mzoomContinue);
	}

	@Test
	public void searchReachesPageThreeOrSaysNotFound() throws Exception {
		Start.Device d = open(pdf(false, null));
		HYFDocviewer v = loaded(d, 3);
		d.act("menu");
		d.act("pick Show toolbar");
		d.act("tap pdftoolbar_search");
		// "zebra" is only on the third page, so the search must report page 3 and keep its hits.
		d.act("type zebra");
		d.act("tap search_btn");
		d.act("wait 1000");
		assertEquals(3, v.mscreenView.mfindedPageNumber);
		assertFalse(((SearchTextResult) get(v.mscreenView, "mSearchData")).isEmpty());

		d.act("tap search_close");
		d.act("menu");
		d.act("pick Show toolbar");
		d.act("tap pdftoolbar_search");
		// "nowhere" is on no page, so the viewer shows the not-found toast instead.
		d.act("type nowhere");
		d.act("tap search_btn");
		d.act("wait 1000");
		assertEquals(v.getString(R.string.excel_dont_find_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void selectAndCopyPutsTheTextOnTheClipboard() throws Exception {
		Start.Device d = open(pdf(false, null));
		HYFDocviewer v = loaded(d, 3);
		d.act("menu");
		d.act("pick View");
		d.act("pick Select text");
		// The drag covers the first line of page one, the only text in that area.
		d.act("drag 20 100 460 300");
		// a long touch on the selection opens the context menu at the finger
		d.act("longtouch 120 118");
		ListView menu = shadowOf(v.getApplication()).getLatestListPopupWindow().getListView();
		assertEquals("Copy", menu.getAdapter().getItem(0).toString());
		menu.performItemClick(null, 0, 0);
		ClipboardManager cb = (ClipboardManager) v.getSystemService(Context.CLIPBOARD_SERVICE);
		// trim lets the check ignore whitespace around the copied line, but the text itself must
		// match page one exactly.
		assertEquals(TEXT[0], cb.getText().toString().trim());
	}

	@Test
	public void copyKeepsTheLineBreaksOfASelectionOverThreeLines() throws Exception {
		File f = new File(dir("l"), "lines.pdf");
		try (PDDocument doc = new PDDocument()) {
			PDPage pg = new PDPage();
			doc.addPage(pg);
			try (PDPageContentStream cs = new PDPageContentStream(doc, pg)) {
				cs.beginText();
				cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
				// A leading of 36 makes each newLine move 36 points down, putting all three lines
				// of TEXT on one page.
				cs.setLeading(36);
				cs.newLineAtOffset(72, 700);
				for (String t : TEXT) { cs.showText(t); cs.newLine(); }
				cs.endText();
			}
			doc.save(f);
		}
		Start.Device d = open(f.getPath());
		HYFDocviewer v = loaded(d, 1);
		d.act("menu");
		d.act("pick View");
		d.act("pick Select text");
		d.act("drag 20 100 460 300");
		d.act("longtouch 120 220");
		d.act("pick Copy");
		ClipboardManager cb = (ClipboardManager) v.getSystemService(Context.CLIPBOARD_SERVICE);
		// No trim here: the copy must hold the three lines joined by single line breaks, with none
		// after the last.
		assertEquals(String.join("\n", TEXT), cb.getText().toString());
	}

	@Test
	public void outlineListsEntriesAndGoesToThePage() throws Exception {
		Start.Device d = open(pdf(true, null));
		HYFDocviewer v = loaded(d, 3);
		d.act("menu");
		d.act("pick View");
		d.act("pick Outline");
		PDFOutlineAcitivty o = (PDFOutlineAcitivty) d.top();
		// The outline built by pdf has exactly two entries, one per chapter.
		assertEquals(2, o.getListView().getAdapter().getCount());
		d.act("pick Chapter 3");
		assertEquals(v, d.top());
		assertEquals(3, v.mscreenView.mcurPageNumber);

		// Opening a second PDF without an outline ends the first viewer, so the viewer must stay
		// on top and warn.
		Start.Device d2 = open(pdf(false, null));
		loaded(d2, 3);
		d2.act("menu");
		d2.act("pick View");
		d2.act("pick Outline");
		assertTrue(d2.top() instanceof HYFDocviewer);
		assertEquals(v.getString(R.string.viewer_warn_not_pdfoutline), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordIsCheckedAndThreeWrongOnesEndIt() throws Exception {
		String path = pdf(false, "secret");
		Start.Device d = open(path);
		// One wrong password must leave the prompt open for another try.
		d.act("type wrong");
		d.act("pick OK");
		assertFalse(d.top().isFinishing());
		d.act("type secret");
		d.act("pick OK");
		HYFDocviewer v = loaded(d, 3);
		assertTrue(((DocScreenContent) get(v.mscreenView, "mContent")).getmRdib(1).getStrings(100).contains("Alpha page one"));

		Start.Device d2 = open(path);
		// Three wrong passwords on a fresh open must end the viewer, either gone from the stack or
		// finishing.
		for (String p : new String[] {"a", "b", "c"}) {
			d2.act("type " + p);
			d2.act("pick OK");
		}
		assertTrue(d2.top() == null || d2.top().isFinishing());
	}

	@Test
	public void bookmarkOnPageTwoOpensThere() throws Exception {
		String path = pdf(false, null);
		Start.Device d = open(path);
		HYFDocviewer v = loaded(d, 3);
		d.act("menu");
		d.act("pick Show toolbar");
		d.act("tap pdftoolbar_go_right");
		// The second pass adds a bookmark under the same name "mark", which must bring up the
		// name-exists dialog.
		for (int i = 0; i < 2; i++) {
			d.act("menu");
			d.act("pick Bookmarks");
			d.act("pick Add bookmark");
			d.act("type mark");
			d.act("pick OK");
		}
		assertEquals(v.getString(R.string.bookmark_name_exist), ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
		d.act("pick OK");
		// Leaving page 2 before opening the bookmark shows that the bookmark, not the current
		// page, decides where the viewer lands.
		d.act("tap pdftoolbar_go_left");
		assertEquals(1, v.mscreenView.mcurPageNumber);
		d.act("menu");
		d.act("pick Bookmarks");
		d.act("pick View bookmarks");
		// Bookmarks are listed by document path first, then by name inside it.
		d.act("pick " + path);
		d.act("pick mark");
		assertEquals(v, d.top());
		assertEquals(2, v.mscreenView.mcurPageNumber);
	}

	@Test
	public void fullScreenAndMap() throws Exception {
		Start.Device d = open(pdf(false, null));
		HYFDocviewer v = loaded(d, 3);
		d.act("menu");
		d.act("pick View");
		d.act("pick Full screen");
		// Full screen is checked through the window's flag bits, not through any view.
		assertTrue((v.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		d.act("menu");
		d.act("pick View");
		d.act("pick Show map");
		assertTrue(v.mscreenView.misMapview);
		assertEquals(android.view.View.VISIBLE, ((android.view.View) get(v, "mmapView")).getVisibility());
	}

	@Test
	public void openAnotherSendAndDetails() throws Exception {
		String path = pdf(false, null);
		Start.Device d = open(path);
		HYFDocviewer v = loaded(d, 3);
		d.act("menu");
		d.act("pick Details");
		assertEquals("com.belralin.DetailsActivity", d.top().getClass().getName());
		// The details screen reports the page count of the open document, 3 here.
		assertEquals("3", ((android.widget.TextView) d.top().findViewById(R.id.attrvalue_sumpage)).getText().toString());
		d.act("back");
		d.act("menu");
		d.act("pick Send");
		Intent sent = shadowOf(v).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
		// The copy is placed beside the open file so the explorer's pick can name it.
		File other = new File(new File(path).getParent(), "other.pdf");
		Files.copy(new File(path).toPath(), other.toPath());
		d.act("menu");
		d.act("pick Open");
		assertEquals("com.belralin.HYFFileExplore", d.top().getClass().getName());
		// the viewer is singleTask: the explorer's intent reaches it as a new intent
		d.act("pick other.pdf");
		assertEquals(v, d.top());
		v = loaded(d, 3);
		// The title follows the newly opened file, showing that the new intent replaced the
		// document.
		assertEquals("other.pdf", v.getTitle().toString());
	}

	@Test
	public void pptxSlidesShowTextAndSlideShowFollowsThePreferences() throws Exception {
		File f = new File(dir("s"), "two.pptx");
		try (XMLSlideShow s = new XMLSlideShow(); java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
			for (String x : new String[] {"Slide one hello", "Slide two world"}) {
				XSLFTextBox b = s.createSlide().createTextBox();
				// Each text box is placed at 50, 50 with size 400 by 100 so its text lies inside
				// the slide.
				b.setAnchor(new java.awt.geom.Rectangle2D.Double(50, 50, 400, 100));
				b.setText(x);
			}
			s.write(out);
		}
		Start.Device d = open(f.getPath());
		HYFDocviewer v = loaded(d, 2);
		DocScreenContent c = (DocScreenContent) get(v.mscreenView, "mContent");
		assertTrue(c.getmRdib(1).getStrings(100).contains("Slide one hello"));
		assertTrue(c.getmRdib(2).getStrings(100).contains("Slide two world"));
		d.act("menu");
		d.act("pick Slideshow settings");
		d.act("pick Slide interval");
		d.act("pick 10 seconds");
		d.act("pick Transition");
		d.act("pick Slide horizontally");
		d.act("back");
		d.act("menu");
		d.act("pick Show toolbar");
		d.act("tap ppttoolbar_play");
		assertTrue(v.mscreenView.misPptslide);
		// The interval is kept in milliseconds, so 10 seconds is 10000.
		assertEquals(10000, v.mscreenView.mpptIntervalSeconds);
		assertEquals(2, v.mscreenView.mslideEffect);
		// The bounds use wall-clock time: the change to slide 2 must come after more than 8 s and
		// within 15 s, around the chosen 10 s interval.
		long t = System.currentTimeMillis();
		while (v.mscreenView.mcurPageNumber == 1 && System.currentTimeMillis() - t < 15000)
			d.act("wait 200");
		assertEquals(2, v.mscreenView.mcurPageNumber);
		assertTrue(System.currentTimeMillis() - t > 8000);
		// A touch during the slide show must stop it.
		d.act("touch 240 400");
		assertFalse(v.mscreenView.misPptslide);
	}

	/** Backward "find next" on a page steps to the hit before, down to the first, and highlights what it returns. */
	@Test
	public void backwardFindNextStepsThroughEveryHit() {
		SearchTextResult r = new SearchTextResult(new android.graphics.Paint());
		for (int i = 0; i < 3; i++)
			r.addRect(10 * i, 10 * i + 5, 0, 5, 1);
		r.setSearchData("a", false, false);
		r.resetIter();
		r.seekEndPos();
		// Searching from the end position, the first call returns the last hit at 20; each
		// following backward call returns the hit before it, down to 0, then null when none is
		// left.
		assertEquals(20, r.findNext(true).left);
		assertEquals(10, r.findNext(false).left);
		assertEquals(2, r.getCurrentPos());
		assertEquals(0, r.findNext(false).left);
		assertEquals(null, r.findNext(false));
	}
}
