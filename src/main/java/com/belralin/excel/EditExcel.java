/*
 * Applies spreadsheet edits to the selection held by a sheetView: deleting or inserting cells,
 * rows and columns, cut, copy and paste of cells and pictures, paste-special, clearing,
 * formatting, auto-sum, sorting, and fitting row heights and column widths. Almost every method
 * first reads the selection corners from the view's mouseImage, normalizes them into an inclusive
 * cell Rect with getChoseRegin, and then calls into the view's RowDataVector and ColumnWidthIndex
 * objects. Cut and copy only record the source region and a mode in mouseImage.mAct, and
 * pasteRaginCell later acts on that mode. Structural edits first rewrite formula references and
 * then shift the data. Most edits finish by asking the view to redraw.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.belralin.R;

import java.util.Vector;

public class EditExcel {
	/**
	 * View of the latest delete or insert call, kept so the confirmation dialog callbacks, which
	 * run after that call has returned, can refresh the edit box and redraw.
	 */
	private sheetView mvm = null;
	/**
	 * Static, so it is shared by every EditExcel instance: a row-major snapshot of the source
	 * cells of a multi-cell paste, read by moveCutReginToNewRegin by position.
	 */
	static Vector<cellData> cutCellDatas = null;
	

	/**
	 * Normalizes two corner cells into rt so that left <= right and top <= bottom, whatever the
	 * drag direction; for example begin (5,2) and end (3,7) give left 3, right 5, top 2, bottom 7,
	 * and all four bounds are inclusive cell indices. It always returns true.
	 */
	public boolean getChoseRegin(Point begin, Point end, Rect rt)
	{
	    int beginx     = (int)begin.x;
	    int beginy     = (int)begin.y;
	    int endx       = (int)end.x;
	    int endy       = (int)end.y;
	    
	    int maxx;
	    int minx;
	    
	    maxx = endx;
	    minx = beginx;
	    if (minx > maxx)
	    {
	        maxx = beginx;
	        minx = endx;
	    }
	    
	    int maxy;
	    int miny;
	    
	    maxy = endy;
	    miny = beginy;
	    if (miny > maxy)
	    {
	        maxy = beginy;
	        miny = endy;
	    }
	    
	    rt.left = minx;
	    rt.right = maxx;
	    rt.bottom = maxy;
	    rt.top = miny;
	    
	    return true;
	}
	
	//删除单元格后公式的变化
	private void deleteCellFormulsChange(RowDataVector sheetFormuls, Rect rt, 
			enDeleteInsertType type){
		// One Formuls helper is built over the whole formula grid, and every formula cell is
		// offered to DeleteCell with the affected region and delete type. A null result leaves the
		// cell unchanged, and the new formula text and the new value are each applied only when
		// present, so either one can change without the other.
		Formuls formuls = new Formuls(sheetFormuls);
		
		for(int i=0; i<sheetFormuls.mvector.size(); i++){
			OneRowData rows = (OneRowData)sheetFormuls.mvector.elementAt(i);
			ColumnDataVector ColumnVector = rows.getColumnVector();
			for(int j=0; j<ColumnVector.mvector.size(); j++){
				cellData cdata = (cellData)ColumnVector.mvector.elementAt(j);
				modifyFomuls fomuls = formuls.DeleteCell(cdata.mFormulaString, rt, type);
				if(fomuls != null){
					if(fomuls.mFormuls != null){
						cdata.mFormulaString = fomuls.mFormuls;
					}
					if(fomuls.mValue != null){
						cdata.mcellString = fomuls.mValue;
					}
				}
			}
		}
	}
	
	//插入单元格后公式的变化
	private void insertCellFormulsChange(RowDataVector sheetFormuls, Rect rt, 
			enDeleteInsertType type){
		// Same walk as deleteCellFormulsChange, but each formula is passed to insertCell so that
		// its references follow the cells being inserted.
		Formuls formuls = new Formuls(sheetFormuls);
		for(int i=0; i<sheetFormuls.mvector.size(); i++){
			OneRowData rows = (OneRowData)sheetFormuls.mvector.elementAt(i);
			ColumnDataVector ColumnVector = rows.getColumnVector();
			for(int j=0; j<ColumnVector.mvector.size(); j++){
				cellData cdata = (cellData)ColumnVector.mvector.elementAt(j);
				modifyFomuls fomuls = formuls.insertCell(cdata.mFormulaString, rt, type);
				if(fomuls != null){
					if(fomuls.mFormuls != null){
						cdata.mFormulaString = fomuls.mFormuls;
					}
					if(fomuls.mValue != null){
						cdata.mcellString = fomuls.mValue;
					}
				}
			}
		}
	}
	
	/**
	 * 删除选取的区域单元格
	 */
	 public boolean DeleteRaginCell(sheetView vw, enDeleteInsertType type)
	    {
		 // Stored before any dialog is shown, because the positive-button callbacks below use mvm
		 // after this method has already returned.
		 mvm = vw;
	        ColumnWidthIndex columns = vw.getSheetViewColumnVector();
	        ColumnWidthIndex rows = vw.getSheetViewRVector();
	        RowDataVector sheetData = vw.getSheetDataVector();
	        RowDataVector sheetFormuls = vw.getSheetFormulsVector();
	        mouseImage mouse = vw.getmouseChooseInfo();
	        Rect rt = new Rect();
	        // The selection is taken from its left-top and right-bottom corners, normalized into
	        // an inclusive rectangle.
	        getChoseRegin(mouse.getCellLeftTopIndex(), mouse.getCellRightBottomIndex(), rt);
	        
	        // Formula references are rewritten before the shift. For the shift cases this happens
	        // only once the delete goes ahead, after any unmerge prompt is accepted.
	        if(type != enDeleteInsertType.EN_CANCEL && type != enDeleteInsertType.EN_SHIFTCELLSLEFT
	        		&& type != enDeleteInsertType.EN_SHIFTCELLSUP){
	        	deleteCellFormulsChange(sheetFormuls, rt, type);
	        }
	        
	        switch(type)
	        {
	                
	            case EN_SHIFTCELLSLEFT:
	                // A true result from unMergeCell means merged cells cross the region. The
	                // delete then waits for the user's choice, and Cancel leaves both the data and
	                // the formulas untouched.
	                if (sheetData.unMergeCell(rt, true) == true)
	                {
	                	 // The dialog does not block: this method goes on to invalidateRegin and
	                	 // returns true before the user answers, so the OK callback refreshes the
	                	 // edit box and redraws on its own.
	                	 new AlertDialog.Builder(vw.getContext())
	                		.setIcon(R.drawable.icon_dialog_question_del)
	                 		.setTitle(R.string.excel_unmerge)
	                 		.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
	                 			public void onClick(DialogInterface dialog, int whichButton) {
	                 				deleteCellFormulsChange(sheetFormuls, rt, type);
	                 				sheetData.deleteRegion_deleteFromLeftToRightWithMerge(rt);
	        	                  	mvm.setCellStringToEditBox();
	        	                  	mvm.invalidate();
	                 		    }
	                 		})
	                 		.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
	                 			public void onClick(DialogInterface dialog, int whichButton) {

	                 		    }
	                 		})
	                 		.show();
	                	 
	                    
	                }
	                else
	                {
	                    deleteCellFormulsChange(sheetFormuls, rt, type);
	                    sheetData.deleteRegion_deleteFromLeftToRightWithMerge(rt);
	                }
	                break;
	            case EN_SHIFTCELLSUP:
	                // Shifting up uses the row-wise unmerge check, and both paths below shift the
	                // formula grid up together with the data so the two grids keep matching
	                // positions.
	                if (sheetData.unMergeCellRow(rt, true) == true)
	                {
	                	new AlertDialog.Builder(vw.getContext())
                		.setIcon(R.drawable.icon_dialog_question)
                 		.setTitle(R.string.excel_unmerge)
                 		.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                 			public void onClick(DialogInterface dialog, int whichButton) {
                 				deleteCellFormulsChange(sheetFormuls, rt, type);
                 				sheetData.deleteRegion_deleterowFromTopToBottomWithMerge(rt);
        		                sheetFormuls.deleterowFromTopToBottom(rt);
        		                mvm.setCellStringToEditBox();
        		                mvm.invalidate();
                 		    }
                 		})
                 		.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                 			public void onClick(DialogInterface dialog, int whichButton) {

                 		    }
                 		})
                 		.show();
	                	
	                }
	                else
	                {
	                    deleteCellFormulsChange(sheetFormuls, rt, type);
	                    sheetData.deleteRegion_deleterowFromTopToBottomWithMerge(rt);
	                    sheetFormuls.deleterowFromTopToBottom(rt);
	                }
	                
	                break;
	            case EN_ENTRIEROW:
	                // Row heights, cell data and formulas are all removed over the same inclusive
	                // range rt.top to rt.bottom, which keeps the three row-indexed structures
	                // aligned.
	                rows.deleteFromTo(rt.top, rt.bottom);
	                sheetData.delete_deleteRowFromToWithMerge(rt.top, rt.bottom);
	                sheetFormuls.deleteFromTo(rt.top, rt.bottom);
	                mvm.setCellStringToEditBox();
	                break;
	            case EN_ENTRIECOLUMN:
	                // Column widths and cell data are removed over rt.left to rt.right.
	                columns.deleteFromTo(rt.left, rt.right);
	                sheetData.delete_deleteColumnFromToWithMerge(rt.left, rt.right);
	                mvm.setCellStringToEditBox();
	                break;
	            default:
	                break;
	                
	        }
	        // Runs whatever the type is, including cancel and while a dialog is still open, so it
	        // always returns true.
	        vw.invalidateRegin();
	        return true;
	    }
	
	
	/**
	 * 插入选取的区域单元格
	 */
	public boolean insertRaginCell(sheetView vw, enDeleteInsertType type)
	{
		// Kept for the dialog callbacks, as in DeleteRaginCell.
		mvm = vw;
        ColumnWidthIndex columns = vw.getSheetViewColumnVector();
        ColumnWidthIndex rows    = vw.getSheetViewRVector();
        RowDataVector sheetData = vw.getSheetDataVector();
        RowDataVector sheetFormuls = vw.getSheetFormulsVector();
        mouseImage mouse = vw.getmouseChooseInfo();
        Rect rt = new Rect();
        // Here the selection is read from its begin and end indices in click order, which
        // getChoseRegin puts into left-to-right, top-to-bottom order.
        getChoseRegin(mouse.getCellBeginIndex(), mouse.getCellEndIndex(), rt);
        // For the shift cases formula references are rewritten only once the insert goes ahead,
        // after any unmerge prompt is accepted.
        if(type != enDeleteInsertType.EN_CANCEL && type != enDeleteInsertType.EN_SHIFTCELLSLEFT
        		&& type != enDeleteInsertType.EN_SHIFTCELLSUP){
        	insertCellFormulsChange(sheetFormuls, rt, type);
        }
        
        switch(type)
        {
                
            case EN_SHIFTCELLSLEFT:
                // Merged cells inside the region make the insert wait for confirmation. The OK
                // callback rewrites the formulas, inserts the cells and redraws; Cancel does
                // nothing.
                if (sheetData.unMergeCell(rt, true) == true)
                {
                    new AlertDialog.Builder(vw.getContext())
			    	.setIcon(R.drawable.icon_dialog_question)
			    	.setTitle(R.string.excel_unmerge)
			    	.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int whichButton) {
			    			 insertCellFormulsChange(sheetFormuls, rt, type);
			    			 sheetData.insertRegion_insertFromLeftToRightWithMerge(rt);
			    			 mvm.invalidate();
			    	    }
			    	})
			    	.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int whichButton) {
			
			    	    }
			    	})
			    	.show();
                    
                }
                else
                {
                    insertCellFormulsChange(sheetFormuls, rt, type);
                    sheetData.insertRegion_insertFromLeftToRightWithMerge(rt);
                }
                break;
            case EN_SHIFTCELLSUP:
                // Same confirmation flow for shifting down; both the data grid and the formula
                // grid get rows inserted over rt so their positions stay matched.
                if (sheetData.unMergeCellRow(rt, true) == true)
                {                  	
                    new AlertDialog.Builder(vw.getContext())
			    	.setIcon(R.drawable.icon_dialog_question)
			    	.setTitle(R.string.excel_unmerge)
			    	.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int whichButton) {
			    		    insertCellFormulsChange(sheetFormuls, rt, type);
			    		    sheetData.insertRegion_insertrowFromTopToBottom(rt);
			                sheetFormuls.insertrowFromTopToBottom(rt);
			                mvm.invalidate();
			    	    }
			    	})
			    	.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			    		public void onClick(DialogInterface dialog, int whichButton) {
			
			    	    }
			    	})
			    	.show();
                }
                else
                {
                    insertCellFormulsChange(sheetFormuls, rt, type);
                    sheetData.insertRegion_insertrowFromTopToBottom(rt);
                    sheetFormuls.insertrowFromTopToBottom(rt);
                }
                
                break;
            case EN_ENTRIEROW:
                // Row heights, data and formulas are each widened over the same inclusive row
                // range.
                rows.insertFromTo(rt.top, rt.bottom);
                sheetData.insert_insertFromToWithMerge(rt.top, rt.bottom);
                sheetFormuls.insertFromTo(rt.top, rt.bottom);
                break;
            case EN_ENTRIECOLUMN:
                // Only column widths and cell data get the new columns here.
                columns.insertFromTo(rt.left, rt.right);
                sheetData.insert_insertColumnFromToWithMerge(rt.left, rt.right);
                break;
            default:
                break;
                
        }
        
        vw.invalidateRegin();
        return true;
    }
	
	
	/**
	 * 剪切选中的图片
	 */
	public void Edit_cutPicture_function(sheetView vw)
    {
        // The picture is taken out of the view and held in mouseImage as the cut picture;
        // CutPastePicture later puts it back into the sheet and clears it.
        mouseImage mouse = vw.getmouseChooseInfo();
        
        if (mouse.isChoosePicture() == true)
        {
            // Leaves the choose-picture flag as it was, unlike Edit_deletePicture_function.
            mouse.setCutPicture(vw.removePicture(mouse.getPictureIndex()));
            mouse.mAct = mouseImage.FunctionAct.SHOW_CUTPICT;
        }
    }
     
	
	/**
	 * 复制选中的图片
	 */
	public void Edit_copyPicture_function(sheetView vw)
    {
        // Only the mode is set. The later paste copies the picture found at the chosen index, so
        // the source picture has to still be there at that time.
        mouseImage mouse = vw.getmouseChooseInfo();
        if (mouse.isChoosePicture() == true)
        {
            mouse.mAct = mouseImage.FunctionAct.SHOW_COPYPICT;
        }
    }
	
	/**
	 * 删除选中的图片
	 */
    public void Edit_deletePicture_function(sheetView vw)
    {
        // The choose-picture flag is cleared after removal so no later action refers to the
        // removed index.
        mouseImage mouse = vw.getmouseChooseInfo();
        
        if (mouse.isChoosePicture() == true)
        {
            vw.removePicture(mouse.getPictureIndex());
            mouse.setChoosePicture(false);
        }
    }
    
    /**
	 * 先记录下要剪切的区域信息
	 */
	public boolean cutRaginCell(sheetView vw)
    {
        // Any pending cut picture is dropped so that a later paste works on cells only. The
        // selection corners and the active cell's rectangle are copied field by field into the cut
        // fields of mouseImage, which selectPasteRaginCell and CopyOrCutCell later read as the
        // source region.
        mouseImage mouse = vw.getmouseChooseInfo();
        
       mouse.setCutPicture(null);
        
       mouse.mCutBeginxy.x = mouse.getCellLeftTopIndex().x;
       mouse.mCutBeginxy.y = mouse.getCellLeftTopIndex().y;
       mouse.mCutEndxy.x = mouse.getCellRightBottomIndex().x;
       mouse.mCutEndxy.y = mouse.getCellRightBottomIndex().y;
       mouse.mCutrect.left = mouse.getActivityCellPos().left;
       mouse.mCutrect.right = mouse.getActivityCellPos().right;
       mouse.mCutrect.top = mouse.getActivityCellPos().top;
       mouse.mCutrect.bottom = mouse.getActivityCellPos().bottom;
        
       mouse.mAct = mouseImage.FunctionAct.SHOW_CUT;
        
        return true;
    }
	
	/**
	 * 先记录下要复制的区域信息
	 */
	public boolean copyRaginCell(sheetView vw)
    {
        // Reuses cutRaginCell to record the source region and then replaces its SHOW_CUT mode with
        // SHOW_COPY, so only the mode tells copy from cut.
        mouseImage mouse = vw.getmouseChooseInfo();
        
        mouse.setCutPicture(null);
        
        cutRaginCell(vw);
        
        mouse.mAct = mouseImage.FunctionAct.SHOW_COPY;
        
        return true;
    }
	
	/**
	 * 粘帖选中的区域信息
	 */
	public boolean pasteRaginCell(sheetView vw)
    {
        // Dispatches on the mode left by the last cut or copy. Copy modes are left set, so the
        // same source can be pasted many times, while cut modes are reset to SHOW_NO after one
        // paste. With no pending mode, it returns without redrawing.
        mouseImage mouse = vw.getmouseChooseInfo();
        switch (mouse.mAct)
        {
            case SHOW_COPY:
                CopyOrCutCell(vw, false);
                break;
                
            case SHOW_CUT:
                CopyOrCutCell(vw, true);
                mouse.mAct 	= mouseImage.FunctionAct.SHOW_NO;
                break;
                
            case SHOW_CUTPICT:
                CutPastePicture(vw);
                mouse.mAct 	= mouseImage.FunctionAct.SHOW_NO;
                break;
                
            case SHOW_COPYPICT:
                CopyPastePicture(vw);
                break;
                
            default:
                return true;
        }
        
        vw.invalidateRegin();
        
        return true;
    }
	
	
	/**
	 * 选择性粘帖单元格
	 */
	public void selectPasteRaginCell(sheetView vw, int which)
    {
        // Pastes the recorded source region cell by cell through selectPastecellData, passing
        // which through unchanged so the data layer decides which parts of each cell are copied.
        RowDataVector sheetData = vw.getSheetDataVector();
        mouseImage mouse = vw.getmouseChooseInfo();
        
        Rect srcrt = new Rect();
        getChoseRegin(mouse.mCutBeginxy, mouse.mCutEndxy, srcrt);
        
        //记录目标区域点
        Point dstBeginPoint = mouse.getCellLeftTopIndex();//开始点
        Point dstendPoint = mouse.getCellRightBottomIndex();//结束点
        Point dstPoint = new Point();//粘帖的目标点
        // When the left-top corner is at or below and right of the right-bottom corner on both
        // axes, the later corner is used as the target origin; otherwise the left-top corner is
        // used. The chosen origin also becomes the new selection begin.
        if(dstBeginPoint.y>=dstendPoint.y&&dstBeginPoint.x>=dstendPoint.x)
        {
        		dstPoint.x = dstendPoint.x;
        		dstPoint.y = dstendPoint.y;
        		mouse.setCellBeginIndex(dstPoint);
        }
        else
        {
        		dstPoint.x = dstBeginPoint.x;
        		dstPoint.y = dstBeginPoint.y;
        		mouse.setCellBeginIndex(dstPoint);
        }
        int i = 0, j = 0;
        int numx = 0, numy = 0;
        // Rows run outer and columns inner, and numx is reset for each row, so after the loops
        // numx is the source width and numy its height.
        for(i = srcrt.top; i <= srcrt.bottom; i++)
        {
            numx = 0;
            for(j = srcrt.left; j <= srcrt.right; j++)
            {
                sheetData.selectPastecellData(j, i, dstPoint.x+numx, dstPoint.y+numy, which);
                numx ++;
            }
            numy ++;	
        }
        
        //重新设置区域变换面板选取的矩形范围
        mouse.setCellRightBottomIndex(new Point(dstPoint.x-1+numx, dstPoint.y-1+numy));
    }
	
	
	 /**
	 * 粘帖复制的图片
	 */
	 private void CopyPastePicture(sheetView vw)
    {
        // Copies the picture at the chosen index as a new picture; the chosen index is left as it
        // was.
        mouseImage mouse = vw.getmouseChooseInfo();
        vw.copyPicture(mouse.getPictureIndex());
    }
	    
	/**
	 * 粘帖剪切的图片
	 */
	 private void CutPastePicture(sheetView vw)
    {
        // The held cut picture is inserted and the reference then cleared, so a cut picture can be
        // pasted only once.
        mouseImage mouse = vw.getmouseChooseInfo();
        vw.copyPicture(mouse.getCutPicutre());
        mouse.setCutPicture(null);
    }
	    
	 /**
	 * 复制粘帖单元格
	 */
	 private void CopyOrCutCell(sheetView vw, boolean falg)
    {
        // falg is true for a cut and false for a copy. A multi-cell source is pasted once at the
        // target origin, while a single-cell source is repeated into every cell of the target
        // selection.
        RowDataVector sheetData = vw.getSheetDataVector();
        mouseImage mouse = vw.getmouseChooseInfo();
        
        Rect srcrt = new Rect();
        getChoseRegin(mouse.mCutBeginxy, mouse.mCutEndxy, srcrt);
        
        //记录目标区域点
        Point dstBeginPoint = mouse.getCellLeftTopIndex();//开始点
        Point dstendPoint = mouse.getCellRightBottomIndex();//结束点
        Point dstPoint = new Point();//粘帖的目标点
        // For a selection dragged up and to the left, the two target points are swapped in place,
        // so that the loops below can run from dstBeginPoint up to dstendPoint.
        if(dstBeginPoint.y>=dstendPoint.y&&dstBeginPoint.x>=dstendPoint.x)
        {
        		dstPoint.x = dstendPoint.x;
        		dstPoint.y = dstendPoint.y;
        		
        		dstendPoint.x = dstBeginPoint.x;
        		dstendPoint.y = dstBeginPoint.y;
        		
        		dstBeginPoint.x = dstPoint.x;
        		dstBeginPoint.y = dstPoint.y;
        		mouse.setCellBeginIndex(dstPoint);
        }
        else
        {
        		dstPoint.x = dstBeginPoint.x;
        		dstPoint.y = dstBeginPoint.y;
        		mouse.setCellBeginIndex(dstPoint);
        }
        Rect dstRect = new Rect();
        // Undo region for the target: a source of 2 columns by 3 rows pasted at (4,1) gives the
        // rectangle (4,1) to (5,3); a single source cell gives the whole target selection.
        if(isNotCopyOneCell(srcrt))
        {
        	dstRect.set(dstPoint.x,dstPoint.y, dstPoint.x+(srcrt.right - srcrt.left), dstPoint.y+(srcrt.bottom - srcrt.top));
        	
        }
        else
        	dstRect.set(dstBeginPoint.x,dstBeginPoint.y, dstendPoint.x, dstendPoint.y);
        // The target is recorded before anything changes, and for a cut the source too, since a
        // cut also changes the source cells.
        vw.getUndoRecord().recordchangeinfo_contentchange(vw, dstRect, false);
        
        
        if (falg == true)
        {
            vw.getUndoRecord().recordchangeinfo_contentchange(vw, srcrt, true);
        }
        
        // A copy takes its snapshot only on the view's first copy-paste and then clears that flag,
        // so later pastes of the same copy reuse the stored snapshot; a cut takes a new snapshot
        // on every paste.
        if (falg==false && vw.getIsFirstCopyPaste() == true)
        {
        		cutCellDatas = getAllCutCellData(vw, srcrt);
            vw.setIsFirstCopyPaste(false);
        }
        else if(falg==true){
        	cutCellDatas = getAllCutCellData(vw, srcrt);
        }
         
        if(isNotCopyOneCell(srcrt)&&cutCellDatas!=null)
        	moveCutReginToNewRegin(cutCellDatas, vw, srcrt, dstPoint, falg);
		else
		{
			// Fill case: the single source cell at (srcrt.left, srcrt.top) is moved or copied into
			// each target cell, column by column.
			for(int i=dstBeginPoint.x; i<=dstendPoint.x; i++)
	        {
	            for(int j=dstBeginPoint.y; j<=dstendPoint.y; j++)
	            {
	            	sheetData.moveOrCopyDataFromCellToCell(srcrt.left, srcrt.top, i, j, falg);
	            	
	            }
	        }
		}
       
    }
	    
