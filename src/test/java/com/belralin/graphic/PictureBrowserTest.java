/*
 * Builds a temporary folder under /sdcard/viewer holding a subfolder with one PNG and a text file,
 * then drives PictureBrowser through Start.Device and checks what its list shows and what it hands
 * back. The list counts show that the text file is never listed beside the subfolder, that opening
 * the subfolder still gives one entry, and that back returns to the same browser with its single
 * entry. Picking the PNG finishes the browser with RESULT_OK and the file's path under
 * "GetInsertPictureName".
 */
package com.belralin.graphic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belralin.host.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The picture picker an editor's insert-picture starts: folders and pictures, the choice handed back, back climbing. */
@RunWith(RobolectricTestRunner.class)
public class PictureBrowserTest {
	/**
	 * The temporary folder the test creates; removeFiles deletes it with everything under it.
	 */
	File dir;

	@After
	public void removeFiles() throws Exception {
		try (java.util.stream.Stream<java.nio.file.Path> s = Files.walk(dir.toPath())) {
			// Reverse path order puts every path after the paths inside it, so each folder is
			// already empty when its turn comes: dir/sub/pic.png, dir/sub, dir/note.txt, then dir.
			s.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	@Test
	public void listsFoldersAndPicturesAndReturnsTheChosenOne() throws Exception {
		new File("/sdcard/viewer").mkdirs();
		dir = Files.createTempDirectory(new File("/sdcard/viewer").toPath(), "p").toFile();
		new File(dir, "sub").mkdir();
		File png = new File(dir, "sub/pic.png");
		BufferedImage b = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		b.setRGB(0, 0, Color.RED.getRGB());
		ImageIO.write(b, "png", png);
		Files.write(new File(dir, "note.txt").toPath(), "x".getBytes());

		Start.prepareDevice();
		Start.Device d = new Start.Device();
		// as WordEditor.InserPicture and PPTActivity.InserPicture start it
		Intent in = new Intent(RuntimeEnvironment.getApplication(), PictureBrowser.class);
		in.putExtra("LastPathName", dir.getPath());
		PictureBrowser p = (PictureBrowser) d.launch(in);
		ListView lv = p.getListView();
		// One entry for two items, sub and note.txt, so the text file is left out.
		assertEquals(1, lv.getAdapter().getCount());
		d.act("pick sub");
		assertEquals(1, lv.getAdapter().getCount());
		d.act("back");
		// Back inside the browser climbs to the parent folder instead of closing the activity.
		assertEquals(p, d.top());
		assertEquals(1, lv.getAdapter().getCount());
		d.act("pick sub");
		d.act("pick pic.png");
		assertTrue(p.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		assertEquals(png.getPath(), shadowOf(p).getResultIntent().getExtras().getString("GetInsertPictureName"));
	}
}
