/*
 * Third link of the gift-box chain: when the lid's fade ends or is cancelled, it passes its dialog
 * to LuckPanDialog.postBoxBurst.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Gift box step 3 done (the lid faded): the box bursts.
 */
final class TopFadeListener extends AnimatorListenerAdapter {
    final LuckPanDialog dialog;

    TopFadeListener(LuckPanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LuckPanDialog.postBoxBurst(dialog);
    }
}
