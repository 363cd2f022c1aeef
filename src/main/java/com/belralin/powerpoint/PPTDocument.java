/*
 * Holds a presentation's slides, master slides and font names in memory and drives the HVnative
 * calls that read and write them through one shared PPTReaderAndWriterHandle. A read pass opens
 * the handle with Read_openDocument, queries counts and fonts, and for each slide calls a begin
 * method, the matching element reader and the matching end method before Read_closeDocument. A
 * write pass mirrors this with the Write_ methods and looks slides back up by 1-based position.
 * The mslides and mMasterSlide Vectors are shared by both passes and by the editing methods. Those
 * methods insert, look up and remove slides by slide number, ID or position, with the counters
 * mSlideNumber, mMasterNumber and mCurrentSlideNo kept beside the Vectors.
 */
package com.belralin.powerpoint;

import com.belralin.HVnative;

import java.io.Serializable;
import java.util.Vector;

public class PPTDocument implements Serializable
{
	/**
	 * Kind codes passed to the native slide calls to choose normal slides, master slides or note
	 * slides.
	 */
	private final static int PPT_SLIDE  = 0;
	private final static int PPT_MASTER = 1;
	private final static int PPT_NOTE   = 2;

	/**
	 * Slide last begun for reading or writing; getCurrentSlide looks it up again when its number
	 * disagrees with mCurrentSlideNo.
	 */
	private PPTSlide mCurrentSlide			   = null;
	/**
	 * 1-based position of the current slide in mslides, in the form getSlide expects.
	 */
	private int 	 mCurrentSlideNo           	   = 0;
	private HVnative PPTNative                 = null;
	/**
	 * Single handle passed to every native reader and writer call; Read_getFontNames also takes
	 * the font list from it through getVectorStr.
	 */
	private PPTReaderAndWriterHandle PPTReaderAndWriter = null;
	/**
	 * Counts reported by the reader queries and adjusted by addSlide(slide, location),
	 * addMasterSlide and deleteSlide, held apart from the Vector sizes, so the two can differ.
	 */
	private int		 mSlideNumber              = 0;
	private int		 mMasterNumber				= 0;
	private int		 mNoteNumber               = 0;
	/**
	 * Normal slides; addSlide(PPTSlide) keeps them in ascending slide-number order, and position
	 * lookups on them are 1-based.
	 */
	private Vector<PPTSlide> mslides           = null;	
	private Vector<PPTSlide> mMasterSlide      =  null;
	/**
	 * Stays null until Read_getFontNames or addFontnames fills it.
	 */
	private Vector<String> mfontnames          = null;

	/**
	 * Package-private, so only code in this package creates documents; both slide Vectors start
	 * empty and the font list starts null.
	 */
	PPTDocument()
	{
		PPTNative = new HVnative();
		PPTReaderAndWriter = new PPTReaderAndWriterHandle();
		mslides = new Vector<PPTSlide>();
		mMasterSlide = new Vector<PPTSlide>();
	}

	public Vector<PPTSlide> getmasterslide(){
		return mMasterSlide;
	}
	
	public int Read_openDocument( String name, String password )
	{
	    // The counters are reset so a reopened document does not keep earlier totals; the slide
	    // Vectors are left as they are.
	    mSlideNumber = 0;
        mMasterNumber  = 0;
        mNoteNumber    = 0;
        
	    byte[] fname        = null;
	    byte[] pword        = null;
	    // A null name or password reaches the native call as a null byte array; String.getBytes
	    // uses the platform default charset.
	    if ( null != name )
	    {
	        fname = name.getBytes();
	    }
	    
	    if ( null != password )
	    {
	        pword = password.getBytes();
	    }
	    
		int rt = PPTNative.PowerPointReader_Open( PPTReaderAndWriter,  fname, pword);
		return rt;
	}
	
	public int Read_closeDocument()
	{
		int rt = 0;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointReader_Close(PPTReaderAndWriter);
		return rt;
	}
	
	public int Read_getFontNames()
	{
		// -1 means there is no handle; otherwise a native result of 1 is kept and any other code
		// becomes 0.
		int ret = -1;
		if ( null != PPTReaderAndWriter )
		{
		    ret = PPTNative.PowerPointReader_GetFontNames( PPTReaderAndWriter );
		    // The font list is taken from the handle even when the native call did not return 1.
		    mfontnames = PPTReaderAndWriter.getVectorStr();
		    
		    if ( ret != 1 )
		    {
		        ret = 0;
		    }
		}
	    
	    return ret;
	}
	
