/*
 * Handles the server's answer to a goods redemption. Code 10000 saves the returned points balance,
 * posts a UserInfoChangedEvent and calls the view's onAction. Other codes choose a failure
 * message. ToastUtils.show and endProgress run after every result, ending the progress
 * RedeemPresenter started.
 */
package org.ixrenix.coingame.lottery.presenter.redeem;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

import sdk.base.core.rx.BaseObserver;

import org.ixrenix.coingame.bean.RedeemBean;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.event.UserInfoChangedEvent;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.greenrobot.eventbus.EventBus;
import org.ixrenix.coingame.utils.ToastUtils;

public final class RedeemObserver extends BaseObserver<RedeemBean> {

    final RedeemPresenter presenter;

    RedeemObserver(RedeemPresenter presenter, Type valueType) {
        super(valueType);
        this.presenter = presenter;
    }

    @Override
    public void onResult(RedeemBean result) {
        // Code 10011 means not enough points and 10013 means the redemption limit is reached. Any
        // other non-success code gets the generic "failed, try later" text.
        String msg;
        if (getCode() == 10000) {
            // The server took the goods' points; the stored balance takes the one it sent back.
            UserInfoBean userInfo = UserDataUtils.getUserInfo();
            userInfo.setPoint(result.getPoint());
            UserDataUtils.INSTANCE.saveUserInfo(userInfo);
            // The event tells other listeners that the stored user info now has a new point
            // balance.
            EventBus.getDefault().post(new UserInfoChangedEvent(false));
            presenter.getView().onAction();
            // On success the toast call gets an empty message.
            msg = "";
        } else if (getCode() == 10011) {
            msg = "积分不够";
        } else if (getCode() == 10013) {
            msg = "兑换次数已达上限";
        } else {
            msg = "提现失败，请稍后再试";
        }
        ToastUtils.show(presenter.getView().getActivityContext(), msg);
        // This runs for every code, so progress ends whether or not the redemption succeeded.
        presenter.getView().endProgress();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }
}
