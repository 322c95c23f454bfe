/*
 * Pairs a country name with its dialling code; both are set only by the constructor and never
 * change afterwards.
 */
package com.renronor.speedup.android.bean;

/**
 * A country and its dialling code without "+", e.g. "86".
 */
public class AreaCodeResult {

    private String countryName;
    private String phoneCode;

    public AreaCodeResult(String countryName, String phoneCode) {
        this.countryName = countryName;
        this.phoneCode = phoneCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
