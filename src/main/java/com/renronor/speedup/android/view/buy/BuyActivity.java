/*
 * Shows a payment page in a WebView. onCreate configures the view, then posts the package and
 * payment method from the launching intent to "/pay/commit" and loads the returned HTML string.
 * Navigation inside the page is watched for callback URLs that end the flow by starting
 * BuySuccessActivity with a "failed" flag, and for app schemes that are handed to other apps. The
 * stopped flag, set when the screen stops, backs out or is destroyed, keeps a late response or
 * page start from acting on the web view.
 */
package com.renronor.speedup.android.view.buy;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.BaseActivity;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;

import app.base.http.ApiClient;
import app.base.util.AppLog;

import java.util.HashMap;

public class BuyActivity extends BaseActivity {

    /**
     * Filled by BuyActivity_ViewBinding and set to null in onDestroy, which is why the lifecycle
     * methods check it before use.
     */
    public WebView webView;

    public TextView titleName;

    public ProgressBar progress;
    /**
     * True whenever the screen is not started or is closing; the request callback and
     * onPageStarted read it to drop work that arrives too late.
     */
    public boolean stopped;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        // Cache, form data, history and stored SSL choices are cleared on every open, so each
        // payment page starts without leftovers from an earlier one.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearSslPreferences();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every resource fetch to the network; the next line lets page scripts
        // open windows without a user gesture.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // A value of 100 means the page has finished loading, so the bar is hidden; any
                // lower value shows the bar and sets its level.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The screen title follows the title of whatever page is loaded.
                titleName.setText(title);
            }
        });
        webView.setWebViewClient(new PayWebViewClient());
        webView.setDownloadListener(new BrowserDownloadListener());
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first; only when none is left does the screen close,
        // with stopped set before that so an in-flight response is ignored.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            stopped = true;
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on each start so a screen that comes back to the foreground accepts responses
        // again.
        stopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
        if (webView != null) {
            // The null check is needed because onDestroy sets webView to null.
            webView.stopLoading();
        }
    }

    @Override
    public void onDestroy() {
        stopped = true;
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        // Cleared after destroy so the null checks in onStop and onPageStarted skip the destroyed
        // view.
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the web view must be configured before the request, because the success
        // callback loads its result into it.
        stopped = false;
        setupWebView();
        requestPayData();
    }

    public final void requestPayData() {
        Intent intent = getIntent();
        // Missing extras default to 0 for both ids.
        int packageId = intent.getIntExtra("packageId",0);
        int itemId = intent.getIntExtra("itemId",0);
        String payType = intent.getStringExtra("payType");

        ParamsInfo info = new ParamsInfo();
        info.setUrl("/pay/commit");
        // onSuccess casts the result to String, matching the class given here, and loads it as
        // HTML.
        info.setaClass(String.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("packageId", packageId);
        Log.d("支付", "requestData: itemId="+itemId);
        Log.d("支付", "requestData: payType="+payType);
        // The server receives itemId under the "payMethod" key; payType is only logged.
        params.put("payMethod", itemId);
        info.setParam(params);
        info.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult failResult) {
                showToast(failResult.getMsg());
            }

            @Override
            public void onSuccess(Object data) {
                // Skips loading once the screen has stopped or is closing, since the web view may
                // already be destroyed.
                if (stopped) {
                    return;
                }
                String html = (String) data;
                // The response body itself is loaded as the page content rather than as a URL to
                // fetch.
                webView.loadData(html,"text/html", "utf-8");
            }
        });

        ApiClient.request(info);
    }

    public void onViewClicked() {
        finish();
    }

    // 当付款完毕时，才会回调
    public final void launchSuccessPage(String url) {
        // The url argument is not read; success is signalled only by "failed" being false.
        Intent intent = new Intent(this, BuySuccessActivity.class);
        intent.putExtra("failed", false);
        startActivity(intent);
        // finish removes the payment page so that back from the result screen does not return to
        // it.
        finish();
    }

    public final void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE limits the match to activities that can open links, such as a
        // browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public class PayWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The superclass result is discarded; the return values below decide whether the
            // WebView loads the URL itself.
            super.shouldOverrideUrlLoading(view, request);
            Uri uri = request.getUrl();
            String url = uri.toString();
            AppLog.log("处理支付", url);
            // Matched by substring, so the marker may appear anywhere in the URL, including its
            // query part.
            if (url.contains("/CallBack/payReceiveNotice")) {
                launchSuccessPage(url);
                return true;
            }
            // Cancel and fail callbacks end the same way, each with "failed" set to true.
            if (url.contains("/CallBack/payReceiveCancelNotice")) {
                Intent intent = new Intent(BuyActivity.this, BuySuccessActivity.class);
                intent.putExtra("failed", true);
                startActivity(intent);
                finish();
                return true;
            }
            if (url.contains("/CallBack/payReceiveFailNotice")) {
                Intent intent = new Intent(BuyActivity.this, BuySuccessActivity.class);
                intent.putExtra("failed", true);
                startActivity(intent);
                finish();
                return true;
            }
            // These schemes are handed to the system instead of the WebView; returning true stops
            // the WebView from loading them even when no app takes the intent and the exception is
            // dropped.
            if (   url.startsWith("weixin://")
                || url.startsWith("alipays://")
                || url.startsWith("mailto:")
                || url.startsWith("tel:")
                || url.startsWith("dianping://")
            ){
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Halts a page that starts loading after the screen has stopped.
            if (stopped && webView != null) {
                webView.stopLoading();
            }
            // The success marker is checked here as well as in shouldOverrideUrlLoading, so a page
            // start that does not pass through that method still ends the flow.
            if (url.startsWith("http") && url.contains("/CallBack/payReceiveNotice")) {
                AppLog.log("处理支付onPageStarted", url);
                launchSuccessPage(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * Any download the page starts is handed to an external app through openInBrowser instead of
     * being saved by the WebView.
     */
    public class BrowserDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                    long contentLength) {
            openInBrowser(url);
        }
    }
}
