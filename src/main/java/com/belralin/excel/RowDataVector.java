/*
 * Keeps a sheet's cells as a vector of OneRowData rows, each holding a ColumnDataVector of
 * cellData, and the code relies on the rows staying in ascending row index: getMaxRowIndex reads
 * the last row, and the range loops stop at the first row past the range. Every lookup and edit
 * finds the row first, through the inherited findPostion or findinsertPostion, and then the
 * column. Built on that are copy and paste, region formatting, row and column insert and delete,
 * find and replace, selection statistics and the search for an auto-sum range. A merged block's
 * head cell holds its span in mcol and mrow. Each covered cell has bmerge set and holds offsets
 * back to the head, and the merge-aware row operations rewrite these before rows are removed or
 * shifted.
 */
package com.belralin.excel;

import android.graphics.Point;
import android.graphics.Rect;

import com.belralin.HVnative;

/**
 * Each element of the inherited mvector is a OneRowData, and a row's cells sit in its
 * ColumnDataVector, keyed by column index.
 */
public class RowDataVector extends fastSeacheVector
{
	public RowDataVector(int limit)
	{
		// Only stored in the inherited mLimit; this class does not read it again.
		mLimit = limit;
	}
	
	/**
	 * Stores rdata at column x of row y, creating the row when it is absent; rdata's own index is
	 * set to x first, because the column vector keys cells by that index.
	 */
	public void insertOrModifyCellData(cellData rdata, int x, int y)
	{
		OneRowData oldData = null;
		// findinsertPostion gives the slot where row y sits or would go, which can equal the size
		// when y is past the last row, hence the bound check.
		int o_position = findinsertPostion(y);
		if (o_position < mvector.size())
			oldData = (OneRowData)mvector.elementAt(o_position);
		
		// The slot may hold a later row, so only an equal mindex means row y already exists.
		if (oldData != null && oldData.mindex == y)
		{
			ColumnDataVector columndata = oldData.getColumnVector();
			rdata.setIndex(x);
			columndata.insertOrModifyCellData(rdata);	
		}
		else
		{
			rdata.setIndex(x);	
			OneRowData row = new OneRowData(y);
			ColumnDataVector columndatavect = row.getColumnVector();
			columndatavect.insertOrModifyCellData(rdata);
            insertOrModifyValueInVector(row);
		}
		
	}
	
	/**
	 * Like insertOrModifyCellData, except that an existing cell keeps its other fields and only
	 * gets rdata's text appended, e.g. "ab" then "cd" gives "abcd".
	 */
	public void insertOrAddCellStringData(cellData rdata, int x, int y)
	{
		OneRowData oldData = null;
		int o_position = findinsertPostion(y);
		if (o_position < mvector.size())
			oldData = (OneRowData)mvector.elementAt(o_position);
		
		if (oldData != null && oldData.mindex == y)
		{
			ColumnDataVector columndata = oldData.getColumnVector();
			cellData olddata = columndata.findValue(x);
			
			if(olddata != null)
			{
				String temp = olddata.mcellString;
				olddata.mcellString = temp + rdata.mcellString;
				columndata.insertOrModifyCellData(olddata);
			}
			else
			{
				rdata.setIndex(x);
				columndata.insertOrModifyCellData(rdata);
			}	
		}
		else
		{
			rdata.setIndex(x);	
			OneRowData row = new OneRowData(y);
			ColumnDataVector columndatavect = row.getColumnVector();
			columndatavect.insertOrModifyCellData(rdata);
            insertOrModifyValueInVector(row);
		}
		
	}
	
	/**
	 * When the cell exists, the existing object takes all of rdata's values through setValue and
	 * is stored again; otherwise rdata itself is inserted, as in insertOrModifyCellData.
	 */
	public void insertStringData(cellData rdata, int x, int y)
	{
		OneRowData oldData = null;
		int o_position = findinsertPostion(y);
		if (o_position < mvector.size())
			oldData = (OneRowData)mvector.elementAt(o_position);
		
		if (oldData != null && oldData.mindex == y)
		{
			ColumnDataVector columndata = oldData.getColumnVector();
			cellData olddata = columndata.findValue(x);
			
			if(olddata != null)
			{
				olddata.setValue(rdata);
				columndata.insertOrModifyCellData(olddata);
			}
			else
			{
				rdata.setIndex(x);
				columndata.insertOrModifyCellData(rdata);
			}	
		}
		else
		{
			rdata.setIndex(x);	
			OneRowData row = new OneRowData(y);
			ColumnDataVector columndatavect = row.getColumnVector();
			columndatavect.insertOrModifyCellData(rdata);
            insertOrModifyValueInVector(row);
		}
		
	}
	
	/**
	 * Returns the row object for row index index_y, or null when findPostion reports no such row
	 * (a negative position).
	 */
	public OneRowData findValue(int index_y)
	{
		OneRowData alldata = null;
		int o_position = findPostion(index_y);
		if (o_position >= 0)
		{
			alldata = (OneRowData)mvector.elementAt(o_position);
		}
		return alldata;
	}

	/**
	 * Two-level lookup: the row by index_y, then the cell by index_x within that row; null when
	 * either level is missing.
	 */
	public cellData findValue(int index_x, int index_y)
	{
		cellData alldata = null;
		OneRowData oneRow = null;
		int o_position = findPostion(index_y);
		if (o_position >= 0)
		{
			oneRow = (OneRowData)mvector.elementAt(o_position);
		}
		
		if (oneRow != null)
		{
			ColumnDataVector oneColumnData = oneRow.getColumnVector();
			if (oneColumnData != null)
			{
				alldata = oneColumnData.findValue(index_x);
			}
		}
		return alldata;
	}

	/**
	 * After the cell goes, a row left with no cells is removed from the vector, so no empty rows
	 * linger to skew getMaxRowIndex or the range scans.
	 */
	public void removeCellData(int index_x, int index_y)
	{
		int o_position = findPostion(index_y);

		if (o_position >= 0)
		{
			OneRowData rowData = (OneRowData) mvector.elementAt(o_position);
			

			ColumnDataVector oneColumnData = null;
			if (rowData != null)
			{
				oneColumnData = rowData.getColumnVector();
				oneColumnData.removeData(index_x);
			}
			
			if(oneColumnData != null && oneColumnData.mvector.size() == 0)
			{
				mvector.remove(o_position);
			}
		}
	}
	
