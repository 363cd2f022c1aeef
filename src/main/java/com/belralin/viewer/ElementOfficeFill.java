/*
 * Stores one shape's fill description and paints it into a caller-supplied rectangle on an Android
 * Canvas. setfill records the fill type, fore and back colours, angle, focus, inset box and image
 * path, and setcolors appends gradient stops; both should run before any fill method. Each of the
 * four gradient methods first has parseColorByFucos expand the stored stops and the two colours
 * into a complete 0-to-1 stop list, then builds Android shaders from it, and paints nothing unless
 * moffice2003 is positive. imageFill instead loads mimageFilename, downsamples it against the
 * rectangle, and stretches or tiles it. The inherited HVElement hooks have empty bodies here.
 */
package com.belralin.viewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.belralin.Constant;

import java.io.IOException;
import java.util.Vector;

public class ElementOfficeFill extends HVElement {

	// Screen Fill Type
	public static final int HYF_NONE_FILL = 0;
	public static final int HYF_SOLID_FILL = 1;
	public static final int HYF_GRADSCALE_FILL = 2;
	public static final int HYF_GRADCENTER_FILL = 3;
	public static final int HYF_GRADSHAPE_FILL = 4;
	public static final int HYF_PATTERN_FILL = 5;
	public static final int HYF_TEXTURE_FILL = 6;
	/**
	 * Types above HYF_GRADSHAPE_FILL (pattern, texture, image) are the ones setfill marks as
	 * image-drawn; imageFill recolours only pattern fills.
	 */
	public static final int HYF_IMAGE_FILL = 7;

	// Picture Format
	public static final int PIC_FORMAT_NONE = 0;
	/**
	 * imageFill stretches the picture for values up to 1 (NONE and STRENCH) and tiles it for the
	 * two stacked formats.
	 */
	public static final int PIC_FORMAT_STRENCH = 1;
	public static final int PIC_FORMAT_STACKED = 2;
	public static final int PIC_FORMAT_STACKSCALED = 3;

	private final String TAG = "ElementOfficeFill";

	/**
	 * Must be positive for any of the four gradient methods to paint; zero leaves the area
	 * untouched.
	 */
	public int moffice2003;
	public int mfnouse;
	public int mFillType;
	/**
	 * Forced fully opaque by setfill; they pad the ends of the stop list in parseColorByFucos and
	 * are passed along for pattern images.
	 */
	public int mforecolor;
	public int mbackcolor;
	public String mimageFilename;
	public int mpicFormat;

	/**
	 * Stops in the order setcolors added them; parseColorByFucos treats the first as the lowest
	 * position and the last as the highest.
	 */
	public Vector<HYFSCOLOR> m_shColor;
	/**
	 * Insets read only by conerGradFill, each multiplied by the target width or height.
	 */
	public HYFRect m_gradRect;
	/**
	 * Degrees; lineGradFill matches exact values only, and zero also flips the sign of the focus.
	 */
	public float m_ctAngle;
	/**
	 * Selects the stop layout: 0, 50, -50, or any other value for the default.
	 */
	public int m_ctFocus;

	// Construction
	public ElementOfficeFill() {
		moffice2003 = 0;
		mfnouse = 0;
		mFillType = 0;
		// Until setfill runs, both colours are white with zero alpha.
		mforecolor = (int) 0x00ffffff;
		mbackcolor = (int) 0x00ffffff;
		mimageFilename = "";
		mpicFormat = PIC_FORMAT_NONE;

		m_gradRect = new HYFRect();
		m_ctAngle = (float) 0.0;
		m_ctFocus = 0;

		m_gradRect.left = m_gradRect.top = m_gradRect.right = m_gradRect.bottom = 0;
		m_shColor = new Vector<HYFSCOLOR>();
	}

	// Methods Inherited From HVElement
	@Override
	public void clear() {
	}

	@Override
	public void draw(Canvas canvas, Paint paint, int[] iStateCount,
			Vector<ClipPath> clipPath) {
	}

	@Override
	public int getRelativeOffsetV(int y) {
		return 0;
	}

