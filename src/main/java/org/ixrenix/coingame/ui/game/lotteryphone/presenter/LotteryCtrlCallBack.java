/*
 * Callbacks the lottery presenter uses to push the prize list, the empty-state flag and round
 * start or end events to its host activity.
 */
package org.ixrenix.coingame.ui.game.lotteryphone.presenter;

import java.util.List;

import org.ixrenix.coingame.bean.LotteryPhoneBean;

public interface LotteryCtrlCallBack {

    /**
     * 列表准备好了，UI刷新抽奖列表
     */
    void showLotteryList(List<LotteryPhoneBean> list);

    void showEmptyState(boolean show);

    /**
     * 新的一轮
     */
    void onNewRound();

    /**
     * 轮次结束
     */
    void onRoundEnd();

}
