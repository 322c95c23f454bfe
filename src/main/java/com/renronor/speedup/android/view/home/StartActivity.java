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
    public MainRouteResult routeResult;
    public Integer adId = 0;
    public Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(PrefsStore.get("token"))) {
                intent.setClass(StartActivity.this, LoginActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data_home", StartActivity.this.routeResult);
                intent.putExtras(bundle);
                intent.setClass(StartActivity.this, MainNewActivity.class);
            }
            StartActivity.this.startActivity(intent);
            StartActivity.this.finish();
        }
    };
    public Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(1);
        getWindow().addFlags(1024 | 512);
        super.onCreate(savedInstanceState);
        setBaseUrls();
        PrefsStore.init(getApplicationContext());
        ApiClient.init(this);
        reportInstall();
        initLibraries();
        requestRoutes();
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacks(this.jumpRunnable);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adId.intValue() != 0) {
            delayJump(5000L);
        }
    }

    public void onViewClicked() {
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
        NetworkConfig.channelNo = channel.equals("google") ? "" : getChannel(this);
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
                        StartActivity.this.adId = Integer.valueOf(adInfo.getAdId());
                        PromoUtils.reportAdvertAction(Integer.valueOf(adInfo.getAdId()), "1");
                        StartActivity.this.showAd(adInfo.getAdImage(), adInfo.getJumpUrl());
                        if (!TextUtils.isEmpty(adInfo.getAdImage())) {
                            StartActivity.this.delayJump(5000L);
                        } else {
                            StartActivity.this.delayJump(0L);
                        }
                    } else {
                        StartActivity.this.delayJump(0L);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StartActivity.this.delayJump(0L);
                }
            }

            @Override
            public void onFail(FailResult result) {
                StartActivity.this.delayJump(1200L);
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
                    StartActivity.this.routeResult = (MainRouteResult) data;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                StartActivity.this.requestAd();
            }

            @Override
            public void onFail(FailResult result) {
                StartActivity.this.delayJump(1200L);
            }
        });
        ApiClient.get(paramsInfo);
    }

    public final void delayJump(long delayTime) {
        this.handler.removeCallbacks(this.jumpRunnable);
        if (!isFinishing()) {
            this.handler.postDelayed(this.jumpRunnable, delayTime);
        }
    }

    public final String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 128);
            String msg = appInfo.metaData.getString("UMENG_CHANNEL");
            return msg;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public final void showAd(String imagePath, final String jumpUrl) {
        Glide.with(this).load(ApiClient.resourceUrl + imagePath).into(this.ivAd);
        this.rlAd.setVisibility(0);
        this.ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = jumpUrl;
                if (!TextUtils.isEmpty(str) && str.length() >= 4 && str.substring(0, 4).contains("http")) {
                    PromoUtils.reportAdvertAction(StartActivity.this.adId, "2");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(jumpUrl));
                    StartActivity.this.startActivity(intent);
                    StartActivity.this.handler.removeCallbacks(StartActivity.this.jumpRunnable);
                }
            }
        });
    }
}
