package com.belralin.powerpoint;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.Toast;
import com.belralin.ColorPickerDialog;
import com.belralin.R;
import com.belralin.viewer.SearchToolBar;
import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PPTActivity extends Activity implements TextWatcher,ColorPickerDialog.OnColorChangedListener,SensorEventListener{
    public PPTSurfaceView  mSurfaceView = null;

    Toast mtoast = null ;
    private boolean mreplaceFlag = true ;
    boolean replaceLast = false ;

    public File file_thumbnail = null;

    public SearchToolBar msearchBar;
    
    
    public Gallery thumbnailGallery = null;
    
    public ListView thumbnailListView = null;
    
    public ListView listview = null;
    
    public Gallery gallery = null;
     
    
    public boolean isReplace ;
    public String replacestr = null ;
        
    private List<FindInfo> mfindResult = null ;  
    public int msearchCount = 0 ;
    public int mreplaceCount = 0 ;
    public boolean misSearchRepeat ;
    public PPTSurfaceView.FindThread mfindThread ;

    private ArrayList<String> picPathList = new ArrayList<String>();

    private  HashMap<Integer,SoftReference<Bitmap>> bitmapCache  = new HashMap<Integer,SoftReference<Bitmap>>();

    boolean isdrawinfo = false;
    int i;
    
    @Override
    public void onLowMemory() {
        // Free heap in whole MiB, truncated, and only within the currently allocated heap. For
        // example, 1,900,000 bytes free gives 1855 KiB and then 1, so it takes the cleanup path.
        long MEM_FREE =(Runtime.getRuntime().freeMemory()/1024)/1024;
        
        if(MEM_FREE >= 2)
        {
            System.gc();
        }
        else
        {
            Log.i("PPT--Error", "onLowMemory");
            // Below 2 MiB free, the surface view's image bitmaps are dropped before collecting.
            // The pause lets a second collection run after the first.
            mSurfaceView.cleanImageBitmap();
            System.gc();       
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            System.gc(); 
            MEM_FREE =(Runtime.getRuntime().freeMemory()/1024)/1024;
            // After cleanup, under 1 MiB free is treated as fatal and rethrown as an
            // OutOfMemoryError instead of continuing.
            if(MEM_FREE < 1)
            {
            	throw new java.lang.OutOfMemoryError();
            }
        }
        super.onLowMemory();
    }
    
    private void closeThumbnail() {
    }

    private Gallery getThumbnailGallery() {
        // The Gallery is created once, but the background and every listener are set again on each
        // call.
        if (thumbnailGallery == null) {
            thumbnailGallery = new Gallery(this);
            
            thumbnailGallery.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        thumbnailGallery.setBackgroundColor(android.graphics.Color.DKGRAY);
        
        thumbnailGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                cancelCursorAndSelect();
                if(mSurfaceView.misPptslide)
                {
                    mSurfaceView.stopSlide1();
                    isdrawinfo = false ;
                }
            }
        });
  
        // Returning false leaves the event to the Gallery's own handling.
        thumbnailGallery.setOnTouchListener(new View.OnTouchListener() { 
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:                        
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
        
        // Item-selected callbacks fire only after a fling settles, not for each item passed.
        thumbnailGallery.setCallbackDuringFling(false);
        
        thumbnailGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

             @Override
             public void onItemSelected(AdapterView<?> parent, View view,
             int position, long id) { 
             }

             @Override
             public void onNothingSelected(AdapterView<?> parent) {
                 } 
              });
        
        return thumbnailGallery; 
    } 
    
    private void cleanThumBitmap()
    {
        int start = 0;
        int end = 0;
         // The gallery range is narrowed by one at each end, so the two edge items count as
         // off-screen and are freed. If neither view is shown, start and end stay 0 and every
         // index except 0 is freed.
         if (gallery.isShown()) {
             start = gallery.getFirstVisiblePosition() + 1;
             end = gallery.getLastVisiblePosition() - 1;
         } else if (listview.isShown()) {
             start = listview.getFirstVisiblePosition();
             end = listview.getLastVisiblePosition();
         }
        
         for(int i = 0 ; i < picPathList.size() ; i++)
         {
             if((i < start || i > end ) 
                         && bitmapCache.get(i) != null )
             {
                 Log.i("PPT--MSG", "clean bitmap");
                 // The bitmap is recycled before its reference is cleared and its key removed.
                 // Removing the key alone would leave the pixels alive until the SoftReference is
                 // collected.
                 Bitmap bmp = bitmapCache.get(i).get();
                 if(bmp != null)
                     bmp.recycle();
                 bitmapCache.get(i).clear();
                 // The map key is an Integer, so remove(i) boxes i and removes by key, not by
                 // position.
                 bitmapCache.remove(i);
             }
         }
    }
    
    private void cleanAllThumBitmap()
    {
        if (bitmapCache != null) {
            // Only keys below picPathList.size() are recycled. The clear() afterwards drops any
            // other entries without recycling them.
            for (int i = 0; i < picPathList.size(); i++) {
                if (bitmapCache.get(i) != null) {
                    Bitmap bmp = bitmapCache.get(i).get();
                    if (bmp != null)
                        bmp.recycle();
                    bitmapCache.get(i).clear();
                    bitmapCache.remove(i);
                }
            }
            bitmapCache.clear();
        }
    }
    
    
 private ListView getThumbnailListView() {
        
        if (thumbnailListView == null) {
            thumbnailListView = new ListView(this);
        }
        
        thumbnailListView.setBackgroundColor(android.graphics.Color.DKGRAY);
        
        thumbnailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                cancelCursorAndSelect();
                
                if(mSurfaceView.misPptslide)
                {
                    mSurfaceView.stopSlide1();
                    isdrawinfo = false ;
                }
            }

        });
        
        thumbnailListView.setOnTouchListener(new View.OnTouchListener() { 
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });

        thumbnailListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
            
        });
        return thumbnailListView;
    }
 
    public void deleteThumbnailBmp() 
    {
        // File.delete() removes a directory only when it is empty, so the files go first. A
        // directory that is already empty is left in place.
        if (file_thumbnail != null && file_thumbnail.exists()) {
            File[] mFile = file_thumbnail.listFiles();
            if (mFile.length > 0) {
                for (int i = 0; i < mFile.length; i++) {
                    mFile[i].delete();
                }
                file_thumbnail.delete();
            }
        }
    }
    
 
    
    // clear the search highlight of every found text box
    private void cleanAllSearchOfSelect(){
        // Needs mfindResult to be non-null. It also re-arms mreplaceFlag so the next hit can be
        // replaced.
        for (int i = 0; i < mfindResult.size(); i++) {
            TextBox cleanBox = mfindResult.get(i).getmTextBox();
            cleanBox.setMfindBeginNum(0);
            cleanBox.setMfindEndNum(0);
        }
        mreplaceFlag = true ;
    }
    
    public void setMfindResult(List<FindInfo> mfindResult)
    {
        this.mfindResult = mfindResult ;
    }
    
    private boolean misfirstFind ,misReplaceFirstFind;
    private String mfindText ;
    
    public void updateSearchSelectOnce(){
        
        Log.e("PPT---Error", "msearchCount : " + msearchCount);
        // Forward search walks msearchCount downward and backward search walks it upward. After
        // showing a hit, the counter steps one past it unless the direction just changed.
        if(mfindResult != null  &&  mfindResult.size() > 0 )
        {
        	boolean misforward = msearchBar.isSearchDirectionForward();
            boolean changeDir = msearchBar.ischangeDir();
            misSearchRepeat = msearchBar.isSearchRepeat();
            Log.i("PPT--MSG", "changeDir : " + changeDir + "  misSearchRepeat : " +  misSearchRepeat + 
                    "  msearchCount : " + msearchCount + "  size() : " + mfindResult.size());
            if(misforward)//Forward  search
            {
                Log.i("PPT--MSG", "forward");
                // && binds tighter than ||, so a direction change enters even with msearchCount
                // out of range.
                if(msearchCount >= 0 && msearchCount < mfindResult.size() || changeDir )
                {
	                if(!misfirstFind ){
	                    if(changeDir)
	                        msearchCount -= 2;
	                        
	                    if(changeDir && (msearchCount>=mfindResult.size()||msearchCount<0)){
	                        isRepeatFind(misforward);
	                        return;
	                    }
	                    if(misReplaceFirstFind)
	                        misReplaceFirstFind = false ;
	                }else{
	                    if(changeDir && (msearchCount>=mfindResult.size()||msearchCount<0)){
	                        isRepeatFind(misforward);
	                        return;
	                    }
	                    misfirstFind = false;
	                    misReplaceFirstFind = true ;  
	                }
	                FindInfo info = new FindInfo();
	                // The previous hit in forward order is the next index up, wrapping to 0 past
	                // the end.
	                int preBoxNum = msearchCount + 1;
	                int curBoxNum = msearchCount;
	                info = mfindResult.get(msearchCount);
	                // mcurrentSlideNumber is one above the slide number stored in FindInfo.
	                mSurfaceView.mcurrentSlideNumber = info.getmSlideNumber() + 1;
	                sendMessageForUpdateThumbnailSelection();
	
	                info.getmTextBox().setMfindBeginNum(info.getmBeginNumber());
	                info.getmTextBox().setMfindEndNum(info.getmEndNumber());
	                info.getmTextBox().setMfindText(info.getmFindStr());
	                mSurfaceView.updateOnce();
	
	                if(preBoxNum >= mfindResult.size())
	                    preBoxNum = 0;
	                
	                // The old highlight is cleared only after the new one is drawn.
	                cleanSearchText(preBoxNum,curBoxNum);
	                    
	                if(!changeDir)
	                    msearchCount --;
                }else{       
                    Log.i("PPT--MSG", "find inner showMSG");
                    showSearchMSG(39);
                    isRepeatFind(misforward);
                }
            }
            else
            {
                
                if(msearchCount >= 0 && msearchCount < mfindResult.size() || changeDir )
                {
	                if(!misfirstFind ){
	                    
	                    if(changeDir){
	                        // When the counter is at the last index and repeat is on, switching
	                        // direction restarts from 0 instead of adding 2.
	                        if(msearchCount >= mfindResult.size()){
	                            isRepeatFind(misforward);
	                            return;
	                        }else  if(msearchBar.isRepeatFind() && msearchCount == mfindResult.size()-1)
	                            msearchCount = 0 ;
	                        else
	                            msearchCount +=2;
	                    }
	                    if(changeDir && (msearchCount >= mfindResult.size() || msearchCount < 0 )){
	                        isRepeatFind(misforward);
	                         return;
	                    }
	                    if(misReplaceFirstFind)
	                        misReplaceFirstFind = false ;
	                }else{
	                    if(msearchCount >= mfindResult.size() ){
	                        // mreplaceFlag allows only one replace until highlights are cleared
	                        // again. The replaced hit is msearchCount - 1, the one shown last.
	                        if(isReplace && mreplaceFlag){
		                        mreplaceFlag = false ;
		                        FindInfo info = mfindResult.get(msearchCount - 1);
		                        int beginreplace = info.getmBeginNumber();
		                        int endreplace = info.getmEndNumber();
		                        String findtext = info.getmFindStr(); 
		                        mreplaceCount =  beginreplace ;
	                            // Replace is a delete of [begin, end] followed by an insert of
	                            // replacestr at the same begin offset.
	                            info.getmTextBox().deleteStringInTextBox(beginreplace, endreplace,findtext);
	                            info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
	                            info.getmTextBox().setMfindBeginNum(0);
	                            info.getmTextBox().setMfindEndNum(0);
	                            mSurfaceView.updateOnce();
	                        }
		                }
	                    
	                    if(changeDir && (msearchCount >= mfindResult.size()|| msearchCount < 0 )){
	                        isRepeatFind(misforward);
	                         return;
	                    }
	                    
                        misfirstFind = false;
                        misReplaceFirstFind = true ;
	                    
                    }
	                
	                if(isReplace){
	                    replaceLast = false ;
	                    // The hit replaced is the one shown last, one below the counter.
	                    FindInfo info = mfindResult.get(msearchCount - 1);
	                    int beginreplace = info.getmBeginNumber();
	                    int endreplace = info.getmEndNumber();
	                    String findtext = info.getmFindStr();
	                    mreplaceCount = beginreplace ;
	                    info.getmTextBox().deleteStringInTextBox(beginreplace, endreplace,findtext);
	                    boolean isReplaced = info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
	                    Log.i("PPT--MSG", "isReplaced : " + isReplaced);
	                    while(!isReplaced){
	                        msearchBar.setReplaceIsClickable(isReplaced);
	                        if(mtoast != null)
	                            mtoast.setText(R.string.replace_text_wait);
	                        else
	                            mtoast = Toast.makeText(this, R.string.replace_text_wait, Toast.LENGTH_SHORT);
	                        mtoast.show();
	                        try {
	                            Thread.sleep(10);
	                        } catch (InterruptedException e) {
	                            e.printStackTrace();
	                        }
	                    }
	                    
	                }
	                mSurfaceView.updateOnce();
	                if(isReplace){
	                    cleanAllSearchOfSelect();
	                    // Results are discarded after a replace because offsets of other hits in
	                    // the edited box can be stale. A new FindThread is started for mfindText
	                    // only if none exists or the old one has finished.
	                    mfindResult.clear();
	                    mfindResult = null ;
	                    
	                    // Blocks the calling thread in 10 ms steps until
	                    // PPTSurfaceView.misFoundFirst becomes true.
	                    while(!PPTSurfaceView.misFoundFirst ){
	                        Log.i("PPT--MSG", "new Thread start ---> " + PPTSurfaceView.misFoundFirst);
	                        try {
	                            Thread.sleep(10);
	                        } catch (InterruptedException e) {
	                            e.printStackTrace();
	                        }
	                    }
	                    if(mfindThread != null){
	                        if(!mfindThread.isAlive()){
	                            mfindThread.safeStop();
	                            mfindThread.interrupt();
	                            mfindThread = null ;
	                            mfindThread = mSurfaceView.new FindThread(mfindText);
	                            mfindThread.start();
	                        }
	                    }else{
	                        mfindThread = mSurfaceView.new FindThread(mfindText);
	                        mfindThread.start();
	                    }
	                }
	                // After a replace, this runs only if mfindResult has been set again by that
	                // time.
	                if(mfindResult != null){
	                    FindInfo info = new FindInfo();
	                    int preBoxNum = msearchCount - 1;
	                    int curBoxNum = msearchCount;
	                    info = mfindResult.get(msearchCount);
	                    mSurfaceView.mcurrentSlideNumber = info.getmSlideNumber() + 1;
	                    sendMessageForUpdateThumbnailSelection();
	    
	                    info.getmTextBox().setMfindBeginNum(info.getmBeginNumber());
	                    info.getmTextBox().setMfindEndNum(info.getmEndNumber());
	                    info.getmTextBox().setMfindText(info.getmFindStr());
	                    mSurfaceView.updateOnce();
	    
	                    // The previous hit in backward order is the index below, wrapping to the
	                    // last index.
	                    if(preBoxNum < 0)
	                        preBoxNum = mfindResult.size() - 1;
	                    
	                    cleanSearchText(preBoxNum,curBoxNum);
	                        
	                    if(!changeDir)
	                        msearchCount ++;
	                   
	                }
                    // The replace button stays disabled while misFoundFirst is false. It is
                    // re-enabled afterwards if it was left off.
                    while(!PPTSurfaceView.misFoundFirst ){
                        msearchBar.setReplaceIsClickable(PPTSurfaceView.misFoundFirst);
                        Log.i("PPT--MSG", "PPTSurfaceView.misFoundFirst ---> " + PPTSurfaceView.misFoundFirst);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if(!msearchBar.getReplaceClickableState())
                        msearchBar.setReplaceIsClickable(true);
                }else{                        
                    if(isReplace && mreplaceFlag){
                        mreplaceFlag = false ;
                        int replaceCount = 0 ;
                        // Clamps the last shown hit into [0, size - 1]. For example, counter 5
                        // with 5 hits gives 4, and counter 0 gives 0.
                        if(msearchCount - 1 >= mfindResult.size()){
                            replaceCount = mfindResult.size() - 1 ;
                        }else if(msearchCount - 1 < 0){
                            replaceCount = 0 ;
                        }else{
                            replaceCount = msearchCount - 1 ;
                        }
                        FindInfo info = mfindResult.get(replaceCount);
                        int beginreplace = info.getmBeginNumber();
                        int endreplace = info.getmEndNumber();
                        String findtext = info.getmFindStr(); 
                        mreplaceCount =  beginreplace ;
                        info.getmTextBox().deleteStringInTextBox(beginreplace, endreplace,findtext);
                        info.getmTextBox().addStringInTextBox(beginreplace, replacestr);
                        info.getmTextBox().setMfindBeginNum(0);
                        info.getmTextBox().setMfindEndNum(0);
                        
                        cleanAllSearchOfSelect();
                        mfindResult.clear();
                        mfindResult = null ;
                        
                        if(mfindThread != null){
                            if(!mfindThread.isAlive()){
                                mfindThread.safeStop();
                                mfindThread.interrupt();
                                mfindThread = null ;
                                mfindThread = mSurfaceView.new FindThread(mfindText);
                                mfindThread.start();
                            }
                        }else{
                            mfindThread = mSurfaceView.new FindThread(mfindText);
                            mfindThread.start();
                        }
                        // Marks that the out-of-range step did a final replace, so message 42 is
                        // sent instead of 39 plus a wrap attempt.
                        replaceLast = true ;
                    }
                    if(replaceLast){
                        showSearchMSG(42);
                    }else{
                        Log.i("PPT--MSG", "find inner showMSG");
                        showSearchMSG(39);
                        isRepeatFind(misforward);
                    }
                } 
            }
        }
        else
        {
            Log.i("PPT--MSG", "find outer showMSG");
        }
        Log.i("PPT---Error", "msearchCount : " + msearchCount);
    }
    
    private void cleanSearchText(int preBoxNum,int curBoxNum){
        // Both indexes must be valid. When both hits share one TextBox, the new highlight has
        // already overwritten the old, so nothing is cleared.
        TextBox preBox = mfindResult.get(preBoxNum).getmTextBox();
        TextBox curBox = mfindResult.get(curBoxNum).getmTextBox();
        if(preBox != curBox){
            preBox.setMfindBeginNum(0);
            preBox.setMfindEndNum(0);
            mreplaceFlag = true;
        }
    }
    
    // forwards the search message codes (39, 41, 42) to mHandler
    private void showSearchMSG(int id){
        // Codes other than 39, 41 and 42 send nothing.
        Message msg = new Message();
        switch (id) {
        case 39:
            msg.what = 39;
            mHandler.sendMessage(msg);
            break;
        case 41:
            msg.what = 41;
            mHandler.sendMessage(msg);
            break;
       case 42:
           msg.what = 42;
           mHandler.sendMessage(msg);
           break;
        default:
            break;
        }
    }
    
    private void isRepeatFind(boolean misforward){
        // With repeat on, the search wraps to the start of its walk and runs again at once: the
        // last index for forward, since it counts down, and 0 for backward.
        if(msearchBar.isSearchRepeat()){
            if(misforward){
                if(mfindResult != null)
                    msearchCount = mfindResult.size() - 1 ;
            }else{
                msearchCount = 0 ;
            }
            updateSearchSelectOnce();
        }else{
            // Without repeat, the counter is parked just outside the range (-1 forward, size
            // backward), so the next call takes the out-of-range branch.
            if(misforward )
            {
                if(mfindResult != null){
                    msearchCount = -1 ;
                }
            }
            else
            {
                if(mfindResult != null){
                    msearchCount = mfindResult.size();
                }else{
                    msearchCount = 0 ;
                }
            }
        }
    }
    
    
    private int beginReplaceNumber ; 
    private int endReplaceNumber ; 
    private String mfindtext ; 
    
    public void setReplaceMessage(int begin,int end, String find){
        beginReplaceNumber = begin ;
        endReplaceNumber = end ;
        mfindtext = find ;
    }
    
    public int getBeginReplaceNumber(){
        return beginReplaceNumber ;
    }
    
    public int getEndReplaceNumber(){
        return  endReplaceNumber ;
    }
    
    public String getStringFindtext(){
        return mfindtext ;
    }
    
}
