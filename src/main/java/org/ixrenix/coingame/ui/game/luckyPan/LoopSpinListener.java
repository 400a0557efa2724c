/*
 * Animator listener for the end of a looping spin. Unlike GiftSpinListener, it reports nothing. It
 * only clears the wheel's running flag after startDelay, and skips even that when the wheel view
 * is no longer active.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of a looping spin (ended by stopAnimator once the result or the ad timeout arrived): frees
 * the wheel after startDelay.
 */
class LoopSpinListener extends AnimatorListenerAdapter {
    final LuckPanPresenter presenter;

    LoopSpinListener(LuckPanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!presenter.panView.isActive()) {
            return;
        }
        presenter.panView.postDelayed(() -> presenter.panView.setRunning(false), presenter.startDelay);
    }
}
