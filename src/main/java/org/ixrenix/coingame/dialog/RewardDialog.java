/*
 * Full-screen reward popup bound to a host activity. The constructor inflates the layout, blocks
 * cancelling by the back key or an outside touch, and starts a light animation and a looping box
 * shake. It wires the reward button to the double-reward callback and the dismiss button to
 * DismissClickListener, then schedules CallbackRunnable 300 ms later. showCountdown ticks three
 * seconds down and then runs ShowDismissRunnable, and dismiss cancels both animators before
 * closing.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.callback.DoubleRewardCallback;
import org.ixrenix.coingame.utils.StatusBarUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RewardDialog extends Dialog {
    /**
     * Held weakly so the dialog does not keep the activity alive. Once the reference is cleared,
     * Rx subscriptions are not added to the activity's composite.
     */
    private final WeakReference<BaseActivity2> activityRef;
    /**
     * Replaced on every shake cycle through setBoxAnimator, so it always refers to the newest
     * animator, which is the one dismiss cancels.
     */
    private Animator boxAnimator;
    private Animator lightAnimator;

    /**
     * Null until setClickListener is called. It is weak so the dialog does not keep the caller's
     * listener alive.
     */
    private WeakReference<View.OnClickListener> clickListenerRef;
    public static final RewardDialog.Companion Companion;

    /**
     * The type keys are compared with Objects.equals against the type passed to the constructor.
     */
    private static String typeSignIn;


    private static String typeLuckPan;


    public final Animator getBoxAnimator() {
        return boxAnimator;
    }

    private Animator.AnimatorListener createBoxShakeListener() {
        return new BoxShakeListener(this);
    }

    public final void setClickListener(View.OnClickListener listener) {
        clickListenerRef = new WeakReference<>(listener);
    }

    private final void startLightAnimator() {
        Animator lightAnimator = AnimatorInflater.loadAnimator(getContext(),
                R.animator.game_anim_big_reward_bg_light);
        lightAnimator.setTarget((AppCompatImageView) findViewById(R.id.iv_light));
        lightAnimator.addListener(new LightAnimatorListener());
        this.lightAnimator = lightAnimator;
        lightAnimator.start();
    }

    /**
     * Starts the first shake cycle; BoxShakeListener starts every later cycle from onAnimationEnd.
     * The listener is added before start so that the first end is not missed.
     */
    private final void startBoxShake() {
        boxAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.game_anim_box_shake);
        Animator animator = this.boxAnimator;
        if (animator != null) {
            animator.setTarget((AppCompatImageView) this.findViewById(R.id.iv_box));
        }

        animator = this.boxAnimator;
        if (animator != null) {
            animator.addListener(createBoxShakeListener());
        }

        animator = this.boxAnimator;
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * intervalRange(0, 4, 0, 1433 ms) emits 0, 1, 2 and 3, the first one at once and then one
     * every 1433 ms. The text therefore reads 3s at 0 ms, 2s at 1433, 1s at 2866 and 0s at 4299,
     * and then completion runs ShowDismissRunnable. observeOn moves the view updates onto the main
     * thread.
     */
    private final void showCountdown() {
        TextView tvCount = (AppCompatTextView) findViewById(R.id.tv_count);
        tvCount.setVisibility(View.VISIBLE);
        // Counts 3s down to 0s, then reveals the dismiss controls
        io.reactivex.disposables.Disposable disposable = io.reactivex.Flowable.intervalRange(0L,
                4L, 0L, 1433L,
                TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new CountdownTextConsumerAlt(this)).doOnComplete(new ShowDismissRunnable(this)).subscribe();
        // If the activity is gone, the subscription is not tracked and runs to completion on its
        // own.
        BaseActivity2 activity = activityRef.get();
        if (activity != null) {
            io.reactivex.disposables.CompositeDisposable composite = activity.getComposite();
            if (composite != null) {
                composite.add(disposable);
            }
        }
    }

    /**
     * Cancelling the running box animator lets BoxShakeListener see the cancel and stop reloading
     * the shake. The light animator is cancelled whenever it exists.
     */
    @Override
    public void dismiss() {
        Animator animator = boxAnimator;
        if (animator != null) {
            if (animator == null) {
                throw new NullPointerException();
            }

            if (animator.isRunning()) {
                animator = boxAnimator;
                if (animator != null) {
                    animator.cancel();
                }
            }
        }
        if (lightAnimator != null) {
            lightAnimator.cancel();
        }

        super.dismiss();
    }

    public static final String getTypeLuckPan() {
        return typeLuckPan;
    }

    public static final String getTypeSignIn() {
        return typeSignIn;
    }

    /**
     * setContentView must come before every findViewById call below, because the animators and
     * click listeners target those views. The constructor throws NullPointerException if the
     * dialog has no window.
     */
    public RewardDialog(BaseActivity2 activity, String type,
            DoubleRewardCallback callDouble) {
        super(activity, R.style.game_dialog);
        activityRef = new WeakReference<>(activity);
        View view = LayoutInflater.from(activityRef.get()).inflate(R.layout.game_dialog_big_reward,
                null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
            window.setLayout(-1, -1);
        }

        window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.game_pop_anim_scale);
        }

        StatusBarUtils statusBarUtils = StatusBarUtils.instance;
        Window statusWindow = getWindow();
        if (statusWindow == null) {
            throw new NullPointerException();
        } else {
            statusBarUtils.setStatusBarLightMode(statusWindow, -1);
            // Together with the back-key listener, this means the user can close the dialog only
            // through its own buttons.
            setCanceledOnTouchOutside(false);
            setOnKeyListener(BackKeyListenerAlt.instance);
            startLightAnimator();
            startBoxShake();
            AppCompatTextView getRewardButton = (AppCompatTextView) findViewById(R.id.iv_get_reward1);
            getRewardButton.setOnClickListener(new CallDoubleClickListener(this, callDouble));
            // After 300 ms, CallbackRunnable runs with this dialog on the main thread. Its
            // disposable is tracked the same way as the countdown's.
            io.reactivex.disposables.Disposable timerDisposable = io.reactivex.Observable.timer(300L, TimeUnit.MILLISECONDS)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnComplete(new CallbackRunnable(this))
                            .subscribe();
            BaseActivity2 hostActivity = activityRef.get();
            if (hostActivity != null) {
                io.reactivex.disposables.CompositeDisposable composite = hostActivity.getComposite();
                if (composite != null) {
                    composite.add(timerDisposable);
                }
            }

            AppCompatImageView dismissButton = (AppCompatImageView) findViewById(R.id.iv_dismiss);
            dismissButton.setOnClickListener(new DismissClickListener(this, type));
            // Only the luck-pan type hides the title row. Any other type, including null, keeps
            // it.
            if (Objects.equals(type, typeLuckPan)) {
                LinearLayoutCompat linearTitle = (LinearLayoutCompat) findViewById(R.id.linear_title);
                linearTitle.setVisibility(View.GONE);
            }

        }
    }

    static {
        typeSignIn = "TYPE_SIGN_IN";
        typeLuckPan = "TYPE_LUCK_PAN";
        Companion = new RewardDialog.Companion((DefaultConstructorMarker) null);
        typeSignIn = "TYPE_SIGN_IN";
        typeLuckPan = "TYPE_LUCK_PAN";
    }

    public final void setBoxAnimator(Animator boxAnimator) {
        this.boxAnimator = boxAnimator;
    }

    /**
     * Exposes the two type keys by forwarding to RewardDialog's static getters.
     * DismissClickListener reads the sign-in key through it.
     */
    public static final class Companion {
        public final String getTypeLuckPan() {
            return RewardDialog.getTypeLuckPan();
        }

        public final String getTypeSignIn() {
            return RewardDialog.getTypeSignIn();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * These package helpers let the listener classes reach private members: a new shake listener,
     * the click listener reference and the countdown.
     */
    public static final Animator.AnimatorListener getBoxShakeListener(RewardDialog dialog) {
        return dialog.createBoxShakeListener();
    }

    public static final WeakReference getClickListenerRef(RewardDialog dialog) {
        return dialog.clickListenerRef;
    }

    public static final void startCountdown(RewardDialog rewardDialog) {
        rewardDialog.showCountdown();
    }
}
