/*
 * Lets the user pick a payment method for the plan chosen in BuyPlanActivity, then opens
 * BuyDetailActivity with it. onCreate disables confirm and calls loadPayTypes, which reads the
 * payMethod list from /app/config, fills dataList and preselects the first method. A row tap
 * overwrites payType, payName and itemId. Confirm sends those three values, plus the incoming
 * "dataBean" extra unchanged.
 */
package com.renronor.speedup.android.view.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.areacode.NetworkConfig;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.adapter.RecyclerViewAdapter;
import com.renronor.speedup.android.bean.PayTypeResult;
import com.renronor.speedup.android.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买详情 type 选择
 */
public class BuyTypeActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener {
    public TextView bottomText;
    public TextView titleName;
    public RecyclerView recyclerView;
    public RecyclerViewAdapter<PayTypeResult.DataBean.PayMethodBean> adapter;
    public ArrayList<PayTypeResult.DataBean.PayMethodBean> dataList = new ArrayList<>();
    /**
     * English name of the chosen method; empty or null means nothing is chosen, and confirm is
     * blocked. Every place that sets it also sets payName and itemId.
     */
    public String payType;
    public String payName;
    public int itemId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName.setText(R.string.buy_detail_type);
        bottomText.setText(R.string.sure);
        adapter = new RecyclerViewAdapter<>(this, dataList, R.layout.item_pay_type);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        setViewEnabled(bottomText, false);
        loadPayTypes();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bottom_text:
                // payType stays null until a load returns at least one method, so this check
                // ignores confirm until then.
                if (TextUtils.isEmpty(payType)) return;
                Intent intent = new Intent(BuyTypeActivity.this, BuyDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("payType", payType);
                bundle.putString("payName", payName);
                bundle.putInt("itemId", itemId);
                // Passed on from the intent that started this screen, so BuyDetailActivity
                // receives the plan without this screen reading it.
                bundle.putSerializable("dataBean", getIntent().getSerializableExtra("dataBean"));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求支付类型
     */
    public final void loadPayTypes() {
        showLoading();
        ParamsInfo params = new ParamsInfo();
        params.setUrl("/app/config");
        params.setaClass(PayTypeResult.class);
        params.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult result) {
                dismissLoading();
                // The constant is the receiver, so a null code just fails the test. Other failures
                // only hide the loading view and leave an empty list and a disabled button. Unlike
                // BuyPlanActivity, this screen stays open after opening login.
                if (NetworkConfig.LOGIN_EXPIRED_CODE.equals(result.getCode())) {
                    showToast(result.getMsg());
                    openActivity(LoginActivity.class);
                }
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                PayTypeResult result = (PayTypeResult) object;
                List<PayTypeResult.DataBean.PayMethodBean> payList = result.getData().getPayMethod();
                // Appends without clearing; loadPayTypes runs only from onCreate, so the list
                // starts empty.
                dataList.addAll(payList);
                adapter.notifyDataSetChanged();
                if (dataList != null && dataList.size() > 0) {
                    setViewEnabled(bottomText, true);
                    payType = dataList.get(0).getEnglishName();
                    itemId = dataList.get(0).getItemId();
                    payName = dataList.get(0).getPaymentName();
                }
            }
        });
        ApiClient.request(params);
    }

    @Override
    public void onItemClick(View view, int position) {
        // All three values come from the same row, so they always describe one method.
        payType = dataList.get(position).getEnglishName();
        itemId = dataList.get(position).getItemId();
        payName = dataList.get(position).getPaymentName();
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

}
