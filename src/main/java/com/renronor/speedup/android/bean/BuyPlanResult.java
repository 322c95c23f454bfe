/*
 * Carries the plan list of one answer; each DataBean is Serializable so that a chosen plan can be
 * passed between screens as an extra.
 */
package com.renronor.speedup.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /vpn/packages: the plans on sale.
 */
public class BuyPlanResult {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    // Handed from screen to screen as the "dataBean" extra.
    public static class DataBean implements Serializable {
        /**
         * Every field is serialized with the bean, including planType as the client has set it.
         */
        private int packageId;
        private String packageName;
        private int deviceCount;
        /**
         * The plain price is kept next to discountPrice, so a screen can show both values when a
         * discount exists.
         */
        private double price;
        // 0 when the plan has no discount.
        private double discountPrice;
        private String hint;
        // 2 = the "exclusive line" row the shop adds itself.
        private int planType;
        // days
        private int duration;

        public int getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getDeviceCount() {
            return deviceCount;
        }

        public double getPrice() {
            return price;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public String getHint() {
            return hint;
        }

        public int getPlanType() {
            return planType;
        }

        /**
         * This is the only setter, so planType is the one value client code changes after the
         * answer is read.
         */
        public void setPlanType(int planType) {
            this.planType = planType;
        }

        public int getDuration() {
            return duration;
        }
    }
}
