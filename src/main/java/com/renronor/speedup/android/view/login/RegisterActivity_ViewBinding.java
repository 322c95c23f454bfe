/*
 * Connects RegisterActivity to its inflated layout. The constructor looks up each required view in
 * source, stores it in the activity's fields, wires the four clickable views to onViewClicked and
 * loads two strings from resources. unbind reverses this by nulling the activity's fields and
 * detaching the listeners, and it may run only once per binding.
 */
package com.renronor.speedup.android.view.login;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  public View bottomTextView;

  public View termsPrivateView;

  public View tvLoginView;

  public View ruleRadioContainerView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. A layout
    // change therefore fails here rather than as a null later in onCreate.
    target.inEmail = Utils.findRequiredViewAsType(source, R.id.in_email, "field 'inEmail'", LinearLayout.class);
    target.inPass = Utils.findRequiredViewAsType(source, R.id.in_pass, "field 'inPass'", LinearLayout.class);
    target.inPassAgain = Utils.findRequiredViewAsType(source, R.id.in_pass_again, "field 'inPassAgain'", LinearLayout.class);
    target.inReferralCode = Utils.findRequiredViewAsType(source, R.id.in_referral_code, "field 'inReferralCode'", LinearLayout.class);
    target.ruleRadio = Utils.findRequiredViewAsType(source, R.id.rule_radio, "field 'ruleRadio'", RadioButton.class);
    View view;
    // Each clickable view is kept in its own field so that unbind can remove its listener. The
    // debouncing listener ignores clicks that follow one another too closely.
    view = Utils.findRequiredView(source, R.id.bottom_text, "field 'bottomText' and method 'onViewClicked'");
    target.bottomText = Utils.castView(view, R.id.bottom_text, "field 'bottomText'", TextView.class);
    bottomTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_private, "field 'terms_private' and method 'onViewClicked'");
    target.terms_private = Utils.castView(view, R.id.terms_private, "field 'terms_private'", TextView.class);
    termsPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio container has no field in the activity, only a click handler, so only its view is
    // kept for unbinding.
    view = Utils.findRequiredView(source, R.id.rule_radio_container, "method 'onViewClicked'");
    ruleRadioContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.register_rule_tip = res.getString(R.string.register_rule_tip);
    target.net_no = res.getString(R.string.net_no);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, because the first call clears
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inEmail = null;
    target.inPass = null;
    target.inPassAgain = null;
    target.inReferralCode = null;
    target.ruleRadio = null;
    target.bottomText = null;
    target.terms_private = null;
    target.tvLogin = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity they call
    // into.
    bottomTextView.setOnClickListener(null);
    bottomTextView = null;
    termsPrivateView.setOnClickListener(null);
    termsPrivateView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    ruleRadioContainerView.setOnClickListener(null);
    ruleRadioContainerView = null;
  }
}
