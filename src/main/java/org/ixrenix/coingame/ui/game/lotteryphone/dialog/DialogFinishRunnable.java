/*
 * Runs when AddTimeDialog's countdown completes. It fills the ring and switches the dialog to the
 * watch-video view, handing on the reward callback.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import io.reactivex.functions.Action;

import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.view.RoundProgressView;

final class DialogFinishRunnable implements Action {
    final AddTimeDialog dialog;
    final DoubleRewardListener clickNext;

    @Override
    public final void run() {
        RoundProgressView roundProgressView = (RoundProgressView) dialog.findViewById(IdRes.view_bt_double);
        // The last tick stops short of the full ring, so it is set to 100 explicitly here.
        roundProgressView.setProgress(100.0F);
        dialog.setupVideoRewardView(clickNext);
    }

    DialogFinishRunnable(AddTimeDialog addTimeDialog, DoubleRewardListener doubleRewardListener) {
        dialog = addTimeDialog;
        clickNext = doubleRewardListener;
    }
}
