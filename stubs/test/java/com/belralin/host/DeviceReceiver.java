package com.belralin.host;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Host part (the device): a receiver registered at run time gets the context that registered it,
 * an activity for the slide view's receiver, as on a device. Robolectric hands it another context,
 * so the start's Device tells which activity registered each receiver while it was being started.
 */
@Implements(BroadcastReceiver.class)
public class DeviceReceiver extends ShadowBroadcastReceiver {
    @RealObject BroadcastReceiver real;

    static final Map<BroadcastReceiver, WeakReference<Context>> OWNERS = new WeakHashMap<>();

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        Context owner = OWNERS.containsKey(real) ? OWNERS.get(real).get() : null;
        super.onReceive(owner != null ? owner : context, intent, abort);
    }

    /** The receivers registered now that were not before. */
    static java.util.List<BroadcastReceiver> registered() {
        java.util.List<BroadcastReceiver> all = new java.util.ArrayList<>();
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            all.add(w.broadcastReceiver);
        return all;
    }
}
