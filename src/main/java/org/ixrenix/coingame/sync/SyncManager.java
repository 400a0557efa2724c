/*
 * Singleton that coordinates syncing with the game server. refreshIfStale first syncs the user
 * through UserInfoObserver, which then chains into the lottery list fetch handled by
 * LotteryListObserver. Once IS_SYNC_GAME is set, later refreshes go straight to the lottery list.
 * The static requesting flag is set here before each fetch and cleared by the observers, so only
 * one refresh runs at a time. The class also wraps the goods, redeem and join-lottery calls, and
 * makes sure a key pair is generated once.
 */
package org.ixrenix.coingame.sync;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.utils.LogUtils2;

import sdk.base.core.http.HttpMethod;
import sdk.base.core.prefs.SpUtils;

public final class SyncManager {
    public static final SyncManager INSTANCE = new SyncManager();
    private static final GameApiClient apiClient = new GameApiClient();
    /**
     * Preferences key for the last successful lottery refresh time. LotteryListObserver writes it
     * through the access$ accessor.
     */
    private static String lastRefreshKey = "LAST_REFREAppWindowAnimationSH_TIME";
    private static boolean requesting;

    /**
     * 60000 ms, i.e. one minute between refreshes.
     */
    private static final long MIN_REFRESH_INTERVAL = 60000;

    private SyncManager() {
    }

    public final GameApiClient getApiClient() {
        return apiClient;
    }

    // Syncs the user first, then the lottery list, at most once per interval
    public final void refreshIfStale(Context context) {
        // Runs before the guards, so key generation starts even when a request is in flight or
        // context is null.
        generateKeyPair();
        if (requesting) {
            LogUtils2.d("GameSdk", "有请求执行~~~~~~~~~");
            return;
        }
        if (context == null) {
            return;
        }
        long lastLong = SpUtils.getLong(lastRefreshKey, 0L);
        // A stored 0 gives a huge elapsed time and refreshes. Elapsed 30000 ms is skipped. A
        // stored time in the future gives a negative difference, for example after the clock is
        // set back, and also refreshes.
        if (System.currentTimeMillis() - lastLong >= MIN_REFRESH_INTERVAL || System.currentTimeMillis() - lastLong < 0) {
            if (SpUtils.getBoolean("IS_SYNC_GAME", false)) {
                fetchLotteryList(context, apiClient);
            } else {
                UserDataUtils userDataUtils = UserDataUtils.INSTANCE;
                UserInfoBean userInfo = userDataUtils.getUserInfo();
                // Marks the user data as refreshing. UserInfoObserver resets this flag to false
                // when the result arrives.
                userInfo.setRefreshData(true);
                userDataUtils.saveUserInfo(userInfo);
                // Set before subscribing, so a second call made while this sync runs returns at
                // the requesting check.
                requesting = true;
                Type type = UserInfoBean.class;
                UserInfoObserver observer = new UserInfoObserver(context, type);
                Observable syncUser = apiClient.syncUser();
                if (syncUser != null) {
                    // Observer callbacks run on an io thread, not the main thread.
                    syncUser = syncUser.observeOn(Schedulers.io());
                }
                if (syncUser != null) {
                    syncUser.subscribe(observer);
                }
            }
        } else {
            LogUtils2.d("GameSdk", "修改过时间 或 请求间隔小于5分钟");
        }
    }

    public final Observable<byte[]> fetchGoods() {
        return apiClient.request(HttpMethod.GET, "/api/v3/goods", null, null, null);
    }

    public final Observable<byte[]> redeemGoods(String name, String account, int goodsId) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(account, "account");
        // For example, goodsId 5 with name "a" and account "b" gives {goods_id:5, cost_type:2,
        // nick_name:"a", pay_account:"b", pay_account_type:1}; key order follows HashMap.
        Map hashMap = new HashMap();
        hashMap.put("goods_id", goodsId);
        hashMap.put("cost_type", 2);
        hashMap.put("nick_name", name);
        hashMap.put("pay_account", account);
        hashMap.put("pay_account_type", 1);
        String json = new com.google.gson.Gson().toJson(hashMap);
        return apiClient.request(HttpMethod.POST, "/api/v3/redeem", null, json, json);
    }

    private final void fetchLotteryList(Context context, GameApiClient gameApiClient) {
        // Also reached directly from UserInfoObserver, where requesting is already true.
        requesting = true;
        Type type = new LotteryListTypeToken().getType();
        Intrinsics.checkExpressionValueIsNotNull(type, "type");
        LotteryListObserver observer = new LotteryListObserver(context, type, type);
        Observable fetchLottery = gameApiClient.fetchLottery();
        if (fetchLottery != null) {
            fetchLottery = fetchLottery.observeOn(Schedulers.io());
        }
        if (fetchLottery != null) {
            fetchLottery.subscribe(observer);
        }
    }

    /**
     * Returns null once a pair has been saved. Otherwise it generates on an io thread and saves on
     * the main thread. refreshIfStale discards the returned Disposable.
     */
    public final Disposable generateKeyPair() {
        if (SpUtils.INSTANCE.getFlag("IS_HAS_NEW_SECRET")) {
            return null;
        }
        return Observable.create(KeyPairSource.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(KeyPairSaver.INSTANCE, ErrorLogger.INSTANCE);
    }

    /**
     * A null observer means no request is made.
     */
    public final void fetchBytes(int lotteryId, Observer<byte[]> observer) {
        if (observer != null) {
            Observable joinLottery = apiClient.joinLottery(lotteryId);
            if (joinLottery != null) {
                joinLottery.subscribe(observer);
            }
        }
    }

    /**
     * Lets LotteryListObserver read the private refresh key.
     */
    public static final /* synthetic */ String access$getLastRefreshKey$p(SyncManager syncManager) {
        return lastRefreshKey;
    }

    /**
     * Lets the observers clear the requesting flag when a fetch ends or fails.
     */
    public static final /* synthetic */ void setRequesting(SyncManager nimSyncManger, boolean z) {
        requesting = z;
    }

    /**
     * Starts the lottery list fetch. UserInfoObserver calls it after a successful user sync.
     */
    public static final /* synthetic */ void fetchUserInfoFor(SyncManager nimSyncManger, Context context, GameApiClient gameApiClient) {
        nimSyncManger.fetchLotteryList(context, gameApiClient);
    }
}
