/*
 * Checks how the app answers the push SDK's broadcasts. push builds the extras JSON from
 * actionType and param, sends the broadcast to this app's package, runs the main looper once and
 * returns whatever activity was started. With a token stored, an opened notification opens a
 * screen chosen by actionType. The other callbacks start nothing, and with an empty token an
 * opened notification goes to login.
 */
package com.renronor.speedup.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.renronor.speedup.android.view.menu.MessagesDetailActivity;
import com.renronor.speedup.android.view.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.base.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The push SDK's broadcast for a notification with these extras; the activity the app opens, or null. */
    private Intent push(String action, String actionType, String param) {
        // For example, actionType "0" and param "9" give {"actionType":"0","param":"9"}.
        String extras = "{\"actionType\":\"" + actionType + "\",\"param\":\"" + param + "\"}";
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extras));
        ShadowLooper.idleMainLooper();
        // This returns null when nothing was started, which the two assertNull checks below depend
        // on.
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, String extra, String value, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    @Test
    public void anOpenedNotificationRoutesByActionType() {
        // A non-empty token comes first, because routing by actionType is expected only while
        // signed in.
        PrefsStore.put("token", "a-token");
        // Action type 0 with a param opens the message detail with that id. With an empty param,
        // the next line shows it opens home instead.
        assertOpens(MessagesDetailActivity.class, "messageId", "9", push("NOTIFICATION_OPENED", "0", "9"));
        assertOpens(MainNewActivity.class, "actionType", "0", push("NOTIFICATION_OPENED", "0", ""));
        assertOpens(MainNewActivity.class, "actionType", "1", push("NOTIFICATION_OPENED", "1", ""));
        assertOpens(MainNewActivity.class, "actionType", "2", push("NOTIFICATION_OPENED", "2", ""));
        assertOpens(WebViewActivity.class, "url", "https://a.example/", push("NOTIFICATION_OPENED", "3", "https://a.example/"));
        // the other callbacks only log
        assertNull(push("NOTIFICATION_RECEIVED", "1", ""));
        assertNull(push("REGISTRATION", "1", ""));
        PrefsStore.put("token", "");
        // Once the token is empty, the same notification opens login, and no messageId extra is
        // carried over.
        assertOpens(LoginActivity.class, "messageId", null, push("NOTIFICATION_OPENED", "0", "9"));
    }
}
