package com.belralin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * History of recently opened files, one list per kind (0 doc/txt, 1 xls, 2 ppt, 3 pdf, 4 image),
 * newest first. It is saved in the app's data directory as lines "kind<TAB>path".
 */
public class PersistenceAll {
	private final String persistencefilepath = "/data/data/com.belralin/recentfiles.txt";
	private static final int KIND_COUNT = 5;
	private ArrayList<ArrayList<String>> mrecent = new ArrayList<ArrayList<String>>();

	/**
	 * Reads the saved history. With isCheckExists, entries whose file no longer exists are left
	 * out.
	 */
	public PersistenceAll(boolean isCheckExists) {
		for (int i = 0; i < KIND_COUNT; i++) {
			mrecent.add(new ArrayList<String>());
		}
		File file = new File(persistencefilepath);
		if (!file.exists()) {
			return;
		}
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int pos = line.indexOf('\t');
				if (pos < 0) {
					continue;
				}
				String path = line.substring(pos + 1);
				if (isCheckExists && !new File(path).exists()) {
					continue;
				}
				mrecent.get(Integer.parseInt(line.substring(0, pos))).add(path);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Puts the path first in the list of its kind; an earlier entry for it is dropped. */
	public void addToRecent(String path, int kind) {
		ArrayList<String> list = mrecent.get(kind);
		list.remove(path);
		list.add(0, path);
	}

	/** Rewrites the whole history file. */
	public void WritePersistence() {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(persistencefilepath), "UTF-8"));
			for (int kind = 0; kind < KIND_COUNT; kind++) {
				for (String path : mrecent.get(kind)) {
					writer.write(kind + "\t" + path);
					writer.newLine();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Removes the path from the list of the kind and saves at once. */
	public boolean remove(String path, int kind) {
		boolean removed = mrecent.get(kind).remove(path);
		WritePersistence();
		return removed;
	}

	/** Removes the entry at index of the kind 0 list (0 is the newest) and saves at once. */
	public void removeRecent(int index) {
		ArrayList<String> list = mrecent.get(0);
		if (index < list.size()) {
			list.remove(index);
			WritePersistence();
		}
	}

	/** The entry at index of the kind 0 list, or null when there is none. */
	public File getRecentOpenName(int index) {
		ArrayList<String> list = mrecent.get(0);
		if (index >= list.size()) {
			return null;
		}
		return new File(list.get(index));
	}

	public ArrayList<File> getArrayList(int kind) {
		ArrayList<File> files = new ArrayList<File>();
		for (String path : mrecent.get(kind)) {
			files.add(new File(path));
		}
		return files;
	}

	public boolean isConstainsFile(String path) {
		for (ArrayList<String> list : mrecent) {
			if (list.contains(path))
				return true;
		}
		return false;
	}

	/**
	 * A plain string prefix test, as in ImportantFile: "/sdcard/doc" also matches
	 * "/sdcard/docs/a.txt".
	 */
	public boolean isConstainsDirectoryPath(String directoryPath) {
		for (ArrayList<String> list : mrecent) {
			for (String path : list) {
				if (path.startsWith(directoryPath))
					return true;
			}
		}
		return false;
	}

	/** Replaces the old directory prefix by the new one in every entry, keeping the order. */
	public void modifyDirectoryPath(File newDir, File oldDir) {
		String value = newDir.getAbsolutePath();
		String key = oldDir.getAbsolutePath();
		for (ArrayList<String> list : mrecent) {
			for (int i = 0; i < list.size(); i++) {
				String path = list.get(i);
				if (path.startsWith(key) && (path.length() == key.length() || key.endsWith(File.separator)
						|| path.charAt(key.length()) == File.separatorChar)) {
					list.set(i, value + path.substring(key.length()));
				}
			}
		}
	}
}
