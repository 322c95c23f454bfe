/*
 * Binds StartActivity's advert image, close button and advert container. A tap on the close button
 * calls onViewClicked, which jumps on without waiting. Only the close view gets a listener, so
 * unbind detaches just that one, and it throws if called a second time.
 */
package com.renronor.speedup.android.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class StartActivity_ViewBinding implements Unbinder {
    public StartActivity target;
    public View viewClose;

    public StartActivity_ViewBinding(final StartActivity target, View source) {
        this.target = target;
        target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
        // The description string names the field and method that need this view, and appears in
        // the error if the id is missing.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        this.viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared on the activity after this.target has been set
        // to null.
        StartActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivAd = null;
        target.ivClose = null;
        target.rlAd = null;
        // Removing the listener stops a late tap from calling onViewClicked on an unbound
        // activity.
        this.viewClose.setOnClickListener(null);
        this.viewClose = null;
    }
}
