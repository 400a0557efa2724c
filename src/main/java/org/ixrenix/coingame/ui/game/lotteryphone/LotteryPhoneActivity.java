/*
 * Runs a screen where the user spends a stored count of draws on a lottery board and collects two
 * kinds of shard counts toward a cap of 50. LotteryPhonePresenter keeps the remaining draw count
 * and refreshes the board, RandomLotteryPresenter performs the draw, and results come back through
 * onResult and the round callbacks. Rewarded video ads are loaded with loadAdWithTimeout, and the
 * EventBus handlers match the ad events against currentAdId. The dismissal of an ad is what
 * credits shards or extra draws. The listener classes of this package reach private state and
 * methods through the static entry points.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.adhelper.evnet.AdDismissEvent;
import com.techteam.commerce.adhelper.evnet.AdFailedEvent;
import com.techteam.commerce.adhelper.evnet.AdRewardEvent;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.result.AdWrapper;
import com.techteam.commerce.commercelib.result.IAdWrapper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.ads.AdIds;
import org.ixrenix.coingame.base.MvpActivity;
import org.ixrenix.coingame.bean.LotteryPhoneBean;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.bean.WinInfoBean;
import org.ixrenix.coingame.dialog.CommonDialog;
import org.ixrenix.coingame.dialog.RewardVideoResultDialog;
import org.ixrenix.coingame.event.TimeChangeEvent;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.lottery.callback.ResultFlagListener;
import org.ixrenix.coingame.lottery.presenter.lottery.RandomLotteryPresenter;
import org.ixrenix.coingame.scratchcard.LotteryPhoneMarqueeAdapter;
import org.ixrenix.coingame.stats.StatisticsApi;
import org.ixrenix.coingame.ui.game.lotteryphone.dialog.AddTimeDialog;
import org.ixrenix.coingame.ui.game.lotteryphone.dialog.GiftDialog;
import org.ixrenix.coingame.ui.game.lotteryphone.presenter.LotteryCtrlCallBack;
import org.ixrenix.coingame.ui.game.lotteryphone.presenter.LotteryPhonePresenter;
import org.ixrenix.coingame.utils.DisplayUtils;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.utils.TimeUtils2;
import org.ixrenix.coingame.utils.ToastUtils;
import org.ixrenix.coingame.view.AutoScrollRecyclerView;
import org.ixrenix.coingame.view.CircleGuideView;
import org.ixrenix.coingame.view.lotteryphone.LotteryPhoneView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.stat.statistic.entity.ProtocolActionEntity;

public final class LotteryPhoneActivity extends MvpActivity<RandomLotteryPresenter> implements ResultFlagListener, LotteryCtrlCallBack {

    /**
     * Holds the prize last chosen through setCurrentBean; onVideoAdDismiss reads its gift code to
     * decide which shard count to raise.
     */
    private LotteryPhoneBean currentBean;
    private LotteryPhonePresenter lotteryPhoneProxy;
    /**
     * Starts at 0, so the first checkAndShowGuide call is never inside the ten-minute window.
     */
    private long lastCheckTime;
    /**
     * Starts at -1, and the ad event handlers only act on events whose id equals this value.
     */
    private int currentAdId = -1;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Shared by the load-success and load-failure paths; once set, the other path is skipped until
     * loadAdWithTimeout resets it.
     */
    private boolean errorShown;
    /**
     * Inflated lazily on the first showEmptyState call and reused after that.
     */
    private Animator shakeAnimator;

    // Entry points used by the listener classes of this package.
    public static final void showNetworkUnstable(LotteryPhoneActivity activity, int id) {
        activity.showNetworkUnstable(id);
    }

    /**
     * The listener classes use these to read and change which ad id the event handlers react to.
     */
    public static final int getCurrentAdId(LotteryPhoneActivity activity) {
        return activity.currentAdId;
    }

    public static final void setCurrentAdId(LotteryPhoneActivity activity, int adId) {
        activity.currentAdId = adId;
    }

    public static final boolean checkAndShowGuide(LotteryPhoneActivity activity) {
        return activity.checkAndShowGuide();
    }

    public static final LotteryPhonePresenter getLotteryPhoneProxy(LotteryPhoneActivity activity) {
        return activity.lotteryPhoneProxy;
    }

    public static final boolean checkAndSaveRemain(LotteryPhoneActivity activity, int shardCount) {
        return activity.checkAndSaveRemain(shardCount);
    }

    public static final void showTimeDialog(LotteryPhoneActivity activity) {
        activity.showTimeDialog();
    }

    public static final boolean checkAndSaveGiftCount(LotteryPhoneActivity activity, int giftCount) {
        return activity.checkAndSaveGiftCount(giftCount);
    }

    public static final void setCurrentBean(LotteryPhoneActivity activity, LotteryPhoneBean bean) {
        activity.currentBean = bean;
    }

    public static final void showGiftDialog(LotteryPhoneActivity activity, LotteryPhoneBean bean, int index) {
        activity.showGiftDialog(bean, index);
    }

    // Default-argument entry: bit 2 of the mask drops the extras.
    static void loadAdWithTimeout(LotteryPhoneActivity activity, int adId, SparseArray extras, int mask, Object marker) {
        activity.loadAdWithTimeout(adId, (mask & 2) != 0 ? null : extras);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.game_activity_lottery_phone;
    }

    @Override
    public RandomLotteryPresenter createPresenter() {
        return new RandomLotteryPresenter();
    }

    /**
     * The page_show report and the tracker call run only once per calendar day, checked against
     * the stored first-entry time. The marquee is set up only when there is at least one win
     * entry: it scrolls every 3000 ms by 25 dp.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ((AppCompatImageView) findViewById(R.id.iv_back)).setOnClickListener(new LotteryPhoneBackClickListener(this));
        long first = SpUtils2.getLongOrDefault("TODAY_FIRST_ENTER_LOTTERY_PHONE", 0L);
        long now = System.currentTimeMillis();
        if (!TimeUtils2.INSTANCE.isSameDay(first, now)) {
            SpUtils2.putLong("TODAY_FIRST_ENTER_LOTTERY_PHONE", now);
            StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
            if (statisticsIF != null) {
                statisticsIF.report(new ProtocolActionEntity("page_show").setTab("3"));
            }
            LotteryPhoneTracker.instance.reportPageShown();
        }
        ((LotteryPhoneView) findViewById(R.id.lottery_phone_view)).setSynchronize(TimeUtils2.INSTANCE.isRecent());
        lotteryPhoneProxy = new LotteryPhonePresenter(this);
        lotteryPhoneProxy.create();
        ((LinearLayoutCompat) findViewById(R.id.linear_get_time)).setOnClickListener(new LotteryPhoneTimeClickListener(this));
        ((AppCompatTextView) findViewById(R.id.tv_rule)).setOnClickListener(new LotteryPhoneRuleClickListener(this));

        List<WinInfoBean> beans = UserDataUtils.INSTANCE.getLotteryPhoneWinInfo();
        if (!beans.isEmpty()) {
            LotteryPhoneMarqueeAdapter adapter = new LotteryPhoneMarqueeAdapter(beans);
            AutoScrollRecyclerView marqueeView = findViewById(R.id.marquee_view);
            marqueeView.setAdapter(adapter);
            ((AutoScrollRecyclerView) findViewById(R.id.marquee_view)).setPeriod(3000L);
            ((AutoScrollRecyclerView) findViewById(R.id.marquee_view)).setDy(DisplayUtils.dpToPx(LotteryPhoneActivity.this, 25.0F));
        }

        EventBus.getDefault().register(this);
    }

    /**
     * Back navigation goes through only when checkAndShowGuide returns true. That call returns
     * false while the run button is disabled, and also on the call that first shows the guide.
     */
    @Override
    public void onBackPressed() {
        if (checkAndShowGuide()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lotteryPhoneProxy.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lotteryPhoneProxy.resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ((AutoScrollRecyclerView) findViewById(R.id.marquee_view)).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        lotteryPhoneProxy.stop();
        ((AutoScrollRecyclerView) findViewById(R.id.marquee_view)).stop();
    }

    // Shows the guide around the add-time button once; returns whether leaving is allowed.
    private boolean checkAndShowGuide() {
        // A disabled run button blocks leaving outright, and the throttle below is never reached.
        if (!((LotteryPhoneView) findViewById(R.id.lottery_phone_view)).isRunButtonEnabled()) {
            return false;
        }
        // 1000 * 60 * 10 is 600,000 ms. A second back press within ten minutes of a checked one
        // always allows leaving.
        if (System.currentTimeMillis() - lastCheckTime < 1000 * 60 * 10) {
            return true;
        }
        lastCheckTime = System.currentTimeMillis();
        boolean guideShown = LotteryPrefs.INSTANCE.isGuideShown();
        // The circle is centred on the add-time button's screen position, with a radius of half
        // its height. The scroll view is reset to the top, and the flag is saved so the guide
        // appears only once.
        if (!guideShown) {
            int[] location = new int[2];
            ((LinearLayoutCompat) findViewById(R.id.linear_get_time)).getLocationOnScreen(location);
            final CircleGuideView guideView = new CircleGuideView(this);
            guideView.setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
            ((ConstraintLayout) findViewById(R.id.cl_main)).addView(guideView);
            guideView.setCircle(location[0] + ((LinearLayoutCompat) findViewById(R.id.linear_get_time)).getWidth() / 2f, location[1] + ((LinearLayoutCompat) findViewById(R.id.linear_get_time)).getHeight() / 2f, ((LinearLayoutCompat) findViewById(R.id.linear_get_time)).getHeight() / 2f);
            guideView.setOnClickCircle(new LotteryPhoneDialogListener(this, guideView));
            ((NestedScrollView) findViewById(R.id.scrollView)).scrollTo(0, 0);
            LotteryPrefs.INSTANCE.setGuideShown(true);
        }
        // Returns the flag as read before it was set. The call that shows the guide therefore
        // returns false, and later calls return true.
        return guideShown;
    }

    /**
     * Opens the next dialog after a 1000 ms delay on the main thread. If getComposite returns
     * null, the timer still fires but is not tracked.
     */
    @Override
    public void onNewRound() {
        Observable<Long> timer = Observable.timer(1000L, TimeUnit.MILLISECONDS);
        Disposable subscriber = timer.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LotteryPhoneDialogLauncher(this));
        CompositeDisposable composite = getComposite();
        if (composite != null) {
            composite.add(subscriber);
        }
    }

    /**
     * Same pattern as onNewRound, but with an 800 ms delay and a different consumer.
     */
    @Override
    public void onRoundEnd() {
        Observable<Long> timer = Observable.timer(800L, TimeUnit.MILLISECONDS);
        Disposable subscriber = timer.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LotteryPhoneDialogConsumer(this));
        CompositeDisposable composite = getComposite();
        if (composite != null) {
            composite.add(subscriber);
        }
    }

    /**
     * Fills the header and progress views from the stored counts, then hands the data and a click
     * listener to the board.
     */
    @Override
    public void showLotteryList(List<LotteryPhoneBean> data) {
        ((LotteryPhoneView) findViewById(R.id.lottery_phone_view)).setCanClick(true);
        String desc = getString(R.string.game_activity_time_);
        long startTime = LotteryPrefs.INSTANCE.getStartTime();
        String activityBegin = dateFormat.format(new Date(startTime));
        // The end date is 7 days after the start: 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, which
        // still fits in an int.
        String activityEnd = dateFormat.format(new Date(startTime + 1000 * 60 * 60 * 24 * 7));
        AppCompatTextView tvTime = findViewById(R.id.tv_time);
        tvTime.setText(MessageFormat.format(desc, activityBegin, activityEnd));
        // tv13 and progressbar_1 show the count written by checkAndSaveGiftCount; tv23 and
        // progressbar_2 show the count written by checkAndSaveRemain.
        int giftCount = LotteryPrefs.INSTANCE.getIphoneShards();
        int shard = LotteryPrefs.INSTANCE.getHuaweiShards();
        ((AppCompatTextView) findViewById(R.id.tv13)).setText(MessageFormat.format(getString(R.string.game_collect_shard_count_), giftCount, 50));
        ((AppCompatTextView) findViewById(R.id.tv23)).setText(MessageFormat.format(getString(R.string.game_collect_shard_count_), shard, 50));
        ProgressBar progressbar1 = findViewById(R.id.progressbar_1);
        // The max of 50 matches the cap in checkAndSaveRemain and checkAndSaveGiftCount. Both
        // reject any count above 50, so stored counts stay at 50 or below.
        progressbar1.setMax(50);
        progressbar1.setProgress(giftCount);
        ProgressBar progressbar2 = findViewById(R.id.progressbar_2);
        progressbar2.setMax(50);
        progressbar2.setProgress(shard);
        int remaining = LotteryPrefs.INSTANCE.getRemaining();
        ((LotteryPhoneView) findViewById(R.id.lottery_phone_view)).setLotteryTime(remaining);
        ((LotteryPhoneView) findViewById(R.id.lottery_phone_view)).setLotteryData(data, new LotteryPhoneViewListener(this));
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // The animator is inflated only once and targets the add-time button.
        if (shakeAnimator == null) {
            shakeAnimator = AnimatorInflater.loadAnimator(this, R.animator.game_extra_icon_shake);
            if (shakeAnimator != null) {
                shakeAnimator.setTarget(findViewById(R.id.linear_get_time));
            }
        }
        if (isEmpty) {
            if (shakeAnimator != null) {
                shakeAnimator.start();
            }
        } else {
            // end() leaves the view at the animator's final values, so the rotation is set back to
            // 0 explicitly to leave the button upright.
            if (shakeAnimator != null) {
                shakeAnimator.end();
            }
            findViewById(R.id.linear_get_time).setRotation(0);
        }
    }

    /**
     * Both branches show the content of the first award only. Only the branch without an ad takes
     * a draw off the remaining count; for example, 3 becomes 2 before the board refreshes.
     */
    @Override
    public void onResult(LotteryResultBean bean, boolean showAd) {
        if (showAd) {
            RewardVideoResultDialog dialog = new RewardVideoResultDialog();
            dialog.setAdId(AdIds.resultAdId());
            dialog.setGoldCount(bean.getAwards().get(0).getContent());
            dialog.showExclusive(this);
        } else {
            int remaining = LotteryPrefs.INSTANCE.getRemaining();
            lotteryPhoneProxy.setRemaining(remaining - 1);
            lotteryPhoneProxy.refreshLottery();
            CommonDialog.Builder dialog = new CommonDialog.Builder(this);
            dialog.setAdId(AdIds.dialogAdId());
            dialog.setType("TYPE_888");
            dialog.setContent(bean.getAwards().get(0).getContent());
            dialog.setCallback(new LotteryPhoneAdCallback(this));
            dialog.build().show();
        }
    }

    /**
     * Handles all three dismissal kinds in one place: the four gift ads, the ad that adds draws,
     * and the retry ad. The four gift ad ids share the gift branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdDismiss(AdDismissEvent event) {
        if (event.id == AdConfig.AdIds.getGiftOneRewardAdId() || event.id == AdConfig.AdIds.getGiftTwoRewardAdId()
                || event.id == AdConfig.AdIds.getGiftThreeRewardAdId() || event.id == AdConfig.AdIds.getGiftFourRewardAdId()) {
            // Stays -1 when the gift code matches no case or the new count is rejected. In that
            // case the board still refreshes but no double-gift dialog opens.
            int adId = -1;
            switch (currentBean.getGift()) {
                case "1": {
                    // Gift "1" adds 1 and gift "2" adds 3 to the count held by checkAndSaveRemain.
                    // For example, 10 with gift "2" saves 13 and picks the second double-gift ad.
                    int shard = LotteryPrefs.INSTANCE.getHuaweiShards() + 1;
                    if (checkAndSaveRemain(shard)) {
                        adId = AdIds.doubleGift1AdId();
                    }
                    break;
                }
                case "2": {
                    int shard = LotteryPrefs.INSTANCE.getHuaweiShards() + 3;
                    if (checkAndSaveRemain(shard)) {
                        adId = AdIds.doubleGift2AdId();
                    }
                    break;
                }
                case "3": {
                    // Gifts "3" and "4" do the same with the count held by checkAndSaveGiftCount,
                    // adding 1 and 3.
                    int gift = LotteryPrefs.INSTANCE.getIphoneShards() + 1;
                    if (checkAndSaveGiftCount(gift)) {
                        adId = AdIds.doubleGift3AdId();
                    }
                    break;
                }
                case "4": {
                    int gift = LotteryPrefs.INSTANCE.getIphoneShards() + 3;
                    if (checkAndSaveGiftCount(gift)) {
                        adId = AdIds.doubleGift4AdId();
                    }
                    break;
                }
            }
            lotteryPhoneProxy.refreshLottery();
            if (adId == -1) {
                return;
            }
            GiftDialog dialog = new GiftDialog(this, currentBean, "TYPE_DOUBLE", adId, new LotteryPhoneEmptyCallback());
            dialog.show();
        } else if (event.id == AdConfig.AdIds.getLotteryPhoneLoadAdId()) {
            // Records when the draws were added, then grants five draws. For example, 2 remaining
            // becomes 7.
            LotteryPrefs.INSTANCE.saveTimeMillis(System.currentTimeMillis());
            int remaining = LotteryPrefs.INSTANCE.getRemaining();
            lotteryPhoneProxy.setRemaining(remaining + 5);
            lotteryPhoneProxy.refreshLottery();
        } else if (event.id == AdConfig.AdIds.getLotteryPhoneRetryAdId()) {
            // After the retry ad closes, a new draw starts with true passed to the presenter.
            getPresenter().drawRandomLottery(true);
        }
    }

    /**
     * Reports the finish only for the ad this screen requested, tagged with that ad's module id
     * and ad id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdReward(AdRewardEvent event) {
        if (event.id == currentAdId) {
            int moduleId = event.adObject.getAdRequestParam().getModuleId();
            String adId = event.adObject.getLoaderParam().getAdId();
            StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
            if (statisticsIF != null) {
                statisticsIF.report(new ProtocolActionEntity("VideoAD_finish").setTab(String.valueOf(moduleId)).setEntry(adId));
            }
        }
    }

    /**
     * Writes the count shown by tv23 and progressbar_2; the callers pass the current value plus
     * the gift's increment.
     */
    private boolean checkAndSaveRemain(int shardCount) {
        // A count that would pass 50 is not saved. For example, 48 + 3 = 51 gives a toast and
        // false, and the stored shard count stays 48.
        if (shardCount > 50) {
            ToastUtils.show(getActivityContext(), getString(R.string.game_data_error));
            return false;
        }
        LotteryPrefs.INSTANCE.setHuaweiShards(shardCount);
        return true;
    }

    /**
     * Draws cannot be added while the device time is not recent according to TimeUtils2. In that
     * case a toast is shown and no dialog opens.
     */
    private void showTimeDialog() {
        if (!TimeUtils2.INSTANCE.isRecent()) {
            ToastUtils.show(getActivityContext(), getString(R.string.game_time_un_sync));
            return;
        }
        LotteryPhoneTracker.instance.reportTabSelected("0");
        AddTimeDialog dialog = new AddTimeDialog(this, new LotteryPhoneLoadCallback(this));
        dialog.show();
    }

    /**
     * A load failure for the current ad ends the progress indicator and falls into
     * showNetworkUnstable, which does nothing if errorShown is already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadFail(AdFailedEvent event) {
        if (event.id == currentAdId) {
            endProgress();
            showNetworkUnstable(event.id);
        }
    }

    /**
     * The progress indicator always ends, but the video shows only if no success or error has been
     * handled since the last loadAdWithTimeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadSuccess(AdSucEvent event) {
        if (event.id == currentAdId) {
            endProgress();
            if (errorShown) {
                return;
            }
            errorShown = true;
            showRewardVideo();
        }
    }

    /**
     * Takes the loaded ad from the manager. If it carries a reward video, the video is shown, and
     * the start is reported only when the wrapper is an AdWrapper. Otherwise the cached entry for
     * currentAdId is cleaned. A null item does nothing.
     */
    private void showRewardVideo() {
        IAdWrapper item = AppAdManager.getInstance().adShown(currentAdId);
        if (item != null) {
            if (item.optTikTokRewardVideo() != null) {
                item.optTikTokRewardVideo().show(this);
                if (item instanceof AdWrapper) {
                    AdWrapper adWrapper = (AdWrapper) item;
                    int moduleId = adWrapper.getAdRequestParam().getModuleId();
                    String adId = adWrapper.getLoaderParam().getAdId();
                    StatisticsApi statisticsIF = CoinGameSdk.getStatisticIF();
                    if (statisticsIF != null) {
                        statisticsIF.report(new ProtocolActionEntity("VideoAD_start").setTab(String.valueOf(moduleId)).setEntry(adId));
                    }
                }
            } else {
                AppAdManager.getInstance().clean(currentAdId);
            }
        }
    }

    /**
     * Shows at most one toast per load attempt, guarded by the same flag as the success path.
     */
    private void showNetworkUnstable(int id) {
        if (errorShown) {
            return;
        }
        errorShown = true;
        ToastUtils.show(this, "网络不稳定，请稍后重试");
    }

    /**
     * If the ad is already loading, only the flag is reset: no second timer and no second load
     * request. Otherwise a 6300 ms timer hands adId to LotteryPhoneDelayConsumer on the main
     * thread, and the load starts with extras when they are given.
     */
    private void loadAdWithTimeout(int adId, SparseArray<Object> extras) {
        errorShown = false;
        if (AppAdManager.getInstance().isAdLoading(adId)) {
            return;
        }
        errorShown = false;
        Observable<Long> timer = Observable.timer(6300L, TimeUnit.MILLISECONDS);
        Disposable subscriber = timer.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LotteryPhoneDelayConsumer(this, adId));
        CompositeDisposable composite = getComposite();
        if (composite != null) {
            composite.add(subscriber);
        }
        if (extras != null) {
            AppAdManager.getInstance().loadAd(adId, extras);
        } else {
            AppAdManager.getInstance().loadAd(adId);
        }
    }

    /**
     * Passes the event's changed flag straight to the board, which initView first set from
     * TimeUtils2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void timeChange(TimeChangeEvent timeChangeEvent) {
        LotteryPhoneView phoneView = findViewById(R.id.lottery_phone_view);
        phoneView.setSynchronize(timeChangeEvent.isChanged());
    }

    /**
     * Writes the count shown by tv13 and progressbar_1; the callers pass the current value plus 1
     * or 3.
     */
    private boolean checkAndSaveGiftCount(int giftCount) {
        // Same cap as checkAndSaveRemain: above 50 is rejected and nothing is written.
        if (giftCount > 50) {
            ToastUtils.show(getActivityContext(), getString(R.string.game_data_error));
            return false;
        }
        LotteryPrefs.INSTANCE.setIphoneShards(giftCount);
        return true;
    }


    /**
     * Opens the normal gift dialog for the chosen prize. The callback gets the same bean so it can
     * act on that prize.
     */
    private void showGiftDialog(final LotteryPhoneBean bean, int index) {
        GiftDialog giftDialog = new GiftDialog(this, bean, "TYPE_NORMAL", index, new LotteryPhoneGiftCallback(this, bean));
        giftDialog.show();
    }


    /**
     * A single shared launcher, built through the marker constructor. It is the way other code
     * opens this screen.
     */
    public static final Launcher Companion = new Launcher(null);

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Refuses to open the screen when the stored probability list is empty, showing the
         * data-error toast instead of starting the activity.
         */
        public final void start2(Context context) {
            if (UserDataUtils.INSTANCE.getLotteryPhoneProbability().isEmpty()) {
                ToastUtils.show(context, context.getString(R.string.game_data_error));
                return;
            }
            Intent intent = new Intent(context, LotteryPhoneActivity.class);
            context.startActivity(intent);
        }

        /**
         * The marker argument is ignored; this simply calls the private constructor.
         */
        public Launcher(DefaultConstructorMarker _dummy) {
            this();
        }
    }
}
