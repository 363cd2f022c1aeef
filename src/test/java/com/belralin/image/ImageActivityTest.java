/*
 * Writes a solid-colour PNG and a three-frame GIF into a temporary folder under /sdcard/viewer and
 * opens each with ImageActivity through Start.startIntent and Start.Device. The PNG test checks
 * the turn-in animation and the fitted scale, then drives the zoom buttons and a double tap,
 * calling still after each so the scale is read only once a zoom has finished. The GIF test
 * samples the view's private m_Bitmap and gifDecoder fields through get to see the shown frame
 * change.
 */
package com.belralin.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belralin.R;
import com.belralin.host.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/** ImageActivity on a PNG (zoom, double-tap, the turn-in animation) and on a GIF of three frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest {
	File dir;

	@After
	public void removeFiles() {
		// listFiles does not descend into subfolders; both tests write single files straight into
		// dir, so deleting its direct children empties it before dir itself is removed.
		for (File f : dir.listFiles())
			f.delete();
		dir.delete();
	}

	static BufferedImage image(int w, int h, Color c) {
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		b.createGraphics().setColor(c);
		b.createGraphics().fillRect(0, 0, w, h);
		return b;
	}

	File dir() throws Exception {
		new File("/sdcard/viewer").mkdirs();
		return dir = Files.createTempDirectory(new File("/sdcard/viewer").toPath(), "i").toFile();
	}

	static Object get(Object o, String name) throws Exception {
		// getDeclaredField looks only in the runtime class of o, not its superclasses, so the
		// named field must be declared by that exact class.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Waits out a zoom's steps. */
	static void still(Start.Device d, ImageView v) throws Exception {
		// Compares the scale before and after each 300 ms wait and stops only when the two
		// readings match, so the loop runs until the zoom stops changing the scale.
		float was;
		do {
			was = v.getScale();
			d.act("wait 300");
		} while (was != v.getScale());
	}

	@Test
	public void pngShowsZoomsAndDoubleTapFits() throws Exception {
		File png = new File(dir(), "pic.png");
		ImageIO.write(image(200, 120, Color.ORANGE), "png", png);
		Start.prepareDevice();
		Start.Device d = new Start.Device();
		ImageActivity a = (ImageActivity) d.launch(Start.startIntent(png.getPath()));
		ImageView v = (ImageView) a.findViewById(R.id.imageview);
		assertTrue(v.getAnimation() instanceof ImageRotate3dAnimation);
		float fit = v.getScale();
		// The expected fit is 480 / 200 = 2.4, the 200 pixel wide image stretched to 480 pixels
		// across.
		assertEquals(480f / 200, fit, 0.01);
		d.act("tap zoomin");
		still(d, v);
		assertTrue(v.getScale() > fit);
		d.act("tap zoomout");
		still(d, v);
		d.act("tap zoomout");
		still(d, v);
		// One zoom-in followed by two zoom-outs brings the scale down to the fitted value or
		// below, within 0.01.
		assertTrue(v.getScale() < fit + 0.01);
		d.act("tap zoomin");
		still(d, v);
		// A double tap at (240, 300) after a zoom-in returns the scale to the fit measured at the
		// start.
		d.act("doubletap 240 300");
		still(d, v);
		assertEquals(fit, v.getScale(), 0.01);
	}

	@Test
	public void gifAnimatesThroughItsFrames() throws Exception {
		File gif = new File(dir(), "anim.gif");
		ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
		try (ImageOutputStream out = ImageIO.createImageOutputStream(gif)) {
			w.setOutput(out);
			w.prepareWriteSequence(null);
			for (Color c : new Color[] {Color.RED, Color.GREEN, Color.BLUE})
				w.writeToSequence(new IIOImage(image(60, 60, c), null, null), null);
			w.endWriteSequence();
		}
		Start.prepareDevice();
		Start.Device d = new Start.Device();
		ImageActivity a = (ImageActivity) d.launch(Start.startIntent(gif.getPath()));
		ImageView v = (ImageView) a.findViewById(R.id.imageview);
		java.util.Set<Object> shown = new java.util.HashSet<>();
		// Samples at most 30 times, 100 ms apart (3 s), stopping early once three distinct bitmap
		// objects have been seen; the set keeps each object once however often it is shown.
		for (int i = 0; i < 30 && shown.size() < 3; i++) {
			d.act("wait 100");
			shown.add(get(v, "m_Bitmap"));
		}
		assertEquals(3, ((GifDecoder) get(v, "gifDecoder")).getFrameCount());
		assertTrue(shown.size() >= 3);
		v.isRun = false;
	}
}
