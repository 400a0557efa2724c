/*
 * Click handler that records a Popup_click statistics event with tab "0" and then closes the
 * RewardVideoResultDialog.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.stats.StatisticsApi;

import lib.stat.statistic.entity.ProtocolActionEntity;

final class DismissClickListener3 implements View.OnClickListener {
    final RewardVideoResultDialog dialog;

    DismissClickListener3(RewardVideoResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
        // A missing StatisticsApi only skips the report; the dialog is dismissed either way.
        if (statisticsApi != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("Popup_click");
            entity.setTab("0");
            statisticsApi.report(entity);
        }
        dialog.dismiss();
    }
}
