/*
 * Drives a coin-earning screen: an animated balance readout, a video-mission card whose look and
 * click handler follow the mission timer, and four game tiles that each show a full-screen ad
 * through FullVideoAdPresenter before handing control to a tile-specific callback.
 * onActivityCreated builds the ad proxy, animators and listeners, asks the presenter for data
 * through getData, and registers on EventBus. onMissionTimer, the MissionTimerListener callback,
 * puts the card in a hidden, finished, ready or counting-down state. Ad-library events for
 * loading, failing, dismissal and reward are matched against the stored ad ids, with adHandled
 * letting only one load outcome act. Views come from a per-view id cache that onDestroyView clears
 * along with the countdown and EventBus registration.
 */
package org.ixrenix.coingame.functionlist;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.adhelper.evnet.AdDismissEvent;
import com.techteam.commerce.adhelper.evnet.AdFailedEvent;
import com.techteam.commerce.adhelper.evnet.AdRewardEvent;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.controller.AdRequestParam;
import com.techteam.commerce.commercelib.params.base.ILoaderParam;
import com.techteam.commerce.commercelib.result.AdWrapper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.ixrenix.coingame.AdWrapperUtils;
import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.R;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.base.MvpFragment;
import org.ixrenix.coingame.bean.LotteryItem;
import org.ixrenix.coingame.bean.LotteryMissionBean;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.event.LotteryListResultEvent;
import org.ixrenix.coingame.event.TimeChangeEvent;
import org.ixrenix.coingame.event.UserInfoChangedEvent;
import org.ixrenix.coingame.fullvideo.FullVideoAdPresenter;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.lottery.callback.MissionTimerListener;
import org.ixrenix.coingame.lottery.mvp.presenter.LotteryPresenter;
import org.ixrenix.coingame.model.ContextActionHolder;
import org.ixrenix.coingame.stats.StatisticsApi;
import org.ixrenix.coingame.utils.CoinFormatUtils;
import org.ixrenix.coingame.utils.DisplayUtils;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.stat.statistic.entity.ProtocolActionEntity;

public class FunctionListFragment extends MvpFragment<LotteryPresenter> implements MissionTimerListener, View.OnClickListener {
    /**
     * Starts at -1 and changes only through setMissionAdId; onVideoAdDismiss passes it to the
     * presenter's lottery request.
     */
    private int missionAdId = -1;
    /**
     * Starts at -1 until reportClickAndLoadAd stores the configured id; the load, fail and reward
     * handlers ignore events for any other id.
     */
    private int videoAdId = -1;
    /**
     * Cleared before each load and set by whichever of the success or failure handlers runs first,
     * so one load produces at most one show or one toast.
     */
    private boolean adHandled;
    /**
     * Static, so a change through setMaxRetries or the Companion affects every instance.
     */
    private static int maxRetries = 3;
    /**
     * When true, onActivityCreated calls getData right after the coin animator is ready.
     */
    private boolean loadDataOnCreate = true;
    /**
     * Inflated in onActivityCreated; showDefaultMission and onMissionTimer use it without a null
     * check, so they must run after that.
     */
    private Animator coinAnimator;
    /**
     * Holds the running countdown; every method that replaces or resets the mission first disposes
     * it if still active, so only one countdown ticks at a time.
     */
    private Disposable countdownDisposable;
    /**
     * Created and registered in onActivityCreated, unregistered in onDestroyView, and given the
     * fragment's onResume and onStop calls.
     */
    private FullVideoAdPresenter showFullVideoAdProxy;
    /**
     * Maps a view id to its looked-up view for the current view hierarchy; created lazily.
     */
    private HashMap viewCache;
    public static final Companion Companion = new Companion(null);

    /**
     * Writes the static field shared by all instances; the Companion forwards here.
     */
    public static final void setMaxRetries(int i) {
        maxRetries = i;
    }

    @Override
    public int getContentViewId() {
        return R.layout.game_fragment_function_list;
    }

    @Override
    public LotteryPresenter createPresenter() {
        return new LotteryPresenter();
    }

