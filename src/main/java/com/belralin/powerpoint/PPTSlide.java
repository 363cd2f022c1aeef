/*
 * Holds one slide's drawable objects in drawing order and paints them onto an Android Canvas,
 * optionally over a master slide's background and content. The JNI* methods build the contents in
 * steps. A Create call starts a pending text box, image, shape or group head in a field, and
 * add/set calls fill it in. A Close call then appends it to objs and clears the field, with
 * background shapes placed at the front. Editing calls mostly locate the selected object through
 * getCurrentSelectObject and forward to it, returning false or a default value when nothing is
 * selected.
 */
package com.belralin.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Picture;
import android.graphics.Rect;

import com.belralin.Constant;
import com.belralin.ShowDemoInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/***************************************************************************
 * <p>
 * Description: 幻灯片类，用于存储幻灯片中各种类型的对象 <br>
 * <br>
 *
 ***************************************************************************/
public class PPTSlide implements Cloneable {

    /***************************************************************************
     * slide 中各个对象
     ***************************************************************************/
    public int mSlideWidth = 720;
    /**
     * Slide height, in the same units as mSlideWidth; together they bound the white fill in draw
     * and the clip in drawMasterContent. JNISetSildeInfo and setSlideWithHigh replace both.
     */
    public int mSlideHigh = 540;
    private int slideID = 0;
    /**
     * Master this slide uses; drawAndCreateMasterContent names its cache file after the drawn
     * slide's value, e.g. masterID 3 gives master_3.jpeg under Constant.Tmp_Path.
     */
    private int masterID = 0;
    /**
     * Bit mask handed to the master when drawing: value 4 lets the master's first background be
     * drawn, value 1 lets the master's other objects be drawn, 5 enables both and 0 neither.
     */
    private int masterFlag = 0;
    /**
     * Set only by the int constructor; the other constructor leaves it 0.
     */
    private int mSlideNo = 0;
    private boolean flag = false;
    /**
     * Later entries are painted over earlier ones and are hit-tested first by setSingleTapSelect;
     * background shapes added through JNICloseGraph or JNIAddGraph sit at index 0.
     */
    public Vector<PPTObject> objs = null; // 幻灯片中所有对象
    private String mComment = null; // 幻灯片评论
    /**
     * One Paint is passed to every object this slide draws, including the master's objects when
     * this instance acts as master.
     */
    private Paint mpaint = null; // 绘图工具
    /**
     * Pending text box between JNICreateTextBoxObj and JNICloseTextBoxObj; while it is null the
     * JNIadd* text box calls change nothing and return false.
     */
    private TextBox mtextbox = null; // 绘制的textbox
    /**
     * Pending image between JNICreateImageObj and JNIColseImageObj.
     */
    private PPTImage image = null; // 绘制的image
    /**
     * Pending shape between JNICreateGraphObj and JNICloseGraph; the geometry, text and fill
     * setters act only on this field.
     */
    private PPTAutoShape mGraph = null; // 绘制的autoShape
    /**
     * Pending group head between JNIGroupHeadObj and JNICloseGroupHead.
     */
    private PPTGroupHead mGhead = null; // 组合对象头
    /**
     * Rendered slide image stored by SetBitmap and recycled by ClearBitmap or clear, after which
     * the bitmap passed in can no longer be drawn.
     */
    public Bitmap mSlideBitmap = null;
    /**
     * Slide-level marks set and reset by delete/undelete, cut/uncut and copy/uncopy; the
     * getCurrent*Object searches read the same-named flags on each PPTObject instead.
     */
    protected boolean isDeleted = false;
    protected boolean isCut = false;
    protected boolean isCopied = false;
    public boolean isContentChanged = false;
    /**
     * When true, draw paints the master even while Constant.isFirstLoad is set; see setDrawBmp.
     */
    private boolean drawBmp = false;
    private String tmpBmpPath = "";
    private boolean isNewSlide = false;
    private boolean isChangedForThumb = false;
    private Picture mslidePic = null;
    private String mslidePicPath = "";

    /***************************************************************************
     * 构造方法
     *
     * @param slideNo
     ***************************************************************************/
    public PPTSlide(int slideNo) {
        // Only the number is set here; the size stays at the 720 by 540 field defaults until
        // JNISetSildeInfo or setSlideWithHigh.
        mSlideNo = slideNo;
        // Anti-aliasing, dithering and subpixel text are set once here and carry into every object
        // drawn with this paint.
        mpaint = new Paint(); // 初始化画笔工具
        mpaint.setAntiAlias(true);
        mpaint.setDither(true);
        mpaint.setSubpixelText(true);
        objs = new Vector<PPTObject>();
    }

