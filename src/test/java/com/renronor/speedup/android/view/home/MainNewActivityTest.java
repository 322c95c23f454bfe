/*
 * Tests the home activity through the HomeScreen helper, which holds an account, a running server
 * and the opened activity and its home fragment. Tab tests tap each bottom tab and the home
 * fragment's plan and free-time views, then check which fragment is shown and which icon is
 * selected. Other tests cover the notification-permission dialog and a rating prompt that appears
 * once after thirty minutes of use and grants free time. Teardown always calls s.stop(), so every
 * test assigns s first.
 */
package com.renronor.speedup.android.view.home;

import static com.renronor.speedup.android.Ui.tap;
import static com.renronor.speedup.android.HomeScreen.image;
import static com.renronor.speedup.android.HomeScreen.nextStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.base.widget.ConfirmDialog;
import com.renronor.speedup.android.HomeScreen;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.view.fragment.HomeFragment;
import com.renronor.speedup.android.view.fragment.SettingsFragment;
import com.renronor.speedup.android.view.fragment.ShareFragment;
import com.renronor.speedup.android.view.fragment.ShoppingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.base.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {
    private HomeScreen s;

    @After
    public void stopServer() {
        s.stop();
    }

    /** Taps a view and checks the tab then shown. */
    private void tab(View view, Class<?> fragment, int iconView, int icon) {
        tap(view);
        // A tab switch started from the home fragment goes through a broadcast, which is delivered
        // only when the main looper runs.
        ShadowLooper.idleMainLooper(); // the home tab's own views switch tabs by broadcast
        // Both the type and the visibility are checked, because a fragment can be the current one
        // before it is shown.
        assertTrue(fragment.isInstance(s.activity.currentFragment) && s.activity.currentFragment.isVisible());
        assertEquals(icon, image(s.activity.findViewById(iconView)));
    }

    @Test
    public void bottomTabsAndTheHomeTabsPlanAndFreeTimeSwitchTheTab() throws Exception {
        s = new HomeScreen().account("tabs@example.com").open();
        MainNewActivity a = s.activity;
        // The same selected shop icon is expected both from the bottom tab and from the home
        // fragment's VIP end-time view.
        int shop = R.mipmap.icon_tab_shoppingcart_selected;
        tab(a.llShopping, ShoppingFragment.class, R.id.iv_shopping, shop);
        tab(a.llShare, ShareFragment.class, R.id.iv_share, R.mipmap.icon_tab_share_selected);
        tab(a.llSettings, SettingsFragment.class, R.id.iv_settings, R.mipmap.icon_tab_settings_selected);
        // While Settings is selected, the home tab must show its unselected icon, which shows only
        // one tab is marked at a time.
        assertEquals(R.mipmap.icon_tab_home, image(a.findViewById(R.id.iv_home)));
        tab(a.llHome, HomeFragment.class, R.id.iv_home, R.mipmap.icon_tab_home_selected);
        tab(s.home.llVipEndTime, ShoppingFragment.class, R.id.iv_shopping, shop);
        tab(a.llHome, HomeFragment.class, R.id.iv_home, R.mipmap.icon_tab_home_selected);
        tab(s.home.llVipFreeTime, ShareFragment.class, R.id.iv_share, R.mipmap.icon_tab_share_selected);
    }

    @Test
    public void withNotificationsOffTheDialogOpensTheAppsNotificationSettings() throws Exception {
        s = new HomeScreen().account("notify@example.com");
        // Notifications are turned off before start() so the home screen finds them disabled and
        // shows the confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        s.start();
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ConfirmDialog).findFirst().get();
        assertEquals(s.str(R.string.notify_content), ask.dialogContent.getText().toString());
        HomeScreen.drain();
        tap(ask.dialogSure);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        // The settings intent must name this app's package so the system opens this app's
        // notification page.
        assertEquals(s.activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    private static Dialog rateDialog() {
        // The rating dialog is found by its score button, and only while it is showing, so a
        // dismissed one counts as absent.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.btn_go_score) != null).findFirst().orElse(null);
    }

    @Test
    public void afterThirtyMinutesOfUseTheNextStartAsksForARatingThatGivesFreeTime() throws Exception {
        s = new HomeScreen().account("rate@example.com").open();
        ShadowLooper.idleMainLooper(29, TimeUnit.MINUTES);
        // At 29 minutes the per-account Play rating key is still empty, so the prompt has not been
        // armed yet.
        assertEquals("", PrefsStore.get("rate@example.com/google/play/30"));
        // The extra minute brings use to thirty minutes, and the next open of the activity shows
        // the prompt.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES); // 30 minutes of use
        s.activity.finish();
        s.open();
        Dialog rate = rateDialog();
        HomeScreen.drain();
        tap(rate.findViewById(R.id.btn_go_score));
        Intent store = nextStarted();
        assertEquals("com.android.vending", store.getPackage());
        // The rating opens the Play Store app with this app's details page.
        assertEquals("https://play.google.com/store/apps/details?id=com.renronor.speedup.android", store.getDataString());
        // The free-time label changes only after the server has granted the rating reward, so it
        // is polled.
        s.waitFor(() -> s.home.tvVipFreeTime.getText().toString().startsWith("00:5"));
        s.activity.finish();
        // A fresh start must not prompt again, because the prompt is shown once per account.
        s.start(); // asked once only
        assertNull(rateDialog());
    }
}
