/*
 * Connects MessagesActivity to its layout. The constructor looks up required views by id, stores
 * them in the activity's public fields, routes clicks on the empty view and back button to
 * onViewClicked, and loads the set_name_01 string that onCreate uses as the title. unbind reverses
 * this and may run only once per instance.
 */
package com.renronor.speedup.android.view.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessagesActivity_ViewBinding implements Unbinder {
    public MessagesActivity activity;

    /**
     * Own references to the clickable views, kept so unbind can detach their listeners after the
     * activity's fields are cleared; title_back has no activity field.
     */
    public View home_empty;
    public View title_back;

    public MessagesActivity_ViewBinding(final MessagesActivity target, View source) {
        this.activity = target;

        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);

        View view = Utils.findRequiredView(source, R.id.home_empty, "field 'home_empty' and method 'onViewClicked'");
        target.home_empty = view;
        home_empty = view;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
        // double tap on the empty view starts one load.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
        title_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        Context context = source.getContext();
        target.set_name_01 = context.getResources().getString(R.string.set_name_01);
    }

    @Override
    public void unbind() {
        MessagesActivity target = this.activity;
        // A second call throws because the first sets activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        target.titleName = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.home_empty = null;

        this.home_empty.setOnClickListener(null);
        this.home_empty = null;
        this.title_back.setOnClickListener(null);
        this.title_back = null;
    }
}
