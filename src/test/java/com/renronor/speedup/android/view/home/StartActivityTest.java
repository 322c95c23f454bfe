/*
 * Tests the splash screen: where it sends the user, the install report, and the launch advert.
 * Each test points the app at a local BackendServer, or at a port nobody listens on, then builds
 * StartActivity and checks the next started activity. Idling the main looper for six seconds makes
 * sure that no delayed navigation fires after the expected one or after the splash has been left.
 */
package com.renronor.speedup.android.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;
import com.renronor.speedup.android.bean.MainRouteResult;
import com.renronor.speedup.android.view.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import app.base.util.PrefsStore;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void splashWithoutServerGoesToLogin() throws Exception {
        int closedPort;
        // The port is closed as soon as it is read, so requests to it are refused and the splash
        // acts as if the server were down.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.url", "http://127.0.0.1:" + closedPort);
        Robolectric.buildActivity(StartActivity.class).setup();
        Intent next = Ui.nextActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstStartReportsInstallShowsLaunchAdvertAndCloseGoesToLogin() {
        server = Ui.startServer();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity splash = controller.get();
        // The advert counts as shown only once its layout is visible and the image has loaded.
        Ui.waitFor(() -> splash.rlAd.getVisibility() == View.VISIBLE && splash.ivAd.getDrawable() != null);
        assertEquals(1, server.installs(""));
        assertEquals(1, server.advertCount(1, 1));
        // While the advert is up, no next screen has been started yet.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Pausing and resuming must not restart the countdown or launch a second screen.
        controller.pause().resume(); // e.g. the notification shade pulled down and up
        Ui.tap(splash.findViewById(R.id.iv_close));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Six seconds of idle time lets any delayed navigation run, so a null here means closing
        // the advert cancelled it.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a later start reports no install again
        Robolectric.buildActivity(StartActivity.class).setup();
        Ui.nextActivity();
        // The install count stays at 1, so the install is reported on the first start only.
        assertEquals(1, server.installs(""));
    }

    @Test
    public void backOnTheSplashOpensNoScreenLater() {
        server = Ui.startServer();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // Back is pressed before the advert request has returned, so the test covers a reply that
        // arrives after the activity is gone.
        controller.get().onBackPressed(); // before the server has answered
        controller.pause().stop().destroy();
        // Waiting for the advert request makes sure the late reply has come back before the check.
        Ui.waitFor(() -> server.advertCount(1, 1) == 1);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withTokenAndNoLaunchAdvertGoesToHomeWithTheLines() {
        server = Ui.startServer();
        server.setLaunchAdvert(false);
        // A stored token sends the splash to home, not to login.
        PrefsStore.put("token", "a-token");
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = Ui.nextActivity();
        assertEquals(MainNewActivity.class.getName(), next.getComponent().getClassName());
        // The route list fetched by the splash is passed to home in the "data_home" extra, here
        // with the server's four lines.
        MainRouteResult lines = (MainRouteResult) next.getSerializableExtra("data_home");
        assertNotNull(lines);
        assertEquals(4, lines.getData().size());
        // With the launch advert turned off, the advert layout stays hidden.
        assertEquals(View.GONE, splash.rlAd.getVisibility());
    }
}
