/*
 * Connects a native document engine to an Android View: drawing, touch, caret movement, find and
 * replace, formatting, paging and zoom are passed as NativeInterface calls on the static mwe
 * editor and renderdevice painter, and the view repaints by invalidating. Loading, saving,
 * closing, line recalculation and character formatting run on worker threads that report back
 * through mHandler messages, and the handlers update dialogs and the host WordEditor activity.
 * While lines are recalculated or a format is applied, touches are ignored and onDraw shows the
 * mzoomPicutre snapshot taken beforehand instead of calling the engine. Page index, page count and
 * caret state are read back from the engine on each draw of an open document.
 */
package com.belralin.word;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.belralin.CommunicationUtility;
import com.belralin.Constant;
import com.belralin.PersistenceAll;
import com.belralin.R;
import com.belralin.ShowDemoInfo;
import com.belralin.excel.FindOrReplaceInfo;
import com.belralin.graphic.graphicPainter;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class WordEditorView extends View {

	/**
	 * Message codes that sendMessage posts to mHandler; worker threads and the zoom timer use them
	 * so that dialogs, toasts and repaints happen on the handler's thread rather than their own.
	 */
	private static final int MSG_READ_FILE_FINISH = 1;
	private static final int MSG_SAVE_FILE_FINISH = 2;
	private static final int MSG_SAVEAS_FILE_FINISH = 3;
	private static final int MSG_CAN_SHOW_FIRST_PAGE = 4;
	private static final int MSG_IN_FIRST_PAGE = 5;
	private static final int MSG_IN_LAST_PAGE = 6;
	private static final int MSG_READ_FILE_FAILED = 7;
	private static final int MSG_CLOSE_FILE_FINISH = 8;
	private static final int MSG_CLOSE_OPENEDFILE_FINISH = 9;
	private static final int MSG_MEMORY_OUT = 10;
	private static final int MSG_RECALCULATION_PROGRESS = 11;
	private static final int MSG_ZOOM_IN_REFLOW = 12;
	private static final int MSG_SET_CHAR_FORMAT = 13;
	private static final int MSG_SET_CHAR_FORMAT_DONE = 14;
	private static final int MSG_PASTE = 15;
	private static final int MSG_PASTE_DONE = 16;
	private static final int MSG_OUT_OF_MEMORY = 17;
	private static final int MSG_OVER_FLOW = 18;
	private static final int MSG_READ_FILE_TXT_LENGTH_0_FAILED = 19;

	/**
	 * Values stored in m_nRecalculateLinesFlag; onDraw reads them to choose how to scale or offset
	 * the snapshot, and the recalculation progress handler reads them to pick the dialog message.
	 * FLAG_NONE means no recalculation-driven drawing.
	 */
	public static int FLAG_NONE = 0;
	public static int ZOOMING_BY_TOUCHING = 1;
	public static int ZOOMING_BY_CLICKING_BUTTON = 2;
	public static int RESIZE_WINDOW = 4;
	public static int SWITCH_REFLOW = 5;
	public static int SET_FONT_SIZE = 6;

	/**
	 * Character format captured by getCharFormatForPaste and applied again by
	 * setCharFormatForPaste; null until the first capture.
	 */
	private MECharFormat cfForPaste;
	/**
	 * Size passed to the engine when it creates, resizes, reflows or retypesets the document;
	 * caculateContentViewSize fills both from the view size.
	 */
	private int contentviewheight;
	private int contentviewwidth;

	wordGuestLister gestureListener;

	/**
	 * Pointer tracking: mDeltax/mDeltay hold the latest pointer position, mDeltaxdown/mDeltaydown
	 * the anchor a drag is measured from (moved during edge scrolling), and
	 * mSDeltaxdown/mSDeltaydown the selection start given to MESelectArea.
	 */
	private int mDeltax;
	private int mDeltay;
	private int mDeltaxdown;
	private int mDeltaydown;
	/**
	 * Width of the border strip tested by getPenRegion; the four PENRGN values are separate bits,
	 * so a touch in a corner returns two of them OR-ed together.
	 */
	protected static final int EDGE_WIDTH = 40;
	protected static final int PENRGN_TOP    = 1;
	protected static final int PENRGN_BOTTOM = 2;
	protected static final int PENRGN_LEFT   = 4;
	protected static final int PENRGN_RIGHT  = 8;

	/**
	 * Pointer travel per scroll step in the page-mode drag code and in move(): a distance d
	 * produces d/16+1 scroll calls, so 40 units give 3 calls.
	 */
	private static final int MOVEDELTAX=16;
	private static final int MOVEDELTAY=16;

	/**
	 * Pointer position at the last page-mode scroll step; contentMove measures dx and dy from
	 * here, so the next step only fires after another 16 units of travel.
	 */
	private int movex;
	private int movey;
	private int mWidth;
	private int mHeight;
	private Paint mPaint;
	/**
	 * showCart controls caret drawing and is flipped by updataCarte; showScoller draws the reflow
	 * scroll indicator while a drag is in progress and is cleared on release.
	 */
	private boolean showCart = true;
	private boolean showScoller = false;
	
	/**
	 * The fling currently animating, or null before the first fling; a finished fling stays here
	 * with isfling() false.
	 */
	FlingRunnable mflingRun = null;

	CloseDocumentThread mdocCloseThread;
	LoadDocumentThread mdocReadThread;
	SaveDocumentThread mdocSaveThread;

	Toast mtoast = null;

	/**
	 * Progress dialogs for line recalculation (one per appStyle family) and the spinner shown
	 * while a character format is applied on its thread.
	 */
	private HyfProgressDialog mHyfPD = null;
	private ProgressDialog mProgressBar = null;
	private ProgressDialog mSetCharFormatProgressDlg = null;
	/**
	 * Latest value passed to setRecalculationProgress: 0 to 100 while working, and -100, which the
	 * handler treats as the end of the recalculation.
	 */
	public int m_nRecalculationProgress = 0;
	/**
	 * Reset to FLAG_NONE by every touch event and by the end of a recalculation; set by zoom,
	 * resize, reflow and font size changes before they trigger one.
	 */
	public int m_nRecalculateLinesFlag = FLAG_NONE;
	public boolean m_bMovingImage = false;
	/**
	 * State of the gradual zoom animation started by setZoomValue: the timer, the tick count that
	 * makes each step larger than the last, the target value and the switch that keeps it running.
	 */
	private Timer m_ZoomTimer = null;
	private int m_nZoomCount = 0;
	private float m_fDstZoomValue = 0;
	private boolean m_bZoomGradually = false;
	/**
	 * Set when a tap selects an image and the activity is sent to image mode; isImageMode reports
	 * it.
	 */
	public boolean misImageMode = false;
	private boolean misStyleChanged = false;
	private int mpredeltax = 0;
	private int mpreeltay = 0;
	/**
	 * Cleared by contentDown inside a selection and by contentUp when no image is selected; while
	 * true, contentUp neither places the caret nor opens image mode.
	 */
	public boolean mlongpress = false;
	private boolean mshowfile = false;
	private boolean mfileopened = false;
	private boolean mInsertPicture = false;
	/**
	 * Rubber band drawn in red while the user drags out the size of a picture to insert; created
	 * on the first move and set back to null after insertion.
	 */
	private Rect mPictureRect = null;
	private boolean mInSelectMode = false;
	private String mPictureName = null;
	private String mCurFileName = null;
	/**
	 * Search text as UTF-16 code units for the native find calls; null means no search is active,
	 * and FindNext and FindFromBegin then only show a toast asking for a search first.
	 */
	private short[] findcontent = null;
	private int findcontentlen = 0;
	/**
	 * Find and replace pair used by Replace, ReplaceNext and ReplaceAll; ReplaceAll clears both
	 * after use and closeFindReplace clears everything.
	 */
	private String srccontent = null;
	private String dstcontent = null;
	private HyfWaitDialog m_HyfWaitDialog = null;
	private Rect mSelectRect = new Rect();
	/**
	 * Page geometry filled by MEGetCurrentPageInfo; its paper size sizes the snapshot bitmap and
	 * the recorded pictures, its left margin steers page-mode selection and its width and height
	 * bound moveContent.
	 */
	private MEPageInfo mep = new MEPageInfo();
	/**
	 * mpagePicture is the page recorded for the navigation map and is set to null whenever page or
	 * zoom changes so it is recorded again; mprepagePicture is the page recorded while only the
	 * first page is ready.
	 */
	private Picture mpagePicture = null;
	private Picture mprepagePicture = null;
	private WordEditorMapView mmapview = null;
	private boolean misMapview = false;
	/**
	 * Visible rectangle in page coordinates; moveContent offsets it, page changes reset it to the
	 * view size, and the map view gets it as its scope.
	 */
	private Rect mviewPos = null;
	private int mmoveDisX = 0;
	private int mmoveDisY = 0;
	/**
	 * True once the loader has reported that the first page can be shown, before the whole file is
	 * open; paging then goes through MESetCurrentPage and onDraw overlays the recorded first-page
	 * picture.
	 */
	private boolean mCanShowFirstPage = false;
	/**
	 * Starts false and becomes true on the first showFirstPage for one appStyle; onSizeChanged
	 * keeps a wait dialog on screen until then.
	 */
	private boolean m_bOpenningCancelable = false;
	/**
	 * Read by the loader thread while another thread sets it, hence volatile; while it is true the
	 * loader waits in 200 ms steps before opening the file.
	 */
	private volatile boolean mreadsmsflag = false;
	private boolean bCaseSenstive = false;
	/**
	 * True after the Replace button of the find dialog was used; FindNext and FindFromBegin then
	 * search for replacesrc instead of findcontent. Creating a FindContent sets it back to false.
	 */
	private boolean mInReplaceMode = false;
	/**
	 * Set by setMessage when the engine reports reaching the first or last page; page-mode
	 * dragging then stops scrolling in that direction and shows a toast. contentUp clears both.
	 */
	private boolean bFirstPage = false;
	private boolean bLastPage = false;
	/**
	 * Texts confirmed in the replace dialog; FindNext and FindFromBegin return at once while
	 * either is null.
	 */
	private String replacesrc = null;
	private String replacedst = null;
	private boolean isSizeChg = false;
	private boolean mpregodown = false;
	private boolean mpregoup = false;
	private boolean hasNonEditContents = false;
	/**
	 * Caret and visible-range state refreshed from the engine by updateCarteInfo; offy is the
	 * vertical offset that the touch handlers subtract from view y to get document y.
	 */
	private wordCarte mCurrentCarte = null;
	private boolean isblock = false;
	private boolean setblock = false;
	/**
	 * Selection start passed to MESelectArea during a reflow edit drag, set on each touch-down.
	 */
	private int mSDeltaxdown = 0;
	private int mSDeltaydown = 0;
	/**
	 * Format shared by the setFont* methods, the SetCharFormatThread that applies it and the done
	 * handler that checks its mask; each setFont* call replaces it with a new object.
	 */
	private MECharFormat cf = null;
	private GestureDetector gestureDetector;
	
	/**
	 * init() must run before the gesture listener is built, because it creates the static mwe and
	 * renderdevice the listener receives; the context is cast to WordEditor, so any other context
	 * throws ClassCastException.
	 */
	public WordEditorView(Context context) {
		super(context);
		mContext=context;
		setLongClickable(true);
		setFocusableInTouchMode(true);	
		init();	
		we = (WordEditor)context;
		wordGuestLister g = new wordGuestLister(this,mwe,we, renderdevice);
		gestureDetector = new GestureDetector(g);
	}
	
	/**
	 * Same setup as the single-argument constructor, used when the view is inflated from a layout.
	 */
	public WordEditorView(Context context,AttributeSet as) {
		super(context,as);
		mContext=context;
		setLongClickable(true);
		setFocusableInTouchMode(true);	
		init();
		we = (WordEditor)context;
		wordGuestLister g = new wordGuestLister(this,mwe,we, renderdevice);
		gestureDetector = new GestureDetector(g);
	}	
	
	public void setShowCarte(boolean showcarte1){
		showCart=showcarte1;
	}
	
	public String getLoadingImageString(){
		return we.getResources().getString(R.string.loading_image);
	}
	
	public String getTooBigImageString(){
		return we.getResources().getString(R.string.too_big_image);
	}
	
	/**
	 * With a fullscreen input method the whole view height is returned; otherwise the height runs
	 * from the top of the content area to the bottom of the visible window frame, less 10, so a
	 * frame bottom of 900 and a content top of 75 give 815.
	 */
	public int getVisibleHeight(){
		
		int nVisibleHeight = this.getHeight();
		
		InputMethodManager imm = (InputMethodManager) we.getSystemService(Context.INPUT_METHOD_SERVICE);
		if( !imm.isFullscreenMode() ){
			int nTop = we.getWindow().findViewById(android.R.id.content).getTop();
			
			Rect rc = new Rect();
			this.getWindowVisibleDisplayFrame(rc);
			nVisibleHeight = rc.bottom - nTop - 10;
		}

		return nVisibleHeight;
	}
	
	/**
	 * Native errors here and in the small wrappers below are only printed; getters then return
	 * their starting value of 0, false or null.
	 */
	public void setVisibleHeight(int nVisibleHeight){
		
		try {
			NativeInterface.MESetVisibleHeight(mwe, renderdevice, nVisibleHeight);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
	}
	
	public void bringCpToView(int cp){
		try {
			NativeInterface.MEBringCPToView(mwe, renderdevice, cp);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
	}
	
	public void bringCurrentCpToView(){
		bringCpToView(this.getCurrentCp());
	}
	
	public int getVisibleLineCp(){
		int cp = 0;
		try {
			cp = NativeInterface.MEGetVisibleLineCp(mwe, renderdevice);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
		
		return cp;
	}

	/**
	 * A failed native call returns 0, which callers cannot tell apart from position 0.
	 */
	public int getCurrentCp(){
		
		int cp = 0;
		
		try {
			cp = NativeInterface.MEGetCurrentCp(mwe, renderdevice);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
		
		return cp;
	}
	
	public void SetCp(int cp){

		try {
			NativeInterface.MESetCp(mwe, renderdevice,cp);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
		
	}
	
	public void BringBookmarkToView(int cp){
		
		try {
			NativeInterface.MEBringBookmarkToView(mwe, renderdevice, cp);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
	}
	
	public boolean isTableSelected(){
		
		boolean brlt = false;
		
		try {
			brlt = NativeInterface.MECheckTableSelected(mwe, renderdevice);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
		
		return brlt;
	}
	
	public boolean Editable(){
		boolean brlt=false;
		try {
			brlt=NativeInterface.MEEditable(mwe, renderdevice);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
		return brlt;
	}
	
	public boolean isImageSelected(){
		
		boolean brlt = false;
		
		try {
			brlt = NativeInterface.MECheckImageSelected(mwe, renderdevice);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
		
		return brlt;
	}
	
	public int setSelectedObjNull(){
		int brlt = 0;
		
		try {
			brlt = NativeInterface.MESetSelectedObjNull(mwe, renderdevice);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
		
		return  brlt;
	}
	
	public String getSelectedImagePath(){
		String brlt = null;
		
		try {
			brlt = NativeInterface.MEGetSelectedImagePath(mwe, renderdevice);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
		
		return brlt;
	}
	
	/**
	 * Fills mCurrentCarte in place; on any exception the values from the last successful read
	 * stay.
	 */
	public void updateCarteInfo(){
		try {
			NativeInterface.MEGetWordCarteAndBeginLineNumber(mwe, renderdevice, mCurrentCarte);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	public boolean isNeededSavingPrompt() {
		boolean ret=false;
		try {
			ret=NativeInterface.MEIsNeededSavingPrompt(mwe, renderdevice);
		} catch (WordEditorException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Draws either the snapshot during zoom, recalculation and formatting, or the live engine
	 * output with page bookkeeping, caret, scroll indicator and watermark on top.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// During a pinch, a line recalculation or a format change the engine is busy or its layout
		// is stale, so the frame is drawn from the mzoomPicutre snapshot instead of calling
		// MEOnDraw.
		if(mode == ZOOM||isRecalculateLines()||isSettingCharFormat()){
			updateCarteInfo();
			if(mzoomPicutre!=null){
				canvas.drawColor(mDrawColor);
				canvas.save();
				// Button zoom scales the snapshot by the ratio of new to former zoom, e.g. 2.0/1.5
				// draws at about 1.33; translating before scaling multiplies the page offset by
				// the same factor, so an offy of -30 shifts the canvas by -40.
				if(m_nRecalculateLinesFlag == ZOOMING_BY_CLICKING_BUTTON){						
					float fScale = zoomValue/formerzoomValue;
					canvas.translate(0,mCurrentCarte.offy*fScale);
					canvas.scale(fScale, fScale);
				}else if(m_nRecalculateLinesFlag == ZOOMING_BY_TOUCHING){						
					// Pinch zoom previews the ratio of current to initial finger spacing: fingers
					// moving from 200 to 300 apart draw the snapshot at 1.5 times its size.
					float fScale = newDist / oldDist ;
					canvas.translate(0,mCurrentCarte.offy*fScale);
					canvas.scale(fScale, fScale);
				}else if(m_nRecalculateLinesFlag == RESIZE_WINDOW){
					canvas.translate(0,(float)(mCurrentCarte.offy));
				}else if(m_nRecalculateLinesFlag == SWITCH_REFLOW){
					canvas.translate(0,(float)(mCurrentCarte.offy));
				}else if(m_nRecalculateLinesFlag == SET_FONT_SIZE){
					canvas.translate(0,(float)(mCurrentCarte.offy));
				} else if (mode == ZOOM) {
					float fScale = newDist / oldDist ;
					canvas.translate(0,mCurrentCarte.offy*fScale);
					canvas.scale(fScale, fScale);
				}
				mPaint.setAntiAlias(true);
				// The snapshot is a scaled ARGB_4444 bitmap, so bitmap filtering is switched on to
				// smooth it.
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
				canvas.drawBitmap(mzoomPicutre, 0, 0, mPaint);
				canvas.restore();
			}else{
				if(we.isReflow())
					canvas.drawColor(mDrawColor);
				else
					canvas.drawColor(Color.DKGRAY);
				Log.i("error", "no picture");
			}
			return ;
		}
		// Rebinds the engine's painter and canvas to this frame, because makeUpPicture and the
		// picture recorders leave renderdevice bound to their own canvases.
		renderdevice.setPainter(mPaint);
		renderdevice.setCanvas(canvas);

		// Reflow mode fills with the reading background colour; page mode paints dark grey around
		// the paper.
		if(we.isReflow())
			canvas.drawColor(mDrawColor);

		else
			canvas.drawColor(Color.DKGRAY);
		
		// Nothing from the engine is drawn until either the whole file is shown or the loader has
		// reported that the first page can be shown.
		if(mCanShowFirstPage||mshowfile){
			try {
				
				updateCarteInfo();
				
				// Only a negative offset shifts the canvas, moving the content up; a zero or
				// positive offy leaves it in place.
				if(mCurrentCarte.offy<0){
					canvas.translate(0, mCurrentCarte.offy);
				}
				
				// The carte is read before and after the engine draws because drawing can change
				// the caret and visible range that the caret, scroll indicator and watermark use
				// below.
				NativeInterface.MEOnDraw(mwe, renderdevice);
				
				updateCarteInfo();


				if(mInsertPicture&&mPictureRect!=null){
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setColor(Color.RED);
					canvas.drawRect(mPictureRect, mPaint);
				}
				// A style change flagged through setStyleChanged brings the caret back into view
				// once and schedules another frame.
				if(misStyleChanged){
					misStyleChanged=false;
					int cp= NativeInterface.MEGetCurrentCp(mwe, renderdevice);
					NativeInterface.MEBringCPToView(mwe, renderdevice, cp);
					invalidate();
				}
				// On the first draw after opening from a bookmark, the caret jumps to the bookmark
				// position once and the flag is cleared so later draws do not repeat it.
				if(mshowfile&&we.isBookmarkStart()){
					we.setBookmarkStart(false);
					SetCp(we.getBookmarkCp());
					NativeInterface.MEBringCPToView(mwe, renderdevice, we.getBookmarkCp());
					invalidate();
				}
				
				// The engine's page count changes as it lays the document out; when it drops to or
				// below the current index, the index is clamped, e.g. currentpage 5 with a new
				// count of 4 becomes 3 and page 4 is reported.
				int iret = NativeInterface.MEGetPageCount(mwe, renderdevice);
			
				if(iret !=pagecount){
					pagecount=iret;
					we.setPageCount(pagecount);
					if(currentpage>=pagecount){
						currentpage=pagecount-1;
						we.pageNumChanged(currentpage+1);
					}
				}
				pagecount=iret;
				iret = NativeInterface.MEGetCurrentPageNo(mwe, renderdevice);
				if(iret !=currentpage){
					currentpage=iret;
					we.pageNumChanged(currentpage+1);
				}
				// Refreshes mep so the map, snapshot and moveContent code see the current paper
				// size.
				NativeInterface.MEGetCurrentPageInfo(mwe, renderdevice, mep);
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}catch (Exception e) {
				Log.i("WordEditor", e.getMessage());
			}
			
		 	// In page mode the navigation map is refreshed; while only the first page is
		 	// available, a picture recorded once per page change is drawn over the engine output.
		 	if(!we.isReflow()){
		 		drawPageNavigationMap();
		 		if(mCanShowFirstPage){	
		 			if(mCreatePrePicture){
		 				makeUpPrePicture();
		 				mCreatePrePicture=false;
		 			}
		 			mprepagePicture.draw(canvas);
		 		}
		 	}	
		}
		
		if(showCart){
			mCurrentCarte.drawCart(canvas, mPaint);
		}
		
		// The scroll indicator is only drawn in reflow mode and only while a drag has set
		// showScoller.
		if(showScoller&&we.isReflow()){
			mCurrentCarte.drawScroll(canvas, mPaint, viewwidth, viewheight);
		}
		// Watermark is drawn last so it lies above the page, the caret and the scroll indicator,
		// shifted by the current page offset.
		if (Constant.isShowWatermark) {
			ShowDemoInfo.ShowDemo(canvas, this.getWidth(), this.getHeight(), mCurrentCarte.offy);
		}
	}
	
	/**
	 * Keeps the page's first line in view across a resize: its cp is read before MEResizeWindow,
	 * and after a size change in reflow with the input method attached, the caret (edit mode) or
	 * that first line is brought back into view.
	 */
	private void resizeOnDraw(){
		Log.i("FlingRunnable run", "finish");
		try {
			int pageBeginLinecp=NativeInterface.MEGetCurrentPageFristLineCp(mwe, renderdevice);
			NativeInterface.MEResizeWindow(mwe, renderdevice,contentviewwidth,contentviewheight);	
			NativeInterface.MEOnDraw(mwe, renderdevice);

			if(isSizeChg){
				isSizeChg=false;
				if(we.isReflow()&&we.isAttachedIM()){
					
					int cp; 
					if (mEditorMode) {
						cp= NativeInterface.MEGetCurrentCp(mwe, renderdevice);
					} else {
						cp = pageBeginLinecp;
					}
					NativeInterface.MEBringCPToView(mwe, renderdevice, cp);
				}
			} else {
				if( misStyleChanged){
					 
					misStyleChanged=false;
					int cp= NativeInterface.MEGetCurrentCp(mwe, renderdevice);
					NativeInterface.MEBringCPToView(mwe, renderdevice, cp);
				}
			}
		} catch (WordEditorException e) {
			Log.i("WordEditor", e.getMessage());
		}
		invalidate();
	}
	
	/**
	 * Takes right and bottom as the view width and height and re-typesets on every layout while a
	 * file is shown, unless Constant.donotRetypeset is set.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		viewwidth=right;
		viewheight=bottom;
		caculateContentViewSize(viewwidth, viewheight);
		mviewPos.right= viewwidth;
		mviewPos.bottom = viewheight;
		if(mshowfile&&!Constant.donotRetypeset){
			resizeWindow();
			invalidate();
		}
	}

	/**
	 * Reacts to a new view size: the content size and visible rectangle follow it, the engine
	 * re-typesets or is only told the size depending on load state, and the toolbar state is
	 * updated for real resizes.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewwidth=w;
		viewheight=h;
		caculateContentViewSize(viewwidth, viewheight);	
		mviewPos.right= viewwidth;
		mviewPos.bottom = viewheight;
		if(mshowfile){
		    // Edit mode or reflow re-typesets on any size change; other cases only re-typeset when
		    // the width changed.
		    if((mEditorMode||we.isReflow())&&(!Constant.donotRetypeset))
			{	
		    	   // In page edit mode the caret is kept 32 units inside the new bottom and right
		    	   // edges; a caret at y 700 with a new height of 600 calls move(0,-132), which
		    	   // issues 132/16+1 = 9 MEOnVScroll(…,1) calls, the same call lineDown makes.
		    	   if(!we.isReflow()&&mEditorMode){
		    		      if(renderdevice.getCaret()+32>viewheight)
		    			      move(0, viewheight-renderdevice.getCaret()-32);     
			              if(renderdevice.getCaretX()+32> viewwidth)
				               move( viewwidth-renderdevice.getCaretX()-32,0);
					
				       }
		    	
				    // Both heights must be positive, which skips the first size change when the
				    // view is laid out from zero.
				    if(h>0&&oldh>0){
				    	setToolbarState(h, w);
					}
				// If the paper bottom would end above the new view bottom, the page is scrolled by
				// the gap so that it fills the view.
				if(!we.isReflow()&&mep.paperheight+renderdevice.getCurrentY()<h)
					move(0,h-mep.paperheight-renderdevice.getCurrentY());
				resizeWindow();
				// A width change alters line breaks, so the recalculation is marked as a resize:
				// onDraw shows the snapshot unscaled and the progress dialog uses the resize
				// message.
				if(w!=oldw)
					setRecalculateLinesFlag(RESIZE_WINDOW);
			}
			else
			{
				if(w!=oldw){
					resizeWindow();
					setRecalculateLinesFlag(RESIZE_WINDOW);
				}
			}
	
			if(!we.isReflow()&&!we.isFullScreen()&&h>0&&oldh>0)
				setToolbarState(h, w);
		}
		else{    

		    // Before the file is fully shown: with the first page visible the view re-typesets;
		    // otherwise, once the engine has been initialized, MEResizeWindow2 only passes it the
		    // new size.
		    if(mCanShowFirstPage){
			    resizeWindow();
			    if(w!=oldw){
				    setRecalculateLinesFlag(RESIZE_WINDOW);
			    }
		    }else{		
			    if(m_bInited){
				    try {
					   NativeInterface.MEResizeWindow2(mwe, renderdevice,contentviewwidth,contentviewheight);
				    } catch (WordEditorException e) {
					   Log.i("WordEditor", e.getMessage());
				    }
			    }
		    }
		}
		invalidate();
		// appStyle 2 keeps one wait dialog shown across size changes until showFirstPage() marks
		// opening as cancelable.
		if(Constant.appStyle == Constant.LenovoStyle && !this.openingCancelable())
		{
			if(m_HyfWaitDialog == null)
				m_HyfWaitDialog = new HyfWaitDialog(we, this);
			String msg = this.getResources().getString(R.string.excel_openingfile)+","+
			this.getResources().getString(R.string.wait_dialog_message);
			if(!m_HyfWaitDialog.isShowing())
				m_HyfWaitDialog.show();
			m_HyfWaitDialog.setMessage(msg);
		}
	}
	
	/**
	 * With EDGE_WIDTH 40 on a 480 by 800 view, (10,10) gives LEFT|TOP = 5, (470,400) gives RIGHT =
	 * 8 and (200,400) gives 0; left wins over right and top over bottom when the view is narrower
	 * than 80.
	 */
	protected int getPenRegion(int x, int y)
    {
        int rgn = 0;

        if (x < EDGE_WIDTH)
        {
            rgn |= PENRGN_LEFT;
        }
        else if(x >= getWidth()-EDGE_WIDTH)
        {
            rgn |= PENRGN_RIGHT;
        }

        if (y < EDGE_WIDTH)
        {
            rgn |= PENRGN_TOP;
        }
        else if(y >= getHeight()-EDGE_WIDTH)
        {
            rgn |= PENRGN_BOTTOM;
        }

        return rgn;
    }

	
	
	  /**
	   * A new fling is started only when none is running, so fling gestures during an active fling
	   * are ignored until it ends.
	   */
	  public void fiingView(MotionEvent e1,MotionEvent e2,int initialVelocity){
			if(mflingRun==null||!mflingRun.isfling()){
				  mflingRun=new FlingRunnable();
				  mflingRun.start(e1, e2, initialVelocity);

			}
		  }
		  
		  /**
		   * stopfiingView ends only a running fling; stopFlingView below ends any existing one,
		   * which has the same effect because a finished fling is already stopped.
		   */
		  public void stopfiingView(){
			  if(mflingRun!=null&&mflingRun.isfling())
				  mflingRun.endFling();
		  }
		  
		public boolean isFlingView(){
			return mflingRun==null?false:mflingRun.isfling();
		}
		
		public void stopFlingView(){
			if(mflingRun!=null)
				mflingRun.endFling();
		}
		/**
		 * Touch mode: ZOOM is entered when a second finger lands more than 10 units from the first
		 * and is left on pointer-up or final up; DRAG marks a drag started by contentDown or by a
		 * reflow touch-down.
		 */
		static final int NONE = 0;  
	    static final int DRAG = 1;  
	    static final int ZOOM = 2;  
	    int mode = NONE;  
	    /**
	     * Finger spacing at the start of a pinch (oldDist) and at the latest move (newDist); their
	     * ratio is both the preview scale in onDraw and the zoom factor applied on release.
	     */
	    float newDist;  
	    float oldDist;  
	    PointF mid = new PointF();  
	    private Context mContext;
	    private WordEditor we;  
	    
	    /**
	     * Overwrites the pinch start value m_zoom with the given mode number.
	     */
	    public void setZoomMode(int mode){
	    	m_zoom=mode;
	    }

	    /**
	     * Zoom value when the pinch started; the zoom applied on release is m_zoom times
	     * newDist/oldDist.
	     */
	    float m_zoom=0;
	    
	    /**
	     * Set when a second finger touched during the current gesture and cleared on the next
	     * ACTION_DOWN; contentUp then does not switch to image mode.
	     */
	    boolean actionPointerDown = false;
	    
	    @Override
		public boolean onTouchEvent(MotionEvent event) {
			
	    	// The pointer count is published to the activity, and any multi-touch cancels a
	    	// pending picture insertion.
	    	we.m_nPointerCount = event.getPointerCount();
			if(we.m_nPointerCount > 1){
				mInsertPicture=false;
			}
	    	boolean iret=true;
	    	
	    	// While lines are recalculated or a format is applied, every touch is consumed and
	    	// ignored, leaving the snapshot on screen.
	    	if(isRecalculateLines()||isSettingCharFormat()){
	    		return true;
			}
			// Every accepted touch clears the recalculation flag, so onDraw falls back to its mode
			// check to scale a live pinch.
			setRecalculateLinesFlag(FLAG_NONE);
			
			int action = event.getAction()&0xFF;
			
			if(action == MotionEvent.ACTION_DOWN){
				actionPointerDown = false;
			}
			
			// While the loader thread runs, pinch zoom is handled here and all other events go to
			// the gesture detector; the branches below are not reached.
			if(this.isLoadingDoc()) {
				if(action==MotionEvent.ACTION_MOVE&&!mInsertPicture && mode == ZOOM){
					newDist = spacing(event);
					invalidate();		
				}
				if (action==MotionEvent.ACTION_POINTER_DOWN){	
					oldDist = spacing(event);		
					// A starting spacing of 10 or less is ignored, which keeps newDist/oldDist
					// from dividing by a near-zero distance.
					if (oldDist > 10f) {						
						midPoint(mid,event);
						mode = ZOOM;						
						makeUpPicture();
						m_zoom=zoomValue;
					}	
				}		
				if( action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP ){
					if(mode==ZOOM){
						// Start zoom 1.5 with fingers moving from 200 to 300 apart gives 2.25;
						// moving to 600 apart gives 4.5, which is clamped to 4.0; the result
						// always lies between 0.5 and 4.0.
						float scale = newDist/oldDist;
						float zoomvalueTemp=m_zoom * scale;
						if(zoomvalueTemp>4.0f)
							zoomvalueTemp=4.0f;
						else if(zoomvalueTemp<0.5f)
							zoomvalueTemp=0.5f;
						setRecalculateLinesFlag(ZOOMING_BY_TOUCHING);
						we.setZoomValue(zoomvalueTemp);					
					}
					mode = NONE;
					invalidate();
				}
				if (mode != ZOOM) {
					if (gestureDetector.onTouchEvent(event)) {
						iret = super.onTouchEvent(event);
					}
				}
				return iret;
			}
	    
			// Reflow with only the first page available: each move scrolls by its offset from the
			// touch-down point, which is not updated on move events.
			if(mCanShowFirstPage&&we.isReflow()){
				if(action==MotionEvent.ACTION_MOVE){
					try {
						NativeInterface.MEOnCustomScroll(mwe, renderdevice, (int)event.getX()-mDeltaxdown,
								(int)event.getY()-mDeltaydown);
						showScoller=true;
						NativeInterface.MESetObjectOffsetX
						(mwe, renderdevice,  (int)event.getX()-mDeltaxdown);
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
				}else if(event.getAction() == MotionEvent.ACTION_DOWN) {
					mode = DRAG;
					mDeltaxdown=(int)event.getX();
					mDeltaydown=(int)event.getY();
					mSDeltaxdown=mDeltaxdown;
					mSDeltaydown=mDeltaydown;
				}
			}
			// Without a shown file, events go only to the base View.
			if(!mshowfile){
				iret=super.onTouchEvent(event);
			}else{
				// In page mode the activity's page number is brought in line with currentpage
				// before the event is handled.
				if(!we.isReflow())
					if(we.getPageNum()!=(currentpage+1))
						we.pageNumChanged(currentpage+1);

				// The gesture detector sees every event except during a pinch and except the
				// release that ends a picture drag, which must reach contentUp to insert the
				// picture; later branches run only when the detector does not consume the event.
				if(mode != ZOOM && !( action == MotionEvent.ACTION_UP && mInsertPicture)
						&& gestureDetector.onTouchEvent(event))
				{
					iret = super.onTouchEvent(event);
				}
				else if(action==MotionEvent.ACTION_MOVE&&!mInsertPicture && mode == ZOOM){
					newDist = spacing(event);
					invalidate();		
				}
				else if (action==MotionEvent.ACTION_POINTER_DOWN){	
					actionPointerDown = true;
					oldDist = spacing(event);		
					if (oldDist > 10f) {						
						midPoint(mid,event);
						mode = ZOOM;
						makeUpPicture();
						m_zoom=zoomValue;		
					}	
					iret = super.onTouchEvent(event);
				}
				else if( action != MotionEvent.ACTION_POINTER_UP && action != MotionEvent.ACTION_UP ){
					iret = super.onTouchEvent(event);
				}
				else 
				{
					if(mode==ZOOM){
						float scale = newDist/oldDist;
						float zoomvalueTemp=m_zoom * scale;					
						if(zoomvalueTemp>4.0f)
							zoomvalueTemp=4.0f;
						else if(zoomvalueTemp<0.5f)
							zoomvalueTemp=0.5f;
						setRecalculateLinesFlag(ZOOMING_BY_TOUCHING);
						we.setZoomValue(zoomvalueTemp);					
					}
					iret = contentUp(event);
				}
			}
			return iret;
		}

		/**
		 * Touch-down for the content: stops any fling, then either keeps an existing selection or
		 * selects the object and caret position under the finger.
		 */
		public boolean contentDown(MotionEvent event){
			stopfiingView();
			mode = DRAG;
			boolean bisSelect=false;
			showScoller=true;
			mDeltax=(int)event.getX();
			mDeltay=(int)event.getY();
			mSDeltaxdown=mDeltax;
			mSDeltaydown=mDeltay;
			try {
				// Exceptions are swallowed, so a failed check counts as a touch outside the
				// selection.
				bisSelect=NativeInterface.MECheckPointInSelect(mwe, renderdevice, mDeltax, mDeltay);
			} catch (Exception e) {
			}
			if(!bisSelect){
				mInSelectMode=false;
				mButtonDown=true;
				mDeltaxdown=mDeltax;
				mDeltaydown=mDeltay;
				// During picture insertion the down point only anchors the size drag; nothing is
				// selected.
				if(mInsertPicture){
					return super.onTouchEvent(event);
				}
				try {
					// View y minus offy gives document y: a touch at y 100 with offy -40 selects
					// at y 140.
					NativeInterface.MESelectObject(mwe, renderdevice, mDeltax, mDeltay-mCurrentCarte.offy);
					// The object is selected even while loading, but the caret is only placed once
					// loading has finished.
					if(!isLoadingDoc()){
						NativeInterface.MESelectPos(mwe, renderdevice, mDeltax, mDeltay-mCurrentCarte.offy);
					}
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				movex=(int)event.getX();
				movey=(int)event.getY();
				showCart=true;
				invalidate();
			}else{
				mInSelectMode=true;
				mlongpress=false;
			}
			mSelectRect.setEmpty();
			return true;
		}

		public boolean contentUp(MotionEvent event){
			if(mode==ZOOM&&mzoomPicutre!=null&&mzoomPicutre.isRecycled()){
				mzoomPicutre.recycle();
			}
			mode = NONE;
			bFirstPage=false;
			bLastPage=false;
			mButtonDown=false;
			showScoller=false;
			// The drag size from the anchor becomes the width and height of a picture being
			// inserted.
			mWidth=(int)event.getX()-mDeltaxdown;
			mHeight=(int)event.getY()-mDeltaydown;
			if(mInsertPicture&&mPictureRect!=null){
				mInsertPicture=false;
				try {
					NativeInterface.MEInsertPicture(mwe, renderdevice, mPictureName, mWidth, mHeight, 0, 0);
					mPictureRect=null;
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				invalidate();
			}
			// A plain tap in edit mode places the caret at the last recorded pointer position,
			// unless a long press handled it or a recalculation is pending.
			if(!mlongpress&&m_nRecalculateLinesFlag==FLAG_NONE&&mEditorMode){
				try {
					NativeInterface.MESelectPos(mwe, renderdevice, mDeltax, mDeltay-mCurrentCarte.offy);
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
			}
			boolean iret=super.onTouchEvent(event);
			// Focus is handed back to the activity's text input so typing keeps reaching the
			// editor.
			we.resetfocus2Edittext();
			invalidate();
			// Releasing on a selected image opens image mode with its path, except after a long
			// press, during a pending recalculation or when a second finger took part.
			if(!mlongpress&&isImageSelected()&&m_nRecalculateLinesFlag==FLAG_NONE){
				String imagePath=getSelectedImagePath();
				if(imagePath!=null){
					misImageMode=true;
					if(!actionPointerDown){
						we.goToImageMode(imagePath);
					}
				}
			}else{
				mlongpress=false;
			}
			return iret;
		}

		/**
		 * Drag handler with four paths: sizing a picture to insert, extending the selection in
		 * edit mode (reflow or page), panning in reflow reading mode, and stepping scroll calls in
		 * page reading mode.
		 */
		public boolean contentMove(MotionEvent e1, MotionEvent e2){
			if(mInsertPicture){
				if(mPictureRect==null){
					mPictureRect=new Rect();
				}
				// The rubber band runs from the down point to the current point; the method
				// returns false while sizing so that nothing else scrolls.
				mWidth=Math.abs((int)e2.getX()-(int)e1.getX());
				mHeight=Math.abs((int)e2.getY()-(int)e1.getY());
				mPictureRect.set((int)e1.getX(), (int)e1.getY(), (int)e2.getX(), (int)e2.getY());
				return false;
			}
			mDeltax=(int)e2.getX();
			mDeltay=(int)e2.getY();
			// Drags that did not start with contentDown outside a selection go to the base View.
			if(!mButtonDown){
				return super.onTouchEvent(e2);
			}
			if(mEditorMode){
				// Reflow edit drag extends the selection; inside the bottom or top strip it also
				// scrolls by -20 or 20 and sets the selection start x to -32000.
				if(we.isReflow()){
					try {
						NativeInterface.MESetObjectOffsetX(mwe, renderdevice, mDeltax-mDeltaxdown);
						int edgeFlag=getPenRegion(mDeltax, mDeltay);
						if(edgeFlag==PENRGN_BOTTOM){
							NativeInterface.MEOnCustomScroll(mwe, renderdevice, mDeltax-mDeltaxdown, -20);
							mSDeltaxdown=-32000;
						}else if(edgeFlag==PENRGN_TOP){
							NativeInterface.MEOnCustomScroll(mwe, renderdevice, mDeltax-mDeltaxdown, 20);
							mSDeltaxdown=-32000;
						}
						NativeInterface.MESelectArea(mwe, renderdevice, mSDeltaxdown,
								mSDeltaydown-mCurrentCarte.offy, mDeltax, mDeltay-mCurrentCarte.offy);
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
					// The anchor follows the pointer so the next MESetObjectOffsetX call gets only
					// the new increment.
					mDeltaxdown=mDeltax;
					mDeltaydown=mDeltay;
					showScoller=true;
					makeSelectRect(e1, e2);
				}else{
					// Page edit drag: inside an edge strip the page scrolls one step and the
					// anchor moves 16 units vertically or 8 horizontally to match; a corner yields
					// two bits and matches no case, so nothing scrolls there.
					int edgeFlag=getPenRegion(mDeltax, mDeltay);
					switch(edgeFlag){
					case PENRGN_TOP:
						try {
							NativeInterface.MEOnVScroll(mwe, renderdevice, 0);
						} catch (WordEditorException e) {
							Log.i("WordEditor", e.getMessage());
						}
						mDeltaydown+=MOVEDELTAY;
						break;
					case PENRGN_BOTTOM:
						try {
							NativeInterface.MEOnVScroll(mwe, renderdevice, 1);
						} catch (WordEditorException e) {
							Log.i("WordEditor", e.getMessage());
						}
						mDeltaydown-=MOVEDELTAY;
						break;
					case PENRGN_LEFT:
						try {
							NativeInterface.MEOnHScroll(mwe, renderdevice, 0);
						} catch (WordEditorException e) {
							Log.i("WordEditor", e.getMessage());
						}
						mDeltaxdown+=8;
						break;
					case PENRGN_RIGHT:
						try {
							NativeInterface.MEOnHScroll(mwe, renderdevice, 1);
						} catch (WordEditorException e) {
							Log.i("WordEditor", e.getMessage());
						}
						mDeltaxdown-=8;
						break;
					default:
						break;
					}
					try {
						// Which point is passed first depends on whether the anchor lies at or
						// left of the page's left margin.
						if(mDeltaxdown<=mep.margleft){
							NativeInterface.MESelectArea(mwe, renderdevice, (int)e2.getX(), (int)e2.getY(),
									(int)e1.getX(), (int)e1.getY());
						}else{
							NativeInterface.MESelectArea(mwe, renderdevice, (int)e1.getX(), (int)e1.getY(),
									(int)e2.getX(), (int)e2.getY());
						}
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
					makeSelectRect(e1, e2);
				}
			}else if(we.isReflow()){
				try {
					NativeInterface.MESetObjectOffsetX(mwe, renderdevice, mDeltax-mDeltaxdown);
					NativeInterface.MEOnCustomScroll(mwe, renderdevice, mDeltax-mDeltaxdown,
							mDeltay-mDeltaydown);
					mDeltaxdown=mDeltax;
					mDeltaydown=mDeltay;
					showScoller=true;
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
			}else{
				int dx=mDeltax-movex;
				int dy=mDeltay-movey;
				if(Math.abs(dx)>=MOVEDELTAX){
					try {
						int chars=Math.abs(dx)/MOVEDELTAX+1;
						if(dx>0){
							for(int i=0;i<chars;i++)
								NativeInterface.MEOnHScroll(mwe, renderdevice, 0);
						}else{
							for(int i=0;i<chars;i++)
								NativeInterface.MEOnHScroll(mwe, renderdevice, 1);
						}
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
					movex=mDeltax;
				}
				if(Math.abs(dy)>=MOVEDELTAY){
					try {
						int lines=Math.abs(dy)/MOVEDELTAY+1;
						if(dy>0){
							bLastPage=false;
							bLastPage=false;
							// At the first page a toast is shown and the loop makes no call until
							// bFirstPage is cleared by contentUp or setMessage.
							if(bFirstPage){
								sendMessage(MSG_IN_FIRST_PAGE);
							}
							for(int i=0;i<lines&&!bFirstPage;i++)
								NativeInterface.MEOnVScroll(mwe, renderdevice, 0);
						}else{
							bFirstPage=false;
							if(bLastPage){
								sendMessage(MSG_IN_LAST_PAGE);
							}
							for(int i=0;i<lines&&!bLastPage;i++)
								NativeInterface.MEOnVScroll(mwe, renderdevice, 1);
						}
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
					movey=mDeltay;
				}
			}
			mDeltax=(int)e2.getX();
			mDeltay=(int)e2.getY();
			invalidate();
			return true;
		}

		public void setTableOffsetX(int nDeltaX){
			try {
				NativeInterface.MESetTableOffsetX(mwe, renderdevice, nDeltaX);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Returns false when the caret's carteStart lies in (beginStart, endStart]: with begin 10
		 * and end 20, a caret at 10 gives true and one at 15 false. A failed read gives true.
		 */
		public boolean lineUpable(){
			try {
				NativeInterface.MEGetWordCarteAndBeginLineNumber(mwe, renderdevice, mCurrentCarte);
				if(mCurrentCarte.carteStart>mCurrentCarte.beginStart
						&&mCurrentCarte.carteStart<=mCurrentCarte.endStart){
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		/**
		 * Returns false when carteStart lies in [beginStart, endStart-1): with begin 10 and end
		 * 20, a caret at 18 gives false and one at 19 true. A failed read gives true.
		 */
		public boolean linedownable(){
			try {
				NativeInterface.MEGetWordCarteAndBeginLineNumber(mwe, renderdevice, mCurrentCarte);
				if(mCurrentCarte.carteStart>=mCurrentCarte.beginStart
						&&mCurrentCarte.carteStart<mCurrentCarte.endStart-1){
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

		/**
		 * True only when carteStart lies in [beginStart, endStart); a failed read gives false.
		 */
		public boolean moveCpable(){
			try {
				NativeInterface.MEGetWordCarteAndBeginLineNumber(mwe, renderdevice, mCurrentCarte);
				if(mCurrentCarte.carteStart>=mCurrentCarte.beginStart
						&&mCurrentCarte.carteStart<mCurrentCarte.endStart){
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * The four line*Cp methods return the engine's result for the matching direction, or 0 if
		 * the native call throws.
		 */
		public int lineDownCp(){
			int ret=0;
			try {
				ret=NativeInterface.MELineDownCp(mwe, renderdevice);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
			return ret;
		}

		public int lineUpCp(){
			int ret=0;
			try {
				ret=NativeInterface.MELineUpCp(mwe, renderdevice);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
			return ret;
		}

		public int lineLeftCp(){
			int ret=0;
			try {
				ret=NativeInterface.MELineLeftCp(mwe, renderdevice);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
			return ret;
		}

		public int lineRightCp(){
			int ret=0;
			try {
				ret=NativeInterface.MELineRightCp(mwe, renderdevice);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
			return ret;
		}

		/**
		 * lineDown and lineUp pass 1 and 0 to MEOnVScroll, lineRight and lineLeft pass 1 and 0 to
		 * MEOnHScroll; the drag and caret-follow code uses the same values.
		 */
		public void lineDown(){
			try {
				NativeInterface.MEOnVScroll(mwe, renderdevice, 1);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
		}

		public void lineUp(){
			try {
				NativeInterface.MEOnVScroll(mwe, renderdevice, 0);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
		}

		public void lineLeft(){
			try {
				NativeInterface.MEOnHScroll(mwe, renderdevice, 0);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
		}

		public void lineRight(){
			try {
				NativeInterface.MEOnHScroll(mwe, renderdevice, 1);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
		}

		/**
		 * A snapshot is taken first so onDraw has something to show while the engine re-typesets;
		 * during a running recalculation the existing snapshot is kept.
		 */
		public void resizeWindow(){
			if(!isRecalculateLines()){
				makeUpPicture();
			}
			try {
				NativeInterface.MEResizeWindow(mwe, renderdevice, contentviewwidth, contentviewheight);
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
		}

		/**
		 * Distance between the first two pointers; only valid while at least two pointers are
		 * down, as in the pinch branches that call it.
		 */
		private float spacing(MotionEvent event) {  
		       float x = event.getX(0) - event.getX(1);  
		       float y = event.getY(0) - event.getY(1);  
		       return (float) Math.sqrt(x * x + y * y);  
		   }  
		   private void midPoint(PointF point, MotionEvent event) {  
		       float x = event.getX(0) + event.getX(1);  
		       float y = event.getY(0) + event.getY(1);  
		       point.set(x / 2, y / 2);  
		   }	    
		   private void pictureCheck(String picturename){
			   File f = new File(picturename);
				if (!f.exists()) {
					showMessage(R.string.wordeditor_alert_dialog_file_not_exists);	
				}
				else{
					f.length();
				}
				
		   }
		  
		   /**
		    * Replaces any toast still showing; the first and last page toasts pass 1000 as
		    * duration, all others 2000.
		    */
		   private void showMessage(int msgid){	
				if(mtoast!=null)
					mtoast.cancel();
				if(R.string.viewer_msg_lastpage==msgid||R.string.viewer_msg_firstpage==msgid)
					mtoast=Toast.makeText(this.getContext(), msgid, 1000);
				else
					mtoast=Toast.makeText(this.getContext(), msgid, 2000);
				mtoast.show();
			}
		
		 /**
		  * A near-tap (under 3 units across and 5 down) becomes a 20-unit band around the down y,
		  * e.g. y 300 gives 290 to 310; a longer drag spans the two y values in order, always
		  * across the full view width.
		  */
		 private void makeSelectRect(MotionEvent event1, MotionEvent event2) {
			int xMoved = Math.abs((int) event1.getX() - (int) event2.getX());
			int yMoved = Math.abs((int) event1.getY() - (int) event2.getY());
			int top, bottom;
			
			if(xMoved < 3 && yMoved < 5) {
				top = (int) event1.getY()-10;
				bottom = (int) event1.getY()+10;				
			}
			else {
				top = (int) event1.getY();
				bottom = (int) event2.getY();
			}
			
			if (top > bottom){
				int temp = top;
				top = bottom;
				bottom = temp;
			}
			
			mSelectRect.set(0, top, getWidth(), bottom);
			
		}
		/**
		 * Caret y from the render device when it exists, otherwise the last anchor y.
		 */
		public int getMouseY(){
			return renderdevice!=null?renderdevice.getCaret():mDeltaydown;
		}
		/**
		 * False while inserting a picture, while only the first page is shown, or outside edit
		 * mode; otherwise true when a touch landed in the selection or no selection band has been
		 * recorded.
		 */
		public boolean isInSlectMode(){
			if(mInsertPicture)
				return false;
			if(mCanShowFirstPage)
				return false;
			if(!mEditorMode)
				return false;
			return mInSelectMode||mSelectRect.isEmpty();
		}
		
		/**
		 * Runs on the handler thread after canShowFirstPage. On the first call it schedules the
		 * first-page picture and closes the opening dialog; for one appStyle the first call
		 * instead hides the wait dialog from onSizeChanged and marks opening as cancelable.
		 */
		private void showFirstPage(){
			we.setPageCountPre(pagecount);	
			if(!mCanShowFirstPage){
				mCreatePrePicture=true;
				mCanShowFirstPage=true;
				if(Constant.appStyle == Constant.LenovoStyle)
				{
					if(!m_bOpenningCancelable)
					{
						m_bOpenningCancelable = true;
						if(m_HyfWaitDialog!=null)
							m_HyfWaitDialog.hide();
						m_HyfWaitDialog =null;
					}else
					{		
						we.dismissDialog();
					}
				}
				else
				{
					we.dismissDialog();
				}
			}	
			invalidate();
		}
		
		public boolean isOverFlowed(){
			return m_bOverFlow;
		}
		
		/**
		 * The overflow flag stays set; the toast is shown through the handler, so this can be
		 * called from any thread.
		 */
		public void overFlow(){
			m_bOverFlow=true;
			sendMessage(MSG_OVER_FLOW);
		}
		
		/**
		 * mHandler belongs to the thread that built the view, so worker threads and the zoom timer
		 * can call this.
		 */
		private void sendMessage(int msg){
			Message m = Message.obtain();
			m.what = msg;
			mHandler.sendMessage(m);
		}
			
		/**
		 * If a recalculation is already running, the engine is asked to recalculate again instead
		 * of starting a second thread. Otherwise the caller blocks, polling every 30 ms, until the
		 * new thread has entered run(); only then does isRecalculateLines() report true, which
		 * onDraw and onTouchEvent rely on.
		 */
		public void recalculateLines(){
			stopfiingView();
			if(isRecalculateLines()){
				try {
					NativeInterface.MESetReRecalculateFlag(mwe, renderdevice);
				} catch (WordEditorException e) {
					e.printStackTrace();
				}
			}else{
				mrecalculateLinesThread=new RecalculateLinesThread();
				mrecalculateLinesThread.start();
				while(!isRecalculateLinesThreadLaunched()){
					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		public boolean isSettingCharFormat(){
			return mSetCharFormatThread != null ? mSetCharFormatThread.isRunning() : false;
		}
		
		/**
		 * Resets paging, closes any document the engine still shows and sizes the content from the
		 * view or, before layout, from getViewWidth and getViewHeight. It always returns true;
		 * load results arrive later as handler messages.
		 */
		public boolean OpenFile(String docfilename,boolean isNew ){
			currentpage=0;
			pagecount=0;
			mCanShowFirstPage=false;
			mfileopened=false;		
			// A shown document must be closed and finished in the engine before it is initialised
			// again for the new file.
			if(mshowfile){
				m_bInited=false;
				try {						
					NativeInterface.MEClose(mwe, renderdevice);
					NativeInterface.MEFinish(mwe, renderdevice);
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
			}
			we.getWindowManager().getDefaultDisplay();  
		    viewwidth=getWidth();
		    viewheight=getHeight();
		    if(viewwidth==0){
		    	viewwidth=getViewWidth();
		    }
		    if(viewheight==0){
		    	viewheight=getViewHeight();
		    }
			caculateContentViewSize(viewwidth, viewheight);
	   	    Log.i("WordEditor viewwidth", String.valueOf(viewwidth));
		    Log.i("WordEditor viewheight", String.valueOf(viewheight));
	   	    int Resolution_type=Constant.getResolution(we);
			// Every resolution case sets zoom 1.0.
			switch(Resolution_type){
			case Constant.RESOLUTION_400x240:
				zoomValue=1.0f;
				break;
			case Constant.RESOLUTION_800x480:
				zoomValue=1.0f;
				break;
			default:
				zoomValue=1.0f;
			}
			Constant.saveFileNameOnSdcard(docfilename);
			mdocReadThread = new LoadDocumentThread(docfilename,mwe,renderdevice,0);
			// A new file is analysed on the calling thread, so isLoadingDoc stays false for it; an
			// existing file is loaded on a low-priority thread.
			if(isNew){
				mdocReadThread.analyizeDocument();
			}else{
				mdocReadThread.setPriority(Thread.MIN_PRIORITY);
				mdocReadThread.start();
			}
			return true;
		}
		
		/**
		 * Runs on the handler thread once loading has succeeded: marks the file as shown, scrolls
		 * to the origin and restores the toolbar, or for a new file only selects toolbar id 1.
		 */
		public void afterOpen(String docfilename){
			mDrawColor=Color.WHITE;
			mCurFileName=docfilename;
			mshowfile=true;
			mCanShowFirstPage=false;
		    scrollTo(0, 0);
			we.hidePageLoading(true);
			if(!we.ismNewFile()){
				we.showToolbar();
			}else{
				we.setToolbaridorg(1);
			}
			if (we.getNewInCurrentFile()) {
				we.resetAfterNewFileInCurrentFile();
				we.setNewInCurrentFile(false);
			}
			invalidate();
		}
		
		/**
		 * Opens the font size dialog with the caret's current size; a size of 0 from the engine is
		 * shown as 16.
		 */
		public void setFontSize() {

			Context ctx = getContext();
			MECharFormat cf = new MECharFormat();

			try {
				Log.i("WordEditor", String
						.valueOf(NativeInterface.MEGetCharFormat(mwe,
								renderdevice, cf)));
				Log.i("WordEditor", String.valueOf(25));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			if (cf.fontsize == 0.0f) {
				cf.fontsize = 16.0f;
			}
			chooseFontSizeDlg dlg=new chooseFontSizeDlg(ctx, this);
			dlg.showFontSizeDlg(cf.fontsize);
		}

		/**
		 * Applies a size typed as text right away: the current format is read, its size replaced
		 * and FONTSIZE OR-ed into the returned mask, so the other attributes go back unchanged.
		 * The constructor ignores its arguments.
		 */
		class FontDialogListener{
			private String mFontSize = null;
			
			FontDialogListener( Paint paint, WordEditorView parent) {
				
				
			}
			
			public void onOkClick(String size) {
				this.mFontSize = size;
				MECharFormat cf = new MECharFormat();
				try {
					Log.i("WordEditor", String.valueOf(NativeInterface.MEGetCharFormat(mwe,renderdevice,cf)));
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				
				cf.fontsize = getFontSize();

				cf.charformatmask |= MECharFormat.CHARFORMATMASK_FONTSIZE;

				try {
					Log.i("WordEditor", String.valueOf(NativeInterface.MESetCharFormat(mwe,renderdevice,cf)));
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				
				invalidate();
			}
			
			public void onCancelClick() {
			}
			
			/**
			 * Float.parseFloat throws NumberFormatException for text that is not a number, and a
			 * NullPointerException before onOkClick has stored one.
			 */
			public float getFontSize() {
				return Float.parseFloat(mFontSize);
			}
		}
		

		/**
		 * Unlike the dialog listener, the mask is set to FONTSIZE alone; the done handler compares
		 * against that exact value to start the line recalculation a size change needs.
		 */
		public void setFontSizeImp(float fontsize) {
			cf = new MECharFormat();
			try {
				Log.i("WordEditor", String
						.valueOf(NativeInterface.MEGetCharFormat(mwe,
								renderdevice, cf)));
				Log.i("WordEditor", String.valueOf(26));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			cf.fontsize = fontsize;
			cf.charformatmask = MECharFormat.CHARFORMATMASK_FONTSIZE;
			sendMessage(MSG_SET_CHAR_FORMAT);
		}

		/**
		 * Reads the current format and applies only the colour bit, on the format thread through
		 * MSG_SET_CHAR_FORMAT.
		 */
		public void setFontColor(int color) {
			cf = new MECharFormat();
			try {
				Log.i("WordEditor", String
						.valueOf(NativeInterface.MEGetCharFormat(mwe,
								renderdevice, cf)));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			cf.fontcolor = color;
			cf.charformatmask = MECharFormat.CHARFORMATMASK_FONTCOLOR;
			sendMessage(MSG_SET_CHAR_FORMAT);
		}
		
		/**
		 * Returns the colour the engine reports for the caret's format, or the default of a new
		 * MECharFormat if the read fails.
		 */
		public int getCurrentCharColor() {
			MECharFormat cf = new MECharFormat();
			try {
				Log.i("WordEditor", String
						.valueOf(NativeInterface.MEGetCharFormat(mwe,
								renderdevice, cf)));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			return cf.fontcolor;
		}
		
		/**
		 * Used by onDraw in reflow mode and by every snapshot and recorded picture as the page
		 * background.
		 */
		public void setReadingBackgroundColor(int color) {
			mDrawColor = color;
			invalidate();
		}
		
		public int getBackColor(){
			return mDrawColor;
		}
		
		/**
		 * If the bold bit is present in the mask the engine returned, the current bBold is
		 * flipped; otherwise bold is switched on. The mask is then narrowed to bold so only that
		 * attribute is applied.
		 */
		public void setFontBold() {
			cf = new MECharFormat();
			try {
				Log.i("WordEditor", String
						.valueOf(NativeInterface.MEGetCharFormat(mwe,
								renderdevice, cf)));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			if ((cf.charformatmask & MECharFormat.CHARFORMATMASK_BOLD) != 0) {
				if (cf.bBold)
					cf.bBold = false;
				else
					cf.bBold = true;
			} else
				cf.bBold = true;
			cf.charformatmask = MECharFormat.CHARFORMATMASK_BOLD;
			sendMessage(MSG_SET_CHAR_FORMAT);
		}

		public void setFontItalic() {
			cf = new MECharFormat();
			try {
				Log.i("WordEditor", String
						.valueOf(NativeInterface.MEGetCharFormat(mwe,
								renderdevice, cf)));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			if ((cf.charformatmask & MECharFormat.CHARFORMATMASK_ITALIC) != 0) {
				if (cf.bItalic)
					cf.bItalic = false;
				else
					cf.bItalic = true;
			} else
				cf.bItalic = true;
			cf.charformatmask = MECharFormat.CHARFORMATMASK_ITALIC;
			sendMessage(MSG_SET_CHAR_FORMAT);
		}
	
		/**
		 * Same toggle as bold: with the underline bit present, none becomes CF_UNDERLINE and any
		 * other type becomes none; without it, underline is switched on.
		 */
		public void setFontUnderline() {
			cf = new MECharFormat();
			try {
				Log.i("WordEditor", String
						.valueOf(NativeInterface.MEGetCharFormat(mwe,
								renderdevice, cf)));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			if ((cf.charformatmask & MECharFormat.CHARFORMATMASK_UNDERLINETYPE) != 0) {
				if (cf.underlinetype == MECharFormat.CF_UNDERLINENONE)
					cf.underlinetype = MECharFormat.CF_UNDERLINE;
				else
					cf.underlinetype = MECharFormat.CF_UNDERLINENONE;
			} else
				cf.underlinetype = MECharFormat.CF_UNDERLINE;
			cf.charformatmask = MECharFormat.CHARFORMATMASK_UNDERLINETYPE;
			sendMessage(MSG_SET_CHAR_FORMAT);
		}
	
		public void setFontStrike() {
			cf = new MECharFormat();
			try {
				Log.i("WordEditor", String
						.valueOf(NativeInterface.MEGetCharFormat(mwe,
								renderdevice, cf)));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			cf.underlinetype = MECharFormat.CF_UNDERLINE;
			cf.charformatmask = MECharFormat.CHARFORMATMASK_UNDERLINETYPE;
			sendMessage(MSG_SET_CHAR_FORMAT);
		}
	
		/**
		 * Arms picture insertion: the next drag sizes the picture and its release inserts it in
		 * contentUp.
		 */
		public void insertPicture(String picturename) {
			mInsertPicture=true;
			mPictureName=picturename;
			showMessage(R.string.wordeditor_insert_picture_string);
		}
		
		/**
		 * Does nothing unless a file is shown; completion arrives as MSG_SAVE_FILE_FINISH.
		 */
		public void SaveAsFile(String saveasfilename){
			if(mshowfile){
				mdocSaveThread = new SaveDocumentThread(saveasfilename,mwe,renderdevice);
				mdocSaveThread.setPriority(Thread.MIN_PRIORITY);
				mdocSaveThread.start();
			}
		}
		
		/**
		 * A .txt extension in any case is rewritten in lower case, e.g. NOTES.TXT is saved as
		 * NOTES.txt; other names are saved as they are.
		 */
		public void SaveFile(){
			if(mshowfile){
				String temp = mCurFileName.toLowerCase();
				boolean isText = temp.toLowerCase().endsWith(".txt");
				if(isText)
				{
					mCurFileName = mCurFileName.substring(0, mCurFileName.length()-4);
					mCurFileName = mCurFileName+ ".txt";
				}
				mdocSaveThread = new SaveDocumentThread(mCurFileName,mwe,renderdevice);
				mdocSaveThread.setPriority(Thread.MIN_PRIORITY);
				mdocSaveThread.start();
			}
		}
		
		/**
		 * Runs after CloseDocumentThread's MEClose: finishes the engine and resets file and page
		 * state, with zoom back to 1.5.
		 */
		private void finishCloseFile(){
			m_bInited=false;
			try {
				Log.i("WordEditor", String.valueOf(NativeInterface.MEFinish(mwe, renderdevice)));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			mCurFileName=null;
			mshowfile=false;
			mCanShowFirstPage=false;
			currentpage=0;
			pagecount=0;
			zoomValue=1.5f;
		}
		
		/**
		 * Without a shown file, the engine close runs on a thread and MSG_CLOSE_FILE_FINISH
		 * completes it; with one, MEFinish runs here and MSG_CLOSE_OPENEDFILE_FINISH follows.
		 * Needs OpenFile to have run first, since mdocReadThread is read.
		 */
		public void CloseFile(){
			if(!mdocReadThread.isOpenError){
				if(!mshowfile){
					mdocCloseThread = new CloseDocumentThread(mwe,renderdevice);
					mdocCloseThread.setPriority(Thread.MIN_PRIORITY);
					mdocCloseThread.start();
				}else{
					m_bInited=false;
					try {
						int iret = NativeInterface.MEFinish(mwe, renderdevice);
						sendMessage(MSG_CLOSE_OPENEDFILE_FINISH);
						Log.i("WordEditor", String.valueOf(iret));
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
				}
			}
			// Local state is reset at once, before any close thread has finished.
			mCurFileName=null;
			mshowfile=false;
			mCanShowFirstPage=false;
			currentpage=0;
			pagecount=0;
			zoomValue=1.5f;
		}
	
		private void findNothing(){
			showMessage(R.string.excel_dont_find_message);
		}
		
		/**
		 * Finds the next match for the active search, either the replace text in replace mode or
		 * findcontent otherwise; dialogIsOpen blocks searching while the from-beginning prompt is
		 * showing.
		 */
		public void FindNext(){
			if (dialogIsOpen)
				return;
			if(mInReplaceMode){
				if(replacesrc==null||replacedst==null){
					return ;
				}
				try{		
					// Search flag 1, with bit 4 added when case-sensitive, so 5 for a
					// case-sensitive search.
					int flag=1;
					if(bCaseSenstive){
						flag|=4;
					}
					// Characters are cast to short one by one, so the engine gets UTF-16 code
					// units.
					int srclen = replacesrc.length();
					short[] srccontent = new short[srclen];
					for(int i=0;i<srclen;i++){
						srccontent[i] = (short)replacesrc.charAt(i);
					}
					int iret = NativeInterface.MEFindNext(mwe, renderdevice, srccontent, srclen, 0, flag);
			        // A result of 2 disables the replace button and any other result enables it;
			        // any result above 0 counts as a match, otherwise the user is asked whether to
			        // search from the beginning.
			        if(iret==2)
			            disableReplace();
			        else
				        enableReplace();
					mbOK=iret>0?true:false;
					if(!mbOK){
						ShowFindFromBeginDialog();
					}
					Log.i("WordEditor", String.valueOf(iret));
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}	
				invalidate();
			}else{
				if(findcontent==null){
					showMessage(R.string.wordeditor_usefindfirst);
					return;
				}
				try {		
					int flag=1;
					if(bCaseSenstive){
						flag|=4;
					}		
					int iret = NativeInterface.MEFindNext(mwe, renderdevice, findcontent, findcontentlen, 0, flag);
					mbOK=iret>0?true:false;
					if(!mbOK){
						ShowFindFromBeginDialog();
					}
					we.setIsNotFoundKeyWord(false);
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				invalidate();
			}
		}
		
		/**
		 * Tells the user nothing was found, then clears search state, picks toolbar id 1 or 0 and
		 * shows the toolbar again.
		 */
		private void showNotFoundKeyWordDialog() {
			new AlertDialog.Builder(we).setTitle(
				we.getResources().getString(R.string.wordeditor_not_found)).
				setIcon(R.drawable.icon_dialog_notice).setMessage(
				R.string.wordeditor_not_found_key_word).setPositiveButton(
					R.string.alert_dialog_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {		
							showFindNextReplaceAllToolBar(false);
							findcontent = null;
							findcontentlen = 0;
							replacesrc = null;
							replacedst = null;
							dialogIsOpen = false;
							// Toolbar id 1 is chosen when the editor flag for the file type (word
							// or text) is on, 0 otherwise.
							if (!we.isText()) {
								if (Constant.isWordEditor) {
									we.setToolbaridorg(1);
								} else {
									we.setToolbaridorg(0);
								}
							} else {
								if (Constant.isTxtEditor) {
									we.setToolbaridorg(1);
								} else {
									we.setToolbaridorg(0);
								}
							}
							we.setmHidetoolbar(true);
							we.showToolbar();
						}
					}).show();
		}
		
		/**
		 * Searches from the start of the document; when nothing matches, search state is cleared
		 * and the find toolbar hidden, so the next FindNext asks for a new search.
		 */
		public void FindFromBegin(){
			if(mInReplaceMode){
				if(replacesrc==null||replacedst==null){
					return ;
				}
				try{
					int flag=1;	
					if(bCaseSenstive){
						flag|=4;
					}
					int srclen = replacesrc.length();
					short[] srccontent = new short[srclen];
					for(int i=0;i<srclen;i++){
						srccontent[i] = (short)replacesrc.charAt(i);
					}
					int iret = NativeInterface.MEFindFromBegin(mwe, renderdevice, srccontent, srclen, 0, flag);
			        if(iret==2)
			            disableReplace();
			        else
				        enableReplace();
					mbOK=iret>0?true:false;
					if(!mbOK){
						findcontent=null;
						findcontentlen=0;
						replacesrc=null;
						replacedst=null;
						findNothing();
						showFindNextReplaceAllToolBar(mbOK);
					}
					Log.i("WordEditor", String.valueOf(iret));
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				invalidate();		
			}else{
				if(findcontent==null){
					showMessage(R.string.wordeditor_usefindfirst);
					return;
				}
				try {
					int flag=1;
					if(bCaseSenstive){
						flag|=4;
					}
					int iret = NativeInterface.MEFindFromBegin(mwe, renderdevice, findcontent, findcontentlen, 0, flag);
					mbOK=iret>0?true:false;
					if(!mbOK){
						findNothing();
						showFindNextReplaceAllToolBar(mbOK);
						findcontent=null;
						findcontentlen=0;
					}	
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				invalidate();	
			}
		}
		
		/**
		 * True while the from-beginning prompt is on screen; FindNext returns without searching
		 * until a button clears it.
		 */
		private boolean dialogIsOpen = false;
		/**
		 * Asks whether to search again from the start. OK runs FindFromBegin; Cancel clears search
		 * state, restores the normal toolbar id and shows the toolbar.
		 */
		public void ShowFindFromBeginDialog(){
			dialogIsOpen = true;
			AlertDialog.Builder dialog = null;
			if(!we.isText()){
				if( Constant.isWordEditor ){
					dialog = new AlertDialog.Builder(we)
						.setIcon(R.drawable.icon_dialog_notice)
						.setMessage(R.string.Search_warning)
						.setTitle(R.string.wordeditor_find)
						.setPositiveButton(R.string.wordeditor_alert_dialog_ok, 
							new DialogInterface.OnClickListener(){							
							public void onClick(DialogInterface dialog, int whichButton) {
								FindFromBegin();
								dialogIsOpen = false;
							}			
						})
						.setNegativeButton(R.string.wordeditor_alert_dialog_cancel, 
							new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int whichButton) {	
									showFindNextReplaceAllToolBar(false);
									findcontent=null;
									findcontentlen=0;
									replacesrc=null;
									replacedst=null;
									dialogIsOpen = false;
									if(!we.isText())
									{
										if(Constant.isWordEditor)
											we.setToolbaridorg(1);
										else
											we.setToolbaridorg(0);
									} 
									else
									{
										if(Constant.isTxtEditor)
											we.setToolbaridorg(1);
										else
											we.setToolbaridorg(0);
									}
									we.setmHidetoolbar(true);
									we.showToolbar();
								}
						});
				}
				else{
					dialog = new AlertDialog.Builder(we)
					.setIcon(R.drawable.icon_dialog_notice)
					.setMessage(R.string.Search_warning)
					.setTitle(R.string.wordeditor_find)
					.setPositiveButton(R.string.wordeditor_alert_dialog_ok, 
						new DialogInterface.OnClickListener(){							
							public void onClick(DialogInterface dialog, int whichButton) {			
								FindFromBegin();
								dialogIsOpen = false;
							}			
					})
					.setNegativeButton(R.string.wordeditor_alert_dialog_cancel, 
							new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int whichButton) {	
									showFindNextReplaceAllToolBar(false);
									findcontent=null;
									findcontentlen=0;
									replacesrc=null;
									replacedst=null;
									dialogIsOpen = false;
									if(!we.isText())
									{
										if(Constant.isWordEditor)
											we.setToolbaridorg(1);
										else
											we.setToolbaridorg(0);
									} 
									else
									{
										if(Constant.isTxtEditor)
											we.setToolbaridorg(1);
										else
											we.setToolbaridorg(0);
									}
									we.setmHidetoolbar(true);
									we.showToolbar();

								}
						})	;
				}
			}
			else{
				if( Constant.isTxtEditor ){
					dialog = new AlertDialog.Builder(we)
						.setIcon(R.drawable.icon_dialog_notice)
						.setMessage(R.string.Search_warning)
						.setTitle(R.string.wordeditor_find)
						.setPositiveButton(R.string.wordeditor_alert_dialog_ok, 
							new DialogInterface.OnClickListener(){							
								public void onClick(DialogInterface dialog, int whichButton) {
									FindFromBegin();
									dialogIsOpen = false;
								}			
							})
						.setNegativeButton(R.string.wordeditor_alert_dialog_cancel, 
							new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int whichButton) {	
									showFindNextReplaceAllToolBar(false);
									findcontent=null;
									findcontentlen=0;
									replacesrc=null;
									replacedst=null;
									dialogIsOpen = false;
									if(!we.isText())
									{
										if(Constant.isWordEditor)
											we.setToolbaridorg(1);
										else
											we.setToolbaridorg(0);
									} 
									else
									{
										if(Constant.isTxtEditor)
											we.setToolbaridorg(1);
										else
											we.setToolbaridorg(0);
									}
									we.setmHidetoolbar(true);
									we.showToolbar();
								}
						});
				}
				else{
					dialog = new AlertDialog.Builder(we)
					.setIcon(R.drawable.icon_dialog_notice)
					.setMessage(R.string.Search_warning)
					.setTitle(R.string.wordeditor_find)
					.setPositiveButton(R.string.wordeditor_alert_dialog_ok, 
						new DialogInterface.OnClickListener(){							
							public void onClick(DialogInterface dialog, int whichButton) {
								FindFromBegin();
								dialogIsOpen = false;
							}			
					})
					.setNegativeButton(R.string.wordeditor_alert_dialog_cancel, 
							new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int whichButton) {	
									showFindNextReplaceAllToolBar(false);
									findcontent=null;
									findcontentlen=0;
									replacesrc=null;
									replacedst=null;
									dialogIsOpen = false;
									if(!we.isText())
									{
										if(Constant.isWordEditor)
											we.setToolbaridorg(1);
										else
											we.setToolbaridorg(0);
									} 
									else
									{
										if(Constant.isTxtEditor)
											we.setToolbaridorg(1);
										else
											we.setToolbaridorg(0);
									}
									we.setmHidetoolbar(true);
									we.showToolbar();
								}
						});
				}
			}
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface arg0) {
					showFindNextReplaceAllToolBar(false);
					findcontent=null;
					findcontentlen=0;
					replacesrc=null;
					replacedst=null;
					dialogIsOpen = false;
				}
			});
			// Back does not dismiss the prompt, so one of the two buttons always runs and clears
			// dialogIsOpen.
			dialog.setCancelable(false);
			dialog.show();
		}
		
		/**
		 * Clears every find and replace field so FindNext, ReplaceNext and ReplaceAll find nothing
		 * to work with.
		 */
		public void closeFindReplace(){
			findcontent=null;
			findcontentlen=0;
			replacesrc=null;
			replacedst=null;
			srccontent=null;
			dstcontent=null;
		}
		
		/**
		 * Replaces the current match; an empty or null src only shows a toast. On no match, search
		 * state is cleared and the find toolbar hidden.
		 */
		private void ReplaceImp(String src,String dst){
			if(src==null||src.length()==0){
				showMessage(R.string.viewer_warn_input_find_string);
				return;
			}
			try {
				int flag=1;
				if(bCaseSenstive){
					flag|=4;
				}
				int srclen = src.length();
				short[] srccontent = new short[srclen];
				for(int i=0;i<srclen;i++){
					srccontent[i] = (short)src.charAt(i);
				}
				int dstlen = dst.length();
				short[] dstcontent = new short[dstlen];
				for(int i=0;i<dstlen;i++){
					dstcontent[i] = (short)dst.charAt(i);
				}
				// src is also kept as findcontent so a later FindNext continues with the same
				// text.
				findcontent=new short[src.length()];
				findcontentlen=src.length();
				for(int i=0;i<findcontentlen;i++){
					findcontent[i]=(short)src.charAt(i);
				}			
				int iret = NativeInterface.MEReplace(mwe, renderdevice, srccontent, srclen, dstcontent, dstlen, flag);
				mbOK=iret>0?true:false;
				if(!mbOK){
					findcontent=null;
					findcontentlen=0;
					findNothing();
					showFindNextReplaceAllToolBar(mbOK);
				}
				Log.i("WordEditor", String.valueOf(iret));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			invalidate();
		}
		
		private String findtext = null;
		/**
		 * Opens the find dialog prefilled from findtext, the text last stored by setFindText.
		 */
		public void FindReplace(String text){
			Context ctx = getContext();
			FindContent find = new FindContent(ctx,this,findtext);
			find.Showdlg(getResources().getString(R.string.excel_find));
		}
		
		public void setFindText(String text){
			findtext = text;
		}

		public void Replace(String src,String dst){
			srccontent=src;
			dstcontent=dst;
			ReplaceImp(srccontent, dstcontent);
		}
		
		/**
		 * Replaces the current match, re-lays out the window so positions match the edited text,
		 * then moves to the next match.
		 */
		public void ReplaceNext(){
			ReplaceImp(srccontent, dstcontent);	
			resizeWindow();
			invalidate();
			FindNext();	
		}
		
		/**
		 * Replaces every match, clears find state and hides the find toolbar, then retypesets the
		 * whole document at the current content size.
		 */
		private void ReplaceAllImp(String src,String dst){
			try {
				int flag=1;
				if(bCaseSenstive){
					flag|=4;
				}		
				int srclen = src.length();
				short[] srccontent = new short[srclen];
				for(int i=0;i<srclen;i++){
					srccontent[i] = (short)src.charAt(i);
				}
				int dstlen = dst.length();
				short[] dstcontent = new short[dstlen];
				for(int i=0;i<dstlen;i++){
					dstcontent[i] = (short)dst.charAt(i);
				}
				int iret = NativeInterface.MEReplaceAll(mwe, renderdevice, srccontent, srclen, dstcontent, dstlen, flag);	
				mbOK=iret>0?true:false;
				findcontent = null;
				findcontentlen=0;
				showFindNextReplaceAllToolBar(false);	
				Log.i("WordEditor", String.valueOf(iret));
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			RetypesetDocument();	
			this.invalidate();
		}

		/**
		 * Uses the stored pair and clears it, so a second call before new text is entered does
		 * nothing.
		 */
		public void ReplaceAll(String text){
			if(srccontent!=null&&dstcontent!=null){
				ReplaceAllImp(srccontent, dstcontent);
				srccontent=null;
				dstcontent=null;
			}
		}
		
		/**
		 * Goes forward one page, or shows the last-page toast when already there.
		 */
		public void NextPage(){
			if(mtoast!=null)
				mtoast.cancel();
			// currentpage is 0-based, so pagecount-1 is the last page.
			if(currentpage<pagecount-1){
				currentpage++;
				// With only the first page ready, MESetCurrentPage selects the page; otherwise
				// MEOnVScroll(…,3) moves the engine.
				if(mCanShowFirstPage){
					mCreatePrePicture=true;
					scrollTo(0,0);
					try {
						Log.i("WordEditor", String.valueOf(NativeInterface.MESetCurrentPage(mwe,
								renderdevice,currentpage)));
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
				}else{
					try {
						int iret = 0;
						// Demo builds skip index 1: arriving there with two or more pages moves on
						// to index 2 with two scroll calls.
						if (Constant.isDemoVirsion) {
							if ((currentpage == 1) && (pagecount >= 2)) {
								currentpage++;
								NativeInterface.MEOnVScroll(mwe, renderdevice, 3);
								iret = NativeInterface.MEOnVScroll(mwe, renderdevice, 3);
							} else if (pagecount >= 2) {
								iret = NativeInterface.MEOnVScroll(mwe, renderdevice, 3);
							}
						} else {
							iret = NativeInterface.MEOnVScroll(mwe, renderdevice, 3);
						}
						Log.i("WordEditor", String.valueOf(iret));
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
				}
				// Dropping the map picture and resetting mviewPos makes the next draw record the
				// new page and show it from its top-left corner.
				mpagePicture=null;
				int w = getWidth();
				int h = getHeight();
				mviewPos.left = 0;
				mviewPos.top = 0;
				mviewPos.right = w;
				mviewPos.bottom = h;
				// Only the demo skip above can carry currentpage to pagecount.
				if(currentpage==pagecount){
					sendMessage(MSG_IN_LAST_PAGE);
				}
				invalidate();
			}
			else{
				Log.i("this is last ", "page");
				sendMessage(MSG_IN_LAST_PAGE);
			}
		}
		
		/**
		 * Goes back one page, or shows the first-page toast at index 0; demo builds arriving at
		 * index 1 move on to index 0 with two scroll calls.
		 */
		public void PreviousPage(){
			if(mtoast!=null)
				mtoast.cancel();
			if(currentpage>0){
				currentpage--;
				if(mCanShowFirstPage){
					mCreatePrePicture=true;
					scrollTo(0,0);
					try {
						Log.i("WordEditor", String.valueOf(NativeInterface.MESetCurrentPage(mwe,
								renderdevice,currentpage)));
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
				}else{
					try {
						int iret = 0;
						if (Constant.isDemoVirsion) {
							if (currentpage == 1) {
								currentpage--;
								NativeInterface.MEOnVScroll(mwe, renderdevice, 2);
								iret = NativeInterface.MEOnVScroll(mwe, renderdevice, 2);
							} else {
								iret = NativeInterface.MEOnVScroll(mwe, renderdevice, 2);
							}
						} else {
							iret = NativeInterface.MEOnVScroll(mwe, renderdevice, 2);
						}
						Log.i("WordEditor", String.valueOf(iret));
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
				}
				mpagePicture=null;
				int w = getWidth();
				int h = getHeight();
				mviewPos.left = 0;
				mviewPos.top = 0;
				mviewPos.right = w;
				mviewPos.bottom = h;
				invalidate();
			}else{
				sendMessage(MSG_IN_FIRST_PAGE);
			}
		}
		
		/**
		 * pagenum is 1-based and is decremented before the range check, so GotoPage(3) selects
		 * index 2 when there are at least 3 pages and GotoPage(0) is ignored; demo builds turn
		 * page 2 into page 1.
		 */
		public void GotoPage(int pagenum){
			if (Constant.isDemoVirsion) {
				if (pagenum == 2) {
					pagenum = 1;
				}
			}
			if(--pagenum>=0 && pagenum < pagecount){
				if(mCanShowFirstPage){
					mCreatePrePicture=true;
					scrollTo(0,0);
					try {
						currentpage=pagenum;
						Log.i("WordEditor", String.valueOf(NativeInterface.MESetCurrentPage(mwe,
								renderdevice,currentpage)));
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
				}else{
					try {
						currentpage=pagenum;
						Log.i("WordEditor", String.valueOf(NativeInterface.MESetCurrentPage(mwe,
								renderdevice,currentpage)));
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
				}
				mpagePicture=null;
				int w = getWidth();
				int h = getHeight();
				mviewPos.left = 0;
				mviewPos.top = 0;
				mviewPos.right = w;
				mviewPos.bottom = h;
				invalidate();	
			}
		}
		
		/**
		 * When the engine reports the caret position as not editable, pending input is cleared and
		 * a toast shown instead.
		 */
		public void DeleteChar(){
			if(!Editable()){
				we.clearEditInput();
				we.showToast(R.string.wordeditor_not_support_table_edit);
			}
			else{
				try{
					NativeInterface.MEDelete(mwe, renderdevice);
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				invalidate();
			}
		}
		
		public void AddSpecialChar(short ch){
			if(!Editable()){
				we.clearEditInput();
				we.showToast(R.string.wordeditor_not_support_table_edit);
			}else{
				try{
					NativeInterface.MEAddChar(mwe, renderdevice,ch);
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				invalidate();
			}
		}
				
		/**
		 * Inserts typed or pasted text together with the activity's clipboard object, then keeps
		 * the caret on screen in page edit mode.
		 */
		public void AddChar(String str){
			if(!Editable()){
				we.clearEditInput();
				we.showToast(R.string.wordeditor_not_support_table_edit);
			}
			else{
				try{
					int srclen = str.length();
					// Strings other than one character go through the string paste call; a single
					// character goes through the character call.
					if(srclen != 1){
						short[] srccontent = new short[srclen];
						int j=0;
						short ch;
						for(int i=0;i<srclen;i++){
							ch = (short)str.charAt(i);
							srccontent[j++]=ch;
						}		
						NativeInterface.MEAddStringForPaste(mwe, renderdevice, srccontent,srclen,we.getClipboardObj());
					}
					else{
						short ch;
						ch = (short)str.charAt(0);
						// a single line feed is sent as a carriage return
						if( ch == '\n'){
							ch = 13;
						}
						NativeInterface.MEAddCharForPaste(mwe, renderdevice,  ch,we.getClipboardObj());
					}		
					if(!we.isReflow()&&mEditorMode){
					      // dy is the scroll needed to bring the caret 32 units above the bottom,
					      // capped at three steps when more than 10 would be needed: view height
					      // 600 and caret 800 give -232, 15 steps, so dy becomes -48 and move
					      // issues 4 scroll calls.
					      int dy=viewheight-renderdevice.getCaret()-32;
					       int lines = Math.abs(dy)/MOVEDELTAY+1;
					       if(lines>10){
					    	  if(dy>0)
					    		  dy=MOVEDELTAY*3;
					    	  else
					    		  dy=-MOVEDELTAY*3;
					       }
				          if(renderdevice.getCaret()+32>viewheight)
	    			           move(0, dy);     
		                 if(renderdevice.getCaretX()+32> viewwidth)
			                   move( viewwidth-renderdevice.getCaretX()-32,0);
				
			       }
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				invalidate();
			}
			
		}		
		
		/**
		 * A new layout pass reaches onLayout, which re-typesets for the new size.
		 */
		public void fullScreen(){
			requestLayout();
		}
		
		/**
		 * Opens the paragraph dialog with the current paragraph format; a failed read still opens
		 * it with a new MEParaFormat.
		 */
		public void setParaPro() {
			MEParaFormat pf = new MEParaFormat();
			try {
				NativeInterface.MEGetParaFormat(mwe, renderdevice, pf);
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			SetParagraphProperty spp = new SetParagraphProperty(getContext(),
					this);
			spp.showParaProDlg(pf);
		}
	
		/**
		 * Only the PARAGRAPH_LIST mask bit is set on a fresh format before it is sent.
		 */
		public void setParList() {
			MEParaFormat pf = new MEParaFormat();
			pf.paraformatmask = MEParaFormat.PARAGRAPH_LIST;
			try {
				NativeInterface.MESetParaFormat(mwe, renderdevice, pf);
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			invalidate();
		}
		
		public void setParagraphProperty(MEParaFormat pf){
			try {
				NativeInterface.MESetParaFormat(mwe, renderdevice, pf);		
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			invalidate();
				
		}
		public boolean isFileOpened(){
			return mshowfile;
		}

		public boolean isFileOpenedOk(){
			return mfileopened;
		}
		
		/**
		 * Any non-zero answer from MENeedToBeSave counts as changed; a failed call counts as
		 * unchanged.
		 */
		public boolean isChanged(){
			int ret=0;
			try{
				ret=NativeInterface.MENeedToBeSave(mwe,renderdevice);	
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			return ret!=0;
		}
		
		/**
		 * Edit mode can only be switched on while a file is shown, otherwise it is forced off;
		 * setEditModeWhenReader below sets it unconditionally.
		 */
		public void setEditMode(boolean editmode){
			if(mshowfile){
				mEditorMode=editmode;

			}else{
				mEditorMode=false;
			}
		}
		
		public void setEditModeWhenReader(boolean editmode){
			mEditorMode=editmode;
		}
		
		public boolean isEditMode(){
			return mEditorMode;
		}
		
		public boolean isOpenFile(){
			return mshowfile;
		}
		/**
		 * Copies the selection: the engine fills renderdevice with the text and a native object
		 * list, whose handle becomes the activity's clipboard object for a later paste.
		 */
		public String getSelected(){
			try {
				NativeInterface.MEGetSelectionForCopy(mwe, renderdevice,we.getClipboardObj());
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			String text=renderdevice.getSelectionText();
			we.setClipboardObj(renderdevice.getSelectionObj());
			return text;
		}
		
		/**
		 * Returns only the selected text; the clipboard object is left as it is.
		 */
		public String getSelectedText() {
			try {
				NativeInterface.MEGetSelection(mwe, renderdevice);
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			return renderdevice.getSelectionText();
		}

		/**
		 * Copies like getSelected, then sends character 8 through AddSpecialChar, which applies
		 * the same editable check as typing.
		 */
		public String getSelectedTextCut() {
			try {
				NativeInterface.MEGetSelectionForCopy(mwe, renderdevice, we
						.getClipboardObj());
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			String text = renderdevice.getSelectionText();
			we.setClipboardObj(renderdevice.getSelectionObj());
			short ch = 8;
			AddSpecialChar(ch);
			return text;

		}
		/**
		 * 0 means no list; after a release the activity's handle is reset to 0 so the same list is
		 * not released again.
		 */
		public void ReleaseObjectList(int ClipboardObj){
			if(ClipboardObj!=0){
				try {
					NativeInterface.MEReleaseObjectList(ClipboardObj);
					we.setClipboardObj(0);	
				} catch (Exception e) {
				}
			}
		}
		public void pasteText(String text){
			AddChar(text);
		}
				
		/**
		 * Snapshot first, then flag the recalculation as a reflow switch so onDraw shows the
		 * snapshot unscaled while the engine relays out.
		 */
		public void Reflow(int reflow){
			makeUpPicture();
			setRecalculateLinesFlag(SWITCH_REFLOW);
			try {
				NativeInterface.MEReflow2(mwe, renderdevice, reflow,contentviewwidth,contentviewheight);
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			invalidate();
		}	
		
		public void selectAll() {
			try {
				NativeInterface.MESelectionAll(mwe, renderdevice);
			} catch (WordEditorException e) {
				Log.i("WordEditor", e.getMessage());
			}
			// The selection band covers the whole view so isInSlectMode sees a non-empty
			// rectangle.
			mSelectRect.set(0, 0, getWidth(), getHeight());
			invalidate();
		}
		
		/**
		 * Keeps the caret clear of a view whose bottom moved above the anchor: a positive mAjust
		 * from the previous call is followed on the next call by that many MEOnVScroll(…,0) calls
		 * and reset; otherwise, when b is above the anchor y, the view scrolls by t minus the
		 * anchor and stores the engine's count.
		 */
		public void moveview(int l,int t,int r,int b){
				if(!mshowfile)
					return;
				if(mAjust>0){
			
					try {
						for(int i =0 ;i<mAjust;i++)
							NativeInterface.MEOnVScroll(mwe, renderdevice, 0);
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
					mAjust=0;
					invalidate();
				}
				else if(b-mDeltaydown<0){
					try {
						mAjust=NativeInterface.MEOnCustomScroll(mwe, renderdevice, 0, (t-mDeltaydown));
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
					invalidate();
				}	
		}
		
		public String getCurrentFileName(){
			return mCurFileName;
		}
		
		public float getZoomValue(){
			return zoomValue;
		}
		
		/**
		 * Equal values return at once. A snapshot is taken unless a pinch already took one at
		 * pointer-down.
		 */
		public void setZoomValue(float zoomvalue){
			if(zoomValue==zoomvalue)
				return ;
			if(m_nRecalculateLinesFlag != ZOOMING_BY_TOUCHING)
			{
				makeUpPicture();
			}
			// In page mode with gradual zoom on, a timer moves zoomValue toward the target every
			// 20 ms with steps growing by 0.04: from 1.0 to 1.5 it passes 1.04, 1.12, 1.24, 1.40,
			// then 1.60 is clamped to 1.5. Each step posts MSG_ZOOM_IN_REFLOW so the engine is
			// updated on the handler thread.
			if( !we.isReflow() && m_bZoomGradually){
				if(m_ZoomTimer != null){
					m_ZoomTimer.cancel();
				}
				
				m_nZoomCount = 0;
				m_fDstZoomValue = zoomvalue;
				m_ZoomTimer = new Timer();
				TimerTask m_timerTask = new TimerTask(){

					@Override
					public void run() {
						if(m_bZoomGradually)
						{
							float fDelta = 0.04f * (m_nZoomCount+1);
							
			                m_nZoomCount++;
			                
			                if(m_fDstZoomValue >= zoomValue){
			                	zoomValue += fDelta;
			                	if(zoomValue >= m_fDstZoomValue){
			                		zoomValue = m_fDstZoomValue;
			                		m_bZoomGradually = false;
			                	}
			                }else{
			                	zoomValue -= fDelta;
			                	if(zoomValue <= m_fDstZoomValue){
			                		zoomValue = m_fDstZoomValue;
			                		m_bZoomGradually = false;
			                	}
			                }
			                
			                sendMessage(MSG_ZOOM_IN_REFLOW);
						}else{
							// Once the target is reached, the next tick cancels the timer.
							m_ZoomTimer.cancel();
						}
					}
				};
				
				m_ZoomTimer.schedule(m_timerTask, 0, 40 / 2);
			}else{
				// Reflow mode or non-gradual zoom applies the value directly and drops the map
				// picture.
				zoomValue=zoomvalue;
				try {	
					NativeInterface.MESetZoomValue(mwe, renderdevice, zoomValue);
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				mpagePicture=null;
				invalidate();
			}
		}
		
		/**
		 * Sets up the paint and creates the engine objects; mwe and renderdevice are static, so
		 * each new view replaces them for every instance.
		 */
		private void init(){
			mPaint= new Paint(Paint.DITHER_FLAG);
			mPaint.setAntiAlias(true);
			mPaint.setDither(true);
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setStrokeWidth(0);
			mPaint.setTypeface( Typeface.SERIF ); 	
			mPaint.setLinearText(true);
			mDeltax=0;
			mDeltay=0;
			mshowfile=false;
			mWidth=0;
			mHeight=0;
			mDeltaxdown=0;
			mDeltaydown=0;
			mwe = new MobileWordEditor(this);
			renderdevice= new graphicPainter();
			renderdevice.setWordEditorView(this);
			renderdevice.setPainter(mPaint);
			mviewPos=new Rect();
			mviewPos.left=0;
			mviewPos.top=0;
			mviewPos.right=0;
			mviewPos.bottom=0;
			mCurrentCarte = new wordCarte();
		}
		
		public void setSrcContent(String src){
			srccontent=src;
		}
		
		public void setDstContent(String dst){
			dstcontent=dst;
		}
		
		private void disableFindNext(){
			we.disableFindNext();
		}
		
		private void disableReplaceAll(){
			we.disableReplaceAll();
		}
		
		private void disableReplace(){
			we.disableReplace();
		}
		
		private void enableReplace(){
			we.enableReplace();
		}

		public void showFindNextReplaceAllToolBar(boolean bshow){	
			we.showFindNextReplaceAllToolBar(bshow);
		}
	
		/**
		 * Records the current page once into mpagePicture at paper size; it stays until a page or
		 * zoom change sets it to null, while the map scope is updated on every call.
		 */
		private void drawPageNavigationMap(){
			if(mmapview!=null){
				if(mpagePicture==null){
					mpagePicture = new Picture();
					Paint paint=new Paint();
					Canvas pcanvas = mpagePicture.beginRecording(mep.paperwidth,mep.paperheight);
					renderdevice.setPainter(paint);
					renderdevice.setCanvas(pcanvas);
					pcanvas.drawColor(Constant.sysbackColor);
					try {
						NativeInterface.MEOnDraw(mwe, renderdevice);
					} catch (WordEditorException e) {
						e.printStackTrace();
					}
					Log.i("WordEditor", String.valueOf(1));
					mpagePicture.endRecording();
				}
				setMapContent();
			}
		}
		
		/**
		 * Re-records the shown page on each call, fetching page info only the first time;
		 * renderdevice stays bound to the picture canvas until onDraw rebinds it.
		 */
		private void makeUpPrePicture(){
			if(mprepagePicture==null){
				mprepagePicture = new Picture();
				Paint paint=new Paint();
				try {
					NativeInterface.MEGetCurrentPageInfo(mwe, renderdevice, mep);
				} catch (WordEditorException e1) {
					e1.printStackTrace();
				}
				Canvas pcanvas = mprepagePicture.beginRecording(mep.paperwidth,mep.paperheight);
				renderdevice.setPainter(paint);
				renderdevice.setCanvas(pcanvas);
				pcanvas.drawColor(mDrawColor);
				try {
					NativeInterface.MEOnDraw(mwe, renderdevice);
				} catch (WordEditorException e) {
					e.printStackTrace();
				}
				mprepagePicture.endRecording();
			}else{
				Paint paint=new Paint();
				Canvas pcanvas = mprepagePicture.beginRecording(mep.paperwidth,mep.paperheight);
				renderdevice.setPainter(paint);
				renderdevice.setCanvas(pcanvas);
				pcanvas.drawColor(mDrawColor);
				try {
					NativeInterface.MEOnDraw(mwe, renderdevice);
				} catch (WordEditorException e) {
					e.printStackTrace();
				}
				mprepagePicture.endRecording();
			}
		}
		
		/**
		 * Renders the current engine output into a page-sized ARGB_4444 bitmap, reused after the
		 * first call, so it keeps the paper size measured then.
		 */
		private void makeUpPicture(){
			if(mzoomPicutre==null){
				// With an unknown (zero) paper size no bitmap is made and onDraw shows only the
				// background during zoom.
				if(mep.paperheight==0||mep.paperwidth==0){
					return ;
				}
				mzoomPicutre = Bitmap.createBitmap(mep.paperwidth,mep.paperheight,
						Bitmap.Config.ARGB_4444);	
				Paint paint=new Paint();
				Canvas pcanvas =new Canvas(mzoomPicutre);
				renderdevice.setPainter(paint);
				renderdevice.setCanvas(pcanvas);
				pcanvas.drawColor(mDrawColor);
				try {
					NativeInterface.MEOnDraw(mwe, renderdevice);
					
				} catch (WordEditorException e) {
					e.printStackTrace();
				}
			}else{
				Paint paint=new Paint();
				renderdevice.setPainter(paint);
				Canvas pcanvas = new Canvas(mzoomPicutre);
				renderdevice.setCanvas(pcanvas);
				pcanvas.drawColor(mDrawColor);
				try {
					NativeInterface.MEOnDraw(mwe, renderdevice);
				} catch (WordEditorException e) {
					e.printStackTrace();
				}
			}
			
		}
		
		/**
		 * Moves the view rectangle across the page and tells the engine the new position.
		 */
		public void moveContent(int xdis,int ydis){
			final int left=mviewPos.left;
			final int top=mviewPos.top;	
			final int right=mviewPos.right;
			final int bottom=mviewPos.bottom;	
			int rxdis=0;
			int rydis=0;
			int rydistmp=0;
			// Horizontal clamp: a view wider than the page does not move; with left 10 and xdis
			// -30 only -10 is applied.
			if(right>mep.width()){
				rxdis=0;
			}else if(left+xdis < 0){
				rxdis=-left;
			}else if(right+xdis>mep.width()){
				rxdis=mep.width()-right;
			}else{
				rxdis=xdis;
			}
			// Vertical clamp: a move that would put top at less than half the view width sets top
			// to 0 and passes -height to the engine; one past the page bottom stops there and
			// passes +height; otherwise the distance itself is passed.
			if(bottom>mep.height()){
				rydis=0;
				rydistmp = 0;
			}else if(top + ydis < mviewPos.width()/2){
				rydis=-top;
				rydistmp = -mep.height();
			}else if(bottom + ydis > mep.height() ){
				rydis= mep.height() - bottom;
				rydistmp = mep.height();
			}else{
				rydis = ydis;
				rydistmp = ydis;
			}
			// Horizontal moves accumulate, and the engine gets the running total.
			mmoveDisX += rxdis;
			mmoveDisY += rydis;
			mviewPos.offset(rxdis, rydis);
			if(misMapview){
				mmapview.setScope(mviewPos,zoomValue);
				mmapview.paintMap();
			}
			try {
				NativeInterface.MEMoveView(mwe, renderdevice, mmoveDisX, rydistmp);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
			invalidate();
		}
		
		/**
		 * True only when a map view is attached and switched on.
		 */
		public boolean isMapview(){
			return mmapview==null?false:misMapview;
		}
		
		public void setMapContent(){
			if(mmapview!=null){
				int w = getWidth();
				int h = getHeight();
				mmapview.setScope(mviewPos,zoomValue);
				mmapview.updateMapInfo(mpagePicture,w,h);
			}
		}
		
		/**
		 * Attaches the map view and sizes the visible rectangle to the current view size.
		 */
		public void setMapView(WordEditorMapView mapview){
			mmapview = mapview;
			int w = getWidth();
			int h = getHeight();
			mviewPos.right = w;
			mviewPos.bottom = h;
		}
		
		/**
		 * Toggles the map; the recorded page is dropped only when the document has changed, so it
		 * is recorded again on the next draw.
		 */
		public void setMap(){
			misMapview=!misMapview;
			if(isChanged()){
				mpagePicture = null;
			}
		}
		
		public void resetMap(){
			misMapview=false;
		}
		
		/**
		 * Called when the page changes outside a touch; postInvalidate can be called from any
		 * thread.
		 */
		public void pageNumChanged(int pageno){
			we.pageNumChanged(pageno);
			mpagePicture=null;
			int w = getWidth();
			int h = getHeight();
			mviewPos.right = w;
			mviewPos.bottom = h;
			postInvalidate();
		}
		
		public void pageNumChangedEdit(int pageno){
			we.pageNumChangedEdit(pageno);
			mpagePicture=null;
			int w = getWidth();
			int h = getHeight();
			mviewPos.right = w;
			mviewPos.bottom = h;
			postInvalidate();
		}
		
		/**
		 * Message 1 marks the first page as reached and 2 the last; page-mode dragging stops
		 * scrolling in that direction until contentUp clears the flags.
		 */
		public void setMessage(int msgid){
			if(msgid==1){
				bLastPage=false;
				bFirstPage=true;
			}else if(msgid==2){
				bLastPage=true;
				bFirstPage=false;
			}
		}
		
		public boolean openingCancelable() {
			return m_bOpenningCancelable;
		}
		
		/**
		 * Called by the loading code with the page count; showing the page is passed on to the
		 * handler thread.
		 */
		public void canShowFirstPage(int pagecount){
			this.pagecount=pagecount;
			sendMessage(MSG_CAN_SHOW_FIRST_PAGE);
			
		}
		
		/**
		 * Any positive count marks the document as having content that cannot be edited.
		 */
		public void sethasNonEditContents(int nNonEditContents){
			hasNonEditContents = nNonEditContents > 0 ? true : false; 
		}
		
		public boolean hasNonEditContents(){
			return hasNonEditContents;
		}
		
		public void setReadingSMS(boolean flag){
			Log.i("setReadingSMS", "setReadingSMS:" + flag);
			mreadsmsflag = flag;
		}
		
		public void closeToast(){
			if(mtoast!=null){
				mtoast.cancel();
				mtoast=null;	
			}
		}
			
		/**
		 * Only negative x scrolls horizontally and positive x is ignored; |y|/16+1 steps are
		 * issued, e.g. y -48 gives 4 MEOnVScroll(…,1) calls, and movex and movey are re-based to
		 * the current pointer.
		 */
		private void move(int x,int y){
			if(x<0){
				try {
					int i = Math.abs(x)/MOVEDELTAX+1;
					for(int j =0 ;j<i;j++)
						NativeInterface.MEOnHScroll(mwe, renderdevice, 1);
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}	
				movex=mDeltax;
				invalidate();
			}
			if(y!=0){
				try {
					int i = Math.abs(y)/MOVEDELTAY+1;
					if(y>0)
						for(int j =0 ;j<i;j++)
							NativeInterface.MEOnVScroll(mwe, renderdevice, 0);
					else 
						for(int j =0 ;j<i;j++)
							NativeInterface.MEOnVScroll(mwe, renderdevice, 1);	
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}
				movey=mDeltay;
				invalidate();
			}	
		}
		
		/**
		 * Content size equals the full view size in both layout modes.
		 */
		private void caculateContentViewSize(int nWidth, int nHeight)
		{
			if(we.isReflow())
			{
				contentviewheight = nHeight;
				contentviewwidth = nWidth;
			}
			else
			{
				contentviewheight = nHeight;
				contentviewwidth = nWidth;
			}
		}
		
		/**
		 * Loads a document into the engine on a worker thread and reports the outcome through
		 * mHandler.
		 */
		private class LoadDocumentThread extends Thread{
			private String fileName;
			private MobileWordEditor mmwe;
			private graphicPainter mwep;
			private int ResolutionType;
			public boolean isrunning=false;
			public boolean isOpenError=false;
			
			public LoadDocumentThread(String fName,MobileWordEditor mwe,graphicPainter wep,int resolutiontype){
				fileName=fName;
				mmwe=mwe;
				mwep=wep;
				ResolutionType=resolutiontype;
			}
			
			/**
			 * Waits while SMS reading is flagged, then marks itself running around the load so
			 * isLoadingDoc and closeFileThread can see it.
			 */
			public synchronized void run() {
				try {
					while(mreadsmsflag){
						sleep(200);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				isrunning=true;
				analyizeDocument();
				isrunning=false;
			}
			
			/**
			 * Init and create failures, OutOfMemoryError included, send a failure message and
			 * leave m_bInited false. A result of 4 from MEOpen ends the load with mfileopened
			 * false and no message.
			 */
			public synchronized void analyizeDocument(){
				mCurFileName=fileName;
				try {	
					NativeInterface.MEInit(mwe, renderdevice,ResolutionType);
					NativeInterface.MECreateEx(mwe, renderdevice, 0, 0,
							contentviewwidth,contentviewheight);	
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
					sendMessage(MSG_READ_FILE_FAILED);
					return ;
				} catch (Exception e) {
					Log.i("WordEditor", e.getMessage());
					sendMessage(MSG_READ_FILE_FAILED);
					return ;
				}catch (OutOfMemoryError e) {
					sendMessage(MSG_MEMORY_OUT);
					return ;
				}

				// From here on the engine is initialised, which onSizeChanged checks before
				// sending a size to it.
				m_bInited = true;
				
				try {
					int iret = NativeInterface.MEOpen(mmwe, mwep, fileName);
					if(4 == iret)
					{
						mfileopened=false;
						isrunning=false;
						return;
					}else
					{
						NativeInterface.MEGetPageCount(mmwe, mwep);
						NativeInterface.MESetCurrentPage(mmwe, mwep, currentpage);	
					}
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
					m_bInited = false;
					// EBRESULT 3 closes and finishes the engine and reports failure; other codes
					// fall through to the finish message with m_bInited false.
					if(e.EBRESULT == 3){
						try {
							NativeInterface.MEClose(mwe, renderdevice);
							NativeInterface.MEFinish(mwe, renderdevice);
						} catch (WordEditorException e2) {
							Log.i("WordEditor", e2.getMessage());
						}
						sendMessage(MSG_READ_FILE_FAILED);
						return ;
					}
				}catch (OutOfMemoryError e) {
					sendMessage(MSG_MEMORY_OUT);
					return ;
				}
				mfileopened=true;
				sendMessage(MSG_READ_FILE_FINISH);
			}
		}
		
		/**
		 * Saves with MESaveAs to fileName, which also becomes the current file name; a native
		 * error is only logged and MSG_SAVE_FILE_FINISH is sent either way.
		 */
		private class SaveDocumentThread extends Thread{
			private String fileName;
			private MobileWordEditor mmwe;
			private graphicPainter mwep;
			public boolean isrunning=false;
	
			public SaveDocumentThread(String fName,MobileWordEditor mwe,graphicPainter wep){
				fileName=fName;
				mmwe=mwe;
				mwep=wep;
			}
			
			/**
			 * run and safeStop synchronize on the thread, so a call made while run is executing
			 * waits for it to return before checking isrunning.
			 */
			public synchronized void safeStop() {
				try {
					while(isrunning)
						sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}
			
			public synchronized void saveDocument() {
				try {
					int i = NativeInterface.MESaveAs(mmwe, mwep, fileName);
					Log.i("WordEditor", String.valueOf(i));
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}	
				mCurFileName=fileName;
				sendMessage(MSG_SAVE_FILE_FINISH);
			}
			
			public synchronized void run() {
				isrunning=true;
				saveDocument();
				isrunning=false;
			}
			
		}
		
		/**
		 * Runs MEClose on a worker thread and always posts MSG_CLOSE_FILE_FINISH, whose handler
		 * finishes the engine and reopens a document.
		 */
		private class CloseDocumentThread extends Thread{
			private MobileWordEditor mmwe;
			private graphicPainter mwep;
			public boolean isrunning=false;
	
			public CloseDocumentThread( MobileWordEditor mwe,graphicPainter wep){
				mmwe=mwe;
				mwep=wep;
			}
			
			public synchronized void closeDocument(){
				try {
					int i = NativeInterface.MEClose(mmwe, mwep);
					Log.i("WordEditor", String.valueOf(i));
				} catch (WordEditorException e) {
					Log.i("WordEditor", e.getMessage());
				}			
				sendMessage(MSG_CLOSE_FILE_FINISH);
			}
			
			public synchronized void run() {
				isrunning=true;
				closeDocument();
				isrunning=false;
			}
		}

		/**
		 * Pastes from the clipboard on a worker thread; OutOfMemoryError is reported through the
		 * handler.
		 */
		private class PasteThread extends Thread{
			String pasteString = null;

			public PasteThread(String str){
				pasteString = str;
			}

			public synchronized void run() {
				try{
					ClipboardManager clipboard = (ClipboardManager) we.getSystemService(Context.CLIPBOARD_SERVICE);
					String clipboardtext = we.getClipboardText();
					// When the activity holds copied text, it is pasted with its native object
					// list only if the system clipboard still holds the same text after control
					// characters are removed; otherwise the list is released and the system
					// clipboard text is pasted.
					if(clipboardtext != null && clipboardtext.length() > 0){
						String text = clipboard.getText() != null ? clipboard.getText().toString() : null;
						String removeCtrlText = CommunicationUtility.removeCtrl(clipboardtext);
						if(text != null && text.length() > 0 && removeCtrlText != null && removeCtrlText.length() > 0){
							if(text.equals(removeCtrlText)){
								pasteText(clipboardtext);
							}else{
								ReleaseObjectList(we.getClipboardObj());
								pasteText(text);
							}
						}else{
							pasteText(clipboardtext);
						}
					}else if(clipboard.hasText()){
						// Without copied text in the activity, any system clipboard text is pasted
						// after releasing the old object list.
						String text = clipboard.getText().toString();
						ReleaseObjectList(we.getClipboardObj());
						pasteText(text);
					}
				}catch(OutOfMemoryError e){
					sendMessage(MSG_OUT_OF_MEMORY);
				}
			}
		}
		
		/**
		 * Replace dialog: on confirm it stores the find and replace texts as replacesrc/replacedst
		 * and srccontent/dstcontent, runs FindNext in replace mode and shows the find toolbar.
		 */
		public class ReplaceContent{
			FindOrReplaceInfo mfindOrReplaceinfo;
			private Context context;
			private AlertDialog.Builder builder = null;
			private AlertDialog altdlg = null;
			private CheckBox bigLitter = null;
			private EditText findtext =null;
			private EditText replacetext =null;
			private String morgString = null;
			private String mTempSrcContent = null;
			private final int SEARCH_TEXT_COUNT = 32;
			private WordEditorView mvm;	
			public ReplaceContent(Context cntext,WordEditorView view){
				context = cntext;
				mvm = view;
			}
			public void Showdlg(String title,String findTextString,String orgString){		
				builder = new AlertDialog.Builder(context)
				.setTitle(title)
		        .setPositiveButton(R.string.excel_replace, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
						InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(replacetext.getWindowToken(), 0);		
						String mReplaceString =replacetext.getText().toString();
						String mFindString = findtext.getText().toString();
						if(mFindString != null && mFindString.length() !=0)
						{
							bCaseSenstive = bigLitter.isChecked();
							String mFindStringtmp = CommunicationUtility.removeCtrl(mFindString);
							String mInitStrtmp = CommunicationUtility.removeCtrl(morgString);
							
							// When the typed text equals the original selection after control
							// characters are removed, the original text, control characters
							// included, is searched for instead.
							if(mFindStringtmp != null && mFindStringtmp.equals(mInitStrtmp)){
								replacesrc = morgString;
								replacedst = mReplaceString;
								srccontent=replacesrc;
								dstcontent=replacedst;
								FindNext();
							}else{			
								replacesrc = mFindString;
								replacedst = mReplaceString;
								srccontent=replacesrc;
								dstcontent=replacedst;
								FindNext();
							}
							mvm.showFindNextReplaceAllToolBar(true);
						}else
						{
							if(mtoast!=null){
								mtoast.cancel();
								}
								mtoast = Toast.makeText(getContext(), R.string.viewer_warn_input_find_string, 2000);
								mtoast.show();
						}
					}
				})
				.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
						InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(replacetext.getWindowToken(), 0);			
						altdlg.dismiss();
					}
				});		
				View v = null;
				// One appStyle uses the black layout; all others use the white one.
				if(Constant.appStyle == Constant.OMSStyle){
					v = View.inflate(context, R.layout.excel_replace_black, null);
				}else{
					v = View.inflate(context, R.layout.excel_replace_white, null);
				}
				builder.setView(v);
				bigLitter = (CheckBox) v.findViewById(R.id.CheckBoxReplace);
				findtext = (EditText) v.findViewById(R.id.EditTextreplacefind);
				replacetext = (EditText) v.findViewById(R.id.EditTextReplace);
				morgString = orgString;				
				// Input is capped at 32 characters, the same count as SEARCH_TEXT_COUNT.
				findtext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
				findtext.addTextChangedListener(new TextWatcher() {
					
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						mTempSrcContent = s.toString();
						// Reaching the cap shows a toast explaining why further typing has no
						// effect.
						if(s.length() >= SEARCH_TEXT_COUNT){
							showMessage();
						}
					}
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					public void afterTextChanged(Editable s) {
						// keep only the first line of the search text
						if(mTempSrcContent.contains("\n")){
							int index = mTempSrcContent.indexOf("\n");
							findtext.setText(mTempSrcContent.subSequence(0, index).toString());
						}
					}
				});
				replacetext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
				replacetext.addTextChangedListener(new TextWatcher() {
					
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					public void afterTextChanged(Editable s) {
					}
				});
				// Prefilled before the dialog is shown, which also runs the watcher and strips any
				// text after a newline.
				findtext.setText(findTextString);
				altdlg = builder.show();	
			}
			
			private void showMessage(){
				if(mtoast!=null)
					mtoast.cancel();
				mtoast=Toast.makeText(context,R.string.viewer_find_string_is_full, 2000);
				mtoast.show();
			}
		}	
		/**
		 * Relays out the whole document at the current content size; errors are ignored.
		 */
		public void RetypesetDocument()
		{
			try 
			{				
				NativeInterface.MEReTypesetDoc(mwe, renderdevice, contentviewwidth, contentviewheight);
			} catch (WordEditorException e) {
			}
		}
		/**
		 * Flips caret visibility on each call in edit mode so repeated calls make it blink; the
		 * repaint sees the new value because drawing happens after this returns.
		 */
		public void updataCarte()
		{
			if(mshowfile&&mEditorMode){
				invalidate();
				if (showCart) {
					showCart = false;
				} else {
					showCart = true;
				}
			}
		}
		
		/**
		 * In portrait with an intent width at least as large as its height, the expected height is
		 * a reference scaled to the display, e.g. 724 of 800 on a 1280-high display gives 1158; if
		 * the view is within 15 of it, the input method is closed (without a hardware keyboard)
		 * and the toolbar switched. Landscape always switches.
		 */
		private void setToolbarState(int viewHeight, int viewWidth) {
			if (we.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				int PortraitViewHeight;
				if (we.getIntent().getIntExtra("viewWidth", 0) >= we
						.getIntent().getIntExtra("viewHeight", 0)) {

					Display display = we.getWindowManager().getDefaultDisplay();
					int height = display.getHeight();
					if (Constant.LenovoStyle == Constant.appStyle) {
						PortraitViewHeight = (int) (700 * (((double) height) / 800));
					} else if (Constant.AigoStyle == Constant.appStyle) {
						PortraitViewHeight = (int) (750 * (((double) height) / 800));
					} else if (Constant.MeiZuStyle == Constant.appStyle) {
						PortraitViewHeight = 862;
						Log.i("WordEditorView",
								"PortraitViewHeight "
										+ String.valueOf(PortraitViewHeight));
					} else {
						PortraitViewHeight = (int) (724 * (((double) height) / 800));
					}

				} else {
					PortraitViewHeight = we.getIntent().getIntExtra(
							"viewHeight", 0);
				}
				
				Log.i("WordEditorView", "PortraitViewHeight "
						+ String.valueOf(PortraitViewHeight));
				Log.i("WordEditorView", "ViewHeight " + String.valueOf(viewHeight));
				int nDelta = 15;
				if (PortraitViewHeight + nDelta >= viewHeight
						&& PortraitViewHeight - nDelta <= viewHeight) {

					if (!Constant.isHasKeyboard())
						we.closeInputMethod();
					
					we.switchToolBarState();
				}
				
			} else {
				we.switchToolBarState();
			}
		}

		/**
		 * Width from the launching intent, or when absent a width by resolution (240, 480 or 320),
		 * falling back to the display width.
		 */
		private int getViewWidth() {
			int ViewWidth = we.getIntent().getIntExtra("viewWidth", 0);
			if(ViewWidth == 0){
				switch(Constant.getResolution(we)){
				case Constant.RESOLUTION_400x240:
					ViewWidth = 240;
					break;
				case Constant.RESOLUTION_800x480:
					ViewWidth = 480;
					break;
				case Constant.RESOLUTION_480x320:
					ViewWidth = 320;
					break;
				default:
					Display display = we.getWindowManager().getDefaultDisplay();
					ViewWidth = display.getWidth();
					break;
				}
			}
			return ViewWidth;
		}
		
		/**
		 * Height from the launching intent, or a reference height per appStyle scaled to the
		 * display, e.g. 724 of 800 on a 480-high display gives 434.
		 */
		public int getViewHeight() {
			int ViewHeight = we.getIntent().getIntExtra("viewHeight", 0);
			if(ViewHeight == 0){
				Display display = we.getWindowManager().getDefaultDisplay();
				int height = display.getHeight();
				if (Constant.LenovoStyle == Constant.appStyle) {
					ViewHeight = (int)(700*(((double)height/800)));
				} else if (Constant.AigoStyle == Constant.appStyle) {
					ViewHeight = (int )(750*(((double)height/800)));
				} else if (Constant.MeiZuStyle == Constant.appStyle) {
					ViewHeight = (int)(862*(((double)height/800)));
				} else {
					ViewHeight = (int)(724*(((double)height/800)));
				}
			}
			return ViewHeight;
	    }
		
		/**
		 * Undo and redo errors are ignored; the view repaints either way.
		 */
		public void Undo(){
			try {
				NativeInterface.MEUndo(mwe, renderdevice);
            } catch (WordEditorException e) {
            }
			invalidate();
		}
		
		public void Forward(){
			try {
				NativeInterface.MEForward(mwe, renderdevice);
            } catch (WordEditorException e) {
            }
			invalidate();
		}
		
		/**
		 * A failed native call returns true, the same as an available undo.
		 */
		public boolean IsUndoAvaliable(){
			try {
				int ret = NativeInterface.MEUndoAvaliable(mwe, renderdevice);
				if(0 == ret){
					return false;
				} else {
					return true;
				}
            } catch (WordEditorException e) {
            }
			
			return true;
		}
		
		public boolean IsForwardAvaliable(){
			try {
				int ret = NativeInterface.MEForwardAvaliable(mwe, renderdevice);
				if(0 == ret){
					return false;
				} else {
					return true;
				}
            } catch (WordEditorException e) {
            }
			
			return true;
		}
		
		public void setStyleChanged(boolean value){
			misStyleChanged=value;
		}
		
		/**
		 * False for files analysed on the caller's thread by OpenFile(…, true), since only run()
		 * sets isrunning.
		 */
		public boolean isLoadingDoc()
		{
			return mdocReadThread != null ? mdocReadThread.isrunning : false;
		}
		
		public boolean isRecalculateLines(){
			return mrecalculateLinesThread != null ? mrecalculateLinesThread.isRunning() : false;
		}
		
		/**
		 * Only valid after recalculateLines has created a thread; before that the field is null.
		 */
		public boolean isRecalculateLinesThreadLaunched(){
			return mrecalculateLinesThread.isLaunched();
		}
		
		public String getCurFileName()
		{
			return mCurFileName;
		}
		
		public boolean isImageMode()
		{
			return misImageMode;
		}

		/**
		 * Called with recalculation progress; the dialog update is passed on to mHandler.
		 */
		public void setRecalculationProgress(int nRecalculationProgress)
		{
			m_nRecalculationProgress = nRecalculationProgress;
			sendMessage(MSG_RECALCULATION_PROGRESS);
		}
		
		public void setRecalculateLinesFlag(int flag){
			m_nRecalculateLinesFlag = flag;
		}
		
		public void setZoomGradually(boolean value){
			m_bZoomGradually = value;
		}
		
		/**
		 * Records the zoom before a button zoom; onDraw scales the snapshot by
		 * zoomValue/formerzoomValue.
		 */
		public void setFormerZoomValue(){
			formerzoomValue=zoomValue;
		}
		
		/**
		 * Decelerating scroll on the UI thread: start sets the step count from the velocity and
		 * the first step from the drag length; each run scrolls by the current step and shrinks it
		 * by num until flingNumber steps have run.
		 */
		private class FlingRunnable implements Runnable{
			private float num;
			private int flingNumber=0;
			private float mDelt=0;
			private int mcurFlyNumber=0;
			private boolean misStopFling=false;
			private final int MAX_VELOCITY_PIVOT=4000;
			private final int MAX_VELOCITY_FLYNUMBER=60;
			private final int MAX_VELOCITY_DELT=60;
			private final int MIN_VELOCITY_DELT=10;
			
			
			public boolean isfling(){
				return !misStopFling;
			}
			
			
			public void start(MotionEvent e1,MotionEvent e2,int initialVelocity){
				Log.i("fling velocity", String.valueOf(initialVelocity));
				int absVelocity=Math.abs(initialVelocity);
				int dir=1;
				if(initialVelocity>0){
					dir=-1;
				}
				
				// Velocity 2000 with a 250-unit drag gives 30 steps, a start of 30 and num 1, so
				// the scrolls are 29, 28 and so on down to 0; below 67 there are 0 steps, num is
				// infinite or NaN and the single run scrolls 0 before stopping.
				flingNumber=MAX_VELOCITY_FLYNUMBER*absVelocity/MAX_VELOCITY_PIVOT;
				
				mDelt=Math.abs((int)(e1.getY()-e2.getY()));
				mDelt=MAX_VELOCITY_DELT*mDelt/500;
				mDelt*=dir;
				num=mDelt/flingNumber;
				
				// post runs the first step on the UI thread; each later step reposts itself.
				WordEditorView.this.post(this);
			}
			
			public void endFling(){
				misStopFling=true;
			}
			
			@Override
			public void run() {
				if(!misStopFling){
					mcurFlyNumber++;
					int dir=1;
					float v=Math.abs(mDelt)-Math.abs(num);
					if(mDelt<0)
						dir=-1;
					if(v<0){
						mDelt=0;
					}else{
						mDelt=dir*v;
					}
					try {
						NativeInterface.MEOnCustomScroll(mwe, renderdevice, 0, (int)-mDelt);
						invalidate();
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
						
					}
					if(mcurFlyNumber>=flingNumber){
						WordEditorView.this.removeCallbacks(this);
						misStopFling=true;
						Log.i("FlingRunnable run", "stop");
					}else
						WordEditorView.this.post(this);
				}
			}
		}
		
		private float zoomValue=1.5f;
		private float formerzoomValue=1.5f;
		/**
		 * Created on the view's construction thread; every UI effect of the worker threads and the
		 * zoom timer passes through here.
		 */
		Handler mHandler=new Handler(){
			public void handleMessage (Message msg) {
				switch(msg.what){
				// Memory and read failures drop the first recent-file entry, close the dialog,
				// show a toast and finish the activity.
				case MSG_MEMORY_OUT:
				{
					PersistenceAll hostory=new PersistenceAll(true);
					hostory.removeRecent(0);
					we.dismissDialog();
					Toast.makeText(getContext(), R.string.no_memory, 2000).show();
					we.finish();
					break;
				}
				case MSG_OVER_FLOW:
				{
					Toast.makeText(getContext(), R.string.over_flow, 2000).show();
				}
				break;
				case MSG_READ_FILE_FAILED:{			
					PersistenceAll hostory=new PersistenceAll(true);
					hostory.removeRecent(0);
					we.dismissDialog();
					Toast.makeText(getContext(), R.string.open_error, 2000).show();
					we.finish();
				}
				break;
				case MSG_READ_FILE_TXT_LENGTH_0_FAILED:
				{
					PersistenceAll hostory=new PersistenceAll(true);
					hostory.removeRecent(0);
					we.dismissDialog();
					Toast.makeText(getContext(), R.string.open_error_txt_length_0, 2000).show();
					we.finish();
				}
				break;
				case MSG_CAN_SHOW_FIRST_PAGE:{
					showFirstPage();
				}
				break;
				case MSG_IN_FIRST_PAGE:{
					showMessage(R.string.viewer_msg_firstpage);
				}
				break;
				case MSG_IN_LAST_PAGE:{
					showMessage(R.string.viewer_msg_lastpage);
				}
				break;
				case MSG_ZOOM_IN_REFLOW:{
					try {						
						NativeInterface.MESetZoomValue(mwe, renderdevice, zoomValue);
					} catch (WordEditorException e) {
						Log.i("WordEditor", e.getMessage());
					}
					mpagePicture=null;	
					invalidate();
				}
				break;
				case MSG_CLOSE_FILE_FINISH:
					finishCloseFile();
					we.openNewDocInCurrentActivity();
					break;
				case MSG_CLOSE_OPENEDFILE_FINISH:
					we.openNewDocInCurrentActivity();
					break;
				// Names ending in doc or docx, compared in lower case, switch the activity to
				// reflow.
				case MSG_READ_FILE_FINISH:
					afterOpen(mCurFileName);
					if (mCurFileName.toLowerCase().endsWith("doc") || mCurFileName.toLowerCase().endsWith("docx")) {
						we.setReflow();
					}
					break;
				// The recent list gets the file name from the activity's intent, not the save
				// target, and the activity then reloads a document in place.
				case MSG_SAVE_FILE_FINISH:
				{
					we.dismissDialog();
					PersistenceAll hostory=new PersistenceAll(true);
					String fileName = we.getIntent().getStringExtra("filename");
					hostory.addToRecent(fileName, 0);
					hostory.WritePersistence();
					we.openNewDocInCurrentActivity();
					break;
				}
				case MSG_SAVEAS_FILE_FINISH:
					we.dismissDialog();
					we.openNewDocInCurrentActivity();
					break;
				case MSG_RECALCULATION_PROGRESS:
				{
					if(Constant.appStyle != Constant.LenovoStyle)
					{
						// Progress -100 ends the recalculation: the dialog is hidden and this
						// handler sleeps in 20 ms steps until the thread leaves
						// MERecalculateLines, then repaints and clears the flag so the next draw
						// uses the engine again.
						if(m_nRecalculationProgress == -100)
						{
							if(mProgressBar != null&&mProgressBar.isShowing()) mProgressBar.hide();
							while(isRecalculateLines()){
								try {
									Thread.sleep(20);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							invalidate();
							m_nRecalculateLinesFlag = FLAG_NONE;
							return;
						}
						if(mProgressBar == null)
						{
							mProgressBar = new ProgressDialog(we);
							mProgressBar.setProgress(0);
							mProgressBar.setMax(100);
							mProgressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							mProgressBar.setCancelable(false);
						}

						String progress_msg = null;
			     
						if(m_nRecalculateLinesFlag == RESIZE_WINDOW){
							progress_msg = getResources().getString(R.string.resize_window);
						}else if(m_nRecalculateLinesFlag == SWITCH_REFLOW){
							progress_msg = getResources().getString(R.string.resize_window);
						}else if(m_nRecalculateLinesFlag == SET_FONT_SIZE){
							progress_msg = getResources().getString(R.string.set_font_size);
						}else{
							// Zoom progress shows the target as a percentage, e.g. 1.5 as 150%.
							progress_msg = getResources().getString(R.string.zooming)+" "+(int)(zoomValue*100)+"%...";
						}
			        
						mProgressBar.setMessage(progress_msg);
						mProgressBar.setProgress(m_nRecalculationProgress);
						mProgressBar.show();
						
						if(m_nRecalculationProgress == 100){
							mProgressBar.dismiss();
							invalidate();
						}
						
						break;
					}
					
					// The other appStyle uses HyfProgressDialog, created on the first update and
					// dropped at 100 or -100.
					if(m_nRecalculationProgress == -100)
					{
						if(mHyfPD != null && mHyfPD.isShowing()){
							mHyfPD.hide();
							mHyfPD = null;
						}
						while(isRecalculateLines()){
							try {
								Thread.sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						invalidate();
						m_nRecalculateLinesFlag = FLAG_NONE;
						return;
					}
					
					if(mHyfPD == null)
					{
						mHyfPD = new HyfProgressDialog(we, WordEditorView.this);
						mHyfPD.setProgress(m_nRecalculationProgress);
						mHyfPD.setMax(100);
						mHyfPD.show();
					}

					String progress_msg = null;
					if(m_nRecalculateLinesFlag == RESIZE_WINDOW){
						progress_msg = getResources().getString(R.string.resize_window);
					}else if(m_nRecalculateLinesFlag == SWITCH_REFLOW){
						progress_msg = getResources().getString(R.string.resize_window);
					}else if(m_nRecalculateLinesFlag == SET_FONT_SIZE){
						progress_msg = getResources().getString(R.string.set_font_size);
					}else{
						progress_msg = getResources().getString(R.string.zooming)+" "+(int)(zoomValue*100)+"%...";
					}
						
					mHyfPD.setMessage(progress_msg);
					mHyfPD.setProgress(m_nRecalculationProgress);
					
					if(m_nRecalculationProgress == 100){
						mHyfPD.hide();
						mHyfPD = null;
						invalidate();
					}
				}
				break;
				// The format thread starts only if none is running; the snapshot taken first is
				// what onDraw shows meanwhile.
				case MSG_SET_CHAR_FORMAT:
					if(!isSettingCharFormat()){
						makeUpPicture();
					   	mSetCharFormatThread = new SetCharFormatThread();
					   	mSetCharFormatThread.start();
						if(mSetCharFormatProgressDlg == null){
							mSetCharFormatProgressDlg = new ProgressDialog(we);
							mSetCharFormatProgressDlg.setCancelable(false);
							mSetCharFormatProgressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							mSetCharFormatProgressDlg.setMessage(we.getResources().getString(R.string.set_char_format));
						}
				        mSetCharFormatProgressDlg.show();
					}
					break;
				case MSG_SET_CHAR_FORMAT_DONE:
					if(mSetCharFormatProgressDlg != null && mSetCharFormatProgressDlg.isShowing()){
						mSetCharFormatProgressDlg.dismiss();
					}
					mSetCharFormatProgressDlg = null;
					// Only a pure font size change needs line recalculation; it is flagged
					// SET_FONT_SIZE so onDraw shows the snapshot unscaled.
					if(cf.charformatmask == MECharFormat.CHARFORMATMASK_FONTSIZE){
						setRecalculateLinesFlag(SET_FONT_SIZE);
						recalculateLines();
					}
					break;
				default:
					break;
				}				
			}
		};
		public WordEditor getWe() {
			return we;
		}


		public void setWe(WordEditor we) {
			this.we = we;
		}
		
		public boolean IsInited() {
			return m_bInited;
		}
		
		/**
		 * Drops the render device's images and leaves edit and first-page modes.
		 */
		public void Reset()
		{
			renderdevice.clearImageArray();
			mCanShowFirstPage = false;
			mEditorMode=false;
		}
		
		public boolean isDocSaveThreadAlive()
		{
			return mdocSaveThread != null ? mdocSaveThread.isAlive() : false;
		}
		
		public boolean isDocCloseThreadAlive()
		{
			return mdocCloseThread != null ? mdocCloseThread.isAlive() : false;
		}
		
		public int getSelectedImageWidth()
		{
			int nSelectedImageWidth = -1;
			
			try {
				nSelectedImageWidth = NativeInterface.MEGetSelectedImageWidth(mwe, renderdevice);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
			
			return nSelectedImageWidth;	
		}
		
		public int getSelectedImageHeight(){
			
			int nSelectedImageHeight = -1;
			
			try {
				nSelectedImageHeight = NativeInterface.MEGetSelectedImageHeight(mwe, renderdevice);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
			
			return nSelectedImageHeight;	
		}
	
		@Override
		public void scrollTo(int x, int y) {
			super.scrollTo(x, y);
		}
		public int iscatalog(){
			int ret=0;
			try{
				ret=NativeInterface.MEISCatalogue(mwe, renderdevice);
			} catch (WordEditorException e) {
				
			}
			return ret;
		}
		
		public void catalogskip(){
			try{
				NativeInterface.MECatalogueSkip(mwe, renderdevice);
			    invalidate();
			} catch (WordEditorException e) {
				
			}
		}
		public void closeFileThreadStart(){
			closeFileThread thread = new closeFileThread();
			thread.start();
		}
		
		/**
		 * Captures the caret's format so setCharFormatForPaste can apply it again after pasting;
		 * set must follow get, since cfForPaste starts null.
		 */
		public void getCharFormatForPaste(){
			cfForPaste = new MECharFormat();
			try {
				NativeInterface.MEGetCharFormat(mwe, renderdevice, cfForPaste);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
		}
		public void setCharFormatForPaste(){
			try {
				NativeInterface.MESetCharFormat(mwe, renderdevice, cfForPaste);
			} catch (WordEditorException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Cancels any running load, polls every 100 ms until the loader stops and asks for the
		 * progress dialog on the fifth poll, about 400 ms in; then message 0 closes the file on
		 * the handler thread.
		 */
		class closeFileThread extends Thread{
			public void run(){
				if(isLoadingDoc())
				{
					NativeInterface.MECancelReadorWriteThread();
					int i=0;
					while(mdocReadThread.isrunning){
						i++;
						try {
							// the loading thread is slow to stop: show the progress dialog
							if(i==5){
								closeFileHandler.sendEmptyMessage(1);
							}
							Thread.sleep(100);
							Log.i("Sleep 100 ms, times:"+String.valueOf(i), "1");
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				
				closeFileHandler.sendEmptyMessage(0);
				super.run();
			}
		}
		
		/**
		 * Message 0 closes the file, dismisses the activity's progress dialog and either opens a
		 * new document in the same activity (bookmark open) or finishes it; message 1 shows the
		 * progress dialog.
		 */
		Handler closeFileHandler = new Handler(){
			public void handleMessage(Message msg){
				switch(msg.what){
				case 0:
					CloseFile();
					
					if(we != null){
						if(we.mprogressDialog != null)
							we.mprogressDialog.dismiss();					
						
						if(we.isBookmarkOpen){
							we.openNewDocInCurrentActivity();
						}else{
							we.finish();
						}					
					}
					break;
				case 1:
					if(we != null && we.mprogressDialog != null)
						we.mprogressDialog.show();
					break;
				default :
					break;
				}
			}
		};
		
		/**
		 * Applies the shared cf on a worker thread and posts MSG_SET_CHAR_FORMAT_DONE when
		 * finished.
		 */
		private class SetCharFormatThread extends Thread{
			
			private boolean mIsRunning = false;
			
			public boolean isRunning()
			{
				return mIsRunning;
			}
			
			/**
			 * start and run synchronize on the thread, so run cannot begin until mIsRunning is
			 * set; run clears it only after posting the done message.
			 */
			public synchronized void start() 
			{
				super.start();
				mIsRunning = true;
			}

			public synchronized void run() {
				try {
					NativeInterface.MESetCharFormat(mwe, renderdevice,cf);
				} catch (WordEditorException e) {
					e.printStackTrace();
				}
				sendMessage(MSG_SET_CHAR_FORMAT_DONE);
				mIsRunning = false;
			}
		}
		
		/**
		 * Find dialog; its constructor leaves replace mode, and its Replace button, where offered,
		 * opens a ReplaceContent prefilled with the typed text and the original selection.
		 */
		public class FindContent{
			private Context mContext;
			private AlertDialog.Builder builder = null;
			private AlertDialog altdlg = null;
			private String mInitStr = null;
			private String mInitStrtmp = null;
			private CheckBox mRLeft = null;
			private EditText mEtext = null;
			private String mTempFindContent = null;
			private ReplaceContent mreplacedlg = null;
			private WordEditorView mvm;
			private final int SEARCH_TEXT_COUNT = 32;
			public FindContent(Context ct,WordEditorView view,String initstr){
				mContext = ct;
				mvm = view;
				mInitStr = initstr;
				mInReplaceMode = false;
			}
			public void Showdlg(String title){
				builder = new AlertDialog.Builder(mContext)
				.setTitle(title)
		        .setPositiveButton(R.string.excel_find, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton) {
						InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mEtext.getWindowToken(), 0);
						String mFindString = mEtext.getText().toString();
						bCaseSenstive = mRLeft.isChecked();
						// Search text is stored as UTF-16 code units, the search runs immediately,
						// and replace-all is disabled because this is a plain find.
						if(mFindString != null &&mFindString.length() != 0)
						{
							findcontent=new short[mFindString.length()];
							findcontentlen=mFindString.length();
							for(int i=0;i<findcontentlen;i++){
								findcontent[i]=(short)mFindString.charAt(i);
							}	
							FindNext();
							mvm.setFindText(mFindString);
							mvm.showFindNextReplaceAllToolBar(true);
							disableReplaceAll();
							altdlg.dismiss();
						}
						else
						{
							mvm.showMessage(R.string.viewer_warn_input_find_string);
						}		
					}
				});
				// Replace is offered only when the editor flag for the file type is on; otherwise
				// the negative button only hides the keyboard.
				if(!we.isText()){
					if( Constant.isWordEditor ){
						builder.setNegativeButton(R.string.excel_replace, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton) {
								String mFindString = mEtext.getText().toString();
									altdlg.dismiss();
									mreplacedlg.Showdlg(mContext.getResources().getString(R.string.excel_replace), mFindString, mInitStr);
									mInReplaceMode = true;
									disableFindNext();
								InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(mEtext.getWindowToken(), 0);
							}
						});
					}else{
						builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton) {
								InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(mEtext.getWindowToken(), 0);			
							}
						});
					}
					
				}
				else{
					if( Constant.isTxtEditor ){
						builder.setNegativeButton(R.string.excel_replace, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton) {
								String mFindString = mEtext.getText().toString();
									altdlg.dismiss();
									mreplacedlg.Showdlg(mContext.getResources().getString(R.string.excel_replace), mFindString, mInitStr);
									mInReplaceMode = true;
									disableFindNext();
								InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(mEtext.getWindowToken(), 0);
							}
						});
					}else{
						builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton) {
								InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(mEtext.getWindowToken(), 0);			
							}
						});
					}
				}
				View v = null;
				if(Constant.appStyle == Constant.OMSStyle){
					v = View.inflate(mContext, R.layout.excel_find_replace_black, null);
				}else{
					v = View.inflate(mContext, R.layout.excel_find_replace_white, null);
				}
				builder.setView(v);
				mRLeft = (CheckBox) v.findViewById(R.id.CheckBoxfind);
				mEtext = (EditText) v.findViewById(R.id.EditTextfind);
				mEtext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
				mEtext.addTextChangedListener(new TextWatcher() {
					
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						mTempFindContent = s.toString();
						if(s.length() >= SEARCH_TEXT_COUNT){
							showMessage();
						}
					}
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					public void afterTextChanged(Editable s) {
						// keep only the first line of the search text
						if(mTempFindContent.contains("\n")){
							int index = mTempFindContent.indexOf("\n");
							mEtext.setText(mTempFindContent.subSequence(0, index).toString());
						}
					}
				});
				// The initial text has control characters removed before it prefills the field.
				if(mInitStr !=null){
					mInitStrtmp=CommunicationUtility.removeCtrl(mInitStr);
					if(mInitStrtmp !=null){
						mEtext.setText(mInitStrtmp);
					}
				}
				mreplacedlg=new ReplaceContent(mContext,mvm);
				altdlg = builder.show();
			}
			
			private void showMessage(){
				if(mtoast!=null)
					mtoast.cancel();
				mtoast=Toast.makeText(mContext,R.string.viewer_find_string_is_full, 2000);
				mtoast.show();
			}
		}
		
		/**
		 * isLaunched lets recalculateLines wait until run has begun; isRunning stays true for the
		 * duration of MERecalculateLines.
		 */
		private class RecalculateLinesThread extends Thread{
			private boolean isRunning = false;
			private boolean isLaunched = false;
			
			public boolean isLaunched(){
				return isLaunched;
			}
			
			public boolean isRunning(){
				return isRunning;
			}
			
			public synchronized void run(){
				isLaunched = true;
				isRunning = true;
				
				try {
					NativeInterface.MERecalculateLines(mwe, renderdevice);
				} catch (WordEditorException e) {
					e.printStackTrace();
				}
				
				isRunning = false;
			}
		}
		/**
		 * Shared by every instance and by the worker threads; init() assigns them.
		 */
		public static MobileWordEditor mwe;
		public static graphicPainter renderdevice;
		/**
		 * currentpage is 0-based, pagecount is the engine's count; the activity receives
		 * currentpage+1.
		 */
		private int pagecount=0;
		private int currentpage=0;
		
		/**
		 * Defaults until the first layout or size change sets the real size.
		 */
		private int viewwidth=320;
		private int viewheight=430;
		/**
		 * Set by contentDown outside a selection and cleared by contentUp; contentMove only
		 * scrolls or selects while it is set.
		 */
		private boolean mButtonDown=false;
		private boolean mEditorMode=false;
		/**
		 * Count returned by the last custom scroll in moveview, applied on the next call.
		 */
		private int mAjust=0;
		/**
		 * White after each open; setReadingBackgroundColor changes it.
		 */
		private int mDrawColor=Color.WHITE;
				
		/**
		 * Whether the last find or replace call matched, i.e. returned a value above 0.
		 */
		private boolean mbOK = false;
		
		/**
		 * Set on page changes and on the first showFirstPage; onDraw records the first-page
		 * picture once and clears it.
		 */
		private boolean mCreatePrePicture=false;
		
		/**
		 * Snapshot shown by onDraw during zoom, recalculation and format changes.
		 */
		private Bitmap mzoomPicutre = null;
		
		RecalculateLinesThread mrecalculateLinesThread;
		
		SetCharFormatThread mSetCharFormatThread = null;
		
		/**
		 * Set by overFlow and never cleared here.
		 */
		private boolean m_bOverFlow = false;

		/**
		 * True between a successful engine init and the next finish or close.
		 */
		private boolean m_bInited=false;
		
}
