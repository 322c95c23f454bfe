/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view
 * under the source root and stores it in the fragment's fields. For five of those views it also
 * installs a click listener that forwards to the fragment's onViewClicked. Those five clickable
 * views are kept in this object's own fields so that unbind can later detach their listeners. The
 * constructor also copies four strings from the app resources into the fragment. unbind is meant
 * to run once after construction; it clears the fragment's view fields and the listeners, and a
 * second call throws.
 */
package com.renronor.speedup.android.view.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how unbind detects a repeated call.
   */
  public HomeFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on this view; the four view fields
   * below follow the same pattern.
   */
  public View viewHomeScale;

  public View viewHomeEmpty;

  public View viewVipEndTime;

  public View viewVipFreeTime;

  public View viewConnect;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // requested class, so a layout change shows up here rather than later as a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewLayout = Utils.findRequiredViewAsType(source, R.id.recyclerView_layout, "field 'recyclerViewLayout'", RelativeLayout.class);
    target.routContainer = Utils.findRequiredViewAsType(source, R.id.rout_container, "field 'routContainer'", RelativeLayout.class);
    // The view is fetched once as a plain View and then cast, so the same object serves as the
    // typed fragment field, the stored listener holder and the click source.
    view = Utils.findRequiredView(source, R.id.home_scale, "field 'home_scale' and method 'onViewClicked'");
    target.home_scale = Utils.castView(view, R.id.home_scale, "field 'home_scale'", LinearLayout.class);
    viewHomeScale = view;
    // The debouncing listener drops repeat taps that arrive in quick succession. Every clickable
    // view here routes to the same onViewClicked, which receives the tapped view to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_empty, "field 'home_empty' and method 'onViewClicked'");
    // Stored without a cast, so any view type at this id is accepted.
    target.home_empty = view;
    viewHomeEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip_end_time, "field 'llVipEndTime' and method 'onViewClicked'");
    target.llVipEndTime = Utils.castView(view, R.id.ll_vip_end_time, "field 'llVipEndTime'", LinearLayout.class);
    viewVipEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipEndTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_end_time, "field 'tvVipEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_free_time, "field 'llVipFreeTime' and method 'onViewClicked'");
    target.llVipFreeTime = Utils.castView(view, R.id.ll_free_time, "field 'llVipFreeTime'", LinearLayout.class);
    viewVipFreeTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVipFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_free_time, "field 'tvVipFreeTime'", TextView.class);
    target.ivConnectionStatus = Utils.findRequiredViewAsType(source, R.id.iv_connection_status, "field 'ivConnectionStatus'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_connect, "field 'ivConnect' and method 'onViewClicked'");
    target.ivConnect = Utils.castView(view, R.id.iv_connect, "field 'ivConnect'", ImageView.class);
    viewConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", Banner.class);

    // Strings are resolved through the source view's context, so they follow that context's
    // current locale and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.version_update_title = res.getString(R.string.version_update_title);
    target.version_update_content = res.getString(R.string.version_update_content);
    target.version_update_now = res.getString(R.string.version_update_now);
    target.cancel = res.getString(R.string.cancel);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a second unbind hit the check above and throw.
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewLayout = null;
    target.routContainer = null;
    target.home_scale = null;
    target.home_empty = null;
    target.llVipEndTime = null;
    target.tvVipEndTime = null;
    target.llVipFreeTime = null;
    target.tvVipFreeTime = null;
    target.ivConnectionStatus = null;
    target.ivConnect = null;
    target.bannerView = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so these views no
    // longer reference it.
    viewHomeScale.setOnClickListener(null);
    viewHomeScale = null;
    viewHomeEmpty.setOnClickListener(null);
    viewHomeEmpty = null;
    viewVipEndTime.setOnClickListener(null);
    viewVipEndTime = null;
    viewVipFreeTime.setOnClickListener(null);
    viewVipFreeTime = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;
  }
}
