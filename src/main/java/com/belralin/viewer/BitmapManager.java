package com.belralin.viewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shared entry for decoding picture files.
 */
public class BitmapManager {
	private static BitmapManager sManager = null;

	public static synchronized BitmapManager instance()
	{
		if (sManager == null)
			sManager = new BitmapManager();
		return sManager;
	}

	/**
	 * Returns null when the file cannot be decoded (or with options.inJustDecodeBounds, which
	 * only fills the size); an unreadable file throws IOException.
	 */
	public Bitmap decodeFile(File file, BitmapFactory.Options options) throws IOException
	{
		FileInputStream is = new FileInputStream(file);
		try {
			return BitmapFactory.decodeFileDescriptor(is.getFD(), null, options);
		} finally {
			is.close();
		}
	}
}
