/*
 * Binds a ShareFragment to its layout. The QR image and code text are looked up and assigned. The
 * three action rows are assigned and given click listeners that forward to the fragment's
 * onViewClicked. The clickable rows are also kept here so unbind can detach their listeners.
 * unbind clears the fragment's view fields and throws if called again.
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

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses that null to reject a second call.
   */
  public ShareFragment target;

  /**
   * Held only so unbind can remove the listener; the same goes for the two fields below.
   */
  public View viewSaveQr;

  public View viewShare;

  public View viewGetGift;

  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.tv_referral_code, "field 'tvReferralCode'", TextView.class);
    // A missing id or a view that is not a LinearLayout throws at bind time rather than leaving
    // the field null.
    view = Utils.findRequiredView(source, R.id.ll_save_qr, "field 'llSaveQr' and method 'onViewClicked'");
    target.llSaveQr = Utils.castView(view, R.id.ll_save_qr, "field 'llSaveQr'", LinearLayout.class);
    viewSaveQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_get_gift, "field 'llGetGift' and method 'onViewClicked'");
    target.llGetGift = Utils.castView(view, R.id.ll_get_gift, "field 'llGetGift'", LinearLayout.class);
    viewGetGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes the guard above throw on any later call.
    this.target = null;

    target.ivQr = null;
    target.tvReferralCode = null;
    target.llSaveQr = null;
    target.llShare = null;
    target.llGetGift = null;

    // Detaching the listeners drops their references to the fragment.
    viewSaveQr.setOnClickListener(null);
    viewSaveQr = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewGetGift.setOnClickListener(null);
    viewGetGift = null;
  }
}
