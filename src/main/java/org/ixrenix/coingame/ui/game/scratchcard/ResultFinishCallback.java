/*
 * Answers the double-reward callback on the result page by logging a Card_resultPage event with
 * entry 0, with the tab set to the zero-based card index, and then finishing the scratch-card
 * activity.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.callback.DoubleRewardCallback;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

public final class ResultFinishCallback implements DoubleRewardCallback {
    final ScratchCardDetailActivity activity;

    ResultFinishCallback(ScratchCardDetailActivity scratchCardDetailActivity) {
        this.activity = scratchCardDetailActivity;
    }

    @Override
    public void onDoubleReward() {
        // With a count of 1 the tab is "0"; with 0 scratches nothing is reported, but the activity
        // still finishes.
        if (ScratchCardDetailActivity.getScratchCount(this.activity) > 0) {
            StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
            if (statisticsIF != null) {
                ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultPage");
                entity.setTab(String.valueOf(ScratchCardDetailActivity.getScratchCount(this.activity) - 1));
                entity.setEntry("0");
                statisticsIF.report(entity);
            }
        }
        this.activity.finish();
    }
}
