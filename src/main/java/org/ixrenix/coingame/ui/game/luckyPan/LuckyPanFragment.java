/*
 * Hosts the lucky-wheel screen. It binds the wheel and title views to one shared data source,
 * starts draws once LuckyPanDrawChecker allows them, and answers the presenter's prize callbacks
 * by recording the draw and opening the matching reward dialog. Reward videos go through
 * AppAdManager: loadVideoAd shows a cached ad or requests one, and EventBus ad events (load, fail,
 * reward, dismiss) drive the progress indicator, display, reporting and follow-up sync. Most
 * handlers act only while the resumed flag is set, and the EventBus registration made in
 * onActivityCreated is removed in onDestroyView.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import lib.stat.statistic.entity.ProtocolActionEntity;
import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.adhelper.evnet.AdClickEvent;
import com.techteam.commerce.adhelper.evnet.AdDismissEvent;
import com.techteam.commerce.adhelper.evnet.AdFailedEvent;
import com.techteam.commerce.adhelper.evnet.AdRewardEvent;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.result.AdWrapper;
import com.techteam.commerce.commercelib.result.IAdWrapper;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.base.BaseFragment2;
import org.ixrenix.coingame.stats.StatisticsApi;
import org.ixrenix.coingame.sync.SyncManager;
import org.ixrenix.coingame.utils.ActivityUtils;
import org.ixrenix.coingame.utils.DisplayUtils;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.utils.TimeUtils2;
import org.ixrenix.coingame.utils.ToastUtils;
import org.ixrenix.coingame.view.LuckPanTitleView;
import org.ixrenix.coingame.view.LuckPanView;
import org.ixrenix.coingame.dialog.LuckPanDialog;
import org.ixrenix.coingame.dialog.LuckPanRewardDialog;
import org.ixrenix.coingame.dialog.RewardDialog;
import org.ixrenix.coingame.dialog.RewardVideoResultDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's PrizeListener so that each wheel result reaches onGiftReady or
 * onModeChosen.
 */
public class LuckyPanFragment extends BaseFragment2 implements LuckPanPresenter.PrizeListener {

    /**
     * Shared by the wheel and title views; created in onActivityCreated, so it is null before that
     * runs.
     */
    private LuckPanDataSourceImpl luckPanModel;
    LuckPanView luckPanView;
    LuckPanTitleView titleView;
    View ruleView;
    private NestedScrollView scrollView;
    /**
     * Disposed in onDestroyView if it is still active.
     */
    io.reactivex.disposables.Disposable disposable;
    /**
     * Cleared in onDestroyView; clear disposes the held subscriptions but leaves the container
     * usable, unlike dispose.
     */
    io.reactivex.disposables.CompositeDisposable adLoader = new io.reactivex.disposables.CompositeDisposable();
    View hiddenIconView;
    ImageView extraIcon;
    int retryCount = 20;

    public LuckyPanFragment() {
    }


    /**
     * Makes the wheel a square whose side is the screen width minus 78 dp; if 78 dp converts to
     * 234 px on a 1080 px screen, the side is 846 px. The data source is bound after sizing so the
     * slots come from the model.
     */
    private void setupLuckPan() {
        luckPanView.setListener(this);
        luckPanView.setLuckNumber(3);
        ViewGroup.LayoutParams layoutParams = luckPanView.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpToPx(getContext(), 78);
        layoutParams.height = layoutParams.width;
        luckPanView.setLayoutParams(layoutParams);
        luckPanView.bindDataSource(luckPanModel);
    }