	/**
	 * Columns above 255 are out of range: a source there does nothing, and a destination there
	 * stops before the insert.
	 */
	public void moveOrCopyDataFromCellToCell(int index_x1, int index_y1,int index_x2, int index_y2, boolean bmove)
	{
		if(index_x1 > 255) return;
		
		// The destination gets a fresh copy, so source and destination never share one cellData
		// object.
		cellData mdata = new cellData();	
		cellData data = findValue(index_x1, index_y1);
		if(data != null)
		{
			mdata.setValue(data);
			// The move removes the source before inserting, so moving a cell onto itself still
			// leaves the copy in place.
			if(bmove) removeCellData(index_x1, index_y1);
			if(index_x2 > 255) return;
			insertOrModifyCellData(mdata, index_x2, index_y2);
		}
		else
		{
			// An empty source clears the destination, so pasting a blank cell blanks the target.
			removeCellData(index_x2, index_y2);
		}	
	}
	
	
	/**
	 * Same as the overload above, except the source cell is the fromData passed in rather than the
	 * cell looked up at (index_x1, index_y1).
	 */
	public void moveOrCopyDataFromCellToCell(cellData fromData,int index_x1, int index_y1,int index_x2, int index_y2, boolean bmove)
	{
		if(index_x1 > 255) return;

		cellData mdata = new cellData();	
		cellData data = fromData;
		if(data != null)
		{
			mdata.setValue(data);
			if(bmove) removeCellData(index_x1, index_y1);
			if(index_x2 > 255) return;
			insertOrModifyCellData(mdata, index_x2, index_y2);
		}
		else
		{
			removeCellData(index_x2, index_y2);
		}	
	}
	
	/**
	 * Pastes part of the cell at (x1, y1) into (x2, y2); mIndex picks which cellData copy method
	 * runs, and any value outside 0..4 falls back to set_Select_All.
	 */
	public void selectPastecellData(int index_x1, int index_y1,int index_x2, int index_y2, int mIndex)
	{
		if(index_x1 > 255) return;

		cellData mdata = new cellData();	
		cellData data = findValue(index_x1, index_y1);
		if(data != null)
		{
			switch (mIndex)
			{
				case 0:
					mdata.set_Select_All(data);
					break;
				case 1:
					mdata.set_Select_Formula(data);
					break;
				case 2:
					mdata.set_Select_value(data);
					break;
				case 3:
					mdata.set_Select_format(data);
					break;
				case 4:
					mdata.set_Select_ExceptBorder(data);
					break;
				default:
					mdata.set_Select_All(data);
					break;
			}
			
			if(index_x2 > 255) return;
			insertOrModifyCellData(mdata, index_x2, index_y2);
		}
		else
		{
			removeCellData(index_x2, index_y2);
		}	
	}
	
	
	/**
	 * Applies the column delete to every row; a row that becomes empty here is not removed from
	 * the vector.
	 */
	public void deleteColumnFromTo(int begin, int end)
	{
		int i = 0;
		
		OneRowData rowdata = null;
		ColumnDataVector columndata = null;
		int maxsize = mvector.size();
		
		for(i = 0; i < maxsize;i++)
		{
			rowdata = (OneRowData)mvector.elementAt(i);
			columndata = rowdata.getColumnVector();
			columndata.deleteFromTo(begin, end);
		}
	}
	
	
	public void insertColumnFromTo(int begin, int end)
	{
		int i = 0;
		
		OneRowData rowdata = null;
		ColumnDataVector columndata = null;
		int maxsize = mvector.size();
		
		for(i = 0; i < maxsize; i++)
		{
			rowdata = (OneRowData)mvector.elementAt(i);
			columndata = rowdata.getColumnVector();
			columndata.insertFromTo(begin, end);
		}
	}
	
	/**
	 * Each row's column vector also gets its row index and this vector, so it can look up cells in
	 * other rows while fixing merges; show only walks the cells and changes nothing.
	 */
	public void insert_insertColumnFromToWithMerge(int begin, int end)
	{
		int i = 0;
		
		OneRowData rowdata = null;
		ColumnDataVector columndata = null;
		int maxsize = mvector.size();
		
		for(i = 0; i < maxsize; i++)
		{
			rowdata = (OneRowData)mvector.elementAt(i);
			columndata = rowdata.getColumnVector();
			columndata.insert_insertFromToWithMerge(begin, end,rowdata.getIndex(), this);
		}
		
		show();
	}
	
	public void deleteColumnFromLeftToRight(Rect orect)
	{
		int i = 0;
		int pos = 0;
		
		// Taken once, which is fine because column edits never add or remove rows.
		int maxsize = mvector.size();
		// Finds the vector position of the topmost occupied row inside top..bottom.
		for(i=orect.top;i<=orect.bottom;i++)
		{
			pos = findPostion(i);
			if(pos != -1)
				break;
		}

		// With no occupied row in range, position 0 holds a row outside the range, so the loop
		// below breaks at once and nothing changes.
		if(pos == -1)
			pos = 0;
		
		OneRowData rowdata = null;
		ColumnDataVector columndata = null;
		for(i = pos; i < maxsize; i++)
		{
			rowdata = (OneRowData)mvector.elementAt(i);
			columndata = rowdata.getColumnVector();
			// Rows are ascending, so the first row past bottom ends the walk.
			if(rowdata.getIndex() >= orect.top && rowdata.getIndex() <= orect.bottom)
			{
				columndata.deleteFromTo(orect.left, orect.right);
			}
			else
				break;
		}
	}
	
	public void insertColumnFromLeftToRight(Rect orect)
	{
		int i = 0;
		int pos = 0;

		int maxsize = mvector.size();
		for(i=orect.top;i<=orect.bottom;i++)
		{
			pos = findPostion(i);
			if(pos != -1)
				break;
		}

		if(pos == -1)
			pos = 0;
		
		OneRowData rowdata = null;
		ColumnDataVector columndata = null;
		for(i = pos; i < maxsize; i++)
		{
			rowdata = (OneRowData)mvector.elementAt(i);
			columndata = rowdata.getColumnVector();
			if(rowdata.getIndex() >= orect.top && rowdata.getIndex() <= orect.bottom)
			{
				columndata.insertFromTo(orect.left, orect.right);
			}
			else
				break;
		}
	}

