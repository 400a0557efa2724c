/*
 * Submit handler for the withdraw form. It reads the real name and account from two edit fields
 * and runs both through one InputValidator. It asks the presenter to redeem them for the goods id,
 * then reports a "mypage_click" event. String.valueOf turns a null field text into "null", which
 * counts as non-empty.
 */
package org.ixrenix.coingame.ui.me.withdraw;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import lib.stat.statistic.entity.ProtocolActionEntity;

import org.ixrenix.coingame.CoinGameSdk;
import org.ixrenix.coingame.bean.GoodsBean;
import org.ixrenix.coingame.stats.StatisticsApi;
import org.ixrenix.coingame.utils.InputValidator;

final class SubmitWithdrawClickListener implements View.OnClickListener {
    final SubmitWithDrawInfoActivity activity;
    final GoodsBean bean;

    @Override
    public final void onClick(View view) {
        String realName = String.valueOf(((AppCompatEditText) activity.findViewById(org.ixrenix.coingame.R.id.et_name)).getText());
        String aliAccount = String.valueOf(((AppCompatEditText) activity.findViewById(org.ixrenix.coingame.R.id.et_ali_account)).getText());
        InputValidator validator = new InputValidator();
        validator.checkNotEmpty(realName, "请输入支付宝实名");
        validator.checkNotEmpty(aliAccount, "请输入支付宝账号");
        // The redeem step runs only when isToastPending() returns true; in every other case the
        // click ends here with nothing sent.
        if (!validator.isToastPending()) {
            return;
        }
        int id = this.bean.getId();
        // The goods id comes from the bean fixed at construction, not from the form.
        this.activity.getPresenter().redeem(realName, aliAccount, id);
        StatisticsApi statisticIF = CoinGameSdk.getStatisticIF();
        // Reporting is optional and is skipped when no statistics interface is set; the redeem
        // request above has already been made in either case.
        if (statisticIF != null) {
            ProtocolActionEntity protocolActionEntity = new ProtocolActionEntity("mypage_click");
            protocolActionEntity.setTab("4");
            statisticIF.report(protocolActionEntity);
        }
    }

    SubmitWithdrawClickListener(SubmitWithDrawInfoActivity submitWithDrawInfoActivity,
                                GoodsBean goodsBean) {
        this.activity = submitWithDrawInfoActivity;
        this.bean = goodsBean;
    }
}
