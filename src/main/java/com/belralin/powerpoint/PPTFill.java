/*
 * Renders a shape's fill onto an Android Canvas from parsed presentation fill data. setfill and
 * setcolors store the fill type, colors, gradient angle and focus, and the stop list, and
 * CreateMyPathByOpt turns the m_Opt and m_Point lists into m_Path. drawPathFill then clips to
 * m_Path and dispatches on mFillType to a solid, linear, corner, shape-following or image fill.
 * Every gradient method gets its stops from parseColorByFucos and draws only when moffice2003 is
 * positive. m_Path must be built before drawing, since the clip and the bounds come from it, and
 * tmp_rc carries the image target rect between drawPathFill and imageFill.
 */
package com.belralin.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.Log;

import com.belralin.Constant;

import java.io.IOException;
import java.util.Vector;

public class PPTFill extends PPTObject implements Cloneable {
    /**
     * Holds one line style's mode, width, pattern and color, all starting at zero; clone is a
     * field-by-field copy, which is complete because every field is a primitive.
     */
    public class LineInfo implements Cloneable
    {
        public byte linemode;
        public float linewidth;
        public byte linePattern;
        public int lineColor;
        
        public LineInfo(){
        	linemode =0;
        	linewidth=0;
        	linePattern = 0;
        	lineColor = 0;
        }
 
        public Object clone()  throws CloneNotSupportedException{
        	return super.clone();
        }
        
		public byte getlinemode(){
			return linemode;
		}    		   
		public float getlinewidth(){
			return linewidth ;
		}  
		public byte getlinePattern(){
			return  linePattern;
		}   
		public int getlineColor(){
			return lineColor;
		}       	

    }
    
    
	/**
	 * Fill-type codes kept in mFillType; drawPathFill sends pattern, texture and image (5 to 7)
	 * all to imageFill and draws nothing for HYF_NONE_FILL or a code it does not list.
	 */
	public final static int	HYF_NONE_FILL		=0x0000;
	public final static int	HYF_SOLID_FILL		=0x0001;
	public final static int	HYF_GRADSCALE_FILL	=0x0002;
	public final static int	HYF_GRADCENTER_FILL	=0x0003;
	public final static int	HYF_GRADSHAPE_FILL	=0x0004;
	public final static int	HYF_PATTERN_FILL	=0x0005;
	public final static int	HYF_TEXTURE_FILL	=0x0006;
	public final static int	HYF_IMAGE_FILL		=0x0007;
	
	/**
	 * Shape modes read from m_shapeMode by shapeGradFill; any other value draws nothing there.
	 */
	public	final static int FILL_SHAPE_RECT		=0;
	public	final static int FILL_SHAPE_CIRCLE		=1;
	public	final static int FILL_SHAPE_PATH		=2;
	
	public	final static int  PIC_FORMAT_NONE	=0x0000;
	public	final static int  PIC_FORMAT_STRENCH=0x0001;
	public	final static int  PIC_FORMAT_STACKED=0x0002;
	public	final static int  PIC_FORMAT_STACKSCALED=0x0003;
	
	/**
	 * Op codes kept in m_Opt: MOVE and LINE each consume one entry of m_Point, CUBIC consumes
	 * three (first control, second control, end point) and CLOSE none, so the two lists must be
	 * kept in step.
	 */
	public final	static int PATH_OPT_MOVE	=	0x0000;
	public final	static int PATH_OPT_LINE	=	0x0001;	
	public final static int PATH_OPT_CUBIC	=	0x0002;
	public final	static int PATH_OPT_CLOSE	=	0x0003;
    private final String TAG = "OfficeFill";
    /**
     * Each gradient method draws only when this is greater than zero and otherwise leaves the
     * canvas unchanged.
     */
    public  int    moffice2003;     
    // 填充信息部分
    public	int			mFillType;//填充方式
    public	int			mforecolor ;//前景
    public  int			mbackcolor ;//背景
    public  String  	mimageFilename ;
    public  int   		mpicFormat;
  
    /**
     * lineGradFill tells apart only 0, -90, -135 and -45; an angle of 0 also makes
     * parseColorByFucos negate the focus.
     */
    public  float       m_ctAngle;
    /**
     * Read by parseColorByFucos, where -50, 0 and 50 choose a mirrored or reversed stop layout; it
     * may be overwritten there from m_ctFoucs_original.
     */
    public	int			m_ctFocus;
    public  int			m_ctFoucs_original;//原始焦点
    /**
     * Insets for conerGradFill; each edge is multiplied by the fill rect's width or height.
     */
    public	HYFRect		m_gradRect;
    public	int			m_shapeMode;
	/**
	 * Stops in the order setcolors added them; when empty, the fore and back colors are used
	 * instead.
	 */
	public	Vector<HYFSCOLOR>  m_shColor; //存储新的颜色焦点，转换有焦点转成多点
	
	public	Path		m_Path  ;//填充路径信息
	public	Vector<Integer>	m_Opt;//每段路径
	public	Vector<PointF>  m_Point;//每段路径的点
	/**
	 * Image target rect while editing; drawPathFill sets it to the path bounds when it is null or
	 * isMoveFinish is set, and imageFill falls back to rc.
	 */
	public RectF tmp_rc;
	
