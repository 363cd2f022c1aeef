package com.belralin.powerpoint;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.ArrayList;

/**
 * Slide editing surface that is its own surface callback, Runnable and gesture/touch listener.
 * Text edits go through mCursor, and updateOnce() redraws after a change.
 */
public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, View.OnTouchListener {
  
    private  PPTDocument mdoc = null;
    public  int mcurrentSlideNumber = 1;
    private PPTCursor mCursor = null;
    boolean misNeedToBeSave;
    public ArrayList<NyBean> list1;
    NyBean ny;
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
    public TextBox f;
   public boolean isaddponit;
    public void insertnum(ArrayList<String>  listmum) {                //加编号触发的方法
        PPTObject tmpobj =mCursor.getCurrentSelectObject();            //点击的矩形框
        // This is set before the null check, so it is true even when nothing is selected.
        isaddponit=true;
       if( tmpobj != null) {
           if (tmpobj instanceof PPTAutoShape) {     ////判断是否autoshape
               tmpobj = (PPTAutoShape) tmpobj;       ////转为autoshape类型
               d = (PPTAutoShape) tmpobj;
           f1 = d.getmTextBox();       ////获取矩形框中的内容
          if(ispptautoshape) {
              for (int mm = 0; mm < f1.getmLines().size(); mm++) {
                  if ((Boolean) f1.getLinelist().get(mm) == true) {
                      Line ln = (Line) f1.getmLines().get(mm);                   ////最低层的每一行
                      TextBlock tb1 = (TextBlock) ln.getmblocks().get(0);  ////第一个block
                      if (tb1.getmText().length() >= 1) {
                          if (((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u25cf'))
                                  || ((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u25a0'))
                                   || ((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u25c6'))
                                  || ((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u2713'))
                                  || ((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u27a2'))) {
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
               if (f1.getselectBeginCP() <= 0 && f1.getselectEndCP() <= 0) {
                   for (int j=0;j<f1.getmLines().size();j++) {
                       if(f1.getcurserCP()>((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText().length()) {
                           for (int w = 0; w < ((Line) f1.getmLines().get(j)).getmblocks().size(); w++) {
                               sum = sum + ((TextBlock) ((Line) f1.getmLines().get(j)).getmblocks().get(w)).getmText().length();
                           }
                           // Once the cursor is at or below sum, it stays there for every later
                           // line. So if the target line's flag in getLinelist() is false, the
                           // next flagged line gets the prefix instead.
                           if (f1.getcurserCP()-sum<=0&&(Boolean) f1.getLinelist().get(j)==true) {
                           // An empty first block gets fname as its whole text. Otherwise fname is
                           // prepended only when the block does not already start with it, so
                           // calling again does not stack bullets.
                           if(((TextBlock) ((Line) f1.getmLines().get(j)).getmblocks().get(0)).getmText().length()== 0){
                               ((TextBlock) ((Line) f1.getmLines().get(j)).getmblocks().get(0)).setmText(fname);
                           }else if(!((TextBlock) ((Line) f1.getmLines().get(j)).getmblocks().get(0)).getmText().substring(0, 1).equals(fname)){
                               ((TextBlock) ((Line) f1.getmLines().get(j)).getmblocks().get(0)).setmText(fname+((TextBlock) ((Line) f1.getmLines().get(j)).getmblocks().get(0)).getmText());
                           }
                               break;
                       }
                       }else{
                           if ((Boolean) f1.getLinelist().get(0)==true) {
                           if(!((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText().substring(0, 1).equals(fname)){
                               ((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).setmText(fname+((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText());
                           }
                           break;
                       }
                       }
                   }
               } else if (f1.getselectBeginCP() <= 0) {
                   for (int z=0;z<f1.getmLines().size();z++) {
                       for (int w = 0; w <((Line) f1.getmLines().get(z)).getmblocks().size(); w++) {
                           // csum is the character count up to the end of line z. Every line that
                           // ends at or before the selection end is prefixed.
                           csum = csum + ((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(w)).getmText().length();
                       }
                       if(f1.getselectEndCP()>=csum){
                       if(z==0){
                           if ((Boolean) f1.getLinelist().get(0)==true) {
                           if(!((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText().substring(0, 1).equals(fname)){
                               ((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).setmText(fname+((TextBlock) ((Line) f1.getmLines().get(0)).getmblocks().get(0)).getmText());
                           }
                           }
                       }else {
                           if ((Boolean) f1.getLinelist().get(z)==true) {
                               if(((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).getmText().length()== 0){
                                   ((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).setmText(fname);
                               }else if(!((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).getmText().substring(0, 1).equals(fname)){
                                   ((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).setmText(fname+((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).getmText());
                               }
                           }
                       }

                       }else{
                           // On a line that runs past the selection end, the prefix is added only
                           // when csum minus the selection end is below the first block's length.
                           // With csum 12, end 10 and a first block of 4, 2 < 4, so the line is
                           // prefixed. Later lines are still tested, each with a larger csum.
                           if(csum-f1.getselectEndCP()<((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).getmText().length()) {
                               if ((Boolean) f1.getLinelist().get(z)==true) {
                                   if(((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).getmText().length()== 0){
                                       ((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).setmText(fname);
                                   }else if(!((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).getmText().substring(0, 1).equals(fname)){
                                       ((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).setmText(fname+((TextBlock) ((Line) f1.getmLines().get(z)).getmblocks().get(0)).getmText());
                                   }
                               }
                           }
                       }
                   }
               }
             // list1 is rebuilt on every call, with one NyBean per line whose first block starts
             // with one of the five bullet characters. Each NyBean holds that character and the
             // line index. Empty first blocks are skipped before substring is taken.
             list1=new ArrayList<NyBean>();
                                                                                   //加上bullet以及其所在行
           for(int num2=0;num2<f1.getmLines().size();num2++) {
             if(((TextBlock) ((Line) f1.getmLines().get(num2)).getmblocks().get(0)).getmText().length() !=0 ) {
                  if (((TextBlock) ((Line) f1.getmLines().get(num2)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u25cf'))) {
                         ny = new NyBean();
                      ny.setFname(String.valueOf('\u25cf'));
                      ny.setNumber(num2);
                         list1.add(ny);
                  } else if (((TextBlock) ((Line) f1.getmLines().get(num2)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u25a0'))) {
                     ny = new NyBean( );
                      ny.setFname(String.valueOf('\u25a0'));
                      ny.setNumber(num2);
                     list1.add(ny);
                  } else if (((TextBlock) ((Line) f1.getmLines().get(num2)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u25c6'))) {
                      ny = new NyBean();
                      ny.setFname(String.valueOf('\u25c6'));
                      ny.setNumber(num2);
                      list1.add(ny);
                  } else if (((TextBlock) ((Line) f1.getmLines().get(num2)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u2713'))) {
                      ny = new NyBean();
                      ny.setFname(String.valueOf('\u2713'));
                      ny.setNumber(num2);
                      list1.add(ny);
                  }else if (((TextBlock) ((Line) f1.getmLines().get(num2)).getmblocks().get(0)).getmText().substring(0, 1).equals(String.valueOf('\u27a2'))) {
                      ny = new NyBean();
                      ny.setFname(String.valueOf('\u27a2'));
                      ny.setNumber(num2);
                      list1.add(ny);
                  }
              }
          }
              for(int num1=0;num1<list1.size();num1++) {
                  Log.i("jdoe", "fname" + list1.get(num1).getFname() + "number" + list1.get(num1).getNumber());
              }
      }else if(tmpobj instanceof TextBox){
               tmpobj = (TextBox) tmpobj;
               f2=(TextBox)tmpobj;
             int sum=0;//开始的长度
             int csum=0;//结束的长度
             // Indexes of lines whose first block contains any entry of listmum, in ascending
             // order. A line matching two entries is listed twice, which changes the counts used
             // below.
             ArrayList<Integer>  listh=new   ArrayList<Integer> ();
             for(int im=0;im<f2.getmLines().size();im++) {
                 for(int nm=0;nm<listmum.size();nm++) {
                     if (((TextBlock) ((Line) f2.getmLines().get(im)).getmblocks().get(0)).getmText().contains(listmum.get(nm).toString())){
                         listh.add(im);
                     }
                 }
             }
                 if (f2.getselectBeginCP() <= 0 && f2.getselectEndCP() <= 0) {
                     for (int j=0;j<f2.getmLines().size();j++) {
                         if(f2.getcurserCP()>((TextBlock) ((Line) f2.getmLines().get(0)).getmblocks().get(0)).getmText().length()) {
                             for (int w = 0; w < ((Line) f2.getmLines().get(j)).getmblocks().size(); w++) {
                                 sum = sum + ((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(w)).getmText().length();
                             }
                             if (f2.getcurserCP()-sum<=0&&(Boolean) f2.getLinelist().get(j)==true) {
                                 // When no line is numbered yet, the cursor line just becomes
                                 // "1.".
                                 if(listh.size()==0){                               ////当前没有编号
                                     ((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).setmText("1."+((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).getmText());
                                     break;
                                 }
                                 else  {if(listh.size()==1){                                    ////只有一个TextBlock是编号
                                     // With a single numbered line, the line with the smaller
                                     // index gets "1." and the other gets "2.". When that numbered
                                     // line is the cursor line itself, it only gets "1." again.
                                     if(  listh.get(0)==j){
                                         ((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).setmText("1."+((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).getmText());
                                         break;
                                     }
                                     else if( listh.get(0)>j){
                                           ((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).setmText("1."+((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).getmText());
                                         ((TextBlock) ((Line) f2.getmLines().get(listh.get(0))).getmblocks().get(0)).setmText("2."+((TextBlock) ((Line) f2.getmLines().get(listh.get(0))).getmblocks().get(0)).getmText());
                                         break;
                                     }
                                     else if( listh.get(0)<j){
                                         ((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).setmText("2."+((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).getmText());
                                             ((TextBlock) ((Line) f2.getmLines().get(listh.get(0))).getmblocks().get(0)).setmText("1."+((TextBlock) ((Line) f2.getmLines().get(listh.get(0))).getmblocks().get(0)).getmText());
                                         break;
                                     }
                                 }else {
                                             // If the cursor line is already numbered, it is first
                                             // prefixed with its rank among the numbered lines.
                                             // The placement cases below still run after this.
                                             for(int nu=0;nu<listh.size();nu++){
                                                 if(j==listh.get(nu)){
                                                     ((TextBlock) ((Line) f2.getmLines().get(listh.get(nu))).getmblocks().get(0)).setmText((nu+1)+"."+((TextBlock) ((Line) f2.getmLines().get(listh.get(nu))).getmblocks().get(0)).getmText());
                                                 }
                                             }
                                         if(listh.get(0)>j){
                                             ((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).setmText("1."+((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).getmText());
                                             for(int nu=0;nu<listh.size();nu++) {
                                                 ((TextBlock) ((Line) f2.getmLines().get(listh.get(nu))).getmblocks().get(0)).setmText((nu+2)+"."+((TextBlock) ((Line) f2.getmLines().get(listh.get(nu))).getmblocks().get(0)).getmText());
                                             }
                                             break;
                                         }else if(listh.get(listh.size()-1)<j){

                                             // When all numbered lines lie above, they keep 1 to n
                                             // and the cursor line takes n+1.
                                             for(int nu=0;nu<listh.size();nu++){
                                                     ((TextBlock) ((Line) f2.getmLines().get(listh.get(nu))).getmblocks().get(0)).setmText((nu+1)+"."+((TextBlock) ((Line) f2.getmLines().get(listh.get(nu))).getmblocks().get(0)).getmText());
                                             }

                                             ((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).setmText((listh.size()+1)+"."+((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).getmText());
                                             break;
                                         }
                                         else if(j>listh.get(0) && j<listh.get(listh.size()-1)){
                                             // When the cursor line sits between numbered lines, i
                                             // ends as the index of the first numbered line below
                                             // it. The cursor line takes that line's number, and
                                             // from i on the lines are given nu1+2.
                                             int i = 0;
                                            for(int nu=0;nu<listh.size();nu++){
                                                ((TextBlock) ((Line) f2.getmLines().get(listh.get(nu))).getmblocks().get(0)).setmText((nu+1)+"."+((TextBlock) ((Line) f2.getmLines().get(listh.get(nu))).getmblocks().get(0)).getmText());
                                                if(listh.get(nu)>j){//其下面的值++
                                                    i=nu;
                                                    ((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).setmText((nu+1)+"."+((TextBlock) ((Line) f2.getmLines().get(j)).getmblocks().get(0)).getmText());
                                                    break;
                                                }
                                            }

                                             for(int nu1=i;nu1<listh.size();nu1++){
                                                 ((TextBlock) ((Line) f2.getmLines().get(listh.get(nu1))).getmblocks().get(0)).setmText((nu1+2)+"."+((TextBlock) ((Line) f2.getmLines().get(listh.get(nu1))).getmblocks().get(0)).getmText());
                                             }
                                         }
                                         // Whichever case applied, the line walk stops after the
                                         // first matched line.
                                         break;
                                     }
                                 }
                             }
                         }else{
                             if(!((TextBlock) ((Line) f2.getmLines().get(0)).getmblocks().get(0)).getmText().contains(listmum.get(0).toString())) {
                                 if ((Boolean) f2.getLinelist().get(0) == true) {
                                     ((TextBlock) ((Line) f2.getmLines().get(0)).getmblocks().get(0)).setmText(listmum.get(0).toString() + ((TextBlock) ((Line) f2.getmLines().get(0)).getmblocks().get(0)).getmText());

                                     break;
                                 }
                             }
                         }
                     }
                 } else if (f.getselectBeginCP() <= 0) {
                     for (int z=0;z<f.getmLines().size();z++) {
                         for (int w = 0; w <((Line) f.getmLines().get(z)).getmblocks().size(); w++) {
                             csum = csum + ((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(w)).getmText().length();
                         }
                         if(f.getselectEndCP()>=csum){
                             if(z==0){
                                 if ((Boolean) f.getLinelist().get(0)==true) {
                                     if(!((TextBlock) ((Line) f.getmLines().get(0)).getmblocks().get(0)).getmText().substring(0, 1).equals(fname)){
                                         ((TextBlock) ((Line) f.getmLines().get(0)).getmblocks().get(0)).setmText(fname+((TextBlock) ((Line) f.getmLines().get(0)).getmblocks().get(0)).getmText());
                                     }
                                 }
                             }else {
                                 if ((Boolean) f.getLinelist().get(z)==true) {
                                     if(!((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0)).getmText().substring(0, 1).equals(fname)){
                                         ((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0)).setmText(fname+((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0)).getmText());
                                     }
                                 }
                             }

                         }else{
                             if(csum-f.getselectEndCP()<((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0)).getmText().length()) {
                                 if ((Boolean) f.getLinelist().get(z)==true) {
                                     if(!((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0)).getmText().substring(0, 1).equals(fname)){
                                         ((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0)).setmText(fname+((TextBlock) ((Line) f.getmLines().get(z)).getmblocks().get(0)).getmText());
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
     * This is the prefix used by the auto-shape branch. It is compared only with the first
     * character of a line's first block.
     */
    String fname;
    public TextBox f2;
    private boolean ispptautoshape;
    public TextBox f1;
    PPTAutoShape d;
    private ArrayList<Integer> list2;
}
