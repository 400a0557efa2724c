/*
 * sin(πx): 0 at x=0, about 0.71 at x=0.25, 1 at x=0.5 and 0 again at x=1.
 */
package org.ixrenix.coingame.view.lotteryphone;

import android.view.animation.Interpolator;

/**
 * Pulse curve for the run button: rises from 0 to 1 at the middle of the animation and falls back
 * to 0 at its end.
 */
final class SpinInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(input * Math.PI);
    }
}
