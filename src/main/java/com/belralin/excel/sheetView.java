/*
 * Draws and edits one spreadsheet sheet as an Android View. It keeps the cell data, per-column
 * widths, per-row heights, a scroll origin (first visible column and row plus a pixel offset) and
 * a zoom factor that maps screen pixels to sheet units. Touches flow from onTouchEvent and a
 * gesture listener into contentDown, contentMove and contentUp, which hit-test cells, headers and
 * pictures to select, scroll, resize or move; onDraw then recomputes the visible range and paints
 * grid, cells, headers, selection and pictures. setActivtyCellDataString writes edit-box text
 * back, evaluating formulas natively and re-evaluating every stored formula, while undoRecord and
 * forwardRecord hold reversible changes.
 */
package com.belralin.excel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belralin.Constant;
import com.belralin.HVnative;
import com.belralin.R;
import com.belralin.ShowDemoInfo;
import com.belralin.graphic.EPictures;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * setEditCelltext, setCellPostiontext and setMangeToolBar must be called before the first touch or
 * draw, because the touch, draw and edit paths dereference the edit box, the position label and
 * the toolbar without checking for null.
 */
public class sheetView extends View {

	/* for zoom */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	/**
	 * Gesture state: contentDown sets DRAG, a second finger more than 10 px from the first sets
	 * ZOOM, and contentUp returns to NONE. contentMove ignores moves unless the state is DRAG, and
	 * onDraw paints the pinch snapshot only in ZOOM.
	 */
	int mode = NONE;

	/**
	 * These three values match the literals kept in showmouse: 1 after a touch on a header border,
	 * 2 after a touch elsewhere in a header band, and 3 once contentUp has ended the gesture.
	 */
	static final int SHOW_MOUSEMOVE = 1;
	static final int SHOW_MOVSENOMOVE = 2;
	static final int SHOW_MOVENOSELECT = 3;

	/**
	 * Finger spacing in screen pixels, read when the second finger goes down (oldDist) and on
	 * every move while zooming (newDist); their ratio is the pinch scale.
	 */
	float newDist;
	float oldDist;
	/**
	 * mZoom as it was when the pinch began. Each move divides this starting value, not the current
	 * one, by the pinch scale, so the zoom does not compound across move events.
	 */
	private float m_zoom;
	/**
	 * Midpoint of the two fingers at pinch start; onDraw scales the snapshot around this fixed
	 * point.
	 */
	PointF mid = new PointF();

	/**
	 * Snapshot of the whole view, drawn once when a pinch begins; while pinching, onDraw only
	 * scales this bitmap instead of redrawing every cell.
	 */
	private Bitmap mzoomPicutre = null;
	/**
	 * Header band sizes in sheet units: column letters sit in a 20-unit-high strip and row numbers
	 * in a 40-unit-wide strip.
	 */
	private static final short rowTileHight = 20;
	private static final short ColoumTileWidth = 40;
	private static final short column = 256;
	private final int save_image = 1;  //保存成图片
	private final int save_file = 2;  //保存成文件

	/**
	 * Owning activity, obtained by casting the constructor's context; it is also read for toolbar
	 * state, hyperlink launching and the formula-bar focus check.
	 */
	public ExcelEditActivity excelEditActivity = null;
	private isChangInfo mchangInfo = null;

	/**
	 * True until the first drawScreen, which then copies the selected cell's content into the edit
	 * box once and clears the flag.
	 */
	public boolean bfristondraw = true;
	/**
	 * Selection and pointer state shared by every path: the begin and end cells of a drag, the
	 * normalized top-left and bottom-right corners, the cut or SUM target cell, the chosen picture
	 * and the resize marker.
	 */
	private mouseImage mmouseImage;

	/**
	 * All cells of the sheet, looked up by (column, row). msheetFormuls holds only the cells whose
	 * content is a formula, so updataAllFormuls can re-evaluate them without scanning the whole
	 * sheet.
	 */
	private RowDataVector msheetData;
	private RowDataVector msheetFormuls;
	/**
	 * Visible range: mBeginRow and mBeginColumn are the first row and column drawn, and mEndRow
	 * and mEndColumn are one past the last; every calculateSheetShowRegin call rewrites the end
	 * values.
	 */
	private int mEndRow;
	private int mBeginRow;
	private int mEndColumn;
	private int mBeginColumn;

	private ExcelReaderProperty mproperty = null; // for get number format

	/**
	 * Each drawScreen copies these from the constants, or sets them to 0, depending on whether the
	 * activity shows titles. Every pixel position in this class adds them, so hiding titles shifts
	 * the grid to the origin.
	 */
	private short mrowTileHight; // 行的高度
	private short mColoumTileWidth; // 列宽度

	/**
	 * Sheet units per screen pixel. Touch coordinates are multiplied by it and drawScreen scales
	 * the canvas by its inverse, so 2/3 draws the sheet 1.5 times larger, and the pinch limits
	 * 0.25 and 2.0 mean four times larger and half size.
	 */
	float mZoom;
	/**
	 * Shared paint whose color, text size and flags the drawing helpers change in turn; a helper
	 * that depends on a setting has to set it itself.
	 */
	Paint paint;

	/**
	 * Per-index sizes: findValue gives one column's width or one row's height, and the
	 * getWidthFromBeginToEnd methods give summed sizes between two indexes, which is how every
	 * cell position here is computed.
	 */
	private ColumnWidthIndex mColumnsWidth;
	private ColumnWidthIndex mRowsHight;

	/**
	 * Header hit state for the current gesture (see the SHOW_ constants). A value of 1 makes
	 * contentMove resize and 2 makes it do nothing; isMoveModel reports false for 2.
	 */
	private int showmouse;
	/**
	 * When true, a one-finger drag scrolls the sheet; when false, it extends the selection.
	 * onTouchEvent and showInsertPicture refresh it from whether the editor toolbar is shown.
	 */
	private boolean bMoveEdit;

	/**
	 * Context-menu item ids: onCreateContextMenu adds them and Edit_ContextMenu dispatches on
	 * them, so a new item needs both places.
	 */
	public static final int MVM_PICTCUT = 100;
	public static final int MVM_PICTCOPY = 101;
	public static final int MVM_PICTDELETE = 102;

	public static final int MVM_CUT = 103;
	public static final int MVM_COPY = 104;
	public static final int MVM_PASTE = 105;
	public static final int MVM_SELECTPASTE = 106;
	public static final int MVM_CLEAR = 107;
	public static final int MVM_DELETE = 108;

	public static final int MVM_PICTOPEN = 109;
	public static final int MVM_PICTSAVE = 110;

	/**
	 * Formula bar showing the active cell's content, and the label showing its position.
	 */
	private EditText mCellEditText;
	private TextView mCellPostionText;
	private String mSheetName;

	private ManageToolBar mtoolBar = null;
	/**
	 * Undo and redo stacks: undo moves a change from undoRecord to forwardRecord, and forward
	 * moves it back.
	 */
	public ChangeRecord undoRecord = null;
	private ChangeRecord forwardRecord = null;

	/**
	 * Created lazily on the first touch, with a listener that calls back into this view.
	 */
	private GestureDetector gestureDetector = null;
	private excelGuestLister gestureListener = null;

	public int cellhyperlinktype = 0;
	/**
	 * Cell most recently loaded by setCellStringToEditBox: the anchor when a merged placeholder
	 * was hit, null for an empty cell, and left unchanged in SUM mode. contentDown reads its
	 * hyperlink type right after loading it.
	 */
	cellData cdata = null;

	// picture
	EPictures mCopiedImage = null;
	/**
	 * Set by a double tap on a selected picture while the toolbar shows. Only while it is set do
	 * drags move or resize the picture, does contentUp store the new position, and does
	 * showPicture draw the red box.
	 */
	boolean isCanMovePicture = false;
	/**
	 * Picture under the last touch-down, or null; the open and save menu actions work on it.
	 */
	public EPictures mEPictures;

	/**
	 * Scratch reference to the bitmap of the picture being drawn in showPicture.
	 */
	private Bitmap getBitmap;
	private workSheets msheets = null;
	/**
	 * Pictures of the sheet in drawing order. Later entries are drawn on top and are tested first
	 * by the hit tests, and undo records refer to pictures by their index here.
	 */
	private Vector<EPictures> mpictures;
	/**
	 * Pixel shift of the first visible column (x) and row (y). TouchEventMoveControl keeps it zero
	 * or negative, meaning that many units of the first cell are scrolled off past the top-left.
	 */
	private Point offxy;
	/**
	 * Cell under the last body touch in contentDown; freezeColumnAndRow takes it as the first
	 * unfrozen cell.
	 */
	private Point mfreezeCellxy = new Point();
	private Point mfreezeOffxy = new Point();

	private int mfreezeColNum = 3;
	private int mfreezeRowNum = 5;

	private int mfreezeColBegin = 0;
	private int mfreezeRowBegin = 0;

	private int mfreezeColEnd = 0;
	private int mfreezeRowEnd = 0;

	private int mfreezeHight = 0;
	private int mfreezeWidth = 0;

	/**
	 * Current fling animation; it is replaced only after the previous one has stopped.
	 */
	FlingRunnable mflingRun = null;

	/**
	 * Column whose width is being dragged. The next DrawSheetCellData reformats that column's
	 * numbers for the new width, and drawScreen then resets the field to -1.
	 */
	private int movingColumn = -1;

	/**
	 * Last drag point in sheet units. contentMove scrolls by the difference from it and then
	 * stores the new point, so each move event scrolls only by its own increment.
	 */
	private int mDeltaxdown = 0;
	private int mDeltaydown = 0;

	/**
	 * Null until the first edit after a touch-down. setActivtyCellDataString records undo only
	 * while it is null, so a burst of edits after one touch gives a single undo entry.
	 */
	mouseImage myMouseImage = null;

	/**
	 * Index chosen in the paste-special dialog and passed to EditExcel. When it is 3,
	 * setCellStringToEditBox leaves the edit box unchanged for general-format numbers.
	 */
	private int whichButtonpaste = 0;
	private Boolean isFirstCopyPaste = false;

	/**
	 * The context must be an ExcelEditActivity, since the cast throws otherwise; the worksheet
	 * collection is kept only to resolve references to other sheets.
	 */
	public sheetView(Context context, workSheets wookSheet) {
		super(context);
		excelEditActivity = (ExcelEditActivity) context;
		paint = new Paint();
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
		mmouseImage = new mouseImage();

		msheetData = new RowDataVector(0);
		msheetFormuls = new RowDataVector(0);

		mEndRow = 0;
		mBeginRow = 0;
		mEndColumn = 0;
		mBeginColumn = 0;
		mrowTileHight = rowTileHight;
		mColoumTileWidth = ColoumTileWidth;
		// Starts at 2/3 sheet unit per pixel, so the sheet is first shown 1.5 times larger than
		// its sheet units.
		mZoom = 2.0f / 3.0f;

		// Two ColumnWidthIndex instances, one keyed by column and one by row, so the same lookup
		// code serves both axes.
		mColumnsWidth = new ColumnWidthIndex(
				enColumnRowType.EN_COLUMN);
		mRowsHight = new ColumnWidthIndex(
				enColumnRowType.EN_ROW);
		showmouse = 3;
		bMoveEdit = false;
		mSheetName = new String("Sheet1");
		mproperty = null;
		movingColumn = -1;

		// Long clicks must be enabled for the view to open its context menu through
		// onCreateContextMenu.
		setLongClickable(true);

		mpictures = new Vector<EPictures>();
		undoRecord = new ChangeRecord();
		forwardRecord = new ChangeRecord();
		offxy = new Point(0, 0);
		msheets = wookSheet;
	}

	public EditText getmCellEditText() {
		return mCellEditText;
	}

	public RowDataVector getMsheetData() {
		return msheetData;
	}

	public mouseImage getMmouseImage() {
		return mmouseImage;
	}

	public ManageToolBar getMtoolBar() {
		return mtoolBar;
	}

	public void setMangeToolBar(ManageToolBar toobar_) {
		mtoolBar = toobar_;
	}

	/**
	 * Starts a fling only when none is running, so repeated fling callbacks during an animation do
	 * not stack runnables.
	 */
	public void fiingView(MotionEvent e1, MotionEvent e2, float velocitx, float velocity) {
		if (null == mflingRun || !mflingRun.isfling()) {
			mflingRun = new FlingRunnable();
			mflingRun.start(e1, e2, velocitx, velocity);
		}
	}

	/**
	 * Sets the stop flag only on a running fling; the runnable notices it on its next posted run
	 * and then calls contentUp.
	 */
	public void stopfiingView() {
		if (null != mflingRun && mflingRun.isfling()) {
			mflingRun.endFling();
		}
	}

	public boolean isFlingView() {
		if (null == mflingRun) return false;

		return mflingRun.isfling();
	}

