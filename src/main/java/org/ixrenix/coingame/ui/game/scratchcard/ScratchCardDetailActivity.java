/*
 * Shows one scratch card, found by the "id" extra among the stored cards, and runs its draws
 * through LotteryPresenter. A finished wipe waits 300 ms and hands off to
 * ScratchPresenterConsumer. The presenter reports back through onResult, which counts the card,
 * records the play, shows the coins and, after 500 ms, opens the per-card dialog through
 * ScratchCountConsumer. Reward videos go through showRewardAd, and its AdSucEvent and
 * AdFailedEvent subscribers settle a pending load. Closing the result or play video starts a
 * second draw with showDialog true, and the dialog for that draw closes the page. The static
 * accessors let the helper listener classes reach private state.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.TextView;

import com.google.gson.Gson;
import com.techteam.commerce.adhelper.AppAdManager;
import com.techteam.commerce.adhelper.evnet.AdDismissEvent;
import com.techteam.commerce.adhelper.evnet.AdFailedEvent;
import com.techteam.commerce.adhelper.evnet.AdSucEvent;
import com.techteam.commerce.commercelib.result.IAdWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixrenix.coingame.IdRes;
import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.ads.AdIds;
import org.ixrenix.coingame.base.MvpActivity;
import org.ixrenix.coingame.bean.LotteryItem;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.bean.RefreshScratchCard;
import org.ixrenix.coingame.bean.ScratchItemBean;
import org.ixrenix.coingame.dialog.RewardDialog2;
import org.ixrenix.coingame.dialog.RewardVideoResultDialog;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.lottery.callback.RewardFlagListener;
import org.ixrenix.coingame.lottery.presenter.lottery.LotteryPresenter;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.utils.ToastUtils;
import org.ixrenix.coingame.view.ScratchCardView;

/**
 * 刮卡详情: one card of the list (extra "id"). Wiping the cover draws the scratch-card lottery;
 * the coins won show under the cover and in RewardDialog2, whose double button
 * plays the result video for a second, doubled draw. The fifth card of a visit shows the bonus
 * award dialog before the page closes.
 */
public final class ScratchCardDetailActivity extends MvpActivity<LotteryPresenter> implements RewardFlagListener {

    /** Cards scratched (results received) during this visit. */
    private int scratchCount;
    /** scratchCount at the last result. */
    private int awardIndex;
    /**
     * Id of the first list-C lottery, or -1 when that list is empty. Every draw on this page uses
     * it.
     */
    private int lotteryId;
    /**
     * The stored card whose id equals the extra. It is null only when initView returns early.
     */
    private ScratchItemBean card;
    /**
     * Coin text of the last plain result. It stays "0" until a result arrives, and playAward shows
     * it.
     */
    private String lastReward = "0";
    /** Ad id requested by showRewardAd and waiting for its load. */
    private int pendingAdId = -1;

    /**
     * These static accessors give the package's listener classes, which hold the activity, access
     * to private fields and methods.
     */
    public static int getScratchCount(ScratchCardDetailActivity activity) {
        return activity.scratchCount;
    }

    public static int getAwardIndex(ScratchCardDetailActivity activity) {
        return activity.awardIndex;
    }

    public static int getLotteryId(ScratchCardDetailActivity activity) {
        return activity.lotteryId;
    }

    public static void playAward(ScratchCardDetailActivity activity, int count) {
        activity.playAward(count);
    }

    public static void showAward(ScratchCardDetailActivity activity, String reward) {
        activity.showAward(reward);
    }

    /** Default-argument entry: bit 2 of the mask drops the key, which defaults to the page name. */
    public static void showRewardAd$default(ScratchCardDetailActivity activity, int adId, String key, int mask, Object marker) {
        // For example, a mask with bit 2 set passes the simple class name as the key, and a mask
        // of 0 passes key unchanged. marker is never read.
        activity.showRewardAd(adId, (mask & 2) != 0 ? activity.getClass().getSimpleName() : key);
    }

    @Override
    protected int getContentViewId() {
        return LayoutRes.game_activity_scratch_card_detail;
    }

