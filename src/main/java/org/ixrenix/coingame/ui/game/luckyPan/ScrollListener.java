/*
 * On every scroll change, copies the previous vertical offset into the fragment's retryCount
 * field, replacing the earlier value each time.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import androidx.core.widget.NestedScrollView;

class ScrollListener implements NestedScrollView.OnScrollChangeListener {

    final LuckyPanFragment page;

    ScrollListener(LuckyPanFragment page) {
        this.page = page;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        page.retryCount = oldScrollY;
    }
}
