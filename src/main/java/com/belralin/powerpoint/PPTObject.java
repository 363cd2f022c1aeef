/*
 * Base class for slide objects that draws a selection frame with eight resize handles and a
 * rotation handle, and turns touch gestures into moves, resizes and rotations. A gesture runs
 * onDown, then one or more onMove calls, then onUp. onDown copies the committed geometry (mposx,
 * mposy, mwidth, mhigh, mrorate) into the working fields (sposx and the rest) via save. onMove
 * edits only that working copy, according to the handle checkMoveType found under the finger, and
 * onUp writes it back via restore. Handle positions live in static Points shared by every instance
 * and refreshed by drawSelectBox, so hit tests use whichever frame was drawn last.
 */
package com.belralin.powerpoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.belralin.CoordExcursion;
import com.belralin.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PPTObject implements Cloneable{
		public static float donwX;
		public static float donwY;
		public float degree;
		/**
		 * Shared margin in pixels that checkSelected(int,int) uses to widen the hit area. It is 0
		 * until getRadius first runs, and each getRadius call overwrites it with the latest
		 * clamped radius (20 to 30).
		 */
		static  int ret=0;
		public float preDegree;
		/**
		 * Object that receives rotation results in onMove. It is set from the argument to onDown
		 * and is recorded by getbean.
		 */
		public PPTObject	mobject;
		/**
		 * Rotation in radians from computeDegree: 0 is straight up and the angle grows clockwise
		 * on screen. isInBox uses it to undo the rotation before hit testing, and onUp converts it
		 * to whole degrees.
		 */
		public float lastDegree;
		public int type=0;//是图片还是形状
		protected boolean isSelect=false;
		protected boolean isEdit=false;
		protected boolean isMove=false;
		protected boolean isRotate=false;
		/**
		 * save and restore both set this to true, and onDown clears it right after save, so it is
		 * false only while a gesture is in progress.
		 */
		protected boolean isMoveFinish=false;//是否执行完成移动过程

		// 是否删除
	    protected boolean isDeleted = false;
	    // 是否剪切
	    protected boolean isCut = false;
	    // 是否复制
	    protected boolean isCopied = false;
	    //保存x,y的坐标
	    public int sposx=0, sposy=0, swidth=0, shigh=0;	
	    public float srorate=0;
		/**
		 * Committed geometry, which is hit tested and used to build shapeRect. The s-prefixed
		 * fields above hold the working copy edited during a gesture, and save and restore copy
		 * between the two sets.
		 */
		public int mposx=0, mposy=0, mwidth=0, mhigh=0;	
		public float mrorate=0;//旋转角度
		/**
		 * Rotation in degrees. drawSelectBox compares it with mrorate to pick the canvas angle,
		 * and isInBox uses it when lastDegree is 0.
		 */
		public float mrorate_c=0;
		/**
		 * changeBox clears this after any corner resize.
		 */
		public boolean bFormat = false;
		private  int tianhuX,tianhuY;
		/**
		 * Allocates every Point, Rect and Paint that drawSelectBox, checkMoveType and the gesture
		 * methods later fill in place. The static handle points are replaced with fresh zero
		 * Points on each construction, which resets the positions shared by all existing objects.
		 */
		PPTObject(){
			 mmPonit = new Point();
			 ltPoint = new Point();
			 lbPoint = new Point();
			 rtPoint = new Point();
			 rbPoint = new Point();
			 lmPoint = new Point();//四个边中点
			 tmPoint = new Point();//四个边中点
			 rmPoint = new Point();//四个边中点
			 bmPoint = new Point();//四个边中点
			 roPoint = new Point();
			 mPaint = new Paint();
			 shapeRect = new Rect();
			 tmpshapeRect= new Rect();
			 shapeRectF=new RectF();
			 tmpshapeRectF=new RectF();
			 mdownPos = new PointF();
		 }
		
		/**
		 * Handle grabbed by the current gesture. checkMoveType picks it during onDown and both
		 * onMove variants read it; save and restore reset it to MOVETYPE_DEFAULT, which drags the
		 * whole box.
		 */
		private int movetype = 0;
		private static final int MOVETYPE_DEFAULT  = 0;	// 默认,表示未按到选择框
		private static final int MOVETYPE_LMPOINT  = 1;
		private static final int MOVETYPE_RMPOINT  = 2;
		private static final int MOVETYPE_TMPOINT  = 3;
		private static final int MOVETYPE_BMPOINT  = 4;
		private static final int MOVETYPE_LTPOINT  = 5;
		private static final int MOVETYPE_LBPOINT  = 6;
		private static final int MOVETYPE_RTPOINT  = 7;
		private static final int MOVETYPE_RBPOINT  = 8;
		/**
		 * Chosen when the touch lies within 40 px of the rotation handle above the top edge.
		 */
		private  static final int MOVETYPE_ROTATE=9;
		
		private Paint mPaint = null;
		// 选择框页面坐标
		protected Rect shapeRect = null;
		protected Rect tmpshapeRect = null;
		protected	RectF shapeRectF=null;
		protected	RectF tmpshapeRectF=null;
		/**
		 * Compared with a squared distance in isInCorner and changeBox, so a corner counts as hit
		 * within 20 px (20 * 20 = 400).
		 */
		public static final int dis = 400;
		Point roPoint = null;
		 /**
		  * These points are static, so all instances share one set. drawSelectBox sets them from
		  * the frame it draws and checkMoveType tests touches against them, so handle hits line up
		  * only if the same object was drawn before onDown.
		  */
		 static Point mmPonit = null;
		 static Point ltPoint = null;
		 static Point lbPoint = null;
		 static Point rtPoint = null;
		 static Point rbPoint = null;
		 static Point lmPoint = null;
		 static Point tmPoint = null;
		 static Point rmPoint = null;
		 static Point bmPoint = null;
		/**
		 * Written only by paste, with the paste position.
		 */
		PointF mdownPos = null;
		/**
		 * Snapshot of the geometry at the start of each gesture, taken in onDown with rotation 0
		 * and move type 1.
		 */
		DelteBean del=null;
		 public static List<Float> list_degree;
		/**
		 * Shallow clone from Object.clone. The copy then gets its own Paint, Rects, rotation point
		 * and down position, so editing one object's frame does not move the other's.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			PPTObject object = (PPTObject)super.clone();
			   // The handle points are static, so this branch and the similar ones below replace
			   // the shared fields with copies of themselves. The clone and the original go on
			   // using the same points.
			   if(mmPonit!=null){
					mmPonit = new Point(mmPonit);
				}
			   if(mPaint !=null ){
				   object.mPaint = new Paint(mPaint);
				}
				if(shapeRect!=null){
					object.shapeRect =new Rect(shapeRect);
				}
				if(tmpshapeRect!=null){
					object.tmpshapeRect =new Rect(tmpshapeRect);
				}
				if(shapeRectF!=null){
					object.shapeRectF =new RectF(shapeRectF);
				}
				if(tmpshapeRectF!=null){
					object.tmpshapeRectF =new RectF(tmpshapeRectF);
				}
				if(ltPoint!=null){
					ltPoint = new Point(ltPoint);
				}
				if(lbPoint!=null){
					lbPoint = new Point(lbPoint);
				}
				if(rtPoint!=null){
					rtPoint = new Point(rtPoint);
				}
				if(rbPoint!=null){
					rbPoint = new Point(rbPoint);
				}
				if(lmPoint!=null){
					lmPoint = new Point(lmPoint);
				}
				if(tmPoint!=null){
					tmPoint = new Point(tmPoint);
				}
				if(rmPoint!=null){
					rmPoint = new Point(rmPoint);
				}
				if(bmPoint!=null){
					bmPoint = new Point(bmPoint);
				}
				if(roPoint!=null){
					object.roPoint = new Point(roPoint);
				}
				if(mdownPos!=null){
					object.mdownPos = new PointF(mdownPos.x,mdownPos.y);
				}
			return object;
		}
		//设置 文本框类型
		public void setObjType(int mtype){
			
			
					this.type = mtype;
				
			
		}
		//得到文本类型
		public int getObjType(){
			return this.type;
		}
		//文本框中显示
		public boolean getisSelect()
		{
			return this.isSelect; 
		}
		
		public int getmposx()
		{	
			return this.mposx;
		}
		public int getmposy()
		{
			return this.mposy;
		}
		public int getmwidth()
		{	
			return this.mwidth;
		}
		
		public int getmhigh()
		{	
			return this.mhigh;
		}
	
		public float getmrorate()
		{	
			return this.mrorate;
		}
		
		public boolean getbFormat()
		{
			return this.bFormat;
		}
		
		/**
		 * From here to moveCurserPostionInActivityBox, apart from draw, cancelSelect and
		 * setSelect, the methods are defaults that ignore their arguments and return false or 0;
		 * setFlag returns nothing. Subclasses can override them.
		 */
		public boolean cancelCursor()
		{
			return false;
			
		} 
		
		public void setFlag(int mFlag)
		{
			
		}
		
		public int setCursorIny(int x,int y)
		{
			return 0;
		}
		
		/**
		 * Each subclass renders its own content here; drawSelectBox draws only the frame.
		 */
		abstract void draw (Canvas canvas, Paint paint); 
		
		public int setSelectIny(int x,int y)
		{
			
			return 0;
			
		}
		
		public int setDSelect(int begin,int end)
		{
			return 0;
		}
		
		public int setDCursor(int x)
		{
			return 0;
			
		}
		
		public boolean setSingleTapSelect(int x,int y)
		{
			return false;
		}
		
		public void cancelSelect()
		{
			this.isSelect=false;
		}
		
		public void setSelect()
		{
			this.isSelect=true;
		}
		// 设置是否下划线
		public boolean updateStringUnderLine(boolean mUnderLine)
		{
			return false;
			
		}
		
		// 划一部分下划线
		public boolean updateStringUnderLine1(int seltctbeign,int selcetend,int num)
		{
			return false;
		}
		// 粗体
		public boolean updateStringFakeBold(boolean mFakeBold)
		{
			return false;
			
		}
		
		// 一部分加粗
		public boolean updateStringFakeBold1(int seltctbeign,int selcetend,int num)
		{
			return false;
		}
		
		// 是否斜体
		public boolean updateStringTextSkewX(boolean mTextSkewX)
		{
			return false;
		}
		
		public boolean updateLineSpaceshort(boolean mlinespace)
		{
			return false;
		}
		
		public boolean updateLineSpacerise(boolean mlinespace)
		{
			return false;
		}
		// 选中部分修改斜体
		
		public boolean updateStringTextSkewX1(int seltctbeign,int selcetend,int num)
		{
			return false;
		}
		
		// 新版选中部分修改斜体
		
		public boolean updateStringTextSkewX2(int seltctbeign,int selcetend,ArrayList<Integer> list)
		{
			return false;
		}
		
		
		public boolean updateStringSflg(int seltctbeign,int selcetend,int num)
		{
			return false;
		}
		// 获得字体大小
		public int getmFontSize()
		{
			return 0;
		}
		
		public int getcurrentfontsize(int currentcp)
		{
			return 0;
		}
		
		public int getcurrentfontcolor(int currentcp)
		{
			return 0;
		}
		
		public int getcurrentfontsflag(int currentcp)
		{
			return 0;
		}
		
		public int getcurrentflag(int currentcp)
		{
			return 0;
		}
		public int getstringfontsflag()
		{
			return 0;
		}
		
		
		// 字体颜色
		public int getmFontColor()
		{
			return 0;
		}
		// 字体修改
		public boolean updateStringFontSize(short mFontSize)
		{
			return false;
		}

		// 选中部分字体大小
		public boolean updateStringFontSize1(int sbegin,int send,short mFontSize)
		{
			return false;
			
		}
		// 选中部分字体大小新版
		public boolean updateStringFontSize2(int sbegin,int send,ArrayList<Short> list)
		{
			return false;
		}
		// 修改字体颜色
		
		public boolean updateStringColor(int mColor)
		{
			return false;
			
		}
		// 修改选中部分字体颜色
		public boolean updateStringColor1(int sbegin,int send,int mColor)
		{
			return false;
			
		}
		// 修改选中部分字体颜色
		public boolean updateStringColor2(int sbegin,int send,ArrayList<Integer> mlist)
		{
			return false;
			
		}
		// 添加文本内容
		public boolean addStringInCurrentCp(String btndown)
		{
		
			return false;
		}
		
		public boolean addStringInCurrentCp1(int cp,String btndown)
		{
		
			return false;
		}
		// 删除文本
		public boolean deleteOneCharInActivityBox(int cp)
		{
			return false;
		}
		
		public boolean deleteOneCharInActivityBox(int sbegin,String s)
		{
			return false;
		}
		
		public boolean deleteOneCharInActivityBox()
		{
			return false;
		}
		
		
		public boolean moveCurserPostionInActivityBox(int cp)
		{
			return false;
		}
		
		/**
		 * Draws the frame for shapeRect with eight 30 x 30 handle bitmaps and a 36 x 36 rotation
		 * handle, and records each handle centre in the shared static points for checkMoveType.
		 * When the object is unselected or the rectangle is empty, nothing is drawn and the points
		 * keep their previous values.
		 */
		public void drawSelectBox (Canvas canvas, Rect shapeRect,int rato) {
			
			if (!isSelect || shapeRect.isEmpty()) return;
			mmPonit.set((shapeRect.left+shapeRect.right)/2,(shapeRect.top+shapeRect.bottom)/2);
			ltPoint.set(shapeRect.left ,shapeRect.top );				// 地二点
			lbPoint.set(shapeRect.left,shapeRect.bottom);			// 第三点
			rtPoint.set(shapeRect.right,shapeRect.top);				// 第四点
			rbPoint.set(shapeRect.right,shapeRect.bottom);			// 第五点
			lmPoint.set( shapeRect.left,(shapeRect.top+shapeRect.bottom)/2);				  	// 得到图片左边中点
			tmPoint.set( (shapeRect.left+shapeRect.right)/2,shapeRect.top);				  	// 得到图片上中点
			rmPoint.set(shapeRect.right,(shapeRect.top+shapeRect.bottom)/2);				  	// 得到图片右边中点
			bmPoint.set((shapeRect.left+shapeRect.right)/2,(shapeRect.bottom));				  // 得到图片下边中点
			// Places the rotation handle 30 + 70 = 100 px above the top edge, directly over the
			// top middle handle; the line drawn later joins the two.
			roPoint.set(tmPoint.x,shapeRect.top-30-70);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(3);
			mPaint.setColor(0xffff00ff);
			
			Log.i("image_rotate", "object_rotate:"+mrorate);
			
				// With rato 1 the canvas rotates about the frame centre: by degree when mrorate_c
				// differs from mrorate, otherwise by mrorate. Any other rato rotates by 0 and
				// leaves the frame upright. The rotation stays applied to the canvas after this
				// method returns.
				if(rato==1){
					if(mrorate_c!=mrorate){
						canvas.rotate(degree,mmPonit.x,mmPonit.y);
						Log.i("image_rotate", "object_degree:"+degree);
					}else
					{
						canvas.rotate(mrorate,mmPonit.x,mmPonit.y);
					}
				}else{
					Log.i("image_rotate", "object_mrorate_true:"+mrorate);
					canvas.rotate(0,mmPonit.x,mmPonit.y);
				}
		
			
			canvas.drawRect(shapeRect.left, shapeRect.top, shapeRect.right, shapeRect.bottom,mPaint);//点到点圈地图
			// Each handle square spans 15 px either side of its point; for example, a top left
			// corner at (100, 50) gives Rect(85, 35, 115, 65).
			Rect lt = new Rect(ltPoint.x-15,ltPoint.y-15,ltPoint.x+15,ltPoint.y+15);
			Rect lb = new Rect(lbPoint.x-15,lbPoint.y-15,lbPoint.x+15,lbPoint.y+15);
			Rect rt = new Rect(rtPoint.x-15,rtPoint.y-15,rtPoint.x+15,rtPoint.y+15);
			Rect rb = new Rect(rbPoint.x-15,rbPoint.y-15,rbPoint.x+15,rbPoint.y+15);
			Rect lm = new Rect(lmPoint.x-15,lmPoint.y-15,lmPoint.x+15,lmPoint.y+15);
			Rect tm = new Rect(tmPoint.x-15,tmPoint.y-15,tmPoint.x+15,tmPoint.y+15);
			Rect rm = new Rect(rmPoint.x-15,rmPoint.y-15,rmPoint.x+15,rmPoint.y+15);
			Rect bm = new Rect(bmPoint.x-15,bmPoint.y-15,bmPoint.x+15,bmPoint.y+15);
			
			canvas.drawLine(tmPoint.x, tmPoint.y, roPoint.x, roPoint.y, mPaint);
			Bitmap bitmapz=null;
			// Both bitmaps are decoded from resources on every call and recycled at the end of the
			// method.
			bitmapz=BitmapFactory.decodeResource(context.getResources(), R.drawable.zhoub);
			canvas.drawBitmap(bitmapz,null,lt,mPaint);
			canvas.drawBitmap(bitmapz,null,lb,mPaint);
			canvas.drawBitmap(bitmapz,null,rt,mPaint);
			canvas.drawBitmap(bitmapz,null,rb,mPaint);
			canvas.drawBitmap(bitmapz,null,lm,mPaint);
			canvas.drawBitmap(bitmapz,null,tm,mPaint);
			canvas.drawBitmap(bitmapz,null,rm,mPaint);
			canvas.drawBitmap(bitmapz,null,bm,mPaint);
			
			
			Rect ro = new Rect(roPoint.x-18,roPoint.y-18,roPoint.x+18,roPoint.y+18);
			Bitmap bitmapb=null;
			bitmapb=BitmapFactory.decodeResource(context.getResources(), R.drawable.zhoua);
			canvas.drawBitmap(bitmapb,null,ro,mPaint);
			
			if(bitmapz != null)
				bitmapz.recycle();
			if(bitmapb != null)
				bitmapb.recycle();
	
		}

		/**
		 * Shifts only the committed top left, by the negative of the distance: a distance of (10,
		 * -5) moves the box 10 px left and 5 px down. Size and rotation stay the same.
		 */
		public void movePostion(float distanceX, float distanceY) {
			
			mposx-=distanceX;
			mposy-=distanceY;
		}
		
		/**
		 * True when (x, y) lies within 20 px of the top left corner or of the bottom right corner
		 * of the committed box.
		 */
		public boolean isInCorner(float x,float y) {
			return (((x-mposx)*(x-mposx))+((y-mposy)*(y-mposy)) < dis) ||
					(((x-mwidth-mposx)*(x-mwidth-mposx))+((y-mhigh-mposy)*(y-mhigh-mposy))) < dis;
		}
		
		/**
		 * Near the top left corner, the distance is subtracted from both the origin and the size.
		 * Anywhere else the drag is treated as the bottom right corner and only width and height
		 * change.
		 */
		public void changeBox(float x,float y,float distanceX, float distanceY) {
			if(((x-mposx)*(x-mposx))+((y-mposy)*(y-mposy)) < dis) {
				mposx-=distanceX;
				mposy-=distanceY;
				mwidth-=distanceX;
				mhigh-=distanceY;
			} else {
				mwidth-=distanceX;
				mhigh-=distanceY;
			}
			
			bFormat = false;
		}
		
		/**
		 * Hit test that allows for rotation. The touch is mapped through CoordExcursion about the
		 * frame centre, using lastDegree (already in radians) if it is non-zero, otherwise
		 * mrorate_c converted from degrees. The result goes to checkSelected(int,int), which also
		 * sets isSelect.
		 */
		public boolean isInBox(int x,int y) {
		
			// 如果有lastDegree 点击时先还原下，然后再判断是否选中。
			int x0 = x;
			int y0 = y;
			if (lastDegree != 0) {
				x0 = (int)CoordExcursion.getX(x, y, mmPonit.x, mmPonit.y, lastDegree);
				y0 = (int)CoordExcursion.getY(x, y, mmPonit.x, mmPonit.y, lastDegree);
			} else if (mrorate_c != 0) {
				x0 = (int)CoordExcursion.getX(x, y, mmPonit.x, mmPonit.y, (float)Math.toRadians(mrorate_c));
				y0 = (int)CoordExcursion.getY(x, y, mmPonit.x, mmPonit.y, (float)Math.toRadians(mrorate_c));
			}
			
			return checkSelected(x0,y0);
		}
		
		/**
		 * Exact axis-aligned test against the committed box, edges inclusive. It also sets
		 * isSelect to the result.
		 */
		public boolean checkSelected(Point point) {
			if(point.x >= mposx && point.x <= mposx+mwidth
					&& point.y >= mposy && point.y<=mposy+mhigh) {
				isSelect = true;
			} else {
				isSelect = false;
			}
			return isSelect;
		}
		
		/**
		 * Widened test: ret px beyond the left, right and bottom edges and 130 px above the top.
		 * With ret 20 and a 50 x 40 box at (100, 200), x from 80 to 170 and y from 70 to 260
		 * select it.
		 */
		public boolean checkSelected(int x,int y)
		{
			if(x >= mposx-ret && x <= mposx+mwidth+ret
					&& y >= mposy-130 && y<=mposy+mhigh+ret) {
				isSelect = true;
			} else {
				isSelect = false;
			}
			return isSelect;
			
		}
		/**
		 * Taken from PPTActivity when the object is constructed; drawSelectBox uses it to load the
		 * handle bitmaps.
		 */
		private  Context context = PPTActivity.getContext();
		  /**
		   * Queue of isRotate values. restore pushes one per gesture; getbean reads the first
		   * entry and then clears the whole list.
		   */
		  ArrayList<Boolean> blist=new ArrayList<Boolean>();
		/**
		 * save must run first because it resets isMove and movetype; isMove is then set so
		 * checkMoveType picks the handle under (x, y). Afterwards the four rectangles are
		 * refreshed from both sets of fields, and del records the starting geometry of tmpobj.
		 */
		public void onDown(float x,float y,PPTObject tmpobj) {
			this.mobject = tmpobj;
			
			save();
			isMove = true;
			isMoveFinish=false;
			checkMoveType((int)x,(int)y);
			
			//当按下时，恢复数据
			shapeRect.set(this.mposx, this.mposy, this.mposx+this.mwidth,this.mposy+this.mhigh);
			tmpshapeRect.set(this.sposx, this.sposy, this.sposx+this.swidth,this.sposy+this.shigh);
			shapeRectF.set(this.mposx, this.mposy, this.mwidth,this.mhigh);
			tmpshapeRectF.set(this.sposx, this.sposy, this.swidth,this.shigh);
			// 退格操作
		
			del=new DelteBean();
			del.setObject(tmpobj);
			del.setMspox(mposx);
			del.setMspoy(mposy);
			del.setMwidth(mwidth);
			del.setMhigh(mhigh);
			del.setSposx(sposx);
			del.setSposy(sposy);
			del.setSwidth(swidth);
			del.setShigh(shigh);
			del.setMrorate(0);
			del.setRotate(isRotate);
			del.setIsmove(isMove);
			del.setTypemove(1);
		
		}
		/**
		 * The first onMove overload sets this once either distance is positive; it is reset only
		 * through setMovening.
		 */
		private boolean movening = false;// 是否可以滑动
		DelteBean del1=null;
		public boolean isMovening() {
			return movening;
		}

		public void setMovening(boolean movening) {
			this.movening = movening;
		}


		 /**
		  * Applies one drag step to the working fields, by handle type, only while isMove is set.
		  * Moved edges recompute the size from the committed box so the opposite edge stays fixed.
		  * For the left middle handle with mposx 100, mwidth 50 and distanceX 10, sposx becomes 90
		  * and swidth 100 - 90 + 50 = 60, keeping the right edge at 150.
		  */
		 public void onMove(float x, float y,float distanceX,float distanceY,float touchX,float touchY) {
			// Only positive distances count, so a step with both distances zero or negative leaves
			// movening unchanged.
			if(distanceX>0||distanceY>0){
				movening=true;
			}
			
			if (isMove) {	// 移动
				switch(movetype) {
				case MOVETYPE_DEFAULT:
					sposx-=distanceX;
					sposy-=distanceY;
					break;
				case MOVETYPE_LMPOINT:	// 左边中点
					sposx-=distanceX;
					swidth=mposx-sposx+mwidth;
					break;
				case MOVETYPE_RMPOINT:
					swidth-=distanceX;
					break;
				case MOVETYPE_TMPOINT:
					sposy-=distanceY;
					shigh=mposy-sposy+mhigh;
					break;
				case MOVETYPE_BMPOINT:
					shigh-=distanceY;
					break;
				case MOVETYPE_LTPOINT:
					sposx-=distanceX;
					sposy-=distanceY;
					swidth=mposx-sposx+mwidth;
					shigh=mposy-sposy+mhigh;
					break;
					
				case MOVETYPE_LBPOINT:
					sposx-=distanceX;
					swidth=mposx-sposx+mwidth;
					shigh-=distanceY;
					break;
				case MOVETYPE_RTPOINT:
					sposy-=distanceY;
					swidth-=distanceX;

					shigh=mposy-sposy+mhigh;
					break;
				case MOVETYPE_RBPOINT:
					swidth-=distanceX;
					shigh-=distanceY;
					break;
				case MOVETYPE_ROTATE:
			
					isRotate = true;
					// The angle comes from the touch point relative to the frame centre in the
					// static mmPonit and is stored on mobject. degree, mrorate and srorate are
					// then derived from this object's own lastDegree, which holds the same value
					// only when mobject is this object.
					mobject.lastDegree= computeDegree(new Point((int)touchX,(int)touchY), new Point(mmPonit.x,mmPonit.y));
					mobject.degree=(float) (lastDegree*180/Math.PI);
					mobject.mrorate=(float) (lastDegree*180/Math.PI);
					srorate=(float) (lastDegree*180/Math.PI);
					
					break;
				}
			} 
			else if (isEdit) {	// 编辑
				
			}

			// Rebuilds the rectangles after every step, so tmpshapeRect follows the drag while
			// shapeRect keeps the committed box.
			shapeRect.set(this.mposx, this.mposy, this.mposx+this.mwidth,this.mposy+this.mhigh);
			tmpshapeRect.set(this.sposx, this.sposy, this.sposx+this.swidth,this.sposy+this.shigh);
			shapeRectF.set(this.mposx, this.mposy, this.mwidth,this.mhigh);
			tmpshapeRectF.set(this.sposx, this.sposy, this.swidth,this.shigh);
			
        }
		 
		   /**
		    * Same step as the overload above, except that edge handles change the size
		    * incrementally from the working fields. For the left middle handle with distanceX 10,
		    * sposx drops by 10 and swidth grows by 10, so the right edge stays put. This overload
		    * does not set movening.
		    */
		   public void onMove(float x, float y,float distanceX,float distanceY,float touchX,float touchY,PPTObject dragObject) {
				
				float dposx = distanceX;
				float dposy = distanceY;
				Log.i("lastDegree", "1: "+lastDegree*180/Math.PI+" "+dposy);
				Log.i("sposx", "sposx:"+sposx+" sposy:"+sposy+"--x:"+x+" y"+y);
				
				if (isMove) {	// 移动
					switch(movetype) {
					case MOVETYPE_DEFAULT:
						sposx-=distanceX;
						sposy-=distanceY;
						break;
					case  MOVETYPE_LMPOINT:	// 左边中点
						sposx-=dposx;
						swidth+=dposx;
						break;
					case MOVETYPE_RMPOINT:
						swidth-=dposx;
						break;
					case MOVETYPE_TMPOINT:
					
								sposy-=dposy;
								shigh+=dposy;
							Log.i("n_spoy", "sposy"+sposy+"--shigh"+shigh);
						
						break;
					case MOVETYPE_BMPOINT:
						shigh-=dposy;
						Log.i("n_spoy2", "sposy"+sposy+"--shigh"+shigh);
						break;
					case MOVETYPE_LTPOINT:
						sposx-=dposx;
						sposy-=dposy;
						swidth+=dposx;
						shigh+=dposy;
						break;
					case MOVETYPE_LBPOINT:
						sposx-=dposx;
						swidth+=dposx;
						shigh-=dposy;
						break;
					case MOVETYPE_RTPOINT:
							if(lastDegree==0){
						}
						sposy-=dposy;
						swidth-=dposx;
							shigh+=dposy;

						break;
					case MOVETYPE_RBPOINT:
						swidth-=dposx;
						shigh-=dposy;
						break;
					case MOVETYPE_ROTATE:
						isRotate=true;
						mobject.lastDegree = computeDegree(new Point((int)touchX,(int)touchY), new Point(mmPonit.x,mmPonit.y));
						mobject.degree=(float) (lastDegree*180/Math.PI);
						mobject.mrorate=(float) (lastDegree*180/Math.PI);
						srorate=(float) (lastDegree*180/Math.PI);
						
						
						break;
					}
				} 
				else if (isEdit) {	// 编辑
					
				}

				shapeRect.set(this.mposx, this.mposy, this.mposx+this.mwidth,this.mposy+this.mhigh);
				tmpshapeRect.set(this.sposx, this.sposy, this.sposx+this.swidth,this.sposy+this.shigh);
				shapeRectF.set(this.mposx, this.mposy, this.mwidth,this.mhigh);
				tmpshapeRectF.set(this.sposx, this.sposy, this.swidth,this.shigh);
				
	        }
	   /**
	    * Angle in radians of p1 around p2, from 0 to 2π: 0 is straight up and it grows clockwise
	    * in screen coordinates (y down). asin gives the angle from the vertical axis for |dx|, and
	    * the quadrant branches unfold it: p1 10 px right of p2 gives π/2, 10 px below gives π, 10
	    * px left gives 3π/2. Equal points give 0/0, so asin returns NaN and the method returns 0.
	    */
	   public float computeDegree(Point p1, Point p2) {
			float tran_x = p1.x-p2.x;
			float tran_y = p1.y-p2.y;
			float angle = 0.0f;
			float angle2 = 0.0f;
				angle = (float) Math.asin(Math.abs(tran_x)/Math.sqrt(tran_x*tran_x+tran_y*tran_y) );
			if (!Float.isNaN(angle)) {	// 处理前提，angle不为NaN的情况
				if (tran_x >=0 && tran_y <=0) {
					angle2 = angle;	// 0-90度
				} else if (tran_x >=0 && tran_y >=0) {
					angle2 = (float) (Math.PI-angle); // 90, 180
				} else if (tran_x <=0 && tran_y >=0) {
					angle2 = (float) (angle+Math.PI); // 180-270
				} else if (tran_x <=0 && tran_y <=0) {
					angle2 = (float) (2*Math.PI-angle);
				}
			}
			return angle2;
		}
	   	
		 /**
		  * Writes this object's lastDegree as whole degrees into the image, or into the text box
		  * of an auto shape; π/2 becomes 90. Objects of other types get only the restore, which
		  * commits the working geometry and queues isRotate for getbean.
		  */
		 public void onUp(float x, float y,PPTObject tmpobj) {
	   		 if(tmpobj instanceof PPTImage){
	   			 PPTImage pptImage = (PPTImage)tmpobj;
	   			 // 图片状态下，提交旋转度数
	   			 pptImage.mrorate = (int) (lastDegree*180/Math.PI);
	   		 }
	   		 //文本框
	   		 else if ( tmpobj instanceof PPTAutoShape ) {
	   			PPTAutoShape pptAutoShape = (PPTAutoShape)tmpobj;
	   			TextBox textBox = pptAutoShape.getmTextBox();
	   			 textBox.mrorate =  (int) (lastDegree*180/Math.PI);
	   		 }
	   		 
	   		 restore();	// 当移动，缩放，旋转完成时，记录坐标
	   		 
	   		 shapeRect.set(this.mposx, this.mposy, this.mposx+this.mwidth,this.mposy+this.mhigh);
			 tmpshapeRect.set(this.sposx, this.sposy, this.sposx+this.swidth,this.sposy+this.shigh);
			 shapeRectF.set(this.mposx, this.mposy, this.mwidth,this.mhigh);
			 tmpshapeRectF.set(this.sposx, this.sposy, this.swidth,this.shigh);
	     }
		 /**
		  * Overwrites both sets of geometry and the rotation with the given values and keeps
		  * isMove as passed. It then marks the object rotated, leaves edit mode and rebuilds the
		  * four rectangles.
		  */
		 public void onUp(float mrorate,boolean ismove, int mposx, int mposy, int mwidth, int mhigh,int sposx, int sposy, int swidth, int shigh) {

		  		this.mposx=mposx;
		  		this.mposy=mposy;
		  		this.mwidth=mwidth;
		  		this.mhigh=mhigh;
		  			this.sposx=sposx;
			  		this.sposy=sposy;
			  		this.swidth=swidth;
			  		this.shigh=shigh;
			  		this.isMove=ismove;
			  		this.mrorate=mrorate;
					this.isRotate=true;
		  		 this.isEdit=false;
		  		 
		  		 shapeRect.set(this.mposx, this.mposy, this.mposx+this.mwidth,this.mposy+this.mhigh);
				 tmpshapeRect.set(this.sposx, this.sposy, this.sposx+this.swidth,this.sposy+this.shigh);
				 shapeRectF.set(this.mposx, this.mposy, this.mwidth,this.mhigh);
				 tmpshapeRectF.set(this.sposx, this.sposy, this.swidth,this.shigh);
		     }
		 /**
		  * Builds a fresh DelteBean from the committed geometry, so it reflects a gesture only
		  * once restore has run. The rotate flag comes from the first value queued by restore,
		  * after which the queue is emptied; when the queue is empty, setRotate is not called.
		  */
		 public DelteBean getbean(){
			 
			
			del1=new DelteBean();
			 del1.setObject(this.mobject);
			 del1.setMspox(this.mposx);
			 del1.setMspoy(this.mposy);
			 del1.setMwidth(this.mwidth);
			 del1.setMhigh(this.mhigh);
			 del1.setSposx(this.sposx);
			 del1.setSposy(this.sposy);
			 del1.setSwidth(this.swidth);
			 del1.setShigh(this.shigh);
			 del1.setTypemove(1);
			 del1.setMrorate(this.mrorate);
			 if(blist.size()>0){
			 del1.setRotate(blist.get(0));
			 blist.clear();
			 }
			 del1.setIsmove(true);
					
			 return del1;
				 
		 }
		 
		/**
		 * Copies the committed geometry into the working fields and resets every gesture flag and
		 * the handle type. onDown calls it first.
		 */
		public void save() { 
			sposx = this.mposx; sposy = this.mposy; swidth = this.mwidth; shigh = this.mhigh;
			srorate = this.mrorate;
			isEdit = false;isMove = false;isRotate= false;movetype=MOVETYPE_DEFAULT;
			isMoveFinish=true;
		}
		
		/**
		 * Inverse of save: commits the working fields, records in blist whether this gesture
		 * rotated, then resets the flags. Called without a prior save, it commits whatever the
		 * working fields hold.
		 */
		public void restore() { this.mposx=sposx; this.mposy=sposy; this.mwidth=swidth; this.mhigh=shigh; 
		this.mrorate=srorate; isEdit = false; blist.add(isRotate);isMove = false;isRotate = false;movetype=MOVETYPE_DEFAULT;isMoveFinish=true;}
		
		public int getRadius() {
			// 手柄区半径取宽高较小值的 20%，限制在 20 到 30 之间
			float mzoom=0.2f;
			int temp=0;
			int ret=0;
			if(mwidth<mhigh){
				temp=mwidth;
			}else{
				temp=mhigh;
			}
			// For a 300 x 80 box, 80 * 0.2 = 16 is raised to 20; for 300 x 200, 40 is capped at
			// 30.
			ret=(int) (temp*mzoom);
			if(ret>30){
				ret=30;
			}else if (ret<20){
				ret=20;
			}
			// Also publishes the radius as the shared hit margin used by checkSelected(int,int) on
			// every instance.
			PPTObject.ret=ret;
			return ret;
		}
		
		/**
		 * Does nothing unless isMove is set, so onDown sets isMove before calling and movetype
		 * otherwise keeps its value. The touch is compared with the static points from the last
		 * drawSelectBox call, middles before corners before the rotation handle. A miss selects
		 * MOVETYPE_DEFAULT, which drags the whole box.
		 */
		public void checkMoveType(int x,int y) {
			
			if (isMove) {
				// 保存点击坐标
				
				final int RADIUS = getRadius();
				final Point point = new Point(x, y);	
				
				this.tianhuX=x;
			this.tianhuY=y;
				
				// 按顺序取第一个命中的手柄
				if (calPointsDistance(point, lmPoint) <= RADIUS)
					movetype = MOVETYPE_LMPOINT;
				else if (calPointsDistance(point, rmPoint) <= RADIUS)
					movetype = MOVETYPE_RMPOINT;
				else if (calPointsDistance(point, tmPoint) <= RADIUS)
					movetype = MOVETYPE_TMPOINT;
				else if (calPointsDistance(point, bmPoint) <= RADIUS)
					movetype = MOVETYPE_BMPOINT;
				else if (calPointsDistance(point, ltPoint) <= RADIUS)
					movetype = MOVETYPE_LTPOINT;
				else if (calPointsDistance(point, lbPoint) <= RADIUS)
					movetype = MOVETYPE_LBPOINT;
				else if (calPointsDistance(point, rtPoint) <= RADIUS)
					movetype = MOVETYPE_RTPOINT;
				else if (calPointsDistance(point, rbPoint) <= RADIUS)
					movetype = MOVETYPE_RBPOINT;
				else if (calPointsDistance(point, roPoint) <= 40)
					movetype = MOVETYPE_ROTATE;
				else
					movetype = MOVETYPE_DEFAULT;
				
			}
		}
		
		/**
		 * Euclidean distance truncated to an int: (0,0) to (3,4) gives 5, and (0,0) to (1,1) gives
		 * 1 (from 1.414).
		 */
		public int calPointsDistance(Point pt1,Point pt2) {
			int dis = 0;
			int xdis = 0;
			int ydis = 0;
		
			xdis = Math.abs(pt1.x - pt2.x);
			ydis = Math.abs(pt1.y - pt2.y);
			dis = (int)Math.sqrt((xdis*xdis)+(ydis*ydis));
			return dis;
		}
		
		// 删除
	    public boolean delete() {
	    	// delete, cut, copy and edit and their reverses only flip one flag and always return
	    	// true; paste reads isCut and isCopied.
	    	isDeleted = true;
	    	return true;
	    }
	    
	    public boolean unedit(){
	    	isEdit = false;
	    	return  true;
	    }
	    // 取消删除
	    public boolean undelete() {
	    	isDeleted = false;
	    	return true;
	    }
	    // 剪切
	    public boolean cut() {
	    	isCut = true;
	    	return true;
	    }
	    // 取消剪切
	    public boolean uncut() {
	    	isCut = false;
	    	return true;
	    }
	    // copy
	    public boolean copy() {
	    	isCopied = true;
	    	return true;
	    }
	    // cancel copy
	    public boolean uncopy() {
	    	isCopied = false;
	    	return true;
	    }
	    // edit
	    public boolean edit() {
	    	isEdit = true;
	    	return true;
	    }
	    
	    
	    
	    public boolean paste(float x,float y) {
	    	// 如果为cut,copy状态，则表明该对象 移动到该位置
	    	if (isCut || isCopied) {
	    		// Cut and copied objects alike are moved to the point, truncated to ints for the
	    		// top left, with size unchanged. Otherwise nothing changes, but true is still
	    		// returned.
	    		mdownPos.x = x;
	    		mdownPos.y = y;
	    		this.mposx = (int)this.mdownPos.x;
	    		this.mposy = (int)this.mdownPos.y;
	    		
	    	}
	    	
	    	
	    	return true;
	    }
	    
	    /**
	     * Endpoint getters in the base class all return 0; subclasses can override them.
	     */
	    public	int getX1( ){
	    	
	    	return 0;
	    }
	    
	    public	int getY1( ){
	    	
	    	return 0;
	    }
	    public	int getY2( ){
	    	
	    	return 0;
	    }
	    public	int getX2( ){
	    	
	    	return 0;
	    }
	    
	    // 设置画笔点击位置
		public boolean setSelectDownIny(int x,int y)
		{
			// Pen defaults report false or 0 and do not record the position.
			return false;
		}
		
		
		// 设置画笔移动位置
		public int setSelectMoveIny(int x,int y)
		{
			return 0;
		}
	
}
