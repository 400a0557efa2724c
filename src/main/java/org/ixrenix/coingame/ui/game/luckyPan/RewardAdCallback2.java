/*
 * Reacts to a double-reward choice by requesting a video ad from the fragment and logging the
 * choice as a LuckDraw_resultPage action.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import lib.stat.statistic.entity.ProtocolActionEntity;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.stats.StatisticsApi;

/**
 * Watch-ad choice on the result page for position "1"; unlike PrizeAdCallback it sets no
 * pendingCount and loads LUCK_PAN_DOUBLE_VIDEO.
 */
class RewardAdCallback2 implements DoubleRewardListener {
    final LuckyPanFragment fragment;

    RewardAdCallback2(LuckyPanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDoubleReward() {
        // Unlike FinishDrawAdCallback, this handler does not restart the draw; it only requests
        // the video.
        fragment.loadVideoAd(AdConfig.LUCK_PAN_DOUBLE_VIDEO);
        // Choice 0 matches the other DoubleRewardListener handlers, while the CloseListener
        // handlers report choice 1.
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_resultPage");
            entity.setPosition("1");
            entity.setChoice("0");
            statisticsApi.report(entity);
        }
    }
}
