/*
 * Describes one embedded picture: its anchor cells and offsets, size, metafile type and source
 * path, and lazily turns that path into either a bitmap or a recorded Picture. Paths ending in
 * .wmf or .emf are handed, with this object, to the native parser after m_type is set; any other
 * path is decoded with BitmapFactory and drawn through the inherited painter. BeginPictrues and
 * EndPictures must bracket any drawing into the recording: the first creates the Picture and
 * installs its recording canvas and a paint, the second draws the cached bitmap, if any, scaled to
 * m_width by m_hight, ends the recording and clears the canvas.
 */
package com.belralin.graphic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.util.Log;

import com.belralin.HVnative;

public class  EPictures  extends graphicPainter {

 	public int        m_leftColumn=0;  // 所在的列
    public int        m_topRow   = 0;// 所在的行 
    public int        m_rightColumn = 0; // 所在的列
    public int        m_bottomRow = 0; // 所在的行 
    
   	//offsetBeginx，Beginy 和 EndX，EndY不一定与m_leftColumn,m_topRow,m_rightColumn,m_bottomRow 相同
    public int         m_offsetBeginx = 0;//在第一个开始点的x方向偏移x
    public int         m_offsetBeginy = 0;//在第一个开始点的y方向偏移y
    public int         m_offsetEndx = 0;//在第二个开始点的x方向偏移x
    public int         m_offsetEndy = 0;//在第二个开始点的y方向偏移y
    public int         m_width;  //宽
    public int         m_hight; // 高
    
    // 1: emf, 2: wmf
    public byte    m_type= 0;
    
    public int         m_zindex = 0;
    /**
     * Reset to -1 by both constructors.
     */
    public int         m_ifx =  -1;
    
	private Bitmap    mBitmapPicture =null;
	public Picture    mpicture =null;
	private String   mPath = null;
	
