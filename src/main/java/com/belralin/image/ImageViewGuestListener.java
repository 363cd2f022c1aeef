/*
 * Turns GestureDetector callbacks into calls on the custom ImageView; ImageActivity feeds it every
 * touch except two-finger moves. Scroll distances and fling velocities are passed on with their
 * signs flipped. A down stops any fling once the view's mDrawBitmapOver is set. A double tap zooms
 * to the view's mScale. Each handler that changes the view returns true to consume the event.
 */
package com.belralin.image;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ImageViewGuestListener implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
{

    private ImageView imageView;

    public ImageViewGuestListener(ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        Log.e("ViewerGuestLister", "onDown");
        if (imageView.mDrawBitmapOver)
            imageView.stopfiingView();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        imageView.fiingImage(e1, e2, -velocityX, -velocityY);
        imageView.invalidate();
        Log.e("ViewerGuestLister", "onFling");
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        Log.e("ViewerGuestLister", "onLongPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {

        // GestureDetector reports distance as old position minus new, so the negation gives the
        // finger's movement: a 10 px drag right arrives as -10 and scrolls by +10.
        imageView.scrollImage(-distanceX, -distanceY);
        imageView.invalidate();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
        Log.e("ViewerGuestLister", "onShowPress");

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        Log.e("ViewerGuestLister", "onSingleTapUp");
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // Passes the view's own mScale field straight to zoom.
        imageView.zoom(imageView.mScale);
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e)
    {

        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return false;
    }

}
