package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Draws flowchart auto shapes and a heart onto a Canvas. The fill comes from PPTFill; the outline
 * style comes from mlineInfo.
 */
public class PPTAutoShape extends PPTFill implements Cloneable {

    /**
     * Optional. When null, the shape draws without text.
     */
    private TextBox mTextBox = null;
    /**
     * Every draw method dereferences this without a null check, so it must be set before any shape
     * is drawn.
     */
    private PPTFill.LineInfo mlineInfo = null;

    /**
     * Builds three stacked document outlines, each shifted w/20 across and h/12 down from the
     * previous one. The four branches mirror the offsets for each drag direction. If x1 == x2 or
     * y1 == y2, no branch matches and the returned path is empty.
     */
    private Path drawflowChartMultidocument(int x1, int y1, int x2, int y2) {
        Path path = new Path();
        float w, h;
        w = Math.abs(x2 - x1);
        h = (float) Math.abs(y2 - y1);
        // Back sheet. It spans from 2*w/20 in from x1 to x2, with a wavy bottom edge that ends h/3
        // above y2.
        if (x1 < x2 && y1 < y2) {
            path.moveTo(x2, y1);
            path.lineTo(x1 + 2 * w / 20f, y1);
            path.lineTo(x1 + 2 * w / 20f, y2 - h / 6f - h / 20f);
            path.cubicTo(x1 + 2 * w / 20f + 17 * w / 40f, y2 - h / 6f + h / 20f, x2 - 17 * w / 40f, y2 - h / 6f - 5 * h / 24f, x2, y2 - h / 2f + h / 6f);
            path.close();

            // Middle sheet, shifted by w/20 and h/12. Example: w=200, h=120 shifts it 10 right and
            // 10 down.
            path.moveTo(x2 - w / 20f, y1 + h / 12f);
            path.lineTo(x1 + w / 20f, y1 + h / 12f);
            path.lineTo(x1 + w / 20f, y2 - h / 6f - h / 20f + h / 12f);
            path.cubicTo(x1 + w / 20f + 17 * w / 40f, y2 - h / 6f + h / 20f + h / 12f, x2 - 18 * w / 40f, y2 - h / 6f - 5 * h / 24f + h / 12f, x2 - w / 20f, y2 - h / 2f + h / 6f + h / 12f);
            path.close();

            // Front sheet. It starts at x1 and h/6 down, so it is drawn last and lies on top.
            path.moveTo(x2 - 2 * w / 20f, y1 + h / 6f);
            path.lineTo(x1, y1 + h / 6f);
            path.lineTo(x1, y2 - h / 6f - h / 20f + h / 6f);
            path.cubicTo(x1 + 17 * w / 40f, y2 - h / 6f + h / 20f + h / 6f, x2 - 15 * w / 40f, y2 - 5 * h / 24f, x2 - 2 * w / 20f, y2 - h / 2f + h / 6f + h / 6f);
            path.close();

        } else if (x1 > x2 && y1 < y2) {
            path.moveTo(x2, y1);
            path.lineTo(x1 - 2 * w / 20f, y1);
            path.lineTo(x1 - 2 * w / 20f, y2 - h / 6f - h / 20f);
            path.cubicTo(x1 - 2 * w / 20f - 17 * w / 40f, y2 - h / 6f + h / 20f, x2 + 17 * w / 40f, y2 - h / 6f - 5 * h / 24f, x2, y2 - h / 2f + h / 6f);
            path.close();

            path.moveTo(x2 + w / 20f, y1 + h / 12f);
            path.lineTo(x1 - w / 20f, y1 + h / 12f);
            path.lineTo(x1 - w / 20f, y2 - h / 6f - h / 20f + h / 12f);
            path.cubicTo(x1 - w / 20f - 17 * w / 40f, y2 - h / 6f + h / 20f + h / 12f, x2 + 18 * w / 40f, y2 - h / 6f - 5 * h / 24f + h / 12f, x2 + w / 20f, y2 - h / 2f + h / 6f + h / 12f);
            path.close();

            path.moveTo(x2 + 2 * w / 20f, y1 + h / 6f);
            path.lineTo(x1, y1 + h / 6f);
            path.lineTo(x1, y2 - h / 6f - h / 20f + h / 6f);
            path.cubicTo(x1 - 17 * w / 40f, y2 - h / 6f + h / 20f + h / 6f, x2 + 15 * w / 40f, y2 - 5 * h / 24f, x2 + 2 * w / 20f, y2 - h / 2f + h / 6f + h / 6f);
            path.close();
        } else if (x1 < x2 && y1 > y2) {
            // y1 is saved before the sheets are offset from it. For this upward drag the later
            // sheets step by -h/12 and -h/6.
            int temp = y1;
            path.moveTo(x2, y1);
            path.lineTo(x1 + 2 * w / 20f, y1);
            path.lineTo(x1 + 2 * w / 20f, y2 + h / 6f + h / 20f);
            path.cubicTo(x1 + 2 * w / 20f + 17 * w / 40f, y2 + h / 6f - h / 20f, x2 - 17 * w / 40f, y2 + h / 6f + 5 * h / 24f, x2, y2 + h / 2f - h / 6f);
            path.close();

            path.moveTo(x2 - w / 20f, temp - h / 12f);
            path.lineTo(x1 + w / 20f, temp - h / 12f);
            path.lineTo(x1 + w / 20f, y2 + h / 6f + h / 20f - h / 12f);
            path.cubicTo(x1 + w / 20f + 17 * w / 40f, y2 + h / 6f - h / 20f - h / 12f, x2 - 18 * w / 40f, y2 + h / 6f + 5 * h / 24f - h / 12f, x2 - w / 20f, y2 + h / 2f - h / 6f - h / 12f);
            path.close();

            path.moveTo(x2 - 2 * w / 20f, temp - h / 6f);
            path.lineTo(x1, temp - h / 6f);
            path.lineTo(x1, y2 + h / 6f + h / 20f - h / 6f);
            path.cubicTo(x1 + 17 * w / 40f, y2 + h / 6f - h / 20f - h / 6f, x2 - 15 * w / 40f, y2 + 5 * h / 24f, x2 - 2 * w / 20f, y2 + h / 2f - h / 6f - h / 6f);
            path.close();
        } else if (x1 > x2 && y1 > y2) {
            int temp2 = y1;
            path.moveTo(x2, y1);
            path.lineTo(x1 - 2 * w / 20f, y1);
            path.lineTo(x1 - 2 * w / 20f, y2 + h / 6f + h / 20f);
            path.cubicTo(x1 - 2 * w / 20f - 17 * w / 40f, y2 + h / 6f - h / 20f, x2 + 17 * w / 40f, y2 + h / 6f + 5 * h / 24f, x2, y2 + h / 2f - h / 6f);
            path.close();

            path.moveTo(x2 + w / 20f, temp2 - h / 12f);
            path.lineTo(x1 - w / 20f, temp2 - h / 12f);
            path.lineTo(x1 - w / 20f, y2 + h / 6f + h / 20f - h / 12f);
            path.cubicTo(x1 - w / 20f - 17 * w / 40f, y2 + h / 6f - h / 20f - h / 12f, x2 + 18 * w / 40f, y2 + h / 6f + 5 * h / 24f - h / 12f, x2 + w / 20f, y2 + h / 2f - h / 6f - h / 12f);
            path.close();

            path.moveTo(x2 + 2 * w / 20f, temp2 - h / 6f);
            path.lineTo(x1, temp2 - h / 6f);
            path.lineTo(x1, y2 + h / 6f + h / 20f - h / 6f);
            path.cubicTo(x1 - 17 * w / 40f, y2 + h / 6f - h / 20f - h / 6f, x2 + 15 * w / 40f, y2 + 5 * h / 24f, x2 + 2 * w / 20f, y2 + h / 2f - h / 6f - h / 6f);
            path.close();

        }
        return path;
    }

