/*
 * Shows the withdraw account screen for the goods passed in the "data" extra and records the
 * withdrawal once confirmation completes. initView fills the price from the goods and wires the
 * confirm button to SubmitWithdrawClickListener. onAction, the VoidListener callback, then reports
 * the action, stores a prize entry, sets preference flags, opens the status screen, posts a
 * WithdrawEvent and finishes. The price text on screen is the only source of the amount for the
 * report, the stored record and the status page.
 */
package org.ixrenix.coingame.ui.me.withdraw

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import lib.stat.statistic.entity.ProtocolActionEntity
import org.ixrenix.coingame.CoinGameSdk
import org.ixrenix.coingame.R
import org.ixrenix.coingame.base.MvpActivity
import org.ixrenix.coingame.bean.GoodsBean
import org.ixrenix.coingame.db.DatabaseHelper
import org.ixrenix.coingame.db.model.PrizeList
import org.ixrenix.coingame.event.WithdrawEvent
import org.ixrenix.coingame.holder.UserDataUtils
import org.ixrenix.coingame.lottery.callback.VoidListener
import org.ixrenix.coingame.lottery.presenter.redeem.RedeemPresenter
import org.ixrenix.coingame.utils.SpUtils2
import org.ixrenix.coingame.utils.TimeUtils
import org.greenrobot.eventbus.EventBus

/**
 * 输入提现信息界面
 */
class SubmitWithDrawInfoActivity : MvpActivity<RedeemPresenter?>(), VoidListener {
    override fun getContentViewId(): Int {
        return R.layout.game_activity_submit_with_draw_info
    }

    override fun createPresenter(): RedeemPresenter? {
        return RedeemPresenter()
    }

    /**
     * Every step reads the amount from tv_price, so this relies on initView having set it first.
     */
    override fun onAction() {
        CoinGameSdk.getStatisticIF()?.apply {
            val protocolActionEntity = ProtocolActionEntity("withdrawal")
            protocolActionEntity.setTab(
                findViewById<AppCompatTextView>(R.id.tv_price).text.toString()
            )
            report(protocolActionEntity)
        }

        //添加单条记录到数据库
        val currentTime = TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
        val entry = PrizeList.Entry(
            1,
            getString(R.string.game_withdraw_for_alipay),
            currentTime,
            findViewById<AppCompatTextView>(R.id.tv_price).text.toString()
        )
        DatabaseHelper.getInstance().prizeList.addEntry(entry)

        //第几次提现
        val withdrawPosition = intent.getIntExtra("position", -1)
        if (withdrawPosition == 0) {
            SpUtils2.instance.putBoolean("GET_FIRST_WITHDRAW", true)
        } else if (withdrawPosition == 1) {
            SpUtils2.instance.putBoolean("GET_SECOND_WITHDRAW", true)
        }

        //记录今日有提现
        SpUtils2.instance.putBoolean("TODAY_IS_WITHDRAW", true)
        SpUtils2.putLong("TODAY_IS_WITHDRAW_TIME", System.currentTimeMillis())
        // The novice offer is taken once: the "Me" page no longer shows it.
        if (intent.getBooleanExtra("isGetNewWithdraw", false)) {
            // apply changes the loaded config in place, and that same object is then saved.
            UserDataUtils.INSTANCE.saveWithdrawConfig(UserDataUtils.INSTANCE.withdrawConfig.apply { isGetMoney = true })
        }

        //跳转提现状态页
        val bundle = Bundle()
        bundle.putString(
            "money",
            findViewById<AppCompatTextView>(R.id.tv_price).text.toString()
        )
        // The status page receives the displayed price string under "money".
        openActivity(WithDrawStatusActivity::class.java, bundle)

        EventBus.getDefault().post(
            WithdrawEvent()
        )

        // Finishing after the event is posted removes this screen from the back stack.
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        findViewById<AppCompatTextView>(R.id.tv_title).text = "输入提现账号"
        // The caller must pass a GoodsBean under "data"; if the extra is missing, the cast to a
        // non-null type throws.
        val goodsInfo = intent.getSerializableExtra("data") as GoodsBean

        // With policy params present, their title is shown as the withdraw tip
        CoinGameSdk.getWithdrawPolicyParams()?.apply {
            findViewById<AppCompatTextView>(R.id.tv_withdraw_tip).text = this.title
        }

        //设置提现金额
        findViewById<AppCompatTextView>(R.id.tv_price).text = goodsInfo.price
        findViewById<AppCompatTextView>(R.id.tv_confirm_withdraw)
            .setOnClickListener(SubmitWithdrawClickListener(this, goodsInfo))
    }
}
