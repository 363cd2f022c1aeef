/*
 * Holds a fill type byte and pattern int, both zero at construction; clone copies both.
 */
package com.belralin.powerpoint;

public class FILL implements Cloneable{
	byte filltype;
	int   fillpattern;
	
	public FILL(){
		filltype=0;
		fillpattern=0;
	}
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
