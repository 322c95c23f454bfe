/*
 * Hosts the four-tab main screen. onCreate creates the home, shopping, share and settings
 * fragments once, and selectTab swaps them in the R.id.fragment container and updates the tab
 * icons. Tabs can be chosen by tapping the tab bar, by the "actionType" extra of the launching or
 * new intent, and by broadcasts to tabReceiver. The activity also passes activity results to
 * VpnConnectManager. It uses the GooglePlayFreeTime keys and a delayed Handler task to decide when
 * to show the rating dialog.
 */
package com.renronor.speedup.android.view.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.network.ErrorMessages;
import app.promo.GooglePlayFreeTime;
import app.promo.InviteHelper;
import app.promo.PromoUtils;
import app.vpn.VpnConnectManager;

import cn.jpush.android.api.JPushInterface;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.view.fragment.HomeFragment;
import com.renronor.speedup.android.view.fragment.SettingsFragment;
import com.renronor.speedup.android.view.fragment.ShareFragment;
import com.renronor.speedup.android.view.fragment.ShoppingFragment;

public class MainNewActivity extends BaseActivity {
    public ImageView ivHome;
    public ImageView ivSettings;
    public ImageView ivShare;
    public ImageView ivShopping;
    public LinearLayout llHome;
    public LinearLayout llSettings;
    public LinearLayout llShare;
    public LinearLayout llShopping;
    public Fragment currentFragment;
    public HomeFragment homeFragment;
    public SettingsFragment settingsFragment;
    public ShareFragment shareFragment;
    public ShoppingFragment shoppingFragment;
    /**
     * Intent value choosing a tab: "1" is shopping, "2" is share, and "0" is home (only in
     * onNewIntent). It is set back to null once a tab has been chosen from it.
     */
    public String actionType = null;
    public int vpnRequestCode = 11;
    /**
     * Maps broadcast actions to tab indexes: shopping is 2, home is 1 and share is 3.
     * TAKE_FREE_TIME_SUCCESS instead refreshes free time on the home fragment, if one exists.
     * Registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver tabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("CHANGE_TAB_SHOPPING".equals(intent.getAction())) {
                selectTab(2);
            } else if ("TAKE_FREE_TIME_SUCCESS".equals(intent.getAction())) {
                if (homeFragment != null) {
                    homeFragment.fetchFreeTime();
                }
            } else if ("CHANGE_TAB_HOME".equals(intent.getAction())) {
                selectTab(1);
            } else if ("CHANGE_TAB_SHARE".equals(intent.getAction())) {
                selectTab(3);
            }
        }
    };
    public Handler handler = new Handler();
    /**
     * Runs once on the main thread after the 30-minute delay set in onCreate, and records the
     * event through GooglePlayFreeTime.
     */
    public Runnable rateRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("TAG", "run: 存储用户使用30分钟以上");
            GooglePlayFreeTime.markPlay30FreeUsed();
            handler.removeCallbacks(rateRunnable);
        }
    };
    /**
     * cancel, notify_content and sure are filled from string resources by
     * MainNewActivity_ViewBinding, and passed to checkNotificationPermission in onCreate.
     */
    public String cancel;
    public String notify_content;
    public String sure;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != this.vpnRequestCode) {
            // Only request codes other than vpnRequestCode reach this branch. A RESULT_CANCELED
            // result also resets the home fragment's connection state.
            VpnConnectManager.getInstance(this).onActivityResult(requestCode, resultCode);
            AppLog.info("vpn连接返回", "requestCode==" + requestCode + ";;resultCode = " + resultCode);
            if (resultCode == RESULT_CANCELED && this.homeFragment != null) {
                this.homeFragment.resetConnection();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.init(this);
        ErrorMessages.applyErrorMessages();
        checkNotificationPermission(this.notify_content, this.sure, this.cancel);
        // Each fragment is created once per activity instance, and selectTab and
        // detachAllFragments depend on them being non-null.
        this.homeFragment = new HomeFragment();
        this.shoppingFragment = new ShoppingFragment();
        this.shareFragment = new ShareFragment();
        this.settingsFragment = new SettingsFragment();
        if (this.actionType == null) {
            this.actionType = getIntent().getStringExtra("actionType");
        }
        // The launch extra picks the first tab. "1" opens shopping and "2" opens share. Any other
        // value, or none, opens home.
        if ("1".equals(this.actionType)) {
            selectTab(2);
            this.actionType = null;
        } else if ("2".equals(this.actionType)) {
            selectTab(3);
            this.actionType = null;
        } else {
            selectTab(1);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("CHANGE_TAB_SHOPPING");
        filter.addAction("TAKE_FREE_TIME_SUCCESS");
        filter.addAction("CHANGE_TAB_SHARE");
        filter.addAction("CHANGE_TAB_HOME");
        registerReceiver(this.tabReceiver, filter);
        // The rating flow runs only while getPlayKey is empty. If the 30-minute key is already
        // set, the dialog is shown now; otherwise the timer is started.
        if (TextUtils.isEmpty(GooglePlayFreeTime.getPlayKey())) {
            String play = GooglePlayFreeTime.getPlay30Key();
            Log.e("TAG", "onCreate: " + play);
            if (!TextUtils.isEmpty(play)) {
                showScoreDialog();
            } else {
                // Mark 30 minutes of use once the delay has passed
                this.handler.removeCallbacks(this.rateRunnable);
                // 1800000 ms is 30 × 60 × 1000. Removing any pending run first means at most one
                // run is ever queued.
                this.handler.postDelayed(this.rateRunnable, 1800000L);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoing the registration and the pending run keeps both from firing into a destroyed
        // activity.
        unregisterReceiver(this.tabReceiver);
        this.handler.removeCallbacks(this.rateRunnable);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLog.log("onNewIntent", "onNewIntent");
        // The new intent's extra replaces any earlier value, even when it is absent and so null.
        this.actionType = intent.getStringExtra("actionType");
        // A language change detaches every fragment and rebuilds the activity. The early return
        // skips tab handling and ApiClient.init.
        if (intent.getBooleanExtra("changeLan", false)) {
            detachAllFragments();
            recreate();
            return;
        }
        // Unlike onCreate, "0" selects home explicitly, and any other value leaves the current tab
        // unchanged.
        if ("1".equals(this.actionType)) {
            selectTab(2);
            this.actionType = null;
        } else if ("0".equals(this.actionType)) {
            selectTab(1);
            this.actionType = null;
        } else if ("2".equals(this.actionType)) {
            selectTab(3);
            this.actionType = null;
        }
        ApiClient.init(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.clearAllNotifications(this);
        JPushInterface.onResume(this);
    }

    public void onViewClicked(View view) {
        // Maps tab-bar ids to tab indexes: home 1, shopping 2, share 3, settings 4. These are the
        // same indexes showTabFragment and updateTabIcons expect.
        switch (view.getId()) {
            case R.id.ll_home:
                selectTab(1);
                return;
            case R.id.ll_settings:
                selectTab(4);
                return;
            case R.id.ll_share:
                selectTab(3);
                return;
            case R.id.ll_shopping:
                selectTab(2);
                return;
            default:
                return;
        }
    }

    public final void detachAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.detach(this.homeFragment);
        transaction.detach(this.shoppingFragment);
        transaction.detach(this.shareFragment);
        transaction.detach(this.settingsFragment);
        transaction.commit();
    }

    /**
     * Shows the fragment first, then updates the icons. An index outside 1–4 changes nothing in
     * either step.
     */
    public final void selectTab(int tabIndex) {
        showTabFragment(tabIndex);
        updateTabIcons(tabIndex);
    }

    public final void showTabFragment(int tabIndex) {
        if (1 == tabIndex) {
            replaceFragment(this.homeFragment).commit();
        } else if (2 == tabIndex) {
            replaceFragment(this.shoppingFragment).commit();
        } else if (3 == tabIndex) {
            replaceFragment(this.shareFragment).commit();
        } else if (4 == tabIndex) {
            replaceFragment(this.settingsFragment).commit();
        }
    }

    /**
     * The first time a fragment is shown, it is added with its class name as tag and the current
     * fragment is hidden. After that it is only shown while the current one is hidden, so
     * fragments keep their state across switches. For example, home then shopping hides home and
     * adds shopping; going back to home hides shopping and shows home. The caller must commit the
     * returned transaction.
     */
    public final FragmentTransaction replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (this.currentFragment != null) {
                transaction.hide(this.currentFragment);
            }
            transaction.add(R.id.fragment, fragment, fragment.getClass().getName());
        } else {
            // Reselecting the visible tab hides and then shows the same fragment, so it stays
            // visible.
            transaction.hide(this.currentFragment);
            transaction.show(fragment);
        }
        // Updated before the transaction commits, so the next switch hides this fragment.
        this.currentFragment = fragment;
        return transaction;
    }

    public final void updateTabIcons(int tabIndex) {
        // Exactly one icon receives its "_selected" resource, and the other three get their plain
        // ones.
        if (1 == tabIndex) {
            this.ivHome.setImageResource(R.mipmap.icon_tab_home_selected);
            this.ivShopping.setImageResource(R.mipmap.icon_tab_shoppingcart);
            this.ivShare.setImageResource(R.mipmap.icon_tab_share);
            this.ivSettings.setImageResource(R.mipmap.icon_tab_settings);
        } else if (2 == tabIndex) {
            this.ivHome.setImageResource(R.mipmap.icon_tab_home);
            this.ivShopping.setImageResource(R.mipmap.icon_tab_shoppingcart_selected);
            this.ivShare.setImageResource(R.mipmap.icon_tab_share);
            this.ivSettings.setImageResource(R.mipmap.icon_tab_settings);
        } else if (3 == tabIndex) {
            this.ivHome.setImageResource(R.mipmap.icon_tab_home);
            this.ivShopping.setImageResource(R.mipmap.icon_tab_shoppingcart);
            this.ivShare.setImageResource(R.mipmap.icon_tab_share_selected);
            this.ivSettings.setImageResource(R.mipmap.icon_tab_settings);
        } else if (4 == tabIndex) {
            this.ivHome.setImageResource(R.mipmap.icon_tab_home);
            this.ivShopping.setImageResource(R.mipmap.icon_tab_shoppingcart);
            this.ivShare.setImageResource(R.mipmap.icon_tab_share);
            this.ivSettings.setImageResource(R.mipmap.icon_tab_settings_selected);
        }
    }

    /**
     * Shows a full-screen, centred dialog with a transparent background. The score button opens
     * the store page, submits an invite comment and dismisses the dialog; the "no" text only
     * dismisses it.
     */
    public final void showScoreDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_google_score_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
        Button btnScore = dialog.getWindow().findViewById(R.id.btn_go_score);
        TextView tvNo = dialog.getWindow().findViewById(R.id.tv_no);
        btnScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromoUtils.openPlayStore(MainNewActivity.this);
                InviteHelper.submitInviteComment(MainNewActivity.this);
                dialog.dismiss();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The key is marked as soon as the dialog is shown, whichever button the user taps later.
        GooglePlayFreeTime.markPlayFreeUsed();
        dialog.show();
    }
}
