package com.belralin.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.belralin.R;

import java.util.ArrayList;
import java.util.Vector;

public class TextBox extends PPTFill implements Cloneable{
	private byte mtitle = 0;     //标题
	private int mflow = 0;      //文字排列方式
	
	//文字框相对矩形的边缘距离
	private Rect margin = null;
	private LineInfo mlineInfo = null;
	//文字输入开始坐标
	private int curserCP=-1;
	private int selectBeginCP=-1;
	private int selectEndCP=-1;
	private int mshapeID=0;  //在PPT形状中的ID号

	
	//文字框总的文字
	private StringBuffer mText = null;
	//文字框的段落属性
    private Vector<PPTParaGraph> mParas = null;
    //文字框的字符属性
    private Vector<PPTCharater> mCas = null;
    //文字框的行布局
    private Vector<Line> mLines = null;
    
    //文字旋转角度
    private int rotate=0;
    
    //文字的对齐方式
    private TextBoxAligtd mTextBoxAligtd = TextBoxAligtd.TBA_CENTER;
    enum TextBoxAligtd{
    	TBA_TOP,
    	TBA_CENTER,
    	TBA_BOTTOM,
    	TBA_TOPMID,
    	TBA_CENTERMID,
    	TBA_BOTTOMMID,
    }
    
    //删除文字
    DelteBean del = null;
    public int id=0;
    
    //查找文字
    private int mfindBeginNum = 0;
	private int mfindEndNum = 0;

	public void setMfindBeginNum(int mfindBeginNum) {
		this.mfindBeginNum = mfindBeginNum;
	}

	public void setMfindEndNum(int mfindEndNum) {
		this.mfindEndNum = mfindEndNum;
	}



	private String mfindText = "";

	
	public void setMfindText(String mfindText) {
		this.mfindText = mfindText;
	}

	public void setTextBoxAlig(int aligtd)
    {

    	switch(aligtd)
    	{
    		case 0:mTextBoxAligtd = TextBoxAligtd.TBA_TOP;break;
    		case 1:mTextBoxAligtd = TextBoxAligtd.TBA_CENTER;break;
    		case 2:mTextBoxAligtd = TextBoxAligtd.TBA_BOTTOM;break;
    		case 3:mTextBoxAligtd = TextBoxAligtd.TBA_TOPMID;break;
    		case 4:mTextBoxAligtd = TextBoxAligtd.TBA_CENTERMID;break;
    		case 5:mTextBoxAligtd = TextBoxAligtd.TBA_BOTTOMMID;break;
    		default:mTextBoxAligtd = TextBoxAligtd.TBA_TOP;
    	}
    }

    public void addmLines(Line e) {
		this.mLines.add(e);
	}

	public void setLines(Vector<Line> lines) {
		mLines = lines;
	}
	//获取文字框的文字排列方式
    public int getTextBoxFlow()
    {
    	return mflow;
    }
    
    //文字框的构造函数
	public TextBox(char[] strbuff, int shapeId,int posx, int posy , int endx , int endy ,
			  float rotate , int flow  ,int title ,int aligtd)
	{
		super();
		mtitle = (byte)title;
		mposx = posx;
		mposy = posy;
		mwidth = endx - posx;
		mhigh = endy - posy;
		mrorate = rotate;
		mrorate_c = mrorate;
		mflow = flow;
		mshapeID = shapeId;
	
		shapeRect.set((int)mposx , (int)mposy , (int)(mposx + mwidth) , (int)(mposy + mhigh));
		if(strbuff != null && strbuff.length > 0)
		{
			mText = new StringBuffer(new String(strbuff));
		} 
        mParas = new Vector<PPTParaGraph>();
        mCas = new Vector<PPTCharater>();
        mLines = new Vector<Line>();
        bFormat = false;
        type = 3;//文字类型
        
        switch(aligtd)
    	{
    		case 0:mTextBoxAligtd = TextBoxAligtd.TBA_TOP;break;
    		case 1:mTextBoxAligtd = TextBoxAligtd.TBA_CENTER;break;
    		case 2:mTextBoxAligtd = TextBoxAligtd.TBA_BOTTOM;break;
    		case 3:mTextBoxAligtd = TextBoxAligtd.TBA_TOPMID;break;
    		case 4:mTextBoxAligtd = TextBoxAligtd.TBA_CENTERMID;break;
    		case 5:mTextBoxAligtd = TextBoxAligtd.TBA_BOTTOMMID;break;
    		default:mTextBoxAligtd = TextBoxAligtd.TBA_TOP;
    	}
		
	}
	
	//文字框的边缘距离
	public void addTextBoxMargin(Rect margin)
    {
    	this.margin = margin;
    }
	  
	//线段信息
    public void addLineInfo(int linewidth ,int mode , int pattern ,int color)
    {
    	if(mlineInfo == null)
    		mlineInfo = new LineInfo();
    	mlineInfo.linewidth = linewidth;
    	mlineInfo.linemode = (byte)mode;
    	mlineInfo.linePattern = (byte)pattern;
    	mlineInfo.lineColor = color|0xFF000000;
    }

    //填充属性
    public void addFillInfo(byte filltype ,int forecolor ,int backcolor , float angle ,
    						byte pictureMode ,byte[] imageName)
    {
    	mFillType = filltype;
	    mforecolor = forecolor|0xFF000000;
	    mbackcolor = backcolor|0xFF000000;
	    m_ctAngle = angle;
	    mpicFormat = pictureMode;
	    String name = null;
	    if(imageName != null)
	    	name = new String(imageName);
	    mimageFilename = name;
    }
    
    //字体属性
    public void addCharaterInfo(int num ,int flag ,int color ,int fontsize , int fontindex)
    {
    	PPTCharater charater = new PPTCharater(num , flag , color , fontsize , fontindex);
        mCas.add(charater);
    }
    
    public void addCharaterInf(int num ,int flag ,int color ,int fontsize , int fontindex)
    {
    	PPTCharater charater = new PPTCharater(num , flag , color , fontsize , fontindex);
        mCas.add(charater);
    }
    
    //段落信息
    public void addParaGraph(int num ,int flag ,int sa ,int sb , int li , int ri ,int lpitch ,int fi ,int slmult
    						,int Outline)
    {
    	PPTParaGraph  para = new PPTParaGraph (num , flag , sa  , sb  , fi  , li  , ri ,lpitch , slmult , Outline);
    	mParas.add(para);
    }
    //设置撤消标志位
    private boolean setchushiflag=true;
    public boolean isSetchushiflag() {
		return setchushiflag;
	}

	public void setSetchushiflag(boolean setchushiflag) {
		this.setchushiflag = setchushiflag;
	}

