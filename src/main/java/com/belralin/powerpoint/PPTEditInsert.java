/*
 * Inflates the insert toolbar into this QuickToolbar and looks up five buttons, each bound by its
 * own click-listener setter. Each setter skips a button that was not found. hidenow removes the
 * whole toolbar from layout with GONE.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

public class PPTEditInsert extends QuickToolbar {

    private ImageButton iconinsert01 = null;
    private ImageButton iconinsert06 = null;
    private ImageButton iconformat = null;
    private ImageButton iconinsert04 = null;
    private ImageButton icotoolbarshape = null;

	public PPTEditInsert(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.ppteditor_insert,
				this, true);

		// Field names and resource ids do not follow one numbering: iconinsert04 is the button the
		// table setter binds, and icotoolbarshape the one the shape setter binds.
		iconinsert01 = (ImageButton) findViewById(R.id.ppteditorslide_iconinsert_01);
		iconinsert06 = (ImageButton) findViewById(R.id.ppteditorslide_iconinsert_06);
		iconformat = (ImageButton) findViewById(R.id.ppteditorslide_icon_format);
		iconinsert04 = (ImageButton) findViewById(R.id.ppteditorslide_iconinsert_04);
		icotoolbarshape = (ImageButton) findViewById(R.id.ppteditorslide_icotoolbar_shape);
	}

	public void setOnInsertImageClickListener(OnClickListener listener)
	{
		if (iconinsert01 != null)
			iconinsert01.setOnClickListener(listener);
	}
	
	public void setOnInsertImageByCameraClickListener(OnClickListener listener)
	{
		if (iconinsert06 != null)
			iconinsert06.setOnClickListener(listener);
	}
	
	public void setOnInsertFormatClickListener(OnClickListener listener)
	{
		if (iconformat != null)
			iconformat.setOnClickListener(listener);
	}
	
	public void setOnInsertTableClickListener(OnClickListener listener)
	{
		if (iconinsert04!= null)
			iconinsert04.setOnClickListener(listener);
	}
	
	public void setOnInsertShapeClickListener(OnClickListener listener)
	{
		if (icotoolbarshape!= null)
			icotoolbarshape.setOnClickListener(listener);
	}
	
    public void hidenow(){
    	this.setVisibility(View.GONE);
    }
}
