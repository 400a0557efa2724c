/*
 * Constant holder for the gift slot and the four extra-reward box lottery ids. They follow the
 * coin-slot ids as 204 to 208. The private constructor keeps it from being instantiated.
 */
package org.ixrenix.coingame.remoteconfig.lottery;

/**
 * The other lucky-wheel lotteries of the game server (group 2, list A): the gift slot and the four
 * extra-reward boxes (5, 30, 60 and 100 draws a day).
 */
public final class LotteryIds {
    public static final int GIFT_LOTTERY_ID = 204;
    public static final int EXTRA_REWARD_FIRST_ID = 205;
    public static final int EXTRA_REWARD_SECOND_ID = 206;
    public static final int EXTRA_REWARD_THIRD_ID = 207;
    public static final int EXTRA_REWARD_FOURTH_ID = 208;

    private LotteryIds() {
    }
}
