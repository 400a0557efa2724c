/*
 * Handles a double-reward choice by restarting the draw without checking auto draw, unlike the
 * close handlers, then reports a LuckDraw_resultPage action with position 0 and choice 0.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import lib.stat.statistic.entity.ProtocolActionEntity;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.stats.StatisticsApi;

class FinishDrawAdCallback implements DoubleRewardListener {

    final LuckyPanFragment fragment;

    FinishDrawAdCallback(LuckyPanFragment context) {
        fragment = context;
    }

    @Override
    public void onDoubleReward() {
        // Passes true, as the auto-draw paths do, while the reset button passes false.
        fragment.startDraw(true);
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_resultPage");
            entity.setPosition("0");
            entity.setChoice("0");
            statisticsApi.report(entity);
        }
    }
}
