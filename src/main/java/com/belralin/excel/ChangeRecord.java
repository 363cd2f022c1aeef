/*
 * Holds one undo or redo entry for a sheet: the kind of change plus what is needed to reverse it,
 * such as a picture and its list index, the affected rectangle, or copies of cell data. The
 * recordchangeinfo methods fill the entry and usually mark it available. revertChange_undo
 * reverses the change on the sheetView and writes the opposite entry into the redo record passed
 * in. revertChange_forward reverses its own entry without writing a new one and marks the undo
 * record available. Both revert methods end by making this entry unavailable.
 */
package com.belralin.excel;

import android.graphics.Rect;
import android.widget.EditText;

import com.belralin.graphic.EPictures;

import java.util.Vector;

public class ChangeRecord {
	/**
	 * The change kind selects the branch in both revert methods; the two worksheet kinds have
	 * empty branches and change nothing.
	 */
	static  final int CHANGE_TYPE_IMAGE_DELETE = 0;
	static  final int CHANGE_TYPE_IMAGE_ADD = 1; 
	static  final int CHANGE_TYPE_CELLS_DELETE = 2;
	static  final int CHANGE_TYPE_CELLS_ADD = 3;
	static  final int CHANGE_TYPE_WORKSHEET_ADD = 4; 
	static  final int CHANGE_TYPE_WORKSHEET_DELETE = 5;
	static  final int CHANGE_TYPE_CELLS_CONTENTCHANGE = 6;
	
	/**
	 * Sub-kinds 0 to 3 go with cell additions and 4 to 7 with cell deletions; undoing an addition
	 * records the matching deletion, such as shift right becoming shift left.
	 */
	static  final int ADD_CELLS_TYPE_SHIFTCELLSRIGHT = 0;
	static  final int ADD_CELLS_TYPE_SHIFTCELLSDOWN = 1;
	static  final int ADD_CELLS_TYPE_ROW  =2;
	static  final int ADD_CELLS_TYPE_COLUMN = 3;
	static  final int DELETE_CELLS_TYPE_SHIFTCELLSLEFT = 4;
	static  final int DELETE_CELLS_TYPE_SHIFTCELLSUP = 5;
	static  final int DELETE_CELLS_TYPE_ROW = 6;
	static  final int DELETE_CELLS_TYPE_COLUMN = 7;
	
	/**
	 * Set true by the record methods, with the exceptions noted on them, and set false at the end
	 * of each revert call.
	 */
	private boolean misAvaliable = false;  
	/**
	 * Stays -1 until a record method runs; -1 matches no case, so reverting an unfilled entry only
	 * changes availability flags.
	 */
	private int mChangeType = -1;
	
	/**
	 * The picture and its position in the sheet's picture list, so a deleted picture goes back in
	 * at the same index.
	 */
	private EPictures mRecordPic = null;
	private int mPicIndex = 0;
	
	/**
	 * Copies of cells, each carrying its sheet column and row in mcol and mrow; filled by the
	 * three-argument cellsdelete and by contentchange.
	 */
	Vector<cellData> mChangeCellVector = null;

	private int mCellsChangeType = -1;
	private Rect mChangeArea = null;
	
	/**
	 * Every area of one content change; a later contentchange call with isAdd true appends here
	 * instead of starting over.
	 */
	private Vector<Rect> mChangeAreaVec = null;


	/**
	 * Takes the picture from the current mouse selection. If none is chosen, the entry is still
	 * marked as an image deletion but mRecordPic keeps its earlier value, and undo skips
	 * reinsertion while it is null.
	 */
	public void recordchangeinfo_imagedelete(sheetView mysheetView)
	{
		misAvaliable = true;
		mChangeType = CHANGE_TYPE_IMAGE_DELETE;
		mouseImage mMouseImage = mysheetView.getmouseChooseInfo();
		if(mMouseImage.isChoosePicture())
		{
			mPicIndex = mMouseImage.getPictureIndex();
			mRecordPic = (EPictures)mysheetView.getPicutures().elementAt(mPicIndex);
		}
	}
	
	public void recordchangeinfo_imagedelete(EPictures picture,int index)
	{
		misAvaliable = true;
		mChangeType = CHANGE_TYPE_IMAGE_DELETE;
		mPicIndex = index;
		mRecordPic = picture;
	}
	
	public void recordchangeinfo_imageadd(int index)
	{
		misAvaliable = true;
		mChangeType = CHANGE_TYPE_IMAGE_ADD;
		mPicIndex = index;
	}
	
