/*
 * Presenter for a MissionTimerListener view that runs a video mission with a five-minute wait
 * between videos and forwards lottery requests. tryShowVideo is the entry point: when
 * LotteryRepository has no first item, or the stored server time falls on another day, it asks
 * SyncManager to refresh; otherwise checkMissionTimer computes the wait and reports it to the
 * view. onVideoWatched stamps the mission and re-enters tryShowVideo so the view gets a new
 * countdown. The mission bean held by UserDataUtils is the shared state, and each method reads it,
 * changes it and saves it back.
 */
package org.ixrenix.coingame.lottery.mvp.presenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.ixrenix.coingame.bean.LotteryMissionBean;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.callback.MissionTimerListener;
import org.ixrenix.coingame.sync.SyncManager;
import org.ixrenix.coingame.utils.LogUtils2;
import org.ixrenix.coingame.utils.TimeUtils2;

public final class LotteryPresenter extends BasePresenter2<MissionTimerListener> {
    /**
     * Reads the stored mission, resets its daily count when the last video was on another day,
     * then derives the remaining wait and passes both to the view. Example: a last video 120000 ms
     * ago gives 300000 - 120000 = 180000 ms left, and one 400000 ms ago gives 0.
     */
    private final void checkMissionTimer() {
        LotteryMissionBean lotteryMissionBean = UserDataUtils.instance.getLotteryMission();
        boolean sameDay = TimeUtils2.instance.isSameDay(System.currentTimeMillis(), lotteryMissionBean.getLastVideoTimeMillis());
        String tag = getTag();
        StringBuilder sb = new StringBuilder("----------");
        sb.append(sameDay);
        sb.append("------");
        sb.append(lotteryMissionBean.getTodayTimes());
        sb.append("  System.currentTimeMillis() = ");
        sb.append(System.currentTimeMillis());
        sb.append("  , ");
        sb.append(" lastVideoTimeMillis = ");
        sb.append(lotteryMissionBean.getLastVideoTimeMillis());
        LogUtils2.log(tag, sb.toString());
        // On a new day todayTimes is cleared and saved before the timer is computed;
        // lastVideoTimeMillis is kept, so the wait still counts from the last video.
        if (!sameDay) {
            lotteryMissionBean.setTodayTimes(0);
            UserDataUtils.instance.saveLotteryMission(lotteryMissionBean);
        }
        // Five-minute wait after the last video; a timestamp in the future is reset to now.
        long elapsed = System.currentTimeMillis() - lotteryMissionBean.getLastVideoTimeMillis();
        long remainingMillis = 300000L;
        // A negative elapsed value keeps remainingMillis at the full 300000 ms.
        if (elapsed < 0) {
            lotteryMissionBean.setLastVideoTimeMillis(System.currentTimeMillis());
            UserDataUtils.instance.saveLotteryMission(lotteryMissionBean);
        } else {
            if (elapsed < 300000L) {
                remainingMillis = 300000L - elapsed;
            } else {
                remainingMillis = 0;
            }
        }
        // Reached on every path, including the new-day and future-timestamp ones, so the view
        // always gets a value between 0 and 300000.
        getView().onMissionTimer(lotteryMissionBean, remainingMillis);
    }

    /**
     * Starts the view's progress indicator and fetches by id; ResultObserver passes a successful
     * result to backLotteryResult and ends the progress on completion or error.
     */
    public final void requestLottery(int id, Function1<? super LotteryResultBean, Unit> backLotteryResult) {
        getView().starProgress();
        SyncManager.INSTANCE.fetchBytes(id, new ResultObserver(this, backLotteryResult));
    }

    public final void tryShowVideo() {
        if (LotteryRepository.INSTANCE.getFirstItem() == null) {
            SyncManager.INSTANCE.refreshIfStale(getView().getActivityContext());
        } else if (!TimeUtils2.instance.isSameDay(System.currentTimeMillis(), UserDataUtils.instance.getServerTime())) {
            SyncManager.INSTANCE.refreshIfStale(getView().getActivityContext());
        } else {
            checkMissionTimer();
        }
    }

    /**
     * Recomputes the timer directly, skipping the repository and server-day checks that
     * tryShowVideo makes.
     */
    public final void refreshTimer() {
        checkMissionTimer();
    }

    /**
     * Saves the new timestamp and count before calling tryShowVideo, so that if it reaches
     * checkMissionTimer the elapsed time is near zero and the wait starts close to the full 300000
     * ms.
     */
    public final void onVideoWatched() {
        LotteryMissionBean lotteryMissionBean = UserDataUtils.instance.getLotteryMission();
        lotteryMissionBean.setLastVideoTimeMillis(System.currentTimeMillis());
        lotteryMissionBean.setTodayTimes(lotteryMissionBean.getTodayTimes() + 1);
        UserDataUtils.instance.saveLotteryMission(lotteryMissionBean);
        tryShowVideo();
    }
}
