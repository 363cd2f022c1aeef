/*
 * Holds one positioned run of text with a single font size, colour and style, measures character
 * positions with Paint, and draws the run, an insertion cursor, a selection box and find
 * highlights on a Canvas. The field number is the run's first character index in the whole text,
 * so every index argument is compared with number up to number plus the text length. A nonzero
 * fontSpace adds that many pixels after each character and makes the seven-argument draw place
 * glyphs one by one. A find match spanning several runs is carried between runs through static
 * fields shared by every instance, so runs must be drawn in text order.
 */
package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.belralin.Constant;

public class TextBlock implements java.lang.Cloneable{
	
	/**
	 * Left edge of the first glyph and the baseline given to drawText; the cursor and every box
	 * are placed from these.
	 */
	private int mbeginx = 0;
	private int mbeginy = 0;

	private String mText = "";
	private String mFontname = null;
	private int mfontSize = 0;
	
	private int	mColor = 0;
	/**
	 * Style bits read by both draw methods: 1 fake bold, 2 skew -0.5, 4 underline.
	 */
	private	int	flag = 0;
	/**
	 * Index of the run's first char in the whole text; getEndIndex adds the text length to give an
	 * exclusive end.
	 */
	public int	number = 0;
	
	private int fontSpace = 0;
	private int alignFlag = 0;
	/**
	 * Multiplied by fontSpace in the spaced draw path, moving every glyph right by preTextLength *
	 * fontSpace.
	 */
	private int preTextLength = 0;
	
	/**
	 * Find state shared by all runs: fnLineFlag marks a match continuing into later runs,
	 * fnLineSize counts its chars still unhighlighted, and preLineFlag marks that the last match
	 * ended inside a run.
	 */
	private static boolean fnLineFlag = false;
	private static int fnLineSize = 0;
	private static boolean preLineFlag = false;
	
	public float width = 0;
	
