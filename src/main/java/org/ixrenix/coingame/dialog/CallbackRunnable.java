/*
 * RxJava Action that starts the countdown on the RewardDialog it holds, by calling
 * RewardDialog.startCountdown.
 */
package org.ixrenix.coingame.dialog;

import io.reactivex.functions.Action;

final class CallbackRunnable
implements Action {
    @Override
    public final void run() {
        RewardDialog.startCountdown(this.dialog);
    }

    CallbackRunnable(RewardDialog dialog) {
        this.dialog = dialog;
    }

    final RewardDialog dialog;
}
