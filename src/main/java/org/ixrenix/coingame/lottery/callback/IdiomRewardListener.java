/*
 * View callback that receives a lottery result together with its idiom reward bean in one call, on
 * top of the BaseView2 contract.
 */
package org.ixrenix.coingame.lottery.callback;

import org.ixrenix.coingame.bean.IdiomRewardBean;
import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.lottery.BaseView2;

public interface IdiomRewardListener extends BaseView2 {
    void onResult(LotteryResultBean lotteryResultBean, IdiomRewardBean idiomRewardBean);
}
