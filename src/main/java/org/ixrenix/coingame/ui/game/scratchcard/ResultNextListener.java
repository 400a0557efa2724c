/*
 * Handles closing the result page for a lottery result. Once a card has been scratched, it logs a
 * Card_resultPage event with entry 1. On the fifth scratch it then shows the first award's content
 * through the activity; otherwise it finishes the activity.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.listener.CloseListener;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

public final class ResultNextListener implements CloseListener {
    final ScratchCardDetailActivity activity;
    final LotteryResultBean bean;

    ResultNextListener(ScratchCardDetailActivity scratchCardDetailActivity, LotteryResultBean lotteryResultBean) {
        this.activity = scratchCardDetailActivity;
        this.bean = lotteryResultBean;
    }

    @Override
    public void onClose() {
        if (ScratchCardDetailActivity.getScratchCount(this.activity) > 0) {
            StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
            if (statisticsIF != null) {
                ProtocolActionEntity entity = new ProtocolActionEntity("Card_resultPage");
                entity.setTab(String.valueOf(ScratchCardDetailActivity.getScratchCount(this.activity) - 1));
                entity.setEntry("1");
                statisticsIF.report(entity);
            }
        }
        // The fifth card shows the first award instead of closing.
        if (ScratchCardDetailActivity.getScratchCount(this.activity) == 5) {
            // Reads index 0 of the bean's award list, so the bean must hold at least one award
            // when the count reaches 5; an empty list throws here.
            ScratchCardDetailActivity.showAward(this.activity, this.bean.getAwards().get(0).getContent());
        } else {
            this.activity.finish();
        }
    }
}
