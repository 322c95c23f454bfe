/*
 * Binds ExitDialog's views from the dialog_exit layout and forwards clicks on both buttons to
 * onViewClicked through debouncing listeners. Required lookups throw if an id is missing. unbind
 * nulls the target's view fields and detaches both listeners, and it can run only once.
 */
package com.base.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class ExitDialog_ViewBinding implements Unbinder {
  public ExitDialog target;

  public View cancelView;
  public View sureView;

  public ExitDialog_ViewBinding(final ExitDialog target, View source) {
    this.target = target;

    View view;
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", TextView.class);
    // Kept in cancelView so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onViewClicked'");
    target.dialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialogCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_sure, "field 'dialogSure' and method 'onViewClicked'");
    target.dialogSure = Utils.castView(view, R.id.dialog_sure, "field 'dialogSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dialogLine = Utils.findRequiredView(source, R.id.dialog_line, "field 'dialogLine'");
  }

  @Override
  public void unbind() {
    ExitDialog target = this.target;
    // A second call fails here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogContent = null;
    target.dialogCancel = null;
    target.dialogSure = null;
    target.dialogLine = null;

    // Detaching the listeners removes the click references that lead back to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