    /**
     * Both the current rectangle (m*) and the s* rectangle go into m_Path while editing, moving or
     * rotating. Otherwise m_Path is replaced by the single outline.
     */
    private void drawFlowChartDocument(Canvas canvas, Paint paint) {
        m_shapeMode = 1;
        if (isEdit || isMove || isRotate) {
            m_Path.addPath(drawflowChartDocument(mposx, mposy, mposx + mwidth, mposy + mhigh));
            m_Path.addPath(drawflowChartDocument(sposx, sposy, sposx + swidth, sposy + shigh));
        } else {
            m_Path = drawflowChartDocument(mposx, mposy, mposx + mwidth, mposy + mhigh);
        }
        drawPathFill(canvas, paint);

        // The outline is stroked only for a positive line pattern. Otherwise the shape is
        // fill-only.
        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
        if (mTextBox != null) {
            // The width is compared before it is overwritten below. Clearing bFormat only on a
            // width change keeps the text box's formatted state when only the position or height
            // moves.
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }

    }

    /**
     * Single document outline: straight top and sides with a wavy bottom edge. Coordinates may
     * arrive in any drag direction. Equal x or equal y gives an empty path.
     */
    private Path drawflowChartDocument(int x1, int y1, int x2, int y2) {

        Path path = new Path();
        float w, h;
        w = Math.abs(x2 - x1);
        h = Math.abs(y2 - y1);
        if (x1 < x2 && y1 < y2) {

            // Starts on the right edge h/6 above the bottom. The closing curve returns to this
            // point. Example: h=60 starts at y2-10, and the left side ends at y2-3.
            path.moveTo(x2, y2 - h / 6f);
            path.lineTo(x2, y1);
            path.lineTo(x1, y1);
            path.lineTo(x1, y2 - h / 20f);
            // The first control point dips h/20 below y2 and the second rises h/4 above it, giving
            // the bulge-then-hollow wave.
            path.cubicTo(x1 + w / 3f, y2 + h / 20f, x2 - w / 4f, y2 - h / 4f, x2, y2 - h / 6f);
        } else if (x1 > x2 && y1 < y2) {
            int temp = x1;
            path.moveTo(x2, y2 - h / 6f);
            path.lineTo(x2, y1);
            path.lineTo(temp, y1);
            path.lineTo(temp, y2 - h / 20f);
            path.cubicTo(temp - w / 3f, y2 + h / 20f, x2 + w / 4f, y2 - h / 4f, x2, y2 - h / 6f);
        } else if (x1 < x2 && y1 > y2) {
            int temp = y1;
            path.moveTo(x2, y2 + h / 6f);
            path.lineTo(x2, temp);
            path.lineTo(x1, temp);
            path.lineTo(x1, y2 + h / 20f);
            path.cubicTo(x1 + w / 3f, y2 - h / 20f, x2 - w / 4f, y2 + h / 4f, x2, y2 + h / 6f);
        } else if (x1 > x2 && y1 > y2) {
            int temp1 = x1;
            int temp2 = y1;
            path.moveTo(x2, y2 + h / 6f);
            path.lineTo(x2, temp2);
            path.lineTo(temp1, temp2);
            path.lineTo(temp1, y2 + h / 20f);
            path.cubicTo(temp1 - w / 3f, y2 - h / 20f, x2 + w / 4f, y2 + h / 4f, x2, y2 + h / 6f);

        }
        return path;
    }

