/*
 * Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (not served by any registry here): called
 * when the content is pulled down from its top.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