	//添加下划线
    @Override
	public boolean updateStringUnderLine(boolean mUnderLine) {
		if(curserCP == -1||curserCP>mText.length())
			return false;
		else
		{
			int SelectBegin = getSelectBeginCharater(selectBeginCP);
			int SelectEnd = getSelectEndCharater(selectEndCP);
			PPTCharater charater = null;
			boolean temp = true;
			if(selectEndCP >= selectBeginCP) // 后台数据
			{
			
				ArrayList<Integer>list2=new ArrayList<Integer>();
				for(int i = selectEndCP ; i > selectBeginCP ; i--)
				{
					charater = getCurrentCharater(i);
					//textbox.selectBeginCP、textbox.selectEndCP指的是逻辑位置，也就是选中的字串首尾两个字符的“游标”，fontendwordInTxtbox也可以进行相同的操作
					if(charater != null)
					{
						if(i ==selectEndCP)
						{
							//下划线还是平的就False,有下划线的话就True.通过&运算就可以知道两次下划线状态相同吗？
							if((charater.getflag()&0x0004)==0x0004)
							{
								temp=true;
							}else{
								temp=false;
							}
						}

						if(temp)
						{
							//判断是否存在下划线，如果存在下划线就删掉：-4
							if((charater.getflag() & 0x0004) == 0x0004)
							{
								charater.setFlag( charater.getflag() - 0x0004);
							}
						}else
						{
							//判断是否存在下划线，如果不存在下划线就加上：+4
							if((charater.getflag() & 0x0004) != 0x0004)
							{
								charater.setFlag( charater.getflag() + 0x0004);
							}
						}
						
						list2.add(charater.getflag());
						
					}
				}
				
				
				if(charater!=null)
				{
							del=new DelteBean();
							del.setSelectBeginCP(selectBeginCP);
							del.setSelectEndCP(selectEndCP);
							del.setFlag(charater.getflag());
							del.setFontflaglist(list2);
							del.setTypeflag(1);
					}
			}
			else
			{
				ArrayList<Integer>list2=new ArrayList<Integer>();
				for(int i = selectBeginCP ; i> selectEndCP ; i--)
				{
					charater = getCurrentCharater(i);
					if(charater != null)
					{
						
						if(i ==selectBeginCP)
						{
							//下划线还是平的就False,有下划线的话就True.通过&运算就可以知道两次下划线状态相同吗？
							if((charater.getflag()&0x0004)==0x0004)
							{
								temp=true;
							}else{
								temp=false;
							}
						}
						

						if(temp)
						{
							if((charater.getflag() & 0x0004) == 0x0004)
							{
								charater.setFlag(charater.getflag() - 0x0004);
							}
						}else
						{
							if((charater.getflag() & 0x0004) != 0x0004)
							{
								charater.setFlag(charater.getflag() + 0x0004);
							}
						}
						
						list2.add(charater.getflag());
					}

				}
				

				if(charater!=null)
				{
					del=new DelteBean();
					del.setSelectBeginCP(selectBeginCP);
					del.setSelectEndCP(selectEndCP);
					del.setFlag(charater.getflag());
					del.setFontflaglist(list2);
					del.setTypeflag(1);
				}
			}
			bFormat = false;	
			return true;
		}
	}
	@Override
	public boolean updateStringUnderLine1(int seltctbeign,int selcetend,int num) {
		selectBeginCP=seltctbeign;
		selectEndCP=selcetend;
		int SelectBegin = getSelectBeginCharater(selectBeginCP);
		int SelectEnd = getSelectEndCharater(selectEndCP);
		if(selectEndCP >= selectBeginCP)
		{
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setFlag(num);
				}
			}			
		}else
		{
			for(int i = selectBeginCP ; i> selectEndCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setFlag(num);
				}
			}
		}
		bFormat = false;	
		return true;
	
	}
    

   //DelteBean 列表
   private ArrayList<DelteBean>BeanList=new ArrayList<DelteBean>();
   public ArrayList<DelteBean> getBeanList() {
		return BeanList;
	}

	public void setBeanList(ArrayList<DelteBean> beanList) {
		BeanList = beanList;
	}

	//加粗
	@Override
	public boolean updateStringFakeBold(boolean mFakeBold) {
		if(curserCP == -1||curserCP>mText.length())
			return false;
		else
		{
			int SelectBegin = getSelectBeginCharater(selectBeginCP);
			int SelectEnd = getSelectEndCharater(selectEndCP);
			PPTCharater charater = null;
			boolean temp = true;
			if(selectEndCP >= selectBeginCP) // 后台数据
			{
				ArrayList<Integer>list2=new ArrayList<Integer>();
				for(int i = selectEndCP ; i > selectBeginCP ; i--)
				{
					charater = getCurrentCharater(i);
					if(charater != null)
					{
						if(i ==selectEndCP)
						{
							//没有加重返回False,加重返回True.通过&运算就可以知道两次Fontswordlog状态相同吗？
							if((charater.getflag()&0x0001)==0x0001)
							{
								temp=true;
							}else{
								temp=false;
							}
						}

						if(temp)
						{
							//判断是否存在加粗，如果存在就删掉：-1
							if((charater.getflag() & 0x0001) == 0x0001)
							{
								charater.setFlag( charater.getflag() - 0x0001);
							}
						}
						else {
							//判断是否存在加粗，不存在就加重：+1
							if((charater.getflag() & 0x0001) != 0x0001)
							{
								charater.setFlag( charater.getflag() + 0x0001);
							}
						}
			
						list2.add(charater.getflag());
					}
				}
				
				
				if(charater!=null)
				{
					del=new DelteBean();
					del.setSelectBeginCP(selectBeginCP);
					del.setSelectEndCP(selectEndCP);
					del.setFlag(charater.getflag());
					del.setFontflaglist(list2);
					del.setTypeflag(1);
				}
			}
			else
			{
				ArrayList<Integer>list2=new ArrayList<Integer>();
				for(int i = selectBeginCP ; i> selectEndCP ; i--)
				{
					charater = getCurrentCharater(i);
					if(charater != null)
					{
					
						if(i ==selectBeginCP)
						{
							//没有加重返回False,加重返回True.通过&运算就可以知道两次Fontswordlog状态相同吗？
							if((charater.getflag()&0x0001)==0x0001)
							{
								temp=true;
							}else{
								temp=false;
							}
						}

						if(temp)
						{
							//判断是否存在加粗，如果存在就删掉：-1
							if((charater.getflag() & 0x0001) == 0x0001)
							{
								charater.setFlag( charater.getflag() - 0x0001);
							}
						}
						else {
							//判断是否存在加粗，不存在就加重：+1
							if((charater.getflag() & 0x0001) != 0x0001)
							{
								charater.setFlag( charater.getflag() + 0x0001);
							}
						}
						
						list2.add(charater.getflag());
					}
				}
			
				if(charater!=null)
				{
					del=new DelteBean();
					del.setSelectBeginCP(selectBeginCP);
					del.setSelectEndCP(selectEndCP);
					del.setFlag(charater.getflag());
					del.setFontflaglist(list2);
					del.setTypeflag(1);
				}
			}
			bFormat = false;	
			return true;
		}
	}
	
	@Override
	public boolean updateStringFakeBold1(int seltctbeign,int selcetend, int num) {
		selectBeginCP=seltctbeign;
		selectEndCP=selcetend;
		
		int SelectBegin = getSelectBeginCharater(selectBeginCP);
		int SelectEnd = getSelectEndCharater(selectEndCP);
		if(selectEndCP >= selectBeginCP)
		{
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setFlag(num);
				}
			}			
		}else
		{
			for(int i = selectBeginCP ; i> selectEndCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				charater.setFlag(num);
			}
		}
		bFormat = false;	
		return true;
	
	}
	

