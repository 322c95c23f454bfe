/*
 * Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (not served by any registry here): called
 * when the content is pushed up past its end.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
