package com.belralin.image;

/**
 * Callback interface; parseOk reports a parse result together with a frame index.
 */
public interface GifAction{
    /**
     * @param isSuccess true is have new bitmap draw
     * @param frameIndex current frame index
     */
    public void parseOk(boolean isSuccess,int frameIndex);
}
