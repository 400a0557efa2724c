/*
 * Passes each frame's value from a float ValueAnimator to CoinProgressView's static scale setter,
 * then invalidates the view so the next draw uses it; the animator must produce Float values or
 * the cast throws.
 */
package org.ixrenix.coingame.view.coinbg;

import android.animation.ValueAnimator;

/**
 * Copies each animated value into the view's scale and redraws it.
 */
final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final CoinProgressView view;

    ScaleUpdateListener(CoinProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        CoinProgressView.setScaleValue(view, (Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
