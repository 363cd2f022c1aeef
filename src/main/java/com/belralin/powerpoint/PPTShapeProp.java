/*
 * Stores a shape's bounding rectangle and its polygon geometry as vertex and segment lists plus
 * adjustment values, with a clone that copies the geometry.
 */
package com.belralin.powerpoint;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.Vector;

/*
*   PPTShapeProp Shape Attribute(rect, Polygon) 
*   形状属性(矩形，多边形)
*/
public class PPTShapeProp implements Cloneable {
		public Rect shapeRect = null;           //Shape rect（形状矩形）
		public int geoAdjustFlag = 0;           //Adjusted the mathematical formula for whether the marker
		                                        //（调整多边形数学公式标记）
        public float[] geoAdjust;				//Adjust the mathematical formula of value
        								        //（调整多边形数学公式值）
		public Vector<PointF> geoPoint = new Vector<PointF>();	//Vertex array（ 多边形点数组）
		public Vector<Integer> geoSegment = new Vector<Integer>();  //Segmentation array
									//（  分段数组）
		
		
		@Override
		public Object clone() throws CloneNotSupportedException {
			// super.clone copies the fields shallowly, so the rectangle and both vectors are
			// replaced below. geoAdjust is not replaced, so the clone shares that array with the
			// original.
			PPTShapeProp otmb = (PPTShapeProp)super.clone();
			if (shapeRect != null) {
				otmb.shapeRect      = new Rect(shapeRect);
			}
			// A null vector stays null in the clone, because super.clone already copied the null
			// reference.
			if(geoPoint!=null){
				otmb.geoPoint = new Vector<PointF>();
				for(int j=0; j<geoPoint.size(); j++){
					// Each vertex becomes a new PointF, so moving a point in the clone leaves the
					// original unchanged.
					PointF mpoint = new PointF(geoPoint.get(j).x, geoPoint.get(j).y);
					if(mpoint!=null){
						otmb.geoPoint.add(mpoint);
					}
				}
			}
			if(geoSegment!=null){
				otmb.geoSegment = new Vector<Integer>();
				for(int j=0; j<geoSegment.size(); j++){
					Integer minteger = new Integer(geoSegment.get(j));
					otmb.geoSegment.add(minteger);
				}
			}
			return otmb;
 		}
		
		public Rect getshapeRect(){
			return shapeRect;
		}
		
		public int getgeoAdjustFlag(){
			return geoAdjustFlag;
		}
		
		public float[] getgeoAdjust(){
			return geoAdjust;
		}
		
		public Vector<PointF> getgeoPoint(){
			return geoPoint;
		}
		
		public Vector<Integer> getgeoSegment(){
			return geoSegment;
		}
		
		public int getgeoPointSize(){
			int geoPointSize=0;
			// Returns 0 when geoPoint is null, so a loop bounded by this size does not run.
			if(geoPoint!=null){
				geoPointSize=geoPoint.size();
			}
			return geoPointSize;
		}
		
		public float getgeoPointX(int i){
			// There is no null or range check here: i must be below getgeoPointSize(), or
			// Vector.get throws.
			return geoPoint.get(i).x;
		}
		
		public float getgeoPointY(int i){
			return geoPoint.get(i).y;
		}
		
		public int getgeoSegmentSize(){
			int geoSegmentSize=0;
			if(geoSegment!=null){
				geoSegmentSize=geoSegment.size();
			}
			return geoSegmentSize;
		}
		
		public int getgeoSegmentInt(int i){
			// Unboxes the stored Integer; the same index rule as getgeoPointX applies.
			return geoSegment.get(i);
		}
}
