package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Auto shape that builds its outline into m_Path, then fills it, strokes it when a line pattern is
 * set, and lays out an optional text box over it.
 */
public class PPTAutoShape extends PPTFill implements Cloneable{
    //mTextBox,形状中的文字框
    private TextBox mTextBox = null;
    
    //TextBoxRect 用于保存文字框在页面的坐标
    private RectF TextBoxRect = null;
    
    /**
     * mshapeProp and mlineInfo are dereferenced without null checks in the drawing paths, so both
     * must be set before drawing.
     */
    private PPTShapeProp mshapeProp = null;
    private PPTFill.LineInfo mlineInfo = null;
    
    /**
     * Draws the bent-up arrow; mlineInfo must be non-null.
     */
    private void drawBentUpArrow(Canvas canvas, Paint paint) {
        m_shapeMode = 0;//表示多边形
        // While idle, the outline comes from the current geometry. During edit, move or rotate,
        // the current outline is built first. Then mposx, mposy, mwidth and mhigh are overwritten
        // with the s-values and a second outline is appended, so after this call both sets of
        // geometry are equal.
        if ((!isEdit) && (!isMove) && (!isRotate)) {
            CreateBentUpArrowPath();
        } else {
            CreateBentUpArrowPath();
            mposx = sposx;
            mposy = sposy;
            mwidth = swidth;
            mhigh = shigh;
            CreateBentUpArrowPath();
        }
        //画形状
        drawPathFill(canvas, paint);
        //画形状的边
        if (mlineInfo.linePattern > 0 ) {
	            // The paint is left in STROKE style with this line width and colour; later users
	            // of the same Paint inherit them.
	            paint.setAntiAlias(true);
	            paint.setStrokeWidth(mlineInfo.linewidth);
	            paint.setColor(mlineInfo.lineColor);
	            paint.setStyle(Paint.Style.STROKE);
	            canvas.drawPath(m_Path, paint);
        }
        //画形状中的文字
        if (mTextBox != null) {
            //宽度变化时需要重新排版
            if (mTextBox.mwidth != mwidth) {
                // The width check must come before the assignments below, which overwrite
                // mTextBox.mwidth.
                mTextBox.bFormat = false;
            }
            // Casting truncates toward zero, so fractional text rectangle edges are dropped.
            mTextBox.mposx = (int) TextBoxRect.left;
            mTextBox.mposy = (int) TextBoxRect.top;

            mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
            mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
            mTextBox.setTextBoxAlig(4);
            mTextBox.draw(canvas, paint);
        }

    }
    /**
     * Builds a closed curved-arrow outline inside the box spanned by the two corners, with the tip
     * on the x1 edge. The quadrant branch is chosen from the corner order. If x1 equals x2 or y1
     * equals y2, no branch matches and the result is an empty closed path.
     */
    private Path drawcurvedLeftArrow(int x1,int y1, int x2, int y2) {
        Path path = new Path();
        // w and h are float, so the eighths and quarters below are not truncated.
        float w = Math.abs(x2 - x1);
        float h = Math.abs(y2 - y1);
        if((x1 < x2) && (y1 < y2)){//画左箭头
            // The arrow head scales with the smaller of w and h. For corners (0,0) and (200,100),
            // h is used: the head spans x 0 to 25 and y 50 to 100, the tip is at (0,75), and the
            // first control point is at x 387.5, outside the box.
            if( w >= h){
                path.moveTo(x1, y1);
                path.quadTo(x2 + w - h / 8, y1 + h / 2 - h / 8, x1 + h / 4, y2 - h / 2 + h /8);//上面的箭头
                path.lineTo(x1 + h / 4, y2 - h / 2);
                path.lineTo(x1    , y2 - h / 4);//箭头尖角
                path.lineTo(x1 + h / 4, y2);
                path.lineTo(x1 + h / 4, y2 - h / 8);//下面的箭头
                path.quadTo(x2 + w - h / 8, y1 + h / 2 + h / 8, x1, y1 + h/4);
            }else {//即w < h
                path.moveTo(x1, y1);//w < h，取较小值作为宽度的比例。
                path.quadTo(x2 + w - w / 8, y1 + h / 2 - w / 8, x1 + w / 4, y2 - w / 2 + w /8);//上面的箭头
                path.lineTo(x1 + w / 4, y2 - w / 2);
                path.lineTo(x1    , y2 - w / 4);//箭头尖角
                path.lineTo(x1 + w / 4, y2);
                path.lineTo(x1 + w / 4, y2 - w / 8);//下面的箭头
                path.quadTo(x2 + w - w / 8, y1 + h / 2 + w / 8, x1, y1 + w/4);
            }
        }else if((x1 > x2) && (y1 < y2)){//画右箭头
            if( w >= h){
                path.moveTo(x1, y1);
                path.quadTo(x2 - w + h / 8, y1 + h / 2 - h / 8, x1 - h / 4, y2 - h / 2 + h /8);//上面的箭头
                path.lineTo(x1 - h / 4, y2 - h / 2);
                path.lineTo(x1    , y2 - h / 4);//箭头尖角
                path.lineTo(x1 - h / 4, y2);
                path.lineTo(x1 - h / 4, y2 - h / 8);//下面的箭头
                path.quadTo(x2 - w + h / 8, y1 + h / 2 + h / 8, x1, y1 + h/4);
            }
            else{//即w < h
                path.moveTo(x1, y1);
                path.quadTo(x2 - w + w / 8, y1 + h / 2 , x1 - w / 4, y2 - w / 2 + w /8);//上面的箭头
                path.lineTo(x1 - w / 4, y2 - w / 2);
                path.lineTo(x1    , y2 - w / 4);//箭头尖角
                path.lineTo(x1 - w / 4, y2);
                path.lineTo(x1 - w / 4, y2 - w / 8);//下面的箭头
                path.quadTo(x2 - w + w / 8, y1 + h / 2 , x1, y1 + w/4);
            }
        }else if((x1 < x2) && (y1 > y2)){
            if( w >= h){
                path.moveTo(x1, y1);
                path.quadTo(x2 + w - h / 8, y1 - h / 2 + h / 8, x1 + h / 4, y2 + h / 2 - h /8);//上面的箭头
                path.lineTo(x1 + h / 4, y2 + h / 2);
                path.lineTo(x1    , y2 + h / 4);//箭头尖角
                path.lineTo(x1 + h / 4, y2);
                path.lineTo(x1 + h / 4, y2 + h / 8);//下面的箭头
                path.quadTo(x2 + w - h / 8, y1 - h / 2 - h / 8, x1, y1 - h/4);
            }
            else{//即w < h
                path.moveTo(x1, y1);
                path.quadTo(x2 + w - w / 8, y1 - h / 2 , x1 + w / 4, y2 + w / 2 - w /8);//上面的箭头
                path.lineTo(x1 + w / 4, y2 + w / 2);
                path.lineTo(x1    , y2 + w / 4);//箭头尖角
                path.lineTo(x1 + w / 4, y2);
                path.lineTo(x1 + w / 4, y2 + w / 8);//下面的箭头
                path.quadTo(x2 + w - w / 8, y1 - h / 2 , x1, y1 - w/4);
            }
        }else if((x1 > x2) && (y1 > y2)){
            //画右箭头
            if( w >= h){
                path.moveTo(x1, y1);
                path.quadTo(x2 - w + h / 8, y1 - h / 2 + h / 8, x1 - h / 4, y2 + h / 2 - h /8);//上面的箭头
                path.lineTo(x1 - h / 4, y2 + h / 2);
                path.lineTo(x1    , y2 + h / 4);//箭头尖角
                path.lineTo(x1 - h / 4, y2);
                path.lineTo(x1 - h / 4, y2 + h / 8);//下面的箭头
                path.quadTo(x2 - w + h / 8, y1 - h / 2 - h / 8, x1, y1 - h/4);
            }else{//即w < h
                path.moveTo(x1, y1);
                path.quadTo(x2 - w + w / 8, y1 - h / 2 , x1 - w / 4, y2 + w / 2 - w /8);//上面的箭头
                path.lineTo(x1 - w / 4, y2 + w / 2);
                path.lineTo(x1    , y2 + w / 4);//箭头尖角
                path.lineTo(x1 - w / 4, y2);
                path.lineTo(x1 - w / 4, y2 + w / 8);//下面的箭头
                path.quadTo(x2 - w + w / 8, y1 - h / 2 , x1, y1 - w/4);
            }
        }
        path.close();
        return path;
        
    }
    /**
     * Same layout as drawcurvedLeftArrow, mirrored: every outline point sits on the x2 edge, so
     * the tip lies at x2 and the control points are pulled beyond x1.
     */
    private Path drawcurvedRightArrow(int x1,int y1, int x2, int y2) {
        Path path = new Path();
        float w = Math.abs(x2 - x1);
        float h = Math.abs(y2 - y1);
        if((x1 < x2) && (y1 < y2)){//画右箭头
            if( w >= h){
                path.moveTo(x2, y1);
                path.quadTo(x1 - w + h / 8, y1 + h / 2 - h / 8, x2 - h / 4, y2 - h / 2 + h /8);//上面的箭头
                path.lineTo(x2 - h / 4, y2 - h / 2);
                path.lineTo(x2    , y2 - h / 4);//箭头尖角
                path.lineTo(x2 - h / 4, y2);
                path.lineTo(x2 - h / 4, y2 - h / 8);//下面的箭头
                path.quadTo(x1 - w + h / 8, y1 + h / 2 + h / 8, x2, y1 + h/4);
            }
            else{//即w < h
                path.moveTo(x2, y1);//这里是右箭头，所以所有的点都变成了x2
                path.quadTo(x1 - w + w / 8, y1 + h / 2 , x2 - w / 4, y2 - w / 2 + w /8);//上面的箭头,这里w代替了x方向的h
                path.lineTo(x2 - w / 4, y2 - w / 2);
                path.lineTo(x2    , y2 - w / 4);//箭头尖角
                path.lineTo(x2 - w / 4, y2);
                path.lineTo(x2 - w / 4, y2 - w / 8);//下面的箭头
                path.quadTo(x1 - w + w / 8, y1 + h / 2 , x2, y1 + w/4);
            }
        }else if((x1 > x2) && (y1 < y2)){//画左箭头
        	 if( w >= h){
                 path.moveTo(x2, y1);
                 path.quadTo(x1 + w - h / 8, y1 + h / 2 - h / 8, x2 + h / 4, y2 - h / 2 + h /8);//上面的箭头
                 path.lineTo(x2 + h / 4, y2 - h / 2);
                 path.lineTo(x2    , y2 - h / 4);//箭头尖角
                 path.lineTo(x2 + h / 4, y2);
                 path.lineTo(x2 + h / 4, y2 - h / 8);//下面的箭头
                 path.quadTo(x1 + w - h / 8, y1 + h / 2 + h / 8, x2, y1 + h/4);
             }
             else{//即 w < h
                 path.moveTo(x2, y1);
                 path.quadTo(x1 + w - w / 8, y1 + h / 2 , x2 + w / 4, y2 - w / 2 + w /8);//上面的箭头
                 path.lineTo(x2 + w / 4, y2 - w / 2);
                 path.lineTo(x2    , y2 - w / 4);//箭头尖角
                 path.lineTo(x2 + w / 4, y2);
                 path.lineTo(x2 + w / 4, y2 - w / 8);//下面的箭头
                 path.quadTo(x1 + w - w / 8, y1 + h / 2, x2, y1 + w/4); 
             }
        }else if((x1 < x2) && (y1 > y2)){
        	if( w >= h){
                path.moveTo(x2, y1);
                path.quadTo(x1 - w + h / 8, y1 - h / 2 + h / 8, x2 - h / 4, y2 + h / 2 - h /8);//上面的箭头
                path.lineTo(x2 - h / 4, y2 + h / 2);
                path.lineTo(x2    , y2 + h / 4);//箭头尖角
                path.lineTo(x2 - h / 4, y2);
                path.lineTo(x2 - h / 4, y2 + h / 8);//下面的箭头
                path.quadTo(x1 - w + h / 8, y1 - h / 2 - h / 8, x2, y1 - h/4);
            }
            else{//即w < h
                path.moveTo(x2, y1);
                path.quadTo(x1 - w + w / 8, y1 - h / 2 , x2 - w / 4, y2 + w / 2 - w /8);//上面的箭头,这里w代替了x方向的h
                path.lineTo(x2 - w / 4, y2 + w / 2);
                path.lineTo(x2    , y2 + w / 4);//箭头尖角
                path.lineTo(x2 - w / 4, y2);
                path.lineTo(x2 - w / 4, y2 + w / 8);//下面的箭头
                path.quadTo(x1 - w + w / 8, y1 - h / 2, x2, y1 - w/4);
            }
        }else if((x1 > x2) && (y1 > y2)){
            //画左箭头
        	if( w >= h){
                path.moveTo(x2, y1);
                path.quadTo(x1 + w - h / 8, y1 - h / 2 + h / 8, x2 + h / 4, y2 + h / 2 - h /8);//上面的箭头
                path.lineTo(x2 + h / 4, y2 + h / 2);
                path.lineTo(x2    , y2 + h / 4);//箭头尖角
                path.lineTo(x2 + h / 4, y2);
                path.lineTo(x2 + h / 4, y2 + h / 8);//下面的箭头
                path.quadTo(x1 + w - h / 8, y1 - h / 2 - h / 8, x2, y1 - h/4);
            }
            else{
                path.moveTo(x2, y1);
                path.quadTo(x1 + w - w / 8, y1 - h / 2 , x2 + w / 4, y2 + w / 2 - w /8);//上面的箭头
                path.lineTo(x2 + w / 4, y2 + w / 2);
                path.lineTo(x2 , y2 + w / 4);//箭头尖角
                path.lineTo(x2 + w / 4, y2);
                path.lineTo(x2 + w / 4, y2 + w / 8);//下面的箭头
                path.quadTo(x1 + w - w / 8, y1 - h / 2, x2, y1 - w/4);
            }
        }
        path.close();
        return path;
    }
    /**
     * While idle, m_Path is replaced by a fresh outline. During edit, move or rotate, both the
     * current and the s-geometry outlines are appended to the existing m_Path, and the m-geometry
     * is left unchanged.
     */
    private void drawCurvedLeftArrow(Canvas canvas, Paint paint) {
        m_shapeMode = 1;
        if ((!isEdit) && (!isMove) && (!isRotate)) {
            m_Path = drawcurvedLeftArrow(mposx, mposy, mposx+mwidth, mposy+mhigh);
        } else {
            m_Path.addPath(drawcurvedLeftArrow(mposx, mposy, mposx+mwidth, mposy+mhigh));
            m_Path.addPath(drawcurvedLeftArrow(sposx, sposy, sposx+swidth, sposy+shigh));
        }
        drawPathFill(canvas, paint);
        if (mlineInfo.linePattern > 0) {
            // Anti-aliasing is not set here, so the stroke uses whatever the shared Paint already
            // carries.
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(m_Path, paint);
        }
       
        if (mTextBox != null) {
            if (mTextBox.mwidth != mwidth) {
                mTextBox.bFormat = false;
            }
            
            // Unlike the bent-up arrow, the text box takes the whole shape box.
            mTextBox.mposx = mposx;
            mTextBox.mposy = mposy;

            mTextBox.mwidth = mwidth;
            mTextBox.mhigh = mhigh;
            mTextBox.draw(canvas, paint);
        }
    }

