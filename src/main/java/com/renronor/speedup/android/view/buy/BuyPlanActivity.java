/*
 * Shows the plans fetched from /vpn/packages and passes the chosen one to BuyTypeActivity.
 * onCreate connects the adapter to dataList and disables the confirm button. loadPlanList then
 * fills dataList, preselects the first plan as dataBean and enables the button. Tapping a row
 * replaces dataBean and moves the adapter's highlight. updateEmptyView switches between the list
 * and an empty view, and tapping that empty view retries the load. dataList is shared by the
 * adapter and every handler, so it is changed in place and never replaced.
 */
package com.renronor.speedup.android.view.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.areacode.NetworkConfig;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.adapter.RecyclerViewAdapter;
import com.renronor.speedup.android.bean.BuyPlanResult;
import com.renronor.speedup.android.view.login.LoginActivity;

import java.util.ArrayList;

/**
 * 购买套餐
 */
public class BuyPlanActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener {

    public TextView bottomText;
    public TextView title_name;
    public View title_layout;
    public RecyclerView recyclerView;
    public View home_empty;
    public View recyclerView_layout;

    public ArrayList<BuyPlanResult.DataBean> dataList = new ArrayList<>();
    public RecyclerViewAdapter<BuyPlanResult.DataBean> adapter;
    /**
     * The chosen plan. It is null until the first load that returns plans, which is why the
     * confirm click checks it.
     */
    public BuyPlanResult.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_plan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields are used right after super.onCreate, so BuyPlanActivity_ViewBinding must
        // already have bound them by then.
        title_layout.setBackgroundColor(ContextCompat.getColor(this, R.color.zxing_transparent));
        setStatusBarColor(R.color.color_buy_title);
        title_name.setText(R.string.home_buy_plan);
        bottomText.setText(R.string.sure);
        adapter = new RecyclerViewAdapter<>(this, dataList, R.layout.item_buy_plan);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Stays disabled until a load returns at least one plan, so confirm cannot be pressed with
        // nothing chosen.
        setViewEnabled(bottomText, false);
        loadPlanList();
    }


    /**
     * 请求套餐列表
     * /vpn/packages
     */
    public final void loadPlanList() {
        showLoading();
        ParamsInfo params = new ParamsInfo();
        params.setUrl("/vpn/packages");
        params.setaClass(BuyPlanResult.class);
        params.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult result) {
                dismissLoading();
                updateEmptyView();
                if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                }
                // A code equal to NetworkConfig.LOGIN_EXPIRED_CODE sends the user to login and closes
                // this screen. Any other failure leaves the screen open with the empty view
                // showing.
                if (result.getCode().equals(NetworkConfig.LOGIN_EXPIRED_CODE)) {
                    showToast(result.getMsg());
                    openActivity(LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                try {
                    BuyPlanResult result = (BuyPlanResult) object;
                    // Clearing first means a retry from the empty view replaces the list instead
                    // of adding to it.
                    dataList.clear();
                    dataList.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    if (dataList != null && dataList.size() > 0) {
                        // Preselects the first plan so confirm works without a row tap; the
                        // adapter's selected position is not changed here.
                        dataBean = dataList.get(0);
                        setViewEnabled(bottomText, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateEmptyView();
            }
        });
        ApiClient.request(params);
    }

    /**
     * Shows the empty view when dataList has no items and the list layout otherwise; neither
     * branch does anything when home_empty is not bound.
     */
    public final void updateEmptyView() {
        if (dataList == null || dataList.size() == 0) {
            if (home_empty != null) {
                home_empty.setVisibility(View.VISIBLE);
                recyclerView_layout.setVisibility(View.GONE);
            }
        } else {
            if (home_empty != null) {
                home_empty.setVisibility(View.GONE);
                recyclerView_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles the three clicks bound in BuyPlanActivity_ViewBinding, telling them apart by view
     * id. Confirm sends dataBean under the key "dataBean", and BuyTypeActivity forwards it
     * unchanged to BuyDetailActivity.
     */
    public void onClickBack(View view) {
        switch (view.getId()) {
            case R.id.bottom_text:
                if (dataBean == null) return;
                Intent intent = new Intent(this, BuyTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataBean", dataBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.home_empty:
                loadPlanList();
                break;
            case R.id.title_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter built over dataList, so it indexes that same list.
        // notifyDataSetChanged redraws every row, which removes the old highlight.
        dataBean = dataList.get(position);
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }


}
