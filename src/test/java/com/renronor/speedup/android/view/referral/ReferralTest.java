package com.renronor.speedup.android.view.referral;

import static com.renronor.speedup.android.Ui.broadcasts;
import static com.renronor.speedup.android.Ui.call;
import static com.renronor.speedup.android.Ui.next;
import static com.renronor.speedup.android.Ui.register;
import static com.renronor.speedup.android.Ui.row;
import static com.renronor.speedup.android.Ui.signIn;
import static com.renronor.speedup.android.Ui.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.base.util.PrefsStore;
import server.BackendServer;

/** Referral screen, share poster, awards. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void referralShowsTheCodeAndQrSharesItAndOpensPosterAndAwards() throws Exception {
        server = Ui.startServer();
        String code = call(server, "/invite/code", signIn(server, "referrer@example.com")).getAsString();
        ReferralMainActivity screen = Robolectric.buildActivity(ReferralMainActivity.class).setup().get();
        Ui.waitFor(() -> code.equals(screen.tvReferralCode.getText().toString()));
        assertNotNull(screen.ivQr.getDrawable());
        tap(screen.llShare);
        assertEquals("我正在使用这款VPN加速应用，注册时填写我的邀请码" + code + "即可获得免费时长，下载地址： https://share.example/", next());
        tap(screen.llSaveQr);
        assertEquals(code, shadowOf(app).getNextStartedActivity().getStringExtra("code"));
        tap(screen.llGetGift);
        assertEquals(ReceiveAwardActivity.class.getName(), next());

        PrefsStore.put("token", ""); // without a login: the message, and the bare link is shared
        ReferralMainActivity signedOut = Robolectric.buildActivity(ReferralMainActivity.class).setup().get();
        Ui.waitFor(() -> "Login expired, please log in again".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        tap(signedOut.llShare);
        assertEquals("https://share.example/", next());
    }

    private static File[] pngs(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".png"));
        return files == null ? new File[0] : files;
    }

    @Test
    public void posterShowsTheCodeSharesItAndSavesAPngOncePermitted() throws Exception {
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        Intent intent = new Intent(app, SharePosterActivity.class).putExtra("code", "AB12CD34");
        SharePosterActivity poster = Robolectric.buildActivity(SharePosterActivity.class, intent).setup().get();
        assertEquals("AB12CD34", poster.tvReferralCode.getText().toString());
        tap(poster.ivShare);
        assertEquals("邮箱注册，免费使用。如使用我的优惠推荐码：AB12CD34 注册，更可立即获得3小时VIP体验。立即下载使用，和我一起享受飞向世界的感觉！https://share.example/", next());

        tap(poster.ivDownload);
        ShadowActivity.PermissionsRequest asked = shadowOf(poster).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        poster.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // no DCIM folder: nothing is written, and nothing is told saved or scanned
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, broadcasts(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));

        dcim.mkdirs(); // as on a device
        tap(poster.ivDownload);
        Ui.waitFor(() -> pngs(dcim).length == 1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(pngs(dcim)[0].toPath()), 4));
    }

    private static ReceiveAwardActivity awards() {
        ReceiveAwardActivity screen = Robolectric.buildActivity(ReceiveAwardActivity.class).setup().get();
        Ui.waitFor(() -> screen.adapter.getItemCount() > 0 || screen.llNoData.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static TextView status(ReceiveAwardActivity screen, int row) {
        return row(screen.rlvReferral, row).findViewById(R.id.tv_receive_status);
    }

    @Test
    public void invitedAccountsAreListedAndClaimingOneGrantsFreeTime() throws Exception {
        server = Ui.startServer();
        String token = signIn(server, "inviter@example.com");
        String code = call(server, "/invite/code", token).getAsString();
        register(server, "friend1@example.com", code);
        register(server, "friend2@example.com", code);
        ReceiveAwardActivity screen = awards();
        assertEquals("2", screen.tvSuccessCount.getText().toString());
        assertEquals("friend1@example.com", ((TextView) row(screen.rlvReferral, 0).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("领取", status(screen, 0).getText().toString());
        status(screen, 0).performClick();
        Ui.waitFor(() -> broadcasts("TAKE_FREE_TIME_SUCCESS") == 1 && "已领取".equals(status(screen, 0).getText().toString()));
        assertEquals("领取", status(screen, 1).getText().toString());

        // a received reward can't be claimed again
        assertFalse(status(screen, 0).performClick());

        // pull to refresh shows a newly invited account
        register(server, "friend3@example.com", code);
        Ui.drag(screen.srefresh, 600);
        Ui.waitFor(() -> "3".equals(screen.tvSuccessCount.getText().toString()));
        assertEquals("已领取", status(screen, 0).getText().toString());

        signIn(server, "alone@example.com"); // no invited account: the empty state
        ReceiveAwardActivity empty = awards();
        assertEquals("0", empty.tvSuccessCount.getText().toString());
        assertEquals(View.GONE, empty.rlvReferral.getVisibility());
    }
}
