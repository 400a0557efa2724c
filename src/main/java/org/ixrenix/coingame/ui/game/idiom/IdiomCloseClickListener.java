/*
 * Handles a click on the idiom game's close control. It reports an "Idiom_click" statistics event
 * with tab "0" when the SDK provides a statistics interface, then finishes the host activity if it
 * is an IdiomGameActivity.
 */
package org.ixrenix.coingame.ui.game.idiom;

import android.app.Activity;
import android.view.View;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.stats.StatisticsApi;

import lib.stat.statistic.entity.ProtocolActionEntity;

final class IdiomCloseClickListener implements View.OnClickListener {

    final IdiomGameFragment owner;

    @Override
    public final void onClick(View it) {
        StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
        // Without a statistics interface, the report is skipped and the close still goes ahead.
        if (statisticsIF != null) {
            ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("Idiom_click");
            protocolActionEntity.setTab("0");
            statisticsIF.report(protocolActionEntity);
        }

        if (owner.getActivity() instanceof IdiomGameActivity) {
            Activity activity = owner.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    IdiomCloseClickListener(IdiomGameFragment owner) {
        this.owner = owner;
    }
}