	public int Read_getSlideNumber()
	{
		// The native count is cached in mSlideNumber; without a handle the cached value is
		// returned unchanged.
		if(PPTReaderAndWriter != null)
			mSlideNumber = PPTNative.PowerPointReader_GetSlideNumber(PPTReaderAndWriter, PPT_SLIDE);
		return mSlideNumber;
	}
	
	public int Read_getMasterSlideNumber()
	{
		if(PPTReaderAndWriter != null)
			mMasterNumber = PPTNative.PowerPointReader_GetSlideNumber(PPTReaderAndWriter, PPT_MASTER);
		return mMasterNumber;
	}
	
	public int Read_getNoteSlideNumber()
	{
		if(PPTReaderAndWriter != null)
			mNoteNumber = PPTNative.PowerPointReader_GetSlideNumber(PPTReaderAndWriter, PPT_NOTE);
		return mNoteNumber;
	}

	public PPTSlide Read_BeginMasterSlide( int slideNo)
	{
		if(PPTReaderAndWriter != null)
		{
			// A new PPTSlide is made on each call and becomes mCurrentSlide; it joins mMasterSlide
			// only when the native begin call returns 0, but it is returned in both cases, and
			// mCurrentSlideNo is not touched.
			PPTSlide slide = new PPTSlide( slideNo);
			mCurrentSlide = slide;
			
			if ( 0 == PPTNative.PowerPointReader_BeginSlide( PPTReaderAndWriter, mCurrentSlide, slideNo, PPT_MASTER)){
				mMasterSlide.add(slide);
			}
			return mCurrentSlide;
		}
		else
			return null;
	}
	
	public int Read_EndMasterSlide( int slideNo )
	{
		int rt = 0;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointReader_EndSlide( PPTReaderAndWriter, slideNo, PPT_MASTER);
		return rt;
	}
	
	public boolean Read_MasterElement( PPTSlide slide )
	{
	    // Returns false for a null slide or a missing handle; otherwise it returns the native
	    // result of reading master content into slide.
	    if(slide == null)
	        return false;
	    
		boolean rt = false;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointReader_ReadElement( PPTReaderAndWriter, slide, PPT_MASTER );
		return rt;
	}

	public PPTSlide Read_BeginSlide( int slideNo)
	{
		if(PPTReaderAndWriter != null)
		{
			PPTSlide slide = new PPTSlide( slideNo);
			mCurrentSlide = slide;
			mCurrentSlideNo = slideNo;
			// The slide is appended, not inserted in order, so mslides stays sorted only when
			// slides are begun in ascending slideNo.
			if ( 0 == PPTNative.PowerPointReader_BeginSlide( PPTReaderAndWriter, mCurrentSlide, slideNo, PPT_SLIDE) ){
				mslides.add(slide);
			}
			return mCurrentSlide;
		}
		else
			return null;
	}
	
	public int Read_EndSlide( int slideNo )
	{
		int rt = 0;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointReader_EndSlide( PPTReaderAndWriter, slideNo, PPT_SLIDE);
		return rt;
	}
	
	public boolean Read_Element( PPTSlide slide )
	{
	    if(slide == null)
	        return false;
	    
		boolean rt = false;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointReader_ReadElement( PPTReaderAndWriter, slide, PPT_SLIDE );
		return rt;
	}
	
	public boolean isMasterSlideHaveRead( int num )
	{
		boolean result;
		// The scan stops at the first master whose number exceeds num, which relies on ascending
		// slide-number order; for numbers 1, 3, 5 and num 4 it returns false on reaching 5.
		for (int i = 0; i<mMasterSlide.size(); i++){
            int pagenum = mMasterSlide.elementAt(i).getSlideNumber();
  	        if (pagenum == num){
  	            result = true;
  	            return result;
  	        }
  	        else if(pagenum > num){
  	            result = false;
  	            return result;
  	        }
  	    }
		
		result = false;
		return result;
	}
	
