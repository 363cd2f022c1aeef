package com.belralin.powerpoint;

/**
 * Mode lives in one static field shared by every caller. It starts as VIEW (0), and setMode stores
 * any int unchecked.
 */
public final class PPTMode {

	/**
	 * the currently mode
	 */
	public static int mode = 0;

	// class forbidden the default Initialization
	private PPTMode() {
		mode = VIEW;
	};

	private PPTMode(int mode) {
		PPTMode.mode = mode;
	}

	/**
	 * view mode :view;Gets and sets the shape about generic。
	 */
	public static final int VIEW = 0;
	/**
	 * edit mode.
	 */
	public static final int EDIT = 1;

	/**
	 * select mode.
	 */
	public static final int SELECT = 2;


	/**
	 * Get the current mode.
	 * 
	 * @return the current mode:MODE.VIEW,MODE.EDIT,MODE.SELECT.
	 */
	public static int getMode() {
		return mode;
	}

	/**
	 * Set current mode.
	 * 
	 * @param cmode
	 *            set the current mode.
	 */
	public static void setMode(int cmode) {
		mode = cmode;
	}

}
