/*
 * Settings screen fragment that shows the signed-in account name and routes taps on its menu rows
 * to other screens, a store rating action, or logout. initViews reads the login type from stored
 * preferences to pick which account value to show. onViewClicked dispatches on the tapped view's
 * id. The logout row only opens a confirmation dialog, and logout itself stops the VPN, sends a
 * logout request and returns to the login screen.
 */
package com.renronor.speedup.android.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseFragment;
import app.promo.InviteHelper;
import app.promo.PromoUtils;
import app.base.http.ApiClient;
import app.base.util.PrefsStore;
import app.vpn.VpnConnectManager;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.base.widget.ExitDialog;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.renronor.speedup.android.view.menu.AccountDetailActivity;
import com.renronor.speedup.android.view.menu.ClauseInfoActivity;
import com.renronor.speedup.android.view.menu.ContactUsActivity;
import com.renronor.speedup.android.view.menu.LanguageSetActivity;
import com.renronor.speedup.android.view.menu.MessagesActivity;

public class SettingsFragment extends BaseFragment {
    public ImageView ivAvatar;
    public TextView tvAccount;
    public LinearLayout llMsg;
    public LinearLayout llHeadset;
    public LinearLayout llInfo;
    public LinearLayout llLanguage;
    public LinearLayout llLogout;
    public LinearLayout llGoogleScore;
    public TextView tvMsgCount;

    @Override
    public void initViews() {
        super.initViews();
        // Only an exact "email" login type shows the email; any other value, including a missing
        // one, falls back to the username.
        if ("email".equals(PrefsStore.get("loginType"))) {
            tvAccount.setText(PrefsStore.get("email"));
        } else {
            tvAccount.setText(PrefsStore.get("username"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_logout:
                // logout is passed as a method reference, so nothing is torn down until the dialog
                // invokes it.
                new ExitDialog(getActivity(),
                        R.string.logot_tip,
                        R.string.set_name_07,
                        R.string.cancel,
                        this::logout).show();
                break;

            case R.id.iv_avatar:
                startActivity(new Intent(getActivity(), AccountDetailActivity.class));
                break;

            case R.id.ll_msg:
                openActivity(MessagesActivity.class);
                break;

            case R.id.ll_headset:
                openActivity(ContactUsActivity.class);
                break;

            case R.id.ll_info:
                openActivity(ClauseInfoActivity.class);
                break;

            case R.id.ll_language:
                startActivity(new Intent(getActivity(), LanguageSetActivity.class));
                break;

            case R.id.ll_google_score:
                // 打开google play
                PromoUtils.openPlayStore(getActivity());
                // Both calls run on every tap of this row, one after the other.
                InviteHelper.submitInviteComment(getActivity());
                break;
        }
    }

    public final void logout() {
        // The VPN connection is torn down first, before the logout request is sent and the screen
        // is left.
        VpnConnectManager.getInstance(getActivity()).detachIfConnected();
        VpnConnectManager.getInstance(getActivity()).sendDisconnectRequest();
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setUrl("/auth/logout");
        paramsInfo.setaClass(FailResult.class);
        // Both listener methods are empty, so neither a failed nor a successful logout request
        // changes what happens next.
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult failResult) {
            }

            @Override
            public void onSuccess(Object successResult) {
            }
        });
        ApiClient.request(paramsInfo);

        // The login screen is opened right after the request is issued, without waiting for its
        // response. Finishing the host activity removes the settings screen from the back stack.
        openActivity(LoginActivity.class);
        getActivity().finish();
    }
}
