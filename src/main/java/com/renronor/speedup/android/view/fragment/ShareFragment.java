/*
 * Referral screen fragment. On setup it shows a QR image and asks the server for the user's invite
 * code. Its buttons open a poster screen, a text share sheet or a reward screen. loadInviteCode
 * stores the returned code in inviteCode and rebuilds shareText from it. onViewClicked reads both
 * fields later, so taps before the request succeeds use their initial values.
 */
package com.renronor.speedup.android.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseFragment;
import app.base.http.ApiClient;
import app.base.util.QrCodeUtils;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.result.StringResult;
import com.renronor.speedup.android.view.referral.ReceiveAwardActivity;
import com.renronor.speedup.android.view.referral.SharePosterActivity;

public class ShareFragment extends BaseFragment {

    /**
     * Stays empty until loadInviteCode succeeds, so until then the poster screen receives an empty
     * code.
     */
    public String inviteCode = "";
    /**
     * Replaced on success by the localized share message with the invite code filled in.
     */
    public String shareText = "https://referral-site.example/";

    public ImageView ivQr;
    public TextView tvReferralCode;
    public LinearLayout llSaveQr;
    public LinearLayout llShare;
    public LinearLayout llGetGift;

    @Override
    public void initViews() {
        super.initViews();
        // The QR bitmap is built at 344 by 344 pixels from a fixed address and does not depend on
        // the invite code.
        ivQr.setImageBitmap(QrCodeUtils.createQrCode("https://referral-site.example/", 344, 344));
        loadInviteCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_share;
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_save_qr:
                startActivity(new Intent(getActivity(), SharePosterActivity.class).putExtra("code", inviteCode));
                break;
            case R.id.ll_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is read from shareText at tap time, so it reflects the latest
                // successful code load.
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(sendIntent, "请选择"));
                break;
            case R.id.ll_get_gift:
                startActivity(new Intent(getActivity(), ReceiveAwardActivity.class));
                break;
        }
    }

    public final void loadInviteCode() {
        showLoading();
        ParamsInfo paramsInfo = new ParamsInfo();
        paramsInfo.setUrl("/invite/code");
        paramsInfo.setaClass(StringResult.class);
        paramsInfo.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult failResult) {
                // Both callbacks dismiss the loading indicator started above, so it is taken down
                // whichever way the request ends.
                dismissLoading();
                showToast(failResult.getMsg());
            }

            @Override
            public void onSuccess(Object successResult) {
                dismissLoading();
                StringResult result = (StringResult) successResult;
                inviteCode = result.getData();
                tvReferralCode.setText(result.getData());
                // The share_msg resource is used as a format string with the code as its argument,
                // and the referral site address is appended after a space.
                shareText = String.format(getResources().getString(R.string.share_msg), result.getData()) + " https://referral-site.example/";
            }
        });
        ApiClient.request(paramsInfo);
    }
}
