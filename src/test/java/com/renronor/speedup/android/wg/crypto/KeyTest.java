package com.renronor.speedup.android.wg.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Base64;
import java.util.Random;

import app.vpn.lib.core.crypto.curve.ScalarMult;

/** Key's codecs, and X25519 (ScalarMult) against the vectors of RFC 7748. */
public class KeyTest {

    private static byte[] hex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String x25519(String scalar, String u) {
        byte[] out = new byte[32];
        ScalarMult.multiply(out, 0, hex(scalar), hex(u));
        return new Key(out).toHex();
    }

    @Test
    public void derivedPublicKeysAgreeOnTheRfc7748Secret() {
        Key alice = new Key(hex("77076d0a7318a57d3c16c17251b26645df4c2f87ebc0992ab177fba51db92c2a"));
        Key bob = new Key(hex("5dab087e624a8a4b79e17f8b83800ee66f3bb1292618b6fd1c2f8b27ff88e0eb"));
        String alicePublic = Key.derivePublicKey(alice).toHex();
        String bobPublic = Key.derivePublicKey(bob).toHex();
        assertEquals("8520f0098930a754748b7ddcb43ef75a0dbf3a0d26381af4eba4a98eaa9b4e6a", alicePublic);
        assertEquals("de9edb7d7b7dc1b4d35b61c2ece435373f8343c85b78674dadfc7e146f882b4f", bobPublic);
        String shared = "4a5d9d5ba4ce2de1728e3bf480350f25e07e21c947d19e3376f09b3c1e161742";
        assertEquals(shared, x25519(alice.toHex(), bobPublic));
        assertEquals(shared, x25519(bob.toHex(), alicePublic));
    }

    @Test
    public void base64MatchesTheStandardEncoding() throws Exception {
        Random random = new Random(7748);
        for (int i = 0; i < 500; i++) {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            String base64 = Base64.getEncoder().encodeToString(bytes);
            Key key = Key.fromBase64(base64);
            assertArrayEquals(bytes, key.getBytes());
            assertEquals(base64, key.toBase64());
        }
    }

    @Test
    public void malformedKeysAreRefused() {
        String good = Base64.getEncoder().encodeToString(new byte[32]);
        String[] bad = {good.substring(1), good + "A", good.substring(0, 43) + "A", // length
                "!" + good.substring(1), good.substring(0, 20) + "-" + good.substring(21), good.substring(0, 42) + "B="};
        for (int i = 0; i < bad.length; i++) {
            try {
                Key.fromBase64(bad[i]);
                fail(bad[i]);
            } catch (KeyFormatException e) {
                assertEquals(bad[i], i < 3 ? KeyFormatException.Type.LENGTH : KeyFormatException.Type.CONTENTS, e.type);
            }
        }
    }
}
