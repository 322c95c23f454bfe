/*
 * Checked exception for an unusable configuration, carrying a message and, in the second
 * constructor, the exception that caused it.
 */
package com.renronor.speedup.android.wg.config;

/**
 * A WireGuard configuration that cannot be used: a malformed line or value. The cause, when
 * there is one, is the ParseException or KeyFormatException of the bad value.
 */
public class BadConfigException extends Exception {

    public BadConfigException(final String message) {
        super(message);
    }

    /**
     * ConfigTest relies on this cause to tell a key that fails to decode apart from a value that
     * fails to parse.
     */
    public BadConfigException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
