/*
 * Handles a close event. It restarts the draw only if the title view has auto draw enabled, then
 * reports a LuckDraw_resultPage action with position 0 and choice 1.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import lib.stat.statistic.entity.ProtocolActionEntity;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.listener.CloseListener;
import org.ixrenix.coingame.stats.StatisticsApi;

class DrawCompleteCallback implements CloseListener {
    final LuckyPanFragment fragment;

    DrawCompleteCallback(LuckyPanFragment context) {
        fragment = context;
    }

    @Override
    public void onClose() {
        if (fragment.titleView.isAutoDrawEnabled()) {
            fragment.startDraw(true);
        }
        // Statistics are optional, so with no interface set nothing is reported and the draw logic
        // above still runs.
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_resultPage");
            entity.setPosition("0");
            entity.setChoice("1");
            statisticsApi.report(entity);
        }
    }
}
