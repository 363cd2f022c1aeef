/*
 * Holds one spreadsheet cell's text, formula, numeric value and formatting, and paints it onto an
 * Android Canvas. Values arrive through the setters, and setCellChar may ask HVnative for a format
 * string to rewrite date-like text. The set_Select_* methods copy chosen subsets from another
 * cell. showCellData draws the border, fill and text, placing text through the alignment bits in
 * mmodel. The layout helpers all measure with the caller's Paint: getDrawMinRectRegin,
 * getCellFitWidth, getCellFitHigh and convertNumToString. Most drawing and measuring methods
 * change that Paint's text size, flags, alignment and colour, so callers should set it again
 * before other use.
 */
package com.belralin.excel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.belralin.Constant;
import com.belralin.HVnative;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * One cell's content and style, with public fields read and written directly by the rest of the
 * package.
 */
public class cellData extends BaseIndexData {
	
	/**
	 * isnumber treats 1 as numeric; showCellData treats 3 like empty content when filling, and
	 * setStringOutPatternAndPos centres text when it is 2.
	 */
	public byte mresultType = 0;
	public byte mfmtType = 0;
	/**
	 * Set to 100 by setCellChar when building the string runs out of memory; set_Select_value
	 * rewrites 1 from the source's result type.
	 */
	public byte mtype = 0;
	public String mcellString = null;
	public String mFormulaString = null;
	// 单元格内容的数字值
	public double mBValue = 0;
	public byte mfontsize = 11;
	public int mCharColor = Color.BLACK;
	public int mFillColor = Color.WHITE;
	public int mlineColor = Color.BLACK;
	// 单元格自动换行
	public boolean mAuto = false;
	
	public boolean mBlod = false;
	public boolean mItalic = false;
	public boolean mUnderLine = false;
	public boolean mStrikeText = false;
	// 单元格内容对齐
	public byte mmodel = 72;
	// 合并单元格
	public short mcol = 1,mrow = 1;// mrow,mcol：单元格所占的行、列数，mrow表示在单元合并中占的行数
	// mcol表示在单元合并中占的列数
	public boolean bmerge = false;
	// 边框
	public byte bline = 0;
	public boolean bfill = false;
	public String mBgName;
	public int mForeColor;
	public int mPatternType = 0;
	public int mixfe = 15;
	public boolean bIsShowText = true;
	public int hyperlinktype = 0;
	
	/**
	 * Bits of mmodel: 0x01, 0x02 and 0x04 pick horizontal placement, 0x08 and 0x10 control
	 * overflow into neighbouring columns, and 0x20, 0x40 and 0x80 pick vertical placement. The
	 * default 72 (0x48) is 0x08 plus 0x40.
	 */
	public final static short TEXT_INCELL_LEFT = 0x0001;
	public final static short TEXT_INCELL_COL_CENTER = 0x0002;
	public final static short TEXT_INCELL_RIGHT= 0x0004;

	// 单元格内容超出显示区域是否显示
	public final static short TEXT_INCELL_ALWAYS = 0x0008;
	public final static short TEXT_INCELL_KUHENG = 0x0010;

	public final static short TEXT_INCELL_TOP = 0x0020;
	public final static short TEXT_INCELL_ROW_CENTER = 0x0040;
	public final static short TEXT_INCELL_BOTTOM = 0x0080;

	public final static short leftmargin = 3;
	public final static short topmargin = 3;

	public void setCellString(String cellstring) {
		mcellString = cellstring;
		isNumberDefaultAligment();
	}

	/**
	 * Only a cell with mtype 2 and mfmtType 4 takes the native format lookup; the date rewrite
	 * then reads the format string that the lookup leaves in fmt.
	 */
	public void setCellChar(char[] cellchar) {

		try {
			mcellString = new String(cellchar);
			isNumberDefaultAligment();
		
			if(mtype==2&&mfmtType==4){
				HVnative readexcel = new HVnative();
				ExcelFmtString fmt=new ExcelFmtString();
				fmt.mValue = mBValue;
				fmt.mfmttype = mfmtType;
				readexcel.ExcelGetFmtString(fmt, fmt.mfmttype);
			
				convertNumberDate2ChinaDate(mcellString, fmt);
			}
		} catch (OutOfMemoryError e) {
			Log.i("OutOfMemoryError begin:", "OutOfMemoryError....");
			System.gc();
			// Marks the cell so callers can tell the text could not be built; mcellString keeps
			// its previous value.
			mtype = 100;
		}
	}
	
