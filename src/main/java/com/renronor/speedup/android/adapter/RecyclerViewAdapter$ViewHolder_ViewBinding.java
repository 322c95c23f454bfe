/*
 * Fills the RecyclerViewAdapter.ViewHolder fields from one item view, so the same holder class can
 * serve several row layouts. Every lookup is optional: an id absent from the inflated layout
 * leaves that field null instead of failing. For that reason the adapter should only touch the
 * fields that each item type's layout provides. unbind sets all twenty fields and the target
 * reference to null, and a second call throws IllegalStateException.
 */
package com.renronor.speedup.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class RecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {

  public RecyclerViewAdapter.ViewHolder target;

  public RecyclerViewAdapter$ViewHolder_ViewBinding(RecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findOptionalViewAsType returns null for a missing id but still casts a found view to the
    // given class, so a view of the wrong type fails here.
    target.item_name = Utils.findOptionalViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.item_des = Utils.findOptionalViewAsType(source, R.id.item_des, "field 'item_des'", TextView.class);
    target.item_money = Utils.findOptionalViewAsType(source, R.id.item_money, "field 'item_money'", TextView.class);
    target.item_date = Utils.findOptionalViewAsType(source, R.id.item_date, "field 'item_date'", TextView.class);
    // Fields typed as plain View use findViewById directly; an absent id also yields null, and no
    // cast is needed.
    target.item_sign = source.findViewById(R.id.item_sign);
    target.item_radio_container = source.findViewById(R.id.item_radio_container);
    target.item_container = source.findViewById(R.id.item_container);
    target.item_radio = Utils.findOptionalViewAsType(source, R.id.item_radio, "field 'item_radio'", RadioButton.class);
    target.item_icon = Utils.findOptionalViewAsType(source, R.id.item_icon, "field 'item_icon'", ImageView.class);
    target.item_img = Utils.findOptionalViewAsType(source, R.id.item_img, "field 'item_img'", ImageView.class);
    target.item_start = Utils.findOptionalViewAsType(source, R.id.item_start, "field 'item_start'", TextView.class);
    target.item_end = Utils.findOptionalViewAsType(source, R.id.item_end, "field 'item_end'", TextView.class);
    target.item_cycle = Utils.findOptionalViewAsType(source, R.id.item_cycle, "field 'item_cycle'", TextView.class);
    target.item_devices = Utils.findOptionalViewAsType(source, R.id.item_devices, "field 'item_devices'", TextView.class);
    target.item_type = Utils.findOptionalViewAsType(source, R.id.item_type, "field 'item_type'", TextView.class);
    target.llVipTime = Utils.findOptionalViewAsType(source, R.id.ll_vip_time, "field 'llVipTime'", LinearLayout.class);
    target.tvVipTime = Utils.findOptionalViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.tvTimeHint = Utils.findOptionalViewAsType(source, R.id.tv_time_hint, "field 'tvTimeHint'", TextView.class);
    target.item_header = source.findViewById(R.id.item_header);
    target.item_progressBar = source.findViewById(R.id.item_progressBar);
  }

  @Override
  public void unbind() {
    RecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping target first makes a repeated unbind fail at the null check above rather than pass
    // silently.
    this.target = null;

    target.item_name = null;
    target.item_des = null;
    target.item_money = null;
    target.item_date = null;
    target.item_sign = null;
    target.item_radio_container = null;
    target.item_container = null;
    target.item_radio = null;
    target.item_icon = null;
    target.item_img = null;
    target.item_start = null;
    target.item_end = null;
    target.item_cycle = null;
    target.item_devices = null;
    target.item_type = null;
    target.llVipTime = null;
    target.tvVipTime = null;
    target.tvTimeHint = null;
    target.item_header = null;
    target.item_progressBar = null;
  }
}
