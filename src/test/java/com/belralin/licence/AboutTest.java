/*
 * Opens About from MainActivity on a device built by Licence.device and checks whether its
 * buttonLayout row is shown, which depends on act_state in the act_flag preferences. With
 * act_state unset, the register button leads to RegeditFrominside, where sending the mail ends in
 * the send_mail_fail dialog, and the activation button ends in the activation_error dialog, whose
 * gotopay choice opens ActivationActivity. atAbout is the shared path from launch to the About
 * screen.
 */
package com.belralin.licence;

import static com.belralin.licence.Licence.message;
import static com.belralin.licence.Licence.string;
import static com.belralin.licence.Licence.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belralin.AboutActivity;
import com.belralin.Constant;
import com.belralin.MainActivity;
import com.belralin.R;
import com.belralin.active.ActivationActivity;
import com.belralin.active.RegeditFrominside;
import com.belralin.host.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About's register and activate buttons: shown until the device is activated, leading to the same flows. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @After
    public void unregister() {
        // Constant.isRegisted is static and so outlives each test; resetting it keeps one test's
        // registration state from reaching the next.
        Constant.isRegisted = false;
    }

    static Start.Device atAbout() throws Exception {
        Start.Device d = Licence.device();
        d.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        d.act("tap about");
        // Checks that the about button has actually opened AboutActivity before a test inspects
        // its views.
        assertTrue(d.top() instanceof AboutActivity);
        return d;
    }

    @Test
    public void registerAndActivateLeadToTheRefusingServer() throws Exception {
        Start.Device d = atAbout();
        assertEquals(View.VISIBLE, d.top().findViewById(R.id.buttonLayout).getVisibility());
        d.act("tap registerButton");
        assertTrue(d.top() instanceof RegeditFrominside);
        d.act("type someone@example.com");
        d.act("tap reg_btns");
        waitFor(d, () -> message().equals(string(R.string.send_mail_fail)));
        d.act("pick OK");
        // Leaving the registration screen with back lands on About again, where the second button
        // is tried.
        d.act("back");
        assertTrue(d.top() instanceof AboutActivity);
        d.act("tap activationButton");
        waitFor(d, () -> message().equals(string(R.string.activation_error)));
        d.act("pick " + string(R.string.gotopay));
        assertTrue(d.top() instanceof ActivationActivity);
    }

    @Test
    public void anActivatedDeviceSeesNoRegisterButtons() throws Exception {
        // commit writes act_state synchronously, so the value is stored before atAbout launches
        // MainActivity and the About screen reads the device as activated.
        RuntimeEnvironment.getApplication().getSharedPreferences("act_flag", Context.MODE_PRIVATE)
                .edit().putBoolean("act_state", true).commit();
        assertEquals(View.GONE, atAbout().top().findViewById(R.id.buttonLayout).getVisibility());
    }
}
