/*
 * Sends a redemption request for name, account and type through SyncManager, and a RedeemObserver
 * handles the reply. Progress shown here is ended by the observer, or at once when SyncManager
 * returns no observable.
 */
package org.ixrenix.coingame.lottery.presenter.redeem;

import io.reactivex.Observable;

import org.ixrenix.coingame.bean.RedeemBean;
import org.ixrenix.coingame.lottery.BasePresenter2;
import org.ixrenix.coingame.lottery.callback.VoidListener;
import org.ixrenix.coingame.sync.SyncManager;

public final class RedeemPresenter extends BasePresenter2<VoidListener> {

    public final void redeem(String name, String account, int type) {
        // RedeemBean.class is the value type given to the observer's base class.
        final RedeemObserver subscriber = new RedeemObserver(this, RedeemBean.class);
        getView().starProgress();

        Observable observable = SyncManager.INSTANCE.redeemGoods(name, account, type);
        // A null observable means no request goes out and no observer will end the progress, so it
        // ends here.
        if (observable == null) {
            getView().endProgress();
        }

        if (observable != null) {
            observable.subscribe(subscriber);
        }
    }
}
