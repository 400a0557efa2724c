package org.ixrenix.coingame.ui.game.idiom;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.bean.IdiomRewardBean;
import org.ixrenix.coingame.listener.DoubleRewardListener;

public final class IdiomRewardCallback implements DoubleRewardListener {

    final IdiomGameFragment owner;
    final IdiomRewardBean reward;

    @Override
    public void onRetry() {
        // The reward click is handled first, then progress is shown and the reward ad requested.
        IdiomGameFragment.onRewardClick(owner, reward);
        owner.starProgress();
        IdiomGameFragment.requestAd(owner, AdConfig.AdIds.getIdiomRewardAdId(), owner.getAdParams());
    }

    IdiomRewardCallback(IdiomGameFragment owner, IdiomRewardBean reward) {
        this.owner = owner;
        this.reward = reward;
    }
}
