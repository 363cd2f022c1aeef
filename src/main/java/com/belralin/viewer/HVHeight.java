package com.belralin.viewer;

/** Holds a height value.
 */
public class HVHeight {
    public int height;

    /**
     * Leaves height at 0, the int default.
     */
    public HVHeight() {
    }

    public HVHeight(int eb) {
        height = eb;
    }

};
