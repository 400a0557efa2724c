/*
 * Close-button click handler for RewardVideoResultDialog: it reports a "Popup_click" action with
 * tab "0" when CoinGameSdk provides a statistics interface, then dismisses the dialog either way.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.stats.StatisticsApi;

import lib.stat.statistic.entity.ProtocolActionEntity;

final class StatisticDismissListener implements View.OnClickListener {
    final RewardVideoResultDialog popup;
    final AppCompatImageView ivClose;

    StatisticDismissListener(RewardVideoResultDialog dialog, AppCompatImageView iv_close) {
        this.popup = dialog;
        this.ivClose = iv_close;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
        if (statisticIF != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("Popup_click");
            entity.setTab("0");
            statisticIF.report(entity);
        }
        // Dismissal follows the report, so the event is sent before the dialog's dismiss handling
        // runs.
        popup.dismiss();
    }
}
