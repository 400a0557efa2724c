/*
 * Handles the user sync response started by SyncManager.refreshIfStale. On code 10000 or 10009 it
 * copies point and cash into the locally stored user info. It also sets IS_SYNC_GAME, so later
 * refreshes skip this step, and chains straight into the lottery list fetch. Any other code ends
 * the refresh by clearing SyncManager's requesting flag. Every result then clears the refreshing
 * mark and posts UserInfoChangedEvent.
 */
package org.ixrenix.coingame.sync;

import android.content.Context;

import java.lang.reflect.Type;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.event.UserInfoChangedEvent;
import org.greenrobot.eventbus.EventBus;

import sdk.base.core.prefs.SpUtils;
import sdk.base.core.rx.BaseObserver;

public final class UserInfoObserver extends BaseObserver<UserInfoBean> {
    final Context context;

    @Override
    public void onSubscribe(Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
    }

    @Override
    public void onResult(UserInfoBean userInfoBean) {
        Boolean valueOf = true;
        // Codes 10000 and 10009 are handled identically.
        if (getCode() == 10000) {
            // A null body still counts as synced; only the balance copy is skipped.
            if (userInfoBean != null) {
                UserInfoBean userInfo = UserDataUtils.INSTANCE.getUserInfo();
                userInfo.setPoint(userInfoBean.getPoint());
                userInfo.setCash(userInfoBean.getCash());
                UserDataUtils.INSTANCE.saveUserInfo(userInfo);
            }
            SpUtils.INSTANCE.putBoolean("IS_SYNC_GAME", valueOf);
            SyncManager syncManager = SyncManager.INSTANCE;
            // requesting stays true here. LotteryListObserver clears it when the list fetch ends.
            SyncManager.fetchUserInfoFor(syncManager, context, syncManager.getApiClient());
        } else if (getCode() == 10009) {
            if (userInfoBean != null) {
                UserInfoBean userInfo = UserDataUtils.INSTANCE.getUserInfo();
                userInfo.setPoint(userInfoBean.getPoint());
                userInfo.setCash(userInfoBean.getCash());
                UserDataUtils.INSTANCE.saveUserInfo(userInfo);
            }
            SpUtils.INSTANCE.putBoolean("IS_SYNC_GAME", valueOf);
            SyncManager syncManager = SyncManager.INSTANCE;
            SyncManager.fetchUserInfoFor(syncManager, context, syncManager.getApiClient());
        } else {
            SyncManager.setRequesting(SyncManager.INSTANCE, false);
        }
        // Runs for every code, undoing the refreshing mark set in refreshIfStale.
        UserDataUtils userDataUtils = UserDataUtils.INSTANCE;
        UserInfoBean userInfo = userDataUtils.getUserInfo();
        userInfo.setRefreshData(false);
        userDataUtils.saveUserInfo(userInfo);
        // Pages showing the balance show the one the server sent.
        EventBus.getDefault().post(new UserInfoChangedEvent(false));
    }

    @Override
    public void onError(Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        super.onError(e);
        // Clears requesting so a failed user sync does not block later refreshes.
        SyncManager.setRequesting(SyncManager.INSTANCE, false);
    }

    /**
     * type goes to BaseObserver; SyncManager passes UserInfoBean.class.
     */
    UserInfoObserver(Context context, Type type) {
        super(type);
        this.context = context;
    }
}
