/*
 * Mutable holder for a single int width.
 */
package com.belralin.viewer;

public class HVWidth {
	public int width;
	
	public HVWidth(){}
	
	public HVWidth(int w){
		this.width = w;
	}
}
