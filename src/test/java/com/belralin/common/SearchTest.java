/*
 * Tests the search-results and view-all screens under Robolectric against a fresh folder made by
 * Docs.make for each test and deleted after it. search launches the results activity with an
 * ACTION_SEARCH intent scoped to that folder and polls until the status line reads the finished
 * text. found and name then read file names out of the result list, skipping its rows that are not
 * hits. The tests cover case-insensitive and star queries, deleting through view-all with both
 * screens updating, and thumbnails built on a background thread staying with their own files after
 * the rows shift.
 */
package com.belralin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belralin.R;
import com.belralin.SearchResult;
import com.belralin.ViewAllResult;
import com.belralin.host.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Search by name and the view-all screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * The per-test folder; the file names the assertions expect are the ones Docs.make puts in it.
	 */
	File dir;
	/**
	 * Drives every screen here: launch, act (taps, picks, back), settle (runs a frame) and top
	 * (the front activity).
	 */
	Start.Device d = new Start.Device();

	@Before
	public void setUp() throws Exception {
		// The device is prepared before the folder is made, and both happen again for each test.
		Start.prepareDevice();
		dir = Docs.make("search");
	}

	@After
	public void tearDown() {
		Docs.delete(dir);
	}

	/**
	 * Polls at most 100 times with 50 ms sleeps, about 5 s. It returns the activity even if the
	 * finished text never shows, so a search that hangs fails on the next assertion instead of
	 * throwing here.
	 */
	Activity search(String query) throws Exception {
		Intent i = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchResult.class);
		// current_dir limits the search to this test's folder, so only the files Docs made can
		// match.
		i.putExtra(SearchManager.QUERY, query).putExtra("current_dir", dir.getPath());
		Activity a = d.launch(i);
		String done = a.getString(R.string.search_finished);
		for (int t = 0; t < 100 && !((TextView) a.findViewById(R.id.sd_card_text)).getText().toString().equals(done); t++) {
			Thread.sleep(50);
			d.settle(); // a frame lays the list out
		}
		return a;
	}

	static String found(Activity a) {
		// The adapter holds two rows that are not hits, one of them at position 0, which is why
		// name reads position row + 1. For example, 3 adapter rows give 1 name.
		String[] names = new String[((ListView) a.findViewById(R.id.list)).getCount() - 2];
		for (int i = 0; i < names.length; i++)
			names[i] = name(a, i);
		// Sorted so the assertions do not depend on the order the search thread found the files
		// in.
		Arrays.sort(names);
		return String.join(" ", names);
	}

	@Test
	public void findsNamesWithAndWithoutStarIgnoringCase() throws Exception {
		// Case is ignored without a star. With a star the query is a pattern: "S*" returns only
		// the names starting with s, not notes.txt, which merely contains an s.
		assertEquals("notes.txt", found(search("NOTES")));
		assertEquals("sheet.xls slides.ppt", found(search("S*")));
		Activity a = search("zzz");
		// A query that matches nothing leaves the list empty and shows the no-match message in the
		// search_result view.
		assertEquals(a.getString(R.string.search_no_file_fit_consition), ((TextView) a.findViewById(R.id.search_result)).getText().toString());
	}

	@Test
	public void viewAllListsEveryHitAndDeletes() throws Exception {
		Activity a = search("e");
		d.act("tap view_all");
		Activity all = d.top();
		assertEquals(ViewAllResult.class, all.getClass());
		// View-all shows the same six hits as the results screen, sorted the same way by
		// Docs.rows.
		assertEquals("inner.txt letter.doc notes.txt paper.pdf sheet.xls slides.ppt", Docs.rows((ListView) all.findViewById(R.id.fileexplore_list)));
		d.act("tap multiselect_doc");
		d.act("tap notes.txt");
		d.act("tap delete_doc");
		// The delete asks for confirmation. The file goes from disk and from the view-all list at
		// once.
		d.act("pick OK");
		assertFalse(new File(dir, "notes.txt").exists());
		assertEquals("inner.txt letter.doc paper.pdf sheet.xls slides.ppt", Docs.rows((ListView) all.findViewById(R.id.fileexplore_list)));
		d.act("back");
		// After back, the results screen also drops the deleted file without a new search being
		// run.
		assertEquals("inner.txt letter.doc paper.pdf sheet.xls slides.ppt", found(a));
	}

	/** A row's picture thumbnail is its own file's after a delete in view-all moved the rows up. */
	@Test
	public void thumbnailsFollowTheirFilesBackFromViewAll() throws Exception {
		// photo.png is 40 px wide and pic.png, from Docs, is 20 px wide, so the two thumbnails can
		// be told apart by width.
		try (FileOutputStream o = new FileOutputStream(new File(dir, "photo.png"))) {
			Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		Activity a = search("p*png");
		assertEquals("photo.png pic.png", found(a));
		// The file in row 0, in list order rather than sorted order. This is the one deleted
		// below, so the rows move up.
		String first = name(a, 0);
		assertEquals(width(first), thumbnailWidth(a, 0, width(first)));
		assertEquals(width(name(a, 1)), thumbnailWidth(a, 1, width(name(a, 1))));
		d.act("tap view_all");
		d.act("tap multiselect_doc");
		d.act("tap " + first);
		d.act("tap delete_doc");
		d.act("pick OK");
		d.act("back");
		// Row 0 now holds the remaining file. Its icon must have that file's width, not the
		// deleted file's thumbnail left in the row.
		String left = name(a, 0);
		assertEquals(width(left), thumbnailWidth(a, 0, width(left)));
	}

	static String name(Activity a, int row) {
		ListView lv = (ListView) a.findViewById(R.id.list);
		// The first space-separated word of the row's text is taken as the file name.
		return Docs.text(lv.getAdapter().getView(row + 1, null, lv)).trim().split(" ")[0];
	}

	static int width(String png) {
		// Widths of the two PNGs used in the thumbnail test: pic.png is 20 px, any other name is
		// taken to be photo.png at 40 px.
		return png.equals("pic.png") ? 20 : 40;
	}

	/** The width of the row's icon once it is the wanted one (its thumbnail is made on a thread), or the last seen. */
	int thumbnailWidth(Activity a, int row, int wanted) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.list);
		int w = 0;
		// At most 40 tries of 50 ms, about 2 s. When the wanted width never appears, the last
		// width seen is returned so the assertion shows it.
		for (int t = 0; t < 40 && w != wanted; t++) {
			ImageView icon = (ImageView) lv.getAdapter().getView(row + 1, null, lv).findViewById(R.id.icon);
			// Assumes the icon holds a BitmapDrawable, which is the case once it shows a file
			// thumbnail.
			w = ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth();
			Thread.sleep(50);
			d.settle();
		}
		return w;
	}
}
