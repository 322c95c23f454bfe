/*
 * Connects WebViewActivity to its layout. The constructor finds the required webView and
 * title_back views inside source, stores webView on the target, and forwards debounced clicks on
 * title_back to onViewClicked. unbind reverses this: it clears the target's webView, the click
 * listener and both held references. A second call to unbind throws IllegalStateException because
 * activity is already null.
 */
package com.renronor.speedup.android.view.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  public WebViewActivity activity;

  public View titleBackView;

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.activity = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
