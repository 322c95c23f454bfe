/*
 * A read-only name and value pair with no setters.
 */
package com.renronor.speedup.android.bean;

/**
 * A contact row: its name and value.
 */
public class ContactUsResult {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
