/*
 * Builds a full-screen reward dialog whose settings come from a Builder and stay fixed afterwards.
 * onCreate hides the optional controls and, after a 300 ms timer, hands the dialog to
 * RewardRunnable. The static helpers below take the dialog as an argument: entrance animation,
 * light loop, ad reset and the per-type countdown. Rx work lives in one CompositeDisposable and
 * the light loop in a field, and dismiss stops both. The video button reports to the reward
 * listener, the close button to the close listener, and both dismiss the dialog.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.listener.CloseListener;
import org.ixrenix.coingame.listener.DoubleRewardListener;

/**
 * Reward dialog of the idiom quiz and the lottery phone. It shows the coins won (content), lets the
 * reward card come in, then, by type, offers the video button: "TYPE_DOUBLE" (double the coins),
 * "TYPE_888" (888 coins) or "TYPE_NEXT" (another round); a 3 s countdown then shows the close
 * button. The dialog's ad slot is loaded after the entrance.
 */
public final class CommonDialog extends android.app.Dialog implements View.OnClickListener {
    /**
     * Slot id, -1 unless the builder set one.
     */
    private final int adId;
    private final String type;
    private final String content;
    private final DoubleRewardListener rewardCallback;
    private final CloseListener closeListener;
    /**
     * Holds every Rx subscription of the dialog so that dismiss can stop them all at once.
     */
    private final CompositeDisposable composite = new CompositeDisposable();
    /**
     * Only the most recent light loop started by playShake; dismiss cancels it.
     */
    private Animator lightAnimator;

    private CommonDialog(Builder builder) {
        super(builder.activity, R.style.game_dialog);
        this.adId = builder.adId;
        this.type = builder.type;
        this.content = builder.content;
        this.rewardCallback = builder.rewardCallback;
        this.closeListener = builder.closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_dialog_common);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Touches outside cannot close the dialog, and back keys go to the shared BackKeyListener.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(BackKeyListener.instance);
        ((TextView) findViewById(R.id.tv_gold_count)).setText(content);
        // All seven optional controls start hidden, so later steps show only what they need; the
        // countdown, for example, turns tv_count on.
        for (int id : new int[]{R.id.view_bt_double, R.id.tv_add_gold, R.id.iv_video, R.id.linear_888, R.id.tv_x2, R.id.iv_dismiss, R.id.tv_count}) {
            findViewById(id).setVisibility(View.GONE);
        }
        findViewById(R.id.view_bt_double).setOnClickListener(this);
        findViewById(R.id.iv_dismiss).setOnClickListener(this);
        // After 300 ms RewardRunnable runs on the main thread. The timer sits in composite, so
        // dismissing earlier cancels it.
        composite.add(Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new RewardRunnable(this)).subscribe());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_bt_double) {
            if (rewardCallback != null) {
                // The reward listener runs before dismiss, and the close listener is never told on
                // this path.
                rewardCallback.onDoubleReward();
            }
            dismiss();
        } else if (v.getId() == R.id.iv_dismiss) {
            // Dismiss comes first, so the close listener runs once the dialog is already gone. A
            // null listener makes this a plain close.
            dismiss();
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    @Override
    public void dismiss() {
        // clear, not dispose, leaves composite able to take new subscriptions.
        composite.clear();
        if (lightAnimator != null) {
            // Cancelling fires LightAnimatorListener's cancel callback before its end callback, so
            // the loop does not restart after the dialog closes.
            lightAnimator.cancel();
        }
        super.dismiss();
    }

    public String getType() {
        return type;
    }

    /** The text of the video offer: the coins the video adds. */
    public String getRewardText() {
        // Content "120" gives "+120".
        return "+" + content;
    }

    public static int getAdId(CommonDialog dialog) {
        return dialog.adId;
    }

    /** The ad panel stays empty and hidden until an ad for the dialog's slot arrives. */
    public static void resetAdState(CommonDialog dialog) {
        ((ViewGroup) dialog.findViewById(R.id.frame_ad)).removeAllViews();
        dialog.findViewById(R.id.cl_ad).setVisibility(View.GONE);
    }

    public static void playShake(CommonDialog dialog) {
        Animator light = AnimatorInflater.loadAnimator(dialog.getContext(), R.animator.game_anim_reward_bg_light);
        // The listener loops the turn, and storing the animator lets dismiss stop it.
        light.setTarget((AppCompatImageView) dialog.findViewById(R.id.iv_light));
        light.addListener(new LightAnimatorListener());
        dialog.lightAnimator = light;
        light.start();
    }

    public static void startRewardAnimation(CommonDialog dialog) {
        Animator animator = AnimatorInflater.loadAnimator(dialog.getContext(), R.animator.game_anim_reward_bg);
        // The interpolator pulls the card back, then overshoots its end before settling.
        // RewardAnimatorListener takes over when the animation ends.
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.addListener(new RewardAnimatorListener(dialog));
        animator.setTarget(dialog.findViewById(R.id.cl_reward));
        animator.start();
    }

    public static void showNextType(CommonDialog dialog) {
        // The three type helpers all run the same countdown.
        dialog.startCountdown();
    }

    public static void show888Type(CommonDialog dialog) {
        dialog.startCountdown();
    }

    public static void showDoubleType(CommonDialog dialog) {
        dialog.startCountdown();
    }

    /** 3 s countdown in tv_count, then the close button. */
    private void startCountdown() {
        findViewById(R.id.tv_count).setVisibility(View.VISIBLE);
        // Emits 0, 1, 2, 3 at 0, 1, 2 and 3 seconds, then completes. CountdownConsumer3 sees each
        // tick on the main thread, and CountdownEndRunnable runs right after the tick at 3 s.
        composite.add(Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new CountdownConsumer3(this))
                .doOnComplete(new CountdownEndRunnable(this))
                .subscribe());
    }

    public static final class Builder {
        private final Activity activity;
        /**
         * Defaults are no slot (-1), the double type, "0" coins and null listeners; with null
         * listeners both buttons only dismiss.
         */
        private int adId = AdConfig.AdIds.getDefaultAdId();
        private String type = "TYPE_DOUBLE";
        private String content = "0";
        private DoubleRewardListener rewardCallback;
        private CloseListener closeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAdId(int adId) {
            this.adId = adId;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setRewardCallback(DoubleRewardListener callback) {
            this.rewardCallback = callback;
            return this;
        }

        /**
         * Alias of setRewardCallback; both set the same listener.
         */
        public Builder setCallback(DoubleRewardListener callback) {
            return setRewardCallback(callback);
        }

        public Builder setCloseListener(CloseListener closeListener) {
            this.closeListener = closeListener;
            return this;
        }

        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }
}
