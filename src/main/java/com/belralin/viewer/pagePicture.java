/*
 * Holds one page's number, blank flag and recorded Picture; clear resets them to -1, true and
 * null. writePicture rasterises a Picture to an ARGB_8888 bitmap and writes it as PNG. readPicture
 * decodes that PNG and records a new Picture that draws the bitmap at the origin.
 */
package com.belralin.viewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Picture;

import java.io.InputStream;
import java.io.OutputStream;

class pagePicture {
	public int m_pagenum;
	public boolean m_isblank;
	public Picture m_pagepic;

	pagePicture() {
		clear();
	}

	/**
	 * A void return makes this an ordinary method, not a constructor; it sets the same values as
	 * clear.
	 */
	public void pagePicture() {
		m_pagenum = -1;
		m_isblank = true;
		m_pagepic = null;
	}

	public void clear() {
		m_pagenum = -1;
		m_isblank = true;
		m_pagepic = null;
	}

	/**
	 * Picture streams are gone from the SDK, so a page picture is stored as a PNG of its drawing.
	 */
	static void writePicture(Picture pic, OutputStream os) {
		Bitmap bm = Bitmap.createBitmap(pic.getWidth(), pic.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(bm).drawPicture(pic);
		// PNG is lossless, so the quality value 100 has no effect.
		bm.compress(Bitmap.CompressFormat.PNG, 100, os);
	}

	static Picture readPicture(InputStream is) {
		// decodeStream returns null for undecodable data, and the next line then throws
		// NullPointerException.
		Bitmap bm = BitmapFactory.decodeStream(is);
		Picture pic = new Picture();
		pic.beginRecording(bm.getWidth(), bm.getHeight()).drawBitmap(bm, 0, 0, null);
		pic.endRecording();
		return pic;
	}
}