    @Override
    public LotteryPresenter createPresenter() {
        return new LotteryPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        String id = getIntent().getStringExtra("id");
        // The loop has no break, so with duplicate ids the last match wins. A null extra matches
        // nothing, because equals(null) is false.
        for (ScratchItemBean item : UserDataUtils.INSTANCE.getScratchCards()) {
            if (item.getId() != null && item.getId().equals(id)) {
                card = item;
            }
        }
        // For an unknown id, the page shows a toast, finishes and returns, so nothing below runs
        // with a null card.
        if (card == null) {
            ToastUtils.show(this, "刮刮卡不存在");
            finish();
            return;
        }
        // The scratch cards draw from the server's scratch-card lottery (list C).
        List<LotteryItem> lotteries = LotteryRepository.INSTANCE.getItemsBySequenceC();
        // With no list-C lottery, -1 is still what every later draw passes.
        lotteryId = lotteries.isEmpty() ? -1 : lotteries.get(0).getId();
        ((TextView) findViewById(IdRes.tv_cash)).setText("最高可得 " + card.getData().getCash() + " 元");
        findViewById(IdRes.iv_back).setOnClickListener(v -> finish());
        findViewById(IdRes.tv_rule).setOnClickListener(new RuleClickListener(this));
        ScratchCardView scratchView = (ScratchCardView) findViewById(IdRes.scratch_card_view);
        scratchView.setOnTouchListener(ScratchTouchListener.instance);
        // The 300 ms timer is kept in getComposite() with the page's other timers, and its
        // consumer runs on the main thread.
        scratchView.setScratchListener(() -> getComposite().add(Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScratchPresenterConsumer<Long>(this))));
        // Registration comes after the card check, so the early return skips it. That is why
        // onDestroy checks isRegistered before unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A plain result (showDialog false) is one scratched card; a doubled one (true) is the draw
     * after the result video.
     */
    @Override
    public void onResult(LotteryResultBean bean, boolean showDialog) {
        // An empty award list reads as "0" coins instead of failing on get(0).
        String reward = bean.getAwards().isEmpty() ? "0" : bean.getAwards().get(0).getContent();
        // The doubled draw leaves the counters and the stored play count alone. Its dialog
        // finishes the page when it is dismissed.
        if (showDialog) {
            RewardVideoResultDialog dialog = new RewardVideoResultDialog();
            dialog.setAdId(AdIds.getResultAdId());
            dialog.setGoldCount(reward);
            dialog.setDismissListener(this::finish);
            dialog.showExclusive(this);
            // Posted so that subscribers to RefreshScratchCard reload the card list after the
            // doubled draw as well.
            EventBus.getDefault().post(new RefreshScratchCard());
            return;
        }
        // scratchCount and awardIndex move together. For example, after the third plain result,
        // both are 3.
        lastReward = reward;
        scratchCount++;
        awardIndex = scratchCount;
        // The play is saved before RefreshScratchCard is posted below, so a list that reloads on
        // that event reads the new count.
        recordPlay();
        ((TextView) findViewById(IdRes.tv_award)).setText("+" + reward + " 金币");
        EventBus.getDefault().post(new RefreshScratchCard());
        // The count is captured in the consumer now, so a later result cannot change which card's
        // dialog this timer opens.
        getComposite().add(Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScratchCountConsumer<Long>(this, scratchCount)));
    }

    /**
     * Result dialog of the count-th card: double with the result video, or go on.
     */
    private void playAward(int count) {
        // count 5 picks the fifth-card type, and any other count picks the continue type; for
        // example, count 4 gives TYPE_SCRATCH_CARD_CONTINUE. The dismiss listener gets a result
        // rebuilt from lastReward alone, not the server's bean.
        new RewardDialog2.Builder(this)
                .setReward(lastReward)
                // The observer has already added the coins to the stored balance.
                .setAddToTotal(false)
                .setType(count == 5 ? "TYPE_SCRATCH_CARD_5" : "TYPE_SCRATCH_CARD_CONTINUE")
                .setDoubleListener(new ScratchResultCallback(this))
                .setDismissListener(new ResultNextListener(this, lastResult(lastReward)))
                .build()
                .show();
    }

    /**
     * Bonus award after the fifth card; closing it leaves the page.
     */
    private void showAward(String reward) {
        // Unlike playAward, this leaves setAddToTotal at the builder's default.
        new RewardDialog2.Builder(this)
                .setReward(reward)
                .setType("TYPE_SCRATCH_CARD")
                .setDoubleListener(new ResultFinishCallback(this))
                .setDismissListener(new ResultStatFinishListener(this))
                .build()
                .show();
    }

    /**
     * Wraps one reward string in a LotteryResultBean that holds a single Award built from 0 and
     * that string.
     */
    private static LotteryResultBean lastResult(String reward) {
        ArrayList<LotteryResultBean.Award> awards = new ArrayList<>();
        awards.add(new LotteryResultBean.Award(0, reward));
        return new LotteryResultBean(awards);
    }

    /** Counts the play on the stored card, so the list drops used-up cards. */
    private void recordPlay() {
        // Reads the stored list, raises the play count of every entry with this card's id (a count
        // of 2 becomes 3), and writes the whole list back as JSON under "SCRATCH_CARD".
        ArrayList<ScratchItemBean> cards = UserDataUtils.INSTANCE.getScratchCards();
        for (ScratchItemBean item : cards) {
            if (item.getId() != null && item.getId().equals(card.getId())) {
                item.setPlayCount(item.getPlayCount() + 1);
            }
        }
        SpUtils2.putString("SCRATCH_CARD", new Gson().toJson(cards));
    }

    /**
     * Plays the reward video of adId now if it is loaded; otherwise loads it (tagged with key) and
     * plays it when it arrives.
     */
    private void showRewardAd(int adId, String key) {
        IAdWrapper ad = AppAdManager.getInstance().getAd(adId);
        // A ready video is marked shown, the progress ends and the video plays at once.
        // pendingAdId is left as it was.
        if (ad != null && ad.optTikTokRewardVideo() != null) {
            AppAdManager.getInstance().adShown(adId);
            endProgress();
            ad.optTikTokRewardVideo().show(this);
            return;
        }
        // Only one pending id is kept, so a second request before the first load ends replaces it.
        pendingAdId = adId;
        SparseArray<Object> params = new SparseArray<>();
        params.append(100, key);
        AppAdManager.getInstance().loadAd(adId, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdLoad(AdSucEvent event) {
        // The id is cleared before the retry. If the ad still cannot play, showRewardAd sets it
        // again and requests another load, now tagged with the page name rather than the first
        // key.
        if (event.id == pendingAdId) {
            pendingAdId = -1;
            showRewardAd(event.id, getClass().getSimpleName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdFailed(AdFailedEvent event) {
        // Only the id this page is waiting on counts. The progress ends, and the toast asks the
        // player to try again later.
        if (event.id == pendingAdId) {
            pendingAdId = -1;
            endProgress();
            ToastUtils.show(this, "网络不稳定，请稍后重试");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdDismiss(AdDismissEvent event) {
        // Closing either video starts a draw with showDialog true. onResult then shows the video
        // result dialog, whose dismissal finishes the page.
        if (event.id == AdIds.getResultAdId() || event.id == AdIds.getPlayAdId()) {
            getPresenter().drawLottery(lotteryId, true);
        }
    }
}
