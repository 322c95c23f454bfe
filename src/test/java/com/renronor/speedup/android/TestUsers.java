package com.renronor.speedup.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import app.base.http.ApiClient;
import app.base.util.PrefsStore;
import butterknife.internal.DebouncingOnClickListener;
import server.BackendServer;

/** Accounts on the backend stand-in, a user's finger, and what the app started: for tests. */
public final class TestUsers {
    private TestUsers() {
    }

    /** The data the server answers to path (with a query, values URL-safe) sent with the token. */
    public static JsonElement call(BackendServer server, String path, String token) throws IOException {
        URLConnection c = new URL(server.url() + path).openConnection();
        c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** Registers an account (inviteCode may be "") and gives its token. */
    public static String register(BackendServer server, String email, String inviteCode) throws IOException {
        return call(server, "/user/register?password=x&username=" + email + "&inviteCode=" + inviteCode, "")
                .getAsJsonObject().get("token").getAsString();
    }

    /** Registers an account and leaves the app signed in as it, as the register screen does. */
    public static String signIn(BackendServer server, String email) throws IOException {
        String token = register(server, email, "");
        PrefsStore.put("token", token);
        PrefsStore.put("loginType", "email");
        PrefsStore.put("email", email);
        ApiClient.init(RuntimeEnvironment.getApplication());
        return token;
    }

    /** The next activity started: its class, or for another app the data or shared text. */
    public static String next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT);
        return shared != null ? shared.getStringExtra(Intent.EXTRA_TEXT)
                : next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString();
    }

    /** How many times the app broadcast the action. */
    public static long broadcasts(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    /** A tap. ButterKnife's click debouncer reopens on the next looper turn, which a test that ended
     *  before it drops (the looper is reset), so it is opened first, as frames later for a user. */
    public static void tap(View view) throws ReflectiveOperationException {
        Field open = DebouncingOnClickListener.class.getDeclaredField("enabled");
        open.setAccessible(true);
        open.setBoolean(null, true);
        view.performClick();
    }

    /** Row position of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Ui.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag over the view: down at its middle, ten moves of dy/10 pixels, up. */
    public static void drag(View view, float dy) throws ReflectiveOperationException {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 550, MotionEvent.ACTION_UP, x, y + dy, 0));
        if (view instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) view).isRefreshing()) {
            // its spinner (ImageView) starts the refresh from its draw pass (onAnimationEnd): no frames here
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i) instanceof ImageView) {
                    end.invoke(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
