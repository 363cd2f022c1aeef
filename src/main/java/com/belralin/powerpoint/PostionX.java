package com.belralin.powerpoint;

/**
 * A mutable int that a cursor-position lookup fills in (used for x and y values alike).
 */
public class PostionX
{
	public int x;
}
