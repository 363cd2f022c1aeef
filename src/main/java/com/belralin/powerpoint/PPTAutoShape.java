package com.belralin.powerpoint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

public class PPTAutoShape extends PPTFill implements Cloneable{
	private static final String TAG = "PPTAutoShape";
	
	private TextBox mTextBox = null;
	private Rect margin = null;
	private RectF TextBoxRect = null;
	private Rect mshapeRect = null;
	private PPTShapeProp mshapeProp = null;
	private float mshapeRotate = (float)0.0;
	private int mshapeID = 0;
	private int mshapeType = 0;
	private byte mshapeFlip = 0;
	private LineInfo mlineInfo = null;
	
	public static final int SHAPE_EMUS = 21600;
	public static final int SHAPE_FLIPHOR = 1;
	public static final int SHAPE_FLIPVER = 2;
	
	public PPTAutoShape(){
		super();
		type = 4;
	}
	
	/**
	 * Must run before setGraphProp, addgeoPoint and addgeoSegment, since mshapeProp starts null
	 * and is only created here. Calling it again replaces mshapeProp and drops any geometry
	 * already added. Width and height are end minus start, e.g. posx 100 and endx 300 give mwidth
	 * 200.
	 */
	public void setGraphInfo(int posx, int posy, int endx, int endy,
			int shapeID, int shapeType, int rotate, byte fFlip) {
		this.mposx = posx; this.mposy = posy;
		this.mwidth = endx - posx; mhigh = endy - posy;
		mshapeID = shapeID; mshapeType = shapeType; 
		mshapeRotate = rotate;
		mshapeFlip = fFlip;
		mshapeProp = new PPTShapeProp();
		Log.i("dead", "mwidth : " + mwidth + " mhigh : " + mhigh);
		shapeRect.set(mposx, mposy, mwidth, mhigh);
		shapeRectF.set(mposx, mposy, mwidth, mhigh);
		tmpshapeRect.set(sposx, sposy, swidth, shigh);
		tmpshapeRectF.set(sposx, sposy, swidth, shigh);
	}
	
	public void setGraphRect(int left, int top, int right, int bottom){
		Log.v("dead", "left : " + left + " top : " + top + " right : " + right + " bottom : " + bottom);
		this.mshapeRect = new Rect(left, top, right, bottom);
	}
	
	/**
	 * Keeps the caller's array itself, so later changes to it show up in the shape.
	 */
	public void setGraphProp(int geoAdjustFlag, float[] geoAdjust){
		mshapeProp.geoAdjustFlag = geoAdjustFlag;
		mshapeProp.geoAdjust = geoAdjust;
	}
	
	public void addgeoPoint(float x, float y){
		PointF p = new PointF(x, y);
		mshapeProp.geoPoint.add(p);
	}
	
	public void addgeoSegment(int segment){
		mshapeProp.geoSegment.add(segment);
	}
	
	public void addTextBoxMargin(int left, int top, int right, int bottom){
		this.margin = new Rect(left, top, right, bottom);
	}
	
	/**
	 * A null or empty array still creates a text box holding one space, so after this call the
	 * delegating methods below have a box to act on.
	 */
	public void addTextBoxString(char[] c, int flow, int aligtd){
		if((null != c) && (c.length > 0)){
			String str = new String(c, 0, c.length);
			mTextBox = new TextBox(c, 0, 0, 0, -1, -1, 0.0f, flow, 0, aligtd);
		}else{
			mTextBox = new TextBox(new char[]{' '}, 0, 0, 0, -1, -1, 0.0f, flow, 0, aligtd);
		}
	}
	
	/**
	 * Character runs added before addTextBoxString are silently dropped.
	 */
	public void addTextBoxCharaterInfo(int num, int flag, int color, int fontsize, int fontindex){
		if(null != mTextBox)
			mTextBox.addCharaterInf(num, flag, color, fontsize, fontindex);
	}
	
