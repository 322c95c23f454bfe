/*
 * Checked exception that records which key format was being decoded and which kind of fault,
 * contents or length, made the key unusable.
 */
package com.renronor.speedup.android.wg.crypto;

/**
 * Thrown by Key when an encoded key has the wrong length or holds characters outside its format.
 */
public class KeyFormatException extends Exception {
    public final Key.Format format;
    public final Type type;

    public KeyFormatException(final Key.Format format, final Type type) {
        // The message is built from the lowercased enum names: format F with type LENGTH gives
        // "Invalid f key: wrong length".
        super("Invalid " + format.name().toLowerCase() + " key: wrong " + type.name().toLowerCase());
        this.format = format;
        this.type = type;
    }

    public enum Type {
        CONTENTS,
        LENGTH
    }
}
