/*
 * Full-screen reward dialog bound to an Activity. The constructor inflates the layout and gives
 * the window full size, scale animations and a light status bar. It also blocks cancel on outside
 * touch, starts the light animation and wires the give-up button to DismissClickListener and the
 * get-reward button to ReceiveClickListener. dismiss cancels the animation before closing.
 */
package org.ixrenix.coingame.popup.back;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.listener.DoubleRewardListener;
import org.ixrenix.coingame.utils.StatusBarUtils;

public final class RewardDialog extends Dialog {

    private final DoubleRewardListener callback;
    private Animator lightAnimator;

    /**
     * Read only in the constructor, while the activity argument still holds the activity, so get()
     * there is not null.
     */
    private final WeakReference<Activity> activityRef;

    public RewardDialog(Activity activity, DoubleRewardListener callback) {
        super(activity, R.style.game_dialog);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.callback = callback;
        this.activityRef = new WeakReference<>(activity);
        setContentView(LayoutInflater.from(activityRef.get()).inflate(R.layout.game_dialog_reward_coin, null));
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
            window.setLayout(-1, -1);
        }
        final Window dwindow = getWindow();
        if (dwindow != null) {
            dwindow.setWindowAnimations(R.style.game_pop_anim_scale);
        }
        Window statusWindow = getWindow();
        // Unlike the two window checks above, a missing window here throws instead of being
        // skipped.
        if (statusWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        StatusBarUtils.INSTANCE.setStatusBarLightMode(statusWindow, Color.WHITE);
        setCanceledOnTouchOutside(false);
        startLightAnim();
        ((AppCompatTextView) findViewById(R.id.iv_give_up_reward)).setOnClickListener(new DismissClickListener(this));
        ((AppCompatTextView) findViewById(R.id.iv_get_reward1)).setOnClickListener(new ReceiveClickListener(this));
    }

    private void startLightAnim() {
        Animator animator = AnimatorInflater.loadAnimator(getContext(), R.animator.game_anim_big_reward_bg_light);
        animator.setTarget((AppCompatImageView) findViewById(R.id.iv_light));
        animator.addListener(new org.ixrenix.coingame.dialog.LightAnimatorListener());
        lightAnimator = animator;
        animator.start();
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss stops the light animation from running on after the
        // dialog closes.
        if (lightAnimator != null) {
            lightAnimator.cancel();
        }
        super.dismiss();
    }

    public final DoubleRewardListener getCallback() {
        return callback;
    }
}
