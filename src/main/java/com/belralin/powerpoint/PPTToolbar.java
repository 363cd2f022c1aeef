/*
 * Inflates the editor toolbar layout into this QuickToolbar, finds each button by id and lets the
 * owning screen attach a click listener to each one. Every setter checks its button for null
 * first, so a layout without a given id leaves that action without a listener instead of throwing.
 * The constructor must run before any setter, because all button fields start as null. The outline
 * button is hidden as soon as the toolbar is built.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

/**
 * PPTEditor的工具栏控件
 */
public class PPTToolbar extends QuickToolbar {
	/**
	 * Each button field stays null until the constructor finds it and stays null if its id is
	 * absent from the inflated layout.
	 */
	private ImageButton mKeyboard = null;
	private ImageButton mBold = null;
	private ImageButton mItalic = null;
	private ImageButton mUnderline = null;

	private ImageButton mFontSize = null;
	private ImageButton mFontColor = null;

	private ImageButton mLeft = null;
	private ImageButton mCenter = null;
	private ImageButton mRight = null;
	private ImageButton mJustify = null;
	private ImageButton mDisttibuted = null;

	private ImageButton mSlide = null;
	/**
	 * Looked up by the id delete, not by the ppteditortoolbar_ prefix the other buttons use.
	 */
	private ImageButton mdelete = null;
	private ImageButton mInsert = null;
	private ImageButton mZoom = null;
	private ImageButton mLinespacing = null;
	private ImageButton mOutline = null;
	private ImageButton mBullet = null;

	public PPTToolbar(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this with attachToRoot true makes the layout's views children of this toolbar,
		// which is why the findViewById calls below can find them.
		inflater.inflate(R.layout.ppteditor_toolbar, this, true);

		mKeyboard = (ImageButton) findViewById(R.id.ppteditortoolbar_write);
		mBold = (ImageButton) findViewById(R.id.ppteditortoolbar_bold);
		mItalic = (ImageButton) findViewById(R.id.ppteditortoolbar_italic);
		mUnderline = (ImageButton) findViewById(R.id.ppteditortoolbar_underline);
		mFontSize = (ImageButton) findViewById(R.id.ppteditortoolbar_fontsize);
		mFontColor = (ImageButton) findViewById(R.id.ppteditortoolbar_fontcolor);
		mLeft = (ImageButton) findViewById(R.id.ppteditortoolbar_left);
		mCenter = (ImageButton) findViewById(R.id.ppteditortoolbar_center);
		mRight = (ImageButton) findViewById(R.id.ppteditortoolbar_right);
		mJustify = (ImageButton) findViewById(R.id.ppteditortoolbar_justify);
		mDisttibuted = (ImageButton) findViewById(R.id.ppteditortoolbar_disttibuted);
		mSlide = (ImageButton) findViewById(R.id.ppteditortoolbar_slide);
		mInsert = (ImageButton) findViewById(R.id.ppteditortoolbar_insert);
		mZoom = (ImageButton) findViewById(R.id.ppteditortoolbar_zoom);
		mLinespacing = (ImageButton) findViewById(R.id.ppteditortoolbar_linespacing);
		mOutline = (ImageButton) findViewById(R.id.ppteditortoolbar_outline);
		// GONE hides the outline button and also removes the space it takes in the toolbar.
		mOutline.setVisibility(View.GONE);
		mBullet = (ImageButton) findViewById(R.id.ppteditortoolbar_bullet);
		mdelete = (ImageButton) findViewById(R.id.delete);
		
	}
	
	/**
	 * Passing null removes any listener already set on the delete button.
	 */
	public void setOndelteClickListener(OnClickListener listener) {
		if (mdelete != null) {
			mdelete.setOnClickListener(listener);
		}
	}

	/**
	 * Bound to the ppteditortoolbar_write view, so this listener handles that button.
	 */
	public void setOnKeyboardClickListener(OnClickListener listener) {
		if (mKeyboard != null) {
			mKeyboard.setOnClickListener(listener);
		}
	}

	public void setOnBoldClickListener(OnClickListener listener) {
		if (mBold != null) {
			mBold.setOnClickListener(listener);
		}
	}

	public void setOnItalicClickListener(OnClickListener listener) {
		if (mItalic != null) {
			mItalic.setOnClickListener(listener);
		}
	}

	public void setOnUnderlineClickListener(OnClickListener listener) {
		if (mUnderline != null) {
			mUnderline.setOnClickListener(listener);
		}
	}

	public void setOnFontSizeClickListener(OnClickListener listener) {
		if (mFontSize != null) {
			mFontSize.setOnClickListener(listener);
		}
	}

	public void setOnFontColorClickListener(OnClickListener listener) {
		if (mFontColor != null) {
			mFontColor.setOnClickListener(listener);
		}
	}

	public void setOnLeftClickListener(OnClickListener listener) {
		if (mLeft != null) {
			mLeft.setOnClickListener(listener);
		}
	}

	public void setOnCenterClickListener(OnClickListener listener) {
		if (mCenter != null) {
			mCenter.setOnClickListener(listener);
		}
	}

	public void setOnRightClickListener(OnClickListener listener) {
		if (mRight != null) {
			mRight.setOnClickListener(listener);
		}
	}
	/**Justify*/
	public void setOnJustifyClickListener(OnClickListener listener) {
		// Like every other setter, this replaces any earlier listener rather than adding a second
		// one.
		if (mJustify != null) {
			mJustify.setOnClickListener(listener);
		}
	}
	
	/*Distributed*/
	public void setOnDisttibutedClickListener(OnClickListener listener) {
		if (mDisttibuted != null) {
			mDisttibuted.setOnClickListener(listener);
		}
	}

	public void setOnSlideClickListener(OnClickListener listener) {
		if (mSlide != null) {
			mSlide.setOnClickListener(listener);
		}
	}

	public void setOnInsertClickListener(OnClickListener listener) {
		if (mInsert != null) {
			mInsert.setOnClickListener(listener);
		}
	}

	public void setOnZoomClickListener(OnClickListener listener) {
		if (mZoom != null) {
			mZoom.setOnClickListener(listener);
		}
	}

	public void setOnLinespacingClickListener(OnClickListener listener) {
		if (mLinespacing != null) {
			mLinespacing.setOnClickListener(listener);
		}
	}

	/**
	 * The listener is stored even while the button is GONE and only receives clicks once the
	 * button is made visible.
	 */
	public void setOnOutlineClickListener(OnClickListener listener) {
		if (mOutline != null) {
			mOutline.setOnClickListener(listener);
		}
	}

	public void setOnBulletClickListener(OnClickListener listener) {
		if (mBullet != null) {
			mBullet.setOnClickListener(listener);
		}
	}

	/**
	 * GONE hides the whole toolbar and frees its layout space; setVisibility(View.VISIBLE) shows
	 * it again with every listener still attached.
	 */
	public void hidenow() {
		this.setVisibility(View.GONE);
	}

}
