package com.belralin.excel;

/**
 * What the find/replace toolbar is doing.
 */
public enum emFindReplace {
	emCancel, emFind, emReplace,
}