    /**
     * Same flow as drawCurvedLeftArrow, using the outline with the tip on the x2 edge.
     */
    private void drawCurvedRightArrow(Canvas canvas, Paint paint) {
        m_shapeMode = 1;
        if ((!isEdit) && (!isMove) && (!isRotate)) {
            m_Path = drawcurvedRightArrow(mposx, mposy, mposx+mwidth, mposy+mhigh);
        } else {
            m_Path.addPath(drawcurvedRightArrow(mposx, mposy, mposx+mwidth, mposy+mhigh));
            m_Path.addPath(drawcurvedRightArrow(sposx, sposy, sposx+swidth, sposy+shigh));
        }
        drawPathFill(canvas, paint);
        if (mlineInfo.linePattern > 0) {
            paint.setStrokeWidth(mlineInfo.linewidth);
            paint.setColor(mlineInfo.lineColor);
            paint.setStyle(Paint.Style.STROKE);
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
     * Appends one closed eight-vertex outline to m_Path and, when a text box exists, sets its
     * rectangle. m_Path is not reset here, so a second call adds a second outline. mshapeProp must
     * be non-null.
     */
    private void CreateBentUpArrowPath() {
        //guidevalue[0..2] 为调整值，其余为由调整值算出的辅助值
        float guidevalue[] = new float[18];
        PointF tmpPoint;
        PointF tmpPoint1;
        PointF tmpPoint2;
        PointF tmpPoint3;
        PointF tmpPoint4;
        PointF tmpPoint5;
        PointF tmpPoint6;
        PointF tmpPoint7;
        PointF tmpPoint8;
        // Cleared on every rebuild so values from an earlier call are not kept.
        m_Opt.clear();
        m_Point.clear();
        // Each bit of geoAdjustFlag chooses the stored geoAdjust entry over the built-in default:
        // bit 0x01 for index 0, 0x02 for 1, 0x04 for 2.
        if ((mshapeProp.geoAdjustFlag&0x01) == 0x01) {
            guidevalue[0] = mshapeProp.geoAdjust[0];
        } else {
            guidevalue[0] = 9257.0f;
        }
        if ((mshapeProp.geoAdjustFlag&0x02) == 0x02) {
            guidevalue[1] = mshapeProp.geoAdjust[1];
        } else {
            guidevalue[1] = 18514.0f;
        }
        if ((mshapeProp.geoAdjustFlag&0x04) == 0x04) {
            guidevalue[2] = mshapeProp.geoAdjust[2];
        } else {
            guidevalue[2] = 7200.0f;
        }
        // Derived guides stay in the same 21600-unit shape space as the adjust values and are only
        // scaled to pixels when the vertices are placed.
        guidevalue[3] = this.shapeProd(guidevalue[0],1,2);
        guidevalue[4] = this.shapeSum(guidevalue[3],10800,0);
        guidevalue[5] = this.shapeSum(21600,guidevalue[0],guidevalue[1]);
        guidevalue[6] = this.shapeSum(guidevalue[1],guidevalue[2],0);
        guidevalue[7] = this.shapeProd(guidevalue[6],1,2);
        guidevalue[8] = this.shapeProd(guidevalue[1],2,1);
        guidevalue[9] = this.shapeSum(guidevalue[8],0,21600);
        guidevalue[10] = this.shapeProd(21600,guidevalue[0],guidevalue[1]);
        guidevalue[11] = this.shapeProd(21600,guidevalue[4],guidevalue[1]);
        guidevalue[12] = this.shapeProd(21600,guidevalue[5],guidevalue[1]);
        guidevalue[13] = this.shapeProd(21600,guidevalue[7],guidevalue[1]);
        guidevalue[14] = this.shapeProd(guidevalue[1],1,2);
        guidevalue[15] = this.shapeSum(guidevalue[5],0,guidevalue[4]);
        guidevalue[16] = this.shapeSum(guidevalue[0],0,guidevalue[4]);
        guidevalue[17] = this.shapeProd(guidevalue[2],guidevalue[15],guidevalue[16]);
        //              向量Path方法绘制多边形
        PointF ptCenter = new PointF();
        ptCenter.x = mposx + mwidth / 2.0f;
        ptCenter.y = mposy + mhigh / 2.0f;
        tmpPoint = new PointF();
        // A guide maps to pixels as g * size / 21600. With mwidth 216 and the default 9257 for
        // guidevalue[0], tmpPoint1 lands 92.57 px right of mposx.
        tmpPoint.x = mposx + guidevalue[4] * mwidth / 21600.0f;
        // These expressions are evaluated in int. mhigh * 21600 stays exact only while the product
        // fits in an int, that is for sizes below 99,421.
        tmpPoint.y = mposy + mhigh * 0 / 21600;
        // Every vertex, and both text rectangle corners, go through adjustShapeFlip with the box
        // centre before use, so outline and text rectangle get the same treatment.
        tmpPoint = adjustShapeFlip(tmpPoint, ptCenter); 
        
        m_Path.moveTo(tmpPoint.x, tmpPoint.y);
        
        tmpPoint1 = new PointF();
        tmpPoint1.x = mposx + guidevalue[0] * mwidth / 21600.0f;
        tmpPoint1.y = mposy + guidevalue[2] * mhigh / 21600.0f;
        tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
        
        m_Path.lineTo(tmpPoint1.x, tmpPoint1.y);
        
        tmpPoint2 = new PointF();
        tmpPoint2.x = mposx + guidevalue[5] * mwidth / 21600.0f;
        tmpPoint2.y = mposy + guidevalue[2] * mhigh / 21600.0f;
        tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
        
        m_Path.lineTo(tmpPoint2.x, tmpPoint2.y);
        tmpPoint3 = new PointF();
        tmpPoint3.x = mposx + guidevalue[5] * mwidth / 21600.0f;
        tmpPoint3.y = mposy + guidevalue[12] * mhigh / 21600.0f;
        tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter);
        
        m_Path.lineTo(tmpPoint3.x, tmpPoint3.y);
        tmpPoint4 = new PointF();
        tmpPoint4.x = mposx + mwidth * 0 / 21600;
        tmpPoint4.y = mposy + guidevalue[12] * mhigh / 21600.0f;
        tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter);
        
        m_Path.lineTo(tmpPoint4.x, tmpPoint4.y);
        tmpPoint5 = new PointF();
        tmpPoint5.x = mposx + mwidth * 0 / 21600;
        tmpPoint5.y = mposy + mhigh * 21600 / 21600;
        tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter);
        