	/**
	 * Paragraph info added before addTextBoxString is silently dropped.
	 */
	public void addTextBoxParaGraph(int num, int flag, int sa, int sb, int li, int ri, int lpitch, int fi, int slmult, int Outline){
		if(null != mTextBox)
		 	mTextBox.addParaGraph(num, flag, sa, sb, li, ri, lpitch, fi, slmult, Outline);
	}
	
	/**
	 * The line info is created on first use, and later calls overwrite every field. Mode and
	 * pattern are cast to byte, so values outside -128..127 wrap, e.g. 300 becomes 44.
	 */
	public void addLineInfo(int linewidth, int mode, int pattern, int color){
		if(null == mlineInfo){
			mlineInfo = new LineInfo();
		}
		mlineInfo.linewidth = linewidth;
		mlineInfo.linemode = (byte)mode;
		mlineInfo.linePattern = (byte)pattern;
		mlineInfo.lineColor = color;
	}
	
	/**
	 * The text box copies isSelect only after checkSelected has run, so it sees the state left by
	 * the hit test.
	 */
	public boolean setSingleTapSelect(int x, int y){
		boolean rt = this.checkSelected(x, y);
		if(null != mTextBox)
			mTextBox.isSelect = isSelect;
		return rt;
	}
	
	public void cancelSelect()
	{
		isSelect = false;
		if(null != mTextBox)
		{
			mTextBox.isSelect = isSelect;
		}
	}
	
	public boolean cancelCursor(){
		return (null != mTextBox)?mTextBox.cancelCursor():false;
	}
	
	//------------------------------------------
	// set textbox flag to choose which operator
	//------------------------------------------
	public void setFlag(int mFlag){
		if(null != mTextBox)
			mTextBox.setFlag(mFlag);
	}
	
	//--------------------------------------------------
	// Set Shape cursor when clicked in the screen
	//--------------------------------------------------
	public int setCursorIny(int x, int y){
		return (null != mTextBox)?mTextBox.setCursorIny(x, y):0;
	}
	
	//---------------------------------------------
	// Set Shape select when clicked on the screen begin
	//---------------------------------------------
	public int setSelectIny(int x, int y){
		return (null != mTextBox)?mTextBox.setSelectIny(x, y):0;
	}
	
	//--------------------------------------------------
	// Set Shape select when clicked on the screen down
	//--------------------------------------------------
	public boolean setSelectDownIny(int x, int y){
		return (null != mTextBox)?mTextBox.setSelectDownIny(x, y):false;
	}
	
	//--------------------------------------------------
	// Set Shape select when clicked on the screen move
	//--------------------------------------------------
	public int setSelectMoveIny(int x, int y){
		return (null != mTextBox)?mTextBox.setSelectMoveIny(x, y):0;
	}
	
	//--------------------------------------------------
	// Set Shape cursor postion
	//--------------------------------------------------
	public int setDCursor(int x){
		return (null != mTextBox)?mTextBox.setDCursor(x):0;
	}
	
	//--------------------------------------------------
	// Set select range
	//--------------------------------------------------
	public int setDSelect(int begin, int end){
		return (null != mTextBox)?mTextBox.setDSelect(begin, end):0;
	}
	
	//--------------------------------------------------
	// Update string underline in selected chars;
	//--------------------------------------------------
	public boolean updateStringUnderLine(boolean mUnderLine){
		return (null != mTextBox)?mTextBox.updateStringUnderLine(mUnderLine):false;
	}
	
	//-------------------------------------------------
	// Update string font bold in selected chars;
	//-------------------------------------------------
	public boolean updateStringFakeBold(boolean mFakeBold){
		return (null != mTextBox)?mTextBox.updateStringFakeBold(mFakeBold):false;
	}
	
	//-------------------------------------------------
	// Update line space shrink in selected chars;
	//-------------------------------------------------
	public boolean updateLineSpaceshort(boolean mlinespace){
		return (null != mTextBox)?mTextBox.updateLineSpaceshort(mlinespace):false;
	}
	
	//-------------------------------------------------
	// Update line space Rise in selected chars;
	//-------------------------------------------------
	public boolean updateLineSpacerise(boolean mlinespace){
		return (null != mTextBox)?mTextBox.updateLineSpacerise(mlinespace):false;
	}
	
