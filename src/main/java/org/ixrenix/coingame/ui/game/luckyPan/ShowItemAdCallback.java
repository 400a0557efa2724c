/*
 * Button handler for the later-milestone reward dialog: stores the item as pendingItem, then
 * requests the reward video; closing that video draws the item with typeDouble.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.listener.DoubleRewardListener;

class ShowItemAdCallback implements DoubleRewardListener {
    final ExtraRewardsActivity activity;
    final RewardItem item;

    ShowItemAdCallback(ExtraRewardsActivity extraRewardsActivity, RewardItem item) {
        activity = extraRewardsActivity;
        this.item = item;
    }

    @Override
    public void onDoubleReward() {
        activity.pendingItem = item;
        activity.requestRewardAd(AdConfig.AD_ID_REWARD);
    }

}