	// Methods
	public void setfill(int fno, int ftype, int fcolor, int bcolor,
			char[] imgname, int imglen, int pf, float fang, int fcus,
			int fleft, int ftop, int fright, int fbottom, int officetype) {

		moffice2003 = officetype;
		mfnouse = fno;
		mFillType = ftype;
		// OR-ing in 0xff000000 keeps the RGB bits and sets full alpha, so an argument of 0x00ff00
		// becomes opaque green.
		mforecolor = 0xff000000 | fcolor;
		mbackcolor = 0xff000000 | bcolor;

		// A null name keeps the previous path rather than clearing it.
		if (imgname != null) {
			mimageFilename = new String(imgname);
		}

		mpicFormat = pf;
		m_ctAngle = fang;
		m_ctFocus = fcus;
		m_gradRect.left = fleft;
		m_gradRect.top = ftop;
		m_gradRect.right = fright;
		m_gradRect.bottom = fbottom;

		// pattern, texture and image fills are drawn as images
		if (mFillType > HYF_GRADSHAPE_FILL)
			objType = 5;
	}

	/**
	 * Appends one opaque stop; add them in ascending position, since the padding checks read only
	 * the first and last stop.
	 */
	public void setcolors(float pos, int color) {
		HYFSCOLOR scolor = new HYFSCOLOR();
		scolor.pos = pos;
		scolor.sColor = 0xff000000 | color;

		m_shColor.add(scolor);
	}

