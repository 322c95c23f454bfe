/*
 * Wraps one answer whose data holds only an end time string, read unchanged through
 * getData().getEndTime().
 */
package com.renronor.speedup.android.bean;

/**
 * Answer of /vpn/lastPackage: the end of the latest plan bought, "yyyy-MM-dd...".
 */
public class LastPackageResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String endTime;

        public String getEndTime() {
            return endTime;
        }
    }
}
