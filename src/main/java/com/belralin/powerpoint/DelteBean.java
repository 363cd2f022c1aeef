/*
 * Carries editor state in one object: the affected PPTObject, a text string, pointer and box
 * coordinates, many int change flags and three per-character format lists. It has no logic. Every
 * getter returns the field itself and every setter stores the given value or reference, so list
 * objects are shared with whoever set them, not copied. Most int flags start at -1, while cup, the
 * selection bounds and the mposx and sposx groups start at 0, so a caller must know which starting
 * value applies before testing a field.
 */
package com.belralin.powerpoint;

import java.util.ArrayList;

public class DelteBean 
{
	
	/**
	 * Null until setObject is called, so getObject can return null on a fresh bean.
	 */
	private PPTObject object=null;
	/**
	 * Starts at 0, not -1 like the flags below, so 0 cannot be told apart from never set.
	 */
	private int cup=0;//图片，形状，表格水平方向的位置
	private String nstring=null;//文本框字符串
	/**
	 * posx, posy and the mouse-down pair start at -1, which is the value a caller sees before any
	 * setter has run.
	 */
	private int posx=-1;//X位置
	private int posy=-1;//Y位置
	private int mdownposx=-1;//DownX位置
	private int mdownposy=-1;//DownY位置
	/**
	 * Each of these int flags is -1 until set; the bean attaches no meaning of its own to any
	 * value.
	 */
	private int typeflag=-1;//图片修改标志
	private int typemove=-1;//图片或形状移动标志
	private int typesflag=-1;//形状修改标志
	private int typefontsize=-1;//文本框字符串的字体大小修改标志
	private int typefontcolor=-1;//文本框字符串字体颜色修改标志
	/**
	 * The three lists stay null until their setters run. The getters hand back the same list
	 * object, so a caller adding to it changes the bean's state, and iterating one without a null
	 * check fails on a fresh bean.
	 */
	private ArrayList<Integer> colorlist=null;//字体颜色更改链表标志
	/**
	 * Sizes are Short elements, the same width as cfontsize and deletefontsize.
	 */
	private ArrayList<Short> fontsizelist=null;//字体大小更改链表标志
	private ArrayList<Integer> fontflaglist=null;//字体风格更改链表标志
	private int changecolor=-1;
	private int deletefontsflag=-1;//删除文本框标志
	private int deletefontcolor=-1;//删除文本框颜色
	private int deletefontflag=-1;//删除文本框风格如字体
	private int isdelete=-1;//在Down时是否闪不删除光标
	/**
	 * This is a short, so an int argument needs a cast, e.g. setDeletefontsize((short) 12).
	 */
	private short deletefontsize=-1;//删除文本框文字大小
	/**
	 * Null until setDeletechar is called.
	 */
	private String deletechar=null;
	/**
	 * These four default to 0. The position pair is reached through getMspox/setMspox and
	 * getMspoy/setMspoy, not through accessors named after mposx.
	 */
	private int mposx;
	private int mposy;
	private int mwidth;
	private int mhigh;
	

	private int flag =-1;//输入法切换标志
	private int sflag=-1;//打印标志
	/**
	 * Both bounds start at 0, not -1, so an untouched bean reports the range 0..0.
	 */
	private int selectBeginCP;//选择状态的开始位置
	private int selectEndCP;//选择状态的结束位置
	
	private int mcolor=-1;//当前选中的字体颜色
	private int keshanchu=-1;
	
	/**
	 * Also a short, so callers passing an int must cast it.
	 */
	private short cfontsize=-1;//当前字体大小
	/**
	 * Protected and also reached through isRotate() and setRotate(); defaults to false.
	 */
	protected boolean isRotate;
	
	/**
	 * Public as well as exposed through getMrorate/setMrorate, so it can change without the
	 * setter; starts at 0.
	 */
	public float mrorate=0;
	
	/**
	 * This float pair is separate from the int posx/posy pair; both start at 0.0.
	 */
	private float x;
	private float y;
	
	/**
	 * shapetype defaults to 0, picturename to null and ismove to false.
	 */
	private int shapetype;
	private String picturename;
	private boolean ismove=false;

