/*
 * Collects the highlight rectangles of text search hits and steps through them. addRect groups the
 * rectangles so that a hit spread over several of them forms one group. next and prev move a
 * cursor over the groups, and drawFindResult paints every rectangle, tinting the group at the
 * cursor differently. save and restore keep a snapshot of the groups and the cursor, which restore
 * drops when setSearchData saw the case option change. The measureText overloads set the shared
 * Paint's size and style and return text widths.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.belralin.Constant;

import java.util.ArrayList;

public class SearchTextResult
{
    private ArrayList<SearchDateGroup> mresultRect = new ArrayList<SearchDateGroup>();
    private ArrayList<SearchDateGroup> msaveRect = new ArrayList<SearchDateGroup>();
    /**
     * Holds the 1-based position of the current group: next returns group mCurIter and then
     * increments it, so drawFindResult's pos, counted from 1, matches it.
     */
    private int                        mCurIter = 0;
    private int                        mSaveIter = 0;
    private SearchDateGroup            mcurGroup = null;                      

    public String  mtext = null; // search text
    public boolean miscase = false; // case option
    public boolean misforward = false; // search direction

    private Paint  mpaint = null;
    private boolean misCaseChg = false; // mark case whether change
    
    class SearchDate
    {
        public Rect rect = null;
        public boolean islast = true;
    }

    class SearchDateGroup
    {
        ArrayList<SearchDate> resultGroup = new ArrayList<SearchDate>();
    }
    
    public SearchTextResult(Paint paint)
    {
        mpaint = paint;
    }

    /**
     * The Rect is built as (left, top, right, bottom), not in the order of the arguments. islast 0
     * means more rectangles follow and any other value ends the hit. Example: islast 0, 1, 1 gives
     * groups [a, b] and [c].
     */
    public void addRect(int left, int right, int top, int bottom, int islast)
    {
        SearchDate sd = new SearchDate();
        sd.rect = new Rect(left, top, right, bottom);
        sd.islast = true;
        if (islast == 0) 
            sd.islast = false;
        if (mresultRect.size() == 0)
        {
            SearchDateGroup sdgroup = new SearchDateGroup();
            sdgroup.resultGroup.add(sd);
            mresultRect.add(sdgroup);
        }
        else
        {
            SearchDateGroup lastSdgroup = mresultRect.get(mresultRect.size() - 1);
            int lastDataPos = lastSdgroup.resultGroup.size() - 1;
            SearchDate lastSd = lastSdgroup.resultGroup.get(lastDataPos);
            if (lastSd.islast)
            {
                SearchDateGroup sdgroup = new SearchDateGroup();
                sdgroup.resultGroup.add(sd);
                mresultRect.add(sdgroup);
            }
            else
            {
                lastSdgroup.resultGroup.add(sd);
            }
        }
    }
  
    public void setSearchData(String content, boolean iscase, boolean isforward)
    {
    	// Records whether the case option differs from the previous call; restore reads it.
    	if(miscase != iscase)
    	{
    		misCaseChg = true;
    	}
    	else
    	{
    		misCaseChg = false;
    	}
        mtext = content;
        miscase = iscase;
        misforward = isforward;
    }
      
    private Rect next()
    {
        // Returns null once the cursor passes the last group; e.g. with 3 groups and mCurIter 2,
        // it returns group 2's first rect and leaves mCurIter at 3.
        return (mCurIter < 0 || mCurIter + 1 > mresultRect.size()) ? null : mresultRect.get(mCurIter++).resultGroup.get(0).rect;
    }
   
    // why not use the default selection for each rectangle ?
    // because the color is dynimicable, we need to switch focus and non-focus
    
    public void drawFindResult(Canvas canvas, Paint paint)
    {
        int  pos = 0;
        Rect lastFind = null;        
        for (SearchDateGroup rt : mresultRect)
        {
            pos ++;
            for (SearchDate sd : rt.resultGroup)
            {
                Rect findResult = sd.rect;
                // lastFind is not reset between groups, so any rect inside the previously drawn
                // one is skipped, even across hits.
                if (lastFind != null && lastFind.contains(findResult))
                    continue;
            
                lastFind = findResult;
                if (misforward)
                {
                    if (pos == mCurIter)
                        paint.setARGB(100, 0, 0, 255);
                    else
                        paint.setARGB(120, 49, 253, 255);
                }
                else
                {
                    if (pos == mCurIter)
                        paint.setARGB(100, 0, 0, 255);
                    else
                        paint.setARGB(120, 49, 253, 255);
                }
                canvas.drawRect(findResult, paint);
            }
        }
    }
    
    private Rect prev()
    {
        // Example: mCurIter 3 becomes 2 and returns group 1, the one before the group last
        // returned; at 1 or below it returns null without moving.
        return (mCurIter - 1 < 1) ? null : mresultRect.get(--mCurIter - 1).resultGroup.get(0).rect;
    }
    public Rect findNext(boolean isfirst)
    {
        // The first call always goes through next; a backward search starts it after resetIter or
        // seekEndPos has set mCurIter to size-1, so it returns the last group.
        return (! misforward && ! isfirst) ? prev() : next();
    }
    
    public void clean()
    {
        mresultRect.clear();
        mCurIter = 0;
    }
   
    public void save()
    {
        msaveRect.clear();
        // Copies group references, not the groups, into the snapshot; clean leaves msaveRect
        // untouched, so restore can bring the results back.
        for (SearchDateGroup rt : mresultRect)
            msaveRect.add(rt);
        mSaveIter = mCurIter;
    }
    
    public void restore()
    {
        mresultRect.clear();
        // When the case option changed, the results stay empty and the cursor returns to 0.
        if(!misCaseChg)
        {
	        for (SearchDateGroup rt : msaveRect)
	            mresultRect.add(rt);
	        mCurIter = mSaveIter;
        }
        else
        {
        	mCurIter = 0;
        }
    }
    
    public void resetIter()
    {
        if (misforward)
            mCurIter = 0;
        else
            mCurIter = mresultRect.size() - 1;
    }
    
    public boolean isEmpty()
    {
        return mresultRect.isEmpty();
    }
    
    public int getCurrentPos()
    {
        return mCurIter;
    }

    public void setCurrentPos(int iter)
    {
        mCurIter = iter;
    }
    
    public void seekEndPos()
    {
        mCurIter = mresultRect.size() - 1;
    }
    
    public float measureText(char text[], float fontsize, int style)
    {
        int      tstyle = 0;
        mpaint.setTextSize(fontsize);
        mpaint.setAntiAlias(true);
        mpaint.setFakeBoldText(false);
        // Bit 0x01 sets fake bold and keeps whatever typeface the Paint already had; bit 0x02 is
        // read only when 0x01 is clear, so style 3 measures fake bold only.
        if ((style & 0x01) == 0x01)
        {
            mpaint.setFakeBoldText(true);
        }
        else if ((style & 0x02) == 0x02)
        {
            tstyle |= Typeface.ITALIC;
            mpaint.setTypeface(Typeface.create(Typeface.SERIF, tstyle));
        }
        else
        {
            mpaint.setTypeface(Typeface.create(Typeface.SERIF, tstyle));
        }
        return mpaint.measureText(text, 0, text.length);
    }
    /**
     * Unlike the other overload, the bits combine into BOLD|ITALIC, Constant.g_typeface overrides
     * the style when set, only the first tend chars are measured, and anti-aliasing is left as the
     * Paint already has it.
     */
    public float measureText(char text[], int tend, float fontsize, int style)
    {
        int      tstyle = 0;

        Paint paint = mpaint;
        paint.setTextSize(fontsize);
        paint.setFakeBoldText(false);
        if ((style & 0x01) == 0x01)
        {
            tstyle |= Typeface.BOLD;
        }
        if ((style & 0x02) == 0x02)
            tstyle |= Typeface.ITALIC;
        if(Constant.g_typeface == null)
        {
            paint.setTypeface(Typeface.create(Typeface.SERIF, tstyle));
        }
        else
        {
           paint.setTypeface(Constant.g_typeface);
        }
        return paint.measureText(text, 0, tend);
    }

}
