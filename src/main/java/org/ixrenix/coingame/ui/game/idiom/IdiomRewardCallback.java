package org.ixrenix.coingame.ui.game.idiom;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.bean.IdiomRewardBean;
import org.ixrenix.coingame.listener.DoubleRewardListener;

public final class IdiomRewardCallback implements DoubleRewardListener {

    final IdiomGameFragment owner;
    final IdiomRewardBean reward;

    @Override
    public void onDoubleReward() {
        // The tier is kept for the video's dismiss, then progress is shown and the reward ad requested.
        IdiomGameFragment.setPendingReward(owner, reward);
        owner.starProgress();
        IdiomGameFragment.requestAd(owner, AdConfig.AdIds.rewardAdIdC, owner.getAdParams());
    }

    IdiomRewardCallback(IdiomGameFragment owner, IdiomRewardBean reward) {
        this.owner = owner;
        this.reward = reward;
    }
}
