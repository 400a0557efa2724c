/*
 * Base observer for lottery requests: maps the server's result code to a balance credit or a
 * toast, then calls onFinished so subclasses can end their spin or progress.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import sdk.base.core.rx.BaseObserver;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.event.UserInfoChangedEvent;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 抽奖成功金币回调
 * onFinished 代表每次抽奖成功或者失败后的回调
 */
public abstract class LotteryResultSubscriber extends BaseObserver<LotteryResultBean> {

    public LotteryResultSubscriber() {
        super(LotteryResultBean.class);

    }

    @Override
    public void onResult(LotteryResultBean lotteryResultBean) {
        // Code 10003 with a body is a win: the first award's content becomes the coin amount, is
        // added to the saved point balance and passed to onCoinWon, and the lifetime lottery count
        // is raised.
        if (getCode() == 10003 && lotteryResultBean != null) {
            int content = Integer.parseInt(lotteryResultBean.getAwards().get(0).getContent());
            //增加用户金币
            UserInfoBean userInfo = UserDataUtils.instance.getUserInfo();
            // The balance is saved before onCoinWon runs, so the callback already sees the new
            // total.
            userInfo.setPoint(userInfo.getPoint() + content);
            UserDataUtils.instance.saveUserInfo(userInfo);
            //抽奖成功回调
            onCoinWon(content);
            EventBus.getDefault().post(new UserInfoChangedEvent(false));
            //抽奖总次数+1
            SpUtils2.putInt2("TOTAL_LOTTERY_TIME", SpUtils2.getIntOrDefault("TOTAL_LOTTERY_TIME", 0) + 1);
        } else if (getCode() == 10004) {
            // Each known failure code shows its own fixed toast and credits nothing.
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "不中奖");
        } else if (getCode() == 10001) {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "活动过期");
        } else if (getCode() == 10006) {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "用户信息异常，请重新获取用户数据");
        } else if (getCode() == 10002) {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "该活动已被停止");
        } else if (getCode() == 10014) {
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "您的抽奖次数超过上限");
        } else {
            // Any unlisted code, and 10003 with a null body, end up here.
            ToastUtils.show(CoinGameSdk.INSTANCE.getAppContext(), "网络错误");
        }
        // Runs after every branch, on wins and failures alike.
        onFinished();
    }

    public abstract void onCoinWon(int content);

    public abstract void onFinished();
}
