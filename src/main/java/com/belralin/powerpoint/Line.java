/*
 * Holds one text line as an ordered list of TextBlock runs plus its top-left point, height and
 * width, which are public fields callers set. Callers add blocks, may shift or respace them
 * through adjustBlockInx and adjuestBlockCharInx, and then call draw, which renders the blocks and
 * overlays the part of a selection that falls in this line. The line's character range comes from
 * its blocks' number and text length. Cursor hit tests and cp-to-pixel lookups are passed to the
 * blocks in order.
 */
package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.Vector;

public class Line implements Cloneable {
	/**
	 * Set by the constructor or setFristLineFlag and read by isFristLine and getbFristLine.
	 */
	private boolean bFristLine = false;
	private Vector<TextBlock> mblocks = null;
	
	public int mHigh = 0;
	public int mwidth = 0;
	public Point beginxy = null;
	
	public Line(boolean _bFristLine) {
		bFristLine = _bFristLine;
		mblocks = new Vector<TextBlock>();
		beginxy = new Point();
	}
	
	public void addBlock(TextBlock _block) {
		mblocks.add(_block);
		// Each block after the first is told only the text length of the block just before it, not
		// a running total; e.g. blocks "ab", "cde", "f" get 2 and then 3.
		if (mblocks.size() > 1) {
			int prelength = mblocks.get(mblocks.size() - 2).getmText().length();
			mblocks.get(mblocks.size() - 1).setPreTextLength(prelength);
		}
	}

	// Draws the blocks of the line, then highlights the selected range inside this line
	public void draw(Canvas canvas, Paint io, int curcp, int selectBeginCP, int selectEndCP)
	{
		for(int i = 0; i < mblocks.size(); ++i)
		{
			TextBlock block = mblocks.elementAt(i);	
			// Every block is placed at the line's top plus its height, so mHigh must be set before
			// drawing.
			block.sety(beginxy.y + mHigh);
			block.draw(canvas, io, curcp, i);
		}
		
		// A selectEndCP of 0 or less means no selection and skips the overlay.
		if (selectEndCP > 0) {
			final PostionX retBeginxInfo = new PostionX();//cursor Position
			final PostionX retEndxInfo = new PostionX();
			final PostionX retBeginyInfo = new PostionX();//cursor Position
			final PostionX retEndyInfo = new PostionX();
		
			int beginCp = selectBeginCP;
			int endCp = selectEndCP;
			int beginNum = getLineBeginCp();
			int endNum = getLineEndCp();
			// Clamp the selection to this line; e.g. a line covering 10..25 with selection 5..15
			// highlights cp 10 to 15, while a selection of 30..40 draws nothing.
			if (selectEndCP < beginNum || selectBeginCP > endNum) {
				return;
			}
			if (beginNum > selectBeginCP) {
				beginCp = beginNum;
			}
			if (endNum < selectEndCP) {
				endCp = endNum;
			}
			// Only the x results are used; the rectangle spans the full line height from beginxy.y
			// to beginxy.y + mHigh.
			getCPPostion(io, beginCp, retBeginxInfo, retBeginyInfo);
			getCPPostion(io, endCp, retEndxInfo, retEndyInfo);
			io.setStyle(Paint.Style.FILL);
			// Drawn after the text with alpha 90 so the text shows through; io keeps this fill
			// style and colour after the call.
			io.setColor(Color.argb(90, 200, 200, 200));
			canvas.drawRect(retBeginxInfo.x, beginxy.y, retEndxInfo.x, beginxy.y + mHigh, io);
		}
	}
	
	
	// Same as draw above, with the found text marked by the blocks
	public void draw(Canvas canvas, Paint io, int curcp, int selectBeginCP, int selectEndCP, String sFindStr, int beginNum, int endNum)
	{
		for(int i = 0; i < mblocks.size(); ++i)
		{
			TextBlock block = mblocks.elementAt(i);	
			block.sety(beginxy.y + mHigh);
			// The find string and its range are passed unchanged to each block.
			block.draw(canvas, io, curcp, i, sFindStr, beginNum, endNum);
		}
		
		if (selectEndCP > 0) {
			final PostionX retBeginxInfo = new PostionX();//cursor Position
			final PostionX retEndxInfo = new PostionX();
			final PostionX retBeginyInfo = new PostionX();//cursor Position
			final PostionX retEndyInfo = new PostionX();
		
			int beginCp = selectBeginCP;
			int endCp = selectEndCP;
			// These locals need new names because the parameters beginNum and endNum hold the
			// found text's range, not this line's range.
			int beginNum1 = getLineBeginCp();
			int endNum1 = getLineEndCp();
			if (selectEndCP < beginNum1 || selectBeginCP > endNum1) {
				return;
			}
			if (beginNum1 > selectBeginCP) {
				beginCp = beginNum1;
			}
			if (endNum1 < selectEndCP) {
				endCp = endNum1;
			}
			getCPPostion(io, beginCp, retBeginxInfo, retBeginyInfo);
			getCPPostion(io, endCp, retEndxInfo, retEndyInfo);
			io.setStyle(Paint.Style.FILL);
			io.setColor(Color.argb(90, 200, 200, 200));
			canvas.drawRect(retBeginxInfo.x, beginxy.y, retEndxInfo.x, beginxy.y + mHigh, io);
		}
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Deep copy: beginxy gets a new Point and each block is cloned into a new Vector, so
		// editing the copy leaves this line untouched. Null clones are skipped, which can make the
		// copy shorter.
		Line line = (Line) super.clone();
		
		if (this.beginxy != null) {
			line.beginxy = new Point(this.beginxy);
		}
		
		if (this.mblocks != null) {
			line.mblocks = new Vector<TextBlock>();
			for (int i = 0; i < this.mblocks.size(); i++) {
				TextBlock block = (TextBlock) this.mblocks.get(i).clone();
				if (block != null) {
					line.mblocks.add(block);
				}
			}
		}
		
		return line;
	}
	