/**
 * Walks the source row by row and column by column, the same order in which getAllCutCellData
 * filled the snapshot, so num is the snapshot index of the source cell (i, j). Each call gets both
 * the snapshot cell and its source coordinates, and the target is the origin point plus the offset
 * inside the region.
 */
private void moveCutReginToNewRegin(Vector<cellData> cutCellDatas, sheetView vw, Rect rect, Point point, Boolean falg) {
		int num=0,numx=0,numy=0;
		RowDataVector sheetData = vw.getSheetDataVector();
	    mouseImage mouse = vw.getmouseChooseInfo();
	    
	    for(int j=rect.top; j<=rect.bottom; j++)
        {
	    	numx = 0;
	         for(int i=rect.left; i<=rect.right; i++)
	         {
	        	 sheetData.moveOrCopyDataFromCellToCell(cutCellDatas.get(num), i, j, point.x+numx, point.y+numy, falg);
	        	 num++;
	        	 numx ++;
	         }
	         numy++;
        }
        
        //重新设置区域变换面板选取的矩形范围
        mouse.setCellRightBottomIndex(new Point(point.x-1+numx, point.y-1+numy));
	}

/**
 * Returns true when the rectangle covers more than one cell, that is when it is more than one
 * column wide or more than one row high.
 */
private boolean isNotCopyOneCell(Rect srcrt) {
		if(srcrt.left==srcrt.right && srcrt.top==srcrt.bottom)
		{
			return false;
		}
		else
			return true;
	}

