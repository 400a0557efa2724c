/*
 * Animator update listener that writes each animated value into the host fragment's point label
 * through toString, so the label follows the animation frame by frame.
 */
package org.ixrenix.coingame.functionlist;

import android.animation.ValueAnimator;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

import org.ixrenix.coingame.R;

final class PointAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final FunctionListFragment host;

    PointAnimListener(FunctionListFragment host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AppCompatTextView tv_point = (AppCompatTextView) host._$_findCachedViewById(R.id.tv_point);
        Intrinsics.checkExpressionValueIsNotNull(tv_point, "tv_point");
        Intrinsics.checkExpressionValueIsNotNull(valueAnimator, "valueAnimator");
        // The value is shown as its plain string form, with no padding or formatting.
        tv_point.setText(valueAnimator.getAnimatedValue().toString());
    }
}