	/**
	 * Asks each block in turn; the first block that accepts the cp fills both outputs and ends the
	 * search, and false means no block of this line holds that cp.
	 */
	public boolean getCPPostion(Paint io,int getBeginCursorCPIndex, PostionX retBeginxInfo,PostionX retBeginyInfo)
	{
		for(int i = 0; i<mblocks.size(); i++)
		{
			
			TextBlock block = mblocks.elementAt(i);
			if(block.getCPPostion(io, getBeginCursorCPIndex, retBeginxInfo, retBeginyInfo))
			{
				return true;
			}	
		}
		
		return false;
	}
	
	/**
	 * Returns -1 when the line has no blocks.
	 */
	private int getLineBeginCp() {
		int beginCp = -1;
		if (mblocks != null && mblocks.size() > 0) {
			TextBlock block = mblocks.elementAt(0);
			beginCp = block.number;
		}
		return beginCp;
	}
	
	/**
	 * E.g. a last block at number 20 holding 5 characters gives 25; returns -1 when the line is
	 * empty.
	 */
	private int getLineEndCp() {
		int endCp = -1;
		if (mblocks != null && mblocks.size() > 0) {
			TextBlock block = mblocks.elementAt(mblocks.size() - 1);
			endCp = block.number + block.getStringLength();
		}
		return endCp;
	}
	
	public void setFristLineFlag(boolean bFristLine)
	{
		this.bFristLine = bFristLine;
	}
	
	public boolean isFristLine()
	{
		return bFristLine;
	}
	
	public void adjustBlockInx(int x) {
		for (int i = 0; i < mblocks.size(); i++) {
			TextBlock block = mblocks.elementAt(i);
			block.adjustx(x);
		}
	}
	
	/**
	 * Passes the same basex and space to every block's setFontSpace.
	 */
	public void adjuestBlockCharInx(int basex,int space)
	{
		for(int i = 0; i < mblocks.size(); i++)
		{
			TextBlock block =  mblocks.elementAt(i);
			block.setFontSpace(basex, space);
		}
	}
	
	// Returns the character index at x, or -1 when x is on no block
	public int setCursorInx(int x) {
		// A block's right edge is its x plus width plus fontSpace for each gap between characters;
		// e.g. x 100, width 40, space 2 and 5 characters give 148. A point left of the first block
		// returns that block's begin index, and a point right of the last block returns its end
		// index.
		for (int i = 0; i < mblocks.size(); i++) {
			TextBlock block = mblocks.elementAt(i);
			if (i == 0 && x < block.getx()) {
				return block.getBeginIndex();
			}

			if (i == (mblocks.size() - 1) && x > (block.getx() + block.width + block.getFontSpace()*(block.getmText().length()-1))) {
				return block.getEndIndex();
			}

			// The comparisons are strict, so an x exactly on a block edge moves on to the next
			// block and can end at -1.
			if (x > block.getx() && x < (block.getx() + block.width + block.getFontSpace()*(block.getmText().length()-1))) {
				return block.getMiddleIndex(x);
			}
		}

		return -1;
	}

	public boolean getbFristLine() {
		return bFristLine;
	}

	public Vector<TextBlock> getmblocks() {
		return mblocks;
	}

	public int getmHigh() {
		return mHigh;
	}

	public int getmwidth() {
		return mwidth;
	}

	public Point getbeginxy() {
		return beginxy;
	}
}
