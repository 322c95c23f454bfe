/*
 * Robolectric tests for AccountDetailActivity and the purchase records screen BuyRecodeActivity.
 * Each test starts its own BackendServer, signs an account in and pays plans through Buyer.pay
 * before opening a screen; @After stops the server only if a test started one. The open helper
 * waits for either the plan block or the empty state, since the plan answer arrives after setup.
 * The tests cover the empty and in-use states and the shop and home buttons. They also cover the
 * in-use, pending and lost record sections, and a phone login whose stale token sends the user to
 * LoginActivity.
 */
package com.renronor.speedup.android.view.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.view.buy.Buyer;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import app.base.util.PrefsStore;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {
    private BackendServer server;

    @After
    public void stopServer() {
        // Each test assigns the server itself, so a test that fails before startServer leaves it
        // null.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * planInUse chooses which view must become VISIBLE: the plan block or the empty state.
     */
    private static AccountDetailActivity open(boolean planInUse) {
        AccountDetailActivity screen = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        View shown = planInUse ? screen.account_detail_container : screen.account_detail_empty;
        Ui.waitFor(() -> shown.getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Reads the text of one child view inside a list row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void accountShowsThePlanInUseOrTheEmptyStateAndLeadsToShopAndHome() throws Exception {
        server = Ui.startServer();
        Ui.signIn(server, "account@example.com");
        AccountDetailActivity screen = open(false);
        assertEquals("account@example.com", screen.accountDetailName.getText().toString());
        assertEquals(View.GONE, screen.account_detail_container.getVisibility());
        // The empty state is not an error, so no toast is shown.
        assertNull(ShadowToast.getTextOfLatestToast());
        Ui.tap(screen.findViewById(R.id.account_detail_buy));
        Intent shop = Ui.nextActivity();
        assertEquals(MainNewActivity.class.getName(), shop.getComponent().getClassName());
        // The buy button opens MainNewActivity with actionType "1"; the add button further down
        // uses "0".
        assertEquals("1", shop.getStringExtra("actionType"));

        Buyer.pay(server, 1, true);
        Buyer.pay(server, 2, true);
        // left before the answer came (the server answers once the screen is gone)
        ActivityController<AccountDetailActivity> left = Robolectric.buildActivity(AccountDetailActivity.class);
        // Setup and destroy run while the test holds the server object's lock, so the answer comes
        // only after the screen is gone; the wait below requires that the destroyed screen still
        // fills datasIng from it.
        synchronized (server) {
            left.setup().destroy();
        }
        Ui.waitFor(() -> !left.get().datasIng.isEmpty());
        screen = open(true);
        assertEquals("Monthly", screen.accountDetailTitle.getText().toString());
        // startsWith allows more text after the date: the plan starts today and ends 30 days
        // later.
        assertTrue(screen.accountDetailStart.getText().toString().startsWith(LocalDate.now().toString()));
        assertTrue(screen.accountDetailEnd.getText().toString().startsWith(LocalDate.now().plusDays(30).toString()));
        assertEquals("1", screen.accountDetailDevices.getText().toString());
        assertEquals(View.GONE, screen.account_detail_empty.getVisibility());
        Ui.tap(screen.findViewById(R.id.account_detail_nowAdd));
        assertEquals("0", Ui.nextActivity().getStringExtra("actionType"));
    }

    @Test
    public void recordsShowInUseOpenAndPendingAndLostOpenOnTapWhenTheyHoldAny() throws Exception {
        server = Ui.startServer();
        Ui.signIn(server, "records@example.com");
        Buyer.pay(server, 1, true);
        // With plans 1 and 3 paid, the first is in use and the second pending until the first
        // ends.
        Buyer.pay(server, 3, true);
        Ui.tap(open(true).findViewById(R.id.account_detail_record));
        BuyRecodeActivity records = Robolectric.buildActivity(BuyRecodeActivity.class, Ui.nextActivity()).setup().get();

        assertEquals(View.VISIBLE, records.recodeIngRecyclerView.getVisibility());
        // The in-use section starts open with the up arrow; the pending section starts closed.
        assertEquals(R.mipmap.icon_faq_up, shadowOf(records.recodeIngArrow.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, records.recode_ing_empty.getVisibility());
        View inUse = Ui.row(records.recodeIngRecyclerView, 0);
        assertEquals("Monthly", text(inUse, R.id.item_name));
        // The price text puts a tab between "$" and the amount.
        assertEquals("$\t9.99", text(inUse, R.id.item_money));
        assertEquals(records.getString(R.string.days, "30"), text(inUse, R.id.item_cycle));
        assertEquals("1", text(inUse, R.id.item_devices));
        assertTrue(text(inUse, R.id.item_end).startsWith(LocalDate.now().plusDays(30).toString()));

        assertEquals(View.GONE, records.recodePreRecyclerView.getVisibility());
        Ui.tap(records.recodePreLayout);
        assertEquals(View.VISIBLE, records.recodePreRecyclerView.getVisibility());
        assertEquals(R.mipmap.icon_faq_up, shadowOf(records.recodePreArrow.getDrawable()).getCreatedFromResId());
        View pending = Ui.row(records.recodePreRecyclerView, 0);
        assertEquals("Yearly", text(pending, R.id.item_name));
        assertEquals("$\t59.99", text(pending, R.id.item_money));
        // The pending plan starts on the in-use plan's end date, today plus 30 days.
        assertTrue(text(pending, R.id.item_start).startsWith(LocalDate.now().plusDays(30).toString()));
        assertEquals("5", text(pending, R.id.item_devices));

        // Tapping the header again closes the section and turns the arrow down.
        Ui.tap(records.recodeIngLayout);
        assertEquals(View.GONE, records.recodeIngRecyclerView.getVisibility());
        assertEquals(R.mipmap.icon_faq_down, shadowOf(records.recodeIngArrow.getDrawable()).getCreatedFromResId());
        // no lost plan: the section stays closed
        Ui.tap(records.recodeLostLayout);
        assertEquals(View.GONE, records.recodeLostRecyclerView.getVisibility());
    }

    @Test
    public void phoneLoginShowsTheUsernameAndAnExpiredLoginGoesToLogin() {
        server = Ui.startServer();
        // The account is set straight in preferences with no sign-in. A phone login shows username
        // as the name, and the stale token is refused: LoginActivity starts, the screen finishes
        // and a "Login expired" toast shows.
        PrefsStore.put("loginType", "phone");
        PrefsStore.put("username", "13800000000");
        PrefsStore.put("token", "stale");
        AccountDetailActivity screen = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        // The name comes from preferences, so it shows before the server refuses the token.
        assertEquals("13800000000", screen.accountDetailName.getText().toString());
        Intent login = Ui.nextActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Login expired"));
    }
}
