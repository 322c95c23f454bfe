/*
 * Attaches BuyDetailActivity to its layout through Butterknife. The constructor finds each
 * required view by id and assigns it to the matching activity field. It registers the buy button,
 * terms link, back button and terms row so all four call the single onViewClicked(View), and it
 * reads the devices_count string. unbind clears every field and listener and refuses to run twice.
 */
package com.renronor.speedup.android.view.buy;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class BuyDetailActivity_ViewBinding implements Unbinder {
    public BuyDetailActivity target;

    /**
     * One field per clickable view, held so unbind can detach exactly the listeners set here.
     */
    public View bottomTextView;
    public View detailPrivateView;
    public View titleBackView;
    public View ruleRadioContainerView;

    public BuyDetailActivity_ViewBinding(final BuyDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // type, so layout mismatches show up when the screen is created; the string names the
        // field in that error.
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.buyDetailPlan = Utils.findRequiredViewAsType(source, R.id.buy_detail_plan, "field 'buyDetailPlan'", TextView.class);
        target.buyDetailCost = Utils.findRequiredViewAsType(source, R.id.buy_detail_cost, "field 'buyDetailCost'", TextView.class);
        target.buyDetailDevices = Utils.findRequiredViewAsType(source, R.id.buy_detail_devices, "field 'buyDetailDevices'", TextView.class);
        target.buyDetailTotal = Utils.findRequiredViewAsType(source, R.id.buy_detail_total, "field 'buyDetailTotal'", TextView.class);
        target.ruleRadio = Utils.findRequiredViewAsType(source, R.id.rule_radio, "field 'ruleRadio'", RadioButton.class);
        // bottom_text is both a field and a click target, so it is looked up once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.bottom_text, "field 'bottomText' and method 'onViewClicked'");
        target.bottomText = Utils.castView(view, R.id.bottom_text, "field 'bottomText'", TextView.class);
        bottomTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        // The detail_private view is stored in the field terms_private, whose name differs from
        // the id.
        view = Utils.findRequiredView(source, R.id.detail_private, "field 'terms_private' and method 'onViewClicked'");
        target.terms_private = Utils.castView(view, R.id.detail_private, "field 'terms_private'", TextView.class);
        detailPrivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.buyDetailType = Utils.findRequiredViewAsType(source, R.id.buy_detail_type, "field 'buyDetailType'", TextView.class);
        target.buyDetailStart = Utils.findRequiredViewAsType(source, R.id.buy_detail_start, "field 'buyDetailStart'", TextView.class);
        target.buyDetailEnd = Utils.findRequiredViewAsType(source, R.id.buy_detail_end, "field 'buyDetailEnd'", TextView.class);
        // title_back and rule_radio_container are click targets only; no activity field holds
        // them.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rule_radio_container, "method 'onViewClicked'");
        ruleRadioContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Loaded from the source view's resources during binding; loadPlanDetails formats the
        // device count with it.
        target.devices_count = source.getContext().getResources().getString(R.string.devices_count);
    }

    @Override
    public void unbind() {
        BuyDetailActivity target = this.target;
        // Guards against a second unbind, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleName = null;
        target.buyDetailPlan = null;
        target.buyDetailCost = null;
        target.buyDetailDevices = null;
        target.buyDetailTotal = null;
        target.ruleRadio = null;
        target.bottomText = null;
        target.terms_private = null;
        target.buyDetailType = null;
        target.buyDetailStart = null;
        target.buyDetailEnd = null;

        // Listeners are also removed from the held views, so those views no longer call back into
        // the activity.
        bottomTextView.setOnClickListener(null);
        bottomTextView = null;
        detailPrivateView.setOnClickListener(null);
        detailPrivateView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        ruleRadioContainerView.setOnClickListener(null);
        ruleRadioContainerView = null;
    }
}