	/**
	 * Starts with no fill and creates every collection and the path, so later calls can add to
	 * them without null checks.
	 */
	public PPTFill(){
		moffice2003 = 0;
		mFillType = 0;
		mforecolor = 0xffffff;
		mbackcolor = 0xffffff;
		mimageFilename = "";
		mpicFormat = 0;
		m_gradRect = new HYFRect();
		m_ctAngle = 0;
		m_ctFocus = 0;
		m_ctFoucs_original = 0;
		
		m_gradRect.left = 0;
		m_gradRect.top = 0;
		m_gradRect.right = 0;
		m_gradRect.bottom = 0;
		m_shapeMode = 0;
		m_shColor = new Vector<HYFSCOLOR>();

		m_Path = new Path();
		m_Opt = new Vector<Integer>();	
		m_Point = new Vector<PointF>();
		
	}
	
  	/**
  	 * The file name bytes are decoded with the platform default charset, and a null fileName keeps
  	 * the previous name. The focus is stored twice so that parseColorByFucos can rederive
  	 * m_ctFocus from the untouched original on each call.
  	 */
  	public void setfill(int fillType,int forecolor,int backcolor,byte[] fileName,int length,int picFormat,float angle,int ctFocus,int left,int top,int right,int bottom,int offtype){
  		moffice2003 = offtype;
  		mFillType = fillType;
  		mforecolor=forecolor;
  		mbackcolor=backcolor;
  		if(fileName!=null){
  			mimageFilename= new String(fileName);
  		}
  		mpicFormat = picFormat;
  		
  		m_ctAngle  =   angle;
  		m_ctFocus  =   ctFocus;
  		m_ctFoucs_original = ctFocus;
  		m_gradRect.left   = left;
		m_gradRect.top    = top;
 		m_gradRect.right  = right;
  		m_gradRect.bottom = bottom;
  	  
  		if(mFillType>HYF_GRADSHAPE_FILL)
  		{
  		}
  	}

  	/**
  	 * Appends one stop; stops are never sorted, so the order of calls is the stop order.
  	 */
  	public void setcolors(float pos,int color){
  		HYFSCOLOR scolor = new HYFSCOLOR();
  		scolor.pos = pos;
  		scolor.sColor = color;
  		m_shColor.add(scolor);
  	}
  	

