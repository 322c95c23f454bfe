/*
 * Binds BuyPlanActivity's view fields by id with ButterKnife's Utils and sends clicks on the
 * confirm button, the empty view and the back button to its onClickBack, which tells them apart by
 * id. The constructor must run before the activity touches its views. unbind then clears those
 * fields and removes the listeners, and may be called only once.
 */
package com.renronor.speedup.android.view.buy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class BuyPlanActivity_ViewBinding implements Unbinder {
    public BuyPlanActivity target;

    public BuyPlanActivity_ViewBinding(BuyPlanActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the given description when the id is missing, so every view
        // listed here must exist in the bound layout.
        target.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
        target.title_layout = Utils.findRequiredView(source, R.id.title_layout, "field 'title_layout'");
        View view;
        view = Utils.findRequiredView(source, R.id.bottom_text, "field 'bottomText' and method 'onClickBack'");
        target.bottomText = Utils.castView(view, R.id.bottom_text, "field 'bottomText'", TextView.class);
        // Kept in its own field, like homeEmptyView and titleBackView, so unbind can remove the
        // listener after target is cleared.
        bottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.home_empty, "field 'home_empty' and method 'onClickBack'");
        target.home_empty = view;
        homeEmptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
        target.recyclerView_layout = Utils.findRequiredView(source, R.id.recyclerView_layout, "field 'recyclerView_layout'");
        // The back button only gets a listener; it has no field on the activity.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack(v);
            }
        });
    }

    @Override
    public void unbind() {
        BuyPlanActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_name = null;
        target.title_layout = null;
        target.bottomText = null;
        target.recyclerView = null;
        target.home_empty = null;
        target.recyclerView_layout = null;

        bottomView.setOnClickListener(null);
        bottomView = null;
        homeEmptyView.setOnClickListener(null);
        homeEmptyView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }

    public View bottomView;
    public View homeEmptyView;
    public View titleBackView;
}
