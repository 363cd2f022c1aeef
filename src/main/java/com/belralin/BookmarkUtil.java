package com.belralin;

import com.belralin.viewer.HVException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Bookmarks of all documents, grouped by file. Each file group belongs to the document type that
 * was selected when it was made; the group and bookmark indexes used by the callers count only
 * the groups of the selected type. Everything is saved in the app's data directory.
 */
public class BookmarkUtil {
	private final String bookmarkfilepath = "/data/data/com.belralin/bookmark.dat";
	// most bookmarks of one document type, and of one file
	private static final int MAX_BOOKMARK_COUNT = 100;
	private static final int MAX_FILE_BOOKMARK_COUNT = 20;

	private ArrayList<FileBookmark> mallFiles = new ArrayList<FileBookmark>();
	private ArrayList<FileBookmark> mfiles = new ArrayList<FileBookmark>();
	private int mfileType = 0;

	private static class Bookmark {
		String name;
		int pagenumber;
		boolean isReflow;
		int zoom;
		int movx;
		int movy;
		int fsize;
	}

	private static class FileBookmark {
		int type;
		String fileName;
		boolean isExpand = false;
		ArrayList<Bookmark> bookmarks = new ArrayList<Bookmark>();
	}

	/** Reads the saved bookmarks; a missing or unreadable file leaves the list empty. */
	public BookmarkUtil() {
		File file = new File(bookmarkfilepath);
		if (!file.exists()) {
			return;
		}
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(file));
			int fileCount = in.readInt();
			for (int i = 0; i < fileCount; i++) {
				FileBookmark fb = new FileBookmark();
				fb.type = in.readInt();
				fb.fileName = in.readUTF();
				int count = in.readInt();
				for (int j = 0; j < count; j++) {
					Bookmark bk = new Bookmark();
					bk.name = in.readUTF();
					bk.pagenumber = in.readInt();
					bk.isReflow = in.readBoolean();
					bk.zoom = in.readInt();
					bk.movx = in.readInt();
					bk.movy = in.readInt();
					bk.fsize = in.readInt();
					fb.bookmarks.add(bk);
				}
				mallFiles.add(fb);
			}
		} catch (IOException e) {
			e.printStackTrace();
			mallFiles.clear();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Selects the document type (Constant.docType) whose bookmarks are shown and added. */
	public void selectFileType(int docType) {
		mfileType = docType;
		mfiles.clear();
		for (FileBookmark fb : mallFiles) {
			if (fb.type == docType)
				mfiles.add(fb);
		}
	}

	public int GetFileBookmarkCount() {
		return mfiles.size();
	}

	public String GetFileBookmarkName(int group) {
		return mfiles.get(group).fileName;
	}

	public int GetBookmarkCount(int group) {
		return mfiles.get(group).bookmarks.size();
	}

	public String GetBookmarkName(int group, int child) {
		return mfiles.get(group).bookmarks.get(child).name;
	}

	public int GetBookmarkPagenumber(int group, int child) {
		return mfiles.get(group).bookmarks.get(child).pagenumber;
	}

	public boolean GetBookmarkIsReflow(int group, int child) {
		return mfiles.get(group).bookmarks.get(child).isReflow;
	}

	public int GetBookmarkZoom(int group, int child) {
		return mfiles.get(group).bookmarks.get(child).zoom;
	}

	public int GetBookmarkMovX(int group, int child) {
		return mfiles.get(group).bookmarks.get(child).movx;
	}

	public int GetBookmarkMovY(int group, int child) {
		return mfiles.get(group).bookmarks.get(child).movy;
	}

	public int GetBookmarkFSize(int group, int child) {
		return mfiles.get(group).bookmarks.get(child).fsize;
	}

	public boolean GetBookmarkExpand(int group) {
		return mfiles.get(group).isExpand;
	}

	public void SetBookmarkExpand(int group, boolean isExpand) {
		mfiles.get(group).isExpand = isExpand;
	}

	/** Throws HVException ERR_BOOKMARKNAME_EXIST when another bookmark of the file has the name. */
	public void SetBookmarkName(int group, int child, String name) throws HVException {
		FileBookmark fb = mfiles.get(group);
		int index = findBookmark(fb, name);
		if (index >= 0 && index != child) {
			throw new HVException(HVException.ERR_BOOKMARKNAME_EXIST);
		}
		fb.bookmarks.get(child).name = name;
	}

	/** Deletes one bookmark; a file left without bookmarks is removed as well. */
	public void DelBookmark(int group, int child) {
		FileBookmark fb = mfiles.get(group);
		fb.bookmarks.remove(child);
		if (fb.bookmarks.isEmpty()) {
			DelFileBookmark(group);
		}
	}

	public void DelFileBookmark(int group) {
		mallFiles.remove(mfiles.remove(group));
	}

	/**
	 * Adds a bookmark to the file and saves. Throws HVException ERR_BOOKMARKNAME_EXIST (7) when
	 * the file already has a bookmark of that name, ERR_FILEBOOKMARK_OVERFLOW (6) when the file
	 * is full and ERR_BOOKMARK_OVERFLOW (5) when the selected type is full.
	 */
	public void AddBookmark(String fileName, String name, int pagenumber, boolean isReflow, int zoom,
			int movx, int movy, int fsize) throws HVException {
		FileBookmark fb = findFile(fileName);
		if (fb != null && findBookmark(fb, name) >= 0) {
			throw new HVException(HVException.ERR_BOOKMARKNAME_EXIST);
		}
		if (fb != null && fb.bookmarks.size() >= MAX_FILE_BOOKMARK_COUNT) {
			throw new HVException(HVException.ERR_FILEBOOKMARK_OVERFLOW);
		}
		int total = 0;
		for (FileBookmark f : mfiles) {
			total += f.bookmarks.size();
		}
		if (total >= MAX_BOOKMARK_COUNT) {
			throw new HVException(HVException.ERR_BOOKMARK_OVERFLOW);
		}
		if (fb == null) {
			fb = new FileBookmark();
			fb.type = mfileType;
			fb.fileName = fileName;
			mfiles.add(fb);
			mallFiles.add(fb);
		}
		Bookmark bk = new Bookmark();
		bk.name = name;
		setBookmark(bk, pagenumber, isReflow, zoom, movx, movy, fsize);
		fb.bookmarks.add(bk);
		WriteAllBookmark();
	}

	/** Overwrites the position of the file's bookmark of that name and saves. */
	public void CoverBookmark(String fileName, String name, int pagenumber, boolean isReflow, int zoom,
			int movx, int movy, int fsize) {
		FileBookmark fb = findFile(fileName);
		if (fb == null) {
			return;
		}
		int index = findBookmark(fb, name);
		if (index >= 0) {
			setBookmark(fb.bookmarks.get(index), pagenumber, isReflow, zoom, movx, movy, fsize);
			WriteAllBookmark();
		}
	}

	/** Saves the bookmarks of all types. */
	public void WriteAllBookmark() {
		DataOutputStream out = null;
		try {
			out = new DataOutputStream(new FileOutputStream(bookmarkfilepath));
			out.writeInt(mallFiles.size());
			for (FileBookmark fb : mallFiles) {
				out.writeInt(fb.type);
				out.writeUTF(fb.fileName);
				out.writeInt(fb.bookmarks.size());
				for (Bookmark bk : fb.bookmarks) {
					out.writeUTF(bk.name);
					out.writeInt(bk.pagenumber);
					out.writeBoolean(bk.isReflow);
					out.writeInt(bk.zoom);
					out.writeInt(bk.movx);
					out.writeInt(bk.movy);
					out.writeInt(bk.fsize);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private FileBookmark findFile(String fileName) {
		for (FileBookmark fb : mfiles) {
			if (fb.fileName.equals(fileName))
				return fb;
		}
		return null;
	}

	private int findBookmark(FileBookmark fb, String name) {
		for (int i = 0; i < fb.bookmarks.size(); i++) {
			if (fb.bookmarks.get(i).name.equals(name))
				return i;
		}
		return -1;
	}

	private void setBookmark(Bookmark bk, int pagenumber, boolean isReflow, int zoom, int movx,
			int movy, int fsize) {
		bk.pagenumber = pagenumber;
		bk.isReflow = isReflow;
		bk.zoom = zoom;
		bk.movx = movx;
		bk.movy = movy;
		bk.fsize = fsize;
	}
}
