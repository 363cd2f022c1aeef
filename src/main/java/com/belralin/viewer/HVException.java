/*
 * Checked exception that carries one result code in EBRESULT and builds its message from it, so
 * code 3 gives a message ending in Errorcode 3. The constants list codes 0 to 13, with EBR_OK as
 * 0.
 */
package com.belralin.viewer;

/** This is error code define 
 */
public class HVException extends Exception {
	public final static int EBR_OK = 0;
	public final static int EBR_FAILED = 1;
	public final static int EBR_STOP = 2;
	public final static int EBR_PASSWORD = 3;
	public final static int EBR_RENDER = 4;
	public final static int ERR_BOOKMARK_OVERFLOW = 5;
	public final static int ERR_FILEBOOKMARK_OVERFLOW = 6;
	public final static int ERR_BOOKMARKNAME_EXIST = 7;
	public final static int ERR_EMPTY_TXT_FILE = 8;
	public final static int ERR_PARAMTER = 9;
	public final static int ERR_FILE_TYPE = 10;
	public final static int ERR_IO = 11;
	public final static int ERR_DOCDESTROYED = 12;
	public final static int ERR_PAGEDESTROYED = 13;
	
	public int EBRESULT;

	public HVException(int errorcode) {
		super("HYFVIEWER Errorcode " + errorcode);
		EBRESULT = errorcode;
	}

}
