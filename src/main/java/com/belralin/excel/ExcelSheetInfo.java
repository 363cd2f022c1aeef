/*
 * Collects sheet names with their numbers in a Vector, in the order they were added. The names can
 * then be read back by position, each copied into a caller's char array.
 */
package com.belralin.excel;

import android.util.Log;

import java.util.Vector;

public class ExcelSheetInfo {
	public Vector<ExcelReadWriteSheetInfo> mvector = new Vector<ExcelReadWriteSheetInfo>();
	public void addSheetNameInfo(char [] sheetname , int no) {
		ExcelReadWriteSheetInfo sheetinfo = new ExcelReadWriteSheetInfo();
		sheetinfo.msheetName = new String(sheetname);
		sheetinfo.mno = no;
		Log.i("sheetname:",sheetinfo.msheetName );
		mvector.addElement(sheetinfo);
	}
	public int getSheetInfoNum()
	{
		Log.i("write sheet info number", String.valueOf(mvector.size()));
		return mvector.size();
	}
	/**
	 * Returns -1 when no is past the end or the name is null; otherwise it returns the name
	 * length. A negative no makes elementAt throw, and the buffer must hold at least that many
	 * chars or the copy throws.
	 */
	public int getSheetNameInfo(int no , char [] sheetname)
	{
		if(no >= mvector.size())
			return -1;
		ExcelReadWriteSheetInfo sheetinfo = mvector.elementAt(no);
		if(sheetinfo.msheetName != null)
		{
			for(int idx = 0 ; idx < sheetinfo.msheetName.length() ; idx ++)
			{
				sheetname[idx] = sheetinfo.msheetName.charAt(idx);
			}
			Log.i("write sheet info",sheetinfo.msheetName);
			return sheetinfo.msheetName.length();
		}
		return -1;
	}
	
}
