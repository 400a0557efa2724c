/*
 * Reports a coin lottery result to the presenter's listener as a reward mode and a coin count, and
 * stops the spin when the request ends.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import io.reactivex.disposables.Disposable;

class CoinWonObserver extends LotteryResultSubscriber {

    final LuckPanPresenter presenter;

    CoinWonObserver(LuckPanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCoinWon(int coinCount) {
        // A result that arrives after the wheel has stopped drawing is dropped.
        if (!presenter.panView.isDrawing()) {
            return;
        }
        if (presenter.listener != null) {
            presenter.listener.onModeChosen(presenter.model.getDrawModeFor(coinCount), String.valueOf(coinCount));
        }
    }

    @Override
    public void onFinished() {
        presenter.stopAnimator();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kept on the presenter so that release can cancel the request.
        presenter.disposable = disposable;
    }

    @Override
    public void onComplete() {
    }
}
