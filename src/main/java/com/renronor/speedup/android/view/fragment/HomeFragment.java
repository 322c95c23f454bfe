/*
 * Home screen of a VPN client: it loads the route list, the user's package end time, their
 * free-time balance and ads from the backend through ApiClient, and lets the user pick a route and
 * connect or disconnect through the shared VpnConnectManager. Network callbacks and background
 * ping threads write into shared fields such as routeList, isVip, serverId and connected. The UI
 * is driven by messages to one Handler: 0 shows the disconnected state, 1 the connected state and
 * 3 redraws the route list. Route clicks, the confirm dialog and toggleConnection work together,
 * so a route switch while connected is a disconnect followed by a delayed reconnect.
 */
package com.renronor.speedup.android.view.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.base.widget.ConfirmDialog;
import app.base.BaseFragment;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.AdInfo;
import com.renronor.speedup.android.bean.LastPackageResult;
import com.renronor.speedup.android.bean.MainRouteResult;
import com.renronor.speedup.android.bean.MainRouteResult.DataBean;
import com.renronor.speedup.android.bean.result.AdResult;
import com.renronor.speedup.android.bean.result.IntegerResult;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.base.util.PrefsStore;
import app.adapter.LineAdapter;
import app.areacode.NetworkConfig;
import app.update.UpdateChecker;
import app.network.PingTask;
import app.network.PingUtil;
import app.promo.AccountHelper;
import app.promo.PromoUtils;
import app.vpn.VpnConnectManager;
import app.vpn.listener.VpnStateListener;
import app.client.core.main.image.RoundTransform;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * Fragment holding all home-screen state as public fields; the view fields are expected to be
 * bound by BaseFragment before initViews runs, since initViews uses them without null checks.
 */
public class HomeFragment extends BaseFragment {
    // 是否是vip账号
    public boolean isVip = false;

    //当前节点serverId
    public int serverId = 0;

    //====================变量============================
    //当前节点新位置
    public int selectedPosition;

    //前一个节点位置
    public int previousPosition = 0;

    //置顶线路数量
    public int exclusiveCount = 0;
    /**
     * Route list shown by the adapter; applyRouteResult refills it in place, and index 0 after
     * sorting becomes the default serverId.
     */
    public ArrayList<DataBean> routeList = new ArrayList<DataBean>();

    //是否已连接
    public boolean connected;

    //是否需要在销毁后强制杀死进程
    public boolean killProcessOnExit;

    //连接vpn展示连接成功的延迟时间
    public int connectDelayMs = 1000;

    //断开vpn展示断开连接的延迟时间
    public int disconnectDelayMs = 0;
    //升级信息
    public String version_update_title;
    public String version_update_content;
    public String version_update_now;
    public String cancel;

    /**
     * Y coordinate of the last ACTION_DOWN on home_scale; ACTION_UP compares against it to detect
     * a swipe.
     */
    public int touchStartY = 0;

