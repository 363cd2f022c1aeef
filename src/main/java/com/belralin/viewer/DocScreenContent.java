/*
 * Keeps the on-screen state of a paged document viewer: pictures for the current and the following
 * page, a zoom scale, a view rectangle and the screen offset of the current page. Pages come from
 * the viewer object in one of two modes. Either they are recorded unscaled into Picture objects,
 * which drawContent paints stacked with a gap, or, when musePagePicture is false, only the visible
 * rectangle is rendered into mRdib at the current scale. Drags call moveContent, which shifts
 * mPicturePos and, when a page leaves the screen, moves the next-page picture into the current
 * slot, using a grey placeholder until a real picture is rendered or read from a .pic file. Zoom,
 * fit and snap methods rework mscale, mpageSize and mPicturePos together. Selection calls map
 * screen points into the coordinates of the touched page and reload mRdib whenever it holds a
 * different page.
 */
package com.belralin.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.HYFFileExplore;
import com.belralin.ShowDemoInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class DocScreenContent
{
private final String TAG="DocScreenContent";
/**
 * Native viewer that loads pages, reports their sizes and renders them.
 */
private ViewNative jni_viewer=null;
/**
 * Result of the last Render call, used for drawing and for text and image selection;
 * mcurmRdibPageNumber records which page it belongs to.
 */
private HVRDIB mRdib=null;

/**
 * Current page size after scaling, in pixels, with its origin at 0,0.
 */
private Rect mpageSize=new Rect(); 
/**
 * Current page (mcpageSize) and next page (mnpageSize) as rectangles relative to the current
 * page's top-left at the current scale; selectInWhichPage fills both.
 */
private RectF mcpageSize=new RectF();
private RectF mnpageSize=new RectF();
/**
 * Visible window, normally 0,0 to mviewWidth,mviewHeight; many checks read its bottom as the view
 * height.
 */
private Rect mviewPos=new Rect(); 
private Rect msaveViewPos=new Rect();
/**
 * Unscaled page size as reported by the viewer or taken from the recorded picture.
 */
private Rect morgPageSize=new Rect();
/**
 * Reused rectangle for the full-page render area, so each render does not allocate a new Rect.
 */
private Rect mscope=new Rect();

public int mviewWidth=0, mviewHeight=0;
/**
 * Zoom factor applied when drawing pictures and sizing mpageSize; mfitScale keeps the factor
 * chosen by the first-open fit.
 */
private float mscale=1.0f; 
private float mfitScale=1.0f;

/**
 * Holders for the current page, the following page and a cached grey placeholder; the first two
 * can point at the placeholder's Picture.
 */
private pagePicture mpagePicture=null;
private pagePicture mnextPagePicture=null;
private pagePicture mblankPicture=null;

/**
 * True when pages are recorded as whole-page Pictures; false when only the visible rectangle is
 * rendered into mRdib.
 */
boolean musePagePicture=true;

/**
 * Reused out-parameters for jni_viewer.GetPageSize.
 */
private HVHeight mheight=new HVHeight();
private HVWidth mwidth=new HVWidth();

private int mmoveDisX=0, mmoveDisy=0;
private int msaveMoveDisx=0, msaveMoveDisy=0;
/**
 * mfindDisYn counts page changes since the last clearfindpos: minus one per forward page and plus
 * one per backward page. Multiplied by the page stride it gives mfindDisY, the vertical shift
 * applied to search results.
 */
private int mfindDisX=0, mfindDisY=0, mfindDisYn=0;
private int msavefindDisX=0, msavefindDisy=0;

public boolean misPptslide=false;
public boolean misPpsPageChanged=false;
public boolean misMapview=false;
private boolean misShowPageInfo=false;
private DocumentMapView mmapview=null;

private CreatePagePictures mpages=null;

HVCallBack mpageCounter=null;
public int mcurrentPageNumber=0;
private int mcurmRdibPageNumber=0;
private boolean misEmpty=false;
private Context mcontext=null;

private Toast toast=null;

/**
 * Vertical gap in pixels between the current and next page when both are drawn; PPTX code
 * recomputes it to centre a slide, with 30 as the minimum.
 */
private int pagespace=30;
/**
 * Values for direction, recording which way the last page change went so onPptMoveUp can choose
 * how to snap.
 */
final static int MOVE_UP=1;
final static int MOVE_DOWN=2;
final static int NONE=0;

/**
 * Screen position of the current page picture's top-left corner; the next page is drawn below it.
 */
private Point mPicturePos=new Point(0,0);
private Point msavePciturePos=new Point(0,0);

/**
 * Selection rectangle in scaled page coordinates; zoomContent rescales it so it stays on the same
 * text.
 */
public RectF mTxtRect=new RectF();
/**
 * True when the last selection gesture started on the current page, false when it started on the
 * next page.
 */
private boolean mselectInCurPage=true;

private boolean mcutMargin=false;

public boolean misFirstOpen=true;
int direction = 0;

protected static final int EDGE_WIDTH = 6;          //边框宽度 

/**
 * Creates the three picture holders and passes the current and next ones to mpages. Java passes
 * object references, so mpages receives these same holder objects rather than copies.
 */
public DocScreenContent(ViewNative viewer, CreatePagePictures pagePictures, HVCallBack pagecounter, Context c){
	jni_viewer = viewer;
	mpages = pagePictures;
	mpageCounter = pagecounter;
	mcontext = c;
	mpagePicture = new pagePicture();
	mnextPagePicture= new pagePicture();
	mblankPicture= new pagePicture();
	mpages.setPagePictures(mpagePicture, mnextPagePicture);
}

public void setCutMargin(boolean cutMargin)
{
	mcutMargin=cutMargin;
}
public boolean getFirstOpen()
{
	return misFirstOpen;
}
public void setFirstOpen(boolean isFirstOpen)
{
	misFirstOpen=isFirstOpen;
}

/**
 * Returns true when either slot still holds the shared grey placeholder, meaning a real page has
 * not yet replaced it; a slot with no picture does not count.
 */
public boolean isrefreshPage()
{
	boolean ret=false;
	
	if (this.mnextPagePicture.m_pagepic != null)
		ret=ret||mnextPagePicture.m_pagepic.equals(mblankPicture.m_pagepic);
	
	if (this.mpagePicture.m_pagepic != null)
		ret=ret||mpagePicture.m_pagepic.equals(mblankPicture.m_pagepic);
	
	return ret;
}

/**
 * True when the scaled page is taller than the view. For example, a 1200 px page in an 800 px view
 * gives true.
 */
public boolean isCarryFling()
{
	int max_height=(int) (mviewHeight*(1.0f));
	
	return this.mpageSize.height()>max_height;
}

public boolean renderAllPage()
{
	return musePagePicture;
}


public void setMapView(DocumentMapView mapview)
{
	mmapview=mapview;
}

/**
 * Tracks only mRdib, so it is true after clearContent or after a failed render, whatever pictures
 * the slots hold.
 */
public boolean isEmpty()
{
	return mRdib==null;
}

/**
 * Snapshot of the scroll state that restorePos puts back; the scale, page number and pictures are
 * not part of it.
 */
public void savePos()
{
	msaveViewPos.set(mviewPos);
	msaveMoveDisx=mmoveDisX;
	msaveMoveDisy=mmoveDisy;
	msavefindDisX=mfindDisX;
	msavefindDisy=mfindDisY;
	msavePciturePos.set(mPicturePos.x,mPicturePos.y);
}

public void restorePos()
{
	mviewPos.set(msaveViewPos);
	mmoveDisX=msaveMoveDisx;
	mmoveDisy=msaveMoveDisy;
	mfindDisX=msavefindDisX;
	mfindDisY=msavefindDisy;
	mPicturePos.set(msavePciturePos.x,msavePciturePos.y);
}

public int getTxtOffsetX()
{
	return mviewPos.left;     
}

public int getTxtOffsetY()
{
	return mviewPos.top;
}

/**
 * Height of the page left below one screenful. For example, a 2000 px page in an 800 px view gives
 * 1200.
 */
public int getTxtOffsetYBottom()
{
	return mpageSize.height()-mviewPos.height();
}

public void setViewSize(int width, int height){
	mviewWidth = width;
	mviewHeight = height;
}

/**
 * Derives both page sizes from the recorded current picture and moves the view back to the origin.
 * Returns false and changes nothing when there is no picture.
 */
public boolean setPageSize(){
	if(mpagePicture.m_pagepic != null){
		morgPageSize.set(0,0,mpagePicture.m_pagepic.getWidth(),mpagePicture.m_pagepic.getHeight());
		mpageSize.set(0,0,(int)(mscale*mpagePicture.m_pagepic.getWidth()),(int)(mscale*mpagePicture.m_pagepic.getHeight()));
		mviewPos.set(0, 0, mviewWidth, mviewHeight);
		mmoveDisX = mmoveDisy = 0;
	}else {
		Log.i("setPageSize()","mpagePicture.m_pagepic == null");
		return false;
	}
	return true;
}

/**
 * Drops the render and all three pictures and resets scale, view and search offsets. isReflow
 * keeps misMapview, so the map stays on after a reflow. Afterwards musePagePicture is false and
 * isEmpty is true.
 */
public void clearContent(boolean isReflow){
	mRdib = null;
	mviewPos.set(0,0,mviewWidth,mviewHeight);
	mmoveDisX = mmoveDisy = 0;
	mscale = 1.0f;
	misPptslide=false;
	if(!isReflow){
		misMapview=false;
	}
	misShowPageInfo=false;
	misPpsPageChanged=false;
	
	mpagePicture.clear();
	mnextPagePicture.clear();
	mblankPicture.clear();
	
	clearpos();
	clearfindpos();
	musePagePicture = false;
	if(mmapview != null)
		mmapview.clear();
	if(toast!=null)
		toast.cancel();
}

public void setExit(){
	Constant.g_isExitPaintPage = true;
	ElementImage.setExit(true);
}

public void drawDemo(Canvas canvas,Paint paint){
	if (Constant.isShowWatermark) {
		ShowDemoInfo.ShowDemo(canvas, mviewWidth, mviewHeight, 0.0f);
	}
}

/**
 * Draws a red rounded rectangle the size of the picture, shifted EDGE_WIDTH-1 (5) px right and
 * down from origin, with a 5 px corner radius. The fill or stroke style is whatever the caller set
 * on paint. Pictures with zero width or height are skipped.
 */
public void drawPptShadow(Canvas canvas, Paint paint, Picture pic, Point origin)
{
	int high=0,width=0;
	if(pic.getHeight()==0 || pic.getWidth()==0)
		return;
	high=pic.getHeight();
	width=pic.getWidth();
	
	Point ori=new Point(origin);
	ori.offset(EDGE_WIDTH-1, EDGE_WIDTH-1);
	RectF rect=new RectF(ori.x,ori.y,(ori.x+width),(ori.y+high));
	
	
	paint.setColor(Color.RED);
	canvas.drawRoundRect(rect, (float)(EDGE_WIDTH-1), (float)(EDGE_WIDTH-1), paint);
}

/**
 * Renders the whole unscaled page into mRdib. A render failure is printed and swallowed here, so
 * mRdib and mcurmRdibPageNumber keep their old values and nothing is thrown.
 */
public void drawTextPageContents() throws HVException
{
	Rect scope = mscope;
	scope.set(0, 0, morgPageSize.width(), morgPageSize.height());
	try{
		Log.i("drawTextPageContents","2");
		mRdib=jni_viewer.Render(scope);
		mcurmRdibPageNumber=mcurrentPageNumber;
		Log.i("drawTextPageContents","3");
	}catch (HVException ex){
		ex.printStackTrace();
	}
}

/**
 * Records the existing mRdib into a new current picture on Constant.sysbackColor, so mRdib must
 * already hold a render, for example from drawTextPageContents.
 */
public void drawTextPicture(){
	Rect scope = mscope;
	scope.set(0, 0, morgPageSize.width(), morgPageSize.height());
	
	mpagePicture.m_pagepic = new Picture();
	Paint paint = new Paint();

	Log.i("drawPageContents","4");
	Canvas pcanvas = mpagePicture.m_pagepic.beginRecording(scope.width(), scope.height());
	Log.i("drawPageContents","5");
	pcanvas.drawColor(Constant.sysbackColor);
	Log.i("drawPageContents","6");
	mRdib.drawContents(pcanvas, paint);
	Log.i("drawPageContents","7");
	mpagePicture.m_pagepic.endRecording();

	mpagePicture.m_isblank=false;
	mpagePicture.m_pagenum=mcurrentPageNumber;
}

/**
 * Renders the page at scale 100, which is unscaled; scaling happens later through canvas.scale in
 * drawContent. The difference pageNumber - mcurrentPageNumber picks the slot. For example, with
 * current page 4, page 4 fills the current slot, page 5 fills the next slot, and any other page is
 * rendered and then dropped. An empty document produces a plain white page.
 */
public void drawPageContents(int pageNumber){
	Calendar date=Calendar.getInstance();
	Log.i("DocScreenContent", "drawPageContents BEGIN HYF========="+String.valueOf(date.getTimeInMillis()));
	
	Rect scope = mscope;
	scope.set(0, 0, morgPageSize.width(), morgPageSize.height());
	if(!misEmpty){
		try {
			
			jni_viewer.SetDocumentScale((int)(100));
			mRdib = jni_viewer.Render(scope);
			mcurmRdibPageNumber=pageNumber;

		} catch (HVException ex) {
			ex.printStackTrace(); 
		}
	}
	Paint paint = new Paint();
	paint.setSubpixelText(true);
	mmoveDisX = mmoveDisy = 0;
	switch (pageNumber - mcurrentPageNumber) {
	case 0:
		// The new picture is fully recorded before any holder changes. The holder is then updated
		// while holding the monitor of the picture it replaces, so it never points at a
		// half-recorded picture.
		Picture tempmpagePicture = new Picture();

		Canvas pcanvas = tempmpagePicture.beginRecording(scope.width(), scope.height());				
		Log.i("drawPageContents","5");
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		
		// White fill first, so areas the render leaves untouched do not show through as
		// transparent.
		pcanvas.drawRect(scope, paint);
		Log.i("mRdib.misOutputImage",(mRdib!=null ? String.valueOf(mRdib.misOutputImage) : "null")+String.valueOf(pageNumber));
		if(!misEmpty && mRdib!=null)
				mRdib.drawContents(pcanvas, paint);
		tempmpagePicture.endRecording();
		if (mpagePicture.m_pagepic != null){
			synchronized(mpagePicture.m_pagepic) {				
				mpagePicture.m_pagepic = tempmpagePicture;			
			}
		}
		else {
			mpagePicture.m_pagepic = tempmpagePicture;
		}
		mpagePicture.m_isblank=false;
		mpagePicture.m_pagenum=pageNumber;
		break;
	case 1:
		Picture tempmnextPagePicture = new Picture();
		Log.i("drawPageContents","4");
		pcanvas = tempmnextPagePicture.beginRecording(scope.width(), scope.height());
		Log.i("drawPageContents","5");
		paint.setStyle(Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		
		pcanvas.drawRect(scope, paint);
		Log.i("mRdib.misOutputImage",(mRdib!=null ? String.valueOf(mRdib.misOutputImage) : "null")+String.valueOf(pageNumber));
		if(!misEmpty && mRdib!=null)
			mRdib.drawContents(pcanvas, paint);
		tempmnextPagePicture.endRecording();
		if (mnextPagePicture.m_pagepic != null) {
			synchronized(mnextPagePicture.m_pagepic) {	
				mnextPagePicture.m_pagepic = tempmnextPagePicture;			
			}
		}
		else {		
			mnextPagePicture.m_pagepic = tempmnextPagePicture;
		}	
		mnextPagePicture.m_isblank=false;
		mnextPagePicture.m_pagenum=pageNumber;
		break;
	default:
		break;
	}
	
	date=Calendar.getInstance();
	Log.i("DocScreenContent", "drawPageContents END HYF========="+String.valueOf(date.getTimeInMillis()));
}

/**
 * Writes the current picture to <mcurTempPath>/<page>.pic; I/O errors are only printed.
 */
public void savePicture() {
	String fileName = ViewNative.mcurTempPath + "/" + mcurrentPageNumber + ".pic";
	try {
		FileOutputStream fop = new FileOutputStream(fileName);
		try {
			pagePicture.writePicture(mpagePicture.m_pagepic, fop);
		} finally {
			fop.close();
		}
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
}
/**
 * Returns true only when the file opened and was read without an IOException. A missing file is
 * logged as not ready and leaves the current slot unchanged.
 */
public boolean loadPicture() {
	boolean bSucceed = false;
	String fileName = ViewNative.mcurTempPath + "/" + mcurrentPageNumber
			+ ".pic";
	try {
		FileInputStream fip = new FileInputStream(fileName);
		try {
			mpagePicture.m_pagepic = pagePicture.readPicture(fip);
			mpagePicture.m_isblank = false;
			mpagePicture.m_pagenum = mcurrentPageNumber;
		} finally {
			fip.close();
		}
		bSucceed = true;
	} catch (FileNotFoundException e) {
		Log.i("DocScreenContent", "Page picture not ready, reload required.");
	}
	catch (IOException e1) {
		e1.printStackTrace();
	}
	return bSucceed;
}

/**
 * Loads a text page. Any height below the view height is raised to it, so a short text page still
 * fills the screen. The scale is not applied here: mpageSize equals the unscaled size. Viewer
 * errors are printed and rethrown.
 */
public void loadTextPageContent(int pageNumber) throws HVException 
{
	try {
		jni_viewer.LoadPage(pageNumber,0, null);
		HVHeight pheight = mheight;
		HVWidth pwidth=mwidth;
		
		mcurrentPageNumber=pageNumber;
		
		jni_viewer.GetPageSize(pwidth, pheight);
		//ensure the page height larger the screen
		if(pheight.height<mviewHeight)
		{
			pheight.height=mviewHeight;
		}
		morgPageSize.set(0,0,pwidth.width, pheight.height);
		mpageSize.set(0, 0, pwidth.width, pheight.height);
		mviewPos.set(0, 0, mviewWidth, mviewHeight);
		musePagePicture = true;
	} catch (HVException ex) {
		ex.printStackTrace();
		throw ex;
	}
}

public int pageWidth()
{
	return morgPageSize.width();
}

public int pageHeight()
{
	return morgPageSize.height();         
}

/**
 * Loads a page and sets sizes and scale, pausing the background loader until the finally block. A
 * document with zero pages is marked empty and sized to the view. Otherwise cutmargin is passed as
 * flag 1 or 0, and slide mode fits the page first.
 */
public void loadPageContent(int pageNumber, boolean cutmargin ) throws HVException {
	try {
		mpages.pauseLoadPages();
		if((jni_viewer.GetCurrentPageCount()) == 0 )
		{
			misEmpty = true;
			morgPageSize.set(0,0,mviewWidth, mviewHeight);					
			mpageSize.set(0, 0, (int)(mscale*mviewWidth), (int)(mscale*mviewHeight));
		}			
		else
		{
			misEmpty = false;
			int removeMargin=0;
			
			if(cutmargin)
				removeMargin=1;
			jni_viewer.LoadPage(pageNumber,removeMargin, null);			
			HVHeight pheight = mheight;
			HVWidth pwidth=mwidth;
			jni_viewer.GetPageSize(pwidth, pheight);			
			morgPageSize.set(0,0,pwidth.width, pheight.height);
			if(misPptslide)
			{
				matchFullView();
			}
			mpageSize.set(0, 0, (int)(mscale*pwidth.width), (int)(mscale*pheight.height));
			mviewPos.set(0, 0, mviewWidth, mviewHeight);
			Log.i("DocScreenContent","hello word 1");
			// The fit rule runs only on first open, for non-text documents with reflowMode 0.
			// mMethodFit picks: 0 keeps the scale with fit 1; 1 fits width; 2 fits height; 3 takes
			// the smaller fit on a portrait view and width on a landscape view. For example, a
			// 720x1280 view with a 600x800 page gives width 1.2 and height 1.6, so 1.2.
			if(misFirstOpen)
			{
					if(Constant.docType != Constant.DOC_TYPE_TXT && Constant.reflowMode==0)
					{
						switch(Constant.mMethodFit){
							case 0://方案1
								mfitScale = 1.0f;
							break;
							case 1://方案2
							{
								mscale = (float)mviewWidth/morgPageSize.width();
								mfitScale = mscale; 
							}
							break;
							case 2://方案3
							{
								mscale = (float)mviewHeight/morgPageSize.height();
								mfitScale = mscale; 
							}
							break;
							case 3:
							{
								if (mviewWidth<=mviewHeight){
									float scalewidth=0, scaleheight=0;
									scalewidth=(float)mviewWidth/morgPageSize.width();
									scaleheight=(float)(mviewHeight)/(morgPageSize.height());
									mscale = scalewidth> scaleheight ?  scaleheight : scalewidth;
								}else{
									mscale = (float)mviewWidth/morgPageSize.width();
								}
								mfitScale = mscale; 
							}
							break;
							 default:    
							         break; 
						}     
			        
					}
					else
					{
						mfitScale = 1.0f;
					}
			}
			
			// For PDF with reflowMode 2, the page size uses a stepped scale from matchPdfTextScale
			// instead of mscale itself.
			if((Constant.docType==Constant.DOC_TYPE_PDF) && (Constant.reflowMode==2)){
				float matchScale=matchPdfTextScale(mscale);
				mpageSize.set(0, 0, (int)(pwidth.width*matchScale), (int)(pheight.height*matchScale));
			}
			else
				mpageSize.set(0, 0, (int)(mscale*pwidth.width), (int)(mscale*pheight.height));
			
			// Page pictures are used only when width*height/4 stays below 1,048,576, that is, an
			// unscaled area under 4,194,304 pixels. For example, 1000x1400 gives 350,000 and uses
			// a picture, while 2500x2000 gives 1,250,000 and switches to direct rendering.
			if ( (int)(pheight.height*pwidth.width*0.25f) < 1024*1024)
			{
				musePagePicture=true;
			}			
			else{
				musePagePicture = false;
			}
			if (Constant.isPpsFile){				
				pptOneSlideView();				
			}
			
		}
	} catch (HVException ex) {
		ex.printStackTrace();
		throw ex;
	} finally {
		mpages.resumeLoadPages();
	}
}

/**
 * Maps a continuous scale to a fixed step, with fewer steps when Constant.bBitmapFont is set. For
 * example, 1.5 gives 1.32 normally and 1.31 with bitmap fonts; 0.5 gives 0.62 normally and 0.77
 * with bitmap fonts.
 */
private float matchPdfTextScale(float srcScale)
{
	float result=1.0f;
	
	if(Constant.bBitmapFont==true)//bitmap
	{
		if(srcScale < 0.9)
			result = (float)0.77;
		else if(srcScale <1.25)
			result = (float)1.0;
		else if(srcScale <2.0)
			result = (float)1.31;
		else
			result = (float)1.85;
	}
	else
	{
		if(srcScale < 0.45)
			result = (float)0.54;
		else if(srcScale < 0.55)
			result = (float)0.62;
		else if(srcScale < 0.65)
			result = (float)0.7;
		else if(srcScale < 0.85)
			result = (float)0.85;
		else if(srcScale < 1.1)
			result = (float)1;
		else if(srcScale < 1.3)
			result = (float)1.16;
		else if(srcScale < 1.8)
			result = (float)1.32;
		else if(srcScale < 2.2)
			result = (float)1.48;
		else if(srcScale < 2.7)
			result = (float)1.62;
		else
			result = (float)1.85;
	}
	return result;
}

/**
 * Renders only the current view rectangle at whatever scale SetDocumentScale last set; direct mode
 * depends on this. mRdib is cleared first, so it stays null if Render fails.
 */
public void readScreenContent(){
	mRdib = null;
	try{
		mRdib = jni_viewer.Render(mviewPos);
		mcurmRdibPageNumber=mcurrentPageNumber;
	}
	catch (HVException ex) {
		ex.printStackTrace();
	}
}

/** 以字符串的方式获取页面内容 */
public void readStringContents(OutputStream ostream) throws HVException{
	// HVException code 1 signals that there is no render to read text from.
	if(mRdib==null)
		throw new HVException(1);
	mRdib.outputTextContents(ostream);
}

/**
 * save and restore undo any canvas state drawContents changes before the watermark is drawn.
 */
public void drawTextContent(Canvas canvas, Paint paint){
	canvas.save();
	mRdib.drawContents(canvas, paint);
	canvas.restore();
	drawDemo(canvas, paint);
}

/**
 * Shifts the canvas opposite to mPicturePos; drawBitmap below places a bitmap at mPicturePos.
 */
public void predrawContent(Canvas canvas) {
	canvas.translate(-mPicturePos.x, -mPicturePos.y);
}

public void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmapScreen) {
	canvas.drawBitmap(bitmapScreen, mPicturePos.x, mPicturePos.y, paint);
}

/**
 * Vertical stride of one page on screen: scaled height plus the gap, or 0 with no picture. For
 * example, 1000 * 0.8 + 30 gives 830.
 */
public int getPageSize(){
	int pagesize=0;
	int high=0;
	
	if(mpagePicture.m_pagepic!=null)
	{
		high=mpagePicture.m_pagepic.getHeight();
		pagesize=(int)(pagespace+high*mscale);
	}
	
	return pagesize;
}

/**
 * Paints the current page at mPicturePos and, directly below it after pagespace, the next page
 * when its number is within the formatted count. For PPTX the gap becomes half the spare height,
 * at least 30. For example, a 1280 view bottom and a 600 px slide at scale 1 give 340.
 */
public void drawContent(Canvas canvas, Paint paint){
	int top=mviewPos.top;
	int bottom=mviewPos.bottom;
	int high=0,width=0,nhigh=0;
	
	if(mpagePicture.m_pagepic!=null)
	{
		width=mpagePicture.m_pagepic.getWidth();
		high=mpagePicture.m_pagepic.getHeight();
		
		if(Constant.docType==Constant.DOC_TYPE_PPTX)
		{
			pagespace=(int)(bottom-mpagePicture.m_pagepic.getHeight()*mscale)/2;
			if(pagespace<30)
			{
				pagespace=30;
			}
		}
		
		// A page narrower than the view is centred horizontally; a wider page keeps the x set by
		// scrolling.
		if(width*mscale<mviewPos.width())
		{
			mPicturePos.x=(int)((mviewPos.width()-mscale*width)/2.0f);
		}
	}
	canvas.save();  
    canvas.translate(mPicturePos.x, mPicturePos.y);  
    canvas.scale(mscale, mscale);  
    
    if(mpagePicture.m_pagepic!=null)
	{
		canvas.drawPicture(mpagePicture.m_pagepic);
	}
    canvas.restore(); 
    
    if(mpagePicture.m_pagepic!=null)
	{
		// Top of the next page, which starts after the scaled current page and the gap. Without a
		// current picture it stays 0.
		nhigh=(int)(mPicturePos.y+mpagePicture.m_pagepic.getHeight()*mscale+pagespace);
	}
    
    if(mnextPagePicture.m_pagepic!=null && (mcurrentPageNumber+1)<=mpages.formatedPages())
    {
    	canvas.save();  
        canvas.translate(mPicturePos.x, nhigh);  
        canvas.scale(mscale, mscale);  
        
        if(mnextPagePicture.m_pagepic!=null)
    	{
    		canvas.drawPicture(mnextPagePicture.m_pagepic);
    	}
        canvas.restore();
    }
    
    // Drawn last, so the watermark sits above both pages.
    drawDemoOnScreen(canvas, paint);
}

public void drawDemoOnScreen(Canvas canvas, Paint paint){
	if(mpagePicture.m_pagepic!=null){
		drawDemo(canvas, paint);
	}
}


/**
 * Gives the map the view rectangle expressed relative to the page origin and paints it only in map
 * mode. setMapView must have been called first.
 */
public void paintMap(){
	
	Rect mmapViewPos=new Rect(mviewPos);
	mmapViewPos.offset(-mPicturePos.x, -mPicturePos.y);
	mmapview.setScope(mmapViewPos, mscale);
	
	
	if(misMapview){
		mmapview.paintMap();
	}
}

public void closePage(){
	try {
		jni_viewer.DestroyPage();
	} catch (HVException ex) {
	    ex.printStackTrace(); 
	} 
}

/**
 * Loads a page, then either records it as a picture or sets the viewer scale as a percentage
 * (mscale 1.5 gives 150) and renders only the view. Load errors are rethrown; render errors are
 * printed.
 */
public void throughPage(int pageNumber,boolean curmargin) throws HVException{  
	Log.i(TAG,"*******Version: V2.1.3********\n");
	
	try{
		loadPageContent(pageNumber,curmargin); 
	}
	catch (HVException ex){
		ex.printStackTrace(); 
		throw ex;
	} 
	if (musePagePicture)
	{
		drawPageContents(pageNumber);
	}else{
		try { 
			jni_viewer.SetDocumentScale((int)(100*mscale));
		} catch (HVException ex) {
		    ex.printStackTrace(); 
		} 
        mmoveDisX = mmoveDisy = 0;
		readScreenContent();
	}		
}

public float computeCutMarginZoom(){
	return mscale;
}

/**
 * Text counterpart of throughPage: loads the text page and renders all of it into mRdib.
 */
public void throughTextPage(int pageNumber) throws HVException{  
	try{
		loadTextPageContent(pageNumber); 
	}
	catch (HVException ex){
		ex.printStackTrace(); 
		throw ex;
	} 
	
	try {
		drawTextPageContents();
	} catch (HVException ex) {
	    Log.e("DocScreenContent", ex.getMessage());
	    throw ex;
	} 
}

/**
 * Makes sure the next slot holds page pageNumber+1. If that page is not yet formatted, it clears
 * the slot and checks again with no delay until mpages reports loading finished. If the slot
 * already holds that page as a non-blank picture, it stops at once.
 */
private void loadNextPagePicture(int pageNumber) {
	try {
		while (true) {
			if ((pageNumber + 1) <= mpages.formatedPages()) {
				if (mnextPagePicture.m_pagepic != null
						&& !mnextPagePicture.m_isblank
						&& mnextPagePicture.m_pagenum == (pageNumber + 1)) {
					Log.i("Next Picture",
							"Next Picture-----------------------------------------");
					break;
				} else {
					// Rendering the next page runs through the same fields as the current page, so
					// sizes, view, mode and render are saved here and put back afterwards.
					// throughPage leaves mcurrentPageNumber alone, so drawPageContents sees a
					// difference of 1 and fills the next slot; throughTextPage changes it, so it
					// is reset to pageNumber.
					if (mpages.isExistImage(pageNumber + 1)) {
						Rect savedOrgPageSize = new Rect(morgPageSize);
						Rect savedPageSize = new Rect(mpageSize);
						Rect savedViewPos = new Rect(mviewPos);
						boolean savedUsePagePicture = musePagePicture;
						HVRDIB savedRdib = mRdib;
						int savedRdibPageNumber = mcurmRdibPageNumber;
						if (Constant.docType != Constant.DOC_TYPE_TXT) {
							throughPage(pageNumber + 1, false);
						} else {
							throughTextPage(pageNumber + 1);
						}
						mcurrentPageNumber = pageNumber;
						morgPageSize.set(savedOrgPageSize);
						mpageSize.set(savedPageSize);
						mviewPos.set(savedViewPos);
						// In direct mode the next page's render replaced mRdib, so the current
						// page's render is put back. In picture mode mRdib keeps the next page,
						// and mcurmRdibPageNumber says so.
						if (!musePagePicture) {
							mRdib = savedRdib;
							mcurmRdibPageNumber = savedRdibPageNumber;
						}
						musePagePicture = savedUsePagePicture;
					} 
					else 
					{
						// Otherwise the picture is read from <TmpFilePath>/<page>.pic.
						String pagePicName = HYFFileExplore.TmpFilePath + "/"
						+ String.valueOf(pageNumber + 1) + ".pic";
						Log.i("Next Picture", pagePicName);
						FileInputStream fip = new FileInputStream(pagePicName);
						try {
							mnextPagePicture.m_pagepic = pagePicture.readPicture(fip);
							mnextPagePicture.m_isblank = false;
							mnextPagePicture.m_pagenum = pageNumber + 1;
						} finally {
							fip.close();
						}
					}
					break;
				}
			} else {
				mnextPagePicture.clear();

				if (mpages.isfinishLoadPicture()){
					break;
				}
			}
		}			
	} catch (HVException ex) {
		ex.printStackTrace();
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
}

/**
 * Shows pageNumber with the background loader paused. If the current slot already holds that page
 * as a real picture, only sizes and view are recomputed. Otherwise the page is rendered or read
 * from its .pic file. The next slot is filled in either case. musePagePicture is forced true
 * first, although throughPage may switch it back.
 */
public void paintPageContents(int pageNumber){	
	mpages.pauseLoadPages();
	try{
		mcurrentPageNumber=pageNumber;
		musePagePicture=true;
		if(mpagePicture.m_pagepic!= null && !mpagePicture.m_isblank && mpagePicture.m_pagenum == pageNumber){
			morgPageSize.set(0,0,mpagePicture.m_pagepic.getWidth(),mpagePicture.m_pagepic.getHeight());
			mpageSize.set(0,0,(int)(mscale*mpagePicture.m_pagepic.getWidth()),(int)(mscale*mpagePicture.m_pagepic.getHeight()));
			mviewPos.set(0, 0, mviewWidth, mviewHeight);
			mmoveDisX = mmoveDisy = 0;
			Log.i("Current Picture","Current Picture-----------------------------------------");
		}
		else{
			if(mpages.isExistImage(pageNumber)){
				if (Constant.docType != Constant.DOC_TYPE_TXT)
				{
					throughPage(pageNumber, false);
				}
				else
				{
					throughTextPage(pageNumber);
				}
			}
			else {
				String pagePicName = HYFFileExplore.TmpFilePath + "/"
						+ String.valueOf(pageNumber) + ".pic";
				Log.i("Current Picture", pagePicName);
				FileInputStream fip = new FileInputStream(pagePicName);
				try {
					mpagePicture.m_pagepic = pagePicture.readPicture(fip);
					mpagePicture.m_isblank = false;
					mpagePicture.m_pagenum = pageNumber;
				} finally {
					fip.close();
				}
				
				morgPageSize.set(0,0,mpagePicture.m_pagepic.getWidth(),mpagePicture.m_pagepic.getHeight());
				mpageSize.set(0,0,(int)(mscale*mpagePicture.m_pagepic.getWidth()),(int)(mscale*mpagePicture.m_pagepic.getHeight()));
				mviewPos.set(0, 0, mviewWidth, mviewHeight);
				mmoveDisX = mmoveDisy = 0;
			}
		}		
		loadNextPagePicture(pageNumber);
	} catch (HVException ex) {
		ex.printStackTrace();
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		mpages.resumeLoadPages();
	}
}

/**
 * Redraws the current page in the active mode: a new picture, or a direct render at the current
 * scale.
 */
public void drawPage(){
	if (musePagePicture)
	{
		Log.i("HYF=====DocScreenContent", "drawPage1");
		drawPageContents(mcurrentPageNumber);
		Log.i("HYF=====DocScreenContent", "drawPage2");
	}
	else{
		try { 
			jni_viewer.SetDocumentScale((int)(100*mscale));
		} catch (HVException ex) {
		    ex.printStackTrace(); 
		} 
        mmoveDisX = mmoveDisy = 0;
		readScreenContent();
	}		
}

/**
 * Advances one page, or returns false at the end. Once formatting has finished, the limit is the
 * formatted count. While it is still running, the last two formatted pages are held back. For
 * example, with 10 formatted and formatting unfinished, page 8 cannot advance, since 8+2 >= 10.
 */
private boolean scrollNextPage(boolean fling) {
	try {		
		int mpageNum = mpages.formatedPages();

		if (mpages.isfinishFormated()) {
			if (mcurrentPageNumber + 1 > mpageNum) {
				return false;
			}
		} else {
			if (mcurrentPageNumber + 2 >= mpageNum) {
				return false;
			}
		}
		// The next picture becomes current, or the grey placeholder if there is none.
		if (mnextPagePicture.m_pagepic == null) {
			mpagePicture.m_isblank = true;
			mpagePicture.m_pagenum = mcurrentPageNumber + 1;
			mpagePicture.m_pagepic = getBlankPicture();
		} else {
			mpagePicture.m_isblank = mnextPagePicture.m_isblank;
			mpagePicture.m_pagenum = mnextPagePicture.m_pagenum;
			mpagePicture.m_pagepic = mnextPagePicture.m_pagepic;					
		}
		
		mcurrentPageNumber++;

		if ((mcurrentPageNumber + 1) <= mpageNum) {
			// During a fling, or when the file is not ready, the next slot gets the placeholder
			// instead of reading a .pic file.
			if ((!mpages.isExistPicture(mcurrentPageNumber + 1))||fling) {
				mnextPagePicture.m_pagepic = getBlankPicture();
				mnextPagePicture.m_isblank = true;
				mnextPagePicture.m_pagenum = mcurrentPageNumber + 1;
				Log.i("mnextPagePicture:","mnextPagePicture....getBlankPicture()");
			}
			else
			{	
				String pagePicName = HYFFileExplore.TmpFilePath + "/"
						+ String.valueOf(mcurrentPageNumber + 1) + ".pic";
				Log.i("Next Picture", pagePicName);

				FileInputStream fip = new FileInputStream(pagePicName);
				try {
					mnextPagePicture.m_pagepic = pagePicture.readPicture(fip);
					mnextPagePicture.m_isblank = false;
					mnextPagePicture.m_pagenum = mcurrentPageNumber + 1;
				} finally {
					fip.close();
				}
			}
		} else {
			mnextPagePicture.clear();
		}
		// Sizes now come from the new current picture, which may be the placeholder. The view
		// keeps its horizontal offset and loses its vertical one.
		morgPageSize.set(0, 0, mpagePicture.m_pagepic.getWidth(),
				mpagePicture.m_pagepic.getHeight());
		mpageSize.set(
				0,
				0,
				(int) (mscale * mpagePicture.m_pagepic.getWidth()),
				(int) (mscale * mpagePicture.m_pagepic.getHeight()));
		mviewPos.set(0, 0, mviewWidth, mviewHeight);
		mviewPos.offset(mmoveDisX, 0);

		mmoveDisy = 0;

		return true;
	} catch (FileNotFoundException e) {
		e.printStackTrace();
		return false;
	} catch (IOException e) {
		e.printStackTrace();
		return false;
	}
}

/**
 * Steps back one page; page 1 cannot go back, since 1-1 <= 0. The old current picture moves to the
 * next slot, and the current slot gets the placeholder until a real picture is rendered or loaded.
 */
private boolean scrollPrevPage(boolean fling) {
	if (mcurrentPageNumber - 1 <= 0) {
		return false;
	} else {
		mnextPagePicture.m_isblank = mpagePicture.m_isblank;
		mnextPagePicture.m_pagepic = mpagePicture.m_pagepic;
		mnextPagePicture.m_pagenum = mpagePicture.m_pagenum;

		mpagePicture.m_isblank = true;
		mpagePicture.m_pagepic = getBlankPicture();
		mpagePicture.m_pagenum = mcurrentPageNumber - 1;

		mcurrentPageNumber--;
		morgPageSize.set(0, 0, mpagePicture.m_pagepic.getWidth(),
				mpagePicture.m_pagepic.getHeight());
		mpageSize.set(
				0,
				0,
				(int) (mscale * mpagePicture.m_pagepic.getWidth()),
				(int) (mscale * mpagePicture.m_pagepic.getHeight()));
		mviewPos.set(0, 0, mviewWidth, mviewHeight);
		mviewPos.offset(mmoveDisX, 0);
		
		mmoveDisy = 0;
		
		return true;
	}			
}

/* light gray placeholder picture for pages not loaded yet */
private Picture getBlankPicture(){
	// Created once and cached, so later pages of another size still get the first placeholder
	// size.
	if(mblankPicture.m_pagepic == null)
		createBlankPicture();
	return mblankPicture.m_pagepic;
}
/**
 * Sizes the placeholder from the current picture when one exists, otherwise from a fixed fallback
 * size, and fills it with light grey.
 */
private void createBlankPicture() {
	if(mblankPicture.m_pagepic == null) {
	
		int m_width;
		int m_hight;
		if(mpagePicture.m_pagepic!= null){
			m_width = mpagePicture.m_pagepic.getWidth();
			m_hight = mpagePicture.m_pagepic.getHeight();
		}
		else{
			m_width = 286;
			m_hight = 406;
		}
		mblankPicture.m_pagepic = new Picture();
		Paint paint = new Paint();
		Rect m_rect = new  Rect(0,0,m_width,m_hight);
		Canvas pcanvas = mblankPicture.m_pagepic.beginRecording(m_width, m_hight);			
		paint.setStyle(Style.FILL);
		paint.setColor(Color.LTGRAY);
		pcanvas.drawRect(m_rect, paint);
		mblankPicture.m_pagepic.endRecording();
	}      	
}

/**
 * Drag handler. It returns false only when there is no current picture; otherwise it returns true
 * even if a page change was refused. PPS files change slides instead of scrolling. A zero move
 * marks the end of a gesture and snaps the page into place with the PDF or PPT rules. The map is
 * refreshed after every move.
 */
public boolean moveContent(int xdis, int ydis,boolean fling) {
	int left=mviewPos.left;
	int top=mviewPos.top;
	int right=mviewPos.right;
	int bottom=mviewPos.bottom;
	
	if(mpagePicture.m_pagepic == null)
	{
		return false;
	}
	else if(Constant.isPpsFile)
	{
		ppsMoveContent(xdis, ydis);
		return true;
	}
	else
	{
		mPicturePos.x+=xdis;
		mPicturePos.y+=ydis;
		if(xdis==0 && ydis==0)
		{
			if(Constant.docType==Constant.DOC_TYPE_PDF)
				onPdfMoveUp();
			else
				onPptMoveUp();
		}
		else
		{
			int high=mpagePicture.m_pagepic.getHeight();
			boolean ret=true;
			
			if(mPicturePos.y < 0) // need Scroll next page
			{
				// Advances once the current page's bottom has passed the top of the view. y then
				// grows by one stride so the content does not jump. For example, h=1000, scale 1,
				// gap 30, y=-1005 gives y=25 on the new page.
				if( (int)(high*mscale + mPicturePos.y) <=0 ) // end page
				{
					ret = scrollNextPage(fling);
				    if (ret)
				    {
				    	direction = MOVE_UP;
				    	mPicturePos.y +=(int)(pagespace+high*mscale);
				    	mfindDisYn--;
				    	
				    	setShowPagenumInfo(true);
				    	showPagenumInfo();
				    }				    	
				} 
			} 
			else if(mPicturePos.y >= pagespace && mcurrentPageNumber > 0) // need Scroll previous page
			{
				ret = scrollPrevPage(fling);
				if (ret) {
					direction = MOVE_DOWN;
					high=mpagePicture.m_pagepic.getHeight();
					mPicturePos.y -=(int)(pagespace+high*mscale);
					mfindDisYn++;
					
					setShowPagenumInfo(true);
					showPagenumInfo();
				}
		
			} 
		}
		
		setMapContent();
	}
	return true;
}

/**
 * Predicts whether a move would run past the document ends: -1 for past the top of page 1, 1 for
 * past the end of the last page, 0 otherwise. Pages away from both ends always give 0.
 */
public int premoveContent(int xdis, int ydis)
{
	int result=0;
	int mpageNum = mpages.formatedPages();
	
	int left=mviewPos.left;
	int top=mviewPos.top;
	int right=mviewPos.right;
	int bottom=mviewPos.bottom;
	
	int high=0;
	int nhigh=0;
	
	// Slides (PPS and PPTX) only check the drag direction at the first or last page; other
	// documents test the predicted position against the view bottom.
	if(mcurrentPageNumber<=1 || mcurrentPageNumber>=(mpageNum-1))
	{
		if(Constant.isPpsFile || Constant.docType==Constant.DOC_TYPE_PPTX)
		{
			if(mcurrentPageNumber==1 && mPicturePos.y>0 && ydis>0)
			{
				result=-1;
			}
			else if(mcurrentPageNumber==mpageNum && ydis<0)
			{
				result=1;
			}
		}
		else
		{
			Point mprePicturePos=new Point();
			mprePicturePos.x=mPicturePos.x+xdis;
			mprePicturePos.y=mPicturePos.y+ydis;
			
			
			if(mpagePicture.m_pagepic!=null)
			{
				high=mpagePicture.m_pagepic.getHeight();
			}
			
			if(mnextPagePicture.m_pagepic!=null)
				nhigh=mnextPagePicture.m_pagepic.getHeight();
			
			if(mcurrentPageNumber==1 && mprePicturePos.y>0)
			{
				result=-1;
			}
			else if(mcurrentPageNumber==mpageNum-1 && (mprePicturePos.y+high*mscale+nhigh*mscale+pagespace < bottom))
			{
				result=1;
			}
			else if(mcurrentPageNumber==mpageNum && (mprePicturePos.y+high*mscale+pagespace < bottom))
			{
				result=1;
			}
		}
	}
	
	return result;
}

/**
 * Moves content so rect's centre lands on the view centre. The target offset is the centre
 * difference. mfindDisY is subtracted to account for pages changed since the last clearfindpos,
 * the same shift drawFindResultBegin applies. For example, two pages forward with a stride of 1030
 * gives mfindDisY = -2060.
 */
public void moveContent(Rect rect) {
	if(rect != null){
		int dstx = mviewPos.centerX();
		int dsty = mviewPos.centerY();
		int srcx = rect.centerX();
		int srcy = rect.centerY();
		int xdis = dstx - srcx;
		int ydis = dsty - srcy;
		
		if(mpagePicture.m_pagepic!= null){
			if(Constant.isPpsFile)
			{
				int high=(int)(mviewPos.height());
				// In PPS mode one slide change counts as one view height.
				mfindDisY=(int)(mfindDisYn*high);
			}
			else
			{
				int high=mpagePicture.m_pagepic.getHeight();   
				mfindDisY=(int)((pagespace+high*mscale)*mfindDisYn);	
			}
		}
		moveContent(xdis-mPicturePos.x, ydis-mPicturePos.y-mfindDisY,false);
	}
}

/**
 * Slide mode changes at most one slide per gesture: a vertical move of 30 px or more up goes
 * forward, and 30 px or more down goes back. After a change misPpsPageChanged blocks further
 * changes until setPpsPageChanged(false) is called.
 */
public void ppsMoveContent(int xdis, int ydis)
{
	int step=30;
	Log.i("ppsMoveContent", "ppsMoveContent0000000000000000");
	int topy=0;
	if(mpageSize.height()<=mviewPos.height())
	{
		topy=(int)((mviewPos.height()-mpageSize.height())/2);
	}
	 
	int bottomy=topy+mpageSize.height();
	
	if(!misPpsPageChanged)
	{
		Log.i("ppsMoveContent- ydis",String.valueOf(ydis));
		
		if(xdis==0 && ydis==0)
		{
			
		}
		else
		{
			Log.i("ppsMoveContent-mPicturePos.y",String.valueOf(mPicturePos.y));
			Log.i("ppsMoveContent-topy + step",String.valueOf(topy + step));
			Log.i("ppsMoveContent-topy - step",String.valueOf(topy - step));
		
			boolean ret=true;
			if(ydis <= -step) // need Scroll next page
			{
				ret = scrollNextPage(false);
			    if (ret)
			    {
			    	Log.i("ppsMoveContent","ppsMoveContent11111111111111111");
			    	mfindDisYn--;
			    	setPpsPageChanged(true);
			    	setShowPagenumInfo(true);
			    	showPagenumInfo();
			    }				    	
			} 
			else if(ydis >= step) // need Scroll previous page
			{
				ret = scrollPrevPage(false);
				if (ret)  
				{
					Log.i("ppsMoveContent","ppsMoveContent11111111111111111");
					mfindDisYn++;
					setPpsPageChanged(true);
					setShowPagenumInfo(true);
			    	showPagenumInfo();
				}
			} 
		}
	}
}

/**
 * Tells whether a fling should stop, judged from the predicted position. Pages in the middle
 * always return false at once. While formatting is still running, the end zone near the last page
 * is one page wider.
 */
public boolean isstopfiingView(int xdis, int ydis)
{
	int mpageNum = mpages.formatedPages();
	int left=mviewPos.left;
	int top=mviewPos.top;
	int right=mviewPos.right;
	int bottom=mviewPos.bottom;
	int high=0, nhigh=0;
	
	Point mprePicturePos=new Point();
	mprePicturePos.x=mPicturePos.x+xdis;
	mprePicturePos.y=mPicturePos.y+ydis;
	
	if(mpagePicture.m_pagepic!=null)
	{
		high=mpagePicture.m_pagepic.getHeight();
	}
	
	if(mnextPagePicture.m_pagepic!=null)
		nhigh=mnextPagePicture.m_pagepic.getHeight();
	
	if(mpages.isfinishFormated())
	{
		if(mcurrentPageNumber>1 && mcurrentPageNumber<mpageNum-1)
			return false;
	}
	else
	{
		if(mcurrentPageNumber>1 && mcurrentPageNumber<mpageNum-2)
			return false;
	}
	
	// A single-page PDF always stops. A single page of another type stops at its top or bottom
	// edge when taller than the view, or at its centred bounds when shorter. For example, view
	// 1280 and scaled height 600 give bounds 340 and 940.
	if(Constant.docType==Constant.DOC_TYPE_PDF)
	{
		if(mpageNum==1)
		{
			return true;
		}
		else if(mpageNum>1)
		{
			if(mcurrentPageNumber==1 && mprePicturePos.y>=0)
				return true;
			else if(mcurrentPageNumber==mpageNum-1 && (mprePicturePos.y+high*mscale+nhigh*mscale+pagespace<=bottom))
				return true;
			else if(mcurrentPageNumber==mpageNum && (mprePicturePos.y+high*mscale<=bottom))
				return true;
		}
	}
	else
	{
		if(mpageNum==1)
		{
			if(high*mscale>=mviewPos.height())
			{
				if(mprePicturePos.y >= 0)
					return true;
				else if((mviewPos.height()-mprePicturePos.y)>=(high*mscale))
					return true;
			}
			else
			{
				int topy=(int)((mviewPos.height()-mscale*high)/2.0f);
				int bottomy=mviewPos.height()-topy;
				
				if(mprePicturePos.y >= topy)
					return true;
				else if(mprePicturePos.y+mscale*high <= bottomy)
					return true;
			}
		}
		else if(mpageNum>1)
		{
			if(mcurrentPageNumber==1 && mprePicturePos.y>=0)
				return true;
			else if(mcurrentPageNumber==mpageNum-1 && (mprePicturePos.y+high*mscale+nhigh*mscale+pagespace <= bottom))
				return true;
			else if(mcurrentPageNumber==mpageNum && (mprePicturePos.y+high*mscale <= bottom))
				return true;
		}
	}
	
	return false;
}

/**
 * Targets the last screenful of the page. Its centre matches the view centre only when its bottom
 * matches the page bottom, apart from the search offset.
 */
public void moveContentEnd() {
	Rect rect=new Rect(0,mpageSize.height()-mviewHeight,mviewWidth,mpageSize.height());
	moveContent(rect);
}

/**
 * Snap rules run at the end of a gesture for non-PDF documents. Horizontally, a page wider than
 * the view is clamped so no gap shows at either side, and a narrower page is centred.
 */
public void onPptMoveUp()
{
	int left=mviewPos.left;
	int top=mviewPos.top;
	int right=mviewPos.right;
	int bottom=mviewPos.bottom;
	int width=0, high=0, nhigh=0, mpageNum = 0;
	 
	if(mpagePicture.m_pagepic!=null)
	{
		width = mpagePicture.m_pagepic.getWidth();
		high=mpagePicture.m_pagepic.getHeight();
	}
	
	if(mnextPagePicture.m_pagepic!=null)
		nhigh=mnextPagePicture.m_pagepic.getHeight();
	
	mpageNum = mpages.formatedPages();
	if(width*mscale>=mviewPos.width())
	{
		if(mPicturePos.x>0)
		{
			mPicturePos.x=0;
		}
		else if((mviewPos.width()-mPicturePos.x)>(width*mscale))
		{
			mPicturePos.x=(int)(-width*mscale+mviewPos.width());
		}
	}
	else
	{
		mPicturePos.x=(int)((mviewPos.width()-mscale*width)/2.0f);
	}
	
	// A single page is clamped to its top or bottom when taller than the view, otherwise centred
	// vertically.
	if(mpageNum==1)
	{
		if(high*mscale>=mviewPos.height())
		{
			if(mPicturePos.y>0)
			{
				mPicturePos.y=0;
			}
			else if((mviewPos.height()-mPicturePos.y)>(high*mscale))
			{
				mPicturePos.y=(int)(-high*mscale+mviewPos.height());
			}
		}
		else
		{
			mPicturePos.y=(int)((mviewPos.height()-mscale*high)/2.0f);
		}
	}
	else if(mpageNum>1)
	{
		int topy=(int)((mviewPos.height()-mscale*high)/2.0f);
		int bottomy=mviewPos.height()-topy;
		int topspace=topy*3/4;
		
		// Pages shorter than the view, such as slides, always settle centred, at topy. Dragging
		// above the top advances a page, unless the last move went backward and the next page
		// still reaches below the view. Resting between 0 and topy only recentres. Resting below
		// topy goes back one page. direction is cleared after each snap.
		if(high*mscale<mviewPos.height())
		{
			if(mPicturePos.y<=0)
			{
				if(direction==MOVE_UP)
				{
					boolean ret=false;
					ret = scrollNextPage(false);
				    if (ret)
				    {
				    	topy=(int)((mviewPos.height()-mscale*high)/2.0f);
				    	mPicturePos.y +=(int)(pagespace+high*mscale);
				    	mfindDisYn--;
				    	
				    	mPicturePos.y=topy;
				    	
				    	setShowPagenumInfo(true);
				    	showPagenumInfo();
				    }
				    else
				    {
				    	topy=(int)((mviewPos.height()-mscale*high)/2.0f);
				    	mPicturePos.y=topy;
				    }				    	
					direction=0;
				}
				else if(direction==MOVE_DOWN)
				{
					if((mPicturePos.y+mscale*high+pagespace+mscale*nhigh)>bottom)
					{
						mPicturePos.y=topy;
					}
					else
					{
						boolean ret=false;
						ret = scrollNextPage(false);
					    if (ret)
					    {
					    	topy=(int)((mviewPos.height()-mscale*high)/2.0f);
					    	mPicturePos.y +=(int)(pagespace+high*mscale);
					    	mfindDisYn--;
					    	
					    	mPicturePos.y=topy;
					    	
					    	setShowPagenumInfo(true);
					    	showPagenumInfo();
					    }					    	
					    else
					    {
					    	topy=(int)((mviewPos.height()-mscale*high)/2.0f);
					    	mPicturePos.y=topy;
					    }				    
					}
					direction=0;
				}
				else
				{
					boolean ret=false;
					ret = scrollNextPage(false);
				    if (ret)
				    {
				    	topy=(int)((mviewPos.height()-mscale*high)/2.0f);
				    	mPicturePos.y +=(int)(pagespace+high*mscale);
				    	mfindDisYn--;
				    	
				    	mPicturePos.y=topy;
				    	
				    	setShowPagenumInfo(true);
				    	showPagenumInfo();
				    }
				    else
				    {
				    	topy=(int)((mviewPos.height()-mscale*high)/2.0f);
				    	mPicturePos.y=topy;
				    }
					
					direction=0;
				}
			}
			else if((mPicturePos.y>0) && (mPicturePos.y<topy))
			{
				topy=(int)((mviewPos.height()-mscale*high)/2.0f);
				mPicturePos.y=topy;
			}
			else if(mPicturePos.y>topy)
			{
				{
					boolean ret=false;
					ret = scrollPrevPage(false);
					if (ret) 
					{
						topy=(int)((mviewPos.height()-mscale*high)/2.0f);
						mPicturePos.y -=(int)(pagespace+high*mscale);
						mfindDisYn++;
						
						mPicturePos.y=topy;
						
						setShowPagenumInfo(true);
				    	showPagenumInfo();
					}
					else
					{
						topy=(int)((mviewPos.height()-mscale*high)/2.0f);
						mPicturePos.y=topy;
					}
				}
			}
		}
		else
		{
			// Pages taller than the view are only clamped at the document ends: page 1 cannot show
			// space above its top, and the last page cannot show space below its bottom.
			if(mcurrentPageNumber==1)
			{
				if(mPicturePos.y>=0)
				{
					mPicturePos.y=0;
				}
			}
			else if(mcurrentPageNumber==mpageNum)
			{
				if(mPicturePos.y+high*mscale<bottom)
				{
					mPicturePos.y=(int)(bottom-high*mscale);
				}
			}
		}
	}
}

/**
 * Snap rules for PDF, with the same horizontal and single-page handling as onPptMoveUp. With
 * several pages, page 1 is clamped at its top. On the last page, if the spare space below is at
 * least one gap, it steps back a page so the view fills upward from the bottom.
 */
public void onPdfMoveUp()
{
	int left=mviewPos.left;
	int top=mviewPos.top;
	int right=mviewPos.right;
	int bottom=mviewPos.bottom;
	int width=0, high=0, nhigh=0;
	
	if(mpagePicture.m_pagepic!=null)
	{
		width = mpagePicture.m_pagepic.getWidth();
		high=mpagePicture.m_pagepic.getHeight();
	}
	
	if(mnextPagePicture.m_pagepic!=null)
		nhigh=mnextPagePicture.m_pagepic.getHeight();
	
	int mpageNum = mpages.formatedPages();
	if(width*mscale>=mviewPos.width())
	{
		if(mPicturePos.x>0)
		{
			mPicturePos.x=0;
		}
		else if((mviewPos.width()-mPicturePos.x)>(width*mscale))
		{
			mPicturePos.x=(int)(-width*mscale+mviewPos.width());
		}
	}
	else
	{
		mPicturePos.x=(int)((mviewPos.width()-mscale*width)/2.0f);
	}

	if(mpageNum==1)
	{
		if(high*mscale>=mviewPos.height())
		{
			if(mPicturePos.y>0)
			{
				mPicturePos.y=0;
			}
			else if((mviewPos.height()-mPicturePos.y)>(high*mscale))
			{
				mPicturePos.y=(int)(-high*mscale+mviewPos.height());
			}
		}
		else
		{
			mPicturePos.y=(int)((mviewPos.height()-mscale*high)/2.0f);
		}
	}
	else if(mpageNum>1)
	{
		if(mcurrentPageNumber==1)
		{
			if(mPicturePos.y>=0)
			{
				mPicturePos.y=0;
			}
		}
		else if(mcurrentPageNumber==mpageNum-1)
		{
		}
		else if(mcurrentPageNumber==mpageNum)
		{
			if((bottom-high*mscale)>=pagespace)
			{
				boolean ret=false;
				ret = scrollPrevPage(false);
				if (ret) 
				{
					if(mnextPagePicture.m_pagepic!=null)
						nhigh=mnextPagePicture.m_pagepic.getHeight();
					
					// For example, bottom 1280, high 1000, nhigh 1000, scale 1, gap 30 gives y =
					// 1280-1000-30-1000 = -750.
					mPicturePos.y=(int)(bottom-high*mscale-pagespace-nhigh*mscale);
					mfindDisYn++;
					
					setShowPagenumInfo(true);
			    	showPagenumInfo();
				}
			}
			else if((bottom-high*mscale)>=0.0f)
			{
				mPicturePos.y=(int)(bottom-high*mscale);
			}
			else if((mPicturePos.y+high*mscale)<bottom)
			{
				mPicturePos.y=(int)(bottom-high*mscale);
			}
		}
	}
}

/**
 * Moves the canvas to where search results belong: the page offset plus the shift for pages
 * changed since the search began. PPS results are also scaled.
 */
public void drawFindResultBegin(Canvas canvas){
	if(mpagePicture.m_pagepic!=null)
	{
		if(Constant.isPpsFile)
		{
			int high=(int)(mviewPos.height());
			mfindDisY=(int)(mfindDisYn*high);
		}
		else
		{
			int high=mpagePicture.m_pagepic.getHeight();   
			mfindDisY=(int)((pagespace+high*mscale)*mfindDisYn);	
		}
	}

	canvas.translate(mPicturePos.x, mPicturePos.y+mfindDisY);
	if(Constant.isPpsFile)
		canvas.scale(mscale, mscale);
}

/**
 * A selection on the next page is drawn one current-page height plus the gap lower; this uses
 * mcpageSize from selectInWhichPage.
 */
public void preDrawSelection(Canvas canvas){
	if( mselectInCurPage ){
		canvas.translate(mPicturePos.x, mPicturePos.y);			
	}else{
		canvas.translate(mPicturePos.x, mPicturePos.y+(int)(mcpageSize.bottom+pagespace));
	}	
}

/**
 * The bottom is reached when the view bottom is at or past the scaled page height, or when the
 * render reports nothing below it. The view bottom is converted back to unscaled units first: a
 * 1500 px page from 1000 gives scale 1.5, so 900 becomes 600.
 */
public boolean isBottomPage(){
	if (mviewPos.bottom >= mpageSize.height()){
		return true;
	}
	else if (mRdib != null){
		float scale = (float)mpageSize.height()/morgPageSize.height();
		return !mRdib.hasElementBelowV((int)(mviewPos.bottom/scale));
	}else{
		return false;
	}
}

public boolean isTopPage(){
	return mviewPos.top <= mpageSize.top;
}



//-----------------------------------------reflow related---------------------------
public void reflowContent( int zoom) {
	Log.i(TAG,"reflowContent " + String.valueOf(zoom));
	mscale = zoom/100.0f;
	
	misFirstOpen=false;
	
	mfitScale = 1.0f;
}
/**
 * Zooms to a percentage. An existing selection is scaled by new/old: 1.0 to 1.5 multiplies its
 * corners by 1.5. PPTX recomputes the gap and recentres the slide vertically. Snapping then clamps
 * the position. Direct mode re-renders at the new percentage, and the map is refreshed.
 */
public void zoomContent( int zoom) {
	int left=mviewPos.left;
	int top=mviewPos.top;
	int right=mviewPos.right;
	int bottom=mviewPos.bottom;
	
	if(mpagePicture.m_pagepic==null)
		return;
	
	int width=mpagePicture.m_pagepic.getWidth();
	int high=mpagePicture.m_pagepic.getHeight();
	
	if(!mTxtRect.isEmpty())
	{
		float oldscale=mscale;
		float newscale=zoom/100.0f;
		float rate=newscale/oldscale;
		mTxtRect.set(mTxtRect.left*rate, mTxtRect.top*rate, mTxtRect.right*rate, mTxtRect.bottom*rate);
	}
	mscale = zoom/100.0f;
	mpageSize.set(0,0,(int)(morgPageSize.width()*mscale),(int)(morgPageSize.height()*mscale));
	
	if(Constant.docType==Constant.DOC_TYPE_PPTX)
	{
		pagespace=(int)(bottom-mpagePicture.m_pagepic.getHeight()*mscale)/2;
		if(pagespace<30)
		{
			pagespace=30;
		}
		
		mPicturePos.y=(int)((mviewPos.height()-mscale*high)/2.0f);
	}
	
	if(Constant.docType==Constant.DOC_TYPE_PDF)
	{
		onPdfMoveUp();
	}
	else
	{
		onPptMoveUp();
	}
	
	
	
	if(!musePagePicture)
	{
		try { 
			jni_viewer.SetDocumentScale(zoom);
		} catch (HVException ex) {
		    ex.printStackTrace(); 
		} 
		readScreenContent();
	}
	
	setMapContent();
}

/**
 * Pinch zoom around mid. zoomdown is the percentage when the pinch began. mid, taken relative to
 * the page, is scaled by mscale/mdownscale, and the page shifts by the difference so that point
 * stays under the fingers. For example, from 100 to 150, a point 200 px into the page moves to
 * 300, so the shift is -100.
 */
public void zoomContent( int zoomdown, int zoom, PointF mid) {
	int left=mviewPos.left;
	int top=mviewPos.top;
	int right=mviewPos.right;
	int bottom=mviewPos.bottom;
	int width=0,high=0;
	
	if(mpagePicture.m_pagepic==null)
		return;
	
	if(!mTxtRect.isEmpty())
	{
		float oldscale=mscale;
		float newscale=zoom/100.0f;
		float rate=newscale/oldscale;
		mTxtRect.set(mTxtRect.left*rate, mTxtRect.top*rate, mTxtRect.right*rate, mTxtRect.bottom*rate);
	}
	
	mscale = zoom/100.0f;
	float mdownscale=zoomdown/100.0f;
	mpageSize.set(0,0,(int)(morgPageSize.width()*mscale),(int)(morgPageSize.height()*mscale));
	
	if(Constant.docType==Constant.DOC_TYPE_PPTX)
	{
		pagespace=(int)(bottom-mpagePicture.m_pagepic.getHeight()*mscale)/2;
		if(pagespace<30)
		{
			pagespace=30;
		}
	}
	
	Log.i("PointF mid",String.valueOf(mid.x));
	Log.i("PointF mid",String.valueOf(mid.y));
	
	PointF startmid=new PointF(mid.x,mid.y);
	startmid.offset(-mPicturePos.x, -mPicturePos.y);
	
	Log.i("PointF startmid",String.valueOf(startmid.x));
	Log.i("PointF startmid",String.valueOf(startmid.y));
	
	PointF endmid=new PointF(startmid.x/mdownscale*mscale,startmid.y/mdownscale*mscale);
	
	
	Log.i("PointF endmid",String.valueOf(endmid.x));
	Log.i("PointF endmid",String.valueOf(endmid.y));
	// This goes through moveContent, so a large shift can also change pages before the snap below.
	moveContent((int)(startmid.x-endmid.x), (int)(startmid.y-endmid.y),false);
	
	if(Constant.docType==Constant.DOC_TYPE_PDF)
	{
		onPdfMoveUp();
	}
	else
	{
		onPptMoveUp();
	}
		
	if(!musePagePicture)
	{
		try { 
			jni_viewer.SetDocumentScale(zoom);
		} catch (HVException ex) {
		    ex.printStackTrace(); 
		} 
		readScreenContent();
	}
	
	setMapContent();
}

/**
 * Fits the whole page into the view using the smaller of the two fits. For example, view 1280x720
 * and page 960x720 give 1.333 and 1.0, so 1.0. The loop blocks the calling thread in 1 s steps
 * until the page width is at least 10.
 */
public void matchFullView(){
	while(morgPageSize.width()<10){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	float scalewidth=0, scaleheight=0;
	scalewidth=(float)mviewPos.width()/morgPageSize.width();
	scaleheight=(float)mviewPos.height()/(morgPageSize.height());
	mscale = scalewidth> scaleheight ?  scaleheight : scalewidth;
	
	if(!musePagePicture)
	{
		try { 
			jni_viewer.SetDocumentScale((int)(100*mscale));
		} catch (HVException ex) {
		    ex.printStackTrace(); 
		} 
	}
}

/**
 * Returns the fit-to-width scale without applying it; non-PPTX documents keep 10 px spare. For
 * example, view 720 and page 600 give 710/600, about 1.18.
 */
public float matchWidthView()
{
	int dis=10;
	float scalewidth=0;
		
	if(Constant.docType==Constant.DOC_TYPE_PPTX)
		scalewidth=(float)mviewPos.width()/morgPageSize.width();
	else
		scalewidth=(float)(mviewPos.width()-dis)/morgPageSize.width();

	
	return scalewidth;
}

//--------------------------------PPS moveup/movedown page-------------------------------

public void pptOneSlideView()
{
	matchFullView();
	mmoveDisX = 0;
	mmoveDisy = 0;
	mviewPos.set(0, 0, mviewPos.width(), mviewPos.height());
	mpageSize.set(0, 0, (int)(morgPageSize.width()*mscale), (int)(morgPageSize.height()*mscale));
	if(!musePagePicture)
		readScreenContent();
}

//---------------------------------free move-----------------------------
public Bitmap CreateSlideBitmap()
{
	Bitmap slide = null;
	Canvas pcanvas;
	
	Log.i(TAG, "HYF========CreateSlideBitmap pagewidth " + String.valueOf(mpageSize.width()));
	Log.i(TAG, "HYF========CreateSlideBitmap pageheight " + String.valueOf(mpageSize.height()));
	Log.i(TAG, "HYF========CreateSlideBitmap scale " + String.valueOf(mscale));
	
	boolean mscanPage = false;

	try{
		slide = Bitmap.createBitmap(mpageSize.width(), mpageSize.height(), Bitmap.Config.ARGB_8888);
	}catch(OutOfMemoryError e) {
		Log.e(TAG, "Out of memory when create slide bitmap!");
		if (slide != null && mscanPage) {
			slide.recycle();
			slide = null;
		}
	}
	if(slide != null){		
		slide.eraseColor(Color.WHITE);
		pcanvas = new Canvas(slide);
		pcanvas.scale(mscale, mscale);
		if(mpagePicture.m_pagepic != null){
			pcanvas.drawPicture(mpagePicture.m_pagepic);
		}
	}

	return slide;
}

/**
 * Centres the scaled page on each axis where it is smaller than the view, writes the result into
 * rect and mPicturePos, and clears search offsets.
 */
public void SetSlideBitmapPos(Rect rect)
{
	Log.i("SetSlideBitmapPos","SetSlideBitmapPos--------------");
		
	int movx = 0,movy =0;
	if(mpageSize.width() <= mviewPos.width()){
		movx = (mviewPos.width() - mpageSize.width())/2;
	}
	if(mpageSize.height() <= mviewPos.height()){
		movy = (mviewPos.height() - mpageSize.height())/2;
	}
	rect.left = movx;	
	rect.right = mpageSize.width() + movx;
	rect.top = movy;
	rect.bottom = mpageSize.height() + movy;
	mPicturePos.set(rect.left,rect.top);
	
	clearfindpos();
}

/**
 * Resizes mpageSize to fit width x height with its aspect kept, then centres it. For example,
 * 800x600 into 400x400 uses 0.5, giving 400x300 at movy 50. mscale is not changed.
 */
public void setNowSlideBitmapPos(int width,int height,Rect rect)
{
	int movx = 0,movy =0;
	float scalex = width*1.0f / mpageSize.width();
	float scaley = height*1.0f / mpageSize.height();
	float scale = scalex;
	if(scale > scaley)
		scale = scaley;
	mpageSize.set(0,0,(int)(mpageSize.width()*scale), (int)(mpageSize.height()*scale));
	if(mpageSize.width() <= width){
		movx = (width - mpageSize.width())/2;
	}
	if(mpageSize.height() <= height){
		movy = (height - mpageSize.height())/2;
	}
	rect.left = movx;	
	rect.right = mpageSize.width() + movx;
	rect.top = movy;
	rect.bottom = mpageSize.height() + movy;
	mPicturePos.set(rect.left,rect.top);
}
//------------------------------------MAP view operation--------------------------------------------
public void setMapContent(){
	Rect mmapViewPos=new Rect(mviewPos);
	mmapViewPos.offset(-mPicturePos.x, -mPicturePos.y);
	mmapview.setScope(mmapViewPos, mscale);
	mmapview.updateMapInfo(mpagePicture.m_pagepic, mviewPos.width(), mviewPos.height());
	mmapview.updateScopeCenterPos();
}
public void setMap(boolean ismap){
	misMapview = ismap;
}

public void setPpsPageChanged(boolean isPpsPageChanged)
{
	misPpsPageChanged = isPpsPageChanged;
}

public void setShowPagenumInfo(boolean isShowPageInfo)
{
	misShowPageInfo = isShowPageInfo;
}

/**
 * Shows "current/total" in one reused Toast at the top left, with offsets that depend on
 * Constant.appStyle; it does nothing unless setShowPagenumInfo(true) was called.
 */
public void showPagenumInfo()
{
	int mpageNum = mpages.formatedPages();
	String pagenum=new String();
	
	if(misShowPageInfo)
	{
		pagenum=String.valueOf(mcurrentPageNumber)+String.valueOf("/")+String.valueOf(mpageNum);
		
		if(toast!=null)
			toast.setText(pagenum);
		else
			toast=Toast.makeText(mcontext, pagenum, Toast.LENGTH_SHORT);
		
		if(Constant.appStyle==Constant.LenovoStyle)
			toast.setGravity(Gravity.TOP|Gravity.LEFT,5,38);
		else
			toast.setGravity(Gravity.TOP|Gravity.LEFT,10,10);
		
		toast.show();	
	}
}

public void resetViewPos(){
	mmoveDisX = mmoveDisy = 0;
	mviewPos.left = 0;
	mviewPos.right = mviewWidth;
	mviewPos.top = 0;
	mviewPos.bottom = mviewHeight;
}

public String getTitleString(int num){
	if(mRdib == null)
		return new String();
	return mRdib.getStrings(num);
}

/**
 * Only direct mode needs work: the view is reset and the visible area rendered again.
 */
public void fullscreenContent(boolean isfullscreen) {
	if(!musePagePicture)
	{
		mviewPos.set(0,0,mviewWidth,mviewHeight);
		mmoveDisX = mmoveDisy = 0;
		readScreenContent();
	}
}


//============================================text select operation==========================================================


public boolean selectInWhichPage(PointF mdownPos){
	mselectInCurPage = true;
	int width=0, height=0, nheight=0;
	PointF downPos = new PointF();
	
	downPos.set(mdownPos);
	
	if(mpagePicture.m_pagepic!=null)
	{
		width = mpagePicture.m_pagepic.getWidth();
		height = mpagePicture.m_pagepic.getHeight();
	}
	
	mcpageSize.set(0.0f,0*mscale,(int)(width*mscale),(int)(height*mscale));
	
	if(mnextPagePicture.m_pagepic!=null)
	{
		width = mnextPagePicture.m_pagepic.getWidth();
		nheight = mnextPagePicture.m_pagepic.getHeight();
		mnpageSize.set(0.0f,(int)(mcpageSize.bottom+pagespace),(int)(width*mscale),(int)(mcpageSize.bottom+pagespace+nheight*mscale));
	}
	
	downPos.offset(-mPicturePos.x, -mPicturePos.y);
	
	if(mcpageSize.contains(downPos.x, downPos.y))
		return true;
	else if (mnpageSize.contains(downPos.x, downPos.y))
	{
		mselectInCurPage=false;
		return false;
	}		
	else
	{
		return true;
	}
}

/**
 * Clips a dragged box to the page the selection started on, working in page-relative coordinates
 * and converting back at the end. A current-page selection may fall onto the next page if it
 * misses the current one; if it misses both, it becomes empty.
 */
public void adjustSelection(RectF BoxRect){
	BoxRect.sort();
	BoxRect.offset(-mPicturePos.x, -mPicturePos.y);
	if (mselectInCurPage){
		if (BoxRect.intersect(mcpageSize))
			BoxRect.setIntersect(BoxRect, mcpageSize);
		else if (BoxRect.intersect(mnpageSize))
			BoxRect.setIntersect(BoxRect, mnpageSize);	
		else
			BoxRect.setEmpty();
	}else{
		BoxRect.setIntersect(BoxRect, mnpageSize);
	}
	BoxRect.offset(mPicturePos.x, mPicturePos.y);
}

/**
 * Stores the selection in the chosen page's coordinates; the next page is shifted up by the
 * current height plus the gap. mRdib is reloaded when it is null or belongs to another page. For
 * example, with current page 3, a selection on the next page and mRdib of page 3, page 4 is
 * loaded. The renderer's count is returned.
 */
public int calculateSelection(RectF rect, Paint pt) throws HVException{
	int lines = 0;
	float scale=mscale;
	
	mTxtRect.set(rect);
	mTxtRect.sort();
	if( mselectInCurPage ){
		mTxtRect.offset(-mPicturePos.x, -mPicturePos.y);	
	}else{
		mTxtRect.offset(-mPicturePos.x, -mPicturePos.y);
		mTxtRect.offset(0, -mcpageSize.bottom-pagespace);
	}
	
	
	if(mRdib==null){
		if (mselectInCurPage){
			getmRdib(mcurrentPageNumber);	
		} else{
			getmRdib(mcurrentPageNumber+1);
		}
	}
	else if(mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber){
			getmRdib(mcurrentPageNumber);
	}
	else if(!mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber+1){
			getmRdib(mcurrentPageNumber+1);
	}

	lines = mRdib.calculateSelection(mTxtRect, pt,scale);
	return lines;
}

/**
 * Reapplies the stored selection, for example after zoom, to the current mRdib; an empty selection
 * returns 0.
 */
public int RecalculateSelection(Paint pt) throws HVException{
	int lines=0;
	float scale=mscale;
	if(mTxtRect.isEmpty())
	{
	}
	else
	{
		clearSelection();
		mTxtRect.sort();
		lines = mRdib.calculateSelection(mTxtRect, pt,scale);
	}
	
	return lines;
}

public void clearSelection(){
	if(mRdib != null)
		mRdib.clearSelection();
}

/**
 * Offsets the caller's point in place, so the caller sees page coordinates afterwards; then checks
 * it against mRdib for the touched page.
 */
public boolean isHitSelection(PointF point) throws HVException{
	if( mselectInCurPage ){
		point.offset(-mPicturePos.x, -mPicturePos.y);	
	}else{
		point.offset(-mPicturePos.x, -mPicturePos.y);
		point.offset(0, -mcpageSize.bottom-pagespace);
	}
	
	if(mRdib==null){
		if (mselectInCurPage){
			getmRdib(mcurrentPageNumber);	
		} else{
			getmRdib(mcurrentPageNumber+1);
		}
	}
	else if(mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber){
			getmRdib(mcurrentPageNumber);
	}
	else if(!mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber+1){
			getmRdib(mcurrentPageNumber+1);
	}
	
	return mRdib.isHitSelection(point);
}

/**
 * Makes sure mRdib matches the selected page, then asks it for the selection after nCurrent.
 */
public int getNextSelection(int nCurrent, RectF rect){
	if(mRdib==null){
		if (mselectInCurPage){
			getmRdib(mcurrentPageNumber);	
		} else{
			getmRdib(mcurrentPageNumber+1);
		}
	}
	else if(mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber){
			getmRdib(mcurrentPageNumber);
	}
	else if(!mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber+1){
			getmRdib(mcurrentPageNumber+1);
	}
	
	return mRdib.getNextSelection(nCurrent, rect);
}

/**
 * These four compare the view with the scaled page to tell whether it can still move in each
 * direction.
 */
public boolean canMoveBoxRectLeft(){
	return mviewPos.left > 0;
}

public boolean canMoveBoxRectTop(){
	return mviewPos.top > 0;
}

public boolean canMoveBoxRectRight(){
	return mviewPos.right < mpageSize.width();
}

public boolean canMoveBoxRectBottom(){
	return mviewPos.bottom < mpageSize.height();
}

public boolean canMove(){	
	if(mpagePicture.m_pagepic != null){
		return true;
	}
	else{
		return false;
	}
}

/**
 * Gives how far the view can scroll on each side during selection, clamped to 0..16. For example,
 * a page left edge at -40 gives 40, clamped to 16. Top is measured only on page 1 and bottom only
 * on the last page; elsewhere, and for next-page selections, they are fixed at 16.
 */
public void getMoveDistance(RectF disRect){
	int mpageNum = mpages.formatedPages();
	float left, right, top, bottom;
	RectF cpageRect = new RectF();
	cpageRect.set(mcpageSize);
	RectF npageRect = new RectF();
	npageRect.set(mnpageSize);
	cpageRect.offset(mPicturePos.x, mPicturePos.y);
	npageRect.offset(mPicturePos.x, mPicturePos.y);
	
	if (mselectInCurPage){
		left = mviewPos.left - cpageRect.left;
		left = (left <0)? 0 : left;
		left = (left >16) ? 16 : left;
		
		right = cpageRect.right - mviewPos.right;
		right = (right <0)? 0 : right;
		right = (right >16) ? 16 : right;

		if(mcurrentPageNumber==1)
		{
			top = mviewPos.top - cpageRect.top;
			top = (top <0)? 0 : top;
			top = (top >16) ? 16 : top;			
		}
		else
			top =16;
		
		if(mcurrentPageNumber==mpageNum)
		{
			bottom = cpageRect.bottom - mviewPos.bottom;
			bottom = (bottom <0)? 0 : bottom;
			bottom = (bottom >16) ? 16 : bottom;			
		}
		else
			bottom =16;
		
		disRect.set(left, top, right, bottom);
	}else{
		left = mviewPos.left - npageRect.left;
		left = (left <0)? 0 : left;
		left = (left >16) ? 16 : left;
		
		right = npageRect.right - mviewPos.right;
		right = (right <0)? 0 : right;
		right = (right >16) ? 16 : right;
		
		top = 16;
		bottom = 16;
		disRect.set(left, top, right, bottom);
	}
}

/**
 * Makes sure mRdib matches the selected page before copying its selected text.
 */
public String copySelectedText(){
	if(mRdib==null){
		if (mselectInCurPage){
			getmRdib(mcurrentPageNumber);	
		} else{
			getmRdib(mcurrentPageNumber+1);
		}
	}
	else if(mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber){
			getmRdib(mcurrentPageNumber);
	}
	else if(!mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber+1){
			getmRdib(mcurrentPageNumber+1);
	}
	
	return mRdib.copySelectedText();
}

public float getScale(){
	return mscale;
}

public void setScale(float scale){
	mscale = scale;
}


public int getCurrentPageNumber(){
	return mcurrentPageNumber;
}

public void setCurrentPageNumber(int mcp){
	mcurrentPageNumber = mcp;
}

public float getFitScale(){
	return mfitScale;
}

public void clearpos()
{
	mPicturePos.x=mPicturePos.y=0;
}

/**
 * PPTX recomputes the gap and centres the slide vertically, leaving x alone; other types, or PPTX
 * with no picture, go back to the origin.
 */
public void resetpos()
{
	int left=mviewPos.left;
	int top=mviewPos.top;
	int right=mviewPos.right;
	int bottom=mviewPos.bottom;
	int width=0,high=0;
	
	if(mpagePicture.m_pagepic!=null)
	{
		width=mpagePicture.m_pagepic.getWidth();
		high=mpagePicture.m_pagepic.getHeight();
	}	
	
	if(Constant.docType==Constant.DOC_TYPE_PPTX)
	{
		if(mpagePicture.m_pagepic!=null)
		{
			pagespace=(int)(bottom-mpagePicture.m_pagepic.getHeight()*mscale)/2;
			if(pagespace<30)
			{
				pagespace=30;
			}
			
			mPicturePos.y=(int)((mviewPos.height()-mscale*high)/2.0f);
		}
		else
			mPicturePos.x=mPicturePos.y=0;
	}
	else
		mPicturePos.x=mPicturePos.y=0;
}

public void clearfindpos()
{
	mfindDisX =  mfindDisY =  mfindDisYn = 0;
}


//---------------- pdf character selection begin------------------------------

public HVRDIB getmRdib(int pageNumber)
{
	mRdib=null;
	Log.i("mRdib == null:","getmRdib....");
	mcurmRdibPageNumber=pageNumber;
	mpages.pauseLoadPages();
	try 
	{ 
		jni_viewer.LoadPage(pageNumber,0, null);			
		
		HVHeight pheight=new HVHeight();
		HVWidth pwidth=new HVWidth();
		
		jni_viewer.GetPageSize(pwidth, pheight);
		Rect scope = new Rect(0, 0, pwidth.width, pheight.height);
		jni_viewer.SetDocumentScale((int)(100));
		mRdib = jni_viewer.Render(scope);			
	}
	catch (Exception ex) 
	{
		ex.printStackTrace(); 
	}	
	mpages.resumeLoadPages();
	
	return mRdib;
}

/**
 * Reloads mRdib when it belongs to a page other than the current one.
 */
public void test()
{
	Log.i("test():mcurmRdibPageNumber",String.valueOf(mcurmRdibPageNumber));
	Log.i("test():mcurrentPageNumber",String.valueOf(mcurrentPageNumber));
	if(mcurmRdibPageNumber!=mcurrentPageNumber)
	{
		getmRdib(mcurrentPageNumber);
	}
}

//----------------------------------------select image to share-------------------------------------------------------
public String getSelectedImagePath(int[] imageSize){

	// Makes sure mRdib matches the selected page, then asks it for the selected image's path;
	// imageSize is passed through.
	String imagepath=null;
	if(mRdib==null){
		if (mselectInCurPage){
			getmRdib(mcurrentPageNumber);	
		} else{
			getmRdib(mcurrentPageNumber+1);
		}
	}
	else if(mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber){
			getmRdib(mcurrentPageNumber);
	}
	else if(!mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber+1){
			getmRdib(mcurrentPageNumber+1);
	}
	
	imagepath =  mRdib.getSelectedImagePath(imageSize);
	return imagepath;

}

public boolean isHitImage(PointF point) throws HVException{
	float scale=mscale;
	// Works on a copy, so the caller's point stays unchanged. The point is divided by the scale
	// into unscaled page units: 300 at scale 1.5 gives 200.
	PointF hitpoint = new PointF();
	hitpoint.set( point);
		
	if( mselectInCurPage ){
		hitpoint.offset(-mPicturePos.x, -mPicturePos.y);	
	}else{
		hitpoint.offset(-mPicturePos.x, -mPicturePos.y);
		hitpoint.offset(0, -mcpageSize.bottom-pagespace);
	}
	
	hitpoint.x /= scale;
	hitpoint.y /= scale;
	
	if(mRdib==null){
		if (mselectInCurPage){
			getmRdib(mcurrentPageNumber);	
		} else{
			getmRdib(mcurrentPageNumber+1);
		}
	}
	else if(mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber){
			getmRdib(mcurrentPageNumber);
	}
	else if(!mselectInCurPage && mcurmRdibPageNumber!=mcurrentPageNumber+1){
			getmRdib(mcurrentPageNumber+1);
	}

	return mRdib.isHitImage(hitpoint);

}
}
