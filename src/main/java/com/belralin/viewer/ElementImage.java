package com.belralin.viewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Vector;

/**
 * An image element: a picture file written by the engine into its temp path, drawn stretched
 * over its rect (page pixels), turned by angle degrees about the rect centre.
 */
public class ElementImage extends HVElement {
	// images drawn on the current page; reset to 0 before each page render
	public static int imagesCount = 0;
	private static boolean misExit = false;

	public String mimagePath;
	public int mxbgnLoc;
	public int mybgnLoc;
	public int mxendLoc;
	public int myendLoc;
	public float mrotateAngle;
	private boolean misSelected = false;

	public ElementImage()
	{
		objType = 5;
		GraType = 0;
	}

	public void setall(char[] name, int len, int xb, int yb, int xe, int ye, float angle)
	{
		mimagePath = new String(name, 0, len);
		mxbgnLoc = xb;
		mybgnLoc = yb;
		mxendLoc = xe;
		myendLoc = ye;
		mrotateAngle = angle;
		misSelected = false;
	}

	/**
	 * Stops the decoding of images while a page render is being stopped.
	 */
	public static void setExit(boolean isExit)
	{
		misExit = isExit;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int[] iStateCount, Vector<ClipPath> clipPath)
	{
		// The first image of a new page clears a stop asked for an earlier page.
		if (imagesCount++ == 0)
			misExit = false;
		if (misExit || mimagePath == null)
			return;
		RectF rc = new RectF(mxbgnLoc, mybgnLoc, mxendLoc, myendLoc);
		rc.sort();
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mimagePath, opt);
			// Decode no larger than needed: a 1000x800 picture in a 300x200 rect is read at 1/3.
			opt.inSampleSize = Math.max(1, Math.min(opt.outWidth / Math.max(1, (int)rc.width()),
					opt.outHeight / Math.max(1, (int)rc.height())));
			opt.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(mimagePath, opt);
		} catch (OutOfMemoryError e) {
		}
		if (bitmap == null || misExit)
			return;
		canvas.save();
		canvas.rotate(mrotateAngle, rc.centerX(), rc.centerY());
		canvas.drawBitmap(bitmap, null, rc, paint);
		canvas.restore();
	}

	@Override
	public void clear() {}

	@Override
	public int getRelativeOffsetV(int y)
	{
		return Math.max(mybgnLoc, myendLoc) > y ? 2 : 3;
	}

	/**
	 * p is in page pixels at 100%. A hit selects the image for getSelectedImagePath.
	 */
	@Override
	public boolean isHitImage(PointF p)
	{
		RectF rc = new RectF(mxbgnLoc, mybgnLoc, mxendLoc, myendLoc);
		rc.sort();
		misSelected = rc.contains(p.x, p.y);
		return misSelected;
	}

	@Override
	public String getSelectedImagePath()
	{
		return misSelected ? mimagePath : null;
	}

	@Override
	public void getSelectImageSize(int[] sz)
	{
		sz[0] = Math.abs(mxendLoc - mxbgnLoc);
		sz[1] = Math.abs(myendLoc - mybgnLoc);
	}
}