	/**
	 * Unlike stopfiingView, this sets the stop flag even on a fling that has already finished.
	 */
	public void stopFlingView() {
		if (null != mflingRun) {
			mflingRun.endFling();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		requestFocus();
		bMoveEdit = mtoolBar.isShowEditorToolbar();
		if (gestureDetector == null) {
			gestureListener = new excelGuestLister(this);
			gestureDetector = new GestureDetector(gestureListener);
		}

		// The double-tap listener is replaced on every event. Its only effect is enabling picture
		// moving when a picture is selected and the toolbar is showing.
		gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				if (mmouseImage.isChoosePicture() && excelEditActivity.mManageToolBar.isShowToolBar()) {
					isCanMovePicture = true;
				}

				return false;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return false;
			}

		});

		// A gesture the detector consumed skips the pinch handling below, and the result of View's
		// own handling is returned.
		if (gestureDetector.onTouchEvent(event))
			return super.onTouchEvent(event);

		// ACTION_MASK strips the pointer index, so a second finger's down and up arrive as
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Touch drag with the first finger Or second finger
		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM) {
				newDist = spacing(event);
				// A spacing under 10 px is ignored so that near-touching fingers cannot yield a
				// huge scale; the zoom is still pushed to the activity and redrawn below.
				if (newDist > 10f) {
					// Example: fingers 100 px apart at the start and 200 px now give scale 2. With
					// m_zoom 2/3, mZoom becomes 1/3, showing the sheet three times larger; results
					// are clamped to 0.25..2.0.
					float scale = (newDist / oldDist);
					mZoom = m_zoom / scale;
					if (mZoom > 2.0f)
						mZoom = 2.0f;
					else if (mZoom < 0.25f)
						mZoom = 0.25f;
				}
				// The activity gets the display scale, which is the inverse of mZoom.
				excelEditActivity.setZoomValue(1.0f / mZoom);
				invalidate();
				return true;
			}
			break;
		// click up for last finger when left all finger
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture through contentUp, so zoom mode stops as soon as one
		// of the two fingers leaves.
		case MotionEvent.ACTION_POINTER_UP:
			contentUp(event);
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers less than 10 px apart start no pinch. Otherwise the current zoom is saved
			// and the screen is snapshotted for onDraw.
			if (oldDist > 10f) {
				midPoint(mid, event);
				mode = ZOOM;
				m_zoom = mZoom;
				makeUpPictureForZoom(getWidth(), getHeight());
			}
			break;

		default:
			break;
		}

		// All other events are reported as consumed so the view keeps receiving the gesture.
		return true;

	}

	/**
	 * Handles a touch-down. It converts the point to sheet units, then decides between a picture,
	 * a column header, a row header or a body cell, and updates the selection to match.
	 */
	public boolean contentDown(MotionEvent c) {
		excelEditActivity.mBeforeString = null;
		myMouseImage = null;
		excelEditActivity.isInputText = false;
		// A new touch halts any running fling.
		stopfiingView();

		int mDeltax;
		int mDeltay;
		// Screen pixels times mZoom give sheet units, the space in which every position below is
		// computed.
		mDeltax = (int) (c.getX() * mZoom);
		mDeltay = (int) (c.getY() * mZoom);
		mDeltaxdown = mDeltax;
		mDeltaydown = mDeltay;

		mode = DRAG;
		// Hit-tests pictures and sets or clears the picture selection before the header and cell
		// tests run.
		mEPictures = choosePictures(mDeltax, mDeltay);

		// In the editor with the toolbar showing, a touch on a picture ends here, so the cell
		// selection stays unchanged.
		if (Constant.isExcelEditor && excelEditActivity.mManageToolBar.isShowToolBar()
				&& choosePicture(mDeltax, mDeltay) != -1) {
			invalidate();
			return true;
		}

		Rect regin = new Rect();

		calculateSheetShowRegin(regin, mZoom);

		if (mCellEditText.isFocused())
			mCellEditText.clearFocus();

		// The column header band reaches 5 units below the header. A touch within 8 units of a
		// column border starts a resize; any other touch in the band does nothing.
		if (mDeltay < mrowTileHight + 5) {

			showmouse = 2;
			for (int i = regin.left; i < regin.right; ++i) {
				if (Math.abs(mDeltax - (mColoumTileWidth
						+ mColumnsWidth.getWidthFromBeginToEnd(regin.left, i) + offxy.x)) < 8) {
					showmouse = 1;
					mmouseImage.setMouseCondition(mDeltax, 40,
							mouseImage.mouseType.SHOW_COLUMN_MOUSEIMAGE);

					// skip the hidden columns
					while (i < regin.right) {
						// Following columns 3 units wide or less count as hidden and are stepped
						// over, so the drag resizes the last of them and can bring them back into
						// view.
						if (mColumnsWidth.findValue(i + 1) <= 3) {
							i += 1;
						} else
							break;
					}
					mmouseImage.setindex_x(i);
					break;
				}
			}
		} else if (mDeltax < mColoumTileWidth + 15) {

			showmouse = 2;

			for (int i = regin.top; i < regin.bottom; ++i) {
				if (Math.abs(mDeltay
						- mRowsHight.getWidthFromBeginToEnd(regin.top, i)
						- mrowTileHight - offxy.y) < 8) {
					showmouse = 1;
					mmouseImage.setMouseCondition(40, mDeltay,
							mouseImage.mouseType.SHOW_ROW_MOSEIMAGE);
					// skip the hidden rows
					while (i < regin.bottom) {
						if (mRowsHight.findValue(i + 1) <= 3) {
							i += 1;
						} else
							break;
					}
					mmouseImage.setindex_y(i);
					break;

				}
			}
		} else {

			// A body touch becomes a one-cell selection and loads that cell into the edit box.
			Point pxy = new Point();

			calculatePointInSheetCellIndex(regin, mDeltax, mDeltay, pxy);
			// Remembered for freezeColumnAndRow.
			mfreezeCellxy = pxy;
			mmouseImage.setCellBeginIndex(pxy);
			mmouseImage.setCellEndIndex(pxy);
			setCellStringToEditBox(pxy.x, pxy.y);
			if (cdata != null) {
				if (cdata.hyperlinktype == 5) {
					String url = cdata.getCellString();
					if (url == null || (url.contains("http://") == false && url.contains("https://") == false)) {
						url = "http://" + url;
					}
					Uri u = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, u);
					excelEditActivity.startActivity(it);

				} else if (cdata.hyperlinktype == 6) {
					Intent data = new Intent(Intent.ACTION_SENDTO);
					data.setData(Uri.parse("mailto:" + cdata.getCellString()));
					excelEditActivity.startActivity(data);

				}
			}

		}

		// The corners are rebuilt from the begin and end cells and then grown to cover whole
		// merged areas.
		mmouseImage.setCellLeftTopIndex(mmouseImage.getCellBeginIndex());
		mmouseImage.setCellRightBottomIndex(mmouseImage.getCellEndIndex());
		reAdjustSelcetRegion(mmouseImage);

		// Picture moving stays on only if it was already on, a picture is selected and the toolbar
		// shows; a touch anywhere else turns it off.
		if (mmouseImage.isChoosePicture() && isCanMovePicture && excelEditActivity.mManageToolBar.isShowToolBar()) {
			isCanMovePicture = true;
		} else {
			isCanMovePicture = false;
		}

		invalidate();

		// True when the touch was outside both header bands, since showmouse then keeps the 3 that
		// contentUp left.
		return showmouse == 3;
	}

	/**
	 * Repeats contentDown's selection logic at the fixed sheet point (220, 230), without picture
	 * or hyperlink handling, so the cell under that point becomes the selection.
	 */
	public void showInsertPicture() {
		requestFocus();
		bMoveEdit = mtoolBar.isShowEditorToolbar();

		myMouseImage = null;
		excelEditActivity.isInputText = false;
		stopfiingView();

		int mDeltax;
		int mDeltay;
		mDeltax = 220;
		mDeltay = 230;
		mDeltaxdown = mDeltax;
		mDeltaydown = mDeltay;

		mode = DRAG;

		Rect regin = new Rect();

		calculateSheetShowRegin(regin, mZoom);

		if (mCellEditText.isFocused())
			mCellEditText.clearFocus();

		if (mDeltay < mrowTileHight + 5) {

			showmouse = 2;
			for (int i = regin.left; i < regin.right; ++i) {
				if (Math.abs(mDeltax - (mColoumTileWidth
						+ mColumnsWidth.getWidthFromBeginToEnd(regin.left, i) + offxy.x)) < 8) {
					showmouse = 1;
					mmouseImage.setMouseCondition(mDeltax, 40,
							mouseImage.mouseType.SHOW_COLUMN_MOUSEIMAGE);

					while (i < regin.right) {
						if (mColumnsWidth.findValue(i + 1) <= 3) {
							i += 1;
						} else
							break;
					}
					mmouseImage.setindex_x(i);
					break;
				}
			}
		} else if (mDeltax < mColoumTileWidth + 15) {

			showmouse = 2;

			for (int i = regin.top; i < regin.bottom; ++i) {
				if (Math.abs(mDeltay
						- mRowsHight.getWidthFromBeginToEnd(regin.top, i)
						- mrowTileHight - offxy.y) < 8) {
					showmouse = 1;
					mmouseImage.setMouseCondition(40, mDeltay,
							mouseImage.mouseType.SHOW_ROW_MOSEIMAGE);
					while (i < regin.bottom) {
						if (mRowsHight.findValue(i + 1) <= 3) {
							i += 1;
						} else
							break;
					}
					mmouseImage.setindex_y(i);
					break;

				}
			}
		} else {

			Point pxy = new Point();

			calculatePointInSheetCellIndex(regin, mDeltax, mDeltay, pxy);
			mmouseImage.setCellBeginIndex(pxy);
			mmouseImage.setCellEndIndex(pxy);
			setCellStringToEditBox(pxy.x, pxy.y);

		}

		mmouseImage.setCellLeftTopIndex(mmouseImage.getCellBeginIndex());
		mmouseImage.setCellRightBottomIndex(mmouseImage.getCellEndIndex());
		reAdjustSelcetRegion(mmouseImage);

		invalidate();
	}

	/**
	 * Ends the gesture and then lets View handle the event.
	 */
	public boolean contentUp(MotionEvent c) {

		contentUp();
		return super.onTouchEvent(c);
	}

	/**
	 * Resets gesture state at the end of a touch or fling. It stores a picture drag, rebuilds the
	 * selection, handles a pending long click and, in SUM mode, writes the edit-box formula into
	 * the target cell.
	 */
	public void contentUp() {

		excelEditActivity.isTextChanged = false;
		showmouse = 3;
		if (mode == ZOOM && mzoomPicutre != null && mzoomPicutre.isRecycled()) {
			mzoomPicutre.recycle();
		}

		mode = NONE;
		mmouseImage.setMouseCondition(0, 0, mouseImage.mouseType.SHOW_NOMOUSEIMAGE);
		// Must run before the selection is rebuilt, so that a dragged picture gets its new anchor
		// cell.
		updatePicutrePostionOrSize();
		mmouseImage.setCellLeftTopIndex(mmouseImage.getCellBeginIndex());
		mmouseImage.setCellRightBottomIndex(mmouseImage.getCellEndIndex());
		reAdjustSelcetRegion(mmouseImage);

		// After a long click, it shows the calculation text or, when showCalculateToTextView
		// returns false, the zoom toolbar. Otherwise the current selection becomes the new region
		// and the long-click flag is cleared.
		if (mmouseImage.isCanLongClick() && mmouseImage.isExcuLongClick()) {
			if (mtoolBar.showCalculateToTextView(this) == true) {
			} else {
				mtoolBar.showToolBar(ToolBarType.em_Zoom_toolbar);
			}

		} else {
			mmouseImage.setNewRegion();
			mmouseImage.setExecLongClick(false);
			Log.i("up action", "sdsd");

		}

		// Ending a SUM drag commits the edit-box text to the SUM target cell with formula
		// recalculation, then leaves SUM mode whatever the result.
		if (mmouseImage.mAct == mouseImage.FunctionAct.SHOW_SUM) {
			String str = mCellEditText.getText().toString();
			int ret = setActivtyCellDataString(str, true);
			excelEditActivity.isSumClicked = false;
			mmouseImage.mAct = mouseImage.FunctionAct.SHOW_NO;
			switch (ret) {
				// cycle reference in the formula
				case 4102: {
					Toast.makeText(excelEditActivity,
							R.string.excel_cycle_ref_fomuls, 2000).show();
					break;

				}

				// Any other nonzero code from evaluation or recalculation is shown as a generic
				// formula failure.
				default: {
					if (ret != 0) {
						Log.i("formuls ret =", String.valueOf(ret));

						Toast.makeText(excelEditActivity,
								R.string.excel_cannot_fomuls, 2000).show();
					}
					break;
				}
			}
		}

		invalidate();
	}

	/**
	 * Scrolling applies only when no picture is selected and the touch did not land in a header
	 * band.
	 */
	public boolean isMoveModel() {
		if (mmouseImage.isChoosePicture())
			return false;
		if (showmouse == 2)
			return false;
		return bMoveEdit;
	}

	/**
	 * Handles one drag step, where a is the down event and b the current one. In the editor it
	 * first tries to move a picture or resize a header; otherwise it scrolls or extends the
	 * selection. Returns false when a header was hit.
	 */
	public boolean contentMove(MotionEvent a, MotionEvent b) {
		boolean ret = false;
		if (mode != DRAG) {
			return ret;
		}

		int mDeltax;
		int mDeltay;
		int mDeltaxd;
		int mDeltayd;
		mDeltax = (int) (b.getX() * mZoom);
		mDeltay = (int) (b.getY() * mZoom);

		mDeltaxd = (int) (a.getX() * mZoom);
		mDeltayd = (int) (a.getY() * mZoom);

		// In the editor, picture moving wins first, then a header border drag resizes, and a touch
		// elsewhere in a header ends here.
		if (Constant.isExcelEditor) {
			if (isCanMovePicture
					&& excelEditActivity.mManageToolBar.isShowToolBar()) {
				if (moveOrResizePicture(mDeltax, mDeltay) == true)
					return true;
			}
			if (showmouse == 1) {
				Modifyischange(true);
				adjustRowHighOrColumnWidth(mDeltax, mDeltay);
				return false;
			} else if (showmouse == 2) {
				return false;
			}
		}

		if (bMoveEdit) {
			// Scrolling only starts from drags that began inside the cell area, so drags from a
			// header never scroll. The delta since the last point is applied and the new point
			// stored.
			if (mDeltaxd > mColoumTileWidth && mDeltayd > mrowTileHight) {
				TouchEventMoveControl((mDeltax - mDeltaxdown),
						(mDeltay - mDeltaydown));
				mDeltaxdown = mDeltax;
				mDeltaydown = mDeltay;
			}
		} else {
			// Selection mode moves the end cell to the cell under the finger.
			Rect tmpregin = new Rect();
			calculateSheetShowRegin(tmpregin, mZoom);
			Point pxy = new Point();
			calculatePointInSheetCellIndex(tmpregin, mDeltax, mDeltay, pxy);
			mmouseImage.setCellEndIndex(pxy);

			int width = (int) (getWidth() * mZoom);
			int hight = (int) (getHeight() * mZoom);

			// scroll the sheet when the selection reaches the border
			if (width - mDeltax < 30) {
				if (mBeginColumn < 255)
					mBeginColumn += 1;
			} else if (mDeltax < 60) {
				if (mBeginColumn >= 1)
					mBeginColumn -= 1;
			}

			if (hight - mDeltay < 20) {
				if (mBeginRow < 65536)
					mBeginRow += 1;
			} else if (mDeltay < 40) {
				if (mBeginRow >= 1)
					mBeginRow -= 1;
			}

			mmouseImage.setCellLeftTopIndex(mmouseImage.getCellBeginIndex());
			mmouseImage.setCellRightBottomIndex(mmouseImage.getCellEndIndex());
			reAdjustSelcetRegion(mmouseImage);
			invalidate();

		}
		ret = true;

		return ret;
	}

	// Determine the distance between the first two points
	private float spacing(MotionEvent event) {
		// Only pointers 0 and 1 are used, so a third finger does not change the pinch.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		// Average of the first two pointers, in screen pixels.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Renders the current screen into an off-screen bitmap for pinch zooming. The bitmap is
	 * created on the first call, at the size given then, and reused afterwards.
	 */
	private void makeUpPictureForZoom(int width_, int high_) {

		Canvas pcanvas = null;
		if (mzoomPicutre == null) {
			try {
				// ARGB_4444 uses two bytes per pixel, half of ARGB_8888. On OutOfMemoryError no
				// snapshot is made, and onDraw skips drawing it.
				mzoomPicutre = Bitmap.createBitmap(width_, high_,
						Bitmap.Config.ARGB_4444);

			} catch (OutOfMemoryError e) {
				if (mzoomPicutre != null && mzoomPicutre.isRecycled()) {
					mzoomPicutre.recycle();
					mzoomPicutre = null;
				}

				System.gc();
				return;
			}
		}

		pcanvas = new Canvas(mzoomPicutre);
		pcanvas.drawColor(Color.WHITE);
		drawScreen(pcanvas);

	}

	/**
	 * Maps a sheet-unit point to a cell by walking the visible columns and rows and testing each
	 * cell's span. Both span ends are inclusive, so a point on a border matches the earlier cell.
	 * Example: with a 40-unit header, offset 0 and 64-unit columns, the first visible column spans
	 * 40..104 and the next 104..168, so x 120 picks the second.
	 */
	private boolean calculatePointInSheetCellIndex(Rect regin_, int x_, int y_,
			Point cellxy) {
		for (int i = regin_.left; i < regin_.right; i++) {
			int left = mColumnsWidth.getWidthFromBeginToEndCellBegin(
					regin_.left, i) + mColoumTileWidth + offxy.x;
			int right = mColumnsWidth.getWidthFromBeginToEndCellBegin(
					regin_.left, i + 1) + mColoumTileWidth + offxy.x;
			if (x_ >= left && x_ <= right) {
				cellxy.x = i;
				break;
			} else if (x_ < left) {
				cellxy.x = regin_.left - 2;
				if (cellxy.x < 0)
					cellxy.x = 0;
				break;
			}

		}

		// Rows follow the same rules as columns.
		for (int i = regin_.top; i < regin_.bottom; i++) {
			int y1 = y_ - mrowTileHight;
			int top = mRowsHight.getWidthFromBeginToEndCellBegin(regin_.top, i)
					+ mrowTileHight + offxy.y;
			int bottom = mRowsHight.getWidthFromBeginToEndCellBegin(regin_.top,
					i + 1) + mrowTileHight + offxy.y;
			if (y_ >= top && y_ <= bottom) {
				cellxy.y = i;
				break;
			} else if (y_ < top) {

				cellxy.y = regin_.top - 2;
				if (cellxy.y < 0)
					cellxy.y = 0;
				break;
			}
		}

		return true;
	}

	/**
	 * Scrolls by a delta in sheet units: the delta is added to offxy, which is then renormalized.
	 * While the offset is positive, earlier columns or rows are pulled in and their sizes
	 * subtracted; while the first visible cell is scrolled fully past, it is dropped and its size
	 * added back.
	 */
	private void TouchEventMoveControl(int movex_, int movey_) {
		int width;
		offxy.x += movex_;
		columnMove:
		if (movex_ > 0) {
			do {
				if (offxy.x <= 0)
					break;
				// At column 0 the offset is pinned to 0, so the sheet cannot scroll before its
				// first column.
				if (mBeginColumn == 0) {
					offxy.x = 0;
					mBeginColumn = 0;
					break;
				}
				mBeginColumn--;
				width = mColumnsWidth.findValue(mBeginColumn);
				offxy.x -= width;
			} while (offxy.x >= 0);

		} else if (movex_ < 0) {
			// Example: offset -50, first column 64 wide, move -30 gives -80. Since -80 + 64 is
			// below 0, the offset becomes -16 and the next column becomes first.
			do {
				if (offxy.x >= 0)
					break columnMove;
				width = mColumnsWidth.findValue(mBeginColumn);
				if ((offxy.x + width) >= 0)
					break columnMove;
				offxy.x += width;
				mBeginColumn++;

			} while (mBeginColumn < 255);
			// Reached only when the loop runs out at column 255 rather than breaking, so in that
			// case the last column starts flush.
			offxy.x = 0;
		}

		int high;

		offxy.y += movey_;
		rowMove:
		if (movey_ > 0) {
			do {
				if (offxy.y <= 0)
					break;
				if (mBeginRow == 0) {
					offxy.y = 0;
					mBeginRow = 0;
					break;
				}
				mBeginRow--;
				high = mRowsHight.findValue(mBeginRow);
				offxy.y -= high;
			} while (offxy.y >= 0);

		} else if (movey_ < 0) {
			do {
				if (offxy.y >= 0)
					break rowMove;
				high = mRowsHight.findValue(mBeginRow);
				// Unlike the column loop, a row whose end lands exactly on the edge (offset plus
				// height equal to 0) is also dropped.
				if ((offxy.y + high) > 0)
					break rowMove;
				offxy.y += high;
				mBeginRow++;

			} while (mBeginRow < 65535);
			// Same as the column case, with the row limit 65535.
			offxy.y = 0;
		}
		invalidate();
	}

	/**
	 * Resizes the column or row whose border is being dragged. The new size is the finger position
	 * minus the cell's start, which is derived from getWidthFromBeginToEnd, the header, the offset
	 * and the current size. A negative result becomes 0, with the marker pinned at the cell's
	 * start.
	 */
	private void adjustRowHighOrColumnWidth(int deltax_, int deltay_) {
		int x, y, width, hight, tmpx, tmpy;
		switch (mmouseImage.memouse) {
			case SHOW_COLUMN_MOUSEIMAGE:
				x = deltax_;
				mmouseImage.setMouseCondition(x, 40,
						mouseImage.mouseType.SHOW_COLUMN_MOUSEIMAGE);
				width = mColumnsWidth.getWidthFromBeginToEnd(mBeginColumn,
						mmouseImage.getindex_x()) + offxy.x;

				// Example: if the column's start works out to 104 units, a finger at 150 gives
				// width 46; a finger at 90 gives 0 and the marker stays at 104.
				tmpx = deltax_ - width - mColoumTileWidth
						+ mColumnsWidth.findValue(mmouseImage.getindex_x());
				if (tmpx < 0) {
					x = mColoumTileWidth + width
							- mColumnsWidth.findValue(mmouseImage.getindex_x());
					tmpx = 0;

				}
				mmouseImage.setMouseCondition(x, 40,
						mouseImage.mouseType.SHOW_COLUMN_MOUSEIMAGE);
				mColumnsWidth.insertOrModifyValue(mmouseImage.getindex_x(),
						tmpx);
				// Lets the next draw reformat the numbers in this column.
				movingColumn = mmouseImage.getindex_x();
				break;
			case SHOW_ROW_MOSEIMAGE:
				y = deltay_;
				mmouseImage.setMouseCondition(40, y,
						mouseImage.mouseType.SHOW_ROW_MOSEIMAGE);
				hight = mRowsHight.getWidthFromBeginToEnd(mBeginRow,
						mmouseImage.getindex_y()) + offxy.y;
				tmpy = deltay_ - hight - mrowTileHight
						+ mRowsHight.findValue(mmouseImage.getindex_y());
				if (tmpy < 0) {
					y = mrowTileHight + hight
							- mRowsHight.findValue(mmouseImage.getindex_y());

					tmpy = 0;

				}
				mmouseImage.setMouseCondition(40, y,
						mouseImage.mouseType.SHOW_ROW_MOSEIMAGE);

				mRowsHight.insertOrModifyValue(mmouseImage.getindex_y(), tmpy);

				break;
			default:
				break;
		}
		invalidate();

	}

	/**
	 * In SUM mode, rebuilds "=SUM(first:last)" from the selection corners on every draw, so the
	 * edit box follows the drag.
	 */
	private void showSumToEditBox() {
		if (mmouseImage.mAct == mouseImage.FunctionAct.SHOW_SUM) {
			String beginString = NumberToABC.IndexToExcelAbcString(mmouseImage
					.getCellLeftTopIndex());
			String endString = NumberToABC.IndexToExcelAbcString(mmouseImage
					.getCellRightBottomIndex());

			String sumString = "=SUM(" + beginString + ":" + endString + ")";

			mCellEditText.setText(sumString);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mode == ZOOM) {
			if (newDist > 10 && oldDist > 10) {
				int x, y;
				canvas.save();
				float scale = newDist / oldDist;
				x = (int) ((mid.x) * (1.0f - scale));
				y = (int) ((mid.y) * (1.0f - scale));

				canvas.translate(x, y);
				canvas.scale(scale, scale);
				PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
						Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
				canvas.setDrawFilter(pfd);
				if (mzoomPicutre != null)
					canvas.drawBitmap(mzoomPicutre, 0, 0, paint);
				canvas.restore();
			}
		} else {
			// Outside a pinch, the sheet is painted directly.
			drawScreen(canvas);
		}
	}

	/**
	 * Paints a full frame in sheet units: grid, cell contents, headers over them, selection marks,
	 * then pictures. Pictures therefore cover cells, and headers cover cells scrolled beneath
	 * them. The watermark is drawn after restore, at screen scale.
	 */
	private void drawScreen(Canvas canvas) {

		canvas.save();
		canvas.scale((float) (1.0 / mZoom), (float) (1.0 / mZoom));

		// A long click that is valid for the current data turns the last region into the selection
		// before painting.
		if (mmouseImage.isVaildLongClick(msheetData)) {
			mmouseImage.setLastToRegion();
		}

		// Header sizes follow the activity's title setting on every frame, replacing whatever
		// SetShowRowHeader or SetShowColumnHeader set.
		if (!excelEditActivity.isIsshowtiteRC()) {
			mColoumTileWidth = 0;
			mrowTileHight = 0;
		} else {
			mrowTileHight = rowTileHight;
			mColoumTileWidth = ColoumTileWidth;
		}

		drawCellLine(canvas, mZoom);
		paint.setTextAlign(Paint.Align.LEFT);
		// recalculateActivityCell relies on mEndRow and mEndColumn, which drawCellLine has just
		// refreshed through calculateSheetShowRegin.
		recalculateActivityCell();
		DrawSheetCellData(canvas, movingColumn);
		if (excelEditActivity.isIsshowtiteRC()) {
			DrawFixTitle(canvas);
		}
		// Reformatting therefore happens for one frame per resize step.
		movingColumn = -1;

		Log.i("DrawSheetCellData", "end");
		mmouseImage.showMouseImage(this, canvas, paint);
		// The first frame loads the selected cell into the edit box once.
		if (bfristondraw) {
			Point xy = mmouseImage.getCellBeginIndex();
			setCellStringToEditBox(xy.x, xy.y);
			bfristondraw = false;
		}
		showSumToEditBox();
		showPicture(canvas);
		canvas.restore();

		if (Constant.isShowWatermark) {
			ShowDemoInfo.ShowDemo(canvas, getWidth(), getHeight(), 0.0f);
		}
	}

	/**
	 * Turns the selection and the cut range into pixel rectangles for mouseImage. It clamps
	 * indexes to the visible range and left and top edges to the header lines, so the marks never
	 * start inside the headers.
	 */
	public void recalculateActivityCell() {
		int beginx = 0, beginy = 0, endx = 0, endy = 0;
		beginx = mmouseImage.getCellBeginIndex().x;
		beginy = mmouseImage.getCellBeginIndex().y;

		if (beginx < mBeginColumn) {
			beginx = mBeginColumn;
		}
		if (beginy < mBeginRow) {
			beginy = mBeginRow;
		}

		int indexleft = mmouseImage.getCellLeftTopIndex().x; // for activity cell
		int indextop = mmouseImage.getCellLeftTopIndex().y;
		int indexright = mmouseImage.getCellRightBottomIndex().x;
		int indexbottom = mmouseImage.getCellRightBottomIndex().y;

		// Corners are clamped to the visible range so the rectangle stops at the view edges.
		if (indexleft < mBeginColumn) {
			indexleft = mBeginColumn;
		}
		if (indextop < mBeginRow) {
			indextop = mBeginRow;
		}
		if (indexright > mEndColumn) {
			indexright = mEndColumn;
		}
		if (indexbottom > mEndRow) {
			indexbottom = mEndRow;
		}

		int leftpos = mColumnsWidth.getWidthFromBeginToEndCellBegin(
				mBeginColumn, indexleft)
				+ mColoumTileWidth;
		leftpos = leftpos + offxy.x;

		if (leftpos < mColoumTileWidth) {
			leftpos = mColoumTileWidth;
		}

		int width = mColumnsWidth.getWidthFromBeginToEndCellBegin(mBeginColumn,
				indexright + 1)
				+ mColoumTileWidth;
		int rightpos = width + offxy.x;

		int toppos = mRowsHight.getWidthFromBeginToEndCellBegin(mBeginRow, indextop)
				+ mrowTileHight;
		toppos = toppos + offxy.y;

		if (toppos < mrowTileHight) {
			toppos = mrowTileHight;
		}

		int hight = mRowsHight.getWidthFromBeginToEndCellBegin(mBeginRow,
				indexbottom + 1)
				+ mrowTileHight;
		int bottompos = hight + offxy.y;

		mmouseImage.setActivityCellPos(leftpos, rightpos, toppos, bottompos,
				mouseImage.mouseType.SHOW_ACTIVITE_CELL);

		// The cut range may be stored in either order, so its corners are sorted before
		// conversion.
		beginx = mmouseImage.mCutBeginxy.x;
		beginy = mmouseImage.mCutBeginxy.y;
		endx = mmouseImage.mCutEndxy.x;
		endy = mmouseImage.mCutEndxy.y;

		if (beginx > endx) {
			int tmp = beginx;
			beginx = endx;
			endx = tmp;
		}

		if (beginy > endy) {
			int tmp = beginy;
			beginy = endy;
			endy = tmp;
		}

		leftpos = mColumnsWidth.getWidthFromBeginToEndCellBegin(mBeginColumn,
				beginx)
				+ mColoumTileWidth;
		leftpos = leftpos + offxy.x;
		rightpos = mColumnsWidth.getWidthFromBeginToEndCellBegin(mBeginColumn,
				endx + 1)
				+ mColoumTileWidth;
		rightpos = rightpos + offxy.x;

		if (leftpos < mColoumTileWidth) {
			leftpos = mColoumTileWidth;
		}

		if (rightpos < mColoumTileWidth) {
			rightpos = mColoumTileWidth;
		}

		toppos = mRowsHight.getWidthFromBeginToEndCellBegin(mBeginRow, beginy)
				+ mrowTileHight;
		toppos = toppos + offxy.y;

		bottompos = mRowsHight.getWidthFromBeginToEndCellBegin(mBeginRow,
				endy + 1)
				+ mrowTileHight;
		bottompos = bottompos + offxy.y;

		if (toppos < mrowTileHight) {
			toppos = mrowTileHight;
		}

		if (bottompos < mrowTileHight) {
			bottompos = mrowTileHight;
		}

		mmouseImage.setActivityCutPos(leftpos, rightpos, toppos, bottompos,
				mouseImage.mouseType.SHOW_ACTIVITE_CELL);

	}

	public void cancelCutRegin() {
		mmouseImage.mAct = mouseImage.FunctionAct.SHOW_NO;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret_1 = false;
		Point xy = mmouseImage.getCellBeginIndex();
		int index_x = xy.x;
		int index_y = xy.y;
		switch (keyCode) {

			case KeyEvent.KEYCODE_DPAD_UP: {
				if (index_y == mBeginRow) {
					if (mBeginRow > 0) {
						mBeginRow = mBeginRow - 1;
						xy.y = mBeginRow;
					}
				} else {
					xy.y = xy.y - 1;
				}

				setCellStringToEditBox(xy.x, xy.y);
				mmouseImage.setCellLeftTopIndex(xy);
				mmouseImage.setCellRightBottomIndex(xy);
				reAdjustSelcetRegion(mmouseImage);
				invalidate();
				ret_1 = true;
				break;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN: {

				// mEndRow is one past the last visible row, so mEndRow - 1 is the bottom row on
				// screen.
				if (index_y == mEndRow - 1) {
					mBeginRow = mBeginRow + 1;
					xy.y = mEndRow - 1;
				} else {
					xy.y = xy.y + 1;
				}

				setCellStringToEditBox(xy.x, xy.y);
				mmouseImage.setCellLeftTopIndex(xy);
				mmouseImage.setCellRightBottomIndex(xy);
				reAdjustSelcetRegion(mmouseImage);
				invalidate();
				ret_1 = true;

				break;
			}
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				if (index_x == mBeginColumn) {
					if (mBeginColumn > 0) {
						mBeginColumn = mBeginColumn - 1;
						xy.x = mBeginColumn;
					}
				} else {
					xy.x = xy.x - 1;
				}

				setCellStringToEditBox(xy.x, xy.y);
				mmouseImage.setCellLeftTopIndex(xy);
				mmouseImage.setCellRightBottomIndex(xy);
				reAdjustSelcetRegion(mmouseImage);
				invalidate();
				ret_1 = true;

				break;
			}

			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				if (index_x == mEndColumn - 1) {
					// Scrolling right stops once mEndColumn reaches 255.
					if (mEndColumn < 255) {
						mBeginColumn = mBeginColumn + 1;
						xy.x = mEndColumn - 1;
					}
				} else {
					xy.x = xy.x + 1;
				}

				setCellStringToEditBox(xy.x, xy.y);
				mmouseImage.setCellLeftTopIndex(xy);
				mmouseImage.setCellRightBottomIndex(xy);
				reAdjustSelcetRegion(mmouseImage);
				invalidate();
				ret_1 = true;

				break;

			}

			default:

				ret_1 = super.onKeyDown(keyCode, event);

		}

		return ret_1;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Without a hardware keyboard, or on the one phone model compared here, every key is first
	 * offered to the edit box. Navigation and media keys it took are consumed only when it has
	 * focus; other keys are consumed whenever it took the event.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		if (!Constant.isHasKeyboard() || Constant.phoneModel.equalsIgnoreCase("N950")) {
			flag = mCellEditText.dispatchKeyEvent(event);
		}

		int keyCode = event.getKeyCode();
		switch (keyCode) {
			// Back is not consumed here; it falls through to View's dispatch.
			case KeyEvent.KEYCODE_BACK:
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SEARCH:
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
			case KeyEvent.KEYCODE_MEDIA_STOP:
			case KeyEvent.KEYCODE_MEDIA_NEXT:
			case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
			case KeyEvent.KEYCODE_MEDIA_REWIND:
			case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
				if ((flag && mCellEditText.isFocused() && !Constant.isHasKeyboard())
						|| (flag && mCellEditText.isFocused() && Constant.phoneModel.equalsIgnoreCase("N950"))) {
					mCellEditText.requestFocus();
					return true;
				}
				break;
			default:
				if (flag && !Constant.isHasKeyboard() || (flag && Constant.phoneModel.equalsIgnoreCase("N950"))) {
					mCellEditText.requestFocus();
					return true;
				}
				break;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Computes the visible range by summing row heights from mBeginRow until they pass the height
	 * below the header, and likewise for columns. It stores the exclusive ends in mEndRow and
	 * mEndColumn and copies all four into regin. Example: 480 units high, header 20, offset 0 and
	 * 20-unit rows give 23 rows, so mEndRow is mBeginRow + 23.
	 */
	public void calculateSheetShowRegin(Rect regin, float zoom) {
		int i, j;
		int width, hight;
		width = (int) (getWidth() * zoom);
		hight = (int) (getHeight() * zoom);

		for (i = 0, j = mBeginRow; i + mrowTileHight + offxy.y < hight; j++) {
			i += mRowsHight.findValue(j);
		}

		mEndRow = j;

		for (i = 0, j = mBeginColumn; i + mColoumTileWidth + offxy.x < width; j++) {
			i += mColumnsWidth.findValue(j);
		}

		mEndColumn = j;

		// Clamped to the sheet size of 256 columns and 65536 rows.
		if (mBeginColumn > 255)
			mBeginColumn = 256;
		if (mEndColumn > 256)
			mEndColumn = 256;

		if (mBeginRow > 65535)
			mBeginRow = 65536;
		if (mEndRow > 65536)
			mEndRow = 65536;

		regin.left = mBeginColumn;
		regin.right = mEndColumn;
		regin.top = mBeginRow;
		regin.bottom = mEndRow;
	}

	/**
	 * Scrolls so that column right_ ends the view. It sums widths leftward from right_, and the
	 * first column at which the sum exceeds the cell area width becomes the first visible column.
	 */
	private void calculateSheetShowReginFormRightToLeft(int right_) {
		int i, j;
		int width = (int) (getWidth() * mZoom);

		mEndColumn = right_;

		for (i = 0, j = mEndColumn; j >= 0; j--) {
			i += mColumnsWidth.findValue(j);

			if (i > width - mColoumTileWidth) {
				mBeginColumn = j;
				break;
			}
		}
	}

	/**
	 * Row counterpart of the right-to-left scan, except that the test runs before each row's
	 * height is added.
	 */
	private void calculateSheetShowReginFormBottomToTop(int bottom_) {
		int i, j;
		int hight = (int) (getHeight() * mZoom);
		mEndRow = bottom_;

		for (i = 0, j = mEndRow; j >= 0; j--) {
			if (i > hight - mrowTileHight) {
				mBeginRow = j;
				break;
			}
			i += mRowsHight.findValue(j);

		}
	}

	/**
	 * Grid lines: a light horizontal line under each visible row and a vertical line right of each
	 * visible column, skipping vertical lines that would fall in the row header, then darker lines
	 * along the header edges.
	 */
	private void drawCellLine(Canvas canvas_, float zoom_) {
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.LTGRAY);

		paint.setStrokeWidth(0f);
		paint.setAntiAlias(false);

		Rect rect;
		rect = new Rect();
		calculateSheetShowRegin(rect, zoom_);
		int width = 0;
		int hight = 0;
		int allwidth = 0;
		int allHigh = 0;

		int i = 0, j = 0;
		// The width is summed to one column past the visible range so the lines reach the view
		// edge.
		allwidth = mColumnsWidth.getWidthFromBeginToEndCellBegin(rect.left,
				rect.right + 1);

		for (i = rect.top; i < rect.bottom; ++i) {

			width = mRowsHight.findValue(i);
			hight += width;

			canvas_.drawLine(mColoumTileWidth, mrowTileHight + hight
					+ offxy.y, mColoumTileWidth + allwidth + offxy.x,
					mrowTileHight + hight + offxy.y, paint);

		}

		allHigh = mRowsHight.getWidthFromBeginToEndCellBegin(rect.top,
				rect.bottom + 1);
		width = 0;
		for (j = rect.left; j < rect.right; ++j) {
			width += mColumnsWidth.findValue(j);

			if (mColoumTileWidth + width + offxy.x > mColoumTileWidth) {

				canvas_.drawLine(mColoumTileWidth + width + offxy.x,
						mrowTileHight, mColoumTileWidth + width
								+ offxy.x, mrowTileHight + allHigh
								+ offxy.y, paint);

			}
		}

		paint.setColor(Color.DKGRAY);
		canvas_.drawLine(mColoumTileWidth, 0, mColoumTileWidth, allHigh,
				paint);
		canvas_.drawLine(0, mrowTileHight, allwidth, mrowTileHight,
				paint);
	}

	/**
	 * Draws one header cell. It fills the cell with the highlight color when its row or column is
	 * in the selection, then centers the label using its measured bounds, clipping to the cell so
	 * long labels stay inside.
	 */
	private void DrawRectCellString(Canvas canvas_, Rect rc, String str_,
			float font_size_, int Fix_Dir_, boolean bStress) {

		if (bStress)
			paint.setColor(0x99F4920B);
		else
			paint.setColor(0xBBDDDDFF);
		paint.setStrikeThruText(false);
		paint.setUnderlineText(false);
		paint.setStyle(Paint.Style.FILL);
		canvas_.drawRect(rc, paint);

		int x = rc.left;
		int y = rc.bottom;

		paint.setTextSize(font_size_);
		Rect bounds;
		bounds = new Rect();
		paint.getTextBounds(str_, 0, str_.length(), bounds);

		// center the text in the rect
		x = rc.left + (rc.right - rc.left - (bounds.right - bounds.left)) / 2;
		y = (rc.top + rc.bottom) / 2 + (bounds.bottom - bounds.top) / 2;

		paint.setColor(Color.BLACK);

		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(font_size_);
		canvas_.save();
		canvas_.clipRect(rc);
		paint.setAntiAlias(true);

		canvas_.drawText(str_, x, y, paint);
		paint.setAntiAlias(false);
		canvas_.restore();

	}

	/**
	 * Draws column letters across the top and row numbers down the left for the visible range.
	 * Headers inside the selection are highlighted, or in SUM mode only the target cell's. The
	 * corner square is drawn last to cover where the two strips meet.
	 */
	private void DrawFixTitle(Canvas canvas_) {

		Rect rect;
		rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);

		int i, j;
		int addColumnWidth = 0;
		int addRowHigh = 0;

		Rect tmp_rect = new Rect();

		String str;

		Point activityBeginxy = new Point(mmouseImage.getCellLeftTopIndex().x,
				mmouseImage.getCellLeftTopIndex().y);

		Point activityEndxy = new Point(
				mmouseImage.getCellRightBottomIndex().x,
				mmouseImage.getCellRightBottomIndex().y);

		if (mmouseImage.mAct == mouseImage.FunctionAct.SHOW_SUM) {
			activityBeginxy.set(mmouseImage.mCutBeginxy.x,
					mmouseImage.mCutBeginxy.y);
			activityEndxy.set(mmouseImage.mCutBeginxy.x,
					mmouseImage.mCutBeginxy.y);
		}

		int bx = activityBeginxy.x;
		int ex = activityEndxy.x;
		int by = activityBeginxy.y;
		int ey = activityEndxy.y;

		if (bx > ex) {
			int tmp = bx;
			bx = ex;
			ex = tmp;
		}

		if (by > ey) {
			int tmp = by;
			by = ey;
			ey = tmp;
		}

		for (i = rect.left; i < rect.right; i++) {
			boolean inActivty = false;

			// The first header cell is not shifted by the scroll offset, so a partly scrolled
			// first column's label starts at the header edge.
			if (i == rect.left) {
				tmp_rect.left = mColoumTileWidth + addColumnWidth;
			} else {
				tmp_rect.left = mColoumTileWidth + addColumnWidth + offxy.x;
			}

			tmp_rect.top = 0;

			int width = mColumnsWidth.findValue(i);
			addColumnWidth += width;

			tmp_rect.right = mColoumTileWidth + addColumnWidth + offxy.x;
			tmp_rect.bottom = mrowTileHight;

			// No header is highlighted while a picture is selected.
			if (i >= bx && i <= ex && !mmouseImage.isChoosePicture()) {
				inActivty = true;
			}

			DrawRectCellString(canvas_, tmp_rect, NumberToABC.No2Abc(i), 15f,
					2, inActivty);

			paint.setColor(Color.DKGRAY);
			// top line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.right,
					tmp_rect.top, paint);

			// left line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.left,
					tmp_rect.bottom, paint);

		}

		for (j = rect.top; j < rect.bottom; j++) {
			boolean inActivty = false;
			tmp_rect.left = 0;
			if (j == rect.top) {
				tmp_rect.top = mrowTileHight + addRowHigh;
			} else {
				tmp_rect.top = mrowTileHight + addRowHigh + offxy.y;
			}

			tmp_rect.right = mColoumTileWidth;

			int height = mRowsHight.findValue(j);
			addRowHigh += height;

			tmp_rect.bottom = mrowTileHight + addRowHigh + offxy.y;
			str = String.valueOf(j + 1);

			if (j >= by && j <= ey && !mmouseImage.isChoosePicture()) {
				inActivty = true;
			}

			DrawRectCellString(canvas_, tmp_rect, str, 15f, 2, inActivty);

			paint.setColor(Color.DKGRAY);
			// top line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.right,
					tmp_rect.top, paint);

			// left line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.left,
					tmp_rect.bottom, paint);

		}

		drawUperLeftRect(canvas_);
	}

	private void drawUperLeftRect(Canvas canvas_) {
		paint.setColor(0xBBDDDDFF);
		paint.setStrikeThruText(false);
		paint.setUnderlineText(false);
		paint.setStyle(Paint.Style.FILL);
		Rect rc = new Rect(0, 0, mColoumTileWidth, mrowTileHight);
		canvas_.drawRect(rc, paint);

	}

	/**
	 * Pixel rectangle of cell (i, j) spanning mergeCol columns and mergeRow rows, measured from
	 * the first visible cell plus header and scroll offset. Example: with a 40-unit header, offset
	 * 0 and 64-unit columns, column mBeginColumn+1 with span 2 covers 104..232.
	 */
	private Rect getCellBoxPostion(int i, int j, int mergeCol, int mergeRow) {
		Rect rt = new Rect();

		rt.top = mRowsHight.getWidthFromBeginToEndCellBegin(mBeginRow, j)
				+ mrowTileHight + offxy.y;
		rt.bottom = mRowsHight.getWidthFromBeginToEndCellBegin(mBeginRow,
				j + mergeRow) + mrowTileHight + offxy.y;

		rt.left = mColumnsWidth.getWidthFromBeginToEndCellBegin(mBeginColumn,
				i) + mColoumTileWidth + offxy.x;
		rt.right = mColumnsWidth.getWidthFromBeginToEndCellBegin(mBeginColumn,
				i + mergeCol) + mColoumTileWidth + offxy.x;
		return rt;
	}

	/**
	 * Draws each visible cell that holds data. A merged placeholder (bmerge) stores offsets to its
	 * anchor cell, and the anchor is drawn across its whole span in its place.
	 */
	private void DrawSheetCellData(Canvas canvas, int movingColumn) {
		Rect rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);
		Rect rt = null;

		for (int j = rect.top; j < rect.bottom; j++) {
			OneRowData rowdata = msheetData.findValue(j);
			if (rowdata != null) {
				for (int i = rect.left; i < rect.right; i++) {
					cellData cdata = rowdata.getColumnVector().findValue(i);
					if (cdata != null) {
						if (cdata.bmerge) {
							int col = cdata.mcol;
							int row = cdata.mrow;

							cdata = msheetData.findValue(i + col, j + row);
							if (cdata != null)
								rt = getCellBoxPostion(i + col, j + row,
										cdata.mcol, cdata.mrow);
						} else {
							rt = getCellBoxPostion(i, j, cdata.mcol,
									cdata.mrow);
						}
						if (cdata == null)
							return;

						// While its column is being resized, a general-format number not shown as
						// text is reformatted for the new width.
						if (movingColumn == i && cdata.isnumber()) {
							switch (cdata.mfmtType) {
								case 0: {

									if (!cdata.bIsShowText)
										cdata.convertNumToString(paint, rt);

									break;
								}
								default:

									break;
							}

						}

						if (!cdata.isAutoWarpText()
								&& cdata.mcol == 1 && cdata.mrow == 1
								&& !cdata.isnumber()) // 如果单元格内容比单元格宽，则计算最小显示区域，不然显示后面的单元格将被覆盖
						{
							Rect showRect = cdata.getDrawMinRectRegin(
									paint,
									rt, rowdata.getColumnVector(),
									mColumnsWidth, i);

							cdata.showCellData(rt, showRect, canvas,
									paint, mrowTileHight, mColoumTileWidth);
						} else {
							cdata.showCellData(rt, rt, canvas, paint,
									mrowTileHight, mColoumTileWidth);
						}
					}
				}
			}

		}
	}

	public void setZoom(float zoom_) {
		// No clamping happens here, unlike the pinch path.
		mZoom = zoom_;
		invalidate();
	}

	public float getZoom() {
		return mZoom;
	}

	public void setEditCelltext(EditText Ex) {
		mCellEditText = Ex;
	}

	public void setCellPostiontext(TextView Ex) {
		this.mCellPostionText = Ex;
	}

	/**
	 * Stores text into the active cell, or the SUM target in SUM mode. Text starting with '='
	 * becomes a formula evaluated natively; other text is stored as a number, boolean or string
	 * according to the cell's format. When isupdateFomuls is set, the formula index is updated and
	 * all formulas are re-evaluated. Returns 0 or an evaluation code.
	 */
	public int setActivtyCellDataString(String str, boolean isupdateFomuls) {
		boolean newCellFalg = false;
		int ret = 0;
		int x = mmouseImage.getCellBeginIndex().x;
		int y = mmouseImage.getCellBeginIndex().y;
		// Committing a SUM collapses the selection to the target cell.
		if (mmouseImage.mAct == mouseImage.FunctionAct.SHOW_SUM) {
			x = mmouseImage.mCutBeginxy.x;
			y = mmouseImage.mCutBeginxy.y;
			mmouseImage.setCellLeftTopIndex(mmouseImage.mCutBeginxy);
			mmouseImage.setCellRightBottomIndex(mmouseImage.mCutBeginxy);
			mmouseImage.setNewRegion();
		}

		cellData cdata = msheetData.findValue(x, y);
		if (cdata == null) {
			cdata = new cellData();
			newCellFalg = true;
		} else if (cdata.bmerge == true) {
			cellData dataorg = msheetData.findValue(cdata.mcol + x, cdata.mrow
					+ y);
			if (dataorg != null && (dataorg.mcol != 1 || dataorg.mrow != 1)) {
				x = x + cdata.mcol;
				y = y + cdata.mrow;
				cdata = dataorg;
			}
		}
		// One undo record per touch: contentDown resets myMouseImage, and the first edit
		// afterwards records the cell before changing it.
		if (myMouseImage == null) {

			myMouseImage = mmouseImage;
			Rect rt = new Rect();
			rt.set(x, y, x, y);
			undoRecord.recordchangeinfo_contentchange(this, rt, false);
		}

		ExcelFormulsData fms = new ExcelFormulsData(this);
		// A lone '=' is stored as text, and the formula path is skipped while the activity's tw
		// view has focus.
		if (str != null && str.length() > 1 && str.charAt(0) == '='
				&& !excelEditActivity.tw.hasFocus()) {
			cdata.mtype = 1;
			// A plain SUM over a colon chain is normalized to one bounding range before it is
			// stored and evaluated.
			str = convertFormular2MinMaxCellFormular(str);
			cdata.setFormula(str);
			ret = HVnative.ExcelCalculateFomuls(fms, cdata, str.substring(1)
					.toCharArray(), x, y);
			if (cdata.mresultType == 3) {
				cdata.mcellString = "";
			}
			// A formula that produced no text returns 0 before the cell is stored or formulas are
			// recalculated.
			if (cdata.mcellString == null) {
				return 0;
			}
			cdata.mcellString = cdata.mcellString.trim();

			// if error,return
			if ((ret > 4101 && ret < 4105)
					|| (ret >= 4144 && ret <= 4146)) {
				return ret;
			}
		} else {
			// Read as (existing cell with a non-general format) or (text not numeric). For
			// example, typing 12 in a new cell takes the plain-number branch below, while 12 in an
			// existing cell with format 14 goes through the format switch here.
			if (!newCellFalg && cdata.mfmtType != 0 || !NumberToABC.isDouble(str)) {
				if (NumberToABC.isDouble(str)) {
					cdata.mtype = 2;
				} else {
					// TRUE and FALSE are stored upper-case whatever case was typed.
					if (isTRUE(str)) {
						str = "TRUE";
						cdata.mresultType = 2;
					} else if (isFALSE(str)) {
						str = "FALSE";
						cdata.mresultType = 2;
					}

					cdata.mtype = 0;
				}

				if (cdata.mtype == 2) {
					switch (cdata.mfmtType) { // get excel format type
						case 0: {
							if (NumberToABC.isDouble(str)) {
								try {
									cdata.mBValue = Double.parseDouble(str);
								} catch (NumberFormatException e) {
									Toast.makeText(excelEditActivity,
											R.string.string_to_double_exception, 1).show();
								}
								cdata.setCellString(str);
							}
							break;
						}
						// Formats 2, 13 and 14 display the parsed number formatted natively.
						case 2:
						case 13:
						case 14: {
							if (NumberToABC.isDouble(str)) {
								try {
									cdata.mBValue = Double.parseDouble(str);
								} catch (NumberFormatException e) {
									Toast.makeText(excelEditActivity,
											R.string.string_to_double_exception, 1).show();
								}
								HVnative readexcel = new HVnative();
								ExcelFmtString fmt = new ExcelFmtString();
								fmt.mValue = cdata.getBValue();
								fmt.mfmttype = cdata.mfmtType;
								cdata.mresultType = 1;
								readexcel.ExcelGetFmtString(fmt, fmt.mfmttype);
								cdata.setCellString(fmt.mFmtString);
								break;
							}
							cdata.setCellString(str);
							break;
						}
						// Other formats let native code parse the text for that format, then
						// rebuild the display string from the cell's format index and the reader
						// properties.
						default: {
							HVnative readexcel = new HVnative();
							ExcelFmtString fmt = new ExcelFmtString();
							fmt.mFmtString = str;
							fmt.mfmttype = cdata.mfmtType;
							fmt.mresult = cdata.mresultType;
							readexcel.ExcelGetFmtNumber(fmt);
							cdata.mBValue = fmt.mValue;
							fmt.mixfe = cdata.mixfe;
							readexcel.ExcelGetFormatCellString(fmt, mproperty);
							cdata.setCellString(fmt.mFmtString);
							break;
						}
					}

				} else {
					cdata.setCellString(str);
					cdata.mresultType = 0;
				}
			} else {
				// Numbers typed into a new cell, or into an existing general-format cell, are
				// marked numeric. Magnitudes from 1e10 up get a DecimalFormat display; smaller
				// ones keep the typed text.
				try {
					cdata.mBValue = Double.parseDouble(str);
				} catch (NumberFormatException e) {
				}
				cdata.mtype = 2;
				cdata.bIsShowText = false;
				cdata.mresultType = 1;
				if (cdata.mBValue >= 1e+10 || cdata.mBValue <= -1e+10) {
					DecimalFormat dcmFmt = new DecimalFormat("#.######E+00");
					cdata.setCellString(dcmFmt.format(cdata.mBValue));
				} else {
					cdata.setCellString(str);
				}
			}

			// Text for which isEnterInString is true turns mAuto on.
			if (cdata.isEnterInString()) {
				cdata.mAuto = true;
			}
			// Non-formula content drops any previous formula.
			cdata.mFormulaString = null;

		}
		msheetData.insertOrModifyCellData(cdata, x, y);

		// keep the formula vector up to date so that all formulas can be recalculated
		if (isupdateFomuls) {

			// Only real formula cells stay in the formula index; anything else removes its entry,
			// so overwriting a formula stops it being recalculated.
			if (cdata.mtype == 1
					&& cdata.mFormulaString != null
					&& cdata.mFormulaString.charAt(0) == '=') {
				msheetFormuls.insertOrModifyCellData(cdata, x, y);
			} else {
				msheetFormuls.removeCellData(x, y);
			}

			// The recalculation result replaces ret, so the caller sees the last code from
			// updataAllFormuls.
			ret = updataAllFormuls();
			invalidate();
		}

		return ret;
	}

	/**
	 * Rewrites =SUM over a colon chain of plain cell references into one range covering them all;
	 * other text comes back unchanged. Example: "=SUM(B5:A2:C3)" yields "=sum(A2:C5)", pairing the
	 * smallest and largest row numbers with the smallest and largest columns.
	 */
	private String convertFormular2MinMaxCellFormular(String str) {

		// 判断formular是否为sum(a1:b5)的形式
		Pattern pattern = Pattern.compile(
				"^=sum\\(([a-zA-Z]{1,2}[0-9]{1,}:){1,}[a-zA-Z]{1,2}[0-9]{1,}\\)", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(str);
		boolean flag = matcher.matches();
		if (flag) {

			//取出formula中的冒号结构体
			String subStr = str.substring(5, str.length() - 1);
			// 获取冒号组里面的单元格
			String[] splitStr = subStr.split(":");
			// 以数字为分割符得到的单元格Letter部分
			ArrayList<String> splitLetterList = new ArrayList<String>();
			// 以英文字母为分割符得到的单元格Num部分
			ArrayList<Integer> splitNumList = new ArrayList<Integer>();

			Pattern pattern1 = Pattern.compile("[a-zA-Z]{1,2}");
			Pattern pattern2 = Pattern.compile("[0-9]{1,}");

			for (String string : splitStr) {

				// Splitting on digits leaves the column letters in the first part.
				String[] tempStrs = pattern2.split(string);
				splitLetterList.add(tempStrs[0]);
				String[] tempStrs2 = pattern1.split(string);
				// 单元格以字母开始，所以数字在第二部分
				splitNumList.add(Integer.valueOf(tempStrs2[1]));
			}

			String minNumCell = String.valueOf(Collections.min(splitNumList));
			String maxNumCell = String.valueOf(Collections.max(splitNumList));
			// Columns compare by their letter count first, so B comes before AA.
			Comparator<String> byColumn = (l, r) -> l.length() != r.length() ? l.length() - r.length() : l.compareToIgnoreCase(r);
			String minLetterCell = Collections.min(splitLetterList, byColumn);
			String maxLetterCell = Collections.max(splitLetterList, byColumn);
			StringBuilder builder = new StringBuilder();
			builder.append("=sum(").append(minLetterCell).append(minNumCell).append(":").append(maxLetterCell)
			.append(maxNumCell).append(")");
			str = builder.toString();
		}
		return str;
	}

	/**
	 * Returns the shown text of a text or number cell (mtype 0 or 2), following a merged
	 * placeholder to its anchor; formula cells and empty positions give null.
	 */
	public String getActivtyCellDataString() {
		int x = mmouseImage.getCellBeginIndex().x;
		int y = mmouseImage.getCellBeginIndex().y;

		cellData cdata = msheetData.findValue(x, y);
		if (cdata != null) {
			if (cdata.bmerge) {
				int posx = x + cdata.mcol;
				int posy = y + cdata.mrow;
				cellData datamerge = msheetData.findValue(posx, posy);
				if (datamerge != null && (datamerge.mtype == 0
						|| datamerge.mtype == 2)) {
					return datamerge.mcellString;
				}

			} else if (cdata.mtype == 0 || cdata.mtype == 2) {
				return cdata.mcellString;
			}
		}

		return null;
	}

	/**
	 * Raw lookup at the begin cell, without following merged placeholders.
	 */
	public cellData getActivtyCellData() {
		int x = mmouseImage.getCellBeginIndex().x;
		int y = mmouseImage.getCellBeginIndex().y;
		return msheetData.findValue(x, y);
	}

	public void setCellStringToEditBox() {
		int posx = mmouseImage.getCellBeginIndex().x;
		int posy = mmouseImage.getCellBeginIndex().y;
		setCellStringToEditBox(posx, posy);
	}

	/**
	 * Records the active cell's current content as an undo entry before it is edited elsewhere.
	 */
	protected void recordEditInfo() {
		mouseImage mouse = this.getmouseChooseInfo();
		int x = mouse.getCellBeginIndex().x;
		int y = mouse.getCellBeginIndex().y;

		Rect rt = new Rect();
		rt.set(x, y, x, y);
		undoRecord.recordchangeinfo_contentchange(this, rt, false);
	}

	/**
	 * Loads a cell into the formula bar and updates the position label, following merged
	 * placeholders. It does nothing in SUM mode, so the built SUM text stays.
	 */
	public void setCellStringToEditBox(int index_x, int index_y) {
		if (mmouseImage.mAct != mouseImage.FunctionAct.SHOW_SUM) {

			int posx = index_x;
			int posy = index_y;
			cdata = msheetData.findValue(posx, posy);
			if (cdata != null) {
				if (cdata.bmerge) {
					posx = index_x + cdata.mcol;
					posy = index_y + cdata.mrow;
					cdata = msheetData.findValue(posx, posy);
				}
				// A formula is shown as its source, not its result.
				if (cdata != null && cdata.getFormula() != null) {
					mCellEditText.setText(cdata.getFormula());
				} else if (cdata != null) {
					if (cdata.isnumber()) {
						switch (cdata.mfmtType) {
							case 0: {
								if (this.whichButtonpaste != 3) {
									// General numbers show up to nine decimals without trailing
									// zeros; for example, 0.1234567891234 becomes 0.123456789.
									DecimalFormat dcmFmt = new DecimalFormat(
											"0.#########");
									String str = dcmFmt.format(cdata.mBValue);
									mCellEditText.setText(str);
								}
								break;
							}
							case 2:
							case 13:
							case 14: {
								mCellEditText.setText(String.valueOf(cdata.mBValue));
								break;
							}
							default: {
								HVnative readexcel = new HVnative();
								ExcelFmtString fmt = new ExcelFmtString();
								fmt.mValue = cdata.getBValue();
								fmt.mfmttype = cdata.mfmtType;
								readexcel.ExcelGetFmtString(fmt, fmt.mfmttype);
								mCellEditText.setText(fmt.mFmtString);
								break;
							}

						}
					} else {
						mCellEditText.setText(cdata.getCellString());
					}
				}
			} else {
				mCellEditText.setText("");
			}

			mCellPostionText.setText(NumberToABC.IndexToExcelAbcString(posx,
					posy + 1));
			if (mCellEditText.isFocused())
				mCellEditText.clearFocus();
		}
	}

	/**
	 * Enters SUM mode, with pos as the cell that will receive the formula and rt, if given, as the
	 * starting range. Both cut fields end up referring to the caller's Point object.
	 */
	public void setSumFunction(Point pos, Rect rt) {

		Point leftTop = new Point(pos.x, pos.y);
		Point rightBottom = new Point(pos.x, pos.y);

		if (rt != null) {
			leftTop.set(rt.left, rt.top);
			rightBottom.set(rt.right, rt.bottom);
		}

		mmouseImage.setCellLeftTopIndex(leftTop);
		mmouseImage.setCellRightBottomIndex(rightBottom);
		mmouseImage.setNewRegion();
		mmouseImage.mCutEndxy = mmouseImage.mCutBeginxy = pos;
		mmouseImage.mAct = mouseImage.FunctionAct.SHOW_SUM;
		String str = "=SUM()";
		// Placeholder text until the next draw fills in the range through showSumToEditBox.
		mCellEditText.setText(str);
		invalidate();

	}

	/**
	 * Applies the format fields to every cell of the selection, creating cells at empty positions
	 * so they keep the format; a merged placeholder passes the format on to its anchor.
	 */
	public void setActivtyCellFormat(CellFormatData cellformat) {
		int minx = mmouseImage.getCellLeftTopIndex().x;
		int miny = mmouseImage.getCellLeftTopIndex().y;
		int maxx = mmouseImage.getCellRightBottomIndex().x;
		int maxy = mmouseImage.getCellRightBottomIndex().y;
		for (int j = miny; j <= maxy; j++) {
			for (int i = minx; i <= maxx; i++) {
				cellData cdata = msheetData.findValue(i, j);
				if (cdata == null) {
					cdata = new cellData();
					msheetData.insertOrModifyCellData(cdata, i, j);
				} else if (cdata.bmerge == true) {
					int col = cdata.mcol;
					int row = cdata.mrow;

					cdata = msheetData.findValue(i + col, j + row);
				}

				cdata.mAuto = cellformat.mAuto;
				cdata.mBlod = cellformat.mBlod;
				cdata.mUnderLine = cellformat.mUnderLine;
				cdata.mCharColor = cellformat.mCharColor;
				cdata.mFillColor = cellformat.mFillColor;
				cdata.bfill = cellformat.bfill;
				cdata.mfontsize = cellformat.mfontsize;
				cdata.mItalic = cellformat.mItalic;
				cdata.mmodel = cellformat.mmodel;
				cdata.bline = cellformat.bline;
				cdata.mlineColor = cellformat.mlineColor;
			}
		}

		invalidate();
	}

	/**
	 * Reads the format fields from the begin cell or its merged anchor; an empty cell yields a
	 * default CellFormatData.
	 */
	public CellFormatData getActivtyCellFormat() {
		int x = mmouseImage.getCellBeginIndex().x;
		int y = mmouseImage.getCellBeginIndex().y;
		cellData cdata = msheetData.findValue(x, y);
		CellFormatData cellFormat = new CellFormatData();
		if (cdata == null) {

			new cellData();

		} else {
			if (cdata.bmerge == true) {
				int col = cdata.mcol;
				int row = cdata.mrow;

				cdata = msheetData.findValue(mmouseImage.getCellBeginIndex().x
						+ col, mmouseImage.getCellBeginIndex().y + row);

			}
			if (cdata != null) {
				cellFormat.mAuto = cdata.mAuto;
				cellFormat.mBlod = cdata.mBlod;
				cellFormat.mUnderLine = cdata.mUnderLine;
				cellFormat.mCharColor = cdata.mCharColor;
				cellFormat.mFillColor = cdata.mFillColor;
				cellFormat.mlineColor = cdata.mlineColor;
				cellFormat.mfontsize = cdata.mfontsize;
				cellFormat.mItalic = cdata.mItalic;
				cellFormat.mmodel = cdata.mmodel;
				cellFormat.bfill = cdata.bfill;
				cellFormat.bline = cdata.bline;
			}
		}

		return cellFormat;

	}

	public Point getActivityCellPos() {
		// A new Point is returned, so callers can change it without moving the selection.
		Point pos = new Point();
		pos.x = mmouseImage.getCellBeginIndex().x;
		pos.y = mmouseImage.getCellBeginIndex().y;
		return pos;
	}

	public void setMoveEdit(boolean flag_) {
		bMoveEdit = flag_;
	}

	public ColumnWidthIndex getSheetViewColumnVector() {
		return mColumnsWidth;
	}

	public ColumnWidthIndex getSheetViewRVector() {
		return mRowsHight;
	}

	public RowDataVector getSheetDataVector() {
		return msheetData;
	}

	public RowDataVector getSheetFormulsVector() {
		return msheetFormuls;
	}

	public mouseImage getmouseChooseInfo() {
		return mmouseImage;
	}

	public void invalidateRegin() {
		invalidate();
	}

	public void setSheetName(String sheetName) {
		mSheetName = sheetName;
	}

	public String getSheetName() {
		return mSheetName;
	}

	/**
	 * Normalizes the selection corners and grows them until no merged area is cut. On the first
	 * merged cell whose area reaches outside, it widens the bounds, stops scanning and calls
	 * itself again on the larger range. Example: selecting B2 inside a 2x2 merge anchored at A1
	 * grows the selection to A1:B2, and the second pass finds nothing new.
	 */
	public void reAdjustSelcetRegion(mouseImage mouse) {
		boolean reflag = false;
		Point beginxy = mouse.getCellLeftTopIndex();
		Point endxy = mouse.getCellRightBottomIndex();

		int minx = beginxy.x;
		int miny = beginxy.y;
		int maxx = endxy.x;
		int maxy = endxy.y;

		if (minx > endxy.x) {
			minx = endxy.x;
			maxx = beginxy.x;
		}

		if (miny > endxy.y) {
			miny = endxy.y;
			maxy = beginxy.y;
		}

		mouse.setCellLeftTopIndex(new Point(minx, miny));
		mouse.setCellRightBottomIndex(new Point(maxx, maxy));

		Rect mergRect = new Rect();

		// grow the selection so that it covers whole merged cells
		for (int j = miny; j <= maxy; j++) {
			for (int i = minx; i <= maxx; i++) {
				cellData data = msheetData.findValue(i, j);
				if (data == null) {
					continue;
				}

				// Both placeholders and anchors spanning more than one cell count; an anchor's
				// area is taken from its own position.
				if (data.bmerge || data.mcol != 1
						|| data.mrow != 1) {

					if (data.bmerge) {
						mergRect.left = i + data.mcol;
						mergRect.top = j + data.mrow;
						data = msheetData.findValue(i + data.mcol, j
								+ data.mrow);
						mergRect.right = mergRect.left + data.mcol - 1;
						mergRect.bottom = mergRect.top + data.mrow - 1;
					} else {
						mergRect.left = i;
						mergRect.top = j;
						mergRect.right = mergRect.left + data.mcol - 1;
						mergRect.bottom = mergRect.top + data.mrow - 1;

					}

					if (mergRect.left < minx) {
						minx = mergRect.left;
						reflag = true;
					}

					if (mergRect.right > maxx) {
						maxx = mergRect.right;
						reflag = true;
					}

					if (mergRect.top < miny) {
						miny = mergRect.top;
						reflag = true;
					}

					if (mergRect.bottom > maxy) {
						maxy = mergRect.bottom;
						reflag = true;
					}

					if (reflag == true)
						break;
				}

			}

			if (reflag == true)
				break;
		}

		if (reflag) {

			Point bxy = new Point();
			bxy.x = minx;
			bxy.y = miny;
			mouse.setCellLeftTopIndex(bxy);

			Point exy = new Point();
			exy.x = maxx;
			exy.y = maxy;
			mouse.setCellRightBottomIndex(exy);
			reAdjustSelcetRegion(mouse);
		}

	}

	public boolean isShowRowHeader() {
		return (mrowTileHight != 0);
	}

	public void SetShowRowHeader(boolean flag) {
		// Takes effect only until the next drawScreen, which sets header sizes from the activity
		// again.
		mrowTileHight = flag ? rowTileHight : 0;
	}

	public boolean isShowColumnHeader() {
		return (mColoumTileWidth != 0);
	}

	public void SetShowColumnHeader(boolean flag) {
		mColoumTileWidth = flag ? ColoumTileWidth : 0;
	}

	/**
	 * Makes a found cell visible: when it lies at or past the last visible column or row, or at or
	 * before the first, it becomes the first visible one, and the range is recomputed.
	 */
	public void adjustBeginPostionForFind(Point findpos) {
		if (findpos.x >= mEndColumn - 1 || findpos.x <= mBeginColumn)
			mBeginColumn = findpos.x;
		if (findpos.y >= mEndRow - 1 || findpos.y <= mBeginRow)
			mBeginRow = findpos.y;

		Rect rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);
	}

	public boolean replaceAllString(String oldString, String newString,
			boolean bMatchCase_) {
		return msheetData.replaceAllString(oldString, newString, bMatchCase_);
	}

	/**
	 * Re-evaluates every stored formula in formula-index order, passing the cell's mindex and its
	 * row's mindex as column and row. Returns the code of the last evaluation, so earlier failures
	 * are not reported.
	 */
	public int updataAllFormuls() {
		int i, j;
		int ret = 0;

		ExcelFormulsData fms = new ExcelFormulsData(this);
		for (i = 0; i < msheetFormuls.mvector.size(); i++) {
			OneRowData rows = (OneRowData) msheetFormuls.mvector.elementAt(i);

			ColumnDataVector ColumnVector = rows.getColumnVector();
			for (j = 0; j < ColumnVector.mvector.size(); j++) {
				cellData celldata = (cellData) ColumnVector.mvector
						.elementAt(j);

				if (celldata.mFormulaString != null && celldata.mFormulaString.length() >= 2) {

					String formuls = celldata.mFormulaString.substring(1);// 跳过'='号
					ret = HVnative.ExcelCalculateFomuls(
							fms,
							celldata, formuls.toCharArray(), celldata.mindex,
							rows.mindex);
					if (celldata.mresultType == 3)
					{
						celldata.mcellString = "";
					}
					else if ((ret == 4102) && (celldata.mFormulaString.contains("=SUM(")))
					{
						celldata.mresultType = 1;
						celldata.mcellString = "0";
					}
				}

			}

		}

		return ret;

	}

	/**
	 * Selects a cell and scrolls it into view: at or before the first visible column or row it
	 * becomes the first, and at or past the end the view is scrolled so that it ends the view.
	 */
	public void jumpToCell(Point xy) {
		mmouseImage.setCellBeginIndex(xy);
		mmouseImage.setCellEndIndex(xy);
		if (xy.x <= mBeginColumn) {
			mBeginColumn = xy.x;
		} else if (xy.x >= mEndColumn) {
			calculateSheetShowReginFormRightToLeft(xy.x + 1);
		}

		if (xy.y <= mBeginRow) {
			mBeginRow = xy.y;
		} else if (xy.y >= mEndRow) {
			calculateSheetShowReginFormBottomToTop(xy.y + 1);
		}

		mmouseImage.setCellLeftTopIndex(mmouseImage.getCellBeginIndex());
		mmouseImage.setCellRightBottomIndex(mmouseImage.getCellEndIndex());
		reAdjustSelcetRegion(mmouseImage);
		recalculateActivityCell();
		setCellStringToEditBox(xy.x, xy.y);
		invalidate();
	}

	/**
	 * flag 0 jumps to row 0 and flag 1 to the last row holding data, keeping the column; other
	 * values only reselect the current cell.
	 */
	public void jumpToCellBeginOrEnd(int flag) {
		Point xy = mmouseImage.getCellBeginIndex();
		switch (flag) {
			case 0:
				xy.y = 0;
				mBeginRow = xy.y;
				break;
			case 1:
				xy.y = msheetData.getMaxRowIndex();
				calculateSheetShowReginFormBottomToTop(xy.y + 1);
				break;
			default:
				break;
		}

		mmouseImage.setCellBeginIndex(xy);
		mmouseImage.setCellEndIndex(xy);
		mmouseImage.setCellLeftTopIndex(mmouseImage.getCellBeginIndex());
		mmouseImage.setCellRightBottomIndex(mmouseImage.getCellEndIndex());
		reAdjustSelcetRegion(mmouseImage);
		recalculateActivityCell();
		setCellStringToEditBox(xy.x, xy.y);
		invalidate();
	}

	public void setExcelProperty(ExcelReaderProperty property) {
		mproperty = property;
	}

	private boolean isTRUE(String str) {
		if (str.equalsIgnoreCase("TRUE"))
			return true;
		else
			return false;

	}

	private boolean isFALSE(String str) {
		if (str.equalsIgnoreCase("FALSE"))
			return true;
		else
			return false;
	}

	/**
	 * With haveWrap_, joins the texts of all non-empty selected cells column by column, separated
	 * by ';', with the trailing ';' removed: A1 "x", A2 empty and B1 "y" give "x;y". Otherwise it
	 * returns the top-left cell's text, or an empty string.
	 */
	public String GetSelectCellData(boolean haveWrap_) {

		int miny, maxy;
		int minx, maxx;
		String sret = new String();

		miny = mmouseImage.getCellLeftTopIndex().y;
		maxy = mmouseImage.getCellRightBottomIndex().y;
		minx = mmouseImage.getCellLeftTopIndex().x;
		maxx = mmouseImage.getCellRightBottomIndex().x;
		cellData data = null;
		if (haveWrap_) {
			for (int i = minx; i <= maxx; i++) {
				for (int j = miny; j <= maxy; j++) {
					data = msheetData.findValue(i, j);
					if (data != null && data.mcellString != null
							&& data.mcellString.length() > 0) {
						sret += data.mcellString;
						sret += ";";
					}
				}

			}

			if (sret.length() > 0)
				sret = sret.substring(0, sret.length() - 1);

			return sret;
		}

		data = msheetData.findValue(minx, miny);

		if (data != null && data.mcellString != null)
			sret += data.mcellString;
		return sret;

	}

	/**
	 * The new picture is anchored at the selection's top-left cell; its undo entry refers to the
	 * index it got at the end of the list.
	 */
	public void insertPicture(String string) {
		EPictures pic = new EPictures();
		pic.setImagePath(string);
		Point pos = mmouseImage.getCellLeftTopIndex();
		pic.m_leftColumn = pos.x;
		pic.m_topRow = pos.y;

		mpictures.add(pic);
		undoRecord.recordchangeinfo_imageadd(mpictures.size() - 1);
	}

	public void insertPicture(EPictures pic) {
		mpictures.add(pic);
		undoRecord.recordchangeinfo_imageadd(mpictures.size() - 1);
	}

	public void insertPicture(EPictures pic, Boolean isUnDo) {
		mpictures.add(pic);
		undoRecord.recordchangeinfo_imageadd(mpictures.size() - 1, isUnDo);
	}

	/**
	 * Pastes mCopiedImage at the selection's top-left cell as a new picture.
	 */
	public void copyPicture(int index) {
		EPictures newpic = new EPictures(mCopiedImage);
		Point pos = mmouseImage.getCellLeftTopIndex();
		newpic.m_leftColumn = pos.x;
		newpic.m_topRow = pos.y;
		insertPicture(newpic);
	}

	public void copyPicture(EPictures pic) {
		if (pic != null) {
			EPictures newpic = new EPictures(pic);
			Point pos = mmouseImage.getCellLeftTopIndex();
			newpic.m_leftColumn = pos.x;
			newpic.m_topRow = pos.y;
			insertPicture(newpic);
		}
	}

	/**
	 * An out-of-range index returns null; removing a picture shifts later pictures down one index.
	 */
	public EPictures removePicture(int index) {
		EPictures pic = null;
		if (mpictures != null && mpictures.size() > index) {
			pic = mpictures.elementAt(index);
			mpictures.remove(index);
		}
		return pic;
	}

	public Vector<EPictures> getPicutures() {
		return mpictures;
	}

	/**
	 * Draws pictures clipped to the cell area. Each is placed at its anchor cell's corner plus its
	 * offsets and skipped when completely outside. The red move box is drawn last so it stays
	 * above all pictures.
	 */
	private void showPicture(Canvas canvas) {
		int Regionwidth = getWidth();
		int Regionhight = getHeight();
		Rect rect = new Rect(mColoumTileWidth, mrowTileHight,
				(int) (Regionwidth * mZoom),
				(int) (Regionhight * mZoom));
		canvas.save();
		canvas.clipRect(rect);
		boolean isShowChooseMoveBox = false;
		int size = mpictures.size();
		for (int i = 0; i < size; i++) {
			EPictures pic = mpictures.elementAt(i);
			getBitmap = pic.getBitmap();

			int width = mColumnsWidth.getWidthFromBeginToEndCellBegin(
					mBeginColumn, pic.m_leftColumn)
					+ mColoumTileWidth + offxy.x;
			int high = mRowsHight.getWidthFromBeginToEndCellBegin(mBeginRow,
					pic.m_topRow) + mrowTileHight + offxy.y;
			Rect rect1 = new Rect(pic.m_offsetBeginx + width, pic.m_offsetBeginy
					+ high, pic.m_width + width + pic.m_offsetBeginx,
					pic.m_hight + high + pic.m_offsetBeginy);

			boolean inrgeion = true;
			if (rect1.top > rect.bottom || rect1.left > rect.right
					|| rect1.right < rect.left || rect1.bottom < rect.top)
				inrgeion = false;

			if (inrgeion == true) {
				if (i == mmouseImage.getPictureIndex()
						&& mmouseImage.isChoosePicture() && isCanMovePicture
						&& excelEditActivity.mManageToolBar.isShowToolBar()) {
					isShowChooseMoveBox = true;
				}

				// A bitmap is used when available; otherwise the vector picture is drawn.
				if (getBitmap != null)
					canvas.drawBitmap(getBitmap, null, rect1, paint);
				else if (pic.mpicture != null)
					canvas.drawPicture(pic.mpicture, rect1);
			}
		}

		if (isShowChooseMoveBox) {
			drawPictureChooseMoveBox(canvas, mmouseImage.getPicutreRect());
		}

		canvas.restore();
	}

	/**
	 * Red outline shown while a picture can be moved.
	 */
	private void drawPictureChooseMoveBox(Canvas canvas, Rect rect) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.RED);
		canvas.drawRect(rect, p);
	}

	/**
	 * Draws handle circles at the corners and edge midpoints, with the bottom-right one filled.
	 */
	private void drawPictureChooseBox(Canvas canvas, Rect rect) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		canvas.drawCircle((rect.right + rect.left) / 2, rect.top, 3, p);
		canvas.drawCircle((rect.right + rect.left) / 2, rect.bottom, 3, p);
		canvas.drawCircle(rect.left, (rect.bottom + rect.top) / 2, 3, p);
		canvas.drawCircle(rect.right, (rect.bottom + rect.top) / 2, 3, p);

		canvas.drawCircle(rect.left, rect.top, 3, p);
		canvas.drawCircle(rect.left, rect.bottom, 3, p);
		canvas.drawCircle(rect.right, rect.top, 3, p);
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.GREEN);
		canvas.drawCircle(rect.right, rect.bottom, 3, p);
	}

	/**
	 * Hit-tests pictures from last to first, so the topmost wins. On a hit it records the index,
	 * touch point and on-screen rectangle in mouseImage and returns the picture; otherwise it
	 * clears the picture selection. The right edge counts as inside but the bottom edge does not.
	 */
	private EPictures choosePictures(int xd, int yd) {
		int x = xd;
		int y = yd;

		int beginx = 0;
		int beginy = 0;

		EPictures pic = null;
		int size = mpictures.size();

		for (int i = size - 1; i >= 0; --i) {
			pic = mpictures.elementAt(i);

			// Pictures anchored past the visible range are skipped.
			if (pic.m_leftColumn > mEndColumn || pic.m_topRow > mEndRow) {
				continue;
			}
			beginx = mColumnsWidth.getWidthFromBeginToEndCellBegin(mBeginColumn, pic.m_leftColumn);
			beginx = beginx + mColoumTileWidth + offxy.x;
			if (x < beginx + pic.m_offsetBeginx
					|| x > pic.m_width + beginx + pic.m_offsetBeginx) {
				continue;
			} else {
				beginy = mRowsHight.getWidthFromBeginToEndCellBegin(mBeginRow, pic.m_topRow);
				beginy = beginy + mrowTileHight + offxy.y;
				if (y < beginy + pic.m_offsetBeginy
						|| y >= beginy + pic.m_hight + pic.m_offsetBeginy) {
					continue;
				} else {
					mmouseImage.setPictureIndex(i);
					mmouseImage.setPicturePoint(x, y);
					mmouseImage.setPicutreRect(pic.m_offsetBeginx + beginx,
							pic.m_offsetBeginy + beginy, pic.m_width + beginx
									+ pic.m_offsetBeginx,
							pic.m_hight + beginy + pic.m_offsetBeginy);
					mmouseImage.setChoosePicture(true);
					return pic;
				}
			}
		}

		mmouseImage.setChoosePicture(false);
		return null;
	}

	/**
	 * Same hit test, returning the picture's index, or -1 when no picture is under the point.
	 */
	private int choosePicture(int input_x, int input_y) {

		int x = input_x;
		int y = input_y;

		int beginx = 0;
		int beginy = 0;

		EPictures pic = null;
		int size = mpictures.size();

		for (int i = size - 1; i >= 0; --i) {
			pic = mpictures.elementAt(i);

			if (pic.m_leftColumn > mEndColumn || pic.m_topRow > mEndRow) {
				continue;
			}
			beginx = mColumnsWidth.getWidthFromBeginToEndCellBegin(mBeginColumn,
					pic.m_leftColumn);
			beginx = beginx + mColoumTileWidth + offxy.x;
			if (x < beginx + pic.m_offsetBeginx
					|| x > pic.m_width + beginx + pic.m_offsetBeginx) {
				continue;
			} else {
				beginy = mRowsHight.getWidthFromBeginToEndCellBegin(mBeginRow, pic.m_topRow);
				beginy = beginy + mrowTileHight + offxy.y;
				if (y < beginy + pic.m_offsetBeginy
						|| y >= beginy + pic.m_hight + pic.m_offsetBeginy) {
					continue;
				} else {
					mmouseImage.setPictureIndex(i);
					mmouseImage.setPicturePoint(x, y);
					mmouseImage.setPicutreRect(pic.m_offsetBeginx + beginx,
							pic.m_offsetBeginy + beginy, pic.m_width + beginx
									+ pic.m_offsetBeginx,
							pic.m_hight + beginy + pic.m_offsetBeginy);
					mmouseImage.setChoosePicture(true);
					return i;
				}
			}
		}

		mmouseImage.setChoosePicture(false);
		return -1;
	}

	/**
	 * mouseImage applies the drag to the selected picture's rectangle, and the change flag is set
	 * on every step.
	 */
	private boolean moveOrResizePicture(int deltax, int deltay) {
		boolean bret = false;
		if (mmouseImage.isChoosePicture() == true) {
			mmouseImage.removeOrReSizePicture(deltax, deltay, true);
			Modifyischange(true);
			bret = true;
		}

		return bret;
	}

	/**
	 * After a drag, copies the on-screen rectangle back into the picture: the size first, then the
	 * top-left corner converted to an anchor cell plus offset.
	 */
	private void updatePicutrePostionOrSize() {
		if (mmouseImage.isChoosePicture() && isCanMovePicture
				&& excelEditActivity.mManageToolBar.isShowToolBar()) {
			EPictures pic = mpictures.elementAt(mmouseImage.getPictureIndex());
			Rect rect = mmouseImage.getPicutreRect();
			pic.m_width = rect.right - rect.left;
			pic.m_hight = rect.bottom - rect.top;

			int width;
			int i;

			// A left edge dragged past the view is walked back over the leading columns until
			// their widths cover it; if they never do, the edge is pinned at that total plus the
			// header. The top edge is handled the same way with rows.
			if (rect.left < 0) {
				width = 0;
				for (i = 0; i < mBeginColumn - 1; i++) {
					width += mColumnsWidth.findValue(i);
					if (rect.left + width > 0) {
						break;
					}
				}

				if (rect.left + width < 0) {
					rect.left = -1 * width + mColoumTileWidth;
				}
				rect.right = rect.left + pic.m_width;
			}

			if (rect.top < 0) {
				width = 0;
				for (i = 0; i < mBeginRow - 1; i++) {
					width += mRowsHight.findValue(i);
					if (rect.top + width > 0) {
						break;
					}
				}

				if (rect.top + width < 0) {
					rect.top = -1 * width + mrowTileHight;
				}
				rect.bottom = rect.top + pic.m_hight;
			}

			// The scroll offset is removed so that the conversion starts from the first visible
			// cell's corner.
			Point xy = new Point(rect.left - offxy.x, rect.top - offxy.y);
			rect = calAcitvatyPictureBeginPointinCell(xy);
			pic.m_leftColumn = rect.left;
			pic.m_offsetBeginx = rect.right;
			pic.m_topRow = rect.top;
			pic.m_offsetBeginy = rect.bottom;

			if (rect.right < 0)
				rect.right = 0;

			if (rect.bottom < 0)
				rect.bottom = 0;
		}
	}

	// returns the begin cell in left/top and the offset inside it in right/bottom
	private Rect calAcitvatyPictureBeginPointinCell(Point xy) {
		Rect rt = new Rect(0, 0, 0, 0);
		int index = 0;
		int width = 0;

		int beginx = mBeginColumn;
		int beginy = mBeginRow;
		int endx = mEndColumn;
		int endy = mEndRow;
		int i = 0;

		// A negative coordinate first walks back over the columns before the first visible one
		// until their widths cover it, falling back to column 0 at the header edge. xy is modified
		// in place.
		if (xy.x < 0) {
			boolean flag = false;
			for (i = beginx - 1; i >= 0; --i) {
				width += mColumnsWidth.findValue(i);
				if (xy.x + width >= 0) {
					beginx = i;
					xy.x += width;
					flag = true;
					break;
				}
			}

			if (flag == false) {
				beginx = 0;
				xy.x = mColoumTileWidth;
			}
		}

		// Accumulates widths from the header edge; the first column whose right edge passes x is
		// the anchor, and the offset is x minus its left edge. Example: header 40, 64-unit columns
		// and x 150 give the second visible column with offset 46.
		width = mColoumTileWidth;
		for (i = beginx; i <= endx; ++i) {
			index = mColumnsWidth.findValue(i);
			width += index;
			if (width > xy.x) {
				rt.left = i;
				rt.right = xy.x - width + index;
				break;
			}
		}

		width = 0;
		if (xy.y < 0) {
			boolean flag = false;

			for (i = beginy - 1; i >= 0; --i) {
				width += mRowsHight.findValue(i);
				if (xy.y + width >= 0) {
					beginy = i;
					xy.y += width;
					flag = true;
					break;
				}
			}

			if (flag == false) {
				beginy = 0;
				xy.y = mrowTileHight;
			}
		}
		index = 0;
		width = mrowTileHight;
		for (i = beginy; i <= endy; ++i) {
			index = mRowsHight.findValue(i);
			width += index;
			if (width > xy.y) {
				rt.top = i;
				rt.bottom = xy.y - width + index;
				break;
			}
		}

		return rt;
	}

	/**
	 * Converts a picture's anchor offsets from file units to sheet units. The binary format treats
	 * them as parts of 1024 of the column width and 256 of the row height; xlsx offsets are
	 * divided by 20. Offsets are then capped at their cell's size, and width and height are
	 * derived from the anchor cells.
	 */
	public void reCalPictureSize(boolean isxlsx, EPictures pic) {
		if (isxlsx == false) {
			pic.m_offsetBeginx = pic.m_offsetBeginx
					* mColumnsWidth.findValue(pic.m_leftColumn) / 1024;
			pic.m_offsetEndx = pic.m_offsetEndx
					* mColumnsWidth.findValue(pic.m_rightColumn) / 1024;

			pic.m_offsetBeginy = pic.m_offsetBeginy
					* mRowsHight.findValue(pic.m_topRow) / 256;
			pic.m_offsetEndy = pic.m_offsetEndy
					* mRowsHight.findValue(pic.m_bottomRow) / 256;

		} else { // is xlsx
			pic.m_offsetBeginx = (pic.m_offsetBeginx) / 20;
			pic.m_offsetEndx = (pic.m_offsetEndx) / 20;
			pic.m_offsetBeginy = (pic.m_offsetBeginy) / 20;
			pic.m_offsetEndy = (pic.m_offsetEndy) / 20;
		}

		if (pic.m_offsetBeginx > mColumnsWidth.findValue(pic.m_leftColumn))
			pic.m_offsetBeginx = mColumnsWidth.findValue(pic.m_leftColumn);
		if (pic.m_offsetEndx > mColumnsWidth.findValue(pic.m_rightColumn))
			pic.m_offsetEndx = mColumnsWidth.findValue(pic.m_rightColumn);
		if (pic.m_offsetBeginy > mRowsHight.findValue(pic.m_topRow))
			pic.m_offsetBeginy = mRowsHight.findValue(pic.m_topRow);
		if (pic.m_offsetEndy > mRowsHight.findValue(pic.m_bottomRow))
			pic.m_offsetEndy = mRowsHight.findValue(pic.m_bottomRow);

		int i;
		pic.m_width = 0;
		// Example: left column 2, right column 4, 64-unit columns, begin offset 10 and end offset
		// 20 give 128 - 10 + 20 = 138.
		for (i = pic.m_leftColumn; i < pic.m_rightColumn; ++i)
			pic.m_width += mColumnsWidth.findValue(i);

		pic.m_width = pic.m_width - pic.m_offsetBeginx + pic.m_offsetEndx;

		pic.m_hight = 0;
		for (i = pic.m_topRow; i < pic.m_bottomRow; ++i)
			pic.m_hight += mRowsHight.findValue(i);

		pic.m_hight = pic.m_hight - pic.m_offsetBeginy + pic.m_offsetEndy;

	}

	/**
	 * Inverse of reCalPictureSize. It finds the column and row where the picture ends from its
	 * start and size, then scales all four offsets back to parts of 1024 and 256 of their cells.
	 * Example: 64-unit columns, begin offset 10 and width 138 end in the third column counted from
	 * the left anchor, with end offset 64 - (192 - 10 - 138) = 20.
	 */
	public void reCalPictureEndPostion(EPictures pic) {
		int i;
		int temp = 0;
		int high = 0;
		for (i = pic.m_leftColumn; i <= 255; ++i) {

			high = mColumnsWidth.findValue(i);
			temp += high;

			if (temp - pic.m_offsetBeginx > pic.m_width) {
				pic.m_rightColumn = i;
				pic.m_offsetEndx = high
						- (temp - pic.m_offsetBeginx - pic.m_width);
				break;
			}
		}

		temp = 0;
		for (i = pic.m_topRow; i <= 65536; ++i) {

			high = mRowsHight.findValue(i);
			temp += high;

			if (temp - pic.m_offsetBeginy > pic.m_hight) {
				pic.m_bottomRow = i;
				pic.m_offsetEndy = high
						- (temp - pic.m_offsetBeginy - pic.m_hight);
				break;
			}

		}

		// A negative begin offset in the first column or row is folded into the end offset, since
		// no cell lies before it.
		if (pic.m_leftColumn == 0 && pic.m_offsetBeginx < 0) {
			pic.m_offsetEndx -= pic.m_offsetBeginx;
			pic.m_offsetBeginx = 0;
		}

		if (pic.m_topRow == 0 && pic.m_offsetBeginy < 0) {
			pic.m_offsetEndy -= pic.m_offsetBeginy;
			pic.m_offsetBeginy = 0;
		}

		pic.m_offsetBeginx = scaleOffset(pic.m_offsetBeginx, 1024,
				mColumnsWidth.findValue(pic.m_leftColumn));
		pic.m_offsetBeginy = scaleOffset(pic.m_offsetBeginy, 256,
				mRowsHight.findValue(pic.m_topRow));

		pic.m_offsetEndx = scaleOffset(pic.m_offsetEndx, 1024,
				mColumnsWidth.findValue(pic.m_rightColumn));
		pic.m_offsetEndy = scaleOffset(pic.m_offsetEndy, 256,
				mRowsHight.findValue(pic.m_bottomRow));
	}

	/**
	 * Scales a sheet-unit offset to parts of unit per cell of the given size; a zero size gives 0
	 * instead of dividing by zero. Example: 32 units of a 64-unit column in 1024 parts is 512.
	 */
	private static int scaleOffset(int offset, int unit, int size) {
		return size == 0 ? 0 : offset * unit / size;
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {// 长按显示的弹出菜单

		// Menus appear only in editor mode, and only when a long click is allowed or a picture is
		// selected. The long-click flag set here is read by contentUp.
		if (excelEditActivity.isEditorMode()) {
			mmouseImage.setExecLongClick(true);
			if (mmouseImage.isCanLongClick() == true
					|| mmouseImage.isChoosePicture()) {
				if (Constant.isExcelEditor) {
					if (mmouseImage.isChoosePicture()) {

						CharSequence[] sq = getResources().getStringArray(R.array.menu_excelPicture);
						menu.add(0, MVM_PICTCUT, 0, sq[0]);
						menu.add(0, MVM_PICTCOPY, 1, sq[1]);
						menu.add(0, MVM_PICTDELETE, 2, sq[2]);
						menu.add(0, MVM_PICTOPEN, 3, sq[3]);
						menu.add(0, MVM_PICTSAVE, 4, sq[4]);

					} else {
						CharSequence[] sq = getResources().getStringArray(R.array.menu_exceledit);
						menu.add(0, MVM_CUT, 0, sq[0]);
						menu.add(0, MVM_COPY, 1, sq[1]);

						// Paste appears only while something is cut or copied (any mode other than
						// SHOW_NO), and paste-special is left out for picture clipboards. Clear
						// and delete keep their labels but move up to positions 2 and 3 when paste
						// is absent.
						if (mmouseImage.mAct != mouseImage.FunctionAct.SHOW_NO) {
							menu.add(0, MVM_PASTE, 2, sq[2]);
							if (mmouseImage.mAct != mouseImage.FunctionAct.SHOW_CUTPICT
									&& mmouseImage.mAct != mouseImage.FunctionAct.SHOW_COPYPICT) {
								menu.add(0, MVM_SELECTPASTE, 3, sq[3]);
							}

							menu.add(0, MVM_CLEAR, 4, sq[4]);
							menu.add(0, MVM_DELETE, 5, sq[5]);
						} else {
							menu.add(0, MVM_CLEAR, 2, sq[4]);
							menu.add(0, MVM_DELETE, 3, sq[5]);
						}
					}
				}
			}
		}
	}

	/**
	 * Warns that deletion cannot be undone unless the warning was turned off. Checking the box
	 * stores false for showDeleteCellCheck and unchecking stores true, so later calls go straight
	 * to the delete dialog.
	 */
	private void Edit_delete_dlg() {
		SharedPreferences editorOptionSettings = excelEditActivity
				.getSharedPreferences("ExcelEditor", Context.MODE_PRIVATE);
		final boolean showDeleteCheck = editorOptionSettings.getBoolean(
				"showDeleteCellCheck", true);
		AlertDialog.Builder builder = new AlertDialog.Builder(excelEditActivity);
		builder.setTitle(R.string.operation_can_not_undo);
		final CheckBox checkBox = new CheckBox(excelEditActivity);
		checkBox.setText(R.string.do_not_show_again);
		if (showDeleteCheck) {
			builder.setView(checkBox);

			builder.setPositiveButton(R.string.alert_dialog_ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							showDeleteCellDlg();
						}
					})
					.setNegativeButton(R.string.alert_dialog_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
								}
							});
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					boolean flag = (checkBox.isChecked() == true) ? false
							: true;
					SharedPreferences editorOptionSettings = excelEditActivity
							.getSharedPreferences("ExcelEditor",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = editorOptionSettings
							.edit();

					editor.putBoolean("showDeleteCellCheck", flag);
					editor.commit();
				}
			});
			builder.show();
		} else {
			showDeleteCellDlg();
		}
	}

	private void showDeleteCellDlg() {
		// Leaves any cut, copy or SUM mode before opening the delete dialog.
		cancelCutRegin();

		DeleteAndInsertDlg Deletedlg = new DeleteAndInsertDlg(this);
		Deletedlg.Showdlg(getContext(), getResources().getString(
				R.string.excel_delete), enActionType.EN_DELETE);
	}

	/**
	 * Each edit action builds a fresh EditExcel, which works on this view's selection, and then
	 * redraws.
	 */
	private void Edit_cut_function() {

		EditExcel editexcel = new EditExcel();
		editexcel.cutRaginCell(this);
		invalidateRegin();

	}

	private void Edit_clear_function() {

		EditExcel editexcel = new EditExcel();
		editexcel.clearRaginCell(this);
		setCellStringToEditBox();
		invalidateRegin();
		mmouseImage.setExecLongClick(false);

	}

	private void Edit_copy_function() {
		EditExcel editexcel = new EditExcel();
		editexcel.copyRaginCell(this);

		invalidateRegin();

	}

	private void Edit_paste_function() {

		EditExcel editexcel = new EditExcel();
		editexcel.pasteRaginCell(this);
		setCellStringToEditBox();
		invalidateRegin();
	}

	/**
	 * Paste-special marks the document changed itself; the other actions rely on the changeinfo
	 * flag set in Edit_ContextMenu.
	 */
	private void Edit_SelectPaste_function(int wichbuttonpaste_) {
		EditExcel editexcel = new EditExcel();
		editexcel.selectPasteRaginCell(this, wichbuttonpaste_);

		setCellStringToEditBox();
		excelEditActivity.setBisChange(true);
		invalidateRegin();
	}

	/**
	 * The radio choice is stored in whichButtonpaste and used on OK, so the last choice is
	 * preselected the next time.
	 */
	private void Show_selectpaste_dlg() {
		CharSequence[] sq = getResources().getStringArray(R.array.menu_selectpaste);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
				.setTitle(R.string.excel_selectpaste)
				.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Edit_SelectPaste_function(whichButtonpaste);
			}
		})
				.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});

		builder.setSingleChoiceItems(sq, whichButtonpaste, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				whichButtonpaste = whichButton;

			}
		});
		builder.show();
	}

	// picture
	private void Edit_cutPicture_function() {

		EditExcel editexcel = new EditExcel();
		editexcel.Edit_cutPicture_function(this);
		invalidateRegin();
	}

	private void Edit_copyPicture_function() {

		EditExcel editexcel = new EditExcel();
		editexcel.Edit_copyPicture_function(this);
		invalidateRegin();
	}

	private void Edit_deletePicture_function() {

		EditExcel editexcel = new EditExcel();
		editexcel.Edit_deletePicture_function(this);
		invalidateRegin();
	}

	public Boolean getIsFirstCopyPaste() {
		return isFirstCopyPaste;
	}

	public void setIsFirstCopyPaste(Boolean isFirstCopyPaste) {
		this.isFirstCopyPaste = isFirstCopyPaste;
	}

	public void Edit_ContextMenu(int id, isChangInfo changeinfo) {// 长按弹出菜单选择不同选项对应的处理方法

		switch (id) {

		case MVM_PICTCUT:

			// Picture cut and delete record their undo entry before the picture leaves the list.
			changeinfo.ischanged = true;
			undoRecord.recordchangeinfo_imagedelete(this);
			Edit_cutPicture_function();

			break;
		case MVM_PICTCOPY:

			changeinfo.ischanged = true;
			// Keeps the selected picture as the source for later picture pastes.
			recordCopiedImage();
			Edit_copyPicture_function();

			break;
		case MVM_PICTDELETE:

			changeinfo.ischanged = true;
			undoRecord.recordchangeinfo_imagedelete(this);
			Edit_deletePicture_function();

			break;

		case MVM_CUT:
			Edit_cut_function();

			break;
		case MVM_COPY:

			isFirstCopyPaste = true;

			Edit_copy_function();

			break;
		case MVM_PASTE:
			changeinfo.ischanged = true;
			Edit_paste_function();

			break;

		case MVM_SELECTPASTE:

			Show_selectpaste_dlg();

			break;

		case MVM_CLEAR:

			changeinfo.ischanged = true;

			Edit_clear_function();

			break;
		case MVM_DELETE:

			changeinfo.ischanged = true;
			Edit_delete_dlg();
			break;
		case MVM_PICTOPEN:
			Edit_openPicture_function();
			break;
		case MVM_PICTSAVE:
			Edit_savePicture_function();
			break;

		default:
			break;
		}
	}

	/**
	 * Asks the activity to save the selected picture's image file in image mode; a picture without
	 * a path shows a message instead.
	 */
	private void Edit_savePicture_function() {
		if (mEPictures.getImagePath() == null) {
			Toast.makeText(excelEditActivity, R.string.can_not_get_image_path,
					2000).show();
		} else if (mEPictures != null) {
			excelEditActivity.startSaveAsImage(mEPictures.getImagePath(), save_image);
		}
	}

	/**
	 * Shows the selected picture's image file at its sheet width and height.
	 */
	private void Edit_openPicture_function() {
		if (mEPictures != null) {
			int[] size = { mEPictures.m_width, mEPictures.m_hight };
			Constant.showImagePic(excelEditActivity, mEPictures.getImagePath(), size);
		}
	}

	/**
	 * Stores a reference to the selected picture, so changes made to it before pasting also appear
	 * in the paste.
	 */
	private void recordCopiedImage() {
		mouseImage mouse = this.getmouseChooseInfo();
		if (mouse.isChoosePicture() == true) {
			int picIndex = mouse.getPictureIndex();
			mCopiedImage = this.getPicutures().elementAt(picIndex);
		}
	}

	public void setisChangInfo(isChangInfo changeinfo_) {
		mchangInfo = changeinfo_;
	}

	/**
	 * Does nothing until setisChangInfo has been called.
	 */
	private void Modifyischange(boolean flag_) {
		if (mchangInfo != null)
			mchangInfo.ischanged = flag_;
	}

	/**
	 * undo moves the change into forwardRecord so that forward can reapply it.
	 */
	public void undo() {
		if (undoRecord != null) {
			undoRecord.revertChange_undo(this, forwardRecord);
		}
		invalidate();

	}

	public void forward() {
		if (forwardRecord != null) {
			forwardRecord.revertChange_forward(this, undoRecord);
		}
		invalidate();
	}

	public ChangeRecord getUndoRecord() {
		return undoRecord;
	}

	public ChangeRecord getforwardRecord() {
		return forwardRecord;
	}

	/**
	 * Lets formulas read cells of other sheets through the worksheet collection.
	 */
	public cellData getDataFromOtherSheet(String sheetName, int col, int row)
	{
		return msheets.getOtherSheetData(sheetName, col, row);
	}

	public cellData getcellData(int col, int row)
	{
		RowDataVector sheetData = getSheetDataVector();
		return sheetData.findValue(col, row);
	}

	private void DrawFreezeCell(Canvas canvas_) {

		Rect rect;
		rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);

		int i, j;
		int addColumnWidth = 0;
		int addRowHigh = 0;

		Rect tmp_rect = new Rect();

		String str;

		Point activityBeginxy = new Point(mmouseImage.getCellLeftTopIndex().x,
				mmouseImage.getCellLeftTopIndex().y);

		Point activityEndxy = new Point(
				mmouseImage.getCellRightBottomIndex().x,
				mmouseImage.getCellRightBottomIndex().y);

		if (mmouseImage.mAct == mouseImage.FunctionAct.SHOW_SUM) {
			activityBeginxy.set(mmouseImage.mCutBeginxy.x,
					mmouseImage.mCutBeginxy.y);
			activityEndxy.set(mmouseImage.mCutBeginxy.x,
					mmouseImage.mCutBeginxy.y);
		}

		int bx = activityBeginxy.x;
		int ex = activityEndxy.x;
		int by = activityBeginxy.y;
		int ey = activityEndxy.y;

		if (bx > ex) {
			int tmp = bx;
			bx = ex;
			ex = tmp;
		}

		if (by > ey) {
			int tmp = by;
			by = ey;
			ey = tmp;
		}

		// freeze 2 column
		for (i = 0; i < 2; i++) {
			boolean inActivty = false;

			if (i == rect.left) {
				tmp_rect.left = mColoumTileWidth + addColumnWidth;
			} else {
				tmp_rect.left = mColoumTileWidth + addColumnWidth;
			}

			tmp_rect.top = 0;

			int width = mColumnsWidth.findValue(i);
			addColumnWidth += width;

			tmp_rect.right = mColoumTileWidth + addColumnWidth;
			tmp_rect.bottom = mrowTileHight;

			if (i >= bx && i <= ex && !mmouseImage.isChoosePicture()) {
				inActivty = true;
			}

			paint.setColor(Color.DKGRAY);
		}

		// freeze 2 row
		for (j = 0; j < 2; j++) {
			boolean inActivty = false;
			tmp_rect.left = 0;
			if (j == rect.top) {
				tmp_rect.top = mrowTileHight + addRowHigh;
			} else {
				tmp_rect.top = mrowTileHight + addRowHigh;
			}

			tmp_rect.right = mColoumTileWidth;

			int height = mRowsHight.findValue(j);
			addRowHigh += height;

			tmp_rect.bottom = mrowTileHight + addRowHigh;
			str = String.valueOf(j + 1);

			if (j >= by && j <= ey && !mmouseImage.isChoosePicture()) {
				inActivty = true;
			}

			paint.setColor(Color.DKGRAY);
		}
	}

	private void DrawFreezeData(Canvas canvas, int movingColumn) {
		Rect rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);
		Rect rt = null;

		for (int j = 0; j < 2; j++) {
			OneRowData rowdata = msheetData.findValue(j);
			if (rowdata != null) {
				for (int i = 0; i < 2; i++) {
					cellData cdata = rowdata.getColumnVector().findValue(i);
					if (cdata != null) {
						if (cdata.bmerge == true) {
							int col = cdata.mcol;
							int row = cdata.mrow;

							cdata = msheetData.findValue(i + col, j + row);
							if (cdata != null)
								rt = getCellBoxPostion(i + col, j + row,
										cdata.mcol, cdata.mrow);
						} else {
							rt = getCellBoxPostion(i, j, cdata.mcol,
									cdata.mrow);
						}
						if (cdata == null)
							return;

						if (movingColumn == i && cdata.isnumber()) {
							switch (cdata.mfmtType) {
								case 0: {

									if (cdata.bIsShowText == false)
										cdata.convertNumToString(paint, rt);

									break;
								}
								default:

									break;
							}

						}

						if (cdata.isAutoWarpText() == false
								&& cdata.mcol == 1 && cdata.mrow == 1
								&& cdata.isnumber() == false)
						{
							Rect showRect = cdata.getDrawMinRectRegin(
									paint,
									rt, rowdata.getColumnVector(),
									mColumnsWidth, i);

							cdata.showCellData(
									rt,
									showRect,
									canvas,
									paint, mrowTileHight - this.mfreezeHight, mColoumTileWidth - this.mfreezeWidth);
						} else {
							cdata.showCellData(rt, rt, canvas, paint,
									mrowTileHight - this.mfreezeHight, mColoumTileWidth - this.mfreezeWidth);
						}
					}
				}
			}

		}
	}

	private Rect getCellBoxPostionRowFreeze(int i, int j, int mergeCol,
			int mergeRow) {
		Rect rt = new Rect();

		rt.top = mRowsHight.getWidthFromBeginToEndCellBegin(mfreezeRowBegin, j)
				+ mrowTileHight;
		rt.bottom = mRowsHight.getWidthFromBeginToEndCellBegin(mfreezeRowBegin,
				j + mergeRow) + mrowTileHight;

		rt.left = mColumnsWidth.getWidthFromBeginToEndCellBegin(mfreezeColBegin + mBeginColumn,
				i) + mColoumTileWidth + offxy.x;
		rt.right = mColumnsWidth.getWidthFromBeginToEndCellBegin(mfreezeColBegin + mBeginColumn,
				i + mergeCol) + mColoumTileWidth + offxy.x;
		return rt;
	}

	private Rect getCellBoxPostionColumnFreeze(int i, int j, int mergeCol,
			int mergeRow) {
		Rect rt = new Rect();

		rt.top = mRowsHight.getWidthFromBeginToEndCellBegin(mfreezeRowBegin + mBeginRow, j)
				+ mrowTileHight + offxy.y;
		rt.bottom = mRowsHight.getWidthFromBeginToEndCellBegin(mfreezeRowBegin + mBeginRow,
				j + mergeRow) + mrowTileHight + offxy.y;

		rt.left = mColumnsWidth.getWidthFromBeginToEndCellBegin(mfreezeColBegin, i) + mColoumTileWidth;
		rt.right = mColumnsWidth.getWidthFromBeginToEndCellBegin(mfreezeColBegin, i + mergeCol) + mColoumTileWidth;
		return rt;
	}

	private Rect getCellBoxPostionTopFreeze(int i, int j, int mergeCol,
			int mergeRow) {
		Rect rt = new Rect();

		rt.top = mRowsHight.getWidthFromBeginToEndCellBegin(mfreezeRowBegin, j)
				+ mrowTileHight;
		rt.bottom = mRowsHight.getWidthFromBeginToEndCellBegin(mfreezeRowBegin,
				j + mergeRow) + mrowTileHight;

		rt.left = mColumnsWidth.getWidthFromBeginToEndCellBegin(mfreezeColBegin, i) + mColoumTileWidth;
		rt.right = mColumnsWidth.getWidthFromBeginToEndCellBegin(mfreezeColBegin, i + mergeCol) + mColoumTileWidth;
		return rt;
	}

	private void DrawSheetCellDataRowFreeze(Canvas canvas, int movingColumn, int ColumnFreezeNum, int RowFreezeNum) {
		Rect rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);
		Rect rt = null;

		for (int j = mfreezeRowBegin; j < mfreezeRowEnd; j++) {
			OneRowData rowdata = msheetData.findValue(j);
			if (rowdata != null) {
				for (int i = mfreezeColEnd; i < rect.right + mfreezeColBegin; i++) {
					cellData cdata = rowdata.getColumnVector().findValue(i);
					if (cdata != null) {
						if (cdata.bmerge == true) {
							int col = cdata.mcol;
							int row = cdata.mrow;

							cdata = msheetData.findValue(i + col, j + row);
							if (cdata != null)
								rt = getCellBoxPostionRowFreeze(i + col, j + row,
										cdata.mcol, cdata.mrow);
						} else {
							rt = getCellBoxPostionRowFreeze(i, j,
									cdata.mcol,
									cdata.mrow);
						}
						if (cdata == null)
							return;

						if (movingColumn == i && cdata.isnumber()) {
							switch (cdata.mfmtType) {
								case 0: {

									if (cdata.bIsShowText == false)
										cdata.convertNumToString(paint, rt);

									break;
								}
								default:

									break;
							}

						}

						if (cdata.isAutoWarpText() == false
								&& cdata.mcol == 1 && cdata.mrow == 1
								&& cdata.isnumber() == false)
						{
							Rect showRect = cdata.getDrawMinRectRegin(
									paint,
									rt, rowdata.getColumnVector(),
									mColumnsWidth, i);

							cdata.showCellData(rt, showRect, canvas,
									paint, mrowTileHight, mColoumTileWidth + mfreezeWidth);
						} else {
							Rect rt2 = new Rect();
							rt2.top = rt.top;
							rt2.bottom = rt.bottom;
							rt2.left = rt.left;
							rt2.right = rt.right * 2;

							paint.setColor(Color.alpha(0));
							canvas.drawRect(rt2, paint);
							recalculateActivityCell();
							cdata.showCellData(rt, rt, canvas, paint,
									mrowTileHight, mColoumTileWidth + mfreezeWidth);
						}
					}
				}
			}

		}

		Paint p = new Paint();
		p.setColor(Color.BLACK);

		canvas.drawLine(mColoumTileWidth, mrowTileHight + mfreezeHight, ((float) getRight() * mZoom), mrowTileHight + mfreezeHight, p);
	}

	private void DrawSheetCellDataColumnFreeze(Canvas canvas, int movingColumn, int ColumnFreezeNum, int RowFreezeNum) {
		Rect rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);
		Rect rt = null;

		for (int j = mfreezeRowEnd; j < rect.bottom + mfreezeRowBegin; j++) {
			OneRowData rowdata = msheetData.findValue(j);
			if (rowdata != null) {
				for (int i = mfreezeColBegin; i < mfreezeColEnd; i++) {
					cellData cdata = rowdata.getColumnVector().findValue(i);
					if (cdata != null) {
						if (cdata.bmerge == true) {
							int col = cdata.mcol;
							int row = cdata.mrow;

							cdata = msheetData.findValue(i + col, j + row);
							if (cdata != null)
								rt = getCellBoxPostionColumnFreeze(i + col, j + row,
										cdata.mcol, cdata.mrow);
						} else {
							rt = getCellBoxPostionColumnFreeze(i, j,
									cdata.mcol,
									cdata.mrow);
						}
						if (cdata == null)
							return;

						if (movingColumn == i && cdata.isnumber()) {
							switch (cdata.mfmtType) {
								case 0: {

									if (cdata.bIsShowText == false)
										cdata.convertNumToString(paint, rt);

									break;
								}
								default:

									break;
							}

						}

						if (cdata.isAutoWarpText() == false
								&& cdata.mcol == 1 && cdata.mrow == 1
								&& cdata.isnumber() == false)
						{
							Rect showRect = cdata.getDrawMinRectRegin(
									paint,
									rt, rowdata.getColumnVector(),
									mColumnsWidth, i);

							cdata.showCellData(rt, showRect, canvas,
									paint, mrowTileHight + mfreezeHight, mColoumTileWidth);
						} else {
							Rect rt2 = new Rect();
							rt2.top = rt.top;
							rt2.bottom = rt.bottom;
							rt2.left = rt.left;
							rt2.right = rt.right;

							paint.setColor(Color.alpha(0));
							canvas.drawRect(rt2, paint);
							recalculateActivityCell();
							cdata.showCellData(rt, rt, canvas, paint,
									mrowTileHight + mfreezeHight, mColoumTileWidth);
						}
					}
				}
			}

		}
		Paint p = new Paint();
		p.setColor(Color.BLACK);

		canvas.drawLine(mColoumTileWidth + mfreezeWidth, mrowTileHight, mColoumTileWidth + mfreezeWidth, getBottom() * mZoom, p);
	}

	private void DrawSheetCellDataTopFreeze(Canvas canvas, int movingColumn, int ColumnFreezeNum, int RowFreezeNum) {
		Rect rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);
		Rect rt = null;

		for (int j = mfreezeRowBegin; j < mfreezeRowEnd; j++) {
			OneRowData rowdata = msheetData.findValue(j);
			if (rowdata != null) {
				for (int i = mfreezeColBegin; i < mfreezeColEnd; i++) {
					cellData cdata = rowdata.getColumnVector().findValue(i);
					if (cdata != null) {
						if (cdata.bmerge == true) {
							int col = cdata.mcol;
							int row = cdata.mrow;

							cdata = msheetData.findValue(i + col, j + row);
							if (cdata != null)
								rt = getCellBoxPostionTopFreeze(i + col, j + row,
										cdata.mcol, cdata.mrow);
						} else {
							rt = getCellBoxPostionTopFreeze(i, j,
									cdata.mcol,
									cdata.mrow);
						}
						if (cdata == null)
							return;

						if (movingColumn == i && cdata.isnumber()) {
							switch (cdata.mfmtType) {
								case 0: {

									if (cdata.bIsShowText == false)
										cdata.convertNumToString(paint, rt);

									break;
								}
								default:

									break;
							}

						}

						if (cdata.isAutoWarpText() == false
								&& cdata.mcol == 1 && cdata.mrow == 1
								&& cdata.isnumber() == false)
						{
							Rect showRect = cdata.getDrawMinRectRegin(
									paint,
									rt, rowdata.getColumnVector(),
									mColumnsWidth, i);

							cdata.showCellData(rt, showRect, canvas,
									paint, mrowTileHight, mColoumTileWidth);
						} else {
							Rect rt2 = new Rect();
							rt2.top = rt.top;
							rt2.bottom = rt.bottom;
							rt2.left = rt.left;
							rt2.right = rt.right;

							paint.setColor(Color.alpha(0));
							canvas.drawRect(rt2, paint);
							recalculateActivityCell();
							cdata.showCellData(rt, rt, canvas, paint,
									mrowTileHight, mColoumTileWidth);
						}
					}
				}
			}

		}
		Paint p = new Paint();
		p.setColor(Color.BLACK);

		canvas.drawLine(mColoumTileWidth + mfreezeWidth, mrowTileHight, mColoumTileWidth + mfreezeWidth, mrowTileHight + mfreezeHight, p);
		canvas.drawLine(mColoumTileWidth, mrowTileHight + mfreezeHight, mColoumTileWidth + mfreezeWidth, mrowTileHight + mfreezeHight, p);

	}

	private void DrawSheetCellData(Canvas canvas, int movingColumn, int ColumnFreezeNum, int RowFreezeNum) {
		Rect rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);
		Rect rt = null;
		int col_offset = 0;
		int row_offset = 0;

		if (ColumnFreezeNum == 0)
		{
			ColumnFreezeNum = rect.left;
		}
		else
			col_offset = ColumnFreezeNum;

		if (RowFreezeNum == 0)
		{
			RowFreezeNum = rect.top;
		}
		else
			row_offset = RowFreezeNum;

		for (int j = RowFreezeNum; j < rect.bottom + row_offset; j++) {
			OneRowData rowdata = msheetData.findValue(j);
			if (rowdata != null) {
				for (int i = ColumnFreezeNum; i < rect.right + col_offset; i++) {
					cellData cdata = rowdata.getColumnVector().findValue(i);
					if (cdata != null) {
						if (cdata.bmerge == true) {
							int col = cdata.mcol;
							int row = cdata.mrow;

							cdata = msheetData.findValue(i + col, j + row);
							if (cdata != null)
								rt = getCellBoxPostion(i + col, j + row,
										cdata.mcol, cdata.mrow);
						} else {
							rt = getCellBoxPostion(i - col_offset, j - row_offset,
									cdata.mcol,
									cdata.mrow);
						}
						if (cdata == null)
							return;

						if (movingColumn == i && cdata.isnumber()) {
							switch (cdata.mfmtType) {
								case 0: {

									if (cdata.bIsShowText == false)
										cdata.convertNumToString(paint, rt);

									break;
								}
								default:

									break;
							}

						}

						if (cdata.isAutoWarpText() == false
								&& cdata.mcol == 1 && cdata.mrow == 1
								&& cdata.isnumber() == false)
						{
							Rect showRect = cdata.getDrawMinRectRegin(
									paint,
									rt, rowdata.getColumnVector(),
									mColumnsWidth, i);

							cdata.showCellData(rt, showRect, canvas,
									paint, mrowTileHight, mColoumTileWidth);
						} else {
							cdata.showCellData(rt, rt, canvas, paint,
									mrowTileHight, mColoumTileWidth);
						}
					}
				}
			}

		}

	}

	private void DrawFixTitle(Canvas canvas_, int ColumnFreezeNum, int RowFreezeNum) {

		Rect rect;
		rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);

		int i, j;
		int addColumnWidth = 0;
		int addRowHigh = 0;

		Rect tmp_rect = new Rect();

		String str;

		Point activityBeginxy = new Point(mmouseImage.getCellLeftTopIndex().x,
				mmouseImage.getCellLeftTopIndex().y);

		Point activityEndxy = new Point(
				mmouseImage.getCellRightBottomIndex().x,
				mmouseImage.getCellRightBottomIndex().y);

		if (mmouseImage.mAct == mouseImage.FunctionAct.SHOW_SUM) {
			activityBeginxy.set(mmouseImage.mCutBeginxy.x,
					mmouseImage.mCutBeginxy.y);
			activityEndxy.set(mmouseImage.mCutBeginxy.x,
					mmouseImage.mCutBeginxy.y);
		}

		int bx = activityBeginxy.x;
		int ex = activityEndxy.x;
		int by = activityBeginxy.y;
		int ey = activityEndxy.y;

		if (bx > ex) {
			int tmp = bx;
			bx = ex;
			ex = tmp;
		}

		if (by > ey) {
			int tmp = by;
			by = ey;
			ey = tmp;
		}

		for (i = mfreezeColBegin; i < mfreezeColEnd; i++) {
			boolean inActivty = false;

			if (i == rect.left) {
				tmp_rect.left = mColoumTileWidth + addColumnWidth;
			} else {
				tmp_rect.left = mColoumTileWidth + addColumnWidth;
			}

			tmp_rect.top = 0;

			int width = mColumnsWidth.findValue(i);
			addColumnWidth += width;

			tmp_rect.right = mColoumTileWidth + addColumnWidth;
			tmp_rect.bottom = mrowTileHight;

			if (i >= bx && i <= ex && !mmouseImage.isChoosePicture()) {
				inActivty = true;
			}

			this.DrawRectCellString(canvas_, tmp_rect, NumberToABC.No2Abc(i), 15f,
					2, inActivty);

			paint.setColor(Color.DKGRAY);
			// top line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.right,
					tmp_rect.top, paint);

			// left line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.left,
					tmp_rect.bottom, paint);

		}

		// top of column freeze
		int left = rect.left + mfreezeColEnd;
		for (i = left; i < rect.right + mfreezeColBegin; i++) {
			boolean inActivty = false;

			if (i == left) {
				tmp_rect.left = mColoumTileWidth + addColumnWidth;
			} else {
				tmp_rect.left = mColoumTileWidth + addColumnWidth + offxy.x;
			}

			tmp_rect.top = 0;

			int width = mColumnsWidth.findValue(i);
			addColumnWidth += width;

			tmp_rect.right = mColoumTileWidth + addColumnWidth + offxy.x;
			tmp_rect.bottom = mrowTileHight;

			if (i >= bx && i <= ex && !mmouseImage.isChoosePicture()) {
				inActivty = true;
			}

			this.DrawRectCellString(canvas_, tmp_rect, NumberToABC.No2Abc(i), 15f,
					2, inActivty);

			paint.setColor(Color.DKGRAY);
			// top line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.right,
					tmp_rect.top, paint);

			// left line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.left,
					tmp_rect.bottom, paint);
		}

		// left of row freeze
		for (j = mfreezeRowBegin; j < mfreezeRowEnd; j++) {
			boolean inActivty = false;
			tmp_rect.left = 0;
			if (j == rect.top) {
				tmp_rect.top = mrowTileHight + addRowHigh;
			} else {
				tmp_rect.top = mrowTileHight + addRowHigh;
			}

			tmp_rect.right = mColoumTileWidth;

			int height = mRowsHight.findValue(j);
			addRowHigh += height;

			tmp_rect.bottom = mrowTileHight + addRowHigh;
			str = String.valueOf(j + 1);

			if (j >= by && j <= ey && !mmouseImage.isChoosePicture()) {
				inActivty = true;
			}

			this.DrawRectCellString(canvas_, tmp_rect, str, 15f, 2, inActivty);

			paint.setColor(Color.DKGRAY);
			// top line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.right,
					tmp_rect.top, paint);

			// left line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.left,
					tmp_rect.bottom, paint);
		}

		// left of column freeze
		int top = rect.top + mfreezeRowEnd;
		for (j = top; j < rect.bottom + mfreezeRowBegin; j++) {
			boolean inActivty = false;
			tmp_rect.left = 0;
			if (j == top) {
				tmp_rect.top = mrowTileHight + addRowHigh;
			} else {
				tmp_rect.top = mrowTileHight + addRowHigh + offxy.y;
			}

			tmp_rect.right = mColoumTileWidth;

			int height = mRowsHight.findValue(j);
			addRowHigh += height;

			tmp_rect.bottom = mrowTileHight + addRowHigh + offxy.y;
			str = String.valueOf(j + 1);

			if (j >= by && j <= ey && !mmouseImage.isChoosePicture()) {
				inActivty = true;
			}

			this.DrawRectCellString(canvas_, tmp_rect, str, 15f, 2, inActivty);

			paint.setColor(Color.DKGRAY);
			// top line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.right,
					tmp_rect.top, paint);

			// left line
			canvas_.drawLine(tmp_rect.left, tmp_rect.top, tmp_rect.left,
					tmp_rect.bottom, paint);
		}

		drawUperLeftRect(canvas_);
	}

	private void drawFreezeRowCellLine(Canvas canvas_, float zoom_, int ColumnFreezeNum, int RowFreezeNum) {
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.LTGRAY);

		paint.setStrokeWidth(0f);
		paint.setAntiAlias(false);

		Rect rect;
		rect = new Rect();
		calculateSheetShowRegin(rect, zoom_);
		int width = 0;
		int hight = 0;
		int allwidth = 0;
		int allHigh = 0;

		int i = 0, j = 0;

		allwidth = mColumnsWidth.getWidthFromBeginToEndCellBegin(rect.left,
				rect.right + 1);
		int top = rect.top + ColumnFreezeNum;
		for (i = mfreezeRowBegin; i < mfreezeRowEnd; ++i) {

			width = mRowsHight.findValue(i);
			hight += width;
			canvas_.drawLine(mColoumTileWidth, mrowTileHight + hight,
					mColoumTileWidth + allwidth, mrowTileHight + hight, paint);
		}

		allHigh = mRowsHight.getWidthFromBeginToEndCellBegin(rect.top,
				rect.bottom + 1);

		width = 0;
		for (j = mfreezeColEnd; j < rect.right + mfreezeColBegin; ++j) {
			width += mColumnsWidth.findValue(j);

			if (mColoumTileWidth + width + offxy.x + mfreezeWidth > mColoumTileWidth) {

				canvas_.drawLine(mColoumTileWidth + width + offxy.x + mfreezeWidth,
						mrowTileHight, mColoumTileWidth + width
								+ offxy.x + mfreezeWidth, mrowTileHight
								+ mfreezeHight, paint);
			}
		}

		paint.setColor(Color.DKGRAY);
		canvas_.drawLine(mColoumTileWidth, 0, mColoumTileWidth, allHigh,
				paint);
		canvas_.drawLine(0, mrowTileHight, allwidth, mrowTileHight,
				paint);
	}

	private void drawFreezeColumnCellLine(Canvas canvas_, float zoom_, int ColumnFreezeNum, int RowFreezeNum) {
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.LTGRAY);

		paint.setStrokeWidth(0f);
		paint.setAntiAlias(false);

		Rect rect;
		rect = new Rect();
		calculateSheetShowRegin(rect, zoom_);
		int width = 0;
		int hight = 0;
		int allwidth = 0;
		int allHigh = 0;

		int i = 0, j = 0;

		allwidth = mColumnsWidth.getWidthFromBeginToEndCellBegin(rect.left,
				rect.right + 1);
		for (i = mfreezeRowEnd - 1; i < rect.bottom + mfreezeRowBegin; ++i) {

			width = mRowsHight.findValue(i);
			hight += width;
			canvas_.drawLine(mColoumTileWidth, mrowTileHight + hight
					+ offxy.y + mfreezeHight, mColoumTileWidth
					+ mfreezeWidth, mrowTileHight
					+ hight + offxy.y + mfreezeHight, paint);
		}

		allHigh = mRowsHight.getWidthFromBeginToEndCellBegin(rect.top,
				rect.bottom + 1);

		width = 0;
		int left = rect.left + RowFreezeNum;
		for (j = mfreezeColBegin; j < mfreezeColEnd; ++j) {
			width += mColumnsWidth.findValue(j);

			if (mColoumTileWidth + width > mColoumTileWidth) {

				canvas_.drawLine(mColoumTileWidth + width,
						mrowTileHight, mColoumTileWidth + width,
						mrowTileHight + allHigh, paint);
			}
		}

		paint.setColor(Color.DKGRAY);
		canvas_.drawLine(mColoumTileWidth, 0, mColoumTileWidth, allHigh,
				paint);
		canvas_.drawLine(0, mrowTileHight, allwidth, mrowTileHight,
				paint);
	}

	private void drawCellLine(Canvas canvas_, float zoom_, int ColumnFreezeNum, int RowFreezeNum) {
		paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.LTGRAY);

		paint.setStrokeWidth(0f);
		paint.setAntiAlias(false);

		Rect rect;
		rect = new Rect();
		calculateSheetShowRegin(rect, zoom_);
		int width = 0;
		int hight = 0;
		int allwidth = 0;
		int allHigh = 0;

		int i = 0, j = 0;

		allwidth = mColumnsWidth.getWidthFromBeginToEndCellBegin(rect.left,
				rect.right + 1);
		for (i = mfreezeRowEnd; i < rect.bottom + mfreezeRowBegin; ++i) {

			width = mRowsHight.findValue(i);
			hight += width;
			float x1 = mColoumTileWidth;
			float y1 = mrowTileHight + hight + offxy.y;
			float x2 = mColoumTileWidth + allwidth + offxy.x;
			float y2 = mrowTileHight + hight + offxy.y;
			if (excelEditActivity.isFreeze()) {
				x1 += mfreezeWidth;
				y1 += mfreezeHight;
				x2 += mfreezeWidth;
				y2 += mfreezeHight;
			}
			canvas_.drawLine(x1, y1, x2, y2, paint);

		}

		allHigh = mRowsHight.getWidthFromBeginToEndCellBegin(rect.top,
				rect.bottom + 1);

		width = 0;
		for (j = mfreezeColEnd; j < rect.right + mfreezeColBegin; ++j) {
			width += mColumnsWidth.findValue(j);

			float x1 = mColoumTileWidth + width + offxy.x;
			float y1 = mrowTileHight;
			float x2 = mColoumTileWidth + width + offxy.x;
			float y2 = mrowTileHight + allHigh + offxy.y;
			if (excelEditActivity.isFreeze()) {
				x1 += mfreezeWidth;
				y1 += mfreezeHight;
				x2 += mfreezeWidth;
				y2 += mfreezeHight;
			}
			if (x1 > mColoumTileWidth) {
				canvas_.drawLine(x1, y1, x2, y2, paint);
			}
		}

		paint.setColor(Color.DKGRAY);
		canvas_.drawLine(mColoumTileWidth, 0, mColoumTileWidth, allHigh,
				paint);
		canvas_.drawLine(0, mrowTileHight, allwidth, mrowTileHight,
				paint);
	}

	/**
	 * Freezes from the first visible column and row up to, but not including, the last cell
	 * touched in the body, keeping at least one of each; when the freeze does not start at index
	 * 0, the current scroll offsets are kept. Example: first visible column and row 0 and a touch
	 * on C5 (column 2, row 4) freeze columns 0-1 and rows 0-3.
	 */
	public void freezeColumnAndRow() {
		Rect rect;
		rect = new Rect();
		calculateSheetShowRegin(rect, mZoom);

		mfreezeColBegin = rect.left;
		mfreezeRowBegin = rect.top;

		mfreezeColEnd = mfreezeCellxy.x;
		mfreezeRowEnd = mfreezeCellxy.y;

		if (mfreezeColBegin >= mfreezeColEnd)
		{
			mfreezeColEnd = mfreezeColBegin + 1;
			mfreezeColNum = 1;
		}
		else
			mfreezeColNum = mfreezeColEnd - mfreezeColBegin;
		if (mfreezeRowBegin >= mfreezeRowEnd)
		{
			mfreezeRowEnd = mfreezeRowBegin + 1;
			mfreezeRowNum = 1;
		}
		else
			mfreezeRowNum = mfreezeRowEnd - mfreezeRowBegin;

		if (mfreezeColBegin == 0)
			mfreezeOffxy.x = 0;
		else
		{
			mfreezeOffxy.x = offxy.x;
		}

		if (mfreezeRowBegin == 0)
			mfreezeOffxy.y = 0;
		else
		{
			mfreezeOffxy.y = offxy.y;
		}

	}

	/**
	 * Clears only the saved offsets; the freeze bounds keep their values.
	 */
	public void unfreezeColumnAndRow() {
		mfreezeOffxy.x = 0;
		mfreezeOffxy.y = 0;
	}

	private boolean calculatePointInSheetCellIndexForFreeze(Rect regin_, int x_, int y_,
			Point cellxy) {
		for (int i = regin_.left; i < regin_.right; i++) {
			int left = mColumnsWidth.getWidthFromBeginToEndCellBegin(
					regin_.left, i) + mColoumTileWidth + offxy.x - mfreezeWidth;
			int right = mColumnsWidth.getWidthFromBeginToEndCellBegin(
					regin_.left, i + 1) + mColoumTileWidth + offxy.x - mfreezeWidth;
			if (x_ >= left && x_ <= right) {
				cellxy.x = i;
				break;
			} else if (x_ < left) {
				cellxy.x = regin_.left - 2;
				if (cellxy.x < 0)
					cellxy.x = 0;
				break;
			}

		}

		for (int i = regin_.top; i < regin_.bottom; i++) {
			int y1 = y_ - mrowTileHight;
			int top = mRowsHight.getWidthFromBeginToEndCellBegin(regin_.top, i)
					+ mrowTileHight + offxy.y - mfreezeHight;
			int bottom = mRowsHight.getWidthFromBeginToEndCellBegin(regin_.top,
					i + 1) + mrowTileHight + offxy.y - mfreezeHight;
			if (y_ >= top && y_ <= bottom) {
				cellxy.y = i;
				break;
			} else if (y_ < top) {

				cellxy.y = regin_.top - 2;
				if (cellxy.y < 0)
					cellxy.y = 0;
				break;
			}
		}

		return true;
	}

	/**
	 * Animates a fling by posting itself to the UI thread. Each run shrinks the per-step scroll
	 * distance by a fixed amount, scrolls by it through TouchEventMoveControl and reposts itself
	 * until both axes have used their step counts or endFling is called, then calls contentUp.
	 */
	private class FlingRunnable implements Runnable {

		/**
		 * numX and numY are the per-step decrements; flingNumber and flingNumberx are the step
		 * counts; mDelt and mDeltx are the current per-step distances; the mcurFly counters count
		 * steps done.
		 */
		float numX;
		float numY;
		private float flingNumber = 0;
		private float flingNumberx = 0;
		private float mDelt = 0;
		private float mDeltx = 0;
		private float mcurFlyNumber = 0;
		private float mcurFlyNumberx = 0;
		private boolean misStopFling = false;
		/**
		 * A velocity of 4000 maps to 60 steps, and a 500-pixel gap between the two events maps to
		 * a 60-unit first step.
		 */
		private final int MAX_VELOCITY_PIVOT = 4000;
		private final int MAX_VELOCITY_FLYNUMBER = 60;
		private final int MAX_VELOCITY_DELT = 60;
		private int MIN_VELOCITY_DELTX = 10;
		private int MIN_VELOCITY_DELTY = 10;

		public FlingRunnable()
		{
			super();
			misStopFling = false;
		}

		public boolean isfling()
		{
			return !misStopFling;
		}

		/**
		 * Example: a vertical fling at 2000 whose events are 100 px apart gives 30 steps, a first
		 * distance of 12 units and a decrement of 0.4, so the speed falls to zero over the steps.
		 * The sign is flipped against the velocity here and flipped again when scrolling, so the
		 * sheet follows the finger.
		 */
		public void start(MotionEvent e1, MotionEvent e2, float Xveclocity, float Yveclocity) {

			Log.i("fling velocity", String.valueOf(Yveclocity));
			float absVelocity = Math.abs(Yveclocity);

			int dir = 1;
			if (Yveclocity > 0) dir = -1;

			float absVelocitx = Math.abs(Xveclocity);

			int dirx = 1;
			if (Xveclocity > 0) dirx = -1;
			// An axis with zero velocity gets zero steps, so it never keeps the animation going.
			flingNumber = (absVelocity * MAX_VELOCITY_FLYNUMBER) / MAX_VELOCITY_PIVOT;

			mDelt = (float) Math.abs((int) (e1.getY() - e2.getY()));
			mDelt = mDelt * MAX_VELOCITY_DELT / (float) 500;

			mDelt *= dir;

			numY = mDelt / flingNumber;

			flingNumberx = (absVelocitx * MAX_VELOCITY_FLYNUMBER) / MAX_VELOCITY_PIVOT;

			mDeltx = (float) Math.abs((int) (e1.getX() - e2.getX()));
			mDeltx = mDeltx * MAX_VELOCITY_DELT / (float) 500;
			mDeltx *= dirx;

			numX = mDeltx / flingNumberx;

			post(this);
		}

		public void endFling() {

			misStopFling = true;
		}

		@Override
		public void run() {

			// A stop request is handled on the next posted run, which ends the gesture and does
			// not repost.
			if (misStopFling)
			{

				contentUp();
				Log.i("FlingRunnable run", "stop1111111");
				return;
			}
			else
			{
				int dirx, diry;
				mcurFlyNumber++;
				mcurFlyNumberx++;

				dirx = 1;
				diry = 1;

				float tempX = mDeltx;
				float tempY = mDelt;

				// slow the scroll down a little on each step
				if (mDeltx < 0) dirx = -1;
				// Distances never go below zero; once an axis reaches zero it stops moving, even
				// if the other axis still has steps.
				float disX = (Math.abs(tempX) - Math.abs(numX));

				if (disX < 0)
					mDeltx = 0;
				else
					mDeltx = dirx * disX;

				if (mDelt < 0) diry = -1;
				float disY = (Math.abs(tempY) - Math.abs(numY));

				if (disY < 0)
					mDelt = 0;
				else
					mDelt = diry * disY;

				Log.i("mcurFlyNumber run", String.valueOf(mcurFlyNumber));
				Log.i("flingNumber run", String.valueOf(flingNumber));
				Log.i("mcurFlyNumberx run", String.valueOf(mcurFlyNumberx));
				Log.i("flingNumberx run", String.valueOf(flingNumberx));

				Log.i("onFling", "mcurFlyNumberx:" + String.valueOf(mcurFlyNumberx));
				Log.i("onFling", "flingNumberx:" + String.valueOf(flingNumberx));
				Log.i("onFling", "mcurFlyNumber:" + String.valueOf(mcurFlyNumber));
				Log.i("onFling", "flingNumber:" + String.valueOf(flingNumber));
				Log.i("onFling", String.valueOf(mDeltx));
				Log.i("onFling", String.valueOf(mDelt));

				// Distances are truncated to whole units before scrolling.
				TouchEventMoveControl((int) (-mDeltx), (int) (-mDelt));
				invalidate();

				// The fling ends when both counters reach their step counts; otherwise the
				// runnable posts itself again.
				if (mcurFlyNumber >= flingNumber && mcurFlyNumberx >= flingNumberx)
				{
					removeCallbacks(this);
					misStopFling = true;
					Log.i("FlingRunnable run", "stop2222222");
					contentUp();
				}
				else
					post(this);
			}
		}
	}

}
