/*
 * Wraps an Android Canvas and Paint to draw text, shapes, paths and images for a document viewer,
 * and keeps caret, selection and font-measuring state alongside. Callers set the canvas and paint,
 * through the constructor or the setters, before drawing; many drawing methods skip the draw when
 * the canvas is null, and many change the shared paint's color, style or size, some restoring it
 * afterwards. For files of at least 1024 bytes with an editor view set, image drawing goes through
 * a ring of fifty cache slots. A miss draws a grey placeholder and starts a low-priority decoding
 * thread, which stores the bitmap under a lock on the slot array and asks the view to redraw. Path
 * drawing needs BeginPath, then setpathRecord calls, then setpathProperty.
 */
package com.belralin.graphic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;

import com.belralin.Constant;
import com.belralin.viewer.ElementOfficeFill;
import com.belralin.word.WordEditorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class graphicPainter {

	/**
	 * Number of image cache slots; the decode ring index in drawImage wraps at the same count of
	 * 50.
	 */
	private static final int m_nImageSize = 50;
	
	/**摘要绘制画布*/
	protected Canvas mcanvas;
	/**栈顶画笔对象*/
	protected Paint mpainter;
	private Path mpath;
	private int mflag;
	private int mnOpt;
	private int mnPoints;
	/**保存字符宽度计算出的宽度*/
	private char[] mTextWidth={'a'};
	/**字符宽度计算缓存画笔，避免每次都要new*/
	private Paint mpainterwidth;
	/**计算字符宽度时的字体*/
	private Typeface mTf;
	/**文字选择内容*/
	private String mSelectionContents;
	/**选择的对象*/
	private int mSelectionObj;
	
	/** 光标的 y*/
	private int myCaret;
	/**光标的 x*/
	private int mxCaret;
	/**每行的y*/
	private int my;
	/**上次每行的y（向上或者向下时是有用的，同一段落）*/
	private int mlasty;
	
	/**
	 * Editor view used for page and message callbacks, placeholder strings and redraw requests;
	 * when null those calls are skipped and images are decoded synchronously.
	 */
	private WordEditorView mwev;
	
	/***是否需要往下走一行*/
	private boolean mbNeedLinedown;

	private BitmapFactory.Options mOpt;
		
	/**
	 * Drops both references; afterwards the drawing methods that check the canvas draw nothing
	 * until setCanvas is called.
	 */
	public void clearCanvas(){
		this.mcanvas = null;
	    this.mpainter = null;
	}
	
	public graphicPainter(){
		mcanvas = null;
		mpainter = null;
		mTextWidth[0] = 'a';
		mTf = Typeface.create(Typeface.SERIF, 0);
		mSelectionContents = null;
		mSelectionObj = 0;
		myCaret = 0;
		mxCaret = 0;
		my = 0;
		mlasty = 0;
		mwev = null;
		mbNeedLinedown = false;
		mpainterwidth = new Paint();
		
		
		// Every slot gets an ImageInfo here, so the lookups below can read slot fields without
		// null checks.
		initializeImagesArray();
	}

	public graphicPainter(Canvas canvas,Paint painter){
		this.mcanvas = canvas;
		this.mpainter= painter;
		mTextWidth[0] = 'a';
		mTf = Typeface.create(Typeface.SERIF, 0);
		mSelectionContents = null;
		mSelectionObj = 0;
		myCaret = 0;
		mxCaret = 0;
		my = 0;
		mlasty = 0;
		mwev = null;
		mbNeedLinedown = false;
		mOpt = null;
		mpainterwidth = new Paint();			
		
		initializeImagesArray();
	}
	
	/**
	 * 设置画笔
	 * @param painter 画笔对象
	 */
	public void setPainter(Paint painter){
		this.mpainter = painter;
	}
	
	/**
	 * 设置画布
	 * @param canvas 画布对象
	 */
	public void setCanvas(Canvas canvas){
		this.mcanvas = canvas;
	}
	
	/**
	 * 绘制OfficeFill
	 * @param eo OfficeFill对象
	 */
	public void drawOfficeFill(ElementOfficeFill eo){
		if(eo != null){
			eo.draw(mcanvas,mpainter,null,null);
		}
	}
	
	/**
	 * Clips to the target rectangle before painting the pattern so it stays inside it, and
	 * restores the canvas state after.
	 */
	public void fillPattern(String filename,int forecolor,int backcolor,int x,int y,int w,int h){
		Rect rc = new Rect(x,y,x+w,y+h);
		mcanvas.save();	
		mcanvas.clipRect(rc);
		Constant.showGeneralPattern(filename,forecolor,backcolor,rc,mcanvas,mpainter);
		mcanvas.restore();		 
	}
	
	/**
	 * 绘制文本
	 * @param xpos	文本位置的X
	 * @param ypos	文本位置的Y
	 * @param text	文本字符数组
	 */
	public void drawText(int xpos,int ypos,char[] text){
		if(text.length == 0 || mcanvas == null)return;
		Paint.FontMetrics fm = mpainter.getFontMetrics();
		mpainter.getFontMetrics(fm);		
		// ypos is treated as the bottom of the text: subtracting the descent, a positive distance
		// below the baseline, raises the baseline so descenders end at ypos.
		mcanvas.drawText(text, 0, text.length, xpos, ypos-fm.descent, mpainter);	
	}
	
	/**
	 * 绘制矩形边框
	 * @param xpos		矩形X坐标
	 * @param ypos		矩形Y坐标
	 * @param width		矩形宽度
	 * @param height	矩形高度
	 */
	public void drawRect(int xpos,int ypos,int width,int height){
		if(mcanvas != null)	mcanvas.drawRect(xpos, ypos, xpos + width, ypos + height, mpainter);		
	}
	
	/**
	 * 填充矩形
	 * @param xpos		矩形的X坐标
	 * @param ypos		矩形的Y坐标
	 * @param width		矩形的宽度
	 * @param height	矩形的高度
	 * @param color		矩形的填充颜色
	 */
	public void fillRect(int xpos,int ypos,int width,int height,int color){
		// Color and style are saved and restored around the fill so the caller's pen settings
		// survive.
		int oldcolor = mpainter.getColor(); 
	    Paint.Style oldtyle = mpainter.getStyle();
	    mpainter.setColor(color);
	    mpainter.setStyle(Paint.Style.FILL);
	    if(mcanvas != null)  mcanvas.drawRect(xpos, ypos, xpos + width, ypos + height, mpainter);	    
	    //恢复画笔到以前的颜色
	   	mpainter.setColor(oldcolor);
	   	mpainter.setStyle(oldtyle);	
	}
	
	/**
	 * 绘制圆角矩形边框
	 * @param xpos		圆角矩形X坐标
	 * @param ypos		圆角矩形Y坐标
	 * @param width		圆角矩形的宽度
	 * @param height	圆角矩形的高度
	 */
	public void drawRoundRect(int xpos,int ypos,int width,int height){
	    RectF rectf = new RectF(xpos,ypos,xpos+width,ypos+height);
	    if(mcanvas != null)  mcanvas.drawRoundRect(rectf,5, 5, mpainter);
	}
	
	/**
	 * 根据起点和重点坐标绘制直线
	 * @param startxpos	直线的起点X坐标
	 * @param startypos	直线的起点Y坐标
	 * @param endxpos	直线的终点X坐标
	 * @param endypos	直线的终点Y坐标
	 */
	public void drawLine(int startxpos,int startypos,int endxpos,int endypos){
		// Lines are skipped entirely when the stroke width is zero.
		if(mpainter.getStrokeWidth() == 0)return;
		if(mcanvas != null)mcanvas.drawLine(startxpos, startypos, endxpos, endypos, mpainter);
	}
	
	/**
	 * 设置光标位置
	 * @param yCaret
	 * @param y
	 * @param xCaret
	 */
	public void setCursorPos(int yCaret,int y,int xCaret) {
		// The previous caret y is kept before overwriting so the step between two calls can be
		// measured. Example: 100 then 130 gives delta 30, inside 8..72, so mbNeedLinedown becomes
		// true; 100 then 100, or 100 then 200, gives false.
		mlasty = myCaret;
		myCaret = yCaret; 
		mxCaret = xCaret;
		my = y;
		int delta = myCaret - mlasty;
		if(delta >= 8 && delta <= 72){
			mbNeedLinedown = true;
		}else{
			mbNeedLinedown = false;
		}
	}
	
	/**
	 * 得到光标的Y坐标
	 * @return 得到光标的Y坐标
	 */
	public int getCaret(){
		// Returns the caret offset plus the line y, both as last passed to setCursorPos.
		return myCaret + my;
	}
	
	/**
	 * 得到光标的X坐标
	 * @return 得到光标的X坐标
	 */
	public int getCaretX() {
		return mxCaret;
	}

	public boolean gotoNextLine(){
		// True when the last setCursorPos moved the caret down.
		return myCaret > mlasty;
	}
	
	public void setCurrentPage(final int pagenum) {
		if(mwev != null){			
			mwev.pageNumChanged(pagenum);
		}
	}
	
	public void setCurrentPageEdit(final int pagenum) {
		if(mwev != null){			
			mwev.pageNumChangedEdit(pagenum);
		}
	}
	
	public void setMessage(int msgid){
		if(mwev != null){			
			mwev.setMessage(msgid);
		}
	}
	private int m_nImageIndex=0;

	/**
	 * One cache slot. nUsedCount acts as a generation counter: each new decode for the slot and
	 * each clearImageArray bumps it, so a decode thread that finishes after the slot has moved on
	 * drops its bitmap. bOpenable turns false when a decode returned no bitmap.
	 */
	class ImageInfo{
		Bitmap bitmap = null;
		String imagePath = null;
		int nUsedCount = 0;
		boolean bOpenable = false;
	}
	
	ImageInfo[] images = new ImageInfo[m_nImageSize];
	
	/**
	 * Scans all fifty slots and returns the bitmap of the first one holding this path, which is
	 * still null while its decode runs.
	 */
	public Bitmap getBitmapFromImageArray(String imagePath) {
		for(int i=0;i<m_nImageSize;i++ ){
			if(images[i].imagePath != null && images[i].imagePath.equals(imagePath)){
				return images[i].bitmap;
			}
		}
		return null;
	}
	
	/**
	 * Unknown paths count as openable; only a slot holding this path whose decode failed gives
	 * false.
	 */
	public boolean isImageOpenable(String imagePath) {
		for(int i=0;i<m_nImageSize;i++ ){
			if(images[i].imagePath != null && images[i].imagePath.equals(imagePath) && !images[i].bOpenable){
				return false;
			}
		}
		return true;
	}
	/**
	 * True once any slot holds this path, whether its decode is running or done, so drawImage does
	 * not start another decode for a path already in a slot.
	 */
	public boolean isImageBeingDecoded(String imagePath) {
		for(int i=0;i<m_nImageSize;i++ ){
			if(images[i].imagePath != null && images[i].imagePath.equals(imagePath)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Decodes a file with downsampling to bound memory; returns null if the file is missing or
	 * cannot be decoded.
	 */
	public Bitmap getBitmap(String imagePath){
		Bitmap bitmap = null;
		File f= new File(imagePath);
		if(f.exists()){
			bitmap = null;
			BitmapFactory.Options opt = new BitmapFactory.Options();
			if(!imagePath.endsWith(".bmp")){
				try{
					// First pass reads only the dimensions. Sample size is pixel count divided by
					// 1024*1024, plus one. Example: 2000x1500 is 3,000,000 pixels,
					// 3,000,000/1,048,576 = 2, so inSampleSize is 3; at or under 1,048,576 pixels
					// it stays 1 and the file decodes at full size.
					opt.inJustDecodeBounds = true;
					opt.inSampleSize = 1;
					BitmapFactory.decodeFile(imagePath,opt);
					if(opt.outWidth > 0 && opt.outHeight > 0){
						int pixelcnt = opt.outWidth*opt.outHeight;
						if(pixelcnt > 1024*1024){
							opt.inSampleSize = pixelcnt / (1024 * 1024);
							opt.inSampleSize++;
						}					
						opt.inJustDecodeBounds = false;
						if(opt.inSampleSize > 1){
							bitmap = BitmapFactory.decodeFile(imagePath,opt);
						}else{
							bitmap = BitmapFactory.decodeFile(imagePath);
						}
					}
				}
				catch(OutOfMemoryError e){
					// On OutOfMemoryError, retries up to ten times; the loop and getDecodeFile
					// each increment inSampleSize, so each retry raises it by two, stopping at the
					// first bitmap returned.
					for(int i=0; i < 10; i++){
						opt.inSampleSize++;
						bitmap = getDecodeFile(opt,imagePath);
						if(bitmap != null)break;
					}				
				}
			}else{
				// BMP files are sampled by file size instead of pixel count: one step per 256 KiB,
				// plus one. Example: 614,400 bytes / 262,144 = 2, so inSampleSize is 3; files up
				// to 262,144 bytes decode unsampled.
				if(f.length() > 256*1024){
					opt.inJustDecodeBounds = false;
					opt.inSampleSize = (int)((f.length())/(256*1024) + 1);
					bitmap = BitmapFactory.decodeFile(imagePath,opt);
				}else{
					bitmap = BitmapFactory.decodeFile(imagePath);
				}
			}	
		}
		return bitmap;
	}
	
    /**
	 * 绘制图片
	 * @param iamgefilename 图片文件名称
	 * @param xpos			图片的X坐标
	 * @param ypos			图片的Y坐标
	 * @param dstwidth		图片的宽度
	 * @param dstheight		图片的高度
	 * 
	 */
	public void drawImage(byte[] iamgefilename,int xpos,int ypos,int dstwidth,int dstheight){
		String imgpath = new String(iamgefilename);
		File f = new File(imgpath);
		if(!f.exists()){
			return;
		}
		Bitmap bitmap;
		// Files of at least 1024 bytes with an editor view go through the cache, so a miss never
		// decodes on this thread; smaller files, or any file when no view is set, are decoded here
		// synchronously.
		if (f.length() >= 1024 && mwev != null){
			bitmap = getBitmapFromImageArray(imgpath);
		}else{
			bitmap = getBitmap(imgpath);
		}
		if(bitmap != null){
			Rect rectdst = new Rect(xpos,ypos,xpos + dstwidth,ypos + dstheight);	
			if(mcanvas != null)mcanvas.drawBitmap(bitmap, null, rectdst, mpainter);		
		}else if(mwev != null){
			// Placeholder for an image not yet available: a grey box with a border in the pen
			// color, drawn inside a save/restore pair.
			mcanvas.save();
			fillRect(xpos, ypos, dstwidth, dstheight, 0xFF888888);
			drawLine(xpos, ypos, xpos+dstwidth, ypos);
			drawLine(xpos, ypos, xpos, ypos+dstheight);
			drawLine(xpos+dstwidth, ypos, xpos+dstwidth, ypos+dstheight);
			drawLine(xpos, ypos+dstheight, xpos+dstwidth, ypos+dstheight);
			String sImageMsg = null;
			// A path whose earlier decode failed gets a translucent red cross and the too-big
			// message.
			if(!isImageOpenable(imgpath)){
				sImageMsg = mwev.getTooBigImageString();
				int nFormerColor = mpainter.getColor();
				mpainter.setColor(0x80FF0000);   // translucency color
				drawLine(xpos, ypos, xpos+dstwidth, ypos+dstheight);
				drawLine(xpos+dstwidth, ypos, xpos, ypos+dstheight);
				mpainter.setColor(nFormerColor);
			}
			else{
				// A path not in any slot gets the loading message and a low-priority decode into
				// the next ring slot. The index wraps at 50, so the fifty-first decode reuses slot
				// 0 and discards what it held. A path already in a slot gets no text.
				if(!isImageBeingDecoded(imgpath)){
					sImageMsg = mwev.getLoadingImageString();
					DecodeImageThread decodeThread = new DecodeImageThread(imgpath, m_nImageIndex);
					decodeThread.setPriority(Thread.MIN_PRIORITY);
					decodeThread.start();
					m_nImageIndex = (m_nImageIndex + 1) % 50;
				}
			}
			if(sImageMsg != null){
				// The message is measured at size 20 and drawn only if it fits inside the
				// placeholder, then the former text size is restored; since drawText treats its y
				// as the text bottom, ypos plus the text height puts it in the top strip.
				float formerTextSize = mpainter.getTextSize();
				mpainter.setTextSize(20);
				Paint.FontMetrics fontMetrics = mpainter.getFontMetrics();
				float fTextHeight = fontMetrics.bottom - fontMetrics.top;
				float fTextWidth = mpainter.measureText(sImageMsg);
				if(fTextHeight <= dstheight && fTextWidth <= dstwidth)
					drawText(xpos, ((int)fTextHeight) + ypos, sImageMsg.toCharArray());
				
				mpainter.setTextSize(formerTextSize);
			}
			mcanvas.restore();
		}
	}
	
		
	/**
	 * Bumps inSampleSize once more before decoding, on top of the caller's own bump, and turns
	 * OutOfMemoryError into a null return.
	 */
	public Bitmap getDecodeFile(BitmapFactory.Options opt,String imgpath){
		Bitmap bitmap = null;
		try{
			opt.inSampleSize++;
			bitmap = BitmapFactory.decodeFile(imgpath,opt);
		}catch (OutOfMemoryError e) {
		}		
		return bitmap;
	}
	
	/**
	 * 绘制选择图片
	 * @param iamgefilename 图片文件名称
	 * @param xpos			图片的X坐标
	 * @param ypos			图片的Y坐标
	 * @param dstwidth		图片的宽度
	 * @param dstheight		图片的高度
	 * 
	 */
	public void drawSelectImage(byte[] iamgefilename,int xpos,int ypos,int dstwidth,int dstheight){
		int color = 0xFF000000;
		drawImage(iamgefilename,xpos,ypos,dstwidth,dstheight);
		if(dstwidth <= 0 || dstheight <= 0)return;
		
		int oldcolor = mpainter.getColor(); 
	    Paint.Style oldtyle = mpainter.getStyle();
	    mpainter.setColor(color);
	    mpainter.setStyle(Paint.Style.FILL);
	    
	    if(mcanvas != null){
	    	// Boxes under 5 pixels on either side are filled solid black; otherwise a black 5x5
	    	// handle is drawn in each corner over the image drawn above.
	    	if(dstwidth < 5 || dstheight < 5){		
	    		mcanvas.drawRect(xpos, ypos, xpos + dstwidth, ypos + dstheight, mpainter);	    
	    	}else{
	    		//left top	
	    		mcanvas.drawRect(xpos, ypos, xpos + 5, ypos + 5, mpainter);	    
	    		//right top
	    		mcanvas.drawRect(xpos + dstwidth - 5, ypos, xpos + dstwidth, ypos + 5, mpainter);
	    		//left bottom
	    		mcanvas.drawRect(xpos, ypos + dstheight - 5, xpos + 5, ypos + dstheight, mpainter);
	    		//right bottom
	    		mcanvas.drawRect(xpos + dstwidth - 5, ypos + dstheight - 5, xpos + dstwidth, ypos + dstheight, mpainter);	    		
	    	}
	    }
		//恢复画笔到以前的颜色
	   	mpainter.setColor(oldcolor);
	   	mpainter.setStyle(oldtyle);	
	}
	
	/**
	 * 绘制图片
	 * @param bitmap	图片
	 * @param xpos		坐标X
	 * @param ypos		坐标Y
	 * @param dstwidth	图片的宽度
	 * @param dstheight	图片的高度
	 */
	public void drawImage(Bitmap bitmap,int xpos,int ypos,int dstwidth,int dstheight){
		if(bitmap != null){
			Rect rectdst = new Rect(xpos,ypos,xpos + dstwidth,ypos + dstheight);	
			if(mcanvas != null)mcanvas.drawBitmap(bitmap, null, rectdst, mpainter);
		}
	}
	
	/**
	 * 绘制多边形
	 * @param count		点的个数
	 * @param points	点数组
	 */
	public void drawPolygon(int count,float[] points){
		// The loop treats count as the number of floats, not points: count 6 joins
		// (points[0],points[1]), (points[2],points[3]) and (points[4],points[5]), and close()
		// links the last vertex back to the first.
		Path path = new Path();
		path.moveTo(points[0], points[1]);
		for(int i = 2; i < count; i += 2){
			path.lineTo(points[i + 0], points[i + 1]);
		}
		path.close();
		if(mcanvas != null)mcanvas.drawPath(path, mpainter);
	}
	
	/**
	 * 绘制折线段
	 * @param count		点的个数
	 * @param points	点数组
	 */
	public void drawPolyline(int count,float[] points){
		// Same point layout as drawPolygon, but the path is left open.
		Path path = new Path();
		path.moveTo(points[0], points[1]);
		for(int i = 2; i < count; i += 2){
			path.lineTo(points[i + 0], points[i + 1]);
		}
		if(mcanvas != null)mcanvas.drawPath(path, mpainter);
	}
	
	/**
	 * 绘制富格式文本
	 * @param xpos			图片的X坐标
	 * @param ypos			图片的Y坐标
	 * @param textcolor		文本的颜色
	 * @param text			文本字符串
	 * @param fontsize		文本的大小
	 */
	public void drawTextRich(int xpos,int ypos,int textcolor,char[] text,float fontsize){
		// Text size and color stay on the shared paint after the call.
		mpainter.setTextSize(fontsize);
		mpainter.setColor(textcolor);
		
		if(mcanvas != null){
			Paint.FontMetrics fm = mpainter.getFontMetrics();
			mpainter.getFontMetrics(fm);				
			mcanvas.drawText(text, 0, text.length, xpos, ypos-fm.descent, mpainter);
		}
	}
	
	/**
	 * 绘制椭圆形
	 * @param xpos		左上角坐标X
	 * @param ypos		左上角坐标Y
	 * @param width		椭圆形的宽度
	 * @param height	椭圆形的高度
	 */
	public void drawEllipse(int xpos,int ypos,int width,int height){
	    RectF rectf = new RectF(xpos,ypos,xpos+width,ypos+height);
	    if(mcanvas != null)mcanvas.drawOval(rectf, mpainter);
	}
		
	/**
	 * 绘制弧线
	 * @param xpos			左上角坐标X
	 * @param ypos			左上角坐标Y
	 * @param width			矩形的宽度
	 * @param height		矩形的高度
	 * @param startangle	开始绘制的角度
	 * @param endangle		结束绘制的角度
	 */
	public void drawArc(int xpos,int ypos,int width,int height,int startangle,int endangle){
	    RectF rectf = new RectF(xpos,ypos,xpos+width,ypos+height);		
		float startAngle; 
		float sweepAngle ;
		// Angles arrive in sixteenths of a degree. The start is brought into 0..360 and mirrored:
		// 1440 gives 90, drawn at 270; -1440 gives -90, then 270, drawn at 90. The sweep is the
		// absolute value of endangle/16, so it always runs clockwise on the canvas.
		startAngle = (float)startangle/16;
		float endAngle = (float)endangle/16;
		if(startAngle < 0)startAngle += 360; 
		startAngle = 360-startAngle;
		sweepAngle = Math.abs(endAngle); 
		if(mcanvas != null)mcanvas.drawArc(rectf, startAngle, sweepAngle, false,mpainter);		
	}
	
	/**
	 * 绘制饼形
	 * @param xpos			左上角坐标X
	 * @param ypos			左上角坐标Y
	 * @param width			矩形的宽度
	 * @param height		矩形的高度
	 * @param startangle	开始绘制的角度
	 * @param endangle		结束绘制的角度
	 */
	public void drawPie(int xpos,int ypos,int width,int height,int startangle,int endangle){
	    RectF rectf = new RectF(xpos,ypos,xpos+width,ypos+height);
	    float startAngle;
	    float sweepAngle;	   
	    // Unlike drawArc, the start is not mirrored and the sweep is end minus start, so it may be
	    // negative; the true flag joins both ends to the center. Example: 0 and 1440 sweep 90
	    // degrees.
	    startAngle = (float)startangle/16;
	    sweepAngle = (float)(endangle-startangle)/16;
	    if(mcanvas != null)mcanvas.drawArc(rectf, startAngle, sweepAngle, true,mpainter);
	}
	
	/**
	 * 绘制贝格曲线
	 * @param x0
	 * @param y0
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param x3
	 * @param y3
	 */
	public void drawQuadBezier(float x0,float y0,float x1,float y1,float x2,float y2,float x3,float y3){
		Path path = new Path();
		// Draws a cubic curve from (x0,y0) to (x3,y3) with (x1,y1) and (x2,y2) as control points.
		path.moveTo(x0, y0);
		path.cubicTo(x1,y1,x2,y2,x3,y3);
		if(mcanvas != null)mcanvas.drawPath(path, mpainter);
	}
	
	/**
	 * 保存画布
	 */
	public void save(){
		if(mcanvas != null)mcanvas.save();
	}
	
	/**
	 * 恢复画布
	 */
	public void restore(){
		if(mcanvas != null)mcanvas.restore();
	}
	
	/**
	 * 缩放画布
	 * @param x X轴缩放比例
	 * @param y Y轴缩放比例
	 */
	public void scale(float x,float y){
		if(mcanvas != null) mcanvas.scale(x, y);
	}
	
	/**
	 * 移动画布
	 * @param x	移动X的单位
	 * @param y	移动Y的单位
	 */
	public void translate(float x,float y){
		if(mcanvas != null) mcanvas.translate(x, y);
	}
	
	
	/**
	 * 旋转画布
	 * @param angle 旋转角度
	 */
	public void rotate(int angle){
		if(mcanvas != null) mcanvas.rotate(angle);
	}
	
	/**
	 * Converts a bitmap file to PNG at the given path, using the same file-size sampling as the
	 * BMP branch of getBitmap; a missing input returns before any output is opened, and a failing
	 * output closes the input first.
	 */
	void convertbmp2png(byte[] bmpimagefile,byte[] pngimagefile){
		String imgpath = new String(bmpimagefile);
		File imagefile = new File(imgpath);
		FileInputStream imagestream = null;
		try {
			 imagestream = new FileInputStream(imagefile);
		} catch (FileNotFoundException e) {
			return;
		}
		
		imgpath = new String(pngimagefile);
		File pngimage = new File(imgpath);
		FileOutputStream pngimagestream = null;
		try {
			pngimagestream = new FileOutputStream(pngimage);
		} catch (FileNotFoundException e) {
			Constant.closeStream(imagestream);
			return;
		}
		try {
			imgpath = new String(bmpimagefile);
			File f = new File(imgpath);
			Bitmap bitmap = null;
			if(f.length() > 256*1024){
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = false;
				opt.inSampleSize = (int)((f.length())/(256*1024) + 1);
				bitmap = BitmapFactory.decodeStream(imagestream,null,opt);
			}else{
				bitmap = BitmapFactory.decodeStream(imagestream);
			}
			if(bitmap != null){
				// PNG is lossless, so the quality value has no effect; the bitmap is recycled once
				// written.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, pngimagestream);
				bitmap.recycle();
			}
		} finally {
			Constant.closeStream(imagestream);
			Constant.closeStream(pngimagestream);
		}
	}
	
	/**
	 * Builds paint flags from 1/0 switches: bold, strike and underline are added to the default
	 * flag, and italic is simulated by a -0.25 text skew. Each setFlags call replaces all flags,
	 * and the paint is left antialiased in fill style.
	 */
	public void setFont(int underline,int strikeout,int italic,int bold,int fontcolor,float fontsize){
		final int DEFAULT_PAINT_FLAGS = 1;
		int style = 0;
		int flag = DEFAULT_PAINT_FLAGS;
		if(italic == 1)style = Typeface.ITALIC;
		if(bold == 1) flag |= Paint.FAKE_BOLD_TEXT_FLAG;
		if(strikeout == 1) flag |= Paint.STRIKE_THRU_TEXT_FLAG;
		if(underline == 1) flag |= Paint.UNDERLINE_TEXT_FLAG;
		if(flag > 0){
			mpainter.setFlags(flag);
		}
		else {
			mpainter.setFlags(flag);
			Typeface tf = Typeface.create(Typeface.SERIF, style);
			mpainter.setTypeface(tf);
		}

		
		if(italic == 1){
			mpainter.setTextSkewX(-0.25f);
		}else{
			mpainter.setTextSkewX(0);
		}
		mpainter.setTextSize(fontsize);		
		mpainter.setColor(fontcolor);		

		
		// XXX: Hard code AntiAlias	
		mpainter.setAntiAlias(true);
		// XXX: Hard code Fill style
		mpainter.setStyle(Paint.Style.FILL);
	}
	
	public float getPenWidth()
	{
		return mpainter.getStrokeWidth();
	}
	
	public int getPenColor()
	{
		return mpainter.getColor();
	}
	
	public float getFillColor()
	{
		return mpainter.getColor();
	}
	
	/**
	 * Returns 1 when the paint fills, whether FILL or FILL_AND_STROKE, and 0 for stroke only.
	 */
	public int getFillStyle()
	{
		int nFillStyle = 0;
		if (mpainter.getStyle() == Paint.Style.FILL)
			nFillStyle = 1;
		else if (mpainter.getStyle() == Paint.Style.FILL_AND_STROKE)
			nFillStyle = 1;
		return nFillStyle;
	}
	
	public void setPen(int pencolor, float penwidth)
	{		
		mpainter.setStrokeWidth(penwidth);		
		mpainter.setColor(pencolor);
	}
	
	/**
	 * Style 0 or fill color -1 leave the paint stroking; only a real fill color switches it to
	 * FILL and sets the color.
	 */
	public void setBrush(int fillcolor, int style)
	{
		if (style == 0)
			mpainter.setStyle(Paint.Style.STROKE);
		else
		{
			if (fillcolor != -1)
			{
				mpainter.setStyle(Paint.Style.FILL);
				mpainter.setColor(fillcolor);
			}
			else
				mpainter.setStyle(Paint.Style.STROKE);
		}
	}
	
	/**
	 * Synchronized because the one-char buffer and the measuring paint are shared. Bold sets
	 * FAKE_BOLD as the only flag; otherwise the serif typeface from the constructor is applied.
	 * Flags are reset to 1 afterwards, the same default setFont starts from, so a bold call does
	 * not carry over to the next.
	 */
	public synchronized float getCharWidth(float fontsize,char ch,int bold,int italic){
		mTextWidth[0] = ch;
		
		if(bold == 1){				
			mpainterwidth.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
		}else{				
			mpainterwidth.setTypeface(mTf);
		}
		mpainterwidth.setTextSize(fontsize);
		
		// 防锯齿		
		mpainterwidth.setAntiAlias(true);
		
		mpainterwidth.setStrokeWidth(0) ;
		float widths = mpainterwidth.measureText(mTextWidth, 0, 1);
		
		mpainterwidth.setFlags(1);
		
		return widths;
	}

	public void setSelectionContents(char[] text){
		mSelectionContents = null;
		mSelectionContents = new String(text);
	}
	
	public String getSelectionText(){
		return mSelectionContents;
	}
	
	public void setSelectionObj(int SelectionObj){
		mSelectionObj = 0;
		mSelectionObj = SelectionObj; 
	}
	
	public int getSelectionObj(){
		return mSelectionObj;
	}
	
	public void setWordEditorView(WordEditorView wev){
		mwev = wev;
	}
	
	public int getCurrentY(){
		return my;
	}
	
	/**
	 * Starts a new empty path and records the mode read later by setpathProperty; it must come
	 * before setpathRecord, which appends to mpath.
	 */
	public void BeginPath(int flag,int nOpt,int nPoints){
		mflag = flag;
		mnOpt = nOpt;
		mnPoints = nPoints;
		mpath = new Path();
	}
	
	public void setpathRecord(int obitype,int count,float[] points){
		// Record types: 1 line to, 2 rectangle needing count 4, 3 cubic needing count 6, 6 move
		// to, 7 close; other types and mismatched counts are ignored.
		switch(obitype){
			case 1:
				mpath.lineTo(points[0], points[1]);
				break;
			case 2:
				if(count == 4)mpath.addRect(points[0], points[1], points[2], points[3], Path.Direction.CW);
				break;
			case 3:
				if(count == 6)mpath.cubicTo(points[0], points[1], points[2], points[3], points[4], points[5]);
				break;
			case 6:
				mpath.moveTo(points[0], points[1]);
				break;
			case 7:
				mpath.close();
				break;
			default:break;
		}
	}
	
	public void setpathProperty(int nRotation, int nLintWidth,int nLinePattern,
			int nLineColor, int nFillColor,int nFillStyle){
		// Mode from BeginPath: 1 strokes in the line color, 2 fills in the fill color, 3 fills and
		// strokes in the fill color, 4 intersects the clip with the path. Colors are ORed with
		// 0xFF000000 so they are fully opaque, only positive widths change the stroke, and modes 1
		// and 3 leave the paint in FILL style.
		switch(mflag){
			case 1:
				if(nLintWidth>0)mpainter.setStrokeWidth(nLintWidth);
				mpainter.setColor(0xFF000000 | nLineColor);
				mpainter.setStyle(Paint.Style.STROKE);
				mcanvas.drawPath(mpath, mpainter);
				mpainter.setStyle(Paint.Style.FILL);
				break;
			case 2:
				if(nLintWidth>0)mpainter.setStrokeWidth(nLintWidth);
				mpainter.setColor(0xFF000000 | nFillColor);
				mpainter.setStyle(Paint.Style.FILL);
				mcanvas.drawPath(mpath, mpainter);			
				break;
			case 3:
				if(nLintWidth>0)mpainter.setStrokeWidth(nLintWidth);
				mpainter.setStyle(Paint.Style.FILL_AND_STROKE);
				mpainter.setColor(0xFF000000 | nFillColor);					
				mcanvas.drawPath(mpath, mpainter);
				mpainter.setStyle(Paint.Style.FILL);
				break;
			case 4:
				mcanvas.clipPath(mpath, Region.Op.INTERSECT);
			default:break;
		}
	}

	private void initializeImagesArray(){
		for(int i=0; i<m_nImageSize; i++){
			images[i] = new ImageInfo();
		}
	}
	public void clearImageArray(){
		// Locks the slot array so a finishing decode thread cannot store into a slot while it is
		// cleared; bumping nUsedCount makes any decode still running discard its result.
		synchronized(images){
		for(int i=0; i<m_nImageSize; i++){
			final ImageInfo ii = images[i];
			if(ii != null){
				ii.imagePath = null;
				if(ii.bitmap != null){
					ii.bitmap.recycle();
				}
				ii.bitmap = null;
				ii.nUsedCount++;
			}
		}
		}
	}
	
	/**
	 * Decodes one image into a cache slot away from the drawing thread.
	 */
	private class DecodeImageThread extends Thread{
		private int m_nImageIndex = 0;
		private int m_nCurrentUsedCount = 0;
		private String m_strImagePath = null;
		public DecodeImageThread(String imagePath, int nImageIndex){
			m_nImageIndex = nImageIndex;
			// Claims the slot under the lock: the generation count is bumped and remembered, the
			// path is set so lookups see it as being decoded, and any old bitmap is recycled.
			synchronized(images){
			m_nCurrentUsedCount = ++images[m_nImageIndex].nUsedCount;
			m_strImagePath = imagePath;
			images[m_nImageIndex].imagePath = m_strImagePath;
			images[m_nImageIndex].bOpenable = true;
			if(images[m_nImageIndex].bitmap != null){
				images[m_nImageIndex].bitmap.recycle();
				images[m_nImageIndex].bitmap = null;
			}
			}
		}
		
		@Override
		public void run(){
			super.run();
			if(m_strImagePath != null){
				Bitmap mybitmap = getBitmap(m_strImagePath);
				// The result is stored only if no newer claim or clear changed the slot's count
				// since construction; otherwise the fresh bitmap is recycled. A null result marks
				// the path not openable, and postInvalidate, callable from a background thread,
				// lets drawImage pick up the result on the next draw.
				synchronized(images){
				if(images[m_nImageIndex].nUsedCount > m_nCurrentUsedCount){   //image try to be set has been called to load, so recycle it
					if(mybitmap != null)
						mybitmap.recycle();		
				}else{
					images[m_nImageIndex].bitmap = mybitmap;

					if(mybitmap == null){
						images[m_nImageIndex].bOpenable = false;
					}
					if(mwev != null){
						mwev.postInvalidate();
					}
				}
				}
			}
		}
		
	}
}
