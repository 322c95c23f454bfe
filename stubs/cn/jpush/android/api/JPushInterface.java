/*
 * Stand-in for the JPush Android SDK's JPushInterface (not served by any registry here). The push cloud
 * is a host that can't be had, so this stand-in connects nowhere and counts no sessions; it only clears
 * the app's notifications.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

public class JPushInterface {

    /** Cancels the app's notifications, leaving those of a foreground service (the VPN's) in place. */
    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT < 23) {
            // cancelAll leaves foreground service notifications alone on the device
            manager.cancelAll();
            return;
        }
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if ((shown.getNotification().flags & Notification.FLAG_FOREGROUND_SERVICE) == 0) {
                manager.cancel(shown.getTag(), shown.getId());
            }
        }
    }

    /** The SDK reports the screen's resume to the push cloud; with no cloud there is nothing to do. */
    public static void onResume(Context context) {
    }
}
