/*
 * Lets the give-up dialog report the user's choice, with one method per answer.
 */
package org.ixrenix.coingame.callback;

/**
 * Answer of the "give up the reward?" dialog: the user gave it up, or chose to take it.
 */
public interface RewardCallback {
    void onGiveUp();

    void onGetReward();
}
