package com.belralin.host;

import android.app.Activity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Host part (the device): an activity's managed dialogs are created, then prepared, then shown, each
 * time as on a device (Android's own Activity code). Robolectric prepares a dialog before its
 * onCreate has run (an AlertDialog has no buttons yet) and only the first time it is shown.
 */
@Implements(Activity.class)
public class DeviceDialogs extends ShadowActivity {
    @RealObject Activity real;

    @Implementation
    @Override
    protected boolean showDialog(int id, Bundle args) {
        return reflector(Direct_.class, real).showDialog(id, args);
    }

    @Implementation
    @Override
    protected void dismissDialog(int id) {
        reflector(Direct_.class, real).dismissDialog(id);
    }

    @Implementation
    @Override
    protected void removeDialog(int id) {
        reflector(Direct_.class, real).removeDialog(id);
    }

    @ForType(Activity.class)
    interface Direct_ {
        @Direct boolean showDialog(int id, Bundle args);
        @Direct void dismissDialog(int id);
        @Direct void removeDialog(int id);
    }
}
