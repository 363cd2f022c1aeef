package com.belralin.viewer;

/** This class wrap the page pointer
 */
public class HVEBPAGE {
    /**
     * 0 means no page, as isEmptyPage() reports.
     */
    public int ebpage;

    public HVEBPAGE() {
        ebpage = 0;
    }

    public boolean isEmptyPage() {
        return ebpage == 0 ? true : false;
    }
    
    public HVEBPAGE(int page) {
        ebpage=page;
    }

};
