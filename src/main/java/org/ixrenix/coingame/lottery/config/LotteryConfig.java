/*
 * Singleton that maps each use of the server's lotteries to its int group key in the local
 * lotteryStore, so callers ask for the key by use instead of writing the number themselves. Only
 * the private constructor creates it, so INSTANCE is the only instance. The key methods are
 * constant and hold no state.
 */
package org.ixrenix.coingame.lottery.config;

/**
 * Which lotteries of the game server's list each use reads from the local lotteryStore. The keys
 * are lottery groups: 1 the video mission of the function list, 2 the lucky pan (list A), 3 the
 * idiom rewards (list B), 4 the back red package (current item), 5 the scratch card (list C).
 */
public final class LotteryConfig {
    public static final LotteryConfig INSTANCE = new LotteryConfig();

    /** Goods id of the novice 0.3 yuan withdraw. */
    private static final int NOVICE_GOODS_ID = 1;

    private LotteryConfig() {
    }

    public int firstItemListKey() {
        return 1;
    }

    public int listKeyA() {
        return 2;
    }

    public int listKeyB() {
        return 3;
    }

    public int currentItemKey() {
        return 4;
    }

    public int listKeyC() {
        return 5;
    }

    /**
     * Returns NOVICE_GOODS_ID, which is 1, the goods id of the novice withdraw.
     */
    public int currentCount() {
        return NOVICE_GOODS_ID;
    }
}
