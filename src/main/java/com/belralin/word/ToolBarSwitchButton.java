/*
 * Wraps a single image button in a LinearLayout that shows and hides with a fade. The host
 * supplies the click action and the icon.
 */
package com.belralin.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.belralin.R;

public class ToolBarSwitchButton extends LinearLayout {

	protected	ImageButton mSwitch = null;
	protected	WordEditor parent = null;

	public ToolBarSwitchButton( Context context )
	{
		super(context);

		// parent is set only in the word editor; the document viewer uses this button too.
		if (context instanceof WordEditor)
			parent = (WordEditor)context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.wordeditor_switch_toolbar, this, true);

		mSwitch = (ImageButton)findViewById(R.id.toolbar_switch);
    }

	public void show()
	{
		fade( VISIBLE, 0.0f, 1.0f );
	}

	public void hide()
	{
		fade( GONE, 1.0f, 0.0f );
	}

	/**
	 * Starts a 500 ms alpha animation and sets the final visibility in the same call, without
	 * waiting for the animation to end.
	 */
	private void fade( int visibility, float startAlpha, float endAlpha )
	{
		AlphaAnimation anim = new AlphaAnimation( startAlpha, endAlpha );
		anim.setDuration( 500 );
		startAnimation( anim );
		setVisibility( visibility );
	}


	public void setOnSwitchClickListener(View.OnClickListener listener)
	{
		if(mSwitch != null)
		{
			mSwitch.setOnClickListener( listener );
		}
	}
	
	/**
	 * Does nothing if the button was not found in the inflated layout.
	 */
	public void setImageButton(int drawableid)
	{
		if( mSwitch != null )
		{
			mSwitch.setImageResource(drawableid);
		}
	}
}
