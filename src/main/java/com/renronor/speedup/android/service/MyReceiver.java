/*
 * Routes JPush broadcast intents by their action string. Registration and custom-message actions
 * are only logged, and a received notification has its title, alert and extras logged. An opened
 * notification has its extras parsed as JSON to choose which screen to start. The choice depends
 * first on whether a "token" is stored in PrefsStore, then on the actionType and param fields of
 * that JSON.
 */
package com.renronor.speedup.android.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.helper.Logger;

import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.renronor.speedup.android.view.menu.MessagesDetailActivity;
import com.renronor.speedup.android.view.web.WebViewActivity;

import app.base.util.PrefsStore;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Filled lazily from the system service on the first broadcast and reused by this receiver
     * instance on later ones.
     */
    public NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Read once here and passed to the two notification branches; the other branches ignore
        // it.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.d("MyReceiver", "JPush 用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d("MyReceiver", "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d("MyReceiver", "接受到推送下来的通知");
            logNotification(context, bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d("MyReceiver", "用户点击打开了通知");
            openNotificationTarget(context, bundle);
        } else {
            Logger.d("MyReceiver", "Unhandled intent - " + intent.getAction());
        }
    }

    public final void logNotification(Context context, Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String message = bundle.getString("cn.jpush.android.ALERT");
        // This extras string is the same JSON payload that openNotificationTarget parses when the
        // notification is tapped.
        String targetJsonStr = bundle.getString("cn.jpush.android.EXTRA");
        Logger.d("MyReceiver", " title : " + title);
        Logger.d("MyReceiver", "message : " + message);
        Logger.d("MyReceiver", "extras : " + targetJsonStr);
    }

    public final void openNotificationTarget(Context context, Bundle bundle) {
        String targetJsonStr = bundle.getString("cn.jpush.android.EXTRA");
        // Any exception in parsing, routing or starting the activity is caught and logged as a
        // warning, so the tap then opens nothing.
        try {
            JSONObject json = new JSONObject(targetJsonStr);
            // optString returns an empty string for a missing key, so actionType is never null and
            // the equals checks below cannot throw on it.
            String actionType=json.optString("actionType");
            String param=json.optString("param");

            String messageId;
            Intent i= new Intent();
            // Without a stored token the login screen opens whatever the actionType, and messageId
            // stays null.
            if (TextUtils.isEmpty(PrefsStore.get("token"))) {
                i.setClass(context, LoginActivity.class);
                messageId=null;
            } else {
                // Example: {"actionType":"0","param":"42"} opens MessagesDetailActivity with
                // messageId "42"; with an empty param it opens MainNewActivity with messageId ""
                // instead.
                if(actionType.equals("0")){
                    if (TextUtils.isEmpty(param)) {
                        messageId=param;
                        i.setClass(context, MainNewActivity.class);
                    } else {
                        messageId=param;
                        i.setClass(context, MessagesDetailActivity.class);
                    }
                }else if(actionType.equals("1")){
                    // Types 1 and 2 both open MainNewActivity with no message id; the actionType
                    // extra added below is what still tells them apart.
                    messageId=null;
                    i.setClass(context, MainNewActivity.class);
                }else if(actionType.equals("2")){
                    messageId=null;
                    i.setClass(context, MainNewActivity.class);
                }else if(actionType.equals("3")){
                    messageId=null;
                    // Type 3 opens the web view with param passed as the "url" extra.
                    i.setClass(context, WebViewActivity.class);
                    i.putExtra("url",param);
                }else {
                    // An unrecognised actionType leaves the intent without a target class.
                    messageId=null;
                }
            }
            // Both extras are attached on every branch, including the login case, so the started
            // screen always receives actionType.
            i.putExtra("messageId",messageId);
            i.putExtra("actionType",actionType);
            // Needed because a receiver's Context is not an Activity, and starting an activity
            // from such a context requires a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            Logger.w("MyReceiver", e.getMessage());
        }
    }

}
