/*
 * View callback that LotteryPresenter uses to hand over the mission bean and the milliseconds left
 * in its wait.
 */
package org.ixrenix.coingame.lottery.callback;

import org.ixrenix.coingame.bean.LotteryMissionBean;
import org.ixrenix.coingame.lottery.BaseView2;

public interface MissionTimerListener extends BaseView2 {
    void onMissionTimer(LotteryMissionBean lotteryMissionBean, long remainingMillis);
}
