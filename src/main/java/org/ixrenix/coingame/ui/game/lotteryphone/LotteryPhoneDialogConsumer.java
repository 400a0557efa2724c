/*
 * RxJava consumer that, on each emitted Long, shows a LotteryNextDialog on the activity. That
 * dialog's double-reward listener chains on to a LotteryDoubleDialog, reaching the activity
 * through this consumer.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import io.reactivex.functions.Consumer;

import org.ixrenix.coingame.ui.game.lotteryphone.dialog.LotteryNextDialog;

final class LotteryPhoneDialogConsumer<T> implements Consumer<Long> {

    final LotteryPhoneActivity activity;

    @Override
    public final void accept(Long it) {
        new LotteryNextDialog(activity, new LotteryPhoneDialogCallback(this)).show();
    }

    LotteryPhoneDialogConsumer(LotteryPhoneActivity activity) {
        this.activity = activity;
    }
}