	//-------------------------------------------------
	// Update string BOLD by select
	//-------------------------------------------------
	public boolean updateStringFakeBold1(int seltctbeign, int selcetend, int num)
	{
		return (null != mTextBox)?mTextBox.updateStringFakeBold1(seltctbeign, selcetend, num):false;
	}
	
	//-------------------------------------------------
	// Update string ITALIC by select
	//-------------------------------------------------
	public boolean updateStringTextSkewX1(int seltctbeign, int selcetend, int num)
	{
		return (null != mTextBox)?mTextBox.updateStringTextSkewX1(seltctbeign, selcetend, num):false;
	}
	
	//---------------------------------------------------
	// Update String one by one by selecte,revers/save
	//---------------------------------------------------
	public boolean updateStringTextSkewX2(int seltctbeign, int selcetend, ArrayList<Integer> list1)
	{
		return (null != mTextBox)?mTextBox.updateStringTextSkewX2(seltctbeign, selcetend, list1):false;
	}
	
	//---------------------------------------------------
	// Update string Script by Selected(含义:上标或下标)
	//---------------------------------------------------
	public boolean updateStringSflg(int seltctbeign, int selcetend, int num)
	{
		return (null != mTextBox)?mTextBox.updateStringSflg(seltctbeign, selcetend, num):false;
	}
	
	//---------------------------------------------------
	// Update string UnderLine by Selected
	//---------------------------------------------------
	public boolean updateStringUnderLine1(int seltctbeign, int selcetend, int num)
	{
		return (null != mTextBox)?mTextBox.updateStringUnderLine1(seltctbeign, selcetend, num):false;
	}
	
	//---------------------------------------------------
	// Update String FontSize by selecte
	//---------------------------------------------------
	public boolean updateStringFontSize1(int sbegin, int send, short mFontSize)
	{
		return (null != mTextBox)?mTextBox.updateStringFontSize1(sbegin, send, mFontSize):false;
	}
	
	//---------------------------------------------------
	// Update String FontSize by selecte,Save subscript of fontsize in ArrayList 
	//---------------------------------------------------
	public boolean updateStringFontSize2(int sbegin, int send, ArrayList<Short> list1)
	{
		return (null != mTextBox)?mTextBox.updateStringFontSize2(sbegin, send, list1):false;
	}
	
	//---------------------------------------------------
	// Update String FontSkewX by selete
	//---------------------------------------------------
	public boolean updateStringTextSkewX(boolean mTextSkewX)
	{
		return (null != mTextBox)?mTextBox.updateStringTextSkewX(mTextSkewX):false;
	}
	
	//---------------------------------------------------
	// 获取界面上的字体大小和颜色
	//---------------------------------------------------
	public int getmFontSize(){
		return (null != mTextBox)?mTextBox.getmFontSize():0;
	}
	
	public int getcurrentfontsize(int currentcp){
		return (null != mTextBox)?mTextBox.getcurrentfontsize(currentcp):0;
	}
	
	public int getcurrentflag(int currentcp){
		return (null != mTextBox)?mTextBox.getcurrentflag(currentcp):0;
	}
	
	public int getmFontColor()
	{
		return (null != mTextBox)?mTextBox.getmFontColor():0;
	}
	
	public int getcurrentfontsflag(int currentcp){
		return (null != mTextBox)?mTextBox.getcurrentfontsflag(currentcp):0;
	}
	
	public int getcurrentfontcolor(int currentcp){
		return (null != mTextBox)?mTextBox.getcurrentfontcolor(currentcp):0;
	}
	
	public int getstringfontsflag(){
		return (null != mTextBox)?mTextBox.getstringfontsflag():0;
	}
	
	//--------------------------------------
	//Update String FontSize和FontColor
	//--------------------------------------
	public boolean updateStringFontSize(short mFontSize) {
		return (null != mTextBox)?mTextBox.updateStringFontSize(mFontSize):false;
	}
	
	public boolean updateStringColor(int mColor){
		return (null != mTextBox)?mTextBox.updateStringColor(mColor):false;
	}
	
