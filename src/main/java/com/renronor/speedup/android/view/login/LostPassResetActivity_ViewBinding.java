/*
 * Binds LostPassResetActivity's views through ButterKnife. The constructor looks up the title, the
 * two included password rows and the confirm button under source, and sends clicks on the confirm
 * button and back arrow to onViewClicked through debouncing listeners. unbind undoes this once,
 * clearing the target's fields and detaching both listeners; a second call throws.
 */
package com.renronor.speedup.android.view.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class LostPassResetActivity_ViewBinding implements Unbinder {
  public LostPassResetActivity target;

  public View titleBackView;

  public View bottomTextView;

  public LostPassResetActivity_ViewBinding(final LostPassResetActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.in_pass = Utils.findRequiredView(source, R.id.in_pass, "field 'in_pass'");
    target.in_pass_again = Utils.findRequiredView(source, R.id.in_pass_again, "field 'in_pass_again'");
    // One lookup serves both the bottomText field and the click handler for the confirm view.
    view = Utils.findRequiredView(source, R.id.bottom_text, "field 'bottomText' and method 'onViewClicked'");
    target.bottomText = Utils.castView(view, R.id.bottom_text, "field 'bottomText'", TextView.class);
    bottomTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The back arrow has no field on the target; only its listener and this binding's reference
    // hold it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LostPassResetActivity target = this.target;
    // target is nulled on the next line, so any later unbind call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.in_pass = null;
    target.in_pass_again = null;
    target.bottomText = null;

    bottomTextView.setOnClickListener(null);
    bottomTextView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
