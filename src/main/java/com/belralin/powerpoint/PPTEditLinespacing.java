/*
 * Builds a toolbar with two line-spacing buttons inflated from a layout, lets callers attach a
 * click listener to each, and swaps each button between an enabled-looking and a disabled-looking
 * pair of drawables. The constructor looks up both buttons, and every other method works through
 * those two references.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

public class PPTEditLinespacing extends QuickToolbar {
	private ImageButton iconlinespacing01 = null;
	private ImageButton iconlinespacing02 = null;

	public PPTEditLinespacing(Context context) {
		super ( context );

		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Passing this with attachToRoot true makes the inflated buttons children of the toolbar,
		// so the findViewById calls below can find them.
		inflater.inflate( R.layout.ppteditor_linespacing, this, true );
		iconlinespacing01 = (ImageButton) findViewById ( R.id.ppteditorslide_iconlinespacing_01 );
		iconlinespacing02 = (ImageButton) findViewById ( R.id.ppteditorslide_iconlinespacing_02 );
	}

	public void setOnLinespacingShortenClickListener ( View.OnClickListener listener )
	{
		iconlinespacing01.setOnClickListener( listener );
	}

	public void setOnLinespacingRiseClickListener ( View.OnClickListener listener )
	{
		iconlinespacing02.setOnClickListener( listener );
	}
	
	/**
	 * GONE also frees the toolbar's layout space, unlike INVISIBLE.
	 */
	public void hidenow () {
		PPTEditLinespacing.this.setVisibility( GONE );
	}

	/**
	 * Only the drawables change here; the listener stays attached, so the button still reacts to
	 * clicks.
	 */
	public void setButtonInVisible1(){
		iconlinespacing01.setImageResource(R.drawable.toolbar_icon_linespacing_01_d);
		iconlinespacing01.setBackgroundResource(R.drawable.toolbar_normal_bg);
	}

	public void setButtonVisible1(){
		iconlinespacing01.setImageResource(R.drawable.toolbar_icon_linespacing_01_n);
		iconlinespacing01.setBackgroundResource(R.drawable.btn_icon_linespacing_01);
	}

	public void setButtonInVisible2(){
		iconlinespacing02.setImageResource(R.drawable.toolbar_icon_linespacing_02_d);
		iconlinespacing02.setBackgroundResource(R.drawable.toolbar_normal_bg);
	}

	public void setButtonVisible2(){
		iconlinespacing02.setImageResource(R.drawable.toolbar_icon_linespacing_02_n);
		iconlinespacing02.setBackgroundResource(R.drawable.btn_icon_linespacing_02);
	}



}
