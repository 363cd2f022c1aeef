/*
 * Holds one page's drawable elements in an ordered list, along with the page type, size and an
 * optional background, and paints, queries and selects over them. Elements come from static
 * per-kind factories that every instance shares. The first constructor creates these factories and
 * clearCache empties them. GenerateObject picks a factory from the object type and graphic type,
 * and dropObject passes an element to the factory of the same kind. drawContents paints the
 * background, then each element in list order, and drops each element right after drawing it. The
 * text and image queries treat objType 2 as text and objType 5 as image.
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.belralin.Constant;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HVRDIB {

	public static final String TAG = "HVRDIB";
	
	/**
	 * Page elements in paint order; drawContents, the selection methods and the text export all
	 * walk this list from index 0 upward.
	 */
	public  List<HVElement> objecthead;
	// Shared element pools, one per element kind
	public static ElementObjectFactory<ElementText> objTextFactory = null;
	public static ElementObjectFactory<ElementImage> objImageFactory = null;
	public static ElementObjectFactory<ElementGraphicRect> objRectFactory = null;
	public static ElementObjectFactory<ElementGraphicPolyline> objPolylineFactory = null;
	public static ElementObjectFactory<ElementGraphicPolygon> objPolygonFactory = null;
	public static ElementObjectFactory<ElementGraphicLine> objLineFactory = null;
	public static ElementObjectFactory<ElementGraphicEllipse> objEllipseFactory = null;
	public static ElementObjectFactory<ElementGraphicBezier> objBezierFactory = null;
	public static ElementObjectFactory<ElementGraphicPath> objPathFactory = null;
	public static ElementObjectFactory<ElementSaveState> objSaveFactory = null;
	public static ElementObjectFactory<ElementRestoreState> objRestoreFactory = null;

	/**
	 * Optional page background, painted before any element; null means no background is drawn.
	 */
	public ElementBackgrand mbackground = null;


	/**
	 * Page type, width and height are set together by setall, and the constructor and clear()
	 * reset them to 0.
	 */
	public int type ;
	public int width ;
	public int height ;
	
	public boolean misOutputImage = true;  // Application parameter, require to output image or not
	public boolean misExistImage = false;  // Set once the page is found to contain an image
	
	/**
	 * One-element array passed to every element's draw together with clipPath, so all elements
	 * drawn on the page share the same counter slot and clip vector.
	 */
	public int[] iStateCount = new int[1];
	public Vector<ClipPath> clipPath = new Vector<ClipPath>();
	
	/**
	 * Each factory is created only if still null, so later instances reuse the pools of the first
	 * one, including any objects those pools already hold.
	 */
	public HVRDIB(){
		if ( objTextFactory == null)
			objTextFactory = new ElementObjectFactory<ElementText>();
		if ( objImageFactory == null)
			objImageFactory = new ElementObjectFactory<ElementImage>();
		if ( objRectFactory == null)
			objRectFactory = new ElementObjectFactory<ElementGraphicRect>();
		if ( objPolylineFactory == null)
			objPolylineFactory = new ElementObjectFactory<ElementGraphicPolyline>();
		if ( objPolygonFactory == null)
			objPolygonFactory = new ElementObjectFactory<ElementGraphicPolygon>();
		if ( objLineFactory == null)
			objLineFactory = new ElementObjectFactory<ElementGraphicLine>();
		if ( objEllipseFactory == null)
			objEllipseFactory = new ElementObjectFactory<ElementGraphicEllipse>();
		if ( objBezierFactory == null)
			objBezierFactory = new ElementObjectFactory<ElementGraphicBezier>();
		if ( objPathFactory == null)
			objPathFactory = new ElementObjectFactory<ElementGraphicPath>();
		if ( objSaveFactory == null)
			objSaveFactory = new ElementObjectFactory<ElementSaveState>();
		if ( objRestoreFactory == null)
			objRestoreFactory = new ElementObjectFactory<ElementRestoreState>();
		
		this.objecthead = new ArrayList<HVElement>();
		this.type = 0;
		this.width = 0;
		this.height = 0;
	}

	/**
	 * Static and per-kind: calling it empties the pools for every HVRDIB instance, not just one
	 * page, and skips any factory that was never created.
	 */
	public final static void clearCache(){
		Log.d(TAG, "clearCache");
		if ( objTextFactory != null)
		objTextFactory.clear();
		if ( objImageFactory != null)
		objImageFactory.clear();
		if ( objRectFactory != null)
		objRectFactory.clear();
		if ( objPolylineFactory != null)
		objPolylineFactory.clear();
		if ( objPolygonFactory != null)
		objPolygonFactory.clear();
		if ( objLineFactory != null)
		objLineFactory.clear();
		if ( objEllipseFactory != null)
		objEllipseFactory.clear();
		if ( objBezierFactory != null)
		objBezierFactory.clear();
		if ( objPathFactory != null)
		objPathFactory.clear();
		if ( objSaveFactory != null)
		objSaveFactory.clear();
		if ( objRestoreFactory != null)
		objRestoreFactory.clear();
	}

	/**
	 * Maps an object type and, for type 3, a graphic type to the element class name handed to the
	 * factory, e.g. (3, 5) gives ElementGraphicBezier and (4, anything) gives ElementGraphicPath.
	 * Unknown combinations such as (3, 7) or (1, 0) return null.
	 */
	public final static String getClassName(int objtype, int GraphicType) {
		String strObjectName = null;
		switch( objtype)
		{
		case 2: 
			strObjectName = "com.belralin.viewer.ElementText";
			break;
		case 3:
			switch( GraphicType ){
				case 1:	
					strObjectName = "com.belralin.viewer.ElementGraphicLine";
					break;
				case 2:
					strObjectName = "com.belralin.viewer.ElementGraphicRect";
					break;
				case 3:
					strObjectName = "com.belralin.viewer.ElementGraphicPolygon";
					break;
				case 4:
					strObjectName = "com.belralin.viewer.ElementGraphicPolyline";
					break;
				case 5:
					strObjectName = "com.belralin.viewer.ElementGraphicBezier";
					break;
				case 6:
					strObjectName = "com.belralin.viewer.ElementGraphicEllipse";
					break;
				case 21:
					strObjectName = "com.belralin.viewer.ElementSaveState";
					break;
				case 22:
					strObjectName = "com.belralin.viewer.ElementRestoreState";
					break;
			}
			break;
		case 4:	strObjectName = "com.belralin.viewer.ElementGraphicPath";
		break;
		case 5:	strObjectName = "com.belralin.viewer.ElementImage";
		break;
		}
		return strObjectName;
	}

	/**
	 * Uses the same type codes as getClassName and sends the request to the factory for that kind.
	 * Unmatched codes skip every factory and return null, so callers must check before adding the
	 * result.
	 */
	public HVElement GenerateObject( int objtype, int GraphicType){
		HVElement obj = null;
		// The name is worked out before the switch, so for unmatched types it is null but is then
		// never used.
		String strObjectName = getClassName(objtype, GraphicType);
		switch(objtype) {
			case 2:		//text
			{
				obj = objTextFactory.generate(strObjectName);
				break;
			}
			
			case 3:		//Graphic
				switch(GraphicType) {
					case 1:		//Line
						obj = objLineFactory.generate(strObjectName);
						break;
					case 2:		 //Rect
						obj = objRectFactory.generate(strObjectName);
						break;
					case 3:		//Polygon
						obj = objPolygonFactory.generate(strObjectName);
						break;
					case 4:		//Polyline
						obj = objPolylineFactory.generate(strObjectName);
						break;
					case 5:		//Bezier
						obj = objBezierFactory.generate(strObjectName);
						break;
					case 6:		//Ellipse
						obj = objEllipseFactory.generate(strObjectName);
						break;
					case 21:	//save state
						obj = objSaveFactory.generate(strObjectName);
						break;
					case 22:	//restore State
						obj = objRestoreFactory.generate(strObjectName);
						break;
					default:
						break;
				}
				break;
				
			case 4:		//Fill Path
				obj = objPathFactory.generate(strObjectName);
				break;
				
			case 5:		//Image
				obj = objImageFactory.generate(strObjectName);
				break;
			default :
				break;
		}
		return obj;
	}

	/**
	 * Hands every listed element to its factory but leaves the list itself unchanged. clear() must
	 * be called separately to empty it.
	 */
	public final void dropAllObjects() {
		List<HVElement> list = this.objecthead;
		if ( list != null ) {
			for (int i = 0, j = list.size(); i < j; i++) {
				dropObject(list.get(i));
			}
		}
	}

	/**
	 * Chooses the factory by objType and, for type 3, by GraType, the same codes GenerateObject
	 * uses. reset is called on that factory before drop. Elements with any other code are ignored.
	 */
	public final void dropObject( HVElement p ) {
		switch(p.objType) {
		case 2: 
			objTextFactory.reset();
			objTextFactory.drop(p);
			break;
		case 3:
			switch( p.GraType ){
				case 1:	
					objLineFactory.reset();
					objLineFactory.drop(p);
					break;
				case 2:
					objRectFactory.reset();
					objRectFactory.drop(p);
					break;
				case 3:
					objPolygonFactory.reset();
					objPolygonFactory.drop(p);
					break;
				case 4:
					objPolylineFactory.reset();
					objPolylineFactory.drop(p);
					break;
				case 5:
					objBezierFactory.reset();
					objBezierFactory.drop(p);
					break;
				case 6:
					objEllipseFactory.reset();
					objEllipseFactory.drop(p);
					break;
				case 21:
					objSaveFactory.reset();
					objSaveFactory.drop(p);
					break;
				case 22:
					objRestoreFactory.reset();
					objRestoreFactory.drop(p);
					break;
			}
			break;
		case 4:	objPathFactory.reset();
				objPathFactory.drop(p);
				break;
		case 5:	objImageFactory.reset();
				objImageFactory.drop(p);
				break;
		}
	}

	/**
	 * Empties only the list and the page size and type; background, image flags and clip state
	 * keep their values, and elements are not passed to dropObject.
	 */
	public void clear(){
		this.objecthead.clear();
		this.type = 0;
		this.width = 0;
		this.height = 0;
	}

	public void setall(int a, int b, int c){
		this.type = a; 
		this.width = b;
		this.height = c;
	}
	
	public void addobject(HVElement nodeele){
		this.objecthead.add(nodeele);
		return;
	}

	public void setBackground(ElementBackgrand ebg){
		this.mbackground = ebg;
	}
	
	/**
	 * With misOutputImage false, an image background is recorded in misExistImage but not drawn;
	 * other fill types are always drawn.
	 */
	public void paintBackGround(Canvas cs, Paint pt){
		if ( this.mbackground != null ) {
			// fill types above 4 are image backgrounds
			if ( mbackground.mFillType > 4){
				misExistImage = true;
				if ( !misOutputImage) 
					return;
			}
				
			this.mbackground.draw(cs, pt);
		}
	}

	
	/**
	 * Painting stops early once Constant.g_isExitPaintPage turns true, and the flag is set back to
	 * false at the end whether the loop finished, stopped early or threw. Any exception is logged
	 * and swallowed, so a failing element ends the page without reaching the caller.
	 */
	public void drawContents(Canvas cs, Paint pt) {
		List<HVElement> list = this.objecthead;
		try {
			int ElementCount = list.size();
			Log.i(TAG, "Element count=" + ElementCount);
			paintBackGround(cs, pt);
			for(int i = 0, j = list.size(); i < j && !Constant.g_isExitPaintPage; i++) {
				{
					// objType 5 is an image element
					if ( list.get(i).objType == 5 ) {
						misExistImage = true;
						// With images off, image elements are skipped and later elements are still
						// drawn.
						if ( !misOutputImage)
							continue;
					}
						HVElement o = list.get(i);
						// Each element is dropped right after it draws, while it still sits in
						// objecthead, so a second drawContents call on the same page walks
						// elements already passed to their factories.
						o.draw(cs, pt, iStateCount, clipPath);
						dropObject(o);
					Log.e(TAG, "index="+String.valueOf(i));
				}
			}
			System.gc();
		} catch (Exception e) {
			Log.e(TAG, ":" + e.getMessage());
		}
		Constant.g_isExitPaintPage = false;
		Log.e(TAG, "one page end");
	}

	/**
	 * Joins non-empty element title strings in list order, capped at num characters. Example: num
	 * 10 and Title "abcdef" (6): a title "ghijk" gives 11, which is not below 10, so only "ghij"
	 * (10 - 6 = 4 chars) is appended and the scan stops. A total exactly equal to num also takes
	 * the truncating branch.
	 */
	public String getStrings(int num) {
		List<HVElement> list = this.objecthead;
		int elementcount = list.size();
		HVElement nodeele = null;
		String str;
		String Title = new String();
		for (int i = 0; i < elementcount ; i++){
			nodeele = list.get(i);
			str = nodeele.getTitleString();
			if(str == null)
				continue;
			if  ( str.length() != 0 ) {
				if ( (str.length() + Title.length()) < num )
					Title = Title.concat(str);
				else{
					int len = num - Title.length();
					Title = Title.concat(str.substring(0, len));
					break;
				}
			}
		}
		return Title;
	}

	/**
	 * Writes every non-empty title string through a writer that uses the platform default charset,
	 * then closes the writer, which also closes the caller's stream. Any IOException becomes
	 * HVException(1); after a failed write the writer is not closed.
	 */
	public void outputTextContents( OutputStream ostream) throws HVException{
		OutputStreamWriter owriter = new OutputStreamWriter(ostream);
		List<HVElement> list = this.objecthead;
		String str;
		for (int i = 0, j = list.size(); i < j ; i++) {
			HVElement nodeele = list.get(i);
			str = nodeele.getTitleString();
			if(str != null){
				if ( str.length() != 0 ) {
					try {
						owriter.write(str);
					} catch (IOException e) {
						e.printStackTrace();
						throw(new HVException(1));
					}
				}
			}
		}
		try {
			owriter.close();
		}catch (IOException e) {
			e.printStackTrace();
			throw(new HVException(1));
		}
	}

	/**
	 * First pass keeps text elements whose line lies in sel. Second pass tells each kept element
	 * whether it is first and/or last. Example with 3 hits: index 0 gets first, index 1 neither,
	 * index 2 end; a single hit gets both. Returns the number of hits, 0 if none.
	 */
	public int calculateSelection(RectF sel, Paint pt, float factor){
		List<HVElement> list = this.objecthead;
		HVElement nodeele;
		List<HVElement>  objselect = new ArrayList<HVElement>();;
		int count = 0;
		for (int i = 0, j = list.size(); i < j ; i++) {
			nodeele = list.get(i);
			if (nodeele.objType == 2 &&
					nodeele.isLineSelected(sel, pt, factor)){
				count = count + 1;
				objselect.add(nodeele);
			}
		}
		
		int len = objselect.size();
		// mark the first and last selected text elements
		boolean isFirst;
		boolean isEnd;
		
		for(int k = 0; k<len; k++){
			nodeele = objselect.get(k);
			isFirst = false;
			isEnd = false;
			if ( len == 1) {
				isFirst = true;
				isEnd = true;
			}
			else if ( k > 0 ) {
				if ( k >= (len -1) ) {
				isEnd = true;
				}
			}
			else
				isFirst = true;
			nodeele.calculateSelection(sel, isFirst, isEnd,  pt, factor);
		}
		objselect.clear();
		objselect = null;
		
		return count;
	}

	/**
	 * Clears selection on every element, not only text ones.
	 */
	public void clearSelection(){
		List<HVElement> list = this.objecthead;
		for (int i = 0, j = list.size(); i < j ; i++) {
			HVElement nodeele = list.get(i);
			nodeele.resetSelection();
		}
	}

	/**
	 * Concatenates the selected strings of text elements in list order; returns "" when nothing is
	 * selected.
	 */
	public String copySelectedText(){
		List<HVElement> list = this.objecthead;
		String str = "";
		String copy;
		for (int i = 0, j = list.size(); i < j ; i++) {
			HVElement nodeele = list.get(i);
			if(nodeele.objType != 2)
				continue;
				
			copy = nodeele.getSelectedString();
			if ( copy != null ) {
				str += copy;
			}
		}
		return str;
	}

	/**
	 * One RectF is passed to every text element's getMaxRect, and the point is tested only against
	 * the rect left after the last call. With no text elements the rect stays empty and the result
	 * is false.
	 */
	public boolean isHitSelection( PointF point ){
		List<HVElement> list = this.objecthead;
		RectF rect = new RectF();
		for (int i = 0, j = list.size(); i < j ; i++) {
			HVElement nodeele = list.get(i);
			if (2 == nodeele.objType)
				nodeele.getMaxRect(rect);
		}
		
		if ( rect.contains(point.x, point.y))
			return true;

		return false;
	}

	/**
	 * Scans from index from for the next text element with a selection rect, copies it into rect
	 * and returns its index + 1, so the result can be fed back as the next from. Example: a hit at
	 * index 4 returns 5. Returns -1 when none remain, leaving rect untouched.
	 */
	public int getNextSelection(int from, RectF rect){
		List<HVElement> list = this.objecthead;
		
		int ret = -1;
		for (int i = from, j = list.size(); i < j ; i++) {
			HVElement nodeele = list.get(i);
			if(nodeele.objType != 2)
				continue;
				
			RectF r = nodeele.getSelectionRect();
			if( r != null){
				rect.set(r);
				ret = i + 1;
				break;
			}
		}
		return ret;
	}

	/**
	 * True as soon as any element's getRelativeOffsetV(page) returns 1 or 2; a null list gives
	 * false.
	 */
	public boolean hasElementBelowV(int page){
		List<HVElement> list = this.objecthead;
		boolean isHas = false;
		if ( list == null )
			return false;
		for (int i = 0, j = list.size(); i < j && !isHas ; i++) {
			HVElement nodeele = list.get(i);
			switch( nodeele.getRelativeOffsetV(page) ){
			case 1:
			case 2:
				isHas = true;
			}
		}
		return isHas;
	}

	
	/**
	 * Returns the first non-null selected path among image elements, or "" if none. imageSize is
	 * filled by every image element scanned, so on success it holds the size of the returned
	 * image.
	 */
	public String getSelectedImagePath(int[] imageSize){    
		List<HVElement> list = this.objecthead;
		HVElement nodeele;
		String str = "";    
		for (int i = 0, j = list.size(); i < j ; i++) {
			nodeele = list.get(i);
			if (nodeele.objType == 5){
				str = nodeele.getSelectedImagePath();
				nodeele.getSelectImageSize(imageSize);
				if(str != null)
					return str;
			}
		}
		return "";
	}
	
	/**
	 * True if any image element reports a hit at the point; other element kinds are never asked.
	 */
	public boolean isHitImage(PointF point){
		List<HVElement> list = this.objecthead;
		for (int i = 0, j = list.size(); i < j ; i++) {
			HVElement nodeele = list.get(i);
			if(nodeele.objType != 5)
				continue;
			if ( nodeele.isHitImage(point))    
				return true;
		}    
		return false;
	}
}
