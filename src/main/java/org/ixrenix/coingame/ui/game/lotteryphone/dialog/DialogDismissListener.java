/*
 * Handles a tap on AddTimeDialog's ring once the video view is shown, firing the reward callback
 * and then closing the dialog.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.dialog;

import android.view.View;

import org.ixrenix.coingame.listener.DoubleRewardListener;

final class DialogDismissListener implements View.OnClickListener {
    final AddTimeDialog dialog;
    final DoubleRewardListener clickNext;

    @Override
    public final void onClick(View view) {
        // The callback runs before dismiss, which also disposes any countdown still held by the
        // dialog.
        clickNext.onDoubleReward();
        dialog.dismiss();
    }

    DialogDismissListener(AddTimeDialog addTimeDialog, DoubleRewardListener doubleRewardListener) {
        dialog = addTimeDialog;
        clickNext = doubleRewardListener;
    }
}
