/*
 * Receives the withdrawal goods list from a network call, keeps only the items in group 0, sorts
 * them and puts them into the fragment's adapter.
 */
package org.ixrenix.coingame.me.withdraw;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import sdk.base.core.rx.BaseObserver;

import org.ixrenix.coingame.bean.GoodsBean;

public final class WithdrawListObserver extends BaseObserver<ArrayList<GoodsBean>> {
    final MeFragment fragment;
    final Type listType;

    WithdrawListObserver(MeFragment fragment, Type listType, Type responseType) {
        super(responseType);
        this.fragment = fragment;
        this.listType = listType;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Adding the subscription to the fragment's composite lets the fragment cancel this
        // request along with its other subscriptions.
        fragment.getComposite().add(d);
    }

    @Override
    public void onResult(ArrayList<GoodsBean> it) {
        // Any code other than 10000 leaves the adapter unchanged, and a null list is ignored as
        // well.
        if (getCode() == 10000) {
            if (it != null) {
                Iterator<GoodsBean> iterator = it.iterator();
                // Removing through the iterator avoids a ConcurrentModificationException; for
                // example, items in groups 0, 1 and 0 leave two items.
                while (iterator.hasNext()) {
                    GoodsBean goodsBean = iterator.next();
                    if (goodsBean.getGroup() != 0) {
                        iterator.remove();
                    }
                }
            }
            if (it != null) {
                // Sorts the remaining items in place by GoodsBean's natural ordering.
                kotlin.collections.CollectionsKt.sort(it);
            }
            if (it != null) {
                // The adapter's whole contents are replaced with the filtered, sorted list.
                fragment.getWithdrawAdapter().replaceData(it);
            }
        }
    }
}
