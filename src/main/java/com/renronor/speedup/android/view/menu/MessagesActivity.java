/*
 * Shows a paged list of notification messages fetched from /app/messages and tracks which ones the
 * user has read. Read state lives on the device as a comma-separated id string under a per-account
 * preference key. loadMessages applies that string to each fetched item, and the row click handler
 * appends to it. Pull-to-refresh resets pageNo to 0 and replaces the list, while load-more
 * increments it and appends; both go through loadMessages. Tapping the empty view retries the
 * load, and a login-expired failure sends the user to the login screen.
 */
package com.renronor.speedup.android.view.menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MessageAdapter;
import app.areacode.NetworkConfig;
import app.base.BaseActivity;
import app.base.http.ApiClient;
import app.base.util.PrefsStore;

import com.base.bean.FailResult;
import com.base.bean.ParamsInfo;
import com.renronor.speedup.android.R;
import com.renronor.speedup.android.adapter.RecyclerViewAdapter;
import com.renronor.speedup.android.bean.MessagesResult;
import com.renronor.speedup.android.bean.MessagesResult.DataBeanX.DataBean;
import com.renronor.speedup.android.view.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 通知消息列表
public class MessagesActivity extends BaseActivity implements RecyclerViewAdapter.OnItemClickListener {

    public TextView titleName;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public View home_empty;

    public MessageAdapter adapter;
    public String set_name_01;
    public String unReadKey;
    /**
     * Row the adapter shows as selected, or -1 for none.
     */
    public int selectedPosition = -1;

    /**
     * Zero-based page sent by loadMessages; starts at 0 and is changed only by onRefresh and
     * onLoadMore.
     */
    public int pageNo;
    public ArrayList<DataBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_messages;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleName.setText(set_name_01.trim());

        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new MessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(final DataBean bean, final int position) {
                // Clicking a new row marks it read in memory and in preferences, moves the
                // highlight to it and redraws the old row; clicking the highlighted row again only
                // removes the highlight.
                if (selectedPosition != position) {
                    //设置为已读
                    bean.setUnRead(false);
                    String readInfo = PrefsStore.get(unReadKey);
                    // The id is appended even if already present; repeated ids don't change the
                    // whole-id match in loadMessages.
                    PrefsStore.put(unReadKey, readInfo + "," + bean.getId());

                    adapter.setSelectedPosition(position);
                    adapter.updateItem(position, bean);
                    // Uses the previous selection before it is overwritten below, so the formerly
                    // highlighted row is redrawn.
                    adapter.notifyItemChanged(selectedPosition);

                    selectedPosition = position;
                } else {
                    adapter.setSelectedPosition(-1);
                    adapter.notifyItemChanged(position);
                    selectedPosition = -1;
                }
            }
        });


        // Load-more fires only on an explicit pull, not when the list is scrolled to its end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);//刷新监听
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);//加载更多监听


        // The key must be built as in MessagesDetailActivity so both screens share one read-id
        // string, and it must be set before loadMessages, whose success handler reads it.
        String loginType = PrefsStore.get("loginType");
        if ("email".equals(loginType)) {
            String email = PrefsStore.get("email");
            unReadKey = "unRead" + email;
        } else {
            String userName = PrefsStore.get("username");
            unReadKey = "unRead" + userName;
        }

        loadMessages();
    }

    public final void loadMessages() {
        ParamsInfo params = new ParamsInfo();
        params.setUrl("/app/messages");
        params.setaClass(MessagesResult.class);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Page 0 with size 10 asks for the first ten messages; after two load-mores pageNo is 2.
        hashMap.put("pageNo", pageNo);
        hashMap.put("pageSize", 10);
        params.setParam(hashMap);
        showLoading();
        params.setListener(new ParamsInfo.OnListener() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoading();
                if (refreshLayout != null) {
                    // Both are stopped because the same request serves a refresh and a load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                MessagesResult messagesResult = (MessagesResult) obj;
                List<DataBean> data = messagesResult.getData().getData();

                //设置读取状态
                String readInfo = PrefsStore.get(unReadKey);
                // For example, stored ",12,7" becomes ",,12,7," which contains ",7," so id 7 is
                // read, but not ",1,", so id 1 stays unread.
                for (DataBean dataBean : data) {
                    // read ids are stored comma separated, so match whole ids only
                    if (!TextUtils.isEmpty(readInfo) && ("," + readInfo + ",").contains("," + dataBean.getId() + ",")) {
                        dataBean.setUnRead(false);
                    } else {
                        dataBean.setUnRead(true);
                    }
                }

                // Page 0 means a first load or refresh, so earlier items are dropped; later pages
                // append.
                if (pageNo == 0) {
                    dataList.clear();
                }
                dataList.addAll(data);
                adapter.setMessages(dataList);
                adapter.notifyDataSetChanged();

                if (dataList != null && dataList.size() > 0) {
                    updateEmptyView(false);
                } else {
                    updateEmptyView(true);
                }
            }

            @Override
            public void onFail(FailResult failResult) {
                dismissLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // Any failure shows the empty view, whose click calls loadMessages again with the
                // current pageNo.
                updateEmptyView(true);
                // A failure whose code equals NetworkConfig.LOGIN_EXPIRED_CODE replaces this screen
                // with the login screen.
                if (failResult.getCode().equals(NetworkConfig.LOGIN_EXPIRED_CODE)) {
                    showToast(failResult.getMsg());
                    openActivity(LoginActivity.class);
                    finish();
                }
            }
        });
        ApiClient.request(params);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_empty:
                loadMessages();
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Marks the item read only in memory, then passes the bean under "data" with no
        // "messageId", so MessagesDetailActivity takes its local-data branch, which stores the id.
        DataBean dataBean = dataList.get(position);
        dataBean.setUnRead(false);//更新已读未读状态
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(this, MessagesDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    public void onRefresh(RefreshLayout refreshLayout) {
        pageNo = 0;
        loadMessages();
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNo += 1;
        loadMessages();
    }

    public final void updateEmptyView(boolean isEmpty) {
        home_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
