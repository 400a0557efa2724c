/*
 * On a click, claims an extra-reward box: a threshold up to drawThresholds[1] (30) is drawn
 * directly with argument 1, while higher thresholds open the reward dialog with the box's coin
 * count.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import android.view.View;

class PrizeClickListener implements View.OnClickListener {

    final ExtraRewardsActivity.RewardAdapter holder;
    final RewardItem item;

    PrizeClickListener(ExtraRewardsActivity.RewardAdapter extraRewardsActivity, RewardItem item) {
        holder = extraRewardsActivity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.getProgress() <= LuckPanDataSourceImpl.drawThresholds[1]) {
            holder.activity.drawReward(item, 1);
        } else {
            holder.activity.showRewardDialog(item, item.getCoinCount());
        }
    }
}
