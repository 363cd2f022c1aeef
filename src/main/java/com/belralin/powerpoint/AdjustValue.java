/*
 * Holds nine long adjust values and an int flag; clone copies all ten fields into an independent
 * object.
 */
package com.belralin.powerpoint;

public class AdjustValue implements Cloneable{
	
	long adjust1;
	long adjust2;
	long adjust3;
	long adjust4;
	long adjust5;
	long adjust6;
	long adjust7;
	long adjust8;
	long adjust9;
	int  adjustflag;
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
	
}
