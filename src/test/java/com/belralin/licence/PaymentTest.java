/*
 * Drives the paying screens on a device from Licence.device, in the default or the zh-rCN locale.
 * atActivation opens ActivationActivity; payByPhone then types an address, taps phonepayshow and
 * waits for the pay_fail toast while ActivationActivity stays on top. atAlix opens Alix with an
 * order in its "Data" extra. In the default locale that leads to PayPalActivity, whose checkout
 * button is clicked and answered with pay_fail; in Chinese no activity is left. The computer-pay
 * tests check that its button is visible in Chinese and gone otherwise, and that its two back
 * buttons return to ActivationActivity or MainActivity.
 */
package com.belralin.licence;

import static com.belralin.licence.Licence.string;
import static com.belralin.licence.Licence.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belralin.Alix.Alix;
import com.belralin.Alix.PayPalActivity;
import com.belralin.MainActivity;
import com.belralin.R;
import com.belralin.active.ActivationActivity;
import com.belralin.active.ComputerPay;
import com.belralin.host.Start;
import com.paypal.android.MEP.CheckoutButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Paying: the phone order through the refusing licence server, the Alix screen with an order, pay by computer. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    static Start.Device atActivation(boolean chinese) throws Exception {
        Start.Device d = Licence.device();
        // The locale is switched after Licence.device but before launch, so the activity is
        // created with the zh-rCN resources.
        if (chinese) Licence.chinese();
        d.launch(new Intent(RuntimeEnvironment.getApplication(), ActivationActivity.class));
        return d;
    }

    static Start.Device atAlix(String data, boolean chinese) throws Exception {
        Start.Device d = Licence.device();
        if (chinese) Licence.chinese();
        // The order is key=value pairs joined by &, here a trade number and a price;
        // atAlix("fail", true) below passes a string that is not such an order.
        d.launch(new Intent(RuntimeEnvironment.getApplication(), Alix.class).putExtra("Data", data));
        return d;
    }

    static void payByPhone(Start.Device d) throws Exception {
        d.act("type buyer@example.com");
        d.act("tap phonepayshow");
        // The toast arrives only after the request thread gets its reply, hence waitFor instead of
        // a direct assert.
        waitFor(d, () -> string(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.top() instanceof ActivationActivity);
    }

    @Test
    public void payPalOrderIsRefusedAndNothingIsPaid() throws Exception {
        payByPhone(atActivation(false));
    }

    @Test
    public void alipayOrderIsRefusedAndNothingIsPaid() throws Exception {
        payByPhone(atActivation(true));
    }

    @Test
    public void payByComputerShowsItsScreenWithBackAndHome() throws Exception {
        Start.Device d = atActivation(true);
        assertEquals(View.VISIBLE, d.top().findViewById(R.id.computerpayshow).getVisibility());
        d.act("tap computerpayshow");
        assertTrue(d.top() instanceof ComputerPay);
        d.act("tap computershowback");
        assertTrue(d.top() instanceof ActivationActivity);
        d.act("tap computerpayshow");
        d.act("tap computershowbackright");
        assertTrue(d.top() instanceof MainActivity);
        // Home leaves MainActivity as the only activity on the device's stack, so both ComputerPay
        // and ActivationActivity were taken off it.
        assertEquals(1, d.stack.size());
    }

    @Test
    public void payByComputerIsOnlyOfferedInChinese() throws Exception {
        assertEquals(View.GONE, atActivation(false).top().findViewById(R.id.computerpayshow).getVisibility());
    }

    /** An order goes on to PayPal, which answers unpaid; then the home screen. */
    @Test
    public void anOrderGoesToPayPalWhichAnswersUnpaid() throws Exception {
        Start.Device d = atAlix("outtradeno=T42&price=9.90", false);
        Activity payPal = d.top();
        assertTrue(payPal instanceof PayPalActivity);
        // The layout's root view; the checkout button is added to it as its first child some time
        // after launch, so waitFor polls for it rather than reading it at once.
        ViewGroup root = (ViewGroup) ((ViewGroup) payPal.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(d, () -> root.getChildCount() > 0 && root.getChildAt(0) instanceof CheckoutButton);
        root.getChildAt(0).performClick();
        // Lets the click's work run on the main looper before the Pay button it brings up is
        // tapped.
        d.settle();
        d.act("tap Pay");
        assertEquals(string(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(payPal.isFinishing());
        // the start drops what an activity asks for as it finishes in onActivityResult: read it here
        assertEquals(MainActivity.class.getName(), shadowOf(payPal).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderIsNotPaidThroughAlipayAndAFailedRequestIsANetworkFault() throws Exception {
        Start.Device d = atAlix("outtradeno=T42&price=9.90", true);
        waitFor(d, () -> string(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        // No activity on top: Alix finished after the pay_fail toast, with nothing else on the
        // device's stack.
        assertTrue(d.top() == null);
        atAlix("fail", true);
        // Read without waitFor: on a fresh device the "fail" order shows the netfault toast by the
        // time launch returns.
        assertEquals(string(R.string.netfault), ShadowToast.getTextOfLatestToast());
    }
}