	/**
	 * Pulls the cells of columns left..right up by num rows and clears the vacated rows at the
	 * bottom, e.g. top 2, bottom 3, last row 10: rows 4..10 go to 2..8, then rows 9..10 are
	 * cleared.
	 */
	public void deleterowFromTopToBottom(Rect orect)
	{		
		int maxrow = orect.top;
		int num = orect.bottom - orect.top + 1;
		
		if(mvector.size() > 0)
		{
			// The last row holds the highest index; it is raised to top so the compare below still
			// works when every row lies above the rectangle.
			OneRowData rowdata = (OneRowData)mvector.elementAt(mvector.size() - 1);
			maxrow = rowdata.getIndex();
			if(maxrow < orect.top)
				maxrow = orect.top;
		}
		
		int i = 0;
		int j = 0;
		
		if(maxrow > orect.bottom)
		{
			// Moving upward from bottom+1 means each destination row i-num has already been read,
			// so no source is overwritten before it is copied.
			for(i = orect.bottom + 1; i <= maxrow; i++)
				for(j = orect.left; j <= orect.right;j++)
				{
					cellData cdata = findValue(j, i);
					if(cdata != null)
						insertOrModifyCellData(cdata, j, i - num);
					else
						removeCellData(j, i - num);
				}
			for(i =  maxrow - num + 1; i <= maxrow;i++)
			{
				for(j = orect.left; j <= orect.right; j++)
					removeCellData(j, i);
			}
		}
		else
		{
			// Nothing lies below the rectangle, so deleting is just clearing it.
			for(i = orect.top; i <= orect.bottom; i++)
				for(j = orect.left; j <= orect.right;j++)
					removeCellData(j, i);
		}
	}
	
	/**
	 * Empties the content of existing cells in the rectangle; the cell entries themselves stay in
	 * the vectors.
	 */
	public void clearrowFromTopToBottom(Rect orect)
	{		
		int i = 0;
		int j = 0;
		
		for(i = orect.top; i <= orect.bottom; i++)
			for(j = orect.left; j <= orect.right;j++)
			{
				cellData cell = findValue(j, i);
				if (cell != null)
				{
					cell.clearContent();
				}
			}			
	}

	/**
	 * Same clear, but when the cell under the mouse image's begin cell is one of those cleared,
	 * the edit box text is emptied too.
	 */
	public void clearrowFromTopToBottom(Rect orect,sheetView mSheetView)
	{		
		mouseImage mmouse = mSheetView.getMmouseImage();
		int mbx = mmouse.getCellBeginIndex().x;
		int mby = mmouse.getCellBeginIndex().y;
		cellData cdataActive = findValue(mbx,mby);
		int i = 0;
		int j = 0;
		
		for(i = orect.top; i <= orect.bottom; i++)
		{
			for(j = orect.left; j <= orect.right;j++)
			{
				cellData cell = findValue(j, i);
				if (cell != null)
				{
					cell.clearContent();
					// Compares object identity, so only the very cell object being edited triggers
					// the reset.
					if ((cdataActive != null)&&(cdataActive == cell))
					{
						mSheetView.getmCellEditText().setText("");
					}
				}
			}	
		}
	}

	/**
	 * Pushes the cells of columns left..right at row top and below down by num rows; nothing moves
	 * when the last row lies above top.
	 */
	public void insertrowFromTopToBottom(Rect orect)
	{		
		int maxrow = orect.top;
		int num = orect.bottom - orect.top + 1;
		
		if(mvector.size() > 0)
		{
			OneRowData rowdata = (OneRowData)mvector.elementAt(mvector.size() - 1);
			maxrow = rowdata.getIndex();
			if(maxrow < orect.top)
				return;
		}
		
		int i = 0;
		int j = 0;
		
		if(maxrow >= orect.top)
		{
			// Walking from the bottom up, each destination i+num has already been emptied or was
			// never occupied, so no cell is overwritten before it moves.
			for(i = maxrow; i >= orect.top; i--)
				for(j = orect.left; j <= orect.right;j++)
				{
					cellData cdata = findValue(j, i);
					if(cdata != null)
					{
						// The copy is inserted before the source is removed.
						insertOrModifyCellData(cdata, j, i + num);
						removeCellData(j, i);
					}
					
				}
		}
	}
	
	/**
	 * Cells are visited column by column; when align is 1, a missing cell is skipped rather than
	 * created.
	 */
	public void modifyReginCell(Rect orect, short align)
	{
		int i = 0;
		int j = 0;
		// upper three bits and lower five bits of the cell alignment model byte
		int align_left = 0xE0;
		int align_center = 0x1F;
		
		for(i = orect.left; i<= orect.right;i++)
			for(j = orect.top; j <= orect.bottom;j++)
			{
				cellData cdata = findValue(i, j);
				if(cdata == null)
				{
					if(align==1)
						continue;
					else
					{
						cdata = new cellData();
						insertOrModifyCellData(cdata, i, j);
					}
				}
				
				// Values below 0x1F replace the low five bits, e.g. mmodel 0xA3 with align 2: 0xA3
				// & ~0x1F = 0xA0, then | 2 = 0xA2; values of 0x1F or above replace the top three
				// bits instead.
				if(align < align_center)
				{
					byte bAlign = cdata.mmodel;
					bAlign = (byte) (bAlign & (~align_center));
					bAlign = (byte) (bAlign | align);
					cdata.mmodel = bAlign;
				}
				else
				{
					byte bAlign = cdata.mmodel;
					bAlign =(byte) (bAlign & (~align_left));
					bAlign = (byte) (bAlign | align);
					cdata.mmodel = bAlign;
				}
			}
	}
	
	/**
	 * mselect 1, 2 or 3 picks bold, italic or underline; other values only create the missing
	 * cells.
	 */
	public void modifyReginCellBolditalic(Rect orect,int mselect)
	{
		int i = 0;
		int j = 0;
		boolean bre = false;
		boolean btRe = true;
		
		for(i = orect.left; i<= orect.right;i++)
			for(j = orect.top; j <= orect.bottom;j++)
			{
				cellData cdata = findValue(i, j);
				if(cdata == null)
				{
					cdata = new cellData();
					insertOrModifyCellData(cdata, i, j);
				}
				
				switch(mselect)
				{			
					case 1:
					{
						// The first cell visited, (left, top), is toggled, and its new state is
						// copied to every other cell, e.g. if it was bold, the whole region
						// becomes not bold whatever each cell had.
						if(btRe)
						{
							if(cdata.mBlod)
								cdata.mBlod = false;
							else
								cdata.mBlod = true;
							
							btRe = false;
							bre = cdata.mBlod;
						}
						else
							cdata.mBlod = bre;
					}
					break;
					case 2:
					{
						if(btRe)
						{
							if(cdata.mItalic)
								cdata.mItalic = false;
							else
								cdata.mItalic = true;
							
							btRe = false;
							bre = cdata.mItalic;
						}
						else
							cdata.mItalic = bre;
					}
					break;
					case 3:
					{
						if(btRe)
						{
							if(cdata.mUnderLine)
								cdata.mUnderLine = false;
							else
								cdata.mUnderLine = true;
							
							btRe = false;
							bre = cdata.mUnderLine;
						}
						else
							cdata.mUnderLine = bre;
					}
					break;
				}
			}
	}
	
