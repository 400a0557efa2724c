// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart:refresh-layout-kernel, not served).
package com.scwang.smart.refresh.layout.api;

public interface RefreshHeader extends RefreshComponent {
}
