/*
 * Binds MainNewActivity's tab bar. For each of the four tabs it stores the icon ImageView and the
 * LinearLayout container in the activity. Taps on the containers go to onViewClicked, which tells
 * the tabs apart by the view's id. It also copies three resource strings into the fields the
 * activity passes to its notification-permission check. unbind clears the views and listeners
 * once; the strings are left in place.
 */
package com.renronor.speedup.android.view.home;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class MainNewActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind so a second call can detect it and throw instead of clearing twice.
     */
    public MainNewActivity target;
    /**
     * The four views are kept here so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    public View viewHome;
    public View viewShopping;
    public View viewShare;
    public View viewSettings;

    public MainNewActivity_ViewBinding(final MainNewActivity target, View source) {
        this.target = target;
        target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
        // The description string names the field and method that need this view. It appears in the
        // error if the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
        target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
        this.viewHome = view;
        // All four containers share this pattern. Passing the tapped view lets one handler switch
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivShopping = Utils.findRequiredViewAsType(source, R.id.iv_shopping, "field 'ivShopping'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_shopping, "field 'llShopping' and method 'onViewClicked'");
        target.llShopping = Utils.castView(view, R.id.ll_shopping, "field 'llShopping'", LinearLayout.class);
        this.viewShopping = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
        target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        this.viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivSettings = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_settings, "field 'llSettings' and method 'onViewClicked'");
        target.llSettings = Utils.castView(view, R.id.ll_settings, "field 'llSettings'", LinearLayout.class);
        this.viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Strings are resolved once, from the context of the bound view, at bind time.
        Resources res = source.getContext().getResources();
        target.notify_content = res.getString(R.string.notify_content);
        target.sure = res.getString(R.string.sure);
        target.cancel = res.getString(R.string.cancel);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared on the activity after this.target has been set
        // to null.
        MainNewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivHome = null;
        target.llHome = null;
        target.ivShopping = null;
        target.llShopping = null;
        target.ivShare = null;
        target.llShare = null;
        target.ivSettings = null;
        target.llSettings = null;
        // Removing the listeners stops later taps from reaching an activity whose bindings are
        // gone.
        this.viewHome.setOnClickListener(null);
        this.viewHome = null;
        this.viewShopping.setOnClickListener(null);
        this.viewShopping = null;
        this.viewShare.setOnClickListener(null);
        this.viewShare = null;
        this.viewSettings.setOnClickListener(null);
        this.viewSettings = null;
    }
}
