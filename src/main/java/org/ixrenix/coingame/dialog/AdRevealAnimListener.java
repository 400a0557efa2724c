/*
 * Ends the gift-box chain of listeners by passing the dialog to LuckPanDialog.postCountdown. As a
 * view-Animation listener it must also implement the start and repeat callbacks, which stay empty.
 */
package org.ixrenix.coingame.dialog;

import android.view.animation.Animation;

/**
 * Gift box step 5 done (the ad panel opened): the close countdown starts.
 */
final class AdRevealAnimListener implements Animation.AnimationListener {
    final LuckPanDialog dialog;

    AdRevealAnimListener(LuckPanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LuckPanDialog.postCountdown(dialog);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
