/*
 * Leaves the extra-rewards page once a double reward is granted, by calling its exitPage.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.listener.DoubleRewardListener;

class RefreshCallback implements DoubleRewardListener {

    final ExtraRewardsActivity activity;

    RefreshCallback(ExtraRewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleReward() {
        activity.exitPage();
    }
}
