package com.belralin.powerpoint;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;
import com.belralin.Constant;
import com.belralin.CoordExcursion;
import com.belralin.PersistenceAll;
import com.belralin.R;
import com.belralin.image.ImageActivity;

/**
 * Drawing surface for a slide document. When PPTMode.mode is 1, touches select, move and edit
 * objects on the current slide; when it is 0, drags scroll through the pages.
 */
public class PPTSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnTouchListener{
	public Toast toast;
	private Context context;
	private PPTActivity mPptActivity;
	private PPTCreateBitmapThread mCreateBitmapThread;	//生成bitmap的线程
	private Rect mviewPos = new Rect();
	private Rect morgPageSize = new Rect();
	private Rect mpageSize = new Rect();
	private PPTDocument mdoc = null;
	private int mMargin = 0;
	public int mcurrentSlideNumber = 1;
	public float mZoom = 1.0f;
	public Point pos = new Point(0, 0);
	public Point mdownpos = new Point(0, 0);
	private PPTCursor mCursor = null;
	boolean misNeedToBeSave;
	public int mslideMoveDirection;
	public boolean misPptslide;
	private boolean isstopeddraw;
	private int mode;
	private int downMode;
	boolean touchMove;
	boolean touchDown;
	boolean isIndexPage;
	boolean isEndPage;
	Toast mtoast;
	boolean inputKeyboardIn;
	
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
		
		temp_num1 = 1;
		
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
		
		temp_num2 = slide.getSlideNumber();
		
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
				// temp_num1 is the offset added to mcurrentSlideNumber while the paste target
				// matches temp_num2. copySlide resets it to 1 and each paste increments it.
				// Pasting onto another slide resets the anchor, so that paste goes right after the
				// current slide.
				if(temp_num2 == mdoc.getCurrentSlide().getSlideNumber())
				{
					num = mcurrentSlideNumber + temp_num1;
					Log.d("SlidePaste", "同一页，当前焦点PPT页码: " + mcurrentSlideNumber);
					Log.d("SlidePaste", "同一页，插入PPT页码: " + num);
				}
				else
				{
					temp_num1 = 0;
					num = mcurrentSlideNumber + 1;
					temp_num2 = mcurrentSlideNumber;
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
			
			temp_num1++;
			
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
	public int temp_num1;
	public int temp_num2;
	public PPTSlide newSlide;
	PPTImage pptimg;
}
