/*
 * Fourth link of the gift-box chain. When the burst ends, it passes its dialog to
 * LuckPanDialog.postAdReveal; only the end event is overridden.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Gift box step 4 done (the box burst): the ad panel opens.
 */
final class AnimatorEndListener extends AnimatorListenerAdapter {
    final LuckPanDialog dialog;

    AnimatorEndListener(LuckPanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LuckPanDialog.postAdReveal(dialog);
    }
}
