/*
 * Two gift outcomes of a wheel draw; getGiftType returns GIFT_B with the ad weight's share.
 */
package org.ixrenix.coingame.ui.game.luckyPan;

import org.ixrenix.coingame.remoteconfig.lottery.LotteryIds;

public enum GiftType {

    GIFT_A(LotteryIds.GIFT_LOTTERY_ID), GIFT_B(LotteryIds.GIFT_LOTTERY_ID);

    private int id;

    GiftType(int id) {
        this.id = id;
    }


    public int getId() {
        return id;
    }
}
