/*
 * Takes gesture callbacks from an Android GestureDetector and forwards them to one sheetView.
 * Presses, taps, scrolls and flings become contentDown, contentUp, contentMove and fiingView
 * calls, and the return values tell the detector whether the gesture was consumed.
 */
package com.belralin.excel;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class excelGuestLister implements GestureDetector.OnGestureListener {

    private sheetView mvm = null;
    public excelGuestLister(sheetView se){
        mvm = se;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        Log.d("TAG", "[onDown]");
        if(null == e) {
            return true;
        }
        // A null event counts as consumed without touching the view; otherwise the view decides.
        return mvm.contentDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        Log.d("[onFling]", String.valueOf(velocityY));
        boolean result = true;
        if(e1 != null && e2 != null) {
            int touch1 = e1.getAction() & MotionEvent.ACTION_MASK;
            int touch2 = e2.getAction() & MotionEvent.ACTION_MASK;
            int x1 = (int) e1.getX();
            int y1 = (int) e1.getY();
            int x2 = (int) e2.getX();
            int y2 = (int) e2.getY();
            // A fling reaches the view only in move mode or when picture moving is off. Otherwise
            // false is returned, so the fling is not treated as handled. Missing start or end
            // events count as consumed.
            if (mvm.isMoveModel() || !mvm.isCanMovePicture) {
                mvm.fiingView(e1, e2, velocityX, velocityY);
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Log.d("TAG", "[onLongPress]");

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        Log.d("TAG", "[onScroll]");
        if(e1 != null && e2 != null) {
            mvm.contentMove(e1, e2);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        Log.d("TAG", "[onShowPress]");

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Log.d("TAG", "[onSingleTapUp]");
        boolean result = true;
        if(null == e)
            return true;
        // The zoom toolbar is shown on every non-null tap, before the view handles the release.
        mvm.getMtoolBar().showToolBar(ToolBarType.em_Zoom_toolbar);
        result = mvm.contentUp(e);
        return result;
    }

}
