/*
 * Shows a contact screen where tapping any of the four contact TextViews copies that view's
 * current text through copyToClipboard, and the back view closes the screen.
 * ContactUsActivity_ViewBinding fills the fields and routes every click into onViewClicked.
 */
package com.renronor.speedup.android.view.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;

import com.renronor.speedup.android.R;

public class ContactUsActivity extends BaseActivity {

    public TextView titleName;
    public TextView tvCompanyWeb;
    public TextView tvCompanyQq;
    public TextView tvCompanyWx;
    public TextView tvCompanyEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleName is non-null only after ContactUsActivity_ViewBinding has run, so the binding
        // must be in place by the time super.onCreate returns.
        titleName.setText(R.string.set_name_03);
    }

    /**
     * Dispatches on the clicked view's id and reads the text at click time, so whatever the layout
     * shows is what gets copied; ids not listed do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_company_web:
                copyToClipboard(tvCompanyWeb.getText().toString());
                break;
            case R.id.tv_company_qq:
                copyToClipboard(tvCompanyQq.getText().toString());
                break;
            case R.id.tv_company_wx:
                copyToClipboard(tvCompanyWx.getText().toString());
                break;
            case R.id.tv_company_email:
                copyToClipboard(tvCompanyEmail.getText().toString());
                break;
        }
    }

}