	public EPictures(){
		m_width  =  0;
        m_hight = 0; 
        m_ifx = -1;
	}
	/**
	 * Shares the source's bitmap reference and copies size and path; anchor cells, offsets, type
	 * and any recorded Picture start at their defaults.
	 */
	public EPictures(EPictures  pic){
		 mBitmapPicture = pic.mBitmapPicture ;
		 m_ifx = -1;
		 m_width = pic.m_width ;
	     m_hight = pic.m_hight ;
	     mPath = pic.mPath;
	}
	public void setImagePath (String name){
		mPath = name ;
	}
	public void   setImagePath (byte[] buf){
		mPath= new String (buf) ;
	}
	/**
	 * Copies the default-charset bytes of the path into buf only if buf is strictly longer; a
	 * 10-byte path fits an 11-byte buffer and returns 10, but a 10-byte buffer gets nothing and 0.
	 */
	public int    getImagePath(byte[] buf){
		byte []path  = null;
		Log.i("load image begin",mPath);
		path = mPath.getBytes();
		if (buf.length> path.length){
			for (int i1= 0; i1< path.length; i1++){
				buf[i1] = path[i1];
			}
			return path.length;
		}else 
		
		return 0;   	
    }
	public String getImagePath(){
		
		return mPath;   	
    }
	 public  void BeginPictrues(){
		 Log.i("m_width",String.valueOf(m_width));
		 Log.i("m_hight",String.valueOf(m_hight));
		 Log.i( " BeginPictrues","BeginPictrues");
		 mpicture= new Picture();
		 Paint paint = new Paint();
	     // Recording size comes from m_width and m_hight, so they must be set before this call.
	     Canvas pcanvas=mpicture.beginRecording( m_width,m_hight);
	     this.setPainter(paint);
	     this.setCanvas(pcanvas);
		 Log.i( " BeginPictrues","endPictrues");
	 }
	 public void EndPictures(){
		if(mBitmapPicture!= null){
			Rect rectdst = new Rect(0,0, m_width ,m_hight);
			mcanvas.drawBitmap(mBitmapPicture,null,rectdst,mpainter);
		}
		Log.i( " EndPictures","EndPictures");
        if (mpicture !=null){
	    mpicture.endRecording();
        }
		 this.clearCanvas();
	 }
	/**
	 * While a bitmap is held, it is returned without reading the path again.
	 */
	public Bitmap  getBitmap(){
		 if  (mBitmapPicture == null){
			 if(mPath == null || mPath.length()==0)
				 return null;
			 // Extension checks ignore case, so .WMF and .Emf also take the metafile branch.
			 if (mPath.toLowerCase().endsWith(".wmf")){
				 Log.i( "insertPicturesFromFile",mPath);
				 HVnative readEMF = new HVnative();
				m_type = 2 ;
				 readEMF.ExcelParserEMF(this);
				
			 }
			 else if (mPath.toLowerCase().endsWith(".emf")){
				m_type = 1 ;
				 HVnative readEMF = new HVnative();
				 readEMF.ExcelParserEMF(this);
			 }
			 else{
				 BitmapFactory.Options opts = new BitmapFactory.Options();
				 opts.inJustDecodeBounds = false;
				 opts.inSampleSize = 4;
				 // Running out of memory while decoding is caught and yields null instead of
				 // ending the app.
				 try {
				
				 mBitmapPicture = BitmapFactory.decodeFile(mPath);	
				 }catch(OutOfMemoryError err ){
					 Log.e("error",err.getMessage()); 
				 return null;
			 }
				// A failed decode returns null; otherwise a zero width or height takes the decoded
				// image's own size, so sizes set earlier are kept.
				if (mBitmapPicture == null){
					Log.i("load image error","errrr");
						return null;
				}	if (m_width == 0){
						 m_width =mBitmapPicture.getWidth();
						}
					if (m_hight == 0){
						m_hight =mBitmapPicture.getHeight();
					  }
				 drawImage(mBitmapPicture,0,0,m_width,m_hight);
				 if (mBitmapPicture != null && mBitmapPicture.isRecycled()){
				     mBitmapPicture.recycle();
				     mBitmapPicture = null;
				 }
				

			 }
		 }
		 return mBitmapPicture;
	 }
	  public String getPath(){
			if (mPath == null ){
				return null;
			}
			return mPath;
		}
	public Picture  getPicture(){
		 if  (mpicture == null){
			
			if(mPath == null || mPath.length()==0)
				 return null;
		  
			if (mPath.toLowerCase().endsWith(".wmf")){
				 Log.i( "insertPicturesFromFile",mPath);
				 HVnative readEMF = new HVnative();
				 m_type = 2 ;
				 readEMF.ExcelParserEMF(this);	 
			}
			else if (mPath.toLowerCase().endsWith(".emf")){
				 m_type = 1 ;
				 HVnative readEMF = new HVnative();
				 readEMF.ExcelParserEMF(this);
			}
			 else {
				 BitmapFactory.Options opts = new BitmapFactory.Options();
				 opts.inJustDecodeBounds = false;
				 opts.inSampleSize = 4;
				 // This local bitmap shadows the field, so the cached bitmap is not filled here,
				 // and the local one is recycled once it has been recorded into the Picture.
				 Bitmap mBitmapPicture;
				 try {
					 mBitmapPicture = BitmapFactory.decodeFile(mPath);	
				 }
				 catch ( OutOfMemoryError err){
					 Log.e("error",err.getMessage()); 
				 return null;
				 }
				if (mBitmapPicture == null){
					Log.i("load image error","errrr");
						return null;
				}
			    if (m_width == 0){
			    	m_width =mBitmapPicture.getWidth();
			    }
				if (m_hight == 0){
					m_hight =mBitmapPicture.getHeight();
				}
				
			 BeginPictrues();
			 this.drawImage(mBitmapPicture, 0,0,m_width,m_hight);
			 EndPictures();
			 mBitmapPicture.recycle();
		 }
		}
		return mpicture;
	}
	

}
