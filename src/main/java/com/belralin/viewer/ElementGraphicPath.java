/*
 * Stores a vector path as packed x,y coordinates plus opcodes and replays it onto the canvas.
 * setall copies both into arrays it grows when needed; draw walks the opcodes, each consuming its
 * share of points, to build an android Path, then either records that path as a clip for the
 * current save level or applies the recorded clips and strokes and/or fills it by the flag bits.
 * Clip levels are shared between elements through the clipPath vector, indexed by iStateCount[0].
 */
package com.belralin.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Vector;

/**
 * <p>Title: ElementGraphicPath</p>
 * <p>Description: path图元存储类</p>
 */
public class ElementGraphicPath extends ElementPen{
	/**
	 * path clip动作， canvas也施行相应的clip动作
	 */
	public static final int OPT_PATH_CLIP   = 0x0004; 
	/**
	 * path close动作，将起点与终点连接起来
	 */
	public static final int OPT_PATH_CLOSE  = 0x0008;

	/**
	 * 空动作，不进行任何操作
	 */
	public static final int OPT_PATH_NONE   = 0x0000; // No path
	/**
	 * path描边动作
	 */
	public static final int OPT_PATH_STROKE = 0x0001; // Stroke path
	/**
	 * path填充动作
	 */
	public static final int OPT_PATH_FILL   = 0x0002; // Fill path


	/**
	 * 初始点容量大小
	 */
	protected static final int INITIAL_POINT_COUNT = 16;
	
	private int flag = 0;
	private int optCnt = 0;

	/**
	 * Points as x,y pairs; room for 48 points (96 floats) at first, replaced by a larger array
	 * when setall needs more.
	 */
	private float[] m_points = null;
	private int[]   m_opt    = null;
	private int     m_ptCnt  = 0;
	
	private int m_fcolor; // Fill color
	private int m_fstyle; // Fill style
	private int m_rotate;
	
	public ElementGraphicPath()
	{
		objType = 4;
		GraType = 4;
		m_points = new float[3 * 2 * INITIAL_POINT_COUNT];
		m_opt = new int [INITIAL_POINT_COUNT];
	}
	
	public void setall(float[] apoints, int[] aopts, int ptCnt, int oCnt, int fg, int fc, int fs, int lw, int lp, int lc, int fr)
	{
		super.setall(lc,lp,lw);

        flag = fg;
        optCnt = oCnt;

        m_fcolor = fc;
        m_fstyle = fs ;

		m_rotate = fr; // Rotate angle

		if (ptCnt*2 > m_points.length) {
			m_points = new float[ptCnt*2];
		}
		if (apoints != null && ptCnt > 0) {
			System.arraycopy(apoints, 0, m_points, 0, Math.min(ptCnt*2, apoints.length));
			// m_ptCnt never exceeds the pairs actually copied, which bounds the opcode walk in
			// draw.
			m_ptCnt = Math.min(ptCnt, apoints.length / 2);
		}
		else {
			m_ptCnt = 0;
		}

		if (oCnt > m_opt.length) {
			m_opt = new int[oCnt];
		}
		if (aopts != null && oCnt > 0) {
			System.arraycopy(aopts, 0, m_opt, 0, Math.min(oCnt, aopts.length));
		}
	}
	
	public void addobject(ElementPoint e) {}
	public void addopt(int opt) {}

	/**
	 * Point pairs each opcode consumes: move (4) and line (0) one, curve (2) three, short curve
	 * (1) and rectangle (5) two, close (3) and unknown codes none.
	 */
	private static int pointsForOpt(int opt) {
		switch (opt) {
			case 4:
			case 0:
				return 1;
			case 2:
				return 3;
			case 1:
			case 5:
				return 2;
			default:
				return 0;
		}
	}
	
