package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.listener.CloseListener;
import org.ixrenix.coingame.dialog.GiveUpRewardDialog;

/**
 * adId holds the coin count won, passed through showRewardDialog.
 */
class RewardConfirmCallback implements CloseListener {
    final ExtraRewardsActivity activity;
    final int adId;
    final RewardItem item;

    RewardConfirmCallback(ExtraRewardsActivity extraRewardsActivity, int a, RewardItem item) {
        activity = extraRewardsActivity;
        adId = a;
        this.item = item;
    }


    @Override
    public void onClose() {
        // Closing the reward dialog opens a give-up dialog; taking the reward there requests the ad.
        GiveUpRewardDialog giveUp = new GiveUpRewardDialog(activity, String.valueOf(adId),
                new ShowAdAfterDismissCallback(this));
        giveUp.show();

    }
}
