package com.belralin.powerpoint;

/**
 * One bullet of a text box: the bullet character and the number of the line it starts.
 */
public class NyBean
{
	private String fname;//项目符号字符
	private int number;//行号

	public String getFname()
	{
		return fname;
	}

	public void setFname(String fname)
	{
		this.fname = fname;
	}

	public int getNumber()
	{
		return number;
	}

	public void setNumber(int number)
	{
		this.number = number;
	}
}
