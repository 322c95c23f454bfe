/*
 * Takes a 32-byte scalar and an optional 32-byte u-coordinate, both little-endian, and writes the
 * 32-byte product into the caller's buffer. decode and encode convert between little-endian bytes
 * and BigInteger, and each field step is reduced mod P.
 */
package app.vpn.lib.core.crypto.curve;

import java.math.BigInteger;

/**
 * X25519 scalar multiplication as in RFC 7748 section 5: clamp the scalar, run the Montgomery
 * ladder over GF(2^255 - 19) and return the u-coordinate. The field arithmetic uses BigInteger,
 * so it is plain rather than fast or constant-time.
 */
public final class ScalarMult {
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    private static final BigInteger A24 = BigInteger.valueOf(121665);
    private static final BigInteger BASE_POINT = BigInteger.valueOf(9);

    private ScalarMult() {
    }

    /**
     * Writes scalar * point (32 bytes, little-endian) into out at outOffset.
     *
     * @param scalar 32-byte little-endian scalar; a clamped copy is used
     * @param point  32-byte little-endian u-coordinate, or null for the base point 9
     */
    public static void multiply(byte[] out, int outOffset, byte[] scalar, byte[] point) {
        byte[] k = new byte[32];
        System.arraycopy(scalar, 0, k, 0, 32);
        // Clears the low three bits and bit 255 and sets bit 254. A first byte 0x07 becomes 0x00,
        // and the ladder's first bit, t = 254, is always 1.
        k[0] &= (byte) 248;
        k[31] &= (byte) 127;
        k[31] |= (byte) 64;

        BigInteger u = BASE_POINT;
        if (point != null) {
            byte[] p = new byte[32];
            System.arraycopy(point, 0, p, 0, 32);
            // The top bit of the u-coordinate is ignored.
            p[31] &= (byte) 127;
            u = decode(p).mod(P);
        }

        // (x2, z2) starts as the point at infinity and (x3, z3) as the input point. Their
        // difference stays equal to the input, which is why x1 appears in the z3 formula.
        BigInteger x1 = u;
        BigInteger x2 = BigInteger.ONE;
        BigInteger z2 = BigInteger.ZERO;
        BigInteger x3 = u;
        BigInteger z3 = BigInteger.ONE;
        int swap = 0;
        for (int t = 254; t >= 0; t--) {
            int bit = (k[t >>> 3] >>> (t & 7)) & 1;
            // swap holds the previous bit, so the pairs are exchanged only when this bit differs
            // from it; a pending swap is applied once more after the loop.
            swap ^= bit;
            if (swap == 1) {
                BigInteger tmp = x2;
                x2 = x3;
                x3 = tmp;
                tmp = z2;
                z2 = z3;
                z3 = tmp;
            }
            swap = bit;

            BigInteger a = x2.add(z2);
            // e, b and d may be negative, but BigInteger.mod always returns a value in [0, P), so
            // every product ends reduced.
            BigInteger aa = a.multiply(a).mod(P);
            BigInteger b = x2.subtract(z2);
            BigInteger bb = b.multiply(b).mod(P);
            BigInteger e = aa.subtract(bb);
            BigInteger c = x3.add(z3);
            BigInteger d = x3.subtract(z3);
            BigInteger da = d.multiply(a).mod(P);
            BigInteger cb = c.multiply(b).mod(P);
            BigInteger sum = da.add(cb);
            BigInteger diff = da.subtract(cb);
            x3 = sum.multiply(sum).mod(P);
            z3 = x1.multiply(diff.multiply(diff)).mod(P);
            x2 = aa.multiply(bb).mod(P);
            // 121665 is (486662 - 2) / 4, from the curve coefficient A = 486662.
            z2 = e.multiply(aa.add(A24.multiply(e))).mod(P);
        }
        if (swap == 1) {
            x2 = x3;
            z2 = z3;
        }

        // z2^(p-2) is the inverse of z2 (0 when z2 is 0, giving the all-zero output).
        BigInteger result = x2.multiply(z2.modPow(P.subtract(BigInteger.valueOf(2)), P)).mod(P);
        encode(result, out, outOffset);
    }

    private static BigInteger decode(byte[] little) {
        byte[] big = new byte[33];
        for (int i = 0; i < 32; i++) {
            // Reverses the bytes into big-endian order. The extra zero at index 0 keeps the sign
            // bit clear, so {9, 0, ...} decodes to 9.
            big[32 - i] = little[i];
        }
        return new BigInteger(big);
    }

    private static void encode(BigInteger value, byte[] out, int outOffset) {
        byte[] big = value.toByteArray();
        for (int i = 0; i < 32; i++) {
            int index = big.length - 1 - i;
            // toByteArray may add a leading sign byte or return fewer than 32 bytes. Reading from
            // its end takes the low 32 bytes and pads the rest with zeros.
            out[outOffset + i] = index >= 0 ? big[index] : 0;
        }
    }
}