/***
 * 设置段落末尾的行距命令，行距增大命令。
 */
	@Override
	public boolean updateLineSpaceshort(boolean mlinespace) {
		if(curserCP == -1||curserCP>mText.length())
			return false;
		else
		{
			int SelectBegin = getSelectBeginCharater(selectBeginCP);
			int SelectEnd = getSelectEndCharater(selectEndCP);
			boolean temp = true;
			
			
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				//获得一个字符信息的行间距大小
					j=charater.getLineSpaceCount();
			}
				j+=1;
				if(j>=5)
				{
					j=5;
					temp=false;
				}
			
			if(selectEndCP >= selectBeginCP) // 后台数据
			{
				
			    if(selectBeginCP>0)
				{
					for(int i=0;i<selectBeginCP;i++)
					{
						PPTCharater charater = getCurrentCharater(i);
						charater.setLinespaceflag(false);
					}
				}
				
				for(int i = selectEndCP ; i > selectBeginCP ; i--)
				{
					PPTCharater charater = getCurrentCharater(i);
					int sz=charater.getLineSpaceCount();//获得一个字符信息的行间距大小
					charater.setLinespaceflag(true);
					if(5>sz&&sz>=-3)
					{
					charater.setLineSpaceCount(j);
					}
					else
					{
						charater.setLineSpaceCount(5);
					}
				}
				
				
			if(selectEndCP<mText.length())
			{
				for(int i=selectEndCP;i<mText.length();i++)
				{
					PPTCharater charater = getCurrentCharater(i);
					charater.setLinespaceflag(false);
				}
			}
			}
			bFormat = false;	
			return temp;
		}
	}

	
	/***
	 * 设置段落末尾的行距命令，行距减小命令。
	 */
	int j=0;
	int linespacing_count=0;
	@Override
	public boolean updateLineSpacerise(boolean mlinespace) {
		if(curserCP == -1||curserCP>mText.length())
			return false;
		else
		{
			
			int SelectBegin = getSelectBeginCharater(selectBeginCP);
			int SelectEnd = getSelectEndCharater(selectEndCP);
			boolean temp = true;
			
			
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				//获得一个字符信息的行间距大小
					j=charater.getLineSpaceCount();
					Log.i("TextBoxLog", "line"+j);
			}
			j-=1;
				if(j<=-3)
				{
					j=-3;
					temp=false;
				}
			
			if(selectEndCP >= selectBeginCP) // 后台数据
			{
				
			    if(selectBeginCP>0)
				{
					for(int i=0;i<selectBeginCP;i++)
					{
						PPTCharater charater = getCurrentCharater(i);
						charater.setLinespaceflag(false);
					}
				}
				
				for(int i = selectEndCP ; i > selectBeginCP ; i--)
				{
					PPTCharater charater = getCurrentCharater(i);
					charater.setLinespaceflag(true);
					int spaceCount=charater.getLineSpaceCount();
					if((spaceCount>-3)&&(spaceCount<=5))
					{
						charater.setLineSpaceCount(j);
					}
					else
					{
						charater.setLineSpaceCount(-3);
					}
				}
				
				
			if(selectEndCP<mText.length())
			{
				for(int i=selectEndCP;i<mText.length();i++)
				{
					PPTCharater charater = getCurrentCharater(i);
					charater.setLinespaceflag(false);
				}
			}
			}
			bFormat = false;	
			return temp;

		}
	}
	




	//设置斜体
	@Override
	public boolean updateStringTextSkewX(boolean mTextSkewX)
    {
		if(curserCP == -1||curserCP>mText.length())
			return false;
		else
		{
			int SelectBegin = getSelectBeginCharater(selectBeginCP);
			int SelectEnd = getSelectEndCharater(selectEndCP);
			boolean temp = true;
			PPTCharater charater = null;
			
			
			if(selectEndCP >= selectBeginCP) // 后台数据
			{
				
				ArrayList<Integer>list2=new ArrayList<Integer>();
				for(int i = selectEndCP ; i > selectBeginCP ; i--)
				{
					charater = getCurrentCharater(i);
					if(charater != null)
					{
						
						if(i ==selectEndCP)
						{
							//TextSkewX 返回False,加重返回True。
							if((charater.getflag()&0x0002)==0x0002)
							{
								temp=true;
							}else{
								temp=false;
							}
						}

						if(temp)
						{
							//判断是否存在textSkeX，如果存在就删掉：-2
							if((charater.getflag() & 0x0002) == 0x0002)
							{
								charater.setFlag( charater.getflag() - 0x0002);
							}
						}
						else {
							//判断是否存在textSkeX，不存在就加上：+2
							if((charater.getflag() & 0x0002) != 0x0002)
							{
								charater.setFlag( charater.getflag() + 0x0002);
							}
						}
						
						list2.add(charater.getflag());
					}
				}
				
				
				if(charater!=null)
				{
					del=new DelteBean();
					del.setSelectBeginCP(selectBeginCP);
					del.setSelectEndCP(selectEndCP);
					del.setFlag(charater.getflag());
					del.setFontflaglist(list2);
					del.setTypeflag(1);
				}
			}
			else
			{
				ArrayList<Integer>list2=new ArrayList<Integer>();
				for(int i = selectBeginCP ; i> selectEndCP ; i--)
				{
					charater = getCurrentCharater(i);
					//获得一个字符的标志位
					if(charater != null)
					{
						
						if(i ==selectBeginCP)
						{
							//TextSkeX 返回False,加重返回True。
							if((charater.getflag()&0x0002)==0x0002)
							{
								temp=true;
							}else{
								temp=false;
							}
						}
						

						if(temp)
						{
							//判断是否存在textSkeX，如果存在就删掉：-2
							if((charater.getflag() & 0x0002) == 0x0002)
							{
								charater.setFlag( charater.getflag() - 0x0002);
							}
						}
						else {
							//判断是否存在textSkeX，不存在就加上：+2
							if((charater.getflag() & 0x0002) != 0x0002)
							{
								charater.setFlag( charater.getflag() + 0x0002);
							}
						}
					
						list2.add(charater.getflag());
					}

				}
			
				
				if(charater!=null)
				{
					del=new DelteBean();
					del.setSelectBeginCP(selectBeginCP);
					del.setSelectEndCP(selectEndCP);
					del.setFlag(charater.getflag());
					del.setFontflaglist(list2);
					del.setTypeflag(1);
				}
			}
			bFormat = false;	
			return true;
		}
    }
	@Override
	public boolean updateStringTextSkewX1(int seltctbeign,int selcetend, int num) {
		selectBeginCP=seltctbeign;
		selectEndCP=selcetend;
		int SelectBegin = getSelectBeginCharater(selectBeginCP);
		int SelectEnd = getSelectEndCharater(selectEndCP);
		if(selectEndCP >= selectBeginCP)
		{
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setFlag(num);
				}
			}			
		}else
		{
			for(int i = selectBeginCP ; i> selectEndCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setFlag(num);
				}
			}
		}
		bFormat = false;	
		return true;
		
	}
	@Override
	public boolean updateStringTextSkewX2(int seltctbeign,int selcetend,
			ArrayList<Integer> list1) {
		
		selectBeginCP=seltctbeign;
		selectEndCP=selcetend;
		int SelectBegin = getSelectBeginCharater(selectBeginCP);
		int SelectEnd = getSelectEndCharater(selectEndCP);
		
		if(selectEndCP >= selectBeginCP)
		{
			int num=0;
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setFlag(list1.get(num));
					num++;
				}
			}			
		}else
		{
			int num=0;
			for(int i = selectBeginCP ; i> selectEndCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setFlag(list1.get(num));
					num++;
				}
			}
		}
		bFormat = false;	
		return true;
		
	}
	@Override
	public boolean updateStringSflg(int seltctbeign,int selcetend, int num) {
		selectBeginCP=seltctbeign;
		selectEndCP=selcetend;
		int SelectBegin = getSelectBeginCharater(selectBeginCP);
		int SelectEnd = getSelectEndCharater(selectEndCP);
		if(selectEndCP >= selectBeginCP)
		{
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTParaGraph charater = getCurrentPara(i);
				if(charater != null)
				{
					charater.setflag(num);
				}
			}			
		}else
		{
			for(int i = selectBeginCP ; i> selectEndCP ; i--)
			{
				PPTParaGraph charater = getCurrentPara(i);
				if(charater != null)
				{
					charater.setflag(num);
				}
			}
		}
		bFormat = false;	
		return true;


		
	}
	//获取字体大小
	@Override
	public int getmFontSize() {// 先获得一个字体的大小？
		if(curserCP == -1||curserCP>mText.length())
			return 0;
		else
		{
			int SelectBegin = getSelectBeginCharater(selectBeginCP);
			PPTCharater charater = getCurrentCharater(selectBeginCP);
			if(charater != null)
				return charater.getFontSize();
		}
		return 0;
	}
	
	//获取字体大小
		@Override
		public int getcurrentfontsize(int currentcp) {// 先获得一个字体的大小？
			if(currentcp == -1||currentcp>mText.length())
				return 0;
			else
			{
				int SelectBegin = getSelectBeginCharater(selectBeginCP);
				PPTCharater charater = getCurrentCharater(currentcp);
				if(charater != null)
					return charater.getFontSize();
			}
			return 0;
		}
		
		@Override
		public int getcurrentfontcolor(int currentcp) {
			if(currentcp== -1||currentcp>mText.length())
				return 0;
			else
			{
				int SelectBegin = getSelectBeginCharater(selectBeginCP);
				PPTCharater charater = getCurrentCharater(currentcp);
				if(charater != null)
					return charater.getColor();
			}
			return 0;
		}
		
		@Override
		public int getcurrentfontsflag(int currentcp) {// 先获得sflag的值。
			if(currentcp == -1||currentcp>mText.length())
				return 0;
			else
			{
				int SelectBegin = getSelectBeginCharater(selectBeginCP);
				PPTParaGraph charater = getCurrentPara(currentcp);
				if(charater != null)
					return charater.getflag();
			}
			return 0;
		}
		
		@Override
		public int getcurrentflag(int currentcp) {// 获得一个字符的标志位。
			if(currentcp == -1||currentcp>mText.length())
				return 0;
			else
			{
				int SelectBegin = getSelectBeginCharater(selectBeginCP);
				PPTCharater charater = getCurrentCharater(currentcp);
				if(charater != null)
					return charater.getflag();
			}
			return 0;
		}

		//返回第一个段落的标志位
		@Override
		public int getstringfontsflag() {
				PPTParaGraph charater = mParas.elementAt(0);
				if(charater != null)
					return charater.getflag();
			
			return 0;
		}

	
	//获取字体颜色
	@Override
	public int getmFontColor() {//先获得首尾字符位置，找到对应的字体颜色。
		if(curserCP == -1||curserCP>mText.length())
			return 0;
		else
		{
			int SelectBegin = getSelectBeginCharater(selectBeginCP);
			PPTCharater charater = getCurrentCharater(selectBeginCP);
			if(charater != null)
				return charater.getColor();
		}
		return 0;
	}

	//设置字体大小 
	@Override
	public boolean updateStringFontSize(short mFontSize) {//算法：首先找到要更改字号字符的首尾坐标，调用函数getSelectBeginCharater，getSelectEndCharater，找到对应文字的图形化位置
		if(curserCP == -1||curserCP>mText.length())
			return false;
		else
		{
			int SelectBegin = getSelectBeginCharater(selectBeginCP);
			int SelectEnd = getSelectEndCharater(selectEndCP);
			PPTCharater charater;
			if(selectEndCP >= selectBeginCP)
			{
				ArrayList<Short>list1=new ArrayList<Short>();
				for(int i = selectEndCP ; i > selectBeginCP ; i--)
				{
					charater = getCurrentCharater(i); //选定要更改字号的字符
					if(charater != null)
					{
						charater.setFontSize(mFontSize);
						list1.add(mFontSize);
					}
				}
				del=new DelteBean();
				del.setSelectBeginCP(selectBeginCP);
				del.setSelectEndCP(selectEndCP);
				del.setCfontsize(mFontSize);
				del.setFontsizelist(list1);
				del.setTypefontsize(1);
			}else
			{
				ArrayList<Short>list1=new ArrayList<Short>();
				for(int i = selectBeginCP ; i> selectEndCP ; i--)
				{
					charater = getCurrentCharater(i);
					if(charater != null)
					{
						charater.setFontSize(mFontSize);
						list1.add(mFontSize);
					}
				}
		
				del=new DelteBean();
				del.setSelectBeginCP(selectBeginCP);
				del.setSelectEndCP(selectEndCP);
				del.setCfontsize(mFontSize);
				del.setFontsizelist(list1);
				del.setTypefontsize(1);
			}
			bFormat = false;	
			return true;
		}
	}
	@Override
	public boolean updateStringFontSize1(int sbegin,int send,short mFontSize) {
		selectBeginCP=sbegin;
		selectEndCP=send;
		int SelectBegin = getSelectBeginCharater(selectBeginCP);
		int SelectEnd = getSelectEndCharater(selectEndCP);
		if(selectEndCP >= selectBeginCP)
		{
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setFontSize(mFontSize);		
				}
			}			
		}else
		{
			for(int i = selectBeginCP ; i> selectEndCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				
				if(charater != null)
				{
					charater.setFontSize(mFontSize);
				}
			}
		}
		bFormat = false;	
		return true;
	}
	@Override
	public boolean updateStringFontSize2(int sbegin,int send,ArrayList<Short>list1) {
		selectBeginCP=sbegin;
		selectEndCP=send;
		int SelectBegin = getSelectBeginCharater(selectBeginCP);
		int SelectEnd = getSelectEndCharater(selectEndCP);
		if(selectEndCP >= selectBeginCP)
		{
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setFontSize(list1.get(i-selectBeginCP-1));		
				}
			}			
		}else
		{
			for(int i = selectBeginCP ; i> selectEndCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				
				if(charater != null)
				{
					charater.setFontSize(list1.get(i-selectEndCP-1));
				}
			}
		}
		bFormat = false;	
		return true;
	}
	
	//设置字体颜色
	
	/***算法：第一步选择要修改的字符，利用字符的首尾坐标，调用函数getSelectBeginCharater，getSelectEndCharater，找出对应文字的图形化位置
	第二步、调用函数getCurrentCharater对所有字的字体进行遍历，
	第三步已经获得了要修改字体的起始结束位置，调用函数setColor更改文字颜色
	**/
	@Override
	public boolean updateStringColor(int mColor) {//算法：先获得选中字的首尾坐标，然后找到对应的字符，更改字体颜色
		if(curserCP == -1||curserCP>mText.length())
			return false;
		else
		{
			int SelectBegin = getSelectBeginCharater(selectBeginCP);
			int SelectEnd = getSelectEndCharater(selectEndCP);
			PPTCharater charater = null;
			if(selectEndCP >= selectBeginCP)
			{
				ArrayList<Integer>list1=new ArrayList<Integer>();
				for(int i = selectEndCP ; i > selectBeginCP ; i--)
				{
					charater = getCurrentCharater(i);
					if(charater != null)
					{
						charater.setColor(mColor);
						list1.add(mColor);
					}
				}
				if(charater!=null)
				{
				del=new DelteBean();
				del.setSelectBeginCP(selectBeginCP);
				del.setSelectEndCP(selectEndCP);
				del.setChangecolor(1);
				del.setMcolor(mColor);
				del.setColorlist(list1);
				del.setTypefontcolor(1);
				}
			}else
			{
				ArrayList<Integer>list1=new ArrayList<Integer>();
				for(int i = selectBeginCP ; i> selectEndCP ; i--)
				{
					charater = getCurrentCharater(i);
					if(charater != null)
					{
						charater.setColor(mColor);
						list1.add(mColor);
					}
				}
				if(charater!=null)
				{
					del=new DelteBean();
					del.setSelectBeginCP(selectBeginCP);
					del.setSelectEndCP(selectEndCP);
					del.setChangecolor(1);
					del.setMcolor(mColor);
					del.setColorlist(list1);
					del.setTypefontcolor(1);
				}
			}
			bFormat = false;	
			return true;
		}
	}
	@Override
	public boolean updateStringColor1(int sbegin,int send,int mColor) {
		selectBeginCP=sbegin;
		selectEndCP=send;
		int SelectBegin = getSelectBeginCharater(selectBeginCP);
		int SelectEnd = getSelectEndCharater(selectEndCP);
		if(selectEndCP >= selectBeginCP)
		{
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setColor(mColor);
				}
			}			
		}else
		{
			for(int i = selectBeginCP ; i> selectEndCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setColor(mColor);
				}
			}
		}
		bFormat = false;	
		return true;
	}
	@Override
	public boolean updateStringColor2(int sbegin,int send,ArrayList<Integer>list1) {
		selectBeginCP=sbegin;
		selectEndCP=send;
		int SelectBegin = getSelectBeginCharater(selectBeginCP);
		int SelectEnd = getSelectEndCharater(selectEndCP);
		if(selectEndCP >= selectBeginCP)
		{
			for(int i = selectEndCP ; i > selectBeginCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				if(charater != null)
				{
					charater.setColor(list1.get(i-selectBeginCP-1));		
				}
			}			
		}else
		{
			for(int i = selectBeginCP ; i> selectEndCP ; i--)
			{
				PPTCharater charater = getCurrentCharater(i);
				
				if(charater != null)
				{
					charater.setColor(list1.get(i-selectEndCP-1));
				}
			}
		}
		bFormat = false;	
		return true;
	}
	
	// 在光标处插入字符串
	@Override
	public boolean addStringInCurrentCp(String str) {
		if(str == null||str.length() == 0||curserCP == -1||curserCP>mText.length())
			return false;
		
		PPTCharater charater = getCurrentCharater(curserCP);
		//当前字符没有相关的信息：大小、颜色、字体类型等。不能加入
		if(charater == null)
			return false;
		charater.addNumber(str.length());

		PPTParaGraph para= getCurrentPara(curserCP);
		////当前字符没有相关段落的信息。不能加入
		if(para == null)
			return false;
			
		para.addNumber(str.length());
		mText.insert(curserCP, str);
		curserCP+=str.length();
		bFormat = false;	
		return true;
	}
	// 在指定位置插入字符串
	@Override
	public boolean addStringInCurrentCp1(int num,String str) {
		    if(str == null||str.length() == 0||num == -1||num>mText.length())
		    	return false;
		    short cfontsize= 0;
		PPTCharater charater = getCurrentCharater(num);
		if(getCurrentCharater(num+str.length())!=null)
		{
        cfontsize=(short)getCurrentCharater(num+1).getFontSize();
		}
	

		if(charater != null)
			charater.addNumber(str.length());
		PPTCharater  ph=getCurrentCharater(num+str.length());
		if(ph==null)
			return false;
		if(cfontsize>0)
		{
			ph.setFontSize(cfontsize);
		}
		PPTParaGraph para= getCurrentPara(num);
		////当前字符没有相关段落的信息。不能加入
		if(para == null)
			return false;
			
		para.addNumber(str.length());
		mText.insert(num, str);
		num+=str.length();

		bFormat = false;	
		return true;
	}

	//删除一个字符
	@Override
	public boolean deleteOneCharInActivityBox(int num) {
		if(  num<=0|| num>mText.length() )
			return false;
		PPTCharater charater = getCurrentCharater(num);
		if(charater == null)
			return false;
		if(charater.getNumber() <= 1)
		{
			if(mCas.size() > 1)
			  mCas.remove(charater);
		}
		else 
			charater.reduceNumber(1);
		
		PPTParaGraph  para = getCurrentPara(num);
		if(para == null)
			return false;
		if(para.getNumber() <= 1)
		{
			if(mParas.size() > 1)
			    mParas.remove(para);
		}
		else 
			para.reduceNumber(1);
		Log.i("cursercp=",String.valueOf(curserCP));
		if(mText.length() > 1)
		{
			mText.deleteCharAt(num - 1);
			num--;
		}
		else
		{
			mText.setCharAt(0, ' ');
		}
		bFormat = false;	
		return true;
	}
	
	//删除整段文字
	public boolean deleteAllCharInActivityBox() {

			if (mText.length()>0)
			{
			for (int i=mText.length();i>1;i--){
				PPTCharater charater = getCurrentCharater(i);
				if(charater == null)
					return false;
				
				if(charater.getNumber() <= 1)
				{
					if(mCas.size() > 1)
					  mCas.remove(charater);
				}
				else 
					charater.reduceNumber(1);
				
				PPTParaGraph  para = getCurrentPara(i);
				if(para == null)
					return false;
				if(para.getNumber() <= 1)
				{
					if(mParas.size() > 1)
					    mParas.remove(para);
				}
				else 
					para.reduceNumber(1);
				Log.i("cursercp=",String.valueOf(curserCP));
				if(mText.length() <= 1)
				{
					break;
				}
				mText.deleteCharAt(i - 1);
				bFormat = false;	
				
			}
			return true;
		}
		else return false;
	}

	@Override
	public boolean deleteOneCharInActivityBox(int num, String str) {
		if(  num<=0|| num >mText.length() ||str.length()<=0||str.length()>mText.length())
			return false;
		for(int i=0;i<str.length();i++)
		{
			PPTCharater charater = getCurrentCharater(num);
			if(charater == null)
				return false;
			if(charater.getNumber() <= 1)
			{
				if(mCas.size() > 1)
				  mCas.remove(charater);
			}
			else 
				charater.reduceNumber(1);
			
			PPTParaGraph  para = getCurrentPara(num);
			if(para == null)
				return false;
			if(para.getNumber() <= 1)
			{
				if(mParas.size() > 1)
				    mParas.remove(para);
			}
			else 
				para.reduceNumber(1);
			Log.i("cursercp=",String.valueOf(curserCP));
			if(mText.length() > 1)
			{
				mText.deleteCharAt(num - 1);
				num--;
			}
			else
			{
				mText.setCharAt(0, ' ');
			}
			
		}
		bFormat = false;	
		return true;
	}

	//在某个位置后添加一个字符串
	public boolean addStringInTextBox(int replacePosition,String str) {
		if(str == null||str.length() == 0 ||replacePosition == -1||replacePosition>mText.length())
			return false;
		PPTCharater charater = getCurrentCharater(replacePosition);
		
		//当前字符没有相关的信息：大小、颜色、字体类型等。不能加入
		if(charater == null)
			return false;
		charater.addNumber(str.length());
		PPTParaGraph para= getCurrentPara(replacePosition);
		////当前字符没有相关段落的信息。不能加入
		if(para == null)
			return false;
			
		para.addNumber(str.length());
		mText.insert(replacePosition, str);
		Log.i("TextBoxLog", "替换的位置"+replacePosition);
		replacePosition+=str.length();
		bFormat = false;	
		return true;
	}
	//删除替换过的str字符
	public boolean deleteStringInTextBox(int begindPosition,int replacePosition,String str) {
		if(str==null||str.length()==0||replacePosition<=0||replacePosition>mText.length())
			               return false;
		PPTCharater charater = getCurrentCharater(replacePosition);
		if(charater == null)
			return false;
		if(charater.getNumber() <= 1)
		{
			if(mCas.size() > 1)
			  mCas.remove(charater);
		}
		else 
			charater.reduceNumber(str.length());
		
		PPTParaGraph  para = getCurrentPara(replacePosition);
		if(para == null)
			return false;
		if(para.getNumber() <= 1)
		{
			if(mParas.size() > 1)
			    mParas.remove(para);
		}
		else 
			para.reduceNumber(str.length());
		Log.i("cursercp=",String.valueOf(replacePosition));
		if(mText.length() > 1)
		{
			//删除begindPosition到replacePosition之间的字符
			mText.delete(begindPosition, replacePosition);
			replacePosition-=str.length();
		}
		else
		{
			mText.setCharAt(0, ' ');
		}
		bFormat = false;	
		return true;
	}
	//删除光标位置的一个字符
	@Override
	public boolean deleteOneCharInActivityBox() {
		if(  curserCP<=0|| curserCP >mText.length() )
			return false;
		PPTCharater charater = getCurrentCharater(curserCP);
		if(charater == null)
			return false;
		if(charater.getNumber() <= 1)
		{
			if(mCas.size() > 1)
			  mCas.remove(charater);
		}
		else 
			charater.reduceNumber(1);
		
		PPTParaGraph  para = getCurrentPara(curserCP);
		if(para == null)
			return false;
		if(para.getNumber() <= 1)
		{
			if(mParas.size() > 1)
			    mParas.remove(para);
		}
		else 
			para.reduceNumber(1);
		Log.i("cursercp=",String.valueOf(curserCP));
		if(mText.length() > 1)
		{
			mText.deleteCharAt(curserCP - 1);
			curserCP--;
		}
		else
		{
			mText.setCharAt(0, ' ');
		}
		bFormat = false;	
		return true;
	}
	//移动光标位置
	@Override
	public boolean moveCurserPostionInActivityBox(int cp) {
		if(isSelect)
		{
			curserCP+=cp;
			if(curserCP>mText.length())
				curserCP=mText.length();
			else if(curserCP<1)
				curserCP=1;
			return true;
		}
		return false;
	}
	//画边框
	private void drawBorder(Canvas canvas , Paint paint)
    {
      	if(mlineInfo != null)
       	{
      		
           	switch(mlineInfo.linePattern)
        	{
        		case 2:
        		{
        			PathEffect effects = new DashPathEffect(new float[]{5,5,5,5} , 1);
        			paint.setPathEffect(effects);
        			break;
        		}
        		case 3:
        		{
        			PathEffect effects = new DashPathEffect(new float[]{5,2,5,2} , 1);
        			paint.setPathEffect(effects);
        			break;
        		}
        		case 4:
        		{
        			PathEffect effects = new DashPathEffect(new float[]{5,2,2} , 1);
        			paint.setPathEffect(effects);
        			break;
        		}
        		default:
        	}
        	
        	if(mlineInfo.linePattern > 0)
        	{
	        	paint.setColor(mlineInfo.lineColor);
	     		paint.setStrokeWidth(mlineInfo.linewidth);
	    		paint.setStyle(Paint.Style.STROKE);
	    		canvas.drawRect(shapeRect, paint);
	    		if(isEdit || isMove || isRotate)
	    		{
	    			canvas.drawRect(tmpshapeRect , paint);
	    		}
	    		paint.setPathEffect(null);
	    		paint.setStrokeWidth(0);
	    		
        	}
       	}
    }
    
  //填充图形
    private void fillBorder(Canvas canvas, Paint paint)
    {
    	if(mFillType >0)
        {
        	paint.setStyle(Paint.Style.FILL);
        	if(mFillType > 4)
        	{
        		
        		shapeRectF.set(mposx, mposy, mposx + mwidth, mposy + mhigh);
        		imageFill(canvas , paint , shapeRectF);
        		if(isEdit || isMove || isRotate)
        		{
        			tmpshapeRectF.set(sposx, sposy, sposx + swidth, sposy + shigh);
        			imageFill(canvas , paint , tmpshapeRectF);
        		}
        	}else
        	{
        		if(mFillType > 1)
            	{
	        		shapeRectF.set(mposx, mposy, mposx + mwidth, mposy + mhigh);
	        		tmpshapeRectF.set(sposx, sposy, sposx + swidth, sposy + shigh);
		        	switch(mFillType)
		        	{
		        		case 2:
		        		{
		        			lineGradFill(canvas, paint ,shapeRectF);
		        			if(isEdit || isMove || isRotate)
		            		{
		        				lineGradFill(canvas, paint ,tmpshapeRectF);
		            		}
		        			break;
		        		}
		        		case 3:
		        		{
		        			conerGradFill(canvas, paint ,shapeRectF);
		        			if(isEdit || isMove || isRotate)
		            		{
		        				conerGradFill(canvas, paint ,tmpshapeRectF);
		            		}
		        			break;
		        		}
		        		case 4:
		        		{
		        			shapeRectFill(canvas, paint ,shapeRectF);
		        			if(isEdit || isMove || isRotate)
		            		{
		        				shapeRectFill(canvas, paint ,tmpshapeRectF);
		            		}
		        			break;
		        		}
		        	}
            	}else
                {
                	paint.setColor(mforecolor);
                	canvas.drawRect(shapeRect, paint);
                	if(isEdit || isMove || isRotate)
            		{
            			canvas.drawRect(tmpshapeRect , paint);
            		}
                }
        	}
        }
    }
    
    public ArrayList<Boolean> getLinelist() {
		return linelist;
	}
    private ArrayList<Boolean>linelist= new ArrayList<Boolean>();
    private boolean FormatText(Canvas canvas , Paint paint , int width , int high)
	{
	    if(bFormat)
	        return true;
	    bFormat = true;
	    mLines.clear();
	    linelist.clear();
	    Vector<Float>wid=new Vector<Float>();
	    if(mText!=null)
	    {
	    	int number=0;
		    for(int i = 0; i < mCas.size(); i++)
		    {
		    	PPTCharater pptCharater = mCas.elementAt(i);
		    	int num =pptCharater.getNumber();
		    	float[]widths=new float[num];
		    	Paint temppaint=new Paint(paint);
		    	temppaint.setTextSize(pptCharater.getFontSize());
		    	int totle=number+num;
		    	if(totle>mText.length())
		    	{
		    		totle=mText.length()-1;
		    	}
		    	String buf = mText.substring(number, totle);
		    	temppaint.getTextWidths(buf, 0, buf.length(), widths);
		    	number+=num;
		    	for(int j=0;j<widths.length;j++)
		    	{
		    		wid.add(widths[j]);
		    	}
		    }
		    boolean newLineflag = true;
		    boolean fristLineflag= true;
		    boolean newBlockflag = true;
		    int posx = 0;
		    int posy = 0;
		    Line line = null;
		    TextBlock block = null;
		    PPTCharater currentCharater = null;
		    PPTParaGraph currentPara = null;
		    int beginCharaterNumber = 0;
		    int beginParaNumber = 0;
		    int verCharaterPos = 0;
		    int verParaPos = 0;
		    int n=0;
		    n=getCharaterNumbers();
		    if(n==this.getParaNumbers())
		    {
		    	if(n==mText.length())
		    	{
		    	   //处理换行符
		    		//处理自动换行符
		    		int textCount = 0;
		    		for(int i = 0 ; i < mText.length() ; i++)
		    		{
		    			if(beginParaNumber == 0)
		    			{
		    			    newLineflag = true;
		    				if(verParaPos < mParas.size())
		    				{
		    					currentPara = mParas.elementAt(verParaPos);
		    					beginParaNumber = currentPara.getNumber();
		    				}
		    				verParaPos++;
		    			}
		    			beginParaNumber--;
		    			if(beginCharaterNumber == 0)
		    			{
		    				newBlockflag = true;
		    				if(verCharaterPos < mCas.size())
		    				{
		    					currentCharater = mCas.elementAt(verCharaterPos);
		    					beginCharaterNumber = currentCharater.getNumber();
		    					
		    				}
		    				verCharaterPos++;
		    			}
		    			beginCharaterNumber--;
		    			//已有只含一个项目符号的行时，不再新建行
		    			String lmtexts;
		    			for(int bl=0;bl<mLines.size();bl++)
		    			{
		    				lmtexts="";
		    				if(mLines.get(bl).getmblocks() != null)
		    				for(int bli=0;bli<mLines.get(bl).getmblocks().size();bli++)
		    				{
		    					lmtexts+=mLines.get(bl).getmblocks().get(bli).getmText();
		    				}
		    				if(lmtexts.length()==1&&(lmtexts.charAt(0)=='●'||lmtexts.charAt(0)=='■'||lmtexts.charAt(0)=='◆'||lmtexts.charAt(0)=='✓'||lmtexts.charAt(0)=='➢'))
		    				{
		    					newLineflag= false;
		    				}
		    			}
		    			if(newLineflag)//建立一个新段落
		    			{
		    				linelist.add(fristLineflag);
							posx = (int)currentPara.li;
		    				if(line != null)
		    				{
		    					posy += line.mHigh; 
		    				}
			    			line = new Line(fristLineflag);
			    			mLines.add(line);
			    			if(fristLineflag)
			    			{
			    				posx += currentPara.fi;
			    				posy += currentPara.sa;
			    			}
		    				line.beginxy.y = posy;
			    			line.beginxy.x = posx;
        					newLineflag = false;
			    			fristLineflag=false;
			    			newBlockflag = true;
		    			}
		    			
		    			if(newBlockflag)
		    			{
		    				block = new TextBlock(posx ,0);
			    			line.addBlock(block);
			    			block.number = i;
			    			if(line.mHigh<currentCharater.getFontSize() )
			    			{
			    				if(currentCharater.isLinespaceflag())
			    				{
			    					line.mHigh =currentCharater.getFontSize()+currentCharater.getLineSpaceCount()*5;
			    					
			    				}else{
			    					line.mHigh=currentCharater.getFontSize();
			    				}
			    			}

			    			block.setFont(null , currentCharater.getFontSize() , currentCharater.getColor() ,currentCharater.flag );
			    			newBlockflag = false;
		    			}

		    			float w1 = 0.0f;
		    			if(wid.size()>i)
		    			w1 = wid.elementAt(i);
		    			posx = (int) (posx + (w1+0.5)); // 让x坐标自动增加
		    			block.addString(mText.charAt(i));
		    			block.width += w1;
		    			int spacewidth = width - currentPara.ri - posx;
		    			if(mText.charAt(i) == '\u000b' || mText.charAt(i) == '\r'|| mText.charAt(i) == '\n' || i == mText.length() - 1)
		    			{
		    					textCount = i - textCount;
		    					newLineflag = true;
		    					fristLineflag = true;
		    					newBlockflag = true;
		    					line.mwidth = posx;
		    					if(currentPara.flag != 0x0004)
		    						adjustBlockInLinex(line ,currentPara.flag ,spacewidth ,textCount);
		    					posy += currentPara.sb;
		    				
		    			}else if(wid.size()>i+1&&posx > width - currentPara.ri - wid.elementAt(i+1))
		    			{//长度不够换行，或者强制换行，都要把x坐标返回到开头位置，然后y坐标要增加一个line的高度
		    					textCount = i;
		    					newBlockflag = true;
		    					newLineflag = true;
		    					if(currentPara.flag == 0x0004 ||currentPara.flag == 0x000A)
		    						adjustBlockInLinex(line ,currentPara.flag ,spacewidth ,textCount); 
		    			}
		    			
		    		}
		    		
		    	}else
		    	{
		    		return false;
		    	}
		    }else
		    {
		    	return false;
		    }
	    }else
	    {
	    	return false;
	    }
		return true;
	}
    private void adjustBlockInLinex(Line line ,int flag ,int spacewidth ,int count)
	{
		
		switch(flag)
		{
			
			case 0x0001:	line.adjustBlockInx(spacewidth/2);break;//居中对齐
			case 0x0002:	line.adjustBlockInx(spacewidth);break;//右对齐
			case 0x0004:	line.adjuestBlockCharInx(spacewidth/((count>1? count:2)-1), 4);break;//分布对齐
			case 0x000A:	line.adjuestBlockCharInx(spacewidth/((count>1? count:2)-1), 10);break;
			
		}
	}
	private int getCharaterNumbers()
	{
		int number = 0;
		for(int i = 0; i < mCas.size(); i++)
	    {
	    	PPTCharater pptCharater = mCas.elementAt(i);
	    	number += pptCharater.getNumber();
	    }
		return number;
	}
	
	private int getParaNumbers()
	{
		int number = 0;
		for(int i = 0; i < mParas.size(); i++)
	    {
	    	PPTParaGraph pptParagraph = mParas.elementAt(i);
	    	number += pptParagraph.getNumber();
	    }
		return number;
	}
	
	private PPTCharater getCurrentCharater(int num)
	{
		int number = 0;
		for(int i = 0; i < mCas.size(); i++)
	    {
	    	PPTCharater pptCharater = mCas.elementAt(i);
	    	number += pptCharater.getNumber();
	    	if(number >= num)
	    		return pptCharater;
	    }
		return null;
	}
	
	private PPTCharater getCurrentCharater1(int num)
	{
		int number = 0;
		for(int i = 0; i < mCas.size(); i++)
	    {
	    	PPTCharater pptCharater = mCas.elementAt(i);
	    	Log.i("TextBoxLog5","number:"+pptCharater.getNumber());
	    	number += pptCharater.getNumber();
	    	
	    	if(number >= num)
	    		return pptCharater;
	    }
		Log.i("TextBoxLog5","mcassize:"+mCas.size());
		return null;
	}
	//在选区起点处拆分字符属性，返回起点之后的属性序号
	private int getSelectBeginCharater(int num)
	{
		int number = 0;
		for(int i = 0; i < mCas.size(); i++)
	    {
	    	PPTCharater pptCharater = mCas.elementAt(i);
	    	number += pptCharater.getNumber();
	    	if(num > 0)
	    	{
	    	
	    		if(number >= num)
	    		{
	    			if(number > num)
	    			{
	    				pptCharater.reduceNumber(number - num);
	    				mCas.add(i + 1 , new PPTCharater(
	    						number - num , pptCharater.getflag() , pptCharater.getColor(), pptCharater.getFontSize() , pptCharater.getfontIndex()));
	    			}
	    			return i + 1;
	    		}
	    	}
	    	
	    }
		return -1;
	}

	private int getSelectEndCharater(int num)
	{
		int number = 0;
		for(int i = 0; i < mCas.size(); i++)
	    {
	    	PPTCharater pptCharater = mCas.elementAt(i);
	    	number += pptCharater.getNumber();
	    	if(number >= num)
    		{
	    		
    			if(number > num)
    			{
    				pptCharater.reduceNumber(number - num);
    				mCas.add(i + 1 , new PPTCharater(
    						number - num , pptCharater.getflag() , pptCharater.getColor(), pptCharater.getFontSize() , pptCharater.getfontIndex()));
    			}
    			return i;
    		}
	    }
		return -1;
	}
	
	private PPTParaGraph getCurrentPara(int num)
	{
		int number = 0;
		for(int i = 0; i < mParas.size(); i++)
	    {
	    	PPTParaGraph pptParagraph = mParas.elementAt(i);
	    	number += pptParagraph.getNumber();
	    	if(number >= num)
	    		return pptParagraph;
	    }
		return null;
	}
	//获取开始光标坐标
		@Override
		public int getX1() {

	return x1.x;
		}

		@Override
		public int getY1() {

	return y1.x;
		}

		@Override
		public int getX2() {

	return x2.x;
		}

		@Override
		public int getY2() {

	return y2.x;
		}
    PostionX x1=new PostionX();
    PostionX y1=new PostionX();
    PostionX x2=new PostionX();
    PostionX y2=new PostionX();
    int high=0;
    int beginMove=1;
    int endMove=2;
    int selectMove=0;
	private void drawText(Canvas canvas , Paint paint) // 画字符
	{
		if(mText != null)
		{

		    FormatText(canvas , paint , mwidth ,mhigh);


		     canvas.translate( mposx , mposy);
		     //抗锯齿
	         paint.setAntiAlias(true);
	         boolean beginX=true;//是否尚未取得选区起点坐标
	         int high = 0;
	         for(int i = 0; i < mLines.size(); i++)
	         {
	          Line line = mLines.elementAt(i);
	          line.draw(canvas, paint, curserCP,selectBeginCP, selectEndCP,mfindText,mfindBeginNum, mfindEndNum);
	          if(selectEndCP>0&&beginX)
	          {
	        	  line.getCPPostion(paint,selectBeginCP, x1,y1);
	        	  high=line.mHigh;
	        	  beginX=false;
	          }
	          if(selectEndCP>0)
	          {
	        	  line.getCPPostion(paint,selectEndCP, x2, y2);
	          }
	          }
	    if(selectEndCP>0)
	    {
	    	Bitmap bitmapz = null;
	    	try
	    	{
				bitmapz = BitmapFactory.decodeResource(PPTActivity.getContext().getResources(),
				     R.drawable.touch_button_01_s);
	    	}catch (Exception e) {
	    		bitmapz.recycle();
	    		bitmapz=BitmapFactory.decodeResource(PPTActivity.getContext().getResources(), R.drawable.touch_button_01_s);
			}
	    	Matrix matrix = new Matrix();
		     matrix.postScale(0.7f,0.7f); //长和宽放大缩小的比例
		     bitmapz = Bitmap.createBitmap(bitmapz,0,0,bitmapz.getWidth(),bitmapz.getHeight(),matrix,true);

			paint.setColor(Color.GREEN);
			canvas.drawLine(x1.x, y1.x, x1.x, y1.x-high-50,paint );
			canvas.drawBitmap(bitmapz, (x1.x- bitmapz.getWidth()/2), y1.x-high-50-bitmapz.getHeight()/2, paint);
			canvas.drawLine(x2.x, y2.x, x2.x, y2.x+high+50, paint);
			canvas.drawBitmap(bitmapz, (x2.x- bitmapz.getWidth()/2), y2.x+high+50-bitmapz.getHeight()/2, paint);
	    }

		}
	
	}
