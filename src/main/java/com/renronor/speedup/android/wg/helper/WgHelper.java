/*
 * Collects WireGuard interface and peer settings through chained setters, builds a Tunnel from
 * them on demand, and tracks a connection status that can be pushed to a quick-settings tile.
 * Callers set the string fields and then call buildTunnel. It assembles peer and interface
 * configs, wraps them in a Config, and passes the Config's WireGuard text to a Tunnel along with
 * the application backend and the chosen start state. The two other listeners are only stored and
 * returned for other code to read.
 */
package com.renronor.speedup.android.wg.helper;

import android.content.Context;
import android.util.Log;

import com.renronor.speedup.android.base.MyApplication;
import com.renronor.speedup.android.wg.config.BadConfigException;
import com.renronor.speedup.android.wg.service.model.Tunnel;

import app.vpn.listener.TunnelListener;
import app.vpn.listener.VpnStatusListener;
import app.wireguard.service.QuickSettingsTile;
import app.vpn.wireguard.config.Config;
import app.vpn.wireguard.config.InterfaceConfig;
import app.vpn.wireguard.config.PeerConfig;

public class WgHelper {

    /**
     * Connection phases. isConnecting is true for both CONNECTING and RECONNECTING, so a reconnect
     * also matches isReConnecting. A null status throws NullPointerException, since equals is
     * called on it.
     */
    public static enum ConnectStatus {
        CONNECTED,
        DISCONNECT,
        DISCONNECTING,
        CONNECTING,
        RECONNECTING,
        CONNECT_ERROR;

        public static boolean isConnected( ConnectStatus status ){
            return status.equals( CONNECTED) ;
        }

        public static boolean isConnecting( ConnectStatus status ){
            return status.equals( CONNECTING ) || status.equals( RECONNECTING );
        }
        public static boolean isDisConnecting( ConnectStatus status ){
            return status.equals( DISCONNECTING);
        }
        public static boolean isReConnecting( ConnectStatus status ){
            return status.equals( RECONNECTING );
        }
    }

    /**
     * Every setting starts as an empty string and is passed on unchanged, so a field that was
     * never set reaches PeerConfig or InterfaceConfig as an empty string.
     */
    public String name = "";
    public String address = "";
    public String privateKey = "";
    public String persistentKeepalive = "";
    public String endpoint = "";
    public String publicKey = "";
    public String allowedIps = "";
    /**
     * Start state given to the Tunnel constructor. It defaults to DOWN, so a built tunnel starts
     * down unless setState was called first.
     */
    public Tunnel.State state = Tunnel.State.DOWN;
    public ConnectStatus connectStatus = ConnectStatus.DISCONNECT;
  
    public Tunnel tunnel ;
    public VpnStatusListener configListener = null ;
    public TunnelListener statusListener = null;
    public QuickSettingsTile tileListener = null;

    public Tunnel getTunnel() {
        return tunnel;
    }

    public Tunnel buildTunnel() {
        PeerConfig peerConfig = new PeerConfig();
        peerConfig.setPublicKey( publicKey );
        peerConfig.setAllowedIps( allowedIps );
        peerConfig.setEndpoint( endpoint );
        peerConfig.setPersistentKeepalive( getPersistentKeepalive() );

        InterfaceConfig interfaceConfig = new InterfaceConfig();
        interfaceConfig.setPrivateKey( privateKey );
        interfaceConfig.setAddress(address);

        // validate runs while the config holds only the interface. The peer is attached after that
        // call.
        Config config = new  Config( interfaceConfig );
        config.validate();
        config.addPeer( peerConfig );

        // If building the tunnel throws BadConfigException, the error is only logged and null is
        // returned. The tunnel field then keeps whatever an earlier successful call stored.
        try {
            tunnel = new Tunnel(MyApplication.getBackend(), name, config.toWgConfig(), state);
            return tunnel;
        } catch (BadConfigException e) {
            Log.d( "WgHelper build" , e.getMessage() );
            return  null;
        }
    }
    public WgHelper setConfigListener(VpnStatusListener configListener) {
        this.configListener = configListener;
        return this;
    }

    public WgHelper setStatusListener(TunnelListener statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    /**
     * The context is not kept. The backend comes from MyApplication when the tunnel is built.
     */
    public WgHelper(Context context ){

    }


    public WgHelper setName(String name) {
        this.name = name;
        return this;
    }

    public WgHelper setAddress(String address) {
        this.address = address;
        return this;
    }

    public WgHelper setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
        return this;
    }



    public String getPersistentKeepalive() {
        return persistentKeepalive;
    }

    public WgHelper setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public WgHelper setPublicKey(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public WgHelper setAllowedIps(String allowedIps) {
        this.allowedIps = allowedIps;
        return this;
    }

    public WgHelper setState(Tunnel.State state) {
        this.state = state;
        return this;
    }

    public ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    /**
     * This is the only method here that notifies the tile. Assigning the public field directly
     * skips the tile update.
     */
    public void setConnectStatus(ConnectStatus connectStatus) {
        this.connectStatus = connectStatus;
        if (tileListener != null) {
            tileListener.onStatusChanged(connectStatus);
        }
    }
    
    /**
     * Passing null unregisters the tile, which QuickTileService does when it stops listening.
     */
    public void setTileListener( QuickSettingsTile listener ){
        this.tileListener = listener;
    }

    public VpnStatusListener getConfigListener() {
        return configListener;
    }

    public TunnelListener getStatusListener() {
        return statusListener;
    }


}
