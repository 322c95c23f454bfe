/*
 * Its DataBean adds nothing to the message row class, so a detail answer has the same fields, the
 * client-only unRead included, and is Serializable too.
 */
package com.renronor.speedup.android.bean;

/**
 * Answer of /app/message/{id}: one message, with the fields of a row of /app/messages.
 */
public class MessageDetailResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends MessagesResult.DataBeanX.DataBean {
    }
}
