/*
 * Uses ButterKnife to connect AccountDetailActivity's layout to its public view fields and its
 * click handler, and undoes that in unbind. The constructor looks up each view by id under source
 * and assigns the ones the activity keeps as fields. It also puts a debouncing listener on five
 * clickable views, and each listener forwards to target.onViewClicked. This class keeps its own
 * references to those five views so unbind can remove their listeners after it has set the
 * activity's fields to null.
 */
package com.renronor.speedup.android.view.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

/**
 * 用户信息展示
 */
public class AccountDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  public AccountDetailActivity target;

  public View viewTitleMenu;

  public View viewTitleBuy;

  public View viewRecord;

  public View viewNowAdd;

  public View viewBuy;

  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field or method in that error. Every id looked up here must therefore exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.title_menu, "field 'titleMenu' and method 'onViewClicked'");
    target.titleMenu = Utils.castView(view, R.id.title_menu, "field 'titleMenu'", ImageView.class);
    viewTitleMenu = view;
    // DebouncingOnClickListener ignores a click that follows another before the first has settled,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_buy, "field 'titleBuy' and method 'onViewClicked'");
    target.titleBuy = Utils.castView(view, R.id.title_buy, "field 'titleBuy'", ImageView.class);
    viewTitleBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountDetailName = Utils.findRequiredViewAsType(source, R.id.account_detail_name, "field 'accountDetailName'", TextView.class);
    target.accountDetailTitle = Utils.findRequiredViewAsType(source, R.id.account_detail_title, "field 'accountDetailTitle'", TextView.class);
    target.accountDetailStart = Utils.findRequiredViewAsType(source, R.id.account_detail_start, "field 'accountDetailStart'", TextView.class);
    target.accountDetailEnd = Utils.findRequiredViewAsType(source, R.id.account_detail_end, "field 'accountDetailEnd'", TextView.class);
    target.accountDetailDevices = Utils.findRequiredViewAsType(source, R.id.account_detail_devices, "field 'accountDetailDevices'", TextView.class);
    target.account_detail_empty = Utils.findRequiredView(source, R.id.account_detail_empty, "field 'account_detail_empty'");
    target.account_detail_container = Utils.findRequiredView(source, R.id.account_detail_container, "field 'account_detail_container'");
    // account_detail_record has no field in the activity. Only its click is bound, and the view is
    // kept in viewRecord so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.account_detail_record, "method 'onViewClicked'");
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_detail_nowAdd, "method 'onViewClicked'");
    viewNowAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_detail_buy, "method 'onViewClicked'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is set to null. The activity's fields can
    // still be cleared through that local, and a second call finds null and throws.
    AccountDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMenu = null;
    target.titleName = null;
    target.titleBuy = null;
    target.accountDetailName = null;
    target.accountDetailTitle = null;
    target.accountDetailStart = null;
    target.accountDetailEnd = null;
    target.accountDetailDevices = null;
    target.account_detail_empty = null;
    target.account_detail_container = null;

    // Removing each listener stops these views from holding the anonymous listeners, which
    // reference the activity.
    viewTitleMenu.setOnClickListener(null);
    viewTitleMenu = null;
    viewTitleBuy.setOnClickListener(null);
    viewTitleBuy = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewNowAdd.setOnClickListener(null);
    viewNowAdd = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}