//调整文本
	public void adjustTextBox()
    {
    	if(mwidth < 0)
    	{
    		mposx += mwidth;
    		mwidth = -mwidth;
    	}
    	
    	if(mhigh < 0)
    	{
    		mposy += mhigh;
    		mhigh = -mhigh;
    	}
    }

	//超级链接
	private void hyperlink() {
		String str=mText.toString();
		if(str.contains("http://")){
			//查找链接的结束位置
		   int start = str.indexOf("http://");
		   int end_s,end_r,end_n,end_t,end;
		   
		   end_s=str.indexOf(" ", start);
		   end_r=str.indexOf("\r",start);
		   end_n=str.indexOf("\n", start);
		   end_t=str.indexOf("\t", start);
		   
		   if((end_s==-1)||(end_r==-1))
			   end=end_s;
		   else
			   end=(end_s>end_r)?end_r:end_s;
		   
		   if(end_n!=-1 && end>end_n) 
			   end=end_n;
		   
	   }
	}
  //画字符带边框字符
    @Override
    public void draw(Canvas canvas , Paint paint)
    {
    	adjustTextBox();
        //绘制文本框
      	shapeRect.set(mposx , mposy , mposx + mwidth , mposy + mhigh);
    	shapeRectF.set(mposx, mposy, mposx + mwidth, mposy + mhigh);
    	tmpshapeRect.set(sposx , sposy , sposx + swidth , sposy + shigh );
    	tmpshapeRectF.set(sposx, sposy, sposx + swidth, sposy + shigh);
    	
    	paint.setStyle(Paint.Style.STROKE);
		canvas.save();
    	if(isSelect)
    	{
    		drawSelectBox(canvas , shapeRect , 1);
    		drawSelectBox(canvas , tmpshapeRect , 0);
    	}
    	
		if(mrorate != 0)
    	{
    		float x = (mposx*2 +mwidth)/2;
        	float y = (mposy*2 + mhigh)/2;
        	if(isRotate)
        		canvas.rotate(0 , x , y);
        	else if(isSelect)
        		canvas.rotate(0 , x , y);
        	else
        	{
        		
        		canvas.rotate(mrorate , x , y);
        	}
    	}
		
		
    	//填充文本框
    	fillBorder(canvas, paint);
    	//绘制文本框边缘线段
        drawBorder(canvas , paint);
		
        //绘制文字
        drawText(canvas , paint);
        canvas.restore();
    }

	//文字框的复制功能
    @Override
    public Object clone() throws CloneNotSupportedException{   
		TextBox o= (TextBox) super.clone();
		if(margin != null)
			o.margin = new Rect(margin);
		if(mlineInfo != null)
			o.mlineInfo = (LineInfo)mlineInfo.clone();
		if(mText != null)
			o.mText = new StringBuffer(mText);
	    if(mParas != null)
	    {
	    	o.mParas = new Vector<PPTParaGraph>();
	    	for(int i = 0; i < mParas.size(); i++)
	    	{
	    		PPTParaGraph mPara = (PPTParaGraph)(mParas.get(i)).clone();
	    		if(mPara != null)
	    			o.mParas.add(mPara);
	    	}
	    }
	    
	    if(mCas != null)
	    {
	    	o.mCas = new Vector<PPTCharater>();
	    	for(int i = 0; i < mCas.size(); i++)
	    	{
	    		PPTCharater mPptCharater = (PPTCharater)(mCas.get(i)).clone();
	    		if(mPptCharater != null)
	    			o.mCas.add(mPptCharater);
	    	}
	    }
	    
	    if(mLines != null)
	    {
	    	o.mLines = new Vector<Line>();
	    	for(int i = 0; i < mLines.size(); i++)
	    	{
	    		Line mline = (Line)(mLines.get(i)).clone();
	    		if(mline != null)
	    			o.mLines.add(mline);
	    	}
	    }
	   
      return o;
    }

