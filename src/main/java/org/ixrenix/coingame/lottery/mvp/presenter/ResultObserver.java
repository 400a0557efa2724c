/*
 * Observer that ties one lottery fetch to a LotteryPresenter's view and to a caller's callback.
 * onSubscribe adds the subscription to the view's CompositeDisposable when the view has one.
 * onSuccess hands the LotteryResultBean to the callback. onComplete and onError end the progress
 * that requestLottery started, after running the BaseObserver handling.
 */
package org.ixrenix.coingame.lottery.mvp.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.observer.BaseObserver;

public final class ResultObserver extends BaseObserver {
    final LotteryPresenter presenter;
    final Function1<? super LotteryResultBean, Unit> callback;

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
        CompositeDisposable compositeDisposable = this.presenter.getView().getCompositeDisposable();
        // Without a CompositeDisposable the subscription is simply not tracked by the view.
        if (compositeDisposable != null) {
            compositeDisposable.add(d);
        }
    }

    @Override
    public void onSuccess(LotteryResultBean result) {
        this.callback.invoke(result);
    }

    ResultObserver(LotteryPresenter lotteryPresenter, Function1<? super LotteryResultBean, Unit> backLotteryResult) {
        this.presenter = lotteryPresenter;
        this.callback = backLotteryResult;
    }
}
