/*
 * Holds a 32-byte key and converts it between binary, 44-character Base64 and 64-character hex.
 * fromBase64 and toBase64 handle ten full 3-byte groups with decodeQuad and encodeQuad, then a
 * final 2-byte group padded with '='. generate fills random bytes and fixes bits in the first and
 * last bytes. derivePublicKey computes a public key from a private one through ScalarMult.
 */
package com.renronor.speedup.android.wg.crypto;

import app.vpn.lib.core.crypto.curve.ScalarMult;

import java.security.SecureRandom;
import java.util.Arrays;

public final class Key {
    public final byte[] bytes;

    public Key(final byte[] bytes) {
        // Copied so the caller's array and this key never share storage; getBytes copies again on
        // the way out.
        this.bytes = Arrays.copyOf(bytes, bytes.length);
    }

    /* Decodes 4 base64 characters into 3-byte big-endian array, returning an int with the high
     * byte empty: 00000000 aaaaaabb bbbbcccc ccdddddd. An invalid character sets the sign bit. */
    public static int decodeQuad(final char[] source, int offset) {
        int result = 0;
        for (int i = 0; i < 4; ++i) {
            final char c = source[offset + i];
            // Each term is nonzero only when c lies in one character range, chosen by masking with
            // the sign of range-bound differences, so no branch depends on the key text.
            final int value = ((64 - c & c - 91) >>> 8 & c - 64) - 1
                    + ((96 - c & c - 123) >>> 8 & c - 70)
                    + ((47 - c & c - 58) >>> 8 & c + 5)
                    + ((42 - c & c - 44) >>> 8 & 63)
                    + ((c - 48 & 46 - c) >>> 8 & 64);
            // Puts the i-th 6-bit value at bit 18, 12, 6 or 0, so the first character fills the
            // top of the 24-bit result.
            result |= value << 18 - i * 6;
        }
        return result;
    }

    /**
     * Generates a new private key using a {@link SecureRandom} source.
     *
     * @return a new private key
     */
    public static Key generate() {
        final SecureRandom random = new SecureRandom();
        final byte[] privateKey = new byte[Format.BINARY.getLength()];
        random.nextBytes(privateKey);

        // Clears the low three bits of byte 0 and the top bit of byte 31, then sets bit 6 of byte
        // 31, so every generated key has these bits fixed.
        privateKey[0] = (byte) (privateKey[0] & (byte) 248);
        privateKey[31] = (byte) (privateKey[31] & (byte) 127);
        privateKey[31] = (byte) (privateKey[31] | (byte) 64);

        return new Key(privateKey);
    }

    public byte[] getBytes() {
        return Arrays.copyOf(bytes, bytes.length);
    }

    /* Encodes a 3-byte big-endian array struct into 4 base64 characters. */
    public static void encodeQuad(final byte[] bytes, int offset, final char[] chars, int chars_offset) {
        byte[] localEncodedBytes = new byte[4];
        // Splits the three bytes into four 6-bit values, from the top six bits of byte 0 through
        // the low six bits of byte 2. The & 63 masks drop bits that sign extension of Java's
        // signed bytes adds.
        localEncodedBytes[0] = (byte) (((bytes[0 + offset] >>> 2) & 63));
        localEncodedBytes[1] = (byte) (((bytes[0 + offset] << 4) | ((bytes[offset + 1] & 255) >>> 4)) & 63);
        localEncodedBytes[2] = (byte) (((bytes[offset + 1] << 2) | ((bytes[offset + 2] & 255) >>> 6)) & 63);
        localEncodedBytes[3] = (byte) ((bytes[offset + 2]) & 63);
        // Maps each 6-bit value to a character with masked arithmetic instead of a lookup table or
        // branches.
        for (int i = 0; i < 4; ++i)
            chars[chars_offset + i] = (char) (localEncodedBytes[i] + 65 + ((25 - localEncodedBytes[i]) >>> 8 & ((int)'a' - (int)'Z' - 1)) - ((51 - localEncodedBytes[i]) >>> 8 & 75) - ((61 - localEncodedBytes[i]) >>> 8 & 15) + ((62 - localEncodedBytes[i]) >>> 8 & 3));
    }