//取消光标
	@Override
	public boolean cancelCursor() {
		isSelect = false;
		selectBeginCP = -1;
		selectEndCP = -1;
		if(curserCP == -1)
			return false;
		else
		{
			curserCP=-1;
			return true;
		}
	}

	@Override
	public void setFlag(int mFlag) {//主要是设置对其方式。
		for(int i = 0; i < mParas.size(); i++)
		{
			PPTParaGraph paragraph = mParas.elementAt(i);
			if(paragraph != null)
			{
				paragraph.setflag(mFlag);
			}
		}
		bFormat = false;
	}
   //移动游标坐标
	@Override
	public int setCursorIny(int x, int y) {
		if(!isSelect)
		{
			checkSelected(new Point(x , y));
			return -1;
		}
		else
		{
			
			curserCP = getCursorIny(x , y);
			return curserCP;
		}
	}
//选中首尾的操作调用到的两个函数！
	@Override
	public int setSelectIny(int x, int y) {
		if(!isSelect)
			return -1;
		else
		{
			int select = getCursorIny(x , y);
			PPTCharater charater = getCurrentCharater(select);
			selectBeginCP=0;
			if(mText != null)
				selectEndCP = mText.length();
			return select;
		}
	}
	@Override
	public boolean setSelectDownIny(int x, int y) {
		if(!isSelect)
		{
			checkSelected(new Point(x , y));
			return false;
		}
		else
		{
			int select = getCursorIny(x , y);
			PPTCharater charater = getCurrentCharater(select);
			if(select == selectBeginCP)
			{
				selectMove = beginMove;
				return true;
			}else if(select == selectEndCP)
			{
				selectMove = endMove;
				return true;
			}else
			{
				selectMove = 0;
				return false;
			}
		}
		
	}