    public ImageView ivConnect;
    public ImageView ivConnectionStatus;
    public LinearLayout llVipEndTime;
    public LinearLayout llVipFreeTime;
    public LinearLayout home_scale;
    public RelativeLayout routContainer;
    public RecyclerView recyclerView;
    public RelativeLayout recyclerViewLayout;
    public View home_empty;
    public AnimationDrawable connectAnimation;
    /**
     * Layout params saved in initViews so collapseRoute can restore the compact layout that
     * expandRoute replaced.
     */
    public RelativeLayout.LayoutParams originalRouteParams;
    public RelativeLayout.LayoutParams originalRecyclerParams;
    public DisplayMetrics displayMetrics;
    public LineAdapter adapter;
    /**
     * True while the route panel is in the enlarged layout; it picks which of expandRoute or
     * collapseRoute a tap on home_scale runs.
     */
    public boolean routeExpanded;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 断开连接
                case 0:
                    resetConnectView();
                    if (ivConnectionStatus != null)
                        ivConnectionStatus.setImageResource(R.mipmap.icon_home_no_connection);
                    if (null != ivConnect)
                        ivConnect.setImageResource(R.mipmap.icon_btn_connection_normal);
                    break;
                //连接
                case 1:
                    resetConnectView();
                    // Unlike case 0, this branch uses ivConnectionStatus and ivConnect without
                    // null checks, so it relies on the views still being bound when the delayed
                    // message arrives.
                    ivConnectionStatus.setImageResource(R.mipmap.icon_home_connected);
                    ivConnect.setImageResource(R.mipmap.icon_btn_connected);
                    if (isVip) {
                        //VIP用户连接成功需要判断是否已经显示过广告遮罩,如果未显示需要显示,如果已经显示按原操作
                        if (!TextUtils.isEmpty(alertImage)) {
                            // The key joins the account id and the image path, so the VIP overlay
                            // shows once per account per image; a new alertImage from loadAds
                            // produces a new key and shows again.
                            String vipAdKey = "vipAdUrl" + AccountHelper.getAccountId() + alertImage;
                            if (TextUtils.isEmpty(PrefsStore.get(vipAdKey))) {
                                showAdDialog();
                                //记录vipAdKey已显示（对应这张图片）
                                PrefsStore.put(vipAdKey, "1");
                            }
                        }
                    } else {
                        //普通用户连接成功需要弹出插页的广告
                        showInterstitial();
                    }
                    break;
                // Posted by the ping threads so the adapter redraws on the handler's thread after
                // a DataBean's ping fields change.
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * 接收领取时长成功的通知
     */
    public BroadcastReceiver freeTimeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each success broadcast refetches the balance; fetchFreeTime then restarts the
            // countdown from the server value.
            fetchFreeTime();
        }
    };
    /**
     * Free-time seconds left; set from the server in fetchFreeTime and decremented once per second
     * by countdownTask.
     */
    public long remainingSeconds = 0;
    public TextView tvVipEndTime;
    public TextView tvVipFreeTime;
    /**
     * Formatted form of remainingSeconds, rebuilt by updateTimeText and reset by stopCountdown.
     */
    public String timeText = "00:00:00";
    /**
     * Self-rescheduling one-second tick; only one chain should run at a time, which fetchFreeTime
     * ensures by removing pending callbacks before posting.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Decrementing before the check means a start value of 5 first shows 00:00:04 one
            // second after posting, and the chain stops when the value reaches 0.
            remainingSeconds--;
            if (remainingSeconds > 0) {
                updateTimeText();
                if (tvVipFreeTime != null) {
                    tvVipFreeTime.setText(timeText);
                }
                // Reposting itself keeps the countdown going; stopCountdown removes this pending
                // post.
                handler.postDelayed(countdownTask, 1000);
            } else {
                if (tvVipFreeTime != null) {
                    tvVipFreeTime.setText("00:00:00");
                }
                // Clears the text and removes any remaining callback so the tick does not run
                // again.
                stopCountdown();
            }
        }
    };

    /**
     * Top carousel; its items are AdInfo objects, not image URLs, which BannerImageLoader relies
     * on.
     */
    public Banner bannerView;

    /**
     * Banner ads in display order; refreshBanner passes this list to the banner and click
     * positions index into it.
     */
    public List<AdInfo> bannerAds = new ArrayList<>();
    //开屏广告（遮罩）
    public String alertJumpUrl = "";
    /**
     * Image path of the overlay ad; it also takes part in the VIP shown-once key in the handler.
     */
    public String alertImage = "";
    public Integer alertAdId = 0;
    /**
     * Full-screen overlay dialog, built once by initAdDialog and reused for every showing.
     */
    public Dialog adDialog;
    public ImageView closeAdButton;
    public ImageView adImage;

    //Admob插页
    public InterstitialAd interstitialAd;

    /**
     * Layout inflated for this fragment by BaseFragment.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Refreshed on every resume, so VIP status, ads and the interstitial are reloaded each time
     * the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLastPackage();
        loadAds();
        loadInterstitialAd();
    }

    /**
     * One-time setup: measures the screen, saves layout params, wires the route adapter and
     * gestures, starts the update check and route load, clears any leftover VPN session, registers
     * the free-time receiver, sets up the ads and fetches the free-time balance.
     */
    @Override
    public void initViews() {
        super.initViews();
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 保存原始布局参数
        originalRouteParams = (RelativeLayout.LayoutParams) routContainer.getLayoutParams();
        // collapseRoute reuses these exact param objects, so they must be read here before
        // expandRoute replaces them.
        originalRecyclerParams = (RelativeLayout.LayoutParams) recyclerViewLayout.getLayoutParams();
        adapter = new LineAdapter(getActivity());
        // Click rules: VIP users may pick any route, other users only free routes; when connected
        // a different route asks for confirmation first, and a paid route for a non-VIP user opens
        // the purchase prompt instead.
        adapter.setListener(new LineAdapter.OnLineClickListener() {
            @Override
            public void onLineClick(final DataBean bean, final int pos, final int checkedPosition) {
                if (isVip) {
                    //vip用户点击
                    if (connected) {
                        //已连接用户
                        if (pos == checkedPosition) {
                            //点击当前链接的线路不会有弹框出现
                            return;
                        }
                        //已连接vip用户点其他线路,需要弹出弹框提示切换线路
                        selectedPosition = pos;
                        // previousPosition is left unchanged here; showLineChangeDialog updates it
                        // only when the user confirms, so cancelling keeps the old selection.
                        showLineChangeDialog(R.string.home_line_change, R.string.sure, bean);
                    } else {
                        //vip用户未连接vpn,直接切换到当前点击的线路
                        bean.setHideProgressBar(false);
                        // When not connected both positions move at once, because no dialog needs
                        // the old position for a later redraw.
                        selectedPosition = pos;
                        previousPosition = pos;
                        serverId = bean.getServerId();
                        adapter.setSelectedPosition(pos);
                        adapter.notifyDataSetChanged();
                        //刷新线路后加上测ping。
                        ArrayList<DataBean> pingArr = new ArrayList<>();
                        pingArr.add(bean);
                        // Only the tapped route is pinged again so its signal icon refreshes after
                        // the selection change.
                        pingRoutes(pingArr);
                    }
                } else {
                    //普通用户点击
                    if (bean.getIsFree() == 1) {
                        //免费线路不需要提示,可以直接切换
                        if (connected) {
                            //已连接,但点击和当前连接的线路相同的线路不会有弹框出现
                            if (pos == checkedPosition) {
                                return;
                            }
                            selectedPosition = pos;
                            showLineChangeDialog(R.string.home_line_change, R.string.sure, bean);
                        } else {
                            //未连接,直接切换
                            bean.setHideProgressBar(false);
                            selectedPosition = pos;
                            previousPosition = pos;
                            serverId = bean.getServerId();
                            adapter.setSelectedPosition(pos);
                            adapter.notifyDataSetChanged();
                            //刷新线路。
                            ArrayList<DataBean> pingArr = new ArrayList<>();
                            pingArr.add(bean);
                            pingRoutes(pingArr);
                            // Non-VIP users also re-ping the whole list; the two calls run on
                            // separate threads, so the tapped route is pinged twice.
                            pingRoutes(routeList);
                        }
                    } else {
                        //非免费线路需要提示需要购买
                        showLineChangeDialog(R.string.home_time2, R.string.buy, bean);
                    }
                }
            }
        });
        // The adapter is attached only after its listener is set, so the first click already uses
        // these rules.
        recyclerView.setAdapter(adapter);
        setupTouchToggle();
        //检查升级
        UpdateChecker.checkUpdate(getActivity(), version_update_title, version_update_content, version_update_now, cancel);
        //获取线路列表
        loadServers();
        // These four calls stop any VPN session left from before, so the screen always starts in
        // the disconnected state that connected=false describes.
        VpnConnectManager.getInstance(getActivity()).disconnectIfEnabled();
        VpnConnectManager.getInstance(getActivity()).sendDisconnectRequest();
        VpnConnectManager.getInstance(getActivity()).stopIfConnected();
        VpnConnectManager.getInstance(getActivity()).detachIfConnected();
        //注册广播，监听领取时长成功
        IntentFilter freeTimeFilter = new IntentFilter("TAKE_FREE_TIME_SUCCESS");
        // Unregistered in onDestroy(); each registration must be matched there.
        getActivity().registerReceiver(freeTimeReceiver, freeTimeFilter);
        //广告相关
        initBanner();
        // The ad dialog is built here so showAdDialog and loadAlertImage find adImage already
        // created.
        initAdDialog();

        // The first balance fetch starts the countdown; later fetches come from the receiver.
        fetchFreeTime();
    }

    /**
     * Click dispatcher for the home-screen views, routed by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_connect:
                //连接VPN按钮
                toggleConnection();
                break;
            case R.id.home_empty:
                //线路加载失败点击重试
                loadLastPackage();
                // The retry reloads the package and the routes, showing a loading state that
                // loadServers clears in both of its callbacks.
                showLoading();
                loadServers();
                break;
            case R.id.home_scale:
                //放大缩小路线按钮
                if (routeExpanded) {
                    // A tap toggles the layout; setupTouchToggle offers the same change as a
                    // vertical swipe on this view.
                    collapseRoute();
                } else {
                    expandRoute();
                }
                break;
            case R.id.ll_vip_end_time:
                //跳转至支付界面
                Objects.requireNonNull(getActivity()).sendBroadcast(new Intent("CHANGE_TAB_SHOPPING"));
                break;
            case R.id.ll_free_time:
                //跳转至领取时长界面
                Objects.requireNonNull(getActivity()).sendBroadcast(new Intent("CHANGE_TAB_SHARE"));
                break;
        }
    }

    /**
     * 加载开屏广告（遮罩）图片,与顶部轮播广告图片共用url,但加载使用不同
     */
    public final void loadAlertImage() {
        // Uses the adImage view from initAdDialog, so the image is loaded ahead of time and the
        // dialog can show it without waiting.
        Glide.with(getActivity()).load(ApiClient.resourceUrl + alertImage).into(adImage);
    }

    /**
     * 开启连接到VPN动画
     */
    public final void startConnectAnimation() {
        // The three-frame loop is built once and reused; each frame lasts 500 ms, so one cycle
        // takes 1.5 s.
        if (connectAnimation == null) {
            connectAnimation = new AnimationDrawable();
            connectAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_connect_loading1), 500);
            connectAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_connect_loading2), 500);
            connectAnimation.addFrame(getResources().getDrawable(R.mipmap.icon_connect_loading3), 500);
            // Non-one-shot, so the animation loops until resetConnectView stops it.
            connectAnimation.setOneShot(false);
        }
        ivConnect.setImageDrawable(connectAnimation);
        connectAnimation.start();
        // The button stays disabled until resetConnectView, which stops repeated taps while a
        // connect or disconnect is in progress.
        ivConnect.setEnabled(false);
        ivConnect.setClickable(false);
    }

    /**
     * 加载我的免费时长
     */
    public void fetchFreeTime() {

        // Requests the free-time balance in seconds; a failed request leaves the countdown and the
        // text unchanged.
        ParamsInfo params = new ParamsInfo();
        params.setUrl("/invite/time");
        params.setaClass(IntegerResult.class);
        params.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult result) {
            }

            @Override
            public void onSuccess(Object result) {
                IntegerResult success = (IntegerResult) result;
                // Only a positive balance starts a countdown; zero or less just shows the empty
                // time.
                if (success.getData() > 0) {
                    remainingSeconds = success.getData();
                    // Removing the pending tick first stops a second chain from running, which
                    // would make the countdown drop two seconds per second.
                    handler.removeCallbacks(countdownTask);
                    handler.postDelayed(countdownTask, 1000);
                } else {
                    // Writes the zero time directly and does not clear remainingSeconds or stop a
                    // running chain.
                    tvVipFreeTime.setText("00:00:00");
                }
            }
        });
        ApiClient.request(params);
    }

    /**
     * 更新时间文本
     */
    public final void updateTimeText() {
        // 计算剩余的时、分、秒
        long seconds = remainingSeconds;
        // Splits remainingSeconds into hours, minutes and seconds; for example 3725 gives 1 h,
        // then 125 s gives 2 min, then 5 s, shown as 01:02:05.
        long hours = seconds / 3600;
        // Skipping the modulo when hours is 0 changes nothing, since seconds is already below 3600
        // then; the same holds for minutes below.
        if (hours > 0) {
            seconds %= 3600;
        }
        long minutes = seconds / 60;
        if (minutes > 0) {
            seconds %= 60;
        }
        // 构建显示文本
        StringBuilder sb = new StringBuilder();
        // Values below 10 get a leading zero; hours of 100 or more print in full, so 360000 s
        // shows as 100:00:00.
        sb.append(hours < 10 ? "0" + hours : hours).append(":");
        sb.append(minutes < 10 ? "0" + minutes : minutes).append(":");
        sb.append(seconds < 10 ? "0" + seconds : seconds);

        timeText = sb.toString();
    }

    /**
     * 初始化广告弹框
     */
    public final void initAdDialog() {
        // Built only once, so repeated calls from initViews and showAdDialog reuse the same dialog
        // and click listeners.
        if (adDialog == null) {
            adDialog = new Dialog(getActivity());
            adDialog.setContentView(R.layout.layout_ad_dialog);
            //设置弹框背景色透明
            adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Full-screen window with a transparent background, so only the layout's own image and
            // close button are visible.
            adDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置 Dialog 出现的位置
            WindowManager.LayoutParams params = adDialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            adDialog.getWindow().setAttributes(params);
            closeAdButton = adDialog.getWindow().findViewById(R.id.iv_close_ad);
            adImage = adDialog.getWindow().findViewById(R.id.iv_ad);
            // A tap on the image opens alertJumpUrl when one is set and reports action "2" for
            // alertAdId; a tap always closes the dialog.
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(alertJumpUrl)) {
                        openUrl(alertJumpUrl);
                        PromoUtils.reportAdvertAction(alertAdId, "2");
                    }
                    // Dismissing keeps the dialog object, so a later showAdDialog reuses it.
                    adDialog.dismiss();
                }
            });
            closeAdButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adDialog.dismiss();
                }
            });
        }
    }

    /**
     * 加载插页广告
     */
    public final void loadInterstitialAd() {
        // SDK setup and the ad object are created once; each later call from onResume only
        // requests a new ad into the same object.
        if (interstitialAd == null) {
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    Log.e(defaultTag, "onAdFailedToLoad: " + adError.toString());
                }
            });
        }
        // Load the interstitial ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * 连接vpn,断开vpn
     */
    public final void toggleConnection() {
        // Disconnect path: connected is cleared at once and message 0 is posted after
        // disconnectDelayMs, which restores the button and the idle icons.
        if (connected) {
            startConnectAnimation();
            // Detaching before the disconnect request means this fragment's listener gets no
            // further callbacks from the session being closed.
            VpnConnectManager.getInstance(getActivity()).detachIfConnected();
            connected = false;
            VpnConnectManager.getInstance(getActivity()).sendDisconnectRequest();
            AppLog.log("onClickConnect", "断开:");
            // With the default delay of 0, the disconnected view is restored on the next pass
            // through the handler's queue.
            handler.sendEmptyMessageDelayed(0, disconnectDelayMs);
        } else {
            AppLog.log("onClickConnect", "serverId连接:" + serverId);
            // serverId 0 means no route is selected yet, as before applyRouteResult or after an
            // empty route list.
            if (serverId == 0) {
                showToast(getResources().getString(R.string.error_select_vpn_line));
                return;
            }
            startConnectAnimation();
            // Clears any running session before the new connect, so the listener below answers for
            // this request only.
            VpnConnectManager.getInstance(getActivity()).stopIfConnected();
            VpnConnectManager manager = VpnConnectManager.getInstance(getActivity());
            // The listener is set on the shared manager, so each connect replaces the one set
            // before.
            manager.setListener(new VpnStateListener() {
                @Override
                public void onConnect() {
                    AppLog.log("onClickConnect", "连接成功:" + serverId);
                    connected = true;
                    // connected turns true at once, while message 1 updates the view and shows ads
                    // connectDelayMs later.
                    handler.sendEmptyMessageDelayed(1, connectDelayMs);
                }

                @Override
                public void onDisConnect() {
                    AppLog.log("连接VPN返回onDiss", "code=");
                    resetConnection();
                }

                @Override
                public void onError(String code) {
                    AppLog.log("连接VPN返回onFail", "code=" + code);
                    // This code clears the end-time text and opens the purchase prompt; a
                    // login-expired code sends the user to login and finishes the activity.
                    if ("10020".equals(code)) {
                        tvVipEndTime.setText("--/--/----");
                        showLineChangeDialog(R.string.home_time2, R.string.buy, null);
                    } else if (NetworkConfig.LOGIN_EXPIRED_CODE.equals(code)) {
                        //登录信息过期重新进行登录
                        openActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                    // Every error, handled or not, ends in a reset so the button leaves its
                    // loading state.
                    resetConnection();
                }
            });
            manager.connectToServer(String.valueOf(serverId));
        }
    }

    public void resetConnection() {
        // Posting through the handler moves the reset onto the handler's looper, so it also
        // applies when the VPN callbacks arrive on another thread.
        handler.post(() -> {
            VpnConnectManager.getInstance(getActivity()).sendDisconnectRequest();
            connected = false;
            handler.sendEmptyMessageDelayed(0, disconnectDelayMs);
        });
    }

    /**
     * 停止倒计时
     */
    public void stopCountdown() {
        // Resets both the text and the counter, then removes the pending tick so countdownTask
        // stops.
        timeText = "00:00:00";
        remainingSeconds = 0;
        // The callback must be removed here; without it a tick already posted would run once more
        // and decrement past the reset.
        handler.removeCallbacks(countdownTask);
    }

    /**
     * 重置连接视图
     */
    public final void resetConnectView() {
        // Null checks let this run from onDestroy and the handler even when the view or animation
        // was never set.
        if (ivConnect != null) {
            ivConnect.setEnabled(true);
            ivConnect.setClickable(true);
        }
        if (connectAnimation != null) {
            connectAnimation.stop();
        }
    }

    /**
     * Teardown stops the countdown, restores the button, closes the VPN session and, when
     * killProcessOnExit is set, ends the process.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消倒计时
        stopCountdown();
        //重置连接
        resetConnectView();
        // Detaches the listener before the disconnect request, in the same order as
        // toggleConnection, so no callback reaches this destroyed fragment.
        VpnConnectManager.getInstance(getActivity()).detachIfConnected();
        VpnConnectManager.getInstance(getActivity()).sendDisconnectRequest();
        if (killProcessOnExit) {
            Process.killProcess(Process.myPid());
        }
        // Matches the registerReceiver call in initViews.
        Objects.requireNonNull(getActivity()).unregisterReceiver(freeTimeReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 底部节点获取
     */
    public final void loadServers() {
        // Fetches the route list; success goes to applyRouteResult, and failure shows the empty
        // view and the server message.
        ParamsInfo params = new ParamsInfo();
        params.setUrl("/vpn/servers");
        params.setaClass(MainRouteResult.class);
        params.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult result) {
                dismissLoading();
                updateEmptyView();
                showToast(result.getMsg());
                // A login-expired failure shows the message a second time, opens the login screen
                // and finishes the current activity.
                if (NetworkConfig.LOGIN_EXPIRED_CODE.equals(result.getCode())) {
                    showToast(result.getMsg());
                    openActivity(LoginActivity.class);
                    getActivity().finish();
                }
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoading();
                MainRouteResult success = (MainRouteResult) result;
                // The cast assumes the client parsed the body into MainRouteResult, as requested
                // through setaClass above.
                applyRouteResult(success);
            }
        });
        ApiClient.request(params);
    }

    /**
     * 更具数据、加载视图
     *
     * @param result
     */
    public final void applyRouteResult(MainRouteResult result) {
        // A null result leaves routeList as it was, so an earlier list stays on screen and
        // updateEmptyView only hides it if it was already empty.
        if (result == null || result.getData() == null) {
            updateEmptyView();
        } else {
            // The counter is reset before the loop, so it always counts pinned routes of this
            // response only.
            exclusiveCount = 0;
            routeList.clear();
            routeList.addAll(result.getData());
            //将免费线路和专属线路移到前面显示
            for (int i = 0; i < routeList.size(); i++) {
                // Each pinned route is moved to the front in place: add(0) shifts the original to
                // i+1, which remove deletes, so index i+1 is the next unchecked item. For [A free,
                // B, C exclusive] the loop yields [A, B, C] then [C, A, B] with exclusiveCount 2;
                // later pinned routes end up first.
                DataBean bean = routeList.get(i);
                // A route that is both exclusive and free is moved and counted only once, through
                // this first branch.
                if (bean.getIsExclusive() == 1) {
                    //需要置顶
                    routeList.add(0, bean);
                    routeList.remove(i + 1);
                    exclusiveCount++;
                } else if (bean.getIsFree() == 1) {
                    //需要置顶
                    routeList.add(0, bean);
                    routeList.remove(i + 1);
                    exclusiveCount++;
                }
            }
            //进入页面后默认选中第一条线路
            if (!routeList.isEmpty()) {
                // Only serverId is set here; the adapter's selected position is not changed by
                // this method.
                serverId = routeList.get(0).getServerId();
            }
            // exclusiveCount tells the adapter where the pinned group ends.
            adapter.setExpandedPosition(exclusiveCount);
            adapter.setLines(routeList);
            adapter.notifyDataSetChanged();
            updateEmptyView();
            // Pings the refreshed list; results arrive later through message 3.
            pingRoutes(routeList);
        }
    }

    /**
     * 页面刷新
     */
    public final void updateEmptyView() {
        // Does nothing when the empty view is not bound.
        if (home_empty != null) {
            // Shows the retry view for an empty list and the list otherwise, so the two views
            // never show together.
            if (routeList == null || routeList.size() == 0) {
                home_empty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                home_empty.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换路由展示部分
     */
    public final void expandRoute() {
        // Set first, so a tap on home_scale during the animation already collapses again.
        routeExpanded = true;
        // 创建动画
        TranslateAnimation animation = new TranslateAnimation(0, 0, 1000, 0);
        // Slides the panel in from 1000 px below its final spot over 300 ms.
        animation.setDuration(300);
        routContainer.setAnimation(animation);
        // 修改RelativeLayout的布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // 设置边距为25px
        params.leftMargin = 25;
        // Margins are raw pixels, not dp, so the visible gap varies with screen density.
        params.rightMargin = 25;
        // 设置顶部边距为120px
        params.topMargin = 120;
        // 更新布局
        routContainer.setLayoutParams(params);
        // The list container takes 90% of the screen height; on a 2000 px screen that is 2000 * 9
        // / 10 = 1800 px.
        RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                displayMetrics.heightPixels * 9 / 10
        );
        // recyclerView高度变为屏幕高度的90%
        recyclerViewLayout.setLayoutParams(recyclerParams);
    }

    /**
     * 切换路由展示部分
     */
    public final void collapseRoute() {
        // Set first so the next toggle knows the panel is back in the compact layout.
        routeExpanded = false;
        // Slides from 1000 px above its final spot, the opposite of expandRoute.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -1000, 0);
        animation.setDuration(300);
        routContainer.setAnimation(animation);
        // Restores the param objects saved in initViews; calling this before initViews would set
        // null params.
        routContainer.setLayoutParams(originalRouteParams);
        recyclerViewLayout.setLayoutParams(originalRecyclerParams);
    }

    /**
     * 初始化轮播
     */
    public final void initBanner() {
        // A banner tap opens the ad's jump URL, when it has one, and reports action "2" for that
        // ad.
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerAds, which matches the list passed to the banner by
                // refreshBanner.
                if (bannerAds != null && bannerAds.get(position) != null) {
                    if (!TextUtils.isEmpty(bannerAds.get(position).getJumpUrl())) {
                        openUrl(bannerAds.get(position).getJumpUrl());
                        PromoUtils.reportAdvertAction(bannerAds.get(position).getAdId(), "2");
                    }
                }

            }
        });
        bannerView.setBannerStyle(0);
        //设置图片加载器
        bannerView.setImageLoader(new BannerImageLoader());
        // Images come from BannerImageLoader, which reads the AdInfo items set by refreshBanner.
        bannerView.setBannerAnimation(Transformer.Default);
        // The carousel advances every 3000 ms.
        bannerView.setDelayTime(3000);
    }

    /**
     * 网络请求ping
     *
     * @param pingRoutes
     */
    public final void pingRoutes(ArrayList<DataBean> pingRoutes) {
        // Each call runs its list on a new cached thread pool; retries call this method again and
        // get their own pool. The thread walks a copy, so a reload may clear routeList meanwhile.
        ArrayList<DataBean> lines = new ArrayList<>(pingRoutes);
        // Every bean of the copied list is pinged one after another on the same background thread.
        Executors.newCachedThreadPool().execute(() -> {
            for (int j = 0; j < lines.size(); j++) {
                DataBean dataBean = lines.get(j);
                // Each ping fills the task's result, which is empty when no reply was read.
                PingTask pingTask = new PingTask(dataBean.getServerIp(), 3, 5, new StringBuffer());
                PingUtil.ping(pingTask);
                // The raw result is stored even when empty; the retry check below reads it back
                // through getNetPing.
                String pingResult = pingTask.getResult();
                dataBean.setNetPing(pingResult);
                if (!TextUtils.isEmpty(pingResult)) {
                    // The result is read as a number of milliseconds once the "ms" text is
                    // stripped; "120 ms" becomes 120.0.
                    Double pingDouble = Double.valueOf(pingResult.replace("ms", "").trim());
                    // Buckets: under 101 ms good, under 301 general, under 501 weak, anything else
                    // very poor; for example 120 ms shows signal_general.
                    if (pingDouble < 101) {
                        dataBean.setrIdPingImg(R.mipmap.signal_hao);
                    } else if (pingDouble < 301) {
                        dataBean.setrIdPingImg(R.mipmap.signal_general);
                    } else if (pingDouble < 501) {
                        dataBean.setrIdPingImg(R.mipmap.signal_difference);
                    } else {
                        dataBean.setrIdPingImg(R.mipmap.signal_verypoor);
                    }
                } else {
                    dataBean.setrIdPingImg(R.mipmap.signal_verypoor);
                }
                //未测到ping时重试,最多4次
                if (TextUtils.isEmpty(dataBean.getNetPing()) && dataBean.getNoPingCount() < 4) {
                    // A route with no reply is retried up to 4 times, 5 pings in all, each retry
                    // on its own new thread.
                    dataBean.setNoPingCount(dataBean.getNoPingCount() + 1);
                    ArrayList<DataBean> repingTask = new ArrayList<>();
                    repingTask.add(dataBean);
                    // The progress bar stays visible while a retry is pending; it is hidden only
                    // when a result arrives or the retries run out.
                    pingRoutes(repingTask);
                } else {
                    // Clearing the count lets a later ping of the same route retry from zero
                    // again.
                    dataBean.setNoPingCount(0);
                    dataBean.setHideProgressBar(true);
                }
                // Sent for every attempt, including ones that queue a retry, so the list redraws
                // as each result comes in.
                handler.sendEmptyMessage(3);
            }
        });
    }

    /**
     * 显示确认弹框（切换线路或购买时长）
     *
     * @param tipId
     * @param okId
     * @param bean
     */
    public final void showLineChangeDialog(int tipId, int okId, DataBean bean) {
        // The confirm action depends on tipId: home_time2 opens the shop tab and home_line_change
        // switches route; any other tip does nothing on confirm.
        new ConfirmDialog(getActivity(), tipId, okId, R.string.cancel, () -> {
            // bean is not read on this branch, which is why toggleConnection's error path can pass
            // null.
            if (tipId == R.string.home_time2) {
                getActivity().sendBroadcast(new Intent("CHANGE_TAB_SHOPPING"));
            } else if (tipId == R.string.home_line_change) {
                // The selected route and server change only on confirm; cancelling keeps the
                // current connection and selection.
                serverId = bean.getServerId();
                adapter.setSelectedPosition(selectedPosition);
                // Redraws only the old and new rows instead of the whole list.
                adapter.notifyItemChanged(previousPosition);
                adapter.notifyItemChanged(selectedPosition);
                previousPosition = selectedPosition;
                // The panel is collapsed so the switch plays out in the compact layout.
                if (routeExpanded) {
                    collapseRoute();
                }
                //先断开,延时后重新连接
                toggleConnection();
                // The first call disconnects, as both callers only reach this branch while
                // connected; the second, 400 ms later, sees connected false and connects to the
                // new serverId.
                new Handler().postDelayed(this::toggleConnection, 400);
            }
        }).show();
    }

    /**
     * 设置上下滑动切换路由展示部分
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupTouchToggle() {
        // A vertical swipe of more than 100 px on home_scale opens or closes the route panel.
        home_scale.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false keeps the down event open to the view's own handling.
                    touchStartY = (int) event.getY();
                    return false;
                case MotionEvent.ACTION_UP:
                    // Upward swipe: down at 400 and up at 250 gives 150 > 100, so the panel
                    // expands; a 60 px move falls through and returns false.
                    if (touchStartY - event.getY() > 100) {
                        // 如果向上滑动超过100个像素点，执行展开操作
                        expandRoute();
                        return true;
                    } else if (event.getY() - touchStartY > 100) {
                        // 如果向下滑动超过100个像素点，执行收缩操作
                        collapseRoute();
                        return true;
                    }
            }
            return false;
        });
    }

    /**
     * 打开url
     *
     * @param url
     */
    public final void openUrl(String url) {
        // Only values whose first four characters contain "http" are opened with an ACTION_VIEW
        // intent; others are ignored.
        if (url.substring(0, 4).contains("http")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * 显示广告dialog
     */
    public final void showAdDialog() {
        // The image is loaded only on first creation; after initViews the dialog already exists,
        // so this relies on loadAds having loaded the current image.
        if (adDialog == null) {
            initAdDialog();
            loadAlertImage();
        }
        // Action "1" is reported on each display, and "2" is sent from the dialog's image click.
        PromoUtils.reportAdvertAction(alertAdId, "1");
        adDialog.show();
    }

    /**
     * Inner loader, so it can reach HomeFragment's context for the rounded-corner transform.
     */
    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner hands back the objects from setImages, here the AdInfo items of
            // bannerAds.
            AdInfo bean = (AdInfo) path;
            // Images load from the server's resource base plus the ad's image path, with corners
            // rounded by 10.
            Glide.with(context).load(ApiClient.resourceUrl + bean.getAdImage()).transform(new RoundTransform(HomeFragment.this.getContext(), 10)).into(imageView);
        }
    }

    /**
     * 刷新轮播广告图
     */
    public final void refreshBanner() {
        // Called after each ad load so the carousel shows the rebuilt list and restarts.
        bannerView.setImages(bannerAds);
        bannerView.start();
    }

    /**
     * 显示插页
     */
    public final void showInterstitial() {
        // Shows the ad only when a prior loadAd has finished; otherwise it logs and shows nothing
        // this time.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.e("HomeFragment", "The interstitial wasn't loaded yet.");
        }
    }

    /**
     * 加载广告
     */
    public final void loadAds() {
        // Fetches the overlay ad and banner ads; a failed request keeps the ads from the last
        // load.
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setUrl("/app/advert");
        paramsInfo.setaClass(AdResult.class);
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult result) {
            }

            @Override
            public void onSuccess(Object result) {
                AdResult adResult = (AdResult) result;
                try {
                    // Any exception below, such as a missing data object, is caught and printed,
                    // leaving the remaining ad fields unchanged.
                    if (adResult.getData().getAlert() != null) {
                        AdInfo alertAd = adResult.getData().getAlert();
                        alertJumpUrl = alertAd.getJumpUrl();
                        alertImage = alertAd.getAdImage();
                        alertAdId = alertAd.getAdId();
                        loadAlertImage();
                    }
                    if (adResult.getData().getBanner() != null) {
                        // The list is cleared only when a banner array arrives, so a response
                        // without one keeps the current carousel.
                        bannerAds.clear();
                        for (AdInfo banner : adResult.getData().getBanner()) {
                            // Ads without an image are skipped; each kept banner reports action
                            // "1" once per load.
                            if (!TextUtils.isEmpty(banner.getAdImage())) {
                                bannerAds.add(banner);
                                PromoUtils.reportAdvertAction(banner.getAdId(), "1");
                            }
                        }
                        refreshBanner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ApiClient.request(paramsInfo);
    }

    /**
     * Reads the user's current package: success marks the user VIP and shows the end time, a
     * login-expired failure opens the login screen, and any other failure clears VIP.
     */
    public final void loadLastPackage() {
        ParamsInfo params = new ParamsInfo();
        params.setUrl("/vpn/lastPackage");
        params.setaClass(LastPackageResult.class);
        params.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult result) {
                // Login expiry needs no VIP reset here, as the activity is finished.
                if (NetworkConfig.LOGIN_EXPIRED_CODE.equals(result.getCode())) {
                    showToast(result.getMsg());
                    openActivity(LoginActivity.class);
                    getActivity().finish();
                } else {
                    // Without a package the end time shows the placeholder and the user is treated
                    // as non-VIP for route clicks and connect ads.
                    tvVipEndTime.setText("----/--/--");
                    isVip = false;
                }
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    LastPackageResult success = (LastPackageResult) result;
                    // isVip is set before the data is read, so the catch below must clear it again
                    // when getData or its end time throws.
                    isVip = true;
                    String endTime = success.getData().getEndTime();
                    if (TextUtils.isEmpty(endTime)) {
                        tvVipEndTime.setText("----/--/--");
                    } else {
                        tvVipEndTime.setText(endTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse failure is treated as no package.
                    isVip = false;
                }
            }
        });

        ApiClient.request(params);
    }

    /**
     * Only forwards to the base class; view setup happens in initViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