	private void isNumberDefaultAligment(){
		// 不设置默认单元格对齐
	}
	
	// 用格式串中的分隔文字替换两位数字之间的位置
	private void convertNumberDate2ChinaDate(String cellString, ExcelFmtString fmt) {

		char[] cellStringArr = cellString.toCharArray();
	
		// Applies only to two-character text, and the format string must split on '-' into at
		// least three parts. For example, format "a-b-c" and text "12" become "b1c2".
		if (cellStringArr!= null  && fmt.mFmtString != null &&cellString.length()==2) {
			Log.i("Test", cellStringArr.toString());
			Log.i("Test", fmt.mFmtString);
			String [] dateSplit = fmt.mFmtString.split("-");
			mcellString = dateSplit[1] + cellStringArr[0] + dateSplit[2] + cellStringArr[1];
		}
	}

	/**
	 * Stores the formula with a leading '='; getFormaula strips it again when copying out.
	 */
	public void setFormula(char[] cellchar) {

		mFormulaString = new String();
		mFormulaString = "=";
		mFormulaString += new String(cellchar);
	}

	public void setFormula(String formuls) {
		mFormulaString = formuls;
	}

	public String getCellString() {
		return mcellString;
	}

	/**
	 * Copies only when the buffer is strictly longer than the text, and writes no terminator in
	 * that case, but always returns the text length so the caller can detect a short buffer. With
	 * null text the buffer needs at least one slot for the '\0'.
	 */
	public int getCellChar(char[] cellchar) {

		if (mcellString == null) {
			cellchar[0] = '\0';
			return 0;
		} else {
			if ((cellchar.length) > mcellString.length()) {
				for (int i = 0; i < mcellString.length(); i++) {
					cellchar[i] = mcellString.charAt(i);
				}
			}

			return mcellString.length();

		}
	}

	public String getFormula() {
		return mFormulaString;
	}

	/**
	 * Expects a formula to be set. A lone "=" is returned as is, because stripping needs a length
	 * above 1.
	 */
	public int getFormaula(char[] cellchar) {
		String formuls = mFormulaString;
		if (mFormulaString != null && mFormulaString.length() > 1
				&& mFormulaString.charAt(0) == '=') {
			formuls = mFormulaString.substring(1);
		}

		if ((cellchar.length) > formuls.length()) {
			for (int i = 0; i < formuls.length(); i++) {
				cellchar[i] = formuls.charAt(i);
			}
		}

		return formuls.length();
	}
	public double getBValue(){
		return mBValue;
	}
	public void setCellFontSize(byte fontsize) {
		mfontsize = fontsize;
	}

	public short getCellFontSize() {
		return mfontsize;
	}

	public void setStringColor(int scolor) {
		mCharColor = scolor;
	}

	public int getStringColor() {
		return mCharColor;
	}

	public void setUnderLine(boolean unber) {
		mUnderLine = unber;
	}

	public boolean isUnderLine() {
		return mUnderLine;
	}

	public void setStrikeText(boolean strike) {
		mStrikeText = strike;
	}

	public boolean isStrikeText() {
		return mStrikeText;
	}

	public boolean isnumber() {
		if (mresultType == 1)
			return true;
		return false;
	}

	/**
	 * Copies content, font, alignment, colours, merge span, border and fill flags. The pattern
	 * fields (mBgName, mForeColor, mPatternType), mixfe, bIsShowText and hyperlinktype stay as
	 * they were.
	 */
	public void setValue(cellData setdata) {
		mtype = setdata.mtype;
		mFormulaString = setdata.mFormulaString;
		mcellString = setdata.mcellString;
		mfontsize = setdata.mfontsize;
		mmodel = setdata.mmodel;
		mCharColor = setdata.mCharColor;
		mlineColor = setdata.mlineColor;
		mFillColor = setdata.mFillColor;
		mAuto = setdata.mAuto;
		mBlod = setdata.mBlod;
		mItalic = setdata.mItalic;
		bmerge = setdata.bmerge;
		mrow = setdata.mrow;
		mcol = setdata.mcol;
		bfill = setdata.bfill;
		bline = setdata.bline;
		mUnderLine = setdata.mUnderLine;
		mStrikeText = setdata.mStrikeText;
		mBValue = setdata.mBValue;
		mresultType =setdata.mresultType;
		mfmtType = setdata.mfmtType;
	}

