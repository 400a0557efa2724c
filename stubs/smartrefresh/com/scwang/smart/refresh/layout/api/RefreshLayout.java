// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart:refresh-layout-kernel, not served): the layout's public
// contract, as far as the app calls it.
package com.scwang.smart.refresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout finishRefresh();

    boolean isRefreshing();
}
