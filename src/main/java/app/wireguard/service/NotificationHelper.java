/*
 * Builds and posts the app's ongoing status notification. initChannel creates the low-importance
 * channel and stores the system NotificationManager in a static field. buildNotification picks the
 * icon, color and chronometer by status, and showNotification and cancelNotification act through
 * that stored manager, so they do nothing until initChannel has run on API 26 or later.
 */
package app.wireguard.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.wg.helper.WgHelper;

import java.util.Calendar;

public class NotificationHelper {
    public static NotificationManager manager;

    public static void initChannel(Context context) {
        // Notification channels exist only from Android O, so older versions return before the
        // manager is looked up and it stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        // Must equal the channel id passed to the builder in buildNotification, which repeats this
        // literal.
        final String channelId = "WG.NOTIFICATION.CHANNEL";
        final String channelName = context.getString(R.string.notification_title_name);
        final int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(context.getString(R.string.notification_title_description));
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        notificationChannel.setShowBadge(false);

        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            Log.d("WgNotificationHelper", "notificationManager");
            manager.createNotificationChannel(notificationChannel);
        } else {
            Log.d("WgNotificationHelper", "notificationManager: null");
        }
    }

    /**
     * text may be null, as for an error without a message; the notification then shows no text.
     */
    public static Notification buildNotification(Context context,
                                                 WgHelper.ConnectStatus connectStatus,
                                                 String text,
                                                 int serverNum) {
        // These are the base settings for every status; a setSmallIcon call in the switch replaces
        // this icon, and a progress max of zero shows no progress bar.
        NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context, "WG.NOTIFICATION.CHANNEL");
        notiBuilder.setSmallIcon(R.drawable.ic_notification);
        notiBuilder.setCategory(Notification.CATEGORY_SERVICE);
        notiBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        notiBuilder.setOngoing(true);
        notiBuilder.setProgress(0, 0, false);

        // DISCONNECT and any other unlisted status fall to default, keeping the base icon and no
        // accent color.
        switch (connectStatus) {
            case CONNECTING:
            case RECONNECTING:
            case DISCONNECTING:
                notiBuilder.setSmallIcon(R.drawable.ic_notification_connecting);
                notiBuilder.setColor(ContextCompat.getColor(context, R.color.warning_text));
                break;
            case CONNECTED:
                notiBuilder.setColor(ContextCompat.getColor(context, R.color.success_text));
                // Shows the time elapsed since the notification's timestamp, which the builder
                // sets when it is created.
                notiBuilder.setUsesChronometer(true);
                break;
            case CONNECT_ERROR:
                notiBuilder.setSmallIcon(R.drawable.ic_notification_warning);
                notiBuilder.setColor(ContextCompat.getColor(context, R.color.error_text));
                break;
            default:
                break;
        }

        // The time suffix is added only when the text equals the localized connected string; a
        // null text never matches because equals returns false.
        if (context.getString(R.string.notification_connected).equals(text)) {
            Calendar cal = Calendar.getInstance();
            String hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
            String minute = String.valueOf(cal.get(Calendar.MINUTE));
            text = String.format("%s (%s%s%s)",
                    text, hour, serverNum, minute);
        }

        notiBuilder.setContentText(text);
        notiBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainNewActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
        return notiBuilder.build();
    }

    public static void showNotification(Notification notification) {
        if (manager != null) {
            // Because the id is always 100, each post replaces the previous notification instead
            // of adding another.
            manager.notify(100, notification);
        }
    }

    public static void cancelNotification() {
        if (manager != null) {
            // Removes every notification this app has posted, not only id 100.
            manager.cancelAll();
        }
    }
}
