/*
 * Single-method callback that is run when the user accepts a reward dialog's video offer.
 */
package org.ixrenix.coingame.listener;

/**
 * Told when the user took the offer of a reward dialog (watch a video for the reward).
 */
public interface DoubleRewardListener {
    void onDoubleReward();
}
