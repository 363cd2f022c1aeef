/*
 * Rotation helpers around a pivot (mmx, mmy). getDx and getDy take degrees and give offsets from
 * the distance to the pivot; getX/getY and getX0/getY0 take radians and rotate in opposite
 * directions, so each pair undoes the other.
 */
package com.belralin;

import com.belralin.powerpoint.PPTObject;

import java.util.ArrayList;

/*
 *  CoordExcursion Class 
 *  This Class Is used to 
 *  Calculate the x,y offset after 
 *  round a certain angle
 * */
public class CoordExcursion {

	/**
	 * Once the list exists, each call drops its first entry and appends the new one, so its length
	 * stays as it was.
	 */
	public static void set_degree(float degree) {
		if(PPTObject.list_degree != null) {
			PPTObject.list_degree.remove(0);
			PPTObject.list_degree.add(degree);
		}
		else {
			PPTObject.list_degree = new ArrayList<Float>();
			PPTObject.list_degree.add(degree);
		}
		
	}
	public static float getDx(float x, float y, float mmx, float mmy, float degree) {
		
		float degree0 = (float) Math.toRadians(degree);
		float r = (float) Math.sqrt((x - mmx) * (x - mmx) + (y - mmy) * (y - mmy));
		return (float) (r * Math.sin(degree0));
	}
    
	public static float getDy(float x, float y, float mmx, float mmy, float degree) {
		
		float degree0 = (float) Math.toRadians(degree);
		float r = (float) Math.sqrt((x - mmx) * (x - mmx) + (y - mmy) * (y - mmy));
		// Example: distance 10 at 90 degrees gives dx 10 and dy 10 - 0 = 10.
		float xx = (float) (r * Math.cos(degree0));
		return r - xx;
	}
	
	public static float getX(float x, float y, float mmx, float mmy, float degree) {
		
	   	// Example: a point one unit right of the pivot at π/2 maps to one unit below it in y;
	   	// getY0 maps it one unit above.
	   	return (float) ((x - mmx) * Math.cos(degree) + (y - mmy) * Math.sin(degree)) + mmx;
	}
	
	public static float getY(float x, float y, float mmx, float mmy, float degree) {
		
		return mmy + (float) ((y - mmy) * Math.cos(degree) - (x - mmx) * Math.sin(degree));
		}
	
	public static float getX0(float x, float y, float mmx, float mmy, float degree) {
		
		return (float) (Math.cos(degree) * (x - mmx) - Math.sin(degree) * (y - mmy)) + mmx;
	}
	
	public static float getY0(float x, float y, float mmx, float mmy, float degree) {
		
		return mmy + (float) (Math.sin(degree) * (x - mmx) + Math.cos(degree) * (y - mmy));
	}	
	
}
