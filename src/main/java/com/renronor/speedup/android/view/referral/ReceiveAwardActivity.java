/*
 * Shows the invite rewards fetched from the server's /invite/list endpoint in a RecyclerView, with
 * pull-to-refresh and an empty-state panel. onCreate builds the adapter over the items list, then
 * calls loadAwards once directly and again on every swipe gesture. loadAwards shows a loading
 * indicator. Its listener clears the indicator and the refresh spinner, then switches between the
 * list and the no-data panel and writes the entry count into tvSuccessCount. The view fields must
 * already be filled by ReceiveAwardActivity_ViewBinding when onCreate reads them after
 * super.onCreate.
 */
package com.renronor.speedup.android.view.referral;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.adapter.ReceiveAwardItemAdapter;
import com.renronor.speedup.android.bean.ReceiveAwardItem;
import com.renronor.speedup.android.bean.result.ItemReceiveAward;

import app.base.http.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAwardActivity extends BaseActivity {

    public ImageView titleBack;
    public TextView titleName;
    public RecyclerView rlvReferral;
    public SwipeRefreshLayout srefresh;
    public LinearLayout llNoData;

    /**
     * Starts empty and is handed to the adapter when the adapter is built; later results reach the
     * adapter through setItems rather than being added here.
     */
    public List<ReceiveAwardItem> items = new ArrayList<>();
    public ReceiveAwardItemAdapter adapter;
    public TextView tvSuccessCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_award;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleName.setText(getResources().getString(R.string.set_name_share));

        adapter = new ReceiveAwardItemAdapter(ReceiveAwardActivity.this, R.layout.item_receive_award, items);
        rlvReferral.setLayoutManager(new LinearLayoutManager(this));
        rlvReferral.setAdapter(adapter);

        srefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAwards();
            }
        });

        // This is the first load when the screen opens; the refresh listener above handles every
        // later reload.
        loadAwards();

    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.title_back) {
            finish();
        }
    }

    /**
     * Both callbacks call this first, so the loading dialog and the swipe spinner are cleared on
     * every outcome, whether the load came from onCreate or from a swipe.
     */
    public final void finishRefreshing() {
        dismissLoading();
        srefresh.setRefreshing(false);
    }

    public final void loadAwards() {
        showLoading();
        ParamsInfo info = new ParamsInfo();
        info.setUrl("/invite/list");
        info.setaClass(ItemReceiveAward.class);
        info.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult result) {
                finishRefreshing();
                showToast(result.getMsg());

                llNoData.setVisibility(View.VISIBLE);
                rlvReferral.setVisibility(View.GONE);
                tvSuccessCount.setText("0");
            }

            @Override
            public void onSuccess(Object data) {
                finishRefreshing();
                ItemReceiveAward obj = (ItemReceiveAward) data;
                List items = obj.getData();
                // Null or empty data gets the same screen as a failure: no-data panel shown, list
                // hidden, count "0". With 3 entries the list is shown and the count text becomes
                // "3".
                if (items == null || items.size() == 0) {
                    llNoData.setVisibility(View.VISIBLE);
                    rlvReferral.setVisibility(View.GONE);
                    tvSuccessCount.setText("0");
                } else {
                    llNoData.setVisibility(View.GONE);
                    rlvReferral.setVisibility(View.VISIBLE);
                    tvSuccessCount.setText("" + items.size());

                    // notifyDataSetChanged redraws every row, because the whole list is replaced
                    // rather than changed item by item.
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        ApiClient.request(info);
    }

}
