/*
 * Receives the two choices of the give-up-reward dialog opened by ConfirmDialogCallback, reading
 * the fragment and message through that wrapper. Giving up restarts the draw when auto draw is on.
 * Taking the reward parses the message into pendingCount and loads the show-ad video. Both choices
 * report a LuckDraw_resultPage action with position 2.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import lib.stat.statistic.entity.ProtocolActionEntity;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.callback.RewardCallback;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.stats.StatisticsApi;

class PrizeResultCallback implements RewardCallback {

    final ConfirmDialogCallback wrapper;

    PrizeResultCallback(ConfirmDialogCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onGiveUp() {
        if (wrapper.fragment.titleView.isAutoDrawEnabled()) {
            wrapper.fragment.startDraw(true);
        }
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_resultPage");
            entity.setPosition("2");
            entity.setChoice("1");
            statisticsApi.report(entity);
        }
    }

    @Override
    public void onGetReward() {
        // The wrapper's message must parse as a decimal integer: "30" sets pendingCount to 30,
        // while non-numeric text throws NumberFormatException and no ad is loaded.
        wrapper.fragment.pendingCount = Integer.parseInt(wrapper.message);
        wrapper.fragment.loadVideoAd(AdConfig.LUCK_PAN_SHOW_AD_VIDEO);
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticsApi2 = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_resultPage");
            entity.setPosition("2");
            entity.setChoice("1");
            statisticsApi2.report(entity);
        }
    }
}
