/*
 * Reports a Card_resultPage event with entry 0 and then finishes the scratch-card detail activity.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.listener.CloseListener;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

public final class ResultStatFinishListener implements CloseListener {
    final ScratchCardDetailActivity activity;

    ResultStatFinishListener(ScratchCardDetailActivity scratchCardDetailActivity) {
        this.activity = scratchCardDetailActivity;
    }

    @Override
    public void onClose() {
        StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
        if (statisticsIF != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultPage");
            // There is no count check here, so a scratch count of 0 reports tab "-1".
            entity.setTab(String.valueOf(ScratchCardDetailActivity.getScratchCount(this.activity) - 1));
            entity.setEntry("0");
            statisticsIF.report(entity);
        }
        // Finishing happens whether or not a statistics interface exists.
        this.activity.finish();
    }
}