	public TextBlock(int x, int y)
	{
		mbeginx = x;
		mbeginy = y;
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void setFontSpace(int x, int flag)
	{
		fontSpace = x;
	}
	
	/**
	 * Add the width of pre-TextBlock
	 * @param length
	 */
	public void setPreTextLength(int length) {
		preTextLength = length;
	}
	
	public void addString(char code)
	{
		mText = mText + code;
	}
	
	public int getStringLength()
	{
		return mText != null?mText.length():0;
	}
	
	public void setBeginPos(int x, int y)
	{
		mbeginx = x;
		mbeginy = y;
	}
	
	public int getx()
	{
		return mbeginx;
	}
	
	public int getFontSpace()
	{
		return fontSpace;
	}
	
	/**
	 * Letter spacing is dropped here, so later cursor and hit positions use plain glyph widths.
	 */
	public void adjustx(int x)
	{
		mbeginx+= x;
		fontSpace = 0;
	}
	
	public void sety(int y)
	{
		mbeginy= y;
	}
	
	public void setmText(String string) {
		mText = string;
	}
	
	public int getBeginIndex()
	{
		return number;
	}
	
	public int getEndIndex()
	{
		return number + mText.length();
	}
	
	
	
	public int gety()
	{
		return mbeginy;
	}
	
	public String getmText()
	{
		return mText;
	}
	
	public String getmFontname()
	{
		return mFontname;
	}
	
	public int getmfontSize()
	{
		return mfontSize;
	}
	
	public int getmColor()
	{
		return mColor;
	}
	
	public int getflag()
	{
		return flag;
	}
	
	public float getwidth()
	{
		return width;
	}
	
	/**
	 * Returns the index just after the char whose right edge first passes x, using widths from a
	 * Paint with only the text size set. Example: number 10, widths 10 each, mbeginx 0, x 15:
	 * after the first char posx is 10, after the second it is 20 > 15, so it returns 12. Past the
	 * end, or with empty text, it returns number.
	 */
	public int getMiddleIndex(int x)
	{
		int num = mText.length();
		int i;
		int numbers = number;
		if( num == 0)
			return numbers;
		float widths[] = new float[num];
		Paint temppaint = new Paint();
		temppaint.setTextSize(mfontSize);
		temppaint.getTextWidths(mText, 0, mText.length(), widths);
		float posx = mbeginx;
		for( i = 0; i < num; i++ )
		{
			posx += widths[i];
			if (fontSpace != 0) {
				posx += fontSpace;
			}
			numbers++;
			if( posx > x )
				return numbers;
		}
		return number;
	}
	
	public void setFont(String fontname, int fontSize, int color, int flag)
	{
		mFontname = fontname;
		mfontSize = fontSize;
		mColor = color;
		this.flag = flag;
	}
	
	public void draw(Canvas canvas, Paint paint, int curcp, int index) 
	{
		try {
			
			String mTmpText = new String(mText);
			mTmpText = mTmpText.replace((char)0xb, (char)0x20);
			paint.setAntiAlias(true);
			// Alpha is forced opaque, so only the low 24 bits of mColor count.
			paint.setColor(0xff000000|mColor);
			paint.setTextSize(mfontSize);
			paint.setStyle(Paint.Style.FILL);
			
			if((flag & 4) == 4)
				paint.setUnderlineText(true);
			else
				paint.setUnderlineText(false);
			
			if((flag & 1) == 1)
				paint.setFakeBoldText(true);
			else
				paint.setFakeBoldText(false);
			
			if((flag & 2) == 2)
				paint.setTextSkewX(-0.5f);
			else
				paint.setTextSkewX(0.0f);
			
			/**The last char may be a paragraph mark (0xd), which is not drawn.
			 */
			if( mTmpText.charAt(mTmpText.length()-1) == 0xd )
			{
				mTmpText.substring(0, mTmpText.length()-1);
				// With a trailing 0xd the other chars are drawn, provided there is at least one.
				// Empty text makes charAt throw, which is caught below, so nothing is drawn.
				if( mTmpText.length() >= 2 )
					canvas.drawText(mTmpText.substring(0, mTmpText.length()-1), mbeginx, mbeginy, paint);
			}
			else
				canvas.drawText(mTmpText, mbeginx, mbeginy, paint);
			
			if(PPTSurfaceView.showCart)
				drawCursor(canvas, paint, curcp, index);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	
	private void drawCursor(Canvas canvas, Paint paint, int curcp, int index) {
		// Combined, these guards admit only number < curcp <= number + length.
		if(!((curcp > number)||((index==0)&&(curcp==(number))))) return;
		if(curcp > number + mText.length()) return;
		if(!((curcp > number) && (curcp <= (number + mText.length())))) return;
		float curx = mbeginx;
		// Example: number 10, curcp 13, fontSpace 2 gives mbeginx + width of 3 chars + 6; the
		// paint still has this run's size and style from draw.
		curx += paint.measureText(mText, 0, curcp - number);
		if (fontSpace != 0) {
			curx += (curcp - number) * fontSpace;	
		}
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3f);
		canvas.drawLine(curx, mbeginy + 6, curx, mbeginy - mfontSize-3, paint);
	}
	
	/**绘制文本，如果开启PPT编辑界面的选择或查找按钮则会显示选中的文本或查找出来的文本 
	 * @param canvas
	 * @param paint 画笔
	 * @param curcp 当前光标位置，如果显示光标则调用drawCursor（）
	 * @param index 
	 * @param findText 根据findText绘制查找到的文本
	 * @param beginNum 文本起始位置
	 * @param endNum  文本绘制结束位置
	 */
	public void draw(Canvas canvas, Paint paint, int curcp, int index,String findText,int beginNum,int endNum) 
	{
		// Styles the paint like the four-argument draw, then draws the text, selection shading,
		// find highlight and cursor in that order, so the cursor lies on top.
		try{
			String mTmpText = new String(mText);
			mTmpText = mTmpText.replace((char)0xb, (char)0x20);
			paint.setAntiAlias(true);
			paint.setColor(0xff000000|mColor);
			paint.setTextSize(mfontSize);
			paint.setStyle(Paint.Style.FILL);
			
			if((flag & 4) == 4)
				paint.setUnderlineText(true);
			else
				paint.setUnderlineText(false);
			
			if((flag & 1) == 1)
				paint.setFakeBoldText(true);
			else
				paint.setFakeBoldText(false);
			
			if((flag & 2) == 2)
				paint.setTextSkewX(-0.5f);
			else
				paint.setTextSkewX(0.0f);
			
			if( mTmpText.charAt(mTmpText.length()-1) == 0xd )
			{
				mTmpText.substring(0, mTmpText.length()-1);
				if( mTmpText.length() >= 2 ){
					if (fontSpace != 0) {
						float[] widths = new float[mTmpText.length()];
						paint.getTextWidths(mTmpText, widths);
						//draw the underline by hand, since the chars are drawn one by one
						if((flag & 4) == 4){
							float line_width = 0;
							for (int i = 0; i < widths.length; i++) {
								line_width += widths[i];
							}
							line_width += fontSpace * (mTmpText.length()-1);
							canvas.drawLine(mbeginx, mbeginy+2, mbeginx + line_width, mbeginy+2, paint);
						}
						// Underline is off while single chars are drawn so the hand-drawn line is
						// not doubled; it is restored afterwards.
						paint.setUnderlineText(false);
						// i runs 1 .. length-1, drawing chars 0 .. length-2, so the trailing 0xd
						// is skipped.
						for (int i = 1; i < mTmpText.length(); i++) {
							float x;
							if (i == 1) {
								x = mbeginx + preTextLength * fontSpace;
							} else {
								// Char k = i-1 lands at mbeginx + preTextLength*fontSpace +
								// widths[0..k-1] + k*fontSpace; widths 10, 12 and fontSpace 2 put
								// chars at 0, 12 and 26 past that start.
								x = mbeginx + preTextLength * fontSpace + getSpaceX(i-2, widths) + fontSpace * (i-1);
							}
							canvas.save();
							canvas.drawText(mTmpText.substring(i-1, i), x, mbeginy, paint);
							canvas.restore();
						}
						if((flag & 4) == 4)
							paint.setUnderlineText(true);
					} else {
						canvas.drawText(mTmpText.substring(0, mTmpText.length()-1), mbeginx, mbeginy, paint);
					}
					Rect rt = new Rect();
				}
			}
			else{
				if (fontSpace != 0) {
					float[] widths = new float[mTmpText.length()];
					paint.getTextWidths(mTmpText, widths);
					if((flag & 4) == 4){
						float line_width = 0;
						for (int i = 0; i < widths.length; i++) {
							line_width += widths[i];
						}
						// The underline spans all glyph widths plus one gap per adjacent pair:
						// widths 10 and 12 with fontSpace 2 give 24.
						line_width += fontSpace * (mTmpText.length()-1);
						canvas.drawLine(mbeginx, mbeginy+2, mbeginx+line_width, mbeginy+2, paint);
						paint.setUnderlineText(false);
					}
					for (int i = 1; i <= mTmpText.length(); i++) {
						float x;
						if (i == 1) {
							x = mbeginx + preTextLength * fontSpace;
						} else {
							x = mbeginx + preTextLength * fontSpace + getSpaceX(i-2, widths) + fontSpace * (i-1);
						}
						canvas.save();
						canvas.drawText(mTmpText.substring(i-1, i), x, mbeginy, paint);
						canvas.restore();
					}
					if((flag & 4) == 4)
						paint.setUnderlineText(true);
				} else {
					canvas.drawText(mTmpText, mbeginx, mbeginy, paint);
				}
			}
			
			if(Constant.isSelectMode)
				drawSelect(canvas, paint, index,mTmpText,beginNum,endNum);
			/*
			 * 对查找结果的高亮处理
			 */
			if(Constant.isFindMode && (beginNum!=0||endNum!=0)){
				// The find highlight is tried only when beginNum or endNum is nonzero.
				drawSearch(canvas,paint,index,findText,beginNum,endNum);
			}
			if(PPTSurfaceView.showCart)
				drawCursor(canvas, paint, curcp, index);
			
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
	
	/**getSpaceX（）累加widths中从0到i的元素的值 
	 * @param i
	 * @param widths
	 * @return widths[0..i]的和
	 */
	private float getSpaceX(int i, float[] widths){
		// Recursive sum, one call per element. Example: widths {10, 12, 8} with i = 1 gives 22.
		if (i == 0)
			return widths[0];
		else {
			return widths[i] + getSpaceX(i-1, widths);
		}
	}
	
	/**处理findText绘制时的高亮状态
	 * @param canvas
	 * @param paint
	 * @param index
	 * @param findText 需要查找的字符串
	 * @param beginNum 当前查找的内容起始
	 * @param endNum   当前查找的内容结束位置
	 */
	private void drawSearch(Canvas canvas, Paint paint, int index, String findText,int beginNum,int endNum){
		try{
			Rect mfindRect = null;
			float sx = 0,ex = 0;
			// A match starting before this run, or at its first char when index is not 0, is
			// handled as a continuation from an earlier run; one starting after the run's end goes
			// there too.
			if(!(beginNum>number||(index==0&&beginNum==number))){
				drawFindNextLine(canvas,paint,findText,endNum);
				return;
			}else if(beginNum>number+mText.length()){
				drawFindNextLine(canvas,paint,findText,endNum);
				return;
			}else{
				mfindRect = new Rect();
				paint.getTextBounds(findText, 0, findText.length(), mfindRect);
				//当前文本的开始位置
				sx = paint.measureText(mText, 0, beginNum-number)+mbeginx+(beginNum-number)*fontSpace;
				//查找文本的结束位置
				if(!(mText.length()>=(endNum - number))){
					/*
					 * 当前找到的文本分两种情况，如果被查找的文本包含在一个段落内，则这里的getTextWidth
					 * 方法可以正确获得；否则只好使用N+X的方式一步步的找文字。
					 */
					if(!preLineFlag){
						// The match runs past this run's end. Example: number 10, length 5,
						// beginNum 13, endNum 18: 2 chars lie here and fnLineSize = 18 - 5 - 10 =
						// 3 remain, which fnLineFlag hands to the following runs.
						String string = mText.substring(beginNum - number,	mText.length());
						float fs[] = new float[string.length()];
						fnLineSize = endNum - mText.length() - number;
						int tme_flSize = mText.length() - (beginNum - number);
						Log.i("PPT--MSG","tme_flSize : "+tme_flSize+" fnLineSize : "+fnLineSize);
						ex = (sx + paint.measureText(findText, 0, tme_flSize));
						if (fontSpace != 0) 
							ex += (tme_flSize*fontSpace);
						fnLineFlag = true;
						preLineFlag = false;
					}else{
						preLineFlag = false;
						sx = 0;
						ex = 0;
					}
				}else{
					// The match ends here: measure up to endNum, clear the continuation and set
					// preLineFlag.
					ex = paint.measureText(mText, 0, endNum-number)+mbeginx;
					if(fontSpace!=0)
						ex += (endNum - number)*fontSpace; 
					fnLineFlag = false; 
					preLineFlag = true;
				}
				// The bounds are relative to the baseline, so adding mbeginy places the box on
				// this run's line.
				mfindRect.bottom += mbeginy;
				mfindRect.top += mbeginy;
				mfindRect.left += sx;
				mfindRect.right = (int)ex;
				paint.setColor(Color.argb(120, 0, 0, 200));
				canvas.drawRect(mfindRect,paint);
			}
		}catch(IndexOutOfBoundsException e){
			Log.i("PPT--Error", "drawSearch--->IndexOutOfBoundsException : "+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/*
	 * 查找的时候，文本在前面段落出现，后面的绘制的效果
	 */
	private void drawFindNextLine(Canvas canvas,Paint paint,String findText,int endNum){
		// Takes the last fnLineSize chars of the match. When fnLineFlag is clear, fnLineSize is 0,
		// or fnLineSize is not below the match length, nothing is drawn.
		String string1 = findText.substring(findText.length()-fnLineSize,findText.length());
		if(string1!=null&&fnLineFlag&&fnLineSize>0&&fnLineSize<findText.length()){
			Rect mxfindRect = null;
			float st = 0,et = 0;
			//如果当前段落的文本长度小于findText一行的余下的部分缓冲
			//例如，findText 是---abcdefghijk---而当前段落文本仅有---ab---
			if(!(mText.length() >= fnLineSize)){
				// A run shorter than the remaining part is highlighted whole and fnLineSize
				// shrinks by its length, e.g. 5 with run ab leaves 3 for the next run.
				fnLineSize -= mText.length();
				Rect tmp_fBounds = new Rect();
				paint.getTextBounds(mText, 0, mText.length(), tmp_fBounds);
				float ex = paint.measureText(mText, 0, mText.length());
				if (fontSpace != 0) 
					ex += (mText.length()*fontSpace);
				
				tmp_fBounds.bottom +=mbeginy;
				tmp_fBounds.top += mbeginy;
				tmp_fBounds.left += mbeginx;
				tmp_fBounds.right = (int)(ex + mbeginx);
				
				Paint mxfpaint = new Paint();
				mxfpaint.setColor(Color.argb(120, 0, 0, 200));
				canvas.drawRect(tmp_fBounds,mxfpaint);
				
				fnLineFlag = true;
			}else{
				//show the String
				if(mText.substring(0,fnLineSize).equals(string1) && fnLineFlag){
					// The run begins with the remaining tail: it is highlighted from mbeginx and
					// the continuation ends.
					fnLineFlag = false;
					
					mxfindRect = new Rect();
					paint.getTextBounds(string1, 0, string1.length(), mxfindRect);
					st = paint.measureText(mText, 0, 0)+mbeginx;
					et = st + paint.measureText(string1, 0, string1.length());
					if(fontSpace!=0)
						et += (string1.length()*fontSpace);
					mxfindRect.bottom +=mbeginy;
					mxfindRect.left += st;
					mxfindRect.right = (int)et;
					mxfindRect.top += mbeginy;
					
					Paint mxfpaint = new Paint();
					mxfpaint.setColor(Color.argb(120, 0, 0, 200));
					canvas.drawRect(mxfindRect,mxfpaint);
				}
			}
		}
	}
	//绘制当前选中的PPT内容
	private void drawSelect(Canvas canvas, Paint paint, int index, String mTmpText,int beginNum,int endNum){
		// Shades the tight bounds of the run's whole text, measured with the paint as draw set it,
		// moved to the run's origin.
		Rect mSelRect = new Rect();
		paint.getTextBounds(mTmpText, 0, mTmpText.length(), mSelRect);
		mSelRect.bottom += mbeginy;
		mSelRect.left += mbeginx;
		mSelRect.right += mbeginx;
		mSelRect.top += mbeginy;
		paint.setColor(Color.argb(90, 150, 150,150));
		canvas.drawRect(mSelRect,paint);
	}
	
	/**getCPPostion 获得当前字符的位置
	 * @param paint
	 * @param cp
	 * @param posx 当前字符的X位置
	 * @param posy 当前字符的Y位置
	 * @return found 返回找到的状态
	 */
	public boolean getCPPostion(Paint paint, int cp, PostionX posx, PostionX posy){
		Rect bounds;
		boolean found = false;
		// Positions from the run's first char through just past its last are answered; others
		// return false and leave posx and posy as they were.
		if(cp >= number && cp <= number + mText.length()){
			bounds = new Rect();
			paint.getTextBounds(mText, 0,cp - number, bounds);
			Paint tmpPaint = new Paint(paint);
			tmpPaint.setTextSize(mfontSize);
			float width = tmpPaint.measureText(mText, 0, cp - number);//measureText：测量文字长度并返回
			if (fontSpace != 0) {
				int text_num = cp - number;
				// No gap follows the last char: with 4 chars and fontSpace 2, cp at the end adds
				// 6, not 8.
				if (text_num == mText.length())
					text_num--;
				width += fontSpace * (text_num);
			}
			posx.x = (int)(mbeginx + width);
			// posy gets the top of the glyph bounds of the text before cp, made absolute by adding
			// the baseline.
			posy.x = bounds.top  + mbeginy;  
			found = true;
		}
		return found;
	}

}