//移动光标和起始结束位置
	@Override
	public int setSelectMoveIny(int x, int y) {
	
		
		if(!isSelect)
			return -1;
		else
		{
			if(selectMove == beginMove)
			{
				selectBeginCP = getCursorIny(x , high+y+50);
				System.out.println(selectBeginCP);
				return selectBeginCP;
			}else if(selectMove == endMove)
			{
				selectEndCP = getCursorIny(x , y-high-50);
				
				return selectEndCP;
			}else 
			{
				return -1;
			}
		}
	}
	
	@Override
	public int setDCursor(int x) {
		
	    curserCP=x;
		
		return curserCP;
	}
	
	@Override
	public int setDSelect(int begin, int end) {
			selectBeginCP = begin;
				selectEndCP = end;
				
		return -1;
	}

	//获取光标的位置
	private int getCursorIny(int x , int y)
	{
		if(x < mposx || x > mposx + mwidth || y < mposy || y > mposy + mhigh)
			return 0;
		for(int i = 0; i < mLines.size(); i++)//找到选中的那一行
		{
			Line line = mLines.elementAt(i);
			if(line.mHigh + line.beginxy.y >= y - mposy)
				return line.setCursorInx(x - mposx);
			if(i == mLines.size()-1)
				return line.setCursorInx(x - mposx);
		}
		return 0;
	}
	
    //文本框是否被选中
    @Override
    public boolean setSingleTapSelect(int x, int y)
    {
		return checkSelected(x , y);
    }
	//文字的排列方式
	public int getmflow() {
		return mflow;
	}
	//判断是不是标题
	public byte getmtitle() {
		return mtitle;
	}
	//获得距离
	public Rect getmargin() {
		return margin;
	}
	//获取线条信息
	public LineInfo getmlineInfo() {
		return mlineInfo;
	}
	//文本被操作的开始坐标
	public int getcurserCP() {
		return curserCP;
	}
	public int getselectBeginCP() {
		return selectBeginCP;
	}
	public int getselectEndCP() {
		return selectEndCP;
	}

