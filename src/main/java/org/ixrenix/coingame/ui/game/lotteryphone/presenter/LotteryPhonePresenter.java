/*
 * Decides, each time the host resumes, whether the phone-shard lottery starts a new round, refills
 * its daily count or simply redraws, and pushes the result to the host through
 * LotteryCtrlCallBack. All state lives in LotteryPrefs. refreshLottery reads round and time flags
 * there, resetLottery rolls new shard totals, and buildLotteryList combines the configured
 * probability list with the shard totals into the prize list. The host is held only weakly, so
 * callbacks are skipped once it has been collected.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.presenter;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.ixrenix.coingame.base.BaseActivity2;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.popup.back.RewardCallback;
import org.ixrenix.coingame.bean.LotteryPhoneBean;
import org.ixrenix.coingame.ui.game.lotteryphone.LotteryPrefs;
import org.ixrenix.coingame.utils.TimeUtils2;

public final class LotteryPhonePresenter implements RewardCallback {


    private final String TAG = "LotteryPhoneProxy";
    private final WeakReference<BaseActivity2> activityRef;
    private WeakReference<LotteryCtrlCallBack> callbackRef;

    public LotteryPhonePresenter(@NonNull BaseActivity2 activity) {
        activityRef = new WeakReference<>(activity);
        // The activity doubles as the callback, so an activity that does not implement the
        // interface is rejected with IllegalArgumentException.
        if (activity instanceof LotteryCtrlCallBack) {
            callbackRef = new WeakReference<>((LotteryCtrlCallBack) activity);
        } else {
            throw new IllegalArgumentException("Activity 必须继承 LotteryCtrlCallBack");
        }
    }

    @Override
    public void resume() {
        refreshLottery();
    }

    @Override
    public void create() {}

    @Override
    public void stop() {}

    @Override
    public void destroy() {}

    public final void refreshLottery() {
        // When TimeUtils2 reports the check is not recent, the list is only rebuilt; no round
        // logic runs and the last check time is not updated.
        if (!TimeUtils2.instance.isRecent()) {
            buildLotteryList();
            return;
        }

        long now;
        if (LotteryPrefs.INSTANCE.hasPendingRound()) {
            // A finished round notifies onRoundEnd before the reset, while a new round notifies
            // onNewRound after it, so that listener already sees the fresh shard totals.
            if (LotteryPrefs.INSTANCE.isRoundReady()) {
                LotteryCtrlCallBack callback = callbackRef.get();
                if (callback != null) {
                    callback.onRoundEnd();
                }

                LotteryPrefs.INSTANCE.setLastRoundTime(System.currentTimeMillis());
                resetLottery();
            } else {
                resetLottery();
                LotteryPrefs.INSTANCE.setLastRoundTime(System.currentTimeMillis());
                LotteryCtrlCallBack callback = callbackRef.get();
                if (callback != null) {
                    callback.onNewRound();
                }
            }

            LotteryPrefs.INSTANCE.setNextRoundTime(0L);
        } else {
            long lastDrawTime = LotteryPrefs.INSTANCE.getLastDrawTime();
            // The remaining count is refilled to 5 only when the last draw fell on a different day
            // from now.
            if (!TimeUtils2.instance.isSameDay(lastDrawTime, System.currentTimeMillis())) {
                setRemaining(5);
            }

            buildLotteryList();
        }

        now = System.currentTimeMillis();
        LotteryPrefs.INSTANCE.setLastCheckTime(now);
    }

    private final void buildLotteryList() {
        List<LotteryPhoneBean> data = new ArrayList<>();
        // The list always starts with these two fixed entries, followed by configured entries in
        // their source order, then any placeholders.
        data.add(new LotteryPhoneBean("", "7", "0"));
        data.add(new LotteryPhoneBean("", "8", "0"));
        List<LotteryPhoneBean> lotteryPhone = UserDataUtils.instance.getLotteryPhoneProbability();
        int iShard = LotteryPrefs.INSTANCE.getIphoneShards();
        int hShard = LotteryPrefs.INSTANCE.getHuaweiShards();
        Iterator<LotteryPhoneBean> iterator = lotteryPhone.iterator();
        while (iterator.hasNext()) {
            LotteryPhoneBean bean = iterator.next();
            String gift = bean.getGift();
            // gifts 3/4 depend on the iPhone shards, 1/2 on the Huawei shards
            switch (gift) {
                case "5":
                case "6":
                    data.add(bean);
                    break;
                case "3":
                case "4":
                    if (bean.isExists(iShard)) {
                        data.add(bean);
                    }
                    break;
                case "1":
                case "2":
                    if (bean.isExists(hShard)) {
                        data.add(bean);
                    }
                    break;
            }
        }
        // gifts 1-4 must always be present; add placeholders for missing ones
        boolean gift1 = false;
        boolean gift2 = false;
        boolean gift3 = false;
        boolean gift4 = false;
        Iterator<LotteryPhoneBean> it = data.iterator();
        while (it.hasNext()) {
            LotteryPhoneBean bean = it.next();
            if ("1".equals(bean.getGift())) {
                gift1 = true;
            }
            if ("2".equals(bean.getGift())) {
                gift2 = true;
            }
            if ("3".equals(bean.getGift())) {
                gift3 = true;
            }
            if ("4".equals(bean.getGift())) {
                gift4 = true;
            }

        }
        // Placeholders are appended in gift order, so if only gifts 3 and 4 are missing, the list
        // ends with placeholder 3 then placeholder 4. A configured gift that passes twice is kept
        // twice.
        if (!gift1) {
            data.add(new LotteryPhoneBean("", "1", "0"));
        }
        if (!gift2) {
            data.add(new LotteryPhoneBean("", "2", "0"));
        }

        if (!gift3) {
            data.add(new LotteryPhoneBean("", "3", "0"));
        }

        if (!gift4) {
            data.add(new LotteryPhoneBean("", "4", "0"));
        }

        LotteryCtrlCallBack callback = callbackRef.get();
        if (callback != null) {
            callback.showLotteryList(data);
        }
    }

    private final void resetLottery() {
        Random random = new Random();
        // nextInt(6) returns 0 to 5, so each shard total lands between 10 and 15 inclusive; for
        // example, 0 gives 10 and 5 gives 15.
        int iphone = random.nextInt(6) + 10;
        int huawei = random.nextInt(6) + 10;
        setRemaining(5);
        LotteryPrefs.INSTANCE.setIphoneShards(iphone);
        LotteryPrefs.INSTANCE.setHuaweiShards(huawei);
        // Rebuilding after the new totals are stored keeps the shown list in step with them.
        buildLotteryList();
    }

    public final void setRemaining(int remaining) {
        // Negative values are stored as 0, so setRemaining(-3) saves 0 and turns the empty state
        // on; any positive value turns it off.
        if (remaining <= 0) {
            remaining = 0;
        }
        LotteryPrefs.INSTANCE.setRemaining(remaining);
        LotteryCtrlCallBack callback = callbackRef.get();
        if (callback != null) {
            callback.showEmptyState(remaining == 0);
        }
    }
}
