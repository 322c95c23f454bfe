/*
 * Connects ReferralMainActivity's seven view fields to its layout. Clicks on four of them (back,
 * save-QR, share and get-gift) all go to the single onViewClicked, which tells them apart by view
 * id. Each clickable view is also kept in a field of this class so unbind can remove its listener.
 * The activity's onCreate uses these fields right after super.onCreate, so binding must be
 * complete by then.
 */
package com.renronor.speedup.android.view.referral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class ReferralMainActivity_ViewBinding implements Unbinder {
  public ReferralMainActivity target;

  /**
   * These four fields hold the clickable views separately from the activity's fields, which unbind
   * clears first.
   */
  public View titleBackView;

  public View saveQrView;

  public View shareView;

  public View getGiftView;

  public ReferralMainActivity_ViewBinding(final ReferralMainActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast; if either step fails, the error gives the description string naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A view that only fills a field uses findRequiredViewAsType, which finds the view and casts
    // it in one call.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.tv_referral_code, "field 'tvReferralCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_save_qr, "field 'llSaveQr' and method 'onViewClicked'");
    target.llSaveQr = Utils.castView(view, R.id.ll_save_qr, "field 'llSaveQr'", LinearLayout.class);
    saveQrView = view;
    // Each listener passes on the clicked view, not a fixed id, so the switch on getId in
    // onViewClicked decides which action runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_gift, "field 'llGetGift' and method 'onViewClicked'");
    target.llGetGift = Utils.castView(view, R.id.ll_get_gift, "field 'llGetGift'", LinearLayout.class);
    getGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReferralMainActivity target = this.target;
    // Because target is set to null on the first call, unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleName = null;
    target.ivQr = null;
    target.tvReferralCode = null;
    target.llSaveQr = null;
    target.llShare = null;
    target.llGetGift = null;

    // Removing each listener drops the view's reference back to the activity through the captured
    // target.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    saveQrView.setOnClickListener(null);
    saveQrView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    getGiftView.setOnClickListener(null);
    getGiftView = null;
  }
}
