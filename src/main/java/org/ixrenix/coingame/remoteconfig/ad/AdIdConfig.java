/*
 * Constant holder for the three coin-slot lottery ids, 201 to 203. The private constructor keeps
 * it from being instantiated, so the ids are read as AdIdConfig.DIRECT_ID and so on.
 */
package org.ixrenix.coingame.remoteconfig.ad;

/**
 * Lucky-wheel lotteries of the game server (group 2, list A) by how a coin slot pays out: coins at
 * once, coins with a double offer, coins after a video.
 */
public final class AdIdConfig {
    public static final int DIRECT_ID = 201;
    public static final int DOUBLE_ID = 202;
    public static final int SHOW_AD_ID = 203;

    private AdIdConfig() {
    }
}
