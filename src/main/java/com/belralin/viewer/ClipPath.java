package com.belralin.viewer;

import android.graphics.Path;

import java.util.Vector;

/**
 * Clip paths recorded at one graphics-state level (see ElementSaveState).
 */
public class ClipPath {
	public Vector<Path> cPath = new Vector<Path>();
}
