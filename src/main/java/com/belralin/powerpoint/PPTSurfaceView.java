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

    public int temp_num1 = 0;
    public int temp_num2 = 0;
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
    public ArrayList<NyBean> list1 = null;
    public TextBox f = null;
    public TextBox f2 = null;
    public boolean isaddponit = false;
    String fname = "";
    private boolean isinsertpoint = false;
    private boolean isinsertjx = false;
    private boolean isinsertlx = false;
    private boolean isinsertdh = false;
    private boolean isinsertfdh = false;
    private boolean ispptautoshape = true;
    private boolean isdiycatshpe = false;
    public PPTAutoShape s = null;
    public TextBox f1 = null;
    NyBean ny = null;
    private int fontnum = 0;
    public ArrayList<NyBean> alist = new ArrayList<NyBean>();
    public boolean isInsertPoint = false;
    PPTAutoShape d = null;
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

}
