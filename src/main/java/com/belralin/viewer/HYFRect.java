/*
 * Plain holder for integer rectangle edges.
 */
package com.belralin.viewer;

class HYFRect {
	int left;
	int top;
	int bottom;
	int right;
}
