/*
 * Pairs a float position with an int color value.
 */
package com.belralin.viewer;

class HYFSCOLOR {
	float pos;
	int sColor;
}
