package org.ixrenix.coingame.observer;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.event.UserInfoChangedEvent;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.utils.ToastUtils;

/**
 * Observer of a lottery join (POST /api/v3/lottery). A prize (code 10003) goes to onSuccess, and
 * is then added to the stored balance and the pages showing the balance are told; other codes
 * give a toast.
 */
public abstract class BaseObserver extends sdk.base.core.rx.BaseObserver<LotteryResultBean> {

    public BaseObserver() {
        super(LotteryResultBean.class);
    }

    public abstract void onSuccess(LotteryResultBean result);

    @Override
    public void onResult(LotteryResultBean result) {
        if (getCode() == 10003 && result != null && !result.getAwards().isEmpty()) {
            onSuccess(result);
            storeAfterResultDialog(Integer.parseInt(result.getAwards().get(0).getContent()));
        } else if (getCode() == 10014) {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "您的抽奖次数超过上限");
        } else {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "网络错误");
        }
    }

    /**
     * Adds the coins to the stored balance after the main thread's pending work, and tells the
     * pages showing the balance. RewardVideoResultDialog shows the stored points plus its reward
     * when its view is made, in the fragment transaction that its show has already queued, so it
     * reads the balance before this reward.
     */
    public static void storeAfterResultDialog(final int coins) {
        new Handler(Looper.getMainLooper()).post(() -> {
            UserInfoBean userInfo = UserDataUtils.INSTANCE.getUserInfo();
            userInfo.setPoint(userInfo.getPoint() + coins);
            UserDataUtils.INSTANCE.saveUserInfo(userInfo);
            EventBus.getDefault().post(new UserInfoChangedEvent(false));
        });
    }

    /**
     * For coins that a LotteryResultSubscriber has stored already, called after a
     * RewardVideoResultDialog's show: takes them out of the stored balance until the dialog has read
     * it, then stores them again.
     */
    public static void holdBackForResultDialog(int coins) {
        UserInfoBean userInfo = UserDataUtils.INSTANCE.getUserInfo();
        userInfo.setPoint(userInfo.getPoint() - coins);
        UserDataUtils.INSTANCE.saveUserInfo(userInfo);
        storeAfterResultDialog(coins);
    }
}
