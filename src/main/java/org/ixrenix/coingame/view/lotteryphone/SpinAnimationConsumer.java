/*
 * Handles each tick of the board's idle animation interval. It loads the button animation, gives
 * it a SpinInterpolator and starts it on the run button, then starts the light animation on the
 * iv_vg image. Both animations are loaded anew on every tick, so each tick restarts them.
 */
package org.ixrenix.coingame.view.lotteryphone;

import io.reactivex.functions.Consumer;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import org.ixrenix.coingame.AnimRes;
import org.ixrenix.coingame.IdRes;

final class SpinAnimationConsumer<T> implements Consumer<Long> {
    /**
     * The board whose cached child views are animated; it is held strongly for as long as the
     * subscription lives.
     */
    final LotteryPhoneView lotteryPhoneView;

    @Override
    public final void accept(Long l) {
        Animation loadAnimation = AnimationUtils.loadAnimation(this.lotteryPhoneView.getContext(), AnimRes.game_anim_lottery_bt);
        if (loadAnimation != null) {
            loadAnimation.setInterpolator(new SpinInterpolator());
        }
        ((RunLotteryButton) this.lotteryPhoneView._$_findCachedViewById(IdRes.run_lottery)).startAnimation(loadAnimation);
        ((AppCompatImageView) this.lotteryPhoneView._$_findCachedViewById(IdRes.iv_vg)).startAnimation(AnimationUtils.loadAnimation(this.lotteryPhoneView.getContext(), AnimRes.game_anim_lottery_light));
    }

    SpinAnimationConsumer(LotteryPhoneView lotteryPhoneView) {
        this.lotteryPhoneView = lotteryPhoneView;
    }
}
