/*
 * Loops its animator by restarting it from onAnimationEnd, and uses a cancel flag to stop.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the light behind a reward turning: a finished turn starts the next one, until the
 * animator is cancelled.
 */
public final class LightAnimatorListener extends AnimatorListenerAdapter {
    private boolean cancelled;

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel calls onAnimationCancel before onAnimationEnd, so the flag is already
        // set by this point. The flag never resets, so one listener serves a single loop.
        if (!cancelled) {
            animation.start();
        }
    }
}
