/*
 * Wires a SettingsFragment to its layout. The constructor finds each required view under the
 * source root and assigns it to the fragment's fields. It makes seven of these views clickable,
 * with listeners that all forward to the fragment's onViewClicked. The seven clickable views are
 * also held here, since unbind needs them to remove those listeners; tvAccount and tvMsgCount are
 * bound but get no listener. unbind is meant to run once: it nulls the fragment's view fields,
 * then clears and forgets each listener, and a second call throws.
 */
package com.renronor.speedup.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  public SettingsFragment target;

  /**
   * Holds the avatar view only so unbind can detach its click listener; the six view fields below
   * serve the same purpose.
   */
  public View viewAvatar;

  public View viewMsg;

  public View viewHeadset;

  public View viewInfo;

  public View viewLanguage;

  public View viewLogout;

  public View viewGoogleScore;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the exception thrown
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    // castView fails if the found view is not an ImageView, so a change of view type in the layout
    // is caught at bind time.
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewAvatar = view;
    // Rapid repeat taps are dropped by the debouncing listener before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step because they need no listener.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClicked'");
    target.llMsg = Utils.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_headset, "field 'llHeadset' and method 'onViewClicked'");
    target.llHeadset = Utils.castView(view, R.id.ll_headset, "field 'llHeadset'", LinearLayout.class);
    viewHeadset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "field 'llInfo' and method 'onViewClicked'");
    target.llInfo = Utils.castView(view, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_language, "field 'llLanguage' and method 'onViewClicked'");
    target.llLanguage = Utils.castView(view, R.id.ll_language, "field 'llLanguage'", LinearLayout.class);
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onViewClicked'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_google_score, "field 'llGoogleScore' and method 'onViewClicked'");
    target.llGoogleScore = Utils.castView(view, R.id.ll_google_score, "field 'llGoogleScore'", LinearLayout.class);
    viewGoogleScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the guard above reject any later call.
    this.target = null;

    target.ivAvatar = null;
    target.tvAccount = null;
    target.tvMsgCount = null;
    target.llMsg = null;
    target.llHeadset = null;
    target.llInfo = null;
    target.llLanguage = null;
    target.llLogout = null;
    target.llGoogleScore = null;

    // Each listener holds the fragment, so removing it stops the retained views from keeping the
    // fragment alive.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewHeadset.setOnClickListener(null);
    viewHeadset = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewGoogleScore.setOnClickListener(null);
    viewGoogleScore = null;
  }
}
