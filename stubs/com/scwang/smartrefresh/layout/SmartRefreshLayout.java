/*
 * Stand-in for SmartRefreshLayout 1.x (not served by any registry here). A FrameLayout around the
 * content (its first shown child, e.g. a RecyclerView); it draws no header or footer. A drag down while
 * the content is at its top calls onRefresh on release; a drag up while the content can't scroll further
 * down calls onLoadMore on release. With auto load-more off (the app's setting) the content must already
 * be at its end when the drag starts; with it on, reaching the end during the drag is enough. A refresh
 * or load runs until finishRefresh()/finishLoadMore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_REFRESH = 1;
    private static final int DRAG_LOAD_MORE = 2;

    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean atEndOnDown;
    private int drag = DRAG_NONE;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The refreshing flag drops at once here, while the library's finishRefresh waits briefly
        // and animates its header closed first.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                atEndOnDown = !contentCanScroll(1);
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // Load-more starts here only from a push up past the end, even with auto load-more
                // on, while the library with auto load-more on starts it by itself once the
                // content scrolls to its end.
                if (drag == DRAG_NONE) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && refreshListener != null && !refreshing && !contentCanScroll(-1)) {
                        drag = DRAG_REFRESH;
                    } else if (dy < -touchSlop && loadMoreListener != null && !loading
                            && (autoLoadMore || atEndOnDown) && !contentCanScroll(1)) {
                        drag = DRAG_LOAD_MORE;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drag == DRAG_REFRESH) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (drag == DRAG_LOAD_MORE) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                }
                drag = DRAG_NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                drag = DRAG_NONE;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Once a drag is ours the content gets no more of it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return drag != DRAG_NONE;
    }

    /** Keeps the gesture coming here when the content takes none of it (e.g. it is hidden). */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return child.canScrollVertically(direction);
            }
        }
        return false;
    }
}
