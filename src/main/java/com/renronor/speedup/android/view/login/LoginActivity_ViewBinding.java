/*
 * Binds the login screen's views into a LoginActivity and later releases them. The constructor
 * looks up each view by id under source and writes it into a field of the activity. For seven
 * clickable views it also keeps the view here and routes clicks to the activity's single
 * onViewClicked, which tells them apart by view id. It also reads the net_no string from the
 * source's resources. unbind undoes the field writes and drops the click listeners; it can run
 * only once, and only after the constructor has finished.
 */
package com.renronor.speedup.android.view.login;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

/**
 * Holds the activity and the clickable views so unbind can still reach them after construction;
 * each View field here is set by the end of the constructor and nulled by unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View loginPhoneView;
  public View loginEmailView;
  public View passSaveView;
  public View passLostView;
  public View registerView;
  public View bottomTextView;
  public View phonePreLayoutView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description in its message if the id
    // is absent, so a layout missing any of these ids fails here, while the activity is being
    // bound, rather than on first use.
    view = Utils.findRequiredView(source, R.id.login_phone, "field 'loginPhone' and method 'onViewClicked'");
    // castView also checks the type: a login_phone view that is not a TextView throws here instead
    // of causing a ClassCastException later.
    target.loginPhone = Utils.castView(view, R.id.login_phone, "field 'loginPhone'", TextView.class);
    this.loginPhoneView = view;
    // The debouncing listener drops any click, on this or another debouncing listener, that
    // arrives before the main thread has run the re-enable posted after the first, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that only need to be shown or hidden get no cast and no listener; only their presence
    // is checked.
    target.login_phone_line = Utils.findRequiredView(source, R.id.login_phone_line, "field 'login_phone_line'");
    view = Utils.findRequiredView(source, R.id.login_email, "field 'loginEmail' and method 'onViewClicked'");
    target.loginEmail = Utils.castView(view, R.id.login_email, "field 'loginEmail'", TextView.class);
    this.loginEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.login_email_line = Utils.findRequiredView(source, R.id.login_email_line, "field 'login_email_line'");
    target.loginPhonePre = Utils.findRequiredViewAsType(source, R.id.login_phone_pre, "field 'loginPhonePre'", TextView.class);
    target.inPhone = Utils.findRequiredView(source, R.id.in_phone, "field 'inPhone'");
    target.inPass = Utils.findRequiredView(source, R.id.in_pass, "field 'inPass'");
    target.inEmail = Utils.findRequiredView(source, R.id.in_email, "field 'inEmail'");
    target.inEmailPass = Utils.findRequiredView(source, R.id.in_email_pass, "field 'inEmailPass'");
    target.passSave = Utils.findRequiredViewAsType(source, R.id.pass_save, "field 'passSave'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.login_pass_save, "field 'loginPassSave' and method 'onViewClicked'");
    target.loginPassSave = Utils.castView(view, R.id.login_pass_save, "field 'loginPassSave'", LinearLayout.class);
    this.passSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_pass_lost, "field 'loginPassLost' and method 'onViewClicked'");
    target.loginPassLost = Utils.castView(view, R.id.login_pass_lost, "field 'loginPassLost'", TextView.class);
    this.passLostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onViewClicked'");
    target.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", TextView.class);
    this.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.layoutNext = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNext'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_text, "field 'bottomText' and method 'onViewClicked'");
    target.bottomText = Utils.castView(view, R.id.bottom_text, "field 'bottomText'", TextView.class);
    this.bottomTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Kept as a plain View with no cast, so any layout type with this id is accepted; only its
    // presence is checked.
    view = Utils.findRequiredView(source, R.id.login_phone_pre_layout, "field 'login_phone_pre_layout' and method 'onViewClicked'");
    target.login_phone_pre_layout = view;
    this.phonePreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.container_phone = Utils.findRequiredView(source, R.id.container_phone, "field 'container_phone'");
    target.container_email = Utils.findRequiredView(source, R.id.container_email, "field 'container_email'");

    // The string is resolved through the source view's context, so it follows that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    target.net_no = context.getResources().getString(R.string.net_no);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before anything else makes a second unbind throw
    // instead of clearing the fields again.
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.loginPhone = null;
    target.login_phone_line = null;
    target.loginEmail = null;
    target.login_email_line = null;
    target.loginPhonePre = null;
    target.inPhone = null;
    target.inPass = null;
    target.inEmail = null;
    target.inEmailPass = null;
    target.passSave = null;
    target.loginPassSave = null;
    target.loginPassLost = null;
    target.loginRegister = null;
    target.layoutNext = null;
    target.bottomText = null;
    target.login_phone_pre_layout = null;
    target.container_phone = null;
    target.container_email = null;

    // Each anonymous listener captured target, so removing it breaks the view-to-activity
    // reference; the View fields are then nulled as well.
    this.loginPhoneView.setOnClickListener(null);
    this.loginPhoneView = null;
    this.loginEmailView.setOnClickListener(null);
    this.loginEmailView = null;
    this.passSaveView.setOnClickListener(null);
    this.passSaveView = null;
    this.passLostView.setOnClickListener(null);
    this.passLostView = null;
    this.registerView.setOnClickListener(null);
    this.registerView = null;
    this.bottomTextView.setOnClickListener(null);
    this.bottomTextView = null;
    this.phonePreLayoutView.setOnClickListener(null);
    this.phonePreLayoutView = null;
  }
}