	//---------------------------------------------------
	// Update string color by selected set into charater;
	//---------------------------------------------------
	public boolean updateStringColor1(int sbegin, int send, int mColor)
	{
		return (null != mTextBox)?mTextBox.updateStringColor1(sbegin, send, mColor):false;
	}
	
	//---------------------------------------------------
	// Update String FontColor by selecte,Save subscript of fontsize in ArrayList 
	//---------------------------------------------------
	public boolean updateStringColor2(int sbegin, int send, ArrayList<Integer> list1)
	{
		return (null != mTextBox)?mTextBox.updateStringColor2(sbegin, send, list1):false;
	}
	
	//---------------------------------------------------
	// Add strings
	//---------------------------------------------------
	public boolean addStringInCurrentCp(String str){
		return (null != mTextBox)?mTextBox.addStringInCurrentCp(str):false;
	}
	
	//---------------------------------------------------
	// Add strings 1
	//---------------------------------------------------
	public boolean addStringInCurrentCp1(int num, String str)
	{
		return (null != mTextBox)?mTextBox.addStringInCurrentCp1(num, str):false;
	}
	
	//---------------------------------------------------
	// getX1
	//---------------------------------------------------
	public int getX1(){
		// Coordinate getters return -1 when there is no text box, while the other delegates return
		// 0 or false.
		return (null != mTextBox)?mTextBox.getX1():-1;
	}
	
	//---------------------------------------------------
	// getY1
	//---------------------------------------------------
	public int getY1(){
		return (null != mTextBox)?mTextBox.getY1():-1;
	}
	
	//--------------------------------------------------
	// getX2
	//--------------------------------------------------
	public int getX2(){
		return (null != mTextBox)?mTextBox.getX2():-1;
	}
	
	//--------------------------------------------------
	// getY2
	//--------------------------------------------------
	public int getY2(){
		return (null != mTextBox)?mTextBox.getY2():-1;
	}
	
	//--------------------------------------------------
	// Delete char
	//--------------------------------------------------
	public boolean deleteOneCharInActivityBox(){
		return (null != mTextBox)?mTextBox.deleteOneCharInActivityBox():false;
	}
	
	//--------------------------------------------------
	// DeleteALLChar
	//--------------------------------------------------
	public boolean deleteAllCharInActivityBox(){
		return (null != mTextBox)?mTextBox.deleteAllCharInActivityBox():false;
	}
	
	//---------------------------------------------------
	// Delete char
	//---------------------------------------------------
	public boolean deleteOneCharInActivityBox(int num){
		return (null != mTextBox)?mTextBox.deleteOneCharInActivityBox(num):false;
	}
	
	//---------------------------------------------------
	// Delete char
	//---------------------------------------------------
	public boolean deleteOneCharInActivityBox(int num, String str){
		return (null != mTextBox)?mTextBox.deleteOneCharInActivityBox(num, str):false;
	}
	
	//---------------------------------------------------
	// MoveCurserPostion
	//---------------------------------------------------
	public boolean moveCurserPostionInActivityBox(int cp){
		return (null != mTextBox)?mTextBox.moveCurserPostionInActivityBox(cp):false;
	}
	
	/**
	 * Adds the first two values and subtracts the third, e.g. (10, 5, 3) gives 12.
	 */
	public float shapeSum(float x, float y, float z){
		return x + y - z;
	}
	
	/**
	 * Scales x by y / z, e.g. (4, 6, 3) gives 8. A zero z yields 1 instead of dividing.
	 */
	public float shapeProd(float x, float y, float z){
		float prod = 1;
		if(z != 0)
			prod = (x * y) / z;
		return prod;
	}
	
	public float shapeMid(float x, float y){
		return (x + y) / 2;
	}
	
	public float shapeAbs(float x){
		return Math.abs(x);
	}
	
	public float shapeMin(float x, float y){
		return Math.min(x, y);
	}
	
	public float shapeMax(float x, float y){
		return Math.max(x, y);
	}
	
