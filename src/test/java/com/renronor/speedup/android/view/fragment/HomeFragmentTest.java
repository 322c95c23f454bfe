/*
 * Exercises the home fragment against the local server: the line list and its retry, ping icons,
 * picking lines with and without a plan, connecting and disconnecting, the quick settings tile,
 * the plan end and free-time display, adverts and banners, list scaling and the update prompt.
 * Each test sets s through HomeScreen (an account, optionally a plan, then open), and stopServer
 * calls stop on it. Waits go through s.waitFor, and HomeScreen.drain is called just before each
 * tap whose started activity is read with nextStarted.
 */
package com.renronor.speedup.android.view.fragment;

import static com.renronor.speedup.android.Ui.tap;
import static com.renronor.speedup.android.HomeScreen.dialog;
import static com.renronor.speedup.android.HomeScreen.image;
import static com.renronor.speedup.android.HomeScreen.nextStarted;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.quicksettings.Tile;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.base.widget.ConfirmDialog;
import com.renronor.speedup.android.HomeScreen;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.MainRouteResult.DataBean;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.home.StartActivity;
import com.renronor.speedup.android.wg.helper.WgHelper.ConnectStatus;
import com.renronor.speedup.android.wg.service.backend.QuickTileService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;

import java.util.concurrent.TimeUnit;

