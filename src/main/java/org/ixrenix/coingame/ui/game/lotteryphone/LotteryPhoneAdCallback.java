/*
 * On the double-reward action, this calls starProgress on the activity and stores the
 * lottery-phone retry ad id as the activity's current ad id. It then loads the ad by reading that
 * id back into loadAdWithTimeout.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.listener.DoubleRewardListener;

public final class LotteryPhoneAdCallback implements DoubleRewardListener {

    final LotteryPhoneActivity activity;

    @Override
    public void onDoubleReward() {
        activity.starProgress();
        LotteryPhoneActivity.setCurrentAdId(activity, AdConfig.AdIds.getLotteryPhoneRetryAdId());
        LotteryPhoneActivity.loadAdWithTimeout(activity, LotteryPhoneActivity.getCurrentAdId(activity), null, 2, null);
    }

    LotteryPhoneAdCallback(LotteryPhoneActivity activity) {
        this.activity = activity;
    }
}
