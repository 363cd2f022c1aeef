package com.belralin;

/**
 * Bookmark handle of the viewer engine. It is only passed to and from the native calls
 * HVnative.HVebGetBookmarkPageNum and HVebSaveDocBookMark; Java reads none of its content.
 */
public class HVebookmarkinfo {
}
