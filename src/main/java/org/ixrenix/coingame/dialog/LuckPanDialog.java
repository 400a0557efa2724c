/*
 * A full-screen dialog that plays a box-opening animation in stages and then reveals an ad panel.
 * The constructor inflates the layout, starts the background light and the box entrance together,
 * wires the close button and registers with EventBus; dismiss undoes the registration. Each later
 * stage attaches a listener object (BoxAnimListener, TopFadeListener, TranslateListener,
 * AnimatorEndListener, AdRevealAnimListener), and the public static post* methods give package
 * classes access to the private stage methods. A countdown runs until the close button appears. An
 * AdDislikeClickEvent carrying this dialog's adIndex also closes it.
 */
package org.ixrenix.coingame.dialog;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.techteam.commerce.adhelper.evnet.AdDislikeClickEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.utils.DisplayUtils;
import org.ixrenix.coingame.utils.StatusBarUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LuckPanDialog extends Dialog {
    /**
     * Ad view supplied by the caller and handed back by getAdView.
     */
    private final View adView;
    /**
     * Compared with AdDislikeClickEvent.adIndex in closeAd to decide whether a dislike event is
     * meant for this dialog.
     */
    private final int adIndex;
    /**
     * Held weakly so the dialog does not keep the activity alive; startCountdown allows for the
     * reference having been cleared.
     */
    private final WeakReference<BaseActivity2> activityRef;

    public View getAdView() {
        return adView;
    }

    public LuckPanDialog(final BaseActivity2 activity, final View adView, final int adIndex) {
        super(activity, R.style.game_dialog);
        this.adView = adView;
        this.adIndex = adIndex;
        this.activityRef = new WeakReference<BaseActivity2>(activity);
        // The weak reference cannot be cleared at this point, because the activity parameter still
        // holds the activity.
        this.setContentView(LayoutInflater.from(this.activityRef.get()).inflate(
                R.layout.game_dialog_luck_pan_box,
                (ViewGroup)null
        ));
        final Window window = this.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            window.setLayout(-1, -1);
        }
        StatusBarUtils.instance.setStatusBarLightMode(this.getWindow(), -1);
        // Taps outside the content do not cancel the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(BackKeyLockListener.instance);
        this.startLightAnimation();
        this.animateBoxEntrance();
        ((AppCompatImageView) this.findViewById(R.id.iv_dismiss)).setOnClickListener(new CloseClickListener(this));
        // EventBus needs a @Subscribe method such as closeAd to accept registration, and only
        // dismiss removes this registration.
        EventBus.getDefault().register(this);
    }

    /**
     * Static wrappers that let other classes in the package reach the private animation stages.
     */
    public static final void postBoxBurst(final LuckPanDialog luckPanDialog) {
        luckPanDialog.playBoxBurst();
    }

    public static final void postTopFade(final LuckPanDialog luckPanDialog) {
        luckPanDialog.fadeTopBox();
    }

    public static final void postCountdown(final LuckPanDialog luckPanDialog) {
        luckPanDialog.startCountdown();
    }

    public static final void postTopBounce(final LuckPanDialog luckPanDialog) {
        luckPanDialog.bounceTopBox();
    }

    public static final void postAdReveal(final LuckPanDialog luckPanDialog) {
        luckPanDialog.revealAd();
    }

    private final void startLightAnimation() {
        // The light animator's timing and repeat behaviour come entirely from the animator
        // resource; here it is only aimed at iv_light.
        final Animator loadAnimator = AnimatorInflater.loadAnimator(this.getContext(), R.animator.game_anim_pan_box_bg_light);
        loadAnimator.setTarget(this.findViewById(R.id.iv_light));
        loadAnimator.start();
    }

    // Ticks four times, then the close button replaces the counter.
    private final void startCountdown() {
        final TextView tv_count = (AppCompatTextView)this.findViewById(R.id.tv_count);
        tv_count.setVisibility(View.VISIBLE);
        // intervalRange(0, 4, 0, 1433 ms) emits 0, 1, 2 and 3, the first at once and the rest 1433
        // ms apart, so the countdown ends about 4299 ms after it starts; observeOn runs both
        // handlers on the main thread so they can touch views.
        final Disposable disposable = io.reactivex.Flowable.intervalRange(0L, 4L, 0L, 1433L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new CountdownListener(this)).doOnComplete(new ShowCloseRunnable(this)).subscribe();
        // The subscription goes into the activity's CompositeDisposable, so disposing that
        // composite stops the countdown; if the activity is gone or has no composite, the
        // subscription is not tracked anywhere.
        final BaseActivity2 baseActivity2 = this.activityRef.get();
        if (baseActivity2 != null) {
            final CompositeDisposable composite = baseActivity2.getComposite();
            if (composite != null) {
                composite.add(disposable);
            }
        }
    }

    private final void revealAd() {
        final LinearLayoutCompat linear_ad = (LinearLayoutCompat)this.findViewById(R.id.linear_ad);
        // Restores the alpha that playBoxBurst set to 0, just before the scale animation starts.
        linear_ad.setAlpha(1.0f);
        // Grows only vertically, from 0 to full height; pivot type 1 is RELATIVE_TO_SELF with X at
        // 0, and pivot type 0 is ABSOLUTE with Y at 365 dp converted to pixels.
        final ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 1, 0.0f, 0, DisplayUtils.dpToPx(this.getContext(), 365.0f));
        animation.setDuration(300L);
        animation.setFillBefore(true);
        animation.setAnimationListener(new AdRevealAnimListener(this));
        ((LinearLayoutCompat)this.findViewById(R.id.linear_ad)).startAnimation(animation);
    }

    /**
     * Delivered on the main thread; an event with any other adIndex is ignored, so several such
     * dialogs can share the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void closeAd(final AdDislikeClickEvent adDislikeClickEvent) {
        if (adDislikeClickEvent.adIndex == this.adIndex) {
            this.dismiss();
        }
    }

    /**
     * Dialog.cancel also ends in dismiss, so every way of closing the dialog removes the EventBus
     * registration.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    private final void playBoxBurst() {
        final LinearLayoutCompat linear_ad = (LinearLayoutCompat)this.findViewById(R.id.linear_ad);
        // The ad panel becomes visible but fully transparent, so it is laid out and moves with the
        // box while unseen until revealAd.
        linear_ad.setVisibility(View.VISIBLE);
        final LinearLayoutCompat linear_ad2 = (LinearLayoutCompat)this.findViewById(R.id.linear_ad);
        linear_ad2.setAlpha(0.0f);
        // The bottom, center and coin images slide down 100, 60 and 70 dp, and the ad panel slides
        // down 85 dp, all starting from 0.
        final ObjectAnimator translate = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_bottom), "translationY", new float[] { 0.0f, (float)DisplayUtils.dpToPx(this.getContext(), 100.0f) });
        final ObjectAnimator translate2 = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_center), "translationY", new float[] { 0.0f, (float)DisplayUtils.dpToPx(this.getContext(), 60.0f) });
        final ObjectAnimator translate3 = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_bottom_coin), "translationY", new float[] { 0.0f, (float)DisplayUtils.dpToPx(this.getContext(), 70.0f) });
        final ObjectAnimator translate4 = ObjectAnimator.ofFloat(this.findViewById(R.id.linear_ad), "translationY", new float[] { 0.0f, (float)DisplayUtils.dpToPx(this.getContext(), 85.0f) });
        final AnimatorSet animatorSet = new AnimatorSet();
        // Each of the three box images scales from 1 to 1.6428572 on both axes.
        final ObjectAnimator scale_x = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_bottom), "scaleX", new float[] { 1.0f, 1.6428572f });
        final ObjectAnimator scale_y = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_bottom), "scaleY", new float[] { 1.0f, 1.6428572f });
        final ObjectAnimator scale_x2 = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_center), "scaleX", new float[] { 1.0f, 1.6428572f });
        final ObjectAnimator scale_y2 = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_center), "scaleY", new float[] { 1.0f, 1.6428572f });
        final ObjectAnimator scale_x3 = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_bottom_coin), "scaleX", new float[] { 1.0f, 1.6428572f });
        final ObjectAnimator scale_y3 = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_bottom_coin), "scaleY", new float[] { 1.0f, 1.6428572f });
        // The set's 300 ms duration applies to every child animator, so all ten run in parallel
        // and finish together.
        animatorSet.setDuration(300L);
        animatorSet.addListener(new AnimatorEndListener(this));
        animatorSet.play((Animator)scale_x).with((Animator)scale_y).with((Animator)scale_x2).with((Animator)scale_y2).with((Animator)scale_x3).with((Animator)scale_y3).with((Animator)translate).with((Animator)translate2).with((Animator)translate3).with((Animator)translate4);
        animatorSet.start();
    }

    private final void fadeTopBox() {
        // The alpha animator from resources fades iv_box_top, and TopFadeListener receives its
        // lifecycle callbacks.
        final Animator loadAnimator = AnimatorInflater.loadAnimator(this.getContext(), R.animator.game_anim_luck_pan_box_top_alpha);
        loadAnimator.addListener(new TopFadeListener(this));
        loadAnimator.setTarget(this.findViewById(R.id.iv_box_top));
        loadAnimator.start();
    }

    private final void animateBoxEntrance() {
        Animator boxAnimation = (Animator) AnimatorInflater.loadAnimator(this.getContext(),
                R.animator.game_anim_luck_pan_box);
        // AnticipateOvershootInterpolator pulls cl_box back before it moves and carries it past
        // its end value before it settles.
        boxAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        boxAnimation.addListener(new BoxAnimListener(this));
        boxAnimation.setTarget(this.findViewById(R.id.cl_box));
        boxAnimation.start();
    }

    private final void bounceTopBox() {
        // Lifts iv_box_top 35 dp upward, since the translationY is negative, over 200 ms after a
        // 100 ms delay, so the move ends 300 ms after start.
        final ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this.findViewById(R.id.iv_box_top), "translationY", new float[] { 0.0f, -(float)DisplayUtils.dpToPx(this.getContext(), 35.0f) });
        translationYAnimator.setDuration(200L);
        translationYAnimator.setStartDelay(100L);
        translationYAnimator.addListener(new TranslateListener(this));
        translationYAnimator.start();
    }
}