	public void set_Select_All(cellData setData) {
		this.setValue(setData);
	}

	/**
	 * Copies only content and result fields and leaves all formatting untouched.
	 */
	public void set_Select_Formula(cellData setdata) {
		mtype = setdata.mtype;
		mFormulaString = setdata.mFormulaString;
		mcellString = setdata.mcellString;
		mBValue = setdata.mBValue;
		mresultType = setdata.mresultType;
		mfmtType = setdata.mfmtType;
		
	}

	/**
	 * A formula source (mtype 1) becomes plain content: result type 0 gives mtype 0, result 1
	 * gives mtype 2, and any other result keeps 1. The formula text itself is not copied.
	 */
	public void set_Select_value(cellData setdata) {
		mtype = setdata.mtype;
		if(setdata.mtype==1)
		{
			if(setdata.mresultType == 0)
				mtype = 0;
			else if(setdata.mresultType==1)
				mtype = 2;
			
		}
		mcellString = setdata.mcellString;
		mBValue = setdata.mBValue;
	}

	/**
	 * Takes every style field from the source, then empties the content so only formatting
	 * remains.
	 */
	public void set_Select_format(cellData setdata) {
		this.setValue(setdata);
		mFormulaString = null;
		mcellString = "";
		mtype = 0;
	}

	public void set_Select_ExceptBorder(cellData setdata) {
		this.setValue(setdata);
		bline = 0;
		mlineColor = Color.BLACK;
	}

	public boolean isAutoWarpText() {
		return mAuto;
	}

	/**
	 * Also sets the paint's text size and anti-aliasing as a side effect. Null or empty text gives
	 * an all-zero Rect, so its width is 0.
	 */
	private Rect getStringBox(Paint paint, String boxString) {

		paint.setTextSize(mfontsize);
		paint.setAntiAlias(true);
		Rect rt = new Rect();// 字符串的尺寸
		if (boxString != null && boxString.length() > 0) {
				paint.getTextBounds(boxString, 0, boxString.length(), rt);
		}
		return rt;
	}
	
