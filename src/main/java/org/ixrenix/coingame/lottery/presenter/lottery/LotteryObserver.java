/*
 * Delivers a lottery draw's result to the presenter's view along with the showDialog flag,
 * unchanged. Progress ends on completion or error. On subscribe, the disposable is added to the
 * view's CompositeDisposable when the view provides one.
 */
package org.ixrenix.coingame.lottery.presenter.lottery;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.observer.BaseObserver;

public final class LotteryObserver extends BaseObserver {

    final LotteryPresenter presenter;
    final boolean showDialog;

    LotteryObserver(LotteryPresenter presenter, boolean showDialog) {
        this.presenter = presenter;
        this.showDialog = showDialog;
    }

    @Override
    public void onSuccess(LotteryResultBean result) {
        // showDialog is the value given to drawLottery, so the view decides from it whether to
        // show a dialog for this result.
        presenter.getView().onResult(result, showDialog);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        presenter.getView().endProgress();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        presenter.getView().endProgress();
    }

    @Override
    public void onSubscribe(Disposable d) {
        CompositeDisposable compositeDisposable = presenter.getView().getCompositeDisposable();
        // A null composite leaves the subscription untracked by the view.
        if (compositeDisposable != null) {
            compositeDisposable.add(d);
        }

    }
}
