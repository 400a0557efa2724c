/*
 * When a double reward is asked for, requests a reward ad with the result ad id and starts the
 * detail activity's progress display. It then reports a Card_resultclick event with tab 0 and,
 * when at least one card was scratched, a Card_resultPage event with entry 0. The statistics
 * interface is fetched separately for each event, and either report is skipped if it is absent.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.ads.AdIds;
import org.ixrenix.coingame.callback.DoubleRewardCallback;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

public final class ScratchResultCallback implements DoubleRewardCallback {
    final ScratchCardDetailActivity activity;

    ScratchResultCallback(ScratchCardDetailActivity scratchCardDetailActivity) {
        this.activity = scratchCardDetailActivity;
    }

    @Override
    public void onDoubleReward() {
        // Mask 2 leaves the second ad argument at its default.
        ScratchCardDetailActivity.showRewardAd$default(this.activity, AdIds.getResultAdId(), (String) null, 2, (Object) null);
        this.activity.starProgress();
        StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
        if (statisticsIF != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultclick");
            entity.setTab("0");
            statisticsIF.report(entity);
        }
        if (ScratchCardDetailActivity.getScratchCount(this.activity) > 0) {
            StatisticsApi statisticsIF2 = CoinGameSdk.getStatisticIF();
            if (statisticsIF2 != null) {
                ProtocolActionEntity entity2 = new ProtocolActionEntity("Card_resultPage");
                // The tab is the count minus one, so a fourth scratch reports "3".
                entity2.setTab(String.valueOf(ScratchCardDetailActivity.getScratchCount(this.activity) - 1));
                entity2.setEntry("0");
                statisticsIF2.report(entity2);
            }
        }
    }
}
