/*
 * Builds a Config from one interface and one peer and checks that validate agrees with toWgConfig.
 * The valid case checks that each text value lands in the right WgConfig field. Keys are random on
 * every run, so only their round trip through base64 is compared. Each bad value must make
 * validate return false and make toWgConfig throw a BadConfigException. The message must start
 * with the attribute's name. The cause must be a KeyFormatException for keys and a ParseException
 * for everything else.
 */
package app.vpn.wireguard.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renronor.speedup.android.wg.config.BadConfigException;
import com.renronor.speedup.android.wg.config.ParseException;
import com.renronor.speedup.android.wg.crypto.Key;
import com.renronor.speedup.android.wg.crypto.KeyFormatException;

import org.junit.Test;

import app.wireguard.config.WgConfig;

/** The text config WgHelper builds (Config), parsed and checked into a WgConfig. */
public class ConfigTest {
    private static final String KEY = Key.generate().toBase64();
    /**
     * A public key derived from a second random private key is a well-formed peer key that differs
     * from KEY.
     */
    private static final String PEER = Key.derivePublicKey(Key.generate()).toBase64();

    /** Address, PrivateKey, then the peer's PublicKey, AllowedIPs, Endpoint, PersistentKeepalive. */
    private static Config config(String... v) {
        InterfaceConfig face = new InterfaceConfig();
        face.setAddress(v[0]);
        face.setPrivateKey(v[1]);
        PeerConfig peer = new PeerConfig();
        peer.setPublicKey(v[2]);
        peer.setAllowedIps(v[3]);
        peer.setEndpoint(v[4]);
        peer.setPersistentKeepalive(v[5]);
        Config config = new Config(face);
        config.addPeer(peer);
        return config;
    }

    @Test
    public void valuesParseIntoTheirPlaces() throws Exception {
        // The spaces around the key and the endpoint must be trimmed, and the comma-separated
        // Address must give two entries: one with an explicit /32 and one bare.
        Config config = config("10.8.0.2/32, 10.9.0.1", " " + KEY, PEER, "0.0.0.0/0", "127.0.0.2:51820 ", "");
        assertTrue(config.validate());
        WgConfig wg = config.toWgConfig();
        assertEquals(KEY, wg.privateKey.toBase64());
        assertEquals("10.8.0.2", wg.addresses.get(0).address);
        assertEquals(32, wg.addresses.get(1).mask); // a bare address is /32
        assertEquals(PEER, wg.peers.get(0).publicKey.toBase64());
        assertEquals(0, wg.peers.get(0).allowedIps.get(0).mask);
        assertEquals("127.0.0.2:51820", wg.peers.get(0).endpoint);
        // An empty PersistentKeepalive parses as 0.
        assertEquals(0, wg.peers.get(0).persistentKeepalive);
        // An empty Endpoint becomes null rather than an empty string, and "25" parses to 25.
        WgConfig.Peer other = config("10.8.0.2", KEY, PEER, "", "", "25").toWgConfig().peers.get(0);
        assertEquals(25, other.persistentKeepalive);
        assertNull(other.endpoint);
    }

    @Test
    public void badValuesAreRefusedNamingTheirAttribute() {
        // The bad values are: a key one character short, a key with a non-base64 first character,
        // an octet above 255, a mask above 32, an endpoint without a port, a port above 65535, an
        // IPv6 address without brackets, and a keepalive above 65535.
        Object[][] cases = { // value index, bad value, attribute
                {1, KEY.substring(1), "PrivateKey"},
                {2, "*" + PEER.substring(1), "PublicKey"},
                {0, "10.8.0.256/32", "Address"},
                {3, "0.0.0.0/33", "AllowedIPs"},
                {4, "127.0.0.2", "Endpoint"},
                {4, "127.0.0.2:65536", "Endpoint"},
                {4, "::1:51820", "Endpoint"},
                {5, "65536", "PersistentKeepalive"},
        };
        // Each case starts from a valid set and spoils exactly one value, so the failure can only
        // come from that attribute; "h:1" is a host:port endpoint that passes.
        for (Object[] c : cases) {
            String[] values = {"10.8.0.2/32", KEY, PEER, "0.0.0.0/0", "h:1", ""};
            values[(Integer) c[0]] = (String) c[1];
            Config config = config(values);
            assertFalse(config.validate());
            try {
                config.toWgConfig();
                fail((String) c[1]);
            } catch (BadConfigException e) {
                assertTrue(e.getMessage(), e.getMessage().startsWith((String) c[2]));
                // Only PrivateKey and PublicKey end in "Key", and they fail while decoding; every
                // other attribute fails while parsing.
                Class<?> cause = ((String) c[2]).endsWith("Key") ? KeyFormatException.class : ParseException.class;
                assertTrue(e.getMessage(), cause.isInstance(e.getCause()));
            }
        }
    }
}
