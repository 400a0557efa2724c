/*
 * Handles a tap on GiftDialog's watch-ad button: it fires the reward callback, closes the dialog
 * and reports a tab-left event.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.view.View;

import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPhoneTracker;

final class WatchAdClickListener implements View.OnClickListener {
    final GiftDialog fragment;
    final DoubleRewardListener clickNext;

    @Override
    public final void onClick(View view) {
        clickNext.onDoubleReward();
        fragment.dismiss();
        // The tab-left event is reported with the fixed tab value "0", after the dialog has been
        // dismissed.
        LotteryPhoneTracker.instance.reportTabLeft("0");
    }

    WatchAdClickListener(GiftDialog giftDialog, DoubleRewardListener doubleRewardListener) {
        fragment = giftDialog;
        clickNext = doubleRewardListener;
    }
}
