/*
 * Drives the call screen's view animations and keeps a process-wide time window in which callers
 * may ask whether animations are allowed. The audio and dial layouts use legacy view Animations
 * whose direction comes from each view's current visibility. The call-info views use property
 * animators that move, scale and fade each view to a dp-based target or back to its untransformed
 * state. All state is static, so every caller shares one disallow deadline.
 */
package a.color.call.master.ui.component;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public class CallAnimationPresenter {

    /**
     * Deadline in AnimationUtils time (ms). It starts at -1, so animations are allowed until
     * setAnimationDisallow is first called.
     */
    private static long sAnimationDisallow = -1L;

    public static boolean isAnimationAllow() {
        // Strictly after the deadline: at exactly the deadline, animation is still disallowed.
        return AnimationUtils.currentAnimationTimeMillis() > sAnimationDisallow;
    }

    /**
     * Math.max keeps the later deadline, so a shorter request never shortens an existing window.
     * For example, with now=1000, a stored deadline of 1500 and a duration of 200, 1200 loses and
     * the deadline stays 1500.
     */
    public static void setAnimationDisallow(long duration) {
        sAnimationDisallow = Math.max(sAnimationDisallow,
                AnimationUtils.currentAnimationTimeMillis() + duration);
    }

    public static void startIncomingAnimation(boolean isFrontApp) {

    }

    public static void startAnsweringAnimation(boolean isFrontApp) {

    }

    /**
     * The current visibility is taken as the end state: a VISIBLE view fades in from 0 to 1, and
     * any other view fades out from 1 to 0.
     */
    public static void startAudioLayoutAnimation(View mAudioLayout) {
        boolean isAudioLayoutVisible = mAudioLayout.getVisibility() == View.VISIBLE;
        float fromAlpha = isAudioLayoutVisible ? 0.0f : 1.0f;
        float toAlpha = isAudioLayoutVisible ? 1.0f : 0.0f;


        Animation anim = mAudioLayout.getAnimation();
        // Cancels a running animation so that two alpha animations do not fight over the same
        // view.
        if (anim != null) {
            anim.cancel();
        }

        Animation alpha = new AlphaAnimation(fromAlpha, toAlpha);
        alpha.setDuration(230);
        // Fill before and after keep the start alpha during the offset and hold the end alpha once
        // the animation finishes.
        alpha.setFillBefore(true);
        alpha.setFillAfter(true);
        // Only fading in waits 120 ms. Fading out starts at once.
        if (isAudioLayoutVisible) {
            alpha.setStartOffset(120);
        }

        mAudioLayout.startAnimation(alpha);
    }

    /**
     * Same visibility rule as the audio layout. When visible, the layout slides up by its own
     * height (fromY = height, toY = 0) while fading in. Otherwise it slides down by that height
     * while fading out.
     */
    public static void startDialLayoutAnimation(final ViewGroup mDialLayout) {
        boolean isAudioLayoutVisible = mDialLayout.getVisibility() == View.VISIBLE;
        float fromY = isAudioLayoutVisible ? (float)mDialLayout.getHeight() : 0.0f;
        float toY = isAudioLayoutVisible ? 0.0f : (float)mDialLayout.getHeight();
        float fromAlpha = isAudioLayoutVisible ? 0.0f : 1.0f;
        float toAlpha = isAudioLayoutVisible ? 1.0f : 0.0f;


        Animation anim = mDialLayout.getAnimation();
        if (anim != null) {
            anim.cancel();
        }

        // Passing true makes the translate and alpha share the set's interpolator. The duration
        // set on the set applies to both children.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0f, 0f, fromY, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(230);
        set.setFillBefore(true);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation drops the transform that fill-after was holding, so the
                // view returns to its laid-out position and alpha.
                mDialLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The dial layout's appearing delay of 70 ms is shorter than the audio layout's 120 ms.
        if (isAudioLayoutVisible) {
            set.setStartOffset(70);
        }
        mDialLayout.startAnimation(set);
    }

    /**
     * Each view gets a target position in dp, a scale and an alpha. The label's target alpha is 0,
     * so it fades out when the info is shown.
     */
    public static void startCallInfoAnimation(View nameLayout, View providerView, View labelView,
            View numberView, boolean shownCallInfo) {
        startCallInfoMoveAnimation(nameLayout, 32, 0, 0.66F, 1.0F, shownCallInfo);
        startCallInfoMoveAnimation(providerView, 119, 2, 0.52F, 1.0F, shownCallInfo);
        startCallInfoMoveAnimation(labelView, 119, 38, 1.0F, 0.0F, shownCallInfo);
        startCallInfoMoveAnimation(numberView, 121, 38, 1.0F, 1.0F, shownCallInfo);
    }

    /**
     * When showing, each property animates from its current value to a target computed in pixels.
     * When hiding, it animates to translation 0, scale 1 and alpha 1. The five animators start
     * together and each runs 230 ms.
     */
    public static void startCallInfoMoveAnimation(View targetView, float targetX, float targetY,
            float targetScale, float targetAlpha, boolean show) {
        float translateX = .0F, translateY = .0F, scale = 1.0F, alpha = 1.0F;
        float density = targetView.getResources().getDisplayMetrics().density;
        // With the pivot at the top-left corner, scaling keeps that corner fixed, so the
        // translation alone decides where the view's corner lands.
        targetView.setPivotX(0);
        targetView.setPivotY(0);

        if (show) {
            // The translation is the distance from the laid-out left edge to the target. For
            // example, targetX=32 with density 3 and getLeft()=40 gives 96-40=56 px.
            translateX = targetX * density - targetView.getLeft();
            translateY = targetY * density - targetView.getTop();
            scale = targetScale;
            alpha = targetAlpha;

            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(targetView,
                    "translationX", targetView.getTranslationX(), translateX);
            translationXAnimator.setDuration(230);
            translationXAnimator.start();

            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(targetView,
                    "translationY", targetView.getTranslationY(), translateY);
            translationYAnimator.setDuration(230);
            translationYAnimator.start();

            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX",
                    targetView.getScaleX(), scale);
            scaleXAnimator.setDuration(230);
            scaleXAnimator.start();

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY",
                    targetView.getScaleY(), scale);
            scaleYAnimator.setDuration(230);
            scaleYAnimator.start();

            ObjectAnimator alphaAnimator = ObjectAnimator
                    .ofFloat(targetView, "alpha", targetView.getAlpha(), alpha);
            alphaAnimator.setDuration(230);
            alphaAnimator.start();

        } else {

            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(targetView,
                    "translationX", targetView.getTranslationX(), translateX);
            translationXAnimator.setDuration(230);
            translationXAnimator.start();

            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(targetView,
                    "translationY", targetView.getTranslationY(), translateY);
            translationYAnimator.setDuration(230);
            translationYAnimator.start();

            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX",
                    targetView.getScaleX(), scale);
            scaleXAnimator.setDuration(230);
            scaleXAnimator.start();

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY",
                    targetView.getScaleY(), scale);
            scaleYAnimator.setDuration(230);
            scaleYAnimator.start();

            ObjectAnimator alphaAnimator = ObjectAnimator
                    .ofFloat(targetView, "alpha", targetView.getAlpha(), alpha);
            alphaAnimator.setDuration(230);
            alphaAnimator.start();
        }

    }
}
