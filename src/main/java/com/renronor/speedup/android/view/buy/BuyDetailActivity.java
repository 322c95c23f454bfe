/*
 * Shows an order summary for one plan before payment. The plan passed in the intent supplies name,
 * device count and price, and a "/vpn/lastPackage" request supplies the end of the current
 * package, from which the new period's start and end dates are computed. Ticking the terms row
 * sets the buy button's enabled state, and the button passes payType, itemId and the plan's
 * packageId on to BuyActivity.
 */
package com.renronor.speedup.android.view.buy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.areacode.NetworkConfig;
import app.base.BaseActivity;
import app.ui.terms.TermsDialog;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.BuyPlanResult;
import com.renronor.speedup.android.bean.LastPackageResult;
import com.renronor.speedup.android.view.login.LoginActivity;

import app.base.http.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BuyDetailActivity extends BaseActivity {

    public TextView titleName;
    public TextView buyDetailPlan;
    public TextView buyDetailCost;
    public TextView buyDetailDevices;
    public TextView buyDetailTotal;
    public RadioButton ruleRadio;
    public TextView bottomText;
    public TextView terms_private;
    public TextView buyDetailType;
    public TextView buyDetailStart;
    public TextView buyDetailEnd;

    public String payType;
    /**
     * Format string read from resources by the view binding; loadPlanDetails fills its placeholder
     * with the device count.
     */
    public String devices_count;
    /**
     * Read from the "dataBean" extra; loadPlanDetails, updateDates and the buy click all read it
     * without a null check.
     */
    public BuyPlanResult.DataBean dataBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName.setText(R.string.buy_detail);
        loadPlanDetails();
    }

    public final void loadPlanDetails() {
        Intent intent = getIntent();
        payType = intent.getStringExtra("payType");
        String payName = intent.getStringExtra("payName");
        // The extra must be present, since the fields below are read from it directly.
        dataBean = (BuyPlanResult.DataBean) intent.getSerializableExtra("dataBean");
        buyDetailPlan.setText(dataBean.getPackageName());
        buyDetailDevices.setText(String.format(devices_count, dataBean.getDeviceCount()));
        double price = dataBean.getPrice();
        // A discount price of exactly 0 means no discount, so the list price is kept; e.g. price
        // 9.99 with discount 7.99 shows "$ 7.99" as both cost and total.
        if (dataBean.getDiscountPrice() != 0) {
            price = dataBean.getDiscountPrice();
        }
        // %s formats the double with its toString form, so 7.99 prints as "7.99" and 10 prints as
        // "10.0".
        buyDetailCost.setText(String.format("$ %s", price));
        buyDetailTotal.setText(String.format("$ %s", price));
        bottomText.setText(R.string.buy);
        terms_private.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//带下划线
        buyDetailType.setText(payName == null ? "" : payName);

        ParamsInfo info = new ParamsInfo();
        info.setUrl("/vpn/lastPackage");
        info.setaClass(LastPackageResult.class);
        info.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onFail(FailResult failResult) {
                // On any failure the dates are computed from today; a login-expired code also
                // shows the message and opens the login screen.
                updateDates(null);
                if (NetworkConfig.LOGIN_EXPIRED_CODE.equals(failResult.getCode())) {
                    showToast(failResult.getMsg());
                    openActivity(LoginActivity.class);
                }
            }

            @Override
            public void onSuccess(Object data) {
                try {
                    // Any failure in reading the end time, including a null data object, falls
                    // back to today.
                    LastPackageResult result = (LastPackageResult) data;
                    updateDates(result.getData().getEndTime());
                } catch (Exception e) {
                    updateDates(null);
                }
            }
        });

        ApiClient.request(info);
    }

    /**
     * Parses endTime as yyyy-MM-dd, shows it as the start, and adds the plan's duration in days
     * for the end; e.g. with a duration of 30 the end shows 30 days after the start, both as
     * yyyy/MM/dd.
     */
    public final void updateDates(String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {
            // With no current package end, the new period starts today.
            if (TextUtils.isEmpty(endTime)) {
                endTime = format.format(new Date());
            }
            Date date = format.parse(endTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Adding to DAY_OF_YEAR rolls over months and years, so a duration that crosses a year
            // end still gives a valid date.
            cal.add(Calendar.DAY_OF_YEAR, dataBean.getDuration());
            if (buyDetailStart != null) {
                buyDetailStart.setText(displayFormat.format(date));
                buyDetailEnd.setText(displayFormat.format(cal.getTime()));
            }
        } catch (ParseException e) {
            // A malformed end time is only printed, leaving the date fields unchanged.
            e.printStackTrace();
        }
    }

    public void onViewClicked(View view) {
        switch ( view.getId() ){
            case R.id.title_back:
                finish();
                break;
            case R.id.rule_radio_container:
                // The row toggles the radio itself, since tapping a checked RadioButton does not
                // uncheck it, and the buy button's enabled state then follows the check.
                ruleRadio.setChecked(!ruleRadio.isChecked());
                setViewEnabled(bottomText, ruleRadio.isChecked());
                break;
            case R.id.bottom_text:
                Intent intent = new Intent(this, BuyActivity.class);
                intent.putExtra("payType", payType);
                // itemId is forwarded from this screen's own intent, defaulting to 0.
                intent.putExtra("itemId", getIntent().getIntExtra("itemId",0));
                intent.putExtra("packageId", dataBean.getPackageId());
                startActivity(intent);
                break;
            case R.id.detail_private:
                TermsDialog termsDialog = new TermsDialog(BuyDetailActivity.this, R.layout.dialog_terms, 600, 330);
                termsDialog.show();

                break;
        }
    }
}