/**
 * Returns one entry per cell of the inclusive rectangle, in row-major order; 2 rows by 3 columns
 * give 6 entries. Each entry is whatever findValue returns for that position.
 */
private Vector<cellData> getAllCutCellData(sheetView vw, Rect rect) {
	Vector<cellData> cellDatas = new Vector<cellData>();
	RowDataVector sheetdata = vw.getSheetDataVector();
	cellData cellData;
	
	 for(int i=rect.top; i<=rect.bottom; i++)
    {
         for(int j=rect.left; j<=rect.right; j++)
         {
        	 cellData = sheetdata.findValue(j, i);
    		 cellDatas.add(cellData);
         }
    }
	 
	return cellDatas;
	
}
	
	/**
	 * The selection is written to the undo record before it is cleared, so the old content can be
	 * restored.
	 */
	public void clearRaginCell(sheetView vm)
    {
        RowDataVector sheetData = vm.getSheetDataVector();
        mouseImage mouse = vm.getmouseChooseInfo();
        Rect rt = new Rect();
        getChoseRegin(mouse.getCellLeftTopIndex(), mouse.getCellRightBottomIndex(), rt);
        vm.getUndoRecord().recordchangeinfo_contentchange(vm, rt, false);
        sheetData.clearrowFromTopToBottom(rt);
    }
	
	
    /**
     * Normalizes the selection and passes it with the alignment value to the data layer.
     */
    public void Regincell_alignment(sheetView vw, short align)
    {
        RowDataVector sheetData = vw.getSheetDataVector();
        mouseImage mouse = vw.getmouseChooseInfo();
        Rect rt = new Rect();
        getChoseRegin(mouse.getCellLeftTopIndex(), mouse.getCellRightBottomIndex(), rt);
        sheetData.modifyReginCell(rt,align);
    }
    
    /**
     * Passes the normalized selection and the bold or italic value to the data layer.
     */
    public void Regincell_BoldItalic(sheetView vw, int bolditalic)
    { 
        RowDataVector sheetData = vw.getSheetDataVector();
        mouseImage mouse = vw.getmouseChooseInfo();
        Rect rt = new Rect();
        getChoseRegin(mouse.getCellLeftTopIndex(), mouse.getCellRightBottomIndex(), rt);
        sheetData.modifyReginCellBolditalic(rt, bolditalic);
    }
    
    public void Regincell_Sum(sheetView vw)
    {
        RowDataVector sheetData = vw.getSheetDataVector();
        mouseImage mouse = vw.getmouseChooseInfo();
        Rect rt = new Rect();
        getChoseRegin(mouse.getCellLeftTopIndex(), mouse.getCellRightBottomIndex(), rt);
        // Keeps the active cell for setSumFunction before rt is rewritten into the range to sum.
        Point beginPos = new Point(rt.left,rt.top);
        int posy = sheetData.checkSumBeginYPos(rt.left,rt.top);
        int posx = sheetData.checkSumBeginXPos(rt.left,rt.top);
        // The vertical case is checked first and accepts posy 0. For example, active cell (2,5)
        // with posy 1 sums column 2, rows 1 to 4. The horizontal case also accepts posx 0. When
        // neither applies, rt is passed on as null.
        if (posy >= 0)    //竖排
        {
        		rt.bottom = rt.top - 1;
        		rt.top = posy;
        		rt.left = rt.left;
        		rt.right = rt.left;
        }
        else if (posx >= 0)   //横排
        {
        		rt.top = rt.top;
        		rt.bottom = rt.top;
        		rt.right =rt.left-1;
        		rt.left =posx;
        }
        else rt=null;
        vw.setSumFunction(beginPos,rt);
    }
    
    /**
     * Applies type to every cell of the normalized selection through the data layer.
     */
    public void Regincell_CurrencyThousand00(sheetView vw, byte type)
    { 
        RowDataVector sheetData = vw.getSheetDataVector();
        mouseImage mouse = vw.getmouseChooseInfo();
        Rect rt = new Rect();
        getChoseRegin(mouse.getCellLeftTopIndex(), mouse.getCellRightBottomIndex(), rt);
        sheetData.modifyReginCellCurrencyThousand00(rt,type);
    }
    
    /**
     * Hands the selection with parms, type and fontsize to the data layer, which decides how they
     * are used.
     */
    public void Regincell_TextColorSizeFill(sheetView vw, int parms, int type, float fontsize)
    { 
        RowDataVector sheetData = vw.getSheetDataVector();
        mouseImage mouse = vw.getmouseChooseInfo();
        Rect rt = new Rect();
        getChoseRegin(mouse.getCellLeftTopIndex(), mouse.getCellRightBottomIndex(), rt);
        sheetData.modifyReginCellSizeColorFill(rt,parms,type,fontsize);
    }
    
    public void GetoCell(sheetView vm,Point xy)
    {
        // Thin wrapper: the view performs the jump to cell xy.
        vm.jumpToCell(xy);
    }
    
    public void GotoHomeOrEnd(sheetView vm,int flag)
    {
        // flag is passed unchanged to the view, which picks the start or end target.
        vm.jumpToCellBeginOrEnd(flag);
    }
    
    public String GetActivityString(sheetView vm)
    {
    	// Builds the result row by row, then column by column. A cell adds its text plus a newline
    	// only when it exists, its mcol and mrow are both 1, and its text is not empty; with no
    	// such cells the result is an empty string.
    	String str = new String();
        mouseImage mouse = vm.getmouseChooseInfo();
        Point begin = mouse.getCellLeftTopIndex();
        Point end =   mouse.getCellRightBottomIndex();
        
        RowDataVector sheetdata = vm.getSheetDataVector();
        for(int i=begin.y ; i<=end.y; i++){
        	for(int j=begin.x; j<=end.x; j++)
        	{
        		cellData celldata = sheetdata.findValue(j,i);
        		if(celldata!=null&&celldata.mcol == 1&&celldata.mrow == 1&&celldata.mcellString!=null&&celldata.mcellString.length()>0){
        			str = str + celldata.mcellString;
        			str = str + '\n';
        		}
        	}
        }
        
        return str;
    }
    
    /**
     * Sorts the values of one column, begin.x + pos, over the selected rows; as picks the order.
     * The first loop only collects cells and returns false on the first one whose mrow or mcol is
     * not 1. Because nothing is written until all rows have been checked, a refusal leaves the
     * sheet unchanged.
     */
    public boolean sortRegin(sheetView vm, int pos, int as)
    {
    	mouseImage mouse = vm.getmouseChooseInfo();
        Point begin = mouse.getCellLeftTopIndex();
        Point end =   mouse.getCellRightBottomIndex();
        RowDataVector sheetdata = vm.getSheetDataVector();
        Vector vdata = new Vector();
        int i;
        for(i=begin.y ; i<=end.y; i++){
            cellData celldata = sheetdata.findValue(begin.x + pos, i);
            if (celldata != null&&(celldata.mrow != 1 ||celldata.mcol != 1)) return false;
            insertSortCelldata(vdata, celldata, as);
        }
        // Writes the sorted list back from the top row; a null slot removes the cell at that
        // position, so empty cells move along with the order.
        for (i = 0; i < vdata.size(); i ++)
        {
            cellData celldata = (cellData)vdata.elementAt(i);
            if (celldata != null)
            {
                sheetdata.insertOrModifyCellData(celldata,begin.x + pos,begin.y + i);
            }
            else{
                sheetdata.removeCellData(begin.x + pos,begin.y + i);
            }
        }
        vm.invalidateRegin();
        return true;
    }
    
    /**
     * Insertion step of the sort: places data before the first existing entry it should precede,
     * or appends it. Null or empty cells are appended, and later non-empty cells are inserted
     * before the first null entry, so null entries end up at the bottom.
     */
    private void insertSortCelldata(Vector vdata,cellData data,int as)
    {
        if (data == null||data.mcellString==null||data.mcellString.length() == 0)
        {
            vdata.addElement(data);
            return;
        }
        for (int i = 0; i < vdata.size(); i ++)
        {
            cellData celldata = (cellData)vdata.elementAt(i);
            if (celldata != null)
            {
                // Ascending: cells with mtype 2 come before other cells and are ordered by
                // mBValue; other cells are ordered by case-insensitive text. Equal values go after
                // the earlier ones because the tests are strict; for example 3, "b", 1 give 1, 3,
                // "b".
                if (as == 0)   //升序 (the dialog lists ascending first)
                {
                    if (data.mtype == 2)
                    {
                        if (celldata.mtype != 2)
                        {
                            vdata.insertElementAt(data,i);
                            return;
                        }
                        else if (data.mBValue < celldata.mBValue)
                        {
                            vdata.insertElementAt(data,i);
                            return;
                        }
                    }
                    else if (celldata.mcellString != null
                    	&&celldata.mcellString.compareToIgnoreCase(data.mcellString) > 0
                    	&&celldata.mtype != 2)
                    {
                        vdata.insertElementAt(data,i);
                        return;
                    }
                    
                }
                else    //降序
                {
                    // Descending: cells that are not mtype 2 come first, in descending
                    // case-insensitive text order, followed by mtype 2 cells in descending mBValue
                    // order.
                    if (data.mtype == 2)
                    {
                        if (celldata.mtype == 2 && data.mBValue > celldata.mBValue)
                        {
                            vdata.insertElementAt(data,i);
                            return;
                        }
                    }
                    else  if (celldata.mtype == 2)
                    {
                        vdata.insertElementAt(data,i);
                        return;
                    }
                    else if (celldata.mcellString != null
                    	&&celldata.mcellString.compareToIgnoreCase(data.mcellString) < 0)
                    {
                        vdata.insertElementAt(data,i);
                        return;
                    }
                }
            }
            if (celldata == null)
            {
                vdata.insertElementAt(data,i);
                return;
            }
        }
        vdata.addElement(data);
    }
    
    /**
     * 适应行高
     * @param vm
     * @param flag true 只在内容高度不小于当前行高时调整行高，false 总是按内容调整行高
     */
    public void FitRowHigh(sheetView vm, boolean flag)
    {
    	// A fresh default Paint is used to measure text for every cell.
    	Paint p = new Paint();
    	mouseImage mouse = vm.getmouseChooseInfo();
        Point begin = mouse.getCellLeftTopIndex();
        Point end =   mouse.getCellRightBottomIndex();
        RowDataVector sheetdata = vm.getSheetDataVector();
        ColumnWidthIndex vrowhighs = vm.getSheetViewRVector();
        ColumnWidthIndex vcolumnwidth = vm.getSheetViewColumnVector();
        
        for (int i=begin.y ; i<=end.y; i ++){
            int high = 0;
            // Rows with no row data are skipped and keep their height. In other rows a cell with
            // text gives its fitted height at the column's width, while an empty or null cell
            // makes the current row height the lower bound.
            int defhigh = vrowhighs.findValue(i);
            OneRowData rowdata = sheetdata.findValue(i);
            if (rowdata != null)
            {
                ColumnDataVector row = rowdata.getColumnVector();
                for (int j = 0; j < row.mvector.size(); j ++)
                {
                    cellData celldata = (cellData) row.mvector.elementAt(j);
                    
                    if (celldata != null&&celldata.mcellString!=null)
                    {
                        int w = vcolumnwidth.findValue(celldata.mindex);
                        int h = celldata.getCellFitHigh(p,w);
                        if (h > high) high = h;
                    }
                    else if (defhigh > high) high = defhigh;
                }
                // With flag false the height is set even if it is lower than the current one; with
                // flag true a row is only ever kept or raised.
                if (flag == false || defhigh <= high) vrowhighs.insertOrModifyValue(i,high);
            }
        }
        vm.invalidateRegin();
    }
	    
    /**
                     * 设置高度
     * @param vm
     * @param high
     */
    public void FitRowHigh(sheetView vm,int high)
    {
    	// Gives every selected row the same height high, inclusive of both ends.
    	mouseImage mouse = vm.getmouseChooseInfo();
        Point begin = mouse.getCellLeftTopIndex();
        Point end =   mouse.getCellRightBottomIndex();
        ColumnWidthIndex vrowhighs = vm.getSheetViewRVector();
        for (int i = begin.y; i <=end.y; i ++)
        {
            vrowhighs.insertOrModifyValue(i,high);
        }
        vm.invalidateRegin();
    }
	    
    /**
                     * 适应列宽
     * @param vm
     */
    public void FitColumnWidth(sheetView vm)
    {
    	// For each selected column, every row from 0 to LastRowIndex is scanned, and the row's
    	// height is passed to getCellFitWidth.
    	Paint p = new Paint();
    	mouseImage mouse = vm.getmouseChooseInfo();
        Point begin = mouse.getCellLeftTopIndex();
        Point end =   mouse.getCellRightBottomIndex();
        RowDataVector sheetdata = vm.getSheetDataVector();
        ColumnWidthIndex vrowhighs = vm.getSheetViewRVector();
        ColumnWidthIndex vcolumnwidth = vm.getSheetViewColumnVector();
            for (int ColumnNum=begin.x ; ColumnNum<=end.x; ColumnNum ++){
                int width = 0;
                for (int RowNum = 0; RowNum<=sheetdata.LastRowIndex(); RowNum++){
                    cellData celldata = sheetdata.findValue(ColumnNum,RowNum);
                    if (celldata != null)
                    {
                        int h = vrowhighs.findValue(RowNum);
                        int w = celldata.getCellFitWidth(p,h);
                        // width grows only when a cell's fitted width is above the stored value,
                        // which already includes the 8 added here; it is stored after each
                        // non-null cell, so a column whose cells are all null keeps its width.
                        if (w > width) width = w + 8;
                        vcolumnwidth.insertOrModifyValue(ColumnNum,width);
                    }
                }
            }
        vm.invalidateRegin();
    }
	    
    /**
                     * 设置宽度
     * @param vm
     * @param width
     */
    public void FitColumnWidth(sheetView vm,int width)
    {
    	// Gives every selected column the same width, inclusive of both ends.
    	mouseImage mouse = vm.getmouseChooseInfo();
        Point begin = mouse.getCellLeftTopIndex();
        Point end =   mouse.getCellRightBottomIndex();
        ColumnWidthIndex vcolumnwidth = vm.getSheetViewColumnVector();
        for (int i = begin.x; i <=end.x; i ++)
        {
            vcolumnwidth.insertOrModifyValue(i,width);
        }
        vm.invalidateRegin();
    }
	    
    /**
                     * 全屏显示
     * @param vm
     * @param flag
     */
    public void setFullSreen(sheetView vm, boolean flag){
    	// The same flag drives both the column header and the row header; a null view is ignored.
    	if(vm != null)
    	{
    		vm.SetShowColumnHeader(flag);
    		vm.SetShowRowHeader(flag);
    	}
    }
    
    /**
     * Delegates to the data layer with the normalized selection and returns whatever it computes
     * for those cells.
     */
    public CalculateValue getCalculateValue(sheetView vw)
    {
        RowDataVector sheetData = vw.getSheetDataVector();
        mouseImage mouse = vw.getmouseChooseInfo();
        Rect rt = new Rect();
        getChoseRegin(mouse.getCellLeftTopIndex(), mouse.getCellRightBottomIndex(), rt);
        return sheetData.CalculateValue(rt);
    }
}
