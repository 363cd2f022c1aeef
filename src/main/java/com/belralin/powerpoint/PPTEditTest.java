/*
 * Builds a toolbar whose content is just the ppteditor_test layout inflated into it; no child
 * views are looked up or wired to listeners.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.view.LayoutInflater;

import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

public class PPTEditTest extends QuickToolbar {

	public PPTEditTest(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		inflater.inflate( R.layout.ppteditor_test, this, true );

	}
}
