/*
 * Carries the bought-plan list of one answer; the DataBean items are Serializable so that lists of
 * them can be put in an Intent. No field has a setter, so the values stay as received.
 */
package com.renronor.speedup.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /vpn/historyPackage: the plans bought.
 */
public class BuyRecordResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    // Lists of these go to BuyRecodeActivity as Serializable extras.
    public static class DataBean implements Serializable {
        // 1 in use, 2 waiting, other lost
        private int status;
        private String packageName;
        private double price;
        /**
         * startTime and endTime are kept as text, exactly as received; nothing here parses them.
         */
        private String startTime;
        private String endTime;
        // days
        private int duration;
        private int deviceCount;

        public int getStatus() {
            return status;
        }

        public String getPackageName() {
            return packageName;
        }

        public double getPrice() {
            return price;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getDuration() {
            return duration;
        }

        public int getDeviceCount() {
            return deviceCount;
        }
    }
}
