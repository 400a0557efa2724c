/*
 * View callback that receives a lottery result paired with a single boolean flag.
 */
package org.ixrenix.coingame.lottery.callback;

import org.ixrenix.coingame.bean.LotteryResultBean;
import org.ixrenix.coingame.lottery.BaseView2;

public interface ResultFlagListener extends BaseView2 {
    void onResult(LotteryResultBean lotteryResultBean, boolean flag);
}
