/*
 * Handles a tap on a withdrawal amount in the list. It reports two statistics events and blocks a
 * second withdrawal on the same day. After that it either shows the not-enough-coins dialog, warns
 * that stock is used up, or opens the submit page with the chosen item.
 */
package org.ixrenix.coingame.me.withdraw;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import lib.stat.statistic.entity.ProtocolActionEntity;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.GoodsBean;
import org.ixrenix.coingame.bean.UserInfoBean;
import org.ixrenix.coingame.holder.UserDataUtils;
import org.ixrenix.coingame.dialog.NotEnoughMoneyDialog;
import org.ixrenix.coingame.dialog.SingleInstanceDialog;
import org.ixrenix.coingame.scratchcard.WithdrawAdapter;
import org.ixrenix.coingame.stats.StatisticsApi;
import org.ixrenix.coingame.ui.me.withdraw.SubmitWithDrawInfoActivity;
import org.ixrenix.coingame.utils.SpUtils2;
import org.ixrenix.coingame.utils.TimeUtils2;
import org.ixrenix.coingame.utils.ToastUtils;

final class GoodsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final WithdrawAdapter adapter;
    final MeFragment fragment;

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Each event is sent only when the SDK has a statistics interface; if the tapped item is
        // missing, the first event reports a null price.
        StatisticsApi statisticsApi = CoinGameSdk.getStatisticIF();
        if (statisticsApi != null) {
            ProtocolActionEntity bean = new ProtocolActionEntity("minepage_money_number_click");
            GoodsBean goodsBean = fragment.getWithdrawAdapter().getItem(i);
            bean.setPrice(goodsBean != null ? goodsBean.getPrice() : null);
            statisticsApi.report(bean);
        }
        StatisticsApi tabFive = CoinGameSdk.getStatisticIF();
        if (tabFive != null) {
            ProtocolActionEntity entity = new ProtocolActionEntity("mypage_click");
            entity.setTab("3");
            tabFive.report(entity);
        }
        //今天如果提现过则不提现
        if (SpUtils2.getBoolean("TODAY_IS_WITHDRAW", false) && TimeUtils2.INSTANCE.isSameDay(SpUtils2.getLong("TODAY_IS_WITHDRAW_TIME"), System.currentTimeMillis())) {
            // Reached only when the stored flag is set and its stored time falls on today's date,
            // so a flag left over from an earlier day no longer blocks.
            ToastUtils.show(fragment.getContext(), "今天已提现，请明天再来");
            return;
        }
        //判断金币是否充足，不充足则弹出金币不足弹窗
        adapter.setSelectedPosition(i);
        // The tapped position was already marked selected above, so it stays selected even when
        // the flow stops at a dialog or toast.
        UserInfoBean bean = UserDataUtils.INSTANCE.getUserInfo();
        GoodsBean commodity = adapter.getItem(i);
        if (commodity != null) {
            // Coins strictly below the item's point price open the dialog. For example, 999 points
            // against a price of 1000 stops here, while exactly 1000 goes on to the stock check.
            if (bean.getPoint() < commodity.getPoint_price()) {
                SingleInstanceDialog dialog = new NotEnoughMoneyDialog();
                dialog.showExclusive((AppCompatActivity) (fragment.getActivity() instanceof AppCompatActivity ? fragment.getActivity() : null));
            } else {
                // Only a stock of exactly zero stops with a toast; any other value opens the
                // submit page.
                if (commodity.getStock() == 0) {
                    ToastUtils.show(fragment.getContext(), "今天已达系统提现上限");
                } else {
                    // The submit page receives the item under the key data and its list index
                    // under position.
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("data", commodity);
                    bundle2.putInt("position", i);
                    fragment.openActivity(SubmitWithDrawInfoActivity.class, bundle2);
                }
            }
        }
    }

    GoodsItemClickListener(WithdrawAdapter adapter, MeFragment fragment) {
        this.adapter = adapter;
        this.fragment = fragment;
    }
}
