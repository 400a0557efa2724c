/*
 * Base observer for a lottery join reply. It is built with LotteryResultBean.class, and onResult
 * branches on the response code from getCode. On a prize, it saves the new balance and posts the
 * change before the subclass's onSuccess sees the result, so onSuccess can already read the
 * updated stored balance. Subclasses only implement onSuccess, which never runs for codes other
 * than a prize.
 */
package org.ixrenix.coingame.observer;

import org.greenrobot.eventbus.EventBus;
import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.event.UserInfoChangedEvent;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.utils.ToastUtils;

/**
 * Observer of a lottery join (POST /api/v3/lottery). A prize (code 10003) is added to the stored
 * balance, pages showing the balance are told, and then onSuccess gets the result; other codes
 * give a toast.
 */
public abstract class BaseObserver extends sdk.base.core.rx.BaseObserver<LotteryResultBean> {

    public BaseObserver() {
        super(LotteryResultBean.class);
    }

    public abstract void onSuccess(LotteryResultBean result);

    @Override
    public void onResult(LotteryResultBean result) {
        // Only code 10003 with at least one award counts as a prize. A 10003 with an empty award
        // list, or a null result, falls through to the network-error toast.
        if (getCode() == 10003 && result != null && !result.getAwards().isEmpty()) {
            UserInfoBean userInfo = UserDataUtils.INSTANCE.getUserInfo();
            // The first award's content is parsed as whole points and added to the balance. For
            // example, a balance of 120 and a content of "30" save 150. A non-numeric content
            // throws NumberFormatException here, before anything is saved.
            userInfo.setPoint(userInfo.getPoint() + Integer.parseInt(result.getAwards().get(0).getContent()));
            UserDataUtils.INSTANCE.saveUserInfo(userInfo);
            // Posted after saving, so pages that re-read the stored balance see the new value.
            // false means no server sync is still running.
            EventBus.getDefault().post(new UserInfoChangedEvent(false));
            // This is the only path that reaches the subclass. The quota-limit code and every
            // other code end with a toast.
            onSuccess(result);
        } else if (getCode() == 10014) {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "您的抽奖次数超过上限");
        } else {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "网络错误");
        }
    }
}
