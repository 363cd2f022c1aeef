package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class PPTAutoShape extends PPTFill implements Cloneable {
    private TextBox mTextBox = null;
    private RectF TextBoxRect = null;
    private PPTShapeProp mshapeProp = null;
    private PPTFill.LineInfo mlineInfo = null;

    private void CreateLeftUpArrowPath() {
        // Guides 0–2 are adjust values and 3–12 are derived from them. All are in a 0..21600 space
        // that the points below scale to the shape's width and height.
        float[] fGuide = new float[13];
        this.m_Opt.clear();
        this.m_Point.clear();

        // Bits 0, 1 and 2 of geoAdjustFlag each say whether the matching adjust value is present.
        // Without the bit, the built-in default is used.
        if ((this.mshapeProp.geoAdjustFlag & 1) == 1) {
            fGuide[0] = mshapeProp.geoAdjust[0];
        } else {
            fGuide[0] = 9257.0f;
        }

        if ((this.mshapeProp.geoAdjustFlag & 2) == 2) {
            fGuide[1] = mshapeProp.geoAdjust[1];
        } else {
            fGuide[1] = 18514.0f;
        }

        if ((this.mshapeProp.geoAdjustFlag & 4) == 4) {
            fGuide[2] = mshapeProp.geoAdjust[2];
        } else {
            fGuide[2] = 6171.0f;
        }

        fGuide[3] = this.shapeProd(fGuide[0], 1.0f, 2.0f);
        fGuide[4] = this.shapeSum(fGuide[3], 10800.0f, 0.0f);
        fGuide[5] = this.shapeSum(21600.0f, fGuide[0], fGuide[1]);
        fGuide[6] = this.shapeSum(fGuide[1], fGuide[2], 0.0f);
        fGuide[7] = this.shapeProd(fGuide[6], 1.0f, 2.0f);
        fGuide[8] = this.shapeProd(fGuide[1], 2.0f, 1.0f);
        fGuide[9] = this.shapeSum(fGuide[8], 0.0f, 21600.0f);
        fGuide[10] = this.shapeSum(fGuide[5], 0.0f, fGuide[4]);
        fGuide[11] = this.shapeSum(fGuide[0], 0.0F, fGuide[4]);
        fGuide[12] = this.shapeProd(fGuide[2], fGuide[10], fGuide[11]);
        PointF ptCenter = new PointF();
        ptCenter.x = (float)this.mposx + (float)this.mwidth / 2.0F;
        ptCenter.y = (float)this.mposy + (float)this.mhigh / 2.0F;
        PointF tmpPoint = new PointF();
        // Each coordinate maps a guide g to mpos + size * g / 21600. For example, mwidth 216 with
        // g = 10800 puts x at mposx + 108.
        tmpPoint.x = (float)this.mposx + (float)(this.mwidth * fGuide[4]) / 21600.0F;
        tmpPoint.y = (float)this.mposy + (float)(this.mhigh * 0) / 21600;
        // Every vertex is flipped about the shape's centre before it is added, so the outline
        // follows the shape's flip state.
        tmpPoint = this.adjustShapeFlip(tmpPoint, ptCenter);
        this.m_Path.moveTo(tmpPoint.x, tmpPoint.y);
        PointF tmpPoint1 = new PointF();
        tmpPoint1.x = (float)this.mposx + (float)(this.mwidth * fGuide[0]) / 21600.0F;
        tmpPoint1.y = (float)this.mposy + (float)(this.mhigh * fGuide[2]) / 21600.0F;
        tmpPoint1 = this.adjustShapeFlip(tmpPoint1, ptCenter);
        this.m_Path.lineTo(tmpPoint1.x, tmpPoint1.y);
        PointF tmpPoint2 = new PointF();
        tmpPoint2.x = (float)this.mposx + (float)(this.mwidth * fGuide[5]) / 21600.0F;
        tmpPoint2.y = (float)this.mposy + (float)(this.mhigh * fGuide[2]) / 21600.0F;
        tmpPoint2 = this.adjustShapeFlip(tmpPoint2, ptCenter);
        this.m_Path.lineTo(tmpPoint2.x, tmpPoint2.y);
        PointF tmpPoint3 = new PointF();
        tmpPoint3.x = (float)this.mposx + (float)(this.mwidth * fGuide[5]) / 21600.0F;
        tmpPoint3.y = (float)this.mposy + (float)(this.mhigh * fGuide[5]) / 21600.0F;
        tmpPoint3 = this.adjustShapeFlip(tmpPoint3, ptCenter);
        this.m_Path.lineTo(tmpPoint3.x, tmpPoint3.y);
        PointF tmpPoint4 = new PointF();
        tmpPoint4.x = (float)this.mposx + (float)(this.mwidth * fGuide[2]) / 21600.0F;
        tmpPoint4.y = (float)this.mposy + (float)(this.mhigh * fGuide[5]) / 21600.0F;
        tmpPoint4 = this.adjustShapeFlip(tmpPoint4, ptCenter);
        this.m_Path.lineTo(tmpPoint4.x, tmpPoint4.y);
        PointF tmpPoint5 = new PointF();
        tmpPoint5.x = (float)this.mposx + (float)(this.mwidth * fGuide[2]) / 21600.0F;
        tmpPoint5.y = (float)this.mposy + (float)(this.mhigh * fGuide[0]) / 21600.0F;
        tmpPoint5 = this.adjustShapeFlip(tmpPoint5, ptCenter);
        this.m_Path.lineTo(tmpPoint5.x, tmpPoint5.y);
        PointF tmpPoint6 = new PointF();
        tmpPoint6.x = (float)this.mposx + (float)(this.mwidth * 0) / 21600;
        tmpPoint6.y = (float)this.mposy + (float)(this.mhigh * fGuide[4]) / 21600.0F;
        tmpPoint6 = this.adjustShapeFlip(tmpPoint6, ptCenter);
        this.m_Path.lineTo(tmpPoint6.x, tmpPoint6.y);
        PointF tmpPoint7 = new PointF();
        tmpPoint7.x = (float)this.mposx + (float)(this.mwidth * fGuide[2]) / 21600.0F;
        // This is integer arithmetic and gives the bottom edge only while mhigh * 21600 fits in an
        // int, so mhigh can be at most 99421.
        tmpPoint7.y = this.mposy + this.mhigh * 21600 / 21600;
        tmpPoint7 = this.adjustShapeFlip(tmpPoint7, ptCenter);
        this.m_Path.lineTo(tmpPoint7.x, tmpPoint7.y);
        PointF tmpPoint8 = new PointF();
        tmpPoint8.x = (float)this.mposx + (float)(this.mwidth * fGuide[2]) / 21600.0F;
        tmpPoint8.y = (float)this.mposy + (float)(this.mhigh * fGuide[1]) / 21600.0F;
        tmpPoint8 = this.adjustShapeFlip(tmpPoint8, ptCenter);
        this.m_Path.lineTo(tmpPoint8.x, tmpPoint8.y);
        PointF tmpPoint9 = new PointF();
        tmpPoint9.x = (float)this.mposx + (float)(this.mwidth * fGuide[1]) / 21600.0F;
        tmpPoint9.y = (float)this.mposy + (float)(this.mhigh * fGuide[1]) / 21600.0F;
        tmpPoint9 = this.adjustShapeFlip(tmpPoint9, ptCenter);
        this.m_Path.lineTo(tmpPoint9.x, tmpPoint9.y);
        PointF tmpPoint10 = new PointF();
        tmpPoint10.x = (float)this.mposx + (float)(this.mwidth * fGuide[1]) / 21600.0F;
        tmpPoint10.y = (float)this.mposy + (float)(this.mhigh * fGuide[2]) / 21600.0F;
        tmpPoint10 = this.adjustShapeFlip(tmpPoint10, ptCenter);
        this.m_Path.lineTo(tmpPoint10.x, tmpPoint10.y);
        PointF tmpPoint11 = new PointF();
        // Same integer form for the right edge, with the same range limit on mwidth.
        tmpPoint11.x = this.mposx + this.mwidth * 21600 / 21600;
        tmpPoint11.y = (float)this.mposy + (float)(this.mhigh * fGuide[2]) / 21600.0F;
        tmpPoint11 = this.adjustShapeFlip(tmpPoint11, ptCenter);
        this.m_Path.lineTo(tmpPoint11.x, tmpPoint11.y);
        this.m_Path.close();


        if(mTextBox != null){
            PointF startPoint = new PointF();
            PointF endPoint = new PointF();
            // The text flow picks which axis uses guide 12 for the start corner. The end corner is
            // the guide-1 point in both cases.
            if(mTextBox.getTextBoxFlow() > 0){

                startPoint.x =   (float)this.mposx + (float)(this.mwidth * fGuide[5]) / 21600.0F;
                startPoint.y =   (float)this.mposy + (float)(this.mhigh * fGuide[12]) / 21600.0F;
                startPoint   =   this.adjustShapeFlip(startPoint, ptCenter);
                endPoint.x   =   (float)this.mposx + (float)(this.mwidth * fGuide[1]) / 21600.0F;
                endPoint.y   =   (float)this.mposy + (float)(this.mhigh * fGuide[1]) / 21600.0F;
                endPoint     =   this.adjustShapeFlip(endPoint, ptCenter);
            }else{
               startPoint.x   =   (float)this.mposx + (float)(this.mwidth * fGuide[12]) / 21600.0F;
               startPoint.y   =   (float)this.mposy + (float)(this.mhigh * fGuide[5]) / 21600.0F;
               startPoint     =   this.adjustShapeFlip(startPoint, ptCenter);
               endPoint.x     =   (float)this.mposx + (float)(this.mwidth * fGuide[1]) / 21600.0F;
               endPoint.y     =   (float)this.mposy + (float)(this.mhigh * fGuide[1]) / 21600.0F;
               endPoint       =   this.adjustShapeFlip(endPoint, ptCenter);
            }
            // This runs only when a text box exists. drawLeftUpArrow reads TextBoxRect afterwards,
            // so the path must be built before the text box is placed.
            this.setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }
    }

    private void drawLeftUpArrow(Canvas canvas, Paint paint) {

        // The mode is set before the path is built and filled.
        m_shapeMode = 0;
        this.CreateLeftUpArrowPath();
        drawPathFill(canvas, paint);
        // mlineInfo must be non-null here. The outline is stroked only for a positive line
        // pattern.
        if (mlineInfo.linePattern > 0) {
            paint.setAntiAlias(true);
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
        if (mTextBox != null) { //画出文本框
            // A width change marks the text as not formatted.
            if(mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            // The text box takes the flipped rectangle computed while the path was built,
            // truncated to ints. TextBoxRect must already be set.
            mTextBox.mposx = (int)TextBoxRect.left ;
            mTextBox.mposy = (int)TextBoxRect.top;
            mTextBox.mwidth = (int)(TextBoxRect.right - TextBoxRect.left);
            mTextBox.mhigh = (int)(TextBoxRect.bottom - TextBoxRect.top);
            mTextBox.setTextBoxAlig(4);
            mTextBox.draw(canvas, paint);
        }
    }

    private void drawUturnArrow(Canvas canvas, Paint paint) {

        m_shapeMode = 1;
        // When no edit, move or rotate is under way, the path is replaced by one for the current
        // bounds. Otherwise paths for both the m- and s-prefixed bounds are appended to the
        // existing path.
        if (!isEdit && !isMove && !isRotate) {
            m_Path = drawuturnArrow(mposx, mposy, mposx + mwidth, mposy
                    + mhigh);
        } else {
            m_Path.addPath(drawuturnArrow(mposx, mposy, mposx + mwidth,
                    mposy + mhigh));
            m_Path.addPath(drawuturnArrow(sposx, sposy, sposx + swidth,
                    sposy + shigh));
        }
        drawPathFill(canvas, paint);
        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
        if (mTextBox != null) { //画出文本框
            if(mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            // Unlike the left-up arrow, the text box here covers the full unflipped shape bounds.
            mTextBox.mposx = mposx ;
            mTextBox.mposy = mposy;
            mTextBox.mwidth =mwidth;
            mTextBox.mhigh = mhigh ;
            mTextBox.draw(canvas, paint);
        }
    }
}
