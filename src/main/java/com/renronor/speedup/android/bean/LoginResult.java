/*
 * Holds the result code, message, token and device; RegisterResult inherits all of it, so both
 * answers are read the same way.
 */
package com.renronor.speedup.android.bean;

/**
 * Answer of /auth/login: {code, msg, data{token, device}}.
 */
public class LoginResult {

    /**
     * code is a number here, unlike FailResult's string code.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String device;

        public String getToken() {
            return token;
        }

        public String getDevice() {
            return device;
        }
    }
}
