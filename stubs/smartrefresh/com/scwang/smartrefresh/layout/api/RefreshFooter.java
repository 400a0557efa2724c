// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a footer shown while pulling up.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when the load ends; returns how many ms the finished footer stays in view. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    /** Shows or clears the "no more data" text; returns true when the footer handles it. */
    boolean setNoMoreData(boolean noMoreData);
}
