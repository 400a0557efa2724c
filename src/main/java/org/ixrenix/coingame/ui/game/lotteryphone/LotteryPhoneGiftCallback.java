/*
 * On the double-reward action, this records the won lottery bean on the activity and calls
 * showProgress. It then loads the reward ad picked by the bean's gift code through
 * loadAdWithTimeout.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.bean.LotteryPhoneBean;
import org.ixrenix.coingame.listener.DoubleRewardListener;

public final class LotteryPhoneGiftCallback implements DoubleRewardListener {

    final LotteryPhoneActivity activity;
    final LotteryPhoneBean bean;

    @Override
    public void onDoubleReward() {
        LotteryPhoneActivity.setCurrentBean(activity, bean);
        activity.showProgress();
        // Gift codes "1" to "4" each pick their own reward ad id; any other code leaves -1, which
        // is still stored as the current id and passed to the loader.
        int retryId = -1;
        switch (bean.getGift()) {
        case "1":
            retryId = AdConfig.AdIds.getGiftOneRewardAdId();
            break;
        case "2":
            retryId = AdConfig.AdIds.getGiftTwoRewardAdId();
            break;
        case "3":
            retryId = AdConfig.AdIds.getGiftThreeRewardAdId();
            break;
        case "4":
            retryId = AdConfig.AdIds.getGiftFourRewardAdId();
            break;
        }
        LotteryPhoneActivity.setCurrentAdId(activity, retryId);
        LotteryPhoneActivity.loadAdWithTimeout(activity, LotteryPhoneActivity.getCurrentAdId(activity), null, 2, null);
    }

    LotteryPhoneGiftCallback(LotteryPhoneActivity activity, LotteryPhoneBean bean) {
        this.activity = activity;
        this.bean = bean;
    }
}
