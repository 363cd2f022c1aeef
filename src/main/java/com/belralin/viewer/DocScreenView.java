/*
 * Displays a document that the native ViewNative engine opens and renders. DocScreenContent
 * handles page geometry and drawing, and CreatePagePictures produces the page pictures. A layout
 * pass whose cause was recorded by setDocument calls loadDocument. Its LoadDocumentThread parses
 * the file while HVCallBack and CreatePagePictures post page counts and picture completions to
 * mhandler on the UI thread. Text search covers the current page first, then a FindTextThread
 * walks further pages and reports back through mhandler. Slide mode advances pages from a Timer
 * and animates each transition inside onDraw. Flags such as misDestory, misRendering and
 * mcurPageNumber are shared between the UI thread and these workers.
 */
package com.belralin.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Custom View that must be built with an HYFDocviewer context. It keeps one ViewNative instance
 * for its whole lifetime, reuses it across loads and clears it in destroyDocument.
 */
class DocScreenView extends View
{
	/**
	 * Host taken by casting the constructor's Context; it receives page counts, progress-bar
	 * calls, messages and zoom limits from this view.
	 */
	private HYFDocviewer docviewer = null;
	private DocumentMapView mmapview = null;
	public String mtitleName;
	private String mCurFileName;
	/**
	 * moveContent shows the last-page toast and the first-page message at most once each, because
	 * it sets these flags to false after the first display; nothing in this class sets them back
	 * to true.
	 */
	public boolean isShowLastPage = true;
	public boolean isShowFirstPage = true;
	/**
	 * Loader for the current document. ReFormatText reads its fileName to reload the same file,
	 * and destroyDocument returns early while it is still null, so no teardown runs before the
	 * first load.
	 */
	private LoadDocumentThread mdocReadThread = null;
	private FirstPaintThread mpaintThread = null;
	/**
	 * Callback handed to the native loader. Its range field is the page count that nextPage,
	 * goPage, scrollToPage and testpage use as the upper bound.
	 */
	private HVCallBack pageCounter = null;
	/**
	 * Set by loadDocument and by rotation; the next picture-finished message consumes it to
	 * compute a fit-to-width zoom once.
	 */
	public boolean misLoadZoom = false;

	public boolean misMapview = false;
	public boolean misFullscreen = false;
	public boolean misPptslide = false;
	public boolean hasRotated = false;
	public boolean misRotate = false;
	public boolean mpptSlideRepeat = false;

	/**
	 * Passed to Timer.schedule as both the delay and the period, which are in milliseconds, so the
	 * default advances a slide every 5 seconds.
	 */
	public int mpptIntervalSeconds = 5000;
	public boolean misPpteffect = true;
	/**
	 * Selects the transition in CreateAnimation and OnDrawPptSlide: PPT_SLIDE_FADE cross-fades,
	 * while PPT_SLIDE_HORZ and PPT_SLIDE_VERT slide the old bitmap out of the view.
	 */
	public  int mslideEffect = PPT_SLIDE_FADE;

	/**
	 * 1-based current page. It is re-read from DocScreenContent after moves and zooms, and
	 * FindTextThread changes it temporarily while it walks the pages.
	 */
	public int mcurPageNumber = 1;
	/**
	 * Page of the last search hit, or 0 when there is none; FindTextThread resumes from it, and
	 * findTextNext compares it with the current page.
	 */
	public int mfindedPageNumber = 0;
	/**
	 * True while FirstPaintThread or FindTextThread is working; FirstPaintThread.safeStop polls it
	 * until it clears.
	 */
	private boolean misRendering = false;
	PDFOutlineTable mpdfOutlineTbl = null;
	/**
	 * Reason for the next onLayout, one of the LAYOUT_CAUSE constants. onLayout resets it to
	 * LAYOUT_CAUSE_SYSTEM after handling it, except for an unchanged rotation pass.
	 */
	public int mlayoutType = LAYOUT_CAUSE_SYSTEM;
	/**
	 * Zoom in percent. It is also passed to FindText so that hit rectangles are computed at the
	 * displayed scale.
	 */
	private int mzoomValue = 100;
	private Timer mtimer = null;

	private static boolean moveContentFlag = false;

	/**
	 * The single native engine, shared with CreatePagePictures, DocScreenContent, PDFOutlineTable
	 * and each LoadDocumentThread.
	 */
	private ViewNative jni_viewer = new ViewNative();
	/**
	 * Password stored by setDocument; the loader thread passes it to the native LoadDocument call.
	 */
	private String mPassword  = null; 
	
	private Paint mPaint = new Paint();
	/**
	 * Holds the search term and options plus the hit rectangles for the current page; FindText
	 * fills it, and findNext walks through the hits.
	 */
	private SearchTextResult mSearchData = new SearchTextResult(mPaint);
	private DocScreenContent mContent = null;
	private CreatePagePictures mpagePictures = null;

	private FindTextThread findTread = null;
	/**
	 * Message codes for mpaintHandler and mhandler. FindTextThread posts PAINT_FIND_OK and the two
	 * FIND_TEXT codes to mhandler, and FirstPaintThread posts PAINT_FINISH and PAINT_ERROR to
	 * mpaintHandler.
	 */
	private static int PAINT_FINISH = 0;
	private static final int PAINT_ERROR = 1;
	private static final int PAINT_FIND_OK = 5;
	private static final int FIND_TEXT_NOT_FIND = 3;
	private static final int FIND_TEXT_CANCEL = 4;
	
	private static final int PPT_SLIDE_FINISH = 2;	
	/**
	 * True while a teardown is in progress. mpaintHandler drops every message while it is set.
	 * loadDocument and ReFormatText spin until a new LoadDocumentThread clears it at the start of
	 * its run, and FirstPaintThread also clears it when it exits on seeing it.
	 */
	private boolean misDestory = false;
	/**
	 * Set by the loader when the native side reports an empty text document; the view then paints
	 * only the text background colour.
	 */
	private boolean misEmptyTxt = false;
	/**
	 * Set when a specific page picture finishes; FirstPaintThread waits for it before painting the
	 * current page.
	 */
	private boolean mstartPaint = false;	
	/**
	 * Test mode creates an automatic page stepper (testTimer) and keeps the progress bar from
	 * being dismissed after each paint.
	 */
	private boolean misTest = false;
	private Timer testTimer = null;
	private boolean misTestPage = false;
	public boolean misSearching = false;
	public boolean misFinding = false;
	
	/**
	 * When set, touches skip the gesture detector and go straight to the host.
	 */
	public boolean misSelectMode = false;	
	public boolean misSelScreen = false;
	public boolean misTxtOpenFromBk = false;
	public boolean misTxtPrevPage = false;
	/**
	 * mBoxRect is the selection box. It is drawn as an outline when mbDrawBox is set, and
	 * moveContent re-adjusts it after every move while it is not empty.
	 */
	public boolean mbDrawBox = false;
	public RectF mBoxRect = new RectF();
	/**
	 * Makes repeated destroyDocument calls return at once after a teardown; loadDocument and
	 * ReFormatText clear it again.
	 */
	private boolean misDestoryed = false;
	/**
	 * Guards against re-entering destroyPage.
	 */
	private boolean misPageDestorying = false;
	private GestureDetector gestureDetector = null;
	private ViewerGuestLister gestureListener = null;
	
	/**
	 * Set by the first ADDPAGE message; nextPage does nothing until then.
	 */
	private boolean isLoadFirstPage = false;
	
	public static final int PPT_SLIDE_FADE = 1;
	public static final int PPT_SLIDE_HORZ = 2;
	public static final int PPT_SLIDE_VERT = 3;

	public static final int LAYOUT_CAUSE_SYSTEM = 0;
	public static final int LAYOUT_CAUSE_FULLSCREEN = 1;
	public static final int LAYOUT_CAUSE_SLIDE = 2;
	public static final int LAYOUT_CAUSE_ROTATE = 3;
	public static final int LAYOUT_CAUSE_LOADDOCUMENT = 4;
	public static final int LAYOUT_CAUSE_TEST = 5;
	public static final int LAYOUT_CAUSE_ROTATE_SCREEN = 6;
	
	/**
	 * Power service and a screen-bright wake lock that is held only during a slide show. onLayout
	 * acquires the lock for LAYOUT_CAUSE_SLIDE, and stopSlide or destroyDocument release it.
	 */
	PowerManager mpw = null;
	PowerManager.WakeLock mwl = null;
	
	/**
	 * Raised by stopSlide while it waits for rendering to end; goPage, scrollToPage, refreshPage
	 * and testGoPage refuse new page loads while it is set.
	 */
	private boolean misStopSlide = false;
	
	private boolean misFirstLayout = true;
	
	/**
	 * Codes handled by mhandler alongside HVCallBack.ADDPAGE. CreatePagePictures holds mhandler,
	 * and clear removes the three picture-finished codes when a document is torn down.
	 */
	public static final int CREATE_PAGE_PIC_FINISH = 100;
	public static final int CREATE_ALL_PAGE_PIC_FINISH = 101;
	public static final int CREATE_SPEC_PAGE_PIC_FINISH = 102;
	public static final int ERR_LOAD_PAGECOUNT = 103;
	public static final int ERR_LOAD_TOOLONG = 104;
	
	public boolean mrusumeflag = false;
	/**
	 * Touch handling stays off until a specific page picture has finished.
	 */
	private boolean mcanstartMove = false;
	
	/**
	 * Gravity-sensor setting saved before a slide show; stopSlide toggles the sensor back through
	 * the host when Constant.g_isGravity differs from it.
	 */
	private boolean mOldGravityState = false;



	/**
	 * minSlide is the slide being shown and moutSlide the one being replaced. On each slide
	 * change, the incoming bitmap and position move into the outgoing pair before a new incoming
	 * bitmap is created.
	 */
	private Bitmap moutSlide = null;
	private Bitmap minSlide = null;
	private Rect moutSlidePos = new Rect();
	private Rect minSlidePos = new Rect();
	/**
	 * setAnimation and startAnimation are overridden so that the animation is only stored here.
	 * The OnDrawSlide methods step it by hand, writing each step into mTransformation.
	 */
	Animation mCurrentAnimation  = null;
	Transformation mTransformation = new Transformation();
	
	
	public void setMOldGravityState(boolean oldGravityState) {
		mOldGravityState = oldGravityState;
	}
	
	public String getmCurFileName() {
  		   return mCurFileName;
	}
	
	/**
	 * Builds the transition for mslideEffect and hands it to the overridden startAnimation, which
	 * only stores it and invalidates. TitleHeight is the display height minus the content view
	 * height, for example 800 − 752 = 48. It is the fixed Y offset of the horizontal slide and the
	 * starting Y of the vertical one. The fade runs 1 second from opaque to transparent; both
	 * slides run 2 seconds, the horizontal one across the view width.
	 */
	private void CreateAnimation()
	{
		Animation anim = null;
		int screenHeight;
		int TitleHeight;
		
        WindowManager windowManager = docviewer.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
		screenHeight= display.getHeight();
		TitleHeight = (screenHeight - mContent.mviewHeight);
		
		Log.i("CreateAnimation TitleHeight",String.valueOf(TitleHeight));
		switch(mslideEffect)
		{
		case PPT_SLIDE_FADE:
			anim = new AlphaAnimation(1.0f,0);
			anim.setDuration(1000);
			break;
		case PPT_SLIDE_HORZ :
			anim = new TranslateAnimation(0,mContent.mviewWidth,TitleHeight,TitleHeight);
			anim.setDuration(2000);
			break;
		case PPT_SLIDE_VERT :
			anim = new TranslateAnimation(0,0,TitleHeight,screenHeight);
			anim.setDuration(2000);
			break;
		default:
			break;
		}
		
		startAnimation(anim);
	}
	
