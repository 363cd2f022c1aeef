package com.belralin.viewer;

import android.graphics.Picture;

class pagePicture {
	public int m_pagenum;
	public boolean m_isblank;
	public Picture m_pagepic;

	public void pagePicture() {
		m_pagenum = -1;
		m_isblank = true;
		m_pagepic = null;
	}

	/**
	 * Resets to no page (-1), blank, and no picture.
	 */
	public void clear() {
		m_pagenum = -1;
		m_isblank = true;
		m_pagepic = null;
	}
}
