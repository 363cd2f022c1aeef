/*
 * Integer rectangle with four package-visible edges, all 0 at construction; because the edges are
 * primitives, clone gives a fully independent copy.
 */
package com.belralin.powerpoint;

public class HYFRect implements Cloneable {

	int left;
	int top;
    int right;
    int bottom;
    
     public HYFRect() 
     { 
    	 super(); 
    	 left=0;
    	 top=0;
    	 right=0;
    	 bottom=0;
     }

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	public int getleft()
	{
		return left;
	}
	
	public int gettop()
	{
		return top;
	}
	
	public int getright()
	{
		return right;
	}
	
	public int getbottom()
	{
		return bottom;
	}
}