    /***************************************************************************
     * 构造方法
     ***************************************************************************/
    public PPTSlide(boolean newSlide, int typemode, int width, int high) {
        // Size keeps the 720 by 540 field defaults and mSlideNo stays 0; only newSlide and
        // typemode change the result.
        mpaint = new Paint(); // 初始化画笔工具
        mpaint.setAntiAlias(true);
        mpaint.setDither(true);
        mpaint.setSubpixelText(true);
        objs = new Vector<PPTObject>();
        // Layout 0 seeds the slide with one default text box; any other typemode, or newSlide
        // false, leaves the slide empty.
        if (newSlide == true) {
            switch (typemode) {
            case 0:
                // Eight zero chars form the starting text buffer; by the TextBox argument order
                // used in JNICreateTextBoxObj the box runs from 10,3 to 300,100 with shape ID 0.
                char[] s = new char[8];
                mtextbox = new TextBox(s, 0, 10, 3, 300, 100, 0, 0, 0, 0);

                // Character run of 30 in ARGB 0xff0000ff at size 20, and a border of width 5 in
                // the same colour.
                mtextbox.addCharaterInf(30, 0, 0xff0000ff, 20, 0);
                mtextbox.addLineInfo(5, 1, 1, 0xff0000ff);
                // Clearing the field after adding keeps later JNIadd* calls from reaching this
                // box, the same state JNICloseTextBoxObj leaves.
                addObject(mtextbox);
                mtextbox = null;
                break;

            default:
                break;
            }
        }
    }

    /***************************************************************************
     * Description: 绘制当前幻灯片 <br>
     * <br>
     *
     * @param mcanvas 绘图工具
     ***************************************************************************/
    public void draw(Canvas mcanvas, PPTSlide mslide) {
        // White fill of the slide size comes first so areas left bare by master and objects show
        // white; the paint is then black at size 12 for the text call.
        mpaint.setColor(Color.WHITE);
        mpaint.setStyle(Style.FILL);
        mcanvas.drawRect(0, 0, mSlideWidth, mSlideHigh, mpaint);
        mpaint.setColor(Color.BLACK);
        mpaint.setTextSize(12f);
        mcanvas.drawText(String.valueOf(""), 30, 30, mpaint);

        // The master is drawn when not in first load, or during first load only after
        // setDrawBmp(true). If mslide is null nothing is drawn there, and the slide's own
        // background is skipped as well because the loop below never paints backgrounds.
        if (Constant.isFirstLoad == false) {
            paintBackGround(mcanvas, this, mslide, masterFlag);
        } else if (drawBmp) {
            paintBackGround(mcanvas, this, mslide, masterFlag);
        }

        // List order is paint order; backgrounds are left to the master pass, and objects marked
        // deleted stay in objs but are not painted.
        for (int i = 0; i < objs.size(); i++) {
            PPTObject tmpObj = objs.get(i);
            int type = tmpObj.getObjType();
            // 类型 2 为背景对象，由母版绘制
            if ((type != ObjType.HYF_BACKGROUND) && (tmpObj.isDeleted != true)) {
                tmpObj.draw(mcanvas, mpaint);
            }
        }

        // The watermark is painted last, over every object.
        if (Constant.isShowWatermark) {
            ShowDemoInfo.ShowDemo(mcanvas, mSlideWidth, mSlideHigh, 0);
        }
    }

    /**
     * Plain rendering without master or watermark: every object is drawn over a white fill,
     * including backgrounds and objects marked deleted.
     */
    public void draw(Canvas mcanvas) {

        mpaint.setColor(Color.WHITE);
        mpaint.setStyle(Style.FILL);
        mcanvas.drawRect(0, 0, mSlideWidth, mSlideHigh, mpaint);
        mpaint.setColor(Color.BLACK);
        mpaint.setTextSize(12f);
        mcanvas.drawText(String.valueOf(""), 30, 30, mpaint);

        for (int i = 0; i < objs.size(); i++) {
            PPTObject tmpObj = objs.get(i);
            int type = tmpObj.getObjType();

            tmpObj.draw(mcanvas, mpaint);

        }
    }

    /***************************************************************************
     * Description: 绘制背景 <br>
     * <br>
     *
     * @param canvas
     ***************************************************************************/
    public void paintBackGround(Canvas canvas, PPTSlide slide, PPTSlide mslide, int masterFlagFromSlide) {
        // Called on the drawn slide, it hands this slide to the master so the master can find the
        // slide's own background; a null master draws nothing.
        if (mslide != null) {
            mslide.drawMasterContent(canvas, slide, masterFlagFromSlide);
        }
    }

    /***************************************************************************
     * Description: 绘制母版内容 <br>
     * <br>
     ***************************************************************************/
    public void drawMasterContent(Canvas mcanvas, PPTSlide slide, int masterFlagFromSlide) {
        // Runs on the master instance, so objs here are the master's and slide.objs the drawn
        // slide's. The save, clip and restore confine this pass to the master's size and lift the
        // clip before draw paints the slide objects.
        mcanvas.save();

        mcanvas.clipRect(0, 0, mSlideWidth, mSlideHigh);

        int i = 0;
        PPTObject tmpObj;
        int type = 0;
        // Step one, only when bit 4 is set: the master's first background, found by linear search
        // that stops at the first match.
        if ((masterFlagFromSlide & 4) == 4) {
            for (i = 0; i < objs.size(); i++) {
                tmpObj = objs.get(i);
                type = tmpObj.getObjType();
                if (type == ObjType.HYF_BACKGROUND) {
                    tmpObj.draw(mcanvas, mpaint);
                    break;
                }
            }
        }

        // Step two, whatever the flags: the slide's own first background, painted after the
        // master's so it covers it. E.g. masterFlag 4 with both present paints master then slide;
        // masterFlag 0 paints only the slide's.
        for (i = 0; i < slide.objs.size(); i++) {
            tmpObj = slide.objs.get(i);
            type = tmpObj.getObjType();
            if (type == ObjType.HYF_BACKGROUND) {
                tmpObj.draw(mcanvas, mpaint);
                break;
            }
        }
        
        // Step three, when bit 1 is set: every non-background master object in list order, above
        // both backgrounds and beneath the slide objects that draw paints afterwards.
        if ((masterFlagFromSlide & 1) == 1) {
            for (i = 0; i < objs.size(); i++) {
                tmpObj = objs.get(i);
                type = tmpObj.getObjType();
                if ((type != ObjType.HYF_BACKGROUND)) {
                    tmpObj.draw(mcanvas, mpaint);
                }
            }
        }

        mcanvas.restore();
    }

