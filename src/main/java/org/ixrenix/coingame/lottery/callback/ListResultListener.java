/*
 * View callback that receives a loaded list whose elements are PrizeList.Entry or a subtype of it.
 */
package org.ixrenix.coingame.lottery.callback;

import java.util.List;

import org.ixrenix.coingame.db.model.PrizeList;
import org.ixrenix.coingame.lottery.BaseView2;

public interface ListResultListener extends BaseView2 {
    void onListLoaded(List<? extends PrizeList.Entry> list);
}
