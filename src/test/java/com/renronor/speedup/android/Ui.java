/*
 * Shared helpers for the Robolectric screen tests. They start the local backend server and point
 * ApiClient at it, create and sign in accounts over plain HTTP, act on views as a user would
 * (taps, list rows, drags, the payment form), and wait for the app on the paused main looper.
 * waitFor is the common wait: nextActivity and row are built on it, and the tests call it directly
 * for any background request. startServer must run before register or signIn, since both build
 * their requests from the server's URL.
 */
package com.renronor.speedup.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.http.ApiClient;
import app.base.util.PrefsStore;
import app.vpn.VpnConnectManager;
import app.vpn.state.AppState;
import butterknife.internal.DebouncingOnClickListener;
import server.BackendServer;

/** For tests: the backend stand-in, accounts on it, a user's finger, waiting for the app's background
 *  requests (the paused main looper runs until a condition holds), and what the app started. */
public final class Ui {
    private Ui() {
    }

    /** Idles the main looper, moving its clock 100 ms a round, until done holds; 15 s at most. */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is real wall-clock time, not looper time. The looper clock moves 100 ms
        // each round, so a task the app posts with a 5 s delay runs after about 50 rounds, however
        // long that takes in real time.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Moving the looper clock runs every delayed post that falls due in the next 100 ms,
            // so the app's timers keep running while the loop waits.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // The real sleep gives other threads, such as HTTP calls to the server, time to
                // run and post their results between rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the backend stand-in on a free loopback port and points the app at it (api.url). */
    public static BackendServer startServer() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.url", server.url());
        // ApiClient.init runs after the property is set, so the client is set up with this
        // server's URL.
        ApiClient.init(RuntimeEnvironment.getApplication());
        // process-wide state an earlier test left behind
        VpnConnectManager.instance = null;
        AppState.getInstance().setWgHelper(null);
        return server;
    }

    /** The next activity the app starts, waiting for it. */
    public static Intent nextActivity() {
        // The lambda can only capture effectively final locals, so a one-element array holds the
        // intent it finds. getNextStartedActivity removes the intent it returns, so the value must
        // be kept from the same call that saw it non-null.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Does what a browser does with the payment page the WebView was given (Robolectric's WebView
     * loads nothing): posts its form to the server and hands the redirect to the WebViewClient, as
     * the WebView does on a redirect. Gives the redirect URL.
     */
    public static String pay(WebView webView) throws Exception {
        // This needs the WebView to have been given data already, which Buyer.pay waits for first.
        String html = shadowOf(webView).getLastLoadData().data;
        // Only the first action attribute on the page is used as the form's target.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        if (!action.find()) {
            throw new IllegalStateException("no form on the payment page");
        }
        StringBuilder body = new StringBuilder();
        // Each name="…" value="…" pair, written in that order with one space between, becomes a
        // field. For example, name="a" value="1 2" followed by name="b" value="" gives the body
        // a=1+2&b=.
        Matcher input = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (input.find()) {
            // The "&" goes only before the second and later fields.
            body.append(body.length() == 0 ? "" : "&").append(input.group(1)).append('=')
                    .append(URLEncoder.encode(input.group(2), "UTF-8"));
        }
        // &amp; in the HTML attribute is turned back into &, so pay?o=1&amp;t=2 reaches the server
        // as pay?o=1&t=2.
        HttpURLConnection connection = (HttpURLConnection) new URL(action.group(1).replace("&amp;", "&")).openConnection();
        // Redirects are not followed, so the Location header can be read here and handed to the
        // WebViewClient as the WebView would see it.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading a header sends the request and waits for the response. The result is null if the
        // server answered without a redirect.
        String next = connection.getHeaderField("Location");
        connection.disconnect();
        // The redirect target is presented as a main-frame GET redirect with no user gesture and
        // no headers.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(next);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
        return next;
    }

    /** The data the server answers to path (with a query, values URL-safe) sent with the token. */
    public static JsonElement call(BackendServer server, String path, String token) throws IOException {
        // The path is appended to the base URL unchanged, so callers must encode query values
        // themselves. The token header is sent even when it is empty, as register does.
        URLConnection c = new URL(server.url() + path).openConnection();
        c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            // The body must be a JSON object. Only its data member is returned, and a missing data
            // member gives null.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** Registers an account (inviteCode may be "") and gives its token. */
    public static String register(BackendServer server, String email, String inviteCode) throws IOException {
        // Email and invite code go into the query without encoding, and the password is always x.
        return call(server, "/user/register?password=x&username=" + email + "&inviteCode=" + inviteCode, "")
                .getAsJsonObject().get("token").getAsString();
    }

    /** Registers an account and leaves the app signed in as it, as the register screen does. */
    public static String signIn(BackendServer server, String email) throws IOException {
        String token = register(server, email, "");
        // All three keys are stored before ApiClient.init runs again.
        PrefsStore.put("token", token);
        PrefsStore.put("loginType", "email");
        PrefsStore.put("email", email);
        ApiClient.init(RuntimeEnvironment.getApplication());
        return token;
    }

    /** The next activity started: its class, or for another app the data or shared text. */
    public static String next() {
        // Unlike nextActivity, this does not wait. It throws NullPointerException if nothing was
        // started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A chooser intent carries the real intent in EXTRA_INTENT, and its shared text is
        // returned. Otherwise an explicit intent gives its class name and an implicit one gives
        // its data URI.
        Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT);
        return shared != null ? shared.getStringExtra(Intent.EXTRA_TEXT)
                : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    /** How many times the app broadcast the action. */
    public static long broadcasts(String action) {
        // Every broadcast sent since the test began is counted, not just recent ones.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    /** A tap, then one main looper round. ButterKnife's click debouncer reopens on the next looper
     *  round, which a test that ended before it drops (the looper is reset), so it is opened first,
     *  as frames later for a user. */
    public static void tap(View view) {
        try {
            // The field is static (it is set on null) and not public, so it is changed through
            // reflection.
            Field open = DebouncingOnClickListener.class.getDeclaredField("enabled");
            open.setAccessible(true);
            open.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // A single idle runs what the click posted for now, not anything delayed.
        ShadowLooper.idleMainLooper();
    }

    /** Row position of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // The view holder exists only after the scroll has been laid out on the looper, hence the
        // wait that follows.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag over the view: down at its middle, ten moves of dy/10 pixels, up. */
    public static void drag(View view, float dy) throws ReflectiveOperationException {
        // All events share the down time t and carry event times t, t+50 … t+500, then t+550 for
        // the up.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // For example, dy = 300 moves the finger to y+30, y+60, … y+300.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, x, y + dy, 0));
        // This runs only when the drag actually started a refresh.
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            // its spinner (ImageView) starts the refresh from its draw pass (onAnimationEnd): no frames here
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            // Every ImageView child gets the call, not only the first.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i) instanceof ImageView) {
                    end.invoke(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
