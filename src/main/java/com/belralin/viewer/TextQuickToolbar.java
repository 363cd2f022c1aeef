/*
 * Text-viewer quick toolbar that inflates its own layout, clears every inherited control
 * reference, then binds only search and fullscreen, leaving the other inherited controls null.
 */
package com.belralin.viewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageButton;

import com.belralin.R;

public class TextQuickToolbar extends QuickToolbar {
	public TextQuickToolbar(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.viewer_text_toolbar, this, true);
		mGoRight = null;
		mGoLeft = null;
		mSearch = null;
		mThumbnail = null;
		mPptPlay = null;
		mFullscreen = null;
		mPageNumber = null;
		mSearch = (ImageButton) findViewById(R.id.texttoolbar_search);
		mFullscreen = (ImageButton) findViewById(R.id.texttoolbar_fullscreen);
	}
}