/**
 * 
 * 
 *        底层数据的getset方法
 */
	//获取形状ID
	public int getmshapeID() {
		return mshapeID;
	}
	//设置形状ID
	public void setmshapeID(int mshapeID) {
		this.mshapeID = mshapeID;
	}
	//获取文字
	public String getmText() {
		String str=null;
		if(mText!=null)
		{
		     str=mText.toString();
		}
		return str;
	}
//设置文字
	public void setmText(String mtext) {
		StringBuffer mtBuffer=new StringBuffer(mtext);
		mText =  mtBuffer;
	}
//段落格式
	public Vector<PPTParaGraph> getmParas() {
		return mParas;
	}
//字符格式
	public Vector<PPTCharater> getmCas() {
		return mCas;
	}
//每一行的描述
	public Vector<Line> getmLines() {
		return mLines;
	}
//文字旋转角度
	public int getrotate() {
		return rotate;
	}
	public int getmTextBoxAligtd() 
    {
        int aligtd;
    	switch(mTextBoxAligtd)
    	{
    		case TBA_TOP:    		
                aligtd = 0;
                break;
    		case TBA_CENTER:
    			aligtd = 1;
    			break;
    		case TBA_BOTTOM:
    			aligtd = 2;
    			break;
    		case TBA_TOPMID:
    			aligtd = 3;
    			break;
    		case TBA_CENTERMID:
    			aligtd = 4;
    			break;
    		case TBA_BOTTOMMID:
    			aligtd = 5;
    			break;
    		default: 
    			aligtd =0;
    	}    
    	return aligtd; 	
    }
}
