/*
 * Loops the shake animation on the reward dialog's box. Each time a pass ends normally, it loads a
 * new animator, stores it on the dialog, targets the box image, attaches a fresh listener and
 * starts it. Android's Animator.cancel calls onAnimationCancel before onAnimationEnd, so the flag
 * set on cancel ends the loop.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;

import androidx.appcompat.widget.AppCompatImageView;

import org.ixrenix.coingame.R;

public final class BoxShakeListener implements Animator.AnimatorListener {
    final RewardDialog dialog;
    /**
     * Belongs to one animator only. Each cycle gets a new listener, so only cancelling the current
     * cycle stops the loop.
     */
    private boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animator) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (cancelled) {
            return;
        }
        // Restart the shake with a freshly loaded animator
        RewardDialog rewardDialog = dialog;
        Animator shakeAnimator = AnimatorInflater.loadAnimator(this.dialog.getContext(),
                R.animator.game_anim_box_shake);
        // Stored before the new animator starts, so dismiss cancels this newest one and not the
        // finished one.
        rewardDialog.setBoxAnimator(shakeAnimator);
        Animator boxAnimator = this.dialog.getBoxAnimator();
        if (boxAnimator != null) {
            boxAnimator.setTarget((AppCompatImageView) this.dialog.findViewById(R.id.iv_box));
        }

        boxAnimator = this.dialog.getBoxAnimator();
        if (boxAnimator != null) {
            boxAnimator.addListener(RewardDialog.getBoxShakeListener(this.dialog));
        }

        boxAnimator = this.dialog.getBoxAnimator();
        if (boxAnimator != null) {
            boxAnimator.start();
        }
    }

    BoxShakeListener(RewardDialog dialog) {
        this.dialog = dialog;
    }
}
