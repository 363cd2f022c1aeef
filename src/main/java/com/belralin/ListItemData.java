package com.belralin;

/** One entry of the recent-file database, as RecentFileManager.getRecentFiles returns it. */
public class ListItemData {
	public long recentKey = 0;
	public String fileName = null;
	public String fileDate = null;
	public String fileAbolutelyPath = null;
}
