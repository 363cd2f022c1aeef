/*
 * Renders each slide of a PPTDocument on a background thread into a 60x40 JPEG thumbnail under
 * Constant.Tmp_Path and reports each result to a Handler. run loops until safeStop sets the quit
 * flag, polling every 500 ms while isRun is false. While isRun is true it walks slides 1..size and
 * reuses any existing non-empty file for an unchanged slide. For every other slide it records the
 * slide and its master into a Picture while holding the document lock, scales it onto the bitmap,
 * writes the file and posts a message. After a full pass it sends message 60 and clears isRun, so
 * a caller must set isRun again to start another pass.
 */
package com.belralin.powerpoint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.belralin.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PPTCreatePictureThread extends Thread {
	public static final int NONE = 0;
	public static final int CREATE_NEW_SLIDE = 1;
	public static final int RECREATE_SLIDE_FOR_CHANGE = 2;
	/**
	 * Decides which message a finished slide produces; it is set by the constructor, setCreateMode
	 * or the slide's changed/new flags, and reset to NONE once a 56 or 61 message is sent.
	 */
	private int createMode = NONE;

	private PaintFlagsDrawFilter pfd = null;
	private int totalNum = -1;
	private Handler handler = null;
	private PPTSlide thumbnailSlide = null;
	private PPTSlide mthumbnailSlide = null;
	private PPTDocument mdoc = new PPTDocument();
	/**
	 * Checked between slides, so clearing it stops a pass midway and sets isPause instead of
	 * sending the end-of-pass message.
	 */
	public volatile boolean isRun = true;
	private volatile boolean mforceQuit = false;
	public boolean isPause = false;
	private int mcurSlideNumber;

	public PPTCreatePictureThread(Handler handler, int curSlideNumber,
			int state, PaintFlagsDrawFilter pfd, PPTDocument doc) {
		this.handler = handler;
		this.pfd = pfd;
		this.mcurSlideNumber = curSlideNumber;
		mdoc = doc;
		createMode = state;
	}

	/**
	 * Leaves createMode at NONE and mcurSlideNumber at 0.
	 */
	public PPTCreatePictureThread(Handler handler,
			PaintFlagsDrawFilter pfd2, PPTDocument doc) {
		this.handler = handler;
		this.pfd = pfd2;
		this.mdoc = doc;
	}

	public void setCreateMode(int state) {
		createMode = state;
	}

	public void run() {
		while (!mforceQuit) {
			if (isRun == false) {
				try {
					this.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			mdoc.getSlideNumber();

			// Slides are numbered from 1 here, while messages carry i - 1 as the index, e.g. slide
			// 3 is reported as 2.
			for (int i = 1; i <= mdoc.getAllSlide().size(); i++) {
				isPause = false;
				while (i > mdoc.getAllSlide().size()) {
					if (isRun == false) {
						break;
					}
					try {
						this.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (isRun == false) {
					isPause = true;
					break;
				}
				thumbnailSlide = mdoc.getSlide(i);
				Picture mSlidePic = new Picture();
				Canvas canvas = null;

				String thumbnailPath = null;
				// A null slide is not rendered, but the message below is still sent with a null
				// path.
				if (thumbnailSlide != null) {
					if (thumbnailSlide.getMslidePicPath() != null
							&& !"".equals(thumbnailSlide.getMslidePicPath())) {
						thumbnailPath = thumbnailSlide.getMslidePicPath();
					} else {
						// New slides get a timestamped name so every render produces a fresh file;
						// others reuse a fixed name, e.g. slide 3 maps to Tmp_Path +
						// "/thumbnail_3.jpeg".
						if (thumbnailSlide.isNewSlide()) {
							thumbnailPath = Constant.Tmp_Path
									+ "/thumbnail_newslide_"
									+ System.currentTimeMillis() + ".jpeg";
						} else {
							thumbnailPath = Constant.Tmp_Path
									+ "/thumbnail_" + i + ".jpeg";
						}
					}

					File file = new File(thumbnailPath);
					// A non-empty file for an unchanged slide is kept; continue skips the render,
					// the message and the 200 ms pause for that slide.
					if (file.exists()) {
						if (file.length() <= 0
								|| thumbnailSlide.isChangedForThumb()) {

						} else {
							continue;
						}

					} else {
						// With no file, the changed flag is cleared so the slide is reported as a
						// plain render rather than as a recreate.
						if (thumbnailSlide.isChangedForThumb()) {
							thumbnailSlide.setChangedForThumb(false);
						}
					}

					int width, high;
					mthumbnailSlide = mdoc
							.getMasterSlideForSlide(thumbnailSlide
									.getMasterID());
					// The master slide's size, when one exists, takes precedence over the slide's
					// own.
					if (mthumbnailSlide != null) {
						width = mthumbnailSlide.mSlideWidth;
						high = mthumbnailSlide.mSlideHigh;
					} else {
						width = thumbnailSlide.mSlideWidth;
						high = thumbnailSlide.mSlideHigh;
					}

					canvas = mSlidePic.beginRecording(width, high);

					canvas.setDrawFilter(pfd);
					canvas.save();
					synchronized (mdoc) { thumbnailSlide.draw(canvas, mthumbnailSlide); } // the bitmap thread draws the same shapes
					canvas.restore();
					mSlidePic.draw(canvas);
					mSlidePic.endRecording();

					Bitmap bmp = null;
					// Retries without limit: on OutOfMemoryError it runs gc, sleeps 200 ms and
					// frees the cached bitmaps of type-6 objects on this slide before trying
					// again.
					while (bmp == null) {
						try {
							bmp = Bitmap.createBitmap(60, 40,
									Bitmap.Config.RGB_565);

						} catch (OutOfMemoryError e) {
							if (bmp != null) {
								bmp.recycle();
							}
							bmp = null;
							System.gc();
							try {
								this.sleep(200);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							if (thumbnailSlide != null
									&& thumbnailSlide.objs != null) {
								for (int j = 0; j < thumbnailSlide.objs.size(); j++) {
									PPTObject tmpobj = thumbnailSlide.objs
											.get(j);
									switch (tmpobj.getObjType()) {
									case 6:
										((PPTImage) tmpobj).cleanImageBitmap();
										break;
									}
								}
							}
						}
					}
					Canvas tcanvas = new Canvas(bmp);
					tcanvas.save();
					// Scales the whole recorded picture down to the 60x40 bitmap.
					tcanvas.drawPicture(mSlidePic, new Rect(0, 0, tcanvas
							.getWidth(), tcanvas.getHeight()));
					mSlidePic.endRecording();
					tcanvas.restore();

					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
					} catch (FileNotFoundException e) {

						e.printStackTrace();
						bmp.recycle();
						// A file that cannot be opened skips this slide without sending a message.
						continue;
					}

					if (thumbnailSlide.isChangedForThumb()) {
						createMode = RECREATE_SLIDE_FOR_CHANGE;
						thumbnailSlide.setChangedForThumb(false);
					}

					// Checked after the changed flag, so a slide that is both new and changed ends
					// up in CREATE_NEW_SLIDE mode.
					if (thumbnailSlide.isNewSlide()) {
						createMode = CREATE_NEW_SLIDE;
						thumbnailSlide.setNewSlide(false);
					}

					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}

					System.gc();
					// Storing the path lets the next pass find the file and skip re-rendering.
					thumbnailSlide.setMslidePicPath(thumbnailPath);
					if (thumbnailSlide != null && thumbnailSlide.objs != null) {
						for (int j = 0; j < thumbnailSlide.objs.size(); j++) {
							PPTObject tmpobj = thumbnailSlide.objs.get(j);
							switch (tmpobj.getObjType()) {
							case 6:
								((PPTImage) tmpobj).cleanImageBitmap();
								break;

							}
						}
					}
					if (bmp != null) {
						bmp.recycle();
						System.gc();
					}
				}

				System.gc();
				if (isRun == false) {
					isPause = true;
					break;
				}

				// 56 and 61 carry the zero-based index in arg1; otherwise 54 carries only the
				// path.
				if (createMode == CREATE_NEW_SLIDE) {
					sendNewSlideMessage(i - 1, thumbnailPath, 56);
					createMode = NONE;
				} else if (createMode == RECREATE_SLIDE_FOR_CHANGE) {
					sendNewSlideMessage(i - 1, thumbnailPath, 61);
					createMode = NONE;
				} else {
					Message msg = handler.obtainMessage();
					msg.obj = thumbnailPath;

					msg.what = 54;
					handler.sendMessage(msg);
				}

				try {
					this.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			sendMessage(60);
			isRun = false;
		}

		super.run();
	}

	private void sendNewSlideMessage(int insertNum, String thumbnailPath,
			int commandId) {

		Message msg = handler.obtainMessage();
		msg.arg1 = insertNum;
		msg.obj = thumbnailPath;
		msg.what = commandId;
		handler.sendMessage(msg);

	}

	private void sendMessage(int commandId) {
		Message msg = handler.obtainMessage();
		msg.what = commandId;
		handler.sendMessage(msg);
	}

	private void clean(FileOutputStream fos, Bitmap thumbnailBmp, Bitmap newbmp) {
		try {
			fos.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		thumbnailBmp.recycle();
		newbmp.recycle();

		System.gc();
	}

	/**
	 * The flags are only read between steps, so join returns after the current slide's work,
	 * including any allocation retry, completes.
	 */
	public void safeStop() {
		try {
			if (this.isAlive()) {
				isRun = false;
				forceQuit();
				this.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void forceQuit() {
		mforceQuit = true;
	}

}
