/*
 * On the double-reward action, this opens a LotteryDoubleDialog on the activity reached through
 * the owning consumer. It hands the dialog a hide callback that calls runLottery(false) on the
 * lottery phone view.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.ui.game.lotteryphone.dialog.LotteryDoubleDialog;

public final class LotteryPhoneDialogCallback implements DoubleRewardListener {

    final LotteryPhoneDialogConsumer owner;

    @Override
    public void onDoubleReward() {
        new LotteryDoubleDialog(owner.activity, new LotteryPhoneDialogHideLambda(this)).show();
    }

    LotteryPhoneDialogCallback(LotteryPhoneDialogConsumer owner) {
        this.owner = owner;
    }
}
