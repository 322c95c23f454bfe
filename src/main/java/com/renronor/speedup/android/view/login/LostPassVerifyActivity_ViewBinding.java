/*
 * Binds LostPassVerifyActivity's views and strings through ButterKnife. The constructor looks up
 * the title, account message, code field, resend label and confirm button under source. It gives
 * the resend label, confirm button and back arrow debouncing click listeners that call
 * onViewClicked, and copies three string resources into the activity's fields. unbind clears the
 * view fields and listeners once and throws on a second call. The copied strings are left in
 * place.
 */
package com.renronor.speedup.android.view.login;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class LostPassVerifyActivity_ViewBinding implements Unbinder {
  public LostPassVerifyActivity target;

  public View verifyResendView;

  public View bottomTextView;

  public View titleBackView;

  public LostPassVerifyActivity_ViewBinding(final LostPassVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.verifyAccount = Utils.findRequiredViewAsType(source, R.id.verify_account, "field 'verifyAccount'", TextView.class);
    // Code entry field; its digit key listener, length filter and watcher are added later in
    // onCreate.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // The resend label is both a field and a click target; the activity's countdown toggles its
    // clickability.
    view = Utils.findRequiredView(source, R.id.verify_resend, "field 'verifyResend' and method 'onViewClicked'");
    target.verifyResend = Utils.castView(view, R.id.verify_resend, "field 'verifyResend'", TextView.class);
    verifyResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_text, "field 'bottomText' and method 'onViewClicked'");
    target.bottomText = Utils.castView(view, R.id.bottom_text, "field 'bottomText'", TextView.class);
    bottomTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });

    // Strings are read through the source view's context, so they follow that context's
    // configuration. login_code_t02 is the template onCreate swaps in when the display name
    // contains '@'.
    Resources res = source.getContext().getResources();
    target.codeResend = res.getString(R.string.login_code_resend);
    target.login_code_to = res.getString(R.string.login_code_to);
    target.login_code_t02 = res.getString(R.string.login_code_to2);
  }

  @Override
  public void unbind() {
    LostPassVerifyActivity target = this.target;
    // target is nulled next, so a repeated unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.verifyAccount = null;
    target.editText = null;
    target.verifyResend = null;
    target.bottomText = null;

    // Each listener holds the activity through the captured final target, so detaching them drops
    // those references as well.
    verifyResendView.setOnClickListener(null);
    verifyResendView = null;
    bottomTextView.setOnClickListener(null);
    bottomTextView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
