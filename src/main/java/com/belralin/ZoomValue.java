/*
 * Offers a single-choice list of fixed zoom levels for one editor, chosen by which constructor
 * ran. Picking a level applies it to the Word or PPT editor and closes the list; for Excel the
 * choice only closes the list.
 */
package com.belralin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belralin.excel.ExcelEditActivity;
import com.belralin.powerpoint.PPTActivity;
import com.belralin.word.WordEditor;

public class ZoomValue
{
	/**
	 * Labels are formed by multiplying by 100 and truncating, so 2.5f shows as "250%".
	 */
	final float[] mzoom = {1.0f, 1.5f, 2.0f, 2.5f, 3.0f, 3.5f, 4.0f};
	private AlertDialog.Builder builder = null;
	private AlertDialog altdlg = null;
	private Context mcontext;
	private WordEditor mwe = null;
	private PPTActivity mpa = null;
	private ExcelEditActivity mea = null;
	private int mWhichButton = 0;
	
	private int mZoomValueType = ZoomValue_NONE; 
	public static final int ZoomValue_NONE = 0;
	public static final int ZoomValue_DOC = 1;
	public static final int ZoomValue_PPT = 2;
	public static final int ZoomValue_XLS = 3;
	
	public ZoomValue(ExcelEditActivity ea)
	{
		mea = ea;
		mcontext = mea;
		mZoomValueType = ZoomValue_XLS;
	}
	
	public ZoomValue(PPTActivity pa)
	{
		mpa = pa;
		mcontext = mpa;
		mZoomValueType = ZoomValue_PPT;
	}
	
	public ZoomValue(WordEditor we)
	{
		mwe = we;
		mcontext = mwe;
		mZoomValueType = ZoomValue_DOC;
	}
	
	public void showZoomDlg(float zoom)
	{
		CharSequence[] items = new CharSequence[mzoom.length];
		int pos = 0;
		
		for(int i=0;i<mzoom.length;i++)
		{
			items[i] = String.valueOf((int)(mzoom[i]*100))+"%";
			// Levels are 0.5 apart, so at most one lies within 0.1 of zoom; for zoom 1.45 index 1
			// (150%) is checked, and with no match pos stays 0 and 100% is checked.
			if(Math.abs(zoom-mzoom[i]) <= 0.1)
			{
				pos = i;
			}
		}
		
		builder = new AlertDialog.Builder(mcontext)
		.setTitle(R.string.ZoomTitle)
		.setNegativeButton(R.string.alert_dialog_cancel,
				new DialogInterface.OnClickListener()
				{
					// Empty on purpose: AlertDialog closes itself after a button click, so Cancel
					// only closes the list.
					@Override
					public void onClick(DialogInterface dialog, int whichButton)
					{

					}
				});
		builder.setSingleChoiceItems(items, pos,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    	mWhichButton = whichButton;
                        switch(mZoomValueType)
                        {
                        case ZoomValue_DOC:
                        	if(mwe != null)
                        	{
                        		// whichButton is the list index, which matches the index into
                        		// mzoom because the items were built in the same order.
                        		mwe.setZoomValue(mzoom[mWhichButton]);
                        	}
                        	break;
                        case ZoomValue_PPT:
                        	if(mpa != null)
                        	{
                        		mpa.setZoomValue(mzoom[mWhichButton]);
                        	}
                        	break;
                        case ZoomValue_XLS:                        	
                        	break;
                        default:
                        	break;
                        }
                        // altdlg is assigned by show() before any item can be clicked.
                        altdlg.dismiss();
                    }

                });
		
		altdlg = builder.show();
	}
}
