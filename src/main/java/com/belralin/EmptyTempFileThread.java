package com.belralin;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Empties a temp directory. While it works, the boolean "tempfile" in the SharedPreferences named
 * by the caller is false; it is true again when the directory is empty, so readers that poll it
 * know when the temp files may be written.
 */
public class EmptyTempFileThread extends Thread {
	/** True once the flag has been set to false and the cleaning has begun. */
	public volatile boolean misCleaning = false;
	private volatile boolean misStop = false;
	private Context mcontext;
	private String mdir;
	private String mprefsName;

	public EmptyTempFileThread(Context context, String dir, String prefsName) {
		mcontext = context;
		mdir = dir;
		mprefsName = prefsName;
	}

	@Override
	public void run() {
		SharedPreferences.Editor editor = mcontext.getSharedPreferences(mprefsName, 0).edit();
		editor.putBoolean("tempfile", false);
		editor.commit();
		misCleaning = true;
		if (mdir != null) {
			deleteContents(new File(mdir));
		}
		editor.putBoolean("tempfile", true);
		editor.commit();
	}

	/** Deletes everything inside dir; dir itself is kept. */
	private void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (misStop) {
				return;
			}
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}

	/** Asks the thread to stop deleting and waits until it has ended. */
	public void safeStop() {
		misStop = true;
		try {
			join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
