/*
 * Dialog that unlocks three withdraw slots strictly in order, one reward-ad view per slot, with
 * the unlock state kept in a persisted WithdrawConfigBean from UserDataUtils. A click on any slot
 * button runs loadAndShowRewardAd, which shows a cached ad or requests one and waits for
 * AdSucEvent or AdFailedEvent on the EventBus. AdCountdownEvent or AdRewardEvent marks the ad as
 * earned, and AdDismissEvent then opens the next slot, saves the config and redraws through
 * refreshAdStatus. Slot two waits 60 s and slot three 120 s after the last ad, shown by an Rx
 * countdown held in compositeDisposable. Once all three slots are open, the dialog schedules its
 * own dismissal.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.adhelper.evnet.AdCountdownEvent;
import com.techteam.commerce.adhelper.evnet.AdDismissEvent;
import com.techteam.commerce.adhelper.evnet.AdFailedEvent;
import com.techteam.commerce.adhelper.evnet.AdRewardEvent;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.result.IAdWrapper;
import com.techteam.commerce.commercelib.result.TiktokFullScreenAdWrapper;
import com.techteam.commerce.commercelib.result.TiktokRewardAdWrapper;

import org.ixrenix.coingame.R;
import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.bean.WithdrawConfigBean;
import org.ixrenix.coingame.dialog.LoadingDialog;
import org.ixrenix.coingame.dialog.SingleInstanceDialog;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.model.MissionConfig;
import org.ixrenix.coingame.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class UnLockWithdrawDialog extends SingleInstanceDialog {

    /**
     * Property references for the two lazy values; index 0 is read by getIvForeground2 and index 1
     * by getLoginPd, matching the order built in the static block.
     */
    static final KProperty[] $$delegatedProperties;

    public UnLockWithdrawDialog() { }


    /**
     * 激励广告加载超时上限 ms
     */
    private static final long DEFAULT_TIME_OUT = 4300;

    /**
     * 广告是否下载失败
     */
    private boolean loadFailed;

    /**
     * 是否已经看完视频
     */
    private boolean adRewarded;

    /**
     * 是否有广告源
     */
    private boolean hasAd = true;


    /**
     * The listener is set back to null in onDestroyView, so a caller must set it again after the
     * view is recreated.
     */
    public final Function0<Unit> getListener() {
        return listener;
    }

    public final void setListener(Function0<Unit> listener) {
        this.listener = listener;
    }

    private Function0<Unit> listener;
    /**
     * View cache keyed by id, created on first lookup and emptied by _$_clearFindViewByIdCache.
     */
    private HashMap _$_findViewCache;

    private final String tag = "UnLockNewWithdrawDialog";
    /**
     * Holds the slot countdown and the ad-load timeout; cleared before each new countdown, on
     * dismiss and in onDestroyView, so no tick reaches a dead view.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Three lock-cover images, one per slot; entries stay null until onActivityCreated fills
     * indices 0 to 2, which is why refreshAdStatus null-checks each one.
     */
    private final Lazy ivForegroundLazy = LazyKt.lazy(ImageViewArraySupplier.INSTANCE);
    /**
     * Loading dialog shown while a reward ad is being fetched and dismissed on success, failure or
     * onLoadFailed.
     */
    private final Lazy loginPdLazy = LazyKt.lazy(new WithdrawPopupFactory(this));

    private final AppCompatImageView[] getIvForeground2() {
        Lazy lazy = this.ivForegroundLazy;
        KProperty property = $$delegatedProperties[0];
        return (AppCompatImageView[]) lazy.getValue();
    }

    private final LoadingDialog getLoginPd() {
        Lazy lazy = this.loginPdLazy;
        KProperty property = $$delegatedProperties[1];
        return (LoadingDialog) lazy.getValue();
    }

    /**
     * Redraws every slot from the saved config: the cover of an open slot is hidden, the button of
     * the next locked slot appears only after its wait, and its count layout shows during that
     * wait. delayMillis is used only when every slot is open, as the delay before dismissal.
     */
    private final void refreshAdStatus(long delayMillis) {
        WithdrawConfigBean config = UserDataUtils.INSTANCE.getWithdrawConfig();
        boolean openOne;
        if (config.isOpenOne()) {
            openOne = true;
        } else {
            openOne = false;
        }

        ImageView foregroundOne = getIvForeground2()[0];
        if (foregroundOne != null) {
            byte foregroundVisibility;
            if (openOne) {
                // 8 and 0 are View.GONE and View.VISIBLE, so an opened slot loses its lock cover.
                foregroundVisibility = (byte) 8;
            } else {
                foregroundVisibility = (byte) 0;
            }

            foregroundOne.setVisibility(foregroundVisibility);
        }


        // true while at least one withdraw slot is still locked
        boolean anyLocked;
        if (!openOne) {
            anyLocked = true;
        } else {
            anyLocked = false;
        }

        AppCompatTextView tvWithdrawOne = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_new_withdraw_1);
        Intrinsics.checkExpressionValueIsNotNull(tvWithdrawOne, "tv_new_withdraw_1");
        byte textVisibility;
        if (openOne) {
            textVisibility = (byte) 8;
        } else {
            textVisibility = (byte) 0;
        }

        tvWithdrawOne.setVisibility(textVisibility);


        boolean openTwo = config.isOpenTwo();
        ImageView foregroundTwo = this.getIvForeground2()[1];
        byte visibility;
        if (foregroundTwo != null) {
            if (openTwo) {
                visibility = (byte) 8;
            } else {
                visibility = (byte) 0;
            }

            foregroundTwo.setVisibility(visibility);
        }

        if (!openTwo) {
            anyLocked = true;
        }

        long lastShowAdTime = config.getLastShowAdTime();
        AppCompatTextView tvWithdrawTwo = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_new_withdraw_2);
        Intrinsics.checkExpressionValueIsNotNull(tvWithdrawTwo, "tv_new_withdraw_2");
        // Example: last ad at t and now t+61000 gives elapsed 61000 > 60000, so the button shows;
        // at t+30000 it stays hidden while linear_count_2 shows the wait.
        if (!openTwo && openOne && System.currentTimeMillis() - lastShowAdTime > (long) 60000) {
            visibility = (byte) 0;
        } else {
            visibility = (byte) 8;
        }

        tvWithdrawTwo.setVisibility(visibility);
        LinearLayoutCompat countLayoutTwo = (LinearLayoutCompat) this._$_findCachedViewById(R.id.linear_count_2);
        Intrinsics.checkExpressionValueIsNotNull(countLayoutTwo, "linear_count_2");
        if (!openTwo && openOne) {
            visibility = (byte) 0;
        } else {
            visibility = (byte) 8;
        }

        countLayoutTwo.setVisibility(visibility);
        boolean openThree = config.isOpenThree();
        ImageView foregroundThree = this.getIvForeground2()[2];
        if (foregroundThree != null) {
            if (openThree) {
                textVisibility = (byte) 8;
            } else {
                textVisibility = (byte) 0;
            }

            foregroundThree.setVisibility(textVisibility);
        }

        if (!openThree) {
            anyLocked = true;
        }

        AppCompatTextView tvWithdrawThree = (AppCompatTextView) this._$_findCachedViewById(R.id.tv_new_withdraw_3);
        Intrinsics.checkExpressionValueIsNotNull(tvWithdrawThree, "tv_new_withdraw_3");
        byte thirdVisibility;
        // Needs both earlier slots open and 120000 ms since lastShowAdTime, which by then is the
        // moment slot two was opened.
        if (!openThree && openTwo && openOne && System.currentTimeMillis() - lastShowAdTime > (long) 120000) {
            thirdVisibility = (byte) 0;
        } else {
            thirdVisibility = (byte) 8;
        }

        tvWithdrawThree.setVisibility(thirdVisibility);
        LinearLayoutCompat countLayoutThree = (LinearLayoutCompat) this._$_findCachedViewById(R.id.linear_count_3);
        Intrinsics.checkExpressionValueIsNotNull(countLayoutThree, "linear_count_3");
        if (!openThree && openTwo && openOne) {
            thirdVisibility = (byte) 0;
        } else {
            thirdVisibility = (byte) 8;
        }

        countLayoutThree.setVisibility(thirdVisibility);
        // Only the next locked slot gets a countdown, and only while its wait is still running
        // (elapsed <= wait).
        if (config.isOpenOne()) {
            long lastShowTime;
            long waitMillis;
            long elapsed;
            long remainingSeconds;
            if (!config.isOpenTwo()) {
                lastShowTime = config.getLastShowAdTime();
                elapsed = System.currentTimeMillis() - lastShowTime;
                waitMillis = (long) 60000;
                if (elapsed <= waitMillis) {
                    // Integer division drops the fraction: lastShowTime t and now t+45500 give
                    // (60000-45500)/1000 = 14, so the toast reads 14s. At exactly 60000 ms elapsed
                    // the result is 0, so no toast appears, though a one-tick countdown still
                    // runs.
                    remainingSeconds = (lastShowTime + waitMillis - System.currentTimeMillis()) / (long) 1000;
                    if (remainingSeconds > (long) 0) {
                        ToastUtils.show(this.getContext(), remainingSeconds + "s后继续观看视频");
                    }

                    // clear disposes everything in the set, including a pending load timeout, so
                    // only one countdown runs at a time.
                    this.compositeDisposable.clear();
                    // intervalRange emits 0..remainingSeconds, the first at once and then one per
                    // second; remaining 14 gives 15 ticks and completion about 14 s later, when
                    // the end task runs on the main thread.
                    Disposable countdownTwo = Observable.intervalRange(0L, 1L + remainingSeconds, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new WithdrawCountdownConsumer2(this, remainingSeconds)).doOnComplete(new WithdrawCountdownEndTask2(this)).subscribe();
                    this.compositeDisposable.add(countdownTwo);
                }
            } else if (!config.isOpenThree()) {
                lastShowTime = config.getLastShowAdTime();
                elapsed = System.currentTimeMillis() - lastShowTime;
                waitMillis = (long) 120000;
                if (elapsed <= waitMillis) {
                    remainingSeconds = (lastShowTime + waitMillis - System.currentTimeMillis()) / (long) 1000;
                    if (remainingSeconds > (long) 0) {
                        ToastUtils.show(this.getContext(), remainingSeconds + "s后继续观看视频");
                    }

                    this.compositeDisposable.clear();
                    Disposable countdownThree = Observable.intervalRange(0L, 1L + remainingSeconds, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new WithdrawCountdownConsumer3(this, remainingSeconds)).doOnComplete(new WithdrawCountdownEndTask3(this)).subscribe();
                    this.compositeDisposable.add(countdownThree);
                }
            }
        }

        // anyLocked ^ true is !anyLocked: with all three slots open, WithdrawDismissRunnable is
        // posted on a Handler bound to the calling thread's looper after delayMillis (0 from
        // onActivityCreated, 500 after a reward).
        if (anyLocked ^ true) {
            Handler handler = new Handler();
            Runnable dismissTask = (Runnable) (new WithdrawDismissRunnable(this));
            handler.postDelayed(dismissTask, delayMillis);
        }

    }

    /**
     * Static bridge that lets helper classes in this package run the private onLoadFailed.
     */
    public static final void onAdShowRequest(UnLockWithdrawDialog dialog, int adId) {
        dialog.onLoadFailed(adId);
    }

    /**
     * Static bridge to the private cover-image array.
     */
    public static final AppCompatImageView[] getIvForegroundFor(UnLockWithdrawDialog dialog) {
        return dialog.getIvForeground2();
    }

    /**
     * loadFailed makes this run at most once per attempt, even when the timeout and a failure
     * event both arrive; loadAndShowRewardAd resets it. The toast is skipped when the dialog is
     * detached.
     */
    private final void onLoadFailed(int adId) {
        if (this.loadFailed)
            return;
        this.loadFailed = true;
        this.getLoginPd().dismiss();
        Activity activity = this.getActivity();
        if (activity != null) {
            ToastUtils.show(activity, activity.getString(R.string.game_data_error));
        }
    }

    /**
     * Handles only the reward ad id: stamps now as the last ad time and opens the first locked
     * slot. With all slots open, only the timestamp changes. The config is saved before the
     * redraw, and the 500 ms delay lets the final unlock be seen before auto dismissal.
     */
    private final void onAdRewardEarned(int adId) {
        long now;
        WithdrawConfigBean config;
        if (adId == AdConfig.AdIds.getRewardAdId()) {
            config = UserDataUtils.INSTANCE.getWithdrawConfig();
            now = System.currentTimeMillis();
            config.setLastShowAdTime(now);
            if (!config.isOpenOne()) {
                config.setOpenOne(true);
            } else if (!config.isOpenTwo()) {
                config.setOpenTwo(true);
            } else if (!config.isOpenThree()) {
                config.setOpenThree(true);
            }

            UserDataUtils.INSTANCE.saveWithdrawConfig(config);
            this.refreshAdStatus(500L);
        }
    }


    public static final void onAdRewardSetupFor(UnLockWithdrawDialog dialog) {
        dialog.loadAndShowRewardAd();
    }

    /**
     * adRewarded is reset so an earlier ad cannot count for this one. With a cached ad it is shown
     * at once; otherwise a 4300 ms timer goes into compositeDisposable, so dismiss cancels it, and
     * the result arrives as AdSucEvent or AdFailedEvent. When hasAd is false, no ad is used and
     * the reward path runs directly.
     */
    private final void loadAndShowRewardAd() {
        this.adRewarded = false;
        if (this.hasAd) {
            this.loadFailed = false;
            if (AppAdManager.getInstance().getAd(AdConfig.AdIds.getRewardAdId()) != null) {
                this.showAd(AdConfig.AdIds.getRewardAdId());
            } else {
                Disposable timeoutDisposable = Observable.timer(DEFAULT_TIME_OUT, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new WithdrawAdCountdownConsumer(this));
                if (timeoutDisposable != null) {
                    this.compositeDisposable.add(timeoutDisposable);
                }
                this.getLoginPd().show();
                AppAdManager.getInstance().loadAd(AdConfig.AdIds.getRewardAdId());
            }
        } else {
            this.onAdRewardEarned(AdConfig.AdIds.getRewardAdId());
        }
    }

    /**
     * adShown hands back the wrapper; a reward video is preferred over a full-screen video, and a
     * wrapper with neither has its id cleaned. With a null wrapper or no activity, nothing is
     * shown.
     */
    private final void showRewardAd(int adId) {
        FragmentActivity activity;
        IAdWrapper adWrapper = AppAdManager.getInstance().adShown(adId);
        if (adWrapper != null) {
            if (adWrapper.optTikTokRewardVideo() != null) {
                TiktokRewardAdWrapper rewardWrapper = adWrapper.optTikTokRewardVideo();

                activity = this.getActivity();
                if (activity != null) {
                    rewardWrapper.show((Activity) activity);
                }
            } else if (adWrapper.optTikTokFullScreenVideoAd() != null) {
                TiktokFullScreenAdWrapper fullScreenWrapper = adWrapper.optTikTokFullScreenVideoAd();
                activity = this.getActivity();
                if (activity != null) {
                    fullScreenWrapper.show((Activity) activity);
                }
            } else {
                AppAdManager.getInstance().clean(adId);
            }
        }

    }

    /**
     * Static bridge to the private intro animation.
     */
    public static final void animateIntroFor(UnLockWithdrawDialog dialog) {
        dialog.animateIntro();
    }

    /**
     * Needs a context to inflate animators; returns quietly when detached. Light, result and
     * foreground views are made visible before they fade. The same animator resource is loaded
     * twice because one Animator instance drives one target.
     */
    private final void animateIntro() {
        Context context = this.getContext();
        if (context != null) {

            ImageView imageView = (AppCompatImageView) this._$_findCachedViewById(R.id.iv_light);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }


            imageView = (AppCompatImageView) this._$_findCachedViewById(R.id.iv_result);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }

            View foreground = this._$_findCachedViewById(R.id.view_foreground);
            if (foreground != null) {
                foreground.setVisibility(View.VISIBLE);
            }

            Animator foregroundAnimator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_foreground_alpha_out);
            foregroundAnimator.setTarget(this._$_findCachedViewById(R.id.view_foreground));
            foregroundAnimator.start();
            Animator lightAnimator = AnimatorInflater.loadAnimator(context, R.animator.game_anim_foreground_alpha_out);
            lightAnimator.setTarget((AppCompatImageView) this._$_findCachedViewById(R.id.iv_light));
            lightAnimator.start();
            imageView = (AppCompatImageView) this._$_findCachedViewById(R.id.iv_result);
            if (imageView != null) {
                // Tapping the result image is handed to ConfirmClickListener.
                imageView.setOnClickListener(new ConfirmClickListener(this));
            }
        }

    }

    /**
     * Stops pending timers and event delivery so no callback runs after the dialog closes.
     */
    public void dismiss() {
        super.dismiss();
        compositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    public boolean cancelable() {
        return false;
    }

    public int getMainView() {
        return R.layout.game_dialog_un_lock_withdraw;
    }

    /**
     * Order matters: views exist only after the view is created, the cover array must be filled
     * before refreshAdStatus reads it, and EventBus registration comes last, after the clicks are
     * wired.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        hasAd = CoinGameSdk.INSTANCE.isHasAd();
        MissionConfig policyParams = CoinGameSdk.INSTANCE.getWithdrawPolicyParams();
        if (policyParams != null) {
            policyParams.getMission();
        }
        hasAd = false;

        ((AppCompatImageView)this._$_findCachedViewById(R.id.iv_dismiss)).setOnClickListener(new DismissClickListener(this));
        this.getIvForeground2()[0] = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_1_2);
        this.getIvForeground2()[1] = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_2_2);
        this.getIvForeground2()[2] = (AppCompatImageView)this._$_findCachedViewById(R.id.iv_3_2);
        this.refreshAdStatus(0L);
        AppCompatTextView tvWithdrawOne = (AppCompatTextView)this._$_findCachedViewById(R.id.tv_new_withdraw_1);
        AppCompatTextView tvWithdrawTwo = (AppCompatTextView)this._$_findCachedViewById(R.id.tv_new_withdraw_2);
        AppCompatTextView tvWithdrawThree = (AppCompatTextView)this._$_findCachedViewById(R.id.tv_new_withdraw_3);
        // One listener is shared by all three slot buttons, and the slot it opens comes from the
        // saved config, not from the button clicked.
        View.OnClickListener withdrawClickListener = new WithdrawAdClickListener(this);
        ((AppCompatTextView)this._$_findCachedViewById(R.id.tv_new_withdraw_1)).setOnClickListener(withdrawClickListener);
        ((AppCompatTextView)this._$_findCachedViewById(R.id.tv_new_withdraw_2)).setOnClickListener(withdrawClickListener);
        ((AppCompatTextView)this._$_findCachedViewById(R.id.tv_new_withdraw_3)).setOnClickListener(withdrawClickListener);
        // Registration lets the @Subscribe methods below receive ad events; it is undone in
        // dismiss and onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * isRegistered guards against a second unregister after dismiss. Clearing the view cache stops
     * lookups from returning views of a destroyed hierarchy.
     */
    public void onDestroyView() {
        super.onDestroyView();
        compositeDisposable.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.listener = null;
        this._$_clearFindViewByIdCache();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdDismiss(AdDismissEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == AdConfig.AdIds.getRewardAdId()) {
            if (!this.adRewarded) {
                Activity activity = this.getActivity();
                ToastUtils.show(activity, "看完视频可获得奖励");
            } else {
                WithdrawConfigBean config = UserDataUtils.INSTANCE.getWithdrawConfig();
                long now = System.currentTimeMillis();
                config.setLastShowAdTime(now);
                if (!config.isOpenOne()) {
                    config.setOpenOne(true);
                } else if (!config.isOpenTwo()) {
                    config.setOpenTwo(true);
                } else if (!config.isOpenThree()) {
                    config.setOpenThree(true);
                }

                UserDataUtils.INSTANCE.saveWithdrawConfig(config);
                this.refreshAdStatus(500L);
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdLoadFail(AdFailedEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        this.getLoginPd().dismiss();
        if (event.id == AdConfig.AdIds.getRewardAdId()) {
            this.onLoadFailed(event.id);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdLoadSuccess(AdSucEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == AdConfig.AdIds.getRewardAdId()) {
            this.getLoginPd().dismiss();
            this.showAd(event.id);
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdReward(AdCountdownEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == AdConfig.AdIds.getRewardAdId()) {
            this.adRewarded = true;
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onVideoAdReward(AdRewardEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        if (event.id == AdConfig.AdIds.getRewardAdId()) {
            this.adRewarded = true;
        }

    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * The first lookup of an id searches the root view and caches the result. A missing id caches
     * null and is searched again next time; with no root view, null is returned and nothing is
     * cached.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }


    static {
        // Builds the two property references in the index order the lazy getters read.
        $$delegatedProperties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UnLockWithdrawDialog.class), "ivForeground", "getIvForeground()[Landroid/support/v7/widget/AppCompatImageView;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UnLockWithdrawDialog.class), "loginPd", "getLoginPd()Lorg/ixrenix/coingame/ui/dialog/LoadingDialog;"))};
    }

    /**
     * Exposes the shared disposable set so helpers can add or clear subscriptions.
     */
    public final CompositeDisposable getComposite() {
        return this.compositeDisposable;
    }

    /**
     * Public entry to showRewardAd, used for a cached ad and after AdSucEvent.
     */
    public final void showAd(int adId) {
        this.showRewardAd(adId);
    }

}
