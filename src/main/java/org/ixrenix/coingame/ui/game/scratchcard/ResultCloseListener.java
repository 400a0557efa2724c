/*
 * Closes the scratch-card detail activity from its result page. Before that it reports a
 * Card_resultPage event with entry 0 if at least one card has been scratched. Unlike the award
 * path, it always finishes the activity.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.listener.CloseListener;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

public final class ResultCloseListener implements CloseListener {
    final ScratchCardDetailActivity activity;
    final LotteryResultBean bean;

    ResultCloseListener(ScratchCardDetailActivity scratchCardDetailActivity, LotteryResultBean lotteryResultBean) {
        this.activity = scratchCardDetailActivity;
        this.bean = lotteryResultBean;
    }

    @Override
    public void onClose() {
        // A count of 0 would give tab "-1", so the report is skipped then, while the activity
        // still closes.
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
