/*
 * Toolbar holding one pin image button whose background follows Constant.g_isGravity: pin_default
 * when it is true and pin_push when it is false. show and hide fade the whole bar over 500 ms, and
 * setBackground must be called after g_isGravity changes to refresh the icon.
 */
package com.belralin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class ToolBarGravityButton extends LinearLayout
{
	protected ImageButton mGravity = null;

	public ToolBarGravityButton(Context context)
	{
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.gravity_toolbar, this, true);

		mGravity = (ImageButton) findViewById(R.id.toolbar_gravity);
		// Only the inner button starts GONE; show() changes this layout's visibility, not
		// mGravity's.
		mGravity.setVisibility(View.GONE);
		
		if(Constant.g_isGravity)
		{
			mGravity.setBackgroundResource(R.drawable.pin_default);
		}
		else
		{
			mGravity.setBackgroundResource(R.drawable.pin_push);
		}
	}

	public void show()
	{
		fade(View.VISIBLE, 0.0f, 1.0f);
	}

	public void hide()
	{
		fade(View.GONE, 1.0f, 0.0f);
	}

	private void fade(int visibility, float startAlpha, float endAlpha)
	{
		AlphaAnimation anim = new AlphaAnimation(startAlpha, endAlpha);
		anim.setDuration(500);
		// The visibility is set right away while the alpha animation starts at the same moment.
		this.startAnimation(anim);
		setVisibility(visibility);
	}

	public void setOnSwitchClickListener(View.OnClickListener listener)
	{
		if (mGravity != null)
			mGravity.setOnClickListener(listener);
	}
	
	public void setBackground()
	{
		if (mGravity != null)
		{
			if(Constant.g_isGravity)
			{
				mGravity.setBackgroundResource(R.drawable.pin_default);
			}
			else
			{
				mGravity.setBackgroundResource(R.drawable.pin_push);
			}
		}
	}
}
