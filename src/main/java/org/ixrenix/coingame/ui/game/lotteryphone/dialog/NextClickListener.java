package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.view.View;

import org.ixrenix.coingame.listener.DoubleRewardListener;

final class NextClickListener implements View.OnClickListener {

    final LotteryNextDialog dialog;
    final DoubleRewardListener clickNext;

    /**
     * onDoubleReward runs before dismiss, so an exception from it leaves the dialog showing.
     */
    @Override
    public final void onClick(View view) {
        clickNext.onDoubleReward();
        dialog.dismiss();
    }

    NextClickListener(LotteryNextDialog dialog, DoubleRewardListener clickNext) {
        this.dialog = dialog;
        this.clickNext = clickNext;
    }
}
