/*
 * Groups one list per element kind (text, image and each graphic shape) as private fields, all
 * null when an instance is created.
 */
package com.belralin.viewer;

import java.util.List;

public class ElementPool {
	private List<ElementText> textList = null;
	private List<ElementGraphicArc> arcList = null;
	private List<ElementGraphicBezier> bezierList = null;
	private List<ElementGraphicEllipse> ellipseList = null;
	private List<ElementGraphicLine> lineList = null;
	private List<ElementGraphicPolygon> polygonList = null;
	private List<ElementGraphicPolyline> polylineList = null;
	private List<ElementGraphicRect> rectList = null;
	private List<ElementImage> imageList = null;
}