	/**
	 * Clears tempColor and refills it with a full stop list for the shaders, mirroring, halving or
	 * copying the stored stops by focus, and adding the fore or back colour only at an end the
	 * stops do not reach (stops exactly at 0 and 1 get no padding). Traces below use stops A at
	 * 0.2 and B at 0.8, fore F and back K.
	 */
	public void parseColorByFucos(Vector<HYFSCOLOR> tempColor) {
		tempColor.clear();

		// A zero angle takes the layout of the opposite focus, on every call: 50 uses the -50 one.
		int focus = m_ctFocus;
		if (m_ctAngle == 0.0) {
			focus = -m_ctFocus;
		}

		int i;

		// A focus other than 0, 50 or -50 falls to the default layout.
		switch (focus) {
		case 0:
			if (m_shColor.size() > 0) {
				if (m_shColor.get(m_shColor.size() - 1).pos < (double) (1.0)) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = 0.0f;
					scolor.sColor = mbackcolor;

					tempColor.add(scolor);
				}

				for (i = m_shColor.size(); i > 0; i--) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = (float) (1.0 - m_shColor.get(i - 1).pos);
					scolor.sColor = m_shColor.get(i - 1).sColor;

					tempColor.add(scolor);
				}

				if (m_shColor.get(0).pos > (double) 0.0) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = 1.0f;
					scolor.sColor = mforecolor;

					tempColor.add(scolor);
				}
			}

			else {
				// With no stops, runs plainly from back to fore.
				HYFSCOLOR scolor = new HYFSCOLOR();
				scolor.pos = 0.0f;
				scolor.sColor = mbackcolor;

				tempColor.add(scolor);

				HYFSCOLOR scolor1 = new HYFSCOLOR();
				scolor1.pos = 1.0f;
				scolor1.sColor = mforecolor;

				tempColor.add(scolor1);
			}
			break;
		case 50:
			if (m_shColor.size() > 0) {
				if (m_shColor.get(m_shColor.size() - 1).pos < 1.0) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = 0.0f;
					scolor.sColor = mbackcolor;

					tempColor.add(scolor);
				}

				for (i = m_shColor.size(); i > 0; i--) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = (float) ((1.0 - m_shColor.get(i - 1).pos) / 2.0);
					scolor.sColor = m_shColor.get(i - 1).sColor;

					tempColor.add(scolor);
				}

				// Starting at index 1 places the first stop only once, on the lower half; A is not
				// repeated at 0.6.
				for (i = 1; i < m_shColor.size(); i++) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = (float) (0.5 + m_shColor.get(i).pos / 2);
					scolor.sColor = m_shColor.get(i).sColor;

					tempColor.add(scolor);
				}

				if (m_shColor.get(m_shColor.size() - 1).pos < 1.0) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = 1.0f;
					scolor.sColor = mforecolor;

					tempColor.add(scolor);
				}
			}
			else {
				// With no stops: back at both ends, fore in the middle.
				HYFSCOLOR scolor = new HYFSCOLOR();
				scolor.pos = 0.0f;
				scolor.sColor = mbackcolor;

				tempColor.add(scolor);

				HYFSCOLOR scolor1 = new HYFSCOLOR();
				scolor1.pos = 0.5f;
				scolor1.sColor = mforecolor;

				tempColor.add(scolor1);

				HYFSCOLOR scolor2 = new HYFSCOLOR();
				scolor2.pos = 1.0f;
				scolor2.sColor = mbackcolor;

				tempColor.add(scolor2);
			}

			break;

		case -50:
			if (m_shColor.size() > 0) {
				if (m_shColor.get(0).pos > 0.0) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = 0.0f;
					scolor.sColor = mforecolor;

					tempColor.add(scolor);
				}

				for (i = 0; i < m_shColor.size(); i++) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = (float) (m_shColor.get(i).pos / 2);
					scolor.sColor = m_shColor.get(i).sColor;

					tempColor.add(scolor);
				}

				for (i = m_shColor.size() - 1; i > 0; i--) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					// With i running from size - 1 down to 1, index i - 1 skips the last stop, so
					// B appears once at 0.4 rather than twice.
					scolor.pos = (float) (1.0 - m_shColor.get(i - 1).pos / 2);
					scolor.sColor = m_shColor.get(i - 1).sColor;

					tempColor.add(scolor);
				}

				if (m_shColor.get(0).pos > 0.0) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = 1.0f;
					scolor.sColor = mbackcolor;

					tempColor.add(scolor);
				}
			} else {
				// With no stops: fore, back, fore.
				HYFSCOLOR scolor = new HYFSCOLOR();
				scolor.pos = 0.0f;
				scolor.sColor = mforecolor;

				tempColor.add(scolor);

				HYFSCOLOR scolor1 = new HYFSCOLOR();
				scolor1.pos = 0.5f;
				scolor1.sColor = mbackcolor;

				tempColor.add(scolor1);

				HYFSCOLOR scolor2 = new HYFSCOLOR();
				scolor2.pos = 1.0f;
				scolor2.sColor = mforecolor;

				tempColor.add(scolor2);
			}

			break;

		default:
			if (m_shColor.size() > 0) {
				if (m_shColor.get(0).pos > 0.0) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = 0.0f;
					scolor.sColor = mforecolor;

					tempColor.add(scolor);
				}

				for (i = 0; i < m_shColor.size(); i++) {
					// Adds the stored objects themselves, so tempColor shares them with m_shColor.
					tempColor.add(m_shColor.get(i));
				}

				if (m_shColor.get(m_shColor.size() - 1).pos < 1.0) {
					HYFSCOLOR scolor = new HYFSCOLOR();
					scolor.pos = 1.0f;
					scolor.sColor = mbackcolor;

					tempColor.add(scolor);
				}
			} else {
				// With no stops, fore to back.
				HYFSCOLOR scolor = new HYFSCOLOR();
				scolor.pos = 0.0f;
				scolor.sColor = mforecolor;

				tempColor.add(scolor);

				HYFSCOLOR scolor1 = new HYFSCOLOR();
				scolor1.pos = 1.0f;
				scolor1.sColor = mbackcolor;

				tempColor.add(scolor1);
			}

			break;
		}
	}

	// Linear Gradient Fill
	public void lineGradFill(Canvas canvas, Paint paint, RectF rc) {
		// Paints rc with one linear gradient whose axis m_ctAngle picks, so stops 0 and 1 land on
		// opposite edges or projected corners.
		Vector<HYFSCOLOR> tempColor = new Vector<HYFSCOLOR>();
		// Get Rect Height & Width
		float rcW = rc.right - rc.left;
		float rcH = rc.bottom - rc.top;
		// The 2 Gradient Positions
		PointF ptStart = new PointF(rc.left, rc.top);
		PointF ptEnd = new PointF(rc.right, rc.bottom);
		// The Center Point of the Rect
		PointF ptCenter = new PointF((float) ((rc.left + rc.right) / 2.0),
				(float) ((rc.top + rc.bottom) / 2.0));

		if (moffice2003 > 0) {
			parseColorByFucos(tempColor);

			// Horizontal gradient
			if (m_ctAngle == -90.0 || m_ctAngle == 90.0 || m_ctAngle == 270.0) {
				// Judge if Positive or Reverse
				if (m_ctAngle == 270.0) {
					// 270 runs right to left across the vertical middle; the else branch runs -90
					// and 90 left to right.
					ptStart = new PointF(rc.right,
							(float) ((rc.top + rc.bottom) / 2.0));
					ptEnd = new PointF(rc.left,
							(float) ((rc.top + rc.bottom) / 2.0));
				} else {
					ptStart = new PointF(rc.left,
							(float) ((rc.top + rc.bottom) / 2.0));
					ptEnd = new PointF(rc.right,
							(float) ((rc.top + rc.bottom) / 2.0));
				}
			}

			else if (m_ctAngle == -135.0 || m_ctAngle == 45.0
					|| m_ctAngle == 225.0) {
				// Get the Slope of the Perpendicular Line
				float k = rcW / rcH;
				// Get the Offset
				float b = ptCenter.y - ptCenter.x * k;
				// Get the Cross Point With Rect
				float x0 = (rc.top * k + rc.left - k * b) / (k * k + 1);
				// The ends are the feet of perpendiculars from the top-left and bottom-right
				// corners onto the line through the centre with slope k. For a 100 by 100 square,
				// k is 1 and b is 0, giving (0,0) and (100,100), the corners themselves.
				float y0 = (k * k * rc.top + rc.left * k + b) / (k * k + 1);
				float x1 = (rc.bottom * k + rc.right - k * b) / (k * k + 1);
				float y1 = (k * k * rc.bottom + rc.right * k + b) / (k * k + 1);
				// Judge if Positive or Reverse. Convert the Cross Point to 2
				// Position Points
				if (m_ctAngle == 225.0) {
					// 225 swaps the ends, running from the bottom-right end back to the top-left.
					ptStart = new PointF(x1, y1);
					ptEnd = new PointF(x0, y0);
				} else {
					ptStart = new PointF(x0, y0);
					ptEnd = new PointF(x1, y1);
				}
			}
			// If Slope < 0
			else if (m_ctAngle == -45.0 || m_ctAngle == 135.0
					|| m_ctAngle == 315.0) {
				// Same As the Above Case
				float k = -rcW / rcH;
				// Negated slope, with the bottom-left and top-right corners projected; the same
				// square gives b = 100 and ends (0,100) and (100,0).
				float b = ptCenter.y - ptCenter.x * k;
				float x0 = (rc.bottom * k + rc.left - k * b) / (k * k + 1);
				float y0 = (k * k * rc.bottom + rc.left * k + b) / (k * k + 1);
				float x1 = (rc.top * k + rc.right - k * b) / (k * k + 1);
				float y1 = (k * k * rc.top + rc.right * k + b) / (k * k + 1);

				// 315 swaps the ends, running top-right to bottom-left.
				if (m_ctAngle == 315.0) {
					ptStart = new PointF(x1, y1);
					ptEnd = new PointF(x0, y0);
				} else {
					ptStart = new PointF(x0, y0);
					ptEnd = new PointF(x1, y1);
				}
			} else if (m_ctAngle == 180.0) {
				// 180 runs bottom to top through the horizontal middle.
				ptStart = new PointF((float) ((rc.left + rc.right) / 2.0),
						rc.bottom);
				ptEnd = new PointF((float) ((rc.left + rc.right) / 2.0), rc.top);
			} else {
				// Every angle not matched above, 0 included, runs top to bottom.
				ptStart = new PointF((float) ((rc.left + rc.right) / 2.0),
						rc.top);
				ptEnd = new PointF((float) ((rc.left + rc.right) / 2.0),
						rc.bottom);
			}

		} else {
			return; // no stops without the office flag: nothing is drawn, as in the other gradient fills
		} // end if(moffice2003>0)

		paint.setAntiAlias(true);

		// Copies the stops into the parallel arrays LinearGradient takes; CLAMP repeats the end
		// colours beyond the axis ends, which covers any part of rc past a projected end.
		int iSize = tempColor.size();
		int colors[] = new int[iSize];
		float positions[] = new float[iSize];
		for (int i = 0; i < iSize; i++) {
			HYFSCOLOR scolor = (HYFSCOLOR) tempColor.get(i);
			colors[i] = scolor.sColor;
			positions[i] = scolor.pos;
		}
		LinearGradient linearGradient = new LinearGradient(ptStart.x,
				ptStart.y, ptEnd.x, ptEnd.y, colors, positions,
				Shader.TileMode.CLAMP);

		paint.setShader(linearGradient);

		canvas.drawRect(rc, paint);
		// Cleared so the shader does not carry into later draws with the same Paint.
		paint.setShader(null);

	}

	// Corner Gradient Fill
	public void conerGradFill(Canvas canvas, Paint paint, RectF rc) {
		// The Start & End Position
		PointF ptStart = new PointF();
		PointF ptEnd = new PointF();

		// The Temp Fill Color & TransFormed Color
		Vector<HYFSCOLOR> tempColor = new Vector<HYFSCOLOR>();
		// The Temp Path
		Path myPath = new Path();

		float rcW = rc.right - rc.left;
		float rcH = rc.bottom - rc.top;
		// Inner box inset from rc: with all insets 0 on a 100 by 100 rc it is the whole rect, and
		// an inset of 1 moves that edge across the full width or height.
		float x0 = rc.left + m_gradRect.left * rcW;
		float y0 = rc.top + m_gradRect.top * rcH;
		float x1 = rc.right - m_gradRect.right * rcW;
		float y1 = rc.bottom - m_gradRect.bottom * rcH;

		// Save Canvas State
		canvas.save();

		// The outer save sits before this check, so the final restore pairs with it whether or not
		// anything is drawn.
		if (moffice2003 > 0) {
			parseColorByFucos(tempColor);

			paint.setAntiAlias(true);

			int iSize = tempColor.size();
			int colors[] = new int[iSize];
			float positions[] = new float[iSize];

			// First pass: a horizontal gradient along the box's top edge, x0 to x1, covers all of
			// rc.
			ptStart.set(x0, y0);
			ptEnd.set(x1, y0);
			LinearGradient linearGradient;

			for (int i = 0; i < iSize; i++) {
				HYFSCOLOR scolor = (HYFSCOLOR) tempColor.get(i);
				colors[i] = scolor.sColor;
				positions[i] = scolor.pos;
			}
			linearGradient = new LinearGradient(ptStart.x, ptStart.y, ptEnd.x,
					ptEnd.y, colors, positions, Shader.TileMode.CLAMP);

			paint.setShader(linearGradient);
			canvas.drawRect(rc, paint);

			// Save State for Path Clip
			canvas.save();

			// Second pass is clipped to the triangle (x0,y0), (x0,y1), (x1,y1), the lower-left
			// half of the box, where a vertical y0-to-y1 gradient replaces the first; the two meet
			// on the diagonal.
			myPath.moveTo(x0, y0);
			myPath.lineTo(x0, y1);
			myPath.lineTo(x1, y1);
			myPath.lineTo(x0, y0);
			canvas.clipPath(myPath, Region.Op.INTERSECT);

			ptStart.set(x0, y0);
			ptEnd.set(x0, y1);

			// Reuses the same colour and position arrays with the new axis.
			linearGradient = new LinearGradient(ptStart.x, ptStart.y, ptEnd.x,
					ptEnd.y, colors, positions, Shader.TileMode.CLAMP);

			paint.setShader(linearGradient);
			canvas.drawRect(rc, paint);

			paint.setShader(null);
			// Restore State
			canvas.restore();

		} // end if(moffice2003>0)
			// Restore State
		canvas.restore();

	}

	// Rectangle Gradient Fill
	public void shapeGradFill(Canvas canvas, Paint paint, RectF rc) {
		// The Temp Fill Color & TransFormed Color
		Vector<HYFSCOLOR> tempColor = new Vector<HYFSCOLOR>();
		// The Temp Path to Clip the Canvas to Perform Fill
		Path myQpath = new Path();

		// Save Canvas State
		canvas.save();

		// The Center Point / Center Point Fill Initial Color
		PointF ptCenter = new PointF((float) ((rc.left + rc.right) / 2.0),
				(float) ((rc.top + rc.bottom) / 2.0));

		// Four gradients each run from the centre (position 0) out to one edge (position 1); the
		// top and bottom halves are painted whole, then the left and right triangles are painted
		// over them, giving rectangular bands with seams on the diagonals.
		if (moffice2003 > 0) {
			parseColorByFucos(tempColor);

			// ptStart aliases ptCenter but is only read; ptEnd is a separate point reset before
			// each later pass.
			PointF ptStart = ptCenter;
			PointF ptEnd = new PointF(ptCenter.x, rc.top);
			RectF tempRc = new RectF(rc.left, rc.top, rc.right, ptCenter.y);

			int iSize = tempColor.size();
			int colors[] = new int[iSize];
			float positions[] = new float[iSize];
			for (int i = 0; i < iSize; i++) {
				HYFSCOLOR scolor = (HYFSCOLOR) tempColor.get(i);
				colors[i] = scolor.sColor;
				positions[i] = scolor.pos;
			}
			LinearGradient linearGradient = new LinearGradient(ptStart.x,
					ptStart.y, ptEnd.x, ptEnd.y, colors, positions,
					Shader.TileMode.CLAMP);

			paint.setShader(linearGradient);

			canvas.drawRect(tempRc, paint);

			ptStart = ptCenter;
			ptEnd.set(ptCenter.x, rc.bottom);
			tempRc.set(rc.left, ptCenter.y, rc.right, rc.bottom);

			linearGradient = new LinearGradient(ptStart.x, ptStart.y, ptEnd.x,
					ptEnd.y, colors, positions, Shader.TileMode.CLAMP);
			paint.setShader(linearGradient);
			canvas.drawRect(tempRc, paint);

			// Left Corner
			canvas.save();
			// Triangle from the top-left corner through the centre to the bottom-left corner;
			// inside it the centre-to-left gradient overwrites the halves.
			myQpath.moveTo(rc.left, rc.top);
			myQpath.lineTo(ptCenter.x, ptCenter.y);
			myQpath.lineTo(rc.left, rc.bottom);
			myQpath.lineTo(rc.left, rc.top);
			canvas.clipPath(myQpath, Region.Op.INTERSECT);

			ptStart = ptCenter;
			ptEnd.set(rc.left, ptCenter.y);
			tempRc.set(rc.left, rc.top, ptCenter.x, rc.bottom);
			linearGradient = new LinearGradient(ptStart.x, ptStart.y, ptEnd.x,
					ptEnd.y, colors, positions, Shader.TileMode.CLAMP);
			paint.setShader(linearGradient);
			canvas.drawRect(tempRc, paint);

			// Dropping the left clip before the right side is set up.
			canvas.restore();

			// Right Corner
			canvas.save();
			// myQpath still holds the left triangle, so this clip covers both triangles; drawing
			// only the right-half rectangle confines the paint to the right one.
			myQpath.moveTo(rc.right, rc.top);
			myQpath.lineTo(ptCenter.x, ptCenter.y);
			myQpath.lineTo(rc.right, rc.bottom);
			myQpath.lineTo(rc.right, rc.top);
			canvas.clipPath(myQpath, Region.Op.INTERSECT);

			ptStart = ptCenter;
			ptEnd.set(rc.right, ptCenter.y);
			tempRc.set(ptCenter.x, rc.top, rc.right, rc.bottom);
			linearGradient = new LinearGradient(ptStart.x, ptStart.y, ptEnd.x,
					ptEnd.y, colors, positions, Shader.TileMode.CLAMP);
			paint.setShader(linearGradient);
			canvas.drawRect(tempRc, paint);

			canvas.restore();

			paint.setShader(null);
		} // end if(moffice2003>0)
		// Pairs with the save made before the flag check.
		canvas.restore();
	}

	// Radial Gradient Fill
	public void radialGradFill(Canvas canvas, Paint paint, RectF rc) {
		// Centres a radial gradient on rc with the smaller half-extent as radius, so a 200 by 100
		// rc gives radius 50; CLAMP fills the rest of rc, out to the corners, with the last stop's
		// colour.
		Vector<HYFSCOLOR> tempColor = new Vector<HYFSCOLOR>();

		canvas.save();

		paint.setAntiAlias(true);
		PointF ptCenter = new PointF((float) ((rc.left + rc.right) / 2.0),
				(float) ((rc.top + rc.bottom) / 2.0));

		float xr = (float) ((rc.right - rc.left) / 2.0);
		float yr = (float) ((rc.bottom - rc.top) / 2.0);
		float radius;

		if (xr < yr)
			radius = xr;
		else
			radius = yr;

		if (moffice2003 > 0) {
			parseColorByFucos(tempColor);

			int iSize = tempColor.size();
			int colors[] = new int[iSize];
			float positions[] = new float[iSize];

			for (int i = 0; i < iSize; i++) {
				HYFSCOLOR scolor = (HYFSCOLOR) tempColor.get(i);
				colors[i] = scolor.sColor;
				positions[i] = scolor.pos;
			}
			RadialGradient radialGradient = new RadialGradient(ptCenter.x,
					ptCenter.y, radius, colors, positions, Shader.TileMode.CLAMP);

			paint.setShader(radialGradient);
			canvas.drawRect(rc, paint);
			paint.setShader(null);
		} // end if(moffice2003>0)

		canvas.restore();
	}

	// Pic Fill
	public void imageFill(Canvas canvas, Paint paint, RectF rc) {
		// Saved before clipping to rc so tiles or a stretched bitmap stay inside it; the exits
		// below restore it.
		canvas.save();

		canvas.clipRect(rc, Region.Op.INTERSECT);

		// step 1 : read file
		byte[] filecontent = null;

		// A read failure or empty content returns with the canvas unchanged.
		try {
			filecontent = Constant.ReadFileToArray(mimageFilename);
		} catch (IOException e) {
			canvas.restore();
			return;
		}

		if (filecontent.length <= 0) {
			canvas.restore();
			return;
		}

		// Pattern fills hand the fore and back colours to Constant.EnableColorTable on the bytes
		// before decoding.
		if (mFillType == HYF_PATTERN_FILL) {
			Constant.EnableColorTable(filecontent, mforecolor, mbackcolor);
		}

		// step 2 : decode file to bitmap
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only pass takes the size from the file on disk without allocating pixels; the
			// later pixel decode uses filecontent.
			options.inJustDecodeBounds = true;
			options.inSampleSize = 1;
			BitmapFactory.decodeFile(mimageFilename, options);
			int orgHeight = options.outHeight;
			int orgWidth = options.outWidth;
			if (orgHeight <= 0 || orgWidth <= 0)
				System.out.println("This is not picture");
			// When the picture is at least as tall or as wide as rc, inSampleSize is the larger
			// integer ratio: 800 by 600 into a 200 by 100 rc gives 600/100 = 6 against 800/200 =
			// 4, so 6; one ratio is at least 1 in this branch.
			if (orgHeight >= (int) (rc.bottom - rc.top)
					|| orgWidth >= (int) (rc.right - rc.left)) {
				int scaleheight = orgHeight / (int) (rc.bottom - rc.top);
				int scalewidth = orgWidth / (int) (rc.right - rc.left);

				options.inSampleSize = (scaleheight > scalewidth ? scaleheight : scalewidth);
				options.inJustDecodeBounds = false;
				options.inPurgeable = true;
				options.inInputShareable = true;
				bitmap = BitmapFactory.decodeByteArray(filecontent, 0,
						filecontent.length, options);
			} else {
				// Pictures smaller than rc in both directions decode at full size.
				bitmap = BitmapFactory.decodeByteArray(filecontent, 0,
						filecontent.length);
			}

			// step 3 : draw bitmap
			if (bitmap != null) {
				int imgW = bitmap.getWidth();
				int imgH = bitmap.getHeight();

				// stacked formats tile the picture, the others stretch it
				if (mpicFormat > 1) {
					// Ceiling division counts the tiles: rc 250 wide with 100-pixel tiles gives
					// (250 + 99) / 100 = 3, the last cut off by the clip.
					int numX = (int) (rc.right - rc.left + imgW - 1.0f) / imgW;
					int numY = (int) (rc.bottom - rc.top + imgH - 1.0f) / imgH;
					float x0, y0;
					for (int i = 0; i < numY; i++) {
						y0 = rc.top + i * imgH;
						for (int j = 0; j < numX; j++) {
							x0 = rc.left + j * imgW;
							canvas.drawBitmap(bitmap, null, new RectF(x0, y0,
									x0 + imgW, y0 + imgH), paint);
						}
					}
				} else {
					// Stretched to fill rc, aspect ratio ignored.
					canvas.drawBitmap(bitmap, null, rc, paint);
				}

				// Recycled right after drawing, so each call decodes again.
				bitmap.recycle();
				bitmap = null;
			}
		} catch (OutOfMemoryError e2) {
		} catch (Exception e2) {
		}

		// Also reached after a caught decode or draw error, keeping the save matched.
		canvas.restore();
	}
}
