/*
 * Lets a caller fetch one cell through the sheet view and then read its parts. getCellContent
 * looks up a cell, possibly on another sheet, and caches it in mcelldata. The getCurrent* methods
 * then read from that cached cell, copying strings into char arrays the caller supplies and
 * returning their lengths. Call getCellContent first: until then, or when the lookup returns null,
 * the getters return defaults.
 */
package com.belralin.excel;

import android.util.Log;

public class ExcelFormulsData {
	private sheetView mvm;
	cellData mcelldata;
	public ExcelFormulsData(sheetView vm)
	{
		mvm = vm;
	}
	public void getCellContent(char [] sheetname , int col , int row)
	{
		Log.i("call back", "mcelldata");
		String getname = null;
		// A null or empty name array sends a null sheet name to getDataFromOtherSheet.
		if(sheetname != null && sheetname.length > 0)
			getname = new String(sheetname);
		mcelldata = mvm.getDataFromOtherSheet(getname, col, row);
	}
	
	/**
	 * Drops the formula's first character. For example, "=A1" (length 3) is copied as "A1" and 2
	 * is returned. Copying happens only when the buffer is strictly longer than the formula, but
	 * the length minus one is returned either way.
	 */
	public int getCurrentCellFormuls(char [] Formuls)
	{
		if(mcelldata == null)
			return 0;	
		// Copies the formula without its leading character
		if(Formuls.length > mcelldata.mFormulaString.length())
		{
			for(int idx = 0 ; idx < mcelldata.mFormulaString.length() ;idx ++)
			{
				if(idx > 0)
					Formuls[idx -1 ] = mcelldata.mFormulaString.charAt(idx);
			}
		}
		return mcelldata.mFormulaString.length() - 1;
	}
	
	/**
	 * Copies only when the buffer is strictly longer than the string, and writes no terminator.
	 * The full length is returned even when nothing was copied.
	 */
	public int getCurrentCellValue(char [] cellValue)
	{
		if(mcelldata == null || mcelldata.mcellString == null)
			return 0;	
		if(cellValue.length > mcelldata.mcellString.length())
		{
			for(int idx = 0 ; idx < mcelldata.mcellString.length() ;idx ++)
			{
				cellValue[idx ] = mcelldata.mcellString.charAt(idx);
			}
		}
		return mcelldata.mcellString.length();
	}
	
	public double getCurrentCellBValue( )
	{
		if(mcelldata ==  null)
			Log.i("get current bvaule:", "null");
		else
			Log.i("get current bvaule:", String.valueOf(mcelldata.mBValue));
		return mcelldata == null ? 0 : mcelldata.mBValue;
	}
	
	/**
	 * Returns 4 when no cell is cached and reports cell type 1 as 2; every other type passes
	 * through unchanged.
	 */
	public byte getCurrentCellType()
	{
		return (byte)(mcelldata == null ? 4 : mcelldata.mtype == 1 ? 2 : mcelldata.mtype);
	}

}
