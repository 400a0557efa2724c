/*
 * RxJava consumer that ignores the emitted Long and calls RewardVideoResultDialog.triggerShowAd
 * with the dialog given to its constructor.
 */
package org.ixrenix.coingame.dialog;

import io.reactivex.functions.Consumer;

final class AutoDismissConsumer implements Consumer<Long> {
    final RewardVideoResultDialog dialog;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Long l) {
        RewardVideoResultDialog.triggerShowAd(dialog);
    }

    AutoDismissConsumer(RewardVideoResultDialog dialog) {
        this.dialog = dialog;
    }
}
