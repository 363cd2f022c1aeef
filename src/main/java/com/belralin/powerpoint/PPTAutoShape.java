/*
 * Renders one auto shape. Callers load its box, type number, flip bits, adjust values, geometry
 * points and segment words, line style and text through the set and add methods, and draw then
 * picks a builder by mshapeType. Each builder fills the inherited m_Path, either directly or by
 * queuing opcodes in m_Opt with coordinates in m_Point for CreateMyPathByOpt, and passes it to
 * drawPathFill. It strokes the path with mlineInfo when a line pattern is set and lays the text
 * box over the shape or over TextBoxRect. Guide-based builders work on a 21600-unit grid and
 * mirror points through adjustShapeFlip, and draw empties m_Path, m_Opt and m_Point after every
 * pass.
 */
package com.belralin.powerpoint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import java.util.ArrayList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Color;
import android.graphics.Path;
import java.util.Vector;
import android.graphics.Path.Direction;


/**
 * Builds on PPTFill and reads and writes its fields throughout: the box (mposx, mposy, mwidth,
 * mhigh), the s-prefixed second box, the isEdit, isMove, isRotate and isSelect flags, m_Path,
 * m_Opt, m_Point and m_shapeMode. clone deep-copies the objects this class owns.
 */
public class PPTAutoShape extends PPTFill implements Cloneable{
	private static final String TAG = "PPTAutoShape";
	
	/**
	 * Optional text. It stays null until addTextBoxString runs, and every text-editing method
	 * below tests for null before forwarding; without a box they return a neutral value instead.
	 */
	private TextBox mTextBox = null;
	/**
	 * Set only by addTextBoxMargin and copied by clone; read back through getmargin.
	 */
	private Rect margin = null;
	/**
	 * Text area in screen coordinates, written by setShapeTbRect from the Create*Path builders.
	 * The drawers for Seal4, BentUpArrow, LeftUpArrow, LeftRightUpArrow, Star, Moon, Sun,
	 * IsoTriangle and arc read it to place the text box, so their builder must run first in the
	 * same pass.
	 */
	private RectF TextBoxRect = null;
	/**
	 * Bounds of the geometry coordinate space. Its width and height are the divisors that map
	 * geoPoint coordinates into the shape box; 21600 is substituted when either is zero or
	 * negative.
	 */
	private Rect mshapeRect = null;
	/**
	 * Holds geoAdjustFlag, geoAdjust, geoPoint and geoSegment; setGraphInfo replaces it with an
	 * empty instance each time it runs.
	 */
	private PPTShapeProp mshapeProp = null;
	/**
	 * Stored as a float from setGraphInfo's int argument and returned by getmshapeRotate.
	 */
	private float mshapeRotate = (float)0.0;
	private int mshapeID = 0;
	/**
	 * Selects the builder in draw's switch; a number with no case draws only the selection frames.
	 */
	private int mshapeType = 0;
	/**
	 * Bit SHAPE_FLIPHOR mirrors left to right and bit SHAPE_FLIPVER top to bottom, both applied
	 * through adjustShapeFlip; the value 3 sets both. CreateMoonPath, CreateSunpath and
	 * CreateArcPath also test the raw value to choose arc sweep directions.
	 */
	private byte mshapeFlip = 0;
	/**
	 * Outline style; null until the first addLineInfo call creates it.
	 */
	private LineInfo mlineInfo = null;
	
	/**
	 * Equals the 21600 divisor that the guide-based builders use when scaling grid values to
	 * pixels.
	 */
	public static final int SHAPE_EMUS = 21600;
	/**
	 * Bit masks for mshapeFlip, tested in adjustShapeFlip.
	 */
	public static final int SHAPE_FLIPHOR = 1;
	public static final int SHAPE_FLIPVER = 2;
	
	public PPTAutoShape(){
		super();
		type = 4;
	}
	
	/**
	 * Stores the box as origin plus size, so posx 100 with endx 300 gives mwidth 200, and an end
	 * before the start gives a negative size. It also replaces mshapeProp with a new empty
	 * PPTShapeProp. setGraphProp, addgeoPoint and addgeoSegment must therefore come after this
	 * call: before it they would write to a null object, or to one about to be discarded. The
	 * rotation argument is widened to float.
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
		// draw rebuilds these four rects from the current boxes at the start of every pass, so
		// what is set here lasts only until the first draw.
		shapeRect.set(mposx, mposy, mwidth, mhigh);
		shapeRectF.set(mposx, mposy, mwidth, mhigh);
		tmpshapeRect.set(sposx, sposy, swidth, shigh);
		tmpshapeRectF.set(sposx, sposy, swidth, shigh);
	}
	
	/**
	 * Keeps the geometry bounds that CreateNotchedCircularPath reads once geometry points and
	 * segments exist, and that CreateArcPath always reads; neither checks for null. This must be
	 * called before drawing types 0, 19, 100, 116 or 176.
	 */
	public void setGraphRect(int left, int top, int right, int bottom){
		Log.v("dead", "left : " + left + " top : " + top + " right : " + right + " bottom : " + bottom);
		this.mshapeRect = new Rect(left, top, right, bottom);
	}
	
	/**
	 * geoAdjustFlag is a bit set. CreateBentUpArrowPath, CreateLeftUpArrowPath,
	 * CreateLeftRightUpArrowPath and CreateArcPath read geoAdjust[i] only when bit i is set.
	 * CreateSeal4Path, CreateMoonPath, CreateSunpath and CreateIsoTrianglePath take geoAdjust[0]
	 * whenever the flag is above zero. The array is kept by reference, so a caller's later changes
	 * to it show up in drawing, and it must be long enough for the highest index read.
	 */
	public void setGraphProp(int geoAdjustFlag, float[] geoAdjust){
		mshapeProp.geoAdjustFlag = geoAdjustFlag;
		mshapeProp.geoAdjust = geoAdjust;
	}
	
	/**
	 * Points keep their insertion order. CreateNotchedCircularPath consumes them in sequence as
	 * the segment words direct, and CreateArcPath uses the first two as the corners of its arc's
	 * bounding rectangle. Coordinates are in the space whose size mshapeRect gives.
	 */
	public void addgeoPoint(float x, float y){
		PointF p = new PointF(x, y);
		mshapeProp.geoPoint.add(p);
	}
	
	/**
	 * Each word packs a command in bits 13 to 15 and a count in the low 13 bits;
	 * CreateNotchedCircularPath decodes the words in insertion order.
	 */
	public void addgeoSegment(int segment){
		mshapeProp.geoSegment.add(segment);
	}
	
	/**
	 * Replaces any earlier margin with a fresh Rect.
	 */
	public void addTextBoxMargin(int left, int top, int right, int bottom){
		this.margin = new Rect(left, top, right, bottom);
	}
	
	/**
	 * Replaces any existing text box, so character runs and paragraphs added before this call are
	 * lost. A null or empty array still creates a box holding a single space, which gives the
	 * editing methods a box to forward to on a shape that starts without text.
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
	 * Ignored while there is no text box, so addTextBoxString has to run first; the same holds for
	 * addTextBoxParaGraph below.
	 */
	public void addTextBoxCharaterInfo(int num, int flag, int color, int fontsize, int fontindex){
		if(null != mTextBox)
			mTextBox.addCharaterInf(num, flag, color, fontsize, fontindex);
	}
	
	public void addTextBoxParaGraph(int num, int flag, int sa, int sb, int li, int ri, int lpitch, int fi, int slmult, int Outline){
		if(null != mTextBox)
		 	mTextBox.addParaGraph(num, flag, sa, sb, li, ri, lpitch, fi, slmult, Outline);
	}
	
	/**
	 * Creates the LineInfo on first use and overwrites all four fields on later calls. The drawers
	 * read mlineInfo.linePattern without a null check, so this must run before the first draw of
	 * any shape that reaches one of them.
	 */
	public void addLineInfo(int linewidth, int mode, int pattern, int color){
		if(null == mlineInfo){
			mlineInfo = new LineInfo();
		}
		mlineInfo.linewidth = linewidth;
		// mode and pattern are narrowed to byte, so values above 127 wrap negative (200 becomes
		// -56). The drawers stroke only when linePattern > 0, so a wrapped pattern suppresses the
		// outline.
		mlineInfo.linemode = (byte)mode;
		mlineInfo.linePattern = (byte)pattern;
		mlineInfo.lineColor = color;
	}
	
	/**
	 * Hit-tests through the inherited checkSelected, then copies this shape's isSelect into the
	 * text box so the two agree. The return value is checkSelected's result, which need not equal
	 * the flag.
	 */
	public boolean setSingleTapSelect(int x, int y){
		boolean rt = this.checkSelected(x, y);
		if(null != mTextBox)
			mTextBox.isSelect = isSelect;
		return rt;
	}
	
	/**
	 * Clears selection on the shape and its text box together. The text cursor is left as it is;
	 * cancelCursor deals with that separately.
	 */
	public void cancelSelect()
	{
		isSelect = false;
		if(null != mTextBox)
		{
			mTextBox.isSelect = isSelect;
		}
	}
	
	/**
	 * Returns false when there is no text box; otherwise it returns whatever the box reports.
	 */
	public boolean cancelCursor(){
		return (null != mTextBox)?mTextBox.cancelCursor():false;
	}
	
	//------------------------------------------
	// set textbox flag to choose which operator
	//------------------------------------------
	public void setFlag(int mFlag){
		// Forwards the operation selector; with no text box the call does nothing.
		if(null != mTextBox)
			mTextBox.setFlag(mFlag);
	}
	