import app.base.util.PrefsStore;
import app.vpn.VpnConnectManager;
import app.vpn.state.AppState;
import app.wireguard.config.WgConfig;
import app.wireguard.service.NetworkWaitThread;
import app.wireguard.service.NotificationHelper;
import app.wireguard.service.TunnelManager;
import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private HomeScreen s;
    /**
     * Created on the first tile call and reused, so both tile checks in one test see the same
     * service.
     */
    private QuickTileService service;

    @After
    public void stopServer() {
        s.stop();
    }

    /** The home of a new account that allowed the app's VPN before. */
    private void open(String email) throws Exception {
        s = new HomeScreen().account(email);
        // With a null prepare result, Robolectric's VpnService.prepare reports consent as already
        // given, so connecting needs no consent screen.
        ShadowVpnService.setPrepareResult(null);
        s.open();
    }

    private ConfirmDialog confirm(int content) {
        // The cast fails unless the latest dialog is a ConfirmDialog. The dialog is returned so
        // the caller can tap one of its buttons.
        ConfirmDialog shown = (ConfirmDialog) dialog();
        assertEquals(s.str(content), shown.dialogContent.getText().toString());
        return shown;
    }

    private boolean icon(int connectIcon) {
        return image(s.home.ivConnect) == connectIcon;
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
    }

    private int freeSeconds() {
        // For example, "00:59:57" gives 0·3600 + 59·60 + 57 = 3597.
        String[] hms = s.home.tvVipFreeTime.getText().toString().split(":");
        return Integer.parseInt(hms[0]) * 3600 + Integer.parseInt(hms[1]) * 60 + Integer.parseInt(hms[2]);
    }

    @Test
    public void lineListPutsExclusiveAndFreeLinesFirstAndRetriesAfterAFailure() throws Exception {
        s = new HomeScreen();
        // The greedy pattern drops everything up to the last colon, so a URL ending in :43210
        // gives port 43210.
        int port = Integer.parseInt(s.server.url().replaceAll(".*:", ""));
        // The server is stopped before the screen starts, so the first line request fails.
        s.stop();
        HomeFragment home = s.start().home;
        s.waitFor(() -> home.home_empty.getVisibility() == View.VISIBLE); // the server is down
        tap(home.ivConnect); // no line chosen
        assertEquals(s.str(R.string.error_select_vpn_line), ShadowToast.getTextOfLatestToast());

        // A new server on the same port is still reached by the app. The new HomeScreen takes over
        // the already running activity and fragment.
        HomeScreen back = new HomeScreen(BackendServer.start(port)).account("lines@example.com");
        back.activity = s.activity;
        back.home = home;
        s = back;
        // Tapping the empty view requests the lines again.
        tap(home.home_empty);
        s.waitFor(() -> home.routeList.size() == 4 && home.recyclerView.findViewHolderForAdapterPosition(2) != null);
        StringBuilder names = new StringBuilder();
        home.routeList.forEach(line -> names.append(line.getServerName()).append(','));
        assertEquals("Singapore,United States,Japan,Germany,", names.toString()); // exclusive, free, paid
        assertEquals(4, home.serverId); // the first line is chosen
        assertEquals("Singapore", ((TextView) s.row(0).findViewById(R.id.tv_line_name)).getText().toString());
        assertEquals(R.mipmap.icon_title_exclusive, s.image(0, R.id.iv_line_type));
        assertEquals(R.mipmap.icon_title_vip, s.image(2, R.id.iv_line_type));
        // Region images arrive later than the row text, so the test waits for them.
        s.waitFor(() -> ((ImageView) s.row(1).findViewById(R.id.iv_region)).getDrawable() != null);
    }

    @Test
    public void pingGivesEachLineItsSignalIcon() throws Exception {
        open("ping@example.com");
        // A line's ping has finished once its progress bar is hidden.
        s.waitFor(() -> s.home.routeList.stream().allMatch(DataBean::isHideProgressBar));
        s.home.routeList.forEach(line -> assertEquals(R.mipmap.signal_hao, line.getrIdPingImg()));
        // The row shows the new icon only after it is bound again.
        s.waitFor(() -> s.image(2, R.id.iv_line_signal) == R.mipmap.signal_hao);
    }

    @Test
    public void nonVipIsOfferedTheShopForPaidLinesAndChoosesAFreeOne() throws Exception {
        open("pick@example.com");
        tap(s.row(2)); // picking Japan, paid
        // Confirming the paid-line offer switches the activity to the shop fragment.
        tap(confirm(R.string.home_time2).dialogSure);
        assertTrue(s.activity.currentFragment instanceof ShoppingFragment);
        // llHome returns to the home fragment.
        tap(s.activity.llHome);
        tap(s.home.ivConnect); // connecting Singapore, the first line, paid: the server answers 10020
        // The test waits for both the offer dialog and the connect icon to be back at idle.
        s.waitFor(() -> dialog() instanceof ConfirmDialog && icon(R.mipmap.icon_btn_connection_normal));
        tap(confirm(R.string.home_time2).dialogCancel);
        // Without a plan, the end time shows its placeholder.
        assertEquals("--/--/----", s.home.tvVipEndTime.getText().toString());
        assertEquals("Your plan has expired, please buy a plan", ShadowToast.getTextOfLatestToast());
        tap(s.row(1)); // United States, free
        // Picking the free line sets serverId to 1.
        assertEquals(1, s.home.serverId);
        s.waitFor(() -> ((CheckBox) s.row(1).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) s.row(0).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void connectAsksForConsentOnceAndShowsConnected() throws Exception {
        s = new HomeScreen().account("connect@example.com").open();
        tap(s.row(1));
        IntentForResult[] consent = new IntentForResult[1];
        // Each pass taps connect and answers the consent request that follows, first with cancel
        // and then with OK.
        for (int answer : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            tap(s.home.ivConnect);
            s.waitFor(() -> (consent[0] = shadowOf(s.activity).getNextStartedActivityForResult()) != null);
            assertEquals(999, consent[0].requestCode);
            // The answer is delivered to the activity as an activity result.
            shadowOf(s.activity).receiveResult(consent[0].intent, answer, null);
            if (answer == Activity.RESULT_CANCELED) { // refused: idle again
                s.waitFor(() -> icon(R.mipmap.icon_btn_connection_normal) && s.home.ivConnect.isEnabled());
                assertNull(AppState.getInstance().getWgHelper());
            }
        }
        s.waitFor(() -> icon(R.mipmap.icon_btn_connected));
        assertEquals(R.mipmap.icon_home_connected, image(s.home.ivConnectionStatus));
        assertTrue(s.logged("connects to United States"));
        // the tunnel has each value from the server in its place
        WgConfig config = AppState.getInstance().getWgHelper().getTunnel().getConfig().toCompletableFuture().join();
        // Only the first address and the first peer are checked.
        assertTrue(config.addresses.get(0).address.startsWith("10.8.0."));
        assertEquals("127.0.0.2:51820", config.peers.get(0).endpoint);
        String text = notifications().getNotification(100).extras.getString(Notification.EXTRA_TEXT);
        assertTrue(text, text.startsWith(s.str(R.string.notification_connected)));
        // A null message still builds a notification.
        assertNotNull(NotificationHelper.buildNotification(s.activity, ConnectStatus.CONNECT_ERROR, null, 0)); // an error without a message
        // a non-VIP gets the interstitial, which the ads stand-in never has, and no advert dialog
        assertFalse(s.home.adDialog.isShowing());
    }

    /** The shade, opened once: the tile's state and label; returns what a tap on it starts. */
    private String tile(int state, int label) {
        if (service == null) {
            service = Robolectric.buildService(QuickTileService.class).create().get();
            service.onStartListening();
        }
        assertEquals(state, service.getQsTile().getState());
        assertEquals(service.getString(label), service.getQsTile().getLabel().toString());
        // Drained first, so nextStarted returns only what this tap starts.
        HomeScreen.drain();
        service.onClick();
        // This throws NullPointerException if the tap started nothing.
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void disconnectStopsTheTunnelAndTellsTheServerAndTheQuickTileFollows() throws Exception {
        open("disconnect@example.com");
        // A separate service instance is tapped before any tunnel exists, and it must start
        // nothing.
        Robolectric.buildService(QuickTileService.class).create().get().onClick(); // no tunnel yet
        assertNull(nextStarted());
        tap(s.row(1));
        s.connect();
        // While connected, the tile is active, labelled as disconnect, and a tap opens
        // MainNewActivity.
        assertEquals(MainNewActivity.class.getName(), tile(Tile.STATE_ACTIVE, R.string.tile_disconnect));
        tap(s.home.ivConnect);
        // The disconnect must reach both the server log and the stored status "0".
        s.waitFor(() -> s.logged("disconnected") && "0".equals(PrefsStore.get("vpn_connect_status")));
        assertTrue(icon(R.mipmap.icon_btn_connection_normal));
        assertEquals(R.mipmap.icon_home_no_connection, image(s.home.ivConnectionStatus));
        // The connection notification is removed.
        assertEquals(0, notifications().size());
        // After the disconnect, the tile is inactive, labelled as connect, and a tap opens
        // StartActivity.
        assertEquals(StartActivity.class.getName(), tile(Tile.STATE_INACTIVE, R.string.tile_connect));
    }

    @Test
    public void stopIfConnectedStopsTheTunnelOfTheLastConnect() throws Exception {
        open("stop@example.com");
        tap(s.row(1));
        s.connect();
        VpnConnectManager.getInstance(s.activity).stopIfConnected(); // what a connect does first
        s.waitFor(() -> icon(R.mipmap.icon_btn_connection_normal) && notifications().size() == 0);
    }

    @Test
    public void aRevokeWaitCutShortStillReportsTheDisconnect() throws Exception {
        open("revoke@example.com");
        tap(s.row(1));
        s.connect();
        // The thread runs on a new TunnelManager over the current WgHelper. Interrupting it right
        // after start cuts its wait short, and the screen must still return to the idle icon.
        Thread wait = new NetworkWaitThread(new TunnelManager(s.activity, AppState.getInstance().getWgHelper()));
        wait.start();
        wait.interrupt();
        s.waitFor(() -> icon(R.mipmap.icon_btn_connection_normal));
    }

    @Test
    public void vipSeesItsPlanEndReconnectsToAnotherLineAfterAskingAndSeesTheAdvertOnce() throws Exception {
        // The plan is added before open, so the first load already sees a VIP.
        s = new HomeScreen().account("vip@example.com").plan();
        ShadowVpnService.setPrepareResult(null);
        s.open().waitFor(() -> s.home.isVip && s.home.alertAdId == 2);
        // The screen must show the same endTime the server returns for the last package.
        String endTime = new JSONObject(s.post("/vpn/lastPackage", "")).getJSONObject("data").getString("endTime");
        assertEquals(endTime, s.home.tvVipEndTime.getText().toString());
        s.connect(); // Singapore
        // Right after connecting, the advert dialog is the latest dialog.
        assertTrue(dialog() == s.home.adDialog);
        tap(s.home.closeAdButton);
        tap(s.row(2)); // Japan
        // Changing line while connected asks first. Confirming disconnects, as the log check below
        // shows, and connects to Japan.
        tap(confirm(R.string.home_line_change).dialogSure);
        s.waitFor(() -> s.logged("connects to Japan") && icon(R.mipmap.icon_btn_connected));
        assertTrue(s.logged("disconnected") && ((CheckBox) s.row(2).findViewById(R.id.checkbox)).isChecked());
        // The advert is not shown again after the reconnect.
        assertFalse(s.home.adDialog.isShowing()); // once per account and image
        assertEquals(1, s.server.advertCount(2, 1));
    }

    @Test
    public void freeTimeCountsDownAndIsFetchedAgainWhenMoreIsTaken() throws Exception {
        s = new HomeScreen().account("free@example.com");
        s.post("/invite/comment", ""); // one hour
        // Waiting for "00:5" means the hour has loaded and the countdown is already running.
        s.open().waitFor(() -> s.home.tvVipFreeTime.getText().toString().startsWith("00:5"));
        assertTrue(!s.home.isVip && s.home.tvVipEndTime.getText().toString().equals("----/--/--"));
        int first = freeSeconds();
        // 30 rounds × 100 ms = 3 s of looper time, so exactly 3 seconds come off the display.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(first - 3, freeSeconds());

        String code = new JSONObject(s.post("/invite/code", "")).getString("data");
        // A friend registers with this account's invite code, which lets the take below add an
        // hour.
        s.post("/user/register", "username=friend@example.com&password=x&inviteCode=" + code);
        s.post("/invite/take/1", ""); // one hour more
        // The broadcast makes the screen fetch the time again. About 3597 + 3600 = 7197 seconds
        // beats the 7000 threshold, while the old value alone cannot.
        s.activity.sendBroadcast(new Intent("TAKE_FREE_TIME_SUCCESS"));
        s.waitFor(() -> freeSeconds() > 7000);
    }

    @Test
    public void bannerClickOpensItsUrlAndIsCounted() throws Exception {
        open("banner@example.com");
        s.waitFor(() -> s.home.bannerView.getChildCount() == 2);
        // Both banners are counted once with 1, whichever server ids they have.
        assertEquals(2, s.server.advertCount(3, 1) + s.server.advertCount(4, 1));
        // The index of the banner currently visible, 0 or 1.
        int shown = s.home.bannerView.getChildAt(0).getVisibility() == View.VISIBLE ? 0 : 1;
        HomeScreen.drain();
        tap(s.home.bannerView);
        // The visible banner's URL ends in banner1 or banner2 to match its index.
        assertEquals("https://www.example.com/banner" + (shown + 1), nextStarted().getDataString());
        // After the tap, the shown banner's count with 2 as the second argument becomes 1.
        s.waitFor(() -> s.server.advertCount(3 + shown, 2) == 1);
    }

    @Test
    public void homeScaleExpandsAndCollapsesTheLineList() throws Exception {
        open("scale@example.com");
        tap(s.home.home_scale);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, s.home.routContainer.getLayoutParams().height);
        // Expanding gives the list 9/10 of the screen height, so 2000 px gives 1800.
        assertEquals(s.home.displayMetrics.heightPixels * 9 / 10, s.home.recyclerViewLayout.getLayoutParams().height);
        tap(s.home.home_scale);
        // Collapsing restores the very same LayoutParams objects that were saved before expanding,
        // not copies of them.
        assertSame(s.home.originalRouteParams, s.home.routContainer.getLayoutParams());
        assertSame(s.home.originalRecyclerParams, s.home.recyclerViewLayout.getLayoutParams());
    }

    @Test
    public void newerVersionOnTheServerOffersTheUpdate() throws Exception {
        open("update@example.com");
        // Takes the first AlertDialog among the shown dialogs. get throws if there is none.
        AlertDialog update = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().get();
        TextView[] texts = {update.findViewById(androidx.appcompat.R.id.alertTitle), update.findViewById(android.R.id.message),
                update.getButton(AlertDialog.BUTTON_POSITIVE), update.getButton(AlertDialog.BUTTON_NEGATIVE)};
        int[] strings = {R.string.version_update_title, R.string.version_update_content, R.string.version_update_now, R.string.cancel};
        // Title, message, positive button and negative button are checked in that order.
        for (int i = 0; i < 4; i++) {
            assertEquals(s.str(strings[i]), texts[i].getText().toString());
        }
        HomeScreen.drain();
        tap(texts[2]);
        // "Update now" opens the APK URL the server advertises.
        assertEquals("https://www.example.com/download/app-1.2.0.apk", nextStarted().getDataString());
    }
}
