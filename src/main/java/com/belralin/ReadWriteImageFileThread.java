/*
 * Streams the source file into the destination path when the thread runs, creating or truncating
 * the destination; an IOException is only printed, so callers cannot tell a failed copy from a
 * finished one.
 */
package com.belralin;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** Copies an image file, e.g. a picture saved out of a document, on its own thread. */
public class ReadWriteImageFileThread extends Thread {
	private String msrcPath;
	private String mdstPath;

	public ReadWriteImageFileThread(String srcPath, String dstPath) {
		msrcPath = srcPath;
		mdstPath = dstPath;
	}

	@Override
	public void run() {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(msrcPath);
			out = new FileOutputStream(mdstPath);
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at end of file, ending the loop; writing only length bytes keeps a
			// short last chunk free of stale buffer bytes.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