    /**
     * Same rectangle handling as drawFlowChartProcess, but the rectangles go into m_Path, so the
     * line-info stroke traces them.
     */
    private void drawflowChartPredefinedProcess(Canvas canvas, Paint paint) {
        m_shapeMode = 0;
        if (isEdit || isMove || isRotate) {
            m_Path.addRect(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
            m_Path.addRect(new RectF(sposx, sposy, sposx + swidth, sposy + shigh), Path.Direction.CCW);
        } else {
            m_Path.addRect(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Path.Direction.CCW);
        }
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }

    }

    /**
     * Parallelogram. The point list is built only once, while both m_Opt and m_Point are empty.
     * Later calls reuse the stored outline even if the size has changed.
     */
    private void drawFlowChartInputOutput(Canvas canvas, Paint paint) {
        m_shapeMode = 2;
        int x1 = mposx;
        int y1 = mposy;
        int x2 = mposx + mwidth;
        int y2 = mposy + mhigh;
        float w = x2 - x1;
        float h = y2 - y1;
        if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
            // For wide shapes the slant follows the height. Example: h=40 gives an offset of about
            // 40*0.268 ≈ 10.7. Narrow shapes use w/4 instead, so w=40 gives 10.
            if (Math.abs(w) > Math.abs(h)) {
                // Op 0 is used only for the first point and 1 for the rest. The last point repeats
                // the first.
                m_Opt.add(0);
                m_Point.add(new PointF((float) (x2 - h * Math.tan(0.2617916666666667)), y2));
                m_Opt.add(1);
                m_Point.add(new PointF(x1, y2));
                m_Opt.add(1);
                m_Point.add(new PointF((float) (x1 + h * Math.tan(0.2617916666666667)), y1));
                m_Opt.add(1);
                m_Point.add(new PointF(x2, y1));
                m_Opt.add(1);
                m_Point.add(new PointF((float) (x2 - h * Math.tan(0.2617916666666667)), y2));
            } else {
                m_Opt.add(0);
                m_Point.add(new PointF(x2 - w / 4, y2));
                m_Opt.add(1);
                m_Point.add(new PointF(x1, y2));
                m_Opt.add(1);
                m_Point.add(new PointF(x1 + w / 4, y1));
                m_Opt.add(1);
                m_Point.add(new PointF(x2, y1));
                m_Opt.add(1);
                m_Point.add(new PointF(x2 - w / 4, y2));
            }
            CreateMyPathByOpt();
        }
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    /**
     * Diamond through the midpoints of the four bounding-box edges. Like the parallelogram, it is
     * built only while the point lists are empty.
     */
    private void drawFlowChartDecision(Canvas canvas, Paint paint) {

        int x1 = mposx;
        int y1 = mposy;
        int x2 = mposx + mwidth;
        int y2 = mposy + mhigh;
        float w = x2 - x1;
        float h = y2 - y1;
        m_shapeMode = 2;
        if (m_Opt.size() <= 0 && m_Point.size() <= 0) {
            m_Opt.add(0);
            m_Point.add(new PointF(x1 + w / 2, y1));
            m_Opt.add(1);
            m_Point.add(new PointF(x2, y1 + h / 2));
            m_Opt.add(1);
            m_Point.add(new PointF(x2 - w / 2, y2));
            m_Opt.add(1);
            m_Point.add(new PointF(x1, y1 + h / 2));
            m_Opt.add(1);
            m_Point.add(new PointF(x1 + w / 2, y1));
            CreateMyPathByOpt();
        }
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }

    }

    /**
     * oval and ovaltemp cover the same rectangle.
     */
    private void drawFlowChartAlternateProcess(Canvas canvas, Paint paint) {
        m_shapeMode = 0;
        CreateNotchedCircularPath();
        int ph_temp = 0;
        RectF ovaltemp = new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh);
        RectF oval = new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh);
        // Corner radius is an eighth of the shorter side
        if (mwidth >= mhigh) {
            // Integer division: mhigh=50 gives a radius of 6.
            ph_temp = mhigh / 8;
        } else {
            ph_temp = mwidth / 8;
        }

        if (isEdit || isMove || isRotate) {
            m_Path.addRoundRect(oval, ph_temp, ph_temp, Path.Direction.CCW);
            m_Path.addRoundRect(ovaltemp, ph_temp, ph_temp, Path.Direction.CCW);
        } else {
            m_Path.addRoundRect(oval, ph_temp, ph_temp, Path.Direction.CCW);
        }
        drawPathFill(canvas, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    /**
     * The outline here is a local path stroked with whatever width and color the paint holds after
     * drawPathFill. m_Path is then stroked again only when a line pattern is set.
     */
    private void drawFlowChartProcess(Canvas canvas, Paint paint) {
        m_shapeMode = 0;
        Path path = new Path();
        if (isEdit || isMove || isRotate) {
            path.addRect(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Direction.CCW);
            path.addRect(new RectF(sposx, sposy, sposx + swidth, sposy + shigh), Direction.CCW);
        } else {
            path.addRect(new RectF(mposx, mposy, mposx + mwidth, mposy + mhigh), Direction.CCW);
        }
        path.close();
        drawPathFill(canvas, paint);
        paint.setStyle(Style.STROKE);
        canvas.drawPath(path, paint);

        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    /**
     * The heart is filled from m_Path, then outlined once with the current paint, then outlined
     * again with the line settings if a pattern is set.
     */
    private void drawHeart(Canvas canvas, Paint paint) {
        m_shapeMode = 0;
        if (isEdit || isMove || isRotate) {
            m_Path.addPath(drawheart(mposx, mposy, mposx + mwidth, mposy + mhigh));
            m_Path.addPath(drawheart(sposx, sposy, sposx + swidth, sposy + shigh));
        } else {
            m_Path = drawheart(mposx, mposy, mposx + mwidth, mposy + mhigh);
        }
        drawPathFill(canvas, paint);
        // A fresh heart path is built for this stroke, separate from m_Path.
        if (isEdit || isMove || isRotate) {
            canvas.drawPath(drawheart(mposx, mposy, mposx + mwidth, mposy + mhigh), paint);
            canvas.drawPath(drawheart(sposx, sposy, sposx + swidth, sposy + shigh), paint);
        } else {
            canvas.drawPath(drawheart(mposx, mposy, mposx + mwidth, mposy + mhigh), paint);
        }
        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }

        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;
            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    /**
     * Heart with two top lobes meeting at mid-width h/3 from the top edge, and a tip at mid-width
     * on the far edge. Example: w=100, h=90 joins the lobes at (x1+50, y1+30) with the tip at
     * (x1+50, y2).
     */
    private Path drawheart(int x1, int y1, int x2, int y2) {
        Path path = new Path();
        float w, h;
        w = Math.abs(x2 - x1);
        h = Math.abs(y2 - y1);
        int temp = x1;
        int temp1 = y1;
        // x1 and x2 are swapped so the lobes always run left to right. y is not normalized.
        if (x1 > x2) {
            x1 = x2;
            x2 = temp;
        }
        // The horizontal extent is normalized; a flipped vertical extent draws the heart upside down
        if (y1 > y2) {
            // The path starts one pixel off the side point and ends two pixels short on the same
            // side. The path is not closed, so the outline stays open there.
            path.moveTo(x1, temp1 - h / 3f + 1);
            path.lineTo(x1, temp1 - h / 3f);
            path.cubicTo(x1, temp1, x1 + w / 2f, temp1, x1 + w / 2f, temp1 - h / 3f);
            path.cubicTo(x1 + w / 2f, temp1, x2, temp1, x2, temp1 - h / 3f);
            // The right flank's control points sit at h/2+h/10 (0.6h) from the top edge and w/20
            // short of the tip, which rounds the lower sides.
            path.cubicTo(x2, temp1 - h / 2f - h / 10f, x2 - w / 2f + w / 20f, y2, x1 + w / 2f, y2);
            path.cubicTo(x1 + w / 2f - w / 20f, y2, x1, temp1 - h / 2f - h / 10f, x1, temp1 - h / 3f + 2);
        } else {
            path.moveTo(x1, y1 + h / 3f - 1);
            path.lineTo(x1, y1 + h / 3f);
            path.cubicTo(x1, y1, x1 + w / 2f, y1, x1 + w / 2f, y1 + h / 3f);
            path.cubicTo(x1 + w / 2f, y1, x2, y1, x2, y1 + h / 3f);
            path.cubicTo(x2, y1 + h / 2f + h / 10f, x2 - w / 2f + w / 20f, y2, x1 + w / 2f, y2);
            path.cubicTo(x1 + w / 2f - w / 20f, y2, x1, y1 + h / 2f + h / 10f, x1, y1 + h / 3f - 2);
        }
        return path;
    }

}
