/*
 * Binds BuySuccessActivity's views by id, sends clicks on the next and fail views to its
 * onViewClicked, and copies the register_skip_3 string resource into the activity. The string is
 * read from the source view's context when binding, so it is ready before onCreate uses it. unbind
 * clears the bound views and listeners once, and a second call throws.
 */
package com.renronor.speedup.android.view.buy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class BuySuccessActivity_ViewBinding implements Unbinder {
    public BuySuccessActivity target;

    public BuySuccessActivity_ViewBinding(BuySuccessActivity target, View source) {
        this.target = target;

        target.successIcon = Utils.findRequiredViewAsType(source, R.id.buy_success_icon, "field 'successIcon'", ImageView.class);
        target.successTip = Utils.findRequiredViewAsType(source, R.id.buy_success_tip, "field 'successTip'", TextView.class);
        target.skipSeconds = Utils.findRequiredViewAsType(source, R.id.skip_seconds, "field 'skipSeconds'", TextView.class);
        View view;
        // successNext is both stored on the activity, which looks up its inner bottom_text label,
        // and given the click listener.
        view = Utils.findRequiredView(source, R.id.buy_success_next, "field 'successNext' and method 'onViewClicked'");
        target.successNext = view;
        successNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_success_fail, "field 'successFail' and method 'onViewClicked'");
        target.successFail = view;
        successFailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        Context context = source.getContext();
        // The only resource loaded here; unbind leaves this field set because it holds no view.
        target.register_skip_3 = context.getResources().getString(R.string.register_skip_3);
    }

    @Override
    public void unbind() {
        BuySuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.successIcon = null;
        target.successTip = null;
        target.skipSeconds = null;
        target.successNext = null;
        target.successFail = null;

        // Listeners are removed through the binder's own references because the activity's fields
        // were set to null just above.
        successNextView.setOnClickListener(null);
        successNextView = null;
        successFailView.setOnClickListener(null);
        successFailView = null;
    }

    public View successNextView;
    public View successFailView;
}
