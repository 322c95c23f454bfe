package com.renronor.speedup.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;

/** Waits for the app's background requests: runs the paused main looper until a condition holds. */
public final class Ui {
    private Ui() {
    }

    /** Idles the main looper, moving its clock 100 ms a round, until done holds; 15 s at most. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the backend stand-in on a free loopback port and points the app at it (api.url). */
    public static BackendServer startServer() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("api.url", server.url());
        return server;
    }

    /** The next activity the app starts, waiting for it. */
    public static Intent nextActivity() {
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
        String html = shadowOf(webView).getLastLoadData().data;
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        if (!action.find()) {
            throw new IllegalStateException("no form on the payment page");
        }
        StringBuilder body = new StringBuilder();
        Matcher input = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(html);
        while (input.find()) {
            body.append(body.length() == 0 ? "" : "&").append(input.group(1)).append('=')
                    .append(URLEncoder.encode(input.group(2), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(action.group(1).replace("&amp;", "&")).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        String next = connection.getHeaderField("Location");
        connection.disconnect();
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
}