	public int getTxtOffsetX()
	{
		return mContent.getTxtOffsetX();
	}
	
	public int getTxtOffsetY()
	{
		return mContent.getTxtOffsetY();
	}
	
	public boolean isrefreshPage()
	{
		return mContent.isrefreshPage();
	}
	
	public boolean isstopfiingView(int xdis, int ydis)
	{
		return mContent.isstopfiingView(xdis, ydis);
	}
	
	
	/**
	 * A native failure is logged and reported as false.
	 */
	public boolean isPdfEncrypt(String filename) {
		
		boolean ret = false;
		try {
			ret = jni_viewer.IsPdfEncrypt(filename);
		} catch (HVException e) {
			e.printStackTrace();
			return false;
		}
		
		return ret;
	}
	
	/**
	 * A native failure is logged and reported as false, the same as a wrong password.
	 */
	public boolean checkPdfPassword(String filename, String pwd) {
		
		boolean ret = false;
		try {
			ret = jni_viewer.CheckPdfPassword(filename, pwd);
		} catch (HVException e) {
			e.printStackTrace();
			return false;
		}
		
		return ret;
	}
	
	/**
	 * Keeps the map view for the rotation path in onLayout, which shows it when misMapview is set,
	 * and also hands it to DocScreenContent.
	 */
	public void setMapView(DocumentMapView mapview)
	{
		mmapview = mapview;
		mContent.setMapView(mapview);
	}

	/**
	 * Toggles the map display and passes the new state to DocScreenContent.
	 */
	public void setMap()
	{

		misMapview = !misMapview;
		mContent.setMap(misMapview);
	}
	
	/**
	 * Resets the per-document state after destroyDocument. Pending ADDPAGE and picture-finished
	 * messages are removed so that a late message from the closed document cannot update the next
	 * one.
	 */
	private void clear(boolean isReflow)
	{
		misLoadZoom = false;
		misPptslide = false;
		mpptSlideRepeat = false;
		mpptIntervalSeconds = 5000;
		
		mlayoutType = LAYOUT_CAUSE_SYSTEM;
		mzoomValue = 100;
		mtimer = null;
		mcurPageNumber = 1;
		mfindedPageNumber = 0;
		misRendering = false;
		misEmptyTxt = false;
		isLoadFirstPage = false;
		
		minSlide = null;
		moutSlide = null;
		mpdfOutlineTbl = null;
		
		mstartPaint = false;
		mcanstartMove = false;
		
		mhandler.removeMessages(HVCallBack.ADDPAGE);
		mhandler.removeMessages(CREATE_PAGE_PIC_FINISH);
		mhandler.removeMessages(CREATE_SPEC_PAGE_PIC_FINISH);
		mhandler.removeMessages(CREATE_ALL_PAGE_PIC_FINISH);
		
		docviewer.setCurrentPage();
		mpagePictures.clear();
		docviewer.msumPageCount = 0;

		// With isReflow true (a text reformat), the full-screen, rotation, title and map state
		// survive, so the reloaded text keeps the same presentation.
		if(!isReflow)
		{
			misFullscreen = false;
			misRotate = false;
			mtitleName = null;
			misMapview = false;
		}
	}
	
	/**
	 * A size change goes through ReFormatText, which reloads the whole document. A colour change
	 * only redraws the current text picture, and is skipped for an empty text document.
	 */
	public void RefreshTextDisplay(boolean isTextSize,boolean isTextColor,boolean isBackColor)
	{
		if(isTextSize)
		{
			ReFormatText();
		}
		else if(!misEmptyTxt)
		{
			if(isTextColor || isBackColor)
			{
				mContent.drawTextPicture();
				invalidate();
			}
		}
	}
	
