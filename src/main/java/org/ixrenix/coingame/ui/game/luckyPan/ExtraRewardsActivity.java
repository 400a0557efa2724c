/*
 * Runs the extra-rewards page: a horizontal list of milestone rewards from LuckPanDataSourceImpl
 * and a progress bar of today's draw count against the daily limit. A draw goes through
 * drawReward, which fetches a result through SyncManager into a RewardAdCallback; that callback
 * marks the item claimed, refreshes the list and opens the continue or reward dialog. Dialog
 * buttons set or clear pendingItem and call requestRewardAd, which shows a cached reward video or
 * loads one. The EventBus ad handlers then show the loaded video, report statistics, or, when it
 * closes, draw again with typeDouble or typeFree depending on pendingItem. The activity registers
 * with EventBus in initView and, in onDestroy, posts ExitEvent before unregistering.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.stat.statistic.entity.ProtocolActionEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.adhelper.evnet.AdDismissEvent;
import com.techteam.commerce.adhelper.evnet.AdFailedEvent;
import com.techteam.commerce.adhelper.evnet.AdRewardEvent;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.result.AdWrapper;
import com.techteam.commerce.commercelib.result.IAdWrapper;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.dialog.LuckPanRewardDialog;
import org.ixrenix.coingame.stats.StatisticsApi;
import org.ixrenix.coingame.sync.SyncManager;
import org.ixrenix.coingame.utils.DisplayUtils;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.ToastUtils;
import org.ixrenix.coingame.view.RewardsProgressView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtraRewardsActivity extends BaseActivity2 {


    /**
     * Draw type for the free draw started when a reward video closes with no pendingItem; it skips
     * the click statistics, and RewardAdCallback tests the literal 888, so the two values must
     * stay equal.
     */
    private final int typeFree = 888;
    private RecyclerView recyclerView;
    RewardsProgressView progressView;
    RewardAdapter adapter;
    /**
     * Supplies the reward list, today's draw count, the daily limit and markRewardClaimed, which
     * RewardAdCallback calls after every non-free draw.
     */
    LuckPanDataSource rewardSource;
    private final int typeNext = 1;
    /**
     * Draw type used when a reward video closes with pendingItem set; RewardAdCallback tests the
     * literal 2 to open the continue dialog instead of the reward dialog.
     */
    private final int typeDouble = 2;
    /**
     * Set by drawReward and cleared only by RewardAdCallback.onFinished, so further draw requests
     * are dropped while one fetch is in flight.
     */
    boolean drawing = false;//是否在抽奖过程中
    /**
     * Set by exitPage; posted with ExitEvent in onDestroy.
     */
    boolean exit = false;

    @Override
    protected int getContentViewId() {
        // Window flags are set while the layout id is requested; on API 21 and later the content
        // is laid out behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        return LayoutRes.game_activity_extra_reward;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        setSwipeBackEnable(false);

        recyclerView = findViewById(IdRes.recycler);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DisplayUtils.dpToPx(getApplication(), 8);

        rewardSource = new LuckPanDataSourceImpl();
        // The adapter binds the list returned by getRewards; after a claim, RewardAdCallback calls
        // notifyDataSetChanged to rebind it.
        adapter = new RewardAdapter(rewardSource.getRewards());

        recyclerView.setAdapter(adapter);


        progressView = findViewById(IdRes.process);

        View bg = findViewById(IdRes.bg);
        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
        // The background spans the screen minus 15dp on each side, and its height is 1.05 times
        // its width; a 1080px screen at density 3 gives 990px by 1039px.
        int vPadding = DisplayUtils.dpToPx(getApplication(), 15);
        layoutParams.width = DisplayUtils.getScreenWidth(getApplicationContext()) - vPadding * 2;
        layoutParams.height = (int) (layoutParams.width * 1.05f);
        bg.setLayoutParams(layoutParams);


        int progress = rewardSource.getTodayDrawTimes();
        LogUtils2.d("LuckPan", "已经抽取次数 " + progress);

        progressView.setMaxProgress(rewardSource.getDrawLimit());
        // setProgress is deferred through the view's message queue, so it runs after
        // setMaxProgress above.
        progressView.post(new SetProgressTask(this, progress));

        findViewById(IdRes.close).setOnClickListener(new CloseClickListener(this));

        // Registration lets the @Subscribe ad handlers below receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        // onDestroy posts ExitEvent(false) after a back press and ExitEvent(true) after exitPage,
        // once the wheel page is on top again, so receivers can tell the two apart.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing the pending fetch stops RewardAdCallback from acting on this destroyed
        // activity; item animators are cancelled because each one keeps running on its own.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        adapter.cancelAnimations();
        // Posted before unregistering; carries true only if exitPage ran.
        EventBus.getDefault().post(new ExitEvent(exit));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Assigned in RewardAdCallback.onSubscribe; only the latest fetch is held.
     */
    Disposable disposable;


    /**
     * Binds each RewardItem to a card: its coin count, margins chosen by milestone, and a look
     * chosen by state.
     */
    class RewardAdapter extends BaseQuickAdapter<RewardItem, BaseViewHolder> {

        final ExtraRewardsActivity activity = ExtraRewardsActivity.this;
        /**
         * Card elevation of 2dp; marginSmall of 8dp also serves as the lift and the raised
         * elevation of a reached card.
         */
        int elevation = DisplayUtils.dpToPx(getApplication(), 2);
        int marginSmall = DisplayUtils.dpToPx(getApplication(), 8);

        public RewardAdapter(List<RewardItem> data) {
            super(LayoutRes.game_item_extra_reward, data);
        }

        @Override
        protected void convert(BaseViewHolder helper,
                               RewardItem item) {
            helper.setText(IdRes.coin_count, "x " + item.coinCount);
            TextView alreadyView = helper.getView(IdRes.already);
            CardView cardView = helper.getView(IdRes.root);

            int halfGap = elevation / 2;
            View frame = helper.getView(IdRes.frame);
            RecyclerView.LayoutParams tmpLayoutParams = (RecyclerView.LayoutParams) frame.getLayoutParams();
            // Margins depend on the milestone's progress value; at density 3, elevation is 6px and
            // marginSmall is 24px, so progress 100 gets a left margin of 24 - 6 - 3 = 15px and
            // progress 60 a right margin of 48px.
            if (item.getProgress() == 30) {
                tmpLayoutParams.rightMargin = marginSmall;
            } else if (item.getProgress() == 60) {
                tmpLayoutParams.rightMargin = marginSmall * 2;
            } else if (item.getProgress() == 100) {
                tmpLayoutParams.leftMargin = marginSmall - elevation - halfGap;
            } else {
                tmpLayoutParams.rightMargin = 0;
            }

            frame.setLayoutParams(tmpLayoutParams);
            // States 0 and 2 show a flat card with any running bounce cancelled, and state 2 also
            // shows the claimed label; state 1 lifts the card, starts the item's animator and
            // makes the card clickable.
            switch (item.state) {
                case 0: {//未解锁
                    alreadyView.setVisibility(View.GONE);
                    cardView.setCardElevation(elevation);
                    cardView.setTranslationY(0);
                    if (item.animator != null && item.animator.isRunning()) {
                        item.animator.cancel();
                    }
                    break;
                }
                case 2: {//已领取
                    alreadyView.setVisibility(View.VISIBLE);
                    cardView.setCardElevation(elevation);
                    cardView.setTranslationY(0);
                    if (item.animator != null && item.animator.isRunning()) {
                        item.animator.cancel();
                    }
                    break;
                }
                case 1: {//达成解锁
                    alreadyView.setVisibility(View.GONE);
                    cardView.setCardElevation(marginSmall);
                    cardView.setTranslationY(-marginSmall);
                    // The running check keeps notifyDataSetChanged from restarting a bounce; when
                    // it does start, setTarget points the animator at the card currently bound to
                    // this item.
                    if (!item.animator.isRunning()) {
                        item.animator.setTarget(cardView);
                        item.animator.start();
                    }
                    cardView.setOnClickListener(new PrizeClickListener(this, item));

                    break;
                }

            }

        }

        /**
         * Called from onDestroy; walks the adapter's data and cancels each running item animator.
         */
        public void cancelAnimations() {
            List<RewardItem> rewards = this.getData();
            for (int i = 0; i < rewards.size(); i++) {
                RewardItem item = rewards.get(i);
                if (item.animator != null && item.animator.isRunning()) {
                    item.animator.cancel();
                }
            }
        }
    }

    /**
     * When the reward video closes, a null pendingItem means a free draw on a zero-coin
     * placeholder carrying DOUBLE's reward id; otherwise pendingItem is drawn with typeDouble.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdDismiss(AdDismissEvent event) {
        if (event.id == AdConfig.AD_ID_REWARD) {
            if (pendingItem == null) {
                drawReward(new RewardItem(0, 0, RewardType.DOUBLE.getId()), typeFree);
            } else {
                drawReward(pendingItem, typeDouble);
            }
        }
    }

    /**
     * Reports VideoAD_finish with the ad's module id as position and its ad id, only when a
     * statistics interface is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoAdReward(AdRewardEvent event) {

        if (isRewardAdId(event.id)) {
            String moduleId = "" + event.adObject.getAdRequestParam().getModuleId();
            String adId = event.adObject.getLoaderParam().getAdId();
            if (CoinGameSdk.getStatisticIF() != null) {
                StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
                ProtocolActionEntity protocolActionEntity =
                        new ProtocolActionEntity("VideoAD_finish");
                protocolActionEntity.setPosition(moduleId);
                protocolActionEntity.setAdId(adId);
                statisticIF.report(protocolActionEntity);
            }
        }
    }

    /**
     * Hides the progress shown by requestRewardAd and shows a retry-later toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoFailed(AdFailedEvent event) {

        if (isRewardAdId(event.id)) {
            closeProgress();
            ToastUtils.show(ExtraRewardsActivity.this, "网络不稳定，请稍后重试");
        }

    }

    /**
     * A reward video that loaded after requestRewardAd called loadAd: hide the progress and show
     * the ad now.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoLoad(AdSucEvent event) {


        if (isRewardAdId(event.id)) {
            closeProgress();
            tryShowRewardAd(event.id);
        }

    }

    private boolean isRewardAdId(int id) {
        return id == AdConfig.AD_ID_REWARD;
    }

    /**
     * @param id 流量位 id
     **/
    private boolean tryShowRewardAd(int id) {
        // Returns true only when the cached ad offers a TikTok reward video, which is then shown,
        // marked shown and reported; a wrapper without one is cleaned and false is returned, the
        // same result as when no ad is cached.
        IAdWrapper ad = AppAdManager.getInstance().getAd(id);
        if (ad != null) {
            if (ad.optTikTokRewardVideo() != null) {
                ad.optTikTokRewardVideo().show(ExtraRewardsActivity.this);
                AppAdManager.getInstance().adShown(id);

                reportAdStart(ad);
                return true;
            } else {

                AppAdManager.getInstance().clean(id);
            }

        }

        return false;
    }

    /**
     * Only AdWrapper exposes the request and loader params, so other wrappers go unreported;
     * VideoAD_start uses the module id as position.
     */
    private void reportAdStart(IAdWrapper ad) {
        if (ad instanceof AdWrapper) {
            AdWrapper ad2 = (AdWrapper) ad;
            String moduleId = "" + ad2.getAdRequestParam().getModuleId();
            String adId = ad2.getLoaderParam().getAdId();
            if (CoinGameSdk.getStatisticIF() != null) {
                StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
                ProtocolActionEntity protocolActionEntity =
                        new ProtocolActionEntity("VideoAD_start");
                protocolActionEntity.setPosition(moduleId);
                protocolActionEntity.setAdId(adId);
                statisticIF.report(protocolActionEntity);

            }
        }
    }

    /**
     * 继续抽奖弹框
     */
    final void showNextDialog(int adId) {
        // adId here holds the coin count passed by RewardAdCallback.onCoinWon and becomes the
        // reward text; the dialog uses AD_ID_NEXT, with RefreshCallback on its button and
        // DismissCallback on close.
        LuckPanRewardDialog.Builder builder = new LuckPanRewardDialog.Builder(ExtraRewardsActivity.this);
        builder.setReward(String.valueOf(adId));
        builder.setType("TYPE_NEXT");
        builder.setAdId(AdConfig.AD_ID_NEXT);
        builder.setNextText("继续抽奖");
        builder.setDoubleListener(new RefreshCallback(ExtraRewardsActivity.this));
        builder.setCloseListener(new DismissCallback(ExtraRewardsActivity.this));
        LuckPanRewardDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 领取后弹框
     */
    final void showRewardDialog(RewardItem item, int adId) {
        int progress = item.getProgress();
        // Milestones up to the second draw threshold get the TYPE_888 dialog, whose button
        // requests a reward video with no pending item; later milestones get a claim dialog whose
        // button or give-up path sets pendingItem to this item.
        boolean show888 = progress <= LuckPanDataSourceImpl.drawThresholds[1];
        // Clearing pendingItem means that a reward video closed before either dialog button sets
        // it leads to a free draw.
        pendingItem = null;

        LuckPanRewardDialog.Builder builder = new LuckPanRewardDialog.Builder(ExtraRewardsActivity.this);
        // adId here is the coin count from onCoinWon, shown as the reward text.
        builder.setReward(String.valueOf(adId));


        builder.setAdId(AdConfig.AD_ID_DOUBLE);

        builder.setType(show888 ? "TYPE_888" : "TYPE_NEXT");

        if (!show888) {
            builder.setNextText("领取奖励");
            builder.setDoubleListener(new ShowItemAdCallback(this, item));
            builder.setCloseListener(new RewardConfirmCallback(this, adId, item));
        } else {
            builder.setDoubleListener(new RetryAdCallback(this));
            builder.setCloseListener(new CloseCallback(this));
        }
        LuckPanRewardDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Item drawn with typeDouble when the reward video closes; null selects the free draw. Set by
     * ShowItemAdCallback and ShowAdAfterDismissCallback, cleared by RetryAdCallback and
     * showRewardDialog.
     */
    RewardItem pendingItem;


    public static void start(Activity context) {
        Intent starter = new Intent(context, ExtraRewardsActivity.class);
        context.startActivity(starter);

    }

    final void drawReward(RewardItem item, int type) {
        // Drops the call while an earlier draw is still fetching; the flag is cleared in
        // RewardAdCallback.onFinished.
        if (drawing)
            return;
        drawing = true;
        // Non-free draws report Extra_drawclick with the index of the threshold equal to the
        // item's progress; a progress matching none leaves the position text empty.
        if (type != typeFree) {
            String txt = "";
            int progress = item.getProgress();
            if (progress == LuckPanDataSourceImpl.drawThresholds[0]) {
                txt = "0";//对应位置第一个
            } else if (progress == LuckPanDataSourceImpl.drawThresholds[1]) {
                txt = "1";
            } else if (progress == LuckPanDataSourceImpl.drawThresholds[2]) {
                txt = "2";
            } else if (progress == LuckPanDataSourceImpl.drawThresholds[3]) {
                txt = "3";
            }

            if (CoinGameSdk.getStatisticIF() != null) {
                StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
                ProtocolActionEntity action = new ProtocolActionEntity("Extra_drawclick");
                action.setPosition(txt);
                statisticIF.report(action);

            }
        }


        // The item's reward id selects what is fetched; RewardAdCallback receives the result
        // together with this draw type and item.
        SyncManager.INSTANCE.fetchBytes(item.getRewardId(), new RewardAdCallback(this, type, item));
    }

    final void exitPage() {
        // Marks the exit so that onDestroy posts ExitEvent(true).
        exit = true;
        finish();
    }

    /**
     * Shows a cached video at once; otherwise starts a load and shows progress, which onVideoLoad
     * or onVideoFailed closes.
     */
    final void requestRewardAd(int adId) {
        if (!tryShowRewardAd(adId)) {
            AppAdManager.getInstance().loadAd(adId);
            showProgress();
        }
    }
}
