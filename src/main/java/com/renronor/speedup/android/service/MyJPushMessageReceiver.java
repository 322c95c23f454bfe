/*
 * Receives JPush callbacks for tag, alias, mobile-number and command operations and for custom
 * messages. Each override first lets the superclass handle the event, then writes one trace line
 * through AppLog under the tag field. Nothing is stored or forwarded, so the class adds only
 * logging on top of the library's behaviour.
 */
package com.renronor.speedup.android.service;

import android.content.Context;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.base.util.AppLog;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    /**
     * Public and non-final, so the log tag can be changed per instance; every trace call reads it
     * at call time.
     */
    public String tag = "MyJPushMessageReceiver";

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        // The tag set is read straight from the result and printed with its toString form.
        AppLog.trace(tag, "onTagOperatorResult: " + jPushMessage.getTags().toString());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        AppLog.trace(tag, "onCheckTagOperatorResult: ");
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        AppLog.trace(tag, "onMobileNumberOperatorResult: ");
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        AppLog.trace(tag, "onAliasOperatorResult: " + jPushMessage.getAlias());
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Only the message id is logged; the body and extras of the custom message are not read
        // here.
        String messageId = customMessage.messageId;
        AppLog.trace(tag, "onMessage: messageId = " + messageId);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        AppLog.trace(tag, "onCommandResult: ");
    }

}
