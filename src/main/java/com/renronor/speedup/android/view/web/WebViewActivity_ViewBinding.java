package com.renronor.speedup.android.view.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import binding.internal.ClickListener;
import binding.internal.ViewFinder;

import com.renronor.speedup.android.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity activity;

  public View titleBackView;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.activity = target;

    target.webView = ViewFinder.findViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    view = ViewFinder.findView(source, R.id.title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void handleClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.webView = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
