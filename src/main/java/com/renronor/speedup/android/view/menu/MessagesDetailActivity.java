/*
 * Shows one notification message and an optional action button. When started with a "messageId"
 * extra, it records that id as read and fetches the message from /app/message/{id}. Otherwise it
 * shows the serialized list item passed under "data" and records its id. The message's actionFlag
 * sets actionType, which onViewClicked uses to open the purchase, referral or web screen. Back
 * navigation after a messageId launch opens the login or main screen, depending on whether a token
 * is stored, and JPush notifications are cleared on create and on resume.
 */
package com.renronor.speedup.android.view.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.AppLog;
import app.base.util.PrefsStore;

import cn.jpush.android.api.JPushInterface;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.bean.MessageDetailResult;
import com.renronor.speedup.android.bean.MessagesResult;
import com.renronor.speedup.android.view.buy.BuyPlanActivity;
import com.renronor.speedup.android.view.home.MainNewActivity;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.renronor.speedup.android.view.referral.ReferralMainActivity;
import com.renronor.speedup.android.view.web.WebViewActivity;

// 消息通知详情
public class MessagesDetailActivity extends BaseActivity {

    public TextView titleName;
    public TextView detailTitle;
    public TextView detailContent;
    public TextView detailDate;
    public TextView tvAction;

    public int actionType = 0;//2-推荐好友减免  1-购买 3-跳转指定页面
    /**
     * Non-empty only after a launch with a messageId extra; onBackPressed uses it to pick its
     * route.
     */
    public String messageId;
    //web url
    public String linkUrl = "";

    /**
     * Built exactly as in MessagesActivity, so ids recorded here are seen as read by the list.
     */
    public String unReadKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_messages_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleName.setText(R.string.messages_detail);

        String loginType = PrefsStore.get("loginType");
        if ("email".equals(loginType)) {
            String email = PrefsStore.get("email");
            unReadKey = "unRead" + email;
        } else {
            String userName = PrefsStore.get("username");
            unReadKey = "unRead" + userName;
        }

        // Runs after unReadKey is set, since both branches of loadMessage append to that key.
        loadMessage();

        JPushInterface.clearAllNotifications(this);

    }

    public final void loadMessage() {
        Intent intent = getIntent();
        messageId = intent.getStringExtra("messageId");
        AppLog.log("requestDatas", "messageId = " + messageId);
        // An empty or missing messageId selects the local-data branch; if "data" is also absent,
        // nothing is shown or recorded.
        if (TextUtils.isEmpty(messageId)) {
            MessagesResult.DataBeanX.DataBean dataBean = (MessagesResult.DataBeanX.DataBean) intent.getSerializableExtra("data");
            if (dataBean != null) {
                //已读
                String readInfo = PrefsStore.get(unReadKey);
                PrefsStore.put(unReadKey, readInfo + "," + dataBean.getId());

                detailTitle.setText(dataBean.getTitle());
                detailContent.setText(dataBean.getContent());
                detailDate.setText(dataBean.getSendTime());

                // Any non-empty flag shows the button. Flags 1 and 2 share the buy label, and
                // flags other than "1", "2" or "3" leave actionType at 0, so a click does nothing.
                if (!TextUtils.isEmpty(dataBean.getActionFlag())) {
                    tvAction.setVisibility(View.VISIBLE);
                    if (dataBean.getActionFlag().equals("1")) {
                        actionType = 1;//2-推荐好友减免  1-购买 3-跳转指定页面
                        tvAction.setText(getResources().getString(R.string.msg_action_buy));
                    } else if (dataBean.getActionFlag().equals("2")) {
                        actionType = 2;//2-推荐好友减免  1-购买 3-跳转指定页面
                        tvAction.setText(getResources().getString(R.string.msg_action_buy));
                    } else if (dataBean.getActionFlag().equals("3")) {
                        actionType = 3;//2-推荐好友减免  1-购买 3-跳转指定页面
                        linkUrl = dataBean.getLinkUrl();
                        tvAction.setText(getResources().getString(R.string.msg_action_open_url));
                    }
                }
            }
        } else {

            //已读
            String readInfo = PrefsStore.get(unReadKey);
            // The id is recorded before the request is sent, so it counts as read whatever the
            // request's outcome.
            PrefsStore.put(unReadKey, readInfo + "," + messageId);

            ParamsInfo paramsInfo = new ParamsInfo();
            paramsInfo.setaClass(MessageDetailResult.class);
            paramsInfo.setUrl("/app/message/" + messageId);
            paramsInfo.setListener(new ParamsInfo.OnListener() {
                @Override
                public void onSuccess(Object obj) {
                    MessageDetailResult detailResult = (MessageDetailResult) obj;
                    MessageDetailResult.DataBean dataBean = detailResult.getData();
                    detailTitle.setText(dataBean.getTitle());
                    detailContent.setText(dataBean.getContent());
                    detailDate.setText(dataBean.getSendTime());
                    // Same flag-to-action mapping as the local-data branch above.
                    if (!TextUtils.isEmpty(dataBean.getActionFlag())) {
                        tvAction.setVisibility(View.VISIBLE);
                        if (dataBean.getActionFlag().equals("1")) {
                            actionType = 1;//2-推荐好友减免  1-购买 3-跳转指定页面
                            tvAction.setText(getResources().getString(R.string.msg_action_buy));
                        } else if (dataBean.getActionFlag().equals("2")) {
                            actionType = 2;//2-推荐好友减免  1-购买 3-跳转指定页面
                            tvAction.setText(getResources().getString(R.string.msg_action_buy));
                        } else if (dataBean.getActionFlag().equals("3")) {
                            actionType = 3;//2-推荐好友减免  1-购买 3-跳转指定页面
                            linkUrl = dataBean.getLinkUrl();
                            tvAction.setText(getResources().getString(R.string.msg_action_open_url));
                        }
                    }
                }

                @Override
                public void onFail(FailResult failResult) {
                    // On failure only the server message is shown; the detail fields and action
                    // button are left unset.
                    showToast(failResult.getMsg());
                }
            });
            ApiClient.request(paramsInfo);
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With actionType still 0, the button does nothing.
            case R.id.tv_action:
                if (actionType == 1) {//1-购买
                    startActivity(new Intent(this, BuyPlanActivity.class));
                } else if (actionType == 2) {//2-推荐好友减免
                    startActivity(new Intent(this, ReferralMainActivity.class));
                } else if (actionType == 3) {//3-跳转指定页面
                    Intent intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    startActivity(intent);
                }
                break;
            case R.id.title_back:
                // Routing the header back button through onBackPressed gives it the same
                // navigation as the system back key.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        JPushInterface.clearAllNotifications(this);
        JPushInterface.onResume(this);
    }

    @Override
    public void onBackPressed() {
        String token = PrefsStore.get("token");
        // Only a messageId launch redirects: with no stored token it opens login, otherwise the
        // main screen. A launch from the list just finishes.
        if (!TextUtils.isEmpty(messageId)) {
            if (TextUtils.isEmpty(token)) {
                openActivity(LoginActivity.class);
            } else {
                openActivity(MainNewActivity.class);
            }
        }
        finish();
    }
}
