/*
 * Click handler that starts a new draw with the flag false and reports a draw_click action with
 * position 1 when statistics are available.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import lib.stat.statistic.entity.ProtocolActionEntity;

import android.view.View;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.stats.StatisticsApi;

class ResetDrawClickListener implements View.OnClickListener {

    final LuckyPanFragment fragment;

    ResetDrawClickListener(LuckyPanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This runs before reporting, so the draw starts even when no statistics interface is set.
        fragment.startDraw(false);
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("draw_click");
            entity.setPosition("1");
            statisticsApi.report(entity);
        }
    }
}
