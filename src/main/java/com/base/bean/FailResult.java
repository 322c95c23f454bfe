/*
 * Holds a server code and message as strings; both stay null when the no-argument constructor is
 * used.
 */
package com.base.bean;

/**
 * The code and message of a server answer. ApiClient hands one to OnListener.onFail; some
 * requests also ask for it as their answer class when they read nothing else.
 */
public class FailResult {

    private String code;
    private String msg;

    public FailResult() {
    }

    public FailResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Example: new FailResult("1", "err") prints FailResult{code='1', msg='err'}; unset fields
        // print as null.
        return "FailResult{code='" + code + "', msg='" + msg + "'}";
    }
}
