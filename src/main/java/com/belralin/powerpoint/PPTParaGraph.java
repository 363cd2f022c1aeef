package com.belralin.powerpoint;

public class PPTParaGraph implements Cloneable{

	private int num = 0; // the paragraph num
	public short sa; // space after,(百分之一的行)
	public short sb; // space before
	public short li;// left indent
	public short lpitch; // line pitch.
	public short fi; // first line indent.
	public short slmult; // line spacing multiple.
	private short OutlineLevel; // the outline or boden
	public short ri; // the right
	public int flag; // whether the last line.1is noLast 0 is mLast
	static final int H_OWF_QL = 0; // Left alignment
	static final int H_OWF_QC = 1; // the central alignment
	static final int H_OWF_QR = 2; // right alignment
	static final int H_OWF_QJ = 4; // Align justification
	static final int H_OWF_QD = 10;// Left alignment in English, text will automatically

	/**
	 * ParaGraph
	 * 
	 * @param number
	 *            return the text total,if the paragraph no symbol less than the
	 *            text returned 0,for a non empty text string at the end
	 * @param sa
	 *            space after
	 * @param sb
	 *            space before
	 * @param fi
	 *            first line indent
	 * @param li
	 *            left indent
	 * @param lpitch
	 *            line pitch height value
	 * @param slmult
	 *            height of the plurality(百分之一的行)
	 * @param Outline
	 *            the the stage num in outline only( In placeType==32)..
	 */

	PPTParaGraph(int number, int flag, int sa, int sb, int fi, int li, int ri, int lpitch, int slmult,
			int Outline) {
		this.num = number;
		// Each spacing and indent argument is narrowed to short, so values outside -32768..32767
		// wrap; 40000 is stored as -25536.
		this.sa = (short) sa;
		this.sb = (short) sb;
		this.li = (short) li;
		this.lpitch = (short) lpitch;
		this.fi = (short) fi;
		this.slmult = (short) slmult;
		this.OutlineLevel = (short) Outline;
		this.ri = (short) ri;
		this.flag = flag;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy suffices because every field is a primitive, so the clone shares no state
		// with this paragraph.
		return super.clone();
	}
	
	/**
	 * Add a new paragraph.
	 * 
	 * @param number
	 *            The total number of characters of the last text paragraph
	 *            add.for example:"abc" return 3
	 * @return the total of the paragraph.
	 */
	public int addNumber(int number) {

		// This is a running character count. Starting from 3, adding "abc" (3) returns 6. No
		// overflow check is made.
		num = num + number;
		return num;

	}
	
	/**
	 * reducing the numbers of paragraph
	 *   
	 * @param number
	 *            the count to subtract
	 * @return the total after subtraction
	 */
	public int reduceNumber(int number){
		// There is no lower bound, so subtracting more than the current count leaves it negative.
		num = num -number;
		return num;
	}
	
	/**
	 * 
	 * @return the numbers of  paragraph
	 */
	public int getNumber(){
		
		return num;
	}
	
	
	public int getflag(){
		
		return flag;
	}
	public void setflag(int mFlag){
		
		flag = mFlag;
	}
	
	
	//获取段落相关属性
	
	public short getsa(){
		
		return sa;
	}
	
	public short getsb(){
		
		return sb;
	}
	
	public short getli(){
		
		return li;
	}
	
	public short getri(){
		
		return ri;
	}
	
	public short getlpitch(){
		
		return lpitch;
	}
	
	public short getfi(){
		
		return fi;
	}
	
	public short getslmult(){
		
		return slmult;
	}
	
	public short getOutlineLevel(){
		
		return OutlineLevel;
	}

}
