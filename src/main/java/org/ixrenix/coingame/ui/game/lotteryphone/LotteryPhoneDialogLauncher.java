/*
 * Shows a LotteryDoubleDialog over the activity each time the Rx stream emits. The emitted Long is
 * ignored, and the dialog gets a LotteryPhoneHideLambda that wraps this launcher.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.ui.game.lotteryphone.dialog.LotteryDoubleDialog;

/**
 * 收到事件后显示对话框
 */
final class LotteryPhoneDialogLauncher<T> implements Consumer<Long> {
    final LotteryPhoneActivity activity;

    @Override
    public final void accept(Long l) {
        new LotteryDoubleDialog(activity, new LotteryPhoneHideLambda(this)).show();
    }

    LotteryPhoneDialogLauncher(LotteryPhoneActivity activity) {
        this.activity = activity;
    }
}
