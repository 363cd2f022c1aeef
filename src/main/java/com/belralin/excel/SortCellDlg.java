/*
 * Lets the user sort the currently selected cell region by one of its columns, ascending or
 * descending. The constructor reads the selection from the sheetView's mouse choice info, converts
 * it to a Rect through EditExcel, and builds one column label for each column in that region.
 * showSortDlg then fills two spinners with those labels and with the ascending/descending choices.
 * On OK it passes both selected positions and the view to EditExcel.sortRegin, and shows an error
 * toast when that call returns false.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;

public class SortCellDlg extends Dialog{
	private AlertDialog.Builder builder = null;
	private View v = null;
	private Spinner mSortSpinter;
	private Spinner mAscendSpinter;
	private Context mcontext;
	private sheetView mvm;
	/**
	 * Index 0 is ascending and 1 is descending; this index is what sortRegin receives as its last
	 * argument.
	 */
	String[] sAscend ;
	public SortCellDlg(Context context ,sheetView vm){
		super(context);
		mcontext = context;
		mvm = vm;
		sAscend = new String[2];
		sAscend[0] = mcontext.getResources().getString(R.string.excel_Ascending);
		sAscend[1] = mcontext.getResources().getString(R.string.excel_Descending);
		Rect rt = getChoseRegin(vm);
		this.fillSortName(rt);
	}
	
	private String[] mSortName;
	
	public void showSortDlg(){
		String title =  mcontext.getResources().getString(R.string.excel_menu_sort);
		this.builder = new AlertDialog.Builder(mcontext).setTitle(title)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// posSort is relative to the region: 0 means the region's leftmost
								// column, not the sheet's first column.
								int posSort = mSortSpinter.getSelectedItemPosition();
								int posAsc = mAscendSpinter.getSelectedItemPosition();
								EditExcel editexcel = new EditExcel();
								if (!editexcel.sortRegin(mvm,posSort,posAsc)){
									Toast.makeText(mcontext, mcontext.getResources().getString(R.string.excel_sort_err), 2000).show();
								}
							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								;
							}
						});

		if (Constant.appStyle == Constant.OMSStyle) {
			v = View.inflate(mcontext, R.layout.excel_sortcell_black, null);
		} else {
			v = View.inflate(mcontext, R.layout.excel_sortcell_white, null);
		}
		this.builder.setView(v);

		mSortSpinter = (Spinner)v.findViewById(R.id.SpinnerSort);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mcontext,android.R.layout.simple_spinner_item, mSortName);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       
		mSortSpinter.setAdapter(adapter);
		
		mAscendSpinter = (Spinner)v.findViewById(R.id.SpinnerAscend);
		
		ArrayAdapter<String> adapterAscend = new ArrayAdapter<String>(mcontext,android.R.layout.simple_spinner_item, sAscend);
		adapterAscend.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mAscendSpinter.setAdapter(adapterAscend);

		this.builder.show();
		
	}
	/**
	 * The selection's corner indices come from the mouse choice info, and EditExcel fills rt from
	 * them.
	 */
	private Rect getChoseRegin(sheetView vm){		
		mouseImage mouse = vm.getmouseChooseInfo();
		EditExcel editexcel = new EditExcel();
		Rect rt = new Rect();
		editexcel.getChoseRegin(mouse.getCellLeftTopIndex(), mouse.getCellRightBottomIndex(),rt);
		return rt;
	}
	private void fillSortName(Rect rt){
		// One entry for each column from left to right inclusive; for example, left 2 and right 4
		// give three labels built from NumberToABC.No2Abc of 2, 3 and 4.
		mSortName = new String[rt.right - rt.left+1];
		for(int i=rt.left;i<=rt.right;i++)
		{
		    mSortName[i - rt.left] = mcontext.getResources().getString(
		    		R.string.excel_column)
		    		+ " "
					+ NumberToABC.No2Abc(Math.abs(i));
		}
	}

}
