/*
 * Passes an idiom reward claim's lottery result to the presenter's view together with the claimed
 * bean. Completion or error ends the progress that claimReward started. On subscribe, the
 * disposable goes into the view's CompositeDisposable so the view can dispose it.
 */
package org.ixrenix.coingame.lottery.presenter.lottery;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.ixrenix.coingame.bean.IdiomRewardBean;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.observer.BaseObserver;

public final class IdiomRewardObserver extends BaseObserver {

    final IdiomRewardPresenter view;
    final IdiomRewardBean bean;

    IdiomRewardObserver(IdiomRewardPresenter view, IdiomRewardBean bean) {
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onSuccess(LotteryResultBean result) {
        // The bean stored at construction is handed back with the result, so the view knows which
        // reward the result belongs to.
        view.getView().onResult(result, bean);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        view.getView().endProgress();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        view.getView().endProgress();
    }

    @Override
    public void onSubscribe(Disposable d) {
        CompositeDisposable compositeDisposable = view.getView().getCompositeDisposable();
        // If the view gives no composite, the subscription runs but the view does not track it.
        if (compositeDisposable != null) {
            compositeDisposable.add(d);
        }

    }
}
