/*
 * Shows one web page whose address comes from the launching intent's "url" extra, inside a WebView
 * that the view-binding class attaches. onCreate applies the settings, installs SafeWebViewClient
 * and installs a chrome client that handles file inputs. SafeWebViewClient cancels pages with
 * certificate errors and hands some URL schemes to other apps. A file input stores the page's
 * callback and calls launchChooser, which offers a gallery pick and a camera capture written to
 * cameraImageUri. onActivityResult then routes the result to handleSingleResult or
 * handleMultiResult, which answer the stored callback once and clear it.
 */
package com.renronor.speedup.android.view.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import app.base.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.renronor.speedup.android.R;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webView)
    public WebView webView;

    /**
     * Pending multi-file callback from the page; onShowFileChooser sets it and handleMultiResult
     * clears it after answering.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Ties the chooser started in launchChooser to the request-code check in onActivityResult.
     */
    public int fileChooserRequestCode = 0x1;
    /**
     * Single-Uri callback; onActivityResult checks it before filePathCallback, so if both are set
     * the single-file path wins.
     */
    public ValueCallback<Uri> fileCallback;
    /**
     * Output file for a camera capture; it is also the Uri returned when the result intent is
     * null, and the file passed to the media scanner.
     */
    public Uri cameraImageUri;
    public String url = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WebViewActivity","WebViewActivity");
        // Null when the launching intent carries no "url" extra.
        url = getIntent().getStringExtra("url");
        // Settings are applied before the first loadUrl so they govern the initial page.
        configureSettings();
        webView.setWebViewClient(new SafeWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                WebViewActivity.this.filePathCallback = filePathCallback;
                WebViewActivity.this.launchChooser();
                return true;
            }
        });

        webView.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings() {
        // Dereferences webView, so the binding must already have run.
        WebSettings settings = webView.getSettings();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie acceptance is set per WebView through CookieManager, and this
            // call exists only from API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        settings.setJavaScriptEnabled(true); // 设置WebView 支持Javascript 接口
        settings.setBlockNetworkImage(false);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(false); // 设置HTML5 应用缓存
        settings.setBuiltInZoomControls(false); // 设置缩放工具栏
        settings.setUseWideViewPort(true); // 设置WebView 是否支持viewport
        settings.setLoadWithOverviewMode(true); // 设置WebView 是否将初始页面缩小到自适应大小
        // With LOAD_NO_CACHE every load goes to the network and ignores cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存的使用规则
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JavaScript 自动打开新窗口
        settings.setLoadsImagesAutomatically(true); // 设置自动加载图片
        settings.setAllowFileAccess(true); // 设置可以访问本地文件
        settings.setDomStorageEnabled(true); // 设置WebView 是否使用DOM 存储方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A page served over HTTPS may not load HTTP subresources; the setting exists only
            // from API 21.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public final void launchChooser() {
        // 调用系统拍照功能，也可以用其它方式实现
        String resultFileFullPath = Environment.getExternalStorageDirectory()
                + File.separator
                + Environment.DIRECTORY_PICTURES
                + File.separator;
        String resultFileName = "IMG_"
                + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA))
                + ".jpg";
        File resultFile = new File(resultFileFullPath + resultFileName);
        // Kept on the activity so a camera result, which here returns without data, can still hand
        // back the captured file.
        this.cameraImageUri = Uri.fromFile(resultFile);
        // Camera.
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置拍照后的图片输出路径
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraImageUri);
        // Filesystem.
        final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(intent, "选择图片");
        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        // Gallery pick is the main intent and camera capture is added through
        // EXTRA_INITIAL_INTENTS, so the system chooser lists both.
        startActivityForResult(chooserIntent, this.fileChooserRequestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // Destroys the WebView and drops the reference so the field no longer holds it after
            // the activity ends.
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes pass through after super and are ignored here.
        if (requestCode == fileChooserRequestCode) {
            if (null != fileCallback) {
                // 单文件
                handleSingleResult(resultCode, data);
            } else if (null != filePathCallback) {
                // 多文件
                handleMultiResult(resultCode, data);
            } else {
                // 没有可用的回调
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 处理单文件返回
     *
     * @param resultCode
     * @param intent
     */
    public final void handleSingleResult(int resultCode, Intent intent) {
        // A null intent after RESULT_OK is treated as a camera capture, since the capture writes
        // to EXTRA_OUTPUT. A non-null intent without data yields null. Every branch calls
        // onReceiveValue exactly once before the field is cleared.
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (null != intent) {
                final Uri data = intent.getData();
                if (null != data) {
                    fileCallback.onReceiveValue(data);
                } else {
                    fileCallback.onReceiveValue(null);
                }
            } else {
                fileCallback.onReceiveValue(this.cameraImageUri);
            }
        } else {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = null;
    }

    /**
     * 处理多文件返回
     *
     * @param resultCode
     * @param intent
     */
    public final void handleMultiResult(int resultCode, Intent intent) {
        // Same branches as handleSingleResult, but wrapped in arrays: a picked Uri becomes a
        // one-element array and a null intent gives {cameraImageUri}. Cancel or missing data gives
        // null.
        Uri[] results = null;
        if (Activity.RESULT_OK == resultCode) {
            scanMediaFile();
            if (null != intent) {
                final Uri data = intent.getData();
                if (null != data) {
                    results = new Uri[]{data};
                    filePathCallback.onReceiveValue(results);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                filePathCallback.onReceiveValue(new Uri[]{cameraImageUri});
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        // Cleared so a later result with no new chooser falls to the toast branch.
        filePathCallback = null;
    }

    public final void scanMediaFile() {
        // Runs on every OK result, even a gallery pick, and always scans cameraImageUri.
        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(cameraImageUri);
        sendBroadcast(mediaScanIntent);
    }

    @OnClick({R.id.title_back})
    public void onViewClicked(View view) {
        // Only title_back is wired by the binding class, and it closes the activity.
        switch (view.getId()) {
            case R.id.title_back: // 退出
                finish();
                break;
        }
    }

    public class SafeWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时拒绝加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            /*
             * 当前webView正在加载的网页；
             * 正在跳转的url地址
             * */
            if (url == null) {
                // Returning false for a null url lets WebView handle the navigation itself.
                return false;
            }
            try {
                if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("mailto:") //邮件
                        || url.startsWith("tel:")//电话
                        || url.startsWith("dianping://")//大众点评
                        ) {
                    // The listed schemes open through ACTION_VIEW in whichever app claims them,
                    // and true keeps the WebView from loading them.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true; //没有使用网页的错误界面
                }
            } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                return true;//没有使用网页的错误界面
            }
            // Every other URL loads in this same WebView rather than an external app, and true
            // reports the navigation as handled.
            view.loadUrl(url);
            return true;
        }

    }
}