	/**
	 * mselect 1 sets the font size, 2 the text colour, 3 the fill colour, 4 the line colour, and 5
	 * sets mAuto from whether fColor is nonzero; missing cells are created even when mselect
	 * matches none.
	 */
	public void modifyReginCellSizeColorFill(Rect orect,int fColor,int mselect,float fsize)
	{
		int i = 0;
		int j = 0;
		
		for(i = orect.left; i<= orect.right;i++)
			for(j = orect.top; j <= orect.bottom;j++)
			{
				cellData cdata = findValue(i, j);
				if(cdata == null)
				{
					cdata = new cellData();
					insertOrModifyCellData(cdata, i, j);
				}
				
				switch(mselect)
				{			
					case 1:
					{
						// The float is cast to byte, dropping any fraction, e.g. 11.5 becomes 11.
						cdata.mfontsize = (byte)fsize;
					}
					break;
					case 2:
					{
						cdata.mCharColor = fColor;
					}
					break;
					case 3:
					{
						cdata.mFillColor = fColor;
						cdata.bfill = true;
					}
					break;
					case 4:
					{
						cdata.mlineColor = fColor;
						// bline is given the fixed value 15 whenever a line colour is set.
						cdata.bline = 15;
					}
					break;
					case 5:
					{
						if(fColor == 0)
							cdata.mAuto = false;
						else
							cdata.mAuto = true;
					}
					break;					
				}
			}
	}
	
	/**
	 * Every cell in the region gets fmttype; only cells with non-empty numeric text also have
	 * their displayed string rebuilt from the numeric value through the native formatter.
	 */
	public void modifyReginCellCurrencyThousand00(Rect orect,byte fmttype)
	{
		int i = 0;
		int j = 0;
		
		for(i = orect.left; i<= orect.right;i++)
			for(j = orect.top; j <= orect.bottom;j++)
			{
				cellData cdata = findValue(i, j);
				if(cdata == null)
				{
					cdata = new cellData();
					insertOrModifyCellData(cdata, i, j);
				}
				
				cdata.mfmtType = fmttype;
				
				if((cdata.mcellString == null) || (cdata.mcellString.length() == 0))
				{
					continue;
				}
				
				if(!cdata.isnumber())
				{
					continue;
				}

				// A new native helper and a new format holder are made for each formatted cell;
				// the native call fills mFmtString from mValue and the format type.
				HVnative readexcel = new HVnative();
				ExcelFmtString pFmtString = new ExcelFmtString();
				pFmtString.mValue = cdata.getBValue();
				pFmtString.mfmttype = cdata.mfmtType;
				readexcel.ExcelGetFmtString(pFmtString, pFmtString.mfmttype);
				
				cdata.setCellString(pFmtString.mFmtString);		
			}
	}
	
	/**
	 * Converts sheet coordinates to vector positions: y is the row's slot in mvector and x is the
	 * cell's slot in that row, e.g. with rows 1, 4, 7 and my 5, the result is (0, 2), row 7's
	 * first cell.
	 */
	public Point getVectorIndex(int mx,int my, boolean forCol)
	{
		Point mp = new Point();
		int i = 0,j = 0;
		
		for(i = 0; i < mvector.size(); i++)
		{
			OneRowData rowdata = (OneRowData)mvector.elementAt(i);

			if(my == rowdata.mindex)
			{
				for(j = 0;j < rowdata.getColumnVector().mvector.size(); j++)
				{
					cellData cdata = (cellData) rowdata.getColumnVector().mvector.elementAt(j);
					// With forCol set, an exact hit is passed over and the search goes on to the
					// first non-merged cell right of mx.
					if(cdata.mindex == mx)
					{
						if(!forCol)
						{
							mp.y = i;
							mp.x = j;
							return mp;
						}
					}
					else if(cdata.mindex > mx)
					{
						if(!cdata.bmerge)
						{
							mp.y = i;
							mp.x = j;
							return mp;
						}
					}
				}
			}
			else if(my < rowdata.mindex)
			{
				mp.y = i;
				mp.x = 0;
				return mp;
			}
		}
		

		// Reached when every row ends before (mx, my); falls back to the first cell.
		mp.y = 0;
		mp.x = 0;
		return mp;
	}
	
	
	/**
	 * mx and my are vector positions such as getVectorIndex returns, while the result holds sheet
	 * indices; only text or number cells (mtype 0 or 2) are searched, and null means nothing
	 * matched.
	 */
	public Point FindStringInCell(int mx,int my, String mfindstr, boolean bnormal)
	{
		Point mp = new Point();
		int i = 0,j = 0;
		String str = new String();
		
		for(i = my; i < mvector.size(); i++)
		{
			OneRowData rowdata = (OneRowData)mvector.elementAt(i);
			

			String temp = mfindstr.toLowerCase();
			
			// Only row my starts at slot mx; after it, mx is reset to 0 so later rows are scanned
			// in full.
			for(j = mx;j < rowdata.getColumnVector().mvector.size(); j++)
			{
				cellData cdata = (cellData) rowdata.getColumnVector().mvector.elementAt(j);
				if((cdata != null) && (cdata.mcellString != null) && ((cdata.mtype == 0) || (cdata.mtype == 2)))
				{
					if(!bnormal)
					{
						str = cdata.mcellString.toLowerCase();
						// subSequence over the whole length is the full search string; without
						// bnormal, both sides are lower-cased, so the match ignores case.
						if(str.contains(temp.subSequence(0, temp.length())))
						{
							mp.y = rowdata.mindex;
							mp.x = cdata.mindex;
							return mp;
						}
					}
					else
					{
						if(cdata.mcellString.contains(mfindstr.subSequence(0, mfindstr.length())))
						{
							mp.y = rowdata.mindex;
							mp.x = cdata.mindex;
							return mp;
						}
					}
					
				}
			}
			mx = 0;
		}
		
		// Wraps around to the rows before my; row my's slots before mx are not revisited.
		for(i = 0; i < my; i++)
		{
			OneRowData rowdata = (OneRowData)mvector.elementAt(i);

			for(j = 0;j < rowdata.getColumnVector().mvector.size(); j++)
			{			
				cellData cdata = (cellData) rowdata.getColumnVector().mvector.elementAt(j);
				if((cdata != null) && (cdata.mcellString != null) && ((cdata.mtype == 0) || (cdata.mtype == 2)))
				{
					if(!bnormal)
					{
						String lowerFind;
						str = cdata.mcellString.toLowerCase();
						lowerFind = mfindstr.toLowerCase();
						
						if(str.contains(lowerFind.subSequence(0, lowerFind.length())))
						{
							mp.y = rowdata.mindex;
							mp.x = cdata.mindex;
							return mp;
						}
					}
					else
					{
						if(cdata.mcellString.contains(mfindstr.subSequence(0, mfindstr.length())))
						{
							mp.y = rowdata.mindex;
							mp.x = cdata.mindex;
							return mp;
						}
					}
				}
			}
		}
		
		return null;		
	}
	
	
	/**
	 * Returns true when at least one eligible cell was visited, even if its text did not change;
	 * covered merge cells and mtype 1 cells are left alone.
	 */
	public boolean replaceAllString(String mfindstr, String mreplacestr, boolean bnormal)
	{
		boolean brere = false;
		int i = 0;
		int j = 0;
		boolean replaceEd = false;
		
		for(i = 0; i < mvector.size(); i++)
		{
			OneRowData rowdata = (OneRowData)mvector.elementAt(i);

			for(j = 0;j < rowdata.getColumnVector().mvector.size(); j++)
			{
				cellData cdata = (cellData) rowdata.getColumnVector().mvector.elementAt(j);
				if((cdata != null) && (!cdata.bmerge) && (cdata.mcellString != null))
				{
					if(cdata.mtype == 1)
						continue;
					if(bnormal)
					{
						// String.replaceAll treats mfindstr as a regular expression and
						// mreplacestr as a replacement pattern, where $ and \ are special.
						cdata.mcellString = cdata.mcellString.replaceAll(mfindstr, mreplacestr);
					}
					else
					{
						cdata.mcellString = replaceStringIgnoreCase(cdata.mcellString, mfindstr, mreplacestr);
					}
					
					// Each visited cell is reclassified after the replace: text that parses as a
					// double becomes a number cell (mtype 2) with that value, and anything else
					// becomes text (mtype 0).
					if(NumberToABC.isDouble(cdata.mcellString))
					{
						cdata.mBValue = Double.parseDouble(cdata.mcellString);
						cdata.mtype = 2;
						cdata.bIsShowText = false;
						cdata.mresultType = 1;
					}
					else
					{
						cdata.mtype = 0;
						cdata.mresultType = 0;
					}
					
					replaceEd = true;
					
				}
			}
		}
		
		if(replaceEd)
			brere = true;
		
		return brere;		
	}
	
