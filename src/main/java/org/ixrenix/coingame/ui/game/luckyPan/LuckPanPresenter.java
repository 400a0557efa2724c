/*
 * Drives one spin of the lucky wheel and reports its outcome through PrizeListener. startSpin
 * chooses a path from the target slot's type and a random gift type. Coin slots post drawTask,
 * which picks a reward mode and may request a lottery result that CoinWonObserver reports. Gift
 * slots either use a cached ad or load one, racing the load against adTimeoutTask, and EventBus ad
 * events can run that task early. bind must come before startSpin, and detach leaves the bus and
 * cancels pending work.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import io.reactivex.disposables.Disposable;
import lib.stat.statistic.entity.ProtocolActionEntity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.techteam.commerce.adhelper.AdUtils;
import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.adhelper.evnet.AdFailedEvent;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.result.IAdWrapper;
import com.techteam.commerce.commercelib.result.TikTokExpressAdWrapper;
import com.techteam.commerce.utils.HandlerFactory;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.stats.StatisticsApi;
import org.ixrenix.coingame.sync.SyncManager;
import org.ixrenix.coingame.utils.ToastUtils;
import org.ixrenix.coingame.view.LuckPanView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckPanPresenter {

    /**
     * The current spin. stopAnimator ends it, which lets the listeners attached in startSpin see
     * the spin finish.
     */
    private ObjectAnimator animator;
    /**
     * Subscription of the running lottery request, set by CoinWonObserver and disposed in release.
     */
    Disposable disposable;

    LuckPanDataSource model;
    LuckPanView panView;

    PrizeListener listener;

    long startDelay = 300;

    /**
     * Express ad handed to the listener, kept so release can destroy it.
     */
    TikTokExpressAdWrapper tikTokAd;
    /**
     * Serves as both the spin duration and the ad wait, so a one-shot spin and the ad timeout both
     * last 2 seconds.
     */
    private long adTimeoutMs = 2 * 1000;
    /**
     * Set once the timeout path has run, which stopped the wheel, so a later ad load or failure
     * event is ignored: it neither reports the gift a second time nor stops a newer draw's wheel.
     */
    private volatile boolean drawFinished = false;

    /**
     * Ends a gift wait: stops the wheel, then either hands a cached ad to the listener as GIFT_B
     * or shows a retry toast. It runs from the delayed post or earlier from an ad event.
     */
    private Runnable adTimeoutTask = () -> {
        drawFinished = true;
        panView.setRunning(false);
        IAdWrapper ad = AppAdManager.getInstance().getAd(AdConfig.LUCKY_PAN_AD_ID);
        if (ad != null) {
            if (listener != null) {
                View adView = null;
                if (ad.optTikTokNativeExpressAd() != null) {
                    tikTokAd = ad.optTikTokNativeExpressAd();
                    AdUtils.bindDislike(tikTokAd, AdConfig.LUCKY_PAN_AD_ID, (Activity) panView.getContext(), true);
                    adView = tikTokAd.getExpressView();
                }
                // A view that still has a parent cannot be added to another one, so it is detached
                // before the listener places it.
                if (adView != null && adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                listener.onGiftReady(GiftType.GIFT_B, adView, AdConfig.LUCKY_PAN_AD_ID);
            } else {
                ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "抽奖失败，请重新抽奖");
                // With no listener to show the ad, it is removed from the cache.
                AppAdManager.getInstance().clean(AdConfig.LUCKY_PAN_AD_ID);
            }

        } else {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "抽奖失败，请重新抽奖");
        }
        // Ends the infinitely repeating animator that the ad-wait path started.
        stopAnimator();
    };

    /**
     * Registers for ad events at construction, so every presenter needs a matching detach.
     */
    public LuckPanPresenter() {
        EventBus.getDefault().register(this);
    }


    private void showCoinsToast(int coins, Context context) {

    }

    /**
     * 执行抽奖,随机决定发奖方式
     */
    private void performDraw() {

        RewardType rewardType = model.getDrawMode();

        if (rewardType == RewardType.DIRECT) {
            showCoinsToast(AdConfig.DIRECT_REWARD_AD_ID, CoinGameSdk.INSTANCE.getAppContext());
        } else if (rewardType == RewardType.DOUBLE) {
            showCoinsToast(AdConfig.DOUBLE_REWARD_AD_ID, CoinGameSdk.INSTANCE.getAppContext());
        } else if (rewardType == RewardType.SHOW_AD) {
            showCoinsToast(AdConfig.SHOW_AD_REWARD_AD_ID, CoinGameSdk.INSTANCE.getAppContext());
            // SHOW_AD makes no request. While the wheel is still drawing, it reports a fixed 50
            // coins in the mode getDrawModeFor gives for 50, then stops the spin.
            if (!panView.isDrawing()) {
                return;
            }
            if (listener != null) {
                listener.onModeChosen(model.getDrawModeFor(50), String.valueOf(50));
            }
            stopAnimator();
            return;
        }
        // Direct and double modes request a lottery result under the mode's id; the observer
        // reports the coins and stops the spin when the request finishes.
        SyncManager.INSTANCE.fetchBytes(rewardType.getId(), new CoinWonObserver(LuckPanPresenter.this));
    }

    /**
     * Posted by startSpin for coin slots and removed in release.
     */
    Runnable drawTask = this::performDraw;

    public void detach() {
        EventBus.getDefault().unregister(this);
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdFailed(AdFailedEvent event) {
        // A failed load is handled like a successful one: the pending timeout is cancelled and the
        // task runs now, reading whatever the cache holds.
        if (event.id == AdConfig.LUCKY_PAN_AD_ID) {
            if (drawFinished) {
                return;
            }
            HandlerFactory.main().removeCallbacks(adTimeoutTask);
            adTimeoutTask.run();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoad(AdSucEvent event) {
        // Same handling as onAdFailed; if the load succeeded, the cached ad is found and shown.
        if (event.id == AdConfig.LUCKY_PAN_AD_ID) {
            if (drawFinished) {
                return;
            }
            HandlerFactory.main().removeCallbacks(adTimeoutTask);
            adTimeoutTask.run();
        }
    }

    /**
     * Must be called before startSpin or release, because both dereference model and panView.
     */
    public void bind(LuckPanDataSource luckPanDataSourceImp, LuckPanView luckPanViewImp) {
        model = luckPanDataSourceImp;
        panView = luckPanViewImp;
    }

    /**
     * Does nothing when no spin was started or the current one has already ended.
     */
    public void stopAnimator() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }

    public void setPrizeListener(PrizeListener prizeListener) {
        listener = prizeListener;
    }

    /**
     * Three paths. A gift slot with GIFT_A plays one timed spin handled by GiftSpinListener. A
     * gift slot with a cached ad plays one spin handled by AdAnimationEndListener. Every other
     * case repeats the spin until something stops it: a coin slot waits 1.5 seconds for drawTask,
     * and a gift slot loads an ad and waits for an ad event or the timeout.
     */
    public void startSpin(ObjectAnimator animator, PanSlot targetSlot, boolean isAutoDraw) {
        this.animator = animator;
        panView.setRunning(true);
        animator.setDuration(adTimeoutMs);
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity lifeCycle = new ProtocolActionEntity("LuckDraw");
            lifeCycle.setPosition(isAutoDraw ? "1" : "0");
            statisticIF.report(lifeCycle);
        }
        // Drawn for every spin, though only gift slots act on it.
        GiftType giftType = model.getGiftType();

        if (targetSlot.getType() == 0 && giftType == GiftType.GIFT_A) {
            animator.addListener(new GiftSpinListener(this));
            animator.start();
        } else {
            IAdWrapper ad = AppAdManager.getInstance().getAd(AdConfig.LUCKY_PAN_AD_ID);
            // The type check keeps coin slots on the looping path even when an ad is cached.
            if (ad != null && targetSlot.getType() == 0) {
                animator.addListener(new AdAnimationEndListener(this, ad));
                animator.start();
                return;
            }
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.addListener(new LoopSpinListener(this));
            if (targetSlot.getType() == 1) {
                HandlerFactory.main().postDelayed(drawTask, 1500);
            } else {
                //加载礼包广告，加载结束或超时后展示结果
                drawFinished = false;
                Point size = new Point();
                size.set(280, 0);
                SparseArray<Point> adSize = new SparseArray<>();
                adSize.put(2, size);
                AppAdManager.getInstance().loadAd(AdConfig.LUCKY_PAN_AD_ID, adSize);
                // Posted after loadAd so a later ad event can remove it.
                HandlerFactory.main().postDelayed(adTimeoutTask, adTimeoutMs);
            }
            animator.start();
        }
    }

    /**
     * Cancels all work a spin may leave pending (posted tasks, the lottery subscription and the
     * animator) and destroys the ad that was shown.
     */
    public void release() {
        AdUtils.adDestroy(tikTokAd);
        panView.setRunning(false);
        HandlerFactory.main().removeCallbacks(adTimeoutTask);
        HandlerFactory.main().removeCallbacks(drawTask);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        stopAnimator();
    }

    /**
     * onModeChosen delivers a coin result with its reward mode and the coin count as text.
     * onGiftReady delivers a gift, an ad view that is null when the cached ad is not an express
     * ad, and the ad slot id.
     */
    public interface PrizeListener {

        void onModeChosen(RewardType rewardType, String coinCount);

        void onGiftReady(GiftType giftType, View adView, int adId);
    }
}
