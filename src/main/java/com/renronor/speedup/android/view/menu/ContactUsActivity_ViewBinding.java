/*
 * Connects ContactUsActivity to its layout. The constructor finds each required view under source,
 * writes it into the activity's public fields, and routes clicks on the four contact views and the
 * back view to target.onViewClicked. It keeps its own references to the clickable views so that
 * unbind can detach their listeners after nulling the activity fields. Once unbind has run, the
 * binding cannot be used again.
 */
package com.renronor.speedup.android.view.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    public ContactUsActivity target;

    /**
     * Clickable views are held here, apart from the activity fields, so their listeners can still
     * be removed after unbind has nulled those fields.
     */
    public View tvCompanyWebView;
    public View tvCompanyQqView;
    public View tvCompanyWxView;
    public View tvCompanyEmailView;
    public View titleBackView;

    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        // A single lookup feeds both the field and the listener, so the cast field and the click
        // source are the same View instance.
        view = Utils.findRequiredView(source, R.id.tv_company_web, "field 'tvCompanyWeb' and method 'onViewClicked'");
        target.tvCompanyWeb = Utils.castView(view, R.id.tv_company_web, "field 'tvCompanyWeb'", TextView.class);
        this.tvCompanyWebView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_company_qq, "field 'tvCompanyQq' and method 'onViewClicked'");
        target.tvCompanyQq = Utils.castView(view, R.id.tv_company_qq, "field 'tvCompanyQq'", TextView.class);
        this.tvCompanyQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_company_wx, "field 'tvCompanyWx' and method 'onViewClicked'");
        target.tvCompanyWx = Utils.castView(view, R.id.tv_company_wx, "field 'tvCompanyWx'", TextView.class);
        this.tvCompanyWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_company_email, "field 'tvCompanyEmail' and method 'onViewClicked'");
        target.tvCompanyEmail = Utils.castView(view, R.id.tv_company_email, "field 'tvCompanyEmail'", TextView.class);
        this.tvCompanyEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back view has no activity field; it is kept only here so that its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        this.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        // A second unbind call fails here, before it reaches views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleName = null;
        target.tvCompanyWeb = null;
        target.tvCompanyQq = null;
        target.tvCompanyWx = null;
        target.tvCompanyEmail = null;

        // Listeners are detached so the views no longer hold a reference back to the activity.
        this.tvCompanyWebView.setOnClickListener(null);
        this.tvCompanyWebView = null;
        this.tvCompanyQqView.setOnClickListener(null);
        this.tvCompanyQqView = null;
        this.tvCompanyWxView.setOnClickListener(null);
        this.tvCompanyWxView = null;
        this.tvCompanyEmailView.setOnClickListener(null);
        this.tvCompanyEmailView = null;
        this.titleBackView.setOnClickListener(null);
        this.titleBackView = null;
    }
}
