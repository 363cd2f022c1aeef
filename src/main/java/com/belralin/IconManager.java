/*
 * Maps file-name extensions to drawable resource ids and keeps one decoded Bitmap per id, so a
 * caller can get a file-type icon either as an id or as a ready bitmap. getInstance builds a
 * single instance lazily with double-checked locking, and its constructor fills both static maps
 * through loadIconResourceToMap, decoding every bitmap once at that point. getBmpByExt chains the
 * two maps, extension to id and then id to bitmap, while getResIdByExt stops at the id. An unknown
 * extension gives 0 or null, and keys are matched exactly, so "DOC" does not find "doc".
 */
package com.belralin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class IconManager {

    /**
     * Marked volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * built instance, not one still being constructed.
     */
    private static volatile IconManager mFileIconManager = null;
    /**
     * Keys are lower-case extensions without a dot; several keys can share one drawable id, as the
     * spreadsheet and presentation groups do.
     */
    private static HashMap<String, Integer> mResIconMap = null;
    /**
     * Keyed by drawable id rather than by extension, so an icon shared by several extensions is
     * decoded and stored once.
     */
    private static HashMap<Integer, Bitmap> mBmpIconMap = null;

    /**
     * Writes static fields, which is correct only because getInstance lets this run once, under
     * the class lock.
     */
    private IconManager(Context context) {
        mResIconMap = new HashMap<String, Integer>();
        mBmpIconMap = new HashMap<Integer, Bitmap>();
        loadIconResourceToMap(context, mResIconMap, mBmpIconMap);
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument. The second null check inside the lock stops two threads that both saw
     * null from each building an instance.
     */
    public static IconManager getInstance(Context context) {
        if (mFileIconManager == null) {
            synchronized (IconManager.class) {
                if (mFileIconManager == null) {
                    mFileIconManager = new IconManager(context);
                }
            }
        }
        return mFileIconManager;
    }

    /**
     * Each block registers a drawable id under its extensions and then caches that drawable's
     * bitmap under the same id.
     */
    private static void loadIconResourceToMap(Context context, HashMap<String, Integer> resIconMap,
        HashMap<Integer, Bitmap> bmpIconMap) {
        Resources res = context.getResources();
        Integer icon;
        Bitmap bitmap = null;
        
        // doc
        icon = R.drawable.doc;
        resIconMap.put("doc", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.doc);
        bmpIconMap.put(icon, bitmap);
        // docx
        icon = R.drawable.docx;
        resIconMap.put("docx", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.docx);
        bmpIconMap.put(icon, bitmap);
        // excel
        icon = R.drawable.excel;
        resIconMap.put("xls", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.excel);
        bmpIconMap.put(icon, bitmap);
        // These keys reuse the excel id, so they resolve to the bitmap already decoded above and
        // add no decode.
        resIconMap.put("xlsx", icon);
        resIconMap.put("xlsm", icon);
        resIconMap.put("xltm", icon);
        // ppt
        icon = R.drawable.ppt;
        resIconMap.put("ppt", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.ppt);
        bmpIconMap.put(icon, bitmap);
        // the other presentation extensions share the ppt icon
        resIconMap.put("pptx", icon);
        resIconMap.put("pot", icon);
        resIconMap.put("potx", icon);
        resIconMap.put("potm", icon);
        resIconMap.put("pptm", icon);
        resIconMap.put("pps", icon);
        resIconMap.put("ppsx", icon);
        resIconMap.put("ppsm", icon);
        // The pptx drawable is decoded and cached here, but no extension key points at it; the
        // "pptx" key above maps to the ppt id.
        icon = R.drawable.pptx;
        bitmap = BitmapFactory.decodeResource(res, R.drawable.pptx);
        bmpIconMap.put(icon, bitmap);
        // pdf
        icon = R.drawable.pdf;
        resIconMap.put("pdf", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.pdf);
        bmpIconMap.put(icon, bitmap);
        // txt
        icon = R.drawable.txt;
        resIconMap.put("txt", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.txt);
        bmpIconMap.put(icon, bitmap);
        
        // image
        icon = R.drawable.png;
        resIconMap.put("png", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.png);
        bmpIconMap.put(icon, bitmap);

        icon = R.drawable.jpg;
        resIconMap.put("jpg", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.jpg);
        bmpIconMap.put(icon, bitmap);

        icon = R.drawable.bmp;
        resIconMap.put("bmp", icon);
        resIconMap.put("wbmp", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.bmp);
        bmpIconMap.put(icon, bitmap);
        
        icon = R.drawable.emf;
        resIconMap.put("emf", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.emf);
        bmpIconMap.put(icon, bitmap);

        icon = R.drawable.wmf;
        resIconMap.put("wmf", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.wmf);
        bmpIconMap.put(icon, bitmap);
        
        icon = R.drawable.tif;
        resIconMap.put("tif", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.tif);
        bmpIconMap.put(icon, bitmap);
        
        icon = R.drawable.gif;
        resIconMap.put("gif", icon);
        bitmap = BitmapFactory.decodeResource(res, R.drawable.gif);
        bmpIconMap.put(icon, bitmap);
    }

    /**
     * Example: "xlsm" gives the excel id, which holds the excel bitmap. For an unknown extension
     * getResIdByExt returns 0, which is never a key, so the result is null.
     */
    public Bitmap getBmpByExt(String ext) {
        Bitmap bitmap = null;
        int key = getResIdByExt(ext);
        if (mBmpIconMap.containsKey(key)) {
            bitmap = mBmpIconMap.get(key);
        }
        return bitmap;
    }

    /**
     * Returns the bitmap cached for the jpg drawable directly, without any extension lookup.
     */
    public Bitmap getImageBmp() {
        Bitmap bitmap = null;
        int key = R.drawable.jpg;
        bitmap = mBmpIconMap.get(key);
        return bitmap;
    }
    /**
     * Returns 0 when the extension is absent, null included, since no null key is ever stored;
     * Android never assigns 0 as a resource id, so callers can treat 0 as "no icon".
     */
    public int getResIdByExt(String ext) {
        int resId = 0;
        if (mResIconMap.containsKey(ext)) {
            resId = mResIconMap.get(ext);
        }
        return resId;
    }
}
