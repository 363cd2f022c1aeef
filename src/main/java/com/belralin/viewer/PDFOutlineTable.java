/*
 * Keeps a list of outline entries for the document open in a ViewNative and hands copies of them
 * to callers. The viewer's LoadPDFOutline, SelectPDFOutline and BackPDFOutline calls each receive
 * this table, and entries enter moutlines through add_outline. selectPDFOutline and
 * gobackPDFOutline clear the list, ask the viewer for another outline level, then copy the result
 * into the caller's list.
 */
package com.belralin.viewer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

// pdf outline table.
public class PDFOutlineTable
{
    ViewNative mviewer = null;
    /**
     * Set true only by load(); the constructor's own LoadPDFOutline call leaves it false.
     */
    boolean    mloaded = false;

    public List<OutlineElement> moutlines;

    /**
     * moutlines is created before LoadPDFOutline runs, so entries added during that call have a
     * list to go into; any exception the call throws is swallowed.
     */
    PDFOutlineTable(ViewNative hviewer)
    {	
        try
        {
            mviewer = hviewer;
            moutlines = new ArrayList<OutlineElement>();
            hviewer.LoadPDFOutline(this);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Throws HVException(1) when there is no viewer or it reports zero pages; once a load
     * succeeds, later calls do nothing.
     */
    public void load() throws HVException
    {
        if (!mloaded)
        {
            if ((mviewer != null) &&
                (mviewer.GetCurrentPageCount() > 0))
            {
                mviewer.LoadPDFOutline(this);
                mloaded = true;
            }
            else
            {
                throw new HVException(1);
            }
        }
    }

    public void add_outline(OutlineElement ol)
    {
        moutlines.add(ol);
    }

    /** select category outline </brief> */
    public void selectPDFOutline(int id, ArrayList<OutlineElement> arrayOutlines)
    {
        moutlines.clear();
        // If the viewer call fails, the trace is printed and the caller's list is still rebuilt
        // from whatever entries were added before the failure.
        try
        {
            mviewer.SelectPDFOutline(id, this);
        }
        catch (HVException e)
        {
            e.printStackTrace();
        }
        loadPDFOutlineTbl( arrayOutlines);
    }
    
    /** go back up category </brief> */
    public void gobackPDFOutline(ArrayList<OutlineElement> arrayOutlines)
    {
        moutlines.clear();
        try
        {
            mviewer.BackPDFOutline(this);
        }
        catch (HVException e)
        {
            e.printStackTrace();
        }
        loadPDFOutlineTbl( arrayOutlines);
    }
    
    /** is there outline in file </brief> * */
    public boolean isExistOutlines()
    {
   	 Log.i("isExistOutlines", String.valueOf(moutlines.size()));
        return moutlines.size() > 0 ? true : false;
    }
    
    /**
     * Clears the caller's list, then adds one new OutlineElement per entry with its six fields
     * copied, so a later clear of moutlines leaves the caller's copies intact.
     */
    public void loadPDFOutlineTbl( ArrayList<OutlineElement> arrayOutlines)
    {
    	arrayOutlines.clear();
        for (OutlineElement ol : moutlines)
        {
        	OutlineElement iol = new OutlineElement();
        	iol.outlineTitle = ol.outlineTitle;
        	iol.pageNumber = ol.pageNumber;
        	iol.mhasChild = ol.mhasChild;
        	iol.mhasParent = ol.mhasParent;
        	iol.destName = ol.destName;
        	iol.id = ol.id;
            arrayOutlines.add(iol);
        }
    }
}
