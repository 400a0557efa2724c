/*
 * Animator listener that runs at the end of a single-shot spin. It stops early when the wheel view
 * is no longer active. Otherwise it reports GIFT_A with no ad view and 0 to the presenter's
 * listener, if one is set. It clears the running flag only after the presenter's startDelay.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of a single spin that landed on a gift slot with GIFT_A: hands the gift to the listener
 * (no ad view) and frees the wheel after startDelay.
 */
class GiftSpinListener extends AnimatorListenerAdapter {
    final LuckPanPresenter presenter;

    GiftSpinListener(LuckPanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!presenter.panView.isActive()) {
            return;
        }
        if (presenter.listener != null) {
            presenter.listener.onGiftReady(GiftType.GIFT_A, null, 0);
        }
        presenter.panView.postDelayed(() -> presenter.panView.setRunning(false), presenter.startDelay);
    }
}
