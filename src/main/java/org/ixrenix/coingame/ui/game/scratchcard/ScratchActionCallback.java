/*
 * Reacts to the two actions of a scratch-card prompt. Closing finishes the detail activity.
 * Playing requests a reward ad with the play ad id, starts the activity's progress display and
 * reports a Card_resultclick event with tab 0.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.ads.AdIds;
import org.ixrenix.coingame.callback.ActionListener;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

public final class ScratchActionCallback implements ActionListener {
    final ScratchCardDetailActivity activity;

    ScratchActionCallback(ScratchCardDetailActivity scratchCardDetailActivity) {
        this.activity = scratchCardDetailActivity;
    }

    @Override
    public void onClose() {
        this.activity.finish();
    }

    @Override
    public void onPlay() {
        // Mask 2 leaves the second ad argument at its default.
        ScratchCardDetailActivity.showRewardAd$default(this.activity, AdIds.getPlayAdId(), (String) null, 2, (Object) null);
        this.activity.starProgress();
        // The click is reported only when the SDK exposes a statistics interface; the ad and
        // progress steps run regardless.
        StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
        if (statisticsIF != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultclick");
            entity.setTab("0");
            statisticsIF.report(entity);
        }
    }
}
