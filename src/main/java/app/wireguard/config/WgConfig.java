/*
 * Turns wg-quick text into an immutable configuration: parse splits the input into one name/value
 * map per section, copies the maps as text into InterfaceConfig and PeerConfig objects, and
 * returns what Config.toWgConfig builds from them. The constructor and Peer copy their lists into
 * unmodifiable ones, so a built WgConfig never changes and later edits to the caller's lists do
 * not reach it. Cidr and Peer store what they are given without checks.
 */
package app.wireguard.config;

import com.renronor.speedup.android.wg.config.BadConfigException;
import com.renronor.speedup.android.wg.crypto.Key;

import app.vpn.wireguard.config.Config;
import app.vpn.wireguard.config.InterfaceConfig;
import app.vpn.wireguard.config.PeerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A checked WireGuard configuration: the interface's private key and addresses, and its peers.
 * Built by Config.toWgConfig or read from wg-quick text by parse.
 */
public final class WgConfig {
    /**
     * Names are lowercase because parse lowercases each attribute name before looking it up here;
     * a name missing from the current section's list is rejected.
     */
    private static final List<String> INTERFACE_ATTRIBUTES = Arrays.asList("privatekey", "address");
    private static final List<String> PEER_ATTRIBUTES =
            Arrays.asList("publickey", "allowedips", "endpoint", "persistentkeepalive");

    public final Key privateKey;
    public final List<Cidr> addresses;
    public final List<Peer> peers;

    /**
     * Copying before wrapping means the caller can keep changing its own lists without affecting
     * this object, and nobody can change the stored ones.
     */
    public WgConfig(Key privateKey, List<Cidr> addresses, List<Peer> peers) {
        this.privateKey = privateKey;
        this.addresses = Collections.unmodifiableList(new ArrayList<>(addresses));
        this.peers = Collections.unmodifiableList(new ArrayList<>(peers));
    }

    /**
     * Reads one [Interface] section and any [Peer] sections of "Name = value" lines; '#' starts
     * a comment, names are case-insensitive, repeated Address/AllowedIPs lines add to the list.
     * Attributes other than PrivateKey, Address, PublicKey, AllowedIPs, Endpoint and
     * PersistentKeepalive are rejected.
     */
    public static WgConfig parse(InputStream stream) throws IOException, BadConfigException {
        // The input is decoded as UTF-8 whatever the platform default is.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        List<Map<String, String>> interfaces = new ArrayList<>();
        List<Map<String, String>> peerSections = new ArrayList<>();
        // Both stay null until the first header, so an attribute line before any header is
        // rejected as unexpected; after a header they are always set together.
        Map<String, String> section = null;
        List<String> attributes = null;
        String line;
        while ((line = reader.readLine()) != null) {
            // Everything from the first '#' to the end of the line is dropped, so a value can
            // never contain '#'.
            int comment = line.indexOf('#');
            if (comment >= 0) {
                line = line.substring(0, comment);
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            // Headers match case-insensitively after trimming, and each header opens a new map, so
            // two [Peer] headers give two peers even if one of them has no lines.
            if (line.equalsIgnoreCase("[Interface]")) {
                section = new HashMap<>();
                attributes = INTERFACE_ATTRIBUTES;
                interfaces.add(section);
                continue;
            }
            if (line.equalsIgnoreCase("[Peer]")) {
                section = new HashMap<>();
                attributes = PEER_ATTRIBUTES;
                peerSections.add(section);
                continue;
            }
            // Only the first '=' splits name from value, so a base64 key ending in padding
            // survives: "PrivateKey = abc=" gives name privatekey and value abc=.
            int equals = line.indexOf('=');
            if (section == null || equals < 0) {
                throw new BadConfigException("Unexpected line: " + line);
            }
            String name = line.substring(0, equals).trim().toLowerCase();
            String value = line.substring(equals + 1).trim();
            // The error shows the name as written, before it was lowercased.
            if (!attributes.contains(name)) {
                throw new BadConfigException("Unknown attribute: " + line.substring(0, equals).trim());
            }
            if (section.containsKey(name) && (name.equals("address") || name.equals("allowedips"))) {
                value = section.get(name) + "," + value;
            }
            section.put(name, value);
        }
        // The count is checked only after the whole input is read, so both zero and two or more
        // [Interface] sections fail here.
        if (interfaces.size() != 1) {
            throw new BadConfigException("Expected one [Interface] section, found " + interfaces.size());
        }

        // Attributes a section never had reach InterfaceConfig and PeerConfig as empty strings
        // through valueOf.
        InterfaceConfig interfaceConfig = new InterfaceConfig();
        interfaceConfig.setPrivateKey(valueOf(interfaces.get(0), "privatekey"));
        interfaceConfig.setAddress(valueOf(interfaces.get(0), "address"));
        Config config = new Config(interfaceConfig);
        for (Map<String, String> peerSection : peerSections) {
            PeerConfig peer = new PeerConfig();
            peer.setPublicKey(valueOf(peerSection, "publickey"));
            peer.setAllowedIps(valueOf(peerSection, "allowedips"));
            peer.setEndpoint(valueOf(peerSection, "endpoint"));
            peer.setPersistentKeepalive(valueOf(peerSection, "persistentkeepalive"));
            config.addPeer(peer);
        }
        return config.toWgConfig();
    }

    /**
     * Turns a missing attribute into an empty string so the setters never receive null.
     */
    private static String valueOf(Map<String, String> section, String name) {
        String value = section.get(name);
        return value == null ? "" : value;
    }

    /**
     * An IPv4 network a.b.c.d/mask.
     */
    public static final class Cidr {
        public final String address;
        public final int mask;

        /**
         * No range or format check: the address and mask are stored exactly as given.
         */
        public Cidr(String address, int mask) {
            this.address = address;
            this.mask = mask;
        }
    }

    public static final class Peer {
        public final Key publicKey;
        public final List<Cidr> allowedIps;
        /**
         * host:port, or null when the peer has none.
         */
        public final String endpoint;
        /**
         * Seconds; 0 means off.
         */
        public final int persistentKeepalive;

        /**
         * allowedIps is copied into an unmodifiable list, as in WgConfig's constructor, so the
         * peer's list never changes after construction.
         */
        public Peer(Key publicKey, List<Cidr> allowedIps, String endpoint, int persistentKeepalive) {
            this.publicKey = publicKey;
            this.allowedIps = Collections.unmodifiableList(new ArrayList<>(allowedIps));
            this.endpoint = endpoint;
            this.persistentKeepalive = persistentKeepalive;
        }
    }
}
