/*
 * Test driver for the home screen. It wraps a running BackendServer, and it can sign an account in
 * and buy a plan over HTTP. It then starts MainNewActivity under Robolectric and polls until the
 * UI reaches a wanted state. Robolectric only records service starts and stops, so waitFor replays
 * them itself: it creates one VPN service controller on the first start and destroys it on a stop.
 * The token that account obtains is sent with every post, so account must run before plan. Static
 * helpers read the showing dialog, an image's resource id and the queued activity starts.
 */
package com.renronor.speedup.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.renronor.speedup.android.view.fragment.HomeFragment;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.wg.service.backend.GoBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** The home screen on the backend stand-in; the VPN service the app starts runs here as the system would run it. */
public final class HomeScreen {
    public final BackendServer server;
    public MainNewActivity activity;
    public HomeFragment home;
    /**
     * Empty until account runs; post sends it in the token header either way.
     */
    private String token = "";
    private ServiceController<GoBackend.WgService> vpn;

    public HomeScreen() {
        this(Ui.startServer());
    }

    public HomeScreen(BackendServer server) {
        this.server = server;
    }

    /** Registers an account on the server and logs the app in with it. */
    public HomeScreen account(String email) throws Exception {
        token = Ui.signIn(server, email);
        return this;
    }

    /** The account buys the monthly plan (the server's first order) and pays it. */
    public HomeScreen plan() throws Exception {
        // The order is created first; setNextPaymentPaid comes before the /pay/page request so
        // that this request already finds the payment paid.
        post("/pay/commit", "packageId=1&payMethod=1");
        server.setNextPaymentPaid(true);
        post("/pay/page", "order=1");
        return this;
    }

    public String post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Redirects are not followed, so the body of a redirecting answer is read, not the
        // target's body.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("token", token);
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        // getInputStream throws IOException for an error status, so a failing request fails the
        // calling test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    public HomeScreen start() {
        activity = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        home = activity.homeFragment;
        return this;
    }

    /** Starts MainNewActivity and waits for the line list. */
    public HomeScreen open() {
        start();
        // Four routes plus a built view holder for row 2 mean the list has both loaded and been
        // laid out.
        waitFor(() -> home.routeList.size() == 4 && home.recyclerView.findViewHolderForAdapterPosition(2) != null);
        return this;
    }

    /** Waits for done, running the VPN service the app starts and stops meanwhile. */
    public void waitFor(BooleanSupplier done) {
        Ui.waitFor(() -> {
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            // Every queued start is replayed in order, and later starts reach the same controller
            // as they would reach one running service.
            for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
                if (vpn == null) {
                    vpn = Robolectric.buildService(GoBackend.WgService.class, intent).create();
                }
                vpn.withIntent(intent).startCommand(0, 1);
            }
            // At most one stop is taken per poll; dropping the controller makes the next start
            // build a fresh service.
            if (app.getNextStoppedService() != null && vpn != null) {
                vpn.destroy();
                vpn = null;
            }
            return done.getAsBoolean();
        });
    }

    public void connect() {
        Ui.tap(home.ivConnect);
        // Done once the connect button shows the connected picture.
        waitFor(() -> image(home.ivConnect) == R.mipmap.icon_btn_connected);
    }

    public boolean logged(String end) {
        // Matches the end of each server log line, so callers pass a path or another suffix.
        return server.log().stream().anyMatch(line -> line.endsWith(end));
    }

    public View row(int i) {
        return home.recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    public String str(int id) {
        return activity.getString(id);
    }

    public void stop() {
        server.stop();
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so it is reported as null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The resource of an ImageView's picture, 0 for none. */
    public static int image(View view) {
        Drawable drawable = ((ImageView) view).getDrawable();
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    public int image(int i, int id) {
        return image(row(i).findViewById(id));
    }

    /** The next activity the app started (also outside the app), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void drain() {
        // Discards every queued activity start, so a later nextStarted sees only starts made after
        // this call.
        while (nextStarted() != null) {
        }
    }
}