	/**
	 * Replays m_Opt onto m_Path, appending to whatever it already holds, with optpos as the cursor
	 * into m_Point. The cursor never moves past the last point, so when the ops need more points
	 * than exist, the last one is reused. For example, MOVE, LINE, LINE with two points gives
	 * moveTo(p0), lineTo(p1), lineTo(p1). Nothing is added when either list is empty.
	 */
	public void CreateMyPathByOpt(){
		if(m_Opt.size()>0&&m_Point.size()>0){
			PointF tmpPoint;
			int  optpos = 0;
			float x,y;
			float ctrX1; 
			float ctrY1; 
			float ctrX2; 
			float ctrY2; 

			for(int i=0;i<m_Opt.size();i++)
			{
				switch(m_Opt.get(i)){
					case PATH_OPT_MOVE:
						tmpPoint =  m_Point.get(optpos);
						x=tmpPoint.x;
						y=tmpPoint.y;
						m_Path.moveTo(x, y);
						// The cursor advances only while a further point exists; the inner break
						// leaves the switch just as the outer one does.
						if(optpos+1<m_Point.size()){
							optpos++;
						}else{
							break;
						}
						break;
					case PATH_OPT_LINE:
						tmpPoint =  m_Point.get(optpos);
						x=tmpPoint.x;
						y=tmpPoint.y;
						m_Path.lineTo(x, y);
						if(optpos+1<m_Point.size()){
							optpos++;
						}else{
							break;
						}
						break;
					case PATH_OPT_CUBIC:				
						tmpPoint =  m_Point.get(optpos);
						ctrX1=tmpPoint.x;
						ctrY1=tmpPoint.y;

						if(optpos+1<m_Point.size()){
							optpos++;
						}
						tmpPoint =  m_Point.get(optpos);
						ctrX2=tmpPoint.x;
						ctrY2=tmpPoint.y;
	
						if(optpos+1<m_Point.size()){
							optpos++;
						}
						tmpPoint =  m_Point.get(optpos);
						x=tmpPoint.x;
						y=tmpPoint.y;

						if(optpos+1<m_Point.size()){
							optpos++;
						}

						m_Path.cubicTo(ctrX1, ctrY1,
										ctrX2, ctrY2,
										x    , y    );							
						break;
					case PATH_OPT_CLOSE:
					  m_Path.close();
					  break;
					default:
						break;  				
				
				}
				
				
			}

		}		
	}
  	
/**
 * Clears tempColor and fills it with the stops to draw: focus 50 and -50 mirror the stops into a
 * symmetric band, 0 reverses them, and any other focus keeps them as stored. With no stored stops,
 * the fore and back colors form a two- or three-stop list, so tempColor never ends up empty.
 */
public void parseColorByFucos(Vector<HYFSCOLOR>  tempColor)
{
	tempColor.clear();
	// With angle 0 the focus is the negated original on every call, so an original of 50 becomes
	// -50 and repeated calls agree; with any other angle m_ctFocus keeps the value it already
	// held.
	if(m_ctAngle == 0)
	{
		m_ctFocus = -m_ctFoucs_original;
	}
	switch (m_ctFocus)  {   
    case -50:
    	if(m_shColor.size()>0)
    	{ 		 
    		int i;
    		for( i=0;i<m_shColor.size();i++)
    		{ 
    			HYFSCOLOR scolor=new HYFSCOLOR();
        		scolor.pos=m_shColor.get(i).pos/(float)2.0;
        		scolor.sColor=m_shColor.get(i).sColor;
    			tempColor.add(scolor);
    		}
    		for(i = m_shColor.size()-1;i>0;i--)
    		{
    			HYFSCOLOR scolor=new HYFSCOLOR();
        		scolor.pos= (float)(1.0-m_shColor.get(i-1).pos/2.0f);
        		scolor.sColor=m_shColor.get(i-1).sColor;
    			tempColor.add(scolor);
    		}

        }
		else
		{
			HYFSCOLOR scolor=new HYFSCOLOR();
    		      scolor.pos=0;
    		      scolor.sColor=mforecolor;
    			 tempColor.add(scolor);
    			 scolor=new HYFSCOLOR();
    		      scolor.pos=(float)0.5;
    		      scolor.sColor=mbackcolor;
    			 tempColor.add(scolor);
    			 scolor=new HYFSCOLOR();
    		      scolor.pos=1;
    		      scolor.sColor=mforecolor;
    			 tempColor.add(scolor);
        }  
        break;
	// Each position p becomes 1-p and the order flips, so the positions still rise. Example: A@0,
	// B@1 give B@0, A@1.
	case 0:        
		if(m_shColor.size()>0)
		{	
			 int i;
			 for(i=m_shColor.size();i>0;i--)
			 {
				
			      HYFSCOLOR scolor=new HYFSCOLOR();

			      scolor.pos=(float)(1.0-m_shColor.get(i-1).pos);
			      scolor.sColor=m_shColor.get(i-1).sColor;
				 tempColor.add(scolor);
			   }
	  }
		else
		{
			HYFSCOLOR scolor=new HYFSCOLOR();
		      scolor.pos=0;
		      scolor.sColor=mbackcolor;
			 tempColor.add(scolor);
			 scolor=new HYFSCOLOR();
		      scolor.pos=1;
		      scolor.sColor=mforecolor;
			 tempColor.add(scolor);   
        } 
		break;
    case 50:
       if(m_shColor.size()>0)
       {
    		 int i; 
    		for( i=m_shColor.size();i>0;i--)
    		{	
			  HYFSCOLOR scolor=new HYFSCOLOR();
    		      scolor.pos= (float)((1.0-m_shColor.get(i-1).pos)/2.0f);
    		      scolor.sColor=m_shColor.get(i-1).sColor;
    			  tempColor.add(scolor);
    	  }
    		for(i=1;i<m_shColor.size();i++)
    		{		
			  HYFSCOLOR scolor=new HYFSCOLOR();
    		      scolor.pos= (float)(0.5+m_shColor.get(i).pos/2.0f);
    		      scolor.sColor=m_shColor.get(i).sColor;
    			  tempColor.add(scolor);
    	  }  
        }
    	else
    	{
    		HYFSCOLOR scolor=new HYFSCOLOR();
    		      scolor.pos=0;
    		      scolor.sColor=mbackcolor;
    			 tempColor.add(scolor);
    			 scolor=new HYFSCOLOR();
    		      scolor.pos=(float)0.5f;
    		      scolor.sColor=mforecolor;
    			 tempColor.add(scolor);
    			 scolor=new HYFSCOLOR();
    		      scolor.pos=1;
    		      scolor.sColor=mbackcolor;
    			 tempColor.add(scolor);           
    	}		 
        break;  
	default:
       if(m_shColor.size()>0)
    	{
    		 int i;
    		for( i=0;i<m_shColor.size();i++)
    		{
    				// The stored stop objects themselves are added, not copies.
    				tempColor.add(m_shColor.get(i));
    		}
         }
		else
		{
			HYFSCOLOR scolor=new HYFSCOLOR();
    		      scolor.pos=0;
    		      scolor.sColor=mforecolor;
    			 tempColor.add(scolor);
    			 scolor=new HYFSCOLOR();
    		      scolor.pos=1;
    		      scolor.sColor=mbackcolor;
    			 tempColor.add(scolor);  
    	} 
       break;
	}
}
/**
 * Fills rc with a linear gradient whose axis follows m_ctAngle; for other angles the axis runs top
 * to bottom through the horizontal center. When moffice2003 is not positive, the stop list stays
 * empty and the method returns without drawing.
 */
public void lineGradFill(Canvas canvas, Paint mPaint,RectF rc) {
	
	Vector<HYFSCOLOR> tempColor  = new  Vector<HYFSCOLOR>();
	
	float rcW = rc.right  - rc.left;
	float rcH = rc.bottom  - rc.top;
	
	PointF ptStart = new PointF(rc.left,rc.top);
	PointF ptEnd = new PointF(rc.right,rc.bottom);
	PointF ptCenter = new PointF((float)((rc.left+rc.right)/2.0),(float)((rc.top+rc.bottom)/2.0));
	
	float k;
	float b;
	float x,y;
	if(this.moffice2003>0)
	{		
		parseColorByFucos(tempColor);
		if(m_ctAngle == -90)
		{
			// For -90 the axis is horizontal, left to right through the vertical center.
			ptStart.set(rc.left,(float)((rc.top + rc.bottom)/2.0)); 
			ptEnd.set(rc.right,(float)((rc.top + rc.bottom)/2.0)); 
		}
		else if(m_ctAngle == -135)
		{
			// For -135 the axis is the line through the center with slope width/height, and its
			// ends are the projections of the top-left and bottom-right corners, so the other
			// diagonal has a single color. Example: rc (0,0,100,100) gives k=1, b=0, start (0,0)
			// and end (100,100).
			k = rcW / rcH;
			b= ptCenter.y-ptCenter.x * k;
			x = (rc.top * k + rc.left  -k* b)/(k*k+1.0f);
			y =  (k*k*rc.top + rc.left  *k + b)/(k*k+1.0f);
			ptStart.set(x,y); 
			x = (rc.bottom * k + rc.right - k* b)/(k*k+1.0f);
			y =  (k*k*rc.bottom + rc.right * k + b)/(k*k+1.0f);
			ptEnd.set(x,y); 					
		}
		else if(m_ctAngle == -45)
		{
			// For -45 the slope is -width/height, and the bottom-left and top-right corners are
			// projected. Example: rc (0,0,100,100) gives k=-1, b=100, start (0,100) and end
			// (100,0).
			k = -rcW / rcH;
			b = ptCenter.y-ptCenter.x * k;
			x =(rc.bottom * k + rc.left  -k* b)/(k*k+1.0f);
			y = (k*k*rc.bottom + rc.left  *k + b)/(k*k+1.0f);
			ptStart.set(x,y); 			
			x =(rc.top * k + rc.right - k* b)/(k*k+1.0f);
			y =(k*k*rc.top + rc.right * k + b)/(k*k+1.0f);
			ptEnd.set(x,y); 
		}
		else
		{
			ptStart.set((float)((rc.left + rc.right)/2.0),rc.top);
			ptEnd.set((float)((rc.left + rc.right)/2.0),rc.bottom);	
		}
	}
	mPaint.setAntiAlias(true);
	int	iSize = tempColor.size();
	if(iSize == 0)
	{
		return;
	}
	int colors[] = new int[iSize];
	float positions[] = new float[iSize];
	for(int i=0;i<iSize;i++) 
	{
		HYFSCOLOR scolor =  (HYFSCOLOR)tempColor.get(i);
		colors[i] = scolor.sColor;
		positions[i] = scolor.pos;
	}
	Shader myshader=new LinearGradient(ptStart.x,ptStart.y,ptEnd.x,ptEnd.y,colors,positions,Shader.TileMode.CLAMP) ;
	mPaint.setShader(myshader);
	canvas.drawRect(rc, mPaint);
	// Clears the shader so the caller's paint does not keep this gradient.
	mPaint.setShader(null);
}
/**
 * Paints the inset rect with a horizontal gradient, then repaints the lower-left triangle
 * (x0,y0),(x0,y1),(x1,y1) with a vertical gradient built from the same stops, so the two gradients
 * meet along the diagonal.
 */
public void conerGradFill(Canvas canvas, Paint mPaint,RectF rc) {

	PointF ptStart = new PointF();                        
	PointF ptEnd = new PointF();  
	Vector<HYFSCOLOR> tempColor = new  Vector<HYFSCOLOR>(); 
	Path myPath = new Path();
	float rcW = rc.right  - rc.left;
	float rcH = rc.bottom  - rc.top;
	// Example: for an rc of width 200, a left inset of 0 gives x0 = rc.left and a right inset of 0
	// gives x1 = rc.right.
	float x0 = rc.left + m_gradRect.left * rcW;
	float y0 = rc.top + m_gradRect.top * rcH;
	float x1 = rc.right - m_gradRect.right * rcW;
	float y1 = rc.bottom - m_gradRect.bottom * rcH;

	canvas.save();
	if(this.moffice2003>0)
	{		
		parseColorByFucos(tempColor);
		mPaint.setAntiAlias(true);
	 ptStart.set(x0,y0);
	 ptEnd.set(x1,y0);
		
	int	iSize = tempColor.size();
	int colors[] = new int[iSize];
	float positions[] = new float[iSize];
	for(int i=0;i<iSize;i++) {
			HYFSCOLOR scolor =  (HYFSCOLOR)tempColor.get(i);
			colors[i] = scolor.sColor;
			positions[i] = scolor.pos;
		}
	Shader myshader=new LinearGradient(ptStart.x,ptStart.y,ptEnd.x,ptEnd.y,colors,positions,Shader.TileMode.CLAMP) ;
	mPaint.setShader(myshader);
	canvas.drawRect(rc, mPaint);
	
	// The inner save lets the matching restore drop the triangle clip before the outer restore.
	canvas.save();
	
	myPath.moveTo(x0, y0);
	myPath.lineTo(x0, y1);
	myPath.lineTo(x1, y1);
	myPath.lineTo(x0, y0);
	
	canvas.clipPath(myPath,Region.Op.INTERSECT);
		
	  ptStart.set(x0,y0);
	  ptEnd.set(x0,y1);	
	  myshader=new LinearGradient(ptStart.x,ptStart.y,ptEnd.x,ptEnd.y,colors,positions,Shader.TileMode.CLAMP) ;
	  mPaint.setShader(myshader);
	  canvas.drawRect(rc, mPaint); 
	  mPaint.setShader(null);
	  canvas.restore();
	}
	canvas.restore();
}
/**
 * Splits rc around its center and fills each region with a gradient from the center out to one
 * edge, so the first stop sits at the center and the last at the edges. The top and bottom halves
 * are painted first, then the left and right regions, each clipped to a path through the center,
 * are painted over them.
 */
public void shapeRectFill(Canvas canvas, Paint mPaint,RectF rc) {

	Vector<HYFSCOLOR> tempColor = new  Vector<HYFSCOLOR>();
	 Path myQpath = new Path();

	canvas.save();
	mPaint.setAntiAlias(true);
	RectF tempRc ;
	PointF ptStart = new PointF();                        
	PointF ptEnd = new PointF();

	 PointF ptCenter = new PointF((float)((rc.left + rc.right)/2.0),(float)((rc.top + rc.bottom)/2.0));
	if(this.moffice2003>0)
	{		
		parseColorByFucos(tempColor);
	
	 // upper half: gradient from the center up to the top edge
	 ptStart.set(ptCenter.x,ptCenter.y);
	 ptEnd.set(ptCenter.x,rc.top);
	 tempRc = new RectF(rc.left,rc.top ,rc.right,ptCenter.y); 
	
    int	iSize = tempColor.size();
	int colors[] = new int[iSize];
	float positions[] = new float[iSize];

	for(int i=0;i<iSize;i++) 
	{
			HYFSCOLOR scolor =  (HYFSCOLOR)tempColor.get(i);
			colors[i] = scolor.sColor;
			positions[i] = scolor.pos;
	}
		LinearGradient myshader=new LinearGradient(ptStart.x,ptStart.y,ptEnd.x,ptEnd.y,colors,positions,Shader.TileMode.CLAMP) ;
		mPaint.setShader(myshader);
		canvas.drawRect(tempRc, mPaint); 
 	  
	 // lower half: gradient from the center down to the bottom edge
	 ptStart.set(ptCenter.x,ptCenter.y);
	 ptEnd.set(ptCenter.x ,rc.bottom); 
	 tempRc = new RectF(rc.left,ptCenter.y,rc.right,rc.bottom); 

     myshader=new LinearGradient(ptStart.x,ptStart.y,ptEnd.x,ptEnd.y,colors,positions,Shader.TileMode.CLAMP) ;
	 mPaint.setShader(myshader);
	 canvas.drawRect(tempRc, mPaint); 
	 
	 // Each triangular clip is wrapped in save and restore so it does not narrow later drawing.
	 canvas.save();

	 
	 myQpath.moveTo(rc.left, rc.top);
	 myQpath.lineTo(ptCenter.x, ptCenter.y);
	 myQpath.lineTo(rc.left, rc.bottom);
	 myQpath.lineTo(rc.left, rc.top);	

	 
	 canvas.clipPath(myQpath, Region.Op.INTERSECT);
	 
	 // left triangle: gradient from the center to the left edge
	 ptStart.set(ptCenter.x,ptCenter.y);
	 ptEnd.set(rc.left ,ptCenter.y); 
	 tempRc = new RectF(rc.left,rc.top,ptCenter.x,rc.bottom); 

     myshader=new LinearGradient(ptStart.x,ptStart.y,ptEnd.x,ptEnd.y,colors,positions,Shader.TileMode.CLAMP) ;
	 mPaint.setShader(myshader);
	 canvas.drawRect(tempRc, mPaint); 
	 
	 canvas.restore();
	 canvas.save();
	 
	 myQpath.moveTo(rc.right, rc.top);
	 myQpath.lineTo(ptCenter.x, ptCenter.y);
	 myQpath.lineTo(rc.right, rc.bottom);
	 myQpath.lineTo(rc.right, rc.top);	
		
	 canvas.clipPath(myQpath, Region.Op.INTERSECT);

	 // right triangle: gradient from the center to the right edge
	 ptEnd.set(rc.right ,ptCenter.y); 
	 tempRc = new RectF(ptCenter.x,rc.top,rc.right,rc.bottom); 
     myshader=new LinearGradient(ptStart.x,ptStart.y,ptEnd.x,ptEnd.y,colors,positions,Shader.TileMode.CLAMP) ;
	 mPaint.setShader(myshader);
	 canvas.drawRect(tempRc, mPaint); 
	 canvas.restore();  
	 mPaint.setShader(null);
	 
	}
	canvas.restore();
}
/**
 * Draws a radial gradient centered on rc, with the smaller half-dimension as the radius; beyond
 * that circle CLAMP repeats the last stop. Example: a 200 by 100 rc gives xr 100, yr 50 and radius
 * 50.
 */
public void shapeCircleFill(Canvas canvas, Paint mPaint,RectF rc) {

	 Vector<HYFSCOLOR> tempColor = new  Vector<HYFSCOLOR>();

	canvas.save();
	mPaint.setAntiAlias(true);

	 PointF ptCenter = new PointF((float)((rc.left + rc.right)/2.0),(float)((rc.top + rc.bottom)/2.0));

	 float xr =  (float)((rc.right - rc.left)/2.0);
	 float yr = (float)((rc.bottom -rc.top)/2.0);
	 float radius  =0;
	 if(xr<yr)
	 {
		 radius = xr;
	 }
	 else
	 {
		 radius = yr;
	 }
	if(this.moffice2003>0)
	{		
		parseColorByFucos(tempColor);

 		
		int	iSize = tempColor.size();
		int colors[] = new int[iSize];
		float positions[] = new float[iSize];
	for(int i=0;i<iSize;i++) 
	{
			HYFSCOLOR scolor =  (HYFSCOLOR)tempColor.get(i);
			colors[i] = scolor.sColor;
			positions[i] = scolor.pos;
	}
		RadialGradient myshader=new RadialGradient(ptCenter.x,ptCenter.y,radius,colors,positions,Shader.TileMode.CLAMP) ;
		mPaint.setShader(myshader);
		canvas.drawRect(rc, mPaint); 
		mPaint.setShader(null);    
	}
	canvas.restore();
}
/**
 * Walks m_Opt to track each segment's start (x0,y0) and end (x1,y1), treating a cubic as the
 * straight chord to its end point. For each op after the first that is not a move, it clips to the
 * triangle start, bounds center, end and draws m_Path with a gradient from the center to the foot
 * of the perpendicular on that segment's line.
 */
public void shapePathFill(Canvas canvas, Paint mPaint) {
	float x0 = 0;
	float y0 = 0;
	float x1 = 0;
	float y1 = 0;
	float k;
	int  optpos = 0;
	// Index of the current sub-path's first point, which CLOSE returns to.
	int  movepos = 0;  
	Vector<HYFSCOLOR> tempColor = new  Vector<HYFSCOLOR>();

	canvas.save();
	mPaint.setAntiAlias(true);
	
	 RectF rc = new RectF();
	 m_Path.computeBounds(rc, true);
	 PointF ptCenter = new PointF((float)((rc.left + rc.right)/2.0),(float)((rc.top + rc.bottom)/2.0));
	 
	 PointF ptEnd = new PointF();
	if(this.moffice2003>0)
	{		
		parseColorByFucos(tempColor);
		for(int j = 0; j<m_Opt.size();j++){
		  switch(m_Opt.get(j)){
		    	case PATH_OPT_MOVE:
		    		x0 = m_Point.get(optpos).x;
		    		y0 = m_Point.get(optpos).y;
		    		movepos = optpos;
		    		optpos++;
		    		break;
		    	case PATH_OPT_LINE:
		    		x1 = m_Point.get(optpos).x;
		    		y1 = m_Point.get(optpos).y;
		    		optpos++;
		    		break;
		    	case PATH_OPT_CUBIC:	
		    		// the third point of a cubic segment is its end point
		    		x1 = m_Point.get(optpos + 2).x;
		    		y1 = m_Point.get(optpos + 2).y;
		    		optpos += 3;
		    		break;
		    	case PATH_OPT_CLOSE:
		    		// closing returns to the start point of the sub-path
		    		x1 = m_Point.get(movepos).x;
		    		y1 = m_Point.get(movepos).y;		    	
			    	break;
		    	default:
		    		break; 
			}
			if( j > 0 && m_Opt.get(j) != PATH_OPT_MOVE){
				// Vertical and near-horizontal segments are handled directly, so the slope is
				// never taken over a near-zero run. Example: segment (0,0)-(100,0) with center
				// (50,50) gives ptEnd (50,0).
				if(Math.abs(x0 - x1)<0.01f){ //求交点
					ptEnd.set(x0,ptCenter.y);
				}
				else if(Math.abs(y0 - y1)<0.01f)
				{
					ptEnd.set(ptCenter.x,y0);
				}
				else
				{
					   // Projects the center onto the line y = kx + (y1 - k*x1).
					   k = (y1 - y0)/(x1 - x0);
					   float ty = (k*k*ptCenter.y + ptCenter.x * k + y1 - k * x1)/(k* k + 1);
					   float tx = (ptCenter.y * k + ptCenter.x +  k*k*x1 - k*y1)/(k* k + 1);
					   ptEnd.set(tx,ty);
				}
				 canvas.save();
				 Path polygon = new Path();
					int	iSize = tempColor.size();
					int colors[] = new int[iSize];
					float positions[] = new float[iSize];
				  	
				   for(int i=0;i<iSize;i++){
					   HYFSCOLOR scolor =  (HYFSCOLOR)tempColor.get(i);
					   colors[i] = scolor.sColor;
					   positions[i] = scolor.pos;
				   }

				   polygon.moveTo(x0, y0); //画【/】之间填充的路径
				   polygon.lineTo(ptCenter.x, ptCenter.y);
				   polygon.lineTo(x1, y1);
				   polygon.lineTo(x0, y0);
				   canvas.clipPath(polygon ,Region.Op.INTERSECT); 

				   
				   Shader colorshader=new LinearGradient(ptCenter.x,ptCenter.y,ptEnd.x ,ptEnd.y,colors,positions,Shader.TileMode.CLAMP) ;	  
				   mPaint.setShader(colorshader);
				   mPaint.setStyle(Paint.Style.FILL);
				   canvas.drawPath(m_Path, mPaint);

				   mPaint.setShader(null);

				   // The segment's end becomes the next segment's start.
				   x0 = x1;
				   y0 = y1;
 				 
				   canvas.restore();

			}

   }
	}
	canvas.restore();
}
/**
 * Same drawing as shapeCircleFill: a radial gradient on rc's center with radius min(width,
 * height)/2.
 */
public void radialGradFill(Canvas canvas, Paint mPaint,RectF rc) {
	
	 Vector<HYFSCOLOR> tempColor = new  Vector<HYFSCOLOR>();
	canvas.save();
	mPaint.setAntiAlias(true);
	
	 PointF ptCenter = new PointF((float)((rc.left + rc.right)/2.0),(float)((rc.top + rc.bottom)/2.0));
	 
	 float xr =  (float)((rc.right - rc.left)/2.0);
	 float yr = (float)((rc.bottom -rc.top)/2.0);
	 float radius  =0;
	 if(xr<yr)
	 {
		 radius = xr;
	 }
	 else
	 {
		 radius = yr;
	 }
	if(this.moffice2003>0)
	{	
		 parseColorByFucos(tempColor);
					int	iSize = tempColor.size();
					int colors[] = new int[iSize];
					float positions[] = new float[iSize];
			for(int i=0;i<iSize;i++) 
			{
					HYFSCOLOR scolor =  (HYFSCOLOR)tempColor.get(i);
					colors[i] = scolor.sColor;
					positions[i] = scolor.pos;
			}
				RadialGradient myshader=new RadialGradient(ptCenter.x,ptCenter.y,radius,colors,positions,Shader.TileMode.CLAMP) ;
				mPaint.setShader(myshader);
				canvas.drawRect(rc, mPaint); 
				mPaint.setShader(null);    
	}
	canvas.restore();
}
/**
 * Reads mimageFilename's bytes through Constant.ReadFileToArray on every call, decodes them, draws
 * the bitmap stretched into the target rect, then recycles it, so nothing is kept between draws.
 * An IOException from the read restores the canvas and returns; a decode that yields no bitmap
 * draws nothing.
 */
public void imageFill(Canvas canvas, Paint mPaint, RectF rc) {
	
	canvas.save();
	canvas.clipRect(rc, Region.Op.INTERSECT);
	byte[] filecontent =null;
	try {
		filecontent = Constant.ReadFileToArray(mimageFilename);
	}
	catch(IOException e){
	    canvas.restore();
		return ;
	}
	
	// Only pattern fills pass the bytes and the fore and back colors to Constant.EnableColorTable
	// before decoding.
	if(mFillType == PPTFill.HYF_PATTERN_FILL){
		Constant.EnableColorTable(filecontent, mforecolor, mbackcolor);
	}
	
    BitmapFactory.Options  opts = new BitmapFactory.Options();   
	opts.inInputShareable = true;
	opts.inPurgeable=true;
	// Decodes at a quarter of the width and height, one sixteenth of the pixels; drawBitmap scales
	// it back up to the destination rect. On an exception or error the decode is retried at one eighth.
	opts.inSampleSize=4;
	
	Bitmap bitmap = null;	
	try{
		bitmap = BitmapFactory.decodeByteArray(filecontent,0,filecontent.length,opts);

	}
	catch(Throwable e){
		if(bitmap!=null)
		{
			bitmap.recycle();
			bitmap=null;
			System.gc();
		}
		// retry with a coarser sample size
		opts.inSampleSize=8;
		try{
			bitmap = BitmapFactory.decodeByteArray(filecontent,0,filecontent.length,opts);
		}
		catch(Throwable e1){
			if(bitmap!=null)
			{
				bitmap.recycle();
				bitmap=null;
				System.gc();
			}	
		}
	}
	
	Paint apaint = new Paint();
	apaint.setColor(Color.WHITE);
	
	if(bitmap!=null ){

		// While editing, moving or rotating, the image goes into tmp_rc instead of the current
		// bounds; an unset tmp_rc takes rc and keeps it afterward.
		if(isEdit || isMove||isRotate){
			if(tmp_rc==null) {
				Log.i("PPT--Error", "imageFill error :tmp_rc is null : " + (rc!=null?"rc.right : "+rc.right:"rc is null"));
				tmp_rc = rc;
			}
			canvas.drawBitmap(bitmap,null,tmp_rc,apaint);
		} else {
			canvas.drawBitmap(bitmap,null,rc,apaint);
		}
		bitmap.recycle();
		System.gc();

	}
	canvas.restore();
}

/**
 * Rect and circle modes receive the bounds of m_Path, while path mode reads m_Path, m_Opt and
 * m_Point itself; an empty path draws nothing.
 */
public void shapeGradFill(Canvas canvas, Paint mPaint) {
	 RectF pathbounds = new RectF();
	 m_Path.computeBounds(pathbounds, true);		    
 	 if(!m_Path.isEmpty())
 	 {
 		switch(m_shapeMode){
	      case PPTFill.FILL_SHAPE_RECT:
	    		shapeRectFill(canvas,mPaint,pathbounds );
	       break;
	      case PPTFill.FILL_SHAPE_CIRCLE:
	    		shapeCircleFill(canvas,mPaint ,pathbounds);
	    	break;
	      case PPTFill.FILL_SHAPE_PATH:
	    		shapePathFill(canvas,mPaint );
	    	break;
		}
 	 }
	
}
/**
 * Entry point for drawing: clips to m_Path, sets the fill style and passes the path bounds to the
 * method chosen by mFillType, and the final restore removes the clip. Color and style changes on
 * mPaint stay in place afterward.
 */
public void drawPathFill(Canvas canvas, Paint mPaint) {
	if(mFillType != PPTFill.HYF_NONE_FILL)
	{ 
		canvas.save();
		canvas.clipPath(m_Path,Region.Op.INTERSECT);
		mPaint.setStyle(Paint.Style.FILL);
		
		RectF pathbounds = new RectF();
		m_Path.computeBounds(pathbounds, true);		
		
		// tmp_rc is set once from the bounds and refreshed only when isMoveFinish is set, so
		// during a move imageFill keeps using the earlier rect.
		if(tmp_rc ==null) {
			tmp_rc = pathbounds;
		}
		if(isMoveFinish) {
			tmp_rc = pathbounds;
		}
		
		switch(mFillType){
			case PPTFill.HYF_SOLID_FILL:
		   		mPaint.setColor(mforecolor);
		   		canvas.drawPath(m_Path, mPaint);	   		
		   		break;
			case PPTFill.HYF_GRADSCALE_FILL:
				lineGradFill(canvas,mPaint ,pathbounds);       
				break;
			case PPTFill.HYF_GRADCENTER_FILL:
				conerGradFill(canvas,mPaint ,pathbounds);       		
				break;
			case PPTFill.HYF_GRADSHAPE_FILL:
				shapeGradFill(canvas,mPaint );
				break;
		    case PPTFill.HYF_PATTERN_FILL:
		    case PPTFill.HYF_TEXTURE_FILL:
		    case PPTFill.HYF_IMAGE_FILL:
		    	imageFill(canvas,mPaint, pathbounds );
		    	break;
			default:
					break;
		}
		canvas.restore();
	}
}
public void draw(Canvas canvas,Paint options){	
}
/**
 * Starts from a shallow copy, then replaces the gradient rect, the stop list (with each stop
 * cloned) and the path with copies, so edits to the clone's gradient or geometry leave this object
 * unchanged.
 */
public  Object clone()  throws CloneNotSupportedException{
	PPTFill o = null;    
	o=(PPTFill)super.clone();   
	if(m_gradRect!=null)
	{
		o.m_gradRect=(HYFRect)m_gradRect.clone();
	} 
      if(m_shColor!=null)
      {
    	  o.m_shColor=new  Vector<HYFSCOLOR>();
    	  for (int i = 0; i < m_shColor.size(); i++) {
    		  HYFSCOLOR mscolor=(HYFSCOLOR)(m_shColor.get(i)).clone();   
    	      if(mscolor!=null)
    	    	  o.m_shColor.add(mscolor) ;
    	  }   
     }  
      if(m_Path!=null)
       {
    	   o.m_Path= new Path(m_Path);
       }
     // The op and point lists are copied, so the clone never shares them with this object.
     // tmp_rc is shared.
     if(m_Opt!=null)
     {
   	   o.m_Opt= new Vector<Integer>();
		   for (int i = 0; i < m_Opt.size(); i++) {
	    		Integer mopt=new Integer(m_Opt.get(i));   
	    	if(mopt!=null)
	        	o.m_Opt.add(mopt);
		   } 
     }  
     if(m_Point!=null)
     {
   	   o.m_Point=new Vector<PointF>();
		   for (int i = 0; i < m_Point.size(); i++) {
	        	PointF mpoint=new PointF(m_Point.get(i).x,m_Point.get(i).y) ;   
	        	if(mpoint!=null)
	        		o.m_Point.add(mpoint);
		   } 
     }  

     return o;    
}
public		int				getmoffice2003(){
	return moffice2003;
}

public		int				getmFillType(){
	return mFillType;
}
public		int				getmforecolor(){
	return mforecolor ;
}
public 		int  			getmbackcolor(){
	return mbackcolor ;
}
public   	String  		getmimageFilename(){
	return mimageFilename;
}
/**
 * Copies the name's default-charset bytes into mi only when mi is strictly longer and returns the
 * count, otherwise returns 0 and leaves mi unchanged. Example: a 5-byte name returns 5 when mi has
 * length 6 and 0 when it has length 5.
 */
public    	int			getmimageFilename(byte[] mi){
	Log.i("load image begin", mimageFilename); 
	byte [] mITmp;
	mITmp = mimageFilename.getBytes();
	if(mi.length>mITmp.length){
		for(int i = 0;i<mITmp.length;i++){
			mi[i] = mITmp[i];
		}
		return mITmp.length;
	}
	else {
		return 0;
	}
}
public		int   			getmpicFormat(){	
	return mpicFormat;
}


public        float       getm_ctAngle(){
	return m_ctAngle;
}
public		 int		getm_ctFocus()
{
	return m_ctFocus;
}

public		HYFRect		getm_gradRect(){
	return m_gradRect;
}
/**
 * Returns the live stop list, so changes made through it affect later drawing.
 */
public	Vector<HYFSCOLOR> getm_shColor(){
	return m_shColor;
}
public	 int			getm_shapeMode(){
	return  m_shapeMode;
}

public	Path		getm_Path(){
	return m_Path;
}
public	Vector<Integer>	getm_Opt(){
	return m_Opt;
}

public	Vector<PointF>  getm_Point(){
    return m_Point;
}


}