	/**
	 * With isUndo false the kind and index change but availability stays as it was; isUndo is
	 * unboxed, so null throws NullPointerException.
	 */
	public void recordchangeinfo_imageadd(int index,Boolean isUndo)
	{
		if(isUndo)
			misAvaliable = true;
		mChangeType = CHANGE_TYPE_IMAGE_ADD;
		mPicIndex = index;
	}
	
	/**
	 * Only the kind and a copy of the rectangle are kept, because undoing an insertion just
	 * removes that region again.
	 */
	public void recordchangeinfo_cellsadd(int addcellstype,Rect changeRect)
	{
		misAvaliable = true;
		mChangeType = CHANGE_TYPE_CELLS_ADD;
		mCellsChangeType = addcellstype;
		mChangeArea = new Rect();
		mChangeArea.set(changeRect);
	}
	
	public void recordchangeinfo_cellsdelete(int deletecellstype,Rect changeRect)
	{
		misAvaliable = true;
		mChangeType = CHANGE_TYPE_CELLS_DELETE;
		mCellsChangeType = deletecellstype;
		mChangeArea = new Rect();
		mChangeArea.set(changeRect);
	}
	
	/**
	 * Unlike the two-argument form, this also copies the cells in the area, but only for the
	 * shift-left and shift-up kinds; for row and column deletions the vector stays empty.
	 */
	public void recordchangeinfo_cellsdelete(int deletecellstype,Rect changeRect,sheetView mySheetView)
	{
		misAvaliable = true;
		mChangeType = CHANGE_TYPE_CELLS_DELETE;
		mCellsChangeType = deletecellstype;
		mChangeArea = new Rect();
		mChangeArea.set(changeRect);
		
		//需要保存数据
		RowDataVector mSheetData = mySheetView.getSheetDataVector();
		mChangeCellVector = new Vector<cellData>();
		
		
		switch(deletecellstype)
		{
		case DELETE_CELLS_TYPE_SHIFTCELLSLEFT:
		case DELETE_CELLS_TYPE_SHIFTCELLSUP:
			// Both bounds are inclusive and findValue takes column then row: left 2, right 3, top
			// and bottom 5 visits (2,5) and (3,5). Empty cells are not stored.
			for(int i = changeRect.top;i <= changeRect.bottom;i++)
			{
				for(int j = changeRect.left;j <= changeRect.right;j++)
				{
					cellData mOldCellData = mSheetData.findValue(j, i);
					if(mOldCellData != null)
					{
						cellData mNewCellData = new cellData();
						// The copy takes the old cell's values through setValue, then its sheet
						// position, which the revert methods read back as the insert position.
						mNewCellData.setValue(mOldCellData);
						mNewCellData.mcol = (short)j;
						mNewCellData.mrow = (short)i;
						mChangeCellVector.add(mNewCellData);
					}
				}
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Saves the current contents of changeRect. If the edit activity reports a newly inserted
	 * sheet, this call clears that flag instead of marking the entry available.
	 */
	public void recordchangeinfo_contentchange(sheetView mySheetView,Rect changeRect,boolean isAdd)
	{
		if(!mySheetView.excelEditActivity.getIsInsertNewSheet())
		{
			misAvaliable = true;
		}
		else
		{
			mySheetView.excelEditActivity.setIsInsertNewSheet(false);
		}
		mChangeType = CHANGE_TYPE_CELLS_CONTENTCHANGE;
		
		//需要保存数据
		mChangeArea = new Rect();
		mChangeArea.set(changeRect);
		
		// Only isAdd false creates the vectors, so the first call on a fresh entry must pass
		// false; a later call with true adds a second area to the same entry.
		if(isAdd == false)
		{
			mChangeCellVector = new Vector<cellData>();
			mChangeAreaVec = new Vector<Rect>();
		}
		mChangeAreaVec.add(mChangeArea);
		RowDataVector mSheetData = mySheetView.getSheetDataVector();
		for(int i = changeRect.top;i <= changeRect.bottom;i++)
		{
			for(int j = changeRect.left;j <= changeRect.right;j++)
			{
				cellData mOldCellData = mSheetData.findValue(j, i);
				if(mOldCellData != null)
				{
					cellData mNewCellData = new cellData();
					mNewCellData.setValue(mOldCellData);
					mNewCellData.mcol = (short)j;
					mNewCellData.mrow = (short)i;
					mChangeCellVector.add(mNewCellData);
				}
			}
		}
	}
    
	//后退
	public void revertChange_undo(sheetView mySheetView,ChangeRecord redoRecordInfo )
	{
		switch(mChangeType)
		{
		// Removes the inserted region, shifting the rest back; row and column additions also
		// shrink mSheetRVector or the column vector. The redo entry comes from the two-argument
		// delete record, so it holds no cell copies.
		case CHANGE_TYPE_CELLS_ADD:
			{
				RowDataVector mSheetData = mySheetView.getSheetDataVector();
				RowDataVector mSheetFormulsVector = mySheetView.getSheetFormulsVector();
				ColumnWidthIndex mSheetColumnVector = mySheetView.getSheetViewColumnVector();
				ColumnWidthIndex mSheetRVector = mySheetView.getSheetViewRVector();
				
				switch(mCellsChangeType)
				{
				case ADD_CELLS_TYPE_SHIFTCELLSRIGHT:
					mSheetData.deleteRegion_deleteFromLeftToRightWithMerge(mChangeArea);
					mSheetFormulsVector.deleteRegion_deleteFromLeftToRightWithMerge(mChangeArea);
					redoRecordInfo.recordchangeinfo_cellsdelete(DELETE_CELLS_TYPE_SHIFTCELLSLEFT,mChangeArea);
					break;
				case ADD_CELLS_TYPE_SHIFTCELLSDOWN:
					mSheetData.deleteRegion_deleterowFromTopToBottomWithMerge(mChangeArea);
					mSheetFormulsVector.deleteRegion_deleterowFromTopToBottomWithMerge(mChangeArea);
					redoRecordInfo.recordchangeinfo_cellsdelete(DELETE_CELLS_TYPE_SHIFTCELLSUP,mChangeArea);
					break;
				case ADD_CELLS_TYPE_ROW:
					mSheetRVector.deleteFromTo(mChangeArea.top, mChangeArea.bottom);
					mSheetData.delete_deleteRowFromToWithMerge(mChangeArea.top, mChangeArea.bottom);
					mSheetFormulsVector.deleteFromTo(mChangeArea.top, mChangeArea.bottom);
					redoRecordInfo.recordchangeinfo_cellsdelete(DELETE_CELLS_TYPE_ROW,mChangeArea);
					break;
				case ADD_CELLS_TYPE_COLUMN:
					mSheetColumnVector.deleteFromTo(mChangeArea.left, mChangeArea.right);
					mSheetData.delete_deleteColumnFromToWithMerge(mChangeArea.left, mChangeArea.right);
					redoRecordInfo.recordchangeinfo_cellsdelete(DELETE_CELLS_TYPE_COLUMN,mChangeArea);
					break;
				default:
					break;
				}
			}
			break;
		case CHANGE_TYPE_CELLS_DELETE:
			{
				RowDataVector mSheetData = mySheetView.getSheetDataVector();
				RowDataVector mSheetFormulsVector = mySheetView.getSheetFormulsVector();
				mySheetView.getSheetViewColumnVector();
				mySheetView.getSheetViewRVector();
				
				switch(mCellsChangeType)
				{
				// Reopens the deleted region, then writes each saved cell back at its recorded
				// column and row. Row and column deletions reach default and are not undone here.
				case DELETE_CELLS_TYPE_SHIFTCELLSLEFT:
					mSheetData.insertRegion_insertFromLeftToRightWithMerge(mChangeArea);
					mSheetFormulsVector.insertRegion_insertFromLeftToRightWithMerge(mChangeArea);
					for(int i = 0; i < mChangeCellVector.size();i++)
					{
						cellData mNewCellData = new cellData();
						cellData mTempOldCellData = mChangeCellVector.elementAt(i);
						mNewCellData.setValue(mTempOldCellData);
						// The position is taken out of mcol and mrow before they are set to 1, and
						// is passed to the insert call separately.
						short row = mNewCellData.mrow;
						short col = mNewCellData.mcol;
						mNewCellData.mcol = 1;
						mNewCellData.mrow = 1;
						mSheetData.insertOrAddCellStringData(mNewCellData, col, row);
					}
					redoRecordInfo.recordchangeinfo_cellsadd(ADD_CELLS_TYPE_SHIFTCELLSRIGHT, mChangeArea);
					break;
				case DELETE_CELLS_TYPE_SHIFTCELLSUP:
					mSheetData.insertRegion_insertrowFromTopToBottom(mChangeArea);
					mSheetFormulsVector.insertRegion_insertrowFromTopToBottom(mChangeArea);
					for(int i = 0; i < mChangeCellVector.size();i++)
					{
						cellData mNewCellData = new cellData();
						cellData mTempOldCellData = mChangeCellVector.elementAt(i);
						mNewCellData.setValue(mTempOldCellData);
						short row = mNewCellData.mrow;
						short col = mNewCellData.mcol;
						mNewCellData.mcol = 1;
						mNewCellData.mrow = 1;
						mSheetData.insertOrAddCellStringData(mNewCellData, col, row);
					}
					redoRecordInfo.recordchangeinfo_cellsadd(ADD_CELLS_TYPE_SHIFTCELLSDOWN, mChangeArea);
					break;
				default:
					break;
				}
			}
			break;
		case CHANGE_TYPE_CELLS_CONTENTCHANGE:
			{
				// Before anything is cleared, the current contents of the first one or two areas
				// go into the redo entry, the first with isAdd false and the second with true. All
				// areas are then cleared and the saved cells rewritten.
				redoRecordInfo.recordchangeinfo_contentchange(mySheetView,mChangeAreaVec.elementAt(0),false);
				if(mChangeAreaVec.size() >= 2)
					redoRecordInfo.recordchangeinfo_contentchange(mySheetView,mChangeAreaVec.elementAt(1),true);
				RowDataVector mSheetData = mySheetView.getSheetDataVector();
				//清除区域的数据
				for(int i = 0;i < mChangeAreaVec.size();i ++)
				{
					Rect rec = mChangeAreaVec.elementAt(i);
					mSheetData.clearrowFromTopToBottom(rec,mySheetView);
				}
				//插入原有数据
				for(int i = 0; i < mChangeCellVector.size();i++)
				{
					cellData mNewCellData = new cellData();
					cellData mTempOldCellData = mChangeCellVector.elementAt(i);
					mNewCellData.setValue(mTempOldCellData);
					short row = mNewCellData.mrow;
					short col = mNewCellData.mcol;
					mNewCellData.mcol = 1;
					mNewCellData.mrow = 1;
					mSheetData.insertStringData(mNewCellData, col, row);
				}
			}
			break;
		case CHANGE_TYPE_IMAGE_ADD:
			{
				// The index is checked against the list size, and the picture is saved into the
				// redo entry as a deletion at that index before it is removed.
				if(null != mySheetView.getPicutures() && mySheetView.getPicutures().size() > mPicIndex)
				{
					redoRecordInfo.recordchangeinfo_imagedelete((EPictures)mySheetView.getPicutures().elementAt(mPicIndex),mPicIndex);
					mySheetView.getPicutures().remove(mPicIndex);
				}
			}
			
			break;
		case CHANGE_TYPE_IMAGE_DELETE:
			{
				// Vector.add at mPicIndex needs the index to be no greater than the current list
				// size.
				if(mRecordPic != null && mySheetView.getPicutures() != null)
				{
					mySheetView.getPicutures().add(mPicIndex, mRecordPic);
					redoRecordInfo.recordchangeinfo_imageadd( mPicIndex);
				}
			}
			break;
		case CHANGE_TYPE_WORKSHEET_ADD:
			break;
		case CHANGE_TYPE_WORKSHEET_DELETE:
			break;
			default:
				break;
		}
		//设置是否可用为false;
		misAvaliable = false;
	}
	//前进
	public void revertChange_forward(sheetView mySheetView,ChangeRecord undoSheetInfo )
	{
		// For an addition only the two shift kinds are handled; for a deletion all four kinds
		// reopen space, but no saved cells are written back.
		switch(mChangeType)
		{
		case CHANGE_TYPE_CELLS_ADD:
			{
				RowDataVector mSheetData = mySheetView.getSheetDataVector();
				RowDataVector mSheetFormulsVector = mySheetView.getSheetFormulsVector();
				
				mySheetView.getSheetViewColumnVector();
				mySheetView.getSheetViewRVector();
				
				switch(mCellsChangeType)
				{
				case ADD_CELLS_TYPE_SHIFTCELLSRIGHT:
					mSheetData.deleteRegion_deleteFromLeftToRightWithMerge(mChangeArea);
					mSheetFormulsVector.deleteRegion_deleteFromLeftToRightWithMerge(mChangeArea);
					break;
				case ADD_CELLS_TYPE_SHIFTCELLSDOWN:
					mSheetData.deleteRegion_deleterowFromTopToBottomWithMerge(mChangeArea);
					mSheetFormulsVector.deleteRegion_deleterowFromTopToBottomWithMerge(mChangeArea);
					break;
				default:
					break;
				}
			}
			break;
		case CHANGE_TYPE_CELLS_DELETE:
			{
				RowDataVector mSheetData = mySheetView.getSheetDataVector();
				RowDataVector mSheetFormulsVector = mySheetView.getSheetFormulsVector();
				
				ColumnWidthIndex mSheetColumnVector = mySheetView.getSheetViewColumnVector();
				ColumnWidthIndex mSheetRVector = mySheetView.getSheetViewRVector();
				
				switch(mCellsChangeType)
				{
				case DELETE_CELLS_TYPE_COLUMN:
					mSheetColumnVector.insertFromTo(mChangeArea.left, mChangeArea.right);
					mSheetData.insert_insertColumnFromToWithMerge(mChangeArea.left, mChangeArea.right);
					break;
				case DELETE_CELLS_TYPE_ROW:
					mSheetRVector.insertFromTo(mChangeArea.top, mChangeArea.bottom);
					mSheetData.insert_insertFromToWithMerge(mChangeArea.top, mChangeArea.bottom);
					mSheetFormulsVector.insertFromTo(mChangeArea.top, mChangeArea.bottom);
					break;
				case DELETE_CELLS_TYPE_SHIFTCELLSLEFT:
					mSheetData.insertRegion_insertFromLeftToRightWithMerge(mChangeArea);
					mSheetFormulsVector.insertRegion_insertFromLeftToRightWithMerge(mChangeArea);
					break;
				case DELETE_CELLS_TYPE_SHIFTCELLSUP:
					mSheetData.insertRegion_insertrowFromTopToBottom(mChangeArea);
					mSheetFormulsVector.insertRegion_insertrowFromTopToBottom(mChangeArea);
					break;
				default:
					break;
				}
			}
			
			break;
		case CHANGE_TYPE_CELLS_CONTENTCHANGE:
			{
				RowDataVector mSheetData = mySheetView.getSheetDataVector();
				
				//清除区域的数据
				for(int i = 0;i < mChangeAreaVec.size();i ++)
				{
					Rect rec = mChangeAreaVec.elementAt(i);
					mSheetData.clearrowFromTopToBottom(rec);
				}
				//插入原有数据
				for(int i = 0; i < mChangeCellVector.size();i++)
				{
					cellData mNewCellData = new cellData();
					cellData mTempOldCellData = mChangeCellVector.elementAt(i);
					mNewCellData.setValue(mTempOldCellData);
					short row = mNewCellData.mrow;
					short col = mNewCellData.mcol;
					// scol and srow keep the sheet position for the edit-box check below, since
					// mcol and mrow are set to 1 before insertion.
					short srow = mNewCellData.mrow;
					short scol = mNewCellData.mcol;
					mNewCellData.mcol = 1;
					mNewCellData.mrow = 1;
					mSheetData.insertStringData(mNewCellData, col, row);
					
					//更新编辑窗口的数据
					cellData mtempcelldata = mNewCellData;
					mouseImage mmouseimage = mySheetView.getMmouseImage();
					// Only the first saved cell, and only when it sits at the selection's begin
					// cell, has its string copied into the cell edit box.
					if(mtempcelldata != null && mmouseimage != null && i == 0 
							&& scol == mmouseimage.getCellBeginIndex().x && srow == mmouseimage.getCellBeginIndex().y)
					{
						EditText mEditText = mySheetView.getmCellEditText();
						mEditText.setText(mtempcelldata.mcellString);
					}
				}
			}
			break;
		case CHANGE_TYPE_IMAGE_ADD:
			{
				if(null != mySheetView.getPicutures() && mySheetView.getPicutures().size() > mPicIndex)
				{
					mySheetView.getPicutures().remove(mPicIndex);
				}
			}
			break;
		case CHANGE_TYPE_IMAGE_DELETE:
			{
				if(mRecordPic != null && mySheetView.getPicutures() != null)
				{
					mySheetView.getPicutures().add(mPicIndex, mRecordPic);
				}
			}
			break;
		case CHANGE_TYPE_WORKSHEET_ADD:
			break;
		case CHANGE_TYPE_WORKSHEET_DELETE:
			break;
			default:
				break;
		}
		// The undo entry becomes available again so the change just redone can be undone once
		// more.
		undoSheetInfo.setMisAvaliable(true);
		//设置是否可用为false;
		misAvaliable = false;
	}
	
	public void setMRecordPic(EPictures mRecordPic) {
		this.mRecordPic = mRecordPic;
	}

	public void setMPicIndex(int mPicIndex) {
		this.mPicIndex = mPicIndex;
	}
	public boolean isMisAvaliable() {
		return misAvaliable;
	}
	public void setMisAvaliable(boolean misAvaliable) {
		this.misAvaliable = misAvaliable;
	}

	public void setMChangeType(int mChangeType) {
		this.mChangeType = mChangeType;
	}

}