	public void showCellPattern(String name,int forecolor,int bcolor,Rect rect,Canvas canvas,Paint paint){
		Constant.showGeneralPattern(name,forecolor,bcolor, rect, canvas, paint);
	}
	public void showCellData(Rect cellRect, Rect drawrect, Canvas canvas,
			Paint paint, final int row_title_height, final int col_title_width) {

		// Starts from 1, which is Paint.ANTI_ALIAS_FLAG, then adds underline, strike-through and
		// fake bold as the cell requests.
		int flags = 1;
		if (mUnderLine) {
			flags |= Paint.UNDERLINE_TEXT_FLAG;

		}
		if (mStrikeText) {
			flags |= Paint.STRIKE_THRU_TEXT_FLAG;
		}
		if(mBlod)
			flags|=Paint.FAKE_BOLD_TEXT_FLAG;
		Rect rect = new Rect();
		// Insets the draw area by one pixel and clamps it below and right of the row and column
		// headers, so cell drawing never covers the titles.
		rect.left = drawrect.left + 1;
		rect.right = drawrect.right - 1;
		rect.top = drawrect.top + 1;
		rect.bottom = drawrect.bottom - 1;
		if (rect.left < col_title_width) {
			rect.left = col_title_width + 1;
		}

		if (rect.top < row_title_height) {
			rect.top = row_title_height + 1;
		}

		// 当单元格内容超过当前页的屏幕显示范围或者单元格合并时需要先做白色填充处理
		if (((cellRect.right < drawrect.right) || (mcol > 1) || (mrow > 1))
				&& (mcellString != null)
				&& (mcellString.indexOf('\n') == -1)) {
			// Blanks the area first when text spills past the cell or the cell is merged, so
			// whatever was drawn there earlier is covered; multi-line text skips this.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.WHITE);
			canvas.drawRect(rect, paint);
		}

		//设置字体的风格
		if(mItalic){// 字体是否倾斜
			paint.setTextSkewX((float) -0.25);
		}
		else{
			paint.setTextSkewX(0);
		}
		paint.setTextSize(mfontsize);
		paint.setColor(mCharColor);
		paint.setFlags(flags);
		paint.setAntiAlias(true);
		getStringBox(paint, this.mcellString);
		
		// bline bits: 1 top, 2 bottom, 4 left, 8 right. Each line is drawn one pixel outside the
		// inset rect, which is on the draw rect's edge.
		if (bline > 0) {
			paint.setColor(this.mlineColor);
			paint.setStyle(Paint.Style.STROKE);
			if ((bline & 1)==1) {
				canvas.drawLine(rect.left-1, rect.top-1, rect.right+1,rect.top-1,paint);
			}
			if ((bline & 2)==2) {
				canvas.drawLine(rect.left-1, rect.bottom+1, rect.right+1, rect.bottom+1,paint);
			}
			if ((bline & 4)==4) {
				canvas.drawLine(rect.left-1, rect.top-1, rect.left-1,rect.bottom +1,paint);
			}
			if ((bline & 8)==8) {
				canvas.drawLine(rect.right+1, rect.top-1, rect.right+1, rect.bottom+1,paint);
			}
			paint.setStyle(Paint.Style.FILL);
		}

		if (((mcellString == null || mcellString.length() == 0) || mresultType == 3)
				&& bfill ) {
			// 当单元格的内容为空，而背景被填充一定颜色时
			canvas.save();
			// Pattern type 4 draws the named pattern; any other type fills with the fill colour.
			if(4 == this.mPatternType && !mBgName.equals(""))
				showCellPattern(mBgName, mForeColor, mFillColor, rect, canvas, paint);
			else
			{
				paint.setStyle(Paint.Style.FILL);
				// Keeps the fill's RGB and replaces its alpha byte with 0xdd.
				int renjoint_color = mFillColor;
				renjoint_color &= 0x00FFFFFF;					
				renjoint_color |= 0xdd000000;
				paint.setColor(renjoint_color);
				canvas.drawRect(rect, paint);
			}										
			canvas.restore();
	
		} else if ((mcellString != null) && (mAuto)
				&& mcellString.length() > 0 && (mresultType != 1) && (mtype != 1)) {
			// 如果单元格内容是字符型且设置了自动换行
			showAutoWarpCellData(canvas, cellRect, paint, rect);
		} else {
			// Text is positioned against the full cellRect but clipped to the visible rect, so
			// overflowing or partly scrolled text is cut at the edge.
			Point begin_point = setStringOutPatternAndPos(cellRect, paint);

			canvas.save();
			canvas.clipRect(rect);	
			if (bfill ) {
				if(4 == this.mPatternType )
				{
					showCellPattern(mBgName, mForeColor, mFillColor, cellRect, canvas, paint);
				}
				else
				{
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(mFillColor);
					canvas.drawRect(cellRect, paint);
				}
			}

			paint.setColor(mCharColor);
			if (mcellString != null) {
				if (mcellString.indexOf('\n') != -1) {

					// Newlines are removed so the text prints on one line; when text has both
					// newlines and tabs, only the newlines are removed.
					String tmpString = mcellString.replaceAll("\n", "");

					canvas.drawText(tmpString, begin_point.x, begin_point.y,
							paint);
				} else if (mcellString.indexOf('\t') != -1) {
					String tmpString = mcellString.replaceAll("\t", "");

					canvas.drawText(tmpString, begin_point.x, begin_point.y,
							paint);
				} else {
					canvas.drawText(mcellString, begin_point.x, begin_point.y,
							paint);
				}
			}
			canvas.restore();
			paint.setAntiAlias(false);
		}

	}