	/**
	 * Each case-insensitive match is replaced in place by mreplacestr, taken literally. For
	 * example, searching "Ab x ab" for "AB"
	 * replaces "Ab" and then "ab". Positions found in the lower-cased copy are used on the
	 * original string.
	 */
	private String replaceStringIgnoreCase(String mstring, String mfindstr, String mreplacestr)
	{
		int i = 0;
		String mretstring = mstring;
		String mstrings = mstring.toLowerCase();
		String mfindstrs = mfindstr.toLowerCase();
		int mfindstrlen = mfindstrs.length();
		// An empty search string would match at the same index forever, because i would never
		// advance, so the text is returned unchanged.
		if(mfindstrlen == 0)
			return mretstring;
		StringBuilder sb = new StringBuilder();
		int last = 0;
		
		for(i = 0; i < mstring.length();)
		{
			i = mstrings.indexOf(mfindstrs, i);
			if(i < 0)
				break;
			
			sb.append(mstring.substring(last, i)).append(mreplacestr);
			
			i += mfindstrlen;
			last = i;
		}
		
		sb.append(mstring.substring(last));
		mretstring = sb.toString();
		return mretstring;
	}
	
	/**
	 * Returns the index of the last row, which is the highest since rows are ascending; an empty
	 * vector also gives 0.
	 */
	public int getMaxRowIndex()
	{
		int i = 0;
		if(mvector.size() > 0)
		{
			OneRowData rowdata = (OneRowData)mvector.elementAt(mvector.size() - 1);
			i = rowdata.mindex;
		}
		
		return i;
	}

	/**
	 * Before rows begin..end are removed, fixes every merge that crosses the deleted block, then
	 * calls romaveRowFromToWithMerge to drop the rows and renumber the rest.
	 */
	public void delete_deleteRowFromToWithMerge(int begin, int end)
	{
		// pme records the merge heads already handled, so a merge is adjusted only once.
		Point[] pme = new Point[255];
		int lme = 0;
		
		int pos = 0;
		int allcountSize = mvector.size();
		BaseIndexData baseData;
		
		for(int i = begin; i <= end; i++)
		{
			pos = findPostion(i);
			if(pos != -1)
				break;
		}
		
		if(pos == -1)
			pos = 0;
		
		// Walks from the last row back to the topmost occupied row in the block, so the row at pos
		// is handled last.
		for(int i = allcountSize - 1; i >= pos ; i--)
		{
			baseData = (BaseIndexData) mvector.elementAt(i);
						
			if(baseData.getIndex() >= begin && baseData.getIndex() <= end)
			{
				OneRowData oneRow = (OneRowData)mvector.elementAt(i);
				ColumnDataVector absolutData = oneRow.getColumnVector();

				for(int j = 0; j < absolutData.mvector.size(); j++)
				{
					cellData cdata = (cellData) absolutData.mvector.elementAt(j);
					

					if(cdata.mrow > 1)
					{
						// A head inside the block whose span runs past end moves to row end+1 with
						// a smaller height, e.g. head row 5, mrow 6 (rows 5..10), block 4..7: treg
						// rows 8..10, new height 3.
						if(cdata.mrow > end - baseData.getIndex())
						{
							Point ptee = new Point();
							ptee.x = cdata.getIndex();
							ptee.y = baseData.getIndex();
							
							pme[lme] = ptee;
							lme++;
							
							Rect treg = new Rect();
							treg.left = cdata.getIndex();
							treg.right = treg.left + cdata.mcol - 1;
							treg.top = end + 1;
							treg.bottom = treg.top + cdata.mrow - (end - baseData.getIndex()) - 2;
							
							adjustMergeCellBeginInDeleteBlock(cdata, treg);
						}
					}
					else
					{
						// Only the topmost occupied row of the block is checked for covered cells,
						// which point up to heads above the block.
						if(i == pos && cdata.bmerge)
						{
							Point mP = new Point();
							mP.x = cdata.getIndex() + cdata.mcol;
							mP.y = baseData.getIndex() + cdata.mrow;
							
							
							int iii = 0;
							boolean bFind = false;
							while(iii < lme)
							{
								if(pme[iii].x == mP.x && pme[iii].y == mP.y)
								{
									bFind = true;
									break;
								}
								
								iii++;
							}
							
							if(!bFind)
							{
								pme[lme] = mP;
								lme++;
							}
							else
								continue;

							cellData cell = findValue(mP.x,mP.y);
							int crow = cdata.mrow;
							int my = (end - baseData.getIndex());
							// crowtail counts the merge rows that survive below the block, e.g.
							// head row 2, mrow 5, block 4..5, covered cell at row 4 with offset
							// -2: 5-2-1-1 = 1, so the head becomes 2+1 = 3 rows high.
							int crowtail = cell.mrow + crow - 1 - my;

							if (crowtail > 0)
							{
								cell.mrow = (short) (Math.abs(crow) + crowtail);
								Rect treg = new Rect();
								treg.left = cdata.getIndex();
								treg.right = cdata.getIndex() + cell.mcol - 1;
								treg.top = end + 1;
								treg.bottom = treg.top + crowtail - 1;

								// The surviving rows below the block are given offsets that count
								// back from crow, so they still reach the head once the block is
								// gone.
								adjustMergeCellEndInDeleteBlockBottom(treg,crow);
							}
							else
							{
								// The merge ends inside the block, so the head keeps only the rows
								// above it, e.g. head row 2, mrow 3, block 4..5: height 2.
								cell.mrow = (short) Math.abs(crow);
							}
						}
					}
				}
			}
		}
		
		romaveRowFromToWithMerge(begin, end);
	}
	
	
	/**
	 * Removes rows begin..end and lowers every later row index by the block size, e.g. block 4..5:
	 * row 9 becomes 7.
	 */
	public void romaveRowFromToWithMerge(int begin, int end)
	{
		int i = 0;
		
		int pos = 0;
		int allcountSize = mvector.size();
		BaseIndexData baseData;
		
		for(i = begin; i <= end; i++)
		{
			pos = findPostion(i);
			if(pos != -1)
				break;
		}
		
		if(pos == -1)
			pos = 0;
		
		// Walking backward keeps remove(i) from shifting slots that are still to be visited; rows
		// before the block are never renumbered.
		for(i = allcountSize - 1; i >= pos ; i--)
		{
			baseData = (BaseIndexData) mvector.elementAt(i);
						
			if(baseData.getIndex() >= begin && baseData.getIndex() <= end)
			{
				mvector.remove(i);
			}
			else if(baseData.getIndex() > end)
			{
				baseData.setIndex(baseData.getIndex() - (end - begin) - 1);
			}
		}
	}
	
