/*
 * Forwards Android gesture callbacks to HYFDocviewer: down goes to contentDown, scroll to
 * contentMove, fling to fiingView with only the vertical velocity, and single tap to
 * showOnScreenControls. Long press and show press only log. Events with a null MotionEvent are not
 * forwarded.
 */
package com.belralin.viewer;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ViewerGuestLister implements GestureDetector.OnGestureListener {
	private HYFDocviewer hyfdv;
	public ViewerGuestLister(HYFDocviewer hyfdv) {
		this.hyfdv = hyfdv;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		Log.d("TAG", "[onDown]");
		
		//called before other callbacks
		if (e == null) {
			// Returning true for a null event keeps the detector treating the gesture as claimed.
			return true;
		}
		return hyfdv.contentDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if ((e1 != null) && (e2 != null)) {
			// velocityY is truncated to int and velocityX is dropped, e.g. -1234.7 becomes -1234.
			hyfdv.fiingView(e1, e2, (int) velocityY);
		}

		Log.d("[onFling]", String.valueOf(velocityY));
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d("TAG", "[onLongPress]");
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.d("TAG", "[onScroll]");
		if ((e1 != null) && (e2 != null)) {
			hyfdv.contentMove(e1, e2);
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		Log.d("TAG", "[onShowPress]");
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.d("TAG", "[onSingleTapUp]");
		hyfdv.showOnScreenControls();
		return false;
	}
}
