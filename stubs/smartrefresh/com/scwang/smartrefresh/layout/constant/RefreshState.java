// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the states a pull passes through.
package com.scwang.smartrefresh.layout.constant;

/**
 * Unlike the library's enum, this one lacks the canceled and two-level states.
 */
public enum RefreshState {
    None,
    PullDownToRefresh, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, LoadReleased, Loading, LoadFinish
}
