/*
 * Applies loaded prize history to the view. A non-empty list switches the view helper to its data
 * view and passes the list to the view's onListLoaded. An empty list shows the empty view and
 * passes nothing.
 */
package org.ixrenix.coingame.lottery.presenter.redeem;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.ixrenix.coingame.db.model.PrizeList;
import org.ixrenix.coingame.lottery.callback.ListResultListener;
import org.ixrenix.coingame.view.helper.VaryViewHelper2;

final class HistoryConsumer<T> implements Consumer<List<? extends PrizeList.Entry>> {

    final RedeemHistoryPresenter presenter;

    @Override
    public final void accept(List<? extends PrizeList.Entry> it) {
        if (!it.isEmpty()) {
            VaryViewHelper2 viewHelper = presenter.getView().getViewHelper();
            // The helper may be null; the list is still delivered to onListLoaded in that case.
            if (viewHelper != null) {
                viewHelper.showDataView();
            }
            ((ListResultListener) presenter.getView()).onListLoaded(it);
        } else {
            // With a null helper an empty result changes nothing on screen.
            VaryViewHelper2 viewHelper = presenter.getView().getViewHelper();
            if (viewHelper != null) {
                viewHelper.showEmptyView();
            }
        }
    }

    HistoryConsumer(RedeemHistoryPresenter presenter) {
        this.presenter = presenter;
    }
}