	/**
	 * Turns trect's top-left cell into the new head, copying cmerge with trect's height, and marks
	 * every other cell covered with a row offset of top - j; every cell in trect must exist.
	 */
	private void adjustMergeCellBeginInDeleteBlock(cellData cmerge, Rect trect)
	{
		int i = 0;
		
		for(i = trect.left; i <= trect.right; i++)
		{
			for(int j = trect.top; j <= trect.bottom; j++)
			{
				cellData cdata = findValue(i, j);
				if(i == trect.left  && j == trect.top)
				{
					cdata.setValue(cmerge);
					cdata.mrow = (short) (trect.bottom - trect.top + 1);
					cdata.mcol = cmerge.mcol;
					cdata.bmerge = false;
				}
				else
				{
					cdata.mrow = (short) (trect.top - j);
					cdata.bmerge = true;	
				}
			}
		}
	}
	
	/**
	 * Each column's first row gets offset newEndRow and each row below gets one less, e.g.
	 * newEndRow -2 gives -2, -3, and so on; the cells must exist.
	 */
	private void adjustMergeCellEndInDeleteBlockBottom(Rect trect, int newEndRow)
	{
		int i = 0;
		
		for(i = trect.left; i <= trect.right; i++)
		{
			int m = 0;
			for(int j = trect.top; j <= trect.bottom; j++)
			{
				cellData cdata = findValue(i, j);
				cdata.mrow = (short) (newEndRow - m);
				cdata.bmerge = true;
				m++;
			}
		}
	}
	
	/**
	 * Before rows begin..end are inserted, stretches each merge that crosses row begin, then fills
	 * the new rows with covered cells.
	 */
	public void insert_insertFromToWithMerge(int begin, int end)
	{
		Point[] pme = new Point[255];
		int lme = 0;
		
		int pos = 0;
		int allcountSize = mvector.size();
		BaseIndexData baseData = null;
	        
        for(int i = begin; i <= end; i++)
		{
			pos = findPostion(i);
			if(pos != -1)
				break;
		}
		
		if(pos == -1)
			pos = 0;
		
		// Only the first row at or after begin is processed; the break at the end of the block
		// stops the loop after it.
		for(int i = pos; i < allcountSize ; i++)
		{
			baseData = (BaseIndexData) mvector.elementAt(i);
			
			if(baseData.getIndex() < begin)
            {
                continue;
            }
            else
            {
            	OneRowData oneRow = (OneRowData)mvector.elementAt(i);
				ColumnDataVector absolutData = oneRow.getColumnVector();

				for(int j = 0; j < absolutData.mvector.size(); j++)
				{
					cellData cdata = (cellData) absolutData.mvector.elementAt(j);
					
					if(cdata.bmerge && cdata.mrow < 0)
					{
						Point mP = new Point();
						mP.x = cdata.getIndex() + cdata.mcol;
						mP.y = baseData.getIndex() + cdata.mrow;
						
						int iii = 0;
						boolean bFind = false;
						while(iii < lme)
						{
							if(pme[iii].x == mP.x && pme[iii].y == mP.y)
							{
								bFind = true;
								break;
							}
							
							iii++;
						}
						
						cellData cdata1 = findValue(mP.x,mP.y);
						if(!bFind)
						{
							pme[lme] = mP;
							lme++;
							// The head grows by the number of inserted rows, only once per head
							// thanks to the pme check.
							cdata1.mrow += end - begin + 1;
						}

						Rect treg = new Rect();
						treg.left = cdata.getIndex();
						treg.right = treg.left + 1;
						treg.top = baseData.getIndex();
						// Covers the covered cells from this row to the old bottom of the merge,
						// e.g. head row 2, height 4 raised to 6, insert 4..5, offset -2: bottom =
						// 4+6-2-2 = 6, so rows 4 and 5 get -4 and -5.
						treg.bottom = treg.top + cdata1.mrow + cdata.mrow - (end - begin + 1);

						insert_adjustMergeCellBeginInInsertBlockBottom(treg,end - begin + 1);
					}
				}
				break;
            }
		}


		// Fetched before insertFromTo runs, so oneRowE is the row that held index begin.
		OneRowData oneRowE = findValue(begin);
		insertFromTo(begin,end);

		if(oneRowE != null)
		{
			ColumnDataVector absolutData = oneRowE.getColumnVector();

			for(int j = 0; j < absolutData.mvector.size(); j++)
			{
				cellData cdata = (cellData) absolutData.mvector.elementAt(j);

				// These cells already carry the lowered offsets from the step above, which
				// insert_cell then counts back up for the new rows.
				if(cdata.bmerge && cdata.mrow < 0)
				{
					cellData cell = new cellData();
					cell.setValue(cdata);

					insert_cell(cell, begin, end,cdata.getIndex());
				}
			}
		}
	}
	
