/*
 * Give-up dialog callback: taking the reward sets pendingItem to the confirm callback's item, then
 * requests the reward video, whose dismissal draws that item with typeDouble.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.callback.RewardCallback;

class ShowAdAfterDismissCallback implements RewardCallback {
    final RewardConfirmCallback confirmCallback;

    ShowAdAfterDismissCallback(RewardConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }


    @Override
    public void onGetReward() {
        confirmCallback.activity.pendingItem = confirmCallback.item;
        confirmCallback.activity.requestRewardAd(AdConfig.AD_ID_REWARD);
    }

    @Override
    public void onGiveUp() {

    }
}