	/**
	 * Only a strictly positive x selects y; zero or negative selects z.
	 */
	public float shapeIf(float x, float y, float z){
		return x > 0? y:z;
	}
	
	/**
	 * Negative input yields NaN.
	 */
	public float shapeSqrt(float x){
		return (float)Math.sqrt(x);
	}
	
	/**
	 * Gives the length of the vector (x, y, z), e.g. (3, 4, 12) gives 13.
	 */
	public float shapeMod(float x, float y, float z){
		float mod = 0;
		mod += x * x;
		mod += y * y;
		return (float)Math.sqrt(mod + z * z);
	}
	
	/**
	 * The angle y is in radians, and the result is scaled by x.
	 */
	public float shapeSin(float x, float y){
		return (float)(x * Math.sin(y));
	}
	
	public float shapeCos(float x, float y){
		return (float)(x * Math.cos(y));
	}
	
	public float shapeTan(float x, float y){
		return (float)(x * Math.tan(y));
	}

	/**
	 * Returns z * sqrt(1 - (x / y)^2), e.g. (3, 5, 10) gives 8. A zero y makes the ratio 1, so the
	 * result is 0. When |x| exceeds |y| the result is NaN.
	 */
	public float shapeEllipse(float x, float y, float z){
		float elip;
		if(y != 0)
			elip = x / y;
		else
			elip = 1;
		elip = elip * elip;
		return (float)Math.sqrt(1 - elip) * z;
	}
	
	/**
	 * Replaces any earlier text box rectangle.
	 */
	public void setShapeTbRect(float left, float top, float right, float bottom){
		this.TextBoxRect = new RectF(left, top, right, bottom);
	}
	
	/**
	 * Wraps the angle into 0..360 by whole turns. For example, -90 becomes 270 and 725 becomes 5.
	 * Exactly 360 is returned unchanged.
	 */
	private float adjustRotate(float agle){
		float angle = agle;
		while(angle < 0)
			angle += 360;
		while(angle > 360)
			angle -= 360;
		return angle;
	}
	
	/**
	 * Returns the direction from ptCenter to srcPoint in degrees, normalised to 0..360. The y
	 * difference is negated, so a point above the center, which has a smaller y, gives 90.
	 * Example: offset (10, -10) gives 45, and offset (-10, -10) gives 135 after the 180 added for
	 * negative x.
	 */
	public float calRotate(PointF srcPoint, PointF ptCenter){
		float angle;
		float xw = srcPoint.x - ptCenter.x;
		float yw = srcPoint.y - ptCenter.y;
		// Offsets under one unit take the axis shortcuts, which also keeps yw / xw away from a
		// near-zero divisor.
		if(Math.abs(xw) < 1)
			angle = -yw / Math.abs(yw) * 90.0f;
		else if(Math.abs(yw) < 1){
			if(xw < 0){
				angle = (float) 180.0;
			}else
				angle = 0;
		}else{
			angle = -(float)Math.atan(yw / xw) / 3.14159f * 180.0f;
			if(xw < 0)
				angle += 180;
		}
		return adjustRotate(angle);
	}
	
	/**
	 * Bit 1 of mshapeFlip mirrors x about the center and bit 2 mirrors y, e.g. center x 50 turns x
	 * 20 into 80. The returned point is the caller's srcPoint object. Each axis reads only its own
	 * coordinate, so the two flips do not affect each other.
	 */
	public PointF adjustShapeFlip(PointF srcPoint, PointF ptCenter){
		PointF dstPoint = new PointF();
		float f = (float) Math.sqrt(mwidth * mwidth + mhigh * mhigh) / 2;
		// Mirrors the given point in place about the center
		dstPoint = srcPoint;
		if(((mshapeFlip & SHAPE_FLIPHOR) == SHAPE_FLIPHOR)){
			dstPoint.x = ptCenter.x * 2 - srcPoint.x;
		}
		if(((mshapeFlip & SHAPE_FLIPVER) == SHAPE_FLIPVER)){
			dstPoint.y = ptCenter.y * 2 - srcPoint.y;
		}
		return dstPoint;
	}
}
