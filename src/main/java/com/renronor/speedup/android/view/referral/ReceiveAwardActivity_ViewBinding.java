/*
 * Connects ReceiveAwardActivity's view fields to the views in its layout and sends the back
 * button's clicks to onViewClicked; unbind undoes both. The activity's onCreate reads these fields
 * right after super.onCreate, so this constructor must have run by that point.
 */
package com.renronor.speedup.android.view.referral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class ReceiveAwardActivity_ViewBinding implements Unbinder {
  public ReceiveAwardActivity target;

  /**
   * Kept here so unbind can still detach the click listener after it has set the activity's
   * titleBack field to null.
   */
  public View titleBackView;

  public ReceiveAwardActivity_ViewBinding(final ReceiveAwardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a missing id shows up at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    titleBackView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking, so
    // a quick double tap on back reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rlvReferral = Utils.findRequiredViewAsType(source, R.id.rlv_referral, "field 'rlvReferral'", RecyclerView.class);
    target.srefresh = Utils.findRequiredViewAsType(source, R.id.srefresh, "field 'srefresh'", SwipeRefreshLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvSuccessCount = Utils.findRequiredViewAsType(source, R.id.tv_success_count, "field 'tvSuccessCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveAwardActivity target = this.target;
    // The first unbind sets target to null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleName = null;
    target.rlvReferral = null;
    target.srefresh = null;
    target.llNoData = null;
    target.tvSuccessCount = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
