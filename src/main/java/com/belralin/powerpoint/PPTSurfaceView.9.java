package com.belralin.powerpoint;

import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import java.util.ArrayList;

/**
 * Slide surface that draws the current slide, takes touch and gesture input and accepts keyboard
 * text through its own InputConnection. Text edits are forwarded to mCursor and recorded as
 * DelteBean entries in lists and lists3.
 */
public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable, GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, View.OnTouchListener {

    private PPTActivity mPptActivity;
    InputMethodManager input;

    /**
     * Every edit that succeeds marks mcurrentSlideNumber of this document as changed, so the
     * document must be set before any edit method runs.
     */
    private PPTDocument mdoc = null;
    private int mMargin = 0;
    // 当前工作的幻灯片页号，默认为第1页
    public int mcurrentSlideNumber = 1;
    public Point pos = new Point(0, 0);
    //当前获得的焦点
    private PPTCursor mCursor = null;
    private boolean misFirstLoad;
    private boolean mcanStartOperate;
    /**
     * Set whenever an edit through mCursor reports success; nothing here clears it.
     */
    boolean misNeedToBeSave;
    public ArrayList<PPTObject> listobejict;

    private boolean setondown;
    private boolean iscurserCpone;
    private boolean isdelete;
    private boolean isadd;
    private boolean secondsetcolor;
    private boolean romovecolor;
    private ArrayList<DelteBean> lists3;
    public ArrayList<NyBean> list1;

    private boolean setfontcolor;    //判断是否进入设置颜色状态
    private ArrayList<DelteBean> lists;
    DelteBean del;
    private String inputString ;
    boolean inputKeyboardIn;

    private ArrayList<DelteBean> listradd;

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
        MyInputConnection myInputConnection = new MyInputConnection(this, false);
        return myInputConnection;
    }

    }
