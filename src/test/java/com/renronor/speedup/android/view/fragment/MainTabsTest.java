/*
 * Checks the Settings and Share tabs of the home screen against a local BackendServer that each
 * test starts itself. Each test signs an account in on the server first, then builds
 * MainNewActivity, taps a tab, and waits for the fragment to be filled from the server. Taps on
 * rows are checked through the next start that Ui.next() reports.
 */
package com.renronor.speedup.android.view.fragment;

import static com.renronor.speedup.android.Ui.broadcasts;
import static com.renronor.speedup.android.Ui.call;
import static com.renronor.speedup.android.Ui.next;
import static com.renronor.speedup.android.Ui.signIn;
import static com.renronor.speedup.android.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.menu.AccountDetailActivity;
import com.renronor.speedup.android.view.menu.ClauseInfoActivity;
import com.renronor.speedup.android.view.menu.ContactUsActivity;
import com.renronor.speedup.android.view.menu.LanguageSetActivity;
import com.renronor.speedup.android.view.menu.MessagesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The settings and share tabs of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    /**
     * Stays null until a test starts it, so teardown checks for null before stopping it.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void settingsTabShowsTheAccountOpensItsScreensAndRatingGrantsFreeTime() throws Exception {
        server = Ui.startServer();
        // The account must exist on the server before the activity is built, because the Settings
        // tab shows that account's address.
        signIn(server, "settings@example.com");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        tap(main.llSettings);
        SettingsFragment settings = main.settingsFragment;
        // The fragment becomes visible only after the tab switch has run, so the test waits before
        // it reads any views.
        Ui.waitFor(settings::isVisible);
        assertEquals("settings@example.com", settings.tvAccount.getText().toString());
        // Rows and screens are parallel arrays: tapping rows[i] must open screens[i], so both
        // arrays have to keep the same order.
        View[] rows = {settings.ivAvatar, settings.llMsg, settings.llHeadset, settings.llInfo, settings.llLanguage};
        Class<?>[] screens = {AccountDetailActivity.class, MessagesActivity.class, ContactUsActivity.class,
                ClauseInfoActivity.class, LanguageSetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            assertEquals(screens[i].getName(), next());
        }
        tap(settings.llGoogleScore);
        assertNotNull(next()); // the store (its address: MainNewActivityTest)
        // The count must reach exactly one, so a second free-time grant from a single rating would
        // fail the test.
        Ui.waitFor(() -> broadcasts("TAKE_FREE_TIME_SUCCESS") == 1);
    }

    @Test
    public void shareTabShowsTheInviteCodeAndSharesIt() throws Exception {
        server = Ui.startServer();
        // signIn returns the credential that this server call needs, so the invite code is read
        // straight from the server for comparison.
        String code = call(server, "/invite/code", signIn(server, "sharer@example.com")).getAsString();
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        tap(main.llShare);
        ShareFragment share = main.shareFragment;
        // The code view may still be null before the fragment has inflated, so the wait checks for
        // null before it reads the text.
        Ui.waitFor(() -> share.tvReferralCode != null && code.equals(share.tvReferralCode.getText().toString()));
        assertNotNull(share.ivQr.getDrawable());
        tap(share.llShare);
        // The share text is built by placing the invite code between two fixed parts, so any
        // change to that wording has to change here too.
        assertEquals("我正在使用这款VPN加速应用，注册时填写我的邀请码" + code + "即可获得免费时长，下载地址： https://referral-site.example/", next());
    }
}
