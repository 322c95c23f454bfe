/*
 * Connects MessagesDetailActivity to its layout. The constructor looks up the required title and
 * detail text views into the activity's fields and routes clicks on the action button and back
 * button to onViewClicked. unbind clears those fields, detaches both listeners and may run only
 * once.
 */
package com.renronor.speedup.android.view.menu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class MessagesDetailActivity_ViewBinding implements Unbinder {
    public MessagesDetailActivity activity;

    public View tv_action;
    public View title_back;

    public MessagesDetailActivity_ViewBinding(final MessagesDetailActivity target, View source) {
        this.activity = target;


        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
        target.detailContent = Utils.findRequiredViewAsType(source, R.id.detail_content, "field 'detailContent'", TextView.class);
        target.detailDate = Utils.findRequiredViewAsType(source, R.id.detail_date, "field 'detailDate'", TextView.class);


        // The action view is looked up once and kept twice: cast to TextView for the tvAction
        // field, and held as a plain View for the click listener and for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_action, "field 'tvAction' and method 'onViewClicked'");

        target.tvAction = Utils.castView(view, R.id.tv_action, "field 'tvAction'", TextView.class);

        tv_action = view;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so one
        // quick double tap opens the target screen once.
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
    }

    @Override
    public void unbind() {
        MessagesDetailActivity target = this.activity;
        // A second call throws because the first sets activity to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;


        target.titleName = null;
        target.detailTitle = null;
        target.detailContent = null;
        target.detailDate = null;
        target.tvAction = null;

        // The listeners capture target, so detaching them removes the views' last hold on the
        // activity.
        this.tv_action.setOnClickListener(null);
        this.tv_action = null;
        this.title_back.setOnClickListener(null);
        this.title_back = null;
    }
}
