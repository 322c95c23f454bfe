/*
 * Stand-in for the WireGuard GoBackend (the device: a tun interface driven by wireguard-go) and its
 * VpnService. It opens no tun and sends no packets. onStateChange checks that a tunnel's config is
 * complete enough to run and keeps the names of the tunnels that are up; WgService runs the
 * project's own TunnelManager from its start commands and keeps the foreground notification.
 */
package com.renronor.speedup.android.wg.service.backend;

import android.content.Intent;
import android.net.VpnService;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.wg.config.BadConfigException;
import com.renronor.speedup.android.wg.helper.WgHelper;
import com.renronor.speedup.android.wg.service.model.Tunnel;

import app.vpn.state.AppState;
import app.wireguard.config.WgConfig;
import app.wireguard.service.NotificationHelper;
import app.wireguard.service.TunnelManager;
import app.wireguard.tunnel.callback.TunnelStateListener;

import java.util.HashSet;
import java.util.Set;

public class GoBackend implements TunnelStateListener {
    // Names of the tunnels that are up; used on the main thread only.
    private final Set<String> running = new HashSet<>();

    @Override
    public Set<String> getTunnelNames() {
        return new HashSet<>(running);
    }

    /**
     * UP checks the config and marks the tunnel running, DOWN marks it stopped. Returns the state
     * reached.
     */
    @Override
    public Tunnel.State onStateChange(Tunnel tunnel, Tunnel.State newState) throws Exception {
        if (newState == Tunnel.State.UP) {
            checkComplete(tunnel.getName(), tunnel.getConfig().toCompletableFuture().join());
            running.add(tunnel.getName());
        } else {
            running.remove(tunnel.getName());
        }
        return newState;
    }

    // A device needs the interface key and address and one peer it can reach and route to.
    private static void checkComplete(String name, WgConfig config) throws BadConfigException {
        if (config == null || config.privateKey == null || config.addresses.isEmpty()) {
            throw new BadConfigException("Tunnel " + name + ": interface has no private key or address");
        }
        for (WgConfig.Peer peer : config.peers) {
            if (peer.publicKey != null && peer.endpoint != null && !peer.allowedIps.isEmpty()) {
                return;
            }
        }
        throw new BadConfigException("Tunnel " + name + ": no peer with endpoint and allowed IPs");
    }

    /**
     * The VPN service: ACTION_CONNECT goes foreground and brings the tunnel of the current helper
     * up, ACTION_DISCONNECT brings it down, a revoke by the system hands over to the manager.
     */
    public static class WgService extends VpnService {
        public static final String ACTION_CONNECT = "com.renronor.speedup.android.wg.action.CONNECT";
        public static final String ACTION_DISCONNECT = "com.renronor.speedup.android.wg.action.DISCONNECT";

        private TunnelManager tunnelManager;

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (ACTION_CONNECT.equals(intent.getAction())) {
                // Started with startForegroundService, so it must go foreground at once.
                startForeground(100, NotificationHelper.buildNotification(this,
                        WgHelper.ConnectStatus.CONNECTING, getString(R.string.notification_connecting), 0));
                tunnelManager = new TunnelManager(this, AppState.getInstance().getWgHelper());
                tunnelManager.connect();
            } else if (ACTION_DISCONNECT.equals(intent.getAction())) {
                if (tunnelManager != null) {
                    tunnelManager.disconnect(false);
                } else {
                    // Nothing is up in this instance.
                    stopSelf(startId);
                }
            }
            return START_NOT_STICKY;
        }

        @Override
        public void onRevoke() {
            if (tunnelManager != null) {
                tunnelManager.revoke();
            }
        }
    }
}