	/**
	 * Returns the text origin and sets the paint's alignment to match. A zero mmodel is
	 * permanently replaced by 0x48. Left wins over right, and right wins over centre. For example,
	 * ROW_CENTER with top 100, bottom 120 and font 11 gives y = 110 + (int)4.4 = 114. When no
	 * vertical bit is set, y stays 0.
	 */
	private Point setStringOutPatternAndPos(Rect rt, Paint paint) {

		Point begin_point = new Point();
		if (mmodel == 0x00)
			mmodel = 0x48;
		if ((mmodel & TEXT_INCELL_LEFT) != 0
				|| (!(isnumber()) && (mmodel & TEXT_INCELL_ALWAYS) !=0 && mresultType != 2)) {
			begin_point.x = rt.left + 1;
			paint.setTextAlign(Paint.Align.LEFT);
		} else if ((mmodel & TEXT_INCELL_RIGHT) != 0
				|| (mresultType == 1 && (mmodel & TEXT_INCELL_ALWAYS) !=0)) {
			begin_point.x = rt.right - 2;
			paint.setTextAlign(Paint.Align.RIGHT);
		} else if ((mmodel & TEXT_INCELL_COL_CENTER) != 0
				|| (mresultType == 2)) {
			begin_point.x = (rt.left + rt.right) / 2;
			paint.setTextAlign(Paint.Align.CENTER);
		} else {
			// 跟单元格的通常对齐方式有待确定
			begin_point.x = (rt.left + rt.right) / 2;
			paint.setTextAlign(Paint.Align.CENTER);
		}

		if ((mmodel & TEXT_INCELL_TOP) != 0) {
			begin_point.y = rt.top + mfontsize;
		} else if ((mmodel & TEXT_INCELL_ROW_CENTER) != 0) {
			begin_point.y = (rt.top + rt.bottom) / 2 + (int) (mfontsize * 0.4);
		} else if ((mmodel & TEXT_INCELL_BOTTOM) != 0) {
			begin_point.y = rt.bottom - mfontsize / 4;
		}

		return begin_point;

	}

	/**
	 * widths is two longer than the text because mAutoWraptext stores up to length+1 line starts
	 * plus a closing end index.
	 */
	private void showAutoWarpCellData(Canvas canvas, Rect rect, Paint paint,
			Rect clipRect) {
		Rect boundRect = null;
		float[] widths = new float[mcellString.length() + 2];
		int number = mAutoWraptext(rect, paint, widths);
		boundRect = rect;
		canvas.save();
		canvas.clipRect(clipRect);

		if (bfill || (mcol > 1) || (mrow > 1)) {
			// 需要填充单元格或者单元格进行合并处理
			paint.setStyle(Paint.Style.FILL);
			if (bfill)
				paint.setColor(mFillColor);
			else
				paint.setColor(Color.WHITE);

			canvas.drawRect(boundRect, paint);
		}
		paint.setColor(mCharColor);
		Point begin_point = setStringOutPatternAndPos(boundRect, paint);

		// Recomputes y for the whole block of lines. For example, ROW_CENTER with rect 100..160, 3
		// lines and font 11 gives (260 - 22) / 2 + 5 = 124.
		if ((mmodel & TEXT_INCELL_TOP) != 0) {
			begin_point.y = rect.top + mfontsize;
		} else if ((mmodel & TEXT_INCELL_ROW_CENTER) != 0) {
			begin_point.y = (rect.bottom + rect.top - (number - 1) * mfontsize) / 2 + 5;
		} else if ((mmodel & TEXT_INCELL_BOTTOM) != 0) {
			begin_point.y = (int) (rect.bottom - (number - 1) * mfontsize - 0.4 * mfontsize);
		}

		for (int i = 0; i < number; i++) {

			String tmp;
			// A line that starts on a line break skips that character; when the break is also the
			// line's end, the line is empty.
			if (mcellString.charAt((int) widths[i]) == '\r' || mcellString.charAt((int) widths[i]) == '\n') {

				if(widths[i]<widths[i+1]){
					tmp = mcellString.substring((int) widths[i] + 1, (int) widths[i + 1]);
				}else{
					tmp = "" ;
				}
			} else {
				tmp = mcellString.substring((int) widths[i],
						(int) widths[i + 1]);
			}

			if (tmp == null || tmp.length() == 0) {

			}

			else {
				if (tmp.indexOf('\t') != -1) {
					String tmpString = null;

					tmpString = tmp.replaceAll("\t", "");
					tmp = tmpString;
				}
				canvas.drawText(tmp, begin_point.x, begin_point.y, paint);
			}
			// Empty lines still advance by one font height, so blank lines keep their space.
			begin_point.y += mfontsize;
		}
		
		canvas.restore();
		paint.setAntiAlias(false);
	}