    /**
     * Parses a Base64-encoded private or public key into a {@link Key}
     *
     * @param base64Key Base64-encoded key
     * @return a parsed {@link Key}
     * @throws KeyFormatException if the key is malformed
     */
    public static Key fromBase64(final String base64Key) throws KeyFormatException {
        final char[] chars = base64Key.toCharArray();

        // A null key throws NullPointerException at toCharArray. A wrong length, or a last
        // character other than '=', throws LENGTH before any decoding.
        if (chars.length != Format.BASE64.getLength() || chars[Format.BASE64.getLength()  - 1] != '=')
            throw new KeyFormatException(Format.BASE64, KeyFormatException.Type.LENGTH);

        final byte[] bytes = new byte[Format.BINARY.getLength()];

        int i;
        int ret = 0;
        int retLocal;
        // Decodes characters 0 to 39 into bytes 0 to 29 (32 / 3 = 10 groups). It ORs each group's
        // sign bit into ret, so one invalid character anywhere is remembered without branching.
        for (i = 0; i < bytes.length / 3; ++i) {
            retLocal = decodeQuad(chars, i * 4);
            ret |= retLocal >>> 31;
            bytes[0 + i * 3] = (byte) ((retLocal >>> 16) & 255);
            bytes[1 + i * 3] = (byte) ((retLocal >>> 8) & 255);
            bytes[2 + i * 3] = (byte) (retLocal & 255);
        }

        // Characters 40 to 42 plus a filler 'A' decode to bytes 30 and 31. The third character's
        // low two bits land in the low byte, which must be zero.
        char[] localBase64Bytes = new char[4];
        localBase64Bytes[0] = chars[0 + i * 4];
        localBase64Bytes[1] = chars[1 + i * 4];
        localBase64Bytes[2] = chars[2 + i * 4];
        localBase64Bytes[3] = 'A';
        retLocal = decodeQuad(localBase64Bytes, 0);
        bytes[0 + i * 3] = (byte) ((retLocal >>> 16) & 255);
        bytes[1 + i * 3] = (byte) ((retLocal >>> 8) & 255);
        // Throws CONTENTS if this last group has an invalid character or leftover low bits, or if
        // any earlier group failed.
        if (((retLocal >>> 31) | (retLocal & 255) | ret) != 0)
            throw new KeyFormatException(Format.BASE64, KeyFormatException.Type.CONTENTS);

        return new Key(bytes);
    }

    /**
     * Generates the corresponding public {@link Key} for the {@link Key}
     *
     * @return a public {@link Key}
     */
    public static Key derivePublicKey(final Key privateKey) {
        final byte[] publicKey = new byte[Format.BINARY.getLength()];
        // Reads the private key through getBytes, so the source key's array is not handed to
        // ScalarMult.
        ScalarMult.multiply(publicKey, 0, privateKey.getBytes(), null);
        return new Key(publicKey);
    }

    /**
     * Converts the key to Base64-encoding.
     *
     * @return base64-encoded key
     */
    public String toBase64() {
        final char[] base64Chars = new char[Format.BASE64.getLength()];
        int i = 0;
        // The loop leaves i at 10, so the tail below reads bytes 30 and 31 and writes characters
        // 40 to 43.
        for (i = 0; i < bytes.length / 3; ++i)
            encodeQuad(bytes, i * 3, base64Chars, i * 4);

        byte[] localStruct2 = new byte[3];
        localStruct2[0] = bytes[0 + i * 3];
        localStruct2[1] = bytes[1 + i * 3];
        // A zero third byte makes character 43 come from zero bits, and the next step overwrites
        // it with '='.
        localStruct2[2] = 0;
        encodeQuad(localStruct2, 0, base64Chars, i * 4);
        base64Chars[Format.BASE64.getLength() - 1] = '=';

        return new String(base64Chars);
    }

    /**
     * Converts the key to hex-encoding.
     *
     * @return hex-encoded key
     */
    public String toHex() {
        final char[] hexChars = new char[Format.HEX.getLength()];
        for (int i = 0; i < bytes.length; ++i) {
            byte c;
            // Each nibble becomes nibble + 'a' - 10. For a nibble below 10 the shifted negative
            // difference is all ones, so the mask adds the offset that gives '0' + nibble instead;
            // 0x3c gives '3' then 'c'.
            c = (byte) (((bytes[i] >> 4) & 0x0F) + 'a' - 10 + (((bytes[i] >> 4) & 0x0F) - 10 >> 8 & '0' -
                    'a' + 10));
            hexChars[i * 2] = (char) c;
            c = (byte) ((bytes[i] & 0x0F) + 'a' - 10 + ((bytes[i] & 0x0F) - 10 >> 8 & '0' - 'a' + 10));
            hexChars[(i * 2) + 1] = (char) c;
        }
        return new String(hexChars);
    }

    /**
     * Encoding formats for the key.
     */
    public enum Format {
        /**
         * 32 binary bytes give 44 Base64 characters (ten groups of four, three data characters and
         * '=') and 64 hex digits at two per byte.
         */
        BASE64(44),
        BINARY(32),
        HEX(64);

        public final int length;

        Format(final int length) {
            this.length = length;
        }

        public int getLength() {
            return length;
        }
    }
}
