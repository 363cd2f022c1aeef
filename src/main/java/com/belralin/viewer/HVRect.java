package com.belralin.viewer;

/**
 * Render scope handed to the engine: origin plus size.
 */
public class HVRect {
	public int x;
	public int y;
	public int width;
	public int height;

	public HVRect(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
