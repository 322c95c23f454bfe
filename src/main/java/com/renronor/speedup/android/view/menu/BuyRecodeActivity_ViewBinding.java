/*
 * Uses ButterKnife to bind BuyRecodeActivity's view fields and four clickable views: the three
 * section headers and the back button. Each click goes through a DebouncingOnClickListener to
 * target.onViewClicked. Every view is looked up by id under source, and a required id missing from
 * the layout throws during construction. unbind sets the activity's fields to null and removes the
 * four listeners through the references this class keeps.
 */
package com.renronor.speedup.android.view.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

/**
 * 购买记录
 */
public class BuyRecodeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind so that a second call can be detected.
   */
  public BuyRecodeActivity target;

  public View viewIngLayout;

  public View viewPreLayout;

  public View viewLostLayout;

  public View viewTitleBack;

  public BuyRecodeActivity_ViewBinding(final BuyRecodeActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.recodeIngArrow = Utils.findRequiredViewAsType(source, R.id.recode_ing_arrow, "field 'recodeIngArrow'", ImageView.class);
    target.recodeIngRecyclerView = Utils.findRequiredViewAsType(source, R.id.recode_ing_recyclerView, "field 'recodeIngRecyclerView'", RecyclerView.class);
    // Each header is stored both in the activity's field and in viewIngLayout and its siblings
    // here. unbind removes the listeners through these copies after the activity's fields have
    // been set to null.
    view = Utils.findRequiredView(source, R.id.recode_ing_layout, "field 'recodeIngLayout' and method 'onViewClicked'");
    target.recodeIngLayout = view;
    viewIngLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recodePreArrow = Utils.findRequiredViewAsType(source, R.id.recode_pre_arrow, "field 'recodePreArrow'", ImageView.class);
    target.recodePreRecyclerView = Utils.findRequiredViewAsType(source, R.id.recode_pre_recyclerView, "field 'recodePreRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recode_pre_layout, "field 'recodePreLayout' and method 'onViewClicked'");
    target.recodePreLayout = view;
    viewPreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recodeLostArrow = Utils.findRequiredViewAsType(source, R.id.recode_lost_arrow, "field 'recodeLostArrow'", ImageView.class);
    target.recodeLostRecyclerView = Utils.findRequiredViewAsType(source, R.id.recode_lost_recyclerView, "field 'recodeLostRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recode_lost_layout, "field 'recodeLostLayout' and method 'onViewClicked'");
    target.recodeLostLayout = view;
    viewLostLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the in-use section has an empty placeholder. loadRecords hides it when that list has
    // records.
    target.recode_ing_empty = Utils.findRequiredView(source, R.id.recode_ing_empty, "field 'recode_ing_empty'");
    // title_back has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null. A repeated call
    // finds null and throws IllegalStateException.
    BuyRecodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.recodeIngArrow = null;
    target.recodeIngRecyclerView = null;
    target.recodeIngLayout = null;
    target.recodePreArrow = null;
    target.recodePreRecyclerView = null;
    target.recodePreLayout = null;
    target.recodeLostArrow = null;
    target.recodeLostRecyclerView = null;
    target.recodeLostLayout = null;
    target.recode_ing_empty = null;

    // Removes the four listeners so these views stop referencing the activity through them.
    viewIngLayout.setOnClickListener(null);
    viewIngLayout = null;
    viewPreLayout.setOnClickListener(null);
    viewPreLayout = null;
    viewLostLayout.setOnClickListener(null);
    viewLostLayout = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
