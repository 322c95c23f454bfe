/*
 * Carries one page of messages nested two levels deep: getData().getData() gives the list. Each
 * message is Serializable so it can be handed to the detail screen, and MessageDetailResult reuses
 * the same class for a single message.
 */
package com.renronor.speedup.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /app/messages: one page of messages in data.data.
 */
public class MessagesResult {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        // Goes to MessagesDetailActivity as the "data" extra.
        public static class DataBean implements Serializable {
            private int id;
            private String title;
            private String content;
            private String sendTime;
            // "1" buy, "2" referral, "3" open linkUrl
            private String actionFlag;
            private String linkUrl;
            // Client-only: set from the read ids kept in PrefsStore.
            private boolean unRead;

            public int getId() {
                return id;
            }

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

            public boolean isUnRead() {
                return unRead;
            }

            /**
             * The only setter, so the read state is the one value client code changes after
             * loading.
             */
            public void setUnRead(boolean unRead) {
                this.unRead = unRead;
            }
        }
    }
}
