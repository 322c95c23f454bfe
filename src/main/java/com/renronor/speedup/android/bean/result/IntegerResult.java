/*
 * data is a long, so values beyond int range fit; the field is 0 until it is filled.
 */
package com.renronor.speedup.android.bean.result;

/**
 * An answer whose data is a number (the seconds of free time left, /invite/time).
 */
public class IntegerResult {

    private long data;

    public long getData() {
        return data;
    }
}
