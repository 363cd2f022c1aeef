package com.belralin.engine;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock as the device has it for threads that pace themselves with SystemClock.sleep (the
 * image viewer's GIF frames): the sleep takes the real time, instead of Robolectric's instant
 * clock advance that lets such a thread flood the main looper.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ViewerSystemClock extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
