/*
 * Paper size and four margins, all ints defaulting to zero. width() and height() simply return the
 * paper size.
 */
package com.belralin.word;

public class MEPageInfo {
	public int width()
	{
		return paperwidth;
	}
	public int height()
	{
		return paperheight;
	}
	public int paperwidth = 0, paperheight = 0;
	public int margtop = 0, margright = 0, margleft = 0, margbottom = 0;
}
