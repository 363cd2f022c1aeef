package com.belralin.engine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device's surface compositor, which Robolectric lacks (its holder gives no
 * canvas and never reports the surface): the PowerPoint slide view is a SurfaceView that draws
 * from its own thread. Laying the view out creates/changes its surface as Android does (callbacks
 * with the view's size), lockCanvas gives a canvas on a bitmap of that size, and drawing the
 * window shows that bitmap where the view is, as the compositor would.
 */
@Implements(SurfaceView.class)
public class PptSurface extends ShadowSurfaceView {
    @RealObject SurfaceView view;
    final Holder holder = new Holder();

    static {
        // The view's threads draw and decode pictures; the graphics library must first meet the
        // java.nio buffers on the main thread, as on a device, or its lookup fails on theirs.
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        b.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, png);
        android.graphics.BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
    }

    @Override
    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = reflector(SurfaceViewReflector.class, view).setFrame(left, top, right, bottom);
        holder.resize(right - left, bottom - top);
        return changed;
    }

    @Implementation
    protected void draw(Canvas canvas) {
        dispatchDraw(canvas);
    }

    /** A SurfaceView does not draw itself, so its window's draw reaches it here. */
    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        synchronized (holder) {
            if (holder.bitmap != null) canvas.drawBitmap(holder.bitmap, 0, 0, null);
        }
    }

    class Holder extends FakeSurfaceHolder {
        Bitmap bitmap;

        void resize(int w, int h) {
            if (w <= 0 || h <= 0 || bitmap != null && bitmap.getWidth() == w && bitmap.getHeight() == h) return;
            boolean created = bitmap != null;
            synchronized (this) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            }
            for (Callback c : getCallbacks().toArray(new Callback[0])) {
                if (!created) c.surfaceCreated(this);
                c.surfaceChanged(this, PixelFormat.RGBA_8888, w, h);
            }
        }

        @Override
        public Canvas lockCanvas() {
            synchronized (this) {
                return bitmap == null ? null : new Canvas(bitmap);
            }
        }

        @Override
        public Canvas lockCanvas(android.graphics.Rect dirty) {
            return lockCanvas();
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }
}
