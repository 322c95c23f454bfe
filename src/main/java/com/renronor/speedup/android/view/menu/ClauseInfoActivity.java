/*
 * Shows the privacy terms and the service terms as two collapsible sections. onCreate joins each
 * document's numbered string resources in order into a StringBuffer, then renders the result with
 * Html.fromHtml under its section title. onViewClicked opens or closes a section's text and flips
 * its arrow when the header is tapped. ClauseInfoActivity_ViewBinding supplies the view fields and
 * routes the clicks.
 */
package com.renronor.speedup.android.view.menu;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.BaseActivity;

import com.renronor.speedup.android.R;

/**
 * 使用条款和隐私协议
 */
public class ClauseInfoActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_clause_info;
    }

    public ImageView titleBack;
    public TextView titleName;
    public TextView tvTitle1;
    public TextView tvContent1;
    public ImageView ivArrow1;
    public LinearLayout llContent1;
    public TextView tvTitle2;
    public TextView tvContent2;
    public ImageView ivArrow2;
    public LinearLayout llContent2;

    /**
     * Built once in onCreate, from privacy parts 0 to 7 and service parts 0 to 6, in that order.
     */
    public StringBuffer privacyContent = new StringBuffer();
    public StringBuffer serviceContent = new StringBuffer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleName.setText(getResources().getString(R.string.hint_menu_info));
        // The parts are joined with nothing between them, so any spacing has to be inside the
        // strings. The joined text is parsed as one HTML string, so a tag opened in one part can
        // be closed in a later part.
        privacyContent.append(getResources().getString(R.string.terms_private0));
        privacyContent.append(getResources().getString(R.string.terms_private1));
        privacyContent.append(getResources().getString(R.string.terms_private2));
        privacyContent.append(getResources().getString(R.string.terms_private3));
        privacyContent.append(getResources().getString(R.string.terms_private4));
        privacyContent.append(getResources().getString(R.string.terms_private5));
        privacyContent.append(getResources().getString(R.string.terms_private6));
        privacyContent.append(getResources().getString(R.string.terms_private7));
        serviceContent.append(getResources().getString(R.string.terms_service0));
        serviceContent.append(getResources().getString(R.string.terms_service1));
        serviceContent.append(getResources().getString(R.string.terms_service2));
        serviceContent.append(getResources().getString(R.string.terms_service3));
        serviceContent.append(getResources().getString(R.string.terms_service4));
        serviceContent.append(getResources().getString(R.string.terms_service5));
        serviceContent.append(getResources().getString(R.string.terms_service6));
        tvTitle1.setText(getResources().getString(R.string.terms_private));
        tvTitle2.setText(getResources().getString(R.string.terms_service));
        // fromHtml turns the markup into styled text. As in HTML, plain line breaks in the strings
        // count as whitespace, so breaks need tags.
        tvContent1.setText(Html.fromHtml(privacyContent.toString()));
        tvContent2.setText(Html.fromHtml(serviceContent.toString()));
    }

    /**
     * Tapping a header toggles its content between VISIBLE and GONE, with a down arrow when closed
     * and an up arrow when open. Unlike BuyRecodeActivity, there is no check for empty content.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.ll_content1:
                if (tvContent1.getVisibility() == View.VISIBLE) {
                    tvContent1.setVisibility(View.GONE);
                    ivArrow1.setImageResource(R.mipmap.icon_gray_bottom_arrow);
                } else {
                    tvContent1.setVisibility(View.VISIBLE);
                    ivArrow1.setImageResource(R.mipmap.icon_gray_up_arrow);
                }
                break;
            case R.id.ll_content2:
                if (tvContent2.getVisibility() == View.VISIBLE) {
                    tvContent2.setVisibility(View.GONE);
                    ivArrow2.setImageResource(R.mipmap.icon_gray_bottom_arrow);
                } else {
                    tvContent2.setVisibility(View.VISIBLE);
                    ivArrow2.setImageResource(R.mipmap.icon_gray_up_arrow);
                }
                break;
        }
    }
}