	/**
	 * Subtracts newEndRow from the row offset of each cell; both bounds are exclusive, so right
	 * and bottom themselves are not changed.
	 */
	private void insert_adjustMergeCellBeginInInsertBlockBottom(Rect trect,int newEndRow)
	{
		int i = 0;
		
		for(i = trect.left; i < trect.right; i++)
		{
			for(int j = trect.top; j < trect.bottom; j++)
			{
				cellData cdata = findValue(i, j);
				cdata.mrow -= newEndRow;
				cdata.bmerge = true;
			}
		}
	}
	
	/**
	 * Writes a copy of ccell into each row from end up to begin, raising the offset by one before
	 * each, e.g. offset -4, rows 5 then 4: -3 then -2.
	 */
	private void insert_cell(cellData ccell,int begin,int end,int mx )
	{
		for(int i = end; i >= begin; i--)
		{
			ccell.mrow++;
			cellData cell = new cellData();
			cell.setValue(ccell);
			insertOrAddCellStringData(cell, mx, i);
		}
	}
	
	private void show()
	{
		int kk = 0;
		int k = 0;
		
		
		for(k = 0; k < mvector.size(); k++)
		{
            OneRowData oneRow = (OneRowData)mvector.elementAt(k);
            ColumnDataVector absolutData = oneRow.getColumnVector();
            
            for(kk = 0; kk < absolutData.mvector.size(); kk++)
			{
                oneRow.getIndex();
				cellData mP = (cellData) absolutData.mvector.elementAt(kk);
				mP.getIndex();
            }            
        }
	}
	
	/**
	 * Each row's column vector handles the merge-aware column delete on its own.
	 */
	public void delete_deleteColumnFromToWithMerge(int begin, int end)
	{
		int i = 0;
		OneRowData rowdata = null;
		ColumnDataVector columndata = null;
		int maxsize = mvector.size();
		
		for(i = 0; i < maxsize; i++)
		{
			rowdata = (OneRowData)mvector.elementAt(i);
			columndata = rowdata.getColumnVector();
			columndata.deleteColumn_deleteFromToWithMerge(begin, end);
		}
	}
	
	/**
	 * Removes every cell in rect except the top-left one, which stays as the former head.
	 */
	private void removeReginCell(Rect rect, boolean bborder)
	{		
		for(int i = rect.top; i <= rect.bottom; i++)
		{
			for(int j = rect.left; j <= rect.right; j++)
			{
				if(i == rect.top  && j == rect.left)
				{
					continue;
				}
				
				removeCellData(j, i);
			}
		}
	}

	/**
	 * Splits each merge reached from rect's rows that sticks out above or below rect; with bborder
	 * set, it changes nothing and returns true at the first such merge, and otherwise it returns
	 * false.
	 */
	public boolean unMergeCell(Rect rect, boolean bborder)
	{		
		for(int i = rect.top; i <= rect.bottom; i++)
			for(int j = rect.left; j <= 255; j++)
			{
				cellData cdata = findValue(j, i);
				
				if(cdata != null)
				{
					Rect rect1 = new Rect();
					rect1.left = j;
					rect1.top = i;
					
					if(cdata.bmerge)
					{
						// A covered cell's offsets lead back to its head, which holds the span.
						rect1.left = cdata.mcol + j;
						rect1.top = cdata.mrow + i;
						cdata = findValue(cdata.mcol + j, cdata.mrow + i);
					}

					if(cdata.mcol > 1 || cdata.mrow > 1)
					{
						rect1.right = rect1.left + cdata.mcol - 1;
						rect1.bottom = rect1.top + cdata.mrow - 1;
						
						if(rect1.top < rect.top || rect1.bottom > rect.bottom)
						{
							if(bborder)
								return true;
							
							// The head shrinks to 1x1 and its covered cells are removed.
							removeReginCell(rect1, false);
							cdata.mcol = 1;
							cdata.mrow = 1;
						}
					}
				}
			}
		
		return false;
	}
	
	public void deleteRegion_deleteFromLeftToRightWithMerge(Rect orect)
	{
		int i = 0;
		int pos = 0;
		
		// Splitting first means no merge crosses the rows whose columns are then deleted.
		unMergeCell(orect,false);
		
		int maxsize = mvector.size();
		for(i=orect.top;i<=orect.bottom;i++)
		{
			pos = findPostion(i);
			if(pos != -1)
				break;
		}

		if(pos == -1)
			pos = 0;
		
		OneRowData rowdata = null;
		ColumnDataVector columndata = null;
		for(i = pos; i < maxsize; i++)
		{
			rowdata = (OneRowData)mvector.elementAt(i);
			columndata = rowdata.getColumnVector();
			if(rowdata.getIndex() >= orect.top && rowdata.getIndex() <= orect.bottom)
			{
				columndata.deleteFromTo(orect.left, orect.right);
			}
			else
				break;
		}
	}
	
	public void insertRegion_insertFromLeftToRightWithMerge(Rect orect)
	{
		int i = 0;
		int pos = 0;
		
		unMergeCell(orect,false);
		
		int maxsize = mvector.size();
		for(i=orect.top;i<=orect.bottom;i++)
		{
			pos = findPostion(i);
			if(pos != -1)
				break;
		}

		if(pos == -1)
			pos = 0;
		
		OneRowData rowdata = null;
		ColumnDataVector columndata = null;
		for(i = pos; i < maxsize; i++)
		{
			rowdata = (OneRowData)mvector.elementAt(i);
			columndata = rowdata.getColumnVector();
			if(rowdata.getIndex() >= orect.top && rowdata.getIndex() <= orect.bottom)
			{
				columndata.insertFromTo(orect.left, orect.right);
			}
			else
				break;
		}
	}
	
