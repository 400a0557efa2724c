/*
 * When a dialog closes, starts the next wheel draw at once if the title view has auto draw
 * switched on.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.listener.CloseListener;

class AutoPlayCallback implements CloseListener {

    final LuckyPanFragment page;

    AutoPlayCallback(LuckyPanFragment page) {
        this.page = page;
    }

    @Override
    public void onClose() {
        if (page.titleView.isAutoDrawEnabled()) {
            page.startDraw(true);
        }
    }
}
