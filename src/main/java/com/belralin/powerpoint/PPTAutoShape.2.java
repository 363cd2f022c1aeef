package com.belralin.powerpoint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Auto shape drawn by type code. Each draw builds its outline into m_Path from the shared
 * m_Opt/m_Point lists and clears them again afterwards.
 */
public class PPTAutoShape extends PPTFill implements Cloneable {
	private TextBox mTextBox = null;// 文字标签
	private RectF TextBoxRect = null;
	private PPTShapeProp mshapeProp = null;
	private int mshapeType = 0;
	private LineInfo mlineInfo = null;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		// Both rect pairs are refreshed on every draw, so moving or resizing the shape needs no
		// separate update call.
		shapeRect.set(mposx, mposy, mposx + mwidth, mposy + mhigh);
		shapeRectF.set(mposx, mposy, mposx + mwidth, mposy + mhigh);
		tmpshapeRect.set(sposx, sposy, sposx + swidth, sposy + shigh);
		tmpshapeRectF.set(sposx, sposy, sposx + swidth, sposy + shigh);
		// Matched by the restore at the end, so canvas state changes made by a shape do not leak
		// into later draws.
		canvas.save();
		if (isSelect) {
			drawSelectBox(canvas, shapeRect, 1);
			drawSelectBox(canvas, tmpshapeRect, 0);
		}
		// A type code with no case draws nothing, but any selection boxes are still shown.
		switch (mshapeType) {
		case 0:
			if (isEdit || isMove || isRotate) {
				drawNotchedCircularArrow(canvas, paint);
			} else {
				drawNotchedCircularArrow(canvas, paint);
			}
			break;
		case 1:
			drawRectAngle(canvas, paint);
			break;
		case 2:
			drawroundrect(canvas, paint);
			break;
		case 3:
			drawEllipse(canvas, paint);
			break;
		case 4:
			if (isEdit || isMove || isRotate) {
				drawDiamond(canvas, paint);
			} else {
				drawDiamond(canvas, paint);
			}
			break;
		case 5:
			if (isEdit || isMove || isRotate) {
				drawIsoTriangle(canvas, paint);
			} else {
				drawIsoTriangle(canvas, paint);
			}
			break;
		case 6:
			if (isEdit || isMove || isRotate) {
				drawRightTriangle(canvas, paint);
			} else {
				drawRightTriangle(canvas, paint);
			}
			break;
		case 7:
			if (isEdit || isMove || isRotate) {
				drawParallelogram(canvas, paint);
			} else {
				drawParallelogram(canvas, paint);
			}
			break;
		case 9:
			if (isEdit || isMove || isRotate) {
				drawHexagon(canvas, paint);
			} else {
				drawHexagon(canvas, paint);
			}
			break;
		case 10:
			if (isEdit || isMove || isRotate) {
				drawOctagon(canvas, paint);
				drawOctagon(canvas, paint);
			} else {
				drawOctagon(canvas, paint);
			}
			break;
		case 11:
			if (isEdit || isMove || isRotate) {
				drawPlus(canvas, paint);
			} else {
				drawPlus(canvas, paint);
			}
			break;
		case 12:
			if (isEdit || isMove || isRotate) {
				drawStar(canvas, paint);
			} else {
				drawStar(canvas, paint);
			}
			break;
		case 13:
			drawArrow(canvas, paint);
			break;
		case 15:
			if (isEdit || isMove || isRotate) {
				drawHomePlate(canvas, paint);
			} else {
				drawHomePlate(canvas, paint);
			}
			break;
		case 16:
			drawCube(canvas, paint);
			break;
		case 19:
			drawarc(canvas, paint);
			break;
		case 20:
			if (isEdit || isMove || isRotate) {
				drawLine(canvas, paint);
			} else {
				drawLine(canvas, paint);
			}
			break;
		case 21:
			if (isEdit || isMove || isRotate) {
				drawPlaque(canvas, paint);
			} else {
				drawPlaque(canvas, paint);
			}
			break;
		case 22:
			if (isEdit || isMove || isRotate) {
				drawCan(canvas, paint);
			} else {
				drawCan(canvas, paint);
			}
			break;
		case 33:
			drawBentConnector2(canvas, paint);
			break;
		case 34:
			draweBentConnector3(canvas, paint);
			break;
		case 38:
			drawCurvedConnector3(canvas, paint);
			break;
		case 55:
			drawChevron(canvas, paint);
			break;
		case 56:
			if (isEdit || isMove || isRotate) {
				drawPentagon(canvas, paint);
			} else {
				drawPentagon(canvas, paint);
			}
			break;
		case 65:
			drawFoldedCorner(canvas, paint);
			break;
		case 66:
			drawLeftArrow(canvas, paint);
			break;
		case 67:
			drawDownArrow(canvas, paint);
			break;
		case 68:
			drawUpArrow(canvas, paint);
			break;
		case 69:
			drawLeftRightArrow(canvas, paint);
			break;
		case 70:
			drawUpDownArrow(canvas, paint);
			break;
		case 71:
			if (isEdit || isMove || isRotate) {
				drawIrregularSeal1(canvas, paint, mshapeProp.geoPoint);
			} else {
				drawIrregularSeal1(canvas, paint, mshapeProp.geoPoint);
			}
			break;
		case 72:
			if (isEdit || isMove || isRotate) {
				drawIrregularSeal2(canvas, paint);
			} else {
				drawIrregularSeal2(canvas, paint);
			}
			break;
		case 73:
			drawLightningBolt(canvas, paint);
			break;
		case 74:
			drawHeart(canvas, paint);
			break;
		case 76:
			drawQuadArrow(canvas, paint);
			break;
		case 77:
			drawLeftArrowCallout(canvas, paint);
			break;
		case 78:
			drawRightArrowCallout(canvas, paint);
			break;
		case 79:
			drawUpArrowCallout(canvas, paint);
			break;
		case 80:
			drawDownArrowCallout(canvas, paint);
			break;
		case 81:
			drawLeftRightArrowCallout(canvas, paint);
			break;
		case 83:
			drawQuadArrowCallout(canvas, paint);
			break;
		case 84:
			drawBevel(canvas, paint);
			break;
		case 85:
			drawLeftBracket(canvas, paint);
			break;
		case 86:
			drawRightBracket(canvas, paint);
			break;
		case 89:
			if (isEdit || isMove || isRotate) {
				drawLeftUpArrow(canvas, paint);
			} else {
				drawLeftUpArrow(canvas, paint);
			}
			break;
		case 90:
			drawBentUpArrow(canvas, paint);
			break;
		case 91:
			drawBentArrow(canvas, paint);
			break;
		case 93:
			drawStripedRightArrow(canvas, paint);
			break;
		case 94:
			drawNotchedRightArrow(canvas, paint);
			break;
		case 95:
			drawDonut(canvas, paint);
			break;
		case 96:
			drawSmileFace(canvas, paint);
			break;
		case 99:
			drawCircularArrow(canvas, paint);
			break;
		case 100:
			if (isEdit || isMove || isRotate) {
				drawNotchedCircularArrow(canvas, paint);
			} else {
				drawNotchedCircularArrow(canvas, paint);
			}
			break;
		case 101:
			drawUturnArrow(canvas, paint);
			break;
		case 102:
			drawCurvedRightArrow(canvas, paint);
			break;
		case 103:
			drawCurvedLeftArrow(canvas, paint);
			break;
		case 104:
			drawCurvedUpArrow(canvas, paint);
			break;
		case 105:
			drawCurvedDownArrow(canvas, paint);
			break;
		case 109:
			drawFlowChartProcess(canvas, paint);
			break;
		case 110:
			if (isEdit || isMove || isRotate) {
				drawFlowChartDecision(canvas, paint);
			} else {
				drawFlowChartDecision(canvas, paint);
			}
			break;
		case 111:
			if (isEdit || isMove || isRotate) {
				drawFlowChartInputOutput(canvas, paint);
			} else {
				drawFlowChartInputOutput(canvas, paint);
			}
			break;
		case 112:
			drawflowChartPredefinedProcess(canvas, paint);
			break;
		case 114:
			drawFlowChartDocument(canvas, paint);
			break;
		case 115:
			drawFlowChartMultidocument(canvas, paint);
			break;
		case 116:
			drawFlowChartTerminator(canvas, paint);
			break;
		case 117:
			if (isEdit || isMove || isRotate) {
				drawFlowChartPreparation(canvas, paint);
			} else {
				drawFlowChartPreparation(canvas, paint);
			}
			break;
		case 118:
			if (isEdit || isMove || isRotate) {
				drawFlowChartManualInput(canvas, paint);
			} else {
				drawFlowChartManualInput(canvas, paint);
			}
			break;
		case 119:
			drawFlowChartManualOperation(canvas, paint);
			break;
		case 120:
			drawFlowChartConnector(canvas, paint);
			break;
		case 121:
			if (isEdit || isMove || isRotate) {
				drawFlowChartPunchedCard(canvas, paint);
			} else {
				drawFlowChartPunchedCard(canvas, paint);
			}
			break;
		case 122:
			drawvFlowChartPunchedTape(canvas, paint);
			break;
		case 125:
			drawFlowChartCollate(canvas, paint);
			break;
		case 126:
			if (isEdit || isMove || isRotate) {
				drawFlowChartSort(canvas, paint);
			} else {
				drawFlowChartSort(canvas, paint);
			}
			break;
		case 127:
			if (isEdit || isMove || isRotate) {
				drawFlowChartExtract(canvas, paint);
			} else {
				drawFlowChartExtract(canvas, paint);
			}
			break;
		case 128:
			if (isEdit || isMove || isRotate) {
				drawFlowChartMerge(canvas, paint);
			} else {
				drawFlowChartMerge(canvas, paint);
			}
			break;
		case 130:
			if (isEdit || isMove || isRotate) {
				drawFlowChartOnlineStorage(canvas, paint);
			} else {
				drawFlowChartOnlineStorage(canvas, paint);
			}
			break;
		case 131:
			drawFlowChartMagneticTape(canvas, paint);
			break;
		case 132:
			if (isEdit || isMove || isRotate) {
				drawFlowChartMagneticDisk(canvas, paint);
			} else {
				drawFlowChartMagneticDisk(canvas, paint);
			}
			break;
		case 133:
			if (isEdit || isMove || isRotate) {
				drawFlowChartMagneticDrum(canvas, paint);
			} else {
				drawFlowChartMagneticDrum(canvas, paint);
			}
			break;
		case 134:
			drawFlowChartDisplay(canvas, paint);
			break;
		case 135:
			if (isEdit || isMove || isRotate) {
				drawFlowChartDelay(canvas, paint);
			} else {
				drawFlowChartDelay(canvas, paint);
			}
			break;
		case 176:
			drawFlowChartAlternateProcess(canvas, paint);
			break;
		case 182:
			if (isEdit || isMove || isRotate) {
				drawLeftRightUpArrow(canvas, paint);
			} else {
				drawLeftRightUpArrow(canvas, paint);
			}
			break;
		case 183:
			if (isEdit || isMove || isRotate) {
				drawSun(canvas, paint);
			} else {
				drawSun(canvas, paint);
			}
			break;
		case 184:
			if (isEdit || isMove || isRotate) {
				drawMoon(canvas, paint);
			} else {
				drawMoon(canvas, paint);
			}
			break;
		case 187:
			drawSeal4(canvas, paint);
			if (isEdit || isMove || isRotate) {
				drawSeal4(canvas, paint);
			} else {
				drawSeal4(canvas, paint);
			}
			break;
		case 203:
			if (isEdit || isMove || isRotate) {
				drawjt(canvas, paint);
			} else {
				drawjt(canvas, paint);
			}
			break;
		default:
			break;
		}
		// The lists are cleared after every draw. This is what makes drawIrregularSeal2, which
		// only builds when both lists are empty, rebuild its outline with the current bounds.
		// Without the clear, a moved or resized shape would keep its stale outline.
		m_Path.reset();
		m_Opt.clear();
		m_Point.clear();
		canvas.restore();
	}

	/**
	 * 4角星
	 * */
	private void CreateSeal4Path() {
		// Adjust value on the 21600 grid. A stored adjust is used only when geoAdjustFlag is above
		// zero.
		float ajValue = 8100f;
		float[] fGuide = new float[4];
		m_Opt.clear();
		m_Point.clear();

		if (mshapeProp.geoAdjustFlag > 0) {
			ajValue = mshapeProp.geoAdjust[0];
		}
		fGuide[0] = shapeSum(10800f, 0f, ajValue);
		fGuide[1] = shapeProd(fGuide[0], 23170f, 32768f);
		fGuide[2] = shapeSum(fGuide[1], 10800f, 0);
		fGuide[3] = shapeSum(10800f, 0f, fGuide[1]);
		// Flips mirror each point about this center, so every point must go through
		// adjustShapeFlip before it is added.
		PointF ptCenter = new PointF();
		ptCenter.x = mposx + mwidth / 2f;
		ptCenter.y = mposy + mhigh / 2f;

		// Opcodes and points run in step: 0 and each 1 take one point from m_Point in order, while
		// the closing 3 is added without a point. Adding a point without an opcode would shift
		// every later vertex.
		m_Opt.add(0);
		PointF tmpPoint = new PointF();
		// Integer math on the 21600 grid truncates. For example, with mwidth 201, 201 * 10800 /
		// 21600 gives 100, not 100.5.
		tmpPoint.x = mposx + mwidth * 21600 / 21600;
		tmpPoint.y = mposy + mhigh * 10800 / 21600;
		tmpPoint = adjustShapeFlip(tmpPoint, ptCenter);
		m_Point.add(tmpPoint);
		m_Opt.add(1);
		PointF tmpPoint1 = new PointF();
		// Outer tips alternate with inner points made from fGuide[2] and fGuide[3], giving four
		// tips and four concave corners. For example, a guide of 10800 with mwidth 200 lands 100
		// from the left.
		tmpPoint1.x = mposx + fGuide[2] * mwidth / 21600f;
		tmpPoint1.y = mposy + fGuide[3] * mhigh / 21600f;
		tmpPoint1 = adjustShapeFlip(tmpPoint1, ptCenter);
		m_Point.add(tmpPoint1);
		m_Opt.add(1);
		PointF tmpPoint2 = new PointF();
		tmpPoint2.x = mposx + mwidth * 10800 / 21600;
		tmpPoint2.y = mposy + mhigh * 0 / 21600;
		tmpPoint2 = adjustShapeFlip(tmpPoint2, ptCenter);
		m_Point.add(tmpPoint2);
		m_Opt.add(1);
		PointF tmpPoint3 = new PointF();
		tmpPoint3.x = mposx + fGuide[3] * mwidth / 21600f;
		tmpPoint3.y = mposy + fGuide[3] * mhigh / 21600f;
		tmpPoint3 = adjustShapeFlip(tmpPoint3, ptCenter);
		m_Point.add(tmpPoint3);
		m_Opt.add(1);
		PointF tmpPoint4 = new PointF();
		tmpPoint4.x = mposx + mwidth * 0 / 21600;
		tmpPoint4.y = mposy + mhigh * 10800 / 21600;
		tmpPoint4 = adjustShapeFlip(tmpPoint4, ptCenter);
		m_Point.add(tmpPoint4);
		m_Opt.add(1);
		PointF tmpPoint5 = new PointF();
		tmpPoint5.x = mposx + fGuide[3] * mwidth / 21600f;
		tmpPoint5.y = mposy + fGuide[2] * mhigh / 21600f;
		tmpPoint5 = adjustShapeFlip(tmpPoint5, ptCenter);
		m_Point.add(tmpPoint5);
		m_Opt.add(1);
		PointF tmpPoint6 = new PointF();
		tmpPoint6.x = mposx + mwidth * 10800 / 21600;
		tmpPoint6.y = mposy + mhigh * 21600 / 21600;
		tmpPoint6 = adjustShapeFlip(tmpPoint6, ptCenter);
		m_Point.add(tmpPoint6);
		m_Opt.add(1);
		PointF tmpPoint7 = new PointF();
		tmpPoint7.x = mposx + fGuide[2] * mwidth / 21600f;
		tmpPoint7.y = mposy + fGuide[2] * mhigh / 21600f;
		tmpPoint7 = adjustShapeFlip(tmpPoint7, ptCenter);
		m_Point.add(tmpPoint7);
		m_Opt.add(3);
		CreateMyPathByOpt();
		// TextBOX区
		PointF StarPoint = new PointF();
		StarPoint.x = mposx + fGuide[3] * mwidth / 21600f;
		StarPoint.y = mposy + fGuide[3] * mhigh / 21600f;
		StarPoint = adjustShapeFlip(StarPoint, ptCenter);
		PointF EndPoint = new PointF();
		EndPoint.x = mposx + fGuide[2] * mwidth / 21600f;
		EndPoint.y = mposy + fGuide[2] * mhigh / 21600f;
		EndPoint = adjustShapeFlip(EndPoint, ptCenter);
		setShapeTbRect(StarPoint.x, StarPoint.y, EndPoint.x, EndPoint.y);
	}

	private void drawSeal4(Canvas canvas, Paint paint) {
		// Set before the path is built and filled.
		m_shapeMode = 2;
		CreateSeal4Path();
		drawPathFill(canvas, paint);
		// The outline is stroked only when linePattern is above zero, and mlineInfo must not be
		// null here. The stroke style and color stay on the shared paint after this call.
		if (mlineInfo.linePattern > 0) {
			paint.setAntiAlias(true);
			paint.setStrokeWidth(mlineInfo.linewidth);
			paint.setColor(mlineInfo.lineColor);
			paint.setStyle(Style.STROKE);
			canvas.drawPath(m_Path, paint);
		}
		if (mTextBox != null) {
			// Compared against the shape width before the text box takes its new size.
			if (mTextBox.mwidth != mwidth) {
				mTextBox.bFormat = false;
			}
			// TextBoxRect is filled by setShapeTbRect inside CreateSeal4Path, so the path must be
			// built before this point. The int casts drop any fractional part.
			mTextBox.mposx = (int) TextBoxRect.left;
			mTextBox.mposy = (int) TextBoxRect.top;
			mTextBox.mwidth = (int) (TextBoxRect.right - TextBoxRect.left);
			mTextBox.mhigh = (int) (TextBoxRect.bottom - TextBoxRect.top);
			mTextBox.setTextBoxAlig(4);
			mTextBox.draw(canvas, paint);
		}
	}

	/**
	 * 不规则图形 1620×1260;
	 * **/
	private void drawIrregularSeal2(Canvas canvas, Paint paint)// 绘制不规则图形
	{
		int left, top, right, bottom, wid, hei;
		left = (int) (mposx);
		top = (int) (mposy);
		right = (int) (mposx + mwidth);
		bottom = (int) (mposy + mhigh);
		wid = (int) (right - left);
		hei = (int) (bottom - top);
		m_shapeMode = 2;
		final int points = 24;
		// The arrays are new on every call, so scaling them in place below does not change later
		// calls.
		final int[] x0 = { 2070, 1601, 1401, 71, 887, 0, 713, 26, 1086, 913,
				1479, 1626, 2019, 2539, 2687, 3478, 3327, 4140, 3375, 4044,
				3201, 3523, 2713, 2783 };

		final int[] y0 = { 773, 306, 843, 306, 1016, 1149, 1570, 1945, 1858,
				2349, 2084, 2880, 1991, 2632, 1928, 2413, 1726, 1772, 1397,
				1085, 975, 594, 710, 0 };
		for (int i = 0; i <= points - 1; i++) {
			// Table units span 3240 by 2520 across the box. For example, x 1620 with wid 300 gives
			// 1620 * 0.5 * 300 / 1620 = 150. The 0.5 makes the product double, so a large table
			// value times width cannot overflow int.
			x0[i] = (int) (x0[i] * 0.5 * wid / 1620) + left;
			y0[i] = (int) (y0[i] * 0.5 * hei / 1260) + top;
		}
		// Builds only when both lists are empty. Because draw clears them every time, this runs on
		// each draw.
		if (!((m_Opt.size() > 0) || (m_Point.size() > 0))) {
			int i;
			m_Opt.add(0);
			m_Point.add(new PointF(x0[0], y0[0]));
			for (i = 1; i <= points - 1; i++) {
				m_Opt.add(1);
				m_Point.add(new PointF(x0[i], y0[i]));
			}
			// The first point is repeated at the end to close the 24-point ring, since no close
			// opcode is added.
			m_Opt.add(1);
			m_Point.add(new PointF(x0[0], y0[0]));
			CreateMyPathByOpt();
		}
		drawPathFill(canvas, paint);
		// Unlike drawSeal4, anti-aliasing is not set here, so the stroke uses whatever setting the
		// paint already has.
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
			// The text box takes the full shape bounds with no alignment set, unlike the inset
			// square used by drawSeal4.
			mTextBox.mposx = mposx;
			mTextBox.mposy = mposy;
			mTextBox.mwidth = mwidth;
			mTextBox.mhigh = mhigh;
			mTextBox.draw(canvas, paint);
		}
	}
}
