/*
 * Holds the unchecked [Interface] text that WgConfig.parse fills through the setters; the fields
 * are package-private so Config, in the same package, reads them directly.
 */
package app.vpn.wireguard.config;

/**
 * The [Interface] values as text; Config.toWgConfig checks and parses them.
 */
public class InterfaceConfig {
    /**
     * Both fields start empty, so an attribute that is never set reads as an empty string, not
     * null.
     */
    String privateKey = "";
    String address = "";

    /**
     * @param privateKey base64 private key
     */
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * @param address comma-separated list of a.b.c.d/n (a bare address means /32)
     */
    public void setAddress(String address) {
        this.address = address;
    }
}
