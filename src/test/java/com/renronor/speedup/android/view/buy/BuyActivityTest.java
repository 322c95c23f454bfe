/*
 * Runs a card payment through Buyer against the local server, then builds BuySuccessActivity from
 * the intent that followed. It checks the screen in both its failed and its paid form. The failed
 * form ignores back, finishes on "buy again" and opens home from its other button. The paid form
 * counts down and then opens home with CLEAR_TOP.
 */
package com.renronor.speedup.android.view.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.view.home.MainNewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    /**
     * Each test starts its own server, and this stops it even when an assertion failed.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void unpaidOrderShowsPaymentFailedWhoseBuyAgainGoesBack() throws Exception {
        server = Ui.startServer();
        Ui.signIn(server, "unpaid@example.com");
        // Package 2 is bought with the next payment marked unpaid.
        Intent result = Buyer.pay(server, 2, false);
        // On a fresh server this is order 1, and the log records both the purchase and that it was
        // not paid.
        assertTrue(server.log().contains("order 1: unpaid@example.com buys Quarterly with CARD"));
        assertTrue(server.log().contains("order 1 not paid"));
        assertEquals(BuySuccessActivity.class.getName(), result.getComponent().getClassName());
        BuySuccessActivity failed = Robolectric.buildActivity(BuySuccessActivity.class, result).setup().get();
        assertEquals(R.mipmap.icon_payment_fail, shadowOf(failed.successIcon.getDrawable()).getCreatedFromResId());
        assertEquals(failed.getString(R.string.buy_failed), text(failed.successTip));
        assertEquals(failed.getString(R.string.buy_failed_tip), text(failed.skipSeconds));
        assertEquals(failed.getString(R.string.buy_again), text(failed.successNext.findViewById(R.id.bottom_text)));
        assertEquals(View.VISIBLE, failed.successFail.getVisibility());
        // Back is ignored on the failure screen.
        failed.onBackPressed();
        assertFalse(failed.isFinishing());
        Ui.tap(failed.successNext);
        assertTrue(failed.isFinishing());
        // "Buy again" only finishes the screen and starts nothing new, so the user lands back on
        // the screen beneath.
        assertNull(shadowOf(app).getNextStartedActivity());

        // A new instance is built from the same intent because the first has finished.
        BuySuccessActivity again = Robolectric.buildActivity(BuySuccessActivity.class, result).setup().get();
        Ui.tap(again.successFail);
        // The other button opens home with actionType "0".
        assertEquals("0", Ui.nextActivity().getStringExtra("actionType"));
    }

    @Test
    public void paidOrderCountsDownToHome() throws Exception {
        server = Ui.startServer();
        Ui.signIn(server, "paid@example.com");
        Intent result = Buyer.pay(server, 2, true);
        // The default is true, so a missing extra would fail here too.
        assertFalse(result.getBooleanExtra("failed", true));
        BuySuccessActivity done = Robolectric.buildActivity(BuySuccessActivity.class, result).setup().get();
        assertEquals(R.mipmap.icon_payment_success, shadowOf(done.successIcon.getDrawable()).getCreatedFromResId());
        assertEquals(done.getString(R.string.buy_add_now), text(done.successNext.findViewById(R.id.bottom_text)));
        assertEquals(View.GONE, done.successFail.getVisibility());

        // After 4 s of looper time nothing has started yet, and by 5 s home is open. The countdown
        // therefore fires between the two.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra("actionType"));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(done.isFinishing());
    }
}
