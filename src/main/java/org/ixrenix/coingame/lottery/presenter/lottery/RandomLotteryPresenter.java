/*
 * Draws from the lottery id set in GameConfig instead of one the caller passes. It shows progress
 * first and lets a RandomLotteryObserver deliver the result and end progress.
 */
package org.ixrenix.coingame.lottery.presenter.lottery;

import org.ixrenix.coingame.data.config.GameConfig;
import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.callback.ResultFlagListener;
import org.ixrenix.coingame.sync.SyncManager;

public final class RandomLotteryPresenter extends BasePresenter2<ResultFlagListener> {
    public final void drawRandomLottery(boolean showDialog) {
        getView().starProgress();
        final RandomLotteryObserver observer = new RandomLotteryObserver(this, showDialog);
        SyncManager.INSTANCE.fetchBytes(GameConfig.INSTANCE.getLotteryId(), observer);
    }
}
