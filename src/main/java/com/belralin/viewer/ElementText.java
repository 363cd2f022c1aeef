package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.belralin.Constant;

import java.util.Arrays;
import java.util.Vector;

/**
 * A run of text on one line. The engine gives its characters, the box they fill (page pixels at
 * 100%: left, top, width, height), font size, colour and style (bit 1 bold, bit 2 italic). The
 * text is stretched to the box width and sits on the box bottom. Keeps the selected characters
 * for copying.
 */
public class ElementText extends HVElement {
	public char[] mtext = new char[0];
	public int mxLoc;
	public int myLoc;
	public int mwidth;
	public int mheight;
	public float mfontSize;
	public int mcolor;
	public int mstyle;

	// selected characters [mselBegin, mselEnd) and their rect in zoomed page pixels
	private int mselBegin = 0;
	private int mselEnd = 0;
	private RectF mselRect = null;
	// the selection goes on past this line's end, to the next line
	private boolean mselBreak = false;

	public ElementText()
	{
		objType = 2;
		GraType = 0;
	}

	public void setall(char[] text, int len, int x, int y, int w, int h, float size, int color, int style)
	{
		mtext = Arrays.copyOf(text, len);
		mxLoc = x;
		myLoc = y;
		mwidth = w;
		mheight = h;
		mfontSize = size;
		mcolor = color;
		mstyle = style;
		resetSelection();
	}

	private void setFont(Paint p)
	{
		p.setTextSize(mfontSize);
		p.setTypeface(Constant.g_typeface != null ? Constant.g_typeface
				: Typeface.create(Typeface.SERIF, mstyle & Typeface.BOLD_ITALIC));
		p.setTextScaleX(1.0f);
		float w = p.measureText(mtext, 0, mtext.length);
		if (mwidth > 0 && w > 0)
			p.setTextScaleX(mwidth / w);
	}

	/**
	 * x of each character edge at 100%: edge i is the left of character i.
	 */
	private float[] getEdges(Paint p)
	{
		float[] widths = new float[mtext.length];
		float[] edges = new float[mtext.length + 1];
		setFont(p);
		p.getTextWidths(mtext, 0, mtext.length, widths);
		p.setTextScaleX(1.0f);
		edges[0] = mxLoc;
		for (int i = 0; i < widths.length; i++)
			edges[i+1] = edges[i] + widths[i];
		return edges;
	}

	// count of characters whose middle lies left of x
	private int indexAt(float[] edges, float x)
	{
		int i = 0;
		while (i < mtext.length && (edges[i] + edges[i+1]) / 2 < x)
			i++;
		return i;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int[] iStateCount, Vector<ClipPath> clipPath)
	{
		if (mtext.length == 0)
			return;
		setFont(paint);
		paint.setStyle(Paint.Style.FILL);
		// A text file is drawn again in new colours without a new render, so its colour is read here.
		paint.setColor(Constant.docType == Constant.DOC_TYPE_TXT ? Constant.sysfontColor : 0xff000000 | mcolor);
		canvas.drawText(mtext, 0, mtext.length, mxLoc, myLoc + mheight - paint.descent(), paint);
		paint.setTextScaleX(1.0f);
	}

	// Kept as is: a text page's element list is drawn again after a colour change.
	@Override
	public void clear() {}

	@Override
	public int getRelativeOffsetV(int y)
	{
		if (myLoc > y)
			return VERTICAL_COORD_BELOW;
		return myLoc + mheight < y ? VERTICAL_COORD_ABOVE : VERTICAL_COORD_CONTAIN;
	}

	/**
	 * rect is in page pixels zoomed by factor.
	 */
	@Override
	public boolean isLineSelected(RectF rect, Paint paint, float factor)
	{
		return RectF.intersects(rect, new RectF(mxLoc * factor, myLoc * factor,
				(mxLoc + mwidth) * factor, (myLoc + mheight) * factor));
	}

	/**
	 * The first selected line is taken from the rect's left, the last up to its right, lines
	 * between them whole.
	 */
	@Override
	public boolean calculateSelection(RectF rect, boolean isFirst, boolean isEnd, Paint paint, float factor)
	{
		float[] edges = getEdges(paint);
		mselBegin = isFirst ? indexAt(edges, rect.left / factor) : 0;
		mselEnd = isEnd ? Math.max(mselBegin, indexAt(edges, rect.right / factor)) : mtext.length;
		mselBreak = !isEnd;
		mselRect = null;
		if (mselEnd > mselBegin)
			mselRect = new RectF(edges[mselBegin] * factor, myLoc * factor,
					edges[mselEnd] * factor, (myLoc + mheight) * factor);
		return mselRect != null;
	}

	@Override
	public void resetSelection()
	{
		mselBegin = mselEnd = 0;
		mselRect = null;
	}

	@Override
	public String getSelectedString()
	{
		return mselRect == null ? null : new String(mtext, mselBegin, mselEnd - mselBegin) + (mselBreak ? "\n" : "");
	}

	@Override
	public void getMaxRect(RectF rect)
	{
		if (mselRect != null)
			rect.union(mselRect);
	}

	@Override
	public RectF getSelectionRect()
	{
		return mselRect;
	}

	@Override
	public String getTitleString()
	{
		return new String(mtext);
	}
}
