/*
 * Lets a reward dialog tell its owner the doubled reward was requested.
 */
package org.ixrenix.coingame.callback;

/**
 * Told when the user asked a reward dialog for the doubled (video) reward.
 */
public interface DoubleRewardCallback {
    void onDoubleReward();
}
