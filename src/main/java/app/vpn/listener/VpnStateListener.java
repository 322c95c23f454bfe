/*
 * Three callbacks, one per outcome of a connect or disconnect request; only the error carries a
 * value.
 */
package app.vpn.listener;

/**
 * Manager -> UI: VpnConnectManager tells the screen the outcome of a connect or disconnect.
 */
public interface VpnStateListener {
    void onConnect();

    void onDisConnect();

    /**
     * @param code the server's error code, or "" for a network or parse failure
     */
    void onError(String code);
}
