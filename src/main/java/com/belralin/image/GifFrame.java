/*
 * Holds one GIF frame's bitmap and delay; nextFrame links the frames into a chain.
 */
package com.belralin.image;

import android.graphics.Bitmap;

public class GifFrame {
    public GifFrame(Bitmap im, int del) {
        image = im;
        delay = del;
    }

    public Bitmap image;
    public int delay;
    public GifFrame nextFrame = null;
}
