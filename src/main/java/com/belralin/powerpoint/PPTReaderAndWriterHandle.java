/*
 * Holds reader and writer handle numbers, a read count and a list of collected strings.
 */
package com.belralin.powerpoint;

import android.util.Log;

import java.util.Vector;

public class PPTReaderAndWriterHandle
{
	public int mReaderhandle = 0;
	public int mWritehandle = 0;
	public int totalRead = 0;
	
	public Vector<String> vs;
	
	public Vector<String> getVectorStr()
	{
		return vs;
	}
	
	public void cleanVector()
	{
		if(vs != null)
		{
			vs = null;
		}
	}
	
	// 首次调用只创建容器，不保存传入的字符串
	public void setVectorStr(String str)
	{
		Log.i("thwy000"," str:  "+str);
		// The first call after creation or cleanVector only allocates the list, so its string is
		// dropped.
		if(vs == null)
		{
			vs= new Vector<String>();
		}else{
			vs.add(str);
		}
	}
}
