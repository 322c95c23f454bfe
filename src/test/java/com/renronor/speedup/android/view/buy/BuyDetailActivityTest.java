/*
 * Checks the order summary screen. It is built from the plan, pay method and itemId extras that
 * BuyTypeActivity passes, and its start and end dates come after a server request. Buying stays
 * disabled until the terms radio is checked, and then it opens BuyActivity. The second test shows
 * that the start date is today without a plan in use, and the end date of the current plan
 * otherwise.
 */
package com.renronor.speedup.android.view.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.view.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import app.ui.terms.TermsDialog;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BuyDetailActivityTest {
    /**
     * Gson reads this lenient JSON with unquoted names and single quotes. discountPrice is what
     * the screen shows as both cost and total.
     */
    private static final String QUARTERLY = "{packageId: 2, packageName: 'Quarterly', deviceCount: 3, price: 24.99, discountPrice: 19.99, duration: 90}";
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static BuyDetailActivity order(String plan) {
        // These extras are the ones the pay-method screen sends for PayPal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyDetailActivity.class)
                .putExtra("payType", "PAYPAL").putExtra("payName", "PayPal").putExtra("itemId", 2)
                .putExtra("dataBean", BuyPlanActivityTest.plan(plan));
        BuyDetailActivity screen = Robolectric.buildActivity(BuyDetailActivity.class, intent).setup().get();
        // The start date is filled in only after the screen hears back, so the test waits for
        // non-empty text.
        Ui.waitFor(() -> screen.buyDetailStart.length() > 0);
        return screen;
    }

    private static String day(LocalDate date) {
        // The format is a four-digit year, two-digit month and two-digit day, separated by
        // slashes.
        return date.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }

    @Test
    public void orderShowsPlanCostAndDatesAndBuysOnlyWithTermsAgreed() throws Exception {
        server = Ui.startServer();
        Ui.signIn(server, "order@example.com");
        BuyDetailActivity screen = order(QUARTERLY);
        assertEquals("Quarterly", screen.buyDetailPlan.getText().toString());
        assertEquals(screen.getString(R.string.devices_count, 3), screen.buyDetailDevices.getText().toString());
        assertEquals("$ 19.99", screen.buyDetailCost.getText().toString());
        assertEquals("$ 19.99", screen.buyDetailTotal.getText().toString());
        assertEquals("PayPal", screen.buyDetailType.getText().toString());
        assertEquals(day(LocalDate.now()), screen.buyDetailStart.getText().toString());
        // The end date is the start date plus the plan's 90-day duration.
        assertEquals(day(LocalDate.now().plusDays(90)), screen.buyDetailEnd.getText().toString());
        // Buying is disabled until the terms are agreed to.
        assertFalse(screen.bottomText.isEnabled());

        Ui.tap(screen.terms_private);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms instanceof TermsDialog && terms.isShowing());
        // The dialog's bottom button closes it.
        terms.findViewById(R.id.bottom_text).performClick();
        assertFalse(terms.isShowing());

        // Tapping the container toggles the radio. The second tap at the end unchecks it and
        // disables buying again.
        Ui.tap(screen.findViewById(R.id.rule_radio_container));
        assertTrue(screen.ruleRadio.isChecked() && screen.bottomText.isEnabled());
        Ui.tap(screen.bottomText);
        Intent next = Ui.nextActivity();
        assertEquals(BuyActivity.class.getName(), next.getComponent().getClassName());
        // packageId comes from the plan and itemId from the intent, and both are 2 here.
        assertEquals(2, next.getIntExtra("packageId", 0));
        assertEquals(2, next.getIntExtra("itemId", 0));

        Ui.tap(screen.findViewById(R.id.rule_radio_container));
        assertFalse(screen.bottomText.isEnabled());
    }

    @Test
    public void startIsTheEndOfThePlanInUseElseTodayAndAnExpiredLoginOpensLogin() throws Exception {
        server = Ui.startServer();
        // No account is signed in. The screen still shows its data, and the expired login opens
        // LoginActivity.
        BuyDetailActivity screen = order("{packageId: 1, packageName: 'Monthly', deviceCount: 1, price: 9.99, duration: 30}");
        assertEquals(LoginActivity.class.getName(), Ui.nextActivity().getComponent().getClassName());
        assertEquals(day(LocalDate.now()), screen.buyDetailStart.getText().toString());
        // This plan has no discountPrice, so the total is its price, 9.99.
        assertEquals("$ 9.99", screen.buyDetailTotal.getText().toString());

        Ui.signIn(server, "renew@example.com");
        // Monthly (30 days) is paid first. Quarterly then starts at today + 30 and ends at today +
        // 30 + 90 = today + 120.
        Buyer.pay(server, 1, true);
        screen = order(QUARTERLY);
        assertEquals(day(LocalDate.now().plusDays(30)), screen.buyDetailStart.getText().toString());
        assertEquals(day(LocalDate.now().plusDays(120)), screen.buyDetailEnd.getText().toString());
    }
}
