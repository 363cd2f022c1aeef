/*
 * Follows the first start of the app, launched by Start.startIntent(null) on a device from
 * Licence.device. The agreement screen Allow either ends the app after a confirmation and stores
 * load_state in the act_flag preferences, or goes through getinnextBtn1 to Regedit, which
 * atRegedit reaches. On Regedit the address checks, registration, activation, later and back are
 * checked by the alert messages and the screen that follows. A refused activation leaves act_state
 * false, so the Word editor stays locked on the home screen. The last test sends the request to a
 * closed port, then removes the active network, to reach the two network messages.
 */
package com.belralin.licence;

import static com.belralin.licence.Licence.message;
import static com.belralin.licence.Licence.string;
import static com.belralin.licence.Licence.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.belralin.Allow;
import com.belralin.MainActivity;
import com.belralin.R;
import com.belralin.Regedit;
import com.belralin.host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The first start: agreement, registration, activation and "later", against the refusing licence server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * The preferences file holding both flags these tests read: load_state, written when the
     * agreement is declined, and act_state, written on activation.
     */
    static SharedPreferences actFlag() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("act_flag", Context.MODE_PRIVATE);
    }

    static Start.Device atRegedit() throws Exception {
        Start.Device d = Licence.device();
        d.launch(Start.startIntent(null));
        d.act("tap getinnextBtn1");
        assertTrue(d.top() instanceof Regedit);
        return d;
    }

    @Test
    public void declineAsksThenEndsTheAppAndStoresItsFlag() throws Exception {
        Start.Device d = Licence.device();
        d.launch(Start.startIntent(null));
        d.act("tap getinnextBtn");
        // Cancel on the confirmation keeps Allow on screen and writes no load_state at all.
        d.act("pick Cancel");
        assertTrue(d.top() instanceof Allow);
        assertFalse(actFlag().contains("load_state"));
        d.act("tap getinnextBtn");
        d.act("pick OK");
        // OK ends the app, leaving no activity, and stores load_state as true.
        assertNull(d.top());
        assertTrue(actFlag().getBoolean("load_state", false));
    }

    @Test
    public void registerChecksTheAddressThenShowsTheServersRefusal() throws Exception {
        Start.Device d = atRegedit();
        d.act("tap reg_btns");
        // The empty field is caught on the device itself, so the message is there at once, with no
        // waitFor.
        assertEquals(string(R.string.input_empty_mail), message());
        d.act("pick OK");
        d.act("type someone@@example");
        // An address with a doubled at sign fails the format check, again before anything is sent.
        d.act("tap reg_btns");
        assertEquals(string(R.string.mail_address_error), message());
        d.act("pick OK");
        ((android.widget.EditText) d.top().findViewById(R.id.email_edits)).setText("someone@example.com");
        d.act("tap reg_btns");
        waitFor(d, () -> message().equals(string(R.string.send_mail_fail)));
    }

    @Test
    public void activateIsRefusedAndTheEditorsStayLocked() throws Exception {
        Start.Device d = atRegedit();
        d.act("tap input_passwords");
        waitFor(d, () -> message().equals(string(R.string.activation_error)));
        // The refusal must leave act_state unset or false; the editor lock checked below depends
        // on it.
        assertFalse(actFlag().getBoolean("act_state", false));
        d.act("pick OK");
        d.act("tap later_btns");
        assertTrue(d.top() instanceof MainActivity);
        d.act("tap imgLeftBtn");
        // Unlicensed, choosing a Word document from the home screen's new-file menu gives the
        // edit_function_word toast and opens nothing.
        d.act("pick Word document");
        assertEquals(string(R.string.edit_function_word), ShadowToast.getTextOfLatestToast());
        assertTrue(d.top() instanceof MainActivity);
    }

    @Test
    public void laterAndBackGoOnToTheHomeScreen() throws Exception {
        Start.Device d = atRegedit();
        d.act("tap later_btns");
        assertTrue(d.top() instanceof MainActivity);
        // A second device started fresh, so back is tried from a new Regedit and not from the home
        // screen reached above.
        d = atRegedit();
        d.act("back");
        assertTrue(d.top() instanceof MainActivity);
    }

    /** No network: the request is not sent; server unreachable: a network fault, not a refusal. */
    @Test
    public void withoutNetworkOrServerTheScreenSaysNetworkFault() throws Exception {
        Start.Device d = atRegedit();
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 gets a free port from the system; closing the socket at the end of the
        // try leaves a port nothing listens on, so a connection there is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            d.act("tap input_passwords");
            waitFor(d, () -> message().equals(string(R.string.netfault)));
        } finally {
            // System properties last for the whole JVM, so the licence port is restored even if
            // the wait fails, for the tests that run after this one.
            System.setProperty("http.proxyPort", port);
        }
        d.act("pick OK");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        d.act("tap input_passwords");
        // Read at once, without waitFor, because no reply is awaited when there is no active
        // network.
        assertEquals(string(R.string.netmessage), message());
    }
}