	// widths 先存放各字符宽度，返回时存放各行起始位置；返回行数
	private int mAutoWraptext(Rect rt, Paint paintt, float[] widths) {

		// Width is checked before adding character i, so a break falls after the line has already
		// overflowed. If that line holds more than one character, the break moves back one so the
		// overflowing character starts the next line. For example, box 20, each character 8 wide,
		// text "abcd": starts become 0, 2, 4, giving the lines "ab" and "cd".
		int number = 1;
		int width = 0;
		Rect rect = new Rect();
		int Boxwidth = rt.right - rt.left; 
		Paint textpaint = new Paint(paintt);
		int wordNumber = 0;

		textpaint.getTextWidths(mcellString, 0, mcellString.length(), widths);
		textpaint.getTextBounds(mcellString, 0, mcellString.length(), rect);
		for (int i = 0; i < mcellString.length(); i++) {

			if (width > Boxwidth || mcellString.charAt(i) == '\n'||mcellString.charAt(i)=='\r') {
				if(wordNumber > 1 && width > Boxwidth)
					i--;
				width = 0;
				wordNumber = 0;
				widths[number] = i;
				number++;
			}
			width = (int) (width + widths[i]);
			wordNumber++;
		}
		// The first line always starts at 0, and the closing end index lets line i span widths[i]
		// to widths[i+1].
		widths[0] = 0;

		if((int) widths[number-1] < mcellString.length()) {
			widths[number] = mcellString.length();
		}

		return number;
	}
	/**
	 * Grows the draw rect across empty neighbouring columns until the text fits, stopping at the
	 * first non-empty cell and never searching past column 254. For example, with a left-aligned
	 * box of 50, text of 120 and neighbours 40 wide, two neighbours give 130 ≥ 120, so right grows
	 * by 80. Right alignment grows leftward instead, and 0x10 spreads about half the overflow to
	 * each side.
	 */
	public Rect getDrawMinRectRegin(Paint paint, Rect rt,ColumnDataVector dataVector,ColumnWidthIndex widthindex,int col){
		int Boxwidth = rt.right - rt.left;
		Rect strRec = getStringBox(paint, mcellString);
		int rectwidth = strRec.right - strRec.left;
		int width = 0;
		Rect drawRect = new Rect();
		drawRect.left = rt.left;
		drawRect.top = rt.top;
		drawRect.bottom = rt.bottom;
		drawRect.right = rt.right;
		if(((mmodel & TEXT_INCELL_LEFT) != 0 || (mmodel & TEXT_INCELL_ALWAYS) != 0) && (rectwidth > Boxwidth)){
			for(int i =col+1;i<255;i++){
				cellData dataTmp = dataVector.findValue(i);
				if(dataTmp!=null && dataTmp.mcellString !=null &&dataTmp.mcellString.length()!=0){
					break;
				}
				width += widthindex.findValue(i);
				drawRect.right = rt.right + width;
				if(width + Boxwidth >= rectwidth) break;
			}
		}
		
		width = 0;
		if((mmodel & TEXT_INCELL_RIGHT) != 0 && (rectwidth > Boxwidth)){
			for(int i =col-1;i>=0;i--){
				cellData dataTmp = dataVector.findValue(i);
				if(dataTmp!=null && dataTmp.mcellString !=null &&dataTmp.mcellString.length()!=0){
					break;
				}
				width += widthindex.findValue(i);
				drawRect.left = rt.left - width;
				if(width + Boxwidth >= rectwidth) break;
			}
		}
		
		if((mmodel & TEXT_INCELL_KUHENG) != 0 && (rectwidth > Boxwidth)){
			for(int i =col+1;i<255;i++){
				cellData dataTmp = dataVector.findValue(i);
				if(dataTmp!=null && dataTmp.mcellString !=null &&dataTmp.mcellString.length()!=0){
					break;
				}
				width += widthindex.findValue(i);
				drawRect.right = rt.right + width;
				if(width >= (rectwidth - Boxwidth)/2) break;
			}
			
			width = 0;
			for(int i =col-1;i>=0;i--){
				cellData dataTmp = dataVector.findValue(i);
				if(dataTmp!=null && dataTmp.mcellString !=null &&dataTmp.mcellString.length()!=0){
					break;
				}
				width += widthindex.findValue(i);
				drawRect.left = rt.left - width;
				if(width >= (rectwidth - Boxwidth)/2) break;
			}
		}
		return drawRect;	
	}

