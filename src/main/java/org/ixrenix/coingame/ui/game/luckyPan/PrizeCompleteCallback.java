/*
 * Handles a close event. It restarts the draw only when auto draw is enabled on the title view,
 * then reports a LuckDraw_resultPage action with position 1 and choice 1 if statistics are
 * available.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import lib.stat.statistic.entity.ProtocolActionEntity;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.listener.CloseListener;
import org.ixrenix.coingame.stats.StatisticsApi;

class PrizeCompleteCallback implements CloseListener {
    final LuckyPanFragment fragment;

    PrizeCompleteCallback(LuckyPanFragment context) {
        fragment = context;
    }

    @Override
    public void onClose() {
        // With auto draw off, the wheel stays idle until the user starts another draw.
        if (fragment.titleView.isAutoDrawEnabled()) {
            fragment.startDraw(true);
        }
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_resultPage");
            entity.setPosition("1");
            entity.setChoice("1");
            statisticsApi.report(entity);
        }
    }
}
