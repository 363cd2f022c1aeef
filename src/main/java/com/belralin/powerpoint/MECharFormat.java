/*
 * Describes character formatting: bold, italic, point size, colours, underline type and face name,
 * with charformatmask recording which of these a format sets. The mask constants are separate
 * bits, so they combine with |; e.g. bold plus font size is 1 | 4 = 5, and a test for size is mask
 * & CHARFORMATMASK_FONTSIZE.
 */
package com.belralin.powerpoint;

import android.graphics.Color;

public class MECharFormat {
    public final static int ME_FACESIZE = 32;  // 字体的名字长度
    
	/**
	 * Values 0 to 4 for underlinetype.
	 */
	public final static int CF_UNDERLINENONE = 0;
	public final static int CF_UNDERLINE = 1;
	public final static int CF_UNDERLINEWORD = 2;
	public final static int CF_UNDERLINEDOUBLE = 3;
	public final static int CF_UNDERLINEDOTTED = 4;

    
	public final static int CHARFORMATMASK_BOLD = 1;
	public final static int CHARFORMATMASK_ITALIC = 2;
	public final static int CHARFORMATMASK_FONTSIZE = 4;
	public final static int CHARFORMATMASK_FONTCOLOR = 8;
	public final static int CHARFORMATMASK_BACKGRAOUNDCOLOR = 0x10;
	public final static int CHARFORMATMASK_UNDERLINETYPE = 0x20;
	public final static int CHARFORMATMASK_FONRFACENAME = 0x40;

	
    public boolean  bBold = false;   // 粗体
    public boolean  bItalic = false;  // 斜体
	
    public float     fontsize = 10;     // 字体的大小(point)
    public int     fontcolor = Color.BLACK ;  // 字体的颜色
    public int     backgroundcolor = 0xFFFFFF ;   //背景颜色
    public byte    underlinetype;  // 下划线类型
    /**
     * 32 Short slots, all null until filled.
     */
    public Short[]   fontfacename = new Short[ME_FACESIZE]; // 字体名字
    /**
     * Starts at 0, so no property is marked as set.
     */
    public int     charformatmask = 0;
    
}
