/*
 * Full-screen dialog that shows a reward amount. The user either gives it up or claims it, and
 * both buttons report to the same RewardCallback. The constructor builds the whole UI: layout,
 * window size and animation, back-key blocking, and the status bar. Each show also starts the coin
 * alpha animation.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.lang.ref.WeakReference;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.callback.RewardCallback;
import org.ixrenix.coingame.utils.StatusBarUtils;

public final class GiveUpRewardDialog extends Dialog {
    /**
     * Only a weak reference is kept, so the dialog does not keep the activity alive. The layout is
     * inflated from it once, inside the constructor.
     */
    private final WeakReference<Activity> activityRef;

    private final void startCoinAnimation() {
        Animator animator = AnimatorInflater.loadAnimator(this.getContext(), R.animator.game_anim_coin_alpha);
        animator.setTarget((AppCompatImageView)this.findViewById(R.id.iv_gold));
        animator.start();
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so the animation targets views that are already attached. It
        // restarts on every show.
        this.startCoinAnimation();
    }

    public GiveUpRewardDialog(Activity activity, String reward, RewardCallback callGiveUpReward) {
        super(activity, R.style.game_dialog);
        this.activityRef = new WeakReference<Activity>(activity);
        // Inflating with a null root ignores the layout params of the XML root; the window layout
        // set below decides the size instead.
        this.setContentView(LayoutInflater.from(this.activityRef.get()).inflate(R.layout.game_dialog_give_up_reward, null));
        Window window = this.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen in both dimensions.
            window.setLayout(-1, -1);
        }

        window = this.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.game_pop_anim_scale);
        }
        ((AppCompatTextView)this.findViewById(R.id.iv_give_up_reward)).setOnClickListener(new GiveUpClickListener(this, callGiveUpReward));
        // Together with setCanceledOnTouchOutside(false), this leaves only the two buttons as ways
        // to close the dialog.
        this.setOnKeyListener(BackKeyIgnoreListener.INSTANCE);
        StatusBarUtils statusBarUtils = StatusBarUtils.instance;
        window = this.getWindow();
        if (window == null) {
            // The status-bar call needs a window; it throws here instead of passing null.
            throw new NullPointerException();
        }

        statusBarUtils.setStatusBarLightMode(window, -1);
        this.setCanceledOnTouchOutside(false);
        TextView goldCountView = (AppCompatTextView)this.findViewById(R.id.tv_gold_count);
        goldCountView.setText(reward);
        ((AppCompatTextView)this.findViewById(R.id.iv_get_reward)).setOnClickListener(new GetRewardClickListener(this, callGiveUpReward));
    }
}
