/*
 * Wraps one int document type code; the EBDT constants give codes 0 to 4, with EBDT_NULL as 0.
 */
package com.belralin.viewer;

/**
 * Document type codes.
 */
public class HVEBDTYPE {
    public static final int EBDT_NULL = 0;
    public static final int EBDT_PDF = 1;
    public static final int EBDT_WORD = 2;
    public static final int EBDT_XLS = 3;
    public static final int EBDT_PPT  = 4;
        
    public int ebtype;

    public HVEBDTYPE(int dtype) {
        ebtype = dtype;
    }

};
