/*
 * Coordinates the visibility of the spreadsheet editor's toolbars and fills the calculate bar with
 * an aggregate of the selected cells. Each bar is a RelativeLayout handed in through setToolBar
 * with its ToolBarType. showToolBar makes one bar visible and brings it to front, usually hiding
 * the bars that compete with it, and HideAllToolBar clears them, optionally including the
 * management and gravity bars. Three pieces of state shared across the methods drive this:
 * bshowtoolbar says whether the management bar should be up, mindex remembers which sub-bar of the
 * management mode is active, and iseditor records whether an editing bar is open. Bars should be
 * registered through setToolBar before the show methods run.
 */
package com.belralin.excel;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belralin.R;
import com.belralin.hyfZoomControl;

public class ManageToolBar {
	
	private ExcelEditActivity excelEditActivity;	
	private boolean bshowtoolbar=false;
	private hyfZoomControl mzoomContrl;
	/**
	 * Position in the management mode cycle: 1 shows the font size and color bar, 2 the alignment
	 * bar, 3 neither. 0 is the reset value set by the management case of showToolBar and by
	 * HideAllToolBar(true).
	 */
	private byte mindex = 0;
	/**
	 * True while an editing bar (font, alignment, calculate or fast) is open; isShowEditorToolbar
	 * reports the inverse.
	 */
	private boolean iseditor=false;
	private RelativeLayout  mAlignmentToolBar=null;
	private RelativeLayout  mZoomToolBar=null;
	private RelativeLayout  FindReplaceToolBar=null;
	private RelativeLayout  mFontSizeColorToolBar = null;
	private RelativeLayout  mMangementToolBar = null;      //管理工具栏，包括对齐方式和字体，还有显示隐藏等
	private RelativeLayout  mGravityToolBar=null;                //对齐选择
	private RelativeLayout  mCalculateToolBar = null;      //计算栏
	private RelativeLayout  mFastToolBar=null;
	private Button          mReplace = null;
	private Button          mAllReplace= null;
	// 计算栏
	private TextView        CalculateTextView= null;
	/**
	 * Indexes R.array.menu_Calculate directly and also picks the aggregate in showCalculateResult
	 * (0 to 4), so it must stay within that array's length.
	 */
	private int CalculatePos = 0;//计算下标
	
	public ManageToolBar(Context context)
	{
		// The context is cast, so it must be the ExcelEditActivity that later receives
		// scheduleDismissOnScreenControls.
		excelEditActivity = (ExcelEditActivity)context;
	}
	
	public void setBshowtoolbar(boolean bshow)
	{
		this.bshowtoolbar = bshow;
	}
	
	public boolean isShowEditorToolbar()
	{
		return !iseditor;
	}
	
	public void setZoomControl(hyfZoomControl zoom)
	{
		mzoomContrl = zoom;
	}
	
	public boolean isShowToolBar()
	{
		return this.bshowtoolbar;
	}
	
	public void setReplaceButton(Button Replace,Button AllReplace)
	{
		this.mReplace = Replace;
		this.mAllReplace = AllReplace;
	}
	
