/*
 * Exposes the app's recent-file list as a read-only live folder. query turns each recent file into
 * a cursor row whose serialized intent opens that file in the activity picked by its document
 * type. getType answers only for the two URI patterns registered in the static matcher, and the
 * other write methods change nothing.
 */
package com.belralin;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.LiveFolders;
import android.util.Log;

import com.belralin.excel.ExcelEditActivity;
import com.belralin.image.ImageActivity;
import com.belralin.powerpoint.PPTActivity;
import com.belralin.viewer.HYFDocviewer;
import com.belralin.word.WordEditor;

import java.io.File;
import java.util.Iterator;

public class LiveFolderProvider extends ContentProvider{
	
	/**
	 * getType switches on codes 1 and 3 from this matcher, while query compares the full URI
	 * string against CONTENT_URI instead.
	 */
	private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		sMatcher.addURI("com.belralin.provider.recentfilecode", "recentfiles", 1);
		sMatcher.addURI("com.belralin.provider.recentfilecode", "recentfile/", 3);
	}
	
	
	/**
	 * The provider stores nothing itself, so delete reports zero rows and leaves the recent list
	 * untouched.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		switch (sMatcher.match(uri)) {
		case 1:
			return "vnd.hfysoft.cursor.dir/recentfiles";
		case 3:
			return "vnd.hfysoft.cursor.item/recentfile";
		default:
			// Any URI outside the two registered patterns gets no MIME type and fails here.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	// Builds one live folder row per recent file, each with an intent that opens the file in the matching viewer.
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Column order must match the row indices 0 to 5: id, name, description, icon package,
		// icon resource, intent.
		MatrixCursor cursor = new MatrixCursor(
				new String[] {
                        LiveFolders._ID, LiveFolders.NAME,
                        LiveFolders.DESCRIPTION, LiveFolders.ICON_PACKAGE,
                        LiveFolders.ICON_RESOURCE, LiveFolders.INTENT
				});
		try {
			Iterator recentIterator = null;
			// One array is reused for every row; all six slots are overwritten on each pass before
			// addRow.
			Object[] row = new Object[6];
			String uriString = uri.toString();
			String contentUriString = RecentFileLiveFolderCode.CONTENT_URI.toString();
			Log.i("good", uriString + "  " + contentUriString);
			// Only an exact string match with CONTENT_URI loads the list; any other URI leaves the
			// iterator null, so the loop is skipped and an empty cursor is returned.
			if(uriString.equals(contentUriString)) {
				recentIterator = RecentFileManager.getInstance(getContext()).getRecentFiles().iterator();				
			}
			Log.i("good", "localiterator" + recentIterator);
			
			while (recentIterator != null && recentIterator.hasNext()) {
				String filePath;

				ListItemData listItemData = (ListItemData) recentIterator.next();
				
				row[0] = listItemData.recentKey;
				
				String fileName = listItemData.fileName;
				row[1] = fileName;
				row[2] = listItemData.fileDate;
				row[3] = getContext().getPackageName();
				
				// The extension is the text after the last dot, so "report.xls" gives "xls"; a
				// name with no dot yields the whole name, since lastIndexOf returns -1.
				String fileExt = fileName.substring(fileName.lastIndexOf(".")+1, fileName.length());
				int iconres = IconManager.getInstance(getContext()).getResIdByExt(fileExt);
				row[4] = iconres;			
				
				filePath = listItemData.fileAbolutelyPath;
				Class appclass = null;				
				// The document type decides which activity the row's intent starts; types not
				// listed leave appclass null.
				int extType = Constant.docType(fileName);
				switch (extType) {				
				case Constant.DOC_TYPE_DOC:
				case Constant.DOC_TYPE_TXT:
					appclass = WordEditor.class;
					break;
				case Constant.DOC_TYPE_XLS:
					appclass = ExcelEditActivity.class;
					break;
				case Constant.DOC_TYPE_PPT:
					appclass = PPTActivity.class;
					break;
				case Constant.DOC_TYPE_PDF:
				case Constant.DOC_TYPE_PPTX:
					appclass = HYFDocviewer.class;
					break;
				case Constant.IMAGE_TYPE_PNG:
				case Constant.IMAGE_TYPE_JPEG:
				case Constant.IMAGE_TYPE_BMP:
				case Constant.IMAGE_TYPE_EMF:
				case Constant.IMAGE_TYPE_WMF:
				case Constant.IMAGE_TYPE_TIF:
				case Constant.IMAGE_TYPE_GIF:
					appclass = ImageActivity.class;
					break;
				default:
					break;
				}
				
				Intent intent = new Intent(getContext(), appclass);
				intent.setAction(Intent.ACTION_VIEW);
				intent.putExtra("filename", filePath);
				File myFile = new File(filePath);				
				Uri myUri = Uri.fromFile(myFile);				
				// The type string keeps the dot, so "/sdcard/a.pdf" gives ".pdf"; a path with no
				// dot yields the whole path.
				String type = filePath.substring(filePath.lastIndexOf("."), filePath.length());				
				intent.setDataAndType(myUri, type);
				intent.putExtra("recentfiles", 1);				
				// The intent is stored as a URI string because the INTENT column holds text that
				// the live folder parses back into an intent.
				row[5] = intent.toURI();				
				cursor.addRow(row);
			}
			Log.i("good", "meiyoushuji");
			
			ContentResolver cr = getContext().getContentResolver();
			// Observers registered on this URI are notified through the resolver when the data
			// changes.
			cursor.setNotificationUri(cr, uri);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the cursor is closed but still returned to the caller.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return cursor;
	}

	/**
	 * Like insert and delete, update leaves the data unchanged and reports zero rows.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