    /***************************************************************************
     * Description: 绘制母版内容，并缓存为图片文件<br>
     * <br>
     ***************************************************************************/
    @SuppressWarnings("unused")
    public void drawAndCreateMasterContent(Canvas mcanvas, PPTSlide slide, int masterFlagFromSlide) {
        // Composes the same three steps as drawMasterContent into a JPEG file keyed by the slide's
        // masterID, then draws that file. Once the file exists, the flags and slide background
        // passed in later are not consulted, so the first slide rendered for a master fixes the
        // image that later calls with the same masterID reuse.
        mcanvas.save();

        // E.g. masterID 7 reads and writes master_7.jpeg under Constant.Tmp_Path.
        String tmpMasterPath = Constant.Tmp_Path + "/master_" + slide.getMasterID() + ".jpeg";
        File f = new File(tmpMasterPath);

        if (!f.exists()) {
            // ARGB_4444 uses half the memory of ARGB_8888; JPEG stores no alpha, so transparency
            // in the composed image does not survive the file.
            final Bitmap bitmap = Bitmap.createBitmap(mSlideWidth, mSlideHigh, Bitmap.Config.ARGB_4444);
            final Canvas c = new Canvas(bitmap);
            int i = 0;
            PPTObject tmpObj;
            int type = 0;
            if ((masterFlagFromSlide & 4) == 4) {
                for (i = 0; i < objs.size(); i++) {
                    tmpObj = objs.get(i);
                    type = tmpObj.getObjType();
                    if (type == ObjType.HYF_BACKGROUND) {
                        tmpObj.draw(c, mpaint);
                        break;
                    }
                }
            }

            for (i = 0; i < slide.objs.size(); i++) {
                tmpObj = slide.objs.get(i);
                type = tmpObj.getObjType();
                if (type == ObjType.HYF_BACKGROUND) {
                    tmpObj.draw(c, mpaint);
                    break;
                }
            }
            
            if ((masterFlagFromSlide & 1) == 1) {
                for (i = 0; i < objs.size(); i++) {
                    tmpObj = objs.get(i);
                    type = tmpObj.getObjType();
                    if ((type != ObjType.HYF_BACKGROUND)) {
                        tmpObj.draw(c, mpaint);
                    }
                }
            }

            // If the file cannot be opened the trace is printed and nothing is written; decodeFile
            // then returns null so only the watermark is drawn, and the next call renders again
            // because the file still does not exist.
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }

            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The render bitmap is recycled as soon as it is written, and a collection is
            // requested before the file is decoded back.
            bitmap.recycle();
            System.gc();
        }

        // The decoded image is drawn at the origin with an identity matrix, so it is not scaled to
        // the canvas, and it is recycled only after the canvas is restored.
        Bitmap bmp = BitmapFactory.decodeFile(tmpMasterPath);
        Matrix matrix = new Matrix();
        if (bmp != null) {
            mcanvas.drawBitmap(bmp, matrix, mpaint);
        }

        if (Constant.isShowWatermark) {
            ShowDemoInfo.ShowDemo(mcanvas, mSlideWidth, mSlideHigh, 0);
        }

        mcanvas.restore();

