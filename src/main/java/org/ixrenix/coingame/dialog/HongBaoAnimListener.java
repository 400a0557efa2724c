/*
 * Chains RewardDialog2's entrance: when the red packet's animation ends, it passes the dialog to
 * runRewardBgAnim. A cancel also fires the end event, so the card still follows.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The red packet came in: the reward card follows.
 */
final class HongBaoAnimListener extends AnimatorListenerAdapter {
    final RewardDialog2 dialog;

    HongBaoAnimListener(RewardDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RewardDialog2.runRewardBgAnim(dialog);
    }
}
