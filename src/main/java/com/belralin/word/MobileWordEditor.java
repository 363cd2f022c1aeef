/*
 * Wraps an int editor handle. When built from a WordEditorView, it forwards page-count,
 * first-page, recalculation-progress, line-recalculation and overflow notices to that view. The
 * view constructor sets the handle to 0, so isEmpty() is true there. The int constructor leaves
 * mwev null, so the forwarding methods need the view constructor. The painter and editor getters
 * return WordEditorView's static renderdevice and mwe.
 */
package com.belralin.word;

import com.belralin.graphic.graphicPainter;

public class MobileWordEditor {
	public int meditorhandle;
	
	private WordEditorView mwev = null;
	public MobileWordEditor(WordEditorView mwv)
	{
		meditorhandle = 0;
		mwev = mwv;
	}
	
	public MobileWordEditor(int eh)
	{
		meditorhandle = eh;
	}

	public boolean isEmpty() {
		return meditorhandle == 0;
	}

	public void pageNumChanged(int pagenum)
	{
		mwev.pageNumChanged(pagenum);
	}
	
	public void canShowFirstPage( int pagecount) {
		mwev.canShowFirstPage(pagecount);
	}
	
	public void sethasNonEditContents(int hasNonEditContents) {
		mwev.sethasNonEditContents(hasNonEditContents);
	}
	
	/**
	 * Blocks the calling thread for nLength milliseconds. An interrupt is printed and swallowed,
	 * so the method simply returns early.
	 */
	public void sleep(int nLength)
	{
		try {
			Thread.sleep(nLength);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void setRecalculationProgress(int nRecalculationProgress)
	{
		mwev.setRecalculationProgress(nRecalculationProgress);
	}
	
	public void recalculatLines()
	{
		mwev.recalculateLines();
	}
	
	public void overFlow() {
		mwev.overFlow();
	}

	/**
	 * Both painter getters, like both editor getters below, return the same static field and
	 * differ only in name.
	 */
	public graphicPainter initGetPaiter(){ return WordEditorView.renderdevice; }
	public graphicPainter getPaiter(){ return WordEditorView.renderdevice; }
	
	public MobileWordEditor DrawGetMwe(){ return WordEditorView.mwe; }
	public MobileWordEditor initGetMwe(){ return WordEditorView.mwe; }
}