	public boolean isSlideHaveRead( int num )
	{
		boolean result;
		// Same early-exit scan over mslides, with the same reliance on ascending slide numbers.
		for (int i = 0; i<mslides.size(); i++){
            int pagenum = mslides.elementAt(i).getSlideNumber();
  	        if (pagenum == num){
  	            result = true;
  	            return result;
  	        }
  	        else if(pagenum > num){
  	            result = false;
  	            return result;
  	        }
  	    }
		
		result = false;
		return result;
	}
	
	public boolean addSlide( PPTSlide slide)
	{
	    if( slide != null){
	    	// location counts the slides with smaller numbers; for numbers 1, 2, 4 and a new slide
	    	// 3 the loop breaks at 4 with location 2. A duplicate number returns false, and
	    	// mSlideNumber is not changed.
	    	int location = 0;

	    	for(int i=0;i < mslides.size();i++ )
	    	{
	    		int pagenum = mslides.elementAt(i).getSlideNumber();
	    		
	    		//是否已经存在
	    		if(pagenum == slide.getSlideNumber()){
	    			return false;
	    		}
	    		else if(pagenum > slide.getSlideNumber()){
	    			break;
	    		}
	    		location++;
	    	}
	    	mslides.add(location, slide);
	    	return true;
	    }
		
		return false;
	}
	
	public boolean addSlide( PPTSlide slide, int location)
	{
		boolean ret = false;
	    if (slide == null)
        {
            return ret;
        }
	    
	    if ( null != mslides )
	    {
	        // location is 1-based: a value above mSlideNumber appends the slide, otherwise it goes
	        // to index location-1, so location 1 puts it first; mSlideNumber then grows by one.
	        if ( location > mSlideNumber )
	        {
	            mslides.add( slide );
	        }
	        else
	        {
	            mslides.add( location - 1, slide );
	        }
	        
	        mSlideNumber++;
	    }
	    
	    ret = true;
	    return ret;
	}
	
	public boolean addMasterSlide( PPTSlide slide )
	{
        if(slide == null)
            return false;

        // Uses the same ordered insert as addSlide(PPTSlide) and refuses duplicate numbers, but it
        // also increments mMasterNumber on success.
        int location = 0;

        for(int i = 0; i < mMasterSlide.size(); i++)
        {
            int pagenum = mMasterSlide.elementAt(i).getSlideNumber();
            
            //是否已经存在
            if(pagenum == slide.getSlideNumber()){
                return false;
            }
            else if(pagenum > slide.getSlideNumber()){
                break;
            }
            location++;
        }
        mMasterSlide.add(location, slide);
        mMasterNumber++;
        return true;
	}
	
	public PPTSlide getSlide( int location )
	{
		// location is 1-based: 1 returns the first element, while 0, negatives or anything past
		// the size return null.
		if ( location < 1 )
		{
			return null;
		}
		
		if ( mslides.size() < location )
		{
			return null;
		}
		
		return mslides.elementAt( location - 1 );
	}
	
	public PPTSlide getMasterSlideForSlide( int slideID )
    {
        PPTSlide mslide = null;
        for (int i = 0; i < mMasterSlide.size(); i++)
        {
            PPTSlide mtempslide = mMasterSlide.elementAt(i);
            // Matches on getSlideID rather than on position or slide number and returns the first
            // master with that ID, or null.
            int masterid = slideID;
            int sslideid = mtempslide.getSlideID();
            if (masterid == sslideid)
            {
                mslide = mtempslide;
                break;
            } 
        }
        
        return mslide;
    }
	
	public PPTSlide getMasterSlide( int location )
	{
		if ( location < 1 )
		{
			return null;
		}
		
		if ( mMasterSlide.size() < location )
		{
			return null;
		}
		
		return mMasterSlide.elementAt( location - 1 );
	}
	
	public int Write_openDocument( String name )
	{
    	byte[] fname        = null;
	    if ( null != name )
	    {
	        fname = name.getBytes();
	    }
	    
		// The writer opens on the same handle object the reader used.
		int rt = PPTNative.PowerPointWriter_Open( PPTReaderAndWriter, fname );
		return rt;
	}
	
	public int Write_saveDocument()
	{
		int rt = 0;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointWriter_Save( PPTReaderAndWriter );
		return rt;
	}
	
	public int Write_closeDocument()
	{
		int rt = 0;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointWriter_Close( PPTReaderAndWriter );
		return rt;
	}
	
