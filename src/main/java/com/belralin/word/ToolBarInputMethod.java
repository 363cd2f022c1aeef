package com.belralin.word;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.belralin.R;

/**
 * The top input bar holding the hidden input field, for the word editor and the ppt editor. The
 * word layout holds HyfEditText fields, which only a WordEditor can host, so any other context
 * gets the ppt layout.
 */
public class ToolBarInputMethod extends LinearLayout {

	protected	ImageButton mSwitch = null;

	public ToolBarInputMethod( Context context )
	{
		this(context, R.layout.wordeditor_inputmethod_toolbar, R.layout.ppteditor_inputmethod_toolbar);
	}

	protected ToolBarInputMethod( Context context, int wordLayout, int pptLayout )
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate((context instanceof WordEditor) ? wordLayout : pptLayout, this, true);

		mSwitch = (ImageButton)findViewById(R.id.toolbar_gravity_null);
	}

	public void show()
	{
		fade( VISIBLE, 0.0f, 1.0f );
	}

	public void hide()
	{
		fade( GONE, 1.0f, 0.0f );
	}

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
}
