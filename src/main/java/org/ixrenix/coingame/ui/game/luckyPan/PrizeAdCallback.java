/*
 * Handles a double-reward choice. It parses pointsText into the fragment's pendingCount, loads the
 * show-ad video and reports a LuckDraw_resultPage action with position 2 and choice 0.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import lib.stat.statistic.entity.ProtocolActionEntity;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.stats.StatisticsApi;

class PrizeAdCallback implements DoubleRewardListener {

    final LuckyPanFragment fragment;
    final String pointsText;

    PrizeAdCallback(LuckyPanFragment fragment, String pointsText) {
        this.fragment = fragment;
        this.pointsText = pointsText;
    }

    @Override
    public void onDoubleReward() {
        // pointsText must be a plain decimal integer: "50" sets pendingCount to 50, while any
        // other text makes Integer.parseInt throw NumberFormatException before the ad is
        // requested.
        fragment.pendingCount = Integer.parseInt(pointsText);
        fragment.loadVideoAd(AdConfig.LUCK_PAN_SHOW_AD_VIDEO);
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_resultPage");
            entity.setPosition("2");
            entity.setChoice("0");
            statisticsApi.report(entity);
        }
    }
}
