/*
 * Checked exception for configuration parsing that records the class being parsed and the text
 * that failed, along with an optional message and cause. The three shorter constructors all
 * delegate to the four-argument one, passing null for whichever of message or cause they omit.
 */
package com.renronor.speedup.android.wg.config;

/**
 * An exception thrown during configuration parsing.
 */

public class ParseException extends Exception {
    public final Class<?> parsingClass;
    public final CharSequence text;

    public ParseException(final Class<?> parsingClass, final CharSequence text, final String message, final Throwable cause) {
        super(message, cause);
        this.parsingClass = parsingClass;
        this.text = text;
    }

    public ParseException(final Class<?> parsingClass, final CharSequence text, final String message) {
        this(parsingClass, text, message, null);
    }

    public ParseException(final Class<?> parsingClass, final CharSequence text, final Throwable cause) {
        this(parsingClass, text, null, cause);
    }

    public ParseException(final Class<?> parsingClass, final CharSequence text) {
        this(parsingClass, text, null, null);
    }

    public Class<?> getParsingClass() {
        return parsingClass;
    }

    public CharSequence getText() {
        return text;
    }
}
