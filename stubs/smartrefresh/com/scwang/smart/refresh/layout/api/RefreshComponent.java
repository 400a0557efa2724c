// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart:refresh-layout-kernel, not served): a header or footer.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshComponent {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** Called when the pull is released past the trigger point. */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Called when the refresh ends; returns how many ms the finished component stays in view. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
