/*
 * Connects SharePosterActivity's eight view fields to its layout and sends clicks on the back,
 * share and download views to onViewClicked. Five fields are only looked up, among them rlBox,
 * which saveTask snapshots. The three clickable views are also kept here so unbind can remove
 * their listeners. Binding must be complete before the activity's onCreate reads titleName,
 * tvReferralCode and ivQr after super.onCreate.
 */
package com.renronor.speedup.android.view.referral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class SharePosterActivity_ViewBinding implements Unbinder {
  public SharePosterActivity target;

  public View titleBackView;

  public View shareView;

  public View downloadView;

  public SharePosterActivity_ViewBinding(final SharePosterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // ivBg1 is bound as a LinearLayout, so the iv_bg1 view in the layout must be that type or the
    // cast fails at bind time.
    target.ivBg1 = Utils.findRequiredViewAsType(source, R.id.iv_bg1, "field 'ivBg1'", LinearLayout.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.tv_referral_code, "field 'tvReferralCode'", TextView.class);
    // rlBox is the view that captureView draws into the saved PNG.
    target.rlBox = Utils.findRequiredViewAsType(source, R.id.rl_box, "field 'rlBox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Download clicks reach checkPermissionAndSave through onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
    target.ivDownload = Utils.castView(view, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    downloadView = view;
    // Rapid taps are merged into one onViewClicked call until the main thread re-enables clicking,
    // which keeps a double tap from posting saveTask twice at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SharePosterActivity target = this.target;
    // target is set to null on the first call, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleName = null;
    target.ivBg1 = null;
    target.ivQr = null;
    target.tvReferralCode = null;
    target.rlBox = null;
    target.ivShare = null;
    target.ivDownload = null;

    // Listeners are removed through this class's own references, because the matching fields on
    // the activity were already cleared above.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
