/*
 * Call receives format-progress reports, presumably from the native side since it also notifies
 * the ViewNative object. It counts them in range and posts an ADDPAGE message to the Handler for
 * the first-page, page-changed and end reports. When blocked, it makes the calling thread wait on
 * this object until another thread calls notify on it. measureText sizes text with one static
 * Paint, styled from the global typeface or a serif face.
 */
package com.belralin.viewer;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belralin.Constant;

/**
* Receives document format progress and measures text.
*/
public class HVCallBack {

    /**
     * The what value of every Message that Call posts to the Handler.
     */
    public static final int ADDPAGE = 0;
    
    // Format message
    static final int FIRST_PAGE_FORMATED = 0;
    /**
     * Values of Call's type argument; only 0, 1 and 3 lead to a posted message.
     */
    static final int FORMATED_PAGE_CHANGED = 1;
    static final int SPEC_PAGE_FORMATED = 2;
    static final int FORMAT_END=3;
    static final int PDF_PAGENUMBER=4;
    static final int FILENAME_TITLE_LEN=15;
    
    private static final String TAG = "HVCallBack";
    
    /**
     * Read by Call after its message is posted; while true, Call does not return until this object
     * is notified.
     */
    private boolean misBlocked=false;
    private ViewNative mnativeClass = null;
    
    /**
     * Counts Call invocations whose type is neither SPEC_PAGE_FORMATED nor PDF_PAGENUMBER; clear
     * resets it to 0 and cur to 1.
     */
    public int range;
    public int cur;
    public Handler activity;
    
    /**
     * Shared by every instance; measureText sets size and typeface on each call, so no earlier
     * setting carries over.
     */
    private static Paint mpaint = new Paint();
    
    public HVCallBack() {
       range=0;
       cur=1;
    }

    /**
     * Without a Handler, Call only counts and notifies the native class, and never blocks.
     */
    public HVCallBack(Handler view) {
        activity=view;
        range=0;
        cur = 1;
        mnativeClass = null;
        
    }

    public void clear(){
        range=0;
        cur =1;
    }
    
    public void blockLoadDocument(boolean isblock) {
        misBlocked = isblock;
    }
    
    public void setNativeClass(ViewNative nativeClass){
        Log.d(TAG, "setNativeClass");
        mnativeClass = nativeClass;
    }

    /**
     * Example: calls with types 0, 2 and 3 leave range at 2 and post two ADDPAGE messages; r and c
     * are only logged.
     */
    public void Call(int r,int c,int type) throws HVException {
    
            Log.d(TAG, "Call type=" + type + ",r=" + r + ",c=" + c);

            if (type != SPEC_PAGE_FORMATED && type != PDF_PAGENUMBER)
                range++;
    
            if (mnativeClass != null)
                mnativeClass.notifySucceed();
    
            // Returning here skips the wait as well, so a blocked callback with no Handler still
            // returns at once.
            if (activity==null)
                return;

            // The message is sent while holding this object's lock, so a notify cannot come
            // before the wait below.
            synchronized (this) {
            switch (type) {
            case FIRST_PAGE_FORMATED:
            case FORMATED_PAGE_CHANGED:
            case FORMAT_END: {
                Log.i("HVCallBack HYF===========", "" + range);
                Message msg = new Message();
                msg.what = ADDPAGE;
                activity.sendMessage(msg);
            }
                break;
            case PDF_PAGENUMBER:
                break;
    
            case SPEC_PAGE_FORMATED:
                break;
    
            default: 
                break;
            }
    
            // The inner synchronized block re-enters the lock already held; wait releases it, and
            // an interrupt ends the wait with only a stack trace.
            if (misBlocked) {
                try {
                    Log.i(TAG, "Waitting...");
                    synchronized (this) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
    
                    e.printStackTrace();
                }
            }
            }
    
    }

    public float measureText(char []text,int textlen,float textsize,int fontstyle){
        
        final Paint p = mpaint;
        
        int f=0;
        
        p.setTextSize(textsize);
        
        // Only the bold and italic bits of fontstyle are kept, so fontstyle 3 gives a bold italic
        // serif face.
        if ( (fontstyle&Typeface.BOLD) == Typeface.BOLD )
            f |= Typeface.BOLD;
        if ( (fontstyle&Typeface.ITALIC)==Typeface.ITALIC )
            f |= Typeface.ITALIC;
        // A global typeface, when set, replaces the serif face and the style bits are not applied.
        if (Constant.g_typeface == null )
        {
            p.setTypeface(Typeface.create(Typeface.SERIF, f));
        }
        else
        {
            p.setTypeface(Constant.g_typeface);
        }
        
        // Returns the width of the first textlen chars at textsize.
        return p.measureText(text, 0, textlen);
    }

};