	public void setReplaceButtonEnable(boolean enable)
	{
		if(mReplace != null)
		{
			mReplace.setEnabled(enable);			
		}
		if(mAllReplace!=null)
		{
			mAllReplace.setEnabled(enable);
		}
	}
	
	
	/**
	 * Registers a bar and sets its starting visibility: the management bar returns early and stays
	 * VISIBLE, and every other type falls through to be set GONE. Registering the same type again
	 * replaces the earlier layout.
	 */
	public void setToolBar(RelativeLayout layout, ToolBarType toolBarType)
	{		
		switch (toolBarType) 
		{
		case em_Alignment_toolbar:			
			this.mAlignmentToolBar = layout;
			break;
		case em_Zoom_toolbar:
			this.mZoomToolBar = layout;
			break;
		case em_FindReplace_toolbar:
			this.FindReplaceToolBar = layout;
			break;
		case em_FontSizeColor_toolbar:
			this.mFontSizeColorToolBar = layout;
			break;
			
		case em_Mangement_toolbar:
			this.mMangementToolBar = layout;
			layout.setVisibility(View.VISIBLE);
			return;
		case em_Gravity_toolbar:
			this.mGravityToolBar = layout;	
			break;
		case em_Calculate_toolBar:
			this.mCalculateToolBar = layout;
			break;
		case em_Fast_toolBar:
			this.mFastToolBar = layout;
			break;
		default:
			break;
		}	
		layout.setVisibility(View.GONE);
	}
	
	
	/**
	 * Shows the requested bar and hides the bars it would overlap, while bringToFront keeps it
	 * above its sibling views. The gravity case hides nothing else.
	 */
	public void showToolBar(ToolBarType toolBarType) 
	{
		switch (toolBarType) 
		{
		case em_Alignment_toolbar:
			
			if(mAlignmentToolBar!=null)
			{
				mAlignmentToolBar.setVisibility(View.VISIBLE);
				mAlignmentToolBar.bringToFront();				
			}
			
			if(mZoomToolBar!=null)
			{
				mZoomToolBar.setVisibility(View.GONE);
			}
			
			if(FindReplaceToolBar!=null)
			{
				FindReplaceToolBar.setVisibility(View.GONE);
			}
			
			if(mFontSizeColorToolBar!=null)
			{
				mFontSizeColorToolBar.setVisibility(View.GONE);
			}
			
			break;
			
		case em_Zoom_toolbar:
			if (mZoomToolBar != null) {
				// A break inside these checks leaves the whole switch, so when the zoom bar is
				// refused the other bars also stay as they were.
				if(mindex == 1 || mindex ==2)
				{
					//显示缩放条的时候不再显示管理模式;
					break;
				}
				else if (mZoomToolBar.getVisibility() == View.VISIBLE
						&& mzoomContrl.getVisibility() == View.VISIBLE) {
					break;
				}
				else if (FindReplaceToolBar.getVisibility() == View.VISIBLE) {
					break;
				} else {
					mZoomToolBar.setVisibility(View.VISIBLE);
					mZoomToolBar.bringToFront();

					if (mzoomContrl != null) {
						mzoomContrl.show();
						excelEditActivity.scheduleDismissOnScreenControls();						
					}
				}
			}

			if(mAlignmentToolBar!=null)
			{
				mAlignmentToolBar.setVisibility(View.GONE);
			}
			
			if(FindReplaceToolBar!=null)
			{
				FindReplaceToolBar.setVisibility(View.GONE);
			}
			if(mFontSizeColorToolBar!=null)
			{
				mFontSizeColorToolBar.setVisibility(View.GONE);
			}
			
			break;
			
		case em_FindReplace_toolbar:
			if(mAlignmentToolBar!=null)
			{
				mAlignmentToolBar.setVisibility(View.GONE);
			}
				
			if(mZoomToolBar!=null)
			{
				mZoomToolBar.setVisibility(View.GONE);
			}
			if(mGravityToolBar!=null)
			{
				mGravityToolBar.setVisibility(View.GONE);
			}
			
			if(FindReplaceToolBar!=null)
			{
				FindReplaceToolBar.setVisibility(View.VISIBLE);
				FindReplaceToolBar.bringToFront();
			}
			if(mFontSizeColorToolBar!=null)
			{
				mFontSizeColorToolBar.setVisibility(View.GONE);
			}
			break;
			
		case em_FontSizeColor_toolbar:
			if(mAlignmentToolBar!=null)
			{
				mAlignmentToolBar.setVisibility(View.GONE);
			}
			
			if(mZoomToolBar!=null)
			{
				mZoomToolBar.setVisibility(View.GONE);
			}
			
			if(FindReplaceToolBar!=null)
			{
				FindReplaceToolBar.setVisibility(View.GONE);
			}
			
			if(mFontSizeColorToolBar!=null)
			{
				mFontSizeColorToolBar.setVisibility(View.VISIBLE);
				mFontSizeColorToolBar.bringToFront();
			}
			
			break;
			
		case em_Mangement_toolbar:
			if(mMangementToolBar!=null)
			{
				mMangementToolBar.setVisibility(View.VISIBLE);
				mMangementToolBar.bringToFront();
				// The gravity bar is shown together with the management bar, and mindex goes back
				// to 0 so the next showNextToolBar starts at 1.
				mGravityToolBar.setVisibility(View.VISIBLE);
				mGravityToolBar.bringToFront();
				mindex = 0;
			}
			
			break;
			
	    case em_Gravity_toolbar:
	    	mGravityToolBar.setVisibility(View.VISIBLE);
	    	mGravityToolBar.bringToFront();
	    	break;
			
		default:
			break;
		}
	}
	
