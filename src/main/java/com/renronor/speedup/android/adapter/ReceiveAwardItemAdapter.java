/*
 * Shows a list of ReceiveAwardItem rows, each with a user name and a status button, and lets the
 * user claim a reward that has not been received. onBindViewHolder fills each row from items and,
 * for status 0, wires the button to requestAward. requestAward sends the recommend id through
 * ApiClient. On success it marks the item status 1, rebinds that row and sends a broadcast. The
 * activity passed in must be a ReceiveAwardActivity, because the loading indicator is shown and
 * dismissed through that cast.
 */
package com.renronor.speedup.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.ReceiveAwardItem;
import com.renronor.speedup.android.bean.result.StringResult;
import com.renronor.speedup.android.view.referral.ReceiveAwardActivity;

import app.base.http.ApiClient;

import java.util.List;

public class ReceiveAwardItemAdapter extends RecyclerView.Adapter<ReceiveAwardItemAdapter.ReceiveViewHolder> {

  public int layoutId;
  public Activity activity;
  public List<ReceiveAwardItem> items;

  public ReceiveAwardItemAdapter(Activity activity, int layoutId, List<ReceiveAwardItem> items) {
    this.layoutId = layoutId;
    this.activity = activity;
    this.items = items;
  }

  public void setItems(List<ReceiveAwardItem> items) {
    this.items = items;
  }

  @Override
  public ReceiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ReceiveViewHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
  }

  @Override
  public void onBindViewHolder(ReceiveViewHolder holder, int position) {

    holder.tvUserName.setText(items.get(position).getTargetUserName());

    // Only the last row hides its divider; the else branch restores it because a recycled holder
    // may still carry GONE from an earlier last position. With 3 items, only position 2 hides the
    // line.
    if ((getItemCount() - 1) == position) {
      holder.lineView.setVisibility(View.GONE);
    } else {
      holder.lineView.setVisibility(View.VISIBLE);
    }

    // Status 0 shows the not-received label and a click handler. Any other status shows the
    // received label and removes the listener, so a recycled holder cannot start a claim for an
    // item already received.
    if (items.get(position).getStatus() == 0) {
      holder.tvReceiveStatus
          .setText(activity.getResources().getString(R.string.referral_gift_item_not_receive));
      holder.tvReceiveStatus.setBackgroundResource(R.drawable.bg_not_receive_round);
      holder.tvReceiveStatus.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // 点击领取礼包 接口
          requestAward(position, items.get(position));
        }
      });
    } else {
      holder.tvReceiveStatus
          .setText(activity.getResources().getString(R.string.referral_gift_item_received));
      holder.tvReceiveStatus.setBackgroundResource(R.drawable.bg_received_round);
      holder.tvReceiveStatus.setOnClickListener(null);
    }
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so setItems(null) is allowed; setItems itself does not notify
    // the RecyclerView.
    return (items == null) ? 0 : items.size();
  }

  /**
   * 领取奖励
   */
  public final void requestAward(final int position, final ReceiveAwardItem item) {

    ((ReceiveAwardActivity) activity).showLoading();

    ParamsInfo pi = new ParamsInfo();
    // The reward is claimed by the item's recommend id in the request path; the response is parsed
    // as StringResult, but onSuccess ignores its contents.
    pi.setUrl("/invite/take/" + item.getRecommendId());
    pi.setaClass(StringResult.class);
    pi.setListener(new ParamsInfo.OnListener() {
      @Override
      public void onFail(FailResult fail) {
        ((ReceiveAwardActivity) activity).dismissLoading();
        Toast.makeText(activity, fail.getMsg(), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onSuccess(Object o) {
        ((ReceiveAwardActivity) activity).dismissLoading();
        // Changing the item in place updates the shared list entry, so the rebind triggered by
        // notifyItemChanged shows the received state; the item is passed as the payload.
        item.setStatus(1);
        notifyItemChanged(position, item);

        // Sent only on success; on failure the server message is shown in a toast and the item
        // status stays unchanged.
        activity.sendBroadcast(new Intent("TAKE_FREE_TIME_SUCCESS"));
      }
    });
    ApiClient.request(pi);

  }

  public class ReceiveViewHolder extends RecyclerView.ViewHolder {

    public TextView tvUserName;
    public TextView tvReceiveStatus;
    public View lineView;

    public ReceiveViewHolder(View itemView) {
      super(itemView);
      // Fills tvUserName, tvReceiveStatus and lineView from the item view; a missing id makes
      // construction fail.
      ButterKnife.bind(this, itemView);
    }
  }
}
