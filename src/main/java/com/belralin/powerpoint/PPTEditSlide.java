/*
 * Builds a toolbar of five slide-action buttons from a layout, with one setter per button for
 * attaching its click listener and a method that hides the whole bar. Button references are looked
 * up once in the constructor and reused by the setters.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

public class PPTEditSlide extends QuickToolbar {
	private ImageButton iconslide03 = null;
	private ImageButton iconslide04 = null;
	private ImageButton iconslide06 = null;
	private ImageButton iconslide07 = null;
	private ImageButton iconslide01 = null;

	public PPTEditSlide(Context context) {
		super ( context );

		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Inflating into this with attachToRoot true lets the findViewById calls below search the
		// inflated buttons.
		inflater.inflate( R.layout.ppteditor_slide, this, true );

		iconslide03 = (ImageButton) findViewById ( R.id.ppteditorslide_iconslide_03 );
		iconslide04 = (ImageButton) findViewById ( R.id.ppteditorslide_iconslide_04 );
		iconslide06 = (ImageButton) findViewById ( R.id.ppteditorslide_iconslide_06 );
		iconslide07 = (ImageButton) findViewById ( R.id.ppteditorslide_iconslide_07 );
		iconslide01 = (ImageButton) findViewById ( R.id.ppteditorslide_iconslide_01 );
	}

	public void setOnNewSlideClickListener ( View.OnClickListener listener )
	{
		// If the layout lacks this id, findViewById returned null and the listener is simply not
		// attached instead of throwing; the other setters follow the same rule.
		if ( null != iconslide03 ) {
			iconslide03.setOnClickListener( listener );
		}

	}

	public void setOnCopySlideClickListener ( View.OnClickListener listener )
	{
		if ( null != iconslide04 ) {
			iconslide04.setOnClickListener( listener );
		}
	}

	public void setOnInsertSlideClickListener ( View.OnClickListener listener )
	{
		if ( null != iconslide06 ) {
			iconslide06.setOnClickListener( listener );
		}

	}

	public void setOnDeleteSlideClickListener ( View.OnClickListener listener )
	{
		if ( null != iconslide07 ) {
			iconslide07.setOnClickListener( listener );
		}
	}

	public void setOnPlaySlideClickListener ( View.OnClickListener listener )
	{
		if ( null != iconslide01 ) {
			iconslide01.setOnClickListener( listener );
		}
	}
	
	/**
	 * Uses GONE, so the bar also gives up its layout space.
	 */
	public void hidenow () {
		PPTEditSlide.this.setVisibility( GONE );
	}

}
