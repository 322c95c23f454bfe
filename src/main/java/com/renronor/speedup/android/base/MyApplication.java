/*
 * Runs once at process start: onCreate initialises PrefsStore, creates the GoBackend kept in a
 * static field and sets up the notification channel, in that order. Other code reaches the backend
 * either through getBackend or through BackendListeners.dispatch, and both read the same static
 * field.
 */
package com.renronor.speedup.android.base;

import android.app.Application;

import com.renronor.speedup.android.wg.service.backend.GoBackend;

import app.base.util.PrefsStore;
import app.wireguard.service.NotificationHelper;
import app.wireguard.tunnel.callback.TunnelStateListener;

import java.util.function.Consumer;

/**
 * Sets up what every screen and the VPN service need: the preference store, the one tunnel
 * backend and the notification channel.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; before then getBackend returns null and dispatch passes null to
     * its action.
     */
    private static TunnelStateListener backend;
    private static final BackendListeners backendListeners = new BackendListeners();

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsStore.init(this);
        backend = new GoBackend();
        NotificationHelper.initChannel(this);
    }

    public static BackendListeners getBackendListeners() {
        return backendListeners;
    }

    /**
     * The backend that tunnels hand their state changes to.
     */
    public static TunnelStateListener getBackend() {
        return backend;
    }

    /**
     * Hands the backend to an action at once, on the calling thread.
     */
    public static class BackendListeners {
        /**
         * The action receives whatever backend holds at the moment of the call.
         */
        public void dispatch(Consumer<TunnelStateListener> action) {
            action.accept(backend);
        }
    }
}
