/*
 * Moves the single tunnel between up and down: connect builds it if needed and raises it,
 * disconnect lowers it and then either connects again or ends the session, and revoke lowers it
 * and stops the service without calling the config listener. Each method first publishes a
 * transitional status and notification, then calls the asynchronous setState and applies the final
 * status, listener call, helper state and notification in its completion callback. retryCount is
 * the only counter shared by these paths: disconnect with reconnect raises it, and a completed
 * full disconnect or revoke resets it.
 */
package app.wireguard.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.wg.helper.WgHelper;
import com.renronor.speedup.android.wg.service.backend.GoBackend;
import com.renronor.speedup.android.wg.service.model.Tunnel;

import app.wireguard.config.WgConfig;
import app.vpn.state.AppState;

/**
 * Drives the tunnel up and down and mirrors each step into the helper's status, its config
 * listener and the notification. Results arrive in callbacks, so a status set before setState
 * stays visible while the transition runs.
 */
public class TunnelManager {
    /**
     * Null until the helper supplies one or connect builds it; revoke and disconnect do nothing
     * while it is null.
     */
    public Tunnel tunnel;
    public WgHelper helper;
    public Context context;

    /**
     * Counts reconnect attempts since the last full disconnect. It is shown as the number in the
     * notification and reset to 0 once the tunnel is down for good.
     */
    public int retryCount = 0;

    public TunnelManager(Context context, WgHelper helper) {
        this.context = context;
        this.helper = helper;
        // The tunnel is taken from the helper only here; later calls use this field, and connect
        // fills it itself when it is still null.
        this.tunnel = helper.getTunnel();
    }

    public WgHelper getHelper() {
        return helper;
    }

    /**
     * Does nothing when no tunnel exists. Unlike disconnect, the success path never calls
     * onDisconnected itself, and the error notification passes 0 instead of retryCount.
     */
    public void revoke() {
        System.out.println("WgHelper: systemRevoke()");

        if (tunnel == null) {
            return;
        }

        // Unlike disconnect, revoke calls no config listener method, either here or in its
        // callback.
        helper.setConnectStatus(WgHelper.ConnectStatus.DISCONNECTING);
        NotificationHelper.showNotification(NotificationHelper.buildNotification(context, WgHelper.ConnectStatus.DISCONNECTING, context.getString(R.string.notification_disconnecting), retryCount));
        // On error the status stays at DISCONNECTING and retryCount is kept.
        tunnel.setState(Tunnel.State.DOWN).whenComplete((state, error) -> {
            if (error != null) {
                System.out.println("systemRevoke: error: " +error.getMessage());
                NotificationHelper.showNotification(NotificationHelper.buildNotification(context, WgHelper.ConnectStatus.CONNECT_ERROR, error.getMessage(), 0));

            } else {
                // Report the disconnect once the network is back
                new NetworkWaitThread(this).start();

                // Resetting here means the next connect's notifications count from 0 again.
                retryCount = 0;
                helper.setState(Tunnel.State.UP);
                NotificationHelper.cancelNotification();
                context.stopService(new Intent(context, GoBackend.WgService.class));
            }
        });
    }

    public void connect() {
        System.out.println("WgHelper: connect()");

        // The tunnel is built lazily. If building fails, the call returns with no status change
        // and no callback.
        if (tunnel == null) {
            tunnel = helper.buildTunnel();
            if (tunnel == null) {
                return;
            }
        }

        // Status and onConnecting are issued before the asynchronous setState, so listeners see
        // CONNECTING while it runs.
        helper.setConnectStatus(WgHelper.ConnectStatus.CONNECTING);
        helper.getConfigListener().onConnecting();
        // setState completes asynchronously; connect returns before either branch below runs.
        tunnel.setState(Tunnel.State.UP).whenComplete((state, error) -> {
            // On failure the status goes back to DISCONNECT and retryCount is unchanged; tunnel
            // stays set, so the next connect reuses it instead of building a new one.
            if (error != null) {
                System.out.println(error.getMessage());
                helper.setConnectStatus(WgHelper.ConnectStatus.DISCONNECT);
                helper.getConfigListener().onError(error);
                NotificationHelper.showNotification(NotificationHelper.buildNotification(context, WgHelper.ConnectStatus.CONNECT_ERROR, error.getMessage(), retryCount));

            } else {
                helper.setConnectStatus(WgHelper.ConnectStatus.CONNECTED);
                helper.getConfigListener().onConnected();
                helper.setState(Tunnel.State.DOWN);
                NotificationHelper.showNotification(NotificationHelper.buildNotification(context, WgHelper.ConnectStatus.CONNECTED, context.getString(R.string.notification_connected), retryCount));
                // The current config is fetched and handed to onConfigUpdated, which does nothing
                // with it.
                tunnel.getConfig().thenAccept(this::onConfigUpdated);

                // The connect time is recorded only after a successful connect.
                AppState.getInstance().setConnectTime(System.currentTimeMillis());
            }
        });
    }

