/*
 * Loops the double-button pulse by calling RewardDialog2.runButtonAnims again at each end. The
 * isShowing check is what stops the loop once the dialog is dismissed.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * One pulse of the double-reward button ended: the next pulse starts while the dialog shows.
 */
final class ButtonAnimListener extends AnimatorListenerAdapter {
    final RewardDialog2 dialog;

    ButtonAnimListener(RewardDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (dialog.isShowing()) {
            RewardDialog2.runButtonAnims(dialog);
        }
    }
}