	/**
	 * Steps mindex from 0 to 1 (font size and color bar), then to 2 (alignment bar), then to 3
	 * (sub-bars hidden, management and gravity bars kept). The step after 3 wraps to 1.
	 */
	public void showNextToolBar() 
	{		
		mindex = (byte) ( mindex + (byte) 1);
		if (mindex > 3) {
			mindex = 1;
		}
		switch (mindex) {
		case 1:
			showToolBar(ToolBarType.em_FontSizeColor_toolbar);
			iseditor=true;
			break;
		case 2:
			showToolBar(ToolBarType.em_Alignment_toolbar);
			iseditor=true;
			break;
		case 3:
			// Passing false leaves the management and gravity bars and mindex untouched.
			HideAllToolBar(false);
			iseditor=false;
		default:
			iseditor=false;
			break;
		}
	}
	
	/**
	 * With flag false only the secondary bars are hidden; with flag true the management and
	 * gravity bars also go and mindex resets to 0. bshowtoolbar is not changed here, so callers
	 * update it themselves.
	 */
	public void HideAllToolBar(boolean flag)
	{
		if(mAlignmentToolBar!=null)
		{
			mAlignmentToolBar.setVisibility(View.GONE);
		}
		
		if(mZoomToolBar!=null)
		{
			mZoomToolBar.setVisibility(View.GONE);
		}			
		
		if(FindReplaceToolBar!=null)
		{
			FindReplaceToolBar.setVisibility(View.GONE);
		}
		
		if(mFontSizeColorToolBar!=null)
		{
			mFontSizeColorToolBar.setVisibility(View.GONE);
		}
		
		if(mFastToolBar!=null)
		{
			mFastToolBar.setVisibility(View.GONE);
		}
		
		if(mCalculateToolBar!=null)
		{
			mCalculateToolBar.setVisibility(View.GONE);
		}
		
		if(mMangementToolBar!=null && flag)
		{
			mMangementToolBar.setVisibility(View.GONE);
		    
			if(mGravityToolBar!=null && mGravityToolBar.getVisibility() == View.VISIBLE )
			{
				mGravityToolBar.setVisibility(View.GONE);
			}
			mindex = 0;
		}		
	}
	
	/**
	 * 重新显示工具栏
	 */
	public void reShowToolBar()
	{
		// With bshowtoolbar set, the management and gravity bars come back and the sub-bar
		// matching mindex is shown again. mindex 0 or 3 clears iseditor, and 3 also hides the
		// sub-bars.
		if(bshowtoolbar)//显示
		{
			mMangementToolBar.setVisibility(View.VISIBLE);
			mMangementToolBar.bringToFront();
			mGravityToolBar.setVisibility(View.VISIBLE);
			mGravityToolBar.bringToFront();
			switch (mindex)
			{
			case 1:
				showToolBar(ToolBarType.em_FontSizeColor_toolbar);
				iseditor=true;
				break;
			case 2:
				showToolBar(ToolBarType.em_Alignment_toolbar);
				iseditor=true;
				break;
			case 3:
				HideAllToolBar(false);
				iseditor=false;
			default:
				iseditor=false;
				break;
			}
		}
		else //隐藏
		{
			HideAllToolBar(true);
		}
	}
	
	
	/**
	 * Toggles the management mode. Turning it on always starts at mindex 1, so the font size and
	 * color bar appears first, and turning it off hides every registered bar.
	 */
	public void showOrHideToolBar()
	{
		if(bshowtoolbar)
		{
			HideAllToolBar(true);
			bshowtoolbar = false;
			iseditor=false;
		}
		else
		{
			bshowtoolbar = true;
			mindex =1;
			reShowToolBar();
		}
	}
	
