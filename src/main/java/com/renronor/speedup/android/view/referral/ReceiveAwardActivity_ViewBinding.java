package com.renronor.speedup.android.view.referral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import c.c.b_2;
import c.c.c_2;

import com.renronor.speedup.android.R;

/**
 * Assigns each view field of the target by id. Only title_back gets a click listener, and it
 * forwards to onViewClicked.
 */
public class ReceiveAwardActivity_ViewBinding implements Unbinder {
  public ReceiveAwardActivity target;

  public View titleBackView;

  public ReceiveAwardActivity_ViewBinding(final ReceiveAwardActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.a(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = c_2.a(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    // The view is kept so unbind can detach its listener after the target's fields are cleared.
    titleBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.titleName = c_2.c(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.rlvReferral = c_2.c(source, R.id.rlv_referral, "field 'rlvReferral'", RecyclerView.class);
    target.srefresh = c_2.c(source, R.id.srefresh, "field 'srefresh'", SwipeRefreshLayout.class);
    target.llNoData = c_2.c(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvSuccessCount = c_2.c(source, R.id.tv_success_count, "field 'tvSuccessCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveAwardActivity target = this.target;
    // Only the first unbind succeeds. target is cleared before anything else, so a second call
    // throws.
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
