/*
 * Uses ButterKnife to bind ClauseInfoActivity's title bar, section titles, contents, arrows and
 * header layouts. The back button and both headers get a DebouncingOnClickListener that forwards
 * to target.onViewClicked. Every lookup is by id under source, and a missing id or a view of the
 * wrong type throws during construction. unbind sets the activity's fields to null and removes the
 * three listeners through the references this class keeps.
 */
package com.renronor.speedup.android.view.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

/**
 * 使用条款和隐私协议
 */
public class ClauseInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set to null by unbind so that a repeated unbind can be detected.
   */
  public ClauseInfoActivity target;

  public View viewTitleBack;

  public View viewContent1;

  public View viewContent2;

  public ClauseInfoActivity_ViewBinding(final ClauseInfoActivity target, View source) {
    this.target = target;

    View view;
    // title_back is both a field and a click target. castView checks that the view is an ImageView
    // and fails with the field description if it is not.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'tvContent1'", TextView.class);
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'ivArrow1'", ImageView.class);
    // Headers are cast to LinearLayout, so the layout must use that type for ll_content1 and
    // ll_content2.
    view = Utils.findRequiredView(source, R.id.ll_content1, "field 'llContent1' and method 'onViewClicked'");
    target.llContent1 = Utils.castView(view, R.id.ll_content1, "field 'llContent1'", LinearLayout.class);
    viewContent1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'tvContent2'", TextView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'ivArrow2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_content2, "field 'llContent2' and method 'onViewClicked'");
    target.llContent2 = Utils.castView(view, R.id.ll_content2, "field 'llContent2'", LinearLayout.class);
    viewContent2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the target available for clearing after this.target is set to null. A
    // second call finds null and throws IllegalStateException.
    ClauseInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleName = null;
    target.tvTitle1 = null;
    target.tvContent1 = null;
    target.ivArrow1 = null;
    target.llContent1 = null;
    target.tvTitle2 = null;
    target.tvContent2 = null;
    target.ivArrow2 = null;
    target.llContent2 = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewContent1.setOnClickListener(null);
    viewContent1 = null;
    viewContent2.setOnClickListener(null);
    viewContent2 = null;
  }
}
