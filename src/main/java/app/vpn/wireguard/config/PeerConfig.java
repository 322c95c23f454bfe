/*
 * Holds one peer's unchecked text as WgConfig.parse fills it through the setters; the fields are
 * package-private so Config, in the same package, reads them without getters.
 */
package app.vpn.wireguard.config;

/**
 * The [Peer] values as text; Config.toWgConfig checks and parses them. An empty endpoint or
 * keepalive means none.
 */
public class PeerConfig {
    /**
     * All four start empty, so a peer that never sets one keeps the empty string, which for
     * endpoint and keepalive means none.
     */
    String publicKey = "";
    String allowedIps = "";
    String endpoint = "";
    String persistentKeepalive = "";

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * @param allowedIps comma-separated list of a.b.c.d/n
     */
    public void setAllowedIps(String allowedIps) {
        this.allowedIps = allowedIps;
    }

    /**
     * @param endpoint host:port
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * @param persistentKeepalive seconds, 0-65535; "" or 0 means off
     */
    public void setPersistentKeepalive(String persistentKeepalive) {
        this.persistentKeepalive = persistentKeepalive;
    }
}
