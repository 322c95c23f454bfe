/*
 * Shows the signed-in user's name and the first in-use package from the purchase history, and
 * hands the whole history, split by status, to the purchase-record screen. onCreate fills the
 * title bar and the name from PrefsStore, then loadHistory sends the request. The success callback
 * refills the three status lists, and onViewClicked later puts those lists into the Intent for
 * BuyRecodeActivity. AccountDetailActivity_ViewBinding assigns the view fields from outside and
 * its unbind sets them back to null, so the network callbacks check for null before touching
 * views.
 */
package com.renronor.speedup.android.view.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.PrefsStore;
import app.areacode.NetworkConfig;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.BuyRecordResult;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息展示
 */
public class AccountDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    public ImageView titleMenu;
    public TextView titleName;
    public ImageView titleBuy;

    public TextView accountDetailName;
    public TextView accountDetailTitle;
    public TextView accountDetailStart;
    public TextView accountDetailEnd;
    public TextView accountDetailDevices;
    public View account_detail_empty;
    public View account_detail_container;

    /**
     * Purchase records grouped by status: 1 goes here, 2 goes to datasPre, anything else goes to
     * datasLost. They stay empty until a load succeeds, so opening the record screen before that
     * passes three empty lists.
     */
    public ArrayList<BuyRecordResult.DataBean> datasIng = new ArrayList<>();
    public ArrayList<BuyRecordResult.DataBean> datasPre = new ArrayList<>();
    public ArrayList<BuyRecordResult.DataBean> datasLost = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleMenu.setImageResource(R.mipmap.icon_nav_back);
        titleName.setText(R.string.account_detail_title);
        titleBuy.setImageResource(R.mipmap.lishi);
        // The key for the shown name depends on loginType: "email" reads the email entry, and any
        // other value, null included, reads username. A missing entry is shown as empty text
        // rather than null.
        String loginType = PrefsStore.get("loginType");
        String showName = "";
        if ("email".equals(loginType)) { // 邮箱登录
            showName = PrefsStore.get("email");
        } else {
            showName = PrefsStore.get("username");
        }
        if (showName == null) {
            showName = "";
        }
        accountDetailName.setText(showName);
        loadHistory();
    }

    /**
     * Handles the clicks forwarded by the binding. title_buy and account_detail_record share one
     * branch that sends the current lists, and nowAdd and buy both open MainNewActivity, differing
     * only in actionType "0" or "1".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_menu:
                finish();
                break;
            case R.id.title_buy:
            case R.id.account_detail_record:
                Intent intent = new Intent(AccountDetailActivity.this, BuyRecodeActivity.class);
                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so each list can go into the Bundle.
                // BuyRecodeActivity reads them back under these same three keys, so a renamed key
                // here must be renamed there too.
                bundle.putSerializable("datas_ing", datasIng);
                bundle.putSerializable("datas_pre", datasPre);
                bundle.putSerializable("datas_lost", datasLost);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.account_detail_nowAdd:
                startActivity(new Intent(AccountDetailActivity.this, MainNewActivity.class)
                        .putExtra("actionType", "0"));
                break;
            case R.id.account_detail_buy:
                startActivity(new Intent(AccountDetailActivity.this, MainNewActivity.class)
                        .putExtra("actionType", "1"));
                break;
        }
    }

    /**
     * Shows the loading indicator, then builds a ParamsInfo holding the history path,
     * BuyRecordResult as the response type and the listener, and passes it to ApiClient. Both
     * listener paths dismiss the loading indicator first.
     */
    public final void loadHistory() {
        showLoading();
        ParamsInfo info = new ParamsInfo();
        info.setUrl("/vpn/historyPackage");
        info.setaClass(BuyRecordResult.class);
        info.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult response) {
                dismissLoading();
                // Any failure switches to the empty state. The message is toasted unless the code
                // is "102".
                updateEmptyVisible(true);
                if (!"102".equals(response.getCode())) {
                    showToast(response.getMsg());
                }
                // A code equal to NetworkConfig.LOGIN_EXPIRED_CODE toasts the message and replaces this
                // screen with the login screen.
                if (response.getCode().equals(NetworkConfig.LOGIN_EXPIRED_CODE)) {
                    showToast(response.getMsg());
                    openActivity(LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoading();
                BuyRecordResult result = (BuyRecordResult) response;
                List<BuyRecordResult.DataBean> data = result.getData();
                // Clearing first keeps a repeated load from duplicating entries. Example: statuses
                // [1, 2, 3, 1] give datasIng two items, datasPre one and datasLost one.
                datasIng.clear();
                datasPre.clear();
                datasLost.clear();
                for (BuyRecordResult.DataBean datum : data) {
                    if (datum.getStatus() == 1) { //使用中
                        datasIng.add(datum);
                    } else if (datum.getStatus() == 2) { //待使用
                        datasPre.add(datum);
                    } else {
                        datasLost.add(datum);
                    }
                }
                // With no status-1 record the empty state is shown, even when pending or lost
                // records exist; those still reach the record screen through the lists.
                if (datasIng == null || datasIng.size() <= 0) {
                    updateEmptyVisible(true);
                    return;
                }
                updateEmptyVisible(false);
                // As in updateEmptyVisible, nothing is shown once unbind has cleared the views.
                if (accountDetailTitle == null) return;
                // Only the first in-use record, in the order the server returned, fills the
                // summary fields.
                BuyRecordResult.DataBean bean = datasIng.get(0);
                accountDetailTitle.setText(bean.getPackageName());
                accountDetailStart.setText(bean.getStartTime());
                accountDetailEnd.setText(bean.getEndTime());
                accountDetailDevices.setText(String.valueOf(bean.getDeviceCount()));
            }
        });
        ApiClient.request(info);

    }

    /**
     * 设置无数据显示及隐藏
     *
     * @param visible
     */
    public final void updateEmptyVisible(boolean visible) {
        // Returns early once unbind has set the views to null, so a response that arrives later
        // changes nothing. true shows the placeholder and hides the container, and false does the
        // reverse.
        if (account_detail_empty == null) return;
        if (visible) {
            account_detail_empty.setVisibility(View.VISIBLE);
            account_detail_container.setVisibility(View.GONE);
        } else {
            account_detail_empty.setVisibility(View.GONE);
            account_detail_container.setVisibility(View.VISIBLE);
        }
    }
}
