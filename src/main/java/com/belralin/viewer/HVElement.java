/*
 * Abstract base for the items drawn on a page, each carrying type codes in objType and GraType.
 * Subclasses must supply clear, getRelativeOffsetV and draw. The selection, hit-test and image
 * methods have base versions that report nothing: false, null, an empty rectangle or a zero size.
 * Subclasses that support selection or images override them. The int constants form several code
 * groups whose values overlap, so a code's meaning depends on which group it is read against.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Vector;

/**
 * This class is the abstract parent class which define the data structure
 * parsed from EBK file	
 * 
 * HYF_OBJECT_BEGIN: draw object in order
 * HYF_OBJECT_END:
 * HYF_HEADER_BEGIN: draw header in order
 * HYF_HEADER_END:
 * HYF_FOOTER_BEGIN: draw footer in order
 * HYF_FOOTER_END: 
 */
public abstract class HVElement {
	//Elements Type.
	public static final int HYF_OBJECT_BEGIN = 0;
	/**
	 * Element type codes; several share a value, such as HYF_MOVE and HYF_EMFWMF_ORG_POINT at 8
	 * and HYF_NEWPATH and HYF_GRAPHICGROUP_BEGIN at 10, and the header and footer markers reuse
	 * path-operator values, so a value alone cannot tell them apart.
	 */
	public static final int HYF_BACKGRAND = 1;
	public static final int HYF_TEXT = 2;
	public static final int HYF_GRAPHIC = 3;
	public static final int HYF_GRAPHICPATH = 4;
	public static final int HYF_IMAGE = 5;
	public static final int HYF_IMAGE_WMFEMF_BEGIN = 6;
	public static final int HYF_CLIP = 7;
	public static final int HYF_MOVE = 8;
	public static final int HYF_EMFWMF_ORG_POINT = 8;
	public static final int HYF_CLOSEPATH = 9;
	public static final int HYF_IMAGE_WMFEMF_END = 9;
	public static final int HYF_GRAPHICGROUP_BEGIN = 10;
	public static final int HYF_STROKES = 11;
	public static final int HYF_NEWPATH = 10;
	public static final int HYF_HEADER_BEGIN = 12;
	public static final int HYF_GRAPHICGROUP_END = 11;
	public static final int HYF_CLOSE_STRK = 12;
	public static final int HYF_HEADER_END = 13;
	public static final int HYF_EOCLIP = 13;
	public static final int HYF_FOOTER_BEGIN = 14;
	public static final int HYF_FILL = 14;
	public static final int HYF_FOOTER_END = 15;
	public static final int HYF_EOFILL = 15;
	public static final int HYF_OBJECT_END = 16;
	public static final int HYF_FILL_STRK = 16;
	public static final int HYF_CLOSE_FILL_STRK =17;
	public static final int HYF_EOFILL_STRK = 18;
	public static final int HYF_CLOSE_EOFILL_STRK = 19;
	public static final int HYF_SHFILL = 20;
	
    public static final int HYF_SAVEGRAPHICSSTATE = 21;
    public static final int HYF_RESTOREGRAPHICSSTATE = 22;
	
	//Option type of one point.
	public static final int OPT_LINE = 0;
	/**
	 * Point operation codes run from 0 to 5, a range of their own, apart from the element type
	 * codes.
	 */
	public static final int OPT_CONIC = 1;
	public static final int OPT_CUBIC = 2;
	public static final int OPT_CLOSE = 3;
	public static final int OPT_MOVE = 4;
	public static final int OPT_RECT = 5;
	
	//One or more charaters draw the same kind.
	public static final int HYF_LINE = 1;
	/**
	 * Shape codes reuse small values too; HYF_LINE is 1 like HYF_BACKGRAND, and HYF_UNKNOWOPT is 0
	 * like HYF_OBJECT_BEGIN.
	 */
	public static final int HYF_RECT = 2;
	public static final int HYF_POLYGON = 3;
	public static final int HYF_POLYLINE = 4;
	
	public static final int HYF_BEZIER = 5;
	public static final int HYF_ELLIPSE = 6;
	public static final int HYF_IMAGE_SIZE = 7;
	public static final int HYF_UNKNOWOPT = 0;
	
	public int objType;
	public int GraType;
	
    //Define position of string & background
    public static final int VERTICAL_COORD_DONTCARE = 0;
    /**
     * Relation of a vertical coordinate to a string or background, with 0 meaning no constraint.
     */
    public static final int VERTICAL_COORD_CONTAIN =   1;
    public static final int VERTICAL_COORD_BELOW =     2;
    public static final int VERTICAL_COORD_ABOVE =     3;
		
	abstract public void clear();
	
	abstract public int getRelativeOffsetV(int offset);

	abstract public void draw(Canvas c, Paint p, int []range,Vector<ClipPath> vecPath);

	/**
	 * The base class reports no selection; only overriding subclasses can be selected.
	 */
	public boolean isLineSelected(RectF rect,Paint paint,float offset) {
	    return false;
	}

    public boolean calculateSelection(RectF rect,boolean headerfooter,boolean newpara,Paint paint,float offset) {
        
        return false;
    }

    public void resetSelection(){
        
    }

    /**
     * Null here means no element text is selected.
     */
    public String getSelectedString(){
        return null;
    }

    public boolean isHitSelection(PointF p){
        return false;
    }
    
    public void getMaxRect(RectF rect) {
        
    }

    public RectF getSelectionRect(){
        return null;
    }
    
    public String getTitleString() {
        return null;
    }

    public String getSelectedImagePath() {
        return null;
    }

    /**
     * Writes sz[0] and sz[1], so the array needs at least two entries or an
     * ArrayIndexOutOfBoundsException follows.
     */
    public void getSelectImageSize(int[] sz){
        sz[0] = sz[1] = 0;
    }
    
    public boolean isHitImage(PointF p){
        return false;
    }

}
