/*
 * Describes one request: a url, a parameter map, a Class and a callback that receives either a
 * success object or a FailResult. Fields are public and also reachable through getters and
 * setters; the constructor stores the map reference as given, and the no-argument constructor
 * leaves every field null.
 */
package com.base.bean;

import java.util.HashMap;

public class ParamsInfo {

    public String url;
    public HashMap<String, Object> param;
    public Class aClass;
    public OnListener listener;

    /**
     * Callback with one method for a result object and one for a FailResult.
     */
    public interface OnListener {
        void onSuccess(Object data);

        void onFail(FailResult failResult);
    }

    public ParamsInfo() {
    }

    public ParamsInfo(String url, HashMap<String, Object> param, Class aClass, OnListener listener) {
        this.url = url;
        this.param = param;
        this.aClass = aClass;
        this.listener = listener;
    }

    public OnListener getListener() {
        return listener;
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    public HashMap<String, Object> getParam() {
        return param;
    }

    public void setParam(HashMap<String, Object> param) {
        this.param = param;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Class getaClass() {
        return aClass;
    }

    public void setaClass(Class aClass) {
        this.aClass = aClass;
    }
}