        m_Path.lineTo(tmpPoint5.x, tmpPoint5.y);
        tmpPoint6 = new PointF();
        tmpPoint6.x = mposx + guidevalue[1] * mwidth / 21600.0f;
        tmpPoint6.y = mposy + mhigh * 21600 / 21600;
        tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter);        
        
        m_Path.lineTo(tmpPoint6.x, tmpPoint6.y);
        tmpPoint7 = new PointF();
        tmpPoint7.x = mposx + guidevalue[1] * mwidth / 21600.0f;
        tmpPoint7.y = mposy + guidevalue[2] * mhigh / 21600.0f;
        tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter);
        
        m_Path.lineTo(tmpPoint7.x, tmpPoint7.y);
        tmpPoint8 = new PointF();
        tmpPoint8.x = mposx + mwidth * 21600 / 21600;
        tmpPoint8.y = mposy + guidevalue[2] * mhigh / 21600.0f;
        tmpPoint8 = adjustShapeFlip(tmpPoint8, ptCenter);
        
        m_Path.lineTo(tmpPoint8.x, tmpPoint8.y);
        m_Path.close();
        if (mTextBox != null) {
            //文字框的起点和终点
            PointF startPoint = new PointF();
            PointF endPoint = new PointF();
            // The text rectangle depends on the text flow. Both branches end at the same bottom
            // corner at guidevalue[1]; only the start corner differs.
            if (mTextBox.getTextBoxFlow() > 0) {
            	 startPoint.x = mposx + guidevalue[5] * mwidth / 21600.0f;
                 startPoint.y = mposy + guidevalue[17] * mhigh / 21600.0f;
                 startPoint = adjustShapeFlip(startPoint, ptCenter);
                 endPoint.x = mposx + guidevalue[1] * mwidth / 21600.0f;
                 endPoint.y = mposy + mhigh * 21600 / 21600;
                 endPoint = adjustShapeFlip(endPoint, ptCenter);
            } else {
            	startPoint.x = mposx + mwidth * 0 / 21600;
            	startPoint.y = mposy + guidevalue[12] * mhigh / 21600.0f;
            	startPoint = adjustShapeFlip(startPoint, ptCenter);
            	endPoint.x = mposx + guidevalue[1] * mwidth / 21600.0f;
            	endPoint.y = mposy + mhigh * 21600 / 21600;
            	endPoint = adjustShapeFlip(endPoint, ptCenter);
            }
            setShapeTbRect(startPoint.x, startPoint.y, endPoint.x, endPoint.y);
        }
    }
}
