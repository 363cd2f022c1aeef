/*
 * A plain record of character formatting: bold, italic, size, colours, underline style and face
 * name. charformatmask marks which of these fields a value actually carries, using the
 * CHARFORMATMASK bits.
 */
package com.belralin.word;

public class MECharFormat {

	/**
	 * The mask bits are distinct powers of two, so BOLD|FONTSIZE = 1|4 = 5 marks just those two
	 * fields.
	 */
	public static final int CHARFORMATMASK_BOLD = 1;
	public static final int CHARFORMATMASK_ITALIC = 2;
	public static final int CHARFORMATMASK_FONTSIZE = 4;
	public static final int CHARFORMATMASK_FONTCOLOR = 8;
	public static final int CHARFORMATMASK_BACKGRAOUNDCOLOR = 16;
	public static final int CHARFORMATMASK_UNDERLINETYPE = 32;
	public static final int CHARFORMATMASK_FONRFACENAME = 64;

	/**
	 * These underline values are plain codes from 0 to 4, not bits, and are stored in
	 * underlinetype.
	 */
	public static final int CF_UNDERLINENONE = 0x0000;
	public static final int CF_UNDERLINE = 0x0001;
	public static final int CF_UNDERLINEWORD = 0x0002;
	public static final int CF_UNDERLINEDOUBLE = 0x00003;
	public static final int CF_UNDERLINEDOTTED = 0x0004;
	public static final int ME_FACESIZE = 32;

	public boolean bBold = false;
	public boolean bItalic = false;
	public float fontsize = 10.5f;
	/**
	 * Colours are ARGB ints: the text defaults to opaque black, and the background defaults to
	 * alpha 0, which is transparent.
	 */
	public int fontcolor = 0xff000000;
	public int backgroundcolor = 0x00ffffff;
	public byte underlinetype = CF_UNDERLINENONE;
	/**
	 * Holds ME_FACESIZE (32) slots, each null until filled.
	 */
	public Short[] fontfacename = new Short[ME_FACESIZE];
	public int charformatmask = 0;

	MECharFormat() {
	}
}
