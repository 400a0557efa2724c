/*
 * Runs an extra-reward lottery request for the fragment: progress shows from subscription until
 * the request finishes, and a win opens the ad dialog with the auto-draw flag given at
 * construction.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import io.reactivex.disposables.Disposable;

class ExtraRewardsObserver extends LotteryResultSubscriber {

    final LuckyPanFragment page;
    final boolean autoDraw;

    ExtraRewardsObserver(LuckyPanFragment page, boolean autoDraw) {
        this.page = page;
        this.autoDraw = autoDraw;
    }

    @Override
    public void onCoinWon(int coinCount) {
        page.showAdDialog(coinCount, autoDraw);
    }

    @Override
    public void onFinished() {
        page.closeProgress();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        page.disposable = disposable;
        page.showProgress();
    }

    @Override
    public void onComplete() {
    }
}
