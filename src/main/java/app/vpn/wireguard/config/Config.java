/*
 * Holds an interface and an ordered list of peers as raw strings and converts them on demand.
 * toWgConfig parses every value, peers first and then the interface. It stops at the first bad
 * value with a BadConfigException whose message starts with the attribute name. validate runs the
 * same conversion and discards the result, so it costs as much as a real one.
 */
package app.vpn.wireguard.config;

import com.renronor.speedup.android.wg.config.BadConfigException;
import com.renronor.speedup.android.wg.config.ParseException;
import com.renronor.speedup.android.wg.crypto.Key;
import com.renronor.speedup.android.wg.crypto.KeyFormatException;

import app.wireguard.config.WgConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A WireGuard configuration held as text (one interface, its peers), turned into a checked
 * WgConfig by toWgConfig.
 */
public class Config {
    public final InterfaceConfig interfaceConfig;
    /**
     * Peers keep the order of the addPeer calls, and that order carries into the WgConfig;
     * duplicates are not checked.
     */
    public final List<PeerConfig> peers = new ArrayList<>();

    public Config(InterfaceConfig interfaceConfig) {
        this.interfaceConfig = interfaceConfig;
    }

    public void addPeer(PeerConfig peer) {
        peers.add(peer);
    }

    /**
     * @return whether the values given so far all parse
     */
    public boolean validate() {
        try {
            toWgConfig();
            return true;
        } catch (BadConfigException e) {
            return false;
        }
    }

    public WgConfig toWgConfig() throws BadConfigException {
        List<WgConfig.Peer> wgPeers = new ArrayList<>();
        for (PeerConfig peer : peers) {
            wgPeers.add(new WgConfig.Peer(parseKey("PublicKey", peer.publicKey),
                    parseCidrList("AllowedIPs", peer.allowedIps),
                    parseEndpoint(peer.endpoint),
                    parseKeepalive(peer.persistentKeepalive)));
        }
        return new WgConfig(parseKey("PrivateKey", interfaceConfig.privateKey),
                parseCidrList("Address", interfaceConfig.address),
                wgPeers);
    }

    private static Key parseKey(String attribute, String value) throws BadConfigException {
        try {
            // Surrounding whitespace is trimmed before Base64 decoding. A KeyFormatException
            // becomes, e.g., "PrivateKey: ..." with the cause kept.
            return Key.fromBase64(value.trim());
        } catch (KeyFormatException e) {
            throw new BadConfigException(attribute + ": " + e.getMessage(), e);
        }
    }

    // Empty items are skipped, so "" is an empty list.
    private static List<WgConfig.Cidr> parseCidrList(String attribute, String value) throws BadConfigException {
        List<WgConfig.Cidr> list = new ArrayList<>();
        for (String item : value.split(",")) {
            item = item.trim();
            if (item.isEmpty()) {
                continue;
            }
            try {
                list.add(parseCidr(item));
            } catch (ParseException e) {
                throw new BadConfigException(attribute + ": " + e.getMessage(), e);
            }
        }
        return list;
    }

    // IPv4 only: a.b.c.d/n with 0 <= n <= 32; no /n means /32.
    private static WgConfig.Cidr parseCidr(String text) throws ParseException {
        int slash = text.indexOf('/');
        String address = slash < 0 ? text : text.substring(0, slash);
        // The -1 limit keeps trailing empty fields, so "1.2.3.4." gives five parts and is
        // rejected. Without it the trailing empty part would be dropped and the address would
        // pass.
        String[] octets = address.split("\\.", -1);
        if (octets.length != 4) {
            throw new ParseException(WgConfig.Cidr.class, text, "not an IPv4 address: " + text);
        }
        for (String octet : octets) {
            // Leading zeros pass: "010" counts as 10, though the address is kept as written.
            if (!octet.matches("\\d{1,3}") || Integer.parseInt(octet) > 255) {
                throw new ParseException(WgConfig.Cidr.class, text, "not an IPv4 address: " + text);
            }
        }
        int mask = 32;
        if (slash >= 0) {
            String prefix = text.substring(slash + 1);
            // The prefix needs one or two digits, up to 32: "/08" gives 8, while "/33" and a bare
            // "/" fail.
            if (!prefix.matches("\\d{1,2}") || Integer.parseInt(prefix) > 32) {
                throw new ParseException(WgConfig.Cidr.class, text, "bad prefix length: " + text);
            }
            mask = Integer.parseInt(prefix);
        }
        return new WgConfig.Cidr(address, mask);
    }

    // host:port with port 1-65535; "" is no endpoint (null). IPv6 hosts are not accepted.
    private static String parseEndpoint(String value) throws BadConfigException {
        value = value.trim();
        if (value.isEmpty()) {
            return null;
        }
        // The last colon splits host from port, and a host still holding a colon is rejected, so
        // "[::1]:51820" fails.
        int colon = value.lastIndexOf(':');
        String host = colon < 0 ? "" : value.substring(0, colon);
        String port = colon < 0 ? "" : value.substring(colon + 1);
        if (host.isEmpty() || host.indexOf(':') >= 0 || host.matches(".*\\s.*")) {
            throw new BadConfigException("Endpoint: bad host in " + value,
                    new ParseException(WgConfig.Peer.class, value, "bad host"));
        }
        if (!port.matches("\\d{1,5}") || Integer.parseInt(port) < 1 || Integer.parseInt(port) > 65535) {
            throw new BadConfigException("Endpoint: bad port in " + value,
                    new ParseException(Integer.class, port, "bad port"));
        }
        return host + ":" + Integer.parseInt(port);
    }

    // Seconds 0-65535; "" is unset and, like 0, means off.
    private static int parseKeepalive(String value) throws BadConfigException {
        value = value.trim();
        if (value.isEmpty()) {
            return 0;
        }
        // At most five digits and no sign: "25" is 25 and "070" is 70, while "65536" and "-1"
        // fail.
        if (!value.matches("\\d{1,5}") || Integer.parseInt(value) > 65535) {
            throw new BadConfigException("PersistentKeepalive: bad value " + value,
                    new ParseException(Integer.class, value, "bad keepalive"));
        }
        return Integer.parseInt(value);
    }
}
