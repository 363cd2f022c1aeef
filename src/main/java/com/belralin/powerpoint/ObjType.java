/*
 * Integer codes for the kinds of slide object; 6 marks an image, which the bitmap thread checks
 * before freeing bitmaps.
 */
package com.belralin.powerpoint;

public class ObjType {
	public static final int HYF_NONE = 0;

	public static final int HYF_GROUPHEAD = 1;

	public static final int HYF_BACKGROUND = 2;

	public static final int HYF_TEXTBOX = 3;

	public static final int HYF_AUTOSHAPE = 4;

	public static final int HYF_GROUPSHAPE = 5;

	public static final int HYF_IMAGE = 6;
}
