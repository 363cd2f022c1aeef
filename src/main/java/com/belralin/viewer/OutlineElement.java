/*
 * Serializable record of one document outline entry: title, destination name, page, x/y position,
 * parent and child flags, and an id, filled in one call by setall.
 */
package com.belralin.viewer;

import java.io.Serializable;

public class OutlineElement implements Serializable
{
	private static final long serialVersionUID = 1L;
	private static final String TAG = "OutlineElement";
	
	public String outlineTitle = null;
	public String destName = null;
	public int pageNumber = 0;
	public float mx = 0;
	public float my = 0;
	public boolean mhasParent = false;
	public boolean mhasChild = false;
	public int id;

	/**
	 * An empty Name array leaves destName unchanged, null on a fresh object. Both byte strings and
	 * flags are decoded with the default charset. The flags only ever become true, so reusing an
	 * object keeps earlier true values.
	 */
	public void setall( char[] title, byte[] Name, int page, float x, float y, int isHasParent, int isHasChild, int id )
	{
		this.outlineTitle = new String(title);
		if ( Name.length > 0)
			this.destName = new String(Name);
		this.pageNumber = page;
		this.mx = x;
		this.my = y;
		if ( isHasParent != 0 )
			this.mhasParent = true;
		if ( isHasChild != 0 )
			this.mhasChild = true;
		this.id = id;
	}
}
