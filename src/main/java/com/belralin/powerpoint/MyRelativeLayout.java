/*
 * Root layout that checks the activity's input state on each layout pass before laying out its
 * children. If the activity's isshowinput flag is set, that flag is cleared and nothing else
 * happens. Otherwise, when mscreenOrientation is 2 and an active InputMethodManager has been
 * given, the surface view runs cancelAllSelect, cancelEditorModeOfCart and updateOnce.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

/**
 * <p>
 * Class Description: 自定义根布局
 * </p>
 * 
 */
public class MyRelativeLayout extends RelativeLayout {

	PPTActivity mpptActivity = null;

	PPTSurfaceView msurfaceView = null;

	InputMethodManager input = null;

	public MyRelativeLayout(Context context) {
		super(context);
		// The context must be a PPTActivity or the cast throws ClassCastException; this
		// constructor leaves msurfaceView null, so setSurfaceView must run before the orientation
		// branch can fire.
		mpptActivity = ((PPTActivity) context);
	}

	public MyRelativeLayout(Context context, PPTSurfaceView vm) {
		super(context);
		mpptActivity = ((PPTActivity) context);
		msurfaceView = vm;
	}

	public void setSurfaceView(PPTSurfaceView vm) {
		msurfaceView = vm;
	}

	public void setInputMethod(InputMethodManager im) {
		input = im;
	}

	public InputMethodManager getInputMethod() {
		return input;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mpptActivity.isshowinput) {
			mpptActivity.isshowinput = false;
		} else if (mpptActivity.mscreenOrientation == 2 && input != null
				&& input.isActive()) {
			msurfaceView.cancelAllSelect();
			msurfaceView.cancelEditorModeOfCart();
			msurfaceView
					.updateOnce();
		}
		// Children are laid out in every case, after the check.
		super.onLayout(changed, l, t, r, b);
	}
}
