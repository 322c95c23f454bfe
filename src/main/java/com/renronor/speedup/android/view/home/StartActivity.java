/*
 * Runs the launch screen. onCreate sets the base URLs, initialises storage and the network client,
 * reports a first install, and then fetches the server list. When that arrives, the launch advert
 * is requested, and every path ends in delayJump. delayJump schedules jumpRunnable, which opens
 * LoginActivity when no token is stored; otherwise it opens MainNewActivity with the route result
 * as "data_home". It then finishes this activity. Each new delayJump replaces any earlier pending
 * jump.
 */
package com.renronor.speedup.android.view.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.base.util.PrefsStore;
import com.bumptech.glide.Glide;
import app.areacode.NetworkConfig;
import app.network.ErrorMessages;
import app.promo.PromoUtils;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.AdInfo;
import com.renronor.speedup.android.bean.MainRouteResult;
import com.renronor.speedup.android.bean.result.AdResult;
import com.renronor.speedup.android.view.login.LoginActivity;

import java.util.HashMap;

public class StartActivity extends BaseActivity {
    public ImageView ivAd;
    public ImageView ivClose;
    public RelativeLayout rlAd;
    /**
     * Stays null if the server request fails or its result is not a MainRouteResult, and is then
     * passed on as null.
     */
    public MainRouteResult routeResult;
    /**
     * Zero means no advert id has been received. When it is non-zero, onResume restarts a 5-second
     * wait, for example after returning from the advert link.
     */
    public Integer adId = 0;
    public Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            // An empty or missing token sends the user to login, and only a stored token leads to
            // the main screen.
            if (TextUtils.isEmpty(PrefsStore.get("token"))) {
                intent.setClass(StartActivity.this, LoginActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_home", routeResult);
                intent.putExtras(bundle);
                intent.setClass(StartActivity.this, MainNewActivity.class);
            }
            startActivity(intent);
            finish();
        }
    };
    public Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before the content view is set, so both window calls run
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);
        // The base URLs and PrefsStore are set up before any request or preference read below uses
        // them.
        setBaseUrls();
        PrefsStore.init(getApplicationContext());
        ApiClient.init(this);
        reportInstall();
        initLibraries();
        requestRoutes();
    }

    @Override
    public void onDestroy() {
        // Removing the pending jump before destruction keeps it from starting an activity
        // afterwards.
        handler.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adId != 0) {
            delayJump(5000L);
        }
    }

    public void onViewClicked() {
        // The close button skips the remaining wait and jumps at once.
        delayJump(0L);
    }

    public final void setBaseUrls() {
        ApiClient.baseUrl = "https://api2.vpnapp.example";
        ApiClient.resourceUrl = "https://resource.vpnapp.example";
    }

    public final void initLibraries() {
        ErrorMessages.applyErrorMessages();
    }

    public final void reportInstall() {
        String channel = getChannel(this);
        // A channel of "google" is sent as an empty channelNo, and any other channel is sent as it
        // is.
        NetworkConfig.channelNo = channel.equals("google") ? "" : channel;
        // The marker is stored before the request, so the install is reported at most once even if
        // the post fails.
        if (TextUtils.isEmpty(PrefsStore.get("newInstall"))) {
            PrefsStore.put("newInstall", "newInstall");
            ParamsInfo paramsInfo = new ParamsInfo();
            paramsInfo.setaClass(FailResult.class);
            paramsInfo.setUrl("/stat/action/1");
            HashMap<String, Object> params = new HashMap<>();
            params.put("channelNo", NetworkConfig.channelNo);
            paramsInfo.setParam(params);
            paramsInfo.setListener(new ParamsInfo.OnListener() {
                @Override
                public void onSuccess(Object data) {
                    AppLog.warn("统计安装", "onSuccess;" + data.toString() + ";channelNo=" + NetworkConfig.channelNo);
                }

                @Override
                public void onFail(FailResult result) {
                    AppLog.warn("统计安装", "onFail;" + result.getMsg());
                }
            });
            ApiClient.post(paramsInfo);
        }
    }

    /**
     * Picks the wait before jumping. An advert with an image waits 5000 ms, and an advert without
     * an image jumps at 0 ms. A missing advert or any exception also jumps at 0 ms, and a failed
     * request waits 1200 ms.
     */
    public final void requestAd() {
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setUrl("/app/advert");
        paramsInfo.setaClass(AdResult.class);
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onSuccess(Object info) {
                AdResult result = (AdResult) info;
                try {
                    AdInfo adInfo = result.getData().getLaunch();
                    if (adInfo != null) {
                        adId = adInfo.getAdId();
                        // Action "1" is reported when the advert is shown; action "2" is reported
                        // in showAd when it is tapped.
                        PromoUtils.reportAdvertAction(adInfo.getAdId(), "1");
                        showAd(adInfo.getAdImage(), adInfo.getJumpUrl());
                        if (!TextUtils.isEmpty(adInfo.getAdImage())) {
                            delayJump(5000L);
                        } else {
                            delayJump(0L);
                        }
                    } else {
                        delayJump(0L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    delayJump(0L);
                }
            }

            @Override
            public void onFail(FailResult result) {
                delayJump(1200L);
            }
        });
        ApiClient.get(paramsInfo);
    }

    public final void requestRoutes() {
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setUrl("/vpn/servers");
        paramsInfo.setaClass(MainRouteResult.class);
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onSuccess(Object data) {
                AppLog.info("欢迎页", "requestHomeData = " + data);
                try {
                    // The advert is requested whether or not the cast succeeded.
                    routeResult = (MainRouteResult) data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestAd();
            }

            @Override
            public void onFail(FailResult result) {
                // On failure no advert is requested, so the jump happens after 1200 ms with
                // routeResult still null.
                delayJump(1200L);
            }
        });
        ApiClient.get(paramsInfo);
    }

    public final void delayJump(long delayTime) {
        // The latest call always wins. For example, an advert schedules 5000 ms, and a close tap
        // then replaces it with 0 ms. Nothing is posted once the activity is finishing.
        handler.removeCallbacks(jumpRunnable);
        if (!isFinishing()) {
            handler.postDelayed(jumpRunnable, delayTime);
        }
    }

    public final String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The channel name comes from the application meta-data; an unknown package name gives
            // "".
            return appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void showAd(String imagePath, final String jumpUrl) {
        // The image URL is resourceUrl with imagePath appended.
        Glide.with(this).load(ApiClient.resourceUrl + imagePath).into(ivAd);
        rlAd.setVisibility(View.VISIBLE);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link opens only when its first four characters contain "http"; a value
                // shorter than four characters, or one starting with "ftp:", is ignored. Opening
                // the link cancels the pending jump, and onResume schedules it again on return.
                if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.length() >= 4 && jumpUrl.substring(0, 4).contains("http")) {
                    PromoUtils.reportAdvertAction(adId, "2");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(jumpUrl));
                    startActivity(intent);
                    handler.removeCallbacks(jumpRunnable);
                }
            }
        });
    }
}
