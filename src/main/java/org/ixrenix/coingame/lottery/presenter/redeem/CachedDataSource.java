/*
 * Emits the prize list entries read through DatabaseHelper as a single item, then completes. The
 * shared instance is the source RedeemHistoryPresenter subscribes to.
 */
package org.ixrenix.coingame.lottery.presenter.redeem;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.ixrenix.coingame.db.DatabaseHelper;

final class CachedDataSource<T> implements ObservableOnSubscribe {
    public static final CachedDataSource instance = new CachedDataSource();

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        emitter.onNext(DatabaseHelper.getInstance().prizeList.getEntries());
        emitter.onComplete();
    }
}