	/**
	 * Like unMergeCell, but it scans columns left..right from top down to the last row, so merges
	 * below the rectangle are checked as well.
	 */
	public boolean unMergeCellRow(Rect rect, boolean bborder)
	{		
		int maxrow = 0;
		
		if(mvector.size() > 0)
		{
			OneRowData rowdata = (OneRowData)mvector.elementAt(mvector.size() - 1);
			maxrow = rowdata.getIndex();
		}
		
		for(int j = rect.left; j <= rect.right; j++)
			for(int i = rect.top; i <= maxrow; i++)
			{
				cellData cdata = findValue(j, i);
				
				if(cdata != null)
				{
					Rect rect1 = new Rect();
					rect1.left = j;
					rect1.top = i;
					
					if(cdata.bmerge)
					{
						rect1.left = cdata.mcol + j;
						rect1.top = cdata.mrow + i;
						cdata = findValue(cdata.mcol + j, cdata.mrow + i);
					}

					if(cdata.mcol > 1 || cdata.mrow > 1)
					{
						rect1.right = rect1.left + cdata.mcol - 1;
						rect1.bottom = rect1.top + cdata.mrow - 1;
						
						if(rect1.top < rect.top || rect1.bottom > rect.bottom)
						{
							if(bborder)
								return true;
							
							removeReginCell(rect1, false);
							cdata.mcol = 1;
							cdata.mrow = 1;
						}
					}
				}
			}
		
		return false;
	}
	
	public void deleteRegion_deleterowFromTopToBottomWithMerge(Rect orect)
	{		
		int maxrow = orect.top;
		
		// Merges are split before maxrow is read, as the shift below moves plain cells only.
		unMergeCellRow(orect,false);
		
		int num = orect.bottom - orect.top + 1;
		
		if(mvector.size() > 0)
		{
			OneRowData rowdata = (OneRowData)mvector.elementAt(mvector.size() - 1);
			maxrow = rowdata.getIndex();
			if(maxrow < orect.top)
				maxrow = orect.top;
		}
		
		int i = 0;
		int j = 0;
		
		if(maxrow > orect.bottom)
		{
			for(i = orect.bottom + 1; i <= maxrow; i++)
				for(j = orect.left; j <= orect.right;j++)
				{
					cellData cdata = findValue(j, i);
					if(cdata != null)
						insertOrModifyCellData(cdata, j, i - num);
					else
						removeCellData(j, i - num);
				}
			for(i =  maxrow - num + 1; i <= maxrow;i++)
			{
				for(j = orect.left; j <= orect.right; j++)
					removeCellData(j, i);
			}
		}
		else
		{
			for(i = orect.top; i <= orect.bottom; i++)
				for(j = orect.left; j <= orect.right;j++)
					removeCellData(j, i);
		}
	}
	
	public void insertRegion_insertrowFromTopToBottom(Rect orect)
	{		
		// Merges are split first so that moving single cells down cannot tear a merged block.
		unMergeCellRow(orect,false);
		
		int maxrow = orect.top;
		int num = orect.bottom - orect.top + 1;
		
		if(mvector.size() > 0)
		{
			OneRowData rowdata = (OneRowData)mvector.elementAt(mvector.size() - 1);
			maxrow = rowdata.getIndex();
			if(maxrow < orect.top)
				return;
		}
		
		int i = 0;
		int j = 0;
		
		if(maxrow >= orect.top)
		{
			for(i = maxrow; i >= orect.top; i--)
				for(j = orect.left; j <= orect.right;j++)
				{
					cellData cdata = findValue(j, i);
					if(cdata != null)
					{
						insertOrModifyCellData(cdata, j, i + num);
						removeCellData(j, i);
					}
					
				}
		}
	}
	
	
	/**
	 * Counts the non-empty cells in the region, and for the numeric ones the count, sum, maximum
	 * and minimum, e.g. 3 and 7.5 give count 2, sum 10.5, max 7.5, min 3.
	 */
	public CalculateValue CalculateValue(Rect orect)
	{		
		CalculateValue mvalue = new CalculateValue();
		boolean bvalue = false;
		
		for(int i = orect.left; i <= orect.right; i++)
			for(int j = orect.top; j <=orect.bottom; j++)
			{
				cellData cdata = findValue(i, j);
				
				// Cells with a negative mcol or mrow are skipped, and a text cell counts only when
				// its string is non-empty.
				if(cdata != null && cdata.mcol>=0 && cdata.mrow >= 0 && ((cdata.mtype != 0) || (cdata.mtype == 0 && cdata.mcellString != null && cdata.mcellString.length()!=0)))
				{
					mvalue.mCount++;
					// Number cells (mtype 2) and cells of mtype 1 with mresultType 1 are the
					// values added up.
					if(cdata.mtype == 2 || (cdata.mtype == 1 && cdata.mresultType == 1))
					{
						mvalue.mValueCount++;
						mvalue.mSum += cdata.mBValue;
						if(!bvalue)
						{
							// The first value seeds both maximum and minimum; they are kept as
							// float while the sum stays double.
							mvalue.mMaximum = (float) cdata.mBValue;
							mvalue.mMinimum = (float) cdata.mBValue;
							bvalue = true;
						}
						else
						{
							if(mvalue.mMaximum < cdata.mBValue)
								mvalue.mMaximum = (float) cdata.mBValue;
							if(mvalue.mMinimum > cdata.mBValue)
								mvalue.mMinimum = (float) cdata.mBValue;
						}
					}
				}
			}
		
		return mvalue;		
	}
	
	/**
	 * Returns the top row of the nearest run of numeric cells above y, skipping any gap before the
	 * run. Example: numbers on rows 3..6 with y 7 or 8 give 3; a run that reaches row 0 gives 0.
	 * If there is no run, the result is -1.
	 */
	public int checkSumBeginYPos(int x, int y)
	{
		int ret = -1;
		boolean bfind = false;
		
		for(int j = y - 1; j >= 0; j--)
		{
			cellData cdata = findValue(x, j);
			// A gap seen before any number is skipped; a gap after the run has started ends it,
			// one row below the gap.
			if(bfind && (cdata == null || !cdata.isnumber()))
			{
				ret = j + 1;
				break;
			}
			else if(cdata != null && cdata.isnumber())
			{
				bfind = true;
			}
		}
		
		// a run that reaches the first row starts there
		if(bfind && ret < 0)
			ret = 0;
		return ret;		
	}
	
	/**
	 * Same search along row y leftward from x: numbers in columns 2..4 with x 5 or 6 give 2, and
	 * no run gives -1.
	 */
	public int checkSumBeginXPos(int x, int y)
	{
		int ret = -1;
		boolean bfind = false;
		
		for(int j = x - 1; j >= 0; j--)
		{
			cellData cdata = findValue(j, y);
			if(bfind && (cdata == null || !cdata.isnumber()))
			{
				ret = j + 1;
				break;
			}
			
			else if(cdata != null && cdata.isnumber())
			{
				bfind = true;
			}
		}
		
		// a run that reaches the first column starts there
		if(bfind && ret < 0)
			ret = 0;
		return ret;		
	}
}
