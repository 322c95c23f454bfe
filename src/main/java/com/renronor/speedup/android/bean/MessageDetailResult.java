package com.renronor.speedup.android.bean;

/**
 * Answer of /app/message/{id}: one message.
 */
public class MessageDetailResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String sendTime;
        // "1" buy, "2" referral, "3" open linkUrl
        private String actionFlag;
        private String linkUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getActionFlag() {
            return actionFlag;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
