/*
 * Builds the recentfiles table on first open; when the stored version is lower than
 * HYFFileExplore.VERSION, the table is dropped and rebuilt empty, so recorded files are lost.
 */
package com.belralin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Opens the recent-file database (HYFFileExplore.DB_NAME, version HYFFileExplore.VERSION). */
public class RecentFileDBHelper extends SQLiteOpenHelper {
	public static final String TABLE_NAME = "recentfiles";
	public static final String ID = "_id";
	public static final String PATH = "path";
	public static final String NAME = "name";
	public static final String DATE = "date";

	public RecentFileDBHelper(Context context) {
		super(context, HYFFileExplore.DB_NAME, null, HYFFileExplore.VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT ids only grow, so sorting by _id DESC, as RecentFileManager does, puts the
		// latest insert first.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ PATH + " TEXT NOT NULL, " + NAME + " TEXT, " + DATE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}
