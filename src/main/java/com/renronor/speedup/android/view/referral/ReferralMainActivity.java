/*
 * Referral home screen: it shows a QR code and the user's referral code, and offers saving a
 * poster, sharing a text link or viewing rewards. onCreate draws the QR image from shareUrl, then
 * asks /invite/code for the code. A successful reply stores the code in referralCode, shows it,
 * and rebuilds shareUrl from the share_msg string. onViewClicked reads both fields at click time,
 * so a click made before the reply arrives uses their initial values.
 */
package com.renronor.speedup.android.view.referral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.result.StringResult;

import app.base.http.ApiClient;
import app.base.util.QrCodeUtils;

public class ReferralMainActivity extends BaseActivity {

    public ImageView titleBack;
    public TextView titleName;
    public ImageView ivQr;
    public TextView tvReferralCode;
    public LinearLayout llSaveQr;
    public LinearLayout llShare;
    public LinearLayout llGetGift;

    /**
     * The initial value feeds the QR drawn in onCreate. loadReferralCode later replaces it with
     * the full share message, which only the share action uses.
     */
    public String shareUrl = "https://share.example/";
    public String referralCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_referral_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleName.setText(getResources().getString(R.string.set_name_share));

        // 344 x 344 is the pixel size passed to the QR generator; the QR is not redrawn when
        // shareUrl changes later.
        ivQr.setImageBitmap(QrCodeUtils.createQrCode(shareUrl, 344, 344));

        loadReferralCode();

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_save_qr:
                // Passes the current code under the "code" extra, which SharePosterActivity reads
                // in its onCreate.
                startActivity(new Intent(ReferralMainActivity.this, SharePosterActivity.class).putExtra("code", referralCode));
                break;
            case R.id.ll_share:
                // Sends plain text through the system chooser, so the user picks which app
                // receives the message.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(intent, "请选择"));
                break;
            case R.id.ll_get_gift:
                startActivity(new Intent(ReferralMainActivity.this, ReceiveAwardActivity.class));
                break;
        }
    }

    /**
     * get referral code from server
     */
    public final void loadReferralCode() {
        showLoading();

        ParamsInfo info = new ParamsInfo();
        info.setUrl("/invite/code");
        info.setaClass(StringResult.class);
        info.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult result) {
                dismissLoading();
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Object data) {
                dismissLoading();
                StringResult result = (StringResult) data;
                referralCode = result.getData();
                tvReferralCode.setText(result.getData());
                // String.format puts the code into the share_msg template's format specifier. A
                // code ABC gives that message with ABC inserted, then a space and the link.
                shareUrl = String.format(getResources().getString(R.string.share_msg), result.getData()) + " https://share.example/";
            }
        });
        ApiClient.request(info);
    }

}