	public boolean isEnterInString() {

		if(mcellString!=null && mcellString.length()>0) {
		for(int i=0;i<mcellString.length();i++) {
			if(mcellString.charAt(i)=='\n')
			return true;
		}
		}
		return false;
	}

	private void converNumToScienceString(){
		// Runs only on numeric text already replaced by '#' placeholders, and only when the
		// value's magnitude is at least 1E10.
		if (mtype == 2 && isnumber() && mcellString.contains("#")) {
			//当行宽不够时，显示成科学计数方式(行宽小而数值大))
			if ((mBValue >= 1E10) || (mBValue <= -1E10)) {
				DecimalFormat decimalFormat = new DecimalFormat("#.######E+00");
				mcellString = decimalFormat.format(mBValue);
			}
		}

	}
	
	/**
	 * Without wrap, returns the full text width. With wrap and more than one newline-delimited
	 * segment, returns the widest segment. Otherwise it divides the width by the lines that fit in
	 * rowhigh and adds 5. Every wrapped result is capped at 200. For example, width 300, rowhigh
	 * 43 and font 11 give 3 lines, so 105.
	 */
	public int getCellFitWidth(Paint p,int rowhigh){
		Vector<Integer> vec = new Vector<Integer>();
		converNumToScienceString();
		Rect srt = getStringBox(p, mcellString);
		int width = srt.right - srt.left;
		int maxwidth = 0;
		int posbegin = 0;
		int posend = (mcellString != null)?mcellString.indexOf('\n'):-1;
		if(mAuto){
			int w = 0,lines=0;
			while(posend != -1 && (posend > posbegin)){
				String str = mcellString.substring(posbegin, posend);
				srt = getStringBox(p, str);
				w = srt.right - srt.left;
				vec.addElement(w);
				if(maxwidth<w)
					maxwidth = w;
				posbegin = posend;
				if(posbegin==mcellString.length()) break;
				if(posend+1<mcellString.length())
				posend = mcellString.indexOf('\n',posend+1);
				if(posend!=-1 && posend+1<mcellString.length())
					continue;
				else
					posend = mcellString.length();
			}
			lines = (rowhigh-10)/mfontsize;
			if(lines< 1|| isnumber()) lines =1;
			if(vec.size() > 1){
				if(maxwidth>200)
					maxwidth = 200;
				width = maxwidth;
			}
			else{
				width = width/lines + 5;
				if(width > 200)
					width = 200;
			}	
		}
		return width; 
	}
	
