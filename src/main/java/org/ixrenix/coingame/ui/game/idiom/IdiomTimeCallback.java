/*
 * On close, this marks the owner fragment as answering, ignoring calls while it already is. For
 * qualifying play counts it then calls starProgress and requests ad rewardAdIdA.
 */
package org.ixrenix.coingame.ui.game.idiom;

import org.ixrenix.coingame.ads.AdConfig;
import org.ixrenix.coingame.bean.IdiomTimeBean;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.listener.CloseListener;

public final class IdiomTimeCallback implements CloseListener {

    final IdiomGameFragment owner;

    @Override
    public void onClose() {
        if (owner.getAnswering()) {
            return;
        }
        owner.setAnswering(true);
        // The flag is already set at this point, so a count of 7 returns with answering left true,
        // while 10 goes on to request the ad.
        IdiomTimeBean time = UserDataUtils.instance.getIdiomTime();
        // Only every fifth play (or the first one of the day) loads an ad
        if (time.getTodayTime() != 0 && time.getTodayTime() % 5 != 0) {
            return;
        }
        owner.starProgress();
        IdiomGameFragment.requestAd(owner, AdConfig.AdIds.rewardAdIdA, owner.getAdParams());
    }

    IdiomTimeCallback(IdiomGameFragment owner) {
        this.owner = owner;
    }
}
