/*
 * Finds the user name text, the receive status text and the divider line in one item view and
 * stores them in the given ReceiveAwardItemAdapter.ReceiveViewHolder. The findRequired lookups
 * throw if an id is absent. unbind clears those three fields and the held target.
 */
package com.renronor.speedup.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renronor.speedup.android.R;

public class ReceiveAwardItemAdapter$ReceiveViewHolder_ViewBinding implements
    Unbinder {

  public ReceiveAwardItemAdapter.ReceiveViewHolder target;

  public ReceiveAwardItemAdapter$ReceiveViewHolder_ViewBinding(
      ReceiveAwardItemAdapter.ReceiveViewHolder target, View view) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvReceiveStatus = Utils
        .findRequiredViewAsType(view, R.id.tv_receive_status, "field 'tvReceiveStatus'", TextView.class);
    target.lineView = Utils.findRequiredView(view, R.id.line, "field 'lineView'");
  }

  @Override
  public void unbind() {
    ReceiveAwardItemAdapter.ReceiveViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes any later unbind call hit the null check above and
    // throw.
    this.target = null;

    target.tvUserName = null;
    target.tvReceiveStatus = null;
    target.lineView = null;
  }
}
