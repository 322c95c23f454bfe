/*
 * Five progress callbacks; an error arrives as the Throwable itself and a disconnect carries a
 * uniqueId string.
 */
package app.vpn.listener;

/**
 * Tunnel -> manager: TunnelManager reports each step of bringing the tunnel up or down.
 */
public interface VpnStatusListener {
    void onConnecting();

    void onConnected();

    void onError(Throwable throwable);

    void onDisconnecting();

    void onDisconnected(String uniqueId);
}
