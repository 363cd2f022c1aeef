/*
 * Tests app-wide helpers under Robolectric in a per-test folder from Docs.make: the share, SMS and
 * web-search intents built by CommunicationUtility, the recent-files content provider read as a
 * live folder, closing screens when the SD card is removed, the ImportantFile XML store of starred
 * files, and EmptyTempFileThread. Every result is read back through the platform: intents recorded
 * by shadows, the latest toast, a provider cursor, files on disk or shared preferences.
 */
package com.belralin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.LiveFolders;

import com.belralin.CommunicationUtility;
import com.belralin.DetailsActivity;
import com.belralin.EmptyTempFileThread;
import com.belralin.HYFFileExplore;
import com.belralin.ImportantFile;
import com.belralin.R;
import com.belralin.RecentFileLiveFolderCode;
import com.belralin.RecentFileManager;
import com.belralin.excel.ExcelEditActivity;
import com.belralin.host.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Share/SMS/search intents, the live folder, SD-card removal and the starred-files store. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	File dir;
	Start.Device d = new Start.Device();

	@Before
	public void setUp() throws Exception {
		Start.prepareDevice();
		dir = Docs.make("stores");
	}

	@After
	public void tearDown() {
		Docs.delete(dir);
	}

	@Test
	public void shareSmsAndWebSearchIntents() {
		// A bare activity is enough here, because its shadow records every intent the helpers
		// start.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		CommunicationUtility.sendFile(a, new File(dir, "sheet.xls").getPath());
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/vnd.ms-excel", send.getType());
		assertEquals("file://" + dir.getPath() + "/sheet.xls", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		// The U+FFFC object-replacement character is dropped from the SMS body while the space
		// after it is kept.
		CommunicationUtility.sendSMS(a, "hello\ufffc there");
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto", sms.getData().getScheme());
		assertEquals("hello there", sms.getStringExtra("sms_body"));
		// The 43-character text is cut to its first 38 characters for the web search query.
		CommunicationUtility.internetSearch(a, "0123456789012345678901234567890123456789xyz");
		Intent web = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
		assertEquals("01234567890123456789012345678901234567", web.getStringExtra(SearchManager.QUERY));
		// Empty text starts no activity and only shows the please-choose toast.
		CommunicationUtility.sendSMS(a, "");
		assertEquals(a.getString(R.string.pleasechoosecontents), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveFolderListsRecentFilesNewestFirstWithTheirViewers() throws Exception {
		RecentFileManager m = RecentFileManager.getInstance(RuntimeEnvironment.getApplication());
		// One entry is stored as a plain path and one as a file Uri string. Both are listed by
		// file name.
		m.InsertFileInfoToDB(new File(dir, "sheet.xls").getPath());
		m.InsertFileInfoToDB(Uri.fromFile(new File(dir, "letter.doc")).toString());
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(RecentFileLiveFolderCode.CONTENT_URI, null, null, null, null);
		// The cursor is newest first: letter.doc, inserted last, comes before sheet.xls.
		assertTrue(c.moveToFirst());
		assertEquals("letter.doc", c.getString(c.getColumnIndex(LiveFolders.NAME)));
		assertTrue(c.moveToNext());
		assertEquals("sheet.xls", c.getString(c.getColumnIndex(LiveFolders.NAME)));
		// The INTENT column holds a URI-encoded intent. For sheet.xls it targets the Excel editor
		// with the plain path in filename and recentfiles set to 1.
		Intent open = Intent.parseUri(c.getString(c.getColumnIndex(LiveFolders.INTENT)), 0);
		assertEquals(ExcelEditActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(new File(dir, "sheet.xls").getPath(), open.getStringExtra("filename"));
		assertEquals(1, open.getIntExtra("recentfiles", 0));
		// The provider reports a directory-style cursor MIME type for the live-folder URI.
		assertEquals("vnd.hfysoft.cursor.dir/recentfiles", RuntimeEnvironment.getApplication().getContentResolver().getType(RecentFileLiveFolderCode.CONTENT_URI));
	}

	@Test
	public void removingTheCardClosesTheScreens() throws Exception {
		Activity explorer = d.launch(new Intent(RuntimeEnvironment.getApplication(), HYFFileExplore.class).putExtra("current_dir", dir.getPath()));
		Activity details = d.launch(new Intent(explorer, DetailsActivity.class).putExtra("filename", new File(dir, "notes.txt").getPath()));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///sdcard")));
		// Idling the main looper one 16 ms frame delivers the broadcast to the screens' receivers.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16)); // a frame
		// Both the explorer and the details screen on top of it finish, and the sd_removed toast
		// is shown.
		assertTrue(explorer.isFinishing());
		assertTrue(details.isFinishing());
		assertEquals(explorer.getString(R.string.sd_removed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void starredFilesAreKeptInTheXmlStore() throws Exception {
		File at = new File(dir, "a@b.txt"), gone = new File(dir, "gone.txt");
		at.createNewFile();
		gone.createNewFile();
		// The store lives at a fixed path under the app's data folder. Removing it first makes the
		// store start empty.
		new File("/data/data/com.belralin/importantfile.xml").delete();
		ImportantFile store = new ImportantFile();
		store.AddImportantFile(at.getPath());
		store.AddImportantFile(gone.getPath());
		String xml = new String(Files.readAllBytes(new File("/data/data/com.belralin/importantfile.xml").toPath()), "UTF-8");
		assertTrue(xml.contains("<files><importantfiles>"));
		// The '@' in the file name is written as '?' inside the XML, under the
		// files/importantfiles elements.
		assertTrue(xml.contains("<filepath>" + dir.getPath() + "/a?b.txt</filepath>"));
		gone.delete();
		// A new instance loads from the XML. gone.txt, deleted from disk after it was starred, is
		// not loaded, so only one entry remains.
		ImportantFile read = new ImportantFile();
		assertEquals(1, read.strImportantFile.size());
		assertTrue(read.isContainsFile(at.getPath()));
		File moved = new File(dir.getPath() + "-moved");
		assertTrue(dir.renameTo(moved));
		// The folder is renamed on disk first, then the stored paths are rewritten from the old
		// prefix to the new one.
		read.modifyDirectoryPath(moved, dir);
		// dir follows the rename so that tearDown deletes the moved folder.
		dir = moved;
		assertTrue(read.isContainsDirectoryPath(moved.getPath()));
		// Lookups and deletes use the real '@' path, even though the XML holds the '?' form.
		read.DeleteImportantFile(moved.getPath() + "/a@b.txt");
		assertFalse(read.isContainsFile(moved.getPath() + "/a@b.txt"));
	}

	@Test
	public void emptyingTheTempFolderSetsTheFlagTheReadersWaitOn() throws Exception {
		File tmp = new File(dir, "tmp");
		new File(tmp, "deep").mkdirs();
		new File(tmp, "deep/x.bin").createNewFile();
		// Takes the folder to empty and the name of the shared-preferences file whose tempfile
		// flag it sets.
		EmptyTempFileThread t = new EmptyTempFileThread(RuntimeEnvironment.getApplication(), tmp.getPath(), "hyfviewer");
		t.start();
		t.join();
		// Only the folder's contents go, nested folders included. The tmp folder itself stays.
		assertEquals(0, tmp.list().length);
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("hyfviewer", 0).getBoolean("tempfile", false));
		// run() on the test thread with a null folder still sets the flag, in this case for the
		// WordEditor preferences.
		new EmptyTempFileThread(RuntimeEnvironment.getApplication(), null, "WordEditor").run();
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("WordEditor", 0).getBoolean("tempfile", false));
	}
}
