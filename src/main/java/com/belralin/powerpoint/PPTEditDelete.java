/*
 * Inflates the two-button delete toolbar into this QuickToolbar and starts both buttons disabled
 * with their disabled-state icons. It exposes a listener setter for each button, plus getters and
 * setters for the button fields. hidenow removes the toolbar from layout with GONE.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

public class PPTEditDelete extends QuickToolbar {
    private ImageButton icondlletelist01 = null;
    private ImageButton icondlletelist02 = null;

	public PPTEditDelete(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.ppteditor_delte,
				this, true);

		icondlletelist01 = (ImageButton) findViewById(R.id.pptediterdelte1);
		icondlletelist02 = (ImageButton) findViewById(R.id.pptediterdelte2);
        // 默认为不可操作
        icondlletelist01.setEnabled(false);
        icondlletelist02.setEnabled(false);
        // The icons are switched to match the disabled state; enabling a button does not restore a
        // different image by itself.
        icondlletelist01.setImageResource(R.drawable.toolbar_icon_edit_05_d);
        icondlletelist02.setImageResource(R.drawable.toolbar_icon_edit_06_d);
        
	}
    public void setOndeltelistOnClickListener(OnClickListener listener)
    {
        if (icondlletelist01 != null)
            icondlletelist01.setOnClickListener(listener);
    }
    
    public void setOndeltetlistTwClickListener(OnClickListener listener)
    {
        if (icondlletelist02 != null)
        	icondlletelist02.setOnClickListener(listener);
    }

	/**
	 * @return the icondlletelist01
	 */
	public ImageButton getIcondlletelist01() {
		return icondlletelist01;
	}

	/**
	 * @param icondlletelist01 the icondlletelist01 to set
	 */
	public void setIcondlletelist01(ImageButton icondlletelist01) {
		// Replacing the field neither adds the new button to the view tree nor moves any listener
		// to it.
		this.icondlletelist01 = icondlletelist01;
	}

	/**
	 * @return the icondlletelist02
	 */
	public ImageButton getIcondlletelist02() {
		return icondlletelist02;
	}

	/**
	 * @param icondlletelist02 the icondlletelist02 to set
	 */
	public void setIcondlletelist02(ImageButton icondlletelist02) {
		this.icondlletelist02 = icondlletelist02;
	}
    
    public void hidenow(){
    	this.setVisibility(View.GONE);
    }
}