	public int getCup() {
		return cup;
	}
	public void setCup(int cup) {
		this.cup = cup;
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public PPTObject getObject() {
		return object;
	}
	public void setObject(PPTObject object) {
		this.object = object;
	}
	public String getNstring() {
		return nstring;
	}
	public void setNstring(String nstring) {
		this.nstring = nstring;
	}



	public int getPosx() {
		return posx;
	}
	public void setPosx(int posx) {
		this.posx = posx;
	}
	public int getPosy() {
		return posy;
	}
	public void setPosy(int posy) {
		this.posy = posy;
	}
	public int getMdownposx() {
		return mdownposx;
	}
	public void setMdownposx(int mdownposx) {
		this.mdownposx = mdownposx;
	}
	public int getMdownposy() {
		return mdownposy;
	}
	public void setMdownposy(int mdownposy) {
		this.mdownposy = mdownposy;
	}
	public int getTypeflag() {
		return typeflag;
	}
	public void setTypeflag(int typeflag) {
		this.typeflag = typeflag;
	}
	public int getTypemove() {
		return typemove;
	}
	public void setTypemove(int typemove) {
		this.typemove = typemove;
	}
	public int getTypesflag() {
		return typesflag;
	}
	public void setTypesflag(int typesflag) {
		this.typesflag = typesflag;
	}
	public int getTypefontsize() {
		return typefontsize;
	}
	public void setTypefontsize(int typefontsize) {
		this.typefontsize = typefontsize;
	}
	public int getTypefontcolor() {
		return typefontcolor;
	}
	public void setTypefontcolor(int typefontcolor) {
		this.typefontcolor = typefontcolor;
	}
	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public ArrayList<Short> getFontsizelist() {
		return fontsizelist;
	}
	public void setFontsizelist(ArrayList<Short> fontsizelist) {
		this.fontsizelist = fontsizelist;
	}
	public ArrayList<Integer> getFontflaglist() {
		return fontflaglist;
	}
	public void setFontflaglist(ArrayList<Integer> fontflaglist) {
		this.fontflaglist = fontflaglist;
	}
	public ArrayList<Integer> getColorlist() {
		return colorlist;
	}
	public void setColorlist(ArrayList<Integer> colorlist) {
		this.colorlist = colorlist;
	}
	public String getDeletechar() {
		return deletechar;
	}
	public void setDeletechar(String deletechar) {
		this.deletechar = deletechar;
	}
	public int getDeletefontcolor() {
		return deletefontcolor;
	}
	public void setDeletefontcolor(int deletefontcolor) {
		this.deletefontcolor = deletefontcolor;
	}
	public int getDeletefontsflag() {
		return deletefontsflag;
	}
	public void setDeletefontsflag(int deletefontsflag) {
		this.deletefontsflag = deletefontsflag;
	}
	public int getDeletefontflag() {
		return deletefontflag;
	}
	public void setDeletefontflag(int deletefontflag) {
		this.deletefontflag = deletefontflag;
	}
	public short getDeletefontsize() {
		return deletefontsize;
	}
	public void setDeletefontsize(short deletefontsize) {
		this.deletefontsize = deletefontsize;
	}
	public int getIsdelete() {
		return isdelete;
	}
	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}
	public int getChangecolor() {
		return changecolor;
	}
	public void setChangecolor(int changecolor) {
		this.changecolor = changecolor;
	}
	public int getSelectBeginCP() {
		return selectBeginCP;
	}
	public void setSelectBeginCP(int selectBeginCP) {
		this.selectBeginCP = selectBeginCP;
	}
	public int getSelectEndCP() {
		return selectEndCP;
	}
	public void setSelectEndCP(int selectEndCP) {
		this.selectEndCP = selectEndCP;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public int getMcolor() {
		return mcolor;
	}
	public void setMcolor(int mcolor) {
		this.mcolor = mcolor;
	}
	public int getKeshanchu() {
		return keshanchu;
	}
	public void setKeshanchu(int keshanchu) {
		this.keshanchu = keshanchu;
	}
	public short getCfontsize() {
		return cfontsize;
	}
	public void setCfontsize(short cfontsize) {
		this.cfontsize = cfontsize;
	}
	public int getSflag() {
		return sflag;
	}
	public void setSflag(int sflag) {
		this.sflag = sflag;
	}
	public boolean isRotate() {
		return isRotate;
	}
	public void setRotate(boolean isRotate) {
		this.isRotate = isRotate;
	}
	public float getMrorate() {
		return mrorate;
	}
	public void setMrorate(float mrorate) {
		this.mrorate = mrorate;
	}
	/**
	 * This pair reads and writes the mposx field; the accessor name is spelled Mspox.
	 */
	public int getMspox() {
		return mposx;
	}
	public void setMspox(int mposx) {
		this.mposx = mposx;
	}
	/**
	 * This pair reads and writes the mposy field.
	 */
	public int getMspoy() {
		return mposy;
	}
	public void setMspoy(int mposy) {
		this.mposy = mposy;
	}
	public int getMwidth() {
		return mwidth;
	}
	public void setMwidth(int mwidth) {
		this.mwidth = mwidth;
	}
	public int getMhigh() {
		return mhigh;
	}
	public void setMhigh(int mhigh) {
		this.mhigh = mhigh;
	}
	/**
	 * Declared after the accessors, but like every field they start at 0 when the bean is built;
	 * they change only through the setters below.
	 */
	private int sposx;
	private int sposy;
	private int swidth;
	private int shigh;
	
	public int getSposx() {
		return sposx;
	}
	public void setSposx(int sposx) {
		this.sposx = sposx;
	}
	public int getSposy() {
		return sposy;
	}
	public void setSposy(int sposy) {
		this.sposy = sposy;
	}
	public int getSwidth() {
		return swidth;
	}
	public void setSwidth(int swidth) {
		this.swidth = swidth;
	}
	public int getShigh() {
		return shigh;
	}
	public void setShigh(int shigh) {
		this.shigh = shigh;
	}
	public boolean isIsmove() {
		return ismove;
	}
	public void setIsmove(boolean ismove) {
		this.ismove = ismove;
	}
	public String getPicturename() {
		return picturename;
	}
	public void setPicturename(String picturename) {
		this.picturename = picturename;
	}
	public int getShapetype() {
		return shapetype;
	}
	public void setShapetype(int shapetype) {
		this.shapetype = shapetype;
	}

}
