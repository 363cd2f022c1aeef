package com.belralin.viewer;

/**
 * One point of a polygon, polyline or bezier element, in page pixels.
 */
public class ElementPoint {
	public float x;
	public float y;

	public ElementPoint(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
