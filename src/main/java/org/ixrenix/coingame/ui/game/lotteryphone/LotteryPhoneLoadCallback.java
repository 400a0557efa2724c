/*
 * On the double-reward action, this stores the lottery-phone load ad id as the current one and
 * calls showProgress. It then starts loading that ad with loadAdWithTimeout and reports a dismiss
 * event to the tracker.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.listener.DoubleRewardListener;

public final class LotteryPhoneLoadCallback implements DoubleRewardListener {

    final LotteryPhoneActivity activity;

    @Override
    public void onDoubleReward() {
        LotteryPhoneActivity.setCurrentAdId(activity, AdConfig.AdIds.getLotteryPhoneLoadAdId());
        activity.showProgress();
        LotteryPhoneActivity.loadAdWithTimeout(activity, LotteryPhoneActivity.getCurrentAdId(activity), null, 2, null);
        LotteryPhoneTracker.instance.reportDismiss();
    }

    LotteryPhoneLoadCallback(LotteryPhoneActivity activity) {
        this.activity = activity;
    }
}
