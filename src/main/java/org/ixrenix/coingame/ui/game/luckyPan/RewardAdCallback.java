/*
 * Receives the lottery fetch result started by drawReward; rewardType is the draw type (888 free,
 * 2 double). It shows progress and stores the disposable on subscribe, and clears the drawing flag
 * when finished.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import io.reactivex.disposables.Disposable;

class RewardAdCallback extends LotteryResultSubscriber {
    final ExtraRewardsActivity activity;
    final int rewardType;
    final RewardItem item;

    RewardAdCallback(ExtraRewardsActivity extraRewardsActivity, int a, RewardItem item) {
        activity = extraRewardsActivity;
        rewardType = a;
        this.item = item;
    }

    @Override
    public void onCoinWon(int coinCount) {

        // Free draws use a placeholder item, so only other draw types mark the item claimed and
        // refresh the list.
        if (rewardType != 888) {
            activity.rewardSource.markRewardClaimed(item);
            activity.adapter.notifyDataSetChanged();
        }
        if (rewardType == 888 || rewardType == 2) {
            //两个加金币的抽检都弹金币dialog
            activity.showNextDialog(coinCount);
        } else {
            activity.showRewardDialog(item, coinCount);
        }
    }

    @Override
    public void onFinished() {
        activity.closeProgress();
        // Re-enables drawReward once this fetch is done.
        activity.drawing = false;

    }

    @Override
    public void onComplete() {


    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
        activity.showProgress();

    }
}
