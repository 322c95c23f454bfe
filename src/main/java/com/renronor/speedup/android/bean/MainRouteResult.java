/*
 * Carries the VPN line list of one answer along with per-line ping results kept only on the
 * client. Both classes are Serializable because the whole result goes into a Bundle, and Java
 * serialization needs every element of the list to be serializable as well.
 */
package com.renronor.speedup.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /vpn/servers: the VPN lines. StartActivity hands it on in a Bundle.
 */
public class MainRouteResult implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The server fields have no setters, so they stay as received.
         */
        private int serverId;
        private String serverName;
        private String serverIp;
        private String icon;
        private int isFree;
        private int isExclusive;

        // Client-only: filled by the ping job, never sent by the server.
        private String netPing;
        private int rIdPingImg;
        /**
         * Starts at 0 and changes only through its setter.
         */
        private int noPingCount;
        private boolean hideProgressBar;

        public int getServerId() {
            return serverId;
        }

        public String getServerName() {
            return serverName;
        }

        public String getServerIp() {
            return serverIp;
        }

        public String getIcon() {
            return icon;
        }

        public int getIsFree() {
            return isFree;
        }

        public int getIsExclusive() {
            return isExclusive;
        }

        public String getNetPing() {
            return netPing;
        }

        public void setNetPing(String netPing) {
            this.netPing = netPing;
        }

        public int getrIdPingImg() {
            return rIdPingImg;
        }

        public void setrIdPingImg(int rIdPingImg) {
            this.rIdPingImg = rIdPingImg;
        }

        public int getNoPingCount() {
            return noPingCount;
        }

        public void setNoPingCount(int noPingCount) {
            this.noPingCount = noPingCount;
        }

        public boolean isHideProgressBar() {
            return hideProgressBar;
        }

        public void setHideProgressBar(boolean hideProgressBar) {
            this.hideProgressBar = hideProgressBar;
        }
    }
}
