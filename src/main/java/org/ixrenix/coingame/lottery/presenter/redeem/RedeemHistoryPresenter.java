/*
 * Loads the redemption history. It shows the loading view, then reads the entries through
 * CachedDataSource. HistoryConsumer switches to the data or empty view. The disposable is kept in
 * the view's composite so the load can be disposed along with the view.
 */
package org.ixrenix.coingame.lottery.presenter.redeem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.callback.ListResultListener;
import org.ixrenix.coingame.view.helper.VaryViewHelper2;

public final class RedeemHistoryPresenter extends BasePresenter2<ListResultListener> {

    public final void loadHistory() {
        // The loading view is shown before subscribing, so it is visible until HistoryConsumer
        // swaps in the data or empty view.
        VaryViewHelper2 viewHelper = getView().getViewHelper();
        if (viewHelper != null) {
            viewHelper.showLoadingView();
        }
        // Work is subscribed on Schedulers.io() and results arrive on the main thread, where
        // the consumer changes views.
        final Disposable disposable = Observable.create(CachedDataSource.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryConsumer(this));
        // If the composite is null, the load still completes but the view cannot dispose it.
        CompositeDisposable compositeDisposable = getView().getCompositeDisposable();
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }
}
