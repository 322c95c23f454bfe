/*
 * Binds the lost-password screen's views into a LostPassActivity and releases them in unbind. Each
 * id is looked up under source, and a missing id or a view of the wrong type throws
 * IllegalStateException while the binding is being built. Five views, including title_back, send
 * their clicks through a debouncing listener to the activity's onViewClicked. They are kept here
 * so unbind can remove those listeners. unbind clears the activity's fields and can run only once.
 */
package com.renronor.speedup.android.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class LostPassActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value here marks the bindings as already cleared.
   */
  public LostPassActivity target;

  public View loginPhoneView;
  public View loginEmailView;
  public View phonePreLayoutView;
  public View bottomTextView;
  public View backView;

  public LostPassActivity_ViewBinding(final LostPassActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onViewClicked'");
    target.loginPhone = Utils.castView(view, R.id.login_phone, "field 'loginPhone'", TextView.class);
    this.loginPhoneView = view;
    // Clicks that arrive before the main thread runs the re-enable posted after the first click
    // are dropped, on this or any other debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loginPhoneLine = Utils.findRequiredView(source, R.id.login_phone_line, "field 'loginPhoneLine'");
    view = Utils.findRequiredView(source, R.id.login_email, "field 'loginEmail' and method 'onViewClicked'");
    target.loginEmail = Utils.castView(view, R.id.login_email, "field 'loginEmail'", TextView.class);
    this.loginEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loginEmailLine = Utils.findRequiredView(source, R.id.login_email_line, "field 'loginEmailLine'");
    target.loginPhonePre = Utils.findRequiredViewAsType(source, R.id.login_phone_pre, "field 'loginPhonePre'", TextView.class);
    // Cast to LinearLayout, so a prefix container of any other type fails the binding.
    view = Utils.findRequiredView(source, R.id.login_phone_pre_layout, "field 'loginPhonePreLayout' and method 'onViewClicked'");
    target.loginPhonePreLayout = Utils.castView(view, R.id.login_phone_pre_layout, "field 'loginPhonePreLayout'", LinearLayout.class);
    this.phonePreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // edit_text, edit_show and edit_tip are looked up from the root, which returns the first match
    // in the tree. The activity instead reads its two inputs through inPhone and inEmail, each of
    // which contains an edit_text.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.editShow = Utils.findRequiredViewAsType(source, R.id.edit_show, "field 'editShow'", ImageView.class);
    target.editTip = Utils.findRequiredViewAsType(source, R.id.edit_tip, "field 'editTip'", TextView.class);
    target.login_phone_layout = Utils.findRequiredView(source, R.id.login_phone_layout, "field 'login_phone_layout'");
    target.inEmail = Utils.findRequiredView(source, R.id.in_email, "field 'inEmail'");
    target.inPhone = Utils.findRequiredView(source, R.id.in_phone, "field 'inPhone'");
    view = Utils.findRequiredView(source, R.id.bottom_text, "field 'bottomText' and method 'onViewClicked'");
    target.bottomText = Utils.castView(view, R.id.bottom_text, "field 'bottomText'", TextView.class);
    this.bottomTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // title_back has no field in the activity; it is bound only for its click, so unbind only has
    // to remove its listener.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LostPassActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing the fields makes a second unbind throw IllegalStateException.
    this.target = null;

    target.titleName = null;
    target.loginPhone = null;
    target.loginPhoneLine = null;
    target.loginEmail = null;
    target.loginEmailLine = null;
    target.loginPhonePre = null;
    target.loginPhonePreLayout = null;
    target.editText = null;
    target.editShow = null;
    target.editTip = null;
    target.login_phone_layout = null;
    target.inEmail = null;
    target.inPhone = null;
    target.bottomText = null;

    // Removing each listener drops the view's reference to it, and with it the captured activity;
    // the View fields are then nulled too.
    this.loginPhoneView.setOnClickListener(null);
    this.loginPhoneView = null;
    this.loginEmailView.setOnClickListener(null);
    this.loginEmailView = null;
    this.phonePreLayoutView.setOnClickListener(null);
    this.phonePreLayoutView = null;
    this.bottomTextView.setOnClickListener(null);
    this.bottomTextView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
