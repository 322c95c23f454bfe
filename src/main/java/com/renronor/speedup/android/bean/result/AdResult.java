/*
 * Holds a response envelope of code, message and payload, where the payload groups ad entries into
 * one alert, a list of banners and one launch entry. Fields are public and also exposed through
 * getters and setters, so both paths read and write the same value.
 */
package com.renronor.speedup.android.bean.result;

import com.renronor.speedup.android.bean.AdInfo;

import java.util.List;

public class AdResult {

    public int code;
    public String msg;
    public AdData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AdData getData() {
        return data;
    }

    public void setData(AdData data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each AdData instance needs an enclosing AdResult; banner may
     * carry several entries while alert and launch carry one each.
     */
    public class AdData {
        public AdInfo alert;
        public List<AdInfo> banner;
        public AdInfo launch;

        public AdInfo getAlert() {
            return alert;
        }

        public void setAlert(AdInfo alert) {
            this.alert = alert;
        }

        public List<AdInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<AdInfo> banner) {
            this.banner = banner;
        }

        public AdInfo getLaunch() {
            return launch;
        }

        public void setLaunch(AdInfo launch) {
            this.launch = launch;
        }
    }
}
