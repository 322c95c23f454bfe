/*
 * Connects BuyActivity to its layout through Butterknife. The constructor looks up the web view,
 * title text and progress bar by id, stores them in the activity's fields, and wires the back
 * button to onViewClicked. unbind reverses all of this and may run only once per binding.
 */
package com.renronor.speedup.android.view.buy;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class BuyActivity_ViewBinding implements Unbinder {
    public BuyActivity target;

    /**
     * Kept so unbind can remove the click listener from this same view.
     */
    public View titleBackView;

    public BuyActivity_ViewBinding(final BuyActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        titleBackView = view;
        // The debouncing listener drops rapid repeat taps, so one press calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BuyActivity target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.titleName = null;
        target.progress = null;

        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