    public final String getUniqueId() {
        // Reads the id from the private preference file SP_WG; disconnect passes it to
        // onDisconnected.
        SharedPreferences sp = context.getSharedPreferences("SP_WG", Context.MODE_PRIVATE);
        // Returns an empty string when no id has been stored.
        return sp.getString("SP_WG_UNIQUE_ID", "");
    }

    /**
     * Changes only the status, the listener and the notification; the tunnel itself is left as it
     * is.
     */
    public void reconnect() {
        // retryCount is shown but not changed here, and the RECONNECTING status is shown with the
        // connecting text.
        helper.setConnectStatus(WgHelper.ConnectStatus.RECONNECTING);
        helper.getConfigListener().onConnecting();
        NotificationHelper.showNotification(NotificationHelper.buildNotification(context, WgHelper.ConnectStatus.RECONNECTING, context.getString(R.string.notification_connecting), retryCount));
    }

    /**
     * needReconnect chooses between a retry and a full stop. Trace: with retryCount 0, two
     * successful disconnect(true) calls leave it at 2 and each starts connect; a successful
     * disconnect(false) then sets it back to 0.
     */
    public void disconnect(final boolean needReconnect) {
        System.out.println("WgHelper: disconnect()");

        if (tunnel == null) {
            return;
        }

        helper.setConnectStatus(WgHelper.ConnectStatus.DISCONNECTING);
        helper.getConfigListener().onDisconnecting();
        NotificationHelper.showNotification(NotificationHelper.buildNotification(context, WgHelper.ConnectStatus.DISCONNECTING, context.getString(R.string.notification_disconnecting), retryCount));
        tunnel.setState(Tunnel.State.DOWN).whenComplete((state, error) -> {
            // On failure the status stays DISCONNECTING, retryCount is kept, and neither connect
            // nor onDisconnected runs.
            if (error != null) {
                System.out.println("disconnect: " + error.getMessage());
                helper.getConfigListener().onError(error);
                NotificationHelper.showNotification(NotificationHelper.buildNotification(context, WgHelper.ConnectStatus.CONNECT_ERROR, error.getMessage(), 0));

            } else {
                // The tunnel goes down, retryCount rises by one and connect runs again without
                // passing through DISCONNECT, so listeners get no onDisconnected between attempts.
                if (needReconnect) {
                    helper.setState(Tunnel.State.DOWN);
                    retryCount += 1;
                    // connect runs from inside this callback; tunnel is non-null here, so it
                    // reuses the same tunnel rather than building one.
                    connect();

                } else {
                    // Full stop: the listener receives the stored unique id, which may be empty,
                    // before the counter resets and the service stops.
                    helper.setConnectStatus(WgHelper.ConnectStatus.DISCONNECT);
                    helper.getConfigListener().onDisconnected(getUniqueId());
                    retryCount = 0;
                    helper.setState(Tunnel.State.UP);
                    NotificationHelper.cancelNotification();
                    context.stopService(new Intent(context, GoBackend.WgService.class));
                }
            }
        });
    }

    /**
     * Static and independent of the tunnel; only the CONNECTED state counts, so a network that is
     * still connecting returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
    }

    // Config updates are ignored
    public final void onConfigUpdated(WgConfig newConfig) {
    }
}
