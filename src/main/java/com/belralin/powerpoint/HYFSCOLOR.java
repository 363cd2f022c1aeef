/*
 * Pairs a float position with an int colour, both 0 by default; clone copies both into an
 * independent object.
 */
package com.belralin.powerpoint;

public class HYFSCOLOR implements Cloneable{

    float pos;
    int sColor;
    
    public HYFSCOLOR(){
    	pos=0;
    	sColor=0;
    }
    
    @Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	public float getpos()
	{
		return pos;
	}
	
	public int getsColor()
	{
		return sColor;
	}
	
}
