/*
 * Button handler for the TYPE_888 reward dialog: clears pendingItem, then requests the reward
 * video, whose dismissal triggers a free draw.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.listener.DoubleRewardListener;

class RetryAdCallback implements DoubleRewardListener {
    final ExtraRewardsActivity activity;

    RetryAdCallback(ExtraRewardsActivity extraRewardsActivity) {
        activity = extraRewardsActivity;
    }

    @Override
    public void onDoubleReward() {
        activity.pendingItem = null;
        activity.requestRewardAd(AdConfig.AD_ID_REWARD);
    }
}