	/**
	 * Reloads the same file at the current view size. It tears down with isReflow true, resets the
	 * zoom to 100, clears search and selection, then starts a fresh LoadDocumentThread.
	 * misDestoryed is cleared before destroyDocument so the teardown is not skipped, and cleared
	 * again afterwards so a later destroyDocument still runs.
	 */
	private void ReFormatText()
	{
		misDestoryed = false;
		Log.i("ReFormatText", "begin");
		
		destroyDocument(true);
		misDestoryed = false;
		// destroyDocument does not drop the old loader object, so its file name is still available
		// here.
		final String fileName = mdocReadThread.fileName;
		int fixwidth = getWidth();
		int fixheight = getHeight();
		
		mContent.reflowContent(100);
		mSearchData.clean();
		mfindedPageNumber = 0;
		docviewer.misSearchRepeat = true;
		clearSelection();
		mzoomValue = 100;
		
		LoadDocumentThread docReadThread = new LoadDocumentThread(fileName,fixwidth,fixheight,pageCounter,jni_viewer);
		mdocReadThread = docReadThread;
		mdocReadThread.setPriority(Thread.MIN_PRIORITY);
        mdocReadThread.start();
        // Spins on the calling thread until the new loader clears misDestory at the start of its
        // run.
        while(misDestory)
        {
        	try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
	}

	public void clearFindResult()
	{
		mSearchData.clean();
		mfindedPageNumber = 0;
	}
	
	/**
	 * Handler bound to the looper of the thread that builds the view. It receives loader progress,
	 * picture completions, search results and page-limit messages.
	 */
	private Handler mhandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			// For PDF, the first ADDPAGE fetches the whole page count from the engine, and later
			// ones are ignored while msumPageCount is non-zero. For other types, each message adds
			// one formatted page to the count.
			case HVCallBack.ADDPAGE:
				
				if(Constant.docType == Constant.DOC_TYPE_PDF)
				{
					if(docviewer.msumPageCount == 0)
					{
						// Skipped after a teardown, so a late message does not set a page count
						// for a closed document.
						if(!misDestoryed)
						{
							int totalCnt = getTotalPageCount();
							pageCounter.range = totalCnt;
							docviewer.msumPageCount = totalCnt;
							docviewer.updateTotalPage();
							docviewer.setTotalPageCount(totalCnt);
							mpagePictures.setFormatedPages(totalCnt);
							docviewer.setCurrentPage();
						}
					}
					
				}
				else
				{
					mpagePictures.addFormatedPages();
					docviewer.msumPageCount++;
					docviewer.setTotalPageCount(docviewer.msumPageCount);

			        docviewer.setCurrentPage();
					Log.i("HVCallBack.ADDPAGE", "HVCallBack.ADDPAGE-------------------------------------");
				}
				
				isLoadFirstPage = true;
				
				break;
			// With no pages loaded the file is reported as unopenable; if some pages had already
			// arrived, a dialog is shown instead.
			case LoadDocumentThread.ERR_LOAD_DOCUMENT:
				docviewer.DissmissProgressBar();
				if(docviewer.msumPageCount < 1)
				{
					docviewer.showMessage(HYFDocviewer.MSG_ERR_FILE_CANNOT_OPEN);
					break;
				}
				docviewer.showDialog(HYFDocviewer.LOAD_DOCUMENT_ERR_DIALOG);
				break;
			case ERR_LOAD_TOOLONG:
				docviewer.showDialog(HYFDocviewer.LOAD_DOCUMENT_TOO_LONG);
				break;
			case ERR_LOAD_PAGECOUNT:
				docviewer.DissmissProgressBar();
				docviewer.showMessage(HYFDocviewer.MSG_ERR_FILE_NO_CONTENT);
				break;
			// For PDF, the page sizes are refreshed. On the first picture after a load,
			// misLoadZoom makes the view fit the page width.
			case CREATE_PAGE_PIC_FINISH :
				if(Constant.docType == Constant.DOC_TYPE_PDF)
				{ 
					boolean ret = mContent.setPageSize();
					if(!ret)
					{
						Log.i("CREATE_SPEC_PAGE_PIC_FINISH", "failed to set PageSize for mContent!");
					}

					if(misLoadZoom)
					{
						misLoadZoom = false;
						// matchWidthView gives a ratio. For example, 0.75 becomes 75 and leaves
						// ZOOM_MIN at 50, while 0.4 becomes 40 and lowers ZOOM_MIN to 40, so the
						// fitted zoom is never below the allowed minimum.
						int min_zoom_value = (int)(mContent.matchWidthView()*100);

						docviewer.ZOOM_MIN = min_zoom_value<50?min_zoom_value:50;
						docviewer.mzoomContinue = min_zoom_value;
						viewZoom(min_zoom_value);
					}
					else
					{
						invalidate();
					}
				}
				else
				{
					invalidate();
				}

				break;
			// The requested page picture is ready. Painting and touch moves are enabled, and then
			// the work depends on whether a slide show is running, on Constant.isPpsFile, or on
			// normal paging.
			case CREATE_SPEC_PAGE_PIC_FINISH :
				
				mstartPaint = true;
				mcanstartMove = true;
				boolean ret = mContent.setPageSize();
				if(!ret)
				{
					Log.i("CREATE_SPEC_PAGE_PIC_FINISH", "failed to set PageSize for mContent!");
				}
				if(misPptslide)
				{
	        		if(misPpteffect)
	        		{
					  	// The slide on screen becomes the outgoing bitmap before the new one is
					  	// created, so the transition has both frames to draw.
					  	moutSlide = minSlide;
	        			moutSlidePos.set(minSlidePos);
	        			
	        			minSlide = mContent.CreateSlideBitmap();
	        			mContent.SetSlideBitmapPos(minSlidePos);
	        			CreateAnimation();
	        		}
	        		else
	        		{
			        	minSlide = mContent.CreateSlideBitmap();
			        	mContent.SetSlideBitmapPos(minSlidePos);
			        	invalidate();
	        		}
				}
				else if(Constant.isPpsFile)
				{
		        	mContent.pptOneSlideView();
		        	minSlide = mContent.CreateSlideBitmap();
		        	docviewer.DissmissProgressBar();
					invalidate();
				}
				else 
				{
					if(misEmptyTxt)
					{
						invalidate();
						break;
					}

					Log.i("mpaintHandler 1", String.valueOf(misRendering));

					// Restoring the host's saved text offsets takes priority over jumping to the
					// end of a page after prevPage; each of the two flags is used once.
					if(misTxtOpenFromBk)
					{
						mContent.moveContent(docviewer.mtxtOffsetx, docviewer.mtxtOffsety, false);
						misTxtOpenFromBk = false;
					}
					else if(misTxtPrevPage)
					{
						mContent.moveContentEnd();
						misTxtPrevPage = false;
					}

					if(Constant.docType == Constant.DOC_TYPE_PDF || Constant.docType == Constant.DOC_TYPE_PPTX)
					{
						if(misLoadZoom)
						{
							misLoadZoom = false;
							int min_zoom_value = (int)(mContent.matchWidthView()*100);
							
							docviewer.ZOOM_MIN = min_zoom_value<50?min_zoom_value:50;

							Log.i("CREATE_SPEC_PAGE_PIC_FINISH-min_zoom_value:", String.valueOf(min_zoom_value));
							Log.i("CREATE_SPEC_PAGE_PIC_FINISH-docviewer.ZOOM_MIN:", String.valueOf(docviewer.ZOOM_MIN));
							docviewer.mzoomContinue = min_zoom_value;
							docviewer.pptResetZoomControls();
							viewZoom(min_zoom_value);
						}
						else
						{
							invalidate();
						}
					}
					else
					{
						invalidate();
					}

					
					if(!misPptslide)
					{
						docviewer.setCurrentPage();
					}
					mContent.setMapContent();
					mContent.paintMap();

					if(!misPptslide && !misTest)
					{
						Log.i("mpaintHandler 2", "dismissDialog");
						docviewer.DissmissProgressBar();
					}
				}
				
				// In test mode a timer steps one page every 8 seconds after a 3-second delay;
				// misTestPage ensures only one such timer is created.
				if(!misTestPage && misTest)
				{
					testTimer = new Timer();
					testTimer.schedule(new TimerTask()
					{
						public void run()
						{
							testpage();	
						}
					}, 3000, 8000);
					misTestPage = true;
				}

				break;
			case PPT_SLIDE_FINISH:
				docviewer.pptSlideStop();
				break;
			// Codes 13, 14 and 15 are posted by nextPage or stopSlide, by prevPage, and by the
			// page-jump methods, for the last page, the first page and an out-of-range page.
			case 13:
				docviewer.showMessage(HYFDocviewer.MSG_LASTPAGE);
				break;
			case 14:
				docviewer.showMessage(HYFDocviewer.MSG_FIRSTPAGE);
				break;
			case 15:
				docviewer.showMessage(HYFDocviewer.MSG_CANNOT_GOTO_PAGE);
				break;
			// The search thread loaded other pages into the engine. For text the current page
			// content is loaded again, and for PDF the position saved when the search started is
			// restored.
			case FIND_TEXT_NOT_FIND:
				docviewer.showMessage(HYFDocviewer.MSG_DIALOG_NOT_FIND_TEXT);
				try {
					if(Constant.docType == Constant.DOC_TYPE_TXT)
					{
						mContent.loadTextPageContent(mcurPageNumber);
					}
					if (Constant.docType == Constant.DOC_TYPE_PDF)
					{
						mContent.restorePos();
					}
					invalidate();
				} catch (HVException e) {
					e.printStackTrace();
				}
				
				docviewer.setSearchBarFindable(true);
				break;
			case FIND_TEXT_CANCEL:
				try {
					if(Constant.docType == Constant.DOC_TYPE_TXT)
					{
						mContent.loadTextPageContent(mcurPageNumber);
					}
					else
					{
						mContent.loadPageContent(mcurPageNumber, false);
					}
					if(Constant.docType == Constant.DOC_TYPE_PDF)
					{
						mContent.restorePos();
					}
				} catch (HVException e) {
					e.printStackTrace();
				}

				docviewer.setSearchBarFindable(true);
				break;
			// Selects the first hit on the page where the search thread stopped, moves a PDF view
			// onto it, and requests that page's picture through scrollToPage using the
			// mcurPageNumber the thread left behind.
			case PAINT_FIND_OK:
				
				Rect findResult = mSearchData.findNext(true);
				Log.i("FindThread 5", String.valueOf(misRendering));
				docviewer.setSearchBarFindable(true);
				
				if(Constant.isPpsFile)
				{
					minSlide = mContent.CreateSlideBitmap();
					mContent.SetSlideBitmapPos(minSlidePos);
				}
				else if(Constant.docType == Constant.DOC_TYPE_PDF)
				{
					mContent.moveContent(findResult);
					// A zero move only re-syncs the current page, the selection box and the map
					// with the position set above; no render is cancelled because the distance is
					// zero.
					moveContent(0, 0, false);
					refreshPage();
				}
				else if(Constant.docType == Constant.DOC_TYPE_PPTX)
				{
					mContent.resetpos();
				}
					
				scrollToPage(mcurPageNumber);
				invalidate();
				mContent.setMapContent();
				mContent.paintMap();
				break;
			default:
				break;
			}
		}
	};

	// Handles the results posted by FirstPaintThread
	private Handler mpaintHandler = new Handler()
	{
		// Ignores every message while a teardown is in progress. It mirrors the
		// CREATE_SPEC_PAGE_PIC_FINISH path of mhandler, except that only PPTX gets the
		// fit-to-width zoom here, and that zoom has a floor of 10.
		public void handleMessage(Message msg)
		{
			if(misDestory)
			{
				return;
			}
			
			if(msg.what == PAINT_FINISH)
			{
				if(misPptslide)
				{
	        		if(misPpteffect)
	        		{
					  	moutSlide = minSlide;
	        			moutSlidePos.set(minSlidePos);
	        			
	        			minSlide = mContent.CreateSlideBitmap();
	        			mContent.SetSlideBitmapPos(minSlidePos);
	        			CreateAnimation();
	        		}
	        		else
	        		{
			        	minSlide = mContent.CreateSlideBitmap();
			        	mContent.SetSlideBitmapPos(minSlidePos);
			        	invalidate();
	        		}
				}
				else if(Constant.isPpsFile)
				{
				       minSlide = mContent.CreateSlideBitmap();
				       docviewer.DissmissProgressBar();
					   invalidate();
				}
				else 
				{
					if(misEmptyTxt)
					{
						invalidate();
						return;
					}

					Log.i("mpaintHandler 1", String.valueOf(misRendering));

					if(misTxtOpenFromBk)
					{
						mContent.moveContent(docviewer.mtxtOffsetx, docviewer.mtxtOffsety, false);
						misTxtOpenFromBk = false;
					}
					else if(misTxtPrevPage)
					{
						mContent.moveContentEnd();
						misTxtPrevPage = false;
					}

					if(Constant.docType == Constant.DOC_TYPE_PPTX)
					{
						
						if(misLoadZoom)
						{
							misLoadZoom = false;
							int min_zoom_value = (int)(mContent.matchWidthView()*100);
							
							docviewer.ZOOM_MIN = min_zoom_value<50?min_zoom_value:50;
							// A very narrow fit, for example 0.05 giving 5, is raised to 10, and
							// ZOOM_MIN follows, so the zoom never drops below 10 percent.
							if (min_zoom_value < 10)
							{
								min_zoom_value = 10;
								docviewer.ZOOM_MIN = min_zoom_value;
							}
							docviewer.mzoomContinue = min_zoom_value;
							docviewer.pptResetZoomControls();
							viewZoom(min_zoom_value);
						}
						else
						{
							invalidate();
						}
					}
					else
					{
						invalidate();
					}

					if(!misPptslide)
					{
						docviewer.setCurrentPage();
					}
					mContent.setMapContent();
					mContent.paintMap();

					if(!misPptslide && !misTest)
					{
						Log.i("mpaintHandler 2", "dismissDialog");
						docviewer.DissmissProgressBar();
					}
				}
				
				if(!misTestPage && misTest)
				{
					testTimer = new Timer();
					testTimer.schedule(new TimerTask()
					{
						public void run()
						{
							testpage();	
						}
					}, 3000, 8000);
					misTestPage = true;
				}

			}
			else if(msg.what == PAINT_ERROR)
			{
				docviewer.DissmissProgressBar();
				docviewer.showMessage(HYFDocviewer.MSG_ERR_FILE_CANNOT_RENDER);
			}
			else if(msg.what == PAINT_FIND_OK)
			{
				
				Rect findResult = mSearchData.findNext(true);
				Log.i("FindThread 5", String.valueOf(misRendering));
				docviewer.setSearchBarFindable(true);
				
				if(Constant.isPpsFile)
				{
					minSlide = mContent.CreateSlideBitmap();
					mContent.SetSlideBitmapPos(minSlidePos);
				}
				else if(Constant.docType == Constant.DOC_TYPE_PDF)
				{
					mContent.moveContent(findResult);
					moveContent(0, 0, false);
				}
				else if(Constant.docType == Constant.DOC_TYPE_PPTX)
				{
					mContent.resetpos();
				}
					
				invalidate();
				mContent.setMapContent();
				mContent.paintMap();
			}
		}
	};
	
	/**
	 * The context is cast to HYFDocviewer without a check. pageCounter and mpagePictures both post
	 * to mhandler, and mContent is built after them because it takes both as arguments.
	 */
	public DocScreenView(Context context) {
		
		super(context);

		docviewer = (HYFDocviewer)context;
		Log.i("DocScreenView", "docviewer");
		gestureListener = new ViewerGuestLister(docviewer);
		gestureDetector = new GestureDetector(gestureListener);
		Log.i("DocScreenView", "gestureDetector");
        mpw = (PowerManager)docviewer.getSystemService(
                Context.POWER_SERVICE);  
		pageCounter = new HVCallBack(mhandler);
		mpagePictures = new CreatePagePictures(mhandler, jni_viewer);
		mContent = new DocScreenContent(jni_viewer,mpagePictures,pageCounter,context);
	}
	
	public boolean renderAllPage()
	{
		return mContent.renderAllPage();
	}
	
	public boolean isCarryFling()
	{
		return mContent.isCarryFling();
	}

	/**
	 * Falls back to 1 when the engine throws.
	 */
	public int getTotalPageCount() {
		int pageCount = 1;
		
		try {
			pageCount = jni_viewer.GetPageCount();
		} catch (HVException e) {
			e.printStackTrace();
		}
		
		return pageCount;
	}
	
	/**
	 * A slide request does not replace a pending rotation: the rotation cause and the existing
	 * zoom are kept, so the next layout still performs the rotation.
	 */
	public void refreshScreen(int type,int zoom)
	{
		if(type == LAYOUT_CAUSE_SLIDE && mlayoutType == LAYOUT_CAUSE_ROTATE)
		{
			mlayoutType = LAYOUT_CAUSE_ROTATE;
		}
		else
		{
			mlayoutType = type;
			mzoomValue = zoom;
		}
		requestLayout();
	}
	
	/**
	 * Only records the request. The load itself happens in onLayout for LAYOUT_CAUSE_LOADDOCUMENT,
	 * once the view has the size that loadDocument passes to the loader.
	 */
	public void setDocument(int type,String fileName,int zoom,String pwd)
	{
		mlayoutType = type;
		mtitleName = fileName;
		mzoomValue = zoom;
		mPassword = pwd;

		Log.i("setDocument", "1");
		requestLayout();
		
		Log.i("setDocument", "3");
	}
	
	public void setRotateScreen(int type)
	{
		mlayoutType = type;
	}
	
	/**
	 * Unlike setDocument, this requests no layout; the test load waits for the next onLayout.
	 */
	public void setTest(int type,String fileName)
	{
		mtitleName = fileName;
		mlayoutType = type;
	}

	/**
	 * Draws one frame of the horizontal transition. The animation matrix moves the outgoing slide.
	 * The incoming slide uses the same matrix shifted left by the outgoing slide's right edge, so
	 * it follows right behind, and it is drawn unshifted once that shift would carry it past its
	 * final place. Each frame with time left invalidates to request the next one.
	 */
	private void OnDrawSlideHorz(Canvas canvas,Paint paint)
	{
		mContent.setNowSlideBitmapPos(getWidth(), getHeight(), minSlidePos);
        long curTime = SystemClock.uptimeMillis();

        // The animation is initialised on its first frame, using the larger of the two slide sizes
        // and the content view size as the parent.
        if (!mCurrentAnimation.isInitialized()) {
            int objw = Math.max(minSlidePos.width(), moutSlidePos.width());
            int objh = Math.max(minSlidePos.height(), moutSlidePos.height());
            int parh = mContent.mviewHeight;
            int parw = mContent.mviewWidth;
            mCurrentAnimation.initialize(objw, objh, parw, parh);
        }

        boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
        if (more) {

        	// The animation matrix replaces the canvas matrix, and the saved matrix m is put back
        	// before the method returns.
        	Matrix m = canvas.getMatrix();
            Matrix tm = new Matrix(mTransformation.getMatrix());
            canvas.setMatrix(tm);
        	RectF matrixRect = new RectF(moutSlidePos);
            tm.mapRect(matrixRect); 
            // The outgoing slide is drawn only while its translated left edge is still inside the
            // view; for example, with a 480-wide view, a left edge at 500 skips it.
            if(matrixRect.left < mContent.mviewWidth)
            {
            	canvas.drawBitmap(moutSlide,null,moutSlidePos, paint);
            }
        	
        	tm.postTranslate(-moutSlidePos.right, 0);
        	matrixRect.set(minSlidePos);
   
			tm.mapRect(matrixRect);
			if(matrixRect.right < minSlidePos.right)
			{
				canvas.setMatrix(tm);
			}
			else
			{
				canvas.setMatrix(m);
			}
			
			canvas.drawBitmap(minSlide,null,minSlidePos, paint);
			canvas.setMatrix(m);
			invalidate();
		}
        else
        {  
            mCurrentAnimation = null;
        	if(minSlide != null)
        	{
        		canvas.drawBitmap(minSlide,null,minSlidePos, paint);
        	}
        }		
	}
	
	/**
	 * Vertical counterpart of OnDrawSlideHorz. The incoming slide is shifted up by the outgoing
	 * slide's bottom edge. The limit for drawing it shifted is widened by TitleHeight, the same
	 * offset that CreateAnimation uses as the starting Y.
	 */
	private void OnDrawSlideVert(Canvas canvas,Paint paint)
	{
		int screenHeight;
		int TitleHeight;
		mContent.setNowSlideBitmapPos(getWidth(), getHeight(), minSlidePos);
        long curTime = SystemClock.uptimeMillis();
		
        WindowManager windowManager = docviewer.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
		screenHeight= display.getHeight();
		TitleHeight = (screenHeight - mContent.mviewHeight);
		
        if (!mCurrentAnimation.isInitialized()) {
            int objw = Math.max(minSlidePos.width(), moutSlidePos.width());
            int objh = Math.max(minSlidePos.height(), moutSlidePos.height());
            int parh = mContent.mviewHeight;
            int parw = mContent.mviewWidth;
            mCurrentAnimation.initialize(objw, objh, parw, parh);
        }

        boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
        if (more) {

        	Matrix m = canvas.getMatrix();
            Matrix tm = new Matrix(mTransformation.getMatrix());
            canvas.setMatrix(tm);
            
        	RectF matrixRect = new RectF(moutSlidePos);
            tm.mapRect(matrixRect); 
            if(matrixRect.top < screenHeight)
            {
            	canvas.drawBitmap(moutSlide,null,moutSlidePos, paint);
            }
        	
        	tm.postTranslate(0, -moutSlidePos.bottom);
        	matrixRect.set(minSlidePos);
   
			tm.mapRect(matrixRect);
			if(matrixRect.bottom < minSlidePos.bottom + TitleHeight)
			{
				canvas.setMatrix(tm);
			}
			else
			{
				canvas.setMatrix(m);
			}
			
			canvas.drawBitmap(minSlide,null,minSlidePos, paint);
			canvas.setMatrix(m);
			invalidate();
		}
        else
        {  
            mCurrentAnimation = null;
        	if(minSlide != null)
        	{
        		canvas.drawBitmap(minSlide,null,minSlidePos, paint);
        	}
        }		
	}
	/**
	 * The animation's alpha runs from 1 to 0. The outgoing slide is drawn with it and the incoming
	 * slide with its complement: at alpha 0.25 the old slide gets 63 and the new one 191. The
	 * shared paint is then reset to opaque.
	 */
	private void OnDrawSlideFade(Canvas canvas,Paint paint)
	{
        long curTime = SystemClock.uptimeMillis();

        if (!mCurrentAnimation.isInitialized()) {
            int objw = Math.max(minSlidePos.width(), moutSlidePos.width());
            int objh = Math.max(minSlidePos.height(), moutSlidePos.height());
            int parh = mContent.mviewHeight;
            int parw = mContent.mviewWidth;
            mCurrentAnimation.initialize(objw, objh, parw, parh);
        }

        boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
        if (more) {
        	
        	float alpha = mTransformation.getAlpha();
        	paint.setAlpha((int) (alpha * 255));
        	canvas.drawBitmap(moutSlide,null,moutSlidePos, paint);

        	paint.setAlpha( (int) ((1.0f - alpha)*255));
        	canvas.drawBitmap(minSlide,null,minSlidePos, paint);
        	paint.setAlpha( (int) (255));
			invalidate();
		} 
        else
        {  
            mCurrentAnimation = null;
        	if(minSlide != null)
        	{
        		canvas.drawBitmap(minSlide,null,minSlidePos, paint);
        	}
        }
	}
	
		
	/**
	 * Without an animation, the current slide is drawn still; any effect other than horizontal or
	 * vertical uses the fade.
	 */
	private void OnDrawPptSlide(Canvas canvas,Paint paint)
	{
        if(mCurrentAnimation == null)
        {  
        	if(minSlide != null)
        	{
        		canvas.drawBitmap(minSlide,null,minSlidePos, paint);
        	}
        }
		else if(mslideEffect == PPT_SLIDE_HORZ)
		{
			OnDrawSlideHorz(canvas, paint);
		}
		else if(mslideEffect == PPT_SLIDE_VERT)
		{
			OnDrawSlideVert(canvas,paint);
		}
		else
		{
			OnDrawSlideFade(canvas, paint);
		}
	}
	
	/**
	 * Creates a fresh outline table on every call. The load, select and go-back methods below use
	 * the table from the last call, so this one must run first.
	 */
	public boolean isExistPDFOutlineTbl()
	{
		 mpdfOutlineTbl = new PDFOutlineTable(jni_viewer);
		return mpdfOutlineTbl.isExistOutlines();
		
	}

	public void loadPDFOutlineTbl( ArrayList<OutlineElement> outlines )
	{
		mpdfOutlineTbl.loadPDFOutlineTbl(outlines);
	}

	public void selectPDFOutline( int position ,ArrayList<OutlineElement> outlines )
	{
		mpdfOutlineTbl.selectPDFOutline(position,outlines);
	}

	public void gobackPDFOutline(ArrayList<OutlineElement> outlines)
	{
		mpdfOutlineTbl.gobackPDFOutline(outlines);
	}
	
	/**
	 * Pinch state pushed in by setFingerZoomParm. mid is the pinch centre, oldDist and newDist are
	 * the finger distances, and zoomdown is the zoom when the gesture began. While mode is ZOOM,
	 * onDraw scales a snapshot instead of rendering.
	 */
	PointF mid = null;
	float oldDist;
	float newDist;
	int zoomdown=0;
	int mode = NONE;
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	
	/**
	 * Copied from the host on every pinch frame in onDraw.
	 */
	public int ZOOM_MAX = 250;
	public int ZOOM_MIN = 50;
	
	public void setFingerZoomParm(PointF _mid, float _oldDist, float _newDist, int _mode,int _zoomdown)
	{
		mid = _mid;
		oldDist = _oldDist;
		newDist = _newDist;
		mode = _mode;
		zoomdown = _zoomdown;
		
	}
	

	/**
	 * mContent.drawDemo runs first on every frame. During a pinch the view shows bitmapScreen
	 * scaled around the pinch centre; otherwise drawScreen renders the real content.
	 */
	protected synchronized void onDraw(Canvas canvas) 
	{
		mContent.drawDemo(canvas, mPaint);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
		if(mode == ZOOM)
		{
			 ZOOM_MAX = docviewer.ZOOM_MAX;
			 ZOOM_MIN = docviewer.ZOOM_MIN;
			 // Frames are skipped until both finger distances exceed 10 pixels, which keeps the
			 // ratio away from near-zero distances.
			 if(newDist>10f && oldDist>10f)
			 {
			 	canvas.save();
			 	
				 float scale = newDist / oldDist;
				 
				 if(Constant.isPpsFile)
				 {
					 scale=1;
					 
				 }
				 // Example: with zoomdown 100 and the fingers spreading from 200 to 300 pixels,
				 // the scale is 1.5 and the zoom 150, clamped to the range ZOOM_MIN to ZOOM_MAX.
				 // The scale is then recomputed from the clamped value, so the preview stops
				 // growing at the limit.
				 int mzoom= (int)(zoomdown*scale);
				 if(mzoom>ZOOM_MAX)
				 {
					 mzoom = ZOOM_MAX;
				 }
				 else if(mzoom<ZOOM_MIN)
				 {
					mzoom = ZOOM_MIN;
				 }
				 
				 // scale the saved screen bitmap around the pinch center
				 scale = (float)mzoom/zoomdown;
				 // Translating by mid·(1−scale) keeps the pinch centre still: with mid.x 240 and
				 // scale 1.5, x is −120, and 240 maps to −120 + 360 = 240.
				 int x = (int)(mid.x*(1-scale));
				 int y = (int)(mid.y*(1-scale));
				 
				 canvas.drawColor(Color.DKGRAY);
				 canvas.translate(x, y);
				 canvas.scale(scale, scale);
				 
				 if(bitmapScreen != null)
				 {
					 canvas.drawBitmap(bitmapScreen, 0, 0, mPaint);
				 }
				 
				 canvas.restore();
			 }
		}
		else
		{
			drawScreen(canvas);
		}
	}
	
	Bitmap bitmapScreen =null;
	
	/**
	 * Captures the current screen into bitmapScreen at view size for the pinch preview. If memory
	 * runs out, the snapshot is dropped and the pinch shows only the grey background.
	 */
	public void makeUpPictureForZoom()
	{
		try
		{
			if(bitmapScreen != null)
			{
				bitmapScreen = null;
			}
			bitmapScreen = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas pcanvas = new Canvas(bitmapScreen);
			pcanvas.drawColor(Color.WHITE);
			drawScreen(pcanvas);
		}
		 catch (OutOfMemoryError e) {
			 bitmapScreen = null;
		  }
	}
	
	/**
	 * Renders one of three modes: a slide show on black, a single slide bitmap with search and
	 * selection overlays when Constant.isPpsFile is set, or the DocScreenContent pages with
	 * overlays. hasRotated is used once: after a rotation, the slide is drawn still at its new
	 * position for one frame.
	 */
	private void drawScreen(Canvas canvas)
	{
		// The value 3 is LAYOUT_CAUSE_ROTATE, so a pending rotation keeps asking for another
		// layout pass.
		if(3 == mlayoutType)
		{
			requestLayout(); 
			invalidate();
		}
		final Paint paint = mPaint;
		canvas.drawColor(Color.DKGRAY);
		
		if(misEmptyTxt)
		{
			canvas.drawColor(Constant.sysbackColor);
		}

		if(misPptslide)
		{
			if(minSlide == null)
				return;
	        
			if(hasRotated)
			{
		    	canvas.drawColor(Color.BLACK); 
	        	mContent.setNowSlideBitmapPos(getWidth(), getHeight(), minSlidePos);
	        	canvas.drawBitmap(minSlide,null,minSlidePos, paint);
			}
			else
			{
		    	canvas.drawColor(Color.BLACK); 
	        	OnDrawPptSlide(canvas,paint);
	        	Log.i("pps", "show1");
			}
		}
		else if(Constant.isPpsFile)
		{
			if(minSlide == null)
				return;
	        
			canvas.drawColor(Color.BLACK);  
			mContent.setNowSlideBitmapPos(getWidth(), getHeight(), minSlidePos);
	        canvas.drawBitmap(minSlide,null,minSlidePos, paint);
	        docviewer.updateMapView();
	        mContent.drawDemoOnScreen(canvas,paint);
	        drawFindResult(canvas, paint);
	        if(misSelScreen)
	        {
	        	drawSelectedText(canvas, paint);
	        }

	        Log.i("pps", "show2");
		}
		else
		{
			canvas.drawColor(Color.DKGRAY);
			mContent.drawContent(canvas, paint);
			
			docviewer.updateMapView();
			drawFindResult(canvas,paint);
			if(misSelScreen)
			{
				drawSelectedText(canvas, paint);
			}
		}
		
		// The selection box outline is drawn last, so it sits above the content and the overlays.
		if(mbDrawBox)
		{
			Paint paintb = new Paint();
			paintb.setStyle(Paint.Style.STROKE);
			paintb.setARGB(255, 49, 253, 255);
			canvas.drawRect(mBoxRect, paintb);
			paint.setAlpha( 255);
		}
		hasRotated = false;
	}

	/**
	 * save and restore bracket the content transform that drawFindResultBegin applies, so later
	 * drawing uses untransformed coordinates.
	 */
	private void drawFindResult(Canvas canvas,Paint paint)
	{
		canvas.save();
    	mContent.drawFindResultBegin(canvas);
		
		mSearchData.drawFindResult(canvas,paint);
		
		canvas.restore();
		
		paint.setAlpha(255);
	}
	
	/**
	 * getNextSelection is called with the position it last returned, filling rect each time, until
	 * it returns a negative value. Each rectangle is filled in translucent cyan with alpha 120,
	 * and the shared paint's alpha is then restored to 255.
	 */
	private void drawSelectedText(Canvas canvas,Paint paint)
	{
		
        paint.setARGB(120, 49, 253, 255);
        RectF rect = new RectF();
        int pos = 0;
        canvas.save();
        mContent.preDrawSelection(canvas);
        while(pos >=0)
        {
        	pos = mContent.getNextSelection(pos, rect);
        	
        	if(pos>=0)
        	{
        		canvas.drawRect(rect, paint);
        	}
        	
        }
        canvas.restore();
        paint.setAlpha(255);

	}
	
	/**
	 * Applies an absolute zoom and re-reads the current page, which can change at a new scale. A
	 * selection is recalculated for the new scale, and the map is repainted. Does nothing when
	 * Constant.isPpsFile is set.
	 */
	public void viewZoom(int zoom)
	{
		if(!Constant.isPpsFile)
		{
			mzoomValue = zoom;		
			mContent.zoomContent(zoom);
			mcurPageNumber = mContent.getCurrentPageNumber();
			// the search hits depend on the zoom, so search the page again
			if(!mSearchData.isEmpty())
			{	
				// The position in the hit list survives the re-search: it is read before clean and
				// set again after FindText refills the list.
				final int curIter = mSearchData.getCurrentPos();
				mSearchData.clean();
				try {
					mContent.loadPageContent(mcurPageNumber, false);
					jni_viewer.FindText(mSearchData.mtext,mSearchData.miscase,mSearchData,mzoomValue);
					mSearchData.setCurrentPos(curIter);
				} catch (HVException e) {
					e.printStackTrace();
				}
			}
			if(misSelScreen)
			{
				Paint pt = mPaint;
				try {
					mContent.RecalculateSelection(pt);
				} catch (HVException e) {
					e.printStackTrace();
				}
			}
			invalidate();
			mContent.paintMap();
		}
	}
	
	/**
	 * Pinch version: zoomContent gets the start zoom and the pinch centre, so the content scales
	 * around the fingers. Search hits and selection are refreshed the same way as in
	 * viewZoom(int).
	 */
	public void viewZoom(int zoomdown,int zoom,PointF mid)
	{
		if(!Constant.isPpsFile)
		{
			mzoomValue = zoom;		
			mContent.zoomContent(zoomdown,zoom,mid);
			mcurPageNumber = mContent.getCurrentPageNumber();
			if(!mSearchData.isEmpty())
			{
				final int curIter = mSearchData.getCurrentPos();
				mSearchData.clean();
				try {
					mContent.loadPageContent(mcurPageNumber, false);
					jni_viewer.FindText(mSearchData.mtext,mSearchData.miscase,mSearchData,mzoomValue);
					mSearchData.setCurrentPos(curIter);
				} catch (HVException e) {
					e.printStackTrace();
				}
			}
			if(misSelScreen)
			{
				Paint pt = mPaint;
				try {
					mContent.RecalculateSelection(pt);
				} catch (HVException e) {
					e.printStackTrace();
				}
			}
			invalidate();
			mContent.paintMap();
		}
	}
	
	/**
	 * Called from the UI and from the slide Timer's thread. Once formatting has finished and the
	 * next page would pass pageCounter.range, the last-page message is posted. Outside slide mode,
	 * the content scrolls up by one page height, and a new picture is requested when
	 * DocScreenContent needs one.
	 */
	public void nextPage()
	{
		if(!isLoadFirstPage)
		{
			return ;
		}
		docviewer.closeMessage();
		
		if(mpagePictures.isfinishFormated())
		{
			if(mcurPageNumber+1>pageCounter.range)
			{
				Log.i("Last", "Last page");
				Message msg = new Message();
		        msg.what = 13;
		        mhandler.sendMessage(msg);
				// A PPTX slide show then stops, or, with mpptSlideRepeat, wraps: setting the page
				// to 0 makes the goPage call below load page 1.
				if(Constant.docType(mtitleName) == Constant.DOC_TYPE_PPTX)
				{
					if(!mpptSlideRepeat)
					{
						stopSlide();
						return ;
					}
					else
					{
						mcurPageNumber = 0;
					}
				}
			}						
		}		
		if(misPptslide)
		{
			goPage(mcurPageNumber+1);
		}
		else
		{
			moveContent(0,-mContent.getPageSize(),false);
			if(isrefreshPage())
			{
				refreshPage();
			}
			else if(!misPptslide && !misTest && Constant.docType != Constant.DOC_TYPE_TXT)
			{
				Log.i("mpaintHandler 2", "dismissDialog");
				docviewer.DissmissProgressBar();
			}
		}
		
	}
	
	/**
	 * Sets misStopSlide so no new page load starts, then blocks, polling every 150 ms, while a
	 * page picture renders. It cancels the slide Timer, clears the slide and full-screen state,
	 * releases the wake lock, and posts PPT_SLIDE_FINISH so the host stops through mhandler.
	 * Outside slide mode it only posts the last-page message.
	 */
	public void stopSlide()
	{
		
		Log.i("stopSlide", "1");
		misStopSlide = true;
		
        while(mpagePictures.isRendering())
        {
        	try {
				Thread.sleep(150);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        misStopSlide = false;

		if(mtimer!=null)
			mtimer.cancel();

		if(misPptslide)
		{
			Log.i("stopSlide", "2");
			mContent.misPptslide = false;
			misFullscreen = false;
			misPptslide = false;
			Log.i("stopSlide", "3");
			if(mwl != null)
				mwl.release();
			mwl = null;
	  	   		
			Message msg = new Message();
			msg.what = PPT_SLIDE_FINISH;
			mhandler.sendMessage(msg);
				
			if(Constant.g_isGravity != mOldGravityState)
			{
				docviewer.selectGravitySenser();
			}
		}
		else
		{
			Message msg = new Message();
	        msg.what = 13;
	        mhandler.sendMessage(msg);
		}
        
	}

	/**
	 * A current page of 1 or lower posts the first-page message instead of moving. Otherwise a
	 * slide show steps back with goPage and normal paging scrolls down one page height.
	 */
	public void prevPage()
	{
		docviewer.closeMessage();
		if(mcurPageNumber <= 1)
		{
			Message msg = new Message();
	        msg.what = 14;
	        mhandler.sendMessage(msg);
		}
		else
		{
			// For text, misTxtPrevPage makes the next painted page open at its end rather than its
			// start.
			if(Constant.docType == Constant.DOC_TYPE_TXT)
			{
				misTxtPrevPage = true;
			}
			if(misPptslide)
			{
				goPage(mcurPageNumber-1);
			}
			else
			{
				moveContent(0,mContent.getPageSize(),false);
				if(isrefreshPage())
				{
					refreshPage();
				}
				else if(!misPptslide && !misTest)
				{
					Log.i("mpaintHandler 2", "dismissDialog");
					docviewer.DissmissProgressBar();
				}
			}
		}	
	}

	/**
	 * The argument is only range-checked; the picture requested is for mcurPageNumber, which
	 * callers such as the PAINT_FIND_OK path have already set. Search hits and selection are kept,
	 * and the page-number overlay is shown.
	 */
	public void scrollToPage(int pageNumber)
	{
		docviewer.closeMessage();
		if(misStopSlide)
		{
			return;
		}

		if(mpagePictures.isRendering())
		{
			return ;
		}
	
		if(pageNumber > pageCounter.range || pageNumber < 1)
		{
			Log.i("pageNumber", String.valueOf(pageNumber));
			Log.i("pageCounter.range", String.valueOf(pageCounter.range));
		 
			Message msg = new Message();
	        msg.what = 15;
	        mhandler.sendMessage(msg);
		}
		else
		{
			docviewer.cleanMsgType();
			if(! (misPptslide || misTest || Constant.docType == Constant.DOC_TYPE_TXT) )
			{
				docviewer.setProgressBarIndeterminateVisibility(true);
				Log.i("goPage", "showDialog");
			}
			try {
		    	Thread.sleep(10);
		    } catch (InterruptedException e) {
				e.printStackTrace();
		    }
			
			mContent.setCurrentPageNumber(mcurPageNumber);
	    	mContent.setShowPagenumInfo(true);
	    	mContent.showPagenumInfo();
			mpagePictures.loadPagePictures(mcurPageNumber);
		}
	}
	
	/**
	 * Refused without a message while a slide stop is pending or a picture is rendering. Valid
	 * pages run from 1 to pageCounter.range, so with a range of 12, goPage(13) posts code 15. A
	 * valid jump clears search hits and selection and sets the host's misSearchRepeat before
	 * requesting the new page's picture.
	 */
	public void goPage(int pageNumber)
	{
		docviewer.closeMessage();
		if(misStopSlide)
		{
			return;
		}

		if(mpagePictures.isRendering())
		{
			return ;
		}
	
		if(pageNumber > pageCounter.range || pageNumber < 1)
		{
			Log.i("pageNumber", String.valueOf(pageNumber));
			Log.i("pageCounter.range", String.valueOf(pageCounter.range));
		 
			Message msg = new Message();
	        msg.what = 15;
	        mhandler.sendMessage(msg);
		}
		else
		{
			docviewer.cleanMsgType();
			mSearchData.clean();
			mfindedPageNumber = 0;
			clearSelection();
			mcurPageNumber = pageNumber;
			docviewer.misSearchRepeat = true;
			if(! (misPptslide || misTest || Constant.docType == Constant.DOC_TYPE_TXT) )
			{
				docviewer.setProgressBarIndeterminateVisibility(true);
				Log.i("goPage", "showDialog");
			}
			try {
		    	Thread.sleep(10);
		    } catch (InterruptedException e) {
				e.printStackTrace();
		    }
			
			mContent.setCurrentPageNumber(mcurPageNumber);
			mpagePictures.loadPagePictures(mcurPageNumber);
		}
	}
	/**
	 * Requests a fresh picture of the current page without the page-number overlay, under the same
	 * guards as goPage.
	 */
	public void refreshPage()
	{
		docviewer.closeMessage();
		
		if(misStopSlide)
		{
			return;
		}

		if(mpagePictures.isRendering())
		{
			return ;
		}

		docviewer.cleanMsgType();
		
		mContent.setCurrentPageNumber(mcurPageNumber);
	    mContent.setShowPagenumInfo(false);
	    docviewer.setProgressBarIndeterminateVisibility(true);
		mpagePictures.loadPagePictures(mcurPageNumber);
	}
	
	public void removeMessages(int what)
	{
		mhandler.removeMessages(what);
	}
	

	
	/**
	 * Test-mode jump driven by testTimer; it leaves out the host message handling and the search
	 * and selection cleanup that goPage does.
	 */
	private void testGoPage(int pageNumber)
	{
		if(misStopSlide)
		{
			return;
		}
		
		if(mpagePictures.isRendering())
		{
			return ;
		}
		   
		if(pageNumber > pageCounter.range || pageNumber < 1)
		{
			Log.i("pageNumber", String.valueOf(pageNumber));
			Log.i("pageCounter.range", String.valueOf(pageCounter.range));
		 
			Message msg = new Message();
	        msg.what = 15;
	        mhandler.sendMessage(msg);
		}
		else
		{
			Log.i("VWR=========testGoPage", String.valueOf(pageNumber));
			
			mcurPageNumber = pageNumber;
			
			mContent.setCurrentPageNumber(mcurPageNumber);
			mpagePictures.loadPagePictures(mcurPageNumber);
		}
	}
	
	/**
	 * Ignored while the search thread runs, because that thread moves mcurPageNumber through other
	 * pages. premoveContent returning −1 leads to the first-page message and 1 to the last-page
	 * toast. After the move, the current page, the selection box and, for Constant.isPpsFile, the
	 * slide bitmap are brought up to date.
	 */
	public void moveContent(int xdis,int ydis,boolean fling)
	{
		if(findTread != null && findTread.misRuning)
		{
			return ;
		}

		// A real move during rendering first cancels the page picture in progress through
		// destroyPage; a zero move never cancels.
		if((xdis !=0 || ydis != 0) && mpagePictures.isRendering())
		{
			moveContentFlag = true;
			destroyPage();//stop thread for mpagePictures
		}
		
		int result = mContent.premoveContent(xdis, ydis);
		switch(result)
		{
		case -1:
			if(isShowFirstPage)
			{
				docviewer.showMessage(HYFDocviewer.MSG_FIRSTPAGE);
				isShowFirstPage = false;
			}
			break;
		case 1:
			if(isShowLastPage)
			{
				Toast.makeText(docviewer, R.string.viewer_msg_lastpage, 3000).show();
				isShowLastPage = false;
			}
			break;
		default:
			break;
		}
		
		boolean ret = mContent.moveContent(xdis,ydis,fling);
		if(ret)
		{
			mcurPageNumber = mContent.getCurrentPageNumber();
		}
		if (mBoxRect.isEmpty() == false)
		{
			adjustSelection(mBoxRect);
		}
    	
		if((xdis !=0 || ydis != 0) && Constant.isPpsFile)
		{
			minSlide = mContent.CreateSlideBitmap();
			mContent.setNowSlideBitmapPos(getWidth(), getHeight(), minSlidePos);
		}
	    invalidate();
	    mContent.paintMap();
	}	

	public boolean isBottomPageView()
	{
		return mContent.isBottomPage();
	}
	
	public boolean isTopPageView()
	{
		return mContent.isTopPage();
	}


	public void fullscreenView()
	{
		mContent.fullscreenContent(misFullscreen);
		invalidate();
	}
	
	public boolean selectInWhichPage(PointF mdownPos)
	{
		return mContent.selectInWhichPage(mdownPos);
	}
	
	public void adjustSelection(RectF BoxRect)
	{
		mContent.adjustSelection(BoxRect);
	}
	
	/**
	 * Does not call the superclass, so the View framework never runs this animation; it is only
	 * stored and reset here, and the OnDrawSlide methods step it.
	 */
	@Override
	public void setAnimation (Animation animation)
    {
        mCurrentAnimation = animation;
        if (mCurrentAnimation != null) {
            mCurrentAnimation.reset();
        }
    }
    
	/**
	 * START_ON_FIRST_FRAME makes the first getTransformation call set the start time, so the
	 * transition begins at the next onDraw rather than when it was created.
	 */
	@Override
    public void startAnimation (Animation animation)
    {
        animation.setStartTime(Animation.START_ON_FIRST_FRAME);
        setAnimation(animation);
        invalidate();
    }
    
	public void setPpsPageChanged(boolean isPpsPageChanged)
	{
		mContent.setPpsPageChanged(isPpsPageChanged);

	}

	/**
	 * Toggles DocScreenContent's slide flag, while the caller has already set this view's
	 * misPptslide. Turning it on shows one slide per screen, drops search and selection, and
	 * captures the first slide bitmap.
	 */
	public void pptSlideView()
	{
		mContent.misPptslide = !mContent.misPptslide;

		if(!misPptslide)
		{	
			mtimer.cancel();
		}
		else
		{
			mContent.pptOneSlideView();
			mSearchData.clean();
			mfindedPageNumber = 0;
			clearSelection();
			minSlide = mContent.CreateSlideBitmap();
			mContent.SetSlideBitmapPos(minSlidePos);

			// advance the slide show periodically
			mtimer = new Timer();
			// The timer thread calls nextPage directly, off the UI thread.
			mtimer.schedule(new TimerTask()
			{
				public void run()
				{
					nextPage();

				}
			}, mpptIntervalSeconds, mpptIntervalSeconds);
		}

	}

	/**
	 * Runs on testTimer's thread. Past the last page it stops the timer, tears down the document
	 * and finishes the host with result −1; otherwise it steps one page.
	 */
	private void testpage()
	{
		if(mcurPageNumber+1>pageCounter.range)
		{
			testTimer.cancel();
			destroyDocument(false);
			docviewer.setResult(-1);
			docviewer.finish();
		}
		else
		{
			testGoPage(mcurPageNumber+1);
		}		
	}
	
	/**
	 * In test mode it waits 15 seconds before advancing one page with goPage.
	 */
	private class TestThread extends Thread
	{
		public synchronized void run()
		{
			if(misTest)
			{
				try {
					Thread.sleep(15000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Log.i("TestThread mcurPageNumber", String.valueOf(mcurPageNumber+1));
			goPage(mcurPageNumber+1);
		}
	}
	/**
	 * Loads directly, without going through onLayout.
	 */
	public void Test(String filename)
	{
		loadDocument(filename);
	}
	public void rotateScreen(int type,int zoom)
	{
		mlayoutType = type;
		mzoomValue = zoom;
	}

    /**
     * Opens the document in the native engine on a low-priority thread. Page progress goes to
     * pCounter and failures go to mhandler; isrunning lets destroyDocument and safeStop wait for
     * the thread.
     */
    private class LoadDocumentThread extends Thread
    {
        
		public static final int ERR_LOAD_DOCUMENT = 1;
		public boolean isrunning = false;
    
		private String fileName;
		private ViewNative hviewer;
		private HVCallBack pCounter;
		private int iFixWidth;
		private int iFixHeight;
		
		public LoadDocumentThread(String fName,int iWinWidth, int iWinHeight,HVCallBack pageCounter,ViewNative hview)
		{
			fileName = fName;
			pCounter = pageCounter;
			hviewer = hview;
			iFixWidth = iWinWidth;
			iFixHeight = iWinHeight;
		}
		
		/**
		 * Polls every 200 ms until run has cleared isrunning. run is synchronized on the same
		 * thread object, so safeStop only enters once run has returned, and a caller that gets the
		 * lock before run starts sees isrunning false and returns at once.
		 */
		public synchronized void safeStop()
		{
			try
			{
				while(isrunning)
				{
					sleep(200);
				}
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Clears Constant.g_isExitPaintPage before loading. On a native error, isrunning drops at
		 * once; any error code other than the empty-document one posts ERR_LOAD_DOCUMENT to
		 * mhandler.
		 */
		public synchronized void analyizeDocument()
		{
			try
			{
				Log.i("analyizeDocument VWR===================", "0");
				Constant.g_isExitPaintPage = false;
				hviewer.LoadDocument(0,iFixWidth,iFixHeight,pCounter,mPassword, 0,false);
				Log.i("analyizeDocument VWR===================", "1");
			}
			catch(HVException e)
			{
				e.printStackTrace();
				isrunning = false;
				// an empty text document is shown as a single blank page
				if(e.EBRESULT == 8)
				{
					docviewer.msumPageCount =1;
					pCounter.range = 1;
					misEmptyTxt = true;
				}
				else
				{
					Message msg = new Message();
			        msg.what = ERR_LOAD_DOCUMENT;
					mhandler.sendMessage(msg);
				}
			}
		}
		
		/**
		 * Clearing misDestory first releases the spin loops in loadDocument and ReFormatText.
		 */
		public synchronized void run()
		{

			isrunning = true;
			misDestory = false;
			
			// wait until the temporary file is ready
			while(true)
			{
				// The preference defaults to true when it is absent, so the wait ends at once
				// unless the flag was stored as false.
				boolean cleanfile = docviewer.getSharedPreferences("hyfviewer", Context.MODE_PRIVATE).getBoolean("tempfile", true);
				if(cleanfile)
				{
					break;
				}
				else
				{
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			
			
			Log.i("LoadDocumentThread", "analyizeDocument()");
			analyizeDocument();
			
			Log.i("LoadDocumentThread", "mpagePictures.infoFormatedFinish()-111111111111");
			// CreatePagePictures is told that formatting is complete even when loading failed, so
			// anything waiting on formatting is released.
			mpagePictures.infoFormatedFinish();
			Log.i("LoadDocumentThread", "mpagePictures.infoFormatedFinish()-222222222222");
			
			System.gc();
			isrunning = false;
		}
		
    }
    
    /**
     * Runs from onLayout, so getWidth and getHeight give the laid-out size that is passed to the
     * loader. It starts the loader, waits until the loader has cleared misDestory, then requests
     * the picture for mcurPageNumber while loading continues.
     */
    public void loadDocument(String fileName)
    {
    	mCurFileName = fileName;
		
		misDestoryed = false;

		jni_viewer.setFilename(fileName);
		
		File f = new File(fileName);
		docviewer.setTitle(f.getName());
		
		final String fname = fileName;
		int fixwidth = getWidth();
		int fixheight = getHeight();
		
		// The first finished picture after this load will fit the page width.
		misLoadZoom = true;
		
		mContent.reflowContent(mzoomValue);
		mContent.setCurrentPageNumber(mcurPageNumber);
		mContent.setShowPagenumInfo(true);
    	Log.i("loadDocument", "1");
		LoadDocumentThread docReadThread = new LoadDocumentThread(fname,fixwidth,fixheight,pageCounter,jni_viewer);
		mdocReadThread = docReadThread;
		mdocReadThread.setPriority(Thread.MIN_PRIORITY);
        mdocReadThread.start();
        while(misDestory)
        {
        	try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        
		mpagePictures.loadPagePictures(mcurPageNumber);
    }


	/**
	 * Returns at once if the document was already torn down or never loaded. Native work is
	 * stopped and the workers are waited for before the page is closed and the native document
	 * destroyed; only then are the Java-side state and pending messages reset. isReflow passes
	 * through to DocScreenContent and clear, keeping the presentation state for a text reformat.
	 */
	public void destroyDocument(boolean isReflow)
	{
		if(misDestoryed || mdocReadThread == null)
		{
			return ;
		}
		
		misDestoryed = true;	
		clearSelection();
		
		try {
			Log.i("destroyDocument", "1");
			// Blocks, polling every 50 ms, until the native side reports an open document or the
			// loader has finished. SetExit is only issued for an open document.
			while(!jni_viewer.IsOpenDocument() && mdocReadThread.isrunning)
			{
				Thread.sleep(50);
			}
			if(jni_viewer.IsOpenDocument())
				jni_viewer.SetExit();
			mpagePictures.stopLoadPagePictures();
			Log.i("destroyDocument", "2");
		} catch (HVException e1) {
			e1.printStackTrace();
		} catch (InterruptedException e2)
		{
			e2.printStackTrace();
		}
		
		Log.i("destroyDocument", "3");
		// Set after the native exit and the picture stop, so FirstPaintThread and mpaintHandler
		// see the teardown while the workers are waited for.
		misDestory = true;	
		docviewer.DissmissProgressBar();
		
		if(mpaintThread != null)
		{
			mpaintThread.safeStop();
		}
		Log.i("destroyDocument", "4");
		if(mdocReadThread != null)
		{
			mdocReadThread.safeStop();
		}

		try {
			Log.i("destroyDocument", "closePage");
			mContent.closePage();
			Log.i("destroyDocument", "DestroyDocument");
			jni_viewer.DestroyDocument();
			
		} catch (HVException e) {
			e.printStackTrace();
		}

		Log.i("destroyDocument", "end");
		// The page count is reset on both the callback and the host, so range checks fail until
		// the next load reports pages again.
		pageCounter.clear();
		docviewer.msumPageCount = 0;
		mContent.clearContent(isReflow);
		jni_viewer.clear();
		
		if(misPptslide)
		{
			if(mtimer != null)
				mtimer.cancel();
			if(mwl != null)
				mwl.release();
			mwl = null;
		}

		clear(isReflow);
		// Codes 13 and 14 are removed in addition to those clear removes, so no pending first-page
		// or last-page message shows for the closed document.
		mhandler.removeMessages(13);
		mhandler.removeMessages(14);
		mhandler.removeMessages(HVCallBack.ADDPAGE);
	}
	
	/**
	 * Cancels the page render in progress. SetPageExit(false) is sent first, even on a re-entrant
	 * call. The guarded part sets the page exit, stops the picture loader, closes the page and
	 * waits for painting, then clears the exit flag again. misDestory stays true here until
	 * FirstPaintThread or the next loader clears it.
	 */
	public void destroyPage()
	{
		try {
			jni_viewer.SetPageExit(false);
			Log.i("jni_viewer.SetPageExit(false)", "jni_viewer.SetPageExit(false)**********************************************");
		} catch (HVException e1) {
			e1.printStackTrace();
		}
		
		Log.i("destroyPage()", String.valueOf(misPageDestorying));
		if(misPageDestorying)	
		{
			return;
		}
		misPageDestorying = true;
		
		try {
			misDestory = true;
			jni_viewer.SetPageExit(true);
			mpagePictures.stopLoadPagePictures();

			mContent.closePage();
			docviewer.DissmissProgressBar();
			if(mpaintThread != null)
			{
				mpaintThread.safeStop();
			}
			
			jni_viewer.SetPageExit(false);
		} catch (HVException e1) {
			e1.printStackTrace();
		}
		
		misPageDestorying = false;
	}
	
	/**
	 * Waits, polling every 300 ms, until a specific page picture has finished and the current page
	 * is formatted, then paints it off the UI thread and posts PAINT_FINISH. It gives up with
	 * PAINT_ERROR after at least 100 seconds of waiting, but only once the loader thread has
	 * stopped.
	 */
	private class FirstPaintThread extends Thread
	{
		/**
		 * Asks DocScreenContent to stop its paint, then polls every 50 ms until misRendering
		 * clears. Unlike run it is not synchronized, so it can be called while run holds the
		 * thread's lock.
		 */
		public void safeStop()
		{

			mContent.setExit();
			try
			{
				Log.i("FirstPaintThread safeStop 1", String.valueOf(misRendering));
				while(misRendering)
				{
					sleep(50);
				}
				Log.i("FirstPaintThread safeStop 3", String.valueOf(misRendering));
			}catch(InterruptedException e)
			{
				e.printStackTrace();
			}
					
		}
		public synchronized void run()
		{
			int waittime = 0;
			misRendering = true;
			Log.i("FirstPaintThread run 1", String.valueOf(misRendering));
			while(true)
			{
				int parsedPageCount = mpagePictures.formatedPages();
				Log.i("DocScreenView FirstPaintThread run VWR======", String.valueOf(parsedPageCount));
				
				// Seeing a teardown, it clears the flag and exits, except in slide mode, where it
				// keeps waiting for the next picture.
				if(misDestory)
		    	{
		    		misDestory = false;
		    		misRendering = false;
		    		if(!misPptslide)
		    		{
		    			return ;
		    		}
		    	}
				
				// mstartPaint is cleared once it is used, so each finished picture triggers at
				// most one paint.
				if(mstartPaint)
				{
					if(mcurPageNumber <= parsedPageCount)
					{
						mstartPaint = false;
						try {
							
							Log.i("PageNumber", String.valueOf(mcurPageNumber));
							if(!misEmptyTxt)
							{
							   if(Constant.docType == Constant.DOC_TYPE_TXT)
							   {					
								     mContent.throughTextPage(mcurPageNumber);
							   }
							   else
							   { 
								   mContent.paintPageContents(mcurPageNumber);
							   }
							}
						} catch (HVException e) {
							misRendering = false;
							Message msg = new Message();
	  						msg.what = PAINT_ERROR;
	  						mpaintHandler.sendMessage(msg);
							e.printStackTrace();
						}
						
						System.gc();
						break;
					}
				}
				try {
					// give up only after the timeout and once the loader thread has finished
					if(waittime >= 100000 && mdocReadThread != null && !mdocReadThread.isrunning)
					{
						misRendering = false;
						Message msg = new Message();
  						msg.what = PAINT_ERROR;
  						mpaintHandler.sendMessage(msg);
						return ;
					}
					else
					{
			    		sleep(300);
						waittime += 300;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			misRendering = false;
			Message msg = new Message();
			msg.what = PAINT_FINISH;
			Log.i("FirstPaintThread run 2", String.valueOf(misRendering));
			mpaintHandler.sendMessage(msg);					
		}
	}
	
	/**
	 * Searches page after page, forward or backward, on a low-priority thread. It saves
	 * mSearchData and the content position first, and restores both, with the starting page
	 * number, on not-found, cancel or error, so the view returns to where the search began.
	 * misStop is checked before and after each page's FindText.
	 */
	private class FindTextThread extends Thread
	{
		private String mfindText;
    	private boolean misCase;
    	private boolean misForward;
    	private boolean misStop = false;
    	
    	public boolean misRuning = false;
    	
    	public FindTextThread(String text,boolean isforward,boolean iscase)
    	{
    		mfindText = text;
    		misCase = iscase;
    		misForward = isforward;
    	}
    	
    	/**
    	 * Blocks the caller, polling every 100 ms, until run has exited, then clears the stop flag
    	 * for the next search.
    	 */
    	public void saveStop()
    	{
    		misStop = true;
    		Log.i("VWR======saveStop", "0");
    		while(misRuning)
    		{
    			try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    		}
    		misStop = false;
    	}
    	
    	public void run()
    	{
    		misRuning = true;
    		Log.i("VWR======run", "0");
    		mSearchData.save();
    		mSearchData.clean();
    		
    		mContent.savePos();
    		mContent.clearpos();
    		mContent.clearfindpos();

    		
    		misRendering = true;
    		
    		// Continues from the page of the last hit rather than from the page on screen.
    		if(mfindedPageNumber != 0)
    		{
    			mcurPageNumber = mfindedPageNumber;
    		}
    		
    		// The bound is the formatted page count when the search starts; with 8 formatted
    		// pages, a forward search from page 6 examines pages 7 and 8 and then reports not
    		// found.
    		int mpageNum = mpagePictures.formatedPages();
    		final int org_pagenumber = mcurPageNumber;
    		try {
    			
    			// search page by page until a match, the document end or a stop request
    			do
    			{
        			if(mSearchData.findNext(true) != null)
        			{
        				
        				// On a hit the thread renders the found page itself before posting
        				// PAINT_FIND_OK.
        				if(Constant.docType == Constant.DOC_TYPE_TXT)
        				{
							mContent.drawTextPageContents();
						}
        				else
        				{
        					mContent.setCurrentPageNumber(mcurPageNumber);
 							mContent.throughPage(mcurPageNumber,false);
        				}
        				// Cleared before the message is posted, so the moveContent call made by
        				// the handler is not blocked by this thread.
        				misRuning = false;
        				mSearchData.resetIter();
        	    		// For a backward search, the hit iterator starts from the end of the
        	    		// page's list.
        	    		if(!misForward)
        	    		{
        	    			mSearchData.seekEndPos();
        	    		}
        				misRendering = false;
        				mfindedPageNumber = mcurPageNumber;
        				Message msg = new Message();
        				msg.what = PAINT_FIND_OK;
        				mhandler.sendMessage(msg);
        				
        				System.gc();
        				return ;
        			}
    				// Forward stops at the formatted-page bound and backward stops at page 1; both
    				// restore the saved data and post FIND_TEXT_NOT_FIND.
    				if(misForward)	 
    				{	 
    					if(mcurPageNumber>=mpageNum)
    					{
    						mSearchData.restore();
    						mcurPageNumber = org_pagenumber;
    					
    						misRendering = false;		
    						Message msg = new Message();
    						msg.what = FIND_TEXT_NOT_FIND;
    						mhandler.sendMessage(msg);
    						misRuning = false;
    						System.gc();
    						return ;
    					}
    					else
    					{
    						mcurPageNumber++;
    					}
    				}					 
    				else
    				{					 
						if(mcurPageNumber-1<=0)
						{
							mSearchData.restore();
    						mcurPageNumber = org_pagenumber;
    						misRendering = false;
    						Message msg = new Message();
    						msg.what = FIND_TEXT_NOT_FIND;
    						mhandler.sendMessage(msg);
    						misRuning = false;
    						System.gc();
    						return ;
						}
						else
						{
							mcurPageNumber--;
						}
    				}
					 
    				// A stop requested between pages restores the start state and posts
    				// FIND_TEXT_CANCEL without loading another page.
    				if(misStop)
    				{
    					mSearchData.restore();
						mcurPageNumber = org_pagenumber;
						
						misRendering = false;
						Message msg = new Message();
						msg.what = FIND_TEXT_CANCEL;
						mhandler.sendMessage(msg);
						misRuning = false;
						System.gc();
				
						return ;
    				}
    				
    				if(Constant.docType == Constant.DOC_TYPE_TXT)
     			   {
   					 	mContent.loadTextPageContent(mcurPageNumber);
     			   }
     			   else
     			   {
     				   mContent.loadPageContent(mcurPageNumber,false);
     			   }
    				jni_viewer.FindText(mfindText,misCase,mSearchData,mzoomValue);
    				
    				// A stop that arrives during FindText discards that page's hits the same way.
    				if(misStop)
    				{
    					mSearchData.restore();
						mcurPageNumber = org_pagenumber;
						
						misRendering = false;
						Message msg = new Message();
						msg.what = FIND_TEXT_CANCEL;
						mhandler.sendMessage(msg);
						misRuning = false;
						
						System.gc();
						return ;
    				}
				}while(true);
    		} catch (HVException e) {
    			e.printStackTrace();
    			mSearchData.restore();
    			mcurPageNumber = org_pagenumber;
    			Message msg = new Message();
    			msg.what = FIND_TEXT_CANCEL;
    			mhandler.sendMessage(msg);
    			docviewer.setSearchBarFindable(true);
    			misRuning = false;
    		}
    		System.gc();
    		misRendering = false;		
    	}
	}
	
    public boolean isFindingText()
    {
    	return (findTread!=null)&&findTread.misRuning;
    }
    
	/**
	 * Starts a new search and is ignored while a search thread is still alive. The current page is
	 * searched on the calling thread. Only when it has no hit does a FindTextThread continue on
	 * later or earlier pages, with the search bar disabled until a result message enables it
	 * again.
	 */
	public void findTextFirst(String text, boolean isforward,
			boolean iscase) {
		if(findTread != null && findTread.isAlive())
		{
			return ;
		}
		
		mSearchData.clean();//clean the last result
		mfindedPageNumber = 0;
		mContent.clearfindpos();
		mSearchData.setSearchData(text, iscase,isforward);
		
		final String mfindText = text;
		final boolean misCase = iscase;
		try 
		{
			// Page loading is paused only until loadPageContent returns, since that call always
			// resumes it.
			mpagePictures.pauseLoadPages();
			
			Log.i("VWR======findTextFirst", String.valueOf(0));
			
			// Loading this page resumes the paused page loading.
			mContent.loadPageContent(mcurPageNumber,false);
			jni_viewer.FindText(mfindText,misCase,mSearchData,mzoomValue);
			final Rect result = mSearchData.findNext(true);
			if(result == null)//not found on this page, continue on the other pages
			{
				docviewer.setSearchBarFindable(false);
				findTread = new FindTextThread(text, isforward, iscase);
				findTread.setPriority(Thread.MIN_PRIORITY);
				findTread.start();
				Log.i("VWR======findTextFirst", String.valueOf(1));
			}
			else
			{
				mfindedPageNumber = mcurPageNumber;
				if(Constant.docType == Constant.DOC_TYPE_PDF)
				{
					mContent.moveContent(result);
					moveContent(0, 0, false);
				}
				if(isrefreshPage())
				{
					refreshPage();
				}
				invalidate();
				mContent.paintMap();
			}
		} catch (HVException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Moves to the next hit in the current page's list and falls back to a thread search of other
	 * pages when the list runs out. For PDF, a view one page away from the last hit still
	 * continues: a hit on page 4 with the view on page 5 continues, but on page 6 the search
	 * starts over.
	 */
	public void findTextNext(String text, boolean isforward,
			boolean iscase) 
	{
		if(findTread != null && findTread.isAlive())
		{
			return ;
		}
		
		// the view has left the page of the last match, so search from the current page again
		if(((Constant.docType == Constant.DOC_TYPE_PDF) && (Math.abs(mfindedPageNumber - mcurPageNumber))>1) || ((Constant.docType == Constant.DOC_TYPE_PPTX) && (mfindedPageNumber != mcurPageNumber)))
		{
			findTextFirst(text,isforward,iscase);
			return ;
		}
		
		// The stored options are replaced, so a changed direction or case setting applies from
		// this call on.
		mSearchData.setSearchData(text, iscase,isforward);
		
		Log.i("VWR======findTextNext", String.valueOf(0));
		final Rect result = mSearchData.findNext(false);
		
		if(result == null)//not found on this page, continue on the other pages
		{
			docviewer.setSearchBarFindable(false);
			Log.i("VWR======findTextNext", String.valueOf(1));
			findTread = new FindTextThread(text, isforward, iscase);
			findTread.setPriority(Thread.MIN_PRIORITY);
			findTread.start();
		}
		else
		{
			
			if(Constant.docType == Constant.DOC_TYPE_PDF)
			{
				mContent.moveContent(result);
				moveContent(0, 0, false);
			}
			
			if(isrefreshPage())
			{
	   	 		refreshPage();
			}
			invalidate();
			mContent.paintMap();
		}
	}

	/**
	 * Resumes the page loading that findTextFirst paused, waits for any running search thread to
	 * stop, and drops the hits.
	 */
	public void closeFindText() {
		mpagePictures.resumeLoadPages();
		if(findTread != null)
		{
			findTread.saveStop();
			
		}
		mSearchData.clean();
	}

	public void pauseLoadPages()
	{
		mpagePictures.pauseLoadPages();
	}
	public void resumeLoadPages()
	{
		mpagePictures.resumeLoadPages();
	}
	
	/**
	 * Touches are refused until a specific page picture has finished, and while DocScreenContent
	 * reports that it cannot move.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		super.onTouchEvent(event);
		Log.i("DocScreenView OnTouchEvent","Begin");
		if(!mcanstartMove)
		{
			return false;
		}
		if(!mContent.canMove())
		{
			return false;
		}
		// Outside select mode the gesture detector sees the event first; anything it does not
		// consume goes to the host.
		if(!misSelectMode && gestureDetector.onTouchEvent(event))
		{
			return true;
		}
		
		return docviewer.OnScreenViewTouch(event);
	}
	
	/**
	 * Returns 0 when calculating the selection throws.
	 */
	public int doSelect()
	{
		int retval = 0; 
		final Paint pt = mPaint;
		
		try {

			retval = mContent.calculateSelection(mBoxRect,pt);
		} catch (HVException e) {
			e.printStackTrace();
		}
		
		return retval;
	}
	
	public void clearSelection()
	{
		mContent.clearSelection();
		misSelScreen = false;
	}
	
	public boolean isHitSelection(PointF point)
	{
		boolean ret = false;
		
		try {
			ret = mContent.isHitSelection(point);
		} catch (HVException e) {
			e.printStackTrace();
		}
		
		return ret;
	}

	public boolean canMoveBoxRectLeft()
	{
		return mContent.canMoveBoxRectLeft();
	}
	
	public boolean canMoveBoxRectTop()
	{
		return mContent.canMoveBoxRectTop();
	}
	
	public boolean canMoveBoxRectRight()
	{
		return mContent.canMoveBoxRectRight();
	}
	
	public boolean canMoveBoxRectBottom()
	{
		return mContent.canMoveBoxRectBottom();
	}
	
	public void getMoveDistance(RectF disRect)
	{
		mContent.getMoveDistance(disRect);
	}

	public String  copySelectedText()
	{
		return mContent.copySelectedText();
	}
	
	public void setPPTandPPSPostion()
	{
		if(misPptslide || Constant.isPpsFile )
		{
			mrusumeflag = true;
			mContent.setNowSlideBitmapPos(getWidth(), getHeight(), minSlidePos);
		}
	}
	
	/**
	 * Returns −1 when the engine throws.
	 */
	public int getPageNumberForNameForOutline(String name)
	{
		int res = -1;
		
		try {
			res = jni_viewer.HVebGetPageFromNameForOutline(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return res;
	}
	
	public boolean isHitImage(PointF pos)
	{
		return false;
	}
	public String getSelectedImagePath(int[] isImage)
	{
		return null;
	}

	/**
	 * Performs the work recorded in mlayoutType, then resets it to LAYOUT_CAUSE_SYSTEM. The
	 * content size comes from the HYFDocviewer display rather than from l, t, r and b.
	 */
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
		int scwidth = HYFDocviewer.display.getWidth();
		int scheight = HYFDocviewer.display.getHeight();
		
		Log.i("VWR=====Enter onLayout misRendering:", String.valueOf(misRendering));
		Log.i("VWR Onlayout Top", String.valueOf(t));
		// Ordinary system layouts during a slide show are skipped entirely, so the slide position
		// is not reset.
		if(!(mlayoutType==LAYOUT_CAUSE_SYSTEM && misPptslide ))
		{
			if(changed && mContent != null)
			{
				Log.i("VWR=====ScreenWidth:", String.valueOf(r));
				Log.i("VWR=====ScreenHeight:", String.valueOf(b));
				// A layout that changed size resets the content position, unless its cause is full
				// screen.
				mContent.setViewSize(scwidth, scheight);
				if(mlayoutType != LAYOUT_CAUSE_FULLSCREEN)
				{
					mContent.resetViewPos();
					mContent.resetpos();
				}
			}
		
			Log.i("VWR==============================================onLayout 1",String.valueOf(mlayoutType) );
			misFirstLayout = false;
		
			if(mlayoutType == LAYOUT_CAUSE_FULLSCREEN)
			{
				mContent.fullscreenContent(misFullscreen);
			}
			else if(mlayoutType == LAYOUT_CAUSE_SLIDE)
			{
				// Starting a slide show acquires the screen-bright wake lock.
				if(misPptslide )
				{				
					if(mpw != null)
						mwl = mpw.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OffReader");
					if(mwl != null)
						mwl.acquire();
									
					mContent.resetViewPos();
					pptSlideView();
					
					if(!changed)
					{	
						invalidate();
					}
				}
				else if(!Constant.isPpsFile)	
				{
					Log.i("onLayout", "2");
					mContent.resetViewPos();
					Log.i("onLayout", "3");
					mContent.zoomContent(mzoomValue);
					mcurPageNumber = mContent.getCurrentPageNumber();
					mContent.setMapContent();
				}
			}
			else if(mlayoutType == LAYOUT_CAUSE_ROTATE)
			{
				// Rotation waits for a layout that actually changed size. An unchanged pass
				// returns early and keeps mlayoutType at LAYOUT_CAUSE_ROTATE, and drawScreen keeps
				// requesting layouts while it is set.
				if(!changed)
				{
					return ;
				}

			  	misLoadZoom = true;
				mContent.resetViewPos();
				if(Constant.docType(mtitleName) == Constant.DOC_TYPE_TXT)
				{						
					ReFormatText();						
				}
				else if(Constant.isPpsFile)
				{
					// With no pages yet there is nothing to rebuild, so the rotation is dropped.
					if(docviewer.msumPageCount<1 )
					{
						invalidate();
						mlayoutType = LAYOUT_CAUSE_SYSTEM;
						return ;
					}
					mContent.pptOneSlideView();
					// Blocks the UI thread, polling every 100 ms, until page rendering ends, so
					// the slide bitmap is taken from a finished page.
					while(mpagePictures.isRendering())
					{
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					minSlide = mContent.CreateSlideBitmap();
					mContent.SetSlideBitmapPos(minSlidePos);
					invalidate();
				}
				else
				{
					if(Constant.docType == Constant.DOC_TYPE_PDF 
							|| Constant.docType == Constant.DOC_TYPE_PPTX)
					{
						if(misLoadZoom)
						{
							misLoadZoom = false;
							int min_zoom_value = (int)(mContent.matchWidthView()*100);
							
							docviewer.ZOOM_MIN = min_zoom_value<50?min_zoom_value:50;
							Log.i("CREATE_SPEC_PAGE_PIC_FINISH-min_zoom_value:", String.valueOf(min_zoom_value));
							Log.i("CREATE_SPEC_PAGE_PIC_FINISH-docviewer.ZOOM_MIN:", String.valueOf(docviewer.ZOOM_MIN));
							docviewer.mzoomContinue = min_zoom_value;
							docviewer.pptResetZoomControls();
							viewZoom(min_zoom_value);
						}
						else
						{
							invalidate();
						}
					}

					mContent.setMapContent();
				}
				
				if(misMapview)
				{
					mmapview.show();
				}
			}
			else if(mlayoutType == LAYOUT_CAUSE_LOADDOCUMENT)
			{
				// The cause is reset before the blocking wait for the host's stream writing and
				// before the load.
				mlayoutType = LAYOUT_CAUSE_SYSTEM;
				while(docviewer.misWriteStream)
				{
	    			try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Log.i("viewer====requestLayout", "i dont know");
				File f = new File(mtitleName);	
				if(f.exists())
				{
					loadDocument(mtitleName);
				}
				else
				{
					Message msg = new Message();
	        		msg.what = LoadDocumentThread.ERR_LOAD_DOCUMENT;
	        		mhandler.sendMessage(msg);
				}
			}
			else if(mlayoutType == LAYOUT_CAUSE_TEST)
			{
				// Test mode loads right away through Test and turns on the automatic page stepper
				// for later picture messages.
				misTest = true;
				Test(mtitleName);
				
			}
		
			// Every handled cause that does not return early ends here, so the next system layout
			// does no reload or rotation work.
			mlayoutType = LAYOUT_CAUSE_SYSTEM;
			Log.i("VWR==============================================onLayout2",String.valueOf(mlayoutType) );
		}
		
    }
	
	/**
	 * Replaces the content object that the constructor otherwise builds.
	 */
	public void setDocScreenContent(DocScreenContent content)
	{
		mContent = content;
	}


}
