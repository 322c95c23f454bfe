/*
 * Carries the pay methods nested in data.payMethod; each method has an id, a code name, a display
 * name and an icon path, all read-only.
 */
package com.renronor.speedup.android.bean;

import java.util.List;

/**
 * Answer of /app/config: the pay methods.
 */
public class PayTypeResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Read as getData().getPayMethod(); the stored list itself is returned, not a copy.
         */
        private List<PayMethodBean> payMethod;

        public List<PayMethodBean> getPayMethod() {
            return payMethod;
        }

        public static class PayMethodBean {
            private int itemId;
            // "ALIPAY", "CHINAPAY", "WECHATONL" or another code
            private String englishName;
            private String paymentName;
            // path relative to ApiClient.resourceUrl
            private String icon;

            public int getItemId() {
                return itemId;
            }

            public String getEnglishName() {
                return englishName;
            }

            public String getPaymentName() {
                return paymentName;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
