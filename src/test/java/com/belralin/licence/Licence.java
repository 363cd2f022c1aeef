package com.belralin.licence;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.belralin.host.LicenceServer;
import com.belralin.host.Start;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** What the licence tests share: the device with the licence-server stand-in, and waiting for its replies. */
class Licence {

    static Start.Device device() throws Exception {
        Start.prepareDevice();
        int licencePort = LicenceServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(licencePort));
        return new Start.Device();
    }

    /** Makes the device's language Chinese (China), as the Alipay and pay-by-computer paths need. */
    static void chinese() {
        RuntimeEnvironment.setQualifiers("+zh-rCN");
    }

    /** Lets the app's request threads run until cond holds (at most 5 s). */
    static void waitFor(Start.Device d, BooleanSupplier cond) throws Exception {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            d.settle();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** The message of the alert dialog on the screen, or "". */
    static String message() {
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing()) return "";
        CharSequence m = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage();
        return m == null ? "" : m.toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