	//--------------------------------------------------
	// Set Shape cursor when clicked in the screen
	//--------------------------------------------------
	public int setCursorIny(int x, int y){
		// Returns 0 when the shape has no text box, as do setSelectIny, setSelectMoveIny,
		// setDCursor and setDSelect below.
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
		// Returns false without a text box, unlike its int-returning neighbours, which return 0.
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
		// Each update* method returns false when the shape has no text box; otherwise it returns
		// the box's own result.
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
		// The *1 and *2 variants take a begin index, an end index and a value or list as
		// arguments, where the plain variants take a single flag or value.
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
		// The font queries all fall back to 0 without a text box, whether they report a size, a
		// flag or a color.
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
		// The four coordinate getters use -1, not 0, as the value when there is no text box.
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
		// The delete, add and cursor-move methods all return false when there is no text box.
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
	 * Guide formula x + y - z, the form the builders use for both sums and differences:
	 * shapeSum(10800, 0, 8100) is 2700 and shapeSum(2700, 10800, 0) is 13500.
	 */
	public float shapeSum(float x, float y, float z){
		return x + y - z;
	}
	
	/**
	 * Guide formula x * y / z. A zero divisor returns 1 without dividing, so shapeProd(5, 6, 0) is
	 * 1, not infinity. Example from CreateSeal4Path: shapeProd(2700, 23170, 32768) = 62559000 /
	 * 32768 ≈ 1909.2.
	 */
	public float shapeProd(float x, float y, float z){
		float prod = 1;
		if(z != 0)
			prod = (x * y) / z;
		return prod;
	}
	
	/**
	 * Average of the two values: shapeMid(10, 30) is 20.
	 */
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
	 * Picks y when x is strictly positive and z otherwise, so an x of exactly 0 takes z.
	 */
	public float shapeIf(float x, float y, float z){
		return x > 0? y:z;
	}
	
	/**
	 * A negative argument gives NaN.
	 */
	public float shapeSqrt(float x){
		return (float)Math.sqrt(x);
	}
	
	/**
	 * Returns the length sqrt(x*x + y*y + z*z); for (3, 4, 0) that is 5.
	 */
	public float shapeMod(float x, float y, float z){
		float mod = 0;
		mod += x * x;
		mod += y * y;
		return (float)Math.sqrt(mod + z * z);
	}
	
	/**
	 * These three helpers scale a trig function of y, taken in radians, by x: shapeSin(100, π/2)
	 * is 100.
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
	 * Returns z * sqrt(1 - (x/y)²), the half-chord of an ellipse at offset x. A zero y forces the
	 * ratio to 1 and so returns 0, and |x| > |y| makes the root negative and returns NaN.
	 * CreateMoonPath calls it with 18436.6, 21600 and 10800: ratio 0.8536, root 0.5210, result
	 * about 5627.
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
	 * Corners are stored as given, not sorted; the drawers derive the text width and height as
	 * right - left and bottom - top.
	 */
	public void setShapeTbRect(float left, float top, float right, float bottom){
		this.TextBoxRect = new RectF(left, top, right, bottom);
	}
	
	/**
	 * Wraps an angle into 0 to 360 by whole turns: -30 becomes 330, 725 becomes 5, and exactly 360
	 * stays 360.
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
	 * Returns the angle of srcPoint about ptCenter in degrees, counterclockwise with 0 pointing
	 * right; the y offset is negated because screen y grows downward. An x offset under one pixel
	 * counts as straight up (90) or down (270), and a y offset under one pixel as right (0) or
	 * left (180), so atan never sees a near-vertical ratio. Example: src (110, 90), center (100,
	 * 100) gives xw 10, yw -10, atan(-1) = -0.785 rad, angle 45.
	 */
	public float calRotate(PointF srcPoint, PointF ptCenter){
		float angle;
		float xw = srcPoint.x - ptCenter.x;
		float yw = srcPoint.y - ptCenter.y;
		if(Math.abs(xw) < 1)
			angle = -yw / Math.abs(yw) * 90.0f;
		else if(Math.abs(yw) < 1){
			if(xw < 0){
				angle = (float) 180.0;
			}else
				angle = 0;
		}else{
			// atan covers only -90 to 90, so points left of the center get 180 added: src (90, 90)
			// about (100, 100) gives -45 + 180 = 135. The radian-to-degree step divides by
			// 3.14159.
			angle = -(float)Math.atan(yw / xw) / 3.14159f * 180.0f;
			if(xw < 0)
				angle += 180;
		}
		return adjustRotate(angle);
	}
	
	/**
	 * Reflects a point through the box center on each flipped axis. With center (100, 100), a
	 * horizontal flip turns (130, 80) into (70, 80), and both flips turn it into (70, 120). Every
	 * caller in this class assigns the returned point back.
	 */
	public PointF adjustShapeFlip(PointF srcPoint, PointF ptCenter){
		PointF dstPoint = new PointF();
		float f = (float) Math.sqrt(mwidth * mwidth + mhigh * mhigh) / 2;
		// Mirrors the given point in place about the center
		dstPoint = srcPoint;
		// The y reflection reads srcPoint.y, which the x step has not changed, so the two flips
		// apply independently of each other.
		if(((mshapeFlip & SHAPE_FLIPHOR) == SHAPE_FLIPHOR)){
			dstPoint.x = ptCenter.x * 2 - srcPoint.x;
		}
		if(((mshapeFlip & SHAPE_FLIPVER) == SHAPE_FLIPVER)){
			dstPoint.y = ptCenter.y * 2 - srcPoint.y;
		}
		return dstPoint;
	}

	/**
	 * Rebuilds the inherited rects from the current and s-prefixed boxes and draws selection
	 * frames when selected. It then dispatches on mshapeType and finally empties m_Path, m_Opt and
	 * m_Point so the next pass starts clean. The canvas is saved first and restored last, so
	 * canvas state changed inside a builder does not leak to other shapes.
	 */
	@Override
	public void draw(Canvas canvas, Paint paint) {
		shapeRect.set(mposx, mposy, mposx + mwidth, mposy + mhigh);
		shapeRectF.set(mposx, mposy, mposx + mwidth, mposy + mhigh);
		tmpshapeRect.set(sposx, sposy, sposx + swidth, sposy + shigh);
		tmpshapeRectF.set(sposx, sposy, sposx + swidth, sposy + shigh);
		canvas.save();
		// The frames are drawn before the shape, so the shape paints over them; the current box
		// gets argument 1 and the s-prefixed box 0.
		if (isSelect) {
			drawSelectBox(canvas, shapeRect, 1);
			drawSelectBox(canvas, tmpshapeRect, 0);
		}
		// Each case calls one builder, and the builders themselves test isEdit, isMove and
		// isRotate to decide whether to add the second box. Types 0 and 100 both go to the
		// geometry-driven drawNotchedCircularArrow.
		switch (mshapeType) {
		case 0:
			if (isEdit || isMove || isRotate) {
				drawNotchedCircularArrow(canvas, paint);
			} else {
				drawNotchedCircularArrow(canvas, paint);
			}
			break;
		case 1:
			drawRectAngle(canvas, paint);
			break;
		case 2:
			drawroundrect(canvas, paint);
			break;
		case 3:
			drawEllipse(canvas, paint);
			break;
		case 4:
			if (isEdit || isMove || isRotate) {
				drawDiamond(canvas, paint);
			} else {
				drawDiamond(canvas, paint);
			}
			break;
		case 5:
			if (isEdit || isMove || isRotate) {
				drawIsoTriangle(canvas, paint);
			} else {
				drawIsoTriangle(canvas, paint);
			}
			break;
		case 6:
			if (isEdit || isMove || isRotate) {
				drawRightTriangle(canvas, paint);
			} else {
				drawRightTriangle(canvas, paint);
			}
			break;
		case 7:
			if (isEdit || isMove || isRotate) {
				drawParallelogram(canvas, paint);
			} else {
				drawParallelogram(canvas, paint);
			}
			break;
		case 9:
			if (isEdit || isMove || isRotate) {
				drawHexagon(canvas, paint);
			} else {
				drawHexagon(canvas, paint);
			}
			break;
		case 10:
			if (isEdit || isMove || isRotate) {
				drawOctagon(canvas, paint);
				drawOctagon(canvas, paint);
			} else {
				drawOctagon(canvas, paint);
			}
			break;
		case 11:
			if (isEdit || isMove || isRotate) {
				drawPlus(canvas, paint);
			} else {
				drawPlus(canvas, paint);
			}
			break;
		case 12:
			if (isEdit || isMove || isRotate) {
				drawStar(canvas, paint);
			} else {
				drawStar(canvas, paint);
			}
			break;
		case 13:
			drawArrow(canvas, paint);
			break;
		case 15:
			if (isEdit || isMove || isRotate) {
				drawHomePlate(canvas, paint);
			} else {
				drawHomePlate(canvas, paint);
			}
			break;
		case 16:
			drawCube(canvas, paint);
			break;
		case 19:
			drawarc(canvas, paint);
			break;
		case 20:
			if (isEdit || isMove || isRotate) {
				drawLine(canvas, paint);
			} else {
				drawLine(canvas, paint);
			}
			break;
		case 21:
			if (isEdit || isMove || isRotate) {
				drawPlaque(canvas, paint);
			} else {
				drawPlaque(canvas, paint);
			}
			break;
		case 22:
			if (isEdit || isMove || isRotate) {
				drawCan(canvas, paint);
			} else {
				drawCan(canvas, paint);
			}
			break;
		case 33:
			drawBentConnector2(canvas, paint);
			break;
		case 34:
			draweBentConnector3(canvas, paint);
			break;
		case 38:
			drawCurvedConnector3(canvas, paint);
			break;
		case 55:
			drawChevron(canvas, paint);
			break;
		case 56:
			if (isEdit || isMove || isRotate) {
				drawPentagon(canvas, paint);
			} else {
				drawPentagon(canvas, paint);
			}
			break;
		case 65:
			drawFoldedCorner(canvas, paint);
			break;
		case 66:
			drawLeftArrow(canvas, paint);
			break;
		case 67:
			drawDownArrow(canvas, paint);
			break;
		case 68:
			drawUpArrow(canvas, paint);
			break;
		case 69:
			drawLeftRightArrow(canvas, paint);
			break;
		case 70:
			drawUpDownArrow(canvas, paint);
			break;
		case 71:
			if (isEdit || isMove || isRotate) {
				drawIrregularSeal1(canvas, paint, mshapeProp.geoPoint);
			} else {
				drawIrregularSeal1(canvas, paint, mshapeProp.geoPoint);
			}
			break;
		case 72:
			if (isEdit || isMove || isRotate) {
				drawIrregularSeal2(canvas, paint);
			} else {
				drawIrregularSeal2(canvas, paint);
			}
			break;
		case 73:
			drawLightningBolt(canvas, paint);
			break;
		case 74:
			drawHeart(canvas, paint);
			break;
		case 76:
			drawQuadArrow(canvas, paint);
			break;
		case 77:
			drawLeftArrowCallout(canvas, paint);
			break;
		case 78:
			drawRightArrowCallout(canvas, paint);
			break;
		case 79:
			drawUpArrowCallout(canvas, paint);
			break;
		case 80:
			drawDownArrowCallout(canvas, paint);
			break;
		case 81:
			drawLeftRightArrowCallout(canvas, paint);
			break;
		case 83:
			drawQuadArrowCallout(canvas, paint);
			break;
		case 84:
			drawBevel(canvas, paint);
			break;
		case 85:
			drawLeftBracket(canvas, paint);
			break;
		case 86:
			drawRightBracket(canvas, paint);
			break;
		case 89:
			if (isEdit || isMove || isRotate) {
				drawLeftUpArrow(canvas, paint);
			} else {
				drawLeftUpArrow(canvas, paint);
			}
			break;
		case 90:
			drawBentUpArrow(canvas, paint);
			break;
		case 91:
			drawBentArrow(canvas, paint);
			break;
		case 93:
			drawStripedRightArrow(canvas, paint);
			break;
		case 94:
			drawNotchedRightArrow(canvas, paint);
			break;
		case 95:
			drawDonut(canvas, paint);
			break;
		case 96:
			drawSmileFace(canvas, paint);
			break;
		case 99:
			drawCircularArrow(canvas, paint);
			break;
		case 100:
			if (isEdit || isMove || isRotate) {
				drawNotchedCircularArrow(canvas, paint);
			} else {
				drawNotchedCircularArrow(canvas, paint);
			}
			break;
		case 101:
			drawUturnArrow(canvas, paint);
			break;
		case 102:
			drawCurvedRightArrow(canvas, paint);
			break;
		case 103:
			drawCurvedLeftArrow(canvas, paint);
			break;
		case 104:
			drawCurvedUpArrow(canvas, paint);
			break;
		case 105:
			drawCurvedDownArrow(canvas, paint);
			break;
		case 109:
			drawFlowChartProcess(canvas, paint);
			break;
		case 110:
			if (isEdit || isMove || isRotate) {
				drawFlowChartDecision(canvas, paint);
			} else {
				drawFlowChartDecision(canvas, paint);
			}
			break;
		case 111:
			if (isEdit || isMove || isRotate) {
				drawFlowChartInputOutput(canvas, paint);
			} else {
				drawFlowChartInputOutput(canvas, paint);
			}
			break;
		case 112:
			drawflowChartPredefinedProcess(canvas, paint);
			break;
		case 114:
			drawFlowChartDocument(canvas, paint);
			break;
		case 115:
			drawFlowChartMultidocument(canvas, paint);
			break;
		case 116:
			drawFlowChartTerminator(canvas, paint);
			break;
		case 117:
			if (isEdit || isMove || isRotate) {
				drawFlowChartPreparation(canvas, paint);
			} else {
				drawFlowChartPreparation(canvas, paint);
			}
			break;
		case 118:
			if (isEdit || isMove || isRotate) {
				drawFlowChartManualInput(canvas, paint);
			} else {
				drawFlowChartManualInput(canvas, paint);
			}
			break;
		case 119:
			drawFlowChartManualOperation(canvas, paint);
			break;
		case 120:
			drawFlowChartConnector(canvas, paint);
			break;
		case 121:
			if (isEdit || isMove || isRotate) {
				drawFlowChartPunchedCard(canvas, paint);
			} else {
				drawFlowChartPunchedCard(canvas, paint);
			}
			break;
		case 122:
			drawvFlowChartPunchedTape(canvas, paint);
			break;
		case 125:
			drawFlowChartCollate(canvas, paint);
			break;
		case 126:
			if (isEdit || isMove || isRotate) {
				drawFlowChartSort(canvas, paint);
			} else {
				drawFlowChartSort(canvas, paint);
			}
			break;
		case 127:
			if (isEdit || isMove || isRotate) {
				drawFlowChartExtract(canvas, paint);
			} else {
				drawFlowChartExtract(canvas, paint);
			}
			break;
		case 128:
			if (isEdit || isMove || isRotate) {
				drawFlowChartMerge(canvas, paint);
			} else {
				drawFlowChartMerge(canvas, paint);
			}
			break;
		case 130:
			if (isEdit || isMove || isRotate) {
				drawFlowChartOnlineStorage(canvas, paint);
			} else {
				drawFlowChartOnlineStorage(canvas, paint);
			}
			break;
		case 131:
			drawFlowChartMagneticTape(canvas, paint);
			break;
		case 132:
			if (isEdit || isMove || isRotate) {
				drawFlowChartMagneticDisk(canvas, paint);
			} else {
				drawFlowChartMagneticDisk(canvas, paint);
			}
			break;
		case 133:
			if (isEdit || isMove || isRotate) {
				drawFlowChartMagneticDrum(canvas, paint);
			} else {
				drawFlowChartMagneticDrum(canvas, paint);
			}
			break;
		case 134:
			drawFlowChartDisplay(canvas, paint);
			break;
		case 135:
			if (isEdit || isMove || isRotate) {
				drawFlowChartDelay(canvas, paint);
			} else {
				drawFlowChartDelay(canvas, paint);
			}
			break;
		case 176:
			drawFlowChartAlternateProcess(canvas, paint);
			break;
		case 182:
			if (isEdit || isMove || isRotate) {
				drawLeftRightUpArrow(canvas, paint);
			} else {
				drawLeftRightUpArrow(canvas, paint);
			}
			break;
		case 183:
			if (isEdit || isMove || isRotate) {
				drawSun(canvas, paint);
			} else {
				drawSun(canvas, paint);
			}
			break;
		case 184:
			if (isEdit || isMove || isRotate) {
				drawMoon(canvas, paint);
			} else {
				drawMoon(canvas, paint);
			}
			break;
		case 187:
			if (isEdit || isMove || isRotate) {
				drawSeal4(canvas, paint);
			} else {
				drawSeal4(canvas, paint);
			}
			break;
		case 203:
			if (isEdit || isMove || isRotate) {
				drawjt(canvas, paint);
			} else {
				drawjt(canvas, paint);
			}
			break;
		default:
			break;
		}
		// Emptying the lists here is what makes the builders that test m_Opt and m_Point for
		// emptiness rebuild from the current box on every pass. The path reset likewise gives
		// builders that call addPath, moveTo or arcTo on m_Path a clean start.
		m_Path.reset();
		m_Opt.clear();
		m_Point.clear();
		canvas.restore();
	}

	/**
	 * 4角星
	 * */
	private void CreateSeal4Path() {
		// Four-pointed star on the 21600 grid. ajValue sets how far in from the edges the inner
		// corners lie; it is 8100 by default, or geoAdjust[0] whenever the adjust flag is
		// positive. With 8100, fGuide[0] = 2700, fGuide[1] ≈ 1909.2, fGuide[2] ≈ 12709.2 and
		// fGuide[3] ≈ 8890.8, the last two being the coordinates every inner corner uses.
		float ajValue = 8100f;
		float[] fGuide = new float[4];
		m_Opt.clear();
		m_Point.clear();

		if (mshapeProp.geoAdjustFlag > 0) {
			ajValue = mshapeProp.geoAdjust[0];
		}
		fGuide[0] = shapeSum(10800f, 0f, ajValue);
		fGuide[1] = shapeProd(fGuide[0], 23170f, 32768f);
		fGuide[2] = shapeSum(fGuide[1], 10800f, 0);
		fGuide[3] = shapeSum(10800f, 0f, fGuide[1]);
		PointF ptCenter = new PointF();
		ptCenter.x = mposx + mwidth / 2f;
		ptCenter.y = mposy + mhigh / 2f;

		// m_Opt and m_Point grow in step: opcodes 0 and 1 take one point each here, and the
		// closing 3 takes none. The order is right tip, upper-right inner corner, top tip,
		// upper-left inner, left tip, lower-left inner, bottom tip, lower-right inner, each
		// mirrored by adjustShapeFlip before it is added.
		m_Opt.add(0);
		PointF tmpPoint = new PointF();
		tmpPoint.x = mposx + mwidth * 21600 / 21600;
		tmpPoint.y = mposy + mhigh * 10800 / 21600;
		tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
		m_Point.add(tmpPoint);
		m_Opt.add(1);
		PointF tmpPoint1 = new PointF();
		tmpPoint1.x = mposx + fGuide[2] * mwidth / 21600f;
		tmpPoint1.y = mposy + fGuide[3] * mhigh / 21600f;
		tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
		m_Point.add(tmpPoint1);
		m_Opt.add(1);
		PointF tmpPoint2 = new PointF();
		// Literal coordinates such as mwidth * 10800 / 21600 use int arithmetic, so an odd width
		// truncates: mwidth 215 puts the top tip 107 pixels in, not 107.5.
		tmpPoint2.x = mposx + mwidth * 10800 / 21600;
		tmpPoint2.y = mposy + mhigh * 0 / 21600;
		tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
		m_Point.add(tmpPoint2);
		m_Opt.add(1);
		PointF tmpPoint3 = new PointF();
		tmpPoint3.x = mposx + fGuide[3] * mwidth / 21600f;
		tmpPoint3.y = mposy + fGuide[3] * mhigh / 21600f;
		tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter);
		m_Point.add(tmpPoint3);
		m_Opt.add(1);
		PointF tmpPoint4 = new PointF();
		tmpPoint4.x = mposx + mwidth * 0 / 21600;
		tmpPoint4.y = mposy + mhigh * 10800 / 21600;
		tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter);
		m_Point.add(tmpPoint4);
		m_Opt.add(1);
		PointF tmpPoint5 = new PointF();
		tmpPoint5.x = mposx + fGuide[3] * mwidth / 21600f;
		tmpPoint5.y = mposy + fGuide[2] * mhigh / 21600f;
		tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter);
		m_Point.add(tmpPoint5);
		m_Opt.add(1);
		PointF tmpPoint6 = new PointF();
		tmpPoint6.x = mposx + mwidth * 10800 / 21600;
		tmpPoint6.y = mposy + mhigh * 21600 / 21600;
		tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter);
		m_Point.add(tmpPoint6);
		m_Opt.add(1);
		PointF tmpPoint7 = new PointF();
		tmpPoint7.x = mposx + fGuide[2] * mwidth / 21600f;
		tmpPoint7.y = mposy + fGuide[2] * mhigh / 21600f;
		tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter);
		m_Point.add(tmpPoint7);
		m_Opt.add(3);
		CreateMyPathByOpt();
		// TextBOX区
		PointF StarPoint = new PointF();
		// Text sits in the square between the inner corners; for a 216-pixel box with the default
		// adjust that is about 88.9 to 127.1 on each axis.
		StarPoint.x = mposx + fGuide[3] * mwidth / 21600f;
		StarPoint.y = mposy + fGuide[3] * mhigh / 21600f;
		StarPoint = adjustShapeFlip(StarPoint, ptCenter);
		PointF EndPoint = new PointF();
		EndPoint.x = mposx + fGuide[2] * mwidth / 21600f;
		EndPoint.y = mposy + fGuide[2] * mhigh / 21600f;
		EndPoint = adjustShapeFlip(EndPoint, ptCenter);
		setShapeTbRect(StarPoint.x, StarPoint.y, EndPoint.x, EndPoint.y);
	}

	private void drawSeal4(Canvas canvas, Paint paint) {
		// The path is built fresh on each call, because CreateSeal4Path clears m_Opt and m_Point
		// itself. Only the current box is drawn, the outline is anti-aliased, and the text box
		// takes TextBoxRect with alignment 4 instead of the full box.
		m_shapeMode = 2;
		CreateSeal4Path();
		drawPathFill(canvas, paint);
		if (mlineInfo.linePattern > 0) {
			paint.setAntiAlias(true);
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if (mTextBox != null) {
			// The text box's layout flag bFormat is cleared whenever the box's stored width
			// differs from the shape's width; a change in height alone leaves it set.
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = (int) TextBoxRect.left;
			mTextBox.mposy = (int) TextBoxRect.top;
			mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
			mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * 不规则图形 4140×2880;
	 * **/
	private void drawIrregularSeal2(Canvas canvas, Paint paint)// 绘制不规则图形
	{
		// Jagged 24-point burst from fixed tables on a 4140 by 2880 grid, stretched to the box;
		// adjust values and flip bits play no part. The tables are rescaled to screen values on
		// every call, before the guard below.
		int left, top, right, bottom, wid, hei;
		left = (int) (mposx);
		top = (int) (mposy);
		right = (int) (mposx + mwidth);
		bottom = (int) (mposy + mhigh);
		wid = (int) (right - left);
		hei = (int) (bottom - top);
		m_shapeMode = 2;
		final int points = 24;
		final int[] x0 = { 2070, 1601, 1401, 71, 887, 0, 713, 26, 1086, 913,
				1479, 1626, 2019, 2539, 2687, 3478, 3327, 4140, 3375, 4044,
				3201, 3523, 2713, 2783 };

		final int[] y0 = { 773, 306, 843, 306, 1016, 1149, 1570, 1945, 1858,
				2349, 2084, 2880, 1991, 2632, 1928, 2413, 1726, 1772, 1397,
				1085, 975, 594, 710, 0 };
		for (int i = 0; i <= points - 1; i++) {
			// Table units span 4140 by 2880 across the box. For example, x 2070 with wid 300 gives
			// 2070 * 1.0 * 300 / 4140 = 150. The 1.0 makes the product double, so a large table
			// value times width cannot overflow int.
			x0[i] = (int) (x0[i] * 1.0 * wid / 4140) + left;
			y0[i] = (int) (y0[i] * 1.0 * hei / 2880) + top;
		}
		// The outline ends by repeating point 0, so there are 25 opcodes and 25 points: one 0
		// followed by twenty-four 1s.
		if (!((m_Opt.size() > 0) || (m_Point.size() > 0))) {
			int i;
			m_Opt.add(0);
			m_Point.add(new PointF(x0[0], y0[0]));
			for (i = 1; i <= points - 1; i++) {
				m_Opt.add(1);
				m_Point.add(new PointF(x0[i], y0[i]));
			}
			m_Opt.add(1);
			m_Point.add(new PointF(x0[0], y0[0]));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if (mTextBox != null) {
			// Here the text box gets the full shape rectangle, so once the widths match, bFormat
			// is left alone until the shape's width changes.
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	
	private void drawIrregularSeal1(Canvas canvas, Paint paint, Vector vec) {
		// Same 24-point table and scaling as drawIrregularSeal2, computed in double and truncated
		// to int; with wid 300 the rightmost table value 4140 lands exactly on left + 300.
		int left = mposx, top = mposy, right = mposx + mwidth, bottom = mposy+ mhigh, wid = (int) (right - left), hei = (int) (bottom - top);
		m_shapeMode = 2;
		// Outline points on a 4140 x 2880 reference grid
		int[] x = new int[] { 2070, 1601, 1401, 71, 887, 0, 713, 26, 1086, 913, 1479, 1626, 2019, 2539, 2687, 3478, 3327, 4140, 3375, 4044, 3201, 3523, 2713, 2783 };
		int[] y = new int[] { 773, 306, 843, 306, 1016, 1149, 1570, 1945, 1858, 2349, 2084, 2880, 1991, 2632, 1928, 2413, 1726, 1772, 1397, 1085, 975, 594, 710, 0 };
		int i;
		for (i = 0; i <= 23; i++) {
			x[i] = (int) ((x[i] * 1.0 * (wid)) / 4140.0) + left;
			y[i] = (int) ((y[i] * 1.0 * (hei)) / 2880.0) + top;
		}
		// draw empties m_Opt and m_Point after every pass, so this guard holds each time draw
		// reaches here and the outline follows the current box.
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(x[0], y[0]));
			for (i = 1; i <= 23; i++) {
				m_Opt.add(1);
				m_Point.add(new PointF(x[i], y[i]));
			}
			m_Opt.add(1);
			m_Point.add(new PointF(x[0], y[0]));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartDisplay(Canvas canvas, Paint paint) {
		// When isEdit, isMove or isRotate is set, both the current box and the s-prefixed box go
		// into m_Path, so the fill and the outline cover both. Otherwise m_Path is replaced by a
		// new path for the current box alone. Many builders below follow this same two-box
		// pattern.
		m_shapeMode = 0;
		if(!isEdit&&!isMove&&!isRotate){
			m_Path = drawflowChartDisplay(mposx,mposy,mposx+mwidth,mposy + mhigh);
		}else{
			m_Path.addPath(drawflowChartDisplay(mposx,mposy,mposx+mwidth,mposy + mhigh));
			m_Path.addPath(drawflowChartDisplay(sposx,sposy,sposx+swidth,sposy + shigh));
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private Path drawflowChartDisplay(int left,int top,int right,int bottom){
		// Display symbol: a pointed left end at mid-height, straight top and bottom edges, and a
		// right end that bulges out as one cubic whose controls sit w/18 beyond the right edge.
		// Only top and bottom are swapped into order; a right-to-left box takes the mirrored
		// branch. Example 0, 0 to 180, 60: start (0, 30), top edge from (30, 0) to (150, 0),
		// controls at x 190, end (150, 60), back to (30, 60).
		Path path = new Path();
		float movingWidthAbs = Math.abs(right-left);
		float movingHeightAbs = Math.abs(bottom-top);
		int save = 0;
		if(top > bottom){
			save = top;
			top = bottom;
			bottom= save;
		}
		if(left > right){
			path.moveTo(left, top+movingHeightAbs/2);
			path.lineTo(left - movingWidthAbs / 6, top);
			path.lineTo(right + movingWidthAbs / 6, top);
			path.cubicTo(right - movingWidthAbs / 18, top,
					right - movingWidthAbs / 18,
					bottom, right + movingWidthAbs / 6, bottom);
			path.lineTo(left - movingWidthAbs / 6, bottom);
		} else {
			path.moveTo(left, top + movingHeightAbs/2);
			path.lineTo(left + movingWidthAbs/6, top);
			path.lineTo(right - movingWidthAbs/6, top);
			path.cubicTo(right + movingWidthAbs / 18, top,
					right + movingWidthAbs / 18,
					bottom,right - movingWidthAbs / 6, bottom);
			path.lineTo(left + movingWidthAbs / 6, bottom);
		}
		path.close();
		return path;
	}
	private void drawFlowChartMagneticDrum(Canvas canvas, Paint paint) {
		// The fill path is a full ellipse on the right third, the left half of an ellipse on the
		// left third, and the band between w/6 in from each side. The separate outline path2
		// leaves out the band's vertical edges, so only the drum's silhouette and its right end
		// cap are stroked. Only the current box is drawn, whatever the edit state.
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 0;
		RectF rectf1 = new RectF(left, top, left + wid / 3, bottom);
		RectF rectf2 = new RectF(right - wid / 3, top, right, bottom);
		m_Path.addOval(rectf2, Path.Direction.CCW);
		// addArc from 90 sweeping 180 runs clockwise from the bottom of rectf1 through its left to
		// its top, which gives the rounded left end.
		m_Path.addArc(rectf1, 90, 180);
		m_Path.addRect(left + wid / 6, top, right - wid / 6, bottom,
				Path.Direction.CCW);
		Path path2 = new Path();
		path2.addOval(rectf2, Path.Direction.CCW);
		path2.moveTo(right - wid / 6, top);
		path2.lineTo(left + wid / 6, top);
		path2.addArc(rectf1, 90, 180);
		path2.moveTo(left + wid / 6, bottom);
		path2.lineTo(right - wid / 6, bottom);
		drawPathFill(canvas,paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path2, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartMagneticDisk(Canvas canvas, Paint paint) {
		// Cylinder: a body rectangle from h/8 to h - h/8 plus full ellipses h/4 tall at top and
		// bottom, all filled together. path2 strokes only the two ellipses and the two side lines,
		// so the body's top and bottom edges, which run along the ellipses' centerlines, stay
		// unstroked. Only the current box is drawn.
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 0;
		m_Path.addRect(left,top + hei / 8,right,bottom - hei / 8,Path.Direction.CCW);
		RectF rectf1 = new RectF(left, top, right, top + hei / 4);
		RectF rectf2 = new RectF(left, bottom - hei / 4, right, bottom);
		m_Path.addOval(rectf1,Path.Direction.CCW);
		m_Path.addOval(rectf2,Path.Direction.CCW);
		drawPathFill(canvas, paint);
		Path path2 = new Path();
		path2.addOval(rectf1, Path.Direction.CCW);
		path2.moveTo(right,top + hei / 8);
		path2.lineTo(right,bottom - hei / 8);
		path2.addOval(rectf2, Path.Direction.CCW);
		path2.moveTo(left,bottom - hei / 8);
		path2.lineTo(left,top + hei / 8);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path2, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartMagneticTape(Canvas canvas, Paint paint) {
		// Same two-box pattern as drawFlowChartDisplay.
		m_shapeMode = 0;
		if(!isEdit&&!isMove&&!isRotate){
			m_Path = drawflowChartMagneticTape(mposx,mposy,mposx+mwidth,mposy + mhigh);
		}else{
			m_Path.addPath(drawflowChartMagneticTape(mposx,mposy,mposx+mwidth,mposy + mhigh));
			m_Path.addPath(drawflowChartMagneticTape(sposx,sposy,sposx+swidth,sposy + shigh));
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private Path drawflowChartMagneticTape(int left,int top,int right,int bottom){
		// Tape symbol, one branch per drag quadrant. From the bottom middle a cubic sweeps round
		// the left side to the top middle, a second curves down the right side to a point h/8
		// above the bottom, and a tail runs to the bottom-right corner. Example 0, 0 to 160, 80:
		// start (80, 80), first controls at x -26.7, top (80, 0), second end (140, 70), then (160,
		// 70) and (160, 80). A zero width or height matches no branch and leaves only a close().
		Path path = new Path();
		float movingWidthAbs = Math.abs(right - left);
		float movingHeightAbs = Math.abs(bottom - top);
		if (left < right && top < bottom) {
			path.moveTo(left + movingWidthAbs / 2, bottom);
			path.cubicTo(left - movingWidthAbs / 6, bottom, left
					- movingWidthAbs / 6, top, left + movingWidthAbs / 2, top);
			path.cubicTo(right + movingWidthAbs / 6, top + movingHeightAbs / 8,
					right, bottom - movingHeightAbs / 8, right
							- movingWidthAbs / 8, bottom - movingHeightAbs / 8);
			path.lineTo(right, bottom - movingHeightAbs / 8);
			path.lineTo(right, bottom);

		} else if (left > right && top < bottom) {
			path.moveTo(left - movingWidthAbs / 2, bottom);
			path.cubicTo(left + movingWidthAbs / 6, bottom, left
					+ movingWidthAbs / 6, top, left - movingWidthAbs / 2, top);
			path.cubicTo(right - movingWidthAbs / 6, top, right
					- movingWidthAbs / 48, bottom - movingHeightAbs / 8, right
					+ movingWidthAbs / 8, bottom - movingHeightAbs / 8);
			path.lineTo(right, bottom - movingHeightAbs / 8);
			path.lineTo(right, bottom);
		} else if (left < right && top > bottom) {
			path.moveTo(left + movingWidthAbs / 2, bottom);
			path.cubicTo(left - movingWidthAbs / 6, bottom, left
					- movingWidthAbs / 6, top, left + movingWidthAbs / 2, top);
			path.cubicTo(right + movingWidthAbs / 6, top, right
					+ movingWidthAbs / 48, bottom + movingHeightAbs / 8, right
					- movingWidthAbs / 8, bottom + movingHeightAbs / 8);
			path.lineTo(right, bottom + movingHeightAbs / 8);
			path.lineTo(right, bottom);
		} else if (left > right && top > bottom) {
			path.moveTo(left - movingWidthAbs / 2, bottom);
			path.cubicTo(left + movingWidthAbs / 6, bottom, left
					+ movingWidthAbs / 6, top, left - movingWidthAbs / 2, top);
			path.cubicTo(right - movingWidthAbs / 6, top, right
					- movingWidthAbs / 48, bottom + movingHeightAbs / 8, right
					+ movingWidthAbs / 8, bottom + movingHeightAbs / 8);
			path.lineTo(right, bottom + movingHeightAbs / 8);
			path.lineTo(right, bottom);
		}
		path.close();
		return path;
	}
	private void drawFlowChartDelay(Canvas canvas, Paint paint) {
		// D shape: a flat left side and straight top and bottom edges to the middle, then one
		// opcode-2 group of three points, two at x = right + w/2 above and below and the last at
		// the bottom middle. m_Point must stay in step with m_Opt. Opcodes 0 and 1 take one point
		// each here, 2 takes three and 3 takes none.
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 2;
		// draw empties both lists after every pass, so this guard holds on each call from draw and
		// the outline is rebuilt from the current box.
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(left, top));
			m_Opt.add(1);
			m_Point.add(new PointF(left + wid / 2, top));
			m_Opt.add(2);

			m_Point.add(new PointF(right + wid / 2, top));
			m_Point.add(new PointF(right + wid / 2, bottom));
			m_Point.add(new PointF(left + wid / 2, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left, top));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartOnlineStorage(Canvas canvas, Paint paint) {
		// The outline starts at the top-right corner and curves inward through an opcode-2 group
		// whose first two points lie a third of the width in. It runs along the bottom to left +
		// w/6, bulges out through a second group reaching w/6 past the left edge, and returns
		// along the top. Example w 120: inner points at x 80, outer points at x -20, flat edges
		// from x 20 to 120.
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 2;
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(right, top));

			m_Opt.add(2);
			m_Point.add(new PointF(right - wid / 3, top));
			m_Point.add(new PointF(right - wid / 3, bottom));
			m_Point.add(new PointF(right, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left + wid / 6, bottom));

			m_Opt.add(2);
			m_Point.add(new PointF(left - wid / 6, bottom));
			m_Point.add(new PointF(left - wid / 6, top));
			m_Point.add(new PointF(left + wid / 6, top));

			m_Opt.add(1);
			m_Point.add(new PointF(right, top));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartMerge(Canvas canvas, Paint paint) {
		
		// Downward triangle through both top corners and the bottom middle, closed by repeating
		// the first point.
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 2;
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(left, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top));
			m_Opt.add(1);
			m_Point.add(new PointF(left + wid / 2, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left, top));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartExtract(Canvas canvas, Paint paint) {
		// Upward triangle through both bottom corners and the top middle, using the shape fields
		// directly rather than local corners.
		m_shapeMode = 2;
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(this.mposx, this.mposy + this.mhigh));
			m_Opt.add(1);
			m_Point.add(new PointF(this.mposx + this.mwidth, this.mposy
					+ this.mhigh));
			m_Opt.add(1);
			m_Point.add(new PointF(this.mposx + this.mwidth / 2.0F, this.mposy));
			m_Opt.add(1);
			m_Point.add(new PointF(this.mposx, this.mposy + this.mhigh));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartSort(Canvas canvas, Paint paint) {
		// A diamond through the edge midpoints, then a horizontal line across the middle. The line
		// uses the paint as the previous steps left it, with only the color forced to black, and
		// the outline is stroked a second time so it lies over the line.
		int left = this.mposx, top = this.mposy, right = this.mposx + this.mwidth, bottom = this.mposy
				+ this.mhigh;
		float wid = right - left;
		float hei = bottom - top;
		m_shapeMode = 2;
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			m_Opt.add(0);
			m_Point.add(new PointF(left + wid / 2, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top + hei / 2));

			m_Opt.add(1);
			m_Point.add(new PointF(right - wid / 2, bottom));

			m_Opt.add(1);
			m_Point.add(new PointF(left, top + hei / 2));

			m_Opt.add(1);
			m_Point.add(new PointF(left + wid / 2, top));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		paint.setColor(Color.BLACK);
		canvas.drawLine(this.mposx, this.mposy + this.mhigh / 2, this.mposx
				+ this.mwidth, this.mposy + this.mhigh / 2, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private void drawFlowChartCollate(Canvas canvas, Paint paint) {
		// Same two-box pattern as drawFlowChartDisplay.
		m_shapeMode = 0;
		if(!isEdit&&!isMove&&!isRotate){
			m_Path = drawflowChartCollate(mposx,mposy,mposx+mwidth,mposy + mhigh);
		}else{
			m_Path.addPath(drawflowChartCollate(mposx,mposy,mposx+mwidth,mposy + mhigh));
			m_Path.addPath(drawflowChartCollate(sposx,sposy,sposx+swidth,sposy + shigh));
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0){
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null){
			if(mTextBox.mwidth != this.mwidth){
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = this.mposx;
			mTextBox.mposy = this.mposy;
			mTextBox.mwidth = this.mwidth;
			mTextBox.mhigh = this.mhigh;
			mTextBox.draw(canvas,paint);
		}
	}
	private Path drawflowChartCollate(int left,int top,int right,int bottom){
		// Hourglass: two triangles, each closed separately, meeting at the box center. Both
		// corners are put in order first, so drag direction does not matter; 0, 0 to 100, 80 gives
		// (0, 0)-(100, 0)-(50, 40) and (0, 80)-(100, 80)-(50, 40).
		Path path = new Path();
		float movingWidthAbs = Math.abs(right - left);
		float movingHeightAbs = Math.abs(bottom - top);
		int temp;
		if(left > right){
			temp = left;
			left = right;
			right = temp;
		}
		if(top > bottom){
			temp = top;
			top = bottom;
			bottom = temp;
		}
		path.moveTo(left,top);
		path.lineTo(right, top);
		path.lineTo(left + movingWidthAbs/2, top+ movingHeightAbs/2);
		path.close();
		path.moveTo(left,bottom);
		path.lineTo(right, bottom);
		path.lineTo(left + movingWidthAbs/2, top+ movingHeightAbs/2);
		path.close();
		return path;
	}

	//************************************************************************
	// 
    // Function: 
    //   drawvFlowChartPunchedTape(Canvas,Paint)
    // Description: 
    //   draw a punched tape autoshape
    //
    //*********************************************************************
	private void drawvFlowChartPunchedTape(Canvas canvas, Paint paint)
	{
		// Same two-box pattern as drawFlowChartDisplay, followed by the fill.
		m_shapeMode = 0;
		if(!isEdit && !isMove && !isRotate)
			m_Path = drawvflowChartPunchedTape(mposx, mposy, mposx + mwidth, mposy + mhigh);
		else
		{
			m_Path.addPath(drawvflowChartPunchedTape(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawvflowChartPunchedTape(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		drawPathFill(canvas, paint);
	}

    private Path drawvflowChartPunchedTape(int left, int top, int right, int bottom)
    {
    	// Punched tape: the top and bottom edges are each two cubics, one bowing in and one bowing
    	// out, with their ends y/10 inside the box, joined by straight sides. There is one branch
    	// per drag quadrant; a zero width or height matches none and gives an empty closed path.
    	// Example 0, 0 to 100, 50: start (0, 5), first cubic's controls at y 15 to (50, 5),
    	// second's at y -5 to (100, 5), right side down to (100, 45).
    	Path path = new Path();
		float x = Math.abs(right - left);
		float y = Math.abs(bottom - top);
		if(left < right && top < bottom)
		{
			path.moveTo(left, top + y / 10);
			path.cubicTo(left, top + y / 5 + y / 10, left + x / 2, top + y / 5 + y / 10, left + x / 2, top + y / 10);
			path.cubicTo(left + x / 2, top - y / 10, right, top - y / 10, right, top + y / 10);
			path.lineTo(right, bottom - y / 10);
			path.cubicTo(right, bottom - y / 5 - y / 10, left + x / 2, bottom - y / 5 - y / 10, left + x / 2, bottom - y / 10);
			path.cubicTo(left + x / 2, bottom + y / 10, left, bottom + y / 10, left, bottom - y / 10);
		}
		else if(left > right && top < bottom)
		{
			path.moveTo(left, top + y / 10);
			path.cubicTo(left, top + y / 5 + y / 10, left - x / 2, top + y / 5 + y / 10, left - x / 2, top + y / 10);
			path.cubicTo(left - x / 2, top - y / 10, right, top - y / 10, right, top + y / 10);
			path.lineTo(right, bottom - y / 10);
			path.cubicTo(right, bottom - y / 5 - y / 10, left - x / 2, bottom - y / 5 - y / 10, left - x / 2, bottom - y / 10);
			path.cubicTo(left - x / 2, bottom + y / 10, left, bottom + y / 10, left, bottom - y / 10);
		}
		else if(left < right && top > bottom)
		{
			path.moveTo(left, top - y / 10);
			path.cubicTo(left, top - y / 5 - y / 10, left + x / 2, top - y / 5 - y / 10, left + x / 2, top - y / 10);
			path.cubicTo(left + x / 2, top + y / 10, right, top + y / 10, right, top - y / 10);
			path.lineTo(right, bottom + y / 10);
			path.cubicTo(right, bottom + y / 5 + y / 10, left + x / 2, bottom + y / 5 + y / 10, left + x / 2, bottom + y / 10);
			path.cubicTo(left + x / 2, bottom - y / 10, left, bottom - y / 10, left, bottom + y / 10);
		}
		else if(left > right && top > bottom)
		{
			path.moveTo(right, bottom + y / 10);
			path.cubicTo(right, bottom + y / 5 + y / 10, right + x / 2, bottom + y / 5 + y / 10, right + x / 2, bottom + y / 10);
			path.cubicTo(right + x / 2, bottom - y / 10, left, bottom - y / 10, left, bottom + y / 10);
			path.lineTo(left, top - y / 10);
			path.cubicTo(left, top - y / 5 - y / 10, right + x / 2, top - y / 5 - y / 10, right + x / 2, top - y / 10);
			path.cubicTo(right + x / 2, top + y / 10, right, top + y / 10, right, top - y / 10);
		}
		path.close();
		return path;
    }	
    
	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartPunchedCard(Canvas,Paint)
    // Description: 
    //   draw a 穿孔卡片 autoshape
    //
    //*********************************************************************
	private void drawFlowChartPunchedCard(Canvas canvas, Paint paint)
	{
		// Rectangle with its top-left corner clipped by a diagonal from (left + w/5, top) to
		// (left, top + h/5); a 100 by 50 box cuts from (20, 0) to (0, 10).
		m_shapeMode = 2;
		int left = mposx;
		int top = mposy;
		int right = mposx + mwidth;
		int bottom = mposy + mhigh;

		float x = right - left;
		float y = bottom - top;

		// Same guard as the other opcode builders: the lists are empty on entry from draw, so the
		// clipped rectangle is rebuilt from the current box on each pass, and only the current box
		// is drawn even in edit state.
		if(m_Opt.size() <= 0 && m_Point.size() <= 0)
		{
			m_Opt.add(0);
			m_Point.add(new PointF(left + x / 5, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, top + y / 5));
			m_Opt.add(1);
			m_Point.add(new PointF(left + x / 5, top));
			CreateMyPathByOpt();
		}
		
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

 	private void drawFlowChartConnector(Canvas canvas, Paint paint)
	{
		// Circle symbol: the fill path and a separate stroke path hold the same ellipse, plus the
		// s-prefixed one in edit state. The canvas save and restore bracket only the stroke step.
		m_shapeMode = 2;
		if(!isEdit && !isMove && !isRotate)
			m_Path.addOval(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
		else
		{
			m_Path.addOval(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
			m_Path.addOval(new RectF(sposx, sposy, sposx + swidth, sposy + shigh), Path.Direction.CCW);
		}
		drawPathFill(canvas, paint);
		canvas.save();
		Path path = new Path();
		paint.setColor(Color.BLUE);
		if(!isEdit && !isMove && !isRotate)
			path.addOval(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
		else
		{
			path.addOval(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
			path.addOval(new RectF(sposx, sposy, sposx + swidth, sposy + shigh), Path.Direction.CCW);
		}
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(path, paint);
		}
		canvas.restore();
		
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx + mwidth / 6;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth * 2 / 3;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
 	
 	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartManualOperation(Canvas,Paint)
    // Description: 
    //   draw a manual operation autoshape
    //
    //*********************************************************************
	private void drawFlowChartManualOperation(Canvas canvas, Paint paint)
	{
		m_shapeMode = 0;
		if(!isEdit && !isMove && !isRotate)
			m_Path = drawflowChartManualOperation(mposx, mposy, mposx + mwidth, mposy + mhigh);
		else
		{
			m_Path.addPath(drawflowChartManualOperation(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawflowChartManualOperation(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawflowChartManualOperation(int left, int top, int right, int bottom)
	{
		Path path = new Path();
		float x = Math.abs(right - left);
		float y = Math.abs(bottom - top);
		int temp;
		if(left > right)
		{
			temp = left;
			left = right;
			right = temp;
		}
		
		if(top > bottom)
		{
			temp = top;
			path.moveTo(left, temp);
			path.lineTo(right, temp);
			path.lineTo(right - x / 5, bottom);
			path.lineTo(left + x / 5, bottom);
		}
		else
		{
			path.moveTo(left, top);
			path.lineTo(right, top);
			path.lineTo(right - x / 5, bottom);
			path.lineTo(left + x / 5, bottom);
		}
		path.close();
		return path;
	}
	
	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartManualInput(Canvas,Paint)
    // Description: 
    //   draw a 手动输入 autoshape
    //
    //*********************************************************************
	private void drawFlowChartManualInput(Canvas canvas, Paint paint)
	{
		m_shapeMode = 2;
		int left = mposx;
		int top = mposy;
		int right = mposx + mwidth;
		int bottom = mposy + mhigh;

		float x = right - left;
		float y = bottom - top;

		if(m_Opt.size() <= 0 && m_Point.size() <= 0)
		{
			m_Opt.add(0);
			m_Point.add(new PointF(left, top + y / 6));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, top + y / 6));
			CreateMyPathByOpt();
		}
		
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	
	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartPreparation(Canvas,Paint)
    // Description: 
    //   draw a 准备 autoshape
    //
    //*********************************************************************
	private void drawFlowChartPreparation(Canvas canvas, Paint paint)
	{
		m_shapeMode = 2;
		int left = mposx;
		int top = mposy;
		int right = mposx + mwidth;
		int bottom = mposy + mhigh;

		float x = right - left;
		float y = bottom - top;

		if(m_Opt.size() <= 0 && m_Point.size() <= 0)
		{
			m_Opt.add(0);
			m_Point.add(new PointF(left, top + y / 2));
			m_Opt.add(1);
			m_Point.add(new PointF(left + x / 5, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right - x / 5, top));
			m_Opt.add(1);
			m_Point.add(new PointF(right, top + y / 2));
			m_Opt.add(1);
			m_Point.add(new PointF(right - x / 5, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left + x / 5, bottom));
			m_Opt.add(1);
			m_Point.add(new PointF(left, top + y / 2));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartTerminator(Canvas,Paint)
    // Description: 
    //   draw a 开始，结束 autoshape
    //
    //*********************************************************************
	private void drawFlowChartTerminator(Canvas canvas, Paint paint)
	{
		m_shapeMode = 0;

		CreateNotchedCircularPath();
		RectF oval = new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh);
		RectF ovaltemp = new RectF(sposx, sposy, sposx + swidth, sposy + shigh);
		int rx;
		if(mwidth >= mhigh)
			rx = mhigh / 8;
		else
			rx = mwidth / 8;
		if(!isEdit && !isMove && !isRotate)
			m_Path.addRoundRect(oval, rx, rx, Path.Direction.CCW);
		else
		{
			m_Path.addRoundRect(oval, rx, rx, Path.Direction.CCW);
			m_Path.addRoundRect(ovaltemp, rx, rx, Path.Direction.CCW);
		}
		
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	//************************************************************************
	// 
    // Function: 
    //   drawFlowChartMultidocument(Canvas,Paint)
    // Description: 
    //   draw a multidocument autoshape
    //
    //*********************************************************************
	private void drawFlowChartMultidocument(Canvas canvas, Paint paint)
	{
		m_shapeMode = 1;
		if(!isEdit && !isMove && !isRotate)
			m_Path = drawflowChartMultidocument(mposx, mposy, mposx + mwidth, mposy + mhigh);
		else
		{
			m_Path.addPath(drawflowChartMultidocument(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawflowChartMultidocument(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		drawPathFill(canvas, paint);
		
		if(mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox != null)
		{
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

    private Path drawflowChartMultidocument(int x1, int y1, int x2, int y2) {
        Path path = new Path();
        float w, h;
        w = Math.abs(x2 - x1);
        h = (float) Math.abs(y2 - y1);
        if (x1 < x2 && y1 < y2) {
            path.moveTo(x2, y1);
            path.lineTo(x1 + 2 * w / 20f, y1);
            path.lineTo(x1 + 2 * w / 20f, y2 - h / 6f - h / 20f);
            path.cubicTo(x1 + 2 * w / 20f + 17 * w / 40f, y2 - h / 6f + h / 20f, x2 - 17 * w / 40f, y2 - h / 6f - 5 * h / 24f, x2, y2 - h / 2f + h / 6f);
            path.close();

            path.moveTo(x2 - w / 20f, y1 + h / 12f);
            path.lineTo(x1 + w / 20f, y1 + h / 12f);
            path.lineTo(x1 + w / 20f, y2 - h / 6f - h / 20f + h / 12f);
            path.cubicTo(x1 + w / 20f + 17 * w / 40f, y2 - h / 6f + h / 20f + h / 12f, x2 - 18 * w / 40f, y2 - h / 6f - 5 * h / 24f + h / 12f, x2 - w / 20f, y2 - h / 2f + h / 6f + h / 12f);
            path.close();

            path.moveTo(x2 - 2 * w / 20f, y1 + h / 6f);
            path.lineTo(x1, y1 + h / 6f);
            path.lineTo(x1, y2 - h / 6f - h / 20f + h / 6f);
            path.cubicTo(x1 + 17 * w / 40f, y2 - h / 6f + h / 20f + h / 6f, x2 - 15 * w / 40f, y2 - 5 * h / 24f, x2 - 2 * w / 20f, y2 - h / 2f + h / 6f + h / 6f);
            path.close();

        } else if (x1 > x2 && y1 < y2) {
            path.moveTo(x2, y1);
            path.lineTo(x1 - 2 * w / 20f, y1);
            path.lineTo(x1 - 2 * w / 20f, y2 - h / 6f - h / 20f);
            path.cubicTo(x1 - 2 * w / 20f - 17 * w / 40f, y2 - h / 6f + h / 20f, x2 + 17 * w / 40f, y2 - h / 6f - 5 * h / 24f, x2, y2 - h / 2f + h / 6f);
            path.close();

            path.moveTo(x2 + w / 20f, y1 + h / 12f);
            path.lineTo(x1 - w / 20f, y1 + h / 12f);
            path.lineTo(x1 - w / 20f, y2 - h / 6f - h / 20f + h / 12f);
            path.cubicTo(x1 - w / 20f - 17 * w / 40f, y2 - h / 6f + h / 20f + h / 12f, x2 + 18 * w / 40f, y2 - h / 6f - 5 * h / 24f + h / 12f, x2 + w / 20f, y2 - h / 2f + h / 6f + h / 12f);
            path.close();

            path.moveTo(x2 + 2 * w / 20f, y1 + h / 6f);
            path.lineTo(x1, y1 + h / 6f);
            path.lineTo(x1, y2 - h / 6f - h / 20f + h / 6f);
            path.cubicTo(x1 - 17 * w / 40f, y2 - h / 6f + h / 20f + h / 6f, x2 + 15 * w / 40f, y2 - 5 * h / 24f, x2 + 2 * w / 20f, y2 - h / 2f + h / 6f + h / 6f);
            path.close();
        } else if (x1 < x2 && y1 > y2) {
            int temp = y1;
            path.moveTo(x2, y1);
            path.lineTo(x1 + 2 * w / 20f, y1);
            path.lineTo(x1 + 2 * w / 20f, y2 + h / 6f + h / 20f);
            path.cubicTo(x1 + 2 * w / 20f + 17 * w / 40f, y2 + h / 6f - h / 20f, x2 - 17 * w / 40f, y2 + h / 6f + 5 * h / 24f, x2, y2 + h / 2f - h / 6f);
            path.close();

            path.moveTo(x2 - w / 20f, temp - h / 12f);
            path.lineTo(x1 + w / 20f, temp - h / 12f);
            path.lineTo(x1 + w / 20f, y2 + h / 6f + h / 20f - h / 12f);
            path.cubicTo(x1 + w / 20f + 17 * w / 40f, y2 + h / 6f - h / 20f - h / 12f, x2 - 18 * w / 40f, y2 + h / 6f + 5 * h / 24f - h / 12f, x2 - w / 20f, y2 + h / 2f - h / 6f - h / 12f);
            path.close();

            path.moveTo(x2 - 2 * w / 20f, temp - h / 6f);
            path.lineTo(x1, temp - h / 6f);
            path.lineTo(x1, y2 + h / 6f + h / 20f - h / 6f);
            path.cubicTo(x1 + 17 * w / 40f, y2 + h / 6f - h / 20f - h / 6f, x2 - 15 * w / 40f, y2 + 5 * h / 24f, x2 - 2 * w / 20f, y2 + h / 2f - h / 6f - h / 6f);
            path.close();
        } else if (x1 > x2 && y1 > y2) {
            int temp2 = y1;
            path.moveTo(x2, y1);
            path.lineTo(x1 - 2 * w / 20f, y1);
            path.lineTo(x1 - 2 * w / 20f, y2 + h / 6f + h / 20f);
            path.cubicTo(x1 - 2 * w / 20f - 17 * w / 40f, y2 + h / 6f - h / 20f, x2 + 17 * w / 40f, y2 + h / 6f + 5 * h / 24f, x2, y2 + h / 2f - h / 6f);
            path.close();

            path.moveTo(x2 + w / 20f, temp2 - h / 12f);
            path.lineTo(x1 - w / 20f, temp2 - h / 12f);
            path.lineTo(x1 - w / 20f, y2 + h / 6f + h / 20f - h / 12f);
            path.cubicTo(x1 - w / 20f - 17 * w / 40f, y2 + h / 6f - h / 20f - h / 12f, x2 + 18 * w / 40f, y2 + h / 6f + 5 * h / 24f - h / 12f, x2 + w / 20f, y2 + h / 2f - h / 6f - h / 12f);
            path.close();

            path.moveTo(x2 + 2 * w / 20f, temp2 - h / 6f);
            path.lineTo(x1, temp2 - h / 6f);
            path.lineTo(x1, y2 + h / 6f + h / 20f - h / 6f);
            path.cubicTo(x1 - 17 * w / 40f, y2 + h / 6f - h / 20f - h / 6f, x2 + 15 * w / 40f, y2 + 5 * h / 24f, x2 + 2 * w / 20f, y2 + h / 2f - h / 6f - h / 6f);
            path.close();

        }
        return path;
    }

    private void drawFlowChartDocument(Canvas canvas, Paint paint) {
        m_shapeMode = 1;
        if (isEdit || isMove || isRotate) {
            m_Path.addPath(drawflowChartDocument(mposx, mposy, mposx + mwidth, mposy + mhigh));
            m_Path.addPath(drawflowChartDocument(sposx, sposy, sposx + swidth, sposy + shigh));
        } else {
            m_Path = drawflowChartDocument(mposx, mposy, mposx + mwidth, mposy + mhigh);
        }
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }

    }

    private Path drawflowChartDocument(int x1, int y1, int x2, int y2) {

        Path path = new Path();
        float w, h;
        w = Math.abs(x2 - x1);
        h = Math.abs(y2 - y1);
        if (x1 < x2 && y1 < y2) {

            path.moveTo(x2, y2 - h / 6f);
            path.lineTo(x2, y1);
            path.lineTo(x1, y1);
            path.lineTo(x1, y2 - h / 20f);
            path.cubicTo(x1 + w / 3f, y2 + h / 20f, x2 - w / 4f, y2 - h / 4f, x2, y2 - h / 6f);
        } else if (x1 > x2 && y1 < y2) {
            int temp = x1;
            path.moveTo(x2, y2 - h / 6f);
            path.lineTo(x2, y1);
            path.lineTo(temp, y1);
            path.lineTo(temp, y2 - h / 20f);
            path.cubicTo(temp - w / 3f, y2 + h / 20f, x2 + w / 4f, y2 - h / 4f, x2, y2 - h / 6f);
        } else if (x1 < x2 && y1 > y2) {
            int temp = y1;
            path.moveTo(x2, y2 + h / 6f);
            path.lineTo(x2, temp);
            path.lineTo(x1, temp);
            path.lineTo(x1, y2 + h / 20f);
            path.cubicTo(x1 + w / 3f, y2 - h / 20f, x2 - w / 4f, y2 + h / 4f, x2, y2 + h / 6f);
        } else if (x1 > x2 && y1 > y2) {
            int temp1 = x1;
            int temp2 = y1;
            path.moveTo(x2, y2 + h / 6f);
            path.lineTo(x2, temp2);
            path.lineTo(temp1, temp2);
            path.lineTo(temp1, y2 + h / 20f);
            path.cubicTo(temp1 - w / 3f, y2 - h / 20f, x2 + w / 4f, y2 + h / 4f, x2, y2 + h / 6f);

        }
        return path;
    }

    /**
     * Same rectangle handling as drawFlowChartProcess; the rectangles go into m_Path, so the
     * line-info stroke traces them.
     */
    private void drawflowChartPredefinedProcess(Canvas canvas, Paint paint) {
        m_shapeMode = 0;
        if (isEdit || isMove || isRotate) {
            m_Path.addRect(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
            m_Path.addRect(new RectF(sposx, sposy, sposx + swidth, sposy + shigh), Path.Direction.CCW);
        } else {
            m_Path.addRect(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
        }
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }

    }

    private void drawFlowChartInputOutput(Canvas canvas, Paint paint) {
        m_shapeMode = 2;
        int x1 = mposx;
        int y1 = mposy;
        int x2 = mposx + mwidth;
        int y2 = mposy + mhigh;
        float w = x2 - x1;
        float h = y2 - y1;
        if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
            if (Math.abs(w) > Math.abs(h)) {
                m_Opt.add(0);
                m_Point.add(new PointF((float) (x2 - h * Math.tan(0.2617916666666667)), y2));
                m_Opt.add(1);
                m_Point.add(new PointF(x1, y2));
                m_Opt.add(1);
                m_Point.add(new PointF((float) (x1 + h * Math.tan(0.2617916666666667)), y1));
                m_Opt.add(1);
                m_Point.add(new PointF(x2, y1));
                m_Opt.add(1);
                m_Point.add(new PointF((float) (x2 - h * Math.tan(0.2617916666666667)), y2));
            } else {
                m_Opt.add(0);
                m_Point.add(new PointF(x2 - w / 4, y2));
                m_Opt.add(1);
                m_Point.add(new PointF(x1, y2));
                m_Opt.add(1);
                m_Point.add(new PointF(x1 + w / 4, y1));
                m_Opt.add(1);
                m_Point.add(new PointF(x2, y1));
                m_Opt.add(1);
                m_Point.add(new PointF(x2 - w / 4, y2));
            }
            CreateMyPathByOpt();
        }
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    private void drawFlowChartDecision(Canvas canvas, Paint paint) {

        int x1 = mposx;
        int y1 = mposy;
        int x2 = mposx + mwidth;
        int y2 = mposy + mhigh;
        float w = x2 - x1;
        float h = y2 - y1;
        m_shapeMode = 2;
        if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
            m_Opt.add(0);
            m_Point.add(new PointF(x1 + w / 2, y1));
            m_Opt.add(1);
            m_Point.add(new PointF(x2, y1 + h / 2));
            m_Opt.add(1);
            m_Point.add(new PointF(x2 - w / 2, y2));
            m_Opt.add(1);
            m_Point.add(new PointF(x1, y1 + h / 2));
            m_Opt.add(1);
            m_Point.add(new PointF(x1 + w / 2, y1));
            CreateMyPathByOpt();
        }
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }

    }

    /**
     * oval covers the current rectangle and ovaltemp the dragged one.
     */
    private void drawFlowChartAlternateProcess(Canvas canvas, Paint paint) {
        m_shapeMode = 0;
        CreateNotchedCircularPath();
        int ph_temp = 0;
        RectF ovaltemp = new RectF(sposx, sposy, sposx + swidth, sposy + shigh);
        RectF oval = new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh);
        // Corner radius is an eighth of the shorter side
        if (mwidth >= mhigh) {
            ph_temp = mhigh / 8;
        } else {
            ph_temp = mwidth / 8;
        }

        if (isEdit || isMove || isRotate) {
            m_Path.addRoundRect(oval, ph_temp, ph_temp, Path.Direction.CCW);
            m_Path.addRoundRect(ovaltemp, ph_temp, ph_temp, Path.Direction.CCW);
        } else {
            m_Path.addRoundRect(oval, ph_temp, ph_temp, Path.Direction.CCW);
        }
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    /**
     * The outline here is m_Path, stroked with whatever width and color the paint holds after
     * drawPathFill. m_Path is then stroked again only when a line pattern is set.
     */
    private void drawFlowChartProcess(Canvas canvas, Paint paint) {
        m_shapeMode = 0;
        Path path = m_Path;
        if (isEdit || isMove || isRotate) {
            path.addRect(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Direction.CCW);
            path.addRect(new RectF(sposx, sposy, sposx + swidth, sposy + shigh), Direction.CCW);
        } else {
            path.addRect(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Direction.CCW);
        }
        path.close();
        drawPathFill(canvas, paint);
        paint.setStyle(Style.STROKE);
        canvas.drawPath(path, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    private void drawHeart(Canvas canvas, Paint paint) {
        m_shapeMode = 0;
        if (isEdit || isMove || isRotate) {
            m_Path.addPath(drawheart(mposx, mposy, mposx + mwidth, mposy + mhigh));
            m_Path.addPath(drawheart(sposx, sposy, sposx + swidth, sposy + shigh));
        } else {
            m_Path = drawheart(mposx, mposy, mposx + mwidth, mposy + mhigh);
        }
        drawPathFill(canvas, paint);
        if (isEdit || isMove || isRotate) {
            canvas.drawPath(drawheart(mposx, mposy, mposx + mwidth, mposy + mhigh), paint);
            canvas.drawPath(drawheart(sposx, sposy, sposx + swidth, sposy + shigh), paint);
        } else {
            canvas.drawPath(drawheart(mposx, mposy, mposx + mwidth, mposy + mhigh), paint);
        }
        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    private Path drawheart(int x1, int y1, int x2, int y2) {
        Path path = new Path();
        float w, h;
        w = Math.abs(x2 - x1);
        h = Math.abs(y2 - y1);
        int temp = x1;
        int temp1 = y1;
        if (x1 > x2) {
            x1 = x2;
            x2 = temp;
        }
        // The horizontal extent is normalized; a flipped vertical extent draws the heart upside down
        if (y1 > y2) {
            path.moveTo(x1, temp1 - h / 3f + 1);
            path.lineTo(x1, temp1 - h / 3f);
            path.cubicTo(x1, temp1, x1 + w / 2f, temp1, x1 + w / 2f, temp1 - h / 3f);
            path.cubicTo(x1 + w / 2f, temp1, x2, temp1, x2, temp1 - h / 3f);
            path.cubicTo(x2, temp1 - h / 2f - h / 10f, x2 - w / 2f + w / 20f, y2, x1 + w / 2f, y2);
            path.cubicTo(x1 + w / 2f - w / 20f, y2, x1, temp1 - h / 2f - h / 10f, x1, temp1 - h / 3f + 2);
        } else {
            path.moveTo(x1, y1 + h / 3f - 1);
            path.lineTo(x1, y1 + h / 3f);
            path.cubicTo(x1, y1, x1 + w / 2f, y1, x1 + w / 2f, y1 + h / 3f);
            path.cubicTo(x1 + w / 2f, y1, x2, y1, x2, y1 + h / 3f);
            path.cubicTo(x2, y1 + h / 2f + h / 10f, x2 - w / 2f + w / 20f, y2, x1 + w / 2f, y2);
            path.cubicTo(x1 + w / 2f - w / 20f, y2, x1, y1 + h / 2f + h / 10f, x1, y1 + h / 3f - 2);
        }
        return path;
    }

	// circular arrow
	private void drawCircularArrow (Canvas g, Paint mPaint){
		m_shapeMode = 1;
		if (!isEdit && !isMove && !isRotate){
			m_Path = drawcircularArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		}else{
			m_Path.addPath(drawcircularArrow(mposx, mposy, mposx + mwidth, mposy + mhigh));				
			m_Path.addPath(drawcircularArrow(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		drawPathFill(g, mPaint);
		if (mlineInfo.linePattern>0){
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			g.drawPath(m_Path, mPaint);
		}
		
		if (mTextBox != null){
			if (mTextBox.mwidth != mwidth) mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(g, mPaint);
		}

	}

	// Builds the circular arrow path; each branch handles one drag direction
	private Path drawcircularArrow (int x1, int y1, int x2, int y2){
		int left = x1;
		int right = x2;
		int top = y1;
		int	bottom = y2;
		Path path = new Path();
		float w = Math.abs(right - left);
		float h = Math.abs(bottom	- top);
		path.moveTo(right, top+h/2);
		if (left < right && top < bottom) {				
			if (w >= h) {
				path.moveTo(right, top+h/2);
				path.lineTo(right-h/10,  top+h/2 + h/10 );
				path.lineTo(right-h/5,top+h/2);
				path.lineTo(right-h/10-h/20,top+h/2);
				path.quadTo(left+h/10+(w-(h/5+h/20))/2, top-h/2 + h/10, 
						left+h/10,top+h/2);
				path.lineTo(left,top+h/2);
				path.quadTo(left+(w-h/20)/2, top-h/2, right-h/20,top+h/2);

			}else if(w < h){
				path.moveTo(right, top+h/2);
				path.lineTo(right-w/10,  top+h/2 + w/10 );
				path.lineTo(right-w/5,top+h/2);
				path.lineTo(right-w/10-w/20,top+h/2);
				path.quadTo(left+w/10+(w-(w/5+w/20))/2, top-h/2 + w/10, 
						left+w/10,top+h/2);
				path.lineTo(left,top+h/2);
				path.quadTo(left+(w-w/20)/2, top-h/2, right-w/20,top+h/2);
			}
		}else if (left > right && top < bottom) {
			if (w >= h) {
				path.moveTo(right, top+h/2);
				path.lineTo(right+h/10,  top+h/2 + h/10 );
				path.lineTo(right+h/5,top+h/2);
				path.lineTo(right+h/10+h/20,top+h/2);
				path.quadTo(left-h/10-(w-(h/5+h/20))/2, top-h/2 + h/10, 
						left-h/10,top+h/2);
				path.lineTo(left,top+h/2);
				path.quadTo(left-(w-h/20)/2, top-h/2, right+h/20,top+h/2);
			}else if(w < h){
				path.moveTo(right, top+h/2);
				path.lineTo(right+w/10,  top+h/2 + w/10 );
				path.lineTo(right+w/5,top+h/2);
				path.lineTo(right+w/10+w/20,top+h/2);
				path.quadTo(left-w/10-(w-(w/5+w/20))/2, top-h/2 + w/10, 
						left-w/10,top+h/2);
				path.lineTo(left,top+h/2);
				path.quadTo(left-(w-w/20)/2, top-h/2, right+w/20,top+h/2);	
			}
		}else if (left < right && top > bottom) {
			if (w >= h) {
				path.moveTo(right, top-h/2);
				path.lineTo(right-h/10,  top-h/2 - h/10 );
				path.lineTo(right-h/5,top-h/2);
				path.lineTo(right-h/10-h/20,top-h/2);
				path.quadTo(left+h/10+(w-(h/5+h/20))/2, top+h/2 - h/10, 
						left+h/10,top-h/2);
				path.lineTo(left,top-h/2);
				path.quadTo(left+(w-h/20)/2, top+h/2, right-h/20,top-h/2);
			}else if(w < h){
				path.moveTo(right, top-h/2);
				path.lineTo(right-w/10,  top-h/2 - w/10 );
				path.lineTo(right-w/5,top-h/2);
				path.lineTo(right-w/10-w/20,top-h/2);
				path.quadTo(left+w/10+(w-(w/5+w/20))/2, top+h/2 - w/10, 
						left+w/10,top-h/2);
				path.lineTo(left,top-h/2);
				path.quadTo(left+(w-w/20)/2, top+h/2, right-w/20,top-h/2);
			}	
		}else if (left > right && top > bottom) {
			if (w >= h) {
				path.moveTo(right, top-h/2);
				path.lineTo(right+h/10,  top-h/2 - h/10 );
				path.lineTo(right+h/5,top-h/2);
				path.lineTo(right+h/10+h/20,top-h/2);
				path.quadTo(left-h/10-(w-(h/5+h/20))/2, top+h/2 - h/10, 
						left-h/10,top-h/2);
				path.lineTo(left,top-h/2);
				path.quadTo(left-(w-h/20)/2, top+h/2, right+h/20,top-h/2);
			}else if(w < h){
				path.moveTo(right, top-h/2);
				path.lineTo(right+w/10,  top-h/2 - w/10 );
				path.lineTo(right+w/5,top-h/2);
				path.lineTo(right+w/10+w/20,top-h/2);
				path.quadTo(left-w/10-(w-(w/5+w/20))/2, top+h/2 - w/10, 
						left-w/10,top-h/2);
				path.lineTo(left,top-h/2);
				path.quadTo(left-(w-w/20)/2, top+h/2, right+w/20,top-h/2);
			}								
		}
		path.close();
		return path;
	}

	// quad arrow callout
	private void drawQuadArrowCallout (Canvas g, Paint mPaint){	
		m_shapeMode = 1;
		if (!isEdit && !isMove && !isRotate){		
			m_Path = drawquadArrowCallout(mposx, mposy, mposx + mwidth, mposy + mhigh);		
		}else{
			m_Path.addPath(drawquadArrowCallout(mposx, mposy, mposx + mwidth, mposy + mhigh));	
			m_Path.addPath(drawquadArrowCallout(sposx, sposy, sposx + swidth, sposy + shigh));	
		}
		drawPathFill(g, mPaint);
		if (mlineInfo.linePattern>0){
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			g.drawPath(m_Path, mPaint);
		}

		if (mTextBox != null){
			if (mTextBox.mwidth != mwidth) mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(g, mPaint);
		}
	}

	// quad arrow callout path
	private Path drawquadArrowCallout (int x1, int y1, int x2, int y2){
		int left = x1;
		int right = x2;
		int top = y1;
		int	bottom = y2;
		Path path = new Path();
		float w = Math.abs(right - left);
		float h = Math.abs(bottom	- top);
		if (left > right){
			int temp = left;
			left = right;
			right = temp;
		}
		if (top > bottom){
			int temp = top;
			top = bottom;
			bottom = temp;
		}
		if (w >= h) {
			path.moveTo(left+w/2, top);
			path.lineTo(right-w/2 + h/6, top+h/6);
			path.lineTo(right-w/2 + h/12, top+h/6);
			path.lineTo(right-w/2 + h/12, top+h/4);
			path.lineTo(right-w/4, top+h/4);
			path.lineTo(right-w/4, top+h/2 - h/12 );
			path.lineTo(right-h/6, top+h/2-h/12);
			path.lineTo(right-h/6, top+h/2-h/6);
			path.lineTo(right, top+h/2);
			path.lineTo(right-h/6, bottom-h/2 + h/6 );
			path.lineTo(right-h/6, bottom-h/2 + h/12);
			path.lineTo(right-w/4, bottom-h/2 + h/12);
			path.lineTo(right-w/4, bottom-h/4);
			path.lineTo(right-w/2 + h/12, bottom-h/4);
			path.lineTo(right-w/2 + h/12, bottom-h/6 );
			path.lineTo(right-w/2 + h/6, bottom-h/6);
			path.lineTo(left+w/2, bottom);
			path.lineTo(left+w/2-h/6, bottom-h/6);
			path.lineTo(left+w/2-h/12, bottom-h/6);
			path.lineTo(left+w/2-h/12, bottom-h/4);
			path.lineTo(left+w/4, bottom-h/4);
			path.lineTo(left+w/4, bottom-h/2 + h/12);
			path.lineTo(left+h/6, bottom-h/2 + h/12);
			path.lineTo(left+h/6, bottom-h/2 + h/6);
			path.lineTo(left, top+h/2);
			path.lineTo(left+h/6, top+h/2 - h/6);
			path.lineTo(left+h/6, top+h/2 - h/12);
			path.lineTo(left+w/4, top+h/2 - h/12);
			path.lineTo(left+w/4, top+h/4);
			path.lineTo(left+w/2-h/12, top+h/4);
			path.lineTo(left+w/2-h/12, top+h/6);
			path.lineTo(left+w/2-h/6, top+h/6);
		} else if (w< h) {
			path.moveTo(left+w/2, top);
			path.lineTo(right-w/2 + w/6, top+w/6);
			path.lineTo(right-w/2 + w/12, top+w/6);
			path.lineTo(right-w/2 + w/12, top+h/4);
			path.lineTo(right-w/4, top+h/4);
			path.lineTo(right-w/4, top+h/2 - w/12 );
			path.lineTo(right-w/6, top+h/2-w/12);
			path.lineTo(right-w/6, top+h/2-w/6);
			path.lineTo(right, top+h/2);
			path.lineTo(right-w/6, bottom-h/2 + w/6 );
			path.lineTo(right-w/6, bottom-h/2 + w/12);
			path.lineTo(right-w/4, bottom-h/2 + w/12);
			path.lineTo(right-w/4, bottom-h/4);
			path.lineTo(right-w/2 + w/12, bottom-h/4);
			path.lineTo(right-w/2 + w/12, bottom-w/6 );
			path.lineTo(right-w/2 + w/6, bottom-w/6);
			path.lineTo(left+w/2, bottom);
			path.lineTo(left+w/2-w/6, bottom-w/6);
			path.lineTo(left+w/2-w/12, bottom-w/6);
			path.lineTo(left+w/2-w/12, bottom-h/4);
			path.lineTo(left+w/4, bottom-h/4);
			path.lineTo(left+w/4, bottom-h/2 + w/12);
			path.lineTo(left+w/6, bottom-h/2 + w/12);
			path.lineTo(left+w/6, bottom-h/2 + w/6);
			path.lineTo(left, top+h/2);
			path.lineTo(left+w/6, top+h/2 - w/6);
			path.lineTo(left+w/6, top+h/2 - w/12);
			path.lineTo(left+w/4, top+h/2 - w/12);
			path.lineTo(left+w/4, top+h/4);
			path.lineTo(left+w/2-w/12, top+h/4);
			path.lineTo(left+w/2-w/12, top+w/6);
			path.lineTo(left+w/2-w/6, top+w/6);
		}
		path.close();
		return path;
	}

	// left-right arrow callout
	private void drawLeftRightArrowCallout (Canvas g, Paint mPaint){
		if (!isEdit && !isMove && !isRotate){		
			m_Path = drawleftrightArrowCallout1(mposx, mposy, mposx + mwidth, mposy + mhigh);		
		}else{
			m_Path.addPath(drawleftrightArrowCallout1(mposx, mposy, mposx + mwidth, mposy + mhigh));	
			m_Path.addPath(drawleftrightArrowCallout1(sposx, sposy, sposx + swidth, sposy + shigh));	
		}
		drawPathFill(g, mPaint);
		if (mlineInfo.linePattern>0){
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			g.drawPath(m_Path, mPaint);
		}

		if (mTextBox != null){
			if (mTextBox.mwidth != mwidth) mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(g, mPaint);
		}

	}

	// left-right arrow callout path
	private Path drawleftrightArrowCallout1 (int x1, int y1, int x2, int y2){
		int left = x1;
		int right = x2;
		int top = y1;
		int	bottom = y2;
		Path path = new Path();
		float w = Math.abs(right - left);
		float h = Math.abs(bottom	- top);
		if (left > right){
			int temp = left;
			left = right;
			right = temp;
		}
		if (top > bottom){
			int temp = top;
			top = bottom;
			bottom = temp;
		}
		//        o-------o
		//       /         \
		//      o o--------o o
		//      |			|
		//      o o--------o o
		//       \		   /
		//        o-------o
		if (w >= h) {
			path.moveTo(left, top+h/2);
			path.lineTo(left+h/4, top+h/4);
			path.lineTo(left+h/4, top+h/4+h/8);
			path.lineTo(left+w/4, top+h/4+h/8);
			path.lineTo(left+w/4, top);	
			path.lineTo(right-w/4, top);
			path.lineTo(right-w/4, top+h/4+h/8);
			path.lineTo(right-h/4, top+h/4+h/8);
			path.lineTo(right-h/4, top+h/4);
			path.lineTo(right, top+h/2);
			path.lineTo(right-h/4, bottom-h/4);
			path.lineTo(right-h/4, bottom-h/4-h/8);
			path.lineTo(right-w/4, bottom-h/4-h/8);
			path.lineTo(right-w/4, bottom);	
			path.lineTo(left+w/4, bottom);
			path.lineTo(left+w/4, bottom-h/4-h/8);
			path.lineTo(left+h/4, bottom-h/4-h/8);
			path.lineTo(left+h/4, bottom-h/4);
		}else if (w< h) {
			path.moveTo(left, top+h/2);
			path.lineTo(left+w/4, top+h/2-w/4);
			path.lineTo(left+w/4, top+h/2-w/8);
			path.lineTo(left+w/4+1, top+h/2-w/8);
			path.lineTo(left+w/4+1, top);	
			path.lineTo(right-w/4-1, top);
			path.lineTo(right-w/4-1, top+h/2-w/8);
			path.lineTo(right-w/4, top+h/2-w/8);
			path.lineTo(right-w/4, top+h/2-w/4);
			path.lineTo(right, top+h/2);
			path.lineTo(right-w/4, bottom-h/2+w/4);
			path.lineTo(right-w/4, bottom-h/2+w/8);
			path.lineTo(right-w/4-1, bottom-h/2+w/8);
			path.lineTo(right-w/4-1, bottom);	
			path.lineTo(left+w/4+1, bottom);
			path.lineTo(left+w/4+1, bottom-h/2+w/8);
			path.lineTo(left+w/4, bottom-h/2+w/8);
			path.lineTo(left+w/4, bottom-h/2+w/4);			
		}
		path.close();
		return path;
	}

	// down arrow callout
	private void drawDownArrowCallout (Canvas g, Paint mPaint){	
		m_shapeMode = 1;
		if (!isEdit && !isMove && !isRotate){		
			m_Path = drawdownArrowCallout1(mposx, mposy, mposx + mwidth, mposy + mhigh);		
		}else{
			m_Path.addPath(drawdownArrowCallout1(mposx, mposy, mposx + mwidth, mposy + mhigh));	
			m_Path.addPath(drawdownArrowCallout1(sposx, sposy, sposx + swidth, sposy + shigh));	
		}
		drawPathFill(g, mPaint);
		if (mlineInfo.linePattern>0){
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			g.drawPath(m_Path, mPaint);
		}

		if (mTextBox != null){
			if (mTextBox.mwidth != mwidth) mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(g, mPaint);
		}

	}

	private Path drawdownArrowCallout1( int StartX , int StartY , int EndX , int EndY){
		Path path = new Path();
		float mlineWidth = Math.abs(EndX - StartX);
		float mlineHigh = Math.abs(EndY - StartY);
		
 
		if(StartX > EndX){
			int midX = StartX ;
			StartX = EndX;
			EndX = midX;
		}
		
		if(StartY > EndY){
			int midY2=StartY;
			if(mlineWidth >= mlineHigh){
				path.moveTo(StartX, StartY);
				path.lineTo(StartX, midY2 - mlineHigh/2 - mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, midY2 - mlineHigh/2 - mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, midY2 - mlineHigh/2 - mlineHigh/4); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/4, midY2 - mlineHigh/2 - mlineHigh/4); 
				path.lineTo(StartX + mlineWidth/2, EndY); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/4, midY2 - mlineHigh/2 - mlineHigh/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, midY2 - mlineHigh/2 - mlineHigh/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, midY2 - mlineHigh/2 - mlineHigh/8); 
				path.lineTo(EndX, midY2 - mlineHigh/2 - mlineHigh/8); 
				path.lineTo(EndX, midY2);
			}else if(mlineWidth < mlineHigh){
				path.moveTo(StartX, StartY);
				path.lineTo(StartX, midY2 - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, midY2 - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/4, EndY + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2, EndY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/4, EndY + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, midY2 - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, midY2 - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, midY2);
				
			}
		}else{
			if(mlineWidth >= mlineHigh){
				path.moveTo(StartX, StartY); 
				path.lineTo(StartX, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, StartY + mlineHigh/2 + mlineHigh/4); 
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/4, StartY + mlineHigh/2 + mlineHigh/4); 
				path.lineTo(StartX + mlineWidth/2, EndY); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/4, StartY + mlineHigh/2 + mlineHigh/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, StartY + mlineHigh/2 + mlineHigh/4) ;
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(EndX, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(EndX, StartY); 
			}else if(mlineWidth < mlineHigh){
				path.moveTo(StartX, StartY);
				path.lineTo(StartX, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY - mlineWidth/4); 
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/4, EndY - mlineWidth/4); 
				path.lineTo(StartX + mlineWidth/2, EndY); 
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/4, EndY - mlineWidth/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY - mlineWidth/4); 
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(EndX, StartY + mlineHigh/2 + mlineHigh/8); 
				path.lineTo(EndX, StartY); 
			}
		}
		path.close();
		return path;
	}

	private void drawUpArrowCallout(Canvas canvas, Paint paint){
		this.m_shapeMode = 1;
		if (this.isEdit || this.isMove || this.isRotate) {
			this.m_Path.addPath(drawupArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh));
			this.m_Path.addPath(drawupArrowCallout(this.sposx, this.sposy, this.sposx + this.swidth, this.sposy + this.shigh));
			
		} else {
			
			this.m_Path = drawupArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh);
		}
		// 填充路径
		drawPathFill(canvas, paint);

		// 描绘边框
		if (this.mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		// 绘制各文本框
		if (this.mTextBox != null) {
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
		
	}
	private Path drawupArrowCallout( int StartX , int StartY , int EndX , int EndY){
		Path path = new Path();
		float mlineWidth = Math.abs(EndX - StartX);
		float mlineHigh = Math.abs(EndY - StartY);
		
		if(StartX > EndX){
			int midX=StartX;
			StartX = EndX;
			EndX = midX;
		}
		
		if(StartY > EndY){
			int midY = StartY ;
			if(mlineWidth >= mlineHigh){		
				path.moveTo(StartX, EndY);
				path.lineTo(StartX, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX+mlineWidth/2 - mlineHigh/8, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX+mlineWidth/2 - mlineHigh/8, EndY + mlineHigh/2 + mlineHigh/4);
				path.lineTo(StartX+mlineWidth/2 - mlineHigh/4, EndY + mlineHigh/2 + mlineHigh/4);
				path.lineTo(StartX+mlineWidth/2 ,midY);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/4, EndY + mlineHigh/2 + mlineHigh/4);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, EndY + mlineHigh/2 + mlineHigh/4);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX , EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX , EndY );
				
			}else if(mlineWidth < mlineHigh){
				
				path.moveTo(StartX, EndY );
				path.lineTo(StartX, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, midY - mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/4, midY - mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2, midY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/4, midY - mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, midY - mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX, EndY + mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX, EndY );
			}			
		}else{
			
			
			if(mlineWidth >= mlineHigh){		
				path.moveTo(StartX, EndY);
				path.lineTo(StartX, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/8, EndY - mlineHigh/2 - mlineHigh/4);
				path.lineTo(StartX + mlineWidth/2 - mlineHigh/4, EndY - mlineHigh/2 - mlineHigh/4);
				path.lineTo(StartX + mlineWidth/2, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/4, EndY - mlineHigh/2 - mlineHigh/4);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, EndY - mlineHigh/2 - mlineHigh/4);
				path.lineTo(EndX - mlineWidth/2 + mlineHigh/8, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, EndY);
				
			}else if(mlineWidth < mlineHigh){
				
				path.moveTo(StartX, EndY);
				path.lineTo(StartX, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/4, StartY + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/2, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/4, StartY + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, EndY - mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX, EndY);
			}
			
		}
		path.close();
		return path;
	}

	private void drawLeftArrowCallout(Canvas canvas, Paint paint){
		this.m_shapeMode = 1;
		if (this.isEdit || this.isMove || this.isRotate) {
			this.m_Path.addPath(drawleftArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh));
			this.m_Path.addPath(drawleftArrowCallout(this.sposx, this.sposy, this.sposx + this.swidth, this.sposy + this.shigh));
			
		} else {
			
			this.m_Path = drawleftArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh);
		}
		// 填充路径
		drawPathFill(canvas, paint);

		// 描绘边框
		if (this.mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		// 绘制各文本框
		if (this.mTextBox != null) {
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
		
		
	}

	private Path drawleftArrowCallout( int StartX , int StartY , int EndX , int EndY){
		Path path = new Path();
		float mlineWidth = Math.abs(EndX - StartX);
		float mlineHigh = Math.abs(EndY - StartY);
		
		       		
		
		if(StartY > EndY){
			int midY=StartY;
			StartY=	EndY;
			EndY = midY;
		}
		
		if(StartX > EndX){
			int midX2 = StartX ;
			if(mlineWidth >= mlineHigh){					
				path.moveTo(EndX, StartY);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, StartY);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(midX2 - mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(midX2 - mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/4);
				path.lineTo(midX2, StartY + mlineHigh/2);
				path.lineTo(midX2 - mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/4);
				path.lineTo(midX2 - mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, EndY);
				path.lineTo(EndX, EndY);
	
			}else{					
				path.moveTo(EndX, StartY);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, StartY);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(midX2 - mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(midX2 - mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/4);
				path.lineTo(midX2, StartY + mlineHigh/2);
				path.lineTo(midX2 - mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/4);
				path.lineTo(midX2 - mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(midX2 - mlineWidth/2 + mlineWidth/8, EndY);
				path.lineTo(EndX, EndY);
			}
		}else{
			if(mlineWidth >= mlineHigh){					
				path.moveTo(EndX, StartY);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(StartX + mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/4);
				path.lineTo(StartX, StartY + mlineHigh/2);
				path.lineTo(StartX + mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/4);
				path.lineTo(StartX + mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY);
				path.lineTo(EndX, EndY);
	
			}else{					
				path.moveTo(EndX, StartY);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(StartX + mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(StartX + mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/4);
				path.lineTo(StartX, StartY + mlineHigh/2);
				path.lineTo(StartX + mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/4);
				path.lineTo(StartX + mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(StartX + mlineWidth/2 - mlineWidth/8, EndY);
				path.lineTo(EndX, EndY);
			}
		}

		path.close();
		return path;
	}

	private void drawRightArrowCallout(Canvas canvas, Paint paint){
		this.m_shapeMode = 1;
		if (this.isEdit || this.isMove || this.isRotate) {
			this.m_Path.addPath(drawrightArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh));
			this.m_Path.addPath(drawrightArrowCallout(this.sposx, this.sposy, this.sposx + this.swidth, this.sposy + this.shigh));
			
		}
		else{
			
			this.m_Path = drawrightArrowCallout(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh);
			}
		// 填充路径
		drawPathFill(canvas, paint);

		// 描绘边框
		if (this.mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		// 绘制各文本框
		if (this.mTextBox != null) {
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
		
	}

	private Path drawrightArrowCallout( int StartX , int StartY , int EndX , int EndY){
		Path path = new Path();
		float mlineWidth = Math.abs(EndX - StartX);
		float mlineHigh = Math.abs(EndY - StartY);
		
		
		if(StartY > EndY){
			int midY=StartY;
			StartY=	EndY;
			EndY = midY;
		}
		
		if(StartX > EndX){
			int midX = StartX;
			
			if(mlineWidth >= mlineHigh){			
				path.moveTo(midX, StartY);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, StartY);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2- mlineHigh/8);
				path.lineTo(EndX + mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX + mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/4);
				path.lineTo(EndX, StartY + mlineHigh/2);
				path.lineTo(EndX + mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/4);
				path.lineTo(EndX + mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, EndY);
				path.lineTo(midX, EndY);
	
			}else{					
				path.moveTo(midX, StartY);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, StartY);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(EndX + mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(EndX + mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/4);
				path.lineTo(EndX, StartY + mlineHigh/2);
				path.lineTo(EndX + mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/4);
				path.lineTo(EndX + mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(EndX + mlineWidth/2 - mlineWidth/8, EndY);
				path.lineTo(midX, EndY);
			}			
		}else{
			
			
			if(mlineWidth >= mlineHigh){		
				path.moveTo(StartX, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX - mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/8);
				path.lineTo(EndX - mlineHigh/4, StartY + mlineHigh/2 - mlineHigh/4);
				path.lineTo(EndX, StartY + mlineHigh/2);
				path.lineTo(EndX - mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/4);
				path.lineTo(EndX - mlineHigh/4, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 + mlineHigh/8);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY);
				path.lineTo(StartX, EndY);
				
			}else{					
				path.moveTo(StartX, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(EndX - mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/8);
				path.lineTo(EndX - mlineWidth/4, StartY + mlineHigh/2 - mlineWidth/4);
				path.lineTo(EndX, StartY + mlineHigh/2);
				path.lineTo(EndX - mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/4);
				path.lineTo(EndX - mlineWidth/4, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY - mlineHigh/2 + mlineWidth/8);
				path.lineTo(EndX - mlineWidth/2 + mlineWidth/8, EndY);
				path.lineTo(StartX, EndY);
			}
		}
		
		path.close();
		return path;

	}

	private void drawChevron(Canvas canvas, Paint paint){
	    canvas.save();
		if (drawchevron(this.mposx, this.mposy, this.mposx + this.mwidth,this.mposy + this.mhigh) != null) {
			if (this.isEdit  || this.isMove || this.isRotate) {
				canvas.drawPath(drawchevron(this.mposx, this.mposy, this.mposx+ this.mwidth, this.mposy + this.mhigh), paint);
				canvas.drawPath(drawchevron(this.sposx, this.sposy, this.sposx+ this.swidth, this.sposy + this.shigh), paint);
			}
			else{
			    canvas.drawPath(drawchevron(this.mposx, this.mposy, this.mposx+ this.mwidth, this.mposy + this.mhigh), paint);
			}
		}
		
		if (this.mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		
		// 绘制各文本框
		if (this.mTextBox != null) {
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
		
		canvas.restore();
	}
	private Path drawchevron( int StartX , int StartY , int EndX , int EndY){
		
        return null;
		
	}
	private void drawNotchedRightArrow(Canvas canvas, Paint paint){
		this.m_shapeMode = 1;
		if (this.isEdit || this.isMove || this.isRotate) {
			this.m_Path.addPath(drawnotchedRightArrow(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh));
			this.m_Path.addPath(drawnotchedRightArrow(this.sposx, this.sposy, this.sposx + this.swidth, this.sposy + this.shigh));
			
		}
		else{
			
			this.m_Path = drawnotchedRightArrow(this.mposx, this.mposy, this.mposx + this.mwidth, this.mposy + this.mhigh);
			}
		// 填充路径
		drawPathFill(canvas, paint);

		// 描绘边框
		if (this.mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(this.m_Path, paint);
		}
		// 绘制各文本框
		if (this.mTextBox != null) {
			if (this.mTextBox.mwidth != this.mwidth)
				this.mTextBox.bFormat = false;

			this.mTextBox.mposx = this.mposx;
			this.mTextBox.mposy = this.mposy;
			this.mTextBox.mwidth = this.mwidth;
			this.mTextBox.mhigh = this.mhigh;
			this.mTextBox.draw(canvas, paint);
		}
	} 
	private Path drawnotchedRightArrow(int movex,int movey,int x,int y){
		Path path = new Path();
		float width = Math.abs(x-movex);
		float height = Math.abs(y-movey);
		int tmpx,tmpy;
		if(movey>y){
			tmpy=y;
			y=movey;
			movey=tmpy;
		}
		if(movex>x){//从右向左画
			tmpx=movex;
			if(width>=height){
				path.moveTo(x+(height)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x+(height)/2.f, y);
				path.lineTo(x+(height)/2.f, y-(height)/4.f);
				path.lineTo(tmpx, y-(height)/4.f);
				path.lineTo(tmpx-(height)/4.f, movey+(height)/2.f);
				path.lineTo(tmpx, movey+(height)/4.f);
				path.lineTo(x+(height)/2.f, movey+(height)/4.f);		
			}
			else{
				path.moveTo(x+(width)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x+(width)/2.f, y);
				path.lineTo(x+(width)/2.f, y-(height)/4.f);
				path.lineTo(tmpx, y-(height)/4.f);
				path.lineTo(tmpx-(width)/4.f, movey+(height)/2.f);
				path.lineTo(tmpx, movey+(height)/4.f);
				path.lineTo(x+(width)/2.f, movey+(height)/4.f);					
			}
		}
		else{
			if(width>=height){
				path.moveTo(x-(height)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x-(height)/2.f, y);
				path.lineTo(x-(height)/2.f, y-(height)/4.f);
				path.lineTo(movex, y-(height)/4.f);
				path.lineTo(movex+(height)/4.f, movey+(height)/2.f);
				path.lineTo(movex, movey+(height)/4.f);
				path.lineTo(x-(height)/2.f, movey+(height)/4.f);	
			}
			else{
				path.moveTo(x-(width)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x-(width)/2.f, y);
				path.lineTo(x-(width)/2.f, y-(height)/4.f);
				path.lineTo(movex, y-(height)/4.f);
				path.lineTo(movex+(width)/4.f, movey+(height)/2.f);
				path.lineTo(movex, movey+(height)/4.f);
				path.lineTo(x-(width)/2.f, movey+(height)/4.f);				
			}
		}
		path.close();
		return path;
	}
	//条纹右箭头
	private void drawStripedRightArrow(Canvas canvas,Paint paint){
		m_shapeMode=1;//根据线是否以及移动画不同的图形
		if(!isEdit&&!isMove&&!isRotate){
			m_Path=drawstripedRightArrow(mposx,mposy,mposx+mwidth,mposy+mhigh);	
		}
		else{
			m_Path.addPath(drawstripedRightArrow(mposx,mposy,mposx+mwidth,mposy+mhigh));
			m_Path.addPath(drawstripedRightArrow(sposx,sposy,sposx+swidth,sposy+shigh));
		}
		drawPathFill(canvas,paint);	
		if(mlineInfo.linePattern>0)//画线
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);		
			paint.setStyle(Paint.Style.STROKE);					
			canvas.drawPath(m_Path, paint);			
		}
	
		//画文字内容
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){//长度变了，要修改格式
				mTextBox.bFormat=false;
			}
			mTextBox.mposx= mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas,paint);
		}	
	}

	private Path drawstripedRightArrow(int movex,int movey,int x,int y){
		Path path = new Path();
		float width = Math.abs(x-movex);
		float height = Math.abs(y-movey);
		int tmpx =0;
		int tmpy =0;
		if(movey>y){
			tmpy=y;
			y=movey;
			movey=tmpy;
		}
		if(movex>x){//从右向左画
			tmpx=movex;
			if(width>height){	
				path.moveTo(tmpx, movey+(height)/4.f);
				path.lineTo(tmpx-(height)/20.f, movey+(height)/4.f);
				path.lineTo(tmpx-(height)/20.f, y-(height)/4.f);
				path.lineTo(tmpx, y-(height)/4.f);
				path.close();
				path.moveTo((tmpx-(height)/20.f-(height)/80.f), movey+(height)/4.f);
				path.lineTo((tmpx-(height)/20.f-(height)/80.f-(height)/10), movey+(height)/4.f);
				path.lineTo((tmpx-(height)/20.f-(height)/80.f-(height)/10), y-(height)/4.f);
				path.lineTo((tmpx-(height)/20.f-(height)/80.f), y-(height)/4.f);	
				path.close();
				path.moveTo((tmpx-(height)/20.f-(height)/40.f-(height)/10), movey+(height)/4.f);				
				path.lineTo(x+(height)/2.f, movey+(height)/4.f);	
				path.lineTo(x+(height)/2.f, movey);	
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x+(height)/2.f, y);
				path.lineTo(x+(height)/2.f, y-(height)/4.f);
				path.lineTo((tmpx-(height)/20.f-(height)/40.f-(height)/10), y-(height)/4.f);
				path.close();
			}else if(width<=height){
				path.moveTo(tmpx, movey+(height)/4.f);
				path.lineTo(tmpx-(width)/20.f, movey+(height)/4.f);
				path.lineTo(tmpx-(width)/20.f, y-(height)/4.f);
				path.lineTo(tmpx, y-(height)/4.f);
				path.close();
				path.moveTo((tmpx-(width)/20.f-(width)/80.f), movey+(height)/4.f);
				path.lineTo((tmpx-(width)/20.f-(width)/80.f-(width)/10), movey+(height)/4.f);
				path.lineTo((tmpx-(width)/20.f-(width)/80.f-(width)/10), y-(height)/4.f);
				path.lineTo((tmpx-(width)/20.f-(width)/80.f), y-(height)/4.f);	
				path.close();
				path.moveTo((tmpx-(width)/20.f-(width)/40.f-(width)/10), movey+(height)/4.f);				
				path.lineTo(tmpx-(width)/2.f, movey+(height)/4.f);	
				path.lineTo(tmpx-(width)/2.f, movey);	
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(tmpx-(width)/2.f, y);
				path.lineTo(tmpx-(width)/2.f, y-(height)/4.f);
				path.lineTo((tmpx-(width)/20.f-(width)/40.f-(width)/10), y-(height)/4.f);
				path.close();
			}
			
		}//从左向右画
		else{
			if(width>height){
				path.moveTo(movex, movey+(height)/4.f);
				path.lineTo(movex+(height)/20.f, movey+(height)/4.f);
				path.lineTo(movex+(height)/20.f, y-(height)/4.f);
				path.lineTo(movex, y-(height)/4.f);
				path.close();
				path.moveTo((movex+(height)/20.f+(height)/80.f), movey+(height)/4.f);
				path.lineTo((movex+(height)/20.f+(height)/80.f+(height)/10), movey+(height)/4.f);
				path.lineTo((movex+(height)/20.f+(height)/80.f+(height)/10), y-(height)/4.f);
				path.lineTo((movex+(height)/20.f+(height)/80.f), y-(height)/4.f);	
				path.close();
				path.moveTo((movex+(height)/20.f+(height)/40.f+(height)/10), movey+(height)/4.f);	
				path.lineTo(x-(height)/2.f, movey+(height)/4.f);
				path.lineTo(x-(height)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(x-(height)/2.f, y);
				path.lineTo(x-(height)/2.f, y-(height)/4.f);
				path.lineTo((movex+(height)/20.f+(height)/40.f+(height)/10), y-(height)/4.f);	
				path.close();
			}else if(width<=height){
				path.moveTo(movex, movey+(height)/4.f);
				path.lineTo(movex+(width)/20.f, movey+(height)/4.f);
				path.lineTo(movex+(width)/20.f, y-(height)/4.f);
				path.lineTo(movex, y-(height)/4.f);
				path.close();
				path.moveTo((movex+(width)/20.f+(width)/80.f), movey+(height)/4.f);
				path.lineTo((movex+(width)/20.f+(width)/80.f+(width)/10), movey+(height)/4.f);
				path.lineTo((movex+(width)/20.f+(width)/80.f+(width)/10), y-(height)/4.f);
				path.lineTo((movex+(width)/20.f+(width)/80.f), y-(height)/4.f);	
				path.close();
				path.moveTo((movex+(width)/20.f+(width)/40.f+(width)/10), movey+(height)/4.f);	
				path.lineTo(movex+(width)/2.f, movey+(height)/4.f);
				path.lineTo(movex+(width)/2.f, movey);
				path.lineTo(x, movey+(height)/2.f);
				path.lineTo(movex+(width)/2.f, y);
				path.lineTo(movex+(width)/2.f, y-(height)/4.f);
				path.lineTo((movex+(width)/20.f+(width)/40.f+(width)/10), y-(height)/4.f);	
				path.close();
				
			}
		}
		return path;
	}
	//弧形下箭头
	private void drawCurvedDownArrow(Canvas canvas,Paint paint){
		m_shapeMode=1;//根据线是否以及移动画不同的图形
		if(!isEdit&&!isMove&&!isRotate){
			m_Path=drawcurveddownArrow(mposx,mposy,mposx+mwidth,mposy+mhigh);	
		}
		else{
			m_Path.addPath(drawcurveddownArrow(mposx,mposy,mposx+mwidth,mposy+mhigh));
			m_Path.addPath(drawcurveddownArrow(sposx,sposy,sposx+swidth,sposy+shigh));
		}
		drawPathFill(canvas,paint);		
		if(mlineInfo.linePattern>0)//画线
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);		
			paint.setStyle(Paint.Style.STROKE);					
			canvas.drawPath(m_Path, paint);	
		}
		//画文字内容
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){//长度变了，要修改格式
				mTextBox.bFormat=false;
			}
			mTextBox.mposx= mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas,paint);
		}	
	}
	private Path drawcurveddownArrow(int movex,int movey,int x,int y){
		Path path = new Path();
		float width = Math.abs(x-movex);
		float height = Math.abs(y-movey);
	
		int tmpx =0;
		int tmpy =0;
		
		if(movex<x&&movey<y){//右下
			if(width>=height){
				path.moveTo(movex, y);
				path.quadTo(movex+(width)/2.f-(height)/8.f,movey-height+(height)/8.f,x-(height)/2.f+(height)/8.f, y-(height)/4.f);
				path.lineTo(x-(height)/2.f, y-(height)/4.f);
				path.lineTo(x-(height)/4.f, y);
				path.lineTo(x, y-(height)/4.f);
				path.lineTo(x-(height)/8.f, y-(height)/4.f);
				path.quadTo(movex+(width)/2.f+(height)/8.f,movey -height+(height)/8.f,movex+(height)/4.f, y);
			}
			else{
				path.moveTo(movex, y);
				path.quadTo(movex+(width)/2.f-(width)/8.f,movey-height+(width)/8.f,x-(width)/2.f+(width)/8.f, y-(width)/4.f);
				path.lineTo(x-(width)/2.f, y-(width)/4.f);
				path.lineTo(x-(width)/4.f, y);
				path.lineTo(x, y-(width)/4.f);
				path.lineTo(x-(width)/8.f, y-(width)/4.f);
				path.quadTo(movex+(width)/2.f+(width)/8.f,movey -height+(width)/8.f,movex+(width)/4.f, y);
			}
		}
		else if(movex>x&&movey<y){//左下
			tmpx=movex;
			if(width>=height){
				path.moveTo(tmpx, y);
				path.quadTo(tmpx-(width)/2.f+(height)/8.f,movey-height+(height)/8.f,x+(height)/2.f-(height)/8.f, y-(height)/4.f);
				path.lineTo(x+(height)/2.f, y-(height)/4.f);
				path.lineTo(x+(height)/4.f, y);
				path.lineTo(x, y-(height)/4.f);
				path.lineTo(x+(height)/8.f, y-(height)/4.f);
				path.quadTo(tmpx-(width)/2.f-(height)/8.f,movey -height+(height)/8.f,tmpx-(height)/4.f, y);
			}
			else{
				path.moveTo(tmpx, y);
				path.quadTo(tmpx-(width)/2.f+(width)/8.f,movey-height+(width)/8.f,x+(width)/2.f-(width)/8.f, y-(width)/4.f);
				path.lineTo(x+(width)/2.f, y-(width)/4.f);
				path.lineTo(x+(width)/4.f, y);
				path.lineTo(x, y-(width)/4.f);
				path.lineTo(x+(width)/8.f, y-(width)/4.f);
				path.quadTo(tmpx-(width)/2.f-(width)/8.f,movey -height+(width)/8.f,tmpx-(width)/4.f, y);
			}
		}
		else if(movex<x&&movey>y){//右上
			tmpx=movex;
			tmpy=movey;
			if(width>=height){
				path.moveTo(tmpx, y);
				path.quadTo(tmpx+(width)/2.f-(height)/8.f,tmpy+height-(height)/8.f,x-(height)/2.f+(height)/8.f, y+(height)/4.f);
				path.lineTo(x-(height)/2.f, y+(height)/4.f);
				path.lineTo(x-(height)/4.f, y);
				path.lineTo(x, y+(height)/4.f);
				path.lineTo(x-(height)/8.f, y+(height)/4.f);
				path.quadTo(tmpx+(width)/2.f+(height)/8.f,tmpy +height-(height)/8.f,tmpx+(height)/4.f, y);
			}
			else{
				path.moveTo(tmpx, y);
				path.quadTo(tmpx+(width)/2.f-(width)/8.f,tmpy+height-(width)/8.f,x-(width)/2.f+(width)/8.f, y+(width)/4.f);
				path.lineTo(x-(width)/2.f, y+(width)/4.f);
				path.lineTo(x-(width)/4.f, y);
				path.lineTo(x, y+(width)/4.f);
				path.lineTo(x-(width)/8.f, y+(width)/4.f);
				path.quadTo(tmpx+(width)/2.f+(width)/8.f,tmpy +height-(width)/8.f,tmpx+(width)/4.f, y);
			}	
		}
		else if(movex>x&&movey>y){//左上
			tmpx=movex;
			tmpy=movey;
			if(width>=height){
				path.moveTo(tmpx, y);
				path.quadTo(tmpx-(width)/2.f+(height)/8.f,tmpy+height-(height)/8.f,x+(height)/2.f-(height)/8.f, y+(height)/4.f);
				path.lineTo(x+(height)/2.f, y+(height)/4.f);
				path.lineTo(x+(height)/4.f, y);
				path.lineTo(x, y+(height)/4.f);
				path.lineTo(x+(height)/8.f, y+(height)/4.f);
				path.quadTo(tmpx-(width)/2.f-(height)/8.f,tmpy +height-(height)/8.f,tmpx-(height)/4.f, y);
			}

			else
			{
				path.moveTo(tmpx, y);
				path.quadTo(tmpx-(width)/2.f+(width)/8.f,tmpy+height-(width)/8.f,x+(width)/2.f-(width)/8.f, y+(width)/4.f);
				path.lineTo(x+(width)/2.f, y+(width)/4.f);
				path.lineTo(x+(width)/4.f, y);
				path.lineTo(x, y+(width)/4.f);
				path.lineTo(x+(width)/8.f, y+(width)/4.f);
				path.quadTo(tmpx-(width)/2.f-(width)/8.f,tmpy +height-(width)/8.f,tmpx-(width)/4.f, y);
			}
		}
		path.close();	
		return path;
	}
	//弧形上箭头
	private void drawCurvedUpArrow(Canvas canvas,Paint paint){
		m_shapeMode=1;//根据线是否以及移动画不同的图形
		if(!isEdit&&!isMove&&!isRotate){
			m_Path=drawcurvedUpArrow(mposx,mposy,mposx+mwidth,mposy+mhigh);	
		}
		else{
			m_Path.addPath(drawcurvedUpArrow(mposx,mposy,mposx+mwidth,mposy+mhigh));
			m_Path.addPath(drawcurvedUpArrow(sposx,sposy,sposx+swidth,sposy+shigh));
		}
		drawPathFill(canvas,paint);		
		if(mlineInfo.linePattern>0)//画线
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);		
			paint.setStyle(Paint.Style.STROKE);					
			canvas.drawPath(m_Path, paint);	
		}
		//画文字内容
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){//长度变了，要修改格式
				mTextBox.bFormat=false;
			}
			mTextBox.mposx= mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas,paint);
		}	
	}
	
	private Path drawcurvedUpArrow(int movex,int movey,int x,int y){
		Path path = new Path();
		float width = Math.abs(x-movex);
		float height = Math.abs(y-movey);
		int tmpx =0;
		if(movex<x&&movey<y){//右下			
			if(width>=height){
				path.moveTo(movex, movey);
				path.quadTo(movex+(width)/2.f-(height)/8.f,y+height-(height)/8.f,x-(height)/2.f+(height)/8.f, movey+(height)/4.f);
				path.lineTo(x-(height)/2.f, movey+(height)/4.f);
				path.lineTo(x-(height)/4.f, movey);
				path.lineTo(x, movey+(height)/4.f);
				path.lineTo(x-(height)/8.f, movey+(height)/4.f);
				path.quadTo(movex+(width)/2.f+(height)/8.f,y+height-(height)/8.f,movex+(height)/4.f, movey);
			}
			else
			{
				path.moveTo(movex, movey);
				path.quadTo(movex+(width)/2.f-(width)/8.f,y+height-(width)/8.f,x-(width)/2.f+(width)/8.f, movey+(width)/4.f);
				path.lineTo(x-(width)/2.f, movey+(width)/4.f);
				path.lineTo(x-(width)/4.f, movey);
				path.lineTo(x, movey+(width)/4.f);
				path.lineTo(x-(width)/8.f, movey+(width)/4.f);
				path.quadTo(movex+(width)/2.f+(width)/8.f,y+height-(width)/8.f,movex+(width)/4.f, movey);
			}
		}
		else if(movex>x&&movey<y){//左下
			tmpx=movex;
			if(width>=height){
				path.moveTo(tmpx, movey);
				path.quadTo(tmpx-(width)/2.f+(height)/8.f,y+height-(height)/8.f,x+(height)/2.f-(height)/8.f, movey+(height)/4.f);
				path.lineTo(x+(height)/2.f, movey+(height)/4.f);
				path.lineTo(x+(height)/4.f, movey);
				path.lineTo(x, movey+(height)/4.f);
				path.lineTo(x+(height)/8.f, movey+(height)/4.f);
				path.quadTo(tmpx-(width)/2.f-(height)/8.f,y+height-(height)/8.f,tmpx-(height)/4.f, movey);
			}
			else
			{
				path.moveTo(tmpx, movey);
				path.quadTo(tmpx-(width)/2.f+(width)/8.f,y+height-(width)/8.f,x+(width)/2.f-(width)/8.f, movey+(width)/4.f);
				path.lineTo(x+(width)/2.f, movey+(width)/4.f);
				path.lineTo(x+(width)/4.f, movey);
				path.lineTo(x, movey+(width)/4.f);
				path.lineTo(x+(width)/8.f, movey+(width)/4.f);
				path.quadTo(tmpx-(width)/2.f-(width)/8.f,y+height-(width)/8.f,tmpx-(width)/4.f, movey);
			}
			
		}
		else if(movex<x&&movey>y){//右上
			if(width>=height){
				path.moveTo(movex, movey);
				path.quadTo(movex+(width)/2.f-(height)/8.f,y-height+(height)/8.f,x-(height)/2.f+(height)/8.f, movey-(height)/4.f);
				path.lineTo(x-(height)/2.f, movey-(height)/4.f);
				path.lineTo(x-(height)/4.f, movey);
				path.lineTo(x, movey-(height)/4.f);
				path.lineTo(x-(height)/8.f, movey-(height)/4.f);
				path.quadTo(movex+(width)/2.f+(height)/8.f,y -height+(height)/8.f,movex+(height)/4.f, movey);
			}
			else
			{
				path.moveTo(movex, movey);
				path.quadTo(movex+(width)/2.f-(width)/8.f,y-height+(width)/8.f,x-(width)/2.f+(width)/8.f, movey-(width)/4.f);
				path.lineTo(x-(width)/2.f, movey-(width)/4.f);
				path.lineTo(x-(width)/4.f, movey);
				path.lineTo(x, movey-(width)/4.f);
				path.lineTo(x-(width)/8.f, movey-(width)/4.f);
				path.quadTo(movex+(width)/2.f+(width)/8.f,y -height+(width)/8.f,movex+(width)/4.f, movey);
			}
			
		}
		else if(movex>x&&movey>y){//左上
			tmpx=movex;
			if(width>=height){
				path.moveTo(tmpx, movey);
				path.quadTo(tmpx-(width)/2.f+(height)/8.f,y-height+(height)/8.f,x+(height)/2.f-(height)/8.f, movey-(height)/4.f);
				path.lineTo(x+(height)/2.f, movey-(height)/4.f);
				path.lineTo(x+(height)/4.f, movey);
				path.lineTo(x, movey-(height)/4.f);
				path.lineTo(x+(height)/8.f, movey-(height)/4.f);
				path.quadTo(tmpx-(width)/2.f-(height)/8.f,y-height+(height)/8.f,tmpx-(height)/4.f, movey);
			}
			else
			{
				path.moveTo(tmpx, movey);
				path.quadTo(tmpx-(width)/2.f+(width)/8.f,y-height+(width)/8.f,x+(width)/2.f-(width)/8.f, movey-(width)/4.f);
				path.lineTo(x+(width)/2.f, movey-(width)/4.f);
				path.lineTo(x+(width)/4.f, movey);
				path.lineTo(x, movey-(width)/4.f);
				path.lineTo(x+(width)/8.f, movey-(width)/4.f);
				path.quadTo(tmpx-(width)/2.f-(width)/8.f,y-height+(width)/8.f,tmpx-(width)/4.f, movey);
			}
		}
		path.close();
		return path;
	}
    
    private void drawBentUpArrow(Canvas canvas, Paint paint) {
        m_shapeMode = 0;//表示多边形
        if ((!isEdit) && (!isMove) && (!isRotate)) {
            CreateBentUpArrowPath();
        } else {
            CreateBentUpArrowPath();
            mposx = sposx;
            mposy = sposy;
            mwidth = swidth;
            mhigh = shigh;
            CreateBentUpArrowPath();
        }
        //画形状
        drawPathFill(canvas, paint);
        //画形状的边
        if (mlineInfo.linePattern > 0 ) {
	            paint.setAntiAlias(true);
	            paint.setStrokeWidth(mlineInfo.linewidth);
	            paint.setColor(mlineInfo.lineColor);
	            paint.setStyle(Paint.Style.STROKE);
	            canvas.drawPath(m_Path, paint);
        }
        //画形状中的文字
        if (mTextBox != null) {
            //宽度变化时需要重新排版
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = (int) TextBoxRect.left;
            mTextBox.mposy = (int) TextBoxRect.top;

            mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
            mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
            mTextBox.setTextBoxAlig(4);
            mTextBox.draw(canvas, paint);
        }

    }
    private Path drawcurvedLeftArrow(int x1,int y1, int x2, int y2) {
        Path path = new Path();
        float w = Math.abs(x2 - x1);
        float h = Math.abs(y2 - y1);
        if((x1 < x2) && (y1 < y2)){//画左箭头
            if( w >= h){
                path.moveTo(x1, y1);
                path.quadTo(x2 + w - h / 8, y1 + h / 2 - h / 8, x1 + h / 4, y2 - h / 2 + h /8);//上面的箭头
                path.lineTo(x1 + h / 4, y2 - h / 2);
                path.lineTo(x1    , y2 - h / 4);//箭头尖角
                path.lineTo(x1 + h / 4, y2);
                path.lineTo(x1 + h / 4, y2 - h / 8);//下面的箭头
                path.quadTo(x2 + w - h / 8, y1 + h / 2 + h / 8, x1, y1 + h/4);
            }else {//即w < h
                path.moveTo(x1, y1);//w < h，取较小值作为宽度的比例。
                path.quadTo(x2 + w - w / 8, y1 + h / 2 - w / 8, x1 + w / 4, y2 - w / 2 + w /8);//上面的箭头
                path.lineTo(x1 + w / 4, y2 - w / 2);
                path.lineTo(x1    , y2 - w / 4);//箭头尖角
                path.lineTo(x1 + w / 4, y2);
                path.lineTo(x1 + w / 4, y2 - w / 8);//下面的箭头
                path.quadTo(x2 + w - w / 8, y1 + h / 2 + w / 8, x1, y1 + w/4);
            }
        }else if((x1 > x2) && (y1 < y2)){//画右箭头
            if( w >= h){
                path.moveTo(x1, y1);
                path.quadTo(x2 - w + h / 8, y1 + h / 2 - h / 8, x1 - h / 4, y2 - h / 2 + h /8);//上面的箭头
                path.lineTo(x1 - h / 4, y2 - h / 2);
                path.lineTo(x1    , y2 - h / 4);//箭头尖角
                path.lineTo(x1 - h / 4, y2);
                path.lineTo(x1 - h / 4, y2 - h / 8);//下面的箭头
                path.quadTo(x2 - w + h / 8, y1 + h / 2 + h / 8, x1, y1 + h/4);
            }
            else{//即w < h
                path.moveTo(x1, y1);
                path.quadTo(x2 - w + w / 8, y1 + h / 2 , x1 - w / 4, y2 - w / 2 + w /8);//上面的箭头
                path.lineTo(x1 - w / 4, y2 - w / 2);
                path.lineTo(x1    , y2 - w / 4);//箭头尖角
                path.lineTo(x1 - w / 4, y2);
                path.lineTo(x1 - w / 4, y2 - w / 8);//下面的箭头
                path.quadTo(x2 - w + w / 8, y1 + h / 2 , x1, y1 + w/4);
            }
        }else if((x1 < x2) && (y1 > y2)){
            if( w >= h){
                path.moveTo(x1, y1);
                path.quadTo(x2 + w - h / 8, y1 - h / 2 + h / 8, x1 + h / 4, y2 + h / 2 - h /8);//上面的箭头
                path.lineTo(x1 + h / 4, y2 + h / 2);
                path.lineTo(x1    , y2 + h / 4);//箭头尖角
                path.lineTo(x1 + h / 4, y2);
                path.lineTo(x1 + h / 4, y2 + h / 8);//下面的箭头
                path.quadTo(x2 + w - h / 8, y1 - h / 2 - h / 8, x1, y1 - h/4);
            }
            else{//即w < h
                path.moveTo(x1, y1);
                path.quadTo(x2 + w - w / 8, y1 - h / 2 , x1 + w / 4, y2 + w / 2 - w /8);//上面的箭头
                path.lineTo(x1 + w / 4, y2 + w / 2);
                path.lineTo(x1    , y2 + w / 4);//箭头尖角
                path.lineTo(x1 + w / 4, y2);
                path.lineTo(x1 + w / 4, y2 + w / 8);//下面的箭头
                path.quadTo(x2 + w - w / 8, y1 - h / 2 , x1, y1 - w/4);
            }
        }else if((x1 > x2) && (y1 > y2)){
            //画右箭头
            if( w >= h){
                path.moveTo(x1, y1);
                path.quadTo(x2 - w + h / 8, y1 - h / 2 + h / 8, x1 - h / 4, y2 + h / 2 - h /8);//上面的箭头
                path.lineTo(x1 - h / 4, y2 + h / 2);
                path.lineTo(x1    , y2 + h / 4);//箭头尖角
                path.lineTo(x1 - h / 4, y2);
                path.lineTo(x1 - h / 4, y2 + h / 8);//下面的箭头
                path.quadTo(x2 - w + h / 8, y1 - h / 2 - h / 8, x1, y1 - h/4);
            }else{//即w < h
                path.moveTo(x1, y1);
                path.quadTo(x2 - w + w / 8, y1 - h / 2 , x1 - w / 4, y2 + w / 2 - w /8);//上面的箭头
                path.lineTo(x1 - w / 4, y2 + w / 2);
                path.lineTo(x1    , y2 + w / 4);//箭头尖角
                path.lineTo(x1 - w / 4, y2);
                path.lineTo(x1 - w / 4, y2 + w / 8);//下面的箭头
                path.quadTo(x2 - w + w / 8, y1 - h / 2 , x1, y1 - w/4);
            }
        }
        path.close();
        return path;
        
    }
    private Path drawcurvedRightArrow(int x1,int y1, int x2, int y2) {
        Path path = new Path();
        float w = Math.abs(x2 - x1);
        float h = Math.abs(y2 - y1);
        if((x1 < x2) && (y1 < y2)){//画右箭头
            if( w >= h){
                path.moveTo(x2, y1);
                path.quadTo(x1 - w + h / 8, y1 + h / 2 - h / 8, x2 - h / 4, y2 - h / 2 + h /8);//上面的箭头
                path.lineTo(x2 - h / 4, y2 - h / 2);
                path.lineTo(x2    , y2 - h / 4);//箭头尖角
                path.lineTo(x2 - h / 4, y2);
                path.lineTo(x2 - h / 4, y2 - h / 8);//下面的箭头
                path.quadTo(x1 - w + h / 8, y1 + h / 2 + h / 8, x2, y1 + h/4);
            }
            else{//即w < h
                path.moveTo(x2, y1);//这里是右箭头，所以所有的点都变成了x2
                path.quadTo(x1 - w + w / 8, y1 + h / 2 , x2 - w / 4, y2 - w / 2 + w /8);//上面的箭头,这里w代替了x方向的h
                path.lineTo(x2 - w / 4, y2 - w / 2);
                path.lineTo(x2    , y2 - w / 4);//箭头尖角
                path.lineTo(x2 - w / 4, y2);
                path.lineTo(x2 - w / 4, y2 - w / 8);//下面的箭头
                path.quadTo(x1 - w + w / 8, y1 + h / 2 , x2, y1 + w/4);
            }
        }else if((x1 > x2) && (y1 < y2)){//画左箭头
        	 if( w >= h){
                 path.moveTo(x2, y1);
                 path.quadTo(x1 + w - h / 8, y1 + h / 2 - h / 8, x2 + h / 4, y2 - h / 2 + h /8);//上面的箭头
                 path.lineTo(x2 + h / 4, y2 - h / 2);
                 path.lineTo(x2    , y2 - h / 4);//箭头尖角
                 path.lineTo(x2 + h / 4, y2);
                 path.lineTo(x2 + h / 4, y2 - h / 8);//下面的箭头
                 path.quadTo(x1 + w - h / 8, y1 + h / 2 + h / 8, x2, y1 + h/4);
             }
             else{//即 w < h
                 path.moveTo(x2, y1);
                 path.quadTo(x1 + w - w / 8, y1 + h / 2 , x2 + w / 4, y2 - w / 2 + w /8);//上面的箭头
                 path.lineTo(x2 + w / 4, y2 - w / 2);
                 path.lineTo(x2    , y2 - w / 4);//箭头尖角
                 path.lineTo(x2 + w / 4, y2);
                 path.lineTo(x2 + w / 4, y2 - w / 8);//下面的箭头
                 path.quadTo(x1 + w - w / 8, y1 + h / 2, x2, y1 + w/4); 
             }
        }else if((x1 < x2) && (y1 > y2)){
        	if( w >= h){
                path.moveTo(x2, y1);
                path.quadTo(x1 - w + h / 8, y1 - h / 2 + h / 8, x2 - h / 4, y2 + h / 2 - h /8);//上面的箭头
                path.lineTo(x2 - h / 4, y2 + h / 2);
                path.lineTo(x2    , y2 + h / 4);//箭头尖角
                path.lineTo(x2 - h / 4, y2);
                path.lineTo(x2 - h / 4, y2 + h / 8);//下面的箭头
                path.quadTo(x1 - w + h / 8, y1 - h / 2 - h / 8, x2, y1 - h/4);
            }
            else{//即w < h
                path.moveTo(x2, y1);
                path.quadTo(x1 - w + w / 8, y1 - h / 2 , x2 - w / 4, y2 + w / 2 - w /8);//上面的箭头,这里w代替了x方向的h
                path.lineTo(x2 - w / 4, y2 + w / 2);
                path.lineTo(x2    , y2 + w / 4);//箭头尖角
                path.lineTo(x2 - w / 4, y2);
                path.lineTo(x2 - w / 4, y2 + w / 8);//下面的箭头
                path.quadTo(x1 - w + w / 8, y1 - h / 2, x2, y1 - w/4);
            }
        }else if((x1 > x2) && (y1 > y2)){
            //画左箭头
        	if( w >= h){
                path.moveTo(x2, y1);
                path.quadTo(x1 + w - h / 8, y1 - h / 2 + h / 8, x2 + h / 4, y2 + h / 2 - h /8);//上面的箭头
                path.lineTo(x2 + h / 4, y2 + h / 2);
                path.lineTo(x2    , y2 + h / 4);//箭头尖角
                path.lineTo(x2 + h / 4, y2);
                path.lineTo(x2 + h / 4, y2 + h / 8);//下面的箭头
                path.quadTo(x1 + w - h / 8, y1 - h / 2 - h / 8, x2, y1 - h/4);
            }
            else{
                path.moveTo(x2, y1);
                path.quadTo(x1 + w - w / 8, y1 - h / 2 , x2 + w / 4, y2 + w / 2 - w /8);//上面的箭头
                path.lineTo(x2 + w / 4, y2 + w / 2);
                path.lineTo(x2 , y2 + w / 4);//箭头尖角
                path.lineTo(x2 + w / 4, y2);
                path.lineTo(x2 + w / 4, y2 + w / 8);//下面的箭头
                path.quadTo(x1 + w - w / 8, y1 - h / 2, x2, y1 - w/4);
            }
        }
        path.close();
        return path;
    }
    private void drawCurvedLeftArrow(Canvas canvas, Paint paint) {
        m_shapeMode = 1;
        if ((!isEdit) && (!isMove) && (!isRotate)) {
            m_Path = drawcurvedLeftArrow(mposx, mposy, mposx+mwidth, mposy+mhigh);
        } else {
            m_Path.addPath(drawcurvedLeftArrow(mposx, mposy, mposx+mwidth, mposy+mhigh));
            m_Path.addPath(drawcurvedLeftArrow(sposx, sposy, sposx+swidth, sposy+shigh));
        }
        drawPathFill(canvas, paint);
        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
       
        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;

            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    private void drawCurvedRightArrow(Canvas canvas, Paint paint) {
        m_shapeMode = 1;
        if ((!isEdit) && (!isMove) && (!isRotate)) {
            m_Path = drawcurvedRightArrow(mposx, mposy, mposx+mwidth, mposy+mhigh);
        } else {
            m_Path.addPath(drawcurvedRightArrow(mposx, mposy, mposx+mwidth, mposy+mhigh));
            m_Path.addPath(drawcurvedRightArrow(sposx, sposy, sposx+swidth, sposy+shigh));
        }
        drawPathFill(canvas, paint);
        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
      
        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;

            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    private void CreateBentUpArrowPath() {
        //guidevalue[0..2] 为调整值，其余为由调整值算出的辅助值
        float guidevalue[] = new float[18];
        PointF tmpPoint;
        PointF tmpPoint1;
        PointF tmpPoint2;
        PointF tmpPoint3;
        PointF tmpPoint4;
        PointF tmpPoint5;
        PointF tmpPoint6;
        PointF tmpPoint7;
        PointF tmpPoint8;
        m_Opt.clear();
        m_Point.clear();
        if ((mshapeProp.geoAdjustFlag&0x01) == 0x01) {
            guidevalue[0] = mshapeProp.geoAdjust[0];
        } else {
            guidevalue[0] = 9257.0f;
        }
        if ((mshapeProp.geoAdjustFlag&0x02) == 0x02) {
            guidevalue[1] = mshapeProp.geoAdjust[1];
        } else {
            guidevalue[1] = 18514.0f;
        }
        if ((mshapeProp.geoAdjustFlag&0x04) == 0x04) {
            guidevalue[2] = mshapeProp.geoAdjust[2];
        } else {
            guidevalue[2] = 7200.0f;
        }
        guidevalue[3] = this.shapeProd(guidevalue[0],1,2);
        guidevalue[4] = this.shapeSum(guidevalue[3],10800,0);
        guidevalue[5] = this.shapeSum(21600,guidevalue[0],guidevalue[1]);
        guidevalue[6] = this.shapeSum(guidevalue[1],guidevalue[2],0);
        guidevalue[7] = this.shapeProd(guidevalue[6],1,2);
        guidevalue[8] = this.shapeProd(guidevalue[1],2,1);
        guidevalue[9] = this.shapeSum(guidevalue[8],0,21600);
        guidevalue[10] = this.shapeProd(21600,guidevalue[0],guidevalue[1]);
        guidevalue[11] = this.shapeProd(21600,guidevalue[4],guidevalue[1]);
        guidevalue[12] = this.shapeProd(21600,guidevalue[5],guidevalue[1]);
        guidevalue[13] = this.shapeProd(21600,guidevalue[7],guidevalue[1]);
        guidevalue[14] = this.shapeProd(guidevalue[1],1,2);
        guidevalue[15] = this.shapeSum(guidevalue[5],0,guidevalue[4]);
        guidevalue[16] = this.shapeSum(guidevalue[0],0,guidevalue[4]);
        guidevalue[17] = this.shapeProd(guidevalue[2],guidevalue[15],guidevalue[16]);
        //              向量Path方法绘制多边形
        PointF ptCenter = new PointF();
        ptCenter.x = mposx + mwidth / 2.0f;
        ptCenter.y = mposy + mhigh / 2.0f;
        tmpPoint = new PointF();
        tmpPoint.x = mposx + guidevalue[4] * mwidth / 21600.0f;
        tmpPoint.y = mposy + mhigh * 0 / 21600;
        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter); 
        
        m_Path.moveTo(tmpPoint.x, tmpPoint.y);
        
        tmpPoint1 = new PointF();
        tmpPoint1.x = mposx + guidevalue[0] * mwidth / 21600.0f;
        tmpPoint1.y = mposy + guidevalue[2] * mhigh / 21600.0f;
        tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
        
        m_Path.lineTo(tmpPoint1.x, tmpPoint1.y);
        
        tmpPoint2 = new PointF();
        tmpPoint2.x = mposx + guidevalue[5] * mwidth / 21600.0f;
        tmpPoint2.y = mposy + guidevalue[2] * mhigh / 21600.0f;
        tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
        
        m_Path.lineTo(tmpPoint2.x, tmpPoint2.y);
        tmpPoint3 = new PointF();
        tmpPoint3.x = mposx + guidevalue[5] * mwidth / 21600.0f;
        tmpPoint3.y = mposy + guidevalue[12] * mhigh / 21600.0f;
        tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter);
        
        m_Path.lineTo(tmpPoint3.x, tmpPoint3.y);
        tmpPoint4 = new PointF();
        tmpPoint4.x = mposx + mwidth * 0 / 21600;
        tmpPoint4.y = mposy + guidevalue[12] * mhigh / 21600.0f;
        tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter);
        
        m_Path.lineTo(tmpPoint4.x, tmpPoint4.y);
        tmpPoint5 = new PointF();
        tmpPoint5.x = mposx + mwidth * 0 / 21600;
        tmpPoint5.y = mposy + mhigh * 21600 / 21600;
        tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter);
        
        m_Path.lineTo(tmpPoint5.x, tmpPoint5.y);
        tmpPoint6 = new PointF();
        tmpPoint6.x = mposx + guidevalue[1] * mwidth / 21600.0f;
        tmpPoint6.y = mposy + mhigh * 21600 / 21600;
        tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter);        
        
        m_Path.lineTo(tmpPoint6.x, tmpPoint6.y);
        tmpPoint7 = new PointF();
        tmpPoint7.x = mposx + guidevalue[1] * mwidth / 21600.0f;
        tmpPoint7.y = mposy + guidevalue[2] * mhigh / 21600.0f;
        tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter);
        
        m_Path.lineTo(tmpPoint7.x, tmpPoint7.y);
        tmpPoint8 = new PointF();
        tmpPoint8.x = mposx + mwidth * 21600 / 21600;
        tmpPoint8.y = mposy + guidevalue[2] * mhigh / 21600.0f;
        tmpPoint8 = adjustShapeFlip(tmpPoint8, ptCenter);
        
        m_Path.lineTo(tmpPoint8.x, tmpPoint8.y);
        m_Path.close();
        if (mTextBox != null) {
            //文字框的起点和终点
            PointF startPoint = new PointF();
            PointF endPoint = new PointF();
            if (mTextBox.getTextBoxFlow() > 0) {
            	 startPoint.x = mposx + guidevalue[5] * mwidth / 21600.0f;
                 startPoint.y = mposy + guidevalue[17] * mhigh / 21600.0f;
                 startPoint = adjustShapeFlip(startPoint, ptCenter);
                 endPoint.x = mposx + guidevalue[1] * mwidth / 21600.0f;
                 endPoint.y = mposy + mhigh * 21600 / 21600;
                 endPoint = adjustShapeFlip(endPoint, ptCenter);
            } else {
            	startPoint.x = mposx + mwidth * 0 / 21600;
            	startPoint.y = mposy + guidevalue[12] * mhigh / 21600.0f;
            	startPoint = adjustShapeFlip(startPoint, ptCenter);
            	endPoint.x = mposx + guidevalue[1] * mwidth / 21600.0f;
            	endPoint.y = mposy + mhigh * 21600 / 21600;
            	endPoint = adjustShapeFlip(endPoint, ptCenter);
            }
            setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }
    }

    private void CreateLeftUpArrowPath() {
        float[] fGuide = new float[13];
        this.m_Opt.clear();
        this.m_Point.clear();

        if ((this.mshapeProp.geoAdjustFlag & 1) == 1) {
            fGuide[0] = mshapeProp.geoAdjust[0];
        } else {
            fGuide[0] = 9257.0f;
        }

        if ((this.mshapeProp.geoAdjustFlag & 2) == 2) {
            fGuide[1] = mshapeProp.geoAdjust[1];
        } else {
            fGuide[1] = 18514.0f;
        }

        if ((this.mshapeProp.geoAdjustFlag & 4) == 4) {
            fGuide[2] = mshapeProp.geoAdjust[2];
        } else {
            fGuide[2] = 6171.0f;
        }

        fGuide[3] = this.shapeProd(fGuide[0], 1.0f, 2.0f);
        fGuide[4] = this.shapeSum(fGuide[3], 10800.0f, 0.0f);
        fGuide[5] = this.shapeSum(21600.0f, fGuide[0], fGuide[1]);
        fGuide[6] = this.shapeSum(fGuide[1], fGuide[2], 0.0f);
        fGuide[7] = this.shapeProd(fGuide[6], 1.0f, 2.0f);
        fGuide[8] = this.shapeProd(fGuide[1], 2.0f, 1.0f);
        fGuide[9] = this.shapeSum(fGuide[8], 0.0f, 21600.0f);
        fGuide[10] = this.shapeSum(fGuide[5], 0.0f, fGuide[4]);
        fGuide[11] = this.shapeSum(fGuide[0], 0.0F, fGuide[4]);
        fGuide[12] = this.shapeProd(fGuide[2], fGuide[10], fGuide[11]);
        PointF ptCenter = new PointF();
        ptCenter.x = (float)this.mposx + (float)this.mwidth / 2.0F;
        ptCenter.y = (float)this.mposy + (float)this.mhigh / 2.0F;
        PointF tmpPoint = new PointF();
        tmpPoint.x = (float)this.mposx + (float)(this.mwidth * fGuide[4]) / 21600.0F;
        tmpPoint.y = (float)this.mposy + (float)(this.mhigh * 0) / 21600;
        tmpPoint = this.adjustShapeFlip(tmpPoint, ptCenter);
        this.m_Path.moveTo(tmpPoint.x, tmpPoint.y);
        PointF tmpPoint1 = new PointF();
        tmpPoint1.x = (float)this.mposx + (float)(this.mwidth * fGuide[0]) / 21600.0F;
        tmpPoint1.y = (float)this.mposy + (float)(this.mhigh * fGuide[2]) / 21600.0F;
        tmpPoint1 = this.adjustShapeFlip(tmpPoint1, ptCenter);
        this.m_Path.lineTo(tmpPoint1.x, tmpPoint1.y);
        PointF tmpPoint2 = new PointF();
        tmpPoint2.x = (float)this.mposx + (float)(this.mwidth * fGuide[5]) / 21600.0F;
        tmpPoint2.y = (float)this.mposy + (float)(this.mhigh * fGuide[2]) / 21600.0F;
        tmpPoint2 = this.adjustShapeFlip(tmpPoint2, ptCenter);
        this.m_Path.lineTo(tmpPoint2.x, tmpPoint2.y);
        PointF tmpPoint3 = new PointF();
        tmpPoint3.x = (float)this.mposx + (float)(this.mwidth * fGuide[5]) / 21600.0F;
        tmpPoint3.y = (float)this.mposy + (float)(this.mhigh * fGuide[5]) / 21600.0F;
        tmpPoint3 = this.adjustShapeFlip(tmpPoint3, ptCenter);
        this.m_Path.lineTo(tmpPoint3.x, tmpPoint3.y);
        PointF tmpPoint4 = new PointF();
        tmpPoint4.x = (float)this.mposx + (float)(this.mwidth * fGuide[2]) / 21600.0F;
        tmpPoint4.y = (float)this.mposy + (float)(this.mhigh * fGuide[5]) / 21600.0F;
        tmpPoint4 = this.adjustShapeFlip(tmpPoint4, ptCenter);
        this.m_Path.lineTo(tmpPoint4.x, tmpPoint4.y);
        PointF tmpPoint5 = new PointF();
        tmpPoint5.x = (float)this.mposx + (float)(this.mwidth * fGuide[2]) / 21600.0F;
        tmpPoint5.y = (float)this.mposy + (float)(this.mhigh * fGuide[0]) / 21600.0F;
        tmpPoint5 = this.adjustShapeFlip(tmpPoint5, ptCenter);
        this.m_Path.lineTo(tmpPoint5.x, tmpPoint5.y);
        PointF tmpPoint6 = new PointF();
        tmpPoint6.x = (float)this.mposx + (float)(this.mwidth * 0) / 21600;
        tmpPoint6.y = (float)this.mposy + (float)(this.mhigh * fGuide[4]) / 21600.0F;
        tmpPoint6 = this.adjustShapeFlip(tmpPoint6, ptCenter);
        this.m_Path.lineTo(tmpPoint6.x, tmpPoint6.y);
        PointF tmpPoint7 = new PointF();
        tmpPoint7.x = (float)this.mposx + (float)(this.mwidth * fGuide[2]) / 21600.0F;
        tmpPoint7.y = this.mposy + this.mhigh * 21600 / 21600;
        tmpPoint7 = this.adjustShapeFlip(tmpPoint7, ptCenter);
        this.m_Path.lineTo(tmpPoint7.x, tmpPoint7.y);
        PointF tmpPoint8 = new PointF();
        tmpPoint8.x = (float)this.mposx + (float)(this.mwidth * fGuide[2]) / 21600.0F;
        tmpPoint8.y = (float)this.mposy + (float)(this.mhigh * fGuide[1]) / 21600.0F;
        tmpPoint8 = this.adjustShapeFlip(tmpPoint8, ptCenter);
        this.m_Path.lineTo(tmpPoint8.x, tmpPoint8.y);
        PointF tmpPoint9 = new PointF();
        tmpPoint9.x = (float)this.mposx + (float)(this.mwidth * fGuide[1]) / 21600.0F;
        tmpPoint9.y = (float)this.mposy + (float)(this.mhigh * fGuide[1]) / 21600.0F;
        tmpPoint9 = this.adjustShapeFlip(tmpPoint9, ptCenter);
        this.m_Path.lineTo(tmpPoint9.x, tmpPoint9.y);
        PointF tmpPoint10 = new PointF();
        tmpPoint10.x = (float)this.mposx + (float)(this.mwidth * fGuide[1]) / 21600.0F;
        tmpPoint10.y = (float)this.mposy + (float)(this.mhigh * fGuide[2]) / 21600.0F;
        tmpPoint10 = this.adjustShapeFlip(tmpPoint10, ptCenter);
        this.m_Path.lineTo(tmpPoint10.x, tmpPoint10.y);
        PointF tmpPoint11 = new PointF();
        tmpPoint11.x = this.mposx + this.mwidth * 21600 / 21600;
        tmpPoint11.y = (float)this.mposy + (float)(this.mhigh * fGuide[2]) / 21600.0F;
        tmpPoint11 = this.adjustShapeFlip(tmpPoint11, ptCenter);
        this.m_Path.lineTo(tmpPoint11.x, tmpPoint11.y);
        this.m_Path.close();


        if(mTextBox != null){
            PointF startPoint = new PointF();
            PointF endPoint = new PointF();
            if(mTextBox.getTextBoxFlow() > 0){

                startPoint.x =   (float)this.mposx + (float)(this.mwidth * fGuide[5]) / 21600.0F;
                startPoint.y =   (float)this.mposy + (float)(this.mhigh * fGuide[12]) / 21600.0F;
                startPoint   =   this.adjustShapeFlip(startPoint, ptCenter);
                endPoint.x   =   (float)this.mposx + (float)(this.mwidth * fGuide[1]) / 21600.0F;
                endPoint.y   =   (float)this.mposy + (float)(this.mhigh * fGuide[1]) / 21600.0F;
                endPoint     =   this.adjustShapeFlip(endPoint, ptCenter);
            }else{
               startPoint.x   =   (float)this.mposx + (float)(this.mwidth * fGuide[12]) / 21600.0F;
               startPoint.y   =   (float)this.mposy + (float)(this.mhigh * fGuide[5]) / 21600.0F;
               startPoint     =   this.adjustShapeFlip(startPoint, ptCenter);
               endPoint.x     =   (float)this.mposx + (float)(this.mwidth * fGuide[1]) / 21600.0F;
               endPoint.y     =   (float)this.mposy + (float)(this.mhigh * fGuide[1]) / 21600.0F;
               endPoint       =   this.adjustShapeFlip(endPoint, ptCenter);
            }
            this.setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }
    }

    private void drawLeftUpArrow(Canvas canvas, Paint paint) {

        m_shapeMode = 0;
        this.CreateLeftUpArrowPath();
        drawPathFill(canvas, paint);
        if (mlineInfo.linePattern > 0) {
            paint.setAntiAlias(true);
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
        if (mTextBox != null) { //画出文本框
            if(mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = (int)TextBoxRect.left ;
            mTextBox.mposy = (int)TextBoxRect.top;
            mTextBox.mwidth = (int)(TextBoxRect.right - TextBoxRect.left);
            mTextBox.mhigh = (int)(TextBoxRect.bottom - TextBoxRect.top);
            mTextBox.setTextBoxAlig(4);
            mTextBox.draw(canvas, paint);
        }
    }

    private void drawUturnArrow(Canvas canvas, Paint paint) {

        m_shapeMode = 1;
        if (!isEdit && !isMove && !isRotate) {
            m_Path = drawuturnArrow(mposx, mposy, mposx + mwidth, mposy
                    + mhigh);
        } else {
            m_Path.addPath(drawuturnArrow(mposx, mposy, mposx + mwidth,
                    mposy + mhigh));
            m_Path.addPath(drawuturnArrow(sposx, sposy, sposx + swidth,
                    sposy + shigh));
        }
        drawPathFill(canvas, paint);
        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
        if (mTextBox != null) { //画出文本框
            if(mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx ;
            mTextBox.mposy = mposy;
            mTextBox.mwidth =mwidth;
            mTextBox.mhigh = mhigh ;
            mTextBox.draw(canvas, paint);
        }
    }
	
	// Builds the U-turn arrow outline, mirrored according to the direction from (l, t) to (r, b)
	private Path drawuturnArrow(int l,int t,int r,int b)
	{
		Path path = new Path();
		float w = Math.abs(r  - l);
		float h = Math.abs(b  - t);
		if( l < r && t < b)
		{
			if( w == h)
			{
				path.moveTo(r, t + h/2 -h/16);		
				path.lineTo(r -w/4, t + h/2 + h *2/8);	
				path.lineTo(r -w/2, t + h/2 -h/16);
				path.lineTo(r -w/2 +w/8, t + h/2 -h/16);	
				path.cubicTo(r -w/2 +w/8, t +h /4 - w*2/16,l+w/4,t+h/4 - w*2/16, l+w/4, t+h/2-h/16);
				path.lineTo(l+w/4,b);
				path.lineTo(l,b);
				path.lineTo(l, t+w/2 - h/16);
				path.cubicTo(l, t - 3*w/16, r-w/8, t-3*w/16, r-w/8, t+h/2-h/16);
			}
			else if(w > h)
			{
				path.moveTo(r,t+h/2);
				path.lineTo(r-h/4, t+h/2+h/4);
				path.lineTo(r-h/2, t+h/2);
				path.lineTo(r-h/2+h/8, t+h/2);
				path.cubicTo(r-h/4-h/8, t+h/4+h/8, r-h/4-h/8-h/8,t+h/4,r-h/2-h/8,t+h/4);
				path.lineTo(l+h/2,t+h/4);
				path.cubicTo(l+h/4+h/8, t+h/4,l+h/4, t+h/4+h/8, l+h/4,t+h/2);
				path.lineTo(l+h/4, b);
				path.lineTo(l,b);
				path.lineTo(l, t+h/2);
				path.cubicTo(l, t+h/4, l+h/4, t, l+h/2, t);
				path.lineTo(r-h/2-h/8,t);
				path.cubicTo(r-h/4-h/8, t, r-h/8,t+h/4,r-h/8,t+h/2);
			}
			else if(w < h)
				{
					path.moveTo(r - w/8,b -h/4 -w/4);
					path.lineTo(r,b -h/4 -w/4);
					path.lineTo(r -w/4, b -h/4);
					path.lineTo(l+ w/2,b -h/4 -w/4);
					path.lineTo(r -w/2 +w/8,b -h/4 -w/4);
					path.lineTo(r -w/2 +w/8,t +w*7/16);
					path.cubicTo(r -w/2 +w/8, t +w/4 - w*2/16,l+w/4,t+w/4 - w*2/16, l+w/4, t + w*7/16);
					path.lineTo(l+w/4,b);
					path.lineTo(l,b);
					path.lineTo(l, t+w*7/16);
					path.cubicTo(l, t -3*w/16, r-w/8, t -3*w/16, r-w/8, t + w*7/16);
				}
			
		}
		else if( l > r && t < b)
		{
			if( w == h)
			{
				path.moveTo(r, t + h/2 -h/16);		
				path.lineTo(r + w/4, t + h/2 + h *2/8);	
				path.lineTo(r + w/2, t + h/2 -h/16);
				path.lineTo(r + w/2 - w/8, t + h/2 -h/16);	
				path.cubicTo(r +w /2 - w/8, t +h /4 - w*2/16,l-w/4,t+h/4 - w*2/16, l-w/4, t+h/2-h/16);
				path.lineTo(l-w/4,b);
				path.lineTo(l,b);
				path.lineTo(l, t+w/2 - h/16);
				path.cubicTo(l, t - 3*w/16, r+w/8, t-3*w/16, r +w/8, t+h/2-h/16);
			}
			else if(w > h)
			{
				path.moveTo(r,t+h/2);
				path.lineTo(r+h/4, t+h/2+h/4);
				path.lineTo(r+h/2, t+h/2);
				path.lineTo(r+h/2-h/8, t+h/2);
				path.cubicTo(r+h/4+h/8, t+h/4+h/8, r+h/4+h/8+h/8,t+h/4,r+h/2+h/8,t+h/4);
				path.lineTo(l-h/2,t+h/4);
				path.cubicTo(l-h/4-h/8, t+h/4,l-h/4, t+h/4+h/8, l-h/4,t+h/2);
				path.lineTo(l-h/4, b);
				path.lineTo(l,b);
				path.lineTo(l, t+h/2);
				path.cubicTo(l, t+h/4, l-h/4, t, l-h/2, t);
				path.lineTo(r+h/2+h/8,t);
				path.cubicTo(r+h/4+h/8, t, r+h/8,t+h/4,r+h/8,t+h/2);
			}
			else if(w < h)
				{
					path.moveTo(r + w/8,b -h/4 -w/4);
					path.lineTo(r,b -h/4 -w/4);
					path.lineTo(r + w/4, b -h/4);
					path.lineTo(l- w/2,b -h/4 -w/4);
					path.lineTo(r +w/2 - w/8,b -h/4 -w/4);
					path.lineTo(r +w/2 - w/8,t +w*7/16);
					path.cubicTo(r +w/2 - w/8, t +w/4 - w*2/16,l-w/4,t+w/4 - w*2/16, l-w/4, t + w*7/16);
					path.lineTo(l-w/4,b);
					path.lineTo(l,b);
					path.lineTo(l, t+w*7/16);
					path.cubicTo(l, t -3*w/16, r+w/8, t -3*w/16, r +w/8, t + w*7/16);
				}
			
		}
		else if(l < r && t > b)
		{
			if( w == h)
			{
				path.moveTo(r, t - h/2 +h/16);		
				path.lineTo(r - w/4, t - h/2 - h *2/8);	
				path.lineTo(r - w/2, t - h/2 +h/16);
				path.lineTo(r - w/2 + w/8, t - h/2 +h/16);	
				path.cubicTo(r -w /2 + w/8, t -h /4 + w*2/16,l+w/4,t-h/4 + w*2/16, l+w/4, t-h/2+h/16);
				path.lineTo(l+w/4,b);
				path.lineTo(l,b);
				path.lineTo(l, t-w/2 + h/16);
				path.cubicTo(l, t + 3*w/16, r-w/8, t+3*w/16, r -w/8, t - h/2+h/16);
			}
			else if(w > h)
			{
				path.moveTo(r,t-h/2);
				path.lineTo(r-h/4, t-h/2 - h/4);
				path.lineTo(r-h/2, t-h/2);
				path.lineTo(r-h/2+h/8, t-h/2);
				path.cubicTo(r-h/4-h/8, t-h/4-h/8, r-h/4-h/8-h/8,t-h/4,r-h/2-h/8,t-h/4);
				path.lineTo(l+h/2,t-h/4);
				path.cubicTo(l+h/4+h/8, t-h/4,l+h/4, t-h/4-h/8, l+h/4,t-h/2);
				path.lineTo(l+h/4, b);
				path.lineTo(l,b);
				path.lineTo(l, t-h/2);
				path.cubicTo(l, t-h/4, l+h/4, t, l+h/2, t);
				path.lineTo(r-h/2-h/8,t);
				path.cubicTo(r-h/4-h/8, t, r-h/8,t-h/4,r-h/8,t-h/2);
			}
			else if(w < h)
				{
					path.moveTo(r - w/8,b + h/4 + w/4);
					path.lineTo(r, b + h/4 + w/4);
					path.lineTo(r - w/4, b + h/4);
					path.lineTo(l+ w/2,b + h/4 + w/4);
					path.lineTo(r - w/2 + w/8, b + h/4 + w/4);
					path.lineTo(r - w/2 + w/8, t - w*7/16);
					path.cubicTo(r - w/2 +w/8, t - w/4 + w*2/16,l+w/4,t-w/4 + w*2/16, l+w/4, t - w*7/16);
					path.lineTo(l+w/4,b);
					path.lineTo(l,b);
					path.lineTo(l, t - w*7/16);
					path.cubicTo(l, t + 3*w/16, r-w/8, t+3*w/16, r - w/8, t - w*7/16);
				}
		}
		else if( l > r && t > b)
		{
			if( w == h)
			{
				path.moveTo(r, t - h/2 +h/16);		
				path.lineTo(r + w/4, t - h/2 - h *2/8);	
				path.lineTo(r + w/2, t - h/2 +h/16);
				path.lineTo(r + w/2 - w/8, t - h/2 +h/16);	
				path.cubicTo(r +w /2 - w/8, t -h /4 + w*2/16,l-w/4,t-h/4 + w*2/16, l-w/4, t-h/2+h/16);
				path.lineTo(l-w/4,b);
				path.lineTo(l,b);
				path.lineTo(l, t-w/2 + h/16);
				path.cubicTo(l, t + 3*w/16, r+w/8, t+3*w/16, r +w/8, t - h/2+h/16);
			}
			else if(w > h)
			{
				
				path.moveTo(r,t-h/2);
				path.lineTo(r+h/4, t-h/2 - h/4);
				path.lineTo(r+h/2, t-h/2);
				path.lineTo(r+h/2-h/8, t-h/2);
				path.cubicTo(r+h/4+h/8, t-h/4-h/8, r+h/4+h/8+h/8,t-h/4,r+h/2+h/8,t-h/4);
				path.lineTo(l-h/2,t-h/4);
				path.cubicTo(l-h/4-h/8, t-h/4,l-h/4, t-h/4-h/8, l-h/4,t-h/2);
				path.lineTo(l-h/4, b);
				path.lineTo(l,b);
				path.lineTo(l, t-h/2);
				path.cubicTo(l, t-h/4, l-h/4, t, l-h/2, t);
				path.lineTo(r+h/2+h/8,t);
				path.cubicTo(r+h/4+h/8, t, r+h/8,t-h/4,r+h/8,t-h/2);
			}
			else if(w < h)
				{
					path.moveTo(r + w/8,b + h/4 + w/4);
					path.lineTo(r,b + h/4 + w/4);
					path.lineTo(r + w/4, b + h/4);
					path.lineTo(l- w/2,b + h/4 + w/4);
					path.lineTo(r +w/2 - w/8,b + h/4 + w/4);
					path.lineTo(r +w/2 - w/8,t - w*7/16);
					path.cubicTo(r +w/2 - w/8, t -w/4 + w*2/16,l-w/4,t-w/4 + w*2/16, l-w/4, t - w*7/16);
					path.lineTo(l-w/4,b);
					path.lineTo(l,b);
					path.lineTo(l, t - w*7/16);
					path.cubicTo(l, t + 3*w/16, r+w/8, t+3*w/16, r +w/8, t - w*7/16);
				}
		}
		path.close();
		return path;
	}
	private void drawBentArrow(Canvas canvas, Paint mPaint) {
		m_shapeMode = 1;
		if (!isEdit && !isMove && !isRotate)
			m_Path = drawbentArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		else {
			m_Path.addPath(drawbentArrow(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawbentArrow(sposx, sposy, sposx + swidth, sposy + shigh));
		}
		drawPathFill(canvas, mPaint);
		if (mlineInfo.linePattern > 0) {
			mPaint.setStrokeWidth(mlineInfo.linewidth);
			mPaint.setColor(mlineInfo.lineColor);
			mPaint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, mPaint);
		}
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, mPaint);
		}
	}

	private Path drawbentArrow(int left, int top, int right, int bottom) {
		Path path = new Path();
		float ra = Math.abs(right - left);
		float rb = Math.abs(bottom - top);
		if (left < right && top < bottom) {
			if (ra >= rb) {
				path.moveTo(right-rb/4, top + rb/8);
				path.lineTo(right-rb/4, top);
				path.lineTo(right, top + rb/4);
				path.lineTo(right-rb/4, top + rb/2);
				path.lineTo(right-rb/4, top+rb/2-rb/8);
				path.lineTo(left+rb/2, top+rb/2-rb/8);
				path.cubicTo(left + rb/4+rb/8, top + rb/8+rb/4, left + rb/4, top
						+ rb/8+rb/4+rb/8, left + rb/4, top + rb/2
						+ rb/8);
				path.lineTo(left + rb/4, bottom);
				path.lineTo(left, bottom);
				path.lineTo(left, top + rb/2+rb/8);
				path.cubicTo(left, top+rb/8+rb/4, left+rb/4, top+rb/8, left+ rb/2,
						top+rb/8);
			} else {
				path.moveTo(right-ra/4, top+ra/8);
				path.lineTo(right-ra/4, top);
				path.lineTo(right, top + ra/4);
				path.lineTo(right-ra/4, top + ra/2);
				path.lineTo(right-ra/4, top+ra/2-ra/8);
				path.lineTo(left + ra/2, top+ra/2-ra/8);
				path.cubicTo(left + ra/4+ra/8, top+ra/8+ra/4, left + ra/4, top
						+ ra/8+ra/4+ra/8, left + ra/4, top + ra/2
						+ ra/8);
				path.lineTo(left + ra/4, bottom);
				path.lineTo(left, bottom);
				path.lineTo(left, top + ra/2+ra/8);
				path.cubicTo(left, top+ra/8+ra/4, left+ra/4, top+ra/8, left+ ra/2
						, top+ra/8);
			}
		} else if (left > right && top < bottom) {
			int tmpLeft  = left;
			if (ra >= rb) {
				path.moveTo(right+rb/4, top + rb/8);
				path.lineTo(right+rb/4, top);
				path.lineTo(right, top + rb/4);
				path.lineTo(right+rb/4, top + rb/2);
				path.lineTo(right+rb/4, top+rb/2-rb/8);
				path.lineTo(tmpLeft-rb/2, top+rb/2-rb/8);
				path.cubicTo(tmpLeft-rb/4-rb/8, top + rb/8+rb/4, tmpLeft-rb/4, top
						+ rb/8+rb/4+rb/8, tmpLeft-rb/4, top + rb/2
						+ rb/8);
				path.lineTo(tmpLeft-rb/4, bottom);
				path.lineTo(tmpLeft, bottom);
				path.lineTo(tmpLeft, top + rb/2+rb/8);
				path.cubicTo(tmpLeft, top+rb/8+rb/4, tmpLeft-rb/4, top+rb/8, tmpLeft-rb/ 2,
						top+rb/8);
			} else {
				path.moveTo(right+ra/4, top + ra/8);
				path.lineTo(right+ra/4, top);
				path.lineTo(right, top + ra/4);
				path.lineTo(right+ra/4, top + ra/2);
				path.lineTo(right+ra/4, top+ra/2-ra/8);
				path.lineTo(tmpLeft-ra/2, top+ra/2-ra/8);
				path.cubicTo(tmpLeft-ra/4-ra/8, top + ra/8+ra/4, tmpLeft-ra/4, top
						+ ra/8+ra/4+ra/8, tmpLeft-ra/4, top + ra/2
						+ ra/8);
				path.lineTo(tmpLeft-ra/4, bottom);
				path.lineTo(tmpLeft, bottom);
				path.lineTo(tmpLeft, top + ra/2+ra/8);
				path.cubicTo(tmpLeft, top+ra/8+ra/4, tmpLeft-ra/4, top+ra/8, tmpLeft-ra/ 2,
						top+ra/8);
			}
		} else if (left < right && top > bottom) {
			int tmpTop = top;
			if (ra >= rb) {
				path.moveTo(right-rb/4, tmpTop - rb/8);
				path.lineTo(right-rb/4, tmpTop);
				path.lineTo(right, tmpTop - rb/4);
				path.lineTo(right-rb/4, tmpTop - rb/2);
				path.lineTo(right-rb/4, tmpTop-rb/2+rb/8);
				path.lineTo(left+rb/2, tmpTop-rb/2+rb/8);
				path.cubicTo(left + rb/4+rb/8, tmpTop-rb/8-rb/4, left + rb/4, tmpTop
						-rb/8-rb/4-rb/8, left + rb/4, tmpTop-rb/2
						-rb/8);
				path.lineTo(left + rb/4, bottom);
				path.lineTo(left, bottom);
				path.lineTo(left, tmpTop-rb/2-rb/8);
				path.cubicTo(left, tmpTop-rb/8-rb/4, left+rb/4, tmpTop-rb/8, left+rb/ 2,
						tmpTop-rb/8);
			} else {
				path.moveTo(right-ra/4, tmpTop-ra/8);
				path.lineTo(right-ra/4, tmpTop);
				path.lineTo(right, tmpTop-ra/4);
				path.lineTo(right-ra/4, tmpTop-ra/2);
				path.lineTo(right-ra/4, tmpTop-ra/2+ra/8);
				path.lineTo(left+ra/2, tmpTop-ra/2+ra/8);
				path.cubicTo(left + ra/4+ra/8, tmpTop-ra/8-ra/4, left + ra/4, tmpTop
						-ra/8-ra/4-ra/8, left + ra/4, tmpTop-ra/2
						-ra/8);
				path.lineTo(left + ra/4, bottom);
				path.lineTo(left, bottom);
				path.lineTo(left, tmpTop-ra/2-ra/8);
				path.cubicTo(left, tmpTop-ra/8-ra/4, left+ra/4, tmpTop-ra/8, left+ra/ 2,
						tmpTop-ra/8);
			}
		} else if (left > right && top > bottom) {
			int tmpLeft = left;
			int tmpTop = top;
			if (ra >= rb) {
				path.moveTo(right+rb/4, tmpTop - rb/8);
				path.lineTo(right+rb/4, tmpTop);
				path.lineTo(right, tmpTop - rb/4);
				path.lineTo(right+rb/4, tmpTop - rb/2);
				path.lineTo(right+rb/4, tmpTop-rb/2+rb/8);
				path.lineTo(tmpLeft-rb/2, tmpTop-rb/2+rb/8);
				path.cubicTo(tmpLeft-rb/4-rb/8, tmpTop-rb/8-rb/4, tmpLeft-rb/4, tmpTop
						-rb/8-rb/4-rb/8, tmpLeft-rb/4, tmpTop-rb/2
						-rb/8);
				path.lineTo(tmpLeft-rb/4, bottom);
				path.lineTo(tmpLeft, bottom);
				path.lineTo(tmpLeft, tmpTop-rb/2-rb/8);
				path.cubicTo(tmpLeft, tmpTop-rb/8-rb/4, tmpLeft-rb/4, tmpTop-rb/8, tmpLeft-rb/ 2,
						tmpTop-rb/8);
			} else {
				path.moveTo(right+ra/4, tmpTop-ra/8);
				path.lineTo(right+ra/4, tmpTop);
				path.lineTo(right, tmpTop-ra/4);
				path.lineTo(right+ra/4, tmpTop-ra/2);
				path.lineTo(right+ra/4, tmpTop-ra/2+ra/8);
				path.lineTo(tmpLeft-ra/2, tmpTop-ra/2+ra/8);
				path.cubicTo(tmpLeft-ra/4-ra/8, tmpTop-ra/8-ra/4, tmpLeft-ra/4, tmpTop
						-ra/8-ra/4-ra/8, tmpLeft-ra/4, tmpTop-ra/2
						-ra/8);
				path.lineTo(tmpLeft-ra/4, bottom);
				path.lineTo(tmpLeft, bottom);
				path.lineTo(tmpLeft, tmpTop-ra/2-ra/8);
				path.cubicTo(tmpLeft, tmpTop-ra/8-ra/4, tmpLeft-ra/4, tmpTop-ra/8, tmpLeft-ra/ 2,
						tmpTop-ra/8);
			}
		}
		path.close();
		return path;
	}

	private void CreateLeftRightUpArrowPath() {
		// Guide values are in the shape's 21600-unit coordinate space
		float Guide[] = new float[18];
		
		m_Opt.clear();
		m_Point.clear();

		if ((mshapeProp.geoAdjustFlag & 0x0001) == 1)
			Guide[0] = mshapeProp.geoAdjust[0];
		else
			Guide[0] = 6480;

		if ((mshapeProp.geoAdjustFlag & 0x0002) == 2)
			Guide[1] = mshapeProp.geoAdjust[1];
		else
			Guide[1] = 8640;

		if ((mshapeProp.geoAdjustFlag & 0x0004) == 4)
			Guide[2] = mshapeProp.geoAdjust[2];
		else
			Guide[2] = 6171;

		Guide[3] = shapeSum(21600, 0, Guide[0]);
		Guide[4] = shapeSum(21600, 0, Guide[1]);
		Guide[5] = shapeProd(Guide[0], 21600, Guide[3]);
		Guide[6] = shapeProd(Guide[1], 21600, Guide[3]);
		Guide[7] = shapeProd(Guide[2], Guide[3], 21600);
		Guide[8] = shapeProd(10800, 21600, Guide[3]);
		Guide[9] = shapeProd(Guide[4], 21600, Guide[3]);
		Guide[10] = shapeSum(21600, 0, Guide[7]);
		Guide[11] = shapeSum(Guide[5], 0, Guide[8]);
		Guide[12] = shapeSum(Guide[6], 0, Guide[8]);
		Guide[13] = shapeProd(Guide[12], Guide[7], Guide[11]);
		Guide[14] = shapeSum(21600, 0, Guide[13]);
		Guide[15] = shapeSum(Guide[0], 0, 10800);
		Guide[16] = shapeSum(Guide[1], 0, 10800);
		Guide[17] = shapeProd(Guide[2], Guide[16], Guide[15]);

		PointF ptCenter = new PointF();
		ptCenter.x = mposx + mwidth / 2.f;
		ptCenter.y = mposy + mhigh / 2.f;
		PointF tmpPoint = new PointF();

		tmpPoint.x = mposx + mwidth * 10800 / 21600;
		tmpPoint.y = mposy + mhigh * 0 / 21600;
		tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
		m_Path.moveTo(tmpPoint.x, tmpPoint.y);
		PointF tmpPoint1 = new PointF();
		tmpPoint1.x = mposx + Guide[0] * mwidth / 21600;
		tmpPoint1.y = mposy + Guide[2] * mhigh / 21600;
		tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
		m_Path.lineTo(tmpPoint1.x, tmpPoint1.y);
		PointF tmpPoint2 = new PointF();
		tmpPoint2.x = mposx + Guide[1] * mwidth / 21600;
		tmpPoint2.y = mposy + Guide[2] * mhigh / 21600;
		tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
		m_Path.lineTo(tmpPoint2.x, tmpPoint2.y);
		PointF tmpPoint3 = new PointF();
		tmpPoint3.x = mposx + Guide[1] * mwidth / 21600;
		tmpPoint3.y = mposy + Guide[6] * mhigh / 21600;
		tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter);
		m_Path.lineTo(tmpPoint3.x, tmpPoint3.y);
		PointF tmpPoint4 = new PointF();
		tmpPoint4.x = mposx + Guide[7] * mwidth / 21600;
		tmpPoint4.y = mposy + Guide[6] * mhigh / 21600;
		tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter);
		m_Path.lineTo(tmpPoint4.x, tmpPoint4.y);
		PointF tmpPoint5 = new PointF();
		tmpPoint5.x = mposx + Guide[7] * mwidth / 21600;
		tmpPoint5.y = mposy + Guide[5] * mhigh / 21600;
		tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter);
		m_Path.lineTo(tmpPoint5.x, tmpPoint5.y);
		PointF tmpPoint6 = new PointF();
		tmpPoint6.x = mposx + mwidth * 0 / 21600;
		tmpPoint6.y = mposy + Guide[8] * mhigh / 21600;
		tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter);
		m_Path.lineTo(tmpPoint6.x, tmpPoint6.y);
		PointF tmpPoint7 = new PointF();
		tmpPoint7.x = mposx + Guide[7] * mwidth / 21600;
		tmpPoint7.y = mposy + mhigh * 21600 / 21600;
		tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter);
		m_Path.lineTo(tmpPoint7.x, tmpPoint7.y);
		PointF tmpPoint8 = new PointF();
		tmpPoint8.x = mposx + Guide[7] * mwidth / 21600;
		tmpPoint8.y = mposy + Guide[9] * mhigh / 21600;
		tmpPoint8 = adjustShapeFlip(tmpPoint8, ptCenter);
		m_Path.lineTo(tmpPoint8.x, tmpPoint8.y);
		PointF tmpPoint9 = new PointF();
		tmpPoint9.x = mposx + Guide[10] * mwidth / 21600;
		tmpPoint9.y = mposy + Guide[9] * mhigh / 21600;
		tmpPoint9 = adjustShapeFlip(tmpPoint9, ptCenter);
		m_Path.lineTo(tmpPoint9.x, tmpPoint9.y);
		PointF tmpPoint10 = new PointF();
		tmpPoint10.x = mposx + Guide[10] * mwidth / 21600;
		tmpPoint10.y = mposy + mhigh * 21600 / 21600;
		tmpPoint10 = adjustShapeFlip(tmpPoint10, ptCenter);
		m_Path.lineTo(tmpPoint10.x, tmpPoint10.y);
		PointF tmpPoint11 = new PointF();
		tmpPoint11.x = mposx + mwidth * 21600 / 21600;
		tmpPoint11.y = mposy + Guide[8] * mhigh / 21600;
		tmpPoint11 = adjustShapeFlip(tmpPoint11, ptCenter);
		m_Path.lineTo(tmpPoint11.x, tmpPoint11.y);
		PointF tmpPoint12 = new PointF();
		tmpPoint12.x = mposx + Guide[10] * mwidth / 21600;
		tmpPoint12.y = mposy + Guide[5] * mhigh / 21600;
		tmpPoint12 = adjustShapeFlip(tmpPoint12, ptCenter);
		m_Path.lineTo(tmpPoint12.x, tmpPoint12.y);
		PointF tmpPoint13 = new PointF();
		tmpPoint13.x = mposx + Guide[10] * mwidth / 21600;
		tmpPoint13.y = mposy + Guide[6] * mhigh / 21600;
		tmpPoint13 = adjustShapeFlip(tmpPoint13, ptCenter);
		m_Path.lineTo(tmpPoint13.x, tmpPoint13.y);
		PointF tmpPoint14 = new PointF();
		tmpPoint14.x = mposx + Guide[4] * mwidth / 21600;
		tmpPoint14.y = mposy + Guide[6] * mhigh / 21600;
		tmpPoint14 = adjustShapeFlip(tmpPoint14, ptCenter);
		m_Path.lineTo(tmpPoint14.x, tmpPoint14.y);
		PointF tmpPoint15 = new PointF();
		tmpPoint15.x = mposx + Guide[4] * mwidth / 21600;
		tmpPoint15.y = mposy + Guide[2] * mhigh / 21600;
		tmpPoint15 = adjustShapeFlip(tmpPoint15, ptCenter);
		m_Path.lineTo(tmpPoint15.x, tmpPoint15.y);
		PointF tmpPoint16 = new PointF();
		tmpPoint16.x = mposx + Guide[3] * mwidth / 21600;
		tmpPoint16.y = mposy + Guide[2] * mhigh / 21600;
		tmpPoint16 = adjustShapeFlip(tmpPoint16, ptCenter);
		m_Path.lineTo(tmpPoint16.x, tmpPoint16.y);
		m_Path.close();

		if (mTextBox != null) {
			PointF startPoint = new PointF();
			PointF endPoint = new PointF();
			if (mTextBox.getTextBoxFlow() > 0) {
				startPoint.x = mposx + Guide[1] * mwidth / 21600;
				startPoint.y = mposy + Guide[17] * mhigh / 21600;
				startPoint = adjustShapeFlip(startPoint, ptCenter);
				endPoint.x = mposx + Guide[4] * mwidth / 21600;
				endPoint.y = mposy + Guide[9] * mhigh / 21600;
				endPoint = adjustShapeFlip(endPoint, ptCenter);
			} else {
				startPoint.x = mposx + Guide[13] * mwidth / 21600;
				startPoint.y = mposy + Guide[6] * mhigh / 21600;
				startPoint = adjustShapeFlip(startPoint, ptCenter);
				endPoint.x = mposx + Guide[14] * mwidth / 21600;
				endPoint.y = mposy + Guide[9] * mhigh / 21600;
				endPoint = adjustShapeFlip(endPoint, ptCenter);
			}

			setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		}
	}

	private void drawLeftRightUpArrow(Canvas canvas, Paint paint) {
		m_shapeMode = 0;

		CreateLeftRightUpArrowPath();

		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setAntiAlias(true);
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = (int) TextBoxRect.left;
			mTextBox.mposy = (int) TextBoxRect.top;
			mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
			mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);
			mTextBox.draw(canvas, paint);
		}
	}

	private void drawQuadArrow(Canvas canvas, Paint paint) {
		m_shapeMode = 1;

		if (!isEdit && !isMove && !isRotate) {
			m_Path = drawquadArrow(mposx, mposy, (mposx + mwidth),
					(mposy + mhigh));
		} else {
			m_Path.addPath(drawquadArrow(mposx, mposy, (mposx + mwidth),
					(mposy + mhigh)));
			m_Path.addPath(drawquadArrow(sposx, sposy, (sposx + swidth),
					(sposy + shigh)));
		}

		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;

			mTextBox.draw(canvas, paint);
		}
	}
	
	private Path drawquadArrow(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w;
		float h;

		if (posx > tox) {
			int tempx = posx;
			posx = tox;
			tox = tempx;
		}
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		w = Math.abs(tox - posx);
		h = Math.abs(toy - posy);
		if (w >= h) {

			path.moveTo((float) posx + w / 2, posy);
			path.lineTo((float) posx + w / 2 + h / 5, (float) posy + h / 5);
			path.lineTo((float) posx + w / 2 + h / 8, (float) posy + h / 5);
			path.lineTo((float) posx + w / 2 + h / 8, (float) posy + h / 2 - h
					/ 8);

			path.lineTo((float) tox - h / 5, (float) posy + h / 2 - h / 8);
			path.lineTo((float) tox - h / 5, (float) posy + h / 2 - h / 5);
			path.lineTo((float) tox, (float) posy + h / 2);
			path.lineTo((float) tox - h / 5, (float) posy + h / 2 + h / 5);
			path.lineTo((float) tox - h / 5, (float) posy + h / 2 + h / 8);

			path.lineTo((float) posx + w / 2 + h / 8, (float) posy + h / 2 + h
					/ 8);

			path.lineTo((float) posx + w / 2 + h / 8, (float) toy - h / 5);
			path.lineTo((float) posx + w / 2 + h / 5, (float) toy - h / 5);
			path.lineTo((float) posx + w / 2, (float) toy);

			path.lineTo((float) posx + w / 2 - h / 5, (float) toy - h / 5);
			path.lineTo((float) posx + w / 2 - h / 8, (float) toy - h / 5);
			path.lineTo((float) posx + w / 2 - h / 8, (float) posy + h / 2 + h
					/ 8);
			path.lineTo((float) posx + h / 5, (float) posy + h / 2 + h / 8);
			path.lineTo((float) posx + h / 5, (float) posy + h / 2 + h / 5);
			path.lineTo((float) posx, (float) posy + h / 2);
			path.lineTo((float) posx + h / 5, (float) posy + h / 2 - h / 5);
			path.lineTo((float) posx + h / 5, (float) posy + h / 2 - h / 8);
			path.lineTo((float) posx + w / 2 - h / 8, (float) posy + h / 2 - h
					/ 8);
			path.lineTo((float) posx + w / 2 - h / 8, (float) posy + h / 5);
			path.lineTo((float) posx + w / 2 - h / 5, (float) posy + h / 5);

		} else {
			path.moveTo((float) posx + w / 2, posy);
			path.lineTo((float) posx + w / 2 + w / 5, (float) posy + w / 5);
			path.lineTo((float) posx + w / 2 + w / 8, (float) posy + w / 5);
			path.lineTo((float) posx + w / 2 + w / 8, (float) posy + h / 2 - w
					/ 8);

			path.lineTo((float) tox - w / 5, (float) posy + h / 2 - w / 8);
			path.lineTo((float) tox - w / 5, (float) posy + h / 2 - w / 5);
			path.lineTo((float) tox, (float) posy + h / 2);
			path.lineTo((float) tox - w / 5, (float) posy + h / 2 + w / 5);
			path.lineTo((float) tox - w / 5, (float) posy + h / 2 + w / 8);

			path.lineTo((float) posx + w / 2 + w / 8, (float) posy + h / 2 + w
					/ 8);

			path.lineTo((float) posx + w / 2 + w / 8, (float) toy - w / 5);
			path.lineTo((float) posx + w / 2 + w / 5, (float) toy - w / 5);
			path.lineTo((float) posx + w / 2, (float) toy);

			path.lineTo((float) posx + w / 2 - w / 5, (float) toy - w / 5);
			path.lineTo((float) posx + w / 2 - w / 8, (float) toy - w / 5);
			path.lineTo((float) posx + w / 2 - w / 8, (float) posy + h / 2 + w
					/ 8);
			path.lineTo((float) posx + w / 5, (float) posy + h / 2 + w / 8);
			path.lineTo((float) posx + w / 5, (float) posy + h / 2 + w / 5);
			path.lineTo((float) posx, (float) posy + h / 2);
			path.lineTo((float) posx + w / 5, (float) posy + h / 2 - w / 5);
			path.lineTo((float) posx + w / 5, (float) posy + h / 2 - w / 8);
			path.lineTo((float) posx + w / 2 - w / 8, (float) posy + h / 2 - w
					/ 8);
			path.lineTo((float) posx + w / 2 - w / 8, (float) posy + w / 5);
			path.lineTo((float) posx + w / 2 - w / 5, (float) posy + w / 5);
		}

		path.close();

		return path;
	}

	private void drawBentConnector2(Canvas canvas, Paint paint) {
		m_shapeMode = 0;
		Path FPath;
		
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawbentConnector2(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
		} else {
			FPath = drawbentConnector2(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
			m_Path.addPath(FPath);

			FPath = drawbentConnector2(sposx, sposy, sposx + swidth, sposy
					+ shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
		
	}

	private Path drawbentConnector2(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w;
		float h;

		if (posx > tox) {
			int tempx = posx;
			posx = tox;
			tox = tempx;
		}
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		w = Math.abs(tox - posx)
		;
		h = Math.abs(toy - posy)
		;

		path.moveTo((float) posx, (float) toy);
		path.lineTo((float) tox, (float) toy);
		path.lineTo((float) tox, (float) posy);
		path.close();

		return path;
	}

	private void drawUpDownArrow(Canvas canvas, Paint paint) {
		m_shapeMode = 1;
		Path FPath;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawupDownArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawupDownArrow(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
			m_Path.addPath(FPath);

			FPath = drawupDownArrow(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawupDownArrow(int posx, int posy, int tox, int toy) {
		float w;
		float h;
		Path path = new Path();

		if (posx > tox) {
			int tempx = posx;
			posx = tox;
			tox = tempx;
		}
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		w = Math.abs(tox - posx);
		h = Math.abs(toy - posy);

		path.moveTo((float) posx + w / 2, posy);
		path.lineTo((float) tox, (float) posy + w / 2);
		path.lineTo((float) tox - w / 4, (float) posy + w / 2);

		path.lineTo((float) tox - w / 4, (float) toy - w / 2);
		path.lineTo((float) tox, (float) toy - w / 2);

		path.lineTo((float) posx + w / 2, (float) toy);
		path.lineTo((float) posx, (float) toy - w / 2);
		path.lineTo((float) posx + w / 4, (float) toy - w / 2);

		path.lineTo((float) posx + w / 4, (float) posy + w / 2);

		path.lineTo((float) posx, (float) posy + w / 2);

		path.close();

		return path;
	}

	private void drawLeftRightArrow(Canvas canvas, Paint paint) {
		Path FPath;
		m_shapeMode = 1;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawleftRightArrow(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
		} else {
			FPath = drawleftRightArrow(mposx, mposy, mposx + mwidth, mposy
					+ mhigh);
			m_Path.addPath(FPath);

			FPath = drawleftRightArrow(sposx, sposy, sposx + swidth, sposy
					+ shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawleftRightArrow(int posx, int posy, int tox, int toy) {
		float w;
		float h;
		Path path = new Path();

		if (posx > tox) {
			int tempx = posx;
			posx = tox;
			tox = tempx;
		}
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		w = Math.abs(tox - posx);
		h = Math.abs(toy - posy);

		path.moveTo((float) posx, (float) posy + h / 2);
		path.lineTo((float) posx + h / 2, toy);
		path.lineTo((float) posx + h / 2, (float) toy - h / 4);

		path.lineTo((float) tox - h / 2, (float) toy - h / 4);
		path.lineTo((float) tox - h / 2, (float) toy);
		path.lineTo((float) tox, (float) posy + h / 2);

		path.lineTo((float) tox - h / 2, (float) posy);
		path.lineTo((float) tox - h / 2, (float) posy + h / 4);

		path.lineTo((float) posx + h / 2, (float) posy + h / 4);
		path.lineTo((float) posx + h / 2, (float) posy);

		path.close();

		return path;
	}

	private void drawUpArrow(Canvas canvas, Paint paint) {
		Path FPath;
		m_shapeMode = 1;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawupArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawupArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
			m_Path.addPath(FPath);

			FPath = drawupArrow(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);
		}
		// 填充几何体
		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawupArrow(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w = Math.abs(tox - posx)
		;
		float h = Math.abs(toy - posy)
		;
		if (posx > tox) {
			int temp = posx;
			posx = tox;
			tox = temp;
		}
		if (posy > toy) {

			path.moveTo((float) posx + w / 2, posy);

			path.lineTo((float) tox, (float) posy - h / 4);

			path.lineTo((float) tox - w / 4, (float) posy - h / 4);

			path.lineTo((float) tox - w / 4, (float) toy);

			path.lineTo((float) posx + w / 4, (float) toy);

			path.lineTo((float) posx + w / 4, (float) posy - h / 4);

			path.lineTo((float) posx, (float) posy - h / 4);

		} else {
			path.moveTo((float) posx + w / 2, posy);

			path.lineTo((float) tox, (float) posy + h / 4);

			path.lineTo((float) tox - w / 4, (float) posy + h / 4);

			path.lineTo((float) tox - w / 4, (float) toy);

			path.lineTo((float) posx + w / 4, (float) toy);

			path.lineTo((float) posx + w / 4, (float) posy + h / 4);

			path.lineTo((float) posx, (float) posy + h / 4);

		}

		path.close();

		return path;
	}

	private void drawDownArrow(Canvas canvas, Paint paint) {
		Path FPath;
		m_shapeMode = 1;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawdownArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawdownArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
			m_Path.addPath(FPath);

			FPath = drawdownArrow(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);

		}

		// 填充几何体
		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawdownArrow(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w = Math.abs(tox - posx)
		;
		float h = Math.abs(toy - posy)
		;
		if (posx > tox) {
			int temp = posx;
			posx = tox;
			tox = temp;
		}
		if (posy > toy) {
			path.moveTo((float) posx + w / 2, toy);
			path.lineTo((float) posx, (float) toy + h / 4);
			path.lineTo((float) posx + w / 4, (float) toy + h / 4);

			path.lineTo((float) posx + w / 4, posy);
			path.lineTo((float) tox - w / 4, posy);

			path.lineTo((float) tox - w / 4, (float) toy + h / 4);

			path.lineTo((float) tox, (float) toy + h / 4);

		} else {
			path.moveTo((float) posx + w / 2, toy);
			path.lineTo((float) posx, (float) toy - h / 4);
			path.lineTo((float) posx + w / 4, (float) toy - h / 4);

			path.lineTo((float) posx + w / 4, posy);
			path.lineTo((float) tox - w / 4, posy);

			path.lineTo((float) tox - w / 4, (float) toy - h / 4);

			path.lineTo((float) tox, (float) toy - h / 4);
		}

		path.close();

		return path;
	}

	private void drawLeftArrow(Canvas canvas, Paint paint) {
		m_shapeMode = 1;
		Path FPath;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawleftArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawleftArrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
			m_Path.addPath(FPath);

			FPath = drawleftArrow(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawleftArrow(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w = Math.abs(tox - posx)
		;
		float h = Math.abs(toy - posy)
		;
		if (posy > toy) {
			int tempy = posy;
			posy = toy;
			toy = tempy;
		}
		if (posx > tox) {
			path.moveTo((float) posx, (float) posy + h / 2);
			path.lineTo((float) posx - w / 4, posy);
			path.lineTo((float) posx - w / 4, (float) posy + h / 4);

			path.lineTo(tox, (float) posy + h / 4);
			path.lineTo(tox, (float) toy - h / 4);

			path.lineTo((float) posx - w / 4, (float) toy - h / 4);
			path.lineTo((float) posx - w / 4, (float) toy);

		} else {
			path.moveTo((float) posx, (float) posy + h / 2);
			path.lineTo((float) posx + w / 4, posy);
			path.lineTo((float) posx + w / 4, (float) posy + h / 4);

			path.lineTo(tox, (float) posy + h / 4);
			path.lineTo(tox, (float) toy - h / 4);

			path.lineTo((float) posx + w / 4, (float) toy - h / 4);
			path.lineTo((float) posx + w / 4, (float) toy);
		}
		path.close();

		return path;
	}

	private void drawDonut(Canvas canvas, Paint paint) {
		m_shapeMode = 0;
		Path FPath;
		if (isEdit == false && isMove == false && isRotate == false) {
			m_Path = drawdonut(mposx, mposy, mposx + mwidth, mposy + mhigh);
		} else {
			FPath = drawdonut(mposx, mposy, mposx + mwidth, mposy + mhigh);
			m_Path.addPath(FPath);

			FPath = drawdonut(sposx, sposy, sposx + swidth, sposy + shigh);
			m_Path.addPath(FPath);

		}
		// 填充几何体
		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawdonut(int posx, int posy, int tox, int toy) {
		Path path = new Path();
		float w = Math.abs(tox - posx)
		;
		float h = Math.abs(toy - posy)
		;
		if (posx > tox) {
			int temp = posx;
			posx = tox;
			tox = temp;
		}
		if (posy > toy) {

			if (w >= h) {

				path.moveTo((float) posx, (float) posy - h / 2);
				path.cubicTo(posx, posy, tox, posy, tox, (float) posy - h / 2);
				path.lineTo((float) tox - h / 4, (float) posy - h / 2);
				path.cubicTo((float) tox - h / 4, (float) posy - h / 4,
						(float) posx + h / 4, (float) posy - h / 4,
						(float) posx + h / 4, (float) posy - h / 2);
			} else if (w < h) {
				path.moveTo((float) posx, (float) posy - h / 2);
				path.cubicTo(posx, posy, tox, posy, tox, (float) posy - h / 2);
				path.lineTo((float) tox - w / 4, (float) posy - h / 2);
				path.cubicTo((float) tox - w / 4, (float) posy - w / 4,
						(float) posx + w / 4, (float) posy - w / 4,
						(float) posx + w / 4, (float) posy - h / 2);
			}

		} else {

			if (w >= h) {
				path.moveTo((float) posx, (float) posy + h / 2);
				path.cubicTo(posx, posy, tox, posy, tox, posy + h / 2);
				path.lineTo((float) tox - h / 4, (float) posy + h / 2);
				path.cubicTo((float) tox - h / 4, (float) posy + h / 4,
						(float) posx + h / 4, (float) posy + h / 4,
						(float) posx + h / 4, (float) posy + h / 2);
			} else if (w < h) {
				path.moveTo((float) posx, (float) posy + h / 2);
				path.cubicTo(posx, posy, tox, posy, tox, posy + h / 2);
				path.lineTo((float) tox - w / 4, (float) posy + h / 2);
				path.cubicTo((float) tox - w / 4, (float) posy + w / 4,
						(float) posx + w / 4, (float) posy + w / 4,
						(float) posx + w / 4, (float) posy + h / 2);
			}

		}

		path.close();

		return path;
	}
	
	private void drawHomePlate(Canvas canvas,Paint paint)
	{
		int posx = mposx;
		int posy = mposy;
		int endx = mposx+mwidth;
		int endy = mposy+mhigh;
		
		float w = endx - posx;
		float h = endy - posy;
		m_shapeMode = 2;
		
		// build the outline only once; later calls reuse the stored points
		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {

			m_Opt.add(0);
			m_Point.add(new PointF(posx, posy));
			m_Opt.add(1);
			m_Point.add(new PointF(endx - w / 4, posy));
			m_Opt.add(1);
			m_Point.add(new PointF(endx, posy + h / 2));
			m_Opt.add(1);
			m_Point.add(new PointF(endx - w / 4, endy));
			m_Opt.add(1);
			m_Point.add(new PointF(posx, endy));
			m_Opt.add(1);
			m_Point.add(new PointF(posx, posy));
			CreateMyPathByOpt();
		}
		
		drawPathFill(canvas, paint);
		
		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	
	private void drawArrow(Canvas canvas, Paint paint){
        m_shapeMode = 1;
        
    	if(!isEdit && !isMove && !isRotate){
    		m_Path = 
    			drawarrow(mposx, mposy, mposx + mwidth, mposy + mhigh);
    	}else{
    		m_Path.addPath( drawarrow(mposx, mposy, mposx + mwidth, mposy + mhigh));
    		m_Path.addPath( drawarrow(sposx, sposy, sposx + swidth, sposy + shigh));
    	}
            
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0){
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
        if(mTextBox != null) {
		    if ( mTextBox.mwidth != mwidth )
		        mTextBox.bFormat = false;
		    mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
		    mTextBox.mwidth = mwidth;
		    mTextBox.mhigh = mhigh;
		    mTextBox.draw(canvas, paint);
        }
	}
	
	private Path drawarrow(int posx0, int posy0, int posx1, int posy1){
    	Path path = new Path();

    	float width = Math.abs(posx1 - posx0);
		float height = Math.abs(posy1 - posy0);
		int sposy, bposy;
		if(posy0 > posy1){
			sposy = posy1;
			bposy = posy0; 
		}else{
			sposy = posy0;
			bposy = posy1;	
		}
		if(posx0 > posx1){
		    path.moveTo(posx0, sposy + height/4);
		    path.lineTo(posx1+width/4, sposy + height/4);
		    path.lineTo(posx1+width/4, sposy);
		    path.lineTo(posx1, sposy + height/2);
    		path.lineTo(posx1+width/4, bposy);
		    path.lineTo(posx1+width/4, bposy - height/4);
		    path.lineTo(posx0, bposy - height/4);
		}else{
			path.moveTo(posx0, sposy + height/4);
			path.lineTo(posx1-width/4, sposy + height/4);
			path.lineTo(posx1-width/4, sposy);
			path.lineTo(posx1, sposy + height/2);
			path.lineTo(posx1-width/4, bposy);
			path.lineTo(posx1-width/4, bposy - height/4);
			path.lineTo(posx0, bposy - height/4);
		}
        
		path.close();
        
    	return path;
    }
	
	private void CreateStarPath(){

        m_Opt.clear();
        m_Point.clear();
		
		PointF ptCenter = new PointF();
		ptCenter.x = mposx + mwidth / 2.0f;   
	    ptCenter.y = mposy + mhigh / 2.0f;
	    
		m_Opt.add(Integer.valueOf(0));
		PointF tmpPoint = new PointF();
		tmpPoint.x = (mposx + mwidth * 10800/21600);
		tmpPoint.y = (mposy + mhigh * 0/21600);
    	tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
		m_Point.add(tmpPoint);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint1 = new PointF();
		tmpPoint1.x = (mposx + mwidth * 8280/21600);
		tmpPoint1.y = (mposy + mhigh * 8259/21600);
    	tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
		m_Point.add(tmpPoint1);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint2 = new PointF();
		tmpPoint2.x = (mposx + mwidth * 0/21600);
		tmpPoint2.y = (mposy + mhigh * 8259/21600);
    	tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
		m_Point.add(tmpPoint2);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint3 = new PointF();
		tmpPoint3.x = (mposx + mwidth * 6720/21600);
		tmpPoint3.y = (mposy + mhigh * 13405/21600);
    	tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter);
		m_Point.add(tmpPoint3);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint4 = new PointF();
		tmpPoint4.x = (mposx + mwidth * 4200/21600);
		tmpPoint4.y = (mposy + mhigh * 21600/21600);
    	tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter);
		m_Point.add(tmpPoint4);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint5 = new PointF();
		tmpPoint5.x = (mposx + mwidth * 10800/21600);
		tmpPoint5.y = (mposy + mhigh * 16581/21600);
    	tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter);
		m_Point.add(tmpPoint5);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint6 = new PointF();
		tmpPoint6.x = (mposx + mwidth * 17400/21600);
		tmpPoint6.y = (mposy + mhigh * 21600/21600);
    	tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter);
		m_Point.add(tmpPoint6);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint7 = new PointF();
		tmpPoint7.x = (mposx + mwidth * 14480/21600);
		tmpPoint7.y = (mposy + mhigh * 13405/21600);
    	tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter);
		m_Point.add(tmpPoint7);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint8 = new PointF();
		tmpPoint8.x = (mposx + mwidth * 21600/21600);
		tmpPoint8.y = (mposy + mhigh * 8259/21600);
    	tmpPoint8 = adjustShapeFlip(tmpPoint8, ptCenter);
		m_Point.add(tmpPoint8);
		
		
		
		m_Opt.add(Integer.valueOf(1));
		PointF tmpPoint9 = new PointF();
		tmpPoint9.x = (mposx + mwidth * 13320/21600);
		tmpPoint9.y = (mposy + mhigh * 8259/21600);
    	tmpPoint9 = adjustShapeFlip(tmpPoint9, ptCenter);
		m_Point.add(tmpPoint9);
		
		
		
		m_Opt.add(Integer.valueOf(3));
        
        CreateMyPathByOpt();
        
        PointF StarPoint = new PointF();
		StarPoint.x = (mposx + mwidth * 6720/21600);
		StarPoint.y = (mposy + mhigh * 8259/21600);
	    	StarPoint = adjustShapeFlip(StarPoint, ptCenter);
	    PointF EndPoint = new PointF();
		EndPoint.x = (mposx + mwidth * 14880/21600);
		EndPoint.y = (mposy + mhigh* 15628/21600);
	    	EndPoint = adjustShapeFlip(EndPoint, ptCenter);
	    setShapeTbRect(StarPoint.x, StarPoint.y, EndPoint.x, EndPoint.y);

	}
        
    
    private void drawStar(Canvas canvas, Paint paint){
        m_shapeMode = 2;
        
        CreateStarPath();

        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0){
            paint.setAntiAlias(true);
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
        if(mTextBox != null){
    		   if (mTextBox.mwidth != mwidth)
    		        mTextBox.bFormat = false;
    		    
		    mTextBox.mposx = (int) TextBoxRect.left;
			mTextBox.mposy = (int) TextBoxRect.top;
		    mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
		    mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
    	    mTextBox.setTextBoxAlig(4);
		    mTextBox.draw(canvas, paint);
        }
    }
    
    private void drawRightTriangle(Canvas canvas, Paint paint){

        int left = mposx;
    	int top = mposy;
    	int right = mposx + mwidth;
    	int bottom = mposy + mhigh;
        float width = right - left;
		float height = bottom - top;
		m_shapeMode = 2;
        if(m_Opt.size() <=0 && m_Point.size()<=0){
    		m_Opt.add(Integer.valueOf(0));
    		m_Point.add(new PointF(left,top));
    		m_Opt.add(Integer.valueOf(1));
    		m_Point.add(new PointF(right, bottom));
    		m_Opt.add(Integer.valueOf(1));
    		m_Point.add(new PointF(left, bottom));
    		m_Opt.add(Integer.valueOf(1));
    		m_Point.add(new PointF(left, top));
    		CreateMyPathByOpt();
        }
		drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0){
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}

        if(mTextBox != null) {
		    if ( mTextBox.mwidth != mwidth )
		        mTextBox.bFormat = false;
		    mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
		    mTextBox.mwidth = mwidth;
		    mTextBox.mhigh = mhigh;
		    mTextBox.draw(canvas, paint);
        }
    }
    private void drawRightBracket(Canvas canvas, Paint paint){
    	canvas.save();
    	
        paint.setStyle(Paint.Style.STROKE);

        
        if(!isEdit && !isMove && !isRotate){
        	m_Path = drawrightBracket(mposx, mposy, mposx+mwidth, mposy+mhigh);
        }else{
        	m_Path.addPath(drawrightBracket(mposx, mposy, mposx+mwidth, mposy+mhigh));
        	m_Path.addPath(drawrightBracket(sposx, sposy, sposx + swidth, sposy + shigh));
        }

        if (mlineInfo.linePattern > 0){
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
        if(mTextBox != null) {
        	if ( mTextBox.mwidth != mwidth )
        		mTextBox.bFormat = false;
		    mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
		    mTextBox.mwidth = mwidth;
		    mTextBox.mhigh = mhigh;
		    mTextBox.draw(canvas, paint);
        }

    	canvas.restore();
    }
   
    
    private Path drawrightBracket(int posx0, int posy0, int posx1, int posy1){
    	Path path = new Path();

    	float width = Math.abs(posx1 - posx0);
		float height = Math.abs(posy1 - posy0);
		int sposy, bposy;
		if(posy0 > posy1){
			sposy = posy1;
			bposy = posy0; 
		}else{
			sposy = posy0;
			bposy = posy1;	
		}
		if(posx0 > posx1){
		    path.moveTo(posx0, sposy);
		    path.quadTo(posx0-width/2, sposy, posx1, sposy+10);
		    path.moveTo(posx1, sposy + 10);
		    path.lineTo(posx1, bposy-10);
		    path.quadTo(posx0-width/2, bposy, posx0, bposy);
		}else{
			path.moveTo(posx0, sposy);
			path.quadTo(posx0+width/2, sposy, posx1, sposy+10);
			path.moveTo(posx1, sposy+10);
			path.lineTo(posx1, bposy-10);
			path.quadTo(posx0+width/2, bposy, posx0, bposy);
		}
        

    	return path;
    }
    
    private void drawLeftBracket(Canvas canvas, Paint paint){
    	canvas.save();
    	
        paint.setStyle(Paint.Style.STROKE);

        
        if(!isEdit && !isMove && !isRotate){
        	m_Path = drawleftBracket(mposx, mposy, mposx+mwidth, mposy+mhigh);
        }else{
        	m_Path.addPath(drawleftBracket(mposx, mposy, mposx+mwidth, mposy+mhigh));
        	m_Path.addPath(drawleftBracket(sposx, sposy, sposx + swidth, sposy + shigh));
        }

        if (mlineInfo.linePattern > 0){
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
        if(mTextBox != null) {
        	if ( mTextBox.mwidth != mwidth )
        		mTextBox.bFormat = false;
		    mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
		    mTextBox.mwidth = mwidth;
		    mTextBox.mhigh = mhigh;
		    mTextBox.draw(canvas, paint);
        }

    	canvas.restore();
    }
   
    
    private Path drawleftBracket(int posx0, int posy0, int posx1, int posy1){
    	Path path = new Path();

    	float width = Math.abs(posx1 - posx0);
		float height = Math.abs(posy1 - posy0);
		int sposy, bposy;
		if(posy0 > posy1){
			sposy = posy1;
			bposy = posy0; 
		}else{
			sposy = posy0;
			bposy = posy1;	
		}
		if(posx0 > posx1){
		    path.moveTo(posx1, sposy);
		    path.quadTo(posx0-width/2, sposy, posx0, sposy+10);
		    path.moveTo(posx0, sposy + 10);
		    path.lineTo(posx0, bposy-10);
		    
		   path.moveTo(posx1, bposy);
		   path.quadTo(posx0-width/2, bposy, posx0, bposy-10);
		}else{
			path.moveTo(posx1, sposy);
			path.quadTo(posx0+width/2, sposy, posx0, sposy+10);
			path.moveTo(posx0, sposy+10);
			path.lineTo(posx0, bposy-10);
			
			path.moveTo(posx1, bposy );
			path.quadTo(posx0+width/2, bposy, posx0, bposy-10);
		}
        

    	return path;
    }
    
    private void CreateMoonPath(){
    	float[] fGuide = new float[17];

        m_Opt.clear();
        m_Point.clear();
        
        if(mshapeProp.geoAdjustFlag>0){
        	     fGuide[0] = mshapeProp.geoAdjust[0];
        }else{
		        fGuide[0] = 10800;
        }

        //do math
        fGuide[1]=shapeSum(21600, 0, fGuide[0]);  //dxg
        fGuide[2]=shapeProd(fGuide[0], fGuide[0], fGuide[1]);  //dx1
        fGuide[3]=shapeProd(21600, 21600, fGuide[1]);   //x3ER
        fGuide[4]=shapeProd(fGuide[3], 2, 1);   //x2ER
        fGuide[5]=shapeSum(fGuide[4], 0, fGuide[2]); //dsh
        fGuide[6]=shapeSum(fGuide[5], 0, fGuide[0]);  //dxgd2
        fGuide[7]=shapeProd(fGuide[5], 1, 2);  //dshd2
        fGuide[8]=shapeSum(fGuide[7], 0, fGuide[0]);   //relcy
        fGuide[9]=shapeProd(fGuide[8], 1, 2);   //y4ER
        fGuide[10]=shapeSum(10800, 0, fGuide[9]);  //y2ER
        fGuide[11]=shapeSum(fGuide[9], 10800, 0);   //y1ER
        fGuide[12]=shapeProd(fGuide[0], 9598, 32768); //relaxx
        fGuide[13]=shapeSum(21600, 0, fGuide[12]);  //x4ER
        fGuide[14]=shapeEllipse(fGuide[13], 21600, 10800);  //dsi2Inv
        fGuide[15]=shapeSum(10800, 0, fGuide[14]);  //x5ER
        fGuide[16]=shapeSum(fGuide[14], 10800, 0);  //x6ER
        
        PointF ptCenter0 = new PointF();
        ptCenter0.x = mposx + mwidth / 2.0f;   
        ptCenter0.y = mposy + mhigh / 2.0f;
        
        PointF tmpPoint = new PointF();
        tmpPoint.x = (mposx + mwidth * 21600/21600);
        tmpPoint.y = (mposy + mhigh * 0/21600);
        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter0);
        m_Path.moveTo(tmpPoint.x, tmpPoint.y);
        RectF rVol = new RectF();
        PointF tmpPoint1 = new PointF();
        tmpPoint1.x = mposx;
        tmpPoint1.y = mposy;
        tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter0);
        PointF ptCenter = new PointF();
        ptCenter.x = mposx + mwidth*2;
        ptCenter.y = mposy + mhigh;
        ptCenter = adjustShapeFlip(ptCenter, ptCenter0);
        
        if(tmpPoint1.x > ptCenter.x){
        	rVol.left = ptCenter.x;
        	rVol.right = tmpPoint1.x;
        }else{
        	rVol.left = tmpPoint1.x;
        	rVol.right = ptCenter.x;
        }
        
        if(tmpPoint1.y > ptCenter.y){
        	rVol.top = ptCenter.y;
        	rVol.bottom = tmpPoint1.y;
        }else{
        	rVol.top = tmpPoint1.y;
        	rVol.bottom = ptCenter.y;
        }
        
        PointF ptCenter1 = new PointF();
		ptCenter1.x = (rVol.left + rVol.right)/2;   
	    ptCenter1.y = (rVol.top + rVol.bottom) / 2;
	    
	    PointF tmpPoint2 = new PointF();
	    tmpPoint2.x = mposx + mwidth * 21600/21600;
	    tmpPoint2.y = mposy + mhigh * 0/21600;
	    tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter0);
	    float fSAngle;
	    fSAngle = 360 - calRotate(tmpPoint2, ptCenter1);
	    
	    PointF tmpPoint3 = new PointF();
	    tmpPoint3.x = mposx + (mwidth * 0/21600);
	    tmpPoint3.y = mposy + (float)mhigh * 10800/21600;
	    tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter0);
        float fAngle = 360 - calRotate(tmpPoint3, ptCenter1);
        // sweep direction reverses for single-axis flips
        float fGAngle = -90;
	    if(mshapeFlip > 0&& mshapeFlip<3)
	    	fGAngle = -fGAngle;
        m_Path.arcTo(rVol, fSAngle, fGAngle);
        fSAngle = fAngle;
        m_Path.arcTo(rVol, fSAngle, fGAngle);
        rVol = new RectF();
  
        tmpPoint1 = new PointF();
        tmpPoint1.x = (mposx + (float)mwidth * fGuide[0]/21600);
        tmpPoint1.y = (mposy + (float)mhigh * fGuide[10]/21600);
        tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter0);
        ptCenter = new PointF();
        ptCenter.x = (mposx + (float)mwidth * fGuide[6]/21600);
        ptCenter.y = (mposy + (float)mhigh * fGuide[11]/21600);
        ptCenter = adjustShapeFlip(ptCenter, ptCenter0);
        
        if(tmpPoint1.x > ptCenter.x){
        	rVol.left = ptCenter.x;
        	rVol.right = tmpPoint1.x;
        }else{
        	rVol.left = tmpPoint1.x;
        	rVol.right = ptCenter.x;
        }
        
        if(tmpPoint1.y > ptCenter.y){
        	rVol.top = ptCenter.y;
        	rVol.bottom = tmpPoint1.y;
        }else{
        	rVol.top = tmpPoint1.y;
        	rVol.bottom = ptCenter.y;
        }
        
        PointF ptCenter2 = new PointF();
        ptCenter2.x = (rVol.left + rVol.right)/2;   
        ptCenter2.y = (rVol.top + rVol.bottom) / 2;
        
        PointF tmpPoint4 = new PointF();
	    tmpPoint4.x = mposx + mwidth * 21600/21600;
	    tmpPoint4.y = mposy + mhigh * 21600/21600;
	    tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter0);
	    fSAngle = 360 - calRotate(tmpPoint4, ptCenter2);
	    
	    PointF tmpPoint5 = new PointF();
	    tmpPoint5.x = mposx + mwidth * 21600/21600;
	    tmpPoint5.y = mposy + mhigh * 0/21600;
	    tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter0);
	    fGAngle = 360 - calRotate(tmpPoint5, ptCenter2) - fSAngle;
	    if((mshapeFlip & 1) == 1)
	    {
	    	if((mshapeFlip & 2) == 2){
	    		fGAngle = 360 + fGAngle;
	    	}else{
	    		fGAngle = fGAngle - 360;
	    	}
	    	
	    }
		m_Path.arcTo(rVol, fSAngle, fGAngle);
        
        m_Path.close();

        if(mTextBox != null) {
        	
 
        	PointF StarPoint = new PointF();
        	PointF EndPoint = new PointF();
        	StarPoint.x = (mposx + (float)mwidth * fGuide[12]/21600);
        	StarPoint.y = (mposy + (float)mhigh * fGuide[15]/21600);
        	StarPoint= adjustShapeFlip(StarPoint, ptCenter0);
        	EndPoint.x = (mposx + (float)mwidth * fGuide[0]/21600);
        	EndPoint.y = (mposy + (float)mhigh * fGuide[16]/21600);
        	EndPoint = adjustShapeFlip(EndPoint, ptCenter0);
		    setShapeTbRect(StarPoint.x, StarPoint.y, EndPoint.x, EndPoint.y);
        }
        
    }

    
    private void drawMoon(Canvas canvas, Paint paint){
        m_shapeMode = 0;
        
        CreateMoonPath();
        
    	drawPathFill(canvas, paint);
     
    	if (mlineInfo.linePattern > 0){
            paint.setAntiAlias(true);
    		paint.setStrokeWidth(mlineInfo.linewidth);
    		paint.setColor(mlineInfo.lineColor);
    		paint.setStyle(Paint.Style.STROKE);
    		canvas.drawPath(m_Path, paint);
    	}
    	if(mTextBox != null) {
    		   if (mTextBox.mwidth != mwidth)
    		        mTextBox.bFormat = false;
    		    
		    mTextBox.mposx = (int) TextBoxRect.left;
			mTextBox.mposy = (int) TextBoxRect.top;
		    mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
		    mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
            mTextBox.setTextBoxAlig(4);
	        mTextBox.draw(canvas, paint);
    	}
    
    }

	private void CreateSunpath() {
		float adj = 5400.0f;
		float[] fGuide = new float[21];

		if (mshapeProp.geoAdjustFlag > 0) {
			adj = mshapeProp.geoAdjust[0];
		}
		
		m_Opt.clear();
		m_Point.clear();

		fGuide[ 0] = shapeSum(10800.0f, 0.0f, adj				   ); //#0			=10800-adj
		fGuide[ 1] = shapeProd(fGuide[0], 30274.0f,   32768.0f	   ); //#1			=@0*30274/32768
		fGuide[ 2] = shapeProd(fGuide[0], 12540.0f, 32768.0f			   ); //#2			=@0*12540/32768
		fGuide[ 3] = shapeSum(fGuide[1], 10800.0f,	0.0f		   ); //#3			=@1+10800
		fGuide[ 4] = shapeSum(fGuide[2], 10800.0f,	0.0f		   ); //#4			=@2+10800
		fGuide[ 5] = shapeSum(10800.0f, 0.0f, fGuide[1]		           ); //#5			=10800-@1
		fGuide[ 6] = shapeSum(10800.0f, 0.0f, fGuide[2]   	           ); //#6			=10800-@2
		fGuide[ 7] = shapeProd(fGuide[0], 23170.0f,   32768.0f	   ); //#7			=@0*23170/32768
		fGuide[ 8] = shapeSum(fGuide[7], 10800.0f,	0.0f		   ); //#8			=@7+10800
		fGuide[ 9] = shapeSum(10800.0f, 0.0f,  fGuide[7]	           ); //#9			=10800-@7
		fGuide[10] = shapeProd(fGuide[5], 3.0f,		4.0f           ); //#10			=@5*3/4
		fGuide[11] = shapeProd(fGuide[6], 3.0f, 		4.0f	       ); //#11			=@6*3/4
		fGuide[12] = shapeSum(fGuide[10], 791.0f,	  0.0f    ); //#12			=@10+791
		fGuide[13] = shapeSum(fGuide[11], 791.0f,	  0.0f    ); //#13			=@11+791
		fGuide[14] = shapeSum(fGuide[11], 15510.0f-12810.0f,	   0.0f    ); //#14			=@11+2700
		fGuide[15] = shapeSum(21600.0f, 0.0f,  fGuide[10]	   ); //#15			=21600-@10
		fGuide[16] = shapeSum(21600.0f, 0.0f,  fGuide[12]	   ); //#16			=21600-@12
		fGuide[17] = shapeSum(21600.0f, 0.0f,  fGuide[13]	   ); //#17			=21600-@13
		fGuide[18] = shapeSum(21600.0f, 0.0f, fGuide[14]	   ); //#18			=21600-@14
		fGuide[19] = adj;					   						   //#19			=adj
		fGuide[20] = shapeSum(21600.0f, 0.0f,  fGuide[19]	   );
		

		
		PointF ptCenter0 = new PointF();
		ptCenter0.x = (mposx + mwidth/2.0f);
		ptCenter0.y = (mposy + mhigh/2.0f );
		
		
		//Path M 21600, 10800
	
		PointF tmpPoint = new PointF();
		tmpPoint.x = (mposx + (mwidth*21600/21600));
		tmpPoint.y = (mposy + (mhigh*10800/21600));
		
		tmpPoint = adjustShapeFlip(tmpPoint, ptCenter0);
		
	
		m_Path.moveTo(tmpPoint.x, tmpPoint.y);		
		
		//Path L  #15,  #14  
		PointF tmpPoint1 = new PointF();
		tmpPoint1.x = (mposx + (fGuide[15]*(float)mwidth/21600.0f));
		tmpPoint1.y = (mposy + (fGuide[14]*(float)mhigh/21600.0f));
	
		tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter0);
		m_Path.lineTo( tmpPoint1.x, tmpPoint1.y);
		
		//Path L  #15, #18
		PointF tmpPoint2 = new PointF();
		tmpPoint2.x = (mposx + (fGuide[15]*(float)mwidth/21600.0f));
		tmpPoint2.y = (mposy + (fGuide[18]*(float)mhigh/21600.0f));

		tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter0);

		m_Path.lineTo( tmpPoint2.x, tmpPoint2.y);			
		
		m_Path.close();
		
		//Path M 18436, 3163
		PointF tmpPoint3 = new PointF();
		tmpPoint3.x = (mposx + (mwidth*18436/21600));
		tmpPoint3.y = (mposy + (mhigh*3163/21600));

		tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter0);
		m_Path.moveTo( tmpPoint3.x, tmpPoint3.y);
		
		//Path L #17, #12 		
		PointF tmpPoint4 = new PointF();
		tmpPoint4.x = (mposx + (fGuide[17]*(float)mwidth/21600.0f));
		tmpPoint4.y = (mposy + (fGuide[12]*(float)mhigh/21600.0f));
		
		tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter0);
	
		m_Path.lineTo(tmpPoint4.x, tmpPoint4.y);
		
		//Path L #16, #13 
		PointF tmpPoint5 = new PointF();
		tmpPoint5.x = (mposx + (fGuide[16]*(float)mwidth/21600.0f));
		tmpPoint5.y = (mposy + (fGuide[13]*(float)mhigh/21600.0f));
		
		tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter0);
		m_Path.lineTo(tmpPoint5.x, tmpPoint5.y);
		
		m_Path.close();
		
				
		//Path M 10800, 0
		PointF tmpPoint6 = new PointF();
		tmpPoint6.x = (mposx + (mwidth*10800/21600));
		tmpPoint6.y = (mposy + (mhigh*0/21600));
		tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter0);
		m_Path.moveTo(tmpPoint6.x, tmpPoint6.y);

		//Path L #14, #10
		PointF tmpPoint7 = new PointF();
		tmpPoint7.x = (mposx + (fGuide[14]*(float)mwidth/21600.0f));
		tmpPoint7.y = (mposy + (fGuide[10]*(float)mhigh/21600.0f));
		tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter0);
		m_Path.lineTo( tmpPoint7.x, tmpPoint7.y);

		//Path L #18, #10
		PointF tmpPoint8 = new PointF();
		tmpPoint8.x = (mposx + (fGuide[18]*(float)mwidth/21600.0f));
		tmpPoint8.y = (mposy + (fGuide[10]*(float)mhigh/21600.0f));
		tmpPoint8 = adjustShapeFlip(tmpPoint8, ptCenter0);
		
		m_Path.lineTo( tmpPoint8.x, tmpPoint8.y);
		
		m_Path.close();
		
		
		//Path M 3163, 3163
		PointF tmpPoint9 = new PointF();
		tmpPoint9.x = (mposx + (mwidth*3163/21600));
		tmpPoint9.y = (mposy + (mhigh*3163/21600));
		tmpPoint9 = adjustShapeFlip(tmpPoint9, ptCenter0);
		m_Path.moveTo(tmpPoint9.x, tmpPoint9.y);

		//Path L #12, #13
		PointF tmpPoint10 = new PointF();
		tmpPoint10.x = (mposx + (fGuide[12]*(float)mwidth/21600.0f));
		tmpPoint10.y = (mposy + (fGuide[13]*(float)mhigh/21600.0f));
		
		tmpPoint10 = adjustShapeFlip(tmpPoint10, ptCenter0);
		m_Path.lineTo(tmpPoint10.x, tmpPoint10.y);
		//Path L #13, #12
		PointF tmpPoint11 = new PointF();
		tmpPoint11.x = (mposx + (fGuide[13]*(float)mwidth/21600.0f));
		tmpPoint11.y = (mposy + (fGuide[12]*(float)mhigh/21600.0f));
		
		tmpPoint11 = adjustShapeFlip(tmpPoint11, ptCenter0);
		m_Path.lineTo(tmpPoint11.x, tmpPoint11.y);
		
		m_Path.close();
		
		
		//Path M 0, 10800
		PointF tmpPoint12 = new PointF();
		tmpPoint12.x = (mposx + (mwidth*0/21600));
		tmpPoint12.y = (mposy + (mhigh*10800/21600));
		tmpPoint12 = adjustShapeFlip(tmpPoint12, ptCenter0);
		m_Path.moveTo( tmpPoint12.x, tmpPoint12.y); 
		//Path L #10, #18
		PointF tmpPoint13 = new PointF();
		tmpPoint13.x = (mposx + (fGuide[10]*(float)mwidth/21600.0f));
		tmpPoint13.y = (mposy + (fGuide[18]*(float)mhigh/21600.0f));
		
		tmpPoint13 = adjustShapeFlip(tmpPoint13, ptCenter0);
		m_Path.lineTo( tmpPoint13.x, tmpPoint13.y);
		//Path L #10, #14
		PointF tmpPoint14 = new PointF();
		tmpPoint14.x = (mposx + (fGuide[10]*(float)mwidth/21600.0f));
		tmpPoint14.y = (mposy + (fGuide[14]*(float)mhigh/21600.0f));		
		
		tmpPoint14 = adjustShapeFlip(tmpPoint14, ptCenter0);
		m_Path.lineTo( tmpPoint14.x, tmpPoint14.y);
		
		m_Path.close();
		
		
		//Path M 3163, 18436
		PointF tmpPoint15 = new PointF();
		tmpPoint15.x = (mposx + (mwidth*3163/21600));
		tmpPoint15.y = (mposy + (mhigh*18436/21600));
		
		tmpPoint15 = adjustShapeFlip(tmpPoint15, ptCenter0);
		m_Path.moveTo( tmpPoint15.x, tmpPoint15.y);
		//Path L #13, #16
		PointF tmpPoint16 = new PointF();
		tmpPoint16.x = (mposx + (fGuide[13]*(float)mwidth/21600.0f));
		tmpPoint16.y = (mposy + (fGuide[16]*(float)mhigh/21600.0f));
		
		tmpPoint16 = adjustShapeFlip(tmpPoint16, ptCenter0);
		m_Path.lineTo( tmpPoint16.x, tmpPoint16.y);
		//Path L #12, #17
		PointF tmpPoint17 = new PointF();
		tmpPoint17.x = (mposx + (fGuide[12]*(float)mwidth/21600.0f));
		tmpPoint17.y = (mposy + (fGuide[17]*(float)mhigh/21600.0f));
		
		tmpPoint17 = adjustShapeFlip(tmpPoint17, ptCenter0);
		m_Path.lineTo(tmpPoint17.x, tmpPoint17.y);


		m_Path.close();
		
		
		//Path M 10800, 21600
		PointF tmpPoint18 = new PointF();
		tmpPoint18.x = (mposx + (mwidth*10800/21600));
		tmpPoint18.y = (mposy + (mhigh*21600/21600));
		
		tmpPoint18 = adjustShapeFlip(tmpPoint18, ptCenter0);
		m_Path.moveTo(tmpPoint18.x, tmpPoint18.y);
		//Path L #18, #15
		PointF tmpPoint19 = new PointF();
		tmpPoint19.x = (mposx + (fGuide[18]*(float)mwidth/21600.0f));
		tmpPoint19.y = (mposy + (fGuide[15]*(float)mhigh/21600.0f));
		
		tmpPoint19 = adjustShapeFlip(tmpPoint19, ptCenter0);
		m_Path.lineTo( tmpPoint19.x, tmpPoint19.y);
		//Path L #14, #15
		PointF tmpPoint20 = new PointF();
		tmpPoint20.x = (mposx + (fGuide[14]*(float)mwidth/21600.0f));
		tmpPoint20.y = (mposy + (fGuide[15]*(float)mhigh/21600.0f));

		tmpPoint20 = adjustShapeFlip(tmpPoint20, ptCenter0);
		m_Path.lineTo(tmpPoint20.x, tmpPoint20.y);

		m_Path.close();
		
		
		//Path M 18436, 18436
		PointF tmpPoint21 = new PointF();
		tmpPoint21.x = (mposx + (mwidth*18436/21600));
		tmpPoint21.y = (mposy + (mhigh*18436/21600));
		
		tmpPoint21 = adjustShapeFlip(tmpPoint21, ptCenter0);

		m_Path.moveTo(tmpPoint21.x, tmpPoint21.y);
		
		//Path L #16, #17
		PointF tmpPoint22 = new PointF();
		tmpPoint22.x = (mposx + (fGuide[16]*(float)mwidth/21600.0f));
		tmpPoint22.y = (mposy + (fGuide[17]*(float)mhigh/21600.0f));
		tmpPoint22 = adjustShapeFlip(tmpPoint22, ptCenter0);

		m_Path.lineTo(tmpPoint22.x, tmpPoint22.y);

		//Path L #17, #16
		PointF tmpPoint23 = new PointF();
		tmpPoint23.x = (mposx + (fGuide[17]*(float)mwidth/21600.0f));
		tmpPoint23.y = (mposy + (fGuide[16]*(float)mhigh/21600.0f));
		
		tmpPoint23 = adjustShapeFlip(tmpPoint23, ptCenter0);
		m_Path.lineTo(tmpPoint23.x, tmpPoint23.y);
		
		m_Path.close();
		
				
		RectF rVol = new RectF();
		//Path M 10800, #19 (start of the sun's disc)
		
		PointF tmpPoint24 = new PointF();
		tmpPoint24.x = (mposx + (mwidth *10800/21600));
		tmpPoint24.y = (mposy + fGuide[19]*mhigh/21600.0f );
		
		tmpPoint24 = adjustShapeFlip(tmpPoint24, ptCenter0);
		m_Path.moveTo(tmpPoint24.x, tmpPoint24.y);

		//bounding rectangle of the disc: corners (#19, #19) and (#20, #20)
		PointF tmpPoint25 = new PointF();
		tmpPoint25.x = (mposx + (fGuide[19]*(float)mwidth/21600.0f));
		tmpPoint25.y = (mposy + (fGuide[19]*(float)mhigh/21600.0f));
		tmpPoint25 = adjustShapeFlip(tmpPoint25, ptCenter0);
		
		PointF ptCenter = new PointF();
		ptCenter.x = (mposx + (fGuide[20]*(float)mwidth/21600.0f));
		ptCenter.y = (mposy + (fGuide[20]*(float)mhigh/21600.0f));
		ptCenter = adjustShapeFlip(ptCenter, ptCenter0);
		
		if (tmpPoint25.x > ptCenter.x) {
			rVol.left = ptCenter.x;
			rVol.right = tmpPoint25.x;
		} else {
			rVol.left = tmpPoint25.x;
			rVol.right = ptCenter.x;
		}
		
		if (tmpPoint25.y > ptCenter.y) {
			rVol.top = ptCenter.y;
			rVol.bottom = tmpPoint25.y;
		} else {
			rVol.top = tmpPoint25.y;
			rVol.bottom = ptCenter.y;
		}
		
		PointF ptCenter1 = new PointF();
		ptCenter1.x = (rVol.left + rVol.right)/2;
		ptCenter1.y = (rVol.top + rVol.bottom)/2;

		float startAngle;
		float endAngle;
		float sweepAngle;
		
		//the disc is drawn as four quarter arcs, each starting where the previous one ended
		PointF tmpPoint26 = new PointF();
		tmpPoint26.x = (mposx + (mwidth *10800/21600));
		tmpPoint26.y = (mposy + (fGuide[19]*(float)mhigh/21600.0f));
		tmpPoint26 = adjustShapeFlip(tmpPoint26, ptCenter0);
		
		startAngle = (360.0f - calRotate(tmpPoint26, ptCenter1));
		PointF tmpPoint27 = new PointF();
		tmpPoint27.x = (mposx + (fGuide[19]*(float)mwidth/21600.0f));
		tmpPoint27.y = (mposy + (10800.0f*mhigh/21600.0f));
		tmpPoint27 = adjustShapeFlip(tmpPoint27, ptCenter0);

		endAngle = 360.0f - calRotate(tmpPoint27, ptCenter1);
		sweepAngle = -90.0f;
		if (mshapeFlip > 0 && mshapeFlip < 3) {
			sweepAngle = 90.0f;
		}
		
		m_Path.arcTo(rVol, startAngle, sweepAngle);
		startAngle = endAngle;
		
		PointF tmpPoint28 = new PointF();
		tmpPoint28.x = (mposx + (mwidth*10800/21600));
		tmpPoint28.y = (mposy + (fGuide[20]*(float)mhigh/21600.0f));
		tmpPoint28 = adjustShapeFlip(tmpPoint28, ptCenter0);

		endAngle = 360.0f - calRotate(tmpPoint28, ptCenter1);
		m_Path.arcTo(rVol, startAngle, sweepAngle);
		startAngle = endAngle;

		PointF tmpPoint29 = new PointF();
		tmpPoint29.x = (mposx + (fGuide[20]*(float)mwidth/21600.0f));
		tmpPoint29.y = (mposy + (mhigh*10800/21600));
		tmpPoint29 = adjustShapeFlip(tmpPoint29, ptCenter0);
		
		endAngle = 360.0f - calRotate(tmpPoint29, ptCenter1);
		m_Path.arcTo(rVol, startAngle, sweepAngle);
		startAngle = endAngle;
		
		PointF tmpPoint30 = new PointF();
		tmpPoint30.x = (mposx + (mwidth*10800/21600));
		tmpPoint30.y = (mposy + (fGuide[19]*(float)mhigh/21600.0f));
		tmpPoint30 = adjustShapeFlip(tmpPoint30, ptCenter0);
		
		
		endAngle = 360.0f - calRotate(tmpPoint30, ptCenter1);

		m_Path.arcTo(rVol, startAngle, sweepAngle);
		
		
		m_Path.close();
		
		if (mTextBox != null) {
			PointF startPoint = new PointF();
			PointF endPoint = new PointF();
			
			startPoint.x = (mposx + fGuide[9]*(float)mwidth/21600.0f);
			startPoint.y = (mposy + fGuide[9]*(float)mhigh/21600.0f);
			startPoint = adjustShapeFlip(startPoint, ptCenter0);
			
			endPoint.x = (mposx + fGuide[8]*(float)mwidth/21600.0f);
			endPoint.y = (mposy + fGuide[8]*(float)mhigh/21600.0f);
			endPoint = adjustShapeFlip(endPoint, ptCenter0);
			setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
		}
	}

	private void drawSun(Canvas canvas, Paint paint)
	{
		
		m_shapeMode = 0;
		CreateSunpath();
		drawPathFill(canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setAntiAlias(true);
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = (int)TextBoxRect.left;
			mTextBox.mposy = (int)TextBoxRect.top;
			mTextBox.mwidth = (int)(TextBoxRect.right - TextBoxRect.left);
			mTextBox.mhigh = (int)(TextBoxRect.bottom - TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);
			mTextBox.draw(canvas, paint);
		}
	}
	
	//绘制闪电箭头路径
	private void drawLightningBolt(Canvas canvas, Paint paint)
	{
		
		m_shapeMode = 1;
		
		if(!isEdit&&!isMove && !isRotate)
		{
			m_Path = drawlightningBolt(mposx, mposy, mposx+mwidth, mposy+mhigh);
		}
		else
		{
			m_Path.addPath(drawlightningBolt(mposx, mposy, mposx+mwidth, mposy+mhigh));
			m_Path.addPath(drawlightningBolt(sposx, sposy, sposx+swidth, sposy+shigh));
		}
		
		drawPathFill( canvas, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawlightningBolt(int x0, int y0, int x1, int y1) {
		Path path = new Path();
		float midx0 = Math.abs(x1 - x0);
		float midy0 = Math.abs(y1 - y0);
		if (x0 < x1 && y0 < y1) {
			path.moveTo(x0 + midx0 / 10 * 4, y0);
			path.lineTo(x1 - midx0 / 10 * 4, (y0 + midy0 / 4));
			path.lineTo(x1 - midx0 / 48 * 23, (y0 + midy0 / 24 * 7));
			path.lineTo(x1 - midx0 / 18 * 4, (y1 - midy0 / 24 * 11));
			path.lineTo(x1 - midx0 / 36 * 11, (y1 - midy0 / 24 * 10));
			path.lineTo(x1, y1);
			path.lineTo(x0 + midx0 / 20 * 9, y1 - midy0 / 40 * 13);
			path.lineTo((float) (x1 - midx0 / 24 * 10.5), y1 - midy0 / 24 * 9);
			path.lineTo((float) (x0 + midx0 / 24 * 5.5), y0 + midy0 / 24 * 11);
			path.lineTo(x0 + midx0 / 18 * 6, (float) (y0 + midy0 / 24 * 9.8));
			path.lineTo(x0, y0 + midy0 / 14 * 3);
			path.close();
		} else if (x0 > x1 && y0 < y1) {
			path.moveTo(x0 - midx0 / 10 * 4, y0);
			path.lineTo(x1 + midx0 / 10 * 4, (y0 + midy0 / 4));
			path.lineTo(x1 + midx0 / 48 * 23, (y0 + midy0 / 24 * 7));
			path.lineTo(x1 + midx0 / 18 * 4, (y1 - midy0 / 24 * 11));
			path.lineTo(x1 + midx0 / 36 * 11, (y1 - midy0 / 24 * 10));
			path.lineTo(x1, y1);
			path.lineTo(x0 - midx0 / 20 * 9, y1 - midy0 / 40 * 13);
			path.lineTo((float) (x1 + midx0 / 24 * 10.5), y1 - midy0 / 24 * 9);
			path.lineTo((float) (x0 - midx0 / 24 * 5.5), y0 + midy0 / 24 * 11);
			path.lineTo(x0 - midx0 / 18 * 6, (float) (y0 + midy0 / 24 * 9.8));
			path.lineTo(x0, y0 + midy0 / 14 * 3);
			path.close();
		} else if (x0 < x1 && y0 > y1) {
			path.moveTo(x0 + midx0 / 10 * 4, y0);
			path.lineTo(x1 - midx0 / 10 * 4, (y0 - midy0 / 4));
			path.lineTo(x1 - midx0 / 48 * 23, (y0 - midy0 / 24 * 7));
			path.lineTo(x1 - midx0 / 18 * 4, (y1 + midy0 / 24 * 11));
			path.lineTo(x1 - midx0 / 36 * 11, (y1 + midy0 / 24 * 10));
			path.lineTo(x1, y1);
			path.lineTo(x0 + midx0 / 20 * 9, y1 + midy0 / 40 * 13);
			path.lineTo((float) (x1 - midx0 / 24 * 10.5), y1 + midy0 / 24 * 9);
			path.lineTo((float) (x0 + midx0 / 24 * 5.5), y0 - midy0 / 24 * 11);
			path.lineTo(x0 + midx0 / 18 * 6, (float) (y0 - midy0 / 24 * 9.8));
			path.lineTo(x0, y0 - midy0 / 14 * 3);
			path.close();
		} else if (x0 > x1 && y0 > y1) {
			path.moveTo(x0 - midx0 / 10 * 4, y0);
			path.lineTo(x1 + midx0 / 10 * 4, (y0 - midy0 / 4));
			path.lineTo(x1 + midx0 / 48 * 23, (y0 - midy0 / 24 * 7));
			path.lineTo(x1 + midx0 / 18 * 4, (y1 + midy0 / 24 * 11));
			path.lineTo(x1 + midx0 / 36 * 11, (y1 + midy0 / 24 * 10));
			path.lineTo(x1, y1);
			path.lineTo(x0 - midx0 / 20 * 9, y1 + midy0 / 40 * 13);
			path.lineTo((float) (x1 + midx0 / 24 * 10.5), y1 + midy0 / 24 * 9);
			path.lineTo((float) (x0 - midx0 / 24 * 5.5), y0 - midy0 / 24 * 11);
			path.lineTo(x0 - midx0 / 18 * 6, (float) (y0 - midy0 / 24 * 9.8));
			path.lineTo(x0, y0 - midy0 / 14 * 3);
			path.close();
		}
		return path;
	}

	private void drawSmileFace(Canvas canvas, Paint paint) {
		m_shapeMode = 1;

		if (isEdit || isMove || isRotate) {
			m_Path.addPath(drawsmileFace(mposx,mposy,mposx+mwidth,mposy+mhigh));
			m_Path.addPath(drawsmileFace(sposx,sposy,sposx+swidth,sposy+shigh));
		}else {
			 m_Path = drawsmileFace(mposx,mposy,mposx+mwidth,mposy+mhigh);
		}
		paint.setStyle(Style.STROKE);
		drawPathFill(canvas, paint);

		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);
		canvas.drawPath(m_Path, paint);

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}

	}

	/**
	 * 此函数用的采用贝塞尔曲线绘制
	 */
	private Path drawsmileFace(int x0, int y0, int x1, int y1) {
		Path path = new Path();

		float midx0 = Math.abs(x1 - x0);
		float midy0 = Math.abs(y1 - y0);
		if (x0 > x1) {
			int temp = x0;
			x0 = x1;
			x1 = temp;
		}
		if (y0 > y1) {
			path.addOval(new RectF(x0, y0, x1, y1), Direction.CCW);
			path.addOval(new RectF(x0 + midx0 / 10 * 3, y0 - midy0 / 10 * 3, x0 + midx0 / 10 * 4,
							y0 - midy0 / 10 * 4),Direction.CCW);
			path.addOval(new RectF(x0 + midx0 / 10 * 6, y0 - midy0 / 10 * 3, x1-midx0 / 10 * 3,
					y0 - midy0 / 10 * 4),Direction.CCW);
			path.moveTo(x0 + midx0 / 4, y1 + midy0 / 4);

			path.quadTo(x0 + midx0 / 2, y1, x1 - midx0 / 4, y1+ midy0 / 4);
		}else {
			path.addOval(new RectF(x0, y0, x1, y1), Direction.CCW);
			path.addOval(new RectF(x0 + midx0 / 10 * 3, y0 + midy0 / 10 * 3, x0 + midx0 / 10 * 4,
							y0 + midy0 / 10 * 4),Direction.CCW);
			path.addOval(new RectF(x0 + midx0 / 10 * 6, y0 + midy0 / 10 * 3, x1-midx0 / 10 * 3,
					y0 + midy0 / 10 * 4),Direction.CCW);

			path.moveTo(x0 + midx0 / 4, y1 - midy0 / 4);

			path.quadTo(x0 + midx0 / 2, y1, x1 - midx0 / 4, y1- midy0 / 4);
		}

		return path;

	}

	private void drawFoldedCorner(Canvas canvas, Paint paint){
		m_shapeMode = 0;
		if (isEdit|| isMove || isRotate) {
			m_Path.addPath(drawfoldedCorner(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawfoldedCorner(sposx, sposy, sposx + swidth, sposy + shigh));
		} else {
			m_Path = drawfoldedCorner(mposx, mposy, mposx + mwidth, mposy + mhigh);;
		}
		drawPathFill(canvas, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);
		if (isEdit|| isMove || isRotate) {
			canvas.drawPath(drawfoldedCorner(mposx, mposy, mposx + mwidth,
					mposy + mhigh), paint);
			canvas.drawPath(drawfoldedCorner(sposx, sposy, sposx + swidth,
					sposy + shigh), paint);

		} else {
			canvas.drawPath(drawfoldedCorner(mposx, mposy, mposx + mwidth,
					mposy + mhigh), paint);
		}

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawfoldedCorner(int x0, int y0, int x1, int y1) {
		Path path = new Path();

		// 0.2617916666666667 约为15°的弧度
		float midx0 = Math.abs(x1 - x0);
		float midy0 = Math.abs(y1 - y0);
		if (x0 < x1 && y0 < y1) {
			if (midx0 >= midy0) {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1-midy0/6);
				path.lineTo(x1-midy0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1-midy0/6);
				path.lineTo(x1-midy0/6, y1);
				path.lineTo(x1-midy0/6+(float)(midy0/6*Math.tan(0.2617916666666667)), y1-midy0/6+(float)(midy0/6*Math.tan(0.2617916666666667)));
				path.close();
			} else {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1-midx0/6);
				path.lineTo(x1-midx0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1-midx0/6);
				path.lineTo(x1-midx0/6, y1);
				path.lineTo(x1-midx0/6+(float)(midx0/6*Math.tan(0.2617916666666667)), y1-midx0/6+(float)(midx0/6*Math.tan(0.2617916666666667)));
				path.close();
			}
		} else if (x0 > x1 && y0 < y1) {
			if (midx0 >= midy0) {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1-midy0/6);
				path.lineTo(x1+midy0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1-midy0/6);
				path.lineTo(x1+midy0/6, y1);
				path.lineTo(x1+midy0/6-(float)(midy0/6*Math.tan(0.2617916666666667)), y1-midy0/6+(float)(midy0/6*Math.tan(0.2617916666666667)));
				path.close();
			} else {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1-midx0/6);
				path.lineTo(x1+midx0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1-midx0/6);
				path.lineTo(x1+midx0/6, y1);
				path.lineTo(x1+midx0/6-(float)(midx0/6*Math.tan(0.2617916666666667)), y1-midx0/6+(float)(midx0/6*Math.tan(0.2617916666666667)));
				path.close();
			}
		} else if (x0 < x1 && y0 > y1) {
			if (midx0 >= midy0) {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1+midy0/6);
				path.lineTo(x1-midy0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1+midy0/6);
				path.lineTo(x1-midy0/6, y1);
				path.lineTo(x1-midy0/6+(float)(midy0/6*Math.tan(0.2617916666666667)), y1+midy0/6-(float)(midy0/6*Math.tan(0.2617916666666667)));
				path.close();
			} else {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1+midx0/6);
				path.lineTo(x1-midx0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1+midx0/6);
				path.lineTo(x1-midx0/6, y1);
				path.lineTo(x1-midx0/6+(float)(midx0/6*Math.tan(0.2617916666666667)), y1+midx0/6-(float)(midx0/6*Math.tan(0.2617916666666667)));
				path.close();
			}
		} else if (x0 > x1 && y0 > y1) {
			if (midx0 >= midy0) {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1+midy0/6);
				path.lineTo(x1+midy0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1+midy0/6);
				path.lineTo(x1+midy0/6, y1);
				path.lineTo(x1+midy0/6-(float)(midy0/6*Math.tan(0.2617916666666667)), y1+midy0/6-(float)(midy0/6*Math.tan(0.2617916666666667)));
				path.close();
			} else {
				path.moveTo(x0, y0);
				path.lineTo(x1, y0);
				path.lineTo(x1, y1+midx0/6);
				path.lineTo(x1+midx0/6, y1);
				path.lineTo(x0, y1);
				path.close();

				path.moveTo(x1, y1+midx0/6);
				path.lineTo(x1+midx0/6, y1);
				path.lineTo(x1+midx0/6-(float)(midx0/6*Math.tan(0.2617916666666667)), y1+midx0/6-(float)(midx0/6*Math.tan(0.2617916666666667)));
				path.close();
			}
		}
		return path;
	}

	private void drawBevel(Canvas canvas, Paint paint) {
		m_shapeMode = 0;


		if (isEdit|| isMove || isRotate) {
			m_Path.addPath(drawbevel(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawbevel(sposx, sposy, sposx + swidth, sposy + shigh));
		}else {
			m_Path = drawbevel(mposx,mposy,mposx+mwidth,mposy+mhigh);;
		}
		drawPathFill(canvas, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);
		canvas.drawPath(drawbevel(mposx, mposy, mposx + mwidth, mposy + mhigh), paint);

		if (isEdit|| isMove || isRotate) {
			canvas.drawPath(drawbevel(mposx, mposy, mposx + mwidth,
					mposy + mhigh), paint);
			canvas.drawPath(drawbevel(sposx, sposy, sposx + swidth,
					sposy + shigh), paint);

		} else {
			canvas.drawPath(drawbevel(mposx, mposy, mposx + mwidth,
					mposy + mhigh), paint);
		}

		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}

	private Path drawbevel(int x0, int y0, int x1, int y1) {
		Path path = new Path();

		if (x0 > x1) {
			int temp = x0;
			x0 = x1;
			x1 = temp;
		}
		if (y0 > y1) {
			int temp = y0;
			y0 = y1;
			y1 = temp;

		}
		float midx0 = Math.abs(x1 - x0);
		float midy0 = Math.abs(y1 - y0);
		if(midx0>= midy0)
		{

			path.moveTo(x0, y0);
			path.lineTo(x1, y0);
			path.lineTo(x1 - midy0 / 8, y0 + midy0 / 8);
			path.lineTo(x0 + midy0 / 8, y0 + midy0 / 8);
			path.close();
			path.moveTo(x1, y0);
			path.lineTo(x1, y1);
			path.lineTo(x1 - midy0 / 8, y1 - midy0 / 8);
			path.lineTo(x1 - midy0 / 8, y0 + midy0 / 8);
			path.close();
			path.moveTo(x1, y1);
			path.lineTo(x0, y1);
			path.lineTo(x0 + midy0 / 8, y1 - midy0 / 8);
			path.lineTo(x1 - midy0 / 8, y1 - midy0 / 8);
			path.close();
			path.moveTo(x0, y1);
			path.lineTo(x0, y0);
			path.lineTo(x0 + midy0 / 8, y0 + midy0 / 8);
			path.lineTo(x0 + midy0 / 8, y1 - midy0 / 8);
			path.close();
			// 中间的图形
			path.moveTo(x0 + midy0 / 8, y0 + midy0 / 8);
			path.lineTo(x1 - midy0 / 8, y0 + midy0 / 8);
			path.lineTo(x1 - midy0 / 8, y1 - midy0 / 8);
			path.lineTo(x0 + midy0 / 8, y1 - midy0 / 8);
			path.close();
		}else {

			path.moveTo(x0, y0);
			path.lineTo(x1, y0);
			path.lineTo(x1 - midx0 / 8, y0 + midx0 / 8);
			path.lineTo(x0 + midx0 / 8, y0 + midx0 / 8);
			path.close();
			path.moveTo(x1, y0);
			path.lineTo(x1, y1);
			path.lineTo(x1 - midx0 / 8, y1 - midx0 / 8);
			path.lineTo(x1 - midx0 / 8, y0 + midx0 / 8);
			path.close();
			path.moveTo(x1, y1);
			path.lineTo(x0, y1);
			path.lineTo(x0 + midx0 / 8, y1 - midx0 / 8);
			path.lineTo(x1 - midx0 / 8, y1 - midx0 / 8);
			path.close();
			path.moveTo(x0, y1);
			path.lineTo(x0, y0);
			path.lineTo(x0 + midx0 / 8, y0 + midx0 / 8);
			path.lineTo(x0 + midx0 / 8, y1 - midx0 / 8);
			path.close();
			// 中间的图形
			path.moveTo(x0 + midx0 / 8, y0 + midx0 / 8);
			path.lineTo(x1 - midx0 / 8, y0 + midx0 / 8);
			path.lineTo(x1 - midx0 / 8, y1 - midx0 / 8);
			path.lineTo(x0 + midx0 / 8, y1 - midx0 / 8);
			path.close();

		}

		return path;
	}

	private void drawCube(Canvas canvas, Paint paint) {
		m_shapeMode = 0;
		if (isEdit|| isMove || isRotate) {
			m_Path.addPath(drawcube(mposx, mposy, mposx + mwidth, mposy + mhigh));
			m_Path.addPath(drawcube(sposx, sposy, sposx + swidth, sposy + shigh));
		} else {
			m_Path = drawcube(mposx, mposy, mposx + mwidth, mposy + mhigh);
		}
		drawPathFill(canvas, paint);
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.BLACK);
		if (isEdit|| isMove || isRotate) {
			canvas.drawPath(drawcube(mposx, mposy, mposx + mwidth, mposy
					+ mhigh), paint);
			canvas.drawPath(drawcube(sposx, sposy, sposx + swidth, sposy
					+ shigh), paint);
		} else {
			canvas.drawPath(drawcube(mposx, mposy, mposx + mwidth, mposy
					+ mhigh), paint);
		}
		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if (mTextBox != null) {
			if (mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private Path drawcube(int layoutX0,int layoutY0,int layoutX1,int layoutY1){
		Path p =new Path();
		float w	=	(float) Math.abs(layoutX1 -layoutX0); 
		float h	=	(float) Math.abs(layoutY1 - layoutY0); 
		if (layoutX0<layoutX1&&layoutY0<layoutY1) {
			if (w>=h) {
				p.moveTo(layoutX0+h/4, layoutY0);
				p.lineTo(layoutX1, layoutY0);
				p.lineTo(layoutX1-h/4, layoutY0+h/4);
				p.lineTo(layoutX0, layoutY0+h/4);
				p.close();
				
				p.moveTo(layoutX0, layoutY0+h/4);
				p.lineTo(layoutX1-h/4, layoutY0+h/4);
				p.lineTo(layoutX1-h/4, layoutY1);
				p.lineTo(layoutX0, layoutY1);
				p.close();
				
				p.moveTo(layoutX1, layoutY0);
				p.lineTo(layoutX1, layoutY1-h/4);
				p.lineTo(layoutX1-h/4, layoutY1);
				p.lineTo(layoutX1-h/4, layoutY0+h/4);
				p.close();
			}
			else {
				p.moveTo(layoutX0+w/4, layoutY0);
				p.lineTo(layoutX1, layoutY0);
				p.lineTo(layoutX1-w/4, layoutY0+w/4);
				p.lineTo(layoutX0, layoutY0+w/4);
				p.close();
				
				p.moveTo(layoutX0, layoutY0+w/4);
				p.lineTo(layoutX1-w/4, layoutY0+w/4);
				p.lineTo(layoutX1-w/4, layoutY1);
				p.lineTo(layoutX0, layoutY1);
				p.close();
				
				p.moveTo(layoutX1, layoutY0);
				p.lineTo(layoutX1, layoutY1-w/4);
				p.lineTo(layoutX1-w/4, layoutY1);
				p.lineTo(layoutX1-w/4, layoutY0+w/4);
				p.close();
			}
		}
		else 
			if (layoutX0>layoutX1&&layoutY0<layoutY1) {
				if (w>=h) {
					p.moveTo(layoutX0-h/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1+h/4, layoutY0+h/4);
					p.lineTo(layoutX0, layoutY0+h/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0+h/4);
					p.lineTo(layoutX1+h/4, layoutY0+h/4);
					p.lineTo(layoutX1+h/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1-h/4);
					p.lineTo(layoutX1+h/4, layoutY1);
					p.lineTo(layoutX1+h/4, layoutY0+h/4);
					p.close();
			
				}
				else {
					p.moveTo(layoutX0-w/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1+w/4, layoutY0+w/4);
					p.lineTo(layoutX0, layoutY0+w/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0+w/4);
					p.lineTo(layoutX1+w/4, layoutY0+w/4);
					p.lineTo(layoutX1+w/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1-w/4);
					p.lineTo(layoutX1+w/4, layoutY1);
					p.lineTo(layoutX1+w/4, layoutY0+w/4);
					p.close();
				}
		}
		else 
			if (layoutX0<layoutX1&&layoutY0>layoutY1) {
				if (w>=h) {
					p.moveTo(layoutX0+h/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1-h/4, layoutY0-h/4);
					p.lineTo(layoutX0, layoutY0-h/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0-h/4);
					p.lineTo(layoutX1-h/4, layoutY0-h/4);
					p.lineTo(layoutX1-h/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1+h/4);
					p.lineTo(layoutX1-h/4, layoutY1);
					p.lineTo(layoutX1-h/4, layoutY0-h/4);
					p.close();
				}
				else {
					p.moveTo(layoutX0+w/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1-w/4, layoutY0-w/4);
					p.lineTo(layoutX0, layoutY0-w/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0-w/4);
					p.lineTo(layoutX1-w/4, layoutY0-w/4);
					p.lineTo(layoutX1-w/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1+w/4);
					p.lineTo(layoutX1-w/4, layoutY1);
					p.lineTo(layoutX1-w/4, layoutY0-w/4);
					p.close();
				}
		}
		else 
			if (layoutX0>layoutX1&&layoutY0>layoutY1) {
				if (w>=h) {
					p.moveTo(layoutX0-h/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1+h/4, layoutY0-h/4);
					p.lineTo(layoutX0, layoutY0-h/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0-h/4);
					p.lineTo(layoutX1+h/4, layoutY0-h/4);
					p.lineTo(layoutX1+h/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1+h/4);
					p.lineTo(layoutX1+h/4, layoutY1);
					p.lineTo(layoutX1+h/4, layoutY0-h/4);
					p.close();
		
				}
				else {
					p.moveTo(layoutX0-w/4, layoutY0);
					p.lineTo(layoutX1, layoutY0);
					p.lineTo(layoutX1+w/4, layoutY0-w/4);
					p.lineTo(layoutX0, layoutY0-w/4);
					p.close();
					
					p.moveTo(layoutX0, layoutY0-w/4);
					p.lineTo(layoutX1+w/4, layoutY0-w/4);
					p.lineTo(layoutX1+w/4, layoutY1);
					p.lineTo(layoutX0, layoutY1);
					p.close();
					
					p.moveTo(layoutX1, layoutY0);
					p.lineTo(layoutX1, layoutY1+w/4);
					p.lineTo(layoutX1+w/4, layoutY1);
					p.lineTo(layoutX1+w/4, layoutY0-w/4);
					p.close();
				}
		}
		
		return p;
	}
	private void drawCan(Canvas canvas,Paint paint)
	{	
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		m_shapeMode = 0;
		m_Path.addRect(layoutX0, layoutY0 + h/8.0F, layoutX1, layoutY1 - h/8.0F, Path.Direction.CCW);
		m_Path.addOval(new RectF(layoutX0, layoutY0, layoutX1, layoutY0+h/4.0F), Path.Direction.CCW);
		m_Path.addOval(new RectF(layoutX0, layoutY1-h/4.0F, layoutX1, layoutY1), Path.Direction.CCW);
		drawPathFill(canvas,paint);
		
		Path p = new Path();
		p.addOval(new RectF(layoutX0, layoutY0, layoutX1, layoutY0+h/4.0F), Path.Direction.CCW);
		p.moveTo(layoutX1, layoutY0 + h/8.0F);
		p.lineTo(layoutX1, layoutY1 - h/8.0F);
		p.addOval(new RectF(layoutX0, layoutY1-h/4.0F, layoutX1, layoutY1), Path.Direction.CCW);
		p.moveTo(layoutX0 , layoutY1 - h/8.0F);
		p.lineTo(layoutX0, layoutY0 + h/8.0F);
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(p, paint);
		}
		
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawPlaque(Canvas canvas, Paint paint){
		
		m_shapeMode = 2;
		
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		// the outline is built only once, on the first draw
		if (m_Opt.size()<=0&&m_Point.size()<=0) {
			float len;
			if(Math.abs(w)>=Math.abs(h)){ 
				len = h/6;
			}else{
				len = w/6;
			}
			m_Opt.add(0);
			m_Point.add(new PointF(layoutX1-len,layoutY0));
			m_Opt.add(2);
			m_Point.add(new PointF(layoutX1-len,layoutY0+len/2));
			m_Point.add(new PointF(layoutX1-len/2,layoutY0+len));
			m_Point.add(new PointF(layoutX1,layoutY0+len));
		
			m_Opt.add(1);
			m_Point.add(new PointF(layoutX1,layoutY1-len));
			m_Opt.add(2);
			m_Point.add(new PointF(layoutX1-len/2,layoutY1-len));
			m_Point.add(new PointF(layoutX1-len,layoutY1-len/2));
			m_Point.add(new PointF(layoutX1-len,layoutY1));
			m_Opt.add(1);
			m_Point.add(new PointF(layoutX0+len,layoutY1));
			m_Opt.add(2);
			m_Point.add(new PointF(layoutX0+len,layoutY1-len/2));
			m_Point.add(new PointF(layoutX0+len/2,layoutY1-len));
			m_Point.add(new PointF(layoutX0,layoutY1-len));
			m_Opt.add(1);
			m_Point.add(new PointF(layoutX0,layoutY0+len));
			m_Opt.add(2);
			m_Point.add(new PointF(layoutX0+len/2,layoutY0+len));
			m_Point.add(new PointF(layoutX0+len,layoutY0+len/2));
			m_Point.add(new PointF(layoutX0+len,layoutY0));
			m_Opt.add(1);
			m_Point.add(new PointF(layoutX1-len,layoutY0));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	
	private void drawPlus(Canvas canvas, Paint paint){
		
		m_shapeMode = 2;
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		// the outline is built only once, on the first draw
		if (m_Opt.size()<=0&&m_Point.size()<=0) {
			if(Math.abs(w)>=Math.abs(h)){ 
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+h/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+h/4));
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY1-h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY1-h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY1));
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY1-h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY1-h/4));	
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY0));
			}else{
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY0+w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+w/4));
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY1-w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY1-w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY1));
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY1-w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY1-w/4));	
				
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+w/4));
				m_Opt.add(1);
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));
			}
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawOctagon(Canvas canvas, Paint paint){
		
		m_shapeMode = 2;
		
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		// the outline is built only once, on the first draw
		if (m_Opt.size()<=0&&m_Point.size()<=0) {
			if(Math.abs(w)>Math.abs(h)){ 
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+h/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY1-h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-h/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY1-h/4));		
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+h/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+h/4,layoutY0));
			}else{
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY1-w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY1-w/4));		
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+w/4));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));				
			}
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawHexagon(Canvas canvas, Paint paint){
		
		m_shapeMode = 2;
		
		int layoutX0 = mposx;//left
		int layoutY0 = mposy;//top
		int layoutX1 = mposx+mwidth;//right
		int layoutY1 = mposy+mhigh;//bottom
		float w	=	layoutX1 - layoutX0;
		float h	=	layoutY1 - layoutY0; 
		// the outline is built only once, on the first draw
		if (m_Opt.size()<=0&&m_Point.size()<=0) {
			if(Math.abs(w)>Math.abs(h)){ 
				m_Opt.add(0);
				m_Point.add(new PointF((float)(layoutX0+(h/2)*Math.tan(0.5235833333333334)),layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(layoutX1-(h/2)*Math.tan(0.5235833333333334)),layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+h/2));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(layoutX1-(h/2)*Math.tan(0.5235833333333334)),layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(layoutX0+(h/2)*Math.tan(0.5235833333333334)),layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+h/2));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(layoutX0+(h/2)*Math.tan(0.5235833333333334)),layoutY0));
			}else{
				m_Opt.add(0);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY0));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1,layoutY0+h/2));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX1-w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY1));
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0,layoutY0+h/2));			
				m_Opt.add(1);
				m_Point.add(new PointF(layoutX0+w/4,layoutY0));				
			}
			CreateMyPathByOpt();
		}
		drawPathFill(canvas,paint);
		if (mlineInfo.linePattern > 0)
		{
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		
		if(mTextBox!=null){
			if ( mTextBox.mwidth!=mwidth) {
				mTextBox.bFormat = false;
			}
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;	
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}


	//平行四边形  
	//--------------------------------------------------------------------- 

	private void drawParallelogram(Canvas canvas, Paint paint){  
		m_shapeMode = 2;

		int x1 = mposx;  //左上角X坐标
		int y1 = mposy;  //左上角Y坐标
		int x2 = mposx + mwidth;  //右下角X坐标
		int y2 = mposy + mhigh;   //右下角Y坐标

		float w = x2 - x1;				
		float h = y2 - y1;

		if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
			if (java.lang.Math.abs(w) > java.lang.Math.abs(h)) {	//水平
				m_Opt.add(0);
				m_Point.add(new PointF((float)(x2 - h*Math.tan(0.2617916666666667)), y2));			
				m_Opt.add(1);
				m_Point.add(new PointF(x1,y2));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(x1 + h*Math.tan(0.2617916666666667)), y1));		

				m_Opt.add(1);
				m_Point.add(new PointF(x2, y1));
				m_Opt.add(1);
				m_Point.add(new PointF((float)(x2 - h*Math.tan(0.2617916666666667)), y2));



			} else {		//垂直
				m_Opt.add(0);
				m_Point.add(new PointF(x2 - w/4, y2));			
				m_Opt.add(1);
				m_Point.add(new PointF(x1,y2));
				m_Opt.add(1);
				m_Point.add(new PointF( x1+w/4, y1));		

				m_Opt.add(1);
				m_Point.add(new PointF(x2, y1));
				m_Opt.add(1);
				m_Point.add(new PointF(x2-w/4, y2));
			}
			CreateMyPathByOpt();
		}

		drawPathFill(canvas,paint);     

		//draw lineInfo
		if(mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);	
		}

		//draw text
		if(mTextBox != null) {								    
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;		
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth  = mwidth;
			mTextBox.mhigh   = mhigh;
			mTextBox.draw(canvas, paint);			  			
		}	
	}

	//菱形 
	//--------------------------------------------------------------------- 
	private void drawDiamond(Canvas canvas, Paint paint){  

		int x1 = mposx;  //左上角X坐标
		int y1 = mposy;  //左上角Y坐标
		int x2 = mposx + mwidth;  //右下角X坐标
		int y2 = mposy + mhigh;   //右下角Y坐标

		float w = x2 - x1;				
		float h = y2 - y1;

		m_shapeMode = 2;

		if(m_Opt.size()<=0&&m_Point.size()<=0)
		{
			m_Opt.add(0);
			m_Point.add(new PointF(x1+w/2,y1));
			m_Opt.add(1);
			m_Point.add(new PointF(x2,y1+h/2));			
			m_Opt.add(1);
			m_Point.add(new PointF(x2-w/2,y2));

			m_Opt.add(1);
			m_Point.add(new PointF(x1, y1+h/2));
			m_Opt.add(1);
			m_Point.add(new PointF(x1+w/2,y1));

			CreateMyPathByOpt();
		}

		drawPathFill(canvas, paint);

		//draw lineInfo
		if(mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);	
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);	
		}

		//draw text
		if(mTextBox != null) {					
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;	
			mTextBox.mposx  = mposx;
			mTextBox.mposy  = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh   = mhigh;
			mTextBox.draw(canvas,paint);

		}

	} 

	//五边形 
	//--------------------------------------------------------------------- 
	private void drawPentagon(Canvas canvas, Paint paint){  

		int x1 = mposx;  //左上角X坐标
		int y1 = mposy;  //左上角Y坐标
		int x2 = mposx + mwidth;  //右下角X坐标
		int y2 = mposy + mhigh;   //右下角Y坐标

		//底边两端相对左右边的内缩距离
		float x_w =(float)( mwidth*0.19522);

		//左右两个顶点到顶边的距离
		float y_h =(float)( mhigh*0.36927);

		float w = x2 - x1;				
		float h = y2 - y1;

		m_shapeMode = 2;

		if(m_Opt.size()<=0&&m_Point.size()<=0)
		{
			m_Opt.add(0);
			m_Point.add(new PointF(x1+w/2,y1));
			m_Opt.add(1);
			m_Point.add(new PointF(x2,y1+y_h));			
			m_Opt.add(1);
			m_Point.add(new PointF(x2-x_w,y2));

			m_Opt.add(1);
			m_Point.add(new PointF(x1+x_w, y2));
			m_Opt.add(1);
			m_Point.add(new PointF(x1, y1+y_h));

			m_Opt.add(1);
			m_Point.add(new PointF(x1+w/2,y1));

			CreateMyPathByOpt();
		}

		drawPathFill(canvas, paint);

		//draw lineInfo
		if(mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);	
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);	
		}

		//draw text
		if(mTextBox != null) {					
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;	
			mTextBox.mposx  = mposx;
			mTextBox.mposy  = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh   = mhigh;
			mTextBox.draw(canvas,paint);
		}

	} 
	
	//等腰三角形
	//--------------------------------------------------------------------- 
	private void CreateIsoTrianglePath() {
		float[] fGuide = new float[3];
		m_Opt.clear();
		m_Point.clear();
		
        if (mshapeProp.geoAdjustFlag > 0)
        	fGuide[0] = mshapeProp.geoAdjust[0];
        else
        	fGuide[0] = 10800.0f;
        
        fGuide[1] = shapeProd(fGuide[0], 1.0f, 2.0f);
        fGuide[2] = shapeSum(fGuide[1], 10800.0f, 0.0f);

		PointF ptCenter = new PointF(); // 图形中心点
        ptCenter.x = mposx + mwidth / 2.0f;
        ptCenter.y = mposy + mhigh / 2.0f;

        PointF tmpPoint = new PointF();
        tmpPoint.x =  mposx + fGuide[0]*mwidth/ 21600.0f;
        tmpPoint.y = mposy + mhigh*0 / 21600;
        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
        m_Opt.add(0);
        m_Point.add(tmpPoint);

        PointF tmpPoint1 = new PointF();
        tmpPoint1.x =  mposx + mwidth*0 / 21600;
        tmpPoint1.y =  mposy + mhigh*21600 / 21600;
        tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
        m_Opt.add(1);
        m_Point.add(tmpPoint1);

        PointF tmpPoint2 = new PointF();
        tmpPoint2.x =  mposx + mwidth*21600 / 21600;
        tmpPoint2.y =  mposy + mhigh*21600 / 21600;
        tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
	    m_Opt.add(1);
	    m_Point.add(tmpPoint2);
			
		m_Opt.add(3);
		CreateMyPathByOpt();

        // 文字框的区域
        if(mTextBox != null) {
            PointF startPoint = new PointF();
            PointF endPoint = new PointF();

            startPoint.x = mposx + fGuide[1] *mwidth / 21600.0f;
            startPoint.y = mposy + mhigh * 10800 / 21600;
            startPoint = adjustShapeFlip(startPoint, ptCenter);

            endPoint.x = mposx + fGuide[2] * mwidth / 21600.0f;
            endPoint.y = mposy + mhigh * 21600 / 21600;
            endPoint = adjustShapeFlip(endPoint, ptCenter);
            setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }
	}

	//--------------------------------------------------------------------- 
	private void drawIsoTriangle(Canvas canvas, Paint paint){  

		m_shapeMode = 2;

		CreateIsoTrianglePath();

		drawPathFill(canvas, paint);

		if(mlineInfo.linePattern > 0) {
			paint.setAntiAlias(true);			
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);	
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);

		}	

		if(mTextBox != null) {								    
			if(mTextBox.mwidth != mwidth)
				mTextBox.bFormat = false;
				
			mTextBox.mposx = (int)TextBoxRect.left;
			mTextBox.mposy = (int)TextBoxRect.top ;
			mTextBox.mwidth  = (int)(TextBoxRect.right - TextBoxRect.left);
			mTextBox.mhigh   = (int)(TextBoxRect.bottom - TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);//中心对齐
			mTextBox.draw(canvas, paint);			  			
		}	

	} 

	//曲线型连接符 -- 直角状，有水平和垂直两种
	//--------------------------------------------------------------------- 
	private void drawCurvedConnector3(Canvas canvas,Paint paint) {	

		canvas.save();
		paint.setStyle(Paint.Style.STROKE); 

		if(!(isEdit || isMove || isRotate))
			m_Path = drawcurveline(mposx,mposy,mposx+mwidth,mposy+mhigh);
		else {
			m_Path.addPath(drawcurveline(mposx,mposy,mposx+mwidth, mposy+mhigh));
			m_Path.addPath(drawcurveline(sposx, sposy, sposx+swidth,sposy+shigh));			
		}	
		if (mlineInfo.linePattern > 0) {
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}

		canvas.restore(); 
	}
	//--------------------------------------------------------------------- 
	//为曲线型连接符寻找路径，有水平和垂直两种方式
	private Path drawcurveline(int posx,int posy,int posx2,int posy2){	

		Path path = new Path();
		float w = java.lang.Math.abs(posx2 - posx);				
		float h = java.lang.Math.abs(posy2 - posy);

		if(posx < posx2 && posy < posy2) { 

			if (w/h >= 1) {  //水平

				path.moveTo(posx,posy) ;
				path.quadTo((float)(posx  +w/2),posy,(float)(posx  +w/2),(float)(posy  +h/2));			
				path.moveTo((float)(posx  +w/2),(float)(posy  +h/2));
				path.quadTo((float)(posx  +w/2),posy2,posx2,posy2);

			} else {

				//竖直
				path.moveTo(posx,posy) ;
				path.quadTo(posx,(float)(posy  +h/2),(float)(posx +w/2),(float)(posy  +h/2));

				path.moveTo((float)(posx +w/2),(float)(posy  +h/2));

				path.quadTo(posx2,(float)(posy  +h/2), posx2,posy2); 
			}

		} else if( posx > posx2 && posy < posy2) { 

			if (w/h >= 1) {  //水平
				path.moveTo(posx,posy) ;
				path.quadTo((float)(posx  -w/2),posy,(float)(posx  -w/2),(float)(posy  +h/2));

				path.moveTo((float)(posx  -w/2),(float)(posy  +h/2));

				path.quadTo((float)(posx  -w/2),posy2,posx2,posy2);  
			} else {  //竖直 
				path.moveTo(posx,posy) ;
				path.quadTo(posx,(float)(posy  +h/2),(float)(posx  -w/2),(float)(posy  +h/2));

				path.moveTo((float)(posx  -w/2),(float)(posy  +h/2));

				path.quadTo(posx2,(float)(posy  +h/2), posx2,posy2);  
			}

		} else if( posx < posx2 && posy > posy2){ 

			if (w/h >= 1) {  //水平
				path.moveTo(posx,posy);
				path.quadTo((float)(posx  +w/2),posy,(float)(posx  +w/2),(float)(posy  -h/2));

				path.moveTo((float)(posx  +w/2),(float)(posy  -h/2));

				path.quadTo((float)(posx  +w/2),posy2,posx2,posy2);  
			} else {
				//竖直
				path.moveTo(posx,posy) ;
				path.quadTo(posx,(float)(posy  -h/2),(float)(posx  +w/2),(float)(posy  -h/2));

				path.moveTo((float)(posx  +w/2),(float)(posy  -h/2));

				path.quadTo(posx2,(float)(posy  -h/2), posx2,posy2);  
			}

		} else if( posx > posx2 && posy > posy2) { 

			if (w/h >= 1) {  //水平
				path.moveTo(posx,posy);
				path.quadTo((float)(posx  -w/2),posy,(float)(posx  -w/2),(float)(posy  -h/2));

				path.moveTo((float)(posx  -w/2),(float)(posy  -h/2));

				path.quadTo((float)(posx  -w/2),posy2,posx2,posy2);
			} else {
				//竖直
				path.moveTo(posx,posy) ;
				path.quadTo(posx,(float)(posy  -h/2),(float)(posx -w/2),(float)(posy  -h/2));

				path.moveTo((float)(posx  -w/2),(float)(posy  -h/2));

				path.quadTo(posx2,(float)(posy  -h/2), posx2,posy2);
			}
		}

		return path;
	} 

	//折线型连接符 -- 直角状，有水平和垂直两种
	//--------------------------------------------------------------------- 
	private void draweBentConnector3(Canvas canvas,Paint paint) {	

		canvas.save();
		paint.setStyle(Paint.Style.STROKE);

		if(!(isEdit || isMove || isRotate)) {
			canvas.drawPath(drawbrokenline(mposx,mposy,mposx+mwidth,mposy+mhigh),paint);
		} else {
			canvas.drawPath(drawbrokenline(mposx,mposy,mposx+mwidth,mposy+mhigh),paint);
			canvas.drawPath(drawbrokenline(sposx,sposy,sposx+swidth,sposy+shigh),paint);
		}	

		canvas.restore(); 
	}
	//--------------------------------------------------------------------- 
	private Path drawbrokenline(int posx,int posy,int posx2,int posy2){	

		Path path = new Path();

		float w = java.lang.Math.abs(posx2 - posx);				
		float h = java.lang.Math.abs(posy2 - posy);

		if(posx < posx2 && posy < posy2) { 

			if (w >= h) {  //水平

				path.moveTo(posx,posy) ;
				path.lineTo(posx  +w/2,posy);
				path.lineTo(posx  +w/2,posy2);  
				
				path.lineTo(posx2,posy2);       

			} else {
				//竖直
				path.moveTo(posx,posy) ;
				path.lineTo(posx,posy+h/2);
				path.lineTo(posx2,posy+h/2);
				path.lineTo(posx2,posy2);   
			}

		} else if( posx > posx2 && posy < posy2) { 

			if (w >= h) {    //水平
				path.moveTo(posx,posy) ;
				path.lineTo(posx - w/2,posy);
				path.lineTo(posx - w/2,posy2);   
				
				path.lineTo(posx2,posy2);  
			} else {  //竖直

				path.moveTo(posx,posy);
				path.lineTo(posx,posy+h/2);
				path.lineTo(posx2,posy+h/2);
				path.lineTo(posx2,posy2);     
			}

		} else if( posx < posx2 && posy > posy2) { 

			if (w >= h) {  //水平
				path.moveTo(posx,posy) ;
				path.lineTo(posx + w/2,posy);
				path.lineTo(posx + w/2,posy2);   
				path.lineTo(posx2,posy2);  
			} else {
				//竖直
				path.moveTo(posx,posy) ;
				path.lineTo(posx,posy - h/2);
				path.lineTo(posx2,posy - h/2);
				path.lineTo(posx2,posy2);      
			}

		} else if( posx > posx2 && posy > posy2) { 

			if (w >= h) {   //水平
				path.moveTo(posx,posy) ;
				path.lineTo(posx - w/2,posy);
				path.lineTo(posx - w/2,posy2);   
				path.lineTo(posx2,posy2);

			} else {  //竖直
				path.moveTo(posx,posy) ;
				path.lineTo(posx,posy - h/2);
				path.lineTo(posx2,posy - h/2);
				path.lineTo(posx2,posy2);       
			}
		}

		return path;
	} 

	//缺口环形箭头：按图形几何数据生成路径
	//--------------------------------------------------------------------- 

    private synchronized void CreateNotchedCircularPath() {
		int idx = 0;

        if (!(mshapeProp.geoPoint.size() > 0 && mshapeProp.geoSegment.size() > 0))
            return;

        float geoWidth = mshapeRect.right - mshapeRect.left;
        if (geoWidth <= 0)
            geoWidth = 21600.0f;

        float geoHigh = mshapeRect.bottom - mshapeRect.top;
        if (geoHigh <= 0)
            geoHigh = 21600.0f;

        PointF ptCenter = new PointF(); // 图形中心点
        ptCenter.x = mposx + mwidth / 2.0f;
        ptCenter.y = mposy + mhigh / 2.0f;

        Log.v("blackdead", "mshapeRect.left : "+mshapeRect.left+" mshapeRect.top : "+mshapeRect.top+" mshapeRect.right : "+mshapeRect.right+" mshapeRect.bottom : "+mshapeRect.bottom);
        Log.i("blackdead", "mwidth : "+mwidth+" mhigh : "+mhigh);

        Log.w("blackdead", (geoWidth == 21600.0f ? "geoWidth is error" : "geoWidth="+geoWidth)+" "+(geoHigh == 21600.0f ? "geoHigh is error" : "geoHigh="+geoHigh));
        Log.v("blackdead", "mshapeProp.geoPoint.get(idx).x : "+mshapeProp.geoPoint.get(idx).x+" mshapeProp.geoPoint.get(idx).x : "+mshapeProp.geoPoint.get(idx).y);
        Log.i("blackdead", "ptCenter.x : "+ptCenter.x+" ptCenter.y : "+ptCenter.y+" mposx : "+mposx+" mwidth : "+mwidth+" mposy : "+mposy+" mhigh : "+mhigh);

        int pointCount = mshapeProp.geoPoint.size();
        PointF tmpPoint;
        for (int i = 0; i < mshapeProp.geoSegment.size(); i++) {
            int SegmentFlag = (mshapeProp.geoSegment.get(i) >> 13) & 0x07;
            int count = mshapeProp.geoSegment.get(i) & 0X1FFF; // 低13位
            switch (SegmentFlag) {
                case 0x00: // LineTo
                    for (int j = 0; j < count; j++) {
                        if (idx < 0 || idx >= pointCount)
                            return;
                        tmpPoint = new PointF();
                        tmpPoint.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                        tmpPoint.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);

                        m_Path.lineTo(tmpPoint.x, tmpPoint.y);
                        idx++;
                    }
                    break;
                case 0x01: // CurveTo
                    for (int j = 0; j < count; j++) {
                        if (idx < 0 || idx + 2 >= pointCount)
                            return;
                        PointF ctrPoint1 = new PointF();
                        ctrPoint1.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                        ctrPoint1.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                        ctrPoint1 = adjustShapeFlip(ctrPoint1, ptCenter);
                        idx++;

                        PointF ctrPoint2 = new PointF();
                        ctrPoint2.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                        ctrPoint2.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                        ctrPoint2 = adjustShapeFlip(ctrPoint2, ptCenter);
                        idx++;

                        tmpPoint = new PointF();
                        tmpPoint.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                        tmpPoint.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
                        idx++;

                        m_Path.cubicTo(ctrPoint1.x, ctrPoint1.y, ctrPoint2.x, ctrPoint2.y, tmpPoint.x, tmpPoint.y);
                    }
                    break;
                case 0x02: // MoveTo
                    if (idx < 0 || idx >= pointCount)
                        return;
                    tmpPoint = new PointF();
                    tmpPoint.x = mposx + mshapeProp.geoPoint.get(idx).x * mwidth / geoWidth;
                    tmpPoint.y = mposy + mshapeProp.geoPoint.get(idx).y * mhigh / geoHigh;
                    tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);

                    m_Path.moveTo(tmpPoint.x, tmpPoint.y);
                    idx++;
                    break;
                case 0x03: // Close
                    m_Path.close();
                    break;
                case 0x04:
                    break;
                case 0x05:
                    // 跳过低8位所记的点数
                    idx += count & 0xff;
                    break;
                case 0x06:
                    break;
                case 0x07:
                    break;
            }
        }

	}

	//--------------------------------------------------------------------- 
	private void drawNotchedCircularArrow(Canvas canvas,Paint paint) {   
        m_shapeMode = 0;

        CreateNotchedCircularPath();

        drawPathFill(canvas, paint); //用来填充图形的

        if (mlineInfo.linePattern > 0) { //用来绘制外围线框的
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox !=null) {
            if (mTextBox.mwidth != mwidth)
                mTextBox.bFormat = false;
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
	}
	
	private void CreateArcPath(){
		float geoWidth=(float)(mshapeRect.right-mshapeRect.left);
		if(geoWidth<=0)
			geoWidth=21600f;
		float geoHigh=(float)(mshapeRect.bottom-mshapeRect.top);
		if(geoHigh<=0)
			geoHigh=21600f;
		PointF ptCenter=new PointF();
		ptCenter.x=mposx+mwidth/2f;
		ptCenter.y=mposy+mhigh/2f;
		float starAngle,endAngle;
		if((mshapeProp.geoAdjustFlag&1)==1){
			starAngle=mshapeProp.geoAdjust[0]/65536f;
		}
		else{
			starAngle=-90f;
		}
		if((mshapeProp.geoAdjustFlag&2)==2){
			endAngle=mshapeProp.geoAdjust[1]/65536f;
		}
		else{
			endAngle=0f;
		}
		float rAngle=endAngle-starAngle;
		// adjust the arc angles for horizontal / vertical flips
		switch(mshapeFlip&0x0f){
		case 1:
			starAngle=180f-starAngle;
			rAngle-=360f;
			break;
		case 2:
			starAngle=-starAngle;
			break;
		case 3:
			starAngle+=180f;
			rAngle+=360f;
			break;
		default:
			break;
		}
		RectF rVol=new RectF();
		PointF ptmp=new PointF();
		if(mshapeProp.geoPoint.size()>0){
			ptmp.set(mshapeProp.geoPoint.get(0));
			ptmp.x=mposx+ptmp.x*(float)mwidth/geoWidth;
			ptmp.y=mposy+ptmp.y*(float)mhigh/geoHigh;
		}
		else{
			ptmp.x=mposx-mwidth*21600/21600;
			ptmp.y=mposy+mhigh*0/21600;
		}
		rVol.left=ptmp.x;
		rVol.top=ptmp.y;
		ptmp=new PointF();
		if(mshapeProp.geoPoint.size()>1){
			ptmp.set(mshapeProp.geoPoint.get(1));
			ptmp.x=mposx+ptmp.x*(float)mwidth/geoWidth;
			ptmp.y=mposy+ptmp.y*(float)mhigh/geoHigh;
		}
		else{
			ptmp.x=mposx+mwidth*21600/21600;
			ptmp.y=mposy+43200*mhigh/21600;
		}
		rVol.right=ptmp.x;
		rVol.bottom=ptmp.y;
		m_Path.arcTo(rVol, starAngle, rAngle);
		
		ptmp=new PointF();
		ptmp.x=mposx+mwidth*0/21600;
		ptmp.y=mposy+mhigh*21600/21600;
		m_Path.lineTo(ptmp.x, ptmp.y);
		m_Path.close();
		if(mTextBox!=null){
			PointF startP=new PointF();
			PointF endP=new PointF();
			startP.x=mposx-mwidth*0/21600;
			startP.y=mposy+mhigh*0/21600;
			startP=adjustShapeFlip(startP,ptCenter);
			endP.x=mposx+mwidth*21600/21600;
			endP.y=mposy+mhigh*21600/21600;
			endP=adjustShapeFlip(endP,ptCenter);
			setShapeTbRect(startP.x, startP.y, endP.x, endP.y);
		}
	}
	
	private void drawarc(Canvas canvas, Paint paint){
		m_shapeMode=1;
		if(isEdit==false&&isMove==false&&isRotate==false){
			CreateArcPath();
		}
		else{
			CreateArcPath();
			mposx=sposx;
			mposy=sposy;
			mwidth=swidth;
			mhigh=shigh;
			CreateArcPath();
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern>0){
			paint.setAntiAlias(true) ;
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path,paint);
		}
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){
				mTextBox.bFormat=false;
			}
			mTextBox.mposx=(int)TextBoxRect.left;
			mTextBox.mposy=(int)TextBoxRect.top;
			mTextBox.mwidth=(int)(TextBoxRect.right-TextBoxRect.left);
			mTextBox.mhigh=(int)(TextBoxRect.bottom-TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawroundrect(Canvas canvas, Paint paint){
		m_shapeMode=0;
		RectF oval = new RectF(mposx,mposy,mposx+mwidth,mposy+mhigh);//绘制原来图形
		RectF ovaltemp = new RectF(sposx,sposy,sposx+swidth,sposy+shigh);//拖动生成的图形
		int rx=0;
		if(mwidth>=mhigh){
			rx = mhigh/8;
		}
		else{
			rx = mwidth/8;
		}
		if(isEdit || isMove || isRotate)
		{
			m_Path.addRoundRect(oval,rx,rx, Path.Direction.CCW);
			m_Path.addRoundRect(ovaltemp,rx,rx, Path.Direction.CCW);
		}
		else
		{
			m_Path.addRoundRect(oval,rx,rx, Path.Direction.CCW);
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path,paint);
		}
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){
				mTextBox.bFormat=false;
			}
			mTextBox.mposx=mposx;
			mTextBox.mposy=mposy;
			mTextBox.mwidth=mwidth;
			mTextBox.mhigh=mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawRectAngle(Canvas canvas, Paint paint){
		m_shapeMode=0;
		shapeRectF.set(mposx, mposy, mposx + mwidth, mposy + mhigh);
		tmpshapeRectF.set(sposx, sposy, sposx + swidth, sposy + shigh);
		if(isEdit == true || isMove == true|| isRotate == true)//编辑状态
		{
			m_Path.addRect(tmpshapeRectF, Path.Direction.CCW);
			m_Path.addRect(shapeRectF, Path.Direction.CCW);
		}
		else
		{
			m_Path.addRect(shapeRectF, Path.Direction.CCW);
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);	
			canvas.drawPath(m_Path, paint);
		}
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){
				mTextBox.bFormat=false;
			}
			mTextBox.mposx=mposx;
			mTextBox.mposy=mposy;
			mTextBox.mwidth=mwidth;
			mTextBox.mhigh=mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawEllipse(Canvas canvas, Paint paint){
		m_shapeMode=1;
		m_Path.addOval(new RectF(mposx,mposy,mposx+mwidth,mposy+mhigh), Path.Direction.CCW);
		if(isEdit == false && isMove == false&& isRotate == false)
		{
			m_Path.addOval(new RectF(mposx,mposy,mposx+mwidth,mposy+mhigh), Path.Direction.CCW);
		}
		else {
			m_Path.addOval(new RectF(mposx,mposy,mposx+mwidth,mposy+mhigh), Path.Direction.CCW);
			m_Path.addOval(new RectF(sposx,sposy,sposx+swidth,sposy+shigh), Path.Direction.CCW);
		}
		drawPathFill(canvas, paint);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawPath(m_Path,paint);
		}
		if(mTextBox!=null){
			if(mTextBox.mwidth!=mwidth){
				mTextBox.bFormat=false;
			}
			mTextBox.mposx=mposx+mwidth/6;
			mTextBox.mposy=mposy;
			mTextBox.mwidth=mwidth*2/3;
			mTextBox.mhigh=mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
	private void drawLine(Canvas canvas,Paint paint){
		PointF startP=new PointF(mposx,mposy);
		PointF endP=new PointF(mposx+mwidth,mposy+mhigh);
		PointF ptCenter=new PointF();
		ptCenter.x=mposx+mwidth/2f;
		ptCenter.y=mposy+mhigh/2f;
		startP=adjustShapeFlip(startP,ptCenter);
		endP=adjustShapeFlip(endP,ptCenter);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(startP.x, startP.y, endP.x, endP.y, paint);
		}
	}
	private void drawjt(Canvas canvas,Paint paint){
		PointF startp=new PointF(mposx,mposy);
		PointF endp=new PointF(mposx+mwidth,mposy+mhigh);
		PointF startjtp=new PointF(mposx+mwidth-5,mposy+mhigh-10);
		PointF endjtp=new PointF(mposx+mwidth-10,mposy+mhigh+5);
		if(mlineInfo.linePattern>0){
			paint.setStrokeWidth((float)(mlineInfo.linewidth));
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(startp.x, startp.y, endp.x, endp.y, paint);
			canvas.drawLine(endp.x, endp.y, startjtp.x, startjtp.y, paint);
			canvas.drawLine(endp.x, endp.y, endjtp.x, endjtp.y, paint);
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		PPTAutoShape o = (PPTAutoShape) super.clone();
		if(mTextBox!=null){
			o.mTextBox=(TextBox)mTextBox.clone();
		}	
		if (margin != null)
			o.margin = new Rect(margin);
		if (TextBoxRect != null)
			o.TextBoxRect = new RectF(TextBoxRect);	
		if (mshapeRect != null)
			o.mshapeRect = new Rect(mshapeRect);
		if(mshapeProp!=null){
			o.mshapeProp=(PPTShapeProp)mshapeProp.clone();
		}
		if(mlineInfo!=null){
			o.mlineInfo=(LineInfo)mlineInfo.clone();
		}
		
		return o;
	}

	public TextBox getmTextBox() {
		return mTextBox;
	}

	public Rect getmargin() {
		return margin;
	}

	public RectF getTextBoxRect() {
		return TextBoxRect;
	}

	public Rect getmshapeRect() {
		return mshapeRect;
	}

	public PPTShapeProp getmshapeProp() {
		return mshapeProp;
	}

	public float getmshapeRotate() {
		return mshapeRotate;
	}

	public int getmshapeID() {
		return mshapeID;
	}

	public int getmshapeType() {
		return mshapeType;
	}

	public byte getmshapeFlip() {
		return mshapeFlip;
	}

	public LineInfo getmlineInfo() {
		return mlineInfo;
	}
}
