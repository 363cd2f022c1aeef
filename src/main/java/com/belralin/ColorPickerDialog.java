/*
 * Shows a preset colour palette in an AlertDialog and reports the picked colour through
 * OnColorChangedListener. Each show method sets the palette sizes from the shared static size
 * limit, inflates the palette layout, and wraps the caller's listener so that a pick both forwards
 * the colour and dismisses the dialog. showColorDialog adds a button that opens
 * ColorPickerDialogCustome instead, and showCustomeColorDialog opens that dialog directly. Size
 * and landscape values are static, so the static setters must run before any dialog is shown.
 */
package com.belralin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.belralin.excel.ExcelEditActivity;

public class ColorPickerDialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);// 拾取到的颜色
	}

	private OnColorChangedListener mListener;
	private int mInitialColor;// 初试颜色
	private Context mcontext = null;
	/**
	 * Set only when Constant.docType is DOC_TYPE_XLS; otherwise it stays null.
	 */
	private Activity mExcelEditActivity = null;
	private AlertDialog.Builder builder = null;
	private AlertDialog altdlg = null;
	private View view = null;
	private static boolean misLandscape=false;//是否横屏
	private int colorType;//设置 显示字体 1 ，单元格背景填充色 2 ,还是 单元格外框线颜色 3
	private static int textColor = 1; //显示字体 1
	private static int backGroundColor = 2;//单元格背景填充色 2
	private static int cellLineColor = 3;//单元格外框线颜色 3
	/**
	 * Static, so one value serves every instance; it is passed to ColorPickerView.initialColorRect
	 * and to the custom dialog each time a dialog is shown.
	 */
	private static int mDialogSizeLimited =0;

	public ColorPickerDialog(Context context,
			OnColorChangedListener listener, int initialColor) {
		mcontext = context;
		mListener = listener;
		mInitialColor = initialColor;
	}
	
	/**
	 * In XLS mode the context must be an ExcelEditActivity, or the cast throws ClassCastException.
	 */
	public ColorPickerDialog(Context context,
			OnColorChangedListener listener, int initialColor,int colortype) {
		mcontext = context;
		if(Constant.docType ==Constant.DOC_TYPE_XLS)
		mExcelEditActivity = (ExcelEditActivity) context;
		mListener = listener;
		mInitialColor = initialColor;
		colorType = colortype;
	}
	
	public static void setMDialogSizeLimited(int dialogSizeLimited)
	{
		ColorPickerDialog.mDialogSizeLimited = dialogSizeLimited;
	}

	public static void setMisLandscape(boolean isLandscape)
	{
		ColorPickerDialog.misLandscape = isLandscape;
	}
	/**
	 * 显示改变颜色的对话框
	 */
	public void showColorDialog() {
		
		// The wrapper dismisses altdlg, which builder.show() assigns below; the palette can only
		// fire after the dialog is shown, so altdlg is set by then.
		OnColorChangedListener l = new OnColorChangedListener() {
			public void colorChanged(int color) {
				mListener.colorChanged(color);// 获得点击颜色事件，并设置好颜色
				altdlg.dismiss();
			}
		};
		// Must run before inflating, because ColorPickerView measures itself from the static sizes
		// this sets.
		ColorPickerView.initialColorRect(mDialogSizeLimited);
		
		builder = new AlertDialog.Builder(mcontext)
				.setTitle(R.string.viewer_selectfontcolor);
		view = View.inflate(mcontext, R.layout.wordeditor_colordialog, null);
		final ColorPickerView v = (ColorPickerView) view
				.findViewById(R.id.colordialog);
		v.setColorChangedListener(l);
		v.setColor(mInitialColor);// 设置当前编辑部分的颜色
		builder.setView(view);

		//设置默认色版对话框的，取消事件
		builder.setNegativeButton(R.string.wordeditor_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						altdlg.dismiss();
					}
				});
		
		//设置默认色版，跳转至自定义颜色对话框事件
		builder.setPositiveButton(R.string.wordeditor_custom,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Subtracting 1<<24 lowers only the alpha byte by one, e.g. 0xFF112233
						// becomes 0xFE112233; the low 24 colour bits are unchanged.
						ColorPickerDialogCustome tmp
						  = new ColorPickerDialogCustome(mcontext,mListener,mInitialColor
								  -(1<<24));
						tmp.setMDialogSizeLimited(mDialogSizeLimited);
						ColorPickerDialogCustome.setMisLandscape(misLandscape);
						// createColorDialogCustome builds the dialog and must come before
						// showCustomeColorDialog, which calls show() on that builder.
						tmp.createColorDialogCustome();
						tmp.showCustomeColorDialog();
					    altdlg.dismiss();
					}
				});

		altdlg = builder.show();
		
	}

	/**
	 * 用于填充颜色，不用再显示 “自定义”按钮
	 */
	public void showNormalColorDialog() {
		
		OnColorChangedListener l = new OnColorChangedListener() {
			public void colorChanged(int color) {
				mListener.colorChanged(color);
				altdlg.dismiss();
			}
		};
		ColorPickerView.initialColorRect(mDialogSizeLimited);
		
		// colorType 1, 2 or 3 picks its own title. Any other value (including after the
		// three-argument constructor) uses the font colour title.
		if(colorType == textColor)
		{
			builder = new AlertDialog.Builder(mcontext)
			.setTitle(R.string.viewer_selectfontcolor);
		}
		else if(colorType == backGroundColor)
		{
			builder = new AlertDialog.Builder(mcontext)
			.setTitle(R.string.viewer_selectbackgroundcolor);
		}
		else if(colorType == cellLineColor)
		{
			builder = new AlertDialog.Builder(mcontext)
			.setTitle(R.string.viewer_selectcellcolor);
		}
		else
		{
			builder = new AlertDialog.Builder(mcontext)
			.setTitle(R.string.viewer_selectfontcolor);
		}
		view = View.inflate(mcontext, R.layout.wordeditor_colordialog, null);
		builder.setView(view);
		
		final ColorPickerView v = (ColorPickerView) view
				.findViewById(R.id.colordialog);
		v.setColorChangedListener(l);
		v.setColor(mInitialColor);
		// Only in XLS mode does the view get the activity, which it needs to mark the sheet as
		// changed when a cell is released.
		if(Constant.docType ==Constant.DOC_TYPE_XLS)
		v.setContext(mExcelEditActivity);

		builder.setNegativeButton(R.string.wordeditor_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						altdlg.dismiss();
					}
				});

		altdlg = builder.show();
	}

	public void showCustomeColorDialog() {
		OnColorChangedListener l = new OnColorChangedListener() {
			public void colorChanged(int color) {
				mListener.colorChanged(color);// 获得点击颜色事件，并设置好颜色
				altdlg.dismiss();
			}
		};
		// Opens the custom dialog straight away, with the same alpha adjustment as the palette's
		// custom button; the caller's listener gets the result and no palette dialog is shown.
		ColorPickerDialogCustome tmp
		 =new ColorPickerDialogCustome(mcontext,mListener,mInitialColor-(1<<24));
		tmp.setMDialogSizeLimited(mDialogSizeLimited);
		ColorPickerDialogCustome.setMisLandscape(misLandscape);
		tmp.createColorDialogCustome();
		tmp.showCustomeColorDialog();
	}
}
