/*
 * RxJava consumer that ignores the emitted Long and, on each emission, asks the activity to show
 * its unstable-network notice for the stored position.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import io.reactivex.functions.Consumer;

final class LotteryPhoneDelayConsumer<T> implements Consumer<Long> {

    final LotteryPhoneActivity activity;
    final int position;

    @Override
    public final void accept(Long it) {
        LotteryPhoneActivity.showNetworkUnstable(activity, position);
    }

    LotteryPhoneDelayConsumer(LotteryPhoneActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
