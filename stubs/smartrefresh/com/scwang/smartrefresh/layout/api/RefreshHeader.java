// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a header shown while pulling down.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when the refresh ends; returns how many ms the finished header stays in view. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
