package com.belralin.powerpoint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import com.belralin.Constant;
import com.belralin.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.view.WindowManager;
import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.belralin.CoordExcursion;
import com.belralin.SaveAsFile;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import android.view.MenuItem;
import com.belralin.PersistenceAll;
import com.belralin.image.ImageActivity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import java.util.TimerTask;
import java.util.Vector;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.CheckBox;
import com.belralin.CommunicationUtility;
import android.content.BroadcastReceiver;
import android.view.inputmethod.BaseInputConnection;

public class PPTSurfaceView
        extends SurfaceView
        implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, View.OnTouchListener {

    private static final String TAG = "PPTSurfaceView";

    private static final int NONE = 0; //初始状态   
    private static final int DRAG = 1; //拖动   
    private static final int ZOOM = 2; //缩放   
    private static final int AUTOZOOM = 3;

    /**
     * These codes share the single switch in mhandler with SHOW_PAGE_NUMBER, TOAST_CANCEL,
     * MSG_NO_FIND, MSG_FIRST_DRAW, MSG_UPDATE_CUR_SLIDE, MSG_CLEAN_IMAGE_BITMAP and
     * MSG_SET_CHAR_FORMAT, so every value must stay distinct. A clash would run the wrong case.
     */
    private static final int LOAD_SPEC_SLIDE_FINISH = 0;
    private static final int PPT_SLIDE_FINISH = 1;
    private static final int FIND_TEXT_CANCEL = 4;
    private static final int FIND_WAIT_FOR_DOCUMENT = 6;

    public static final int MENU_CUT = 100;
    public static final int MENU_COPY = 101;
    public static final int MENU_PASTE = 102;
    public static final int MENU_DELETE = 103;
    public static final int OPEN_IMAGE = 222;
    public static final int SAVE_IMAGE = 333;

    public static final int PPT_SLIDE_FADE = 1;
    public static final int PPT_SLIDE_HORZ = 2;
    public static final int PPT_SLIDE_VERT = 3;
    public static final int PPT_SLIDE_MOVE_NONE = 0;
    public static final int PPT_SLIDE_MOVE_RIGHT = 1;
    public static final int PPT_SLIDE_MOVE_LEFT = 2;
    public static final int PPT_SLIDE_ZOOM_IN = 0;
    public static final int PPT_SLIDE_ZOOM_OUT = 1;

    /**
     * Static, so the value is shared by every instance of this view.
     */
    public static boolean pptLoadFinish = false;

    private PPTActivity pp;
    private PPTActivity mPptActivity = null;
    private boolean isenter = false;
    private boolean mEditorMode = false;//编辑模式

    public int stationFlag = 0;

    private Rect mviewPos = new Rect();//global位置

    public int mviewWidth = 0;   //窗口宽度
    public int mviewHeight = 0;  //窗口高度

    private Rect morgPageSize = new Rect();//原始页尺寸
    private Rect mpageSize = new Rect();   //显示尺寸
    private PPTDocument mdoc = null;

    private PaintFlagsDrawFilter pfd = null;

    private int mMargin = 0;//可变
    private int mMarginFixed = 0;//用来做边界检查
    public int mcurrentSlideNumber = 1;
    public float mZoom = 1;//缩放系数
    public float mZoom_Max = 2;//最大缩放系数
    public float mZoom_Min = 1;//最小缩放系数
    public float mZoom_Min_Z = 0.5f;

    public Point pos = new Point(0, 0);
    public Point mdownpos = new Point(0, 0);

    private PPTCursor mCursor = null;


    private Canvas canvas = null;

    private boolean misFirstLoad = true;

    private boolean mcanStartOperate = false;

    public final static int MSG_UPDATE_CUR_SLIDE = 8;

    private final static int SHOW_PAGE_NUMBER = 2;       //显示页码
    public final static int TOAST_CANCEL        = 3;

    private final static int MSG_NO_FIND         = 5;
    private final static int MSG_FIRST_DRAW      = 7;    //第一次进入文档显示
    private final static int MSG_SET_CHAR_FORMAT = 13;   //处理当前文本的文字格式


    /**
     * new Handler() binds to the looper of the thread that creates the view, so every case below
     * runs on that thread, whichever thread sent the message.
     */
    private Handler mhandler = new Handler()
    {
        @Override
        public void handleMessage (Message msg)
        {
            switch (msg.what)
            {
                case LOAD_SPEC_SLIDE_FINISH:
                {
                    if (misPptslide)
                	{ 
                        if (misPpteffect)
                        {
                            // Order matters here. The previous incoming bitmap must become the
                            // outgoing one before minSlide is overwritten, otherwise the
                            // transition has no old slide to animate away from.
                            moutSlide = minSlide;
                            moutSlidePos.set(minSlidePos);
                            minSlide = CreateSlideBitmap(mcurrentSlideNumber);
                            SetSlideBitmapPos(minSlidePos);                            
                            
                            CreateAnimation();                            
                            updateOnce();
                        }
                        else
                        {
                            // Without an effect the previous bitmap is simply replaced and the new
                            // slide shown in place.
                            minSlide = CreateSlideBitmap(mcurrentSlideNumber);
                            SetSlideBitmapPos(minSlidePos);

                            updateOnce();
                        }
                    }
                    else
                    {
                        // Outside slide mode no slide bitmaps are built; the view is only redrawn.
                        updateOnce();
                    }
                    break;
                }
                case PPT_SLIDE_FINISH:
                {
                    mPptActivity.pptSlideStop();
                    updateOnce();
                    break;
                }
                case SHOW_PAGE_NUMBER:
                {
                    // The search toast is hidden first so it does not cover the page number.
                    if (mtoast != null)
                        mtoast.cancel();

                    // The text reads current/total, for example "3/12". mdoc must already be
                    // loaded when this message arrives.
                    String pagenuminfo = String.valueOf (mcurrentSlideNumber)
                            + String.valueOf ("/") + String.valueOf (mdoc.getSlideNumber());

                    // Reusing the one toast changes its text instead of creating a new toast on
                    // every page turn.
                    if (toast != null)
                        toast.setText (pagenuminfo);
                    else
                        toast = Toast.makeText (PPTActivity.getContext(), pagenuminfo, Toast.LENGTH_SHORT);

                    toast.setGravity (Gravity.RIGHT | Gravity.TOP, 0, 55);
                    toast.show();
                    break;
                }
                case TOAST_CANCEL:
                {
                    if (toast != null)
                        toast.cancel();

                    break;
                }
                case FIND_TEXT_CANCEL:
                {
                    toast = Toast.makeText (PPTActivity.getContext(), R.string.find_text_cancel, Toast.LENGTH_SHORT);
                    toast.setGravity (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
                    toast.show();
                    break;
                }
                case MSG_NO_FIND:
                {
                    // The page toast and the activity's toast are both cancelled so that only the
                    // not-found message is visible.
                    if (toast != null)
                        toast.cancel();

                    if (mPptActivity.mtoast != null)
                        mPptActivity.mtoast.cancel();

                    if (mtoast != null)
                        mtoast.setText (R.string.wordeditor_not_found_key_word);
                    else
                        mtoast = Toast.makeText (PPTActivity.getContext(), R.string.wordeditor_not_found_key_word, Toast.LENGTH_SHORT);

                    mtoast.setGravity (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 20);
                    mtoast.show();
                    break;
                }
                case FIND_WAIT_FOR_DOCUMENT:
                {
                    if (toast != null)
                        toast.cancel();

                    // The other toasts are cancelled first so that only the wait message is
                    // visible.
                    if (mPptActivity.mtoast != null)
                        mPptActivity.mtoast.cancel();

                    if (mtoast != null)
                        mtoast.setText (R.string.find_wait_for_document);
                    else
                        mtoast = Toast.makeText (PPTActivity.getContext(), R.string.find_wait_for_document, Toast.LENGTH_SHORT);

                    mtoast.show();

                    break;
                }
                case MSG_FIRST_DRAW:
                {
                    // Clears the global first-load flag so later draws are not treated as the
                    // first display.
                    Constant.isFirstLoad = false;
                    mPptActivity.dismissDialog(3);


                    mPptActivity.isShowWaitDialog = false;
                    mPptActivity.isShowBookmarkDialog = false;
                    break;
                }
                case MSG_UPDATE_CUR_SLIDE:
                {
                    updateOnce();
                    break;
                }
                case MSG_CLEAN_IMAGE_BITMAP:
                {
                    cleanImageBitmap();
                    break;
                }
                default:
                    break;
            }
        }
    };
    boolean misNeedToBeSave = false;
    private float minzoom = 1f;
    private float maxzoom = 1f;
    public int mslideMoveDirection = PPT_SLIDE_MOVE_NONE;        //拖动幻灯片方向
    public boolean misSlideMove = false;                         //是否可以拖动幻灯片
    public int mslideScaleDirection = PPT_SLIDE_ZOOM_IN;         //放大或缩小幻灯片
    public int mpptIntervalSeconds = 5000;                      //播放下张幻片片时间间隔
    public boolean misPpteffect = true;                        //播放幻灯片时切换效果
    public int mslideEffect = PPT_SLIDE_FADE;                   //幻灯片切换方式
    public boolean misPptslide = false;                        //辅助判断是否是幻灯片模式
    private Timer mtimer = null;
    public boolean mpptSlideRepeat = false;
    PowerManager mpw = null;
    PowerManager.WakeLock mwl = null;

    private Paint mPaint = new Paint();
    private Thread mThread = null;
    private PPTCreateBitmapThread mCreateBitmapThread = null;

    private boolean misDraw = false;
    private boolean misDrawOnce = false;
    private boolean misRun = true;

    public int pasteOffset = 0;
    public int pasteAnchorSlide = 0;
    public int pageNumberThumbnail = 0;
    public static boolean showCart = false;
    public PPTSlide newSlide = null;
    public int numid = 1;
    ArrayList<ArrayList<TextBox>> listtext = new ArrayList<ArrayList<TextBox>>();
    ArrayList<Integer> listid = new ArrayList<Integer>();
    public boolean misSelScreen = false;
    public boolean mselectInCurPage = true;
    public boolean misSelectMode = false;

    public RectF mSelRect;                                     //标记屏幕位置选择矩形框
    public float mSelStartX;                                   //选择开始地址X
    public float mSelStartY;                                   //选择开始地址Y

    public boolean misSearching = false;
    public boolean misFinding = false;
    public FindThread mfindThread = null;
    public boolean misfirstFind = false;
    public static boolean misFoundFirst = false;
    private List<FindInfo> mfindResult = null;
    public int curParserSlideNum = 0;
    PPTAutoShape ap = null;
    TextBox dele = null;


    public ArrayList<PPTObject> listobejict = null;
    private boolean setondown = true;
    private boolean iscurserCpone = true;
    private boolean setfontflag = true;
    private boolean isdelete = false;
    private boolean isadd = false;
    private boolean secondsetflag = false;
    private boolean secondsetsflag = false;
    private boolean secondsetcolor = false;
    private boolean secondsetfontsize = false;


    private boolean romoveflag = false;
    private boolean romovecolor = false;
    private boolean romovefontsize = false;
    private boolean romovesflag = false;
    private boolean romovetymove = false;

    private boolean addflag = false;
    private boolean addcolor = false;
    private boolean addfontsize = false;
    private boolean addsflag = false;
    private boolean addtymove = false;

    private ArrayList<DelteBean> lists3 = new ArrayList<DelteBean>();
    private ArrayList<DelteBean> listradd1 = new ArrayList<DelteBean>();
    private PPTEditDelete pptdel = null;
    View view = null;
    private TextView mFileList = null;
    private ImageButton otherdir = null;
    PPTImage pptimg = null;
    EditText txtpath = null;
    private AlertDialog altdlg = null;
    private boolean isstopeddraw = false;
    private HashMap<Integer, Bitmap> mhashmap = new HashMap<Integer, Bitmap>();
    boolean inserted = true;
    public ArrayList<NyBean> bulletLines = null;
    public TextBox bulletTextBox = null;
    public TextBox numberTextBox = null;
    public boolean isaddponit = false;
    String fname = "";
    private boolean isinsertpoint = false;
    private boolean isinsertjx = false;
    private boolean isinsertlx = false;
    private boolean isinsertdh = false;
    private boolean isinsertfdh = false;
    private boolean ispptautoshape = true;
    private boolean isdiycatshpe = false;
    public PPTAutoShape bulletShape = null;
    public TextBox shapeTextBox = null;
    NyBean ny = null;
    private int fontnum = 0;
    public ArrayList<NyBean> alist = new ArrayList<NyBean>();
    public boolean isInsertPoint = false;
    PPTAutoShape numberShape = null;
    private ArrayList<Integer> list2 = null;
    private boolean setfontcolor = true;

    private ArrayList<DelteBean> lists = new ArrayList<DelteBean>();
    private ArrayList<PPTObject> lists1 = new ArrayList<PPTObject>();
    private ArrayList<ArrayList<DelteBean>> lists2 = new ArrayList<ArrayList<DelteBean>>();

    private ArrayList<PPTObject> listobject = null;
    DelteBean del = null;


    public final static int MSG_CLEAN_IMAGE_BITMAP = 9;
    public final static String INSERT_TABLE = "com.hyf.action.INSERT_TABLE";
    public final static String INSERT_RECT = "com.hyf.action.INSERT_RECT";
    public final static String INSERT_IMAGE_FORM_FILE = "com.hyf.action.INSERT_IMAGE_FORM_FILE";
    public final static String INSERT_TEXTBOX = "com.hyf.action.INSERT_TEXTBOX";
    public final static String INSERT_SHAPE = "com.hyf.action.INSERT_SHAPE";
    public MyReceiver receiver;
    public Toast toast;
    private Context context;
    private SurfaceHolder msurfaceHolder;
    TextBox insertTextBox;
    Bitmap insertBitmap;
    private int newCursorPosition = 0;  // 当前光标位置
    private String inputString = null;            // 输入/删除 文字

    InputMethodManager input = null;
    private int mscreenOrientation; //屏幕方向

    //增加手势处理
    private GestureDetector gestureDetector = null;
    private int mode = 0;
    private float oldDist = 0;
    private float newDist = 0;
    PointF mid = new PointF();

    Bitmap bitmapScreen = null;
    float zoomdown = 1f;
    private int downMode = NONE;

    boolean touchMove = false;
    boolean touchDown = false;
    private String imagepath = "";

    boolean isIndexPage = false;
    boolean isEndPage = false;

    //查找相关
    private String findtext = null;
    private boolean mInReplaceMode = false;            // 当前是替换模式? 是:true  不是:false
    private boolean bCaseSenstive = false;            // 是否区分大小写  区分:true  不分:false

    private short[] findcontent = null;
    private int findcontentlen = 0;

    Toast mtoast = null;

    //键盘
    boolean inputKeyboardIn = false;
    //格式修改处理
    private MECharFormat cf = null;
    //设置文本框格式
    private boolean setflag = true;
    private boolean setfontsize = true;
    private Bitmap moutSlide = null;
    private Bitmap minSlide = null;
    private Rect moutSlidePos = new Rect();
    private Rect minSlidePos = new Rect();
    Animation mCurrentAnimation = null;
    Transformation mTransformation = new Transformation();
    private boolean misStopSlide = false;
    PPTActivity mwe = null;
    public boolean misRotate = false;
    public boolean mDrawSelBox = false;

    TextBox newbox = null;
    PPTAutoShape newpt = null;

    PPTImage newinsertImage = null;


    private ArrayList<DelteBean> listradd = new ArrayList<DelteBean>();
    private ArrayList<PPTObject> deleteobeject = new ArrayList<PPTObject>();
    private ArrayList<PPTObject> deleteobeject1 = new ArrayList<PPTObject>();
    private ArrayList<PPTObject> deleteobeject2 = new ArrayList<PPTObject>();
    PPTObject poj = null;


    public PPTSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the caller's list itself rather than a copy, so addMfindResult writes into that same
     * list.
     */
    public void setMfindResult(List<FindInfo> list) {
        mfindResult = list;
    }

    public List<FindInfo> getMfindResult() {
        return mfindResult;
    }

    /**
     * mfindResult starts as null, so setMfindResult must be called before this, or the call throws
     * NullPointerException.
     */
    public void addMfindResult(FindInfo mfindInfo) {
        mfindResult.add(mfindInfo);
    }

    public void insertshape(int shapetype) {
        PPTAutoShape pt = null;
        // context must hold an Activity, or this cast throws ClassCastException. The display size
        // is only used when the touch point lies outside the slide.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        PPTSlide slide = mdoc.getSlide(1);
        Rect rect = new Rect(pos.x, pos.y, pos.x + slide.getmSlideWidth(), pos.y + slide.getmSlideHigh());

        // The hit area is the displayed slide. Its origin is pos and its size comes from slide 1.
        // Rect.contains excludes the right and bottom edges.
        if (rect.contains(mdownpos.x, mdownpos.y)) {

            char[] s = {' ', ' '};

            pt = new PPTAutoShape();
            pt.addTextBoxString(s, 0, 0);
            // Coordinates become slide-relative by subtracting pos, and the shape is 400 by 200.
            // For example, a touch at (500,300) with pos (100,50) gives a shape from (400,250) to
            // (800,450).
            pt.setGraphInfo(mdownpos.x - pos.x, mdownpos.y - pos.y, (mdownpos.x - pos.x) + 400, (mdownpos.y - pos.y) + 200, 0, shapetype, 0, (byte) 0);
            // The text area is inset 70 on the left, right and bottom and 100 at the top. For the
            // example above it spans (470,350) to (730,380), which is only 30 high.
            pt.setShapeTbRect(mdownpos.x - pos.x + 70, mdownpos.y - pos.y + 100, (mdownpos.x - pos.x + 400) - 70, (mdownpos.y - pos.y + 200) - 70);
            pt.addTextBoxCharaterInfo(0x02, 0x00, 0xff00ff00, 25, -1);
            pt.addTextBoxParaGraph(0x02, 0x00, 0, 0, 0, 1, 0, 0, 0, 0);

            TextBlock tb = new TextBlock(mdownpos.x - pos.x, mdownpos.y - pos.y);

        } else if (mdownpos.x == 0 && mdownpos.y == 0) {

        } else {

            char[] s = {' ', ' '};

            pt = new PPTAutoShape();
            pt.addTextBoxString(s, 0, 0);
            // Here the shape is 200 by 150 and ends at the screen centre, in screen coordinates
            // with pos not subtracted. On a 1080x1920 display it spans (340,810) to (540,960).
            pt.setGraphInfo(screenWidth / 2 - 200, (screenHeight / 2 - 150), screenWidth / 2, screenHeight / 2, 0, shapetype, 0, (byte) 0);
            // The text area is inset 70 on every side, leaving 60 by 10. On 1080x1920 it spans
            // (410,880) to (470,890).
            pt.setShapeTbRect(screenWidth / 2 - 200 + 70, (screenHeight / 2 - 150) + 70, screenWidth / 2 - 70, screenHeight / 2 - 70);
            pt.addTextBoxCharaterInfo(0x02, 0x00, 0xff00ff00, 25, -1);
            pt.addTextBoxParaGraph(0x02, 0x00, 0, 0, 0, 1, 0, 0, 0, 0);

            TextBlock tb = new TextBlock((screenWidth / 2), screenHeight / 2);
        }
        // no shape is created when there is no touch position outside the slide
        if (pt == null) {
            return;
        }
        // The selection test uses the raw screen touch point, not the slide-relative one used for
        // placement.
        pt.checkSelected(mdownpos.x, mdownpos.y);
        pt.addLineInfo(1, 1, 1, Color.RED);

        // The shape joins the current slide, which may be a different slide from slide 1, whose
        // size set the hit area.
        mdoc.getSlide(mcurrentSlideNumber).getobjs().add(pt);
        pt.setSelect();

        // listobject is replaced rather than appended to, so afterwards it holds only this newest
        // shape.
        listobject = new ArrayList<PPTObject>();
        listobject.add(pt);

        // One record goes into both lists and lists3. It keeps pos, the touch point and the shape
        // type as they were when the shape was inserted.
        del = new DelteBean();
        del.setObject(pt);
        del.setPosx(pos.x);
        del.setPosy(pos.y);
        del.setMdownposx(mdownpos.x);
        del.setMdownposy(mdownpos.y);
        del.setKeshanchu(1);
        del.setShapetype(shapetype);
        lists.add(del);
        lists3.add(del);

    }

	/**
	 * Maps a file extension to an image type code:
	 * 1 BMP, 2 JPG, 3 PNG, 4 EMF, 5 WMF, 6 PICT, 0 otherwise.
	 */
	public int getImageType(String filename) {
		int imgType = 0;
		int start = filename.lastIndexOf(".");
		if (start < 0) {
			return imgType;
		}
		String TypeStr = filename.substring(start);
		if (TypeStr.equals(".BMP") || TypeStr.equals(".bmp")) {
			imgType = 1;
		} else if (TypeStr.equals(".JPG") || TypeStr.equals(".jpg")) {
			imgType = 2;
		} else if (TypeStr.equals(".PNG") || TypeStr.equals(".png")) {
			imgType = 3;
		} else if (TypeStr.equals(".EMF") || TypeStr.equals(".emf")) {
			imgType = 4;
		} else if (TypeStr.equals(".WMF") || TypeStr.equals(".wmf")) {
			imgType = 5;
		} else if (TypeStr.equals(".PICT") || TypeStr.equals(".pict")) {
			imgType = 6;
		}
	    return imgType;
	}
    public void createReceiver() {
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.hyf.action.INSERT_IMAGE_FORM_FILE");
		filter.addAction("com.hyf.action.INSERT_TEXTBOX");
		filter.addAction("com.hyf.action.INSERT_TABLE");
		filter.addAction("com.hyf.action.INSERT_SHAPE");
	}
    
	public PPTSurfaceView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
		this.context = context;
	}

	/**
	 * Initializes the view and starts the drawing and bitmap threads.
	 */
	public PPTSurfaceView(Context context) {
		this(context, null);
		this.context = context;
		createReceiver(); 
		// The context must be a PPTActivity or this cast throws; slide drawing reads its window
		// manager and flags.
		mPptActivity = (PPTActivity)context;
		msurfaceHolder = getHolder();
		msurfaceHolder.addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setLongClickable(true);		
		setOnTouchListener(this);
		input = (InputMethodManager)context.getSystemService(
            Context.INPUT_METHOD_SERVICE);	
		
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		gestureDetector.setOnDoubleTapListener(this);
		// Both threads start before the surface exists; the draw loop copes because lockCanvas can
		// return null until surfaceCreated.
		mThread = new Thread(this, "PPTSurfaceView UpdateThread");
		mThread.setPriority(Thread.MAX_PRIORITY);
		mCreateBitmapThread = new PPTCreateBitmapThread(mhandler);
		mCreateBitmapThread.start();
		mThread.start();		
	}
	
	/**
	 * Sets the document to display.
	 * @param document the document
	 */
	public void setDocument(PPTDocument document){   
		mdoc = document;
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.setDocument(document);
		mCursor = new PPTCursor(mdoc);
		int paintflag = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG;
		// Clears no flags and turns on anti-aliasing and bitmap filtering for any canvas it is
		// applied to.
		pfd = new PaintFlagsDrawFilter(0, paintflag);
	}
	
	
	private void drawAllContent(){
		try{
			// Drawing holds the holder's lock so that lock and unlock of the canvas pair up with
			// other users of the same holder.
			synchronized(msurfaceHolder){ 
				long start, end; 
				start = System.currentTimeMillis();
				canvas = msurfaceHolder.lockCanvas();
				if(canvas != null){
					canvas.drawColor(Color.DKGRAY);

					if(misPptslide){
						reSetPos();
						if(minSlide == null){
							// This return still runs the finally block, so the locked canvas is
							// posted, but the first-load message below is skipped.
							return ;
						}
						if (mPptActivity.isdrawinfo) {
							canvas.drawColor(Color.DKGRAY);
						} 
						else {
							canvas.drawColor(Color.BLACK);}
						OnDrawPptSlide(canvas, mPaint);
					}else{
						if(mode == 1){
							if(downMode == 1){
								// Exact float compare: it only holds while mZoom was assigned
								// straight from mZoom_Min by a fit method.
								if(mZoom == mZoom_Min){
									OnDrawDragContent(canvas);
								}else{
									OnDrawContent(canvas);
								}
							}else if(downMode == 0){
								OnDrawContent(canvas);
								// stopUpdate right after clears both flags, so this frame is the
								// last until someone requests another update.
								updateOnce();
								stopUpdate();
							}
						}else if(mode == 2){
							OnDrawMultiZoomContent(canvas);
						}else if(mode == 3){
							OnDrawAutoZoomContent(canvas);
						}else{
							OnDrawContent(canvas);
						}
					}
					
				}else{
					Log.i("can't get canvas", "get canvas");
				}
				end =System.currentTimeMillis();
				Log.i("PPTSurfaceView", "drawAllContent Time: " + String.valueOf((end - start)*0.001));
			}
		}catch(java.lang.NullPointerException e){
			Log.v("msurfaceHolder", "draw is Error!");
        }finally{
        	if(canvas != null){
            	// Every successful lockCanvas must be posted here, even after an exception, or the
            	// surface stays locked.
            	msurfaceHolder.unlockCanvasAndPost(canvas);
            	Log.i("msurfaceHolder", "unlockCanvasAndPost(canvas)");
        	}
        }
		
		// Sent after every frame while both flags stay set, not just the first one.
		if(Constant.isFirstLoad && mPptActivity.isShowWaitDialog){
			Message msg;
			msg = new Message();
			msg.what = MSG_FIRST_DRAW;
			mhandler.sendMessage(msg);
		}
	}
	
	/**
	 * Asks the bitmap thread to render the given page.
	 * @param pagenum
	 */
	public void CreatePageBitmapInThread(int pagenum) {
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.CreatePageBitmap(0, pagenum);
	}
	
	public void CreateSlideBitmapInThread(int pagenum) {
		if(mCreateBitmapThread != null){
			// pagenum is the slide count: the next slide is clamped to the last one, the previous
			// slide is clamped only at 0.
			if(mcurrentSlideNumber + 1 <= pagenum)
				mCreateBitmapThread.CreateEndSlideBitmap(mcurrentSlideNumber + 1);
			else
				mCreateBitmapThread.CreateEndSlideBitmap(mcurrentSlideNumber);
			if(mcurrentSlideNumber - 1 >= 0)
				mCreateBitmapThread.CreateBeginSlideBitmap(mcurrentSlideNumber - 1);
			else
				mCreateBitmapThread.CreateBeginSlideBitmap(mcurrentSlideNumber);
		}
	}
	
	public void update(){
		misDraw = true;
	}
	
	public void updateOnce(){
		misDrawOnce = true;
	}
	
	public void updateAllTheTime(){
		misDraw = true;
	}
	
	/**
	 * Stops redrawing in the update thread.
	 */	
	public void stopUpdate(){
		misDraw = false;
		misDrawOnce = false;
	}
	
	public Point getPoint(){
			return mdownpos;
	}
	
	/**
	 * Stops the update thread and waits for it to end.
 	 */
	public void safeStop_mThread(){
		// The loop sees this flag only between frames, so join can wait for one draw plus one 100
		// ms sleep. Calling this from the update thread itself would block forever.
		misRun = false;
		try {
			mThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public Thread getMThread(){	
		return mThread;
	}
	
	/**
	 * Update loop: redraws every 100 ms while a redraw is requested.
	 */		
	public void run(){
		Log.i("PPTSurfaceView", "Run");
		while(misRun){
			if (misDraw||misDrawOnce){
				drawAllContent();	
				// A one-shot request yields a single frame; misDraw keeps redrawing until
				// stopUpdate.
				misDrawOnce = false;
			}  
			
			try{
				Thread.sleep(100);
			}catch(Exception e){
				
			}
			
		}
	}
	
	private void OnDrawSlideHorz(Canvas canvas, Paint paint){
		Log.i("PPTSurfaceView", "OnDrawSlideHorz");
		long curTime = SystemClock.uptimeMillis();
		
		// The animation is sized lazily on its first frame from the larger of the two slides and
		// the view.
		if(!mCurrentAnimation.isInitialized()){
			
			int objw = Math.max(minSlidePos.width(), moutSlidePos.width());
			int objh = Math.max(minSlidePos.height(), moutSlidePos.height());
			int parh = mviewPos.height();
			int parw = mviewPos.width();
			mCurrentAnimation.initialize(objw, objh, parw, parh);
		}

		boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		if(more){
			Matrix m = canvas.getMatrix();
			Matrix tm = new Matrix(mTransformation.getMatrix());
			canvas.setMatrix(tm);
			RectF matrixRect = new RectF(moutSlidePos); 
			tm.mapRect(matrixRect);
			// The outgoing slide is skipped once its mapped left edge has moved past the view's
			// right side.
			if(matrixRect.left < mviewPos.width()){
				canvas.drawBitmap(moutSlide, null, moutSlidePos, paint);
			}
			// Shifting by the outgoing slide's right edge makes the incoming slide trail directly
			// behind it.
			tm.postTranslate(-moutSlidePos.right, 0);
			matrixRect.set(minSlidePos);
			tm.mapRect(matrixRect);
			if(matrixRect.right < minSlidePos.right){
				canvas.setMatrix(tm);
			}else{
				canvas.setMatrix(m);
			}
			canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			
			canvas.setMatrix(m);

		}else{
			// Clearing the animation sends the next frame down the static branch of
			// OnDrawPptSlide.
			mCurrentAnimation = null;
			if(minSlide != null){
				canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			}
		}
	}
	
	private void OnDrawSlideVert(Canvas canvas, Paint paint){
		Log.i("PPTSurfaceView", "OnDrawSlideVert");
		long curTime = SystemClock.uptimeMillis();
		
		WindowManager windowManager = mPptActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();  
        int screenHeight = display.getHeight();
    	// Difference between display and view height, used as extra slack when deciding whether
    	// the incoming slide is still moving.
    	int TitleHeight = screenHeight - mviewPos.height(); 
		
		if(!mCurrentAnimation.isInitialized()){
			
			int objw = Math.max(minSlidePos.width(), moutSlidePos.width());
			int objh = Math.max(minSlidePos.height(), moutSlidePos.height());
			int parh = mviewPos.height();
			int parw = mviewPos.width();
			mCurrentAnimation.initialize(objw, objh, parw, parh);
		}

		boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		if(more){
			Matrix m = canvas.getMatrix();
			Matrix tm = new Matrix(mTransformation.getMatrix());
			
			canvas.setMatrix(tm);
			RectF matrixRect = new RectF(moutSlidePos); 
			tm.mapRect(matrixRect);
			if(matrixRect.top < screenHeight){
				canvas.drawBitmap(moutSlide, null, moutSlidePos, paint);
			}


			tm.postTranslate(0, -moutSlidePos.bottom);
			matrixRect.set(minSlidePos);
			tm.mapRect(matrixRect);
			if(matrixRect.bottom < minSlidePos.bottom + TitleHeight){
				canvas.setMatrix(tm);
			}else{
				canvas.setMatrix(m);
			}
			canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			
			canvas.setMatrix(m);

		}else{
			mCurrentAnimation = null;
			if(minSlide != null){
				canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			}
		}
	}
	
	private void OnDrawSlideFade(Canvas canvas, Paint paint){
		Log.i("PPTSurfaceView", "OnDrawSlideFade");
		Log.i("PPTSurfaceView", "OnDrawSlideFade" + String.valueOf(minSlidePos.left));
		Log.i("PPTSurfaceView", "OnDrawSlideFade" + String.valueOf(minSlidePos.top));
		long curTime = SystemClock.uptimeMillis();
		
		if(!mCurrentAnimation.isInitialized()){
			int objw = Math.max(minSlidePos.width(), moutSlidePos.width());
			int objh = Math.max(minSlidePos.height(), moutSlidePos.height());
			int parh = mviewPos.height();
			int parw = mviewPos.width();
			mCurrentAnimation.initialize(objw, objh, parw, parh);
		}

		boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		if(more){
			float alpha = mTransformation.getAlpha();
			// Outgoing and incoming alphas add up to 255, e.g. alpha 0.25 draws the old slide at
			// 63 and the new one at 191.
			paint.setAlpha((int)(alpha*255));
			canvas.drawBitmap(moutSlide, null, moutSlidePos, paint);
			paint.setAlpha((int)((1-alpha)*255));
			canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			// The paint is shared with other draw paths, so full opacity must be restored.
			paint.setAlpha(255);

		}else{
			mCurrentAnimation = null;
			if(minSlide != null){
				canvas.drawBitmap(minSlide, null, minSlidePos, paint);
			}
		}
	}
	private void OnDrawPptSlide(Canvas canvas, Paint paint){
		if(mCurrentAnimation == null){
			if(minSlide != null){
				canvas.drawBitmap(minSlide, null, minSlidePos, paint);
				Log.i("PPTSurfaceView", "mCurrentAnimation == null" + String.valueOf(minSlidePos.left));
				Log.i("PPTSurfaceView", "mCurrentAnimation == null" + String.valueOf(minSlidePos.top));
			}
		}else{
			// effect 3 is the vertical transition, everything else fades
			if(mslideEffect==3){
				OnDrawSlideVert(canvas, paint);
			}else{
				OnDrawSlideFade(canvas, paint);
			}	
		}
	}
	
	/**
	 * Computes the zoom that fits the slide width into the view.
	 */
	private float matchWidthView(){
		float mscale = 1.0f;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return mscale;
		}
		PPTSlide slide = mdoc.getSlide(1);
		// mMargin is the value left by the previous fit and is overwritten below, so repeated
		// calls can give different scales.
		mscale = (mviewWidth * 1.0f - mMargin) / slide.mSlideWidth;
		mZoom = mscale;
		mZoom_Min = mZoom;
		if(slide.mSlideWidth * mscale < mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mscale) / 2;
		}else{
			pos.x = 0;
		}
		if(slide.mSlideHigh * mscale < mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mscale) / 2;
		}else{
			pos.y = 0;
		}
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mscale), (int)(slide.mSlideHigh * mscale));
		// Recomputed as half the vertical space left over at this zoom; the next fit call
		// subtracts it.
		mMargin = (int)((mviewHeight - morgPageSize.height() * mZoom)/2);
		setMinAndMaxZoom(mscale);
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.setSizeAndScale(mpageSize.width(), mpageSize.height(), mZoom_Min);
		return mscale;
	}
	
	/**
	 * Computes the zoom that fits the slide height into the view.
	 */
	private float matchHeightView(){
		float mscale = 1.0f;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return mscale;
		}
		PPTSlide slide = mdoc.getSlide(1);
		mscale = (mviewHeight * 1.0f - mMargin) / slide.mSlideHigh;
		mZoom = mscale;
		mZoom_Min = mZoom;
		if(slide.mSlideWidth * mscale < mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mscale) / 2;
		}else{
			pos.x = 0;
		}
		if(slide.mSlideHigh * mscale < mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mscale) / 2;
		}else{
			pos.y = 0;
		}
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mscale), (int)(slide.mSlideHigh * mscale));
		mMargin = (int)((mviewHeight - morgPageSize.height() * mZoom)/2);
		setMinAndMaxZoom(mscale);
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.setSizeAndScale(mpageSize.width(), mpageSize.height(), mZoom_Min);
		return mscale;
	}
	
	/**
	 * Computes the zoom that fits the whole slide into the view.
	 */
	public float matchFullView(){
		Log.i("PPTSurfaceView", "matchFullView");
		float mscale = 1.0f;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return mscale;
		}
		PPTSlide slide = mdoc.getSlide(1);
		if(slide == null||slide.mSlideWidth<=0||slide.mSlideHigh<=0)
			return mscale;
		float mscalew = (mviewWidth * 1.0f - mMarginFixed * 2) / slide.mSlideWidth;
		float mscaleh = (mviewHeight * 1.0f - mMarginFixed * 2) / slide.mSlideHigh;
		// The smaller scale wins so the whole slide fits; when height limits it, 5% more is taken
		// off. Example: view 800x480, no margin, slide 720x540: width scale 1.11, height scale
		// 0.889, used 0.844, page 608x456 at pos (96, 12).
		if(mscalew < mscaleh){
			mscale = mscalew;
		}
		else{
			mscale = 0.95f*mscaleh;
		}
		mZoom = mscale;
		mZoom_Min = mZoom;
		// Only this fit updates mZoom_Min_Z.
		mZoom_Min_Z = mZoom_Min;
		if(slide.mSlideWidth * mscale < mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mscale) / 2;
		}else{
			pos.x = 0;
		}
		if(slide.mSlideHigh * mscale < mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mscale) / 2;
		}else{
			pos.y = 0;
		}
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mscale), (int)(slide.mSlideHigh * mscale));
		mMargin = (int)((mviewHeight - morgPageSize.height() * mZoom)/2);
		Log.i("PPTSurfaceView", "Position1 x:" + String.valueOf(pos.x) + " y: " + String.valueOf(pos.y));
		setMinAndMaxZoom(mscale);
		if(mCreateBitmapThread != null)
			mCreateBitmapThread.setSizeAndScale(mpageSize.width(), mpageSize.height(), mZoom_Min);
		return mscale;
	}

	/**
	 * Applies a zoom level and keeps the page centered or inside the view.
	 * @param curZoom
	 */
	public void viewZoom(float curZoom){
		mZoom = curZoom;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return;
		}
		PPTSlide slide = mdoc.getSlide(1);
		if(slide == null||slide.mSlideWidth<=0||slide.mSlideHigh<=0)
			return;
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mZoom), (int)(slide.mSlideHigh * mZoom));

		// center the page when it is smaller than the view
		if(slide.mSlideWidth * mZoom < mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mZoom) / 2;
		}else {
			// When the page is larger than the view only the left and top edges are held at 0; the
			// right and bottom edges are not clamped here.
			if(pos.x > 0){
				pos.x = 0;
			}
		}
		if(slide.mSlideHigh * mZoom < mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mZoom) / 2;
		}else{
			if(pos.y > 0){
				pos.y = 0;
			}
		}
		updateOnce();
	}
	
	/**
	 * Applies a zoom level around the given midpoint.
	 * @param previousScale zoom before the gesture
	 * @param curScale new zoom
	 * @param mid zoom center in view coordinates
	 */
	public void viewZoom(float previousScale,float curScale, PointF mid){ 
		mZoom = curScale;
		if (mdoc == null || mdoc.getSlideNumber() <= 0 || mviewPos.isEmpty()){
			return;
		}
		PPTSlide slide = mdoc.getSlide(1);
		if(slide == null ||slide.mSlideWidth <= 0 ||slide.mSlideHigh <= 0)
			return;	    
		morgPageSize.set(0, 0, slide.mSlideWidth, slide.mSlideHigh);
		mpageSize.set(0, 0, (int)(slide.mSlideWidth * mZoom), (int)(slide.mSlideHigh * mZoom));
		
		Log.i("PointF mid",String.valueOf(mid.x));
		Log.i("PointF mid",String.valueOf(mid.y));
		
		// Zoom center converted to page-relative coordinates, then scaled by the zoom ratio to
		// find where that point lands.
		PointF startmid = new PointF(mid.x, mid.y);
		startmid.offset(-pos.x, -pos.y);
		Log.i("PointF startmid",String.valueOf(startmid.x));
		Log.i("PointF startmid",String.valueOf(startmid.y));
		
		PointF endmid = new PointF(startmid.x/previousScale * curScale, startmid.y/previousScale * curScale);
		Log.i("PointF endmid",String.valueOf(endmid.x));
		Log.i("PointF endmid",String.valueOf(endmid.y));
		pos.offset((int)(endmid.x - startmid.x), (int)(endmid.y - startmid.y));

		// horizontal: center when smaller than the view, otherwise keep the page edges inside
		if(slide.mSlideWidth * mZoom <= mviewWidth){
			pos.x = (int) (mviewWidth - slide.mSlideWidth * mZoom) / 2;
		}else {
			if(pos.x < 0){
				if(pos.x + slide.mSlideWidth * mZoom < mviewWidth){
					pos.x = (int) (mviewWidth - slide.mSlideWidth * mZoom);
				}
			}else{
				pos.x = 0;
			}
		}
		// vertical: same rule
		if(slide.mSlideHigh * mZoom <= mviewHeight){
			pos.y = (int) (mviewHeight - slide.mSlideHigh * mZoom) / 2;
		}else{
			if(pos.y < 0){
				if(pos.y + slide.mSlideHigh * mZoom < mviewHeight){
					pos.y = (int) (mviewHeight - slide.mSlideHigh * mZoom);
				}
			}else{
				pos.y = 0;
			}
		}
	}

	/**
	 * Toggles showCart only in editor mode. Outside it the call does nothing. showCart is static,
	 * so every instance shares it.
	 */
	public void updataCarte()
	{
		if(mEditorMode)
		{
			if(showCart)
			{
				showCart = false;
			}
			else
			{
				showCart = true;
			}
			updateOnce();
		}
	}

	/**
	 * Clears both flags, so a later updataCarte call does nothing until setEditorModeOfCart is
	 * called again.
	 */
	public void cancelEditorModeOfCart()
	{
		showCart = false;
		mEditorMode = false;
	}

	public void setEditorModeOfCart()
	{
		mEditorMode = true;
	}
	
	/**
	 * Draws the current slide from its vector content, scaled by mZoom and shifted by pos. It
	 * draws nothing if there is no document, the view rect is empty or the zoom is not positive.
	 */
	protected void OnDrawContent(Canvas canvas)
	{
		if ((null == mdoc) || mviewPos.isEmpty() || mZoom <= 0)
		{
			return;
		}
		long start = System.currentTimeMillis();
		int x = pos.x;
		int y = pos.y;

		// Fits the page to the view once, before the first draw, so that pos and mZoom are set
		// when they are used below.
		if(misFirstLoad)
		{
			matchFullView();
			misFirstLoad = false;
		}

		canvas.drawColor(Color.DKGRAY);

		if(mcurrentSlideNumber > 0) {
			int currentIndex = mcurrentSlideNumber;
			PPTSlide slide = mdoc.getSlide(currentIndex);
			// The background is already painted, so a missing or deleted slide, or a missing
			// master, leaves a grey screen.
			if(null == slide || slide.isDeleted)
			{
				return;
			}
			PPTSlide mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
			if(null == mslide)
			{
				return;
			}
			int x1 = pos.x;
			int y1 = pos.y;
			canvas.save();
			canvas.setDrawFilter(pfd);
			canvas.translate(x1, y1);
			canvas.scale(mZoom, mZoom);
			synchronized (mdoc) { // the bitmap thread draws the same shapes, whose paths are shared
				slide.draw(canvas, mslide);
			}
			canvas.restore();
		}
		if(mPptActivity.isShowBookmarkDialog)
		{
			Message msg = new Message();
			msg.what = MSG_FIRST_DRAW ;
			mhandler.sendMessage(msg);
			
		}
		long end = System.currentTimeMillis();
		// The time is logged in seconds: 250 ms is logged as 0.25.
		Log.i("PPTSurfaceView", "OnDrawContent Time:"+ String.valueOf((end - start) * 0.001));
	}

	/**
	 * Draws the previous, current and next slide bitmaps in a vertical strip for dragging. When
	 * mCurrentAnimation is set, the strip is drawn through the animation's matrix until the
	 * animation ends.
	 */
	protected void OnDrawDragContent(Canvas canvas)
	{
		if(mCurrentAnimation==null)
		{
			if ((null == mdoc) || mviewPos.isEmpty() || mZoom <= 0)
			{
				return;
			}
			int x = pos.x;
			int y = pos.y;
			if(mcurrentSlideNumber - 1 > 0) {
				int currentIndex = mcurrentSlideNumber - 1;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int y1 = pos.y - bitmap.getHeight()-mMargin;
					int x1 = pos.x;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					// Each bitmap is drawn at 1:1 when mZoom equals mZoom_Min. With mZoom 2 and
					// mZoom_Min 1 it is drawn at twice its size.
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}
			if(mcurrentSlideNumber > 0) {
				int currentIndex = mcurrentSlideNumber;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int x1 = pos.x;
					int y1 = pos.y;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
				
			}
			if(mcurrentSlideNumber + 1 <= mdoc.getSlideNumber()) {
				int currentIndex = mcurrentSlideNumber + 1;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int y1 = pos.y + bitmap.getHeight()+mMargin;
					int x1 = pos.x;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}
		}
		else
		{
			long curTime = SystemClock.uptimeMillis();
			
			WindowManager windowManager = mPptActivity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int screenHeight = display.getHeight();
			int i = screenHeight  - mviewPos.height();

			// The animation is initialised lazily, with the page as the object size and the view
			// as the parent size, so relative animation values resolve against these.
			if(!mCurrentAnimation.isInitialized()){
				int objw = mpageSize.width();
				int objh = mpageSize.height();
				int parh = mviewPos.height();
				int parw = mviewPos.width();
				mCurrentAnimation.initialize(objw, objh, parw, parh);
			}

			// Returns false once the animation has finished, which moves drawing to the settle
			// branch below.
			boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		
			if(more)
			{
				// The animation matrix replaces the canvas matrix for this frame. The saved matrix
				// is put back at the end so that later drawing is not left in the animated
				// transform.
				Matrix m = canvas.getMatrix();
				Matrix tm = new Matrix(mTransformation.getMatrix());
				canvas.setMatrix(tm);
				int x = pos.x;
				int y = pos.y;
				PointF matrixPoint = new PointF(x,y);
				if(mcurrentSlideNumber - 1 > 0) {
					int currentIndex = mcurrentSlideNumber - 1;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int y1 = (int) (matrixPoint.y - bitmap.getHeight()-mMargin);
						int x1 = (int) matrixPoint.x;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				if(mcurrentSlideNumber > 0) {
					int currentIndex = mcurrentSlideNumber;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int x1 = (int) matrixPoint.x;
						int y1 = (int) matrixPoint.y;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
					else
					{
						Log.e("PPT--MSG", "bitmap is null reCreate : " + mcurrentSlideNumber);						
						// While animating, a missing or recycled current bitmap makes all slide
						// bitmaps rebuild and asks for another frame.
						CreateSlideBitmapInThread(mdoc.getAllSlide().size());
						ReCreateBitmapInThread();
						updateOnce();
					}
				}
				if(mcurrentSlideNumber + 1 <= mdoc.getSlideNumber()) {
					int currentIndex = mcurrentSlideNumber + 1;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int y1 = (int) (matrixPoint.y + bitmap.getHeight()+mMargin);
						int x1 = (int) matrixPoint.x;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				
				canvas.setMatrix(m);
			}
			else
			{
				// Animation finished: settle on the target slide
				switch (mslideMoveDirection) {
					case 1:
					{
						pos.y = mMargin;
						Message msg = new Message();
						msg.what = SHOW_PAGE_NUMBER ;
						mhandler.sendMessage(msg);
						break;
					}
					case 2:
					{
						// A negative pos.y means the strip was dragged past the current slide, so
						// the next slide becomes current. pos.y is then reset to the top margin.
						if(pos.y<0 )
							mcurrentSlideNumber++;
						Message msg = new Message();
						msg.what = SHOW_PAGE_NUMBER ;
						mhandler.sendMessage(msg);
						pos.y = mMargin;
						break;	
					}
					default: break;
				}					
				int x = pos.x;
				int y = pos.y;
				if(mcurrentSlideNumber > 0) {
					int currentIndex = mcurrentSlideNumber;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int x1 = pos.x;
						int y1 = pos.y;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
					else
					{
						CreateSlideBitmapInThread(mdoc.getAllSlide().size());
						ReCreateBitmapInThread();
						updateOnce();
					}
				}
				// These resets end the animation state: the next call takes the non-animated path,
				// and the gesture mode goes back to 0.
				mCurrentAnimation = null;
				downMode = 0;
				stopUpdate();
				mode = 0;
				isstopeddraw = true;
			}
		}
		// A redraw is requested on every call, so the animation advances one frame per draw until
		// it clears itself.
		updateOnce();
	}
	
	/**
	 * Same strip drawing as the drag case. When the animation ends, the zoom is applied about the
	 * pinch point mid.
	 */
	protected void OnDrawAutoZoomContent(Canvas canvas)
	{
		if(mCurrentAnimation==null)
		{
			if ((null == mdoc) || mviewPos.isEmpty() || mZoom <= 0)
			{
				return;
			}
			int x = pos.x;
			int y = pos.y;
			if(mcurrentSlideNumber - 1 > 0) {
				int currentIndex = mcurrentSlideNumber - 1;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int y1 = pos.y - bitmap.getHeight()-mMargin;
					int x1 = pos.x;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}
			
			if(mcurrentSlideNumber > 0) {
				int currentIndex = mcurrentSlideNumber;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int x1 = pos.x;
					int y1 = pos.y;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}

			if(mcurrentSlideNumber + 1 <= mdoc.getSlideNumber()) {
				int currentIndex = mcurrentSlideNumber + 1;
				Bitmap bitmap = null;
				PPTSlide slide = mdoc.getSlide(currentIndex);
				if(null != slide)
				{
					bitmap = slide.GetBitmap();
				}
				if(bitmap != null && !bitmap.isRecycled())
				{
					int y1 = pos.y + bitmap.getHeight()+mMargin;
					int x1 = pos.x;
					canvas.save();
					canvas.setDrawFilter(pfd);
					canvas.translate(x1, y1);
					canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
					canvas.drawBitmap(bitmap, 0, 0,mPaint);
					canvas.restore();
				}
			}
		}
		else
		{
			long curTime = SystemClock.uptimeMillis();
			
			WindowManager windowManager = mPptActivity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			int screenHeight = display.getHeight();
			int i = screenHeight  - mviewPos.height();

			if(!mCurrentAnimation.isInitialized()){
				int objw = mpageSize.width();
				int objh = mpageSize.height();
				int parh = mviewPos.height();
				int parw = mviewPos.width();
				mCurrentAnimation.initialize(objw, objh, parw, parh);
			}

			boolean more = mCurrentAnimation.getTransformation(curTime, mTransformation);
		
			if(more)
			{
				Matrix m = canvas.getMatrix();
				Matrix tm = new Matrix(mTransformation.getMatrix());
				
				canvas.setMatrix(tm);
				int x = pos.x;
				int y = pos.y;
				PointF matrixPoint = new PointF(x,y);
				if(mcurrentSlideNumber - 1 > 0) {
					int currentIndex = mcurrentSlideNumber - 1;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int y1 = (int) (matrixPoint.y - bitmap.getHeight()-mMargin);
						int x1 = (int) matrixPoint.x;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				if(mcurrentSlideNumber > 0) {
					int currentIndex = mcurrentSlideNumber;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int x1 = (int) matrixPoint.x;
						int y1 = (int) matrixPoint.y;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				if(mcurrentSlideNumber + 1 <= mdoc.getSlideNumber()) {
					int currentIndex = mcurrentSlideNumber + 1;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int y1 = (int) (matrixPoint.y + bitmap.getHeight()+mMargin);
						int x1 = (int) matrixPoint.x;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				
				canvas.setMatrix(m);
			}
			else
			{
				// Animation finished: apply the final zoom level
				switch (mslideScaleDirection) {
					case 0:
					{				
						// Case 0 zooms to twice the minimum zoom. Case 1 returns to the minimum
						// zoom.
						viewZoom(mZoom, mZoom_Min*2, mid);
						break;
					}
					case 1:
					{								
						viewZoom(mZoom, mZoom_Min, mid);
						break;	
					}
					default: 
					{
						break;
					}
				}					
				int x = pos.x;
				int y = pos.y;
				if(mcurrentSlideNumber > 0) {
					int currentIndex = mcurrentSlideNumber;
					Bitmap bitmap = null;
					PPTSlide slide = mdoc.getSlide(currentIndex);
					if(null != slide)
					{
						bitmap = slide.GetBitmap();
					}
					if(bitmap != null && !bitmap.isRecycled())
					{
						int x1 = pos.x;
						int y1 = pos.y;
						canvas.save();
						canvas.setDrawFilter(pfd);
						canvas.translate(x1, y1);
						canvas.scale(mZoom / mZoom_Min, mZoom / mZoom_Min);
						canvas.drawBitmap(bitmap, 0, 0,mPaint);
						canvas.restore();
					}
				}
				mCurrentAnimation = null;
				stopUpdate();
				updateOnce();
				mode = 0;
			}
		}
	}
	
	
	/**
	 * Previews a pinch by scaling the screen snapshot about mid. Translating by mid*(1-scale)
	 * keeps mid fixed: with mid.x 100 and scale 2 the shift is -100, and 100 maps to -100 + 200 =
	 * 100.
	 */
	protected void OnDrawMultiZoomContent(Canvas canvas)
	{
		// Both distances must exceed 10 pixels. This keeps scale from blowing up when oldDist is
		// near zero.
		if(newDist>10 && oldDist>10)
		{
			canvas.save();
			float scale = (float)(newDist/oldDist);
			// For pps files the snapshot is drawn unscaled.
			if (Constant.isPpsFile) {
				scale = 1;
			}
			int x = (int) (mid.x*(1-scale));
			int y = (int) (mid.y*(1-scale));
			canvas.drawColor(Color.DKGRAY);
			canvas.translate(x,y);
			canvas.scale(scale,scale);
			if(bitmapScreen!=null) {
				canvas.drawBitmap(bitmapScreen, 0, 0, mPaint);
			}
			canvas.restore();
		}
	}

	/**
	 * Captures the current slide at the current zoom as the snapshot used while pinching. The
	 * previous snapshot is recycled first, so only one is held at a time.
	 */
	public void makeUpPictureForZoom()
	{
		try {
			if(bitmapScreen!=null)
			{
				bitmapScreen.recycle();
				bitmapScreen = null;
			}
			bitmapScreen = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.RGB_565);

			Canvas pcanvas = new Canvas(bitmapScreen);
			OnDrawContent(pcanvas);
		}
		catch (OutOfMemoryError e)
		{
			// When memory runs out, bitmapScreen stays null and the pinch preview paints only the
			// grey background.
			if(bitmapScreen!=null)
			{
				bitmapScreen.recycle();
				bitmapScreen = null;
			}
		}
	}

	/**
	 * Refreshes the cached view size and the fit on every size change. mviewPos is set after
	 * matchFullView runs.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		Log.i("PPTSurfaceView", "surfaceChanged");
		mviewWidth = getWidth();
		mviewHeight = getHeight();
		matchFullView();
		Log.i("PPTSurfaceView", "mviewWidth: "+ mviewWidth + " mviewHeight: "+ mviewHeight);
		mviewPos.set(0, 0, mviewWidth, mviewHeight);
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		Log.i("PPTSurfaceView", "surfaceCreated");
		mviewWidth = getWidth();
		mviewHeight = getHeight();
		Log.i("PPTSurfaceView", "mviewWidth: "+ mviewWidth + " mviewHeight: "+ mviewHeight);
		mviewPos.set(0, 0, mviewWidth, mviewHeight);

	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		stopUpdate();
	}

	/**
	 * Resizes or moves the selected object. The corner test is checked before the box test, so a
	 * touch on a corner resizes.
	 */
	public void movePostion(float x, float y, float distanceX, float distanceY)
	{
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		if(null != tmpobj)
		{
			// stationFlag makes the choice sticky. Once 1 (resize) or 2 (move) is set, the same
			// action continues even after the finger leaves the corner or box.
			if (stationFlag == 1 || tmpobj.isInCorner(x, y)) {
				tmpobj.changeBox(x, y, distanceX, distanceY);
				stationFlag = 1;
			}else if(stationFlag == 2 || tmpobj.isInBox((int)x, (int)y)){
				tmpobj.movePostion(distanceX, distanceY);
				stationFlag = 2;
			}
		}
	}

	public int setSingleTapSelect(int x, int y) {

		// A negative result means the tap selected nothing, so the cursor is cleared instead of
		// redrawn. The result goes back to the caller either way.
		int ret = mCursor.setSingleTapSelect(mcurrentSlideNumber, x, y);
		if (ret >= 0)
			this.updateOnce();
		else
			mCursor.cancelCursor();
		return ret;
	}

	// Moves the position forward by whole slide widths until it lies on a slide,
	// returning the index of the slide it ends on
	private int adjustBeginSlide(Point pos, int index) {

		int i = index;
		int x = pos.x;
		int y = pos.y;
		PPTSlide sl = mdoc.getSlide(1);
		int wight = sl.mSlideWidth;
		// Every slide is assumed to be as wide as slide 1. The loop stops at the last slide, so x
		// can stay negative. With width 100 and x = -250, two steps give x = -50 and index + 2.
		while (((x + wight) < 0) && (i < mdoc.getSlideNumber())) {
			x += wight;
			i++;
		}
		pos.x = x;
		return i;
	}

	// 设置选择区域起点坐标
	public void setCursor(int x, int y)// 光标处Select
	{
		// The selected object is read before setCursor runs, so edit() applies to the object that
		// was selected before this tap.
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		if (mCursor.setCursor(this.mcurrentSlideNumber, x, y))
		{
			tmpobj.edit();
			this.updateOnce();
		}
	}

	public void setSelect(int x, int y) {
		// The object is taken before setSelect changes the selection, as in setCursor.
		PPTObject tmpobj = mCursor.getCurrentSelectObject();

		if (tmpobj != null) {
			tmpobj.isInBox(x, y);// 是否在文本框内
		}
		if (mCursor.setSelect(this.mcurrentSlideNumber, x, y))
		{
			tmpobj.edit();
			this.updateOnce();
		}
	}

	public void setStringFlag(int mFlag)// 更新选择区域文字属性
	{
		if (mCursor.setStringFlag(mFlag)) {
			// Marking the slide content as changed and flagging its thumbnail keeps the slide
			// strip in step. The range variants below only set the save flag.
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();
		}
	}

	public void updateStringUnderLineActivityBox(boolean mUnderLine) {
		if (mCursor.updateStringUnderLineInActivityBox(mUnderLine)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();
		}
	}

	public void updateStringUnderLineActivityBox1(int seltctbeign,
			int selcetend, int num) {
		if (mCursor.updateStringUnderLineInActivityBox1(seltctbeign, selcetend,
				num)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	public void updateStringFakeBoldActivityBox(boolean mFakeBold) {
		if (mCursor.updateStringFakeBoldInActivityBox(mFakeBold)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();
		}
	}

	public void dhfakebold(PPTObject temp, int seltctbeign, int selcetend,
			int num) {
		if (mCursor.updateStringFakeBoldInActivityBox1(temp, seltctbeign,
				selcetend, num)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	public void updateStringTextSkewXActivityBox(boolean mTextSkewX) {
		if (mCursor.updateStringTextSkewXInActivityBox(mTextSkewX)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();
		}
	}

	// 设置行间距缩小
	public boolean updateLineSpaceshortActivityBox(boolean mlinespace) {
		if (mCursor.updateLineSpaceshortInActivityBox(mlinespace)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);

			this.updateOnce();
			return true;
		}
		return false;
	}

	// 设置行间距放大
	public boolean updateLineSpaceriseActivityBox(boolean mlinespace) {
		if (mCursor.updateLineSpaceriseInActivityBox(mlinespace)) {
			misNeedToBeSave = true;
			mdoc.getSlide(this.mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(this.mcurrentSlideNumber).setChangedForThumb(true);
			this.updateOnce();

			return true;
		}
		return false;
	}

	public void updateStringTextSkewXActivityBox1(int seltctbeign,
			int selcetend, int num) {
		if (mCursor.updateStringTextSkewXInActivityBox1(seltctbeign, selcetend,
				num)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	// 创建的实例中填入字体倾斜度
	public void updateStringTextSkewXActivityBox2(int seltctbeign,
			int selcetend, ArrayList<Integer> list1) {
		if (mCursor.updateStringTextSkewXInActivityBox2(seltctbeign, selcetend,
				list1)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	public void updateStringSflg(int seltctbeign, int selcetend, int num) {
		if (mCursor.updateStringSflg(seltctbeign, selcetend, num)) {
			misNeedToBeSave = true;
			this.updateOnce();
		}
	}

	/**
	 * Deletes a leading bullet symbol from the line at the cursor, or from the lines
	 * covered by the selection, in the selected auto shape or text box, then redraws.
	 */
		public void delte()
	 {
			PPTObject tmpobj =mCursor
					.getCurrentSelectObject();
			if (tmpobj != null) {
				if (tmpobj instanceof PPTAutoShape) {
					// The shape and its text box stay in the fields bulletShape and shapeTextBox after the call
					// returns.
					bulletShape=(PPTAutoShape) tmpobj;
					shapeTextBox=bulletShape.getmTextBox();
					int sum=0;
					int csum=0;
					Log.i("demouser",""+shapeTextBox.getmLines().size());	
					for(int s=0;s<shapeTextBox.getmLines().size();s++)
					{
						// get(0) on a line's blocks needs every line to hold at least one block.
						// The bullet checks below all read the first block.
						for(int o=0;o<shapeTextBox.getmLines().get(s).getmblocks().size();o++)
						{
							
						}
						if(shapeTextBox.getmLines().get(s).getmblocks().size()==0)
						{
							Log.i("demouser",""+s);
						}
					}
					// Both selection bounds at or below zero mean there is no selection, so only
					// the line holding the cursor is considered.
					if((shapeTextBox.getselectBeginCP()<=0)&&(shapeTextBox.getselectEndCP()<=0))
					{
							for(int j=0;j<shapeTextBox.getmLines().size();j++)
							{
							if(shapeTextBox.getcurserCP()<=shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().length())
							{
								
								// The empty case is tested first because substring(0,1) below
								// needs at least one character.
								if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().length()==0)
								{
									shapeTextBox.getmLines().get(0).getmblocks().get(0).setmText("");
								}
								else if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
								{
									deleteOneCharInActivityBox(1);
								}
								else if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
								{
									deleteOneCharInActivityBox(1);
								}
								else if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
								{
									deleteOneCharInActivityBox(1);
								}
								else if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
								{
									deleteOneCharInActivityBox(1);
								}
								else if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
								{
									deleteOneCharInActivityBox(1);
								}
			
								break;
							}
							for(int w=0;w<shapeTextBox.getmLines().get(j).getmblocks().size();w++)
							{
								
								sum=sum+shapeTextBox.getmLines().get(j).getmblocks().get(w).getmText().length();
								
							}
							if(shapeTextBox.getcurserCP()-sum<=0)
							{
								// The first block holds at most one character, which may be just a
								// bullet. The line is handled only if its getLinelist() entry is
								// set, and the scan stops here either way.
								if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().length()<=1)
								{
									// Each line index must have a matching entry in getLinelist().
									// Only lines whose entry is true have their bullet removed in
									// this branch.
									if(shapeTextBox.getLinelist().get(j))
									{
										if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().length()==0)
										{
											shapeTextBox.getmLines().get(j).getmblocks().get(0).setmText("");
										}
										else if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().length()==1)
										{
											int xnums=0;
											for(int i1=0;i1<shapeTextBox.getmLines().get(j).getmblocks().size();i1++)
											{
												xnums=xnums+shapeTextBox.getmLines().get(j).getmblocks().get(i1).getmText().length();
											}
											
											if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}
											else if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}
											else if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}
											else if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}
											else if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
											{
												deleteOneCharInActivityBox(sum-xnums+1);
											}

										}
									}
									break;
								}
								// The first block is longer than one character. Unlike the
								// selection path, this branch strips the bullet without checking
								// the line's getLinelist() flag.
								int xnums=0;
								for(int i1=0;i1<shapeTextBox.getmLines().get(j).getmblocks().size();i1++)
								{
									xnums=xnums+shapeTextBox.getmLines().get(j).getmblocks().get(i1).getmText().length();
								}
								
								if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
								{
								
									deleteOneCharInActivityBox(sum-xnums+1);
								}
								else if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
								{
									deleteOneCharInActivityBox(sum-xnums+1);
								}
								else if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
								{
									deleteOneCharInActivityBox(sum-xnums+1);
								}
								else if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
								{
									deleteOneCharInActivityBox(sum-xnums+1);
								}
								else if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
								{
									deleteOneCharInActivityBox(sum-xnums+1);
								}
			
								break;
							}
						}
					}
					else if(shapeTextBox.getselectBeginCP()<=0)
					{
						
						for(int z=0;z<shapeTextBox.getmLines().size();z++)
						{
							for(int w=0;w<shapeTextBox.getmLines().get(z).getmblocks().size();w++)
							{
								
								csum=csum+shapeTextBox.getmLines().get(z).getmblocks().get(w).getmText().length();
								
							}
							// The selection reaches at least to the end of line z, so this line's
							// bullet is stripped and the scan goes on to the next line.
							if(shapeTextBox.getselectEndCP()>=csum)
							{
								if(z==0)
								{
									if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
									}
									else if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
									}
									else if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
									
									}
									else if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
								
									}
									else if(shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
									{
										deleteOneCharInActivityBox(1);
										csum=csum-1;
			
									}
								}
								else
								{
									if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()<=1)
									{
										if(shapeTextBox.getLinelist().get(z))
										{
											if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()==0)
											{
												shapeTextBox.getmLines().get(z).getmblocks().get(0).setmText("");
											}
											else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()==1)
											{
												int xnums=0;
												for(int i1=0;i1<shapeTextBox.getmLines().get(z).getmblocks().size();i1++)
												{
													xnums=xnums+shapeTextBox.getmLines().get(z).getmblocks().get(i1).getmText().length();
												}
												
												if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
												{
													// csum here is the running total through line z, so
													// csum-xnums+1 is one past the first character of
													// line z. For lengths 4, 6 and z=1: 10-6+1=5.
													deleteOneCharInActivityBox(csum-xnums+1);
													// Lower the running total by one to match the text
													// after the bullet is removed, so offsets for later
													// lines stay in step. This assumes the call removed
													// exactly one character.
													csum=csum-1;
												}
												else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}

											}
										
										}
									
									}
									else
									{
										if(shapeTextBox.getLinelist().get(z))
										{
											int xnums=0;
											for(int i1=0;i1<shapeTextBox.getmLines().get(z).getmblocks().size();i1++)
											{
												xnums=xnums+shapeTextBox.getmLines().get(z).getmblocks().get(i1).getmText().length();
											}
											
											if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
										}
									}
								}
								
							}
							else if((csum-shapeTextBox.getselectEndCP())<=shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().length())
							{
								if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()<=1)
								{
									if(shapeTextBox.getLinelist().get(z))
									{
										int xnums=0;
										for(int i1=0;i1<shapeTextBox.getmLines().get(z).getmblocks().size();i1++)
										{
											xnums=xnums+shapeTextBox.getmLines().get(z).getmblocks().get(i1).getmText().length();
										}
										
										if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
		
								
									}
									break;
								}
								else
								{
									if(shapeTextBox.getLinelist().get(z))
									{
										int xnums=0;
										for(int i1=0;i1<shapeTextBox.getmLines().get(z).getmblocks().size();i1++)
										{
											xnums=xnums+shapeTextBox.getmLines().get(z).getmblocks().get(i1).getmText().length();
										}
										
										if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
										else if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
										{
											deleteOneCharInActivityBox(csum-xnums+1);
											csum=csum-1;
										}
		
									}
								}
								break;
							}
						}
					}
					// String.indexOf throws NullPointerException for a null argument, so fname
					// must be set before this runs. isaddponit records whether fname still occurs
					// in the text after the edits.
					if(shapeTextBox.getmText().indexOf(fname)>=0)
					{
						isaddponit=true;
					}
					else
					{
						isaddponit=false;
					}
					
					// bulletLines is replaced with a new empty list on every call, whatever was deleted.
					bulletLines=new ArrayList<NyBean>();
				}else if(tmpobj instanceof TextBox)
					{
						// The text box stays in field bulletTextBox after the call. The logic that follows is
						// the same as in the auto-shape branch, applied directly to this box.
						bulletTextBox=(TextBox) tmpobj;
						int sum=0;
						int csum=0;
						if((bulletTextBox.getselectBeginCP()<=0)&&(bulletTextBox.getselectEndCP()<=0))
						{
								for(int j=0;j<bulletTextBox.getmLines().size();j++)
								{
								if(bulletTextBox.getcurserCP()<=bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().length())
								{
									if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().length()==0)
									{
										bulletTextBox.getmLines().get(0).getmblocks().get(0).setmText("");
									}
									else if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
									{
										deleteOneCharInActivityBox(1);
									}
									else if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
									{
										deleteOneCharInActivityBox(1);
									}
									else if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
									{
										deleteOneCharInActivityBox(1);
									}
									else if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
									{
										deleteOneCharInActivityBox(1);
									}
									else if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
									{
										deleteOneCharInActivityBox(1);
									}
				
									break;
								}
								for(int w=0;w<bulletTextBox.getmLines().get(j).getmblocks().size();w++)
								{
									
									sum=sum+bulletTextBox.getmLines().get(j).getmblocks().get(w).getmText().length();
									
								}
								// The cursor lies in line j, the first line whose cumulative end
								// in sum reaches it. The start of line j is sum minus its own
								// length.
								if(bulletTextBox.getcurserCP()-sum<=0)
								{
									if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().length()<=1)
									{
										if(bulletTextBox.getLinelist().get(j))
										{
											if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().length()==0)
											{
												bulletTextBox.getmLines().get(j).getmblocks().get(0).setmText("");
											}
											else if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().length()==1)
											{
												int xnums=0;
												for(int i=0;i<bulletTextBox.getmLines().get(j).getmblocks().size();i++)
												{
													xnums=xnums+bulletTextBox.getmLines().get(j).getmblocks().get(i).getmText().length();
												}
												
												if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
												{
													// This is one past the first character of line j,
													// worked out the same way as for the auto shape:
													// sum-xnums is the line's start offset.
													deleteOneCharInActivityBox(sum-xnums+1);
												}
												else if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
												{
													deleteOneCharInActivityBox(sum-xnums+1);
												}
												else if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
												{
													deleteOneCharInActivityBox(sum-xnums+1);
												}
												else if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
												{
													deleteOneCharInActivityBox(sum-xnums+1);
												}
												else if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
												{
													deleteOneCharInActivityBox(sum-xnums+1);
												}

											}
										}
										break;
									}
									int xnums=0;
									for(int i=0;i<bulletTextBox.getmLines().get(j).getmblocks().size();i++)
									{
										xnums=xnums+bulletTextBox.getmLines().get(j).getmblocks().get(i).getmText().length();
									}
									
									if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
									{
									
										deleteOneCharInActivityBox(sum-xnums+1);
									}
									else if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
									{
										deleteOneCharInActivityBox(sum-xnums+1);
									}
									else if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
									{
										deleteOneCharInActivityBox(sum-xnums+1);
									}
									else if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
									{
										deleteOneCharInActivityBox(sum-xnums+1);
									}
									else if(bulletTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
									{
										deleteOneCharInActivityBox(sum-xnums+1);
									}
				
									break;
								}
							}
						}
						else if(bulletTextBox.getselectBeginCP()<=0)
						{
							
							for(int z=0;z<bulletTextBox.getmLines().size();z++)
							{
								for(int w=0;w<bulletTextBox.getmLines().get(z).getmblocks().size();w++)
								{
									
									csum=csum+bulletTextBox.getmLines().get(z).getmblocks().get(w).getmText().length();
									
								}
								if(bulletTextBox.getselectEndCP()>=csum)
								{
									if(z==0)
									{
										if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
										}
										else if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
										}
										else if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
										
										}
										else if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
									
										}
										else if(bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
										{
											deleteOneCharInActivityBox(1);
											csum=csum-1;
				
										}
									}
									else
									{
										if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()<=1)
										{
											if(bulletTextBox.getLinelist().get(z))
											{
												if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()==0)
												{
													bulletTextBox.getmLines().get(z).getmblocks().get(0).setmText("");
												}
												else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()==1)
												{
													int xnums=0;
													for(int i=0;i<bulletTextBox.getmLines().get(z).getmblocks().size();i++)
													{
														xnums=xnums+bulletTextBox.getmLines().get(z).getmblocks().get(i).getmText().length();
													}
													
													if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
													{
														// The offset is one past the first character of line
														// z. csum is lowered afterwards so later lines'
														// offsets match the text after deletion.
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}
													else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
													{
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}
													else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
													{
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}
													else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
													{
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}
													else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
													{
														deleteOneCharInActivityBox(csum-xnums+1);
														csum=csum-1;
													}

												}
											
											}
										
										}
										else
										{
											if(bulletTextBox.getLinelist().get(z))
											{
												int xnums=0;
												for(int i=0;i<bulletTextBox.getmLines().get(z).getmblocks().size();i++)
												{
													xnums=xnums+bulletTextBox.getmLines().get(z).getmblocks().get(i).getmText().length();
												}
												
												if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
												else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
												{
													deleteOneCharInActivityBox(csum-xnums+1);
													csum=csum-1;
												}
											}
										}
									}
									
								}
								else if((csum-bulletTextBox.getselectEndCP())<=bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().length())
								{
									if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()<=1)
									{
										if(bulletTextBox.getLinelist().get(z))
										{
											int xnums=0;
											for(int i=0;i<bulletTextBox.getmLines().get(z).getmblocks().size();i++)
											{
												xnums=xnums+bulletTextBox.getmLines().get(z).getmblocks().get(i).getmText().length();
											}
											
											if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
			
									
										}
										break;
									}
									else
									{
										if(bulletTextBox.getLinelist().get(z))
										{
											int xnums=0;
											for(int i=0;i<bulletTextBox.getmLines().get(z).getmblocks().size();i++)
											{
												xnums=xnums+bulletTextBox.getmLines().get(z).getmblocks().get(i).getmText().length();
											}
											
											if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25CF')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25A0')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u25C6')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u2713')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
											else if(bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0,1).equals(String.valueOf('\u27A2')))
											{
												deleteOneCharInActivityBox(csum-xnums+1);
												csum=csum-1;
											}
			
										}
									}
									break;
								}
							}
						}
						// fname must not be null here, since indexOf would throw. The flag tells
						// whether fname is still present in the box text.
						if(bulletTextBox.getmText().indexOf(fname)>=0)
						{
							isaddponit=true;
						}
						else
						{
							isaddponit=false;
						}
						
						bulletLines=new ArrayList<NyBean>();
					}
			// The redraw runs only when an object is selected. This includes selections that are
			// neither an auto shape nor a text box, where nothing is changed.
			updateOnce();
			}
	}

    /*
     * Prefixes the given character to the start of the line at the cursor, or to
     * the lines covered by the selection, of the selected text box.
     */
    public void updateStringTextSkewXActivityBox1(int number) {
        // mCursor must be set before this is called; the field starts out null.
        PPTObject tmpobj = mCursor.getCurrentSelectObject();
        isaddponit = true;
        // The int is narrowed to one UTF-16 code unit, so only its low 16 bits count; 0x10041
        // becomes 'A'.
        char c = (char) number;
        fname = String.valueOf(c);
        int sum = 0;
        int num2 = 0;
        if (tmpobj != null) {
            if (tmpobj instanceof PPTAutoShape) {

                PPTAutoShape s = (PPTAutoShape) tmpobj;
                for (int z = 0; z < s.getmTextBox().getmText().length(); z++) {
                    char name = s.getmTextBox().getmText().charAt(z);
                    if (name == '\r' || name == '\n') {
                        num2++;
                    }
                }

            } else if (tmpobj instanceof TextBox) {

                TextBox f = (TextBox) tmpobj;
                for (int h = 0; h < f.getmText().length(); h++) {
                    char name = f.getmText().charAt(h);
                    if (name == '\r' || name == '\n') {
                        num2++;
                    }
                }
                int csum = 0;
                // A begin and end both at or below zero count as no selection, so the cursor
                // position picks the line. A selection that starts after offset 0 matches neither
                // branch and changes nothing.
                if (f.getselectBeginCP() <= 0 && f.getselectEndCP() <= 0) {
                    for (int i = 0; i < f.getmLines().size(); i++) {
                        if (f.getcurserCP() <= f.getmLines().get(0)
                                .getmblocks().get(0).getmText().length()) {
                            // A line already starting with the character is left alone, so calling
                            // this again does not stack prefixes. substring(0, 1) needs a
                            // non-empty first block.
                            if (!f.getmLines().get(0).getmblocks().get(0)
                                    .getmText().substring(0, 1).equals(fname)) {
                                addStringInActivityBox1(0, fname);
                                f.getmLines()
                                        .get(0)
                                        .getmblocks()
                                        .get(0)
                                        .setmText(
                                                fname
                                                        .concat(f.getmLines()
                                                                .get(0)
                                                                .getmblocks()
                                                                .get(0)
                                                                .getmText()));
                            }
                            // At most one line is prefixed when there is no selection.
                            break;
                        }
                        sum = sum
                                + f.getmLines().get(i).getmblocks().get(0)
                                        .getmText().length();
                        if (!f.getmLines().get(i).getmblocks().get(0)
                                        .getmText().substring(0, 1)
                                        .equals(fname)
                                && f.getcurserCP()
                                - sum <= 0) {
                            addStringInActivityBox1(
                                    sum
                                            - f.getmLines().get(i).getmblocks()
                                                    .get(0).getmText().length(),
                                    fname);
                            f.getmLines()
                                    .get(i)
                                    .getmblocks()
                                    .get(0)
                                    .setmText(
                                            fname.concat(f.getmLines().get(i)
                                                    .getmblocks().get(0)
                                                    .getmText()));
                            break;
                        }

                    }
                } else if (f.getselectBeginCP() <= 0) {
                    for (int z = 0; z < f.getmLines().size(); z++) {
                        // csum is the end offset of line z, plus one for each earlier prefix
                        // counted below.
                        csum = csum
                                + f.getmLines().get(z).getmblocks().get(0)
                                        .getmText().length();
                        // Line z ends at or before the selection end, so the whole line lies
                        // inside the selection.
                        if (f.getselectEndCP() >= csum) {
                            if (z == 0) {
                                if (!f.getmLines().get(0).getmblocks().get(0)
                                        .getmText().substring(0, 1)
                                        .equals(fname)) {
                                    addStringInActivityBox1(0, fname);
                                    f.getmLines()
                                            .get(0)
                                            .getmblocks()
                                            .get(0)
                                            .setmText(
                                                    fname.concat(f.getmLines()
                                                            .get(0).getmblocks()
                                                            .get(0).getmText()));
                                }

                            } else {
                                if (!f.getmLines().get(z).getmblocks().get(0)
                                        .getmText().substring(0, 1)
                                        .equals(fname)) {
                                    csum++;
                                    addStringInActivityBox1(
                                            csum
                                                    - f.getmLines().get(z)
                                                            .getmblocks().get(0)
                                                            .getmText()
                                                            .length(), fname);
                                    f.getmLines()
                                            .get(z)
                                            .getmblocks()
                                            .get(0)
                                            .setmText(
                                                    fname.concat(f.getmLines()
                                                            .get(z).getmblocks()
                                                            .get(0).getmText()));
                                }
                            }
                        } else if (csum
                                - f.getselectEndCP() < f.getmLines().get(z)
                                .getmblocks().get(0).getmText().length()
                                && !f.getmLines().get(z).getmblocks().get(0)
                                        .getmText().substring(0, 1)
                                        .equals(fname)) {
                            csum++;
                            addStringInActivityBox1(
                                    csum
                                            - f.getmLines().get(z).getmblocks()
                                                    .get(0).getmText().length(),
                                    fname);
                            f.getmLines()
                                    .get(z)
                                    .getmblocks()
                                    .get(0)
                                    .setmText(
                                            fname.concat(f.getmLines().get(z)
                                                    .getmblocks().get(0)
                                                    .getmText()));
                        }
                    }
                }
            }
            // This runs for any selected object, including an auto shape whose text is only
            // scanned above.
            updateOnce();
        }
    }

    public boolean isIsdiycatshpe() {
        return isdiycatshpe;
    }

    public void setIsdiycatshpe(boolean isdiycatshpe) {
        this.isdiycatshpe = isdiycatshpe;
    }

	// Puts the bullet symbol with the given code point in front of the
	// bulleted lines of the selected text box or auto shape.
	public void insertpoint(int unicode) {

		PPTObject slideobj = null;
		slideobj = mCursor.getCurrentSelectObject();
		isaddponit = true;
		isInsertPoint = true;
		if(!isinsertpoint && !isinsertjx && !isinsertlx && !isinsertdh){
			
		}
		if (unicode == 9679) {
			isinsertpoint = true;
			isinsertjx = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = false;

		} else if (unicode == 9632) {
			isinsertjx = true;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = false;
		} else if (unicode == 9670) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = true;
			isinsertdh = false;
			isinsertfdh = false;
		} else if (unicode == 10003) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = true;
			isinsertfdh = false;
		} else if (unicode == 10146) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = true;
		}
		fname = String.valueOf((char) unicode);

		if (slideobj == null) {
			Toast.makeText(getContext(), "请选择要编辑的文本框", 2000)
					.show();
		} else {

			if (slideobj instanceof PPTAutoShape) {
				bulletShape = (PPTAutoShape) slideobj;
				shapeTextBox = bulletShape.getmTextBox();
				if(ispptautoshape){
					for (int mm = 0; mm < shapeTextBox.getmLines().size(); mm++) {	
						if(shapeTextBox.getLinelist().get(mm)){
							shapeTextBox.getmLines().get(mm).getmblocks().get(0).getmText().length();
						}
						
					}
					ispptautoshape = false;
				}
				int num;
				int sum = 0;
				int csum = 0;
				if (shapeTextBox.getselectBeginCP() <= 0
						&& shapeTextBox.getselectEndCP() <= 0) {

					for (int j = 0; j < shapeTextBox.getmLines().size(); j++) {
						if (shapeTextBox.getcurserCP() > shapeTextBox
								.getmLines().get(0).getmblocks().get(0)
								.getmText().length()) {
							for (int w = 0; w < shapeTextBox.getmLines()
									.get(j).getmblocks().size(); w++) {
								num = shapeTextBox.getmLines().get(j)
										.getmblocks().get(w).getmText()
										.length();
								sum += num;
							}
							if (shapeTextBox.getcurserCP() - sum <= 0) {
								if (shapeTextBox.getLinelist().get(j)) {

									if ((shapeTextBox.getmLines().get(j)
											.getmblocks().get(0).getmText()
											.length()) == 0) {
										shapeTextBox.getmLines().get(j)
												.getmblocks().get(0)
												.setmText(fname);
										break;
									} else if ((shapeTextBox.getmLines()
											.get(j).getmblocks().get(0)
											.getmText().length()) == 1
											&& shapeTextBox.getmLines()
													.get(j).getmblocks().size() == 1) {
										if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else {
											if ((shapeTextBox.getmLines()
													.get(j).getmblocks().get(0)
													.getmText().charAt(0)) != '\n'
													&& (shapeTextBox
															.getmLines().get(j)
															.getmblocks().get(0)
															.getmText()
															.charAt(0)) != '\r'
													&& (shapeTextBox
															.getmLines().get(j)
															.getmblocks().get(0)
															.getmText()
															.charAt(0)) != '\u000b') {
												int nums = 0;
												for (int i = 0; i < shapeTextBox
														.getmLines().get(j)
														.getmblocks().size(); i++) {
													int num4 = shapeTextBox
															.getmLines().get(j)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}
												addStringInActivityBox1(sum
														- nums, fname);
											}

											break;
										}
									} else if (shapeTextBox
											.getmLines().get(j).getmblocks()
											.get(0).getmText().length() > 0) {

										if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else if ((shapeTextBox
												.getmLines().get(j)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			sum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					j)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									j)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
											break;
										} else {
											int nums = 0;
											String lmtext = "";
											for (int i = 0; i < shapeTextBox
													.getmLines().get(j)
													.getmblocks().size(); i++) {
												int num4 = shapeTextBox
														.getmLines().get(j)
														.getmblocks().get(i)
														.getmText().length();
												nums += num4;
												lmtext += shapeTextBox
														.getmLines().get(j)
														.getmblocks().get(i)
														.getmText();
											}
											if (lmtext.trim().length() != 0
													&& lmtext.trim().charAt(0) != '\n'
													&& (lmtext.trim().charAt(0)) != '\r'
													&& (lmtext.trim().charAt(0)) != '\u000b') {
												addStringInActivityBox1(sum
														- nums, fname);
											}
											break;
										}
									}

								}
							}

						} else {

							if ((shapeTextBox.getLinelist().get(0))) {
								if ((shapeTextBox.getmLines()
										.get(0).getmblocks().get(0).getmText()
										.length()) > 0) {

									if ((shapeTextBox.getmLines().get(0)
											.getmblocks().get(0).getmText()
											.substring(0, 1))
											.equals(String.valueOf('●'))) {
										shapeTextBox.getmText().replace(
												shapeTextBox.getmText()
														.charAt(0), (char) unicode);
										shapeTextBox
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ shapeTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				shapeTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if ((shapeTextBox.getmLines()
											.get(0).getmblocks().get(0)
											.getmText().substring(0, 1))
											.equals(String.valueOf('■'))) {
										shapeTextBox.getmText().replace(
												shapeTextBox.getmText()
														.charAt(0), (char) unicode);
										shapeTextBox
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ shapeTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				shapeTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if ((shapeTextBox.getmLines()
											.get(0).getmblocks().get(0)
											.getmText().substring(0, 1))
											.equals(String.valueOf('◆'))) {
										shapeTextBox.getmText().replace(
												shapeTextBox.getmText()
														.charAt(0), (char) unicode);
										shapeTextBox
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ shapeTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				shapeTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if ((shapeTextBox.getmLines()
											.get(0).getmblocks().get(0)
											.getmText().substring(0, 1))
											.equals(String.valueOf('✓'))) {
										shapeTextBox.getmText().replace(
												shapeTextBox.getmText()
														.charAt(0), (char) unicode);
										shapeTextBox
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ shapeTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				shapeTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if ((shapeTextBox.getmLines()
											.get(0).getmblocks().get(0)
											.getmText().substring(0, 1))
											.equals(String.valueOf('➢'))) {
										shapeTextBox.getmText().replace(
												shapeTextBox.getmText()
														.charAt(0), (char) unicode);
										shapeTextBox
												.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ shapeTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				shapeTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else {
										String lmtext = "";
										for (int i = 0; i < shapeTextBox
												.getmLines().get(0).getmblocks()
												.size(); i++) {
											lmtext += shapeTextBox
													.getmLines().get(0)
													.getmblocks().get(i)
													.getmText();
										}
										if (lmtext.trim().length() != 0
												&& lmtext.trim().charAt(0) != '\n'
												&& (lmtext.trim().charAt(0)) != '\r'
												&& (lmtext.trim().charAt(0)) != '\u000b') {
											addStringInActivityBox1(0, fname);
										}
										break;
									}

								}
							}
						}

					}
				} else if (shapeTextBox.getselectBeginCP() <= 0) {

					for (int z = 0; z < shapeTextBox.getmLines().size(); z++) {
						for (int w = 0; w < shapeTextBox.getmLines().get(z)
								.getmblocks().size(); w++) {
							num = shapeTextBox.getmLines().get(z)
									.getmblocks().get(w).getmText().length();
							csum += num;
						}
						if (shapeTextBox.getselectEndCP() < csum) {
							int bnums = 0;
							for (int i = 0; i < shapeTextBox.getmLines()
									.get(z).getmblocks().size(); i++) {
								int num4 = shapeTextBox.getmLines().get(z)
										.getmblocks().get(i).getmText()
										.length();
								bnums += num4;
							}
							if ((csum - shapeTextBox.getselectEndCP()) < bnums) {

								if (shapeTextBox.getLinelist().get(z)) {
									if ((shapeTextBox.getmLines().get(z)
											.getmblocks().get(0).getmText()
											.length()) == 0) {
										shapeTextBox.getmLines().get(z)
												.getmblocks().get(0)
												.setmText(fname);
									} else if ((shapeTextBox.getmLines()
											.get(z).getmblocks().get(0)
											.getmText().length()) == 1
											&& shapeTextBox.getmLines()
													.get(z).getmblocks().size() == 1) {
										if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else {
											if ((shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.getmText().charAt(0)) == '\n') {

											} else if ((shapeTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\r') {

											} else if ((shapeTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\u000b') {

											} else {
												int nums = 0;
												for (int i = 0; i < shapeTextBox
														.getmLines().get(z)
														.getmblocks().size(); i++) {
													int num4 = shapeTextBox
															.getmLines().get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}

												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}
										}
									} else {
										if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {

											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {
											int nums = 0;
											String lmtext = "";
											for (int i = 0; i < shapeTextBox
													.getmLines().get(z)
													.getmblocks().size(); i++) {
												int num4 = shapeTextBox
														.getmLines().get(z)
														.getmblocks().get(i)
														.getmText().length();
												nums += num4;
												lmtext += shapeTextBox
														.getmLines().get(z)
														.getmblocks().get(i)
														.getmText();
											}
											if (lmtext.trim().length() != 0
													&& lmtext.trim().charAt(0) != '\n'
													&& (lmtext.trim().charAt(0)) != '\r'
													&& (lmtext.trim().charAt(0)) != '\u000b') {
												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}
										}
									}

								}
							}

						} else {
							if (z == 0) {
								if ((shapeTextBox.getLinelist().get(0))) {

									if ((shapeTextBox
											.getmLines().get(0).getmblocks()
											.get(0).getmText().length()) > 0) {

										if ((shapeTextBox.getmLines()
												.get(0).getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											shapeTextBox
													.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(0),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((shapeTextBox
												.getmLines().get(0).getmblocks()
												.get(0).getmText().substring(0,
														1)).equals(String
												.valueOf('■'))) {
											shapeTextBox
													.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(0),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((shapeTextBox
												.getmLines().get(0).getmblocks()
												.get(0).getmText().substring(0,
														1)).equals(String
												.valueOf('◆'))) {
											shapeTextBox
													.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(0),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((shapeTextBox
												.getmLines().get(0).getmblocks()
												.get(0).getmText().substring(0,
														1)).equals(String
												.valueOf('✓'))) {
											shapeTextBox
													.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(0),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((shapeTextBox
												.getmLines().get(0).getmblocks()
												.get(0).getmText().substring(0,
														1)).equals(String
												.valueOf('➢'))) {
											shapeTextBox
													.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(0),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(0)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					0)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									0)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {
											String lmtext = "";
											for (int i = 0; i < shapeTextBox
													.getmLines().get(0)
													.getmblocks().size(); i++) {
												lmtext += shapeTextBox
														.getmLines().get(0)
														.getmblocks().get(i)
														.getmText();
											}

											if (lmtext.trim().length() != 0
													&& lmtext.trim().charAt(0) != '\n'
													&& (lmtext.trim().charAt(0)) != '\r'
													&& (lmtext.trim().charAt(0)) != '\u000b') {
												addStringInActivityBox1(0,
														fname);
												csum += 1;
											}
										}
									} else {
										shapeTextBox.getmLines().get(0)
												.getmblocks().get(0)
												.setmText(
														fname
																+ shapeTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText());
									}

								}
							} else {
								if ((shapeTextBox.getLinelist().get(z))) {
									if ((shapeTextBox
											.getmLines().get(z).getmblocks()
											.get(0).getmText().length()) == 0) {

										shapeTextBox.getmLines().get(z)
												.getmblocks().get(0)
												.setmText(fname);

									} else if ((shapeTextBox.getmLines()
											.get(z).getmblocks().get(0)
											.getmText().length()) == 1
											&& shapeTextBox.getmLines()
													.get(z).getmblocks().size() == 1) {

										if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);

										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);

										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);

										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.setmText(fname);
										} else {
											if ((shapeTextBox.getmLines()
													.get(z).getmblocks().get(0)
													.getmText().charAt(0)) == '\n') {

											} else if ((shapeTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\r') {

											} else if ((shapeTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\u000b') {

											} else {
												int nums = 0;
												for (int i = 0; i < shapeTextBox
														.getmLines().get(z)
														.getmblocks().size(); i++) {
													int num4 = shapeTextBox
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}
												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}
										}
									} else {
										if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else if ((shapeTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											shapeTextBox.getmText()
													.replace(
															shapeTextBox
																	.getmText()
																	.charAt(
																			csum
																					- shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											shapeTextBox
													.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ shapeTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					shapeTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {
											int nums = 0;
											String lmtext = "";
											for (int i = 0; i < shapeTextBox
													.getmLines().get(z)
													.getmblocks().size(); i++) {
												int num4 = shapeTextBox
														.getmLines().get(z)
														.getmblocks().get(i)
														.getmText().length();
												nums += num4;
												lmtext += shapeTextBox
														.getmLines().get(z)
														.getmblocks().get(i)
														.getmText();
											}
											if (lmtext.trim().length() != 0
													&& lmtext.trim().charAt(0) != '\n'
													&& (lmtext.trim().charAt(0)) != '\r'
													&& (lmtext.trim().charAt(0)) != '\u000b') {
												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}
										}
									}

								}
							}

						}

					}
				}
				bulletLines = new ArrayList<NyBean>();
				for (int num2 = 0; num2 < shapeTextBox.getmLines().size(); num2++) {

					if (shapeTextBox.getmLines().get(num2)
							.getmblocks().get(0).getmText().length() != 0) {

						if ((shapeTextBox.getmLines().get(num2)
								.getmblocks().get(0).getmText().substring(0, 1))
								.equals(String.valueOf('●'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('●'));
							ny.setNumber(num2);
							bulletLines.add(ny);

						} else if ((shapeTextBox
								.getmLines().get(num2).getmblocks().get(0)
								.getmText().substring(0, 1)).equals(String
								.valueOf('■'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('■'));
							ny.setNumber(num2);
							bulletLines.add(ny);

						} else if ((shapeTextBox
								.getmLines().get(num2).getmblocks().get(0)
								.getmText().substring(0, 1)).equals(String
								.valueOf('◆'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('◆'));
							ny.setNumber(num2);
							bulletLines.add(ny);

						} else if ((shapeTextBox
								.getmLines().get(num2).getmblocks().get(0)
								.getmText().substring(0, 1)).equals(String
								.valueOf('✓'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('✓'));
							ny.setNumber(num2);
							bulletLines.add(ny);

						} else if ((shapeTextBox
								.getmLines().get(num2).getmblocks().get(0)
								.getmText().substring(0, 1)).equals(String
								.valueOf('➢'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('➢'));
							ny.setNumber(num2);
							bulletLines.add(ny);

						}
					}
				}

				for (int num1 = 0; num1 < bulletLines.size(); num1++) {
					Log.i("pptpoint", "fname" + bulletLines.get(num1).getFname()
							+ "number" + bulletLines.get(num1).getNumber());
				}

			} else if (slideobj instanceof TextBox) {

				bulletTextBox = (TextBox) slideobj;
				int num;
				int sum = 0;
				int csum = 0;
				Log.i("pptpoint", "lineliset:" + bulletTextBox.getLinelist().size()
						+ "mlines" + bulletTextBox.getmLines().size());
				if (bulletTextBox.getselectBeginCP() <= 0
						&& bulletTextBox.getselectEndCP() <= 0) {

					for (int j = 0; j < bulletTextBox.getmLines().size(); j++) {
						if (bulletTextBox.getcurserCP() > bulletTextBox.getmLines().get(0)
								.getmblocks().get(0).getmText().length()) {
							for (int w = 0; w < bulletTextBox.getmLines().get(j)
									.getmblocks().size(); w++) {
								num = bulletTextBox.getmLines().get(j).getmblocks()
										.get(w).getmText().length();
								sum += num;
							}
							if (bulletTextBox.getcurserCP() - sum <= 0) {
								if (bulletTextBox.getLinelist().get(j)) {
									if ((bulletTextBox.getmLines().get(j).getmblocks()
											.get(0).getmText().length()) == 1
											&& bulletTextBox.getmLines().get(j).getmblocks()
													.size() == 1) {

										if ((bulletTextBox.getmLines().get(j)
												.getmblocks().get(0).getmText()
												.substring(0, 1))
												.equals(String.valueOf('●'))) {
											bulletTextBox.getmText().replace(
													bulletTextBox.getmText().charAt(
															sum
																	- bulletTextBox.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											bulletTextBox.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));

											break;
										} else if ((bulletTextBox.getmLines()
												.get(j).getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											bulletTextBox.getmText().replace(
													bulletTextBox.getmText().charAt(
															sum
																	- bulletTextBox.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											bulletTextBox.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));

											break;
										} else if ((bulletTextBox.getmLines()
												.get(j).getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											bulletTextBox.getmText().replace(
													bulletTextBox.getmText().charAt(
															sum
																	- bulletTextBox.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											bulletTextBox.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));
											break;
										} else if ((bulletTextBox.getmLines()
												.get(j).getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											bulletTextBox.getmText().replace(
													bulletTextBox.getmText().charAt(
															sum
																	- bulletTextBox.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											bulletTextBox.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));
											break;
										} else if ((bulletTextBox.getmLines()
												.get(j).getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											bulletTextBox.getmText().replace(
													bulletTextBox.getmText().charAt(
															sum
																	- bulletTextBox.getmLines().get(j)
																			.getmblocks().get(0)
																			.getmText().length()),
													(char) unicode);
											bulletTextBox.getmLines()
													.get(j)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox.getmLines()
																			.get(j)
																			.getmblocks()
																			.get(0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox.getmLines().get(j)
																							.getmblocks()
																							.get(0)
																							.getmText()
																							.length()));
											break;
										} else {
											if ((bulletTextBox.getmLines().get(j)
													.getmblocks().get(0)
													.getmText().charAt(0)) != '\n'
													&& (bulletTextBox.getmLines()
															.get(j)
															.getmblocks()
															.get(0)
															.getmText().charAt(0)) != '\r'
													&& (bulletTextBox.getmLines()
															.get(j)
															.getmblocks()
															.get(0)
															.getmText().charAt(0)) != '\u000b') {

												addStringInActivityBox1(sum
														- (bulletTextBox.getmLines()
																.get(j)
																.getmblocks()
																.get(0)
																.getmText()
																.length()),
														fname);
											}
											break;
										}
									} else {
										if (bulletTextBox.getmLines().get(j)
												.getmblocks().get(0).getmText()
												.length() > 0) {
											if ((bulletTextBox.getmLines()
													.get(j).getmblocks().get(0)
													.getmText().substring(0, 1))
													.equals(String.valueOf('●'))) {
												bulletTextBox.getmText().replace(
														bulletTextBox.getmText()
																.charAt(
																		sum
																				- bulletTextBox
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												bulletTextBox.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else if ((bulletTextBox
													.getmLines().get(j)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('■'))) {
												bulletTextBox.getmText().replace(
														bulletTextBox.getmText()
																.charAt(
																		sum
																				- bulletTextBox
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												bulletTextBox.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else if ((bulletTextBox
													.getmLines().get(j)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('◆'))) {
												bulletTextBox.getmText().replace(
														bulletTextBox.getmText()
																.charAt(
																		sum
																				- bulletTextBox
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												bulletTextBox.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else if ((bulletTextBox
													.getmLines().get(j)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('✓'))) {
												bulletTextBox.getmText().replace(
														bulletTextBox.getmText()
																.charAt(
																		sum
																				- bulletTextBox
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												bulletTextBox.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else if ((bulletTextBox
													.getmLines().get(j)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('➢'))) {
												bulletTextBox.getmText().replace(
														bulletTextBox.getmText()
																.charAt(
																		sum
																				- bulletTextBox
																						.getmLines()
																						.get(
																								j)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()),
														(char) unicode);
												bulletTextBox.getmLines()
														.get(j)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						j)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										j)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
												break;
											} else {
												int nums = 0;
												String ltext = "";
												for (int i = 0; i < bulletTextBox
														.getmLines().get(j)
														.getmblocks().size(); i++) {
													int num4 = bulletTextBox
															.getmLines()
															.get(j)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
													ltext += bulletTextBox
															.getmLines()
															.get(j)
															.getmblocks()
															.get(i)
															.getmText();
												}
												if (ltext.trim().length() != 0
														&& ltext.trim().charAt(0) != '\n'
														&& (ltext.trim()
																.charAt(0)) != '\r'
														&& (ltext.trim()
																.charAt(0)) != '\u000b') {
													addStringInActivityBox1(
															sum - nums, fname);
												}
											}

										}
									}
								}

								break;
							}

						} else {
							if ((bulletTextBox.getLinelist().get(0))) {
								if((bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().length())>0){
									if (bulletTextBox.getmLines().get(0).getmblocks()
											.get(0).getmText().substring(0, 1)
											.equals(String.valueOf('●'))) {
										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt(0),
												(char) unicode);
										bulletTextBox.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if (bulletTextBox.getmLines().get(0).getmblocks()
											.get(0).getmText().substring(0, 1)
											.equals(String.valueOf('■'))) {
										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt(0),
												(char) unicode);
										bulletTextBox.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if (bulletTextBox.getmLines().get(0).getmblocks()
											.get(0).getmText().substring(0, 1)
											.equals(String.valueOf('◆'))) {
										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt(0),
												(char) unicode);
										bulletTextBox.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if (bulletTextBox.getmLines().get(0).getmblocks()
											.get(0).getmText().substring(0, 1)
											.equals(String.valueOf('✓'))) {
										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt(0),
												(char) unicode);
										bulletTextBox.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else if (bulletTextBox.getmLines().get(0).getmblocks()
											.get(0).getmText().substring(0, 1)
											.equals(String.valueOf('➢'))) {
										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt(0),
												(char) unicode);
										bulletTextBox.getmLines()
												.get(0)
												.getmblocks()
												.get(0)
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get(0)
																		.getmblocks()
																		.get(0)
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
										break;
									} else {
										String lmtext = "";
										for (int i = 0; i < bulletTextBox.getmLines().get(0).getmblocks()
												.size(); i++) {
											lmtext += bulletTextBox.getmLines().get(0).getmblocks().get(i)
													.getmText();
										}
										if (lmtext.trim().length() != 0 && lmtext.charAt(0) != '\n'&& lmtext.charAt(0) != '\r'&& lmtext.charAt(0) != '\u000b') {
											addStringInActivityBox1(0, fname);
										}
									}
									break;
								}
							}
						}

					}
				} else if (bulletTextBox.getselectBeginCP() <= 0) {

					for (int z = 0; z < bulletTextBox.getmLines().size(); z++) {
						for (int w = 0; w < bulletTextBox.getmLines().get(z)
								.getmblocks().size(); w++) {
							num = bulletTextBox.getmLines().get(z).getmblocks().get(w)
									.getmText().length();
							csum += num;
						}
						if (bulletTextBox.getselectEndCP() < csum) {
							int bnums = 0;
							for (int i = 0; i < bulletTextBox.getmLines().get(z)
									.getmblocks().size(); i++) {
								int num4 = bulletTextBox.getmLines().get(z)
										.getmblocks().get(i).getmText()
										.length();
								bnums += num4;
							}
							if ((csum - bulletTextBox.getselectEndCP()) < bnums) {
								if (bulletTextBox.getLinelist().get(z)) {
									if ((bulletTextBox.getmLines().get(z)
											.getmblocks().get(0).getmText()
											.length()) == 1
											&& bulletTextBox.getmLines().get(z)
													.getmblocks().size() == 1) {
										if ((bulletTextBox.getmLines()
												.get(z).getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {
											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((bulletTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((bulletTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((bulletTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((bulletTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {

											if ((bulletTextBox.getmLines().get(z)
													.getmblocks().get(0)
													.getmText().charAt(0)) == '\n') {

											} else if ((bulletTextBox.getmLines()
													.get(z).getmblocks()
													.get(0).getmText()
													.charAt(0)) == '\r') {

											} else if ((bulletTextBox.getmLines()
													.get(z).getmblocks()
													.get(0).getmText()
													.charAt(0)) == '\u000b') {

											} else {
												int nums = 0;
												for (int i = 0; i < bulletTextBox
														.getmLines().get(z)
														.getmblocks().size(); i++) {

													int num4 = bulletTextBox
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}
												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}

										}

									} else {
										if (bulletTextBox.getmLines().get(z).getmblocks().get(0)
												.getmText().length() > 0) {
											if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('●'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('■'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('◆'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

												Log.i("pptpoint6",
														"sssssssfdfds");
											} else if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('✓'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

												Log.i("pptpoint6",
														"sssssssfdfds");
											} else if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('➢'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
											} else {
												String ltext = "";
												int nums = 0;
												for (int i = 0; i < bulletTextBox
														.getmLines().get(z)
														.getmblocks().size(); i++) {
													int num4 = bulletTextBox
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
													ltext += bulletTextBox
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i)
															.getmText();
												}
												if (ltext.trim().length() != 0
														&& ltext.trim().charAt(0) != '\n'
														&& (ltext.trim()
																.charAt(0)) != '\r'
														&& (ltext.trim()
																.charAt(0)) != '\u000b') {
													addStringInActivityBox1(
															csum - nums, fname);
													csum += 1;
												}

											}
										}

									}
								}

							}

						} else {
							if (z == 0) {
								if ((bulletTextBox.getLinelist().get((0)))) {

									if (bulletTextBox.getmLines().get((0))
											.getmblocks().get(0).getmText()
											.substring(0, 1)
											.equals(String.valueOf('●'))) {

										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt((0)),
												(char) unicode);
										bulletTextBox.getmLines()
												.get((0))
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get((
																				0))
																		.getmblocks()
																		.get(
																				(0))
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else if (bulletTextBox.getmLines()
											.get(0).getmblocks().get(0)
											.getmText().substring(0, 1)
											.equals(String.valueOf('■'))) {

										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt((0)),
												(char) unicode);
										bulletTextBox.getmLines()
												.get(0)
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get(
																				(0))
																		.getmblocks()
																		.get((0))
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else if (bulletTextBox.getmLines()
											.get((0)).getmblocks().get((0))
											.getmText().substring(0, 1)
											.equals(String.valueOf('◆'))) {

										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt((0)),
												(char) unicode);
										bulletTextBox.getmLines()
												.get((0))
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get((0))
																		.getmblocks()
																		.get((0))
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else if (bulletTextBox.getmLines()
											.get((0)).getmblocks().get((0))
											.getmText().substring(0, 1)
											.equals(String.valueOf('✓'))) {

										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt((0)),
												(char) unicode);
										bulletTextBox.getmLines()
												.get((0))
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get((0))
																		.getmblocks()
																		.get((0))
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else if (bulletTextBox.getmLines()
											.get((0)).getmblocks().get((0))
											.getmText().substring(0, 1)
											.equals(String.valueOf('➢'))) {

										bulletTextBox.getmText().replace(
												bulletTextBox.getmText().charAt((0)),
												(char) unicode);
										bulletTextBox.getmLines()
												.get((0))
												.getmblocks()
												.get((0))
												.setmText(
														fname
																+ bulletTextBox
																		.getmLines()
																		.get((0))
																		.getmblocks()
																		.get((0))
																		.getmText()
																		.substring(
																				1,
																				bulletTextBox
																						.getmLines()
																						.get(
																								0)
																						.getmblocks()
																						.get(
																								0)
																						.getmText()
																						.length()));
									} else {
										String lmtext = "";
										for (int i = 0; i < bulletTextBox.getmLines().get((0))
												.getmblocks().size(); i++) {
											lmtext += bulletTextBox.getmLines().get((0)).getmblocks().get(i)
													.getmText();
										}
										if (lmtext.trim().length() != 0 && lmtext.charAt(0) != '\n'
												&& (lmtext.charAt(0)) != '\r'
												&& (lmtext.charAt(0)) != '\u000b') {
											addStringInActivityBox1(0, fname);
											csum += 1;
										}
									}

								}
							} else {
								if ((bulletTextBox.getLinelist().get(z))) {
									if ((bulletTextBox.getmLines().get(z)
											.getmblocks().get(0).getmText()
											.length()) == 1
											&& bulletTextBox.getmLines().get(z)
													.getmblocks().size() == 1) {
										if ((bulletTextBox.getmLines()
												.get(z).getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('●'))) {

											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((bulletTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('■'))) {
											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((bulletTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('◆'))) {
											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((bulletTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('✓'))) {
											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));

										} else if ((bulletTextBox
												.getmLines().get(z)
												.getmblocks().get(0)
												.getmText().substring(0, 1))
												.equals(String.valueOf('➢'))) {
											bulletTextBox.getmText()
													.replace(
															bulletTextBox.getmText()
																	.charAt(
																			csum
																					- bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()),
															(char) unicode);
											bulletTextBox.getmLines()
													.get(z)
													.getmblocks()
													.get(0)
													.setmText(
															fname
																	+ bulletTextBox
																			.getmLines()
																			.get(
																					z)
																			.getmblocks()
																			.get(
																					0)
																			.getmText()
																			.substring(
																					1,
																					bulletTextBox
																							.getmLines()
																							.get(
																									z)
																							.getmblocks()
																							.get(
																									0)
																							.getmText()
																							.length()));
										} else {
											if ((bulletTextBox.getmLines().get(z)
													.getmblocks().get(0).getmText()
													.charAt(0)) == '\n') {

											} else if ((bulletTextBox.getmLines()
													.get(z).getmblocks()
													.get(0).getmText()
													.charAt(0)) == '\r') {

											} else if ((bulletTextBox.getmLines()
													.get(z).getmblocks()
													.get(0).getmText()
													.charAt(0)) == '\u000b') {

											} else {
												int nums = 0;
												for (int i = 0; i < bulletTextBox
														.getmLines().get(z)
														.getmblocks().size(); i++) {

													int num4 = bulletTextBox
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
												}

												addStringInActivityBox1(csum
														- nums, fname);
												csum += 1;
											}

										}

									} else {

										if (bulletTextBox.getmLines().get(z).getmblocks().get(0)
												.getmText().length() > 0) {

											if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('●'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('■'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('◆'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('✓'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));

											} else if ((bulletTextBox
													.getmLines().get(z)
													.getmblocks().get(0)
													.getmText()
													.substring(0, 1))
													.equals(String.valueOf('➢'))) {
												bulletTextBox.getmText()
														.replace(
																bulletTextBox.getmText()
																		.charAt(
																				csum
																						- bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()),
																(char) unicode);
												bulletTextBox.getmLines()
														.get(z)
														.getmblocks()
														.get(0)
														.setmText(
																fname
																		+ bulletTextBox
																				.getmLines()
																				.get(
																						z)
																				.getmblocks()
																				.get(
																						0)
																				.getmText()
																				.substring(
																						1,
																						bulletTextBox
																								.getmLines()
																								.get(
																										z)
																								.getmblocks()
																								.get(
																										0)
																								.getmText()
																								.length()));
											} else {
												String ltext = "";
												int nums = 0;
												for (int i = 0; i < bulletTextBox
														.getmLines().get(z)
														.getmblocks().size(); i++) {

													int num4 = bulletTextBox
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i).getmText()
															.length();
													nums += num4;
													ltext += bulletTextBox
															.getmLines()
															.get(z)
															.getmblocks()
															.get(i)
															.getmText();
												}
												if (ltext.trim().length() != 0
														&& ltext.trim().charAt(0) != '\n'
														&& (ltext.trim()
																.charAt(0)) != '\r'
														&& (ltext.trim()
																.charAt(0)) != '\u000b') {
													addStringInActivityBox1(
															csum - nums, fname);
													csum += 1;
												}

											}
										}
									}
								}

							}

						}

					}
				}
				bulletLines = new ArrayList<NyBean>();
				for (int num2 = 0; num2 < bulletTextBox.getmLines().size(); num2++) {
					if (bulletTextBox.getmLines().get(num2)
							.getmblocks().get(0).getmText().length() != 0) {
						if ((bulletTextBox.getmLines().get(num2).getmblocks()
								.get(0).getmText().substring(0, 1)).equals(String
								.valueOf('●'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('●'));
							ny.setNumber(num2);
							bulletLines.add(ny);

						} else if ((bulletTextBox.getmLines().get(num2)
								.getmblocks().get(0).getmText().substring(
								0, 1)).equals(String.valueOf('■'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('■'));
							ny.setNumber(num2);
							bulletLines
									.add(ny);

						} else if ((bulletTextBox.getmLines()
								.get(num2).getmblocks().get(0)
								.getmText().substring(0, 1)).equals(String
								.valueOf('◆'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('◆'));
							ny.setNumber(num2);
							bulletLines.add(ny);

						} else if ((bulletTextBox.getmLines()
								.get(num2).getmblocks().get(0)
								.getmText().substring(0, 1)).equals(String
								.valueOf('✓'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('✓'));
							ny.setNumber(num2);
							bulletLines.add(ny);

						} else if ((bulletTextBox.getmLines()
								.get(num2).getmblocks().get(0)
								.getmText().substring(0, 1)).equals(String
								.valueOf('➢'))) {

							ny = new NyBean();
							ny.setFname(String.valueOf('➢'));
							ny.setNumber(num2);
							bulletLines.add(ny);

						}
					}
				}
			}
			updateOnce();
		}
	}
    public void updateStringFontSizeActivityBox(short mFontSize) {
        // The save flag, the slide's content and thumbnail flags and the redraw all depend on the
        // cursor reporting that something changed.
        if (mCursor.updateStringFontSizeInActivityBox(mFontSize)) {
            misNeedToBeSave = true;
            mdoc.getSlide(mcurrentSlideNumber).isContentChanged = true;
            mdoc.getSlide(mcurrentSlideNumber).setChangedForThumb(true);
            updateOnce();
        }
    }
    public void updateStringFontSizeActivityBox1(int sbegin,int send,short mFontSize) {
        // Only the save flag and a redraw follow here. The slide's content and thumbnail flags are
        // left as they are.
        if (mCursor.updateStringFontSizeInActivityBox1(sbegin,send,mFontSize)) {
            misNeedToBeSave = true;
            updateOnce();
        }
    }
    public void updateStringFontSizeActivityBox2(int sbegin,int send,ArrayList<Short> list1) {
        // As in the ranged variant above, a change reported by the cursor sets only the save flag
        // and redraws.
        if (mCursor.updateStringFontSizeInActivityBox2(sbegin,send,list1)) {
            misNeedToBeSave = true;
            updateOnce();
        }
    }
    public  int getStringFontSize( ){                    ////获取界面字符字体大小
        return mCursor.getStringFontSize();
    }
    public  int getcurrentfontsize(  int currentcp){     ////currentcp用于定位
        return mCursor.getcurrentfontsize(currentcp);
    }
    public int getcurrentfontcolor(int currentcp){
        return mCursor.getcurrentfontcolor(currentcp);
    }
    public  int getcurrentflag( int currentcp){
        return mCursor.getcurrentflag(currentcp);
    }
     public  int getstringfontsflag() {
       return mCursor.getstringfontsflag();
        }
    public int getcurrentfontsflag( int currentcp){
        return mCursor.getcurrentfontsflag(currentcp);
    }
    public int getStringFontColor(){              //// 获取界面字符字体颜色
        return mCursor.getStringFontColor();
    }
    public ArrayList<Integer> getList2(){
        return list2;
    }
    public void insertnum(ArrayList<String>  listmum) {                //加编号触发的方法
        PPTObject tmpobj =mCursor.getCurrentSelectObject();            //点击的矩形框
        // This is set before the null check, so it is true even when nothing is selected.
        isaddponit=true;
       if( tmpobj != null) {
           if (tmpobj instanceof PPTAutoShape) {     ////判断是否autoshape
               numberShape = (PPTAutoShape) tmpobj;
           shapeTextBox = numberShape.getmTextBox();       ////获取矩形框中的内容
          if(ispptautoshape) {
              for (int mm = 0; mm < shapeTextBox.getmLines().size(); mm++) {
                  if (shapeTextBox.getLinelist().get(mm) == true) {
                      Line ln = shapeTextBox.getmLines().get(mm);                   ////最低层的每一行
                      TextBlock tb1 = ln.getmblocks().get(0);  ////第一个block
                      if (tb1.getmText().length() >= 1) {
                          if (shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u25cf'))
                                  || shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u25a0'))
                                   || shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u25c6'))
                                  || shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u2713'))
                                  || shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u27a2'))) {
                          }
                      }
                  }
              }
              // delte() runs only while ispptautoshape is set. Clearing the flag keeps the next
              // call from running it again.
              delte();
              ispptautoshape=false;
          }
               int sum=0;//开始的长度
               int csum=0;//结束的长度
               // With no selection on either side, the bullet goes on the line holding the cursor.
               if (shapeTextBox.getselectBeginCP() <= 0 && shapeTextBox.getselectEndCP() <= 0) {
                   for (int j=0;j<shapeTextBox.getmLines().size();j++) {
                       if(shapeTextBox.getcurserCP()>shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().length()) {
                           for (int w = 0; w < shapeTextBox.getmLines().get(j).getmblocks().size(); w++) {
                               sum = sum + shapeTextBox.getmLines().get(j).getmblocks().get(w).getmText().length();
                           }
                           // Once the cursor is at or below sum, it stays there for every later
                           // line. So if the target line's flag in getLinelist() is false, the
                           // next flagged line gets the prefix instead.
                           if (shapeTextBox.getcurserCP()-sum<=0&&shapeTextBox.getLinelist().get(j)==true) {
                           // An empty first block gets fname as its whole text. Otherwise fname is
                           // prepended only when the block does not already start with it, so
                           // calling again does not stack bullets.
                           if(shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().length()== 0){
                               shapeTextBox.getmLines().get(j).getmblocks().get(0).setmText(fname);
                           }else if(!shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText().substring(0, 1).equals(fname)){
                               shapeTextBox.getmLines().get(j).getmblocks().get(0).setmText(fname+shapeTextBox.getmLines().get(j).getmblocks().get(0).getmText());
                           }
                               break;
                       }
                       }else{
                           if (shapeTextBox.getLinelist().get(0)==true) {
                           if(!shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0, 1).equals(fname)){
                               shapeTextBox.getmLines().get(0).getmblocks().get(0).setmText(fname+shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText());
                           }
                           break;
                       }
                       }
                   }
               } else if (shapeTextBox.getselectBeginCP() <= 0) {
                   for (int z=0;z<shapeTextBox.getmLines().size();z++) {
                       for (int w = 0; w <shapeTextBox.getmLines().get(z).getmblocks().size(); w++) {
                           // csum is the character count up to the end of line z. Every line that
                           // ends at or before the selection end is prefixed.
                           csum = csum + shapeTextBox.getmLines().get(z).getmblocks().get(w).getmText().length();
                       }
                       if(shapeTextBox.getselectEndCP()>=csum){
                       if(z==0){
                           if (shapeTextBox.getLinelist().get(0)==true) {
                           if(!shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0, 1).equals(fname)){
                               shapeTextBox.getmLines().get(0).getmblocks().get(0).setmText(fname+shapeTextBox.getmLines().get(0).getmblocks().get(0).getmText());
                           }
                           }
                       }else {
                           if (shapeTextBox.getLinelist().get(z)==true) {
                               if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()== 0){
                                   shapeTextBox.getmLines().get(z).getmblocks().get(0).setmText(fname);
                               }else if(!shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0, 1).equals(fname)){
                                   shapeTextBox.getmLines().get(z).getmblocks().get(0).setmText(fname+shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText());
                               }
                           }
                       }

                       }else{
                           // On a line that runs past the selection end, the prefix is added only
                           // when csum minus the selection end is below the first block's length.
                           // With csum 12, end 10 and a first block of 4, 2 < 4, so the line is
                           // prefixed. Later lines are still tested, each with a larger csum.
                           if(csum-shapeTextBox.getselectEndCP()<shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()) {
                               if (shapeTextBox.getLinelist().get(z)==true) {
                                   if(shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()== 0){
                                       shapeTextBox.getmLines().get(z).getmblocks().get(0).setmText(fname);
                                   }else if(!shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0, 1).equals(fname)){
                                       shapeTextBox.getmLines().get(z).getmblocks().get(0).setmText(fname+shapeTextBox.getmLines().get(z).getmblocks().get(0).getmText());
                                   }
                               }
                           }
                       }
                   }
               }
             // bulletLines is rebuilt on every call, with one NyBean per line whose first block starts
             // with one of the five bullet characters. Each NyBean holds that character and the
             // line index. Empty first blocks are skipped before substring is taken.
             bulletLines=new ArrayList<NyBean>();
                                                                                   //加上bullet以及其所在行
           for(int num2=0;num2<shapeTextBox.getmLines().size();num2++) {
             if(shapeTextBox.getmLines().get(num2).getmblocks().get(0).getmText().length() !=0 ) {
                  if (shapeTextBox.getmLines().get(num2).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u25cf'))) {
                         ny = new NyBean();
                      ny.setFname(String.valueOf('\u25cf'));
                      ny.setNumber(num2);
                         bulletLines.add(ny);
                  } else if (shapeTextBox.getmLines().get(num2).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u25a0'))) {
                     ny = new NyBean( );
                      ny.setFname(String.valueOf('\u25a0'));
                      ny.setNumber(num2);
                     bulletLines.add(ny);
                  } else if (shapeTextBox.getmLines().get(num2).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u25c6'))) {
                      ny = new NyBean();
                      ny.setFname(String.valueOf('\u25c6'));
                      ny.setNumber(num2);
                      bulletLines.add(ny);
                  } else if (shapeTextBox.getmLines().get(num2).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u2713'))) {
                      ny = new NyBean();
                      ny.setFname(String.valueOf('\u2713'));
                      ny.setNumber(num2);
                      bulletLines.add(ny);
                  }else if (shapeTextBox.getmLines().get(num2).getmblocks().get(0).getmText().substring(0, 1).equals(String.valueOf('\u27a2'))) {
                      ny = new NyBean();
                      ny.setFname(String.valueOf('\u27a2'));
                      ny.setNumber(num2);
                      bulletLines.add(ny);
                  }
              }
          }
              for(int num1=0;num1<bulletLines.size();num1++) {
                  Log.i("jdoe", "fname" + bulletLines.get(num1).getFname() + "number" + bulletLines.get(num1).getNumber());
              }
      }else if(tmpobj instanceof TextBox){
               numberTextBox=(TextBox)tmpobj;
             int sum=0;//开始的长度
             int csum=0;//结束的长度
             // Indexes of lines whose first block contains any entry of listmum, in ascending
             // order. A line matching two entries is listed twice, which changes the counts used
             // below.
             ArrayList<Integer>  listh=new   ArrayList<Integer> ();
             for(int im=0;im<numberTextBox.getmLines().size();im++) {
                 for(int nm=0;nm<listmum.size();nm++) {
                     if (numberTextBox.getmLines().get(im).getmblocks().get(0).getmText().contains(listmum.get(nm).toString())){
                         listh.add(im);
                     }
                 }
             }
                 if (numberTextBox.getselectBeginCP() <= 0 && numberTextBox.getselectEndCP() <= 0) {
                     for (int j=0;j<numberTextBox.getmLines().size();j++) {
                         if(numberTextBox.getcurserCP()>numberTextBox.getmLines().get(0).getmblocks().get(0).getmText().length()) {
                             for (int w = 0; w < numberTextBox.getmLines().get(j).getmblocks().size(); w++) {
                                 sum = sum + numberTextBox.getmLines().get(j).getmblocks().get(w).getmText().length();
                             }
                             if (numberTextBox.getcurserCP()-sum<=0&&numberTextBox.getLinelist().get(j)==true) {
                                 // When no line is numbered yet, the cursor line just becomes
                                 // "1.".
                                 if(listh.size()==0){                               ////当前没有编号
                                     (numberTextBox.getmLines().get(j).getmblocks().get(0)).setmText("1."+numberTextBox.getmLines().get(j).getmblocks().get(0).getmText());
                                     break;
                                 }
                                 else  {if(listh.size()==1){                                    ////只有一个TextBlock是编号
                                     // With a single numbered line, the line with the smaller
                                     // index gets "1." and the other gets "2.". When that numbered
                                     // line is the cursor line itself, it only gets "1." again.
                                     if(  listh.get(0)==j){
                                         numberTextBox.getmLines().get(j).getmblocks().get(0).setmText("1."+numberTextBox.getmLines().get(j).getmblocks().get(0).getmText());
                                         break;
                                     }
                                     else if( listh.get(0)>j){
                                           numberTextBox.getmLines().get(j).getmblocks().get(0).setmText("1."+numberTextBox.getmLines().get(j).getmblocks().get(0).getmText());
                                         numberTextBox.getmLines().get(listh.get(0)).getmblocks().get(0).setmText("2."+numberTextBox.getmLines().get(listh.get(0)).getmblocks().get(0).getmText());
                                         break;
                                     }
                                     else if( listh.get(0)<j){
                                         numberTextBox.getmLines().get(j).getmblocks().get(0).setmText("2."+numberTextBox.getmLines().get(j).getmblocks().get(0).getmText());
                                             numberTextBox.getmLines().get(listh.get(0)).getmblocks().get(0).setmText("1."+numberTextBox.getmLines().get(listh.get(0)).getmblocks().get(0).getmText());
                                         break;
                                     }
                                 }else {
                                             // If the cursor line is already numbered, it is first
                                             // prefixed with its rank among the numbered lines.
                                             // The placement cases below still run after this.
                                             for(int nu=0;nu<listh.size();nu++){
                                                 if(j==listh.get(nu)){
                                                     numberTextBox.getmLines().get(listh.get(nu)).getmblocks().get(0).setmText((nu+1)+"."+numberTextBox.getmLines().get(listh.get(nu)).getmblocks().get(0).getmText());
                                                 }
                                             }
                                         if(listh.get(0)>j){
                                             numberTextBox.getmLines().get(j).getmblocks().get(0).setmText("1."+numberTextBox.getmLines().get(j).getmblocks().get(0).getmText());
                                             for(int nu=0;nu<listh.size();nu++) {
                                                 numberTextBox.getmLines().get(listh.get(nu)).getmblocks().get(0).setmText((nu+2)+"."+numberTextBox.getmLines().get(listh.get(nu)).getmblocks().get(0).getmText());
                                             }
                                             break;
                                         }else if(listh.get(listh.size()-1)<j){

                                             // When all numbered lines lie above, they keep 1 to n
                                             // and the cursor line takes n+1.
                                             for(int nu=0;nu<listh.size();nu++){
                                                     numberTextBox.getmLines().get(listh.get(nu)).getmblocks().get(0).setmText((nu+1)+"."+numberTextBox.getmLines().get(listh.get(nu)).getmblocks().get(0).getmText());
                                             }

                                             numberTextBox.getmLines().get(j).getmblocks().get(0).setmText((listh.size()+1)+"."+numberTextBox.getmLines().get(j).getmblocks().get(0).getmText());
                                             break;
                                         }
                                         else if(j>listh.get(0) && j<listh.get(listh.size()-1)){
                                             // When the cursor line sits between numbered lines, i
                                             // ends as the index of the first numbered line below
                                             // it. The cursor line takes that line's number, and
                                             // from i on the lines are given nu1+2.
                                             int i = 0;
                                            for(int nu=0;nu<listh.size();nu++){
                                                numberTextBox.getmLines().get(listh.get(nu)).getmblocks().get(0).setmText((nu+1)+"."+numberTextBox.getmLines().get(listh.get(nu)).getmblocks().get(0).getmText());
                                                if(listh.get(nu)>j){//其下面的值++
                                                    i=nu;
                                                    numberTextBox.getmLines().get(j).getmblocks().get(0).setmText((nu+1)+"."+numberTextBox.getmLines().get(j).getmblocks().get(0).getmText());
                                                    break;
                                                }
                                            }

                                             for(int nu1=i;nu1<listh.size();nu1++){
                                                 numberTextBox.getmLines().get(listh.get(nu1)).getmblocks().get(0).setmText((nu1+2)+"."+numberTextBox.getmLines().get(listh.get(nu1)).getmblocks().get(0).getmText());
                                             }
                                         }
                                         // Whichever case applied, the line walk stops after the
                                         // first matched line.
                                         break;
                                     }
                                 }
                             }
                         }else{
                             if(!numberTextBox.getmLines().get(0).getmblocks().get(0).getmText().contains(listmum.get(0).toString())) {
                                 if (numberTextBox.getLinelist().get(0) == true) {
                                     numberTextBox.getmLines().get(0).getmblocks().get(0).setmText(listmum.get(0).toString() + numberTextBox.getmLines().get(0).getmblocks().get(0).getmText());

                                     break;
                                 }
                             }
                         }
                     }
                 } else if (bulletTextBox.getselectBeginCP() <= 0) {
                     for (int z=0;z<bulletTextBox.getmLines().size();z++) {
                         for (int w = 0; w <bulletTextBox.getmLines().get(z).getmblocks().size(); w++) {
                             csum = csum + bulletTextBox.getmLines().get(z).getmblocks().get(w).getmText().length();
                         }
                         if(bulletTextBox.getselectEndCP()>=csum){
                             if(z==0){
                                 if (bulletTextBox.getLinelist().get(0)==true) {
                                     if(!bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText().substring(0, 1).equals(fname)){
                                         bulletTextBox.getmLines().get(0).getmblocks().get(0).setmText(fname+bulletTextBox.getmLines().get(0).getmblocks().get(0).getmText());
                                     }
                                 }
                             }else {
                                 if (bulletTextBox.getLinelist().get(z)==true) {
                                     if(!bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0, 1).equals(fname)){
                                         bulletTextBox.getmLines().get(z).getmblocks().get(0).setmText(fname+bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText());
                                     }
                                 }
                             }

                         }else{
                             if(csum-bulletTextBox.getselectEndCP()<bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().length()) {
                                 if (bulletTextBox.getLinelist().get(z)==true) {
                                     if(!bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText().substring(0, 1).equals(fname)){
                                         bulletTextBox.getmLines().get(z).getmblocks().get(0).setmText(fname+bulletTextBox.getmLines().get(z).getmblocks().get(0).getmText());
                                     }
                                 }
                             }
                         }
                     }
                 }
             }
              // The redraw happens for any selected object, including one that is neither an auto
              // shape nor a text box. With nothing selected, only isaddponit changes.
              updateOnce();
         }        //如果没选择选中文本框
    }

    /**
     * Applies mColor to the selection of the first object in listobejict. Before that, it records
     * the old per-character colors as a DelteBean so the change can be reverted. Nothing happens
     * unless isselect() is true.
     */
    public void setfontcolor(int mColor) {
        if (isselect()) {
            savexm();
            isdelete = true;
            isadd = true;
            setfontcolor = true;
            // When secondsetcolor is set, both lists are emptied before the new entry is added, so
            // only this color change is kept in them.
            if (secondsetcolor) {
                //清除颜色缓存池
                lists.clear();
                listradd.clear();
            }
            // Only the first selected object is examined. It must be a TextBox or a PPTAutoShape
            // holding one; any other type records nothing but still gets the color applied below.
            if (setfontcolor == true && !(listobejict == null)) {
                ArrayList<Integer> delelist1 = new ArrayList<Integer>();
                if (listobejict.get(0) instanceof TextBox) {
                    TextBox tx = (TextBox)listobejict.get(0);
                    // The selection can run backward, so the loop starts from the smaller end. The
                    // stored begin and end keep their original order.
                    if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
                        for (int i = tx.getselectBeginCP(); i < tx.getselectEndCP(); i++) {
                            // The color is read at i + 1, one past the character index, the same
                            // way the delete path reads it at the cursor position. For example,
                            // begin 3 and end 7 stores the colors read at 4, 5, 6 and 7, four
                            // entries. Equal ends give an empty list, but the entry is still
                            // added.
                            delelist1.add(getcurrentfontcolor(i + 1));
                        }
                        del = new DelteBean();
                        del.setMcolor(getStringFontColor());
                        del.setObject(tx);
                        del.setChangecolor(1);
                        del.setColorlist(delelist1);
                        del.setSelectBeginCP(tx.getselectBeginCP());
                        del.setSelectEndCP(tx.getselectEndCP());
                        del.setTypefontcolor(1);
                        lists.add(del);
                    }
                    else
                    {
                        for (int i = tx.getselectEndCP(); i < tx.getselectBeginCP(); i++) {
                            delelist1.add(getcurrentfontcolor(i + 1));
                        }
                        del = new DelteBean();
                        del.setMcolor(getStringFontColor());
                        del.setObject(tx);
                        del.setChangecolor(1);
                        del.setColorlist(delelist1);
                        del.setSelectBeginCP(tx.getselectBeginCP());
                        del.setSelectEndCP(tx.getselectEndCP());
                        del.setTypefontcolor(1);
                        lists.add(del);
                    }
                    // The selection bounds are logged only; they do not affect the edit.
                    Log.i("baichaoqun6", "ddfeflegth" + tx.getselectBeginCP());
                    Log.i("baichaoqun6", "ddddcolor" + tx.getselectEndCP());
                } else if (listobejict.get(0) instanceof PPTAutoShape) {
                    PPTAutoShape pt = (PPTAutoShape)listobejict.get(0);
                    TextBox tx = pt.getmTextBox();
                    if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
                        for (int i = tx.getselectBeginCP(); i < tx.getselectEndCP(); i++) {
                            delelist1.add(getcurrentfontcolor(i + 1));
                        }
                        del = new DelteBean();
                        del.setMcolor(getStringFontColor());
                        del.setObject(tx);
                        del.setChangecolor(1);
                        del.setColorlist(delelist1);
                        del.setSelectBeginCP(tx.getselectBeginCP());
                        del.setSelectEndCP(tx.getselectEndCP());
                        del.setTypefontcolor(1);
                        lists.add(del);
                    }
                    else
                    {
                        for (int i = tx.getselectEndCP(); i < tx.getselectBeginCP(); i++) {
                            delelist1.add(getcurrentfontcolor(i + 1));
                        }
                        del = new DelteBean();
                        del.setMcolor(getStringFontColor());
                        del.setObject(tx);
                        del.setChangecolor(1);
                        del.setColorlist(delelist1);
                        del.setSelectBeginCP(tx.getselectBeginCP());
                        del.setSelectEndCP(tx.getselectEndCP());
                        del.setTypefontcolor(1);
                        lists.add(del);
                    }
                }
                // The flag is raised and dropped within this call. romovecolor records that a
                // color snapshot was taken.
                setfontcolor = false;
                romovecolor = true;
            }
            // The old colors must be captured above before this call overwrites them.
            updateStringColorActivityBox(mColor);
            Log.i("baichaoqun", "color" + mColor);
            if (!(listobejict == null))
            {
                if (listobejict.get(0) instanceof TextBox) {
                    TextBox tx = (TextBox) listobejict.get(0);
                    // The text box may expose a del entry for this change. If so, it is re-pointed
                    // at the selected object itself, which is the shape for an autoshape, and
                    // appended to lists3.
                    if (!(tx.del == null))
                    {
                        tx.del.setObject(listobejict.get(0));
                        lists3.add(tx.del);
                    }
                } else if (listobejict.get(0) instanceof PPTAutoShape) {
                    PPTAutoShape pt = (PPTAutoShape) listobejict.get(0);
                    if (!(pt.getmTextBox().del == null)) {
                        pt.getmTextBox().del.setObject(listobejict.get(0));
                        lists3.add(pt.getmTextBox().del);
                    }
                }
            }
            setondown = true;
        }
    }



    /**
     * Unlike the 1 and 2 variants, this also marks the current slide as changed and flags its
     * thumbnail for redraw.
     */
    public void updateStringColorActivityBox(int mColor) {
        if (mCursor.updateStringColorInActivityBox(mColor)) {
            misNeedToBeSave = true;
            mdoc.getSlide(mcurrentSlideNumber).isContentChanged = true;
            mdoc.getSlide(mcurrentSlideNumber).setChangedForThumb(true);
            updateOnce();
        }
    }

    /**
     * Recolors the range sbegin..send with one color. Only the save flag is set, not the slide's
     * changed or thumbnail flags.
     */
    public void updateStringColorActivityBox1(int sbegin, int send, int mColor) {
        if (mCursor.updateStringColorInActivityBox1(sbegin, send, mColor)) {
            misNeedToBeSave = true;
            updateOnce();
        }
    }

    /**
     * Restores the range sbegin..send from list1, one color per character, as stored by
     * setfontcolor.
     */
    public void updateStringColorActivityBox2(int sbegin, int send, ArrayList<Integer> list1) {
        if (mCursor.updateStringColorInActivityBox2(sbegin, send, list1)) {
            misNeedToBeSave = true;
            updateOnce();
        }
    }

    public void addStringInActivityBox(String str) {
        if (mCursor.addStringInActivityBox(str)) {

            misNeedToBeSave = true;
            mdoc.getSlide(mcurrentSlideNumber).isContentChanged = true;
            mdoc.getSlide(mcurrentSlideNumber).setChangedForThumb(true);
            updateOnce();
        }
    }

    /**
     * Inserts str at position num. Only the save flag is set, not the slide's changed or thumbnail
     * flags.
     */
    public void addStringInActivityBox1(int num, String str) {
        if (mCursor.addStringInActivityBox1(num, str)) {
            misNeedToBeSave = true;
            updateOnce();
        }
    }

    /**
     * Records the character before the cursor as a DelteBean in both lists and lists3, then
     * deletes it through mCursor. The record holds the character, its size, flags and color, taken
     * at the cursor position. Recording needs iscurserCpone to be set and a TextBox or
     * PPTAutoShape as the first selected object.
     */
    private void deleteOneCharInActivityBox() {
        if (!(listobejict == null))
        {
            if (iscurserCpone == true) {
                if (listobejict.get(0) instanceof TextBox) {
                    TextBox tx = (TextBox)listobejict.get(0);
                    if (tx.getcurserCP() > 1) {
                        // The character at curserCP - 1 is the one about to be removed. Both '\n'
                        // and '\r' are stored as "\n".
                        if (tx.getmText().charAt(tx.getcurserCP() - 1) == '\n' || tx.getmText().charAt(tx.getcurserCP() - 1) == '\r') {
                            Log.i("baichaoqun6", "huiche");
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar("\n");
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        } else if (tx.getmText().charAt(tx.getcurserCP() - 1) == ' ') {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar(" ");
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        } else {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar(String.valueOf(tx.getmText().charAt(tx.getcurserCP() - 1)));
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        }
                    } else if (tx.getcurserCP() == 1) {
                        if (tx.getmText().charAt(tx.getcurserCP() - 1) == '\n' || tx.getmText().charAt(tx.getcurserCP() - 1) == '\r') {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar("\n");
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        } else if (tx.getmText().charAt(tx.getcurserCP() - 1) == ' ') {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar(" ");
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        } else {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar(String.valueOf(tx.getmText().charAt(tx.getcurserCP() - 1)));
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        }
                        iscurserCpone = false;
                    }
                } else if (listobejict.get(0) instanceof PPTAutoShape) {
                    PPTAutoShape pt = (PPTAutoShape)listobejict.get(0);
                    TextBox tx = pt.getmTextBox();
                    if (tx.getcurserCP() > 1) {
                        if (tx.getmText().charAt(tx.getcurserCP() - 1) == '\n' || tx.getmText().charAt(tx.getcurserCP() - 1) == '\r') {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar("\n");
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        } else if (tx.getmText().charAt(tx.getcurserCP() - 1) == ' ') {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar(" ");
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        } else {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar(String.valueOf(tx.getmText().charAt(tx.getcurserCP() - 1)));
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        }
                    } else if (tx.getcurserCP() == 1) {
                        if (tx.getmText().charAt(tx.getcurserCP() - 1) == '\n' || tx.getmText().charAt(tx.getcurserCP() - 1) == '\r') {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar("\n");
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        } else if (tx.getmText().charAt(tx.getcurserCP() - 1) == ' ') {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar(" ");
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        } else {
                            del = new DelteBean();
                            del.setCup(tx.getcurserCP());
                            del.setDeletechar(String.valueOf(tx.getmText().charAt(tx.getcurserCP() - 1)));
                            del.setIsdelete(1);
                            del.setDeletefontsize((short) getcurrentfontsize(tx.getcurserCP()));
                            del.setObject(listobejict.get(0));
                            del.setDeletefontflag(getcurrentflag(tx.getcurserCP()));
                            del.setDeletefontsflag(getcurrentfontsflag(tx.getcurserCP()));
                            del.setDeletefontcolor(getcurrentfontcolor(tx.getcurserCP()));
                            lists.add(del);
                            lists3.add(del);
                        }
                        iscurserCpone = false;
                    }
                }
            }
        }
            // The deletion runs whether or not a record was made above. The slide is marked
            // changed only when mCursor reports that a character was removed.
            if (mCursor.deleteOneCharInActivityBox()) {
                misNeedToBeSave = true;
                mdoc.getSlide(mcurrentSlideNumber).isContentChanged = true;
                mdoc.getSlide(mcurrentSlideNumber).setChangedForThumb(true);
                updateOnce();
                if (!(listobejict == null)) {
                    if (listobejict.get(0) instanceof TextBox) {
                        TextBox tx = (TextBox) listobejict.get(0);
                        Log.i("baichaoqun6", "cup" + tx.getcurserCP());
                    } else if (listobejict.get(0) instanceof PPTAutoShape) {
                        PPTAutoShape tx = (PPTAutoShape) listobejict.get(0);
                        Log.i("baichaoqun6", "cup" + tx.getmTextBox().getcurserCP());
                    }
                }
            }
    }

    /**
     * Removes the character at num. Only the save flag is set, not the slide's changed or
     * thumbnail flags.
     */
    public void deleteOneCharInActivityBox(int num) {
        if (mCursor.deleteOneCharInActivityBox(num)) {
            misNeedToBeSave = true;
            updateOnce();
        }
    }

    /**
     * Removes str at num. Only the save flag is set, not the slide's changed or thumbnail flags.
     */
    public void deleteOneCharInActivityBox(int num, String str) {
        if (mCursor.deleteOneCharInActivityBox(num, str)) {
            misNeedToBeSave = true;
            updateOnce();
        }
    }
    private void moveCurserPostion(int cp) {
        if (mCursor.moveCurserPostionInActivityBox(cp)) {
            updateOnce();
        }
    }

    private int getSelectX1() {
        return mCursor.getSelectX1();
    }

    private int getSelectY1() {
        return mCursor.getSelectY1();
    }

    private int getSelectX2() {
        return mCursor.getSelectX2();
    }

    private int getSelectY2() {
        return mCursor.getSelectY2();
    }

    /**
     * Replaces the list reference itself, so later records go into the caller's list.
     */
    public void setLists(ArrayList<DelteBean> lists) {
        this.lists = lists;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<DelteBean> getLists() {
        return lists;
    }

    public String getInputString() {
        return inputString;
    }

        @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                int bottom) {
            Log.i("PPTSurfaceView", "onLayout");
            super.onLayout(changed, left, top, right, bottom);
            // Layout work waits until mcanStartOperate allows it; before that only the base layout
            // runs.
            if (mcanStartOperate) {
                if (changed) {
                    // Any size change forces matchFullView, then rebuilds the bitmaps for every
                    // slide before redrawing.
                    misFirstLoad = true;
                    // 匹配全屏预览的比例
                    if (misFirstLoad) {
                        matchFullView();
                    }

                    CreateSlideBitmapInThread(mdoc.getAllSlide().size());
                    ReCreateBitmapInThread();
                    updateOnce();
                }

                // In portrait, a pending isshowinput is consumed once and nothing else is done.
                // Otherwise, while the input method is active, pos.y is moved down by mMargin if
                // the keyboard had been flagged as in, and that flag is then cleared.
                if (mPptActivity.mscreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (mPptActivity.isshowinput) {
                        mPptActivity.isshowinput = false;
                    }
                    else if(input.isActive()){
                        if (inputKeyboardIn) {
                            pos.y = pos.y + mMargin;
                        }else if (input.isActive()){
                        }
                        inputKeyboardIn = false;
                    }
                }
            }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // A new connection is created on every call.
        return new MyInputConnection(this, false);
    }

	// used for keyborad input, and close activity

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("dev_one", "keycode : " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			// The flag makes the next onCreateContextMenu call return without building a menu.
			isenter = true;

			if (isaddponit) {
				addStringInActivityBox("\r" + fname);
			} else {
				addStringInActivityBox("\r");
			}
			break;
		case KeyEvent.KEYCODE_DEL:
			deleteOneCharInActivityBox();
			break;
		case KeyEvent.KEYCODE_SPACE:
			addStringInActivityBox(" ");
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			moveCurserPostion(-1);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			moveCurserPostion(1);
			break;
		// Letter keys always insert lower case; shift state is not consulted.
		case KeyEvent.KEYCODE_A:
			addStringInActivityBox("a");
			break;
		case KeyEvent.KEYCODE_B:
			addStringInActivityBox("b");
			break;
		case KeyEvent.KEYCODE_C:
			addStringInActivityBox("c");
			break;
		case KeyEvent.KEYCODE_D:
			addStringInActivityBox("d");
			break;
		case KeyEvent.KEYCODE_E:
			addStringInActivityBox("e");
			break;
		case KeyEvent.KEYCODE_F:
			addStringInActivityBox("f");
			break;
		case KeyEvent.KEYCODE_G:
			addStringInActivityBox("g");
			break;
		case KeyEvent.KEYCODE_H:
			addStringInActivityBox("h");
			break;
		case KeyEvent.KEYCODE_I:
			addStringInActivityBox("i");
			break;
		case KeyEvent.KEYCODE_J:
			addStringInActivityBox("j");
			break;
		case KeyEvent.KEYCODE_K:
			addStringInActivityBox("k");
			break;
		case KeyEvent.KEYCODE_L:
			addStringInActivityBox("l");
			break;
		case KeyEvent.KEYCODE_M:
			addStringInActivityBox("m");
			break;
		case KeyEvent.KEYCODE_N:
			addStringInActivityBox("n");
			break;
		case KeyEvent.KEYCODE_O:
			addStringInActivityBox("o");
			break;
		case KeyEvent.KEYCODE_P:
			addStringInActivityBox("p");
			break;
		case KeyEvent.KEYCODE_Q:
			addStringInActivityBox("q");
			break;
		case KeyEvent.KEYCODE_R:
			addStringInActivityBox("r");
			break;
		case KeyEvent.KEYCODE_S:
			addStringInActivityBox("s");
			break;
		case KeyEvent.KEYCODE_T:
			addStringInActivityBox("t");
			break;
		case KeyEvent.KEYCODE_U:
			addStringInActivityBox("u");
			break;
		case KeyEvent.KEYCODE_V:
			addStringInActivityBox("v");
			break;
		case KeyEvent.KEYCODE_W:
			addStringInActivityBox("w");
			break;
		case KeyEvent.KEYCODE_X:
			addStringInActivityBox("x");
			break;
		case KeyEvent.KEYCODE_Y:
			addStringInActivityBox("y");
			break;
		case KeyEvent.KEYCODE_Z:
			addStringInActivityBox("z");
			break;
		case KeyEvent.KEYCODE_BACK:
			// Unsaved work shows a save, cancel or discard dialog and consumes the key. Without
			// changes the activity finishes and the key still reaches super.
			if (CloseFile()) {

				final AlertDialog dialog = new AlertDialog.Builder(mPptActivity)
						.setIcon(R.drawable.icon_dialog_question)
						.setTitle(
								mPptActivity
										.getResources()
										.getString(R.string.wordeditor_file_changed))
						.setPositiveButton(
								mPptActivity.getResources()
										.getString(
												R.string.wordeditor_alert_dialog_save),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// A new presentation goes through Save As. An existing one
										// is written to linshi.ppt under Constant.Tmp_Path.
										if (Constant.isNewPpt) {
											mPptActivity.FileSaveAs();
										} else {
											String fileName = Constant.Tmp_Path
													+ "/linshi.ppt";

											mPptActivity.saveAsFileImp(
													fileName, false);
										}
									}
								})
						.setNegativeButton(
								mPptActivity.getResources()
										.getString(
												R.string.wordeditor_alert_dialog_cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								})
						.setNeutralButton(
								mPptActivity.getResources()
										.getString(
												R.string.wordeditor_alert_dialog_discard),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Discarding clears isNewPpt before closing, so it does
										// not carry over.
										Constant.isNewPpt = false;
										mdoc.Read_closeDocument();
										mPptActivity.finish();
									}

								}).create();
				dialog.show();
				return true;
			} else {
				mPptActivity.finish();
			}
			break;

		case KeyEvent.KEYCODE_1:
		case KeyEvent.KEYCODE_2:
		case KeyEvent.KEYCODE_3:
		case KeyEvent.KEYCODE_4:
		case KeyEvent.KEYCODE_5:
		case KeyEvent.KEYCODE_6:
		case KeyEvent.KEYCODE_7:
		case KeyEvent.KEYCODE_8:
		case KeyEvent.KEYCODE_9:
		case KeyEvent.KEYCODE_0:
			// KEYCODE_0 to KEYCODE_9 are consecutive, so KEYCODE_5 - KEYCODE_0 gives "5".
			addStringInActivityBox(String.valueOf(keyCode
					- KeyEvent.KEYCODE_0));
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true, and tears nothing down, when there are unsaved changes or the presentation is
	 * new, so the caller can ask first. Otherwise it stops the reader, closes the document, stops
	 * the draw thread and then the bitmap thread.
	 */
	public boolean CloseFile() {
		boolean ret = false;

		if (this.isChanged() || Constant.isNewPpt) {
			ret = true;
		} else

		{

			if (mPptActivity.reader != null) {
				if (mPptActivity.reader.isAlive()) {
					mPptActivity.reader.safeStop();
				}
			}

			mdoc.Read_closeDocument();

			try {
				// The draw loop must poll misRun to leave. join then blocks until it has.
				if (this.mThread.isAlive()) {
					this.misRun = false;
					mThread.join();
				}

				Log.i("PPTSurfaceView", "mThread stopped");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mCreateBitmapThread.safeStop();
		}

		return ret;
	}

	public boolean isChanged() {
		boolean ret = false;
		// Without a document there is nothing to save, whatever misNeedToBeSave says.
		if (this.mdoc == null) {
			ret = false;
		} else {
			ret = this.misNeedToBeSave;
		}
		return ret;
	}

	public void cancelAllSelect() {
		if (this.mdoc == null
				|| this.mdoc.getSlideNumber() <= 0)
			return;
		// Slides run from 1 to getSlideNumber() inclusive. Slides that come back null are skipped.
		for (int i = 1; i <= this.mdoc.getSlideNumber(); i++) {
			PPTSlide slide = this.mdoc.getSlide(i);
			if (slide == null) {
				continue;
			}
			slide.cancelAllSelect();
		}
	}

	public void setDownMode(int i) {
		this.downMode = i;
	}

	public boolean onTouch(View view, MotionEvent event) {
		isstopeddraw = false;
		if (this.mPptActivity.isdrawinfo) {
			stopSlide1();
			this.mPptActivity.isdrawinfo = false;
		}
		if (this.misSelectMode) {
			onTouchOfSelectMode(event);
		} else {
			boolean ret = false;
			// Converts screen pixels to slide coordinates by removing the pan offset and the zoom.
			// For example, a touch at x 300 with pos.x 100 and mZoom 2 gives 100.
			float x = (event.getX() - pos.x) / mZoom;
			float y = (event.getY() - pos.y) / mZoom;

			// Returning here also keeps the event from reaching the gesture detector.
			if (!this.mcanStartOperate) {
				return ret;
			}
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				Log.i("PPTSurfaceView", "ACTION_DOWN");
				this.mode = 0;
				switch (PPTMode.mode) {
				case 0:
					this.mode = 1;
					this.downMode = 0;
					break;
				case 1:
					this.touchMove = false;
					PPTObject tmpobj;
					Log.i("cursor:", "x =" + String.valueOf(x) + "y= "
							+ String.valueOf(y));
					tmpobj = mCursor.getCurrentSelectObject();
					if (tmpobj != null) {
						// A rotated selection gets the touch point passed through CoordExcursion
						// around PPTObject.mmPonit before onDown. lastDegree is passed as is and
						// takes precedence. mrorate_c is converted from degrees to radians first.
						if (tmpobj.lastDegree != 0) {
							float x0 = CoordExcursion.getX(x, y,
									PPTObject.mmPonit.x,
									PPTObject.mmPonit.y,
									tmpobj.lastDegree);
							float y0 = CoordExcursion.getY(x, y,
									PPTObject.mmPonit.x,
									PPTObject.mmPonit.y,
									tmpobj.lastDegree);
							tmpobj.onDown(x0, y0, tmpobj);
						} else if (tmpobj.mrorate_c != 0) {
							float x0 = CoordExcursion.getX(x, y,
									PPTObject.mmPonit.x,
									PPTObject.mmPonit.y,
									(float) Math.toRadians(tmpobj.mrorate_c));
							float y0 = CoordExcursion.getY(x, y,
									PPTObject.mmPonit.x,
									PPTObject.mmPonit.y,
									(float) Math.toRadians(tmpobj.mrorate_c));
							tmpobj.onDown(x0, y0, tmpobj);
						} else {
							tmpobj.onDown(x, y, tmpobj);
						}
					}
					if (input.isActive()) {
						if (inputKeyboardIn) {
							// Undoes the portrait shift of mMargin made when the keyboard came in.
							// Clearing inputKeyboardIn makes sure it is undone only once.
							if (mPptActivity.mscreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
								pos.y += mMargin;
							}
							inputKeyboardIn = false;
						}

						input.hideSoftInputFromWindow(
								getWindowToken(), 0);
					}

					if (tmpobj != null && tmpobj.isSelect) {

						touchDown = isSelectDown((int) x, (int) y);
					} else {
						touchDown = false;
					}
					mEditorMode = true;

					break;

				default:
					break;
				}
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				Log.i("PPTSurfaceView", "ACTION_POINTER_DOWN");
				oldDist = spacing(event);
				zoomdown = mZoom;
				// Two fingers closer than 10 px do not start a pinch, which keeps newDist /
				// oldDist from blowing up on a tiny divisor.
				if (oldDist > 10f) {
					midPoint(mid, event);
					mode = 2;
					makeUpPictureForZoom();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				Log.i("PPTSurfaceView", "ACTION_MOVE");
				if (mode == 1) {

				} else if (mode == 2) {

					newDist = spacing(event);

					if (newDist > 10f) {

						// Pinch zoom is measured against the zoom at the moment the second finger
						// went down. For example, with zoomdown 1.0, oldDist 100 and newDist 150,
						// the target is 1.5.
						float scale = newDist / oldDist;
						// Clamping order matters. A pinch that crosses 1.0 from either side first
						// stops at exactly 1.0. Above that the limit is mZoom_Max (2.0), below it
						// mZoom_Min_Z (0.5). For example, 1.0 * 2.5 gives 2.0, and starting at 1.5
						// a target of 0.9 snaps to 1.0.
						if (mZoom < mZoom_Min
								&& zoomdown * scale >= mZoom_Min) {
							mZoom = mZoom_Min;
						}

						else if (zoomdown * scale >= mZoom_Max) {
							mZoom = mZoom_Max;
						} else if (mZoom > mZoom_Min
								&& zoomdown * scale <= mZoom_Min) {
							mZoom = mZoom_Min;
						} else if (zoomdown * scale <= mZoom_Min_Z) {
							mZoom = mZoom_Min_Z;
						} else {
							mZoom = zoomdown * scale;
						}
						updateOnce();
					}
				} else {
					switch (PPTMode.mode) {
					case 1:
						setSelectMove((int) (x), (int) (y));
						break;
					default:
						break;
					}

				}
				break;

			case MotionEvent.ACTION_UP:
				Log.i("PPTSurfaceView", "ACTION_UP");

				if (this.isIndexPage) {
					Toast.makeText(PPTActivity.getContext(),
							R.string.viewer_msg_firstpage, Toast.LENGTH_SHORT)
							.show();
				} else if (this.isEndPage) {
					Toast.makeText(PPTActivity.getContext(),
							R.string.viewer_msg_lastpage, Toast.LENGTH_SHORT)
							.show();
				}
				// lifting the last finger is handled like a pointer up
			case MotionEvent.ACTION_POINTER_UP:
				Log.i("PPTSurfaceView", "ACTION_POINTER_UP");

				switch (PPTMode.mode) {
				case 0:

					if (mode == 1) {
						// A one-finger release in mode 0 runs the move-up animation only at the
						// minimum zoom. When zoomed, the drag does nothing here.
						if (mZoom == mZoom_Min) {
							updateAllTheTime();
							CreateOnMoveUpAnimation();
							updateOnce();
						}

					} else if (mode == 2) {
						mode = 0;
						// On release, a gesture that began below 1.0 ends no higher than 1.0, and
						// one that began above ends no lower. viewZoom then gets the start zoom,
						// the end zoom and the finger midpoint.
						if (zoomdown < mZoom_Min
								&& mZoom >= mZoom_Min) {
							mZoom = mZoom_Min;
						} else if (zoomdown > mZoom_Min
								&& mZoom <= mZoom_Min) {
							mZoom = mZoom_Min;
						}
						viewZoom(zoomdown, mZoom, mid);
						updateOnce();
					}

					break;

				case 1:
					if (mode == 2) {
						mode = 0;
						if (zoomdown < mZoom_Min
								&& mZoom >= mZoom_Min) {
							mZoom = mZoom_Min;
						} else if (zoomdown > mZoom_Min
								&& mZoom <= mZoom_Min) {
							mZoom = mZoom_Min;
						}
						viewZoom(zoomdown, mZoom, mid);
						updateOnce();
					} else {
						PPTObject tmpobj = mCursor.getCurrentSelectObject();
						if (tmpobj != null) {
							tmpobj.onUp(x, y, tmpobj);
							listobejict = new ArrayList<PPTObject>();
							listobejict.add(tmpobj);
							// A finished move records the object's del bean in lists when present
							// and its getbean() in lists3. Clearing the moving flag means the same
							// move is recorded only once.
							if (tmpobj.isMovening()) {

								if (tmpobj.del != null) {
									this.lists.add(tmpobj.del);
									setondown = false;
									romovetymove = true;
								}
								this.lists3.add(tmpobj.getbean());
								Log.i("dev_two6", "obeject"
										+ tmpobj.getbean());
								tmpobj.setMovening(false);
								setondown = true;
								isdelete = true;
								isadd = true;
							}
							setflag = true;
							setfontcolor = true;
							setfontsize = true;
							setondown = true;
						}
						updateOnce();
						break;
					}
				default:
					break;
				}
				// Runs after every release, including the pinch and edit branches above.
				setCursor((int) (x), (int) (y));
				touchMove = false;
				break;
			}
		}
		// The gesture detector sees every event, in select mode too.
		if (this.gestureDetector != null) {
			this.gestureDetector.onTouchEvent(event);
		}
		// Always false, so the view's own touch handling still runs after this listener.
		return false;
	}

	public boolean isSelectDown(int x, int y) {
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		if (tmpobj != null) {
			tmpobj.isInBox(x, y);
		}
		return tmpobj.isSelect;
	}

	public boolean setSelectDown(int x, int y) {
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		// The selected object is edited and redrawn only when the cursor reports a hit.
		boolean down = mCursor.setSelectDown(this.mcurrentSlideNumber, x, y);
		if (down) {
			tmpobj.edit();
			updateOnce();
			return true;
		} else {
			return false;
		}
	}

	public void setSelectMove(int x, int y) {
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		if (mCursor.setSelectMove(this.mcurrentSlideNumber, x, y)) {
			tmpobj.edit();
			updateOnce();
		}
	}

	private float spacing(MotionEvent event) {
		try {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return (float) Math.sqrt(x * x + y * y);
		} catch (IllegalArgumentException e) {
			Log.i("spacing", e.getStackTrace().toString());
			e.printStackTrace();
		}
		// Reached when the event has no second pointer. The 0 stays under the 10 px threshold, so
		// no zoom step follows.
		return 0;
	}

	/** 取手指中点 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	// --------------------context Menu-----------------

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		if (isenter) {
			isenter = false;
			return;
		}
		Log.i("PPTSurfaceView", "onCreateContextMenu");
		super.onCreateContextMenu(menu);
		CharSequence[] sq;
		if (this.input.isActive()) {
			this.input.hideSoftInputFromWindow(getWindowToken(), 0);
		}
		switch (PPTMode.mode) {
		case 1:
			sq = getResources().getStringArray(R.array.menu_pptedit);
			Log.d("PPT--Error", "touchMove : " + touchMove);
			PPTObject tmpobj = mCursor.getCurrentSelectObject();
			// Items appear only for a tap, not after a drag. Images get two extra entries, 222 and
			// 333, so the string array needs six entries.
			if (tmpobj != null && !touchMove) {
				if (tmpobj instanceof PPTImage) {
					menu.add(0, 100, 0, sq[0]);
					menu.add(0, 101, 1, sq[1]);
					menu.add(0, 103, 3, sq[3]);
					menu.add(0, 222, 4, sq[4]);
					menu.add(0, 333, 5, sq[5]);
					{
						PPTObject tmpobj1 = mCursor.getCurrentCopiedObject();
						PPTObject tmpobj2 = mCursor.getCurrentCutObject();

						// Paste, id 102, is offered only while a copied or cut object is held. Its
						// order 2 puts it between items 101 and 103.
						if (tmpobj1 != null || tmpobj2 != null)
							menu.add(0, 102, 2, sq[2]);
					}
					break;
				} else {
					menu.add(0, 100, 0, sq[0]);
					menu.add(0, 101, 1, sq[1]);
					menu.add(0, 103, 3, sq[3]);
					{
						PPTObject tmpobj1 = mCursor.getCurrentCopiedObject();
						PPTObject tmpobj2 = mCursor.getCurrentCutObject();

						if (tmpobj1 != null || tmpobj2 != null)
							menu.add(0, 102, 2, sq[2]);
					}
					break;

				}
			}
			break;
		default:
			break;
		}
	}

	public void saveimage(String s) {
		PPTSurfaceView.this.imagepath = s;
		// 通过LayoutInflater来加载一个xml的布局文件作为一个View对象
		this.view = inflate(this.context, R.layout.saveasfiledlg_white, null);
		// 设置我们自己定义的布局文件作为弹出框的Content
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle(R.string.saveastitlemsg_image);
		builder.setView(this.view);

		this.mFileList = ((TextView) this.view.findViewById(R.id.filelist));
		this.mFileList.setText(s);

		this.txtpath = ((EditText) this.view.findViewById(R.id.saveasfilename));

		this.otherdir = ((ImageButton) this.view.findViewById(R.id.otherdir));
		this.otherdir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker opens only when one of the two SD cards is present. Its result comes
				// back to the activity under request code 250.
				if ((Constant.isSdcardExists())
						|| (Constant.isSdcard2Exists())) {
					Intent saveasfile = new Intent(
							PPTSurfaceView.this.mPptActivity, SaveAsFile.class);
					Log.i("dev_two", "pptimg.getimageName()      :"
							+ PPTSurfaceView.this.pptimg.getimageName());
					saveasfile.putExtra("LastPathName",
							PPTSurfaceView.this.pptimg.getimageName());

					// Passes only the last path segment as the default name. For example,
					// "/a/b/pic.png" gives "pic.png".
					String s = PPTSurfaceView.this.pptimg.getimageName();
					saveasfile.putExtra(
							"typedSaveAsFileName",
							s.substring(s.lastIndexOf("/") + 1));
					PPTSurfaceView.this.mPptActivity.startActivityForResult(
							saveasfile, 250);
					PPTSurfaceView.this.altdlg.dismiss();
				}
			}
		});
		// 设置button
		builder.setPositiveButton(R.string.wordeditor_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// An empty name only shows a toast, and nothing is written.
						if (PPTSurfaceView.this.txtpath.getText().length() > 0) {
							try {

								final FileInputStream in = new FileInputStream(
										PPTSurfaceView.this.pptimg
												.getimageName());

								FileOutputStream out = new FileOutputStream(
										PPTSurfaceView.this.imagepath + "/"
												+ PPTSurfaceView.this.txtpath
														.getText() + ".png");
								// Copies the image file in 1 KB chunks. The target name always
								// gets ".png", whatever the source format is.
								byte[] buf = new byte[1024];
								try {
									for (;;) {
										int i = in.read(buf);
										if (i == -1)
											break;
										out.write(buf, 0, i);
									}
									out.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(PPTSurfaceView.this.context,
									R.string.empty_file_name, 100).show();

						}
						Log.i("dev_two", "ddddd   :"
								+ PPTSurfaceView.this.imagepath
								+ "/" + PPTSurfaceView.this.txtpath.getText());

					}
				});

		builder.setNegativeButton(R.string.wordeditor_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						PPTSurfaceView.this.altdlg.dismiss();
					}
				});
		this.altdlg = builder.show();
	}
	
	public boolean onContextItemSelected(MenuItem item) {
		Log.i("PPTSurfaceView", "onContextItemSelected");
		boolean ret = false;
		// Object menu items act only when PPTMode.mode is 1. Unknown ids still count as handled.
		if(PPTMode.mode != 1)
			return false;
		switch(item.getItemId()){
		case 100:
			cutObject();		
			misNeedToBeSave = true;
			mdoc.getSlide(mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(mcurrentSlideNumber).setChangedForThumb(true);//剪切对象后更新缩略图
			ret = true;
			break;
		case 101:
			// Copy only marks the object, so the document is not flagged for saving.
			copyObject();
			ret =  true;
			break;
		case 102:
			pasteObject();
			misNeedToBeSave = true;
			mdoc.getSlide(mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(mcurrentSlideNumber).setChangedForThumb(true);//粘贴对象后更新缩略图
			ret = true;
			break;
		case 103:
			deleteObject();
			misNeedToBeSave = true;
			mdoc.getSlide(mcurrentSlideNumber).isContentChanged = true;
			mdoc.getSlide(mcurrentSlideNumber).setChangedForThumb(true);//删除对象后更新缩略图
			ret = true;
			break;
		case 222:		
			// Ids 222 and 333 assume the selected object is a PPTImage; any other type throws
			// ClassCastException.
			pptimg = (PPTImage)(mCursor.getCurrentSelectObject());
			Log.i("ImageMenu",pptimg.getimageName()+"");
			
			Intent intent = new Intent();
			intent.putExtra("imagePath", pptimg.getimageName());
			intent.setClass(mPptActivity, ImageActivity.class);
			intent.putExtra("FromOffReader", true);
			PersistenceAll hostory=new PersistenceAll(true);
			hostory.addToRecent(pptimg.getimageName(), 0);//添加到最近记录
			hostory.WritePersistence();
			mPptActivity.startActivity(intent);
			ret = true;
			break;
		case 333:
			pptimg = (PPTImage)(mCursor.getCurrentSelectObject());
			Log.i("ImageMenu","");
			
			saveimage(Constant.getRootdir());
			ret = true;
			break;
		default:
			ret = true;
			break;
		}
		return ret;
	}

	public boolean newSlide() {
		Log.i("PPTSurfaceView", "newSlide");
		boolean ret = false;
		// Needs at least one slide. The new slide goes right after the current one.
		if (mdoc != null && mdoc.getSlideNumber() > 0) {
			PPTSlide slide = new PPTSlide(mcurrentSlideNumber+1);
			mdoc.addSlide(slide, mcurrentSlideNumber+1);
			ret = true;		
			misNeedToBeSave = true;
			updateOnce();
		}

		return ret;
	}

	public boolean cutSlide() {
		Log.i("PPTSurfaceView", "cutSlide");
		boolean ret = false;
		PPTSlide slide =  mdoc.getCurrentSlide();
		if (slide != null) {
			slide.cut();
			ret = true;
		}
		misNeedToBeSave = true;
		updateOnce();
		return ret;
	}

	public boolean copySlide() {
		Log.i("PPTSurfaceView", "copySlide");
		
		pasteOffset = 1;
		
		//清除上一次粘贴得到的newSlide的复制标志
		boolean ret = false;
		PPTSlide slide = null;
		// Clears the flag left on the last pasted slide, so only the slide copied now carries the
		// copy flag.
		if(newSlide != null){
			newSlide.uncopy();		//设置为false
			newSlide = null;		//置空
		}
		slide = mdoc.getSlide(mcurrentSlideNumber);
		
		//复制当前的Slide对象
		PPTSlide cpSlide = null; 
		try {
			cpSlide = (PPTSlide) slide.clone();
			cpSlide.copy();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		if (slide != null) {
			slide.copy();//让这个被copy的Slide知道它自己要被copy
			ret = true;
		}
		
		pasteAnchorSlide = slide.getSlideNumber();
		
		updateOnce();
		return ret;
	}

	public boolean pasteSlide() {
		Log.i("PPTSurfaceView", "pasteSlide");	
		PPTSlide slide = mdoc.getCurrentCopiedSlide();
		
		if(slide != null)
		{
			//复制
			try {
				newSlide = (PPTSlide)slide.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			
			// The clone must not carry the source slide's ID.
			newSlide.setSlideID(0);
			
			// With no current slide, or an empty one, the copy is inserted at position 1.
			int num = 1;		//插入的页索引
			if ((mdoc.getCurrentSlide() != null) && (mdoc.getCurrentSlide().objs.size() != 0) )
			{
				// pasteOffset is the offset added to mcurrentSlideNumber while the paste target
				// matches pasteAnchorSlide. copySlide resets it to 1 and each paste increments it.
				// Pasting onto another slide resets the anchor, so that paste goes right after the
				// current slide.
				if(pasteAnchorSlide == mdoc.getCurrentSlide().getSlideNumber())
				{
					num = mcurrentSlideNumber + pasteOffset;
					Log.d("SlidePaste", "同一页，当前焦点PPT页码: " + mcurrentSlideNumber);
					Log.d("SlidePaste", "同一页，插入PPT页码: " + num);
				}
				else
				{
					pasteOffset = 0;
					num = mcurrentSlideNumber + 1;
					pasteAnchorSlide = mcurrentSlideNumber;
					Log.d("SlidePaste", "不同页，当前焦点PPT页码: " + mcurrentSlideNumber);
					Log.d("SlidePaste", "不同页，插入PPT页码: " + num);
				}
				
			}	
			else{Log.d("SlidePaste", "未选中要插入的PPT标识页");}
			
			newSlide.setNewSlide(true);
			//bmp缓存路径置空
			newSlide.setMslidePicPath("");
			mdoc.addSlide(newSlide, num);
			
			//当前编辑页码加一
			mcurrentSlideNumber++;
			
			pasteOffset++;
			
			//粘贴工作完成后，复制标志转到新的页上
			slide.uncopy();
			// The copy flag moves to the new slide, so the next paste clones the newest copy.
			newSlide.copy();
		}
		else{Log.d("SlidePaste", "未复制");}
		
		// A cut slide is only marked; pasting clears the mark here.
		slide = mdoc.getCurrentCutSlide();
		if (slide != null) {
			slide.uncut();// 设置为false
		} 
		misNeedToBeSave = true;
		updateOnce();
		return true;
	}

	public boolean deleteSlide() {
		Log.i("PPTSurfaceView", "deleteSlide");
		boolean ret = false;
		PPTSlide slide = mdoc.getSlide(mcurrentSlideNumber);

		if (slide != null) {
			slide.delete();
			// The index passed is one less than the current slide number, floored at 0.
			mdoc.deleteSlide(slide, mcurrentSlideNumber > 0 ? mcurrentSlideNumber -1 : 0);
			ret = true;
		} else {
			Toast.makeText(context, "删除失败！请选择要删除的页", Toast.LENGTH_SHORT).show();
		}
		misNeedToBeSave = true;
		updateOnce();
		return ret;
	}

	public boolean newObject() {
		Log.i("PPTSurfaceView", "newObject");
		return false;
	}

	/**
	 * Only marks the object; pasteObject moves it.
	 */
	public boolean cutObject() {
		Log.i("PPTSurfaceView", "cutObject");
		boolean ret = false;
		PPTObject tmpobj = mCursor.getCurrentSelectObject();		
		if (tmpobj != null) {
			tmpobj.cut();		
			ret = true;
		}
		updateOnce();
		return ret;
	}

	public boolean copyObject() {
		Log.i("PPTSurfaceView", "copyObject");
		boolean ret = false;
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		
		if (tmpobj != null)
		{
			tmpobj.copy();//让这个被copy的Obj知道它自己要被copy
			ret = true;
		}
		updateOnce();
		return ret;
	}

	public boolean pasteObject() {
		Log.i("PPTSurfaceView", "pasteObject");		
		PPTObject tmpobj = mCursor.getCurrentCopiedObject();
		
		if(tmpobj != null)
		{	
			//复制对象
			PPTObject newObject = null;
			try {
				newObject = (PPTObject) tmpobj.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			
			PPTSlide slide = mdoc.getSlide(mcurrentSlideNumber);
			if(newObject != null && slide != null && slide.objs != null)
			{
				slide.objs.add(newObject);
			}			
			//粘贴到手指按下的位置
			newObject.paste((this.mdownpos.x - this.pos.x)/mZoom, (this.mdownpos.y - this.pos.y)/mZoom);	
			
			//粘贴工作完成后，取消对应的复制标志
			tmpobj.uncopy();
			// Both flags are cleared, so a copied object is pasted only once.
			newObject.uncopy();
		}
		// A cut object is repositioned in place rather than cloned, at the last finger-down point
		// in page units.
		tmpobj = mCursor.getCurrentCutObject();
		if(tmpobj != null){
			tmpobj.paste((this.mdownpos.x - this.pos.x)/mZoom, (this.mdownpos.y - this.pos.y)/mZoom);		
			tmpobj.uncut();
		}
		
		updateOnce();
		return true;
	}

	/**
	 * The dialog is asynchronous. This method returns false and calls updateOnce before the user
	 * answers, and the deletion happens later in the OK handler.
	 */
	public boolean deleteObject() {
		Log.i("PPTSurfaceView", "deleteObject");		
		boolean ret = false;
		
		//删除对话框
		new AlertDialog.Builder(context)
		.setIcon(R.drawable.icon_dialog_question_del)
		.setTitle(R.string.hyf_delete_dialog_title)
		.setMessage(R.string.hyf_delete_dialog_info)
		.setPositiveButton(R.string.alert_dialog_ok,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				// 不是null才去delete			
				PPTObject tmpobj = mCursor.getCurrentSelectObject();			
				if (tmpobj != null) 
				{
					tmpobj.delete();//告诉自己要被删除
				}
				
				//从页中删除被标记的对象
				int deleteNumber = mCursor.getCurrentDeletedObjectNumber();
				PPTSlide slide = mdoc.getSlide(mcurrentSlideNumber);
				if (-1 != deleteNumber) {
					slide.objs.remove(deleteNumber);//删除此对象
					// mtoast is reused, so repeated deletes replace its text instead of stacking
					// toasts.
					if(toast != null)
					{
						toast.cancel();//消除toast效果
					}
					
					//删除操作的反馈信息
					if(mtoast != null) //非空判断
					{
						mtoast.setText(R.string.hyf_delete_success);
					}
					else 
					{
						mtoast = Toast.makeText(context, R.string.hyf_delete_success, Toast.LENGTH_SHORT);
					}				
				} else 
				{
					if (mtoast != null) 
					{
						mtoast.setText(R.string.hyf_delete_error);
					} 
					else 
					{
						mtoast = Toast.makeText(context, R.string.hyf_delete_error, Toast.LENGTH_SHORT);
					}
				}
				
				mtoast.show();
				unDeleteInSlide(slide);//清除删除标志
			}
		})
		.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				unDeleteInSlide(null);//取消删除标志
			}
		}).show();
		
		updateOnce();
		return ret;
	}

	//手指刚接触屏幕时触发
	@Override
	public boolean onDown(MotionEvent e) 
	{
		Log.i("PPTSurfaceView", "onDown");
		boolean ret = false;
		//将手指接触的点赋给Point对象
		mdownpos.x = (int) e.getX();
		mdownpos.y = (int) e.getY();
		switch (PPTMode.mode) 
		{
			case 1: 
			{
				//将SurfaceView上的坐标转换为页面上未缩放的坐标
				float x = (e.getX() - pos.x) / mZoom;
				float y = (e.getY() - pos.y) / mZoom;
				
				if (touchDown == false) 
				{
					// A tap during automatic playback only stops it; selection still proceeds.
					if (misPptslide) 
					{
						//正在自动播放时，点击就停止播放
						stopSlide();
						mPptActivity.isdrawinfo = false;						
					}
					
					//单击选中
					Log.i("cursor:","x ="+String.valueOf(x) + "y= " + String.valueOf(y));
					setSingleTapSelect((int) x, (int) y);
					PPTObject tmpobj = mCursor.getCurrentSelectObject();	//获得当前选中的对象
					
					if (tmpobj != null) 
					{
						//旋转的处理
						if(tmpobj.lastDegree != 0)
						{
							//获得在旋转坐标系上的坐标
							float x0 = CoordExcursion.getX(x, y, PPTObject.mmPonit.x, PPTObject.mmPonit.y, tmpobj.lastDegree);
							float y0 = CoordExcursion.getY(x, y, PPTObject.mmPonit.x, PPTObject.mmPonit.y, tmpobj.lastDegree);
							
							//完成点击的响应
							tmpobj.onDown(x0, y0, tmpobj);
						}
						else if(tmpobj.mrorate_c != 0)
						{
							//获得在旋转坐标系上的坐标
							float x0 = CoordExcursion.getX(x, y, PPTObject.mmPonit.x, PPTObject.mmPonit.y, (float)Math.toRadians(tmpobj.mrorate_c));
							float y0 = CoordExcursion.getY(x, y, PPTObject.mmPonit.x, PPTObject.mmPonit.y, (float)Math.toRadians(tmpobj.mrorate_c));
							
							//完成点击的响应
							tmpobj.onDown(x0, y0, tmpobj);
						}
						else
						{
							//传入原来的坐标，完成点击的响应
							tmpobj.onDown(x, y, tmpobj);	
						}
					}					
					ret = true;
				}
				else //touchDown为true的话
				{
					setSelectDown((int) x, (int) y);//传入原来的坐标
				}
			} 
			break;
			default:
				break;
		}

		return ret;
	}

	//在手指快速移动后松开屏幕时触发
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) 
	{
		Log.i("PPTSurfaceView", "onFling");
				
		//当前页码未到达最后一页
		if(mCreateBitmapThread.currentPage < mCreateBitmapThread.mEndPage)
		{
			mCreateBitmapThread.isRun = true;
		}
		return false;
	}

	//手指按在屏幕上超过一段时间，会触发此方法
	@Override
	public void onLongPress(MotionEvent e) 
	{
		Log.i("PPTSurfaceView", "onLongPress");
	}

	//根据滑动距离和页面位置设置滚动方向
	public boolean setMoveDirection(float distanceX, float distanceY, boolean isfirstpage, boolean islastpage)
	{
		boolean ret = false;
		
		// Share of the view height above the current page's bottom edge plus margin. For example,
		// pos.y -300, page height 800, margin 20 and view height 1000 give 0.52. Above 0.75 gives
		// direction 1, below 0.25 gives direction 2.
		float fRate = (float)(Math.abs(pos.y + mpageSize.height() + mMargin)) * 1.0f / mviewPos.height();
		
		//开始时不滚动
		mslideMoveDirection = 0;
		
		if (distanceY > 0)
		{
			//当前不是最后一页，并且未到达最后一页的末尾
			if(mcurrentSlideNumber != mdoc.getSlideNumber() && islastpage == false)
			{
				//页面底部所占比例
				if(fRate > 0.75f)
				{
					mslideMoveDirection = 1; 
				}
				else
				{
					mslideMoveDirection = 2;
				}
			}
			else
			{
				mslideMoveDirection = 1;  
			}
		}
		else if (distanceY < 0)
		{		
			//第一页并且已到达第一页的顶部
			if(mcurrentSlideNumber == 1 && isfirstpage == true) 
			{
				mslideMoveDirection = 2;
			}
			else if(fRate < 0.25f)
			{
				mslideMoveDirection = 2;
			}
			else
			{
				mslideMoveDirection = 1;  
			}
		}
		else
		{
			//不滚动
			mslideMoveDirection = 0;
		}
		return ret;
	}
	
	//按住屏幕移动时触发
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		Log.i("PPTSurfaceView", "onScroll");
		isstopeddraw = false;
		boolean ret = false;
		boolean isfirstpage = false;
		boolean islastpapge = false;
		isIndexPage = false;
		isEndPage = false;
		switch (PPTMode.mode) 
		{
			case 0:
			{
				if(distanceX > 0 || distanceY > 0)
				{
					downMode = 1;
				}
				
				if(inputKeyboardIn)
				{
					inputKeyboardIn = false;
				}
				
				if (mode == 1) {
					int preSlideNumber = mcurrentSlideNumber - 1;
					int nextSlideNumber = mcurrentSlideNumber + 1;					
					// Clears selection and text cursors on the neighbouring slides before
					// scrolling. Slide 0 and numbers past the end are skipped.
					if(preSlideNumber != 0 && mdoc.getSlide(preSlideNumber) != null)
					{
						mdoc.getSlide(preSlideNumber).cancelAllSelect();
						mdoc.getSlide(preSlideNumber).cancelCursorInTextBox();
					}
					
					if(nextSlideNumber <= mdoc.getSlideNumber() && mdoc.getSlide(nextSlideNumber) != null)
					{
						mdoc.getSlide(nextSlideNumber).cancelAllSelect();
						mdoc.getSlide(nextSlideNumber).cancelCursorInTextBox();
					}
					
					//上下移动
					pos.y -= distanceY;
					
					//左右移动
					if (isCanMoveX() && (pos.x - distanceX <= 100)
							&& ((pos.x + mpageSize.width()) - distanceX) >= (mviewPos.width() - 100)) {
						pos.x -= distanceX;
					}
					if (distanceX != 0.0f || distanceY != 0.0f) 
					{
						//当前页已完全移出屏幕上方
						if ((float) pos.y + morgPageSize.height() * mZoom <= 0)
						{
							//未翻到最后一页
							if(mcurrentSlideNumber + 1 <= mdoc.getSlideNumber()) 
							{
								mcurrentSlideNumber++;
								
								//换页后的坐标映射							
								pos.y += mMargin + (float) morgPageSize.height() * mZoom;
							}
							else
							{
								isEndPage = true;
								islastpapge = true;
							}
						}
						else if (pos.y >= mMargin && mcurrentSlideNumber > 0) 
						{
							//非第一张幻灯片
							if(mcurrentSlideNumber - 1 >= 1) 
							{
								mcurrentSlideNumber--;
								
								//换页后的坐标映射							
								pos.y -= mMargin + (float) morgPageSize.height() * mZoom;
							}
							else
							{
								isIndexPage = true;
								isfirstpage = true;								
							}
						}
					}
					
					//设置滚动方向
					setMoveDirection(distanceX, distanceY, isfirstpage, islastpapge);
					
					//从按下开始的滚动时，在线程中生成位图
					if(e1.getAction() == MotionEvent.ACTION_DOWN)
					{
						CreateSlideBitmapInThread(mPptActivity.mpagenum);
						StartBitmapThreat();
					}
					
				}
				ret = true;
				break;
			}
			case 1:
			{
				
				touchMove = true;
			    if(pos == null)
			    {
			    	return false;
			    }
			    
			    //临时存储x和y方向移动的距离
			    float mtemp_x = 0;
			    float mtemp_y = 0;	
			    
			    //临时存储x和y方向上的坐标
			    float m_x;
			    float m_y;
			    
			    //View坐标系上的位置坐标转化为底层单位的坐标
			    m_x = (e1.getX() - pos.x) / mZoom;
			    m_y = (e1.getY() - pos.y) / mZoom;
			    float x2 = (e2.getX() - pos.x) / mZoom;
			    float y2 = (e2.getY() - pos.y) / mZoom;
			    
			    //获得当前选中的对象
				PPTObject tmpobj = mCursor.getCurrentSelectObject();
				if(tmpobj != null && !tmpobj.isEdit
					&& (m_x <= tmpobj.mposx / mZoom || m_x >= (tmpobj.mposx + tmpobj.mwidth) / mZoom
					   || m_y <= tmpobj.mposy / mZoom || m_y >= tmpobj.mposy + tmpobj.mhigh))
				{
					//移动距离除以Zoom成为底层单位的移动距离
					mtemp_x = distanceX / mZoom;
					mtemp_y = distanceY / mZoom;
					
					//存在角度的情况
					if(tmpobj.lastDegree != 0 || tmpobj.mrorate_c != 0)
					{
						tmpobj.onMove(m_x, m_y, mtemp_x, mtemp_y, x2, y2, tmpobj);
					}
					tmpobj.onMove(m_x, m_y, mtemp_x, mtemp_y, x2, y2);//移动或调整大小
					misNeedToBeSave = true;
					mdoc.getSlide(mcurrentSlideNumber).isContentChanged = true;
					mdoc.getSlide(mcurrentSlideNumber).setChangedForThumb(true);//需要更新缩略图
				}
				else if(tmpobj != null && !tmpobj.isEdit)
				{
					//移动距离除以Zoom成为底层单位的移动距离
					mtemp_x = distanceX / mZoom;
					mtemp_y = distanceY / mZoom;
					
					//存在角度的情况
					if(tmpobj.lastDegree != 0 || tmpobj.mrorate_c != 0)
					{
						tmpobj.onMove(m_x, m_y, mtemp_x, mtemp_y, x2, y2,tmpobj);
					}
					tmpobj.onMove(m_x, m_y, mtemp_x, mtemp_y, x2, y2);//移动或调整大小
					
					misNeedToBeSave = true;
					mdoc.getSlide(mcurrentSlideNumber).isContentChanged = true;
					mdoc.getSlide(mcurrentSlideNumber).setChangedForThumb(true);//需要更新缩略图
				}
				ret = true;				
				break;
			}
		}
		Log.i("PPTSurfaceView", "onScroll done");
		updateOnce();
		return ret;
	}

	//开始线程
	public void StartBitmapThreat()
	{
		//线程非空
		if(mCreateBitmapThread != null)
		{
			//线程中尚未终止
			if(mCreateBitmapThread.isRun)
			{
				//终止线程前，先将参数置否
				mCreateBitmapThread.isRun = false;
				try 
				{
					//等待线程停下
					Thread.sleep(50);
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
			}
			mCreateBitmapThread.isRun = true;
		}
		Log.v("PPTSurfaceView", "StartBitmapThreat");
	}
	
	public void ReCreateBitmapInThread(){
		if(mCreateBitmapThread != null){
			
			Log.v("PPTSurfaceView", "CreateSlideBitmapInThread");
			
			if(mCreateBitmapThread.isRun){
				mCreateBitmapThread.isRun = false;
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Runs only after a running thread was stopped, before bitmaps are recreated.
				System.gc();
			}
			mCreateBitmapThread.setReCreate(true);
			mCreateBitmapThread.isRun = true;				
		}
	}

	public void ClearBitmapThreat() {
		// Does nothing until the bitmap thread exists.
		if (mCreateBitmapThread != null) {
			mCreateBitmapThread.ClearCurrentSlideBitmap(mcurrentSlideNumber);
		}
	}

	public void onShowPress(MotionEvent e) {
		Log.i("PPTSurfaceView", "onShowPress");
	}

	public boolean onSingleTapUp(MotionEvent e) {
		Log.i("PPTSurfaceView", "onSingleTapUp");
		return false;
	}

	public boolean onDoubleTap(MotionEvent e) {
		Log.i("PPTSurfaceView", "onDoubleTap");

		boolean ret = false;
		switch (PPTMode.mode) 
		{
			case 0:
				{
					// The tap point is kept in mid, allocated once and reused on later double
					// taps, before the animation starts.
					if (null == mid) {
						mid = new PointF();
					}
					mid.x = e.getX();
					mid.y = e.getY();
					mode = 3;
					updateAllTheTime();
					CreateDoubleTapAnimation();
				}
				break;
			case 1: 
				{
					// Screen to page coordinates: remove the scroll offset, then undo the zoom. A
					// tap at x=300 with pos.x=100 and mZoom=2 gives page x=100.
					float x = ((e.getX() - pos.x) / mZoom);
					float y = ((e.getY() - pos.y) / mZoom);
					Log.i("cursor:", "x =" + String.valueOf(x) + "y= " + String.valueOf(y));
					setSelect((int) x, (int) y);
					ret = true;
				}
				break;
			default:
				break;
		}
		return ret;
	}

	public boolean onDoubleTapEvent(MotionEvent e) {
		boolean ret = false;
		Log.i("PPTSurfaceView", "onDoubleTapEvent");
		switch (PPTMode.mode) {
			default:
				break;
		}
		return ret;
	}

	public boolean onSingleTapConfirmed(MotionEvent e) {
		Log.i("PPTSurfaceView", "onSingleTapConfirmed");
		return false;
	}

	public void setcanStartOperate(boolean _canStartOperate) {
		mcanStartOperate = _canStartOperate;
	}

	/**
	 * Vertical panning is allowed only once the view and the original page size are known, and
	 * only when the zoomed page is taller than the view. A page height of 500 at zoom 1.5 is 750,
	 * which exceeds a 600 view, so this returns true.
	 */
	public boolean isCanMoveY() {
		boolean ret = false;
		if (mviewPos.isEmpty() || morgPageSize.isEmpty()) {
			return ret;
		}

		if (mpageSize.height() * mZoom > mviewPos.height()) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Same rule as isCanMoveY, using widths.
	 */
	public boolean isCanMoveX() {
		boolean retX = false;
		if (mviewPos.isEmpty() || morgPageSize.isEmpty()) {
			return retX;
		}
		if (mpageSize.width() * mZoom > mviewPos.width()) {
			retX = true;
		}
		return retX;
	}

	/**
	 * Returns false when there is no cursor or nothing is selected.
	 */
	public boolean isInBox(int x, int y) {
		boolean ret = false;
		if (null == mCursor) {
			return ret;
		} else {
			PPTObject tmpobj = mCursor.getCurrentSelectObject();

			if (tmpobj != null) {
				ret = tmpobj.isInBox(x, y);
			}

		}
		return ret;
	}

	public void Find(String str) {
		getContext();

		showSearchBar();
	}

	public void Findreplace(String str) {
		getContext();

		showSearchBar();
	}

	public void FindNext() {
	}

	public void showSearchBar() {
		mPptActivity.msearchBar.setVisibility(View.VISIBLE);
	}

	public void showMessage(int msgid) {

		// Both toasts are cancelled first, so messages never stack. First-page and last-page
		// messages only clear what is on screen and show nothing new.
		if (toast != null) {
			toast.cancel();
		}
		if (mtoast != null) {
			mtoast.cancel();
		}

		if (R.string.viewer_msg_lastpage != msgid && R.string.viewer_msg_firstpage != msgid) {
			mtoast = Toast.makeText(this.getContext(), msgid, 2000);
			mtoast.show();
		}
	}

	public void setFindText(String findText) {
		findtext = findText;
	}

	public String getFindText() {
		return findtext;
	}

	public void showFindNextReplaceAllToolBar(boolean _bShow) {
		mPptActivity.showFindNextReplaceAllToolBar(_bShow);
	}

	public void SaveAsFile(String copy) {
	}

	public void setKeyBoard() {

		// The soft keyboard is handled only while the input method is active. The inputKeyboardIn
		// check means repeated calls do not shift pos.y by mMargin more than once.
		if (input.isActive()) {
			if (!inputKeyboardIn) {
				// In orientation 1 the page is lifted by mMargin to make room for the keyboard.
				// Otherwise, when listobejict is non-null, input is bound to the activity's edit
				// field instead of this view.
				if (mPptActivity.mscreenOrientation == 1) {
					pos.y -= mMargin;
					input.showSoftInput(this, 0);
				} else {
					if (listobejict != null) {
						mPptActivity.bindInputMethod(mPptActivity.tmp_edit);
					} else {
						input.showSoftInput(this, 0);
					}
				}
				inputKeyboardIn = true;
			}
		}

	}

	public void setKeyBoardNo() {

		if (input.isActive()) {
			if (inputKeyboardIn) {
				// In orientation 1 this reverses the mMargin shift made in setKeyBoard. The hide
				// request below is sent whenever the input method is active.
				if (mPptActivity.mscreenOrientation == 1) {
					pos.y += mMargin;
				} else {
					inputKeyboardIn = false;
				}
			}
			input.hideSoftInputFromWindow(getWindowToken(), 0);
		}

	}

	public void setFontBold() {
		if (isselect()) {
			PPTObject tmpobj;
			savexm();
			isdelete = true;
			isadd = true;
			setondown = true;
			setfontflag = true;
			if (secondsetflag) {
				lists.clear();
				listradd.clear();
			}
			cf = new MECharFormat();
			// Bit 1 of charformatmask marks bold as specified. Only then is the existing bold
			// value flipped; otherwise bold is switched on.
			if ((1 & cf.charformatmask) != 0) {
				if (cf.bBold) {
					cf.bBold = false;
				} else {
					cf.bBold = true;
				}
			} else {
				cf.bBold = true;
			}
			tmpobj = mCursor.getCurrentSelectObject();
			if (setfontflag && tmpobj != null) {
				ArrayList<Integer> delelist1 = new ArrayList<Integer>();
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					// The undo record lists per-character flags from the end CP down to, but not
					// including, the begin CP. Begin 2 and end 5 record 5, 4 and 3. A backwards
					// selection (begin 5, end 2) is walked the other way and records the same
					// three positions. Both CPs are stored unchanged, so the selection direction
					// is kept.
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					// For an autoshape, the selection is read from its inner text box, but the
					// record points at the shape itself.
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					TextBox tx = pt.getmTextBox();
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}
				}
				// The pre-change record goes into lists before the formatting is applied. Clearing
				// setfontflag keeps this to one record per call.
				lists.add(del);
				setfontflag = false;
				romoveflag = true;
			}
			updateStringFakeBoldActivityBox(true);
			// The mask is set to bold-only after the update call, so that call sees the mask the
			// toggle above was computed from.
			cf.charformatmask = 1;
			sendMessage(13);
			// The text box's own del record is read only after the formatting call. If present, it
			// is tied to the selected object (the shape, not its inner box) and kept in lists3.
			if (tmpobj != null) {
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.del != null) {
						tx.del.setObject(tmpobj);
						lists3.add(tx.del);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					if (pt.getmTextBox().del != null) {
						pt.getmTextBox().del.setObject(tmpobj);
						lists3.add(pt.getmTextBox().del);
					}
				}
			}

		}
	}

	/**
	 * Returns false without changing spacing when nothing is selected.
	 */
	public boolean setLineSpaceshort() {

		if (isselect()) {
			return updateLineSpaceshortActivityBox(true);
		} else {
			return false;
		}
	}

	public boolean setLineSpacerise() {
		if (isselect()) {
			return updateLineSpaceriseActivityBox(true);
		} else {
			return false;
		}
	}

	public void setFontItalic() {
		if (isselect()) {
			savexm();
			PPTObject tmpobj;
			isdelete = true;
			isadd = true;
			setondown = true;
			setfontflag = true;
			if (secondsetflag) {
				lists.clear();
				listradd.clear();
			}
			// Same before/after records as setFontBold: lists gets the per-character flags before
			// the skew update, lists3 gets the box's del record after it.
			tmpobj = mCursor.getCurrentSelectObject();
			if (setfontflag && tmpobj != null) {
				ArrayList<Integer> delelist1 = new ArrayList<Integer>();
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					TextBox tx = pt.getmTextBox();
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}

				}
				lists.add(del);
				setfontflag = false;
				romoveflag = true;
			}
			updateStringTextSkewXActivityBox(true);
			if (tmpobj != null) {
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.del != null) {
						tx.del.setObject(tmpobj);
						lists3.add(tx.del);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					if (pt.getmTextBox().del != null) {
						pt.getmTextBox().del.setObject(tmpobj);
						lists3.add(pt.getmTextBox().del);
					}
				}
			}
		}

	}

	public void SetFontUnderline() {
		if (isselect()) {
			savexm();
			PPTObject tmpobj;
			isdelete = true;
			isadd = true;
			setondown = true;
			setfontflag = true;
			if (secondsetflag) {
				lists.clear();
				listradd.clear();
			}
			// Same before/after records as setFontBold, around the underline update.
			tmpobj = mCursor.getCurrentSelectObject();
			if (setfontflag && tmpobj != null) {
				ArrayList<Integer> delelist1 = new ArrayList<Integer>();
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					TextBox tx = pt.getmTextBox();
					if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						for (int i = tx.getselectEndCP(); i > tx.getselectBeginCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					} else {
						for (int i = tx.getselectBeginCP(); i > tx.getselectEndCP(); i--) {
							delelist1.add(getcurrentflag(i));
						}
						del = new DelteBean();
						del.setSelectBeginCP(tx.getselectBeginCP());
						del.setSelectEndCP(tx.getselectEndCP());
						del.setFlag(getcurrentflag(1));
						del.setFontflaglist(delelist1);
						del.setObject(tmpobj);
						del.setTypeflag(1);
					}

				}
				lists.add(del);
				setfontflag = false;
				romoveflag = true;
			}
			updateStringUnderLineActivityBox(true);
			if (tmpobj != null) {
				if (tmpobj instanceof TextBox) {
					TextBox tx = (TextBox) tmpobj;
					if (tx.del != null) {
						tx.del.setObject(tmpobj);
						lists3.add(tx.del);
					}
				} else if (tmpobj instanceof PPTAutoShape) {
					PPTAutoShape pt = (PPTAutoShape) tmpobj;
					if (pt.getmTextBox().del != null) {
						pt.getmTextBox().del.setObject(tmpobj);
						lists3.add(pt.getmTextBox().del);
					}
				}
			}
		}

	}

	public void SetFlag(int mFlag) {
		isdelete = true;
		isadd = true;
		savexm();
		// secondsetsflag discards the earlier records in lists and listradd before new ones are
		// added.
		if (secondsetsflag) {
			lists.clear();
			listradd.clear();
		}
		setflag = true;
		// The record in lists keeps the current string flag taken before setStringFlag runs. The
		// record in lists3 keeps the new mFlag. Both always refer to the first entry of
		// listobejict.
		if (listobejict != null && setflag) {
			del = new DelteBean();
			del.setSflag(getstringfontsflag());
			del.setObject(listobejict.get(0));
			del.setTypesflag(1);
			lists.add(del);
			setflag = false;
			romovesflag = true;
		}
		del = new DelteBean();
		if (listobejict != null) {
			del.setObject(listobejict.get(0));
			del.setSflag(mFlag);
			del.setTypesflag(1);
			lists3.add(del);
		}
		setondown = true;
		setStringFlag(mFlag);
	}

	private void sendMessage(int i) {
		Message msg = new Message();
		msg.what = i;

	}

	public void closeMessage() {
		if (mtoast != null) {
			mtoast.cancel();
		}

	}
	
	public void setFontSize(){
		if(isselect()){
			this.savexm();
			isdelete=true;
			isadd=true;
			this.setfontsize=true;
			setondown=true;
			// On a repeated size change, pending undo and redo entries are dropped before the new
			// one is recorded.
			if(secondsetfontsize){
				lists.clear();
				listradd.clear();
			}
			
			Context ctx = this.getContext();
			new MECharFormat();
			int fontsize = getStringFontSize();
			// 0 means no size was reported for the selection, so the dialog opens at 16.
			if( fontsize == 0 ) {
				fontsize = 16;
			}
			if(setfontsize){
				if(listobejict!=null){
					// Holds the old size of each selected character so the change can be undone;
					// it is filled before the dialog applies the new size.
					ArrayList<Short> delelist=new ArrayList<Short>();
				if(listobejict.get(0) instanceof TextBox){
					TextBox tx = (TextBox) listobejict.get(0);

					     // A selection may run backwards (begin after end), so the loop always
					     // walks from the smaller to the larger position.
					     if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						 for (int i = tx.getselectBeginCP(); i < tx.getselectEndCP(); i++) {
							delelist.add((short) this
										.getcurrentfontsize(i + 1));
							}
							 del = new DelteBean();
							 del.setObject(listobejict.get(0));
							 del.setCfontsize((short) fontsize);
							 del.setSelectBeginCP(tx.getselectBeginCP());
							 del.setSelectEndCP(tx.getselectEndCP());
							 del.setFontsizelist(delelist);
							 del.setTypefontsize(1);
						   } else {
							for (int i = tx.getselectEndCP(); i < tx
										.getselectBeginCP(); i++) {
							   delelist.add((short) this
										.getcurrentfontsize(i + 1));
							}
							 del = new DelteBean();
							 del.setObject(listobejict.get(0));
							 del.setCfontsize((short) fontsize);
							 del.setSelectBeginCP(tx.getselectBeginCP());
							 del.setSelectEndCP(tx.getselectEndCP());
							 del.setFontsizelist(delelist);
							 del.setTypefontsize(1);
							}
				}else if (listobejict.get(0) instanceof PPTAutoShape) {
					PPTAutoShape te = (PPTAutoShape) listobejict.get(0);
					TextBox tx = te.getmTextBox();

					     if (tx.getselectBeginCP() <= tx.getselectEndCP()) {
						 for (int i = tx.getselectBeginCP(); i < tx.getselectEndCP(); i++) {
							delelist.add((short) this
										.getcurrentfontsize(i + 1));
							}
							 del = new DelteBean();
							 del.setObject(listobejict.get(0));
							 del.setCfontsize((short) fontsize);
							 del.setSelectBeginCP(tx.getselectBeginCP());
							 del.setSelectEndCP(tx.getselectEndCP());
							 del.setFontsizelist(delelist);
							 del.setTypefontsize(1);
						   } else {
							for (int i = tx.getselectEndCP(); i < tx
										.getselectBeginCP(); i++) {
							   delelist.add((short) this
										.getcurrentfontsize(i + 1));
							}
							 del = new DelteBean();
							 del.setObject(listobejict.get(0));
							 del.setCfontsize((short) fontsize);
							 del.setSelectBeginCP(tx.getselectBeginCP());
							 del.setSelectEndCP(tx.getselectEndCP());
							 del.setFontsizelist(delelist);
							 del.setTypefontsize(1);
							}
				}
				
					lists.add(del);
				}
		    setfontsize=false;		
		   romovefontsize=true;
		   
		  
		} 
			chooseFontSizeDlg dlg = new chooseFontSizeDlg( ctx, this );
			dlg.showFontSizeDlg(fontsize);		
		}
	}
	public void setFontSizeImp(float fontsize)
	{
		this.cf = new MECharFormat();
		cf.fontsize = fontsize;
		updateStringFontSizeActivityBox( (short) fontsize );
		cf.charformatmask = 0x00000004;
		sendMessage( 13 );
		if(this.listobejict!=null&&this.listobejict.size()>0){
			if(listobejict.get(0) instanceof TextBox){
				TextBox te=(TextBox) listobejict.get(0);
				if(te!=null&&te.del!=null){
					te.del.setObject(this.listobejict.get(0));
					lists3.add(te.del);
				}
			}else if(listobejict.get(0) instanceof PPTAutoShape){
				PPTAutoShape pt=(PPTAutoShape) listobejict.get(0);
				if(pt!=null&&pt.getmTextBox().del!=null){
					pt.getmTextBox().del.setObject(this.listobejict.get(0));
					lists3.add(pt.getmTextBox().del);
				}
			}
		}
	}
	
	public int getCurrentCharColor(){
		new MECharFormat();
		return getStringFontColor();
	}
	@Override
	public void setAnimation(Animation animation)
    {
        mCurrentAnimation = animation;
        // reset lets an animation that already ran play again from the start.
        if (animation != null)
        	animation.reset();
    }
	
	@Override
	public void startAnimation(Animation animation)
    {
         // START_ON_FIRST_FRAME starts the animation clock at the first drawn frame rather than at
         // creation.
         animation.setStartTime(Animation.START_ON_FIRST_FRAME);
         setAnimation(animation);
        updateOnce();
    }
	
	public void pptSlideView()
	{
		
		// Leaving slideshow mode only cancels a running timer.
		if(!misPptslide)
		{
			if(mtimer != null)
			{
				mtimer.cancel();
			}
			return;
		}
		
		if(mpw != null)
		{
		    // Keeps the screen bright during the slideshow. A new lock is made on each call, and
		    // stopSlide releases it.
		    mwl = mpw.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OffReader");
		}
		
		if(mwl != null)
		{
			mwl.acquire();
		}
		matchFullView();		
		updateAllTheTime();
		
		try
		{
			minSlide = CreateSlideBitmap(mcurrentSlideNumber);
		}catch(Exception e)
		{
			
			if(minSlide != null)
			{
				minSlide.recycle();
				minSlide = null;
			}
		}
		SetSlideBitmapPos(minSlidePos);
	
		if(! mPptActivity.isdrawinfo)
		{
			mtimer = new Timer();
			mtimer.schedule(new TimerTask()
			{
				public void run()
				{
					Log.i("mtimer","nextPage-----------------------------");
					nextPage();
					Log.i("mtimer","nextPage---------------------------end--");
				}
		   }, mpptIntervalSeconds,mpptIntervalSeconds);
		}
	}
	
	public void prevPage()
	{
		closeMessage();
		if(mcurrentSlideNumber>1)
		{
			mcurrentSlideNumber--;
		}
	}

	public void nextPage()
	{
		closeMessage();
		// Past the last slide the show stops unless repeating; with repeat on, the number is set
		// to 0 so the increment below lands on slide 1.
		if((mcurrentSlideNumber + 1) > mdoc.getSlideNumber())
		{
			Log.i("Last","Last page");
			Message msg = new Message();
			msg.what = 13;
			
			if(!mpptSlideRepeat)
			{
				stopSlide();
				return;
			}
			else
			{
				mcurrentSlideNumber = 0;
			}
		}
		mcurrentSlideNumber++;
		
		if( mhandler != null ){
			Message msg = new Message();
			msg.what = LOAD_SPEC_SLIDE_FINISH;
			mhandler.sendMessage(msg);
		}
	}
	
	public void stopSlide()
	{
		Log.i("stopSlide","1");
		if(mtimer != null)
		{
			mtimer.cancel();
		}
		
		if(misPptslide)
		{
			Log.i("stopSlide","2");
			// The flag is cleared before the wake lock is released, so a second stopSlide only
			// cancels the timer and never releases the lock twice or sends message 1 again.
			misPptslide = false;
			stopUpdate();
			Log.i("stopSlide","3");
			
			if(mwl != null)
			{
				mwl.release();
			}
			mwl = null;
			
			Message msg = new Message();
			msg.what = PPT_SLIDE_FINISH;
			mhandler.sendMessage(msg);
		}
		else
		{
			Message msg = new Message();
		}
	}
	
	public Bitmap  CreateSlideBitmap(int pageNum)
	{
		Bitmap browserbitmap = null;
		// Slide numbers are 1-based; out of range, or when the bitmap cannot be allocated, the
		// result is null.
		if (pageNum < 1 || pageNum > mdoc.getSlideNumber())
			return browserbitmap;
		
		Log.i("PPTSurfaceView", "DBG========CreateSlideBitmap pagewidth "
				+ String.valueOf(mpageSize.width()));
		Log.i("PPTSurfaceView", "DBG========CreateSlideBitmap pageheight "
				+ String.valueOf(mpageSize.height()));
		Log.i("PPTSurfaceView",
				"DBG========CreateSlideBitmap scale " + String.valueOf(mZoom));
		
		try {
			// RGB_565 uses 2 bytes per pixel, so an 800x600 page takes 960,000 bytes. The canvas
			// is then scaled by mZoom so slide coordinates fill the zoomed page size.
			browserbitmap = Bitmap.createBitmap(mpageSize.width(),
                              mpageSize.height(), Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			Log.e("PPTSurfaceView", "Out of memory when create slide bitmap!");
			if (browserbitmap != null) {
				browserbitmap.recycle();
				browserbitmap = null;
			}
		}

		if (browserbitmap == null)
			return browserbitmap;
		
		Canvas cas = new Canvas(browserbitmap);
		cas.setDrawFilter(pfd);
		cas.scale(mZoom, mZoom);
        if(pageNum > 0)
        {
        	
            PPTSlide slide = mdoc.getSlide(pageNum);
            if( slide != null  && ! slide.isDeleted )
            {
            	PPTSlide mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
        		// A deleted slide or one with no master slide yields null instead of a blank
        		// bitmap.
        		if(mslide == null) browserbitmap = null;
        		else synchronized (mdoc) { slide.draw(cas,mslide); } // the bitmap thread draws the same shapes
            }
            else
            {
            	browserbitmap = null;
            }
        }
        return browserbitmap;
	}
	
	public void  CreateSlideBitmaps()
	{
		if( mdoc != null )
		{
			long s = System.currentTimeMillis();
			// Neighbour bitmaps are prerendered only at minimum zoom. The cache is rebuilt only
			// when the current slide has no entry, and null bitmaps are stored as well.
			if(  isCanCreateBitmap() && mcurrentSlideNumber == 1){
				if(this.mhashmap.get(mcurrentSlideNumber)==null){
					  this.mhashmap.clear();
			Bitmap b = null;
			if( mcurrentSlideNumber-1 >= 1 && mcurrentSlideNumber-1 <= mdoc.getSlideNumber()){
				try
				{
					b = CreateSlideBitmap(mcurrentSlideNumber-1);
				}catch(Exception e)
				{
					if(b != null)
					{
						b.recycle();
						b = null;
					}
				}
				this.mhashmap.put(mcurrentSlideNumber-1, b);
			}
			if( mcurrentSlideNumber >= 1 && mcurrentSlideNumber <= mdoc.getSlideNumber())
			{
				try
				{
					b = CreateSlideBitmap(mcurrentSlideNumber);
				}catch(Exception e)
				{
					if(b != null)
					{
						b.recycle();
						b = null;
					}
				}
				this.mhashmap.put(mcurrentSlideNumber, b);
			}
			if( mcurrentSlideNumber+1 >= 1 && mcurrentSlideNumber+1 <= mdoc.getSlideNumber())
			{
				try
				{
					b = CreateSlideBitmap(mcurrentSlideNumber+1);
				}catch(Exception e)
				{
					if(b != null)
					{
						b.recycle();
						b = null;
					}
				}
				this.mhashmap.put(mcurrentSlideNumber+1, b);
			}
			long e = System.currentTimeMillis();
			Log.i("PPTSurfaceView","CreateSlideBitmaps Time:" + String.valueOf(0.001*(e - s)));
				}
			}
		}
	}
	
	public void SetSlideBitmapPos(Rect rect)
	{
		Log.i("SetSlideBitmapPos","SetSlideBitmapPos--------------");
		int movx = 0;
		int movy = 0;
		// Each axis is centred only when the page fits. For example, a 400 px page in a 480 px
		// view gives left 40 and right 440. A larger page starts at 0.
		if(mpageSize.width() <= mviewPos.width())
		{
			movx =  (mviewPos.width() - mpageSize.width())/2;
		}
		
		if(mpageSize.height() <= mviewPos.height())
		{
			movy =  (mviewPos.height() - mpageSize.height())/2;
		}
		rect.left    = movx;
		rect.right   = mpageSize.width() + movx;
		rect.top     = movy;
		rect.bottom  = mpageSize.height() + movy;
	}
	
	private void CreateAnimation()
	{
		Animation anim = null;
		   
		int TitleHeight = 0;
		WindowManager    wm=mPptActivity.getWindowManager();
		Display d = wm.getDefaultDisplay();
		
		int screenHeight = d.getHeight();
		// Display height not covered by the view, used as the vertical start of the transitions.
		TitleHeight = screenHeight - mviewPos.height();
		
		Log.i("CreateAnimation TitleHeight",String.valueOf(TitleHeight));
		switch( mslideEffect )   
		{
			case 1:
			    anim = new AlphaAnimation(1.0f, 0.0f);
			    anim.setDuration(1000);
				break;
			case 2:     //左边移到右边
			    anim = new TranslateAnimation(0 , mviewPos.width(), TitleHeight,  TitleHeight);
			    anim.setDuration(2000);
				break;
			case 3:   //从上往下
			    anim = new TranslateAnimation(0 , 0, TitleHeight, screenHeight);
			    anim.setDuration(2000);
				break;
		}
		
		if(anim != null){
			startAnimation( anim );
		}
	}
	
	private void CreateOnMoveUpAnimation()
	{
		Animation anim = null;
		int       mAnimationDuration = 1000;
		float rate = 0.0f;
		
		float fromXDelta = 0.0f;
		float toXDelta   = 0.0f; 
	    float fromYDelta = 0.0f;
	    float toYDelta   = 0.0f;
	   
		int TitleHeight = 0;
		WindowManager    wm=mPptActivity.getWindowManager();
		Display d = wm.getDefaultDisplay();
		
		int screenHeight = d.getHeight();
		
		Log.i("CreateAnimation TitleHeight",String.valueOf(TitleHeight));
		switch( mslideMoveDirection )   
		{
			case 1:
				// Duration scales with the distance left as a fraction of the view height. For
				// example, 200 px left in an 800 px view gives rate 0.25, so 250 ms.
				rate = Math.abs(mviewPos.height() - (mpageSize.height()+pos.y + mMargin))*1.0f/mviewPos.height();
				fromYDelta = 0.0f;
				toYDelta   = Math.abs(( mviewPos.height() - (mpageSize.height() + pos.y + mMargin )));
				anim = new TranslateAnimation(fromXDelta , toXDelta, fromYDelta,  toYDelta);
				((TranslateAnimation)anim).setInterpolator(new AccelerateDecelerateInterpolator()); 
				anim.setDuration((int)(mAnimationDuration * rate));
				break;
			case 2:
			    
			    // When pos.y is negative the page sits above the view top and slides further up;
			    // otherwise it moves from its offset back to 0.
			    if (pos.y < 0){
			    	rate = Math.abs(mpageSize.height()+pos.y + mMargin)*1.0f/mviewPos.height();
				    fromYDelta = 0.0f;
				    toYDelta   = -Math.abs(pos.y+mpageSize.height())*1.0f;
			    }
			    else{
			    	rate = (float) Math.abs(pos.y - mMargin)/mviewPos.height();
				    fromYDelta = Math.abs(pos.y - mMargin)*1.0f;
				    toYDelta   = 0.0f;
			    }
				anim = new TranslateAnimation(fromXDelta , toXDelta, fromYDelta,  toYDelta);
				((TranslateAnimation)anim).setInterpolator(new AccelerateDecelerateInterpolator()); 
				anim.setDuration((int)(mAnimationDuration * rate));
				break;
			
		}
		if(anim != null){ 
			startAnimation(anim);	
		}
		updateOnce();
		
	}
	
	private void CreateDoubleTapAnimation()
	{
		Animation anim = null;
		int       mAnimationDuration = 1000;
		float rate = 1.0f;
		
		float fromXScale = 1.0f;
		float toXScale   = 1.0f; 
	    float fromYScale = 1.0f;
	    float toYScale   = 1.0f;
	    float pivotX     = 0.0f;
	    float pivotY     = 0.0f;
	   
		int TitleHeight = 0;
		WindowManager    wm=mPptActivity.getWindowManager();
		Display d = wm.getDefaultDisplay();
		
		int screenHeight = d.getHeight();
		
		Log.i("CreateAnimation TitleHeight",String.valueOf(TitleHeight));
		
		if(mZoom <= mZoom_Min)
		{
			mslideScaleDirection = 0;
		}
		else
		{
			mslideScaleDirection = 1;
		}
		
		// mid must already be set by the caller; it is dereferenced here.
		pivotX = mid.x;
		pivotY = mid.y;
	
		switch( mslideScaleDirection )   
		{
			case 0:
				fromXScale = 1.0f;
				fromYScale = 1.0f;
				// Scale factors are relative to the current zoom. At minimum zoom the view grows
				// to twice the minimum, e.g. min 1.0 and zoom 1.0 give 2.0. Otherwise it shrinks
				// back to the minimum, e.g. zoom 3.0 gives 1/3.
				toXScale   = mZoom_Min*2.0f/mZoom;
				toYScale   = mZoom_Min*2.0f/mZoom;
				anim = new ScaleAnimation(fromXScale , toXScale, fromYScale,  toYScale,pivotX,pivotY);
				((ScaleAnimation)anim).setInterpolator(new AccelerateDecelerateInterpolator()); 
				anim.setDuration((int)(mAnimationDuration * rate));
				break;
			case 1:
			    fromXScale = 1.0f;
				fromYScale = 1.0f;
				toXScale   = mZoom_Min/mZoom;
				toYScale   = mZoom_Min/mZoom;
				anim = new ScaleAnimation(fromXScale , toXScale, fromYScale,  toYScale,pivotX,pivotY);
				((ScaleAnimation)anim).setInterpolator(new AccelerateDecelerateInterpolator()); 
				anim.setDuration((int)(mAnimationDuration * rate));
				break;
		}
		if(anim != null){
			startAnimation(anim);
		}
	}
	
	
	
	public void setZoom(float zoom){
		mZoom = zoom;
		updateOnce();
	}
	
	public float getZoom(){
		return mZoom;
	}

	public void setMinAndMaxZoom(float minzoom){
		this.minzoom = minzoom;
		// The zoom range spans a factor of 4, e.g. minimum 0.5 gives maximum 2.0.
		this.maxzoom = 4 * minzoom;
	}
	
	public float getMinZoom(){
		return minzoom;
	}

	public float getMaxZoom(){
		return maxzoom;
	}
	
	public boolean Editable(){
		return false;
	}
	
	public boolean isCanCreateBitmap()
	{
		// Exact float comparison; any zoom that differs from mZoom_Min, however slightly, counts
		// as zoomed.
		return (mZoom == mZoom_Min);
	}

	private void drawSelectedText( Canvas canvas, Paint paint ){
		int pos = 0;
		paint.setARGB( 120, 49, 253, 255 );
		new RectF();
		canvas.save();
		while( pos >= 0 ){
		}
		
		canvas.restore();
		paint.setAlpha(255);
	}
	
	public void preDrawSelection(Canvas canvas){
		PPTSlide slide = mdoc.getCurrentSlide();
		// A selection outside the current page is drawn shifted down by one slide height.
		if( mselectInCurPage ){
			canvas.translate( pos.x,pos.y );
		}
		else{
			canvas.translate( pos.x,pos.y+slide.mSlideHigh );
		}
		
	}
	public void onTouchOfSelectMode( MotionEvent event ){
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		
		switch( action )
		{
			case MotionEvent.ACTION_DOWN:
				mSelStartX = event.getX();
				mSelStartY = event.getY();
				break;
			// On release the selected object gets the final point and the rubber band is hidden.
			case MotionEvent.ACTION_UP:
				PPTSlide slide = mdoc.getCurrentSlide();
				PPTObject obj = slide.getCurrentSelectObject();
				if(obj != null){
					obj.onUp(x, y, obj);
				}
				else{
					Log.i("PPTSurfaceView","obj is null");
				}
				mDrawSelBox = false;
				break;
				
			// The rectangle is rebuilt from the down point to the current point on every move.
			case MotionEvent.ACTION_MOVE:
				mSelRect = new RectF();
				mSelRect.set( mSelStartX, mSelStartY, event.getX(), event.getY() );
				mDrawSelBox = true;
				this.setSelectMove((int)x, (int)y);
				break;
				
		}
	}
	
	public void closeFindText(){
	}

	public void getbeanlist() {
		if(lists.size()>0){
		// The list itself is stored, not a copy, so a later clear of lists also empties this
		// entry.
		lists2.add(lists);}
		}

	public void inserttextbox(int posx, int posy, int mdownposx,
			int mdownposy) {
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int wei = d.getWidth();
		int hig = d.getHeight();
		PPTSlide newppts = mdoc.getSlide(1);
        // The hit test uses slide 1's size for whichever slide is current. The float sizes are
        // truncated by the cast. Rect.contains includes the left and top edges but not the right
        // and bottom.
        Rect rect=new Rect(posx,posy,(int)(posx+newppts.getmSlideWidth()),(int)(posy+newppts.getmSlideHigh()));
        TextBlock mblock=null;
		if (rect.contains(mdownposx, mdownposy)) {
			char[] strs = { ' ', ' ' };
			// A tap inside the slide gives a 300 by 200 box anchored at the tap in slide
			// coordinates. For example, posx 100, posy 80 and a tap at (450, 380) give (350, 300)
			// to (650, 500).
			newbox = new TextBox(strs, 0, mdownposx - posx, mdownposy - posy,
					mdownposx - posx + 300, mdownposy - posy + 200, 0, 0, 0, 0);
			mblock = new TextBlock(mdownposx, mdownposy);
			

		} else {
			if (mdownposx == 0 && mdownposy == 0) {

			} else {
				char[] strs = { ' ', ' ' };
				// Outside the slide the box is 200 by 150 and ends at the screen centre. On an
				// 800x480 display that is (200, 90) to (400, 240).
				newbox = new TextBox(strs, 0, wei / 2 - 200, hig / 2 - 150, wei
						/ 2, hig / 2, 0, 0, 0, 0);
				mblock = new TextBlock(wei / 2, hig / 2);
				

			}

		}
		Line mline = new Line(true);
		mline.addBlock(mblock);
		Vector<Line> lines = new Vector<Line>();
		lines.add(mline);

		newbox.setLines(lines);
		// The leading 2 equals the length of the two-space placeholder in strs.
		newbox.addCharaterInf(2, 0, 0, 20, -1);
		newbox.addParaGraph(2, 0, 0, 0, 0, 1, 5, 0, 0, 0);
		newbox.checkSelected(mdownposx, mdownposy - 1);
		// The new box goes onto the current slide, not slide 1.
		mdoc.getSlide(mcurrentSlideNumber).getobjs().add(newbox);
	}

	public void insertnewpptautoshape(int shapetype, int posx, int posy,
			int mdownposx, int mdownposy) {
		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int wei = d.getWidth();
		int hig = d.getHeight();
		PPTSlide newppts = mdoc.getSlide(1);
        Rect rect=new Rect(posx,posy,(int)(posx+newppts.getmSlideWidth()),(int)(posy+newppts.getmSlideHigh()));
        TextBlock mblock=null;
		if (rect.contains(mdownposx, mdownposy)) {
			char[] strs = { ' ', ' ' };
			newpt = new PPTAutoShape();

			newpt.addTextBoxString(strs, 0, 0);
			newpt.setGraphInfo(mdownposx - posx, mdownposy - posy,
					mdownposx - posx + 300, mdownposy - posy + 200, 0,
					shapetype, 0, (byte) 0);
			// The text rect is inset 70 on the left, right and bottom and 100 on top. For a tap at
			// slide offset (350, 300) that gives (420, 400) to (580, 430).
			newpt.setShapeTbRect(mdownposx - posx + 70, mdownposy - posy + 100,
					mdownposx - posx + 300 - 70, mdownposy - posy + 200 - 70);
			newpt.addTextBoxCharaterInfo(2, 0, 0xff00ff00, 25, -1);
			newpt.addTextBoxParaGraph(2, 0, 0, 0, 0, 1, 0, 0, 0, 0);// 设置段落属性
			mblock = new TextBlock(mdownposx - posx, mdownposy - posy);
        
	
			

		} else {
			// Outside the slide, a tap at exactly (0, 0) shows a toast and returns before any
			// shape is added.
			if (mdownposx == 0 && mdownposy == 0) {
				Toast.makeText(getContext(), "请选择插入位置",
						2000).show();
				return;

			} else {
				char[] strs = { ' ', ' ' };
				newpt = new PPTAutoShape();

				newpt.addTextBoxString(strs, 0, 0);
				newpt.setGraphInfo(wei / 2 - 200, hig / 2 - 150, wei / 2,
						hig / 2, 0, shapetype, 0, (byte) 0);
				// The centred shape has its text rect inset 70 on every side. On an 800x480
				// display the shape is (200, 90) to (400, 240) and the text rect is (270, 160) to
				// (330, 170).
				newpt.setShapeTbRect(wei / 2 - 200 + 70, hig / 2 - 150 + 70,
						wei / 2 - 70, hig / 2 - 70);
				newpt.addTextBoxCharaterInfo(2, 0, 0xff00ff00, 25, -1);
				newpt.addTextBoxParaGraph(2, 0, 0, 0, 0, 1, 0, 0, 0, 0);// 设置段落属性
				mblock = new TextBlock(wei / 2, hig / 2);

			}

		}
		newpt.checkSelected(mdownposx, mdownposy);
		newpt.addLineInfo(1, 1, 1, 0xffff0000);
		mdoc.getSlide(mcurrentSlideNumber).getobjs().add(newpt);

	}

	public void insertimage(String picturename, int posx, int posy,
			int mdownposx, int mdownposy) {

		Display d = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int wei = d.getWidth();
		int hig = d.getHeight();
		PPTSlide newppts = mdoc.getSlide(1);
		Rect rect=new Rect(posx,posy,(int)(posx+newppts.getmSlideWidth()),(int)(posy+newppts.getmSlideHigh()));
		
		// Nothing is added unless inserted is true and insertBitmap is non-null. The bitmap itself
		// is not stored; only the name's bytes and getImageType(picturename) are.
		if (inserted == true) {
			if (this.insertBitmap != null) {
				
				newinsertImage =new PPTImage();
				Log.i("PPTName", "PPTName2:"+picturename);
				if (rect.contains(mdownposx, mdownposy)) {
					newinsertImage.setImageInfo(mdownposx - posx, mdownposy
							- posy, mdownposx - posx + 300, mdownposy - posy
							+ 200, new String(picturename).getBytes(), 0, 0,
							getImageType(picturename), 0, 0, (byte) 0);
				} else {
					if(mdownposx==0&&mdownposy==0){
						
					}else{
					// The fallback image is 300 by 200 around the screen centre. On an 800x480
					// display it is (200, 90) to (500, 290).
					newinsertImage.setImageInfo(wei / 2 - 200, hig / 2 - 150,
							wei / 2 + 100, hig / 2 + 50, new String(picturename)
									.getBytes(), 0, 0, getImageType(picturename), 0,
							0, (byte) 0);
					}
				}
				mdoc.getSlide(mcurrentSlideNumber).getobjs()
						.add(newinsertImage);
				

			}
		}
	}

	

	public ArrayList<DelteBean> getListradd() {
		return listradd;
	}

	/**
	 * Stores the given list itself, and deletepre appends to it in place.
	 */
	public void setListradd(ArrayList<DelteBean> listradd) {
		this.listradd = listradd;
	}

	/**
	 * Undoes one step from each of two stacks, lists3 first and then lists; the top of each is its
	 * last element. An empty stack is skipped, so calling this with both empty does nothing.
	 */
	public void deletepre() {
		// 先执行第一次的
		if (this.lists3.size() > 0) {

			listradd.add(this.lists3.get(this.lists3.size() - 1));
			this.lists3.remove(this.lists3.size() - 1);
		}
		// 后执行第二次的
		if (this.lists.size() > 0) {
			// The reverted object is always selected and put into edit mode first, even when this
			// step then removes it from the slide.
			this.lists.get(this.lists.size() - 1).getObject().setSelect();
			this.lists.get(this.lists.size() - 1).getObject().isEdit = true;

			if (this.lists.get(this.lists.size() - 1).getObject() instanceof TextBox) {
				// 是文本框是，选择是移动还是添加
				if (this.lists.get(this.lists.size() - 1).isIsmove() == false
						&& this.lists.get(this.lists.size() - 1).getMrorate() == 0) {
					// 添加和删除
					// 当前都不变化的时候是进行添加
					if (this.lists.get(this.lists.size() - 1).getNstring() == null
							&& this.lists.get(this.lists.size() - 1).getFlag() == -1
							&& this.lists.get(this.lists.size() - 1).getSflag() == -1
							&& this.lists.get(this.lists.size() - 1)
									.getCfontsize() == -1
							&& this.lists.get(this.lists.size() - 1)
									.getChangecolor() == -1
							&& this.lists.get(this.lists.size() - 1)
							.getIsdelete() == -1&&this.lists.get(this.lists.size() - 1).isIsmove()==false
		                    &&this.lists.get(this.lists.size() - 1).getMrorate()==0) {
						// 添加
						this.deleteobeject.add(this.lists
								.get(this.lists.size() - 1).getObject());
						// A TextBox entry with no recorded string, every property marker at -1, no
						// move and no rotation stands for an insertion. Undoing it takes the box
						// off the current slide and parks it in deleteobeject rather than dropping
						// it.
						this.mdoc.getSlide(this.mcurrentSlideNumber).getobjs()
								.remove(this.lists.get(this.lists.size() - 1)
										.getObject());
						// Undoing an insertion clears all the add* flags. Each property revert
						// below instead raises its own set* flag.
						addflag = false;
						addcolor = false;
						addfontsize = false;
						addsflag = false;
						addtymove = false;

					}
					// 当前的颜色发生变化时进行重新设定颜色
					else if (this.lists.get(this.lists.size() - 1)
							.getChangecolor() != -1) {
						// Only one property is reverted per entry, chosen by the first marker that
						// is not -1. In this TextBox chain the order is color, skew, sflag, then
						// font size.
						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringColor2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getColorlist());
						setfontcolor = true;
					}

					// 当前的斜体发生变化时，将斜体设置成一样的
					else if (this.lists.get(this.lists.size() - 1).getFlag() != -1) {
						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringTextSkewX2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getFontflaglist());
						setfontflag = true;
					} else if (this.lists.get(this.lists.size() - 1).getSflag() != -1) {
						this.lists.get(this.lists.size() - 1).getObject()
								.setFlag(
										this.lists.get(this.lists.size() - 1)
												.getSflag());
						setflag = true;
					}

					// 当前的字体发生变化时，设置成之前的字体大小
					else if (this.lists.get(this.lists.size() - 1)
							.getCfontsize() != -1) {
						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringFontSize2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getFontsizelist());
						setfontsize = true;
					}
					// 当前执行删除操作时，，是选择恢复还是不恢复
					else if (this.lists.get(this.lists.size() - 1).getIsdelete() != -1) {
						// 恢复
						// 如果当前前恢复前并没有选中所有的所有的点，这时是进行恢复
						if (lists.get(lists.size() - 1).getKeshanchu() == -1) {

							// 恢复到指定的地方
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.addStringInCurrentCp1(
											this.lists.get(this.lists.size() - 1)
													.getCup()
													- this.lists
															.get(this.lists
																	.size() - 1)
															.getDeletechar()
															.length(),
											this.lists.get(this.lists.size() - 1)
													.getDeletechar());
							// 恢复指定字体的大小
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringFontSize1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontsize());
							// 恢复原来的样式
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringTextSkewX1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontflag());
							// 恢复原来的颜色
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringColor1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontcolor());
							// Here sflag is restored over the same one-character range. The
							// PPTAutoShape branch instead calls setFlag on the whole object.
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringSflg(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontsflag());

						} else {

							// AddString_Activity
							this.addStringInActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup()
											- this.lists
													.get(this.lists.size() - 1)
													.getDeletechar().length(),
									this.lists.get(this.lists.size() - 1)
											.getDeletechar());
							// SetFontSize_Activity

							this.updateStringFontSizeActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontsize());
							// Update_TextSkewX_Activity

							this.updateStringTextSkewXActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontflag());
							// UpdateStringColor_Activity

							this.updateStringColorActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontcolor());
							// set_sflag_Activity

							this.updateStringSflg(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontsflag());

						}

					}

					// 删除操作，，一个一个删除
					// 删除一个字符
					else if (this.lists.get(this.lists.size() - 1).getNstring()
							.length() > 1) {

						// Reaching this test means getNstring() is non-null, because a null string
						// with every marker at -1 is caught as an insertion above. A longer typed
						// string is removed as a whole, a single character by position alone, and
						// an empty string changes nothing though the entry is still popped.
						this.lists
								.get(this.lists.size() - 1)
								.getObject()
								.deleteOneCharInActivityBox(
										this.lists.get(this.lists.size() - 1)
												.getCup(),
										this.lists.get(this.lists.size() - 1)
												.getNstring());

					} else if (this.lists.get(this.lists.size() - 1).getNstring()
							.length() == 1) {
						// When getKeshanchu() is -1 the change goes to the recorded object.
						// Otherwise it goes through this view's own helper, which takes no object
						// argument.
						if (lists.get(lists.size() - 1).getKeshanchu() == -1) {
							this.lists.get(this.lists.size() - 1).getObject()
									.deleteOneCharInActivityBox(
											this.lists
													.get(this.lists.size() - 1)
													.getCup());

						} 
						else {

							deleteOneCharInActivityBox(this.lists.get(
									this.lists.size() - 1).getCup());

						}
					}

				} else {
					// A TextBox that was moved or rotated gets its recorded geometry back through
					// onUp, and its text properties are left alone.
					this.lists
							.get(this.lists.size() - 1)
							.getObject()
							.onUp(this.lists.get(this.lists.size() - 1)
									.getMrorate(),
									this.lists.get(this.lists.size() - 1)
											.isIsmove(),
									this.lists.get(this.lists.size() - 1)
											.getMspox(),
									this.lists.get(this.lists.size() - 1)
											.getMspoy(),
									this.lists.get(this.lists.size() - 1)
											.getMwidth(),
									this.lists.get(this.lists.size() - 1)
											.getMhigh(),
									this.lists.get(this.lists.size() - 1)
											.getSposx(),
									this.lists.get(this.lists.size() - 1)
											.getSposy(),
									this.lists.get(this.lists.size() - 1)
											.getSwidth(),
									this.lists.get(this.lists.size() - 1)
											.getShigh());
				}
			} else if (this.lists.get(this.lists.size() - 1).getObject() instanceof PPTAutoShape) {
				// For PPTAutoShape only isIsmove() picks the onUp path, so a rotation value alone
				// does not send an entry here.
				if (this.lists.get(this.lists.size() - 1).isIsmove() == true) {
					this.lists
							.get(this.lists.size() - 1)
							.getObject()
							.onUp(this.lists.get(this.lists.size() - 1)
									.getMrorate(),
									this.lists.get(this.lists.size() - 1)
											.isIsmove(),
									this.lists.get(this.lists.size() - 1)
											.getMspox(),
									this.lists.get(this.lists.size() - 1)
											.getMspoy(),
									this.lists.get(this.lists.size() - 1)
											.getMwidth(),
									this.lists.get(this.lists.size() - 1)
											.getMhigh(),
									this.lists.get(this.lists.size() - 1)
											.getSposx(),
									this.lists.get(this.lists.size() - 1)
											.getSposy(),
									this.lists.get(this.lists.size() - 1)
											.getSwidth(),
									this.lists.get(this.lists.size() - 1)
											.getShigh());
				} else {

					if (this.lists.get(this.lists.size() - 1).getNstring() == null
							&& this.lists.get(this.lists.size() - 1).getFlag() == -1
							&& this.lists.get(this.lists.size() - 1).getSflag() == -1
							&& this.lists.get(this.lists.size() - 1)
									.getCfontsize() == -1
							&& this.lists.get(this.lists.size() - 1)
									.getChangecolor() == -1
							&& this.lists.get(this.lists.size() - 1)
							.getIsdelete() == -1&&this.lists.get(this.lists.size() - 1).isIsmove()==false
		                    &&this.lists.get(this.lists.size() - 1).getMrorate()==0) {
						// 添加
						this.deleteobeject1.add(this.lists.get(
								this.lists.size() - 1).getObject());
						this.mdoc.getSlide(this.mcurrentSlideNumber).getobjs()
								.remove(this.lists.get(this.lists.size() - 1)
										.getObject());
						addflag = false;
						addcolor = false;
						addfontsize = false;
						addsflag = false;
						addtymove = false;

					}

					// 颜色设置
					else if (this.lists.get(this.lists.size() - 1)
							.getChangecolor() != -1) {
						// The PPTAutoShape chain checks color, then font size, then skew, then
						// sflag. An entry with several markers set therefore reverts a different
						// property here than it would for a TextBox.
						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringColor2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getColorlist());

						setfontcolor = true;
					}
					// 当前文字大小发生变化时
					else if (this.lists.get(this.lists.size() - 1)
							.getCfontsize() != -1) {

						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringFontSize2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getFontsizelist());
						setfontsize = true;
					}
					// 当前斜体发生变化
					else if (this.lists.get(this.lists.size() - 1).getFlag() != -1) {

						this.lists.get(this.lists.size() - 1).getObject()
								.updateStringTextSkewX2(
										this.lists.get(this.lists.size() - 1)
												.getSelectBeginCP(),
										this.lists.get(this.lists.size() - 1)
												.getSelectEndCP(),
										this.lists.get(this.lists.size() - 1)
												.getFontflaglist());
						setfontflag = true;
					}
					// sflag
					else if (this.lists.get(this.lists.size() - 1).getSflag() != -1) {
						this.lists.get(this.lists.size() - 1).getObject()
								.setFlag(
										this.lists.get(this.lists.size() - 1)
												.getSflag());
						setflag = true;
					}
					// 删除操作的设置
					else if (this.lists.get(this.lists.size() - 1).getIsdelete() != -1) {
						if (lists.get(lists.size() - 1).getKeshanchu() == -1) {
							
							// Deleted text goes back at getCup() minus its length, so getCup() is
							// the caret after the restored run. For example, cup 5 and deletechar
							// "ab" reinsert at 3. The style restores that follow touch only
							// [cup-1, cup), the last restored character.
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.addStringInCurrentCp1(
											this.lists.get(this.lists.size() - 1)
													.getCup()
													- this.lists
															.get(this.lists
																	.size() - 1)
															.getDeletechar()
															.length(),
											this.lists.get(this.lists.size() - 1)
													.getDeletechar());
							// 恢复指定字体的大小
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringFontSize1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontsize());
							// 恢复原来的样式
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringTextSkewX1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontflag());

							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.setFlag(
											this.lists.get(this.lists.size() - 1)
													.getDeletefontsflag());
							// 设置成原来的颜色
							this.lists
									.get(this.lists.size() - 1)
									.getObject()
									.updateStringColor1(
											this.lists.get(this.lists.size() - 1)
													.getCup() - 1,
											this.lists.get(this.lists.size() - 1)
													.getCup(),
											this.lists.get(this.lists.size() - 1)
													.getDeletefontcolor());

						} else {
							this.addStringInActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup()
											- this.lists
													.get(this.lists.size() - 1)
													.getDeletechar().length(),
									this.lists.get(this.lists.size() - 1)
											.getDeletechar());
							// SetFontSize_Activity

							this.updateStringFontSizeActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontsize());
							// Update_TextSkewX_Activity

							this.updateStringTextSkewXActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontflag());
							// set_sflag_Activity
							this.setStringFlag(this.lists.get(
									this.lists.size() - 1).getDeletefontsflag());
							// UpdateStringColor_Activity

							this.updateStringColorActivityBox1(
									this.lists.get(this.lists.size() - 1)
											.getCup() - 1,
									this.lists.get(this.lists.size() - 1)
											.getCup(),
									this.lists.get(this.lists.size() - 1)
											.getDeletefontcolor());

						}

					}
					// 一个一个的删除
					else if (this.lists.get(this.lists.size() - 1).getNstring()
							.length() > 1) {
						this.lists
								.get(this.lists.size() - 1)
								.getObject()
								.deleteOneCharInActivityBox(
										this.lists.get(this.lists.size() - 1)
												.getCup(),
										this.lists.get(this.lists.size() - 1)
												.getNstring());
					}
					else if (this.lists.get(this.lists.size() - 1).getNstring()
							.length() == 1) {
						if (lists.get(lists.size() - 1).getKeshanchu() == -1) {
							this.lists.get(this.lists.size() - 1).getObject()
									.deleteOneCharInActivityBox(
											this.lists
													.get(this.lists.size() - 1)
													.getCup());

						} else {
							deleteOneCharInActivityBox(this.lists.get(
									this.lists.size() - 1).getCup());

						}
					}
				}
			} else if (this.lists.get(this.lists.size() - 1).getObject() instanceof PPTImage) {
				// For a PPTImage, any entry that was neither moved nor rotated counts as an
				// insertion. Undoing it moves the image from the slide into deleteobeject2.
				if (this.lists.get(this.lists.size() - 1).isIsmove() == false
						&& this.lists.get(this.lists.size() - 1).getMrorate() == 0) {
					// 没有移动
					deleteobeject2.add(this.lists.get(this.lists.size() - 1)
							.getObject());
					this.mdoc.getSlide(this.mcurrentSlideNumber).getobjs()
							.remove(this.lists.get(this.lists.size() - 1)
									.getObject());

				} else {
					this.lists
							.get(this.lists.size() - 1)
							.getObject()
							.onUp(this.lists.get(this.lists.size() - 1)
									.getMrorate(),
									this.lists.get(this.lists.size() - 1)
											.isIsmove(),
									this.lists.get(this.lists.size() - 1)
											.getMspox(),
									this.lists.get(this.lists.size() - 1)
											.getMspoy(),
									this.lists.get(this.lists.size() - 1)
											.getMwidth(),
									this.lists.get(this.lists.size() - 1)
											.getMhigh(),
									this.lists.get(this.lists.size() - 1)
											.getSposx(),
									this.lists.get(this.lists.size() - 1)
											.getSposy(),
									this.lists.get(this.lists.size() - 1)
											.getSwidth(),
									this.lists.get(this.lists.size() - 1)
											.getShigh());
				}
			}
			// The undone entry moves to listradd1 whatever branch ran, including entries that
			// matched no branch.
			listradd1.add(this.lists.get(this.lists.size() - 1));
			this.lists.remove(this.lists.size() - 1);
		}

	}

	/**
	 * Only the newest entries of listradd and listradd1 are checked. If either holds, by
	 * reference, an object listed in deleteobeject, deleteobeject1 or deleteobeject2, it is
	 * repointed to newbox, newpt or newinsertImage. Nothing happens when listradd is empty, when
	 * the replacement is null, or when the first element of a delete list is null.
	 */
	public void replaceOldObject() {
		if (listradd.size() >= 1) {
			if (deleteobeject.size() > 0) {
				if (deleteobeject.get(0) != null && newbox != null) {
					for(int i=0;i<deleteobeject.size();i++){
					if (listradd.get(listradd.size() - 1).getObject() == deleteobeject
							.get(i)) {
						listradd.get(listradd.size() - 1).setObject(newbox);
					}
					}
				}
				if (deleteobeject.get(0) != null && newbox != null) {
					for(int i=0;i<deleteobeject.size();i++){
					if (listradd1.get(listradd1.size() - 1).getObject() == deleteobeject
							.get(i)) {
						listradd1.get(listradd1.size() - 1).setObject(newbox);
					}
					}
				}
			}
			if (deleteobeject1.size() > 0) {
				if (deleteobeject1.get(0) != null && newpt != null) {
					for(int i=0;i<deleteobeject1.size();i++){
						if (listradd.get(listradd.size() - 1).getObject() == deleteobeject1
								.get(i)) {
							listradd.get(listradd.size() - 1).setObject(newpt);
						}
						}
				}
				if (deleteobeject1.get(0) != null && newpt != null) {
					for(int i=0;i<deleteobeject1.size();i++){
					if (listradd1.get(listradd1.size() - 1).getObject() == deleteobeject1
							.get(i)) {
						listradd1.get(listradd1.size() - 1).setObject(newpt);
					}
					}
				}
			}

			if (deleteobeject2.size() > 0) {
				if (deleteobeject2.get(0) != null && newinsertImage != null) {
					for(int i=0;i<deleteobeject2.size();i++){
						if (listradd.get(listradd.size() - 1).getObject() == deleteobeject2
								.get(i)) {
							listradd.get(listradd.size() - 1)
									.setObject(newinsertImage);
						}
						}	
				
				}
				if (deleteobeject2.get(0) != null && newinsertImage != null) {
					for(int i=0;i<deleteobeject2.size();i++){
					if (listradd1.get(listradd1.size() - 1).getObject() == deleteobeject2
							.get(i)) {
						listradd1.get(listradd1.size() - 1)
								.setObject(newinsertImage);
					}
					}	
				}
			}
		}

	}

	/**
	 * Replays the newest entry of listradd onto its object, then moves that entry to lists3. The
	 * newest entry of listradd1, if any, is moved to lists. replaceOldObject runs first so that
	 * both newest entries already point at the current instances before they are read.
	 */
	public void huifu() {
		replaceOldObject();
		if (listradd1.size() > 0) {
			lists.add(listradd1.get(listradd1.size() - 1));
			listradd1.remove(listradd1.size() - 1);
		}
		if (listradd.size() > 0) {
			// The object is selected and made editable, with the cursor placed one unit inside its
			// stored position.
			listradd.get(listradd.size() - 1).getObject().setSelect();
			listradd.get(listradd.size() - 1).getObject().isEdit = true;
			listradd.get(listradd.size() - 1).getObject()
					.setCursorIny(listradd.get(listradd.size() - 1).getObject().mposx + 1,
							listradd.get(listradd.size() - 1).getObject().mposy + 1);
			// An entry whose object is the first one in deleteobeject gets keshanchu 1. Every
			// later branch then uses the ActivityBox method instead of calling the object
			// directly.
			if (listradd.size() >= 1 && deleteobeject.size() > 0
					&& listradd.get(listradd.size() - 1).getObject() == deleteobeject.get(0)) {
				listradd.get(listradd.size() - 1).setKeshanchu(1);
			}
			// Each field left at -1 counts as unset, and the first matching branch wins. For a
			// TextBox the order is move, rotation, inserted text, delete, flag, sflag, font size,
			// color, and otherwise the box is inserted again.
			if (listradd.get(listradd.size() - 1).getObject() instanceof TextBox) {
				if (listradd.get(listradd.size() - 1).isIsmove()) {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				} else if (listradd.get(listradd.size() - 1).getMrorate() != 0) {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				} else if (listradd.get(listradd.size() - 1).getNstring() != null
						&& listradd.get(listradd.size() - 1).getFlag() == -1
						&& listradd.get(listradd.size() - 1).getSflag() == -1
						&& listradd.get(listradd.size() - 1).getCfontsize() == -1
						&& listradd.get(listradd.size() - 1).getChangecolor() == -1
						&& listradd.get(listradd.size() - 1).getIsdelete() == -1
						&& listradd.get(listradd.size() - 1).isIsmove() == false
						&& listradd.get(listradd.size() - 1).getMrorate() == 0) {
					// The text is inserted at getCup() minus its length. For example, a cup of 10
					// with "abc" inserts at 7. Nothing is inserted when cup is 0 or less.
					if (listradd.get(listradd.size() - 1).getCup() > 0) {
						if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
							listradd.get(listradd.size() - 1)
									.getObject()
									.addStringInCurrentCp1(
											listradd.get(listradd.size() - 1)
													.getCup()
													- listradd.get(listradd.size() - 1)
															.getNstring().length(),
											listradd.get(listradd.size() - 1).getNstring());
						} else {
							addStringInActivityBox1(
									listradd.get(listradd.size() - 1).getCup()
											- listradd.get(listradd.size() - 1).getNstring()
													.length(), listradd.get(listradd.size() - 1)
											.getNstring());
						}
					}
				} else if (listradd.get(listradd.size() - 1).getIsdelete() != -1) {
					listradd.get(listradd.size() - 1)
							.getObject()
							.deleteOneCharInActivityBox(listradd.get(listradd.size() - 1).getCup(),
									listradd.get(listradd.size() - 1).getDeletechar());
				} else if (listradd.get(listradd.size() - 1).getFlag() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringTextSkewX2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getFontflaglist());
					} else {
						updateStringTextSkewXActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getFontflaglist());
					}
				} else if (listradd.get(listradd.size() - 1).getSflag() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.setFlag(listradd.get(listradd.size() - 1).getSflag());
					} else {
						setStringFlag(listradd.get(listradd.size() - 1).getSflag());
					}
				} else if (listradd.get(listradd.size() - 1).getCfontsize() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringFontSize2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getFontsizelist());
					} else {
						updateStringFontSizeActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getFontsizelist());
					}
				} else if (listradd.get(listradd.size() - 1).getChangecolor() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						if (listradd.get(listradd.size() - 1).getColorlist() != null
								&& listradd.get(listradd.size() - 1).getColorlist().size() > 0) {
							Log.i("baichaoqun9", "color" +
									listradd.get(listradd.size() - 1).getColorlist().size());
						}
						listradd.get(listradd.size() - 1).getObject()
								.updateStringColor2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getColorlist());
					} else {
						updateStringColorActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getColorlist());
					}
				} else {
					// The entry is repointed to newbox, the same field replaceOldObject
					// substitutes into later entries.
					inserttextbox(listradd.get(listradd.size() - 1).getPosx(),
							listradd.get(listradd.size() - 1).getPosy(), listradd.get(listradd.size() - 1)
									.getMdownposx(),
							listradd.get(listradd.size() - 1).getMdownposy());
					listradd.get(listradd.size() - 1).setObject(newbox);
				}
			} else if (listradd.get(listradd.size() - 1).getObject() instanceof PPTAutoShape) {
				if (listradd.get(listradd.size() - 1).isIsmove()) {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				} else if (listradd.get(listradd.size() - 1).getMrorate() != 0) {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				} else if (listradd.get(listradd.size() - 1).getNstring() != null
						&& listradd.get(listradd.size() - 1).getFlag() == -1
						&& listradd.get(listradd.size() - 1).getSflag() == -1
						&& listradd.get(listradd.size() - 1).getCfontsize() == -1
						&& listradd.get(listradd.size() - 1).getChangecolor() == -1
						&& listradd.get(listradd.size() - 1).getIsdelete() == -1
						&& listradd.get(listradd.size() - 1).isIsmove() == false
						&& listradd.get(listradd.size() - 1).getMrorate() == 0) {
					if (listradd.get(listradd.size() - 1).getCup() > 0) {
						if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
							listradd.get(listradd.size() - 1)
									.getObject()
									.addStringInCurrentCp1(
											listradd.get(listradd.size() - 1)
													.getCup()
													- listradd.get(listradd.size() - 1)
															.getNstring().length(),
											listradd.get(listradd.size() - 1).getNstring());
						} else {
							addStringInActivityBox1(
									listradd.get(listradd.size() - 1).getCup()
											- listradd.get(listradd.size() - 1).getNstring()
													.length(), listradd.get(listradd.size() - 1)
											.getNstring());
						}
					}
				} else if (listradd.get(listradd.size() - 1).getIsdelete() != -1) {
					listradd.get(listradd.size() - 1)
							.getObject()
							.deleteOneCharInActivityBox(listradd.get(listradd.size() - 1).getCup(),
									listradd.get(listradd.size() - 1).getDeletechar());
				} else if (listradd.get(listradd.size() - 1).getCfontsize() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringFontSize2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getFontsizelist());
					} else {
						updateStringFontSizeActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getFontsizelist());
					}
				} else if (listradd.get(listradd.size() - 1).getChangecolor() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringColor2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getColorlist());
					} else {
						updateStringColorActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getColorlist());
					}
				} else if (listradd.get(listradd.size() - 1).getFlag() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.updateStringTextSkewX2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
										listradd.get(listradd.size() - 1).getSelectEndCP(),
										listradd.get(listradd.size() - 1).getFontflaglist());
					} else {
						updateStringTextSkewXActivityBox2(listradd.get(listradd.size() - 1).getSelectBeginCP(),
								listradd.get(listradd.size() - 1).getSelectEndCP(), listradd.get(listradd.size() - 1)
										.getFontflaglist());
					}
				} else if (listradd.get(listradd.size() - 1).getSflag() != -1) {
					if (listradd.get(listradd.size() - 1).getKeshanchu() == -1) {
						listradd.get(listradd.size() - 1).getObject()
								.setFlag(listradd.get(listradd.size() - 1).getSflag());
					} else {
						setStringFlag(listradd.get(listradd.size() - 1).getSflag());
					}
				} else {
					// The entry is repointed to newpt after the shape is inserted again.
					insertnewpptautoshape(listradd.get(listradd.size() - 1).getShapetype(), listradd
							.get(listradd.size() - 1).getPosx(),
							listradd.get(listradd.size() - 1).getPosy(), listradd.get(listradd.size() - 1)
									.getMdownposx(),
							listradd.get(listradd.size() - 1).getMdownposy());
					listradd.get(listradd.size() - 1).setObject(newpt);
				}
			} else if (listradd.get(listradd.size() - 1).getObject() instanceof PPTImage) {
				// Images have only two cases. If neither moved nor rotated, the image is inserted
				// again and the entry repointed to newinsertImage. Otherwise the stored geometry
				// is replayed through onUp.
				if (listradd.get(listradd.size() - 1).isIsmove() == false
						&& listradd.get(listradd.size() - 1).getMrorate() == 0) {
					insertimage(listradd.get(listradd.size() - 1).getPicturename(), listradd.get(
							listradd.size() - 1).getPosx(),
							listradd.get(listradd.size() - 1).getPosy(), listradd.get(listradd.size() - 1)
									.getMdownposx(),
							listradd.get(listradd.size() - 1).getMdownposy());
					listradd.get(listradd.size() - 1).setObject(newinsertImage);
				} else {
					listradd.get(listradd.size() - 1).getObject()
							.onUp(listradd.get(listradd.size() - 1).getMrorate(),
									listradd.get(listradd.size() - 1).isIsmove(),
									listradd.get(listradd.size() - 1).getMspox(),
									listradd.get(listradd.size() - 1).getMspoy(),
									listradd.get(listradd.size() - 1).getMwidth(),
									listradd.get(listradd.size() - 1).getMhigh(),
									listradd.get(listradd.size() - 1).getSposx(),
									listradd.get(listradd.size() - 1).getSposy(),
									listradd.get(listradd.size() - 1).getSwidth(),
									listradd.get(listradd.size() - 1).getShigh());
				}

			}
			// The entry leaves listradd only after it has been replayed, so the replay reads it
			// while it is still the newest.
			lists3.add(listradd.get(listradd.size() - 1));
			listradd.remove(listradd.size() - 1);
		}
	}

	/**
	 * 撤销当前Slide中所有Object的删除
	 * 
	 * @param slide
	 *            幻灯片，为null时使用当前幻灯片
	 */
	public void unDeleteInSlide(PPTSlide slide) {
		// A null slide means the current slide number is looked up in mdoc.
		PPTSlide tmpslide = slide;
		if (tmpslide == null)
			tmpslide = mdoc.getSlide(mcurrentSlideNumber);
		// 找到一个被删除的Object，就将其删除flag去除。
		Vector<PPTObject> objs = tmpslide.objs;
		for (int i = 0; i < objs.size(); i++) {
			PPTObject tmpObj = objs.get(i);
			// Only objects flagged as deleted are touched. Objects that are not deleted keep their
			// state.
			if (tmpObj.isDeleted) {
				tmpObj.undelete();
			}
		}
	}

	/**
	 * Returns false when there is no document or no slide at the current number.
	 */
	public boolean getCurSlideIsChanged() {
		if (mdoc != null) {
			return mdoc.getSlide(mcurrentSlideNumber) != null ? mdoc.getSlide(mcurrentSlideNumber).isContentChanged
					: false;
		} else {
			return false;
		}
	}

	public void setDocIsChanged() {
		misNeedToBeSave = true;
	}

	public boolean docIsChanged() {
		return misNeedToBeSave;
	}

	/**
	 * Frees picture bitmaps on every slide below curParserSlideNum except the current one and its
	 * two neighbours. For example, with current slide 5, slides 4, 5 and 6 keep their bitmaps.
	 */
	public void cleanImageBitmap() {
		if (mdoc != null) {
			for (int i = 0; i < curParserSlideNum; i++) {
				if ((i > this.mcurrentSlideNumber + 1)
						|| (i < this.mcurrentSlideNumber - 1)) {
					PPTSlide slide = mdoc.getSlide(i);
					if (slide != null && slide.objs != null) {
						for (int j = 0; j < slide.objs.size(); j++) {
							PPTObject tmpobj = slide.objs.get(j);
							// 6: picture object
							if (tmpobj.getObjType() == ObjType.HYF_IMAGE) {
								PPTImage image = (PPTImage) tmpobj;
								image.cleanImageBitmap();
							}
						}
					}
				}
			}
		}

	}

	public void reSetPos() {
		mdoc.getSlide(1);
		// Both the inner and outer slide rectangles are recomputed.
		SetSlideBitmapPos(minSlidePos);
		SetSlideBitmapPos(moutSlidePos);
	}

	public void savexm() {
	}

	/**
	 * Draws a single frame only when neither continuous drawing nor a pending one-shot draw is
	 * active, and only after isstopeddraw is set.
	 */
	public void drawOnceContent() {// 画一次

		if (!misDraw && !misDrawOnce) {
			if (isstopeddraw == true) {
				try {
					// Locking on msurfaceHolder keeps this frame from overlapping other code that
					// draws through the same holder.
					synchronized (msurfaceHolder) {
						canvas = msurfaceHolder.lockCanvas();// 先锁定当前surfaceView的画布
						if (canvas != null) {
							// The dark grey fill clears the previous frame. During a slide show
							// only this background is drawn here.
							canvas.drawColor(Color.DKGRAY);
							if (misPptslide == false) {
								if (mode == 1) {

									// In mode 1 the content is drawn only when downMode is 0. With
									// downMode 1 the frame stays grey.
									if (downMode == 1) {

									} else if (downMode == 0) {
										this.OnDrawContent(this.canvas);
									}
								} else if (mode == 2) {
									this.OnDrawMultiZoomContent(this.canvas);
								} else if (mode == 3) {
									OnDrawAutoZoomContent(this.canvas);
								} else { 
									this.OnDrawContent(this.canvas);
								} 
							}
						}

					}
				} catch (NullPointerException e) {// 当关闭页面时，避免抛出异常。避免再次点击放映时无法显示
					Log.v("msurfaceHolder", "draw is Error!");
				} finally {
					// The canvas is posted only if lockCanvas returned one. This also runs after
					// the caught exception, so the surface is not left locked.
					if (canvas != null) {
						msurfaceHolder.unlockCanvasAndPost(canvas);
						Log.i("msurfaceHolder", "unlockCanvasAndPost(canvas)");
					}
				}
			}
		}
	}

	/**
	 * The timer is cancelled in all cases. The wake lock release and the one-time redraw happen
	 * only while a slide show is running.
	 */
	public void stopSlide1() {
		Log.i("stopSlide", "1");
		if (mtimer != null) {
			mtimer.cancel();
		}
		if (misPptslide) {
			misPptslide = false;
			// Updates stop before misPptslide is cleared and the single frame is drawn with
			// updateOnce.
			stopUpdate();
			if (mwl != null) {
				mwl.release();
			}
			// Clearing mwl keeps a second call from releasing the same wake lock again.
			mwl = null;
			updateOnce();
		} else {
			new Message();
		}
	}

	/**
	 * Only the first object in listobejict is checked, so the list must be non-empty when it is
	 * non-null. This returns true only when both selection ends are >= 0; otherwise a toast is
	 * shown.
	 */
	public boolean isselect() {
		if (listobejict != null) {
			if (listobejict.get(0) instanceof TextBox) {
				TextBox tx = (TextBox) listobejict.get(0);
				if (tx.getselectBeginCP() >= 0 && tx.getselectEndCP() >= 0)
					return true;
				else
					Toast.makeText(getContext(), R.string.ppt_showinfo,
							2000).show();
			} else if (listobejict.get(0) instanceof PPTAutoShape) {
				PPTAutoShape pe = (PPTAutoShape) listobejict.get(0);
				TextBox tx = pe.getmTextBox();
				if (tx.getselectBeginCP() >= 0 && tx.getselectEndCP() >= 0)
					return true;
				else
					Toast.makeText(getContext(), R.string.ppt_showinfo,
							2000).show();
			}
		}
		return false;
	}

	/**
	 * Known numbers set exactly one of the five insert flags. Any other number leaves the flags as
	 * they were but is still inserted.
	 */
	public void insertprojectpoint(int number) {
		PPTObject tmpobj = mCursor.getCurrentSelectObject();
		// Both flags are set before the selection is checked, so they stay true even when nothing
		// is selected.
		isaddponit = true;
		isInsertPoint = true;
		if (isinsertpoint) {

		} else if (isinsertjx) {

		} else if (isinsertlx) {

		} else if (isinsertdh) {

		}
		if (number == 9679) {
			isinsertpoint = true;
			isinsertjx = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = false;
		} else if (number == 9632) {
			isinsertjx = true;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = false;

		} else if (number == 9670) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = true;
			isinsertdh = false;
			isinsertfdh = false;

		} else if (number == 10003) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = true;
			isinsertfdh = false;

		} else if (number == 10146) {
			isinsertjx = false;
			isinsertpoint = false;
			isinsertlx = false;
			isinsertdh = false;
			isinsertfdh = true;
		}

		// The number is narrowed to a single char, so it must fit in 16 bits to be stored
		// unchanged in fname.
		char c = (char) number;
		fname = String.valueOf(c);

		if (tmpobj != null) {

			if (tmpobj instanceof PPTAutoShape) {
				bulletShape = (PPTAutoShape) tmpobj;
				PPTInsertXmfh is = new PPTInsertXmfh();
				is.insertxmfh(bulletShape.getmTextBox(), number, PPTSurfaceView.this);
			} else if (tmpobj instanceof TextBox) {
				PPTInsertXmfh is = new PPTInsertXmfh();
				is.insertxmfh((TextBox) tmpobj, number, PPTSurfaceView.this);
			}

			updateOnce();
		} else {
			Toast.makeText(getContext(), R.string.ppt_showinfo,
					2000).show();
		}
	}

	public PPTCursor getCursor() {
		return mCursor;
	}

	class DrawPageThread extends Thread {

		PPTSlide mslide;
		PPTSlide slide;
		int x;
		int y;
		int currentIndex;
		int whichpage;
		Canvas rcanvas;

		DrawPageThread(int c, int wh, Canvas canvas) {
			currentIndex = c;
			whichpage = wh;
			rcanvas = canvas;
		}

		@Override
		public void run() {
			// whichpage picks the slide relative to mcurrentSlideNumber: 1 is the one before, 2
			// the current one, 3 the one after. Any other value draws nothing, and the
			// currentIndex passed to the constructor is overwritten.
			switch (whichpage) {
			case 1:
				currentIndex = mcurrentSlideNumber - 1;
				slide = mdoc.getSlide(currentIndex);
				// Deleted slides and slides without a master slide are skipped and leave the
				// canvas untouched.
				if (slide != null && !slide.isDeleted) {
					mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
					if (mslide != null) {
						// Case 1 draws the slide before the current one, one scaled slide height
						// plus the margin above pos. For example, pos.y = 100, mSlideHigh = 540,
						// zoom 0.5 and margin 0 give y = -170. Case 3 mirrors this below, giving y
						// = 370.
						y = (int) (pos.y - slide.mSlideHigh * mZoom - mMargin);
						x = pos.x;
						// save/restore keeps the translate and scale from carrying into the next
						// slide drawn on the same canvas.
						rcanvas.save();
						rcanvas.setDrawFilter(pfd);
						rcanvas.translate(x, y);
						rcanvas.scale(mZoom, mZoom);
						slide.draw(rcanvas, mslide);
						rcanvas.restore();
					}

				}
				break;
			case 2:
				currentIndex = mcurrentSlideNumber;
				slide = mdoc.getSlide(currentIndex);
				if (slide != null && !slide.isDeleted) {
					mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
					if (mslide != null) {
						x = pos.x;
						y = pos.y;
						rcanvas.save();
						rcanvas.setDrawFilter(pfd);
						rcanvas.translate(x, y);
						rcanvas.scale(mZoom, mZoom);
						slide.draw(rcanvas, mslide);
						rcanvas.restore();
					}

				}
				break;
			case 3:
				currentIndex = mcurrentSlideNumber + 1;
				slide = mdoc.getSlide(currentIndex);
				if (slide != null && !slide.isDeleted) {
					mslide = mdoc.getMasterSlideForSlide(slide.getMasterID());
					if (mslide != null) {
						y = (int) (pos.y + slide.mSlideHigh * mZoom + mMargin);
						x = pos.x;
						rcanvas.save();
						rcanvas.setDrawFilter(pfd);
						rcanvas.translate(x, y);
						rcanvas.scale(mZoom, mZoom);
						slide.draw(rcanvas, mslide);
						rcanvas.restore();
					}

				}
				break;

			default:
				break;
			}
		}
	}

	public class FindContent {
		private AlertDialog.Builder builder = null;
		private AlertDialog altdlg = null;
		private Context mContext;
		private String mInitStr = null;
		private String mInitStrtmp = null;
		private PPTSurfaceView mvm;
		private CheckBox mRLeft = null;
		private EditText mEtext = null;
		private String mTempFindContent = null;
		private final int SEARCH_TEXT_COUNT = 32;

		public FindContent(Context ct, PPTSurfaceView v, String initstr) {
			mContext = ct;
			mvm = v;
			mInitStr = initstr;
			mInReplaceMode = false;
		}

		/* this method is the replace page dialog */
		public void FindreplaceShowdlg(String title) {

			builder = new AlertDialog.Builder(mContext)
					.setTitle(title)
					.setPositiveButton(R.string.m9_find,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									InputMethodManager imm = (InputMethodManager) mContext
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											mEtext.getWindowToken(), 0);
									String mFindString = mEtext.getText()
											.toString();
									bCaseSenstive = mRLeft.isChecked();
									if (mFindString == null
											|| mFindString.length() == 0) {
										mvm.showMessage(R.string.viewer_warn_input_find_string);
										return;
									}
									// Each character is stored as a short, so findcontentlen
									// always equals the string length.
									findcontent = new short[mFindString.length()];
									findcontentlen = mFindString.length();
									for (int i = 0; i < findcontentlen; i++) {
										findcontent[i] = (short) mFindString
												.charAt(i);
									}
									// In this dialog, Find searches right away through FindNext;
									// Showdlg only stores the text and shows the toolbar.
									FindNext();
									mvm.setFindText(mFindString);
									mvm.showFindNextReplaceAllToolBar(true);
									altdlg.dismiss();
								}

							})
					.setNegativeButton(R.string.m9_Replace,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									mEtext.getText().toString();
									altdlg.dismiss();
								}

							});
			View v;
			// appStyle 1 selects the black layout; every other value selects the white one.
			if (Constant.appStyle == Constant.OMSStyle) {
				v = View.inflate(mContext,
						R.layout.excel_find_replace_black, null);
			} else {
				v = View.inflate(mContext,
						R.layout.excel_find_replace_white, null);
			}
			builder.setView(v);
			mRLeft = (CheckBox) v.findViewById(R.id.CheckBoxfind);
			mEtext = (EditText) v.findViewById(R.id.EditTextfind);
			mEtext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					SEARCH_TEXT_COUNT) });
			mEtext.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					mTempFindContent = s.toString();
					// The length filter caps input at 32 characters, so reaching the cap shows the
					// "full" warning.
					if (s.length() >= SEARCH_TEXT_COUNT) {
						showMessage();
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					// Text is cut at the first newline. The setText call fires this watcher again,
					// and that second pass finds no newline and stops.
					if (mTempFindContent.contains("\n")) {
						int index = mTempFindContent.indexOf("\n");
						mEtext.setText(mTempFindContent.subSequence(0, index)
								.toString());
					}
				}

			});
			if (mInitStr != null) {
				// Control characters are stripped from the initial text before it pre-fills the
				// field.
				mInitStrtmp = CommunicationUtility.removeCtrl(mInitStr);
				if (mInitStrtmp != null)
					mEtext.setText(mInitStrtmp);
			}

			altdlg = builder.show();
		}

		/* this is the dialog of the search */
		public void Showdlg(String title) {

			builder = new AlertDialog.Builder(mContext)
					.setTitle(title)
					.setPositiveButton(R.string.m9_find,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									InputMethodManager imm = (InputMethodManager) mContext
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											mEtext.getWindowToken(), 0);
									String mFindString = mEtext.getText()
											.toString();
									bCaseSenstive = mRLeft.isChecked();
									if (mFindString == null
											|| mFindString.length() == 0) {
										mvm.showMessage(R.string.viewer_warn_input_find_string);
									} else {
										findcontent = new short[mFindString
												.length()];
										findcontentlen = mFindString.length();
										for (int i = 0; i < findcontentlen; i++) {
											findcontent[i] = (short) mFindString
													.charAt(i);
										}
										mvm.setFindText(mFindString);
										mvm.showFindNextReplaceAllToolBar(true);
									}
									altdlg.dismiss();
								}

							})
					.setNegativeButton(R.string.excel_Cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									mEtext.getText().toString();
									altdlg.dismiss();
								}

							});

			View v;
			if (Constant.appStyle == Constant.OMSStyle) {
				v = View.inflate(mContext,
						R.layout.excel_find_replace_black, null);
			} else {
				v = View.inflate(mContext,
						R.layout.excel_find_replace_white, null);
			}
			builder.setView(v);
			mRLeft = (CheckBox) v.findViewById(R.id.CheckBoxfind);
			mEtext = (EditText) v.findViewById(R.id.EditTextfind);
			mEtext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					SEARCH_TEXT_COUNT) });
			mEtext.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					mTempFindContent = s.toString();
					if (s.length() >= SEARCH_TEXT_COUNT) {
						showMessage();
					}
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					if (mTempFindContent.contains("\n")) {
						int index = mTempFindContent.indexOf("\n");
						mEtext.setText(mTempFindContent.subSequence(0, index)
								.toString());
					}
				}

			});
			if (mInitStr != null) {
				mInitStrtmp = CommunicationUtility.removeCtrl(mInitStr);
				if (mInitStrtmp != null)
					mEtext.setText(mInitStrtmp);
			}

			altdlg = builder.show();

		}

		private void showMessage() {
			// Any earlier warning is cancelled first, so repeated hits at the cap do not queue
			// toasts.
			if (mtoast != null) {
				mtoast.cancel();
			}
			mtoast = Toast.makeText(mContext, R.string.viewer_find_string_is_full, 2000);
			mtoast.show();
		}
	}

	public class FindThread extends Thread {
		private String mfindText;
		boolean timeOut = false;
		private boolean misRuning = false;
		private boolean misStop = false;

		public FindThread(String str) {
			mfindText = str;
			Log.i("PPT--MSG", "FindThread str : " + str);
		}

		/**
		 * The search loop never reads misStop, so this does not cut a search short. It only
		 * selects the cleanup at the end of run(), and the 100 ms sleep gives a running search
		 * time to reach it.
		 */
		public void safeStop() {
			misStop = true;
			Log.i("HYF======saveStop", "0");
            if (misRuning) {
                try {
                    Thread
                            .sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
			misfirstFind = false;
		}

		@Override
		public void run() {
			misRuning = true;
			misfirstFind = true;
			misFoundFirst = false;
			for (int i = 0; i < mdoc.getSlideNumber(); i++) {
				// While the document is still loading, each slide at or beyond getCurrentSlideNo()
				// first posts what=6 and then pauses 10 ms before it is read. The pause happens
				// once per slide; there is no loop waiting for the slide.
				if (!pptLoadFinish) {
					if (i >= mdoc.getCurrentSlideNo()) {
						Message msg = new Message();
						msg.what = FIND_WAIT_FOR_DOCUMENT;
						mhandler.sendMessage(msg);
						try {
							sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				misSearching = true;
				Constant.isFindMode = true;
				// Results left from an earlier search are dropped only while misfirstFind is still
				// true. Once the first match clears it, results from later slides accumulate.
				if (mfindResult != null && misfirstFind) {
					mfindResult = null;
				}
				Log.i("PPT--MSG", "FindThreading");
				// Slides are read with i + 1, but i is what gets stored as the page number.
				// setFindContext adds 1 back when it sets mcurrentSlideNumber.
				PPTSlide pptSlide = mdoc.getSlide(i + 1);
				if (pptSlide == null) {
					Log.d("PPT--MSG", "pptslide is null");
				} else {
					Vector<PPTObject> pptObject = pptSlide.getobjs();

					for (int j = 0; j < pptObject.size(); j++) {
						PPTObject object = pptObject.get(j);
						int objtype = object.getObjType();
						if (objtype == ObjType.HYF_TEXTBOX || objtype == ObjType.HYF_AUTOSHAPE || objtype == ObjType.HYF_GROUPSHAPE) {
							TextBox box;
							if (objtype == ObjType.HYF_GROUPSHAPE) {
								for (int gi = 0; gi < ((PPTGroupShape) object).objs
										.size(); gi++) {
									PPTObject gObject = ((PPTGroupShape) object).objs
											.get(gi);
									int gobjtype = gObject.getObjType();
									if (gobjtype == ObjType.HYF_TEXTBOX || gobjtype == ObjType.HYF_AUTOSHAPE) {
										box = null;
										if (gobjtype == ObjType.HYF_AUTOSHAPE) {
											box = ((PPTAutoShape) gObject)
													.getmTextBox();
											if (box == null
													|| box.getmText() == null) {
												continue;
											}
										} else if (gobjtype == ObjType.HYF_TEXTBOX) {
											box = (TextBox) gObject;
											if (box == null
													|| box.getmText() == null) {
												continue;
											}
										}
										// The object number recorded for a shape inside a group is
										// the group's index j on the slide, not the child's index
										// gi.
										searchInTextBox(box, i, j);
									}
								}
								continue;
							} else if (objtype == ObjType.HYF_AUTOSHAPE) {
								box = ((PPTAutoShape) object).getmTextBox();
								if (box == null || box.getmText() == null) {
									continue;
								}
							} else {
								box = (TextBox) object;
								if (box == null || box.getmText() == null) {
									continue;
								}
							}
							searchInTextBox(box, i, j);
						}
					}
				}
			}
			// Message 5 is sent only when no slide produced any match.
			if (mfindResult == null) {
				Message msg = new Message();
				msg.what = MSG_NO_FIND;
				mhandler.sendMessage(msg);
			}
			mPptActivity.setMfindResult(mfindResult);
			Log.i("PPT--MSG", "finish the search 'for'");
			// This cleanup, including message 4 and clearing misSearching and misfirstFind, runs
			// only if safeStop set misStop before the loop ended. A search that finishes on its
			// own leaves misSearching true.
			if (misStop) {
				Log.i("PPT--MSG", "in the misStop");
				misRuning = false;
				Message msg = new Message();
				msg.what = FIND_TEXT_CANCEL;
				mhandler.sendMessage(msg);
				PPTSurfaceView.this.misSearching = false;
				misfirstFind = false;
				System.gc();
			}
			super.run();
		}

		/**
		 * Finds every non-overlapping match in the box's text and records it. Because the loop's
		 * m++ follows m = endIndex - 1, the next search starts at endIndex. For example, "aaaa"
		 * searched for "aa" gives matches [0,2) and [2,4), not one at 1.
		 */
		private void searchInTextBox(TextBox box, int pageNo, int objectNo) {
			for (int m = 0; m <= box.getmText().length(); m++) {
				String s = box.getmText();
				int beginIndex = s.indexOf(mfindText, m);
				if (beginIndex >= 0) {
					if (mfindResult == null) {
						mfindResult = new ArrayList<FindInfo>();
					}
					int endIndex = beginIndex + mfindText.length();
					FindInfo mfindInfo = new FindInfo();
					mfindInfo.setmBeginNumber(beginIndex);
					mfindInfo.setmEndNumber(endIndex); 
					mfindInfo.setmFindStr(mfindText);
					mfindInfo.setmSlideNumber(pageNo);
					mfindInfo.setmObjectNumber(objectNo);
					mfindInfo.setmTextBox(box);
					addMfindResult(mfindInfo);
					mPptActivity.setMfindText(mfindText);
					if (misfirstFind) {
						mPptActivity.setMfirstFind(misfirstFind);
						misfirstFind = false;
						setFindContext(box, pageNo, objectNo, beginIndex, endIndex);
					}
					// continue searching right after the end of this match
					m = endIndex - 1;
				}
			}
		}

		public void setContinueThread() {
			timeOut = false;
		}

		public void setMfindText(String str) {
			mfindText = str;
		}

		public void setFindContext(TextBox box, int pageNumber, int objNumber,
				int findStart, int findEnd) {
			// This moves the view to the slide of the first match, marks the match range on its
			// text box, and redraws once.
			mcurrentSlideNumber = pageNumber + 1;
			mPptActivity.sendMessageForUpdateThumbnailSelection();
			mPptActivity.msearchCount = 1;
			Log.v("PPT--MSG", "mPptActivity.msearchCount : " + mPptActivity.msearchCount);
			box.setMfindBeginNum(findStart);
			box.setMfindEndNum(findEnd);
			box.setMfindText(mfindText);
			misFoundFirst = true;
			updateOnce();
		}
	}

	// Records committed text as an undo entry for the selected text box or shape.
	class MyInputConnection extends BaseInputConnection {
		public MyInputConnection(View targetView, boolean fullEditor) {
			super(targetView, fullEditor);
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			// The cast requires the committed text to be a String instance.
			inputString = (String) text;
			addStringInActivityBox(inputString);

			// An empty commit records no entry.
			if (inputString.length() > 0) {
				del = new DelteBean();
				// listobject, filled on insertion, takes precedence over listobejict. In either
				// list only the first element is recorded.
				if (listobject == null) {
					if (listobejict != null && listobejict.size() > 0) {
						setondown = true;
						if (listobejict.get(0) instanceof TextBox) {
							dele = (TextBox) listobejict.get(0);
							del.setCup(dele.getcurserCP());
							del.setNstring(inputString);
							del.setObject(dele);
							lists.add(del);
							lists3.add(del);

						} else if (listobejict.get(0) instanceof PPTAutoShape) {
							ap = (PPTAutoShape) listobejict.get(0);
							del.setCup(ap.getmTextBox().getcurserCP());
							del.setNstring(inputString);
							del.setObject(ap);
							lists.add(del);
							lists3.add(del);
						}
					}
				} else {
					if (listobject.size() > 0) {
						setondown = true;
						if (listobject.get(0) instanceof TextBox) {
							TextBox txbox = (TextBox) listobject.get(0);
							del.setCup(txbox.getcurserCP());
							del.setNstring(inputString);
							del.setObject(listobject.get(0));
							// Entries taken from listobject are marked with setKeshanchu(1), and
							// those from listobejict are not.
							del.setKeshanchu(1);
							lists.add(del);
							lists3.add(del);
						} else if (listobject.get(0) instanceof PPTAutoShape) {
							PPTAutoShape txbox = (PPTAutoShape) listobject
									.get(0);
							del.setCup(txbox.getmTextBox().getcurserCP());
							del.setNstring(inputString);
							del.setKeshanchu(1);
							del.setObject(listobject.get(0));
							lists.add(del);
							lists3.add(del);
						}
					}
				}
			}
			return true;
		}
	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
			int windowwith = display.getWidth();
			int windowhigh = display.getHeight();
			PPTSlide pw = mdoc.getSlide(1);
			// Slide bounds in view coordinates: the scroll offset pos plus slide 1's size. It is
			// used for every slide to decide whether the last touch landed on the slide.
			Rect r = new Rect(pos.x,pos.y,pos.x + pw.getmSlideWidth(),pos.y + pw.getmSlideHigh());
			// Existing selections and the text cursor are cleared first, so only the new object
			// ends up selected.
			cancelAllSelect();
			mdoc.getSlide(mcurrentSlideNumber).cancelCursorInTextBox();
			
			if ("com.hyf.action.INSERT_IMAGE_FORM_FILE".equals(action)) {
				int shape = intent.getIntExtra("shape", 0);

				if (shape == 1) {
					if (!inserted && insertBitmap != null) {
						PPTImage p2 = new PPTImage();
						String picturename = mPptActivity.picturename;
						Log.i("PPTName", "PPTName2:" + picturename);
						if(r.contains(mdownpos.x, mdownpos.y)){
							// Image size is 100x100 for shape 1, against 300x200 in the other
							// branch.
							p2.setImageInfo(mdownpos.x - pos.x, 
									mdownpos.y - pos.y, mdownpos.x - pos.x+100, mdownpos.y - pos.y+100,
									new String(picturename).getBytes(), 0, 0,
									getImageType(picturename), 0, 0, (byte) 0);
						}else{
							if(mdownpos.x!=0||mdownpos.y!=0){
								p2.setImageInfo(windowwith/2 -200, windowhigh/2 -150
										, windowwith/2 -100, windowhigh/2-50,
										new String(picturename).getBytes(), 0, 0,
										getImageType(picturename), 0, 0, (byte) 0);
							}
						}
						// Shape 1 images get no DelteBean entry in lists or lists3.
						mdoc.getSlide(mcurrentSlideNumber).getobjs().add(p2);
					}
				} else {
					if (!inserted && insertBitmap != null) {
						PPTImage p2 = new PPTImage();
						String picturename = mPptActivity.picturename;
						Log.i("PPTName", "PPTName2:" + picturename);
						// A touch on the slide anchors the image there, converted to slide
						// coordinates by subtracting pos. For example, touch (250,180) with pos
						// (50,30) gives (200,150)-(500,350).
						if(r.contains(mdownpos.x, mdownpos.y)){
							p2.setImageInfo(mdownpos.x - pos.x, 
									mdownpos.y - pos.y, mdownpos.x -pos.x+300, mdownpos.y - pos.y+200,
									new String(picturename).getBytes(), 0, 0,
									getImageType(picturename), 0, 0, (byte) 0);
						}else{
							// Off the slide, the image is placed only if a touch was recorded,
							// since (0,0) is the initial value. The box is centred on the window
							// and pos is not subtracted. An 800x480 window gives
							// (200,90)-(500,290).
							if(mdownpos.x!=0||mdownpos.y!=0){
								p2.setImageInfo(windowwith/2 -200, windowhigh/2 -150
										, windowwith/2 +100, windowhigh/2 +50,
										new String(picturename).getBytes(), 0, 0,
										getImageType(picturename), 0, 0, (byte) 0);
							}
						}
						mdoc.getSlide(mcurrentSlideNumber).getobjs().add(p2);
						// The new object becomes the only entry of listobject, which commitText
						// then prefers over listobejict.
						listobject = new ArrayList<PPTObject>();
						listobject.add(p2);
						del = new DelteBean();
						del.setObject(p2);
						del.setPicturename(picturename);
						del.setPosx(pos.x);
						del.setKeshanchu(1);
						del.setPosy(pos.y);
						del.setMdownposx(mdownpos.x);
						del.setMdownposy(mdownpos.y);
						lists.add(del);
						lists3.add(del);
					}
				}
			} else if ("com.hyf.action.INSERT_TEXTBOX".equals(action)) {
				char[] mstr = { ' ', ' ' };
				TextBox textBox = null;
				TextBlock tb = null;
				if(r.contains(mdownpos.x, mdownpos.y)){
					textBox = new TextBox(mstr, 0, mdownpos.x - pos.x,
							mdownpos.y - pos.y, mdownpos.x +300- pos.x,
							mdownpos.y +200- pos.y, 0, 0, 0, 0);
					tb = new TextBlock(mdownpos.x, mdownpos.y);
					
				}else{
					if(mdownpos.x!=0||mdownpos.y!=0){
						textBox = new TextBox(mstr, 0, windowwith/2 -200,windowhigh/2 -150,windowwith/2 ,windowhigh/2,0, 0, 0, 0);
						tb = new TextBlock(windowwith/2 ,windowhigh/2);
					}
				}
	
				Line line = new Line(true);
				line.addBlock(tb);
				Vector<Line> oneCa = new Vector<Line>();
				oneCa.add(line);
				textBox.setLines(oneCa);
				textBox.addCharaterInf(2, 0, 0, 20, -1);
				textBox.addParaGraph(2, 0, 0, 0, 0, 1, 5, 0, 0, 0);
				textBox.checkSelected(mdownpos.x, mdownpos.y - 1);
				mdoc.getSlide(mcurrentSlideNumber).getobjs().add(textBox);
				listobject = new ArrayList<PPTObject>();
				listobject.add(textBox);
				del = new DelteBean();
				del.setObject(textBox);
				del.setPosx(pos.x);
				del.setPosy(pos.y);
				del.setKeshanchu(1);
				del.setMdownposx(mdownpos.x);
				del.setMdownposy(mdownpos.y);
				lists.add(del);
				lists3.add(del);
				// The same flag reset follows shape insertion: the set flags become true and the
				// secondset flags false.
				setfontsize = true;
				setfontcolor = true;
				setflag = true;
				setfontflag = true;
				setondown = true;
				secondsetcolor = false;
				secondsetflag = false;
				secondsetfontsize = false;
				secondsetsflag = false;
			} else if ("com.hyf.action.INSERT_TABLE".equals(action)) {
				TextBox textBox = null;
				char[] mstr = { ' ', ' ' };

				if(r.contains(mdownpos.x, mdownpos.y)){
					textBox = new TextBox(mstr, 0, mdownpos.x - pos.x,
							mdownpos.y - pos.y, mdownpos.x +400 - pos.x,
							mdownpos.y +200- pos.y, 0, 0, 0, 0);
				}
				textBox.checkSelected(mdownpos.x, mdownpos.y);
				textBox.addLineInfo(1, 1, 1, Color.BLUE);
				// The box id is the current numid and is also appended to listid.
				textBox.id = numid;
				textBox.setSelect();
				listid.add(numid);
				mdoc.getSlide(mcurrentSlideNumber).getobjs().add(textBox);

				// parseInt throws NumberFormatException if either extra is missing or not a
				// number.
				int tablerow = Integer.parseInt(intent
						.getStringExtra("returnmEtext01"));
				int tablecoum = Integer.parseInt(intent
						.getStringExtra("returnmEtext02"));
				// Counts below 1, or larger than the inner width or height, become zero, so no
				// cells are built.
				if (tablerow < 1 || tablecoum < 1
						|| tablerow > textBox.mwidth - 2
						|| tablecoum > textBox.mhigh - 2) {
					tablerow = 0;
					tablecoum = 0;
				}
				// Cell size by integer division of the inner size, which is 2 smaller than the
				// box. For example, width 400 and 3 columns give 132 each, and the leftover 2
				// pixels stay unused.
				int rowwith = tablerow > 0 ? (textBox.mwidth - 2) / tablerow : 0;
				int coumhigh = tablecoum > 0 ? (textBox.mhigh - 2) / tablecoum : 0;
				int startposx = textBox.mposx + 2;
				int startposy = textBox.mposy + 2;
				TextBox text=null;
				TextBlock tb;
				for (int ii = 0; ii < tablecoum; ii++) {
					for (int j = 0; j < tablerow; j++) {
						text = new TextBox(mstr, 0, startposx
								+ rowwith * j, startposy + coumhigh
								* ii, startposx + rowwith
								* (j + 1), startposy + coumhigh * (ii + 1), 0, 0, 0,
								0);
						text.addLineInfo(1, 1, 1, Color.GREEN);
						tb = new TextBlock(startposx+j*rowwith, startposy + ii*coumhigh);
						Line lin = new Line(true);
						lin.addBlock(tb);
						Vector<Line> oneCon = new Vector<Line>();
						oneCon.add(lin);
						text.setLines(oneCon);
						text.addCharaterInf(2, 0, 0, 20, -1);
						text.addParaGraph(2, 0, 0, 0, 0, 1, 0, 0, 0, 0);
							text.checkSelected(mdownpos.x, mdownpos.y);
							text.setSelect();
							mdoc.getSlide(mcurrentSlideNumber).getobjs().add(text);
							// Each cell is stored as its own single-element list in listtext.
							ArrayList<TextBox> list1 = new ArrayList<TextBox>();
							list1.add(text);
							listtext.add(list1);

					}
				}
			}else if("com.hyf.action.INSERT_RECT".equals(action)){
				insertshape(intent.getIntExtra("shapetype", 0));
				setfontsize = true;
				setfontcolor = true;
				setflag = true;
				setfontflag = true;
				setondown = true;
				secondsetcolor = false;
				secondsetflag = false;
				secondsetfontsize = false;
				secondsetsflag = false;
			}
			// inserted is set after every broadcast, so images are added only while it is still
			// false.
			updateOnce();
			inserted = true;
		}
	}

}
