/*
 * Keeps the ordered list of sheet views for one workbook and tracks which one is shown inside the
 * host layout. Each added sheet is wired to the same edit box, position label, reader property and
 * change-flag object, so an edit in any sheet marks the whole workbook changed. The layout and
 * toolbar manager must be set through their setters before any sheet is made current, because
 * switching sheets swaps views in the layout and redraws the toolbars. Sheet names are checked for
 * clashes ignoring case, while cross-sheet cell lookups match names exactly.
 */
package com.belralin.excel;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.R;
import com.belralin.graphic.EPictures;

import java.util.Vector;

public class workSheets {
	private TextView mindexView;
    private Vector <sheetView> mworkSheets  ;
	private sheetView msheet;
	private ExcelReaderProperty  mproperty = null;
	private ManageToolBar mToolBars ;
	private isChangInfo mchangInfo = null;
	private EditText meditcelltextView ;
	private RelativeLayout mlayout;
	private Context mcontext;
	public workSheets(Context context){
	
		 mcontext = context;
		 mproperty = new ExcelReaderProperty ();
 
		 mproperty.mReaderProperty = 0;
		 mworkSheets =new Vector<sheetView>();
		 mchangInfo = new isChangInfo();
	}
	public void setContextChanged(boolean ischanged){
		mchangInfo.ischanged  = ischanged;
	}
	public isChangInfo getChangeInfo(){
		return mchangInfo;
	}
	public void setExcelReaderProperty(ExcelReaderProperty  property ){
		mproperty = property;
	}
	public ExcelReaderProperty  getExcelReaderProperty(){
		return mproperty;
	}
	public void setRelativeLayout(RelativeLayout  layout ){
		mlayout = layout;
	}
	public void setEditcelltextView(EditText  etext ){
		 meditcelltextView = etext;
	}
	public EditText getEditcelltextView(){
		return meditcelltextView;
	}
	public void setindexView(TextView  etext){
		mindexView = etext;
	}
	public void setManageToolBar(ManageToolBar  toolbars ){
		mToolBars = toolbars;
	}
	public ManageToolBar getManageToolBar(){
		return mToolBars;
	}
	/**
	 * Injects the shared views and state before appending, then overwrites the workbook change
	 * flag with the given value rather than combining it with the old one.
	 */
	public void addSheet(sheetView sheet ,boolean  ischanged){
		sheet.setEditCelltext(meditcelltextView);
		sheet.setCellPostiontext(mindexView);
		sheet.setExcelProperty(mproperty);
		sheet.setisChangInfo(mchangInfo);
		 mworkSheets.add(sheet);
		 mchangInfo.ischanged = ischanged;
	}
	/**
	 * Removes indices end-1 down to begin, walking backwards so lower indices stay valid; with
	 * begin 1, end 3 and five sheets, index 2 then index 1 go. Nothing is removed unless the size
	 * exceeds end.
	 */
	public void removeSheetFromToEnd(int begin, int end){
		if (mworkSheets.size()>end){
		for(int i= end -1 ;i>= begin ;i--){	
			mworkSheets.remove(i);
		}
		}
		return ;
	}
	public void removeall(){		 
		mworkSheets.clear();
		this.mchangInfo.ischanged = true;
	}
	public sheetView getsheetview(){
		return msheet;
	}
	public void setCurrentSheetView(int pos){
		// An out-of-range position only shows a message, using the current sheet's activity as
		// context, or the constructor's context when no sheet is current.
		if (pos>= mworkSheets.size()){
		    Toast.makeText(msheet != null ? msheet.excelEditActivity : mcontext, R.string.excel_sheet_opening, Toast.LENGTH_LONG).show();
			return ;
		}
		// The previous view is detached first so the layout holds one sheet at a time.
		if (msheet!= null){
			mlayout.removeView(msheet);	
		}
		msheet = mworkSheets.elementAt(pos);
		mlayout.addView(msheet);
		// Loads the selected cell's text into the shared edit box, then gives the sheet focus and
		// resets the toolbars to the gravity bar.
		msheet.setCellStringToEditBox();
		msheet.setFocusableInTouchMode(true);
		msheet.setFocusable(true);
		msheet.setLongClickable(true);
		msheet.requestFocus();
		mToolBars.reShowToolBar();
		mToolBars.showToolBar(ToolBarType.em_Gravity_toolbar);
		msheet.setMangeToolBar( mToolBars);
 	}
	public void  setCurrentSheetView(sheetView vm){
		int pos = mworkSheets.indexOf(vm);
		if (pos>=0){
			setCurrentSheetView(pos);
		}
		
	}
	public int getCurrentPostion(){
		 return mworkSheets.indexOf(msheet);
	}
	public int getWorkSheetsNum(){
		 return mworkSheets.size();
	}
	public sheetView getindexsheetview(int index){
		 return  index>= mworkSheets.size()?null:mworkSheets.elementAt(index);
	}
	/**
	 * Pushes the edit box text into the current sheet's active cell, so a current sheet must
	 * exist.
	 */
	public int setEditcelltextViewStringToView(){
		 return msheet.setActivtyCellDataString(meditcelltextView.getText().toString(),true);
	}
	public String getOnlySheetName(){
		// Tries sheet1, sheet2 and so on until no existing name matches ignoring case; with sheets
		// named Sheet1 and sheet2 it returns sheet3.
		boolean nofindName= false;
		int index = 0;
		String sheetName = "";
		do {
			 nofindName = false;
			 index++;
			 sheetName = "sheet"+ String.valueOf(index);
			 for (int i= 0 ;i< mworkSheets.size(); i++){
					sheetView vm =mworkSheets.elementAt(i);
					if (sheetName.equalsIgnoreCase(vm.getSheetName())){
						nofindName = true;
						break;
					}	
			 }
			 
		}while(nofindName);
		
		 return sheetName;
	}
	public boolean deleteCurrentSheetView( int pos ){
		if (mworkSheets.size() == 1){
			return false;
		}
		this.mchangInfo.ischanged = true;
		// The current position is read before removal, because removing shifts the later indices
		// down.
		int  nowpos =  getCurrentPostion();
		
			 mworkSheets.remove(pos);
			 
		if (nowpos != pos){
		  return true;
		}
		// When the shown sheet was deleted, the sheet that slid into its slot is shown, or else
		// the new last one; deleting position 2 of three sheets leaves two and shows position 1.
		if (pos< mworkSheets.size()){
			setCurrentSheetView(pos);
		}
		else{
			setCurrentSheetView(mworkSheets.size()-1);
		}
		this.mchangInfo.ischanged = true;
		return true;
		
	}
	public void cancelCutReginBox(){
		if (msheet !=null){
		mouseImage mouse = msheet.getmouseChooseInfo();
		// A copy selection is kept; any other mouse action is cleared.
		if  (mouse.mAct != mouseImage.FunctionAct.SHOW_COPY){
		mouse.mAct = mouseImage.FunctionAct.SHOW_NO;
		}
		}
	}
	public boolean ischanged(){
		return this.mchangInfo.ischanged;
	}
	public void cleanChanged(){
		 mchangInfo.ischanged  = false;
	}
	public boolean isOnlySheetName( String sheetname){
		
		for (int i= 0 ;i< mworkSheets.size(); i++){
			sheetView vm =mworkSheets.elementAt(i);
			if (sheetname.equalsIgnoreCase(vm.getSheetName())){
				return false;
			}	
	    }
			return true;
       
	}
	
	public String GetSelectCellData(boolean frist){
		return msheet.GetSelectCellData(frist);
	}
	
	public void insertPictures(String image){
		msheet.insertPicture(image);
		
	}
	public void insertPictures(EPictures pic){
		msheet.insertPicture( pic);
		
	}
	public cellData getOtherSheetData(String name, int col, int row){
		// A null or empty name means the current sheet; otherwise the first exact, case-sensitive
		// name match is used, and null comes back when none matches.
		if( name == null || name.length() == 0 ){
			return getsheetview().getcellData( col, row);
		}
		else{
			for( int i = 0; i < mworkSheets.size(); i ++){
				String sheetname = mworkSheets.get(i).getSheetName();
				if( sheetname.compareTo(name)== 0 ){
					sheetView mv = mworkSheets.get(i);
					return mv.getcellData(col, row);
				}
				else{
					continue;
				}
				
			}
		}
		return null;
	}
}