        if (bmp != null) {
            bmp.recycle();
        }

    }

    /***************************************************************************
     * Description: 设置评论 <br>
     * <br>
     *
     * @param buff 评论内容
     ***************************************************************************/
    public void SetComment(char[] buff) {
        // Copies the chars into a new String, so later changes to buff leave the stored comment as
        // it was; getmComment reads it back.
        mComment = new String(buff);
    }

    /***************************************************************************
     * Description: 释放幻灯片对象 <br>
     * <br>
     ***************************************************************************/
    public void clear() {
        // Recycles the slide bitmap, then empties objs from the end; comment, picture, master data
        // and pending builder fields are kept.
        if (mSlideBitmap != null) {
            mSlideBitmap.recycle();
            mSlideBitmap = null;
        }

        PPTObject tmpObj;
        for (int i = objs.size() - 1; i >= 0; i--) {
            tmpObj = objs.get(i);
            objs.remove(i);
        }
    }

    /***************************************************************************
     * Description: 设置位图 <br>
     * <br>
     *
     * @param mBitmap 幻灯片位图
     ***************************************************************************/
    public void SetBitmap(Bitmap mBitmap) {
        // Stores the reference only; any bitmap it replaces is not recycled here.
        mSlideBitmap = mBitmap;
    }

    /***************************************************************************
     * Description: 获取当前幻灯片位图 <br>
     * <br>
     *
     * @return 当前幻灯片位图
     ***************************************************************************/
    public Bitmap GetBitmap() {
        return mSlideBitmap;
    }

    /***************************************************************************
     * Description: 清除当前的幻灯片位图 <br>
     * <br>
     ***************************************************************************/
    public void ClearBitmap() {
        // The null check makes a second call do nothing; System.gc only requests a collection
        // after the pixels are freed.
        if (mSlideBitmap != null) {
            mSlideBitmap.recycle();
            mSlideBitmap = null;
            System.gc();
        }
    }

    /***************************************************************************
     * Description: 添加一个对象<br>
     * <br>
     *
     * @param obj
     ***************************************************************************/
    public void addObject(PPTObject obj) {
        // Appends on top of the drawing order; unlike JNICloseGraph it does not move a background
        // to the front, and drawMasterContent uses only the first background in list order.
        objs.add(obj);
    }

    /***************************************************************************
     * Description: 获取幻灯片编号<br>
     * <br>
     *
     * @return 幻灯片编号
     ***************************************************************************/
    public int getSlideNumber() {
        return mSlideNo;
    }

    /***************************************************************************
     * Description: 获取被选中的对象编号<br>
     * <br>
     *
     * @return 被选中的对象编号
     ***************************************************************************/
    public int getIsSelect() {
        // Index of the first selected object in objs, or -1; unlike getCurrentSelectObject it
        // changes nothing on the other objects.
        int i;
        PPTObject tmpObj;
        for (i = 0; i < objs.size(); i++) {
            tmpObj = objs.get(i);
            if (tmpObj.isSelect == true) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans every object and keeps the last one whose isSelect is set, returning null if none.
     * Each unselected object has its cursor reset with setDCursor(-1) and its selection with
     * setDSelect(-1, -1), so every wrapper below that calls this also clears text state on
     * unselected objects.
     */
    public PPTObject getCurrentSelectObject() {
        PPTObject selectObj = null;
        PPTObject tmpObj;
        for (int i = 0; i < objs.size(); i++) {
            tmpObj = objs.get(i);
            if (tmpObj.isSelect == true) {
                selectObj = tmpObj;
            } else {
                tmpObj.setDCursor(-1);
                tmpObj.setDSelect(-1, -1);
            }
        }
        if (selectObj != null) {
            return selectObj;
        }
        return null;
    }

    /**
     * First object in list order marked copied; the cut and deleted searches below use the same
     * first-match scan.
     */
    public PPTObject getCurrentCopiedObject() {
        PPTObject tmpObj;
        for (int i = 0; i < objs.size(); i++) {
            tmpObj = objs.get(i);
            if (tmpObj.isCopied) {
                return tmpObj;
            }
        }
        return null;
    }

    public PPTObject getCurrentCutObject() {
        PPTObject tmpObj;
        for (int i = 0; i < objs.size(); i++) {
            tmpObj = objs.get(i);
            if (tmpObj.isCut) {
                return tmpObj;
            }
        }
        return null;
    }

    public PPTObject getCurrentDeletedObject() {
        PPTObject tmpObj;
        for (int i = 0; i < objs.size(); i++) {
            tmpObj = objs.get(i);
            if (tmpObj.isDeleted) {
                return tmpObj;
            }
        }
        return null;
    }

    /**
     * Index counterpart of getCurrentDeletedObject: same first match, -1 when none is marked.
     */
    public int getCurrentDeletedObjectNumber() {
        PPTObject tmpObj;
        for (int i = 0; i < objs.size(); i++) {
            tmpObj = objs.get(i);
            if (tmpObj.isDeleted) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Asks each object in turn to drop its cursor and stops at the first that reports it did, so
     * objects after it are not asked.
     */
    public boolean cancelCursorInTextBox() {
        PPTObject tmpObj;
        for (int i = 0; i < objs.size(); i++) {
            tmpObj = objs.get(i);
            if (tmpObj.cancelCursor()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A positive result from the selected object counts as success; zero, a negative value or no
     * selection gives false.
     */
    public boolean setCursorInTextBox(int x, int y) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj == null) {
            return false;
        } else {
            int ret = tmpObj.setCursorIny(x, y);
            if (ret > 0) {
                return true;
            } else
                return false;
        }
    }

    /**
     * Same forwarding pattern as setCursorInTextBox for the select, select-down and select-move
     * gestures; the down variant gets a boolean back directly.
     */
    public boolean setSelectTextBox(int x, int y) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj == null) {
            return false;
        } else {
            int ret = tmpObj.setSelectIny(x, y);
            if (ret > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean setSelectDownTextBox(int x, int y) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj == null) {
            return false;
        } else {
            if (tmpObj.setSelectDownIny(x, y)) {
                return true;
            } else
                return false;
        }
    }

    public boolean setSelectMoveTextBox(int x, int y) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj == null) {
            return false;
        } else {
            int ret = tmpObj.setSelectMoveIny(x, y);
            if (ret > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Hit-tests from the top of the drawing order down, so where objects overlap the one painted
     * last wins and backgrounds are never picked. E.g. with a background at 0 and boxes at 1 and 2
     * both under the point, index 2 is returned.
     */
    public int setSingleTapSelect(int x, int y) {
        for (int i = objs.size() - 1; i >= 0; i--) {
            PPTObject tmpObj = objs.get(i);
            if( tmpObj.type != ObjType.HYF_BACKGROUND)
            {
                if (tmpObj.setSingleTapSelect(x, y)) {
                    return i;
                }
            }
            
        }
        return -1;
    }

    /**
     * Calls cancelSelect on every object, backgrounds included.
     */
    public void cancelAllSelect() {
        for (int i = objs.size() - 1; i >= 0; i--) {
            PPTObject tmpObj = objs.get(i);
            tmpObj.cancelSelect();
        }
    }

    /**
     * True means a selected object was found and given the flag, not that the flag changed
     * anything.
     */
    public boolean setFlagInTextBox(int mFlag) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            tmpObj.setFlag(mFlag);
            return true;
        }

        return false;
    }

    /**
     * Same behaviour as setFlagInTextBox.
     */
    public boolean setFlagInTextBox1(int mFlag) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            tmpObj.setFlag(mFlag);
            return true;
        }

        return false;
    }

    /**
     * The update wrappers below share one shape: find the selected object, forward the call and
     * return its boolean, or false when nothing is selected. Versions taking begin, end and num
     * pass a character range through unchanged.
     */
    public boolean updateStringUnderLineInActivityBox(boolean mUnderLine) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringUnderLine(mUnderLine)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean updateStringUnderLineInActivityBox1(int seltctbeign, int selcetend, int num) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringUnderLine1(seltctbeign, selcetend, num)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean updateStringFakeBoldInActivityBox(boolean mFakeBold) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringFakeBold(mFakeBold)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    /**
     * Acts on the object passed in rather than the selection, so cursor and selection on other
     * objects are left alone; a null object gives false.
     */
    public boolean updateStringFakeBoldInActivityBox1(PPTObject temp, int seltctbeign, int selcetend, int num) {
        PPTObject tmpObj = temp;
        if (tmpObj != null) {
            if (tmpObj.updateStringFakeBold1(seltctbeign, selcetend, num)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean updateStringTextSkewXInActivityBox(boolean mTextSkewX) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringTextSkewX(mTextSkewX)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    /**
     * Line spacing shrink and raise go through the same selection forwarding, with false when
     * nothing is selected.
     */
    public boolean updateLineSpaceshortInActivityBox(boolean mlinespace) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateLineSpaceshort(mlinespace)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean updateLineSpaceriseInActivityBox(boolean mlinespace) {
        PPTObject tempObj = getCurrentSelectObject();
        if (tempObj != null) {
            if (tempObj.updateLineSpacerise(mlinespace)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean updateStringTextSkewXInActivityBox1(int seltctbeign, int selcetend, int num) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringTextSkewX1(seltctbeign, selcetend, num)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean updateStringTextSkewXInActivityBox2(int seltctbeign, int selcetend, ArrayList<Integer> list1) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringTextSkewX2(seltctbeign, selcetend, list1)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean updateStringSflg(int seltctbeign, int selcetend, int num) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringSflg(seltctbeign, selcetend, num)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    /**
     * These getters return 0 when nothing is selected, so callers cannot tell that case from a
     * real value of 0.
     */
    public int getStringFontSize() {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getmFontSize();
        }
        return 0;
    }

    /**
     * The per-position lookups pass currentcp to the selected object unchanged and return its
     * answer.
     */
    public int getcurrentfontsize(int currentcp) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getcurrentfontsize(currentcp);
        }
        return 0;
    }

    public int getcurrentfontcolor(int currentcp) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getcurrentfontcolor(currentcp);
        }
        return 0;
    }

    public int getcurrentfontsflag(int currentcp) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getcurrentfontsflag(currentcp);
        }
        return 0;
    }

    public int getcurrentflag(int currentcp) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getcurrentflag(currentcp);
        }
        return 0;
    }

    public int getstringfontsflag() {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getstringfontsflag();
        }
        return 0;
    }

    public int getStringFontColor() {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getmFontColor();
        }
        return 0;
    }

    /**
     * Font size travels as a short; the range variants below take begin and end positions or a
     * list of values.
     */
    public boolean updateStringFontSizeInActivityBox(short mFontSize) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringFontSize(mFontSize))
                return true;
            else
                return false;
        }
        return false;
    }

    public boolean updateStringFontSizeInActivityBox1(int sbegin, int send, short mFontSize) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringFontSize1(sbegin, send, mFontSize))
                return true;
            else
                return false;
        }
        return false;
    }

    public boolean updateStringFontSizeInActivityBox2(int sbegin, int send, ArrayList<Short> list1) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringFontSize2(sbegin, send, list1))
                return true;
            else
                return false;
        }
        return false;
    }

    public boolean updateStringColorInActivityBox(int mColor) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringColor(mColor))
                return true;
            else
                return false;
        }
        return false;
    }

    public boolean updateStringColorInActivityBox1(int sbegin, int send, int mColor) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringColor1(sbegin, send, mColor))
                return true;
            else
                return false;
        }
        return false;
    }

    public boolean updateStringColorInActivityBox2(int sbegin, int send, ArrayList<Integer> list1) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.updateStringColor2(sbegin, send, list1))
                return true;
            else
                return false;
        }
        return false;
    }

    /**
     * Bounds of the selected object, or -1 when nothing is selected, unlike the 0 default of the
     * font getters above.
     */
    public int getSelectx1() {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getX1();
        }
        return -1;
    }

    public int getSelecty1() {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getY1();
        }
        return -1;
    }

    public int getSelectx2() {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getX2();
        }
        return -1;
    }

    public int getSelecty2() {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            return tmpObj.getY2();
        }
        return -1;
    }

    /**
     * Text insertion goes to the selected object at its current position; the result is that
     * object's success flag, or false without a selection.
     */
    public boolean addStringInActivityBox(String str) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.addStringInCurrentCp(str)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean addStringInActivityBox1(int num, String str) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.addStringInCurrentCp1(num, str)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean deleteOneCharInActivitySlide() {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.deleteOneCharInActivityBox()) {
                return true;
            } else
                return false;
        }
        return false;
    }

    /**
     * Deletion overloads forward their count, and string for the last one, to the selected
     * object's matching method.
     */
    public boolean deleteOneCharInActivitySlide(int num) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.deleteOneCharInActivityBox(num)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    public boolean deleteOneCharInActivitySlide(int num, String str) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.deleteOneCharInActivityBox(num, str)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    /**
     * Moves the cursor of the selected object; false when nothing is selected or the object
     * refuses.
     */
    public boolean moveCurserPostionInActivitySlide(int cp) {
        PPTObject tmpObj = getCurrentSelectObject();
        if (tmpObj != null) {
            if (tmpObj.moveCurserPostionInActivityBox(cp)) {
                return true;
            } else
                return false;
        }
        return false;
    }

    /**
     * Starts a pending text box and overwrites any box not yet closed; the ninth TextBox argument
     * is always 0 here.
     */
    public void JNICreateTextBoxObj(char[] strbuff, int shapeid, int posx, int posy, int endx, int endy, float rotate,
            int flow, int aligtd) {
        mtextbox = new TextBox(strbuff, shapeid, posx, posy, endx, endy, rotate, flow, 0, aligtd);
    }

    /**
     * The four margins are packed into a Rect's left, top, right and bottom fields.
     */
    public boolean JNIaddTextBoxMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        boolean rt = false;
        Rect margin = new Rect(leftMargin, topMargin, rightMargin, bottomMargin);
        if (mtextbox != null) {
            mtextbox.addTextBoxMargin(margin);
            rt = true;
        }
        return (rt);
    }

    /**
     * False when no text box is open, so a call outside a Create/Close pair is reported rather
     * than applied.
     */
    public boolean JNIaddTextBoxLineInfo(int linewidth, int mode, int pattern, int color) {
        boolean rt = false;

        if (mtextbox != null) {
            mtextbox.addLineInfo(linewidth, mode, pattern, color);
            rt = true;
        }
        return rt;
    }

    public boolean JNIaddTextBoxFillInfo(byte filltype, int forecolor, int backcolor, float angle, byte pictureMode,
            byte[] imageName) {
        boolean rt = false;

        if (mtextbox != null) {
            mtextbox.addFillInfo(filltype, forecolor, backcolor, angle, pictureMode, imageName);
            rt = true;
        }

        return rt;
    }

    public boolean JNIaddCharaterInfo(int num, int flag, int color, int fontsize, int fontindex) {
        boolean rt = false;
        if (mtextbox != null) {
            mtextbox.addCharaterInf(num, flag, color, fontsize, fontindex);
            rt = true;
        }
        return rt;
    }

    public boolean JNIaddParaGraph(int num, int flag, int sa, int sb, int li, int ri, int lpitch, int fi, int slmult,
            int Outline) {
        boolean rt = false;
        if (mtextbox != null) {
            mtextbox.addParaGraph(num, flag, sa, sb, li, ri, lpitch, fi, slmult, Outline);
            rt = true;
        }
        return rt;
    }

    /**
     * Unlike the add calls this returns nothing, so a fill sent with no open box is dropped
     * without notice.
     */
    public void JNITextBoxsetfill(int ftype, int fcolor, int bcolor, byte[] imgname, int imglen, int pf, float fang,
            int fcus, int fleft, int ftop, int fright, int fbottom, int officetype) {
        if (mtextbox != null) {
            mtextbox.setfill(ftype, fcolor, bcolor, imgname, imglen, pf, fang, fcus, fleft, ftop, fright, fbottom,
                    officetype);
        }
    }

    /**
     * Appends the pending box if any and clears the field either way, so a second close adds
     * nothing.
     */
    public void JNICloseTextBoxObj() {
        if (mtextbox != null) {
            objs.add(mtextbox);
        }
        mtextbox = null;
    }

    /**
     * Adds a ready-built text box directly, bypassing the pending field; null is ignored.
     */
    public void JNIAddTextBoxObj(TextBox textBox) {
        if (textBox != null) {
            objs.add(textBox);
        }
    }

    /**
     * Sets position, size, name and rotation of a new pending image; the other setImageInfo
     * arguments are fixed at 0.
     */
    public void JNICreateImageObj(int bx, int by, int width, int high, byte[] name, int rotate) {
        image = new PPTImage();
        if (image != null) {
            image.setImageInfo(bx, by, width, high, name, 0, 0, 0, rotate, 0, (byte) 0);
        }
    }

    /**
     * Crop applies only to the pending image, so it has no effect after JNIColseImageObj.
     */
    public void JNIImageCrop(int bx, int by, int ex, int ey) {
        if (image != null) {
            image.setCropRect(bx, by, ex, ey);
        }
    }

    public void JNIColseImageObj() {
        if (image != null) {
            objs.add(image);
        }
        image = null;
    }

    public void JNIAddImageObj(PPTImage mImage) {
        if (mImage != null) {
            objs.add(mImage);
        }
    }

    /**
     * Sets the size used by the white fill and the master clip, plus the master ID and flag bits
     * read when this slide is drawn.
     */
    public void JNISetSildeInfo(int width, int height, int slideID, int masterID, int masterFlag) {
        mSlideWidth = width;
        mSlideHigh = height;
        setSlideID(slideID);
        setMasterID(masterID);
        setMasterFlag(masterFlag);
    }

    /**
     * isBackGround 1 marks the shape as background before its geometry is set, which puts it at
     * the front on close and keeps it out of normal drawing and tap selection; other values keep
     * the type PPTAutoShape sets by default.
     */
    public void JNICreateGraphObj(int posx, int posy, int width, int hight, int shapeID, int shapeType, int rotate,
            byte fFlip, int isBackGround) {
        mGraph = new PPTAutoShape();
        if (mGraph != null) {
            if (isBackGround == 1) {
                mGraph.setObjType(ObjType.HYF_BACKGROUND);
            }
            mGraph.setGraphInfo(posx, posy, width, hight, shapeID, shapeType, rotate, fFlip);
        }
    }

    /**
     * The geometry setters here and below act on the pending shape only and do nothing when none
     * is open.
     */
    public void JNIsetGraphRect(int left, int top, int right, int bottom) {
        if (mGraph != null) {
            mGraph.setGraphRect(left, top, right, bottom);
        }
    }

    public void JNIsetGraphProp(int geoAdjustFlag, float[] geoAdjust) {
        if (mGraph != null) {
            mGraph.setGraphProp(geoAdjustFlag, geoAdjust);
        }
    }

    public void JNIaddgeoPoint(float x, float y) {
        if (mGraph != null) {
            mGraph.addgeoPoint(x, y);
        }
    }

    public void JNIaddgeoSegment(int seg) {
        if (mGraph != null) {
            mGraph.addgeoSegment(seg);
        }
    }

    public void JNIaddAutoTextBoxMargin(int left, int top, int right, int bottom) {
        if (mGraph != null) {
            mGraph.addTextBoxMargin(left, top, right, bottom);
        }
    }

    /**
     * Null or empty buffers are skipped; otherwise the chars are copied through a String into a
     * fresh array, so the shape does not share strbuff, and the text is echoed to standard output.
     */
    public void JNIaddAutoTextBoxString(char[] strbuff, int flow, int aligtd) {
        if (mGraph != null && strbuff != null && strbuff.length > 0) {
            String buff = new String(strbuff);
            char[] c = new char[buff.length()];
            buff.getChars(0, buff.length(), c, 0);
            System.out.println(buff);
            mGraph.addTextBoxString(c, flow, aligtd);
        }
    }

    public void JNIaddAutoTextBoxCharaterInfo(int num, int flag, int color, int fontsize, int fontindex) {
        if (mGraph != null) {
            mGraph.addTextBoxCharaterInfo(num, flag, color, fontsize, fontindex);
        }
    }

    public void JNIaddAutoTextBoxParaGraph(int num, int flag, int sa, int sb, int li, int ri, int lpitch, int fi,
            int slmult, int Outline) {
        if (mGraph != null) {
            mGraph.addTextBoxParaGraph(num, flag, sa, sb, li, ri, lpitch, fi, slmult, Outline);
        }
    }

    public void JNIaddAutosetfill(int ftype, int fcolor, int bcolor, byte[] imgname, int imglen, int pf,
            float fang/* 角度 */, int fcus, int fleft, int ftop, int fright, int fbottom, int officetype) {
        if (mGraph != null) {
            mGraph.setfill(ftype, fcolor, bcolor, imgname, imglen, pf, fang, fcus, fleft, ftop, fright, fbottom,
                    officetype);
        }
    }

    /**
     * Returns false when no shape is open, matching JNIaddTextBoxLineInfo.
     */
    public boolean JNIaddAutoLineInfo(int linewidth, int mode, int pattern, int color) {
        boolean rt = false;

        if (mGraph != null) {
            mGraph.addLineInfo(linewidth, mode, pattern, color);
            rt = true;
        }

        return rt;
    }

    /**
     * Backgrounds go to index 0. A second background closed later lands in front of the first, and
     * drawMasterContent then uses that later one because it stops at the first match.
     */
    public void JNICloseGraph() {
        if (mGraph != null) {
            // 背景对象放在最前面
            if (mGraph.getObjType() == ObjType.HYF_BACKGROUND) {
                objs.insertElementAt(mGraph, 0);
            } else {
                objs.add(mGraph);
            }
        }
        mGraph = null;
    }

    /**
     * Same placement rule as JNICloseGraph for shapes built elsewhere; null is ignored.
     */
    public void JNIAddGraph(PPTAutoShape autoShape) {
        if (autoShape != null) {
            if (autoShape.getObjType() == ObjType.HYF_BACKGROUND) {
                objs.insertElementAt(autoShape, 0);
            } else {
                objs.add(autoShape);
            }
        }
    }

    /**
     * Starts a pending group head that JNICloseGroupHead appends; group shapes and heads built
     * elsewhere are appended directly by the two methods below.
     */
    public void JNIGroupHeadObj() {
        mGhead = new PPTGroupHead();
    }

    public void JNICloseGroupHead() {
        if (mGhead != null) {
            objs.add(mGhead);
        }

        mGhead = null;
    }

    public void JNIAddGroupObj(PPTGroupShape mGroupShape) {
        if (mGroupShape != null) {
            objs.add(mGroupShape);
        }
    }

    public void JNIAddHeadObj(PPTGroupHead mGroupHead) {
        if (mGroupHead != null) {
            objs.add(mGroupHead);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the bitmap, picture and pending builder objects
        // stay shared with the original; paint and object list are replaced so drawing or editing
        // the copy leaves the original's alone.
        PPTSlide o = (PPTSlide) super.clone();
        if (mpaint != null) {
            o.mpaint = new Paint(mpaint);
        }
        if (objs != null) {
            o.objs = (Vector<PPTObject>) objs.clone();
        }
        // The cloned vector still holds the original objects, so it is emptied and refilled with a
        // clone of each object in the same order.
        o.objs.clear();

        for (int i = 0; i < objs.size(); i++) {
            o.objs.add((PPTObject) objs.get(i).clone());

        }
        return o;
    }

    public void setSlideID(int slideID) {
        this.slideID = slideID;
    }

    public int getSlideID() {
        return slideID;
    }

    public void setMasterID(int masterID) {
        this.masterID = masterID;
    }

    public int getMasterID() {
        return masterID;
    }

    public void setMasterFlag(int masterFlag) {
        this.masterFlag = masterFlag;
    }

    public int getMasterFlag() {
        return masterFlag;
    }

    public int getmSlideWidth() {
        return mSlideWidth;
    }

    public int getmSlideHigh() {
        return mSlideHigh;
    }

    public int getmSlideNo() {
        return mSlideNo;
    }

    public boolean getflag() {
        return flag;
    }

    public Vector<PPTObject> getobjs() {
        return objs;
    }

    public String getmComment() {
        return mComment;
    }

    public TextBox getmtextbox() {
        return mtextbox;
    }

    public PPTImage getimage() {
        return image;
    }

    public PPTAutoShape getmGraph() {
        return mGraph;
    }

    /**
     * Marks the slide only, leaves objs untouched and always returns true; the cut and copy pairs
     * below behave the same way.
     */
    public boolean delete() {
        boolean ret = true;
        isDeleted = true;

        return ret;
    }

    public boolean undelete() {
        boolean ret = true;
        isDeleted = false;

        return ret;
    }

    public boolean cut() {
        boolean ret = true;
        isCut = true;
        return ret;
    }

    public boolean uncut() {
        boolean ret = true;
        isCut = false;
        return ret;
    }

    public boolean copy() {
        boolean ret = true;
        isCopied = true;
        return ret;
    }

    public boolean uncopy() {
        boolean ret = true;
        isCopied = false;
        return ret;
    }

    /**
     * Resets slide ID and master flag to 0; with masterFlag 0 the master adds nothing, but
     * drawMasterContent still paints the slide's own background.
     */
    public void setSlideinfo() {
        slideID = 0;
        masterFlag = 0;
    }

    /**
     * Appends an empty group head at once without the Create/Close pair, and leaves no head
     * pending.
     */
    public void newmGhead() {
        mGhead = new PPTGroupHead();
        objs.add(mGhead);
        mGhead = null;
    }

    /**
     * E.g. setDrawBmp(true) while Constant.isFirstLoad is true makes draw paint the master anyway.
     */
    public void setDrawBmp(boolean flag) {
        drawBmp = flag;
    }

    public String getTmpBmpPath() {
        return tmpBmpPath;
    }

    public void setTmpBmpPath(String tmpBmpPath) {
        this.tmpBmpPath = tmpBmpPath;
    }

    public boolean isNewSlide() {
        return isNewSlide;
    }

    public void setNewSlide(boolean isNewSlide) {
        this.isNewSlide = isNewSlide;
    }

    public boolean isChangedForThumb() {
        return isChangedForThumb;
    }

    public void setChangedForThumb(boolean isChangedForThumb) {
        this.isChangedForThumb = isChangedForThumb;
    }

    public Picture getMslidePic() {
        return mslidePic;
    }

    public void setMslidePic(Picture mslidePic) {
        this.mslidePic = mslidePic;
    }

    public String getMslidePicPath() {
        return mslidePicPath;
    }

    public void setMslidePicPath(String mslidePicPath) {
        this.mslidePicPath = mslidePicPath;
    }

    public void setSlideWithHigh(int with, int hight) {
        // Changes only the size, leaving master ID and flag bits as they were, unlike
        // JNISetSildeInfo.
        mSlideWidth = with;
        mSlideHigh = hight;
    }

}