	  /**
	   * Needs non-null text. Only wrapped plain text (mtype 0) is measured, at font height per
	   * line plus 10 and capped at 200; everything else gets one line. For example, one 250-wide
	   * segment in width 100 at font 11 gives 3 lines, so 43. Width is raised to at least the font
	   * size first.
	   */
	  public int getCellFitHigh(Paint p,int width) {
	    int high;
	    int posbegin = 0,posend;
	    Rect srt = getStringBox(p, this.mcellString);
	    high = srt.bottom - srt.top;
	    int lines = 0,maxwidth;
	    posend = mcellString.indexOf('\n');
	    if (mAuto && (mtype == 0)) {
	    if (width < mfontsize)
	       width = mfontsize;
	    while (posend != -1 && (posend > posbegin)){
	    	String str = this.mcellString.substring(posbegin, posend);
	    	srt = getStringBox(p, str);
	    	maxwidth = srt.right - srt.left;
	     	posbegin = posend;
	     	if (posbegin == mcellString.length()) break;

	     	lines += maxwidth / width + 1;
	     	if (posend + 1 < mcellString.length())
	     		posend = mcellString.indexOf('\n',posend+1);
	     	else
	     		posend = mcellString.length();
	     	if (posend == -1)
	     		posend = mcellString.length();
	    }
	    maxwidth = srt.right - srt.left;
	    lines += (maxwidth / width) + 1;
	    high = mfontsize * lines + 10 ;
	    Log.i("lines=", String.valueOf(lines));
	    if (high > 200)
	    	high = 200;
	    }
	    else
	    	high = mfontsize + 10;
	    return high;
	  }
	/**
	 * Only numeric cells change. Within ±1E10 the value is printed with up to nine decimals and
	 * trimmed from the end while too wide. When a separator and one digit remain, both go
	 * together, so 3.1 becomes 3. Once no separator is left, small integers become one to three
	 * '#', values of 10000 or more try scientific notation with fewer decimals each pass, and
	 * anything else becomes "####".
	 */
	public void convertNumToString(Paint p, Rect rt) {

		int number = 0;
		int width = rt.right - rt.left;
		Rect strRec = null;
		// 当为数值时
		if (isnumber()) {
			if (!(mBValue >= 1E10) && !(mBValue <= -1E10)) {
				DecimalFormat decimalFormat = new DecimalFormat("0.#########");
				char sep = decimalFormat.getDecimalFormatSymbols().getDecimalSeparator();
				mcellString = decimalFormat.format(mBValue);
				strRec = getStringBox(p, mcellString);
				while (width < strRec.right - strRec.left) {		
					if (mcellString.indexOf(sep) != -1) {
						if (mcellString.charAt(mcellString.length() - 2) == sep) {
							mcellString = mcellString.substring(0, mcellString
									.length() - 2);
						} else
							mcellString = mcellString.substring(0, mcellString
									.length() - 1);
						strRec = getStringBox(p, mcellString);
					} else {
						number = (int) Math.abs(Double.parseDouble(mcellString));
						if (number < 10)
							mcellString = "#";
						else if (number < 100)
							mcellString = "##";
						else if (number < 1000)
							mcellString = "###";
						else if (number >= 10000) {
							number = 6;
							while (width < strRec.right - strRec.left) {
								if (number != 0) {
									decimalFormat = new DecimalFormat(
											getDecimalFormat(number));
									mcellString = decimalFormat.format(mBValue);
									strRec = getStringBox(p, mcellString);
								} else {
									mcellString = "####";
									break;
								}
								number--;
							}
						} else
							mcellString = "####";
						// Leaves the trimming loop after any placeholder or scientific form is
						// chosen, even if it is still wider than the rect.
						break;
					}
				}
			} else {
				// Large magnitudes start in scientific form and drop decimals from six down to one
				// before falling back to "####".
				number = 6;
				DecimalFormat decimalFormat = new DecimalFormat("#.######E+00");
				mcellString = decimalFormat.format(mBValue);
				strRec = getStringBox(p, mcellString);
				while (width < strRec.right - strRec.left) {
					if (number != 0) {
						decimalFormat = new DecimalFormat(
								getDecimalFormat(number));
						mcellString = decimalFormat.format(mBValue);
						strRec = getStringBox(p, mcellString);
					} else {
						mcellString = "####";
						break;
					}
					number--;
				}
			}
		}
	}

	/**
	 * When the text is too wide, it is replaced by as many '#' as fit. For example, width 30 with
	 * a 7-wide '#' gives four.
	 */
	public void convertNumStingToShort(Paint p, Rect rt) {
		int width = rt.right - rt.left;
		String tmpString = mcellString;
		Rect strRec = getStringBox(p, tmpString);
		if (width < strRec.right - strRec.left) {
			strRec = getStringBox(p, "#");
			int number = (int) (width * 1.0) / (strRec.right - strRec.left);
			mcellString = "";
			for (int i = 0; i < number; i++) {
				mcellString += "#";
			}
		}
	}
	/**
	 * Builds a scientific pattern with the given number of optional decimals: 3 gives "#.###E+00",
	 * and 0 gives "#E+00".
	 */
	private String getDecimalFormat(int number){
		StringBuilder builder = new StringBuilder("#");
		if(number > 0)
			builder.append(".");
		for (int i = 0; i < number; i++) {
			builder.append("#");
		}	
		builder.append("E+00");	 
		return builder.toString();
	}

	/**
	 * Clears only content and result type; the formula becomes an empty string rather than null,
	 * and styling stays.
	 */
	public void clearContent() {
		mcellString = "";
		mresultType = 0;
		mFormulaString = "";
		mtype = 0;
	}
}
