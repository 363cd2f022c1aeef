/*
 * Drives the app from its launch intent through Start.Device and checks which activity is on top
 * after each action: Allow first, then Regedit after getinnextBtn1, then MainActivity after
 * later_btns, whose six tiles must all be present.
 */
package com.belralin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belralin.host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A new install: the launcher opens the agreement, accepting it leads through registration's "later" to the home screen. */
    @Test
    public void launcherReachesHomeScreenWithItsTiles() throws Exception {
        Start.prepareDevice();
        Start.Device d = new Start.Device();
        Activity a = d.launch(Start.startIntent(null));
        assertTrue(a instanceof Allow);
        d.act("tap getinnextBtn1");
        assertTrue(d.top() instanceof Regedit);
        d.act("tap later_btns");
        Activity home = d.top();
        assertEquals(MainActivity.class, home.getClass());
        // A tile whose id is missing from the home layout makes findViewById return null, which
        // fails the check.
        for (int id : new int[] {R.id.recent_file, R.id.starred_file, R.id.local_file, R.id.memory_file, R.id.about, R.id.help_document})
            assertNotNull(home.findViewById(id));
    }
}
