/*
 * On a double-reward request it shows a reward ad with the play ad id and starts the detail
 * activity's progress display. It then files two statistics events: a Card_resultclick with tab 0
 * and, once a card has been scratched, a Card_resultPage with entry 0 and the zero-based card
 * index as tab. It matches ScratchResultCallback except for the ad id.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.ads.AdIds;
import org.ixrenix.coingame.callback.DoubleRewardCallback;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

public final class ScratchAdActionCallback implements DoubleRewardCallback {
    final ScratchCardDetailActivity activity;

    ScratchAdActionCallback(ScratchCardDetailActivity scratchCardDetailActivity) {
        this.activity = scratchCardDetailActivity;
    }

    @Override
    public void onDoubleReward() {
        // Mask 2 leaves the second ad argument at its default.
        ScratchCardDetailActivity.showRewardAd$default(this.activity, AdIds.getPlayAdId(), (String) null, 2, (Object) null);
        this.activity.starProgress();
        StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
        if (statisticsIF != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultclick");
            entity.setTab("0");
            statisticsIF.report(entity);
        }
        // A scratch count of 2 reports tab "1"; with 0, only the click event is sent.
        if (ScratchCardDetailActivity.getScratchCount(this.activity) > 0) {
            StatisticsApi statisticsIF2 = CoinGameSdk.getStatisticIF();
            if (statisticsIF2 != null) {
                ProtocolActionEntity entity2 = new ProtocolActionEntity("Card_resultPage");
                entity2.setTab(String.valueOf(ScratchCardDetailActivity.getScratchCount(this.activity) - 1));
                entity2.setEntry("0");
                statisticsIF2.report(entity2);
            }
        }
    }
}