	public int getToolbarIndex() {
		return (int) mindex;
	}
	
	public void showCalculateToolBar() {
		// Hides everything including the management bar and clears bshowtoolbar, so a later
		// reShowToolBar hides the management bars rather than restoring them. iseditor is set only
		// when a calculate bar is registered.
		HideAllToolBar(true);
		bshowtoolbar = false;
		if (mCalculateToolBar != null) {
			mCalculateToolBar.setVisibility(View.VISIBLE);
			mCalculateToolBar.bringToFront();
			iseditor = true;
		}
	}
	
	public void closeCalculateToolBar() {
		if (mCalculateToolBar != null
				&& mCalculateToolBar.getVisibility() == View.VISIBLE) {
			mCalculateToolBar.setVisibility(View.GONE);
		}
		// State is reset even when the bar was already hidden or never registered.
		bshowtoolbar = false;
		iseditor = false;
	}
	
	public void showFastToolBar() {
		// Same pattern as showCalculateToolBar, applied to the fast bar.
		HideAllToolBar(true);
		bshowtoolbar = false;
		if (mFastToolBar != null) {
			mFastToolBar.setVisibility(View.VISIBLE);
			mFastToolBar.bringToFront();
			iseditor = true;
		}
	}

	public void closeFastToolBar() {
		if (mFastToolBar != null
				&& mFastToolBar.getVisibility() == View.VISIBLE) {
			mFastToolBar.setVisibility(View.GONE);
		}
		bshowtoolbar = false;
		iseditor = false;
	}
	
	public void setCalculateTextView(TextView edtext)
	{
		CalculateTextView = edtext;
	}
	
	public void setCalculatePos(int pos)
	{
		CalculatePos =pos;
	}
	
	public int getCalculatePos()
	{
		return CalculatePos;
	}

	/**
	 * Returns true when the calculate bar exists and is VISIBLE. The text is written only if
	 * a text view has been set.
	 */
	public boolean showCalculateToTextView(sheetView vm) {
		boolean bret = false;
		if (mCalculateToolBar != null
				&& mCalculateToolBar.getVisibility() == View.VISIBLE) {
			if (CalculateTextView != null) {
				String str = "";
				str = showCalculateResult(vm);
				CalculateTextView.setText(str);
			}
			bret = true;
		}
		return bret;
	}
	
	private String showCalculateResult(sheetView vm) {
		String valString = "";
		CalculateValue Cal = getCalculateValue(vm);
		// Text appears only when more than one cell is counted; otherwise the result is empty.
		// Every aggregate except the count also needs a nonzero mValueCount, else the label built
		// so far is cleared too.
		if (Cal.mCount > 1) {
			CharSequence[] sq = vm.getResources().getStringArray(
					R.array.menu_Calculate);
			valString += sq[CalculatePos].toString();
			valString += " = ";
			switch (CalculatePos) {
			case 0:// 求和
				if (Cal.mValueCount == 0)
					valString = "";
				else {
					valString += String.valueOf(Cal.mSum);
				}
				break;
			case 1:// 计数
				valString += String.valueOf(Cal.mCount);
				break;
			case 2:// 平均数
				if (Cal.mValueCount == 0)
					valString = "";
				else {						
					// Divides by mValueCount rather than mCount, e.g. mCount 3, mValueCount 2 and
					// mSum 10 gives 10 divided by 2.
					valString +=String.valueOf(Cal.mSum / Cal.mValueCount);
				}
				break;
			case 3: // 最大值
				if (Cal.mValueCount == 0)
					valString = "";
				else {
					valString += String.valueOf(Cal.mMaximum);
				}
				break;
			case 4: // 最小值
				if (Cal.mValueCount == 0)
					valString = "";
				else {
					valString += String.valueOf(Cal.mMinimum);
				}
				break;
			default:
				break;
			}
		}
		return valString;
	}
	
	private CalculateValue getCalculateValue(sheetView vm)
	{
		// A new EditExcel is built on every refresh of the calculate text.
		EditExcel editexcel = new EditExcel();
		return editexcel.getCalculateValue(vm);
	}

}
