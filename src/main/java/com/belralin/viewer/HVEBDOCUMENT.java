/*
 * Wraps an int document handle, 0 meaning none, and a destroyed flag; both fields are volatile, so
 * a write by one thread is seen by others.
 */
package com.belralin.viewer;

/** This class wrap the document pointer
*/
public class HVEBDOCUMENT {
    public volatile int ebdocument;
    
    private volatile boolean mDestroyed = false;
    public HVEBDOCUMENT() {
        ebdocument = 0;
    }

    public HVEBDOCUMENT(int ebdoc) {
        ebdocument = ebdoc;
    }

    public boolean isEmpty() {
        return ebdocument == 0 ? true : false;
    }

    public void setDestroyed(boolean isdestroy) {
        mDestroyed = isdestroy;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

};
