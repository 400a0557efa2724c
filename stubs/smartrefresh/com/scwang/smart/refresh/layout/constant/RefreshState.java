// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart:refresh-layout-kernel, not served): the states a pull
// passes through.
package com.scwang.smart.refresh.layout.constant;

/**
 * The library's enum also has canceled and two-level states, which this stub leaves out.
 */
public enum RefreshState {
    None,
    PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, LoadReleased, Loading, LoadFinish
}
