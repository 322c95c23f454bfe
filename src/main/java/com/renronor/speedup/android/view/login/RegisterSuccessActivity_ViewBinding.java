/*
 * Binds RegisterSuccessActivity's timer and button views from the layout and sends button taps,
 * through a debouncing listener, to the activity's no-argument onViewClicked. unbind clears both
 * fields and the listener, and throws if called twice.
 */
package com.renronor.speedup.android.view.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  public RegisterSuccessActivity target;

  public View buttonView;

  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    View view;
    // The button view is kept in buttonView because unbind needs it to remove the click listener
    // after the activity's fields are cleared.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
    target.tvButton = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
