/*
 * Wires LanguageSetActivity to its layout. It fills the four display fields, routes clicks on the
 * back, language and version rows to onViewClicked, and loads the activity's string fields from
 * the resources of the source view's context. unbind nulls the view fields and detaches the
 * listeners, but the string fields keep their values.
 */
package com.renronor.speedup.android.view.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class LanguageSetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    public LanguageSetActivity target;

    /**
     * The clickable rows have no activity fields; these references exist only so unbind can remove
     * their listeners.
     */
    public View titleBackView;
    public View languageLayoutView;
    public View versionLayoutView;

    public LanguageSetActivity_ViewBinding(final LanguageSetActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the requested
        // type; the quoted text names the field in that error.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.languageName = Utils.findRequiredViewAsType(source, R.id.set_language_name, "field 'languageName'", TextView.class);
        target.versionName = Utils.findRequiredViewAsType(source, R.id.set_version_name, "field 'versionName'", TextView.class);
        target.languageIcon = Utils.findRequiredViewAsType(source, R.id.set_language_icon, "field 'languageIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        this.titleBackView = view;
        // The debounced listener drops rapid repeat clicks, so a quick double tap on a row reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_language_layout, "method 'onViewClicked'");
        this.languageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_version_layout, "method 'onViewClicked'");
        this.versionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // These strings must be set before LanguageSetActivity.onCreate reads language_zh,
        // language_hk and language_en for the label and the popup list.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.language_zh = res.getString(R.string.set_language_zh);
        target.language_hk = res.getString(R.string.set_language_hk);
        target.language_en = res.getString(R.string.set_language_en);
        target.version_update_title = res.getString(R.string.version_update_title);
        target.version_update_content = res.getString(R.string.version_update_content);
        target.version_update_now = res.getString(R.string.version_update_now);
        // version_update_delay takes the shared cancel string rather than a string of its own.
        target.version_update_delay = res.getString(R.string.cancel);
        target.net_no = res.getString(R.string.net_no);
    }

    @Override
    public void unbind() {
        LanguageSetActivity target = this.target;
        // A second unbind fails here, before it reaches views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleName = null;
        target.languageName = null;
        target.versionName = null;
        target.languageIcon = null;

        this.titleBackView.setOnClickListener(null);
        this.titleBackView = null;
        this.languageLayoutView.setOnClickListener(null);
        this.languageLayoutView = null;
        this.versionLayoutView.setOnClickListener(null);
        this.versionLayoutView = null;
    }
}
