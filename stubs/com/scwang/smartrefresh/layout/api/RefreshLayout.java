/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served by any registry here): the calls the
 * app makes on the SmartRefreshLayout stand-in, which is handed to the listeners.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh in progress; the next pull can start another. */
    RefreshLayout finishRefresh();

    /** Ends the load in progress; the next push can start another. */
    RefreshLayout finishLoadMore();
}
