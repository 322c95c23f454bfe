/*
 * Binds BuyTypeActivity's title, confirm button and list by id, and sends clicks on the confirm
 * and back buttons to its onViewClicked, which tells them apart by id. The binder keeps its own
 * references to those two clickable views, so unbind can remove their listeners after clearing the
 * activity's fields. A second unbind throws.
 */
package com.renronor.speedup.android.view.buy;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class BuyTypeActivity_ViewBinding implements Unbinder {
    public BuyTypeActivity target;

    public BuyTypeActivity_ViewBinding(BuyTypeActivity target, View source) {
        this.target = target;

        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.bottom_text, "field 'bottomText' and method 'onViewClicked'");
        // The confirm view is looked up once and then cast, so one lookup serves both the field
        // and the listener.
        target.bottomText = Utils.castView(view, R.id.bottom_text, "field 'bottomText'", TextView.class);
        bottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        BuyTypeActivity target = this.target;
        // target is the only sign that a binding is active; it is set to null first, so a repeat
        // call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleName = null;
        target.bottomText = null;
        target.recyclerView = null;

        bottomView.setOnClickListener(null);
        bottomView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }

    public View bottomView;
    public View titleBackView;
}
