/*
 * Holds the formatting of one run of characters: how many characters it covers, a style flag
 * value, an opaque ARGB color, a font size and a font index, plus link type and line-spacing
 * markers.
 */
package com.belralin.powerpoint;

public class PPTCharater implements Cloneable {
	/**
	 * Italic, bold, outline and shadow take the distinct bits 1, 2, 4 and 8.
	 */
	static final int C_OWF_I = 1;
	static final int C_OWF_B = 2;
	static final int C_OWF_OUTL = 4; 
	static final int C_OWF_SHAD = 8;
	static final int C_OWF_UP = 10;
	static final int C_OWF_DOWN = 12;
	public static final int LINK_TYPE_URL = 5;
	public static final int LINK_TYPE_EMAIL = 6;
	
	/**
	 * The count changes only through the constructor, addNumber and reduceNumber.
	 */
	private int mnum = 0; // 文字数字
	public static final int NONE = 0;
	public boolean linespaceflag = false;
	public int linespacecount = 0;
	
	int flag;
	private int color;
	private short fontSize;
	private int fontIndex;
	private int linkType = NONE;
	
	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * Every field is a primitive, so the shallow copy from Object.clone gives a fully independent
	 * run.
	 */
	public Object clone() throws CloneNotSupportedException {
		PPTCharater o = null;
		o = (PPTCharater) super.clone();
		return o;
	}

	PPTCharater(int index , int flag, int color ,int fontsize,int fontindex)
	{
		this.mnum = index;
		this.flag = flag;
		// The alpha byte is forced to full, so 0x336699 is stored as 0xFF336699.
		this.color = 0xFF000000 | color;
		this.fontSize = (short)fontsize;
		this.fontIndex = fontindex;
		// A size below 1 falls back to 18; for example, 0 or -5 becomes 18.
		if(fontsize < 1)
		{
			fontSize = 18;
		}
	}
		
	/**
	 * Returns the new count: 5 plus 3 gives 8. reduceNumber applies no lower bound, so the count
	 * can go below zero.
	 */
	public int addNumber(int number)
	{
		this.mnum = this.mnum + number;
		return this.mnum;
	}
	public int reduceNumber(int number)
	{
		this.mnum = this.mnum - number;
		return this.mnum;
	}
	public int getNumber()
	{
		return this.mnum;
	}
	public int getflag()
	{
		return this.flag;
	}
	
	public int getColor()
	{
		return this.color;
	}
	
	public int getFontSize()
	{
		return this.fontSize;
	}
	public int getfontIndex()
	{
		return this.fontIndex;
	}
	public void setFontSize(short fontSize) {
		this.fontSize = fontSize;
	}
	/**
	 * The value is stored as given, without the alpha forcing that the constructor applies.
	 */
	public void setColor(int color) {
		this.color = color;
	}
	public boolean isLinespaceflag() {
		return linespaceflag;
	}

	public void setLinespaceflag(boolean linespaceflag) {
		this.linespaceflag = linespaceflag;
	}
	public int getLineSpaceCount()
	{
		return this.linespacecount;
	}
	public void setLineSpaceCount(int count)
	{
		this.linespacecount = count;
	}
}
