/*
 * Handles closing the result page of a scratch-card detail activity. When at least one card was
 * scratched, it reports a Card_resultPage event with entry 1. It then either plays the activity's
 * stored award or finishes the activity. The activity's scratch count drives both the report and
 * the branch.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.listener.CloseListener;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

public final class ResultAwardListener implements CloseListener {
    final ScratchCardDetailActivity activity;

    ResultAwardListener(ScratchCardDetailActivity scratchCardDetailActivity) {
        this.activity = scratchCardDetailActivity;
    }

    @Override
    public void onClose() {
        if (ScratchCardDetailActivity.getScratchCount(this.activity) > 0) {
            StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
            // No report is sent when the SDK has no statistics interface, but the close handling
            // below still runs.
            if (statisticsIF != null) {
                ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultPage");
                // The tab is the zero-based card index, so a count of 3 reports tab "2".
                entity.setTab(String.valueOf(ScratchCardDetailActivity.getScratchCount(this.activity) - 1));
                entity.setEntry("1");
                statisticsIF.report(entity);
            }
        }
        // The fifth card plays the award instead of closing.
        if (ScratchCardDetailActivity.getScratchCount(this.activity) == 5) {
            ScratchCardDetailActivity scratchCardDetailActivity = this.activity;
            ScratchCardDetailActivity.playAward(scratchCardDetailActivity, ScratchCardDetailActivity.getAwardIndex(scratchCardDetailActivity));
            return;
        }
        this.activity.finish();
    }
}
