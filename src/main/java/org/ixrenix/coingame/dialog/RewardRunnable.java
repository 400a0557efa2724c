/*
 * Action that first plays the shake on its CommonDialog and then starts its reward animation, in
 * that order.
 */
package org.ixrenix.coingame.dialog;

import io.reactivex.functions.Action;

final class RewardRunnable
        implements Action {
    @Override
    public final void run() {
        CommonDialog.playShake(this.dialog);
        CommonDialog.startRewardAnimation(this.dialog);
    }

    RewardRunnable(CommonDialog dialog) {
        this.dialog = dialog;
    }

    final CommonDialog dialog;
}