	public int Write_FontNames()
	{
	    int rt = 0;
        if( null != PPTReaderAndWriter)
        {
            // Returns 0 without a handle and 1 when there are no font names to write; otherwise it
            // returns the native result.
            if (mfontnames != null)
            {
                rt = PPTNative.PowerPointWriter_WriteFontNames( PPTReaderAndWriter, mfontnames );
            }
            else
            {
                rt = 1;
            }
        }
        return rt;
	}

	public void Write_BeginMasterSlide( int slideNo)
	{
		if(PPTReaderAndWriter != null)
		{
			// The master is looked up by 1-based position, so an out-of-range slideNo passes a
			// null slide to the native begin call.
			PPTSlide slide = getMasterSlide(slideNo);
			mCurrentSlide = slide;
			PPTNative.PowerPointWriter_BeginSlide( PPTReaderAndWriter, mCurrentSlide, slideNo, PPT_MASTER);
		}
	}
	
	public int Write_EndMasterSlide( int slideNo )
	{
		int rt = 0;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointWriter_EndSlide( PPTReaderAndWriter, slideNo, PPT_MASTER);
		return rt;
	}
	
	public boolean Write_MasterElement( PPTSlide slide, PPTObject obj )
	{ 
		// Returns false for a null slide or missing handle; obj is passed through to the native
		// writer as given.
		if(slide == null)
			return false;

		boolean rt = false;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointWriter_WriteElement( PPTReaderAndWriter, slide, obj, PPT_MASTER );
		return rt;
	}

	public PPTSlide Write_BeginSlide( int slideNo)
	{
		if(PPTReaderAndWriter != null)
		{
			// slideNo is a 1-based position in mslides. The slide found becomes mCurrentSlide and is returned.
			PPTSlide slide = getSlide(slideNo);
			mCurrentSlide = slide;
			mCurrentSlideNo = slideNo;
			// The native begin result is not returned; the caller gets only the slide, which is
			// null when slideNo is out of range.
			PPTNative.PowerPointWriter_BeginSlide( PPTReaderAndWriter, slide, slideNo, PPT_SLIDE);
			return mCurrentSlide;
		}
		else
			return null;
	}
	
	public int Write_EndSlide( int slideNo )
	{
		int rt = 0;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointWriter_EndSlide( PPTReaderAndWriter, slideNo, PPT_SLIDE);
		return rt;
	}
	
	public boolean Write_Element( PPTSlide slide, PPTObject obj )
	{ 
		if(slide == null)
			return false;

		boolean rt = false;
		if(PPTReaderAndWriter != null)
			rt = PPTNative.PowerPointWriter_WriteElement( PPTReaderAndWriter, slide, obj, PPT_SLIDE );
		return rt;
	}
	
	/**
     * 取得当前页
     */
    public PPTSlide getCurrentSlide()
    {
        if ( null != mCurrentSlide )
        {
           // On a mismatch, or when nothing is cached, the slide is fetched again by 1-based
           // position, so a later setCurrentSlideNo takes effect here.
           if ( mCurrentSlide.getmSlideNo() != mCurrentSlideNo )
           {
               mCurrentSlide = getSlide( mCurrentSlideNo );
           }
        }
        else
        {
            mCurrentSlide = getSlide( mCurrentSlideNo );
        }
        
        return mCurrentSlide;
    }
	
    /**
     * 取得当前页的页码
     */
    public int getCurrentSlideNo()
    {
        return mCurrentSlideNo;
    }
    
    /**
     * 设置当前页号
     * @param slideno
     */
    public void setCurrentSlideNo( int slideno )
    {
        mCurrentSlideNo = slideno;
    }
    
    /**
     * 取得被选中要复制的页面
     */
    public PPTSlide getCurrentCopiedSlide()
    {
        PPTSlide slide = null;
        // Returns the first slide in list order whose isCopied flag is set, or null; the cut and
        // deleted lookups below scan the same way.
        for ( int i = 0; i < mslides.size(); i++ )
        {
            slide = mslides.get( i );
            if ( slide.isCopied )
            {
                return slide;
            }
        }
        return null;
    }
    
