/*
 * Consumes the lottery list fetched by SyncManager and maps each LotteryDetailBean field by field
 * into a LotteryItem for the database. The refresh timestamp it writes under SyncManager's key is
 * what refreshIfStale compares against its one-minute interval. Both error and completion clear
 * SyncManager's requesting flag, so a later refreshIfStale can start a new fetch.
 */
package org.ixrenix.coingame.sync;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import io.reactivex.disposables.Disposable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import org.ixrenix.coingame.bean.LotteryDetailBean;
import org.ixrenix.coingame.bean.LotteryItem;
import org.ixrenix.coingame.db.DatabaseHelper;
import org.ixrenix.coingame.event.LotteryListResultEvent;
import org.ixrenix.coingame.event.SyncState;

import sdk.base.core.prefs.SpUtils;
import sdk.base.core.rx.BaseObserver;

/**
 * Handles the lottery list response. On code 10000 with a non-null list, it replaces the stored
 * items, records the refresh time and posts LotteryListResultEvent.
 */
public final class LotteryListObserver extends BaseObserver<ArrayList<LotteryDetailBean>> {
    final Context context;
    final Type type;

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
    }

    @Override
    public void onResult(ArrayList<LotteryDetailBean> lotteryDetailBeans) {
        SyncState Event = new SyncState(SyncState.Companion.getSuccess());
        // A non-10000 code or a null body leaves the table and timestamp untouched, so the next
        // refreshIfStale will try again without waiting.
        if (getCode() == 10000 && lotteryDetailBeans != null) {
            Context context = this.context;
            // The list's size is used as the initial capacity; 10 is the fallback for a
            // non-Collection iterable.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(lotteryDetailBeans, 10));
            Iterator it = lotteryDetailBeans.iterator();
            while (it.hasNext()){
                LotteryDetailBean lotteryDetailBean = (LotteryDetailBean) it.next();
                LotteryItem lotteryItem = new LotteryItem();
                lotteryItem.setId(lotteryDetailBean.getId());
                lotteryItem.setName(lotteryDetailBean.getName());
                lotteryItem.setGroup(lotteryDetailBean.getGroup());
                lotteryItem.setSequence(lotteryDetailBean.getSequence());
                lotteryItem.setMax_lottery_count_per_day(lotteryDetailBean.getMax_lottery_count_per_day());
                lotteryItem.setMax_lottery_count(lotteryDetailBean.getMax_lottery_count());
                lotteryItem.setAwards(lotteryDetailBean.getAwards());
                arrayList.add(lotteryItem);
            }
            // Replace the stored lottery list with the fresh one
            DatabaseHelper.getInstance().lotteryStore.deleteAll();
            // Deleting first means an empty server list leaves the table empty rather than keeping
            // old items.
            DatabaseHelper.getInstance().lotteryStore.insertAll(arrayList);
            Event.setState(SyncState.Companion.getSuccess());
            // Stamps the current time under the key refreshIfStale reads. For example, a refresh
            // at t=0 blocks further refreshes until t=60000 ms.
            SpUtils.putLong(SyncManager.access$getLastRefreshKey$p(SyncManager.INSTANCE), System.currentTimeMillis());
            EventBus.getDefault().post(new LotteryListResultEvent(LotteryListResultEvent.Companion.getLotteryType()));
        } else {
            Event.setState(SyncState.Companion.getFailure());
        }
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        super.onError(e);
        // Without this, a failed fetch would keep requesting true and refreshIfStale would return
        // early on every later call.
        SyncManager.setRequesting(SyncManager.INSTANCE, false);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        SyncManager.setRequesting(SyncManager.INSTANCE, false);
    }

    /**
     * Only type2 goes to BaseObserver. SyncManager passes the same TypeToken type for both
     * arguments.
     */
    LotteryListObserver(Context context, Type type, Type type2) {
        super(type2);
        this.context = context;
        this.type = type;
    }
}
