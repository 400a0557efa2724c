/*
 * Handles the new-user withdrawal button. It stops if a withdrawal was already made today and
 * shows the not-enough-coins dialog below 3000 points. Otherwise it builds a fixed goods item for
 * the new-user exchange and sends it to the submit page. When the SDK reports ads, an unlock
 * dialog is shown first and its listener opens the page; without ads the page opens directly.
 */
package org.ixrenix.coingame.me.withdraw;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.GoodsBean;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.holder.LotteryRepository;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.dialog.NotEnoughMoneyDialog;
import org.ixrenix.coingame.dialog.SingleInstanceDialog;
import org.ixrenix.coingame.ui.me.withdraw.SubmitWithDrawInfoActivity;
import org.ixrenix.coingame.ui.me.withdraw.UnLockWithdrawDialog;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.utils.TimeUtils2;
import org.ixrenix.coingame.utils.ToastUtils;

final class WithdrawClickListener implements View.OnClickListener {
    final MeFragment fragment;

    @Override
    public final void onClick(View it) {
        if (SpUtils2.getBoolean("TODAY_IS_WITHDRAW", false) && TimeUtils2.INSTANCE.isSameDay(SpUtils2.getLong("TODAY_IS_WITHDRAW_TIME"), System.currentTimeMillis())) {
            // Uses the same stored flag and same-day check as the list item listener, so either
            // path blocks the other for the rest of the day.
            ToastUtils.show(fragment.getContext(), "今天已提现，请明天再来");
            return;
        }
        //金币不足框
        UserInfoBean bean = UserDataUtils.INSTANCE.getUserInfo();
        // The threshold is fixed here rather than taken from a goods item: 2999 points shows the
        // dialog, while 3000 or more continues.
        if (bean.getPoint() < 3000) {
            SingleInstanceDialog dialog = new NotEnoughMoneyDialog();
            dialog.showExclusive((AppCompatActivity) (fragment.getActivity() instanceof AppCompatActivity ? fragment.getActivity() : null));
        } else {
            // 新手兑换0.3元的活动
            GoodsBean commodity = new GoodsBean(LotteryRepository.INSTANCE.getCurrentCount(), 0, "新手兑换0.3元", "", "0.3", 3000, "3000金币", 1, 1, 1, true);
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("data", commodity);
            // This flag marks the bundle as the new-user exchange; the list path passes a position
            // instead.
            bundle2.putBoolean("isGetNewWithdraw", true);
            if (CoinGameSdk.INSTANCE.isHasAd()) {
                UnLockWithdrawDialog dialog = new UnLockWithdrawDialog();
                // The submit page opens only if the dialog later invokes this listener, which
                // reuses the bundle built above.
                dialog.setListener(new OpenWithdrawAction(WithdrawClickListener.this, bundle2));
                dialog.showExclusive((AppCompatActivity) (fragment.getActivity() instanceof AppCompatActivity ? fragment.getActivity() : null));
            } else {
                fragment.openActivity(SubmitWithDrawInfoActivity.class, bundle2);
            }
        }
    }

    WithdrawClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }
}
