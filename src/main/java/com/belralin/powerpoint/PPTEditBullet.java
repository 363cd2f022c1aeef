/*
 * Inflates the bullet and numbering toolbar layout into this QuickToolbar and exposes one
 * click-listener setter per button. The six bullet-list buttons stay visible. The five numbering
 * buttons are hidden with GONE right after lookup. Listeners can still be attached to them, but
 * they take no layout space until made visible again. hidenow hides the whole toolbar the same
 * way.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.belralin.R;
import com.belralin.viewer.QuickToolbar;

public class PPTEditBullet extends QuickToolbar {

    /**
     * Each setter checks its button for null before attaching a listener.
     */
    private ImageButton iconbulletlist01 = null;
    private ImageButton iconbulletlist02 = null;
    private ImageButton iconbulletlist03 = null;
    private ImageButton iconbulletlist04 = null;
    private ImageButton iconbulletlist05 = null;
    private ImageButton iconbulletlist06 = null;
    private ImageButton iconnumber02 = null;
    private ImageButton iconnumber03 = null;
    private ImageButton iconnumber04 = null;
    private ImageButton iconnumber05 = null;
    private ImageButton iconnumber06 = null;

	public PPTEditBullet(Context context) {
		super(context);
		// Inflating with attachToRoot true adds the layout's views as children of this toolbar,
		// which is why findViewById on this view then finds the buttons.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.ppteditor_bullet,
				this, true);

		iconbulletlist01 = (ImageButton) findViewById(R.id.ppteditorslide_iconbulletlist_01);
		iconbulletlist02 = (ImageButton) findViewById(R.id.ppteditorslide_iconbulletlist_02);
		iconbulletlist03 = (ImageButton) findViewById(R.id.ppteditorslide_iconbulletlist_03);
		iconbulletlist04 = (ImageButton) findViewById(R.id.ppteditorslide_iconbulletlist_04);
		iconbulletlist05 = (ImageButton) findViewById(R.id.ppteditorslide_iconbulletlist_05);
		iconbulletlist06 = (ImageButton) findViewById(R.id.ppteditorslide_iconbulletlist_06);
		
		iconnumber02 = (ImageButton) findViewById(R.id.ppteditorslide_iconnumber_02);
		iconnumber03 = (ImageButton) findViewById(R.id.ppteditorslide_iconnumber_03);
		iconnumber04 = (ImageButton) findViewById(R.id.ppteditorslide_iconnumber_04);
		iconnumber05 = (ImageButton) findViewById(R.id.ppteditorslide_iconnumber_05);
		iconnumber06 = (ImageButton) findViewById(R.id.ppteditorslide_iconnumber_06);
		
		// The numbering buttons start as GONE, so they take no space in the toolbar row.
		iconnumber02.setVisibility(View.GONE);
		iconnumber03.setVisibility(View.GONE);
		iconnumber04.setVisibility(View.GONE);
		iconnumber05.setVisibility(View.GONE);
		iconnumber06.setVisibility(View.GONE);
	}
	   /**
	    * Each setter binds exactly one button; passing null clears that button's listener, as
	    * View.setOnClickListener allows.
	    */
	   public void setOnBulletlistOnClickListener(OnClickListener listener)
	    {
	        if (iconbulletlist01 != null)
	            iconbulletlist01.setOnClickListener(listener);
	    }
	    
	    public void setOnBulletlistTwClickListener(OnClickListener listener)
	    {
	        if (iconbulletlist02 != null)
	        	iconbulletlist02.setOnClickListener(listener);
	    }
	    
	    public void setOnBulletlistTrClickListener(OnClickListener listener)
	    {
	        if (iconbulletlist03 != null)
	        	iconbulletlist03.setOnClickListener(listener);
	    }
	    
	    public void setOnBulletlistFrClickListener(OnClickListener listener)
	    {
	        if (iconbulletlist04 != null)
	        	iconbulletlist04.setOnClickListener(listener);
	    }
	    
	    public void setOnBulletlistFiClickListener(OnClickListener listener)
	    {
	        if (iconbulletlist05 != null)
	            iconbulletlist05.setOnClickListener(listener);
	    }
	    
	    public void setOnBulletlistSiClickListener(OnClickListener listener)
	    {
	        if (iconbulletlist06 != null)
	            iconbulletlist06.setOnClickListener(listener);
	    }
	    
	    public void setOnNumberTwClickListener(OnClickListener listener)
	    {
	        if (iconnumber02 != null)
	        	iconnumber02.setOnClickListener(listener);
	    }
	    
	    public void setOnNumberTrClickListener(OnClickListener listener)
	    {
	        if (iconnumber03 != null)
	        	iconnumber03.setOnClickListener(listener);
	    }
	    
	    public void setOnNumberFrClickListener(OnClickListener listener)
	    {
	        if (iconnumber04 != null)
	        	iconnumber04.setOnClickListener(listener);
	    }
	    
	    public void setOnNumberFiClickListener(OnClickListener listener)
	    {
	        if (iconnumber05 != null)
	            iconnumber05.setOnClickListener(listener);
	    }
	    
	    public void setOnNumberSiClickListener(OnClickListener listener)
	    {
	        if (iconnumber06 != null)
	            iconnumber06.setOnClickListener(listener);
	    }
	    
	    /**
	     * GONE rather than INVISIBLE, so the toolbar also gives up its layout space.
	     */
	    public void hidenow(){
	    	this.setVisibility(View.GONE);
	    }

}
