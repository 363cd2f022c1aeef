package com.belralin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Recent files kept in SQLite for the live folder, newest first. Separate from PersistenceAll,
 * which holds the explorer's recent view.
 */
public class RecentFileManager {
	private static RecentFileManager instance = null;
	private Context mcontext;
	private RecentFileDBHelper mhelper;

	private RecentFileManager(Context context) {
		mcontext = context.getApplicationContext();
		mhelper = new RecentFileDBHelper(mcontext);
	}

	public static synchronized RecentFileManager getInstance(Context context) {
		if (instance == null) {
			instance = new RecentFileManager(context);
		}
		return instance;
	}

	/**
	 * Records an opened file, given as a path or as an intent data string ("file://..." is turned
	 * into its path, other URIs are kept as they are). An earlier row for it is replaced, so the
	 * file becomes the newest.
	 */
	public void InsertFileInfoToDB(String filePath) {
		if (filePath == null) {
			return;
		}
		if (filePath.startsWith("file://")) {
			filePath = Uri.parse(filePath).getPath();
		}
		ContentValues values = new ContentValues();
		values.put(RecentFileDBHelper.PATH, filePath);
		values.put(RecentFileDBHelper.NAME, filePath.substring(filePath.lastIndexOf('/') + 1));
		values.put(RecentFileDBHelper.DATE, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		SQLiteDatabase db = mhelper.getWritableDatabase();
		db.delete(RecentFileDBHelper.TABLE_NAME, RecentFileDBHelper.PATH + "=?", new String[] { filePath });
		db.insert(RecentFileDBHelper.TABLE_NAME, null, values);
		mcontext.getContentResolver().notifyChange(RecentFileLiveFolderCode.CONTENT_URI, null);
	}

	public void deleteFile(String filePath) {
		SQLiteDatabase db = mhelper.getWritableDatabase();
		db.delete(RecentFileDBHelper.TABLE_NAME, RecentFileDBHelper.PATH + "=?", new String[] { filePath });
		mcontext.getContentResolver().notifyChange(RecentFileLiveFolderCode.CONTENT_URI, null);
	}

	/** All recorded files, newest first. */
	public ArrayList<ListItemData> getRecentFiles() {
		ArrayList<ListItemData> files = new ArrayList<ListItemData>();
		SQLiteDatabase db = mhelper.getReadableDatabase();
		Cursor cursor = db.query(RecentFileDBHelper.TABLE_NAME, new String[] { RecentFileDBHelper.ID,
				RecentFileDBHelper.PATH, RecentFileDBHelper.NAME, RecentFileDBHelper.DATE }, null, null,
				null, null, RecentFileDBHelper.ID + " DESC");
		try {
			while (cursor.moveToNext()) {
				ListItemData item = new ListItemData();
				item.recentKey = cursor.getLong(0);
				item.fileAbolutelyPath = cursor.getString(1);
				item.fileName = cursor.getString(2);
				item.fileDate = cursor.getString(3);
				files.add(item);
			}
		} finally {
			cursor.close();
		}
		return files;
	}
}
