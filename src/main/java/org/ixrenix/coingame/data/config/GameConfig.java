/*
 * Exposes a fixed lottery id through the singleton INSTANCE. getLotteryId is an instance method,
 * so callers go through GameConfig.INSTANCE.
 */
package org.ixrenix.coingame.data.config;

/**
 * Fixed ids of the coin game on the game server.
 */
public final class GameConfig {
    public static final GameConfig INSTANCE = new GameConfig();

    /** The lottery drawn by the lottery-phone game (group 6 of the server's list). */
    private static final int LOTTERY_ID = 601;

    private GameConfig() {
    }

    public int getLotteryId() {
        return LOTTERY_ID;
    }
}
