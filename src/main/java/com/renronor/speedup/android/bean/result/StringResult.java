/*
 * Holds a server answer's integer code and string data, exposed only through getters; nothing here
 * sets them.
 */
package com.renronor.speedup.android.bean.result;

/**
 * An answer whose data is a string (for example the invite code).
 */
public class StringResult {

    private Integer code;
    private String data;

    public Integer getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
