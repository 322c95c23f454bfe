/*
 * Runs a whole card payment for the shop tests. It sets whether the server marks the next payment
 * paid, opens the pay screen for the plan, waits until its WebView has been given the payment
 * page, posts that page's form through Ui.pay and returns the intent of the screen that follows.
 */
package com.renronor.speedup.android.view.buy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renronor.speedup.android.Ui;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** What the shop tests share: a plan paid through the pay screen. */
public final class Buyer {
    private Buyer() {
    }

    /** Opens the pay screen for a plan, pays its page (paid or not) and gives the result screen's intent. */
    public static Intent pay(BackendServer server, int packageId, boolean paid) throws Exception {
        // This must be set before the pay screen asks for its page.
        server.setNextPaymentPaid(paid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActivity.class)
                .putExtra("packageId", packageId).putExtra("itemId", 1).putExtra("payType", "CARD");
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
        Ui.waitFor(() -> shadowOf(buy.webView).getLastLoadData() != null);
        Ui.pay(buy.webView);
        return Ui.nextActivity();
    }
}
