package com.renronor.speedup.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
}