	@Override
	public void draw(Canvas canvas, final Paint paint, int[] iStateCount, Vector<ClipPath> clipPath)
	{
		if (optCnt > 0) {
			int iopt, ipt;
			float fxpos = -1.0f, fypos = -1.0f, expos = -1.0f, eypos = -1.0f;
			float m1xpos = -1.0f, m1ypos = -1.0f, m2xpos = -1.0f, m2ypos = -1.0f;

			ipt = 0;
			Path myPath = new Path();
			paint.setAntiAlias(true);

			float[] points = m_points;
			int optLimit = Math.min(optCnt, m_opt.length);
			for (iopt = 0; iopt < optLimit; iopt++) {
				// A short points array ends the path rather than being read past m_ptCnt: with 4
				// points and opcodes 4, 2, 0 the move and curve use points 0 to 3 and the line
				// stops the loop.
				if (ipt + pointsForOpt(m_opt[iopt]) > m_ptCnt)
					break;
				switch(m_opt[iopt])
				{
					case 4: // move to
						fxpos = points[2*ipt + 0];
						fypos = points[2*ipt + 1];
						ipt += 1;
						myPath.moveTo(fxpos, fypos);
						break;
					case 0: // line to
						expos = points[2*ipt + 0];
						eypos = points[2*ipt + 1];
						ipt += 1;
						myPath.lineTo(expos, eypos);
						break;
					case 2: // curve to
						// Curve start pos
						m1xpos = points[2*ipt + 0];
						m1ypos = points[2*ipt + 1];
						ipt += 1;
						// Control pos
						m2xpos = points[2*ipt + 0];
						m2ypos = points[2*ipt + 1];
						ipt += 1;
						// Curve end pos
						expos = points[2*ipt + 0];
						eypos = points[2*ipt + 1];
						ipt += 1;
						// Draw
						myPath.cubicTo(m1xpos, m1ypos, m2xpos, m2ypos, expos, eypos);
						break;
					case 1: // short curve to
						// Curve start pos
						m1xpos = points[2*ipt + 0];
						m1ypos = points[2*ipt + 1];
						// The one read point serves as both control points of the cubic.
						ipt += 1;
						// Curve end pos
						expos = points[2*ipt + 0];
						eypos = points[2*ipt + 1];
						ipt += 1;
						// Draw
						myPath.cubicTo(m1xpos, m1ypos, m1xpos, m1ypos, expos, eypos);
						break;
					case 3: // close
						myPath.close();
						break;
					case 5: // rectangle
						// Rectangle start pos
						fxpos = points[2*ipt + 0];
						fypos = points[2*ipt + 1];
						ipt += 1;
						// Rectangle end pos
						expos = points[2*ipt + 0];
						eypos = points[2*ipt + 1];
						ipt += 1;

						// Multiples of 90, including 0 and -90, give the axis-aligned box with the
						// two points as opposite corners.
						if (m_rotate%90==0) {
							myPath.moveTo(fxpos, fypos);
							myPath.lineTo(expos, fypos);
							myPath.lineTo(expos, eypos);
							myPath.lineTo(fxpos, eypos);
							myPath.close();
						}
						else {
							// Negates the angle into 0..359 without changing m_rotate: 30
							// becomes 330.
							int rot = (-m_rotate+360)%360;
							float d = (float)((double)rot/180.0*Math.PI);
							// Rotating the diagonal by -d gives its lengths along the rectangle's
							// own sides; stepping them from the first point along the angle-d axes
							// gives the other two corners. Example: m_rotate -45 gives rot 45, and
							// points 0,0 and 0,2 give xtr = ytr ≈ 1.414 and corners 1,1 and -1,1.
							float xtr = (float) ((expos-fxpos)*Math.cos(-d) - (eypos-fypos)*Math.sin(-d));
							float ytr = (float) ((expos-fxpos)*Math.sin(-d) + (eypos-fypos)*Math.cos(-d));

							float brxpos = (float)(xtr*Math.cos(d)+fxpos);
							float brypos = (float)(xtr*Math.sin(d)+fypos);
							float tlxpos = (float) (-ytr*Math.sin(d)+fxpos);
							float tlypos = (float) (ytr*Math.cos(d)+fypos);

							myPath.moveTo(fxpos, fypos);
							myPath.lineTo(tlxpos, tlypos);
							myPath.lineTo(expos, eypos);
							myPath.lineTo(brxpos, brypos);
							myPath.close();
						}
						break;
					default:
						break;
				}
			}

			// A drawn path is clipped by every recorded level from cp down to 0, each level's
			// paths applied last to first; cp starts at the last level when fewer were recorded
			// than iStateCount[0].
			if((flag&OPT_PATH_CLIP) == 0 && iStateCount[0] > 0 && clipPath.size()>0)
			{
				int cp = iStateCount[0]-1;

				if(clipPath.size() < iStateCount[0])  //异常文件处理
					cp = clipPath.size()-1;

	            do {
				    ClipPath pathClip = clipPath.get(cp);

				    for (int cpp = pathClip.cPath.size()-1; cpp >= 0; cpp--) {
				    	canvas.clipPath(pathClip.cPath.get(cpp));
				    }
			    	cp--;
				}while(cp >= 0);
			}

            // A clip path is recorded, not drawn: levels are padded until one exists per state
            // count, and iStateCount[0] must be at least 1 to index the current one.
            if((flag&OPT_PATH_CLIP) != 0)
            {
            	while(clipPath.size()< iStateCount[0])
            		clipPath.add(new ClipPath());

            	clipPath.get(iStateCount[0]-1).cPath.add(myPath);
            	return ;
            }

            if((flag&OPT_PATH_CLOSE) != 0)
            	myPath.close();

            // Stroke
            if ((flag&OPT_PATH_STROKE) != 0) {
                paint.setStrokeWidth(mlineWidth);
                paint.setColor(0xff000000|mlineColor);
            }
            // Flooding Fill
            if ((flag&OPT_PATH_FILL) != 0) {
            	paint.setColor(0xff000000|m_fcolor);
            }

            // With both bits the fill color, set last, paints the whole path; fill alone uses
            // even-odd filling; with neither bit the path is stroked in whatever color the paint
            // already holds.
            if ((flag&OPT_PATH_STROKE) != 0 && (flag&OPT_PATH_FILL) != 0) {
            	paint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            else {
				if ((flag&OPT_PATH_FILL) != 0) {
					myPath.setFillType(Path.FillType.EVEN_ODD);
					paint.setStyle(Paint.Style.FILL);
				}
				else {
					paint.setStyle(Paint.Style.STROKE);
				}
            }
            
            canvas.drawPath(myPath, paint);
        }			
	}

	@Override
	public void clear() {}

	@Override
	public int getRelativeOffsetV(int y)
	{
		// Always 0 for paths.
		return 0;
	}
}
