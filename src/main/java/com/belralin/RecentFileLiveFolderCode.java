package com.belralin;

import android.net.Uri;

/** Address of the recent-files live folder served by LiveFolderProvider. */
public class RecentFileLiveFolderCode {
	public static final Uri CONTENT_URI = Uri.parse("content://com.belralin.provider.recentfilecode/recentfiles");
}
