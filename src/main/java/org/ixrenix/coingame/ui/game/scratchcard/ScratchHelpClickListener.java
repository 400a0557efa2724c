/*
 * Handles a help click in the scratch-card fragment: it reports a Card_Click event with tab 2,
 * then opens the scratch-card rules page in a web dialog.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import android.content.Context;
import android.view.View;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.dialog.WebRuleDialog;
import org.ixrenix.coingame.stats.StatisticsApi;
import lib.stat.statistic.entity.ProtocolActionEntity;

final class ScratchHelpClickListener implements View.OnClickListener {
    final ScratchCardFragment fragment;

    ScratchHelpClickListener(ScratchCardFragment scratchCardFragment) {
        this.fragment = scratchCardFragment;
    }

    @Override
    public final void onClick(View view) {
        StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
        if (statisticsIF != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("Card_Click");
            entity.setTab("2");
            statisticsIF.report(entity);
        }
        Context context = this.fragment.getContext();
        // A fragment that is not attached to a context has none, and the click then throws a
        // NullPointerException instead of opening the dialog.
        if (context == null) {
            throw new NullPointerException();
        }
        new WebRuleDialog(context, "http://static.example/html/guaguaka_rule.html").show();
    }
}