    /**
     * Records the finished draw before refreshing, so the title and the extra-reward shake reflect
     * the new count; both prize callbacks call this first.
     */
    private void resetLuckPan() {
        luckPanModel.recordDraw();
        refreshLuckPan();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Under LuckyPanActivity the back button closes only when the presenter's shouldShowOnQuit
        // returns true for position "0"; any other host finishes at once.
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (getActivity() != null && getActivity() instanceof LuckyPanActivity) {
                if (((LuckyPanActivity) getActivity()).getPresenter().shouldShowOnQuit("0")) {
                    getActivity().finish();
                }
            } else if (getActivity() != null) {
                getActivity().finish();
            }

        });
        // Requires the arguments set by newInstance; the bare constructor leaves them unset.
        boolean showTitle = getArguments().getBoolean("isShowTitle");
        findViewById(R.id.iv_back).setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // 转盘模块
        luckPanModel = new LuckPanDataSourceImpl();
        luckPanView = (LuckPanView) findViewById(R.id.luck_pan_view);
        ruleView = findViewById(R.id.tv_rule);
        setupLuckPan();
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new ScrollListener(this));
        titleView = (LuckPanTitleView) findViewById(R.id.luck_pan_title);
        titleView.bindDataSource(luckPanModel);
        hiddenIconView = findViewById(R.id.iv1);
        hiddenIconView.setVisibility(View.GONE);
        // Gives the rule text a 50 dp top margin by editing its current ConstraintLayout params in
        // place.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ruleView.getLayoutParams();
        layoutParams.setMargins(0, DisplayUtils.dpToPx(getContext(), 50), 0, 0);
        findViewById(R.id.start).setOnClickListener(new ResetDrawClickListener(this));
        extraIcon = (ImageView) findViewById(R.id.extra);
        // Shown only when the SDK enables extra rewards, but the shake animator is built either
        // way, and refreshLuckPan starts it whenever the model holds a pending extra reward.
        extraIcon.setVisibility(CoinGameSdk.INSTANCE.isShowLuckPanExtraRewards() ? View.VISIBLE : View.GONE);
        extraIcon.setOnClickListener(new StartDrawClickListener(this));
        shakeAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.game_extra_icon_shake);
        shakeAnimator.setTarget(extraIcon);
        // Paired with the unregister call in onDestroyView; EventBus throws if the same subscriber
        // is registered twice.
        EventBus.getDefault().register(this);
        refreshLuckPan();
        // The stored day stamp defaults to 0, so the first ever visit never counts as the same day
        // and is reported.
        Long todayStartTimeStamp = SpUtils2.getLongOrDefault("TODAY_FIRST_ENTER_LUCKYPAN", Long.valueOf(0L));
        long currentTimeMillis = System.currentTimeMillis();
        // report the page show only on the first visit of the day
        if (!TimeUtils2.INSTANCE.isSameDay(todayStartTimeStamp, currentTimeMillis)) {
            SpUtils2.putLong("TODAY_FIRST_ENTER_LUCKYPAN", Long.valueOf(currentTimeMillis));
            if (CoinGameSdk.getStatisticIF() != null) {
                StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
                ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("page_show");
                protocolActionEntity.setPosition("0");
                statisticIF.report(protocolActionEntity);
            }
        }

    }

    /**
     * Created in onActivityCreated and set to null in onDestroyView, which is why each use checks
     * for null first.
     */
    Animator shakeAnimator;

    /**
     * Gates the ad event handlers: it starts true before the first resume, becomes false in onStop
     * and true again in onResume.
     */
    private boolean resumed = true;

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Calls getActivity without a null check, so the fragment must still be attached when the
     * event arrives; only a host activity at the top of the stack refreshes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateLuckPan(LuckPanUpdateEvent event) {
        if (!ActivityUtils.isActivityOnTop(getActivity(), getActivity().getComponentName().getClassName())) {
            //不在栈顶  不参与刷新
        } else {
            refreshLuckPan();
        }
    }


    /**
     * Starts the extra icon's shake when an extra reward is pending but never stops it; stopping
     * happens in onAutoLotteryEvent (cancel) or onDestroyView (end).
     */
    private void refreshLuckPan() {
        titleView.refresh();
        if (luckPanModel.hasPendingExtraReward()) {
            if (shakeAnimator != null && !shakeAnimator.isRunning()) {
                shakeAnimator.start();
            }
        }
    }

    int pendingCount = 0;

    /**
     * Stops event delivery first so no handler touches views that are being released, then
     * disposes subscriptions, stops the animator, releases the wheel and clears pending ad loads.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (shakeAnimator != null && shakeAnimator.isRunning()) {
            shakeAnimator.end();
        }
        // Once this is null, refreshLuckPan and the event handlers skip the shake after teardown.
        shakeAnimator = null;
        if (luckPanView != null) {
            luckPanView.release();
        }
        adLoader.clear();
        if (CoinGameSdk.getStatisticIF() != null) {
            StatisticsApi statisticApi = CoinGameSdk.getStatisticIF();
            ProtocolActionEntity entity = new ProtocolActionEntity("draw_click");
            entity.setPosition("0");
            statisticApi.report(entity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdClick(AdClickEvent event) {
        if (!resumed) {

        }
    }


    /**
     * An exit event that asks for it starts an automatic draw, and the shake is then synced with
     * the model: it runs while an extra reward is pending, and otherwise it is cancelled and the
     * icon is reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLotteryEvent(ExitEvent event) {
        if (!ActivityUtils.isActivityOnTop(getActivity(), getActivity().getComponentName().getClassName())) {
            //不在栈顶  不参与刷新
            return;
        }
        if (event.getExit()) {
            startDraw(true);
        }
        if (luckPanModel.hasPendingExtraReward()) {
            if (shakeAnimator != null && !shakeAnimator.isRunning()) {
                shakeAnimator.start();
            }
        } else {
            if (shakeAnimator != null && shakeAnimator.isRunning()) {
                shakeAnimator.cancel();
                // Cancel leaves the icon at its current shake angle, so the rotation is set back
                // to 0 degrees explicitly.
                extraIcon.setRotation(0f);
            }
        }
    }

    /**
     * When a reward video closes, the reward id matching it is synced through loadAdById: the
     * double and show-ad videos pass isDouble true, and the gift-A video passes false. Other ids
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdDismiss(AdDismissEvent event) {
        if (!resumed) {
            return;
        }
        if (event.id == AdConfig.LUCK_PAN_DOUBLE_VIDEO) {
            loadAdById(RewardType.DOUBLE.getId(), true);
        } else if (event.id == AdConfig.LUCK_PAN_SHOW_AD_VIDEO) {
            loadAdById(RewardType.SHOW_AD.getId(), true);
        } else if (event.id == AdConfig.LUCK_PAN_GIFT_A_VIDEO) {
            loadAdById(GiftType.GIFT_A.getId(), false);
        }
    }

    /**
     * Reports a finished video only for this screen's three video ids and only while resumed,
     * tagging the report with the ad's module id and ad id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdReward(AdRewardEvent event) {
        if (isAdRequestId(event.id)) {
            if (!resumed) {
                return;
            }
            String moduleId = "" + event.adObject.getAdRequestParam().getModuleId();
            String adId = event.adObject.getLoaderParam().getAdId();
            LogUtils2.i("LuckyPanFragment", "AdRewardEvent -> activity ->" + getActivity().getClass().getSimpleName());
            if (CoinGameSdk.getStatisticIF() != null) {
                StatisticsApi statisticApi = CoinGameSdk.getStatisticIF();
                ProtocolActionEntity entity = new ProtocolActionEntity("VideoAD_finish");
                entity.setPosition(moduleId);
                entity.setAdId(adId);
                statisticApi.report(entity);
            }
        }
    }


    /**
     * A failure for one of this screen's video ids hides the progress indicator and shows a
     * network toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFailed(AdFailedEvent event) {
        if (!resumed) {
            return;
        }
        if (isAdRequestId(event.id)) {
            showNetworkError(event.id);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.game_fragment_lucky;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }


    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Completes the request path started in loadVideoAd: the progress indicator is closed and the
     * freshly loaded ad is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLoad(AdSucEvent event) {
        if (!resumed) {
            return;
        }
        if (isAdRequestId(event.id)) {
            closeProgress();
            showRewardAd(event.id);
        }
    }


    /**
     * Stores isShowTitle, which onActivityCreated reads to show or hide the back button.
     */
    public static LuckyPanFragment newInstance(boolean isShowTitle) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitle);
        LuckyPanFragment fragment = new LuckyPanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns true only when a cached TikTok reward video exists for the id, which is then marked
     * shown, displayed and reported as started. A cached wrapper without such a video is cleaned
     * from the cache and returns false, as does no cache at all.
     */
    private boolean showRewardAd(int id) {
        IAdWrapper adWrapper = AppAdManager.getInstance().getAd(id);
        if (adWrapper != null) {
            if (adWrapper.optTikTokRewardVideo() != null) {
                AppAdManager.getInstance().adShown(id);
                adWrapper.optTikTokRewardVideo().show(getActivity());
                reportVideoAdStart(adWrapper);
                return true;
            } else {
                AppAdManager.getInstance().clean(id);
                return false;
            }
        }
        return false;

    }

    /**
     * Shows a cached video at once; otherwise it requests one with key 100 set to the host
     * activity's simple name and shows progress until onVideoLoad or onVideoFailed answers.
     */
    final void loadVideoAd(int id) {
        if (!showRewardAd(id)) {
            SparseArray map = new SparseArray<>();
            map.append(100, getActivity().getClass().getSimpleName());
            AppAdManager.getInstance().loadAd(id, map);
            showProgress();
        }
    }


    /**
     * A blocked draw returns silently after the checker's own toast; otherwise the model picks the
     * slot first and the view rotates to it, with autoDraw passed through.
     */
    void startDraw(boolean autoDraw) {
        if (LuckyPanDrawChecker.isDrawBlocked(luckPanModel)) {
            return;
        }
        luckPanView.startRotate(luckPanModel.pickSlotIndex(), autoDraw);

    }

    /**
     * Records the draw first. GIFT_B shows the ad view in a dialog and marks that ad shown; any
     * other gift opens a reward dialog whose action loads the gift-A video. In both cases, closing
     * starts another automatic draw when the title view has auto draw enabled.
     */
    @Override
    public void onGiftReady(GiftType giftType, View contentView, int adId) {
        resetLuckPan();
        if (giftType == GiftType.GIFT_B) {
            LogUtils2.d("LuckPan",  "GIFT_B 类型");
            Dialog dialog = new LuckPanDialog((BaseActivity2) getActivity(), contentView, adId);
            dialog.setOnDismissListener(dialog1 -> {
                if (titleView.isAutoDrawEnabled()) {
                    startDraw(true);
                }
            });
            dialog.show();
            AppAdManager.getInstance().adShown(adId);
            if (CoinGameSdk.getStatisticIF() != null) {
                StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
                ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_resultPage");
                // Result-page reports use position 4 for GIFT_B and position 3 for the other gift.
                entity.setPosition("4");
                statisticIF.report(entity);
            }

        } else {
            LogUtils2.d("LuckPan", "GIFT_A 类型");
            RewardDialog rewardDialog = new RewardDialog((BaseActivity2) getActivity(), RewardDialog.Companion.getTypeLuckPan(), () -> loadVideoAd(AdConfig.LUCK_PAN_GIFT_A_VIDEO));
            rewardDialog.setClickListener(v -> {
                if (titleView.isAutoDrawEnabled()) {
                    startDraw(true);
                }
            });
            rewardDialog.show();
            if (CoinGameSdk.getStatisticIF() != null) {
                StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
                ProtocolActionEntity entity = new ProtocolActionEntity("LuckDraw_resultPage");
                entity.setPosition("3");
                statisticIF.report(entity);
            }
        }
    }

    /**
     * The three reward video ids that the ad event handlers react to.
     */
    private boolean isAdRequestId(int id) {
        return id == AdConfig.LUCK_PAN_SHOW_AD_VIDEO || id == AdConfig.LUCK_PAN_DOUBLE_VIDEO || id == AdConfig.LUCK_PAN_GIFT_A_VIDEO;
    }

    /**
     * Picks the double-result ad slot when isDouble is set and the plain result slot otherwise;
     * for example, showAdDialog(200, true) shows "200" gold with LUCK_PAN_DOUBLE_RESULT, and
     * closing it hands control to AutoPlayCallback.
     */
    final void showAdDialog(int number, boolean isDouble) {
        RewardVideoResultDialog resultDialog = new RewardVideoResultDialog();
        int adId = isDouble ? AdConfig.LUCK_PAN_DOUBLE_RESULT : AdConfig.LUCK_PAN_RESULT;
        resultDialog.setAdId(adId);
        resultDialog.setGoldCount(String.valueOf(number));
        resultDialog.setDismissListener(new AutoPlayCallback(this));
        resultDialog.showExclusive((AppCompatActivity) getActivity());
    }

    /**
     * Builds one reward dialog per mode. DOUBLE uses type TYPE_888, while DIRECT and SHOW_AD use
     * TYPE_NEXT with different button text and callbacks, and SHOW_AD also passes the gold amount
     * to its callbacks. Any other mode shows the dialog with only the reward set.
     */
    @Override
    public void onModeChosen(RewardType rewardType, String gold) {
        resetLuckPan();
        BaseActivity2 activity = (BaseActivity2) getActivity();
        LuckPanRewardDialog.Builder builder = new LuckPanRewardDialog.Builder(activity);
        builder.setReward(gold);
        switch (rewardType) {
            case DOUBLE:
                LogUtils2.d("LuckPan", "DOUBLE 类型");
                builder.setAdId(AdConfig.LUCK_PAN_DOUBLE_DIALOG);
                builder.setType("TYPE_888");
                builder.setDoubleListener(new RewardAdCallback2(this));
                builder.setCloseListener(new PrizeCompleteCallback(this));
                break;
            case DIRECT:
                LogUtils2.d("LuckPan", "DIRECT 类型");
                builder.setType("TYPE_NEXT");
                builder.setAdId(AdConfig.LUCK_PAN_DIRECT_DIALOG);
                builder.setNextText("继续抽奖");
                builder.setDoubleListener(new FinishDrawAdCallback(this));
                builder.setCloseListener(new DrawCompleteCallback(this));
                break;
            case SHOW_AD:
                LogUtils2.d("LuckPan", "SHOW_AD 类型");
                builder.setType("TYPE_NEXT");
                builder.setAdId(AdConfig.LUCK_PAN_SHOW_AD_DIALOG);
                builder.setNextText("领取奖励");
                builder.setDoubleListener(new PrizeAdCallback(this, gold));
                builder.setCloseListener(new ConfirmDialogCallback(this, gold));
                break;
            default:
                break;
        }

        builder.build().show();
    }

    /**
     * Only concrete AdWrapper instances are read for request and loader params, so other
     * IAdWrapper implementations are not reported.
     */
    private void reportVideoAdStart(IAdWrapper adWrapper) {
        if (adWrapper instanceof AdWrapper) {
            AdWrapper realWrapper = (AdWrapper) adWrapper;
            String moduleId = "" + realWrapper.getAdRequestParam().getModuleId();
            String adId = realWrapper.getLoaderParam().getAdId();
            if (CoinGameSdk.getStatisticIF() != null) {
                StatisticsApi statisticApi = CoinGameSdk.getStatisticIF();
                ProtocolActionEntity entity = new ProtocolActionEntity("VideoAD_start");
                entity.setPosition(moduleId);
                entity.setAdId(adId);
                statisticApi.report(entity);
            }
        }
    }

    /**
     * Closes the progress indicator before the toast so the one opened by loadVideoAd does not
     * stay up after a failure.
     */
    private void showNetworkError(int id) {
        closeProgress();
        ToastUtils.show(getActivity(), "网络不稳定，请稍后重试");
    }

    /**
     * Fetches sync data for the given reward id; ExtraRewardsObserver receives the result along
     * with isDouble.
     */
    private void loadAdById(int giftId, boolean isDouble) {
        SyncManager.INSTANCE.fetchBytes(giftId, new ExtraRewardsObserver(this, isDouble));
    }
}
