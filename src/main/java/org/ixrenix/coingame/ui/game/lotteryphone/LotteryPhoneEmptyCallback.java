/*
 * Double-reward listener whose callback does nothing, so firing it has no effect.
 */
package org.ixrenix.coingame.ui.game.lotteryphone;

import org.ixrenix.coingame.listener.DoubleRewardListener;

public final class LotteryPhoneEmptyCallback implements DoubleRewardListener {

    @Override
    public void onDoubleReward() {
    }

    LotteryPhoneEmptyCallback() {
    }
}