    /**
     * Replaces any live countdown with one that ticks once per second on the main thread, feeding
     * CountdownConsumer and then ShowRewardRunnable with the item id on completion.
     */
    private final void startCountdown(long millis, int itemId) {
        Disposable disposable = this.countdownDisposable;
        if (disposable != null) {
            Boolean bool = null;
            if (disposable != null) {
                bool = Boolean.valueOf(disposable.isDisposed());
            }
            if (!bool.booleanValue()) {
                Disposable disposable2 = this.countdownDisposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
            }
        }
        // Integer division drops the remainder: 12500 ms gives 12 seconds, and anything under 1000
        // ms gives 0, so intervalRange emits nothing and goes straight to completion.
        long seconds = millis / 1000;
        // intervalRange(0, 12, 0, 1s) emits 0 through 11, the first at once and the rest a second
        // apart, so completion comes right after the twelfth tick.
        this.countdownDisposable = Observable.intervalRange(0L, seconds, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new CountdownConsumer(this, seconds)).doOnComplete(new ShowRewardRunnable(this, itemId)).subscribe();
    }

    /**
     * Reached from outside the instance through callReportAndLoadAd; reports two statistics events
     * when a statistics interface is present, shows progress, then starts the load whose outcome
     * arrives as an AdSucEvent or AdFailedEvent.
     */
    private final void reportClickAndLoadAd() {
        StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
        if (statisticsApi != null) {
            ProtocolActionEntity statEntity = new ProtocolActionEntity("Earn_click");
            statEntity.setTab("3");
            statisticsApi.report(statEntity);
        }
        StatisticsApi statisticsApi2 = CoinGameSdk.getStatisticIF();
        if (statisticsApi2 != null) {
            ProtocolActionEntity statEntity2 = new ProtocolActionEntity("tasks_receive");
            statEntity2.setTab("0");
            statisticsApi2.report(statEntity2);
        }
        starProgress();
        // each new load may show its ad once
        this.adHandled = false;
        // Re-read from config on each load so the event handlers compare against the id actually
        // requested.
        this.videoAdId = AdConfig.INSTANCE.getVideoAdId();
        AppAdManager.getInstance().loadAd(this.videoAdId);
    }

    /**
     * Stops the countdown and puts the card back to its fixed default title, button text and "+0"
     * reward with an inert click listener; timeChange calls this before reloading.
     */
    public void showDefaultMission() {
        Disposable disposable = this.countdownDisposable;
        if (disposable != null) {
            Boolean bool = null;
            if (disposable != null) {
                bool = Boolean.valueOf(disposable.isDisposed());
            }
            if (!bool.booleanValue()) {
                Disposable disposable2 = this.countdownDisposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
            }
        }
        TextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.tv_mission_title);
        
