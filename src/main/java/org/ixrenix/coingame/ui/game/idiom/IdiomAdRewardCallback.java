/*
 * When the double-reward action fires, this calls the owner fragment's starProgress and then has
 * the fragment request the reward ad rewardAdIdB with the fragment's ad parameters.
 */
package org.ixrenix.coingame.ui.game.idiom;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.listener.DoubleRewardListener;

public final class IdiomAdRewardCallback implements DoubleRewardListener {

    final IdiomGameFragment owner;

    @Override
    public void onDoubleReward() {
        owner.starProgress();
        IdiomGameFragment.requestAd(owner, AdConfig.AdIds.rewardAdIdB, owner.getAdParams());
    }

    IdiomAdRewardCallback(IdiomGameFragment owner) {
        this.owner = owner;
    }
}
