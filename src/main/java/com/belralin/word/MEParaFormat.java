/*
 * Paragraph formatting: first-line, left and right indents with boolean companions, alignment, and
 * a mask. Each PARAFORMATMASK bit marks one of align, fi, li and ri as set.
 */
package com.belralin.word;

public class MEParaFormat {
	public static final int PARAFORMATMASK_ALIGN = 0x00000001;
	public static final int PARAFORMATMASK_FI = 0x00000002;
	public static final int PARAFORMATMASK_LI = 0x00000004;
	public static final int PARAFORMATMASK_RI = 0x00000008;

	/**
	 * align holds one of these codes, and the default of 0 means left.
	 */
	public static final int PARAGRAPH_ALIGN_LEFT = 0;
	public static final int PARAGRAPH_ALIGN_CENTER = 1;
	public static final int PARAGRAPH_ALIGN_RIGHT = 2;
	public static final int PARAGRAPH_ALIGN_JUSTIFY = 3;
	public static final int PARAGRAPH_ALIGN_DISTRIBUTE = 4;

	public static final int PARAGRAPH_LIST = 0x10;

	public float fi, li, ri;
	public boolean fir, lir, rir;
	public boolean empty;
	public int align;
	public int paraformatmask;

	/**
	 * Sets the same values Java already defaults to, so a new instance has every field zero or
	 * false.
	 */
	MEParaFormat() {
		fi = li = ri = 0.0f;
		fir = lir = rir = false;
		empty = false;
		align = 0;
		paraformatmask = 0;
	}
}
