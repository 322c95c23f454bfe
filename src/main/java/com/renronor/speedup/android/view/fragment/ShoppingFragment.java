/*
 * Plan purchase fragment. It loads purchasable plans from the server into a list, lets the user
 * pick one, and passes the pick to the buy screen. Every successful load rebuilds plans from the
 * server data and appends one extra entry of plan type 2, which opens the contact screen instead
 * of being selectable. selectedPlan is the state shared by the list click handler, loadPlans and
 * onClickBack; the confirm button does nothing while it is null. updateEmptyState switches between
 * the empty view and the list depending on whether plans has entries.
 */
package com.renronor.speedup.android.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlanAdapter;
import app.areacode.NetworkConfig;
import app.base.BaseFragment;
import app.base.http.ApiClient;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.BuyPlanResult;
import com.renronor.speedup.android.view.buy.BuyTypeActivity;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.renronor.speedup.android.view.menu.ContactUsActivity;

import java.util.ArrayList;
import java.util.Objects;

public class ShoppingFragment extends BaseFragment {

    public PlanAdapter adapter;
    /**
     * Null until a plan is picked or a load puts a selectable plan first; a failed load does not
     * clear it.
     */
    public BuyPlanResult.DataBean selectedPlan;
    public ArrayList<BuyPlanResult.DataBean> plans = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView bottomText;
    public View home_empty;
    public View recyclerView_layout;

    @Override
    public void initViews() {
        super.initViews();
        // 底部按钮
        bottomText.setText(R.string.sure);

        // 套餐列表
        adapter = new PlanAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PlanAdapter.OnPlanClickListener() {
            @Override
            public void onPlanClick(BuyPlanResult.DataBean bean, int position) {
                // A type 2 entry never becomes the selection; it only leads to the contact screen.
                if (bean.getPlanType() == 2) {
                    startActivity(new Intent(getActivity(), ContactUsActivity.class));
                } else {
                    selectedPlan = bean;
                    // Updating the adapter's highlighted position alongside selectedPlan keeps the
                    // visible highlight and the plan sent to checkout in step.
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        loadPlans();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    public void onClickBack(View v) {
        switch (v.getId()) {
            case R.id.bottom_text:
                // Without a selection the tap is ignored, so the buy screen is never opened with
                // no plan.
                if (selectedPlan == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), BuyTypeActivity.class);
                Bundle bundle = new Bundle();
                // The plan is sent as a Serializable extra under the key dataBean.
                bundle.putSerializable("dataBean", selectedPlan);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
                // Tapping the empty view retries the load.
                case R.id.home_empty:
                    loadPlans();
                    break;
        }
    }

    public final void loadPlans() {
        showLoading();
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setUrl("/vpn/packages");
        paramsInfo.setaClass(BuyPlanResult.class);
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult failResult) {
                dismissLoading();
                // A failure leaves plans as they were. The list stays visible if an earlier load
                // succeeded, and the empty view shows otherwise.
                updateEmptyState();
                if(!TextUtils.isEmpty(failResult.getMsg())){
                    showToast(failResult.getMsg());
                }

                // A login-expired code sends the user to the login screen and finishes the host
                // activity.
                if(failResult.getCode().equals(NetworkConfig.LOGIN_EXPIRED_CODE)){
                    showToast(failResult.getMsg());
                    openActivity(LoginActivity.class);
                    Objects.requireNonNull(getActivity()).finish();
                }
            }

            @Override
            public void onSuccess(Object successResult) {
                dismissLoading();
                try {
                    BuyPlanResult result = (BuyPlanResult) successResult;
                    // Clearing first keeps repeated loads, such as retries from the empty view,
                    // from duplicating plans or the appended contact entry.
                    plans.clear();
                    plans.addAll(result.getData());
                    // Example: a server list of three plans gives four entries, with positions 0
                    // to 2 selectable and position 3 the contact entry.
                    BuyPlanResult.DataBean dataBean = new BuyPlanResult.DataBean();
                    dataBean.setPlanType(2);
                    plans.add(dataBean);
                    adapter.setPlans(plans);
                    // If the server list is empty, position 0 is the appended type 2 entry, which
                    // is never selected.
                    adapter.setSelectedPosition(0);
                    adapter.notifyDataSetChanged();
                    // When the server list is non-empty, its first plan becomes the selection,
                    // matching the highlight at position 0.
                    if(plans!=null&&plans.size()>0&&plans.get(0).getPlanType()!=2){
                        selectedPlan = plans.get(0);
                    }
                } catch (Exception e) {
                    // If anything above throws, such as a failed cast, the error is only printed.
                    // plans may then be left cleared, and updateEmptyState below shows the empty
                    // view.
                    e.printStackTrace();
                }
                updateEmptyState();
            }
        });
        ApiClient.request(paramsInfo);
    }

    // 更新页面的空置状态
    public final void updateEmptyState() {
        // After a load that completes without an exception, plans holds at least the appended
        // entry. The empty view therefore shows only before any load succeeds or when the rebuild
        // was interrupted.
        if (plans == null || plans.size() == 0) {
            // Views are only toggled while home_empty is bound, so calls made before the views
            // exist do nothing.
            if(home_empty!=null) {
                home_empty.setVisibility(View.VISIBLE);
                recyclerView_layout.setVisibility(View.GONE);
            }
        } else {
            if(home_empty!=null) {
                home_empty.setVisibility(View.GONE);
                recyclerView_layout.setVisibility(View.VISIBLE);
            }
        }
    }
}
