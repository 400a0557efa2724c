/*
 * Handles a tap on one reward entry of an OtherRewardDialog: it closes the dialog, passes the
 * chosen IdiomRewardBean to the caller's listener, and then reports a statistics event. The reward
 * is looked up by position in idiomRewards. Its time tier picks a code from "0" to "5", which is
 * sent with the Idiom_receive_awards action when the SDK provides a statistics interface.
 */
package org.ixrenix.coingame.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.IdiomRewardBean;
import org.ixrenix.coingame.stats.StatisticsApi;

import lib.stat.statistic.entity.ProtocolActionEntity;

final class IdiomRewardClickListener implements View.OnClickListener {
    final OtherRewardDialog fragment;
    final ArrayList rewards;
    final int position;
    final Context context;
    final OtherRewardDialog.OnRewardClickListener listener;
    final ArrayList idiomRewards;

    IdiomRewardClickListener(final OtherRewardDialog fragment, final ArrayList rewards, final int position,
                             final Context context, final OtherRewardDialog.OnRewardClickListener listener,
                             final ArrayList idiomRewards) {
        this.fragment = fragment;
        this.rewards = rewards;
        this.position = position;
        this.context = context;
        this.listener = listener;
        this.idiomRewards = idiomRewards;
    }

    @Override
    public final void onClick(final View view) {
        // Dismissal happens before the callback, so the listener runs while the dialog is already
        // closing.
        this.fragment.dismiss();
        // position must be a valid index into idiomRewards; otherwise get throws before the
        // callback or any report, with the dialog already dismissed.
        this.listener.onRewardClick((IdiomRewardBean) this.idiomRewards.get(this.position));
        // Maps the reward's time tier to its statistics code.
        String statCode = "";
        switch (((IdiomRewardBean) this.idiomRewards.get(this.position)).getTime()) {
            case 1: {
                statCode = "0";
                break;
            }
            case 10: {
                statCode = "1";
                break;
            }
            case 20: {
                statCode = "2";
                break;
            }
            case 30: {
                statCode = "3";
                break;
            }
            case 40: {
                statCode = "4";
                break;
            }
            case 50: {
                statCode = "5";
                break;
            }
        }
        // A time outside 1, 10, 20, 30, 40 and 50 leaves the code empty and nothing is reported; a
        // time of 10, for example, reports "1".
        if (!TextUtils.isEmpty(statCode)) {
            final StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
            // When no statistics interface is available, the report is skipped without error.
            if (statisticIF != null) {
                final ProtocolActionEntity entity = new ProtocolActionEntity("Idiom_receive_awards");
                entity.setStatisticValue(statCode);
                statisticIF.report(entity);
            }
        }
    }
}