        appCompatTextView.setText("看视频赚金币（0/9）");
        TextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward);
        
        appCompatTextView2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.game_shape_solid_org_r_4));
        TextView appCompatTextView3 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward);
        
        appCompatTextView3.setText("立即领取");
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward)).setTextColor(-1);
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_video_mission)).setOnClickListener(IgnoreClickListener.instance);
        TextView appCompatTextView4 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_video_reward);
        
        appCompatTextView4.setText("+0");
        // Needs onActivityCreated to have inflated the animator; only a running animation is
        // cancelled.
        Animator animator = this.coinAnimator;
        
        if (animator.isRunning()) {
            Animator animator2 = this.coinAnimator;
            
            animator2.cancel();
        }
    }

    /**
     * Returns early with no view, since every lookup would give null; otherwise fades the icon and
     * amount in after a one-second delay and runs a count-up animation.
     */
    public final void showUserBalance() {
        if (getView() == null) {
            return;
        }
        UserInfoBean userData = UserDataUtils.INSTANCE.getUserInfo();
        
        ImageView imageView = (AppCompatImageView) _$_findCachedViewById(R.id.iv_yue);
        
        imageView.setAlpha(0.0f);
        TextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(R.id.tv_money);
        
        appCompatTextView.setAlpha(0.0f);
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_yue)).animate().alpha(1.0f).setDuration(500L).setStartDelay(1000L).start();
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_money)).animate().alpha(1.0f).setDuration(500L).setStartDelay(1000L).start();
        TextView appCompatTextView2 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_money);
        
        // The text gets the final formatted amount at once; the animator below then delivers its
        // intermediate values to PointAnimListener.
        appCompatTextView2.setText(CoinFormatUtils.format(userData.getPoint()) + (char) 20803);
        // With 5000 points the animator yields values from 0 to 5000 over one second, slowing
        // toward the end through the decelerate interpolator.
        ValueAnimator pointAnimator = ValueAnimator.ofInt(0, userData.getPoint());
        
        pointAnimator.setDuration(1000L);
        pointAnimator.addUpdateListener(new PointAnimListener(this));
        pointAnimator.setInterpolator(new DecelerateInterpolator());
        pointAnimator.start();
    }

    /**
     * Guarded like showUserBalance so the presenter is only asked to proceed while a view exists.
     */
    public final void getData() {
        if (getView() == null) {
            return;
        }
        getPresenter().tryShowVideo();
    }

    /**
     * Order matters here: the ad proxy exists before any click listener is set, and the coin
     * animator is inflated and targeted before getData can lead to a mission update that uses it.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentActivity callingActivity = getActivity();
        
        this.showFullVideoAdProxy = new FullVideoAdPresenter(callingActivity);
        FullVideoAdPresenter fullVideoAdPresenter = this.showFullVideoAdProxy;
        
        fullVideoAdPresenter.register();
        // View.setElevation exists only from API 21, so older devices keep flat cards.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewGroup clVideoMission = (ConstraintLayout) _$_findCachedViewById(R.id.cl_video_mission);
            clVideoMission.setElevation(DisplayUtils.dpToPx(getContext(), 3.0f));
            ViewGroup clScratchCard = (ConstraintLayout) _$_findCachedViewById(R.id.cl_scratch_card);
            clScratchCard.setElevation(DisplayUtils.dpToPx(getContext(), 3.0f));
            ViewGroup clLotteryPhone = (ConstraintLayout) _$_findCachedViewById(R.id.cl_lottery_phone);
            clLotteryPhone.setElevation(DisplayUtils.dpToPx(getContext(), 3.0f));
            ViewGroup clLuckPan = (ConstraintLayout) _$_findCachedViewById(R.id.cl_luck_pan);
            clLuckPan.setElevation(DisplayUtils.dpToPx(getContext(), 3.0f));
            ViewGroup clIdiom = (ConstraintLayout) _$_findCachedViewById(R.id.cl_idiom);
            clIdiom.setElevation(DisplayUtils.dpToPx(getContext(), 3.0f));
        }
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_scratch_card)).setOnClickListener(this);
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_lottery_phone)).setOnClickListener(this);
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_luck_pan)).setOnClickListener(this);
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_idiom)).setOnClickListener(this);
        ((AppCompatImageView) _$_findCachedViewById(R.id.iv_pig)).setOnClickListener(this);
        // The shared mission animator, kept in a field so later mission updates can start and
        // cancel it.
        Animator loadAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.game_anim_jump_mission_coin);
        
        this.coinAnimator = loadAnimator;
        Animator animator = this.coinAnimator;
        
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) _$_findCachedViewById(R.id.linear_coin);
        
        animator.setTarget(linearLayoutCompat);
        if (this.loadDataOnCreate) {
            getData();
        }
        LogUtils2.d(getTAG(), "onActivityCreated");
        EventBus.getDefault().register(this);
        // Each coin row gets its own inflated copy because an Animator drives a single target at a
        // time.
        Animator launchAnimation1 = AnimatorInflater.loadAnimator(getContext(), R.animator.game_anim_jump_mission_coin);
        
        LinearLayoutCompat linearCoin1 = (LinearLayoutCompat) _$_findCachedViewById(R.id.linear_coin_1);
        
        launchAnimation1.setTarget(linearCoin1);
        launchAnimation1.start();
        Animator launchAnimation2 = AnimatorInflater.loadAnimator(getContext(), R.animator.game_anim_jump_mission_coin);
        
        LinearLayoutCompat linearCoin2 = (LinearLayoutCompat) _$_findCachedViewById(R.id.linear_coin_2);
        
        launchAnimation2.setTarget(linearCoin2);
        launchAnimation2.start();
        Animator launchAnimation3 = AnimatorInflater.loadAnimator(getContext(), R.animator.game_anim_jump_mission_coin);
        
        LinearLayoutCompat linearCoin3 = (LinearLayoutCompat) _$_findCachedViewById(R.id.linear_coin_3);
        
        launchAnimation3.setTarget(linearCoin3);
        launchAnimation3.start();
        Animator launchAnimation4 = AnimatorInflater.loadAnimator(getContext(), R.animator.game_anim_jump_mission_coin);
        
        LinearLayoutCompat linearCoin4 = (LinearLayoutCompat) _$_findCachedViewById(R.id.linear_coin_4);
        
        launchAnimation4.setTarget(linearCoin4);
        launchAnimation4.start();
        // With no stored lottery item the mission card and its spacer start hidden; onMissionTimer
        // can show them again.
        if (LotteryRepository.INSTANCE.getFirstItem() == null) {
            ConstraintLayout clMission = (ConstraintLayout) _$_findCachedViewById(R.id.cl_video_mission);
            
            clMission.setVisibility(View.GONE);
            Space spaceMission = (Space) _$_findCachedViewById(R.id.space_mission);
            
            spaceMission.setVisibility(View.GONE);
        }
    }

    /**
     * Identifies the clicked view by comparing it with the cached views; all four game tiles
     * request the same ad type 2 and differ only in the callback run afterwards.
     */
    @Override
    public void onClick(View view) {
        // showAd$default with mask 8 leaves the fourth argument at its default value
        if (Intrinsics.areEqual(view, (ConstraintLayout) _$_findCachedViewById(R.id.cl_lottery_phone))) {
            FullVideoAdPresenter.showAd$default(this.showFullVideoAdProxy, getActivity(), 2, new LotteryPhoneCallback(this), null, 8, null);
        } else if (Intrinsics.areEqual(view, (ConstraintLayout) _$_findCachedViewById(R.id.cl_scratch_card))) {
            FullVideoAdPresenter.showAd$default(this.showFullVideoAdProxy, getActivity(), 2, new ScratchCardCallback(this), null, 8, null);
        } else if (Intrinsics.areEqual(view, (ConstraintLayout) _$_findCachedViewById(R.id.cl_luck_pan))) {
            FullVideoAdPresenter.showAd$default(this.showFullVideoAdProxy, getActivity(), 2, new LuckyPanCallback(this), null, 8, null);
        } else if (Intrinsics.areEqual(view, (ConstraintLayout) _$_findCachedViewById(R.id.cl_idiom))) {
            FullVideoAdPresenter.showAd$default(this.showFullVideoAdProxy, getActivity(), 2, new IdiomGameCallback(this), null, 8, null);
        } else if (Intrinsics.areEqual(view, (AppCompatImageView) _$_findCachedViewById(R.id.iv_pig)) && getContext() != null) {
            // The piggy-bank view runs the host's action only when a context exists and the SDK
            // has function-list params.
            ContextActionHolder functionListParams = CoinGameSdk.INSTANCE.getFunctionListParams();
            
            if (functionListParams != null) {
                functionListParams.getAction().invoke(getContext());
            }
        }
    }

    /**
     * Undoes what onActivityCreated set up: the ad proxy registration, any running countdown and
     * the EventBus subscription.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FullVideoAdPresenter fullVideoAdPresenter = this.showFullVideoAdProxy;
        
        fullVideoAdPresenter.unregister();
        Disposable disposable = this.countdownDisposable;
        if (disposable != null) {
            Boolean bool = null;
            if (disposable != null) {
                bool = Boolean.valueOf(disposable.isDisposed());
            }
            if (!bool.booleanValue()) {
                Disposable disposable2 = this.countdownDisposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
            }
        }
        EventBus.getDefault().unregister(this);
        // The cached views belong to the destroyed hierarchy, so the cache is emptied before a new
        // view is created.
        _$_clearFindViewByIdCache();
    }

    /**
     * Redraws the balance on each return to the foreground and lets the ad proxy resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUserBalance();
        FullVideoAdPresenter fullVideoAdPresenter = this.showFullVideoAdProxy;
        
        fullVideoAdPresenter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        FullVideoAdPresenter fullVideoAdPresenter = this.showFullVideoAdProxy;
        
        fullVideoAdPresenter.onStop();
    }

    /**
     * Picks the card state: hidden if the mission, ad support, function-list params or first
     * lottery item is missing; finished at nine views today; ready when millis is 0; otherwise
     * counting down. For example, todayTimes 3 and millis 30000 shows 3 in the title and starts a
     * 30-second countdown.
     */
    @Override
    public void onMissionTimer(LotteryMissionBean lotteryMissionBean, final long millis) {
        LotteryItem firstItem = LotteryRepository.INSTANCE.getFirstItem();
        ContextActionHolder functionListParams = CoinGameSdk.INSTANCE.getFunctionListParams();
        if (lotteryMissionBean == null || !CoinGameSdk.INSTANCE.isHasAd() || functionListParams == null || firstItem == null) {
            ConstraintLayout clMission = (ConstraintLayout) _$_findCachedViewById(R.id.cl_video_mission);
            
            clMission.setVisibility(View.GONE);
            Space spaceMission = (Space) _$_findCachedViewById(R.id.space_mission);
            
            spaceMission.setVisibility(View.GONE);
            return;
        }
        // The card may have been hidden while no lottery list was stored; a mission shows it.
        ((ConstraintLayout) _$_findCachedViewById(R.id.cl_video_mission)).setVisibility(View.VISIBLE);
        ((Space) _$_findCachedViewById(R.id.space_mission)).setVisibility(View.VISIBLE);
        // Disposed before any branch so an older countdown cannot fire ShowRewardRunnable after
        // the state changed.
        Disposable disposable = this.countdownDisposable;
        if (disposable != null) {
            Boolean bool = null;
            if (disposable != null) {
                bool = Boolean.valueOf(disposable.isDisposed());
            }
            if (!bool.booleanValue()) {
                Disposable disposable2 = this.countdownDisposable;
                if (disposable2 != null) {
                    disposable2.dispose();
                }
            }
        }
        TextView tvVideoReward = (AppCompatTextView) _$_findCachedViewById(R.id.tv_video_reward);
        
        // The reward label is always rebuilt from the current first item.
        tvVideoReward.setText("+" + firstItem.getAwardContentZero());
        TextView tvMissionTitle = (AppCompatTextView) _$_findCachedViewById(R.id.tv_mission_title);
        
        tvMissionTitle.setText(getString(R.string.game_video_mission_times, String.valueOf(lotteryMissionBean.getTodayTimes())));
        // Exact equality: only a count of 9 reaches the finished state, and any other count falls
        // through to the ready or counting branches.
        if (lotteryMissionBean.getTodayTimes() == 9) {
            TextView tvGetReward = (AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward);
            
            tvGetReward.setText("已完成");
            TextView tvGetReward2 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward);
            
            tvGetReward2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.game_shape_solid_org_r_4));
            ((AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward)).setTextColor(-1);
            ((ConstraintLayout) _$_findCachedViewById(R.id.cl_video_mission)).setOnClickListener(SilentClickListener.instance);
            Animator animator = this.coinAnimator;
            
            animator.cancel();
            return;
        }
        // Zero remaining time means the mission can be started now: the coin animation runs and a
        // click opens the first lottery item through LotteryItemClickListener.
        if (millis == 0) {
            Animator animator2 = this.coinAnimator;
            
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) _$_findCachedViewById(R.id.linear_coin);
            
            // Re-targeting to linear_coin before start keeps the animation on the mission coin
            // row.
            animator2.setTarget(linearLayoutCompat);
            Animator animator3 = this.coinAnimator;
            
            animator3.start();
            TextView tvGetReward3 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward);
            
            tvGetReward3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.game_shape_solid_org_r_4));
            TextView tvGetReward4 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward);
            
            tvGetReward4.setText("去完成");
            ((AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward)).setTextColor(-1);
            ((ConstraintLayout) _$_findCachedViewById(R.id.cl_video_mission)).setOnClickListener(new LotteryItemClickListener(this, firstItem));
        } else {
            // A positive remainder shows a grey countdown button with an inert listener;
            // ShowRewardRunnable is left to act when the countdown finishes.
            Animator animator4 = this.coinAnimator;
            
            animator4.cancel();
            TextView tvGetReward5 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward);
            tvGetReward5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.game_bt_countdown_video));
            TextView tvGetReward6 = (AppCompatTextView) _$_findCachedViewById(R.id.tv_get_reward);
            tvGetReward6.setTextColor(ContextCompat.getColor(getContext(), R.color.game_font_gray_99));
            ((ConstraintLayout) _$_findCachedViewById(R.id.cl_video_mission)).setOnClickListener(BlankClickListener.instance);
            startCountdown(millis, firstItem.getId());
        }
    }

    /**
     * Runs on the main thread, as the view and ad calls in handleAdLoaded need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadSuccess(AdSucEvent adSucEvent) {
        LogUtils2.d(getTAG(), "AdSucEvent");
        handleAdLoaded(adSucEvent.id);
    }

    /**
     * For example, with videoAdId 7, a success for id 5 is ignored, the first success for 7 ends
     * progress and shows the ad, and a repeat for 7 returns at the flag check.
     */
    private final void handleAdLoaded(int adId) {
        if (adId == this.videoAdId) {
            if (this.adHandled) {
                return;
            }
            this.adHandled = true;
            endProgress();
            LogUtils2.d(getTAG(), "showAd");
            FragmentActivity callingActivity = getActivity();
            
            if (callingActivity != null) {
                // The ad is shown only while the fragment is attached to an activity; progress has
                // already ended either way.
                AdWrapperUtils.showAd(callingActivity, adId, VideoAdStartHandler.instance);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdLoadFail(AdFailedEvent adFailedEvent) {
        LogUtils2.d(getTAG(), "AdFailedEvent");
        handleAdLoadFailure(adFailedEvent.id);
    }

    /**
     * Shares adHandled with handleAdLoaded, so whichever of success or failure arrives first for a
     * load wins and the other is ignored.
     */
    private final void handleAdLoadFailure(int adId) {
        if (adId == this.videoAdId) {
            if (this.adHandled) {
                return;
            }
            this.adHandled = true;
            endProgress();
            ToastUtils.show(getContext(), "网络不稳定，请稍后重试");
        }
    }

    /**
     * Delivered on the main thread; a matching dismissal triggers the lottery request, whose
     * result goes to LotteryResultCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdDismiss(AdDismissEvent adDismissEvent) {
        LogUtils2.d(getTAG(), "AdDismissEvent");
        // This compares against the configured id, not the videoAdId field. missionAdId stays -1
        // until a callback stores one through setMissionAdId.
        if (adDismissEvent.id == AdConfig.INSTANCE.getVideoAdId()) {
            getPresenter().requestLottery(this.missionAdId, new LotteryResultCallback(this));
        }
    }

    /**
     * Only rewards for the ad this fragment loaded are reported, tagged with the request's module
     * id and the loader's ad id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVideoAdReward(AdRewardEvent adRewardEvent) {
        if (adRewardEvent.id != this.videoAdId) {
            return;
        }
        AdWrapper adObject = adRewardEvent.adObject;
        
        AdRequestParam adRequestParam = adObject.getAdRequestParam();
        
        int moduleId = adRequestParam.getModuleId();
        AdWrapper adObject2 = adRewardEvent.adObject;
        
        ILoaderParam loaderParam = adObject2.getLoaderParam();
        
        String adId = loaderParam.getAdId();
        LogUtils2.d(getTAG(), "onVideoAdReward moduleId : " + moduleId + " , adId : " + adId);
        StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
        if (statisticsApi != null) {
            ProtocolActionEntity statEntity = new ProtocolActionEntity("VideoAD_finish");
            statEntity.setTab(String.valueOf(moduleId));
            statEntity.setEntry(adId);
            statisticsApi.report(statEntity);
        }
    }

    /**
     * Only lottery-type list results refresh the mission timer; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshCoin(LotteryListResultEvent lotteryListResultEvent) {
        if (Intrinsics.areEqual(lotteryListResultEvent.getType(), LotteryListResultEvent.Companion.getLotteryType())) {
            getPresenter().refreshTimer();
        }
    }

    /**
     * Any user-info change replays the full balance fade and count-up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void refreshUserData(UserInfoChangedEvent userDataChangeEvent) {
        showUserBalance();
    }

    /**
     * Returns when the event reports a change; otherwise resets the card to its default and asks
     * the presenter again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void timeChange(TimeChangeEvent timeChangeEvent) {
        if (timeChangeEvent.isChanged()) {
            return;
        }
        showDefaultMission();
        getData();
    }

    /**
     * Emptying rather than dropping the map lets later lookups reuse it for the next view
     * hierarchy.
     */
    @Override 
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * On a cache miss looks the id up in the current view and stores the result; a null result is
     * stored too, but since null counts as a miss it is looked up again next time. Returns null
     * while there is no view.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Gives static-style access to the retry setting by forwarding to the fragment's static
     * setter.
     */
    public static final class Companion {
        private Companion() {
        }

        public final void setMaxRetries(int i) {
            FunctionListFragment.setMaxRetries(i);
        }

        /**
         * Ignores its argument and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static accessor that lets other classes read the private animator of a given fragment.
     */
    public static final Animator getCoinAnimator(FunctionListFragment functionListFragment) {
        Animator animator = functionListFragment.coinAnimator;
        
        return animator;
    }

    /**
     * Static entry that lets other classes start the report-and-load sequence on a given fragment.
     */
    public static final void callReportAndLoadAd(FunctionListFragment functionListFragment) {
        functionListFragment.reportClickAndLoadAd();
    }

    /**
     * Stores the id that the next matching ad dismissal passes to the lottery request.
     */
    public static final void setMissionAdId(FunctionListFragment functionListFragment, int missionAdId) {
        functionListFragment.missionAdId = missionAdId;
    }
}
