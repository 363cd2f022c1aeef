package com.belralin;

import android.content.Context;
import android.widget.ZoomControls;

/** The zoom in / zoom out buttons shown over the editors and the viewer. */
public class hyfZoomControl extends ZoomControls {

	public hyfZoomControl(Context context) {
		super(context);
	}
}