    public PPTSlide getCurrentCutSlide()
    {
        PPTSlide slide = null;
        for ( int i = 0; i < mslides.size(); i++ )
        {
            slide = mslides.get( i );
            if ( slide.isCut )
            {
                return slide;
            }
        }
        return null;
    }
    
    /**
     * 取得被选中要删除的页面
     */
    public PPTSlide getCurrentDeletedSlide()
    {
        PPTSlide slide = null;
        for ( int i = 0; i < mslides.size(); i++ )
        {
            slide = mslides.get( i );
            if ( slide.isDeleted )
            {
                return slide;
            }
        }
        return null;
    }
    
    /**
     * 取消页中文本框的光标
     * @param page
     */
    public boolean cancelCursorInPage( int page )
    {
        boolean ret = false;
        // page is 1-based; an out-of-range page returns false without touching any slide.
        if ( page >= 1 && ( page - 1 ) < mslides.size() )
        {
            PPTSlide slide = mslides.elementAt( page - 1 );
            ret = slide.cancelCursorInTextBox();
        }
        return ret;
    }

	/**
	 * @return the slideNumber
	 */
	public int getSlideNumber()
	{
		return mSlideNumber;
	}

	/**
	 * @param slideNumber the slideNumber to set
	 */
	public void setSlideNumber( int slideNumber )
	{
		this.mSlideNumber = slideNumber;
	}

	/**
	 * @return the masterNumber
	 */
	public int getMasterNumber()
	{
		return mMasterNumber;
	}

	/**
	 * @param masterNumber the masterNumber to set
	 */
	public void setMasterNumber( int masterNumber )
	{
		this.mMasterNumber = masterNumber;
	}

	/**
	 * @return the noteNumber
	 */
	public int getNoteNumber()
	{
		return mNoteNumber;
	}

	/**
	 * @param noteNumber the noteNumber to set
	 */
	public void setNoteNumber( int noteNumber )
	{
		this.mNoteNumber = noteNumber;
	}
	
	public void clear(){
	    // Each slide's own clear runs before its Vector is emptied; the counters and mCurrentSlide
	    // are left unchanged.
	    if(mslides != null){
	        for(int i=0;i<mslides.size();i++){
	            PPTSlide slide = mslides.elementAt(i);
	            if(slide != null){
	                slide.clear();
	            }
	        }
	        mslides.clear();
	    }
	    
	    if (mMasterSlide != null){
            for(int i=0;i<mMasterSlide.size();i++){
                PPTSlide slide = mMasterSlide.elementAt(i);
                if(slide != null){
                    slide.clear();
                }
            }
            mMasterSlide.clear();
        }
	    
	    if (mfontnames != null){
            mfontnames.clear();
        }
	}

	/**
	 * 删除页
	 * @param deleteslide
	 * @param curSlideNumber
	 */
	public boolean deleteSlide(PPTSlide deleteslide, int curSlideNumber){
		if (mslides != null)
		{
			// curSlideNumber is used as a 0-based index into mslides, while deleteslide is removed
			// from mMasterSlide by equals. Both mSlideNumber and mCurrentSlideNo drop by one, and
			// true is returned in every case.
			mslides.remove(curSlideNumber);
		
			mMasterSlide.remove(deleteslide);
			mSlideNumber--;
			mCurrentSlideNo--;
		}
		
		return true;
	}

	public Vector<PPTSlide> getAllSlide(){
		return mslides;
	}

	public boolean addMasterSlide( PPTSlide slide, int id )
	{
		if(slide == null)
			return false;

		if(mMasterSlide != null){

			// id is 1-based: 0 or 1 inserts the slide first, ids up to mMasterNumber insert at
			// id-1, and larger ids append. With mMasterNumber 3, id 2 goes to index 1 and id 5 is
			// appended; mMasterNumber then grows by one.
			if(id == 0 || id == 1){
				mMasterSlide.add(0, slide);
			}else if(id <= mMasterNumber){
				mMasterSlide.add(id-1, slide);
			}else{
				mMasterSlide.add(slide);
			}
			mMasterNumber++;
		}

		return true;
	}
	
	public void addFontnames( String fontname )
	{
	    // The font list is created on first use; duplicate and null names are added as given.
	    if(mfontnames != null)
        {
	        mfontnames.add( fontname );
        }
	    else
	    {
	        mfontnames = new Vector<String>();
	        mfontnames.add( fontname );
	    }
	}

}
