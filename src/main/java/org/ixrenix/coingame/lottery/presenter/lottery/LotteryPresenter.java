/*
 * Draws a lottery by id. It logs the id, shows progress, then passes the id to SyncManager with a
 * LotteryObserver that carries the showDialog flag through to the view.
 */
package org.ixrenix.coingame.lottery.presenter.lottery;

import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.callback.RewardFlagListener;
import org.ixrenix.coingame.sync.SyncManager;
import org.ixrenix.coingame.utils.LogUtils2;

public final class LotteryPresenter extends BasePresenter2<RewardFlagListener> {
    /**
     * Bit 2 of mask marks show as left out, so it becomes false. For example, mask 2 or 3 with
     * show true draws with show false, while mask 0 keeps show as given.
     */
    public static void drawLottery$default(LotteryPresenter lotteryPresenter, int lottery, boolean show, int mask, Object marker) {
        if ((mask & 2) != 0) {
            show = false;
        }

        lotteryPresenter.drawLottery(lottery, show);
    }

    public final void drawLottery(int lottery, boolean showDialog) {
        LogUtils2.d("CoinGameSdk", "getLottery() lottery id " + lottery);
        // Progress starts before the fetch, and the observer ends it on completion or error.
        getView().starProgress();
        final LotteryObserver observer = new LotteryObserver(this, showDialog);
        SyncManager.INSTANCE.fetchBytes(lottery, observer);
    }
}
