package com.belralin.powerpoint;

/**
 * Image type codes run from 0 to 6, and 0 means no image.
 */
public class ImageType {
	public static final int IMG_NONE = 0;//not image
	public static final int IMG_BMP = 1;//bmp
	public static final int IMG_JPG = 2;//jpg
	public static final int IMG_PNG = 3;//png
	public static final int IMG_EMF = 4;//emf
	public static final int IMG_WMF = 5;//wmf
	public static final int IMG_PICT = 6;//pict
}
