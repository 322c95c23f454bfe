/*
 * Tests the two ways a user is sent from the home screen back to login: tapping log out in
 * Settings, and a stored token the backend does not accept. Each test runs against a local
 * BackendServer started before it and stopped after it. The session-wide WgHelper in AppState is
 * cleared in teardown because the first test installs one. Activities and services the app starts
 * are read from the Robolectric application shadow, which queues each start until it is consumed.
 */
package com.renronor.speedup.android.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.base.widget.ExitDialog;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.renronor.speedup.android.wg.helper.WgHelper;
import com.renronor.speedup.android.wg.service.backend.GoBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.base.util.PrefsStore;
import app.vpn.state.AppState;
import server.BackendServer;

/** Leaving the account: log out from the Settings tab, and a login the server says has expired. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    /**
     * Shared by the helper and the tests so that every started activity and service is read from
     * the same application shadow queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startServer() {
        server = Ui.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // The logout test puts a connected WgHelper into the AppState singleton, so it is cleared
        // here to keep it out of later tests.
        AppState.getInstance().setWgHelper(null);
    }

    /** The next activity the app starts that is not the home screen (which may start others). */
    private Intent nextActivityBut(Class<?> skipped) {
        // A one-element array lets the lambda record the intent it consumed, because locals
        // captured by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // Each poll removes an intent from the queue, so starts of the skipped class are
        // discarded, not returned later.
        Ui.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && !next[0].getComponent().getClassName().equals(skipped.getName()));
        return next[0];
    }

    @Test
    public void logoutFromSettingsEndsTheSessionDetachesTheVpnAndOpensLogin() {
        // Signing in through the real login screen makes the server hold a session for this
        // address, which the final log check relies on.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailEdit.setText("old@example.com");
        login.emailPassEdit.setText("email1234");
        Ui.tap(login.bottomText);
        Ui.nextActivity();
        WgHelper connected = new WgHelper(app);
        // A connected VPN is what makes logout send the disconnect service intent checked further
        // down.
        connected.setConnectStatus(WgHelper.ConnectStatus.CONNECTED);
        AppState.getInstance().setWgHelper(connected);

        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        Ui.tap(main.findViewById(R.id.ll_settings));
        Ui.tap(main.findViewById(R.id.ll_logout));
        // The dialog is picked by type because the home screen may have shown other dialogs before
        // the exit one.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ExitDialog).findFirst().get();
        assertTrue(dialog.isShowing());
        Ui.tap(dialog.findViewById(R.id.dialog_sure));
        assertEquals(LoginActivity.class.getName(), nextActivityBut(MainNewActivity.class).getComponent().getClassName());
        assertTrue(main.isFinishing());
        Intent service;
        // Started services are drained in order until the disconnect action appears, so services
        // started earlier do not matter.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!GoBackend.WgService.ACTION_DISCONNECT.equals(service.getAction()));
        // The logout call to the server finishes after the screen changes, so its log is polled,
        // not read once.
        Ui.waitFor(() -> server.log().contains("logout old@example.com"));
    }

    @Test
    public void homeWithAnExpiredLoginGoesToLogin() {
        // The token is stored without a sign-in, so the server knows no session for it.
        PrefsStore.put("token", "0123456789abcdef0123456789abcdef");
        MainNewActivity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextActivityBut(MainNewActivity.class).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
